/*
 * Lists the housing applications of one person. The lista event asks the DAO for that person's
 * Wniosek records by id and forwards to the list page; the class requires a logged-in user.
 */
package pl.ixranix.mieszkanie.action.wnioski;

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
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;

@Component
@Scope("prototype")
@RequiresAuthentication
public class ListaWnioskowMieszkaniowychActionBean extends MainActionBean {

	@Autowired
	private WniosekDAO wniosekDAO;

	private List<Wniosek> wnioski;

	/**
	 * Required on every event, so lista can call getId without a null check.
	 */
	@Validate(required = true)
	private Osoba osoba;

	@HandlesEvent("lista")
	@RequiresPermissions("wniosek:read")
	public Resolution lista() {
		// The list is shown in the order the DAO returns it; nothing is sorted here.
		wnioski = wniosekDAO.znajdzDlaWnioskodawcy(osoba.getId());
		return new ForwardResolution("/jsp/wniosek/lista.jsp");
	}

	public List<Wniosek> getWnioski() {
		return wnioski;
	}

	public void setWnioski(List<Wniosek> wnioski) {
		this.wnioski = wnioski;
	}

	public Osoba getOsoba() {
		return osoba;
	}

	public void setOsoba(Osoba osoba) {
		this.osoba = osoba;
	}
}
