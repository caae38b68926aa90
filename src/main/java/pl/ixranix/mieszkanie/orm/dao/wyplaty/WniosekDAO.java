/*
 * Declares the data-access contract for Wniosek entities with Integer keys, adding to the
 * inherited generic operations: lookups by employee, number, address, applicant and date ranges,
 * paged listings with their counters, and methods that maintain a per-record uuid and dirty flag
 * used to choose records for index updates.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import java.util.Date;
import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.adres.Adres;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;

public interface WniosekDAO extends GenericDAO<Wniosek, Integer>{

    long countWniosekByPracownikId(Integer id);
    
    void saveOrUpdate(Wniosek wn);
    List<Wniosek> findWnioskiDoRozpatrzenia();
    List<Wniosek> findWnioskiDoRozpatrzenia(Pracownik pracownik);
    /**
     * Returns a boxed Long, while the other counters here return a primitive long.
     */
    Long getLiczbaWnioskówDoRozpatrzenia(Pracownik pracownik);
    /**
     * resultsNumber and skip page the results. dataOd and dataDo may be null (open range).
     */
    List<Wniosek> wnioskiDoRozpatrzenia(Date dataOd, Date dataDo, int resultsNumber, int skip);
    /**
     * Takes the same nullable date range as wnioskiDoRozpatrzenia but no paging arguments.
     */
    long countWnioskiDoRozpatrzenia(Date dataOd, Date dataDo);
    /**
     * Filters on two date ranges and pages with the same resultsNumber and skip pair as
     * wnioskiDoRozpatrzenia, whereas countWnioskiZDataKoncaNajmu accepts only one range.
     */
    List<Wniosek> wnioskiZDataNajmu(Date dataOd, Date dataDo, Date dataKoncaOd, Date dataKoncaDo, int resultsNumber, int skip);
    long countWnioskiZDataKoncaNajmu(Date dataOd, Date dataDo);
    List<Wniosek> findByNumer(String numer);
    List<Wniosek> findByNumerLike(String numer);
    long countWniosekByZarzAdminId(Integer id);
    /**
     * One overload takes an Adres with an Integer id, the other takes a whole Wniosek.
     */
    List<Wniosek> findWnioskiZAdresu(Adres a, Integer wniosekId);
    List<Wniosek> findWnioskiZAdresu(Wniosek wniosek);
    List<Wniosek> znajdzWnioskiZOkresu(Date dataOd, Date dataDo, String sort);
    List<Wniosek> znajdzWnioskiZOkresuOrazPoPowieszchni(Date dataOd, Date dataDo, String sort, Double powOd, Double powDo);
    List<Wniosek> znajdzWnioskiZOkresu(Date dataOd, Date dataDo, Integer idZarzadcy, String sort);
    List<Wniosek> znajdzWnioskiZOkresuPoPowierzchni(Date dataOd, Date dataDo, Integer idZarzadcy, String sort, Double powOd, Double powDo);
    long findCountByTytulPrawny(TytulPrawny tytul);
    Integer liczbaWnioskowDoStatystykTT(Integer rok);
    List<Wniosek> znajdzDlaWnioskodawcy(Integer id);
    /**
     * Sets the uuid by record id, but ustawDirty finds its record by uuid instead.
     */
    public void aktualizujUUID(Integer wniosekId, String uuid);
    public long countWnioskiDoAktualizacji();
    /**
     * Fetches at most the given number of wnioski that lack a uuid or are flagged omnibusDirty.
     */
    public List<Wniosek> znajdzWnioskiDoAktualizacjiIndeksu(Integer rozmiarPaczkiDoPobrania);
    /**
     * Flags every record, so the next znajdzWnioskiDoAktualizacjiIndeksu call can select any of
     * them.
     */
    public void ustawWszystkieNaOmnibusDirty();
    public void ustawDirty(String uuid, boolean isDirty);
    public Wniosek znajdzWniosekPoIdFetch(Integer id);
}
