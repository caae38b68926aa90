// Stands in for the maker's library pl.ixranix.common: own code, written from what the callers in this project use.
package pl.ixranix.common.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Dzieli tekst na kawałki o zadanych kolejno długościach, np. fixedLengths(2, 4, 4, 4, 4, 4, 4)
 * dzieli 26 cyfr numeru rachunku na grupy 2 + 6 x 4. Krótszy tekst daje mniej kawałków (ostatni
 * może być krótszy), a to, co zostanie po wyczerpaniu długości, staje się ostatnim kawałkiem.
 */
public final class Separator {

    private final int[] dlugosci;

    private Separator(int[] dlugosci) {
        this.dlugosci = dlugosci;
    }

    /**
     * @throws IllegalArgumentException gdy któraś długość nie jest dodatnia
     */
    public static Separator fixedLengths(int... dlugosci) {
        for (int dlugosc : dlugosci) {
            if (dlugosc <= 0) {
                throw new IllegalArgumentException("Długość musi być dodatnia: " + dlugosc);
            }
        }
        return new Separator(Arrays.copyOf(dlugosci, dlugosci.length));
    }

    public List<String> separateToList(CharSequence tekst) {
        Objects.requireNonNull(tekst, "tekst");
        List<String> kawalki = new ArrayList<>();
        int poczatek = 0;
        for (int dlugosc : dlugosci) {
            if (poczatek >= tekst.length()) {
                break;
            }
            int koniec = Math.min(poczatek + dlugosc, tekst.length());
            kawalki.add(tekst.subSequence(poczatek, koniec).toString());
            poczatek = koniec;
        }
        if (poczatek < tekst.length()) {
            kawalki.add(tekst.subSequence(poczatek, tekst.length()).toString());
        }
        return Collections.unmodifiableList(kawalki);
    }
}
