/*
 * Declares text-rendering operations: filling a template with variable values, producing a
 * two-element String array for a Decyzja or DecyzjaEnergetyczna, rendering a letter or a list of
 * PozycjaListy, and writing list headers, footers and summaries into a SzablonWydrukuListy.
 */
package pl.ixranix.mieszkanie.orm.service;

import java.util.List;
import java.util.Map;

import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Pismo;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonWydrukuListy;

public interface WydrukService {

    String generujWydruk(Pismo pismo);

    String podmieńZmienne(String treśćDoPodmiany, Map<String, String> mapaZmiennych);

    String[] generujWydruki(Decyzja decyzja);

    String[] generujWydruki(DecyzjaEnergetyczna decyzja);

    Map<String, String> generujNaglowekStopkaWniosku(Pracownik pracownik, Zarzadca zarzadca);

    SzablonWydrukuListy generuj(SzablonWydrukuListy szablon, Lista lista);

    String generujWydrukSwiadczen(List<PozycjaListy> pozycjeListy, SzablonPisma szablonPisma);

    /**
     * Same as the two-argument generuj, but also passes a Zarzadca and an Osoba into the variable
     * map; WydrukServiceImpl accepts null for both.
     */
    SzablonWydrukuListy generuj(SzablonWydrukuListy szablon, Lista lista, Zarzadca zarzadca, Osoba wynajmujacy);
}
