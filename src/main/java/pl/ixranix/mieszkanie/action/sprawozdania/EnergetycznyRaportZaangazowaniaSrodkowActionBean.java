/*
 * Produces the energy commitment report for a date range and a report kind. After binding, every
 * event gets today's date and the institution record. For wydruk, a closed LocalDate range is also
 * built from the two bound dates. The validation method rejects missing or reversed dates, and the
 * print handler passes the range and kind to the service and forwards the result to the print JSP.
 * formularz only shows the form.
 */
package pl.ixranix.mieszkanie.action.sprawozdania;

import com.google.common.collect.Range;

import java.time.LocalDate;
import java.util.Date;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.InstytucjaDAO;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Instytucja;
import pl.ixranix.mieszkanie.orm.model.valueobjects.EnergetycznyRaportZaangazowania;
import pl.ixranix.mieszkanie.orm.service.sprawozdania.EnergetycznyRaportZaangazowaniaService;
import pl.ixranix.mieszkanie.utils.LocalDates;

@RequiresAuthentication
public class EnergetycznyRaportZaangazowaniaSrodkowActionBean extends MainActionBean {

    @Autowired
    private EnergetycznyRaportZaangazowaniaService energetycznyRaportZaangazowaniaService;
    @Autowired
    private InstytucjaDAO instytucjaDAO;
    private EnergetycznyRaportZaangazowania raport;
    private Date dataOd;
    private Date dataDo;
    private EnergetycznyRaportZaangazowania.Rodzaj rodzaj;
    private Date dataDzis;
    private Instytucja instytucja;
    private Range<LocalDate> zakres;

    @After(stages = {LifecycleStage.BindingAndValidation})
    public void setUpDataDzis() {
        this.dataDzis = LocalDates.toDate(LocalDate.now());
    }

    @After(stages = {LifecycleStage.BindingAndValidation})
    public void setUpInstytucja() {
        this.instytucja = instytucjaDAO.get();
    }

    @After(stages = {LifecycleStage.BindingAndValidation}, on = "wydruk")
    public void setUpZakres() {
        // The guard repeats the conditions checked in validate, so zakres stays null for missing
        // or reversed dates instead of Range.closed throwing on a lower bound after the upper
        // bound. Equal dates pass and give a one-day range, and both ends are included.
        if (dataOd != null && dataDo != null && !dataOd.after(dataDo)) {
            this.zakres = Range.closed(LocalDates.from(dataOd), LocalDates.from(dataDo));
        }
    }

    @HandlesEvent("formularz")
    public Resolution form() {
        return new ForwardResolution("/jsp/sprawozdanie/energetycznyRaportZaangazowania/form.jsp");
    }

    @ValidationMethod(on = "wydruk")
    public void validate() {
        // Each problem is reported on its own field. A reversed pair is reported on dataOd only,
        // and the order check is skipped when either date is missing, so no field ever gets two
        // messages.
        if (dataOd == null) {
            String message = "Data od nie może być pusta!";
            getCtx().getValidationErrors().add("dataOd", new SimpleError(message));
        }
        if (dataDo == null) {
            String message = "Data do nie może być pusta!";
            getCtx().getValidationErrors().add("dataDo", new SimpleError(message));
        }
        if (dataOd != null && dataDo != null && dataOd.after(dataDo)) {
            String message = "Data od nie może być późniejsza niż data do!";
            getCtx().getValidationErrors().add("dataOd", new SimpleError(message));
        }
    }


    @HandlesEvent("wydruk")
    public Resolution print() {
        // rodzaj is passed as bound, with no check here, so a kind that was not chosen reaches the
        // service as null.
        raport = energetycznyRaportZaangazowaniaService.nowyRaport(zakres, rodzaj);
        return new ForwardResolution("/jsp/sprawozdanie/energetycznyRaportZaangazowania/druk.jsp");
    }

    public EnergetycznyRaportZaangazowania getRaport() {
        return raport;
    }

    public void setRaport(EnergetycznyRaportZaangazowania raport) {
        this.raport = raport;
    }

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

    public Range<LocalDate> getZakres() {
        return zakres;
    }

    public void setZakres(Range<LocalDate> zakres) {
        this.zakres = zakres;
    }

    public Instytucja getInstytucja() {
        return instytucja;
    }

    public void setInstytucja(Instytucja instytucja) {
        this.instytucja = instytucja;
    }

    public Date getDataDzis() {
        return dataDzis;
    }

    public void setDataDzis(Date dataDzis) {
        this.dataDzis = dataDzis;
    }

    public EnergetycznyRaportZaangazowania.Rodzaj getRodzaj() {
        return rodzaj;
    }

    public void setRodzaj(EnergetycznyRaportZaangazowania.Rodzaj rodzaj) {
        this.rodzaj = rodzaj;
    }
}
