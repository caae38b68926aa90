/*
 * Generates and edits the printed text of an energy-allowance decision. The "generujTresc" event
 * has the service build the text, and "zapisz" stores the edited decision through the DAO. Both
 * then redirect to edytujSzablonDecyzjiDE, which sets the current applicant and shows the editing
 * page, so reloading that page never repeats the change.
 */
package pl.ixranix.mieszkanie.action.decyzje;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaEnergetycznaDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.service.decyzje.DecyzjaEnergetycznaService;

public class WydrukDecyzjiEnergetycznejActionBean extends MainActionBean {

	@Autowired
	private DecyzjaEnergetycznaService decyzjaEnergetycznaService;

	@Autowired
	private DecyzjaEnergetycznaDAO decyzjaEnergetycznaDAO;

	private DecyzjaEnergetyczna decyzja;

	@RequiresPermissions("decyzja:update")
	@HandlesEvent("generujTresc")
	public Resolution generujTrescDecyzji() {
		decyzjaEnergetycznaService.generujTrescDecyzji(decyzja);
		return new RedirectResolution(WydrukDecyzjiEnergetycznejActionBean.class, "edytujSzablonDecyzjiDE").addParameter("decyzja", decyzja.getId());
	}

	@RequiresPermissions("decyzjaWydruk:update")
	public Resolution edytujSzablonDecyzjiDE() {
		getCtx().setAktualnyWnioskodawca(decyzja.getWniosek().getOsoba());
		return new ForwardResolution("/jsp/wydruki/decyzjaEnergetyczna/edycjaWydruku.jsp");
	}

	@RequiresPermissions("decyzjaWydruk:update")
	@HandlesEvent("zapisz")
	public Resolution zapisz() {
		// Every save through this page stores this flag as false, whatever value the form bound.
		decyzja.setCzyOkrojonaEdycjaDecyzji(false);
		decyzjaEnergetycznaDAO.uaktualnij(decyzja);
		return new RedirectResolution(WydrukDecyzjiEnergetycznejActionBean.class, "edytujSzablonDecyzjiDE").addParameter("decyzja", decyzja.getId());
	}

	public DecyzjaEnergetyczna getDecyzja() {
		return decyzja;
	}

	public void setDecyzja(DecyzjaEnergetyczna decyzja) {
		this.decyzja = decyzja;
	}
}
