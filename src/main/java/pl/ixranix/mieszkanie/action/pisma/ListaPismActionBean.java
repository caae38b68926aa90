/*
 * Stripes action bean that lists one person's letters: the lista event passes the bound osoba to
 * PismoDAO.findDlaWnioskodawcy and forwards the result to the list JSP, behind Shiro login and
 * pismo:read.
 */
package pl.ixranix.mieszkanie.action.pisma;

import java.util.List;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.PismoDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Pismo;

/**
 * Akcje dotyczące listy pism.
 *
 */
@RequiresAuthentication
public class ListaPismActionBean extends MainActionBean {

  @Autowired
  private PismoDAO pismoDAO;
  private Osoba osoba;
  private List<Pismo> pisma;

  @HandlesEvent("lista")
  @RequiresPermissions("pismo:read")
  public Resolution lista() {
    // pisma is filled here from the DAO, replacing anything bound under that name, so the JSP sees
    // the result for the bound osoba.
    pisma = pismoDAO.findDlaWnioskodawcy(osoba);
    return new ForwardResolution("/jsp/pismo/lista.jsp");
  }

  public Osoba getOsoba() {
    return osoba;
  }

  public void setOsoba(Osoba osoba) {
    this.osoba = osoba;
  }

  public List<Pismo> getPisma() {
    return pisma;
  }

  public void setPisma(List<Pismo> pisma) {
    this.pisma = pisma;
  }
}
