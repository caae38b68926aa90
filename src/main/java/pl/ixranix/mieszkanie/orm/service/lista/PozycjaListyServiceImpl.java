/*
 * Changes payment-list positions through the DAOs, and each successful change is recorded as a
 * journal event via pozycjaDziennikaDAO. Deleting a position first detaches and saves each of its
 * components, then removes the position, journals the removal and asks the component DAO to remove
 * duplicated components. Bulk status change and bulk deletion skip any position that has a
 * component with a renewal, adding one global error per skipped position and carrying on with the
 * rest. uaktualnijDanePozycjiListy copies person, manager and administrator data into the
 * position, choosing the source by the list's wyplataDla and sposobRealizacji, and saves only if
 * errors is empty. nowa builds a position and rejects it by adding an error and throwing.
 */
package pl.ixranix.mieszkanie.orm.service.lista;

import com.google.common.collect.Maps;

import java.time.LocalDate;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.sourceforge.stripes.validation.LocalizableError;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.ValidationErrors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean;
import pl.ixranix.mieszkanie.dane.ParametrConstants;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.PozycjaListyDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.SkladnikPozycjiDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.ZarzadcaAdministrator;
import pl.ixranix.mieszkanie.orm.model.adres.Adres;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametr;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.service.StripesLinkCreator;
import pl.ixranix.mieszkanie.utils.LocalDates;
import pl.ixranix.mieszkanie.utils.exception.CreatePozycjaListyException;

@Service
@Transactional
public class PozycjaListyServiceImpl implements PozycjaListyService {

	@Autowired
	private PozycjaListyDAO pozycjaListyDAO;

	@Autowired
	private PozycjaDziennikaDAO pozycjaDziennikaDAO;

	@Autowired
	private SkladnikPozycjiDAO skladnikPozycjiDAO;

	@Autowired
	private ParametrDAO parametrDAO;

	@Autowired
	private StripesLinkCreator stripesLinkCreator;

	@Override
	public void uaktualnij(PozycjaListy pozycjaListy) {
		// The position is saved first, then an EDYCJA event is journaled under its id; the same
		// text covers status changes.
		pozycjaListyDAO.uaktualnij(pozycjaListy);
		pozycjaDziennikaDAO.zapiszZdarzenie(
			PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.POZYCJA_LISTY, pozycjaListy.getId(), "Edycja pozycji listy / zmiana statusu.");
	}

	@Override
	public void usun(PozycjaListy pozycjaListy) {
		// Components are detached and saved one by one before the position is deleted, so no
		// component still refers to the deleted position.
		for (SkladnikPozycji skladnik : pozycjaListy.getSkladniki()) {
			skladnik.setPozycjaListy(null);
			skladnikPozycjiDAO.uaktualnij(skladnik);
		}
		pozycjaListyDAO.usun(pozycjaListy);
		// The id and list number for the journal text are read from the in-memory object after the
		// DAO delete.
		pozycjaDziennikaDAO.zapiszZdarzenie(
			PozycjaDziennika.Operacja.USUNIECIE, PozycjaDziennika.Obiekt.POZYCJA_LISTY, pozycjaListy.getId(), "Usunięcie pozycji listy z listy "
			+ pozycjaListy.getLista().getNumer());
		// Takes no argument, so the cleanup is not limited to this position's components.
		skladnikPozycjiDAO.usunZdublowaneSkladniki();
	}

	@Override
	public void ustawStatusWieluPozycjom(List<PozycjaListy> pozycjeListy, PozycjaListy.Status status, ValidationErrors errors) {
		for (PozycjaListy pozycjaListy : pozycjeListy) {
			// One component with a non-null renewal is enough to block the whole position.
			// Example: with three positions where only the second has such a component, the first
			// and third are updated and journaled, and the second gets one global error.
			boolean czyMozna = true;
			for (SkladnikPozycji skladnik : pozycjaListy.getSkladniki()) {
				if (skladnik.getPonowienieSkladnika() != null) {
					czyMozna = false;
				}
			}
			if (czyMozna) {
				// Status is written by id through the DAO, mapped from the enum to its stored
				// value by STATUSY, and not through the entity's setter.
				pozycjaListyDAO.setStatusPozycji(pozycjaListy.getId(), PozycjaListy.STATUSY.get(status));
				pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZMIANA_PARAMETROW, PozycjaDziennika.Obiekt.POZYCJA_LISTY, pozycjaListy.getId(), "status: " + status.toString());
			} else {
				// The message names the position id and the person's stored name so the user can
				// find the skipped row.
				String message = "Pozycja listy o id: " + pozycjaListy.getId() + " u osoby "
					+ pozycjaListy.getOsobaImie() + " " + pozycjaListy.getOsobaNazwisko() + " posiada składnik posiadający ponowienie składnika. Zmiana statusu tej pozycji została zignorowana.";
				errors.addGlobalError(new SimpleError(message));
			}
		}
	}

	@Override
	public void usunWielePozycji(List<PozycjaListy> pozycjeListy, ValidationErrors errors) {
		for (PozycjaListy pozycjaListy : pozycjeListy) {
			boolean czyMozna = true;
			for (SkladnikPozycji skladnik : pozycjaListy.getSkladniki()) {
				if (skladnik.getPonowienieSkladnika() != null) {
					czyMozna = false;
				}
			}
			if (czyMozna) {
				// Same detach-then-delete order as usun, applied only to positions that passed the
				// renewal check.
				for (SkladnikPozycji skladnik : pozycjaListy.getSkladniki()) {
					skladnik.setPozycjaListy(null);
					skladnikPozycjiDAO.uaktualnij(skladnik);
				}
				pozycjaListyDAO.usun(pozycjaListy);
				pozycjaDziennikaDAO.zapiszZdarzenie(
					PozycjaDziennika.Operacja.USUNIECIE, PozycjaDziennika.Obiekt.POZYCJA_LISTY, pozycjaListy.getId(), "Usunięcie poprzez usuwanie wielu pozycji listy.");
				// Duplicate cleanup runs once for each deleted position, inside the loop.
				skladnikPozycjiDAO.usunZdublowaneSkladniki();

			} else {
				String message = "Pozycja listy o id: " + pozycjaListy.getId() + " u osoby "
					+ pozycjaListy.getOsobaImie() + " " + pozycjaListy.getOsobaNazwisko() + " posiada składnik posiadający ponowienie składnika. Polecenie usunięcia tej pozycji zostało zignorowane.";
				errors.addGlobalError(new SimpleError(message));
			}
		}
	}

	@Override
	public void zmienStatusPozycji(PozycjaListy pozycja, PozycjaListy.Status status) {
		// Unlike uaktualnij and the bulk methods, this saves through zapisz and writes no journal
		// event.
		pozycja.setStatus(PozycjaListy.STATUSY.get(status));
		pozycjaListyDAO.zapisz(pozycja);
	}

	@Override
	public void uaktualnijDanePozycjiListy(PozycjaListy pozycjaListy, ValidationErrors errors) {
		// The person's current name, ID number, number, PESEL and sub-account overwrite the values
		// stored on the position.
		Lista lista = pozycjaListy.getLista();
		pozycjaListy.setOsobaImie(pozycjaListy.getOsoba().getImie());
		pozycjaListy.setOsobaNazwisko(pozycjaListy.getOsoba().getNazwisko());
		pozycjaListy.setOsobaNrDowodu(pozycjaListy.getOsoba().getNrDowodu());
		pozycjaListy.setOsobaNumer(pozycjaListy.getOsoba().getNumer());
		pozycjaListy.setOsobaPesel(pozycjaListy.getOsoba().getPesel());
		pozycjaListy.setNrSubkonta(pozycjaListy.getOsoba().getSubkonto());
		// For wyplataDla 1 the Upow fields come from the person. The address is copied into a new
		// Adres only when present, so an older address on the position is kept, while the name and
		// ID number are overwritten even with null.
		if (pozycjaListy.getLista().getWyplataDla().equals(1)) {
			if (pozycjaListy.getOsoba().getUpowAdres() != null) {
				pozycjaListy.setUpowAdres(new Adres(pozycjaListy.getOsoba().getUpowAdres()));
			}
			pozycjaListy.setUpowImie(pozycjaListy.getOsoba().getUpowImie());
			pozycjaListy.setUpowNazwisko(pozycjaListy.getOsoba().getUpowNazwisko());
			pozycjaListy.setUpowNrDowodu(pozycjaListy.getOsoba().getUpowNrDowodu());
		}

		// With sposobRealizacji 37 and wyplataDla 1 the person's own account is required. A
		// missing account adds an error with the person's id (spaces removed) and surname, which
		// later blocks the save.
		if (pozycjaListy.getLista().getSposobRealizacji().equals(37)
			&& pozycjaListy.getLista().getWyplataDla().equals(1)) {
			if (pozycjaListy.getOsoba().getKonto() == null) {
				errors.addGlobalError(new LocalizableError("error.lista.osoba.konto", pozycjaListy.getOsoba().getId().toString().replace(" ", ""), pozycjaListy.getOsoba().getNazwisko()));
			} else {
				pozycjaListy.setNrKonta(pozycjaListy.getOsoba().getKonto().getNumer());
			}
		}
		// The prepaid-card flag starts from the person; in the wyplataDla 0 branch the chosen
		// administrator or manager overwrites it.
		pozycjaListy.setKartaPrzedplacona(pozycjaListy.getOsoba().getKartaPrzedplacona());
		if (pozycjaListy.getLista().getWyplataDla().equals(0)) {
			// Without a manager on the person, only an error is added and no manager data is
			// copied.
			if (pozycjaListy.getOsoba().getZarzadca() == null) {
				errors.addGlobalError(new LocalizableError("error.lista.zarzadcaBrak", pozycjaListy.getOsoba().getId().toString().replace(" ", ""), pozycjaListy.getOsoba().getNazwisko()));
			} else {
				// The list's manager, if set, supplies the name and address; zarz is reused below
				// as the fallback source.
				Zarzadca zarz = lista.getZarzadca();
				if (zarz != null) {
					pozycjaListy.setZarzadcaNazwa(zarz.getNazwa());
					pozycjaListy.setAdresZarzadca(new Adres(zarz.getAdres()));
				}

				// The person's administrator wins when the list has no manager or the managers
				// match. Otherwise the position's own administrator is kept. Failing both, the
				// list's manager is used, or the person's manager when the list has none.
				if (pozycjaListy.getOsoba().getZarzadcaAdministrator() != null && (pozycjaListy.getLista().getZarzadca() == null
					|| (pozycjaListy.getLista().getZarzadca() != null && pozycjaListy.getZarzadca().getId().equals(pozycjaListy.getOsoba().getZarzadcaAdministrator().getZarzadca().getId())))) {
					// The match compares the position's own manager id with the manager of the
					// person's administrator. Example: position manager 5 and administrator under
					// manager 5 copy the person's administrator; administrator under manager 7
					// falls through to the next branch.
					pozycjaListy.setZarzadcaAdministrator(pozycjaListy.getOsoba().getZarzadcaAdministrator());
					pozycjaListy.setZarzadcaAdminNazwa(pozycjaListy.getOsoba().getZarzadcaAdministrator().getTytul());
					if (pozycjaListy.getOsoba().getZarzadcaAdministrator().getUpowAdres() != null) {
						pozycjaListy.setUpowAdres(new Adres(pozycjaListy.getOsoba().getZarzadcaAdministrator().getUpowAdres()));
					}
					pozycjaListy.setUpowImie(pozycjaListy.getOsoba().getZarzadcaAdministrator().getUpowImie());
					pozycjaListy.setUpowNazwisko(pozycjaListy.getOsoba().getZarzadcaAdministrator().getUpowNazwisko());
					pozycjaListy.setUpowNrDowodu(pozycjaListy.getOsoba().getZarzadcaAdministrator().getUpowNrDowodu());

					// A person with a sub-account skips the account check and keeps whatever
					// nrKonta the position already has.
					if (pozycjaListy.getLista().getSposobRealizacji().equals(37) && pozycjaListy.getOsoba().getSubkonto() == null) {
						if (pozycjaListy.getOsoba().getZarzadcaAdministrator().getKonto() == null) {
							errors.addGlobalError(new LocalizableError("error.lista.zarzadcaAdmin.konto",
								pozycjaListy.getOsoba().getZarzadcaAdministrator().getId(), pozycjaListy.getOsoba().getZarzadcaAdministrator().getTytul()));
						} else {
							pozycjaListy.setNrKonta(pozycjaListy.getOsoba().getZarzadcaAdministrator().getKonto().getNumer());
						}
					}
					pozycjaListy.setKartaPrzedplacona(pozycjaListy.getOsoba().getZarzadcaAdministrator().getKartaPrzedplacona());

				} else if (pozycjaListy.getZarzadcaAdministrator() != null) {
					// The administrator already on the position is kept, and only its title, Upow
					// data, account and card flag are refreshed.
					ZarzadcaAdministrator zarzadmin = pozycjaListy.getZarzadcaAdministrator();
					pozycjaListy.setZarzadcaAdminNazwa(zarzadmin.getTytul());
					if (zarzadmin.getUpowAdres() != null) {
						pozycjaListy.setUpowAdres(new Adres(zarzadmin.getUpowAdres()));
					}
					pozycjaListy.setUpowImie(zarzadmin.getUpowImie());
					pozycjaListy.setUpowNazwisko(zarzadmin.getUpowNazwisko());
					pozycjaListy.setUpowNrDowodu(zarzadmin.getUpowNrDowodu());

					if (pozycjaListy.getLista().getSposobRealizacji().equals(37) && pozycjaListy.getOsoba().getSubkonto() == null) {
						if (zarzadmin.getKonto() == null) {
							errors.addGlobalError(new LocalizableError("error.lista.zarzadcaAdmin.konto",
								zarzadmin.getId().toString().replace(" ", ""), zarzadmin.getTytul()));
						} else {
							pozycjaListy.setNrKonta(zarzadmin.getKonto().getNumer());
						}
					}
					pozycjaListy.setKartaPrzedplacona(zarzadmin.getKartaPrzedplacona());
				} else {
					// Falls back to the person's manager, which is non-null here because the outer
					// check passed.
					if (zarz == null) {
						zarz = pozycjaListy.getOsoba().getZarzadca();
					}
					// Unlike the administrator branches, the Upow name and ID number are copied
					// only together with the address, so without an address the position's
					// existing Upow fields stay unchanged.
					if (zarz.getUpowAdres() != null) {
						pozycjaListy.setUpowAdres(new Adres(zarz.getUpowAdres()));
						pozycjaListy.setUpowImie(zarz.getUpowImie());
						pozycjaListy.setUpowNazwisko(zarz.getUpowNazwisko());
						pozycjaListy.setUpowNrDowodu(zarz.getUpowNrDowodu());
					}
					if (pozycjaListy.getLista().getSposobRealizacji().equals(37) && pozycjaListy.getOsoba().getSubkonto() == null) {
						if (zarz.getKonto() == null) {
							errors.addGlobalError(new LocalizableError("error.lista.zarzadca.konto", zarz.getId(), zarz.getNazwa()));
						} else {
							pozycjaListy.setNrKonta(zarz.getKonto().getNumer());
						}
					}
					pozycjaListy.setKartaPrzedplacona(zarz.getKartaPrzedplacona());
				}
			}
		}
		// Saves and journals only when errors holds nothing at all, including errors the caller
		// added before this call; otherwise no explicit update or journal entry is made.
		if (errors.isEmpty()) {
			pozycjaListyDAO.uaktualnij(pozycjaListy);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.POZYCJA_LISTY, pozycjaListy.getId(), "");
		}
	}

	@Override
	public PozycjaListy nowa(Wniosek wniosek, Lista lista, Collection<SkladnikPozycji> skladnikiPoz, ValidationErrors errors) throws CreatePozycjaListyException {
		// The parameter is looked up by its code for today's date; any non-zero value, positive or
		// negative, turns on automatic realisation of cash lists for the constructor.
		Parametr czyRealizowacPozycjeWszystkichTypowList = parametrDAO.findByKodSingle(ParametrConstants.CZY_REALIZOWAC_AUTOM_GOTOWKOWE_LISTY, LocalDates.toDate(LocalDate.now()));
		boolean czyRealizowacAutomatycznieGotowkoweListy = czyRealizowacPozycjeWszystkichTypowList.getWartosc().signum() != 0;
		PozycjaListy nowa = new PozycjaListy(wniosek, lista, skladnikiPoz, errors, czyRealizowacAutomatycznieGotowkoweListy);

		// The link to the applicant's page is built before the checks so that the missing-account
		// message can embed it.
		Map<String, String> parametry = Maps.newHashMap();
		parametry.put("wnioskodawca", nowa.getOsoba().getId().toString());
		String osobaLink = stripesLinkCreator.link(WnioskodawcaActionBean.class, "pokaz", parametry, nowa.getOsobaImie() + " " + nowa.getOsobaNazwisko());
		// The checks run in order, and the first failure adds one error and throws, so this method
		// adds at most one error; the constructor may already have added others.
		if (lista.getSposobRealizacji().equals(37)) {
			//sprawdzenie czy nowa osoba posiada podany numer konta
			if (lista.getWyplataDla().equals(1) && nowa.getOsoba().getKonto() == null) {
				String message = "Brak numer konta u osoby: " + osobaLink;
				errors.addGlobalError(new SimpleError(message));
				throw new CreatePozycjaListyException();
			}
		}
		// wyplataDla 2 is rejected whatever the other data is.
		if (lista.getWyplataDla().equals(2)) {
			errors.addGlobalError(new LocalizableError("error.lista.nieDlaDostawcy"));
			throw new CreatePozycjaListyException();
		}
		if (lista.getWyplataDla().equals(0) && nowa.getOsoba().getZarzadca() == null) {
			Osoba osoba = wniosek.getOsoba();
			// The message parameters come from the application's person, while the check itself
			// uses the new position's person.
			Object[] params = {osoba.getId(), osoba.getNazwisko(), osoba.getImie()};
			errors.addGlobalError(new LocalizableError("error.lista.zarzadcaBrak", params));
			throw new CreatePozycjaListyException();
		}
		// No DAO call here saves the new position; only the built object is returned.
		return nowa;
	}

}
