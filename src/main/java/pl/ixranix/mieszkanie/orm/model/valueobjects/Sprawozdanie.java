package pl.ixranix.mieszkanie.orm.model.valueobjects;

import pl.ixranix.mieszkanie.orm.model.Osoba;

/**
 * One row of the periodic report and of the balance: a manager (by name) or an applicant (osoba)
 * with the amount paid, the amount planned, the number of list positions and families, and the
 * average payment.
 *
 * Applicant rows of the balance come from a native query through aliasToBean, which calls the
 * setters named after the column aliases osobaId, kwota, kwotaZaplanowana, iloscPozycji and
 * srednia; osoba is filled in afterwards from osobaId.
 */
public class Sprawozdanie {

    private String nazwa;
    private Osoba osoba;
    private Integer osobaId;
    private Double kwota;
    private Double kwotaZaplanowana;
    private int iloscPozycji;
    private int iloscRodzin;
    private Double srednia;

    public Sprawozdanie() {
    }

    /**
     * Row of a manager.
     */
    public Sprawozdanie(String nazwa, Double kwota, int iloscPozycji, int iloscRodzin, Double srednia, Double kwotaZaplanowana) {
        this.nazwa = nazwa;
        this.kwota = kwota;
        this.iloscPozycji = iloscPozycji;
        this.iloscRodzin = iloscRodzin;
        this.srednia = srednia;
        this.kwotaZaplanowana = kwotaZaplanowana;
    }

    /**
     * Row of an applicant paid directly.
     */
    public Sprawozdanie(Osoba osoba, Double kwota, Double kwotaZaplanowana) {
        this.osoba = osoba;
        this.kwota = kwota;
        this.kwotaZaplanowana = kwotaZaplanowana;
    }

    public String getNazwa() {
        return nazwa;
    }

    public Osoba getOsoba() {
        return osoba;
    }

    public void setOsoba(Osoba osoba) {
        this.osoba = osoba;
    }

    public Integer getOsobaId() {
        return osobaId;
    }

    public void setOsobaId(Integer osobaId) {
        this.osobaId = osobaId;
    }

    public Double getKwota() {
        return kwota;
    }

    public void setKwota(Double kwota) {
        this.kwota = kwota;
    }

    public Double getKwotaZaplanowana() {
        return kwotaZaplanowana;
    }

    public void setKwotaZaplanowana(Double kwotaZaplanowana) {
        this.kwotaZaplanowana = kwotaZaplanowana;
    }

    public int getIloscPozycji() {
        return iloscPozycji;
    }

    /**
     * Takes any number because a SQL count comes back as a wide integer type; a missing count
     * (nothing paid) leaves 0.
     */
    public void setIloscPozycji(Number iloscPozycji) {
        this.iloscPozycji = iloscPozycji != null ? iloscPozycji.intValue() : 0;
    }

    public int getIloscRodzin() {
        return iloscRodzin;
    }

    public Double getSrednia() {
        return srednia;
    }

    public void setSrednia(Double srednia) {
        this.srednia = srednia;
    }
}
