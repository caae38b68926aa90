/*
 * Plain mutable bean holding BigDecimal amounts, java.util.Date values, int fields, a flag and a
 * list of powodyOdmowy strings. Each setter stores its argument and each getter returns it, with
 * no validation or derivation. Primitive fields default to 0 or false, while the BigDecimal, Date
 * and list fields default to null.
 */
package pl.ixranix.mieszkanie.orm.model.valueobjects;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class WyliczenieEnergetyczne {

    private List<String> powodyOdmowy;
    private BigDecimal przyznanyDodatek;
    private BigDecimal cenaKwh;
    /**
     * int rather than Integer, so a count never set reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int iloscOsob;
    private BigDecimal limitKwh;
    private BigDecimal uzytyProcent;
    private Date przyznanyOd;
    private Date przyznanyDo;
    private Date dataUtworzenia;
    private int wniosekId;
    private int rodzaj;
    private boolean czyPrzysluguje;
    /**
     * int here, whereas Wyliczenie uses Integer for its field of the same name. An unset value
     * reads as 0 rather than null, so code that moves a value from Wyliczenie into this field must
     * handle null before unboxing.
     */
    private int kategoriaOdmowy;

    public int getIloscOsob() {
        return iloscOsob;
    }

    public void setIloscOsob(int iloscOsob) {
        this.iloscOsob = iloscOsob;
    }

    public List<String> getPowodyOdmowy() {
        // Returns null until setPowodyOdmowy has been called, since the field has no initial list.
        return powodyOdmowy;
    }

    public void setPowodyOdmowy(List<String> powodyOdmowy) {
        this.powodyOdmowy = powodyOdmowy;
    }

    public BigDecimal getPrzyznanyDodatek() {
        return przyznanyDodatek;
    }

    public void setPrzyznanyDodatek(BigDecimal przyznanyDodatek) {
        this.przyznanyDodatek = przyznanyDodatek;
    }

    public BigDecimal getCenaKwh() {
        return cenaKwh;
    }

    public void setCenaKwh(BigDecimal cenaKwh) {
        this.cenaKwh = cenaKwh;
    }

    public BigDecimal getLimitKwh() {
        return limitKwh;
    }

    public void setLimitKwh(BigDecimal limitKwh) {
        this.limitKwh = limitKwh;
    }

    public BigDecimal getUzytyProcent() {
        return uzytyProcent;
    }

    public void setUzytyProcent(BigDecimal uzytyProcent) {
        this.uzytyProcent = uzytyProcent;
    }

    public Date getPrzyznanyOd() {
        return przyznanyOd;
    }

    /**
     * java.util.Date is mutable and the reference is kept, not copied, so later setTime calls on
     * the caller's object also change the date this bean returns. The same holds for the other two
     * Date setters.
     */
    public void setPrzyznanyOd(Date przyznanyOd) {
        this.przyznanyOd = przyznanyOd;
    }

    public Date getPrzyznanyDo() {
        return przyznanyDo;
    }

    public void setPrzyznanyDo(Date przyznanyDo) {
        this.przyznanyDo = przyznanyDo;
    }

    public Date getDataUtworzenia() {
        return dataUtworzenia;
    }

    public void setDataUtworzenia(Date dataUtworzenia) {
        this.dataUtworzenia = dataUtworzenia;
    }

    public int getWniosekId() {
        return wniosekId;
    }

    public void setWniosekId(int wniosekId) {
        this.wniosekId = wniosekId;
    }

    public int getRodzaj() {
        return rodzaj;
    }

    public void setRodzaj(int rodzaj) {
        this.rodzaj = rodzaj;
    }

    public boolean getCzyPrzysluguje() {
        return czyPrzysluguje;
    }

    /**
     * Starts false, so an object never filled reads as false.
     */
    public void setCzyPrzysluguje(boolean czyPrzysluguje) {
        this.czyPrzysluguje = czyPrzysluguje;
    }

    public int getKategoriaOdmowy() {
        return kategoriaOdmowy;
    }

    public void setKategoriaOdmowy(int kategoriaOdmowy) {
        this.kategoriaOdmowy = kategoriaOdmowy;
    }

}
