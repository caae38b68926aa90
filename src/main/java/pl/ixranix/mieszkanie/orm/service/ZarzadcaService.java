/*
 * Creates, saves and deletes Zarzadca and ZarzadcaAdministrator records. After each DAO write it
 * records a journal entry through PozycjaDziennikaDAO with the operation, object type and id.
 * Saving inserts when the id is null and updates otherwise. The two nowy factories pre-fill
 * address and payment data without persisting anything.
 */
package pl.ixranix.mieszkanie.orm.service;

import java.time.LocalDate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.mieszkanie.orm.dao.ZarzadcaAdministratorDAO;
import pl.ixranix.mieszkanie.orm.dao.ZarzadcaDAO;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.InstytucjaDAO;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.ZarzadcaAdministrator;
import pl.ixranix.mieszkanie.orm.model.adres.Adres;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;

@Service
@Transactional
public class ZarzadcaService {
    @Autowired
    private ZarzadcaDAO zarzadcaDAO;
    @Autowired
    private ZarzadcaAdministratorDAO zarzadcaAdministratorDAO;
    @Autowired
    private PozycjaDziennikaDAO pozycjaDziennikaDAO;
    @Autowired
    private ParametrService parametrService;
    @Autowired
    private InstytucjaDAO instytucjaDAO;

    public Zarzadca nowy() {
        Zarzadca zarzadca = new Zarzadca();
        // Copies the institution's address into a new Adres only when the parameter is on for
        // today's date; otherwise this method sets no address on the new Zarzadca.
        if (parametrService.czyAdresInstytucjiAdresemWnioskodawcy(LocalDate.now())) {
            Adres noweAdresy = new Adres(instytucjaDAO.get().getAdres());
            zarzadca.setAdres(noweAdresy);
        }
        return zarzadca;
    }

    public void zapisz(Zarzadca zarzadca) {
        // The journal call follows the DAO call, so getId() is read as it stands after saving. A
        // null id selects an insert logged as ZAPIS; any other id selects an update logged as
        // EDYCJA.
        if (zarzadca.getId() == null) {
            zarzadcaDAO.zapisz(zarzadca);
            pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.ZARZADCA, zarzadca.getId(), "");
        } else {
            zarzadcaDAO.uaktualnij(zarzadca);
            pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.ZARZADCA, zarzadca.getId(), "");
        }
    }

    public void usun(Zarzadca zarzadca) {
        // The id for the USUNIECIE entry is read after the delete call.
        zarzadcaDAO.usun(zarzadca);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.USUNIECIE, PozycjaDziennika.Obiekt.ZARZADCA, zarzadca.getId(), "");
    }

    public void zapisz(ZarzadcaAdministrator zarzadcaAdministrator) {
        if (zarzadcaAdministrator.getId() == null) {
            zarzadcaAdministratorDAO.zapisz(zarzadcaAdministrator);
            pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.ZARZADCA_ADMINISTRATOR, zarzadcaAdministrator.getId(), "");
        } else {
            zarzadcaAdministratorDAO.uaktualnij(zarzadcaAdministrator);
            pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.ZARZADCA_ADMINISTRATOR, zarzadcaAdministrator.getId(), "");
        }
    }

    public void usun(ZarzadcaAdministrator zarzadcaAdministrator) {
        zarzadcaAdministratorDAO.usun(zarzadcaAdministrator);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.USUNIECIE, PozycjaDziennika.Obiekt.ZARZADCA_ADMINISTRATOR, zarzadcaAdministrator.getId(), "");
    }

    public ZarzadcaAdministrator nowy(Zarzadca zarzadca) {
        ZarzadcaAdministrator z = new ZarzadcaAdministrator();
        // Passes getAdres() straight through, without the new Adres(...) wrapping used in nowy().
        // Nothing is stored until zapisz is called with the result.
        z.setAdres(zarzadca.getAdres());
        z.setKartaPrzedplacona(zarzadca.getKartaPrzedplacona());
        z.setKonto(zarzadca.getKonto());
        z.setNazwa(zarzadca.getNazwa());
        z.setSposobWyplaty(zarzadca.getSposobWyplaty());
        z.setZarzadca(zarzadca);
        return z;
    }
}
