/*
 * Creates decision templates. The "nowy" event asks the service for a fresh SzablonDecyzji and
 * shows it in the template form. The "zapisz" event saves the bound template and redirects to the
 * template list. A validation method that runs only for "zapisz" checks the name before the save.
 * Both events require the "szablonWydruku:create" permission.
 */
package pl.ixranix.mieszkanie.action.szablony.energetyczne;

import com.google.common.base.Strings;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;
import pl.ixranix.mieszkanie.orm.service.szablony.SzablonDecyzjiDEService;

@RequiresAuthentication
public class NowySzablonDecyzjiDEActionBean extends MainActionBean {

    @Autowired
    private SzablonDecyzjiDEService szablonDecyzjiDEService;

    private SzablonDecyzji szablonDecyzji;

    @HandlesEvent("nowy")
    @RequiresPermissions("szablonWydruku:create")
    public Resolution nowy() {
        // The service supplies the new object, so any defaults it sets are already shown in the
        // form.
        szablonDecyzji = szablonDecyzjiDEService.nowy();
        return new ForwardResolution("/jsp/szablony/decyzjiEnergetycznej/szablon.jsp");
    }

    /**
     * Runs only for "zapisz", before the handler. If no template fields were bound at all
     * (szablonDecyzji is null), or the name is null or empty, the error is attached to the name
     * field and Stripes does not call zapisz().
     */
    @ValidationMethod(on = "zapisz")
    public void validateZapisz() {
        if (szablonDecyzji == null || Strings.isNullOrEmpty(szablonDecyzji.getNazwa())) {
            getCtx().getValidationErrors().add("szablonDecyzji.nazwa", new SimpleError("Wprowadź nazwę szablonu.!", new Object[0]));
        }
    }

    @HandlesEvent("zapisz")
    @RequiresPermissions("szablonWydruku:create")
    public Resolution zapisz() {
        // The redirect after saving means refreshing the list page does not send the save again.
        szablonDecyzjiDEService.zapisz(szablonDecyzji);
        return new RedirectResolution(ListaSzablonowDecyzjiDEActionBean.class, "lista");
    }

    public SzablonDecyzji getSzablonDecyzji() {
        return szablonDecyzji;
    }

    public void setSzablonDecyzji(SzablonDecyzji szablonDecyzji) {
        this.szablonDecyzji = szablonDecyzji;
    }
}
