// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.jerzyk.model.przekazy;

import java.math.BigDecimal;

/**
 * One postal money order: amount and payee.
 */
public class Zlecenie {

    /** Amount in zloty with grosze as decimals. */
    private BigDecimal kwota;
    private Odbiorca odbiorca;

    public BigDecimal getKwota() {
        return kwota;
    }

    public void setKwota(BigDecimal kwota) {
        this.kwota = kwota;
    }

    public Odbiorca getOdbiorca() {
        return odbiorca;
    }

    public void setOdbiorca(Odbiorca odbiorca) {
        this.odbiorca = odbiorca;
    }
}
