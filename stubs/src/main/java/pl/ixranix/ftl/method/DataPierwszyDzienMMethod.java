// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.ftl.method;

import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.List;

import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;

/**
 * Template method {@code pierwszyDzienMies(data)}: the first day of the date's month. An empty date
 * gives null.
 */
public class DataPierwszyDzienMMethod implements TemplateMethodModelEx {

    @Override
    public Object exec(@SuppressWarnings("rawtypes") List arguments) throws TemplateModelException {
        Argumenty.wymagaj(arguments, 1, 1, "pierwszyDzienMies");
        LocalDate data = Argumenty.data(arguments.get(0));
        return data == null ? null : Argumenty.wynik(data.with(TemporalAdjusters.firstDayOfMonth()));
    }
}
