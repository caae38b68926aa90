// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.jerzyk.model.wyplaty;

import pl.ixranix.common.model.NRB;
import pl.ixranix.common.model.kontakty.Adres;

/**
 * Ordering party of a mass cash payout: the institution and the account the payouts are charged to.
 */
public class Nadawca {

    /** Tax number (NIP) or another identifier of the ordering party. */
    private String identyfikator;
    private String nazwa;
    private Adres adres;
    /** Account charged with the payouts. */
    private NRB konto;

    public String getIdentyfikator() {
        return identyfikator;
    }

    public void setIdentyfikator(String identyfikator) {
        this.identyfikator = identyfikator;
    }

    public String getNazwa() {
        return nazwa;
    }

    public void setNazwa(String nazwa) {
        this.nazwa = nazwa;
    }

    public Adres getAdres() {
        return adres;
    }

    public void setAdres(Adres adres) {
        this.adres = adres;
    }

    public NRB getKonto() {
        return konto;
    }

    public void setKonto(NRB konto) {
        this.konto = konto;
    }
}
