/*
 * Handles the report of applications submitted in a period, optionally narrowed to one manager
 * and, in the area variant, to a floor-area span. Two form events forward to their JSPs after a
 * @Before hook loads every manager for selection. Two print events fill blank dates with fixed
 * bounds, query WniosekDAO using the sort order from the bound form, and forward to the same print
 * view. The print events also set today's date and a rows-per-page value read from ParametrDAO for
 * the view.
 */
package pl.ixranix.mieszkanie.action.sprawozdania;

import com.google.common.base.MoreObjects;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import net.sourceforge.stripes.action.Before;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.Validate;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.common.time.Dates;
import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.ZarzadcaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDAO;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.valueobjects.UtworzoneWnioskiForm;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;

/**
 * ActionBean do obsługi wyszukiwania wniosków złożonych w zadanym okresie czasu
 */
@RequiresAuthentication
public class WnioskiUtworzoneActionBean extends MainActionBean {

    @Autowired
    private ZarzadcaDAO zarzadcaDAO;
    @Autowired
    private WniosekDAO wniosekDAO;
    @Autowired
    private ParametrDAO parametrDAO;
    private Zarzadca zarzadca;
    private List<Wniosek> wnioski;
    private List<Zarzadca> zarzadcy;
    private Date dataDzis;
    private Integer iloscWierszy;
    @Validate(on = {"wnioskiUtworzoneDruk", "wnioskiUtworzoneDrukPowierzchnia"})
    private Date dataOd;
    @Validate(on = {"wnioskiUtworzoneDruk", "wnioskiUtworzoneDrukPowierzchnia"})
    private Date dataDo;
    private UtworzoneWnioskiForm utworzoneWnioskiForm;
    /**
     * The area bounds are used only by the area print event. Blank input leaves them null, and
     * they are passed to the DAO as is.
     */
    @Validate(on = "wnioskiUtworzoneDrukPowierzchnia")
    private Double powOd;
    @Validate(on = "wnioskiUtworzoneDrukPowierzchnia")
    private Double powDo;

    /**
     * This runs only for the two form events, so the manager list is present on form pages but not
     * on print pages.
     */
    @Before(on = {"wnioskiUtworzone", "wnioskiUtworzonePowierzchnia"}, stages = {LifecycleStage.BindingAndValidation})
    public void prepareWnioskiUtworzone() {
        zarzadcy = zarzadcaDAO.znajdzWszystko();
    }

    @HandlesEvent("wnioskiUtworzone")
    public Resolution wnioskiUtworzone() {
        return new ForwardResolution("/jsp/wniosek/wnioskiUtworzone.jsp");
    }

    @HandlesEvent("wnioskiUtworzonePowierzchnia")
    public Resolution wnioskiUtworzonePowierzchnia() {
        return new ForwardResolution("/jsp/wniosek/wnioskiUtworzonePowierzchnia.jsp");
    }

    @HandlesEvent("wnioskiUtworzoneDruk")
    public Resolution wnioskiUtworzoneDruk() {
        // Blank dates fall back to a far-past and a far-future day, so an empty field leaves that
        // side of the period unbounded in practice.
        Date _dataOd = MoreObjects.firstNonNull(dataOd, Dates.from(LocalDate.of(1900, 1, 1)));
        Date _dataDo = MoreObjects.firstNonNull(dataDo, Dates.from(LocalDate.of(2100, 1, 1)));
        // A manager with an id narrows the query to that manager. A missing manager, or one bound
        // without an id, selects applications of all managers.
        if (zarzadca != null && zarzadca.getId() != null) {
            wnioski = wniosekDAO.znajdzWnioskiZOkresu(_dataOd, _dataDo, zarzadca.getId(), utworzoneWnioskiForm.getSort());
            // The manager is reloaded by id after the query, so the print view gets the stored
            // record rather than the object built from request parameters.
            zarzadca = zarzadcaDAO.znajdzPoId(zarzadca.getId());
        } else {
            wnioski = wniosekDAO.znajdzWnioskiZOkresu(_dataOd, _dataDo, utworzoneWnioskiForm.getSort());
        }
        dataDzis = new Date();
        // Rows per page come from the parameter stored under Constants.ILOSC_WIERSZY that is valid
        // now, truncated to int by intValue.
        iloscWierszy = parametrDAO.findByKodSingle(Constants.ILOSC_WIERSZY, new Date()).getWartosc().intValue();
        return new ForwardResolution("/jsp/wniosek/wnioskiUtworzoneDruk.jsp");
    }

    @HandlesEvent("wnioskiUtworzoneDrukPowierzchnia")
    public Resolution wnioskiUtworzoneDrukPowierzchnia() {
        // Uses the same date defaults and manager branching as wnioskiUtworzoneDruk, with the area
        // bounds added to both queries.
        Date _dataOd = MoreObjects.firstNonNull(dataOd, Dates.from(LocalDate.of(1900, 1, 1)));
        Date _dataDo = MoreObjects.firstNonNull(dataDo, Dates.from(LocalDate.of(2100, 1, 1)));
        if (zarzadca != null && zarzadca.getId() != null) {
            wnioski = wniosekDAO.znajdzWnioskiZOkresuPoPowierzchni(_dataOd, _dataDo, zarzadca.getId(), utworzoneWnioskiForm.getSort(), powOd, powDo);
            zarzadca = zarzadcaDAO.znajdzPoId(zarzadca.getId());
        } else {
            wnioski = wniosekDAO.znajdzWnioskiZOkresuOrazPoPowieszchni(_dataOd, _dataDo, utworzoneWnioskiForm.getSort(), powOd, powDo);
        }
        dataDzis = new Date();
        iloscWierszy = parametrDAO.findByKodSingle(Constants.ILOSC_WIERSZY, new Date()).getWartosc().intValue();
        // Both print events share one view, which reads wnioski, zarzadca, dataDzis and
        // iloscWierszy.
        return new ForwardResolution("/jsp/wniosek/wnioskiUtworzoneDruk.jsp");
    }

    public ZarzadcaDAO getZarzadcaDAO() {
        return zarzadcaDAO;
    }

    public void setZarzadcaDAO(ZarzadcaDAO zarzadcaDAO) {
        this.zarzadcaDAO = zarzadcaDAO;
    }

    public WniosekDAO getWniosekDAO() {
        return wniosekDAO;
    }

    public void setWniosekDAO(WniosekDAO wniosekDAO) {
        this.wniosekDAO = wniosekDAO;
    }

    public ParametrDAO getParametrDAO() {
        return parametrDAO;
    }

    public void setParametrDAO(ParametrDAO parametrDAO) {
        this.parametrDAO = parametrDAO;
    }

    public Zarzadca getZarzadca() {
        return zarzadca;
    }

    public void setZarzadca(Zarzadca zarzadca) {
        this.zarzadca = zarzadca;
    }

    public List<Wniosek> getWnioski() {
        return wnioski;
    }

    public void setWnioski(List<Wniosek> wnioski) {
        this.wnioski = wnioski;
    }

    public Date getDataDzis() {
        return dataDzis;
    }

    public void setDataDzis(Date dataDzis) {
        this.dataDzis = dataDzis;
    }

    public Integer getIloscWierszy() {
        return iloscWierszy;
    }

    public void setIloscWierszy(Integer iloscWierszy) {
        this.iloscWierszy = iloscWierszy;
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

    public UtworzoneWnioskiForm getUtworzoneWnioskiForm() {
        return utworzoneWnioskiForm;
    }

    public void setUtworzoneWnioskiForm(UtworzoneWnioskiForm utworzoneWnioskiForm) {
        this.utworzoneWnioskiForm = utworzoneWnioskiForm;
    }

    public Double getPowOd() {
        return powOd;
    }

    public void setPowOd(Double powOd) {
        this.powOd = powOd;
    }

    public Double getPowDo() {
        return powDo;
    }

    public void setPowDo(Double powDo) {
        this.powDo = powDo;
    }

    public List<Zarzadca> getZarzadcy() {
        return zarzadcy;
    }

    public void setZarzadcy(List<Zarzadca> zarzadcy) {
        this.zarzadcy = zarzadcy;
    }
}
