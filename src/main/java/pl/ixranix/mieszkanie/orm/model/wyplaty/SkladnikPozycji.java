/*
 * Holds one payment component of a schedule item version: an amount plus integer codes for its
 * kind, its recipient and its payment method. It links to that version, optionally to a list item,
 * and to a repeat of itself. The nested enums map the stored codes to labels and back through
 * getByKod. The deciding constructors read amount, recipient and method from a decision, and the
 * recipient picks which decision getter supplies the method.
 */
package pl.ixranix.mieszkanie.orm.model.wyplaty;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "SKLADNIK_POZYCJI")
public class SkladnikPozycji {
    
    /**
     * allocationSize=1 makes each new row take the next value straight from the skladnikpozidgen
     * sequence, with no block of ids reserved in memory.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator="skladnikpozidgen")
    @SequenceGenerator(name = "skladnikpozidgen", sequenceName = "skladnikpozidgen", allocationSize=1)
    private Integer id;

    /**
     * Merging this component also merges its schedule item version; persist, remove and refresh do
     * not cascade to it.
     */
    @ManyToOne(cascade = {CascadeType.MERGE})
    @JoinColumn(name = "wersja_poz_harm_id")
    private WersjaPozycjiHarmonogramu wersjaPozycjiHarmonogramu;
    
    /**
     * Only refresh cascades to the list item, so saving or removing this component leaves that row
     * as it is.
     */
    @ManyToOne(cascade = CascadeType.REFRESH)
    @JoinColumn(name = "pozycja_listy_id")
    private PozycjaListy pozycjaListy;

    @Column(name = "kwota")
    private Double kwota;

    /**
     * Stores Rodzaj.value, not the ordinal: RYCZALT is 0 though declared second, so reordering the
     * constants keeps stored rows valid.
     */
    @Column(name = "rodzaj")
    private Integer rodzaj;
    
    /**
     * Holds a Dla code; the deciding constructors copy it from the decision and choose
     * sposobWyplaty from it.
     */
    @Column(name = "wyplata_dla")
    private Integer wyplataDla;
    
    @Column(name = "sposob_wyplaty")
    private Integer sposobWyplaty;

    /**
     * Owning side of the self link: the foreign key skladnik_pozycji_id sits in this row and
     * points to the repeated component, and cascade ALL applies saves and deletes of this row to
     * that one.
     */
    @OneToOne(cascade = CascadeType.ALL, fetch = FetchType.LAZY, orphanRemoval = false)
    @JoinColumn(name = "skladnik_pozycji_id")
    private SkladnikPozycji ponowienieSkladnika;

    /**
     * Inverse side, filled from the other row's ponowienieSkladnika column; setting only this
     * field writes no foreign key, so both sides must be set for the link to hold in memory and in
     * the database.
     */
    @OneToOne(mappedBy = "ponowienieSkladnika", cascade = CascadeType.ALL, fetch = FetchType.LAZY, orphanRemoval = false)
    private SkladnikPozycji zrodloPonowienia;

    /**
     * The codes are what the rodzaj column holds, declared in the order 1, 0, 2, 3.
     */
    public static enum Rodzaj {
        DODATEK(1, "Dodatek mieszkaniowy"),
        RYCZALT(0, "Ryczałt mieszkaniowy"),
        ENERGETYCZNY(2, "Dodatek energetyczny"),
        DODATEK_DO_CZYNSZU(3, "Dopłata do czynszu");
        
        private int value;
        
        private String opis;
        
        Rodzaj(int value, String opis) {
            this.value = value;
            this.opis = opis;
        }
        
        public Integer getValue() {
            return value;
        }
        
        public String getOpis() {
            return opis;
        }
        
        /**
         * Compares the boxed code with equals, so a null kod matches nothing and yields null, as
         * does any code outside 0 to 3.
         */
        public static Rodzaj getByKod(Integer kod) {
            for(Rodzaj r : values()) {
                if(r.getValue().equals(kod)) {
                    return r;
                }
            }
            return null;
        }
    }

    /**
     * Recipient codes for wyplataDla; in the Rodzaj-based constructor DOSTAWCY (2) is accepted
     * only for ENERGETYCZNY, and the other kinds throw for it.
     */
    public static enum Dla {
        WNIOSKODAWCY(1, "Wnioskodawcy"),
        ZARZADCY(0, "Zarządcy"),
        DOSTAWCY(2, "Dostawcy"),
        WYNAJMUJACEGO(3, "Wynajmującego");
        
        private int value;
        
        private String opis;
        
        Dla(int value, String opis) {
            this.value = value;
            this.opis = opis;
        }
        
        public Integer getValue() {
            return value;
        }
        
        public String getOpis() {
            return opis;
        }
        
        public static Dla getByKod(Integer kod) {
            for(Dla d : values()) {
                if(d.getValue().equals(kod)) {
                    return d;
                }
            }
            return null;
        }
    }

    /**
     * Codes 36 to 41 stored in sposobWyplaty; the first five codes also appear in
     * SposobRealizacji, which has nothing for CZEK (41).
     */
    public static enum SposobWyplaty {

        GOTOWKA(36, "Gotówka"),
        PRZELEW(37, "Przelew"),
        PRZEKAZ(38, "Przekaz pocztowy"),
        W_KASIE(39, "W kasie"),
        KARTA_PRE_PAID(40, "Poprzez kartę pre-paid"),
        CZEK(41, "Czekiem");

        private Integer val;

        private String opis;

        SposobWyplaty(Integer val, String opis) {
            this.val = val;
            this.opis = opis;
        }

        public Integer getVal() {
            return val;
        }

        public String getOpis() {
            return opis;
        }

        /**
         * Reads val directly; a null or unknown kod returns null.
         */
        public static SposobWyplaty getByKod(Integer kod) {
            for (SposobWyplaty s : values()) {
                if (s.val.equals(kod)) {
                    return s;
                }
            }
            return null;
        }
    }

    /**
     * JPA needs this no-argument constructor to build instances when loading rows.
     */
    public SkladnikPozycji() {
        
    }

    /**
     * Copies amount, kind, method, recipient and the same version reference; id, list item and
     * both repeat links stay null, so persisting the copy inserts a new row not yet on any list.
     */
    public SkladnikPozycji(SkladnikPozycji skladnik) {
        this.kwota = skladnik.getKwota();
        this.rodzaj = skladnik.getRodzaj();
        this.sposobWyplaty = skladnik.getSposobWyplaty();
        this.wersjaPozycjiHarmonogramu = skladnik.getWersjaPozycjiHarmonogramu();
        this.wyplataDla = skladnik.getWyplataDla();
    }

    /**
     * Fills the component from the decision held by wersja for the given kind. Example: DODATEK
     * with dodatekDla 0 sets kwota from getDodatek and wyplataDla to 0, and because 0 is ZARZADCY
     * it takes sposobWyplaty from getSposobWyplatyZarz.
     */
    public SkladnikPozycji(WersjaPozycjiHarmonogramu wersja, Rodzaj rodzaj) {
        this.wersjaPozycjiHarmonogramu = wersja;
        
        switch(rodzaj) {
            case DODATEK: {
                Decyzja decyzjaD = wersja.getDecyzja();
                this.kwota = decyzjaD.getDodatek();
                setRodzajEnum(rodzaj);
                this.wyplataDla = decyzjaD.getDodatekDla();
                // The recipient decides which decision field supplies the method, and the tenant's
                // method is read through getVal to get its code. DOSTAWCY reaches default and
                // throws.
                switch (decyzjaD.getDodatekDlaEnum()) {
                    case ZARZADCY:
                        this.sposobWyplaty = decyzjaD.getSposobWyplatyZarz();
                        break;
                    case WNIOSKODAWCY:
                        this.sposobWyplaty = decyzjaD.getSposobWyplaty();
                        break;
                    case WYNAJMUJACEGO:
                        this.sposobWyplaty = decyzjaD.getSposobWyplatyWynajmujacy().getVal();
                        break;
                    default : throw new RuntimeException("Niedozwolona opcja dodatek dla: "+decyzjaD.getDodatekDlaEnum().opis+". Rodzaj: "+rodzaj.opis);
                }
                break;
            }
            case RYCZALT:{
                Decyzja decyzjaR = wersja.getDecyzja();
                this.kwota = decyzjaR.getRyczalt();
                setRodzajEnum(rodzaj);
                this.wyplataDla = decyzjaR.getRyczaltDla();
                switch (decyzjaR.getRyczaltDlaEnum()) {
                    case ZARZADCY:
                        this.sposobWyplaty = decyzjaR.getSposobWyplatyZarz();
                        break;
                    case WNIOSKODAWCY:
                        this.sposobWyplaty = decyzjaR.getSposobWyplaty();
                        break;
                    case WYNAJMUJACEGO:
                        this.sposobWyplaty = decyzjaR.getSposobWyplatyWynajmujacy().getVal();
                        break;
                    default : throw new RuntimeException("Niedozwolona opcja dodatek dla: "+decyzjaR.getRyczaltDlaEnum().opis+". Rodzaj: "+rodzaj.opis);
                }
                break;
            }
            // The rent supplement is held in a separate DodatekDoCzynszu object; its kwota is
            // turned into a double and its recipient enum into its code.
            case DODATEK_DO_CZYNSZU: {
                Decyzja decyzjaDDC = wersja.getDecyzja();
                DodatekDoCzynszu doplataDoCzynszu = decyzjaDDC.getDodatekDoCzynszu();
                // Without a supplement only the version is set: kwota, rodzaj, wyplataDla and
                // sposobWyplaty stay null, and nothing is thrown.
                if(doplataDoCzynszu != null) {
                    this.kwota = doplataDoCzynszu.getKwota().doubleValue();
                    setRodzajEnum(rodzaj);
                    this.wyplataDla = doplataDoCzynszu.getWyplataDla().getValue();
                    switch (doplataDoCzynszu.getWyplataDla()) {
                        case ZARZADCY:
                            this.sposobWyplaty = decyzjaDDC.getSposobWyplatyZarz();
                            break;
                        case WNIOSKODAWCY:
                            this.sposobWyplaty = decyzjaDDC.getSposobWyplaty();
                            break;
                        case WYNAJMUJACEGO:
                            this.sposobWyplaty = decyzjaDDC.getSposobWyplatyWynajmujacy().getVal();
                            break;
                        default:
                            throw new RuntimeException("Niedozwolona opcja dodatek dla: " + doplataDoCzynszu.getWyplataDla().opis + ". Rodzaj: " + rodzaj.opis);
                    }
                }
                break;
            }
            // This kind reads from the version's DecyzjaEnergetyczna, not from Decyzja, and writes
            // through the setters.
            case ENERGETYCZNY:{
                DecyzjaEnergetyczna decyzjaDE = wersja.getDecyzjaEnergetyczna();
                this.setKwota(decyzjaDE.getPrzyznanaKwota().doubleValue());
                this.setRodzajEnum(rodzaj);
                this.setWyplataDla(decyzjaDE.getDodatekDla());
                // The stored code is mapped back to Dla; applicants and suppliers both take
                // getSposobWyplaty, while manager and tenant codes throw.
                switch (Dla.getByKod(decyzjaDE.getDodatekDla())) {
                    case WNIOSKODAWCY:
                        this.sposobWyplaty = decyzjaDE.getSposobWyplaty();
                        break;
                    case DOSTAWCY:
                        this.sposobWyplaty = decyzjaDE.getSposobWyplaty();
                        break;
                    default :throw new RuntimeException("Niedozwolona opcja dodatek dla: "+Dla.getByKod(decyzjaDE.getDodatekDla()).opis+". Rodzaj: "+rodzaj.opis);
                }
                break;
            }
            default : break;
        }
    }

    /**
     * Takes the decision as an argument rather than reading it from the version; czyRyczalt true
     * reads the RYCZALT fields, false the DODATEK ones.
     */
    public SkladnikPozycji(WersjaPozycjiHarmonogramu wersjaPozycjiHarmonogramu, Decyzja decyzja, boolean czyRyczalt) {
        if (czyRyczalt) {
            this.kwota = decyzja.getRyczalt();
            this.rodzaj = Rodzaj.RYCZALT.getValue();
            this.wyplataDla = decyzja.getRyczaltDla();
            //ryczalt - wyplata dla 0 zarządcy 1 wnioskodawcy
            if (decyzja.getRyczaltDla().equals(Dla.ZARZADCY.getValue())) {
                this.sposobWyplaty = decyzja.getSposobWyplatyZarz();
            } else if (decyzja.getRyczaltDla().equals(Dla.WYNAJMUJACEGO.getValue())) {
                this.sposobWyplaty = decyzja.getSposobWyplatyWynajmujacy().getVal();
            } else {
                // Unlike the Rodzaj-based constructor nothing here throws: any code other than 0
                // and 3, including 2 for DOSTAWCY, takes getSposobWyplaty.
                this.sposobWyplaty = decyzja.getSposobWyplaty();
            }

        } else {
            this.kwota = decyzja.getDodatek();
            this.rodzaj = Rodzaj.DODATEK.getValue();
            this.wyplataDla = decyzja.getDodatekDla();
            //dodatek - wyplata dla 0 zarządcy 1 wnioskodawcy
            if (decyzja.getDodatekDla().equals(Dla.ZARZADCY.getValue())) {
                this.sposobWyplaty = decyzja.getSposobWyplatyZarz();
            } else if (decyzja.getDodatekDla().equals(Dla.WYNAJMUJACEGO.getValue())) {
                this.sposobWyplaty = decyzja.getSposobWyplatyWynajmujacy().getVal();
            } else {
                this.sposobWyplaty = decyzja.getSposobWyplaty();
            }
        }
        this.wersjaPozycjiHarmonogramu = wersjaPozycjiHarmonogramu;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public WersjaPozycjiHarmonogramu getWersjaPozycjiHarmonogramu() {
        return wersjaPozycjiHarmonogramu;
    }

    public void setWersjaPozycjiHarmonogramu(WersjaPozycjiHarmonogramu wersjaPozycjiHarmonogramu) {
        this.wersjaPozycjiHarmonogramu = wersjaPozycjiHarmonogramu;
    }

    /**
     * @return the pozycjaListy
     */
    public PozycjaListy getPozycjaListy() {
        return pozycjaListy;
    }

    /**
     * @param pozycjaListy the pozycjaListy to set
     */
    public void setPozycjaListy(PozycjaListy pozycjaListy) {
        this.pozycjaListy = pozycjaListy;
    }

    /**
     * @return the kwota
     */
    public Double getKwota() {
        return kwota;
    }

    /**
     * @param kwota the kwota to set
     */
    public void setKwota(Double kwota) {
        this.kwota = kwota;
    }

    /**
     * @return the rodzaj
     */
    @Deprecated
    public Integer getRodzaj() {
        return rodzaj;
    }
    
    /**
     * Decodes on each call and returns null when rodzaj is null or unknown, for example a value
     * such as 7 written through the deprecated setter.
     */
    public Rodzaj getRodzajEnum() {
        return Rodzaj.getByKod(rodzaj);
    }

    /**
     * @param rodzaj the rodzaj to set
     */
    @Deprecated
    	public void setRodzaj(Integer rodzaj) {
        this.rodzaj = rodzaj;
    }
    
    /**
     * Stores the enum's code, so RYCZALT becomes 0; rodzaj must not be null.
     */
    public void setRodzajEnum(Rodzaj rodzaj) {
        this.rodzaj = rodzaj.value;
    }

    /**
     * @return the wyplataDla
     */
    @Deprecated
    public Integer getWyplataDla() {
        return wyplataDla;
    }
    
    /**
     * Null when wyplataDla is null or outside 0 to 3.
     */
    public Dla getWyplataDlaEnum() {
        return Dla.getByKod(wyplataDla);
    }

    /**
     * @param wyplataDla the wyplataDla to set
     */
    @Deprecated
    	public void setWyplataDla(Integer wyplataDla) {
        this.wyplataDla = wyplataDla;
    }
    
    public void setWyplataDlaEnum(Dla dla) {
        this.wyplataDla = dla.getValue();
    }

    /**
     * @return the sposobWyplaty
     */
    @Deprecated
    public Integer getSposobWyplaty() {
        return sposobWyplaty;
    }
    
    public SposobWyplaty getSposobWyplatyEnum() {
        return SposobWyplaty.getByKod(sposobWyplaty);
    }

    /**
     * @param sposobWyplaty the sposobWyplaty to set
     */
    @Deprecated
    	public void setSposobWyplaty(Integer sposobWyplaty) {
        this.sposobWyplaty = sposobWyplaty;
    }
    
    /**
     * Writes sposob.val; sposob must not be null.
     */
    public void setSposobWyplatyEnum(SposobWyplaty sposob) {
        this.sposobWyplaty = sposob.val;
    }

    public SkladnikPozycji getPonowienieSkladnika() {
        return ponowienieSkladnika;
    }

    /**
     * Sets only the owning side; to keep the pair consistent in memory, also call
     * setZrodloPonowienia on the repeat.
     */
    public void setPonowienieSkladnika(SkladnikPozycji ponowienieSkladnika) {
        this.ponowienieSkladnika = ponowienieSkladnika;
    }

    @Override
    public String toString() {
        // Prints raw codes and no associations, so printing never loads the lazy repeat links or
        // follows the pair that points back.
        return "SkładnikPozycji[id=" + id + "][rodzaj=" + rodzaj + ", sposobWyplaty=" + sposobWyplaty + ", kwota=" + kwota + "]";
    }

    public SkladnikPozycji getZrodloPonowienia() {
        return zrodloPonowienia;
    }

    public void setZrodloPonowienia(SkladnikPozycji zrodloPonowienia) {
        this.zrodloPonowienia = zrodloPonowienia;
    }
}
