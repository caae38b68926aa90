/*
 * Edits and saves one FreeMarker template file. For the "edycja" event, an interceptor loads the
 * template named by the nazwa request parameter, and the handler forwards to the editing JSP. The
 * "zapisz" event writes the bound template through FreeMarkerService and redirects to the list of
 * FTL files. The bean is prototype-scoped, so nazwa, tryb and template belong to a single request.
 */
package pl.ixranix.mieszkanie.action.szablony.ftl;

import com.google.common.base.Strings;

import java.io.IOException;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.valueobjects.FreeMarkerTemplate;
import pl.ixranix.mieszkanie.orm.service.freemarker.FreeMarkerService;

@Component
@Scope("prototype")
@RequiresAuthentication
public class SzablonFTLActionBean extends MainActionBean {

    /**
     * Bound from the request into tryb; no handler here reads it, so it only reaches the view
     * through getTryb.
     */
    public static enum Tryb {

        HTML, TEXT
    }

    @Autowired
    private FreeMarkerService freeMarkerService;

    private String nazwa;

    private Tryb tryb;

    /**
     * trim = false keeps leading and trailing whitespace in the template content, which Stripes
     * would otherwise strip from the field before saving.
     */
    @ValidateNestedProperties(@Validate(field = "tresc", trim = false))
    private FreeMarkerTemplate template;

    /**
     * Only for "edycja", after binding. If nazwa is null or empty, nothing is loaded. If reading
     * the file fails, a global error names the file and template stays unset.
     */
    @After(on = "edycja", stages = LifecycleStage.BindingAndValidation)
    public void setUpTemplate() {
        if (!Strings.isNullOrEmpty(nazwa)) {
            try {
                this.template = freeMarkerService.znajdzPoNazwie(nazwa);
            } catch (IOException ex) {
                getCtx().getValidationErrors().addGlobalError(new SimpleError("Problem z dostępem do pliku: " + nazwa, new Object[0]));
            }
        }
    }

    @HandlesEvent("edycja")
    public Resolution edycja() {
        return new ForwardResolution("/jsp/szablony/ftl/template.jsp");
    }

    /**
     * Saves whatever template was bound from the form. An IOException from the write is not caught
     * here and propagates out of the handler.
     */
    @HandlesEvent("zapisz")
    public Resolution zapisz() throws IOException {
        freeMarkerService.zapisz(template);
        return new RedirectResolution(ListaSzablonowFTLActionBean.class, "lista");
    }

    public FreeMarkerService getFreeMarkerService() {
        return freeMarkerService;
    }

    public void setFreeMarkerService(FreeMarkerService freeMarkerService) {
        this.freeMarkerService = freeMarkerService;
    }

    public String getNazwa() {
        return nazwa;
    }

    public void setNazwa(String nazwa) {
        this.nazwa = nazwa;
    }

    public FreeMarkerTemplate getTemplate() {
        return template;
    }

    public void setTemplate(FreeMarkerTemplate template) {
        this.template = template;
    }

    public Tryb getTryb() {
        return tryb;
    }

    public void setTryb(Tryb tryb) {
        this.tryb = tryb;
    }
}
