/*
 * Reads and deletes WersjaPozycjiHarmonogramu rows through JPQL on the inherited entity manager.
 * Each row belongs to a decision, and each decision belongs to a wniosek. One month can hold
 * several versions, told apart by dataDodania, and the version with the latest dataDodania counts
 * as current. Deleting by decision removes the SkladnikPozycji rows that point at those versions
 * first and then the versions themselves. Each failure is logged and rethrown.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.Date;
import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WersjaPozycjiHarmonogramu;

@Service("wersjaPozycjiHarmonogramuDAO")
@Repository
public class WersjaPozycjiHarmonogramuDAOImpl extends GenericDAOImpl<WersjaPozycjiHarmonogramu, Integer> implements WersjaPozycjiHarmonogamuDAO {

    private static final Logger log = LoggerFactory.getLogger(WersjaPozycjiHarmonogramuDAOImpl.class);

    @Override
    public List<WersjaPozycjiHarmonogramu> getAktualnePozycjeHarmonogramu(Integer wniosekId) {
        List<WersjaPozycjiHarmonogramu> wersje = null;
        // The correlated subquery keeps, for each month of the wniosek, only the rows whose
        // dataDodania equals that month's latest. Example: January versions added on the 3rd and
        // the 7th plus a February version added on the 5th yield the January row from the 7th and
        // then the February row. Two versions sharing the latest timestamp are both returned.
        Query query = getEntityManager()
                .createQuery("select w from WersjaPozycjiHarmonogramu w where w.dataDodania = (select max(k.dataDodania) from WersjaPozycjiHarmonogramu k where w.miesiac = k.miesiac and w.decyzja.wniosek.id = k.decyzja.wniosek.id) and w.decyzja.wniosek.id = :wniosekId order by w.miesiac asc");
        query.setParameter("wniosekId", wniosekId);
        
        try {
            // getResultList gives an empty list when nothing matches, so wersje stays null only if
            // NoResultException is caught.
            wersje = query.getResultList();
        } catch (NoResultException e) {
            log.debug("Brak wyników");
        } catch(Exception e){
            // Java's precise rethrow lets this catch (Exception) rethrow without a throws clause,
            // because the try block raises only unchecked exceptions.
            log.error("Błąd zapytania sql.", e);
            throw e;
        }
        return wersje;
    }

    @Override
    public List<WersjaPozycjiHarmonogramu> getStarszePozycjeHarmonogramu(Integer wniosekId, Date miesiac, Integer aktualnaWersjaHarmonogramuId) {
        List<WersjaPozycjiHarmonogramu> wersje = null;
        Query query = getEntityManager()
                .createQuery("select w from WersjaPozycjiHarmonogramu w where w.decyzja.wniosek.id = :wniosekId and w.miesiac = :miesiac and w.id != :wersja order by w.dataDodania desc");
        query.setParameter("wniosekId", wniosekId);
        query.setParameter("miesiac", miesiac);
        query.setParameter("wersja", aktualnaWersjaHarmonogramuId);
        
        
        try {
            wersje = query.getResultList();
        } catch (NoResultException e) {
            log.debug("Brak wyników");
        } catch(Exception e){
            log.error("Błąd zapytania sql.", e);
            throw e;
        }
        return wersje;
    }

    @Override
    public List<WersjaPozycjiHarmonogramu> getPozycjeHarmonogramuDlaDecyzji(Integer decyzjaId) {
        List<WersjaPozycjiHarmonogramu> wersje = null;
        Query query = getEntityManager()
                .createQuery("select w from WersjaPozycjiHarmonogramu w where w.decyzja.id = :decyzjaId order by w.miesiac asc");
        query.setParameter("decyzjaId", decyzjaId);
        
        try{
            wersje = query.getResultList();
        } catch (NoResultException e) {
            log.debug("Brak wyników");
        } catch (Exception e){
            log.error("Błąd zapytania sql.", e);
            throw e;
        }
        return wersje;
    }

    @Override
    public void usunPozycjeHarmonogramuDecyzji(Integer decyzjaId) {
        // SkladnikPozycji rows are removed first because they reference the versions deleted next.
        // Reversing the order would delete versions that are still referenced.
        Query query = getEntityManager().createQuery("delete from SkladnikPozycji sk where sk.wersjaPozycjiHarmonogramu.decyzja.id = :decyzjaId ");
        query.setParameter("decyzjaId", decyzjaId);
        // This first delete runs outside the try, so a failure here propagates without being
        // logged.
        query.executeUpdate();
        query = getEntityManager().createQuery("delete from WersjaPozycjiHarmonogramu w where w.decyzja.id = :decyzjaId ");
        query.setParameter("decyzjaId", decyzjaId);
        // Both bulk deletes bypass the persistence context, so versions of this decision that are
        // already loaded stay in memory.
        try {
            query.executeUpdate();
        } catch (NoResultException e) {
            log.debug("Brak wyników");
        } catch(Exception e){
            log.error("Błąd zapytania sql.", e);
            throw e;
        }
    }
}
