/*
 * Entity for a note with a topic, content, date added and a linked employee. Equality and hashing
 * depend only on the id, so unsaved notes with null ids are all equal to each other.
 */
package pl.ixranix.mieszkanie.orm.model;

import java.time.LocalDate;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.hibernate.LocalDatePersistenceConverter;

import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;

@Entity
@Table(name = "NOTATKA")
public class Notatka {

	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "NOTATKAIDGEN")
	@SequenceGenerator(
			name = "NOTATKAIDGEN",
			sequenceName = "NOTATKAIDGEN", allocationSize = 1)
	private Long id;

	/**
	 * The DATA column holds the date added, converted from LocalDate by the persistence converter.
	 */
	@Column(name = "DATA")
	@Convert(converter = LocalDatePersistenceConverter.class)
	private LocalDate dataDodania;

	@Column(name = "TRESC")
	private String tresc;

	@Column(name = "TEMAT")
	private String temat;

	@ManyToOne
	@JoinColumn(name = "PRACOWNIK_ID")
	private Pracownik pracownik;

	@Override
	public boolean equals(Object obj) {
		// Compares the two Long ids reflectively, so two notes with the same id are equal whatever
		// their content. Two notes with null ids also compare equal.
		return EqualsBuilder.reflectionEquals(this.id, ((Notatka) obj).id);
	}

	@Override
	public int hashCode() {
		// Uses only the id, which keeps it consistent with equals; a null id gives one shared
		// hash.
		return new HashCodeBuilder().append(this.id).toHashCode();
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTresc() {
		return tresc;
	}

	public void setTresc(String tresc) {
		this.tresc = tresc;
	}

	public LocalDate getDataDodania() {
		return dataDodania;
	}

	public void setDataDodania(LocalDate dataDodania) {
		this.dataDodania = dataDodania;
	}

	public String getTemat() {
		return temat;
	}

	public void setTemat(String temat) {
		this.temat = temat;
	}

	public Pracownik getPracownik() {
		return pracownik;
	}

	public void setPracownik(Pracownik pracownik) {
		this.pracownik = pracownik;
	}
}
