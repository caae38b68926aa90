/*
 * Maps a row of the DECYZJA table as a JPA entity, with a named query getDecyzjaByNumer that
 * matches numer with LIKE and a result-set mapping findDecyzje for native queries that return
 * whole Decyzja rows. Besides amounts, day-only dates and integer codes, it links to a Wniosek, to
 * an earlier Decyzja through POPRZ_DEC_ID, to two SzablonDecyzji rows and to a Pracownik, with
 * large texts held through the fbblob Hibernate type. Four @Transient fields carry working values
 * that are never written to the table. Instances sort by dataUtworzenia with nulls first, while
 * equality and hashing use only id.
 */
package pl.ixranix.mieszkanie.migration.update20120401harmonogram;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityResult;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Type;

import pl.ixranix.mieszkanie.dane.Constants;

@NamedQueries({
    // The :numer value goes into LIKE, so a caller may pass % or _ wildcards; a value without them
    // matches only equal numbers.
    @NamedQuery(name = "getDecyzjaByNumer", query = "SELECT d FROM Decyzja d WHERE d.numer like :numer")
})
@SqlResultSetMapping(name = "findDecyzje", entities = @EntityResult(entityClass = Decyzja.class))
@Entity
@Table(name = "DECYZJA")
public class Decyzja implements Serializable, Comparable<Decyzja> {

    private static final long serialVersionUID = -8332713756917011462L;
    // Assigned on persist from the decyzjaidgen sequence, one sequence call per insert because
    // allocationSize is 1.
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "decyzjaidgen")
    @SequenceGenerator(name = "decyzjaidgen", sequenceName = "decyzjaidgen", allocationSize = 1)
    private Integer id;
    // Text number kept apart from the Integer nr below; getDecyzjaByNumer searches this column,
    // not nr.
    @Column(name = "NUMER")
    private String numer;
    @Column(name = "NR")
    private Integer nr;
    // Integer code; toString uses it as the key into Constants.RODZAJE_DECYZJI to print a label.
    @Column(name = "RODZAJ_DECYZJI")
    private Integer rodzajDecyzji;
    @Column(name = "POWOD_ODMOWY")
    private String powodOdmowy;
    @Column(name = "SPOSOB_WYPLATY")
    private Integer sposobWyplaty;
    @Column(name = "SPOSOB_WYPLATY_ZARZ")
    private Integer sposobWyplatyZarz;
    @Column(name = "PRZYZNANA_KWOTA")
    private Double przyznanaKwota;
    @Column(name = "DODATEK")
    private Double dodatek;
    @Column(name = "RYCZALT")
    private Double ryczalt;
    @Column(name = "DODATEK_DLA")
    private Integer dodatekDla;
    @Column(name = "RYCZALT_DLA")
    private Integer ryczaltDla;
    // Lazy, so reading it after the session has closed can fail in the provider; only REFRESH
    // cascades, so persisting or merging this decision does not save the linked Wniosek.
    @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.REFRESH})
    @JoinColumn(name = "WNIOSEK_ID")
    private Wniosek wniosek;
    // Points at an earlier Decyzja row, forming a chain; a OneToOne is eager by default in JPA, so
    // loading one decision also loads its predecessor, and that one's predecessor in turn.
    @OneToOne(cascade = {CascadeType.REFRESH})
    @JoinColumn(name = "POPRZ_DEC_ID")
    private Decyzja poprzedniaDecyzja;
    // TemporalType.DATE keeps only the day, so any time of day in the Date is dropped on save;
    // compareTo orders decisions by this field.
    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_UTWORZENIA")
    private Date dataUtworzenia;
    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_WSTRZYMANIA")
    private Date dataWstrzymania;
    // przyznanyOd and przyznanyDo map as day-only DATE columns, like every other date in this
    // class.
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
    // szablonDecyzji and szablonWyliczenia both reference SzablonDecyzji, through the separate
    // join columns SZABLON_DECYZJI_ID and SZABLON_WYLICZENIA_ID, both lazy and REFRESH-only.
    @OneToOne(fetch = FetchType.LAZY, cascade = {CascadeType.REFRESH})
    @JoinColumn(name = "SZABLON_DECYZJI_ID")
    private SzablonDecyzji szablonDecyzji;
    @OneToOne(fetch = FetchType.LAZY, cascade = {CascadeType.REFRESH})
    @JoinColumn(name = "SZABLON_WYLICZENIA_ID")
    private SzablonDecyzji szablonWyliczenia;
    // Kept as a String in Java but stored through the fbblob Hibernate type; trescWyliczenia and
    // uwagi are mapped the same way.
    @Type(type="fbblob")
    @Column(name = "TRESC_DECYZJI")
    private String trescDecyzji;
    @Type(type="fbblob")
    @Column(name = "TRESC_WYLICZENIA")
    private String trescWyliczenia;
    // The three flags here use onezeroboolean, while aktywna below is a plain Integer column
    // holding whatever integer callers set.
    @Column(name = "CZY_WYLICZENIE")
    @Type(type = "onezeroboolean")
    private Boolean czyWyliczenie;
    @Column(name = "CZY_ZAPIS_SZABLON_DEC")
    @Type(type = "onezeroboolean")
    private Boolean czyZapisSzabalonDec;
    @Column(name = "CZY_OCZEKUJACA")
    @Type(type = "onezeroboolean")
    private Boolean czyOczekujaca;
    @Type(type="fbblob")
    @Column(name = "UWAGI")
    private String uwagi;
    @Column(name = "AKTYWNA")
    private Integer aktywna;
    // Unlike the other links, MERGE cascades here as well as REFRESH, so merging this Decyzja also
    // merges its Pracownik.
    @OneToOne(fetch = FetchType.LAZY, cascade = {CascadeType.MERGE, CascadeType.REFRESH})
    @JoinColumn(name = "PRACOWNIK_ID")
    private Pracownik pracownik;
    // This and the three transient fields after it are working state only: they are never saved,
    // and a Decyzja read from the database has them null.
    @Transient
    private Integer czyZarzadca;
    @Transient
    private Integer dodatekTylkoDlaZarz;
    
    @Transient
    private Wniosek poprzedniWniosekSpodAdresu;
    
    @Transient
    private Boolean czyOkrojonaEdycjaDecyzji;

    public Decyzja() {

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

    public Integer getAktywna() {
        return aktywna;
    }

    public void setAktywna(Integer aktywna) {
        this.aktywna = aktywna;
    }

    public Pracownik getPracownik() {
        return pracownik;
    }

    public void setPracownik(Pracownik pracownik) {
        this.pracownik = pracownik;
    }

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

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash uses only id, matching equals; it changes when persist assigns the id.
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
        // Unequal when exactly one id is null, or when both are set and differ; two null ids fall
        // through to true, so unsaved decisions all compare equal.
        if ((this.getId() == null && other.getId() != null) || (this.getId() != null && !this.getId().equals(other.getId()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the id plus the Constants.RODZAJE_DECYZJI entry found with rodzajDecyzji as the
        // key.
        return "Decyzja[id=" + getId() + "][" + Constants.RODZAJE_DECYZJI.get(this.rodzajDecyzji) + "]";
    }

    @Override
    public int compareTo(Decyzja d) {
        // A null argument sorts after this instance, so -1 is returned.
        if (d == null) {
            return -1;
        }
        // The argument's date is checked before this one; when both dates are null the result
        // is 0.
        if (d.getDataUtworzenia() == null) {
            return this.dataUtworzenia == null ? 0 : 1;
        } else
        if (this.dataUtworzenia == null)
            return -1;
        // Both dates set: Date.compareTo gives a negative value when this decision was created on
        // an earlier day, so earlier decisions sort first; two decisions from the same day compare
        // as 0 even when their ids differ, so this ordering does not agree with equals.
        return (this.getDataUtworzenia().compareTo(d.getDataUtworzenia()));
    }

    /**
     * @return the czyOkrojonaEdycjaDecyzji
     */
    public Boolean getCzyOkrojonaEdycjaDecyzji() {
        return czyOkrojonaEdycjaDecyzji;
    }

    /**
     * @param czyOkrojonaEdycjaDecyzji the czyOkrojonaEdycjaDecyzji to set
     */
    public void setCzyOkrojonaEdycjaDecyzji(Boolean czyOkrojonaEdycjaDecyzji) {
        this.czyOkrojonaEdycjaDecyzji = czyOkrojonaEdycjaDecyzji;
    }
}
