/*
 * Declares conversions that turn Decyzja, DecyzjaEnergetyczna, Wniosek, WniosekEnergetyczny,
 * Pismo, Osoba, Adres, Konto, Lista, Zarzadca, Pracownik, Instytucja, Parametry and
 * ParametryEnergetyczne into Map<String, String> values. Most take a single object. A few take
 * pairs or more for headers, footers and per-Zarzadca lists.
 */
package pl.ixranix.mieszkanie.orm.service.wydruki;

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

public interface GeneratorZmiennychWydruku {

	/**
	 * Unlike the other housing decision maps, this one takes a Pracownik along with the Decyzja.
	 */
	Map<String, String> staryKreatorMapyZmiennychByLukaszB(Pracownik pracownik, Decyzja decyzja);

	Map<String, String> decyzjaMieszkaniowaPoprzMap(Decyzja decyzja);

	Map<String, String> decyzjaMieszkaniowaMap(Decyzja decyzja);

	Map<String, String> pismoMap(Pismo pismo);

	Map<String, String> decyzjaEnergetycznaMap(DecyzjaEnergetyczna decyzja);

	Map<String, String> poprzedniaDecyzjaEnergetycznaMap(DecyzjaEnergetyczna decyzja);

	Map<String, String> wniosekMieszkaniowyMap(Wniosek wniosek);

	Map<String, String> wniosekEnergetycznyMap(WniosekEnergetyczny wniosek);

	Map<String, String> osobaMap(Osoba osoba);

	Map<String, String> wyliczenieMieszkanioweMap(Wniosek wniosek);

	Map<String, String> instytucjaMap(Instytucja instytucja);

	Map<String, String> zarzadcaMap(Zarzadca zarzadca);

	Map<String, String> listaMap(Lista lista);

	Map<String, String> pracownikMap(Pracownik pracownik);

	/**
	 * Takes a Lista together with a Zarzadca, beside the single-object listaMap and zarzadcaMap.
	 */
	Map<String, String> listaDlaZarządcy(Lista lista, Zarzadca zarzadca);

	Map<String, String> parametryMieszkanioweMap(Parametry parametry);

	Map<String, String> klientAdresMap(Adres adres);

	Map<String, String> parametryEnergetyczneMap(ParametryEnergetyczne parametry);

	Map<String, String> kontoMap(Konto konto);

	/**
	 * Overloaded by the four-argument form further down, which also takes a Zarzadca and an Osoba.
	 * Java picks the form by the argument list.
	 */
	Map<String, String> createMapNaglowekStopka(Pracownik pracownik, Lista lista);

	Map<String, String> opisDecyzji(Decyzja decyzja);

	/**
	 * Takes a DecyzjaEnergetyczna, the same argument type as decyzjaEnergetycznaMap and
	 * poprzedniaDecyzjaEnergetycznaMap.
	 */
	Map<String, String> createMap(DecyzjaEnergetyczna decyzja);

	Map<String, String> createMapNaglowekStopka(Pracownik pracownik, Lista lista, Zarzadca zarzadca, Osoba osoba);


}
