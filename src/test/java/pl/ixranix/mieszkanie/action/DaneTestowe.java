/*
 * Static helpers shared by the action tests: a name suffix that changes between runs, single-value
 * JDBC reads, URL encoding, and scraping of links and form fields out of returned HTML. formularz
 * and pary work together: formularz collects a form's fields into an ordered map, the test
 * overwrites chosen entries, and pary flattens the map into the alternating name/value array that
 * the post calls take. nrb builds account numbers with computed check digits.
 */
package pl.ixranix.mieszkanie.action;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pomocnicze odczyty i zapisy bazy testowej dla testów ustawień, słowników i adresów.
 */
public final class DaneTestowe {

    /**
     * The private constructor stops instances; all members are static.
     */
    private DaneTestowe() {
    }

    /** Przyrostek nazw, niepowtarzalny między uruchomieniami. */
    static String przyrostek() {
        // nanoTime modulo 10^11 is written in base 36 to keep names short; for example a remainder
        // of 35 gives the digit "z".
        return "o11-" + Long.toString(System.nanoTime() % 100000000000L, 36);
    }

    /** Pierwsza kolumna pierwszego wiersza zapytania albo null. */
    static Object wartosc(Connection c, String sql, Object... parametry) throws Exception {
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            // Parameters are bound in the given order to the 1-based placeholders, and setObject
            // leaves the SQL type to the driver.
            for (int i = 0; i < parametry.length; i++) {
                ps.setObject(i + 1, parametry[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                // Only the first column of the first row is read and further rows are ignored; a
                // missing row and an SQL NULL both come back as null.
                return rs.next() ? rs.getObject(1) : null;
            }
        }
    }

    static Integer liczba(Connection c, String sql, Object... parametry) throws Exception {
        Object w = wartosc(c, sql, parametry);
        // The cast to Number accepts whatever numeric type the driver returns, so a BigDecimal 7
        // or a Long 7 both become 7; a non-numeric column throws ClassCastException.
        return w == null ? null : ((Number) w).intValue();
    }

    static String url(String tekst) throws Exception {
        // Form encoding turns a space into "+", so "Gmina x" is sent as "Gmina+x".
        return URLEncoder.encode(tekst, "UTF-8");
    }

    /** Adres (bez ścieżki kontekstu) pierwszego odnośnika strony, którego parametry zawierają wszystkie podane (np. "usunZasob=", "id=5"). */
    static String odnosnik(String tresc, String... parametry) {
        // Only double-quoted href attributes are found.
        Matcher m = Pattern.compile("href=\"([^\"]*)\"").matcher(tresc);
        while (m.find()) {
            // Links in HTML have &amp; between parameters, which must become & before splitting.
            String href = m.group(1).replace("&amp;", "&");
            // Everything up to the first "?" is dropped and the rest is split into name=value
            // pairs that must match exactly, so "id=5" does not match "id=50".
            List<String> pary = Arrays.asList(href.replaceFirst("^[^?]*\\?", "").split("&"));
            // Without the contains("?") check, a link with no query would be compared as one whole
            // pair.
            if (href.contains("?") && pary.containsAll(Arrays.asList(parametry))) {
                // The /mieszkanie context path is stripped so the result can go straight into a
                // get call.
                return href.replaceFirst("^/mieszkanie", "");
            }
        }
        throw new AssertionError("Brak odnośnika " + Arrays.toString(parametry));
    }

    /**
     * Pola formularza o podanym zdarzeniu (przycisk submit) tak, jak wysłałaby je przeglądarka: pola tekstowe
     * i ukryte z ich wartościami, wybrane opcje list; pary nazwa, wartość w kolejności strony.
     */
    public static LinkedHashMap<String, String> formularz(String tresc, String zdarzenie) {
        // (?s) lets a form span lines, and the lazy match keeps each form separate.
        Matcher f = Pattern.compile("(?s)<form.*?</form>").matcher(tresc);
        while (f.find()) {
            String form = f.group();
            // The first form whose text holds name="event" anywhere is taken.
            if (!form.contains("name=\"" + zdarzenie + "\"")) {
                continue;
            }
            LinkedHashMap<String, String> pola = new LinkedHashMap<>();
            // Only input and select tags are collected.
            Matcher t = Pattern.compile("(?s)<input[^>]*>|<select[^>]*>.*?</select>").matcher(form);
            while (t.find()) {
                String tag = t.group();
                String nazwa = atrybut(tag, "name");
                // Unnamed tags and submit buttons are skipped; the requested event is added at the
                // end instead.
                if (nazwa == null || tag.contains("type=\"submit\"")) {
                    continue;
                }
                if (tag.startsWith("<select")) {
                    // The first option tag with selected in it gives the value, and a select with
                    // no such option is sent as an empty string.
                    Matcher o = Pattern.compile("<option[^>]*selected[^>]*>").matcher(tag);
                    pola.put(nazwa, o.find() ? atrybut(o.group(), "value") : "");
                } else {
                    String w = atrybut(tag, "value");
                    // A missing value attribute becomes "", and common HTML entities in the value
                    // are turned back into their characters.
                    pola.put(nazwa, w == null ? "" : w.replace("&amp;", "&").replace("&quot;", "\"").replace("&#034;", "\"")
                            .replace("&lt;", "<").replace("&gt;", ">"));
                }
            }
            // The event goes last with an empty value, the way the clicked submit button is sent.
            pola.put(zdarzenie, "");
            return pola;
        }
        throw new AssertionError("Brak formularza ze zdarzeniem " + zdarzenie);
    }

    /**
     * Entries are flattened in map order, so {a=1, b=2} becomes ["a", "1", "b", "2"].
     */
    public static String[] pary(Map<String, String> pola) {
        List<String> l = new ArrayList<>();
        for (Map.Entry<String, String> e : pola.entrySet()) {
            l.add(e.getKey());
            l.add(e.getValue());
        }
        return l.toArray(new String[0]);
    }

    private static String atrybut(String tag, String nazwa) {
        // The leading \s keeps "name" from matching inside a longer attribute name; only
        // double-quoted values are found.
        Matcher m = Pattern.compile("\\s" + nazwa + "=\"([^\"]*)\"").matcher(tag);
        return m.find() ? m.group(1) : null;
    }

    /** Poprawny numer NRB (cyfry kontrolne jak w IBAN PL) dla 24 cyfr numeru banku i rachunku. */
    static String nrb(String cyfry24) {
        // The fixed digits are appended and the number is reduced modulo 97; the check digits are
        // 98 minus that remainder, so a remainder of 96 gives "02" and a remainder of 0 gives
        // "98", always two digits.
        int reszta = new BigInteger(cyfry24 + "252100").mod(BigInteger.valueOf(97)).intValue();
        return String.format("%02d", 98 - reszta) + cyfry24;
    }
}
