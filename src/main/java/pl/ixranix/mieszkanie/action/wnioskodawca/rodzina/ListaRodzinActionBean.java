/*
 * Loads every family through RodzinaDAO and forwards to the list page, where getRodziny supplies
 * them to the view. The single event, lista, fills the field, and the JSP reads it in the same
 * request, so nothing is kept between requests.
 */
package pl.ixranix.mieszkanie.action.wnioskodawca.rodzina;

import java.util.List;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.RodzinaDAO;
import pl.ixranix.mieszkanie.orm.model.Rodzina;

@Component
@Scope("prototype")
@RequiresAuthentication
public class ListaRodzinActionBean extends MainActionBean {

    @Autowired
    private RodzinaDAO rodzinaDAO;

    private List<Rodzina> rodziny;

    @HandlesEvent("lista")
    public Resolution lista() {
        // Whatever the DAO returns, including an empty list, is handed to the view unchanged.
        rodziny = rodzinaDAO.znajdzWszystko();
        return new ForwardResolution("/jsp/wnioskodawca/rodzina/lista.jsp");
    }

    /*
     * GETTERY SETTERY
     */

    public List<Rodzina> getRodziny() {
        return rodziny;
    }

    public void setRodziny(List<Rodzina> rodziny) {
        this.rodziny = rodziny;
    }

}
