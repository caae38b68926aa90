/*
 * Declares the bulk change of energy decisions: listing decision templates, finding energy
 * decisions within a date range, and creating changing decisions for a chosen list while reporting
 * failures through a caller-supplied error list.
 */
package pl.ixranix.mieszkanie.orm.service.narzedzia;

import com.google.common.collect.Range;

import java.time.LocalDate;
import java.util.List;

import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;

public interface ZmianaWieluDecyzjiEnergetycznychService {
    List<SzablonDecyzji> szablony();

    List<DecyzjaEnergetyczna> decyzje(Range<LocalDate> zakres);

    List<DecyzjaEnergetyczna> zmien(List<DecyzjaEnergetyczna> zmieniane, Pracownik pracownik, List<String> bledy, SzablonDecyzji szablon);
}
