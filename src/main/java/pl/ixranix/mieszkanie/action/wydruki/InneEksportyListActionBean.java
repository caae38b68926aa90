/*
 * Shows the "other exports" page for a payout list and produces export files. It also lets a user
 * fill in registry numbers for the people on a list. After binding and validation, every event
 * loads all managers for the page's selector. `eksportujInne` passes the bound list, manager and
 * export kind to `ExportImportService` and shows the resulting file names.
 * `uzupelniajNumeryEwidencyjne` loads the people to edit, and `uzupelnijDaneEwidencyje` saves the
 * submitted numbers. It then redirects to `inneEksporty` for the same list.
 */
package pl.ixranix.mieszkanie.action.wydruki;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.DontValidate;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.SimpleError;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.OsobaDAO;
import pl.ixranix.mieszkanie.orm.dao.ZarzadcaDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.service.ExportImportService;

@RequiresAuthentication
public class InneEksportyListActionBean extends MainActionBean {

    private static final Logger log = LoggerFactory.getLogger(InneEksportyListActionBean.class);

    @Autowired
    private ZarzadcaDAO zarzadcaDAO;

    @Autowired
    private ExportImportService exportImportService;

    @Autowired
    private OsobaDAO osobaDAO;

    /**
     * Passed unchanged to `ExportImportService.eksportujInne`, which decides what each value
     * means.
     */
    private Integer rodzajEksportu;

    private Lista lista;

    private Zarzadca zarzadca;

    private List<Osoba> osoby;
    
    /**
     * Filled by request binding from the numbers form, one map per submitted row, and handed as is
     * to `OsobaDAO.akutalizujNumeryEwidencyjne`.
     */
    private List<Map<String, Object>> osobyNumeryEwidencyjne;

    private List<Zarzadca> zarzadcy;

    private List<String> pliki;

    /**
     * Runs after binding and validation for every event, so the manager list is there even when
     * the export page is shown again after an error.
     */
    @After(stages = {LifecycleStage.BindingAndValidation})
    public void setUpZarzadcy() {
        zarzadcy = zarzadcaDAO.znajdzWszystko();
    }

    @HandlesEvent("inneEksporty")
    @RequiresPermissions("listaWydruk:read,create")
    public Resolution eksportujInneShow() {
        return new ForwardResolution("/jsp/lista/eksportdbf.jsp");
    }

    @DontValidate
    @RequiresPermissions("wnioskodawca:update")
    public Resolution uzupelniajNumeryEwidencyjne() {
          if (lista != null) {
              Integer idZarzadcy = null;
              if (zarzadca != null) {
                  idZarzadcy = zarzadca.getId();
              }
              // A null manager id is passed when no manager is chosen, so the DAO receives the
              // list id alone.
              osoby = osobaDAO.znajdzOsobyDlaListy(lista.getId(),idZarzadcy);
              // Only presized to the number of people; it starts empty and gets its rows when the
              // form is submitted back.
              osobyNumeryEwidencyjne = Lists.newArrayListWithCapacity(osoby.size());
          }
        return new ForwardResolution("/jsp/lista/uzupelnianieNumerowEwidencyjnych.jsp");
    }

    @DontValidate
    @RequiresPermissions("listaWydruk:read,create")
    public Resolution eksportujInne() {
        // Any exception becomes a global error on the same page instead of an error page; `pliki`
        // then keeps whatever value it had before.
        try{
            pliki = exportImportService.eksportujInne(lista, zarzadca, rodzajEksportu);
        }catch(Exception e){
           log.error("Błąd generowania eksportu", e);
           getCtx().getValidationErrors().addGlobalError(new SimpleError("Wystąpił błąd generowania eksportu. Więcej informacji o błędzie w logach aplikacji.")); 
        }
        return new ForwardResolution("/jsp/lista/eksportdbf.jsp");
    }

    @DontValidate
    @RequiresPermissions("wnioskodawca:update")
    public Resolution uzupelnijDaneEwidencyje() {
        // Needs `lista` bound as well, because the redirect below reads its id; `@DontValidate`
        // means no Stripes validation checks either value first.
        osobaDAO.akutalizujNumeryEwidencyjne(osobyNumeryEwidencyjne);
        return new RedirectResolution(InneEksportyListActionBean.class, "inneEksporty")
                .addParameter("lista", lista.getId());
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

    public List<String> getPliki() {
        return pliki;
    }

    public void setPliki(List<String> pliki) {
        this.pliki = pliki;
    }

    public Integer getRodzajEksportu() {
        return rodzajEksportu;
    }

    public void setRodzajEksportu(Integer rodzajEksportu) {
        this.rodzajEksportu = rodzajEksportu;
    }

    public Zarzadca getZarzadca() {
        return zarzadca;
    }

    public void setZarzadca(Zarzadca zarzadca) {
        this.zarzadca = zarzadca;
    }

    public List<Osoba> getOsoby() {
        return osoby;
    }

    public void setOsoby(List<Osoba> osoby) {
        this.osoby = osoby;
    }

    public List<Map<String, Object>> getOsobyNumeryEwidencyjne() {
        return osobyNumeryEwidencyjne;
    }

    public void setOsobyNumeryEwidencyjne(List<Map<String, Object>> osobyNumeryEwidencyjne) {
        this.osobyNumeryEwidencyjne = osobyNumeryEwidencyjne;
    }
}
