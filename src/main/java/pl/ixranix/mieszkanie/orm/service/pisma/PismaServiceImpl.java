/*
 * Creates, numbers, renders, saves and logs letters (Pismo), either for a person or for each
 * manager found on a payout list. zapisz is the central path: it takes a number from
 * AutonumeracjaService, links an activity in the application's metryka when the letter has an
 * application, renders the body, saves, writes a journal entry and only then commits the numbering
 * change. Manager letters get their body from generujTrescPisma, which merges variables and runs
 * FreeMarker, while other letters go through WydrukService. The current employee is read from the
 * Shiro subject's principal.
 */
package pl.ixranix.mieszkanie.orm.service.pisma;

import com.google.common.base.MoreObjects;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.shiro.SecurityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.mieszkanie.orm.dao.PismoDAO;
import pl.ixranix.mieszkanie.orm.dao.metryka.CzynnoscDAO;
import pl.ixranix.mieszkanie.orm.dao.metryka.MetrykaDAO;
import pl.ixranix.mieszkanie.orm.dao.metryka.TypCzynnosciDAO;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Pismo;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.metryka.Czynnosc;
import pl.ixranix.mieszkanie.orm.model.metryka.Metryka;
import pl.ixranix.mieszkanie.orm.model.metryka.TypCzynnosci;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Autonumeracja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.orm.service.AutonumeracjaService;
import pl.ixranix.mieszkanie.orm.service.PrintMapService;
import pl.ixranix.mieszkanie.orm.service.WydrukService;
import pl.ixranix.mieszkanie.orm.service.freemarker.FreeMarkerService;
import pl.ixranix.mieszkanie.utils.BlokFtlHelper;
import pl.ixranix.mieszkanie.utils.LocalDates;

@Service
@Transactional
public class PismaServiceImpl implements PismaService {

	@Autowired
	private PismoDAO pismoDAO;
	@Autowired
	private PozycjaDziennikaDAO pozycjaDziennikaDAO;

	@Autowired
	private AutonumeracjaService autonumeracjaService;
	@Autowired
	private TypCzynnosciDAO typCzynnosciDAO;
	@Autowired
	private MetrykaDAO metrykaDAO;
	@Autowired
	private CzynnoscDAO czynnoscDAO;
    @Autowired
    private WydrukService wydrukService;
	@Autowired
	private PrintMapService printMapService;
	@Autowired
	private FreeMarkerService freeMarkerService;


	@Override
	public void zapisz(Pismo pismo) {
		Pracownik pracownik = (Pracownik) SecurityUtils.getSubject().getPrincipal();
        // The number is fetched with false here, whereas nowe and nowePismoDlaZarządcy use
        // WstawiajWzor.TRUE. So the final number is assigned at save time, overwriting the one
        // shown when the letter was created.
        pismo.setNumer(autonumeracjaService.getNumerPisma(pismo, false, pracownik));

		TypCzynnosci typCzynnosci = znajdzTypCzynnosciDlaPisma();
		if(pismo.getWniosek() != null || pismo.getWniosekEnergetyczny() != null){
			// If both applications are set, the ordinary Wniosek wins. The surrounding if ensures
			// that at least one is non-null, because firstNonNull throws when both arguments are
			// null.
			Object wniosekObj = MoreObjects.firstNonNull(pismo.getWniosek(), pismo.getWniosekEnergetyczny());			
			pismo.setCzynnosc(uaktualnijMetrykeIZwrocCzynnosc(pismo, typCzynnosci, wniosekObj));
		}
		
		// The body is rendered after numer and czynnosc are set, so rendering works from the
		// letter as it stands after those changes.
		pismo.setTresc(trescPisma(pismo));
		
		pismoDAO.zapisz(pismo);
		pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.PISMO, pismo.getId(), "Zapis pisma.");
		
		// The numbering state is committed only after the letter has been saved and logged.
		autonumeracjaService.zapiszZmianyWAutonumeracji(pismo);
	}

	/**
	 * Letters with both a list and a manager are rendered from their template. If that rendering
	 * fails, the exception's message is stored as the body, so the save still goes ahead. All
	 * other letters are rendered by WydrukService.
	 */
	private String trescPisma(Pismo pismo) {
		if(pismo.getLista() != null && pismo.getZarzadca() != null){
			try {
				return generujTrescPisma(pismo.getZarzadca(), pismo.getLista(), pismo);
			} catch (Exception e) {
				return e.getLocalizedMessage();
			}
		} else{
			return wydrukService.generujWydruk(pismo);
		}
	}

	@Override
	public void uaktualnij(Pismo pismo) {
		pismoDAO.uaktualnij(pismo);
		pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PISMO, pismo.getId(), "Edycja pisma.");
	}

	@Override
	public void usun(Pismo pismo) {
		pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.USUNIECIE, PozycjaDziennika.Obiekt.PISMO, pismo.getId(), "Usunięcie pisma.");
		pismoDAO.usun(pismo);
	}
	
	@Override
	public Pismo nowe(Pracownik pracownik, Osoba osoba) {
		Pismo pismo = new Pismo(osoba);
		pismo.setDataUtworzenia(LocalDates.toDate(LocalDate.now()));
		pismo.setPracownik(pracownik);

	    pismo.setNrPismaWl(autonumeracjaService.czyWlacznonaAutonumeracja(Autonumeracja.Typ.PISMO));
		// Unlike nowePismoDlaZarządcy, this requests a number even when autonumbering is switched
		// off, and it stores the flag separately in nrPismaWl.
		pismo.setNumer(autonumeracjaService.getNumerPisma(pismo, Autonumeracja.WstawiajWzor.TRUE.getValue(), pracownik));
		return pismo;
	}

    @Override
    public Map<SzablonPisma.TypPisma, String> mapaTypówPismDlaWnioskodawcy() {
        Map<SzablonPisma.TypPisma, String> mapa = Maps.newHashMap();
        mapa.put(SzablonPisma.TypPisma.pismo_standardowe, "Pismo standardowe");
        mapa.put(SzablonPisma.TypPisma.upomnienie, "Pismo upominające");
        mapa.put(SzablonPisma.TypPisma.wezwanie_do_uzupełnienia_wniosku, "Wezwanie do uzupełnienia wniosku");
        mapa.put(SzablonPisma.TypPisma.zawiadomienie_o_umorzeniu_wniosku, "Zawiadomienie o umorzeniu wniosku");
        
        return mapa;
    }
    
    @Override
    public Map<SzablonPisma.TypPisma, String> mapaTypówPismDlaZarządcy() {
        Map<SzablonPisma.TypPisma, String> mapa = Maps.newHashMap();
        mapa.put(SzablonPisma.TypPisma.pismo_dla_zarządcy_o_liście_wypłat, "Pismo dla zarządcy o liście wypłat.");
        
        return mapa;
    }
    
    @Override
    public Map<SzablonPisma.TypPisma, String> mapaTypowPismDlaRodzaju(SzablonPisma.RodzajPisma rodzaj){
    	// A null rodzaj throws NullPointerException from the switch. Any other kind gets an empty,
    	// modifiable map.
    	switch (rodzaj) {
		case pismo_dla_wnioskodawcy:
			return mapaTypówPismDlaWnioskodawcy();
		case pismo_dla_zarzadcy:
			return mapaTypówPismDlaZarządcy();
		default:
			return Maps.newHashMap();
		}
    }

	@Override
	public String generujTrescPisma(Zarzadca zarzadca, Lista lista, Pismo pismo) throws Exception {
		Map<String, String> mapaZmiennychDlaListy = printMapService.listaMap(lista);
		Map<String, String> mapaZmiennychDlaZarządcy = printMapService.zarzadcaMap(zarzadca);
		Map<String, String> mapaZmiennychDlaPisma = printMapService.pismoMap(pismo);
		Map<String, String> mapaZmiennychDlaPracownika = printMapService.pracownikMap(pismo.getPracownik());
		Map<String, String> mapaZmiennychDlaListyZarządcy = printMapService.listaDlaZarządcy(lista, zarzadca);
		Map<String, String> mapaZmiennychStd = printMapService.mapaStandarwowychZmiennych();
		
		// Later putAll calls overwrite earlier ones. For example, if a key exists in both the list
		// map and the standard map, the standard map's value is kept.
		Map<String, String> mapaWszystkichZmiennych = Maps.newHashMap();
		mapaWszystkichZmiennych.putAll(mapaZmiennychDlaListy);
		mapaWszystkichZmiennych.putAll(mapaZmiennychDlaZarządcy);
		mapaWszystkichZmiennych.putAll(mapaZmiennychDlaPisma);
		mapaWszystkichZmiennych.putAll(mapaZmiennychDlaPracownika);
		mapaWszystkichZmiennych.putAll(mapaZmiennychDlaListyZarządcy);
		mapaWszystkichZmiennych.putAll(mapaZmiennychStd);
		
		Map<String, Object> kontekst = freeMarkerService.nowyKontekst();
		kontekst.put("pismo", pismo);
		kontekst.put("zarzadca", zarzadca);
		kontekst.put("lista", lista);
		// The template is processed in three steps: FTL blocks are expanded, FreeMarker runs with
		// pismo, zarzadca and lista in its context, and finally the merged variables are
		// substituted into the result.
		String wydruk = new String(pismo.getSzablonPisma().getTresc());
		// przetworzenie bloków
		wydruk = BlokFtlHelper.przetworzBloki(wydruk, pismo.getSzablonPisma().getBlokiFtl());
		// przetworzenie struktur macro
		wydruk = freeMarkerService.generuj(wydruk, kontekst);
		
		return wydrukService.podmieńZmienne(wydruk, mapaWszystkichZmiennych);
	}
	
	@Override
	public Pismo nowePismoDlaZarządcy(Lista lista, Zarzadca zarzadca) {
		Pracownik pracownik = (Pracownik) SecurityUtils.getSubject().getPrincipal();
		Pismo nowe = new Pismo();
		nowe.setPracownik(pracownik);
        nowe.setDataUtworzenia(LocalDates.toDate(LocalDate.now()));
        
        nowe.setNrPismaWl(autonumeracjaService.czyWlacznonaAutonumeracja(Autonumeracja.Typ.PISMO));
        // A number is assigned only when autonumbering for letters is on. Otherwise numer stays
        // unset until zapisz.
        if (nowe.getNrPismaWl()) {
        	nowe.setNumer(autonumeracjaService.getNumerPisma(nowe, Autonumeracja.WstawiajWzor.TRUE.getValue(), pracownik));
        }
        nowe.setZarzadca(zarzadca);
        nowe.setNazwa("Pismo dt. listy wypłat o numerze: " + lista.getNumer());
        nowe.setLista(lista);
        
        return nowe;
	}

	@Override
	public void nowePismaDlaZarzadow(Lista lista, SzablonPisma szablon) {
		// Collecting into a Set leaves one letter per manager, even when a manager appears in
		// several list positions.
		Set<Zarzadca> _zarzadcy = lista.getPozycjeListy().stream()
				.map(PozycjaListy::getZarzadca)
				.collect(Collectors.toSet());
		List<Zarzadca> zarzadcy = Lists.newArrayList(_zarzadcy);
		// Managers are sorted by name, so the numbers taken inside zapisz are handed out in
		// alphabetical order of manager name.
		zarzadcy.sort(Comparator.comparing(Zarzadca::getNazwa));
		for (Zarzadca zarzadca : zarzadcy) {
			Pismo pismo = nowePismoDlaZarządcy(lista, zarzadca);
			pismo.setSzablonPisma(szablon);
			pismo.setTyp(SzablonPisma.TypPisma.pismo_dla_zarządcy_o_liście_wypłat);
			// Each letter is saved separately, so each one gets its own number, body, journal
			// entry and activity in turn.
			zapisz(pismo);
		}
	}
	
	// WŁASNE METODY
	
	private TypCzynnosci znajdzTypCzynnosciDlaPisma() {
		List<TypCzynnosci> typyCzynnosci = typCzynnosciDAO.znajdzWszystko();
		for (TypCzynnosci typCzynnosci : typyCzynnosci) {
			// The first activity type whose typObiektu equals 1 is returned, in DAO order. If
			// there is none, null is returned, and uaktualnijMetrykeIZwrocCzynnosc then attaches
			// no activity.
			if(typCzynnosci.getTypObiektu().equals(1)){
				return typCzynnosci;
			}
		}
		return null;
	}
	

	/**
	 * The new activity copies the letter's creation date and the metryka's applications. After
	 * saving and synchronising, the metryka is refreshed, and the activity returned is the one
	 * found in its czynnosci list by matching, not the object created here.
	 */
	private Czynnosc uaktualnijMetrykeIZwrocCzynnosc(Pismo pismo, TypCzynnosci typCzynnosci, Object wniosekObj) {
		if(typCzynnosci != null){
			Pracownik pracownik = (Pracownik) SecurityUtils.getSubject().getPrincipal();
			Metryka metryka = null;
			if(wniosekObj instanceof Wniosek){
				Wniosek wniosek = (Wniosek) wniosekObj;
				metryka = metrykaDAO.znajdzPoId(wniosek.getMetryka().getId());
			} else if(wniosekObj instanceof WniosekEnergetyczny){
				WniosekEnergetyczny wniosek = (WniosekEnergetyczny) wniosekObj;
				metryka = metrykaDAO.znajdzPoId(wniosek.getMetryka().getId());
			}
			Czynnosc czynnosc = new Czynnosc();
			czynnosc.setDataPodjecia(pismo.getDataUtworzenia());
			czynnosc.setTworca(pracownik);
			czynnosc.setTypCzynnosci(typCzynnosci);
			czynnosc.setMetryka(metryka);
			czynnosc.setWniosek(metryka.getWniosek());
			czynnosc.setWniosekEnergetyczny(metryka.getWniosekEnergetyczny());
			czynnoscDAO.zapisz(czynnosc);
			czynnoscDAO.zsynchronizuj();
			
			metrykaDAO.odswiez(metryka);
			
			metrykaDAO.znajdzPoId(metryka.getId());
			
			return znajdzCzynnoscPismaDlaPisma(metryka.getCzynnosci(), pismo);
		} 
		return null;
	}
	
	/**
	 * The first activity whose date and both applications equal the letter's is returned, and null
	 * if there is no match. Objects.equals treats two nulls as equal. If there are several
	 * activities on the same day for the same application, the first in list order is chosen.
	 */
	private Czynnosc znajdzCzynnoscPismaDlaPisma(List<Czynnosc> czynnosci, Pismo pismo) {
		for (Czynnosc czynnosc : czynnosci) {
			if(Objects.equals(pismo.getDataUtworzenia(), czynnosc.getDataPodjecia()) 
					&& Objects.equals(pismo.getWniosek(), czynnosc.getWniosek()) 
					&& Objects.equals(pismo.getWniosekEnergetyczny(), czynnosc.getWniosekEnergetyczny())){
				return czynnosc;
			}
		}
		return null;
	}

}
