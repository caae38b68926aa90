/*
 * Declares lookups for decision templates (SzablonDecyzji) on top of the generic DAO. It finds
 * single templates by kind or by name and lists them by kind. It finds the templates matching an
 * ordinary or an energy decision, where the boolean picks the calculation variant. It also counts
 * the decisions of each sort that reference a given template.
 */
package pl.ixranix.mieszkanie.orm.dao.szablon;

import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;

public interface SzablonDecyzjiDAO extends GenericDAO<SzablonDecyzji, Integer> {

    SzablonDecyzji findWyliczenieSzablon();

    SzablonDecyzji findWyliczenieSzablonImportowane();

    List<SzablonDecyzji> findWszystkieWyliczen();

    List<SzablonDecyzji> findWszystkie();

    List<SzablonDecyzji> findWszystkieSzablonyLubWyliczenia(int rodzajSzablonu);

    Long ileDecyzjiWydanoZTymSzablonem(SzablonDecyzji szablonDecyzji);

    Long ileDecyzjiEnergetycznychWydanoZTymSzablonem(SzablonDecyzji szablonDecyzji);

    List<SzablonDecyzji> znajdzDlaDecyzji(DecyzjaEnergetyczna d, boolean czyWyliczenie);

    List<SzablonDecyzji> znajdzDlaDecyzji(Decyzja d, boolean czyWyliczenie);

}
