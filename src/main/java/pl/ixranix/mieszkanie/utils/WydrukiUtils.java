/*
 * Turns text, amounts and dates into printable strings, putting the caller's fallback text in
 * place of null values.
 */
package pl.ixranix.mieszkanie.utils;

import java.math.BigDecimal;
import java.util.Date;

public class WydrukiUtils {

    public static String zabezpieczPrzedNullem(String zmienna, String trescJesliNull) {
        return zmienna != null ? zmienna : trescJesliNull;
    }

    public static String zabezpieczPrzedNullem(BigDecimal kwota, String trescJesliNull) {
        try {
            // A null amount throws here and gets the fallback; otherwise the amount gets two
            // decimals and a comma separator, so 12.5 becomes "12,50".
            String kwotaS = kwota.setScale(2).toString();
            return kwotaS.replace(".", ",");
        } catch (NullPointerException e) {
            return trescJesliNull;
        }
    }

    public static String zabezpieczPrzedNullem(Date data, String trescJesliNull) {
        try {
            // The fallback is returned only when formatting throws a NullPointerException.
            return DateUtils.format(data);
        } catch (NullPointerException e) {
            return trescJesliNull;
        }
    }
}
