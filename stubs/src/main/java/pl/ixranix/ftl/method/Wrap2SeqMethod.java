// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.ftl.method;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;
import freemarker.template.TemplateSequenceModel;

/**
 * Template method {@code wrap2seq(wartosc[, szerokosc[, maksLinii]])}: wraps a value into a
 * sequence.
 * <ul>
 * <li>With one argument: a sequence stays as it is, a collection becomes a sequence, an empty value
 * gives an empty sequence, any other value a one-element sequence.</li>
 * <li>With a width: the text split into lines of at most that many characters, broken at spaces
 * where possible (a longer word is cut), e.g. a name for the 4 x 35 character fields of a transfer
 * ({@code wrap2seq(nazwa, 35, 4)}). The optional third argument limits the number of lines; the
 * rest is dropped.</li>
 * </ul>
 */
public class Wrap2SeqMethod implements TemplateMethodModelEx {

    @Override
    public Object exec(@SuppressWarnings("rawtypes") List arguments) throws TemplateModelException {
        Argumenty.wymagaj(arguments, 1, 3, "wrap2seq");
        Object argument = arguments.get(0);
        if (arguments.size() == 1) {
            if (argument instanceof TemplateSequenceModel) {
                return argument;
            }
            Object wartosc = Argumenty.wartosc(argument);
            if (wartosc == null) {
                return Collections.emptyList();
            }
            if (wartosc instanceof Collection) {
                return new ArrayList<Object>((Collection<?>) wartosc);
            }
            return Collections.singletonList(wartosc);
        }
        Integer szerokosc = Argumenty.calkowita(arguments.get(1));
        Integer maksLinii = arguments.size() > 2 ? Argumenty.calkowita(arguments.get(2)) : null;
        if (szerokosc == null || szerokosc < 1) {
            throw new TemplateModelException("wrap2seq: szerokość musi być dodatnia");
        }
        String tekst = Argumenty.tekst(argument);
        List<String> linie = zawijaj(tekst == null ? "" : tekst.trim(), szerokosc);
        if (maksLinii != null && maksLinii >= 0 && linie.size() > maksLinii) {
            linie = new ArrayList<String>(linie.subList(0, maksLinii));
        }
        return linie;
    }

    private static List<String> zawijaj(String tekst, int szerokosc) {
        List<String> linie = new ArrayList<String>();
        StringBuilder linia = new StringBuilder();
        for (String slowo : tekst.split("\\s+")) {
            if (slowo.isEmpty()) {
                continue;
            }
            while (slowo.length() > szerokosc) {
                if (linia.length() > 0) {
                    linie.add(linia.toString());
                    linia.setLength(0);
                }
                linie.add(slowo.substring(0, szerokosc));
                slowo = slowo.substring(szerokosc);
            }
            if (linia.length() > 0 && linia.length() + 1 + slowo.length() > szerokosc) {
                linie.add(linia.toString());
                linia.setLength(0);
            }
            if (linia.length() > 0) {
                linia.append(' ');
            }
            linia.append(slowo);
        }
        if (linia.length() > 0) {
            linie.add(linia.toString());
        }
        return linie;
    }
}
