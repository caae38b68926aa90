/*
 * Runs the energy allowance service with no database. An anonymous subclass supplies fixed
 * parameter sets that change on 2014-05-01. One application is computed, copied into a decision
 * and expanded into monthly schedule versions. The same application is then computed again without
 * an invoice to get a refusal.
 */
package pl.ixranix.mieszkanie.orm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import pl.ixranix.mieszkanie.orm.model.ustawienia.ParametryEnergetyczne;
import pl.ixranix.mieszkanie.orm.model.valueobjects.WyliczenieEnergetyczne;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.FakturaZaEnergie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WersjaPozycjiHarmonogramu;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.utils.LocalDates;

public class WniosekEnergetycznyServiceImplTest {

	/**
	 * A household of 3 applies on 2014-03-10 with an invoice holding its contract number; its
	 * housing allowance (kind 31) runs 2014-02-01..2014-07-31. Amounts for 1 / 2-4 / 5+ persons
	 * are 11.36 / 15.77 / 18.93 until April and 11.09 / 15.40 / 18.48 from 2014-05-01.
	 *
	 * By hand: 3 persons take the 2-4 amount, 15.77 a month, granted from the
	 * application date 2014-03-10 (after the housing allowance start) to its end 2014-07-31. That
	 * period spans 5 months, whose versions (dated the 15th) get the amount in force in each:
	 * March 15.77, April 15.77, May, June and July 15.40. Without an invoice the allowance is refused
	 * (kind 32, category 2 "Brak faktury", amount 0.00).
	 */
	@Test
	public void wyliczenieIHarmonogramDodatkuEnergetycznego() {
		// Overriding fillParametry is the only thing that lets the service run here. The 15.40
		// amounts expected in the schedule are defined nowhere else.
		WniosekEnergetycznyServiceImpl service = new WniosekEnergetycznyServiceImpl() {
			@Override
			public ParametryEnergetyczne fillParametry(Date dnia) {
				// Because the check uses !isBefore, 2014-05-01 itself already gets the new
				// amounts: 2014-04-30 gives 15.77, 2014-05-01 gives 15.40.
				boolean nowe = !LocalDates.from(dnia).isBefore(LocalDate.of(2014, 5, 1));
				return parametry(nowe ? "11.09" : "11.36", nowe ? "15.40" : "15.77", nowe ? "18.48" : "18.93");
			}
		};

		// The housing allowance decision the energy application depends on; its granted period
		// bounds the energy allowance period.
		Decyzja decyzjaDM = new Decyzja();
		decyzjaDM.setRodzajDecyzji(Decyzja.RodzajDecyzji.PRZYZNAJACA.getValue());
		decyzjaDM.setPrzyznanyOd(data(2014, 2, 1));
		decyzjaDM.setPrzyznanyDo(data(2014, 7, 31));
		FakturaZaEnergie faktura = new FakturaZaEnergie();
		faktura.setNumerUmowy("U/2014/7");
		faktura.setCzyOdmawiacZPowoduBrakuNumeruUmowy(1);
		WniosekEnergetyczny wniosek = new WniosekEnergetyczny();
		wniosek.setDataWprowadzenia(data(2014, 3, 10));
		wniosek.setLiczbaOsob(3);
		wniosek.setDecyzja(decyzjaDM);
		wniosek.setFaktura(faktura);

		// Parameters are taken for the entry date 2014-03-10, which is before May, so the 2-4
		// person amount is 15.77.
		WyliczenieEnergetyczne wyliczenie = service.wyliczenie(wniosek, service.fillParametry(wniosek.getDataWprowadzenia()));
		// If the allowance is denied, the assertion message shows the refusal reasons.
		assertTrue(wyliczenie.getPowodyOdmowy().toString(), wyliczenie.getCzyPrzysluguje());
		assertEquals(31, wyliczenie.getRodzaj());
		assertEquals(new BigDecimal("15.77"), wyliczenie.getPrzyznanyDodatek());
		assertEquals(data(2014, 3, 10), wyliczenie.getPrzyznanyOd());
		assertEquals(data(2014, 7, 31), wyliczenie.getPrzyznanyDo());

		// generujWersjePozycjiHarmonogramu takes only a decision, so one is filled by hand from
		// the computed kind, amount and dates.
		DecyzjaEnergetyczna decyzja = new DecyzjaEnergetyczna();
		decyzja.setWniosek(wniosek);
		decyzja.setRodzajDecyzji(wyliczenie.getRodzaj());
		decyzja.setPrzyznanaKwota(wyliczenie.getPrzyznanyDodatek());
		decyzja.setPrzyznanyOd(wyliczenie.getPrzyznanyOd());
		decyzja.setPrzyznanyDo(wyliczenie.getPrzyznanyDo());
		List<WersjaPozycjiHarmonogramu> wersje = service.generujWersjePozycjiHarmonogramu(decyzja);
		String[] miesiace = {"2014-03-15", "2014-04-15", "2014-05-15", "2014-06-15", "2014-07-15"};
		// Amounts are compared as doubles with a 0.001 tolerance, so 15.77 and 15.770 count as
		// equal.
		double[] kwoty = {15.77, 15.77, 15.40, 15.40, 15.40};
		// March counts as a full version even though the period starts on the 10th: five versions
		// for March to July, and March still gets the whole 15.77.
		assertEquals(miesiace.length, wersje.size());
		for (int i = 0; i < miesiace.length; i++) {
			assertEquals(LocalDate.parse(miesiace[i]), LocalDates.from(wersje.get(i).getMiesiac()));
			assertEquals(1, wersje.get(i).getSkladnikiPozycji().size());
			assertEquals(kwoty[i], wersje.get(i).getSkladnikiPozycji().get(0).getKwota(), 0.001);
		}

		// The same application object is reused, so removing the invoice is the only difference
		// that leads to the refusal.
		wniosek.setFaktura(null);
		WyliczenieEnergetyczne odmowa = service.wyliczenie(wniosek, service.fillParametry(wniosek.getDataWprowadzenia()));
		assertEquals(32, odmowa.getRodzaj());
		assertEquals(2, odmowa.getKategoriaOdmowy());
		// BigDecimal.equals also compares scale, so the refusal amount must be exactly 0.00 at
		// scale 2; "0" would fail.
		assertEquals(new BigDecimal("0.00"), odmowa.getPrzyznanyDodatek());
	}

	/**
	 * Builds one parameter set from the three household size amounts. The percentage limit of 30
	 * and the kWh price are the same for both periods.
	 */
	private static ParametryEnergetyczne parametry(String os1, String os24, String os5) {
		ParametryEnergetyczne parametry = new ParametryEnergetyczne();
		parametry.setKwotaDodatkuDEDlaGosp1Os(new BigDecimal(os1));
		parametry.setKwotaDodatkuDEDlaGosp24Os(new BigDecimal(os24));
		parametry.setKwotaDodatkuDEDlaGosp5Os(new BigDecimal(os5));
		parametry.setProcentOgraniczeniaDodatku(new BigDecimal("30"));
		parametry.setCenaKwhDlaDodatku(new BigDecimal("0.5048"));
		return parametry;
	}

	/**
	 * The model takes java.util.Date, so each LocalDate is converted through LocalDates.
	 */
	private static Date data(int rok, int miesiac, int dzien) {
		return LocalDates.toDate(LocalDate.of(rok, miesiac, dzien));
	}
}
