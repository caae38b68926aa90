/*
 * Mutable bean of payer data for transfer exports. It adds the name, the short name, NIP, REGON,
 * the account number, the bank name and kartaPrzedplacona to the fields inherited from AdresEks.
 * The setters store values as given, without checks or trimming, so every getter may return null
 * or an empty string. Templates reading these fields must handle that case themselves.
 */
package pl.ixranix.mieszkanie.utils.przelewy;

/**
 * Payer (the institution) data for transfer exports and their templates. Any field may be null.
 */
public class DanePlatnikaEks extends AdresEks {

    /**
     * The name and the short name are separate fields, so an export can use either one.
     */
    private String nazwa;
    private String nazwaSkrocona;
    private String nip;
    private String regon;
    private String nrKonta;
    private String nazwaBanku;
    private String kartaPrzedplacona;

    public String getNazwa() {
        return nazwa;
    }

    public void setNazwa(String nazwa) {
        this.nazwa = nazwa;
    }

    public String getNazwaSkrocona() {
        return nazwaSkrocona;
    }

    public void setNazwaSkrocona(String nazwaSkrocona) {
        this.nazwaSkrocona = nazwaSkrocona;
    }

    public String getNip() {
        return nip;
    }

    public void setNip(String nip) {
        this.nip = nip;
    }

    public String getRegon() {
        return regon;
    }

    public void setRegon(String regon) {
        this.regon = regon;
    }

    public String getNrKonta() {
        return nrKonta;
    }

    public void setNrKonta(String nrKonta) {
        this.nrKonta = nrKonta;
    }

    public String getNazwaBanku() {
        return nazwaBanku;
    }

    public void setNazwaBanku(String nazwaBanku) {
        this.nazwaBanku = nazwaBanku;
    }

    public String getKartaPrzedplacona() {
        return kartaPrzedplacona;
    }

    public void setKartaPrzedplacona(String kartaPrzedplacona) {
        this.kartaPrzedplacona = kartaPrzedplacona;
    }
}
