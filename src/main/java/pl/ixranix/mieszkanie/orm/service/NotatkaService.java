/*
 * Contract for saving, updating and deleting notes.
 */
package pl.ixranix.mieszkanie.orm.service;

import pl.ixranix.mieszkanie.orm.model.Notatka;

public interface NotatkaService {
    void zapiszLubUaktualnij(Notatka notatka);
    void usun(Notatka notatka);
}
