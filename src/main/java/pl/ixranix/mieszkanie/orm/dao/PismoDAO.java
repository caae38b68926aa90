/*
 * Declares Pismo lookups beyond the generic ones: a count per SzablonPisma, and the Pismo records
 * of one Osoba or one Zarzadca.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Pismo;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;

public interface PismoDAO extends GenericDAO<Pismo, Integer> {
    long countPismaBySzablonId(final SzablonPisma szablon);

    List<Pismo> findDlaWnioskodawcy(final Osoba osoba);

    List<Pismo> findDlaZarządcy(final Zarzadca zarzadca);
}
