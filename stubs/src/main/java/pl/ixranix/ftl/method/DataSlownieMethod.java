// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.ftl.method;

import java.time.LocalDate;
import java.util.List;

import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;
import pl.ixranix.common.i18n.Data;

/**
 * Template method {@code dataSlownie(data)}: the date in Polish words. An empty date gives "".
 */
public class DataSlownieMethod implements TemplateMethodModelEx {

    @Override
    public Object exec(@SuppressWarnings("rawtypes") List arguments) throws TemplateModelException {
        Argumenty.wymagaj(arguments, 1, 1, "dataSlownie");
        LocalDate data = Argumenty.data(arguments.get(0));
        return data == null ? "" : Data.slownie(data);
    }
}
