// Stands in for the maker's library pl.ixranix.common: own code, written from what the callers in this project use.
package pl.ixranix.common.time;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.Objects;

/** Zamiana dat java.time na java.util.Date (początek dnia w domyślnej strefie czasowej). */
public final class Dates {

    private Dates() {
    }

    /**
     * @throws NullPointerException gdy data jest null
     */
    public static Date from(LocalDate data) {
        Objects.requireNonNull(data, "data");
        return Date.from(data.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /** Jak {@link #from(LocalDate)}, ale null daje null. */
    public static Date fromNullable(LocalDate data) {
        return data != null ? from(data) : null;
    }
}
