// Stands in for the maker's library pl.ixranix.common: own code, written from what the callers in this project use.
package pl.ixranix.common.util;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Porównuje teksty według reguł sortowania języka (java.text.Collator), np. dla polskiego "ą" po
 * "a", "ł" po "l". Siła jak w Collator: 0 = PRIMARY (bez akcentów i wielkości liter), 1 = SECONDARY
 * (z akcentami, bez wielkości liter), 2 = TERTIARY, 3 = IDENTICAL. Null jest przed każdym tekstem.
 */
public class LocalizedComparator implements Comparator<String> {

    private final Collator collator;

    public LocalizedComparator(Locale locale, int sila) {
        Collator _collator = Collator.getInstance(locale);
        _collator.setStrength(sila);
        this.collator = _collator;
    }

    @Override
    public int compare(String s1, String s2) {
        if (s1 == null || s2 == null) {
            return s1 == null ? (s2 == null ? 0 : -1) : 1;
        }
        synchronized (collator) {
            return collator.compare(s1, s2);
        }
    }
}
