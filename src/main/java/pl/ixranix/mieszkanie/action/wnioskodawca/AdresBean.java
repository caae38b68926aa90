/*
 * Supplies the full address dictionaries (places, streets, voivodeships, communes and post
 * offices) as a Spring singleton component, each method delegating to znajdzWszystko of its own
 * DAO. Nothing is cached or filtered here, and no result is held between calls: every call returns
 * what the DAO returns at that moment, so callers that need a subset or want to reuse a list must
 * handle that themselves.
 */
package pl.ixranix.mieszkanie.action.wnioskodawca;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.orm.dao.adres.GminaDAO;
import pl.ixranix.mieszkanie.orm.dao.adres.MiejscowoscDAO;
import pl.ixranix.mieszkanie.orm.dao.adres.PocztaDAO;
import pl.ixranix.mieszkanie.orm.dao.adres.UlicaDAO;
import pl.ixranix.mieszkanie.orm.dao.adres.WojewodztwoDAO;
import pl.ixranix.mieszkanie.orm.model.adres.Gmina;
import pl.ixranix.mieszkanie.orm.model.adres.Miejscowosc;
import pl.ixranix.mieszkanie.orm.model.adres.Poczta;
import pl.ixranix.mieszkanie.orm.model.adres.Ulica;
import pl.ixranix.mieszkanie.orm.model.adres.Wojewodztwo;

@Component
public class AdresBean {

    @Autowired
    private MiejscowoscDAO miejscowoscDAO;
    @Autowired
    private UlicaDAO ulicaDAO;
    @Autowired
    private PocztaDAO pocztaDAO;
    @Autowired
    private WojewodztwoDAO wojewodztwoDAO;
    @Autowired
    private GminaDAO gminaDAO;

    public List<Miejscowosc> miejscowosci() {
        return miejscowoscDAO.znajdzWszystko();
    }

    public List<Ulica> ulice() {
        return ulicaDAO.znajdzWszystko();
    }

    public List<Wojewodztwo> wojewodztwa() {
        return wojewodztwoDAO.znajdzWszystko();
    }

    public List<Gmina> gminy() {
        return gminaDAO.znajdzWszystko();
    }

    public List<Poczta> poczty() {
        return pocztaDAO.znajdzWszystko();
    }
}
