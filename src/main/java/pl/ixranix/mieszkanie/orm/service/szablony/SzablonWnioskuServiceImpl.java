/*
 * Spring service for the single application template. get loads the record with the fixed id 1,
 * and zapisz first writes a journal entry and then updates the record, both inside one
 * transaction.
 */
package pl.ixranix.mieszkanie.orm.service.szablony;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonWnioskuDAO;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonWniosku;

@Service
public class SzablonWnioskuServiceImpl implements SzablonWnioskuService {

    @Autowired
    private SzablonWnioskuDAO szablonWnioskuDAO;

    @Autowired
    private PozycjaDziennikaDAO pozycjaDziennikaDAO;

    /**
     * get looks up only this id, so there is exactly one stored application template.
     */
    private static final Integer ID_SZABLONU_WNIOSKU = 1;

    @Override
    @Transactional
    public void zapisz(SzablonWniosku szablonWniosku) {
        // The journal entry comes before the update. Because the method is @Transactional, an
        // update that fails rolls the entry back as well.
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA_TRESCI,
                PozycjaDziennika.Obiekt.SZABLON_WNIOSKU, szablonWniosku.getId(), "Edycja szablonu wniosku.");
        szablonWnioskuDAO.uaktualnij(szablonWniosku);
    }

    @Override
    public SzablonWniosku get() {
        return szablonWnioskuDAO.znajdzPoId(ID_SZABLONU_WNIOSKU);
    }

}
