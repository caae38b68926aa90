/*
 * Backs the statistical report screens: the formularz event hands out an empty RaportStatystyczny
 * and shows the input form, while the wynik and wydruk events show the result and print views. For
 * those two events Stripes binds the submitted raportStat fields and checks that the three
 * required ones are present. It then runs wyliczRaportStatystyczny, which fills the report's
 * figures from RaportService before the event handler forwards to its JSP. Both views read the
 * filled raportStat and dataDzis through the getters.
 */
package pl.ixranix.mieszkanie.action.sprawozdania;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.valueobjects.RaportStatystyczny;
import pl.ixranix.mieszkanie.orm.service.RaportService;

/**
 * Shiro rejects every event on this bean for an unauthenticated subject, the empty form included.
 */
@RequiresAuthentication
public class RaportStatystycznyActionBean extends MainActionBean {
    /**
     * Injected by Spring; each figure in the report is read from this service, always with the
     * date range and city flag taken from raportStat.
     */
    @Autowired
    private RaportService raportService;

    /**
     * Current date and time, set on each wynik or wydruk request before the report is computed,
     * even when validation fails, so the views can show when the report was made.
     */
    private Date dataDzis;

    /**
     * These checks apply only to wynik and wydruk, so formularz can show an empty form. If any of
     * the three is missing, the resulting validation errors stop wyliczRaportStatystyczny before
     * it queries anything.
     */
    @ValidateNestedProperties(value = {
        @Validate(field = "czyDlaMiast", on = {"wynik", "wydruk"}, required = true),
        @Validate(field = "dataOd", on = {"wynik", "wydruk"}, required = true),
        @Validate(field = "dataDo", on = {"wynik", "wydruk"}, required = true)
    })
    private RaportStatystyczny raportStat;
    
    /**
     * Starts a fresh report each time the form is opened, replacing any bound values, then
     * forwards to the input form.
     */
    @HandlesEvent("formularz")
    public Resolution raportStatystyczny() {
        raportStat = new RaportStatystyczny();
        return new ForwardResolution("/jsp/sprawozdanie/raportStatystycznyForm.jsp");
    }

    /**
     * Does no work itself: wyliczRaportStatystyczny has already filled raportStat during the
     * binding stage, so the result JSP only reads it.
     */
    @HandlesEvent("wynik")
    public Resolution showRaportStatystyczny() {
        return new ForwardResolution("/jsp/sprawozdanie/raportStatystycznyWynik.jsp");
    }

    /**
     * Same data as wynik, rendered by the print layout instead.
     */
    @HandlesEvent("wydruk")
    public Resolution printRaportStatystyczny() {
        return new ForwardResolution("/jsp/sprawozdanie/raportStatystycznyDruk.jsp");
    }

    // Fills the report data for the result and print views; the report variant selects the V2 service queries
    @After(on = { "wynik", "wydruk" }, stages = LifecycleStage.BindingAndValidation)
    public void wyliczRaportStatystyczny() {
        
        // Set before the guard so the date reaches the views even when the report is not computed.
        setDataDzis(new Date());
        // Stops when nothing was bound or required fields are missing, so the service is never
        // called with a null date range or city flag; raportStat then keeps only what was bound.
        if (raportStat == null || !getContext().getValidationErrors().isEmpty()) {
            return;
        }
        // A true variant takes the queries without the V2 suffix; otherwise the V2 queries are
        // used and the per-household amounts are filled as well. Submitted and negative counts and
        // refusals by reason use the same queries in both branches.
        if(raportStat.getWariantRaportu()) {
        raportStat.setWnioskiZlozone(raportService.wnioskiZlozoneWOkresie(raportStat.getDataOd(), raportStat.getDataDo(),
                raportStat.getCzyDlaMiast()));
        raportStat.setWnioskiPozytywne(raportService.wnioskiRozpatrzonePozytywnieWOkresie(raportStat.getDataOd(), raportStat.getDataDo(),
                raportStat.getCzyDlaMiast()));
        raportStat.setWnioskiNegatywne(raportService.wnioskiRozpatrzoneNegatywnieWOkresie(raportStat.getDataOd(), raportStat.getDataDo(),
                raportStat.getCzyDlaMiast()));
        // Keys are household sizes 1 to 6, key 6 feeding the six-or-more field; Map.get returns
        // null for a size the service leaves out, and that null is passed to the setter.
        Map<Integer, Integer> gospodarstwaDomowe = raportService.listaGospodarswKtorymPrzyznanoDodatki(raportStat.getDataOd(), raportStat.getDataDo(),
                raportStat.getCzyDlaMiast());
        
        raportStat.setGosp1osobowe(gospodarstwaDomowe.get(1)); 
        raportStat.setGosp2osobowe(gospodarstwaDomowe.get(2));
        raportStat.setGosp3osobowe(gospodarstwaDomowe.get(3));
        raportStat.setGosp4osobowe(gospodarstwaDomowe.get(4));
        raportStat.setGosp5osobowe(gospodarstwaDomowe.get(5));
        raportStat.setGosp6iWiecejOsobowe(gospodarstwaDomowe.get(6));
        // Five fixed amount bands, each read by its own service method, with the band limits built
        // into those methods.
        raportStat.setPrzyznaneDo20zl(raportService.wysokosciPrzyznanychDodatkowWOkresieDo20ZL(raportStat.getDataOd(), raportStat.getDataDo(), raportStat.getCzyDlaMiast()));
        raportStat.setPrzyznaneOd21Do40zl(raportService.wysokosciPrzyznanychDodatkowWOkresieOd21Do40ZL(raportStat.getDataOd(), raportStat.getDataDo(), raportStat.getCzyDlaMiast()));
        raportStat.setPrzyznaneOd41Do60zl(raportService.wysokosciPrzyznanychDodatkowWOkresieOd41Do60ZL(raportStat.getDataOd(), raportStat.getDataDo(), raportStat.getCzyDlaMiast()));
        raportStat.setPrzyznaneOd61Do80zl(raportService.wysokosciPrzyznanychDodatkowWOkresieOd61Do80ZL(raportStat.getDataOd(), raportStat.getDataDo(), raportStat.getCzyDlaMiast()));
        raportStat.setPrzyznanePonad80zl(raportService.wysokosciPrzyznanychDodatkowWOkresiePow80ZL(raportStat.getDataOd(), raportStat.getDataDo(), raportStat.getCzyDlaMiast()));
        
        // Five consecutive ranges passed as lower and upper bounds: 0–50, 50–150, 150–200, 200–250
        // and 250–5000. Neighbouring ranges share a bound, e.g. 150 is the top of the second and
        // the bottom of the third, so whether an amount of exactly 150 falls in one or both
        // depends on how the service compares the bounds; 5000 is the ceiling of the last range.
        raportStat.setLiczbaDMdo50zl(raportService.wysokosciPrzyznanychDodatkowWOkresie(raportStat.getDataOd(), raportStat.getDataDo(),
                raportStat.getCzyDlaMiast(), BigDecimal.ZERO, BigDecimal.valueOf(50)));
        raportStat.setLiczbaDMod50do150zl(raportService.wysokosciPrzyznanychDodatkowWOkresie(raportStat.getDataOd(), raportStat.getDataDo(),
                raportStat.getCzyDlaMiast(), BigDecimal.valueOf(50), BigDecimal.valueOf(150)));
        raportStat.setLiczbaDMod150do200zl(raportService.wysokosciPrzyznanychDodatkowWOkresie(raportStat.getDataOd(), raportStat.getDataDo(),
                raportStat.getCzyDlaMiast(), BigDecimal.valueOf(150), BigDecimal.valueOf(200)));
        raportStat.setLiczbaDMod200do250zl(raportService.wysokosciPrzyznanychDodatkowWOkresie(raportStat.getDataOd(), raportStat.getDataDo(),
                raportStat.getCzyDlaMiast(), BigDecimal.valueOf(200), BigDecimal.valueOf(250)));
        raportStat.setLiczbaDMod250zl(raportService.wysokosciPrzyznanychDodatkowWOkresie(raportStat.getDataOd(), raportStat.getDataDo(),
                raportStat.getCzyDlaMiast(), BigDecimal.valueOf(250), BigDecimal.valueOf(5000)));
        
        raportStat.setZasoby(raportService.przyznaneDodatkiWgPrawLokalowych(raportStat.getDataOd(), raportStat.getDataDo(),
                raportStat.getCzyDlaMiast()));
        // Average income for household sizes 1 to 5 comes from this map; the six-or-more average
        // is fetched by its own call rather than from key 6.
        Map<Integer, Double> dochodyGospodarstw = raportService.sredniMiesiecznyDochodRodziny(raportStat.getDataOd(), raportStat.getDataDo(), 
                raportStat.getCzyDlaMiast());
        raportStat.setSredniDochod1os(dochodyGospodarstw.get(1));
        raportStat.setSredniDochod2os(dochodyGospodarstw.get(2));
        raportStat.setSredniDochod3os(dochodyGospodarstw.get(3));
        raportStat.setSredniDochod4os(dochodyGospodarstw.get(4));
        raportStat.setSredniDochod5os(dochodyGospodarstw.get(5));
        raportStat.setSredniDochod6iWiecejOs(raportService.sredniMiesiecznyDochodRodziny6osIWiecej(raportStat.getDataOd(), raportStat.getDataDo(), 
                raportStat.getCzyDlaMiast()));
        // Keys here are positions, not sizes: 0 is the amount for managers, 1 for applicants and 2
        // the total for the period.
        Map<Integer, Double> wyplaconeDodatki = raportService.kwotyLaczneZWnioskowRozpatrzonychPozytywnie(raportStat.getDataOd(), raportStat.getDataDo(),
                raportStat.getCzyDlaMiast());
        raportStat.setPrzyznaneDlaZarzadcow(wyplaconeDodatki.get(0));
        raportStat.setPrzyznaneDlaWnioskodawcow(wyplaconeDodatki.get(1));
        raportStat.setPrzyznaneWOkresieLacznie(wyplaconeDodatki.get(2));
        
        // Refusals broken down by reason, taken for the chosen date range and city flag.
        raportStat.setDecyzjeOdmowne(raportService.decyzjeOdmowneWRozbiciuNaPowodOdmowy(raportStat.getDataOd(), raportStat.getDataDo(), 
                raportStat.getCzyDlaMiast()));
    } else {
        raportStat.setWnioskiZlozone(raportService.wnioskiZlozoneWOkresie(raportStat.getDataOd(), raportStat.getDataDo(),
                raportStat.getCzyDlaMiast()));
        raportStat.setWnioskiPozytywne(raportService.wnioskiRozpatrzonePozytywnieWOkresieV2(raportStat.getDataOd(), raportStat.getDataDo(),
                raportStat.getCzyDlaMiast()));
        raportStat.setWnioskiNegatywne(raportService.wnioskiRozpatrzoneNegatywnieWOkresie(raportStat.getDataOd(), raportStat.getDataDo(),
                raportStat.getCzyDlaMiast()));
        // Same key scheme as the other branch: household size 1 to 6, with 6 standing for six or
        // more.
        Map<Integer, Integer> gospodarstwaDomowe = raportService.listaGospodarswKtorymPrzyznanoDodatkiV2(raportStat.getDataOd(), raportStat.getDataDo(),
                raportStat.getCzyDlaMiast());
        
        raportStat.setGosp1osobowe(gospodarstwaDomowe.get(1)); 
        raportStat.setGosp2osobowe(gospodarstwaDomowe.get(2));
        raportStat.setGosp3osobowe(gospodarstwaDomowe.get(3));
        raportStat.setGosp4osobowe(gospodarstwaDomowe.get(4));
        raportStat.setGosp5osobowe(gospodarstwaDomowe.get(5));
        raportStat.setGosp6iWiecejOsobowe(gospodarstwaDomowe.get(6));
        
        // Amounts for the same household sizes, kept as BigDecimal; only this branch sets the
        // Kwota fields, and an absent size again yields null.
        Map<Integer, BigDecimal> gospodarstwaDomoweKwota = raportService.listaGospodarswKtorymPrzyznanoDodatkiV2Kwoty(raportStat.getDataOd(), raportStat.getDataDo(), raportStat.getCzyDlaMiast());
        
        raportStat.setGosp1osoboweKwota(gospodarstwaDomoweKwota.get(1));
        raportStat.setGosp2osoboweKwota(gospodarstwaDomoweKwota.get(2));
        raportStat.setGosp3osoboweKwota(gospodarstwaDomoweKwota.get(3));
        raportStat.setGosp4osoboweKwota(gospodarstwaDomoweKwota.get(4));
        raportStat.setGosp5osoboweKwota(gospodarstwaDomoweKwota.get(5));
        raportStat.setGosp6iWiecejOsoboweKwota(gospodarstwaDomoweKwota.get(6));
        
        
        
        // Same five fixed bands as the other branch, each counted by its V2 method.
        raportStat.setPrzyznaneDo20zl(raportService.wysokosciPrzyznanychDodatkowWOkresieDo20ZLV2(raportStat.getDataOd(), raportStat.getDataDo(),
                raportStat.getCzyDlaMiast()));
        raportStat.setPrzyznaneOd21Do40zl(raportService.wysokosciPrzyznanychDodatkowWOkresieOd21Do40ZLV2(raportStat.getDataOd(), raportStat.getDataDo(),
                raportStat.getCzyDlaMiast()));
        raportStat.setPrzyznaneOd41Do60zl(raportService.wysokosciPrzyznanychDodatkowWOkresieOd41Do60ZLV2(raportStat.getDataOd(), raportStat.getDataDo(),
                raportStat.getCzyDlaMiast()));
        raportStat.setPrzyznaneOd61Do80zl(raportService.wysokosciPrzyznanychDodatkowWOkresieOd61Do80ZLV2(raportStat.getDataOd(), raportStat.getDataDo(),
                raportStat.getCzyDlaMiast()));
        raportStat.setPrzyznanePonad80zl(raportService.wysokosciPrzyznanychDodatkowWOkresiePow80ZLV2(raportStat.getDataOd(), raportStat.getDataDo(),
                raportStat.getCzyDlaMiast()));
        
        // Same five ranges as the other branch, including the shared bounds and the 5000 ceiling,
        // but counted by the V2 query.
        raportStat.setLiczbaDMdo50zl(raportService.wysokosciPrzyznanychDodatkowWOkresieV2(raportStat.getDataOd(), raportStat.getDataDo(),
                raportStat.getCzyDlaMiast(), BigDecimal.ZERO, BigDecimal.valueOf(50)));
        raportStat.setLiczbaDMod50do150zl(raportService.wysokosciPrzyznanychDodatkowWOkresieV2(raportStat.getDataOd(), raportStat.getDataDo(),
                raportStat.getCzyDlaMiast(), BigDecimal.valueOf(50), BigDecimal.valueOf(150)));
        raportStat.setLiczbaDMod150do200zl(raportService.wysokosciPrzyznanychDodatkowWOkresieV2(raportStat.getDataOd(), raportStat.getDataDo(),
                raportStat.getCzyDlaMiast(), BigDecimal.valueOf(150), BigDecimal.valueOf(200)));
        raportStat.setLiczbaDMod200do250zl(raportService.wysokosciPrzyznanychDodatkowWOkresieV2(raportStat.getDataOd(), raportStat.getDataDo(),
                raportStat.getCzyDlaMiast(), BigDecimal.valueOf(200), BigDecimal.valueOf(250)));
        raportStat.setLiczbaDMod250zl(raportService.wysokosciPrzyznanychDodatkowWOkresieV2(raportStat.getDataOd(), raportStat.getDataDo(),
                raportStat.getCzyDlaMiast(), BigDecimal.valueOf(250), BigDecimal.valueOf(5000)));
        
        // Granted allowances grouped by the legal title to the dwelling, read by the V2 query.
        raportStat.setZasoby(raportService.przyznaneDodatkiWgPrawLokalowychV2(raportStat.getDataOd(), raportStat.getDataDo(),
                raportStat.getCzyDlaMiast()));
        // Sizes 1 to 5 come from this map, and the six-or-more average again from a separate V2
        // call.
        Map<Integer, Double> dochodyGospodarstw = raportService.sredniMiesiecznyDochodRodzinyV2(raportStat.getDataOd(), raportStat.getDataDo(), 
                raportStat.getCzyDlaMiast());
        raportStat.setSredniDochod1os(dochodyGospodarstw.get(1));
        raportStat.setSredniDochod2os(dochodyGospodarstw.get(2));
        raportStat.setSredniDochod3os(dochodyGospodarstw.get(3));
        raportStat.setSredniDochod4os(dochodyGospodarstw.get(4));
        raportStat.setSredniDochod5os(dochodyGospodarstw.get(5));
        raportStat.setSredniDochod6iWiecejOs(raportService.sredniMiesiecznyDochodRodziny6osIWiecejV2(raportStat.getDataOd(), raportStat.getDataDo(), 
                raportStat.getCzyDlaMiast()));
        // Positions 0, 1 and 2 again mean managers, applicants and the total.
        Map<Integer, Double> wyplaconeDodatki = raportService.kwotyLaczneZWnioskowRozpatrzonychPozytywnieV2(raportStat.getDataOd(), raportStat.getDataDo(),
                raportStat.getCzyDlaMiast());
        raportStat.setPrzyznaneDlaZarzadcow(wyplaconeDodatki.get(0));
        raportStat.setPrzyznaneDlaWnioskodawcow(wyplaconeDodatki.get(1));
        raportStat.setPrzyznaneWOkresieLacznie(wyplaconeDodatki.get(2));
        
        // The same refusal query as the other branch; no V2 variant is called here.
        raportStat.setDecyzjeOdmowne(raportService.decyzjeOdmowneWRozbiciuNaPowodOdmowy(raportStat.getDataOd(), raportStat.getDataDo(), 
                raportStat.getCzyDlaMiast()));
    }
        
    }

    public RaportService getRaportService() {
        return raportService;
    }

    public void setRaportService(RaportService raportService) {
        this.raportService = raportService;
    }

    public Date getDataDzis() {
        return dataDzis;
    }

    public void setDataDzis(Date dataDzis) {
        this.dataDzis = dataDzis;
    }

    /**
     * Stripes binds request parameters named raportStat.field through this getter and setter, and
     * the JSPs read the computed figures through the getter.
     */
    public RaportStatystyczny getRaportStat() {
        return raportStat;
    }

    public void setRaportStat(RaportStatystyczny raportStat) {
        this.raportStat = raportStat;
    }


}
