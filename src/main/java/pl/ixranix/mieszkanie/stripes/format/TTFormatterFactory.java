package pl.ixranix.mieszkanie.stripes.format;

import java.util.Date;

import net.sourceforge.stripes.config.Configuration;
import net.sourceforge.stripes.format.DefaultFormatterFactory;

/**
 * Rozszerzenie standardowej fabryki formaterów Stripesa o formatery TT
 * dla dat i liczb.
 */
public class TTFormatterFactory extends DefaultFormatterFactory {

    /**
     * Inicjalizuje fabrykę formaterów.
     * Dodaje formatery TT dla dat i liczb.
     * @param configuration konfiguracja.
     * @throws Exception Standardowy wyjątek.
     */
    @Override
    public void init(Configuration configuration) throws Exception {
        // The defaults are registered first, so the TT formatters added below take over Date and
        // Number.
        super.init(configuration);
        add(Date.class, TTDateFormatter.class);
        add(Number.class, TTNumberFormatter.class);
    }
}
