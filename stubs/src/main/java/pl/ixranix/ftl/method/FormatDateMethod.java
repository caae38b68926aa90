// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.ftl.method;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;

/**
 * Template method {@code formatDate(data[, wzorzec])}: the date as text in the given
 * java.time pattern (Polish month and day names), "dd-MM-yyyy" by default. An empty date gives "".
 */
public class FormatDateMethod implements TemplateMethodModelEx {

    private static final String DOMYSLNY_WZORZEC = "dd-MM-yyyy";
    private static final Locale POLSKI = new Locale("pl", "PL");

    @Override
    public Object exec(@SuppressWarnings("rawtypes") List arguments) throws TemplateModelException {
        Argumenty.wymagaj(arguments, 1, 2, "formatDate");
        LocalDateTime data = Argumenty.dataICzas(arguments.get(0));
        String wzorzec = arguments.size() > 1 ? Argumenty.tekst(arguments.get(1)) : null;
        if (data == null) {
            return "";
        }
        if (wzorzec == null || wzorzec.trim().isEmpty()) {
            wzorzec = DOMYSLNY_WZORZEC;
        }
        try {
            return data.format(DateTimeFormatter.ofPattern(wzorzec, POLSKI));
        } catch (IllegalArgumentException e) {
            throw new TemplateModelException("formatDate: niepoprawny wzorzec daty: " + wzorzec, e);
        }
    }
}
