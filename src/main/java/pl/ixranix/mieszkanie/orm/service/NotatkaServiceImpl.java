/*
 * Persists notes through the note DAO, choosing update or insert by whether the note already has
 * an id.
 */
package pl.ixranix.mieszkanie.orm.service;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.NotatkaDAO;
import pl.ixranix.mieszkanie.orm.model.Notatka;

@Service
public class NotatkaServiceImpl implements NotatkaService {
    @Autowired
    private NotatkaDAO notatkaDAO;

    @Override
    public void zapiszLubUaktualnij(Notatka notatka) {
        // A null id marks a note not yet stored, so it is inserted; any other id is updated.
        if (notatka.getId() != null)
            notatkaDAO.uaktualnij(notatka);
        else
            notatkaDAO.zapisz(notatka);
    }

    @Override
    public void usun(Notatka notatka) {
        notatkaDAO.usun(notatka);
    }
}
