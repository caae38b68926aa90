/*
 * Handles the web events for one housing application (Wniosek) held in the inherited wniosek
 * field. These events show, edit, save and delete the application, mark it inactive or active
 * again, update its calculation parameters and open its payment schedule. For the events they
 * list, methods marked @After at the BindingAndValidation stage run before the handler. They drop
 * blank sub-amounts, load the logged-in employee and fill the lookup lists the form draws from.
 * Saving and the active-flag changes go through the inherited wniosekMieszkaniowyService and then
 * redirect to "pokaz", so reloading the result page does not send the change again.
 */
package pl.ixranix.mieszkanie.action.wnioski;

import com.google.common.base.MoreObjects;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.util.List;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.SimpleMessage;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.tag.BeanFirstPopulationStrategy;
import net.sourceforge.stripes.tag.CustomPopulationStrategy;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.harmonogramy.MieszkaniowyHarmonogramWyplatActionBean;
import pl.ixranix.mieszkanie.orm.dao.slownik.TytulPrawnyDAO;
import pl.ixranix.mieszkanie.orm.dao.slownik.ZasobDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.FakturaZaEnergieDAO;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;
import pl.ixranix.mieszkanie.orm.model.slownik.Zasob;
import pl.ixranix.mieszkanie.orm.model.wyplaty.FakturaZaEnergie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PodKwota;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.ObliczonyDochod;

/**
 * Prototype scope gives each lookup a new instance, because the fields below hold state for a
 * single request. RequiresAuthentication makes every event need a logged-in subject.
 * BeanFirstPopulationStrategy makes form tags take values from this bean before request
 * parameters.
 */
@Component
@Scope("prototype")
@RequiresAuthentication
@CustomPopulationStrategy(BeanFirstPopulationStrategy.class)
public class WniosekMieszkaniowyActionBean extends WniosekMieszkaniowyMainActionBean {

	@Autowired
	private ZasobDAO zasobDAO;
	@Autowired
	private TytulPrawnyDAO tytulPrawnyDAO;
	@Autowired
	private FakturaZaEnergieDAO fakturyDAO;
	/**
	 * The four fields below are filled only by the setUp methods for the events those methods
	 * list. For any other event, such as "pokaz" or "zapisz", they stay null.
	 */
	private Pracownik pracownik;
	private List<Zasob> zasoby;
	private List<TytulPrawny> tytulyPrawne;
	private List<FakturaZaEnergie> faktury;

	@HandlesEvent("pokaz")
	public Resolution pokaz() {
		return new ForwardResolution("/jsp/wniosek/widok.jsp");
	}

	public Resolution parametry() {
		return new ForwardResolution("/jsp/wniosek/parametry.jsp");
	}

	/**
	 * "zapisz" is in this list but not in the setUp lists, while "edytuj" is only in those. So
	 * blank rows are removed before a save, but not when the form is first opened.
	 */
	@After(on = { "zapisz","refreshDochod", "refreshSklad", "utracDochod", "utracUzyskany", "usunUtracony", "usunUzyskany",
		"dodajDochodUzyskany", "dodajDochodUtracony", "dodajZaswiadczenieDochodowe",
		"dodajPrzychodEwidencjonowany", "dodajKartePodatkowa", "dodajDochodInny", "usunDochodInny", "usunRyczalt", "obliczRyczalt",
		"obliczDochodZHektara", "przelicz", "podzielPodatek" }, stages = LifecycleStage.BindingAndValidation)
	public void obetnijPodKwoty() {
		// Drops sub-amounts whose value is null or zero and whose description is null or empty. compareTo
		// ignores scale, so 0, 0.00 and 0.000 all count as zero; equals would keep 0.00. An
		// empty amount field binds as null and is treated like zero.
		Predicate<PodKwota> predicate = podkwota -> (podkwota.getWartosc() == null || podkwota.getWartosc().compareTo(BigDecimal.ZERO) == 0)
				&& Strings.isNullOrEmpty(podkwota.getOpis());
		// Removes entries in place from the lists the entity itself holds, so the change is kept
		// with the entity rather than with a copy. For example, a row with amount 0.00 and an
		// empty description is dropped, but a row with amount 0 and the description "x" stays.
		Iterables.removeIf(wniosek.getPodWydatki(), predicate);
		Iterables.removeIf(wniosek.getPodDochody(), predicate);
	}

	@After(on = { "edytuj", "refreshDochod", "refreshSklad", "utracDochod", "utracUzyskany", "usunUtracony", "usunUzyskany",
		"dodajDochodUzyskany", "dodajDochodUtracony", "dodajZaswiadczenieDochodowe",
		"dodajPrzychodEwidencjonowany", "dodajKartePodatkowa", "dodajDochodInny", "usunDochodInny", "usunRyczalt", "obliczRyczalt",
		"obliczDochodZHektara", "przelicz", "podzielPodatek" }, stages = LifecycleStage.BindingAndValidation)
	public void setUpPracownik() {
		// The Shiro principal is cast to Pracownik, so a principal of any other type throws
		// ClassCastException here.
		pracownik = (Pracownik) SecurityUtils.getSubject().getPrincipal();
	}

	@After(on = { "edytuj", "refreshDochod", "refreshSklad", "utracDochod", "utracUzyskany", "usunUtracony", "usunUzyskany",
		"dodajDochodUzyskany", "dodajDochodUtracony", "dodajZaswiadczenieDochodowe",
		"dodajPrzychodEwidencjonowany", "dodajKartePodatkowa", "dodajDochodInny", "usunDochodInny", "usunRyczalt", "obliczRyczalt",
		"obliczDochodZHektara", "przelicz", "podzielPodatek" }, stages = LifecycleStage.BindingAndValidation)
	public void setUpZasoby() {
		// Reloaded on each listed event because every request gets a new instance with empty
		// fields.
		zasoby = zasobDAO.znajdzWszystko();
	}

	@After(on = { "edytuj", "refreshDochod", "refreshSklad", "utracDochod", "utracUzyskany", "usunUtracony", "usunUzyskany",
		"dodajDochodUzyskany", "dodajDochodUtracony", "dodajZaswiadczenieDochodowe",
		"dodajPrzychodEwidencjonowany", "dodajKartePodatkowa", "dodajDochodInny", "usunDochodInny", "usunRyczalt", "obliczRyczalt",
		"obliczDochodZHektara", "przelicz", "podzielPodatek" }, stages = LifecycleStage.BindingAndValidation)
	public void setUpTytulyPrawne() {
		tytulyPrawne = tytulPrawnyDAO.znajdzWszystko();
	}

	@After(on = { "edytuj", "refreshDochod", "refreshSklad", "utracDochod", "utracUzyskany", "usunUtracony", "usunUzyskany",
		"dodajDochodUzyskany", "dodajDochodUtracony", "dodajZaswiadczenieDochodowe",
		"dodajPrzychodEwidencjonowany", "dodajKartePodatkowa", "dodajDochodInny", "usunDochodInny", "usunRyczalt", "obliczRyczalt",
		"obliczDochodZHektara", "przelicz", "podzielPodatek" }, stages = LifecycleStage.BindingAndValidation)
	public void setUpFaktury() {
		faktury = fakturyDAO.znajdzWszystko();
	}

	@HandlesEvent("edytuj")
	public Resolution edycja() {
		wniosek.getPracownik();
		// This is a warning only: editing still goes ahead, and the message only tells the user
		// that restricted-edit mode is on.
		if (wniosek.isOgraniczonaEdycja()) {
			getCtx().getMessages()
				.add(new SimpleMessage(
					"Uwaga! Edytujesz wniosek w trybie ograniczonej edycji - tryb ten uruchamia się gdy wniosek został już użyty do stworzenia decyzji.",
					new Object[0]));
		}
		// Null collections on the entity are replaced with fresh empty ones, so the form and the
		// later save never see null. For example, a new application with no income certificates
		// gets an empty list. The second argument is never null, so firstNonNull does not throw
		// here.
		dochodyUzyskane = MoreObjects.firstNonNull(wniosek.getDochodyUzyskane(), Lists.newArrayList());
		dochodyUtracone = MoreObjects.firstNonNull(wniosek.getDochodyUtracone(), Lists.newArrayList());
		zaswiadczeniaDochodowe = MoreObjects.firstNonNull(wniosek.getZaswiadczeniaDochodowe(), Lists.newArrayList());
		obliczonyDochod = MoreObjects.firstNonNull(wniosek.getObliczonyDochod(), new ObliczonyDochod());
		// The form JSP reads this attribute to decide which tab is open first.
		getContext().getRequest().setAttribute("activeTab", "panel-dane");
		return new ForwardResolution("/jsp/wniosek/formularz.jsp");
	}

	@HandlesEvent("zapisz")
	public Resolution zapisz() {
		// The income collections are bound as separate fields, not through wniosek, so they are
		// passed to the service alongside it.
		wniosekMieszkaniowyService.uaktualnij(wniosek, zaswiadczeniaDochodowe, dochodyUzyskane, dochodyUtracone, obliczonyDochod);
		return new RedirectResolution(WniosekMieszkaniowyActionBean.class, "pokaz").addParameter("wniosek", wniosek.getId());
	}

	@ValidationMethod(on = "usun")
	public void validateUsun() {
		// If any decision refers to this application, the global error stops Stripes from calling
		// usun and sends the user back to the source page.
		if (!wniosek.getDecyzje().isEmpty()) {
			getCtx().getValidationErrors()
				.addGlobalError(new SimpleError("Na podstawie tego wniosku dodano już decyzję na dodatek mieszkaniowy. Przed kontunuowaniem operacji należy usunąć wszystkie powiązane decyzje z tym wnioskiem. "));
		}
	}

	@HandlesEvent("usun")
	public Resolution usun() {
		// The person's id is read before deletion, because the redirect back to that person's list
		// needs it after the entity is gone.
		Integer idOsoby = wniosek.getOsoba().getId();
		wniosekMieszkaniowyService.usun(wniosek);
		return new RedirectResolution(ListaWnioskowMieszkaniowychActionBean.class, "lista").addParameter("osoba", idOsoby);
	}

	@HandlesEvent("harmonogram")
	public Resolution harmonogram() {
		// A forward rather than a redirect, so the same request goes on to the schedule bean with
		// the application id as its "wniosek" parameter.
		return new ForwardResolution(MieszkaniowyHarmonogramWyplatActionBean.class, "harmonogram").addParameter("wniosek", wniosek.getId());
	}

	@HandlesEvent("umorz")
	public Resolution umorz() {
		// This uses the one-argument uaktualnij, which receives only the entity, so here only its
		// active flag has changed.
		wniosek.setAktywny(false);
		wniosekMieszkaniowyService.uaktualnij(wniosek);
		return new RedirectResolution(WniosekMieszkaniowyActionBean.class, "pokaz").addParameter("wniosek", wniosek.getId());
	}

	@HandlesEvent("akceptuj")
	public Resolution akceptuj() {
		wniosek.setAktywny(true);
		wniosekMieszkaniowyService.uaktualnij(wniosek);
		return new RedirectResolution(WniosekMieszkaniowyActionBean.class, "pokaz").addParameter("wniosek", wniosek.getId());
	}

	@HandlesEvent("aktualizuj")
	@RequiresPermissions("wniosek:update")
	public Resolution aktualizujParametry() {
		wniosekMieszkaniowyService.aktualizuj(wniosek);
		getCtx().getMessages().add(new SimpleMessage("Parametry wyliczeniowe zostały zaktualizowane.", new Object[] { "" }));
		// A forward, so the page is built within this request.
		return new ForwardResolution(WniosekMieszkaniowyActionBean.class, "pokaz").addParameter("wniosek", wniosek.getId());
	}

	@Override
	public Wniosek getWniosek() {
		return wniosek;
	}

	/**
	 * Stripes binds the "wniosek" request parameter through this setter; every redirect and
	 * forward in this class passes the application id under that name.
	 */
	@Override
	public void setWniosek(Wniosek wniosek) {
		this.wniosek = wniosek;
	}

	public Pracownik getPracownik() {
		return pracownik;
	}

	public void setPracownik(Pracownik pracownik) {
		this.pracownik = pracownik;
	}

	public List<Zasob> getZasoby() {
		return zasoby;
	}

	public void setZasoby(List<Zasob> zasoby) {
		this.zasoby = zasoby;
	}

	public List<TytulPrawny> getTytulyPrawne() {
		return tytulyPrawne;
	}

	public void setTytulyPrawne(List<TytulPrawny> tytulyPrawne) {
		this.tytulyPrawne = tytulyPrawne;
	}

	public List<FakturaZaEnergie> getFaktury() {
		return faktury;
	}

	public void setFaktury(List<FakturaZaEnergie> faktury) {
		this.faktury = faktury;
	}

	public Wniosek getStaryWniosek() {
		// Always returns null.
		return null;
	}
}
