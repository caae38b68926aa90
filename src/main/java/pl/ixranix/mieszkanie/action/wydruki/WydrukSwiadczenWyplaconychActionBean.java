/*
 * Prints the payments (PozycjaListy) made to one Osoba, either as a list with totals per status or
 * as text rendered from a SzablonPisma. The plain handlers query the DAO for the person's payments
 * in the date range and sort them. The "Wybrane" handlers skip that query and work on the
 * pozycjeListy bound from the request. okres() turns the optional dataOd and dataDo into a closed
 * range. podsumowanie() and wydruk() turn pozycjeListy into the totals and the rendered text for
 * the JSP.
 */
package pl.ixranix.mieszkanie.action.wydruki;

import com.google.common.collect.Range;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.PozycjaListyDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;
import pl.ixranix.mieszkanie.orm.service.WydrukService;

/**
 * Akcja generowania wydruków wypłaconych świadczeń
 */
@RequiresAuthentication
public class WydrukSwiadczenWyplaconychActionBean extends MainActionBean {

    @Autowired
    private PozycjaListyDAO pozycjaListyDAO;

    @Autowired
    private WydrukService wydrukService;

    private Date dzis;
    private LocalDate dataOd;
    private LocalDate dataDo;
    private Osoba osoba;
    private SzablonPisma szablonPisma;
    private String wydruk;
    private List<PozycjaListy> pozycjeListy;
    private Map<Integer, BigDecimal> podsumowanie;

    /**
     * Runs after binding, so dzis is always the current time, even if the request bound a value
     * through setDzis.
     */
    @After(stages = LifecycleStage.BindingAndValidation)
    public void setUp() {
        dzis = new Date();
    }

    @RequiresPermissions({"listaWydruk:read,create,update"})
    public Resolution drukujListeWyplat() {

        // The positions must be loaded first, because the totals are computed from them.
        pozycjeListy();
        podsumowanie();

        return new ForwardResolution("/jsp/wydruki/dlaWnioskodawcow/listaWyplatDruk.jsp");
    }

    @RequiresPermissions({"listaWydruk:read,create,update"})
    public Resolution drukujListeWyplatWybrane() {

        // Precondition: pozycjeListy must have been bound from the request, otherwise the stream
        // in podsumowanie() fails on null.
        podsumowanie();

        return new ForwardResolution("/jsp/wydruki/dlaWnioskodawcow/listaWyplatDruk.jsp");
    }

    @RequiresPermissions({"listaWydruk:read,create,update"})
    public Resolution drukujListeWyplatNaPodstawieSzablonu() {

        pozycjeListy();
        wydruk();

        return new ForwardResolution("/jsp/wydruki/dlaWnioskodawcow/listaWyplatDrukSzablon.jsp");
    }

    @RequiresPermissions({"listaWydruk:read,create,update"})
    public Resolution drukujListeWyplatWybraneNaPodstawieSzablonu() {

        // Renders the pozycjeListy bound from the request; no DAO query is made.
        wydruk();

        return new ForwardResolution("/jsp/wydruki/dlaWnioskodawcow/listaWyplatDrukSzablon.jsp");
    }

    private void pozycjeListy() {

        // The positions are sorted by their natural order after the DAO returns them, so both
        // print forms list them in that order.
        pozycjeListy = pozycjaListyDAO.wszystkiePozycjeListyWnioskodawcyWOkresie(osoba, okres());
        Collections.sort(pozycjeListy);
    }

    private void wydruk() {

        // The whole printout comes back as one String, which the JSP shows.
        wydruk = wydrukService.generujWydrukSwiadczen(pozycjeListy, szablonPisma);
    }

    /**
     * A missing end is replaced by a point 100 years before or after today. With only dataDo
     * given, for example, the range runs from today minus 100 years to dataDo. Range.closed throws
     * IllegalArgumentException when dataOd is after dataDo.
     */
    private Range<LocalDate> okres() {

        LocalDate now = LocalDate.now();
        if (dataOd == null && dataDo == null) {
            return Range.closed(now.minusYears(100L), now.plusYears(100L));
        }
        if (dataOd == null && dataDo != null) {
            return Range.closed(now.minusYears(100L), dataDo);
        }
        if (dataOd != null && dataDo == null) {
            return Range.closed(dataOd, now.plusYears(100L));
        }
        return Range.closed(dataOd, dataDo);
    }

    private void podsumowanie() {

        // Sums kwota per status. Each amount goes through doubleValue and BigDecimal.valueOf,
        // which uses the double's shortest decimal form, so 0.1 stays 0.1. An empty list gives an
        // empty map, and a null status is rejected by groupingBy.
        podsumowanie = pozycjeListy.stream()
                .collect(Collectors.groupingBy(PozycjaListy::getStatus, Collectors.reducing(BigDecimal.ZERO,
                                p -> BigDecimal.valueOf(p.getKwota().doubleValue()), BigDecimal::add)));
    }

    /**
     * Returns the time set in setUp rather than the value from the superclass.
     */
    @Override
    public Date getDzis() {

        return dzis;
    }

    public void setDzis(Date dzis) {

        this.dzis = dzis;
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

    public String getWydruk() {

        return wydruk;
    }

    public void setWydruk(String wydruk) {

        this.wydruk = wydruk;
    }

    public List<PozycjaListy> getPozycjeListy() {

        return pozycjeListy;
    }

    public void setPozycjeListy(List<PozycjaListy> pozycjeListy) {

        this.pozycjeListy = pozycjeListy;
    }

    public Map<Integer, BigDecimal> getPodsumowanie() {

        return podsumowanie;
    }

    public void setPodsumowanie(Map<Integer, BigDecimal> podsumowanie) {

        this.podsumowanie = podsumowanie;
    }
}
