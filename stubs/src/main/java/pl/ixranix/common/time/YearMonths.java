// Stands in for the maker's library pl.ixranix.common: own code, written from what the callers in this project use.
package pl.ixranix.common.time;

import java.time.YearMonth;
import java.util.Date;

/** Miesiąc (rok i miesiąc) daty java.util.Date w domyślnej strefie czasowej. */
public final class YearMonths {

    private YearMonths() {
    }

    /**
     * @throws NullPointerException gdy data jest null
     */
    public static YearMonth from(Date data) {
        return YearMonth.from(LocalDates.from(data));
    }
}
