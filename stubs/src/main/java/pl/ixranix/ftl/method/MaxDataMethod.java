// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.ftl.method;

import java.time.LocalDate;
import java.util.List;

import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;

/**
 * Template method {@code maxDate(data1, data2, ...)}: the latest of the given dates. Empty arguments are
 * skipped and a sequence argument counts as its elements; with no date at all the result is null.
 */
public class MaxDataMethod implements TemplateMethodModelEx {

    @Override
    public Object exec(@SuppressWarnings("rawtypes") List arguments) throws TemplateModelException {
        Argumenty.wymagaj(arguments, 1, Integer.MAX_VALUE, "maxDate");
        LocalDate wynik = null;
        for (Object argument : arguments) {
            Object wartosc = Argumenty.wartosc(argument);
            Iterable<?> daty = wartosc instanceof Iterable ? (Iterable<?>) wartosc : java.util.Collections.singletonList(wartosc);
            for (Object d : daty) {
                LocalDate data = Argumenty.data(d);
                if (data != null && (wynik == null || data.compareTo(wynik) > 0)) {
                    wynik = data;
                }
            }
        }
        return Argumenty.wynik(wynik);
    }
}
