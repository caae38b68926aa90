/*
 * Prepares and saves a new letter template. On "nowy", Stripes binds rodzajPisma and the @After
 * hook loads the types of letter for that rodzaj. nowy then takes a template that the import
 * action put in the request, or asks the service for a fresh one. "zapisz" persists the bound
 * template and redirects to its view page, so a refresh repeats the view rather than the save.
 */
package pl.ixranix.mieszkanie.action.szablony.pisma;

import java.util.Map;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;
import pl.ixranix.mieszkanie.orm.service.pisma.PismaService;
import pl.ixranix.mieszkanie.orm.service.szablony.SzablonyPismService;

@RequiresAuthentication
public class NowySzablonPismaActionBean extends MainActionBean {

  @Autowired
  private SzablonyPismService szablonyPismService;
  @Autowired
  private PismaService pismaService;

  private SzablonPisma szablon;
  private SzablonPisma.RodzajPisma rodzajPisma;
  private Map<SzablonPisma.TypPisma, String> typyPism;

  /**
   * This runs only for "nowy", after binding, so rodzajPisma already holds the request parameter.
   * On "zapisz" typyPism stays unset.
   */
  @After(stages = LifecycleStage.BindingAndValidation, on = "nowy")
  public void setUpTypyPism() {
    typyPism = pismaService.mapaTypowPismDlaRodzaju(rodzajPisma);
  }

  @HandlesEvent("nowy")
  public Resolution nowy() {
    // The attribute is present only when the request was forwarded from the import action. A plain
    // request has none and gets a new template of rodzajPisma.
    SzablonPisma zRequesta = (SzablonPisma) getContext().getRequest().getAttribute("szablonPisma");
    if (zRequesta != null) {
      szablon = zRequesta;
    } else {
      szablon = szablonyPismService.nowy(rodzajPisma);
    }
    return new ForwardResolution("/jsp/szablony/pisma/szablon.jsp");
  }

  @HandlesEvent("zapisz")
  public Resolution zapisz() {
    szablonyPismService.zapisz(szablon);
    // The id is read after the service call, so the redirect uses the value the template holds
    // once it is saved.
    return new RedirectResolution(SzablonPismaActionBean.class, "pokaz").addParameter("szablon", szablon.getId());
  }

  public SzablonPisma getSzablon() {
    return szablon;
  }

  public void setSzablon(SzablonPisma szablon) {
    this.szablon = szablon;
  }

  public SzablonPisma.RodzajPisma getRodzajPisma() {
    return rodzajPisma;
  }

  public void setRodzajPisma(SzablonPisma.RodzajPisma rodzajPisma) {
    this.rodzajPisma = rodzajPisma;
  }

  public Map<SzablonPisma.TypPisma, String> getTypyPism() {
    return typyPism;
  }

  public void setTypyPism(Map<SzablonPisma.TypPisma, String> typyPism) {
    this.typyPism = typyPism;
  }

}
