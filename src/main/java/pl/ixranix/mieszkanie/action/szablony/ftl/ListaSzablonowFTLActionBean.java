/*
 * Lists FreeMarker template files for authenticated users. Before the "lista" event runs, an
 * interceptor resolves the FTL directory from configuration for today's date, unless the request
 * already supplied one. If no directory is configured, it adds a global warning. The handler fills
 * pliki from FreeMarkerService and forwards to the list JSP. The bean is a prototype-scoped Spring
 * component, so its per-request fields are not shared between requests.
 */
package pl.ixranix.mieszkanie.action.szablony.ftl;

import com.google.common.base.Strings;

import java.time.LocalDate;
import java.util.List;

import javax.persistence.NoResultException;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.SimpleError;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.service.ParametrService;
import pl.ixranix.mieszkanie.orm.service.freemarker.FreeMarkerService;

@Component
@Scope("prototype")
@RequiresAuthentication
public class ListaSzablonowFTLActionBean extends MainActionBean {

    @Autowired
    private FreeMarkerService freeMarkerService;
    @Autowired
    private ParametrService parametryService;

    private String katalogFTL;
    private List<String> pliki;

    /**
     * Only for "lista", after binding. A directory passed in the request is kept as it is. When no
     * configuration exists, NoResultException adds a global error, and katalogFTL stays null or
     * empty.
     */
    @After(on = "lista", stages = {LifecycleStage.BindingAndValidation})
    public void setUpKatalogFTL() {
        if (Strings.isNullOrEmpty(katalogFTL)) {
            try {
                katalogFTL = parametryService.katalogFtli(LocalDate.now());
            } catch (NoResultException nre) {
                getCtx().getValidationErrors().addGlobalError(new SimpleError("Uwaga! Nie skonfigurowano katalogu dla plików FTL.", new Object[0]));
            }
        }
    }

    @HandlesEvent("lista")
    public Resolution lista() {
        // The file names come from FreeMarkerService and do not use katalogFTL.
        this.pliki = freeMarkerService.freeMarkerTemplates();
        return new ForwardResolution("/jsp/szablony/ftl/lista.jsp");
    }

    public String getKatalogFTL() {
        return katalogFTL;
    }

    public void setKatalogFTL(String katalogFTL) {
        this.katalogFTL = katalogFTL;
    }

    public List<String> getPliki() {
        return pliki;
    }

    public void setPliki(List<String> pliki) {
        this.pliki = pliki;
    }

}
