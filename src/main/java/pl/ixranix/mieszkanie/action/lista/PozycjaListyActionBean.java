/*
 * Stripes action bean that edits payout list entries, one at a time through pozycjaListy or in
 * bulk through pozycjeListy, with Shiro requiring login and lista:read or lista:update per event.
 * After binding and validation it fills lista from the first bulk entry and miesiace from a
 * constant map for the JSP. Validation methods reject deleting or re-statusing an entry when any
 * of its components has a ponowienie, and reject bulk edits of an approved list or an empty
 * selection. Each handler hands the work to PozycjaListyService and redirects to the entry view or
 * to ListaWyplatActionBean's list view.
 */
package pl.ixranix.mieszkanie.action.lista;

import com.google.common.collect.FluentIterable;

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
import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.orm.service.lista.PozycjaListyService;

/**
 * Action bean edycji pozycji listy.
 *
 */
@RequiresAuthentication
public class PozycjaListyActionBean extends MainActionBean {

  @Autowired
  private PozycjaListyService pozycjaListyService;
  /**
   * Target status bound from the request, shared by the single-entry statusPozycji event and the
   * bulk ustawStatusPozycjomListy event.
   */
  private PozycjaListy.Status status;
  private PozycjaListy pozycjaListy;
  private Lista lista;
  /**
   * Entries picked for the bulk events; the single-entry events work on pozycjaListy instead.
   */
  private List<PozycjaListy> pozycjeListy;
  private Map<Integer, String> miesiace;

  @After(stages = LifecycleStage.BindingAndValidation)
  public void setUpLista() {
    // The null and empty guard keeps single-entry events, which bind no pozycjeListy, from failing
    // here and leaves any lista bound from the request untouched.
    if (pozycjeListy != null && !pozycjeListy.isEmpty()) {
      // Only the first entry decides the list: binding entries p1 (in list 5) and p2 sets lista to
      // list 5, replacing a lista bound from the request.
      this.lista = FluentIterable.from(pozycjeListy).first().get().getLista();
    }
  }

  @After(stages = LifecycleStage.BindingAndValidation)
  public void setUpMiesiace() {
    // The constant map is assigned as is, not copied.
    this.miesiace = Constants.MIESIACE;
  }

  @HandlesEvent("pokaz")
  @RequiresPermissions("lista:read")
  public Resolution pokaz() {
    return new ForwardResolution("/jsp/lista/pozycjaListy.jsp");
  }

  @HandlesEvent("uaktualnij")
  @RequiresPermissions("lista:update")
  public Resolution uaktualnij() {
    pozycjaListyService.uaktualnij(pozycjaListy);
    // Redirecting with the entry id instead of forwarding means a browser refresh reloads the view
    // rather than resending the update.
    return new RedirectResolution(PozycjaListyActionBean.class, "pokaz").addParameter("pozycjaListy", pozycjaListy.getId());
  }

  @ValidationMethod(on = "usun")
  public void validateUsun() {
    // One global error is added per component that has a ponowienie, so two such components give
    // the message twice; any error keeps Stripes from running the usun handler.
    for (SkladnikPozycji sk : pozycjaListy.getSkladniki()) {
      if (sk.getPonowienieSkladnika() != null) {
        getCtx().getValidationErrors().addGlobalError(new SimpleError("Jeden ze składników pozycji listy posiada ponowienie składnika dlatego nie można już usunąć tej pozycji listy."));
      }
    }
  }

  @HandlesEvent("usun")
  @RequiresPermissions("lista:update")
  public Resolution usun() {
    // The list id is read before the delete so the redirect back to the list view does not depend
    // on the entry after the service has removed it.
    final Integer idListy = pozycjaListy.getLista().getId();
    pozycjaListyService.usun(pozycjaListy);
    return new RedirectResolution(ListaWyplatActionBean.class, "pokaz").addParameter("lista", idListy);
  }

  @ValidationMethod(on = "ustawStatusPozycjomListy")
  public void validateUstawStatusWieluPozycjom() {
    if (lista.getZatwierdzono()) {
      getCtx().getValidationErrors().addGlobalError(new SimpleError("Lista jest zatwierdzona. Nie można już jej zmieniać."));
    }
    // nothing checked binds no list at all
    if (pozycjeListy == null || pozycjeListy.isEmpty()) {
      getCtx().getValidationErrors().addGlobalError(new SimpleError("Brak pozycji do zmiany. Zaznacz jakieś pozycje listy."));
    }
  }

  @HandlesEvent("ustawStatusPozycjomListy")
  @RequiresPermissions("lista:update")
  public Resolution ustawStatusPozycjomListy() {
    // The service receives the request's error collection to record problems with individual
    // entries; the handler then redirects to the view of lista.
    pozycjaListyService.ustawStatusWieluPozycjom(pozycjeListy, status, getCtx().getValidationErrors());
    return new RedirectResolution(ListaWyplatActionBean.class, "pokaz").addParameter("lista", lista.getId());
  }

  @ValidationMethod(on = "usunWielePozycji")
  public void validateUsuwanieWielu() {
    if (lista.getZatwierdzono()) {
      getCtx().getValidationErrors().addGlobalError(new SimpleError("Lista jest zatwierdzona. Nie można już jej zmieniać."));
    }
    // nothing checked binds no list at all
    if (pozycjeListy == null || pozycjeListy.isEmpty()) {
      getCtx().getValidationErrors().addGlobalError(new SimpleError("Brak pozycji do zmiany. Zaznacz jakieś pozycje listy."));
    }
  }

  @HandlesEvent("usunWielePozycji")
  @RequiresPermissions("lista:update")
  public Resolution usunWielePozycji() {
    pozycjaListyService.usunWielePozycji(pozycjeListy, getCtx().getValidationErrors());
    return new RedirectResolution(ListaWyplatActionBean.class, "pokaz").addParameter("lista", lista.getId());
  }

  @ValidationMethod(on = "statusPozycji")
  public void validateZmianaStatusu() {
    // Same rule as for usun: a single component with a ponowienie blocks the status change, with
    // one error per such component.
    for (SkladnikPozycji sk : pozycjaListy.getSkladniki()) {
      if (sk.getPonowienieSkladnika() != null) {
        getCtx().getValidationErrors().addGlobalError(new SimpleError("Jeden ze składników pozycji listy posiada ponowienie składnika dlatego nie można już zmieniać jej statusu."));
      }
    }
  }

  @HandlesEvent("statusPozycji")
  @RequiresPermissions("lista:update")
  public Resolution status() {
    pozycjaListyService.zmienStatusPozycji(pozycjaListy, status);
    return new RedirectResolution(PozycjaListyActionBean.class, "pokaz").addParameter("pozycjaListy", pozycjaListy.getId());
  }

  @HandlesEvent("aktualizujPozycje")
  @RequiresPermissions("lista:update")
  public Resolution aktualizuj() {
    pozycjaListyService.uaktualnijDanePozycjiListy(pozycjaListy, getCtx().getValidationErrors());
    // When the service recorded errors, the view is forwarded rather than redirected, so the
    // errors and the submitted entry data stay in this request for the JSP to show.
    if (!getCtx().getValidationErrors().isEmpty()) {
      return pokaz();
    }
    return new RedirectResolution(PozycjaListyActionBean.class, "pokaz").addParameter("pozycjaListy", pozycjaListy.getId());
  }

  public PozycjaListy getPozycjaListy() {
    return pozycjaListy;
  }

  public void setPozycjaListy(PozycjaListy pozycjaListy) {
    this.pozycjaListy = pozycjaListy;
  }

  public PozycjaListy.Status getStatus() {
    return status;
  }

  public void setStatus(PozycjaListy.Status status) {
    this.status = status;
  }

  public List<PozycjaListy> getPozycjeListy() {
    return pozycjeListy;
  }

  public void setPozycjeListy(List<PozycjaListy> pozycjeListy) {
    this.pozycjeListy = pozycjeListy;
  }

  public Lista getLista() {
    return lista;
  }

  public void setLista(Lista lista) {
    this.lista = lista;
  }

  public Map<Integer, String> getMiesiace() {
    return miesiace;
  }

  public void setMiesiace(Map<Integer, String> miesiace) {
    this.miesiace = miesiace;
  }
}
