/*
 * Declares lookups, one count and a delete for schedule item versions (WersjaPozycjiHarmonogramu),
 * each reached through one of two links, decyzja or decyzjaEnergetyczna, and from there the
 * decision's application (wniosek). Where a method has an Integer overload and an entity overload,
 * they do the same job through the different links. The implementation is
 * WersjaPozycjiHarmonogramuDAOImpl.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import java.util.Date;
import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WersjaPozycjiHarmonogramu;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;

public interface WersjaPozycjiHarmonogramuDAO extends GenericDAO<WersjaPozycjiHarmonogramu, Integer> {

    /**
     * The implementation matches this argument against the id of the decision's application
     * (decyzja.wniosek.id), not against a schedule id.
     */
    List<WersjaPozycjiHarmonogramu> getAktualnePozycjeHarmonogramu(Integer harmonogramId);

    /**
     * The implementation uses these arguments as an application id, a month, and the id of the
     * version to leave out of the result.
     */
    List<WersjaPozycjiHarmonogramu> getStarszePozycjeHarmonogramu(Integer i, Date date, Integer id);

    List<WersjaPozycjiHarmonogramu> getPozycjeHarmonogramuDlaDecyzji(Integer decyzjaId);

    List<WersjaPozycjiHarmonogramu> getPozycjeHarmonogramuDlaDecyzji(DecyzjaEnergetyczna decyzja);

    /**
     * Takes a decision id; the implementation deletes the SkladnikPozycji rows of the matching
     * versions before the versions themselves.
     */
    void usunPozycjeHarmonogramuDecyzji(Integer id);

    List<WersjaPozycjiHarmonogramu> getAktualnePozycjeHarmonogramu(WniosekEnergetyczny wniosek);

    List<WersjaPozycjiHarmonogramu> getStarszePozycjeHarmonogramu(WniosekEnergetyczny wniosek,
                                                                  Date miesiac,
                                                                  Integer id);

    List<WersjaPozycjiHarmonogramu> getPozycjeHarmonogramuDlaDecyzjiEnergetycznej(DecyzjaEnergetyczna decyzja);

    long findCountByTytulPrawny(TytulPrawny tytulPrawny);

    List<WersjaPozycjiHarmonogramu> getPozycjeHarmonogramu(WniosekEnergetyczny wniosekEnergetyczny);

    List<WersjaPozycjiHarmonogramu> pozycjeHarmonogramowEnergetycznychDlaOsoby(Osoba osoba);

    List<WersjaPozycjiHarmonogramu> pozycjeHarmonogramowMieszkaniowychDlaOsoby(Osoba osoba);
}
