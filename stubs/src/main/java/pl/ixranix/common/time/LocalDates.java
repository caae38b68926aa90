// Stands in for the maker's library pl.ixranix.common: own code, written from what the callers in this project use.
package pl.ixranix.common.time;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.Objects;

/** Zamiana java.util.Date (także java.sql.Date i Timestamp) na LocalDate w domyślnej strefie czasowej. */
public final class LocalDates {

    private LocalDates() {
    }

    /**
     * @throws NullPointerException gdy data jest null
     */
    public static LocalDate from(Date data) {
        Objects.requireNonNull(data, "data");
        // getTime() zamiast toInstant(): java.sql.Date nie obsługuje toInstant()
        return Instant.ofEpochMilli(data.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
