/*
 * Manages roles (Rola) and their links to permissions through Stripes events, with each handler
 * guarded by a pracownik permission. Before binding, one hook loads every Uprawnienie for every
 * event, and another loads all roles for lista and usunRole. dodajRole builds an unsaved role with
 * one UprawnienieRola per loaded permission, and editRole sorts the bound role's links for the
 * form. zapiszRole and usunRole hand the bound role to UprawnieniaService and redirect to lista.
 * Two validation methods stop the deletion of a role that employees still hold and the creation of
 * a role under an existing name.
 */
package pl.ixranix.mieszkanie.action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sourceforge.stripes.action.Before;
import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.LocalizableError;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;
import net.sourceforge.stripes.validation.ValidationErrors;
import net.sourceforge.stripes.validation.ValidationMethod;
import net.sourceforge.stripes.validation.ValidationState;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.orm.dao.pracownik.PracownikDAO;
import pl.ixranix.mieszkanie.orm.dao.pracownik.RolaDAO;
import pl.ixranix.mieszkanie.orm.dao.pracownik.UprawnienieDAO;
import pl.ixranix.mieszkanie.orm.model.pracownik.Rola;
import pl.ixranix.mieszkanie.orm.model.pracownik.Uprawnienie;
import pl.ixranix.mieszkanie.orm.model.pracownik.UprawnienieRola;
import pl.ixranix.mieszkanie.orm.service.system.UprawnieniaService;

@RequiresAuthentication
public class UprawnieniaActionBean extends MainActionBean {

    @Autowired
    private UprawnieniaService uprawnieniaService;
    @Autowired
    private PracownikDAO pracownikDAO;
    @Autowired
    private UprawnienieDAO uprawnienieDAO;
    @Autowired
    private RolaDAO rolaDAO;

    private List<Rola> role;
    /**
     * Both limits apply only on zapiszRole: nazwa must be present and at most 200 characters,
     * while opis may be absent but is also capped at 200.
     */
    @ValidateNestedProperties({
        @Validate(field = "nazwa", on = {"zapiszRole"}, maxlength = 200, required = true),
        @Validate(field = "opis", on = {"zapiszRole"}, maxlength = 200, required = false)
    })
    private Rola rola;
    private List<Uprawnienie> uprawnienia;

    /**
     * With no on attribute this runs for every event, before binding; dodajRole depends on the
     * list being filled here.
     */
    @Before(stages = LifecycleStage.BindingAndValidation)
    public void przygotujUprawnienia() {
        uprawnienia = uprawnienieDAO.znajdzWszystko();
    }

    /**
     * Loaded only for these two events; every other event leaves role null.
     */
    @Before(on = {"lista", "usunRole"}, stages = LifecycleStage.BindingAndValidation)
    public void przygotujRole() {
        role = rolaDAO.znajdzWszystko();
    }

    @DefaultHandler
    @RequiresPermissions("pracownik:read")
    public Resolution lista() {
        return new ForwardResolution("/jsp/uprawnienia/uprawnienia.jsp");
    }

    @RequiresPermissions("pracownik:create")
    public Resolution dodajRole() {
        // Each loaded permission gets one link back to this new role with scope "-", so 3
        // permissions give 3 links and the form shows one row per permission.
        rola = new Rola();
        rola.setUprawnieniaRole(new ArrayList<UprawnienieRola>());
        for (Uprawnienie upr : uprawnienia) {
            UprawnienieRola ur = new UprawnienieRola();
            ur.setRola(rola);
            ur.setUprawnienie(upr);
            ur.setZakresUprawnienia("-");
            rola.getUprawnieniaRole().add(ur);
        }
        return new ForwardResolution("/jsp/uprawnienia/rola.jsp");
    }

    @RequiresPermissions("pracownik:update")
    public Resolution editRole() {
        // Sorts the list in place by UprawnienieRola's natural ordering, so a role and its list
        // must have been bound from the request; a null rola or list throws NullPointerException.
        Collections.sort(rola.getUprawnieniaRole());
        return new ForwardResolution("/jsp/uprawnienia/rola.jsp");
    }

    @RequiresPermissions("pracownik:create,update")
    public Resolution zapiszRole() {
        // Stripes calls this only after validation has passed, including validateZapis, so a new
        // role reaching this point has a name that countByName did not find.
        uprawnieniaService.saveOrUpdate(rola);
        return new RedirectResolution(UprawnieniaActionBean.class, "lista");
    }

    @RequiresPermissions("pracownik:delete")
    public Resolution usunRole() {
        uprawnieniaService.usuń(rola);
        return new RedirectResolution(UprawnieniaActionBean.class, "lista");
    }

    /**
     * An error added here makes Stripes return to the source page instead of calling usunRole, and
     * the role's name is passed into the message.
     */
    @ValidationMethod(on = "usunRole")
    public void validateUsuwanie(ValidationErrors errors) {
        if (pracownikDAO.ifRolaExist(rola.getId())) {
            errors.add("uprawnienia.error", new LocalizableError("error.rolaMaPracownikow", rola.getNazwa()));
        }
    }

    @ValidationMethod(on = "zapiszRole", when = ValidationState.NO_ERRORS)
    public void validateZapis(ValidationErrors errors) {
        // Only new roles (null id) are checked, so an edited role may take another role's name
        // without this error; NO_ERRORS ensures nazwa has already passed its required check.
        if (rola.getId() == null && rolaDAO.countByName(rola.getNazwa()) > 0) {
            errors.add("rola.nazwa", new LocalizableError("error.rolaNazwaIstnieje", rola.getNazwa()));
        }
    }

    public List<Rola> getRole() {
        return role;
    }

    public void setRole(List<Rola> role) {
        this.role = role;
    }

    public Rola getRola() {
        return rola;
    }

    public void setRola(Rola rola) {
        this.rola = rola;
    }

    public List<Uprawnienie> getUprawnienia() {
        return uprawnienia;
    }

    public void setUprawnienia(List<Uprawnienie> uprawnienia) {
        this.uprawnienia = uprawnienia;
    }

}
