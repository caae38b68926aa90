/*
 * Holds one entry of income gained or lost by a person within a Wniosek. Each entry records the
 * income type, the reason for the change, the amount with social and health contributions and tax,
 * an embedded NIP, start and end dates and a month count. The two nested enums list the reason
 * codes; each code carries a reporting code and an inclusive validity window, and listaNaDzien
 * filters the codes to those valid on a given day. The copy constructor builds a duplicate without
 * id or wniosek, and equals and hashCode compare every persistent field.
 */
package pl.ixranix.mieszkanie.orm.model.wyplaty.dochody;

import com.google.common.collect.Range;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.LocalDatePersistenceConverter;

import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.typyDanych.Nip;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;

@Entity
@Table(name = "DOCHOD_UZYSKANY_UTRACONY")
public class DochodUzyskanyUtracony implements Cloneable {

	/**
	 * Filled from sequence dochodUzyskUtracidgen with allocationSize 1, so each insert draws one
	 * sequence value; stays null until the entity is persisted, and the copy constructor leaves it
	 * null.
	 */
	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "dochodUzyskUtracidgen")
	@SequenceGenerator(name = "dochodUzyskUtracidgen", sequenceName = "dochodUzyskUtracidgen", allocationSize = 1)
	private Integer id;
	
	/**
	 * Stored as WNIOSEK_ID; equals and hashCode include it, so two entries with identical data
	 * under different wnioski are unequal.
	 */
	@ManyToOne
	@JoinColumn(name = "WNIOSEK_ID")
	private Wniosek wniosek;
	
	/**
	 * Stored as OSOBA_ID; getIdOsoby reads the id through this reference.
	 */
	@ManyToOne
	@JoinColumn(name = "OSOBA_ID")
	private Osoba osoba;
	
	/**
	 * Stored by constant name, so renaming a TypDochodu constant leaves existing rows unreadable,
	 * while reordering constants is harmless.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "TYP_DOCHODU")
	private ZaswiadczenieDochodowe.TypDochodu typDochodu;
	
	/**
	 * Also stored by constant name: renaming a PowodUtratyDochodu constant breaks stored rows, but
	 * new constants may be inserted anywhere.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "POWOD_UTRATY_DOCHODU")
	private PowodUtratyDochodu powodUtratyDochodu;
	
	/**
	 * Without EnumType.STRING, JPA stores the ordinal: BRAK is 0 and URLOP_WYCHOWAWCZY is 1.
	 * Inserting a constant before URLOP_WYCHOWAWCZY would make rows holding 1 read back as the new
	 * constant, so new PowodUzyskaniaDochodu constants must go at the end.
	 */
	@Enumerated
	@Column(name = "POWOD_UZYSKANIA_DOCHODU")
	private PowodUzyskaniaDochodu powodUzyskaniaDochodu;
	
	/**
	 * The four amounts start at zero rather than null, but their setters accept null, which equals
	 * and hashCode handle.
	 */
	@Column(name = "KWOTA")
	private BigDecimal kwota = BigDecimal.ZERO;
	
	@Column(name = "SKLADKA_SPOLECZNA")
	private BigDecimal skladkaSpoleczna = BigDecimal.ZERO;
	
	@Column(name = "SKLADKA_ZDROWOTNA")
	private BigDecimal skladkaZdrowotna = BigDecimal.ZERO;
	
	@Column(name = "PODATEK")
	private BigDecimal podatek = BigDecimal.ZERO;
	
	/**
	 * Maps the numer property of the embedded Nip onto the NIP column of this table.
	 */
	@Embedded
	@AttributeOverrides(@AttributeOverride(column=@Column(name="NIP"),name="numer"))
	private Nip nip;
	
	@Column(name = "DATA_POCZATKU")
	@Convert(converter = LocalDatePersistenceConverter.class)
	private LocalDate dataPoczatku;
	
	@Column(name = "DATA_KONCA")
	@Convert(converter = LocalDatePersistenceConverter.class)
	private LocalDate dataKonca;
	
	/**
	 * Column LICZBA_MIESIECY; this class never derives it from dataPoczatku and dataKonca. It
	 * changes only through its setter and the copy constructor.
	 */
	@Column(name = "LICZBA_MIESIECY")
	private Integer ileMiesiecyDochod;

	/**
	 * JPA needs a no-argument constructor to instantiate the entity when loading rows.
	 */
	public DochodUzyskanyUtracony() {

	}

	/**
	 * Copies every persistent field except id and wniosek. The copy is therefore a new, unsaved
	 * row that the caller must attach to a Wniosek. It does not equal the original once the
	 * original has an id or a wniosek.
	 */
	public DochodUzyskanyUtracony(DochodUzyskanyUtracony old) {
		// The Osoba is shared by reference, not copied.
		this.osoba = old.osoba;
		this.typDochodu = old.typDochodu;
		this.powodUtratyDochodu = old.powodUtratyDochodu;
		this.powodUzyskaniaDochodu = old.powodUzyskaniaDochodu;
		// BigDecimal and LocalDate are immutable, so sharing the amounts and dates between the two
		// instances lets no change to one show in the other.
		this.kwota = old.kwota;
		this.skladkaSpoleczna = old.skladkaSpoleczna;
		this.skladkaZdrowotna = old.skladkaZdrowotna;
		this.podatek = old.podatek;
		// The same Nip object ends up in both instances.
		this.nip = old.nip;
		this.dataPoczatku = old.dataPoczatku;
		this.dataKonca = old.dataKonca;
		this.ileMiesiecyDochod = old.ileMiesiecyDochod;
	}
	
	/**
	 * Returns null rather than throwing when no person is attached yet, for example on a copy
	 * whose osoba was null.
	 */
	public Integer getIdOsoby() {
		if (osoba != null) return osoba.getId();
		return null;
	}

	/**
	 * Folds every field, id included, with multiplier 31; a null field contributes 0. Because
	 * setting any field changes the hash, an instance should not sit in a hash-based collection
	 * while its fields, including the id assigned on persist, may still change.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((dataKonca == null) ? 0 : dataKonca.hashCode());
		result = prime * result + ((dataPoczatku == null) ? 0 : dataPoczatku.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((ileMiesiecyDochod == null) ? 0 : ileMiesiecyDochod.hashCode());
		result = prime * result + ((kwota == null) ? 0 : kwota.hashCode());
		result = prime * result + ((nip == null) ? 0 : nip.hashCode());
		result = prime * result + ((osoba == null) ? 0 : osoba.hashCode());
		result = prime * result + ((podatek == null) ? 0 : podatek.hashCode());
		result = prime * result + ((powodUtratyDochodu == null) ? 0 : powodUtratyDochodu.hashCode());
		result = prime * result + ((powodUzyskaniaDochodu == null) ? 0 : powodUzyskaniaDochodu.hashCode());
		result = prime * result + ((skladkaSpoleczna == null) ? 0 : skladkaSpoleczna.hashCode());
		result = prime * result + ((skladkaZdrowotna == null) ? 0 : skladkaZdrowotna.hashCode());
		result = prime * result + ((typDochodu == null) ? 0 : typDochodu.hashCode());
		result = prime * result + ((wniosek == null) ? 0 : wniosek.hashCode());
		return result;
	}

	/**
	 * Compares the same fields as hashCode, so equal objects hash alike. A subclass instance never
	 * equals a plain instance because getClass must match.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DochodUzyskanyUtracony other = (DochodUzyskanyUtracony) obj;
		if (dataKonca == null) {
			if (other.dataKonca != null)
				return false;
		} else if (!dataKonca.equals(other.dataKonca))
			return false;
		if (dataPoczatku == null) {
			if (other.dataPoczatku != null)
				return false;
		} else if (!dataPoczatku.equals(other.dataPoczatku))
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (ileMiesiecyDochod == null) {
			if (other.ileMiesiecyDochod != null)
				return false;
		} else if (!ileMiesiecyDochod.equals(other.ileMiesiecyDochod))
			return false;
		// BigDecimal.equals also compares scale: an amount of 1.0 against 1.00 makes the objects
		// unequal, although compareTo would call the amounts equal.
		if (kwota == null) {
			if (other.kwota != null)
				return false;
		} else if (!kwota.equals(other.kwota))
			return false;
		if (nip == null) {
			if (other.nip != null)
				return false;
		} else if (!nip.equals(other.nip))
			return false;
		if (osoba == null) {
			if (other.osoba != null)
				return false;
		} else if (!osoba.equals(other.osoba))
			return false;
		if (podatek == null) {
			if (other.podatek != null)
				return false;
		} else if (!podatek.equals(other.podatek))
			return false;
		// Enum constants are singletons, so identity comparison is exact and also treats two nulls
		// as equal.
		if (powodUtratyDochodu != other.powodUtratyDochodu)
			return false;
		if (powodUzyskaniaDochodu != other.powodUzyskaniaDochodu)
			return false;
		if (skladkaSpoleczna == null) {
			if (other.skladkaSpoleczna != null)
				return false;
		} else if (!skladkaSpoleczna.equals(other.skladkaSpoleczna))
			return false;
		if (skladkaZdrowotna == null) {
			if (other.skladkaZdrowotna != null)
				return false;
		} else if (!skladkaZdrowotna.equals(other.skladkaZdrowotna))
			return false;
		if (typDochodu != other.typDochodu)
			return false;
		// Delegates to Wniosek.equals, so the result depends on how that class defines equality.
		if (wniosek == null) {
			if (other.wniosek != null)
				return false;
		} else if (!wniosek.equals(other.wniosek))
			return false;
		return true;
	}
	
	/**
	 * Reasons an income was lost. Several constants may share a kodDoSprawozdan while having
	 * different kod values and consecutive validity windows.
	 */
	public static enum PowodUtratyDochodu {
		/**
		 * Spans LocalDate.MIN to MAX, so listaNaDzien returns it for every day; its codes are
		 * empty strings.
		 */
		BRAK("", "", LocalDate.MIN, LocalDate.MAX, "brak informacji"),
		URLOP_WYCHOWAWCZY("501", "501", LocalDate.parse("2004-05-01"), LocalDate.MAX, "uzyskanie prawa do urlopu wychowawczego"),
		/**
		 * 502y, 502x and 502 all report as 502. Their windows follow one another without overlap,
		 * but 502y still overlaps UTRATA_ZASILKU_LUB_STYPENDIUM (512) in its last months, so one
		 * day's list can contain both.
		 */
		UTRATA_PRAWA_DO_ZASILKU_LUB_STYPENDIUM_OD_2009("502y", "502", LocalDate.parse("2009-01-01"), LocalDate.parse("2017-10-31"), "utrata prawa do zasiłku lub stypendium dla bezrobotnych"),
		UTRATA_PRAWA_DO_ZASILKU_LUB_STYPENDIUM_OD_2006("502x", "502", LocalDate.parse("2006-01-01"), LocalDate.parse("2008-12-31"), "utrata prawa do zasiłku dla bezrobotnych lub stypendium w wys. zasiłku dla bezrobotnych"),
		UTRATA_PRAWA_DO_ZASILKU_LUB_STYPENDIUM("502", "502", LocalDate.parse("2004-05-01"), LocalDate.parse("2005-12-31"), "utrata prawa do zasiłku dla bezrobotnych"),
		/**
		 * Starts the day after UTRATA_PRACY's waznyDo, so any single day yields exactly one of the
		 * two 503 variants.
		 */
		UTRATA_PRACY_OD_2015("503a", "503", LocalDate.parse("2015-09-18"), LocalDate.MAX, "utrata zatrudnienia lub innej pracy zarobkowej"),
		UTRATA_PRACY("503", "503", LocalDate.parse("2004-05-01"), LocalDate.parse("2015-09-17"), "utrata zatrudnienia lub innej pracy, z wyłączeniem pracy wykonywanej na podstawie umowy o dzieło"),
		/**
		 * The 504v window opens the day after 504z closes, giving the four 504 variants an
		 * unbroken chain from 504 through 504v.
		 */
		UTRATA_EMERYTURY_LUB_RENTY_OD_2015("504v", "504", LocalDate.parse("2015-09-05"), LocalDate.MAX, "utrata zasiłku przedemerytalnego lub świadczenia przedemerytalnego, nauczycielskiego świadczenia kompensacyjnego, a także emerytury, renty, renty rodzinnej lub renty socjalnej"),
		UTRATA_EMERYTURY_LUB_RENTY_OD_2012("504z", "504", LocalDate.parse("2012-01-01"), LocalDate.parse("2015-09-04"), "utrata zasiłku przedemerytalnego lub świadczenia przedemerytalnego, nauczycielskiego świadczenia kompensacyjnego, emerytury, renty, renty rodzinnej, renty socjalnej z wyjątkiem rent przyznawanych rolnikom w związku z przekazaniem lub dzierżawą gospodarstwa rolnego"),
		UTRATA_EMERYTURY_LUB_RENTY_OD_2009("504y", "504", LocalDate.parse("2009-07-01"), LocalDate.parse("2011-12-31"), "utrata zasiłku przedemerytalnego lub świadczenia przedemerytalnego, nauczycielskiego świadczenia kompensacyjnego, emerytury, renty, renty rodzinnej, renty socjalnej"),
		UTRATA_EMERYTURY_LUB_RENTY_OD_2006("504x", "504", LocalDate.parse("2006-06-01"), LocalDate.parse("2009-06-30"), "utrata zasiłku przedemerytalnego lub  świadczenia przedemerytalnego, emerytury, renty, renty rodzinnej, renty socjalnej"),
		UTRATA_EMERYTURY_LUB_RENTY("504", "504", LocalDate.parse("2004-05-01"), LocalDate.parse("2006-05-31"), "utrata emerytury lub renty"),
		/**
		 * Its window is closed at both ends, so listaNaDzien omits it for every later day.
		 */
		NIEOTRZYMYWANIE_SWIADCZEN_ALIMENTACYJNYCH("505", "505", LocalDate.parse("2005-09-01"), LocalDate.parse("2006-07-01"), "nieotrzymywanie części albo całości zasądzonych świadczeń alimentacyjnych"),
		WYREJESTROWANIE_DZIALANOSCI_OD_2018("506a", "506", LocalDate.parse("2018-04-30"), LocalDate.MAX, "wykreśleniem z rejestru pozarolniczej działalności gospodarczej lub zawieszeniem jej wykonywania w rozumieniu art. 16b ustawy z dnia 20 grudnia 1990 r. o ubezpieczeniu społecznym rolników (Dz.U. z 2017 r. poz. 2336 oraz z 2018 r. poz. 650) lub art. 36aa ust. 1 ustawy z dnia 13 października 1998 r. o systemie ubezpieczeń społecznych (Dz.U. z 2017 r. poz. 1778 oraz z 2018 r. poz. 106, 138, 357, 398 i 650)"),
		WYREJESTROWANIE_DZIALANOSCI_OD_2015("506x", "506", LocalDate.parse("2015-09-18"), LocalDate.parse("2018-04-29"), "wyrejestrowanie pozarolniczej działalności gospodarczej lub zawieszenie jej wykonywania w rozumieniu art. 14a ust.1d ustawy z dnia 2 lipca 2004 r. o swobocie działalności gospodarczej"),
		WYREJESTROWANIE_DZIALANOSCI("506", "506", LocalDate.parse("2004-05-01"), LocalDate.parse("2015-09-17"), "wyrejestrowanie pozarolniczej działalności gospodarczej"),
		WYDZIERZAWIENIE_GOSPODARSTWA("507", "507", LocalDate.parse("2004-05-01"), LocalDate.parse("2005-12-31"), "wydzierżawienie gospodarstwa rolnego na zasadach określonych w art. 5 ust. 8a"),
		UTRATA_ZASILKU_CHOROBOWEGO("508", "508", LocalDate.parse("2012-01-01"), LocalDate.MAX, "utrata zasiłku chorobowego, świadczenia rehabilitacyjnego lub zasiłku macierzyńskiego, przysługujących po utracie zatrudnienia lub innej pracy zarobkowej"),
		UTRATA_ALIMENTOW_OD_2015("509x", "509", LocalDate.parse("2015-09-18"), LocalDate.MAX, "utrata zasądzonych świadczeń alimentacyjnych w związku ze śmiercią osoby zobowiązanej do tych świadczeń lub utrata świadczeń pieniężnych wypłacanych w przypadku bezskuteczności egzekucji alimentów w związku ze śmiercią osoby zobowiązanej do świadczeń alimentacyjnych"),
		UTRATA_ALIMENTOW("509", "509", LocalDate.parse("2012-01-01"), LocalDate.parse("2015-09-17"), "utrata zasądzonych świadczeń alimentacyjnych w związku ze śmiercią osoby zobowiązanej do tych świadczeń"),
		UTRATA_SWIADCZENIA_RODZICIELSKIEGO("510", "510", LocalDate.parse("2016-01-01"), LocalDate.MAX, "utrata świadczenia rodzicielskiego"),
		UTRATA_ZASILKU_MACIERZYNSKIEGO("511", "511", LocalDate.parse("2016-01-01"), LocalDate.MAX, "utrata zasiłku macierzyńskiego, o którym mowa w przepisach o ubezpieczeniu społecznym rolników"),
		UTRATA_ZASILKU_LUB_STYPENDIUM("512", "512", LocalDate.parse("2017-08-01"), LocalDate.MAX, "utrata zasiłku lub stypendium dla bezrobotnych"),
		UTRATA_STYPENDIUM_DOKTORANCKIEGO("513", "513", LocalDate.parse("2016-04-01"), LocalDate.MAX, "utrata stypendium doktoranckiego określonego w art. 200 ust. 1 ustawy z dnia 27 lipca 2005 r. - Prawo o szkolnictwie wyższym"),
		OBNIZENIE_WYNAGRODZENIA_COVID19("514", "514", LocalDate.parse("2020-01-01"), LocalDate.MAX, "obniżenie wynagrodzenia z tytułu zatrudnienia lub innej pracy zarobkowej lub obniżenie dochodu z pozarolniczej działalności gospodarczej z powodu przeciwdziałania COVID-19"),
		UTRATA_DODATKU_SOLIDARNOSCIOWEGO_COVID19("515", "515", LocalDate.parse("2020-06-21"), LocalDate.MAX, "utrata dodatku solidarnościowego, o którym mowa w ustawie z dnia 4 czerwca 2020 r. o dodatku solidarnościowym przyznawanym w celu przeciwdziałania negatywnym skutkom COVID-19 (art. 13)");
		
		/**
		 * Distinguishes variants of one reason; unique within this enum, including the empty code
		 * of BRAK.
		 */
		private final String kod;
		/**
		 * Groups variants under one reporting code, e.g. 504, 504x, 504y, 504z and 504v all give
		 * 504.
		 */
		private final String kodDoSprawozdan;
		private final LocalDate waznyOd;
		private final LocalDate waznyDo;
		private final String nazwa;
		
		private PowodUtratyDochodu(String kod, String kodDoSprawozdan, LocalDate waznyOd, LocalDate waznyDo, String nazwa) {
			this.kod = kod;
			this.kodDoSprawozdan = kodDoSprawozdan;
			this.waznyOd = waznyOd;
			this.waznyDo = waznyDo;
			this.nazwa = nazwa;
		}
		
		/**
		 * Range.closed includes both ends, so a day equal to waznyOd or waznyDo counts as valid.
		 * Guava throws IllegalArgumentException if waznyOd is after waznyDo; every constant here
		 * keeps them in order.
		 */
		public Range<LocalDate> getZakresDatWaznosci() {
			return Range.closed(waznyOd, waznyDo);
		}
		
		/**
		 * Scans the constants in declaration order, so BRAK always comes first. A date between
		 * UTRATA_PRACY's waznyDo and the next day's start yields 503 on the earlier day and 503a
		 * on the later one. Each call returns a new list.
		 */
		public static List<PowodUtratyDochodu> listaNaDzien(LocalDate naDzien) {
			return Arrays.stream(values())
				.filter(p -> p.getZakresDatWaznosci().contains(naDzien))
				.collect(Collectors.toList());
		}

		/**
		 * The variant code, e.g. 503a, as opposed to the grouped reporting code.
		 */
		public String getKod() {
			return kod;
		}

		/**
		 * The grouped reporting code, e.g. 503 for both 503 and 503a.
		 */
		public String getKodDoSprawozdan() {
			return kodDoSprawozdan;
		}

		public LocalDate getWaznyOd() {
			return waznyOd;
		}

		public LocalDate getWaznyDo() {
			return waznyDo;
		}

		public String getNazwa() {
			return nazwa;
		}
	}
	
	/**
	 * Reasons an income was gained, parallel to PowodUtratyDochodu but not identical. It has no
	 * 509. Its 514 is the solidarity allowance, which is 515 in the other enum. Its 504, 504x and
	 * 507 windows differ from their counterparts, so the two enums must not be matched up by
	 * constant position or by window.
	 */
	public static enum PowodUzyskaniaDochodu {
		BRAK("", "", LocalDate.MIN, LocalDate.MAX, "brak informacji"),
		URLOP_WYCHOWAWCZY("501", "501", LocalDate.parse("2004-05-01"), LocalDate.MAX, "zakończenie urlopu wychowawczego"),
		/**
		 * 502y again overlaps UZYSKANIE_ZASILKU_LUB_STYPENDIUM (512) late in its window, so both
		 * can appear in one day's list.
		 */
		UZYSKANIE_PRAWA_DO_ZASILKU_LUB_STYPENDIUM_OD_2009("502y", "502", LocalDate.parse("2009-01-01"), LocalDate.parse("2017-10-31"), "uzyskanie prawa do zasiłku lub stypendium dla bezrobotnych"),
		UZYSKANIE_PRAWA_DO_ZASILKU_LUB_STYPENDIUM_OD_2006("502x", "502", LocalDate.parse("2006-01-01"), LocalDate.parse("2008-12-31"), "uzyskanie prawa do zasiłku dla bezrobotnych lub stypendium w wys. zasiłku dla bezrobotnych"),
		UZYSKANIE_PRAWA_DO_ZASILKU_LUB_STYPENDIUM("502", "502", LocalDate.parse("2004-05-01"), LocalDate.parse("2005-12-31"), "uzyskanie prawa do zasiłku dla bezrobotnych"),
		UZYSKANIE_PRACY_OD_2015("503a", "503", LocalDate.parse("2015-09-18"), LocalDate.MAX, "uzyskanie zatrudnienia lub innej pracy zarobkowej"),
		UZYSKANIE_PRACY("503", "503", LocalDate.parse("2004-05-01"), LocalDate.parse("2015-09-17"), "uzyskanie zatrudnienia lub innej pracy, z wyłączeniem pracy wykonywanej na podstawie umowy o dzieło"),
		UZYSKANIE_EMERYTURY_LUB_RENTY_OD_2015("504v", "504", LocalDate.parse("2015-09-05"), LocalDate.MAX, "uzyskanie zasiłku przedemerytalnego lub świadczenia przedemerytalnego, nauczycielskiego świadczenia kompensacyjnego, a także emerytury lub renty, renty rodzinnej, renty socjalnej"),
		UZYSKANIE_EMERYTURY_LUB_RENTY_OD_2012("504z", "504", LocalDate.parse("2012-01-01"), LocalDate.parse("2015-09-04"), "uzyskanie zasiłku przedemerytalnego lub świadczenia przedemerytalnego, nauczycielskiego świadczenia kompensacyjnego, emerytury, renty, renty rodzinnej, renty socjalnej z wyjątkiem rent przyznawanych rolnikom w związku z przekazaniem lub dzierżawą gospodarstwa rolnego"),
		UZYSKANIE_EMERYTURY_LUB_RENTY_OD_2009("504y", "504", LocalDate.parse("2009-07-01"), LocalDate.parse("2011-12-31"), "uzyskanie zasiłku przedemerytalnego lub świadczenia przedemerytalnego, nauczycielskiego świadczenia kompensacyjnego, emerytury, renty, renty rodzinnej, renty socjalnej"),
		/**
		 * This window opens earlier than that of UTRATA_EMERYTURY_LUB_RENTY_OD_2006, and
		 * UZYSKANIE_EMERYTURY_LUB_RENTY closes earlier than its counterpart, so the two lists
		 * differ for days in between.
		 */
		UZYSKANIE_EMERYTURY_LUB_RENTY_OD_2006("504x", "504", LocalDate.parse("2006-01-01"), LocalDate.parse("2009-06-30"), "uzyskanie zasiłku przedemerytalnego lub świadczenia przedemerytalnego, emerytury, renty, renty rodzinnej, renty socjalnej"),
		UZYSKANIE_EMERYTURY_LUB_RENTY("504", "504", LocalDate.parse("2004-05-01"), LocalDate.parse("2005-12-31"), "uzyskanie emerytury lub renty"),
		UZYSKANIE_SWIADCZEN_ALIMENTACYJNYCH("505", "505", LocalDate.parse("2005-09-01"), LocalDate.parse("2006-07-01"), "uzyskanie całości lub części zasądzonych świadczeń alimentacyjnych"),
		ROZPOCZECIE_DZIALANOSCI_OD_2015("506x", "506", LocalDate.parse("2015-09-18"), LocalDate.MAX, "rozpoczęcie pozarolniczej działalności gospodarczej lub wznowienie jej wykonywania po okresie zawieszenia w rozumieniu art. 14a ust. 1d ustawy z dnia 2 lipca 2004 r. o swobodzie działalności gospodarczej"),
		ROZPOCZECIE_DZIALANOSCI("506", "506", LocalDate.parse("2004-05-01"), LocalDate.parse("2015-09-17"), "rozpoczęcie pozarolniczej działalności gospodarczej"),
		/**
		 * Valid a year longer than WYDZIERZAWIENIE_GOSPODARSTWA in the loss enum.
		 */
		DZIERZAWA_GOSPODARSTWA("507", "507", LocalDate.parse("2004-05-01"), LocalDate.parse("2006-12-31"), "dzierżawa gospodarstwa rolnego na zasadach określonych w art. 5 ust. 8a"),
		UZYSKANIE_ZASILKU_CHOROBOWEGO("508", "508", LocalDate.parse("2012-01-01"), LocalDate.MAX, "uzyskanie zasiłku chorobowego, świadczenia rehabilitacyjnego lub zas.macierzyńskiego, przysługujących po utracie zatrudnienia lub innej pracy zarobkowej"),
		UZYSKANIE_SWIADCZENIA_RODZICIELSKIEGO("510", "510", LocalDate.parse("2016-01-01"), LocalDate.MAX, "uzyskanie świadczenia rodzicielskiego"),
		UZYSKANIE_ZASILKU_MACIERZYNSKIEGO("511", "511", LocalDate.parse("2016-01-01"), LocalDate.MAX, "uzyskanie zasiłku macierzyńskiego, o którym mowa w przepisach o ubezpieczeniu społecznym rolników"),
		UZYSKANIE_ZASILKU_LUB_STYPENDIUM("512", "512", LocalDate.parse("2017-08-01"), LocalDate.MAX, "uzyskanie zasiłku lub stypendium dla bezrobotnych"),
		UZYSKANIE_STYPENDIUM_DOKTORANCKIEGO("513", "513", LocalDate.parse("2016-04-01"), LocalDate.MAX, "uzyskanie stypendium doktoranckiego określonego w art. 200 ust. 1 ustawy z dnia 27 lipca 2005 r.  - Prawo o szkolnictwie wyższym"),
		/**
		 * Declared last; since this enum is stored by ordinal, any further constant must follow
		 * it.
		 */
		UZYSKANIE_DODATKU_SOLIDARNOSCIOWEGO_COVID19("514", "514", LocalDate.parse("2020-06-21"), LocalDate.MAX, "uzyskanie dodatku solidarnościowego, o którym mowa w ustawie z dnia 4 czerwca 2020 r. o dodatku solidarnościowym przyznawanym w celu przeciwdziałania negatywnym skutkom COVID-19 (art. 13)");
		
		/**
		 * Unique within this enum, but the same kod may mean a different reason in
		 * PowodUtratyDochodu, e.g. 514.
		 */
		private final String kod;
		private final String kodDoSprawozdan;
		private final LocalDate waznyOd;
		private final LocalDate waznyDo;
		private final String nazwa;
		
		private PowodUzyskaniaDochodu(String kod, String kodDoSprawozdan, LocalDate waznyOd, LocalDate waznyDo, String nazwa) {
			this.kod = kod;
			this.kodDoSprawozdan = kodDoSprawozdan;
			this.waznyOd = waznyOd;
			this.waznyDo = waznyDo;
			this.nazwa = nazwa;
		}
		
		/**
		 * Inclusive at both ends, with the same Guava ordering rule as in PowodUtratyDochodu.
		 */
		public Range<LocalDate> getZakresDatWaznosci() {
			return Range.closed(waznyOd, waznyDo);
		}

		/**
		 * Same filtering as in PowodUtratyDochodu: declaration order, BRAK always present, a new
		 * list on each call.
		 */
		public static List<PowodUzyskaniaDochodu> listaNaDzien(LocalDate naDzien) {
			return Arrays.stream(values())
				.filter(p -> p.getZakresDatWaznosci().contains(naDzien))
				.collect(Collectors.toList());
		}

		public String getKod() {
			return kod;
		}

		public String getKodDoSprawozdan() {
			return kodDoSprawozdan;
		}

		public LocalDate getWaznyOd() {
			return waznyOd;
		}

		public LocalDate getWaznyDo() {
			return waznyDo;
		}

		public String getNazwa() {
			return nazwa;
		}
	}

	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Integer id) {
		// Normally left to the sequence generator; setting it by hand changes both equality and
		// the hash.
		this.id = id;
	}

	/**
	 * @return the wniosek
	 */
	public Wniosek getWniosek() {
		return wniosek;
	}

	/**
	 * @param wniosek the wniosek to set
	 */
	public void setWniosek(Wniosek wniosek) {
		// Required for the WNIOSEK_ID link, especially on copies, which start without one.
		this.wniosek = wniosek;
	}

	/**
	 * @return the osoba
	 */
	public Osoba getOsoba() {
		return osoba;
	}

	/**
	 * @param osoba the osoba to set
	 */
	public void setOsoba(Osoba osoba) {
		// Replacing the person also changes what getIdOsoby returns.
		this.osoba = osoba;
	}

	/**
	 * @return the typDochodu
	 */
	public ZaswiadczenieDochodowe.TypDochodu getTypDochodu() {
		return typDochodu;
	}

	/**
	 * @param typDochodu the typDochodu to set
	 */
	public void setTypDochodu(ZaswiadczenieDochodowe.TypDochodu typDochodu) {
		this.typDochodu = typDochodu;
	}

	/**
	 * @return the powodUtratyDochodu
	 */
	public PowodUtratyDochodu getPowodUtratyDochodu() {
		return powodUtratyDochodu;
	}

	/**
	 * @param powodUtratyDochodu the powodUtratyDochodu to set
	 */
	public void setPowodUtratyDochodu(PowodUtratyDochodu powodUtratyDochodu) {
		this.powodUtratyDochodu = powodUtratyDochodu;
	}

	/**
	 * @return the powodUzyskaniaDochodu
	 */
	public PowodUzyskaniaDochodu getPowodUzyskaniaDochodu() {
		return powodUzyskaniaDochodu;
	}

	/**
	 * @param powodUzyskaniaDochodu the powodUzyskaniaDochodu to set
	 */
	public void setPowodUzyskaniaDochodu(PowodUzyskaniaDochodu powodUzyskaniaDochodu) {
		this.powodUzyskaniaDochodu = powodUzyskaniaDochodu;
	}

	/**
	 * @return the kwota
	 */
	public BigDecimal getKwota() {
		return kwota;
	}

	/**
	 * @param kwota the kwota to set
	 */
	public void setKwota(BigDecimal kwota) {
		// Accepts null, which replaces the zero default; equals then requires the other side to be
		// null too.
		this.kwota = kwota;
	}

	/**
	 * @return the skladkaSpoleczna
	 */
	public BigDecimal getSkladkaSpoleczna() {
		return skladkaSpoleczna;
	}

	/**
	 * @param skladkaSpoleczna the skladkaSpoleczna to set
	 */
	public void setSkladkaSpoleczna(BigDecimal skladkaSpoleczna) {
		this.skladkaSpoleczna = skladkaSpoleczna;
	}

	/**
	 * @return the skladkaZdrowotna
	 */
	public BigDecimal getSkladkaZdrowotna() {
		return skladkaZdrowotna;
	}

	/**
	 * @param skladkaZdrowotna the skladkaZdrowotna to set
	 */
	public void setSkladkaZdrowotna(BigDecimal skladkaZdrowotna) {
		this.skladkaZdrowotna = skladkaZdrowotna;
	}

	/**
	 * @return the podatek
	 */
	public BigDecimal getPodatek() {
		return podatek;
	}

	/**
	 * @param podatek the podatek to set
	 */
	public void setPodatek(BigDecimal podatek) {
		this.podatek = podatek;
	}

	/**
	 * @return the nip
	 */
	public Nip getNip() {
		return nip;
	}

	/**
	 * @param nip the nip to set
	 */
	public void setNip(Nip nip) {
		// Keeps the given object, not a copy, so later changes made through that reference show
		// here.
		this.nip = nip;
	}

	/**
	 * @return the dataPoczatku
	 */
	public LocalDate getDataPoczatku() {
		return dataPoczatku;
	}

	/**
	 * @param dataPoczatku the dataPoczatku to set
	 */
	public void setDataPoczatku(LocalDate dataPoczatku) {
		// No check ties this date to dataKonca or to ileMiesiecyDochod.
		this.dataPoczatku = dataPoczatku;
	}

	/**
	 * @return the dataKonca
	 */
	public LocalDate getDataKonca() {
		return dataKonca;
	}

	/**
	 * @param dataKonca the dataKonca to set
	 */
	public void setDataKonca(LocalDate dataKonca) {
		// No check requires this date to fall on or after dataPoczatku.
		this.dataKonca = dataKonca;
	}

	/**
	 * @return the ileMiesiecyDochod
	 */
	public Integer getIleMiesiecyDochod() {
		return ileMiesiecyDochod;
	}

	/**
	 * @param ileMiesiecyDochod the ileMiesiecyDochod to set
	 */
	public void setIleMiesiecyDochod(Integer ileMiesiecyDochod) {
		// Stored as given; nothing here checks it against the two dates.
		this.ileMiesiecyDochod = ileMiesiecyDochod;
	}
}
