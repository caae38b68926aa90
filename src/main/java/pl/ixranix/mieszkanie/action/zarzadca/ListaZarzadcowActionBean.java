/*
 * Lists property managers for browsing and lookup, in pages of 21 with a sort code. After binding,
 * a missing page defaults to 1 and a missing sort code to 5. lista, the default event, and
 * showMiniFind run the same paging query and differ only in the JSP they forward to. wyszukaj
 * skips paging and runs a query-by-example on the bound example object, setting no page data.
 */
package pl.ixranix.mieszkanie.action.zarzadca;

import java.util.List;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.ZarzadcaDAO;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.utils.NumberUtils;

@Component
@RequiresAuthentication
@Scope("prototype")
public class ListaZarzadcowActionBean extends MainActionBean {

    @Autowired
    private ZarzadcaDAO zarzadcaDAO;
    private Zarzadca example;    
    private List<Zarzadca> zarzadcy;
    private Integer strona;
    private Integer sort;

    @After(stages = LifecycleStage.BindingAndValidation)
    public void setUpStrona() {
        if (strona == null) {
            strona = 1;
        }
    }
    
    @After(stages = LifecycleStage.BindingAndValidation)
    public void setUpSort() {
        if (sort == null) {
            sort = 5;
        }
    }

    public Resolution wyszukaj() {
        zarzadcy = zarzadcaDAO.findByQuery(example);
        return new ForwardResolution("/jsp/zarzadca/lista.jsp");
    }
    
    @DefaultHandler
    @HandlesEvent("lista")
    public Resolution lista() {
        // The page count comes from the total count divided by 21.0 and passed through
        // NumberUtils.sufit. The floating-point divisor keeps the fraction, so 43 managers give
        // 2.05 before sufit.
        getCtx().setIloscStron(NumberUtils.sufit(zarzadcaDAO.countZarzadcy()/21.0));
        Integer resultsNumber = 21;
        getCtx().setAktualnaStrona(Long.valueOf(strona));
        // The offset of the first row is 21 * (strona - 1), so page 2 skips 21 rows.
        Integer skip = resultsNumber * (strona-1);
        zarzadcy = zarzadcaDAO.findZakres(resultsNumber, skip, sort);        
        return new ForwardResolution("/jsp/zarzadca/lista.jsp").addParameter("strona", strona).addParameter("sort", sort);
    }
    
    /**
     * Uses the same paging as lista but forwards to the miniFind view. It relies on the same
     * defaults for strona and sort that are set after binding.
     */
    public Resolution showMiniFind() {
        getCtx().setIloscStron(NumberUtils.sufit(zarzadcaDAO.countZarzadcy()/21.0));
        Integer resultsNumber = 21;
        getCtx().setAktualnaStrona(Long.valueOf(strona));
        Integer skip = resultsNumber * (strona-1);
        zarzadcy = zarzadcaDAO.findZakres(resultsNumber, skip, sort);
        return new ForwardResolution("/jsp/zarzadca/miniFind.jsp");
    }

    public List<Zarzadca> getZarzadcy() {
        return zarzadcy;
    }

    public void setZarzadcy(List<Zarzadca> zarzadcy) {
        this.zarzadcy = zarzadcy;
    }

    public Integer getStrona() {
        return strona;
    }

    public void setStrona(Integer strona) {
        this.strona = strona;
    }
    
    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Zarzadca getExample() {
        return example;
    }

    public void setExample(Zarzadca example) {
        this.example = example;
    }
}
