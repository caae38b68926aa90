/*
 * Lists and searches persons, applicants by default, for authenticated users holding the
 * wnioskodawca:read permission, feeding either the main list JSP or the compact miniFind picker.
 * Several @After methods run once Stripes has bound and validated the request and fill in
 * defaults: current archive state, applicant type, surname sort, page 1, a date range of a century
 * either way, and the czyNrKartoteki flag from ParametrService for today. The four event handlers
 * then pass these fields to OsobaService. The page setup also writes the current page and page
 * total into the shared context from getCtx().
 */
package pl.ixranix.mieszkanie.action.wnioskodawca;

import static pl.ixranix.mieszkanie.dane.Constants.TypSortowania.SORT_BY_NAZWISKO;
import static pl.ixranix.mieszkanie.orm.model.Osoba.Archiwizacja.AKTUALNY;
import static pl.ixranix.mieszkanie.orm.model.Osoba.Typ.WNIOSKODAWCA;
import static pl.ixranix.mieszkanie.utils.LocalDates.from;
import static pl.ixranix.mieszkanie.utils.LocalDates.toDate;

import com.google.common.base.Strings;
import com.google.common.collect.Range;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.SimpleError;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.dane.Constants.TypSortowania;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Osoba.Archiwizacja;
import pl.ixranix.mieszkanie.orm.model.Osoba.Typ;
import pl.ixranix.mieszkanie.orm.service.ParametrService;
import pl.ixranix.mieszkanie.orm.service.osoba.OsobaService;

@Component
@Scope("prototype")
@RequiresAuthentication
public class ListaWnioskodawcowActionBean extends MainActionBean {

    @Autowired
    private OsobaService osobaService;
    @Autowired
    private ParametrService parametrService;
    /**
     * A non-empty nrDecyzji makes wyszukaj search by decision number and ignore osoba and the date
     * range.
     */
    private String nrDecyzji;
    private Date dataOd;
    private Date dataDo;
    private Archiwizacja archiwizacja;
    private Typ typ;
    /**
     * Closed range built from dataOd and dataDo by setUpZakres; that method leaves it unset when
     * the dates are inverted.
     */
    private Range<LocalDate> zakres;
    private boolean czyNrKartoteki;
    /**
     * Set to true only by miniFind and wyszukajMiniFind; the other handlers leave it false unless
     * the request binds it.
     */
    private boolean czyMiniFind;
    private Integer strona;
    private TypSortowania sort;
    private Osoba osoba;
    private List<Osoba> wnioskodawcy;

    @After(stages = LifecycleStage.BindingAndValidation)
    public void setUpArchiwizacja() {
        if (archiwizacja == null) {
            archiwizacja = AKTUALNY;
        }
    }

    @After(stages = LifecycleStage.BindingAndValidation)
    public void setUpTyp() {
        if (typ == null) {
            typ = WNIOSKODAWCA;
        }
    }

    @After(stages = LifecycleStage.BindingAndValidation)
    public void setUpZakres() {
        // Missing bounds become today minus or plus 100 years, so a search with only dataOd set
        // covers everything from that day up to a century ahead.
        if (dataOd == null) {
            dataOd = toDate(LocalDate.now().minusYears(100));
        }
        if (dataDo == null) {
            dataDo = toDate(LocalDate.now().plusYears(100));
        }
        // Inverted bounds, for example dataOd one day after dataDo, add a field error on dataOd
        // and skip building zakres; equal dates are accepted and give a one-day range.
        if (from(dataOd).isAfter(from(dataDo))) {
            getContext().getValidationErrors().add("dataOd",
                    new SimpleError("Data od nie może być późniejsza niż data do."));
            return;
        }
        zakres = Range.closed(from(dataOd), from(dataDo));
    }

    @After(stages = LifecycleStage.BindingAndValidation)
    public void setUpCzyNrKartoteki() {
        // Evaluated on every request, whatever the event, for today's date.
        czyNrKartoteki = parametrService.czyNumerKartoteki(LocalDate.now());
    }

    @After(stages = LifecycleStage.BindingAndValidation)
    public void setUpStrona() {
        // Page numbering starts at 1; strona is stored in the context as a long, and the page
        // total is computed for the current archiwizacja value.
        if (strona == null) {
            strona = 1;
        }
        getCtx().setAktualnaStrona(strona.longValue());
        getCtx().setIloscStron(osobaService.liczbaStronWnioskodawcow(archiwizacja));
    }

    @After(stages = LifecycleStage.BindingAndValidation)
    public void setUpSort() {
        if (sort == null) {
            sort = SORT_BY_NAZWISKO;
        }
    }

    @HandlesEvent("lista")
    @RequiresPermissions("wnioskodawca:read")
    public Resolution lista() {
        // Pages through people by strona, sort, archiwizacja and typ, all defaulted above when
        // absent.
        wnioskodawcy = osobaService.wnioskodawcyDoMenu(strona, sort, archiwizacja, typ);
        return new ForwardResolution("/jsp/wnioskodawca/wnioskodawcy.jsp");
    }

    @HandlesEvent("wyszukaj")
    @RequiresPermissions("wnioskodawca:read")
    public Resolution wyszukaj() {
        // Strings.isNullOrEmpty treats a null or empty decision number as absent; a value made
        // only of spaces still counts as given.
        if (!Strings.isNullOrEmpty(nrDecyzji)) {
            wnioskodawcy = osobaService.findByDecyzjaWyszukiwanie(nrDecyzji);
        } else {
            wnioskodawcy = osobaService.findWyszukiwanie(osoba, zakres);
        }
        return new ForwardResolution("/jsp/wnioskodawca/wnioskodawcy.jsp");
    }

    @HandlesEvent("miniFind")
    @RequiresPermissions("wnioskodawca:read")
    public Resolution miniFind() {
        czyMiniFind = true;
        // The picker's initial list is paged by strona only, ignoring sort, archiwizacja and typ.
        wnioskodawcy = osobaService.osobyDoMiniFinda(strona);
        return new ForwardResolution("/jsp/wnioskodawca/miniFind.jsp");
    }

    @HandlesEvent("wyszukajMiniFind")
    @RequiresPermissions("wnioskodawca:read")
    public Resolution wyszukajMiniFind() {
        czyMiniFind = true;
        // Same criteria as the wyszukaj fallback, but with no decision-number branch and rendered
        // in the picker view.
        wnioskodawcy = osobaService.findWyszukiwanie(osoba, zakres);
        return new ForwardResolution("/jsp/wnioskodawca/miniFind.jsp");
    }


    public boolean isCzyNrKartoteki() {
        return czyNrKartoteki;
    }

    public void setCzyNrKartoteki(boolean czyNrKartoteki) {
        this.czyNrKartoteki = czyNrKartoteki;
    }

    public Integer getStrona() {
        return strona;
    }

    public void setStrona(Integer strona) {
        this.strona = strona;
    }

    public TypSortowania getSort() {
        return sort;
    }

    public void setSort(TypSortowania sort) {
        this.sort = sort;
    }

    public Osoba getOsoba() {
        return osoba;
    }

    public void setOsoba(Osoba osoba) {
        this.osoba = osoba;
    }

    public List<Osoba> getWnioskodawcy() {
        return wnioskodawcy;
    }

    public void setWnioskodawcy(List<Osoba> wnioskodawcy) {
        this.wnioskodawcy = wnioskodawcy;
    }

    public String getNrDecyzji() {
        return nrDecyzji;
    }

    public void setNrDecyzji(String nrDecyzji) {
        this.nrDecyzji = nrDecyzji;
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

    public Range<LocalDate> getZakres() {
        return zakres;
    }

    public void setZakres(Range<LocalDate> zakres) {
        this.zakres = zakres;
    }

    public boolean isCzyMiniFind() {
        return czyMiniFind;
    }

    public void setCzyMiniFind(boolean czyMiniFind) {
        this.czyMiniFind = czyMiniFind;
    }


    public Archiwizacja getArchiwizacja() {
        return archiwizacja;
    }

    public void setArchiwizacja(Archiwizacja archiwizacja) {
        this.archiwizacja = archiwizacja;
    }

    public Typ getTyp() {
        return typ;
    }

    public void setTyp(Typ typ) {
        this.typ = typ;
    }
}
