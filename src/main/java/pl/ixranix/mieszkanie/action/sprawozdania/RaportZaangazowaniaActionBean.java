/*
 * Serves two RaportZaangazowania events that share an optional date range. validate() accepts
 * either both dates empty or both set with dataOd not after dataDo. Each handler then turns the
 * dates into a closed Range, or null, and passes it to RaportZaangazowaniaService, storing the
 * result in its own field for the JSP it forwards to. One handler wraps the service result in a
 * RaportZaangazowaniaAllGrudziadz, and the other stores the DzialD result as returned.
 */
package pl.ixranix.mieszkanie.action.sprawozdania;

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
import pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.RaportZaangazowaniaAllDzialD;
import pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.RaportZaangazowaniaAllGrudziadz;
import pl.ixranix.mieszkanie.orm.service.RaportService;
import pl.ixranix.mieszkanie.orm.service.sprawozdania.raportyZaangazowania.RaportZaangazowaniaService;

/**
 * Shiro requires a logged-in user for the whole bean; each handler below also requires a
 * permission.
 */
@RequiresAuthentication
public class RaportZaangazowaniaActionBean extends MainActionBean {

    @Autowired
    private RaportService raportService;
    @Autowired
    private RaportZaangazowaniaService raportZaangazowaniaService;
    /**
     * Optional start of the range; it must be empty or set together with dataDo, as enforced by
     * validate().
     */
    private Date dataOd;
    private Date dataDo;

    /**
     * Set only by showResultRaportZaangazowaniaAll; it keeps its previous value if the service
     * call there fails.
     */
    private RaportZaangazowaniaAllGrudziadz raportZaangazowaniaAll;
    /**
     * Set only by showResultRaportZaangazowaniaAllDzialD.
     */
    private RaportZaangazowaniaAllDzialD raportZaangazowaniaAllDzialD;
    

    @RequiresPermissions({"sprawozdanie:read,create"})
    @HandlesEvent("raportZaanazowaniaAllRs")
    public Resolution showResultRaportZaangazowaniaAll() {
        // With both dates empty zakres stays null and the service gets no range. Range.closed
        // includes both ends; validate() has checked that both dates are given and in order.
        Range<Date> zakres=null;
        // The either-set test is enough because validate() has already rejected a request with
        // only one date set.
        if(dataOd!=null || dataDo!=null)
            zakres = com.google.common.collect.Range.closed(dataOd, dataDo);
        try {
            raportZaangazowaniaAll = new RaportZaangazowaniaAllGrudziadz(raportZaangazowaniaService.zaangazowanieWydatkow(zakres));
        } catch (javax.resource.spi.IllegalStateException e) {
            // The failure is only printed; the handler still forwards, with raportZaangazowaniaAll
            // left as it was before the call.
            e.printStackTrace();
        }

        // Same JSP path as the handler in RaportZaangazowaniaGrudziadzActionBean.
        return new ForwardResolution("/jsp/sprawozdanie/raportZaanazowaniaAllRs.jsp");
    }

    @RequiresPermissions({"sprawozdanie:read,create"})
    @HandlesEvent("raportZaanazowaniaAllRsD")
    public Resolution showResultRaportZaangazowaniaAllDzialD() {
        // Same null-or-closed range rule as the first handler.
        Range<Date> zakres=null;
        if(dataOd!=null || dataDo!=null)
            zakres = com.google.common.collect.Range.closed(dataOd, dataDo);
        // No catch here, so any exception from the service reaches Stripes instead of the forward
        // below.
        raportZaangazowaniaAllDzialD = raportZaangazowaniaService.zaangazowanieWydatkowDzialD(zakres);

        return new ForwardResolution("/jsp/sprawozdanie/raportZaanazowaniaAllRsDzialD.jsp");
    }

    /**
     * Stripes calls this for both events after binding the dates; any error added here returns the
     * request to the form and skips the handler.
     */
    @ValidationMethod(on = {"raportZaanazowaniaAllRs", "raportZaanazowaniaAllRsD"})
    public void validate() {
        // A single missing date is reported on the field that is empty; both empty adds no error
        // and means no range.
        if (dataOd == null && dataDo != null) {
            getCtx().getValidationErrors().add("dataOd", new SimpleError("Data od nie może być pusta."));
        }
        if (dataDo == null && dataOd != null) {
            getCtx().getValidationErrors().add("dataDo", new SimpleError("Data do nie może być pusta."));
        }
        // Reversed dates are rejected here, before Range.closed could receive them.
        if (dataOd != null && dataDo != null && dataOd.after(dataDo)) {
            getCtx().getValidationErrors().add("dataOd", new SimpleError("Data od nie może być późniejsza niż data do."));
        }
    }

    //~ Getters/Setters ------------------------------------------------------------------------------------------------------------------------------------
    public Date getDataOd() {
        return dataOd;
    }
    public void setDataOd(Date dataOd) {
        this.dataOd = dataOd;
    }
    public Date getDataDo() {
        return dataDo;
    }
    public void setDataDo(Date dataDo) {
        this.dataDo = dataDo;
    }
    public RaportZaangazowaniaAllGrudziadz getRaportZaangazowaniaAll() {
        return raportZaangazowaniaAll;
    }
    public void setRaportZaangazowaniaAll(RaportZaangazowaniaAllGrudziadz raportZaangazowaniaAll) {
        this.raportZaangazowaniaAll = raportZaangazowaniaAll;
    }
    public RaportZaangazowaniaAllDzialD getRaportZaangazowaniaAllDzialD() {
        return raportZaangazowaniaAllDzialD;
    }

    public void setRaportZaangazowaniaAllDzialD(RaportZaangazowaniaAllDzialD raportZaangazowaniaAllDzialD) {
        this.raportZaangazowaniaAllDzialD = raportZaangazowaniaAllDzialD;
    }

}
