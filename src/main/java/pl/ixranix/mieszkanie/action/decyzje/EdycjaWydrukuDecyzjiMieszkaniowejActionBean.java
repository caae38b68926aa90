/*
 * The same print-text editor, here for housing decisions (Decyzja). formualrz loads the stored
 * texts, generujTrescDecyzji and generujTrescWyliczenia rebuild one of the two texts through
 * WydrukService, and zapisz stores the edited texts with DecyzjaMieszkaniowaService. Every event
 * forwards back to the same editing page, except zapisz, which redirects to the housing decision
 * view.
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
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.service.WydrukService;
import pl.ixranix.mieszkanie.orm.service.decyzje.DecyzjaMieszkaniowaService;

@RequiresAuthentication
public class EdycjaWydrukuDecyzjiMieszkaniowejActionBean extends MainActionBean {
	@Autowired
	private DecyzjaMieszkaniowaService decyzjaService;
	
	@Autowired
	private WydrukService wydrukService;
	
	/**
	 * Form state carried between events: the calculation flag and the two editable texts. They are
	 * filled from the decision or the generator before each forward and bound back from the
	 * request on zapisz.
	 */
	private boolean czyWyliczenie;
	private String wydrukDecyzji;
	private String wydrukWyliczenia;
	
	private Decyzja decyzja;
	
	@HandlesEvent("formualrz")
	@RequiresPermissions("decyzjaWydruk:update")
	public Resolution formularz() {
		czyWyliczenie = decyzja.getCzyWyliczenie();
		wydrukDecyzji = decyzja.getTrescDecyzji();
		wydrukWyliczenia = decyzja.getTrescWyliczenia();
		
		return new ForwardResolution("/jsp/wydruki/decyzja/edycjaWydruku.jsp");
	}
	
	@HandlesEvent("generujTrescDecyzji")
	@RequiresPermissions("decyzjaWydruk:update")
	public Resolution generuj() {
		// Of the two texts generujWydruki returns, index 0 becomes the decision text, while the
		// calculation text stays as stored on the decision.
		String wydruk = wydrukService.generujWydruki(decyzja)[0];
		
		czyWyliczenie = decyzja.getCzyWyliczenie();
		wydrukDecyzji = wydruk;
		wydrukWyliczenia = decyzja.getTrescWyliczenia();

		return new ForwardResolution("/jsp/wydruki/decyzja/edycjaWydruku.jsp");
	}
	
	@HandlesEvent("generujTrescWyliczenia")
	@RequiresPermissions("decyzjaWydruk:update")
	public Resolution generujWyliczenie() {
		// Index 1 becomes the calculation text, while the decision text is reset to the stored
		// one.
		String wydruk = wydrukService.generujWydruki(decyzja)[1];
		
		czyWyliczenie = decyzja.getCzyWyliczenie();
		wydrukDecyzji = decyzja.getTrescDecyzji();
		wydrukWyliczenia = wydruk;

		return new ForwardResolution("/jsp/wydruki/decyzja/edycjaWydruku.jsp");
	}
	
	@HandlesEvent("zapisz")
	@RequiresPermissions("decyzjaWydruk:update")
	public Resolution zapisz() {
		// The texts and flag saved here are the values bound from the submitted form.
		decyzjaService.edycjaWydrukuDecyzji(decyzja, wydrukDecyzji, wydrukWyliczenia,czyWyliczenie);
		// Redirects to the "pokaz" event of DecyzjaMieszkaniowaActionBean and passes the decision
		// id as the "decyzja" parameter.
		return new RedirectResolution(DecyzjaMieszkaniowaActionBean.class, "pokaz").addParameter("decyzja", decyzja.getId());
	}

	public WydrukService getWydrukService() {
		return wydrukService;
	}

	public void setWydrukService(WydrukService wydrukService) {
		this.wydrukService = wydrukService;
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

	public Decyzja getDecyzja() {
		return decyzja;
	}

	public void setDecyzja(Decyzja decyzja) {
		this.decyzja = decyzja;
	}
	
}
