/*
 * Moves one energy decision between a pending and an accepted state by setting or clearing its
 * czyOczekujaca flag, and is open only to authenticated users with the "decyzja:update"
 * permission. Each event updates the decision through its DAO, writes a journal entry recorded as
 * a parameter change of an energy decision, and adds a success message. An exception from either
 * call is logged and reported as both a global error and a message rather than failing the
 * request. Both events end with a redirect to the decision's "pokaz" view in
 * DecyzjaEnergetycznaActionBean.
 */
package pl.ixranix.mieszkanie.action.decyzje;

import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.SimpleMessage;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.Validate;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaEnergetycznaDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;

@RequiresAuthentication
public class AkceptacjaDecyzjiEnergetycznychActionBean extends MainActionBean {
    private static final Logger log = LoggerFactory.getLogger(AkceptacjaDecyzjiEnergetycznychActionBean.class);

    @Autowired
    private DecyzjaEnergetycznaDAO decyzjaEnergetycznaDAO;
    @Autowired
    private PozycjaDziennikaDAO pozycjaDziennikaDAO;

    /**
     * The decision is declared for the two events handled here so it is bound from the request for
     * them; both handlers read it, so these requests must carry it.
     */
    @Validate(on = {"zawies", "akceptuj"})
    private DecyzjaEnergetyczna decyzja;

    @HandlesEvent("zawies")
    @RequiresPermissions("decyzja:update")
    public Resolution przeniesDecyzjeDoOczekujacych() {
        // The flag is changed before the try block, so a failure inside it does not undo the
        // change on the bound object.
        decyzja.setCzyOczekujaca(true);
        try {
            decyzjaEnergetycznaDAO.uaktualnij(decyzja);
            pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_ZMIANA_PARAMETROW, decyzja.getId(), Constants.DZIENNIK_DECYZJA_ENERGETYCZNA, "decyzja przeniesiona do oczekujących");
            getCtx().getMessages().add(new SimpleMessage("Decyzje oznaczono jako oczekującą na akceptację."));
        } catch (Exception e) {
            log.error("Operacja dodawania decyzji do oczekujących nie powiodła się.", e);
            getCtx().getValidationErrors().addGlobalError(new SimpleError("Operacja dodawania decyzji do  oczekujących nie powiodła się."));
            getCtx().getMessages().add(new SimpleMessage("Operacja dodawania decyzji do  oczekujących nie powiodła się."));
        }
        return new RedirectResolution(DecyzjaEnergetycznaActionBean.class, "pokaz").addParameter("decyzja", decyzja.getId());
    }

    @RequiresPermissions("decyzja:update")
    @HandlesEvent("akceptuj")
    public Resolution zaakceptujDecyzje() {
        // Accepting clears the same flag that "zawies" sets, so the two events toggle a single
        // boolean.
        decyzja.setCzyOczekujaca(false);
        try {
            decyzjaEnergetycznaDAO.uaktualnij(decyzja);
            pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_ZMIANA_PARAMETROW, decyzja.getId(), Constants.DZIENNIK_DECYZJA_ENERGETYCZNA, "decyzja zaakceptowana");
            getCtx().getMessages().add(new SimpleMessage("Zaakceptowano decyzje."));
        } catch (Exception e) {
            log.error("Operacja akceptowania decyzji nie powiodła się.", e);
            getCtx().getValidationErrors().addGlobalError(new SimpleError("Operacja akceptowania decyzji nie powiodła się."));
            getCtx().getMessages().add(new SimpleMessage("Operacja akceptowania decyzji nie powiodła się."));
        }
        return new RedirectResolution(DecyzjaEnergetycznaActionBean.class, "pokaz").addParameter("decyzja", decyzja.getId());
    }

    public DecyzjaEnergetyczna getDecyzja() {
        return decyzja;
    }

    public void setDecyzja(DecyzjaEnergetyczna decyzjaEnergetyczna) {
        this.decyzja = decyzjaEnergetyczna;
    }

}
