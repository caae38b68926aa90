/*
 * Runs a date-range report. formularz presets the range to the whole previous calendar year and
 * shows the form. wynik turns the bound dataOd and dataDo into a closed LocalDate range, asks
 * RaportService for rows and shows them as untyped Object arrays. The two dates pass between the
 * form and wynik through their getters and setters, and results is filled only by wynik.
 */
package pl.ixranix.mieszkanie.action.sprawozdania;

import com.google.common.collect.Range;

import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Date;
import java.util.List;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.service.RaportService;
import pl.ixranix.mieszkanie.utils.LocalDates;

@Component
@Scope("prototype")
@RequiresAuthentication
public class SprawozdanieOkresowe2ActionBean extends MainActionBean {

    @Autowired
    private RaportService raportService;

    private Date dataOd;

    private Date dataDo;

    private List<Object[]> results;

    public Resolution formularz() {
        dataOd = LocalDates.toDate(LocalDate.now().minusYears(1).with(TemporalAdjusters.firstDayOfYear()));
        dataDo = LocalDates.toDate(LocalDate.now().minusYears(1).with(TemporalAdjusters.lastDayOfYear()));
        return new ForwardResolution("/jsp/sprawozdanie/form2.jsp");
    }

    public Resolution wynik() {
        // Range.closed includes both end dates and throws IllegalArgumentException when dataOd
        // falls after dataDo.
        Range<LocalDate> zakres = Range.closed(LocalDates.from(dataOd), LocalDates.from(dataDo));
        results = raportService.raportBartkowiak(zakres);
        return new ForwardResolution("/jsp/sprawozdanie/sprawozdanie2.jsp");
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

    public List<Object[]> getResults() {
        return results;
    }

    public void setResults(List<Object[]> results) {
        this.results = results;
    }

    /**
     * Lets the service be set directly, apart from field injection.
     */
    public void setRaportService(RaportService raportService) {
        this.raportService = raportService;
    }
}
