/*
 * Lists the energy decisions of one person, who must be given as the "osoba" parameter, and
 * forwards them sorted to the list page.
 */
package pl.ixranix.mieszkanie.action.decyzje;

import java.util.Collections;
import java.util.List;

import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.validation.Validate;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaEnergetycznaDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;

@RequiresAuthentication
public class ListaDecyzjiEnergetycznychActionBean extends MainActionBean {
	@Autowired
	private DecyzjaEnergetycznaDAO decyzjaEnergetycznaDAO;
	
	private List<DecyzjaEnergetyczna> decyzje;
	
	@Validate(required = true)
	private Osoba osoba;
	
	/**
	 * This is also the default handler, so a request that names no event is handled here too.
	 */
	@DefaultHandler
	@HandlesEvent("lista")
	public Resolution showDecyzje() {
		decyzje = decyzjaEnergetycznaDAO.znajdzDlaOsoby(osoba);
		// Sorts in place by DecyzjaEnergetyczna's natural order, so the page receives the list
		// already ordered.
		Collections.sort(decyzje);
		return new ForwardResolution("/jsp/decyzjaEnergetyczna/lista.jsp");
	}

	public List<DecyzjaEnergetyczna> getDecyzje() {
		return decyzje;
	}

	public void setDecyzje(List<DecyzjaEnergetyczna> decyzje) {
		this.decyzje = decyzje;
	}

	public Osoba getOsoba() {
		return osoba;
	}

	public void setOsoba(Osoba osoba) {
		this.osoba = osoba;
	}
}
