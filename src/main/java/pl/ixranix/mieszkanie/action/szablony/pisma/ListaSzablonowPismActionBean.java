/*
 * Loads every letter template and forwards to the list page that renders them. Only authenticated
 * users reach it.
 */
package pl.ixranix.mieszkanie.action.szablony.pisma;

import java.util.List;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;
import pl.ixranix.mieszkanie.orm.service.szablony.SzablonyPismService;

@RequiresAuthentication
public class ListaSzablonowPismActionBean extends MainActionBean {

  @Autowired
  private SzablonyPismService szablonyPismService;

  private List<SzablonPisma> szablony;

  @HandlesEvent("lista")
  public Resolution lista() {
    // The list is fetched again on each "lista" event and kept only in this bean, where the JSP
    // reads it through getSzablony.
    szablony = szablonyPismService.wszystkie();
    return new ForwardResolution("/jsp/szablony/pisma/lista.jsp");
  }

  public List<SzablonPisma> getSzablony() {
    return szablony;
  }

  public void setSzablony(List<SzablonPisma> szablony) {
    this.szablony = szablony;
  }

}
