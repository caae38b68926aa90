/*
 * A plain bean of nine independent boolean switches and a sort string. On a new instance every
 * switch is false and sort is null, until setters change them. The getters use the is-prefix for
 * booleans and get for the string, the JavaBean naming that lets tools bind each field by its
 * property name. The fields are package-private, so code in this package can also read and write
 * them without the accessors.
 */
package pl.ixranix.mieszkanie.orm.model.valueobjects;

public class UtworzoneWnioskiForm {
    
    boolean dataWniosku;
    boolean adresWnioskodawcy;
    boolean powierzchniaLokalu;
    boolean powPokoiKuchni;
    boolean numerWniosku;
    boolean iloscOsob;
    boolean iloscNiepeln;
    boolean wydatki;
    boolean dochodRodziny;
    /**
     * Held as free text; nothing here checks it against the flag names or any allowed list.
     */
    String sort;

    public boolean isDataWniosku() {
        return dataWniosku;
    }

    public void setDataWniosku(boolean dataWniosku) {
        this.dataWniosku = dataWniosku;
    }

    public boolean isAdresWnioskodawcy() {
        return adresWnioskodawcy;
    }

    public void setAdresWnioskodawcy(boolean adresWnioskodawcy) {
        this.adresWnioskodawcy = adresWnioskodawcy;
    }

    public boolean isPowierzchniaLokalu() {
        return powierzchniaLokalu;
    }

    public void setPowierzchniaLokalu(boolean powierzchniaLokalu) {
        this.powierzchniaLokalu = powierzchniaLokalu;
    }

    public boolean isPowPokoiKuchni() {
        return powPokoiKuchni;
    }

    public void setPowPokoiKuchni(boolean powPokoiKuchni) {
        this.powPokoiKuchni = powPokoiKuchni;
    }

    public boolean isNumerWniosku() {
        return numerWniosku;
    }

    public void setNumerWniosku(boolean numerWniosku) {
        this.numerWniosku = numerWniosku;
    }

    public boolean isIloscOsob() {
        return iloscOsob;
    }

    public void setIloscOsob(boolean iloscOsob) {
        this.iloscOsob = iloscOsob;
    }

    public boolean isIloscNiepeln() {
        return iloscNiepeln;
    }

    public void setIloscNiepeln(boolean iloscNiepeln) {
        this.iloscNiepeln = iloscNiepeln;
    }

    public boolean isWydatki() {
        return wydatki;
    }

    public void setWydatki(boolean wydatki) {
        this.wydatki = wydatki;
    }

    public boolean isDochodRodziny() {
        return dochodRodziny;
    }

    public void setDochodRodziny(boolean dochodRodziny) {
        this.dochodRodziny = dochodRodziny;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
    
}
