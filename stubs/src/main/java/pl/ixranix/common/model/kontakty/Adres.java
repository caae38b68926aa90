// Stands in for the maker's library pl.ixranix.common: own code, written from what the callers in this project use.
package pl.ixranix.common.model.kontakty;

import java.io.Serializable;

/** Adres pocztowy: województwo, gmina, miejscowość, ulica, numer budynku i lokalu, kod pocztowy. */
public class Adres implements Serializable {

    private static final long serialVersionUID = 1L;

    private String wojewodztwo;
    private String gmina;
    private String miejscowosc;
    private String ulica;
    private String budynek;
    private String lokal;
    private String kod;

    public String getWojewodztwo() {
        return wojewodztwo;
    }

    public void setWojewodztwo(String wojewodztwo) {
        this.wojewodztwo = wojewodztwo;
    }

    public String getGmina() {
        return gmina;
    }

    public void setGmina(String gmina) {
        this.gmina = gmina;
    }

    public String getMiejscowosc() {
        return miejscowosc;
    }

    public void setMiejscowosc(String miejscowosc) {
        this.miejscowosc = miejscowosc;
    }

    public String getUlica() {
        return ulica;
    }

    public void setUlica(String ulica) {
        this.ulica = ulica;
    }

    public String getBudynek() {
        return budynek;
    }

    public void setBudynek(String budynek) {
        this.budynek = budynek;
    }

    public String getLokal() {
        return lokal;
    }

    public void setLokal(String lokal) {
        this.lokal = lokal;
    }

    public String getKod() {
        return kod;
    }

    public void setKod(String kod) {
        this.kod = kod;
    }

    @Override
    public String toString() {
        return "Adres[wojewodztwo=" + wojewodztwo + ", gmina=" + gmina + ", miejscowosc=" + miejscowosc + ", ulica=" + ulica + ", budynek=" + budynek + ", lokal=" + lokal + ", kod=" + kod + "]";
    }
}
