/*
 * Drives the form that creates a new energy-allowance decision (DecyzjaEnergetyczna) for an
 * application, in two Stripes events. The "nowa" event binds the application, warns about a
 * missing account or an underage applicant, and asks DecyzjaEnergetycznaService for a prefilled
 * decision before showing the form. The "zapisz" event binds the edited decision, runs validate()
 * and then validateZapisz1() only if no errors were added, and hands the decision to the service
 * to store. Both events load the template lists in przygotujSzablony() after binding and
 * validation, and newDecyzja() then replaces the decision-template list with one chosen for the
 * decision.
 */
package pl.ixranix.mieszkanie.action.decyzje;

import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Message;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.SimpleMessage;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;
import net.sourceforge.stripes.validation.ValidationMethod;
import net.sourceforge.stripes.validation.ValidationState;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonDecyzjiDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaEnergetycznaDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.orm.service.decyzje.DecyzjaEnergetycznaService;
import pl.ixranix.mieszkanie.orm.service.szablony.SzablonDecyzjiDEService;
import pl.ixranix.mieszkanie.stripes.ValidationErrorsUtils;
import pl.ixranix.mieszkanie.utils.LocalDates;

@RequiresAuthentication
public class NowaDecyzjaEnergetycznaActionBean extends MainActionBean {

	@Autowired
	private DecyzjaEnergetycznaService decyzjaEnergetycznaService;

	@Autowired
	private SzablonDecyzjiDAO szablonDecyzjiDAO;

	@Autowired
	private DecyzjaEnergetycznaDAO decyzjaEnergetycznaDAO;

	@Autowired
	private SzablonDecyzjiDEService szablonService;

	/**
	 * On "zapisz" the bound decision must carry a creation date and a print template, while the
	 * calculation template is listed but explicitly optional.
	 */
	@ValidateNestedProperties({
		@Validate(on = "zapisz", field = "dataUtworzenia", required = true),
		@Validate(on = "zapisz", field = "szablonDecyzji", required = true),
		@Validate(on = "zapisz", field = "szablonWyliczenia", required = false)
	})
	private DecyzjaEnergetyczna decyzja;

	/**
	 * Required only on "nowa"; validate() still reads this field on "zapisz" for the sex check, so
	 * that event depends on it being bound as well.
	 */
	@Validate(on = "nowa", required = true)
	private WniosekEnergetyczny wniosek;
	private List<SzablonDecyzji> szablonyDecyzji;
	private List<SzablonDecyzji> szablonyWyliczen;

	/**
	 * Runs for both events once binding and validation are done, so the form has both lists to
	 * choose from. An empty list adds only an informational message, not a validation error, so it
	 * does not block the event.
	 */
	@After(on = {"nowa", "zapisz"}, stages = LifecycleStage.BindingAndValidation)
	public void przygotujSzablony() {
		// 2 - szablony decyzji, 3 - szablony wyliczeń
		szablonyDecyzji = szablonDecyzjiDAO.findWszystkieSzablonyLubWyliczenia(SzablonDecyzji.RodzajSzablonu.SZABLON_DE.val());
		szablonyWyliczen = szablonDecyzjiDAO.findWszystkieSzablonyLubWyliczenia(SzablonDecyzji.RodzajSzablonu.WYLICZENIE_DE.val());
		loadSposobyWyplat();

		if (szablonyDecyzji.isEmpty()) {
			getCtx().getMessages().add(new SimpleMessage("Dla tego rodzaju decyzji nie ma żadnego szablonu wydruku.",
					new Object[0]));
		}

		if (szablonyWyliczen.isEmpty()) {
			getCtx().getMessages().add(new SimpleMessage("Dla tego rodzaju decyzji nie ma żadnego szablonu wydruku wyliczenia.",
					new Object[0]));
		}
	}

	/**
	 * If no application was bound but the bound decision has one, the decision's application is
	 * used, so later code reading wniosek sees the same application as the decision.
	 */
	@After(on = "nowa", stages = LifecycleStage.BindingAndValidation)
	public void przygotujDecyzje() {
		if (wniosek == null && decyzja != null && decyzja.getWniosek() != null) {
			wniosek = decyzja.getWniosek();
		}
	}

	/**
	 * Adds only messages, never validation errors, so a missing bank account or an applicant under
	 * 18 gives a warning but still lets the form open.
	 */
	@ValidationMethod(on = "nowa")
	public void validateWniosek() {
		List<Message> wiadomosci = getCtx().getMessages();
		if (wniosek.getOsoba().getKonto() == null) {
			wiadomosci.add(new SimpleMessage(
					"Osoba nie posiada numeru konta. Przy wyborze wypłaty na wnioskodawcę ze sposobem wypłaty przelew lista wypłat nie utworzy się.",
					new Object[0]));
		}
		if (wniosek.getOsoba().getDataUrodzenia() != null) {
			// For someone born exactly 18 years ago today the sum equals today, isAfter is false
			// and no message appears. One day younger gives tomorrow, and the message shows that
			// date.
			LocalDate dataUrodzinPlus18Lat = LocalDates.from(wniosek.getOsoba().getDataUrodzenia()).plusYears(18);
			if (dataUrodzinPlus18Lat.isAfter(LocalDate.now())) {
				wiadomosci.add(new SimpleMessage("Osoba skończy 18 lat dopiero: " + dataUrodzinPlus18Lat,
						new Object[0]));
			}
		}
	}

	/**
	 * Default handler, so a request that names no event also creates a new decision.
	 */
	@DefaultHandler
	@HandlesEvent("nowa")
	@RequiresPermissions("decyzja:create")
	public Resolution newDecyzja() {
		// The service builds the unsaved decision from the application and the employee held in
		// the action context.
		decyzja = decyzjaEnergetycznaService.nowa(wniosek, getCtx().getPracownik());
		// Overwrites the list loaded by przygotujSzablony with templates picked for this decision;
		// szablonyWyliczen keeps the list from the DAO.
		szablonyDecyzji = szablonService.znajdzDlaDecyzji(decyzja);
		getCtx().setAktualnyWnioskodawca(wniosek.getOsoba());
		getCtx().setAktualnyWniosekEnergetycznyId(wniosek.getId());
		return new ForwardResolution("/jsp/decyzjaEnergetyczna/formularz.jsp");
	}

	/**
	 * Priority 0, so it runs before validateZapisz1. The field and global errors added here block
	 * saving, while the date check only adds a message.
	 */
	@ValidationMethod(on = "zapisz", priority = 0)
	public void validate() {
		if (!decyzjaEnergetycznaDAO.findByNumerWalidacja(decyzja.getNumer()).isEmpty()) {
			getCtx().getValidationErrors().add("decyzja.numer", new SimpleError(
					"Istnieje conajmniej jedna decyzja o tym numerze.", new Object[0]));
		}
		// Only a warning: a grant start earlier than the application's entry date is allowed but
		// reported.
		if (decyzja.getPrzyznanyOd() != null && decyzja.getWniosek().getDataWprowadzenia().after(decyzja.getPrzyznanyOd())) {
			getCtx().getMessages().add(new SimpleMessage("Data przyznania decyzji jest wcześniejsza niż data wniosku.",
					new Object[0]));
		}
		// compareTo rather than equals so that scale is ignored: an amount of 0.00 compares to
		// BigDecimal.ZERO with result 0, although equals would be false. The same error goes on
		// both fields so both are marked on the form.
		if (decyzja.getPrzyznanaKwota().compareTo(BigDecimal.ZERO) == 0 && decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.PRZYZNAJACA.getValue())) {
			String message = "Nie można przyznać kwoty równej zero. Należy wydać decyzję odmowną lub zmienić kwotę na wyższą!";
			getCtx().getValidationErrors().add("decyzja.rodzajDecyzji", new SimpleError(message, new Object[0]));
			getCtx().getValidationErrors().add("decyzja.przyznanaKwota", new SimpleError(message, new Object[0]));
		}
		// Start and end dates are mandatory only for granting decisions; other kinds may leave
		// them empty.
		if (decyzja.getPrzyznanyOd() == null && decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.PRZYZNAJACA.getValue())) {
			SimpleError error = new SimpleError("W decyzji przyznającej data przyznany od jest wymagana!", new Object[0]);
			getCtx().getValidationErrors().add("decyzja.przyznanyOd", error);
		}
		if (decyzja.getPrzyznanyDo() == null && decyzja.getRodzajDecyzji().equals(Decyzja.RodzajDecyzji.PRZYZNAJACA.getValue())) {
			SimpleError error = new SimpleError("W decyzji przyznającej data przyznany do jest wymagana!", new Object[0]);
			getCtx().getValidationErrors().add("decyzja.przyznanyDo", error);
		}
		if (decyzja.getSzablonDecyzji() == null) {
			SimpleError error = new SimpleError("Wybierz szablon wydruku", new Object[0]);
			getCtx().getValidationErrors().add("decyzja.szablonDecyzji", error);
		}
		// Checked on the bound application and reported as a global error, not tied to any form
		// field.
		if (wniosek.getOsoba().getPlec() == null) {
			getCtx().getValidationErrors().addGlobalError(new SimpleError("Osoba nie ma zaznaczonej płci.", new Object[0]));
		}
	}

	/**
	 * Runs only when validate() added no errors. The service returns the months already covered by
	 * a planned payment for this person, and each month produces its own global error.
	 */
	@ValidationMethod(on = "zapisz", when = ValidationState.NO_ERRORS, priority = 1)
	public void validateZapisz1() {
		List<LocalDate> miesiąceNaKtóreNieMożnaPrzyznać = decyzjaEnergetycznaService.
				jednaDecyzjaNaMiesiacWalidacja(decyzja);
		if (!miesiąceNaKtóreNieMożnaPrzyznać.isEmpty()) {
			for (LocalDate miesiac : miesiąceNaKtóreNieMożnaPrzyznać) {
				// getMonthValue is not zero-padded, so March appears as "3/" followed by the year.
				String message = "Nie można dodać decyzji na miesiąc ("
						+ miesiac.getMonthValue()
						+ "/" + miesiac.getYear()
						+ ") ponieważ ta osoba ma już zaplanowaną wypłatę na ten miesiąc.";
				getCtx().getValidationErrors().addGlobalError(new SimpleError(message, new Object[0]));
			}
		}
	}

	@HandlesEvent("zapisz")
	@RequiresPermissions("decyzja:create")
	public Resolution saveDecyzja() {
		// The service reports business errors by appending to this list rather than by throwing.
		List<String> bledy = Lists.newArrayList();
		decyzjaEnergetycznaService.zapisz(decyzja, getCtx().getPracownik(), bledy);
		// On success, redirects to the "pokaz" event of DecyzjaEnergetycznaActionBean with the new
		// id, so reloading the result page does not resend the save.
		if (bledy.isEmpty()) {
			return new RedirectResolution(DecyzjaEnergetycznaActionBean.class, "pokaz").
					addParameter("decyzja", decyzja.getId());
		}
		// Otherwise the collected messages become validation errors, and the user returns to the
		// page the request came from.
		getCtx().getValidationErrors().putAll(ValidationErrorsUtils.bledy(bledy));
		return getCtx().getSourcePageResolution();
	}

	//<editor-fold defaultstate="collapsed" desc="gettery i settery">
	public DecyzjaEnergetycznaService getDecyzjaEnergetycznaService() {
		return decyzjaEnergetycznaService;
	}

	public void setDecyzjaEnergetycznaService(DecyzjaEnergetycznaService decyzjaEnergetycznaService) {
		this.decyzjaEnergetycznaService = decyzjaEnergetycznaService;
	}

	public SzablonDecyzjiDAO getSzablonDecyzjiDAO() {
		return szablonDecyzjiDAO;
	}

	public void setSzablonDecyzjiDAO(SzablonDecyzjiDAO szablonDecyzjiDAO) {
		this.szablonDecyzjiDAO = szablonDecyzjiDAO;
	}

	public DecyzjaEnergetyczna getDecyzja() {
		return decyzja;
	}

	public void setDecyzja(DecyzjaEnergetyczna decyzja) {
		this.decyzja = decyzja;
	}

	public WniosekEnergetyczny getWniosek() {
		return wniosek;
	}

	public void setWniosek(WniosekEnergetyczny wniosek) {
		this.wniosek = wniosek;
	}

	public List<SzablonDecyzji> getSzablonyDecyzji() {
		return szablonyDecyzji;
	}

	public void setSzablonyDecyzji(List<SzablonDecyzji> szablonyDecyzji) {
		this.szablonyDecyzji = szablonyDecyzji;
	}

	public List<SzablonDecyzji> getSzablonyWyliczen() {
		return szablonyWyliczen;
	}

	public void setSzablonyWyliczen(List<SzablonDecyzji> szablonyWyliczen) {
		this.szablonyWyliczen = szablonyWyliczen;
	}
//</editor-fold>

}
