/*
 * Maps an application row of the WNIOSEK table together with its decisions, parameters and linked
 * people, and adds in-memory helpers over the decision list. Decisions load lazily with the
 * highest nr first. getAktualnaDecyzja caches the head of that list, while getDecyzjeAsc sorts the
 * very same list in place, so which decision becomes current depends on which of the two is called
 * first. Identity in equals and hashCode rests on id alone, and compareTo orders applications by
 * dataDnia with null dates first.
 */
package pl.ixranix.mieszkanie.migration.update20120401harmonogram;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Type;

/**
 * Encja JPA wniosku.
 * <p>
 * Metoda getAktualnaDecyzja() zwraca pole aktualnaDecyzja, a jeśli to pole
 * jest puste, przepisuje do niego pierwszą decyzję z listy i ją zwraca.
 * Metoda getDecyzjeAsc() zwraca listę decyzji posortowaną według porządku
 * naturalnego decyzji. Metoda compareTo() porównuje wnioski po dacie dnia,
 * malejąco.
 */
@NamedQueries({

    // The parameter goes through LIKE, so a caller may pass a pattern with % or _ and get several
    // rows back; getSingleResult on such a pattern can fail when more than one number matches.
    @NamedQuery(name = "getWniosekByNumer", query = "SELECT w FROM Wniosek w WHERE w.numer like :numer")
})
@Entity
@Table(name = "WNIOSEK")
public class Wniosek implements Serializable, Comparable<Wniosek> {

    // Fixed value keeps serialized instances readable as long as it stays unchanged.
    private static final long serialVersionUID = 201346290314069954L;
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "wniosekidgen")
    @SequenceGenerator(name = "wniosekidgen", sequenceName = "wniosekidgen", allocationSize = 1)
    private Integer id;
    @Column(name = "NUMER")
    private String numer;
    // Persisting, merging, removing or refreshing a wniosek does the same to its decisions. The
    // list starts empty rather than null, and on load index 0 holds the decision with the highest
    // nr.
    @OneToMany(mappedBy = "wniosek", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
    @OrderBy(value = "nr desc")
    private List<Decyzja> decyzje = new ArrayList<Decyzja>();
    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_DNIA")
    private Date dataDnia;
    @Column(name = "ILOSC_OSOB")
    private Integer iloscOsob;
    @Column(name = "ILOSC_NIEPELN")
    private Integer iloscNiepeln;
    // The parameters are persisted, merged and removed together with this wniosek.
    @OneToOne(cascade = {CascadeType.PERSIST, CascadeType.REMOVE, CascadeType.MERGE})
    @JoinColumn(name = "PARAMETRY_ID")
    private Parametry parametry;
    // Only refresh cascades, so the osoba must already be persisted before a wniosek that refers
    // to it is saved.
    @ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "OSOBA_ID")
    private Osoba osoba;
    @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "PRACOWNIK_ID")
    private Pracownik pracownik;
    @Column(name = "TYTUL_PRAWNY")
    private String tytulPrawny;
    @Column(name = "POW_POKOI_KUCHNI")
    private Double powPokoiKuchni;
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
    @Column(name = "WYDATKI")
    private Double wydatki;
    @Column(name = "CENA_KWH")
    private Double cenaKWH;
    // Unlike the four flags above, this one has no onezeroboolean type and uses the default
    // Boolean mapping.
    @Column(name = "AKTYWNY")
    private Boolean aktywny;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ZARZADCA_ID")
    private Zarzadca zarzadca;
    @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "ZARZADCA_ADMIN_ID")
    private ZarzadcaAdministrator zarzadcaAdministrator;
    // Not persisted; once getDecyzjeAsc runs it refers to the same list object as decyzje, not a
    // copy.
    @Transient
    List<Decyzja> decyzjeAsc;
    // Not persisted; cache filled lazily by getAktualnaDecyzja or set directly.
    @Transient
    Decyzja aktualnaDecyzja;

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

    // On the first call it aliases decyzje and then sorts on every call, so the persistent list
    // itself is reordered by Decyzja's natural order. Example: decisions loaded as nr 3, 2, 1;
    // after this call decyzje reads in natural order, and a first call to getAktualnaDecyzja made
    // afterwards takes the head of that order instead of nr 3.
    public List<Decyzja> getDecyzjeAsc() {
        if (decyzjeAsc == null) {
            decyzjeAsc = decyzje;
        }
        Collections.sort(decyzjeAsc);
        return decyzjeAsc;
    }

    // Passing another list here stops sorting from touching decyzje.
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

    public Pracownik getPracownik() {
        return pracownik;
    }

    public void setPracownik(Pracownik pracownik) {
        this.pracownik = pracownik;
    }

    public String getTytulPrawny() {
        return tytulPrawny;
    }

    public void setTytulPrawny(String tytulPrawny) {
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

    public Zarzadca getZarzadca() {
        return zarzadca;
    }

    public void setZarzadca(Zarzadca zarzadca) {
        this.zarzadca = zarzadca;
    }

    public ZarzadcaAdministrator getZarzadcaAdministrator() {
        return zarzadcaAdministrator;
    }

    public void setZarzadcaAdministrator(ZarzadcaAdministrator zarzadcaAdministrator) {
        this.zarzadcaAdministrator = zarzadcaAdministrator;
    }

    public Boolean getAktywny() {
        return aktywny;
    }

    public void setAktywny(Boolean aktywny) {
        this.aktywny = aktywny;
    }

    @Override
    public int hashCode() {
        // Hashes only id, so an unsaved wniosek hashes to 0 and its hash changes once the sequence
        // assigns an id; a hash-based set holding it across the first persist would file it under
        // the old hash.
        int hash = 0;
        hash += (getId() != null ? getId().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Wniosek)) {
            return false;
        }
        Wniosek other = (Wniosek) object;
        // Ids are compared by reference first and then by equals, so two Integer objects with the
        // same value still match. When both ids are null the first test is false and the method
        // returns true, so any two unsaved applications count as equal.
        if ((this.getId() != other.getId() && (this.getId() == null || !this.getId().equals(other.getId())))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "Wniosek[id=" + getId() + "]";
    }

    @Override
    public int compareTo(Wniosek w) {
        // A null argument sorts after this; a null dataDnia sorts before any date; otherwise the
        // reversed comparison puts newer dates first. Example: this on 2012-03-01 and w on
        // 2012-01-01 gives a negative result, so this comes first.
        if (w == null) {
            return -1;
        } else if (w.getDataDnia() == null) {
            return dataDnia == null ? 0 : 1;
        } else if (dataDnia == null) {
            return -1;
        }
        return w.getDataDnia().compareTo(getDataDnia());
    }

    public Decyzja getAktualnaDecyzja() {
        // Once filled, the cache is not updated when decyzje changes; only the setter replaces it.
        // With a null or empty list it returns null and tries again on the next call.
        if (aktualnaDecyzja == null) {
            if (decyzje != null && !decyzje.isEmpty()) {
                aktualnaDecyzja = decyzje.get(0);
            }
        }
        return aktualnaDecyzja;
    }

    public void setAktualnaDecyzja(Decyzja aktualnaDecyzja) {
        this.aktualnaDecyzja = aktualnaDecyzja;
    }
}
