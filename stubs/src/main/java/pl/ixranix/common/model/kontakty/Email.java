// Stands in for the maker's library pl.ixranix.common: own code, written from what the callers in this project use.
package pl.ixranix.common.model.kontakty;

import java.io.Serializable;

/** Adres poczty elektronicznej. */
public class Email implements Serializable {

    private static final long serialVersionUID = 1L;

    private String adres;

    public String getAdres() {
        return adres;
    }

    public void setAdres(String adres) {
        this.adres = adres;
    }

    @Override
    public String toString() {
        return "Email[adres=" + adres + "]";
    }
}
