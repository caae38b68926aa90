// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.ftl.utils;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import pl.ixranix.common.i18n.Data;

/**
 * Date helpers for the values put into FreeMarker models.
 */
public final class FTLDateUtils {

    private FTLDateUtils() {
    }

    /**
     * The day of the given date in Polish words; null for null.
     */
    public static String dataSlownie(Date data) {
        if (data == null) {
            return null;
        }
        LocalDate dzien = data instanceof java.sql.Date
                ? ((java.sql.Date) data).toLocalDate()
                : data.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        return Data.slownie(dzien);
    }
}
