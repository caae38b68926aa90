/*
 * JPA entity for an energy supplier: a sequence-generated id, a name, and one-to-one links to an
 * Adres row through ADRES_ID and to a Konto row through KONTO_ID.
 */
package pl.ixranix.mieszkanie.orm.model;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import pl.ixranix.mieszkanie.orm.model.adres.Adres;

/**
 * Energy supplier stored in DOSTAWCA_ENERGII. Its address and account are owned by it, so they
 * are saved and deleted together with it.
 */
@Entity
@Table(name = "DOSTAWCA_ENERGII")
public class DostawcaEnergii implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Ids come one at a time from dostawcaenergiiidgen (allocationSize 1).
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "dostawcaenergiiidgen")
	@SequenceGenerator(name = "dostawcaenergiiidgen", sequenceName = "dostawcaenergiiidgen", allocationSize = 1)
	private Integer id;
	@Column(name = "NAZWA")
	private String nazwa;
	/**
	 * CascadeType.ALL also cascades merge, refresh and detach. Replacing adres with another object
	 * does not delete the old row, because orphan removal is not set.
	 */
	@OneToOne(cascade = CascadeType.ALL)
	@JoinColumn(name = "ADRES_ID")
	private Adres adres;
	/**
	 * Same cascade for the account: merging a detached supplier merges its Konto, which in turn
	 * cascades only refresh to its Bank.
	 */
	@OneToOne(cascade = CascadeType.ALL)
	@JoinColumn(name = "KONTO_ID")
	private Konto konto;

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

	public Adres getAdres() {
		return adres;
	}

	public void setAdres(Adres adres) {
		this.adres = adres;
	}

	public Konto getKonto() {
		return konto;
	}

	public void setKonto(Konto konto) {
		this.konto = konto;
	}
}
