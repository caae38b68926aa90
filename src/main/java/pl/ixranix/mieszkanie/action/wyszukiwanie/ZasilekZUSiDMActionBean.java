/*
 * Finds people receiving both a ZUS benefit and DM in the calendar month of a chosen date, shows
 * them as a list and renders printouts. formularz seeds the date with today, and data is required
 * on the wynik and drukuj events. wynik and drukuj both query the service for data's month. drukuj
 * prints every person found, while drukujZaznaczone prints only the persons bound from the request
 * as zaznaczoneOsoby. Both print paths sort by surname then first name and split the list into
 * pages, which the JSP reads from the request attribute strony.
 */
package pl.ixranix.mieszkanie.action.wyszukiwanie;

import com.google.common.base.MoreObjects;
import com.google.common.collect.Lists;

import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidationErrors;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.service.sprawozdania.swiadczenieZus.SwiadczenieZUSService;

@Component
@Scope("prototype")
public class ZasilekZUSiDMActionBean extends MainActionBean {

    @Autowired
    private SwiadczenieZUSService swiadczenieZUSService;
    @Validate(on = {"wynik", "drukuj"}, required = true)
    private LocalDate data;
    private List<Osoba> osoby;
    private List<Osoba> zaznaczoneOsoby;
    private Integer liczbaWynikowNaStronie;

    public Resolution formularz() {
        data = LocalDate.now();
        return new ForwardResolution("/jsp/wyszukiwanie/zasilekZUSiDM/formularz.jsp");
    }

    public Resolution wynik() {
        // The range runs from the first to the last day of data's month, so any day in the month
        // gives the same query. In a leap-year February the range covers the 1st through the 29th.
        osoby = swiadczenieZUSService.osobyPobierajaceZasilekZUSOrazDM(data.with(TemporalAdjusters.firstDayOfMonth()), data.with(TemporalAdjusters.lastDayOfMonth()));
        return new ForwardResolution("/jsp/wyszukiwanie/zasilekZUSiDM/lista.jsp");
    }

    public Resolution drukuj() {
        zaznaczoneOsoby=swiadczenieZUSService.osobyPobierajaceZasilekZUSOrazDM(data.with(TemporalAdjusters.firstDayOfMonth()), data.with(TemporalAdjusters.lastDayOfMonth()));
        // Sorting happens before partitioning so the pages follow each other alphabetically;
        // people with the same surname are ordered by first name.
        Collections.sort(zaznaczoneOsoby,Comparator.comparing(Osoba::getNazwisko).thenComparing(Osoba::getImie));
        // Page size is liczbaWynikowNaStronie, or 20 when it is not bound. Lists.partition makes
        // consecutive sublists, so 45 people give pages of 20, 20 and 5.
        List<List<Osoba>> strony = Lists.partition(zaznaczoneOsoby, MoreObjects.firstNonNull(liczbaWynikowNaStronie,20));
        getContext().getRequest().setAttribute("strony", strony);
        return new ForwardResolution("/jsp/wyszukiwanie/zasilekZUSiDM/wydruk.jsp");
    }

    @ValidationMethod(on = "drukujZaznaczone")
    public void walidujZaznaczenie(ValidationErrors errors) {
        // Only a null list is rejected, which is the field's state when binding supplied no
        // persons; this check keeps drukujZaznaczone from sorting null.
        if (zaznaczoneOsoby == null) {
            errors.addGlobalError(new SimpleError("Zaznacz co najmniej jedną osobę."));
        }
    }

    public Resolution drukujZaznaczone() {
        // Works on the list as bound from the request, with no new query, and then pages it the
        // same way drukuj does.
        Collections.sort(zaznaczoneOsoby,Comparator.comparing(Osoba::getNazwisko).thenComparing(Osoba::getImie));
        List<List<Osoba>> strony = Lists.partition(zaznaczoneOsoby, MoreObjects.firstNonNull(liczbaWynikowNaStronie,20));
        getContext().getRequest().setAttribute("strony", strony);
        return new ForwardResolution("/jsp/wyszukiwanie/zasilekZUSiDM/wydruk.jsp");
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public List<Osoba> getOsoby() {
        return osoby;
    }

    public void setOsoby(List<Osoba> osoby) {
        this.osoby = osoby;
    }

    public List<Osoba> getZaznaczoneOsoby() {
        return zaznaczoneOsoby;
    }

    public void setZaznaczoneOsoby(List<Osoba> zaznaczoneOsoby) {
        this.zaznaczoneOsoby = zaznaczoneOsoby;
    }

    public Integer getLiczbaWynikowNaStronie() {
        return liczbaWynikowNaStronie;
    }

    public void setLiczbaWynikowNaStronie(Integer liczbaWynikowNaStronie) {
        this.liczbaWynikowNaStronie = liczbaWynikowNaStronie;
    }
}
