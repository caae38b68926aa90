/*
 * Finds templates that match a decision described by request parameters. Each handler builds a
 * Decyzja from four decyzja.* parameters, passes it to the service and forwards to one JSP, which
 * reads the matches through getSzablonyDecyzji. The two handlers differ only in which service
 * method they call.
 */
package pl.ixranix.mieszkanie.action.szablony.mieszkaniowe;

import java.util.List;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.Resolution;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.service.szablony.SzablonDecyzjiDMServiceImpl;

@Component
@Scope("prototype")
public class DobierzSzablonActionBean extends MainActionBean {

    @Autowired
    private SzablonDecyzjiDMServiceImpl szablonService;
    /**
     * Neither handler sets this field; both build a local Decyzja from raw parameters instead.
     */
    private Decyzja decyzja;
    /**
     * Uses a wildcard type so it can hold the result of either service lookup; it is null until a
     * handler runs.
     */
    private List<?> szablonyDecyzji;

    /**
     * A missing or empty parameter leaves its field null. A non-numeric value makes new Integer
     * throw NumberFormatException before the service is called.
     */
    public Resolution dobierzSzablon() {
        final Decyzja decyzja = new Decyzja();
        decyzja.setRodzajDecyzji(parametrDecyzji("rodzajDecyzji"));
        decyzja.setKategoriaOdmowy(parametrDecyzji("kategoriaOdmowy"));
        decyzja.setSposobWyplaty(parametrDecyzji("sposobWyplaty"));
        decyzja.setDodatekDla(parametrDecyzji("dodatekDla"));
        szablonyDecyzji = szablonService.znajdzDlaDecyzji(decyzja);
        return new ForwardResolution("/jsp/szablony/decyzjiEnergetycznej/dobierzSzablon.jsp");
    }

    /**
     * Reads the parameters the same way as dobierzSzablon but calls znajdzDlaWyliczenia, so the
     * same empty and non-numeric rules apply.
     */
    public Resolution dobierzWyliczenie() {
        final Decyzja decyzja = new Decyzja();
        decyzja.setRodzajDecyzji(parametrDecyzji("rodzajDecyzji"));
        decyzja.setKategoriaOdmowy(parametrDecyzji("kategoriaOdmowy"));
        decyzja.setSposobWyplaty(parametrDecyzji("sposobWyplaty"));
        decyzja.setDodatekDla(parametrDecyzji("dodatekDla"));
        szablonyDecyzji = szablonService.znajdzDlaWyliczenia(decyzja);
        return new ForwardResolution("/jsp/szablony/decyzjiEnergetycznej/dobierzSzablon.jsp");
    }

    /**
     * Reads decyzja.<nazwa> straight from the request and trims it, so " 7 " gives 7, and a blank
     * "  " gives null, the same as a missing parameter.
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

    public Decyzja getDecyzja() {
        return decyzja;
    }

    public void setDecyzja(Decyzja decyzja) {
        this.decyzja = decyzja;
    }
}
