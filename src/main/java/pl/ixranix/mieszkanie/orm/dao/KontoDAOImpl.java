/*
 * Answers whether any Konto references a given bank id, using a JPQL query on the entity manager.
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
import pl.ixranix.mieszkanie.orm.model.Konto;

@Repository("kontoDAO")
public class KontoDAOImpl extends GenericDAOImpl<Konto, Integer> implements KontoDAO {

    private final static Logger log = LoggerFactory.getLogger(KontoDAOImpl.class);

    public KontoDAOImpl() {
        super(Konto.class);
    }

    /**
     * Returns true when at least one account points to the bank and false when none do. It returns
     * null when the query fails for any other reason, so a caller unboxing the result must handle
     * null.
     */
    @Override
    public Boolean isKontoZBankiem(Integer bankId) {
        try {
            Query query = getEntityManager().createQuery("select k from Konto k where k.bank.id = :bankId");
            query.setParameter("bankId", bankId);

            List<Bank> banki = query.getResultList();
            if (banki != null && banki.size() > 0) {
                return true;
            }else {
                return false;
            }
        } catch (NoResultException e) {
            log.debug("Brak wyników");
            return false;
        } catch (Exception e) {
            log.error("Błąd zapytania sql.");
            e.printStackTrace();
        }
        return null;
    }



}
