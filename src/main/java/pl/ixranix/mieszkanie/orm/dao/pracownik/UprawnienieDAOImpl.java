/*
 * Chooses between the inherited zapisz and uaktualnij based on whether the Uprawnienie already has
 * an id; a null argument is ignored.
 */
package pl.ixranix.mieszkanie.orm.dao.pracownik;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.pracownik.Uprawnienie;

@Repository("uprawnienieDAO")
public class UprawnienieDAOImpl extends GenericDAOImpl<Uprawnienie, Integer> implements UprawnienieDAO
{
    public UprawnienieDAOImpl()
    {
        super(Uprawnienie.class);
    }

    @Override
    public void saveOrUpdate(Uprawnienie uprawnienie)
    {
        if (uprawnienie != null)
        {
            // A null id means the object is treated as new and saved; with an id, uaktualnij is
            // used and the instance it returns is discarded.
            if (uprawnienie.getId() == null)
            {
                this.zapisz(uprawnienie);
            }
            else
            {
                this.uaktualnij(uprawnienie);
            }
        }
    }
}
