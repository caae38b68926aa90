/*
 * Gathers the items for one Zarzadca, or one Osoba, from several lists into a new Lista. It then
 * computes the Lista's statistics, dates it today and sets its payout mode to
 * SposobWyplaty.PRZELEW. It fetches the print template by a code and that date, lets WydrukService
 * fill it, and parses the result into a JSONArray. Finally it logs a print event and returns both
 * in OpakowanieDoWydrukuZbiorczego. Under @Transactional, the reads and the log entry share one
 * transaction per call.
 */
package pl.ixranix.mieszkanie.orm.service.wydruki;

import java.time.LocalDate;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.parser.JSONParser;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonWydrukuListyDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.PozycjaListyDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonWydrukuListy;
import pl.ixranix.mieszkanie.orm.service.WydrukService;
import pl.ixranix.mieszkanie.utils.JSON;
import pl.ixranix.mieszkanie.utils.LocalDates;

@Service
@Transactional
public class WydrukZbiorczyDlaZarzadcySingleServiceImpl implements WydrukZbiorczyDlaZarzadcySingleService {

    private static final Logger log = LoggerFactory.getLogger(WydrukZbiorczyDlaZarzadcySingleServiceImpl.class);

    @Autowired
    private PozycjaListyDAO pozycjaListyDAO;
    @Autowired
    private PozycjaDziennikaDAO pozycjaDziennikaDAO;
    @Autowired
    private SzablonWydrukuListyDAO szablonWydrukuListyDAO;
    @Autowired
    private WydrukService wydrukService;


    @Override
    public OpakowanieDoWydrukuZbiorczego wydrukZbiorczyDlaZarzadcyZList(Zarzadca zarzadca ,List<Lista> listyDlaZarzadcy){

        // The merged Lista is built here, not loaded.
        Lista lista = new Lista();
        lista.setPozycjeListy(pozycjaListyDAO.findPozycjeDlaZarzadcyNaLiscie(zarzadca ,listyDlaZarzadcy));
        lista.wyliczStatystyki();
        lista.setDataUtworzenia(LocalDates.toDate(LocalDate.now()));
        lista.setSposobRealizacji(SkladnikPozycji.SposobWyplaty.PRZELEW.getVal());
        // The template code is the group constant plus the payout mode value. Today's date, just
        // set as the creation date, also picks which template version applies.
        SzablonWydrukuListy szablonWydrukuListy = szablonWydrukuListyDAO.findByKodSingle(Constants.WYDRUK_ZBIORCZY_LISTY_ZARZ_SINGLE_GRUPA + lista.getSposobRealizacji().intValue(), lista.getDataUtworzenia());
        // The template returned by generuj replaces the fetched one. The Zarzadca goes in the
        // third argument and null in the fourth, the reverse of the Osoba variant.
        szablonWydrukuListy = wydrukService.generuj(szablonWydrukuListy, lista ,zarzadca ,null);
        JSONArray tablicaSzablonu = null;
        // The template content is turned into a string and parsed again to get a JSONArray. A
        // parse error or a non-array result is only logged, so the wrapper then carries a null
        // tablicaSzablonu.
        try{
            JSONParser parser = new JSONParser();
            tablicaSzablonu = (JSONArray) parser.parse(JSON.stringify(szablonWydrukuListy.getSzablon()));
        }catch (Exception e){
            log.error("Błąd podczas parsowania JSONa szablonu wydruku.");
            e.printStackTrace();
        }
        // The print event is written even when parsing failed, since the catch block does not
        // return.
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.WYDRUK, PozycjaDziennika.Obiekt.LISTA, lista.getId() ,"Wydruk zbiorczy.");
        return new OpakowanieDoWydrukuZbiorczego(lista ,tablicaSzablonu);
    }
//Wynajmujący
    @Override
    public OpakowanieDoWydrukuZbiorczego wydrukZbiorczyDlaWynajmujacegoZList(Osoba wynajmujacy ,List<Lista> listyDlaWynajmujacego){

        Lista lista = new Lista();
        lista.setPozycjeListy(pozycjaListyDAO.findPozycjeDlaWynajmujacegoNaLiscie(wynajmujacy ,listyDlaWynajmujacego));
        lista.wyliczStatystyki();
        lista.setDataUtworzenia(LocalDates.toDate(LocalDate.now()));
        lista.setSposobRealizacji(SkladnikPozycji.SposobWyplaty.PRZELEW.getVal());
        // Same flow as for a Zarzadca, but the code base is the literal 1200 and the Osoba goes in
        // generuj's fourth argument.
        SzablonWydrukuListy szablonWydrukuListy = szablonWydrukuListyDAO.findByKodSingle(1200 + lista.getSposobRealizacji().intValue(), lista.getDataUtworzenia());
        szablonWydrukuListy = wydrukService.generuj(szablonWydrukuListy, lista ,null ,wynajmujacy);
        JSONArray tablicaSzablonu = null;
        try{
            JSONParser parser = new JSONParser();
            tablicaSzablonu = (JSONArray) parser.parse(JSON.stringify(szablonWydrukuListy.getSzablon()));
        }catch (Exception e){
            log.error("Błąd podczas parsowania JSONa szablonu wydruku.");
            e.printStackTrace();
        }
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.WYDRUK, PozycjaDziennika.Obiekt.LISTA, lista.getId() ,"Wydruk zbiorczy.");
        return new OpakowanieDoWydrukuZbiorczego(lista ,tablicaSzablonu);
    }


    /**
     * Inner, non-static class: each wrapper holds the service instance that created it, so it can
     * only be built through one. Its fields are set once and have no setters.
     */
    public class OpakowanieDoWydrukuZbiorczego{
        public OpakowanieDoWydrukuZbiorczego(Lista lista ,JSONArray tablicaSzablonu){
            this.lista = lista;
            this.tablicaSzablonu = tablicaSzablonu;
        }
        private JSONArray tablicaSzablonu;
        private Lista lista;

        public JSONArray getTablicaSzablonu() {
            return tablicaSzablonu;
        }

        public Lista getLista() {
            return lista;
        }
    }
}
