/*
 * Data access contract for the KolejkaOmnibus queue: count pending entries, add an entry, and
 * clear the whole queue.
 */
package pl.ixranix.mieszkanie.orm.dao;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.ustawienia.KolejkaOmnibus;

public interface KolejkaOmnibusDAO extends GenericDAO<KolejkaOmnibus, Integer> {
	/**
	 * Number of queued entries still waiting to be processed.
	 */
	public Long iloscWpisowDoAktualizacji(); 
	public void dodajWpis(KolejkaOmnibus wpisKolejki);
	/**
	 * Removes every queued entry in one statement.
	 */
	public void usunWszystko();
	
}
