/*
 * Declares the conversions that flatten domain objects into maps from String to String. They cover
 * decisions, applications, a person, the institution, a manager, a payment list, an employee, both
 * parameter sets, an address, an account and a letter. Each method takes one object and returns
 * its map. listaDlaZarządcy builds a single map from both a list and a manager.
 * mapaStandarwowychZmiennych takes no argument, so its map cannot depend on any particular record.
 * No implementation is shown, so key names and null handling are left to the implementing class.
 */
package pl.ixranix.mieszkanie.orm.service;

import java.util.Map;

import pl.ixranix.mieszkanie.orm.model.Konto;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Pismo;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.adres.Adres;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Instytucja;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametry;
import pl.ixranix.mieszkanie.orm.model.ustawienia.ParametryEnergetyczne;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;

public interface PrintMapService {

    public abstract Map<String, String> decyzjaMieszkaniowaMap(Decyzja decyzja);

    public abstract Map<String, String> decyzjaEnergetycznaMap(DecyzjaEnergetyczna decyzjaEnergetyczna);
    
    public abstract Map<String, String> wniosekMieszkaniowyMap(Wniosek wniosek);

    public abstract Map<String, String> wniosekEnergetycznyMap(WniosekEnergetyczny wniosek);

    public abstract Map<String, String> osobaMap(Osoba o);

    /**
     * Takes the same Wniosek as wniosekMieszkaniowyMap but is declared as a separate map for the
     * calculation.
     */
    public abstract Map<String, String> wyliczenieMieszkanioweMap(Wniosek wniosek);

    public abstract Map<String, String> instytucjaMap(Instytucja instytucja);

    public abstract Map<String, String> zarzadcaMap(Zarzadca zarzadca);

    public abstract Map<String, String> listaMap(Lista lista);

    public abstract Map<String, String> pracownikMap(Pracownik pracownik);

    public abstract Map<String, String> parametryMieszkanioweMap(Parametry parametry);

    public abstract Map<String, String> parametryEnergetyczneMap(ParametryEnergetyczne parametryEnergetyczne);

    public abstract Map<String, String> klientAdresMap(Adres adres);

    public abstract Map<String, String> kontoMap(Konto konto);

    public abstract Map<String, String> pismoMap(Pismo pismo);

    /**
     * Separate from decyzjaMieszkaniowaMap although it accepts the same Decyzja type.
     */
    public abstract Map<String, String> decyzjaMieszkaniowaPoprzMap(Decyzja decyzja);

    /**
     * Pairs with decyzjaEnergetycznaMap in the same way, taking the same argument type.
     */
    public abstract Map<String, String> poprzedniaDecyzjaEnergetycznaMap(DecyzjaEnergetyczna decyzjaEnergetyczna);

    public abstract Map<String, String> listaDlaZarządcy(Lista lista, Zarzadca zarzadca);

    
    public abstract Map<String, String> mapaStandarwowychZmiennych();
}
