/*
 * Computes an allowance (Dod) for one Wniosek and records the amounts, flags and refusal reasons
 * in a new Wyliczenie. The four wylicz methods run the same pipeline in the same order. They read
 * thresholds, derive income per person and the normative area, add flat-rate energy costs to get
 * total expenses Cw, and take a household-size percentage of income off Cw. They then reduce the
 * result for a small income overshoot, cap it, apply a minimum, check the flat's area, and split
 * it into R and Z. The Stare variants take most thresholds from a Parametry instead of
 * ParametrDAO, and the Mat variants round fewer intermediate values. getPowNormatywna feeds all
 * four, and the fill methods build Parametry objects.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametr;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametry;
import pl.ixranix.mieszkanie.orm.model.valueobjects.Wyliczenie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.utils.NumberUtils;

@Service("wniosekUtilsDAO")
@Repository
@Transactional
public class WniosekUtilsDAOImpl implements WniosekUtilsDAO {

	/**
	 * Used only for debug traces of intermediate amounts; the labels name the step that produced
	 * Dod.
	 */
	private static final Logger log = LoggerFactory
			.getLogger(WniosekUtilsDAOImpl.class);

	/**
	 * Injected by Spring and the only collaborator. Every method except
	 * fillParametryUstawaNr71Poz734Rok2001 and fillParametryOldLista reads from it. That includes
	 * wyliczStare and wyliczStareMat, which still take parameter 94, parameter 95 and the
	 * normative area from here.
	 */
	@Autowired
	ParametrDAO parametrDAO;

	/**
	 * Takes every threshold from ParametrDAO keyed by wn.getDataDnia(), so the same application
	 * computed for another date can give another result. The steps must stay in order because each
	 * one reads the Dod left by the previous one: percentage step, recompute, overshoot reduction,
	 * cap, minimum check, area check, split.
	 */
	@Override
	public Wyliczenie wylicz(final Wniosek wn) {

		// Built fresh per call. Each failed check appends a reason to getPowodyOdmowy() and
		// overwrites the category, and the list is cleared at the end if the allowance still
		// applies.
		Wyliczenie wyl = new Wyliczenie();

		// Thresholds are stored as percentages of N, so dividing by 100 turns a stored 125 into
		// 1.25, which with N of 1000 gives an income limit of 1250.
		final double pulap1 = this.parametrDAO.findByKodSingle(Parametr.Kod.PULAP_1.value(),
				wn.getDataDnia()).getWartosc().doubleValue() / 100;
		final double pulap2 = this.parametrDAO.findByKodSingle(Parametr.Kod.PULAP_2.value(),
				wn.getDataDnia()).getWartosc().doubleValue() / 100;
		final double pulap3 = this.parametrDAO.findByKodSingle(Parametr.Kod.PULAP_3.value(),
				wn.getDataDnia()).getWartosc().doubleValue() / 100;

		// Starts true. Income, minimum and area checks can set it false, and only the
		// income-overshoot step can set it back to true.
		boolean czyPrzysluguje = true;

		// Fraction of the declared expenses that forms Wl; Wlok below keeps the full amount.
		double Proc = this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PODST_ROZL.value(), wn.getDataDnia())
				.getWartosc().doubleValue() / 100; // procent wydatkow do
		// podstawy obliczen
		int i = wn.getIloscOsob(); // ilosc osob
		// Income is divided by 3 and rounded, then divided by the number of persons and rounded
		// again. Example: income 6000 for 4 persons gives 2000, then 500.
		double D = NumberUtils.round(NumberUtils.round(wn.getDochod() / 3) / i);
		double Ddoch = wn.getDochod();
		// Household figure from the same division by 3; the percentage share Wgd is taken from it.
		double Dg = NumberUtils.round(wn.getDochod() / 3);
		// N is the base for every income threshold, for Dkwal and for the minimum payable amount.
		double N = this.parametrDAO.findByKodSingle(Parametr.Kod.NAJNIZSZA_EMERYTURA.value(), wn.getDataDnia())
				.getWartosc().doubleValue(); // najnizsza
		// emerytura
		double Pu = wn.getPowierzchnia(); // powierzchnia lokalu
		double Pk = wn.getPowPokoiKuchni(); // powierzchnia pokoi i kuchni
		// Example: wydatki 600 with Proc 1.0 gives Wl 600. Wl feeds Wn and the percentage mode 0,
		// while Wlok feeds Cw, the cap and modes 2 and other.
		double Wl = NumberUtils.round(wn.getWydatki() * Proc); // wydatki z
		// faktury
		double Wlok = wn.getWydatki();
		// The three flags each switch on a flat-rate cost component priced from C below; when all
		// are false Wo stays 0.
		boolean Iw = wn.getBrakCenCieplaWoda();
		boolean Ic = wn.getBrakCenOgrzewanie();
		boolean Ig = wn.getBrakGazPrzewodowy();
		double C = wn.getCenaKWH();
		// Limit caps Dod as a fraction of total expenses, and Min times N is the smallest amount
		// that is paid out; both are stored as percentages.
		double Limit = this.parametrDAO.findByKodSingle(Parametr.Kod.LIMIT.value(), wn.getDataDnia())
				.getWartosc().doubleValue() / 100; // limit dodatku liczony od kwoty wszystkich
		// wydatkow
		double Min = this.parametrDAO.findByKodSingle(Parametr.Kod.MIN.value(), wn.getDataDnia())
				.getWartosc().doubleValue() / 100; // minimalna wysokosc
		// liczona od kwoty
		// najnizszej emerytury
		double Pn = 0;
		// Dod carries the allowance through every step. DodPrzed keeps its value before the
		// recompute, the overshoot reduction and the cap, and is stored as
		// dodatekPrzyznanyPrzedLimitowaniem.
		double Dod = 0;
		double DodPrzed = 0;
		// Wn and Wnlok are Wl and Wlok scaled from the actual area Pu to the normative area Pn.
		double Wn = 0;
		double Wnlok = 0;
		double Ww = 0; // wydatki na ciepla wode
		double Wc = 0; // wydatki na ogrzewanie
		double Wg = 0; // wydatki na gaz przewodowy
		double Wo = 0; // wydatki na opal
		double R = 0; // ryczalt na opal
		double PR = 0; // procent ryczaltu
		double Z = 0; // dodatek dla zarzadcy
		// Wgd is the part of Dg the household covers itself, the amount deducted from expenses.
		double Wgd = 0;
		double Dkwal = 0;// dochod kwalifikowany
		double Wnorm = 0;
		double Cw = 0;
		double MinProc = 0;

		// Both flags are set to false first so the result carries a value even when no check
		// fires.
		wyl.setCzyPrzekroczenieDochodu(false);
		wyl.setCzyPrzekroczonyMetraz(false);

		// A single person uses pulap3 and larger households use pulap1, here for Dkwal and later
		// for the income refusal. Example: N 1000 and pulap3 1.75 give Dkwal 1750. An i of zero or
		// below matches neither branch, so Dkwal stays 0 and no multiplier is set.
		if (i == 1) {
			Dkwal = NumberUtils.round(pulap3 * N);
			wyl.setProcentowyMnoznikNajnizszejEmerytury(pulap3);
		} else if (i > 1) {
			Dkwal = NumberUtils.round(pulap1 * N);
			wyl.setProcentowyMnoznikNajnizszejEmerytury(pulap1);
		}

		// Pn must be known before the costs because the heating component and the choice between
		// Wlok and Wnlok both depend on it.
		Pn = getPowNormatywna(i, wn);
		// wydatki na ciepla wode
		if (Iw) {
			// Rounded explicitly with 2 as the second argument. Example: C 0.5 and 3 persons give
			// 20 × 0.5 × 3 = 30.
			Ww = NumberUtils.round(20 * C * i, 2);
		}

		// wydatki na ogrzewanie
		if (Ic) {
			// The heating area is the smaller of Pu and Pn. Example: C 0.5, Pu 50, Pn 40 gives 5 ×
			// 0.5 × 40 = 100.
			if (Pn >= Pu)
				Wc = NumberUtils.round(5 * C * Pu);
			else
				Wc = NumberUtils.round(5 * C * Pn);
		}

		// wydatki na gaz przewodowy
		if (Ig) {
			// A base of 10 C plus 2 C per person beyond the first. Example: 3 persons at C 0.5
			// give 5 + 2 = 7.
			Wg = NumberUtils.round((10 * C + (i - 1) * 2 * C));
		}

		// ryczalt zuzycia energii
		Wo = NumberUtils.round(NumberUtils.round(Ww + Wc) + Wg);

		// The per-square-metre value is rounded before it is multiplied. Example: Wl 600, Pu 60,
		// Pn 40 gives 10 × 40 = 400.
		Wn = NumberUtils.round(NumberUtils.round(Wl / Pu) * Pn);
		Wnorm = Wlok * Proc + Wo;
		// The same scaling applied to the full expenses; it replaces Wlok in Cw and in the cap
		// when Pu exceeds Pn.
		Wnlok = NumberUtils.round(NumberUtils.round(Wlok / Pu) * Pn);

		// Jeżeli proc ryczaltu wynosi zero, to wylicznia dla
		// doplat do koszow gospodarki ewidencjonowanej sa inne.
		// ustalamy to parametrem 94

		if (Wn == 0 && Wlok == 0 && Wo == 0) {
			// When all three inputs are zero PR is forced to 0, which keeps the divisions below
			// away from 0/0.
			PR = 0;
		} else if (this.parametrDAO.findByKodSingle(Parametr.Kod.SPOSOB_WYLICZANIA_WSPOLCZYNNIKA_PROCENTOWEGO.value(), wn.getDataDnia())
				.getWartosc().intValue() == 0) {
			// Mode 0 gives Wo's share of Wo plus Wn. Example: Wo 100 and Wn 300 give 0.25. Each
			// else-if reads parameter 94 again from ParametrDAO.
			PR = NumberUtils.round4(Wo / NumberUtils.round4(Wo + Wn));
		} else if (this.parametrDAO.findByKodSingle(Parametr.Kod.SPOSOB_WYLICZANIA_WSPOLCZYNNIKA_PROCENTOWEGO.value(), wn.getDataDnia())
				.getWartosc().intValue() == 2) {
			// Mode 2 uses the full Wlok when the flat fits the norm and the scaled Wn when it does
			// not.
			if (Pn >= Pu)
				PR = NumberUtils.round4(Wo / NumberUtils.round4(Wo + Wlok));
			else
				PR = NumberUtils.round4(Wo / NumberUtils.round4(Wo + Wn));
		}

		else {
			// Any mode value other than 0 or 2 uses Wlok whatever the area.
			PR = NumberUtils.round4(Wo / NumberUtils.round4(Wo + Wlok));
		}

		// Total expenses are the full ones when Pu ≤ Pn and the scaled ones otherwise. Example:
		// Wlok 600, Pu 60, Pn 40 gives Wnlok 400, and with Wo 100 Cw is 500.
		if (Pn >= Pu)
			Cw = NumberUtils.round(Wlok + Wo);
		else
			Cw = NumberUtils.round(Wnlok + Wo);

		log.debug("Calosc wydatkow " + Cw);

		// Both start true, so when parameter 95 is not 0 the upper income bound is skipped and the
		// V2 percentages apply to any income at or above the lower bound.
		boolean parametr1 = true;
		boolean parametr2 = true;
		// parametr 95 = 0: wyzsze procenty tylko przy dochodzie nieprzekraczajacym pulapu
		if (this.parametrDAO.findByKodSingle(Parametr.Kod.WYJATEK_INTERPRETACJI_ART6_UST2.value(), wn.getDataDnia()).getWartosc().intValue() == 0) {
			// parametr1 bounds single persons by pulap3 × N and parametr2 bounds larger households
			// by pulap1 × N, the same limits the income refusal uses.
			if (D <= NumberUtils.round4(pulap3 * N))
				parametr1 = true;
			else
				parametr1 = false;
			if (D <= NumberUtils.round4(pulap1 * N))
				parametr2 = true;
			else
				parametr2 = false;
		}

		// Picks the V2 percentages when D reaches the lower bound: pulap2 × N for one person, N
		// itself for more. Example: N 1000, pulap2 1.5 and a single person with D 1600 gives V2,
		// while D 1400 falls to V1.
		if (((D >= NumberUtils.round4(pulap2 * N)) && parametr1 && (i == 1))
				|| ((D >= N) && parametr2 && (i > 1))) {

			// Groups are 1 person, 2 to 4 persons and 5 or more. Each reads percentage P, sets Wgd
			// = round(round(P/100) × Dg) and Dod = Cw − Wgd, and stores the raw P as uzytyProcent.
			// Example: Cw 500, Dg 2000, P 20 gives Wgd 400 and Dod 100.
			if (i == 1) {
				Dod = NumberUtils
						.round(Cw
								- NumberUtils.round(NumberUtils.round(this.parametrDAO
										.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V2.value(), wn.getDataDnia())
										.getWartosc().doubleValue() / 100)
										* Dg));
				Wgd = NumberUtils
						.round(NumberUtils.round(this.parametrDAO
								.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V2.value(), wn.getDataDnia())
								.getWartosc().doubleValue() / 100)
								* Dg);
				wyl.setUzytyProcent(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V2.value(),
						wn.getDataDnia()).getWartosc().doubleValue());
			} else if ((i > 1) && (i < 5)) {
				Dod = NumberUtils
						.round(Cw
								- NumberUtils.round(NumberUtils.round(this.parametrDAO
										.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V2.value(), wn.getDataDnia())
										.getWartosc().doubleValue() / 100)
										* Dg));
				Wgd = NumberUtils
						.round(NumberUtils.round(this.parametrDAO
								.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V2.value(), wn.getDataDnia())
								.getWartosc().doubleValue() / 100)
								* Dg);
				wyl.setUzytyProcent(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V2.value(),
						wn.getDataDnia()).getWartosc().doubleValue());
			} else if (i > 4) {
				Dod = NumberUtils
						.round(Cw
								- NumberUtils.round(NumberUtils.round(this.parametrDAO
										.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V2.value(), wn.getDataDnia())
										.getWartosc().doubleValue() / 100)
										* Dg));
				Wgd = NumberUtils
						.round(NumberUtils.round(this.parametrDAO
								.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V2.value(), wn.getDataDnia())
								.getWartosc().doubleValue() / 100)
								* Dg);
				wyl.setUzytyProcent(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V2.value(),
						wn.getDataDnia()).getWartosc().doubleValue());
			}

		} else {
			// Same formula with the V1 codes; V1 is used below the lower bound or, when parameter
			// 95 is 0, above the limit.
			if (i == 1) {
				Dod = NumberUtils
						.round(Cw
								- NumberUtils.round(NumberUtils.round(this.parametrDAO
										.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V1.value(), wn.getDataDnia())
										.getWartosc().doubleValue() / 100)
										* Dg));
				Wgd = NumberUtils.round(NumberUtils.round(this.parametrDAO
						.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V1.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100)
						* Dg);
				wyl.setUzytyProcent(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V1.value(),
						wn.getDataDnia()).getWartosc().doubleValue());
			} else if ((i > 1) && (i < 5)) {
				Dod = NumberUtils
						.round(Cw
								- NumberUtils.round(NumberUtils.round(this.parametrDAO
										.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V1.value(), wn.getDataDnia())
										.getWartosc().doubleValue() / 100)
										* Dg));
				Wgd = NumberUtils.round(NumberUtils.round(this.parametrDAO
						.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V1.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100)
						* Dg);
				wyl.setUzytyProcent(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V1.value(),
						wn.getDataDnia()).getWartosc().doubleValue());
			} else if (i > 4) {
				Dod = NumberUtils
						.round(Cw
								- NumberUtils.round(NumberUtils.round(this.parametrDAO
										.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V1.value(), wn.getDataDnia())
										.getWartosc().doubleValue() / 100)
										* Dg));
				Wgd = NumberUtils.round(NumberUtils.round(this.parametrDAO
						.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V1.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100)
						* Dg);
				wyl.setUzytyProcent(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V1.value(),
						wn.getDataDnia()).getWartosc().doubleValue());
			}
		}

		log.debug("Dodatek ust. 7: " + Dod);

		// Refuses when D is strictly above the limit, recording the reason, the income flag and
		// category 2. Example: 2 persons, N 1000, pulap1 1.25 gives limit 1250, so D 1300 is
		// refused here and D 1250 is not.
		if (i == 1) {
			if (D > NumberUtils.round4(pulap3 * N)) {
				czyPrzysluguje = false;
				final String trescOdmowy = "średni miesięczny dochód na jednego członka gospodarstwa domowego przekracza "
						+ NumberUtils.formatPercentage(pulap3)
						+ "% kwoty najniższej emerytury";
				wyl.getPowodyOdmowy().add(trescOdmowy);
				wyl.setCzyPrzekroczenieDochodu(true);
				wyl.setKategoriaOdmowyTresc(trescOdmowy);
				wyl.setKategoriaOdmowy(2); // 2 - Przekroczony dochód - odmowa
			}
		} else if (i > 1) {
			if (D > NumberUtils.round4(pulap1 * N)) {
				czyPrzysluguje = false;

				final String trescOdmowy = "średni miesięczny dochód na jednego członka gospodarstwa domowego przekracza "
						+ NumberUtils.formatPercentage(pulap1)
						+ "% kwoty najniższej emerytury";
				wyl.getPowodyOdmowy().add(trescOdmowy);
				wyl.setCzyPrzekroczenieDochodu(true);
				wyl.setKategoriaOdmowyTresc(trescOdmowy);
				wyl.setKategoriaOdmowy(2); // 2 - Przekroczony dochód - odmowa
			}
		}

		// Taken after the percentage step and the income check, which leaves Dod unchanged.
		DodPrzed = Dod;

		// When Pu ≤ Pn, Cw is already round(Wlok + Wo), so this gives Cw − Wgd again. When Pu >
		// Pn, Dod keeps its value from the percentage step.
		if (Pn >= Pu)
			Dod = NumberUtils.round(Wlok + Wo) - Wgd;

		log.debug("Dodatek ust. 9:" + Dod);

		// An income overshoot no larger than Dod reduces Dod by the excess and restores
		// eligibility. Example: limit 1250 and D 1300 leave excess 50, so Dod 200 becomes 150.
		// With an excess over Dod the refusal stands. Category 2 and the income flag set earlier
		// stay set either way.
		if (((D > NumberUtils.round4(pulap3 * N))
				&& (D - NumberUtils.round4(pulap3 * N) <= Dod) && (i == 1))
				|| ((D > NumberUtils.round4(pulap1 * N))
						&& (D - NumberUtils.round4(pulap1 * N) <= Dod) && (i > 1))) {
			if (i == 1) {
				Dod = NumberUtils.round(Dod
						- NumberUtils.round(D - NumberUtils.round(pulap3 * N)));
				czyPrzysluguje = true;
			} else if (i > 1) {
				Dod = NumberUtils.round(Dod
						- NumberUtils.round(D - NumberUtils.round(pulap1 * N)));
				czyPrzysluguje = true;
			}
		}

		log.debug("Dodatek ust. 8:" + Dod);

		// Caps Dod at Limit times the same expense base Cw used. Example: Limit 0.7 and expenses
		// 500 give a cap of 350, so Dod 400 becomes 350 and Dod 300 is kept.
		if (Pu <= Pn) {
			if (Dod > NumberUtils.round4(Limit * (Wlok + Wo))) {
				Dod = NumberUtils.round(Limit * NumberUtils.round((Wlok + Wo)));
			}
		} else {
			if (Dod > NumberUtils.round4(Limit * (Wnlok + Wo))) {
				Dod = NumberUtils
						.round(Limit * NumberUtils.round((Wnlok + Wo)));
			}
		}

		// Stores Dod after the cap but before the minimum and area checks, which can still refuse
		// the allowance.
		wyl.setKwotaLimitu70(Dod);

		log.debug("Dodatek ust. 10:" + Dod);

		// Below Min × N the allowance is refused. Dod ≤ 0 gets category 1 and a small positive Dod
		// gets category 4. Example: Min 0.02 and N 1000 give 20, so Dod 15 is category 4 and Dod
		// −10 is category 1. Either overwrites category 2.
		if (Dod < NumberUtils.round4(Min * N)) {
			czyPrzysluguje = false;
			if (Dod <= 0) {
				wyl.setKategoriaOdmowy(1);
				wyl.setKategoriaOdmowyTresc("Różnica (wysokość dodatku), o której "
						+ "mowa w art. 6 ust. 1 jest mniejsza lub równa zero.");
				wyl.getPowodyOdmowy().add(
						"Różnica (wysokość dodatku), o której "
								+ "mowa w art. 6 ust. 1 jest mniejsza lub równa zero.");

			} else {
				wyl.setKategoriaOdmowy(4);
				wyl.setKategoriaOdmowyTresc("Wysokość dodatku nie przekracza "
						+ NumberUtils.formatPercentage(Min)
						+ "% najniższej emerytury");
				wyl.getPowodyOdmowy().add(
						"Wysokość dodatku nie przekracza "
								+ NumberUtils.formatPercentage(Min)
								+ "% najniższej emerytury");
			}
		}

		// Picks the area tolerance. If Pk is positive and at most PROC_POW_UZYTK percent of Pu,
		// PROC_POW_NORM_2 applies; otherwise, including Pk 0, PROC_POW_NORM_1 does. Example: Pu
		// 100 and 60 percent give 60, so Pk 50 uses NORM_2.
		if ((Pk > 0)
				&& (Pk <= NumberUtils
						.round4(Pu
								* (this.parametrDAO
										.findByKodSingle(Parametr.Kod.PROC_POW_UZYTK.value(), wn.getDataDnia())
										.getWartosc().doubleValue() / 100)))) {
			// Refuses when Pu exceeds Pn enlarged by the tolerance percentage. Example: Pn 40 and
			// 50 percent give 60, so Pu 100 is refused. The parameter is read again for each use
			// below.
			if (Pu > NumberUtils.round4(Pn
					* ((this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_NORM_2.value(), wn.getDataDnia())
							.getWartosc().doubleValue() + 100) / 100))) {
				czyPrzysluguje = false;
				wyl.getPowodyOdmowy().add(
						"Powierzchnia użytkowa lokalu przekroczyła "
								+ "powierzchnię normatywną o więcej niż "
								+ NumberUtils.formatPercentage(this.parametrDAO
										.findByKodSingle(Parametr.Kod.PROC_POW_NORM_2.value(), wn.getDataDnia())
										.getWartosc().doubleValue() / 100)
								+ "%, biorąc pod uwagę "
								+ "powierzchnie pokoi i kuchni");

				// Category 3 overwrites any earlier category, while every earlier reason stays in
				// the list. The raw percentage is stored next to the flag.
				wyl.setCzyPrzekroczonyMetraz(true);
				wyl.setPrzekroczonyMetrazUzytyProcent(this.parametrDAO
						.findByKodSingle(Parametr.Kod.PROC_POW_NORM_2.value(), wn.getDataDnia()).getWartosc().doubleValue());
				wyl.setKategoriaOdmowy(3);
				wyl.setKategoriaOdmowyTresc("Powierzchnia użytkowa lokalu przekroczyła "
						+ "powierzchnię normatywną o więcej niż "
						+ NumberUtils.formatPercentage(this.parametrDAO
								.findByKodSingle(Parametr.Kod.PROC_POW_NORM_2.value(), wn.getDataDnia())
								.getWartosc().doubleValue() / 100)
						+ "%, biorąc pod uwagę "
						+ "powierzchnie pokoi i kuchni");
			}

		}

		else if (Pu > NumberUtils
				.round4(Pn * ((this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_NORM_1.value(), wn.getDataDnia())
						.getWartosc().doubleValue() + 100) / 100))) {
			// The PROC_POW_NORM_1 tolerance. Example: Pn 40 and 30 percent give 52, so Pu 55 is
			// refused and Pu 50 is not.
			czyPrzysluguje = false;
			wyl.getPowodyOdmowy().add(
					"Powierzchnia użytkowa lokalu przekroczyła "
							+ "powierzchnię normatywną o więcej niż "
							+ NumberUtils.formatPercentage(this.parametrDAO
									.findByKodSingle(Parametr.Kod.PROC_POW_NORM_1.value(), wn.getDataDnia())
									.getWartosc().doubleValue() / 100) + "%");

			wyl.setCzyPrzekroczonyMetraz(true);
			wyl.setPrzekroczonyMetrazUzytyProcent(this.parametrDAO
					.findByKodSingle(Parametr.Kod.PROC_POW_NORM_1.value(), wn.getDataDnia()).getWartosc().doubleValue());

			wyl.setKategoriaOdmowy(3);
			wyl.setKategoriaOdmowyTresc("Powierzchnia użytkowa lokalu przekroczyła "
					+ "powierzchnię normatywną o więcej niż "
					+ NumberUtils.formatPercentage(this.parametrDAO
							.findByKodSingle(Parametr.Kod.PROC_POW_NORM_1.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100)
					+ "%");
		}

		// Left unrounded and stored as minimalnyDodatekDoWyplaty; the check above compared against
		// its round4 form.
		MinProc = N * Min;

		// R is PR's share of Dod and Z is the rest, so R + Z matches Dod up to rounding. Example:
		// PR 0.25 and Dod 200 give R 50 and Z 150. Both are computed even when the allowance was
		// refused.
		R = NumberUtils.round(PR * Dod);
		Z = NumberUtils.round(Dod - R);
		Dod = NumberUtils.round(Dod);

		// Cw is rounded once more when stored. Every intermediate value is copied out, so callers
		// can show the whole derivation.
		wyl.setCaloscWydatkow(NumberUtils.round(Cw));
		wyl.setDochKwalDoPrzyznDodatku(Dkwal);
		wyl.setDodatekDlaZarz(Z);
		wyl.setDodatekPrzyznany(Dod);
		wyl.setDodatekPrzyznanyPrzedLimitowaniem(DodPrzed);
		wyl.setPowNorm(Pn);
		wyl.setRyczaltZaOpal(R);
		wyl.setSredniDochOsobyZaMies(D);
		wyl.setSredniDochRodzZaMies(Dg);
		wyl.setUdzialProcWyd(PR);
		wyl.setWydBrakCenOgrz(Wc);
		wyl.setWydBrakCiepWody(Ww);
		wyl.setWydBrakGazPrzew(Wg);
		wyl.setWydPokrPrzezGosp(Wgd);
		wyl.setWydatkiNaLokal(Wl);
		wyl.setWydatkiNaOpal(Wo);
		wyl.setWydatkiNaPowNorm(Wn);

		wyl.setCzyPrzysluguje(czyPrzysluguje);
		wyl.setMinimalnyDodatekDoWyplaty(MinProc);

		// When eligible, only the reason list is cleared and category fields keep their values.
		// When refused, the three payout amounts are zeroed, while KwotaLimitu70 and the
		// before-limit amount keep their values.
		if (czyPrzysluguje == true) {
			wyl.getPowodyOdmowy().clear();
		} else {
			wyl.setDodatekDlaZarz(new Double(0.0));
			wyl.setDodatekPrzyznany(new Double(0.0));
			wyl.setRyczaltZaOpal(new Double(0.0));
		}
		return wyl;
	}

	/**
	 * Same pipeline as wylicz, but the thresholds, percentages, limits and area tolerances come
	 * from p as raw percentages. Parameters 94 and 95 and the normative area are still read from
	 * ParametrDAO at wn.getDataDnia(), so p and that date together decide the result.
	 */
	@Override
	public Wyliczenie wyliczStare(final Wniosek wn, final Parametry p) {
		Wyliczenie wyl = new Wyliczenie();

		// Uses the same divide-by-100 convention as the database values. Example: a Parametry from
		// fillParametryUstawaNr71Poz734Rok2001 gives 1.25, 1.5 and 1.75.
		final double pulap1 = p.getPulap1() / 100;
		final double pulap2 = p.getPulap2() / 100;
		final double pulap3 = p.getPulap3() / 100;
		boolean czyPrzysluguje = true;

		double Proc = p.getProcWydDoPodstObliczen() / 100; // procent wydatkow do
		// podstawy obliczen
		int i = wn.getIloscOsob(); // ilosc osob
		// The same two-step rounding as wylicz. Example: income 6000 and 4 persons give 500.
		double D = NumberUtils.round(NumberUtils.round(wn.getDochod() / 3) / i);
		double Ddoch = wn.getDochod();
		double Dg = NumberUtils.round(wn.getDochod() / 3);
		// N comes from p, so Dkwal, the income limits and the minimum all follow the caller's
		// value.
		double N = p.getNajnizszaEmerytura(); // najnizsza emerytura
		double Pu = wn.getPowierzchnia(); // powierzchnia lokalu
		double Pk = wn.getPowPokoiKuchni(); // powierzchnia pokoi i kuchni
		double Wl = NumberUtils.round(wn.getWydatki() * Proc); // wydatki z faktury
		double Wlok = wn.getWydatki();
		boolean Iw = wn.getBrakCenCieplaWoda();
		boolean Ic = wn.getBrakCenOgrzewanie();
		boolean Ig = wn.getBrakGazPrzewodowy();
		double C = wn.getCenaKWH();
		// The cap fraction and the minimum fraction come from p; the same scale as in wylicz
		// applies.
		double Limit = p.getLimitProc() / 100;
		// limit dodatku liczony od kwoty wszystkich wydatkow
		double Min = p.getMinProc() / 100;
		// minimalna wysokosc liczona od kwoty najnizszej emerytury
		double Pn = 0;
		double Dod = 0;
		double DodPrzed = 0;
		double Wn = 0;
		double Wnlok = 0;
		double Ww = 0; // wydatki na ciepla wode
		double Wc = 0; // wydatki na ogrzewanie
		double Wg = 0; // wydatki na gaz przewodowy
		double Wo = 0; // wydatki na opal
		double R = 0; // ryczalt na opal
		double PR = 0; // procent ryczaltu
		double Z = 0; // dodatek dla zarzadcy
		double Wgd = 0; // wydatki pokrywane przez gosp domowe
		double Dkwal = 0; // dochod kwalifikowany
		double MinProc = 0;
		double Cw = 0;

		wyl.setCzyPrzekroczenieDochodu(false);
		wyl.setCzyPrzekroczonyMetraz(false);

		// Same threshold choice by household size as wylicz, with pulap3 for one person and pulap1
		// otherwise.
		if (i == 1) {
			Dkwal = NumberUtils.round(pulap3 * N);
			wyl.setProcentowyMnoznikNajnizszejEmerytury(pulap3);
		} else if (i > 1) {
			Dkwal = NumberUtils.round(pulap1 * N);
			wyl.setProcentowyMnoznikNajnizszejEmerytury(pulap1);
		}

		// The normative area ignores p's NormPow fields and is read from ParametrDAO by date.
		Pn = getPowNormatywna(i, wn);

		// wydatki na ciepla wode
		if (Iw)
			Ww = NumberUtils.round(20 * C * i, 2);

		// wydatki na ogrzewanie
		if (Ic) {
			if (Pn >= Pu)
				Wc = NumberUtils.round(5 * C * Pu);
			else
				Wc = NumberUtils.round(5 * C * Pn);
		}

		// wydatki na gaz przewodowy
		if (Ig)
			Wg = NumberUtils.round((10 * C + (i - 1) * 2 * C));

		// ryczalt zuzycia energii

		Wo = NumberUtils.round(NumberUtils.round(Ww + Wc) + Wg);

		// Same rounding as wylicz: the per-square-metre value first, then the product.
		Wn = NumberUtils.round(NumberUtils.round(Wl / Pu) * Pn);
		Wnlok = NumberUtils.round(NumberUtils.round(Wlok / Pu) * Pn);

		// Jeżeli proc ryczaltu wynosi zero, to wylicznia dla
		// doplat do koszow gospodarki ewidencjonowanej sa inne.
		// ustalamy to parametrem 94

		if (Wn == 0 && Wlok == 0 && Wo == 0) {
			PR = 0;
		} else if (this.parametrDAO.findByKodSingle(Parametr.Kod.SPOSOB_WYLICZANIA_WSPOLCZYNNIKA_PROCENTOWEGO.value(), wn.getDataDnia())
				.getWartosc().intValue() == 0) {
			PR = NumberUtils.round4(Wo / NumberUtils.round4(Wo + Wn));
		} else if (this.parametrDAO.findByKodSingle(Parametr.Kod.SPOSOB_WYLICZANIA_WSPOLCZYNNIKA_PROCENTOWEGO.value(), wn.getDataDnia())
				.getWartosc().intValue() == 2) {
			if (Pn >= Pu)
				PR = NumberUtils.round4(Wo / NumberUtils.round4(Wo + Wlok));
			else
				PR = NumberUtils.round4(Wo / NumberUtils.round4(Wo + Wn));
		} else {
			PR = NumberUtils.round4(Wo / NumberUtils.round4(Wo + Wlok));
		}

		// Total expense base, with the same rule and example as in wylicz.
		if (Pn >= Pu)
			Cw = NumberUtils.round(Wlok + Wo);
		else
			Cw = NumberUtils.round(Wnlok + Wo);

		log.debug("Calosc wydatkow " + Cw);
		boolean parametr1 = true;
		boolean parametr2 = true;
		// parametr 95 = 0: wyzsze procenty tylko przy dochodzie nieprzekraczajacym pulapu
		if (this.parametrDAO.findByKodSingle(Parametr.Kod.WYJATEK_INTERPRETACJI_ART6_UST2.value(), wn.getDataDnia()).getWartosc().intValue() == 0) {
			if (D <= NumberUtils.round4(pulap3 * N))
				parametr1 = true;
			else
				parametr1 = false;
			if (D <= NumberUtils.round4(pulap1 * N))
				parametr2 = true;
			else
				parametr2 = false;
		}

		// Same lower bounds as wylicz: pulap2 × N for one person and N for larger households.
		if (((D >= NumberUtils.round4(pulap2 * N)) && parametr1 && (i == 1))
				|| ((D >= N) && parametr2 && (i > 1))) {
			// Percentages come from p's getters with the same formula and groups as in wylicz.
			// Example: Cw 500, Dg 2000 and getProcWydDoPon1osV2 of 20 give Wgd 400 and Dod 100.
			if (i == 1) {
				Dod = NumberUtils.round(Cw
						- NumberUtils.round(NumberUtils.round(p
								.getProcWydDoPon1osV2() / 100)
								* Dg));
				Wgd = NumberUtils.round(NumberUtils.round(p
						.getProcWydDoPon1osV2() / 100) * Dg);
				wyl.setUzytyProcent(p.getProcWydDoPon1osV2());
			} else if ((i > 1) && (i < 5)) {
				Dod = NumberUtils.round(Cw
						- NumberUtils.round(NumberUtils.round(p
								.getProcWydDoPon2osV2() / 100)
								* Dg));
				Wgd = NumberUtils.round(NumberUtils.round(p
						.getProcWydDoPon2osV2() / 100) * Dg);
				wyl.setUzytyProcent(p.getProcWydDoPon2osV2());
			} else if (i > 4) {
				Dod = NumberUtils.round(Cw
						- NumberUtils.round(NumberUtils.round(p
								.getProcWydDoPon5osV2() / 100)
								* Dg));
				Wgd = NumberUtils.round(NumberUtils.round(p
						.getProcWydDoPon5osV2() / 100) * Dg);
				wyl.setUzytyProcent(p.getProcWydDoPon5osV2());
			}
		} else {
			// V1 percentages from p, used under the same conditions as in wylicz.
			if (i == 1) {
				Dod = NumberUtils.round(Cw
						- NumberUtils.round(NumberUtils.round(p
								.getProcWydDoPon1osV1() / 100)
								* Dg));
				Wgd = NumberUtils.round(NumberUtils.round(p
						.getProcWydDoPon1osV1() / 100) * Dg);
				wyl.setUzytyProcent(p.getProcWydDoPon1osV1());
			} else if ((i > 1) && (i < 5)) {
				Dod = NumberUtils.round(Cw
						- NumberUtils.round(NumberUtils.round(p
								.getProcWydDoPon2osV1() / 100)
								* Dg));
				Wgd = NumberUtils.round(NumberUtils.round(p
						.getProcWydDoPon2osV1() / 100) * Dg);
				wyl.setUzytyProcent(p.getProcWydDoPon2osV1());
			} else if (i > 4) {
				Dod = NumberUtils.round(Cw
						- NumberUtils.round(NumberUtils.round(p
								.getProcWydDoPon5osV1() / 100)
								* Dg));
				Wgd = NumberUtils.round(NumberUtils.round(p
						.getProcWydDoPon5osV1() / 100) * Dg);
				wyl.setUzytyProcent(p.getProcWydDoPon5osV1());
			}
		}

		log.debug("Dodatek1 :" + Dod);

		double tmp = Dod;

		// Same strict income test and category 2 as in wylicz.
		if (i == 1) {
			if (D > NumberUtils.round4(pulap3 * N)) {
				czyPrzysluguje = false;

				final String trescOdmowy = "średni miesięczny dochód na jednego członka gospodarstwa domowego przekracza "
						+ NumberUtils.formatPercentage(pulap3)
						+ "% kwoty najniższej emerytury";
				wyl.getPowodyOdmowy().add(trescOdmowy);
				wyl.setCzyPrzekroczenieDochodu(true);
				wyl.setKategoriaOdmowyTresc(trescOdmowy);
				wyl.setKategoriaOdmowy(2); // 2 - Przekroczony dochód - odmowa
			}
		} else if (i > 1) {
			if (D > NumberUtils.round4(pulap1 * N)) {
				czyPrzysluguje = false;

				final String trescOdmowy = "średni miesięczny dochód na jednego członka gospodarstwa domowego przekracza "
						+ NumberUtils.formatPercentage(pulap1)
						+ "% kwoty najniższej emerytury";
				wyl.getPowodyOdmowy().add(trescOdmowy);
				wyl.setCzyPrzekroczenieDochodu(true);
				wyl.setKategoriaOdmowyTresc(trescOdmowy);
				wyl.setKategoriaOdmowy(2); // 2 - Przekroczony dochód - odmowa
			}
		}

		// Recorded at the same point as in wylicz, before the recompute, overshoot and cap.
		DodPrzed = Dod;

		// Same recompute as wylicz when the flat fits the normative area.
		if (Pn >= Pu)
			Dod = NumberUtils.round(Wlok + Wo) - Wgd;

		log.debug("Dodatek ust. 9:" + Dod);

		// Same overshoot rule. The extra parentheses around round(pulap × N) change nothing; the
		// excess is rounded once before it is subtracted.
		if (((D > NumberUtils.round4(pulap3 * N))
				&& (D - NumberUtils.round4(pulap3 * N) <= Dod) && (i == 1))
				|| ((D > NumberUtils.round4(pulap1 * N))
						&& (D - NumberUtils.round4(pulap1 * N) <= Dod) && (i > 1))) {
			if (i == 1) {
				Dod = NumberUtils.round(Dod - NumberUtils.round(D - (NumberUtils.round(pulap3 * N))));

				czyPrzysluguje = true;
			} else if (i > 1) {
				Dod = NumberUtils.round(Dod - NumberUtils.round(D - (NumberUtils.round(pulap1 * N))));

				czyPrzysluguje = true;
			}
		}

		log.debug("Dodatek ust. 8:" + Dod);

		// Same cap as wylicz, rounding the expense sum before multiplying by Limit.
		if (Pu <= Pn) {
			if (Dod > NumberUtils.round4(Limit * (Wlok + Wo))) {
				Dod = NumberUtils.round(Limit * (NumberUtils.round((Wlok + Wo))));
			}
		} else {
			if (Dod > NumberUtils.round4(Limit * (Wnlok + Wo))) {
				Dod = NumberUtils.round(Limit * (NumberUtils.round((Wnlok + Wo))));
			}
		}

		wyl.setKwotaLimitu70(Dod);

		log.debug("Dodatek ust. 10:" + Dod);

		// Same minimum check and categories 1 and 4 as wylicz.
		if (Dod < NumberUtils.round4(Min * N)) {
			czyPrzysluguje = false;
			if (Dod <= 0) {
				wyl.setKategoriaOdmowy(1);
				wyl.setKategoriaOdmowyTresc("Różnica (wysokość dodatku), o której "
						+ "mowa w art. 6 ust. 1 jest mniejsza lub równa zero.");
				wyl.getPowodyOdmowy().add(
						"Różnica (wysokość dodatku), o której "
								+ "mowa w art. 6 ust. 1 jest mniejsza lub równa zero.");
			} else {
				wyl.setKategoriaOdmowy(4);
				wyl.setKategoriaOdmowyTresc("Wysokość dodatku nie przekracza "
						+ NumberUtils.formatPercentage(Min)
						+ "% najniższej emerytury");
				wyl.getPowodyOdmowy().add(
						"Wysokość dodatku nie przekracza "
								+ NumberUtils.formatPercentage(Min)
								+ "% najniższej emerytury");
			}
		}

		// Same tolerance choice, using p's percentages. The messages print intValue(), so a
		// tolerance of 30.5 shows as 30, unlike the formatPercentage text in wylicz.
		if ((Pk > 0) && (Pk <= NumberUtils.round4(Pu * (p.getProcPowUzytk() / 100)))) {
			if (Pu > NumberUtils.round4(Pn
					* ((p.getProcPowNorm2() + 100) / 100))) {
				czyPrzysluguje = false;
				wyl.getPowodyOdmowy().add(
						"Powierzchnia użytkowa lokalu przekroczyła "
								+ "powierzchnię normatywną o więcej niż "
								+ p.getProcPowNorm2().intValue() + "%, "
								+ "biorąc pod uwagę " + "powierzchnie pokoi i kuchni");

				wyl.setCzyPrzekroczonyMetraz(true);
				wyl.setPrzekroczonyMetrazUzytyProcent(p.getProcPowNorm2());
				wyl.setKategoriaOdmowy(3);
				wyl.setKategoriaOdmowyTresc("Powierzchnia użytkowa lokalu przekroczyła "
						+ "powierzchnię normatywną o więcej niż "
						+ p.getProcPowNorm2().intValue() + "%, "
						+ "biorąc pod uwagę " + "powierzchnie pokoi i kuchni");
			}
		}

		else if (Pu > NumberUtils
				.round4(Pn * ((p.getProcPowNorm1() + 100) / 100))) {
			czyPrzysluguje = false;
			wyl.getPowodyOdmowy().add(
					"Powierzchnia użytkowa lokalu przekroczyła "
							+ "powierzchnię normatywną o więcej niż "
							+ p.getProcPowNorm1().intValue() + "%");

			wyl.setCzyPrzekroczonyMetraz(true);
			wyl.setPrzekroczonyMetrazUzytyProcent(p.getProcPowNorm1());
			wyl.setKategoriaOdmowy(3);
			wyl.setKategoriaOdmowyTresc("Powierzchnia użytkowa lokalu przekroczyła "
					+ "powierzchnię normatywną o więcej niż "
					+ p.getProcPowNorm1().intValue() + "%");
		}

		// Unrounded N × Min from p's values.
		MinProc = N * Min;

		// Same split of Dod into R and Z as in wylicz.
		R = NumberUtils.round(PR * Dod);
		Z = NumberUtils.round(Dod - R);
		Dod = NumberUtils.round(Dod);

		wyl.setCaloscWydatkow(NumberUtils.round(Cw));
		wyl.setDochKwalDoPrzyznDodatku(Dkwal);
		wyl.setDodatekDlaZarz(Z);
		wyl.setDodatekPrzyznany(Dod);
		wyl.setDodatekPrzyznanyPrzedLimitowaniem(DodPrzed);
		wyl.setPowNorm(Pn);
		wyl.setRyczaltZaOpal(R);
		wyl.setSredniDochOsobyZaMies(D);
		wyl.setSredniDochRodzZaMies(Dg);
		wyl.setUdzialProcWyd(PR);
		wyl.setWydBrakCenOgrz(Wc);
		wyl.setWydBrakCiepWody(Ww);
		wyl.setWydBrakGazPrzew(Wg);
		wyl.setWydPokrPrzezGosp(Wgd);
		wyl.setWydatkiNaLokal(Wl);
		wyl.setWydatkiNaOpal(Wo);
		wyl.setWydatkiNaPowNorm(Wn);

		wyl.setCzyPrzysluguje(czyPrzysluguje);
		wyl.setMinimalnyDodatekDoWyplaty(MinProc);

		// Same final rule: clear the reasons when eligible, otherwise zero the three payout
		// amounts.
		if (czyPrzysluguje)
			wyl.getPowodyOdmowy().clear();
		else {
			wyl.setDodatekDlaZarz(new Double(0));
			wyl.setDodatekPrzyznany(new Double(0));
			wyl.setRyczaltZaOpal(new Double(0));
		}
		return wyl;
	}

	/**
	 * Same database-driven pipeline as wylicz, but several intermediate values are rounded only
	 * once. This covers Wo, Wn and Wnlok, the PR denominators, the product in the percentage step,
	 * the overshoot excess and the cap's expense sum. Results can therefore differ from wylicz by
	 * small rounding amounts.
	 */
	@Override
	public Wyliczenie wyliczMat(final Wniosek wn) {

		Wyliczenie wyl = new Wyliczenie();

		final double pulap1 = this.parametrDAO.findByKodSingle(Parametr.Kod.PULAP_1.value(),
				wn.getDataDnia()).getWartosc().doubleValue() / 100;
		final double pulap2 = this.parametrDAO.findByKodSingle(Parametr.Kod.PULAP_2.value(),
				wn.getDataDnia()).getWartosc().doubleValue() / 100;
		final double pulap3 = this.parametrDAO.findByKodSingle(Parametr.Kod.PULAP_3.value(),
				wn.getDataDnia()).getWartosc().doubleValue() / 100;

		// Traces only pulap1.
		log.debug("" + pulap1);

		boolean czyPrzysluguje = true;

		double Proc = this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PODST_ROZL.value(), wn.getDataDnia())
				.getWartosc().doubleValue() / 100; // procent wydatkow
		// do podstawy obliczen
		int i = wn.getIloscOsob(); // ilosc osob
		// D keeps wylicz's two-step rounding here; only wyliczStareMat rounds it once.
		double D = NumberUtils.round(NumberUtils.round(wn.getDochod() / 3) / i);
		double Ddoch = wn.getDochod();
		double Dg = NumberUtils.round(wn.getDochod() / 3);
		double N = this.parametrDAO.findByKodSingle(Parametr.Kod.NAJNIZSZA_EMERYTURA.value(), wn.getDataDnia())
				.getWartosc().doubleValue(); // najnizsza
		// emerytura
		double Pu = wn.getPowierzchnia(); // powierzchnia lokalu
		double Pk = wn.getPowPokoiKuchni(); // powierzchnia pokoi i kuchni
		double Wl = NumberUtils.round(wn.getWydatki() * Proc); // wydatki z
		// faktury
		double Wlok = wn.getWydatki();
		boolean Iw = wn.getBrakCenCieplaWoda();
		boolean Ic = wn.getBrakCenOgrzewanie();
		boolean Ig = wn.getBrakGazPrzewodowy();
		double C = wn.getCenaKWH();
		double Limit = this.parametrDAO.findByKodSingle(Parametr.Kod.LIMIT.value(), wn.getDataDnia())
				.getWartosc().doubleValue() / 100; // limit dodatku liczony od kwoty wszystkich
		// wydatkow
		double Min = this.parametrDAO.findByKodSingle(Parametr.Kod.MIN.value(), wn.getDataDnia())
				.getWartosc().doubleValue() / 100; // minimalna wysokosc
		// liczona od kwoty
		// najnizszej emerytury
		double Pn = 0;
		double Dod = 0;
		double DodPrzed = 0;
		double Wn = 0;
		double Wnlok = 0;
		double Ww = 0; // wydatki na ciepla wode
		double Wc = 0; // wydatki na ogrzewanie
		double Wg = 0; // wydatki na gaz przewodowy
		double Wo = 0; // wydatki na opal
		double R = 0; // ryczalt na opal
		double PR = 0; // procent ryczaltu
		double Z = 0; // dodatek dla zarzadcy
		double Wgd = 0;
		double Dkwal = 0; // dochod kwalifikowany
		double Wnorm = 0;
		double Cw = 0;
		double MinProc = 0;

		wyl.setCzyPrzekroczonyMetraz(false);
		wyl.setCzyPrzekroczenieDochodu(false);

		if (i == 1) {
			Dkwal = NumberUtils.round(pulap3 * N);
			wyl.setProcentowyMnoznikNajnizszejEmerytury(pulap3);
		} else if (i > 1) {
			Dkwal = NumberUtils.round(pulap1 * N);
			wyl.setProcentowyMnoznikNajnizszejEmerytury(pulap1);
		}

		// The normative area comes from the same getPowNormatywna lookup as in the other variants.
		Pn = getPowNormatywna(i, wn);
		// wydatki na ciepla wode
		if (Iw)
			Ww = NumberUtils.round(20 * C * i, 2);

		// wydatki na ogrzewanie
		if (Ic) {
			// Heating uses the smaller area, as in wylicz.
			if (Pn >= Pu) {
				Wc = NumberUtils.round(5 * C * Pu);
			} else {
				Wc = NumberUtils.round(5 * C * Pn);
			}
		}

		// wydatki na gaz przewodowy
		if (Ig)
			Wg = NumberUtils.round((10 * C + (i - 1) * 2 * C));

		// ryczalt zuzycia energii
		Wo = NumberUtils.round(Ww + Wc + Wg);

		// Only the product is rounded, so the per-square-metre fraction is kept. Example: Wl 100
		// with Pu 3 and Pn 3 gives back exactly 100.
		Wn = NumberUtils.round(Wl / Pu * Pn);
		Wnorm = Wlok * Proc + Wo;
		// The full expenses are scaled with the same single rounding.
		Wnlok = NumberUtils.round(Wlok / Pu * Pn);

		// Jeżeli proc ryczaltu wynosi zero, to wylicznia dla
		// doplat do koszow gospodarki ewidencjonowanej sa inne.
		// ustalamy to parametrem 94

		if (Wn == 0 && Wlok == 0 && Wo == 0) {
			PR = 0;
		} else if (this.parametrDAO.findByKodSingle(Parametr.Kod.SPOSOB_WYLICZANIA_WSPOLCZYNNIKA_PROCENTOWEGO.value(), wn.getDataDnia())
				.getWartosc().intValue() == 0) {
			// The denominator is not passed through round4 here, unlike wylicz; the zero guard
			// above still covers the all-zero case.
			PR = NumberUtils.round4(Wo / (Wo + Wn));
		} else if (this.parametrDAO.findByKodSingle(Parametr.Kod.SPOSOB_WYLICZANIA_WSPOLCZYNNIKA_PROCENTOWEGO.value(), wn.getDataDnia())
				.getWartosc().intValue() == 2)
			if (Pn >= Pu) {
				// Mode 2 with Wlok when the flat fits the norm, else Wn, without rounding the
				// denominator.
				PR = NumberUtils.round4(Wo / (Wo + Wlok));
			} else {
				PR = NumberUtils.round4(Wo / (Wo + Wn));
			}
		else {
			PR = NumberUtils.round4(Wo / (Wo + Wlok));
		}

		// Same choice of expense base as wylicz.
		if (Pn >= Pu) {
			Cw = NumberUtils.round(Wlok + Wo);
		} else {
			Cw = NumberUtils.round(Wnlok + Wo);
		}
		log.debug("Calosc wydatkow " + Cw);

		boolean parametr1 = true;
		boolean parametr2 = true;
		// parametr 95 = 0: wyzsze procenty tylko przy dochodzie nieprzekraczajacym pulapu
		if (this.parametrDAO.findByKodSingle(Parametr.Kod.WYJATEK_INTERPRETACJI_ART6_UST2.value(), wn.getDataDnia()).getWartosc().intValue() == 0) {
			if (D <= NumberUtils.round4(pulap3 * N)) {
				parametr1 = true;
			} else {
				parametr1 = false;
			}
			if (D <= NumberUtils.round4(pulap1 * N)) {
				parametr2 = true;
			} else {
				parametr2 = false;
			}
		}

		// Same V2 selection as wylicz.
		if (((D >= NumberUtils.round4(pulap2 * N)) && parametr1 && (i == 1))
				|| ((D >= N) && parametr2 && (i > 1))) {
			if (i == 1) {
				// Only the outer result is rounded, so Dod = round(Cw − round(P/100) × Dg), while
				// Wgd below still rounds the product. Dod and Cw − Wgd can therefore differ
				// slightly.
				Dod = NumberUtils.round(Cw
						- NumberUtils.round(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V2.value(),
								wn.getDataDnia()).getWartosc().doubleValue() / 100) * Dg);
				Wgd = NumberUtils.round(NumberUtils.round(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V2.value(),
						wn.getDataDnia()).getWartosc().doubleValue() / 100) * Dg);
				wyl.setUzytyProcent(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V2.value(),
						wn.getDataDnia()).getWartosc().doubleValue());
			} else if ((i > 1) && (i < 5)) {
				Dod = NumberUtils.round(Cw
						- NumberUtils.round(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V2.value(),
								wn.getDataDnia()).getWartosc().doubleValue() / 100) * Dg);
				Wgd = NumberUtils.round(NumberUtils.round(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V2.value(),
						wn.getDataDnia()).getWartosc().doubleValue() / 100) * Dg);
				wyl.setUzytyProcent(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V2.value(),
						wn.getDataDnia()).getWartosc().doubleValue());
			} else if (i > 4) {
				Dod = NumberUtils.round(Cw
						- NumberUtils.round(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V2.value(),
								wn.getDataDnia()).getWartosc().doubleValue() / 100) * Dg);
				Wgd = NumberUtils.round(NumberUtils.round(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V2.value(),
						wn.getDataDnia()).getWartosc().doubleValue() / 100) * Dg);
				wyl.setUzytyProcent(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V2.value(),
						wn.getDataDnia()).getWartosc().doubleValue());
			}
		} else {
			// V1 branch with the same single-rounding form.
			if (i == 1) {
				Dod = NumberUtils.round(Cw
						- NumberUtils.round(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V1.value(),
								wn.getDataDnia()).getWartosc().doubleValue() / 100) * Dg);
				Wgd = NumberUtils.round(NumberUtils.round(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V1.value(),
						wn.getDataDnia()).getWartosc().doubleValue() / 100) * Dg);
				wyl.setUzytyProcent(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V1.value(),
						wn.getDataDnia()).getWartosc().doubleValue());
			} else if ((i > 1) && (i < 5)) {
				Dod = NumberUtils.round(Cw
						- NumberUtils.round(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V1.value(),
								wn.getDataDnia()).getWartosc().doubleValue() / 100) * Dg);
				Wgd = NumberUtils.round(NumberUtils.round(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V1.value(),
						wn.getDataDnia()).getWartosc().doubleValue() / 100) * Dg);
				wyl.setUzytyProcent(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V1.value(),
						wn.getDataDnia()).getWartosc().doubleValue());
			} else if (i > 4) {
				Dod = NumberUtils.round(Cw
						- NumberUtils.round(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V1.value(),
								wn.getDataDnia()).getWartosc().doubleValue() / 100) * Dg);
				Wgd = NumberUtils.round(NumberUtils.round(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V1.value(),
						wn.getDataDnia()).getWartosc().doubleValue() / 100) * Dg);
				wyl.setUzytyProcent(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V1.value(),
						wn.getDataDnia()).getWartosc().doubleValue());
			}
		}

		log.debug("Dodatek ust. 7: " + Dod);

		// Same income refusal as wylicz.
		if (i == 1) {
			if (D > NumberUtils.round4(pulap3 * N)) {
				czyPrzysluguje = false;

				final String trescOdmowy = "średni miesięczny dochód na jednego członka gospodarstwa domowego przekracza "
						+ NumberUtils.formatPercentage(pulap3)
						+ "% kwoty najniższej emerytury";
				wyl.getPowodyOdmowy().add(trescOdmowy);
				wyl.setCzyPrzekroczenieDochodu(true);
				wyl.setKategoriaOdmowyTresc(trescOdmowy);
				wyl.setKategoriaOdmowy(2); // 2 - Przekroczony dochód - odmowa
			}
		} else if (i > 1) {
			if (D > NumberUtils.round4(pulap1 * N)) {
				czyPrzysluguje = false;

				final String trescOdmowy = "średni miesięczny dochód na jednego członka gospodarstwa domowego przekracza "
						+ NumberUtils.formatPercentage(pulap1)
						+ "% kwoty najniższej emerytury";
				wyl.getPowodyOdmowy().add(trescOdmowy);
				wyl.setCzyPrzekroczenieDochodu(true);
				wyl.setKategoriaOdmowyTresc(trescOdmowy);
				wyl.setKategoriaOdmowy(2); // 2 - Przekroczony dochód - odmowa
			}
		}

		DodPrzed = Dod;

		// The recompute uses the separately rounded Wgd, so it can shift Dod slightly from the
		// value set above.
		if (Pn >= Pu) {
			Dod = NumberUtils.round(Wlok + Wo) - Wgd;
		}

		log.debug("Dodatek ust. 9:" + Dod);

		// For one person, round4 wraps the whole excess D − pulap3 × N; the multi-person test
		// matches wylicz.
		if (((D > NumberUtils.round4(pulap3 * N))
				&& (NumberUtils.round4(D - pulap3 * N) <= Dod) && (i == 1))
				|| ((D > NumberUtils.round4(pulap1 * N))
						&& (D - NumberUtils.round4(pulap1 * N) <= Dod) && (i > 1))) {
			if (i == 1) {
				// Subtracts the unrounded excess and rounds only the result. Example: Dod 200 and
				// excess 50 give 150.
				Dod = NumberUtils.round(Dod - (D - pulap3 * N));

				czyPrzysluguje = true;
			} else if (i > 1) {
				Dod = NumberUtils.round(Dod - (D - pulap1 * N));

				czyPrzysluguje = true;
			}
		}

		log.debug("Dodatek ust. 8:" + Dod);

		// The cap multiplies Limit by the unrounded expense sum. Example: Limit 0.7 and 500 give
		// 350.
		if (Pu <= Pn) {
			if (Dod > NumberUtils.round4(Limit * (Wlok + Wo))) {
				Dod = NumberUtils.round(Limit * (Wlok + Wo));
			}
		} else if (Dod > NumberUtils.round4(Limit * (Wnlok + Wo))) {
			Dod = NumberUtils.round(Limit * (Wnlok + Wo));
		}

		wyl.setKwotaLimitu70(Dod);

		log.debug("Dodatek ust. 10:" + Dod);

		// Same minimum check as wylicz.
		if (Dod < NumberUtils.round4(Min * N)) {
			czyPrzysluguje = false;
			if (Dod <= 0) {
				wyl.setKategoriaOdmowy(1);
				wyl.setKategoriaOdmowyTresc("Różnica (wysokość dodatku), o której "
						+ "mowa w art. 6 ust. 1 jest mniejsza lub równa zero.");
				wyl.getPowodyOdmowy().add(
						"Różnica (wysokość dodatku), o której "
								+ "mowa w art. 6 ust. 1 jest mniejsza lub równa zero.");
			} else {
				wyl.setKategoriaOdmowy(4);
				wyl.setKategoriaOdmowyTresc("Wysokość dodatku nie przekracza "
						+ NumberUtils.formatPercentage(Min)
						+ "% najniższej emerytury");
				wyl.getPowodyOdmowy().add(
						"Wysokość dodatku nie przekracza "
								+ NumberUtils.formatPercentage(Min)
								+ "% najniższej emerytury");
			}
		}

		// Same tolerance choice as wylicz, with the percentages read from ParametrDAO.
		if ((Pk > 0)
				&& (Pk <= NumberUtils
						.round4(Pu
								* (this.parametrDAO
										.findByKodSingle(Parametr.Kod.PROC_POW_UZYTK.value(), wn.getDataDnia())
										.getWartosc().doubleValue() / 100)))) {
			if (Pu > NumberUtils.round4(Pn
					* ((this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_NORM_2.value(), wn.getDataDnia())
							.getWartosc().doubleValue() + 100) / 100))) {
				czyPrzysluguje = false;
				// The message is built once and used for both the reason list and the category
				// text.
				String trescOdmowy = "Powierzchnia użytkowa lokalu przekroczyła "
						+ "powierzchnię normatywną o więcej niż "
						+ NumberUtils.formatPercentage(this.parametrDAO
								.findByKodSingle(Parametr.Kod.PROC_POW_NORM_2.value(), wn.getDataDnia())
								.getWartosc().doubleValue() / 100)
						+ "%, biorąc pod uwagę "
						+ "powierzchnie pokoi i kuchni";
				wyl.getPowodyOdmowy().add(trescOdmowy);
				wyl.setCzyPrzekroczonyMetraz(true);
				wyl.setPrzekroczonyMetrazUzytyProcent(this.parametrDAO
						.findByKodSingle(Parametr.Kod.PROC_POW_NORM_2.value(), wn.getDataDnia()).getWartosc().doubleValue());
				wyl.setKategoriaOdmowy(3);
				wyl.setKategoriaOdmowyTresc(trescOdmowy);
			}
		}

		else if (Pu > NumberUtils
				.round4(Pn * (this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_NORM_1.value(), wn.getDataDnia())
						.getWartosc().doubleValue() + 100) / 100)) {
			czyPrzysluguje = false;
			String trescOdmowy = "Powierzchnia użytkowa lokalu przekroczyła "
					+ "powierzchnię normatywną o więcej niż "
					+ NumberUtils.formatPercentage(this.parametrDAO
							.findByKodSingle(Parametr.Kod.PROC_POW_NORM_1.value(), wn.getDataDnia()).getWartosc().doubleValue() / 100)
					+ "%";
			wyl.getPowodyOdmowy().add(trescOdmowy);

			wyl.setCzyPrzekroczonyMetraz(true);
			wyl.setPrzekroczonyMetrazUzytyProcent(this.parametrDAO
					.findByKodSingle(Parametr.Kod.PROC_POW_NORM_1.value(), wn.getDataDnia()).getWartosc().doubleValue());
			wyl.setKategoriaOdmowy(3);
			wyl.setKategoriaOdmowyTresc(trescOdmowy);
		}

		// Same unrounded minimum as the other variants.
		MinProc = N * Min;

		// Same R and Z split as wylicz.
		R = NumberUtils.round(PR * Dod);
		Z = NumberUtils.round(Dod - R);
		Dod = NumberUtils.round(Dod);

		wyl.setCaloscWydatkow(NumberUtils.round(Cw));
		wyl.setDochKwalDoPrzyznDodatku(Dkwal);
		wyl.setDodatekDlaZarz(Z);
		wyl.setDodatekPrzyznany(Dod);
		wyl.setDodatekPrzyznanyPrzedLimitowaniem(DodPrzed);
		wyl.setPowNorm(Pn);
		wyl.setRyczaltZaOpal(R);
		wyl.setSredniDochOsobyZaMies(D);
		wyl.setSredniDochRodzZaMies(Dg);
		wyl.setUdzialProcWyd(PR);
		wyl.setWydBrakCenOgrz(Wc);
		wyl.setWydBrakCiepWody(Ww);
		wyl.setWydBrakGazPrzew(Wg);
		wyl.setWydPokrPrzezGosp(Wgd);
		wyl.setWydatkiNaLokal(Wl);
		wyl.setWydatkiNaOpal(Wo);
		wyl.setWydatkiNaPowNorm(Wn);

		wyl.setCzyPrzysluguje(czyPrzysluguje);
		wyl.setMinimalnyDodatekDoWyplaty(MinProc);

		// Same final clearing or zeroing as wylicz.
		if (czyPrzysluguje) {
			wyl.getPowodyOdmowy().clear();
		} else {
			wyl.setDodatekDlaZarz(new Double(0));
			wyl.setDodatekPrzyznany(new Double(0));
			wyl.setRyczaltZaOpal(new Double(0));
		}
		return wyl;
	}

	/**
	 * Combines wyliczStare's parameter source with wyliczMat's single roundings. Most thresholds
	 * come from p, while parameters 94 and 95 and the normative area come from ParametrDAO at
	 * wn.getDataDnia().
	 */
	@Override
	public Wyliczenie wyliczStareMat(final Wniosek wn, final Parametry p) {
		Wyliczenie wyl = new Wyliczenie();

		// Raw percentages from p divided by 100, as in wyliczStare.
		final double pulap1 = p.getPulap1() / 100;
		final double pulap2 = p.getPulap2() / 100;
		final double pulap3 = p.getPulap3() / 100;
		boolean czyPrzysluguje = true;

		double Proc = p.getProcWydDoPodstObliczen() / 100; // procent wydatkow do
		// podstawy obliczen
		int i = wn.getIloscOsob(); // ilosc osob
		// The only variant that rounds D once, after both divisions. Example: income 6000 and 4
		// persons still give 500; it can differ when income / 3 has a fraction.
		double D = NumberUtils.round(wn.getDochod() / 3 / i);
		double Ddoch = wn.getDochod();
		double Dg = NumberUtils.round(wn.getDochod() / 3);
		double N = p.getNajnizszaEmerytura(); // najnizsza emerytura
		double Pu = wn.getPowierzchnia(); // powierzchnia lokalu
		double Pk = wn.getPowPokoiKuchni(); // powierzchnia pokoi i kuchni
		double Wl = NumberUtils.round(wn.getWydatki() * Proc); // wydatki z faktury
		double Wlok = wn.getWydatki();
		boolean Iw = wn.getBrakCenCieplaWoda();
		boolean Ic = wn.getBrakCenOgrzewanie();
		boolean Ig = wn.getBrakGazPrzewodowy();
		double C = wn.getCenaKWH();
		double Limit = p.getLimitProc() / 100;
		// limit dodatku liczony od kwoty wszystkich wydatkow
		double Min = p.getMinProc() / 100;
		// minimalna wysokosc liczona od kwoty najnizszej emerytury
		double Pn = 0;
		double Dod = 0;
		double DodPrzed = 0;
		double Wnlok = 0;
		double Wn = 0;
		double Ww = 0; // wydatki na ciepla wode
		double Wc = 0; // wydatki na ogrzewanie
		double Wg = 0; // wydatki na gaz przewodowy
		double Wo = 0; // wydatki na opal
		double R = 0; // ryczalt na opal
		double PR = 0; // procent ryczaltu
		double Z = 0; // dodatek dla zarzadcy
		double Wgd = 0; // wydatki pokrywane przez gosp domowe
		double Dkwal = 0; // dochod kwalifikowany
		double MinProc = 0;
		double Cw = 0;

		wyl.setCzyPrzekroczenieDochodu(false);
		wyl.setCzyPrzekroczonyMetraz(false);

		if (i == 1) {
			Dkwal = NumberUtils.round(pulap3 * N);
			wyl.setProcentowyMnoznikNajnizszejEmerytury(pulap3);
		} else if (i > 1) {
			Dkwal = NumberUtils.round(pulap1 * N);
			wyl.setProcentowyMnoznikNajnizszejEmerytury(pulap1);
		}

		// The normative area comes from ParametrDAO by date, not from p.
		Pn = getPowNormatywna(i, wn);

		// wydatki na ciepla wode
		if (Iw)
			Ww = NumberUtils.round(20 * C * i, 2);

		// wydatki na ogrzewanie
		if (Ic) {
			if (Pn >= Pu) {
				Wc = NumberUtils.round(5 * C * Pu);
			} else {
				Wc = NumberUtils.round(5 * C * Pn);
			}
		}

		// wydatki na gaz przewodowy
		if (Ig)
			Wg = NumberUtils.round((10 * C + (i - 1) * 2 * C));

		// ryczalt zuzycia energii

		Wo = NumberUtils.round(Ww + Wc + Wg);

		// Single rounding of the scaled values, as in wyliczMat.
		Wn = NumberUtils.round(Wl / Pu * Pn);
		Wnlok = NumberUtils.round(Wlok / Pu * Pn);

		// Jeżeli proc ryczaltu wynosi zero, to wylicznia dla
		// doplat do koszow gospodarki ewidencjonowanej sa inne.
		// ustalamy to parametrem 94

		if (Wn == 0 && Wlok == 0 && Wo == 0) {
			PR = 0;
		} else if (this.parametrDAO.findByKodSingle(Parametr.Kod.SPOSOB_WYLICZANIA_WSPOLCZYNNIKA_PROCENTOWEGO.value(), wn.getDataDnia())
				.getWartosc().intValue() == 0) {
			PR = NumberUtils.round4(Wo / (Wo + Wn));
		} else if (this.parametrDAO.findByKodSingle(Parametr.Kod.SPOSOB_WYLICZANIA_WSPOLCZYNNIKA_PROCENTOWEGO.value(), wn.getDataDnia())
				.getWartosc().intValue() == 2) {
			if (Pn >= Pu) {
				PR = NumberUtils.round4(Wo / (Wo + Wlok));
			} else {
				PR = NumberUtils.round4(Wo / (Wo + Wn));
			}
		} else {
			PR = NumberUtils.round4(Wo / (Wo + Wlok));
		}

		if (Pn >= Pu) {
			Cw = NumberUtils.round(Wlok + Wo);
		} else {
			Cw = NumberUtils.round(Wnlok + Wo);
		}
		log.debug("Calosc wydatkow " + Cw);
		boolean parametr1 = true;
		boolean parametr2 = true;
		// parametr 95 = 0: wyzsze procenty tylko przy dochodzie nieprzekraczajacym pulapu
		if (this.parametrDAO.findByKodSingle(Parametr.Kod.WYJATEK_INTERPRETACJI_ART6_UST2.value(), wn.getDataDnia()).getWartosc().intValue() == 0) {
			if (D <= NumberUtils.round4(pulap3 * N)) {
				parametr1 = true;
			} else {
				parametr1 = false;
			}
			if (D <= NumberUtils.round4(pulap1 * N)) {
				parametr2 = true;
			} else {
				parametr2 = false;
			}
		}

		// Same V2 selection; the percentages below come from p's getters.
		if (((D >= NumberUtils.round4(pulap2 * N)) && parametr1 && (i == 1))
				|| ((D >= N) && parametr2 && (i > 1))) {
			if (i == 1) {
				// Same single-rounding form as wyliczMat, with percentages from p.
				Dod = NumberUtils.round(Cw
						- NumberUtils.round(p.getProcWydDoPon1osV2() / 100) * Dg);
				Wgd = NumberUtils.round(NumberUtils.round(p.getProcWydDoPon1osV2() / 100) * Dg);
				wyl.setUzytyProcent(p.getProcWydDoPon1osV2());
			} else if ((i > 1) && (i < 5)) {
				Dod = NumberUtils.round(Cw
						- NumberUtils.round(p.getProcWydDoPon2osV2() / 100) * Dg);
				Wgd = NumberUtils.round(NumberUtils.round(p.getProcWydDoPon2osV2() / 100) * Dg);
				wyl.setUzytyProcent(p.getProcWydDoPon2osV2());
			} else if (i > 4) {
				Dod = NumberUtils.round(Cw
						- NumberUtils.round(p.getProcWydDoPon5osV2() / 100) * Dg);
				Wgd = NumberUtils.round(NumberUtils.round(p.getProcWydDoPon5osV2() / 100) * Dg);
				wyl.setUzytyProcent(p.getProcWydDoPon5osV2());
			}
		} else {
			// V1 percentages from p.
			if (i == 1) {
				Dod = NumberUtils.round(Cw
						- NumberUtils.round(p.getProcWydDoPon1osV1() / 100) * Dg);
				Wgd = NumberUtils.round(NumberUtils.round(p.getProcWydDoPon1osV1() / 100) * Dg);
				wyl.setUzytyProcent(p.getProcWydDoPon1osV1());
			} else if ((i > 1) && (i < 5)) {
				Dod = NumberUtils.round(Cw
						- NumberUtils.round(p.getProcWydDoPon2osV1() / 100) * Dg);
				Wgd = NumberUtils.round(NumberUtils.round(p.getProcWydDoPon2osV1() / 100) * Dg);
				wyl.setUzytyProcent(p.getProcWydDoPon2osV1());
			} else if (i > 4) {
				Dod = NumberUtils.round(Cw
						- NumberUtils.round(p.getProcWydDoPon5osV1() / 100) * Dg);
				Wgd = NumberUtils.round(NumberUtils.round(p.getProcWydDoPon5osV1() / 100) * Dg);
				wyl.setUzytyProcent(p.getProcWydDoPon5osV1());
			}
		}

		log.debug("Dodatek1 :" + Dod);

		double tmp = Dod;

		// Same income refusal as the other variants.
		if (i == 1) {
			if (D > NumberUtils.round4(pulap3 * N)) {
				czyPrzysluguje = false;

				final String trescOdmowy = "średni miesięczny dochód na jednego członka gospodarstwa domowego przekracza "
						+ NumberUtils.formatPercentage(pulap3)
						+ "% kwoty najniższej emerytury";
				wyl.getPowodyOdmowy().add(trescOdmowy);
				wyl.setCzyPrzekroczenieDochodu(true);
				wyl.setKategoriaOdmowyTresc(trescOdmowy);
				wyl.setKategoriaOdmowy(2); // 2 - Przekroczony dochód - odmowa
			}
		} else if (i > 1) {
			if (D > NumberUtils.round4(pulap1 * N)) {
				czyPrzysluguje = false;

				final String trescOdmowy = "średni miesięczny dochód na jednego członka gospodarstwa domowego przekracza "
						+ NumberUtils.formatPercentage(pulap1)
						+ "% kwoty najniższej emerytury";
				wyl.getPowodyOdmowy().add(trescOdmowy);
				wyl.setCzyPrzekroczenieDochodu(true);
				wyl.setKategoriaOdmowyTresc(trescOdmowy);
				wyl.setKategoriaOdmowy(2); // 2 - Przekroczony dochód - odmowa
			}
		}

		DodPrzed = Dod;

		// Same recompute as wyliczMat when Pu ≤ Pn.
		if (Pn >= Pu) {
			Dod = NumberUtils.round(Wlok + Wo) - Wgd;
		}

		log.debug("Dodatek ust. 9:" + Dod);

		// Both tests compare D − round4(limit) with Dod, as in wylicz, while the subtraction below
		// is unrounded.
		if (((D > NumberUtils.round4(pulap3 * N))
				&& (D - NumberUtils.round4(pulap3 * N) <= Dod) && (i == 1))
				|| ((D > NumberUtils.round4(pulap1 * N))
						&& (D - NumberUtils.round4(pulap1 * N) <= Dod) && (i > 1))) {
			if (i == 1) {
				Dod = NumberUtils.round(Dod - (D - pulap3 * N));

				czyPrzysluguje = true;
			} else if (i > 1) {
				Dod = NumberUtils.round(Dod - (D - pulap1 * N));

				czyPrzysluguje = true;
			}
		}

		log.debug("Dodatek ust. 8:" + Dod);

		// Cap without the inner rounding, as in wyliczMat.
		if (Pu <= Pn) {
			if (Dod > NumberUtils.round4(Limit * (Wlok + Wo))) {
				Dod = NumberUtils.round(Limit * (Wlok + Wo));
			}
		} else if (Dod > NumberUtils.round4(Limit * (Wnlok + Wo))) {
			Dod = NumberUtils.round(Limit * (Wnlok + Wo));
		}

		wyl.setKwotaLimitu70(Dod);

		log.debug("Dodatek ust. 10:" + Dod);

		// Same minimum check and categories.
		if (Dod < NumberUtils.round4(Min * N)) {
			czyPrzysluguje = false;
			if (Dod <= 0) {
				wyl.setKategoriaOdmowy(1);
				wyl.setKategoriaOdmowyTresc("Różnica (wysokość dodatku), o której "
						+ "mowa w art. 6 ust. 1 jest mniejsza lub równa zero.");
				wyl.getPowodyOdmowy().add(
						"Różnica (wysokość dodatku), o której "
								+ "mowa w art. 6 ust. 1 jest mniejsza lub równa zero.");
			} else {
				wyl.setKategoriaOdmowy(4);
				wyl.setKategoriaOdmowyTresc("Wysokość dodatku nie przekracza "
						+ NumberUtils.formatPercentage(Min)
						+ "% najniższej emerytury");
				wyl.getPowodyOdmowy().add(
						"Wysokość dodatku nie przekracza "
								+ NumberUtils.formatPercentage(Min)
								+ "% najniższej emerytury");
			}
		}

		// The tolerances from p are shown with intValue(), as in wyliczStare.
		if ((Pk > 0) && (Pk <= NumberUtils.round4(Pu * (p.getProcPowUzytk() / 100)))) {
			if (Pu > NumberUtils.round4(Pn
					* ((p.getProcPowNorm2() + 100) / 100))) {
				czyPrzysluguje = false;
				wyl.getPowodyOdmowy().add(
						"Powierzchnia użytkowa lokalu przekroczyła "
								+ "powierzchnię normatywną o więcej niż "
								+ p.getProcPowNorm2().intValue() + "%, "
								+ "biorąc pod uwagę " + "powierzchnie pokoi i kuchni");

				wyl.setCzyPrzekroczonyMetraz(true);
				wyl.setPrzekroczonyMetrazUzytyProcent(p.getProcPowNorm2());
				wyl.setKategoriaOdmowy(3);

				wyl.setKategoriaOdmowyTresc("Powierzchnia użytkowa lokalu przekroczyła "
						+ "powierzchnię normatywną o więcej niż "
						+ p.getProcPowNorm2().intValue()
						+ "%, "
						+ "biorąc pod uwagę " + "powierzchnie pokoi i kuchni");

			}
		}

		else if (Pu > NumberUtils
				.round4(Pn * ((p.getProcPowNorm1() + 100) / 100))) {
			czyPrzysluguje = false;
			wyl.getPowodyOdmowy().add(
					"Powierzchnia użytkowa lokalu przekroczyła "
							+ "powierzchnię normatywną o więcej niż "
							+ p.getProcPowNorm1().intValue() + "%");

			wyl.setCzyPrzekroczonyMetraz(true);
			wyl.setPrzekroczonyMetrazUzytyProcent(p.getProcPowNorm1());
			wyl.setKategoriaOdmowy(3);

			wyl.setKategoriaOdmowyTresc("Powierzchnia użytkowa lokalu przekroczyła "
					+ "powierzchnię normatywną o więcej niż "
					+ p.getProcPowNorm1().intValue() + "%");
		}

		// Same unrounded minimum as the other variants.
		MinProc = N * Min;

		// Same split into R and Z.
		R = NumberUtils.round(PR * Dod);
		Z = NumberUtils.round(Dod - R);
		Dod = NumberUtils.round(Dod);

		wyl.setCaloscWydatkow(NumberUtils.round(Cw));
		wyl.setDochKwalDoPrzyznDodatku(Dkwal);
		wyl.setDodatekDlaZarz(Z);
		wyl.setDodatekPrzyznany(Dod);
		wyl.setDodatekPrzyznanyPrzedLimitowaniem(DodPrzed);
		wyl.setPowNorm(Pn);
		wyl.setRyczaltZaOpal(R);
		wyl.setSredniDochOsobyZaMies(D);
		wyl.setSredniDochRodzZaMies(Dg);
		wyl.setUdzialProcWyd(PR);
		wyl.setWydBrakCenOgrz(Wc);
		wyl.setWydBrakCiepWody(Ww);
		wyl.setWydBrakGazPrzew(Wg);
		wyl.setWydPokrPrzezGosp(Wgd);
		wyl.setWydatkiNaLokal(Wl);
		wyl.setWydatkiNaOpal(Wo);
		wyl.setWydatkiNaPowNorm(Wn);

		wyl.setCzyPrzysluguje(czyPrzysluguje);
		wyl.setMinimalnyDodatekDoWyplaty(MinProc);

		// Same final clearing or zeroing.
		if (czyPrzysluguje) {
			wyl.getPowodyOdmowy().clear();
		} else {
			wyl.setDodatekDlaZarz(new Double(0));
			wyl.setDodatekPrzyznany(new Double(0));
			wyl.setRyczaltZaOpal(new Double(0));
		}
		return wyl;
	}

	/**
	 * Looks up a fixed area for 1 to 6 persons. Above 6 it adds NORM_POW_KOLEJNA per extra person,
	 * so with 70 and 5, 8 persons give 80. Every value is read from ParametrDAO at
	 * wn.getDataDnia(), even for the Parametry-based variants.
	 */
	@Override
	public double getPowNormatywna(final int i, final Wniosek wn) {
		// Stays 0 for fewer than one person, so only the disabled-person addition can make it
		// positive.
		double pn = 0;
		if (i == 1)
			pn = this.parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_1_OS.value(), wn.getDataDnia()).getWartosc().doubleValue();
		else if (i == 2)
			pn = this.parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_2_OS.value(), wn.getDataDnia()).getWartosc().doubleValue();
		else if (i == 3)
			pn = this.parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_3_OS.value(), wn.getDataDnia()).getWartosc().doubleValue();
		else if (i == 4)
			pn = this.parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_4_OS.value(), wn.getDataDnia()).getWartosc().doubleValue();
		else if (i == 5)
			pn = this.parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_5_OS.value(), wn.getDataDnia()).getWartosc().doubleValue();
		else if (i == 6)
			pn = this.parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_6_OS.value(), wn.getDataDnia()).getWartosc().doubleValue();
		else if (i > 6)
			pn = this.parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_6_OS.value(), wn.getDataDnia()).getWartosc().doubleValue()
					+ (i - 6)
					* this.parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_KOLEJNA.value(), wn.getDataDnia()).getWartosc().doubleValue();

		// Each person with a disability adds the code 11 area. Example: one such person with 15
		// turns 80 into 95. An empty number of disabled persons counts as none.
		pn += (wn.getIloscNiepeln() == null ? 0 : wn.getIloscNiepeln())
				* this.parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_NIEPELNOSPRAWNA.value(), wn.getDataDnia()).getWartosc().doubleValue();

		// Base area plus the disabled-person addition; the calculations compare Pu with it and
		// scale expenses by it.
		return pn;
	}

	/**
	 * Builds a Parametry from the values stored for each code at the given date, one ParametrDAO
	 * lookup per field. The values stay raw percentages or amounts; wyliczStare and wyliczStareMat
	 * divide the percentages by 100 themselves.
	 */
	@Override
	public Parametry fillParametry(final Date data) {

		Parametry pars = new Parametry();
		// The kWh, limit, minimum and lowest-pension fields come first; the lowest pension is the
		// N of the Parametry-based calculations.
		pars.setKwhEnergii(this.parametrDAO.findByKodSingle(Parametr.Kod.KWH_ENERGII.value(), data).getWartosc().doubleValue()); // kwh
		// energii
		pars.setLimitProc(this.parametrDAO.findByKodSingle(Parametr.Kod.LIMIT.value(), data).getWartosc().doubleValue()); // limit
		// dodatku
		pars.setMinProc(this.parametrDAO.findByKodSingle(Parametr.Kod.MIN.value(), data).getWartosc().doubleValue()); // minimalna
		// wysokosc
		// dodatku
		pars.setNajnizszaEmerytura(this.parametrDAO.findByKodSingle(Parametr.Kod.NAJNIZSZA_EMERYTURA.value(), data).getWartosc().doubleValue()); // najnizsza
		// emerytura
		pars.setNormPow1os(this.parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_1_OS.value(), data).getWartosc().doubleValue());
		// The normative area table is copied here, though the Parametry-based calculations still
		// call getPowNormatywna, which reads the database.
		pars.setNormPow2os(this.parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_2_OS.value(), data).getWartosc().doubleValue());
		pars.setNormPow3os(this.parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_3_OS.value(), data).getWartosc().doubleValue());
		pars.setNormPow4os(this.parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_4_OS.value(), data).getWartosc().doubleValue());
		pars.setNormPow5os(this.parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_5_OS.value(), data).getWartosc().doubleValue());
		pars.setNormPow6os(this.parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_6_OS.value(), data).getWartosc().doubleValue());
		pars.setNormPowKolejna(this.parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_KOLEJNA.value(), data).getWartosc().doubleValue());
		pars.setNormPowNiepeln(this.parametrDAO.findByKodSingle(Parametr.Kod.NORM_POW_NIEPELNOSPRAWNA.value(), data).getWartosc().doubleValue());
		// The area tolerances and the room-and-kitchen share feed the area check of the
		// Parametry-based variants.
		pars.setProcPowNorm1(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_NORM_1.value(), data).getWartosc().doubleValue());
		pars.setProcPowNorm2(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_NORM_2.value(), data).getWartosc().doubleValue());
		pars.setProcPowUzytk(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_POW_UZYTK.value(), data).getWartosc().doubleValue());
		pars.setProcWydDoPodstObliczen(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PODST_ROZL.value(), data)
				.getWartosc().doubleValue());
		// These six percentages feed the V1 and V2 branches, by household group 1, 2 to 4 and 5 or
		// more.
		pars.setProcWydDoPon1osV1(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V1.value(), data).getWartosc().doubleValue());
		pars.setProcWydDoPon2osV1(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V1.value(), data).getWartosc().doubleValue());
		pars.setProcWydDoPon5osV1(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V1.value(), data).getWartosc().doubleValue());
		pars.setProcWydDoPon1osV2(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V2.value(), data).getWartosc().doubleValue());
		pars.setProcWydDoPon2osV2(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V2.value(), data).getWartosc().doubleValue());
		pars.setProcWydDoPon5osV2(this.parametrDAO.findByKodSingle(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V2.value(), data).getWartosc().doubleValue());

		// Raw threshold percentages that the Parametry-based calculations divide by 100.
		pars.setPulap1(this.parametrDAO.findByKodSingle(Parametr.Kod.PULAP_1.value(), data).getWartosc().doubleValue());
		pars.setPulap2(this.parametrDAO.findByKodSingle(Parametr.Kod.PULAP_2.value(), data).getWartosc().doubleValue());
		pars.setPulap3(this.parametrDAO.findByKodSingle(Parametr.Kod.PULAP_3.value(), data).getWartosc().doubleValue());

		// The six postal-charge fields are filled from their codes; no calculation in this class
		// reads them.
		pars.setOplPocztNrNadaw(this.parametrDAO.findByKodSingle(Parametr.Kod.OPL_POCZT_NR_NADAW.value(), data).getWartosc().doubleValue());
		pars.setOplPocztProc(this.parametrDAO.findByKodSingle(Parametr.Kod.OPL_POCZT_PROC.value(), data).getWartosc().doubleValue());
		pars.setOplPocztStala(this.parametrDAO.findByKodSingle(Parametr.Kod.OPL_POCZT_STALA.value(), data).getWartosc().doubleValue());
		pars.setOplPocztWariant(this.parametrDAO.findByKodSingle(Parametr.Kod.OPL_POCZT_WARIANT.value(), data)
				.getWartosc().doubleValue());
		pars.setOplProcztRabatProc(this.parametrDAO.findByKodSingle(Parametr.Kod.OPL_POCZT_RABAT_PROC.value(), data)
				.getWartosc().doubleValue());
		pars.setOplPocztPokazRabat(this.parametrDAO.findByKodSingle(Parametr.Kod.OPL_POCZT_POKAZ_RABAT.value(), data)
				.getWartosc().doubleValue());
		return pars;
	}

	/**
	 * Combines four caller-supplied values with fixed ones. Every fixed number is a whole value,
	 * so the Float-to-double conversion keeps it exact, for example 35.0 stays 35.0. The
	 * postal-charge fields are not set.
	 */
	@Override
	public Parametry fillParametryUstawaNr71Poz734Rok2001(final double kWhEnerg,
			final double najnizszaEmeryt, final double limitPr,
			final double procDoPodstWyl) {
		Parametry pars = new Parametry();
		pars.setKwhEnergii(kWhEnerg); // kwh energii
		pars.setLimitProc(limitPr); // limit dodatku
		// A minimum of 2 percent becomes 0.02 in the calculations, so with N 1000 the smallest
		// payable amount is 20.
		pars.setMinProc(new Float(2.0).doubleValue()); // minimalna wysokosc dodatku
		pars.setNajnizszaEmerytura(najnizszaEmeryt); // najnizsza emerytura
		pars.setNormPow1os(new Float(35.0).doubleValue());
		pars.setNormPow2os(new Float(40.0).doubleValue());
		pars.setNormPow3os(new Float(45.0).doubleValue());
		pars.setNormPow4os(new Float(55.0).doubleValue());
		pars.setNormPow5os(new Float(65.0).doubleValue());
		pars.setNormPow6os(new Float(70.0).doubleValue());
		pars.setNormPowKolejna(new Float(5.0).doubleValue());
		pars.setNormPowNiepeln(new Float(15.0).doubleValue());
		// Tolerances 30 and 50 percent with a 60 percent room-and-kitchen share. Example: Pn 40
		// allows Pu up to 52, or up to 60 when Pk is positive and at most 60 percent of Pu.
		pars.setProcPowNorm1(new Float(30.0).doubleValue());
		pars.setProcPowNorm2(new Float(50.0).doubleValue());
		pars.setProcPowUzytk(new Float(60.0).doubleValue());
		pars.setProcWydDoPodstObliczen(procDoPodstWyl);
		// The V1 and V2 percentages for groups of 1, 2 to 4 and 5 or more persons; V2 is the
		// higher one in each group.
		pars.setProcWydDoPon1osV1(new Float(15.0).doubleValue());
		pars.setProcWydDoPon2osV1(new Float(12.0).doubleValue());
		pars.setProcWydDoPon5osV1(new Float(10.0).doubleValue());
		pars.setProcWydDoPon1osV2(new Float(20.0).doubleValue());
		pars.setProcWydDoPon2osV2(new Float(15.0).doubleValue());
		pars.setProcWydDoPon5osV2(new Float(12.0).doubleValue());

		// These become 1.25, 1.5 and 1.75 after division by 100. Example: N 1000 gives a
		// single-person income limit of 1750 and a V2 lower bound of 1500.
		pars.setPulap1(new Float(125.0).doubleValue());
		pars.setPulap2(new Float(150.0).doubleValue());
		pars.setPulap3(new Float(175.0).doubleValue());

		return pars;
	}

	/**
	 * Sets only the six postal-charge fields, all to zero; no calculation field is filled here.
	 */
	@Override
	public Parametry fillParametryOldLista() {

		Parametry pars = new Parametry();
		// Zero converted through Float stays exactly 0.0.
		pars.setOplPocztNrNadaw(new Float(0).doubleValue());
		pars.setOplPocztProc(new Float(0).doubleValue());
		pars.setOplPocztStala(new Float(0).doubleValue());

		pars.setOplPocztWariant(new Float(0).doubleValue());
		pars.setOplProcztRabatProc(new Float(0).doubleValue());
		pars.setOplPocztPokazRabat(new Float(0).doubleValue());

		// A Parametry holding only the zeroed postal fields.
		return pars;
	}

}
