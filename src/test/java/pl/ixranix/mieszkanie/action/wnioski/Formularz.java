/*
 * Reads one HTML form out of a page's text with regular expressions and keeps the values a browser
 * would submit, so a test can change some of them and post the form back. The constructor picks
 * the form, then fills one ordered field map from inputs, then selects, then textareas. wpisz and
 * usun change that map, and pole reads it. wyslij posts every entry, followed by the event name
 * with an empty value, to the stored action.
 */
package pl.ixranix.mieszkanie.action.wnioski;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.ixranix.mieszkanie.start.Przegladarka;

/**
 * Pola formularza strony, jak je wysyła przeglądarka: pola tekstowe i ukryte, zaznaczone pola
 * wyboru, wybrane opcje list, obszary tekstu (bez przycisków). Użytkownik zmienia wybrane pola
 * i wysyła formularz przyciskiem zdarzenia.
 */
public class Formularz {

    /**
     * Non-greedy with DOTALL, so each match may span lines but ends at the first following
     * </form>.
     */
    private static final Pattern FORMULARZ = Pattern.compile("<form[^>]*>(.*?)</form>", Pattern.DOTALL);
    private static final Pattern INPUT = Pattern.compile("<input([^>]*)>");
    private static final Pattern SELECT = Pattern.compile("<select([^>]*)>(.*?)</select>", Pattern.DOTALL);
    private static final Pattern OPTION = Pattern.compile("<option([^>]*)>");
    private static final Pattern TEXTAREA = Pattern.compile("<textarea([^>]*)>(.*?)</textarea>", Pattern.DOTALL);

    private final String akcja;
    /**
     * Insertion-ordered, so fields are posted in page order. A repeated name keeps its first
     * position but takes the last value put, so of two checked boxes with one name only the second
     * value is sent.
     */
    private final Map<String, String> pola = new LinkedHashMap<String, String>();

    /** Formularz o akcji kończącej się podanym tekstem (np. "/wnioski/NowyWniosekMieszkaniowy.action"). */
    public Formularz(Przegladarka.Strona strona, String akcja) {
        this(strona, akcja, "");
    }

    /** Formularz o tej akcji, który ma przycisk (pole) o podanej nazwie. */
    Formularz(Przegladarka.Strona strona, String akcja, String przycisk) {
        Matcher f = FORMULARZ.matcher(strona.tresc);
        String tresc = null;
        while (f.find()) {
            // The opening tag must contain the action immediately followed by a quote, so the
            // action attribute has to end with akcja. The body must contain name=" followed by
            // przycisk, which any named field satisfies when przycisk is empty. The first form
            // meeting both conditions is used.
            if (f.group(0).substring(0, f.group(0).indexOf('>')).contains(akcja + "\"")
                    && f.group(1).contains("name=\"" + przycisk)) {
                tresc = f.group(1);
                break;
            }
        }
        if (tresc == null) {
            throw new AssertionError("Brak formularza " + akcja + " na stronie " + strona + "\n" + strona.tresc);
        }
        this.akcja = akcja;
        Matcher i = INPUT.matcher(tresc);
        while (i.find()) {
            String a = i.group(1);
            String typ = atrybut(a, "type");
            String nazwa = atrybut(a, "name");
            // Unnamed inputs, submit buttons and radio buttons without checked are skipped, so
            // only the chosen radio of a group is kept. The check is a plain substring test on the
            // whole attribute text.
            if (nazwa == null || "submit".equals(typ) || "radio".equals(typ) && !a.contains("checked")) {
                continue;
            }
            if ("checkbox".equals(typ) && !a.contains("checked")) {
                continue;
            }
            String wartosc = atrybut(a, "value");
            // A checked checkbox with no value attribute is sent as on; any other input with no
            // value is sent as an empty string.
            pola.put(nazwa, wartosc == null ? ("checkbox".equals(typ) ? "on" : "") : wartosc);
        }
        Matcher s = SELECT.matcher(tresc);
        while (s.find()) {
            String nazwa = atrybut(s.group(1), "name");
            String wybrana = null;
            Matcher o = OPTION.matcher(s.group(2));
            while (o.find()) {
                String w = atrybut(o.group(1), "value");
                // The first option is the default, and a selected option replaces it and ends the
                // search. For options A, B selected and C the value is B; with nothing selected it
                // is A. A select with no options yields an empty string.
                if (wybrana == null || o.group(1).contains("selected")) {
                    wybrana = w;
                    if (o.group(1).contains("selected")) {
                        break;
                    }
                }
            }
            pola.put(nazwa, wybrana == null ? "" : wybrana);
        }
        Matcher t = TEXTAREA.matcher(tresc);
        while (t.find()) {
            pola.put(atrybut(t.group(1), "name"), odkoduj(t.group(2)));
        }
    }

    private static String atrybut(String atrybuty, String nazwa) {
        // The leading whitespace stops the name from matching the tail of a longer attribute such
        // as data-name. Only double-quoted values are found, and a missing attribute gives null.
        Matcher m = Pattern.compile("\\s" + nazwa + "=\"([^\"]*)\"").matcher(atrybuty);
        return m.find() ? odkoduj(m.group(1)) : null;
    }

    private static String odkoduj(String s) {
        // &amp; is replaced last, so text like &amp;lt; ends as &lt; and is not decoded twice into
        // <.
        return s.replace("&quot;", "\"").replace("&#039;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    public String pole(String nazwa) {
        return pola.get(nazwa);
    }

    /** Ustawia pola (pary nazwa, wartość), jak wpisuje użytkownik. */
    public Formularz wpisz(String... nazwyIWartosci) {
        for (int i = 0; i < nazwyIWartosci.length; i += 2) {
            // Arguments are name, value pairs. An odd count throws ArrayIndexOutOfBoundsException
            // after the earlier pairs have already been set.
            pola.put(nazwyIWartosci[i], nazwyIWartosci[i + 1]);
        }
        return this;
    }

    /** Odznacza pole wyboru lub usuwa pole. */
    Formularz usun(String nazwa) {
        pola.remove(nazwa);
        return this;
    }

    /** Wysyła formularz przyciskiem zdarzenia. */
    public Przegladarka.Strona wyslij(Przegladarka p, String zdarzenie) throws Exception {
        // The map itself is not changed here, so the same Formularz can be posted again with
        // another event. The event goes last with an empty value, the way a clicked submit button
        // is sent.
        List<String> dane = new ArrayList<String>();
        for (Map.Entry<String, String> e : pola.entrySet()) {
            dane.add(e.getKey());
            dane.add(e.getValue());
        }
        dane.add(zdarzenie);
        dane.add("");
        return p.post(akcja, dane.toArray(new String[0]));
    }
}
