/*
 * Lets a user pick a date range, list the energy decisions that fall in it and apply one decision
 * template to all of them in a single step. The formatka event loads the template choices. The
 * wyborDecyzji event validates the range and loads the matching decisions. The zmien event hands
 * the submitted decisions, the logged-in employee and the chosen template to the service.
 * Request-bound fields carry data between these steps, since each event works only on what the
 * form posts back.
 */
package pl.ixranix.mieszkanie.action.decyzje;

import com.google.common.collect.Lists;
import com.google.common.collect.Range;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;
import pl.ixranix.mieszkanie.orm.service.narzedzia.ZmianaWieluDecyzjiEnergetycznychService;
import pl.ixranix.mieszkanie.stripes.ValidationErrorsUtils;
import pl.ixranix.mieszkanie.utils.LocalDates;

@RequiresAuthentication
public class ZmienWieleEnergetycznychActionBean extends MainActionBean {
    
    @Autowired
    private ZmianaWieluDecyzjiEnergetycznychService zmianaWieluDecyzjiEnergetycznychService;
    
    /**
     * Bound from the request; walidujWyborZakresu requires both and rejects a dataOd later than
     * dataDo.
     */
    private Date dataOd;
    private Date dataDo;
    
    private SzablonDecyzji szablonZmiany;
    
    /**
     * Decisions loaded by wyborDecyzji for display and posted back as the input of zmien;
     * zmienione holds what the service returns.
     */
    private List<DecyzjaEnergetyczna> zmieniane;
    private List<DecyzjaEnergetyczna> zmienione;
    
    private List<SzablonDecyzji> szablonyDecyzji;
    
    @HandlesEvent("formatka")
    public Resolution formatka() {
        szablonyDecyzji = zmianaWieluDecyzjiEnergetycznychService.szablony();
        return new ForwardResolution("/jsp/decyzjaEnergetyczna/zmienWiele/formatka.jsp");
    }
    
    /**
     * Stripes runs this before wybor, so the handler can convert both dates without null checks.
     * Range.closed also never receives a lower bound above the upper one, which would throw
     * IllegalArgumentException. Both null checks always run, so an empty form reports two errors;
     * the order check is reached only when both dates are set.
     */
    @ValidationMethod(on = "wyborDecyzji")
    public void walidujWyborZakresu() {
        if (dataOd == null) {
            getCtx().getValidationErrors().add("dataOd", new SimpleError("Data dataOd nie może być pusta."));
        }
        if (dataDo == null) {
            getCtx().getValidationErrors().add("dataDo", new SimpleError("Data dataDo nie może być pusta."));
        }
        if (dataOd != null && dataDo != null && LocalDates.from(dataOd).isAfter(LocalDates.from(dataDo))) {
            getCtx().getValidationErrors().add("dataOd", new SimpleError("Data dataOd nie może być późniejsza niż dataDo."));
        }
    }
    
    @HandlesEvent("wyborDecyzji")
    public Resolution wybor() {
        // Both ends are included: equal dates give a one-day range, and a decision dated on dataDo
        // is still selected.
        final Range<LocalDate> zakres = Range.closed(LocalDates.from(dataOd), LocalDates.from(dataDo));
        zmieniane = zmianaWieluDecyzjiEnergetycznychService.decyzje(zakres);
        return new ForwardResolution("/jsp/decyzjaEnergetyczna/zmienWiele/wyborDecyzji.jsp");
    }
    
    @HandlesEvent("zmien")
    public Resolution zmien() {
        // The service fills this list during the call, and each string in it afterwards becomes a
        // validation error. The result page is forwarded to even when errors occur.
        final List<String> bledy = Lists.newArrayList();
        zmienione = zmianaWieluDecyzjiEnergetycznychService.zmien(zmieniane, getCtx().getPracownik(), bledy, szablonZmiany);
        if (!bledy.isEmpty()) {
            getCtx().getValidationErrors().putAll(ValidationErrorsUtils.bledy(bledy));
        }

        return new ForwardResolution("/jsp/decyzjaEnergetyczna/zmienWiele/zmienione.jsp");
    }

    public SzablonDecyzji getSzablonZmiany() {
        return szablonZmiany;
    }

    public void setSzablonZmiany(SzablonDecyzji szablonZmiany) {
        this.szablonZmiany = szablonZmiany;
    }

    public List<DecyzjaEnergetyczna> getZmieniane() {
        return zmieniane;
    }

    public void setZmieniane(List<DecyzjaEnergetyczna> zmieniane) {
        this.zmieniane = zmieniane;
    }

    public List<DecyzjaEnergetyczna> getZmienione() {
        return zmienione;
    }

    public void setZmienione(List<DecyzjaEnergetyczna> zmienione) {
        this.zmienione = zmienione;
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

    public List<SzablonDecyzji> getSzablonyDecyzji() {
        return szablonyDecyzji;
    }

    public void setSzablonyDecyzji(List<SzablonDecyzji> szablonyDecyzji) {
        this.szablonyDecyzji = szablonyDecyzji;
    }
    
    
}
