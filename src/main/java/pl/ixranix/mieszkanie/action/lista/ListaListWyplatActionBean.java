/*
 * Lists payout lists of one recipient category (managers, applicants, suppliers or landlords),
 * filtered by approval status, eight to a page unless a date range is given. After Stripes binds
 * the request, one hook loads every manager and another makes sure status is set. Each handler
 * then reads the bound page number, dates and status and asks ListaDAO for either a page or a
 * dated list. It stores the current page and the page count in the context, puts the lists into a
 * request attribute and forwards to that category's table JSP.
 */
package pl.ixranix.mieszkanie.action.lista;

import com.google.common.base.Optional;
import com.google.common.math.LongMath;

import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.ZarzadcaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.ListaDAO;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;

@RequiresAuthentication
public class ListaListWyplatActionBean extends MainActionBean {

    @Autowired
    private ListaDAO listaDAO;

    @Autowired
    private ZarzadcaDAO zarzadcaDAO;

    /**
     * Requested page number, 1-based; null means the first page.
     */
    private Long strona;

    /**
     * Start and end of the optional date range; if either one is bound, the handlers skip paging.
     */
    private Date dataOd;

    private Date dataDo;

    /**
     * Approval status filter; setUpStatus fills it when binding left it null, so handlers always
     * pass a non-null value to the DAO.
     */
    private Lista.StatusZatwierdzeniaListy status;

    private List<Lista> listy;

    private List<Zarzadca> zarzadcy;

    /**
     * Runs after binding for every event, so getZarzadcy is filled whichever handler is called.
     */
    @After(stages = LifecycleStage.BindingAndValidation)
    public void setUpZarzadcy() {
        zarzadcy = zarzadcaDAO.znajdzWszystko();
    }

    /**
     * Falls back to the raw "status" request parameter when nothing was bound to the field. Only
     * the exact text "zatwierdzone" selects ZATWIERDZONA; a missing parameter or any other text
     * selects NIE_ZATWIERDZONA.
     */
    @After(stages = LifecycleStage.BindingAndValidation)
    public void setUpStatus() {
        if (status == null) {
            // This local String shadows the enum field, which is why the assignments below go
            // through this.status.
            String status = getCtx().getRequest().getParameter("status");
            if (status == null) {
                status = "nieZatwierdzone";
            }
            if ("zatwierdzone".equals(status)) {
                this.status = Lista.StatusZatwierdzeniaListy.ZATWIERDZONA;
            } else {
                this.status = Lista.StatusZatwierdzeniaListy.NIE_ZATWIERDZONA;
            }
        }
    }

    @HandlesEvent("zarzadcy")
    public Resolution listyDlaZarzadcow() {
        // A null page becomes 1; for page 3 the offset below is 3 * 8 - 8 = 16, so rows 17 to 24
        // are fetched.
        long str = Optional.fromNullable(strona).or(1L);
        getCtx().setAktualnaStrona(str);
        long skip = str * 8 - 8;
        if (null == dataOd && null == dataDo) {
            // The page count rounds up: 17 matching lists give ceil(17 / 8) = 3 pages, and 0 lists
            // give 0 pages.
            getCtx().setIloscStron(LongMath.divide(listaDAO.countListy(SkladnikPozycji.Dla.ZARZADCY.getValue(), status), 8, RoundingMode.CEILING));
            listy = listaDAO.findListyPaging(SkladnikPozycji.Dla.ZARZADCY.getValue(), status, (int) skip);
        } else {
            // With a date range, findList returns everything in one go, so the page count is fixed
            // at 1. The range may be open at one end, because the other date can still be null.
            getCtx().setIloscStron(1L);
            listy = listaDAO.findList(SkladnikPozycji.Dla.ZARZADCY.getValue(), dataOd, dataDo, status);
        }
        // Each category uses its own attribute name and JSP; the same lists are also available
        // through getListy.
        getContext().getRequest().setAttribute("listaZarzadcow", listy);
        return new ForwardResolution("/jsp/lista/listyStworzoneTabelaZarz.jsp");
    }

    @HandlesEvent("wnioskodawcy")
    public Resolution wnioskodawcy() {
        long str = Optional.fromNullable(strona).or(1L);
        getCtx().setAktualnaStrona(str);
        long skip = str * 8 - 8;
        if (null == dataOd && null == dataDo) {
            getCtx().setIloscStron(LongMath.divide(listaDAO.countListy(SkladnikPozycji.Dla.WNIOSKODAWCY.getValue(), status), 8, RoundingMode.CEILING));
            listy = listaDAO.findListyPaging(SkladnikPozycji.Dla.WNIOSKODAWCY.getValue(), status, (int) skip);
        } else {
            getCtx().setIloscStron(1L);
            listy = listaDAO.findList(SkladnikPozycji.Dla.WNIOSKODAWCY.getValue(), dataOd, dataDo, status);
        }
        getContext().getRequest().setAttribute("listaWnioskodawcy", listy);
        return new ForwardResolution("/jsp/lista/listyStworzoneTabela.jsp");
    }

    @HandlesEvent("dostawcy")
    public Resolution dostawcy() {
        // Same paging as listyDlaZarzadcow; getStrona returns the same field that method reads
        // directly.
        long str = Optional.fromNullable(getStrona()).or(1L);
        getCtx().setAktualnaStrona(str);
        long skip = str * 8 - 8;
        if (null == dataOd && null == dataDo) {
            getCtx().setIloscStron(LongMath.divide(listaDAO.countListy(SkladnikPozycji.Dla.DOSTAWCY.getValue(), status), 8, RoundingMode.CEILING));
            listy = listaDAO.findListyPaging(SkladnikPozycji.Dla.DOSTAWCY.getValue(), status, (int) skip);
        } else {
            getCtx().setIloscStron(1L);
            listy = listaDAO.findList(SkladnikPozycji.Dla.DOSTAWCY.getValue(), dataOd, dataDo, status);
        }
        getContext().getRequest().setAttribute("listaDostawcy", listy);
        return new ForwardResolution("/jsp/lista/listyStworzoneTabelaDostawcy.jsp");
    }

    public Resolution wynajmujacy() {
        long str = Optional.fromNullable(getStrona()).or(1L);
        getCtx().setAktualnaStrona(str);
        long skip = str * 8 - 8;
        if (null == dataOd && null == dataDo) {
            getCtx().setIloscStron(LongMath.divide(listaDAO.countListy(SkladnikPozycji.Dla.WYNAJMUJACEGO.getValue(), status), 8, RoundingMode.CEILING));
            listy = listaDAO.findListyPaging(SkladnikPozycji.Dla.WYNAJMUJACEGO.getValue(), status, (int) skip);
        } else {
            getCtx().setIloscStron(1L);
            listy = listaDAO.findList(SkladnikPozycji.Dla.WYNAJMUJACEGO.getValue(), dataOd, dataDo, status);
        }

        // The attribute here is plural ("listy"), unlike the singular names used by the other
        // handlers.
        getContext().getRequest().setAttribute("listyWynajmujacy", listy);
        return new ForwardResolution("/jsp/lista/listyStworzoneTabelaWynajmujacy.jsp");
    }

    public Long getStrona() {
        return strona;
    }

    public void setStrona(Long strona) {
        this.strona = strona;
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

    public List<Lista> getListy() {
        return listy;
    }

    public void setListy(List<Lista> listy) {
        this.listy = listy;
    }

    public List<Zarzadca> getZarzadcy() {
        return zarzadcy;
    }

    public void setZarzadcy(List<Zarzadca> zarzadcy) {
        this.zarzadcy = zarzadcy;
    }

    public Lista.StatusZatwierdzeniaListy getStatus() {
        return status;
    }

    public void setStatus(Lista.StatusZatwierdzeniaListy status) {
        this.status = status;
    }
}
