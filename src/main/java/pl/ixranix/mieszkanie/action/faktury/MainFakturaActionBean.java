/*
 * Shared base for the invoice action beans. dostawcy() gives their pages the list of energy
 * suppliers from DostawcaDAO.
 */
package pl.ixranix.mieszkanie.action.faktury;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.DostawcaDAO;
import pl.ixranix.mieszkanie.orm.model.DostawcaEnergii;

public class MainFakturaActionBean extends MainActionBean {

    @Autowired
    protected DostawcaDAO dostawcaDAO;

    public List<DostawcaEnergii> dostawcy() {
        return dostawcaDAO.findWszystkichDostawcow();
    }

}
