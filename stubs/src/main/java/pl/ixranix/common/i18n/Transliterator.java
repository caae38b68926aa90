// Stands in for the maker's library pl.ixranix.common: own code, written from what the callers in this project use.
package pl.ixranix.common.i18n;

import com.google.common.collect.ImmutableMap;

import java.text.Normalizer;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Transliteracja tekstu według mapy zamian (klucz - ciąg znaków, wartość - zamiennik).
 */
public final class Transliterator {

    /**
     * Litery alfabetów łacińskich ze znakami diakrytycznymi (w tym polskie: "ą" - "a", "ł" - "l")
     * i cyrylicy (rosyjskiej, ukraińskiej, białoruskiej; jak w paszportach, ICAO 9303) na litery
     * alfabetu łacińskiego bez znaków diakrytycznych.
     */
    public static final Map<String, String> TO_LATIN = toLatin();

    private Transliterator() {
    }

    /**
     * Zamienia w tekście każde wystąpienie klucza mapy na jego wartość; przy kilku pasujących
     * kluczach wygrywa najdłuższy. Znaki spoza mapy zostają bez zmian.
     */
    public static String transliterate(String tekst, Map<String, String> mapa) {
        Objects.requireNonNull(tekst, "tekst");
        int najdluzszy = 0;
        for (String klucz : mapa.keySet()) {
            najdluzszy = Math.max(najdluzszy, klucz.length());
        }
        StringBuilder wynik = new StringBuilder(tekst.length());
        int i = 0;
        while (i < tekst.length()) {
            String zamiennik = null;
            int dlugosc = Math.min(najdluzszy, tekst.length() - i);
            for (; dlugosc > 0; dlugosc--) {
                zamiennik = mapa.get(tekst.substring(i, i + dlugosc));
                if (zamiennik != null) {
                    break;
                }
            }
            if (zamiennik != null) {
                wynik.append(zamiennik);
                i += dlugosc;
            } else {
                wynik.append(tekst.charAt(i));
                i++;
            }
        }
        return wynik.toString();
    }

    private static Map<String, String> toLatin() {
        ImmutableMap.Builder<String, String> mapa = ImmutableMap.builder();
        // litery, których rozkład Unicode nie daje litery łacińskiej
        String[][] szczegolne = {
                {"ł", "l"}, {"Ł", "L"}, {"ß", "ss"}, {"æ", "ae"}, {"Æ", "AE"}, {"œ", "oe"}, {"Œ", "OE"}, {"ø", "o"}, {"Ø", "O"},
                {"đ", "d"}, {"Đ", "D"}, {"ð", "d"}, {"Ð", "D"}, {"þ", "th"}, {"Þ", "Th"}, {"ħ", "h"}, {"Ħ", "H"}, {"ı", "i"},
                {"ŀ", "l"}, {"Ŀ", "L"}, {"ĸ", "k"}, {"ŉ", "n"}, {"ŋ", "n"}, {"Ŋ", "N"}, {"ĳ", "ij"}, {"Ĳ", "IJ"}, {"ſ", "s"}};
        Set<String> dodane = new HashSet<>();
        for (String[] para : szczegolne) {
            mapa.put(para[0], para[1]);
            dodane.add(para[0]);
        }
        // Latin-1 Supplement i Latin Extended-A (oraz rumuńskie ș, ț): litera bazowa z rozkładu NFD
        for (char znak = '\u00C0'; znak <= '\u021B'; znak++) {
            if (znak > '\u017F' && znak < '\u0218') {
                continue;
            }
            String litera = String.valueOf(znak);
            if (dodane.contains(litera) || !Character.isLetter(znak)) {
                continue;
            }
            String bazowa = Normalizer.normalize(litera, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
            if (!bazowa.equals(litera) && bazowa.matches("[A-Za-z]+")) {
                mapa.put(litera, bazowa);
                dodane.add(litera);
            }
        }
        // cyrylica: małe litery, wielkie tworzone z nich (wielka litera tylko na początku zamiennika)
        String[][] cyrylica = {
                {"а", "a"}, {"б", "b"}, {"в", "v"}, {"г", "g"}, {"ґ", "g"}, {"д", "d"}, {"е", "e"}, {"ё", "e"}, {"є", "ie"},
                {"ж", "zh"}, {"з", "z"}, {"и", "i"}, {"і", "i"}, {"ї", "i"}, {"й", "i"}, {"к", "k"}, {"л", "l"}, {"м", "m"},
                {"н", "n"}, {"о", "o"}, {"п", "p"}, {"р", "r"}, {"с", "s"}, {"т", "t"}, {"у", "u"}, {"ў", "u"}, {"ф", "f"},
                {"х", "kh"}, {"ц", "ts"}, {"ч", "ch"}, {"ш", "sh"}, {"щ", "shch"}, {"ъ", "ie"}, {"ы", "y"}, {"ь", ""},
                {"э", "e"}, {"ю", "iu"}, {"я", "ia"}};
        for (String[] para : cyrylica) {
            mapa.put(para[0], para[1]);
            String wielka = para[0].toUpperCase(Locale.ROOT);
            if (!wielka.equals(para[0])) {
                String zamiennik = para[1].isEmpty() ? "" : Character.toUpperCase(para[1].charAt(0)) + para[1].substring(1);
                mapa.put(wielka, zamiennik);
            }
        }
        return mapa.build();
    }
}
