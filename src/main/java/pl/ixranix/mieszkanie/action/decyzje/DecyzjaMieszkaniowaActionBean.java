/*
 * Handles the pokaz, edytuj, zapisz, usun, zaakceptuj and zawies events for a single housing
 * decision (Decyzja), and leaves persistence and state changes to DecyzjaMieszkaniowaService. The
 * decision is bound from the "decyzja" request parameter. After that, setUpWniosek copies its
 * application for the pages, and on edytuj setUpSzablony loads the template choices. Saving passes
 * two ordered validation methods: the FTL template check runs first, then the payout-link and
 * zero-amount rules, which run only while no errors exist. Deletion is refused by validation while
 * the decision is tied to payout lists or energy applications, and each state-changing event ends
 * with a redirect.
 */
package pl.ixranix.mieszkanie.action.decyzje;

import com.google.common.collect.Sets;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.NoResultException;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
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
import org.springframework.orm.ObjectOptimisticLockingFailureException;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.action.wnioski.WniosekMieszkaniowyActionBean;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.SkladnikPozycjiDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.service.ParametrService;
import pl.ixranix.mieszkanie.orm.service.decyzje.DecyzjaMieszkaniowaService;
import pl.ixranix.mieszkanie.orm.service.szablony.SzablonDecyzjiDMService;

@RequiresAuthentication
public class DecyzjaMieszkaniowaActionBean extends MainActionBean {
	@Autowired
	private DecyzjaMieszkaniowaService decyzjaMieszkaniowaService;
	@Autowired
	private SkladnikPozycjiDAO skladnikPozycjiDAO;
	@Autowired
	private SzablonDecyzjiDMService szablonDecyzjiService;
	@Autowired
	private ParametrService parametrService;
	
	/**
	 * Required for every event that acts on an existing decision. On "zapisz" the decision is
	 * bound, but only its two template references are required.
	 */
	@Validate(required = true, on = {"pokaz", "edytuj", "usun", "zaakceptuj", "zawies"})
	@ValidateNestedProperties({
		@Validate(field = "szablonDecyzji", required = true, on = "zapisz"),
		@Validate(field = "szablonWyliczenia", required = true, on = "zapisz"),
	})
	private Decyzja decyzja;
	
	private Wniosek wniosek;
	
	/**
	 * Choices for the two template drop-downs. They are filled only when the form will be shown:
	 * on "edytuj" and after a failed "zapisz".
	 */
	private List<SzablonDecyzji> szablonyDecyzji;
	private List<SzablonDecyzji> szablonyWyliczen;
	
	/**
	 * Runs after binding and validation on "edytuj" only, so the lists are built for the decision
	 * as bound from the request.
	 */
	@After(stages = LifecycleStage.BindingAndValidation, on = "edytuj")
	public void setUpSzablony() {
		szablonyDecyzji = szablonDecyzjiService.znajdzDlaDecyzji(decyzja);
		szablonyWyliczen = szablonDecyzjiService.znajdzDlaWyliczenia(decyzja);
	}
	
	/**
	 * Runs after binding and validation for every event and exposes the decision's application as
	 * a separate property for the pages.
	 */
	@After(stages = LifecycleStage.BindingAndValidation)
	public void setUpWniosek() {
		wniosek = decyzja.getWniosek();
	}
	
	/**
	 * The map from kategorieOdmowy, keyed by integer code, exposed to the pages.
	 */
	public Map<Integer, String> powodyOdmowy() {
		return decyzjaMieszkaniowaService.kategorieOdmowy();
	}
	
	@HandlesEvent("edytuj")
	public Resolution edycja() {
		// A decision already used on a payout list can still be edited, but the flag switches the
		// form into restricted edit mode and the user is warned.
		if (skladnikPozycjiDAO.czyDecyzjaZwiazanaZListamiWyplat(decyzja.getId())) {
			decyzja.setCzyOkrojonaEdycjaDecyzji(true);
			getCtx().getMessages().add(new SimpleMessage("Uwaga! Edytujesz decyzję w trybie ograniczonej edycji, ponieważ decyzja jest już związana z listą wypłat.")); 
		}
		return new ForwardResolution("/jsp/decyzja/formularz.jsp");
	}
	
	@HandlesEvent("pokaz")
	public Resolution pokaz() {
		return new ForwardResolution("/jsp/decyzja/widok.jsp");
	}
	
	/**
	 * Priority 0 makes this run before validateZapisz, so any error added here keeps that method
	 * from running.
	 */
	@ValidationMethod(on = "zapisz", priority = 0)
    public void walidujSzablonyFTL() {
        // A template counts as FreeMarker when its name contains ".ftl". For example,
        // "decyzja.ftl" sets szablonDec and "decyzja.odt" does not.
        boolean szablonDec = decyzja.getSzablonDecyzji().getNazwa().contains(".ftl");
        boolean szablonWyl = decyzja.getSzablonWyliczenia().getNazwa().contains(".ftl");
        
        if (szablonDec || szablonWyl) {
            try {
                // Only the lookup's exception matters here and the returned directory is
                // discarded. A NoResultException for today's date is taken to mean no FTL
                // directory is configured.
                parametrService.katalogFtli(LocalDate.now());
            } catch (NoResultException e) {
                // Each selected FTL template gets its own field error. If only the calculation
                // template is FTL, only decyzja.szablonWyliczenia is marked.
                if (szablonDec) {
                    getCtx().getValidationErrors().add("decyzja.szablonDecyzji", new SimpleError("Wybrano szablon ftl, lecz nie ustawiono katalogu ftl."));
                }
                if (szablonWyl) {
                    getCtx().getValidationErrors().add("decyzja.szablonWyliczenia", new SimpleError("Wybrano szablon ftl, lecz nie ustawiono katalogu ftl."));
                }
            }
        }
        
        // Any validation error sends the form back to the user, and setUpSzablony does not run for
        // "zapisz", so the template lists are reloaded here.
        if (!getCtx().getValidationErrors().isEmpty()) {
            szablonyDecyzji = szablonDecyzjiService.znajdzDlaDecyzji(decyzja);
            szablonyWyliczen = szablonDecyzjiService.znajdzDlaWyliczenia(decyzja);
        }
    }
	
	@ValidationMethod(on = "zapisz", priority = 1, when = ValidationState.NO_ERRORS)
	public void validateZapisz() {
		// The flags are reset to full edit with template saving before the payout check, so a
		// value bound from the request cannot carry over.
		decyzja.setCzyOkrojonaEdycjaDecyzji(false);
		decyzja.setCzyZapisSzabalonDec(true);
		if (decyzjaMieszkaniowaService.zwiazanaZWyplatami(decyzja)) {
			String message = "Nie można już w pełni edytować decyzji. Składniki tej decyzji zostały już ujęte na liście wypłat, oznacza to że aby zmienić decyzję należy wydać nową zmieniającą decyzję do tej decyzji.";
			getCtx().getMessages().add(new SimpleMessage(message)); 
			// For a decision already linked to payouts, the save switches to restricted edit and
			// template changes are not saved. The user gets an explanation as a message, not as an
			// error.
			decyzja.setCzyOkrojonaEdycjaDecyzji(true);
			decyzja.setCzyZapisSzabalonDec(false);
		} 
		// A zero granted amount is rejected only for PRZYZNAJACA, ZMIENIAJACA and WZNAWIAJACA
		// decisions. Any other kind, such as the ODMOWNA, WSTRZYMUJĄCA and UMARZAJĄCA ones named
		// in the message, may carry 0.00.
		if (decyzja.getPrzyznanaKwota().equals(0.00)) {
			Set<Integer> przyznajace = Sets.newHashSet(Decyzja.RodzajDecyzji.PRZYZNAJACA.getValue(), Decyzja.RodzajDecyzji.ZMIENIAJACA.getValue(), Decyzja.RodzajDecyzji.WZNAWIAJACA.getValue());
			if (przyznajace.contains(decyzja.getRodzajDecyzji())) {
				getCtx().getValidationErrors().addGlobalError(new SimpleError("Nie można wydać decyzji na kwotę 0.00 zł przy rodzaju decyzji innym niż: ODMOWNA, WSTRZYMUJĄCA, UMARZAJĄCA"));
			}
			
		}
	}
	
	@HandlesEvent("zapisz")
	@RequiresPermissions("decyzja:update")
	public Resolution zapisz() {
		// A concurrent save of the same decision is reported to the user as a message, which
		// survives the redirect, instead of propagating. The redirect to the view happens in both cases.
		try {
			decyzjaMieszkaniowaService.uaktualnij(decyzja);
		}catch (ObjectOptimisticLockingFailureException e) {
			getCtx().getMessages().add(new SimpleMessage("Wystąpił błąd przy próbie jednoczesnego zapisu dwóch decyzji. Proszę spróbować jeszcze raz!"));
		}
		return new RedirectResolution(DecyzjaMieszkaniowaActionBean.class, "pokaz").addParameter("decyzja", decyzja.getId());
	}
	
	@ValidationMethod(on = "usun")
	public void validateDelete() {
		if (skladnikPozycjiDAO.czyDecyzjaZwiazanaZListamiWyplat(decyzja.getId())) {
			getCtx().getValidationErrors().addGlobalError(new SimpleError("Decyzja powiązana jest z listą wypłat. Przed kontynuowaniem operacji należy usunąc pozycje listy, których wypłata wynika z tej decyzji."));  
		}
		if (!decyzja.getWnioskiEnergetyczne().isEmpty()) {
			getCtx().getValidationErrors().addGlobalError(new SimpleError("Decyzja powiązana jest z wnioskiem na dodatek energetyczny. Przed kontynuowaniem operacji należy usunąć wszystkie powiażania z wnioskami energetycznymi."));  
		}
	}
	
	@HandlesEvent("usun")
	@RequiresPermissions("decyzja:delete")
	public Resolution usun() {
		// The application id is read before deletion because the redirect goes back to the view of
		// the application the removed decision belonged to.
		Integer idWniosku = decyzja.getWniosek().getId();
		decyzjaMieszkaniowaService.usun(decyzja);
		return new RedirectResolution(WniosekMieszkaniowyActionBean.class, "pokaz").addParameter("wniosek", idWniosku);
	}
	
	@HandlesEvent("zaakceptuj")
	@RequiresPermissions("decyzja:update")
	public Resolution akceptuj() {
		// Redirects to the decision view after zaakceptujDecyzje; "zawies" below follows the same
		// pattern after przeniesDoOczekujacych.
		decyzjaMieszkaniowaService.zaakceptujDecyzje(decyzja);
		return new RedirectResolution(DecyzjaMieszkaniowaActionBean.class, "pokaz").addParameter("decyzja", decyzja.getId());
	}
	
	@HandlesEvent("zawies")
	@RequiresPermissions("decyzja:update")
	public Resolution doOczekujacych() {
		decyzjaMieszkaniowaService.przeniesDoOczekujacych(decyzja);
		return new RedirectResolution(DecyzjaMieszkaniowaActionBean.class, "pokaz").addParameter("decyzja", decyzja.getId());
	}
	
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
}
