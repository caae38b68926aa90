// Stands in for the maker's library pl.ixranix.common: own code, written from what the callers in this project use.
package pl.ixranix.common.i18n;

import java.time.LocalDate;
import java.time.Month;
import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

import pl.ixranix.common.grammar.Przypadek;

/** Daty i nazwy miesięcy słownie po polsku. */
public final class Data {

    private static final Map<Month, String[]> MIESIACE = new EnumMap<>(Month.class);

    static {
        // kolejno: mianownik, dopełniacz, celownik, biernik, narzędnik, miejscownik, wołacz
        MIESIACE.put(Month.JANUARY, new String[] {"styczeń", "stycznia", "styczniowi", "styczeń", "styczniem", "styczniu", "styczniu"});
        MIESIACE.put(Month.FEBRUARY, new String[] {"luty", "lutego", "lutemu", "luty", "lutym", "lutym", "luty"});
        MIESIACE.put(Month.MARCH, new String[] {"marzec", "marca", "marcowi", "marzec", "marcem", "marcu", "marcu"});
        MIESIACE.put(Month.APRIL, new String[] {"kwiecień", "kwietnia", "kwietniowi", "kwiecień", "kwietniem", "kwietniu", "kwietniu"});
        MIESIACE.put(Month.MAY, new String[] {"maj", "maja", "majowi", "maj", "majem", "maju", "maju"});
        MIESIACE.put(Month.JUNE, new String[] {"czerwiec", "czerwca", "czerwcowi", "czerwiec", "czerwcem", "czerwcu", "czerwcu"});
        MIESIACE.put(Month.JULY, new String[] {"lipiec", "lipca", "lipcowi", "lipiec", "lipcem", "lipcu", "lipcu"});
        MIESIACE.put(Month.AUGUST, new String[] {"sierpień", "sierpnia", "sierpniowi", "sierpień", "sierpniem", "sierpniu", "sierpniu"});
        MIESIACE.put(Month.SEPTEMBER, new String[] {"wrzesień", "września", "wrześniowi", "wrzesień", "wrześniem", "wrześniu", "wrześniu"});
        MIESIACE.put(Month.OCTOBER, new String[] {"październik", "października", "październikowi", "październik", "październikiem", "październiku",
                "październiku"});
        MIESIACE.put(Month.NOVEMBER, new String[] {"listopad", "listopada", "listopadowi", "listopad", "listopadem", "listopadzie", "listopadzie"});
        MIESIACE.put(Month.DECEMBER, new String[] {"grudzień", "grudnia", "grudniowi", "grudzień", "grudniem", "grudniu", "grudniu"});
    }

    private Data() {
    }

    /** Nazwa miesiąca małymi literami w podanym przypadku, np. (MARCH, MIANOWNIK) = "marzec". */
    public static String miesiac(Month miesiac, Przypadek przypadek) {
        Objects.requireNonNull(miesiac, "miesiac");
        Objects.requireNonNull(przypadek, "przypadek");
        return MIESIACE.get(miesiac)[przypadek.ordinal()];
    }

    /**
     * Data słownie w dopełniaczu, np. 2024-03-15 = "piętnastego marca dwa tysiące dwudziestego
     * czwartego roku".
     *
     * @throws NullPointerException gdy data jest null
     */
    public static String slownie(LocalDate data) {
        Objects.requireNonNull(data, "data");
        return Liczebnik.porzadkowy(data.getDayOfMonth(), Przypadek.DOPELNIACZ) + " "
                + miesiac(data.getMonth(), Przypadek.DOPELNIACZ) + " "
                + Liczebnik.porzadkowy(data.getYear(), Przypadek.DOPELNIACZ) + " roku";
    }
}
