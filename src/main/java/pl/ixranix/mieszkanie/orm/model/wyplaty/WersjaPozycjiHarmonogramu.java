/*
 * Models one monthly version of a schedule entry, tied to either a Decyzja or a
 * DecyzjaEnergetyczna and owning a list of SkladnikPozycji components. The constructors read the
 * decision's kind and amounts to decide which components to create, and they give each component a
 * back-reference to this version. The month is stored as a Date; when it is derived from a
 * YearMonth or from a month offset it is set to day 15. Persisting, merging or removing a version
 * cascades to its components.
 */
package pl.ixranix.mieszkanie.orm.model.wyplaty;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import pl.ixranix.common.time.Dates;
import pl.ixranix.common.time.YearMonths;
import pl.ixranix.mieszkanie.utils.LocalDates;

@Entity
@Table(name = "WERSJA_POZYCJI_HARMONOGRAMU")
public class WersjaPozycjiHarmonogramu {

	public WersjaPozycjiHarmonogramu() {

	}
	
	/**
	 * Kinds for which the YearMonth constructor builds components. It is an instance field marked
	 * transient, so it is not mapped to a column.
	 */
	@Transient
	private List<Decyzja.RodzajDecyzji> RODZAJE_ZE_SKLADNIKAMI = ImmutableList
			.of(Decyzja.RodzajDecyzji.PRZYZNAJACA, Decyzja.RodzajDecyzji.ZMIENIAJACA, Decyzja.RodzajDecyzji.WZNAWIAJACA);

	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "wersjapozharmidgen")
	@SequenceGenerator(name = "wersjapozharmidgen", sequenceName = "wersjapozharmidgen", allocationSize = 1)
	private Integer id;

	@Temporal(TemporalType.DATE)
	@Column(name = "miesiac")
	private Date miesiac;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "data_dodania")
	private Date dataDodania;

	/**
	 * Lazy association; the REFRESH cascade means refreshing this version also reloads the linked
	 * decision. The energy constructors leave this null and set decyzjaEnergetyczna instead.
	 */
	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.REFRESH)
	@JoinColumn(name = "DECYZJA_ID")
	private Decyzja decyzja;

	@ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.REFRESH)
	@JoinColumn(name = "DECYZJA_ENERGETYCZNA_ID")
	private DecyzjaEnergetyczna decyzjaEnergetyczna;

	/**
	 * SkladnikPozycji holds the foreign key through its wersjaPozycjiHarmonogramu field, so a
	 * component is linked only when that field points here; every constructor sets it. Components
	 * load sorted by rodzaj.
	 */
	@OneToMany(cascade = { CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REMOVE }, mappedBy = "wersjaPozycjiHarmonogramu")
	@OrderBy(value = "rodzaj asc")
	private List<SkladnikPozycji> skladnikiPozycji;

	/**
	 * Not persisted; it holds earlier versions only when a caller supplies them.
	 */
	@Transient
	private List<WersjaPozycjiHarmonogramu> poprzednieWersjeHarmonogramu;

	/**
	 * decyzja must be non-null because its kind is read at once. The list is always created but
	 * stays empty for kinds outside RODZAJE_ZE_SKLADNIKAMI. Example: ryczalt 0, dodatek 150 and a
	 * dodatekDoCzynszu amount of 0.00 give one DODATEK component; compareTo treats 0.00 as zero,
	 * where equals would not.
	 */
	public WersjaPozycjiHarmonogramu(Decyzja decyzja, YearMonth miesiac) {
		this.decyzja = decyzja;
		this.dataDodania = new Date();
		setMiesiacYM(miesiac);
		skladnikiPozycji = Lists.newArrayList();
		if (RODZAJE_ZE_SKLADNIKAMI.contains(decyzja.getRodzajDecyzjiEnum())) {
			if (decyzja.getRyczalt() > 0) {
				skladnikiPozycji.add(new SkladnikPozycji(this, SkladnikPozycji.Rodzaj.RYCZALT));
			}
			if (decyzja.getDodatek() > 0) {
				skladnikiPozycji.add(new SkladnikPozycji(this, SkladnikPozycji.Rodzaj.DODATEK));
			}
			if ((decyzja.getDodatekDoCzynszu() != null) && (decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.PRZYZNAJACA.getValue())
					|| decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.WZNAWIAJACA.getValue()) || decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.ZMIENIAJACA.getValue()))) {
				BigDecimal kwota = decyzja.getDodatekDoCzynszu().getKwota();
				if ((kwota != null) && (BigDecimal.ZERO.compareTo(kwota) != 0)) {
					skladnikiPozycji.add(new SkladnikPozycji(this, SkladnikPozycji.Rodzaj.DODATEK_DO_CZYNSZU));
				}
			}
		}
		
	}

	/**
	 * @param nrKolejnegoMiesiacaOdDatyPrzyznaniaDecyzji 0 - miesiąc, od którego przyznano decyzję
	 */
	@Deprecated
	public WersjaPozycjiHarmonogramu(Decyzja decyzja, Date dataDodania, int nrKolejnegoMiesiacaOdDatyPrzyznaniaDecyzji) {
		// The month is przyznanyOd moved forward by the offset and then set to day 15, so offset 2
		// from any day of month M gives day 15 of M+2. Setting the day after plusMonths means
		// end-of-month clamping has no effect on the result.
		this.decyzja = decyzja;
		this.miesiac = LocalDates.toDate(LocalDates.from(decyzja.getPrzyznanyOd())
				.plusMonths(nrKolejnegoMiesiacaOdDatyPrzyznaniaDecyzji).withDayOfMonth(15));
		this.dataDodania = dataDodania;
		// For any kind outside these four, skladnikiPozycji stays null rather than empty.
		// WSTRZYMUJACA gets an empty list, because each add below also requires one of the other
		// three kinds.
		if ((decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.PRZYZNAJACA.getValue())) || (decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.WSTRZYMUJACA.getValue()))
				|| (decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.WZNAWIAJACA.getValue())) || (decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.ZMIENIAJACA.getValue()))) {
			this.skladnikiPozycji = new ArrayList<SkladnikPozycji>();

			if ((decyzja.getRyczalt() > 0)
					&& ((decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.PRZYZNAJACA.getValue())) || (decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.WZNAWIAJACA.getValue()))
							|| (decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.ZMIENIAJACA.getValue())))) {
				skladnikiPozycji.add(new SkladnikPozycji(this, decyzja, true));
			}
			if ((decyzja.getDodatek() > 0) && ((decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.PRZYZNAJACA.getValue()))
					|| (decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.WZNAWIAJACA.getValue())) || (decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.ZMIENIAJACA.getValue())))) {
				skladnikiPozycji.add(new SkladnikPozycji(this, decyzja, false));
			}

			if ((decyzja.getDodatekDoCzynszu() != null) && ((decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.PRZYZNAJACA.getValue()))
					|| (decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.WZNAWIAJACA.getValue())) || (decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.ZMIENIAJACA.getValue())))) {
				BigDecimal kwota = decyzja.getDodatekDoCzynszu().getKwota();
				if ((kwota != null) && (BigDecimal.ZERO.compareTo(kwota) != 0)) {
					// Built field by field. The payout method follows the recipient: WNIOSKODAWCY
					// uses getSposobWyplaty, and any other value, including null, uses
					// getSposobWyplatyZarz.
					SkladnikPozycji sp = new SkladnikPozycji();
					sp.setKwota(kwota.doubleValue());
					sp.setRodzajEnum(SkladnikPozycji.Rodzaj.DODATEK_DO_CZYNSZU);
					sp.setWyplataDlaEnum(decyzja.getDodatekDoCzynszu().getWyplataDla());
					if (SkladnikPozycji.Dla.WNIOSKODAWCY.equals(sp.getWyplataDlaEnum())) {
						sp.setSposobWyplaty(decyzja.getSposobWyplaty());
					} else {
						sp.setSposobWyplaty(decyzja.getSposobWyplatyZarz());
					}
					sp.setWersjaPozycjiHarmonogramu(this);
					skladnikiPozycji.add(sp);
				}
			}
		}
	}

	/**
	 * miesiac and dataDodania are stored as given, with no day-15 normalisation. The non-zero test
	 * reads getPrzyznanaKwota(), but the stored amount is the kwota argument, so a zero kwota is
	 * still added when the granted amount is non-zero. Kinds outside the four checked leave
	 * skladnikiPozycji null.
	 */
	public WersjaPozycjiHarmonogramu(DecyzjaEnergetyczna decyzja, BigDecimal kwota, Date miesiac, Date dataDodania) {
		this.decyzjaEnergetyczna = decyzja;
		this.miesiac = miesiac;
		this.dataDodania = dataDodania;
		if ((decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.PRZYZNAJACA.getValue())) || (decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.WSTRZYMUJACA.getValue()))
				|| (decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.WZNAWIAJACA.getValue())) || (decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.ZMIENIAJACA.getValue()))) {
			this.skladnikiPozycji = new ArrayList<SkladnikPozycji>();

			if ((decyzja.getPrzyznanaKwota().compareTo(BigDecimal.ZERO) != 0)
					&& ((decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.PRZYZNAJACA.getValue())) || (decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.WZNAWIAJACA.getValue()))
							|| (decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.ZMIENIAJACA.getValue())))) {
				SkladnikPozycji skladnik = new SkladnikPozycji();
				skladnik.setKwota(kwota.doubleValue());
				skladnik.setRodzaj(SkladnikPozycji.Rodzaj.ENERGETYCZNY.getValue());
				skladnik.setSposobWyplaty(decyzja.getSposobWyplaty());
				skladnik.setWyplataDla(decyzja.getDodatekDla());
				skladnik.setWersjaPozycjiHarmonogramu(this);
				// The list receives the object made by new SkladnikPozycji(skladnik), not skladnik
				// itself.
				skladnikiPozycji.add(new SkladnikPozycji(skladnik));
			}
		}
	}

	/**
	 * @param nrKolejnegoMiesiacaOdDatyPrzyznaniaDecyzji 0 - miesiąc, od którego przyznano decyzję
	 */
	public WersjaPozycjiHarmonogramu(DecyzjaEnergetyczna decyzja, Date dataDodania,
			int nrKolejnegoMiesiacaOdDatyPrzyznaniaDecyzji) {
		this.decyzjaEnergetyczna = decyzja;
		// Uses the same day-15 month derivation as the offset constructor for Decyzja; here the
		// component amount is the decision's granted amount.
		this.miesiac = LocalDates.toDate(LocalDates.from(decyzja.getPrzyznanyOd())
				.plusMonths(nrKolejnegoMiesiacaOdDatyPrzyznaniaDecyzji).withDayOfMonth(15));
		this.dataDodania = dataDodania;
		if ((decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.PRZYZNAJACA.getValue())) || (decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.WSTRZYMUJACA.getValue()))
				|| (decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.WZNAWIAJACA.getValue())) || (decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.ZMIENIAJACA.getValue()))) {
			this.skladnikiPozycji = new ArrayList<SkladnikPozycji>();
			if ((decyzja.getPrzyznanaKwota().compareTo(BigDecimal.ZERO) != 0)
					&& ((decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.PRZYZNAJACA.getValue())) || (decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.WZNAWIAJACA.getValue()))
							|| (decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.ZMIENIAJACA.getValue())))) {
				SkladnikPozycji skladnik = new SkladnikPozycji();
				skladnik.setKwota(decyzja.getPrzyznanaKwota().doubleValue());
				skladnik.setRodzaj(SkladnikPozycji.Rodzaj.ENERGETYCZNY.getValue());
				skladnik.setSposobWyplaty(decyzja.getSposobWyplaty());
				skladnik.setWyplataDla(decyzja.getDodatekDla());
				skladnik.setWersjaPozycjiHarmonogramu(this);
				skladnikiPozycji.add(new SkladnikPozycji(skladnik));
			}
		}
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Returns the raw Date with whatever day it was stored with; the energy constructor that takes
	 * a Date keeps the caller's day.
	 */
	@Deprecated
	public Date getMiesiac() {
		return miesiac;
	}

	@Deprecated
	public void setMiesiac(Date miesiac) {
		this.miesiac = miesiac;
	}

	public YearMonth getMiesiacYM() {
		return YearMonths.from(miesiac);
	}

	/**
	 * Null clears the month. Otherwise the Date stands for day 15 of the given month, the same day
	 * the offset-based constructors use.
	 */
	public void setMiesiacYM(YearMonth miesiac) {
		if (miesiac == null) {
			this.miesiac = null;
		}
		else {
			this.miesiac = Dates.fromNullable(miesiac.atDay(15));
		}
	}

	public Date getDataDodania() {
		return dataDodania;
	}

	public void setDataDodania(Date dataDodania) {
		this.dataDodania = dataDodania;
	}

	public Decyzja getDecyzja() {
		return decyzja;
	}

	public void setDecyzja(Decyzja decyzja) {
		this.decyzja = decyzja;
	}

	public List<SkladnikPozycji> getSkladnikiPozycji() {
		return skladnikiPozycji;
	}

	public void setSkladnikiPozycji(List<SkladnikPozycji> skladnikiPozycji) {
		this.skladnikiPozycji = skladnikiPozycji;
	}

	public List<WersjaPozycjiHarmonogramu> getPoprzednieWersjeHarmonogramu() {
		return poprzednieWersjeHarmonogramu;
	}

	public void setPoprzednieWersjeHarmonogramu(List<WersjaPozycjiHarmonogramu> poprzednieWersjeHarmonogramu) {
		this.poprzednieWersjeHarmonogramu = poprzednieWersjeHarmonogramu;
	}

	@Override
	public String toString() {
		// dataDodania must be non-null, since toInstant is called on it, and it is formatted in
		// the system default zone. Only the id of decyzja is printed, and decyzjaEnergetyczna is
		// not shown.
		return "WersjaPozycjiHarmonogramu[id=" + id + "][miesiac=" + LocalDates.from(miesiac).toString()
				+ ", dataDodania="
				+ LocalDateTime.ofInstant(dataDodania.toInstant(), ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
				+ ", decyzja=" + (decyzja == null ? null : decyzja.getId()) + "]";
	}

	public DecyzjaEnergetyczna getDecyzjaEnergetyczna() {
		return decyzjaEnergetyczna;
	}

	public void setDecyzjaEnergetyczna(DecyzjaEnergetyczna decyzjaEnergetyczna) {
		this.decyzjaEnergetyczna = decyzjaEnergetyczna;
	}

}
