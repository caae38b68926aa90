/*
 * Stripes action for the parameter list. lista loads every Parametr through the inherited
 * parametrDAO into parametry and forwards to the list JSP, behind the ustawienia:update
 * permission.
 */
package pl.ixranix.mieszkanie.action;

import java.util.List;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;

import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametr;

/**
 * lista ustawionych parametrów
 */
@RequiresAuthentication
public class ParametryActionBean extends MainActionBean {

	/**
	 * Public with accessors, so both the JSP and Stripes binding can reach it. Only lista fills
	 * it.
	 */
	public List<Parametr> parametry;

	public List<Parametr> getParametry() {
		return parametry;
	}

	public void setParametry(List<Parametr> parametry) {
		this.parametry = parametry;
	}

	@RequiresPermissions("ustawienia:update")
	public Resolution lista() {
		parametry = parametrDAO.znajdzWszystko();
			
		return new ForwardResolution("/jsp/dane/listaParametrow.jsp");
	}
	
	@RequiresPermissions("ustawienia:update")
	public Resolution zapisz() {
		
		
		return new RedirectResolution("");
	}
}
