// Stands in for the maker's library pl.ixranix.common: own code, written from what the callers in this project use.
package pl.ixranix.common.validation;

/**
 * Sprawdzanie numeru rachunku bankowego NRB: dokładnie 26 cyfr (bez spacji), dwie pierwsze to
 * cyfry kontrolne liczone jak w polskim IBAN (PL + NRB, modulo 97 równe 1).
 */
public final class NRB {

    private NRB() {
    }

    public static boolean isValid(String nrb) {
        if (nrb == null || !Cyfry.same(nrb, 26)) {
            return false;
        }
        return IBAN.isValid("PL" + nrb);
    }
}
