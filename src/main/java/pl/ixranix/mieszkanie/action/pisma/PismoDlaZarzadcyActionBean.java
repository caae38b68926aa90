/*
 * Handles show, edit, save and delete for a letter addressed to a property manager (Zarzadca),
 * parallel to the applicant letter bean. After binding, the template list is always narrowed to
 * templates of type pismo_dla_zarządcy_o_liście_wypłat, while the type map is loaded only for
 * pokaz and edytuj. Saving and deleting both end in redirects: back to the letter after a save,
 * and to the manager's page after a delete.
 */
package pl.ixranix.mieszkanie.action.pisma;

import java.util.List;
import java.util.Map;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.action.zarzadca.ZarzadcaActionBean;
import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonPismaDAO;
import pl.ixranix.mieszkanie.orm.model.Pismo;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma.TypPisma;
import pl.ixranix.mieszkanie.orm.service.pisma.PismaService;

@RequiresAuthentication
public class PismoDlaZarzadcyActionBean extends MainActionBean {

    @Autowired
    private PismaService pismaService;

    @Autowired
    private SzablonPismaDAO szablonPismaDAO;

    private Pismo pismo;

    private List<SzablonPisma> szablonyPism;
    private Map<TypPisma, String> typyPism;

    /**
     * Runs for every event, so the templates offered are always those of type
     * pismo_dla_zarządcy_o_liście_wypłat, whatever the letter's own typ is.
     */
    @After(stages = LifecycleStage.BindingAndValidation)
    public void setUpSzablonyPism() {
        szablonyPism = szablonPismaDAO.znajdzZaTypem(TypPisma.pismo_dla_zarządcy_o_liście_wypłat);
    }

    /**
     * Limited to pokaz and edytuj; on zapisz and usun typyPism stays null, and those handlers do
     * not render a view because both end in a redirect.
     */
    @After(on = {"pokaz", "edytuj"}, stages = LifecycleStage.BindingAndValidation)
    public void setUpTypyPism() {
        typyPism = pismaService.mapaTypówPismDlaZarządcy();
    }


    @HandlesEvent("pokaz")
    public Resolution pokaz() {
        return new ForwardResolution("/jsp/pismo/zarzadca/pismo.jsp");
    }

    @HandlesEvent("zapisz")
    public Resolution zapisz() {
        pismaService.uaktualnij(pismo);
        // Redirects, not forwards, back to pokaz for the same letter, so reloading the page does
        // not submit the save again.
        return new RedirectResolution(PismoDlaZarzadcyActionBean.class, "pokaz").addParameter("pismo", pismo.getId());
    }

    @HandlesEvent("edytuj")
    public Resolution edytuj() {
        return new ForwardResolution("/jsp/pismo/zarzadca/formularz.jsp");
    }

    @HandlesEvent("usun")
    public Resolution usun() {
        // The manager's id is captured before deletion and used to return to that manager's page;
        // a letter without a zarzadca fails here with a NullPointerException before usun is
        // called.
        Integer zarzadcaID = pismo.getZarzadca().getId();
        pismaService.usun(pismo);
        return new RedirectResolution(ZarzadcaActionBean.class, "pokaz").addParameter("zarzadca", zarzadcaID);
    }

    public Pismo getPismo() {
        return pismo;
    }

    public void setPismo(Pismo pismo) {
        this.pismo = pismo;
    }

    public Map<TypPisma, String> getTypyPism() {
        return typyPism;
    }

    public void setTypyPism(Map<TypPisma, String> typyPism) {
        this.typyPism = typyPism;
    }

    public Lista getLista() {
        return null;
    }

    public List<SzablonPisma> getSzablonyPism() {
        return szablonyPism;
    }

    public void setSzablonyPism(List<SzablonPisma> szablonyPism) {
        this.szablonyPism = szablonyPism;
    }
}
