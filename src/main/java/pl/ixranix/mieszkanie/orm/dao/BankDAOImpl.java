/*
 * Reads and writes Bank entities through the entity manager from getEntityManager. Counting, full
 * listing and exact name lookup use JPQL, while prefix search and paging run native SQL mapped
 * through the result set mapping named getBankiZakres. The native queries and findByName log
 * failures and return null instead of throwing, so callers must check for null.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.Bank;

@Repository("BankDAO")
public class BankDAOImpl extends GenericDAOImpl<Bank, Integer> implements BankDAO {

    private final static Logger log = LoggerFactory.getLogger(BankDAOImpl.class);
    public BankDAOImpl() {
        super(Bank.class);
    }

    @Override
    public long countBanki() {
        // Counts every Bank row; an empty table gives 0.
        final String qlString = "SELECT COALESCE(COUNT(*), 0) FROM Bank";
        return getEntityManager().createQuery(qlString, Long.class).getSingleResult();
    }

    @Override
    public List<Bank> findByQuery(String nazwa) {
        List<Bank> result = null;
        try {
            String s = "";
            if (nazwa != null) {

                // The clause and the setParameter call below share the same null test, so the
                // placeholder ?1 exists exactly when a value is bound to it.
                s = s + " WHERE UPPER(bank.nazwa) LIKE UPPER(?1)";
            }
            // Without a name every bank is returned, ordered by name ignoring case.
            String sql = "SELECT * FROM bank " + s + " ORDER BY UPPER(nazwa)";
            Query query = getEntityManager().createNativeQuery(sql, "getBankiZakres");
            if (nazwa != null) {
                // The trailing % makes a case-insensitive prefix match: "abc" becomes "abc%" and
                // matches "ABC Bank" but not "X abc"; an empty string becomes "%" and matches
                // every bank.
                query.setParameter(1, nazwa + "%");
            }
            result = query.getResultList();
        } catch (NoResultException e) {
            log.debug("Brak wyników");
        } catch (Exception e) {
            log.error("Błąd zapytania sql.");
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<Bank> findZakres(long resultsNumber, long skip) {
        List<Bank> result = null;
        try {
            // Both numbers are concatenated into the native FIRST/SKIP paging syntax, so (10, 20)
            // skips the first 20 banks in name order and returns the next 10.
            String sql = "SELECT FIRST " + resultsNumber + " SKIP " + skip + " * FROM bank ORDER BY UPPER(nazwa)";
            Query query = getEntityManager().createNativeQuery(sql, "getBankiZakres");
            result = query.getResultList();
        } catch (NoResultException e) {
            log.debug("Brak wyników");
        } catch (Exception e) {
            log.error("Błąd zapytania sql.");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Zapisuje bank jeśli obiekt ma id równe NULL lub uaktualnia
     *
     * @param bank bank do zapisu
     * @return true jeśli bank został zapisany, false jeśli uaktualniony
     */
    @Override
    @Deprecated
    public boolean saveOrUpdate(Bank bank) {
        if (bank != null) {
            // A null id marks a new bank, which zapisz writes only when findByName finds no bank
            // with the same name ignoring case; a bank with an id goes to uaktualnij, and a null
            // bank changes nothing.
            if (bank.getId() == null) {
                if (findByName(bank.getNazwa()) == null) {
                    zapisz(bank);
                }
                return true;
            } else {
                uaktualnij(bank);
                return false;
            }
        }
        return false;
    }

    @Override
    public Bank findByName(String nazwa) {
        Bank result = null;
        try {
            String s = "SELECT b from Bank b where upper(b.nazwa) = upper(:nazwa)";
            Query query = getEntityManager().createQuery(s);
            query.setParameter("nazwa", nazwa);
            // This matches the whole name ignoring case. The limit keeps
            // getSingleResult from throwing when several banks match.
            query.setMaxResults(1);
            result = (Bank) query.getSingleResult();
        } catch (NoResultException e) {
            log.debug("Brak wyników");
        } catch (Exception e) {
            log.error("Błąd zapytania sql.");
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<Bank> znajdzWszystko() {
        final String qlString = "SELECT bank FROM Bank bank ORDER BY bank.nazwa ASC";
        return getEntityManager().createQuery(qlString, Bank.class).getResultList();
    }
}
