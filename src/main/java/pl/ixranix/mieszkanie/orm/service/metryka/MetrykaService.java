package pl.ixranix.mieszkanie.orm.service.metryka;

import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;

/**
 * Each operation has one overload for Wniosek or Decyzja and one for the energetyczny variant.
 * Both overloads of a pair write the same kinds of entries.
 */
public interface MetrykaService {
	/**
	 * Utwórz i zapisz <code>Metryka</code> jeśli jeszcze jej nie ma
	 * @param wniosek <code>Wniosek</code> nadrzędny dla tworzonej metryki
	 */
	@Deprecated
	void utworzIZapiszMetrykeJesliTrzeba(Wniosek wniosek);
	
	/**
	 * Utwórz lub zmień metrykę.
	 * 
	 * @param decyzja <code>Decyzja</code> którą autor metryki chce dodać
	 */
	@Deprecated
	void utworzLubUaktualnijMetryke(Decyzja decyzja);
	
	/**
	 * Utwórz lub zmień metrykę.
	 * 
	 * @param decyzja <code>Decyzja</code> którą autor metryki chce dodać
	 */
	@Deprecated
	void utworzLubUaktualnijMetryke(DecyzjaEnergetyczna decyzja);
	
	/**
	 * Always builds a new metryka with one creation entry. It does not check whether the wniosek
	 * already has one.
	 */
	void zalóżMetrykę(Wniosek wniosek);
	
	void załóżMetrykę(WniosekEnergetyczny wniosek);
	
	/**
	 * Adds one entry to the metryka the decision's wniosek already holds.
	 */
	void dodajInformacjęODecyzji(Decyzja decyzja);
	
	void dodajInformacjęODecyzji(DecyzjaEnergetyczna decyzja);
	
	void dodajInformacjęOUmorzeniuWniosku(Wniosek wniosek);
	
	void dodajInformacjęOUmorzeniuWniosku(WniosekEnergetyczny wniosek);
}
