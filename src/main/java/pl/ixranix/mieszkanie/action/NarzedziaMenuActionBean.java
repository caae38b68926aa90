/*
 * Stripes action that forwards the narzedzia event to the tools list page for any authenticated
 * user.
 */
package pl.ixranix.mieszkanie.action;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;

/**
 * menu wyboru narzędzi
 */

@RequiresAuthentication
public class NarzedziaMenuActionBean extends MainActionBean {
	
	@HandlesEvent("narzedzia")
	public Resolution narzedzia() {
		return new ForwardResolution("/jsp/narzedzia/lista.jsp");
	}
}
