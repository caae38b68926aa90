/*
 * Renders printable text from stored templates by literal token replacement and, for decisions, an
 * added Freemarker pass. Most public methods build a Map<String,String> through
 * GeneratorZmiennychWydruku and feed it to podmieńZmienne. Decision templates first go through
 * BlokFtlHelper.przetworzBloki and finish in GeneratorWydrukuFreemarker, while letters get
 * replacement only. The Decyzja overload and both generuj overloads read the logged-in Pracownik
 * from the Shiro subject. Decision rendering failures are rethrown, whereas the benefit listing
 * returns a fixed error text.
 */
package pl.ixranix.mieszkanie.orm.service;

import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.apache.shiro.SecurityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Pismo;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonWniosku;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonWydrukuListy;
import pl.ixranix.mieszkanie.orm.service.szablony.SzablonWnioskuService;
import pl.ixranix.mieszkanie.orm.service.wydruki.GeneratorWydrukuFreemarker;
import pl.ixranix.mieszkanie.orm.service.wydruki.GeneratorZmiennychWydruku;
import pl.ixranix.mieszkanie.utils.BlokFtlHelper;

/**
 * Each public method runs inside a read-only Spring transaction.
 */
@Repository
@Transactional(readOnly = true)
public class WydrukServiceImpl implements WydrukService {
    private static final Logger log = LoggerFactory.getLogger(WydrukServiceImpl.class);

    /**
     * Supplies the SzablonWniosku whose header and footer generujNaglowekStopkaWniosku fills.
     */
    @Autowired
    private SzablonWnioskuService szablonWnioskuService;
    @Autowired
    private GeneratorZmiennychWydruku generatorZmiennych;
    /**
     * Runs the Freemarker stage for decision texts and renders the benefit listing.
     */
    @Autowired
    private GeneratorWydrukuFreemarker generatorWydrukuFreemarker;

    /**
     * Replaces each key literally (String.replace, not regex) in the map's iteration order. A
     * value containing another key may therefore be replaced again by a later key, and the outcome
     * for overlapping keys depends on that order. Example: "Kwota: $kwota$" with {$kwota$ →
     * 120,00} gives "Kwota: 120,00". A null map fails fast with NullPointerException, a null value
     * in the map throws from String.replace, and null text becomes "".
     */
    @Override
    public String podmieńZmienne(String treśćDoPodmiany, Map<String, String> mapaZmiennych) {
        Preconditions.checkNotNull(mapaZmiennych, "Mapa zmiennych nie może być nullem.");
        if (treśćDoPodmiany == null) {
            treśćDoPodmiany = "";
        }
        String treśćPodmieniona = new String(treśćDoPodmiany);
        for (String zmienna : mapaZmiennych.keySet()) {
            treśćPodmieniona = treśćPodmieniona.replace(zmienna, mapaZmiennych.get(zmienna));
        }
        return treśćPodmieniona;
    }

    @Override
    public String[] generujWydruki(Decyzja decyzja) {
        // Assumes the Shiro principal is a Pracownik; any other principal type throws
        // ClassCastException here.
        Pracownik pracownik = (Pracownik) org.apache.shiro.SecurityUtils.getSubject().getPrincipal();
        Map<String, String> opisWyplatyZnacznik = generatorZmiennych.opisDecyzji(decyzja);
        Map<String, String> mapaZmiennych = generatorZmiennych.staryKreatorMapyZmiennychByLukaszB(pracownik, decyzja);
        SzablonDecyzji szablonDecyzji = decyzja.getSzablonDecyzji();
        String trescDecyzji = "";
        if (szablonDecyzji != null) {
            // Blocks are expanded before token replacement. opisWyplatyZnacznik is then applied
            // before mapaZmiennych, so tokens carried inside description values are still filled
            // by the second pass.
            String s = BlokFtlHelper.przetworzBloki(szablonDecyzji.getTresc(), szablonDecyzji.getBlokiFtl());
            if (s != null) {
                String treśćDoPodmiany = new String(s);
                trescDecyzji = podmieńZmienne(treśćDoPodmiany, opisWyplatyZnacznik);
                trescDecyzji = podmieńZmienne(trescDecyzji, mapaZmiennych);
            }
            // Freemarker runs even when block processing returned null, in which case it renders
            // "". Any rendering exception is rethrown as an IllegalStateException.
            try {
                trescDecyzji = generatorWydrukuFreemarker.generujWydrukDecyzji(decyzja, trescDecyzji);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        SzablonDecyzji szablonWyliczenia = decyzja.getSzablonWyliczenia();
        String trescWyliczenia = "";
        // The calculation template gets only mapaZmiennych, not the description map, before the
        // same Freemarker stage.
        if (szablonWyliczenia != null) {
            String s = BlokFtlHelper.przetworzBloki(szablonWyliczenia.getTresc(), szablonWyliczenia.getBlokiFtl());
            if (s != null) {
                String treśćDoPodmiany = new String(s);
                trescWyliczenia = podmieńZmienne(treśćDoPodmiany, mapaZmiennych);
            }
            try {
                trescWyliczenia = generatorWydrukuFreemarker.generujWydrukDecyzji(decyzja, trescWyliczenia);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // Each element stays "" when its template is null.
        return new String[]{trescDecyzji, trescWyliczenia};
    }

    @Override
    public String[] generujWydruki(DecyzjaEnergetyczna decyzja) {
        // Builds a single map and reads no principal; blocks and Freemarker are applied as for
        // Decyzja.
        Map<String, String> mapaZmiennych = generatorZmiennych.createMap(decyzja);
        SzablonDecyzji szablonDecyzji = decyzja.getSzablonDecyzji();
        String wydrukDecyzji = "";
        if (szablonDecyzji != null) {
            String s = BlokFtlHelper.przetworzBloki(szablonDecyzji.getTresc(), szablonDecyzji.getBlokiFtl());
            if (s != null) {
                String treśćDoPodmiany = new String(s);
                wydrukDecyzji = podmieńZmienne(treśćDoPodmiany, mapaZmiennych);
            }
            try {
                wydrukDecyzji = generatorWydrukuFreemarker.generujWydrukDecyzji(decyzja, wydrukDecyzji);

            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // The second element is always empty, keeping the two-element shape of the Decyzja
        // overload.
        return new String[]{wydrukDecyzji, ""};
    }

    @Override
    public String generujWydruk(Pismo pismo) {
        // Letters skip block processing and Freemarker, so the stored text gets plain replacement
        // only; a null template or text yields "".
        Map<String, String> mapaZmiennych = generatorZmiennych.pismoMap(pismo);
        SzablonPisma szablon = pismo.getSzablonPisma();
        String wydruk = "";
        if (szablon != null) {
            String treśćZSzablonu = szablon.getTresc();
            if (treśćZSzablonu != null) {
                String treśćDoPodmiany = new String(treśćZSzablonu);
                wydruk = podmieńZmienne(treśćDoPodmiany, mapaZmiennych);
            }
        }
        return wydruk;
    }

    @Override
    public SzablonWydrukuListy generuj(SzablonWydrukuListy szablon, Lista lista) {
        // Writes the filled header, footer and detailed summary into the passed template and
        // returns that same instance; a null source text becomes "" through podmieńZmienne.
        Map<String, String> keyWords = generatorZmiennych.createMapNaglowekStopka((Pracownik) org.apache.shiro.SecurityUtils.getSubject().getPrincipal(),
                lista);
        String naglowek = replaceKeyWordsSimple(szablon.getNaglowek(), keyWords);
        String stopka = replaceKeyWordsSimple(szablon.getStopka(), keyWords);
        String podsumowanie = replaceKeyWordsSimple(szablon.getPodsumowanieSzczegolowe(), keyWords);
        szablon.setTrescNaglowka(naglowek);
        szablon.setTrescStopki(stopka);
        szablon.setTrescPodsumowania(podsumowanie);
        return szablon;
    }

    @Override
    public SzablonWydrukuListy generuj(SzablonWydrukuListy szablon, Lista lista, @Nullable Zarzadca zarzadca,
            @Nullable Osoba wynajmujacy) {
        // Same steps as the two-argument overload, with zarzadca and wynajmujacy, either of which
        // may be null, added to the map.
        Map<String, String> keyWords = generatorZmiennych.createMapNaglowekStopka((Pracownik) org.apache.shiro.SecurityUtils.getSubject().getPrincipal(),
                lista, zarzadca, wynajmujacy);
        String naglowek = replaceKeyWordsSimple(szablon.getNaglowek(), keyWords);
        String stopka = replaceKeyWordsSimple(szablon.getStopka(), keyWords);
        String podsumowanie = replaceKeyWordsSimple(szablon.getPodsumowanieSzczegolowe(), keyWords);
        szablon.setTrescNaglowka(naglowek);
        szablon.setTrescStopki(stopka);
        szablon.setTrescPodsumowania(podsumowanie);
        return szablon;
    }

    @Override
    public Map<String, String> generujNaglowekStopkaWniosku(Pracownik pracownik, Zarzadca zarzadca) {
        // Passes null for the list and the Osoba; the returned map holds exactly the keys naglowek
        // and stopka.
        Map<String, String> keyWords = generatorZmiennych.createMapNaglowekStopka(pracownik, null, zarzadca,
                null);
        SzablonWniosku szW = this.szablonWnioskuService.get();
        String naglowek = replaceKeyWordsSimple(szW.getNaglowek(), keyWords);
        String stopka = replaceKeyWordsSimple(szW.getStopka(), keyWords);
        Map<String, String> result = new HashMap<>();
        result.put("naglowek", naglowek);
        result.put("stopka", stopka);
        return result;
    }

    @Override
    public String generujWydrukSwiadczen(List<PozycjaListy> pozycjeListy, SzablonPisma szablonPisma) {
        String wydrukDecyzji;
        try {
            // Unlike the decision methods, this one swallows failures: only the message is logged
            // at info level, and a fixed error text is returned in place of the listing.
            wydrukDecyzji = generatorWydrukuFreemarker.generujWydrukSwiadczen(pozycjeListy, szablonPisma);
        } catch (Exception e) {
            log.info(e.getMessage());
            wydrukDecyzji = "Bład przy wydruku świadczeń!";
        }
        return wydrukDecyzji;
    }

    private String replaceKeyWordsSimple(String s, Map<String, String> m) {
        return podmieńZmienne(s, m);
    }
}
