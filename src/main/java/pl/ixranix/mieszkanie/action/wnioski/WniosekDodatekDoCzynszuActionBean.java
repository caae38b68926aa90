/*
 * Manages the WniosekODodatekDoCzynszu attached to a main Wniosek: creating a blank one, showing,
 * editing, deleting, refreshing its parameters and saving it. Each handler except zapisz starts
 * from wniosekMieszkaniowy bound from the request. zapisz saves the bound wniosek and reaches the
 * main application through wniosek.getWniosek(). The public methods returning Resolution have no
 * @HandlesEvent, so Stripes uses their method names as event names.
 */
package pl.ixranix.mieszkanie.action.wnioski;

import java.math.BigDecimal;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekODodatekDoCzynszu;
import pl.ixranix.mieszkanie.orm.service.ParametrService;
import pl.ixranix.mieszkanie.orm.service.wnioski.WniosekDDCService;
import pl.ixranix.mieszkanie.utils.LocalDates;

@Component
@Scope("prototype")
@RequiresAuthentication
public class WniosekDodatekDoCzynszuActionBean extends MainActionBean {
    
    @Autowired
    private WniosekDDCService wniosekService;
    @Autowired
    private ParametrService parametrService;
    /**
     * Required checks apply only on zapisz, and zero is not null. The amounts defaulted by dodaj
     * therefore pass, while the start date and the link to the main application must come back in
     * the posted form.
     */
    @ValidateNestedProperties(value = {
        @Validate(field = "dochodZPoprzedniegoOkresuRozliczeniowego", required = true, on = "zapisz"),
        @Validate(field = "dochodZBiezacegoOkresuRozliczeniowego", required = true, on = "zapisz"),
        @Validate(field = "kwotaCzynszuOplacanegoPrzezNajemce", required = true, on = "zapisz"),
        @Validate(field = "dataRozpoczeciaNajmu", required = true, on = "zapisz"),
        @Validate(field = "wniosek", required = true, on = "zapisz")
    })
    private WniosekODodatekDoCzynszu wniosek;
    /**
     * Bound from the request parameter of the same name; uaktualnijParametry redirects with that
     * parameter so pokaz can rebuild from it.
     */
    private Wniosek wniosekMieszkaniowy;

    
    /**
     * Nothing is saved here. The new record is linked to the main application with zero amounts
     * and no start date, and the user fills these in before zapisz.
     */
    public Resolution dodaj(){
        wniosek = new WniosekODodatekDoCzynszu();
        wniosek.setWniosek(wniosekMieszkaniowy);
        wniosek.setKwotaCzynszuOplacanegoPrzezNajemce(BigDecimal.ZERO);
        wniosek.setDochodZBiezacegoOkresuRozliczeniowego(BigDecimal.ZERO);
        wniosek.setDochodZPoprzedniegoOkresuRozliczeniowego(BigDecimal.ZERO);
        wniosek.setDataRozpoczeciaNajmu(null);
        return new ForwardResolution("/jsp/wniosek/ddc/formularz.jsp");
    }
    
    public Resolution pokaz(){
        // Reads the record already attached to the main application rather than loading it
        // separately.
        wniosek = wniosekMieszkaniowy.getWniosekDDC();
        return new ForwardResolution("/jsp/wniosek/ddc/widok.jsp");
    }
    
    public Resolution edytuj(){
        wniosek = wniosekMieszkaniowy.getWniosekDDC();
        return new ForwardResolution("/jsp/wniosek/ddc/formularz.jsp");
    }
    
    public Resolution usun(){
        // Deletion is requested through the main application, and control then returns to that
        // application's view.
        wniosekService.usun(wniosekMieszkaniowy);
        return new RedirectResolution(WniosekMieszkaniowyActionBean.class, "pokaz")
                .addParameter("wniosek", wniosekMieszkaniowy.getId());
    }
    
    public Resolution uaktualnijParametry(){
        wniosek = wniosekMieszkaniowy.getWniosekDDC();
        // Parameters are looked up for the main application's dataDnia, converted to LocalDate,
        // and saved at once, without a pass through the form.
        wniosek.setParametry(parametrService.getParametryDDC(
                LocalDates.from(wniosek.getWniosek().getDataDnia())));
        wniosekService.zapisz(wniosek);
        return new RedirectResolution(WniosekDodatekDoCzynszuActionBean.class, "pokaz")
                .addParameter("wniosekMieszkaniowy", wniosek.getWniosek().getId());
    }

    public Resolution zapisz(){
        // The redirect uses the id of the main application linked to the bound wniosek, so that
        // link must be set.
        wniosekService.zapisz(wniosek);
        return new RedirectResolution(WniosekMieszkaniowyActionBean.class, "pokaz")
                .addParameter("wniosek", wniosek.getWniosek().getId());
    }
    
    public WniosekODodatekDoCzynszu getWniosek() {
        return wniosek;
    }

    public void setWniosek(WniosekODodatekDoCzynszu wniosek) {
        this.wniosek = wniosek;
    }

    public Wniosek getWniosekMieszkaniowy() {
        return wniosekMieszkaniowy;
    }

    public void setWniosekMieszkaniowy(Wniosek wniosekMieszkaniowy) {
        this.wniosekMieszkaniowy = wniosekMieszkaniowy;
    }
    
}
