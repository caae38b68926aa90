// Stands in for the maker's library pl.ixranix.common: own code, written from what the callers in this project use.
package pl.ixranix.common.model;

import java.io.Serializable;

/**
 * Numer rachunku bankowego (26 cyfr), zawsze poprawny: valueOf odrzuca numer, który nie przechodzi
 * sprawdzenia sumy kontrolnej.
 */
public final class NRB implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String value;

    private NRB(String value) {
        this.value = value;
    }

    /**
     * @throws IllegalArgumentException gdy numer nie jest poprawnym NRB (26 cyfr bez spacji)
     */
    public static NRB valueOf(String nrb) {
        if (!pl.ixranix.common.validation.NRB.isValid(nrb)) {
            throw new IllegalArgumentException("Niepoprawny numer rachunku: " + nrb);
        }
        return new NRB(nrb);
    }

    /** Same cyfry numeru, bez spacji. */
    public String value() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof NRB && ((NRB) obj).value.equals(value);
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
