/*
 * Spring bean for Uprawnienie entities that adds saveOrUpdate to the inherited generic operations,
 * choosing insert or update by whether the entity already has an id.
 */
package pl.ixranix.mieszkanie.orm.dao;

import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.pracownik.Uprawnienie;

@Service("uprawnienieDAO")
@Repository
public class UprawnienieDAOImpl extends GenericDAOImpl<Uprawnienie, Integer> implements UprawnienieDAO {

    @Override
    public void saveOrUpdate(Uprawnienie uprawnienie) {
        // A null argument is ignored silently, with no save and no exception.
        if(uprawnienie != null){
            if(uprawnienie.getId() == null){
                zapisz(uprawnienie);
            } else {
                uaktualnij(uprawnienie);
            }
        }
    }
}
