/*
 * Queries and updates Wniosek rows through the inherited entity manager, using JPQL, one named
 * query and native SQL. Apart from saveOrUpdate, every method catches failures, logs them and
 * returns a fallback (an empty list, null or 0) or nothing, so callers must treat those values as
 * possible errors. One group of methods works on the rows that have no uuid or have omnibusDirty
 * set: they count those rows, fetch them in batches with osoba, assign a uuid, and set or clear
 * the flag per uuid. ustawWszystkieNaOmnibusDirty puts every row back into that group.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.adres.Adres;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;

@Service("wniosekDAO")
@Repository
public class WniosekDAOImpl extends GenericDAOImpl<Wniosek, Integer> implements WniosekDAO {

    private static final Logger log = LoggerFactory.getLogger(WniosekDAOImpl.class);
    
    /**
     * Lists every Wniosek whose osoba has the given id. Any failure also yields an empty list, so
     * an empty result does not prove there are no matches.
     */
    @Override
    public List<Wniosek> znajdzDlaWnioskodawcy(Integer id){
        try {
            Query q = getEntityManager().createQuery("SELECT w FROM Wniosek w WHERE w.osoba.id = :id");
            q.setParameter("id", id);
            return q.getResultList();
        } catch (NoResultException e) {
            log.debug("Brak wyników");
            return new ArrayList<Wniosek>();
        } catch (Exception e) {
            log.error("Błąd zapytania sql.");
            e.printStackTrace();
            return new ArrayList<Wniosek>();
        }
    }

    /**
     * Counts the same rows that znajdzWnioskiDoAktualizacjiIndeksu fetches. It returns 0 on
     * NoResultException but null on any other failure.
     */
    @Override
    public Long countWnioskiDoAktualizacji(){
        Long l = null;
        try{
            Query q = getEntityManager().createQuery("SELECT COUNT(w) FROM Wniosek w where w.uuid is null or w.omnibusDirty = true");
            l = (Long) q.getSingleResult();
            if(l == null){
                l = 0l;
            }
            return l;
        } catch(NoResultException e){
            log.debug("Brak wyników");
            return 0l;
        } catch(Exception e){
            log.error("Błąd zapytania sql.");
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * l keeps its initial null when any exception is caught, so a failure returns null rather than
     * 0.
     */
    @Override
    public Long countWniosekByPracownikId(Integer id) {
        Long l = null;
        
        try {
            Query q = getEntityManager().createQuery("SELECT COUNT(w) FROM Wniosek w WHERE w.pracownik.id = :id");
            q.setParameter("id", id);
            l = (Long) q.getSingleResult();
            if (l == null) {
                l = 0l;
            }
        } catch (NoResultException e) {
            log.debug("Brak wyników");
        } catch(Exception e){
            log.error("Błąd zapytania sql.");
            e.printStackTrace();
        }
        return l;
    }

    /**
     * Same pattern as countWniosekByPracownikId, keyed on zarzadcaAdministrator, and it returns
     * null on failure.
     */
    @Override
    public Long countWniosekByZarzAdminId(Integer id) {
        Long l = null;
        
        try {
            Query q = getEntityManager().createQuery("SELECT COUNT(w) FROM Wniosek w WHERE w.zarzadcaAdministrator.id = :id");
            q.setParameter("id", id);
            l = (Long) q.getSingleResult();
            if (l == null) {
                l = 0l;
            }
        } catch (NoResultException e) {
            log.debug("Brak wyników");
        } catch(Exception e){
            log.error("Błąd zapytania sql.");
            e.printStackTrace();
        }
        return l;
    }

    /**
     * Overwrites wn's fields with the database state, discarding unsaved changes. A failure, such
     * as wn not being managed, is only logged, and wn keeps its old state.
     */
    @Override
    public void refresh(Wniosek wn) {
        try {
            getEntityManager().refresh(wn);
        } catch (NoResultException e) {
            log.debug("Brak wyników");
        } catch(Exception e){
            log.error("Błąd zapytania sql.");
            e.printStackTrace();
        }
    }
    
    /**
     * A null wn is ignored. An entity without an id goes to zapisz, and one with an id goes to
     * uaktualnij.
     */
    @Override
    public void saveOrUpdate(Wniosek wn) {
        if(wn != null){
            if(wn.getId() == null){
                zapisz(wn);
            } else{
                uaktualnij(wn);
            }
        }
    }

    /**
     * Returns one page of active Wniosek rows that have no decyzja row, ordered by data_dnia
     * ascending; the left join with d.wniosek_id is null does the exclusion. resultsNumber and
     * skip fill the FIRST/SKIP clause, so 20 and 40 give rows 41 to 60. Each null date bound drops
     * its condition, which gives four query variants.
     */
    @Override
    public List<Wniosek> findWnioskiDoRozpatrzenia(long resultsNumber, String dataOd, String dataDo, long skip){
        List<Wniosek> wnioski = new ArrayList<Wniosek>();
        try {
            Query query = null;
            
            // daty przekazywane jako parametry zapytania, nie doklejane do SQL
            if(dataDo!= null && dataOd != null){
                query = getEntityManager().createNativeQuery("select first "+resultsNumber+" skip " + skip +" w.* from wniosek w left join decyzja d on (d.wniosek_id = w.id) where w.aktywny = 1 and d.wniosek_id is null and w.data_dnia >= :dataOd and w.data_dnia <= :dataDo order by w.data_dnia asc", Wniosek.class);
                query.setParameter("dataOd", dataOd);
                query.setParameter("dataDo", dataDo);
            } else if(dataOd != null && dataDo == null){
                query = getEntityManager().createNativeQuery("select first "+resultsNumber+" skip " + skip +" w.* from wniosek w left join decyzja d on (d.wniosek_id = w.id) where w.aktywny = 1 and d.wniosek_id is null and w.data_dnia >= :dataOd order by w.data_dnia asc", Wniosek.class);
                query.setParameter("dataOd", dataOd);
            } else if(dataOd == null && dataDo != null){
                query = getEntityManager().createNativeQuery("select first "+resultsNumber+" skip " + skip +" w.* from wniosek w left join decyzja d on (d.wniosek_id = w.id) where w.aktywny = 1 and d.wniosek_id is null and w.data_dnia <= :dataDo order by w.data_dnia asc", Wniosek.class);
                query.setParameter("dataDo", dataDo);
            } else{
                query = getEntityManager().createNativeQuery("select first "+resultsNumber+" skip " + skip +" w.* from wniosek w left join decyzja d on (d.wniosek_id = w.id) where w.aktywny = 1 and d.wniosek_id is null order by w.data_dnia asc", Wniosek.class);
            } 
                // A failure in any branch keeps the initial empty list, so an error looks like an
                // empty page.
                wnioski = query.getResultList();
        } catch (NoResultException e) {
            log.debug("Brak wyników");
        } catch(Exception e){
            log.error("Błąd zapytania sql.");
            e.printStackTrace();
        }
        return wnioski;
    }

    /**
     * Unpaged form of the query above that returns all matching rows at once, or an empty list on
     * failure.
     */
    @Override
    public List<Wniosek> findWnioskiDoRozpatrzenia() {
        List<Wniosek> wnioski = new ArrayList<Wniosek>();
        try {
            Query query = null;
              query = getEntityManager().createNativeQuery("select w.* from wniosek w left join decyzja d on (d.wniosek_id = w.id) where w.aktywny = 1 and d.wniosek_id is null order by w.data_dnia asc", Wniosek.class);
            wnioski = query.getResultList();
        } catch (NoResultException e) {
            log.debug("Brak wyników");
        } catch (Exception e) {
            log.error("Błąd zapytania sql.");
            e.printStackTrace();
        }
        return wnioski;
    }
    
    /**
     * Runs the named query getWniosekByNumer with numer. On failure it returns null, not an empty
     * list.
     */
    @Override
    public List<Wniosek> findByNumer(String numer) {
        List<Wniosek> wnioski = null;
        try {
            Query q = getEntityManager().createNamedQuery("getWniosekByNumer");
            q.setParameter("numer", numer);
            wnioski=q.getResultList();
        } catch (NoResultException e) {
            log.debug("Brak wyników");
        } catch (Exception e) {
            log.error("Błąd zapytania sql.");
            e.printStackTrace();
        }
        return wnioski;
    }

    /**
     * Finds other Wniosek rows whose osoba lives at the same address as adres, newest dataDnia
     * first, excluding wniosekId. For nrMieszkania, ulica and miejscowosc, null parts of adres
     * become '' or 0 and the query applies the same COALESCE to stored values, so missing matches
     * missing. Example: an adres without ulica is compared as 0 and matches addresses that also
     * have no ulica.
     */
    @Override
    public List<Wniosek> findWnioskiZAdresu(Adres adres, Integer wniosekId) {
        List<Wniosek> wnioski = new ArrayList<>();
 
        try {
            Query query = getEntityManager()
                    .createQuery("SELECT w FROM Wniosek w LEFT OUTER JOIN w.osoba os LEFT OUTER JOIN os.adres osAd LEFT OUTER JOIN osAd.ulica osUl LEFT OUTER JOIN osAd.miejscowosc osMsc WHERE osAd.nrDomu = :nrDomu AND COALESCE(osAd.nrMieszkania, '') = :nrMieszkania AND osAd.kodPocztowy = :kodPocztowy AND COALESCE(osUl.id, 0) = :ulica AND COALESCE(osMsc.id, 0) = :miejscowosc AND w.id != :wniosekId ORDER BY w.dataDnia desc");
            // nrDomu and kodPocztowy get no COALESCE in the query, so a null here becomes '' and
            // matches only stored blanks, never stored nulls.
            query.setParameter("nrDomu", (adres.getNrDomu() != null)?adres.getNrDomu():"");
            query.setParameter("nrMieszkania", (adres.getNrMieszkania() != null)?adres.getNrMieszkania():"");
            query.setParameter("kodPocztowy", (adres.getKodPocztowy() != null)?adres.getKodPocztowy():"");
            query.setParameter("ulica", (adres.getUlica() != null)?adres.getUlica().getId():0);
            query.setParameter("miejscowosc", (adres.getMiejscowosc() != null)?adres.getMiejscowosc().getId():0);
            query.setParameter("wniosekId", wniosekId);

            wnioski.addAll(query.getResultList());
        } catch (NoResultException e) {
            log.debug("Brak wyników");
        } catch (Exception e) {
            log.error("Błąd zapytania sql.");
            e.printStackTrace();
        }
        return wnioski;
    }

    /**
     * Sets uuid on one row without loading it. A managed instance of that Wniosek in the current
     * persistence context keeps its old uuid.
     */
    @Override
    public void aktualizujUUID(Integer wniosekId, String uuid){
        try {
            Query q = getEntityManager().createQuery("update Wniosek w set w.uuid = :uuid where w.id = :wniosekId");
            q.setParameter("wniosekId", wniosekId);
            q.setParameter("uuid", uuid);
            q.executeUpdate();
        } catch (NoResultException e) {
            log.debug("Brak wyników");
        } catch(Exception e){
            log.error("Błąd zapytania sql.");
            e.printStackTrace();
        }
    }
            
    /**
     * Fetches at most rozmiarPaczkiDoPobrania rows that lack a uuid or have omnibusDirty true,
     * loading osoba through a fetch join. With no ORDER BY, the database decides which rows fill a
     * batch. A null batch size fails on unboxing, and the method returns an empty list.
     */
    @Override
    public List<Wniosek> znajdzWnioskiDoAktualizacjiIndeksu(Integer rozmiarPaczkiDoPobrania){
        try {
            Query q = getEntityManager().createQuery("SELECT w FROM Wniosek w left outer join fetch w.osoba as o WHERE w.uuid is null or w.omnibusDirty = true");
            q.setMaxResults(rozmiarPaczkiDoPobrania);
            return q.getResultList();
        } catch (NoResultException e) {
            log.debug("Brak wyników");
            return new ArrayList<>();
        } catch (Exception e) {
            log.error("Błąd zapytania sql.");
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Marks every row dirty in one bulk update, which makes all rows eligible again for
     * znajdzWnioskiDoAktualizacjiIndeksu and countWnioskiDoAktualizacji.
     */
    @Override
    public void ustawWszystkieNaOmnibusDirty(){
        try {
            Query query = getEntityManager().createQuery("update Wniosek w set w.omnibusDirty = true");
            query.executeUpdate();
        }catch(Exception e){
            log.error("Błąd zapytania sql.");
            e.printStackTrace();
        }
    }
    
    /**
     * Rows are matched by uuid, so rows that have no uuid yet are never touched here.
     */
    @Override
    public void ustawDirty(String uuid, boolean isDirty){
        try {
            Query q = getEntityManager().createQuery("update Wniosek w set w.omnibusDirty = :isDirty where w.uuid = :uuid");
            q.setParameter("isDirty", isDirty);
            q.setParameter("uuid", uuid);
            q.executeUpdate();
        } catch(NoResultException e) {
            log.debug("Brak wyników");
        } catch(Exception e) {
            log.error("Błąd zapytania sql.");
            e.printStackTrace();
        }
    }
    
    /**
     * The inner fetch join means a Wniosek without an osoba is not found, and null is returned,
     * just as on any failure.
     */
    @Override
    public Wniosek znajdzWniosekPoIdFetch(Integer id){
        try {
            Query q = getEntityManager().createQuery("SELECT w FROM Wniosek w join fetch w.osoba as o WHERE w.id = :id");
            q.setParameter("id", id);
            return (Wniosek) q.getSingleResult();
        } catch (NoResultException e) {
            log.debug("Brak wyników");
            return null;
        } catch (Exception e) {
            log.error("Błąd zapytania sql.");
            e.printStackTrace();
            return null;
        }
    }
}
