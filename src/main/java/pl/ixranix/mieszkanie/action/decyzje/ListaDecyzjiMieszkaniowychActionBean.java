/*
 * Loads the housing decisions of a required person and forwards them to the per-person list page.
 */
package pl.ixranix.mieszkanie.action.decyzje;

import java.util.List;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.validation.Validate;

import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;

public class ListaDecyzjiMieszkaniowychActionBean extends MainActionBean {
	@Autowired
	private DecyzjaDAO decyzjaDAO;
	
	@Validate(required = true)
	private Osoba osoba;
	
	private List<Decyzja> decyzje;
	
	@HandlesEvent("lista")
	public Resolution lista() {
		// Only the id of the bound person is passed to the lookup, and the list is shown in the
		// order the DAO returns it.
		decyzje = decyzjaDAO.znajdzDlaOsoby(osoba.getId());
		return new ForwardResolution("/jsp/decyzja/listaOsoba.jsp");
	}

	public Osoba getOsoba() {
		return osoba;
	}

	public void setOsoba(Osoba osoba) {
		this.osoba = osoba;
	}

	public List<Decyzja> getDecyzje() {
		return decyzje;
	}

	public void setDecyzje(List<Decyzja> decyzje) {
		this.decyzje = decyzje;
	}
}
