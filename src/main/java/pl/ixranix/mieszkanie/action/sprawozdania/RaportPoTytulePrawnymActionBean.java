/*
 * Runs a configurable report over a closed date range. The form event prefills the range with the
 * whole previous calendar month. The result event runs only after validate passes. It then passes
 * the range and the four selectors typMsc, typStat, badaneDane and typWyswietlania to
 * RaportPoTytulePrawnymDAO and exposes the returned rows as obiekty for the result JSP. The bean
 * has Spring prototype scope, so every lookup creates a new instance with its own state.
 */
package pl.ixranix.mieszkanie.action.sprawozdania;

import com.google.common.collect.Range;

import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.raporty.RaportPoTytulePrawnymDAO;
import pl.ixranix.mieszkanie.orm.dao.raporty.RaportPoTytulePrawnymDAOImpl;
import pl.ixranix.mieszkanie.orm.service.RaportServiceImpl;

@Component
@Scope("prototype")
@RequiresAuthentication
public class RaportPoTytulePrawnymActionBean extends MainActionBean {

    @Autowired
    private RaportPoTytulePrawnymDAO raportPoTytulePrawnymDAO;
    private LocalDate dataOd;
    private LocalDate dataDo;
    private RaportServiceImpl.TypMiejscowosci typMsc;
    private RaportPoTytulePrawnymDAOImpl.TypStatystyki typStat;
    private RaportPoTytulePrawnymDAOImpl.BadaneDane badaneDane;
    private RaportPoTytulePrawnymDAOImpl.TypWysietlania typWyswietlania;
    private List<Object[]> obiekty;

    public Resolution form() {
        // Both ends are taken from the previous month. If today falls in March, the range runs
        // from the first to the last day of February, and lastDayOfMonth handles leap years.
        dataOd = LocalDate.now().minusMonths(1).withDayOfMonth(1);
        dataDo = LocalDate.now().minusMonths(1).with(TemporalAdjusters.lastDayOfMonth());
        return new ForwardResolution("/jsp/sprawozdanie/poTytulePrawnym/form.jsp");
    }

    /**
     * Applies only to the result event. Any error added here stops the result handler from
     * running, so result can rely on both dates being set and in order.
     */
    @ValidationMethod(on = "result")
    public void validate() {
        if (dataOd == null) {
            getCtx().getValidationErrors().add("dataOd", new SimpleError("Data od nie może być pusta."));
        }
        if (dataDo == null) {
            getCtx().getValidationErrors().add("dataDo", new SimpleError("Data do nie może być pusta."));
        }
        // Equal dates pass the check and give a range of one day.
        if (dataOd != null && dataDo != null && dataOd.isAfter(dataDo)) {
            getCtx().getValidationErrors().add("dataOd", new SimpleError("Data od nie może być późniejsza niż data do."));
        }
    }

    public Resolution result() {
        // Range.closed includes both ends and throws an exception if the lower bound is after the
        // upper one; validate makes sure that cannot happen here.
        Range<LocalDate> zakres = Range.closed(dataOd, dataDo);
        // The selectors are not validated, so they reach the DAO exactly as bound from the
        // request, possibly null.
        obiekty = raportPoTytulePrawnymDAO.raport(zakres, typMsc, typStat, badaneDane, typWyswietlania);
        return new ForwardResolution("/jsp/sprawozdanie/poTytulePrawnym/result.jsp");
    }

    public LocalDate getDataOd() {
        return dataOd;
    }

    public void setDataOd(LocalDate dataOd) {
        this.dataOd = dataOd;
    }

    public LocalDate getDataDo() {
        return dataDo;
    }

    public void setDataDo(LocalDate dataDo) {
        this.dataDo = dataDo;
    }

    public RaportServiceImpl.TypMiejscowosci getTypMsc() {
        return typMsc;
    }

    public void setTypMsc(RaportServiceImpl.TypMiejscowosci typMsc) {
        this.typMsc = typMsc;
    }

    public RaportPoTytulePrawnymDAOImpl.TypStatystyki getTypStat() {
        return typStat;
    }

    public void setTypStat(RaportPoTytulePrawnymDAOImpl.TypStatystyki typStat) {
        this.typStat = typStat;
    }

    public List<Object[]> getObiekty() {
        return obiekty;
    }

    public void setObiekty(List<Object[]> obiekty) {
        this.obiekty = obiekty;
    }

    public RaportPoTytulePrawnymDAOImpl.BadaneDane getBadaneDane() {
        return badaneDane;
    }

    public void setBadaneDane(RaportPoTytulePrawnymDAOImpl.BadaneDane badaneDane) {
        this.badaneDane = badaneDane;
    }

    public RaportPoTytulePrawnymDAO getRaportPoTytulePrawnymDAO() {
        return raportPoTytulePrawnymDAO;
    }

    public void setRaportPoTytulePrawnymDAO(RaportPoTytulePrawnymDAO raportPoTytulePrawnymDAO) {
        this.raportPoTytulePrawnymDAO = raportPoTytulePrawnymDAO;
    }

    public RaportPoTytulePrawnymDAOImpl.TypWysietlania getTypWyswietlania() {
        return typWyswietlania;
    }

    public void setTypWyswietlania(RaportPoTytulePrawnymDAOImpl.TypWysietlania typWyswietlania) {
        this.typWyswietlania = typWyswietlania;
    }
}
