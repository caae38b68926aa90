/*
 * Lets a user edit the printed texts of an energy decision (DecyzjaEnergetyczna). formularz shows
 * the stored decision and calculation texts, and the two generate events replace one of them with
 * text freshly produced by WydrukService. zapisz hands the edited texts and flag to
 * DecyzjaEnergetycznaService and then redirects to the decision view. The three form fields hold
 * the page state between these events, and every event except zapisz first sets a null calculation
 * flag to false.
 */
package pl.ixranix.mieszkanie.action.decyzje;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.service.WydrukService;
import pl.ixranix.mieszkanie.orm.service.decyzje.DecyzjaEnergetycznaService;

@RequiresAuthentication
public class EdycjaWydrukuDecyzjiEnergetycznejActionBean extends MainActionBean {
	@Autowired
	private DecyzjaEnergetycznaService decyzjaService;
	
	@Autowired
	private WydrukService wydrukService;
	
	private boolean czyWyliczenie;
	private String wydrukDecyzji;
	private String wydrukWyliczenia;
	
	private DecyzjaEnergetyczna decyzja;
	
	@HandlesEvent("formularz")
	@RequiresPermissions("decyzjaWydruk:update")
	public Resolution formularz() {
		// The flag is a nullable Boolean on the entity but a primitive here, so null is replaced
		// with false first. Unboxing null into czyWyliczenie would throw a NullPointerException.
		if (decyzja.getCzyWyliczenie()==null) decyzja.setCzyWyliczenie(false);
		
		czyWyliczenie = decyzja.getCzyWyliczenie();
		wydrukDecyzji = decyzja.getTrescDecyzji();
		wydrukWyliczenia = decyzja.getTrescWyliczenia();
		
		return new ForwardResolution("/jsp/wydruki/decyzjaEnergetyczna/edycjaWydruku.jsp");
	}
	
	@HandlesEvent("generujTrescDecyzji")
	@RequiresPermissions("decyzjaWydruk:update")
	public Resolution generuj() {
		if (decyzja.getCzyWyliczenie()==null) decyzja.setCzyWyliczenie(false);
		// generujWydruki returns both texts. Index 0 is used as the decision text here, and index
		// 1 as the calculation text in generujWyliczenie.
		String[] wydruki = wydrukService.generujWydruki(decyzja);
		
		String wydruk = wydruki[0];
		
		czyWyliczenie = decyzja.getCzyWyliczenie();
		wydrukDecyzji = wydruk;
		// Only the decision text is regenerated, and the calculation text is taken from the
		// decision as loaded.
		wydrukWyliczenia = decyzja.getTrescWyliczenia();

		return new ForwardResolution("/jsp/wydruki/decyzjaEnergetyczna/edycjaWydruku.jsp");
	}
	
	@HandlesEvent("generujTrescWyliczenia")
	@RequiresPermissions("decyzjaWydruk:update")
	public Resolution generujWyliczenie() {
		if (decyzja.getCzyWyliczenie()==null) decyzja.setCzyWyliczenie(false);
		String[] wydruki = wydrukService.generujWydruki(decyzja);
		
		String wydruk = wydruki[1];
		
		czyWyliczenie = decyzja.getCzyWyliczenie();
		wydrukDecyzji = decyzja.getTrescDecyzji();
		// This mirrors generuj: the calculation text is regenerated and the decision text comes
		// from the decision as loaded.
		wydrukWyliczenia = wydruk;

		return new ForwardResolution("/jsp/wydruki/decyzjaEnergetyczna/edycjaWydruku.jsp");
	}
	
	@HandlesEvent("zapisz")
	@RequiresPermissions("decyzjaWydruk:update")
	public Resolution zapisz() {
		// What gets saved is the values bound from the submitted form, not the texts stored on the
		// entity.
		decyzjaService.edycjaWydrukuDecyzji(decyzja, wydrukDecyzji, wydrukWyliczenia,czyWyliczenie);
		return new RedirectResolution(DecyzjaEnergetycznaActionBean.class, "pokaz").addParameter("decyzja", decyzja.getId());
	}

	public boolean isCzyWyliczenie() {
		return czyWyliczenie;
	}

	public void setCzyWyliczenie(boolean czyWyliczenie) {
		this.czyWyliczenie = czyWyliczenie;
	}

	public String getWydrukDecyzji() {
		return wydrukDecyzji;
	}

	public void setWydrukDecyzji(String wydrukDecyzji) {
		this.wydrukDecyzji = wydrukDecyzji;
	}

	public String getWydrukWyliczenia() {
		return wydrukWyliczenia;
	}

	public void setWydrukWyliczenia(String wydrukWyliczenia) {
		this.wydrukWyliczenia = wydrukWyliczenia;
	}

	public DecyzjaEnergetyczna getDecyzja() {
		return decyzja;
	}

	public void setDecyzja(DecyzjaEnergetyczna decyzja) {
		this.decyzja = decyzja;
	}
	
}
