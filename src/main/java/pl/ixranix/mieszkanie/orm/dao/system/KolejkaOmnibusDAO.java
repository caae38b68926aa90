/*
 * Adds queue operations over KolejkaOmnibus entries to the generic access: counting the entries,
 * adding one by uuid, and clearing them all.
 */
package pl.ixranix.mieszkanie.orm.dao.system;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.ustawienia.KolejkaOmnibus;

public interface KolejkaOmnibusDAO extends GenericDAO<KolejkaOmnibus, Integer> {

	public Long iloscWpisowDoAktualizacji();

	public void dodajWpis(KolejkaOmnibus wpisKolejki);

	public void usunWszystko();
}
