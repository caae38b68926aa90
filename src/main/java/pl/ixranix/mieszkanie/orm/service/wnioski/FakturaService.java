package pl.ixranix.mieszkanie.orm.service.wnioski;

import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Obiekt.FAKTURA;
import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Operacja.EDYCJA;
import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Operacja.USUNIECIE;
import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Operacja.ZAPIS;

import java.time.LocalDate;
import java.util.List;

import org.apache.shiro.SecurityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.FakturaZaEnergieDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.wyplaty.FakturaZaEnergie;
import pl.ixranix.mieszkanie.utils.LocalDates;

/**
 * Energy invoices of an applicant: listing, a new unsaved invoice, save, update and delete, each
 * change written to the event log.
 */
@Service("fakturaService")
@Transactional
public class FakturaService {

	@Autowired
	private FakturaZaEnergieDAO fakturaZaEnergieDAO;
	@Autowired
	private PozycjaDziennikaDAO pozycjaDziennikaDAO;

	/**
	 * The person's invoices, newest validity date first.
	 */
	public List<FakturaZaEnergie> lista(Osoba osoba) {
		return fakturaZaEnergieDAO.znajdzDlaOsoby(osoba);
	}

	/**
	 * An unsaved invoice of the person, valid from today, entered by the logged-in employee.
	 */
	public FakturaZaEnergie nowa(Osoba osoba) {
		FakturaZaEnergie faktura = new FakturaZaEnergie();
		faktura.setOsoba(osoba);
		faktura.setWaznyOd(LocalDates.toDate(LocalDate.now()));
		faktura.setPracownik(zalogowanyPracownik());
		return faktura;
	}

	public void zapisz(FakturaZaEnergie faktura) {
		if (faktura.getPracownik() == null) {
			faktura.setPracownik(zalogowanyPracownik());
		}
		fakturaZaEnergieDAO.zapisz(faktura);
		pozycjaDziennikaDAO.zapiszZdarzenie(ZAPIS, FAKTURA, faktura.getId(), "");
	}

	/**
	 * The employee who made the change becomes the invoice's employee, as when it was entered.
	 */
	public void uaktualnij(FakturaZaEnergie faktura) {
		faktura.setPracownik(zalogowanyPracownik());
		fakturaZaEnergieDAO.uaktualnij(faktura);
		pozycjaDziennikaDAO.zapiszZdarzenie(EDYCJA, FAKTURA, faktura.getId(), "");
	}

	/**
	 * The caller checks first that no energy application uses the invoice. The log entry is
	 * written before the delete, while id and number are at hand.
	 */
	public void usuń(FakturaZaEnergie faktura) {
		pozycjaDziennikaDAO.zapiszZdarzenie(USUNIECIE, FAKTURA, faktura.getId(), faktura.getNumer());
		fakturaZaEnergieDAO.usun(faktura);
	}

	private Pracownik zalogowanyPracownik() {
		return (Pracownik) SecurityUtils.getSubject().getPrincipal();
	}
}
