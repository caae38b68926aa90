// Stands in for the maker's library pl.ixranix.common: own code, written from what the callers in this project use.
package pl.ixranix.common.util;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Porządek "naturalny" tekstów z liczbami: tekst dzielony jest na ciągi cyfr i ciągi pozostałych
 * znaków; ciągi cyfr porównuje się jako liczby (bez ograniczenia długości), pozostałe według
 * polskich reguł sortowania bez rozróżniania wielkości liter. Stąd "DM/2/2024" jest przed
 * "DM/10/2024". Teksty równe w tym sensie (np. "01" i "1") porządkuje na końcu zwykłe porównanie.
 * Null nie jest obsługiwany (wywołujący używają Ordering.nullsFirst()).
 */
public class AlphanumComparator implements Comparator<String> {

    private static final Locale POLSKI = new Locale("pl", "PL");

    private final Collator collator;

    public AlphanumComparator() {
        Collator _collator = Collator.getInstance(POLSKI);
        _collator.setStrength(Collator.SECONDARY);
        this.collator = _collator;
    }

    @Override
    public int compare(String s1, String s2) {
        int i1 = 0;
        int i2 = 0;
        while (i1 < s1.length() && i2 < s2.length()) {
            boolean cyfry1 = Character.isDigit(s1.charAt(i1));
            boolean cyfry2 = Character.isDigit(s2.charAt(i2));
            int k1 = koniecCiagu(s1, i1, cyfry1);
            int k2 = koniecCiagu(s2, i2, cyfry2);
            int wynik;
            if (cyfry1 && cyfry2) {
                wynik = porownajLiczby(s1.substring(i1, k1), s2.substring(i2, k2));
            } else {
                synchronized (collator) {
                    wynik = collator.compare(s1.substring(i1, k1), s2.substring(i2, k2));
                }
            }
            if (wynik != 0) {
                return wynik;
            }
            i1 = k1;
            i2 = k2;
        }
        if (i1 < s1.length()) {
            return 1;
        }
        if (i2 < s2.length()) {
            return -1;
        }
        return s1.compareTo(s2);
    }

    private static int koniecCiagu(String s, int poczatek, boolean cyfry) {
        int i = poczatek;
        while (i < s.length() && Character.isDigit(s.charAt(i)) == cyfry) {
            i++;
        }
        return i;
    }

    private static int porownajLiczby(String a, String b) {
        String _a = bezZerWiodacych(a);
        String _b = bezZerWiodacych(b);
        if (_a.length() != _b.length()) {
            return _a.length() < _b.length() ? -1 : 1;
        }
        for (int i = 0; i < _a.length(); i++) {
            int roznica = Character.digit(_a.charAt(i), 10) - Character.digit(_b.charAt(i), 10);
            if (roznica != 0) {
                return roznica < 0 ? -1 : 1;
            }
        }
        return 0;
    }

    private static String bezZerWiodacych(String liczba) {
        int i = 0;
        while (i < liczba.length() - 1 && Character.digit(liczba.charAt(i), 10) == 0) {
            i++;
        }
        return liczba.substring(i);
    }
}
