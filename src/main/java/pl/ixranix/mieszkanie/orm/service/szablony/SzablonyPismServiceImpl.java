package pl.ixranix.mieszkanie.orm.service.szablony;

import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Obiekt.SZABLON_PISMA;
import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Operacja.EDYCJA;
import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Operacja.USUNIECIE;
import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Operacja.ZAPIS;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonPismaDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma.RodzajPisma;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma.TypPisma;

@Service
public class SzablonyPismServiceImpl implements SzablonyPismService {

    @Autowired
    private SzablonPismaDAO szablonPismaDAO;
    @Autowired
    private PozycjaDziennikaDAO pozycjaDziennikaDAO;

    @Override
    public List<SzablonPisma> wszystkie() {
        return szablonPismaDAO.znajdzWszystko();
    }

    @Override
    public List<SzablonPisma> znajdzZaTypem(TypPisma typPisma) {
        return szablonPismaDAO.znajdzZaTypem(typPisma);
    }

    @Override
    public List<SzablonPisma> znajdzZaRodzajem(RodzajPisma rodzajPisma) {
        return szablonPismaDAO.znajdzZaRodzajem(rodzajPisma);
    }

    @Override
    public SzablonPisma znajdzZaNazwa(String nazwa) {
        return szablonPismaDAO.znajdzZaNazwa(nazwa);
    }

    @Override
    @Transactional
    public void zapisz(SzablonPisma szablonPisma) {
        szablonPismaDAO.zapisz(szablonPisma);
        // Journal entries for letter templates carry an empty description.
        pozycjaDziennikaDAO.zapiszZdarzenie(ZAPIS, SZABLON_PISMA, szablonPisma.getId(), "");
    }

    @Override
    @Transactional
    public void usuń(SzablonPisma szablonPisma) {
        szablonPismaDAO.usun(szablonPisma);
        // The id is read from the in-memory object after the row is deleted.
        pozycjaDziennikaDAO.zapiszZdarzenie(USUNIECIE, SZABLON_PISMA, szablonPisma.getId(), "");
    }

    @Override
    @Transactional
    public void uaktualnij(SzablonPisma szablonPisma) {
        szablonPismaDAO.uaktualnij(szablonPisma);
        pozycjaDziennikaDAO.zapiszZdarzenie(EDYCJA, SZABLON_PISMA, szablonPisma.getId(), "");
    }

    @Override
    public SzablonPisma nowy(RodzajPisma rodzaj) {
        // Only rodzaj is set. All other fields keep their constructor defaults.
        SzablonPisma nowy = new SzablonPisma();
        nowy.setRodzaj(rodzaj);
        return nowy;
    }

}
