/*
 * Models one payout item on a payment list as a JPA entity, built from either a housing
 * application (Wniosek) or an energy application (WniosekEnergetyczny). Each constructor does the
 * same steps: it copies the list's period and payee settings, and snapshots the names, ID numbers
 * and copied addresses of whoever is paid. It then picks an account number from the person,
 * manager, administrator, landlord or energy supplier, sets the status and arrears flag, sums the
 * given components into kwota, and finally runs a length check. Problems are collected in the
 * passed Stripes ValidationErrors rather than thrown. The one exception is the missing manager or
 * administrator account in the housing constructor, which also throws CreatePozycjaListyException.
 * After loading, per-kind totals and postal fees come from database formulas, and decisions and
 * months are derived lazily from the components.
 */
package pl.ixranix.mieszkanie.orm.model.wyplaty;

import com.google.common.base.Strings;
import com.google.common.collect.BiMap;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.Ordering;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import net.sourceforge.stripes.validation.LocalizableError;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.ValidationErrors;

import org.hibernate.annotations.Formula;

import pl.ixranix.mieszkanie.orm.model.DostawcaEnergii;
import pl.ixranix.mieszkanie.orm.model.Konto;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.ZarzadcaAdministrator;
import pl.ixranix.mieszkanie.orm.model.adres.Adres;
import pl.ixranix.mieszkanie.orm.model.typyDanych.Pesel;
import pl.ixranix.mieszkanie.utils.LocalDates;
import pl.ixranix.mieszkanie.utils.Validator;
import pl.ixranix.mieszkanie.utils.exception.CreatePozycjaListyException;

/**
 * Returns every stored item with no filter or ordering, so callers that need one list's items must
 * filter or sort themselves.
 */
@NamedQueries({
    @NamedQuery(name = "getPozycjeListy", query = "SELECT p FROM PozycjaListy p")})
@Entity
@Table(name = "POZYCJA_LISTY")
public class PozycjaListy implements Serializable, Comparable<PozycjaListy> {

	

	// Not stored by ordinal or name: the status column holds the integer paired with each constant
	// in STATUSY, so reordering these constants does not change stored data but editing STATUSY
	// does.
	public enum Status {
		NIE_ZREALIZOWANO, ZREALIZOWANO, ANULOWANO, ANULOWANO_Z_PRZENIESIENIEM;
	}
	
	/**
	 * Mapa ze statusami pozycji listy pozycji.
	 */
	public static final BiMap<Status, Integer> STATUSY = new ImmutableBiMap.Builder<Status, Integer>().put(Status.ANULOWANO, 53).put(Status.ANULOWANO_Z_PRZENIESIENIEM, 51).put(Status.NIE_ZREALIZOWANO, 52).put(Status.ZREALIZOWANO, 50).build();

	private static final long serialVersionUID = -1715917830097008736L;
	// Null until the entity is persisted; allocationSize 1 means one sequence call per insert.
	// equals and hashCode depend on this value, so an unsaved item hashes differently once it gets
	// an id.
	@Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pozycjalistyidgen")
    @SequenceGenerator(name = "pozycjalistyidgen", sequenceName = "pozycjalistyidgen", allocationSize = 1)
    private Integer id;
	
    // Only REFRESH cascades, so persisting or merging an item never saves or updates its list; the
    // list must already be managed.
    @ManyToOne(cascade={CascadeType.REFRESH})
    @JoinColumn(name = "LISTA_ID")
    private Lista lista;

    // Holds a code taken from STATUSY, not an enum ordinal; turn it back into a Status with
    // STATUSY.inverse().get(status), which yields null for an unknown code.
    @Column(name = "STATUS")
    private Integer status;
    
    // The foreign key lives on SkladnikPozycji's pozycjaListy field (mappedBy), so adding a
    // component to this list alone does not link it in the database. Components are loaded eagerly
    // with the item, and persisting the item cascades PERSIST and MERGE to them.
    @OneToMany(mappedBy = "pozycjaListy", cascade = {CascadeType.DETACH, CascadeType.REFRESH, CascadeType.MERGE, CascadeType.PERSIST}, fetch = FetchType.EAGER)
    private List<SkladnikPozycji> skladniki;
   
    // Treated as zero-based by both constructors, which add one when building dataDnia.
    @Column(name = "MIESIAC")
    private Integer miesiac;
    
    @Column(name = "ROK")
    private Integer rok;

    @Column(name = "WYPLATA_ZA")
    private Integer wyplataZa;

    // Code of who is paid; getWyplataDlaEnum maps it through SkladnikPozycji.Dla, and the energy
    // constructor switches on its raw values 0, 1 and 2.
    @Column(name = "WYPLATA_DLA")
    private Integer wyplataDla;

    // Sum of component amounts at construction time; it is not recomputed when skladniki changes
    // later, unlike the formula totals below, which are read from the database.
    @Column(name = "KWOTA")
    private Double kwota;
    
    // Hibernate formula, filled by the database on load with the sum of this item's component
    // amounts of kind 0; kinds 1, 2 and 3 feed the next three fields. SQL SUM over no rows gives
    // null, so an item with no components of a kind reads null, not zero. Setters only change the
    // in-memory value; formulas are never written back.
    @Formula(value = "(select sum(sk.kwota) from skladnik_pozycji sk where sk.pozycja_listy_id = id and sk.rodzaj = 0)")
    private BigDecimal ryczalt;
    
    @Formula(value = "(select sum(sk.kwota) from skladnik_pozycji sk where sk.pozycja_listy_id = id and sk.rodzaj = 1)")
    private BigDecimal dodatek;
    
    @Formula(value = "(select sum(sk.kwota) from skladnik_pozycji sk where sk.pozycja_listy_id = id and sk.rodzaj = 2)")
    private BigDecimal dodatekEnergetyczny;
    
    @Formula(value = "(select sum(sk.kwota) from skladnik_pozycji sk where sk.pozycja_listy_id = id and sk.rodzaj = 3)")
    private BigDecimal dodatekDoCzynszu;

    // Arrears flag derived from the list kind: 0, 1 or 2 as set in the constructors.
    @Column(name = "ZALEGLA")
    private Integer zalegla;

    @Column(name = "ZALEGLA_OPIS")
    private String zaleglaOpis;

    // Set by the constructors to the 15th of the month after the zero-based miesiac shifts by one,
    // and used as the only sort key in compareTo.
    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_DNIA")
    private Date dataDnia;
    
    // Constructors assign a new Adres copied from the source, so this item owns its address row;
    // REMOVE cascades deletion of that copy only, never the person's own address.
    @OneToOne(cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REMOVE})
    @JoinColumn(name = "ADRES_ID")
    private Adres adres;

    @Column(name = "OSOBA_NUMER")
    private String osobaNumer;

    @Column(name = "OSOBA_IMIE")
    private String osobaImie;

    @Column(name = "OSOBA_NAZWISKO")
    private String osobaNazwisko;

    @Column(name = "OSOBA_NR_DOWODU")
    private String osobaNrDowodu;

    @Column(name = "OSOBA_PESEL")
    private String osobaPesel;

    @Column(name = "UPOW_IMIE")
    private String upowImie;

    @Column(name = "UPOW_NAZWISKO")
    private String upowNazwisko;

    @Column(name = "UPOW_NR_DOWODU")
    private String upowNrDowodu;
    
    // The embedded Pesel's numer property is stored in UPOWPESEL_NUMER so it does not collide with
    // other Pesel columns.
    @Embedded
    @AttributeOverride(name = "numer", column = @Column(name = "UPOWPESEL_NUMER"))
    private Pesel upowPesel;
    
    @OneToOne(cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REMOVE})
    @JoinColumn(name = "UPOW_ADRES_ID")
    private Adres upowAdres;
    
    // Account used for payment; left null when no rule in the constructors picks one, for example
    // on cash lists.
    @Column(name="NR_KONTA")
    private String nrKonta;
    
    // Starts as the person's sub-account; the manager branch may set it again from the same
    // source.
    @Column(name="NR_SUBKONTA")
    private String nrSubkonta;
    
    @Column(name = "KARTA_PRZEDPLACONA")
	private String kartaPrzedplacona;
	
   	@Column(name = "ZARZADCA_NAZWA")
	private String zarzadcaNazwa;
    
   	@Column(name = "ZARZADCA_ADMIN_NAZWA")
   	private String zarzadcaAdminNazwa;
   	
   	// Read on load from a single matching row, rounded to two decimals; null when there is no row.
   	// The next field reads the discounted amount the same way.
   	@Formula("(select round(vp.kwota_oplaty,2) from pozycja_listy_opl_poczt vp where vp.pozycja_listy_id = id)")
	private BigDecimal oplataPocztowa;
   	
   	@Formula("(select round(vp.kwota_oplaty_po_rabacie,2) from pozycja_listy_opl_poczt vp where vp.pozycja_listy_id = id)")
   	private BigDecimal oplataPocztowaPoRabacie;
	
	// For energy items paid to a supplier, this slot holds a copy of the supplier's address rather
	// than a manager's.
	@OneToOne(cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REMOVE})
	@JoinColumn(name = "ADRES_ZARZADCA_ID")
	private Adres adresZarzadca;
	
	// These many-to-one references cascade REFRESH only, so they must point at entities that
	// already exist; the item also keeps text snapshots such as zarzadcaNazwa.
	@ManyToOne(cascade = {CascadeType.REFRESH})
	@JoinColumn(name="zarzadca_id")
	private Zarzadca zarzadca;

	@ManyToOne(cascade = {CascadeType.REFRESH})
	@JoinColumn(name="osoba_id")
	private Osoba osoba;
	
	@ManyToOne(cascade = {CascadeType.REFRESH})
	@JoinColumn(name="zarzadca_admin_id")
	private ZarzadcaAdministrator zarzadcaAdministrator;
	
	@ManyToOne(cascade = {CascadeType.REFRESH})
	@JoinColumn(name="DOSTAWCA_ENERGII_ID")
	private DostawcaEnergii dostawcaEnergii;
	
	@Column(name="NUMER_KONTA_U_DOSTAWCY")
	private String numerKontaUDostawcyEnergii;
	
	// Transient fields are never persisted; the decision and month lists act as lazily filled
	// caches built from skladniki.
	@Transient
	private BigDecimal kwotaOplpoczt;
	@Transient
	private BigDecimal kwotaOplPocztPoRabacie;
	
	@Transient
	private List<Decyzja> decyzje;
	
	@Transient
	private List<DecyzjaEnergetyczna> decyzjeEnergetyczne;
	
	@Transient
	private Decyzja najnowszaDecyzja;
	@Transient
	private List<Date> miesiace;
	
	@Transient
	private Object decyzja;
	
	
	// No-argument constructor needed by JPA to create instances when loading; it leaves every
	// field null.
	public PozycjaListy(){
	}

    // Builds an item for a housing application. The payee depends on the list's wyplataDla: the
    // applicant, the applicant's manager or administrator, or the landlord. Errors are added to
    // errors; only a missing manager or administrator account on a transfer list also throws.
    public PozycjaListy(Wniosek wniosek, Lista lista, Collection<SkladnikPozycji> skladnikiPoz, ValidationErrors errors, boolean czyRealizowacAutomatycznieGotowkoweListy) throws CreatePozycjaListyException {
        this.miesiac = lista.getMiesiac();
        this.rok = lista.getRok();
        this.wyplataZa = lista.getWyplataZa();
        this.wyplataDla = lista.getWyplataDla();
        this.lista = lista;
        // Example: rok from the list and miesiac 4 give month 5, day 15. A miesiac of 12 or more
        // would make LocalDate.of throw DateTimeException.
        this.dataDnia = LocalDates.toDate(LocalDate.of(rok, miesiac + 1, 15));
        this.osoba = wniosek.getOsoba();
        this.osobaNumer = wniosek.getOsoba().getNumer();
        this.osobaImie = wniosek.getOsoba().getImie();
        this.osobaNazwisko = wniosek.getOsoba().getNazwisko();
        this.osobaNrDowodu = wniosek.getOsoba().getNrDowodu();
        this.osobaPesel = wniosek.getOsoba().getPesel();
        this.nrSubkonta = wniosek.getOsoba().getSubkonto();
		this.kartaPrzedplacona = wniosek.getOsoba().getKartaPrzedplacona();
        // Copies the address so deleting this item, which cascades REMOVE, cannot delete the
        // person's address.
        this.adres = new Adres(wniosek.getOsoba().getAdres());
        // Authorised-person data is copied here only for lists paid to the applicant; the manager
        // branch below fills the same fields from the administrator or manager.
        if (lista.getWyplataDlaEnum().equals(SkladnikPozycji.Dla.WNIOSKODAWCY)){
            if (wniosek.getOsoba().getUpowAdres() != null){
                this.upowAdres = new Adres(wniosek.getOsoba().getUpowAdres());
            }
            this.upowImie = wniosek.getOsoba().getUpowImie();
            this.upowNazwisko = wniosek.getOsoba().getUpowNazwisko();
            this.upowNrDowodu = wniosek.getOsoba().getUpowNrDowodu();
            this.upowPesel = wniosek.getOsoba().getUpowPesel();
        }
        // The applicant's own account is used only when the list is both a transfer list and paid
        // to the applicant; otherwise nrKonta stays null unless a later branch sets it.
        if (lista.getSposobRealizacjiEnum().equals(SkladnikPozycji.SposobWyplaty.PRZELEW) && lista.getWyplataDlaEnum().equals(SkladnikPozycji.Dla.WNIOSKODAWCY) && wniosek.getOsoba().getKonto() != null){
            setNrKonta(wniosek.getOsoba().getKonto().getNumer());
        }
        // When the person has no manager, this branch does nothing and the item keeps only the
        // applicant's data, with no error added.
        if (lista.getWyplataDlaEnum().equals(SkladnikPozycji.Dla.ZARZADCY)){
            if (wniosek.getOsoba().getZarzadca() != null){
                this.zarzadca = wniosek.getOsoba().getZarzadca();
                this.adresZarzadca = new Adres(wniosek.getOsoba().getZarzadca().getAdres());
                zarzadcaNazwa = wniosek.getOsoba().getZarzadca().getNazwa();
                // An administrator, when present, takes precedence over the manager for
                // authorised-person data, account and prepaid card; the manager's name and address
                // are still recorded.
                if (wniosek.getOsoba().getZarzadcaAdministrator() != null){
                    this.zarzadcaAdministrator = wniosek.getOsoba().getZarzadcaAdministrator();
                    this.zarzadcaAdminNazwa = wniosek.getOsoba().getZarzadcaAdministrator().getTytul();
                    if (wniosek.getOsoba().getZarzadcaAdministrator().getUpowAdres() != null){
                        this.upowAdres = new Adres(wniosek.getOsoba().getZarzadcaAdministrator().getUpowAdres());
                    }
                    this.upowImie = wniosek.getOsoba().getZarzadcaAdministrator().getUpowImie();
                    this.upowNazwisko = wniosek.getOsoba().getZarzadcaAdministrator().getUpowNazwisko();
                    this.upowNrDowodu = wniosek.getOsoba().getZarzadcaAdministrator().getUpowNrDowodu();
                    this.upowPesel = wniosek.getOsoba().getZarzadcaAdministrator().getUpowPesel();
                    // An account is demanded only on transfer lists where the person has no
                    // sub-account; with a sub-account, the one copied earlier from the person is
                    // kept and nrKonta stays null.
                    if (lista.getSposobRealizacji().equals(SkladnikPozycji.SposobWyplaty.PRZELEW.getVal()) && wniosek.getOsoba().getSubkonto()==null){
                        if (wniosek.getOsoba().getZarzadcaAdministrator().getKonto() == null){
                            // The error is recorded before throwing so the caller can show it;
                            // spaces are removed from the id text in the message.
                            errors.addGlobalError(new SimpleError("Brak konta u zarządcy administratora ID: " + wniosek.getOsoba().getZarzadcaAdministrator().getId().toString().replace(" ", "") + " Nazwa: " + wniosek.getOsoba().getZarzadcaAdministrator().getNazwa()));
                            throw new CreatePozycjaListyException();
                        }
                        else{
                            this.nrKonta = wniosek.getOsoba().getZarzadcaAdministrator().getKonto().getNumer();
                        }
                    }
                // Overwrites the person's prepaid card copied earlier with the administrator's
                // value, even when that value is null.
                this.kartaPrzedplacona = wniosek.getOsoba().getZarzadcaAdministrator().getKartaPrzedplacona();
                }
                else{
                    if (wniosek.getOsoba().getZarzadca().getUpowAdres() != null){
                        this.upowAdres = new Adres(wniosek.getOsoba().getZarzadca().getUpowAdres());
                    }
                    this.upowImie = wniosek.getOsoba().getZarzadca().getUpowImie();
                    this.upowNazwisko = wniosek.getOsoba().getZarzadca().getUpowNazwisko();
                    this.upowNrDowodu = wniosek.getOsoba().getZarzadca().getUpowNrDowodu();
                    this.upowPesel = wniosek.getOsoba().getZarzadca().getUpowPesel();
                    // Same account rule as the administrator branch, except that the sub-account
                    // is written again explicitly when present.
                    if (lista.getSposobRealizacji().equals(SkladnikPozycji.SposobWyplaty.PRZELEW.getVal())){
                        if (wniosek.getOsoba().getSubkonto()==null)
                        {
                            if (wniosek.getOsoba().getZarzadca().getKonto() == null){
                                errors.addGlobalError(new SimpleError("Brak konta u zarządcy, ID: " + wniosek.getOsoba().getZarzadca().getId().toString().replace(" ", "") + " Nazwa: " + wniosek.getOsoba().getZarzadca().getNazwa()));
                                throw new CreatePozycjaListyException();
                            }
                            else{
                                this.nrKonta = wniosek.getOsoba().getZarzadca().getKonto().getNumer();
                            }
                        }
                        else {
                            this.nrSubkonta = wniosek.getOsoba().getSubkonto();
                        }
                    }
                    // As with the administrator, the manager's prepaid card replaces the person's.
                    this.kartaPrzedplacona = wniosek.getOsoba().getZarzadca().getKartaPrzedplacona();
                }
            }
        }
        else if (lista.getWyplataDlaEnum().equals(SkladnikPozycji.Dla.WYNAJMUJACEGO)){
            Osoba wynajmujacy = wniosek.getWynajmujacy();
            if (wynajmujacy != null){
                this.osoba = wynajmujacy;
                this.osobaNumer = wynajmujacy.getNumer();
                this.osobaImie = wynajmujacy.getImie();
                this.osobaNazwisko = wynajmujacy.getNazwisko();
                this.osobaNrDowodu = wynajmujacy.getNrDowodu();
                this.osobaPesel = wynajmujacy.getPesel();
                this.adres = new Adres(wynajmujacy.getAdres());
            }else{
                // A missing landlord is only reported; construction continues with the applicant's
                // data still in the person fields.
                errors.addGlobalError(new SimpleError("Brak informacji o wynajmującym u osoby : "+wniosek.getOsoba().getImie()+" "+wniosek.getOsoba().getNazwisko()+" [#id"+wniosek.getOsoba().getId()+"][#wniosek:"+wniosek.getId()+"]"));
            }
            Konto konto = wniosek.getIndywidualneKontoUWynajmujacego();
            // Only transfer lists need the landlord account; a missing account is reported without
            // throwing.
            if (lista.getSposobRealizacjiEnum().equals(SkladnikPozycji.SposobWyplaty.PRZELEW)){
                if (konto != null){
                    this.setNrKonta(konto.getNumer());
                }else{
                    errors.addGlobalError(new SimpleError("Brak informacji o koncie wynajmującego u osoby a lista na przelew: "+wniosek.getOsoba().getImie()+" "+wniosek.getOsoba().getNazwisko()+" [#id"+wniosek.getOsoba().getId()+"]"));
                }
            }
            
        }
        // Cash-type lists start as not yet paid unless automatic completion is on; all other
        // lists, and cash lists with the flag on, start as paid.
        if (czyRealizowacAutomatycznieGotowkoweListy == false && (lista.getSposobRealizacji().equals(SkladnikPozycji.SposobWyplaty.GOTOWKA.getVal()) || lista.getSposobRealizacji().equals(SkladnikPozycji.SposobWyplaty.W_KASIE.getVal()))){
        	this.status = STATUSY.get(Status.NIE_ZREALIZOWANO);
        }
        else {
        	this.status = STATUSY.get(Status.ZREALIZOWANO);
        }
        // Any list kind other than current or overdue is stored as 2.
        if (lista.getRodzaj().equals(RodzajListy.BIEZACA.getKod())) {
            this.zalegla = 0;
        } else if (lista.getRodzaj().equals(RodzajListy.ZALEGLA.getKod())) {
            this.zalegla = 1;
        } else {
            this.zalegla = 2;
        }
        // Components are copied into a new list in iteration order, and kwota becomes their sum.
        // Example: amounts 120.0 and 35.5 give 155.5, and an empty collection gives 0.0.
        this.kwota = 0d;
        this.skladniki = new ArrayList<>();
        for (SkladnikPozycji skladnik : skladnikiPoz) {
            this.kwota = this.kwota + skladnik.getKwota();
            skladniki.add(skladnik);
        }
        // Runs last so it checks the final values after every branch has overwritten names and
        // numbers.
        walidujSkladnikDoZapisu(errors, wniosek);
    }
    
    // Only records an error for each text field longer than its limit (340, 70, 28, 15 or 11
    // characters). It does not truncate values or throw, and null fields are skipped.
    private void walidujSkladnikDoZapisu(ValidationErrors errors, Wniosek wniosek) {
        if (this.zaleglaOpis!=null && this.zaleglaOpis.length()>340)
        {
            errors.addGlobalError(new SimpleError("Za długi string w polu zaległa_opis u osoby o id:"+wniosek.getOsoba().getId()));
        }
        if (this.osobaNumer!=null && this.osobaNumer.length()>70)
        {
            errors.addGlobalError(new SimpleError("Za długi string w polu osoba_numer u osoby o id:"+wniosek.getOsoba().getId()));
        }
        if (this.osobaImie!=null && this.osobaImie.length()>28)
        {
            errors.addGlobalError(new SimpleError("Za długi string na polu osoba_imie u osoby o id"+wniosek.getOsoba().getId()));
        }
        if (this.osobaNazwisko!=null && this.osobaNazwisko.length()>28)
        {
            errors.addGlobalError(new SimpleError("Za długi string na polu osoba_nazwisko u osoby o id"+wniosek.getOsoba().getId()));
        }
        if (this.osobaNrDowodu!=null && this.osobaNrDowodu.length()>15)
        {
            errors.addGlobalError(new SimpleError("Za długi string na polu osoba_nrDowodu u osoby o id"+wniosek.getOsoba().getId()));
        }
        if (this.osobaPesel!=null && this.osobaPesel.length()>11)
        {
            errors.addGlobalError(new SimpleError("Za długi string na polu osoba_pesel u osoby o id"+wniosek.getOsoba().getId()));
        }
        if (this.upowImie!=null && this.upowImie.length()>28)
        {
            errors.addGlobalError(new SimpleError("Za długi string na polu upow_imie u osoby o id"+wniosek.getOsoba().getId()));
        }
        if (this.upowNazwisko!=null && this.upowNazwisko.length()>28)
        {
            errors.addGlobalError(new SimpleError("Za długi string na polu upow_nazwisko u osoby o id"+wniosek.getOsoba().getId()));

        }
        if (this.upowNrDowodu!=null && this.upowNrDowodu.length()>15)
        {
            errors.addGlobalError(new SimpleError("Za długi string na polu upow_nrDowodu u osoby o id"+wniosek.getOsoba().getId()));
        }
    }
    
        // Energy variant of the length check: the same limits plus a 40-character limit on nrKonta
        // and a check that kwota is present and a real number.
        private void walidujSkladnikDoZapisu(ValidationErrors errors, WniosekEnergetyczny wniosek) {
        if (this.zaleglaOpis!=null && this.zaleglaOpis.length()>340)
        {
            errors.addGlobalError(new SimpleError("Za długi string w polu zaległa_opis u osoby o id:"+wniosek.getOsoba().getId()));
        }
        if (this.osobaNumer!=null && this.osobaNumer.length()>70)
        {
            errors.addGlobalError(new SimpleError("Za długi string w polu osoba_numer u osoby o id:"+wniosek.getOsoba().getId()));
        }
        if (this.osobaImie!=null && this.osobaImie.length()>28)
        {
            errors.addGlobalError(new SimpleError("Za długi string na polu osoba_imie u osoby o id"+wniosek.getOsoba().getId()));
        }
        if (this.osobaNazwisko!=null && this.osobaNazwisko.length()>28)
        {
            errors.addGlobalError(new SimpleError("Za długi string na polu osoba_nazwisko u osoby o id"+wniosek.getOsoba().getId()));
        }
        if (this.osobaNrDowodu!=null && this.osobaNrDowodu.length()>15)
        {
            errors.addGlobalError(new SimpleError("Za długi string na polu osoba_nrDowodu u osoby o id"+wniosek.getOsoba().getId()));
        }
        if (this.osobaPesel!=null && this.osobaPesel.length()>11)
        {
            errors.addGlobalError(new SimpleError("Za długi string na polu osoba_pesel u osoby o id"+wniosek.getOsoba().getId()));
        }
        if (this.upowImie!=null && this.upowImie.length()>28)
        {
            errors.addGlobalError(new SimpleError("Za długi string na polu upow_imie u osoby o id"+wniosek.getOsoba().getId()));
        }
        if (this.upowNazwisko!=null && this.upowNazwisko.length()>28)
        {
            errors.addGlobalError(new SimpleError("Za długi string na polu upow_nazwisko u osoby o id"+wniosek.getOsoba().getId()));
        }
        if (this.upowNrDowodu!=null && this.upowNrDowodu.length()>15)
        {
            errors.addGlobalError(new SimpleError("Za długi string na polu upow_nrDowodu u osoby o id"+wniosek.getOsoba().getId()));
        }
        if (this.nrKonta!=null && this.nrKonta.length()>40)
        {
            errors.addGlobalError(new SimpleError("Za długi string na polu nrKonta u osoby o id"+wniosek.getOsoba().getId()));
        }
        // A NaN component amount makes the summed kwota NaN, which this check reports.
        if (this.kwota == null || Double.isNaN(this.kwota)) {
            errors.addGlobalError(new SimpleError("Zła kwota u osoby o id" + wniosek.getOsoba().getId()));
        }
    }
    
    
    // Builds an item for an energy application; it declares no checked exception, so every problem
    // ends up only in errors. The invoice and its supplier are looked up first because the payee,
    // account and prepaid-card rules below all depend on them.
    public PozycjaListy(WniosekEnergetyczny wniosek, Lista lista, Collection<SkladnikPozycji> skladnikiPoz, ValidationErrors errors,boolean czyRealizowacAutomatycznieGotowkoweListy) {
	FakturaZaEnergie faktura = null;
	DostawcaEnergii dostawca= null;
	// The supplier is read only through the invoice, so with no invoice dostawca stays null as
	// well.
	if (wniosek.getFaktura() != null) {
	    faktura = wniosek.getFaktura();
	    if (faktura.getDostawcaEnergii() != null){
		dostawca = faktura.getDostawcaEnergii();
	    }
	}
	Osoba osoba = wniosek.getOsoba();
	String osobaImieNazwisko = osoba.getNazwisko() + " " + osoba.getImie() + " (ID: " + osoba.getId() + ")";
	// A missing invoice is an error for every list except those paid to the applicant.
	if (faktura==null && !lista.getWyplataDla().equals(SkladnikPozycji.Dla.WNIOSKODAWCY.getValue())) {
	    errors.addGlobalError(new SimpleError("Brak faktury u " + osobaImieNazwisko));
	}
    	this.miesiac = lista.getMiesiac();
        this.rok = lista.getRok();
        this.wyplataZa = lista.getWyplataZa();
        this.wyplataDla = lista.getWyplataDla();
        this.lista = lista;
        this.dataDnia = LocalDates.toDate(LocalDate.of(rok, miesiac + 1, 15));
        this.osoba = osoba;
        this.osobaNumer = osoba.getNumer();
        this.osobaImie = osoba.getImie();
        this.osobaNazwisko = osoba.getNazwisko();
        this.osobaNrDowodu = osoba.getNrDowodu();
        this.osobaPesel = osoba.getPesel();
		this.kartaPrzedplacona = osoba.getKartaPrzedplacona();
        this.adres = new Adres(osoba.getAdres());
        // Starts as paid; the sposobRealizacji switch below may reset it.
        this.status = STATUSY.get(Status.ZREALIZOWANO);
        // Authorised-person data is copied only when a surname is present; for lists with
        // wyplataDla code 1, energetycznaPozycjaDlaWnioskodawcy then copies the name fields again
        // without this test.
        if (!Strings.isNullOrEmpty(osoba.getUpowNazwisko())) {
            this.upowImie = osoba.getUpowImie();
            this.upowNazwisko = osoba.getUpowNazwisko();
            this.upowAdres = osoba.getUpowAdres() != null ? new Adres(osoba.getUpowAdres()) : null;
            this.upowNrDowodu = osoba.getUpowNrDowodu();
            this.upowPesel = osoba.getUpowPesel();
        }
		// Code 0 always adds an error, code 1 fills applicant account data and code 2 fills
		// supplier data; any other code leaves payee and account fields unset.
		switch (lista.getWyplataDla()) {
			case 0:
				energetycznaPozycjaDlaZarzadcy(errors);
				break;
			case 1:
				energetycznaPozycjaDlaWnioskodawcy(osoba, errors);
				break;
			case 2:
				energetycznaPozycjaDlaDostawcy(dostawca, faktura, osoba, errors);
				break;
			default:
				break;
		}
		// Codes 36 and 39 mark the item as not yet paid unless automatic completion is on. Code 40
		// takes nrKonta from the invoice's prepaid-card number, adding errors when it fails
		// Validator.isValidNRB or is missing.
		switch (lista.getSposobRealizacji()) {
			case 36:
		if (!czyRealizowacAutomatycznieGotowkoweListy) {
			this.status = STATUSY.get(Status.NIE_ZREALIZOWANO);
		}
			    break;
			case 39:{
				if (!czyRealizowacAutomatycznieGotowkoweListy) {
					this.status = STATUSY.get(Status.NIE_ZREALIZOWANO);
				}
				break;
			}
			case 40:{
				if (faktura != null && !Validator.isValidNRB(faktura.getNumerKontaKartyPrePaid())){
					errors.addGlobalError(new SimpleError("Nie poprawny numer karty pre-paid u "+wniosek.getOsoba().getNazwisko()+" "+wniosek.getOsoba().getImie()));
				}
				if (faktura == null || Strings.isNullOrEmpty(faktura.getNumerKontaKartyPrePaid())){
					errors.addGlobalError(new SimpleError("Brak numeru karty pre-paid u "+wniosek.getOsoba().getNazwisko()+" "+wniosek.getOsoba().getImie()));
				}
			    // With no invoice, nrKonta is cleared to null even if the payee switch above set
			    // it.
			    nrKonta = faktura != null ? faktura.getNumerKontaKartyPrePaid() : null;
			    break;
			}
			default:
				break;
		}
		// Maps list kinds 1, 2 and 3 to zalegla 0, 1 and 2; any other kind leaves zalegla null.
		switch (lista.getRodzaj()) {
			case 1:
				this.zalegla = 0;
				break;
			case 2:
				this.zalegla = 1;
				break;
			case 3:
				this.zalegla = 2;
				break;
			default:
				break;
        }
        this.kwota = 0d;
        this.skladniki = new ArrayList<>();
        for (SkladnikPozycji skladnik : skladnikiPoz) {
            this.kwota = this.kwota + skladnik.getKwota();
            skladniki.add(skladnik);
        }
        // Resolves to the WniosekEnergetyczny overload, which also checks nrKonta and kwota.
        walidujSkladnikDoZapisu(errors, wniosek);
    
	}

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Lista getLista() {
        return lista;
    }

    public void setLista(Lista lista) {
        this.lista = lista;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<SkladnikPozycji> getSkladniki() {
        return skladniki;
    }

    public void setSkladniki(List<SkladnikPozycji> skladniki) {
        this.skladniki = skladniki;
    }

    public Integer getMiesiac() {
        return miesiac;
    }

    public void setMiesiac(Integer miesiac) {
        this.miesiac = miesiac;
    }

    public Integer getRok() {
        return rok;
    }

    public void setRok(Integer rok) {
        this.rok = rok;
    }

    public Integer getWyplataZa() {
        return wyplataZa;
    }

    public void setWyplataZa(Integer wyplataZa) {
        this.wyplataZa = wyplataZa;
    }

    public Integer getWyplataDla() {
        return wyplataDla;
    }

    public void setWyplataDla(Integer wyplataDla) {
        this.wyplataDla = wyplataDla;
    }

    public Double getKwota() {
        return kwota;
    }

    public void setKwota(Double kwota) {
        this.kwota = kwota;
    }

    public Integer getZalegla() {
        return zalegla;
    }

    public void setZalegla(Integer zalegla) {
        this.zalegla = zalegla;
    }

    public Date getDataDnia() {
        return dataDnia;
    }

    public void setDataDnia(Date dataDnia) {
        this.dataDnia = dataDnia;
    }

    public String getZaleglaOpis() {
        return zaleglaOpis;
    }

    public void setZaleglaOpis(String zaleglaOpis) {
        this.zaleglaOpis = zaleglaOpis;
    }

    public Adres getAdres() {
        return adres;
    }

    public void setAdres(Adres adres) {
        this.adres = adres;
    }

    public String getOsobaImie() {
        return osobaImie;
    }

    public void setOsobaImie(String osobaImie) {
        this.osobaImie = osobaImie;
    }

    public String getOsobaNazwisko() {
        return osobaNazwisko;
    }

    public void setOsobaNazwisko(String osobaNazwisko) {
        this.osobaNazwisko = osobaNazwisko;
    }

    public String getOsobaNrDowodu() {
        return osobaNrDowodu;
    }

    public void setOsobaNrDowodu(String osobaNrDowodu) {
        this.osobaNrDowodu = osobaNrDowodu;
    }

    public String getOsobaPesel() {
        return osobaPesel;
    }

    public void setOsobaPesel(String osobaPesel) {
        this.osobaPesel = osobaPesel;
    }

    public String getUpowImie() {
        return upowImie;
    }

    public void setUpowImie(String upowImie) {
        this.upowImie = upowImie;
    }

    public String getUpowNazwisko() {
        return upowNazwisko;
    }

    public void setUpowNazwisko(String upowNazwisko) {
        this.upowNazwisko = upowNazwisko;
    }

    public String getUpowNrDowodu() {
        return upowNrDowodu;
    }

    public void setUpowNrDowodu(String upowNrDowodu) {
        this.upowNrDowodu = upowNrDowodu;
    }

    public Adres getUpowAdres() {
        return upowAdres;
    }

    public void setUpowAdres(Adres upowAdres) {
        this.upowAdres = upowAdres;
    }

    public String getNrKonta() {
        return nrKonta;
    }

    public void setNrKonta(String nrKonta) {
        this.nrKonta = nrKonta;
    }

    public String getKartaPrzedplacona() {
        return kartaPrzedplacona;
    }

    public void setKartaPrzedplacona(String kartaPrzedplacona) {
        this.kartaPrzedplacona = kartaPrzedplacona;
    }

    public String getZarzadcaNazwa() {
        return zarzadcaNazwa;
    }

    public void setZarzadcaNazwa(String zarzadcaNazwa) {
        this.zarzadcaNazwa = zarzadcaNazwa;
    }

    public String getZarzadcaAdminNazwa() {
        return zarzadcaAdminNazwa;
    }

    public void setZarzadcaAdminNazwa(String zarzadcaAdminNazwa) {
        this.zarzadcaAdminNazwa = zarzadcaAdminNazwa;
    }

    public Adres getAdresZarzadca() {
        return adresZarzadca;
    }

    public void setAdresZarzadca(Adres adresZarzadca) {
        this.adresZarzadca = adresZarzadca;
    }

    public Zarzadca getZarzadca() {
        return zarzadca;
    }

    public void setZarzadca(Zarzadca zarzadca) {
        this.zarzadca = zarzadca;
    }

    public Osoba getOsoba() {
        return osoba;
    }

    public void setOsoba(Osoba osoba) {
        this.osoba = osoba;
    }

    public ZarzadcaAdministrator getZarzadcaAdministrator() {
        return zarzadcaAdministrator;
    }

    public void setZarzadcaAdministrator(ZarzadcaAdministrator zarzadcaAdministrator) {
        this.zarzadcaAdministrator = zarzadcaAdministrator;
    }

    public String getNrSubkonta() {
        return nrSubkonta;
    }

    public void setNrSubkonta(String nrSubkonta) {
        this.nrSubkonta = nrSubkonta;
    }

    public String getOsobaNumer() {
        return osobaNumer;
    }

    public void setOsobaNumer(String osobaNumer) {
        this.osobaNumer = osobaNumer;
    }

    public BigDecimal getRyczalt() {
        return ryczalt;
    }

    public void setRyczalt(BigDecimal ryczalt) {
        this.ryczalt = ryczalt;
    }

    public BigDecimal getDodatek() {
        return dodatek;
    }

    public void setDodatek(BigDecimal dodatek) {
        this.dodatek = dodatek;
    }

    // Based only on id, so every unsaved item hashes to 0; an item placed in a hash set before
    // persisting will not be found there after its id is assigned.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Compares ids alone. Two items that both have a null id count as equal, and an unsaved
        // item never equals a saved one.
        if (!(object instanceof PozycjaListy)) {
            return false;
        }
        PozycjaListy other = (PozycjaListy) object;
        if ((this.id != other.id) && (this.id == null || !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PozycjaListy[id=" + id + "][rok=" + rok + ", miesiac=" + miesiac + ", wyplataZa=" + wyplataZa + "]";
    }

	// Built once from the components' decisions with duplicates removed by a HashSet, so the order
	// is unspecified. The cached list is not rebuilt if skladniki changes, and setDecyzje can
	// replace it.
	public List<Decyzja> getDecyzje() {
		if (decyzje == null) {
			Set<Decyzja> decyzjeSet = new HashSet<Decyzja>();
			for (SkladnikPozycji sk : skladniki) {
				decyzjeSet.add(sk.getWersjaPozycjiHarmonogramu().getDecyzja());
			}
			decyzje = new ArrayList<Decyzja>();
			decyzje.addAll(decyzjeSet);
		}
		return decyzje;
	}

	public void setDecyzje(List<Decyzja> decyzje) {
		this.decyzje = decyzje;
	}

	// Collects the distinct months of the components, sorts them ascending, and caches the result
	// like getDecyzje.
	public List<Date> getMiesiace() {
		if (miesiace == null) {
			Set<Date> mies = new HashSet<Date>();
			for (SkladnikPozycji sk : skladniki) {
				mies.add(sk.getWersjaPozycjiHarmonogramu().getMiesiac());
			}
			miesiace = new ArrayList<Date>();
			miesiace.addAll(mies);
			 Collections.sort(miesiace);
		}
		return miesiace;
	}

	public void setMiesiace(List<Date> miesiace) {
		this.miesiace = miesiace;
	}

	// Picks the decision with the largest getNr; on a tie the first one met in getDecyzje's
	// unspecified order wins. The result is cached, and null is returned when there are no
	// decisions.
	public Decyzja getNajnowszaDecyzja() {
		if (najnowszaDecyzja == null) {
			for (Decyzja dec : getDecyzje()) {
				if (najnowszaDecyzja == null
						|| najnowszaDecyzja.getNr() < dec.getNr()) {
					najnowszaDecyzja = dec;
				}
			}
		}
		return najnowszaDecyzja;
	}

	public void setNajnowszaDecyzja(Decyzja najnowszaDecyzja) {
		this.najnowszaDecyzja = najnowszaDecyzja;
	}

	public BigDecimal getKwotaOplpoczt() {
		if (kwotaOplpoczt == null && lista.getParametry().getOplPocztWariant() == 1) {
		    
		}
		return kwotaOplpoczt;
	}

	public void setKwotaOplpoczt(BigDecimal kwotaOplpoczt) {
		this.kwotaOplpoczt = kwotaOplpoczt;
	}

	public BigDecimal getKwotaOplPocztPoRabacie() {
		return kwotaOplPocztPoRabacie;
	}

	public void setKwotaOplPocztPoRabacie(BigDecimal kwotaOplPocztPoRabacie) {
		this.kwotaOplPocztPoRabacie = kwotaOplPocztPoRabacie;
	}

    public BigDecimal getOplataPocztowa() {
        return oplataPocztowa;
    }

    public void setOplataPocztowa(BigDecimal oplataPocztowa) {
        this.oplataPocztowa = oplataPocztowa;
    }

    public BigDecimal getOplataPocztowaPoRabacie() {
        return oplataPocztowaPoRabacie;
    }

    public void setOplataPocztowaPoRabacie(BigDecimal oplataPocztowaPoRabacie) {
        this.oplataPocztowaPoRabacie = oplataPocztowaPoRabacie;
    }

	public DostawcaEnergii getDostawcaEnergii() {
		return dostawcaEnergii;
	}

	public void setDostawcaEnergii(DostawcaEnergii dostawcaEnergii) {
		this.dostawcaEnergii = dostawcaEnergii;
	}

	public String getNumerKontaUDostawcyEnergii() {
		return numerKontaUDostawcyEnergii;
	}

	public void setNumerKontaUDostawcyEnergii(String numerKontaUDostawcyEnergii) {
		this.numerKontaUDostawcyEnergii = numerKontaUDostawcyEnergii;
	}

	public Pesel getUpowPesel() {
		return upowPesel;
	}

	public void setUpowPesel(Pesel upowPesel) {
		this.upowPesel = upowPesel;
	}

	public BigDecimal getDodatekEnergetyczny() {
		return dodatekEnergetyczny;
	}

	public void setDodatekEnergetyczny(BigDecimal dodatekEnergetyczny) {
		this.dodatekEnergetyczny = dodatekEnergetyczny;
	}

	public BigDecimal getDodatekDoCzynszu() {
		return dodatekDoCzynszu;
	}

	public void setDodatekDoCzynszu(BigDecimal dodatekDoCzynszu) {
		this.dodatekDoCzynszu = dodatekDoCzynszu;
	}

	// Converts the stored code through SkladnikPozycji.Dla.getByKod; the constructors instead read
	// the same setting from the list.
	public SkladnikPozycji.Dla getWyplataDlaEnum() {
		return SkladnikPozycji.Dla.getByKod(wyplataDla);
	}

	public WyplataZa getWyplataZaEnum() {
		return WyplataZa.getByKod(wyplataZa);
	}

	// Unlike getDecyzje, this rebuilds the list on every call and overwrites the field, so a value
	// given to setDecyzjeEnergetyczne is replaced on the next read.
	public List<DecyzjaEnergetyczna> getDecyzjeEnergetyczne() {
		Set<DecyzjaEnergetyczna> decyzjeSet = new HashSet<DecyzjaEnergetyczna>();
		for (SkladnikPozycji sk : skladniki) {
			decyzjeSet.add(sk.getWersjaPozycjiHarmonogramu().getDecyzjaEnergetyczna());
		}
		decyzjeEnergetyczne = new ArrayList<DecyzjaEnergetyczna>();
		decyzjeEnergetyczne.addAll(decyzjeSet);
		return decyzjeEnergetyczne;
	}

	public void setDecyzjeEnergetyczne(
			List<DecyzjaEnergetyczna> decyzjeEnergetyczne) {
		this.decyzjeEnergetyczne = decyzjeEnergetyczne;
	}

	// Prefers the first housing decision and falls back to the first energy decision. Because both
	// lists come from hash sets, the first element is not a defined choice when several exist.
	public Object getDecyzja() {
		if (!getDecyzje().isEmpty()){
			return getDecyzje().get(0);
		}
		else if (!getDecyzjeEnergetyczne().isEmpty()){
			return getDecyzjeEnergetyczne().get(0);	
		}
		return null;
	}
	
	// Fills the supplier payee data for energy items. With no supplier it only reports an error;
	// with an invoice account failing NRB validation it reports errors and sets none of the
	// supplier fields.
	private void energetycznaPozycjaDlaDostawcy(DostawcaEnergii dostawca,FakturaZaEnergie faktura, Osoba osoba, ValidationErrors errors) {
		String osobaNazwiskoImie = osoba.getNazwisko()+" "+osoba.getImie()+" (ID: " + osoba.getId() + " )";
        if (dostawca == null){
		errors.addGlobalError(new SimpleError(
				"Brak dostawcy w fakturze u "+osoba.getNazwisko()+" "+osoba.getImie()));
		return;
        }
		if (!Validator.isValidNRB(faktura.getNumerKontaUDostawcy())) {
			errors.addGlobalError(new SimpleError(
					"Niepoprawny numer konta w fakturze u "+osoba.getNazwisko()+" "+osoba.getImie()));
			// A second error is added when the supplier also has no usable account of its own.
			if (dostawca.getKonto() == null
					|| Strings.isNullOrEmpty(dostawca.getKonto().getNumer())) {
				errors.addGlobalError(new SimpleError(
						"Niepoprawny numer konta u dostawcy " + dostawca.getNazwa()));
			} 
		}else{
			// Reached only when the invoice account is valid; the supplier's address copy goes
			// into the adresZarzadca slot.
			this.adresZarzadca = dostawca.getAdres() != null ? new Adres(dostawca.getAdres()) : null;
			this.dostawcaEnergii = dostawca;
			this.numerKontaUDostawcyEnergii = faktura.getNumerKontaUDostawcy();
				// A flag value of 1 means the invoice account is paid into; otherwise the
				// supplier's own account must exist and pass NRB validation before it becomes
				// nrKonta.
				if (faktura.getCzyUzywacNumeruKontaZFV().equals(1)) {
					this.nrKonta = faktura.getNumerKontaUDostawcy();
				}else if(dostawca.getKonto() == null){
					errors.addGlobalError(new SimpleError(
												"Brak numeru konta u dostawcy energi " + dostawca.getNazwa()+" u osoby "+osobaNazwiskoImie));
				}else if(!Validator.isValidNRB(dostawca.getKonto().getNumer())){
					errors.addGlobalError(new SimpleError("Niepoprawny numer konta u dostawcy "+dostawca.getNazwa()+" u osoby "+osobaNazwiskoImie));
				}else if (dostawca.getKonto().getNumer() != null) {
					this.nrKonta = dostawca.getKonto().getNumer();
				} else {
					errors.addGlobalError(new SimpleError("Brak numeru konta u dostawcy "+dostawca.getNazwa()+" u osoby "+osobaNazwiskoImie));
				}
		}
	}
	
	// Copies authorised-person names, ID and address without checking that they are filled, and
	// leaves upowPesel as set by the constructor.
	private void energetycznaPozycjaDlaWnioskodawcy(Osoba osoba, ValidationErrors errors) {
		if (osoba.getUpowAdres() != null) {
			this.upowAdres = new Adres(osoba.getUpowAdres());
		}
		this.upowImie = osoba.getUpowImie();
		this.upowNazwisko = osoba.getUpowNazwisko();
		this.upowNrDowodu = osoba.getUpowNrDowodu();
		// Only transfer lists need the applicant's account; a missing account is reported and
		// nrKonta stays unset.
		if (lista.getSposobRealizacji().equals(SkladnikPozycji.SposobWyplaty.PRZELEW.getVal())) {
			if (osoba.getKonto() == null) {
				errors.addGlobalError(new SimpleError(
						"Brak numeru konta u osoby ID: " + osoba.getId() + " nazwisko: " + osoba.getNazwisko() + " " + osoba.getImie()));
			} else {
				this.setNrKonta(osoba.getKonto().getNumer());
			}
		}
	}
	
	// Energy items cannot be paid to a manager, so this always adds an error; the message text
	// comes from the resource key.
	private void energetycznaPozycjaDlaZarzadcy(ValidationErrors errors) {
		errors.addGlobalError(new LocalizableError("error.lista.nieDlaZarzadcy"));
	}

	// Orders by dataDnia newest first with null dates last and ignores id, so two different items
	// with the same date compare as 0.
	@Override
	public int compareTo(PozycjaListy p) {
		return ComparisonChain.start()
				.compare(getDataDnia(), p.getDataDnia(), Ordering.natural().reverse().nullsLast())
				.result();
	}
}
