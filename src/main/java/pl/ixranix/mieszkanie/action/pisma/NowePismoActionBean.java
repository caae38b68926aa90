/*
 * Stripes action bean for creating a letter (pismo) for a person over two requests. The nowe event
 * has PismaService build a letter from the context's worker and the bound osoba and forwards to
 * the form. The zapisz event checks that a template was chosen, saves the bound letter through the
 * service and redirects to PismoActionBean's view of it. After binding and validation, every event
 * loads all templates and the letter-type map for the form, and nowe also loads the person's
 * housing and energy applications.
 */
package pl.ixranix.mieszkanie.action.pisma;

import java.util.List;
import java.util.Map;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonPismaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekEnergetycznyDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Pismo;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.orm.service.pisma.PismaService;

/**
 * Akcje dodawania nowego pisma.
 *
 */
@RequiresAuthentication
public class NowePismoActionBean extends MainActionBean {

  @Autowired
  private PismaService pismaService;
  @Autowired
  private SzablonPismaDAO szablonPismaDAO;
  @Autowired
  private WniosekDAO wniosekDAO;
  @Autowired
  private WniosekEnergetycznyDAO wniosekEnergetycznyDAO;
  /**
   * The person the letter concerns; nowe and its two application loaders read it without a null
   * check, so it must be bound for that event.
   */
  private Osoba osoba;
  private Pismo pismo;
  private List<SzablonPisma> szablonyPism;
  private Map<SzablonPisma.TypPisma, String> typyPism;
  private List<Wniosek> wnioskiMieszkaniowe;
  private List<WniosekEnergetyczny> wnioskiEnergetyczne;

  @After(stages = LifecycleStage.BindingAndValidation)
  public void setUpSzablonyPism() {
    szablonyPism = szablonPismaDAO.znajdzWszystko();
  }

  @After(stages = LifecycleStage.BindingAndValidation)
  public void setUpTypyPism() {
    typyPism = pismaService.mapaTypówPismDlaWnioskodawcy();
  }

  /**
   * Limited to nowe, so zapisz does not query applications; an unbound osoba fails at getId()
   * here.
   */
  @After(on = "nowe", stages = LifecycleStage.BindingAndValidation)
  public void setUpWnioskiMieszkaniowe() {
    wnioskiMieszkaniowe = wniosekDAO.znajdzDlaWnioskodawcy(osoba.getId());
  }

  @After(on = "nowe", stages = LifecycleStage.BindingAndValidation)
  public void setUpWnioskiEnergetyczne() {
    // Unlike the housing lookup, this DAO takes the whole Osoba rather than its id.
    wnioskiEnergetyczne = wniosekEnergetycznyDAO.znajdzDlaWnioskodawcy(osoba);
  }

  @HandlesEvent("nowe")
  @RequiresPermissions("pismo:create")
  public Resolution nowe() {
    // The worker comes from the request context and the person from the request parameters.
    pismo = pismaService.nowe(getCtx().getPracownik(), osoba);
    return new ForwardResolution("/jsp/pismo/formularz.jsp");
  }

  @ValidationMethod(on = "zapisz")
  public void validateZapis() {
    if (pismo.getSzablonPisma() == null) {
      // The error is keyed to the pismo.szablonPisma field so the form can show it by the template
      // choice, and it keeps zapisz from running.
      getCtx().getValidationErrors().add("pismo.szablonPisma", new SimpleError("Wybierz szablon pisma!"));
    }
  }

  @HandlesEvent("zapisz")
  @RequiresPermissions("pismo:save")
  public Resolution zapisz() {
    pismaService.zapisz(pismo);
    // The redirect carries the id pismo holds after the save, so refreshing the view does not
    // submit the letter again.
    return new RedirectResolution(PismoActionBean.class, "pokaz").addParameter("pismo", pismo.getId());
  }

  public Osoba getOsoba() {
    return osoba;
  }

  public void setOsoba(Osoba osoba) {
    this.osoba = osoba;
  }

  public Pismo getPismo() {
    return pismo;
  }

  public void setPismo(Pismo pismo) {
    this.pismo = pismo;
  }

  public List<SzablonPisma> getSzablonyPism() {
    return szablonyPism;
  }

  public void setSzablonyPism(List<SzablonPisma> szablonyPism) {
    this.szablonyPism = szablonyPism;
  }

  public List<Wniosek> getWnioskiMieszkaniowe() {
    return wnioskiMieszkaniowe;
  }

  public void setWnioskiMieszkaniowe(List<Wniosek> wnioskiMieszkaniowe) {
    this.wnioskiMieszkaniowe = wnioskiMieszkaniowe;
  }

  public List<WniosekEnergetyczny> getWnioskiEnergetyczne() {
    return wnioskiEnergetyczne;
  }

  public void setWnioskiEnergetyczne(List<WniosekEnergetyczny> wnioskiEnergetyczne) {
    this.wnioskiEnergetyczne = wnioskiEnergetyczne;
  }

  public Map<SzablonPisma.TypPisma, String> getTypyPism() {
    return typyPism;
  }

  public void setTypyPism(Map<SzablonPisma.TypPisma, String> typyPism) {
    this.typyPism = typyPism;
  }
}
