/*
 * Lists the energy-allowance applications of one person. The lista event loads them from the DAO
 * by applicant, sorts them and forwards to the list page; the class requires a logged-in user.
 */
package pl.ixranix.mieszkanie.action.wnioski;

import java.util.Collections;
import java.util.List;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.validation.Validate;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekEnergetycznyDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;

@Component
@Scope("prototype")
@RequiresAuthentication
public class ListaWnioskowEnergetycznychActionBean extends MainActionBean {

	@Autowired
	private WniosekEnergetycznyDAO wniosekEnergetycznyDAO;

	private List<WniosekEnergetyczny> wnioski;

	/**
	 * Required on every event, so lista never runs without a bound person.
	 */
	@Validate(required = true)
	private Osoba osoba;

	@HandlesEvent("lista")
	@RequiresPermissions("wniosek:read")
	public Resolution showWnioski() {
		// The DAO is given the whole Osoba rather than its id.
		wnioski = wniosekEnergetycznyDAO.znajdzDlaWnioskodawcy(osoba);
		// Sorts in place by the natural order of WniosekEnergetyczny, so the list the DAO returns
		// must be modifiable.
		Collections.sort(wnioski);
		return new ForwardResolution("/jsp/wniosekEnergetyczny/listaWnioskow.jsp");
	}

	public List<WniosekEnergetyczny> getWnioski() {
		return wnioski;
	}

	public void setWnioski(List<WniosekEnergetyczny> wnioski) {
		this.wnioski = wnioski;
	}

	public Osoba getOsoba() {
		return osoba;
	}

	public void setOsoba(Osoba osoba) {
		this.osoba = osoba;
	}

}
