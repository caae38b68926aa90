/*
 * Typed get/set pairs over the HTTP session of the current request. Each setter stores an address
 * or bank list under a fixed attribute name, and the matching getter reads it back with an
 * unchecked cast. The key strings are the same ones TTContext uses, so a list stored through
 * either class can be read through the other in the same session.
 */
package pl.ixranix.mieszkanie.context;

import java.util.List;

import net.sourceforge.stripes.action.ActionBeanContext;

import pl.ixranix.mieszkanie.orm.model.Bank;
import pl.ixranix.mieszkanie.orm.model.adres.Gmina;
import pl.ixranix.mieszkanie.orm.model.adres.Miejscowosc;
import pl.ixranix.mieszkanie.orm.model.adres.Poczta;
import pl.ixranix.mieszkanie.orm.model.adres.Ulica;
import pl.ixranix.mieszkanie.orm.model.adres.Wojewodztwo;

public class AdresyCache extends ActionBeanContext {
	
	/**
	 * Returns null until setGminy has run in this session. getSession() creates a session if none
	 * exists. Because the generic cast is unchecked, a non-list value under the key fails only
	 * where the result is used. The other five getters behave the same way.
	 */
	public List<Gmina> gminy() {
		return (List<Gmina>) getRequest().getSession().getAttribute("gminy");
	}

	public void setGminy(List<Gmina> gminy) {
		getRequest().getSession().setAttribute("gminy", gminy);
	}
	
	public List<Miejscowosc> miejscowosci() {
		return (List<Miejscowosc>) getRequest().getSession().getAttribute("miejscowosci");
	}
	
	public void setMiejscowosci(List<Miejscowosc> miejscowosci) {
		getRequest().getSession().setAttribute("miejscowosci",miejscowosci);
	}
	
	public List<Ulica> ulice() {
		return (List<Ulica>)getRequest().getSession().getAttribute("ulice");
	}
	
	public void setUlice(List<Ulica> ulice) {
		getRequest().getSession().setAttribute("ulice", ulice);
	}
	
	public List<Bank> banki() {
		return (List<Bank>)getRequest().getSession().getAttribute("banki");
	}
	
	public void setBanki(List<Bank> banki) {
		getRequest().getSession().setAttribute("banki", banki);
	}
	
	public List<Poczta> poczty() {
		return (List<Poczta>)  getRequest().getSession().getAttribute("poczty");
	}
	
	public void setPoczty(List<Poczta> poczty) {
		getRequest().getSession().setAttribute("poczty", poczty);
	}
	
	public List<Wojewodztwo> wojewodztwa() {
		return (List<Wojewodztwo>)  getRequest().getSession().getAttribute("wojewodztwa");
	}
	
	public void setWojewodztwa(List<Wojewodztwo> wojewodztwa) {
		getRequest().getSession().setAttribute("wojewodztwa", wojewodztwa);
	}
	

}
