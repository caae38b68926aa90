/*
 * Stripes action bean for a Metryka, which holds a list of Czynnosc entries and is linked to
 * either a Wniosek or a WniosekEnergetyczny. It also provides the settings screens for
 * TypCzynnosci. Each event reads request parameters or bound form fields, calls the DAOs, and
 * records a PozycjaDziennika journal entry for every write. It then forwards to a JSP or redirects
 * to showMetryka or typyCzynnosci. The fields metryka, czynnosc, typCzynnosci and dokument are
 * shared between Stripes binding, the event handlers and the JSPs. For the activity events,
 * przygotujDane runs before binding to fill the select lists, and walidujCzynnosc adds a
 * cross-field check for zapiszCzynnosc.
 */
package pl.ixranix.mieszkanie.action;

import com.google.common.base.MoreObjects;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.stripes.action.Before;
import net.sourceforge.stripes.action.DontValidate;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.SimpleMessage;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;
import net.sourceforge.stripes.validation.ValidationErrors;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.authz.annotation.Logical;
import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.wnioski.WniosekEnergetycznyActionBean;
import pl.ixranix.mieszkanie.action.wnioski.WniosekMieszkaniowyActionBean;
import pl.ixranix.mieszkanie.dane.AutonumConst;
import pl.ixranix.mieszkanie.orm.dao.metryka.CzynnoscDAO;
import pl.ixranix.mieszkanie.orm.dao.metryka.MetrykaDAO;
import pl.ixranix.mieszkanie.orm.dao.metryka.TypCzynnosciDAO;
import pl.ixranix.mieszkanie.orm.dao.pracownik.PracownikDAO;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonWydrukuListyDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.AutonumeracjaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekEnergetycznyDAO;
import pl.ixranix.mieszkanie.orm.model.metryka.Czynnosc;
import pl.ixranix.mieszkanie.orm.model.metryka.Metryka;
import pl.ixranix.mieszkanie.orm.model.metryka.TypCzynnosci;
import pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.Dokument;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Autonumeracja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.utils.LocalDates;

/**
 * Every event requires an authenticated user, and each handler adds its own permission check on
 * top of that.
 */
@RequiresAuthentication
public class MetrykaActionBean extends MainActionBean {

	@Autowired 
	MetrykaDAO metrykaDAO;

	@Autowired
	CzynnoscDAO czynnoscDAO;

	@Autowired
	WniosekDAO wniosekDAO;
	
	@Autowired
	WniosekEnergetycznyDAO wniosekEnergetycznyDAO;
	
	@Autowired
	TypCzynnosciDAO typCzynnosciDAO;
	
	@Autowired
	SzablonWydrukuListyDAO szablonWydrukuListyDAO;
	
	@Autowired
	AutonumeracjaDAO autonumeracjaDAO;
	
	@Autowired
	PracownikDAO pracownikDAO;
	
	@Autowired
	PozycjaDziennikaDAO pozycjaDziennikaDAO;
	
	// właściwości strony
	@ValidateNestedProperties({
							// These required checks fire only on zapiszMetryke, so the
							// @DontValidate events and the other events are not blocked by an
							// empty oznaczenie, tytul or dataZalozenia.
							@Validate(field = "oznaczenie", required = true, on = {"zapiszMetryke"}),
							@Validate(field = "tytul", required = true, on = {"zapiszMetryke"}),
							@Validate(field = "dataZalozenia", required = true, on = {"zapiszMetryke"})		
	})
	private Metryka metryka;
	@ValidateNestedProperties({
		// These checks apply only to zapiszTypCzynnosci, so a type can be bound for other events
		// without a tytul, tresc or typObiektu.
		@Validate(field = "tytul", required = true, on = {"zapiszTypCzynnosci"}),
		@Validate(field = "tresc", required = true, on = {"zapiszTypCzynnosci"}),
		@Validate(field = "typObiektu", required = true, on = {"zapiszTypCzynnosci"})
	})
	private TypCzynnosci typCzynnosci;
	
	/**
	 * Bound from the request for stworzMetryke, or copied from the loaded metryka by
	 * pobierzDokumenty. stworzMetryke needs one of the two set, and wherever the code chooses
	 * between them, wniosek is checked first.
	 */
	private Wniosek wniosek;
	private WniosekEnergetyczny wniosekEnergetyczny;
	@ValidateNestedProperties({
		// These fields are required on zapiszCzynnosc. walidujCzynnosc adds the rule about the
		// dokument identifier after these checks.
		@Validate(field = "dataPodjecia", required = true, on = {"zapiszCzynnosc"}),
		@Validate(field = "typCzynnosci.id", required = true, on = {"zapiszCzynnosc"}),
		@Validate(field = "metryka.id", required = true, on = {"zapiszCzynnosc"}),
		@Validate(field = "tworca.id", required = true, on = {"zapiszCzynnosc"})
	})
	private Czynnosc czynnosc;
	/**
	 * Filled with all types by typyCzynnosci, or by przygotujDane with the active types plus any
	 * inactive type already in use.
	 */
	private List<TypCzynnosci> typyCzynnosci;
	private List<Pracownik> pracownicy;
	/**
	 * Rebuilt by each event that sets it, holding the identifier computed from the linked
	 * application for the JSP.
	 */
	private Dokument dokument;

	/**
	 * Chooses the view by which parameter is present: id leads to metryka.jsp and wniosekEnId to
	 * metrykaEn.jsp. Both parameters carry a Metryka id. id is checked first, and a request with
	 * neither throws IllegalStateException.
	 */
	@RequiresPermissions("metryka:read")
	public Resolution showMetryka() {
		if (getCtx().getRequest().getParameter("id") != null) {
			return showMetrykaDM();
		}
		else if (getCtx().getRequest().getParameter("wniosekEnId") != null) {
			return showMetrykaDE();
		}

		throw new IllegalStateException();

	}
	
	private Resolution showMetrykaDM() {
		
		dokument = new Dokument();
		
		// Integer.parseInt throws NumberFormatException for a non-numeric id.
		metryka = metrykaDAO.znajdzPoId(Integer.parseInt(getCtx().getRequest().getParameter("id")));
		
		// firstNonNull prefers the Wniosek and uses the energy application only when the metryka
		// has no Wniosek. Guava throws if both are null.
		dokument.setIdDokumentu(dokument.getDokumentId(
				MoreObjects.firstNonNull(metryka.getWniosek(), metryka.getWniosekEnergetyczny())));
		
		return new ForwardResolution("/jsp/metryka/metryka.jsp");
	}
	
	private Resolution showMetrykaDE() {
		dokument = new Dokument();
		
		// The wniosekEnId parameter is looked up as a Metryka id, because the redirects in this
		// class pass metryka.getId() under that name.
		metryka = metrykaDAO.znajdzPoId(Integer.parseInt(getCtx().getRequest().getParameter("wniosekEnId")));
		
		// Only the energy application is passed here, so the metryka is expected to have one.
		dokument.setIdDokumentu(dokument.getDokumentId(metryka.getWniosekEnergetyczny()));
		
		return new ForwardResolution("/jsp/metryka/metrykaEn.jsp");
	}

	/**
	 * Edycja metryki
	 */
	@RequiresPermissions(logical=Logical.OR, value={"metryka:create", "metryka:update"})
	public Resolution zapiszMetryke() {
		
		// Loads the stored Metryka and copies only the three form fields onto it, so its czynnosci
		// and application links are not replaced by the bound object.
		Metryka m = metrykaDAO.znajdzPoId(metryka.getId());
		
		m.setDataZalozenia(metryka.getDataZalozenia());
		m.setOznaczenie(metryka.getOznaczenie());
		m.setTytul(metryka.getTytul());
		
		// Any exception from the save or the journal write becomes a global error, and the user
		// goes back to the source page with the form data. The redirect below is reached only on
		// success.
		try {
			metrykaDAO.zapisz(m);
			pozycjaDziennikaDAO.zapiszZdarzenie(
							PozycjaDziennika.Operacja.EDYCJA, 
							PozycjaDziennika.Obiekt.METRYKA, 
							m.getId(), "");
			getCtx().getMessages().add(new SimpleMessage("Zapisano!"));
		} catch(Exception e) {
			getCtx().getValidationErrors().addGlobalError(new SimpleError("Wystąpił błąd zapisu metryki."));
			return getCtx().getSourcePageResolution();
		}
		
		// The id parameter makes showMetryka render metryka.jsp.
		return new RedirectResolution(MetrykaActionBean.class, "showMetryka").addParameter("id", m.getId());
	}
	
	/**
	 * Tworzy podstawową metrykę dla wniosku, tzn. z czynnością "Utworzenie wniosku"
	 * oraz czynnościami będącymi odwzorowaniem decyzji podjętych w wyniku wniosku.
	 */
	@DontValidate
	@RequiresPermissions("metryka:create")
	public Resolution stworzMetryke() {
		return stworzMetryke2();
	}
	
	/**
	 * Builds the whole metryka in memory and saves it with one zapisz call. It holds an opening
	 * Czynnosc for the application, followed by one Czynnosc per decision. Title and oznaczenie
	 * come from the Autonumeracja templates for TYP_METRYKA.
	 */
	private Resolution stworzMetryke2() {
		Autonumeracja autonumeracja = autonumeracjaDAO.get(AutonumConst.TYP_METRYKA);
		
		dokument = new Dokument();
		dokument.setIdDokumentu(dokument.getDokumentId(
				MoreObjects.firstNonNull(wniosek, wniosekEnergetyczny)));
		
		metryka = new Metryka();
		metryka.setWniosek(wniosek);
		metryka.setWniosekEnergetyczny(wniosekEnergetyczny);

		String nrWniosku = wniosek != null ? wniosek.getNumer() : wniosekEnergetyczny.getNumer();
		// The date is getDataDnia for a Wniosek and getDataWprowadzenia for an energy application.
		// The same fields later give dataZalozenia and the opening activity's date.
		String dataWniosku = LocalDates.from(wniosek != null ? wniosek.getDataDnia() : wniosekEnergetyczny.getDataWprowadzenia()).toString();
		// String.replace is literal, not a regex, and replaces every occurrence. For example,
		// template "M/$[nrWniosku]" with number "15" gives "M/15". A template without placeholders
		// is used unchanged.
		metryka.setTytul(autonumeracja.getTytulMetrykiWzor()
				.replace("$[nrWniosku]", nrWniosku)
				.replace("$[dataWniosku]", dataWniosku)
			);
		metryka.setOznaczenie(autonumeracja.getOznaczenieMetrykiWzor()
				.replace("$[nrWniosku]", nrWniosku)
				.replace("$[dataWniosku]", dataWniosku)
			);
		
		if (wniosek != null) {
			metryka.setDataZalozenia(wniosek.getDataDnia());
		}
		else if (wniosekEnergetyczny != null) {
			metryka.setDataZalozenia(wniosekEnergetyczny.getDataWprowadzenia());
		}
		else {
			throw new IllegalStateException();
		}
		
		// ustawienie czynności utworzenia wniosku
		Czynnosc czynnosc = new Czynnosc();
		czynnosc.setMetryka(metryka);
		// The opening activity gets the built-in type for application creation from the DAO.
		czynnosc.setTypCzynnosci(typCzynnosciDAO.getUtworzenieWniosku());
		
		// When the Autonumeracja flag is on, the supervisor of the application's employee becomes
		// decydent. With the flag off or no supervisor, decydent stays unset.
		if (autonumeracja.getCzyZwierzchnikPracownika()) {
			// jeśli istnieje zwierzchnik pracownika, ustaw go jako decydenta
			Pracownik p = wniosek != null ? wniosek.getPracownik() : wniosekEnergetyczny.getPracownik();
			if (p.getZwierzchnik() != null) {
				czynnosc.setDecydent(p.getZwierzchnik());
			}
		}
		
		if (wniosek != null) {
			czynnosc.setTworca(wniosek.getPracownik());
			czynnosc.setDataPodjecia(wniosek.getDataDnia());
			czynnosc.setWniosek(wniosek);
		}
		else if (wniosekEnergetyczny != null) {
			czynnosc.setTworca(wniosekEnergetyczny.getPracownik());
			czynnosc.setDataPodjecia(wniosekEnergetyczny.getDataWprowadzenia());
			czynnosc.setWniosekEnergetyczny(wniosekEnergetyczny);
		}
		
		// The opening activity is added first, so it precedes the activities generated from
		// decisions.
		metryka.setCzynnosci(new ArrayList<Czynnosc>());
		metryka.getCzynnosci().add(czynnosc);
		
		// wygeneruj czynności z decyzji podjętych we wniosku
		if (wniosek != null) {
			// Adds one Czynnosc per Decyzja, in the order getDecyzjeAsc returns. Each gets the
			// built-in type matching getRodzajDecyzji and is credited to the decision's employee
			// and creation date. A Wniosek without decisions yields only the opening activity.
			for (Decyzja dec : wniosek.getDecyzjeAsc()) {
				Czynnosc c = new Czynnosc();
				c.setMetryka(metryka);
				c.setTworca(dec.getPracownik());
				c.setDataPodjecia(dec.getDataUtworzenia());
				c.setTypCzynnosci(typCzynnosciDAO.znajdzWbudowanyPoRodzajuDecyzji(dec.getRodzajDecyzji()));
				c.setDecyzja(dec);
				if (autonumeracja.getCzyZwierzchnikPracownika()) {
					if (dec.getPracownik().getZwierzchnik() != null) {
						c.setDecydent(dec.getPracownik().getZwierzchnik());
					}
				}
				
				metryka.getCzynnosci().add(c);
			}
		}
		else if (wniosekEnergetyczny != null) {
			// Applies the same mapping to energy decisions, in the order getDecyzjeEnergetyczne
			// returns.
			for (DecyzjaEnergetyczna dec : wniosekEnergetyczny.getDecyzjeEnergetyczne()) {
				Czynnosc c = new Czynnosc();
				c.setMetryka(metryka);
				c.setTworca(dec.getPracownik());
				c.setDataPodjecia(dec.getDataUtworzenia());
				c.setTypCzynnosci(typCzynnosciDAO.znajdzWbudowanyPoRodzajuDecyzji(dec.getRodzajDecyzji()));
				c.setDecyzjaEnergetyczna(dec);
				
				if (autonumeracja.getCzyZwierzchnikPracownika()) {
					if (dec.getPracownik().getZwierzchnik() != null) {
						c.setDecydent(dec.getPracownik().getZwierzchnik());
					}
				}
				
				metryka.getCzynnosci().add(c);
			}
		}

		
		
		try {
			// Saved only after the whole object tree is built. The journal entry uses the id the
			// metryka has after zapisz.
			metrykaDAO.zapisz(metryka);
			pozycjaDziennikaDAO.zapiszZdarzenie(
							PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.METRYKA, 
								metryka.getId(), "");
			
			getCtx().getMessages().add(new SimpleMessage("Zapisano!"));
		} catch(Exception e) {
			// stworzMetryke wywołuje odnośnik z widoku wniosku (bez strony źródłowej): komunikat przetrwa przekierowanie
			getCtx().getMessages().add(new SimpleMessage("Błąd zapisu."));
			return wniosek != null
					? new RedirectResolution(WniosekMieszkaniowyActionBean.class, "pokaz").addParameter("wniosek", wniosek.getId())
					: new RedirectResolution(WniosekEnergetycznyActionBean.class, "pokaz").addParameter("wniosek", wniosekEnergetyczny.getId());
		}
		
		// The parameter name follows the application type, so showMetryka opens metryka.jsp for a
		// Wniosek and metrykaEn.jsp otherwise. The value is the metryka id in both cases.
		return new RedirectResolution(MetrykaActionBean.class, "showMetryka")
			.addParameter((czynnosc.getMetryka().getWniosek() != null ? "id" 
						: "wniosekEnId"), metryka.getId());
	}

	@DontValidate
	@RequiresPermissions(logical=Logical.OR, value={"metryka:create", "metryka:update"})
	public Resolution dodajCzynnosc() {
		
		dokument = new Dokument();
		
		// tylko po to, żeby można było wyciągnąć informacje o wniosku
		metryka = metrykaDAO.znajdzPoId(Integer.parseInt(getCtx().getRequest().getParameter("id")));
		
		// The new Czynnosc is only prepared for the form, dated today and credited to the
		// logged-in employee. Nothing is stored until zapiszCzynnosc.
		czynnosc = new Czynnosc();
		czynnosc.setMetryka(metryka);
		czynnosc.setDataPodjecia(LocalDates.toDate(LocalDate.now()));
		czynnosc.setTworca(getCtx().getPracownik());
		
		dokument.setIdDokumentu(dokument.getDokumentId(
				MoreObjects.firstNonNull(metryka.getWniosek(),
						metryka.getWniosekEnergetyczny())));
		
		return new ForwardResolution("/jsp/metryka/czynnosc.jsp");
	}

	@DontValidate
	@RequiresPermissions(logical=Logical.OR, value={"metryka:create", "metryka:update"})
	public Resolution edytujCzynnosc() {
		
		// The id parameter here is a Czynnosc id, whereas in dodajCzynnosc it is a Metryka id.
		czynnosc = czynnoscDAO.znajdzPoId(new Integer(getCtx().getRequest().getParameter("id")));
		
		return new ForwardResolution("/jsp/metryka/czynnosc.jsp");
	}

	@RequiresPermissions(logical=Logical.OR, value={"metryka:create", "metryka:update"})
	public Resolution zapiszCzynnosc() {
		
		// A non-null id from the form means an existing activity, which uaktualnij updates.
		// Otherwise zapisz inserts it. Each branch writes its own journal operation.
		if (czynnosc.getId() != null) {
			czynnoscDAO.uaktualnij(czynnosc);
			pozycjaDziennikaDAO.zapiszZdarzenie(
								PozycjaDziennika.Operacja.EDYCJA, 
								PozycjaDziennika.Obiekt.CZYNNOSC, 
								czynnosc.getId(), "");
		}
		else {
			czynnoscDAO.zapisz(czynnosc);
			pozycjaDziennikaDAO.zapiszZdarzenie(
								PozycjaDziennika.Operacja.ZAPIS, 
								PozycjaDziennika.Obiekt.CZYNNOSC, 
								czynnosc.getId(), "");
		}
		
		// Reads the bean's metryka field, so the submitted form must bind metryka properties as
		// well as czynnosc.
		return new RedirectResolution(MetrykaActionBean.class, "showMetryka")
			.addParameter((metryka.getWniosek() != null ? "id" 
						: "wniosekEnId"), metryka.getId());
	}

	@RequiresPermissions("metryka:delete")
	public Resolution usunCzynnosc() {
		
		czynnosc = czynnoscDAO.znajdzPoId(new Integer(getCtx().getRequest().getParameter("id")));
		
		// The journal entry is written before the delete, while the activity still exists.
		pozycjaDziennikaDAO.zapiszZdarzenie(
								PozycjaDziennika.Operacja.USUNIECIE, 
								PozycjaDziennika.Obiekt.CZYNNOSC, 
								czynnosc.getId(), "");
		czynnoscDAO.usunPoId(czynnosc.getId());
		
		// The loaded czynnosc object stays in memory after usunPoId, so its metryka supplies the
		// redirect target.
		return new RedirectResolution(MetrykaActionBean.class, "showMetryka")
			.addParameter((czynnosc.getMetryka().getWniosek() != null ? "id" 
						: "wniosekEnId"), czynnosc.getMetryka().getId());
	}
	
	@RequiresPermissions(logical=Logical.OR, 
			value={"metryka:create", "metryka:update"})
	public Resolution pobierzDokumenty() {
		
		// Expects numeric metrykaId and typCzynnosciId parameters. The JSP fragment reads wniosek,
		// wniosekEnergetyczny and typCzynnosci from the bean.
		metryka = metrykaDAO.znajdzPoId(Integer.parseInt(getCtx().getRequest().getParameter("metrykaId")));
		wniosek = metryka.getWniosek();
		wniosekEnergetyczny = metryka.getWniosekEnergetyczny();
		
		typCzynnosci = typCzynnosciDAO.znajdzPoId(Integer.parseInt(
						getCtx().getRequest().getParameter("typCzynnosciId")));
	
		return new ForwardResolution("/jsp/metryka/dokumentAjax.jsp");
	}
	
	/**
	 * Zwraca stronę z listą typów czynności
	 */
	@DontValidate
	@RequiresPermissions("ustawienia:read")
	public Resolution typyCzynnosci() {
		typyCzynnosci = typCzynnosciDAO.znajdzWszystko();
		
		return new ForwardResolution("/jsp/metryka/typyCzynnosci.jsp");
	}
	
	@DontValidate
	@RequiresPermissions("ustawienia:create")
	public Resolution dodajTypCzynnosci() {
		typCzynnosci = new TypCzynnosci();
		// New types are created as not built-in and active.
		typCzynnosci.setWbudowany(false);
		typCzynnosci.setAktywny(true);
		
		return new ForwardResolution("/jsp/metryka/typCzynnosci.jsp");
	}
	
	@DontValidate
	@RequiresPermissions("ustawienia:update")
	public Resolution edytujTypCzynnosci() {
		typCzynnosci = typCzynnosciDAO.znajdzPoId(new Integer(getCtx().getRequest().getParameter("id")));
		
		return new ForwardResolution("/jsp/metryka/typCzynnosci.jsp");
	}
	
	@RequiresPermissions(logical=Logical.OR, value={"ustawienia:create", "ustawienia:update"})
	public Resolution zapiszTypCzynnosci() {
		
		// A non-null id means update, otherwise insert, each with its matching journal operation.
		if (typCzynnosci.getId() != null) {
			typCzynnosciDAO.uaktualnij(typCzynnosci);
			pozycjaDziennikaDAO.zapiszZdarzenie(
								PozycjaDziennika.Operacja.EDYCJA, 
								PozycjaDziennika.Obiekt.TYP_CZYNNOSCI, 
								typCzynnosci.getId(), "");
		}
		else {
			typCzynnosciDAO.zapisz(typCzynnosci);
			pozycjaDziennikaDAO.zapiszZdarzenie(
								PozycjaDziennika.Operacja.ZAPIS, 
								PozycjaDziennika.Obiekt.TYP_CZYNNOSCI, 
								typCzynnosci.getId(), "");
		}
		
		return new RedirectResolution(MetrykaActionBean.class, "typyCzynnosci");
	}
	
	@RequiresPermissions("ustawienia:delete")
	public Resolution usunTypCzynnosci() {
		
		typCzynnosci = typCzynnosciDAO.znajdzPoId(new Integer(getCtx().getRequest().getParameter("id")));
		
		// Logs the title as well, and does so before the delete removes the record.
		pozycjaDziennikaDAO.zapiszZdarzenie(
								PozycjaDziennika.Operacja.USUNIECIE, 
								PozycjaDziennika.Obiekt.TYP_CZYNNOSCI, 
								typCzynnosci.getId(), 
								typCzynnosci.getTytul());
		
		typCzynnosciDAO.usunPoId(typCzynnosci.getId());
		
		return new RedirectResolution(MetrykaActionBean.class, "typyCzynnosci");
	}
	
	/**
	 * Runs before binding, so the select lists are filled even when validation fails and the form
	 * is shown again.
	 */
	@Before(on={"dodajCzynnosc", "edytujCzynnosc", "zapiszCzynnosc"}, stages=LifecycleStage.BindingAndValidation)
	public void przygotujDane() {
		pracownicy = pracownikDAO.znajdzWszystko();
		typyCzynnosci = typCzynnosciDAO.znajdzAktywne();
		// zapiszCzynnosc przesyła id czynności jako czynnosc.id (brak przy nowej)
		String id = "dodajCzynnosc".equals(getCtx().getEventName()) ? null : getCtx().getRequest().getParameter("zapiszCzynnosc".equals(getCtx().getEventName()) ? "czynnosc.id" : "id");
		Czynnosc c = id == null ? null : czynnoscDAO.znajdzPoId(Integer.parseInt(id));
		// Appends an inactive type so an activity that already uses it can still show and keep
		// that type in the list.
		if (c != null && !c.getTypCzynnosci().getAktywny()) {
			typyCzynnosci.add(c.getTypCzynnosci());
		}
	}
	
	@ValidationMethod(on={"zapiszCzynnosc"})
    public void walidujCzynnosc(ValidationErrors errors) {

		// walidacja identyfikatora dokumentu

        boolean brakDokumentu = StringUtils.isEmpty(czynnosc.getDokument());
        // A linked decision or application counts as a basis, whether it is a regular one or an
        // energy one.
        boolean czyDecyzja = czynnosc.getDecyzja() != null || czynnosc.getWniosek() != null;
        boolean czyDecyzjaEnergetyczna = czynnosc.getDecyzjaEnergetyczna() != null ||
        		czynnosc.getWniosekEnergetyczny() != null;
        
        boolean czyJestPodstawaPrawna = czyDecyzja || czyDecyzjaEnergetyczna;

        // An error arises only when both are missing. For example, a null dokument with decyzja
        // set passes, while an empty dokument with no links fails.
        if (brakDokumentu && !czyJestPodstawaPrawna) {
            errors.addGlobalError(new SimpleError("Wprowadź identyfikator dokumentu!", ""));
        }
    }

	public Metryka getMetryka() {
		return metryka;
	}

	public void setMetryka(Metryka metryka) {
		this.metryka = metryka;
	}

	public TypCzynnosci getTypCzynnosci() {
		return typCzynnosci;
	}

	public void setTypCzynnosci(TypCzynnosci typCzynnosci) {
		this.typCzynnosci = typCzynnosci;
	}

	public Wniosek getWniosek() {
		return wniosek;
	}

	public void setWniosek(Wniosek wniosek) {
		this.wniosek = wniosek;
	}

	public Czynnosc getCzynnosc() {
		return czynnosc;
	}

	public void setCzynnosc(Czynnosc czynnosc) {
		this.czynnosc = czynnosc;
	}

	public List<TypCzynnosci> getTypyCzynnosci() {
		return typyCzynnosci;
	}

	public void setTypyCzynnosci(List<TypCzynnosci> typyCzynnosci) {
		this.typyCzynnosci = typyCzynnosci;
	}

	public List<Pracownik> getPracownicy() {
		return pracownicy;
	}

	public void setPracownicy(List<Pracownik> pracownicy) {
		this.pracownicy = pracownicy;
	}

	public Dokument getDokument() {
		return dokument;
	}

	public void setDokument(Dokument dokument) {
		this.dokument = dokument;
	}

	public WniosekEnergetyczny getWniosekEnergetyczny() {
		return wniosekEnergetyczny;
	}

	public void setWniosekEnergetyczny(WniosekEnergetyczny wniosekEnergetyczny) {
		this.wniosekEnergetyczny = wniosekEnergetyczny;
	}
	
}
