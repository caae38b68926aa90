/*
 * A JPA entity for one income certificate in table ZASWIADCZENIE_DOCHODOWE. It is tied many-to-one
 * to a Wniosek and an Osoba and owns two lists of detail rows, DochodInny and DochodRyczalt, which
 * are fetched with it and cascaded on every operation. It holds income, tax, insurance and revenue
 * amounts, hectare data and four enum classifications, and it defines the nested enums that
 * DochodRyczalt also uses. The copy constructor builds a duplicate whose fresh children point back
 * at it; the caller must still assign wniosek and persist it. The transient podzialPodatku flag
 * lives only in memory.
 */
package pl.ixranix.mieszkanie.orm.model.wyplaty.dochody;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;

@Entity
@Table(name = "ZASWIADCZENIE_DOCHODOWE")
public class ZaswiadczenieDochodowe {
    /**
     * Generated from the sequence one value at a time. Copies start with a null id and receive a
     * new one when persisted.
     */
    @Id
    @Column(name = "ID")    
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator = "zaswiadczenieDochodoweidgen")
    @SequenceGenerator(
        name = "zaswiadczenieDochodoweidgen",
        sequenceName = "zaswiadczenieDochodoweidgen",
        allocationSize = 1)
    private Integer id;
    
    /**
     * Not copied by the copy constructor, so a duplicate has no Wniosek until setWniosek is
     * called.
     */
    @ManyToOne
    @JoinColumn(name = "WNIOSEK_ID")
    private Wniosek wniosek;

    @ManyToOne
    @JoinColumn(name = "OSOBA_ID")
    private Osoba osoba;
    
    /**
     * Apart from kwotaPodatkuRyczaltowego, this is the only amount with no zero default, so it
     * stays null until it is set or loaded.
     */
    @Column(name = "DOCHOD")
    private BigDecimal dochod;
    
    @Column(name = "PODATEK")
    private BigDecimal podatek = BigDecimal.ZERO;
    
    @Column(name = "UB_SPOL")
    private BigDecimal ubSpol = BigDecimal.ZERO;

    @Column(name = "UB_ZDROW")
    private BigDecimal ubZdrow = BigDecimal.ZERO;
    
    @Column(name = "DOCHOD_ZAS_OGOLNE")
    private BigDecimal dochodZasOgolnych = BigDecimal.ZERO;
    
    @Column(name = "DOCHOD_ZRYCZALTOWANY")
    private BigDecimal dochodZrycz = BigDecimal.ZERO;
    
    @Column(name = "DOCHOD_INNE")
    private BigDecimal dochodInne = BigDecimal.ZERO;
    
    @Column(name = "PRZYCHOD")
    private BigDecimal przychod = BigDecimal.ZERO;
    
    @Column(name = "ILOSC_HEKTAROW")
    private BigDecimal iloscHektarow = BigDecimal.ZERO;
    
    @Column(name = "DOCHOD_HEKTARY")
    private BigDecimal dochodHektary = BigDecimal.ZERO;
    
    @Column(name = "KWOTA_PODATKU_ZRYCZ")
    private BigDecimal kwotaPodatkuRyczaltowego;
    
    @Column(name = "SUMA_OSOB")
    private Integer sumaOsob;
    
    /**
     * Stored by constant name. Renaming a constant breaks existing rows, but reordering does not;
     * the same holds for the three enum columns below.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "RODZAJ_RYCZALTU")
    private RodzajRyczaltu rodzajRyczaltu;
        
    /**
     * Uses the same StawkaPodatku enum as DochodRyczalt, but here it is stored by name, while
     * DochodRyczalt stores it by ordinal.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "STAWKA_PODATKU_ZRYCZALTOWANEGO")
    private StawkaPodatku stawkaPodatkuRyczaltowego;
    
    @Enumerated(EnumType.STRING)
    @Column(name = "KOD_RODZAJU_DOCHODU")
    private TypDochodu kodRodzDochodu;
    
    @Enumerated(EnumType.STRING)
    @Column(name = "RODZAJ_ROZLICZENIA")
    private RodzajRozliczenia rodzajRozliczenia;

    /**
     * This is the inverse side: the foreign key comes from each DochodInny's
     * zaswiadczenieDochodowe, so items added here must also point back at this certificate.
     * CascadeType.ALL makes persist, merge and remove of the certificate apply to the items, and
     * EAGER loads them together with it.
     */
    @OneToMany(mappedBy="zaswiadczenieDochodowe", fetch=FetchType.EAGER, cascade = CascadeType.ALL)
    private List<DochodInny> dochodyInne = new LinkedList<>();
    
    /**
     * Follows the same rules as dochodyInne. Each DochodRyczalt must have its back-reference set,
     * and it is saved, merged and removed together with this certificate.
     */
    @OneToMany(mappedBy="zaswiadczenieDochodowe", fetch=FetchType.EAGER, cascade = CascadeType.ALL)
    private List<DochodRyczalt> dochodyRyczalt = new LinkedList<>();
    
    /**
     * Not persisted. It is false after every load and is not carried over by the copy constructor.
     */
    @Transient
    private boolean podzialPodatku;
    
    public ZaswiadczenieDochodowe() {
    }
    
    //Kopia
    public ZaswiadczenieDochodowe(ZaswiadczenieDochodowe stare) {
        this.osoba = stare.osoba;
        this.dochod = stare.dochod;
        this.podatek = stare.podatek;
        this.ubSpol = stare.ubSpol;
        this.ubZdrow = stare.ubZdrow;
        this.dochodZasOgolnych = stare.dochodZasOgolnych;
        this.dochodZrycz = stare.dochodZrycz;
        this.dochodInne = stare.dochodInne;
        this.przychod = stare.przychod;
        this.iloscHektarow = stare.iloscHektarow;
        this.dochodHektary = stare.dochodHektary;
        this.kwotaPodatkuRyczaltowego = stare.kwotaPodatkuRyczaltowego;
        this.sumaOsob = stare.sumaOsob;
        this.rodzajRyczaltu = stare.rodzajRyczaltu;
        this.stawkaPodatkuRyczaltowego = stare.stawkaPodatkuRyczaltowego;
        this.kodRodzDochodu = stare.kodRodzDochodu;
        this.rodzajRozliczenia = stare.rodzajRozliczenia;
        
        // Children are copied one by one and re-pointed with setZaswiadczenieDochodowe(this), so
        // each copy's foreign key will reference this certificate rather than the original. The
        // lists become ArrayLists instead of the LinkedList from the field initializer. If either
        // source list is null, the loop throws NullPointerException. For example, a source with
        // two DochodInny and one DochodRyczalt yields three new child objects, all referring to
        // the copy.
        dochodyInne = Lists.newArrayList();
        for (DochodInny stary : stare.dochodyInne) {
            DochodInny nowy = new DochodInny(stary);
            nowy.setZaswiadczenieDochodowe(this);
            dochodyInne.add(nowy);
        }
        
        dochodyRyczalt = Lists.newArrayList();
        for (DochodRyczalt stary : stare.dochodyRyczalt) {
            DochodRyczalt nowy = new DochodRyczalt(stary);
            nowy.setZaswiadczenieDochodowe(this);
            dochodyRyczalt.add(nowy);
        }
    }
    
    /**
     * Returns the person's id, or null when no Osoba is attached, so callers avoid dereferencing a
     * missing person.
     */
    public Integer getIdOsoby() {
        if (osoba != null) {
            return osoba.getId();
        }
        return null;
    }
            
    /**
     * Rates for flat-rate tax. opis is a display label; neither the by-name nor the by-ordinal
     * storage of this enum uses it.
     */
    public enum StawkaPodatku {
        STAWKA_2_3("2% lub 3%"),
        STAWKA_5("5,5%"),
        STAWKA_8_10("8,5% lub 10%"),
        STAWKA_12_5("12,5%"),
        STAWKA_17("17%"),
        STAWKA_20("20%");
        
        private final String opis;
        
        StawkaPodatku(String opis) {
            this.opis = opis;
        }

        public String getOpis() {
            return opis;
        }        
    }
    
    /**
     * kod is a short code separate from the constant name. The RODZAJ_RYCZALTU columns store the
     * name, not kod.
     */
    public enum RodzajRyczaltu {
        OD_PRZYCH_EWIDENCJONOWANYCH("1", "Ryczałt od przychodów ewidencjonowanych"),
        KARTA_PODATKOWA("2", "Karta podatkowa");

        private final String kod;
        private final String opis;

        private RodzajRyczaltu(String kod, String opis) {
            this.kod = kod;
            this.opis = opis;
        }

        public String getKod() {
            return kod;
        }

        public String getOpis() {
            return opis;
        }
    }
    
    /**
     * kod numbers the types 1 to 3 independently of their ordinal, while the KOD_RODZAJU_DOCHODU
     * column stores the constant name.
     */
    public enum TypDochodu {        
        DOCHOD_UZYSKANY (1, "dochód uzyskany"),        
        DOCHOD_UTRACONY (2, "dochód utracony"),
        DOCH_UZYSK_W_ROKU_BAZOWYM (3, "dochód uzyskany w roku bazowym");
        
        /**
         * An unmodifiable set of the two income types that count as obtained, leaving out
         * DOCHOD_UTRACONY. A constant added later is not in the set unless it is also listed here.
         */
        public static final Set<TypDochodu> DOCHODY_UZYSKANE = ImmutableSet.of(
            DOCHOD_UZYSKANY, DOCH_UZYSK_W_ROKU_BAZOWYM
        );

        private final Integer kod;
        private final String opis;

        private TypDochodu(Integer kod, String opis) {
            this.kod = kod;
            this.opis = opis;
        }

        public Integer getKod() {
            return kod;
        }

        public String getOpis() {
            return opis;
        }
    }
    
    /**
     * Whether tax is settled jointly with a spouse or individually; opis holds the display text.
     */
    public enum RodzajRozliczenia {
        Z_MALZONKIEM("podatek rozliczany w małżeństwie"),
        INDYWIDUALNIE("podatek rozliczany indywidualnie");     

        private String opis;

        private RodzajRozliczenia(String opis) {
            this.opis = opis;
        }

        public String getOpis() {
            return opis;
        }
    }
    
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Wniosek getWniosek() {
        return wniosek;
    }

    public void setWniosek(Wniosek wniosek) {
        this.wniosek = wniosek;
    }

    public Osoba getOsoba() {
        return osoba;
    }

    public void setOsoba(Osoba osoba) {
        this.osoba = osoba;
    }    
    
    public BigDecimal getDochod() {
        return dochod;
    }

    public void setDochod(BigDecimal dochod) {
        this.dochod = dochod;
    }

    public BigDecimal getPodatek() {
        return podatek;
    }

    public void setPodatek(BigDecimal podatek) {
        this.podatek = podatek;
    }

    public BigDecimal getUbSpol() {
        return ubSpol;
    }

    public void setUbSpol(BigDecimal ubSpol) {
        this.ubSpol = ubSpol;
    }

    public BigDecimal getUbZdrow() {
        return ubZdrow;
    }

    public void setUbZdrow(BigDecimal ubZdrow) {
        this.ubZdrow = ubZdrow;
    }

    public BigDecimal getDochodZasOgolnych() {
        return dochodZasOgolnych;
    }

    public void setDochodZasOgolnych(BigDecimal dochodZasOgolnych) {
        this.dochodZasOgolnych = dochodZasOgolnych;
    }

    public BigDecimal getDochodZrycz() {
        return dochodZrycz;
    }

    public void setDochodZrycz(BigDecimal dochodZrycz) {
        this.dochodZrycz = dochodZrycz;
    }

    public BigDecimal getDochodInne() {
        return dochodInne;
    }

    public void setDochodInne(BigDecimal dochodInne) {
        this.dochodInne = dochodInne;
    }

    public BigDecimal getPrzychod() {
        return przychod;
    }

    public void setPrzychod(BigDecimal przychod) {
        this.przychod = przychod;
    }

    public BigDecimal getIloscHektarow() {
        return iloscHektarow;
    }

    public void setIloscHektarow(BigDecimal iloscHektarow) {
        this.iloscHektarow = iloscHektarow;
    }

    public BigDecimal getDochodHektary() {
        return dochodHektary;
    }

    public void setDochodHektary(BigDecimal dochodHektary) {
        this.dochodHektary = dochodHektary;
    }

    /**
     * Returns the live list, so additions made through it are cascaded on save, but each added
     * child still needs its back-reference set.
     */
    public List<DochodInny> getDochodyInne() {
        return dochodyInne;
    }

    /**
     * Replaces the whole list. The new elements need their zaswiadczenieDochodowe set to this
     * certificate, or their foreign keys will not point here.
     */
    public void setDochodyInne(List<DochodInny> dochodyInne) {
        this.dochodyInne = dochodyInne;
    }

    public List<DochodRyczalt> getDochodyRyczalt() {
        return dochodyRyczalt;
    }

    public void setDochodyRyczalt(List<DochodRyczalt> dochodyRyczalt) {
        this.dochodyRyczalt = dochodyRyczalt;
    }

    public RodzajRyczaltu getRodzajRyczaltu() {
        return rodzajRyczaltu;
    }

    public void setRodzajRyczaltu(RodzajRyczaltu rodzajRyczaltu) {
        this.rodzajRyczaltu = rodzajRyczaltu;
    }
    
    public BigDecimal getKwotaPodatkuRyczaltowego() {
        return kwotaPodatkuRyczaltowego;
    }

    public void setKwotaPodatkuRyczaltowego(BigDecimal kwotaPodatkuRyczaltowego) {
        this.kwotaPodatkuRyczaltowego = kwotaPodatkuRyczaltowego;
    }

    public StawkaPodatku getStawkaPodatkuRyczaltowego() {
        return stawkaPodatkuRyczaltowego;
    }

    public void setStawkaPodatkuRyczaltowego(StawkaPodatku stawkaPodatkuRyczaltowego) {
        this.stawkaPodatkuRyczaltowego = stawkaPodatkuRyczaltowego;
    }

    public TypDochodu getKodRodzDochodu() {
        return kodRodzDochodu;
    }

    public void setKodRodzDochodu(TypDochodu kodRodzDochodu) {
        this.kodRodzDochodu = kodRodzDochodu;
    }

    public RodzajRozliczenia getRodzajRozliczenia() {
        return rodzajRozliczenia;
    }

    public void setRodzajRozliczenia(RodzajRozliczenia rodzajRozliczenia) {
        this.rodzajRozliczenia = rodzajRozliczenia;
    }

    public Integer getSumaOsob() {
        return sumaOsob;
    }

    public void setSumaOsob(Integer sumaOsob) {
        this.sumaOsob = sumaOsob;
    }

    public boolean isPodzialPodatku() {
        return podzialPodatku;
    }

    public void setPodzialPodatku(boolean podzialPodatku) {
        this.podzialPodatku = podzialPodatku;
    }    
}
