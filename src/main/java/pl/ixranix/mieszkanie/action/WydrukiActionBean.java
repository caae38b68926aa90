/*
 * Serves the print and download views for payment lists, transfer forms, housing and energy
 * decisions, energy applications and record cards, plus print CSS settings and export files. Each
 * handler loads entities through the injected DAOs, using the request "id" parameter or fields
 * Stripes bound from the request, and fills the bean's fields for the JSP it forwards to. Most
 * print handlers also record a WYDRUK event through pozycjaDziennikaDAO. The session context from
 * getCtx carries the current decision and applicant between requests. For energy decisions the
 * order is edytujSzablonDecyzjiDE, then optionally generujTrescDecyzjiDE, then zapiszSzablonyDE.
 */
package pl.ixranix.mieszkanie.action;

import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

import net.sourceforge.stripes.action.Before;
import net.sourceforge.stripes.action.DontValidate;
import net.sourceforge.stripes.action.ErrorResolution;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.StreamingResolution;
import net.sourceforge.stripes.controller.LifecycleStage;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.authz.annotation.Logical;
import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.json.simple.JSONArray;
import org.json.simple.parser.JSONParser;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.common.util.AlphanumComparator;
import pl.ixranix.mieszkanie.action.decyzje.DecyzjaEnergetycznaActionBean;
import pl.ixranix.mieszkanie.action.decyzje.DecyzjaMieszkaniowaActionBean;
import pl.ixranix.mieszkanie.action.wydruki.WydrukListyDlaZarzadcyActionBean;
import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.DostawcaDAO;
import pl.ixranix.mieszkanie.orm.dao.ZarzadcaDAO;
import pl.ixranix.mieszkanie.orm.dao.metryka.MetrykaDAO;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonWydrukuListyDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaEnergetycznaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.ListaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.PozycjaListyDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekEnergetycznyDAO;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.metryka.Metryka;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;
import pl.ixranix.mieszkanie.orm.model.valueobjects.SumowanaPozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonWydrukuListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.orm.service.WniosekService;
import pl.ixranix.mieszkanie.orm.service.WydrukService;
import pl.ixranix.mieszkanie.utils.JSON;
import pl.ixranix.mieszkanie.utils.LocalDates;
import pl.ixranix.mieszkanie.utils.NumberUtils;

/**
 * Shiro requires a logged-in user for every handler. Most handlers add a permission check; the
 * help pages, drukujPodglad, listaDecyzjiShow, listaDecyzji and both CSS handlers rely on
 * authentication alone. getCtx, getContext and parametrDAO come from MainActionBean.
 */
@RequiresAuthentication
public class WydrukiActionBean extends MainActionBean {

    private static final Logger
            log = LoggerFactory.getLogger(WydrukiActionBean.class);
    @Autowired
    ListaDAO listaDAO;
    @Autowired
    MetrykaDAO metrykaDAO;
    @Autowired
    PozycjaListyDAO pozycjaListyDAO;
    @Autowired
    DecyzjaDAO decyzjaDAO;
    @Autowired
    WniosekService wniosekService;
    @Autowired
    WydrukService wydrukService;
    @Autowired
    SzablonWydrukuListyDAO szablonWydrukuListyDAO;
    @Autowired
    PozycjaDziennikaDAO pozycjaDziennikaDAO;
    @Autowired
    WniosekEnergetycznyDAO wniosekEnergetycznyDAO;
    @Autowired
    DecyzjaEnergetycznaDAO decyzjaEnergetycznaDAO;
    @Autowired
    DostawcaDAO dostawcaDAO;
    @Autowired
    ZarzadcaDAO zarzadcaDAO;
    /**
     * The list being printed. wydrukListy keeps it if it was already bound; the other list
     * handlers replace it, either from the "id" parameter or with a Lista built in memory from
     * several lists.
     */
    private Lista lista;
    private String wydrukDecyzji;
    private String wydrukWyliczen;
    /**
     * True only when the "for" request parameter equals "true"; the drukujPrzelewy* handlers set
     * it for the transfer-form pages.
     */
    private boolean typListy;
    private String dataDzis;
    /**
     * One entry per decision printed by drukujListeDecyzji: element 0 is the decision text and
     * element 1 the calculation text, or null when the decision has no calculation.
     */
    private List<String[]> listaWydrukow = new ArrayList<>();
    /**
     * Ids bound from the request: list ids for the aggregate and transfer handlers, decision ids
     * for drukujListeDecyzji. The loops in the popup and transfer handlers skip null entries.
     */
    private List<Integer> ids = new ArrayList<>();
    /**
     * The transfer handlers only append to this list, one Lista per loaded id.
     */
    private List<Lista> listy = new ArrayList<>();
    private PozycjaListy pozycja;
    private String miesiac;
    private List<Zarzadca> listaZarzadcow;
    private String idList;
    private List<PozycjaListy> listaPozycji;
    private List<SumowanaPozycjaListy> listaSumowana;
    private List<Double> sumyCalk;
    private List<String> sumyCalkSlownie;
    private Integer liczbaZarzadcow;
    private boolean rodzajListyFlaga;
    private Integer mode;
    /**
     * In listaDecyzji, 0 selects every manager and any other value one manager's id. In
     * wydrukZbiorczyDlaZarzadcowSingle it must be the id of an existing manager.
     */
    private Integer idZarz;
    private boolean czyWyliczenie;
    private Decyzja decyzja;
    private DecyzjaEnergetyczna decyzjaEnergetyczna;
    private Integer czyPodpisNaLiscieWKasie;
    private Integer czyDataNaLiscieWKasie;
    private Integer czyKwotaRyczaltuNaLiscie;
    private Integer czyDrukowacBanknoty;
    private Integer czyPeselNaLiscie;
    private String trescStopki;
    private Date dataOdWyszuk;
    private Date dataDoWyszuk;
    private Date dzis;
    private int czyNrKartoteki;
    private Integer iloscWierszy;
    /**
     * Keyed by manager; being a TreeMap, managers come out in Zarzadca's compareTo order. Each
     * value keeps the surname and first-name order set in listaDecyzji.
     */
    private SortedMap<Zarzadca, List<Decyzja>> mapaDecyzji;
    private SzablonWydrukuListy szablonWydrukuListy;
    private Integer rozmiarCzcionki;
    private Integer rodzajCzcionki;
    private Integer rozmiarObramowania;
    private Metryka metryka;
    /**
     * Generated list template parsed into JSON for the page. When parsing fails it keeps whatever
     * value it had before.
     */
    private JSONArray tablicaSzablonu;
    private WniosekEnergetyczny wniosekEnergetyczny;
    private List<Zarzadca> zarzadcy;
    /**
     * Passed unchanged as a parameter on the redirect that wydrukListyPrv makes for manager lists.
     */
    private boolean zWnioskiem;

    /**
     * Loads every manager into listaZarzadcow for the report page.
     */
    @DontValidate
    @RequiresPermissions("zarzadca:read")
    public Resolution listaZarzadcowWSystemie() {
        setListaZarzadcow(zarzadcaDAO.znajdzWszystko());
        return new ForwardResolution("/jsp/wydruki/raporty/listaZarzadcowRaport.jsp");
    }

    /**
     * Picks the print variant from the list's payout recipient. The list is taken as bound, or
     * else loaded from the "id" parameter.
     */
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution wydrukListy() {
        if (lista == null) {
            // A missing or non-numeric "id" throws NumberFormatException here.
            Integer id = new Integer(getCtx().getRequest().getParameter("id"));
            lista = listaDAO.znajdzPoId(id);
        }
        SkladnikPozycji.Dla dla = lista.getWyplataDlaEnum();
        // The switch only picks the handler. wydrukListyDlaDostawcow, wydrukListyWynajmujacy and
        // wydrukListyPrv each load the list again from the "id" parameter, so the request must
        // carry "id" even when lista was bound. A null enum value throws NullPointerException at
        // the switch.
        switch (dla) {
            case DOSTAWCY:
                return wydrukListyDlaDostawcow();
            case WNIOSKODAWCY:
                return wydrukListyPrv(Constants.WYDRUK_LISTY_W_GRUPA);
            case WYNAJMUJACEGO:
                return wydrukListyWynajmujacy();
            case ZARZADCY:
                return wydrukListyPrv(Constants.WYDRUK_LISTY_ZARZ_GRUPA);
            // Reached only by an enum constant not named above.
            default:
                throw new IllegalArgumentException("lista.getWyplataDlaEnum() poza skalą");
        }
    }

    /**
     * Prints a list with the landlord template group. The list comes from the "id" parameter.
     */
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution wydrukListyWynajmujacy() {
        return wydrukListyPrv(Constants.WYDRUK_LISTY_WYNAJMUJACY_GRUPA);
    }

    /**
     * Prints cash-slip output for the list named by "id", using the cash-slip template group.
     */
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution wydrukOdcinkaKasowego() {
        return wydrukListyPrv(Constants.WYDRUK_LISTY_ODCINEK_KASOWY_GRUPA);
    }

    /**
     * Shared body of the single-list prints. wydrukListyGrupa is combined with the list's
     * realization method into the template code, and the result goes to the page that matches the
     * payout recipient.
     */
    private Resolution wydrukListyPrv(int wydrukListyGrupa) {
        lista = listaDAO.znajdzPoId(new Integer(getCtx().getRequest().getParameter("id")));
        // Positions are attached before the template is generated, because generuj receives the
        // whole list.
        lista.setPozycjeListy(pozycjaListyDAO.findPozycjeDlaListy(lista));
        // The template is looked up by the combined code for the list's creation date, not for
        // today.
        szablonWydrukuListy = szablonWydrukuListyDAO.findByKodSingle(wydrukListyGrupa + lista.getSposobRealizacji(), lista.getDataUtworzenia());
        szablonWydrukuListy = wydrukService.generuj(szablonWydrukuListy, this.lista);
        // Lists stored without parameters get them from fillParametryOldLista, so getParametry is
        // non-null for the page.
        if (lista.getParametry() == null) {
            lista.setParametry(wniosekService.fillParametryOldLista());
        }
        try {
            JSONParser parser = new JSONParser();
            // The generated template is turned into a JSON string and parsed back as a JSONArray.
            // A template that is not a JSON array fails the cast, and the catch below treats that
            // like a parse error.
            this.tablicaSzablonu = (JSONArray) parser.parse(JSON.stringify(this.szablonWydrukuListy.getSzablon()));
        } catch (Exception e) {
            // A failure is only logged, and the page is still returned.
            log.error("Błąd podczas parsowania JSONa szablonu wydruku.");
            e.printStackTrace();
        }
        // The print event is recorded for every recipient type, including the manager case that
        // redirects below.
        pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_WYDRUK, lista.getId(), Constants.DZIENNIK_LISTA, "");
        SkladnikPozycji.Dla dla = lista.getWyplataDlaEnum();
        switch (dla) {
            case DOSTAWCY:
            case WNIOSKODAWCY:
                return new ForwardResolution("/jsp/wydruki/dlaWnioskodawcow/wydrukListy.jsp");
            case WYNAJMUJACEGO:
                return new ForwardResolution("/jsp/wydruki/dlaWynajmujacych/wydrukListy.jsp");
            case ZARZADCY:
                // Manager lists are not rendered here. The browser is redirected to
                // WydrukListyDlaZarzadcyActionBean with the list id and zWnioskiem, and the
                // template generated above is not handed over.
                return new RedirectResolution(WydrukListyDlaZarzadcyActionBean.class, "wydrukListyDlaZarzadcow").addParameter("lista", lista.getId()).addParameter("zWnioskiem", zWnioskiem);
            default:
                return new ForwardResolution("/jsp/wydruki/dlaWnioskodawcow/wydrukListy.jsp");
        }
    }

    /**
     * Repeats the wydrukListyPrv steps with the applicant template group fixed, but always shows
     * the variant page without the application.
     */
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution wydrukListyBezWn() {
        lista = listaDAO.znajdzPoId(new Integer(getCtx().getRequest().getParameter("id")));
        lista.setPozycjeListy(pozycjaListyDAO.findPozycjeDlaListy(lista));
        szablonWydrukuListy = szablonWydrukuListyDAO.findByKodSingle(Constants.WYDRUK_LISTY_W_GRUPA + lista.getSposobRealizacji(), lista.getDataUtworzenia());
        szablonWydrukuListy = wydrukService.generuj(szablonWydrukuListy, this.lista);
        if (lista.getParametry() == null) {
            lista.setParametry(wniosekService.fillParametryOldLista());
        }
        try {
            JSONParser parser = new JSONParser();
            this.tablicaSzablonu = (JSONArray) parser.parse(JSON.stringify(this.szablonWydrukuListy.getSzablon()));
        } catch (Exception e) {
            log.error("Błąd podczas parsowania JSONa szablonu wydruku.");
            e.printStackTrace();
        }
        pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_WYDRUK, lista.getId(), Constants.DZIENNIK_LISTA, "");
        return new ForwardResolution("/jsp/wydruki/dlaWnioskodawcow/wydrukListyBezWn.jsp");
    }

    /**
     * Repeats the wydrukListyPrv steps with the supplier template group and shows the supplier
     * page. Unlike the other handlers it parses "id" with Integer.parseInt.
     */
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution wydrukListyDlaDostawcow() {
        lista = listaDAO.znajdzPoId(Integer.parseInt(getCtx().getRequest().getParameter("id")));
        lista.setPozycjeListy(pozycjaListyDAO.findPozycjeDlaListy(lista));
        szablonWydrukuListy = szablonWydrukuListyDAO.findByKodSingle(Constants.WYDRUK_LISTY_DOST_GRUPA + lista.getSposobRealizacji(), lista.getDataUtworzenia());
        szablonWydrukuListy = wydrukService.generuj(szablonWydrukuListy, this.lista);
        if (lista.getParametry() == null) {
            lista.setParametry(wniosekService.fillParametryOldLista());
        }

        try {
            JSONParser parser = new JSONParser();
            this.tablicaSzablonu = (JSONArray) parser.parse(JSON.stringify(this.szablonWydrukuListy.getSzablon()));
        } catch (Exception e) {
            log.error("Błąd podczas parsowania JSONa szablonu wydruku.");
            e.printStackTrace();
        }
        pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_WYDRUK, lista.getId(), Constants.DZIENNIK_LISTA, "");
        return new ForwardResolution("/jsp/wydruki/dlaDostawcow/wydrukListyDlaDostawcow.jsp");
    }

    /**
     * Prints one row per supplier with summed amounts and the postal fees computed for each sum.
     */
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution wydrukListyDlaDostawcowSumowany() {
        lista = listaDAO.znajdzPoId(new Integer(getCtx().getRequest().getParameter("id")));
        listaSumowana = new ArrayList<>();
        // Only transfer lists are summed. For any other realization method listaSumowana stays
        // empty and the page has no rows.
        if (lista.getSposobRealizacji().equals(Constants.WYPLATA_PRZELEW)) {
            listaSumowana.addAll(pozycjaListyDAO.getSumowanaPozycjaListWgDostawcowPrzelew(lista.getId()));
        }
        for (SumowanaPozycjaListy s : listaSumowana) {
            // Each summed row loads its supplier entity by id, one DAO call per row.
            s.setDostawcaEnergii(dostawcaDAO.znajdzPoId(s.getDostawcaEnergiiId()));
        }
        // Rows are ordered by SumowanaPozycjaListy's own compareTo.
        Collections.sort(listaSumowana);
        szablonWydrukuListy = szablonWydrukuListyDAO.findByKodSingle(700 + lista.getSposobRealizacji(), lista.getDataUtworzenia());
        szablonWydrukuListy = wydrukService.generuj(szablonWydrukuListy, this.lista);

        // Default parameters must be filled before the fee settings are read below, or
        // getParametry would be null.
        if (lista.getParametry() == null) {
            lista.setParametry(wniosekService.fillParametryOldLista());
        }
        // Fee settings that are unset count as 0, so a list without fee settings prints 0.00 for
        // both fees.
        double oplataPocztowaStala = MoreObjects.firstNonNull(lista.getParametry().getOplPocztStala(), 0d);
        double oplataPocztowaProc = MoreObjects.firstNonNull(lista.getParametry().getOplPocztProc(), 0d);
        double oplataPocztowaRabat = MoreObjects.firstNonNull(lista.getParametry().getOplProcztRabatProc(), 0d);
        for (SumowanaPozycjaListy sumowanaPozycjaListy : listaSumowana) {
            // Fees are computed on each supplier's summed amount, not on each position.
            SumowanaPozycjaListy sum = policzWysokosciOplatPocztowych(oplataPocztowaStala, oplataPocztowaProc, oplataPocztowaRabat, sumowanaPozycjaListy.getKwota());
            sumowanaPozycjaListy.setOplataPocztowa(sum.getOplataPocztowa());
            sumowanaPozycjaListy.setOplataPocztowaPoRabacie(sum.getOplataPocztowaPoRabacie());
        }
        try {
            JSONParser parser = new JSONParser();
            this.tablicaSzablonu = (JSONArray) parser.parse(JSON.stringify(this.szablonWydrukuListy.getSzablon()));
        } catch (Exception e) {
            log.error("Błąd podczas parsowania JSONa szablonu wydruku.");
            e.printStackTrace();
        }
        pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_WYDRUK, lista.getId(), Constants.DZIENNIK_LISTA, "");
        return new ForwardResolution("/jsp/wydruki/dlaDostawcow/wydrukListyDlaDostawcowSumowany.jsp");
    }

    /**
     * Returns a holder with only the fee before discount and the fee after discount set. Example:
     * amount 1234.56, fixed fee 2, rate 1.5 and discount 10 give 18.5184, rounded to 18.52, plus
     * 2.00 makes 20.52. Then 20.52 × 0.9 = 18.468 gives 18.47.
     */
    public static SumowanaPozycjaListy policzWysokosciOplatPocztowych(double oplataPocztowaStala, double oplataPocztowaProc, double oplataPocztowaRabat, double kwotaPozycji) {
        // All 24 constructor arguments are null; the object only carries the two fee values.
        SumowanaPozycjaListy sum = new SumowanaPozycjaListy(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        BigDecimal kwota = NumberUtils.doubleToBigDecimal(kwotaPozycji, 2, RoundingMode.HALF_UP);
        BigDecimal oplataStala = NumberUtils.doubleToBigDecimal(oplataPocztowaStala, 2, RoundingMode.HALF_UP);
        // The rate is read as a percentage: 1.50 becomes 0.0150 after movePointLeft(2).
        BigDecimal oplataProc = NumberUtils.doubleToBigDecimal(oplataPocztowaProc, 2, RoundingMode.HALF_UP).movePointLeft(2);
        // The percentage part is rounded to cents before the fixed fee is added.
        BigDecimal oplPrzedRabatem = kwota.multiply(oplataProc).setScale(2, RoundingMode.HALF_UP).add(oplataStala);
        BigDecimal procRabatu = NumberUtils.doubleToBigDecimal(oplataPocztowaRabat, 2, RoundingMode.HALF_UP).movePointLeft(2);
        // The multiplier is 1 minus the discount fraction. A 100 discount gives a zero fee, and a
        // value above 100 gives a negative one.
        BigDecimal procRabatuDoPomnozenia = BigDecimal.ONE.subtract(procRabatu);
        BigDecimal oplPoRabacie = oplPrzedRabatem.multiply(procRabatuDoPomnozenia).setScale(2, RoundingMode.HALF_UP);
        sum.setOplataPocztowa(oplPrzedRabatem);
        sum.setOplataPocztowaPoRabacie(oplPoRabacie);
        return sum;
    }

    /**
     * Prints one combined list made from the positions of every list in ids, with today's date and
     * transfer realization.
     */
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution wydrukZbiorczy() {
        lista = new Lista();
        // Differs from wydrukZbiorczyDlaZarzadcow only in the second argument here: 1 in this
        // handler, 0 there.
        lista.setPozycjeListy(pozycjaListyDAO.findPozycjeDlaList(ids, 1));
        // Statistics are computed from the merged positions before the template is generated from
        // this list.
        lista.wyliczStatystyki();
        // Today's date and the transfer method decide which template findByKodSingle returns
        // below.
        lista.setDataUtworzenia(new Date());
        lista.setSposobRealizacji(Constants.WYPLATA_PRZELEW);
        szablonWydrukuListy = szablonWydrukuListyDAO.findByKodSingle(600 + lista.getSposobRealizacji(), lista.getDataUtworzenia());
        szablonWydrukuListy = wydrukService.generuj(szablonWydrukuListy, this.lista);
        try {
            JSONParser parser = new JSONParser();
            this.tablicaSzablonu = (JSONArray) parser.parse(JSON.stringify(this.szablonWydrukuListy.getSzablon()));
        } catch (Exception e) {
            log.error("Błąd podczas parsowania JSONa szablonu wydruku.");
            e.printStackTrace();
        }
        pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_WYDRUK, lista.getId(), Constants.DZIENNIK_LISTA, "");
        return new ForwardResolution("/jsp/wydruki/dlaWnioskodawcow/wydrukZbiorczy.jsp");

    }

    /**
     * Like wydrukZbiorczy, but with the manager template group. The whole preparation sits inside
     * the try, so any failure, not only parsing, is logged with the same message and the page is
     * still returned.
     */
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution wydrukZbiorczyDlaZarzadcow() {
        try {
            lista = new Lista();
            lista.setPozycjeListy(pozycjaListyDAO.findPozycjeDlaList(ids, 0));
            lista.wyliczStatystyki();
            lista.setDataUtworzenia(new Date());
            lista.setSposobRealizacji(Constants.WYPLATA_PRZELEW);
            szablonWydrukuListy = szablonWydrukuListyDAO.findByKodSingle(Constants.WYDRUK_ZBIORCZY_LISTY_ZARZ_GRUPA + lista.getSposobRealizacji(), lista.getDataUtworzenia());
            szablonWydrukuListy = wydrukService.generuj(szablonWydrukuListy, this.lista);
            JSONParser parser = new JSONParser();
            this.tablicaSzablonu = (JSONArray) parser.parse(JSON.stringify(this.szablonWydrukuListy.getSzablon()));
        } catch (Exception e) {
            log.error("Błąd podczas parsowania JSONa szablonu wydruku.");
            e.printStackTrace();
        }
        pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_WYDRUK, lista.getId(), Constants.DZIENNIK_LISTA, "");
        return new ForwardResolution("/jsp/wydruki/dlaZarzadcow/wydrukZbiorczyDlaZarzadcow.jsp");
    }

    /**
     * Collects the managers found on the lists in ids for the popup that chooses a manager.
     */
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution wydrukZbiorczyDlaZarzadcowPopUp() {
        setListaZarzadcow(new ArrayList<>());
        // The TreeSet merges a manager who appears on several lists into one entry and orders
        // managers by Zarzadca's compareTo.
        Set<Zarzadca> tempset = new TreeSet<>();
        for (Integer i : getIds()) {
            if (i != null) {
                tempset.addAll(zarzadcaDAO.findWszystkichZListy(i));
            }
        }
        getListaZarzadcow().addAll(tempset);
        return new ForwardResolution("/jsp/wydruki/wydrukZbiorczyPopUp.jsp");
    }

    /**
     * Prints the combined positions of one manager, idZarz, across all lists in ids.
     */
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution wydrukZbiorczyDlaZarzadcowSingle() {
        lista = new Lista();
        Zarzadca zarzadca = zarzadcaDAO.znajdzPoId(idZarz);
        lista.setPozycjeListy(pozycjaListyDAO.findPozycjeDlaZarzadcyNaLiscie(zarzadca.getId(), ids));
        lista.wyliczStatystyki();
        lista.setDataUtworzenia(new Date());
        lista.setSposobRealizacji(Constants.WYPLATA_PRZELEW);
        szablonWydrukuListy = szablonWydrukuListyDAO.findByKodSingle(Constants.WYDRUK_ZBIORCZY_LISTY_ZARZ_SINGLE_GRUPA + lista.getSposobRealizacji(), lista.getDataUtworzenia());
        // The four-argument generuj also receives the manager, with null as its last argument.
        szablonWydrukuListy = wydrukService.generuj(szablonWydrukuListy, this.lista, zarzadca, null);
        try {
            JSONParser parser = new JSONParser();
            this.tablicaSzablonu = (JSONArray) parser.parse(JSON.stringify(this.szablonWydrukuListy.getSzablon()));
        } catch (Exception e) {
            log.error("Błąd podczas parsowania JSONa szablonu wydruku.");
            e.printStackTrace();
        }
        pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_WYDRUK, lista.getId(), Constants.DZIENNIK_LISTA, "");
        return new ForwardResolution("/jsp/wydruki/dlaZarzadcow/wydrukZbiorczyDlaZarzadcowSingle.jsp");
    }

    /**
     * Shows a transfer form for one list position when "id" is given. Without "id", the form page
     * is shown with no position.
     */
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution przelewPage() {
        String id = getCtx().getRequest().getParameter("id");
        String dlaKogo = getCtx().getRequest().getParameter("for");
        if (id != null) {
            setPozycja(pozycjaListyDAO.znajdzPoId(Integer.parseInt(id)));
            // The position's month is looked up in Constants.MIESIACE and shown in lower case.
            setMiesiac(Constants.MIESIACE.get(getPozycja().getMiesiac()).toLowerCase());
        }
        // Only the exact value "true" of "for" selects the first page; a missing or different
        // value selects the Zarz page.
        if (dlaKogo != null && dlaKogo.equals("true")) {
            return new ForwardResolution("/jsp/wydruki/drukiPrzelewu/przelewPage.jsp");
        } else {
            return new ForwardResolution("/jsp/wydruki/drukiPrzelewu/przelewPageZarz.jsp");
        }
    }

    /**
     * Same steps as przelewPage, forwarding to the przelewPage4 pages.
     */
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution przelewPage4() {
        String id = getCtx().getRequest().getParameter("id");
        String dlaKogo = getCtx().getRequest().getParameter("for");
        if (id != null) {
            setPozycja(pozycjaListyDAO.znajdzPoId(Integer.parseInt(id)));
            setMiesiac(Constants.MIESIACE.get(getPozycja().getMiesiac()).toLowerCase());
        }
        if (dlaKogo != null && dlaKogo.equals("true")) {
            return new ForwardResolution("/jsp/wydruki/drukiPrzelewu/przelewPage4.jsp");
        } else {
            return new ForwardResolution("/jsp/wydruki/drukiPrzelewu/przelewPage4Zarz.jsp");
        }
    }

    /**
     * Loads one list with its positions from findPozycjeDlaListyDoWyplaty for the transfer print
     * page. Without "id", the page gets an empty listy.
     */
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution drukujPrzelewy() {
        String id = getCtx().getRequest().getParameter("id");
        String dlaKogo = getCtx().getRequest().getParameter("for");
        if (id != null) {
            Lista lst = listaDAO.znajdzPoId(Integer.parseInt(id));
            lst.setPozycjeListy(pozycjaListyDAO.findPozycjeDlaListyDoWyplaty(lst));
            // dataDzis holds today's date in ISO form, year-month-day.
            setDataDzis(LocalDate.now().toString());
            getListy().add(lst);
            if (dlaKogo != null && dlaKogo.equals("true")) {
                setTypListy(true);
            } else {
                setTypListy(false);
            }
        }
        // typListy stays false when "id" is absent, because it is only set inside the branch.
        return new ForwardResolution("/jsp/wydruki/drukiPrzelewu/wydrukPrzelewy2.jsp");
    }

    /**
     * Same as drukujPrzelewy, forwarding to the wydrukPrzelewy4 page.
     */
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution drukujPrzelewy4() {
        String id = getCtx().getRequest().getParameter("id");
        String dlaKogo = getCtx().getRequest().getParameter("for");
        if (id != null) {
            Lista lst = listaDAO.znajdzPoId(Integer.parseInt(id));
            lst.setPozycjeListy(pozycjaListyDAO.findPozycjeDlaListyDoWyplaty(lst));
            setDataDzis(LocalDate.now().toString());
            getListy().add(lst);
            if (dlaKogo != null && dlaKogo.equals("true")) {
                setTypListy(true);
            } else {
                setTypListy(false);
            }
        }
        return new ForwardResolution("/jsp/wydruki/drukiPrzelewu/wydrukPrzelewy4.jsp");
    }

    /**
     * Same as drukujPrzelewy, forwarding to the wydrukPrzelewy2Zarz page.
     */
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution drukujPrzelewyZarz() {
        String id = getCtx().getRequest().getParameter("id");
        String dlaKogo = getCtx().getRequest().getParameter("for");
        if (id != null) {
            Lista lst = listaDAO.znajdzPoId(Integer.parseInt(id));
            lst.setPozycjeListy(pozycjaListyDAO.findPozycjeDlaListyDoWyplaty(lst));
            setDataDzis(LocalDate.now().toString());
            getListy().add(lst);
            if (dlaKogo != null && dlaKogo.equals("true")) {
                setTypListy(true);
            } else {
                setTypListy(false);
            }
        }
        return new ForwardResolution("/jsp/wydruki/drukiPrzelewu/wydrukPrzelewy2Zarz.jsp");
    }

    /**
     * Same as drukujPrzelewy, forwarding to the wydrukPrzelewy4Zarz page.
     */
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution drukujPrzelewy4Zarz() {
        String id = getCtx().getRequest().getParameter("id");
        String dlaKogo = getCtx().getRequest().getParameter("for");
        if (id != null) {
            Lista lst = listaDAO.znajdzPoId(Integer.parseInt(id));
            lst.setPozycjeListy(pozycjaListyDAO.findPozycjeDlaListyDoWyplaty(lst));
            setDataDzis(LocalDate.now().toString());
            getListy().add(lst);
            if (dlaKogo != null && dlaKogo.equals("true")) {
                setTypListy(true);
            } else {
                setTypListy(false);
            }
        }
        return new ForwardResolution("/jsp/wydruki/drukiPrzelewu/wydrukPrzelewy4Zarz.jsp");
    }

    /**
     * Loads every list in ids, each with its positions for payment, onto one print page. typListy
     * is set once for the whole batch.
     */
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution drukujPrzelewyZbiorcze() {
        String dlaKogo = getCtx().getRequest().getParameter("for");
        for (Integer i : getIds()) {
            if (i != null) {
                Lista lst = listaDAO.znajdzPoId(i);
                lst.setPozycjeListy(pozycjaListyDAO.findPozycjeDlaListyDoWyplaty(lst));
                // Set on every pass with the same value; an empty ids leaves dataDzis null.
                setDataDzis(LocalDate.now().toString());
                getListy().add(lst);
            }
        }
        if (dlaKogo != null && dlaKogo.equals("true")) {
            setTypListy(true);
        } else {
            setTypListy(false);
        }
        return new ForwardResolution("/jsp/wydruki/drukiPrzelewu/wydrukPrzelewy2.jsp");
    }

    /**
     * Batch form of drukujPrzelewy4; null ids are skipped.
     */
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution drukujPrzelewy4Zbiorcze() {
        String dlaKogo = getCtx().getRequest().getParameter("for");
        for (Integer i : getIds()) {
            if (i != null) {
                Lista lst = listaDAO.znajdzPoId(i);
                lst.setPozycjeListy(pozycjaListyDAO.findPozycjeDlaListyDoWyplaty(lst));
                setDataDzis(LocalDate.now().toString());
                getListy().add(lst);
            }
        }
        if (dlaKogo != null && dlaKogo.equals("true")) {
            setTypListy(true);
        } else {
            setTypListy(false);
        }
        return new ForwardResolution("/jsp/wydruki/drukiPrzelewu/wydrukPrzelewy4.jsp");
    }

    /**
     * Batch form of drukujPrzelewyZarz; null ids are skipped.
     */
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution drukujPrzelewyZbiorczeZarz() {
        String dlaKogo = getCtx().getRequest().getParameter("for");
        for (Integer i : getIds()) {
            if (i != null) {
                Lista lst = listaDAO.znajdzPoId(i);
                lst.setPozycjeListy(pozycjaListyDAO.findPozycjeDlaListyDoWyplaty(lst));
                setDataDzis(LocalDate.now().toString());
                getListy().add(lst);
            }
        }
        if (dlaKogo != null && dlaKogo.equals("true")) {
            setTypListy(true);
        } else {
            setTypListy(false);
        }
        return new ForwardResolution("/jsp/wydruki/drukiPrzelewu/wydrukPrzelewy2Zarz.jsp");
    }

    /**
     * Batch form of drukujPrzelewy4Zarz; null ids are skipped.
     */
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution drukujPrzelewy4ZbiorczeZarz() {
        String dlaKogo = getCtx().getRequest().getParameter("for");
        for (Integer i : getIds()) {
            if (i != null) {
                Lista lst = listaDAO.znajdzPoId(i);
                lst.setPozycjeListy(pozycjaListyDAO.findPozycjeDlaListyDoWyplaty(lst));
                setDataDzis(LocalDate.now().toString());
                getListy().add(lst);
            }
        }
        if (dlaKogo != null && dlaKogo.equals("true")) {
            setTypListy(true);
        } else {
            setTypListy(false);
        }
        return new ForwardResolution("/jsp/wydruki/drukiPrzelewu/wydrukPrzelewy4Zarz.jsp");
    }

    /**
     * Prints one housing decision. A missing or empty "id" shows the page without a decision and
     * records no event.
     */
    @RequiresPermissions("decyzjaWydruk:read,create,update")
    public Resolution drukujDecyzje() {
        String id = getCtx().getRequest().getParameter("id");
        if (id != null && id.length() > 0) {
            Decyzja d = decyzjaDAO.znajdzPoId(Integer.parseInt(id));
            // Text is generated only when the decision has a template and no stored text. The
            // return value of generujWydruki is dropped, so the texts must already be on d when
            // uaktualnij stores them. Stored text, edited or not, is never regenerated here.
            if (d.getSzablonDecyzji() != null && d.getTrescDecyzji() == null) {
                wydrukService.generujWydruki(d);
                decyzjaDAO.uaktualnij(d);
            }
            this.decyzja = d;
            pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_WYDRUK, decyzja.getId(), Constants.DZIENNIK_DECYZJA, "");
        }
        return new ForwardResolution("/jsp/wydruki/decyzja/wydrukDecyzji.jsp");
    }

    /**
     * Energy-decision counterpart of drukujDecyzje, with the same rule for when text is generated.
     */
    @RequiresPermissions("decyzjaWydruk:read,create,update")
    public Resolution drukujDecyzjeDE() {
        String id = getCtx().getRequest().getParameter("id");
        if (id != null && id.length() > 0) {
            DecyzjaEnergetyczna d = decyzjaEnergetycznaDAO.znajdzPoId(Integer.parseInt(id));
            if (d.getSzablonDecyzji() != null && d.getTrescDecyzji() == null) {
                wydrukService.generujWydruki(d);
                decyzjaEnergetycznaDAO.uaktualnij(d);
            }
            this.decyzjaEnergetyczna = d;
            // Uses the enum form of zapiszZdarzenie, while drukujDecyzje uses the Constants form.
            pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.WYDRUK, PozycjaDziennika.Obiekt.DECYZJA_ENERGETYCZNA, decyzjaEnergetyczna.getId(), "");
        }
        return new ForwardResolution("/jsp/wydruki/decyzjaEnergetyczna/wydrukDecyzji.jsp");
    }

    /**
     * Prints several housing decisions, the ones in ids, on one page in the order the DAO returns
     * them.
     */
    @RequiresPermissions("decyzjaWydruk:read,create,update")
    public Resolution drukujListeDecyzji() {
        List<Decyzja> decyzje = decyzjaDAO.znajdzPoId(ids);
        for (Decyzja d : decyzje) {
            String[] tab = new String[2];
            // Unlike drukujDecyzje, text is generated whenever it is missing, with no check for a
            // template.
            if (d.getTrescDecyzji() == null) {
                wydrukService.generujWydruki(d);
                decyzjaDAO.uaktualnij(d);
            }
            tab[0] = d.getTrescDecyzji();
            // The calculation text is added only when the decision's czyWyliczenie flag is set;
            // otherwise tab[1] stays null.
            if (d.getCzyWyliczenie()) {
                tab[1] = d.getTrescWyliczenia();
            }
            getListaWydrukow().add(tab);
        }
        return new ForwardResolution("/jsp/wydruki/decyzja/wydrukListyDecyzji.jsp");
    }

    /**
     * Prints the calculation for one housing decision and generates it if none is stored.
     */
    @RequiresPermissions({"decyzjaWydruk:update"})
    public Resolution drukujWyliczenieDecyzji() {
        String id = getCtx().getRequest().getParameter("id");
        if (id != null) {
            Decyzja d = decyzjaDAO.znajdzPoId(Integer.parseInt(id));
            if (d.getTrescWyliczenia() == null) {
                // Element 1 of the generated pair is the calculation text, the same slot
                // generujTrescDecyzjiDE stores as trescWyliczenia.
                String wydruk = wydrukService.generujWydruki(d)[1];
                d.setTrescWyliczenia(wydruk);
            }
            this.decyzja = d;
            pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.WYDRUK, PozycjaDziennika.Obiekt.DECYZJA, d.getId(), "");
        }
        return new ForwardResolution("/jsp/wydruki/decyzja/wydrukWyliczeniaDecyzji.jsp");
    }

    /**
     * Opens a housing decision's texts for editing, generating and storing them first if the
     * decision text is missing.
     */
    @RequiresPermissions({"decyzjaWydruk:update"})
    public Resolution edytujSzablonDecyzji() {
        String id = getCtx().getRequest().getParameter("id");
        if (id != null) {
            Decyzja d = decyzjaDAO.znajdzPoId(Integer.parseInt(id));
            if (d.getTrescDecyzji() == null) {
                wydrukService.generujWydruki(d);
                decyzjaDAO.uaktualnij(d);
            }
            this.wydrukDecyzji = d.getTrescDecyzji();
            this.wydrukWyliczen = d.getTrescWyliczenia();
            this.decyzja = d;
            // The decision id and its applicant are put into the session context for the requests
            // that follow.
            getCtx().setAktualnaDecyzjaId(
                    (d.getId()));
            getCtx().setAktualnyWnioskodawca(d.getWniosek().getOsoba());

        }
        return new ForwardResolution("/jsp/wydruki/decyzja/edycjaWydruku.jsp");
    }

    /**
     * Unlike edytujSzablonDecyzji, no text is generated here; stored texts are shown even when
     * they are null.
     */
    @RequiresPermissions({"decyzjaWydruk:update"})
    public Resolution edytujSzablonDecyzjiDE() {

        // The requested decision is opened and becomes the context's one, which zapiszSzablonyDE
        // saves. A missing "id" parameter throws NumberFormatException.
        int id = Integer.valueOf(getCtx().getRequest().getParameter("id"));
        DecyzjaEnergetyczna d = decyzjaEnergetycznaDAO.znajdzPoId(id);
        this.wydrukDecyzji = d.getTrescDecyzji();
        this.wydrukWyliczen = d.getTrescWyliczenia();
        this.decyzjaEnergetyczna = d;
        getCtx().setAktualnaDecyzjaEnergetycznaId(d.getId());
        getCtx().setAktualnyWnioskodawca(d.getWniosek().getOsoba());
        getCtx().setAktualnaDecyzjaEnergetycznaId(d.getId());

        return new ForwardResolution("/jsp/wydruki/decyzjaEnergetyczna/edycjaWydruku.jsp");
    }

    /**
     * Regenerates both texts of the energy decision whose id edytujSzablonDecyzjiDE stored in the
     * context. It overwrites any hand edits and saves them at once.
     */
    @RequiresPermissions({"decyzjaWydruk:update"})
    public Resolution generujTrescDecyzjiDE() {
        int id = getCtx().getAktualnaDecyzjaEnergetycznaId();
        DecyzjaEnergetyczna d = decyzjaEnergetycznaDAO.znajdzPoId(id);
        String[] wydruki = wydrukService.generujWydruki(d);
        d.setTrescDecyzji(wydruki[0]);
        d.setTrescWyliczenia(wydruki[1]);
        this.wydrukDecyzji = d.getTrescDecyzji();
        this.wydrukWyliczen = d.getTrescWyliczenia();
        this.decyzjaEnergetyczna = d;
        decyzjaEnergetycznaDAO.uaktualnij(d);
        getCtx().setAktualnaDecyzjaEnergetycznaId(
                (d.getId()));
        getCtx().setAktualnyWnioskodawca(d.getWniosek().getOsoba());
        getCtx().setAktualnaDecyzjaEnergetycznaId(d.getId());
        return new ForwardResolution("/jsp/wydruki/decyzjaEnergetyczna/edycjaWydruku.jsp");
    }

    /**
     * Saves hand-edited texts of a housing decision. The id comes from the bound decyzja, so the
     * form must post decyzja.id; the context id is not used.
     */
    @RequiresPermissions({"decyzjaWydruk:update"})
    public Resolution zapiszSzablony() {
        Decyzja dec = decyzjaDAO.znajdzPoId(getDecyzja().getId());
        dec.setCzyWyliczenie(czyWyliczenie);
        dec.setTrescDecyzji(wydrukDecyzji);
        dec.setTrescWyliczenia(wydrukWyliczen);
        // Marks the decision text as saved by hand; the edit is recorded as an EDYCJA_TRESCI
        // event.
        dec.setCzyZapisSzabalonDec(true);
        decyzjaDAO.uaktualnij(dec);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA_TRESCI, PozycjaDziennika.Obiekt.DECYZJA, dec.getId(), "");
        return new RedirectResolution(DecyzjaMieszkaniowaActionBean.class, "pokaz").addParameter("decyzja", dec.getId());
    }

    /**
     * Saves hand-edited energy-decision texts for the decision id held in the context, then
     * redirects to that decision's view.
     */
    @RequiresPermissions({"decyzjaWydruk:update"})
    public Resolution zapiszSzablonyDE() {
        DecyzjaEnergetyczna dec = decyzjaEnergetycznaDAO.znajdzPoId(getCtx().getAktualnaDecyzjaEnergetycznaId());
        dec.setCzyWyliczenie(czyWyliczenie);
        dec.setTrescDecyzji(wydrukDecyzji);
        dec.setTrescWyliczenia(wydrukWyliczen);
        dec.setCzyZapisSzabalonDec(true);
        decyzjaEnergetycznaDAO.uaktualnij(dec);
        pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_EDYCJA_TRESCI, dec.getId(), Constants.DZIENNIK_DECYZJA_ENERGETYCZNA, "");
        return new RedirectResolution(DecyzjaEnergetycznaActionBean.class, "pokaz").addParameter("decyzja", dec.getId());
    }

    /**
     * Prints one energy application. A missing or empty "id" shows the page with no application
     * and records no event.
     */
    @RequiresPermissions({"wniosek:read"})
    public Resolution drukujWniosekEnergetyczny() {
        String id = getCtx().getRequest().getParameter("id");
        if (!Strings.isNullOrEmpty(id)) {
            WniosekEnergetyczny wniosek = wniosekEnergetycznyDAO.znajdzPoId(Integer.parseInt(id));
            setWniosekEnergetyczny(wniosek);
            pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_WYDRUK, wniosekEnergetyczny.getId(), Constants.DZIENNIK_WNIOSEK_ENERGETYCZNY, "");
        }
        return new ForwardResolution("/jsp/wydruki/wnioski/wydrukWnioskuEnergetycznego.jsp");
    }

    /**
     * Runs before listaDecyzjiShow binds its parameters, so listaZarzadcow is filled for that
     * request.
     */
    @Before(on = "listaDecyzjiShow", stages = LifecycleStage.BindingAndValidation)
    public void loadZarzadcow() {
        listaZarzadcow = zarzadcaDAO.znajdzWszystko();
    }

    public Resolution drukujPodglad() {
        return new ForwardResolution("/jsp/wydruki/decyzja/wydrukDecyzji.jsp");
    }

    public Resolution showHelp() {
        return new ForwardResolution("/jsp/wydruki/help.jsp");
    }

    public Resolution showHelpListy() {
        return new ForwardResolution("/jsp/wydruki/helpListy.jsp");
    }

    public Resolution showHelpWniosku() {
        return new ForwardResolution("/jsp/wydruki/helpWniosek.jsp");
    }

    /**
     * Opens the search form with the range set from the first to the last day of the current
     * month.
     */
    @DontValidate
    public Resolution listaDecyzjiShow() {
        // Fills zarzadcy, which is separate from the listaZarzadcow that loadZarzadcow fills.
        zarzadcy = zarzadcaDAO.znajdzWszystko();
        setDataOdWyszuk(LocalDates.toDate(LocalDate.now().with(TemporalAdjusters.firstDayOfMonth())));
        setDataDoWyszuk(LocalDates.toDate(LocalDate.now().with(TemporalAdjusters.lastDayOfMonth())));
        return new ForwardResolution("/jsp/wydruki/decyzja/listaDecyzjiForm.jsp");
    }

    /**
     * Lists decisions in the search range, grouped by manager, together with two display settings.
     */
    @DontValidate
    public Resolution listaDecyzji() {
        // Both settings are read as valid today; intValue drops any fraction.
        this.setCzyKwotaRyczaltuNaLiscie(parametrDAO.findByKodSingle(Constants.CZY_KWOTA_RYCZALTU_NA_LISCIE, new Date()).getWartosc().intValue());
        this.setIloscWierszy(parametrDAO.findByKodSingle(Constants.ILOSC_WIERSZY, new Date()).getWartosc().intValue());
        List<Decyzja> listaDec = new ArrayList<>();
        // Decisions are fetched only when both dates are set. Otherwise the map stays empty.
        if (getDataOdWyszuk() != null && getDataDoWyszuk() != null) {
            listaDec.addAll(decyzjaDAO.findWszystkieDecyzjaWOkresie(getDataOdWyszuk(), getDataDoWyszuk()));
        }
        // Orders by surname, then first name, with the alphanumeric comparator; null names sort
        // first.
        Comparator<Decyzja> comparator = new Comparator<Decyzja>() {
            private final Comparator<String> localizedAlphanumComparator = new AlphanumComparator();

            @Override
            public int compare(Decyzja o1, Decyzja o2) {
                return ComparisonChain.start()
                        .compare(o1.getWniosek().getOsoba().getNazwisko(), o2.getWniosek().getOsoba().getNazwisko(), Ordering.from(localizedAlphanumComparator).nullsFirst())
                        .compare(o1.getWniosek().getOsoba().getImie(), o2.getWniosek().getOsoba().getImie(), Ordering.from(localizedAlphanumComparator).nullsFirst())
                        .result();
            }
        };
        Collections.sort(listaDec, comparator);
        // A fresh map for each call, so groups from an earlier search are not carried over.
        setMapaDecyzji(new TreeMap<Zarzadca, List<Decyzja>>());
        for (Decyzja d : listaDec) {
            // Branch for one chosen manager: only decisions of applicants assigned to idZarz are
            // grouped.
            if (getIdZarz() != 0 && d.getWniosek().getOsoba().getZarzadca() != null && d.getWniosek().getOsoba().getZarzadca().getId().equals(getIdZarz())) {
                // A decision is skipped only when both dodatekDla and ryczaltDla are set and
                // neither is DLA_ZARZADCY. If either is null or for the manager, it is kept.
                if (d.getDodatekDla() != null && !d.getDodatekDla().equals(Constants.DLA_ZARZADCY)
                        && d.getRyczaltDla() != null && !d.getRyczaltDla().equals(Constants.DLA_ZARZADCY)) {
                    continue;
                }
                // Get or create the manager's list; adding in loop order keeps the name sort
                // inside each group.
                if (getMapaDecyzji().get(d.getWniosek().getOsoba().getZarzadca()) != null) {
                    getMapaDecyzji().get(d.getWniosek().getOsoba().getZarzadca()).add(d);
                } else {
                    getMapaDecyzji().put(d.getWniosek().getOsoba().getZarzadca(), new ArrayList<Decyzja>());
                    getMapaDecyzji().get(d.getWniosek().getOsoba().getZarzadca()).add(d);
                }
            } else if (getIdZarz() == 0 && d.getWniosek().getOsoba().getZarzadca() != null) {
                if (getMapaDecyzji().get(d.getWniosek().getOsoba().getZarzadca()) != null) {
                    getMapaDecyzji().get(d.getWniosek().getOsoba().getZarzadca()).add(d);
                } else {
                    getMapaDecyzji().put(d.getWniosek().getOsoba().getZarzadca(), new ArrayList<Decyzja>());
                    getMapaDecyzji().get(d.getWniosek().getOsoba().getZarzadca()).add(d);
                }
            }
        }
        setDzis(LocalDates.toDate(LocalDate.now()));
        return new ForwardResolution("/jsp/wydruki/decyzja/listaDecyzji.jsp");
    }

    /**
     * Prints a housing record card loaded from "id", stamped with today's date as an ISO string.
     */
    @RequiresPermissions({"metryka:read"})
    public Resolution drukujMetrykeDM() {
        this.metryka = metrykaDAO.znajdzPoId(new Integer(getCtx().getRequest().getParameter("id")));
        this.dataDzis = LocalDate.now().toString();
        return new ForwardResolution("/jsp/wydruki/metryka/wydrukMetryki.jsp");
    }

    /**
     * Same as drukujMetrykeDM, forwarding to the energy record card page.
     */
    @RequiresPermissions({"metryka:read"})
    public Resolution drukujMetrykeDE() {
        this.metryka = metrykaDAO.znajdzPoId(new Integer(getCtx().getRequest().getParameter("id")));
        this.dataDzis = LocalDate.now().toString();
        return new ForwardResolution("/jsp/wydruki/metryka/wydrukMetrykiEnergetycznej.jsp");
    }

    /**
     * Takes font size, font type and border width from the "size", "font" and "border" parameters.
     * A missing parameter gives 0; a non-numeric one throws NumberFormatException.
     */
    @DontValidate
    public Resolution generujCSS() {
        this.rozmiarCzcionki = getCtx().getRequest().getParameter("size") != null ? new Integer(getCtx().getRequest().getParameter("size")) : 0;
        this.rodzajCzcionki = getCtx().getRequest().getParameter("font") != null ? new Integer(getCtx().getRequest().getParameter("font")) : 0;
        this.rozmiarObramowania = getCtx().getRequest().getParameter("border") != null ? new Integer(getCtx().getRequest().getParameter("border")) : 0;
        return new ForwardResolution("/jsp/wydruki/wydrukCSS.jsp");
    }

    /**
     * Reads the same three print style values from the parameters valid today instead of from the
     * request.
     */
    @DontValidate
    public Resolution generujCSSWydruku() {
        this.rozmiarCzcionki = parametrDAO.findByKodSingle(Constants.ROZMIAR_CZCIONKI_NA_LISCIE, new Date()).getWartosc().intValue();
        this.rodzajCzcionki = parametrDAO.findByKodSingle(Constants.TYP_CZCIONKI_NA_LISCIE, new Date()).getWartosc().intValue();
        this.rozmiarObramowania = parametrDAO.findByKodSingle(Constants.SZEROKOSC_OBRAMOWANIA_TABELI_NA_WYDRUKU, new Date()).getWartosc().intValue();
        return new ForwardResolution("/jsp/wydruki/wydrukCSS.jsp");
    }

    /**
     * Streams a file from the export directory named by the "nazwa" parameter, or returns 404.
     */
    @RequiresPermissions(value = {"metryka:read", "listaWydruk:create", "listaWydruk:read"}, logical = Logical.OR)
    public Resolution pobierzPlik() {
        String contentType = "text/plain";
        String sciezkaDoPliku = getCtx().getRequest().getParameter("nazwa");
        String nazwaPliku = "plikEksportu.txt";

        if (StringUtils.isNotBlank(sciezkaDoPliku)) {

            // ".xml" anywhere in the name, not only at its end, switches the type to
            // application/xml.
            if (sciezkaDoPliku.contains(".xml")) {
                contentType = "application/xml";
            }

            // The download name is the part after the last slash: "a/b/x.xml" gives "x.xml". With
            // no slash, lastIndexOf returns -1, so the whole name is kept.
            nazwaPliku = sciezkaDoPliku.substring(sciezkaDoPliku.lastIndexOf("/") + 1, sciezkaDoPliku.length());
        }

        // The export directory comes from the "eksport.dir" key of the Properties kept in the
        // servlet context under "properties".
        Properties props = (Properties) getContext().getServletContext().getAttribute("properties");
        //stworzenie ścieżki do pliku
        InputStream inputStream = null;
        try {
            File katalogEksportu = new File(props.getProperty("eksport.dir").toString());
            // With no "nazwa", String.valueOf gives the name "null", resolved inside the export
            // directory.
            File plik = new File(katalogEksportu, String.valueOf(sciezkaDoPliku));
            // only files inside the export directory may be served
            if (plik.getCanonicalPath().startsWith(katalogEksportu.getCanonicalPath() + File.separator)) {
                // Because of the separator suffix in the check above, neither the export directory
                // itself nor a sibling whose name merely begins with the same characters passes.
                inputStream = new FileInputStream(plik);
            }
        } catch (IOException e) {
            // An IOException from resolving or opening the file is only printed, and the null
            // stream leads to the 404 below.
            e.printStackTrace();
        }
        // If the file was refused or could not be opened, a 404 error is returned.
        if (inputStream == null) {
            return new ErrorResolution(404);
        }
        return new StreamingResolution(contentType, inputStream).setFilename(nazwaPliku);
    }

    public String getWydrukDecyzji() {
        return wydrukDecyzji;
    }

    public void setWydrukDecyzji(String wydrukDecyzji) {
        this.wydrukDecyzji = wydrukDecyzji;
    }

    public Lista getLista() {
        return lista;
    }

    public void setLista(Lista lista) {
        this.lista = lista;
    }

    public String getDataDzis() {
        return dataDzis;
    }

    public void setDataDzis(String dataDzis) {
        this.dataDzis = dataDzis;
    }

    public String getWydrukWyliczen() {
        return wydrukWyliczen;
    }

    public void setWydrukWyliczen(String wydrukWyliczen) {
        this.wydrukWyliczen = wydrukWyliczen;
    }

    public List<String[]> getListaWydrukow() {
        return listaWydrukow;
    }

    public void setListaWydrukow(List<String[]> listaWydrukow) {
        this.listaWydrukow = listaWydrukow;
    }

    /**
     * Stripes binds the indexed ids request parameters through this accessor and setIds.
     */
    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    /**
     * Filled by the drukujPrzelewy* handlers; the transfer pages read every Lista in it.
     */
    public List<Lista> getListy() {
        return listy;
    }

    public void setListy(List<Lista> listy) {
        this.listy = listy;
    }

    public PozycjaListy getPozycja() {
        return pozycja;
    }

    public void setPozycja(PozycjaListy pozycja) {
        this.pozycja = pozycja;
    }

    public String getMiesiac() {
        return miesiac;
    }

    public void setMiesiac(String miesiac) {
        this.miesiac = miesiac;
    }

    public boolean isTypListy() {
        return typListy;
    }

    public void setTypListy(boolean typListy) {
        this.typListy = typListy;
    }

    public List<Zarzadca> getListaZarzadcow() {
        return listaZarzadcow;
    }

    public void setListaZarzadcow(List<Zarzadca> listaZarzadcow) {
        this.listaZarzadcow = listaZarzadcow;
    }

    public String getIdList() {
        return idList;
    }

    public void setIdList(String idList) {
        this.idList = idList;
    }

    public List<PozycjaListy> getListaPozycji() {
        return listaPozycji;
    }

    public void setListaPozycji(List<PozycjaListy> listaPozycji) {
        this.listaPozycji = listaPozycji;
    }

    public Integer getLiczbaZarzadcow() {
        return liczbaZarzadcow;
    }

    public void setLiczbaZarzadcow(Integer liczbaZarzadcow) {
        this.liczbaZarzadcow = liczbaZarzadcow;
    }

    public List<Double> getSumyCalk() {
        return sumyCalk;
    }

    public void setSumyCalk(List<Double> sumyCalk) {
        this.sumyCalk = sumyCalk;
    }

    public List<String> getSumyCalkSlownie() {
        return sumyCalkSlownie;
    }

    public void setSumyCalkSlownie(List<String> sumyCalkSlownie) {
        this.sumyCalkSlownie = sumyCalkSlownie;
    }

    public boolean isRodzajListyFlaga() {
        return rodzajListyFlaga;
    }

    public void setRodzajListyFlaga(boolean rodzajListyFlaga) {
        this.rodzajListyFlaga = rodzajListyFlaga;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public Integer getIdZarz() {
        return idZarz;
    }

    public void setIdZarz(Integer idZarz) {
        this.idZarz = idZarz;
    }

    public boolean isCzyWyliczenie() {
        return czyWyliczenie;
    }

    public void setCzyWyliczenie(boolean czyWyliczenie) {
        this.czyWyliczenie = czyWyliczenie;
    }

    public Decyzja getDecyzja() {
        return decyzja;
    }

    public void setDecyzja(Decyzja decyzja) {
        this.decyzja = decyzja;
    }

    public Integer getCzyPodpisNaLiscieWKasie() {
        return czyPodpisNaLiscieWKasie;
    }

    public void setCzyPodpisNaLiscieWKasie(Integer czyPodpisNaLiscieWKasie) {
        this.czyPodpisNaLiscieWKasie = czyPodpisNaLiscieWKasie;
    }

    public Integer getCzyKwotaRyczaltuNaLiscie() {
        return czyKwotaRyczaltuNaLiscie;
    }

    public void setCzyKwotaRyczaltuNaLiscie(Integer czyKwotaRyczaltuNaLiscie) {
        this.czyKwotaRyczaltuNaLiscie = czyKwotaRyczaltuNaLiscie;
    }

    public Date getDataOdWyszuk() {
        return dataOdWyszuk;
    }

    public void setDataOdWyszuk(Date dataOdWyszuk) {
        this.dataOdWyszuk = dataOdWyszuk;
    }

    public Date getDataDoWyszuk() {
        return dataDoWyszuk;
    }

    public void setDataDoWyszuk(Date dataDoWyszuk) {
        this.dataDoWyszuk = dataDoWyszuk;
    }

    /**
     * Overrides the base class accessor; returns only what setDzis stored, which listaDecyzji sets
     * to today.
     */
    @Override
    public Date getDzis() {
        return dzis;
    }

    public void setDzis(Date dzis) {
        this.dzis = dzis;
    }

    /**
     * Read by listaDecyzji.jsp; null until listaDecyzji runs.
     */
    public SortedMap<Zarzadca, List<Decyzja>> getMapaDecyzji() {
        return mapaDecyzji;
    }

    public void setMapaDecyzji(SortedMap<Zarzadca, List<Decyzja>> mapaDecyzji) {
        this.mapaDecyzji = mapaDecyzji;
    }

    public Integer getCzyDrukowacBanknoty() {
        return czyDrukowacBanknoty;
    }

    public void setCzyDrukowacBanknoty(Integer czyDrukowacBanknoty) {
        this.czyDrukowacBanknoty = czyDrukowacBanknoty;
    }

    public String getTrescStopki() {
        return trescStopki;
    }

    public void setTrescStopki(String trescStopki) {
        this.trescStopki = trescStopki;
    }

    public Integer getCzyDataNaLiscieWKasie() {
        return czyDataNaLiscieWKasie;
    }

    public void setCzyDataNaLiscieWKasie(Integer czyDataNaLiscieWKasie) {
        this.czyDataNaLiscieWKasie = czyDataNaLiscieWKasie;
    }

    public Integer getCzyPeselNaLiscie() {
        return czyPeselNaLiscie;
    }

    public void setCzyPeselNaLiscie(Integer czyPeselNaLiscie) {
        this.czyPeselNaLiscie = czyPeselNaLiscie;
    }

    public int getCzyNrKartoteki() {
        return czyNrKartoteki;
    }

    public void setCzyNrKartoteki(int czyNrKartoteki) {
        this.czyNrKartoteki = czyNrKartoteki;
    }

    public SzablonWydrukuListy getSzablonWydrukuListy() {
        return szablonWydrukuListy;
    }

    public void setSzablonWydrukuListy(SzablonWydrukuListy szablonWydrukuListy) {
        this.szablonWydrukuListy = szablonWydrukuListy;
    }

    public Integer getIloscWierszy() {
        return iloscWierszy;
    }

    public void setIloscWierszy(Integer iloscWierszy) {
        this.iloscWierszy = iloscWierszy;
    }

    public Integer getRozmiarCzcionki() {
        return rozmiarCzcionki;
    }

    public void setRozmiarCzcionki(Integer rozmiarCzcionki) {
        this.rozmiarCzcionki = rozmiarCzcionki;
    }

    public Integer getRodzajCzcionki() {
        return rodzajCzcionki;
    }

    public void setRodzajCzcionki(Integer rodzajCzcionki) {
        this.rodzajCzcionki = rodzajCzcionki;
    }

    public Integer getRozmiarObramowania() {
        return rozmiarObramowania;
    }

    public void setRozmiarObramowania(Integer rozmiarObramowania) {
        this.rozmiarObramowania = rozmiarObramowania;
    }

    public Metryka getMetryka() {
        return metryka;
    }

    public void setMetryka(Metryka metryka) {
        this.metryka = metryka;
    }

    public List<SumowanaPozycjaListy> getListaSumowana() {
        return listaSumowana;
    }

    public void setListaSumowana(List<SumowanaPozycjaListy> listaSumowana) {
        this.listaSumowana = listaSumowana;
    }

    /**
     * Null unless a list print parsed its template in this request.
     */
    public JSONArray getTablicaSzablonu() {
        return tablicaSzablonu;
    }

    public void setTablicaSzablonu(JSONArray tablicaSzablonu) {
        this.tablicaSzablonu = tablicaSzablonu;
    }

    public WniosekEnergetyczny getWniosekEnergetyczny() {
        return wniosekEnergetyczny;
    }

    public void setWniosekEnergetyczny(WniosekEnergetyczny wniosekEnergetyczny) {
        this.wniosekEnergetyczny = wniosekEnergetyczny;
    }

    public DecyzjaEnergetyczna getDecyzjaEnergetyczna() {
        return decyzjaEnergetyczna;
    }

    public void setDecyzjaEnergetyczna(DecyzjaEnergetyczna decyzjaEnergetyczna) {
        this.decyzjaEnergetyczna = decyzjaEnergetyczna;
    }

    public List<Zarzadca> getZarzadcy() {
        return zarzadcy;
    }

    public void setZarzadcy(List<Zarzadca> zarzadcy) {
        this.zarzadcy = zarzadcy;
    }

    /**
     * Accessor pair for zWnioskiem, which wydrukListyPrv forwards on the manager redirect.
     */
    public boolean iszWnioskiem() {
        return zWnioskiem;
    }

    public void setzWnioskiem(boolean zWnioskiem) {
        this.zWnioskiem = zWnioskiem;
    }
}
