/*
 * Declares the data-access contract for WersjaPozycjiHarmonogramu entities keyed by Integer,
 * adding lookups by harmonogram id, WniosekEnergetyczny, DecyzjaEnergetyczna and TytulPrawny to
 * the inherited GenericDAO operations. Several queries come in two forms, one taking a numeric id
 * and one taking the related entity.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import java.util.Date;
import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WersjaPozycjiHarmonogramu;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;

public interface WersjaPozycjiHarmonogamuDAO extends GenericDAO<WersjaPozycjiHarmonogramu, Integer>
{
    public List<WersjaPozycjiHarmonogramu> getAktualnePozycjeHarmonogramu(Integer idHarmonogramu);

    /**
     * Takes the harmonogram id plus a validity date and a version number as extra filter
     * arguments.
     */
    public List<WersjaPozycjiHarmonogramu> getStarszePozycjeHarmonogramu(Integer idHarmonogramu, Date dataWaznosciOd, Integer nrWersjiRozpoczecia);

    public List<WersjaPozycjiHarmonogramu> getPozycjeHarmonogramuDlaDecyzji(Integer idDecyzjaEnergetyczna);

    /**
     * Overload of the id-based query above, taking the decyzja entity itself.
     */
    public List<WersjaPozycjiHarmonogramu> getPozycjeHarmonogramuDlaDecyzji(DecyzjaEnergetyczna decyzja);

    public void usunPozycjeHarmonogramuDecyzji(Integer idDecyzjaEnergetyczna);

    public List<WersjaPozycjiHarmonogramu> getAktualnePozycjeHarmonogramu(WniosekEnergetyczny wniosek);

    public List<WersjaPozycjiHarmonogramu> getStarszePozycjeHarmonogramu(WniosekEnergetyczny wniosek, Date dataWaznosciOd, Integer nrWersjiRozpoczecia);

    public List<WersjaPozycjiHarmonogramu> getPozycjeHarmonogramuDlaDecyzjiEnergetycznej(DecyzjaEnergetyczna decyzja);

    /**
     * The count is a primitive long, so an implementation must return a number, not null, when
     * nothing matches.
     */
    public long findCountByTytulPrawny(TytulPrawny tytulPrawny);

    public List<WersjaPozycjiHarmonogramu> getPozycjeHarmonogramu(WniosekEnergetyczny wniosek);
}
