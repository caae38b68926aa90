/*
 * Mutable report row keyed by a long category value that holds a long count and a BigDecimal
 * amount. The constructor fills only the key and the count, so the amount has to be supplied
 * afterwards through setKwotaSwiadczen.
 */
package pl.ixranix.mieszkanie.orm.model.raporty.rwstat;

import java.math.BigDecimal;

/**
 * Pomocnicza klasa raportowa, która grupuje sobie na kategoriach powodów odmowy
 * zliczając sobie świadczenia.
 */
public class PowodOdmowyLiczbaSwiadczen {

    private long kategoriaPowoduOdmowy;
    private long liczbaSwiadczen;
    /**
     * Left null by the only constructor, so getKwotaSwiadczen returns null until setKwotaSwiadczen
     * is called.
     */
    private BigDecimal kwotaSwiadczen;

    public PowodOdmowyLiczbaSwiadczen(long kategoriaPowoduOdmowy, long liczbaSwiadczen) {
        this.kategoriaPowoduOdmowy = kategoriaPowoduOdmowy;
        this.liczbaSwiadczen = liczbaSwiadczen;
    }

    public long getKategoriaPowoduOdmowy() {
        return kategoriaPowoduOdmowy;
    }

    public void setKategoriaPowoduOdmowy(long kategoriaPowoduOdmowy) {
        this.kategoriaPowoduOdmowy = kategoriaPowoduOdmowy;
    }

    public long getLiczbaSwiadczen() {
        return liczbaSwiadczen;
    }

    public void setLiczbaSwiadczen(long liczbaSwiadczen) {
        this.liczbaSwiadczen = liczbaSwiadczen;
    }

    public BigDecimal getKwotaSwiadczen() {
        return kwotaSwiadczen;
    }

    public void setKwotaSwiadczen(BigDecimal kwotaSwiadczen) {
        this.kwotaSwiadczen = kwotaSwiadczen;
    }

}
