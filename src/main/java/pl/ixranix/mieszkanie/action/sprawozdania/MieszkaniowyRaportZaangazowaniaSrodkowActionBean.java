/*
 * Builds a report of amounts and counts over a date range entered by the user. The default event
 * puts an empty RaportZaangazowania on the form. On show or print, Stripes binds and validates the
 * dates, and wyliczRaportZaangazowania then fills raport from SkladnikPozycjiDAO with totals for
 * the whole range plus one entry per calendar month up to the end month. The show and print
 * handlers only choose the JSP, and both views read the same filled raport and dataDzis.
 */
package pl.ixranix.mieszkanie.action.sprawozdania;

import java.time.YearMonth;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.SkladnikPozycjiDAO;
import pl.ixranix.mieszkanie.orm.model.valueobjects.RaportZaangazowania;
import pl.ixranix.mieszkanie.utils.LocalDates;

@RequiresAuthentication
public class MieszkaniowyRaportZaangazowaniaSrodkowActionBean extends MainActionBean {

    @Autowired
    private SkladnikPozycjiDAO skladnikPozycjiDAO;

    /**
     * Set only when the figures are computed, so it stays null on the plain form view.
     */
    private Date dataDzis;
    /**
     * Both dates are required only for the show and print events; the default event skips these
     * checks, so the empty form can open without them.
     */
    @ValidateNestedProperties({
        @Validate(field = "dataOd", required = true, on = {"showRaportZaangazowania", "printRaportZaangazowania"}),
        @Validate(field = "dataDo", required = true, on = {"showRaportZaangazowania", "printRaportZaangazowania"})
    })
    private RaportZaangazowania raport;

    @DefaultHandler
    @HandlesEvent("raportZaangazowaniaSrodkow")
    public Resolution raportZaangazowaniaSrodkow() {
        // A fresh empty report gives the form a target for raport.dataOd and raport.dataDo on the
        // next submit.
        raport = new RaportZaangazowania();

        return new ForwardResolution("/jsp/sprawozdanie/raportZaangazowaniaForm.jsp");
    }

    @HandlesEvent("showRaportZaangazowania")
    public Resolution showRaportZaangazowania() {
        // No work is done here; the figures are already on raport from wyliczRaportZaangazowania,
        // which runs before this handler.
        return new ForwardResolution("/jsp/sprawozdanie/raportZaangazowaniaWynik.jsp");
    }

    @HandlesEvent("printRaportZaangazowania")
    public Resolution printRaportZaangazowania() {
        // Uses the same computed raport as the show view; only the JSP differs.
        return new ForwardResolution("/jsp/sprawozdanie/raportZaangazowaniaDruk.jsp");
    }

    /**
     * Runs after binding and validation and before the show or print handler, so both views get
     * the figures computed from the bound dates; after a validation error the form comes back.
     */
    @After(on = {"showRaportZaangazowania", "printRaportZaangazowania"}, stages = LifecycleStage.BindingAndValidation)
    public void wyliczRaportZaangazowania() {
        // After a validation error a required date may be missing, so leaving here keeps null
        // dates away from the DAO calls and the month loop below.
        if (!getCtx().getValidationErrors().isEmpty()) {
            return;
        }
        // The fourth argument is 1 for every ...W setter and 0 for every ...Z setter throughout
        // this method; the last argument is 3 here, 1 for the Dodatki pair and 2 for the Ryczalt
        // pair.
        raport.setKwotaWnioskodawcow(skladnikPozycjiDAO.getZapanowanaKwotaWOkresie(raport.getDataOd(), raport.getDataDo(), 1, 3));
        raport.setKwotaZarzadcow(skladnikPozycjiDAO.getZapanowanaKwotaWOkresie(raport.getDataOd(), raport.getDataDo(), 0, 3));

        // Each of the four payment setters passes its own code from 36 to 39 as the fourth
        // argument, the same mapping in the W and Z groups, and 0 as the last argument on every
        // call.
        raport.setKwotaNaGotowkeW(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(raport.getDataOd(), raport.getDataDo(), 1, 36, 0));
        raport.setKwotaNaOdbiorWKasieW(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(raport.getDataOd(), raport.getDataDo(), 1, 39, 0));
        raport.setKwotaNaPrzekazPocztowyW(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(raport.getDataOd(), raport.getDataDo(), 1, 38, 0));
        raport.setKwotaNaPrzelewyW(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(raport.getDataOd(), raport.getDataDo(), 1, 37, 0));

        raport.setKwotaNaGotowkeZ(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(raport.getDataOd(), raport.getDataDo(), 0, 36, 0));
        raport.setKwotaNaOdbiorWKasieZ(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(raport.getDataOd(), raport.getDataDo(), 0, 39, 0));
        raport.setKwotaNaPrzekazPocztowyZ(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(raport.getDataOd(), raport.getDataDo(), 0, 38, 0));
        raport.setKwotaNaPrzelewyZ(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(raport.getDataOd(), raport.getDataDo(), 0, 37, 0));

        // The DAO counts come back as objects and are narrowed with intValue to the int fields.
        raport.setLiczbaWnioskodawcow(skladnikPozycjiDAO.getCountWnioskodawcyZwiazaniZWyplatamiWOkresie(raport.getDataOd(), raport.getDataDo(), 3).intValue());
        raport.setLiczbaWnioskodawcowUZarzadcow(skladnikPozycjiDAO.getCountWnioskodawcyZwiazaniZWyplatamiDlaZarzadcowWOkresie(raport.getDataOd(), raport.getDataDo(), 3).intValue());
        raport.setLiczbaZarzadcow(skladnikPozycjiDAO.getCountZarzadcyZwiazaniZWyplatamiWOkresie(raport.getDataOd(), raport.getDataDo(), 3).intValue());

        // A null amount counts as 0, so the total is the sum of whatever is present, e.g. 1200.50
        // and null give 1200.5; doubleValue makes the total a double whatever number type the DAO
        // returns.
        raport.setKwotaCalkowita((raport.getKwotaWnioskodawcow() != null ? raport.getKwotaWnioskodawcow().doubleValue() : 0.) + (raport.getKwotaZarzadcow() != null ? raport.getKwotaZarzadcow().doubleValue() : 0.));

        raport.setKwotaNaDodatkiW(skladnikPozycjiDAO.getZapanowanaKwotaWOkresie(raport.getDataOd(), raport.getDataDo(), 1, 1));
        raport.setKwotaNaDodatkiZ(skladnikPozycjiDAO.getZapanowanaKwotaWOkresie(raport.getDataOd(), raport.getDataDo(), 0, 1));
        // Same null-as-zero sum as the overall total, here over the W and Z amounts for the
        // Dodatki pair.
        raport.setKwotaNaDodatki((raport.getKwotaNaDodatkiW() != null ? raport.getKwotaNaDodatkiW().doubleValue() : 0.) + (raport.getKwotaNaDodatkiZ() != null ? raport.getKwotaNaDodatkiZ().doubleValue() : 0.));

        raport.setKwotaNaRyczaltW(skladnikPozycjiDAO.getZapanowanaKwotaWOkresie(raport.getDataOd(), raport.getDataDo(), 1, 2));
        raport.setKwotaNaRyczaltZ(skladnikPozycjiDAO.getZapanowanaKwotaWOkresie(raport.getDataOd(), raport.getDataDo(), 0, 2));
        // Same null-as-zero sum again, over the W and Z amounts for the Ryczalt pair.
        raport.setKwotaNaRyczalt((raport.getKwotaNaRyczaltW() != null ? raport.getKwotaNaRyczaltW().doubleValue() : 0.) + (raport.getKwotaNaRyczaltZ() != null ? raport.getKwotaNaRyczaltZ().doubleValue() : 0.));
        
        // Stamped when the figures are computed, so each show or print request gets its own time.
        dataDzis = new Date();
        
        List<RaportZaangazowania> miesiace = new ArrayList<>();
        
        // Steps one month at a time while miesiac's year and month, taken in the server's default
        // zone, is before dataDo's; the end month itself is left to the block after the loop. For
        // example, dataOd 15 January and dataDo 10 March run the body for January and February. If
        // dataOd falls in dataDo's month or later, the body never runs.
        for (Date miesiac = raport.getDataOd(); YearMonth.from(miesiac.toInstant().atZone(ZoneId.systemDefault())).isBefore(YearMonth.from(raport.getDataDo().toInstant().atZone(ZoneId.systemDefault()))); miesiac = LocalDates.toDate(LocalDates.from(miesiac).plusMonths(1))) {
            RaportZaangazowania rprt = new RaportZaangazowania();
            // Each entry covers the whole calendar month, not clipped to the range, so the first
            // entry also counts days before dataOd. The monthly figures therefore need not add up
            // to the range totals above.
            rprt.setDataOd(LocalDates.toDate(LocalDates.from(miesiac).with(TemporalAdjusters.firstDayOfMonth())));
            rprt.setDataDo(LocalDates.toDate(LocalDates.from(miesiac).with(TemporalAdjusters.lastDayOfMonth())));
            
            // The same queries and arguments as for the whole range, bounded by this month's first
            // and last day.
            rprt.setKwotaWnioskodawcow(skladnikPozycjiDAO.getZapanowanaKwotaWOkresie(rprt.getDataOd(), rprt.getDataDo(), 1, 3));
            rprt.setKwotaZarzadcow(skladnikPozycjiDAO.getZapanowanaKwotaWOkresie(rprt.getDataOd(), rprt.getDataDo(), 0, 3));

            rprt.setKwotaNaGotowkeW(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(rprt.getDataOd(), rprt.getDataDo(), 1, 36, 0));
            rprt.setKwotaNaOdbiorWKasieW(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(rprt.getDataOd(), rprt.getDataDo(), 1, 39, 0));
            rprt.setKwotaNaPrzekazPocztowyW(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(rprt.getDataOd(), rprt.getDataDo(), 1, 38, 0));
            rprt.setKwotaNaPrzelewyW(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(rprt.getDataOd(), rprt.getDataDo(), 1, 37, 0));

            rprt.setKwotaNaGotowkeZ(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(rprt.getDataOd(), rprt.getDataDo(), 0, 36, 0));
            rprt.setKwotaNaOdbiorWKasieZ(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(rprt.getDataOd(), rprt.getDataDo(), 0, 39, 0));
            rprt.setKwotaNaPrzekazPocztowyZ(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(rprt.getDataOd(), rprt.getDataDo(), 0, 38, 0));
            rprt.setKwotaNaPrzelewyZ(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(rprt.getDataOd(), rprt.getDataDo(), 0, 37, 0));

            rprt.setLiczbaWnioskodawcow(skladnikPozycjiDAO.getCountWnioskodawcyZwiazaniZWyplatamiWOkresie(rprt.getDataOd(), rprt.getDataDo(), 3).intValue());
            rprt.setLiczbaWnioskodawcowUZarzadcow(skladnikPozycjiDAO.getCountWnioskodawcyZwiazaniZWyplatamiDlaZarzadcowWOkresie(rprt.getDataOd(), rprt.getDataDo(), 3).intValue());
            rprt.setLiczbaZarzadcow(skladnikPozycjiDAO.getCountZarzadcyZwiazaniZWyplatamiWOkresie(rprt.getDataOd(), rprt.getDataDo(), 3).intValue());

            // Null-as-zero sum per month, matching the rule used for the range total.
            rprt.setKwotaCalkowita((rprt.getKwotaWnioskodawcow() != null ? rprt.getKwotaWnioskodawcow().doubleValue() : 0.) + (rprt.getKwotaZarzadcow() != null ? rprt.getKwotaZarzadcow().doubleValue() : 0.));

            rprt.setKwotaNaDodatkiW(skladnikPozycjiDAO.getZapanowanaKwotaWOkresie(rprt.getDataOd(), rprt.getDataDo(), 1, 1));
            rprt.setKwotaNaDodatkiZ(skladnikPozycjiDAO.getZapanowanaKwotaWOkresie(rprt.getDataOd(), rprt.getDataDo(), 0, 1));
            rprt.setKwotaNaDodatki((rprt.getKwotaNaDodatkiW() != null ? rprt.getKwotaNaDodatkiW().doubleValue() : 0.) + (rprt.getKwotaNaDodatkiZ() != null ? rprt.getKwotaNaDodatkiZ().doubleValue() : 0.));

            rprt.setKwotaNaRyczaltW(skladnikPozycjiDAO.getZapanowanaKwotaWOkresie(rprt.getDataOd(), rprt.getDataDo(), 1, 2));
            rprt.setKwotaNaRyczaltZ(skladnikPozycjiDAO.getZapanowanaKwotaWOkresie(rprt.getDataOd(), rprt.getDataDo(), 0, 2));
            rprt.setKwotaNaRyczalt((rprt.getKwotaNaRyczaltW() != null ? rprt.getKwotaNaRyczaltW().doubleValue() : 0.) + (rprt.getKwotaNaRyczaltZ() != null ? rprt.getKwotaNaRyczaltZ().doubleValue() : 0.));
            
            // Entries are added in calendar order, starting from dataOd's month.
            miesiace.add(rprt);
        }
        
        // The end month is added separately because the loop stops before it. This keeps the list
        // non-empty: even when both dates fall in one month, it still holds that month's entry.
        RaportZaangazowania rprt = new RaportZaangazowania();
        // Built from dataDo rather than the loop variable, so this entry always spans dataDo's
        // full month, including days after dataDo.
        rprt.setDataOd(LocalDates.toDate(LocalDates.from(raport.getDataDo()).with(TemporalAdjusters.firstDayOfMonth())));
        rprt.setDataDo(LocalDates.toDate(LocalDates.from(raport.getDataDo()).with(TemporalAdjusters.lastDayOfMonth())));
            
        rprt.setKwotaWnioskodawcow(skladnikPozycjiDAO.getZapanowanaKwotaWOkresie(rprt.getDataOd(), rprt.getDataDo(), 1, 3));
        rprt.setKwotaZarzadcow(skladnikPozycjiDAO.getZapanowanaKwotaWOkresie(rprt.getDataOd(), rprt.getDataDo(), 0, 3));

        rprt.setKwotaNaGotowkeW(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(rprt.getDataOd(), rprt.getDataDo(), 1, 36, 0));
        rprt.setKwotaNaOdbiorWKasieW(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(rprt.getDataOd(), rprt.getDataDo(), 1, 39, 0));
        rprt.setKwotaNaPrzekazPocztowyW(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(rprt.getDataOd(), rprt.getDataDo(), 1, 38, 0));
        rprt.setKwotaNaPrzelewyW(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(rprt.getDataOd(), rprt.getDataDo(), 1, 37, 0));

        rprt.setKwotaNaGotowkeZ(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(rprt.getDataOd(), rprt.getDataDo(), 0, 36, 0));
        rprt.setKwotaNaOdbiorWKasieZ(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(rprt.getDataOd(), rprt.getDataDo(), 0, 39, 0));
        rprt.setKwotaNaPrzekazPocztowyZ(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(rprt.getDataOd(), rprt.getDataDo(), 0, 38, 0));
        rprt.setKwotaNaPrzelewyZ(skladnikPozycjiDAO.getZapanowanaKwotaWOkresieSposobWyplaty(rprt.getDataOd(), rprt.getDataDo(), 0, 37, 0));

        rprt.setLiczbaWnioskodawcow(skladnikPozycjiDAO.getCountWnioskodawcyZwiazaniZWyplatamiWOkresie(rprt.getDataOd(), rprt.getDataDo(), 3).intValue());
        rprt.setLiczbaWnioskodawcowUZarzadcow(skladnikPozycjiDAO.getCountWnioskodawcyZwiazaniZWyplatamiDlaZarzadcowWOkresie(rprt.getDataOd(), rprt.getDataDo(), 3).intValue());
        rprt.setLiczbaZarzadcow(skladnikPozycjiDAO.getCountZarzadcyZwiazaniZWyplatamiWOkresie(rprt.getDataOd(), rprt.getDataDo(), 3).intValue());

        // Null-as-zero sum for the end month, as for every other entry.
        rprt.setKwotaCalkowita((rprt.getKwotaWnioskodawcow() != null ? rprt.getKwotaWnioskodawcow().doubleValue() : 0.) + (rprt.getKwotaZarzadcow() != null ? rprt.getKwotaZarzadcow().doubleValue() : 0.));

        rprt.setKwotaNaDodatkiW(skladnikPozycjiDAO.getZapanowanaKwotaWOkresie(rprt.getDataOd(), rprt.getDataDo(), 1, 1));
        rprt.setKwotaNaDodatkiZ(skladnikPozycjiDAO.getZapanowanaKwotaWOkresie(rprt.getDataOd(), rprt.getDataDo(), 0, 1));
        rprt.setKwotaNaDodatki((rprt.getKwotaNaDodatkiW() != null ? rprt.getKwotaNaDodatkiW().doubleValue() : 0.) + (rprt.getKwotaNaDodatkiZ() != null ? rprt.getKwotaNaDodatkiZ().doubleValue() : 0.));

        rprt.setKwotaNaRyczaltW(skladnikPozycjiDAO.getZapanowanaKwotaWOkresie(rprt.getDataOd(), rprt.getDataDo(), 1, 2));
        rprt.setKwotaNaRyczaltZ(skladnikPozycjiDAO.getZapanowanaKwotaWOkresie(rprt.getDataOd(), rprt.getDataDo(), 0, 2));
        rprt.setKwotaNaRyczalt((rprt.getKwotaNaRyczaltW() != null ? rprt.getKwotaNaRyczaltW().doubleValue() : 0.) + (rprt.getKwotaNaRyczaltZ() != null ? rprt.getKwotaNaRyczaltZ().doubleValue() : 0.));

        miesiace.add(rprt);
        
        // The list ends with dataDo's month, so the views can print months in list order.
        raport.setMiesiace(miesiace);
    }

    public SkladnikPozycjiDAO getSkladnikPozycjiDAO() {
        return skladnikPozycjiDAO;
    }

    /**
     * Lets the DAO be set directly, for example when the bean is built without injection.
     */
    public void setSkladnikPozycjiDAO(SkladnikPozycjiDAO skladnikPozycjiDAO) {
        this.skladnikPozycjiDAO = skladnikPozycjiDAO;
    }

    public Date getDataDzis() {
        return dataDzis;
    }

    public void setDataDzis(Date dataDzis) {
        this.dataDzis = dataDzis;
    }

    public RaportZaangazowania getRaport() {
        return raport;
    }

    /**
     * Stripes binds raport.dataOd and raport.dataDo through this property before validation and
     * before wyliczRaportZaangazowania reads them.
     */
    public void setRaport(RaportZaangazowania raport) {
        this.raport = raport;
    }

}
