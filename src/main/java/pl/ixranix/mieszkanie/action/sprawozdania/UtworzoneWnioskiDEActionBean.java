/*
 * Searches energy-allowance applications by household size and date span and shows them in a paged
 * result view. For the "wynik" event, four @Before hooks in the CustomValidation stage fill each
 * empty bound with a wide default. Then waliduj checks that each pair is in order, and only after
 * that does wynik build closed Guava ranges and query the DAO. The bean is a Spring prototype, so
 * each request gets its own field state. formularz and wynik carry no @HandlesEvent, so Stripes
 * maps them to events by method name.
 */
package pl.ixranix.mieszkanie.action.sprawozdania;

import com.google.common.collect.Range;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import net.sourceforge.stripes.action.Before;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekEnergetycznyDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.orm.service.ParametrService;
import pl.ixranix.mieszkanie.utils.LocalDates;
import pl.ixranix.mieszkanie.utils.NumberUtils;

/**
 * ActionBean do obsługi ekranu wyszukiwania wniosków o wypłatę dodatku energetycznego
 */
@Component
@Scope("prototype")
@RequiresAuthentication
public class UtworzoneWnioskiDEActionBean extends MainActionBean {

    @Autowired
    private WniosekEnergetycznyDAO wniosekEnergetycznyDAO;
    @Autowired
    private ParametrService parametrService;
    private Integer liczbaWierszyNaStrone;
    private Integer wielkoscGospodarstwaOd;
    private Integer wielkoscGospodarstwaDo;
    private Date zakresDatOd;
    private Date zakresDatDo;
    private List<WniosekEnergetyczny> wnioski;

    @Before(stages = LifecycleStage.CustomValidation, on = "wynik")
    public void setUpWielkoscGospodarstwaOd() {
        // An empty lower size bound becomes the smallest int, leaving the filter with no lower
        // limit. This must happen before waliduj, which unboxes the field when comparing.
        if (wielkoscGospodarstwaOd == null) {
            wielkoscGospodarstwaOd = Integer.MIN_VALUE;
        }
    }

    @Before(stages = LifecycleStage.CustomValidation, on = "wynik")
    public void setUpWielkoscGospodarstwaDo() {
        // An empty upper bound becomes the largest int; with only a lower bound of 3 given, the
        // range is [3, Integer.MAX_VALUE].
        if (wielkoscGospodarstwaDo == null) {
            wielkoscGospodarstwaDo = Integer.MAX_VALUE;
        }
    }

    @Before(stages = LifecycleStage.CustomValidation, on = "wynik")
    public void setUpZakresDatOd() {
        // An empty start date falls back to a hundred years before today, which leaves the date
        // filter open in practice.
        if (zakresDatOd == null) {
            zakresDatOd = LocalDates.toDate(LocalDate.now().minusYears(100));
        }
    }

    @Before(stages = LifecycleStage.CustomValidation, on = "wynik")
    public void setUpZakresDatDo() {
        // An empty end date falls back to a hundred years after today, mirroring the start
        // default.
        if (zakresDatDo == null) {
            zakresDatDo = LocalDates.toDate(LocalDate.now().plusYears(100));
        }
    }

    public Resolution formularz() {
        return new ForwardResolution("/jsp/sprawozdanie/wyszukiwanieWnioskiEnergetyczne/formularz.jsp");
    }

    /**
     * This runs after the defaults above, so both pairs are non-null here. It guards wynik,
     * because Range.closed throws when the lower bound exceeds the upper one. Bounds 5 and 3 give
     * an error on wielkoscGospodarstwaDo, while 3 and 3 pass.
     */
    @ValidationMethod(on = "wynik")
    public void waliduj() {
        if (wielkoscGospodarstwaDo < wielkoscGospodarstwaOd) {
            getCtx().getValidationErrors().add("wielkoscGospodarstwaDo",
                    new SimpleError("Koniec zakresu musi być większy lub równy początkowi zakresu."));
        }
        if (zakresDatDo.before(zakresDatOd)) {
            getCtx().getValidationErrors().add("zakresDatDo",
                    new SimpleError("Data końca zakresu nie może być mniejsza od daty początku zakresu."));
        }
    }

    public Resolution wynik() {

        // Rows per page come from the print parameter valid at the current moment.
        liczbaWierszyNaStrone = parametrService.liczbaStronWydrukuNaTeraz();
        Range<Integer> wielkoscGospodarstwa = Range.closed(wielkoscGospodarstwaOd, wielkoscGospodarstwaDo);
        // Both dates are converted to LocalDate before the range is built, and both ends are
        // inclusive.
        Range<LocalDate> zakresDat = Range.closed(LocalDates.from(zakresDatOd), LocalDates.from(zakresDatDo));

        wnioski = wniosekEnergetycznyDAO.wnioskiWgWlasciwosci(wielkoscGospodarstwa, zakresDat);

        // pages is derived from the result count and the rows-per-page value read above.
        pages = NumberUtils.liczbaStron(wnioski.size(), liczbaWierszyNaStrone);
        return new ForwardResolution("/jsp/sprawozdanie/wyszukiwanieWnioskiEnergetyczne/wynik.jsp");
    }

    public Integer getWielkoscGospodarstwaOd() {
        return wielkoscGospodarstwaOd;
    }

    public void setWielkoscGospodarstwaOd(Integer wielkoscGospodarstwaOd) {
        this.wielkoscGospodarstwaOd = wielkoscGospodarstwaOd;
    }

    public Integer getWielkoscGospodarstwaDo() {
        return wielkoscGospodarstwaDo;
    }

    public void setWielkoscGospodarstwaDo(Integer wielkoscGospodarstwaDo) {
        this.wielkoscGospodarstwaDo = wielkoscGospodarstwaDo;
    }

    public Date getZakresDatOd() {
        return zakresDatOd;
    }

    public void setZakresDatOd(Date zakresDatOd) {
        this.zakresDatOd = zakresDatOd;
    }

    public Date getZakresDatDo() {
        return zakresDatDo;
    }

    public void setZakresDatDo(Date zakresDatDo) {
        this.zakresDatDo = zakresDatDo;
    }

    public List<WniosekEnergetyczny> getWnioski() {
        return wnioski;
    }

    public void setWnioski(List<WniosekEnergetyczny> wnioski) {
        this.wnioski = wnioski;
    }
}
