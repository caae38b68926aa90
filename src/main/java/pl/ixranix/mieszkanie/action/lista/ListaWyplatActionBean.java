/*
 * Acts on one payout list bound from the "lista" request parameter, which every event requires.
 * Each action checks a Shiro permission and calls ListaService. Approving, unapproving, deleting
 * and changing the print flag then redirect to the ListaListWyplatActionBean event for that list's
 * recipient category. Item-level actions redirect back to "pokaz" for the same list. The view's
 * month names and the institution's accounts come from setUpMiesiace and konta.
 */
package pl.ixranix.mieszkanie.action.lista;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.SimpleMessage;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.Validate;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.InstytucjaDAO;
import pl.ixranix.mieszkanie.orm.model.Konto;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Instytucja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.orm.service.lista.ListaService;

@RequiresAuthentication
public class ListaWyplatActionBean extends MainActionBean {

    @Autowired
    private ListaService listaService;

    @Autowired
    private InstytucjaDAO instytucjaDAO;

    /**
     * Required for every event, so handlers may use lista without a null check.
     */
    @Validate(required = true)
    private Lista lista;

    private List<Zarzadca> zarzadcy;

    private Map<Integer, String> miesiace;

    /**
     * Builds the account choices from the institution's settings: first the main account, then the
     * alternative one. Null accounts are skipped, so the result holds zero, one or two entries.
     */
    public List<Konto> konta() {
        Instytucja instytucja = instytucjaDAO.get();
        List<Konto> konta = Lists.newArrayList();
        if (instytucja.getKonto() != null) {
            konta.add(instytucja.getKonto());
        }
        if (instytucja.getKontoAlternatywne() != null) {
            konta.add(instytucja.getKontoAlternatywne());
        }
        return konta;
    }

    @After(stages = LifecycleStage.BindingAndValidation)
    public void setUpMiesiace() {
        // Copied into a new LinkedHashMap so the entries keep the iteration order of
        // Constants.MIESIACE and the shared constant is never exposed to edits.
        miesiace = Maps.newLinkedHashMap(Constants.MIESIACE);
    }

    @HandlesEvent("pokaz")
    @RequiresPermissions("lista:read")
    public Resolution pokaz() {
        // ListaActionBean#deletePozycjeListy returns to the list kept here.
        getCtx().setCurrentListaId(lista.getId());
        return new ForwardResolution("/jsp/lista/widok.jsp");
    }

    @HandlesEvent("zatwierdz")
    @RequiresPermissions("lista:update")
    public Resolution zatwierdz() {
        // The redirect target is chosen from the list's category before the service call changes
        // or removes that list.
        Resolution returnResolution = dobierzResaDoTypuListy(lista);
        listaService.zatwierdz(lista);
        return returnResolution;
    }

    @HandlesEvent("odtwierdz")
    @RequiresPermissions("lista:update")
    public Resolution odtwierdz() {
        Resolution returnResolution = dobierzResaDoTypuListy(lista);
        listaService.odtwierdz(lista);
        return returnResolution;
    }

    @HandlesEvent("usun")
    @RequiresPermissions("lista:delete")
    public Resolution usun() {
        Resolution returnResolution = dobierzResaDoTypuListy(lista);
        listaService.usun(lista);
        return returnResolution;
    }

    @HandlesEvent("zrealizujPozycje")
    @RequiresPermissions("lista:update")
    public Resolution zrealizujPozycje() {
        // The confirmation message below is added unconditionally after the service call returns.
        listaService.ustawZatwierdzoneDlaNiezatwierdzonychPozycjiListy(lista);
        getCtx().getMessages().add(new SimpleMessage("Zrealizowano bez błędu wszystkie możliwe do zrealizowania pozycje."));
        return new RedirectResolution(ListaWyplatActionBean.class, "pokaz").addParameter("lista", lista.getId());
    }

    @HandlesEvent("aktualizujPozycje")
    @RequiresPermissions("lista:update")
    public Resolution aktualizujPozycje() {
        // The service records problems in the context's validation errors instead of throwing.
        listaService.updateWszystkiePozycjeListy(lista, getCtx().getValidationErrors());
        if (!getCtx().getValidationErrors().isEmpty()) {
            // On errors this forwards to the view in the same request rather than redirecting, so
            // the collected validation errors stay available to widok.jsp.
            return pokaz();
        }
        getCtx().getMessages().add(new SimpleMessage("Zaktualizowano bez błędu wszystkie możliwe do zaktualizowania pozycje."));
        // Redirect-after-post: reloading the resulting page repeats "pokaz", not the update.
        return new RedirectResolution(ListaWyplatActionBean.class, "pokaz").addParameter("lista", lista.getId());
    }

    @HandlesEvent("uaktualnij")
    @RequiresPermissions("lista:update")
    public Resolution uaktualnij() {
        listaService.uaktualnij(lista);
        return new RedirectResolution(ListaWyplatActionBean.class, "pokaz").addParameter("lista", lista.getId());
    }

    @HandlesEvent("ustawJakoWydrukowana")
    @RequiresPermissions("lista:update")
    public Resolution ustawJakoWydrukowana() {
        // Unlike zatwierdz, this picks the redirect after the service call, reading the category
        // from the list as it is once the call returns.
        listaService.ustawJakoWydrukowana(lista);
        return dobierzResaDoTypuListy(lista);
    }

    @HandlesEvent("ustawJakoNieWydrukowana")
    @RequiresPermissions("lista:update")
    public Resolution ustawJakoNieWydrukowana() {
        listaService.ustawJakoNieWydrukowana(lista);
        return dobierzResaDoTypuListy(lista);
    }

    /**
     * Maps the list's recipient category to the matching ListaListWyplatActionBean event; for
     * example, a WNIOSKODAWCY list goes to "wnioskodawcy". The default case throws for any other
     * value. A null category makes the switch itself throw NullPointerException before any case is
     * checked.
     */
    private Resolution dobierzResaDoTypuListy(Lista lista) {
        SkladnikPozycji.Dla wyplataDla = lista.getWyplataDlaEnum();
        switch (wyplataDla) {
            case DOSTAWCY:
                return new RedirectResolution(ListaListWyplatActionBean.class, "dostawcy");
            case WNIOSKODAWCY:
                return new RedirectResolution(ListaListWyplatActionBean.class, "wnioskodawcy");
            case WYNAJMUJACEGO:
                return new RedirectResolution(ListaListWyplatActionBean.class, "wynajmujacy");
            case ZARZADCY:
                return new RedirectResolution(ListaListWyplatActionBean.class, "zarzadcy");
            default:
                throw new IllegalArgumentException("Nie prawidłowy element [lista.getWyplataDlaEnum()] lub brak tego elementu.");
        }
    }

    public Lista getLista() {
        return lista;
    }

    public void setLista(Lista lista) {
        this.lista = lista;
    }

    public List<Zarzadca> getZarzadcy() {
        return zarzadcy;
    }

    public void setZarzadcy(List<Zarzadca> zarzadcy) {
        this.zarzadcy = zarzadcy;
    }

    public Map<Integer, String> getMiesiace() {
        return miesiace;
    }

    public void setMiesiace(Map<Integer, String> miesiace) {
        this.miesiace = miesiace;
    }
}
