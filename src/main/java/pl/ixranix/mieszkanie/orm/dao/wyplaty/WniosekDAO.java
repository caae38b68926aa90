package pl.ixranix.mieszkanie.orm.dao;

import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.adres.Adres;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;

public interface WniosekDAO extends GenericDAO<Wniosek, Integer>{

    Long countWniosekByPracownikId(Integer id);
    
    void refresh(Wniosek wn);
    void saveOrUpdate(Wniosek wn);
    List<Wniosek> findWnioskiDoRozpatrzenia();
    /**
     * resultsNumber and skip page the results. dataOd and dataDo are date strings, and either may
     * be null.
     */
    List<Wniosek> findWnioskiDoRozpatrzenia(long resultsNumber, String dataOd, String dataDo, long skip);
    List<Wniosek> findByNumer(String numer);
    Long countWniosekByZarzAdminId(Integer id);
    List<Wniosek> findWnioskiZAdresu(Adres a, Integer wniosekId);
    List<Wniosek> znajdzDlaWnioskodawcy(Integer id);
    public void aktualizujUUID(Integer wniosekId, String uuid);
    public Long countWnioskiDoAktualizacji();
    /**
     * Fetches at most the given number of wnioski that lack a uuid or are flagged omnibusDirty.
     */
    public List<Wniosek> znajdzWnioskiDoAktualizacjiIndeksu(Integer rozmiarPaczkiDoPobrania);
    public void ustawWszystkieNaOmnibusDirty();
    public void ustawDirty(String uuid, boolean isDirty);
    public Wniosek znajdzWniosekPoIdFetch(Integer id);
}
