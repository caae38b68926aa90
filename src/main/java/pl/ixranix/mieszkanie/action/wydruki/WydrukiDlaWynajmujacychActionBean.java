/*
 * Stripes action handlers, open only to signed-in users with the listaWydruk read/create/update
 * permission, that prepare printouts of a payment list (Lista) for one wynajmujacy and forward to
 * JSPs. Before a handler runs, the request binds lista, wynajmujacy and ids through the setters.
 * Each print handler narrows the list to that person's positions, picks a SzablonWydrukuListy by a
 * numeric code and the list's creation date, and fills it through WydrukService. The filled
 * template and its JSON array stay in fields that the JSP reads through the getters.
 */
package pl.ixranix.mieszkanie.action.wydruki;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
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
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonWydrukuListyDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.PozycjaListyDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonWydrukuListy;
import pl.ixranix.mieszkanie.orm.service.WniosekService;
import pl.ixranix.mieszkanie.orm.service.WydrukService;
import pl.ixranix.mieszkanie.orm.service.wydruki.WydrukZbiorczyDlaZarzadcySingleService;
import pl.ixranix.mieszkanie.orm.service.wydruki.WydrukZbiorczyDlaZarzadcySingleServiceImpl;
import pl.ixranix.mieszkanie.utils.JSON;

@RequiresAuthentication
@Component
public class WydrukiDlaWynajmujacychActionBean extends MainActionBean {

    private static final Logger log = LoggerFactory.getLogger(WydrukiDlaWynajmujacychActionBean.class);

    @Autowired
    private PozycjaListyDAO pozycjaListyDAO;
    @Autowired
    private SzablonWydrukuListyDAO szablonWydrukuListyDAO;
    @Autowired
    private WydrukService wydrukService;
    @Autowired
    private WniosekService wniosekService;
    @Autowired
    private PozycjaDziennikaDAO pozycjaDziennikaDAO;
    @Autowired
    private WydrukZbiorczyDlaZarzadcySingleService wydrukZbiorczyDlaZarzadcySingleService;

    /**
     * Bound from the request. wydrukListyDlaZarzadcyView and drukujListeDlaZarzadcy use it
     * directly, so it must be set for them; the single summary handler replaces it with the list
     * from the service's wrapper.
     */
    private Lista lista;
    private Osoba wynajmujacy;
    private JSONArray tablicaSzablonu;
    private SzablonWydrukuListy szablonWydrukuListy;
    /**
     * drukujListeDlaZarzadcy reads the raw zWnioskiem request parameter and does not use this
     * field.
     */
    private boolean zWnioskiem = false;
    /**
     * Starts as an empty list, so a request without ids gives an empty list rather than null.
     * setIds can still store null, which drukujListeDlaWynajmujacyMulti checks for.
     */
    private List<Integer> ids = new ArrayList<>();
    private List<Osoba> najmujacy;


    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution wydrukListyDlaZarzadcyView() {
        // distinct() compares by Osoba.equals and keeps the order in which people first appear:
        // positions for A, B, A give [A, B].
        najmujacy = lista.getPozycjeListy().stream().map(PozycjaListy::getOsoba).distinct().collect(Collectors.toList());
        return new ForwardResolution("/jsp/wydruki/dlaWynajmujacych/listaDlaWynajmujacegoView.jsp");
    }

    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution wydrukZbiorczyDlaWynajmujacychSingle() {
        WydrukZbiorczyDlaZarzadcySingleServiceImpl.OpakowanieDoWydrukuZbiorczego opak;
        // The one bound lista is wrapped in a one-element list. The returned wrapper supplies both
        // the list to print and the template array.
        opak = wydrukZbiorczyDlaZarzadcySingleService.wydrukZbiorczyDlaWynajmujacegoZList(wynajmujacy, Lists.newArrayList(lista));
        lista = opak.getLista();
        // lista is the wrapper's, with this wynajmujacy's positions: template code 1200 plus its
        // sposobRealizacji (przelew, 37), looked up together with its creation date (today).
        szablonWydrukuListy = szablonWydrukuListyDAO.findByKodSingle(1200 + lista.getSposobRealizacji(), lista.getDataUtworzenia());
        // generuj gets no zarzadca and this wynajmujacy, and its result replaces the template that
        // was looked up.
        szablonWydrukuListy = wydrukService.generuj(szablonWydrukuListy, lista, null, wynajmujacy);
        // The array comes from the wrapper and is not parsed from the generated template as
        // drukujListeDlaZarzadcy does.
        tablicaSzablonu = opak.getTablicaSzablonu();
        return new ForwardResolution("/jsp/wydruki/dlaWynajmujacych/wydrukListy.jsp");
    }

    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution listaWynajmujacych() {
        return null;

    }

    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution drukujListeDlaWynajmujacyMulti() {
        // Nulls are removed only when ids is non-empty and a lista is bound; in every other case
        // ids reaches the JSP unchanged.
        if (ids != null && !ids.isEmpty() && lista != null) {
            ids.removeIf(Objects::isNull);
        }
        return new ForwardResolution("/jsp/wydruki/dlaWynajmujacych/wydrukListyDlaWynajmujacychMulti.jsp");
    }

    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution drukujListeDlaZarzadcy() {
        // Replaces the list's positions with the ones found for this wynajmujacy on this list
        // alone. This must happen before wyliczStatystyki so the statistics count only those
        // positions.
        lista.setPozycjeListy(pozycjaListyDAO.findPozycjeDlaWynajmujacegoNaLiscie(wynajmujacy, Lists.newArrayList(getLista())));
        lista.wyliczStatystyki();
        // The template code is 1100 plus sposobRealizacji, so a value of 2 gives 1102. It is
        // matched together with the list's creation date.
        szablonWydrukuListy = szablonWydrukuListyDAO.findByKodSingle(1100 + lista.getSposobRealizacji(), lista.getDataUtworzenia());
        szablonWydrukuListy = wydrukService.generuj(szablonWydrukuListy, lista, null, wynajmujacy);

        // A list without parametry gets them from fillParametryOldLista before the printout is
        // prepared.
        if (lista.getParametry() == null) {
            lista.setParametry(wniosekService.fillParametryOldLista());
        }

        // The template goes through JSON.stringify and JSONParser to become a JSONArray. A
        // non-array result fails the cast, and any failure is only logged, so tablicaSzablonu
        // keeps its earlier value and the handler still forwards.
        try {
            JSONParser parser = new JSONParser();
            tablicaSzablonu = (JSONArray) parser.parse(JSON.stringify(szablonWydrukuListy.getSzablon()));
        } catch (Exception e) {
            log.error("Błąd podczas parsowania JSONa szablonu wydruku.");
            e.printStackTrace();
        }
        // The print event is written to the journal whether or not the parsing above succeeded.
        pozycjaDziennikaDAO.zapiszZdarzenie(Constants.DZIENNIK_OPERACJA_WYDRUK, lista.getId(), Constants.DZIENNIK_LISTA, "");
        // parseBoolean is true only for "true" in any letter case; a missing parameter gives false
        // and the plain JSP.
        if (Boolean.parseBoolean(getCtx().getRequest().getParameter("zWnioskiem"))) {
            return new ForwardResolution("/jsp/wydruki/dlaZarzadcow/wydrukListyDlaZarzadcyZWn.jsp");
        }
        return new ForwardResolution("/jsp/wydruki/dlaZarzadcow/wydrukListyDlaZarzadcy.jsp");
    }

    public Lista getLista() {
        return lista;
    }

    public void setLista(Lista lista) {
        this.lista = lista;
    }

    public Osoba getWynajmujacy() {
        return wynajmujacy;
    }

    public void setWynajmujacy(Osoba wynajmujacy) {
        this.wynajmujacy = wynajmujacy;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    public WydrukService getWydrukService() {
        return wydrukService;
    }

    public void setWydrukService(WydrukService wydrukService) {
        this.wydrukService = wydrukService;
    }

    public WniosekService getWniosekService() {
        return wniosekService;
    }

    public void setWniosekService(WniosekService wniosekService) {
        this.wniosekService = wniosekService;
    }

    public JSONArray getTablicaSzablonu() {
        return tablicaSzablonu;
    }

    public void setTablicaSzablonu(JSONArray tablicaSzablonu) {
        this.tablicaSzablonu = tablicaSzablonu;
    }

    public SzablonWydrukuListy getSzablonWydrukuListy() {
        return szablonWydrukuListy;
    }

    public void setSzablonWydrukuListy(SzablonWydrukuListy szablonWydrukuListy) {
        this.szablonWydrukuListy = szablonWydrukuListy;
    }

    public boolean iszWnioskiem() {
        return zWnioskiem;
    }

    public void setzWnioskiem(boolean zWnioskiem) {
        this.zWnioskiem = zWnioskiem;
    }

    public List<Osoba> getNajmujacy() {
        return najmujacy;
    }

    public void setNajmujacy(List<Osoba> najmujacy) {
        this.najmujacy = najmujacy;
    }
}
