package pl.ixranix.mieszkanie.orm.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;

/**
 * Family (household) stored in RODZINA. Its members are the Czlonkostwo rows pointing at it.
 */
@Entity
@Table(name = "RODZINA")
public class Rodzina implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "rodzinaidgen")
	@SequenceGenerator(name = "rodzinaidgen", sequenceName = "rodzinaidgen", allocationSize = 1)
	private Integer id;
	@Column(name = "NAZWISKO_RODOWE")
	private String nazwiskoRodowe;
	@Column(name = "OPIS")
	private String opis;
	/**
	 * Inverse side of Czlonkostwo.rodzina; memberships are saved on their own.
	 */
	@OneToMany(mappedBy = "rodzina")
	private List<Czlonkostwo> czlonkostwa = new ArrayList<Czlonkostwo>();
	/**
	 * Chain of family versions queried by RodzinaDAO: the person the family belongs to, its
	 * number in that person's chain, the application it was made for and the version that
	 * replaced it (null for the latest).
	 */
	@Column(name = "NR")
	private Integer nr;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "OSOBA_ID")
	private Osoba osoba;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "WNIOSEK_ID")
	private Wniosek wniosek;
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "NASTEPNA_ID")
	private Rodzina nastepna;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNazwiskoRodowe() {
		return nazwiskoRodowe;
	}

	public void setNazwiskoRodowe(String nazwiskoRodowe) {
		this.nazwiskoRodowe = nazwiskoRodowe;
	}

	public String getOpis() {
		return opis;
	}

	public void setOpis(String opis) {
		this.opis = opis;
	}

	public List<Czlonkostwo> getCzlonkostwa() {
		return czlonkostwa;
	}

	public void setCzlonkostwa(List<Czlonkostwo> czlonkostwa) {
		this.czlonkostwa = czlonkostwa;
	}

	public Integer getNr() {
		return nr;
	}

	public void setNr(Integer nr) {
		this.nr = nr;
	}

	public Osoba getOsoba() {
		return osoba;
	}

	public void setOsoba(Osoba osoba) {
		this.osoba = osoba;
	}

	public Wniosek getWniosek() {
		return wniosek;
	}

	public void setWniosek(Wniosek wniosek) {
		this.wniosek = wniosek;
	}

	public Rodzina getNastepna() {
		return nastepna;
	}

	public void setNastepna(Rodzina nastepna) {
		this.nastepna = nastepna;
	}
}
