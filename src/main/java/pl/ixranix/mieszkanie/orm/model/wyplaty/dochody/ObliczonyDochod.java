/*
 * An embeddable holder for three computed income figures (a household total and two per-person
 * values), stored as columns in the embedding entity's table. The copy constructor takes over all
 * three values.
 */
package pl.ixranix.mieszkanie.orm.model.wyplaty.dochody;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class ObliczonyDochod {
    @Column(name = "DOCHOD_GOSPODARSTWA")
    private BigDecimal dochodGospodarstwa;
    /**
     * Kept in its own column beside DOCHOD_NA_OSOBE, so the two per-person figures can differ for
     * the same record. All three fields start null.
     */
    @Column(name = "DOCHOD_NA_OSOBE_BEZ_UZYSKU_UTRATY")
    private BigDecimal dochodNaOsobeBezUzyskuUtraty;
    @Column(name = "DOCHOD_NA_OSOBE")
    private BigDecimal dochodNaOsobe;
    
    public ObliczonyDochod() {        
    }
    
    //Kopia
    public ObliczonyDochod(ObliczonyDochod stary) {
        this.dochodGospodarstwa = stary.dochodGospodarstwa;
        this.dochodNaOsobeBezUzyskuUtraty = stary.dochodNaOsobeBezUzyskuUtraty;
        this.dochodNaOsobe = stary.dochodNaOsobe;
    }

    public BigDecimal getDochodGospodarstwa() {
        return dochodGospodarstwa;
    }

    public void setDochodGospodarstwa(BigDecimal dochodGospodarstwa) {
        this.dochodGospodarstwa = dochodGospodarstwa;
    }
    
    public BigDecimal getDochodNaOsobeBezUzyskuUtraty() {
        return dochodNaOsobeBezUzyskuUtraty;
    }

    public void setDochodNaOsobeBezUzyskuUtraty(BigDecimal dochodNaOsobeBezUzyskuUtraty) {
        this.dochodNaOsobeBezUzyskuUtraty = dochodNaOsobeBezUzyskuUtraty;
    }

    public BigDecimal getDochodNaOsobe() {
        return dochodNaOsobe;
    }

    public void setDochodNaOsobe(BigDecimal dochodNaOsobe) {
        this.dochodNaOsobe = dochodNaOsobe;
    }   
}
