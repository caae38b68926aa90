// Stands in for the maker's library pl.ixranix.common: own code, written from what the callers in this project use.
package pl.ixranix.common.validation;

/**
 * Sprawdzanie numeru NIP: dokładnie 10 cyfr, suma ważona pierwszych dziewięciu (wagi 6, 5, 7, 2, 3,
 * 4, 5, 6, 7) modulo 11 równa dziesiątej cyfrze (reszta 10 oznacza numer błędny).
 */
public final class NIP {

    private static final int[] WAGI = {6, 5, 7, 2, 3, 4, 5, 6, 7};

    private NIP() {
    }

    public static boolean isValid(String nip) {
        if (nip == null || !Cyfry.same(nip, 10)) {
            return false;
        }
        int suma = 0;
        for (int i = 0; i < WAGI.length; i++) {
            suma += WAGI[i] * Cyfry.cyfra(nip, i);
        }
        int kontrolna = suma % 11;
        return kontrolna != 10 && kontrolna == Cyfry.cyfra(nip, 9);
    }
}
