/*
 * Contract of the housing application service. Callers create an application either for a person
 * or from an existing application, each time together with the employee, then save or update it.
 * This is done either alone or together with the income certificates, the gained and lost incomes
 * and the computed income. Callers also get its calculation and the parameters valid on a given
 * day, and detach or delete it and its income items. Creating and refreshing declare the checked
 * CzlonkostwoException, so callers of those must handle it.
 */
package pl.ixranix.mieszkanie.orm.service;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametry;
import pl.ixranix.mieszkanie.orm.model.valueobjects.Wyliczenie;
import pl.ixranix.mieszkanie.orm.model.valueobjects.WyliczenieDodatekDoCzynszu;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekODodatekDoCzynszu;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.DochodInny;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.DochodRyczalt;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.DochodUzyskanyUtracony;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.ObliczonyDochod;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.ZaswiadczenieDochodowe;
import pl.ixranix.mieszkanie.orm.service.exceptions.CzlonkostwoException;

/**
 * Wnioski o dodatek mieszkaniowy (i dodatek do czynszu): tworzenie, zapis z zaświadczeniami i
 * dochodami, wyliczenie, parametry obliczeniowe i usuwanie.
 */
public interface WniosekMieszkaniowyService {

    /**
     * Gained and lost incomes are both lists of DochodUzyskanyUtracony and are told apart only by
     * position, so swapping the two arguments compiles but stores them the wrong way round.
     */
    void zapisz(Wniosek wniosek, List<ZaswiadczenieDochodowe> zaswiadczeniaDochodowe, List<DochodUzyskanyUtracony> dochodyUzyskane, List<DochodUzyskanyUtracony> dochodyUtracone, ObliczonyDochod obliczonyDochod);

    void zapisz(Wniosek wniosek);

    void usun(Wniosek wniosek);

    void usunDochodUtracony(DochodUzyskanyUtracony dochodUtracony);

    void usunZaswiadczenieDochodowe(ZaswiadczenieDochodowe zaswiadczenie);

    /**
     * The rent supplement overload takes the supplement amount from the caller as a BigDecimal
     * rather than reading it from the application.
     */
    WyliczenieDodatekDoCzynszu wyliczenie(WniosekODodatekDoCzynszu wniosek, BigDecimal kwotaDodatku);

    Wyliczenie wyliczenie(Wniosek wniosek);

    /**
     * Parameters are chosen by a LocalDate, not by an application, so one call serves any
     * application dated that day.
     */
    Parametry parametry(LocalDate naDzien);

    void uaktualnij(Wniosek wniosek);

    void uaktualnij(Wniosek wniosek, List<ZaswiadczenieDochodowe> zaswiadczeniaDochodowe, List<DochodUzyskanyUtracony> dochodyUzyskane, List<DochodUzyskanyUtracony> dochodyUtracone, ObliczonyDochod obliczonyDochod);

    /**
     * Both creation variants take the employee explicitly instead of reading the logged-in user.
     */
    Wniosek nowy(Osoba osoba, Pracownik pracownik) throws CzlonkostwoException;

    /**
     * Takes the same five arguments as the full save and update, and can fail with
     * CzlonkostwoException like creation.
     */
    void refreshSkladByDate(Wniosek wniosek, List<ZaswiadczenieDochodowe> zaswiadczeniaDochodowe, List<DochodUzyskanyUtracony> dochodyUzyskane, List<DochodUzyskanyUtracony> dochodyUtracone, ObliczonyDochod obliczonyDochod) throws CzlonkostwoException;

    Wniosek nowy(Wniosek wniosek, Pracownik pracownik) throws CzlonkostwoException;

    void aktualizuj(Wniosek wniosek);

    /**
     * Overloaded for a single certificate and for a whole application.
     */
    void odlacz(ZaswiadczenieDochodowe zaswiadczenie);

    void odlacz(Wniosek wniosek);

    void usunDochodRyczalt(DochodRyczalt dochodRyczalt);

    void usunDochodInny(DochodInny dochodInny);
}
