/*
 * Previews the text of a letter to a property manager. The tresc event builds a new Pismo from
 * request values and from the bound template, manager and type, then asks PismaService for its
 * content together with the bound Lista. The result goes to the same text fragment as the
 * applicant letter preview.
 */
package pl.ixranix.mieszkanie.action.pisma;

import java.time.LocalDate;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;

import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.Pismo;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;
import pl.ixranix.mieszkanie.orm.service.pisma.PismaService;
import pl.ixranix.mieszkanie.utils.LocalDates;

public class PobierzDaneZPismaZarzActionBean extends MainActionBean {
    
    @Autowired
    private PismaService pismaService;
    
    private SzablonPisma sz;
    private Lista l;
    private Zarzadca z;
    private SzablonPisma.TypPisma t;
    
    private Pismo pismo;
    
    
    @HandlesEvent("tresc")
    public Resolution tresc() throws Exception{
        
        // Because pismo is replaced here by a new object, anything Stripes bound under pismo.*
        // would be lost, so numer, nazwa and dataUtworzenia are read straight from the request.
        pismo = new Pismo();
        pismo.setNumer(getCtx().getRequest().getParameter("pismo.numer"));
        pismo.setNazwa(getCtx().getRequest().getParameter("pismo.nazwa"));
        // The date must be in ISO year-month-day form; a missing parameter makes LocalDate.parse
        // throw a NullPointerException and a malformed one a DateTimeParseException, and both
        // leave the method through throws Exception.
        pismo.setDataUtworzenia(LocalDates.toDate(LocalDate.parse(getCtx().getRequest().getParameter("pismo.dataUtworzenia"))));
        pismo.setSzablonPisma(sz);
        pismo.setZarzadca(z);
        pismo.setTyp(t);
        pismo.setTresc(pismaService.generujTrescPisma(z, l, pismo));
        return new ForwardResolution("/jsp/pismo/ajax/trescPoSzablonie.jsp");
    }

    public SzablonPisma getSz() {
        return sz;
    }

    public void setSz(SzablonPisma sz) {
        this.sz = sz;
    }

    public Pismo getPismo() {
        return pismo;
    }

    public void setPismo(Pismo pismo) {
        this.pismo = pismo;
    }

    public Lista getL() {
        return l;
    }

    public void setL(Lista l) {
        this.l = l;
    }

    public Zarzadca getZ() {
        return z;
    }

    public void setZ(Zarzadca z) {
        this.z = z;
    }

    public SzablonPisma.TypPisma getT() {
        return t;
    }

    public void setT(SzablonPisma.TypPisma t) {
        this.t = t;
    }
    
    
    
}
