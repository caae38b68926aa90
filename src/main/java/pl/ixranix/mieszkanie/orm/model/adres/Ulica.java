/*
 * Street dictionary row in ULICA: sequence id and name. Adres.pierwszaLiniaAdresu writes the
 * trimmed name after "ul. "; a null or empty name, like a missing street, makes that line start
 * with the town name instead.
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

@NamedQueries({@NamedQuery(name = "countUlice", query = "SELECT COUNT(u) FROM Ulica u")})
@SqlResultSetMapping(name = "getUliceZakres", entities = @EntityResult(entityClass = Ulica.class))
@Entity
@Table(name = "ULICA")
public class Ulica implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ulicaidgen")
	@SequenceGenerator(name = "ulicaidgen", sequenceName = "ulicaidgen", allocationSize = 1)
	private Integer id;
	@Column(name = "NAZWA")
	private String nazwa;

	public Ulica() {
	}

	// Leaves id null, so persisting inserts a new street row rather than reusing one with the same
	// name.
	public Ulica(String nazwa) {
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
		// Bare name without the "ul. " prefix; null while the name is unset.
		return nazwa;
	}
}
