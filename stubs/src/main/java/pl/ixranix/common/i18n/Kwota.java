// Stands in for the maker's library pl.ixranix.common: own code, written from what the callers in this project use.
package pl.ixranix.common.i18n;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Kwota w złotych słownie, np. 123.45 = "sto dwadzieścia trzy złote i czterdzieści pięć groszy",
 * 1.01 = "jeden złoty i jeden grosz", 0.50 = "zero złotych i pięćdziesiąt groszy". Złote i grosze
 * rozdziela zawsze " i ". Kwota jest zaokrąglana do groszy (HALF_UP); ujemna zaczyna się od "minus".
 */
public final class Kwota {

    private Kwota() {
    }

    /**
     * @throws NullPointerException gdy kwota jest null
     * @throws ArithmeticException gdy kwota nie mieści się w zakresie long groszy
     */
    public static String slownie(BigDecimal kwota) {
        long wGroszach = kwota.setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValueExact();
        long zlote = Math.abs(wGroszach / 100);
        long grosze = Math.abs(wGroszach % 100);
        StringBuilder wynik = new StringBuilder();
        if (wGroszach < 0) {
            wynik.append("minus ");
        }
        wynik.append(Liczebnik.glowny(zlote)).append(' ').append(Liczebnik.forma(zlote, "złoty", "złote", "złotych"));
        wynik.append(" i ");
        wynik.append(Liczebnik.glowny(grosze)).append(' ').append(Liczebnik.forma(grosze, "grosz", "grosze", "groszy"));
        return wynik.toString();
    }
}
