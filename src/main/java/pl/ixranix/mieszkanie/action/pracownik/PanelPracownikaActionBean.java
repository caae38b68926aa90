/*
 * Prepares the employee's start page. After binding, it loads the institution record. The panel
 * event counts the two kinds of applications awaiting review for the bound employee, adds a
 * password-expiry warning when needed, and forwards to the panel JSP. The panelAdmin event only
 * forwards to the admin page. The bean is prototype-scoped, so the counts and the institution held
 * in fields belong to the current request, and the JSP reads them through the getters.
 */
package pl.ixranix.mieszkanie.action.pracownik;

import java.time.LocalDate;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.SimpleMessage;
import net.sourceforge.stripes.controller.LifecycleStage;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.InstytucjaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekEnergetycznyDAO;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Instytucja;
import pl.ixranix.mieszkanie.orm.service.system.PracownikService;

@Component
@Scope("prototype")
@RequiresAuthentication
public class PanelPracownikaActionBean extends MainActionBean {

    @Autowired
    private WniosekDAO wniosekDAO;
    @Autowired
    private WniosekEnergetycznyDAO wniosekEnergetycznyDAO;
    @Autowired
    private InstytucjaDAO instytucjaDAO;
    @Autowired
    private PracownikService pracownikService;
    private Integer wnioskiDM;
    private Integer wnioskiDE;
    private Pracownik pracownik;
    private Instytucja instytucja;

    /**
     * Runs after binding and validation and before any handler, so the institution is loaded for
     * both events.
     */
    @After(stages = {LifecycleStage.BindingAndValidation})
    public void setUpInstytucja() {
        this.instytucja = instytucjaDAO.get();
    }

    @HandlesEvent("panel")
    public Resolution panel() {
        // Both counts are filtered by the employee bound from the request. The password-change
        // redirect supplies that employee as the pracownik parameter. The counts are narrowed to
        // Integer for the JSP.
        wnioskiDM = wniosekDAO.getLiczbaWnioskówDoRozpatrzenia(pracownik).intValue();
        wnioskiDE = wniosekEnergetycznyDAO.liczbaWnioskówDoRozpatrzenia(pracownik).intValue();

        // The warning appears only when a password change has been recorded and the computed
        // expiry day is before today; on the expiry day itself isBefore is false. It is added as a
        // message, not a validation error, so the panel still renders.
        if (pracownik.getZmianaHasla()!=null && pracownikService.doKiedyHasło(pracownik).isBefore(LocalDate.now())) {
            getCtx().getMessages().add(new SimpleMessage("Ważność hasła wygasła. Zmień swoje hasło!!!"));
        }

        return new ForwardResolution("/jsp/pracownik/panel.jsp");
    }

    @HandlesEvent("panelAdmin")
    public Resolution panelAdmin() {
        return new ForwardResolution("/jsp/pracownik/panelAdmin.jsp");
    }

    public Pracownik getPracownik() {
        return pracownik;
    }

    public void setPracownik(Pracownik pracownik) {
        this.pracownik = pracownik;
    }

    public Integer getWnioskiDM() {
        return wnioskiDM;
    }

    public void setWnioskiDM(Integer wnioskiDM) {
        this.wnioskiDM = wnioskiDM;
    }

    public Integer getWnioskiDE() {
        return wnioskiDE;
    }

    public void setWnioskiDE(Integer wnioskiDE) {
        this.wnioskiDE = wnioskiDE;
    }

    public Instytucja getInstytucja() {
        return instytucja;
    }

    public void setInstytucja(Instytucja instytucja) {
        this.instytucja = instytucja;
    }

}
