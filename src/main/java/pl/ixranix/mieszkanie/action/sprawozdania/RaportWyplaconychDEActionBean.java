/*
 * Builds a report of paid energy allowances for a chosen date span, split into three
 * household-size groups. The form event only forwards to the input page. The result event runs
 * once Stripes has confirmed that dataOd and dataDo are present. It asks RaportyDAO for five
 * figures per group, first for the whole span into poGospodarstwach and then for each sub-period
 * from DateUtils into poGospodarstwachList. The wydruk flag, bound from the request like the
 * dates, then picks the screen or print JSP, and the report fields hold data only after that
 * handler has run.
 */
package pl.ixranix.mieszkanie.action.sprawozdania;

import com.google.common.collect.Range;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.validation.Validate;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.raporty.RaportyDAO;
import pl.ixranix.mieszkanie.orm.model.raporty.SwiadczenieDEPoGospodarstwach;
import pl.ixranix.mieszkanie.utils.DateUtils;
import pl.ixranix.mieszkanie.utils.LocalDates;

/**
 * Shiro turns away unauthenticated callers before either handler runs; this class declares no
 * permission check of its own.
 */
@RequiresAuthentication
public class RaportWyplaconychDEActionBean extends MainActionBean {

    /**
     * Spring injects the DAO; every figure in the report comes from it, fifteen calls for the
     * whole span plus fifteen for each sub-period.
     */
    @Autowired
    private RaportyDAO raportyDAO;
    /**
     * Required only for the result event, so the default form event works with both dates empty;
     * nothing here checks that dataOd is not after dataDo.
     */
    @Validate(on = "raportZWyplaconychDEWOkresieResult", required = true)
    private Date dataOd;
    /**
     * Same rule as dataOd: required only when the result event is fired.
     */
    @Validate(on = "raportZWyplaconychDEWOkresieResult", required = true)
    private Date dataDo;
    /**
     * Whole-span figures for the three household groups, replaced by a new object on every result
     * call.
     */
    private SwiadczenieDEPoGospodarstwach poGospodarstwach;
    /**
     * One entry per sub-period, in the order DateUtils returns the ranges; each entry carries its
     * own okresOd and okresDo.
     */
    private List<SwiadczenieDEPoGospodarstwach> poGospodarstwachList;
    /**
     * Left false, the result handler forwards to the screen JSP; true selects the print JSP, with
     * the same computed data.
     */
    private boolean wydruk = false; // w zaleznosci czy ma formatowac do wydruku

    //~ Methods ----------------------------------------------------------------------------------------------------------------------------------------
    @DefaultHandler
    @HandlesEvent("raportZWyplaconychDEWOkresieForm")
    public Resolution raportZWyplaconychDEWOkresieForm() {
        // Default handler, used when no event is named; it only forwards, and the required-date
        // rules do not apply to it.
        return new ForwardResolution("/jsp/sprawozdanie/raportZWyplaconychDEWOkresieForm.jsp");
    }
    /**
     * Stripes runs this only after the required checks on dataOd and dataDo pass; if either is
     * missing, it returns to the source page and this body is skipped.
     */
    @HandlesEvent("raportZWyplaconychDEWOkresieResult")
    public Resolution raportZWyplaconychDEWOkresieResult() {
        // Fresh objects on each call, so a repeated request does not append to an earlier list or
        // keep old totals.
        poGospodarstwach = new SwiadczenieDEPoGospodarstwach();
        poGospodarstwachList = new ArrayList<SwiadczenieDEPoGospodarstwach>();
        //Gospodarstwa jednoosobowe
        // suma wyplaconych dodatków energetycznych w okresie od-do gospodarstworw jednoosobowych
        poGospodarstwach.setGospodarstwaJednoosoboweKwota(raportyDAO.getSumaWyplaconychDodatkowEnergetycznychWOkresieZPodzialemNaGosp(dataOd, dataDo, Constants.GOSPODARSTWO_JEDNOOSOBOWE));
        // ilosc wyplaconych dodatków energetycznych w okresie od-do gospodarstworw jednoosobowych
        poGospodarstwach.setGospodarstwaJednoosoboweLiczbaSwiadczen(raportyDAO.getLiczbaWyplaconychDodatkowEnergetycznychWOkresieZPodzialemNaGosp(dataOd, dataDo, Constants.GOSPODARSTWO_JEDNOOSOBOWE));
        // liczba wniosków energetycznych w okresie od-do gospodarstworw jednoosobowych
        poGospodarstwach.setGospodarstwaJednoosoboweLiczbaWnioskow(raportyDAO.getLiczbaWnioskowEnergetycznychWOkresieZPodzialemNaGospDlaWyplaconychPozycjiList(dataOd, dataDo, Constants.GOSPODARSTWO_JEDNOOSOBOWE));
        //Liczba rodzin, które złożyły wnioski na dodatki energetyczne w okresie od-do dla wyplaconych pozycji jednoosobowe
        poGospodarstwach.setGospodarstwaJednoosoboweLiczbaRodzin(raportyDAO.getLiczbaRodzinEnergetycznychWOkresieZPodzialemNaGospDlaWyplaconychPozycjiList(dataOd, dataDo, Constants.GOSPODARSTWO_JEDNOOSOBOWE));
        // Fifth measure for the one-person group, the number of persons; each group gets these
        // five calls in the same order.
        poGospodarstwach.setGospodarstwaJednoosoboweLiczbaOsob(raportyDAO.getLiczbaOsobZWnioskowEnergetycznychWOkresieZPodzialemNaGospDlaWyplaconychPozycjiList(dataOd, dataDo, Constants.GOSPODARSTWO_JEDNOOSOBOWE));
        // dwu i cztero osobowe
        poGospodarstwach.setGospodarstwaDwuCzterosoboweKwota(raportyDAO.getSumaWyplaconychDodatkowEnergetycznychWOkresieZPodzialemNaGosp(dataOd, dataDo, Constants.GOSPODARSTWO_DWU_CZTERO_OSOBOWE));
        // Same five DAO methods as above with only the household constant changed; a new group
        // would need five lines here and five in the loop.
        poGospodarstwach.setGospodarstwaDwuCzterosoboweLiczbaSwiadczen(raportyDAO.getLiczbaWyplaconychDodatkowEnergetycznychWOkresieZPodzialemNaGosp(dataOd, dataDo, Constants.GOSPODARSTWO_DWU_CZTERO_OSOBOWE));
        poGospodarstwach.setGospodarstwaDwuCzterosoboweLiczbaWnioskow(raportyDAO.getLiczbaWnioskowEnergetycznychWOkresieZPodzialemNaGospDlaWyplaconychPozycjiList(dataOd, dataDo, Constants.GOSPODARSTWO_DWU_CZTERO_OSOBOWE));
        // dwu i cztero osobowe
        poGospodarstwach.setGospodarstwaDwuCzterosoboweLiczbaRodzin(raportyDAO.getLiczbaRodzinEnergetycznychWOkresieZPodzialemNaGospDlaWyplaconychPozycjiList(dataOd, dataDo, Constants.GOSPODARSTWO_DWU_CZTERO_OSOBOWE));
        // Person count for the two-to-four group, read over the whole dataOd..dataDo span like the
        // other whole-span figures.
        poGospodarstwach.setGospodarstwaDwuCzterosoboweLiczbaOsob(raportyDAO.getLiczbaOsobZWnioskowEnergetycznychWOkresieZPodzialemNaGospDlaWyplaconychPozycjiList(dataOd, dataDo, Constants.GOSPODARSTWO_DWU_CZTERO_OSOBOWE));
        // piecio i wiecejosobowe
        poGospodarstwach.setGospodarstwaPiecioIWiecejosoboweKwota(raportyDAO.getSumaWyplaconychDodatkowEnergetycznychWOkresieZPodzialemNaGosp(dataOd, dataDo, Constants.GOSPODARSTWO_PIECIO_LUB_WIECEJ_OSOBOWE));
        // Number of paid allowances for the five-or-more group over the whole span.
        poGospodarstwach.setGospodarstwaPiecioIWiecejosoboweLiczbaSwiadczen(raportyDAO.getLiczbaWyplaconychDodatkowEnergetycznychWOkresieZPodzialemNaGosp(dataOd, dataDo, Constants.GOSPODARSTWO_PIECIO_LUB_WIECEJ_OSOBOWE));
        poGospodarstwach.setGospodarstwaPiecioIWiecejosoboweLiczbaWnioskow(raportyDAO.getLiczbaWnioskowEnergetycznychWOkresieZPodzialemNaGospDlaWyplaconychPozycjiList(dataOd, dataDo, Constants.GOSPODARSTWO_PIECIO_LUB_WIECEJ_OSOBOWE));
        // piecio i wiecejosobowe
        poGospodarstwach.setGospodarstwaPiecioIWiecejosoboweLiczbaRodzin(raportyDAO.getLiczbaRodzinEnergetycznychWOkresieZPodzialemNaGospDlaWyplaconychPozycjiList(dataOd, dataDo, Constants.GOSPODARSTWO_PIECIO_LUB_WIECEJ_OSOBOWE));
        // Last whole-span figure; after it poGospodarstwach is complete and the per-period
        // breakdown starts below.
        poGospodarstwach.setGospodarstwaPiecioIWiecejosoboweLiczbaOsob(raportyDAO.getLiczbaOsobZWnioskowEnergetycznychWOkresieZPodzialemNaGospDlaWyplaconychPozycjiList(dataOd, dataDo, Constants.GOSPODARSTWO_PIECIO_LUB_WIECEJ_OSOBOWE));
        // teraz ten sam raport ale ze zrozbiciem na miesiace
        // obliczamy dla ilosc swiadczen w poszczegolnych miesiacach
        List<Range<LocalDate>> listaOkresow = DateUtils.getSortedListOkresyMiesieczne(LocalDates.from(dataOd), LocalDates.from(dataDo));
        // Each range from DateUtils becomes one list entry. With three sub-periods, this loop
        // makes 45 DAO calls on top of the 15 above. An empty range list leaves
        // poGospodarstwachList empty but keeps the totals.
        for (Range<LocalDate> range : listaOkresow) {
            // A new object per range, so each list entry holds only its own period's figures.
            SwiadczenieDEPoGospodarstwach skladnikPoGospodarstwach = new SwiadczenieDEPoGospodarstwach();
            // Guava's lowerEndpoint and upperEndpoint throw IllegalStateException on an unbounded
            // side, so each range from DateUtils must have both ends.
            skladnikPoGospodarstwach.setOkresOd(range.lowerEndpoint());
            // The stored LocalDate bounds are converted back to Date with LocalDates.toDate for
            // every DAO call below.
            skladnikPoGospodarstwach.setOkresDo(range.upperEndpoint());
            //Gospodarstwa jednoosobowe
            // suma wyplaconych dodatków energetycznych w okresie od-do gospodarstworw jednoosobowych
            skladnikPoGospodarstwach.setGospodarstwaJednoosoboweKwota(raportyDAO.getSumaWyplaconychDodatkowEnergetycznychWOkresieZPodzialemNaGosp(
                    LocalDates.toDate(skladnikPoGospodarstwach.getOkresOd()), LocalDates.toDate(skladnikPoGospodarstwach.getOkresDo()), Constants.GOSPODARSTWO_JEDNOOSOBOWE));
            // ilosc wyplaconych dodatków energetycznych w okresie od-do gospodarstworw jednoosobowych
            skladnikPoGospodarstwach.setGospodarstwaJednoosoboweLiczbaSwiadczen(raportyDAO.getLiczbaWyplaconychDodatkowEnergetycznychWOkresieZPodzialemNaGosp(
                    LocalDates.toDate(skladnikPoGospodarstwach.getOkresOd()), LocalDates.toDate(skladnikPoGospodarstwach.getOkresDo()), Constants.GOSPODARSTWO_JEDNOOSOBOWE));
            // liczba wniosków energetycznych w okresie od-do gospodarstworw jednoosobowych
            skladnikPoGospodarstwach.setGospodarstwaJednoosoboweLiczbaWnioskow(raportyDAO.getLiczbaWnioskowEnergetycznychWOkresieZPodzialemNaGospDlaWyplaconychPozycjiList(
                    LocalDates.toDate(skladnikPoGospodarstwach.getOkresOd()), LocalDates.toDate(skladnikPoGospodarstwach.getOkresDo()), Constants.GOSPODARSTWO_JEDNOOSOBOWE));
            //Liczba rodzin, które złożyły wnioski na dodatki energetyczne w okresie od-do dla wyplaconych pozycji jednoosobowe
            skladnikPoGospodarstwach.setGospodarstwaJednoosoboweLiczbaRodzin(raportyDAO.getLiczbaRodzinEnergetycznychWOkresieZPodzialemNaGospDlaWyplaconychPozycjiList(
                    LocalDates.toDate(skladnikPoGospodarstwach.getOkresOd()), LocalDates.toDate(skladnikPoGospodarstwach.getOkresDo()), Constants.GOSPODARSTWO_JEDNOOSOBOWE));
            // Person count for the one-person group within this sub-period only.
            skladnikPoGospodarstwach.setGospodarstwaJednoosoboweLiczbaOsob(raportyDAO.getLiczbaOsobZWnioskowEnergetycznychWOkresieZPodzialemNaGospDlaWyplaconychPozycjiList(
                    LocalDates.toDate(skladnikPoGospodarstwach.getOkresOd()), LocalDates.toDate(skladnikPoGospodarstwach.getOkresDo()), Constants.GOSPODARSTWO_JEDNOOSOBOWE));
            // dwu i cztero osobowe
            skladnikPoGospodarstwach.setGospodarstwaDwuCzterosoboweKwota(raportyDAO.getSumaWyplaconychDodatkowEnergetycznychWOkresieZPodzialemNaGosp(
                    LocalDates.toDate(skladnikPoGospodarstwach.getOkresOd()), LocalDates.toDate(skladnikPoGospodarstwach.getOkresDo()), Constants.GOSPODARSTWO_DWU_CZTERO_OSOBOWE));
            // Number of paid allowances for the two-to-four group within this sub-period.
            skladnikPoGospodarstwach.setGospodarstwaDwuCzterosoboweLiczbaSwiadczen(raportyDAO.getLiczbaWyplaconychDodatkowEnergetycznychWOkresieZPodzialemNaGosp(
                    LocalDates.toDate(skladnikPoGospodarstwach.getOkresOd()), LocalDates.toDate(skladnikPoGospodarstwach.getOkresDo()), Constants.GOSPODARSTWO_DWU_CZTERO_OSOBOWE));
            // Application count for the two-to-four group within this sub-period, using the same
            // DAO method as the whole-span figure.
            skladnikPoGospodarstwach.setGospodarstwaDwuCzterosoboweLiczbaWnioskow(raportyDAO.getLiczbaWnioskowEnergetycznychWOkresieZPodzialemNaGospDlaWyplaconychPozycjiList(
                    LocalDates.toDate(skladnikPoGospodarstwach.getOkresOd()), LocalDates.toDate(skladnikPoGospodarstwach.getOkresDo()), Constants.GOSPODARSTWO_DWU_CZTERO_OSOBOWE));
            // dwu i cztero osobowe
            skladnikPoGospodarstwach.setGospodarstwaDwuCzterosoboweLiczbaRodzin(raportyDAO.getLiczbaRodzinEnergetycznychWOkresieZPodzialemNaGospDlaWyplaconychPozycjiList(
                    LocalDates.toDate(skladnikPoGospodarstwach.getOkresOd()), LocalDates.toDate(skladnikPoGospodarstwach.getOkresDo()), Constants.GOSPODARSTWO_DWU_CZTERO_OSOBOWE));
            // Person count for the two-to-four group within this sub-period.
            skladnikPoGospodarstwach.setGospodarstwaDwuCzterosoboweLiczbaOsob(raportyDAO.getLiczbaOsobZWnioskowEnergetycznychWOkresieZPodzialemNaGospDlaWyplaconychPozycjiList(
                    LocalDates.toDate(skladnikPoGospodarstwach.getOkresOd()), LocalDates.toDate(skladnikPoGospodarstwach.getOkresDo()), Constants.GOSPODARSTWO_DWU_CZTERO_OSOBOWE));
            // piecio i wiecejosobowe
            skladnikPoGospodarstwach.setGospodarstwaPiecioIWiecejosoboweKwota(raportyDAO.getSumaWyplaconychDodatkowEnergetycznychWOkresieZPodzialemNaGosp(
                    LocalDates.toDate(skladnikPoGospodarstwach.getOkresOd()), LocalDates.toDate(skladnikPoGospodarstwach.getOkresDo()), Constants.GOSPODARSTWO_PIECIO_LUB_WIECEJ_OSOBOWE));
            // Number of paid allowances for the five-or-more group within this sub-period.
            skladnikPoGospodarstwach.setGospodarstwaPiecioIWiecejosoboweLiczbaSwiadczen(raportyDAO.getLiczbaWyplaconychDodatkowEnergetycznychWOkresieZPodzialemNaGosp(
                    LocalDates.toDate(skladnikPoGospodarstwach.getOkresOd()), LocalDates.toDate(skladnikPoGospodarstwach.getOkresDo()), Constants.GOSPODARSTWO_PIECIO_LUB_WIECEJ_OSOBOWE));
            // Application count for the five-or-more group within this sub-period.
            skladnikPoGospodarstwach.setGospodarstwaPiecioIWiecejosoboweLiczbaWnioskow(raportyDAO.getLiczbaWnioskowEnergetycznychWOkresieZPodzialemNaGospDlaWyplaconychPozycjiList(
                    LocalDates.toDate(skladnikPoGospodarstwach.getOkresOd()), LocalDates.toDate(skladnikPoGospodarstwach.getOkresDo()), Constants.GOSPODARSTWO_PIECIO_LUB_WIECEJ_OSOBOWE));
            // piecio i wiecejosobowe
            skladnikPoGospodarstwach.setGospodarstwaPiecioIWiecejosoboweLiczbaRodzin(raportyDAO.getLiczbaRodzinEnergetycznychWOkresieZPodzialemNaGospDlaWyplaconychPozycjiList(
                    LocalDates.toDate(skladnikPoGospodarstwach.getOkresOd()), LocalDates.toDate(skladnikPoGospodarstwach.getOkresDo()), Constants.GOSPODARSTWO_PIECIO_LUB_WIECEJ_OSOBOWE));
            // Last of the fifteen figures for this sub-period; the entry is added to the list only
            // after all of them are set.
            skladnikPoGospodarstwach.setGospodarstwaPiecioIWiecejosoboweLiczbaOsob(raportyDAO.getLiczbaOsobZWnioskowEnergetycznychWOkresieZPodzialemNaGospDlaWyplaconychPozycjiList(
                    LocalDates.toDate(skladnikPoGospodarstwach.getOkresOd()), LocalDates.toDate(skladnikPoGospodarstwach.getOkresDo()), Constants.GOSPODARSTWO_PIECIO_LUB_WIECEJ_OSOBOWE));
            //Dane obliczone, i tak podawane do przekazania dalej do raportu czyli kolekcji poGospodarstwachList
            poGospodarstwachList.add(skladnikPoGospodarstwach);
        }
        // Both forwards see the same poGospodarstwach and poGospodarstwachList; the flag changes
        // only the page used.
        if (wydruk) {
            return new ForwardResolution("/jsp/sprawozdanie/raportZWyplaconychDEWOkresieResultPrint.jsp");
        }
        // Screen view, used whenever wydruk was not set to true in the request.
        return new ForwardResolution("/jsp/sprawozdanie/raportZWyplaconychDEWOkresieResult.jsp");
    }

    //~ Getters/Setters ------------------------------------------------------------------------------------------------------------------------------------
    public RaportyDAO getRaportyDAO() {
        return raportyDAO;
    }
    /**
     * Replaces the injected DAO; the result handler queries whatever instance is set here.
     */
    public void setRaportyDAO(RaportyDAO raportyDAO) {
        this.raportyDAO = raportyDAO;
    }
    public Date getDataOd() {
        return dataOd;
    }
    /**
     * Stripes binds the dataOd request parameter through this property before the required check
     * runs.
     */
    public void setDataOd(Date dataOd) {
        this.dataOd = dataOd;
    }
    public Date getDataDo() {
        return dataDo;
    }
    /**
     * Bound from the request like dataOd; both dates are passed unchanged into the whole-span DAO
     * calls.
     */
    public void setDataDo(Date dataDo) {
        this.dataDo = dataDo;
    }
    public SwiadczenieDEPoGospodarstwach getPoGospodarstwach() {
        return poGospodarstwach;
    }
    /**
     * Any value set here is replaced when the result handler runs.
     */
    public void setPoGospodarstwach(SwiadczenieDEPoGospodarstwach poGospodarstwach) {
        this.poGospodarstwach = poGospodarstwach;
    }
    public List<SwiadczenieDEPoGospodarstwach> getPoGospodarstwachList() {
        return poGospodarstwachList;
    }
    /**
     * Any list set here is replaced by a new list when the result handler runs.
     */
    public void setPoGospodarstwachList(List<SwiadczenieDEPoGospodarstwach> poGospodarstwachList) {
        this.poGospodarstwachList = poGospodarstwachList;
    }
    public boolean isWydruk() {
        return wydruk;
    }
    /**
     * Bound from the request; it decides which JSP the result handler forwards to.
     */
    public void setWydruk(boolean wydruk) {
        this.wydruk = wydruk;
    }
}
