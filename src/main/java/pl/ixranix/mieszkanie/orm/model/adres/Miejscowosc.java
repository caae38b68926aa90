/*
 * Town dictionary row in MIEJSCOWOSC: sequence id, name and a town-or-village flag. Adres reads it
 * through MIEJSCOWOSC_ID twice, as the writable miejscowosc and the read-only miasto, and uses its
 * trimmed name in both address lines, as the first line when there is no street and as the postal
 * town when there is no post office.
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

import org.hibernate.annotations.Type;

@NamedQueries({@NamedQuery(name = "countMiejscowosci", query = "SELECT COUNT(m) FROM Miejscowosc m")})
@SqlResultSetMapping(name = "getMiejscowosciZakres", entities = @EntityResult(entityClass = Miejscowosc.class))
@Entity
@Table(name = "MIEJSCOWOSC")
public class Miejscowosc implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "miejscowoscidgen")
	@SequenceGenerator(name = "miejscowoscidgen", sequenceName = "miejscowoscidgen", allocationSize = 1)
	private Integer id;
	@Column(name = "NAZWA")
	private String nazwa;
	/**
	 * True for a town (miasto), false for a village. Reports split addresses by this flag.
	 */
	@Column(name = "MIASTO")
	@Type(type = "onezeroboolean")
	private Boolean miasto = Boolean.FALSE;

	public Miejscowosc() {
	}

	// Leaves id null, so persisting inserts a new row; the flag keeps its default false.
	public Miejscowosc(String nazwa) {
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

	public Boolean getMiasto() {
		return miasto;
	}

	public void setMiasto(Boolean miasto) {
		this.miasto = miasto;
	}

	@Override
	public String toString() {
		// Bare name for display, null while the name is unset.
		return nazwa;
	}
}
