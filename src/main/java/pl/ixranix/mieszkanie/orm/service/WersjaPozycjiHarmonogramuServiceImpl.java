/*
 * Maintains per-month schedule item versions for benefit decisions and works out which version is
 * current for each month. The two list readers rank a request's decisions (energy ones by
 * following previous-decision links, ordinary ones by number) and keep, for each month, the
 * version from the highest-ranked decision, returned in month order. The map readers flatten all
 * of a person's requests, so a decision visited later overwrites an earlier one for the same
 * month. The write entry point dispatches on whether the decision is already stored and on its
 * type: new decisions get fresh versions, and stored ones are rebuilt, patched or have their
 * versions deleted.
 */
package pl.ixranix.mieszkanie.orm.service;

import com.google.common.collect.Maps;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaEnergetycznaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.SkladnikPozycjiDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WersjaPozycjiHarmonogramuDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WersjaPozycjiHarmonogramu;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.utils.DateUtils;
import pl.ixranix.mieszkanie.utils.LocalDates;

@Service
@Transactional
public class WersjaPozycjiHarmonogramuServiceImpl implements WersjaPozycjiHarmonogramuService {

    @Autowired
    private WersjaPozycjiHarmonogramuDAO wersjaPozycjiHarmonogramuDAO;
    
    @Autowired
    private SkladnikPozycjiDAO skladnikPozycjiDAO;
   
    /**
     * Read only by the person-level map method for ordinary decisions; the DAO below does the same
     * job for energy decisions.
     */
    @Autowired
    private DecyzjaDAO decyzjaDAO;
    @Autowired
    private DecyzjaEnergetycznaDAO decyzjaEnergetycznaDAO;
    
    @Override
    public List<WersjaPozycjiHarmonogramu> getAktualneWersjePozycji(WniosekEnergetyczny wniosek) {
        List<WersjaPozycjiHarmonogramu> wersje = new ArrayList<>();
        Set<Date> miesiaceSet = new HashSet<>();
        DecyzjaEnergetyczna lastDecyzja = null;
        List<Integer> idDecyzji = new ArrayList<>();
        List<DecyzjaEnergetyczna> decyzjeSort = new ArrayList<>();
        List<DecyzjaEnergetyczna> decyzje = new ArrayList<>(wniosek.getDecyzjeEnergetyczne());
        // The first pass gathers the id of every decision that some other decision points back to;
        // a decision missing from that list is the newest end of the chain.
        for (DecyzjaEnergetyczna decyzja : decyzje) {
            if (decyzja.getPoprzedniaDecyzja() != null) {
                idDecyzji.add(decyzja.getPoprzedniaDecyzja().getId());
            }
        }
        // If more than one decision is unreferenced, the one met last in iteration order is taken.
        for (DecyzjaEnergetyczna decyzja : decyzje) {
            if (!idDecyzji.contains(decyzja.getId())) {
                lastDecyzja = decyzja;
            }
        }
        // A request with no decisions, or one where every decision is referenced (a cycle), yields
        // an empty list.
        if (lastDecyzja == null) {
            return wersje;
        }
        decyzjeSort.add(lastDecyzja);
        decyzje.remove(lastDecyzja);
        // Follows the previous-decision links from newest to oldest, removing one decision per
        // step; the loop ends once every decision of the request has been placed in decyzjeSort,
        // or when the chain has no earlier decision.
        while (!decyzje.isEmpty() && lastDecyzja.getPoprzedniaDecyzja() != null) {
            decyzjeSort.add(lastDecyzja.getPoprzedniaDecyzja());
            decyzje.remove(lastDecyzja.getPoprzedniaDecyzja());
            lastDecyzja = lastDecyzja.getPoprzedniaDecyzja();
        }
        // decyzjeSort runs newest first, so the first version seen for a month wins; e.g. A has
        // Jan and Feb, and B (previous A) has Feb and Mar: the result is Jan from A, and Feb and
        // Mar from B.
        for (DecyzjaEnergetyczna decyzja : decyzjeSort) {
            for (WersjaPozycjiHarmonogramu wersja : decyzja.getWersjaPozycjiHarmonogramu()) {
                if (!miesiaceSet.contains(wersja.getMiesiac())) {
                    miesiaceSet.add(wersja.getMiesiac());
                    wersje.add(wersja);
                }
            }
        }
        // The list is sorted again by month ascending, so the decision order does not carry into
        // the result.
        Collections.sort(wersje, (w1, w2) -> w1.getMiesiac().compareTo(w2.getMiesiac()));
        return wersje;

    }
    @Override
    public List<WersjaPozycjiHarmonogramu> getAktualneWersjePozycji(Wniosek wniosek) {
        List<WersjaPozycjiHarmonogramu> wersje = new ArrayList<>();
        // The request's own decision list is sorted in place by nr and then reversed, so the
        // highest nr comes first and its version wins for any month it covers.
        List<Decyzja> decyzjeSort = wniosek.getDecyzje();
        Collections.sort(decyzjeSort, (Decyzja o1, Decyzja o2) -> o1.getNr().compareTo(o2.getNr()));
        Collections.reverse(decyzjeSort);
        Set<Date> miesiaceSet = new HashSet<>();
        for (Decyzja decyzja : decyzjeSort) {
            for (WersjaPozycjiHarmonogramu wersja : decyzja.getWersjaPozycjiHarmonogramu()) {
                if (!miesiaceSet.contains(wersja.getMiesiac())) {
                    miesiaceSet.add(wersja.getMiesiac());
                    wersje.add(wersja);
                }
            }
        }
        Collections.sort(wersje, (w1, w2) -> w1.getMiesiac().compareTo(w2.getMiesiac()));
        
       
        
        return wersje;

    }

    @Override
    public Map<LocalDate, WersjaPozycjiHarmonogramu> getAktualneWersjePozycjiHarmonogramowDoWalidacjiDecyzji(Osoba osoba) {
        // Keys are months as LocalDate, and put overwrites, so for a month shared by several
        // decisions the version from the decision visited last, across all of the person's
        // requests, remains.
        Map<LocalDate, WersjaPozycjiHarmonogramu> mapaHarmonogramów = Maps.newHashMap();
        for(Wniosek w : osoba.getWnioski()){
            // Within a request, decisions come in the order the DAO returns them, and that order
            // decides which one wins a clash.
            List<Decyzja> decyzje = decyzjaDAO.decyzjeDlaWnioskuOrderByNr(w);
            for(Decyzja d: decyzje){
                for(WersjaPozycjiHarmonogramu wersja: d.getWersjaPozycjiHarmonogramu()){
                    mapaHarmonogramów.put(LocalDates.from(wersja.getMiesiac()), wersja);
                }
            }
        }
        return mapaHarmonogramów;
    }
    
    

    @Override
    public Map<LocalDate, WersjaPozycjiHarmonogramu> getAktualneWersjePozycjiHarmonogramowDoWalidacjiDecyzjiEnergetycznej(Osoba osoba) {
        // Works like the ordinary variant, but over energy requests and their energy decisions.
        Map<LocalDate, WersjaPozycjiHarmonogramu> mapaHarmonogramów = Maps.newHashMap();
        for(WniosekEnergetyczny w : osoba.getWnioskiEnergetyczne()){
            List<DecyzjaEnergetyczna> decyzje = decyzjaEnergetycznaDAO.decyzjeDlaWnioskuOrderByNr(w);
            for(DecyzjaEnergetyczna d: decyzje){
                for(WersjaPozycjiHarmonogramu wersja: d.getWersjaPozycjiHarmonogramu()){
                    mapaHarmonogramów.put(LocalDates.from(wersja.getMiesiac()), wersja);
                }
            }
        }
        return mapaHarmonogramów;
    }
    
    
    @Override
    public void utworzLubEdytujWersjePozycjiHarmonogramow(Decyzja decyzja) {
        // A decision with no id is new; unless it is type 32, versions are built for its granted
        // months with no prior cleanup, and a new type 32 decision gets nothing.
        if (decyzja.getId() == null) {
            if (!decyzja.getRodzajDecyzji().equals(32)) {
                //zmien decyzji w poprzednich harmonogramach
                zmienPozycjeHarmonogramowWPoprzedniejDecyzji(decyzja);
            }
        } else {
            if (!decyzja.getRodzajDecyzji().equals(32)) {

                // For a stored decision, the reduced-edit flag chooses between patching payout
                // fields on existing components and deleting then rebuilding all versions.
                if (decyzja.getCzyOkrojonaEdycjaDecyzji()) {
                    wersjaPozycjiEdycjaOgraniczona(decyzja);
                } else {
                    wersjaPozycjiEdycjaPelna(decyzja);
                }

            } else {
                // A stored type 32 decision keeps no versions.
                usunPozycjeHarmonogramuDlaDecyzji(decyzja);
            }

        }
    }

    private void wersjaPozycjiEdycjaPelna(Decyzja decyzja) {
        // This decision's versions are deleted first so the rebuild below does not duplicate
        // months.
        List<WersjaPozycjiHarmonogramu> listaWersjiPozycjiHarmonogramu = wersjaPozycjiHarmonogramuDAO.getPozycjeHarmonogramuDlaDecyzji(decyzja.getId());
        for (WersjaPozycjiHarmonogramu wersja : listaWersjiPozycjiHarmonogramu) {
            wersjaPozycjiHarmonogramuDAO.usunPoId(wersja.getId());
        }

        // One version is built per month starting at przyznanyOd, with the count taken from
        // DateUtils.miesiacePomiedzy; e.g. a count of 3 starting in mid-January gives January,
        // February and March.
        for (int i = 0; i < DateUtils.miesiacePomiedzy(decyzja.getPrzyznanyOd(), decyzja.getPrzyznanyDo()); i++) {
            YearMonth miesiac = YearMonth.from(LocalDates.from(decyzja.getPrzyznanyOd()).plusMonths(i));
            decyzja.getRodzajDecyzjiEnum();
            WersjaPozycjiHarmonogramu wersjaPozycjiHarmonogramu = new WersjaPozycjiHarmonogramu(decyzja, miesiac);
            if (decyzja.getPoprzedniaDecyzja() != null && decyzja.getRodzajDecyzji().equals(33)) {

                // For type 33, each component is reduced by the realised components of the same
                // kind and month found for each earlier decision along the previous-decision
                // chain; e.g. 300 minus realised 100 and 50 leaves 150.
                for (SkladnikPozycji skladnik : wersjaPozycjiHarmonogramu.getSkladnikiPozycji()) {
                    Decyzja poprzednia = decyzja;
                    while (poprzednia != null) {
                        poprzednia = poprzednia.getPoprzedniaDecyzja();
                        List<SkladnikPozycji> skladniki = skladnikPozycjiDAO.skladnikiZrealizowane(poprzednia,
                                wersjaPozycjiHarmonogramu.getMiesiacYM(),
                                skladnik.getRodzajEnum());
                        for (SkladnikPozycji starySkladnik : skladniki) {

                            skladnik.setKwota(skladnik.getKwota()-starySkladnik.getKwota());
                        }

                    }

                }
            }
		//odejmij kwoty składników z decyzji sprzed poprzedniej
            if ((decyzja.getPoprzedniaDecyzja() != null && decyzja.getPoprzedniaDecyzja().getPoprzedniaDecyzja() != null) && (decyzja.getRodzajDecyzji().equals(35))) {
                // For type 35 with a grandparent decision, the grandparent's matching component is
                // subtracted if one exists, with no payout-list status check, unlike the
                // new-decision path.
                for (SkladnikPozycji skladnik : wersjaPozycjiHarmonogramu.getSkladnikiPozycji()) {
                    SkladnikPozycji starySkladnik = skladnikPozycjiDAO.getSkladnikDlaDecyzjiMiesiaca(decyzja.getPoprzedniaDecyzja().getPoprzedniaDecyzja(), wersjaPozycjiHarmonogramu.getMiesiacYM(), skladnik.getRodzajEnum());
                    if (starySkladnik != null) {
                        skladnik.setKwota(skladnik.getKwota() - starySkladnik.getKwota());
                    }

                }
            }
            // Each month's version is saved as soon as its amounts are adjusted.
            wersjaPozycjiHarmonogramuDAO.zapisz(wersjaPozycjiHarmonogramu);
        }
    }

    private void usunPozycjeHarmonogramuDlaDecyzji(Decyzja decyzja) {
        // Versions are removed one at a time by id.
        List<WersjaPozycjiHarmonogramu> listaWersjiPozycjiHarmonogramu = wersjaPozycjiHarmonogramuDAO.getPozycjeHarmonogramuDlaDecyzji(decyzja.getId());
        for (WersjaPozycjiHarmonogramu wersja : listaWersjiPozycjiHarmonogramu) {
            wersjaPozycjiHarmonogramuDAO.usunPoId(wersja.getId());
        }
    }

    private void zmienPozycjeHarmonogramowWPoprzedniejDecyzji(Decyzja decyzja) {
        // Creates versions for a new decision over the same month range as a full edit, with
        // nothing deleted first.
        for (int i = 0; i < DateUtils.miesiacePomiedzy(decyzja.getPrzyznanyOd(), decyzja.getPrzyznanyDo()); i++) {
            YearMonth miesiac = YearMonth.from(LocalDates.from(decyzja.getPrzyznanyOd()).plusMonths(i));
            WersjaPozycjiHarmonogramu wersjaPozycjiHarmonogramu = new WersjaPozycjiHarmonogramu(decyzja, miesiac);
            if (decyzja.getPoprzedniaDecyzja() != null && decyzja.getRodzajDecyzji().equals(33)) {

                for (SkladnikPozycji skladnik : wersjaPozycjiHarmonogramu.getSkladnikiPozycji()) {
                    // Here type 33 subtracts only the matching component of the direct previous
                    // decision, not the whole chain.
                    SkladnikPozycji starySkladnik = skladnikPozycjiDAO.getSkladnikDlaDecyzjiMiesiaca(decyzja.getPoprzedniaDecyzja(), wersjaPozycjiHarmonogramu.getMiesiacYM(), skladnik.getRodzajEnum());
                    // A component is subtracted only if it is not on a payout list or if its list
                    // item's status is 50 or 53; any other status leaves the full amount.
                    if (starySkladnik != null && (starySkladnik.getPozycjaListy() == null
                            || (starySkladnik.getPozycjaListy() != null && (starySkladnik.getPozycjaListy().getStatus().equals(50) || starySkladnik.getPozycjaListy().getStatus().equals(53))))) {

                        skladnik.setKwota(skladnik.getKwota() - starySkladnik.getKwota());

                    }

                }
            }

            //odejmij kwoty składników z decyzji sprzed poprzedniej
            if ((decyzja.getPoprzedniaDecyzja() != null && decyzja.getPoprzedniaDecyzja().getPoprzedniaDecyzja() != null) && (decyzja.getRodzajDecyzji().equals(35))) {
                for (SkladnikPozycji skladnik : wersjaPozycjiHarmonogramu.getSkladnikiPozycji()) {
                    // Type 35 applies the same status filter to the decision two steps back.
                    SkladnikPozycji starySkladnik = skladnikPozycjiDAO.getSkladnikDlaDecyzjiMiesiaca(decyzja.getPoprzedniaDecyzja().getPoprzedniaDecyzja(), wersjaPozycjiHarmonogramu.getMiesiacYM(), skladnik.getRodzajEnum());
                    if (starySkladnik != null && (starySkladnik.getPozycjaListy() == null
                            || (starySkladnik.getPozycjaListy() != null && (starySkladnik.getPozycjaListy().getStatus().equals(50) || starySkladnik.getPozycjaListy().getStatus().equals(53))))) {

                        skladnik.setKwota(skladnik.getKwota() - starySkladnik.getKwota());
                    }
                }
            }
            wersjaPozycjiHarmonogramuDAO.zapisz(wersjaPozycjiHarmonogramu);
        }
    }

    private void wersjaPozycjiEdycjaOgraniczona(Decyzja decyzja) {
        List<WersjaPozycjiHarmonogramu> listaWersjiPozycjiHarmonogramu = wersjaPozycjiHarmonogramuDAO.getPozycjeHarmonogramuDlaDecyzji(decyzja.getId());
        // Amounts and months stay as they are; only the recipient and payment method of components
        // are changed.
        for (WersjaPozycjiHarmonogramu wersja : listaWersjiPozycjiHarmonogramu) {

            for (SkladnikPozycji skladnik : wersja.getSkladnikiPozycji()) {
                // Components already tied to a list item are skipped, so anything placed on a
                // payout list keeps its old settings.
                if (skladnik.getPozycjaListy() == null) {
                    // DODATEK components take dodatekDla and all others take ryczaltDla; a
                    // recipient value of 1 selects sposobWyplaty, and any other value selects
                    // sposobWyplatyZarz.
                    if (SkladnikPozycji.Rodzaj.DODATEK.equals(skladnik.getRodzajEnum())) {
                        skladnik.setWyplataDla(decyzja.getDodatekDla());
                        if (decyzja.getDodatekDla().equals(1)) {
                            skladnik.setSposobWyplaty(decyzja.getSposobWyplaty());
                        } else {
                            skladnik.setSposobWyplaty(decyzja.getSposobWyplatyZarz());
                        }
                    } else {
                        skladnik.setWyplataDla(decyzja.getRyczaltDla());
                        if (decyzja.getRyczaltDla().equals(1)) {
                            skladnik.setSposobWyplaty(decyzja.getSposobWyplaty());
                        } else {
                            skladnik.setSposobWyplaty(decyzja.getSposobWyplatyZarz());
                        }
                    }
                }
            }

            // Each version is written back after its components are patched, even when nothing in
            // it changed.
            wersjaPozycjiHarmonogramuDAO.uaktualnij(wersja);
        }
    }

}
