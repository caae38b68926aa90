// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.ftl.method;

import java.time.LocalDate;
import java.util.List;

import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;

/**
 * Template method {@code dodajDni(data, dni)}: the date moved by the given number of days (negative
 * goes back). An empty date gives null.
 */
public class DateDodajDniMethod implements TemplateMethodModelEx {

    @Override
    public Object exec(@SuppressWarnings("rawtypes") List arguments) throws TemplateModelException {
        Argumenty.wymagaj(arguments, 2, 2, "dodajDni");
        LocalDate data = Argumenty.data(arguments.get(0));
        Integer dni = Argumenty.calkowita(arguments.get(1));
        if (data == null) {
            return null;
        }
        return Argumenty.wynik(dni == null ? data : data.plusDays(dni));
    }
}
