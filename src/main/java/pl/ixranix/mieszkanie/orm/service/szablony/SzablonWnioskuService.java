/*
 * Contract for the single application template: loading it and saving edits.
 */
package pl.ixranix.mieszkanie.orm.service.szablony;

import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonWniosku;

public interface SzablonWnioskuService {
    void zapisz(SzablonWniosku szablonWniosku);

    SzablonWniosku get();
}
