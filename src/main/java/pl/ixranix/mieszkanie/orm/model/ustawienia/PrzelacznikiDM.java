/*
 * A plain mutable holder of five BigDecimal values with no JPA annotations, so this class by
 * itself is not mapped to any table. Each accessor pair stores and returns its value unchanged,
 * and every value stays null until set. Several names match enum-typed columns in Parametry, but
 * here each is a BigDecimal, so converting between the two forms is left to whichever code fills
 * or reads this holder.
 */
package pl.ixranix.mieszkanie.orm.model.ustawienia;

import java.math.BigDecimal;

/**
 * Not Serializable and without equals or hashCode, so two holders with the same values compare
 * unequal and hash by object identity.
 */
public class PrzelacznikiDM {

    /**
     * BigDecimal equals takes scale into account, so 1 and 1.0 differ under equals; compare these
     * values with compareTo.
     */
    private BigDecimal sposobWyliczaniaWspolczynnikaProcentowego;
    private BigDecimal zasadyObliczenMatematycznych;
    private BigDecimal intepretacjaArt6Ust2;
    private BigDecimal czyUwzgledniacWyrokNsaOSK126210;
    private BigDecimal czyUwzgledniacPrzelacznikDoWyliczaniaProcentowegoUdzialuWydatkowNaOpalDoCalosciWydatkow;

    public BigDecimal getSposobWyliczaniaWspolczynnikaProcentowego() {
        return sposobWyliczaniaWspolczynnikaProcentowego;
    }

    public void setSposobWyliczaniaWspolczynnikaProcentowego(BigDecimal sposobWyliczaniaWspolczynnikaProcentowego) {
        this.sposobWyliczaniaWspolczynnikaProcentowego = sposobWyliczaniaWspolczynnikaProcentowego;
    }

    public BigDecimal getZasadyObliczenMatematycznych() {
        return zasadyObliczenMatematycznych;
    }

    public void setZasadyObliczenMatematycznych(BigDecimal zasadyObliczenMatematycznych) {
        this.zasadyObliczenMatematycznych = zasadyObliczenMatematycznych;
    }

    public BigDecimal getIntepretacjaArt6Ust2() {
        return intepretacjaArt6Ust2;
    }

    public void setIntepretacjaArt6Ust2(BigDecimal intepretacjaArt6Ust2) {
        this.intepretacjaArt6Ust2 = intepretacjaArt6Ust2;
    }

    public BigDecimal getCzyUwzgledniacWyrokNsaOSK126210() {
        return czyUwzgledniacWyrokNsaOSK126210;
    }

    public void setCzyUwzgledniacWyrokNsaOSK126210(BigDecimal czyUwzgledniacWyrokNsaOSK126210) {
        this.czyUwzgledniacWyrokNsaOSK126210 = czyUwzgledniacWyrokNsaOSK126210;
    }

    public BigDecimal getCzyUwzgledniacPrzelacznikDoWyliczaniaProcentowegoUdzialuWydatkowNaOpalDoCalosciWydatkow() {
        return czyUwzgledniacPrzelacznikDoWyliczaniaProcentowegoUdzialuWydatkowNaOpalDoCalosciWydatkow;
    }

    public void setCzyUwzgledniacPrzelacznikDoWyliczaniaProcentowegoUdzialuWydatkowNaOpalDoCalosciWydatkow(BigDecimal czyUwzgledniacPrzelacznikDoWyliczaniaProcentowegoUdzialuWydatkowNaOpalDoCalosciWydatkow) {
        this.czyUwzgledniacPrzelacznikDoWyliczaniaProcentowegoUdzialuWydatkowNaOpalDoCalosciWydatkow = czyUwzgledniacPrzelacznikDoWyliczaniaProcentowegoUdzialuWydatkowNaOpalDoCalosciWydatkow;
    }
}
