package pl.ixranix.mieszkanie.orm.dao;

import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.DostawcaEnergii;

public interface DostawcaDAO extends GenericDAO<DostawcaEnergii, Integer> {

    List<DostawcaEnergii> findWszystkichDostawcow();

    /**
     * Page of suppliers sorted by name: skip is the offset and resultsNumber the page size.
     */
    List<DostawcaEnergii> findZakres(final int resultsNumber, final int skip);

    long countDostawcy();

    /**
     * Zapisuje dostawcę, jeśli można go zapisać, w przeciwnym razie uaktualnia
     *
     * @param dostawca do zapisu
     * @return true jeśli dostawca został zapisany, false jeśli uaktualniony
     */
    @Deprecated
    boolean saveOrUpdate(DostawcaEnergii dostawca);

    /**
     * Case-insensitive whole-name match; null when nothing matches.
     */
    DostawcaEnergii findByName(String nazwa);

    /**
     * Case-insensitive prefix match on the name; the argument must not be null.
     */
    List<DostawcaEnergii> znajdzPoPoczatkuNazwy(final String poczatekNazwy);

    /**
     * @deprecated Zawsze zwraca true
     */
    @Deprecated
    boolean czyMoznaUsunac(DostawcaEnergii dostawca);

    /**
     * @deprecated Zawsze zwraca true
     */
    @Deprecated
    boolean czyMoznaEdytowac(DostawcaEnergii dostawca);

    /**
     * Zwraca true jeśli można zapisać przekazany obiekt, w przeciwnym przypadku
     * zwraca false.
     * @param dostawca sprawdzany obiekt
     * @return true jeżeli, można zapisać przekazany obiekt
     */
    boolean czyMoznaZapisac(DostawcaEnergii dostawca);
}
