/*
 * Handles the Stripes event "wydruk": it passes the bound decision to the housing-decision
 * service, which returns a generated PDF file, and streams that file back as application/pdf.
 */
package pl.ixranix.mieszkanie.action.decyzje;

import com.google.common.base.Throwables;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.StreamingResolution;

import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.service.decyzje.DecyzjaMieszkaniowaService;

public class WydrukPDFActionBean extends MainActionBean {

	@Autowired
	private DecyzjaMieszkaniowaService decyzjaMieszkaniowaService;
	
	/**
	 * The decision the PDF is printed for; Stripes fills it through setDecyzja before the event
	 * handler runs.
	 */
	private Decyzja decyzja;
	
	@HandlesEvent("wydruk")
	public Resolution wydrukPdf() {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(decyzjaMieszkaniowaService.wydrukPdf(decyzja));
		} catch (FileNotFoundException e) {
			// Throwables.propagate always throws, wrapping the checked exception in a
			// RuntimeException, so a missing file ends the event instead of reaching the return.
			Throwables.propagate(e);
		}
		return new StreamingResolution("application/pdf", fis);
	}
	
	public Decyzja getDecyzja() {
		return decyzja;
	}

	public void setDecyzja(Decyzja decyzja) {
		this.decyzja = decyzja;
	}
}
