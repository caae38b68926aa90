/*
 * Shows the payments made to one person within an optional date window, with amount totals per
 * payment status. Stripes binds osoba and the dates, and setUp loads the templates of kind
 * zaswiadczenie_o_korzystaniu_z_pomocy. swiadczenia then fetches and sorts the list items, sums
 * them by status and forwards to the payments page. pozycjeListy must run before podsumowanie,
 * because podsumowanie reads the list it fills.
 */
package pl.ixranix.mieszkanie.action.harmonogramy;

import com.google.common.collect.Range;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.PozycjaListyDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;
import pl.ixranix.mieszkanie.orm.service.szablony.SzablonyPismService;

@RequiresAuthentication
public class ListaWyplaconychSwiadczenActionBean extends MainActionBean {

    @Autowired
    private PozycjaListyDAO pozycjaListyDAO;

    @Autowired
    private SzablonyPismService szablonyPismService;

    private LocalDate dataOd;

    private LocalDate dataDo;

    private Osoba osoba;

    private SzablonPisma szablonPisma;

    private List<PozycjaListy> pozycjeListy;

    private List<SzablonPisma> szablonyPism;

    /**
     * Maps each status to the sum of the amounts of the items with that status. The map is empty
     * when no items match.
     */
    private Map<Integer, BigDecimal> podsumowanie;

    /**
     * Runs after binding and validation and before the event handler, so the template list is
     * ready for the view.
     */
    @After(stages = LifecycleStage.BindingAndValidation)
    public void setUp() {
        szablonyPism = szablonyPismService.znajdzZaRodzajem(SzablonPisma.RodzajPisma.zaswiadczenie_o_korzystaniu_z_pomocy);
    }

    @HandlesEvent("swiadczenia")
    public Resolution swiadczenia() {
        pozycjeListy();
        podsumowanie();
        return new ForwardResolution("/jsp/wnioskodawca/listaWyplat.jsp");
    }

    private void pozycjeListy() {
        // Reversed dates give an empty list without querying. This also keeps okres from building
        // a closed range whose lower bound is above its upper bound, which Range.closed rejects
        // with an exception.
        if (dataOd != null && dataDo != null && dataOd.isAfter(dataDo)) {
            pozycjeListy = new ArrayList<>();
            return;
        }
        pozycjeListy = pozycjaListyDAO.wszystkiePozycjeListyWnioskodawcyWOkresie(osoba, okres());
        // Sorts in place by PozycjaListy's natural ordering, so the list returned by the DAO must
        // be modifiable.
        Collections.sort(pozycjeListy);
    }

    private void podsumowanie() {
        // Example: items (status 1, 10.50), (status 1, 4.25) and (status 2, 3.00) give {1=14.75,
        // 2=3.0}. Each amount goes through doubleValue and BigDecimal.valueOf, so the sums take
        // the double's decimal form, not the original scale.
        podsumowanie = pozycjeListy.stream().collect(Collectors.groupingBy(PozycjaListy::getStatus,
                Collectors.reducing(BigDecimal.ZERO, p -> BigDecimal.valueOf(p.getKwota().doubleValue()), BigDecimal::add)));
    }

    // A missing date leaves that end of the range open (100 years from today).
    private Range<LocalDate> okres() {
        // Example: with dataOd unset and dataDo set, the range runs from today minus 100 years up
        // to dataDo, with both ends included.
        LocalDate now = LocalDate.now();
        if (dataOd == null && dataDo == null) {
            return Range.closed(now.minusYears(100), now.plusYears(100));
        } else if(dataOd == null && dataDo != null) {
            return Range.closed(now.minusYears(100), dataDo);
        } else if(dataOd != null && dataDo == null) {
            return Range.closed(dataOd, now.plusYears(100));
        } else {
            return Range.closed(dataOd, dataDo);
        }
    }

    public LocalDate getDataOd() {
        return dataOd;
    }

    public void setDataOd(LocalDate dataOd) {
        this.dataOd = dataOd;
    }

    public LocalDate getDataDo() {
        return dataDo;
    }

    public void setDataDo(LocalDate dataDo) {
        this.dataDo = dataDo;
    }

    public Osoba getOsoba() {
        return osoba;
    }

    public void setOsoba(Osoba osoba) {
        this.osoba = osoba;
    }

    public SzablonPisma getSzablonPisma() {
        return szablonPisma;
    }

    public void setSzablonPisma(SzablonPisma szablonPisma) {
        this.szablonPisma = szablonPisma;
    }

    public List<PozycjaListy> getPozycjeListy() {
        return pozycjeListy;
    }

    public void setPozycjeListy(List<PozycjaListy> pozycjeListy) {
        this.pozycjeListy = pozycjeListy;
    }

    public List<SzablonPisma> getSzablonyPism() {
        return szablonyPism;
    }

    public void setSzablonyPism(List<SzablonPisma> szablonyPism) {
        this.szablonyPism = szablonyPism;
    }

    public Map<Integer, BigDecimal> getPodsumowanie() {
        return podsumowanie;
    }

    public void setPodsumowanie(Map<Integer, BigDecimal> podsumowanie) {
        this.podsumowanie = podsumowanie;
    }
}
