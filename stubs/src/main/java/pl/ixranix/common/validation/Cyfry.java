// Stands in for the maker's library pl.ixranix.common: own code, written from what the callers in this project use.
package pl.ixranix.common.validation;

/** Wspólne drobiazgi walidatorów numerów. */
final class Cyfry {

    private Cyfry() {
    }

    /** Czy tekst ma dokładnie podaną długość i składa się z samych cyfr 0-9. */
    static boolean same(String tekst, int dlugosc) {
        if (tekst.length() != dlugosc) {
            return false;
        }
        for (int i = 0; i < tekst.length(); i++) {
            char znak = tekst.charAt(i);
            if (znak < '0' || znak > '9') {
                return false;
            }
        }
        return true;
    }

    static int cyfra(String tekst, int indeks) {
        return tekst.charAt(indeks) - '0';
    }
}
