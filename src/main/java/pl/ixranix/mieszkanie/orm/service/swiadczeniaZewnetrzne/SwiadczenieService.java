/*
 * Contract for saving benefits and benefit periods, for turning a form into a saved period and
 * back again, and for listing one person's benefits. SwiadczenieServiceImpl implements it.
 */
package pl.ixranix.mieszkanie.orm.service.swiadczeniaZewnetrzne;

import java.util.List;

import pl.ixranix.mieszkanie.action.wnioskodawca.swiadczeniaZewnetrzne.SwiadczenieForm;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.swiadczeniaZewnetrzne.OkresSwiadczenia;
import pl.ixranix.mieszkanie.orm.model.swiadczeniaZewnetrzne.Swiadczenie;

public interface SwiadczenieService {

    void zapisz(Swiadczenie swiadczenie);

    void zapisz(OkresSwiadczenia okresSwiadczenia);

    OkresSwiadczenia zapisz(SwiadczenieForm swiadczenieForm);

    SwiadczenieForm uzupelnij(OkresSwiadczenia okres);

    List<Swiadczenie> swiadczenia(Osoba osoba);

}
