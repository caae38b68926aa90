/*
 * Implements the bulk change. For each selected energy decision it creates a new pending decision
 * on the same application with the chosen template and saves it through
 * DecyzjaEnergetycznaService. Template and decision lookups pass straight to their DAOs. zmien
 * runs in one transaction. A decision whose save reports errors is left out of the result, and its
 * messages are appended to the caller's list under a heading naming the old decision's number.
 */
package pl.ixranix.mieszkanie.orm.service.narzedzia;

import com.google.common.collect.Lists;
import com.google.common.collect.Range;

import java.time.LocalDate;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonDecyzjiDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaEnergetycznaDAO;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.orm.service.decyzje.DecyzjaEnergetycznaService;

@Service
public class ZmianaWieluDecyzjiEnergetycznychServiceImpl implements ZmianaWieluDecyzjiEnergetycznychService {
    @Autowired
    private DecyzjaEnergetycznaDAO decyzjaEnergetycznaDAO;
    @Autowired
    private DecyzjaEnergetycznaService decyzjaEnergetycznaService;
    @Autowired
    private SzablonDecyzjiDAO szablonDecyzjiDAO;

    @Override
    public List<SzablonDecyzji> szablony() {
        return szablonDecyzjiDAO.findWszystkieSzablonyLubWyliczenia(2);
    }

    @Override
    public List<DecyzjaEnergetyczna> decyzje(Range<LocalDate> zakres) {
        return decyzjaEnergetycznaDAO.znajdz(zakres);
    }

    @Override
    @Transactional
    public List<DecyzjaEnergetyczna> zmien(List<DecyzjaEnergetyczna> zmieniane, Pracownik pracownik, List<String> bledy, SzablonDecyzji szablon) {
        List<DecyzjaEnergetyczna> zmienione = Lists.newArrayList();
        for (DecyzjaEnergetyczna stara : zmieniane) {
            WniosekEnergetyczny wniosek = stara.getWniosek();
            // nowa builds the decision for the old one's application and the acting employee. The
            // setters below carry over the recipient, payment method and calculation template,
            // while the decision template comes from the caller.
            DecyzjaEnergetyczna nowa = decyzjaEnergetycznaService.nowa(wniosek, pracownik);
            nowa.setDodatekDla(stara.getDodatekDla());
            nowa.setSposobWyplaty(stara.getSposobWyplaty());
            // The number is the old one with ".2" appended, e.g. E/15 becomes E/15.2.
            nowa.setNumer(stara.getNumer() + ".2");
            nowa.setSzablonDecyzji(szablon);
            nowa.setNrDecyzjiWl(false);
            nowa.setCzyOczekujaca(true);
            nowa.setSzablonWyliczenia(stara.getSzablonWyliczenia());

            // A fresh list per decision lets the loop tell whether this save failed, even when the
            // caller's list already holds messages from earlier decisions. The loop goes on to the
            // next decision either way.
            List<String> bledyTejDecyzji = Lists.newArrayList();
            decyzjaEnergetycznaService.zapisz(nowa, pracownik, bledyTejDecyzji);
            if (bledyTejDecyzji.isEmpty()) {
                zmienione.add(nowa);
            } else {
                bledy.add("Poniższe błędy dotyczą próby utworzenia decyzji zmieniającej dla decyzji o numerze: " + stara.getNumer());
                bledy.addAll(bledyTejDecyzji);
            }
        }
        return zmienione;
    }
}
