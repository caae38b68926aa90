/*
 * Declares access to the current WersjaPozycjiHarmonogramu records: lists for a Wniosek or a
 * WniosekEnergetyczny, creating or editing them from a Decyzja, and date-keyed maps for an Osoba
 * used when validating decisions.
 */
package pl.ixranix.mieszkanie.orm.service;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WersjaPozycjiHarmonogramu;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;

public interface WersjaPozycjiHarmonogramuService {

    public List<WersjaPozycjiHarmonogramu> getAktualneWersjePozycji(WniosekEnergetyczny wniosek);

    public List<WersjaPozycjiHarmonogramu> getAktualneWersjePozycji(Wniosek wniosek);

    public void utworzLubEdytujWersjePozycjiHarmonogramow(Decyzja decyzja);

    /**
     * The regular and energy variants take the same Osoba and return the same LocalDate-keyed map
     * type.
     */
    public Map<LocalDate, WersjaPozycjiHarmonogramu> getAktualneWersjePozycjiHarmonogramowDoWalidacjiDecyzji(Osoba osoba);

    public Map<LocalDate, WersjaPozycjiHarmonogramu> getAktualneWersjePozycjiHarmonogramowDoWalidacjiDecyzjiEnergetycznej(Osoba osoba);
}
