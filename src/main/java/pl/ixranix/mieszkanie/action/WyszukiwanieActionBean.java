/*
 * Search and listing screens for housing and energy decisions and for energy applications. Stripes
 * routes each request to a handler by its @HandlesEvent name, not by the method name. Shiro checks
 * the stated permission first. The handler then fills a result field from a DAO and forwards to a
 * JSP, which reads the result through the getters. Request parameters are bound into the date,
 * set, number and decision fields before the handler runs. The energy-application review list is
 * paged at 21 rows, and the current page and page count are stored in the context for the view.
 */
package pl.ixranix.mieszkanie.action;

import java.util.Date;
import java.util.List;
import java.util.Set;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.Validate;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaEnergetycznaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekEnergetycznyDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;

public class WyszukiwanieActionBean extends MainActionBean {

    @Autowired
    WniosekEnergetycznyDAO wniosekEnergetycznyDAO;

    @Autowired
    DecyzjaDAO decyzjaDAO;

    @Autowired
    DecyzjaEnergetycznaDAO decyzjaEnergetycznaDAO;

    /**
     * Page number requested by the user; null means the first page.
     */
    private Long strona;
    
    private List<WniosekEnergetyczny> wnioskiEnergetyczne;

    /**
     * Unlike the string dates in the applicant bean, these are bound as Date, so Stripes converts
     * them and reports a conversion error for an unparsable value.
     */
    private Date dataOd;
    private Date dataDo;
    
    private Decyzja decyzja;
    private DecyzjaEnergetyczna decyzjaEnergetyczna;
    private List<DecyzjaEnergetyczna> decyzjeEnergetyczne;
    private List<Decyzja> decyzje;
    /**
     * The three sets are required only for the findDecyzje event: Stripes stops that event with a
     * validation error before findDecyzje runs if any of them is missing. For other events they
     * may be null.
     */
    @Validate(required=true, on="findDecyzje")
    private Set<Integer> rodzDecyzji;
    @Validate(required=true, on="findDecyzje")
    private Set<Integer> sposWyplat;
    @Validate(required=true, on="findDecyzje")
    private Set<Integer> sposWyplatZarz;
    /**
     * Required only for the number search event, so showDecyzjeDe never runs with numer absent.
     */
    @Validate(required=true, on="wyszukajDecyzjeEnWgNumeruRs")
    private String numer;
    
    

    
    /**
     * Plain navigation handlers: they only forward to a view and load no data.
     */
    @HandlesEvent("wyszukaj")
    @RequiresPermissions("decyzja:read")
    public Resolution wyszukaj() {
        return new ForwardResolution("/jsp/wyszukiwanie/main.jsp");
    }
    
    /**
     * Wyszukaj decyzje.
     */
    @HandlesEvent("wyszukajDecyzje")
    @RequiresPermissions("decyzja:read")
    public Resolution wyszukajDecyzje() {
        return new ForwardResolution("/jsp/wyszukiwanie/decyzja.jsp");
    }
    
    /**
     * Wyszukaj wnioski.
     */
    @HandlesEvent("wyszukajWnioski")
    @RequiresPermissions("wniosek:read")
    public Resolution wyszukajWnioski() {
        return new ForwardResolution("/jsp/wyszukiwanie/wniosek.jsp");
    }
    
    @HandlesEvent("showWnioskiDEDoRozpatrzenia")
    @RequiresPermissions("wniosek:update")
    public Resolution showWnioskiDEDoRozpatrzenia() {
        // Defaults to page 1 when no page was sent; the value given is used without further range
        // checks.
        Long strona = getStrona();
        long stronaLiczba = 1L;
        if(strona!=null) {
            stronaLiczba = strona.longValue();
        }
        // Rows to skip before the requested page: page 1 skips 0, page 3 skips 21*3-21 = 42 and so
        // shows rows 43 to 63.
        int skip = (int)(21*stronaLiczba-21);
        getCtx().setAktualnaStrona(stronaLiczba);
        // Page count = ceil(count/21), at least 1. So 0 rows give 1 page, 21 give 1, and 22 give 2.
        getCtx().setIloscStron(Math.max(1L, (long)Math.ceil(wniosekEnergetycznyDAO.countWnioskiDoRozpatrzenia(dataOd, dataDo)/21.0)));
        // Fetches at most 21 rows after the skip, with the same date bounds used for the count, so
        // the page count and the page contents agree.
        wnioskiEnergetyczne = wniosekEnergetycznyDAO.wnioskiDoRozpatrzenia(dataOd, dataDo, 21, skip);
        return new ForwardResolution("/jsp/wyszukiwanie/results/wnioskiDEDoRozpatrzenia.jsp");        
    }

    //decyzje mieszkaniowe
    @HandlesEvent("showFindDecyzje")
    @RequiresPermissions("decyzja:read")
    public Resolution showFindDecyzje() {
        // Calls the inherited loadSposobyWyplat before forwarding. The other overview handlers
        // (pending and all, housing and energy) also call it, but the number searches and
        // findDecyzje do not.
        super.loadSposobyWyplat();
        return new ForwardResolution("/jsp/wyszukiwanie/decyzje/mieszkaniowe/findDecyzje.jsp");
    }

    @HandlesEvent("showDecyzjeOczekujace")
    @RequiresPermissions("decyzja:read")
    public Resolution showDecyzjeOczekujace() {
        super.loadSposobyWyplat();
        setDecyzje(decyzjaDAO.findOczekujace());
        return new ForwardResolution("/jsp/wyszukiwanie/decyzje/mieszkaniowe/decyzjeOczekujace.jsp");
    }

    @HandlesEvent("showDecyzjeWszystkie")
    @RequiresPermissions("decyzja:read")
    public Resolution showDecyzjeWszystkie() {
        super.loadSposobyWyplat();
        setDecyzje(decyzjaDAO.findAll());
        return new ForwardResolution("/jsp/decyzja/decyzjeWszystkie.jsp");
    }

    /**
     * Wyszukaj decyzje wg. parametrow.
     */
    @HandlesEvent("findDecyzje")
    @RequiresPermissions("decyzja:read")
    public Resolution findDecyzje() {
        // Passes all filters straight to the DAO; the dates may be null here because only the
        // three sets are validated as required.
        setDecyzje(decyzjaDAO.findDecyzjeWgParametrow(dataOd, dataDo, rodzDecyzji, sposWyplat, sposWyplatZarz));
        return new ForwardResolution("/jsp/wyszukiwanie/decyzje/mieszkaniowe/findResult.jsp");
    }

    @HandlesEvent("wyszukajDecyzjeMieszkaniowe")
    @RequiresPermissions("decyzja:read")
    public Resolution wyszukajDecyzjeMieszkaniowe() {
        // A null decyzja means no decyzja.* parameter was bound, which is taken as a first visit
        // and shows the empty search form.
        if (decyzja == null) {
            return new ForwardResolution("/jsp/wyszukiwanie/decyzje/mieszkaniowe/wyszukajDecyzje.jsp");
        } else {
            List<Decyzja> lista = decyzjaDAO.findByNumer(decyzja.getNumer());
            // Treats both a null and an empty DAO result as "not found". In that case a global
            // validation error is added and the same JSP is shown, so all three branches end on
            // that form.
            if (lista != null && lista.size() > 0) {
                setDecyzje(lista);
                return new ForwardResolution("/jsp/wyszukiwanie/decyzje/mieszkaniowe/wyszukajDecyzje.jsp");
            } else {
                getCtx().getValidationErrors().addGlobalError(new SimpleError("Brak takiej decyzji.", new Object[0]));
                return new ForwardResolution("/jsp/wyszukiwanie/decyzje/mieszkaniowe/wyszukajDecyzje.jsp");
            }
        }
    }

    //decyzje energetyczne
    @HandlesEvent("showDecyzjeOczekujaceDE")
    @RequiresPermissions("decyzja:read")
    public Resolution showDecyzjeOczekujaceDE() {
        super.loadSposobyWyplat();
        // Assigns the field directly instead of through the setter; the view reads it through
        // getDecyzjeEnergetyczne either way.
        decyzjeEnergetyczne = decyzjaEnergetycznaDAO.findOczekujace();
        return new ForwardResolution("/jsp/wyszukiwanie/decyzje/energetyczne/decyzjeOczekujace.jsp");
    }

    @HandlesEvent("showDecyzjeWszystkieDE")
    @RequiresPermissions("decyzja:read")
    public Resolution showDecyzjeWszystkieDE() {
        super.loadSposobyWyplat();
        setDecyzjeEnergetyczne(decyzjaEnergetycznaDAO.findAll());
        return new ForwardResolution("/jsp/wyszukiwanie/decyzje/energetyczne/decyzjeWszystkie.jsp");
    }

    /**
     * The event name differs from the method name; Stripes dispatches by the annotation, so
     * renaming the method does not change the URL.
     */
    @HandlesEvent("wyszukajDecyzjeEnWgNumeru")
    @RequiresPermissions("decyzja:read")
    public Resolution formDecyzjeDe() {
        return new ForwardResolution("/jsp/wyszukiwanie/decyzje/energetyczne/findWgNumeru.jsp");
    }

    @HandlesEvent("wyszukajDecyzjeEnWgNumeruRs")
    @RequiresPermissions("decyzja:read")
    public Resolution showDecyzjeDe() {
        // The result reuses the "all energy decisions" JSP, which renders whatever list is in
        // decyzjeEnergetyczne.
        decyzjeEnergetyczne=decyzjaEnergetycznaDAO.findByNumerWyszukiwanie(numer);
        return new ForwardResolution("/jsp/wyszukiwanie/decyzje/energetyczne/decyzjeWszystkie.jsp");
    }


    //GETTERY I SETTERY

    public Long getStrona() {
        return strona;
    }

    public void setStrona(Long strona) {
        this.strona = strona;
    }

    public List<WniosekEnergetyczny> getWnioskiEnergetyczne() {
        return wnioskiEnergetyczne;
    }

    public void setWnioskiEnergetyczne(List<WniosekEnergetyczny> wnioskiEnergetyczne) {
        this.wnioskiEnergetyczne = wnioskiEnergetyczne;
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

    public Decyzja getDecyzja() {
        return decyzja;
    }

    public void setDecyzja(Decyzja decyzja) {
        this.decyzja = decyzja;
    }

    public List<Decyzja> getDecyzje() {
        return decyzje;
    }

    public void setDecyzje(List<Decyzja> decyzje) {
        this.decyzje = decyzje;
    }

    public DecyzjaEnergetyczna getDecyzjaEnergetyczna() {
        return decyzjaEnergetyczna;
    }

    public void setDecyzjaEnergetyczna(DecyzjaEnergetyczna decyzjaEnergetyczna) {
        this.decyzjaEnergetyczna = decyzjaEnergetyczna;
    }

    public List<DecyzjaEnergetyczna> getDecyzjeEnergetyczne() {
        return decyzjeEnergetyczne;
    }

    public void setDecyzjeEnergetyczne(List<DecyzjaEnergetyczna> decyzjeEnergetyczne) {
        this.decyzjeEnergetyczne = decyzjeEnergetyczne;
    }

    public Set<Integer> getRodzDecyzji() {
        return rodzDecyzji;
    }

    public void setRodzDecyzji(Set<Integer> rodzDecyzji) {
        this.rodzDecyzji = rodzDecyzji;
    }

    public Set<Integer> getSposWyplat() {
        return sposWyplat;
    }

    public void setSposWyplat(Set<Integer> sposWyplat) {
        this.sposWyplat = sposWyplat;
    }

    public Set<Integer> getSposWyplatZarz() {
        return sposWyplatZarz;
    }

    public void setSposWyplatZarz(Set<Integer> sposWyplatZarz) {
        this.sposWyplatZarz = sposWyplatZarz;
    }

    public String getNumer() {
        return numer;
    }

    public void setNumer(String numer) {
        this.numer = numer;
    }

    
}
