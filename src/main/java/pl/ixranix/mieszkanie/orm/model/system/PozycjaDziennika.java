/*
 * JPA entity for one journal entry, which records who acted, when, on which object (its id plus a
 * type code) and with which operation, along with a free-text description. The type and operation
 * are stored as plain integers, and the nested enums translate them back to constants through a
 * linear lookup that returns null for unknown codes. The five-argument constructor stamps the
 * current time. The id is assigned from a database sequence when the entity is persisted, and
 * equality and hashing depend on that id alone.
 */
package pl.ixranix.mieszkanie.orm.model.system;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;

@Entity
@Table(name = "pozycja_dziennika")
public class PozycjaDziennika implements Serializable {
	private static final long serialVersionUID = 5948198374441224244L;

	/**
	 * allocationSize 1 means each insert takes the next sequence value with no block reserved in
	 * memory, and the id stays null until the entity is persisted.
	 */
	@Id 
	@GeneratedValue(strategy=GenerationType.SEQUENCE, generator="pozycjadziennikaidgen")
	@SequenceGenerator(name="pozycjadziennikaidgen", sequenceName="pozycjadziennikaidgen", allocationSize=1)
	private Integer id;
	
	/**
	 * Stored with both date and time; only the five-argument constructor fills it, so the no-arg
	 * constructor leaves it null.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date revTimestamp;
	
	@ManyToOne
	@JoinColumn(name = "pracownik_id")
	private Pracownik pracownik;
	
	/**
	 * A bare integer, not a foreign key; which table it points into is given by typObiektu.
	 */
	@Column(name = "obiekt_id")
	private Integer obiektId;
	
	@Column(name = "typ_obiektu")
	private Integer typObiektu;
	
	@Column(name = "typ_operacji")
	private Integer typOperacji;

	@Column(name = "opis")
	private String opis;
	
	public static enum Operacja {
		ZAPIS(1), 
		EDYCJA(2), 
		USUNIECIE(3), 
		ZMIANA_PARAMETROW(4), 
		EDYCJA_TRESCI(5),
		WYDRUK(6),
		EKSPORT_DO_PLIKU(7),
		LOGOWANIE(8);
		
		
		private Integer value;
		
		Operacja(Integer value) {
			this.value = value;
		}
		
		public Integer getValue() {
			return value;
		}
		
		/**
		 * Scans every constant and returns the first whose value equals kod, or null when none
		 * match, including for a null kod; for example getByKod(6) gives WYDRUK and getByKod(9)
		 * gives null.
		 */
		public static Operacja getByKod(Integer kod) {
			for (Operacja o : Operacja.values()) {
				if (o.getValue().equals(kod)) {
					return o;
				}
			}
			return null;
		}
		
	}
	
	public static enum Obiekt {
		ZARZADCA (0),
		ZARZADCA_ADMINISTRATOR (1),
		WNIOSKODAWCA (2),
		WNIOSEK (3),
		DECYZJA (4),
		POZYCJA_LISTY (5),
		LISTA (6),
		PRACOWNIK (7),
		METRYKA(8),
		CZYNNOSC(9),
		ADRES_GMINA(10),
		ADRES_MIEJSCOWOSC(11),
		ADRES_POCZTA(12),
		ADRES_ULICA(13),
		ADRES_WOJEWODZTWO(14),
		BANK(15),
		PARAMETR(16),
		INSTYTUCJA(17),
		AUTONUMERACJA(18),
		TYP_CZYNNOSCI(19),
		UPRAWNIENIA(20),
		TYTUL_PRAWNY(21),
		ZASOB(22),
		SZABLON_WYDRUKU_DECYZJI(23),
		SZABLON_WYDRUKU_WYLICZENIA(24),
		SZABLON_LISTY_WYPLAT(25),
		SZABLON_ZNACZNIKA_DECYZJI(27),
		SZABLON_WNIOSKU(28),
		FAKTURA(29),
		DOSTAWCA(30),
		WNIOSEK_ENERGETYCZNY(31),
		DECYZJA_ENERGETYCZNA(32),
		SKLADNIK_POZYCJI(33),
		WERSJA_POZYCJI_HARMONOGRAMU(34),
		PISMO(35),
		SZABLON_PISMA(36),
		RODZINA(37),
		CZLONKOSTWO(38),
		PLIK(39);
		
		private Integer value;
		
		Obiekt(Integer value) {
			this.value = value;
		}
		
		public Integer getValue() {
			return value;
		}
		
		/**
		 * Same lookup as Operacja.getByKod; the codes run from 0 to 39 but 26 has no constant, so
		 * getByKod(26) returns null.
		 */
		public static Obiekt getByKod(Integer kod) {
			for (Obiekt o : Obiekt.values()) {
				if (o.getValue().equals(kod)) {
					return o;
				}
			}
			return null;
		}
	}
	
	/**
	 * Leaves every field null; JPA uses this constructor when loading rows.
	 */
	public PozycjaDziennika() {
		
	}
	
	/**
	 * Argument order is typOperacji, obiektId, typObiektu, unlike the field order, and all three
	 * are Integer, so swapped arguments still compile.
	 */
	public PozycjaDziennika(Pracownik pracownik, Integer typOperacji, Integer obiektId, Integer typObiektu, String opis) {
		this.pracownik = pracownik;
		this.typObiektu = typObiektu;
		this.typOperacji = typOperacji;
		this.obiektId = obiektId;
		this.revTimestamp = new Date();
		this.opis = opis;
	}
	
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Date getRevTimestamp() {
		return revTimestamp;
	}

	public void setRevTimestamp(Date revTimestamp) {
		this.revTimestamp = revTimestamp;
	}

	public Pracownik getPracownik() {
		return pracownik;
	}

	public void setPracownik(Pracownik pracownik) {
		this.pracownik = pracownik;
	}

	public Integer getObiektId() {
		return obiektId;
	}

	public void setObiektId(Integer obiektId) {
		this.obiektId = obiektId;
	}

	public Integer getTypObiektu() {
		return typObiektu;
	}

	public void setTypObiektu(Integer typObiektu) {
		this.typObiektu = typObiektu;
	}

	public Integer getTypOperacji() {
		return typOperacji;
	}

	public void setTypOperacji(Integer typOperacji) {
		this.typOperacji = typOperacji;
	}

	public String getOpis() {
		return opis;
	}

	public void setOpis(String opis) {
		this.opis = opis;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Depends only on id, so every unsaved entry hashes to 31 * 1 + 0 = 31, and its hash
		// changes once an id is assigned.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PozycjaDziennika other = (PozycjaDziennika) obj;
		// Two distinct entries that both have a null id compare equal here.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}
	
	/**
	 * Returns null when typObiektu is null or has no matching constant.
	 */
	public Obiekt getObiekt() {
		return Obiekt.getByKod(typObiektu);
	}
	
	public Operacja getOperacja() {
		return Operacja.getByKod(typOperacji);
	}	

}
