/*
 * Exports a payout list into a file rendered from a chosen FreeMarker template, then sends the
 * user to the file explorer with the new file selected. The formularz event loads the template
 * names for the form. The eksportuj event runs the export; when it fails, it shows the form again
 * with the error and a freshly loaded template list.
 */
package pl.ixranix.mieszkanie.action.eksporty;

import freemarker.template.TemplateException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import javax.persistence.NoResultException;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.validation.SimpleError;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.EksploratorPlikowActionBean;
import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.service.eksporty.EksportListyKasaAleksandrowLodzkiService;
import pl.ixranix.mieszkanie.orm.service.eksporty.EksportListyKasaAleksandrowLodzkiServiceImpl;
import pl.ixranix.mieszkanie.orm.service.freemarker.FreeMarkerService;

@Component
@Scope("prototype")
@RequiresAuthentication
public class EksportListyActionBean extends MainActionBean {
	@Autowired
	private FreeMarkerService freeMarkerService;
	@Autowired
	private EksportListyKasaAleksandrowLodzkiService eksportService;

	/**
	 * The list, template name and target file name are bound from the form and passed unchanged to
	 * the export service.
	 */
	private Lista lista;
	private List<String> templates;
	private String template;
	private String nazwaPliku;

	@HandlesEvent("formularz")
	public Resolution formularz() {
		templates = freeMarkerService.freeMarkerTemplates();
		return new ForwardResolution("/jsp/eksport/eksportListyFTL/formularz.jsp");
	}

	@HandlesEvent("eksportuj")
	public Resolution eksport() {
		// Stays null when any of the caught exceptions occurs, and the check below uses that to
		// detect failure.
		EksportListyKasaAleksandrowLodzkiServiceImpl.InfoOPliku info = null;
		try {
			// The last argument is passed as null. Exceptions other than the four caught below,
			// such as runtime ones, leave this handler uncaught.
			info = eksportService.eksport(lista, template, nazwaPliku, null);
		} catch (NoResultException nre) {
			getCtx().getValidationErrors().addGlobalError(new SimpleError("Brak parametru FTL w bazie danych."));
		} catch (TemplateException te) {
			getCtx().getValidationErrors().addGlobalError(new SimpleError("Wystąpił problem z szablonem FTL."));
		} catch (FileNotFoundException fnfx) {
			getCtx().getValidationErrors().addGlobalError(new SimpleError(fnfx.getMessage()));
		}catch (IOException e) {
			getCtx().getValidationErrors().addGlobalError(new SimpleError("Wystąpił problem z dostępem do pliku."));
		}
		// eksport nieudany - powrót do formularza z błędami
		if (info == null) {
			return formularz();
		}
		// The explorer opens at the returned relative path with the exported file preselected.
		return new RedirectResolution(EksploratorPlikowActionBean.class, "lista").addParameter("sciezka", info.getRelativePath()).addParameter("wybranyPlik", info.getNazwa());
	}

	public Lista getLista() {
		return lista;
	}

	public void setLista(Lista lista) {
		this.lista = lista;
	}

	public List<String> getTemplates() {
		return templates;
	}

	public void setTemplates(List<String> templates) {
		this.templates = templates;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getNazwaPliku() {
		return nazwaPliku;
	}

	public void setNazwaPliku(String nazwaPliku) {
		this.nazwaPliku = nazwaPliku;
	}

}
