/*
 * Creates or updates a template through the DAO. The nowy event only shows the form. The zapisz
 * event logs a ZAPIS journal entry, calls uaktualnij with the bound template and redirects to the
 * lista event of ListaSzablonowWyliczenDMActionBean.
 */
package pl.ixranix.mieszkanie.action.szablony.mieszkaniowe;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonDecyzjiDAO;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;

@Component
@Scope("prototype")
@RequiresAuthentication
public class NowySzablonWyliczeniaDMActionBean extends MainActionBean {

    @Autowired
    private SzablonDecyzjiDAO szablonDecyzjiDAO;
    @Autowired
    private PozycjaDziennikaDAO pozycjaDziennikaDAO;
    /**
     * Bound from the submitted form; nowy leaves it unset, so the form opens without a template.
     */
    private SzablonDecyzji szablon;

    @RequiresPermissions("szablonWydruku:create")
    public Resolution nowy() {
        return new ForwardResolution("/jsp/szablony/wyliczeniaDm/szablon.jsp");
    }

    /**
     * The comma joins two actions in one Shiro permission, so the user needs both create and
     * update.
     */
    @RequiresPermissions("szablonWydruku:create,update")
    public Resolution zapisz() {
        // The journal entry is written before uaktualnij, using the id the bound template has at
        // that moment and an empty description.
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.SZABLON_WYDRUKU_WYLICZENIA, szablon.getId(), "");
        szablonDecyzjiDAO.uaktualnij(szablon);
        return new RedirectResolution(ListaSzablonowWyliczenDMActionBean.class, "lista");
    }

    public SzablonDecyzji getSzablon() {
        return szablon;
    }

    public void setSzablon(SzablonDecyzji szablon) {
        this.szablon = szablon;
    }

}
