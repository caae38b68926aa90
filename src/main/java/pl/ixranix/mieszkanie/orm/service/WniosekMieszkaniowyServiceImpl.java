/*
 * Builds, saves, updates and deletes housing applications (Wniosek) with their income certificates
 * and income records, and computes the payable amounts. A new application is prepared unsaved by
 * nowy, either from the applicant's family as of today or by copying an earlier application. The
 * caller then persists it through zapisz, or through uaktualnij once it exists. Each write ends
 * with a journal entry, and the class-level Spring @Transactional runs every public method in one
 * transaction. The only shared state is the injected services and DAOs. The benefit calculation
 * reads the parameter set that zapisz or aktualizuj stored on the application.
 */
package pl.ixranix.mieszkanie.orm.service;

import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Obiekt.WNIOSEK;
import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Operacja.EDYCJA;
import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Operacja.USUNIECIE;
import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Operacja.ZAPIS;
import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Operacja.ZMIANA_PARAMETROW;
import static pl.ixranix.mieszkanie.orm.model.ustawienia.Autonumeracja.Typ.WNIOSEK_MIESZKANIOWY;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DochodInnyDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DochodRyczaltDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DochodUzyskanyUtraconyDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.ZaswiadczenieDochodoweDAO;
import pl.ixranix.mieszkanie.orm.model.Czlonkostwo;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Osoba.Typ;
import pl.ixranix.mieszkanie.orm.model.Rodzina;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Autonumeracja;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametry;
import pl.ixranix.mieszkanie.orm.model.ustawienia.ParametryDoplataDoCzynszu;
import pl.ixranix.mieszkanie.orm.model.valueobjects.Wyliczenie;
import pl.ixranix.mieszkanie.orm.model.valueobjects.WyliczenieDodatekDoCzynszu;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekODodatekDoCzynszu;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekOsoba;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekOsoba.StopienNiepelnosprawnosci;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.DochodInny;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.DochodRyczalt;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.DochodUzyskanyUtracony;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.DodatkoweInformacjeODochodzie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.ObliczonyDochod;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.ZaswiadczenieDochodowe;
import pl.ixranix.mieszkanie.orm.service.ParametrService.ZasadyObliczenMat;
import pl.ixranix.mieszkanie.orm.service.exceptions.CzlonkostwoException;
import pl.ixranix.mieszkanie.orm.service.metryka.MetrykaService;
import pl.ixranix.mieszkanie.utils.HibernateHelper;
import pl.ixranix.mieszkanie.utils.LocalDates;

@Service
@Transactional
public class WniosekMieszkaniowyServiceImpl implements WniosekMieszkaniowyService {

	@Autowired
	private WniosekDAO wniosekDAO;
	@Autowired
	private PozycjaDziennikaDAO pozycjaDziennikaDAO;
	@Autowired
	private WniosekService wniosekService;
	@Autowired
	private ParametrService parametrService;
	@Autowired
	private AutonumeracjaService autonumeracjaService;
	@Autowired
	private MetrykaService metrykaService;
	@Autowired
	private RodzinaService rodzinaService;
	@Autowired
	private DochodUzyskanyUtraconyDAO dochodUzyskanyUtraconyDAO;
	@Autowired
	private ZaswiadczenieDochodoweDAO zaswiadczenieDochodoweDAO;
	@Autowired
	private DochodInnyDAO dochodInnyDAO;
	@Autowired
	private DochodRyczaltDAO dochodRyczaltDAO;

	/**
	 * Persists a new application together with children supplied by the caller. Each child first
	 * gets its back-reference set to its owner. The application is saved before its certificates,
	 * and each certificate before its own incomes, so every parent exists when its children are
	 * saved. Parameters are fixed by the application's date, so later parameter changes do not
	 * affect a saved application.
	 */
	@Override
	public void zapisz(Wniosek wniosek, List<ZaswiadczenieDochodowe> zaswiadczeniaDochodowe, List<DochodUzyskanyUtracony> dochodyUzyskane, List<DochodUzyskanyUtracony> dochodyUtracone, ObliczonyDochod obliczonyDochod) {
		LocalDate dataWn = LocalDates.from(wniosek.getDataDnia());
		wniosek.setParametry(parametry(dataWn));
		wniosek.getWnioskowania().stream().forEach(w -> w.setWniosek(wniosek));
		// If the applicant has no family on the application date, the code tries to create one
		// starting the day before. That date keeps the application date inside the new membership.
		// Any failure of that creation is ignored and saving goes on.
		try {
			rodzinaService.rodzina(wniosek.getOsoba(), dataWn);
		} catch (CzlonkostwoException e) {
			try {
				rodzinaService.utworz(wniosek.getOsoba(), dataWn.minusDays(1));
			} catch (Exception e1) {

			}
		}
		wniosek.setObliczonyDochod(obliczonyDochod);
		wniosekDAO.zapisz(wniosek);
		for (ZaswiadczenieDochodowe zaswiadczenieDochodowe : zaswiadczeniaDochodowe) {
			zaswiadczenieDochodowe.setWniosek(wniosek);
			// A certificate with no person count is stored as covering one person, the same
			// default dodajZaswiadczenieDochodowe uses.
			if (zaswiadczenieDochodowe.getSumaOsob() == null) {
				zaswiadczenieDochodowe.setSumaOsob(1);
			}
			zaswiadczenieDochodoweDAO.zapisz(zaswiadczenieDochodowe);
			for (DochodInny dochodInny : zaswiadczenieDochodowe.getDochodyInne()) {
				dochodInny.setZaswiadczenieDochodowe(zaswiadczenieDochodowe);
				dochodInnyDAO.zapisz(dochodInny);
			}
			for (DochodRyczalt dochodRyczalt : zaswiadczenieDochodowe.getDochodyRyczalt()) {
				dochodRyczalt.setZaswiadczenieDochodowe(zaswiadczenieDochodowe);
				dochodRyczaltDAO.zapisz(dochodRyczalt);
			}
		}
		for (DochodUzyskanyUtracony utracony : dochodyUtracone) {
			utracony.setWniosek(wniosek);
			dochodUzyskanyUtraconyDAO.zapisz(utracony);
		}
		for (DochodUzyskanyUtracony uzyskany : dochodyUzyskane) {
			uzyskany.setWniosek(wniosek);
			dochodUzyskanyUtraconyDAO.zapisz(uzyskany);
		}
		metrykaService.zalóżMetrykę(wniosek);
		// The id is read only after wniosekDAO.zapisz, so the journal entry refers to the id the
		// saved application has.
		pozycjaDziennikaDAO.zapiszZdarzenie(ZAPIS, WNIOSEK, wniosek.getId(), "");
	}

	/**
	 * Same flow as the list-taking zapisz, but the children come from the application's own
	 * collections. Unlike that overload, it sets no back-references, saves no DochodInny or
	 * DochodRyczalt records and leaves the computed income unchanged. The children must therefore
	 * already point to this application.
	 */
	@Override
	public void zapisz(Wniosek wniosek) {
		LocalDate dataWn = LocalDates.from(wniosek.getDataDnia());
		wniosek.setParametry(parametry(dataWn));
		wniosek.getWnioskowania().stream().forEach(w -> w.setWniosek(wniosek));
		try {
			rodzinaService.rodzina(wniosek.getOsoba(), dataWn);
		} catch (CzlonkostwoException e) {
			try {
				rodzinaService.utworz(wniosek.getOsoba(), dataWn.minusDays(1));
			} catch (Exception e1) {

			}
		}
		wniosekDAO.zapisz(wniosek);
		for (ZaswiadczenieDochodowe zaswiadczenieDochodowe : wniosek.getZaswiadczeniaDochodowe()) {
			zaswiadczenieDochodoweDAO.zapisz(zaswiadczenieDochodowe);
		}
		for (DochodUzyskanyUtracony utracony : wniosek.getDochodyUtracone()) {
			dochodUzyskanyUtraconyDAO.zapisz(utracony);
		}
		for (DochodUzyskanyUtracony uzyskany : wniosek.getDochodyUzyskane()) {
			dochodUzyskanyUtraconyDAO.zapisz(uzyskany);
		}
		metrykaService.zalóżMetrykę(wniosek);
		pozycjaDziennikaDAO.zapiszZdarzenie(ZAPIS, WNIOSEK, wniosek.getId(), "");
	}

	/**
	 * Deletes from the leaves upward. Other and lump-sum incomes go first, then their certificate,
	 * then gained and lost incomes, and the application last, so no remaining row points to a
	 * deleted one. The journal entry uses the id still held in memory.
	 */
	@Transactional
	@Override
	public void usun(Wniosek wniosek) {
		for (ZaswiadczenieDochodowe zaswiadczenie : wniosek.getZaswiadczeniaDochodowe()) {
			for (DochodInny dochodInny : zaswiadczenie.getDochodyInne()) {
				dochodInnyDAO.usun(dochodInny);
			}
			for (DochodRyczalt dochodRyczalt : zaswiadczenie.getDochodyRyczalt()) {
				dochodRyczaltDAO.usun(dochodRyczalt);
			}
			zaswiadczenieDochodoweDAO.usun(zaswiadczenie);
		}
		for (DochodUzyskanyUtracony dochodUzyskany : wniosek.getDochodyUzyskane()) {
			dochodUzyskanyUtraconyDAO.usun(dochodUzyskany);
		}
		for (DochodUzyskanyUtracony dochodUtracony : wniosek.getDochodyUtracone()) {
			dochodUzyskanyUtraconyDAO.usun(dochodUtracony);
		}
		wniosekDAO.usun(wniosek);
		pozycjaDziennikaDAO.zapiszZdarzenie(USUNIECIE, WNIOSEK, wniosek.getId(), "");
	}

	@Override
	public void usunDochodUtracony(DochodUzyskanyUtracony dochodUtracony) {
		// An object without an id was never saved, so there is nothing to delete and the call does
		// nothing.
		if (dochodUtracony.getId() != null) {
			dochodUzyskanyUtraconyDAO.usun(dochodUtracony);
		}
	}

	@Override
	public void usunZaswiadczenieDochodowe(ZaswiadczenieDochodowe zaswiadczenie) {
		// Only saved certificates (non-null id) are deleted; an unsaved one is left alone.
		if (zaswiadczenie.getId() != null) {
			zaswiadczenieDochodoweDAO.usun(zaswiadczenie);
		}
	}

	/**
	 * Decides whether the rent supplement is due, using the parameter set stored on the supplement
	 * application, and how much is paid. kwotaDodatku is subtracted from the capped support. Any
	 * refusal reason collected in the list keeps czyPrzysluguje from being set to true.
	 */
	@Override
	public WyliczenieDodatekDoCzynszu wyliczenie(WniosekODodatekDoCzynszu wniosek, BigDecimal kwotaDodatku) {
		ParametryDoplataDoCzynszu parametry = wniosek.getParametry();
		WyliczenieDodatekDoCzynszu wyliczenie = new WyliczenieDodatekDoCzynszu();
		wyliczenie.setPowodyOdmowy(Lists.<String>newArrayList());
		LocalDate dataWniosku = LocalDates.from(wniosek.getWniosek().getDataDnia());
		// A late application also sets czyPrzysluguje to false directly. A late tenancy start only
		// adds a reason, which is enough to block the true flag later.
		if (dataWniosku.isAfter(parametry.getNajpozniejszaDataWniosku())) {
			wyliczenie.setCzyPrzysluguje(false);
			wyliczenie.getPowodyOdmowy().add("Wniosek złożony po terminie.");
		}
		if (wniosek.getDataRozpoczeciaNajmu().isAfter(parametry.getNajpozniejszaDataNajmu())) {
			wyliczenie.getPowodyOdmowy().add("Najem rozpoczęty po terminie.");
		}
		wyliczenie.setRoznicaDochodu(wniosek.getDochodZPoprzedniegoOkresuRozliczeniowego().subtract(wniosek.getDochodZBiezacegoOkresuRozliczeniowego()));
		// setScale(4) has no rounding mode, so it throws ArithmeticException if the income
		// difference has more than four decimal places. Incomes must therefore have scale at most
		// 4.
		BigDecimal roznicax100 = wyliczenie.getRoznicaDochodu().multiply(BigDecimal.valueOf(100)).setScale(4);
		// A previous income of zero would make the division fail, so the drop is taken as 0%.
		// Example: 2000 before and 1200 now gives a difference of 800, then 80000.0000, divided by
		// 2000 gives 40.0000 (the quotient keeps the dividend's scale of 4).
		if (wniosek.getDochodZPoprzedniegoOkresuRozliczeniowego().compareTo(BigDecimal.ZERO) != 0) {
			wyliczenie.setProcentRoznicyDochodu(roznicax100.divide(wniosek.getDochodZPoprzedniegoOkresuRozliczeniowego(), RoundingMode.HALF_UP));
		} else {
			wyliczenie.setProcentRoznicyDochodu(BigDecimal.ZERO);
		}
		// The rent is multiplied by a percentage stored as a whole number, then divided by 100
		// through movePointLeft. Example: 1500 × 75 gives 112500, which becomes 1125.00, then is
		// capped at the maximum support amount.
		wyliczenie.setMaxWsparciePrzedLimitowaniem(wniosek.getKwotaCzynszuOplacanegoPrzezNajemce().multiply(parametry.getProcentCzynszuDoObliczen())
				.movePointLeft(2));

		wyliczenie.setMaxWsparcie(wyliczenie.getMaxWsparciePrzedLimitowaniem().min(parametry.getMaxKwotaWsparcia()));
		// The income drop must reach the threshold (>=) to qualify. Below it, the theoretical
		// amount is still computed for display, but nothing is granted.
		if (wyliczenie.getProcentRoznicyDochodu().compareTo(parametry.getWspolczynnikUtratyDochodu()) >= 0) {
			wyliczenie.setTeoretyczniePrzyznanaKwota(wyliczenie.getMaxWsparcie().subtract(kwotaDodatku));
			// A zero or negative theoretical amount is not paid. It also adds a refusal reason,
			// which keeps czyPrzysluguje from becoming true.
			if (wyliczenie.getTeoretyczniePrzyznanaKwota().signum() <= 0) {
				wyliczenie.setPrzyznanaKwota(BigDecimal.ZERO);
				wyliczenie.getPowodyOdmowy().add("Kwoty niższej od zera nie wypłaca się.");
			} else {
				wyliczenie.setPrzyznanaKwota(wyliczenie.getTeoretyczniePrzyznanaKwota());
			}
			if (wyliczenie.getPowodyOdmowy().isEmpty()) {
				wyliczenie.setCzyPrzysluguje(true);
			}
		} else {
			wyliczenie.setTeoretyczniePrzyznanaKwota(wyliczenie.getMaxWsparcie().subtract(kwotaDodatku));
			wyliczenie.setPrzyznanaKwota(BigDecimal.ZERO);
			wyliczenie.getPowodyOdmowy().add("Utrata dochodu nie przekracza określonego limitu procentowego.");
		}

		// This final gate zeroes the amount whenever the flag is not true, including after a late
		// tenancy start in the qualifying branch.
		if (!wyliczenie.isCzyPrzysluguje()) {
			wyliczenie.setPrzyznanaKwota(BigDecimal.ZERO);
		}

		// Rounding to two places happens only at the end, so every comparison above uses full
		// precision.
		wyliczenie.setMaxWsparcie(wyliczenie.getMaxWsparcie().setScale(2, RoundingMode.HALF_UP));
		wyliczenie.setProcentRoznicyDochodu(wyliczenie.getProcentRoznicyDochodu().setScale(2, RoundingMode.HALF_UP));
		wyliczenie.setRoznicaDochodu(wyliczenie.getRoznicaDochodu().setScale(2, RoundingMode.HALF_UP));
		wyliczenie.setTeoretyczniePrzyznanaKwota(wyliczenie.getTeoretyczniePrzyznanaKwota().setScale(2, RoundingMode.HALF_UP));
		wyliczenie.setPrzyznanaKwota(wyliczenie.getPrzyznanaKwota().setScale(2, RoundingMode.HALF_UP));

		return wyliczenie;
	}

	/**
	 * Picks one of four calculation routines from the math-rules parameter valid on the
	 * application date. If the application carries its own parameter set, the Stare variants
	 * compute with it; otherwise wylicz or wyliczMat are used. A null rule fails the precondition,
	 * and an unhandled enum value throws IllegalArgumentException.
	 */
	@Override
	public Wyliczenie wyliczenie(Wniosek wniosek) {
		Wyliczenie wyliczenie;
		ZasadyObliczenMat z = parametrService.zasadyObliczenMatematycznych(LocalDates.from(wniosek.getDataDnia()));
		Preconditions.checkNotNull(z, "Nie ustawiono parametru zasad obliczeń matematycznych.");
		switch (z) {
			case BEZ_ZAOKRAGLANIA:
				wyliczenie = wniosek.getParametry() != null
						? wniosekService.wyliczStare(wniosek, wniosek.getParametry())
						: wniosekService.wylicz(wniosek);
				break;

			case ZAOKROGLAJ:
				wyliczenie = wniosek.getParametry() != null
						? wniosekService.wyliczStareMat(wniosek, wniosek.getParametry())
						: wniosekService.wyliczMat(wniosek);
				break;

			default:
				throw new IllegalArgumentException("Nie obsłużona wartość parametru zasad obliczeń matematycznych.");

		}
		return wyliczenie;
	}

	/**
	 * Converts the date to java.util.Date for fillParametry and returns the parameter set valid on
	 * that day.
	 */
	@Override
	public Parametry parametry(LocalDate naDzien) {
		return wniosekService.fillParametry(LocalDates.toDate(naDzien));
	}

	/**
	 * Updates only the application row. No children are saved and no journal entry is written.
	 */
	@Override
	public void uaktualnij(Wniosek wniosek) {
		wniosekDAO.uaktualnij(wniosek);
	}

	/**
	 * Update counterpart of the list-taking zapisz, with the same child handling and the same
	 * default person count. Parameters, the family check and the metryka are left as they are, and
	 * the journal records EDYCJA. Children go through zapisz, so both new and existing ones are
	 * passed to the DAO.
	 */
	@Override
	public void uaktualnij(Wniosek wniosek, List<ZaswiadczenieDochodowe> zaswiadczeniaDochodowe, List<DochodUzyskanyUtracony> dochodyUzyskane, List<DochodUzyskanyUtracony> dochodyUtracone, ObliczonyDochod obliczonyDochod) {
		wniosek.setObliczonyDochod(obliczonyDochod);
		wniosekDAO.uaktualnij(wniosek);
		for (ZaswiadczenieDochodowe zaswiadczenieDochodowe : zaswiadczeniaDochodowe) {
			zaswiadczenieDochodowe.setWniosek(wniosek);
			if (zaswiadczenieDochodowe.getSumaOsob() == null) {
				zaswiadczenieDochodowe.setSumaOsob(1);
			}
			zaswiadczenieDochodoweDAO.zapisz(zaswiadczenieDochodowe);
			for (DochodInny dochodInny : zaswiadczenieDochodowe.getDochodyInne()) {
				dochodInny.setZaswiadczenieDochodowe(zaswiadczenieDochodowe);
				dochodInnyDAO.zapisz(dochodInny);
			}
			for (DochodRyczalt dochodRyczalt : zaswiadczenieDochodowe.getDochodyRyczalt()) {
				dochodRyczalt.setZaswiadczenieDochodowe(zaswiadczenieDochodowe);
				dochodRyczaltDAO.zapisz(dochodRyczalt);
			}
		}
		for (DochodUzyskanyUtracony utracony : dochodyUtracone) {
			utracony.setWniosek(wniosek);
			dochodUzyskanyUtraconyDAO.zapisz(utracony);
		}
		for (DochodUzyskanyUtracony uzyskany : dochodyUzyskane) {
			uzyskany.setWniosek(wniosek);
			dochodUzyskanyUtraconyDAO.zapisz(uzyskany);
		}
		pozycjaDziennikaDAO.zapiszZdarzenie(EDYCJA, WNIOSEK, wniosek.getId(), "");
	}

	/**
	 * Prepares an unsaved application dated today for the given person and employee. It gets one
	 * application-person entry and one zero-income certificate per family member, both in
	 * membership order, so the person count equals the number of members. Throws
	 * CzlonkostwoException when the person has no family today. The returned object still needs
	 * zapisz.
	 */
	@Override
	public Wniosek nowy(@NotNull(message = "osoba == null") Osoba osoba, @NotNull(message = "pracownik == null") Pracownik pracownik) throws CzlonkostwoException {
		LocalDate teraz = LocalDate.now();
		Wniosek wniosek = new Wniosek();
		wniosek.setOsoba(osoba);
		wniosek.setDataDnia(LocalDates.toDate(teraz));
		wniosek.setPracownik(pracownik);
		wniosek.setAktywny(true);
		wniosek.setNrWnioskuWl(autonumeracjaService.czyWlacznonaAutonumeracja(WNIOSEK_MIESZKANIOWY));
		// The number is requested after date, person and employee are set on the application,
		// which is passed to the numbering service.
		wniosek.setNumer(autonumeracjaService.getNumerWniosku(wniosek, Autonumeracja.WstawiajWzor.TRUE.getValue(), pracownik));
		wniosek.setCenaKWH(parametrService.cenaKwh(teraz).doubleValue());
		wniosek.setPowierzchnia(1.0);
		Rodzina rodzina = rodzinaService.rodzina(wniosek.getOsoba(), teraz);
		// The family is unproxied before it is attached to the detached application.
		wniosek.setRodzina(HibernateHelper.unproxy(rodzina));
		List<Czlonkostwo> czlonkostwa = rodzinaService.czlonkostwa(rodzina, teraz);
		List<WniosekOsoba> wnioskowania = Lists.<WniosekOsoba>newArrayList();
		List<ZaswiadczenieDochodowe> zaswiadczenia = Lists.<ZaswiadczenieDochodowe>newArrayList();
		for (Czlonkostwo czlonkostwo : czlonkostwa) {
			dodajWnioskowanie(czlonkostwo, wniosek, wnioskowania);
			dodajZaswiadczenieDochodowe(czlonkostwo, zaswiadczenia);
		}
		wniosek.setWnioskowania(wnioskowania);
		wniosek.setZaswiadczeniaDochodowe(zaswiadczenia);
		wniosek.setIloscOsob(wnioskowania.size());
		Zarzadca zarzadca = osoba.getZarzadca();
		if (zarzadca != null) {
			wniosek.setZasob(zarzadca.getZasob());
		}
		return wniosek;
	}

	/**
	 * Appends a blank certificate for the member, with zero income and one person. Nothing is
	 * saved.
	 */
	private void dodajZaswiadczenieDochodowe(Czlonkostwo czlonkostwo, List<ZaswiadczenieDochodowe> zaswiadczenia) {
		ZaswiadczenieDochodowe zaswiadczenie = new ZaswiadczenieDochodowe();
		zaswiadczenie.setDochod(BigDecimal.ZERO);
		zaswiadczenie.setOsoba(czlonkostwo.getOsoba());
		zaswiadczenie.setSumaOsob(1);

		zaswiadczenia.add(zaswiadczenie);
	}

	/**
	 * The member whose person id equals the applicant's id becomes WNIOSKODAWCA; every other
	 * member becomes CZLONEK_RODZINY. Both person ids must be non-null.
	 */
	private void dodajWnioskowanie(Czlonkostwo czlonkostwo, Wniosek wniosek, List<WniosekOsoba> wnioskowania) {
		WniosekOsoba wnioskowanie = new WniosekOsoba();
		wnioskowanie.setWniosek(wniosek);
		wnioskowanie.setOsoba(czlonkostwo.getOsoba());
		wnioskowanie.setStopienNiepelnosprawnosci(StopienNiepelnosprawnosci.NIE_WYMAGA_MIESZKANIA_OSOBNO);
		if (czlonkostwo.getOsoba().getId().equals(wniosek.getOsoba().getId())) {
			wnioskowanie.setTyp(Typ.WNIOSKODAWCA);
		} else {
			wnioskowanie.setTyp(Typ.CZLONEK_RODZINY);
		}
		wnioskowanie.setDochod(BigDecimal.ZERO);
		wnioskowania.add(wnioskowanie);
	}

	/**
	 * Rebuilds the family composition for the application's current date. It clears the caller's
	 * certificate and income lists in place and zeroes both per-person incomes in the computed
	 * income. It refills only the certificate list, with one blank per member, and puts the new
	 * application-person entries on the application. The applicant having no family on that date
	 * propagates CzlonkostwoException.
	 */
	@Override
	public void refreshSkladByDate(Wniosek wniosek, List<ZaswiadczenieDochodowe> zaswiadczeniaDochodowe, List<DochodUzyskanyUtracony> dochodyUzyskane, List<DochodUzyskanyUtracony> dochodyUtracone, ObliczonyDochod obliczonyDochod) throws CzlonkostwoException {
		LocalDate theDate = LocalDates.from(wniosek.getDataDnia());
		Rodzina rodzina = null;
		try {
			rodzina = rodzinaService.rodzina(wniosek.getOsoba(), theDate);
		} catch (CzlonkostwoException e) {
			throw e;
		}
		wniosek.setRodzina(rodzina);
		List<Czlonkostwo> czlonkostwa = rodzinaService.czlonkostwa(rodzina, theDate);
		// The lists are cleared rather than replaced because the caller keeps and later saves
		// these same list objects.
		zaswiadczeniaDochodowe.clear();
		dochodyUtracone.clear();
		dochodyUzyskane.clear();
		obliczonyDochod.setDochodNaOsobe(BigDecimal.ZERO);
		obliczonyDochod.setDochodNaOsobeBezUzyskuUtraty(BigDecimal.ZERO);
		List<WniosekOsoba> wnioskowania = Lists.newArrayList();
		for (Czlonkostwo czlonkostwo : czlonkostwa) {
			WniosekOsoba wnioskowanie = new WniosekOsoba();
			wnioskowanie.setWniosek(wniosek);
			wnioskowanie.setOsoba(czlonkostwo.getOsoba());
			wnioskowanie.setStopienNiepelnosprawnosci(StopienNiepelnosprawnosci.NIE_WYMAGA_MIESZKANIA_OSOBNO);
			if (czlonkostwo.getOsoba().getId().equals(wniosek.getOsoba().getId())) {
				wnioskowanie.setTyp(Typ.WNIOSKODAWCA);
			} else {
				wnioskowanie.setTyp(Typ.CZLONEK_RODZINY);
			}
			wnioskowanie.setDochod(BigDecimal.ZERO);
			wnioskowania.add(wnioskowanie);
			dodajZaswiadczenieDochodowe(czlonkostwo, zaswiadczeniaDochodowe);
		}
		wniosek.setWnioskowania(wnioskowania);
		wniosek.setIloscOsob(wnioskowania.size());

	}

	/**
	 * Creates an unsaved follow-up application from an earlier one. It is dated today, gets a new
	 * number, and its composition is rebuilt from the family as it is today. Certificates, income
	 * records, extra income details and the computed income are copied from the earlier
	 * application. Each copy points to the new application.
	 */
	@Override
	public Wniosek nowy(@NotNull(message = "wniosek == null") Wniosek wniosek, @NotNull(message = "pracownik == null") Pracownik pracownik) throws CzlonkostwoException {
		LocalDate teraz = LocalDate.now();
		Wniosek nowy = new Wniosek(wniosek);
		nowy.setDataDnia(LocalDates.toDate(teraz));
		nowy.setPracownik(pracownik);
		nowy.setAktywny(true);
		nowy.setNrWnioskuWl(autonumeracjaService.czyWlacznonaAutonumeracja(WNIOSEK_MIESZKANIOWY));
		// The number is cleared before a fresh one is requested, so the copy does not carry the
		// earlier number.
		nowy.setNumer(null);
		nowy.setNumer(autonumeracjaService.getNumerWniosku(nowy, Autonumeracja.WstawiajWzor.TRUE.getValue(), pracownik));
		Rodzina rodzina = HibernateHelper.unproxy(rodzinaService.rodzina(wniosek.getOsoba(), teraz));
		nowy.setRodzina(rodzina);
		List<Czlonkostwo> czlonkostwa = rodzinaService.czlonkostwa(rodzina, teraz);
		List<WniosekOsoba> wnioskowania = Lists.<WniosekOsoba>newArrayList();
		for (Czlonkostwo czlonkostwo : czlonkostwa) {
			WniosekOsoba wnioskowanie = new WniosekOsoba();
			wnioskowanie.setWniosek(nowy);
			wnioskowanie.setOsoba(czlonkostwo.getOsoba());
			wnioskowanie.setStopienNiepelnosprawnosci(StopienNiepelnosprawnosci.NIE_WYMAGA_MIESZKANIA_OSOBNO);
			if (czlonkostwo.getOsoba().getId().equals(wniosek.getOsoba().getId())) {
				wnioskowanie.setTyp(Typ.WNIOSKODAWCA);
			} else {
				wnioskowanie.setTyp(Typ.CZLONEK_RODZINY);
			}
			wnioskowanie.setDochod(BigDecimal.ZERO);
			wnioskowania.add(wnioskowanie);
		}
		nowy.setWnioskowania(wnioskowania);
		nowy.setIloscOsob(wnioskowania.size());
		List<ZaswiadczenieDochodowe> zaswiadczeniaDochodowe = Lists.<ZaswiadczenieDochodowe>newArrayList();
		// Income lists are copied only when the certificate list is non-null. In that case both
		// income lists of the earlier application must also be non-null.
		if (wniosek.getZaswiadczeniaDochodowe() != null) {
			for (ZaswiadczenieDochodowe zaswiadczenieDochodoweStare : wniosek.getZaswiadczeniaDochodowe()) {
				ZaswiadczenieDochodowe zaswiadczenieDochodoweNowe = new ZaswiadczenieDochodowe(zaswiadczenieDochodoweStare);
				zaswiadczenieDochodoweNowe.setWniosek(nowy);
				zaswiadczeniaDochodowe.add(zaswiadczenieDochodoweNowe);
			}
			nowy.setDochodyUzyskane(Lists.<DochodUzyskanyUtracony>newArrayList());
			for (DochodUzyskanyUtracony dochodUzyskanyStary : wniosek.getDochodyUzyskane()) {
				DochodUzyskanyUtracony nowyUzysk = new DochodUzyskanyUtracony(dochodUzyskanyStary);
				nowyUzysk.setWniosek(nowy);
				nowy.getDochodyUzyskane().add(nowyUzysk);
			}
			nowy.setDochodyUtracone(Lists.<DochodUzyskanyUtracony>newArrayList());
			for (DochodUzyskanyUtracony dochodUtraconyStary : wniosek.getDochodyUtracone()) {
				DochodUzyskanyUtracony nowaUtrata = new DochodUzyskanyUtracony(dochodUtraconyStary);
				nowaUtrata.setWniosek(nowy);
				nowy.getDochodyUtracone().add(nowaUtrata);
			}
			if (wniosek.getDodatkoweInformacjeODochodzie() != null) {
				nowy.setDodatkoweInformacjeODochodzie(new DodatkoweInformacjeODochodzie(wniosek.getDodatkoweInformacjeODochodzie()));
			}
			if (wniosek.getObliczonyDochod() != null) {
				nowy.setObliczonyDochod(new ObliczonyDochod(wniosek.getObliczonyDochod()));
			}
		} else {
			for (Czlonkostwo czlonkostwo : czlonkostwa) {
				dodajZaswiadczenieDochodowe(czlonkostwo, zaswiadczeniaDochodowe);
			}
		}
		nowy.setZaswiadczeniaDochodowe(zaswiadczeniaDochodowe);
		// If the earlier application had an empty certificate list, blanks are created per current
		// member, the same as when the list is null.
		if (nowy.getZaswiadczeniaDochodowe().isEmpty()) {
			for (Czlonkostwo czlonkostwo : czlonkostwa) {
				dodajZaswiadczenieDochodowe(czlonkostwo, zaswiadczeniaDochodowe);
			}
			nowy.setZaswiadczeniaDochodowe(zaswiadczeniaDochodowe);
		}
		return nowy;
	}

	/**
	 * Reloads the parameter set for the application's own date, so a stored application picks up
	 * changed parameters. The application is updated and the journal records ZMIANA_PARAMETROW.
	 */
	@Override
	public void aktualizuj(Wniosek wniosek) {
		wniosek.setParametry(wniosekService.fillParametry(wniosek.getDataDnia()));
		wniosekDAO.uaktualnij(wniosek);
		pozycjaDziennikaDAO.zapiszZdarzenie(ZMIANA_PARAMETROW, WNIOSEK, wniosek.getId(), "ponowne wczytanie parametrów obliczeniowych");
	}

	/**
	 * Passes the certificate to the DAO's odlacz.
	 */
	@Override
	public void odlacz(ZaswiadczenieDochodowe zaswiadczenie) {
		zaswiadczenieDochodoweDAO.odlacz(zaswiadczenie);
	}

	/**
	 * Passes the application to the DAO's odlacz.
	 */
	@Override
	public void odlacz(Wniosek wniosek) {
		wniosekDAO.odlacz(wniosek);
	}

	@Override
	public void usunDochodRyczalt(DochodRyczalt dochodRyczalt) {
		// Deletes only a saved lump-sum income (non-null id).
		if (dochodRyczalt.getId() != null)
			dochodRyczaltDAO.usun(dochodRyczalt);
	}

	@Override
	public void usunDochodInny(DochodInny dochodInny) {
		// Deletes only a saved other income (non-null id).
		if (dochodInny.getId() != null)
			dochodInnyDAO.usun(dochodInny);
	}
}
