/*
 * Edits one template stored as SzablonDecyzji. The edycja event shows the form, and zapisz logs an
 * EDYCJA journal entry and hands the template to the service's uaktualnij. The block events add or
 * remove an FTL block and redirect back to edycja with the template id under the parameter name
 * szablon.
 */
package pl.ixranix.mieszkanie.action.szablony.mieszkaniowe;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.SimpleMessage;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;
import pl.ixranix.mieszkanie.orm.model.wyplaty.BlokFtl;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;
import pl.ixranix.mieszkanie.orm.service.szablony.SzablonDecyzjiDMService;

@Component
@Scope("prototype")
@RequiresAuthentication
public class SzablonWyliczeniaDMActionBean extends MainActionBean {

    @Autowired
    private SzablonDecyzjiDMService szablonDecyzjiDMService;
    @Autowired
    private PozycjaDziennikaDAO pozycjaDziennikaDAO;
    private SzablonDecyzji szablon;
    private BlokFtl blok;

    /**
     * Serves both the first display and the return after block changes, and needs
     * szablonWydruku:create rather than update.
     */
    @RequiresPermissions("szablonWydruku:create")
    public Resolution edycja() {
        return new ForwardResolution("/jsp/szablony/wyliczeniaDm/szablon.jsp");
    }

    @RequiresPermissions("szablonWydruku:create,update")
    public Resolution zapisz() {
        // Logged before the update with an empty description; the redirect then goes to the
        // ListaSzablonowWyliczenDMActionBean list, not back to the form.
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.SZABLON_WYDRUKU_WYLICZENIA, szablon.getId(), "");
        szablonDecyzjiDMService.uaktualnij(szablon);
        return new RedirectResolution(ListaSzablonowWyliczenDMActionBean.class, "lista");
    }

    @RequiresPermissions("szablonWydruku:update")
    public Resolution dodajBlokFtl() {
        // The message is queued before the redirect, and flash(this) carries this bean into the
        // next request along with it.
        szablonDecyzjiDMService.dodajBlokFtl(szablon);
        getContext().getMessages().add(new SimpleMessage("dodano blok ftl"));
        return new RedirectResolution(SzablonWyliczeniaDMActionBean.class, "edycja").addParameter("szablon", szablon.getId()).flash(this);
    }

    @RequiresPermissions("szablonWydruku:update")
    public Resolution usunBlokFtl() {
        // The block to remove comes from the bound blok field; as with adding, the event returns
        // to edycja with the same template id.
        szablonDecyzjiDMService.usunBlokFtl(szablon, blok);
        return new RedirectResolution(SzablonWyliczeniaDMActionBean.class, "edycja").addParameter("szablon", szablon.getId()).flash(this);
    }

    public SzablonDecyzji getSzablon() {
        return szablon;
    }

    public void setSzablon(SzablonDecyzji szablon) {
        this.szablon = szablon;
    }

    public BlokFtl getBlok() {
        return blok;
    }

    public void setBlok(BlokFtl blok) {
        this.blok = blok;
    }

}
