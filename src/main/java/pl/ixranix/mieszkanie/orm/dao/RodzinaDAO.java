/*
 * Declares three single-Rodzina lookups, two keyed by an Osoba and one by another Rodzina.
 */
package pl.ixranix.mieszkanie.orm.dao;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Rodzina;

public interface RodzinaDAO extends GenericDAO<Rodzina, Integer> {

    Rodzina znajdzOstatniąWolną(Osoba osoba);

    Rodzina znajdzPoprzednia(Rodzina rodzina);

    Rodzina znajdzOstaniaZmiane(Osoba osoba);

}
