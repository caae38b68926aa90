/*
 * Prepares the printout of collective transfers for the `dlaZarzadcy4` event. The handler turns
 * the bound `dla` value into the `typListy` flag and forwards to the transfer print page. `listy`
 * comes only from request binding; nothing in this class fills it.
 */
package pl.ixranix.mieszkanie.action.wydruki;

import java.util.List;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;

@RequiresAuthentication
public class PrzelewyZbiorczeActionBean extends MainActionBean {

    private SkladnikPozycji.Dla dla;
    private boolean typListy;
    private List<Lista> listy;

    @HandlesEvent("dlaZarzadcy4")
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution drukujPrzelewy4ZbiorczeZarz() {
        // `typListy` is true only for `WNIOSKODAWCY`. Any other value, including a missing `dla`,
        // gives false and overwrites whatever `typListy` was bound from the request.
        if (SkladnikPozycji.Dla.WNIOSKODAWCY.equals(dla)) {
            typListy = true;
        } else {
            typListy = false;
        }
        return new ForwardResolution("/jsp/wydruki/drukiPrzelewu/wydrukPrzelewy4Zarz.jsp");
    }

    public SkladnikPozycji.Dla getDla() {
        return dla;
    }

    public void setDla(SkladnikPozycji.Dla dla) {
        this.dla = dla;
    }

    public boolean isTypListy() {
        return typListy;
    }

    public void setTypListy(boolean typListy) {
        this.typListy = typListy;
    }

    public List<Lista> getListy() {
        return listy;
    }

    public void setListy(List<Lista> listy) {
        this.listy = listy;
    }

}
