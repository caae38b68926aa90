/*
 * Stripes action bean that binds a list of letters (pisma) from the request and forwards to the
 * JSP that prints them together, behind Shiro login and pismo:read.
 */
package pl.ixranix.mieszkanie.action.pisma;

import java.util.List;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.Pismo;

@Component
@RequiresAuthentication
public class DrukujWielePismActionBean extends MainActionBean {

  private List<Pismo> pisma;

  @RequiresPermissions("pismo:read")
  public Resolution drukujWiele() {
    return new ForwardResolution("/jsp/pismo/drukujWiele.jsp");
  }

  public List<Pismo> getPisma() {
    return pisma;
  }

  public void setPisma(List<Pismo> pisma) {
    this.pisma = pisma;
  }

}
