/*
 * Contract for managing roles: save, update, delete, and a saveOrUpdate that reports which path it
 * took.
 */
package pl.ixranix.mieszkanie.orm.service.system;

import pl.ixranix.mieszkanie.orm.model.pracownik.Rola;

public interface UprawnieniaService {
    boolean saveOrUpdate(Rola rola);

    void zapisz(Rola object);

    void uaktualnij(Rola object);

    void usuń(Rola object);
}
