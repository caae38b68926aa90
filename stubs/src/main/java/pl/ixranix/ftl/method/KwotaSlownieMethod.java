// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.ftl.method;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;
import pl.ixranix.common.i18n.Kwota;

/**
 * Template method {@code kwotaSlownie(kwota)}: the amount in Polish words, rounded half up to
 * grosze. An empty amount gives "".
 */
public class KwotaSlownieMethod implements TemplateMethodModelEx {

    @Override
    public Object exec(@SuppressWarnings("rawtypes") List arguments) throws TemplateModelException {
        Argumenty.wymagaj(arguments, 1, 1, "kwotaSlownie");
        BigDecimal kwota = Argumenty.liczba(arguments.get(0));
        if (kwota == null) {
            return "";
        }
        return Kwota.slownie(kwota.setScale(2, RoundingMode.HALF_UP));
    }
}
