// Stands in for the maker's library pl.ixranix.common: own code, written from what the callers in this project use.
package pl.ixranix.common.validation;

/**
 * Sprawdzanie numeru REGON 9- lub 14-cyfrowego. Cyfra kontrolna to suma ważona modulo 11 (reszta 10
 * daje 0). Numer 14-cyfrowy musi mieć też poprawny 9-cyfrowy początek.
 */
public final class REGON {

    private static final int[] WAGI_9 = {8, 9, 2, 3, 4, 5, 6, 7};
    private static final int[] WAGI_14 = {2, 4, 8, 5, 0, 9, 7, 3, 6, 1, 2, 4, 8};

    private REGON() {
    }

    public static boolean isValid(String regon) {
        if (regon == null) {
            return false;
        }
        if (Cyfry.same(regon, 9)) {
            return zgodny(regon, WAGI_9);
        }
        if (Cyfry.same(regon, 14)) {
            return zgodny(regon.substring(0, 9), WAGI_9) && zgodny(regon, WAGI_14);
        }
        return false;
    }

    private static boolean zgodny(String numer, int[] wagi) {
        int suma = 0;
        for (int i = 0; i < wagi.length; i++) {
            suma += wagi[i] * Cyfry.cyfra(numer, i);
        }
        int kontrolna = suma % 11 % 10;
        return kontrolna == Cyfry.cyfra(numer, wagi.length);
    }
}
