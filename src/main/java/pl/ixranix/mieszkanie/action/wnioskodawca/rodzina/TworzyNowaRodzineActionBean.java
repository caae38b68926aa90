/*
 * Holds a family, a person and a membership for a new-family flow. Its one event, formularz,
 * forwards to an empty path, and none of the fields has accessors.
 */
package pl.ixranix.mieszkanie.action.wnioskodawca.rodzina;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.Resolution;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.Czlonkostwo;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Rodzina;

public class TworzyNowaRodzineActionBean extends MainActionBean {
    
    private Rodzina rodzina;
    
    private Osoba osoba;
    
    private Czlonkostwo czlonkostwo;
    
    
    public Resolution formularz () {
        return new ForwardResolution("");
    }
    
    
}
