// Stands in for the maker's library pl.ixranix.common: own code, written from what the callers in this project use.
package pl.ixranix.common.model.dokumenty;

import java.io.Serializable;
import java.util.Locale;

/**
 * Numer dowodu osobistego: trzy litery serii i sześć cyfr, z których pierwsza jest cyfrą kontrolną.
 * Litery liczą się jako A = 10 ... Z = 35, wagi kolejnych znaków to 7, 3, 1, 9, 7, 3, 1, 7, 3, a
 * suma ważona musi być podzielna przez 10. Spacje są pomijane, wielkość liter bez znaczenia.
 */
public final class DowodOsobisty implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final int[] WAGI = {7, 3, 1, 9, 7, 3, 1, 7, 3};

    private final String value;

    private DowodOsobisty(String value) {
        this.value = value;
    }

    /**
     * @throws IllegalArgumentException gdy numer nie jest poprawnym numerem dowodu osobistego
     */
    public static DowodOsobisty valueOf(String numer) {
        String _numer = numer == null ? null : numer.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
        if (!isValid(_numer)) {
            throw new IllegalArgumentException("Niepoprawny numer dowodu osobistego: " + numer);
        }
        return new DowodOsobisty(_numer);
    }

    private static boolean isValid(String numer) {
        if (numer == null || numer.length() != 9) {
            return false;
        }
        int suma = 0;
        for (int i = 0; i < 9; i++) {
            char znak = numer.charAt(i);
            int wartosc;
            if (i < 3 && znak >= 'A' && znak <= 'Z') {
                wartosc = znak - 'A' + 10;
            } else if (i >= 3 && znak >= '0' && znak <= '9') {
                wartosc = znak - '0';
            } else {
                return false;
            }
            suma += WAGI[i] * wartosc;
        }
        return suma % 10 == 0;
    }

    public String value() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DowodOsobisty && ((DowodOsobisty) obj).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
