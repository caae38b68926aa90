/*
 * Serves a yearly report. The default event loads the years available in the payment lists for the
 * form. The report event fetches raw rows for the chosen year and typ and stores them on the
 * RaportGUS object. It then has that object set its sums, adds the value of the LIMIT parameter
 * valid today as the percentage, and forwards to the report JSP.
 */
package pl.ixranix.mieszkanie.action.sprawozdania;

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
import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.model.valueobjects.RaportGUS;
import pl.ixranix.mieszkanie.orm.service.RaportService;
import pl.ixranix.mieszkanie.orm.service.RaportServiceImpl;

@RequiresAuthentication
public class RaportGusActionBean extends MainActionBean {

    @Autowired
    private RaportService raportService;

    @Autowired
    private ParametrDAO parametrDAO;

    private List<Integer> roczniki;


    /**
     * Created together with the bean, so the report event can fill it without first checking for
     * null.
     */
    private RaportGUS rw = new RaportGUS();


    /**
     * Only the year is required. typ may stay unset and is passed to the service as it is.
     */
    @Validate(on = "wynikRaportuGosowskiego", required = true)
    private Integer rok;

    private RaportServiceImpl.TypMiejscowosci typ;

    @DefaultHandler
    @HandlesEvent("formularzRaportuGusowskiego")
    public Resolution showFormGus() {
        setRoczniki(raportService.pobierzRocznikiZListyWyplat());
        return new ForwardResolution("/jsp/sprawozdanie/raportGus/rwGusForm.jsp");
    }
    @HandlesEvent("wynikRaportuGosowskiego")
    public Resolution raportGUS() {
        List<Object[]> listaZZapytania = raportService.pobierzDaneDlaRaportu(rok, typ);
        rw.setElementyZZapytania(listaZZapytania);
        // Runs after the rows are stored on rw. It takes no arguments, so any totals it sets come
        // from the object's own state.
        rw.setSumyLiczbSwiadczenIKwot();

        Date teraz = new Date();
        // The parameter is looked up as valid at the moment of the request, not for the chosen
        // report year.
        rw.setProcentDodatku(parametrDAO.findByKodSingle(Constants.LIMIT, teraz).getWartosc());

        rw.setRok(rok);
        return new ForwardResolution("/jsp/sprawozdanie/raportGus/rwGus.jsp");
    }



    public List<Integer> getRoczniki() {
        return roczniki;
    }

    public void setRoczniki(List<Integer> roczniki) {
        this.roczniki = roczniki;
    }

    public RaportGUS getRw() {
        return rw;
    }

    public void setRw(RaportGUS rw) {
        this.rw = rw;
    }

    public Integer getRok() {
        return rok;
    }

    public void setRok(Integer rok) {
        this.rok = rok;
    }

    public RaportServiceImpl.TypMiejscowosci getTyp() {
        return typ;
    }

    public void setTyp(RaportServiceImpl.TypMiejscowosci typ) {
        this.typ = typ;
    }
}
