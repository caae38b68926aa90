/*
 * Declares the printout operations. They build String-to-String keyword maps from a Pracownik with
 * a Decyzja, or with a Lista and optionally a Zarzadca. They substitute such a map into text, and
 * fill a Decyzja's printouts or a SzablonWydrukuListy's header and footer.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.Map;

import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonWydrukuListy;

public interface WydrukUtilsDAO {

    public Map<String,String> createMap(Pracownik pracownik, Decyzja decyzja);

    /**
     * Takes the same map type that createMap and createMapNaglowekStopka return.
     */
    public String replaceKeyWords(String content, Map<String, String> map);
    public Decyzja generujWydrukiDlaDecyzji(Decyzja decyzja);
    /**
     * generuje tylko tresci decyzji
     * @param decyzja
     */
    public Decyzja generujWydrukiTresciDecyzji(Decyzja decyzja);
    /**
     * generuje tylko wyliczenie
     * @param decyzja
     */
    public Decyzja generujWydrukiWyliczeniaDlaDecyzji(Decyzja decyzja);

    SzablonWydrukuListy generujNaglowekStopka(SzablonWydrukuListy src, Lista lista);
    SzablonWydrukuListy generujNaglowekStopka(SzablonWydrukuListy src, Lista lista, Zarzadca zarzadca);

    String replaceKeyWordsSimple(String content, Map<String, String> map);
    Map<String,String> createMapNaglowekStopka(Pracownik pracownik, Lista lista);
    Map<String,String> createMapNaglowekStopka(Pracownik pracownik, Lista lista, Zarzadca zarzadca);
}
