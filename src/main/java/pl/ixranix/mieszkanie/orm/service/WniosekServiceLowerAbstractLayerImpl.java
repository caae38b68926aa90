/*
 * Computes an allowance amount step by step from a household's size, area, expenses and income,
 * plus per-date parameters and switches stored as coded values behind parametrDAO. A caller first
 * builds a Parametry and a PrzelacznikiDM for a date with pobierzParametry and
 * pobierzPrzelaczniki. It then calls the numbered step methods in order, passing each BigDecimal
 * result on to later steps: normative area, lump sums, expense base, income per member, income
 * bounds, area limits, the amount before and after the limit, and the fuel part. The methods keep
 * no state of their own; the DAO is the only shared dependency. Rounding in many steps depends on
 * the ZASADY_OBLI_MAT switch through czyZaokraglacSkladoweObliczen, skalaZaokragleniaDo and
 * sposobZaokraglania.
 */
package pl.ixranix.mieszkanie.orm.service;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametr;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametry;
import pl.ixranix.mieszkanie.orm.model.ustawienia.PrzelacznikiDM;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.utils.NumberUtils;

/**
 * Registered as a Spring bean under the name wniosekServiceLowerAbstractLayer, so callers get this
 * implementation through the WniosekServiceLowerAbstractLayer interface.
 */
@Repository("wniosekServiceLowerAbstractLayer")
public class WniosekServiceLowerAbstractLayerImpl implements WniosekServiceLowerAbstractLayer {
	/**
	 * Injected by Spring. It is the only data source: step 1 reads one coded parameter through it
	 * on every call, and the two pobierz methods read all parameters and switches through it.
	 */
	@Autowired
	ParametrDAO parametrDAO;

	/** Krok 1 ---------------------------------------------------- */
	@Override
	public BigDecimal getPowierzchniaNormatywna(Date dataWniosku, int liczbaOsob, int liczbaOsobNiepelnosprawnych,
			Parametry parametry, PrzelacznikiDM switchers) {
		// Przy wlaczonym wariancie interpretacji jednoosobowe gospodarstwo osoby
		// niepelnosprawnej otrzymuje powierzchnie normatywna jak dla gospodarstwa
		// jednoosobowego
		Parametr wariantInterpretacji = parametrDAO.findByKodSingle(Parametr.Kod.WARIANT_INTERPRETACJI_OBLICZANIA_POW_NORMATYWNEJ_DLA_OSOBY_NIEPELNOSPRAWNEJ.value(), dataWniosku);

		// The special case needs three things together: the interpretation parameter equal to 1
		// (compareTo ignores scale, so 1.00 also matches), exactly one disabled person and a
		// one-person household. Only then is the one-person norm read straight from the DAO,
		// without the disabled-person addition.
		if (wariantInterpretacji.getWartosc().compareTo(BigDecimal.ONE) == 0 && liczbaOsobNiepelnosprawnych == 1 && liczbaOsob == 1) {
			return parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_1_OS.value(), dataWniosku).getWartosc();
		} else {
			// The addition for disabled persons is counted once per disabled person, and it is
			// added to the size-based norm in every branch below.
			BigDecimal np = NumberUtils
					.doubleToBigDecimal(parametry.getNormPowNiepeln(), 4, RoundingMode.HALF_UP)
					.multiply(BigDecimal.valueOf(liczbaOsobNiepelnosprawnych));

			// Example: 3 persons with 1 disabled gives normPowNiepeln + normPow3os. A count other
			// than 1 to 6, including 0, takes the last branch.
			if (liczbaOsob == 1) {
				return np.add(NumberUtils.doubleToBigDecimal(parametry.getNormPow1os(), 4, RoundingMode.HALF_UP));
			} else if (liczbaOsob == 2) {
				return np.add(NumberUtils.doubleToBigDecimal(parametry.getNormPow2os(), 4, RoundingMode.HALF_UP));
			} else if (liczbaOsob == 3) {
				return np.add(NumberUtils.doubleToBigDecimal(parametry.getNormPow3os(), 4, RoundingMode.HALF_UP));
			} else if (liczbaOsob == 4) {
				return np.add(NumberUtils.doubleToBigDecimal(parametry.getNormPow4os(), 4, RoundingMode.HALF_UP));
			} else if (liczbaOsob == 5) {
				return np.add(NumberUtils.doubleToBigDecimal(parametry.getNormPow5os(), 4, RoundingMode.HALF_UP));
			} else if (liczbaOsob == 6) {
				return np.add(NumberUtils.doubleToBigDecimal(parametry.getNormPow6os(), 4, RoundingMode.HALF_UP));
			} else {
				// For more than six persons the six-person norm is extended per extra person. For
				// example, 8 persons give normPow6os + 2 × normPowKolejna, plus the
				// disabled-person part.
				return np.add(NumberUtils.doubleToBigDecimal(parametry.getNormPow6os(), 4, RoundingMode.HALF_UP)
						.add(BigDecimal.valueOf(liczbaOsob - 6).multiply(
								NumberUtils.doubleToBigDecimal(parametry.getNormPowKolejna(), 4, RoundingMode.HALF_UP))));
			}
		}
	}

	/** Krok 2 ---------------------------------------------------- */
	@Override
	public BigDecimal wyliczRyczaltZaOgrzewanie(BigDecimal powierzchniaNormatywna, Double cenaKwh,
			Boolean czyBrakCentralnegoOgrzewania, Parametry parametry, PrzelacznikiDM switchers) {
		// The heating lump sum equals normative area × 5 × price per kWh. Example: 48 m² × 5 ×
		// 0.70 = 168.00. When the flag is false it stays zero.
		final int MNOZNIK_DO_WYDATKOW_NA_OGRZEWANIE = 5;
		BigDecimal ryczaltZaOgrzewanie = BigDecimal.ZERO;

		// The Boolean flag is unboxed through equals, so it must not be null.
		if (czyBrakCentralnegoOgrzewania.equals(true)) {
			ryczaltZaOgrzewanie = powierzchniaNormatywna
					.multiply(BigDecimal.valueOf(MNOZNIK_DO_WYDATKOW_NA_OGRZEWANIE))
					.multiply(NumberUtils.doubleToBigDecimal(cenaKwh, 4, RoundingMode.HALF_UP))
					.setScale(2, RoundingMode.HALF_UP);
		}

		// The value is first fixed to 2 decimals at HALF_UP and then rescaled by the switch: kept
		// at 2 places, or widened to 10 places when components are not rounded.
		return ryczaltZaOgrzewanie.setScale(skalaZaokragleniaDo(switchers, 2), sposobZaokraglania(switchers));
	}

	@Override
	public boolean czyZaokraglacSkladoweObliczen(PrzelacznikiDM switchers) {
		// Components are rounded unless the ZASADY_OBLI_MAT switch equals 1. Any other value,
		// including 0, turns rounding on.
		return switchers.getZasadyObliczenMatematycznych().compareTo(BigDecimal.valueOf(1)) != 0;
	}

	@Override
	public int skalaZaokragleniaDo(PrzelacznikiDM switchers, int skala) {
		// Step methods pass their usual scale here. The value they pass comes back unchanged only
		// while components are rounded.
		if (czyZaokraglacSkladoweObliczen(switchers)) {
			return Integer.valueOf(skala);
		} else {
			// Without component rounding values keep ten decimal places: more than the inputs
			// and their products carry, and within the 18 that doubleToBigDecimal takes.
			return 10;
		}
	}

	@Override
	public RoundingMode sposobZaokraglania(PrzelacznikiDM switchers) {
		// HALF_UP goes with rounded components. HALF_EVEN goes with the 10-place scale used when
		// components are not rounded.
		if (czyZaokraglacSkladoweObliczen(switchers)) {
			return RoundingMode.HALF_UP;
		} else {
			return RoundingMode.HALF_EVEN;
		}
	}

	/** Krok 3 ---------------------------------------------------- */
	@Override
	public BigDecimal wyliczRyczaltZaWode(Boolean czyBrakCieplejWody, int liczbaOsob, Double cenaKwh,
			PrzelacznikiDM switchers) {
		// The hot water lump sum equals 20 × persons × price per kWh. Example: 3 persons × 0.70
		// gives 20 × 3 × 0.70 = 42.00.
		final int MNOZNIK_DO_WYDATKOW_NA_CIEPLA_WODE = 20;
		BigDecimal ryczaltZaWode = BigDecimal.ZERO;

		if (czyBrakCieplejWody.equals(true)) {
			ryczaltZaWode = BigDecimal.valueOf(MNOZNIK_DO_WYDATKOW_NA_CIEPLA_WODE).multiply(BigDecimal.valueOf(liczbaOsob))
					.multiply(NumberUtils.doubleToBigDecimal(cenaKwh, 4, RoundingMode.HALF_UP))
					.setScale(2, RoundingMode.HALF_UP);
		}

		return ryczaltZaWode.setScale(skalaZaokragleniaDo(switchers, 2), sposobZaokraglania(switchers));
	}

	/** Krok 4 ---------------------------------------------------- */
	@Override
	public BigDecimal wyliczRyczaltZaGaz(Boolean czyBrakGazuPrzewodowego, int liczbaOsob, Double cenaKwh,
			PrzelacznikiDM switchers) {
		// The gas lump sum uses 10 kWh for the first person plus 2 kWh for each further person.
		// Example: 3 persons give (10 + 2 × 2) × 0.70 = 14 × 0.70 = 9.80.
		final int MNOZNIK_DO_WYDATKOW_NA_GAZ = 10;
		final int DODATKOWE_KWH_ZA_KAZDA_DODATKOWA_OSOBE = 2;
		BigDecimal ryczaltZaGaz = BigDecimal.ZERO;

		if (czyBrakGazuPrzewodowego.equals(true)) {
			ryczaltZaGaz = BigDecimal.valueOf(MNOZNIK_DO_WYDATKOW_NA_GAZ)
					.add(BigDecimal.valueOf(liczbaOsob - 1).multiply(BigDecimal.valueOf(DODATKOWE_KWH_ZA_KAZDA_DODATKOWA_OSOBE))
							).multiply(NumberUtils.doubleToBigDecimal(cenaKwh, 4, RoundingMode.HALF_UP))
					.setScale(2, RoundingMode.HALF_UP);
		}

		return ryczaltZaGaz.setScale(skalaZaokragleniaDo(switchers, 2), sposobZaokraglania(switchers));
	}

	/** Krok 5 ---------------------------------------------------- */
	@Override
	public BigDecimal wyliczWydatkiGospodarstwa(int czyWydatkiWyliczeniowe, BigDecimal wydatkiWyliczeniowe,
			Double wydatkiZWniosku, Parametry parametry, PrzelacznikiDM switchers) {
		BigDecimal wydatkiNaLokalObliczone = BigDecimal.ZERO;
		BigDecimal procentWydatkowDoPodstawyWyliczen;

		// The percentage parameter is turned into a fraction by moving the point two places, so 70
		// becomes 0.70.
		procentWydatkowDoPodstawyWyliczen = NumberUtils.doubleToBigDecimal(parametry.getProcWydDoPodstObliczen(), 4, RoundingMode.HALF_UP)
				.movePointLeft(2);

		// Only the value 1 selects the computed expenses. Any other value uses the amount declared
		// in the application. Example: 400.00 × 0.70 = 280.00.
		if (Integer.valueOf(1).equals(czyWydatkiWyliczeniowe)) {
			wydatkiNaLokalObliczone = wydatkiWyliczeniowe.multiply(procentWydatkowDoPodstawyWyliczen);
		} else {
			wydatkiNaLokalObliczone = NumberUtils.doubleToBigDecimal(wydatkiZWniosku, 4, RoundingMode.HALF_UP)
					.multiply(procentWydatkowDoPodstawyWyliczen);
		}

		return wydatkiNaLokalObliczone.setScale(skalaZaokragleniaDo(switchers, 2), sposobZaokraglania(switchers));
	}

	/** Krok 6 ---------------------------------------------------- */
	@Override
	public BigDecimal wyliczDolneWidelkiOgraniczeniaDochodu(Integer liczbaOsob, Parametry parametry,
			PrzelacznikiDM switchers) {

		// In a one-person household the lower bound is pulap2 as a fraction, for example 150 →
		// 1.50. Larger households get 1, meaning 100% of the lowest pension.
		BigDecimal dolneWidelkiOgranicznikaDochoduProcent = BigDecimal.ZERO;
		if (liczbaOsob.equals(1)) {

			dolneWidelkiOgranicznikaDochoduProcent = NumberUtils
					.doubleToBigDecimal(parametry.getPulap2(), 4, RoundingMode.HALF_UP).movePointLeft(2);
		} else {
			dolneWidelkiOgranicznikaDochoduProcent = (BigDecimal.ONE);
		}

		return dolneWidelkiOgranicznikaDochoduProcent.setScale(skalaZaokragleniaDo(switchers, 2),
				sposobZaokraglania(switchers));
	}

	/** Krok 7 ---------------------------------------------------- */
	@Override
	public BigDecimal wyliczGorneWidelkiOgraniczeniaDochodu(Integer liczbaOsob, Parametry parametry,
			PrzelacznikiDM switchers) {
		BigDecimal gorneWidelkiOgranicznikaDochoduProcent = BigDecimal.ZERO;

		// The upper bound comes from pulap3 for one person and from pulap1 otherwise. Its input
		// scale of 4 or 10 follows the rounding switch, and the result is then rescaled like the
		// lower bound.
		if (liczbaOsob.equals(1)) {
			gorneWidelkiOgranicznikaDochoduProcent = NumberUtils
					.doubleToBigDecimal(parametry.getPulap3(), skalaZaokragleniaDo(switchers, 4),
							sposobZaokraglania(switchers))
					.movePointLeft(2);
		} else {
			gorneWidelkiOgranicznikaDochoduProcent = NumberUtils
					.doubleToBigDecimal(parametry.getPulap1(), skalaZaokragleniaDo(switchers, 4),
							sposobZaokraglania(switchers)).movePointLeft(2);
		}

		return gorneWidelkiOgranicznikaDochoduProcent.setScale(skalaZaokragleniaDo(switchers, 2),
				sposobZaokraglania(switchers));
	}

	/** Krok 8 ---------------------------------------------------- */
	@Override
	public boolean czyPrzekraczaPowierzchniePokoiIKuchniO60procent(BigDecimal powierzchniaNormatywna,
			Double powierzchniaPokoiIKuchni, Parametry parametry, PrzelacznikiDM switchers) {
		// The percentage of usable area becomes a fraction, for example 60 → 0.60, and is compared
		// against that fraction of the normative area.
		final BigDecimal PROCENT_POWIERZCHNI_POKOI_I_KUCHNI = NumberUtils
				.doubleToBigDecimal(parametry.getProcPowUzytk(), 4, sposobZaokraglania(switchers)).movePointLeft(2);

		// true, gdy powierzchnia pokoi i kuchni nie przekracza ustalonego procentu powierzchni normatywnej
		if (NumberUtils
				.doubleToBigDecimal(powierzchniaPokoiIKuchni, skalaZaokragleniaDo(switchers, 4),
						sposobZaokraglania(switchers))
				.compareTo(PROCENT_POWIERZCHNI_POKOI_I_KUCHNI.multiply(powierzchniaNormatywna)) != 1) {
			return true;
		} else {
			return false;
		}
	}

	/** Krok 9 ---------------------------------------------------- */
	@Override
	public BigDecimal wyliczMiesiecznyDochodNaJednegoCzlonkaGospodarstwa(Double dochodZWniosku, int liczbaOsob,
			Parametry parametry, PrzelacznikiDM switchers) {
		// The application income is divided by 3 to get a monthly value, and that step is always
		// rounded to 4 places at HALF_UP. The result is then divided by the person count. Example:
		// 9000 / 3 = 3000.0000, and / 2 persons = 1500.0000. A count of 0 makes the second
		// division throw ArithmeticException.
		return NumberUtils.doubleToBigDecimal(dochodZWniosku, skalaZaokragleniaDo(switchers, 4),
				sposobZaokraglania(switchers))
				.divide(BigDecimal.valueOf(3), 4, RoundingMode.HALF_UP)
				.divide(NumberUtils.doubleToBigDecimal(liczbaOsob, skalaZaokragleniaDo(switchers, 4), RoundingMode.HALF_UP),
						skalaZaokragleniaDo(switchers, 4), RoundingMode.HALF_UP);
	}

	/** Krok 10 ---------------------------------------------------- */
	@Override
	public BigDecimal wyliczNajnizszaEmerytura(Parametry parametry, PrzelacznikiDM switchers) {
		return NumberUtils.doubleToBigDecimal(parametry.getNajnizszaEmerytura(), skalaZaokragleniaDo(switchers, 4),
				sposobZaokraglania(switchers));
	}

	/** Krok 11-12--------------------------------------------------- */
	@Override
	public boolean czyPierwszyWariantProcentuDochoduPrzeznaczonegoNaMieszkanie(
			BigDecimal miesiecznyDochodNaJednegoCzlonkaGospodarstwa, BigDecimal najnizszaEmerytura,
			BigDecimal dolneWidelkiOgraniczeniaDochodu, BigDecimal gorneWidelkiOgraniczeniaDochodu) {
		boolean czyWariantPierwszyProcentuDochoduPrzeznaczonegoNaMieszkanie;

		// The result is false when the monthly income per member lies inside the closed range from
		// lowest pension × lower bound to lowest pension × upper bound, and true when it falls
		// outside. Example: pension 1000, bounds 1.00 and 1.50: an income of 1200 gives false,
		// while 900 or 1600 give true.
		if (miesiecznyDochodNaJednegoCzlonkaGospodarstwa
				.compareTo(najnizszaEmerytura.multiply(gorneWidelkiOgraniczeniaDochodu)) != 1
				&& miesiecznyDochodNaJednegoCzlonkaGospodarstwa
						.compareTo(najnizszaEmerytura.multiply(dolneWidelkiOgraniczeniaDochodu)) != -1) {
			czyWariantPierwszyProcentuDochoduPrzeznaczonegoNaMieszkanie = false;
		} else {
			czyWariantPierwszyProcentuDochoduPrzeznaczonegoNaMieszkanie = true;
		}

		return czyWariantPierwszyProcentuDochoduPrzeznaczonegoNaMieszkanie;
	}

	/** Krok 13 ------------------------------------------------------- */
	@Override
	public BigDecimal wyliczProcentDochoduPrzeznaczonegoNaMieszkanie(
			boolean czyPierwszyWariantProcentuDochoduPrzeznaczonegoNaMieszkanie, Integer liczbaOsob,
			Parametry parametry, PrzelacznikiDM switchers) {
		BigDecimal procentDochoduPrzenaczonegoNaMieszkanie = BigDecimal.ZERO;

		// The flag from steps 11–12 picks the V1 or V2 parameter set. Household size then picks
		// one of three bands: 1 person, 2 to 4 persons, or anything else, including 5 and more and
		// also 0. The Integer must not be null.
		if (czyPierwszyWariantProcentuDochoduPrzeznaczonegoNaMieszkanie) {
			if (liczbaOsob.equals(1)) {
				procentDochoduPrzenaczonegoNaMieszkanie = NumberUtils
						.doubleToBigDecimal(parametry.getProcWydDoPon1osV1(), 4, RoundingMode.HALF_UP).movePointLeft(2);
			} else if (liczbaOsob.intValue() > 1 && liczbaOsob.intValue() < 5) {
				procentDochoduPrzenaczonegoNaMieszkanie = NumberUtils
						.doubleToBigDecimal(parametry.getProcWydDoPon2osV1(), 4, RoundingMode.HALF_UP).movePointLeft(2);
			} else {
				procentDochoduPrzenaczonegoNaMieszkanie = NumberUtils
						.doubleToBigDecimal(parametry.getProcWydDoPon5osV1(), 4, RoundingMode.HALF_UP).movePointLeft(2);
			}
		} else {
			if (liczbaOsob.equals(1)) {
				procentDochoduPrzenaczonegoNaMieszkanie = NumberUtils
						.doubleToBigDecimal(parametry.getProcWydDoPon1osV2(), 4, RoundingMode.HALF_UP).movePointLeft(2);
			} else if (liczbaOsob.intValue() > 1 && liczbaOsob.intValue() < 5) {
				procentDochoduPrzenaczonegoNaMieszkanie = NumberUtils
						.doubleToBigDecimal(parametry.getProcWydDoPon2osV2(), 4, RoundingMode.HALF_UP).movePointLeft(2);
			} else {
				procentDochoduPrzenaczonegoNaMieszkanie = NumberUtils
						.doubleToBigDecimal(parametry.getProcWydDoPon5osV2(), 4, RoundingMode.HALF_UP).movePointLeft(2);
			}
		}

		return procentDochoduPrzenaczonegoNaMieszkanie;
	}

	/** Krok 14 ------------------------------------------------------- */
	@Override
	public boolean czyZaWysokiDochod(BigDecimal gorneWidelkiOgraniczeniaDochodu,
			BigDecimal miesiecznyDochodNaJednegoCzlonkaRodziny, BigDecimal najnizszaEmerytura, Parametry parametry,
			PrzelacznikiDM switchers) {
		// The income is too high only when it is strictly above lowest pension × upper bound.
		// Equality is still accepted.
		return miesiecznyDochodNaJednegoCzlonkaRodziny
				.compareTo(gorneWidelkiOgraniczeniaDochodu.multiply(najnizszaEmerytura)) == 1;
	}

	/** Krok 15 ------------------------------------------------------- */
	@Override
	public BigDecimal wyliczWydatkiPokrywanePrzezGospodarstwo(Double dochodZWniosku,
			BigDecimal procentDochoduPrzeznaczanegoNaMieszkanie, Parametry parametry, PrzelacznikiDM switchers) {

		// The percentage is split by 3 with BigDecimal.divide(divisor, mode), which keeps the
		// percentage's own scale. The product is then fixed to 2 places. Example: 9000 × (0.15 / 3
		// = 0.05) = 450.00.
		return NumberUtils.doubleToBigDecimal(dochodZWniosku, 4, RoundingMode.HALF_UP)
				.multiply(procentDochoduPrzeznaczanegoNaMieszkanie.divide(BigDecimal.valueOf(3), RoundingMode.HALF_UP))
				.setScale(2, RoundingMode.HALF_UP);
	}

	/** Krok 16 ------------------------------------------------------- */
	@Override
	public BigDecimal wyliczNadwyzkeDochodu(BigDecimal gorneWidelkiOgraniczeniaDochodu,
			BigDecimal MiesiecznyDochodNaJednegoCzlonkaGospodarstwa, BigDecimal najnizszaEmerytura, Parametry parametry,
			PrzelacznikiDM switchers) {
		// The excess income is the amount by which monthly income per member exceeds lowest
		// pension × upper bound. Example: 1600 − 1000 × 1.50 = 100. A shortfall is clamped to
		// zero.
		BigDecimal nadwyzkaDochodu = MiesiecznyDochodNaJednegoCzlonkaGospodarstwa
				.subtract(najnizszaEmerytura.multiply(gorneWidelkiOgraniczeniaDochodu));

		if (nadwyzkaDochodu.compareTo(BigDecimal.ZERO) < 0) {
			nadwyzkaDochodu = BigDecimal.ZERO;
		}
		return nadwyzkaDochodu;
	}

	/** Krok 17 ------------------------------------------------------- */
	@Override
	public BigDecimal wyliczWydatkiNaNormatywna(BigDecimal wydatkiGospodarstwa, BigDecimal powierzchniaNormatywna,
			Double powierzchnia, PrzelacznikiDM switchers) {
		// Expenses are scaled down to the normative area. Example: 600 × 48 / 60 = 480. The divide
		// keeps the product's scale, and an area of 0 throws ArithmeticException.
		return wydatkiGospodarstwa.multiply(powierzchniaNormatywna)
				.divide(NumberUtils.doubleToBigDecimal(powierzchnia, 4, RoundingMode.HALF_UP), RoundingMode.HALF_UP);
	}

	/** Krok 18 ------------------------------------------------------- */
	@Override
	public BigDecimal wyliczMinimalnyWyplacanyDodatek(Wniosek wniosek, Parametry parametry, PrzelacznikiDM switchers) {
		// The minimum payable amount is minProc as a fraction times the lowest pension, both taken
		// from Parametry. This matches step 33, which receives the pension as an argument instead.
		return NumberUtils
				.doubleToBigDecimal(parametry.getMinProc(), 4, RoundingMode.HALF_UP).movePointLeft(2)
				.multiply(NumberUtils.doubleToBigDecimal(parametry.getNajnizszaEmerytura(), 4, RoundingMode.HALF_UP));
	}

	/** Krok 19-20------------------------------------------------------- */
	@Override
	public BigDecimal wyliczLimitPowierzchni(boolean czyPrzekraczaPowierzchniePokoiIKuchniO60procent,
			BigDecimal powierzchniaNormatywna, Parametry parametry, PrzelacznikiDM switchers) {

		// Each percentage becomes a multiplier of 1 + p/100. Example: 30 gives 1.30, and 1.30 × 48
		// m² = 62.40 m².
		final BigDecimal MNOŻNIK_POWIERZCHNI_POZIOM_1 = NumberUtils
				.doubleToBigDecimal(parametry.getProcPowNorm1(), 4, RoundingMode.HALF_UP).movePointLeft(2)
				.add(BigDecimal.ONE);
		final BigDecimal MNOŻNIK_POWIERZCHNI_POZIOM_2 = NumberUtils
				.doubleToBigDecimal(parametry.getProcPowNorm2(), 4, RoundingMode.HALF_UP).movePointLeft(2)
				.add(BigDecimal.ONE);
		BigDecimal limitPowierzchni = BigDecimal.ZERO;

		// The flag comes from step 8, and true selects the level-2 multiplier.
		if(czyPrzekraczaPowierzchniePokoiIKuchniO60procent) {
			limitPowierzchni = MNOŻNIK_POWIERZCHNI_POZIOM_2.multiply(powierzchniaNormatywna);
		} else {
			limitPowierzchni = MNOŻNIK_POWIERZCHNI_POZIOM_1.multiply(powierzchniaNormatywna);
		}
		
		return limitPowierzchni;
	}

	/** Krok 21-22------------------------------------------------------- */
	@Override
	public boolean czyPrzekroczonyMetraz(BigDecimal limitPowierzchni, Double powierzchnia,
			Parametry parametry, PrzelacznikiDM switchers) {
		// The area counts as exceeded only when it is strictly larger than the limit.
		return (NumberUtils.doubleToBigDecimal(powierzchnia, 4, RoundingMode.HALF_UP)).compareTo(limitPowierzchni) == 1;
	}

	/** Krok 23-26------------------------------------------------------- */
	@Override
	public boolean czyPowierzchniaZWnioskuWiekszaOdNormatywnej(Double powierzchnia,
			BigDecimal powierzchniaNormatywna, PrzelacznikiDM switchers) {
		// An area equal to the normative area is not treated as larger, so steps 27–30 then use
		// the household's own expenses.
		return (NumberUtils.doubleToBigDecimal(powierzchnia, 4, RoundingMode.HALF_UP))
				.compareTo(powierzchniaNormatywna) == 1;
	}

	/** Krok 27-30------------------------------------------------------- */
	@Override
	public BigDecimal wyliczRyczaltZaOpalPrzedLimitem(BigDecimal ryczaltZaGaz, BigDecimal ryczaltZaOgrzewanie,
			BigDecimal ryczaltZaWode, PrzelacznikiDM switchers) {
		
		// The three lump sums are added, and zero terms come from flags that were false. The sum
		// carries the largest scale of the three.
		return ryczaltZaGaz.add(ryczaltZaOgrzewanie).add(ryczaltZaWode);
	}

	/** Krok 27-30------------------------------------------------------- */
	@Override
	public BigDecimal wyliczCaloscWydatkow(boolean czyPowierzchniaZWnioskuWiekszaOdNormatywnej,
			BigDecimal wydatkiNaNormatywna, BigDecimal ryczaltZaOpalPrzedLimitem, BigDecimal wydatkiGospodarstwa,
			PrzelacznikiDM switchers) {
		BigDecimal caloscWydatkow = BigDecimal.ZERO;

		// When the area exceeds the norm, the expenses scaled to the normative area from step 17
		// replace the household's own expenses. The fuel lump sum is added in both cases.
		if (czyPowierzchniaZWnioskuWiekszaOdNormatywnej) {
			caloscWydatkow = wydatkiNaNormatywna.add(ryczaltZaOpalPrzedLimitem).setScale(2, RoundingMode.HALF_UP);
		} else {
			caloscWydatkow = wydatkiGospodarstwa.add(ryczaltZaOpalPrzedLimitem).setScale(2, RoundingMode.HALF_UP);
		}
		return caloscWydatkow;
	}

	/** Krok 27-30------------------------------------------------------- */
	@Override
	public BigDecimal wyliczDodatekPrzedLimitem(boolean czyPowierzchniaZWnioskuWiekszaOdNormatywnej,
			BigDecimal caloscWydatkow, BigDecimal wydatkiPokrywanePrzezGospodarstwo, BigDecimal nadwyzkaDochodu,
			PrzelacznikiDM switchers) {
		BigDecimal dodatekPrzyznanyPrzedLimitowaniem = BigDecimal.ZERO;

		// The area flag does not change the formula here, because it already entered through
		// caloscWydatkow. The result is not clamped, so it stays negative when the amount covered
		// plus the excess income exceed total expenses.
		if (czyPowierzchniaZWnioskuWiekszaOdNormatywnej) {
			dodatekPrzyznanyPrzedLimitowaniem = caloscWydatkow
					.subtract(wydatkiPokrywanePrzezGospodarstwo)
					.subtract(nadwyzkaDochodu)
					.setScale(2, RoundingMode.HALF_UP);
		} else {
			dodatekPrzyznanyPrzedLimitowaniem = caloscWydatkow
					.subtract(wydatkiPokrywanePrzezGospodarstwo)
					.subtract(nadwyzkaDochodu)
					.setScale(2, RoundingMode.HALF_UP);
		}

		return dodatekPrzyznanyPrzedLimitowaniem;
	}

	/** Krok 44------------------------------------------------------- */
	@Override
	public boolean czyDodatekWiekszyNizMinimalnyWyplacanyDodatek(BigDecimal dodatekMieszkaniowyPrzedPierwszymLimitowaniem,
			BigDecimal najnizszyWyplacanyDodatek, PrzelacznikiDM switchers) {
		// Returns true only when the amount is not below the minimum. findPowodyOdmowy adds
		// refusal category 4 when this flag is false, and wyliczWysokoscDodatkuWrazZRyczaltem pays
		// only when it is true.
		return dodatekMieszkaniowyPrzedPierwszymLimitowaniem.compareTo(najnizszyWyplacanyDodatek) != -1;
	}

	/** Krok 33------------------------------------------------------- */
	@Override
	public BigDecimal wyliczKwoteNajnizszegoWyplacanegoDodatku(Parametry parametry,
			BigDecimal najnizszaEmerytura) {
		// The minimum payable amount is lowest pension × minProc / 100. Example: 1000 × 0.05 = 50.
		return najnizszaEmerytura.multiply(
				NumberUtils.doubleToBigDecimal(parametry.getMinProc().doubleValue(), 4, RoundingMode.HALF_UP)
						.movePointLeft(2));
	}

	/** Krok 43------------------------------------------------------- */
	@Override
	public BigDecimal wyliczLimitWysokosciDodatku(boolean czyPowierzchniaZWnioskuWiekszaOdNormatywnej,
			BigDecimal wydatkiNaNormatywna, BigDecimal wydatkiGospodarstwa, Parametry parametry,
			PrzelacznikiDM switchers) {
		BigDecimal limitWysokosciDodatkuWrazZRyczaltem = BigDecimal.ZERO;

		// The limit follows the same choice of expense base as step 27–30. Example: 480 × 0.70 =
		// 336.
		if (czyPowierzchniaZWnioskuWiekszaOdNormatywnej) {
			limitWysokosciDodatkuWrazZRyczaltem = wydatkiNaNormatywna
					.multiply(NumberUtils.doubleToBigDecimal(parametry.getLimitProc().doubleValue(), 4, RoundingMode.HALF_UP)
							.movePointLeft(2));
		} else {
			limitWysokosciDodatkuWrazZRyczaltem = wydatkiGospodarstwa
					.multiply(NumberUtils.doubleToBigDecimal(parametry.getLimitProc().doubleValue(), 4, RoundingMode.HALF_UP)
							.movePointLeft(2));
		}

		return limitWysokosciDodatkuWrazZRyczaltem;
	}

	/** Krok 40------------------------------------------------------- */
	@Override
	public BigDecimal wyliczWysokoscDodatkuWrazZRyczaltem(boolean czyDodatekWiekszyNizMinimalnyWyplacanyDodatek,
			boolean czyPowierzchniaZWnioskuWiekszaOdNormatywnej, BigDecimal caloscWydatkow,
			BigDecimal wydatkiPokrywanePrzezGospodarstwo, BigDecimal nadwyzkaDochodu, PrzelacznikiDM switchers) {
		BigDecimal wysokoscDodatkuWrazZRyczaltem = BigDecimal.ZERO;
		
		// This repeats the step 27–30 calculation only for amounts that passed the minimum check
		// from step 44. Otherwise the amount is zero.
		if (czyDodatekWiekszyNizMinimalnyWyplacanyDodatek) {
			wysokoscDodatkuWrazZRyczaltem = wyliczDodatekPrzedLimitem(czyPowierzchniaZWnioskuWiekszaOdNormatywnej, caloscWydatkow, 
					wydatkiPokrywanePrzezGospodarstwo, nadwyzkaDochodu, switchers);
					
		}
		
		return wysokoscDodatkuWrazZRyczaltem;
	}

	
	/** Krok 41------------------------------------------------------- */
	@Override
	public boolean czyDodatekPrzedLimitemPrzekraczaLimitDodatku(BigDecimal wysokoscDodatkuWrazZRyczaltem,
			BigDecimal limitWysokosciDodatku, PrzelacznikiDM switchers) {

		// Only an amount strictly above the limit counts as exceeding it.
		return wysokoscDodatkuWrazZRyczaltem.compareTo(limitWysokosciDodatku) == 1;
	}

	/** Krok 42------------------------------------------------------- */
	@Override
	public BigDecimal wyliczKwoteWyrownaniaDoLimitu(boolean czyDodatekPrzedLimitemPrzekraczaLimitDodatku,
			BigDecimal wysokoscDodatkuWrazZRyczaltem, BigDecimal limitWysokosciDodatku, PrzelacznikiDM switchers) {

		BigDecimal kwotaWyrownaniaDoLimitu;
		// The adjustment is the part above the limit. Example: 400 − 336 = 64, and it is zero when
		// the limit is not exceeded.
		if(czyDodatekPrzedLimitemPrzekraczaLimitDodatku) {
			kwotaWyrownaniaDoLimitu = wysokoscDodatkuWrazZRyczaltem.subtract(limitWysokosciDodatku);
		} else {
			kwotaWyrownaniaDoLimitu = BigDecimal.ZERO;
		}
		
		return kwotaWyrownaniaDoLimitu;
	}

	/** Krok 48------------------------------------------------------- */
	@Override
	public BigDecimal wyliczUdzialWydatkowNaOpalDoCalosciWydatkow(BigDecimal ryczaltZaOpalPrzedLimitem,
			BigDecimal wydatkiGospodarstwa, BigDecimal wydatkiNaNormatywna, BigDecimal caloscWydatkow,
			Parametry parametry, PrzelacznikiDM switchers) {
		BigDecimal udzialWydatkowNaOpalDoCalosciWydatkow = BigDecimal.ZERO;
		
		// The IntepretacjaArt6Ust2 switch chooses the denominator of the fuel share. 0 uses own
		// expenses + fuel lump sum, 1 uses normative-area expenses + fuel lump sum, and 2 uses
		// total expenses. Any other value leaves the share at zero.
		if (switchers.getIntepretacjaArt6Ust2().compareTo(BigDecimal.valueOf(0)) == 0) { // "standardowe"
			try {
				// The divide keeps the lump sum's scale, so the share is as precise as that scale
				// allows. A zero denominator throws ArithmeticException, which is turned into a
				// zero share. Example: 50.00 / (450.00 + 50.00) = 0.10.
				udzialWydatkowNaOpalDoCalosciWydatkow = ryczaltZaOpalPrzedLimitem
						.divide(wydatkiGospodarstwa.add(ryczaltZaOpalPrzedLimitem), RoundingMode.HALF_UP);
			} catch (ArithmeticException e) {
				udzialWydatkowNaOpalDoCalosciWydatkow = BigDecimal.ZERO;
			}
			
		} else if (switchers.getIntepretacjaArt6Ust2().compareTo(BigDecimal.valueOf(1)) == 0) { // wzgledem wydatkow na powierzchnie normatywna
			try {
				udzialWydatkowNaOpalDoCalosciWydatkow = ryczaltZaOpalPrzedLimitem.divide(wydatkiNaNormatywna.add(ryczaltZaOpalPrzedLimitem), RoundingMode.HALF_UP); 
			} catch (ArithmeticException e) {
				udzialWydatkowNaOpalDoCalosciWydatkow = BigDecimal.ZERO;
			}
			
		} else if (switchers.getIntepretacjaArt6Ust2().compareTo(BigDecimal.valueOf(2)) == 0) { // wzgledem calosci wydatkow
			try {
				udzialWydatkowNaOpalDoCalosciWydatkow = ryczaltZaOpalPrzedLimitem.divide(caloscWydatkow, RoundingMode.HALF_UP);
			} catch (ArithmeticException e) {
				udzialWydatkowNaOpalDoCalosciWydatkow = BigDecimal.ZERO;
			}
			
		}
		
		return udzialWydatkowNaOpalDoCalosciWydatkow;
	}

	/** Krok 52------------------------------------------------------- */
	@Override
	public BigDecimal wyliczDodatekMieszkaniowyMinusKwotaWyrownaniaDoLimity (BigDecimal wysokoscDodatkuWrazZRyczaltem,
			BigDecimal kwotaWyrownaniaDoLimitu, 
			Parametry parametry, PrzelacznikiDM switchers) {

		// The amount above the limit from step 42 is taken off, so this value never exceeds the
		// limit when the limit was exceeded. Example: 400 − 64 = 336.
		return wysokoscDodatkuWrazZRyczaltem.subtract(kwotaWyrownaniaDoLimitu);
	}

	/** Krok 49------------------------------------------------------- */
	@Override
	public BigDecimal wyliczRyczaltZaOpalOstatecznyPoLimitowaniu (BigDecimal udzialWydatkowZaOpalDoCalosciWydatkow,
			BigDecimal dodatekMieszkaniowyMinusKwotaWyrownaniaDoLimitu, Parametry parametry, PrzelacznikiDM switchers) {

		// The fuel part of the limited amount is proportional to the share from step 48. Example:
		// 336 × 0.10 = 33.60.
		return dodatekMieszkaniowyMinusKwotaWyrownaniaDoLimitu
				.multiply(udzialWydatkowZaOpalDoCalosciWydatkow)
				.setScale(2, RoundingMode.HALF_UP); 
	}
	
	/** Krok 57------------------------------------------------------- */
	@Override
	public BigDecimal wyliczDodatekMieszkaniowyKwotaPoLimicie (BigDecimal ryczaltZaOpalOstatecznyPoLimitowaniu,
			BigDecimal dodatekMieszkaniowyMinusKwotaWyrownaniaDoLimitu, Parametry parametry, PrzelacznikiDM switchers) {

		// What is left after taking off the fuel part is the remaining amount. Example: 336 −
		// 33.60 = 302.40. Together the two parts add up to the limited amount.
		return dodatekMieszkaniowyMinusKwotaWyrownaniaDoLimitu
				.subtract(ryczaltZaOpalOstatecznyPoLimitowaniu)
				.setScale(2, RoundingMode.HALF_UP);
	}

	@Override
	public Parametry pobierzParametry(Date naDzien) {
		// Each field is read by its own lookup for the given date and stored as double. Step
		// methods convert those values back to BigDecimal, usually at 4 places.
		Parametry parametry = new Parametry();

		// The result of every lookup is dereferenced without a null check, so each code needs a
		// value for the date.
		parametry.setKwhEnergii(parametrDAO.findByKodSingle(Parametr.Kod.KWH_ENERGII.value(), naDzien).getWartosc().doubleValue());
		parametry.setLimitProc(parametrDAO.findByKodSingle(Parametr.Kod.LIMIT.value(), naDzien).getWartosc().doubleValue());
		parametry.setMinProc(parametrDAO.findByKodSingle(Parametr.Kod.MIN.value(), naDzien).getWartosc().doubleValue());
		parametry.setNajnizszaEmerytura(parametrDAO.findByKodSingle(Parametr.Kod.NAJNIZSZA_EMERYTURA.value(), naDzien).getWartosc().doubleValue());
		parametry.setNormPow1os(parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_1_OS.value(), naDzien).getWartosc().doubleValue());
		parametry.setNormPow2os(parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_2_OS.value(), naDzien).getWartosc().doubleValue());
		parametry.setNormPow3os(parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_3_OS.value(), naDzien).getWartosc().doubleValue());
		parametry.setNormPow4os(parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_4_OS.value(), naDzien).getWartosc().doubleValue());
		parametry.setNormPow5os(parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_5_OS.value(), naDzien).getWartosc().doubleValue());
		parametry.setNormPow6os(parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_6_OS.value(), naDzien).getWartosc().doubleValue());
		parametry.setNormPowKolejna(parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_KOLEJNA.value(), naDzien).getWartosc().doubleValue());
		parametry.setNormPowNiepeln(parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_NIEPELNOSPRAWNA.value(), naDzien).getWartosc().doubleValue());
		parametry.setOplPocztNrNadaw(parametrDAO.findByKodSingle(Parametr.Kod.OPL_POCZT_NR_NADAW.value(), naDzien).getWartosc().doubleValue());
		parametry.setOplPocztPokazRabat(parametrDAO.findByKodSingle(Parametr.Kod.OPL_POCZT_POKAZ_RABAT.value(), naDzien).getWartosc().doubleValue());
		parametry.setOplPocztProc(parametrDAO.findByKodSingle(Parametr.Kod.OPL_POCZT_PROC.value(), naDzien).getWartosc().doubleValue());
		parametry.setOplPocztStala(parametrDAO.findByKodSingle(Parametr.Kod.OPL_POCZT_STALA.value(), naDzien).getWartosc().doubleValue());
		parametry.setOplPocztWariant(parametrDAO.findByKodSingle(Parametr.Kod.OPL_POCZT_WARIANT.value(), naDzien).getWartosc().doubleValue());
		parametry.setProcPowNorm1(parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_NORM_1.value(), naDzien).getWartosc().doubleValue());
		parametry.setProcPowNorm2(parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_NORM_2.value(), naDzien).getWartosc().doubleValue());
		parametry.setProcPowUzytk(parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_UZYTK.value(), naDzien).getWartosc().doubleValue());
		parametry.setProcWydDoPodstObliczen(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PODST_ROZL.value(), naDzien).getWartosc().doubleValue());
		parametry.setProcWydDoPon1osV1(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V1.value(), naDzien).getWartosc().doubleValue());
		parametry.setProcWydDoPon1osV2(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V2.value(), naDzien).getWartosc().doubleValue());
		parametry.setProcWydDoPon2osV1(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V1.value(), naDzien).getWartosc().doubleValue());
		parametry.setProcWydDoPon2osV2(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V2.value(), naDzien).getWartosc().doubleValue());
		parametry.setProcWydDoPon5osV1(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V1.value(), naDzien).getWartosc().doubleValue());
		parametry.setProcWydDoPon5osV2(parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V2.value(), naDzien).getWartosc().doubleValue());
		parametry.setPulap1(parametrDAO.findByKodSingle(Parametr.Kod.PULAP_1.value(), naDzien).getWartosc().doubleValue());
		parametry.setPulap2(parametrDAO.findByKodSingle(Parametr.Kod.PULAP_2.value(), naDzien).getWartosc().doubleValue());
		parametry.setPulap3(parametrDAO.findByKodSingle(Parametr.Kod.PULAP_3.value(), naDzien).getWartosc().doubleValue());

		return parametry;
	}

	@Override
	public PrzelacznikiDM pobierzPrzelaczniki(Date naDzien) {
		// Unlike Parametry, the switches are stored as BigDecimal, so step methods compare them
		// with compareTo.
		PrzelacznikiDM przelaczniki = new PrzelacznikiDM();
		
		przelaczniki.setCzyUwzgledniacPrzelacznikDoWyliczaniaProcentowegoUdzialuWydatkowNaOpalDoCalosciWydatkow(
				parametrDAO.findByKodSingle(Parametr.Kod.PRZELACZNIK_DO_PRZELICZANIA_PROCENTU_WYDATKOW_NA_OPAL_DO_CALOSCI_WYDATKOW.value(), naDzien).getWartosc());
		// This reads the same code that step 1 looks up directly through the DAO, rather than
		// through the switch object.
		przelaczniki.setCzyUwzgledniacWyrokNsaOSK126210(parametrDAO.findByKodSingle(Parametr.Kod.WARIANT_INTERPRETACJI_OBLICZANIA_POW_NORMATYWNEJ_DLA_OSOBY_NIEPELNOSPRAWNEJ.value(), naDzien).getWartosc());
		przelaczniki.setIntepretacjaArt6Ust2(parametrDAO.findByKodSingle(Parametr.Kod.WYJATEK_INTERPRETACJI_ART6_UST2.value(), naDzien).getWartosc());
		przelaczniki.setSposobWyliczaniaWspolczynnikaProcentowego(parametrDAO.findByKodSingle(Parametr.Kod.SPOSOB_WYLICZANIA_WSPOLCZYNNIKA_PROCENTOWEGO.value(), naDzien).getWartosc());
		przelaczniki.setZasadyObliczenMatematycznych(parametrDAO.findByKodSingle(Parametr.Kod.ZASADY_OBLI_MAT.value(), naDzien).getWartosc());
		
		return przelaczniki;
	}

	@Override
	public List<String> findPowodyOdmowy(boolean czyZaWysokiDochod, boolean czyPrzekroczonyMetraz,
			boolean czyDodatekWiekszyNizMinimalnyWyplacanyDodatek) {
		// Reasons are added in a fixed order, category 2 then 3 then 4. Each flag adds at most one
		// entry, so the list holds zero to three reasons.
		List<String> powodyOdmowy = new ArrayList<>();

		if (czyZaWysokiDochod) {
			powodyOdmowy.add(Constants.KATEGORIE_ODMOWY.get(2));
		}
		if (czyPrzekroczonyMetraz) {
			powodyOdmowy.add(Constants.KATEGORIE_ODMOWY.get(3));
		}
		if (!czyDodatekWiekszyNizMinimalnyWyplacanyDodatek) {
			powodyOdmowy.add(Constants.KATEGORIE_ODMOWY.get(4));
		}

		return powodyOdmowy;
	}

	@Override
	public boolean czyPrzysluguje(List<String> powodyOdmowy) {
		// The allowance is due only when no refusal reason was collected.
		if(powodyOdmowy.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

}
