/*
 * JPA entity for one row of the WNIOSEK table: the application's own fields plus links to
 * decisions, people, income records and expense settings. getWydatkiObliczone derives the expense
 * amount from one of three modes stored in czyWydatkiWyliczeniowe, reading wydatki, powierzchnia,
 * stawkaZaMetr, wzwyzkiIZnizki, czynsz and wydatekWyliczeniowy. The copy constructor builds a new,
 * unsaved Wniosek from an existing one. Lifecycle callbacks set omnibusDirty before each insert
 * and update, and set ograniczonaEdycja after each load. Identity, hashing and toString rest on
 * the generated id, while compareTo orders by dataDnia and then numer, newest first.
 */
package pl.ixranix.mieszkanie.orm.model.wyplaty;

import static com.google.common.collect.ComparisonChain.start;
import static com.google.common.collect.FluentIterable.from;
import static com.google.common.collect.Lists.newArrayList;
import static java.math.BigDecimal.ONE;
import static java.math.BigDecimal.ZERO;
import static javax.persistence.CascadeType.ALL;
import static javax.persistence.CascadeType.DETACH;
import static javax.persistence.CascadeType.MERGE;
import static javax.persistence.CascadeType.PERSIST;
import static javax.persistence.CascadeType.REFRESH;
import static javax.persistence.CascadeType.REMOVE;
import static javax.persistence.FetchType.LAZY;
import static pl.ixranix.mieszkanie.utils.NumberUtils.doubleToBigDecimal;

import com.google.common.collect.Ordering;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.PostLoad;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.Where;

import pl.ixranix.common.util.AlphanumComparator;
import pl.ixranix.mieszkanie.orm.model.Konto;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Rodzina;
import pl.ixranix.mieszkanie.orm.model.metryka.Czynnosc;
import pl.ixranix.mieszkanie.orm.model.metryka.Metryka;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;
import pl.ixranix.mieszkanie.orm.model.slownik.Zasob;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametry;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.DochodUzyskanyUtracony;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.DodatkoweInformacjeODochodzie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.ObliczonyDochod;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.ZaswiadczenieDochodowe;

/**
 * The query uses LIKE, so a :numer value holding % or _ matches many numbers; a value without them
 * matches only the exact numer.
 */
@NamedQueries({@NamedQuery(name = "getWniosekByNumer", query = "SELECT w FROM Wniosek w WHERE w.numer like :numer")})
@Entity
@Table(name = "WNIOSEK")
public class Wniosek implements Serializable, Comparable<Wniosek> {

    // Shared by every compareTo call to order numer values; Ordering wraps it so null numbers sort
    // first before the result is negated.
    private static final Comparator<String> localizedAlphanumComparator = new AlphanumComparator();
    private static final long serialVersionUID = 201346290314069954L;
    // Taken from the wniosekidgen sequence with allocationSize 1, so each insert reads one new
    // sequence value; equals, hashCode and toString all depend on it being set.
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "wniosekidgen")
    @SequenceGenerator(name = "wniosekidgen", sequenceName = "wniosekidgen", allocationSize = 1)
    private Integer id;
    // Searched by the getWniosekByNumer query and used as the second sort key in compareTo.
    @Column(name = "NUMER")
    private String numer;
    // Loaded in descending nr order, so index 0 holds the highest nr; getAktualnaDecyzja relies on
    // this order until getDecyzjeAsc re-sorts the list.
    @OrderBy("nr desc")
    @OneToMany(mappedBy = "wniosek")
    private List<Decyzja> decyzje;
    // Stored as a date only, with no time part; it is the first sort key in compareTo and the copy
    // constructor does not copy it.
    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_DNIA")
    private Date dataDnia;
    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_KONCA_NAJMU")
    private Date dataKoncaNajmu;
    @Column(name = "ILOSC_OSOB")
    private Integer iloscOsob;
    @Column(name = "ILOSC_NIEPELN")
    private Integer iloscNiepeln;
    // Persist, merge and remove cascade here, so saving or deleting the Wniosek also saves or
    // deletes its Parametry row.
    @OneToOne(cascade = {CascadeType.PERSIST, CascadeType.REMOVE, CascadeType.MERGE})
    @JoinColumn(name = "PARAMETRY_ID")
    private Parametry parametry;
    @ManyToOne
    @JoinColumn(name = "OSOBA_ID")
    private Osoba osoba;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PRACOWNIK_ID")
    private Pracownik pracownik;
    // Only REFRESH cascades, so the TytulPrawny must already be persisted before it is linked
    // here.
    @ManyToOne(cascade = REFRESH)
    @JoinColumn(name = "tytul_prawny_id")
    private TytulPrawny tytulPrawny;
    @Column(name = "POW_POKOI_KUCHNI")
    private Double powPokoiKuchni;
    // Read by getWydatkiObliczone in the per-metre mode after rounding HALF_UP to two decimals.
    @Column(name = "LACZNA_POWIERZCHNIA")
    private Double powierzchnia;
    @Column(name = "BRAK_CEN_OGRZEWANIE")
    @Type(type = "onezeroboolean")
    private Boolean brakCenOgrzewanie;
    @Column(name = "BRAK_CEN_CIEPLA_WODA")
    @Type(type = "onezeroboolean")
    private Boolean brakCenCieplaWoda;
    @Column(name = "BRAK_GAZ_PRZEWODOWY")
    @Type(type = "onezeroboolean")
    private Boolean brakGazPrzewodowy;
    @Column(name = "ZASOB_GMINY")
    @Type(type = "onezeroboolean")
    private Boolean zasobGminy;
    @Column(name = "UWAGI")
    private String uwagi;
    @Column(name = "DOCHOD")
    private Double dochod;
    // Starts as an empty list, so a new Wniosek returns an empty list rather than null unless a
    // setter passes null.
    @OrderBy("wartosc")
    @ElementCollection
    private List<PodKwota> podDochody = new ArrayList<PodKwota>();
    @OrderBy("wartosc")
    @ElementCollection
    private List<PodKwota> podWydatki = new ArrayList<PodKwota>();
    // All operations cascade to the linked WniosekODodatekDoCzynszu, whose wniosek field owns the
    // foreign key.
    @OneToOne(mappedBy = "wniosek", cascade = javax.persistence.CascadeType.ALL)
    private WniosekODodatekDoCzynszu wniosekDDC;
    // Not initialised, so it stays null on a new instance until it is set or loaded.
    @OneToMany(mappedBy = "wniosek", cascade = javax.persistence.CascadeType.ALL)
    private List<WniosekOsoba> wnioskowania;

    // A null mode is handled like BRAK_WYDATKOW_WYLICZENIOWYCH and yields wydatki rounded HALF_UP
    // to two decimals. JEDNA_STAWKA returns wydatekWyliczeniowy unchanged, even when it is null.
    public BigDecimal getWydatkiObliczone() {
        if (czyWydatkiWyliczeniowe == null) {
            return doubleToBigDecimal(wydatki, 2, RoundingMode.HALF_UP);
        }

        switch (czyWydatkiWyliczeniowe) {
            case BRAK_WYDATKOW_WYLICZENIOWYCH:
                return doubleToBigDecimal(wydatki, 2, RoundingMode.HALF_UP);
            case JEDNA_STAWKA:
                return wydatekWyliczeniowy;
            case STAWKA_ZA_METR_PLUS_DODATKOWA_OPLATA:
                // In this mode stawkaZaMetr and czynsz must be set. Example: powierzchnia 50.00
                // times stawkaZaMetr 4.00 gives 200.00; wzwyzkiIZnizki 90 turns that into 180.00;
                // czynsz 20.00 brings it to 200.00; with wydatki 250.00 the method returns 200.00.
                BigDecimal powierzchnia = doubleToBigDecimal(this.powierzchnia, 2, RoundingMode.HALF_UP);
                BigDecimal stawkaZaMsk = powierzchnia.multiply(stawkaZaMetr);
                // wzwyzkiIZnizki is a percentage, so null is treated as 100, which the next line
                // turns into a factor of 1 and leaves the amount unchanged.
                BigDecimal mnożnik = wzwyzkiIZnizki == null ? ONE.movePointRight(2) : wzwyzkiIZnizki;
                mnożnik = mnożnik.movePointLeft(2);
                stawkaZaMsk = stawkaZaMsk.multiply(mnożnik);
                stawkaZaMsk = stawkaZaMsk.add(czynsz);
                BigDecimal stawkaZWn = doubleToBigDecimal(wydatki, 2, RoundingMode.HALF_UP);
                // Returns the smaller of the declared wydatki and the computed amount; when the
                // two are equal, the declared value is returned.
                return stawkaZWn.compareTo(stawkaZaMsk) <= 0 ? stawkaZWn : stawkaZaMsk;
            // All three constants have their own case, so this branch runs only for a constant
            // added to the enum without a matching case.
            default:
                return ZERO;

        }
    }

    // Stored by ORDINAL in CZY_WYDATKI_WYLICZENIOWE, so reordering or inserting constants changes
    // how existing rows are read; toString supplies the display label.
    public enum WydatkiWyliczenioweTyp {

        BRAK_WYDATKOW_WYLICZENIOWYCH {
            @Override
            public String toString() {
                return "brak wydatków wyliczeniowych";
            }
        },
        JEDNA_STAWKA {
            @Override
            public String toString() {
                return "jedna stawka";
            }
        },
        STAWKA_ZA_METR_PLUS_DODATKOWA_OPLATA {
            @Override
            public String toString() {
                return "stawka za metr + dodatkowa opłata";
            }
        }
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNumer() {
        return numer;
    }

    public void setNumer(String numer) {
        this.numer = numer;
    }

    public List<Decyzja> getDecyzje() {
        return decyzje;
    }

    public void setDecyzje(List<Decyzja> decyzje) {
        this.decyzje = decyzje;
    }
    @Transient
    private List<Decyzja> decyzjeAsc;

    // Sorts decyzje in place using Decyzja's own compareTo, because decyzjeAsc is the same list
    // object. After a call, decyzje is no longer in nr-descending order, which changes what
    // getAktualnaDecyzja returns. A null list yields a new, unstored empty list.
    public List<Decyzja> getDecyzjeAsc() {
        if (decyzje == null) {
            return newArrayList();
        }
        if (decyzje.isEmpty()) {
            return decyzje;
        }
        decyzjeAsc = decyzje;
        Collections.sort(decyzjeAsc);
        return decyzjeAsc;
    }

    // getDecyzjeAsc overwrites this field on each non-empty call, so a value set here is not what
    // that getter returns.
    public void setDecyzjeAsc(List<Decyzja> decyzjeAsc) {
        this.decyzjeAsc = decyzjeAsc;
    }

    public Date getDataDnia() {
        return dataDnia;
    }

    public void setDataDnia(Date dataDnia) {
        this.dataDnia = dataDnia;
    }

    public Integer getIloscOsob() {
        return iloscOsob;
    }

    public void setIloscOsob(Integer iloscOsob) {
        this.iloscOsob = iloscOsob;
    }

    public Integer getIloscNiepeln() {
        return iloscNiepeln;
    }

    public void setIloscNiepeln(Integer iloscNiepeln) {
        this.iloscNiepeln = iloscNiepeln;
    }

    public Parametry getParametry() {
        return parametry;
    }

    public void setParametry(Parametry parametry) {
        this.parametry = parametry;
    }

    public Osoba getOsoba() {
        return osoba;
    }

    public void setOsoba(Osoba osoba) {
        this.osoba = osoba;
    }

    public TytulPrawny getTytulPrawny() {
        return tytulPrawny;
    }

    public void setTytulPrawny(TytulPrawny tytulPrawny) {
        this.tytulPrawny = tytulPrawny;
    }

    public Double getPowPokoiKuchni() {
        return powPokoiKuchni;
    }

    public void setPowPokoiKuchni(Double powPokoiKuchni) {
        this.powPokoiKuchni = powPokoiKuchni;
    }

    public Double getPowierzchnia() {
        return powierzchnia;
    }

    public void setPowierzchnia(Double powierzchnia) {
        this.powierzchnia = powierzchnia;
    }

    public Boolean getBrakCenOgrzewanie() {
        return brakCenOgrzewanie;
    }

    public void setBrakCenOgrzewanie(Boolean brakCenOgrzewanie) {
        this.brakCenOgrzewanie = brakCenOgrzewanie;
    }

    public Boolean getBrakCenCieplaWoda() {
        return brakCenCieplaWoda;
    }

    public void setBrakCenCieplaWoda(Boolean brakCenCieplaWoda) {
        this.brakCenCieplaWoda = brakCenCieplaWoda;
    }

    public Boolean getBrakGazPrzewodowy() {
        return brakGazPrzewodowy;
    }

    public void setBrakGazPrzewodowy(Boolean brakGazPrzewodowy) {
        this.brakGazPrzewodowy = brakGazPrzewodowy;
    }

    public Boolean getZasobGminy() {
        return zasobGminy;
    }

    public void setZasobGminy(Boolean zasobGminy) {
        this.zasobGminy = zasobGminy;
    }

    public String getUwagi() {
        return uwagi;
    }

    public void setUwagi(String uwagi) {
        this.uwagi = uwagi;
    }

    public Double getDochod() {
        return dochod;
    }

    public void setDochod(Double dochod) {
        this.dochod = dochod;
    }

    public Double getWydatki() {
        return wydatki;
    }

    public void setWydatki(Double wydatki) {
        this.wydatki = wydatki;
    }

    public Double getCenaKWH() {
        return cenaKWH;
    }

    public void setCenaKWH(Double cenaKWH) {
        this.cenaKWH = cenaKWH;
    }

    public Boolean getAktywny() {
        return aktywny;
    }

    public void setAktywny(Boolean aktywny) {
        this.aktywny = aktywny;
    }

    // Based only on id, so every unsaved instance hashes to 0 and the hash changes once an id is
    // assigned; add instances to hash-based collections only after persisting them.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getId() != null ? getId().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Wniosek)) {
            return false;
        }
        Wniosek other = (Wniosek) object;
        // Equal when both ids are the same reference or are non-null and equal by value. Two
        // instances with null ids therefore count as equal.
        if ((this.getId() != other.getId())
                && (this.getId() == null || !this.getId().equals(other.getId()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Requires a set id; it returns the id's text, such as "42".
        return getId().toString();
    }

    @Override
    public int compareTo(Wniosek w) {
        // Compares dataDnia and then numer, with nulls first in each, and negates the result so
        // the order is descending. A later dataDnia sorts before an earlier one, and a null
        // dataDnia sorts after every dated application.
        return start()
                .compare(getDataDnia(), w.getDataDnia(), Ordering.natural().nullsFirst())
                .compare(getNumer(), w.getNumer(), Ordering.from(localizedAlphanumComparator).nullsFirst())
                .result() * -1;
    }

    public Decyzja getAktualnaDecyzja() {
        // Returns the first element of decyzje, which is the highest nr while the loaded order
        // holds; it returns null when the list is null or empty.
        return decyzje == null ? null : from(decyzje).first().orNull();
    }

    public void setAktualnaDecyzja(Decyzja aktualnaDecyzja) {
        this.aktualnaDecyzja = aktualnaDecyzja;
    }
    @Transient
    private Decyzja aktualnaDecyzja;

    // No-argument constructor required by JPA to create instances when loading rows.
    public Wniosek() {
    }

    // Copies most scalar fields and shares the same Osoba and TytulPrawny references. It leaves
    // id, uuid, dataDnia, decyzje, parametry, metryka and the relations other than osoba and
    // tytulPrawny at their defaults, so the result is a new entity that gets its own id when
    // persisted.
    public Wniosek(Wniosek oldWniosek) {
        numer = oldWniosek.getNumer();
        dataKoncaNajmu = oldWniosek.getDataKoncaNajmu();
        iloscOsob = oldWniosek.getIloscOsob();
        iloscNiepeln = oldWniosek.getIloscNiepeln();
        osoba = oldWniosek.getOsoba();
        tytulPrawny = oldWniosek.getTytulPrawny();
        // zasob is transient and is filled here from the copied TytulPrawny; without a title it
        // stays null.
        if (oldWniosek.getTytulPrawny() != null) {
            zasob = oldWniosek.getTytulPrawny().getZasob();
        }
        powPokoiKuchni = oldWniosek.getPowPokoiKuchni();
        powierzchnia = oldWniosek.getPowierzchnia();
        brakCenOgrzewanie = oldWniosek.getBrakCenOgrzewanie();
        brakCenCieplaWoda = oldWniosek.getBrakCenCieplaWoda();
        brakGazPrzewodowy = oldWniosek.getBrakGazPrzewodowy();
        zasobGminy = oldWniosek.getZasobGminy();
        uwagi = oldWniosek.getUwagi();
        dochod = oldWniosek.getDochod();
        wydatki = oldWniosek.getWydatki();
        cenaKWH = oldWniosek.getCenaKWH();
        aktywny = oldWniosek.getAktywny();
        czyWydatkiWyliczeniowe = oldWniosek.getCzyWydatkiWyliczeniowe();
        wydatekWyliczeniowy = oldWniosek.getWydatekWyliczeniowy();
        stawkaZaMetr = oldWniosek.getStawkaZaMetr();
        czynsz = oldWniosek.getCzynsz();
        wzwyzkiIZnizki = oldWniosek.getWzwyzkiIZnizki();
        // Each PodKwota is copied through its own constructor, so the two Wniosek instances share
        // no elements. A null source list keeps this instance's initial empty list.
        if (oldWniosek.getPodDochody() != null) {
            List<PodKwota> podDochody = new ArrayList<PodKwota>();
            for (PodKwota podDochod : oldWniosek.getPodDochody()) {
                podDochody.add(new PodKwota(podDochod));
            }
            this.podDochody = podDochody;
        }
        if (oldWniosek.getPodWydatki() != null) {
            List<PodKwota> podWydatki = new ArrayList<PodKwota>();
            for (PodKwota podWydatek : oldWniosek.getPodWydatki()) {
                podWydatki.add(new PodKwota(podWydatek));
            }
            this.podWydatki = podWydatki;
        }
    }

    public Metryka getMetryka() {
        return metryka;
    }

    public void setMetryka(Metryka metryka) {
        this.metryka = metryka;
    }
    // Metryka owns the join through its wniosek field; remove, persist, merge and refresh cascade
    // to it, but detach does not.
    @OneToOne(mappedBy = "wniosek", cascade = {REMOVE, PERSIST, MERGE, REFRESH})
    private Metryka metryka;

    public List<Czynnosc> getCzynnosci() {
        return czynnosci;
    }

    public void setCzynnosci(List<Czynnosc> czynnosci) {
        this.czynnosci = czynnosci;
    }
    // Lazily loaded, with every operation cascading, so removing the Wniosek also removes its
    // Czynnosc rows; it starts as an empty list.
    @OneToMany(mappedBy = "wniosek", fetch = LAZY, cascade = ALL)
    private List<Czynnosc> czynnosci = new ArrayList<Czynnosc>();

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
    @Column(name = "uuid")
    private String uuid;

    public Boolean getOmnibusDirty() {
        return omnibusDirty;
    }

    public void setOmnibusDirty(Boolean omnibusDirty) {
        this.omnibusDirty = omnibusDirty;
    }
    // Set to true by setDirty before each insert and update of this entity.
    @Column(name = "omnibus_dirty")
    @Type(type = "onezeroboolean")
    private Boolean omnibusDirty;

    public Boolean getNrWnioskuWl() {
        return nrWnioskuWl;
    }

    public void setNrWnioskuWl(Boolean nrWnioskuWl) {
        this.nrWnioskuWl = nrWnioskuWl;
    }
    // Transient, so it is never stored and is null after every load.
    @Transient
    private Boolean nrWnioskuWl;

    // JPA calls this before each insert and before each update of this entity, so every write
    // stores omnibusDirty as true.
    @PreUpdate
    @PrePersist
    public void setDirty() {
        omnibusDirty = true;
    }

    public Date getDataKoncaNajmu() {
        return dataKoncaNajmu;
    }

    public void setDataKoncaNajmu(Date dataKoncaNajmu) {
        this.dataKoncaNajmu = dataKoncaNajmu;
    }

    public BigDecimal getStawkaZaMetr() {
        return stawkaZaMetr;
    }

    public void setStawkaZaMetr(BigDecimal stawkaZaMetr) {
        this.stawkaZaMetr = stawkaZaMetr;
    }
    // Rate per unit of powierzchnia, used by the STAWKA_ZA_METR_PLUS_DODATKOWA_OPLATA branch of
    // getWydatkiObliczone.
    @Column(name = "STAWKA_ZA_METR")
    private BigDecimal stawkaZaMetr;

    public WydatkiWyliczenioweTyp getCzyWydatkiWyliczeniowe() {
        return czyWydatkiWyliczeniowe;
    }

    public void setCzyWydatkiWyliczeniowe(WydatkiWyliczenioweTyp czyWydatkiWyliczeniowe) {
        this.czyWydatkiWyliczeniowe = czyWydatkiWyliczeniowe;
    }

    public BigDecimal getWydatekWyliczeniowy() {
        return wydatekWyliczeniowy;
    }

    public void setWydatekWyliczeniowy(BigDecimal wydatekWyliczeniowy) {
        this.wydatekWyliczeniowy = wydatekWyliczeniowy;
    }

    public BigDecimal getCzynsz() {
        return czynsz;
    }

    public void setCzynsz(BigDecimal czynsz) {
        this.czynsz = czynsz;
    }

    public BigDecimal getWzwyzkiIZnizki() {
        return wzwyzkiIZnizki;
    }

    public void setWzwyzkiIZnizki(BigDecimal wzwyzkiIZnizki) {
        this.wzwyzkiIZnizki = wzwyzkiIZnizki;
    }
    // Added after the percentage adjustment in the per-metre mode.
    @Column(name = "CZYNSZ")
    private BigDecimal czynsz;
    // A percentage in which 100 leaves the per-metre amount unchanged; for example, 110 raises it
    // by a tenth.
    @Column(name = "WZWYZKI_I_ZNIZKI")
    private BigDecimal wzwyzkiIZnizki;
    @Column(name = "CZY_WYDATKI_WYLICZENIOWE")
    @Enumerated(EnumType.ORDINAL)
    private WydatkiWyliczenioweTyp czyWydatkiWyliczeniowe;
    // Returned unchanged by getWydatkiObliczone in JEDNA_STAWKA mode.
    @Column(name = "WYDATEK_WYLICZENIOWY")
    private BigDecimal wydatekWyliczeniowy;
    // Stored as a Double and converted with HALF_UP rounding to two decimals each time
    // getWydatkiObliczone reads it.
    @Column(name = "WYDATKI")
    private Double wydatki;
    @Column(name = "CENA_KWH_ENERGII")
    private Double cenaKWH;
    @Column(name = "AKTYWNY")
    private Boolean aktywny;

    public Zasob getZasob() {
        return zasob;
    }

    public void setZasob(Zasob zasob) {
        this.zasob = zasob;
    }
    // Not stored; only the copy constructor and setZasob fill it, so it is null after a load.
    @Transient
    private Zasob zasob;

    public List<PodKwota> getPodDochody() {
        return podDochody;
    }

    public void setPodDochody(List<PodKwota> podDochody) {
        this.podDochody = podDochody;
    }

    public List<PodKwota> getPodWydatki() {
        return podWydatki;
    }

    public void setPodWydatki(List<PodKwota> podWydatki) {
        this.podWydatki = podWydatki;
    }

    public Pracownik getPracownik() {
        return pracownik;
    }

    public void setPracownik(Pracownik pracownik) {
        this.pracownik = pracownik;
    }

    public boolean isOgraniczonaEdycja() {
        return ograniczonaEdycja;
    }

    public void setOgraniczonaEdycja(boolean ograniczonaEdycja) {
        this.ograniczonaEdycja = ograniczonaEdycja;
    }
    @Transient
    private boolean ograniczonaEdycja;

    // Marks a loaded Wniosek as having restricted editing when it has at least one decision. It
    // relies on the persistence provider supplying a non-null decyzje collection, and new
    // instances that are never loaded keep false.
    @PostLoad
    public void ustawOgraniczonaEdycje() {
        ograniczonaEdycja = false;
        if (!this.getDecyzje().isEmpty()) {
            ograniczonaEdycja = true;
        }
    }

    public Boolean getCzyKorzystaZPomocySpolecznej() {
        return czyKorzystaZPomocySpolecznej;
    }

    public void setCzyKorzystaZPomocySpolecznej(Boolean czyKorzystaZPomocySpolecznej) {
        this.czyKorzystaZPomocySpolecznej = czyKorzystaZPomocySpolecznej;
    }
    @Column(name = "KORZYSTA_Z_POMOCY_SPOLECZNEJ")
    @Type(type = "onezeroboolean")
    private Boolean czyKorzystaZPomocySpolecznej;

    public List<WniosekOsoba> getWnioskowania() {
        return wnioskowania;
    }

    public void setWnioskowania(List<WniosekOsoba> wnioskowania) {
        this.wnioskowania = wnioskowania;
    }

    public Rodzina getRodzina() {
        return rodzina;
    }

    public void setRodzina(Rodzina rodzina) {
        this.rodzina = rodzina;
    }
    // Lazily loaded, so the Rodzina is read only when it is first accessed.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "RODZINA_ID")
    private Rodzina rodzina;

    public WniosekODodatekDoCzynszu getWniosekDDC() {
        return wniosekDDC;
    }

    public void setWniosekDDC(WniosekODodatekDoCzynszu wniosekDDC) {
        this.wniosekDDC = wniosekDDC;
    }

    public Konto getIndywidualneKontoUWynajmujacego() {
        return indywidualneKontoUWynajmujacego;
    }

    public void setIndywidualneKontoUWynajmujacego(Konto indywidualneKontoUWynajmujacego) {
        this.indywidualneKontoUWynajmujacego = indywidualneKontoUWynajmujacego;
    }
    // Every operation cascades, so saving or deleting the Wniosek also saves or deletes this
    // Konto.
    @OneToOne(cascade = ALL)
    @JoinColumn(name = "INDYW_KONTO_WYNAJ_ID")
    private Konto indywidualneKontoUWynajmujacego;

    public Osoba getWynajmujacy() {
        return wynajmujacy;
    }

    public void setWynajmujacy(Osoba wynajmujacy) {
        this.wynajmujacy = wynajmujacy;
    }
    // Only REFRESH cascades; the landlord Osoba has to be persisted on its own.
    @ManyToOne(cascade = REFRESH)
    @JoinColumn(name = "WYNAJMUJACY_ID")
    private Osoba wynajmujacy;

    public List<ZaswiadczenieDochodowe> getZaswiadczeniaDochodowe() {
        return zaswiadczeniaDochodowe;
    }

    public void setZaswiadczeniaDochodowe(List<ZaswiadczenieDochodowe> zaswiadczeniaDochodowe) {
        this.zaswiadczeniaDochodowe = zaswiadczeniaDochodowe;
    }
    // Only DETACH cascades, so these ZaswiadczenieDochodowe rows are neither saved nor deleted
    // along with the Wniosek.
    @OneToMany(mappedBy = "wniosek", fetch = LAZY, cascade = DETACH)
    private List<ZaswiadczenieDochodowe> zaswiadczeniaDochodowe;

    public List<DochodUzyskanyUtracony> getDochodyUtracone() {
        return dochodyUtracone;
    }

    public void setDochodyUtracone(List<DochodUzyskanyUtracony> dochodyUtracone) {
        this.dochodyUtracone = dochodyUtracone;
    }
    // The same mappedBy relation and table as dochodyUzyskane, split by TYP_DOCHODU. A row whose
    // type matches neither filter appears in neither list.
    @OneToMany(mappedBy = "wniosek", fetch = LAZY, cascade = DETACH)
    @Where(clause = "TYP_DOCHODU IN ('DOCHOD_UTRACONY')")
    private List<DochodUzyskanyUtracony> dochodyUtracone;

    public List<DochodUzyskanyUtracony> getDochodyUzyskane() {
        return dochodyUzyskane;
    }

    public void setDochodyUzyskane(List<DochodUzyskanyUtracony> dochodyUzyskane) {
        this.dochodyUzyskane = dochodyUzyskane;
    }
    // No operation cascades, so these rows must be saved and removed on their own; the list starts
    // empty.
    @OneToMany(mappedBy = "wniosek", fetch = LAZY, cascade = {})
    @Where(clause = "TYP_DOCHODU IN ('DOCHOD_UZYSKANY', 'DOCH_UZYSK_W_ROKU_BAZOWYM')")
    private List<DochodUzyskanyUtracony> dochodyUzyskane = new ArrayList<DochodUzyskanyUtracony>();

    public ObliczonyDochod getObliczonyDochod() {
        return obliczonyDochod;
    }

    public void setObliczonyDochod(ObliczonyDochod obliczonyDochod) {
        this.obliczonyDochod = obliczonyDochod;
    }
    // The three ObliczonyDochod fields are stored in columns of the WNIOSEK row itself, renamed by
    // these overrides.
    @Embedded
    @AttributeOverrides({
        @AttributeOverride(column = @Column(name = "DOCHOD_GOSPODARSTWA"), name = "dochodGospodarstwa"),
        @AttributeOverride(column = @Column(name = "DOCHOD_NA_OSOBE_B_UZ_UT"), name = "dochodNaOsobeBezUzyskuUtraty"),
        @AttributeOverride(column = @Column(name = "DOCHOD_NA_OSOBE"), name = "dochodNaOsobe")})
    private ObliczonyDochod obliczonyDochod;

    public DodatkoweInformacjeODochodzie getDodatkoweInformacjeODochodzie() {
        return dodatkoweInformacjeODochodzie;
    }

    public void setDodatkoweInformacjeODochodzie(DodatkoweInformacjeODochodzie dodatkoweInformacjeODochodzie) {
        this.dodatkoweInformacjeODochodzie = dodatkoweInformacjeODochodzie;
    }
    // Starts as a new instance, so a new Wniosek never returns null here. Under Hibernate's
    // default handling of embeddables, a loaded row with all four columns null can still give
    // null.
    @Embedded
    @AttributeOverrides({
        @AttributeOverride(column = @Column(name = "ALIMENTY_NA_RZECZ_INNYCH"), name = "alimentySwiadczoneNaRzeczInnychOsobWPoprzednimRoku"),
        @AttributeOverride(column = @Column(name = "OPL_INSTYTUCJA_CALODOBOWA"), name = "oplatyPonoszoneZaCzlonkaRodzinyWInstytucjiZapewniajacejCalodoboweUtrzymanieWPoprzednimRoku"),
        @AttributeOverride(column = @Column(name = "CZY_PODNIESIONE_KRYTERIUM"), name = "czyKryteriumPodniesioneOKwoteZasilkuRodzinnego"),
        @AttributeOverride(column = @Column(name = "ZWROT_ULGI_NA_DZIECI"), name = "zwrotZaNiewykorzystanaUlgeNaDzieci")
    })
    private DodatkoweInformacjeODochodzie dodatkoweInformacjeODochodzie = new DodatkoweInformacjeODochodzie();
}
