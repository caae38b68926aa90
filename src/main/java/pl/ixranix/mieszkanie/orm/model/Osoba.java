package pl.ixranix.mieszkanie.orm.model;

import java.io.Serializable;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EntityResult;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.SequenceGenerator;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Type;

import pl.ixranix.mieszkanie.orm.model.adres.Adres;
import pl.ixranix.mieszkanie.orm.model.typyDanych.Pesel;
import pl.ixranix.mieszkanie.orm.model.wyplaty.FakturaZaEnergie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;

/**
 * Person stored in OSOBA: an applicant, a member of an applicant's family or a landlord (see
 * {@link Typ}). Address, authorised person's address and account are owned by the person and
 * saved and deleted with it; manager and administrator are shared and only refreshed from here.
 */
@SqlResultSetMapping(name = "getOsobyZakres", entities = @EntityResult(entityClass = Osoba.class))
@Entity
@Table(name = "OSOBA")
public class Osoba implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "osobaidgen")
	@SequenceGenerator(name = "osobaidgen", sequenceName = "osobaidgen", allocationSize = 1)
	private Integer id;
	/**
	 * Number of the person's file (nr kartoteki / ewidencyjny).
	 */
	@Column(name = "NUMER")
	private String numer;
	@Column(name = "IMIE")
	private String imie;
	@Column(name = "NAZWISKO")
	private String nazwisko;
	@Column(name = "PESEL")
	private String pesel;
	@Column(name = "NR_DOWODU")
	private String nrDowodu;
	@Temporal(TemporalType.DATE)
	@Column(name = "DATA_URODZENIA")
	private Date dataUrodzenia;
	/**
	 * True for a man, false for a woman.
	 */
	@Column(name = "PLEC")
	@Type(type = "onezeroboolean")
	private Boolean plec;
	@Column(name = "TELEFON")
	private String telefon;
	@Column(name = "FAX")
	private String fax;
	@JoinColumn(name = "ADRES_ID")
	@OneToOne(cascade = CascadeType.ALL)
	private Adres adres;
	@OneToOne(cascade = CascadeType.ALL)
	@JoinColumn(name = "KONTO_ID")
	private Konto konto;
	@Column(name = "SUBKONTO")
	private String subkonto;
	@Column(name = "KARTA_PRZEDPLACONA")
	private String kartaPrzedplacona;
	@ManyToOne(cascade = CascadeType.REFRESH)
	@JoinColumn(name = "ZARZADCA_ID")
	private Zarzadca zarzadca;
	@ManyToOne(cascade = CascadeType.REFRESH)
	@JoinColumn(name = "ZARZADCA_ADMIN_ID")
	private ZarzadcaAdministrator zarzadcaAdministrator;
	@Column(name = "UPOW_IMIE")
	private String upowImie;
	@Column(name = "UPOW_NAZWISKO")
	private String upowNazwisko;
	@Column(name = "UPOW_NR_DOWODU")
	private String upowNrDowodu;
	@Embedded
	@AttributeOverrides(@AttributeOverride(name = "numer", column = @Column(name = "UPOWPESEL_NUMER")))
	private Pesel upowPesel;
	@JoinColumn(name = "UPOW_ADRES_ID")
	@OneToOne(cascade = CascadeType.ALL)
	private Adres upowAdres;
	/**
	 * Stored as the constant's name (native SQL compares osoba.TYP with it). A new person is an
	 * applicant unless another type is set.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "TYP")
	private Typ typ = Typ.WNIOSKODAWCA;
	/**
	 * Stored as the constant's name. A new person is current (not archived).
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "ARCHIWIZACJA")
	private Archiwizacja archiwizacja = Archiwizacja.AKTUALNY;
	/**
	 * Identifier of the person's entry in the search index; null until first indexed.
	 */
	@Column(name = "uuid")
	private String uuid;
	/**
	 * Set when the index entry must be sent again, by every insert and update of the person; the
	 * index update clears it by a bulk JPQL update.
	 */
	@Column(name = "omnibus_dirty")
	@Type(type = "onezeroboolean")
	private Boolean omnibusDirty;
	/**
	 * Inverse sides of the OSOBA_ID columns of the person's applications, invoices and letters.
	 */
	@OneToMany(mappedBy = "osoba")
	private List<Wniosek> wnioski = new ArrayList<Wniosek>();
	@OneToMany(mappedBy = "osoba")
	private List<WniosekEnergetyczny> wnioskiEnergetyczne = new ArrayList<WniosekEnergetyczny>();
	@OneToMany(mappedBy = "osoba")
	private List<FakturaZaEnergie> faktury = new ArrayList<FakturaZaEnergie>();
	@OneToMany(mappedBy = "osoba")
	private List<Pismo> pisma = new ArrayList<Pismo>();
	/**
	 * Notatka has no link back, so this side owns OSOBA_ID in NOTATKA. Notes are saved and
	 * deleted on their own; adding or removing one here only sets or clears the link.
	 */
	@OneToMany
	@JoinColumn(name = "OSOBA_ID")
	private List<Notatka> notatki = new ArrayList<Notatka>();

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

	public String getImie() {
		return imie;
	}

	public void setImie(String imie) {
		this.imie = imie;
	}

	public String getNazwisko() {
		return nazwisko;
	}

	public void setNazwisko(String nazwisko) {
		this.nazwisko = nazwisko;
	}

	/**
	 * First name and surname separated by a space, e.g. "Jan Kowalski".
	 */
	public String getImieNazwisko() {
		return imie + " " + nazwisko;
	}

	public String getPesel() {
		return pesel;
	}

	public void setPesel(String pesel) {
		this.pesel = pesel;
	}

	public String getNrDowodu() {
		return nrDowodu;
	}

	public void setNrDowodu(String nrDowodu) {
		this.nrDowodu = nrDowodu;
	}

	public Date getDataUrodzenia() {
		return dataUrodzenia;
	}

	public void setDataUrodzenia(Date dataUrodzenia) {
		this.dataUrodzenia = dataUrodzenia;
	}

	/**
	 * Birth date as a LocalDate in the system time zone, or null when unknown.
	 */
	public LocalDate getDataUrodzeniaLocalDate() {
		if (dataUrodzenia == null) {
			return null;
		}
		// getTime rather than toInstant, which java.sql.Date (as loaded for a DATE column) does
		// not support.
		return Instant.ofEpochMilli(dataUrodzenia.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
	}

	public Boolean getPlec() {
		return plec;
	}

	public void setPlec(Boolean plec) {
		this.plec = plec;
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

	public Adres getAdres() {
		return adres;
	}

	public void setAdres(Adres adres) {
		this.adres = adres;
	}

	/**
	 * Address as one line for the search index, e.g. "ul. Długa 12/5, 00-950 Warszawa"; empty
	 * when the person has no address.
	 */
	public String getOmnibusAdres() {
		if (adres == null) {
			return "";
		}
		String pierwsza = adres.pierwszaLiniaAdresu();
		String druga = adres.drugaLiniaAdresu();
		if (pierwsza.isEmpty() || druga.isEmpty()) {
			return (pierwsza + druga).trim();
		}
		return pierwsza + ", " + druga;
	}

	/**
	 * The same address as the index's multi-valued field: one element, or none without an
	 * address.
	 */
	public String[] getOmnibusAdresArray() {
		String omnibusAdres = getOmnibusAdres();
		return omnibusAdres.isEmpty() ? new String[0] : new String[] {omnibusAdres};
	}

	public Konto getKonto() {
		return konto;
	}

	public void setKonto(Konto konto) {
		this.konto = konto;
	}

	public String getSubkonto() {
		return subkonto;
	}

	public void setSubkonto(String subkonto) {
		this.subkonto = subkonto;
	}

	public String getKartaPrzedplacona() {
		return kartaPrzedplacona;
	}

	public void setKartaPrzedplacona(String kartaPrzedplacona) {
		this.kartaPrzedplacona = kartaPrzedplacona;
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

	public Typ getTyp() {
		return typ;
	}

	public void setTyp(Typ typ) {
		this.typ = typ;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	@PreUpdate
	@PrePersist
	public void setDirty() {
		omnibusDirty = true;
	}

	public List<Wniosek> getWnioski() {
		return wnioski;
	}

	public void setWnioski(List<Wniosek> wnioski) {
		this.wnioski = wnioski;
	}

	public List<WniosekEnergetyczny> getWnioskiEnergetyczne() {
		return wnioskiEnergetyczne;
	}

	public void setWnioskiEnergetyczne(List<WniosekEnergetyczny> wnioskiEnergetyczne) {
		this.wnioskiEnergetyczne = wnioskiEnergetyczne;
	}

	public List<FakturaZaEnergie> getFaktury() {
		return faktury;
	}

	public void setFaktury(List<FakturaZaEnergie> faktury) {
		this.faktury = faktury;
	}

	public List<Pismo> getPisma() {
		return pisma;
	}

	public void setPisma(List<Pismo> pisma) {
		this.pisma = pisma;
	}

	public List<Notatka> getNotatki() {
		return notatki;
	}

	public void setNotatki(List<Notatka> notatki) {
		this.notatki = notatki;
	}

	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : 0;
	}

	/**
	 * Equality by id alone, so a person loaded twice (e.g. once bound from a request and once
	 * found by a query) counts as one. Two unsaved persons (null id) are equal only if identical.
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof Osoba)) {
			return false;
		}
		Osoba other = (Osoba) object;
		return id != null && id.equals(other.getId());
	}

	/**
	 * Role of a person: the applicant, a member of an applicant's family, or the landlord named
	 * on a housing application.
	 */
	public enum Typ {
		WNIOSKODAWCA, CZLONEK_RODZINY, WYNAJMUJACY
	}

	/**
	 * Whether the person is current or moved to the archive; lists of applicants show current
	 * ones by default.
	 */
	public enum Archiwizacja {
		AKTUALNY, ZARCHIWIZOWANY
	}
}
