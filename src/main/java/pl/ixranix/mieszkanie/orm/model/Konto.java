/*
 * JPA entity for a bank account: a sequence-generated id, a number, a name and a description, and
 * a many-to-one link to a Bank dictionary row through BANK_ID.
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
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Bank account stored in KONTO. Each owner (person, manager, supplier) holds its own row; the bank
 * is a shared dictionary row and is only refreshed from here.
 */
@Entity
@Table(name = "KONTO")
public class Konto implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Ids come one at a time from kontoidgen (allocationSize 1).
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "kontoidgen")
	@SequenceGenerator(name = "kontoidgen", sequenceName = "kontoidgen", allocationSize = 1)
	private Integer id;
	@Column(name = "NUMER")
	private String numer;
	@Column(name = "NAZWA")
	private String nazwa;
	@Column(name = "OPIS")
	private String opis;
	/**
	 * Only refresh cascades, so persisting or merging an account never saves its bank: the Bank
	 * set here must already be stored, while refreshing the account reloads the bank too.
	 */
	@ManyToOne(cascade = CascadeType.REFRESH)
	@JoinColumn(name = "BANK_ID")
	private Bank bank;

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

	public String getNazwa() {
		return nazwa;
	}

	public void setNazwa(String nazwa) {
		this.nazwa = nazwa;
	}

	public void setOpis(String opis) {
		this.opis = opis;
	}

	public Bank getBank() {
		return bank;
	}

	public void setBank(Bank bank) {
		this.bank = bank;
	}
}
