/*
 * Keeps the metryka of a wniosek, ordinary or energetyczny: a numbered record holding a list of
 * Czynnosc entries for its creation, its decisions and its umorzenie. The załóż methods create and
 * save the metryka with its first entry; the dodaj methods then append single entries. They read
 * the metryka back from the wniosek, so the metryka must exist first. The deprecated methods
 * rebuild or resync entries from data already stored on the wniosek or decision. Every write also
 * adds one PozycjaDziennika event, and the newer methods take the entry creator from the current
 * Shiro principal.
 */
package pl.ixranix.mieszkanie.orm.service.metryka;

import com.google.common.collect.Lists;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.apache.shiro.SecurityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.mieszkanie.orm.dao.metryka.CzynnoscDAO;
import pl.ixranix.mieszkanie.orm.dao.metryka.MetrykaDAO;
import pl.ixranix.mieszkanie.orm.dao.metryka.TypCzynnosciDAO;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDAO;
import pl.ixranix.mieszkanie.orm.model.Pismo;
import pl.ixranix.mieszkanie.orm.model.metryka.Czynnosc;
import pl.ixranix.mieszkanie.orm.model.metryka.Metryka;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.orm.service.AutonumeracjaService;
import pl.ixranix.mieszkanie.utils.LocalDates;

/**
 * Every public method runs inside a Spring transaction, so the entity writes and the journal event
 * of one call share that transaction.
 */
@Service
@Transactional
public class MetrykaServiceImpl implements MetrykaService {

	/**
	 * Assigns the metryka number and supplies the decydent stored on every entry.
	 */
	@Autowired
	private AutonumeracjaService autonumeracjaService;
	
	/**
	 * Source of the built-in action types: wniosek creation, umorzenie, and one type per decision
	 * kind.
	 */
	@Autowired
	private TypCzynnosciDAO typCzynnosciDAO;
	
	/**
	 * Saves and updates single entries and lists the entries already linked to a given decision.
	 */
	@Autowired
	private CzynnoscDAO czynnoscDAO;
	
	/**
	 * Used only by the deprecated builder, which writes the metryka through the wniosek.
	 */
	@Autowired
	private WniosekDAO wniosekDAO;
	
	/**
	 * Journal; each write path here records one or more events in it.
	 */
	@Autowired
	private PozycjaDziennikaDAO pozycjaDziennikaDAO;
	
	/**
	 * Saves a new metryka together with its first entry in the załóż methods.
	 */
	@Autowired
	private MetrykaDAO metrykaDAO;
	
	/**
	 * Creator and date come from stored data: the creation entry uses the wniosek's pracownik and
	 * dataDnia, and each decision entry uses that decision's pracownik and creation date, not the
	 * logged-in user.
	 */
	@Override
	@Deprecated
	public void utworzIZapiszMetrykeJesliTrzeba(Wniosek wniosek) {
		// Only this branch builds a metryka: one creation entry, then one entry per decision. A
		// wniosek that already has a metryka gets entries only for decisions that have none yet.
		if (wniosek.getMetryka() == null) {
			// The principal is needed only for numbering here; a principal that is not a Pracownik
			// fails this cast with ClassCastException.
			final Pracownik pracownik = (Pracownik)
					SecurityUtils.getSubject().getPrincipal();
			
			final Metryka metryka = new Metryka();
			metryka.setWniosek(wniosek);
			autonumeracjaService.ustawNumerMetryki(metryka, wniosek, pracownik);
			metryka.setDataZalozenia(wniosek.getDataDnia());
			
			Czynnosc czynnosc = new Czynnosc();
			czynnosc.setMetryka(metryka);
			czynnosc.setTworca(wniosek.getPracownik());
			czynnosc.setDataPodjecia(wniosek.getDataDnia());
			czynnosc.setTypCzynnosci(typCzynnosciDAO.getUtworzenieWniosku());
			czynnosc.setWniosek(wniosek);
			
			czynnosc.setDecydent(autonumeracjaService.getDecydentMetryki(wniosek));
			
			// A new list is set, then filled in getDecyzjeAsc order after the creation entry: two
			// decisions D1, D2 give three entries, creation, D1, D2.
			metryka.setCzynnosci(new ArrayList<Czynnosc>());
			metryka.getCzynnosci().add(czynnosc);
			
			for(Decyzja dec : wniosek.getDecyzjeAsc()) {
				Czynnosc c =  new Czynnosc();
				c.setMetryka(metryka);
				c.setTworca(dec.getPracownik());
				c.setDataPodjecia(dec.getDataUtworzenia());
				
				c.setTypCzynnosci(
						typCzynnosciDAO.znajdzWbudowanyPoRodzajuDecyzji(dec.getRodzajDecyzji())
						);
				
				c.setDecyzja(dec);
				c.setDecydent(autonumeracjaService.getDecydentMetryki(wniosek));
				
				metryka.getCzynnosci().add(c);
			}
			
			wniosek.setMetryka(metryka);
			
			// No DAO call in this branch saves the metryka or its entries directly; this update of
			// the wniosek is the only write before the journal event.
			wniosekDAO.uaktualnij(wniosek);
			
			// The id is read after the update, and the event carries an empty description.
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, 
					  						    PozycjaDziennika.Obiekt.METRYKA, 
					  						    metryka.getId(),
					  						    "");
		} else {
			final Metryka metryka = wniosek.getMetryka();
			List<Czynnosc> czynnosci = metryka.getCzynnosci();
			
			for(Decyzja dec : wniosek.getDecyzjeAsc()) {
				// A decision with at least one entry is skipped, so repeated calls add nothing
				// twice: with D1 already recorded and D2 not, only D2 gets an entry.
				if (!czynnoscDAO.listaCzynnosci(dec).isEmpty()) {
					continue;
				}
				Czynnosc c =  new Czynnosc();
				c.setMetryka(metryka);
				c.setTworca(dec.getPracownik());
				c.setDataPodjecia(dec.getDataUtworzenia());
				
				c.setTypCzynnosci(
						typCzynnosciDAO.znajdzWbudowanyPoRodzajuDecyzji(dec.getRodzajDecyzji())
						);
				
				c.setDecyzja(dec);
				c.setDecydent(autonumeracjaService.getDecydentMetryki(wniosek));
				
				// Appends to the metryka's existing list, so that list must not be null.
				czynnosci.add(c);
			}
			
			wniosek.setMetryka(metryka);
			
			wniosekDAO.uaktualnij(wniosek);
			
			// Logged as EDYCJA even when every decision was skipped and nothing was added.
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, 
					  						    PozycjaDziennika.Obiekt.METRYKA, 
					  						    metryka.getId(),
					  						    "");
		}
	}

	/**
	 * A null id marks a decision not stored yet, which gets a new entry; a stored decision instead
	 * has every linked entry rewritten. The decydent is looked up once before either branch.
	 */
	@Override
	@Deprecated
	public void utworzLubUaktualnijMetryke(Decyzja decyzja) {
		final Pracownik zwierzchnik = autonumeracjaService.getDecydentMetryki(decyzja.getWniosek());
		
		if (decyzja.getId() == null) {
			Czynnosc c = new Czynnosc();
			// Attaches to the metryka already on the wniosek, so the wniosek needs one before this
			// call.
			c.setMetryka(decyzja.getWniosek().getMetryka());
			c.setTworca(decyzja.getPracownik());
			c.setDataPodjecia(decyzja.getDataUtworzenia());
			
			c.setTypCzynnosci(
					typCzynnosciDAO.znajdzWbudowanyPoRodzajuDecyzji(decyzja.getRodzajDecyzji())
					);
			
			c.setDecyzja(decyzja);
			c.setDecydent(zwierzchnik);
			
			czynnoscDAO.zapisz(c);
			
			// The id is read after zapisz, so the event points at the saved entry.
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, 
					  						    PozycjaDziennika.Obiekt.CZYNNOSC, 
					  						    c.getId(),
					  						    "");
		} else { 
			// If the decision has no entries, the loop runs zero times and nothing is logged.
			List<Czynnosc> lista = czynnoscDAO.listaCzynnosci(decyzja);
			
			for(Czynnosc c : lista) {
				c.setTworca(decyzja.getPracownik());
				c.setDataPodjecia(decyzja.getDataUtworzenia());
				
				c.setTypCzynnosci(
						typCzynnosciDAO.znajdzWbudowanyPoRodzajuDecyzji(decyzja.getRodzajDecyzji())
						);
				 
				c.setDecydent(zwierzchnik);
				
				// One update and one EDYCJA event per entry: two linked entries give two events.
				czynnoscDAO.uaktualnij(c);
				
				pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, 
						  						    PozycjaDziennika.Obiekt.CZYNNOSC, 
						  						    c.getId(),
						  						    "");
			}
		}
	}
	
	/**
	 * Same logic as the Decyzja overload, but entries are linked and looked up through the
	 * energetic decision.
	 */
	@Override
	@Deprecated
	public void utworzLubUaktualnijMetryke(DecyzjaEnergetyczna decyzja) {
		final Pracownik zwierzchnik = autonumeracjaService.getDecydentMetryki(decyzja.getWniosek());
		
		if (decyzja.getId() == null) {
			Czynnosc c = new Czynnosc();
			c.setMetryka(decyzja.getWniosek().getMetryka());
			c.setTworca(decyzja.getPracownik());
			c.setDataPodjecia(decyzja.getDataUtworzenia());
			
			c.setTypCzynnosci(
					typCzynnosciDAO.znajdzWbudowanyPoRodzajuDecyzji(decyzja.getRodzajDecyzji())
					);
			
			c.setDecyzjaEnergetyczna(decyzja);
			c.setDecydent(zwierzchnik);
			
			czynnoscDAO.zapisz(c);
			
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, 
					  						    PozycjaDziennika.Obiekt.CZYNNOSC, 
					  						    c.getId(),
					  						    "");
		} else { 
			List<Czynnosc> lista = czynnoscDAO.listaCzynnosci(decyzja);
			
			for(Czynnosc c : lista) {
				c.setTworca(decyzja.getPracownik());
				c.setDataPodjecia(decyzja.getDataUtworzenia());
				
				c.setTypCzynnosci(
						typCzynnosciDAO.znajdzWbudowanyPoRodzajuDecyzji(decyzja.getRodzajDecyzji())
						);
				 
				c.setDecydent(zwierzchnik);
				
				czynnoscDAO.uaktualnij(c);
				
				pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, 
						  						    PozycjaDziennika.Obiekt.CZYNNOSC, 
						  						    c.getId(),
						  						    "");
			}
		}
	}

	/**
	 * Creates the metryka with only the creation entry. Unlike the deprecated builder, the entry's
	 * creator is the logged-in user, and no check is made for an existing metryka.
	 */
	@Override
	public void zalóżMetrykę(Wniosek wniosek) {
		final Pracownik pracownik = (Pracownik) SecurityUtils.getSubject().getPrincipal();
		
		final Metryka metryka = new Metryka();
		metryka.setWniosek(wniosek);
		
		// Numbering happens before the save, so the metryka is stored with its number.
		autonumeracjaService.ustawNumerMetryki(metryka, wniosek, pracownik);
		metryka.setDataZalozenia(wniosek.getDataDnia());
		
		final Czynnosc czynność = new Czynnosc();
		czynność.setMetryka(metryka);
		czynność.setTypCzynnosci(typCzynnosciDAO.getUtworzenieWniosku());
		czynność.setTworca(pracownik);
		czynność.setDataPodjecia(wniosek.getDataDnia());
		czynność.setDecydent(autonumeracjaService.getDecydentMetryki(wniosek));
		czynność.setWniosek(wniosek);
		
		// The list starts with exactly one element, the creation entry.
		metryka.setCzynnosci(Lists.newArrayList(czynność));
		
		metrykaDAO.zapisz(metryka);
		
		// The event description carries the wniosek number.
		pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, 
				  						    PozycjaDziennika.Obiekt.METRYKA, 
				  						    metryka.getId(),
				  						    "Zapis metryki do wniosku: "+wniosek.getNumer());
		
		
	}

	/**
	 * Energetic variant: the date comes from getDataWprowadzenia and both the metryka and the
	 * entry link through setWniosekEnergetyczny.
	 */
	@Override
	public void załóżMetrykę(WniosekEnergetyczny wniosek) {
		final Pracownik pracownik = (Pracownik) SecurityUtils.getSubject().getPrincipal();
		
		final Metryka metryka = new Metryka();
		metryka.setWniosekEnergetyczny(wniosek);
		
		autonumeracjaService.ustawNumerMetryki(metryka, wniosek, pracownik);
		metryka.setDataZalozenia(wniosek.getDataWprowadzenia());
		
		final Czynnosc czynność = new Czynnosc();
		czynność.setMetryka(metryka);
		czynność.setTypCzynnosci(typCzynnosciDAO.getUtworzenieWniosku());
		czynność.setTworca(pracownik);
		czynność.setDataPodjecia(wniosek.getDataWprowadzenia());
		czynność.setDecydent(autonumeracjaService.getDecydentMetryki(wniosek));
		czynność.setWniosekEnergetyczny(wniosek);
		
		metryka.setCzynnosci(Lists.newArrayList(czynność));
		
		metrykaDAO.zapisz(metryka);
		
		pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, 
				  						    PozycjaDziennika.Obiekt.METRYKA, 
				  						    metryka.getId(),
				  						    "Zapis metryki do wniosku: "+wniosek.getNumer());
	}

	/**
	 * Appends one entry for the decision to the metryka of its wniosek, with the current user as
	 * creator and the decision's creation date. Existing entries are not checked, so two calls
	 * give two entries.
	 */
	@Override
	public void dodajInformacjęODecyzji(Decyzja decyzja) {
		final Pracownik pracownik = (Pracownik) SecurityUtils.getSubject().getPrincipal();
		final Metryka metryka = decyzja.getWniosek().getMetryka();
		
		
		final Czynnosc czynność = new Czynnosc();
		czynność.setMetryka(metryka);
		// The type is chosen from the decision kind, as in the deprecated paths.
		czynność.setTypCzynnosci(typCzynnosciDAO.znajdzWbudowanyPoRodzajuDecyzji(decyzja.getRodzajDecyzji()));
		czynność.setDecyzja(decyzja);
		czynność.setDataPodjecia(decyzja.getDataUtworzenia());
		czynność.setTworca(pracownik);
		czynność.setDecydent(autonumeracjaService.getDecydentMetryki(decyzja.getWniosek()));
		
		czynnoscDAO.zapisz(czynność);
		
		pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, 
				  						    PozycjaDziennika.Obiekt.CZYNNOSC, 
				  						    czynność.getId(),
				  						    "Zapis informacji o utworzeniu decyzji: "+decyzja.getNumer());
		
		
	}

	/**
	 * Energetic variant, linking the entry through setDecyzjaEnergetyczna.
	 */
	@Override
	public void dodajInformacjęODecyzji(DecyzjaEnergetyczna decyzja) {
		final Pracownik pracownik = (Pracownik) SecurityUtils.getSubject().getPrincipal();
		final Metryka metryka = decyzja.getWniosek().getMetryka();
		
		
		final Czynnosc czynność = new Czynnosc();
		czynność.setMetryka(metryka);
		czynność.setTypCzynnosci(typCzynnosciDAO.znajdzWbudowanyPoRodzajuDecyzji(decyzja.getRodzajDecyzji()));
		czynność.setDecyzjaEnergetyczna(decyzja);
		czynność.setDataPodjecia(decyzja.getDataUtworzenia());
		czynność.setTworca(pracownik);
		czynność.setDecydent(autonumeracjaService.getDecydentMetryki(decyzja.getWniosek()));
		
		czynnoscDAO.zapisz(czynność);
		
		pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, 
				  						    PozycjaDziennika.Obiekt.CZYNNOSC, 
				  						    czynność.getId(),
				  						    "Zapis informacji o utworzeniu decyzji: "+decyzja.getNumer());
	}

	/**
	 * Appends an umorzenie entry linked to the wniosek itself rather than to a decision.
	 */
	@Override
	public void dodajInformacjęOUmorzeniuWniosku(Wniosek wniosek) {
		final Pracownik pracownik = (Pracownik) SecurityUtils.getSubject().getPrincipal();
		final Metryka metryka = wniosek.getMetryka();
		
		final Czynnosc czynność = new Czynnosc();
		// The date is the day of the call, not a date taken from the wniosek.
		czynność.setDataPodjecia(LocalDates.toDate(LocalDate.now()));
		czynność.setTworca(pracownik);
		czynność.setDecydent(autonumeracjaService.getDecydentMetryki(wniosek));
		czynność.setMetryka(metryka);
		czynność.setTypCzynnosci(typCzynnosciDAO.getUmorzenieWniosku());
		
		czynność.setWniosek(wniosek);
		
		czynnoscDAO.zapisz(czynność);
		
		pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, 
  						    				PozycjaDziennika.Obiekt.CZYNNOSC, 
  						    				czynność.getId(),
  						    				"Zapis informacji o umorzeniu wniosku: "+wniosek.getNumer());
	}

	/**
	 * Energetic variant, linking the entry through setWniosekEnergetyczny.
	 */
	@Override
	public void dodajInformacjęOUmorzeniuWniosku(WniosekEnergetyczny wniosek) {
		final Pracownik pracownik = (Pracownik) SecurityUtils.getSubject().getPrincipal();
		final Metryka metryka = wniosek.getMetryka();
		
		final Czynnosc czynność = new Czynnosc();
		czynność.setDataPodjecia(LocalDates.toDate(LocalDate.now()));
		czynność.setTworca(pracownik);
		czynność.setDecydent(autonumeracjaService.getDecydentMetryki(wniosek));
		czynność.setMetryka(metryka);
		czynność.setTypCzynnosci(typCzynnosciDAO.getUmorzenieWniosku());
		
		czynność.setWniosekEnergetyczny(wniosek);
		
		czynnoscDAO.zapisz(czynność);
		
		pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, 
  						    				PozycjaDziennika.Obiekt.CZYNNOSC, 
  						    				czynność.getId(),
  						    				"Zapis informacji o umorzeniu wniosku: "+wniosek.getNumer());
	}

	public void dodajInformacjęOPiśmie(Pismo pismo) {
	}

}
