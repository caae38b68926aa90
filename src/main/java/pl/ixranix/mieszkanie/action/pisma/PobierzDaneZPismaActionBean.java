/*
 * Answers small requests whose results are rendered by JSP fragments under /jsp/pismo/ajax,
 * supporting the letter form. One handler lists the templates for a chosen letter type. One
 * previews a letter's text generated from the bound template and related records. Two list the
 * current applicant's energy or housing applications in sorted order, and one looks up the Metryka
 * for a housing or energy application whose id arrives as a raw request parameter. Each handler
 * sets only its own output field, and the fragment reads that field through the getters.
 */
package pl.ixranix.mieszkanie.action.pisma;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;

import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.metryka.MetrykaDAO;
import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonPismaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekEnergetycznyDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Pismo;
import pl.ixranix.mieszkanie.orm.model.Pismo.TypMetryki;
import pl.ixranix.mieszkanie.orm.model.metryka.Metryka;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma.TypPisma;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.orm.service.WydrukService;

public class PobierzDaneZPismaActionBean extends MainActionBean {

    @Autowired
    private SzablonPismaDAO szablonPismaDAO;
    @Autowired
    private WydrukService wydrukService;
    @Autowired
    private WniosekDAO wniosekDAO;
    @Autowired
    private WniosekEnergetycznyDAO wniosekEnergetycznyDAO;
    @Autowired
    private MetrykaDAO metrykaDAO;

    /**
     * Request inputs bound by Stripes; the tresc handler copies typ, data, osoba and pracownik
     * onto the preview letter, and typ also selects templates.
     */
    private TypPisma typ;
    private Date data;
    private Osoba osoba;
    private Pracownik pracownik;
    private TypMetryki typMetryki;

    /**
     * Outputs filled by the handlers for the fragments to render; wn and wnEn also serve as inputs
     * to tresc.
     */
    private List<SzablonPisma> szablonyPism;
    private SzablonPisma szablon;
    private Pismo pismo;
    private Wniosek wn;
    private WniosekEnergetyczny wnEn;
    private Metryka metryka;

    private List<Wniosek> wnioskiMieszkaniowe;
    private List<WniosekEnergetyczny> wnioskiEnergetyczne;

    @HandlesEvent("pobierzSzablonyPismaDlaTypuPisma")
    public Resolution pobierzSzablonyPismaDlaTypuPisma() {
        szablonyPism = szablonPismaDAO.znajdzZaTypem(typ);
        return new ForwardResolution("/jsp/pismo/ajax/szablonyPoTypie.jsp");
    }

    @HandlesEvent("tresc")
    public Resolution pobierzTrescPoSzablonie() {
        // Builds a new, transient Pismo from the bound inputs; tresc is set last because
        // generujWydruk receives this same object and so sees every field set above. Inputs that
        // were not bound stay null on the letter.
        pismo = new Pismo();
        pismo.setPracownik(pracownik);
        pismo.setWniosek(wn);
        pismo.setWniosekEnergetyczny(wnEn);
        pismo.setOsoba(osoba);
        pismo.setTyp(typ);
        pismo.setDataUtworzenia(data);
        pismo.setSzablonPisma(szablon);
        pismo.setTresc(wydrukService.generujWydruk(pismo));

        return new ForwardResolution("/jsp/pismo/ajax/trescPoSzablonie.jsp");
    }

    @HandlesEvent("pobierzWnioskiDEDlaMetryki")
    public Resolution pobierzWnioskiDEDlaMetryki() {
        // The applicant comes from getAktualnyWnioskodawca on the context, so this event and the
        // next need no osoba parameter.
        wnioskiEnergetyczne = wniosekEnergetycznyDAO.znajdzDlaWnioskodawcy(getCtx().getAktualnyWnioskodawca());
        // Sorts in place by the elements' natural order, so the list returned by the DAO must be
        // modifiable.
        Collections.sort(wnioskiEnergetyczne);
        return new ForwardResolution("/jsp/pismo/ajax/wnioskiDE.jsp");
    }

    @HandlesEvent("pobierzWnioskiDMDlaMetryki")
    public Resolution pobierzWnioskiDMDlaMetryki() {
        wnioskiMieszkaniowe = wniosekDAO.znajdzDlaWnioskodawcy(getCtx().getAktualnyWnioskodawca().getId());
        Collections.sort(wnioskiMieszkaniowe);
        return new ForwardResolution("/jsp/pismo/ajax/wnioskiDM.jsp");
    }

    @HandlesEvent("pobierzMetrykeDlaWniosku")
    public Resolution pobierzMetrykeDlaWniosku() {
        // Raw parameters rather than bound fields: an absent parameter gives null and skips its
        // lookup, while a present but non-numeric or empty value makes Integer.valueOf throw
        // NumberFormatException.
        String idWnioskuDM = getCtx().getRequest().getParameter("idWnioskuDM");
        String idWnioskuDE = getCtx().getRequest().getParameter("idWnioskuDE");

        wn = idWnioskuDM != null ? wniosekDAO.znajdzPoId(Integer.valueOf(idWnioskuDM)) : null;
        wnEn = idWnioskuDE != null ? wniosekEnergetycznyDAO.znajdzPoId(Integer.valueOf(idWnioskuDE)) : null;

        // The housing application wins when both ids are given. Example: with idWnioskuDM absent
        // and idWnioskuDE=7, wn stays null, energy application 7 is loaded into wnEn, and the
        // metryka is looked up for it; with neither id, metryka keeps its previous value, which is
        // null on a new bean.
        if (wn != null) {
            metryka = metrykaDAO.findDlaWniosku(wn);
        } else if (wnEn != null) {
            metryka = metrykaDAO.findDlaWniosku(wnEn);
        }

        return new ForwardResolution("/jsp/pismo/ajax/metryka.jsp");
    }

    public SzablonPisma.TypPisma getTyp() {
        return typ;
    }

    public void setTyp(SzablonPisma.TypPisma typ) {
        this.typ = typ;
    }

    public Pismo.TypMetryki getTypMetryki() {
        return typMetryki;
    }

    public void setTypMetryki(Pismo.TypMetryki typMetryki) {
        this.typMetryki = typMetryki;
    }

    public List<SzablonPisma> getSzablonyPism() {
        return szablonyPism;
    }

    public void setSzablonyPism(List<SzablonPisma> szablonyPism) {
        this.szablonyPism = szablonyPism;
    }

    public SzablonPisma getSzablon() {
        return szablon;
    }

    public void setSzablon(SzablonPisma szablon) {
        this.szablon = szablon;
    }

    public Pismo getPismo() {
        return pismo;
    }

    public void setPismo(Pismo pismo) {
        this.pismo = pismo;
    }

    public Metryka getMetryka() {
        return metryka;
    }

    public void setMetryka(Metryka metryka) {
        this.metryka = metryka;
    }

    public List<Wniosek> getWnioskiMieszkaniowe() {
        return wnioskiMieszkaniowe;
    }

    public void setWnioskiMieszkaniowe(List<Wniosek> wnioskiMieszkaniowe) {
        this.wnioskiMieszkaniowe = wnioskiMieszkaniowe;
    }

    public List<WniosekEnergetyczny> getWnioskiEnergetyczne() {
        return wnioskiEnergetyczne;
    }

    public void setWnioskiEnergetyczne(List<WniosekEnergetyczny> wnioskiEnergetyczne) {
        this.wnioskiEnergetyczne = wnioskiEnergetyczne;
    }

    public Osoba getOsoba() {
        return osoba;
    }

    public void setOsoba(Osoba osoba) {
        this.osoba = osoba;
    }

    public Pracownik getPracownik() {
        return pracownik;
    }

    public void setPracownik(Pracownik pracownik) {
        this.pracownik = pracownik;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public Wniosek getWn() {
        return wn;
    }

    public void setWn(Wniosek wn) {
        this.wn = wn;
    }

    public WniosekEnergetyczny getWnEn() {
        return wnEn;
    }

    public void setWnEn(WniosekEnergetyczny wnEn) {
        this.wnEn = wnEn;
    }
}
