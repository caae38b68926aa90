/*
 * Serves one event, raportZaanazowaniaAllRs, that takes an optional zakresOd/zakresDo pair.
 * validate() lets the pair be both empty or both set in order. The handler builds a closed Range,
 * or null, and stores the service's RaportZaangazowaniaAllGrudziadz in raportZaangazowaniaAll for
 * the forwarded JSP. A service failure is rethrown rather than swallowed.
 */
package pl.ixranix.mieszkanie.action.sprawozdania;

import com.google.common.base.Throwables;
import com.google.common.collect.Range;

import java.util.Date;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.RaportZaangazowaniaAllGrudziadz;
import pl.ixranix.mieszkanie.orm.service.sprawozdania.raportyZaangazowania.RaportZaangazowaniaService;

/**
 * Shiro requires a logged-in user; the handler also requires a permission.
 */
@RequiresAuthentication
public class RaportZaangazowaniaGrudziadzActionBean extends MainActionBean {

    @Autowired
    private RaportZaangazowaniaService raportZaangazowaniaService;
    private Date zakresOd;
    private Date zakresDo;
    /**
     * Filled only by the handler, from the service's return value.
     */
    private RaportZaangazowaniaAllGrudziadz raportZaangazowaniaAll;


    /**
     * Stripes runs this after binding zakresOd and zakresDo; any error added sends the request
     * back to the form instead of running the handler.
     */
    @ValidationMethod(on = "raportZaanazowaniaAllRs")
    public void validate() {
        // Only a half-filled pair is an error; both empty passes and means the service gets no
        // range.
        if (zakresOd == null && zakresDo != null) {
            getCtx().getValidationErrors().add("zakresOd", new SimpleError("Data od nie może być pusta."));
        }
        if (zakresDo == null && zakresOd != null) {
            getCtx().getValidationErrors().add("zakresDo", new SimpleError("Data do nie może być pusta."));
        }
        // Equal dates pass, giving a one-instant closed range.
        if (zakresOd != null && zakresDo != null && zakresOd.after(zakresDo)) {
            getCtx().getValidationErrors().add("zakresOd", new SimpleError("Data od nie może być późniejsza niż data do."));
        }
    }

    /**
     * Shiro checks this permission before the handler body runs.
     */
    @RequiresPermissions({"sprawozdanie:read,create"})
    @HandlesEvent("raportZaanazowaniaAllRs")
    public Resolution showResultRaportZaangazowaniaAll() {
        // zakres stays null when both bounds are empty. Range.closed includes both ends;
        // validate() has checked that both bounds are given and in order.
        Range<Date> zakres=null;
        // Because validate() allows only both-or-neither, one non-null bound here means both are
        // set and in order.
        if(zakresOd!=null || zakresDo!=null)
            zakres = com.google.common.collect.Range.closed(zakresOd, zakresDo);
        try {
            // The service returns the report object directly, with no wrapping.
            raportZaangazowaniaAll = raportZaangazowaniaService.zaangazowanieWydatkowGrudziadz(zakres);
        } catch (javax.resource.spi.IllegalStateException e) {
            // Throwables.propagate rethrows the failure as an unchecked exception, so the forward
            // below is skipped and the error reaches Stripes.
            Throwables.propagate(e);
        }
        return new ForwardResolution("/jsp/sprawozdanie/raportZaanazowaniaAllRs.jsp");
    }

    //~ Getters/Setters ------------------------------------------------------------------------------------------------------------------------------------
    public RaportZaangazowaniaService getRaportZaangazowaniaService() {
        return raportZaangazowaniaService;
    }
    /**
     * Replaces the injected service; the handler calls whatever instance is set here.
     */
    public void setRaportZaangazowaniaService(RaportZaangazowaniaService raportZaangazowaniaService) {
        this.raportZaangazowaniaService = raportZaangazowaniaService;
    }
    public Date getZakresOd() {
        return zakresOd;
    }
    /**
     * Bound from the request; validate() checks it against zakresDo.
     */
    public void setZakresOd(Date zakresOd) {
        this.zakresOd = zakresOd;
    }
    public Date getZakresDo() {
        return zakresDo;
    }
    public void setZakresDo(Date zakresDo) {
        this.zakresDo = zakresDo;
    }
    public RaportZaangazowaniaAllGrudziadz getRaportZaangazowaniaAll() {
        return raportZaangazowaniaAll;
    }
    public void setRaportZaangazowaniaAll(RaportZaangazowaniaAllGrudziadz raportZaangazowaniaAll) {
        this.raportZaangazowaniaAll = raportZaangazowaniaAll;
    }
}
