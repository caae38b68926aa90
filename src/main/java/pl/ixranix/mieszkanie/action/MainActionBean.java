/*
 * Base class for the application's Stripes action beans. It stores the request context as a
 * TTContext and offers helpers that copy dictionaries into it: address and bank lists, status and
 * decision constants, payment methods, and component kinds. Subclasses call these helpers before
 * forwarding to pages that read the data from the context. The pages and success fields are shared
 * by all subclasses.
 */
package pl.ixranix.mieszkanie.action;

import java.time.LocalDate;
import java.util.Date;

import net.sourceforge.stripes.action.ActionBean;
import net.sourceforge.stripes.action.ActionBeanContext;

import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.context.AdresyCache;
import pl.ixranix.mieszkanie.context.AdresyContext;
import pl.ixranix.mieszkanie.context.TTContext;
import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.service.ParametrService;
import pl.ixranix.mieszkanie.utils.LocalDates;

public abstract class MainActionBean implements ActionBean {
	@Autowired ParametrDAO parametrDAO;
	@Autowired private ParametrService parametrService;
	@Autowired private AdresyContext adresy;
	private TTContext ctx;
	private AdresyCache adresyCache;

	protected Integer pages;
	protected Boolean success;

	public void setContext(ActionBeanContext context) {
		// The cast requires Stripes to be configured with TTContext or a subclass, or a
		// ClassCastException is thrown. getContext() and getCtx() return this same object.
		this.ctx = (TTContext) context;
	}

	@Override
	public ActionBeanContext getContext() {
		return ctx;
	}

	public TTContext getCtx() {
		return ctx;
	}

	public void setCtx(TTContext ctx) {
		this.ctx = ctx;
	}

	/**
	 * Copies six dictionaries from AdresyContext into the context: banks, municipalities, places,
	 * post offices, streets and voivodeships.
	 */
	public void setAdresy() {
		ctx.setBanki(adresy.banki());
		ctx.setGminy(adresy.gminy());
		ctx.setMiejscowosci(adresy.miejscowosci());
		ctx.setPoczty(adresy.poczty());
		ctx.setUlice(adresy.ulice());
		ctx.setWojewodztwa(adresy.wojewodztwa());
	}

	public void loadConstants() {
		ctx.loadStatusy();
		ctx.loadRodzajeDecyzji();
		ctx.loadKategorieOdmowy();
		ctx.loadKategorieOdmowyDE();
		ctx.loadMiesiace();
	}

	public void loadSposobyWyplat(){
		// Applicant and manager payment methods come from the parameter table by code list. The
		// general list comes from a constant.
		ctx.setSposobyWyplatWniosk(parametrDAO.findByKodList(Constants.RODZAJ_WYPLATY_WNIOSK));
		ctx.setSposobyWyplatZarz(parametrDAO.findByKodList(Constants.RODZAJ_WYPLATY_ZARZ));
		ctx.setSposobyWyplat(Constants.SPOSOBY_WYPLAT);
	}

	public void loadRodzajeSkladnikow() {
		ctx.loadRodzajeSkladnikow();
	}

	public Integer getPages() {
		return pages;
	}

	public void setPages(Integer pages) {
		this.pages = pages;
	}

	public Boolean getSuccess() {
		return success;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}

	public AdresyCache getAdresyCache() {
		return adresyCache;
	}

	public void setAdresyCache(AdresyCache adresyCache) {
		this.adresyCache = adresyCache;
	}

	public ParametrService getParametrService() { return parametrService; }
	public void setParametrService(ParametrService parametrService) { this.parametrService = parametrService; }

	/**
	 * Today's date from LocalDate.now(), in the system default time zone, converted to
	 * java.util.Date.
	 */
	public Date getDzis() {
		return LocalDates.toDate(LocalDate.now());
	}

}
