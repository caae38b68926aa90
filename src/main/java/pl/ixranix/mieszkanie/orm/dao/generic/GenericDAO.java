package pl.ixranix.mieszkanie.orm.dao.generic;

import java.util.List;

/**
 * GenericDAOImpl (interfejs)
 *
 * @param <T> Obiekt przechowywany
 * @param <ID> Klucz główny
 */

public interface GenericDAO<T, ID>
{
    /**
     * Zapisz obiekt do bazy danych.
     * @param obiekt
     */
    void zapisz(T obiekt);

    /**
     * Usuń obiekt z bazy danych.
     * @param obiekt
     */
    void usun(T obiekt);

    /**
     * Usuń obiekt z bazy danych na podstawie id
     * @param id
     */
    void usunPoId(ID id);

    /**
     * Odśwież dane obiektu.
     * @param obiekt
     */
    void odswiez(T obiekt);
    
    
    void odlacz(T obiekt);
    
    /**
     * Uaktualnij obiekt.
     * @param obiekt
     * @return
     */
    T uaktualnij(T obiekt);

    /**
     * Znajdź obiekt na podstawie id.
     * @param id
     * @return
     */
    T znajdzPoId(ID id);

    /**
     * Zwróc wszystkie obiekty.
     * @return
     */
    List<T> znajdzWszystko();

    /**
     * Takes no entity and returns nothing, so it acts on no particular object; every DAO here gets
     * its body from GenericDAOImpl.
     */
    void zsynchronizuj();
}
