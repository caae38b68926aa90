/*
 * Shows, edits, saves and deletes one letter template, and adds or removes its FTL blocks. Stripes
 * binds szablon, and blok where given, from the request. After binding, every event fills typyPism
 * from the template's rodzaj. Changing actions redirect to "pokaz" with the template id, or to the
 * list after deletion. The two block actions also need the szablonWydruku:update permission and
 * flash this bean across the redirect.
 */
package pl.ixranix.mieszkanie.action.szablony.pisma;

import java.util.Map;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.SimpleMessage;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.wyplaty.BlokFtl;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;
import pl.ixranix.mieszkanie.orm.service.pisma.PismaService;
import pl.ixranix.mieszkanie.orm.service.szablony.SzablonyPismService;

@RequiresAuthentication
public class SzablonPismaActionBean extends MainActionBean {

  @Autowired
  private SzablonyPismService szablonyPismService;
  @Autowired
  private PismaService pismaService;

  private SzablonPisma szablon;
  private BlokFtl blok;

  private Map<SzablonPisma.TypPisma, String> typyPism;

  /**
   * With no event filter this runs for every event, so szablon must already be bound here. Its
   * rodzaj picks which types of letter the page offers.
   */
  @After(stages = LifecycleStage.BindingAndValidation)
  public void setUpTypyPism() {
    typyPism = pismaService.mapaTypowPismDlaRodzaju(szablon.getRodzaj());
  }

  @HandlesEvent("pokaz")
  public Resolution pokaz() {
    return new ForwardResolution("/jsp/szablony/pisma/szablon.jsp");
  }

  @HandlesEvent("zapisz")
  public Resolution zapisz() {
    szablonyPismService.zapisz(szablon);
    return new RedirectResolution(SzablonPismaActionBean.class, "pokaz").addParameter("szablon", szablon.getId());
  }

  /**
   * edytuj forwards to the same JSP as pokaz with no extra work.
   */
  @HandlesEvent("edytuj")
  public Resolution edytuj() {
    return pokaz();
  }

  @ValidationMethod(on = "usun")
  public void validate() {
  }

  @HandlesEvent("usun")
  public Resolution usun() {
    // After deletion there is no template left to show, so the redirect goes to the list instead
    // of pokaz.
    szablonyPismService.usuń(szablon);
    return new RedirectResolution(ListaSzablonowPismActionBean.class, "lista");
  }

  @RequiresPermissions(value = "szablonWydruku:update")
  public Resolution dodajBlokFtl() {
    szablonyPismService.dodajBlokFtl(szablon);
    getContext().getMessages().add(new SimpleMessage("dodano blok ftl"));
    // flash(this) carries this bean and its message into the next request, so the redirected page
    // can show "dodano blok ftl".
    return new RedirectResolution(SzablonPismaActionBean.class, "pokaz").addParameter("szablon", szablon.getId()).flash(this);
  }

  @RequiresPermissions(value = "szablonWydruku:update")
  public Resolution usunBlokFtl() {
    // blok is bound from the request alongside szablon, and the service receives both to remove
    // the block from that template.
    szablonyPismService.usunBlokFtl(szablon, blok);
    return new RedirectResolution(SzablonPismaActionBean.class, "pokaz").addParameter("szablon", szablon.getId()).flash(this);
  }

  public SzablonPisma getSzablon() {
    return szablon;
  }

  public void setSzablon(SzablonPisma szablon) {
    this.szablon = szablon;
  }

  public Map<SzablonPisma.TypPisma, String> getTypyPism() {
    return typyPism;
  }

  public void setTypyPism(Map<SzablonPisma.TypPisma, String> typyPism) {
    this.typyPism = typyPism;
  }

  public BlokFtl getBlok() {
    return blok;
  }

  public void setBlok(BlokFtl blok) {
    this.blok = blok;
  }
}
