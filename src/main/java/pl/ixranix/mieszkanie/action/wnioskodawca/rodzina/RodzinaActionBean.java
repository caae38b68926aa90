/*
 * Shows and edits one family. pokaz lists the memberships valid on a chosen day and
 * wszystkieCzlonkostwa lists all of them; both forward to the same JSP through the czlonkostwa
 * field. The zapisz event, handled by uaktualnij, saves changes and redirects back to pokaz. The
 * other beans in this package also redirect to pokaz with the rodzina parameter.
 */
package pl.ixranix.mieszkanie.action.wnioskodawca.rodzina;

import com.google.common.collect.Lists;

import java.time.LocalDate;
import java.util.List;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.Czlonkostwo;
import pl.ixranix.mieszkanie.orm.model.Rodzina;
import pl.ixranix.mieszkanie.orm.service.RodzinaService;

@Component
@Scope("prototype")
@RequiresAuthentication
public class RodzinaActionBean extends MainActionBean {

    @Autowired
    private RodzinaService rodzinaService;

    private Rodzina rodzina;

    /**
     * Optional day for pokaz; when it is not sent, pokaz uses today.
     */
    private LocalDate naDzien;

    private List<Czlonkostwo> czlonkostwa;

    @HandlesEvent("pokaz")
    public Resolution pokaz() {
        if (naDzien == null) {
            naDzien = LocalDate.now();
        }
        // The service picks the memberships for the given day, so an earlier naDzien sent as a
        // parameter shows the family as it stood on that day.
        czlonkostwa = rodzinaService.czlonkostwa(rodzina, naDzien);
        return new ForwardResolution("/jsp/wnioskodawca/rodzina/rodzina.jsp");
    }

    public Resolution edytuj() {
        return new ForwardResolution("/jsp/wnioskodawca/rodzina/formularz.jsp");
    }

    public Resolution wszystkieCzlonkostwa() {
        // Copies every membership of the family into a new list with no date filter, so the view
        // can also show ones that ended or had not yet begun.
        czlonkostwa =  Lists.newArrayList(rodzina.getCzlonkostwa());
        return new ForwardResolution("/jsp/wnioskodawca/rodzina/rodzina.jsp");
    }

    @HandlesEvent("zapisz")
    public Resolution uaktualnij() {
        rodzinaService.uaktualnij(rodzina);
        // Redirecting after the save means a browser refresh repeats the read, not the update.
        return new RedirectResolution(RodzinaActionBean.class, "pokaz").addParameter("rodzina", rodzina.getId());
    }

    /*
     * GETTERY SETTERY
     */
    public Rodzina getRodzina() {
        return rodzina;
    }

    public void setRodzina(Rodzina rodzina) {
        this.rodzina = rodzina;
    }

    public LocalDate getNaDzien() {
        return naDzien;
    }

    public void setNaDzien(LocalDate naDzien) {
        this.naDzien = naDzien;
    }

    public List<Czlonkostwo> getCzlonkostwa() {
        return czlonkostwa;
    }

    public void setCzlonkostwa(List<Czlonkostwo> czlonkostwa) {
        this.czlonkostwa = czlonkostwa;
    }

}
