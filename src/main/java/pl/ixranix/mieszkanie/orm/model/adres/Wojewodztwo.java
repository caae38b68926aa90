/*
 * JPA entity for rows of table WOJEWODZTWO, holding a sequence-generated id and a single name
 * column.
 */
package pl.ixranix.mieszkanie.orm.model.adres;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "WOJEWODZTWO")
public class Wojewodztwo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * allocationSize 1 makes each insert take the next value of sequence wojewodztwoidgen, so id
	 * stays null until the entity is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "wojewodztwoidgen")
	@SequenceGenerator(name = "wojewodztwoidgen", sequenceName = "wojewodztwoidgen", allocationSize = 1)
	private Integer id;
	@Column(name = "NAZWA")
	private String nazwa;

	/**
	 * JPA needs this no-argument constructor to build loaded rows.
	 */
	public Wojewodztwo() {
	}

	public Wojewodztwo(String nazwa) {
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

	@Override
	public String toString() {
		// Returns null while no name is set.
		return nazwa;
	}
}
