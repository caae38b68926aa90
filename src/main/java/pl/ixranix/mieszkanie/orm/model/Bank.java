/*
 * JPA entity for a bank dictionary row: a sequence-generated id and a name in NAZWA. It also
 * declares the result-set mapping getBankiZakres, which maps native-query rows onto whole Bank
 * entities.
 */
package pl.ixranix.mieszkanie.orm.model;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityResult;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.Table;

/**
 * Bank dictionary row in BANK, referenced by accounts.
 */
@SqlResultSetMapping(name = "getBankiZakres", entities = @EntityResult(entityClass = Bank.class))
@Entity
@Table(name = "BANK")
public class Bank implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * allocationSize 1 makes each new id come straight from the next bankidgen value, with no
	 * block of ids kept in memory.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "bankidgen")
	@SequenceGenerator(name = "bankidgen", sequenceName = "bankidgen", allocationSize = 1)
	private Integer id;
	@Column(name = "NAZWA")
	private String nazwa;

	/**
	 * No-argument constructor that JPA uses to create loaded rows.
	 */
	public Bank() {
	}

	public Bank(String nazwa) {
		this.nazwa = nazwa;
	}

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
}
