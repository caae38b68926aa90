/*
 * Repository contract for WniosekODodatekDoCzynszu entities keyed by Integer, adding nothing
 * beyond the GenericDAO operations.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekODodatekDoCzynszu;

public abstract interface WniosekDDCDAO
  extends GenericDAO<WniosekODodatekDoCzynszu, Integer>
{}
