/*
 * Declares lookups of the single Metryka attached to a Wniosek or WniosekEnergetyczny, and
 * creation of a numbered Metryka with its first Czynnosc.
 */
package pl.ixranix.mieszkanie.orm.dao.metryka;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.metryka.Metryka;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;

public interface MetrykaDAO extends GenericDAO<Metryka, Integer>
{
    Metryka findDlaWniosku(WniosekEnergetyczny wniosek);
    
    Metryka findDlaWniosku(Wniosek wniosek);
    
    void utworzIZapiszMetryke(WniosekEnergetyczny wniosekEnergetyczny);
}
