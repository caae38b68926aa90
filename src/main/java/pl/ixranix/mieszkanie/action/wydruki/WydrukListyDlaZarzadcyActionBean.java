/*
 * Prepares the printouts of one payment list (Lista) for its Zarzadca entries, as JSP pages that
 * Stripes forwards to. Stripes binds lista, ids and zWnioskiem from the request, and Spring
 * supplies the DAOs and services. Each print handler follows the same steps. It looks up a
 * SzablonWydrukuListy by a code built from an offset plus the list's sposobRealizacji, and fills
 * it through WydrukService. It puts default parameters on the list if it has none, and re-parses
 * the template into tablicaSzablonu for the JSP. It then records a print event in the journal and
 * forwards to its JSP. The summed variant also prices postal fees for each summed row, and the JSP
 * reads every result through the getters.
 */
package pl.ixranix.mieszkanie.action.wydruki;

import com.google.common.base.MoreObjects;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.json.simple.JSONArray;
import org.json.simple.parser.JSONParser;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.ZarzadcaDAO;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonWydrukuListyDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.PozycjaListyDAO;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.ZarzadcaAdministrator;
import pl.ixranix.mieszkanie.orm.model.valueobjects.SumowanaPozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonWydrukuListy;
import pl.ixranix.mieszkanie.orm.service.WniosekService;
import pl.ixranix.mieszkanie.orm.service.WydrukService;
import pl.ixranix.mieszkanie.utils.JSON;
import pl.ixranix.mieszkanie.utils.NumberUtils;

/**
 * Action bean dla wydruków listy dla zarządcy
 */
@Component
@Scope("prototype")
@RequiresAuthentication
public class WydrukListyDlaZarzadcyActionBean extends MainActionBean {

    private static final Logger log = LoggerFactory.getLogger(WydrukListyDlaZarzadcyActionBean.class);
    @Autowired
    private WydrukService wydrukService;
    @Autowired
    private WniosekService wniosekService;
    @Autowired
    private PozycjaDziennikaDAO pozycjaDziennikaDAO;
    @Autowired
    private PozycjaListyDAO pozycjaListyDAO;
    @Autowired
    private SzablonWydrukuListyDAO szablonWydrukuListyDAO;
    @Autowired
    private ZarzadcaDAO zarzadcaDAO;
    /**
     * Bound from the request; every handler except drukujListeDlaZarzadcyMulti reads it without a
     * null check, so it must be bound before they run.
     */
    private Lista lista;
    /**
     * Filled by the print handlers from the generated template; it keeps its previous value, null
     * on a fresh prototype bean, when parsing fails.
     */
    private JSONArray tablicaSzablonu;
    private SzablonWydrukuListy szablonWydrukuListy;
    /**
     * drukujListeDlaZarzadcy chooses its JSP from the raw request parameter "zWnioskiem", not from
     * this field.
     */
    private boolean zWnioskiem = false;
    private List<Zarzadca> listaZarzadcow;
    private List<SumowanaPozycjaListy> listaSumowana;
    /**
     * Starts as an empty list, so it is null only if the setter is given null.
     */
    private List<Integer> ids = new ArrayList<>();
    /**
     * Maps each Zarzadca to the distinct administrators found on its positions; a Zarzadca none of
     * whose positions has an administrator gets no entry.
     */
    private Map<Zarzadca, Set<ZarzadcaAdministrator>> zarzadcyAdminZarz;

    /**
     * Formularz listy dla zarządcy
     *
     * @return Strona jsp
     */
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution wydrukListyDlaZarzadcyView() {
        // The managers shown on the form are those the DAO finds for this list's id.
        setListaZarzadcow(zarzadcaDAO.findWszystkichZListy(lista.getId()));
        // Positions without an administrator are dropped, and the Set merges repeats. groupingBy
        // rejects a null key, so every kept position must have a Zarzadca.
        zarzadcyAdminZarz = lista.getPozycjeListy().stream().filter(p -> p.getZarzadcaAdministrator() != null).collect(Collectors.groupingBy(PozycjaListy::getZarzadca, Collectors.mapping(PozycjaListy::getZarzadcaAdministrator, Collectors.toSet())));
        return new ForwardResolution("/jsp/wydruki/dlaZarzadcow/listaDlaZarzadcyView.jsp");
    }

    /**
     * Wydruk listy dla zarządców
     *
     * @return Strona jsp
     */
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution wydrukListyDlaZarzadcow() {

        // The template code is 200 plus the payment method, so sposobRealizacji 1 gives code 201.
        // The lookup also receives the list's creation date.
        Integer kod = 200 + lista.getSposobRealizacji();
        szablonWydrukuListy = szablonWydrukuListyDAO.findByKodSingle(kod, lista.getDataUtworzenia());
        // The filled template returned by generuj replaces the looked-up one.
        szablonWydrukuListy = this.wydrukService.generuj(szablonWydrukuListy, lista);

        // Default parameters are filled in only after generuj has run, so generuj sees the list's
        // original, possibly null, parameters.
        if (lista.getParametry() == null) {
            lista.setParametry(wniosekService.fillParametryOldLista());
        }

        try {
            JSONParser parser = new JSONParser();
            // The template is turned into a string and parsed back. The cast needs a top-level
            // JSON array, and any parse or cast error is only logged, so the page is still
            // forwarded and the journal entry is still written.
            tablicaSzablonu = (JSONArray) parser.parse(JSON.stringify(szablonWydrukuListy.getSzablon()));

        } catch (Exception e) {

            log.error("Błąd podczas parsowania JSONa szablonu wydruku.");
            e.printStackTrace();
        }
        // The print is journaled against the list id with an empty description.
        pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_WYDRUK, lista.getId(), Constants.DZIENNIK_LISTA, "");

        return new ForwardResolution("/jsp/wydruki/dlaZarzadcow/wydrukListyDlaZarzadcow.jsp");
    }

    /**
     * Wydruk listy dla zarządców - sumowany
     *
     * @return Strona jsp
     */
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution wydrukListyDlaZarzadcowSumowany() {
        listaSumowana = new ArrayList<>();
        // Transfer lists get three kinds of sums: by manager, by manager-administrator pair and by
        // applicant. Other methods get only the first two.
        if (lista.getSposobRealizacji().equals(Constants.WYPLATA_PRZELEW)) {
            listaSumowana.addAll(pozycjaListyDAO.getSumowanaPozycjaListWgZarzadcowPrzelew(lista.getId()));
            listaSumowana.addAll(pozycjaListyDAO.getSumowanaPozycjaListWgZarzadcowAdministratorowPrzelew(lista.getId()));
            listaSumowana.addAll(pozycjaListyDAO.getSumowanaPozycjaListWgWnioskodawcowPrzelew(lista.getId()));
        } else {
            listaSumowana.addAll(pozycjaListyDAO.getSumowanaPozycjaListWgZarzadcow(lista.getId()));
            listaSumowana.addAll(pozycjaListyDAO.getSumowanaPozycjaListWgZarzadcowAdministratorow(lista.getId()));
        }

        // Sorting by the rows' natural order merges the rows from all queries into one sequence.
        Collections.sort(listaSumowana);


        // Summed prints use code 700 plus the payment method, for example 701.
        szablonWydrukuListy = szablonWydrukuListyDAO.findByKodSingle((700 + lista.getSposobRealizacji()), lista.getDataUtworzenia());
        szablonWydrukuListy = this.wydrukService.generuj(szablonWydrukuListy, lista);

        if (lista.getParametry() == null) {
            lista.setParametry(wniosekService.fillParametryOldLista());
        }

        // A missing fee parameter counts as 0, so a list without postal settings gets zero fees.
        double oplataPocztowaStala = MoreObjects.firstNonNull(lista.getParametry().getOplPocztStala(), 0.0);
        double oplataPocztowaProc = MoreObjects.firstNonNull(lista.getParametry().getOplPocztProc(), 0.0);
        double oplataPocztowaRabat = MoreObjects.firstNonNull(lista.getParametry().getOplProcztRabatProc(), 0.0);
        SumowanaPozycjaListy sum;
        // Each summed row gets its fees from its own kwota, before and after the discount.
        for (SumowanaPozycjaListy sumowanaPozycjaListy : listaSumowana) {

            sum = policzWysokosciOplatPocztowych(oplataPocztowaStala, oplataPocztowaProc, oplataPocztowaRabat, sumowanaPozycjaListy.getKwota());
            sumowanaPozycjaListy.setOplataPocztowa(sum.getOplataPocztowa());
            sumowanaPozycjaListy.setOplataPocztowaPoRabacie(sum.getOplataPocztowaPoRabacie());
        }
        try {
            JSONParser parser = new JSONParser();
            tablicaSzablonu = (JSONArray) parser.parse(JSON.stringify(szablonWydrukuListy.getSzablon()));

        } catch (Exception e) {

            log.error("Błąd podczas parsowania JSONa szablonu wydruku.");
            e.printStackTrace();
        }

        pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_WYDRUK, lista.getId(), Constants.DZIENNIK_LISTA, "");

        return new ForwardResolution("/jsp/wydruki/dlaZarzadcow/wydrukListyDlaZarzadcowSumowany.jsp");
    }

    /**
     * Wydruk listy dla zarządców ze wskazaniem wniosków
     *
     * @return Strona jsp
     */
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution wydrukListyDlaZarzadcowZWn() {
        // Uses the same 200-based code as wydrukListyDlaZarzadcow; the two differ only in the JSP
        // they forward to.
        szablonWydrukuListy = szablonWydrukuListyDAO.findByKodSingle((200 + lista.getSposobRealizacji()), lista.getDataUtworzenia());
        szablonWydrukuListy = this.wydrukService.generuj(szablonWydrukuListy, lista);

        if (lista.getParametry() == null) {
            lista.setParametry(wniosekService.fillParametryOldLista());
        }

        try {
            JSONParser parser = new JSONParser();
            tablicaSzablonu = (JSONArray) parser.parse(JSON.stringify(szablonWydrukuListy.getSzablon()));

        } catch (Exception e) {

            log.error("Błąd podczas parsowania JSONa szablonu wydruku.");
            e.printStackTrace();
        }
        pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_WYDRUK, lista.getId(), Constants.DZIENNIK_LISTA, "");

        return new ForwardResolution("/jsp/wydruki/dlaZarzadcow/wydrukListyDlaZarzadcowZWn.jsp");
    }

    /**
     * Wydruk listy dla zarządcy
     *
     * @return Strona jsp
     */
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution drukujListeDlaZarzadcy() {

        // A missing or non-numeric idZarz throws NumberFormatException.
        Zarzadca zarzadca = zarzadcaDAO.znajdzPoId(new Integer(getCtx().getRequest().getParameter("idZarz")));
        String idZarzAdministratoraString = getCtx().getRequest().getParameter("idZarzAdministratora");
        // idZarzAdministratora is optional; when it is absent, null is passed to the DAO.
        Integer idZarzAdministratora = idZarzAdministratoraString != null ? new Integer(idZarzAdministratoraString) : null;
        // The list's positions are replaced by those of this manager, and of the administrator
        // when one is given. wyliczStatystyki then computes the statistics from that subset only.
        lista.setPozycjeListy(pozycjaListyDAO.findPozycjeDlaZarzadcyNaLiscie(zarzadca.getId(), idZarzAdministratora, getLista()));
        lista.wyliczStatystyki();
        // A single manager's print uses code 300 plus the payment method.
        szablonWydrukuListy = szablonWydrukuListyDAO.findByKodSingle((300 + lista.getSposobRealizacji()), lista.getDataUtworzenia());
        szablonWydrukuListy = this.wydrukService.generuj(szablonWydrukuListy, getLista(), zarzadca, null);

        if (lista.getParametry() == null) {
            lista.setParametry(wniosekService.fillParametryOldLista());
        }

        try {
            JSONParser parser = new JSONParser();
            tablicaSzablonu = (JSONArray) parser.parse(JSON.stringify(szablonWydrukuListy.getSzablon()));

        } catch (Exception e) {

            log.error("Błąd podczas parsowania JSONa szablonu wydruku.");
            e.printStackTrace();
        }

        pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_WYDRUK, lista.getId(), Constants.DZIENNIK_LISTA, "");

        // Only "true", in any letter case, selects the page with applications; a missing parameter
        // gives false.
        if (Boolean.parseBoolean(getCtx().getRequest().getParameter("zWnioskiem"))) {
            return new ForwardResolution("/jsp/wydruki/dlaZarzadcow/wydrukListyDlaZarzadcyZWn.jsp");
        } else {
            return new ForwardResolution("/jsp/wydruki/dlaZarzadcow/wydrukListyDlaZarzadcy.jsp");
        }
    }

    /**
     * Zbiorczy wydruk listy dla wielu zarządców
     *
     * @return Strona jsp
     */
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution drukujListeDlaZarzadcyMulti() {
        // Null entries are removed from ids only when the list is non-empty and lista is bound.
        // The JSP builds the combined print from what remains.
        if (ids != null
                && !ids.isEmpty()
                && this.lista != null) {
            this.ids.removeIf(Objects::isNull);
        }

        return new ForwardResolution("/jsp/wydruki/dlaZarzadcow/wydrukListyDlaZarzadcyZbiorczy.jsp");
    }

    /**
     * Every input is first rounded to 2 decimals HALF_UP, and the two percentages are then divided
     * by 100. Example: kwota 1000, fixed 5, percent 1.5 and discount 10 give 1000 × 0.015 = 15.00,
     * plus 5 = 20.00 before the discount, then 20.00 × 0.90 = 18.00 after it. The discount applies
     * to the fixed part too. A discount of 100 gives 0, and one above 100 gives a negative fee.
     */
    private SumowanaPozycjaListy policzWysokosciOplatPocztowych(double oplataPocztowaStala, double oplataPocztowaProc, double oplataPocztowaRabat, double kwotaPozycji) {
        // Only carries the two fee values back to the caller; all 24 constructor arguments are
        // null.
        SumowanaPozycjaListy sum = new SumowanaPozycjaListy(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        BigDecimal kwota = NumberUtils.doubleToBigDecimal(kwotaPozycji, 2, RoundingMode.HALF_UP);
        BigDecimal oplataStala = NumberUtils.doubleToBigDecimal(oplataPocztowaStala, 2, RoundingMode.HALF_UP);
        BigDecimal oplataProc = NumberUtils.doubleToBigDecimal(oplataPocztowaProc, 2, RoundingMode.HALF_UP).movePointLeft(2);
        BigDecimal oplPrzedRabatem = kwota.multiply(oplataProc).setScale(2, RoundingMode.HALF_UP).add(oplataStala);
        BigDecimal procRabatu = NumberUtils.doubleToBigDecimal(oplataPocztowaRabat, 2, RoundingMode.HALF_UP).movePointLeft(2);
        BigDecimal procRabatuDoPomnozenia = BigDecimal.ONE.subtract(procRabatu);
        BigDecimal oplPoRabacie = oplPrzedRabatem.multiply(procRabatuDoPomnozenia).setScale(2, RoundingMode.HALF_UP);
        sum.setOplataPocztowa(oplPrzedRabatem);
        sum.setOplataPocztowaPoRabacie(oplPoRabacie);
        return sum;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    public JSONArray getTablicaSzablonu() {
        return this.tablicaSzablonu;
    }

    public void setTablicaSzablonu(JSONArray tablicaSzablonu) {
        this.tablicaSzablonu = tablicaSzablonu;
    }

    public SzablonWydrukuListy getSzablonWydrukuListy() {
        return this.szablonWydrukuListy;
    }

    public void setSzablonWydrukuListy(SzablonWydrukuListy szablonWydrukuListy) {
        this.szablonWydrukuListy = szablonWydrukuListy;
    }

    public Lista getLista() {
        return lista;
    }

    public void setLista(Lista lista) {
        this.lista = lista;
    }

    public List<Zarzadca> getListaZarzadcow() {
        return listaZarzadcow;
    }

    public void setListaZarzadcow(List<Zarzadca> listaZarzadcow) {
        this.listaZarzadcow = listaZarzadcow;
    }

    public List<SumowanaPozycjaListy> getListaSumowana() {
        return listaSumowana;
    }

    public void setListaSumowana(List<SumowanaPozycjaListy> listaSumowana) {
        this.listaSumowana = listaSumowana;
    }

    public Map<Zarzadca, Set<ZarzadcaAdministrator>> getZarzadcyAdminZarz() {
        return zarzadcyAdminZarz;
    }

    public void setZarzadcyAdminZarz(Map<Zarzadca, Set<ZarzadcaAdministrator>> zarzadcyAdminZarz) {
        this.zarzadcyAdminZarz = zarzadcyAdminZarz;
    }

    public boolean iszWnioskiem() {
        return zWnioskiem;
    }

    public void setzWnioskiem(boolean zWnioskiem) {
        this.zWnioskiem = zWnioskiem;
    }
}
