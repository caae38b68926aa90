/*
 * Drives the form that creates a new housing-allowance decision (Decyzja) for an application. The
 * "nowa" event adds warnings about the application, then asks DecyzjaMieszkaniowaService for a
 * prefilled decision and SzablonDecyzjiDMService for the decision and calculation template lists
 * shown on formularz.jsp. The "zapisz" event runs walidujSzablonyFTL() first, runs walidujZapis()
 * only when no error exists yet, and then saves. Whenever validation or saving fails, the template
 * lists are reloaded so the redisplayed form can offer them again.
 */
package pl.ixranix.mieszkanie.action.decyzje;

import com.google.common.collect.Sets;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.NoResultException;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Message;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.SimpleMessage;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;
import net.sourceforge.stripes.validation.ValidationMethod;
import net.sourceforge.stripes.validation.ValidationState;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.ObjectOptimisticLockingFailureException;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.service.ParametrService;
import pl.ixranix.mieszkanie.orm.service.decyzje.DecyzjaMieszkaniowaService;
import pl.ixranix.mieszkanie.orm.service.szablony.SzablonDecyzjiDMService;
import pl.ixranix.mieszkanie.utils.LocalDates;

@RequiresAuthentication
public class NowaDecyzjaMieszkaniowaActionBean extends MainActionBean {

	@Autowired
	private DecyzjaMieszkaniowaService decyzjaMieszkaniowaService;

	@Autowired
	private SzablonDecyzjiDMService szablonDecyzjiService;

	@Autowired
	private ParametrService parametrService;

	/**
	 * On "zapisz" both a decision template and a calculation template must be chosen;
	 * walidujSzablonyFTL relies on this when it reads their names.
	 */
	@ValidateNestedProperties({
		@Validate(field = "szablonDecyzji", required = true, on = "zapisz"),
		@Validate(field = "szablonWyliczenia", required = true, on = "zapisz")
	})
	private Decyzja decyzja;

	/**
	 * Required on every event, including "zapisz".
	 */
	@Validate(required = true)
	private Wniosek wniosek;

	private List<SzablonDecyzji> szablonyDecyzji;
	private List<SzablonDecyzji> szablonyWyliczen;

	/**
	 * Returns refusal categories keyed by id, fetched from the service on each call.
	 */
	public Map<Integer, String> powodyOdmowy() {
		return decyzjaMieszkaniowaService.kategorieOdmowy();
	}

	/**
	 * Adds only messages, so an expired tenancy, a missing account, a missing manager or an
	 * underage applicant gives a warning without stopping the form.
	 */
	@ValidationMethod(on = "nowa")
	public void validateWniosek() {
		List<Message> wiadomosci = getCtx().getMessages();
		// The tenancy end date is compared with today converted to a Date; an earlier end date
		// triggers the message.
		if (wniosek.getDataKoncaNajmu() != null && wniosek.getDataKoncaNajmu().before(LocalDates.toDate(LocalDate.now()))) {
			wiadomosci.add(new SimpleMessage("Data końca najmu jest wcześniejsza niż dzisiejsza data.", new Object[0]));
		}
		if (wniosek.getOsoba().getKonto() == null) {
			wiadomosci.add(new SimpleMessage(
					"Osoba nie posiada numeru konta. Przy wyborze wypłaty na wnioskodawcę ze sposobem wypłaty przelew lista wypłat nie utworzy się.", new Object[0]));
		}
		if (wniosek.getOsoba().getZarzadca() == null) {
			wiadomosci.add(new SimpleMessage("Osoba nie posiada zarządcy.", new Object[0]));
		}
		if (wniosek.getOsoba().getDataUrodzenia() != null) {
			LocalDate dataUrodzinPlus18Lat = LocalDates.from(wniosek.getOsoba().getDataUrodzenia()).plusYears(18L);
			if (dataUrodzinPlus18Lat.isAfter(LocalDate.now())) {
				wiadomosci.add(new SimpleMessage("Osoba skończy 18 lat dopiero: " + dataUrodzinPlus18Lat, new Object[0]));
			}
		}
	}

	@HandlesEvent("nowa")
	@RequiresPermissions("decyzja:create")
	public Resolution nowa() {
		decyzja = decyzjaMieszkaniowaService.nowa(wniosek);
		szablonyDecyzji = szablonDecyzjiService.znajdzDlaDecyzji(decyzja);
		szablonyWyliczen = szablonDecyzjiService.znajdzDlaWyliczenia(decyzja);
		return new ForwardResolution("/jsp/decyzja/formularz.jsp");
	}

	@ValidationMethod(on = "zapisz", priority = 0)
	public void walidujSzablonyFTL() {
		// A name containing ".ftl" anywhere, such as "wzor.ftl", counts as an ftl template.
		boolean szablonDec = decyzja.getSzablonDecyzji().getNazwa().contains(".ftl");
		boolean szablonWyl = decyzja.getSzablonWyliczenia().getNazwa().contains(".ftl");
		if (szablonDec || szablonWyl) {
			try {
				// Only whether the lookup succeeds matters here. A NoResultException marks each
				// chosen ftl template field with an error, and no error is added when neither
				// template is ftl.
				parametrService.katalogFtli(LocalDate.now());
			} catch (NoResultException e) {
				if (szablonDec) {
					getCtx().getValidationErrors().add("decyzja.szablonDecyzji",
							new SimpleError("Wybrano szablon ftl, lecz nie ustawiono katalogu ftl.", new Object[0]));
				}
				if (szablonWyl) {
					getCtx().getValidationErrors().add("decyzja.szablonWyliczenia",
							new SimpleError("Wybrano szablon ftl, lecz nie ustawiono katalogu ftl.", new Object[0]));
				}
			}
		}
		// Reloads the lists whenever any error exists, including required-field errors from the
		// annotations, because the form will be shown again.
		if (!getCtx().getValidationErrors().isEmpty()) {
			szablonyDecyzji = szablonDecyzjiService.znajdzDlaDecyzji(decyzja);
			szablonyWyliczen = szablonDecyzjiService.znajdzDlaWyliczenia(decyzja);
		}
	}

	/**
	 * Runs after walidujSzablonyFTL, and only if no errors exist so far.
	 */
	@ValidationMethod(on = "zapisz", priority = 1, when = ValidationState.NO_ERRORS)
	public void walidujZapis() {
		List<LocalDate> miesiace = decyzjaMieszkaniowaService.jednaDecyzjaNaMiesiacWalidacja(decyzja);
		if (!miesiace.isEmpty()) {
			for (LocalDate miesiac : miesiace) {
				String message = "Nie można dodać decyzji na miesiąc ("
						+ miesiac.getMonthValue()
						+ "/" + miesiac.getYear()
						+ ") ponieważ ta osoba ma już zaplanowaną wypłatę na ten miesiąc.";
				getCtx().getValidationErrors().addGlobalError(new SimpleError(message, new Object[0]));
			}
		}
		// equals against a boxed Double 0.0, so this matches only when the amount is a Double
		// exactly equal to zero. In that case granting, changing and resuming decisions are
		// rejected.
		if (decyzja.getPrzyznanaKwota().equals(0d)) {
			Set<Integer> przyznajace = Sets.newHashSet(
					Decyzja.RodzajDecyzji.PRZYZNAJACA.getValue(),
					Decyzja.RodzajDecyzji.ZMIENIAJACA.getValue(),
					Decyzja.RodzajDecyzji.WZNAWIAJACA.getValue());
			if (przyznajace.contains(decyzja.getRodzajDecyzji())) {
				getCtx().getValidationErrors().addGlobalError(new SimpleError("Nie można wydać decyzji na kwotę 0.00 zł przy rodzaju decyzji innym niż: ODMOWNA, WSTRZYMUJĄCA, UMARZAJĄCA", new Object[0]));
			}
		}
		// Decision-number errors from the service are merged into the same error map, so they also
		// trigger the list reload below.
		getCtx().getValidationErrors().putAll(decyzjaMieszkaniowaService.walidacjaNumeruDecyzji(decyzja));
		if (!getCtx().getValidationErrors().isEmpty()) {
			szablonyDecyzji = szablonDecyzjiService.znajdzDlaDecyzji(decyzja);
			szablonyWyliczen = szablonDecyzjiService.znajdzDlaWyliczenia(decyzja);
		}
	}

	@HandlesEvent("zapisz")
	@RequiresPermissions("decyzja:create")
	public Resolution zapisz() {
		try {
			decyzjaMieszkaniowaService.zapisz(decyzja);
		} catch (ObjectOptimisticLockingFailureException e) {
			getCtx().getValidationErrors().addGlobalError(new SimpleError(
					"Wystąpił błąd przy próbie jednoczesnego zapisu decyzji.", new Object[0]));
			// The rolled-back save may have given the decision an id; the form is shown again as new.
			decyzja.setId(null);
			szablonyDecyzji = szablonDecyzjiService.znajdzDlaDecyzji(decyzja);
			szablonyWyliczen = szablonDecyzjiService.znajdzDlaWyliczenia(decyzja);
			// Forwards straight to the form rather than to the source page, with the lists
			// reloaded above.
			return new ForwardResolution("/jsp/decyzja/formularz.jsp");
		}
		// After a successful save, redirects to the "pokaz" event of DecyzjaMieszkaniowaActionBean
		// with the saved id.
		return new RedirectResolution(DecyzjaMieszkaniowaActionBean.class, "pokaz").
				addParameter("decyzja", decyzja.getId());
	}

	//<editor-fold defaultstate="collapsed" desc="gettery i settery">
	public Decyzja getDecyzja() {
		return decyzja;
	}

	public void setDecyzja(Decyzja decyzja) {
		this.decyzja = decyzja;
	}

	public Wniosek getWniosek() {
		return wniosek;
	}

	public void setWniosek(Wniosek wniosek) {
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
