// Stands in for the maker's library pl.ixranix.common: own code, written from what the callers in this project use.
package pl.ixranix.common.model.kontakty;

import java.io.Serializable;

/** Numer telefonu. */
public class Telefon implements Serializable {

    private static final long serialVersionUID = 1L;

    private String numer;

    public String getNumer() {
        return numer;
    }

    public void setNumer(String numer) {
        this.numer = numer;
    }

    @Override
    public String toString() {
        return "Telefon[numer=" + numer + "]";
    }
}
