/*
 * Serves a report of energy decisions created within a chosen date span. The "formularz" event
 * prefills the form with the current month, and the "raport" event lists the matching decisions.
 * After binding for "raport", setUpZakres turns the two bound dates into a closed LocalDate range,
 * which raport passes to the DAO. The list size and a print parameter for today give the page
 * count that the list view reads. Both events need the "decyzja:read" permission in addition to
 * authentication.
 */
package pl.ixranix.mieszkanie.action.sprawozdania;

import com.google.common.collect.Range;

import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Date;
import java.util.List;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.SimpleError;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaEnergetycznaDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.service.ParametrService;
import pl.ixranix.mieszkanie.utils.LocalDates;
import pl.ixranix.mieszkanie.utils.NumberUtils;

@RequiresAuthentication
public class UtworzoneDecyzjeEnergetyczneActionBean extends MainActionBean {

    @Autowired
    private DecyzjaEnergetycznaDAO decyzjaDAO;
    @Autowired
    private ParametrService parametrService;
    private Date dataOd;
    private Date dataDo;
    private Integer liczbaStron;
    private Range<LocalDate> zakres;
    private List<DecyzjaEnergetyczna> decyzje;

    @After(on = "raport", stages = {LifecycleStage.BindingAndValidation})
    public void setUpZakres() {
        // The dates are checked before the range is built because Guava's Range.closed rejects a
        // lower bound above the upper one. On any failure zakres keeps its previous value and a
        // global form error is recorded instead.
        if (dataOd == null || dataDo == null || LocalDates.from(dataOd).isAfter(LocalDates.from(dataDo))) {
            getContext().getValidationErrors().addGlobalError(
                    new SimpleError("Podaj obie daty; data od nie może być późniejsza niż data do."));
            return;
        }
        // Both ends are inclusive, so two equal dates give a one-day range.
        zakres = Range.closed(LocalDates.from(dataOd), LocalDates.from(dataDo));
    }

    @HandlesEvent("formularz")
    @RequiresPermissions("decyzja:read")
    public Resolution formularz() {
        // The defaults span the whole current month; in any 30-day month this yields the 1st and
        // the 30th.
        dataOd = LocalDates.toDate(LocalDate.now().with(TemporalAdjusters.firstDayOfMonth()));
        dataDo = LocalDates.toDate(LocalDate.now().with(TemporalAdjusters.lastDayOfMonth()));
        return new ForwardResolution("/jsp/sprawozdanie/utworzoneDE/formularz.jsp");
    }

    @HandlesEvent("raport")
    @RequiresPermissions("decyzja:read")
    public Resolution raport() {
        // zakres is the range built by setUpZakres during binding for this same event.
        decyzje = decyzjaDAO.utworzoneDecyzje(zakres);
        // The page count comes from the number of decisions and the value parametrService returns
        // for today.
        liczbaStron = NumberUtils.liczbaStron(decyzje.size(), parametrService.liczbaStronWydruku(LocalDate.now()));
        return new ForwardResolution("/jsp/sprawozdanie/utworzoneDE/lista.jsp");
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

    public List<DecyzjaEnergetyczna> getDecyzje() {
        return decyzje;
    }

    public void setDecyzje(List<DecyzjaEnergetyczna> decyzje) {
        this.decyzje = decyzje;
    }

    public Integer getLiczbaStron() {
        return liczbaStron;
    }

    public void setLiczbaStron(Integer liczbaStron) {
        this.liczbaStron = liczbaStron;
    }
}
