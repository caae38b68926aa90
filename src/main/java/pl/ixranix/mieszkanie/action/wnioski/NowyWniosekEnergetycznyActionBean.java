/*
 * Drives the creation of an energy-allowance application in two requests. On nowy, a hook that
 * runs after binding and validation builds a fresh WniosekEnergetyczny for the chosen person. It
 * picks default housing decisions, loads the person's invoices, dates the application today and
 * requests an automatic number. newWniosek then shows the form. On zapisz, the posted form is
 * bound into wniosek, validated and saved, and the browser is redirected to the view of the saved
 * application.
 */
package pl.ixranix.mieszkanie.action.wnioski;

import com.google.common.collect.FluentIterable;

import java.time.LocalDate;
import java.util.List;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.SimpleMessage;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.OsobaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Autonumeracja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.FakturaZaEnergie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.orm.service.AutonumeracjaService;
import pl.ixranix.mieszkanie.orm.service.WniosekEnergetycznyService;
import pl.ixranix.mieszkanie.utils.LocalDates;

@Component
@Scope("prototype")
@RequiresAuthentication
public class NowyWniosekEnergetycznyActionBean extends MainActionBean {

	@Autowired
	private DecyzjaDAO decyzjaDAO;

	@Autowired
	private AutonumeracjaService autonumeracjaService;

	@Autowired
	private OsobaDAO osobaDAO;

	@Autowired
	private WniosekEnergetycznyService wniosekEnergetycznyService;

	@ValidateNestedProperties({
			// These rules apply only to zapisz, so the pre-filled object built for nowy is never
			// rejected.
			@Validate(field = "liczbaOsob", required = true, on = {"zapisz"}),
			@Validate(field = "dataWprowadzenia", required = true, on = {"zapisz"}),
			@Validate(field = "numer", required = true, on = {"zapisz"})
	})
	private WniosekEnergetyczny wniosek;

	private Pracownik pracownik;

	private Osoba osoba;

	private List<Decyzja> decyzjeMieszkaniowe;

	private List<Decyzja> decyzjeMieszkaniowe31Dni;

	private List<FakturaZaEnergie> faktury;

	/**
	 * Runs only for nowy, after the person is bound and before the handler, so newWniosek always
	 * gets a filled wniosek and pracownik. On zapisz this hook does not run, and wniosek comes
	 * from the form alone.
	 */
	@After(on = "nowy", stages = LifecycleStage.BindingAndValidation)
	public void loadDanePotrzebneDlaNowegoWniosku() {
		wniosek = new WniosekEnergetyczny();
		pracownik = getCtx().getPracownik();
		wniosek.setOsoba(osoba);
		// Both decision queries take today's date; the second one asks for decisions valid today
		// plus 31 days.
		decyzjeMieszkaniowe = decyzjaDAO.znajdzAktualneDecyzjeDoDodatkuEnergetycznego(osoba, LocalDates.toDate(LocalDate.now()));
		decyzjeMieszkaniowe31Dni = decyzjaDAO.znajdzAktualneDecyzjeDoDodatkuEnergetycznegoPlus31Dni(osoba, LocalDates.toDate(LocalDate.now()));
		faktury = osobaDAO.znajdzFakturyDlaOsoby(osoba);
		// A person with no invoices only gets a warning message; the form still opens.
		if (faktury.isEmpty()) {
			getCtx().getMessages().add(new SimpleMessage("Osoba nie posiada żadnej faktury, dodaj ją aby przechowywać informację o numerze umowy z dostawcą energii konieczną do poprawnego przyznania dodatku energetycznego."));
		}
		// The first decision valid within 31 days becomes the main decision, and the first one
		// valid today becomes the second one. Either is null when its list is empty.
		wniosek.setDecyzja(FluentIterable.from(decyzjeMieszkaniowe31Dni).first().orNull());
		wniosek.setDrugaDecyzjaDM(FluentIterable.from(decyzjeMieszkaniowe).first().orNull());
		wniosek.setDataWprowadzenia(LocalDates.toDate(LocalDate.now()));
		// The flag is set before getNumerWniosku is called, and that call is passed the partly
		// filled wniosek.
		wniosek.setNrWnioskuWl(autonumeracjaService.czyWlacznonaAutonumeracja(Autonumeracja.Typ.WNIOSEK_ENERGETYCZNY));
		wniosek.setNumer(autonumeracjaService.getNumerWniosku(wniosek, Autonumeracja.WstawiajWzor.TRUE, pracownik));
	}

	@DefaultHandler
	@HandlesEvent("nowy")
	@RequiresPermissions("wniosek:create")
	public Resolution newWniosek() {
		// Stores the person as the current applicant in the context. Pracownik and osoba are set
		// again on the wniosek, which the hook already built.
		getCtx().setAktualnyWnioskodawca(osoba);
		wniosek.setPracownik(pracownik);
		wniosek.setOsoba(osoba);
		return new ForwardResolution("/jsp/wniosekEnergetyczny/formularz.jsp");
	}

	@HandlesEvent("zapisz")
	@RequiresPermissions("wniosek:save")
	public Resolution saveWniosek() {
		// Saves first and reads the id afterwards, so the redirect carries the id the saved
		// wniosek holds. Redirecting means a browser refresh repeats the GET to pokaz, not the
		// save.
		wniosekEnergetycznyService.saveWniosek(wniosek);
		return new RedirectResolution(WniosekEnergetycznyActionBean.class, "pokaz").addParameter("wniosek", wniosek.getId());
	}

	public WniosekEnergetyczny getWniosek() {
		return wniosek;
	}

	public void setWniosek(WniosekEnergetyczny wniosek) {
		this.wniosek = wniosek;
	}

	public Pracownik getPracownik() {
		return pracownik;
	}

	public void setPracownik(Pracownik pracownik) {
		this.pracownik = pracownik;
	}

	public Osoba getOsoba() {
		return osoba;
	}

	public void setOsoba(Osoba osoba) {
		this.osoba = osoba;
	}

	public List<Decyzja> getDecyzjeMieszkaniowe() {
		return decyzjeMieszkaniowe;
	}

	public void setDecyzjeMieszkaniowe(List<Decyzja> decyzjeMieszkaniowe) {
		this.decyzjeMieszkaniowe = decyzjeMieszkaniowe;
	}

	public List<Decyzja> getDecyzjeMieszkaniowe31Dni() {
		return decyzjeMieszkaniowe31Dni;
	}

	public void setDecyzjeMieszkaniowe31Dni(List<Decyzja> decyzjeMieszkaniowe31Dni) {
		this.decyzjeMieszkaniowe31Dni = decyzjeMieszkaniowe31Dni;
	}

	public List<FakturaZaEnergie> getFaktury() {
		return faktury;
	}

	public void setFaktury(List<FakturaZaEnergie> faktury) {
		this.faktury = faktury;
	}
}
