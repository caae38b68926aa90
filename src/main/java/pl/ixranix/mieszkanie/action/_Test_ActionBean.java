/*
 * Minimal Stripes action bean exposing a Wniosek property for binding; both of its handlers
 * forward to the same test view.
 */
package pl.ixranix.mieszkanie.action;

import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.Resolution;

import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;

public class _Test_ActionBean extends MainActionBean {

    private Wniosek wniosek;

    /**
     * @return the wniosek
     */
    public Wniosek getWniosek() {
        return wniosek;
    }

    /**
     * @param wniosek the wniosek to set
     */
    public void setWniosek(Wniosek wniosek) {
        this.wniosek = wniosek;
    }

    /**
     * Runs when the request names no event.
     */
    @DefaultHandler
    public Resolution get() {
        return new ForwardResolution("/jsp/_test_/view.jsp");
    }

    /**
     * Same view as get, so both events render identically.
     */
    public Resolution post() {
        return new ForwardResolution("/jsp/_test_/view.jsp");
    }

}
