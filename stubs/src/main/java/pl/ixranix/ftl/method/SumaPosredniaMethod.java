// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.ftl.method;

import java.math.BigDecimal;
import java.util.List;

import freemarker.template.TemplateMethodModelEx;
import freemarker.template.TemplateModelException;

/**
 * Template method {@code sumaPosrednia(kwota...)}: a running subtotal. Each call adds its amounts
 * (empty ones count as zero) to the total kept by this object and returns the new total; a call
 * without arguments only returns it. One instance serves one processing of a template.
 */
public class SumaPosredniaMethod implements TemplateMethodModelEx {

    private BigDecimal suma = BigDecimal.ZERO;

    @Override
    public Object exec(@SuppressWarnings("rawtypes") List arguments) throws TemplateModelException {
        if (arguments != null) {
            for (Object argument : arguments) {
                BigDecimal kwota = Argumenty.liczba(argument);
                if (kwota != null) {
                    suma = suma.add(kwota);
                }
            }
        }
        return suma;
    }
}
