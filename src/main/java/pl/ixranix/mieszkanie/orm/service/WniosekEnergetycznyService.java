/*
 * Declares energy-request operations: a calculation from a request and parameters, parameter
 * lookup for a date, building schedule item versions from an energy decision, and lifecycle
 * actions on a request.
 */
package pl.ixranix.mieszkanie.orm.service;

import java.util.Date;
import java.util.List;

import pl.ixranix.mieszkanie.orm.model.ustawienia.ParametryEnergetyczne;
import pl.ixranix.mieszkanie.orm.model.valueobjects.WyliczenieEnergetyczne;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WersjaPozycjiHarmonogramu;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;

public interface WniosekEnergetycznyService {

	  WyliczenieEnergetyczne wyliczenie(WniosekEnergetyczny wniosek, ParametryEnergetyczne parametry);
          ParametryEnergetyczne fillParametry(Date dnia);
          /**
           * Both generators take a single energy decision and return schedule item versions.
           */
          List<WersjaPozycjiHarmonogramu> generujDlaDwochDecyzji(DecyzjaEnergetyczna decyzja);
          List<WersjaPozycjiHarmonogramu> generujWersjePozycjiHarmonogramu(DecyzjaEnergetyczna decyzja);
        
        /**
         * These lifecycle actions return nothing, so callers see results only through the request
         * object or the stored state.
         */
        void saveWniosek(WniosekEnergetyczny wniosek);
        void updateWniosek(WniosekEnergetyczny wniosek);
        void usun(WniosekEnergetyczny wniosek);
        void umorz(WniosekEnergetyczny wniosek);
        void akceptuj(WniosekEnergetyczny wniosek);
}
