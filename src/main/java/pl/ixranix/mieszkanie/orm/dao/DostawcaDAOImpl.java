/*
 * Manages DostawcaEnergii entities with JPQL: listing and paging by name, counting,
 * case-insensitive exact and prefix lookups, and a save-or-update decision. czyMoznaZapisac
 * combines a name check through findByName with an account number check, and saveOrUpdate uses its
 * answer to choose between zapisz and uaktualnij. Unlike the bank lookup, findByName passes query
 * errors on as IllegalStateException, and that exception also reaches czyMoznaZapisac and
 * saveOrUpdate.
 */
package pl.ixranix.mieszkanie.orm.dao;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.TypedQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.DostawcaEnergii;
import pl.ixranix.mieszkanie.utils.Validator;

@Repository("dostawcaDAO")
public class DostawcaDAOImpl extends GenericDAOImpl<DostawcaEnergii, Integer> implements DostawcaDAO {

    private static final Logger log = LoggerFactory.getLogger(DostawcaDAOImpl.class);

    public DostawcaDAOImpl() {
        super(DostawcaEnergii.class);
    }

    @Override
    public List<DostawcaEnergii> findWszystkichDostawcow() {
        String sql = "SELECT dostawca FROM DostawcaEnergii dostawca ORDER BY dostawca.nazwa ASC";
        return getEntityManager().createQuery(sql, DostawcaEnergii.class).getResultList();
    }

    @Override
    public List<DostawcaEnergii> findZakres(int resultsNumber, int skip) {
        String sql = "SELECT dostawca FROM DostawcaEnergii dostawca ORDER BY dostawca.nazwa";
        // setFirstResult skips skip rows and setMaxResults caps how many follow, so (10, 20)
        // returns the 21st to 30th supplier by name; the order of the two calls does not matter.
        return getEntityManager().createQuery(sql, DostawcaEnergii.class)
                .setMaxResults(resultsNumber).setFirstResult(skip)
                .getResultList();
    }

    @Override
    public long countDostawcy() {
        String sql = "SELECT COUNT(dostawca) FROM DostawcaEnergii dostawca";
        return getEntityManager().createQuery(sql, Long.class).getSingleResult();
    }

    /**
     * Zapisuje lub uaktualnia obiekt
     *
     * @param dostawca do zapisu
     * @return true jeśli dostawca został zapisany, false jeśli uaktualniony
     */
    @Override
    @Deprecated
    public boolean saveOrUpdate(DostawcaEnergii dostawca) {
        Preconditions.checkNotNull(dostawca);
        // A supplier that passes czyMoznaZapisac is inserted and any other is updated. A stored
        // supplier whose name is unchanged fails the name check, because findByName finds that
        // same row, so it is updated.
        if (czyMoznaZapisac(dostawca)) {
            zapisz(dostawca);
            return true;
        } else {
            uaktualnij(dostawca);
            return false;
        }
    }

    @Override
    public DostawcaEnergii findByName(String nazwa) {
        DostawcaEnergii dostawca = null;
        try {
            // The limit keeps getSingleResult from throwing when several suppliers match ignoring
            // case. A query error is passed on to the caller as an IllegalStateException.
            String sql = "SELECT dostawca FROM DostawcaEnergii dostawca WHERE UPPER(dostawca.nazwa) = UPPER(:nazwa)";
            TypedQuery<DostawcaEnergii> query = getEntityManager().createQuery(sql,
                    DostawcaEnergii.class).setParameter("nazwa", nazwa).setMaxResults(1);

            dostawca = query.getSingleResult();
        } catch (NoResultException e) {
            log.debug("Brak wyników");
        } catch (Exception e) {
            log.error("Błąd zapytania sql.");
            e.printStackTrace();
            throw new IllegalStateException("Błąd zapytania sql.", e);
        }
        return dostawca;
    }

    @Override
    public List<DostawcaEnergii> znajdzPoPoczatkuNazwy(String poczatekNazwy) {
        // A null prefix is rejected at once; an empty one becomes "%" and matches every supplier,
        // and matching ignores case, so "ab" matches both "ABC" and "Abd".
        Preconditions.checkNotNull(poczatekNazwy);
        String sql = "SELECT dostawca FROM DostawcaEnergii dostawca WHERE UPPER(dostawca.nazwa) LIKE UPPER(:poczatekNazwy) ORDER BY UPPER(nazwa)";
        return getEntityManager().createQuery(sql, DostawcaEnergii.class)
                .setParameter("poczatekNazwy", poczatekNazwy + "%")
                .getResultList();
    }

    @Override
    @Deprecated
    public boolean czyMoznaUsunac(DostawcaEnergii dostawca) {
        return true;
    }

    @Override
    @Deprecated
    public boolean czyMoznaEdytowac(DostawcaEnergii dostawca) {
        return true;
    }

    @Override
    public boolean czyMoznaZapisac(DostawcaEnergii dostawca) {
        Preconditions.checkNotNull(dostawca);
        // The name must be non-empty and not already taken ignoring case; a null or empty name
        // short-circuits before findByName runs.
        boolean warunekNazwa = !Strings.isNullOrEmpty(dostawca.getNazwa()) &&
                findByName(dostawca.getNazwa()) == null;
        // The account check passes when there is no account, its number is null or empty, or
        // Validator.isValidNRB accepts it, so only a non-empty number that fails validation blocks
        // saving.
        boolean warunekKonto = dostawca.getKonto() == null ||
                Strings.isNullOrEmpty(dostawca.getKonto().getNumer()) ||
                Validator.isValidNRB(dostawca.getKonto().getNumer());
        return warunekNazwa && warunekKonto;
    }
}
