/*
 * Builds a ZapotrzebowanieDE summary for a date range, split into three bands that are passed to
 * RaportyDAO as a lower and an upper bound: 1 to 1, 2 to 4, and 5 upward. The default event shows
 * the date form. Once both dates pass validation, the result event makes six DAO calls, one amount
 * and one person count per band. It then forwards to the result JSP, which reads the filled object
 * through getZapotrzebowanieDE.
 */
package pl.ixranix.mieszkanie.action.sprawozdania;

import java.util.Date;

import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.validation.Validate;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.raporty.RaportyDAO;
import pl.ixranix.mieszkanie.orm.model.valueobjects.ZapotrzebowanieDE;

@RequiresAuthentication
public class RaportDecyzjiDEWOkresieZRozbiciemNaWielkoscGospodarstwaActionBean extends MainActionBean {

    @Autowired
    private RaportyDAO raportyDAO;

    @Validate(on = "decyzjeDEWOkresieZRozbiciemNaWielkoscGospodatstwaResult", required = true)
    private Date dataOd;

    @Validate(on = "decyzjeDEWOkresieZRozbiciemNaWielkoscGospodatstwaResult", required = true)
    private Date dataDo;

    private ZapotrzebowanieDE zapotrzebowanieDE;


    @DefaultHandler
    @HandlesEvent("decyzjeDEWOkresieZRozbiciemNaWielkoscGospodarstwaForm")
    public Resolution decyzjeDEWOkresieZRozbiciemNaWielkoscGospodarstwaForm() {
        return new ForwardResolution("/jsp/sprawozdanie/formDecyzjeDEWOkresieZRozbiciemNaWielkoscGospodarstwa.jsp");
    }

    @HandlesEvent("decyzjeDEWOkresieZRozbiciemNaWielkoscGospodatstwaResult")
    public Resolution decyzjeDEWOkresieZRozbiciemNaWielkoscGospodatstwaResult() {
        // A new object is built on every result event. Until this event or the setter fills it,
        // getZapotrzebowanieDE returns null.
        zapotrzebowanieDE = new ZapotrzebowanieDE();

        zapotrzebowanieDE.setKwotaLiczbaOsobWariant1(raportyDAO.getKwotaZaplanowanaDEWOkresie(dataOd, dataDo, 1, 1));
        zapotrzebowanieDE.setKwotaLiczbaOsobWariant2(raportyDAO.getKwotaZaplanowanaDEWOkresie(dataOd, dataDo, 2, 4));
        // Integer.MAX_VALUE serves as an open upper bound, so this band covers 5 and above. The
        // counts below repeat the same three bound pairs, so each band's amount and person count
        // describe the same group.
        zapotrzebowanieDE.setKwotaLiczbaOsobWariant3(raportyDAO.getKwotaZaplanowanaDEWOkresie(dataOd, dataDo, 5, Integer.MAX_VALUE));

        zapotrzebowanieDE.setIloscOsobWariant1(raportyDAO.getLiczbaOsobDoZaplanowanejKwotyDEWOkresie(dataOd, dataDo, 1, 1));
        zapotrzebowanieDE.setIloscOsobWariant2(raportyDAO.getLiczbaOsobDoZaplanowanejKwotyDEWOkresie(dataOd, dataDo, 2, 4));
        zapotrzebowanieDE.setIloscOsobWariant3(raportyDAO.getLiczbaOsobDoZaplanowanejKwotyDEWOkresie(dataOd, dataDo, 5, Integer.MAX_VALUE));

        return new ForwardResolution("/jsp/sprawozdanie/resultDecyzjeDEWOkresieZRozbiciemNaWielkoscGospodarstwa.jsp");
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

    public ZapotrzebowanieDE getZapotrzebowanieDE() {
        return zapotrzebowanieDE;
    }

    public void setZapotrzebowanieDE(ZapotrzebowanieDE zapotrzebowanieDE) {
        this.zapotrzebowanieDE = zapotrzebowanieDE;
    }
}
