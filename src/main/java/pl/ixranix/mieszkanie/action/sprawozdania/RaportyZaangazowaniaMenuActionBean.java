/*
 * For authenticated users only, handles the pokazMenu event and any request that names no event,
 * answering with a forward to an empty path string; it keeps no state.
 */
package pl.ixranix.mieszkanie.action.sprawozdania;

import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;

import pl.ixranix.mieszkanie.action.MainActionBean;

@RequiresAuthentication
public class RaportyZaangazowaniaMenuActionBean extends MainActionBean {

    @DefaultHandler
    @HandlesEvent("pokazMenu")
    public Resolution menu() {
        return new ForwardResolution("");
    }

}
