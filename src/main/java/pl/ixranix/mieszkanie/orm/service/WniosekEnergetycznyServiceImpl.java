package pl.ixranix.mieszkanie.orm.service;

import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Obiekt.WNIOSEK_ENERGETYCZNY;
import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Operacja.EDYCJA;
import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Operacja.USUNIECIE;
import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Operacja.ZAPIS;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import javax.persistence.NoResultException;

import org.apache.shiro.SecurityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.dane.ParametrConstants;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekEnergetycznyDAO;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametr;
import pl.ixranix.mieszkanie.orm.model.ustawienia.ParametryEnergetyczne;
import pl.ixranix.mieszkanie.orm.model.valueobjects.WyliczenieEnergetyczne;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.FakturaZaEnergie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WersjaPozycjiHarmonogramu;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.orm.service.metryka.MetrykaService;
import pl.ixranix.mieszkanie.utils.DateUtils;
import pl.ixranix.mieszkanie.utils.LocalDates;

/**
 * Energy allowance (DE) applications: the calculation, the parameters in force on a day, the
 * monthly schedule versions of a granting decision, and saving, editing, deleting, discontinuing
 * and re-activating an application.
 *
 * The monthly allowance is the amount set for the household size (parameters 36: one person,
 * 37: two to four persons, 38: five or more) times the percentage of parameter 39 (100 when not
 * set), rounded to grosze. It is granted only with a granting housing allowance decision (or one
 * issued outside the program), an invoice, and a contract number when the invoice asks for one.
 * The period runs from the application date (not before the housing allowance starts) to the end
 * of the housing allowance.
 */
@Service
@Transactional
public class WniosekEnergetycznyServiceImpl implements WniosekEnergetycznyService {

	/**
	 * Housing decision kinds under which the housing allowance is paid.
	 */
	private static final List<Decyzja.RodzajDecyzji> RODZAJE_PRZYZNAJACE = ImmutableList.of(
			Decyzja.RodzajDecyzji.PRZYZNAJACA, Decyzja.RodzajDecyzji.ZMIENIAJACA, Decyzja.RodzajDecyzji.WZNAWIAJACA);

	private static final BigDecimal STO = BigDecimal.valueOf(100);

	@Autowired
	private WniosekEnergetycznyDAO wniosekEnergetycznyDAO;
	@Autowired
	private ParametrDAO parametrDAO;
	@Autowired
	private PozycjaDziennikaDAO pozycjaDziennikaDAO;
	@Autowired
	private AutonumeracjaService autonumeracjaService;
	@Autowired
	private MetrykaService metrykaService;

	@Override
	public WyliczenieEnergetyczne wyliczenie(WniosekEnergetyczny wniosek, ParametryEnergetyczne parametry) {
		// An application saved without parameters is calculated with those in force on its date.
		if (parametry == null) {
			parametry = fillParametry(wniosek.getDataWprowadzenia());
		}
		WyliczenieEnergetyczne wyliczenie = new WyliczenieEnergetyczne();
		List<String> powody = Lists.newArrayList();
		wyliczenie.setPowodyOdmowy(powody);
		wyliczenie.setDataUtworzenia(LocalDates.toDate(LocalDate.now()));
		if (wniosek.getId() != null) {
			wyliczenie.setWniosekId(wniosek.getId());
		}
		Integer kategoria = null;

		int iloscOsob = iloscOsob(wniosek);
		wyliczenie.setIloscOsob(iloscOsob);
		wyliczenie.setCenaKwh(parametry.getCenaKwhDlaDodatku());
		// The household-size amount (stored in the LIMIT_KWH_PULAP column of that size).
		wyliczenie.setLimitKwh(kwotaDlaGospodarstwa(parametry, iloscOsob));
		wyliczenie.setUzytyProcent(procent(parametry));
		wyliczenie.setPrzyznanyDodatek(kwotaDodatku(parametry, iloscOsob));

		// The housing allowance decision: one attached from the program, or the number of one
		// issued outside it.
		List<Decyzja> decyzjeDM = decyzjeMieszkaniowe(wniosek);
		List<Decyzja> przyznajace = przyznajace(decyzjeDM);
		if (decyzjeDM.isEmpty()) {
			if (Strings.isNullOrEmpty(Strings.nullToEmpty(wniosek.getNumerDecyzjiDMZPozaSystemu()).trim())) {
				powody.add("Brak decyzji przyznającej dodatek mieszkaniowy.");
				kategoria = Constants.WNIOSEK_ENERGETYCZNY_POWOD_ODMOWY_BRAK_DECYZJI;
			}
		} else if (przyznajace.isEmpty()) {
			powody.add("Decyzja na dodatek mieszkaniowy nie jest decyzją przyznającą.");
			kategoria = Constants.WNIOSEK_ENERGETYCZNY_POWOD_ODMOWY_DECYZJADM_ODMOWNA;
		}

		// The period: from the application date, but not before the housing allowance starts, to
		// the end of the housing allowance. Without a decision in the program the end stays open.
		LocalDate dataWniosku = LocalDates.from(wniosek.getDataWprowadzenia());
		List<Decyzja> decyzjeOkresu = przyznajace.isEmpty() ? decyzjeDM : przyznajace;
		LocalDate od = dataWniosku;
		LocalDate doDnia = null;
		LocalDate najwczesniejszyPoczatek = null;
		for (Decyzja decyzja : decyzjeOkresu) {
			if (decyzja.getPrzyznanyOd() != null && decyzja.getPrzyznanyDo() != null) {
				LocalDate poczatekDM = LocalDates.from(decyzja.getPrzyznanyOd());
				LocalDate koniecDM = LocalDates.from(decyzja.getPrzyznanyDo());
				if (najwczesniejszyPoczatek == null || poczatekDM.isBefore(najwczesniejszyPoczatek)) {
					najwczesniejszyPoczatek = poczatekDM;
				}
				if (doDnia == null || koniecDM.isAfter(doDnia)) {
					doDnia = koniecDM;
				}
			}
		}
		if (najwczesniejszyPoczatek != null && najwczesniejszyPoczatek.isAfter(dataWniosku)) {
			od = najwczesniejszyPoczatek;
		}
		if (doDnia != null && od.isAfter(doDnia)) {
			powody.add("Wniosek złożono po upływie okresu, na który przyznano dodatek mieszkaniowy.");
			if (kategoria == null) {
				kategoria = Constants.WNIOSEK_ENERGETYCZNY_POWOD_ODMOWY_BRAK_DECYZJI;
			}
		}
		wyliczenie.setPrzyznanyOd(LocalDates.toDate(od));
		wyliczenie.setPrzyznanyDo(LocalDates.toDate(doDnia));

		// The invoice holds the contract with the energy supplier.
		FakturaZaEnergie faktura = wniosek.getFaktura();
		if (faktura == null) {
			powody.add("Do wniosku nie dołączono faktury za energię elektryczną.");
			if (kategoria == null) {
				kategoria = Constants.WNIOSEK_ENERGETYCZNY_POWOD_ODMOWY_BRAK_FAKTURY;
			}
		} else if (Integer.valueOf(1).equals(faktura.getCzyOdmawiacZPowoduBrakuNumeruUmowy())
				&& Strings.isNullOrEmpty(Strings.nullToEmpty(faktura.getNumerUmowy()).trim())) {
			powody.add("Brak numeru umowy z przedsiębiorstwem energetycznym.");
			if (kategoria == null) {
				kategoria = Constants.WNIOSEK_ENERGETYCZNY_POWOD_ODMOWY_BRAK_UMOWY_Z_ZAKLADEM_ENERGETYCZNYM;
			}
		}

		if (iloscOsob < 1) {
			powody.add("Nie podano liczby osób w gospodarstwie domowym.");
		}
		if (wyliczenie.getPrzyznanyDodatek().signum() <= 0) {
			powody.add("Wyliczona kwota dodatku energetycznego nie jest większa od zera.");
			if (kategoria == null) {
				kategoria = Constants.WNIOSEK_ENERGETYCZNY_POWOD_ODMOWY_DODATEK_MNIEJSZY_OD_ZERA;
			}
		}

		// Any reason refuses the allowance; the first reason found gives the category.
		boolean czyPrzysluguje = powody.isEmpty();
		wyliczenie.setCzyPrzysluguje(czyPrzysluguje);
		if (czyPrzysluguje) {
			wyliczenie.setRodzaj(Decyzja.RodzajDecyzji.PRZYZNAJACA.getValue());
			wyliczenie.setKategoriaOdmowy(Constants.WNIOSEK_ENERGETYCZNY_POWOD_ODMOWY_BEZ_ZNACZENIA);
		} else {
			wyliczenie.setRodzaj(Decyzja.RodzajDecyzji.ODMOWNA.getValue());
			wyliczenie.setKategoriaOdmowy(kategoria != null ? kategoria : Constants.WNIOSEK_ENERGETYCZNY_POWOD_ODMOWY_BEZ_ZNACZENIA);
			wyliczenie.setPrzyznanyDodatek(BigDecimal.ZERO.setScale(2));
		}
		return wyliczenie;
	}

	/**
	 * Parameters in force on the given day. A parameter with no version in force stays null; a
	 * missing amount then gives no allowance and a missing percentage counts as 100.
	 */
	@Override
	public ParametryEnergetyczne fillParametry(Date dnia) {
		ParametryEnergetyczne parametry = new ParametryEnergetyczne();
		parametry.setKwotaDodatkuDEDlaGosp1Os(wartosc(ParametrConstants.KWOTA_DODATKU_DE_DLA_GOSP_1_OS, dnia));
		parametry.setKwotaDodatkuDEDlaGosp24Os(wartosc(ParametrConstants.KWOTA_DODATKU_DE_DLA_GOSP_24_OS, dnia));
		parametry.setKwotaDodatkuDEDlaGosp5Os(wartosc(ParametrConstants.KWOTA_DODATKU_DE_DLA_GOSP_5_OS, dnia));
		parametry.setProcentOgraniczeniaDodatku(wartosc(ParametrConstants.PROCENT_LIMITU_DLA_DODATKU_ENERGETYCZNEGO, dnia));
		parametry.setCenaKwhDlaDodatku(wartosc(ParametrConstants.KOD_CENA_KWH_DE, dnia));
		return parametry;
	}

	/**
	 * Versions for a decision whose two housing decisions (the application's decyzja and
	 * drugaDecyzjaDM) cover its period. A month covered by the first gets the amount for the
	 * application's household size, a month covered only by the second the amount for that
	 * decision's household size, each with the parameters in force in that month. Months covered
	 * by neither get no version.
	 */
	@Override
	public List<WersjaPozycjiHarmonogramu> generujDlaDwochDecyzji(DecyzjaEnergetyczna decyzja) {
		WniosekEnergetyczny wniosek = decyzja.getWniosek();
		Decyzja pierwsza = wniosek.getDecyzja();
		Decyzja druga = wniosek.getDrugaDecyzjaDM();
		List<WersjaPozycjiHarmonogramu> wersje = Lists.newArrayList();
		Date dataDodania = LocalDates.toDate(LocalDate.now());
		LocalDate od = LocalDates.from(decyzja.getPrzyznanyOd());
		for (int i = 0; i < DateUtils.miesiacePomiedzy(decyzja.getPrzyznanyOd(), decyzja.getPrzyznanyDo()); i++) {
			LocalDate miesiac = od.plusMonths(i).withDayOfMonth(15);
			Integer iloscOsob = null;
			if (obejmujeMiesiac(pierwsza, miesiac)) {
				iloscOsob = iloscOsob(wniosek);
			} else if (obejmujeMiesiac(druga, miesiac)) {
				iloscOsob = druga.getWniosek() != null && druga.getWniosek().getIloscOsob() != null
						? druga.getWniosek().getIloscOsob()
						: iloscOsob(wniosek);
			}
			if (iloscOsob != null) {
				BigDecimal kwota = kwotaDodatku(fillParametry(LocalDates.toDate(miesiac)), iloscOsob);
				wersje.add(new WersjaPozycjiHarmonogramu(decyzja, kwota, LocalDates.toDate(miesiac), dataDodania));
			}
		}
		return wersje;
	}

	/**
	 * One version per month of the granted period (dated the 15th, as the other schedule
	 * versions), each with the amount from the parameters in force in that month. Used when the
	 * amounts change between the application date and the end of the period.
	 */
	@Override
	public List<WersjaPozycjiHarmonogramu> generujWersjePozycjiHarmonogramu(DecyzjaEnergetyczna decyzja) {
		List<WersjaPozycjiHarmonogramu> wersje = Lists.newArrayList();
		int iloscOsob = iloscOsob(decyzja.getWniosek());
		Date dataDodania = LocalDates.toDate(LocalDate.now());
		LocalDate od = LocalDates.from(decyzja.getPrzyznanyOd());
		for (int i = 0; i < DateUtils.miesiacePomiedzy(decyzja.getPrzyznanyOd(), decyzja.getPrzyznanyDo()); i++) {
			LocalDate miesiac = od.plusMonths(i).withDayOfMonth(15);
			BigDecimal kwota = kwotaDodatku(fillParametry(LocalDates.toDate(miesiac)), iloscOsob);
			wersje.add(new WersjaPozycjiHarmonogramu(decyzja, kwota, LocalDates.toDate(miesiac), dataDodania));
		}
		return wersje;
	}

	/**
	 * Saves a new application as active, with the parameters in force on its date, then moves
	 * the numbering on, opens its metryka and logs the save.
	 */
	@Override
	public void saveWniosek(WniosekEnergetyczny wniosek) {
		if (wniosek.getPracownik() == null) {
			wniosek.setPracownik((Pracownik) SecurityUtils.getSubject().getPrincipal());
		}
		wniosek.setCzyAktywny(true);
		wniosek.setParametry(fillParametry(wniosek.getDataWprowadzenia()));
		wniosek.setCenaKwh(wniosek.getParametry().getCenaKwhDlaDodatku());
		wniosekEnergetycznyDAO.zapisz(wniosek);
		autonumeracjaService.zapiszZmianyWAutonumeracji(wniosek);
		metrykaService.załóżMetrykę(wniosek);
		pozycjaDziennikaDAO.zapiszZdarzenie(ZAPIS, WNIOSEK_ENERGETYCZNY, wniosek.getId(), "");
	}

	/**
	 * Stores the edited application. Its parameters stay as they were; only an application that
	 * has none gets those in force on its date.
	 */
	@Override
	public void updateWniosek(WniosekEnergetyczny wniosek) {
		if (wniosek.getParametry() == null) {
			wniosek.setParametry(fillParametry(wniosek.getDataWprowadzenia()));
		}
		wniosekEnergetycznyDAO.uaktualnij(wniosek);
		pozycjaDziennikaDAO.zapiszZdarzenie(EDYCJA, WNIOSEK_ENERGETYCZNY, wniosek.getId(), "");
	}

	/**
	 * The caller checks first that no energy decision refers to the application. Its metryka,
	 * activities and parameters are removed with it. The log entry comes first, while the id and
	 * number are at hand.
	 */
	@Override
	public void usun(WniosekEnergetyczny wniosek) {
		pozycjaDziennikaDAO.zapiszZdarzenie(USUNIECIE, WNIOSEK_ENERGETYCZNY, wniosek.getId(), wniosek.getNumer());
		wniosekEnergetycznyDAO.usun(wniosek);
	}

	/**
	 * Marks the application inactive and notes the discontinuation in its metryka.
	 */
	@Override
	public void umorz(WniosekEnergetyczny wniosek) {
		wniosek.setCzyAktywny(false);
		WniosekEnergetyczny zapisany = wniosekEnergetycznyDAO.uaktualnij(wniosek);
		if (zapisany.getMetryka() != null) {
			metrykaService.dodajInformacjęOUmorzeniuWniosku(zapisany);
		}
		pozycjaDziennikaDAO.zapiszZdarzenie(EDYCJA, WNIOSEK_ENERGETYCZNY, wniosek.getId(), "umorzenie wniosku");
	}

	/**
	 * Makes the application active again; reverses umorz.
	 */
	@Override
	public void akceptuj(WniosekEnergetyczny wniosek) {
		wniosek.setCzyAktywny(true);
		wniosekEnergetycznyDAO.uaktualnij(wniosek);
		pozycjaDziennikaDAO.zapiszZdarzenie(EDYCJA, WNIOSEK_ENERGETYCZNY, wniosek.getId(), "aktywacja wniosku");
	}

	/**
	 * Monthly allowance for the household size: the announced amount for that size (the percentage
	 * of the energy-use limit, parameter 39, is already in it), to 2 places. No amount or no
	 * persons gives 0.00.
	 */
	private BigDecimal kwotaDodatku(ParametryEnergetyczne parametry, int iloscOsob) {
		BigDecimal kwota = kwotaDlaGospodarstwa(parametry, iloscOsob);
		if (kwota == null) {
			return BigDecimal.ZERO.setScale(2);
		}
		return kwota.setScale(2, RoundingMode.HALF_UP);
	}

	private BigDecimal kwotaDlaGospodarstwa(ParametryEnergetyczne parametry, int iloscOsob) {
		if (iloscOsob < 1) {
			return null;
		}
		if (iloscOsob == 1) {
			return parametry.getKwotaDodatkuDEDlaGosp1Os();
		}
		if (iloscOsob <= 4) {
			return parametry.getKwotaDodatkuDEDlaGosp24Os();
		}
		return parametry.getKwotaDodatkuDEDlaGosp5Os();
	}

	private BigDecimal procent(ParametryEnergetyczne parametry) {
		return parametry.getProcentOgraniczeniaDodatku() != null ? parametry.getProcentOgraniczeniaDodatku() : STO;
	}

	/**
	 * Household size: as entered on the application, else from a housing decision issued outside
	 * the program, else from the attached housing decision's application; 0 when none is known.
	 */
	private int iloscOsob(WniosekEnergetyczny wniosek) {
		if (wniosek.getLiczbaOsob() != null) {
			return wniosek.getLiczbaOsob();
		}
		if (wniosek.getLiczbaOsobZDecyzjiDMZPozaSystemu() != null) {
			return wniosek.getLiczbaOsobZDecyzjiDMZPozaSystemu();
		}
		Decyzja decyzja = wniosek.getDecyzja();
		if (decyzja != null && decyzja.getWniosek() != null && decyzja.getWniosek().getIloscOsob() != null) {
			return decyzja.getWniosek().getIloscOsob();
		}
		return 0;
	}

	/**
	 * The attached housing decisions, each once.
	 */
	private List<Decyzja> decyzjeMieszkaniowe(WniosekEnergetyczny wniosek) {
		List<Decyzja> decyzje = Lists.newArrayList();
		if (wniosek.getDecyzja() != null) {
			decyzje.add(wniosek.getDecyzja());
		}
		if (wniosek.getDrugaDecyzjaDM() != null && !decyzje.contains(wniosek.getDrugaDecyzjaDM())) {
			decyzje.add(wniosek.getDrugaDecyzjaDM());
		}
		return decyzje;
	}

	private List<Decyzja> przyznajace(List<Decyzja> decyzje) {
		List<Decyzja> przyznajace = Lists.newArrayList();
		for (Decyzja decyzja : decyzje) {
			if (RODZAJE_PRZYZNAJACE.contains(decyzja.getRodzajDecyzjiEnum())) {
				przyznajace.add(decyzja);
			}
		}
		return przyznajace;
	}

	/**
	 * Whether a granting housing decision covers at least one day of the month of the given day.
	 */
	private boolean obejmujeMiesiac(Decyzja decyzja, LocalDate dzien) {
		if (decyzja == null || decyzja.getPrzyznanyOd() == null || decyzja.getPrzyznanyDo() == null
				|| !RODZAJE_PRZYZNAJACE.contains(decyzja.getRodzajDecyzjiEnum())) {
			return false;
		}
		LocalDate pierwszyDzien = dzien.withDayOfMonth(1);
		LocalDate ostatniDzien = dzien.withDayOfMonth(dzien.lengthOfMonth());
		return !LocalDates.from(decyzja.getPrzyznanyOd()).isAfter(ostatniDzien)
				&& !LocalDates.from(decyzja.getPrzyznanyDo()).isBefore(pierwszyDzien);
	}

	private BigDecimal wartosc(int kod, Date dnia) {
		try {
			Parametr parametr = parametrDAO.findByKodSingle(kod, dnia);
			return parametr != null ? parametr.getWartosc() : null;
		} catch (NoResultException | EmptyResultDataAccessException e) {
			return null;
		}
	}
}
