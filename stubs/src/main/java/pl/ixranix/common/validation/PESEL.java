// Stands in for the maker's library pl.ixranix.common: own code, written from what the callers in this project use.
package pl.ixranix.common.validation;

/**
 * Sprawdzanie numeru PESEL: dokładnie 11 cyfr i zgodna cyfra kontrolna (wagi 1, 3, 7, 9, 1, 3, 7, 9,
 * 1, 3). Data zakodowana w numerze nie jest sprawdzana.
 */
public final class PESEL {

    private static final int[] WAGI = {1, 3, 7, 9, 1, 3, 7, 9, 1, 3};

    private PESEL() {
    }

    public static boolean isValid(String pesel) {
        if (pesel == null || !Cyfry.same(pesel, 11)) {
            return false;
        }
        int suma = 0;
        for (int i = 0; i < WAGI.length; i++) {
            suma += WAGI[i] * Cyfry.cyfra(pesel, i);
        }
        int kontrolna = (10 - suma % 10) % 10;
        return kontrolna == Cyfry.cyfra(pesel, 10);
    }
}
