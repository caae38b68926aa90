/*
 * Maps one property manager to a ZARZADCA row: name, PESEL, contact data, payment details and the
 * data of an authorised person, with links to its housing stock, administrators and the persons
 * paid through it. Address, authorised person's address and account follow every persist, merge
 * and remove of the manager, while the housing stock is only refreshed with it. Both lists are
 * inverse sides, so their foreign keys are written from ZarzadcaAdministrator and Osoba. The named
 * query counts all managers, the result mapping turns native SQL rows into Zarzadca entities, and
 * compareTo orders them by name and id.
 */
package pl.ixranix.mieszkanie.orm.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EntityResult;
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
import javax.persistence.SqlResultSetMapping;
import javax.persistence.Table;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import pl.ixranix.mieszkanie.orm.model.adres.Adres;
import pl.ixranix.mieszkanie.orm.model.slownik.Zasob;
import pl.ixranix.mieszkanie.orm.model.typyDanych.Pesel;

/**
 * Property manager (zarządca) stored in ZARZADCA. Its address, authorised person's address and
 * account are owned by it and saved and deleted with it.
 */
@NamedQueries({@NamedQuery(name = "countZarzadcy", query = "SELECT COUNT(z) FROM Zarzadca z")})
@SqlResultSetMapping(name = "getZarzadcyZakres", entities = @EntityResult(entityClass = Zarzadca.class))
@Entity
@Table(name = "ZARZADCA")
public class Zarzadca implements Serializable, Comparable<Zarzadca> {

	private static final long serialVersionUID = 1L;
	// Taken from the zarzadcaidgen sequence one value per insert (allocationSize 1); it stays null
	// until the manager is persisted, and compareTo sorts a null id before any saved one.
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "zarzadcaidgen")
	@SequenceGenerator(name = "zarzadcaidgen", sequenceName = "zarzadcaidgen", allocationSize = 1)
	private Integer id;
	@Column(name = "NAZWA")
	private String nazwa;
	// Pesel is embedded twice in this entity, so each use overrides its numer attribute to its own
	// column: PESEL here, UPOWPESEL_NUMER for the authorised person.
	@Embedded
	@AttributeOverrides(@AttributeOverride(name = "numer", column = @Column(name = "PESEL")))
	private Pesel pesel;
	// Cascade ALL makes this address part of the manager: it is saved, merged and deleted with it,
	// so it must not be shared with a person or another manager; to reuse the data, copy it with
	// new Adres(adres), which gives a new row pointing at the same dictionary rows.
	@JoinColumn(name = "ADRES_ID")
	@OneToOne(cascade = CascadeType.ALL)
	private Adres adres;
	@Column(name = "TELEFON")
	private String telefon;
	@Column(name = "FAX")
	private String fax;
	@OneToOne(cascade = CascadeType.ALL)
	@JoinColumn(name = "KONTO_ID")
	private Konto konto;
	@Column(name = "KARTA_PRZEDPLACONA")
	private String kartaPrzedplacona;
	@Column(name = "SPOSOB_WYPLATY")
	private Integer sposobWyplaty;
	/**
	 * Housing stock the manager administers; copied onto new applications of its tenants.
	 */
	@ManyToOne(cascade = CascadeType.REFRESH)
	@JoinColumn(name = "ZASOB_ID")
	private Zasob zasob;
	@Column(name = "UPOW_IMIE")
	private String upowImie;
	@Column(name = "UPOW_NAZWISKO")
	private String upowNazwisko;
	@Column(name = "UPOW_NR_DOWODU")
	private String upowNrDowodu;
	@Embedded
	@AttributeOverrides(@AttributeOverride(name = "numer", column = @Column(name = "UPOWPESEL_NUMER")))
	private Pesel upowPesel;
	// Owned like adres, but through its own column UPOW_ADRES_ID; it may stay null when no
	// authorised person is given.
	@JoinColumn(name = "UPOW_ADRES_ID")
	@OneToOne(cascade = CascadeType.ALL)
	private Adres upowAdres;
	/**
	 * Inverse side of ZarzadcaAdministrator.zarzadca; administrators are saved on their own.
	 */
	@OneToMany(mappedBy = "zarzadca")
	private List<ZarzadcaAdministrator> zarzAdminList = new ArrayList<ZarzadcaAdministrator>();
	/**
	 * Inverse side of Osoba.zarzadca: the persons whose allowance is paid to this manager.
	 */
	@OneToMany(mappedBy = "zarzadca")
	private List<Osoba> osoby = new ArrayList<Osoba>();

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNazwa() {
		return nazwa;
	}

	public void setNazwa(String nazwa) {
		this.nazwa = nazwa;
	}

	public Pesel getPesel() {
		return pesel;
	}

	public void setPesel(Pesel pesel) {
		this.pesel = pesel;
	}

	public Adres getAdres() {
		return adres;
	}

	public void setAdres(Adres adres) {
		this.adres = adres;
	}

	public String getTelefon() {
		return telefon;
	}

	public void setTelefon(String telefon) {
		this.telefon = telefon;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public Konto getKonto() {
		return konto;
	}

	public void setKonto(Konto konto) {
		this.konto = konto;
	}

	public String getKartaPrzedplacona() {
		return kartaPrzedplacona;
	}

	public void setKartaPrzedplacona(String kartaPrzedplacona) {
		this.kartaPrzedplacona = kartaPrzedplacona;
	}

	public Integer getSposobWyplaty() {
		return sposobWyplaty;
	}

	public void setSposobWyplaty(Integer sposobWyplaty) {
		this.sposobWyplaty = sposobWyplaty;
	}

	public Zasob getZasob() {
		return zasob;
	}

	public void setZasob(Zasob zasob) {
		this.zasob = zasob;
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

	public Pesel getUpowPesel() {
		return upowPesel;
	}

	public void setUpowPesel(Pesel upowPesel) {
		this.upowPesel = upowPesel;
	}

	public Adres getUpowAdres() {
		return upowAdres;
	}

	public void setUpowAdres(Adres upowAdres) {
		this.upowAdres = upowAdres;
	}

	public List<ZarzadcaAdministrator> getZarzAdminList() {
		return zarzAdminList;
	}

	public void setZarzAdminList(List<ZarzadcaAdministrator> zarzAdminList) {
		this.zarzAdminList = zarzAdminList;
	}

	// Changing this list alone writes nothing: OSOBA.ZARZADCA_ID follows Osoba.zarzadca, so set
	// that side too to keep both in step within one session.
	public List<Osoba> getOsoby() {
		return osoby;
	}

	public void setOsoby(List<Osoba> osoby) {
		this.osoby = osoby;
	}

	/**
	 * Managers are ordered by name, then id: the prints keep them in a TreeMap or TreeSet.
	 */
	@Override
	public int compareTo(Zarzadca o) {
		// ComparisonChain stops at the first difference, with nulls first on both keys: ("Alfa",
		// 7) against ("Beta", 2) is negative by name alone; ("Alfa", 3) against ("Alfa", 7) falls
		// through to the ids and is negative; two unsaved managers with the same name compare as
		// 0, so a TreeSet keeps one of them.
		return ComparisonChain.start()
				.compare(nazwa, o.nazwa, Ordering.natural().nullsFirst())
				.compare(id, o.id, Ordering.natural().nullsFirst()).result();
	}
}
