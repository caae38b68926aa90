/*
 * Manages roles through RolaDAO and writes an UPRAWNIENIA journal entry for each save, update and
 * delete, with the role's name in the entry text. saveOrUpdate chooses between zapisz and
 * uaktualnij by whether the role has an id.
 */
package pl.ixranix.mieszkanie.orm.service.system;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.pracownik.RolaDAO;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.model.pracownik.Rola;
import pl.ixranix.mieszkanie.orm.model.pracownik.UprawnienieRola;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;

@Service
public class UprawnieniaServiceImpl implements UprawnieniaService {

    private static final Logger log = LoggerFactory.getLogger(UprawnieniaServiceImpl.class);

    @Autowired
    private RolaDAO rolaDAO;

    @Autowired
    private PozycjaDziennikaDAO pozycjaDziennikaDAO;

    @Override
    public boolean saveOrUpdate(Rola rola) {
        // Returns true after creating a role with a null id, and false after updating one.
        if (rola.getId() == null) {
            zapisz(rola);
            return true;
        }
        uaktualnij(rola);
        return false;
    }

    @Override
    public void zapisz(Rola rola) {
        // A fresh Rola is built from the name and description. Each permission link is repointed
        // to it before the list is attached, so the saved links reference the new role. The passed
        // object is not saved, which is why the journal uses nRola's id.
        Rola nRola = new Rola();
        nRola.setNazwa(rola.getNazwa());
        nRola.setOpis(rola.getOpis());
        for (UprawnienieRola ur : rola.getUprawnieniaRole()) {
            ur.setRola(nRola);
        }
        nRola.setUprawnieniaRole(rola.getUprawnieniaRole());
        rolaDAO.zapisz(nRola);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.UPRAWNIENIA, nRola.getId(), "rola: " + rola.getNazwa());
    }

    @Override
    public void uaktualnij(Rola rola) {
        rolaDAO.uaktualnij(rola);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.UPRAWNIENIA, rola.getId(), "rola: " + rola.getNazwa());
    }

    @Override
    public void usuń(Rola rola) {
        // The journal entry is written before the delete, while the role's id and name are read
        // from the object being removed.
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.USUNIECIE, PozycjaDziennika.Obiekt.UPRAWNIENIA, rola.getId(), "rola: " + rola.getNazwa());
        rolaDAO.usun(rola);
    }

}
