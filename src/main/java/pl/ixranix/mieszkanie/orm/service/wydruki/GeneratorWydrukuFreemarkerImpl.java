/*
 * Fills a FreeMarker context map for each printout and passes it with the template text to
 * FreeMarkerService.generuj. Both decision overloads add the decision, the institution and the
 * parameters for the application's date. The list overload adds the items, their per-status totals
 * and the first item's person.
 */
package pl.ixranix.mieszkanie.orm.service.wydruki;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.ustawienia.InstytucjaDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;
import pl.ixranix.mieszkanie.orm.service.WniosekEnergetycznyService;
import pl.ixranix.mieszkanie.orm.service.WniosekMieszkaniowyService;
import pl.ixranix.mieszkanie.orm.service.freemarker.FreeMarkerService;
import pl.ixranix.mieszkanie.utils.LocalDates;

@Service
public class GeneratorWydrukuFreemarkerImpl implements GeneratorWydrukuFreemarker {
	
	@Autowired
	private FreeMarkerService freeMarkerService;
	@Autowired
	private WniosekMieszkaniowyService wniosekService;
	@Autowired
	private InstytucjaDAO instytucjaDAO;	
	@Autowired
	private WniosekEnergetycznyService wniosekEService;
	
	
	@Override
	public String generujWydrukDecyzji(Decyzja decyzja,String szablon)throws Exception {
		
		Map<String, Object> kontekst = freeMarkerService.nowyKontekst();
		kontekst.put("decyzja", decyzja);
		kontekst.put("wyliczenie", wniosekService.wyliczenie(decyzja.getWniosek()));
		kontekst.put("instytucja", instytucjaDAO.get());
		// Parameters are looked up for the application's getDataDnia date, not the current date.
		kontekst.put("parametry", wniosekService.parametry(LocalDates.from(decyzja.getWniosek().getDataDnia())));
		// The context is built before the null check, so the decision and its application must be
		// present even without a template. A null template yields an empty string.
		String wydruk = "";
		if(szablon != null){
			wydruk = freeMarkerService.generuj(szablon, kontekst);

		}
		return wydruk;
	}

	@Override
	public String generujWydrukDecyzji(DecyzjaEnergetyczna decyzja, String szablon) throws Exception {
		Map<String, Object> kontekst = freeMarkerService.nowyKontekst();
		kontekst.put("decyzja", decyzja);
		kontekst.put("instytucja", instytucjaDAO.get());
		// This overload takes the application's getDataWprowadzenia date and passes it to
		// fillParametry without LocalDates conversion.
		kontekst.put("parametry", wniosekEService.fillParametry(decyzja.getWniosek().getDataWprowadzenia()));
		String wydruk = "";
		if(szablon != null){
			String trescSzablonu = new String(szablon);
			wydruk = freeMarkerService.generuj(trescSzablonu, kontekst);
		}
		return wydruk;
	}
	
	@Override
	public String generujWydrukSwiadczen(List<PozycjaListy> pozycjeListy, SzablonPisma szablonPisma)throws Exception {
		Map<String, Object> kontekst = freeMarkerService.nowyKontekst();
		kontekst.put("pozycjeListy", pozycjeListy);
		kontekst.put("podsumowanie", podsumowanie(pozycjeListy));
		// The person comes from the first item only, so the list must not be empty, or get(0)
		// throws IndexOutOfBoundsException.
		kontekst.put("osoba", pozycjeListy.get(0).getOsoba());
		return freeMarkerService.generuj(szablonPisma.getTresc(), kontekst);
	}

	/**
	 * Sums the amounts per status. Amounts 10.50 and 4.25 with status 1 and 3 with status 2 give
	 * {1=14.75, 2=3.0}. Each amount passes through doubleValue and BigDecimal.valueOf, which takes
	 * the double's shortest decimal form. A null status makes groupingBy throw
	 * NullPointerException.
	 */
	private Map<Integer,BigDecimal> podsumowanie(List<PozycjaListy> pozycjeListy){
		return pozycjeListy.stream().collect(Collectors.groupingBy(PozycjaListy::getStatus,Collectors.reducing(BigDecimal.ZERO, (p)-> BigDecimal.valueOf(p.getKwota().doubleValue()), BigDecimal::add)));
	}

}
