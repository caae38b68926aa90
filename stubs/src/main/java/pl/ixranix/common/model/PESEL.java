// Stands in for the maker's library pl.ixranix.common: own code, written from what the callers in this project use.
package pl.ixranix.common.model;

import java.io.Serializable;

/**
 * Numer PESEL, zawsze poprawny: valueOf odrzuca numer, który nie przechodzi sprawdzenia.
 */
public final class PESEL implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String value;

    private PESEL(String value) {
        this.value = value;
    }

    /**
     * @throws IllegalArgumentException gdy numer nie jest poprawnym numerem PESEL
     */
    public static PESEL valueOf(String pesel) {
        if (!pl.ixranix.common.validation.PESEL.isValid(pesel)) {
            throw new IllegalArgumentException("Niepoprawny numer PESEL: " + pesel);
        }
        return new PESEL(pesel);
    }

    public String value() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PESEL && ((PESEL) obj).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
