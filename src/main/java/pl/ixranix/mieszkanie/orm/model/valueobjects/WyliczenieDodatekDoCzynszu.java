/*
 * Groups BigDecimal amounts, a flag and a list of powodyOdmowy strings as a plain mutable bean
 * whose setters store references unchanged and whose getters return them. No method computes or
 * checks anything, so any relation between the amounts exists only in the caller that fills them.
 * The BigDecimal fields and the list start as null, while the flag starts as false.
 */
package pl.ixranix.mieszkanie.orm.model.valueobjects;

import java.math.BigDecimal;
import java.util.List;

public class WyliczenieDodatekDoCzynszu {

    private BigDecimal maxWsparcie;
    private BigDecimal roznicaDochodu;
    private BigDecimal procentRoznicyDochodu;
    private BigDecimal teoretyczniePrzyznanaKwota;
    private BigDecimal przyznanaKwota;
    private BigDecimal maxWsparciePrzedLimitowaniem;
    /**
     * Primitive with an explicit false default, so an object never filled reads as false rather
     * than null, unlike the BigDecimal fields.
     */
    private boolean czyPrzysluguje = false;
    /**
     * Unlike in Wyliczenie, this list is not created here. It stays null until setPowodyOdmowy is
     * called, so callers must supply one before appending.
     */
    private List<String> powodyOdmowy;

    public BigDecimal getMaxWsparcie() {
        return maxWsparcie;
    }

    public void setMaxWsparcie(BigDecimal maxWsparcie) {
        this.maxWsparcie = maxWsparcie;
    }

    public BigDecimal getRoznicaDochodu() {
        return roznicaDochodu;
    }

    public void setRoznicaDochodu(BigDecimal roznicaDochodu) {
        this.roznicaDochodu = roznicaDochodu;
    }

    public BigDecimal getProcentRoznicyDochodu() {
        return procentRoznicyDochodu;
    }

    public void setProcentRoznicyDochodu(BigDecimal procentRoznicyDochodu) {
        this.procentRoznicyDochodu = procentRoznicyDochodu;
    }

    public BigDecimal getPrzyznanaKwota() {
        return przyznanaKwota;
    }

    /**
     * BigDecimal is immutable, so keeping the passed reference means later arithmetic by the
     * caller cannot change the stored amount.
     */
    public void setPrzyznanaKwota(BigDecimal przyznanaKwota) {
        this.przyznanaKwota = przyznanaKwota;
    }

    public BigDecimal getMaxWsparciePrzedLimitowaniem() {
        return maxWsparciePrzedLimitowaniem;
    }

    public void setMaxWsparciePrzedLimitowaniem(BigDecimal maxWsparciePrzedLimitowaniem) {
        this.maxWsparciePrzedLimitowaniem = maxWsparciePrzedLimitowaniem;
    }

    public boolean isCzyPrzysluguje() {
        return czyPrzysluguje;
    }

    public void setCzyPrzysluguje(boolean czyPrzysluguje) {
        this.czyPrzysluguje = czyPrzysluguje;
    }

    public List<String> getPowodyOdmowy() {
        return powodyOdmowy;
    }

    public void setPowodyOdmowy(List<String> powodyOdmowy) {
        this.powodyOdmowy = powodyOdmowy;
    }

    public BigDecimal getTeoretyczniePrzyznanaKwota() {
        return teoretyczniePrzyznanaKwota;
    }

    public void setTeoretyczniePrzyznanaKwota(BigDecimal teoretyczniePrzyznanaKwota) {
        this.teoretyczniePrzyznanaKwota = teoretyczniePrzyznanaKwota;
    }

}
