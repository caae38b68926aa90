/*
 * Computes a housing allowance result from an application: wylicz converts the application's
 * income to BigDecimal at the configured scale, divides it by three for a monthly family figure,
 * and stores it in a new Wyliczenie. The scale and wniosek fields must be set before wylicz is
 * called.
 */
package pl.ixranix.mieszkanie.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametry;
import pl.ixranix.mieszkanie.orm.model.valueobjects.Wyliczenie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;

public class KalkulatorDodatku {

    /**
     * Decimal places used both when converting the income and when dividing it.
     */
    private Integer scale;
    private Wyliczenie wyliczenie;
    private Wniosek wniosek;
    private Parametry parametry;

    public Wyliczenie wylicz() {
        // A new result object is built on every call, so repeated calls do not share state.
        Wyliczenie wyliczenie = new Wyliczenie();
        wyliczenie.setSredniDochRodzZaMies(dochodRodzinyNaMiesiąc().doubleValue());

        return wyliczenie;
    }

    private BigDecimal dochodRodzinyNaMiesiąc() {
        BigDecimal dochodZWn = NumberUtils.doubleToBigDecimal(wniosek.getDochod(), scale, RoundingMode.HALF_UP);
        // income in the application covers three months
        BigDecimal liczbaMiesiecy = BigDecimal.valueOf(3L);
        // Rounds half-up to scale places, e.g. income 3000.10 with scale 2 gives 1000.03.
        return dochodZWn.divide(liczbaMiesiecy, scale.intValue(), RoundingMode.HALF_UP);
    }

    private BigDecimal dochodNaOsobeNaMiesiac() {
        NumberUtils.doubleToBigDecimal(wniosek.getIloscOsob().intValue(), scale, RoundingMode.HALF_UP);
        return dochodRodzinyNaMiesiąc();
    }

    private BigDecimal dochodKwalifikujacyDoDodatku() {
        return dochodRodzinyNaMiesiąc();
    }

    private boolean czyPrzekroczenieDochodu() {
        parametry.getPulap1();
        parametry.getPulap3();
        parametry.getNajnizszaEmerytura();
        if (wniosek.getIloscOsob() > 1) {

        }

        return true;
    }
}
