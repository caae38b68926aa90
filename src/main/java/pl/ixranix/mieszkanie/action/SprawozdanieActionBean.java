package pl.ixranix.mieszkanie.action;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;

/**
 * Akcja zajmuje się prezentowaniem i interakcją ze sprawozdaniami.
 *
 */
@RequiresAuthentication
public class SprawozdanieActionBean extends MainActionBean
{
    /**
     * Metoda prezentuje formularz raportu zapotrzebowania na dodatki energetyczne
     *@return Strona z formularzem raportu
     */
    @HandlesEvent("raportZapotrzebowaniaDE")
    public Resolution raportZapotrzebowaniaDE()
    {
        return new ForwardResolution("jsp/sprawozdanie/zapotrzebowanieDEForm.jsp");
    }
}
