/*
 * Lists one person's energy invoices. Stripes binds osoba from the request. lista then asks
 * FakturaService for that person's invoices and forwards to the list page, which reads them
 * through getFaktury.
 */
package pl.ixranix.mieszkanie.action.faktury;

import java.util.List;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.wyplaty.FakturaZaEnergie;
import pl.ixranix.mieszkanie.orm.service.wnioski.FakturaService;

@Component
@Scope("prototype")
@RequiresAuthentication
public class ListaFakturActionBean extends MainActionBean {

    @Autowired
    private FakturaService fakturaService;

    private List<FakturaZaEnergie> faktury;

    private Osoba osoba;

    @RequiresPermissions("wniosek:read")
    public Resolution lista() {
        // The result is stored in the field rather than returned, so the forwarded JSP can read
        // it. Whatever osoba was bound is passed to the service unchanged.
        faktury = fakturaService.lista(osoba);
        return new ForwardResolution("/jsp/wniosekEnergetyczny/listaFaktur.jsp");
    }

    public List<FakturaZaEnergie> getFaktury() {
        return faktury;
    }

    public void setFaktury(List<FakturaZaEnergie> faktury) {
        this.faktury = faktury;
    }

    public Osoba getOsoba() {
        return osoba;
    }

    public void setOsoba(Osoba osoba) {
        this.osoba = osoba;
    }

}
