/*
 * Supplies data for letters to property managers: the payment lists due on a given realization
 * date and the managers attached to a chosen list, both read through DAOs. The class-level
 * annotation runs every public method in a READ_COMMITTED transaction that joins an existing one
 * or starts a new one.
 */
package pl.ixranix.mieszkanie.orm.service.narzedzia.legnica;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.mieszkanie.orm.dao.ZarzadcaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.ListaDAO;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;

@Service
@Transactional(isolation = Isolation.READ_COMMITTED, propagation = Propagation.REQUIRED)
public class PismoDlaZarzadcyServiceImpl implements PismoDoZarzadcyService {

    @Autowired
    private ListaDAO listaDAO;
    @Autowired
    private ZarzadcaDAO zarzadcaDAO;

    public List<Lista> listy(Date dataRealizacji) {
        return listaDAO.znajdz(dataRealizacji);
    }

    public List<Zarzadca> zarzadcy(Lista lista) {
        // lista must not be null; only its id is used for the lookup.
        return zarzadcaDAO.findWszystkichZListy(lista.getId());
    }

    public InputStream byteStream(Lista lista, Zarzadca zarzadca) {
        InputStream is = new ByteArrayInputStream("".getBytes());
        return is;
    }
}
