/*
 * JPA entity for the PISMO table: a document with its text, name, notes, number, type and creation
 * and delivery dates. It also links to the person, manager, template, employee and list it belongs
 * to, and to one Czynnosc. The text goes through the "fbblob" type registered in this package's
 * package-info. Equality and hashing use only the database id, while sorting uses the creation
 * date. The Wniosek, WniosekEnergetyczny and nrPismaWl values are transient and are never written
 * to the database.
 */
package pl.ixranix.mieszkanie.orm.model;

import java.io.Serializable;
import java.util.Date;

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
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.hibernate.annotations.Type;

import pl.ixranix.mieszkanie.orm.model.metryka.Czynnosc;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;

@Entity
@Table(name = "PISMO")
public class Pismo implements Serializable, Comparable<Pismo> {

    private static final long serialVersionUID = 5189630409309005762L;

    public static enum TypMetryki {

        METRYKA_DE, METRYKA_DM;
    }

    /**
     * The id comes from the database sequence "pismoidgen" with allocationSize 1, so each insert
     * fetches exactly one new value. The id stays null until the entity is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pismoidgen")
    @SequenceGenerator(name = "pismoidgen", sequenceName = "pismoidgen", allocationSize = 1)
    private Integer id;
    @Type(type = "fbblob")
    @Column(name = "TRESC")
    private String tresc;
    @Column(name = "UWAGI")
    private String uwagi;
    @Column(name = "NAZWA")
    private String nazwa;
    /**
     * Optional and lazily loaded; cascade is REFRESH only, so saving or deleting a Pismo never
     * saves or deletes the Osoba.
     */
    @ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.REFRESH, optional = true)
    @JoinColumn(name = "OSOBA_ID")
    private Osoba osoba;
    @ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.REFRESH, optional = true)
    private Zarzadca zarzadca;
    /**
     * Stored as the constant's ordinal, so reordering or inserting constants in
     * SzablonPisma.TypPisma changes the meaning of rows already saved.
     */
    @Column(name = "TYP")
    @Enumerated(EnumType.ORDINAL)
    private SzablonPisma.TypPisma typ;
    /**
     * TemporalType.DATE keeps only the day, so the time of day in the Date is not kept after a
     * save and reload.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_UTWORZENIA")
    private Date dataUtworzenia;
    @Column(name = "NUMER")
    private String numer;
    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_DORECZENIA")
    private Date dataDoreczenia;
    @ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "SZABLON_PISMA_ID")
    private SzablonPisma szablonPisma;
    @ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "PRACOWNIK_ID")
    private Pracownik pracownik;
    @ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "LISTA_ID")
    private Lista lista;
    /**
     * There is no cascade and the fetch is the JPA default for one-to-one (eager), so the Czynnosc
     * must already be persisted or be saved separately.
     */
    @OneToOne
    @JoinColumn(name = "CZYNNOSC_ID")
    private Czynnosc czynnosc;

    /**
     * This and the next two fields live only on the in-memory instance, so an entity loaded from
     * the database has them null until a caller sets them.
     */
    @Transient
    private Wniosek wniosek;
    @Transient
    private WniosekEnergetyczny wniosekEnergetyczny;
    @Transient
    private Boolean nrPismaWl;

    public Pismo() {
    }

    public Pismo(Osoba osoba) {
        this.osoba = osoba;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return the tresc
     */
    public String getTresc() {
        return tresc;
    }

    /**
     * @param tresc the tresc to set
     */
    public void setTresc(String tresc) {
        this.tresc = tresc;
    }

    /**
     * @return the uwagi
     */
    public String getUwagi() {
        return uwagi;
    }

    /**
     * @param uwagi the uwagi to set
     */
    public void setUwagi(String uwagi) {
        this.uwagi = uwagi;
    }

    /**
     * @return the nazwa
     */
    public String getNazwa() {
        return nazwa;
    }

    /**
     * @param nazwa the nazwa to set
     */
    public void setNazwa(String nazwa) {
        this.nazwa = nazwa;
    }

    /**
     * @return the osoba
     */
    public Osoba getOsoba() {
        return osoba;
    }

    /**
     * @param osoba the osoba to set
     */
    public void setOsoba(Osoba osoba) {
        this.osoba = osoba;
    }

    /**
     * Two Pisma are equal when their ids are equal. Because EqualsBuilder treats two nulls as
     * equal, any two unsaved instances (both with a null id) also count as equal. Using instanceof
     * rather than a class check lets subclasses of Pismo match too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof Pismo)) {
            return false;
        } else {
            Pismo castOther = (Pismo) o;

            return new EqualsBuilder().append(getId(), castOther.getId()).isEquals();
        }
    }

    /**
     * The hash is built only from the id, so it changes when the sequence assigns an id on
     * persist.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(getId()).toHashCode();
    }

    /**
     * Sorts ascending by dataUtworzenia. If either date is null, Date.after throws
     * NullPointerException. For example, a document created one day after o returns 1. The result
     * is 0 for documents created on the same day even if their ids differ, so a TreeSet keeps only
     * one of them.
     */
    @Override
    public int compareTo(Pismo o) {
        if (dataUtworzenia.after(o.getDataUtworzenia())) {
            return 1;
        }

        if (dataUtworzenia.before(o.getDataUtworzenia())) {
            return -1;
        }
        if (dataUtworzenia.equals(o.getDataUtworzenia())) {
            return 0;
        }
        // For two non-null plain Dates, one of after, before or equals always holds, so this throw
        // is reached only if those three checks disagree.
        throw new IllegalStateException();
    }

    /**
     * @return the numer
     */
    public String getNumer() {
        return numer;
    }

    /**
     * @param numer the numer to set
     */
    public void setNumer(String numer) {
        this.numer = numer;
    }

    /**
     * @return the dataDoreczenia
     */
    public Date getDataDoreczenia() {
        return dataDoreczenia;
    }

    /**
     * @param dataDoreczenia the dataDoreczenia to set
     */
    public void setDataDoreczenia(Date dataDoreczenia) {
        this.dataDoreczenia = dataDoreczenia;
    }

    /**
     * @return the dataUtworzenia
     */
    public Date getDataUtworzenia() {
        return dataUtworzenia;
    }

    /**
     * @param dataUtworzenia the dataUtworzenia to set
     */
    public void setDataUtworzenia(Date dataUtworzenia) {
        this.dataUtworzenia = dataUtworzenia;
    }

    /**
     * The id, dates and associations are left null, so dataUtworzenia must be set before the
     * instance takes part in compareTo.
     */
    public Pismo(String tresc, String uwagi, String nazwa, Osoba osoba) {
        this.tresc = tresc;
        this.uwagi = uwagi;
        this.nazwa = nazwa;
        this.osoba = osoba;
    }

    public SzablonPisma getSzablonPisma() {
        return szablonPisma;
    }

    public void setSzablonPisma(SzablonPisma szablonPisma) {
        this.szablonPisma = szablonPisma;
    }

    /**
     * This is a transient Boolean, so it can be null as well as true or false.
     */
    public Boolean getNrPismaWl() {
        return nrPismaWl;
    }

    public void setNrPismaWl(Boolean nrPismaWl) {
        this.nrPismaWl = nrPismaWl;
    }

    /**
     * @return the pracownik
     */
    public Pracownik getPracownik() {
        return pracownik;
    }

    /**
     * @param pracownik the pracownik to set
     */
    public void setPracownik(Pracownik pracownik) {
        this.pracownik = pracownik;
    }

    public Wniosek getWniosek() {
        return wniosek;
    }

    public WniosekEnergetyczny getWniosekEnergetyczny() {
        return wniosekEnergetyczny;
    }

    public Czynnosc getCzynnosc() {
        return czynnosc;
    }

    public void setCzynnosc(Czynnosc czynnosc) {
        this.czynnosc = czynnosc;
    }

    public void setWniosek(Wniosek wniosek) {
        this.wniosek = wniosek;
    }

    public void setWniosekEnergetyczny(WniosekEnergetyczny wniosekEnergetyczny) {
        this.wniosekEnergetyczny = wniosekEnergetyczny;
    }

    public SzablonPisma.TypPisma getTyp() {
        return typ;
    }

    public void setTyp(SzablonPisma.TypPisma typ) {
        this.typ = typ;
    }

    public Zarzadca getZarzadca() {
        return zarzadca;
    }

    public void setZarzadca(Zarzadca zarzadca) {
        this.zarzadca = zarzadca;
    }

    public Lista getLista() {
        return lista;
    }

    public void setLista(Lista lista) {
        this.lista = lista;
    }
}
