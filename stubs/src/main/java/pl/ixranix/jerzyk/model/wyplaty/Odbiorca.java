// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.jerzyk.model.wyplaty;

import pl.ixranix.common.model.PESEL;
import pl.ixranix.common.model.dokumenty.DowodOsobisty;
import pl.ixranix.common.model.kontakty.Adres;

/**
 * Payee of a cash payout, identified at the counter by an identity document.
 */
public class Odbiorca {

    /** Identifier of the payee in the ordering party's records. */
    private String identyfikator;
    private String nazwa;
    private Adres adres;
    private PESEL pesel;
    private DowodOsobisty dowod;
    /** Passport number. */
    private String paszport;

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

    public PESEL getPesel() {
        return pesel;
    }

    public void setPesel(PESEL pesel) {
        this.pesel = pesel;
    }

    public DowodOsobisty getDowod() {
        return dowod;
    }

    public void setDowod(DowodOsobisty dowod) {
        this.dowod = dowod;
    }

    public String getPaszport() {
        return paszport;
    }

    public void setPaszport(String paszport) {
        this.paszport = paszport;
    }
}
