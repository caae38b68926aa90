/*
 * Maps one decision record to the DECYZJA table through JPA and Hibernate annotations. It holds
 * amounts, dates, payment-method codes, template links and text blobs, and it links the decision
 * to its Wniosek, to the previous and next decision in a chain, and to the assigned Pracownik,
 * schedule versions, actions and energy applications. Several kinds of value are stored as raw
 * Integer codes and turned into enum constants on read through getByKod lookups. A lifecycle
 * callback sets the omnibus flag on every insert and update. Equality and hashing use only the id,
 * while natural ordering uses only the creation date.
 */
package pl.ixranix.mieszkanie.orm.model.wyplaty;

import com.google.common.collect.Range;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityResult;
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
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.SequenceGenerator;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Type;

import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.model.metryka.Czynnosc;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;

/**
 * The named query matches numer with LIKE, so a caller may pass SQL wildcards in :numer; a value
 * without wildcards acts as an exact match. The findDecyzje mapping lets native SQL queries return
 * whole Decyzja entities.
 */
@Entity
@Table(name = "DECYZJA")
@NamedQueries(@NamedQuery(name = "getDecyzjaByNumer", query = "SELECT d FROM Decyzja d WHERE d.numer like :numer"))
@SqlResultSetMapping(name = "findDecyzje", entities = @EntityResult(entityClass = Decyzja.class))
public class Decyzja implements Serializable, Comparable<Decyzja> {
    /**
     * Keep this value fixed so that instances serialized earlier can still be deserialized.
     */
    private static final long serialVersionUID = -8332713756917011462L;

    /**
     * Each kind carries the integer code stored in RODZAJ_DECYZJI. The entity stores the raw
     * Integer rather than the enum, so a code outside 31–40 can be saved, and it reads back as a
     * null enum.
     */
    public enum RodzajDecyzji {
        PRZYZNAJACA(31),
        ODMOWNA(32),
        ZMIENIAJACA(33),
        WSTRZYMUJACA(34),
        WZNAWIAJACA(35),
        UMARZAJACA(36),

        /**
         * The SKO_ constants continue the same numbering as the kinds above them, from 37 to 40.
         */
        SKO_PRZYZNAJACA(37),
        SKO_PONOWNE_ROZPATRZENIE(38),
        SKO_ZATWIERDZAJACA(39),
        SKO_UCHYLENIE(40);

        private Integer value;

        private RodzajDecyzji(Integer value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }

        /**
         * Linear search over all constants. For example, getByKod(34) returns WSTRZYMUJACA. An
         * unknown code, or null, returns null because value.equals(null) is false for every
         * constant.
         */
        public static RodzajDecyzji getByKod(Integer kod) {
            for (RodzajDecyzji rodzaj : RodzajDecyzji.values()) {
                if (rodzaj.value.equals(kod)) {
                    return rodzaj;
                }
            }
            return null;
        }
    }


    /**
     * The id is drawn from sequence decyzjaidgen, one value per insert because allocationSize is
     * 1. It stays null until the entity is persisted, which affects equals and hashCode below.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "decyzjaidgen")
    @SequenceGenerator(name = "decyzjaidgen", sequenceName = "decyzjaidgen", allocationSize = 1)
    private Integer id;

    @Column(name = "NUMER")
    private String numer;

    @Column(name = "NR")
    private Integer nr;

    /**
     * Holds a RodzajDecyzji code. Use getRodzajDecyzjiEnum to get the constant.
     */
    @Column(name = "RODZAJ_DECYZJI")
    private Integer rodzajDecyzji;

    @Column(name = "POWOD_ODMOWY")
    private String powodOdmowy;

    @Column(name = "kategoria_odmowy")
    private Integer kategoriaOdmowy;

    @Column(name = "SPOSOB_WYPLATY")
    private Integer sposobWyplaty;

    @Column(name = "SPOSOB_WYPLATY_ZARZ")
    private Integer sposobWyplatyZarz;

    /**
     * Unlike the Integer payment-method columns above, this column holds the enum constant's name.
     * Renaming a SposobWyplaty constant would leave existing rows unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "SPOSOB_WYPLATY_WYNAJMUJACY")
    private SkladnikPozycji.SposobWyplaty sposobWyplatyWynajmujacy;

    @Column(name = "PRZYZNANA_KWOTA")
    private Double przyznanaKwota;

    /**
     * Inverse side: the foreign key lives on DodatekDoCzynszu's decyzja field, so that side must
     * be set for the link to be saved. CascadeType.ALL carries persist, merge, remove and refresh
     * of this decision over to it.
     */
    @OneToOne(mappedBy = "decyzja", cascade = CascadeType.ALL)
    private DodatekDoCzynszu dodatekDoCzynszu;

    @Column(name = "DODATEK")
    private Double dodatek;

    @Column(name = "RYCZALT")
    private Double ryczalt;

    /**
     * dodatekDla and ryczaltDla hold SkladnikPozycji.Dla codes. The *DlaEnum accessors convert
     * them in both directions.
     */
    @Column(name = "DODATEK_DLA")
    private Integer dodatekDla;

    @Column(name = "RYCZALT_DLA")
    private Integer ryczaltDla;

    @ManyToOne
    @JoinColumn(name = "WNIOSEK_ID")
    private Wniosek wniosek;

    /**
     * Owning side of the decision chain: this decision's POPRZ_DEC_ID column points at the earlier
     * decision. Only refresh cascades, so the earlier decision must already be managed.
     */
    @OneToOne(cascade = CascadeType.REFRESH)
    @JoinColumn(name = "POPRZ_DEC_ID")
    private Decyzja poprzedniaDecyzja;

    /**
     * Inverse of poprzedniaDecyzja. Setting only this field writes nothing to the database; to
     * link two decisions, set poprzedniaDecyzja on the later one.
     */
    @OneToOne(mappedBy = "poprzedniaDecyzja", fetch = FetchType.LAZY, cascade = CascadeType.REFRESH)
    private Decyzja nastepnaDecyzja;

    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_UTWORZENIA")
    private Date dataUtworzenia;

    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_WSTRZYMANIA")
    private Date dataWstrzymania;

    @Temporal(TemporalType.DATE)
    @Column(name = "PRZYZNANY_OD")
    private Date przyznanyOd;

    @Column(name = "PRZYZNANY_DO")
    @Temporal(TemporalType.DATE)
    private Date przyznanyDo;

    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_1_WYPLATY")
    private Date dataPierwszejWyplaty;

    @Column(name = "DZIEN_WYPLATY_W_KASIE")
    private Integer dzienWyplatyWKasie;

    @ManyToOne
    @JoinColumn(name = "SZABLON_DECYZJI_ID")
    private SzablonDecyzji szablonDecyzji;

    /**
     * Second reference to SzablonDecyzji, held in its own column, separate from szablonDecyzji.
     */
    @ManyToOne
    @JoinColumn(name = "SZABLON_WYLICZENIA_ID")
    private SzablonDecyzji szablonWyliczenia;

    /**
     * Stored through the custom Hibernate type registered as fbblob, as are trescWyliczenia and
     * uwagi.
     */
    @Type(type = "fbblob")
    @Column(name = "TRESC_DECYZJI")
    private String trescDecyzji;

    @Type(type = "fbblob")
    @Column(name = "TRESC_WYLICZENIA")
    private String trescWyliczenia;

    /**
     * The Boolean flags use the custom Hibernate type registered as onezeroboolean to convert to
     * and from the column value.
     */
    @Column(name = "CZY_WYLICZENIE")
    @Type(type = "onezeroboolean")
    private Boolean czyWyliczenie;

    @Column(name = "CZY_ZAPIS_SZABLON_DEC")
    @Type(type = "onezeroboolean")
    private Boolean czyZapisSzabalonDec;

    @Column(name = "CZY_OCZEKUJACA")
    @Type(type = "onezeroboolean")
    private Boolean czyOczekujaca;

    @Type(type = "fbblob")
    @Column(name = "UWAGI")
    private String uwagi;

    /**
     * Merge and refresh cascade to the Pracownik, but persist and remove do not, so a new
     * Pracownik must be saved separately.
     */
    @OneToOne(cascade = {CascadeType.MERGE, CascadeType.REFRESH})
    @JoinColumn(name = "PRACOWNIK_ID")
    private Pracownik pracownik;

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

    public Integer getNr() {
        return nr;
    }

    public void setNr(Integer nr) {
        this.nr = nr;
    }

    public Integer getRodzajDecyzji() {
        return rodzajDecyzji;
    }

    public void setRodzajDecyzji(Integer rodzajDecyzji) {
        this.rodzajDecyzji = rodzajDecyzji;
    }

    /**
     * Returns null when the stored code is null or matches no RodzajDecyzji.
     */
    public RodzajDecyzji getRodzajDecyzjiEnum() {
        return RodzajDecyzji.getByKod(rodzajDecyzji);
    }

    public String getPowodOdmowy() {
        return powodOdmowy;
    }

    public void setPowodOdmowy(String powodOdmowy) {
        this.powodOdmowy = powodOdmowy;
    }

    public Integer getSposobWyplaty() {
        return sposobWyplaty;
    }

    public void setSposobWyplaty(Integer sposobWyplaty) {
        this.sposobWyplaty = sposobWyplaty;
    }

    public Integer getSposobWyplatyZarz() {
        return sposobWyplatyZarz;
    }

    public void setSposobWyplatyZarz(Integer sposobWyplatyZarz) {
        this.sposobWyplatyZarz = sposobWyplatyZarz;
    }

    public Double getPrzyznanaKwota() {
        return przyznanaKwota;
    }

    public void setPrzyznanaKwota(Double przyznanaKwota) {
        this.przyznanaKwota = przyznanaKwota;
    }

    public Double getDodatek() {
        return dodatek;
    }

    public void setDodatek(Double dodatek) {
        this.dodatek = dodatek;
    }

    public Double getRyczalt() {
        return ryczalt;
    }

    public void setRyczalt(Double ryczalt) {
        this.ryczalt = ryczalt;
    }

    public Integer getDodatekDla() {
        return dodatekDla;
    }

    public void setDodatekDla(Integer dodatekDla) {
        this.dodatekDla = dodatekDla;
    }

    public SkladnikPozycji.Dla getDodatekDlaEnum() {
        return SkladnikPozycji.Dla.getByKod(dodatekDla);
    }

    /**
     * Calls getValue on the argument, so passing null throws NullPointerException. To clear the
     * field, use setDodatekDla(null).
     */
    public void setDodatekDlaEnum(SkladnikPozycji.Dla dodatekDlaEnum) {
        this.dodatekDla = dodatekDlaEnum.getValue();
    }

    public SkladnikPozycji.Dla getRyczaltDlaEnum() {
        return SkladnikPozycji.Dla.getByKod(ryczaltDla);
    }

    /**
     * Same as setDodatekDlaEnum: a null argument throws, and setRyczaltDla(null) clears the field.
     */
    public void setRyczaltDlaEnum(SkladnikPozycji.Dla ryczaltDlaEnum) {
        this.ryczaltDla = ryczaltDlaEnum.getValue();
    }

    public Integer getRyczaltDla() {
        return ryczaltDla;
    }

    public void setRyczaltDla(Integer ryczaltDla) {
        this.ryczaltDla = ryczaltDla;
    }

    public Wniosek getWniosek() {
        return wniosek;
    }

    public void setWniosek(Wniosek wniosek) {
        this.wniosek = wniosek;
    }

    public Decyzja getPoprzedniaDecyzja() {
        return poprzedniaDecyzja;
    }

    public void setPoprzedniaDecyzja(Decyzja poprzedniaDecyzja) {
        this.poprzedniaDecyzja = poprzedniaDecyzja;
    }

    public Date getDataUtworzenia() {
        return dataUtworzenia;
    }

    public void setDataUtworzenia(Date dataUtworzenia) {
        this.dataUtworzenia = dataUtworzenia;
    }

    public Date getDataWstrzymania() {
        return dataWstrzymania;
    }

    public void setDataWstrzymania(Date dataWstrzymania) {
        this.dataWstrzymania = dataWstrzymania;
    }

    public Date getPrzyznanyOd() {
        return przyznanyOd;
    }

    public void setPrzyznanyOd(Date przyznanyOd) {
        this.przyznanyOd = przyznanyOd;
    }

    public Date getPrzyznanyDo() {
        return przyznanyDo;
    }

    public void setPrzyznanyDo(Date przyznanyDo) {
        this.przyznanyDo = przyznanyDo;
    }

    public Date getDataPierwszejWyplaty() {
        return dataPierwszejWyplaty;
    }

    public void setDataPierwszejWyplaty(Date dataPierwszejWyplaty) {
        this.dataPierwszejWyplaty = dataPierwszejWyplaty;
    }

    public Integer getDzienWyplatyWKasie() {
        return dzienWyplatyWKasie;
    }

    public void setDzienWyplatyWKasie(Integer dzienWyplatyWKasie) {
        this.dzienWyplatyWKasie = dzienWyplatyWKasie;
    }

    public SzablonDecyzji getSzablonDecyzji() {
        return szablonDecyzji;
    }

    public void setSzablonDecyzji(SzablonDecyzji szablonDecyzji) {
        this.szablonDecyzji = szablonDecyzji;
    }

    public SzablonDecyzji getSzablonWyliczenia() {
        return szablonWyliczenia;
    }

    public void setSzablonWyliczenia(SzablonDecyzji szablonWyliczenia) {
        this.szablonWyliczenia = szablonWyliczenia;
    }

    public String getTrescDecyzji() {
        return trescDecyzji;
    }

    public void setTrescDecyzji(String trescDecyzji) {
        this.trescDecyzji = trescDecyzji;
    }

    public String getTrescWyliczenia() {
        return trescWyliczenia;
    }

    public void setTrescWyliczenia(String trescWyliczenia) {
        this.trescWyliczenia = trescWyliczenia;
    }

    public Boolean getCzyWyliczenie() {
        return czyWyliczenie;
    }

    public void setCzyWyliczenie(Boolean czyWyliczenie) {
        this.czyWyliczenie = czyWyliczenie;
    }

    public Boolean getCzyZapisSzabalonDec() {
        return czyZapisSzabalonDec;
    }

    public void setCzyZapisSzabalonDec(Boolean czyZapisSzabalonDec) {
        this.czyZapisSzabalonDec = czyZapisSzabalonDec;
    }

    public Boolean getCzyOczekujaca() {
        return czyOczekujaca;
    }

    public void setCzyOczekujaca(Boolean czyOczekujaca) {
        this.czyOczekujaca = czyOczekujaca;
    }

    public String getUwagi() {
        return uwagi;
    }

    public void setUwagi(String uwagi) {
        this.uwagi = uwagi;
    }

    public Pracownik getPracownik() {
        return pracownik;
    }

    public void setPracownik(Pracownik pracownik) {
        this.pracownik = pracownik;
    }


    @Transient
    private Integer czyZarzadca;

    @Transient
    private Integer dodatekTylkoDlaZarz;

    @Transient
    private Wniosek poprzedniWniosekSpodAdresu;

    @Transient
    private Boolean czyOkrojonaEdycjaDecyzji;

    public Integer getCzyZarzadca() {
        return czyZarzadca;
    }

    public void setCzyZarzadca(Integer czyZarzadca) {
        this.czyZarzadca = czyZarzadca;
    }

    public Integer getDodatekTylkoDlaZarz() {
        return dodatekTylkoDlaZarz;
    }

    public void setDodatekTylkoDlaZarz(Integer dodatekTylkoDlaZarz) {
        this.dodatekTylkoDlaZarz = dodatekTylkoDlaZarz;
    }

    public Wniosek getPoprzedniWniosekSpodAdresu() {
        return poprzedniWniosekSpodAdresu;
    }

    public void setPoprzedniWniosekSpodAdresu(Wniosek poprzedniWniosekSpodAdresu) {
        this.poprzedniWniosekSpodAdresu = poprzedniWniosekSpodAdresu;
    }

    public Boolean getCzyOkrojonaEdycjaDecyzji() {
        return czyOkrojonaEdycjaDecyzji;
    }

    public void setCzyOkrojonaEdycjaDecyzji(Boolean czyOkrojonaEdycjaDecyzji) {
        this.czyOkrojonaEdycjaDecyzji = czyOkrojonaEdycjaDecyzji;
    }

    /**
     * Loaded lazily and sorted by miesiac ascending. Remove, persist, merge and refresh cascade to
     * the versions. The field has no initializer, so it is null on a new instance until it is set.
     */
    @OneToMany(mappedBy = "decyzja", fetch = FetchType.LAZY, cascade = {CascadeType.REMOVE, CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH})
    @OrderBy("miesiac asc")
    private List<WersjaPozycjiHarmonogramu> wersjaPozycjiHarmonogramu;

    public List<WersjaPozycjiHarmonogramu> getWersjaPozycjiHarmonogramu() {
        return wersjaPozycjiHarmonogramu;
    }

    public void setWersjaPozycjiHarmonogramu(List<WersjaPozycjiHarmonogramu> wersjaPozycjiHarmonogramu) {
        this.wersjaPozycjiHarmonogramu = wersjaPozycjiHarmonogramu;
    }

    // A missing start or end date leaves that side of the range unbounded
    public Range<Date> getOkresPrzyznania() {
        // Each missing date becomes Range.all(), so the intersection is unbounded on that side.
        // With both dates set, the result is the closed range [od, do]. If od equals do, it is a
        // single-point range. If od is after do, the two ranges are not connected, and Guava's
        // intersection throws IllegalArgumentException.
        Range<Date> r1 = getPrzyznanyOd() == null ? Range.all() : Range.atLeast(getPrzyznanyOd());
        Range<Date> r2 = getPrzyznanyDo() == null ? Range.all() : Range.atMost(getPrzyznanyDo());
        return r1.intersection(r2);
    }


    /**
     * The hash depends only on the id: it is 0 for every unsaved instance and changes once the
     * sequence assigns an id. An instance placed in a hash set before persisting may not be found
     * there afterwards.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getId() != null ? getId().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Decyzja)) {
            return false;
        }
        Decyzja other = (Decyzja) object;
        // The first test compares references, so two null ids pass it, and any two unsaved
        // decisions count as equal. For ids 5 and 5 held in different Integer objects, the != test
        // is true but equals succeeds, so the result is true. For this id null and the other 7,
        // the result is false.
        if (this.getId() != other.getId() && (this.getId() == null || !this.getId().equals(other.getId()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Uses the raw rodzajDecyzji code as the key into Constants.RODZAJE_DECYZJI.
        return "Decyzja[id=" + getId() + "][" + Constants.RODZAJE_DECYZJI.get(this.rodzajDecyzji) + "]";
    }

    @Override
    public int compareTo(Decyzja d) {
        // A null argument returns -1, so this instance sorts before null.
        if (d == null) {
            return -1;
        }
        // A null creation date sorts before any set date, and two null dates compare as 0. The
        // order uses dates only, so it can disagree with equals: two different ids with the same
        // date compare as 0.
        if (d.getDataUtworzenia() == null) {
            return this.dataUtworzenia == null ? 0 : 1;
        }
        if (this.dataUtworzenia == null) {
            return -1;
        }
        return this.getDataUtworzenia().compareTo(d.getDataUtworzenia());
    }

    /**
     * Unlike wersjaPozycjiHarmonogramu, this list starts empty on a new instance, so new actions
     * can be added without a null check. The same four operations cascade.
     */
    @OneToMany(mappedBy = "decyzja", fetch = FetchType.LAZY, cascade = {CascadeType.REMOVE, CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH})
    private List<Czynnosc> czynnosci = new ArrayList<Czynnosc>();

    public List<Czynnosc> getCzynnosci() {
        return czynnosci;
    }

    public void setCzynnosci(List<Czynnosc> czynnosci) {
        this.czynnosci = czynnosci;
    }

    /**
     * No value is generated here; whatever the caller sets is stored as is.
     */
    @Column(name = "uuid")
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Transient
    private Boolean nrDecyzjiWl;

    @Column(name = "omnibus_dirty")
    @Type(type = "onezeroboolean")
    private Boolean omnibusDirty;

    public Boolean getOmnibusDirty() {
        return omnibusDirty;
    }

    public void setOmnibusDirty(Boolean omnibusDirty) {
        this.omnibusDirty = omnibusDirty;
    }

    /**
     * Runs before every insert and every update of this entity, so omnibusDirty is saved as true
     * whatever the caller set beforehand.
     */
    @PreUpdate
    @PrePersist
    public void setDirty() {
        this.omnibusDirty = true;
    }

    public Integer getKategoriaOdmowy() {
        return kategoriaOdmowy;
    }

    public void setKategoriaOdmowy(Integer kategoriaOdmowy) {
        this.kategoriaOdmowy = kategoriaOdmowy;
    }

    public Boolean getNrDecyzjiWl() {
        return nrDecyzjiWl;
    }

    public void setNrDecyzjiWl(Boolean nrDecyzjiWl) {
        this.nrDecyzjiWl = nrDecyzjiWl;
    }

    /**
     * Inverse side, read lazily, with only refresh cascading. Saving a link requires setting
     * decyzja on each WniosekEnergetyczny.
     */
    @OneToMany(cascade = CascadeType.REFRESH, fetch = FetchType.LAZY, mappedBy = "decyzja")
    private List<WniosekEnergetyczny> wnioskiEnergetyczne;

    /**
     * Returns the first element in list order. An empty list throws IndexOutOfBoundsException, and
     * a list that was never set (for example on a new instance) throws NullPointerException.
     */
    public WniosekEnergetyczny getWniosekEnergetyczny() {
        return wnioskiEnergetyczne.get(0);
    }

    public List<WniosekEnergetyczny> getWnioskiEnergetyczne() {
        return wnioskiEnergetyczne;
    }

    public void setWnioskiEnergetyczne(List<WniosekEnergetyczny> wnioskiEnergetyczne) {
        this.wnioskiEnergetyczne = wnioskiEnergetyczne;
    }

    public Decyzja getNastepnaDecyzja() {
        return nastepnaDecyzja;
    }

    /**
     * Changes only the in-memory inverse reference. See the nastepnaDecyzja field for how a link
     * is saved.
     */
    public void setNastepnaDecyzja(Decyzja nastepnaDecyzja) {
        this.nastepnaDecyzja = nastepnaDecyzja;
    }

    public DodatekDoCzynszu getDodatekDoCzynszu() {
        return dodatekDoCzynszu;
    }

    public void setDodatekDoCzynszu(DodatekDoCzynszu dodatekDoCzynszu) {
        this.dodatekDoCzynszu = dodatekDoCzynszu;
    }

    /**
     * The value is read from and written to the column as the constant's name.
     */
    public SkladnikPozycji.SposobWyplaty getSposobWyplatyWynajmujacy() {
        return sposobWyplatyWynajmujacy;
    }

    public void setSposobWyplatyWynajmujacy(SkladnikPozycji.SposobWyplaty sposobWyplatyWynajmujacy) {
        this.sposobWyplatyWynajmujacy = sposobWyplatyWynajmujacy;
    }
}
