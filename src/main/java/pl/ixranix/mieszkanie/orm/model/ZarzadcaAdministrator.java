/*
 * JPA entity for the ZARZADCA_ADMIN table: a named administrator with a title, belonging to one
 * Zarzadca and owning its own Konto and Adres. It also records an authorised person's name, ID
 * document number, PESEL and separate address, plus a prepaid card value and a payment method
 * code. Instances sort by nazwa.
 */
package pl.ixranix.mieszkanie.orm.model;

import java.io.Serializable;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import pl.ixranix.mieszkanie.orm.model.adres.Adres;
import pl.ixranix.mieszkanie.orm.model.typyDanych.Pesel;

@Entity
@Table(name = "ZARZADCA_ADMIN")
public class ZarzadcaAdministrator implements Serializable, Comparable<ZarzadcaAdministrator> {

	private static final long serialVersionUID = 8280216436354219617L;
	/**
	 * The id is drawn from the "zarzadcaadminidgen" sequence with allocationSize 1, one value per
	 * insert, and is null until persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "zarzadcaadminidgen")
	@SequenceGenerator(name = "zarzadcaadminidgen", sequenceName = "zarzadcaadminidgen", allocationSize = 1)
	private Integer id;
	@Column(name = "TYTUL")
	private String tytul;
	@Column(name = "NAZWA")
	private String nazwa;
	/**
	 * CascadeType.ALL makes the Konto follow this entity: persisting, merging or removing the
	 * administrator does the same to its account.
	 */
	@OneToOne(cascade = CascadeType.ALL)
	@JoinColumn(name = "KONTO_ID")
	private Konto konto;
	/**
	 * Only REFRESH cascades, so the Zarzadca must already exist. Many-to-one uses the JPA default
	 * eager fetch.
	 */
	@ManyToOne(cascade = CascadeType.REFRESH)
	@JoinColumn(name = "ZARZADCA_ID")
	private Zarzadca zarzadca;
	/**
	 * This Adres is owned through CascadeType.ALL, so it is saved and deleted along with the
	 * administrator.
	 */
	@JoinColumn(name = "ADRES_ID")
	@OneToOne(cascade = {CascadeType.ALL})
	private Adres adres;
	@Column(name="UPOW_IMIE")
	private String upowImie;
	@Column(name="UPOW_NAZWISKO")
	private String upowNazwisko;
	@Column(name="UPOW_NR_DOWODU")
	private String upowNrDowodu;
	/**
	 * The attribute override stores the embedded Pesel's "numer" property in the UPOWPESEL_NUMER
	 * column of this table, not in a separate table.
	 */
	@Embedded
	@AttributeOverrides(@AttributeOverride(name = "numer", column = @Column(name = "UPOWPESEL_NUMER")))
	private Pesel upowPesel;
	/**
	 * This is a second, independent Adres row for the authorised person, also cascaded with ALL.
	 * It is separate from adres, so changing one does not touch the other.
	 */
	@JoinColumn(name="UPOW_ADRES_ID")
	@OneToOne(cascade = CascadeType.ALL)
	private Adres upowAdres;
	@Column(name="KARTA_PRZEDPLACONA")
	private String kartaPrzedplacona;
	/**
	 * This is a plain Integer code with no enum mapping in this class, and it may be null.
	 */
	@Column(name="sposob_wyplaty")
	private Integer sposobWyplaty;

	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNazwa() {
		return this.nazwa;
	}

	public void setNazwa(String nazwa) {
		this.nazwa = nazwa;
	}

	public Konto getKonto() {
		return this.konto;
	}

	public void setKonto(Konto konto) {
		this.konto = konto;
	}

	public Zarzadca getZarzadca() {
		return this.zarzadca;
	}

	public void setZarzadca(Zarzadca zarzadca) {
		this.zarzadca = zarzadca;
	}

	/**
	 * @return the tytul
	 */
	public String getTytul() {
		return tytul;
	}

	/**
	 * @param tytul
	 *            the tytul to set
	 */
	public void setTytul(String tytul) {
		this.tytul = tytul;
	}

	/**
	 * @return the adres
	 */
	public Adres getAdres() {
		return adres;
	}

	/**
	 * @param adres
	 *            the adres to set
	 */
	public void setAdres(Adres adres) {
		this.adres = adres;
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

	public String getKartaPrzedplacona() {
		return kartaPrzedplacona;
	}

	public void setKartaPrzedplacona(String kartaPrzedplacona) {
		this.kartaPrzedplacona = kartaPrzedplacona;
	}

	/**
	 * Uses String.compareTo on nazwa: case-sensitive and by character code, so "Zeta" sorts before
	 * "alfa". A null nazwa on either side throws NullPointerException. Different administrators
	 * with the same nazwa compare as 0.
	 */
	@Override
	public int compareTo(ZarzadcaAdministrator o) {
		return this.getNazwa().compareTo(o.getNazwa());
	}

	public Integer getSposobWyplaty() {
		return sposobWyplaty;
	}

	public void setSposobWyplaty(Integer sposobWyplaty) {
		this.sposobWyplaty = sposobWyplaty;
	}

	public Pesel getUpowPesel() {
		return upowPesel;
	}

	public void setUpowPesel(Pesel upowPesel) {
		this.upowPesel = upowPesel;
	}
}
