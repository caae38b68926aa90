/*
 * Post office dictionary row in POCZTA: sequence id and name. Adres copies this name into its
 * POCZTA text column before each insert and update of the address, so renaming a post office
 * changes that text only when an address is saved again; the second address line prefers this name
 * to the town's.
 */
package pl.ixranix.mieszkanie.orm.model.adres;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityResult;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.SqlResultSetMapping;
import javax.persistence.Table;

@NamedQueries({@NamedQuery(name = "countPoczty", query = "SELECT COUNT(p) FROM Poczta p")})
@SqlResultSetMapping(name = "getPocztyZakres", entities = @EntityResult(entityClass = Poczta.class))
@Entity
@Table(name = "POCZTA")
public class Poczta implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pocztaidgen")
	@SequenceGenerator(name = "pocztaidgen", sequenceName = "pocztaidgen", allocationSize = 1)
	private Integer id;
	@Column(name = "NAZWA")
	private String nazwa;

	public Poczta() {
	}

	// Leaves id null, so persisting inserts a new row.
	public Poczta(String nazwa) {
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
