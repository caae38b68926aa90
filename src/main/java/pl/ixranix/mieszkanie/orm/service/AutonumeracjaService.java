/*
 * Builds document numbers from configurable text patterns, with one settings row per document type
 * loaded through autonumeracjaDAO. The getNumer* methods return one of three results. When the
 * record's own flag is set, they fill the pattern's tokens with the initials, the current year,
 * month and day, and the stored counter plus one. Otherwise, when the caller asks, they return the
 * bare pattern from wstawSamWzorDla, and failing that the number already on the record. They never
 * write the counter; zapiszZmianyWAutonumeracji saves the increment, so the saved value matches
 * the preview only when it is called after the number is accepted and no other save comes between.
 * Metric labels and titles, and the deciding employee, come from the metric settings row.
 */
package pl.ixranix.mieszkanie.orm.service;

import com.google.common.base.MoreObjects;

import java.time.LocalDate;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.dane.AutonumConst;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.AutonumeracjaDAO;
import pl.ixranix.mieszkanie.orm.model.Pismo;
import pl.ixranix.mieszkanie.orm.model.metryka.Metryka;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Autonumeracja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.utils.LocalDates;

/**
 * Serwis obsługi autonumeracji.
 */
@Service("autonumeracjaService")
public class AutonumeracjaService {

    /**
     * Every public method calls get on this DAO on each call rather than keeping a settings row in
     * this service.
     */
    @Autowired
    private AutonumeracjaDAO autonumeracjaDAO;

    /**
     * Energy-application number: with the flag on, counter 41, pattern
     * "$[autoNrWniosek]/$[inicjaly]" and initials "AB", the result is "42/AB". The client register
     * number fills its token afterwards, and an absent number gives an empty string; getOsoba()
     * must not be null here, as it is dereferenced without a check.
     */
    public String getNumerWniosku(WniosekEnergetyczny wniosek, Autonumeracja.WstawiajWzor czyWstawicSamWzor, Pracownik pracownik) {
        final Autonumeracja autonumeracja = autonumeracjaDAO.get(AutonumConst.TYP_WNIOSEK_DE);

        // Boolean.TRUE.equals treats a null flag as off, so such a record falls through to the
        // other two branches.
        if (Boolean.TRUE.equals(wniosek.getNrWnioskuWl())) {
            final String wzor = autonumeracja.getNrWnioskuDEWzor();
            final Integer numer = autonumeracja.getNrWnioskuDE() + 1;
            final String nrEwiKl = MoreObjects.firstNonNull(wniosek.getOsoba().getNumer(), "");
            return zwrocAutonumer(wzor, numer, pracownik).replace("$[nrEwidenyjnyKlienta]", nrEwiKl);
        } else if (czyWstawicSamWzor.getValue()) {
            // Code 31 selects the energy-application pattern with $[nrWniosku] and
            // $[autoNrWniosek] erased.
            return wstawSamWzorDla(31);
        } else {
            // Flag off and no pattern requested: the manually entered number is returned
            // unchanged.
            return wniosek.getNumer();
        }
    }

    /**
     * Payment-list number is assembled inline because zwrocAutonumer does not replace the
     * $[autoNrLista] token this pattern uses; $[nrEwidenyjnyKlienta] and the other auto-number
     * tokens are left as written here.
     */
    public String getNumerListy(Lista lista, Autonumeracja.WstawiajWzor czyWstawicSamWzor, Pracownik pracownik) {
        final Autonumeracja autonumeracja = autonumeracjaDAO.get(Autonumeracja.Typ.LISTA_WYPLAT.getValue());
        if (Boolean.TRUE.equals(lista.getNrListyWl())) {
            final String wzor = autonumeracja.getNrListyWzor();
            final String numer = new Integer(autonumeracja.getNrListy() + 1).toString();
            final String rok = Integer.toString(LocalDate.now().getYear());
            // Month and day are not zero-padded: month 3 and day 5 give "3" and "5", unlike
            // formatDate, which pads them.
            final String miesiac = Integer.toString(LocalDate.now().getMonthValue());
            final String dzien = Integer.toString(LocalDate.now().getDayOfMonth());
            // Missing initials become an empty string, so the token is removed instead of the call
            // failing.
            return wzor.replace("$[autoNrLista]", numer)
                       .replace("$[rok]", rok)
                       .replace("$[miesiac]", miesiac)
                       .replace("$[dzien]", dzien)
                       .replace("$[inicjaly]", pracownik.getInicjaly() == null ? "" : pracownik.getInicjaly());
        } else if (czyWstawicSamWzor.getValue()) {
            // Code 6 returns the list pattern with no tokens removed.
            return wstawSamWzorDla(6);
        } else {
            return lista.getNumer();
        }
    }

    /**
     * Housing-application counterpart of the energy overload, reading the housing row and its
     * nrWniosku counter; here the pattern switch is a plain boolean rather than a WstawiajWzor.
     */
    public String getNumerWniosku(Wniosek wniosek, boolean czyWstawicSamWzor, Pracownik pracownik) {
        final Autonumeracja autonumeracja = autonumeracjaDAO.get(AutonumConst.TYP_WNIOSEK_DM);
        if (Boolean.TRUE.equals(wniosek.getNrWnioskuWl())) {
            final String wzor = autonumeracja.getNrWnioskuWzor();
            final Integer numer = autonumeracja.getNrWniosku() + 1;
            final String nrEwi = MoreObjects.firstNonNull(wniosek.getOsoba().getNumer(), "");
            return zwrocAutonumer(wzor, numer, pracownik).replace("$[nrEwidenyjnyKlienta]", nrEwi);
        } else if (czyWstawicSamWzor) {
            // Code 3 erases $[nrWniosku] and $[autoNrWniosek] from the housing-application
            // pattern.
            return wstawSamWzorDla(3);
        } else {
            return wniosek.getNumer();
        }
    }

    /**
     * Energy-decision number: numerWn fills the $[nrWniosku] token and must not be null, since
     * String.replace rejects a null replacement; decyzja.getWniosek().getOsoba() must also be
     * present.
     */
    public String getNumerDecyzji(DecyzjaEnergetyczna decyzja, boolean czyWstawicSamWzor, Pracownik pracownik, String numerWn) {
        final Autonumeracja autonumeracja = autonumeracjaDAO.get(AutonumConst.TYP_DECYZJA_DE);
        if (Boolean.TRUE.equals(decyzja.getNrDecyzjiWl())) {
            final String wzor = autonumeracja.getNrDecyzjiEnergetycznejWzor();
            // Counter plus one; zwrocAutonumer puts this same number into $[autoNrWniosek],
            // $[autoNrDecyzja] and $[autoNrPismo], whichever the decision pattern contains.
            final Integer numerDec = autonumeracja.getNrDecyzjiEnergetycznej() + 1;
            final String nrEwi = MoreObjects.firstNonNull(decyzja.getWniosek().getOsoba().getNumer(), "");
            return zwrocAutonumer(wzor, numerDec, numerWn, pracownik).replace("$[nrEwidenyjnyKlienta]", nrEwi);
        } else if (czyWstawicSamWzor) {
            // Code 32 erases both auto-number tokens from the energy-decision pattern but keeps
            // $[nrWniosku], date tokens and initials as written.
            return wstawSamWzorDla(32);
        } else {
            return decyzja.getNumer();
        }
    }

    /**
     * Wstawia wzór bez modyfikacji lub zamienia na aktualny autonumer.
     */
    public String getNumerDecyzji(Decyzja decyzja, boolean czyWstawicSamWzor, Pracownik pracownik, String numerWn) {
        // The Typ constant itself is passed here, not its getValue() as in most other lookups.
        final Autonumeracja autonumeracja = autonumeracjaDAO.get(Autonumeracja.Typ.DECYZJA_MIESZKANIOWA);
        if (Boolean.TRUE.equals(decyzja.getNrDecyzjiWl())) {
            final String wzor = autonumeracja.getNrDecyzjiWzor();
            final Integer numerDec = autonumeracja.getNrDecyzji() + 1;
            final String nrEwi = MoreObjects.firstNonNull(decyzja.getWniosek().getOsoba().getNumer(), "");
            return zwrocAutonumer(wzor, numerDec, numerWn, pracownik).replace("$[nrEwidenyjnyKlienta]", nrEwi);
        } else if (czyWstawicSamWzor) {
            // Code 4 erases the auto-number tokens from the housing-decision pattern.
            return wstawSamWzorDla(4);
        } else {
            return decyzja.getNumer();
        }
    }

    /**
     * Zwraca numer pisma; gdy pismo nie ma przypisanej osoby, numer ewidencyjny klienta jest pusty.
     */
    public String getNumerPisma(Pismo pismo, boolean czyWstawicSamWzor, Pracownik pracownik) {
        final Autonumeracja autonumeracja = autonumeracjaDAO.get(AutonumConst.TYP_PISMO);
        if (Boolean.TRUE.equals(pismo.getNrPismaWl())) {
            final String wzor = autonumeracja.getNrPismaWzor();
            final Integer numer = autonumeracja.getNrPisma() + 1;
            String nrEwi = null;
            if (pismo.getOsoba() == null) {
                nrEwi = "";
            } else {
                nrEwi = MoreObjects.firstNonNull(pismo.getOsoba().getNumer(), "");
            }
            return zwrocAutonumer(wzor, numer, pracownik).replace("$[nrEwidenyjnyKlienta]", nrEwi);
        } else if (czyWstawicSamWzor) {
            // Code 35 returns the letter pattern unchanged.
            return wstawSamWzorDla(35);
        } else {
            return pismo.getNumer();
        }
    }

    /**
     * $[nrWniosku] becomes the application number in both the label and the title, and
     * $[dataWniosku] in the title becomes the application date in formatDate's ISO form. The
     * application number must not be null, since String.replace rejects a null replacement.
     */
    public void ustawNumerMetryki(Metryka metryka, Wniosek wniosek, Pracownik pracownik) {
        final Autonumeracja autonumeracja = autonumeracjaDAO.get(Autonumeracja.Typ.METRYKA_WNIOSKU.getValue());
        final String oznaczenie = autonumeracja.getOznaczenieMetrykiWzor().replace("$[nrWniosku]", wniosek.getNumer());
        // The housing application supplies getDataDnia as its date.
        final String tytul = autonumeracja.getTytulMetrykiWzor().replace("$[dataWniosku]", formatDate(wniosek.getDataDnia()))
             .replace("$[nrWniosku]", wniosek.getNumer());
        metryka.setOznaczenie(oznaczenie);
        metryka.setTytul(tytul);
    }

    public void ustawNumerMetryki(Metryka metryka, WniosekEnergetyczny wniosek, Pracownik pracownik) {
        final Autonumeracja autonumeracja = autonumeracjaDAO.get(Autonumeracja.Typ.METRYKA_WNIOSKU.getValue());
        final String oznaczenie = autonumeracja.getOznaczenieMetrykiWzor().replace("$[nrWniosku]", wniosek.getNumer());
        // The energy application supplies getDataWprowadzenia instead of getDataDnia.
        final String tytul = autonumeracja.getTytulMetrykiWzor().replace("$[dataWniosku]",
            formatDate(wniosek.getDataWprowadzenia())).replace("$[nrWniosku]", wniosek.getNumer());
        metryka.setOznaczenie(oznaczenie);
        metryka.setTytul(tytul);
    }

    /**
     * Jeśli w autonumeracji metryki włączono zwierzchnika pracownika i pracownik go ma, zwraca zwierzchnika,
     * w przeciwnym razie samego pracownika.
     *
     * @param decyzja decyzja.
     * @return pracownik.
     */
    public Pracownik getDecydentMetryki(DecyzjaEnergetyczna decyzja) {
        final Autonumeracja autonumeracja = autonumeracjaDAO.get(Autonumeracja.Typ.METRYKA_WNIOSKU.getValue());
        // With the option off, the supervisor lookup is skipped by &&; with it on, the decision's
        // employee must not be null.
        if (autonumeracja.getCzyZwierzchnikPracownika() && decyzja.getPracownik().getZwierzchnik() != null) {
            return decyzja.getPracownik().getZwierzchnik();
        } else {
            return decyzja.getPracownik();
        }
    }

    /**
     * Jeśli w autonumeracji metryki włączono zwierzchnika pracownika i pracownik go ma, zwraca zwierzchnika,
     * w przeciwnym razie samego pracownika.
     *
     * @param wniosek wniosek.
     * @return pracownik.
     */
    public Pracownik getDecydentMetryki(Wniosek wniosek) {
        final Autonumeracja autonumeracja = autonumeracjaDAO.get(Autonumeracja.Typ.METRYKA_WNIOSKU.getValue());
        if (autonumeracja.getCzyZwierzchnikPracownika() && wniosek.getPracownik().getZwierzchnik() != null) {
            return wniosek.getPracownik().getZwierzchnik();
        } else {
            return wniosek.getPracownik();
        }
    }

    /**
     * Jeśli w autonumeracji metryki włączono zwierzchnika pracownika i pracownik go ma, zwraca zwierzchnika,
     * w przeciwnym razie samego pracownika.
     *
     * @param wniosek wniosek.
     * @return pracownik.
     */
    public Pracownik getDecydentMetryki(WniosekEnergetyczny wniosek) {
        final Autonumeracja autonumeracja = autonumeracjaDAO.get(Autonumeracja.Typ.METRYKA_WNIOSKU.getValue());
        if (autonumeracja.getCzyZwierzchnikPracownika() && wniosek.getPracownik().getZwierzchnik() != null) {
            return wniosek.getPracownik().getZwierzchnik();
        } else {
            return wniosek.getPracownik();
        }
    }

    /**
     * Converts through LocalDates.from and LocalDate.toString, which gives the ISO-8601 form with
     * zero-padded month and day, so month 3 and day 5 appear as "03" and "05".
     */
    public String formatDate(Date date) {
        LocalDate data = LocalDates.from(date);
        return data.toString();
    }

    /**
     * Sprawdzenie czy dana autonumeracja (jako ta co ma zamieniane słowa na cyfry) została włączona.
     *
     * @param typ typ autonumeracji
     * @return true jeśli włączona Autonumeracja w przeciwnym przypadku false
     */
    public boolean czyWlacznonaAutonumeracja(Autonumeracja.Typ typ) {
        // Each type reads its own flag from its own settings row; this row-level flag is separate
        // from the per-record flags that the getNumer* methods check.
        Autonumeracja autonumeracja = autonumeracjaDAO.get(typ.getValue());
        switch (typ) {
            case DECYZJA_ENERGETYCZNA:
                return autonumeracja.getNrDecyzjiEnergetycznejWl();
            case DECYZJA_MIESZKANIOWA:
                return autonumeracja.getNrDecyzjiWl();
            case LISTA_WYPLAT:
                return autonumeracja.getNrListyWl();
            case METRYKA_WNIOSKU:
                // Metric numbering has no switch and always counts as enabled.
                return true;
            case PISMO:
                return autonumeracja.getNrPismaWl();
            case WNIOSEK_ENERGETYCZNY:
                return autonumeracja.getNrWnioskuDEWl();
            case WNIOSEK_MIESZKANIOWY:
                return autonumeracja.getNrWnioskuWl();
        }
        // Reached only for a type without a case above.
        return false;
    }

    /**
     * Zwiększa autonumer w bazie o 1, jeśli autonumeracja jest włączona dla rekordu.
     */
    public void zapiszZmianyWAutonumeracji(DecyzjaEnergetyczna decyzja) {
        // Read, increment, save: a stored 41 becomes 42, which is the number the getNumerDecyzji
        // preview showed for a flagged record.
        final Autonumeracja autonumeracja = autonumeracjaDAO.get(Autonumeracja.Typ.DECYZJA_ENERGETYCZNA.getValue());
        // The same per-record flag that gates the preview gates this step, so records without the
        // flag never use up a number.
        if (Boolean.TRUE.equals(decyzja.getNrDecyzjiWl())) {
            autonumeracja.setNrDecyzjiEnergetycznej(autonumeracja.getNrDecyzjiEnergetycznej() + 1);
            autonumeracjaDAO.saveOrUpdate(autonumeracja);
        }
    }

    /**
     * Zwiększa autonumer w bazie o 1, jeśli autonumeracja jest włączona dla rekordu.
     */
    public void zapiszZmianyWAutonumeracji(WniosekEnergetyczny wniosek) {
        final Autonumeracja autonumeracja = autonumeracjaDAO.get(Autonumeracja.Typ.WNIOSEK_ENERGETYCZNY.getValue());
        if (Boolean.TRUE.equals(wniosek.getNrWnioskuWl())) {
            autonumeracja.setNrWnioskuDE(autonumeracja.getNrWnioskuDE() + 1);
            autonumeracjaDAO.saveOrUpdate(autonumeracja);
        }
    }

    /**
     * Zwiększa autonumer w bazie o 1, jeśli autonumeracja jest włączona dla rekordu.
     */
    public void zapiszZmianyWAutonumeracji(Wniosek wniosek) {
        final Autonumeracja autonumeracja = autonumeracjaDAO.get(Autonumeracja.Typ.WNIOSEK_MIESZKANIOWY.getValue());
        if (Boolean.TRUE.equals(wniosek.getNrWnioskuWl())) {
            autonumeracja.setNrWniosku(autonumeracja.getNrWniosku() + 1);
            autonumeracjaDAO.saveOrUpdate(autonumeracja);
        }
    }

    /**
     * Zwiększa autonumer w bazie o 1, jeśli autonumeracja jest włączona dla rekordu.
     */
    public void zapiszZmianyWAutonumeracji(Pismo pismo) {
        final Autonumeracja autonumeracja = autonumeracjaDAO.get(Autonumeracja.Typ.PISMO.getValue());
        if (Boolean.TRUE.equals(pismo.getNrPismaWl())) {
            autonumeracja.setNrPisma(autonumeracja.getNrPisma() + 1);
            autonumeracjaDAO.saveOrUpdate(autonumeracja);
        }
    }

    /**
     * Zwiększa autonumer w bazie o 1, jeśli autonumeracja jest włączona dla rekordu.
     */
    public void zapiszZmianyWAutonumeracji(Decyzja decyzja) {
        final Autonumeracja autonumeracja = autonumeracjaDAO.get(Autonumeracja.Typ.DECYZJA_MIESZKANIOWA.getValue());
        if (Boolean.TRUE.equals(decyzja.getNrDecyzjiWl())) {
            autonumeracja.setNrDecyzji(autonumeracja.getNrDecyzji() + 1);
            autonumeracjaDAO.saveOrUpdate(autonumeracja);
        }
    }

    /**
     * Zwiększa autonumer w bazie o 1, jeśli autonumeracja jest włączona dla rekordu.
     */
    public void zapiszZmianyWAutonumeracji(Lista lista) {
        final Autonumeracja autonumeracja = autonumeracjaDAO.get(Autonumeracja.Typ.LISTA_WYPLAT.getValue());
        if (Boolean.TRUE.equals(lista.getNrListyWl())) {
            // Advances nrListy, the counter behind $[autoNrLista] in getNumerListy.
            autonumeracja.setNrListy(autonumeracja.getNrListy() + 1);
            autonumeracjaDAO.saveOrUpdate(autonumeracja);
        }
    }

    /**
     * Replaces initials, year, month, day and the three auto-number tokens; tokens it does not
     * handle, such as $[nrWniosku], $[nrEwidenyjnyKlienta] or $[autoNrLista], are left to callers.
     * With pattern "$[autoNrPismo]/$[inicjaly]", number 7 and initials "AB", it returns "7/AB".
     */
    private String zwrocAutonumer(String wzor, Integer numer, Pracownik pracownik) {
        final String rok = String.valueOf(LocalDate.now().getYear());
        final String miesiac = String.valueOf(LocalDate.now().getMonthValue());
        final String dzien = String.valueOf(LocalDate.now().getDayOfMonth());

        return wzor.replace("$[inicjaly]", pracownik.getInicjaly() == null ? "" : pracownik.getInicjaly())
                   .replace("$[rok]", rok)
                   .replace("$[miesiac]", miesiac)
                   .replace("$[dzien]", dzien)
                   .replace("$[autoNrWniosek]", String.valueOf(numer))
                   .replace("$[autoNrDecyzja]", String.valueOf(numer))
                   .replace("$[autoNrPismo]", String.valueOf(numer));
    }

    /**
     * Runs the base substitution first, then puts the application number into $[nrWniosku], which
     * decision patterns use to embed it.
     */
    private String zwrocAutonumer(String wzor, Integer numerDec, String numerWn, Pracownik pracownik) {
        return zwrocAutonumer(wzor, numerDec, pracownik).replace("$[nrWniosku]", numerWn);
    }

    /**
     * Returns the stored pattern for a numeric code, with some tokens erased. Codes 31, 32, 3 and
     * 4 erase auto-number tokens, codes 6, 35 and 8 return the pattern as stored, and any other
     * code gives an empty string. For example, "$[autoNrDecyzja]/$[inicjaly]" under code 32
     * becomes "/$[inicjaly]".
     */
    private String wstawSamWzorDla(int wzorDla) {
        switch (wzorDla) {
            case 8:
                // This variable is declared in the first case and reused by the later ones, since
                // all cases share the switch's scope.
                Autonumeracja autonumeracja = autonumeracjaDAO.get(Autonumeracja.Typ.METRYKA_WNIOSKU);
                return autonumeracja.getOznaczenieMetrykiWzor();
            case 31:
                autonumeracja = autonumeracjaDAO.get(Autonumeracja.Typ.WNIOSEK_ENERGETYCZNY);
                return autonumeracja.getNrWnioskuDEWzor().replace("$[nrWniosku]", "")
                                    .replace("$[autoNrWniosek]", "");
            case 32:
                autonumeracja = autonumeracjaDAO.get(Autonumeracja.Typ.DECYZJA_ENERGETYCZNA);
                return autonumeracja.getNrDecyzjiEnergetycznejWzor().replace("$[autoNrWniosek]", "")
                                    .replace("$[autoNrDecyzja]", "");
            case 3:
                autonumeracja = autonumeracjaDAO.get(Autonumeracja.Typ.WNIOSEK_MIESZKANIOWY);
                return autonumeracja.getNrWnioskuWzor().replace("$[nrWniosku]", "")
                                    .replace("$[autoNrWniosek]", "");
            case 4:
                autonumeracja = autonumeracjaDAO.get(Autonumeracja.Typ.DECYZJA_MIESZKANIOWA);
                return autonumeracja.getNrDecyzjiWzor().replace("$[autoNrWniosek]", "")
                                    .replace("$[autoNrDecyzja]", "");
            case 6:
                autonumeracja = autonumeracjaDAO.get(Autonumeracja.Typ.LISTA_WYPLAT);
                return autonumeracja.getNrListyWzor();
            case 35:
                autonumeracja = autonumeracjaDAO.get(Autonumeracja.Typ.PISMO);
                return autonumeracja.getNrPismaWzor();
        }
        return "";
    }
}
