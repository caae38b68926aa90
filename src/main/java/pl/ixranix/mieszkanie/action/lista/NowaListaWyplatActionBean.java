/*
 * Creates a new payout list in two events. "nowa" asks ListaService for a blank list for the
 * logged-in employee and shows the form. Before it runs, three after-binding hooks fill months,
 * managers and the institution's accounts, but only for that event. "zapisz" passes the bound list
 * and the request's validation errors to the service. It redirects to the saved list's view when
 * no error was added, and otherwise forwards to a not-created page.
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
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;
import net.sourceforge.stripes.validation.ValidationErrors;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.InstytucjaActionBean;
import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.ZarzadcaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.InstytucjaDAO;
import pl.ixranix.mieszkanie.orm.model.DostawcaEnergii;
import pl.ixranix.mieszkanie.orm.model.Konto;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Instytucja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.service.lista.ListaService;

@RequiresAuthentication
public class NowaListaWyplatActionBean extends MainActionBean {

    @Autowired
    private ListaService listaService;

    @Autowired
    private ZarzadcaDAO zarzadcaDAO;

    @Autowired
    private InstytucjaDAO instytucjaDAO;

    /**
     * Fixed forward used by zapisz whenever the service reports errors.
     */
    private Resolution nieStworzono = new ForwardResolution("/jsp/lista/notCreated.jsp");

    /**
     * wyplataZa is required only for "zapisz", so the "nowa" request, which carries no form data,
     * passes validation.
     */
    @ValidateNestedProperties({
            @Validate(field = "wyplataZa", required = true, on = "zapisz")
    })
    private Lista lista;

    private List<Zarzadca> zarzadcy;

    private List<DostawcaEnergii> dostawcy;

    private List<Konto> konta;

    private Map<Integer, String> miesiace;

    /**
     * Restricted to "nowa", so these reference lists are empty on "zapisz" and on the error page
     * it leads to. The copy keeps the month order of Constants.MIESIACE.
     */
    @After(stages = LifecycleStage.BindingAndValidation, on = {"nowa"})
    public Map<Integer, String> miesiace() {
        miesiace = Maps.newLinkedHashMap(Constants.MIESIACE);
        return miesiace;
    }

    @After(stages = LifecycleStage.BindingAndValidation, on = {"nowa"})
    public List<Zarzadca> zarzadcy() {
        zarzadcy = zarzadcaDAO.znajdzWszystko();
        return zarzadcy;
    }

    /**
     * Holds the main account, then the alternative one, each only if set, so the list has zero to
     * two entries.
     */
    @After(stages = LifecycleStage.BindingAndValidation, on = {"nowa"})
    public List<Konto> konta() {
        Instytucja instytucja = instytucjaDAO.get();
        konta = Lists.newArrayList();
        if (instytucja.getKonto() != null) {
            konta.add(instytucja.getKonto());
        }
        if (instytucja.getKontoAlternatywne() != null) {
            konta.add(instytucja.getKontoAlternatywne());
        }
        return konta;
    }

    @HandlesEvent("nowa")
    @RequiresPermissions("lista:create")
    public Resolution nowa() {
        // Only the main account is checked here; an institution with just an alternative account
        // is still sent to complete its account number before a list can be created.
        if (instytucjaDAO.get().getKonto() == null) {
            return new RedirectResolution(InstytucjaActionBean.class, "uzupelnijNrKonta");
        }
        lista = listaService.nowa(getCtx().getPracownik());
        return new ForwardResolution("/jsp/lista/formularz.jsp");
    }

    @HandlesEvent("zapisz")
    @RequiresPermissions("lista:create")
    public Resolution zapisz() {
        ValidationErrors errors = getCtx().getValidationErrors();
        // Any problem the service finds is added to errors, and that decides the branch below.
        listaService.zapiszListe(lista, errors);
        if (errors.isEmpty()) {
            // Redirects to the new list's view, passing lista's id as the "lista" parameter that
            // ListaWyplatActionBean requires.
            return new RedirectResolution(ListaWyplatActionBean.class, "pokaz").addParameter("lista", lista.getId());
        }
        return nieStworzono;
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

    public List<DostawcaEnergii> getDostawcy() {
        return dostawcy;
    }

    public void setDostawcy(List<DostawcaEnergii> dostawcy) {
        this.dostawcy = dostawcy;
    }

    public Map<Integer, String> getMiesiace() {
        return miesiace;
    }

    public void setMiesiace(Map<Integer, String> miesiace) {
        this.miesiace = miesiace;
    }

    public List<Konto> getKonta() {
        return konta;
    }

    public void setKonta(List<Konto> konta) {
        this.konta = konta;
    }
}
