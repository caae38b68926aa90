/*
 * Counts decisions of each type within a date range and keeps the counts in two parallel lists.
 * The default event shows the form. Once both dates pass validation, the report event walks the
 * keys of Constants.RODZAJE_DECYZJI. For each key it asks RaportyDAO for a DM count and a DE count
 * and stores each count as a LiczbaDodatkowDM entry. The result JSP reads both lists through their
 * getters.
 */
package pl.ixranix.mieszkanie.action.sprawozdania;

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
import pl.ixranix.mieszkanie.orm.model.raporty.LiczbaDodatkowDM;

@RequiresAuthentication
public class RaportLiczbyDMWOkresieActionBean extends MainActionBean {

    @Autowired
    private RaportyDAO raportyDAO;

    @Validate(on = "raportOLiczbieDodatkowDMWOkresie", required = true)
    private Date dataOd;

    @Validate(on = "raportOLiczbieDodatkowDMWOkresie", required = true)
    private Date dataDo;

    /**
     * Both lists get one entry per decision type, in the key set's iteration order, so index i in
     * one list matches index i in the other.
     */
    private List<LiczbaDodatkowDM> liczbaDodatkowDMWOkresie;

    private List<LiczbaDodatkowDM> liczbaDodatkowDEWOkresie;

    @DefaultHandler
    @HandlesEvent("raportOOLiczbieDodatkowDMWOkresieForm")
    public Resolution raportOOLiczbieDodatkowDMWOkresieForm() {
        return new ForwardResolution("/jsp/sprawozdanie/formRaportOLiczbieDodatkowDMWOkresie.jsp");
    }

    @HandlesEvent("raportOLiczbieDodatkowDMWOkresie")
    public Resolution raportOLiczbieDodatkowDMWOkresie() {
        // Both lists are rebuilt on every report request and stay null until that event first
        // runs.
        liczbaDodatkowDMWOkresie = new ArrayList<>();
        liczbaDodatkowDEWOkresie = new ArrayList<>();

        // For example, with three decision types the loop makes six DAO calls and leaves each list
        // with three entries.
        for (int rodzajDecyzji : Constants.RODZAJE_DECYZJI.keySet()) {
            LiczbaDodatkowDM liczbaDodatkow = new LiczbaDodatkowDM();
            liczbaDodatkow.setRodzajDecyzji(rodzajDecyzji);
            liczbaDodatkow.setLiczbaDecyzji(raportyDAO.getLiczbaDM(dataOd, dataDo, rodzajDecyzji));
            liczbaDodatkowDMWOkresie.add(liczbaDodatkow);

            // The DE count reuses the LiczbaDodatkowDM type; only the DAO method that supplies the
            // number differs.
            LiczbaDodatkowDM liczbaDodatkowDE = new LiczbaDodatkowDM();
            liczbaDodatkowDE.setRodzajDecyzji(rodzajDecyzji);
            liczbaDodatkowDE.setLiczbaDecyzji(raportyDAO.getLiczbaDE(dataOd, dataDo, rodzajDecyzji));
            liczbaDodatkowDEWOkresie.add(liczbaDodatkowDE);
        }

        return new ForwardResolution("/jsp/sprawozdanie/resultRaportOLiczbieDodatkowDMWOkresie.jsp");
    }


    public RaportyDAO getRaportyDAO() {
        return raportyDAO;
    }

    public void setRaportyDAO(RaportyDAO raportyDAO) {
        this.raportyDAO = raportyDAO;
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

    public List<LiczbaDodatkowDM> getLiczbaDodatkowDMWOkresie() {
        return liczbaDodatkowDMWOkresie;
    }

    public void setLiczbaDodatkowDMWOkresie(List<LiczbaDodatkowDM> liczbaDodatkowDMWOkresie) {
        this.liczbaDodatkowDMWOkresie = liczbaDodatkowDMWOkresie;
    }

    public List<LiczbaDodatkowDM> getLiczbaDodatkowDEWOkresie() {
        return liczbaDodatkowDEWOkresie;
    }

    public void setLiczbaDodatkowDEWOkresie(List<LiczbaDodatkowDM> liczbaDodatkowDEWOkresie) {
        this.liczbaDodatkowDEWOkresie = liczbaDodatkowDEWOkresie;
    }
}
