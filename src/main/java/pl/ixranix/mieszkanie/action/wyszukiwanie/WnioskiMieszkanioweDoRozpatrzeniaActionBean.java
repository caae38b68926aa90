/*
 * Serves a paged list of applications awaiting review, filtered by a date range. After Stripes
 * binds and validates the request, three hooks fill in defaults. A missing start or end date is
 * widened to a century before or after today, and the page number is read from the raw request
 * parameter. The lista event then uses those values to set the current page and page count on the
 * context and to fetch one 21-row slice from the DAO for the JSP.
 */
package pl.ixranix.mieszkanie.action.wyszukiwanie;

import com.google.common.base.Strings;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.utils.LocalDates;

@Component
@RequiresAuthentication
public class WnioskiMieszkanioweDoRozpatrzeniaActionBean extends MainActionBean {

    @Autowired
    private WniosekDAO wniosekDAO;
    private Date dataOd;
    private Date dataDo;
    private Long strona;
    private List<Wniosek> wnioski;
    
    @After(stages = LifecycleStage.BindingAndValidation)
    public void setUpDataOd() {
        // Null means no lower bound was bound from the request, so a date 100 years back leaves
        // that side of the DAO's date range open in practice.
        if (dataOd == null) {
            dataOd = LocalDates.toDate(LocalDate.now().minusYears(100));
        }
    }
    
    @After(stages = LifecycleStage.BindingAndValidation)
    public void setUpDataDo() {
        if (dataDo == null) {
            dataDo = LocalDates.toDate(LocalDate.now().plusYears(100));
        }
    }
    
    @After(stages = LifecycleStage.BindingAndValidation)
    public void setUpStrona() {
        // Reads the parameter directly instead of using the bound field, so this value replaces
        // whatever binding set. An empty or absent value means page 1, and a non-numeric one makes
        // Long.valueOf throw NumberFormatException.
        String stronka = getCtx().getRequest().getParameter("strona");
        if (Strings.isNullOrEmpty(stronka)) {
            strona = 1l;
        } else {
            strona = Long.valueOf(stronka);
        }
    }
    
    @HandlesEvent("lista")
    @RequiresPermissions("wniosek:read")
    public Resolution showWnioskiDEDoRozpatrzenia() {
        final int ILOSC_WYNIKOW_NA_STRONIE = 21;
        // Rows to skip before this page are (strona - 1) * 21, so page 1 skips 0 and page 3 skips
        // 42.
        int skip = (int) (strona * ILOSC_WYNIKOW_NA_STRONIE - ILOSC_WYNIKOW_NA_STRONIE);
        getCtx().setAktualnaStrona(strona);
        // Page count is ceil(count/21): 50 rows give 3 pages, 42 rows give 2, and no rows still
        // give 1 page.
        getCtx().setIloscStron(Math.max(1L, (long) Math.ceil(wniosekDAO.countWnioskiDoRozpatrzenia(dataOd, dataDo) / (double) ILOSC_WYNIKOW_NA_STRONIE)));
        // Both DAO calls take the same date range, so the page count and the fetched slice
        // describe the same set of rows.
        wnioski = wniosekDAO.wnioskiDoRozpatrzenia(dataOd,dataDo,ILOSC_WYNIKOW_NA_STRONIE, skip);
        return new ForwardResolution("/jsp/wyszukiwanie/wnioskiMieszkanioweDoRozpatrzenia/lista.jsp");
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

    public Long getStrona() {
        return strona;
    }

    public void setStrona(Long strona) {
        this.strona = strona;
    }

    public List<Wniosek> getWnioski() {
        return wnioski;
    }

    public void setWnioski(List<Wniosek> wnioski) {
        this.wnioski = wnioski;
    }
}
