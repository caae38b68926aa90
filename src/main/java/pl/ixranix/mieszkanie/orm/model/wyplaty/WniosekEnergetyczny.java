/*
 * JPA entity for one energy-allowance application, stored in WNIOSEK_ENERGETYCZNY. It links the
 * application to a person, an invoice, an employee, up to two Decyzja records, its own parameters
 * and metric, and its lists of energy decisions and Czynnosc entries. Fields marked @Transient are
 * never stored and stay at their defaults until code sets them. compareTo sorts applications
 * newest entry date first, then by number. After each load, setUpOgraniczonaEdycja flags editing
 * as restricted once any energy decision is linked.
 */
package pl.ixranix.mieszkanie.orm.model.wyplaty;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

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
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.PostLoad;
import javax.persistence.SequenceGenerator;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Type;

import pl.ixranix.common.util.AlphanumComparator;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.metryka.Czynnosc;
import pl.ixranix.mieszkanie.orm.model.metryka.Metryka;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.ustawienia.ParametryEnergetyczne;

/**
 * Named mapping so native SQL queries can return rows as fully managed WniosekEnergetyczny
 * entities.
 */
@SqlResultSetMapping(name = "findWnioskiEnergetyczne", entities = {@EntityResult(entityClass = WniosekEnergetyczny.class)})
@Entity
@Table(name = "WNIOSEK_ENERGETYCZNY")
public class WniosekEnergetyczny implements Serializable, Comparable<WniosekEnergetyczny> {

    // Static and shared by every compareTo call; it orders numbers only when entry dates are
    // equal.
    private static final Comparator<String> localizedAlphanumComparator = new AlphanumComparator();

    private static final long serialVersionUID = -8167324305684058446L;

    // Ids come from a database sequence, and allocationSize 1 means each insert takes exactly one
    // value from it.
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "wniosekenidgen")
    @SequenceGenerator(name = "wniosekenidgen", sequenceName = "wniosekenidgen", allocationSize = 1)
    private Integer id;
    
    @Column(name = "NUMER")
    private String numer;
    
    // Only REFRESH cascades, so refreshing this application also reloads the person, but the
    // person must already be saved on its own.
    @ManyToOne(cascade = {CascadeType.REFRESH})
    @JoinColumn(name = "OSOBA_ID")
    private Osoba osoba;
    
    @ManyToOne(cascade = {CascadeType.REFRESH})
    @JoinColumn(name = "FAKTURA_ID")
    private FakturaZaEnergie faktura;
    
    // Loaded on first access, which needs an open persistence session at that moment.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PRACOWNIK_ID")
    private Pracownik pracownik;
    
    @ManyToOne
    @JoinColumn(name = "DECYZJA_ID")
    private Decyzja decyzja;
    
    @OneToOne
    @JoinColumn(name = "DRUGA_DECYZJA_ID")
    private Decyzja drugaDecyzjaDM;
    
    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_WPROWADZENIA")
    private Date dataWprowadzenia;
    
    @Column(name = "CENA_KWH")
    private BigDecimal cenaKwh;
    
    // Not stored; null until some caller sets it.
    @Transient
    private Boolean nrWnioskuWl;
    
    // Inverse side: the foreign key lives in DecyzjaEnergetyczna.wniosek, so adding to this list
    // alone does not link a decision. On load the list is sorted newest first by dataUtworzenia.
    @OneToMany(mappedBy = "wniosek")
    @OrderBy("dataUtworzenia desc")
    private List<DecyzjaEnergetyczna> decyzjeEnergetyczne;
    
    // Kept in the column as a number 0/1 through the onezeroboolean type registered in this
    // package's package-info.
    @Column(name = "CZY_AKTYWNY")
    @Type(type = "onezeroboolean")
    private boolean czyAktywny;
    
    @Column(name = "UWAGI")
    private String uwagi;
    
    @Column(name = "NR_DEC_DM_Z_POZA_SYS")
    private String numerDecyzjiDMZPozaSystemu;
    
    @Column(name = "IL_OS_Z_DECDM_Z_POZA_SYS")
    private Integer liczbaOsobZDecyzjiDMZPozaSystemu;

    // The parameters row is saved, merged and deleted together with this application.
    @OneToOne(cascade = {CascadeType.PERSIST, CascadeType.REMOVE, CascadeType.MERGE})
    @JoinColumn(name = "PARAMETRY_ENERGETYCZNE_ID")
    private ParametryEnergetyczne parametry;

    // Metryka owns the foreign key via its wniosekEnergetyczny field; every cascade except DETACH
    // reaches it.
    @OneToOne(mappedBy = "wniosekEnergetyczny", cascade = {CascadeType.REMOVE, CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH})
    private Metryka metryka;

    @Override
    public int compareTo(WniosekEnergetyczny w) {
        // Dates are compared first, with null treated as smallest, then numbers, and the sign is
        // flipped. A later entry date gives a positive chain result, negated to negative, so the
        // later application sorts first and null dates sort last.
        return ComparisonChain.start()
                .compare(getDataWprowadzenia(), w.getDataWprowadzenia(), Ordering.natural().nullsFirst())
                .compare(getNumer(), w.getNumer(), Ordering.from(localizedAlphanumComparator).nullsFirst())
                .result() * -1;
    }

    // Starts as an empty list so a new application can collect actions before it is saved; the
    // actions are stored and removed with it.
    @OneToMany(mappedBy = "wniosekEnergetyczny", fetch = FetchType.LAZY, cascade = {CascadeType.REMOVE, CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH})
    private List<Czynnosc> czynnosci = new ArrayList<>();

    @Transient
    private DecyzjaEnergetyczna aktualnaDecyzja;
    
    @Column(name = "LICZBA_OSOB")
    private Integer liczbaOsob;
    
    // Not stored; recomputed by setUpOgraniczonaEdycja on every load.
    @Transient
    private boolean ograniczonaEdycja;

    public ParametryEnergetyczne getParametry() {
        return parametry;
    }

    public void setParametry(ParametryEnergetyczne parametry) {
        this.parametry = parametry;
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

    public Osoba getOsoba() {
        return osoba;
    }

    public void setOsoba(Osoba osoba) {
        this.osoba = osoba;
    }

    public FakturaZaEnergie getFaktura() {
        return faktura;
    }

    public void setFaktura(FakturaZaEnergie faktura) {
        this.faktura = faktura;
    }

    public Pracownik getPracownik() {
        return pracownik;
    }

    public void setPracownik(Pracownik pracownik) {
        this.pracownik = pracownik;
    }

    public Decyzja getDecyzja() {
        return decyzja;
    }

    public void setDecyzja(Decyzja decyzja) {
        this.decyzja = decyzja;
    }

    public Date getDataWprowadzenia() {
        return dataWprowadzenia;
    }

    public void setDataWprowadzenia(Date dataWprowadzenia) {
        this.dataWprowadzenia = dataWprowadzenia;
    }

    public BigDecimal getCenaKwh() {
        return cenaKwh;
    }

    public void setCenaKwh(BigDecimal cenaKwh) {
        this.cenaKwh = cenaKwh;
    }

    public Boolean getNrWnioskuWl() {
        return nrWnioskuWl;
    }

    public void setNrWnioskuWl(Boolean nrWnioskuWl) {
        this.nrWnioskuWl = nrWnioskuWl;
    }

    public List<DecyzjaEnergetyczna> getDecyzjeEnergetyczne() {
        return decyzjeEnergetyczne;
    }

    public void setDecyzjeEnergetyczne(List<DecyzjaEnergetyczna> decyzjeEnergetyczne) {
        this.decyzjeEnergetyczne = decyzjeEnergetyczne;
    }

    public boolean getCzyAktywny() {
        return czyAktywny;
    }

    public void setCzyAktywny(boolean czyAktywny) {
        this.czyAktywny = czyAktywny;
    }

    public Metryka getMetryka() {
        return metryka;
    }

    public void setMetryka(Metryka metryka) {
        this.metryka = metryka;
    }

    public List<Czynnosc> getCzynnosci() {
        return czynnosci;
    }

    public void setCzynnosci(List<Czynnosc> czynnosci) {
        this.czynnosci = czynnosci;
    }

    public DecyzjaEnergetyczna getAktualnaDecyzja() {
        return aktualnaDecyzja;
    }

    public void setAktualnaDecyzja(DecyzjaEnergetyczna aktualnaDecyzja) {
        this.aktualnaDecyzja = aktualnaDecyzja;
    }

    public Decyzja getDrugaDecyzjaDM() {
        return drugaDecyzjaDM;
    }

    public void setDrugaDecyzjaDM(Decyzja drugaDecyzjaDM) {
        this.drugaDecyzjaDM = drugaDecyzjaDM;
    }

    public String getUwagi() {
        return uwagi;
    }

    public void setUwagi(String uwagi) {
        this.uwagi = uwagi;
    }

    public String getNumerDecyzjiDMZPozaSystemu() {
        return numerDecyzjiDMZPozaSystemu;
    }

    public void setNumerDecyzjiDMZPozaSystemu(String numerDecyzjiDMZPozaSystemu) {
        this.numerDecyzjiDMZPozaSystemu = numerDecyzjiDMZPozaSystemu;
    }

    public Integer getLiczbaOsobZDecyzjiDMZPozaSystemu() {
        return liczbaOsobZDecyzjiDMZPozaSystemu;
    }

    public void setLiczbaOsobZDecyzjiDMZPozaSystemu(Integer liczbaOsobZDecyzjiDMZPozaSystemu) {
        this.liczbaOsobZDecyzjiDMZPozaSystemu = liczbaOsobZDecyzjiDMZPozaSystemu;
    }

    public Integer getLiczbaOsob() {
        return liczbaOsob;
    }

    public void setLiczbaOsob(Integer liczbaOsob) {
        this.liczbaOsob = liczbaOsob;
    }

    public boolean isOgraniczonaEdycja() {
        return ograniczonaEdycja;
    }

    public void setOgraniczonaEdycja(boolean ograniczonaEdycja) {
        this.ograniczonaEdycja = ograniczonaEdycja;
    }
    
    // Runs after the entity is loaded; reading decyzjeEnergetyczne here initializes that
    // collection. The flag is not updated if decisions are added or removed later in the same
    // session.
    @PostLoad
    public void setUpOgraniczonaEdycja () {
        // Reset first, then set to true only when at least one energy decision is linked.
        ograniczonaEdycja = false;
        if (!getDecyzjeEnergetyczne().isEmpty()) {
            ograniczonaEdycja = true;
        }
    }
}
