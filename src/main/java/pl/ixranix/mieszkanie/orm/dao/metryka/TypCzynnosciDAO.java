/*
 * Declares lookups of TypCzynnosci: the fixed types returned by getUtworzenieWniosku and
 * getUmorzenieWniosku, the built-in type for a decision kind, and all active types.
 */
package pl.ixranix.mieszkanie.orm.dao.metryka;

import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.metryka.TypCzynnosci;

public interface TypCzynnosciDAO extends GenericDAO<TypCzynnosci, Integer>
{
    
    public TypCzynnosci getUtworzenieWniosku();
    public TypCzynnosci getUmorzenieWniosku();
    TypCzynnosci znajdzWbudowanyPoRodzajuDecyzji(Integer rodzajDecyzji);
    
    public List<TypCzynnosci> znajdzAktywne();
}
