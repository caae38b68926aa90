/*
 * Computes the date ranges during which a person held a granted benefit. It orders each
 * application's decisions along their previous-decision links and applies them oldest first to a
 * Guava range set. okresyTrwaniaDecyzji fetches the person's applications through osobaDAO and
 * passes them to toTakDoTestu, which does the work.
 */
package pl.ixranix.mieszkanie.orm.service;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Range;
import com.google.common.collect.RangeSet;
import com.google.common.collect.TreeRangeSet;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.OsobaDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.utils.LocalDates;

@Service
public class DecyzjaService {
    @Autowired
    OsobaDAO osobaDAO;

    public RangeSet<LocalDate> okresyTrwaniaDecyzji(Osoba osoba) {
        List<Wniosek> wnioski = osobaDAO.findWnioskiDlaOsoby(osoba);
        return toTakDoTestu(wnioski);
    }

    /**
     * Decision types 31, 35 and 33 add their closed range, types 32, 36 and 34 cut it out, and any
     * other type throws IllegalStateException. Adding [1, 90] and then removing [30, 60] leaves
     * [1, 30) and (60, 90], because removing a closed range also drops its endpoints.
     */
    public RangeSet<LocalDate> toTakDoTestu(List<Wniosek> wnioski) {
        RangeSet<LocalDate> set = TreeRangeSet.create();
        Decyzja lastDecyzja = null;
        // Ids referenced as a predecessor; the list is not cleared between applications, so ids
        // gathered from earlier applications are also excluded when the last decision of a later
        // application is picked.
        List<Integer> poprzednieDecyzje = new ArrayList<>();
        List<Decyzja> decyzjeSort = new ArrayList<>();
        // Rodzaje decyzji dodające i odejmujące okres trwania
        Set<Integer> coDodaje = ImmutableSet.of(Integer.valueOf(31), Integer.valueOf(35), Integer.valueOf(33));
        Set<Integer> coOdejmuje = ImmutableSet.of(Integer.valueOf(32), Integer.valueOf(36), Integer.valueOf(34));
        for (Wniosek wniosek : wnioski) {
            List<Decyzja> decyzje = wniosek.getDecyzje();
            lastDecyzja = null;
            // W odpowiednim wniosku szukam decyzji, która nie jest wskazywana jako poprzednia w żadnej decyzji, czyli ostatniej
            for (Decyzja decyzja : decyzje) {
                if (decyzja.getPoprzedniaDecyzja() != null) {
                    poprzednieDecyzje.add(decyzja.getPoprzedniaDecyzja().getId());
                }
            }
            // When several decisions are unreferenced, the one met last in list order is kept.
            for (Decyzja decyzja : decyzje) {
                if (!poprzednieDecyzje.contains(decyzja.getId())) {
                    lastDecyzja = decyzja;
                }
            }
            // If this application has no last decision, it is skipped and the next application
            // is examined.
            if (lastDecyzja == null) {
                continue;
            }
            // Wrzucam wszystkie decyzje (ze wniosków) do listy decyzjeSort zaczynając od ostatniej
            decyzjeSort.add(lastDecyzja);
            // Removes entries from the list obtained from the application and walks back through
            // the predecessors until that list is empty.
            decyzje.remove(lastDecyzja);
            while (!decyzje.isEmpty()) {
                decyzjeSort.add(lastDecyzja.getPoprzedniaDecyzja());
                decyzje.remove(lastDecyzja.getPoprzedniaDecyzja());
                lastDecyzja = lastDecyzja.getPoprzedniaDecyzja();
            }
        }
        // Obliczam okresy trwania decyzji zaczynając od pierwszej ze wszystkich
        Collections.reverse(decyzjeSort);
        // After the reversal, each application's chain runs oldest to newest, and the applications
        // come in reverse input order. Order matters: a removal cuts only what earlier additions
        // put in, and a later addition can restore days that an earlier removal cut.
        for (Decyzja decyzja : decyzjeSort) {
            if (coDodaje.contains(decyzja.getRodzajDecyzji())) {
                set.add(Range.closed(LocalDates.from(decyzja.getPrzyznanyOd()), LocalDates.from(decyzja.getPrzyznanyDo())));
            } else if (coOdejmuje.contains(decyzja.getRodzajDecyzji())) {
                set.remove(Range.closed(LocalDates.from(decyzja.getPrzyznanyOd()), LocalDates.from(decyzja.getPrzyznanyDo())));
            } else {
                throw new IllegalStateException();
            }
        }
        return set;
    }
}
