/*
 * Saves edited list print templates and picks which JSP shows a template. Saving copies the bound
 * template, calls usunNieaktualne with the bound one, stores the copy, logs an edit and redirects
 * to showSzablonWydrukuList with the copy's id, so the view after a save runs on a fresh request.
 * The view event picks a page from the template's print code alone.
 */
package pl.ixranix.mieszkanie.action.szablony.listy;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonWydrukuListyDAO;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonWydrukuListy;

@Component
@Scope("prototype")
@RequiresAuthentication
public class SzablonWydrukuListyActionBean extends MainActionBean {

    @Autowired
    private SzablonWydrukuListyDAO szablonWydrukuListyDAO;
    @Autowired
    private PozycjaDziennikaDAO pozycjaDziennikaDAO;
    /**
     * Bound from the request parameter of the same name; both events read it, and
     * showSzablonWydrukuList calls it without a null check.
     */
    private SzablonWydrukuListy szablonWydrukuListy;

    @RequiresPermissions("szablonWydruku:update")
    public Resolution zapiszSzablonWydrukuList() {
        // The copy is taken before usunNieaktualne runs on the bound template, so the new record
        // starts from the submitted values.
        final SzablonWydrukuListy szablonWydruku = new SzablonWydrukuListy(szablonWydrukuListy);
        szablonWydrukuListyDAO.usunNieaktualne(szablonWydrukuListy);
        szablonWydrukuListyDAO.zapisz(szablonWydruku);
        // Logged after zapisz, so the entry carries the id and name of the stored copy, the same
        // id the redirect passes on.
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.SZABLON_LISTY_WYPLAT, szablonWydruku.getId(), szablonWydruku.getNazwa());
        return new RedirectResolution(SzablonWydrukuListyActionBean.class, "showSzablonWydrukuList").addParameter("szablonWydrukuListy", szablonWydruku.getId());
    }

    @RequiresPermissions("szablonWydruku:read")
    public Resolution showSzablonWydrukuList() {
        // Bands are tested from highest down and the first match wins: above 1100 goes to
        // Wynajmujacy, 1001–1100 to Wnioskodawca, 801–1000 and 301–400 to Zarzadca, 701–800 to
        // ZarzadcySumowany, 601–700 to ZarzadcyZbiorczy, 501–600 to WnioskodawcaZbiorczy, 401–500
        // to ZarzadcaZbiorczy and 201–300 to Zarzadcy. For example, 750 fails the test for above
        // 800 and then matches above 700.
        if (szablonWydrukuListy.getKodWydruku() > 1200) {
            return new ForwardResolution("/jsp/szablony/szablonWydrukuListyWynajmujacy.jsp");
        }
        if (szablonWydrukuListy.getKodWydruku() > 1100) {
            return new ForwardResolution("/jsp/szablony/szablonWydrukuListyWynajmujacy.jsp");
        }
        if (szablonWydrukuListy.getKodWydruku() > 1000) {
            return new ForwardResolution("/jsp/szablony/szablonWydrukuListyWnioskodawca.jsp");
        }
        if (szablonWydrukuListy.getKodWydruku() > 800) {
            return new ForwardResolution("/jsp/szablony/szablonWydrukuListyZarzadca.jsp");
        }
        if (szablonWydrukuListy.getKodWydruku() > 700) {
            return new ForwardResolution("/jsp/szablony/szablonWydrukuListyZarzadcySumowany.jsp");
        }
        if (szablonWydrukuListy.getKodWydruku() > 600) {
            return new ForwardResolution("/jsp/szablony/szablonWydrukuListyZarzadcyZbiorczy.jsp");
        }
        if (szablonWydrukuListy.getKodWydruku() > 500) {
            return new ForwardResolution("/jsp/szablony/szablonWydrukuListyWnioskodawcaZbiorczy.jsp");
        }
        if (szablonWydrukuListy.getKodWydruku() > 400) {
            return new ForwardResolution("/jsp/szablony/szablonWydrukuListyZarzadcaZbiorczy.jsp");
        }
        if (szablonWydrukuListy.getKodWydruku() > 300) {
            return new ForwardResolution("/jsp/szablony/szablonWydrukuListyZarzadca.jsp");
        }
        if (szablonWydrukuListy.getKodWydruku() > 200) {
            return new ForwardResolution("/jsp/szablony/szablonWydrukuListyZarzadcy.jsp");
    }
        // Codes of 200 or less, including zero and negatives, fall through to the Wnioskodawca
        // page.
        return new ForwardResolution("/jsp/szablony/szablonWydrukuListyWnioskodawca.jsp");
    }

	public SzablonWydrukuListy getSzablonWydrukuListy() {
		return szablonWydrukuListy;
	}

	public void setSzablonWydrukuListy(SzablonWydrukuListy szablonWydrukuListy) {
		this.szablonWydrukuListy = szablonWydrukuListy;
	}
}
