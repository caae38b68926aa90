/*
 * Serves the event-log page for signed-in users, filtered by an optional employee id and an
 * optional date range, in two forms: a paged listing and a full printable listing. Before binding
 * for the paged event, the list of all employees is loaded. The paged handler counts matching
 * entries, passes the count to Stronicowanie, reads the row range back from it and fetches only
 * that slice. The print handler skips counting and paging, fetches every matching entry and also
 * loads the Instytucja. Both handlers load the selected Pracownik only when an id was given.
 */
package pl.ixranix.mieszkanie.action;

import com.google.common.primitives.Ints;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import net.sourceforge.stripes.action.Before;
import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.orm.dao.pracownik.PracownikDAO;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.InstytucjaDAO;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Instytucja;
import pl.ixranix.mieszkanie.utils.LocalDates;
import pl.ixranix.mieszkanie.utils.Stronicowanie;

/**
 * Shiro requires an authenticated subject for every event of this bean, on top of the per-handler
 * permission checks.
 */
@RequiresAuthentication
public class DziennikZdarzenActionBean extends MainActionBean {

    private static final Logger log = LoggerFactory.getLogger(DziennikZdarzenActionBean.class);
    @Autowired
    private PozycjaDziennikaDAO pozycjaDziennikaDAO;
    @Autowired
    private InstytucjaDAO instytucjaDAO;
    @Autowired
    private PracownikDAO pracownikDAO;
    /**
     * These three filter values are bound from the request and passed as they are to both DAO
     * queries, so any of them may reach the DAO as null.
     */
    private Integer idPracownika = null;
    private Date dataOd = null;
    private Date dataDo = null;
    /**
     * Created eagerly so the handler can set the result count on it without a null check; Stripes
     * can still bind paging parameters into it through the getter.
     */
    private Stronicowanie stronicowanie = new Stronicowanie();
    private List<Pracownik> pracownicy;
    private List<PozycjaDziennika> pozycjeDziennika;
    /**
     * Computed once, when the bean is created, by converting today's LocalDate to a java.util.Date
     * through LocalDates.
     */
    private Date dzis = LocalDates.toDate(LocalDate.now());
    private Instytucja instytucja;
    private Pracownik pracownik;

    /**
     * Runs only for the dziennikZdarzen event and before binding and validation, so pracownicy is
     * filled for the paged page but stays null for dziennikZdarzenDruk.
     */
    @Before(on = "dziennikZdarzen", stages = LifecycleStage.BindingAndValidation)
    public void przygotujUprawnienia() {
        pracownicy = pracownikDAO.znajdzWszystko();
    }

    @DefaultHandler
    @RequiresPermissions({"pracownik:update,create"})
    public Resolution dziennikZdarzen() {
        // The total count is needed first because Stronicowanie works out the page bounds from it.
        long liczbaPozycjiDziennika = pozycjaDziennikaDAO.znajdzLiczbePozycjiDziennika(idPracownika, dataOd, dataDo);
        // Ints.checkedCast throws IllegalArgumentException if the count does not fit in an int,
        // rather than silently truncating it.
        stronicowanie.setLiczbaWynikow(Ints.checkedCast(liczbaPozycjiDziennika));        
        // Both bounds must be read after setLiczbaWynikow, since they depend on the count just set
        // together with any paging values bound from the request.
        int wynikiOd = stronicowanie.wynikiOd();
        int wynikiDo = stronicowanie.wynikiDo();
        pozycjeDziennika = pozycjaDziennikaDAO.znajdzPozycjeDziennika(idPracownika, dataOd, dataDo, wynikiOd, wynikiDo);
        // Without an employee filter no lookup is made, and the page gets a null pracownik.
        pracownik = idPracownika != null ? pracownikDAO.znajdzPoId(idPracownika) : null;
        return new ForwardResolution("/jsp/system/dziennikZdarzen.jsp");
    }

    @RequiresPermissions({"pracownik:update,create"})
    public Resolution dziennikZdarzenDruk() {
        // Asking for rows 0 to Integer.MAX_VALUE-1 returns every matching entry in one list, so
        // the printout is never split into pages.
        pozycjeDziennika = pozycjaDziennikaDAO.znajdzPozycjeDziennika(idPracownika, dataOd, dataDo, 0, Integer.MAX_VALUE-1);
        // Only the print view loads the Instytucja; for the paged view it stays null.
        instytucja = instytucjaDAO.get();
        pracownik = idPracownika != null ? pracownikDAO.znajdzPoId(idPracownika) : null;
        return new ForwardResolution("/jsp/system/dziennikZdarzenDruk.jsp");
    }

    /**
     * Returns the date fixed at construction rather than anything computed by the base class.
     */
    @Override
    public Date getDzis() {
        return dzis;
    }

    public void setDzis(Date dzis) {
        this.dzis = dzis;
    }

    public Integer getIdPracownika() {
        return idPracownika;
    }

    public void setIdPracownika(Integer idPracownika) {
        this.idPracownika = idPracownika;
    }

    public Date getDataOd() {
        return dataOd;
    }

    public void setDataOd(Date dataOd) {
        this.dataOd = dataOd;
    }

    public Date getDataDo() {
        return dataDo;
    }

    public void setDataDo(Date dataDo) {
        this.dataDo = dataDo;
    }

    public List<PozycjaDziennika> getPozycjeDziennika() {
        return pozycjeDziennika;
    }

    public void setPozycjeDziennika(List<PozycjaDziennika> pozycjeDziennika) {
        this.pozycjeDziennika = pozycjeDziennika;
    }

    public List<Pracownik> getPracownicy() {
        return pracownicy;
    }

    public void setPracownicy(List<Pracownik> pracownicy) {
        this.pracownicy = pracownicy;
    }

    public Instytucja getInstytucja() {
        return instytucja;
    }

    public void setInstytucja(Instytucja instytucja) {
        this.instytucja = instytucja;
    }

    public Pracownik getPracownik() {
        return pracownik;
    }

    public void setPracownik(Pracownik pracownik) {
        this.pracownik = pracownik;
    }

    public Stronicowanie getStronicowanie() {
        return stronicowanie;
    }

    public void setStronicowanie(Stronicowanie stronicowanie) {
        this.stronicowanie = stronicowanie;
    }

}
