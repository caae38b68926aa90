/*
 * Declares the queries behind expense-commitment reports over payment components (SkladnikPozycji)
 * in a range of schedule months. Each aggregate query has an overload that also takes a set of
 * list-entry statuses.
 */
package pl.ixranix.mieszkanie.orm.dao.sprawozdania.raportyZaangazowania;

import com.google.common.collect.Range;

import java.util.Date;
import java.util.List;
import java.util.Set;

import pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.ZaangazowanieWydatkow;
import pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.ZaangazowanieWydatkowPoOsobachWGosp;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;

public interface RaportZaangazowaniaDAO {

    /**
     * The range needs both endpoints, because the implementation reads lowerEndpoint and
     * upperEndpoint.
     */
    List<ZaangazowanieWydatkow> zaangazowanieWydatkow(Range<Date> zakres);

    List<ZaangazowanieWydatkowPoOsobachWGosp> wydatkiPoOsobachWGosp(Range<Date> zakres);
    /**
     * Returns whole components rather than aggregated rows.
     */
    List<SkladnikPozycji> skladnikiDoRaportuDzialD(Range<Date> zakres);

    List<ZaangazowanieWydatkow> zaangazowanieWydatkow(Range<Date> zakres, Set<PozycjaListy.Status> statusy);

    List<ZaangazowanieWydatkowPoOsobachWGosp> wydatkiPoOsobachWGosp(Range<Date> zakres, Set<PozycjaListy.Status> statusy);

}
