/*
 * Stripes action bean for payment lists and their entries: it marks a list as printed, deletes
 * entries, and shows or saves a list's calculation parameters. Request values are bound into the
 * fields by Stripes. Each handler that changes data also writes an event through
 * pozycjaDziennikaDAO, and each ends with a redirect to the list pages in
 * ListaListWyplatActionBean or ListaWyplatActionBean. The target page is picked from the list's
 * wyplataDla value.
 */
package pl.ixranix.mieszkanie.action;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sourceforge.stripes.action.DontValidate;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.lista.ListaListWyplatActionBean;
import pl.ixranix.mieszkanie.action.lista.ListaWyplatActionBean;
import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.ListaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.PozycjaListyDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.SkladnikPozycjiDAO;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametry;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.orm.service.WniosekService;

@RequiresAuthentication
public class ListaActionBean extends MainActionBean {

	private static final Logger log = LoggerFactory.getLogger(ListaActionBean.class);

	@Autowired ListaDAO listaDAO;
	@Autowired PozycjaListyDAO pozycjaListyDAO;
	@Autowired SkladnikPozycjiDAO skladnikPozycjiDAO;
	@Autowired PozycjaDziennikaDAO pozycjaDziennikaDAO;
	@Autowired WniosekService wniosekService;

	/**
	 * These checks apply only to the zapiszListe event, so the handlers here run without them.
	 */
	@ValidateNestedProperties(value = {
			@Validate(field = "nazwa", required = true, maxlength = 255, on = { "zapiszListe" }),
			@Validate(field = "rok", required = true, on = { "zapiszListe" }),
			@Validate(field = "dataRealizacji", required = true, on = { "zapiszListe" }) })
	private Lista lista;
	private PozycjaListy pozycjaListy;
	private Map <Integer, BigDecimal> kwoty;

	private List<PozycjaListy> pozListy = new ArrayList<PozycjaListy>();
	/**
	 * Starts as an empty list, so deletePozycjeListy loops over nothing when no ids are sent.
	 */
	private List<Integer> ids = new ArrayList<Integer>();
	private Integer statusPozycji;
	private String dataRealizacji;
	private List<Zarzadca> listaZarz;
	private Parametry parametry;
	private Integer id;
	private Integer idListy;
	private List<SkladnikPozycji> skladnikiDoListy;
	private List<PozycjaListy> pozycjeListy;

	@DontValidate
	@RequiresPermissions("lista:update")
	public Resolution ustawListeJakoWydrukowana() {
		// With no wydrukowano parameter, nothing is saved and the redirect goes to the applicants
		// page.
		String wydrukowano = getCtx().getRequest().getParameter("wydrukowano");
		// Default target, kept when wyplataDla matches the applicants constant.
		String adres = "wnioskodawcy";
		if (wydrukowano != null) {
			Lista lista = listaDAO.znajdzPoId(id);
			// new Boolean gives true only for "true" in any letter case, so "TRUE" sets true and
			// "yes" or "1" set false.
			lista.setWydrukowano(new Boolean(wydrukowano));

			// wyplataDla 0 selects the managers' table page.
			if (lista.getWyplataDla().equals(Constants.LISTA_DLA_ZARZADCY))
				adres = "zarzadcy";
			else if (!lista.getWyplataDla().equals(Constants.LISTA_DLA_WNIOSKODAWCY))
				adres = "dostawcy";

			listaDAO.uaktualnij(lista);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZMIANA_PARAMETROW, PozycjaDziennika.Obiekt.LISTA, lista.getId(), "status listy: wydrukowana");
		}

		// With return=true, the redirect carries the list id. Otherwise it carries the approval
		// status from the context.
		String ret = getCtx().getRequest().getParameter("return");
		if (ret != null && ret.equals("true")) {
			return new RedirectResolution(ListaListWyplatActionBean.class, adres).addParameter("id", id);
		} else {
			return new RedirectResolution(ListaListWyplatActionBean.class, adres).addParameter("status", getCtx().getZatwierdzono());
		}
	}

	@DontValidate
	@RequiresPermissions("lista:update")
	public Resolution deletePozycjeListy() {
		// Each id that is null or not positive is skipped. The loop variable hides the id field.
		for (Integer id : getIds()) {
			if (id != null && id > 0) {
				PozycjaListy poz = pozycjaListyDAO.znajdzPoId(id);
				// Each component is unlinked from the entry and saved before the entry is removed,
				// so the components remain without an entry.
				for (SkladnikPozycji skladnik : poz.getSkladniki()) {
					skladnik.setPozycjaListy(null);
					skladnikPozycjiDAO.uaktualnij(skladnik);
				}
				poz.setSkladniki(null);
				// Logged before the delete, while the entry and its person can still be read. The
				// person's toString() is used as the description.
				pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.USUNIECIE, PozycjaDziennika.Obiekt.POZYCJA_LISTY, poz.getId(), poz.getOsoba().toString());
				pozycjaListyDAO.usun(poz);
			}
		}

		// Runs once after all deletions, even when nothing was deleted. The redirect then returns
		// to the list whose id the context holds as current.
		skladnikPozycjiDAO.usunZdublowaneSkladniki();
		setLista(listaDAO.znajdzPoId(getCtx().getCurrentListaId()));
		return new RedirectResolution(ListaWyplatActionBean.class, "pokaz").addParameter("lista", getCtx().getCurrentListaId());
	}
	@DontValidate
	@RequiresPermissions("lista:update")
	public Resolution showEdycjaParametrow() {
		setLista(listaDAO.znajdzPoId(id));
		// Uses the list's saved parameters, or a default set from wniosekService when it has none.
		if (getLista().getParametry()!=null)
			setParametry(getLista().getParametry());
		else
			setParametry( wniosekService.fillParametryOldLista());

		return new ForwardResolution("/jsp/lista/edycjaParametrow.jsp");
	}

	@RequiresPermissions("lista:update")
	public Resolution zapiszParametry() {
		// Reloads the list by the bound id, so only the parameters from the form are applied, not
		// other bound list fields.
		Lista lista = listaDAO.znajdzPoId(getLista().getId());
		lista.setParametry(getParametry());
		listaDAO.uaktualnij(lista);
		pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZMIANA_PARAMETROW, PozycjaDziennika.Obiekt.LISTA, lista.getId(), "ponowne wygenerowanie parametrów wyliczeniowych");
		// Unlike ustawListeJakoWydrukowana, any value other than the applicant and manager
		// constants goes to the suppliers page.
		if (lista.getWyplataDla().equals(Constants.LISTA_DLA_WNIOSKODAWCY))
			return new RedirectResolution(ListaListWyplatActionBean.class, "wnioskodawcy").addParameter("status",getCtx().getZatwierdzono()) ;
		else if (lista.getWyplataDla().equals(Constants.LISTA_DLA_ZARZADCY)) {
			return new RedirectResolution(ListaListWyplatActionBean.class, "zarzadcy").addParameter("status",getCtx().getZatwierdzono()) ;
		} else
			return new RedirectResolution(ListaListWyplatActionBean.class, "dostawcy").addParameter("status",getCtx().getZatwierdzono()) ;
	}

	public Lista getLista() {
		return lista;
	}

	public void setLista(Lista lista) {
		this.lista = lista;
	}

	public List<PozycjaListy> getPozListy() {
		return pozListy;
	}

	public void setPozListy(List<PozycjaListy> pozListy) {
		this.pozListy = pozListy;
	}

	public List<Integer> getIds() {
		return ids;
	}

	public void setIds(List<Integer> ids) {
		this.ids = ids;
	}

	public Integer getStatusPozycji() {
		return statusPozycji;
	}

	public void setStatusPozycji(Integer statusPozycji) {
		this.statusPozycji = statusPozycji;
	}

	public PozycjaListy getPozycjaListy() {
		return pozycjaListy;
	}

	public void setPozycjaListy(PozycjaListy pozycjaListy) {
		this.pozycjaListy = pozycjaListy;
	}

	public String getDataRealizacji() {
		return dataRealizacji;
	}

	public void setDataRealizacji(String dataRealizacji) {
		this.dataRealizacji = dataRealizacji;
	}

	public List<Zarzadca> getListaZarz() {
		return listaZarz;
	}

	public void setListaZarz(List<Zarzadca> listaZarz) {
		this.listaZarz = listaZarz;
	}

	public Parametry getParametry() {
		return parametry;
	}

	public void setParametry(Parametry parametry) {
		this.parametry = parametry;
	}

	public Integer getIdListy() {
		return idListy;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setIdListy(Integer idListy) {
		this.idListy = idListy;
	}

	public Map<Integer, BigDecimal> getKwoty() {
		return kwoty;
	}

	public void setKwoty(Map<Integer, BigDecimal> kwoty) {
		this.kwoty = kwoty;
	}

	public List<SkladnikPozycji> getSkladnikiDoListy() {
		return skladnikiDoListy;
	}

	public void setSkladnikiDoListy(List<SkladnikPozycji> skladnikiDoListy) {
		this.skladnikiDoListy = skladnikiDoListy;
	}

	public List<PozycjaListy> getPozycjeListy() {
		return pozycjeListy;
	}

	public void setPozycjeListy(List<PozycjaListy> pozycjeListy) {
		this.pozycjeListy = pozycjeListy;
	}

}
