/*
 * Shows the payment schedule of one application, listing the earlier versions of each current
 * entry. Stripes requires wniosek to be bound. harmonogram then loads the current entries by the
 * application id, attaches to each one the older entries for the same month, and forwards to the
 * schedule page.
 */
package pl.ixranix.mieszkanie.action.harmonogramy;

import java.util.List;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.validation.Validate;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WersjaPozycjiHarmonogramuDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WersjaPozycjiHarmonogramu;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;

@RequiresAuthentication
public class MieszkaniowyHarmonogramWyplatActionBean extends MainActionBean {

    @Autowired
    private WersjaPozycjiHarmonogramuDAO wersjaPozycjiHarmonogramuDAO;

    @Validate(required = true)
    private Wniosek wniosek;

    private List<WersjaPozycjiHarmonogramu> pozycjeHarmonogramu;

    @HandlesEvent("harmonogram")
    public Resolution harmonogram() {
        pozycjeHarmonogramu = wersjaPozycjiHarmonogramuDAO.getAktualnePozycjeHarmonogramu(wniosek.getId());
        // This makes one extra DAO query per current entry. The entry's own id is passed along
        // with its month, so each lookup is relative to that entry. The result is set on the
        // loaded object itself, where the JSP reads it.
        for (WersjaPozycjiHarmonogramu wersja : pozycjeHarmonogramu) {
            wersja.setPoprzednieWersjeHarmonogramu(wersjaPozycjiHarmonogramuDAO
                    .getStarszePozycjeHarmonogramu(wniosek.getId(), wersja.getMiesiac(), wersja.getId()));
        }
        return new ForwardResolution("/jsp/wniosek/harmonogram.jsp");
    }

    public Wniosek getWniosek() {
        return wniosek;
    }

    public void setWniosek(Wniosek wniosek) {
        this.wniosek = wniosek;
    }

    public List<WersjaPozycjiHarmonogramu> getPozycjeHarmonogramu() {
        return pozycjeHarmonogramu;
    }

    public void setPozycjeHarmonogramu(List<WersjaPozycjiHarmonogramu> pozycjeHarmonogramu) {
        this.pozycjeHarmonogramu = pozycjeHarmonogramu;
    }
}
