/*
 * Deletes, shows, edits and saves one family membership, choosing where to send the user by
 * whether the membership belongs to a family. A membership with a family leads back to that
 * family's pokaz page, and one without a family leads to the person's historia page. The
 * membership is bound from the request. pokaz and edytuj only forward to their JSPs, while usun
 * and zapisz call CzlonkostwoService and then redirect.
 */
package pl.ixranix.mieszkanie.action.wnioskodawca.rodzina;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean;
import pl.ixranix.mieszkanie.orm.model.Czlonkostwo;
import pl.ixranix.mieszkanie.orm.service.osoba.rodzina.CzlonkostwoService;

@Component
@Scope("prototype")
@RequiresAuthentication
public class CzlonkostwoActionBean extends MainActionBean {

    @Autowired
    private CzlonkostwoService czlonkostwoService;

    private Czlonkostwo czlonkostwo;

    @HandlesEvent("usun")
    public Resolution usun() {
        // The branch is chosen before deleting because the redirect target depends on the family
        // link.
        if (czlonkostwo.getRodzina() != null) {
            // The id is read before usun, so the redirect carries it whatever the delete does to
            // the membership.
            Integer idRodziny = czlonkostwo.getRodzina().getId();
            czlonkostwoService.usun(czlonkostwo);
            return new RedirectResolution(RodzinaActionBean.class, "pokaz").addParameter("rodzina", idRodziny);
        } else {
            // Without a family, the membership must still have a person, whose id goes to the
            // history page.
            Integer idOsoby = czlonkostwo.getOsoba().getId();
            czlonkostwoService.usun(czlonkostwo);
            return new RedirectResolution(WnioskodawcaActionBean.class, "historia").addParameter("wnioskodawca", idOsoby);
        }

    }

    public Resolution pokaz() {
            return new ForwardResolution("/jsp/wnioskodawca/rodzina/widok.jsp");
    }

    public Resolution edytuj() {
        return new ForwardResolution("/jsp/wnioskodawca/rodzina/noweCzlonkostwo.jsp");
    }

    public Resolution zapisz() {
        // Unlike usun, the family test runs after the service call, so it reads the membership as
        // it is after the update.
        czlonkostwoService.uaktualnij(czlonkostwo);

        if (czlonkostwo.getRodzina() == null) {
            return new RedirectResolution(WnioskodawcaActionBean.class, "historia")
                    .addParameter("wnioskodawca", czlonkostwo.getOsoba().getId());
        } else {
            return new RedirectResolution(RodzinaActionBean.class, "pokaz")
                    .addParameter("rodzina", czlonkostwo.getRodzina().getId());
        }

    }

    /*
     * GETTERY SETTERY
     */
    public Czlonkostwo getCzlonkostwo() {
        return czlonkostwo;
    }

    public void setCzlonkostwo(Czlonkostwo czlonkostwo) {
        this.czlonkostwo = czlonkostwo;
    }

}
