// Stands in for the maker's library pl.ixranix.common: own code, written from what the callers in this project use.
package pl.ixranix.common.validation;

/**
 * Sprawdzanie numeru IBAN (ISO 13616): kod kraju (dwie litery), dwie cyfry kontrolne i do 30 znaków
 * alfanumerycznych, razem od 15 do 34 znaków. Spacje są pomijane, wielkość liter bez znaczenia.
 * Po przeniesieniu pierwszych czterech znaków na koniec i zamianie liter na liczby (A = 10 ... Z =
 * 35) reszta z dzielenia przez 97 musi wynosić 1. Polski IBAN ma 28 znaków.
 */
public final class IBAN {

    private IBAN() {
    }

    public static boolean isValid(String iban) {
        if (iban == null) {
            return false;
        }
        String numer = iban.replace(" ", "").toUpperCase(java.util.Locale.ROOT);
        if (numer.length() < 15 || numer.length() > 34) {
            return false;
        }
        if (!litera(numer.charAt(0)) || !litera(numer.charAt(1)) || !cyfra(numer.charAt(2)) || !cyfra(numer.charAt(3))) {
            return false;
        }
        if (numer.startsWith("PL") && numer.length() != 28) {
            return false;
        }
        String przestawiony = numer.substring(4) + numer.substring(0, 4);
        int reszta = 0;
        for (int i = 0; i < przestawiony.length(); i++) {
            char znak = przestawiony.charAt(i);
            if (cyfra(znak)) {
                reszta = (reszta * 10 + (znak - '0')) % 97;
            } else if (litera(znak)) {
                reszta = (reszta * 100 + (znak - 'A' + 10)) % 97;
            } else {
                return false;
            }
        }
        return reszta == 1;
    }

    private static boolean litera(char znak) {
        return znak >= 'A' && znak <= 'Z';
    }

    private static boolean cyfra(char znak) {
        return znak >= '0' && znak <= '9';
    }
}
