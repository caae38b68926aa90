/*
 * Forwards help requests to static about, support and manual pages without loading any data.
 */
package pl.ixranix.mieszkanie.action;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.Resolution;

public class PomocActionBean extends MainActionBean {

    public Resolution showOProgramie() {
        return new ForwardResolution("/jsp/dane/about.jsp");
    }
    
    public Resolution showSupport() {
        return new ForwardResolution("/jsp/dane/support.jsp");
    }
    
    /**
     * This plain HTML page under the jsp directory is forwarded the same way as the JSP views.
     */
    public Resolution showOpisPrzelacznikaWydatkiNaOpalDoCalosciWydatkow() {
        return new ForwardResolution("/jsp/podrecznik/pomoc/opisPrzelacznikaDoProcentuWydatkowNaOpal.html");
    }
    
    public Resolution dodatekDoCzynszu(){
    return new ForwardResolution("/jsp/podrecznik/wnioski/dodatekDoCzynszu.jsp");
    }
    
}
