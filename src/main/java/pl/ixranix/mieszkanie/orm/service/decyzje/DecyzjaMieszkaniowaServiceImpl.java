/*
 * Builds, saves, edits and prints housing decisions (Decyzja) for an application (Wniosek), and
 * writes a journal entry for each change it persists. nowa looks at the application's latest
 * stored decision and picks one of three builders, which return a prefilled decision. zapisz later
 * numbers that decision, links it to its previous decision, generates its printed text and
 * persists it with the autonumbering, metryka and payment-schedule versions inside one
 * hand-managed transaction. The remaining methods switch the pending flag, delete, replace the
 * printed text, check the number and month overlap, list refusal categories and render the PDF.
 * The builders and zapisz cast the Shiro subject's principal to Pracownik.
 */
package pl.ixranix.mieszkanie.orm.service.decyzje;

import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Obiekt.DECYZJA;
import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Operacja.EDYCJA;
import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Operacja.EDYCJA_TRESCI;
import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Operacja.USUNIECIE;
import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Operacja.ZAPIS;
import static pl.ixranix.mieszkanie.orm.model.ustawienia.Autonumeracja.Typ.DECYZJA_MIESZKANIOWA;
import static pl.ixranix.mieszkanie.orm.model.ustawienia.Autonumeracja.WstawiajWzor.TRUE;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Range;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotNull;

import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.ValidationErrors;

import org.apache.shiro.SecurityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.ObjectOptimisticLockingFailureException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.SkladnikPozycjiDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.valueobjects.Wyliczenie;
import pl.ixranix.mieszkanie.orm.model.valueobjects.WyliczenieDodatekDoCzynszu;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja.RodzajDecyzji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DodatekDoCzynszu;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WersjaPozycjiHarmonogramu;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.service.AutonumeracjaService;
import pl.ixranix.mieszkanie.orm.service.ParametrService;
import pl.ixranix.mieszkanie.orm.service.WersjaPozycjiHarmonogramuService;
import pl.ixranix.mieszkanie.orm.service.WniosekMieszkaniowyService;
import pl.ixranix.mieszkanie.orm.service.WydrukService;
import pl.ixranix.mieszkanie.orm.service.metryka.MetrykaService;
import pl.ixranix.mieszkanie.orm.service.wydruki.pdf.WydrukiPdfService;
import pl.ixranix.mieszkanie.utils.LocalDates;

@Service
public class DecyzjaMieszkaniowaServiceImpl implements DecyzjaMieszkaniowaService {

	@Autowired
	private DecyzjaDAO decyzjaDAO;
	@Autowired
	private PlatformTransactionManager platformTransactionManager;
	@Autowired
	private AutonumeracjaService autonumeracjaService;
	@Autowired
	private SkladnikPozycjiDAO skladnikPozycjiDAO;
	@Autowired
	private PozycjaDziennikaDAO pozycjaDziennikaDAO;
	@Autowired
	private ParametrService parametrService;
	@Autowired
	private MetrykaService metrykaService;
	@Autowired
	private WersjaPozycjiHarmonogramuService wersjaPozycjiHarmonogramuService;
	@Autowired
	private WniosekMieszkaniowyService wniosekMieszkaniowyService;
	@Autowired
	private WniosekDAO wniosekDAO;
	@Autowired
	private WydrukService wydrukService;
	@Autowired
	private WydrukiPdfService wydrukiPdfService;

	@Override
	@Transactional
	public Decyzja nowa(@NotNull Wniosek wniosek) {
		// Only the kind of this decision picks the builder; dlaWznawiajacej and dlaPozostalych
		// query the same decision again themselves.
		Decyzja poprzedniaDecyzja = decyzjaDAO.findNajnowszaDlaWniosku(wniosek.getId());
		if (poprzedniaDecyzja == null) {
			return dlaNowej(wniosek);
		}
		if (Decyzja.RodzajDecyzji.WSTRZYMUJACA.getValue().equals(poprzedniaDecyzja.getRodzajDecyzji())) {
			return dlaWznawiajacej(wniosek);
		} else {
			return dlaPozostalych(wniosek);
		}
	}

	private Decyzja dlaNowej(Wniosek wniosek) {
		// The calculation for the application supplies the amounts, the refusal data and the
		// czyPrzysluguje flag that decides between a granting and a refusing decision.
		Wyliczenie wyliczenie = wniosekMieszkaniowyService.wyliczenie(wniosek);
		Pracownik pracownik = (Pracownik) SecurityUtils.getSubject().getPrincipal();
		Decyzja decyzja = new Decyzja();
		// Ustalenie domyslnych wartosci dla rozpoczecia pracy
		decyzja.setCzyOkrojonaEdycjaDecyzji(false);
		decyzja.setCzyZapisSzabalonDec(true);
		decyzja.setDataUtworzenia(LocalDates.toDate(LocalDate.now()));
		// The application must be set before the number is requested, because the call on the next
		// line but one reads decyzja.getWniosek().getNumer().
		decyzja.setWniosek(wniosek);
		decyzja.setNrDecyzjiWl(autonumeracjaService.czyWlacznonaAutonumeracja(DECYZJA_MIESZKANIOWA));
		decyzja.setNumer(autonumeracjaService.getNumerDecyzji(decyzja, TRUE.getValue(), pracownik, decyzja.getWniosek().getNumer()));
		decyzja.setDodatek(wyliczenie.getDodatekPrzyznany());
		decyzja.setRyczalt(wyliczenie.getRyczaltZaOpal());
		// Provisional total; when the allowance is due it is overwritten below with
		// getDodatekPrzyznany, and dodatek is replaced by the administrator's share.
		decyzja.setPrzyznanaKwota(decyzja.getDodatek() + decyzja.getRyczalt());
		decyzja.setPracownik(pracownik);
		if (wniosek.getWniosekDDC() != null) {
			// The rent supplement is calculated against the granted allowance, passed as a
			// BigDecimal built from its double value.
			WyliczenieDodatekDoCzynszu wyliczenieDDC = wniosekMieszkaniowyService.wyliczenie(wniosek.getWniosekDDC(), BigDecimal.valueOf(wyliczenie.getDodatekPrzyznany().doubleValue()));
			DodatekDoCzynszu dodatek = new DodatekDoCzynszu();
			dodatek.setKwota(wyliczenieDDC.getPrzyznanaKwota());
			decyzja.setDodatekDoCzynszu(dodatek);
		} else {
			decyzja.setDodatekDoCzynszu(null);
		}
		// Only the first application returned for the address is linked; an empty list leaves the
		// field unset.
		List<Wniosek> listaWnioskowSpodAdresu = wniosekDAO.findWnioskiZAdresu(wniosek);
		if (listaWnioskowSpodAdresu.size() > 0) {
			decyzja.setPoprzedniWniosekSpodAdresu(listaWnioskowSpodAdresu.get(0));
		}
		// ustaw czyZarzadca...
		if (wniosek.getOsoba().getZarzadca() != null) {
			// Stored as 1 or 0 depending on whether the applicant's person has a zarzadca.
			decyzja.setCzyZarzadca(1);
		} else {
			decyzja.setCzyZarzadca(0);
		}
		// The period starts on the 1st of the month after the application date and ends on the
		// last day of the fifth month after that, so six whole months; an application in month 3
		// gives the 1st of month 4 through the last day of month 9.
		decyzja.setPrzyznanyOd(LocalDates.toDate(LocalDates.from(wniosek.getDataDnia()).plusMonths(1).with(TemporalAdjusters.firstDayOfMonth())));
		decyzja.setPrzyznanyDo(LocalDates.toDate(LocalDates.from(decyzja.getPrzyznanyOd()).plusMonths(5).with(TemporalAdjusters.lastDayOfMonth())));
		// jesli przysluguje => przyznaj dodatek
		if (wyliczenie.getCzyPrzysluguje()) {
			decyzja.setPrzyznanaKwota(wyliczenie.getDodatekPrzyznany());
			decyzja.setDodatek(wyliczenie.getDodatekDlaZarz());
			decyzja.setRyczalt(wyliczenie.getRyczaltZaOpal());
			//TODO wyciagnij na jakas metode
			if (wniosek.getOsoba().getZarzadcaAdministrator() != null && wniosek.getOsoba().getZarzadcaAdministrator().getSposobWyplaty() != null) {
				decyzja.setSposobWyplatyZarz(wniosek.getOsoba().getZarzadcaAdministrator().getSposobWyplaty());
			} else if (wniosek.getOsoba().getZarzadca() != null && wniosek.getOsoba().getZarzadca().getSposobWyplaty() != null) {
				decyzja.setSposobWyplatyZarz(wniosek.getOsoba().getZarzadca().getSposobWyplaty());
			}

			decyzja.setRodzajDecyzji(Decyzja.RodzajDecyzji.PRZYZNAJACA.getValue());
			decyzja.setCzyOczekujaca(false);
		} else {
			// A refusing decision leaves czyOczekujaca unset; zapisz turns a null flag into false.
			decyzja.setRodzajDecyzji(Decyzja.RodzajDecyzji.ODMOWNA.getValue());
			decyzja.setKategoriaOdmowy(wyliczenie.getKategoriaOdmowy());
			decyzja.setPowodOdmowy(wyliczenie.getKategoriaOdmowyTresc());
		}
		return decyzja;
	}

	/**
	 * Builds a changing decision that copies the amounts, payment settings and period of the
	 * latest decision, so the user only edits what differs.
	 */
	private Decyzja dlaPozostalych(Wniosek wniosek) {
		Pracownik pracownik = (Pracownik) SecurityUtils.getSubject().getPrincipal();
		Decyzja poprzedniaDecyzja = decyzjaDAO.findNajnowszaDlaWniosku(wniosek.getId());
		Decyzja decyzja = new Decyzja();
		//Ustalenie domyślnych wartości dla rozpoczęcia pracy
		decyzja.setCzyOkrojonaEdycjaDecyzji(false);
		decyzja.setCzyZapisSzabalonDec(true);
		decyzja.setDataUtworzenia(LocalDates.toDate(LocalDate.now()));
		decyzja.setPracownik(pracownik);
		decyzja.setWniosek(wniosek);
		// Linking the previous decision lets zapisz reload it and derive nr from it.
		decyzja.setPoprzedniaDecyzja(poprzedniaDecyzja);
		decyzja.setDodatek(poprzedniaDecyzja.getDodatek());
		decyzja.setRyczalt(poprzedniaDecyzja.getRyczalt());
		decyzja.setPrzyznanaKwota(poprzedniaDecyzja.getPrzyznanaKwota());
		decyzja.setRodzajDecyzji(RodzajDecyzji.ZMIENIAJACA.getValue());
		decyzja.setDzienWyplatyWKasie(poprzedniaDecyzja.getDzienWyplatyWKasie());
		decyzja.setNrDecyzjiWl(autonumeracjaService.czyWlacznonaAutonumeracja(DECYZJA_MIESZKANIOWA));
		decyzja.setNumer(autonumeracjaService.getNumerDecyzji(decyzja, true, pracownik, wniosek.getNumer()));
		decyzja.setCzyOczekujaca(false);
		decyzja.setRyczaltDla(poprzedniaDecyzja.getRyczaltDla());
		decyzja.setSposobWyplaty(poprzedniaDecyzja.getSposobWyplaty());
		decyzja.setSposobWyplatyZarz(poprzedniaDecyzja.getSposobWyplatyZarz());
		decyzja.setCzyZarzadca(poprzedniaDecyzja.getCzyZarzadca());
		decyzja.setPrzyznanyOd(poprzedniaDecyzja.getPrzyznanyOd());
		decyzja.setPrzyznanyDo(poprzedniaDecyzja.getPrzyznanyDo());
		DodatekDoCzynszu poprzedniaDoplata = poprzedniaDecyzja.getDodatekDoCzynszu();
		// A rent-supplement part is created only when the application has one; it copies the
		// previous supplement, or starts at zero with no payment method or recipient when the
		// previous decision had none.
		if (wniosek.getWniosekDDC() != null) {
			DodatekDoCzynszu nowaDoplata = new DodatekDoCzynszu();
			if (poprzedniaDoplata != null) {
				nowaDoplata.setKwota(poprzedniaDoplata.getKwota());
				nowaDoplata.setSposobWyplaty(poprzedniaDoplata.getSposobWyplaty());
				nowaDoplata.setWyplataDla(poprzedniaDoplata.getWyplataDla());
			} else {
				nowaDoplata.setKwota(BigDecimal.ZERO);
				nowaDoplata.setSposobWyplaty(null);
				nowaDoplata.setWyplataDla(null);
			}
			decyzja.setDodatekDoCzynszu(nowaDoplata);
		}
		return decyzja;
	}

	/**
	 * Builds a resuming decision: amounts, payment settings and the end date come from the
	 * decision two steps back, so the latest decision must itself have a previous decision.
	 */
	private Decyzja dlaWznawiajacej(Wniosek wniosek) {
		Decyzja decyzja = new Decyzja();
		Pracownik pracownik = (Pracownik) SecurityUtils.getSubject().getPrincipal();
		Decyzja poprzedniaDecyzja = decyzjaDAO.findNajnowszaDlaWniosku(wniosek.getId());
		decyzja.setWniosek(wniosek);
		decyzja.setPracownik(pracownik);
		// Ustalenie domyślnych wartości dla rozpoczęcia pracy
		decyzja.setCzyOkrojonaEdycjaDecyzji(false);
		decyzja.setCzyZapisSzabalonDec(true);
		decyzja.setDataUtworzenia(LocalDates.toDate(LocalDate.now()));
		decyzja.setPoprzedniaDecyzja(poprzedniaDecyzja);
		decyzja.setDodatek(poprzedniaDecyzja.getPoprzedniaDecyzja().getDodatek());
		decyzja.setRyczalt(poprzedniaDecyzja.getPoprzedniaDecyzja().getRyczalt());
		decyzja.setPrzyznanaKwota(poprzedniaDecyzja.getPoprzedniaDecyzja().getPrzyznanaKwota());
		decyzja.setRodzajDecyzji(RodzajDecyzji.WZNAWIAJACA.getValue());
		decyzja.setDzienWyplatyWKasie(poprzedniaDecyzja.getPoprzedniaDecyzja().getDzienWyplatyWKasie());
		decyzja.setNrDecyzjiWl(autonumeracjaService.czyWlacznonaAutonumeracja(DECYZJA_MIESZKANIOWA));
		decyzja.setNumer(autonumeracjaService.getNumerDecyzji(decyzja, true, pracownik, wniosek.getNumer()));
		decyzja.setCzyOczekujaca(false);
		decyzja.setRyczaltDla(poprzedniaDecyzja.getPoprzedniaDecyzja().getRyczaltDla());
		decyzja.setSposobWyplaty(poprzedniaDecyzja.getPoprzedniaDecyzja().getSposobWyplaty());
		decyzja.setSposobWyplatyZarz(poprzedniaDecyzja.getPoprzedniaDecyzja().getSposobWyplatyZarz());
		// czyZarzadca and przyznanyOd come from the latest decision, not from the one two steps
		// back.
		decyzja.setCzyZarzadca(poprzedniaDecyzja.getCzyZarzadca());
		decyzja.setPrzyznanyOd(poprzedniaDecyzja.getPrzyznanyOd());
		decyzja.setPrzyznanyDo(poprzedniaDecyzja.getPoprzedniaDecyzja().getPrzyznanyDo());
		// The supplement is copied from the decision two steps back, with the same zero default as
		// in dlaPozostalych.
		DodatekDoCzynszu poprzedniaDoplata = poprzedniaDecyzja.getPoprzedniaDecyzja().getDodatekDoCzynszu();
		if (wniosek.getWniosekDDC() != null) {
			DodatekDoCzynszu nowaDoplata = new DodatekDoCzynszu();
			if (poprzedniaDoplata != null) {
				nowaDoplata.setKwota(poprzedniaDoplata.getKwota());
				nowaDoplata.setSposobWyplaty(poprzedniaDoplata.getSposobWyplaty());
				nowaDoplata.setWyplataDla(poprzedniaDoplata.getWyplataDla());
			} else {
				nowaDoplata.setKwota(BigDecimal.ZERO);
				nowaDoplata.setSposobWyplaty(null);
				nowaDoplata.setWyplataDla(null);
			}
			decyzja.setDodatekDoCzynszu(nowaDoplata);
		}
		return decyzja;
	}

	@Override
	public void uaktualnij(Decyzja decyzja) {
		DefaultTransactionDefinition transactionDefinition = new DefaultTransactionDefinition();
		TransactionStatus transactionStatus = platformTransactionManager.getTransaction(transactionDefinition);
		try {
			// The first payment date is realigned with the period start before the update, so the
			// schedule versions built next see the current start.
			decyzja.setDataPierwszejWyplaty(decyzja.getPrzyznanyOd());
			decyzjaDAO.uaktualnij(decyzja);
			wersjaPozycjiHarmonogramuService.utworzLubEdytujWersjePozycjiHarmonogramow(decyzja);
			platformTransactionManager.commit(transactionStatus);
		} finally {
			// Reached on any exception from the update or the schedule service; the transaction is
			// rolled back and the exception keeps propagating.
			if (!transactionStatus.isCompleted()) {
				platformTransactionManager.rollback(transactionStatus);
			}
		}
	}

	@Override
	public void zapisz(Decyzja decyzja) throws ObjectOptimisticLockingFailureException {
		DefaultTransactionDefinition transactionDefinition = new DefaultTransactionDefinition();
		TransactionStatus transaction = platformTransactionManager.getTransaction(transactionDefinition);
		Wniosek wniosek = decyzja.getWniosek();
		try {
			// Captured before anything else; only stored decisions have their
			// czyOkrojonaEdycjaDecyzji flag recomputed from their links to payment lists.
			boolean czyNowa = decyzja.getId() == null;
			// When autonumbering is switched on for this decision, the number is taken again at
			// save time; otherwise the user's number is kept.
			decyzja.setNumer(ustawAutonumeracjeDecyzji(decyzja));
			if (!czyNowa) {
				decyzja.setCzyOkrojonaEdycjaDecyzji(skladnikPozycjiDAO.czyDecyzjaZwiazanaZListamiWyplat(decyzja.getId()));
			}
			Decyzja poprzedniaDecyzja = znajdzPoprzedniaDecyzje(decyzja);
			if (poprzedniaDecyzja != null) {
				decyzja.setPoprzedniaDecyzja(poprzedniaDecyzja);
				// For rodzaj 34 the previous decision gets a dataWstrzymania on the last day of
				// the month before the new przyznanyOd (przyznanyOd in month 5 gives the last day
				// of month 4); for any other rodzaj that date is cleared.
				if (decyzja.getRodzajDecyzji().equals(34)) {
					poprzedniaDecyzja.setDataWstrzymania(LocalDates.toDate(LocalDates.from(decyzja.getPrzyznanyOd()).minusMonths(1).with(TemporalAdjusters.lastDayOfMonth())));
				} else {
					poprzedniaDecyzja.setDataWstrzymania(null);
				}
			}
			//Usuwamy pola zwiazane z wyplata oraz wyliczaniem dodatku - bez nich nie bedzie mozna zrobic poprawnego usuniecia list wyplatowych,harmonogramow itp.
			if (decyzja.getRodzajDecyzji().equals(34) || decyzja.getRodzajDecyzji().equals(36) || decyzja.getRodzajDecyzji().equals(32)) {
				decyzja.setSposobWyplaty(null);
				decyzja.setSposobWyplatyZarz(null);
				decyzja.setDzienWyplatyWKasie(null);
				decyzja.setRyczaltDla(null);
				decyzja.setDodatekDla(null);
				decyzja.setDodatek(0.0);
				decyzja.setRyczalt(0.0);
				decyzja.setPrzyznanaKwota(0.0);
			}
			// nr counts the decisions in the chain: one more than the previous decision (previous
			// nr 3 gives 4), or 1 when there is no previous decision; an nr that is already set is
			// kept.
			if (poprzedniaDecyzja != null && decyzja.getNr() == null) {
				decyzja.setNr(poprzedniaDecyzja.getNr() + 1);
			} else if (decyzja.getNr() == null) {
				decyzja.setNr(1);
			}
			// The author is replaced on every save by the current subject's Pracownik.
			decyzja.setPracownik((Pracownik) SecurityUtils.getSubject().getPrincipal());
			if (decyzja.getCzyOczekujaca() == null) {
				decyzja.setCzyOczekujaca(false);
			}
			if (decyzja.getCzyWyliczenie() == null) {
				// Only when czyWyliczenie is null is the default read from the parameters for the
				// application.
				decyzja.setCzyWyliczenie(parametrService.czyDrukowacWyliczeniePodDecyzja(wniosek));
			}
			// The first payment falls on the start of the period, as for energy decisions; no
			// housing decision form carries its own date. Lists of payments need it.
			decyzja.setDataPierwszejWyplaty(decyzja.getPrzyznanyOd());
			// Texts are generated after every field above is final, so the printed number, amounts
			// and dates match what is stored; element 0 is the decision text and element 1 the
			// calculation.
			String[] wydruki = wydrukService.generujWydruki(decyzja);
			decyzja.setTrescDecyzji(wydruki[0]);
			decyzja.setTrescWyliczenia(wydruki[1]);
			// The supplement gets its back reference to the decision and takes its payment method
			// from the recipient it is paid to: the applicant's or the zarzadca's method code, or
			// the landlord's method as it stands. Any other recipient leaves the method untouched.
			if (decyzja.getWniosek().getWniosekDDC() != null && decyzja.getDodatekDoCzynszu() != null) {
				decyzja.getDodatekDoCzynszu().setDecyzja(decyzja);
				if (SkladnikPozycji.Dla.WNIOSKODAWCY.equals(decyzja.getDodatekDoCzynszu().getWyplataDla())) {
					decyzja.getDodatekDoCzynszu().setSposobWyplaty(SkladnikPozycji.SposobWyplaty.getByKod(decyzja.getSposobWyplaty()));
				} else if (SkladnikPozycji.Dla.ZARZADCY.equals(decyzja.getDodatekDoCzynszu().getWyplataDla())) {
					decyzja.getDodatekDoCzynszu().setSposobWyplaty(SkladnikPozycji.SposobWyplaty.getByKod(decyzja.getSposobWyplatyZarz()));
				} else if (SkladnikPozycji.Dla.WYNAJMUJACEGO.equals(decyzja.getDodatekDoCzynszu().getWyplataDla())) {
					decyzja.getDodatekDoCzynszu().setSposobWyplaty(decyzja.getSposobWyplatyWynajmujacy());
				}
			}
			// The decision is saved before the autonumbering, metryka, schedule versions and
			// journal entry, all of which work from the saved decision.
			decyzjaDAO.zapisz(decyzja);
			autonumeracjaService.zapiszZmianyWAutonumeracji(decyzja);
			metrykaService.dodajInformacjęODecyzji(decyzja);

			wersjaPozycjiHarmonogramuService.utworzLubEdytujWersjePozycjiHarmonogramow(decyzja);

			pozycjaDziennikaDAO.zapiszZdarzenie(ZAPIS, DECYZJA, decyzja.getId(), "Zapis nowej decyzji.");
			platformTransactionManager.commit(transaction);
		} finally {
			// Any exception, including ObjectOptimisticLockingFailureException, rolls back
			// everything done in this method before it propagates.
			if (!transaction.isCompleted()) {
				platformTransactionManager.rollback(transaction);
			}
		}
	}

	@Override
	@Transactional
	public void usun(Decyzja decyzja) {
		// The journal entry reads the id and number from the object after the delete call.
		decyzjaDAO.usun(decyzja);
		pozycjaDziennikaDAO.zapiszZdarzenie(USUNIECIE, DECYZJA, decyzja.getId(), "Usunięcie decyzji " + decyzja.getNumer());
	}

	@Override
	@Transactional
	public void przeniesDoOczekujacych(Decyzja decyzja) {
		// Marks the decision as pending; zaakceptujDecyzje sets the flag back to false.
		decyzja.setCzyOczekujaca(true);
		decyzjaDAO.zapisz(decyzja);
		pozycjaDziennikaDAO.zapiszZdarzenie(EDYCJA, DECYZJA, decyzja.getId(), "Przeniesienie do oczekujących.");
	}

	@Override
	@Transactional
	public void zaakceptujDecyzje(Decyzja decyzja) {
		decyzja.setCzyOczekujaca(false);
		decyzjaDAO.zapisz(decyzja);
		pozycjaDziennikaDAO.zapiszZdarzenie(EDYCJA, DECYZJA, decyzja.getId(), "Akceptacja decyzji.");
	}

	@Override
	public boolean zwiazanaZWyplatami(Decyzja decyzja) {
		// The decision is loaded by id and its id passed to the payment-list check, so the result
		// depends only on the stored decision.
		return skladnikPozycjiDAO.czyDecyzjaZwiazanaZListamiWyplat(decyzjaDAO.znajdzPoId(decyzja.getId()).getId());
	}

	private String ustawAutonumeracjeDecyzji(Decyzja decyzja) {
		// Only Boolean.TRUE switches autonumbering on; null and false both keep
		// decyzja.getNumer().
		if (Boolean.TRUE.equals(decyzja.getNrDecyzjiWl())) {
			Pracownik pracownik = (Pracownik) SecurityUtils.getSubject().getPrincipal();
			return autonumeracjaService.getNumerDecyzji(decyzja, TRUE.getValue(), pracownik, decyzja.getWniosek().getNumer());
		}
		return decyzja.getNumer();
	}

	/**
	 * For a new decision, the previous one it points to is reloaded by id. For an existing
	 * decision, the previous one it already points to is reloaded by id as well.
	 */
	private Decyzja znajdzPoprzedniaDecyzje(Decyzja decyzja) {
		if (decyzja.getId() == null) {
			if (decyzja.getPoprzedniaDecyzja() != null) {
				return decyzjaDAO.znajdzPoId(decyzja.getPoprzedniaDecyzja().getId());
			} else {
				return null;
			}
		} else {
			return decyzja.getPoprzedniaDecyzja() != null ? decyzjaDAO.znajdzPoId(decyzja.getPoprzedniaDecyzja().getId()) : null;
		}
	}

	@Override
	public List<LocalDate> jednaDecyzjaNaMiesiacWalidacja(Decyzja decyzja) {
		List<LocalDate> miesiaceWKtorychNieMoznaJuzPrzyznacDecyzji = new ArrayList<>();
		if (decyzja.getRodzajDecyzji().equals(31)) {
			Osoba osoba = decyzja.getWniosek().getOsoba();
			LocalDate dataOd = LocalDates.from(decyzja.getPrzyznanyOd());
			LocalDate dataDo = LocalDates.from(decyzja.getPrzyznanyDo());
			// Range.closed includes both ends and throws IllegalArgumentException when przyznanyOd
			// is after przyznanyDo.
			Range<LocalDate> zakresNowejDecyzji = Range.closed(dataOd, dataDo);
			Map<LocalDate, WersjaPozycjiHarmonogramu> wersjeDlaOsoby = wersjaPozycjiHarmonogramuService.getAktualneWersjePozycjiHarmonogramowDoWalidacjiDecyzji(osoba);
			for (LocalDate miesiac : wersjeDlaOsoby.keySet()) {
				// A map key counts only when it falls inside the range; with a range from month 4
				// to month 9, keys in months 3 and 5 yield month 5 alone, and only if that
				// version's decision kind is not in the list below.
				if (zakresNowejDecyzji.contains(miesiac)) {
					WersjaPozycjiHarmonogramu w = wersjeDlaOsoby.get(miesiac);
					List<Integer> rodzajeInt = Lists.newArrayList(
							RodzajDecyzji.ODMOWNA.getValue(),
							RodzajDecyzji.UMARZAJACA.getValue());
					if (!rodzajeInt.contains(w.getDecyzja().getRodzajDecyzji())) {
						miesiaceWKtorychNieMoznaJuzPrzyznacDecyzji.add(miesiac);
					}
				}
			}
		}
		return miesiaceWKtorychNieMoznaJuzPrzyznacDecyzji;
	}


	@Override
	public ValidationErrors walidacjaNumeruDecyzji(Decyzja decyzja) {
		ValidationErrors errors = new ValidationErrors();

		// Every decision the DAO returns for this number adds one global error naming the person,
		// the application number and the decision number; an empty result gives empty errors.
		List<Decyzja> decyzjeZTymNumerem = decyzjaDAO.decyzjeZTymNumerem(decyzja.getNumer());

		for (Decyzja d : decyzjeZTymNumerem) {
			String message = "Osoba " + d.getWniosek().getOsoba().getImie() + " " + d.getWniosek().getOsoba().getNazwisko() + " złożyła wniosek o numerze " + d.getWniosek().getNumer() + " na podstawie którego wydano już decyzje o numerze " + d.getNumer() + " Z tego powodu nie można już dodać decyzji o tym numerze.";
			errors.addGlobalError(new SimpleError(message));
		}
		return errors;
	}

	@Override
	@Transactional
	public void edycjaWydrukuDecyzji(Decyzja decyzja, String wydruk, String wyliczenie, Boolean czyWyliczenie) {
		// The texts passed in replace the generated ones, and czyZapisSzabalonDec is set to true
		// before the update and the journal entry.
		decyzja.setCzyWyliczenie(czyWyliczenie);
		decyzja.setTrescDecyzji(wydruk);
		decyzja.setTrescWyliczenia(wyliczenie);
		decyzja.setCzyZapisSzabalonDec(true);
		decyzjaDAO.uaktualnij(decyzja);
		pozycjaDziennikaDAO.zapiszZdarzenie(EDYCJA_TRESCI, DECYZJA, decyzja.getId(), "Zmiana treści decyzji.");
	}

	@Override
	public Map<Integer, String> kategorieOdmowy() {
		// The built-in refusal categories come first; putAll then lets a user category with the
		// same key replace the built-in text. The HashMap keeps no order.
		Map<Integer, String> mapa = Maps.newHashMap();
		mapa.put(5, "Bez znaczenia");
		mapa.put(4, "Dodatek niższy niż 2% emerytury");
		mapa.put(3, "Przekroczenie powierzchni normatywnej");
		mapa.put(1, "Za niskie wydatki (wyl. dodatek mniejszy od zera)");
		mapa.put(2, "Za wysokie dochody");
		mapa.put(99, "Brak danych");

		mapa.putAll(parametrService.kategorieOdmowyUzytkownika());
		return mapa;
	}

	/**
	 * The stored decision text (generated when there is none yet), followed by the calculation
	 * when it is printed under the decision, written to decyzja_<id>.pdf.
	 */
	@Override
	public File wydrukPdf(Decyzja decyzja) {
		String tresc = decyzja.getTrescDecyzji();
		String wyliczenie = decyzja.getTrescWyliczenia();
		// When no text is stored, both texts are regenerated and the stored calculation is not
		// used.
		if (tresc == null) {
			String[] wydruki = wydrukService.generujWydruki(decyzja);
			tresc = wydruki[0];
			wyliczenie = wydruki[1];
		}
		// A null czyWyliczenie counts as false; the calculation is appended straight after the
		// decision text, with nothing in between.
		if (Boolean.TRUE.equals(decyzja.getCzyWyliczenie()) && wyliczenie != null) {
			tresc = tresc + wyliczenie;
		}
		return wydrukiPdfService.wydruk("decyzja_" + decyzja.getId(), tresc);
	}

}
