/*
 * Declares data access for Adres entities keyed by Integer: counts of Adres rows linked to a given
 * Ulica, Miejscowosc, Gmina or Wojewodztwo id, or to a Poczta name, plus saveOrUpdate.
 */
package pl.ixranix.mieszkanie.orm.dao.adres;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.adres.Adres;

public interface AdresDAO extends GenericDAO<Adres, Integer> {

    long countAdresByUlicaId(Integer id);

    long countAdresByMiejscowoscId(Integer id);

    long countAdresByGminaId(Integer id);

    long countAdresByWojewodztwoId(Integer id);

    long countAdresByPocztaNazwa(String nazwa);

    void saveOrUpdate(Adres adres);

}
