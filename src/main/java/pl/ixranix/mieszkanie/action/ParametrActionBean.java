/*
 * Stripes action bean behind the settings screens: it loads configuration parameters, legal titles
 * (TytulPrawny) and resources (Zasob) through DAOs, exposes them to JSP pages through getters, and
 * writes changes back with an audit log entry after each write. Before-methods run ahead of
 * binding and fill the fields, so request values for nested properties land on the objects already
 * loaded. The event handlers then persist the data and redirect to show, with an activeTab
 * parameter that picks the panel. Parameters come in two shapes: single values valid today, which
 * uaktualnij updates in place, and dated series, where zapisz adds a new entry after calling
 * usunNieaktualne. Legal titles and resources have their own list, edit, save and delete events,
 * and validation methods refuse to delete records that are still referenced.
 */
package pl.ixranix.mieszkanie.action;

import com.google.common.base.Strings;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import net.sourceforge.stripes.action.Before;
import net.sourceforge.stripes.action.DontValidate;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;
import net.sourceforge.stripes.validation.ValidationErrors;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.slownik.TytulPrawnyDAO;
import pl.ixranix.mieszkanie.orm.dao.slownik.ZasobDAO;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;
import pl.ixranix.mieszkanie.orm.model.slownik.Zasob;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametr;
import pl.ixranix.mieszkanie.utils.LocalDates;

/**
 * Every event needs an authenticated user. Most handlers also carry a Shiro permission check for
 * "ustawienia:read" or "ustawienia:update", which narrows access further.
 */
@RequiresAuthentication
public class ParametrActionBean extends MainActionBean {

	/**
	 * The three DAOs are injected by Spring. parametrDAO, used throughout, is not declared here
	 * and comes from MainActionBean.
	 */
	@Autowired private TytulPrawnyDAO tytulPrawnyDAO;
	@Autowired private ZasobDAO zasobDAO;
	@Autowired private PozycjaDziennikaDAO pozycjaDziennikaDAO;
	/**
	 * Payment method parameters for applicants and for managers. load() sets both lists through
	 * their setters on every run, with no null check, unlike the other fields it fills.
	 */
	private List<Parametr> sposobyWyplatWniosk;
	private List<Parametr> sposobyWyplatZarz;
	/**
	 * Single settings, from iloscWierszy down to sposobSortowaniaListZarz. load() looks each one
	 * up for today's date while it is still null. Binding applies form values onto them, and
	 * uaktualnij writes each non-null one back in place.
	 */
	private Parametr iloscWierszy;
	private Parametr czyAdresInstWnios;
	private Parametr zarzCzyDodAdres;
	private Parametr czyNrKartoteki;
	private Parametr sposobWyliczaniaKosztowUtrzymania;
	private Parametr sposobWyliczaniaDodatku;
	private Parametr sposobInterpretacjiArt6Ust2;
	private Parametr dodatekTylkoDlaZarz;
	private Parametr czyDrukowacWyliczeniePodDecyzja;
	private Parametr czyRealizowacAutomatycznieGotowkoweListy;
	private Parametr czyKwotaRyczaltuNaLiscie;
	private Parametr rodzajCzcionki;
	private Parametr rozmiarCzcionki;
	private Parametr szerokoscObramowania;
	private Parametr sposobSortowaniaList;
	private Parametr sposobSortowaniaListZarz;
	/**
	 * Fields ending in Param each carry one new dated entry taken from the form. load() never
	 * fills them, so they are non-null only when the request supplies their properties. zapisz
	 * stores one only if its waznyOd is set as well.
	 */
	private Parametr najnizszEmeryturaParam;
	private Parametr procWydatkowDoPodstawyRozliczenParam;
	/**
	 * pobierzCeneKWH also assigns this field and its DE neighbour, taking the entry that
	 * findByKodSingle returns for a requested date.
	 */
	private Parametr cenaEnergiiElektrycznejParamDM; //******** DODATEK MIESZKANIOWY ************
	private Parametr cenaEnergiiElektrycznejParamDE; //******** DODATEK ENERGETYCZNY ************
	private Parametr powNorm1Param;
	private Parametr powNorm2Param;
	private Parametr powNorm3Param;
	private Parametr powNorm4Param;
	private Parametr powNorm5Param;
	private Parametr powNorm6Param;
	private Parametr powNormKolejnaParam;
	private Parametr powNormNiepelnParam;
	private Parametr wariantInterpretacjiObliczniaPowierzchniNormatywnejDlaOsobyNiepelnosprawnejParam;
	private Parametr limitWydatkowParam;
	private Parametr minNajnizszegoDodatkuParam;
	private Parametr proc_1os_v1Param;
	private Parametr proc_2os_v1Param;
	private Parametr proc_5os_v1Param;
	private Parametr proc_1os_v2Param;
	private Parametr proc_2os_v2Param;
	private Parametr proc_5os_v2Param;
	private Parametr pulap1Param;
	private Parametr pulap2Param;
	private Parametr pulap3Param;
	private Parametr procPowNorm1Param;
	private Parametr procPowNorm2Param;
	private Parametr procPowUzytkParam;
	private Parametr dzienWyplatyParam;
	private Parametr oplPocztWariantParam;
	private Parametr oplPoczStalaParam;
	private Parametr oplPocztProcParam;
	private Parametr oplPocztRabatProcParam;
	private Parametr przelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkowParam;
	private Parametr kwotaDodatkuDEDlaGosp1OsParam;
	private Parametr kwotaDodatkuDEDlaGosp24OsParam;
	private Parametr kwotaDodatkuDEDlaGosp5OsParam;
	private Parametr procentLimituDlaDodatkuEnergetycznegoParam;
	private Parametr czyBracPodUwageDatePierwszejWyplatyWDecyzjiPrzyTworzeniuListyParam;
	/**
	 * These fields, from katalogFtl to wspolczynnikUtratyDochodu, have no Param suffix but behave
	 * like the Param fields: load() leaves them null. Both uaktualnij (update in place) and zapisz
	 * (new dated entry) act on them when they are bound.
	 */
	private Parametr katalogFtl;
	private Parametr czyWyplacacUjemneKwotyNaLiscie;
	private Parametr maxKwotaWsparcia;
	private Parametr procentCzynszuDoObliczen;
	private Parametr najpozniejszaDataNajmu;
	private Parametr najpozniejszaDataWniosku;
	private Parametr wspolczynnikUtratyDochodu;
	private Parametr dochodHektarParam;
	/**
	 * Each list holds the full series for one code. load() fetches it with findByKodList without a
	 * date, for the page to display. No handler here writes to these lists.
	 */
	private List<Parametr> najnizszEmerytura;
	private List<Parametr> procWydatkowDoPodstawyRozliczen;
	private List<Parametr> cenaEnergiiElektrycznejDM; //******** DODATEK MIESZKANIOWY ************	
	private List<Parametr> cenaEnergiiElektrycznejDE; //******** DODATEK ENERGETYCZNY ************
	private List<Parametr> powNorm1;
	private List<Parametr> powNorm2;
	private List<Parametr> powNorm3;
	private List<Parametr> powNorm4;
	private List<Parametr> powNorm5;
	private List<Parametr> powNorm6;
	private List<Parametr> powNormKolejna;
	private List<Parametr> powNormNiepeln;
	private List<Parametr> wariantInterpretacjiObliczniaPowierzchniNormatywnejDlaOsobyNiepelnosprawnejList;
	private List<Parametr> limitWydatkow;
	private List<Parametr> minNajnizszegoDodatku;
	private List<Parametr> proc_1os_v1;
	private List<Parametr> proc_2os_v1;
	private List<Parametr> proc_5os_v1;
	private List<Parametr> proc_1os_v2;
	private List<Parametr> proc_2os_v2;
	private List<Parametr> proc_5os_v2;
	private List<Parametr> pulap1;
	private List<Parametr> pulap2;
	private List<Parametr> pulap3;
	private List<Parametr> procPowNorm1;
	private List<Parametr> procPowNorm2;
	private List<Parametr> procPowUzytk;
	private List<Parametr> dzienWyplaty;
	private List<Parametr> oplPocztWariant;
	private List<Parametr> oplPoczStala;
	private List<Parametr> oplPocztProc;
	private List<Parametr> oplPocztRabatProc;
	private List<Parametr> przelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkow;
	private List<Parametr> kwotaDodatkuDEDlaGosp1OsList;
	private List<Parametr> kwotaDodatkuDEDlaGosp24OsList;
	private List<Parametr> kwotaDodatkuDEDlaGosp5OsList;
	private List<Parametr> procentLimituDlaDodatkuEnergetycznegoList;
	private List<Parametr> czyBracPodUwageDatePierwszejWyplatyWDecyzjiPrzyTworzeniuListyList;
	/**
	 * katalogiFtl is the series read by code KATALOG_FTL. The editable single entry for the same
	 * code lives in katalogFtl.
	 */
	private List<Parametr> katalogiFtl;
	private List<Parametr> czyWyplacacUjemneKwotyNaLiscieList;
	private List<Parametr> maxKwotaWsparciaList;
	private List<Parametr> procentCzynszuDoObliczenList;
	private List<Parametr> najpozniejszaDataNajmuList;
	private List<Parametr> najpozniejszaDataWnioskuList;
	private List<Parametr> wspolczynnikUtratyDochoduList;
	private List<Parametr> dochodHektarList;
	// bez wartosci
	private Parametr oplPocztNrNadawczy;
	/**
	 * Both postal settings are looked up for today's date at the end of load() and written back by
	 * uaktualnij, the same way as the other single settings.
	 */
	private Parametr oplPocztCzyRabat;
	// tytuly prawne
	private List<TytulPrawny> tytulyPrawne;
	/**
	 * These checks apply only to the zapiszTytulPrawny event. The name is required and must have
	 * at least two characters, so "A" is rejected and "AB" passes. The nested zasob.id is
	 * required. Other events bind this object without these checks.
	 */
	@ValidateNestedProperties({
		@Validate(on = "zapiszTytulPrawny", field = "nazwa", required = true, minlength = 2),
		@Validate(on = "zapiszTytulPrawny", field = "zasob.id", required = true)
	})
	private TytulPrawny tytulPrawny;
	// zasoby
	private List<Zasob> zasoby;
	/**
	 * zasob is bound from the form for zapiszZasob and zapiszZasobAjax, or loaded by edytujZasob.
	 * A null id marks a record not yet stored. No validation annotation guards it.
	 */
	private Zasob zasob;
	// odmowa przyznania dodatku
	@Validate(on = { "saveOdmowa" }, required = true, minlength = 2)
	private String odmowa;

	@DontValidate
	@RequiresPermissions("ustawienia:read")
	public Resolution show() {
		String activeTab = getContext().getRequest().getParameter("activeTab");
		if (activeTab == null) {
			activeTab = "panel-ustawieniaOgolne";
		}
		getContext().getRequest().setAttribute("activeTab", activeTab);
		return new ForwardResolution("/jsp/dane/parametry.jsp");
	}

	// ---------------------------------------------------
	// Tytuly prawne
	// ---------------------------------------------------
	
	@DontValidate
	@RequiresPermissions("ustawienia:read")
	public Resolution showTytulyPrawne() {
		// loadTytuly already read this list before binding. Reading it again here gives the page
		// the state at forward time.
		tytulyPrawne = tytulPrawnyDAO.znajdzWszystko();
		return new ForwardResolution("/jsp/tytulyPrawne/tytulyPrawne.jsp");
	}
	
	/**
	 * Opens the legal title form. With an id parameter the title is loaded from the DAO; without
	 * one, tytulPrawny keeps whatever binding produced, possibly null. loadZasoby runs first for
	 * this event, so zasoby is available to the form.
	 */
	@RequiresPermissions("ustawienia:update")
	public Resolution edytujTytulPrawny() {
		// The null test covers only a missing parameter. A blank or non-numeric id makes the
		// Integer constructor throw NumberFormatException.
		Integer id = (getCtx().getRequest().getParameter("id") != null)?new Integer(getCtx().getRequest().getParameter("id")):null;
		if (id != null) {
			this.tytulPrawny = tytulPrawnyDAO.znajdzPoId(id);
		}
		return new ForwardResolution("/jsp/tytulyPrawne/tytulPrawny.jsp");
	}

	/**
	 * A null id means an insert through zapisz; otherwise uaktualnij updates the record. Either
	 * path logs ZAPIS or EDYCJA with the title's id. The log call follows the save, so it reads
	 * the id left on the object afterwards. The redirect to showTytulyPrawne starts a fresh GET,
	 * so reloading the result page does not post the form again.
	 */
	@RequiresPermissions("ustawienia:update")
	public Resolution zapiszTytulPrawny() {
		if (tytulPrawny.getId() == null) {
			tytulPrawnyDAO.zapisz(tytulPrawny);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.TYTUL_PRAWNY, tytulPrawny.getId(), "");
		} else {
			tytulPrawnyDAO.uaktualnij(this.tytulPrawny);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.TYTUL_PRAWNY, tytulPrawny.getId(), "");
		}
		return new RedirectResolution(ParametrActionBean.class, "showTytulyPrawne");
	}
 
	/**
	 * Runs only if validateTytulPrawny added no error for the same id. The audit entry is written
	 * before usun, while the loaded entity still supplies its id and nazwa; the name goes into the
	 * entry as text.
	 */
	@RequiresPermissions("ustawienia:update")
	public Resolution usunTytulPrawny() {
		// A missing or non-numeric id throws NumberFormatException here. In practice this happens
		// first in validateTytulPrawny, which parses the same parameter earlier in the lifecycle.
		Integer id = new Integer(getCtx().getRequest().getParameter("id"));
		if (id != null) {
			TytulPrawny tytulPrawny = tytulPrawnyDAO.znajdzPoId(id);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.USUNIECIE, PozycjaDziennika.Obiekt.TYTUL_PRAWNY, tytulPrawny.getId(),
					tytulPrawny.getNazwa());
			tytulPrawnyDAO.usun(tytulPrawny);
		}
		return new RedirectResolution(ParametrActionBean.class, "showTytulyPrawne");
	}

	// ---------------------------------------------------
	// Zasoby
	// ---------------------------------------------------

	@Before(on = {"edytujTytulPrawny", "zapiszTytulPrawny", "listaZasobow", 
			"showZasoby", "usunZasob"}, stages = LifecycleStage.BindingAndValidation)
	public void loadZasoby( ) {
		// Runs before binding and validation for the listed events, so zasoby is filled whenever a
		// legal title form, the resource page or the resource fragment renders. This includes
		// zapiszTytulPrawny failing validation and returning to its form, and usunZasob being
		// refused by validateZasob.
		this.zasoby = zasobDAO.znajdzWszystko();
	}

	/**
	 * Fills tytulyPrawne before binding for the list event and for usunTytulPrawny. When
	 * validateTytulPrawny refuses a delete and Stripes shows the source page again, the list is
	 * therefore already present.
	 */
	@Before(on = {"showTytulyPrawne", "usunTytulPrawny"}, stages = LifecycleStage.BindingAndValidation)
	public void loadTytuly( ) {
		this.tytulyPrawne = tytulPrawnyDAO.znajdzWszystko();
	}

	/**
	 * Forwards to the AJAX fragment that renders only the resource list, which loadZasoby filled
	 * for this event. zapiszZasobAjax redirects here, so the fragment comes back already including
	 * the saved record.
	 */
	@RequiresPermissions("ustawienia:update")
	public Resolution listaZasobow() {
		return new ForwardResolution("/jsp/tytulyPrawne/zasobyAjax.jsp");
	}

	/**
	 * Full resource page. It relies on loadZasoby, which runs for showZasoby, for its list.
	 */
	@RequiresPermissions("ustawienia:update")
	public Resolution showZasoby() {
		return new ForwardResolution("/jsp/tytulyPrawne/zasoby.jsp");
	}
	
	/**
	 * Writes seven fixed dated parameters that share one waznyOd. For each it calls
	 * usunNieaktualne, then zapisz, then logs EDYCJA, and finally redirects to the
	 * "panel-wartosciWyliczenDM" tab. It reads nothing from the request, so each call repeats
	 * exactly the same writes.
	 */
	@RequiresPermissions("ustawienia:update")
	public Resolution wstawNoweParametry20210701() {
		// One LocalDate is built once and passed to all seven constructors, so the entries all
		// start from the same day.
		LocalDate waznyOd = LocalDate.of(2021, 7, 1);
		// Przeciętny dochód w gospodarce
		Parametr sredniDochodWGospodarce = new Parametr(Parametr.Kod.NAJNIZSZA_EMERYTURA, 
				waznyOd, BigDecimal.valueOf(5167.47));
		// usunNieaktualne receives the new entry before zapisz stores it, the same order zapisz
		// uses for each bound series. BigDecimal.valueOf goes through Double.toString, so 5167.47
		// becomes exactly 5167.47 with scale 2, not a binary approximation.
		parametrDAO.usunNieaktualne(sredniDochodWGospodarce);
		parametrDAO.zapisz(sredniDochodWGospodarce);
		pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA,
				PozycjaDziennika.Obiekt.PARAMETR, sredniDochodWGospodarce.getKod(), "");
		
		// Procentowe minimum dodatku
		Parametr procentoweMinimumDodatku = new Parametr(Parametr.Kod.MIN, 
				waznyOd, BigDecimal.valueOf(0.5));
		// 0.5 is stored as BigDecimal 0.5 with scale 1, following the same removal, save and log
		// order as the block above.
		parametrDAO.usunNieaktualne(procentoweMinimumDodatku);
		parametrDAO.zapisz(procentoweMinimumDodatku);
		pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA,
				PozycjaDziennika.Obiekt.PARAMETR, procentoweMinimumDodatku.getKod(), "");
		
		// Procentowy mnożnik (1 os.)
		Parametr procentowyMnoznikJednosobowe = new Parametr(Parametr.Kod.PULAP_3,
				waznyOd, BigDecimal.valueOf(40.0));
		// 40.0 keeps the scale of 1 that its double form gives, so it is stored as 40.0, not 40.
		parametrDAO.usunNieaktualne(procentowyMnoznikJednosobowe);
		parametrDAO.zapisz(procentowyMnoznikJednosobowe);
		pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA,
				PozycjaDziennika.Obiekt.PARAMETR, procentowyMnoznikJednosobowe.getKod(), "");
		
		// Procentowy mnożnik (2 i więcej osób)
		Parametr procentowyMnoznikWieloosobowe = new Parametr(Parametr.Kod.PULAP_1,
				waznyOd, BigDecimal.valueOf(30.0));
		// The same three-step pattern repeats for each code. The log entry carries the code rather
		// than an id.
		parametrDAO.usunNieaktualne(procentowyMnoznikWieloosobowe);
		parametrDAO.zapisz(procentowyMnoznikWieloosobowe);
		pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA,
				PozycjaDziennika.Obiekt.PARAMETR, procentowyMnoznikWieloosobowe.getKod(), "");
		
		// I wariant dochodu
		Parametr wariantDochoduPierwszy = new Parametr(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V2,
				waznyOd, BigDecimal.valueOf(15.0));
		parametrDAO.usunNieaktualne(wariantDochoduPierwszy);
		parametrDAO.zapisz(wariantDochoduPierwszy);
		pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA,
				PozycjaDziennika.Obiekt.PARAMETR, wariantDochoduPierwszy.getKod(), "");
		
		// II wariant dochodu
		Parametr wariantDochoduDrugi = new Parametr(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V2,
				waznyOd, BigDecimal.valueOf(12.0));
		parametrDAO.usunNieaktualne(wariantDochoduDrugi);
		parametrDAO.zapisz(wariantDochoduDrugi);
		pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA,
				PozycjaDziennika.Obiekt.PARAMETR, wariantDochoduDrugi.getKod(), "");
		
		// III wariant dochodu
		Parametr wariantDochoduTrzeci = new Parametr(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V2,
				waznyOd, BigDecimal.valueOf(10.0));
		parametrDAO.usunNieaktualne(wariantDochoduTrzeci);
		parametrDAO.zapisz(wariantDochoduTrzeci);
		pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA,
				PozycjaDziennika.Obiekt.PARAMETR, wariantDochoduTrzeci.getKod(), "");
		
		// The addParameter call makes show receive activeTab and open the panel where these values
		// are listed.
		return new RedirectResolution(ParametrActionBean.class, "show").addParameter("activeTab", "panel-wartosciWyliczenDM");
	}

	/**
	 * Inserts when zasob has no id and updates otherwise, logging ZAPIS or EDYCJA with the id read
	 * after the save. It then redirects to the full resource page.
	 */
	@RequiresPermissions("ustawienia:update")
	public Resolution zapiszZasob() {
		if (zasob.getId() == null) {
			zasobDAO.zapisz(zasob);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.ZASOB, zasob.getId(), "");
		} else {
			zasobDAO.uaktualnij(zasob);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.ZASOB, zasob.getId(), "");
		}
		return new RedirectResolution(ParametrActionBean.class, "showZasoby");
	}

	/**
	 * Same save and log steps as zapiszZasob, but it redirects to listaZasobow, so the caller
	 * receives the refreshed list fragment instead of the full page.
	 */
	@RequiresPermissions("ustawienia:update")
	public Resolution zapiszZasobAjax() {
		if (zasob.getId() == null) {
			zasobDAO.zapisz(zasob);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.ZASOB, zasob.getId(), "");
		} else {
			zasobDAO.uaktualnij(zasob);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.ZASOB, zasob.getId(), "");
		}		
		return new RedirectResolution(ParametrActionBean.class, "listaZasobow");
	}

	/**
	 * With an id parameter, loads the resource into zasob for the form; without one, zasob stays
	 * as bound. A non-numeric id throws NumberFormatException from the Integer constructor.
	 */
	@RequiresPermissions("ustawienia:update")
	public Resolution edytujZasob() {
		Integer id = (getCtx().getRequest().getParameter("id") != null)?new Integer(getCtx().getRequest().getParameter("id")):null;
		if (id != null) {
			zasob = zasobDAO.znajdzPoId(id);
		}
		return new ForwardResolution("/jsp/tytulyPrawne/zasob.jsp");
	}

	/**
	 * Runs only after validateZasob accepted the id. The audit entry with the resource's name is
	 * written before usun removes the entity. The redirect then shows the updated page.
	 */
	@RequiresPermissions("ustawienia:update")
	public Resolution usunZasob() {
		Integer id = new Integer(getCtx().getRequest().getParameter("id"));
		if (id != null) {
			Zasob zasob = zasobDAO.znajdzPoId(id);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.USUNIECIE, PozycjaDziennika.Obiekt.ZASOB, zasob.getId(), zasob.getNazwa());
			zasobDAO.usun(zasob);
		}
		return new RedirectResolution(ParametrActionBean.class, "showZasoby");
	}

	/**
	 * Stripes calls this during validation of usunTytulPrawny. A global error stops the handler
	 * and sends the user back to the source page with the message. The id is parsed here before
	 * the handler runs, so a missing or non-numeric value throws at this point.
	 */
	@ValidationMethod(on = "usunTytulPrawny")
	public void validateTytulPrawny(ValidationErrors errors) {
		Integer id = new Integer(getCtx().getRequest().getParameter("id"));
		if (!tytulPrawnyDAO.czyMoznaUsunac(id)) {
			errors.addGlobalError(new SimpleError("Nie można usunąć tytułu prawnego - jest wykorzystany we wnioskach!", ""));
		}
	}

	/**
	 * Guards usunZasob the same way: if czyMoznaUsunac returns false, the delete handler never
	 * runs and the page shows the message about the resource being used in legal titles.
	 */
	@ValidationMethod(on = "usunZasob")
	public void validateZasob(ValidationErrors errors) {
		Integer id = new Integer(getCtx().getRequest().getParameter("id"));
		if (!zasobDAO.czyMoznaUsunac(id)) {
			errors.addGlobalError(new SimpleError("Nie można usunąć zasobu - jest wykorzystany w tytułach prawnych!", ""));
		}
	}

	// ---------------------------------------------------
	// Pozostale
	// ---------------------------------------------------

	@RequiresPermissions("ustawienia:update")
	public Resolution saveOdmowa() {
		// Stores the bound text as a new refusal reason. nazwa carries the text, waznyOd is a
		// constant shared by every reason, and wartosc is a running number one above the value
		// ostatniPowodOdmowy returns. odmowa must first pass its required, minimum length 2 check.
		final Parametr par = new Parametr();
		// Readers of refusal reasons must use the same code.
		par.setKod(Parametr.Kod.POWOD_ODMOWY_UZYTKOWNIKA.value());
		par.setNazwa(getOdmowa());
		par.setWaznyOd(LocalDates.toDate(LocalDate.parse("2000-01-01")));
		// The DAO result must be non-null, because add is called on it directly. For example, a
		// returned 7 gives the new entry 8.
		BigDecimal ostatniaWartosc = parametrDAO.ostatniPowodOdmowy();
		BigDecimal nowaWartosc = ostatniaWartosc.add(BigDecimal.ONE);
		par.setWartosc(nowaWartosc);
		parametrDAO.saveOrUpdate(par);
		setOdmowa("");
		// The audit entry uses the code, not the id, so all refusal reasons are logged under the
		// same key.
		pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.PARAMETR, par.getKod(), "");
		return new RedirectResolution(ParametrActionBean.class, "show");
	}

	@DontValidate
	@RequiresPermissions("ustawienia:update")
	public Resolution ustawSposobWyplaty() {
		String id = getCtx().getRequest().getParameter("id");
		if (id != null) {
			// Integer.parseInt throws NumberFormatException for a non-numeric id before any write
			// happens.
			final Parametr par = parametrDAO.znajdzPoId(Integer.parseInt(id));
			par.setWartosc(par.getWartosc().negate());
			parametrDAO.uaktualnij(par);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, par.getKod(), par.getKod().toString());
			super.loadSposobyWyplat();
		}
		return new RedirectResolution(ParametrActionBean.class, "show");
	}

	/**
	 * For this event load() has already filled every single setting from iloscWierszy to
	 * sposobSortowaniaListZarz, plus the two postal ones, for today. Each of those that was found
	 * is therefore updated and logged, even if the form left it unchanged. The remaining blocks
	 * act only on fields that arrive through binding. The method ends with a redirect to show.
	 */
	@RequiresPermissions("ustawienia:update")
	public Resolution uaktualnij() {
		// activeTab starts empty. Only the dochodHektarParam block below sets it; every other
		// outcome falls back to the general panel.
		String activeTab = "";
		if (iloscWierszy != null) {
			parametrDAO.uaktualnij(iloscWierszy);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, iloscWierszy.getKod(), "");
		}
		if (czyAdresInstWnios != null) {
			parametrDAO.uaktualnij(czyAdresInstWnios);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, czyAdresInstWnios.getKod(), "");
		}
		if (zarzCzyDodAdres != null) {
			parametrDAO.uaktualnij(zarzCzyDodAdres);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, zarzCzyDodAdres.getKod(), "");
		}
		if (czyNrKartoteki != null) {
			parametrDAO.uaktualnij(czyNrKartoteki);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, czyNrKartoteki.getKod(), "");
		}
		if (sposobWyliczaniaKosztowUtrzymania != null) {
			parametrDAO.uaktualnij(sposobWyliczaniaKosztowUtrzymania);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, sposobWyliczaniaKosztowUtrzymania.getKod(), "");
		}
		if (sposobWyliczaniaDodatku != null) {
			parametrDAO.uaktualnij(sposobWyliczaniaDodatku);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, sposobWyliczaniaDodatku.getKod(), "");
		}
		if (sposobInterpretacjiArt6Ust2 != null) {
			parametrDAO.uaktualnij(sposobInterpretacjiArt6Ust2);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, sposobInterpretacjiArt6Ust2.getKod(), "");
		}
		if (dodatekTylkoDlaZarz != null) {
			parametrDAO.uaktualnij(dodatekTylkoDlaZarz);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, dodatekTylkoDlaZarz.getKod(), "");
		}
		if (czyDrukowacWyliczeniePodDecyzja != null) {
			parametrDAO.uaktualnij(czyDrukowacWyliczeniePodDecyzja);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, czyDrukowacWyliczeniePodDecyzja.getKod(), "");
		}
		if (czyRealizowacAutomatycznieGotowkoweListy != null) {
			parametrDAO.uaktualnij(czyRealizowacAutomatycznieGotowkoweListy);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, czyRealizowacAutomatycznieGotowkoweListy.getKod(), "");
		}
		if (czyKwotaRyczaltuNaLiscie != null) {
			parametrDAO.uaktualnij(czyKwotaRyczaltuNaLiscie);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, czyKwotaRyczaltuNaLiscie.getKod(), "");
		}		
		if (rodzajCzcionki != null) {
			parametrDAO.uaktualnij(rodzajCzcionki);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, rodzajCzcionki.getKod(), "");
		}
		if (rozmiarCzcionki != null) {
			parametrDAO.uaktualnij(rozmiarCzcionki);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, rozmiarCzcionki.getKod(), "");
		}
		if (szerokoscObramowania != null) {
			parametrDAO.uaktualnij(szerokoscObramowania);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, szerokoscObramowania.getKod(), "");
		}
		if (sposobSortowaniaList != null) {
			parametrDAO.uaktualnij(sposobSortowaniaList);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, sposobSortowaniaList.getKod(), "");
		}
		if (sposobSortowaniaListZarz != null) {
			parametrDAO.uaktualnij(sposobSortowaniaListZarz);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, sposobSortowaniaListZarz.getKod(), "");
		}		
		if (oplPocztNrNadawczy != null) {
			parametrDAO.uaktualnij(oplPocztNrNadawczy);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, oplPocztNrNadawczy.getKod(), "");
		}
		if (oplPocztCzyRabat != null) {
			parametrDAO.uaktualnij(oplPocztCzyRabat);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, oplPocztCzyRabat.getKod(), "");
		}
		// DODATEK MIESZKANIOWY
		if (przelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkowParam != null) {
			// These dated parameters are updated in place here, in the stored row the object
			// points to. zapisz treats the same fields as new entries instead.
			parametrDAO.uaktualnij(przelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkowParam);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, przelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkowParam.getKod(), "");	
		}
		// DODATEK ENERGETYCZNY
		if (kwotaDodatkuDEDlaGosp1OsParam != null) {
			// The three DE amounts for households of 1, 2 to 4 and 5 persons are separate codes.
			// Each one is written only if the request supplied it.
			parametrDAO.uaktualnij(kwotaDodatkuDEDlaGosp1OsParam);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, kwotaDodatkuDEDlaGosp1OsParam.getKod(), "");	
		}
		if (kwotaDodatkuDEDlaGosp24OsParam != null) {
			parametrDAO.uaktualnij(kwotaDodatkuDEDlaGosp24OsParam);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, kwotaDodatkuDEDlaGosp24OsParam.getKod(), "");	
		}
		if (kwotaDodatkuDEDlaGosp5OsParam != null) {
			parametrDAO.uaktualnij(kwotaDodatkuDEDlaGosp5OsParam);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, kwotaDodatkuDEDlaGosp5OsParam.getKod(), "");	
		}
		if (procentLimituDlaDodatkuEnergetycznegoParam != null) {
			parametrDAO.uaktualnij(procentLimituDlaDodatkuEnergetycznegoParam);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, procentLimituDlaDodatkuEnergetycznegoParam.getKod(), "");	
		}
		if (czyBracPodUwageDatePierwszejWyplatyWDecyzjiPrzyTworzeniuListyParam != null) {
			parametrDAO.uaktualnij(czyBracPodUwageDatePierwszejWyplatyWDecyzjiPrzyTworzeniuListyParam);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, czyBracPodUwageDatePierwszejWyplatyWDecyzjiPrzyTworzeniuListyParam.getKod(), "");	
		}		
		// generator list FTL
		if (katalogFtl != null) {
			// katalogFtl and the fields after it are never filled by load(), so these blocks run
			// only when the request carries their values.
			parametrDAO.uaktualnij(katalogFtl);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, katalogFtl.getKod(), "");	
		}
		if (czyWyplacacUjemneKwotyNaLiscie != null) {
			parametrDAO.uaktualnij(czyWyplacacUjemneKwotyNaLiscie);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, czyWyplacacUjemneKwotyNaLiscie.getKod(), "");	
		}
		if (maxKwotaWsparcia != null) {
			parametrDAO.uaktualnij(maxKwotaWsparcia);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, maxKwotaWsparcia.getKod(), "");	
		}
		if (procentCzynszuDoObliczen != null) {
			parametrDAO.uaktualnij(procentCzynszuDoObliczen);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, procentCzynszuDoObliczen.getKod(), "");	
		}	
		if (najpozniejszaDataNajmu != null) {
			parametrDAO.uaktualnij(najpozniejszaDataNajmu);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, najpozniejszaDataNajmu.getKod(), "");
		}
		if (najpozniejszaDataWniosku != null) {
			parametrDAO.uaktualnij(najpozniejszaDataWniosku);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, najpozniejszaDataWniosku.getKod(), "");
		}	
		if (wspolczynnikUtratyDochodu != null) {
			parametrDAO.uaktualnij(wspolczynnikUtratyDochodu);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, wspolczynnikUtratyDochodu.getKod(), "");
		}	
		if (dochodHektarParam != null) {
			parametrDAO.uaktualnij(dochodHektarParam);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, dochodHektarParam.getKod(), "");
			// Saving this value is the one case in this handler that reopens the
			// "panel-wartosciWyliczenDM" tab.
			activeTab = "panel-wartosciWyliczenDM";
		}	
		// If no block set a tab, the general panel is used. For example, a request changing only
		// rodzajCzcionki returns to "panel-ustawieniaOgolne".
		if (Strings.isNullOrEmpty(activeTab)) {
			activeTab = "panel-ustawieniaOgolne";
		} 
		return new RedirectResolution(ParametrActionBean.class, "show").addParameter("activeTab", activeTab);
	}

	/**
	 * Adds new dated entries. For each field bound together with a waznyOd, it calls
	 * usunNieaktualne and zapisz, then logs EDYCJA; a field bound without waznyOd is skipped with
	 * no error. Six series select the "panel-wartosciWyliczenDM" tab: najnizszEmerytura,
	 * minNajnizszegoDodatku, the three pulap ones and dochodHektar. Saving only powNorm1Param, for
	 * example, returns to the general panel.
	 */
	@RequiresPermissions("ustawienia:update")
	public Resolution zapisz() {
		String activeTab = "";
		if (najnizszEmeryturaParam != null && najnizszEmeryturaParam.getWaznyOd() != null) {
			// The removal call receives the new entry before it is stored. Each block keeps this
			// order, and the log entry always comes after the save.
			parametrDAO.usunNieaktualne(najnizszEmeryturaParam);
			parametrDAO.zapisz(najnizszEmeryturaParam);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, najnizszEmeryturaParam.getKod(), "");
			activeTab = "panel-wartosciWyliczenDM";			
		}
		if (procWydatkowDoPodstawyRozliczenParam != null && procWydatkowDoPodstawyRozliczenParam.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(procWydatkowDoPodstawyRozliczenParam);
			parametrDAO.zapisz(procWydatkowDoPodstawyRozliczenParam);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, procWydatkowDoPodstawyRozliczenParam.getKod(), "");
		}
		// DM and DE electricity prices use separate codes and are saved independently.
		// pobierzCeneKWH reads back the same two codes for a chosen date.
		if (cenaEnergiiElektrycznejParamDM != null && cenaEnergiiElektrycznejParamDM.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(cenaEnergiiElektrycznejParamDM);
			parametrDAO.zapisz(cenaEnergiiElektrycznejParamDM);	
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, cenaEnergiiElektrycznejParamDM.getKod(), "");
		}
		if (cenaEnergiiElektrycznejParamDE != null && cenaEnergiiElektrycznejParamDE.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(cenaEnergiiElektrycznejParamDE);
			parametrDAO.zapisz(cenaEnergiiElektrycznejParamDE);	
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, cenaEnergiiElektrycznejParamDE.getKod(), "");
		}
		// The eight norm surface series are independent: any subset can arrive in one request, and
		// each stored entry gets its own log line.
		if (powNorm1Param != null && powNorm1Param.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(powNorm1Param);
			parametrDAO.zapisz(powNorm1Param);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, powNorm1Param.getKod(), "");
		}
		if (powNorm2Param != null && powNorm2Param.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(powNorm2Param);
			parametrDAO.zapisz(powNorm2Param);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, powNorm2Param.getKod(), "");
		}
		if (powNorm3Param != null && powNorm3Param.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(powNorm3Param);
			parametrDAO.zapisz(powNorm3Param);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, powNorm3Param.getKod(), "");
		}
		if (powNorm4Param != null && powNorm4Param.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(powNorm4Param);
			parametrDAO.zapisz(powNorm4Param);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, powNorm4Param.getKod(), "");
		}
		if (powNorm5Param != null && powNorm5Param.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(powNorm5Param);
			parametrDAO.zapisz(powNorm5Param);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, powNorm5Param.getKod(), "");
		}
		if (powNorm6Param != null && powNorm6Param.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(powNorm6Param);
			parametrDAO.zapisz(powNorm6Param);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, powNorm6Param.getKod(), "");
		}
		if (powNormKolejnaParam != null && powNormKolejnaParam.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(powNormKolejnaParam);
			parametrDAO.zapisz(powNormKolejnaParam);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, powNormKolejnaParam.getKod(), "");
		}
		if (powNormNiepelnParam != null && powNormNiepelnParam.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(powNormNiepelnParam);
			parametrDAO.zapisz(powNormNiepelnParam);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, powNormNiepelnParam.getKod(), "");
		}
		if (limitWydatkowParam != null && limitWydatkowParam.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(limitWydatkowParam);
			parametrDAO.zapisz(limitWydatkowParam);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, limitWydatkowParam.getKod(), "");
		}
		if (minNajnizszegoDodatkuParam != null && minNajnizszegoDodatkuParam.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(minNajnizszegoDodatkuParam);
			parametrDAO.zapisz(minNajnizszegoDodatkuParam);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, minNajnizszegoDodatkuParam.getKod(), "");
			activeTab = "panel-wartosciWyliczenDM";			
		}
		// The six percentage series for the v1 and v2 variants are saved one by one. None of them
		// changes activeTab.
		if (proc_1os_v1Param != null && proc_1os_v1Param.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(proc_1os_v1Param);
			parametrDAO.zapisz(proc_1os_v1Param);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, proc_1os_v1Param.getKod(), "");
		}
		if (proc_2os_v1Param != null && proc_2os_v1Param.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(proc_2os_v1Param);
			parametrDAO.zapisz(proc_2os_v1Param);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, proc_2os_v1Param.getKod(), "");
		}
		if (proc_5os_v1Param != null && proc_5os_v1Param.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(proc_5os_v1Param);
			parametrDAO.zapisz(proc_5os_v1Param);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, proc_5os_v1Param.getKod(), "");
		}
		if (proc_1os_v2Param != null && proc_1os_v2Param.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(proc_1os_v2Param);
			parametrDAO.zapisz(proc_1os_v2Param);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, proc_1os_v2Param.getKod(), "");
		}
		if (proc_2os_v2Param != null && proc_2os_v2Param.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(proc_2os_v2Param);
			parametrDAO.zapisz(proc_2os_v2Param);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, proc_2os_v2Param.getKod(), "");
		}
		if (proc_5os_v2Param != null && proc_5os_v2Param.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(proc_5os_v2Param);
			parametrDAO.zapisz(proc_5os_v2Param);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, proc_5os_v2Param.getKod(), "");
		}
		// DODATEK MIESZKANIOWY
		if (pulap1Param != null && pulap1Param.getWaznyOd() != null) {
			// Any of the three pulap entries switches the redirect to the
			// "panel-wartosciWyliczenDM" tab. Several of them together give the same result.
			parametrDAO.usunNieaktualne(pulap1Param);
			parametrDAO.zapisz(pulap1Param);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, pulap1Param.getKod(), "");
			activeTab = "panel-wartosciWyliczenDM";
		}
		if (pulap2Param != null && pulap2Param.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(pulap2Param);
			parametrDAO.zapisz(pulap2Param);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, pulap2Param.getKod(), "");
			activeTab = "panel-wartosciWyliczenDM";
		}
		if (pulap3Param != null && pulap3Param.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(pulap3Param);
			parametrDAO.zapisz(pulap3Param);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, pulap3Param.getKod(), "");
			activeTab = "panel-wartosciWyliczenDM";
		}
		if (procPowNorm1Param != null && procPowNorm1Param.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(procPowNorm1Param);
			parametrDAO.zapisz(procPowNorm1Param);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, procPowNorm1Param.getKod(), "");
		}
		if (procPowNorm2Param != null && procPowNorm2Param.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(procPowNorm2Param);
			parametrDAO.zapisz(procPowNorm2Param);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, procPowNorm2Param.getKod(), "");
		}
		if (procPowUzytkParam != null && procPowUzytkParam.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(procPowUzytkParam);
			parametrDAO.zapisz(procPowUzytkParam);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, procPowUzytkParam.getKod(), "");
		}
		// The bound entry carries its own code. load() reads the matching series through
		// Constants.DZIEN_WYPLATY.
		if (dzienWyplatyParam != null && dzienWyplatyParam.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(dzienWyplatyParam);
			parametrDAO.zapisz(dzienWyplatyParam);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, dzienWyplatyParam.getKod(), "");
		}
		// The four postal fee series follow the same pattern. The postal sender number and
		// discount flag are handled by uaktualnij instead.
		if (oplPocztWariantParam != null && oplPocztWariantParam.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(oplPocztWariantParam);
			parametrDAO.zapisz(oplPocztWariantParam);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, oplPocztWariantParam.getKod(), "");
		}
		if (oplPoczStalaParam != null && oplPoczStalaParam.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(oplPoczStalaParam);
			parametrDAO.zapisz(oplPoczStalaParam);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, oplPoczStalaParam.getKod(), "");
		}
		if (oplPocztProcParam != null && oplPocztProcParam.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(oplPocztProcParam);
			parametrDAO.zapisz(oplPocztProcParam);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, oplPocztProcParam.getKod(), "");
		}
		if (oplPocztRabatProcParam != null && oplPocztRabatProcParam.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(oplPocztRabatProcParam);
			parametrDAO.zapisz(oplPocztRabatProcParam);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, oplPocztRabatProcParam.getKod(), "");
		}
		if (wariantInterpretacjiObliczniaPowierzchniNormatywnejDlaOsobyNiepelnosprawnejParam != null 
				&& wariantInterpretacjiObliczniaPowierzchniNormatywnejDlaOsobyNiepelnosprawnejParam.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(wariantInterpretacjiObliczniaPowierzchniNormatywnejDlaOsobyNiepelnosprawnejParam);
			parametrDAO.zapisz(wariantInterpretacjiObliczniaPowierzchniNormatywnejDlaOsobyNiepelnosprawnejParam);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, wariantInterpretacjiObliczniaPowierzchniNormatywnejDlaOsobyNiepelnosprawnejParam.getKod(), "");
		}
		// DODATEK MIESZKANIOWY
		if (przelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkowParam != null && przelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkowParam.getWaznyOd() != null) {
			// uaktualnij also handles this field, updating in place. Here the same bound object
			// becomes a new dated entry instead.
			parametrDAO.usunNieaktualne(przelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkowParam);
			parametrDAO.zapisz(przelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkowParam);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, przelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkowParam.getKod(), "");	
		}
		// DODATEK ENERGETYCZNY
		if (kwotaDodatkuDEDlaGosp1OsParam != null && kwotaDodatkuDEDlaGosp1OsParam.getWaznyOd() != null) {
			// The DE household amounts are stored as new dated entries only when their waznyOd is
			// set. Otherwise the block is skipped.
			parametrDAO.usunNieaktualne(kwotaDodatkuDEDlaGosp1OsParam);
			parametrDAO.zapisz(kwotaDodatkuDEDlaGosp1OsParam);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, kwotaDodatkuDEDlaGosp1OsParam.getKod(), "");	
		}
		if (kwotaDodatkuDEDlaGosp24OsParam != null && kwotaDodatkuDEDlaGosp24OsParam.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(kwotaDodatkuDEDlaGosp24OsParam);
			parametrDAO.zapisz(kwotaDodatkuDEDlaGosp24OsParam);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, kwotaDodatkuDEDlaGosp24OsParam.getKod(), "");	
		}
		if (kwotaDodatkuDEDlaGosp5OsParam != null && kwotaDodatkuDEDlaGosp5OsParam.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(kwotaDodatkuDEDlaGosp5OsParam);
			parametrDAO.zapisz(kwotaDodatkuDEDlaGosp5OsParam);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, kwotaDodatkuDEDlaGosp5OsParam.getKod(), "");	
		}
		if (procentLimituDlaDodatkuEnergetycznegoParam != null && procentLimituDlaDodatkuEnergetycznegoParam.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(procentLimituDlaDodatkuEnergetycznegoParam);
			parametrDAO.zapisz(procentLimituDlaDodatkuEnergetycznegoParam);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, procentLimituDlaDodatkuEnergetycznegoParam.getKod(), "");	
		}		
		if (czyBracPodUwageDatePierwszejWyplatyWDecyzjiPrzyTworzeniuListyParam != null && czyBracPodUwageDatePierwszejWyplatyWDecyzjiPrzyTworzeniuListyParam.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(czyBracPodUwageDatePierwszejWyplatyWDecyzjiPrzyTworzeniuListyParam);
			parametrDAO.zapisz(czyBracPodUwageDatePierwszejWyplatyWDecyzjiPrzyTworzeniuListyParam);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, czyBracPodUwageDatePierwszejWyplatyWDecyzjiPrzyTworzeniuListyParam.getKod(), "");	
		}
		// generator list FTL
		if (katalogFtl != null && katalogFtl.getWaznyOd() != null) {
			// katalogFtl and the fields after it follow the same rule here: they are stored only
			// if the form supplied both the value and its waznyOd.
			parametrDAO.usunNieaktualne(katalogFtl);
			parametrDAO.zapisz(katalogFtl);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, katalogFtl.getKod(), "");	
		}
		if (czyWyplacacUjemneKwotyNaLiscie != null && czyWyplacacUjemneKwotyNaLiscie.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(czyWyplacacUjemneKwotyNaLiscie);
			parametrDAO.zapisz(czyWyplacacUjemneKwotyNaLiscie);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, czyWyplacacUjemneKwotyNaLiscie.getKod(), "");	
		}
		if (maxKwotaWsparcia != null && maxKwotaWsparcia.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(maxKwotaWsparcia);
			parametrDAO.zapisz(maxKwotaWsparcia);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, maxKwotaWsparcia.getKod(), "");	
		}
		if (procentCzynszuDoObliczen != null && procentCzynszuDoObliczen.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(procentCzynszuDoObliczen);
			parametrDAO.zapisz(procentCzynszuDoObliczen);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, procentCzynszuDoObliczen.getKod(), "");	
		}		
		if (najpozniejszaDataNajmu != null && najpozniejszaDataNajmu.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(najpozniejszaDataNajmu);
			parametrDAO.zapisz(najpozniejszaDataNajmu);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, najpozniejszaDataNajmu.getKod(), "");	
		}		
		if (najpozniejszaDataWniosku != null && najpozniejszaDataWniosku.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(najpozniejszaDataWniosku);
			parametrDAO.zapisz(najpozniejszaDataWniosku);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, najpozniejszaDataWniosku.getKod(), "");	
		}	
		if (wspolczynnikUtratyDochodu != null && wspolczynnikUtratyDochodu.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(wspolczynnikUtratyDochodu);
			parametrDAO.zapisz(wspolczynnikUtratyDochodu);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, wspolczynnikUtratyDochodu.getKod(), "");	
		}	
		// The last series checked. Like the other five, it sends the redirect to the
		// "panel-wartosciWyliczenDM" tab.
		if(dochodHektarParam != null && dochodHektarParam.getWaznyOd() != null) {
			parametrDAO.usunNieaktualne(dochodHektarParam);
			parametrDAO.zapisz(dochodHektarParam);
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PARAMETR, dochodHektarParam.getKod(), "");	
			activeTab = "panel-wartosciWyliczenDM";			
		}
		// When none of the six series was saved, activeTab is still empty and the general panel is
		// chosen.
		if (Strings.isNullOrEmpty(activeTab)) {
			activeTab = "panel-ustawieniaOgolne";
		} 		
		return new RedirectResolution(ParametrActionBean.class, "show").addParameter("activeTab", activeTab);
	}

	/**
	 * Runs before binding and validation for show, zapisz, uaktualnij and saveOdmowa, so nested
	 * request values are bound onto the objects loaded here. Each field is fetched only while it
	 * is null. Single settings are read for one date through findByKodSingle; series are read by
	 * code alone through findByKodList.
	 */
	@Before(on = {"show", "zapisz", "uaktualnij", "saveOdmowa"}, stages = LifecycleStage.BindingAndValidation)
	public void load() {
		// All single lookups in one call share this one Date, so they resolve against the same
		// moment.
		Date dzis = new Date();
		if (iloscWierszy == null) {
			// When findByKodSingle returns null, the field stays null and uaktualnij skips it.
			iloscWierszy = parametrDAO.findByKodSingle(Constants.ILOSC_WIERSZY, dzis);
		}
		if (czyAdresInstWnios == null) {
			czyAdresInstWnios = parametrDAO.findByKodSingle(Constants.CZY_ADRES_INST_WNIOS, dzis);
		}
		if (zarzCzyDodAdres == null) {
			zarzCzyDodAdres = parametrDAO.findByKodSingle(Constants.ZARZ_TEN_SAM_ADRES, dzis);
		}
		if (czyNrKartoteki == null) {
			czyNrKartoteki = parametrDAO.findByKodSingle(Constants.CZY_NR_KARTOTEKI, dzis);
		}
		if (sposobWyliczaniaKosztowUtrzymania == null) {
			sposobWyliczaniaKosztowUtrzymania = parametrDAO.findByKodSingle(Constants.SPOSOB_WYLICZANIA_KOSZTOW_UTRZYMANIA, dzis);
		}
		if (sposobWyliczaniaDodatku == null) {
			sposobWyliczaniaDodatku = parametrDAO.findByKodSingle(Constants.SPOSOB_WYLICZANIA_DODATKU, dzis);
		}
		if (sposobInterpretacjiArt6Ust2 == null) {
			sposobInterpretacjiArt6Ust2 = parametrDAO.findByKodSingle(Constants.SPOSOB_INTERPRETACJI_ART_6_UST_2, dzis);
		}
		if (dodatekTylkoDlaZarz == null) {
			dodatekTylkoDlaZarz = parametrDAO.findByKodSingle(Constants.DODATEK_TYLKO_DLA_ZARZ, dzis);
		}
		if (czyDrukowacWyliczeniePodDecyzja == null) {
			czyDrukowacWyliczeniePodDecyzja = parametrDAO.findByKodSingle(Constants.CZY_DRUKOWAC_WYLICZENIE_POD_DECYZJA, dzis);
		}
		if (czyRealizowacAutomatycznieGotowkoweListy == null) {
			czyRealizowacAutomatycznieGotowkoweListy = parametrDAO.findByKodSingle(Constants.CZY_REALIZOWAC_AUTOM_GOTOWKOWE_LISTY, dzis);
		}
		if (czyKwotaRyczaltuNaLiscie == null) {
			czyKwotaRyczaltuNaLiscie = parametrDAO.findByKodSingle(Constants.CZY_KWOTA_RYCZALTU_NA_LISCIE, dzis);
		}
		if (rodzajCzcionki == null) {
			rodzajCzcionki = parametrDAO.findByKodSingle(Constants.TYP_CZCIONKI_NA_LISCIE, dzis);
		}
		if (rozmiarCzcionki == null) {
			rozmiarCzcionki = parametrDAO.findByKodSingle(Constants.ROZMIAR_CZCIONKI_NA_LISCIE, dzis);
		}
		if (szerokoscObramowania == null) {
			szerokoscObramowania = parametrDAO.findByKodSingle(Constants.SZEROKOSC_OBRAMOWANIA_TABELI_NA_WYDRUKU, dzis);
		}
		if (sposobSortowaniaList == null) {
			sposobSortowaniaList = parametrDAO.findByKodSingle(Constants.SPOSOB_SORTOWANIA_LIST, dzis);
		}
		if (sposobSortowaniaListZarz == null) {
			sposobSortowaniaListZarz = parametrDAO.findByKodSingle(Constants.SPOSOB_SORTOWANIA_LIST_ZARZ, dzis);
		}
		// The series are fetched without a date, so the page receives every stored entry for each
		// code, not only the current one.
		if (najnizszEmerytura == null) {
			// Some lists use Parametr.Kod constants and others Constants. Both go through the
			// same findByKodList lookup.
			najnizszEmerytura = parametrDAO.findByKodList(Parametr.Kod.NAJNIZSZA_EMERYTURA.value());
		}
		if (procWydatkowDoPodstawyRozliczen == null) {
			procWydatkowDoPodstawyRozliczen = parametrDAO.findByKodList(Parametr.Kod.PROC_WYD_DO_PODST_ROZL.value());
		}
		if (cenaEnergiiElektrycznejDM == null) {
			cenaEnergiiElektrycznejDM = parametrDAO.findByKodList(Parametr.Kod.KWH_ENERGII.value());
		}
		if (cenaEnergiiElektrycznejDE == null) {
			cenaEnergiiElektrycznejDE = parametrDAO.findByKodList(Parametr.Kod.CENA_KWH_DLA_DODATKU_ENERGETYCZNEGO.value());
		}
		if (powNorm1 == null) {
			powNorm1 = parametrDAO.findByKodList(Parametr.Kod.NORM_POW_1_OS.value());
		}
		if (powNorm2 == null) {
			powNorm2 = parametrDAO.findByKodList(Parametr.Kod.NORM_POW_2_OS.value());
		}
		if (powNorm3 == null) {
			powNorm3 = parametrDAO.findByKodList(Parametr.Kod.NORM_POW_3_OS.value());
		}
		if (powNorm4 == null) {
			powNorm4 = parametrDAO.findByKodList(Parametr.Kod.NORM_POW_4_OS.value());
		}
		if (powNorm5 == null) {
			powNorm5 = parametrDAO.findByKodList(Parametr.Kod.NORM_POW_5_OS.value());
		}
		if (powNorm6 == null) {
			powNorm6 = parametrDAO.findByKodList(Parametr.Kod.NORM_POW_6_OS.value());
		}
		if (powNormKolejna == null) {
			powNormKolejna = parametrDAO.findByKodList(Parametr.Kod.NORM_POW_KOLEJNA.value());
		}
		if (powNormNiepeln == null) {
			powNormNiepeln = parametrDAO.findByKodList(Parametr.Kod.NORM_POW_NIEPELNOSPRAWNA.value());
		}
		if (wariantInterpretacjiObliczniaPowierzchniNormatywnejDlaOsobyNiepelnosprawnejList == null) {
			// The long code name is used as it stands. The list backs the matching Param field
			// that zapisz stores.
			wariantInterpretacjiObliczniaPowierzchniNormatywnejDlaOsobyNiepelnosprawnejList = parametrDAO.findByKodList(Parametr.Kod.WARIANT_INTERPRETACJI_OBLICZANIA_POW_NORMATYWNEJ_DLA_OSOBY_NIEPELNOSPRAWNEJ.value());
		}
		if (limitWydatkow == null) {
			limitWydatkow = parametrDAO.findByKodList(Parametr.Kod.LIMIT.value());
		}
		if (minNajnizszegoDodatku == null) {
			minNajnizszegoDodatku = parametrDAO.findByKodList(Parametr.Kod.MIN.value());
		}
		if (proc_1os_v1 == null) {
			proc_1os_v1 = parametrDAO.findByKodList(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V1.value());
		}
		if (proc_2os_v1 == null) {
			proc_2os_v1 = parametrDAO.findByKodList(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V1.value());
		}
		if (proc_5os_v1 == null) {
			proc_5os_v1 = parametrDAO.findByKodList(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V1.value());
		}
		if (proc_1os_v2 == null) {
			proc_1os_v2 = parametrDAO.findByKodList(Parametr.Kod.PROC_WYD_DO_PON_1_OS_V2.value());
		}
		if (proc_2os_v2 == null) {
			proc_2os_v2 = parametrDAO.findByKodList(Parametr.Kod.PROC_WYD_DO_PON_2_OS_V2.value());
		}
		if (proc_5os_v2 == null) {
			proc_5os_v2 = parametrDAO.findByKodList(Parametr.Kod.PROC_WYD_DO_PON_5_OS_V2.value());
		}
		if (pulap1 == null) {
			pulap1 = parametrDAO.findByKodList(Parametr.Kod.PULAP_1.value());
		}
		if (pulap2 == null) {
			pulap2 = parametrDAO.findByKodList(Parametr.Kod.PULAP_2.value());
		}
		if (pulap3 == null) {
			pulap3 = parametrDAO.findByKodList(Parametr.Kod.PULAP_3.value());
		}
		if (procPowNorm1 == null) {
			procPowNorm1 = parametrDAO.findByKodList(Parametr.Kod.PROC_POW_NORM_1.value());
		}
		if (procPowNorm2 == null) {
			procPowNorm2 = parametrDAO.findByKodList(Parametr.Kod.PROC_POW_NORM_2.value());
		}
		if (procPowUzytk == null) {
			procPowUzytk = parametrDAO.findByKodList(Parametr.Kod.PROC_POW_UZYTK.value());
		}
		if (dzienWyplaty == null) {
			dzienWyplaty = parametrDAO.findByKodList(Constants.DZIEN_WYPLATY);
		}
		if (oplPocztWariant == null) {
			oplPocztWariant = parametrDAO.findByKodList(Parametr.Kod.OPL_POCZT_WARIANT.value());
		}
		if (oplPoczStala == null) {
			oplPoczStala = parametrDAO.findByKodList(Parametr.Kod.OPL_POCZT_STALA.value());
		}
		if (oplPocztProc == null) {
			oplPocztProc = parametrDAO.findByKodList(Parametr.Kod.OPL_POCZT_PROC.value());
		}
		if (oplPocztRabatProc == null) {
			oplPocztRabatProc = parametrDAO.findByKodList(Parametr.Kod.OPL_POCZT_RABAT_PROC.value());
		}
		if (przelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkow == null) {
			przelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkow = parametrDAO.findByKodList(Parametr.Kod.PRZELACZNIK_DO_PRZELICZANIA_PROCENTU_WYDATKOW_NA_OPAL_DO_CALOSCI_WYDATKOW.value());
		}		
		if (kwotaDodatkuDEDlaGosp1OsList == null) {
			kwotaDodatkuDEDlaGosp1OsList = parametrDAO.findByKodList(Parametr.Kod.DODATEK_ENERGETYCZNY_DLA_1_OS.value());
		}
		if (kwotaDodatkuDEDlaGosp24OsList == null) {
			kwotaDodatkuDEDlaGosp24OsList = parametrDAO.findByKodList(Parametr.Kod.DODATEK_ENERGETYCZNY_DLA_2_4_OS.value());
		}
		if (kwotaDodatkuDEDlaGosp5OsList == null) {
			kwotaDodatkuDEDlaGosp5OsList = parametrDAO.findByKodList(Parametr.Kod.DODATEK_ENERGETYCZNY_DLA_5_OS.value());
		}
		if (procentLimituDlaDodatkuEnergetycznegoList == null) {
			procentLimituDlaDodatkuEnergetycznegoList = parametrDAO.findByKodList(Constants.PROCENT_LIMITU_DLA_DODATKU_ENERGETYCZNEGO);
		}
		if (czyBracPodUwageDatePierwszejWyplatyWDecyzjiPrzyTworzeniuListyList == null) {
			czyBracPodUwageDatePierwszejWyplatyWDecyzjiPrzyTworzeniuListyList = parametrDAO.findByKodList(Parametr.Kod.DATA_REALIZACJI_LISTY_VS_DATA_PIERWSZEJ_WYPLATY_DECYZJA_CZY_BRAC_POD_UWAGE.value());
		}
		// generator list FTL
		if (katalogiFtl == null) {
			// This list goes with katalogFtl. Only the list is loaded; the single field comes from
			// the form.
			katalogiFtl = parametrDAO.findByKodList(Parametr.Kod.KATALOG_FTL.value());
		}
		if (czyWyplacacUjemneKwotyNaLiscieList == null) {
			czyWyplacacUjemneKwotyNaLiscieList = parametrDAO.findByKodList(Parametr.Kod.CZY_WYPLACAC_UJEMNE_KWOTY_NA_LISCIE.value());
		}
		if (maxKwotaWsparciaList == null) {
			maxKwotaWsparciaList = parametrDAO.findByKodList(Parametr.Kod.DDC_MAX_WSPARCIE.value());
		}
		if (procentCzynszuDoObliczenList == null) {
			procentCzynszuDoObliczenList = parametrDAO.findByKodList(Parametr.Kod.DDC_PROCENT_CZYNSZU_DO_OBLICZEN.value());
		}
		if (najpozniejszaDataNajmuList == null) {
			najpozniejszaDataNajmuList = parametrDAO.findByKodList(Parametr.Kod.DDC_NAJPOZNIEJSZA_DATA_NAJMU.value());
		}	
		if (najpozniejszaDataWnioskuList == null) {
			najpozniejszaDataWnioskuList = parametrDAO.findByKodList(Parametr.Kod.DDC_NAJPOZNIEJSZA_DATA_WNIOSKU.value());
		}
		if (wspolczynnikUtratyDochoduList == null) {
			wspolczynnikUtratyDochoduList = parametrDAO.findByKodList(Parametr.Kod.DDC_WSPOLCZYNNIK_UTRATY_DOCHODU.value());
		}	
		if (dochodHektarList == null) {
			dochodHektarList = parametrDAO.findByKodList(Parametr.Kod.DOCHOD_HEKTAR.value());
		}
		// The two postal settings are single values fetched for dzis, like the settings at the top
		// of this method.
		if (oplPocztNrNadawczy == null) {
			oplPocztNrNadawczy = parametrDAO.findByKodSingle(Constants.OPL_POCZT_NR_NADAW, dzis);
		}
		if (oplPocztCzyRabat == null) {
			oplPocztCzyRabat = parametrDAO.findByKodSingle(Constants.OPL_POCZT_POKAZ_RABAT, dzis);
		}
		// These two setters run on every call, with no null test, so both payment method lists are
		// read again each time load() runs.
		this.setSposobyWyplatWniosk(parametrDAO.findByKodList(Constants.RODZAJ_WYPLATY_WNIOSK));
		this.setSposobyWyplatZarz(parametrDAO.findByKodList(Constants.RODZAJ_WYPLATY_ZARZ));
	}
		
	//********DM**************
	//***pobieranie cen energii el. dla nowego okresu obowiazywania na stronie EDYCJA DANYCH DM***	
	@DontValidate
	public Resolution pobierzCeneKWH() {
		// With a dataOd parameter, reads the DM and DE electricity price entries for that date
		// into their fields, then forwards to a small fragment that displays them. Without the
		// parameter, both fields keep their bound values. @DontValidate keeps other fields'
		// validation from blocking this lookup.
		if (getCtx().getRequest().getParameter("dataOd") != null) {
			// LocalDate.parse expects ISO yyyy-MM-dd and throws DateTimeParseException otherwise.
			// LocalDates.toDate converts the parsed date into the Date that findByKodSingle is
			// given.
			Date data = LocalDates.toDate(LocalDate.parse(getCtx().getRequest().getParameter("dataOd")));
			cenaEnergiiElektrycznejParamDM = parametrDAO.findByKodSingle(Parametr.Kod.KWH_ENERGII.value(), data);
			cenaEnergiiElektrycznejParamDE = parametrDAO.findByKodSingle(Parametr.Kod.CENA_KWH_DLA_DODATKU_ENERGETYCZNEGO.value(), data);
		}
		return new ForwardResolution("/jsp/dane/cenaKWH.jsp");
	}
	
	/**
	 * Read by the settings page. load() sets this list on each of its events, for applicants, and
	 * ustawSposobWyplaty's changes show up after its redirect.
	 */
	public List<Parametr> getSposobyWyplatWniosk() {
		return sposobyWyplatWniosk;
	}

	public void setSposobyWyplatWniosk(List<Parametr> sposobyWyplatWniosk) {
		this.sposobyWyplatWniosk = sposobyWyplatWniosk;
	}

	/**
	 * Manager counterpart of the list above, set by load() from Constants.RODZAJ_WYPLATY_ZARZ.
	 */
	public List<Parametr> getSposobyWyplatZarz() {
		return sposobyWyplatZarz;
	}

	public void setSposobyWyplatZarz(List<Parametr> sposobyWyplatZarz) {
		this.sposobyWyplatZarz = sposobyWyplatZarz;
	}

	/**
	 * Stripes reaches the loaded setting through this getter during binding, and uaktualnij then
	 * writes the same object back.
	 */
	public Parametr getIloscWierszy() {
		return iloscWierszy;
	}

	public void setIloscWierszy(Parametr iloscWierszy) {
		this.iloscWierszy = iloscWierszy;
	}

	/**
	 * Set before binding by load() for today. If the lookup found nothing, binding may still
	 * create the object.
	 */
	public Parametr getCzyAdresInstWnios() {
		return czyAdresInstWnios;
	}
	
	public void setCzyAdresInstWnios(Parametr czyAdresInstWnios) {
		this.czyAdresInstWnios = czyAdresInstWnios;
	}
	
	public Parametr getCzyNrKartoteki() {
		return czyNrKartoteki;
	}
	
	public void setCzyNrKartoteki(Parametr czyNrKartoteki) {
		this.czyNrKartoteki = czyNrKartoteki;
	}
	
	public Parametr getSposobWyliczaniaKosztowUtrzymania() {
		return sposobWyliczaniaKosztowUtrzymania;
	}
	
	public void setSposobWyliczaniaKosztowUtrzymania(Parametr sposobWyliczaniaKosztowUtrzymania) {
		this.sposobWyliczaniaKosztowUtrzymania = sposobWyliczaniaKosztowUtrzymania;
	}
	
	public Parametr getSposobWyliczaniaDodatku() {
		return sposobWyliczaniaDodatku;
	}

	public void setSposobWyliczaniaDodatku(Parametr sposobWyliczaniaDodatku) {
		this.sposobWyliczaniaDodatku = sposobWyliczaniaDodatku;
	}
	
	/**
	 * Loaded by load() under Constants.SPOSOB_INTERPRETACJI_ART_6_UST_2 and written back by
	 * uaktualnij whenever it is non-null.
	 */
	public Parametr getSposobInterpretacjiArt6Ust2() {
		return sposobInterpretacjiArt6Ust2;
	}

	public void setSposobInterpretacjiArt6Ust2(Parametr sposobInterpretacjiArt6Ust2) {
		this.sposobInterpretacjiArt6Ust2 = sposobInterpretacjiArt6Ust2;
	}
	
	public Parametr getDodatekTylkoDlaZarz() {
		return dodatekTylkoDlaZarz;
	}

	public void setDodatekTylkoDlaZarz(Parametr dodatekTylkoDlaZarz) {
		this.dodatekTylkoDlaZarz = dodatekTylkoDlaZarz;
	}

	public Parametr getCzyDrukowacWyliczeniePodDecyzja() {
		return czyDrukowacWyliczeniePodDecyzja;
	}

	public void setCzyDrukowacWyliczeniePodDecyzja(Parametr czyDrukowacWyliczeniePodDecyzja) {
		this.czyDrukowacWyliczeniePodDecyzja = czyDrukowacWyliczeniePodDecyzja;
	}

	public Parametr getCzyKwotaRyczaltuNaLiscie() {
		return czyKwotaRyczaltuNaLiscie;
	}

	public void setCzyKwotaRyczaltuNaLiscie(Parametr czyKwotaRyczaltuNaLiscie) {
		this.czyKwotaRyczaltuNaLiscie = czyKwotaRyczaltuNaLiscie;
	}

	/**
	 * Font type, font size and border width are three separate single settings, each updated and
	 * logged on its own in uaktualnij.
	 */
	public Parametr getRodzajCzcionki() {
		return rodzajCzcionki;
	}

	public void setRodzajCzcionki(Parametr rodzajCzcionki) {
		this.rodzajCzcionki = rodzajCzcionki;
	}

	public Parametr getRozmiarCzcionki() {
		return rozmiarCzcionki;
	}

	public void setRozmiarCzcionki(Parametr rozmiarCzcionki) {
		this.rozmiarCzcionki = rozmiarCzcionki;
	}
	
	public Parametr getSzerokoscObramowania() {
		return szerokoscObramowania;
	}

	public void setSzerokoscObramowania(Parametr szerokoscObramowania) {
		this.szerokoscObramowania = szerokoscObramowania;
	}
	
	public Parametr getSposobSortowaniaList() {
		return sposobSortowaniaList;
	}

	public void setSposobSortowaniaList(Parametr sposobSortowaniaList) {
		this.sposobSortowaniaList = sposobSortowaniaList;
	}

	public Parametr getSposobSortowaniaListZarz() {
		return sposobSortowaniaListZarz;
	}

	public void setSposobSortowaniaListZarz(Parametr sposobSortowaniaListZarz) {
		this.sposobSortowaniaListZarz = sposobSortowaniaListZarz;
	}

	/**
	 * Postal sender number, one of the two settings under the existing "bez wartosci" note. It is
	 * loaded for today and written back by uaktualnij.
	 */
	public Parametr getOplPocztNrNadawczy() {
		return oplPocztNrNadawczy;
	}

	public void setOplPocztNrNadawczy(Parametr oplPocztNrNadawczy) {
		this.oplPocztNrNadawczy = oplPocztNrNadawczy;
	}

	public Parametr getOplPocztCzyRabat() {
		return oplPocztCzyRabat;
	}

	public void setOplPocztCzyRabat(Parametr oplPocztCzyRabat) {
		this.oplPocztCzyRabat = oplPocztCzyRabat;
	}

	/**
	 * Holds the text of a new refusal reason. saveOdmowa copies it into nazwa and then clears it
	 * with the setter.
	 */
	public String getOdmowa() {
		return odmowa;
	}

	public void setOdmowa(String odmowa) {
		this.odmowa = odmowa;
	}
	
	/**
	 * Series getters give the page the entries loaded by load(). The matching Param fields carry
	 * the new entry the form submits.
	 */
	public List<Parametr> getNajnizszEmerytura() {
		return najnizszEmerytura;
	}

	public void setNajnizszEmerytura(List<Parametr> najnizszEmerytura) {
		this.najnizszEmerytura = najnizszEmerytura;
	}
	
	public List<Parametr> getProcWydatkowDoPodstawyRozliczen() {
		return procWydatkowDoPodstawyRozliczen;
	}

	public void setProcWydatkowDoPodstawyRozliczen(
			List<Parametr> procWydatkowDoPodstawyRozliczen) {
		this.procWydatkowDoPodstawyRozliczen = procWydatkowDoPodstawyRozliczen;
	}

	/**
	 * The powNorm getters expose one series per household size code, from NORM_POW_1_OS to
	 * NORM_POW_6_OS.
	 */
	public List<Parametr> getPowNorm1() {
		return powNorm1;
	}

	public void setPowNorm1(List<Parametr> powNorm1) {
		this.powNorm1 = powNorm1;
	}

	public List<Parametr> getPowNorm2() {
		return powNorm2;
	}

	public void setPowNorm2(List<Parametr> powNorm2) {
		this.powNorm2 = powNorm2;
	}

	public List<Parametr> getPowNorm3() {
		return powNorm3;
	}

	public void setPowNorm3(List<Parametr> powNorm3) {
		this.powNorm3 = powNorm3;
	}

	public List<Parametr> getPowNorm4() {
		return powNorm4;
	}

	public void setPowNorm4(List<Parametr> powNorm4) {
		this.powNorm4 = powNorm4;
	}

	public List<Parametr> getPowNorm5() {
		return powNorm5;
	}

	public void setPowNorm5(List<Parametr> powNorm5) {
		this.powNorm5 = powNorm5;
	}

	public List<Parametr> getPowNorm6() {
		return powNorm6;
	}

	public void setPowNorm6(List<Parametr> powNorm6) {
		this.powNorm6 = powNorm6;
	}

	public List<Parametr> getPowNormKolejna() {
		return powNormKolejna;
	}

	public void setPowNormKolejna(List<Parametr> powNormKolejna) {
		this.powNormKolejna = powNormKolejna;
	}

	public List<Parametr> getPowNormNiepeln() {
		return powNormNiepeln;
	}

	public void setPowNormNiepeln(List<Parametr> powNormNiepeln) {
		this.powNormNiepeln = powNormNiepeln;
	}

	public List<Parametr> getLimitWydatkow() {
		return limitWydatkow;
	}

	public void setLimitWydatkow(List<Parametr> limitWydatkow) {
		this.limitWydatkow = limitWydatkow;
	}

	public List<Parametr> getMinNajnizszegoDodatku() {
		return minNajnizszegoDodatku;
	}

	public void setMinNajnizszegoDodatku(List<Parametr> minNajnizszegoDodatku) {
		this.minNajnizszegoDodatku = minNajnizszegoDodatku;
	}

	/**
	 * The v1 and v2 percentage series, read under codes PROC_WYD_DO_PON_1_OS_V1 to
	 * PROC_WYD_DO_PON_5_OS_V2.
	 */
	public List<Parametr> getProc_1os_v1() {
		return proc_1os_v1;
	}

	public void setProc_1os_v1(List<Parametr> proc_1os_v1) {
		this.proc_1os_v1 = proc_1os_v1;
	}

	public List<Parametr> getProc_2os_v1() {
		return proc_2os_v1;
	}

	public void setProc_2os_v1(List<Parametr> proc_2os_v1) {
		this.proc_2os_v1 = proc_2os_v1;
	}

	public List<Parametr> getProc_5os_v1() {
		return proc_5os_v1;
	}

	public void setProc_5os_v1(List<Parametr> proc_5os_v1) {
		this.proc_5os_v1 = proc_5os_v1;
	}
	
	public List<Parametr> getProc_1os_v2() {
		return proc_1os_v2;
	}

	public void setProc_1os_v2(List<Parametr> proc_1os_v2) {
		this.proc_1os_v2 = proc_1os_v2;
	}

	public List<Parametr> getProc_2os_v2() {
		return proc_2os_v2;
	}

	public void setProc_2os_v2(List<Parametr> proc_2os_v2) {
		this.proc_2os_v2 = proc_2os_v2;
	}

	public List<Parametr> getProc_5os_v2() {
		return proc_5os_v2;
	}

	public void setProc_5os_v2(List<Parametr> proc_5os_v2) {
		this.proc_5os_v2 = proc_5os_v2;
	}

	/**
	 * The pulap series, read by codes PULAP_1 to PULAP_3. wstawNoweParametry20210701 writes
	 * entries into PULAP_1 and PULAP_3.
	 */
	public List<Parametr> getPulap1() {
		return pulap1;
	}

	public void setPulap1(List<Parametr> pulap1) {
		this.pulap1 = pulap1;
	}

	public List<Parametr> getPulap2() {
		return pulap2;
	}

	public void setPulap2(List<Parametr> pulap2) {
		this.pulap2 = pulap2;
	}

	public List<Parametr> getPulap3() {
		return pulap3;
	}

	public void setPulap3(List<Parametr> pulap3) {
		this.pulap3 = pulap3;
	}

	public List<Parametr> getProcPowNorm1() {
		return procPowNorm1;
	}

	public void setProcPowNorm1(List<Parametr> procPowNorm1) {
		this.procPowNorm1 = procPowNorm1;
	}

	public List<Parametr> getProcPowNorm2() {
		return procPowNorm2;
	}

	public void setProcPowNorm2(List<Parametr> procPowNorm2) {
		this.procPowNorm2 = procPowNorm2;
	}

	public List<Parametr> getProcPowUzytk() {
		return procPowUzytk;
	}

	public void setProcPowUzytk(List<Parametr> procPowUzytk) {
		this.procPowUzytk = procPowUzytk;
	}	
		
	/**
	 * Series for Constants.DZIEN_WYPLATY. The new entry arrives through dzienWyplatyParam and is
	 * stored by zapisz.
	 */
	public List<Parametr> getDzienWyplaty() {
		return dzienWyplaty;
	}

	public void setDzienWyplaty(List<Parametr> dzienWyplaty) {
		this.dzienWyplaty = dzienWyplaty;
	}

	/**
	 * The four postal fee series shown next to the postal single settings.
	 */
	public List<Parametr> getOplPocztWariant() {
		return oplPocztWariant;
	}

	public void setOplPocztWariant(List<Parametr> oplPocztWariant) {
		this.oplPocztWariant = oplPocztWariant;
	}

	public List<Parametr> getOplPoczStala() {
		return oplPoczStala;
	}

	public void setOplPoczStala(List<Parametr> oplPoczStala) {
		this.oplPoczStala = oplPoczStala;
	}

	public List<Parametr> getOplPocztProc() {
		return oplPocztProc;
	}

	public void setOplPocztProc(List<Parametr> oplPocztProc) {
		this.oplPocztProc = oplPocztProc;
	}

	public List<Parametr> getOplPocztRabatProc() {
		return oplPocztRabatProc;
	}

	public void setOplPocztRabatProc(List<Parametr> oplPocztRabatProc) {
		this.oplPocztRabatProc = oplPocztRabatProc;
	}

	public Parametr getZarzCzyDodAdres() {
		return zarzCzyDodAdres;
	}

	public void setZarzCzyDodAdres(Parametr zarzCzyDodAdres) {
		this.zarzCzyDodAdres = zarzCzyDodAdres;
	}
	
	/**
	 * Setting a new-entry field together with a waznyOd is what makes zapisz store it. This one
	 * also sends the redirect to the "panel-wartosciWyliczenDM" tab.
	 */
	public Parametr getNajnizszEmeryturaParam() {
		return najnizszEmeryturaParam;
	}

	public void setNajnizszEmeryturaParam(Parametr najnizszEmeryturaParam) {
		this.najnizszEmeryturaParam = najnizszEmeryturaParam;
	}
	
	public Parametr getProcWydatkowDoPodstawyRozliczenParam() {
		return procWydatkowDoPodstawyRozliczenParam;
	}

	public void setProcWydatkowDoPodstawyRozliczenParam(
			Parametr procWydatkowDoPodstawyRozliczenParam) {
		this.procWydatkowDoPodstawyRozliczenParam = procWydatkowDoPodstawyRozliczenParam;
	}

	/**
	 * The powNorm Param fields are filled only by binding. load() leaves them untouched.
	 */
	public Parametr getPowNorm1Param() {
		return powNorm1Param;
	}

	public void setPowNorm1Param(Parametr powNorm1Param) {
		this.powNorm1Param = powNorm1Param;
	}

	public Parametr getPowNorm2Param() {
		return powNorm2Param;
	}

	public void setPowNorm2Param(Parametr powNorm2Param) {
		this.powNorm2Param = powNorm2Param;
	}

	public Parametr getPowNorm3Param() {
		return powNorm3Param;
	}

	public void setPowNorm3Param(Parametr powNorm3Param) {
		this.powNorm3Param = powNorm3Param;
	}

	public Parametr getPowNorm4Param() {
		return powNorm4Param;
	}

	public void setPowNorm4Param(Parametr powNorm4Param) {
		this.powNorm4Param = powNorm4Param;
	}

	public Parametr getPowNorm5Param() {
		return powNorm5Param;
	}

	public void setPowNorm5Param(Parametr powNorm5Param) {
		this.powNorm5Param = powNorm5Param;
	}

	public Parametr getPowNorm6Param() {
		return powNorm6Param;
	}

	public void setPowNorm6Param(Parametr powNorm6Param) {
		this.powNorm6Param = powNorm6Param;
	}

	public Parametr getPowNormKolejnaParam() {
		return powNormKolejnaParam;
	}

	public void setPowNormKolejnaParam(Parametr powNormKolejnaParam) {
		this.powNormKolejnaParam = powNormKolejnaParam;
	}

	public Parametr getPowNormNiepelnParam() {
		return powNormNiepelnParam;
	}

	public void setPowNormNiepelnParam(Parametr powNormNiepelnParam) {
		this.powNormNiepelnParam = powNormNiepelnParam;
	}

	public Parametr getLimitWydatkowParam() {
		return limitWydatkowParam;
	}

	public void setLimitWydatkowParam(Parametr limitWydatkowParam) {
		this.limitWydatkowParam = limitWydatkowParam;
	}

	/**
	 * Like najnizszEmeryturaParam, a stored value here switches zapisz's redirect to the
	 * "panel-wartosciWyliczenDM" tab.
	 */
	public Parametr getMinNajnizszegoDodatkuParam() {
		return minNajnizszegoDodatkuParam;
	}

	public void setMinNajnizszegoDodatkuParam(Parametr minNajnizszegoDodatkuParam) {
		this.minNajnizszegoDodatkuParam = minNajnizszegoDodatkuParam;
	}

	public Parametr getProc_1os_v1Param() {
		return proc_1os_v1Param;
	}

	public void setProc_1os_v1Param(Parametr proc_1os_v1Param) {
		this.proc_1os_v1Param = proc_1os_v1Param;
	}

	public Parametr getProc_2os_v1Param() {
		return proc_2os_v1Param;
	}

	public void setProc_2os_v1Param(Parametr proc_2os_v1Param) {
		this.proc_2os_v1Param = proc_2os_v1Param;
	}

	public Parametr getProc_5os_v1Param() {
		return proc_5os_v1Param;
	}

	public void setProc_5os_v1Param(Parametr proc_5os_v1Param) {
		this.proc_5os_v1Param = proc_5os_v1Param;
	}

	public Parametr getProc_1os_v2Param() {
		return proc_1os_v2Param;
	}

	public void setProc_1os_v2Param(Parametr proc_1os_v2Param) {
		this.proc_1os_v2Param = proc_1os_v2Param;
	}

	public Parametr getProc_2os_v2Param() {
		return proc_2os_v2Param;
	}

	public void setProc_2os_v2Param(Parametr proc_2os_v2Param) {
		this.proc_2os_v2Param = proc_2os_v2Param;
	}

	public Parametr getProc_5os_v2Param() {
		return proc_5os_v2Param;
	}

	public void setProc_5os_v2Param(Parametr proc_5os_v2Param) {
		this.proc_5os_v2Param = proc_5os_v2Param;
	}
	
	/**
	 * A bound pulap entry with waznyOd also sends zapisz back to the "panel-wartosciWyliczenDM"
	 * tab.
	 */
	public Parametr getPulap1Param() {
		return pulap1Param;
	}

	public void setPulap1Param(Parametr pulap1Param) {
		this.pulap1Param = pulap1Param;
	}

	public Parametr getPulap2Param() {
		return pulap2Param;
	}

	public void setPulap2Param(Parametr pulap2Param) {
		this.pulap2Param = pulap2Param;
	}

	public Parametr getPulap3Param() {
		return pulap3Param;
	}

	public void setPulap3Param(Parametr pulap3Param) {
		this.pulap3Param = pulap3Param;
	}
	
	public Parametr getProcPowNorm1Param() {
		return procPowNorm1Param;
	}

	public void setProcPowNorm1Param(Parametr procPowNorm1Param) {
		this.procPowNorm1Param = procPowNorm1Param;
	}

	public Parametr getProcPowNorm2Param() {
		return procPowNorm2Param;
	}

	public void setProcPowNorm2Param(Parametr procPowNorm2Param) {
		this.procPowNorm2Param = procPowNorm2Param;
	}

	public Parametr getProcPowUzytkParam() {
		return procPowUzytkParam;
	}

	public void setProcPowUzytkParam(Parametr procPowUzytkParam) {
		this.procPowUzytkParam = procPowUzytkParam;
	}

	/**
	 * New payment day entry. zapisz stores it only when waznyOd is present.
	 */
	public Parametr getDzienWyplatyParam() {
		return dzienWyplatyParam;
	}

	public void setDzienWyplatyParam(Parametr dzienWyplatyParam) {
		this.dzienWyplatyParam = dzienWyplatyParam;
	}

	public Parametr getOplPocztWariantParam() {
		return oplPocztWariantParam;
	}

	public void setOplPocztWariantParam(Parametr oplPocztWariantParam) {
		this.oplPocztWariantParam = oplPocztWariantParam;
	}

	public Parametr getOplPoczStalaParam() {
		return oplPoczStalaParam;
	}

	public void setOplPoczStalaParam(Parametr oplPoczStalaParam) {
		this.oplPoczStalaParam = oplPoczStalaParam;
	}

	public Parametr getOplPocztProcParam() {
		return oplPocztProcParam;
	}

	public void setOplPocztProcParam(Parametr oplPocztProcParam) {
		this.oplPocztProcParam = oplPocztProcParam;
	}

	public Parametr getOplPocztRabatProcParam() {
		return oplPocztRabatProcParam;
	}

	public void setOplPocztRabatProcParam(Parametr oplPocztRabatProcParam) {
		this.oplPocztRabatProcParam = oplPocztRabatProcParam;
	}	
	
	/**
	 * The legal title list filled by loadTytuly or showTytulyPrawne for the list page.
	 */
	public List<TytulPrawny> getTytulyPrawne() {
		return tytulyPrawne;
	}

	public void setTytulyPrawne(List<TytulPrawny> tytulyPrawne) {
		this.tytulyPrawne = tytulyPrawne;
	}

	/**
	 * Bound from the form, which zapiszTytulPrawny validates, or loaded by edytujTytulPrawny when
	 * an id is given.
	 */
	public TytulPrawny getTytulPrawny() {
		return tytulPrawny;
	}

	public void setTytulPrawny(TytulPrawny tytulPrawny) {
		this.tytulPrawny = tytulPrawny;
	}

	/**
	 * Resource list filled by loadZasoby for the legal title and resource views.
	 */
	public List<Zasob> getZasoby() {
		return zasoby;
	}

	public void setZasoby(List<Zasob> zasoby) {
		this.zasoby = zasoby;
	}

	/**
	 * Holds the form resource for the save events, or the record loaded by edytujZasob.
	 */
	public Zasob getZasob() {
		return zasob;
	}

	public void setZasob(Zasob zasob) {
		this.zasob = zasob;
	}

	/**
	 * A single setting loaded for today and written back by uaktualnij. The other handlers leave
	 * it alone.
	 */
	public Parametr getCzyRealizowacAutomatycznieGotowkoweListy() {
		return czyRealizowacAutomatycznieGotowkoweListy;
	}

	public void setCzyRealizowacAutomatycznieGotowkoweListy(
			Parametr czyRealizowacAutomatycznieGotowkoweListy) {
		this.czyRealizowacAutomatycznieGotowkoweListy = czyRealizowacAutomatycznieGotowkoweListy;
	}

	public List<Parametr> getWariantInterpretacjiObliczniaPowierzchniNormatywnejDlaOsobyNiepelnosprawnejList() {
		return wariantInterpretacjiObliczniaPowierzchniNormatywnejDlaOsobyNiepelnosprawnejList;
	}

	public void setWariantInterpretacjiObliczniaPowierzchniNormatywnejDlaOsobyNiepelnosprawnejList(List<Parametr> wariantInterpretacjiObliczniaPowierzchniNormatywnejDlaOsobyNiepelnosprawnejList) {
		this.wariantInterpretacjiObliczniaPowierzchniNormatywnejDlaOsobyNiepelnosprawnejList = wariantInterpretacjiObliczniaPowierzchniNormatywnejDlaOsobyNiepelnosprawnejList;
	}

	/**
	 * A bound entry with waznyOd is stored by zapisz as a new dated entry under its code.
	 */
	public Parametr getWariantInterpretacjiObliczniaPowierzchniNormatywnejDlaOsobyNiepelnosprawnejParam() {
		return wariantInterpretacjiObliczniaPowierzchniNormatywnejDlaOsobyNiepelnosprawnejParam;
	}

	public void setWariantInterpretacjiObliczniaPowierzchniNormatywnejDlaOsobyNiepelnosprawnejParam(Parametr wariantInterpretacjiObliczniaPowierzchniNormatywnejDlaOsobyNiepelnosprawnejParam) {
		this.wariantInterpretacjiObliczniaPowierzchniNormatywnejDlaOsobyNiepelnosprawnejParam = wariantInterpretacjiObliczniaPowierzchniNormatywnejDlaOsobyNiepelnosprawnejParam;
	}
	
	/**
	 * Assigned by binding for zapisz, and by pobierzCeneKWH from a lookup for the date it
	 * receives.
	 */
	public Parametr getCenaEnergiiElektrycznejParamDM() {
		return cenaEnergiiElektrycznejParamDM;
	}

	public void setCenaEnergiiElektrycznejParamDM(Parametr cenaEnergiiElektrycznejParamDM) {
		this.cenaEnergiiElektrycznejParamDM = cenaEnergiiElektrycznejParamDM;
	}
	
	/**
	 * DE counterpart, read by pobierzCeneKWH under CENA_KWH_DLA_DODATKU_ENERGETYCZNEGO.
	 */
	public Parametr getCenaEnergiiElektrycznejParamDE() {
		return cenaEnergiiElektrycznejParamDE;
	}

	public void setCenaEnergiiElektrycznejParamDE(Parametr cenaEnergiiElektrycznejParamDE) {
		this.cenaEnergiiElektrycznejParamDE = cenaEnergiiElektrycznejParamDE;
	}

	public List<Parametr> getCenaEnergiiElektrycznejDM() {
		return cenaEnergiiElektrycznejDM;
	}

	public void setCenaEnergiiElektrycznejDM(List<Parametr> cenaEnergiiElektrycznejDM) {
		this.cenaEnergiiElektrycznejDM = cenaEnergiiElektrycznejDM;
	}
	
	public List<Parametr> getCenaEnergiiElektrycznejDE() {
		return cenaEnergiiElektrycznejDE;
	}

	public void setCenaEnergiiElektrycznejDE(List<Parametr> cenaEnergiiElektrycznejDE) {
		this.cenaEnergiiElektrycznejDE = cenaEnergiiElektrycznejDE;
	}

	/**
	 * The same object serves uaktualnij, which updates it in place, and zapisz, which stores it as
	 * a new entry when waznyOd is set.
	 */
	public Parametr getPrzelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkowParam() {
		return przelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkowParam;
	}

	public void setPrzelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkowParam(Parametr przelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkowParam) {
		this.przelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkowParam = przelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkowParam;
	}	
	
	public List<Parametr> getPrzelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkow() {
		return przelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkow;
	}

	public void setPrzelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkow(List<Parametr> przelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkow) {
		this.przelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkow = przelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkow;
	}

	/**
	 * Handled by both uaktualnij and zapisz. Its series is loaded through
	 * Constants.PROCENT_LIMITU_DLA_DODATKU_ENERGETYCZNEGO.
	 */
	public Parametr getProcentLimituDlaDodatkuEnergetycznegoParam() {
		return procentLimituDlaDodatkuEnergetycznegoParam;
	}

	public void setProcentLimituDlaDodatkuEnergetycznegoParam(Parametr procentLimituDlaDodatkuEnergetycznegoParam) {
		this.procentLimituDlaDodatkuEnergetycznegoParam = procentLimituDlaDodatkuEnergetycznegoParam;
	}

	public List<Parametr> getProcentLimituDlaDodatkuEnergetycznegoList() {
		return procentLimituDlaDodatkuEnergetycznegoList;
	}

	public void setProcentLimituDlaDodatkuEnergetycznegoList(List<Parametr> procentLimituDlaDodatkuEnergetycznegoList) {
		this.procentLimituDlaDodatkuEnergetycznegoList = procentLimituDlaDodatkuEnergetycznegoList;
	}

	/**
	 * Bound only from the form. uaktualnij updates it in place, and zapisz adds a dated entry when
	 * waznyOd is set.
	 */
	public Parametr getCzyBracPodUwageDatePierwszejWyplatyWDecyzjiPrzyTworzeniuListyParam() {
		return czyBracPodUwageDatePierwszejWyplatyWDecyzjiPrzyTworzeniuListyParam;
	}

	public void setCzyBracPodUwageDatePierwszejWyplatyWDecyzjiPrzyTworzeniuListyParam(
			Parametr czyBracPodUwageDatePierwszejWyplatyWDecyzjiPrzyTworzeniuListyParam) {
		this.czyBracPodUwageDatePierwszejWyplatyWDecyzjiPrzyTworzeniuListyParam = czyBracPodUwageDatePierwszejWyplatyWDecyzjiPrzyTworzeniuListyParam;
	}

	public List<Parametr> getCzyBracPodUwageDatePierwszejWyplatyWDecyzjiPrzyTworzeniuListyList() {
		return czyBracPodUwageDatePierwszejWyplatyWDecyzjiPrzyTworzeniuListyList;
	}

	public void setCzyBracPodUwageDatePierwszejWyplatyWDecyzjiPrzyTworzeniuListyList(
			List<Parametr> czyBracPodUwageDatePierwszejWyplatyWDecyzjiPrzyTworzeniuListyList) {
		this.czyBracPodUwageDatePierwszejWyplatyWDecyzjiPrzyTworzeniuListyList = czyBracPodUwageDatePierwszejWyplatyWDecyzjiPrzyTworzeniuListyList;
	}
	
	/**
	 * The three DE household amounts share this dual handling, in place or as a new entry
	 * depending on the event.
	 */
	public Parametr getKwotaDodatkuDEDlaGosp1OsParam() {
		return kwotaDodatkuDEDlaGosp1OsParam;
	}

	public void setKwotaDodatkuDEDlaGosp1OsParam(Parametr kwotaDodatkuDEDlaGosp1OsParam) {
		this.kwotaDodatkuDEDlaGosp1OsParam = kwotaDodatkuDEDlaGosp1OsParam;
	}

	public Parametr getKwotaDodatkuDEDlaGosp24OsParam() {
		return kwotaDodatkuDEDlaGosp24OsParam;
	}

	public void setKwotaDodatkuDEDlaGosp24OsParam(Parametr kwotaDodatkuDEDlaGosp24OsParam) {
		this.kwotaDodatkuDEDlaGosp24OsParam = kwotaDodatkuDEDlaGosp24OsParam;
	}

	public Parametr getKwotaDodatkuDEDlaGosp5OsParam() {
		return kwotaDodatkuDEDlaGosp5OsParam;
	}

	public void setKwotaDodatkuDEDlaGosp5OsParam(Parametr kwotaDodatkuDEDlaGosp5OsParam) {
		this.kwotaDodatkuDEDlaGosp5OsParam = kwotaDodatkuDEDlaGosp5OsParam;
	}

	public List<Parametr> getKwotaDodatkuDEDlaGosp1OsList() {
		return kwotaDodatkuDEDlaGosp1OsList;
	}

	public void setKwotaDodatkuDEDlaGosp1OsList(List<Parametr> kwotaDodatkuDEDlaGosp1OsList) {
		this.kwotaDodatkuDEDlaGosp1OsList = kwotaDodatkuDEDlaGosp1OsList;
	}

	public List<Parametr> getKwotaDodatkuDEDlaGosp24OsList() {
		return kwotaDodatkuDEDlaGosp24OsList;
	}

	public void setKwotaDodatkuDEDlaGosp24OsList(List<Parametr> kwotaDodatkuDEDlaGosp24OsList) {
		this.kwotaDodatkuDEDlaGosp24OsList = kwotaDodatkuDEDlaGosp24OsList;
	}

	public List<Parametr> getKwotaDodatkuDEDlaGosp5OsList() {
		return kwotaDodatkuDEDlaGosp5OsList;
	}

	public void setKwotaDodatkuDEDlaGosp5OsList(List<Parametr> kwotaDodatkuDEDlaGosp5OsList) {
		this.kwotaDodatkuDEDlaGosp5OsList = kwotaDodatkuDEDlaGosp5OsList;
	}

	/**
	 * katalogFtl has no Param suffix but is bound like one: load() never sets it, and uaktualnij
	 * or zapisz act on it only when the request supplied it.
	 */
	public Parametr getKatalogFtl() {
		return katalogFtl;
	}

	public void setKatalogFtl(Parametr katalogFtl) {
		this.katalogFtl = katalogFtl;
	}

	public List<Parametr> getKatalogiFtl() {
		return katalogiFtl;
	}

	public void setKatalogiFtl(List<Parametr> katalogiFtl) {
		this.katalogiFtl = katalogiFtl;
	}

	/**
	 * Bound from the form only, and handled in both uaktualnij and zapisz.
	 */
	public Parametr getCzyWyplacacUjemneKwotyNaLiscie() {
		return czyWyplacacUjemneKwotyNaLiscie;
	}

	public void setCzyWyplacacUjemneKwotyNaLiscie(
			Parametr czyWyplacacUjemneKwotyNaLiscie) {
		this.czyWyplacacUjemneKwotyNaLiscie = czyWyplacacUjemneKwotyNaLiscie;
	}

	public List<Parametr> getCzyWyplacacUjemneKwotyNaLiscieList() {
		return czyWyplacacUjemneKwotyNaLiscieList;
	}

	public void setCzyWyplacacUjemneKwotyNaLiscieList(
			List<Parametr> czyWyplacacUjemneKwotyNaLiscieList) {
		this.czyWyplacacUjemneKwotyNaLiscieList = czyWyplacacUjemneKwotyNaLiscieList;
	}

	/**
	 * maxKwotaWsparcia, procentCzynszuDoObliczen, the two latest-date fields and
	 * wspolczynnikUtratyDochodu all have series read under DDC_ codes in load().
	 */
	public Parametr getMaxKwotaWsparcia() {
		return maxKwotaWsparcia;
	}

	public void setMaxKwotaWsparcia(Parametr maxKwotaWsparcia) {
		this.maxKwotaWsparcia = maxKwotaWsparcia;
	}

	public Parametr getProcentCzynszuDoObliczen() {
		return procentCzynszuDoObliczen;
	}

	public void setProcentCzynszuDoObliczen(Parametr procentCzynszuDoObliczen) {
		this.procentCzynszuDoObliczen = procentCzynszuDoObliczen;
	}

	public Parametr getNajpozniejszaDataNajmu() {
		return najpozniejszaDataNajmu;
	}

	public void setNajpozniejszaDataNajmu(Parametr najpozniejszaDataNajmu) {
		this.najpozniejszaDataNajmu = najpozniejszaDataNajmu;
	}

	public Parametr getNajpozniejszaDataWniosku() {
		return najpozniejszaDataWniosku;
	}

	public void setNajpozniejszaDataWniosku(Parametr najpozniejszaDataWniosku) {
		this.najpozniejszaDataWniosku = najpozniejszaDataWniosku;
	}

	public Parametr getWspolczynnikUtratyDochodu() {
		return wspolczynnikUtratyDochodu;
	}

	public void setWspolczynnikUtratyDochodu(Parametr wspolczynnikUtratyDochodu) {
		this.wspolczynnikUtratyDochodu = wspolczynnikUtratyDochodu;
	}

	/**
	 * Series for code DDC_MAX_WSPARCIE, shown next to the maxKwotaWsparcia field.
	 */
	public List<Parametr> getMaxKwotaWsparciaList() {
		return maxKwotaWsparciaList;
	}

	public void setMaxKwotaWsparciaList(List<Parametr> maxKwotaWsparciaList) {
		this.maxKwotaWsparciaList = maxKwotaWsparciaList;
	}

	public List<Parametr> getProcentCzynszuDoObliczenList() {
		return procentCzynszuDoObliczenList;
	}

	public void setProcentCzynszuDoObliczenList(
			List<Parametr> procentCzynszuDoObliczenList) {
		this.procentCzynszuDoObliczenList = procentCzynszuDoObliczenList;
	}

	public List<Parametr> getNajpozniejszaDataNajmuList() {
		return najpozniejszaDataNajmuList;
	}

	public void setNajpozniejszaDataNajmuList(
			List<Parametr> najpozniejszaDataNajmuList) {
		this.najpozniejszaDataNajmuList = najpozniejszaDataNajmuList;
	}

	public List<Parametr> getNajpozniejszaDataWnioskuList() {
		return najpozniejszaDataWnioskuList;
	}

	public void setNajpozniejszaDataWnioskuList(
			List<Parametr> najpozniejszaDataWnioskuList) {
		this.najpozniejszaDataWnioskuList = najpozniejszaDataWnioskuList;
	}

	public List<Parametr> getWspolczynnikUtratyDochoduList() {
		return wspolczynnikUtratyDochoduList;
	}

	public void setWspolczynnikUtratyDochoduList(
			List<Parametr> wspolczynnikUtratyDochoduList) {
		this.wspolczynnikUtratyDochoduList = wspolczynnikUtratyDochoduList;
	}

	/**
	 * The one field that switches the redirect to the "panel-wartosciWyliczenDM" tab in both
	 * uaktualnij and zapisz.
	 */
	public Parametr getDochodHektarParam() {
		return dochodHektarParam;
	}

	public void setDochodHektarParam(Parametr dochodHekarParam) {
		this.dochodHektarParam = dochodHekarParam;
	}
	

	/**
	 * Series for code DOCHOD_HEKTAR, filled by load() when null, for display with
	 * dochodHektarParam.
	 */
	public List<Parametr> getDochodHektarList() {
		return dochodHektarList;
	}

	public void setDochodHektarList(List<Parametr> dochodHektarList) {
		this.dochodHektarList = dochodHektarList;
	}		
}
