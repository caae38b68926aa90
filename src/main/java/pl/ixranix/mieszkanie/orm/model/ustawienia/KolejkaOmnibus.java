/*
 * JPA entity for one row of table KOLEJKA_OMNIBUS: a generated integer key plus two string
 * columns, uuid and typ_obiektu, read and written through getters and setters.
 */
package pl.ixranix.mieszkanie.orm.model.ustawienia;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "KOLEJKA_OMNIBUS")
public class KolejkaOmnibus implements Serializable {

	private static final long serialVersionUID = 5307308086868948499L;
	/**
	 * The key comes from the database sequence kolejkaomnibusidgen. With allocationSize 1, the
	 * provider asks the sequence for each new row instead of reserving a block of values in
	 * memory.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "kolejkaomnibusidgen")
	@SequenceGenerator(name = "kolejkaomnibusidgen", sequenceName = "kolejkaomnibusidgen", allocationSize = 1)
	private Integer id;
	@Column(name = "uuid")
	private String uuid;
	@Column(name = "typ_obiektu")
	private String typObiektu;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getTypObiektu() {
		return typObiektu;
	}

	public void setTypObiektu(String typObiektu) {
		this.typObiektu = typObiektu;
	}

}
