/*
 * Spring repository for WniosekODodatekDoCzynszu that inherits all its behaviour from
 * GenericDAOImpl; the constructor only passes the entity class to the base, so the generic
 * operations target that type.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekODodatekDoCzynszu;

@Repository
public class WniosekDDCDAOImpl
  extends GenericDAOImpl<WniosekODodatekDoCzynszu, Integer>
  implements WniosekDDCDAO
{
  public WniosekDDCDAOImpl()
  {
    super(WniosekODodatekDoCzynszu.class);
  }
}
