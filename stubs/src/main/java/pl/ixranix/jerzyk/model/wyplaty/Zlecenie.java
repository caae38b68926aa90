// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.jerzyk.model.wyplaty;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * One cash payout order: amount, title, payee and the period in which it can be collected.
 */
public class Zlecenie {

    /** Identifier of the order in the ordering party's records. */
    private String identyfikator;
    /** Amount in zloty with grosze as decimals. */
    private BigDecimal kwota;
    private String tytul;
    /** First day the payout can be collected. */
    private LocalDate dataOd;
    /** Last day the payout can be collected. */
    private LocalDate dataDo;
    private Odbiorca odbiorca;

    public String getIdentyfikator() {
        return identyfikator;
    }

    public void setIdentyfikator(String identyfikator) {
        this.identyfikator = identyfikator;
    }

    public BigDecimal getKwota() {
        return kwota;
    }

    public void setKwota(BigDecimal kwota) {
        this.kwota = kwota;
    }

    public String getTytul() {
        return tytul;
    }

    public void setTytul(String tytul) {
        this.tytul = tytul;
    }

    public LocalDate getDataOd() {
        return dataOd;
    }

    public void setDataOd(LocalDate dataOd) {
        this.dataOd = dataOd;
    }

    public LocalDate getDataDo() {
        return dataDo;
    }

    public void setDataDo(LocalDate dataDo) {
        this.dataDo = dataDo;
    }

    public Odbiorca getOdbiorca() {
        return odbiorca;
    }

    public void setOdbiorca(Odbiorca odbiorca) {
        this.odbiorca = odbiorca;
    }
}
