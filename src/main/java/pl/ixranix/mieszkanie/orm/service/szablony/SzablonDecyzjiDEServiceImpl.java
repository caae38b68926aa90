/*
 * Spring service that stores, updates and deletes DE decision templates through SzablonDecyzjiDAO,
 * and records each of those three operations in the event journal through PozycjaDziennikaDAO.
 * usun does no check of its own, so a caller that needs the guard calls walidujUsuwanieSzablonu
 * first. nowy builds a template that is not yet saved. Both search methods load candidates from
 * the DAO, drop templates whose decision kind or refusal category does not fit the decision, and
 * put exact matches first.
 */
package pl.ixranix.mieszkanie.orm.service.szablony;

import com.google.common.collect.Iterables;
import com.google.common.collect.Ordering;

import java.util.Collections;
import java.util.List;

import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.ValidationErrors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.common.grammar.Przypadek;
import pl.ixranix.common.i18n.Liczebnik;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonDecyzjiDAO;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;
import pl.ixranix.mieszkanie.orm.model.wyplaty.BlokFtl;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;

@Service
@Transactional
public class SzablonDecyzjiDEServiceImpl implements SzablonDecyzjiDEService {

    @Autowired
    private SzablonDecyzjiDAO szablonDecyzjiDAO;

    @Autowired
    private PozycjaDziennikaDAO pozycjaDziennikaDAO;

    @Override
    public void zapisz(SzablonDecyzji szablonDecyzji) {
        szablonDecyzjiDAO.zapisz(szablonDecyzji);
        // The journal entry is written after the DAO call and records the template's id as it
        // stands at that point.
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS,
                PozycjaDziennika.Obiekt.SZABLON_WYDRUKU_DECYZJI, szablonDecyzji.getId(), "Zapis nowego szablonu decyzji.");
    }

    @Override
    public void uaktualnij(SzablonDecyzji szablonDecyzji) {
        szablonDecyzjiDAO.uaktualnij(szablonDecyzji);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA,
                PozycjaDziennika.Obiekt.SZABLON_WYDRUKU_DECYZJI, szablonDecyzji.getId(), "Edycja szablonu decyzji.");
    }

    @Override
    public void dodajBlokFtl(SzablonDecyzji szablonDecyzji) {
        // The new number is one above the highest existing block number, or 1 when the list is
        // empty. For example, blocks numbered 1 and 3 give 4, so a gap left by a removed block is
        // not filled again.
        Integer ostatniNr = szablonDecyzji.getBlokiFtl().stream().map(BlokFtl::getNumer).max(Integer::compareTo).orElse(0);
        BlokFtl blok = new BlokFtl();
        // The name and the content text both come from the same new number, passed to
        // Liczebnik.porzadkowy with MIANOWNIK for the name and BIERNIK for the content.
        blok.setNazwa("blok " + Liczebnik.porzadkowy(ostatniNr + 1, Przypadek.MIANOWNIK));
        blok.setNumer(ostatniNr + 1);
        blok.setTresc("Treść " + Liczebnik.porzadkowy(ostatniNr + 1, Przypadek.BIERNIK) + " bloku");
        szablonDecyzji.getBlokiFtl().add(blok);
        // Block changes are saved through the DAO directly, so unlike uaktualnij they write no
        // journal entry.
        szablonDecyzjiDAO.uaktualnij(szablonDecyzji);
    }

    @Override
    public void usunBlokFtl(SzablonDecyzji szablonDecyzji, BlokFtl blok) {
        // Removal depends on how BlokFtl defines equality. If the block is not in the list,
        // nothing is removed, but the template is still saved.
        szablonDecyzji.getBlokiFtl().remove(blok);
        szablonDecyzjiDAO.uaktualnij(szablonDecyzji);
    }

    @Override
    public void usun(SzablonDecyzji szablonDecyzji) {
        szablonDecyzjiDAO.usun(szablonDecyzji);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.USUNIECIE,
                PozycjaDziennika.Obiekt.SZABLON_WYDRUKU_DECYZJI, szablonDecyzji.getId(), "Usunięcie szablonu decyzji.");
    }

    @Override
    public ValidationErrors walidujUsuwanieSzablonu(SzablonDecyzji szablonDecyzji) {
        ValidationErrors errors = new ValidationErrors();
        Long ile = szablonDecyzjiDAO.ileDecyzjiEnergetycznychWydanoZTymSzablonem(szablonDecyzji);
        // A null count or any positive count adds one global error. Only a count of exactly zero
        // leaves the result empty.
        if (ile == null || ile > 0L) {
            String message = "Na podstawie tego szablonu wydano "+ile+" decyzji energetycznych. Z tego powodu nie można go usunąć.";
            errors.addGlobalError(new SimpleError(message));
        }
        return errors;
    }

    @Override
    public SzablonDecyzji nowy() {
        // The template is not saved here. Its kind is set to SZABLON_DE and all seven Ignoruj
        // flags are turned on, so none of those criteria narrows where it applies.
        SzablonDecyzji nowy = new SzablonDecyzji();
        nowy.setRodzajSzablonu(SzablonDecyzji.RodzajSzablonu.SZABLON_DE.val());
        nowy.setRodzajDecyzjiIgnoruj(true);
        nowy.setDodatekZeroZlIgnoruj(true);
        nowy.setDodatekDlaIgnoruj(true);
        nowy.setRyczaltZeroZlIgnoruj(true);
        nowy.setSposobWyplatyIgnoruj(true);
        nowy.setSposobWyplatyZarzIgnoruj(true);
        nowy.setRyczaltDlaIgnoruj(true);
        return nowy;
    }

    @Override
    public List<SzablonDecyzji> znajdzDlaDecyzji(final DecyzjaEnergetyczna d) {
        // The DAO flag false is the only thing that sets this method apart from
        // znajdzDlaWyliczenia, which passes true.
        List<SzablonDecyzji> szablonyDecyzji = szablonDecyzjiDAO.znajdzDlaDecyzji(d, false);
        // A template is kept only if it ignores the decision kind or has the decision's kind, and
        // its refusal category is 5 or equals the decision's category.
        Iterables.removeIf(szablonyDecyzji, sz -> {
            boolean odpowiedniRodzajDecyzji = sz.getRodzajDecyzjiIgnoruj() || sz.getRodzajDecyzji().equals(d.getRodzajDecyzji());
            boolean odpowiedniaKategoriaOdmowy = sz.getKategoriaOdmowy().equals(5) || sz.getKategoriaOdmowy().equals(d.getKategoriaOdmowy());
            return !odpowiedniRodzajDecyzji || !odpowiedniaKategoriaOdmowy;
        });
        // szablony dopasowane dokładnie do decyzji na początku listy
        Collections.sort(szablonyDecyzji, Ordering.natural().onResultOf(sz -> sz.getRodzajDecyzjiIgnoruj() || !sz.getKategoriaOdmowy().equals(d.getKategoriaOdmowy())));
        // The sort key is false only when rodzajDecyzjiIgnoruj is off and the category equals the
        // decision's exactly. Boolean natural order puts false first, and Collections.sort is
        // stable, so keys [true, false, true] become [false, true, true] and the two true entries
        // keep their DAO order.
        return szablonyDecyzji;
    }

    @Override
    public List<SzablonDecyzji> znajdzDlaWyliczenia(final DecyzjaEnergetyczna d) {
        // The DAO is called with the flag true, and then the same filtering and ordering as in
        // znajdzDlaDecyzji is applied.
        List<SzablonDecyzji> szablonyDecyzji = szablonDecyzjiDAO.znajdzDlaDecyzji(d, true);
        Iterables.removeIf(szablonyDecyzji, sz -> {
            boolean odpowiedniRodzajDecyzji = sz.getRodzajDecyzjiIgnoruj() || sz.getRodzajDecyzji().equals(d.getRodzajDecyzji());
            boolean odpowiedniaKategoriaOdmowy = sz.getKategoriaOdmowy().equals(5) || sz.getKategoriaOdmowy().equals(d.getKategoriaOdmowy());
            return !odpowiedniRodzajDecyzji || !odpowiedniaKategoriaOdmowy;
        });
        // szablony dopasowane dokładnie do decyzji na początku listy
        Collections.sort(szablonyDecyzji, Ordering.natural().onResultOf(sz -> sz.getRodzajDecyzjiIgnoruj() || !sz.getKategoriaOdmowy().equals(d.getKategoriaOdmowy())));
        // Exact matches (key false) come first; the rest keep the order the DAO returned.
        return szablonyDecyzji;
    }

}
