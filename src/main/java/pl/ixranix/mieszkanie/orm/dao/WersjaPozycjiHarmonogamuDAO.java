/*
 * Data-access contract for WersjaPozycjiHarmonogramu rows, reached either through a decision or
 * through the wniosek above it. It reads the newest version of each month or the older versions of
 * one month, and it lists or deletes by decision.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.Date;
import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WersjaPozycjiHarmonogramu;

public interface WersjaPozycjiHarmonogamuDAO extends GenericDAO<WersjaPozycjiHarmonogramu, Integer> {

    public List<WersjaPozycjiHarmonogramu> getAktualnePozycjeHarmonogramu(Integer wniosekId);
    /**
     * The row whose id equals aktualnaWersjaHarmonogramuId is excluded from the result.
     */
    public List<WersjaPozycjiHarmonogramu> getStarszePozycjeHarmonogramu(Integer wniosekId, Date miesiac, Integer aktualnaWersjaHarmonogramuId);
    public List<WersjaPozycjiHarmonogramu> getPozycjeHarmonogramuDlaDecyzji(Integer decyzjaId);
    public void usunPozycjeHarmonogramuDecyzji(Integer decyzjaId);
}
