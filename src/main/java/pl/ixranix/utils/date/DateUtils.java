package pl.ixranix.utils.date;

import java.util.Date;

/**
 * Date text in the form the printouts use (ISO yyyy-MM-dd). The work is done by
 * pl.ixranix.mieszkanie.utils.DateUtils; this class only gives it the name the callers import.
 */
public class DateUtils {

    private DateUtils() {
    }

    /**
     * null gives null.
     */
    public static String format(Date data) {
        return pl.ixranix.mieszkanie.utils.DateUtils.format(data);
    }
}
