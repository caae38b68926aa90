/*
 * Two handlers read the dataWniosku request parameter and ask DecyzjaDAO for the current
 * applicant's decisions at that date, one of them through the Plus31Dni query. Each then forwards
 * to a JSP fragment that reads the list it filled.
 */
package pl.ixranix.mieszkanie.action.wnioski;

import java.time.LocalDate;
import java.util.List;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.utils.LocalDates;

/**
 * Prototype scope gives each request a fresh instance, so each list belongs to a single request.
 */
@Component
@Scope("prototype")
public class PobierzListeDecyzjiActionBean extends MainActionBean {

    @Autowired
    private DecyzjaDAO decyzjaDAO;
    
    private List<Decyzja> decyzjeMieszkaniowe;
    private List<Decyzja> decyzjeMieszkaniowe31Dni;

    @HandlesEvent("listaDecyzji")
    public Resolution pobierzListeDecyzjiDMPoDacie() {
        // LocalDate.parse needs yyyy-MM-dd; a missing parameter or another format throws, and no
        // fragment is rendered.
        LocalDate dataWniosku = LocalDate.parse(getCtx().getRequest().getParameter("dataWniosku"));
        // Only this list is filled; decyzjeMieszkaniowe31Dni stays null for this event.
        decyzjeMieszkaniowe = decyzjaDAO.znajdzAktualneDecyzjeDoDodatkuEnergetycznego(
                getCtx().getAktualnyWnioskodawca(), LocalDates.toDate(dataWniosku));
        return new ForwardResolution("/jsp/wniosekEnergetyczny/ajax/listaDecyzcjiDMPoDacie.jsp");
    }
    
    @HandlesEvent("listaDecyzji31Dni")
    public Resolution pobierzListeDecyzjiDMPlus31PoDacie() {
        LocalDate dataWniosku = LocalDate.parse(getCtx().getRequest().getParameter("dataWniosku"));
        // Only this list is filled; decyzjeMieszkaniowe stays null for this event.
        decyzjeMieszkaniowe31Dni = decyzjaDAO.znajdzAktualneDecyzjeDoDodatkuEnergetycznegoPlus31Dni(
                getCtx().getAktualnyWnioskodawca(), LocalDates.toDate(dataWniosku));
        return new ForwardResolution("/jsp/wniosekEnergetyczny/ajax/listaDecyzcjiDMPlus31PoDacie.jsp");
    }

    public List<Decyzja> getDecyzjeMieszkaniowe() {
        return decyzjeMieszkaniowe;
    }

    public void setDecyzjeMieszkaniowe(List<Decyzja> decyzjeMieszkaniowe) {
        this.decyzjeMieszkaniowe = decyzjeMieszkaniowe;
    }

    public List<Decyzja> getDecyzjeMieszkaniowe31Dni() {
        return decyzjeMieszkaniowe31Dni;
    }

    public void setDecyzjeMieszkaniowe31Dni(List<Decyzja> decyzjeMieszkaniowe31Dni) {
        this.decyzjeMieszkaniowe31Dni = decyzjeMieszkaniowe31Dni;
    }
    
}
