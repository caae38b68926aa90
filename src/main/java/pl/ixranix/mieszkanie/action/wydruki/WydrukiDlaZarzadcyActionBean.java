/*
 * Stripes action handlers, open only to signed-in users with the listaWydruk permission, that
 * build one combined printout of several payment lists for one zarzadca. listaZarzadcow gathers
 * the zarzadcy found on the bound listy for the form JSP. wydrukZbiorczyDlaZarzadcy takes the
 * bound zarzadca and listy, and the summary service merges them into one Lista with a template
 * array. It then fills the template whose code is 400 plus that Lista's sposobRealizacji.
 */
package pl.ixranix.mieszkanie.action.wydruki;

import com.google.common.collect.Lists;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.json.simple.JSONArray;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonWydrukuListyDAO;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonWydrukuListy;
import pl.ixranix.mieszkanie.orm.service.WydrukService;
import pl.ixranix.mieszkanie.orm.service.wydruki.WydrukZbiorczyDlaZarzadcySingleService;
import pl.ixranix.mieszkanie.orm.service.wydruki.WydrukZbiorczyDlaZarzadcySingleServiceImpl;

@RequiresAuthentication
public class WydrukiDlaZarzadcyActionBean extends MainActionBean {

    @Autowired
    private WydrukZbiorczyDlaZarzadcySingleService wydrukZbiorczyDlaZarzadcySingleService;
    @Autowired
    private WydrukService wydrukService;
    @Autowired
    private SzablonWydrukuListyDAO szablonWydrukuListyDAO;

    /**
     * Overwritten by the merged list from the service wrapper, so any bound value is not used by
     * the print handler.
     */
    private Lista lista;
    private Zarzadca zarzadca;
    private JSONArray tablicaSzablonu;
    private SzablonWydrukuListy szablonWydrukuListy;
    private List<Lista> listy;
    /**
     * Filled only by listaZarzadcow.
     */
    private List<Zarzadca> zarzadcy;

    @HandlesEvent("wydrukZbiorczyDlaZarzadcy")
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution wydrukZbiorczyDlaZarzadcowSingle() {
        WydrukZbiorczyDlaZarzadcySingleServiceImpl.OpakowanieDoWydrukuZbiorczego opak;
        // All bound listy go to the service. The merged list it returns supplies the
        // sposobRealizacji and dataUtworzenia used for the template lookup.
        opak = wydrukZbiorczyDlaZarzadcySingleService.wydrukZbiorczyDlaZarzadcyZList(zarzadca, listy);
        lista = opak.getLista();
        // For example, sposobRealizacji 1 gives template code 401, matched with the merged list's
        // creation date.
        szablonWydrukuListy = szablonWydrukuListyDAO.findByKodSingle(400 + lista.getSposobRealizacji(), lista.getDataUtworzenia());
        // Here generuj gets the zarzadca and a null wynajmujacy, the reverse of the wynajmujacy
        // printouts.
        szablonWydrukuListy = wydrukService.generuj(szablonWydrukuListy, lista, zarzadca, null);
        tablicaSzablonu = opak.getTablicaSzablonu();
        return new ForwardResolution("/jsp/wydruki/dlaZarzadcow/wydrukZbiorczyDlaZarzadcowSingle.jsp");
    }

    @HandlesEvent("listaZarzadcow")
    @RequiresPermissions("listaWydruk:read,create,update")
    public Resolution listaZarzadcow() {
        // The HashSet removes duplicates by Zarzadca equals/hashCode across all lists, so a
        // zarzadca on many positions appears once. The order of the resulting list is not defined.
        Set<Zarzadca> zarzadcySet = new HashSet<>();
        // listy must be bound. Positions with no zarzadca are skipped.
        for (Lista l : listy) {
            for (PozycjaListy p : l.getPozycjeListy()) {
                if (p.getZarzadca() != null) {
                    zarzadcySet.add(p.getZarzadca());
                }
            }
        }
        zarzadcy = Lists.newArrayList(zarzadcySet);
        return new ForwardResolution("/jsp/wydruki/dlaZarzadcow/wydrukZbiorczyDlaZarzadcowSingleForm.jsp");
    }

    public Lista getLista() {
        return lista;
    }

    public void setLista(Lista lista) {
        this.lista = lista;
    }

    public Zarzadca getZarzadca() {
        return zarzadca;
    }

    public void setZarzadca(Zarzadca zarzadca) {
        this.zarzadca = zarzadca;
    }

    public JSONArray getTablicaSzablonu() {
        return tablicaSzablonu;
    }

    public void setTablicaSzablonu(JSONArray tablicaSzablonu) {
        this.tablicaSzablonu = tablicaSzablonu;
    }

    public List<Lista> getListy() {
        return listy;
    }

    public void setListy(List<Lista> listy) {
        this.listy = listy;
    }

    public List<Zarzadca> getZarzadcy() {
        return zarzadcy;
    }

    public void setZarzadcy(List<Zarzadca> zarzadcy) {
        this.zarzadcy = zarzadcy;
    }

    public SzablonWydrukuListy getSzablonWydrukuListy() {
        return szablonWydrukuListy;
    }

    public void setSzablonWydrukuListy(SzablonWydrukuListy szablonWydrukuListy) {
        this.szablonWydrukuListy = szablonWydrukuListy;
    }
}
