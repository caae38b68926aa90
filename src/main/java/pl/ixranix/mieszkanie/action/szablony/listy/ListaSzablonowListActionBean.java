/*
 * Loads every list print template through the DAO in one event and forwards to the JSP that lists
 * them, which reads the result through getSzablonyList.
 */
package pl.ixranix.mieszkanie.action.szablony.listy;

import java.util.List;

import net.sourceforge.stripes.action.DontValidate;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonWydrukuListyDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonWydrukuListy;

@Component
@Scope("prototype")
@RequiresAuthentication
public class ListaSzablonowListActionBean extends MainActionBean {

    @Autowired
    private SzablonWydrukuListyDAO szablonWydrukuListyDAO;
    /**
     * Null until showSzablonyWydrukuList fills it; the JSP reads it through the getter.
     */
    private List<SzablonWydrukuListy> szablonyList;

    /**
     * Skips Stripes validation because the event takes no input; the caller must be authenticated
     * and hold szablonWydruku:read.
     */
    @DontValidate
    @RequiresPermissions("szablonWydruku:read")
    public Resolution showSzablonyWydrukuList() {
        szablonyList = szablonWydrukuListyDAO.znajdzWszystko();
        return new ForwardResolution("/jsp/szablony/listaSzablonowWydrukuList.jsp");
    }

    public List<SzablonWydrukuListy> getSzablonyList() {
        return szablonyList;
    }

    public void setSzablonyList(List<SzablonWydrukuListy> szablonyList) {
        this.szablonyList = szablonyList;
    }
}
