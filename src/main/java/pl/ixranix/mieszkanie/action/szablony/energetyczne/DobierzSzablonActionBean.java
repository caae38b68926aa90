/*
 * Lets a user pick energy-decision templates that match a decision's attributes. Each of the two
 * events builds a new DecyzjaEnergetyczna from four request parameters named
 * "decyzja.rodzajDecyzji", "decyzja.kategoriaOdmowy", "decyzja.sposobWyplaty" and
 * "decyzja.dodatekDla". It passes that decision to one of two service queries and stores the
 * result in szablonyDecyzji. Both events then forward to the same JSP, which reads the list
 * through getSzablonyDecyzji.
 */
package pl.ixranix.mieszkanie.action.szablony.energetyczne;

import java.util.List;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.Resolution;

import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.service.szablony.SzablonDecyzjiDEServiceImpl;

public class DobierzSzablonActionBean extends MainActionBean {

    @Autowired
    private SzablonDecyzjiDEServiceImpl szablonService;

    private DecyzjaEnergetyczna decyzja;

    /**
     * Whatever the last service query returned; each event replaces it, and the JSP reads it.
     */
    private List<?> szablonyDecyzji;

    /**
     * An attribute left blank in the request stays null on the decision, so the service receives
     * only the criteria that were supplied.
     */
    public Resolution dobierzSzablon() {
        DecyzjaEnergetyczna decyzja = new DecyzjaEnergetyczna();
        decyzja.setRodzajDecyzji(parametrDecyzji("rodzajDecyzji"));
        decyzja.setKategoriaOdmowy(parametrDecyzji("kategoriaOdmowy"));
        decyzja.setSposobWyplaty(parametrDecyzji("sposobWyplaty"));
        decyzja.setDodatekDla(parametrDecyzji("dodatekDla"));
        this.szablonyDecyzji = szablonService.znajdzDlaDecyzji(decyzja);
        return new ForwardResolution("/jsp/szablony/decyzjiEnergetycznej/dobierzSzablon.jsp");
    }

    /**
     * Same inputs and view as dobierzSzablon, but the list comes from znajdzDlaWyliczenia instead
     * of znajdzDlaDecyzji.
     */
    public Resolution dobierzWyliczenie() {
        DecyzjaEnergetyczna decyzja = new DecyzjaEnergetyczna();
        decyzja.setRodzajDecyzji(parametrDecyzji("rodzajDecyzji"));
        decyzja.setKategoriaOdmowy(parametrDecyzji("kategoriaOdmowy"));
        decyzja.setSposobWyplaty(parametrDecyzji("sposobWyplaty"));
        decyzja.setDodatekDla(parametrDecyzji("dodatekDla"));
        this.szablonyDecyzji = szablonService.znajdzDlaWyliczenia(decyzja);
        return new ForwardResolution("/jsp/szablony/decyzjiEnergetycznej/dobierzSzablon.jsp");
    }

    /**
     * Turns a blank or missing parameter into null, and trims the value before parsing, so " 3 "
     * gives 3; a non-numeric value such as "x" makes the Integer constructor throw
     * NumberFormatException.
     */
    private Integer parametrDecyzji(String nazwa) {
        String wartosc = getCtx().getRequest().getParameter("decyzja." + nazwa);
        if (wartosc == null || wartosc.trim().length() == 0) {
            return null;
        }
        return new Integer(wartosc.trim());
    }

    public List<?> getSzablonyDecyzji() {
        return szablonyDecyzji;
    }

    public void setSzablonyDecyzji(List<?> szablonyDecyzji) {
        this.szablonyDecyzji = szablonyDecyzji;
    }

    public DecyzjaEnergetyczna getDecyzja() {
        return decyzja;
    }

    public void setDecyzja(DecyzjaEnergetyczna decyzja) {
        this.decyzja = decyzja;
    }

}
