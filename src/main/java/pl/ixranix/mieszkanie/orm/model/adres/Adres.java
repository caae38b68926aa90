package pl.ixranix.mieszkanie.orm.model.adres;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import com.google.common.base.Strings;

/**
 * Address stored in ADRES. Street, town, commune, voivodeship and post office are shared
 * dictionary rows, so nothing cascades to them.
 */
@Entity
@Table(name = "ADRES")
public class Adres implements Serializable {

	private static final long serialVersionUID = 1L;
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "adresidgen")
	@SequenceGenerator(name = "adresidgen", sequenceName = "adresidgen", allocationSize = 1)
	private Integer id;
	@ManyToOne
	@JoinColumn(name = "ULICA_ID")
	private Ulica ulica;
	@ManyToOne
	@JoinColumn(name = "MIEJSCOWOSC_ID")
	private Miejscowosc miejscowosc;
	/**
	 * Read-only second view of MIEJSCOWOSC_ID under the name that the JPQL sort "adres.miasto"
	 * uses. It is written only through miejscowosc.
	 */
	@ManyToOne
	@JoinColumn(name = "MIEJSCOWOSC_ID", insertable = false, updatable = false)
	private Miejscowosc miasto;
	@ManyToOne
	@JoinColumn(name = "GMINA_ID")
	private Gmina gmina;
	@ManyToOne
	@JoinColumn(name = "WOJEWODZTWO_ID")
	private Wojewodztwo wojewodztwo;
	@ManyToOne
	@JoinColumn(name = "POCZTA_ID")
	private Poczta poczta;
	/**
	 * Post office name as text in the older POCZTA column, which native SQL still checks. It is
	 * filled from poczta before every insert and update.
	 */
	@Column(name = "POCZTA")
	private String pocztaString;
	@Column(name = "NR_DOMU")
	private String nrDomu;
	@Column(name = "NR_MIESZKANIA")
	private String nrMieszkania;
	@Column(name = "KOD_POCZTOWY")
	private String kodPocztowy;

	public Adres() {
	}

	/**
	 * Copies every field except id, so the copy is saved as a new row pointing at the same
	 * dictionary rows. A null source gives an empty address.
	 */
	public Adres(Adres adres) {
		if (adres != null) {
			this.ulica = adres.ulica;
			this.miejscowosc = adres.miejscowosc;
			this.gmina = adres.gmina;
			this.wojewodztwo = adres.wojewodztwo;
			this.poczta = adres.poczta;
			this.pocztaString = adres.pocztaString;
			this.nrDomu = adres.nrDomu;
			this.nrMieszkania = adres.nrMieszkania;
			this.kodPocztowy = adres.kodPocztowy;
		}
	}

	@PrePersist
	@PreUpdate
	void uzupelnijPocztaString() {
		this.pocztaString = poczta != null ? poczta.getNazwa() : null;
	}

	/**
	 * Street line of a letter address, e.g. "ul. Długa 12/5". Without a street the town name
	 * takes its place ("Dąbrowa 7"). When the town differs from the post office, it is put in
	 * front of the street ("Dąbrowa, ul. Leśna 3").
	 */
	public String pierwszaLiniaAdresu() {
		StringBuilder linia = new StringBuilder();
		String nazwaMiejscowosci = miejscowosc != null ? Strings.nullToEmpty(miejscowosc.getNazwa()).trim() : "";
		String nazwaPoczty = poczta != null ? Strings.nullToEmpty(poczta.getNazwa()).trim() : "";
		if (ulica != null && !Strings.isNullOrEmpty(ulica.getNazwa())) {
			if (!nazwaMiejscowosci.isEmpty() && !nazwaPoczty.isEmpty()
					&& !nazwaMiejscowosci.equalsIgnoreCase(nazwaPoczty)) {
				linia.append(nazwaMiejscowosci).append(", ");
			}
			linia.append("ul. ").append(ulica.getNazwa().trim());
		} else {
			linia.append(nazwaMiejscowosci);
		}
		if (!Strings.isNullOrEmpty(nrDomu)) {
			linia.append(' ').append(nrDomu.trim());
			if (!Strings.isNullOrEmpty(nrMieszkania)) {
				linia.append('/').append(nrMieszkania.trim());
			}
		}
		return linia.toString().trim();
	}

	/**
	 * Postal line of a letter address: postal code and post office, e.g. "00-950 Warszawa". The
	 * town stands in for a missing post office.
	 */
	public String drugaLiniaAdresu() {
		String miejscowoscPocztowa = "";
		if (poczta != null && !Strings.isNullOrEmpty(poczta.getNazwa())) {
			miejscowoscPocztowa = poczta.getNazwa().trim();
		} else if (miejscowosc != null) {
			miejscowoscPocztowa = Strings.nullToEmpty(miejscowosc.getNazwa()).trim();
		}
		return (Strings.nullToEmpty(kodPocztowy).trim() + " " + miejscowoscPocztowa).trim();
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Ulica getUlica() {
		return ulica;
	}

	public void setUlica(Ulica ulica) {
		this.ulica = ulica;
	}

	public Miejscowosc getMiejscowosc() {
		return miejscowosc;
	}

	public void setMiejscowosc(Miejscowosc miejscowosc) {
		this.miejscowosc = miejscowosc;
	}

	public Gmina getGmina() {
		return gmina;
	}

	public void setGmina(Gmina gmina) {
		this.gmina = gmina;
	}

	public Wojewodztwo getWojewodztwo() {
		return wojewodztwo;
	}

	public void setWojewodztwo(Wojewodztwo wojewodztwo) {
		this.wojewodztwo = wojewodztwo;
	}

	public Poczta getPoczta() {
		return poczta;
	}

	public void setPoczta(Poczta poczta) {
		this.poczta = poczta;
	}

	public String getNrDomu() {
		return nrDomu;
	}

	public void setNrDomu(String nrDomu) {
		this.nrDomu = nrDomu;
	}

	public String getNrMieszkania() {
		return nrMieszkania;
	}

	public void setNrMieszkania(String nrMieszkania) {
		this.nrMieszkania = nrMieszkania;
	}

	public String getKodPocztowy() {
		return kodPocztowy;
	}

	public void setKodPocztowy(String kodPocztowy) {
		this.kodPocztowy = kodPocztowy;
	}
}
