/*
 * Carries the figures of a commitment report as a mutable bean: period bounds, boxed Double
 * amounts, boxed Integer counts and a list of reports of the same type for the months. Nothing is
 * computed or checked here. Each setter stores its argument as given, and each getter returns the
 * stored reference. Whatever code fills the report decides every value and how the values relate.
 */
package pl.ixranix.mieszkanie.orm.model.valueobjects;

import java.util.Date;
import java.util.List;

/**
 * Report on funds committed to housing allowances in a period. Amounts with suffix W are paid to
 * applicants and with suffix Z to managers, split by payment channel and by kind (allowance or
 * lump sum); miesiace holds the same figures for each calendar month of the period.
 */
public class RaportZaangazowania {

    /**
     * Bounds of the period; both are required on the report form.
     */
    private Date dataOd;
    /**
     * Neither setter checks that dataDo is not before dataOd. Both Date objects are kept by
     * reference, so changing one after setting it also changes the report.
     */
    private Date dataDo;
    /**
     * Amounts stay null until set; a null sum means nothing was planned.
     */
    private Double kwotaCalkowita;
    /**
     * kwotaWnioskodawcow and kwotaZarzadcow are not derived from kwotaCalkowita or from the
     * channel amounts. Each total holds only what its setter was given.
     */
    private Double kwotaWnioskodawcow;
    private Double kwotaZarzadcow;
    /**
     * An amount that was never set stays null rather than 0. Code that adds these amounts must
     * handle null separately, because unboxing a null Double throws NullPointerException.
     */
    private Double kwotaNaGotowkeW;
    private Double kwotaNaOdbiorWKasieW;
    private Double kwotaNaPrzekazPocztowyW;
    private Double kwotaNaPrzelewyW;
    /**
     * The Z channel amounts are separate fields from their W counterparts. No sum across the two
     * sides is kept here.
     */
    private Double kwotaNaGotowkeZ;
    private Double kwotaNaOdbiorWKasieZ;
    private Double kwotaNaPrzekazPocztowyZ;
    private Double kwotaNaPrzelewyZ;
    /**
     * kwotaNaDodatki and kwotaNaRyczalt are likewise independent of their W and Z parts. Setting a
     * part does not change the matching total.
     */
    private Double kwotaNaDodatki;
    private Double kwotaNaDodatkiW;
    private Double kwotaNaDodatkiZ;
    private Double kwotaNaRyczalt;
    private Double kwotaNaRyczaltW;
    private Double kwotaNaRyczaltZ;
    /**
     * Counts are boxed, so each one stays null until it is set.
     */
    private Integer liczbaWnioskodawcow;
    /**
     * No relation among the three counts is checked. Each count is stored independently of the
     * other two.
     */
    private Integer liczbaWnioskodawcowUZarzadcow;
    private Integer liczbaZarzadcow;
    /**
     * Per-month breakdown, null until set.
     */
    private List<RaportZaangazowania> miesiace;

    public Date getDataOd() {
        return dataOd;
    }

    public void setDataOd(Date dataOd) {
        this.dataOd = dataOd;
    }

    public Date getDataDo() {
        return dataDo;
    }

    public void setDataDo(Date dataDo) {
        this.dataDo = dataDo;
    }

    public Double getKwotaCalkowita() {
        return kwotaCalkowita;
    }

    public void setKwotaCalkowita(Double kwotaCalkowita) {
        this.kwotaCalkowita = kwotaCalkowita;
    }

    public Double getKwotaWnioskodawcow() {
        return kwotaWnioskodawcow;
    }

    public void setKwotaWnioskodawcow(Double kwotaWnioskodawcow) {
        this.kwotaWnioskodawcow = kwotaWnioskodawcow;
    }

    public Double getKwotaZarzadcow() {
        return kwotaZarzadcow;
    }

    public void setKwotaZarzadcow(Double kwotaZarzadcow) {
        this.kwotaZarzadcow = kwotaZarzadcow;
    }

    public Double getKwotaNaGotowkeW() {
        return kwotaNaGotowkeW;
    }

    public void setKwotaNaGotowkeW(Double kwotaNaGotowkeW) {
        this.kwotaNaGotowkeW = kwotaNaGotowkeW;
    }

    public Double getKwotaNaOdbiorWKasieW() {
        return kwotaNaOdbiorWKasieW;
    }

    public void setKwotaNaOdbiorWKasieW(Double kwotaNaOdbiorWKasieW) {
        this.kwotaNaOdbiorWKasieW = kwotaNaOdbiorWKasieW;
    }

    public Double getKwotaNaPrzekazPocztowyW() {
        return kwotaNaPrzekazPocztowyW;
    }

    public void setKwotaNaPrzekazPocztowyW(Double kwotaNaPrzekazPocztowyW) {
        this.kwotaNaPrzekazPocztowyW = kwotaNaPrzekazPocztowyW;
    }

    public Double getKwotaNaPrzelewyW() {
        return kwotaNaPrzelewyW;
    }

    public void setKwotaNaPrzelewyW(Double kwotaNaPrzelewyW) {
        this.kwotaNaPrzelewyW = kwotaNaPrzelewyW;
    }

    public Double getKwotaNaGotowkeZ() {
        return kwotaNaGotowkeZ;
    }

    public void setKwotaNaGotowkeZ(Double kwotaNaGotowkeZ) {
        this.kwotaNaGotowkeZ = kwotaNaGotowkeZ;
    }

    public Double getKwotaNaOdbiorWKasieZ() {
        return kwotaNaOdbiorWKasieZ;
    }

    public void setKwotaNaOdbiorWKasieZ(Double kwotaNaOdbiorWKasieZ) {
        this.kwotaNaOdbiorWKasieZ = kwotaNaOdbiorWKasieZ;
    }

    public Double getKwotaNaPrzekazPocztowyZ() {
        return kwotaNaPrzekazPocztowyZ;
    }

    public void setKwotaNaPrzekazPocztowyZ(Double kwotaNaPrzekazPocztowyZ) {
        this.kwotaNaPrzekazPocztowyZ = kwotaNaPrzekazPocztowyZ;
    }

    public Double getKwotaNaPrzelewyZ() {
        return kwotaNaPrzelewyZ;
    }

    public void setKwotaNaPrzelewyZ(Double kwotaNaPrzelewyZ) {
        this.kwotaNaPrzelewyZ = kwotaNaPrzelewyZ;
    }

    public Double getKwotaNaDodatki() {
        return kwotaNaDodatki;
    }

    public void setKwotaNaDodatki(Double kwotaNaDodatki) {
        this.kwotaNaDodatki = kwotaNaDodatki;
    }

    public Double getKwotaNaDodatkiW() {
        return kwotaNaDodatkiW;
    }

    public void setKwotaNaDodatkiW(Double kwotaNaDodatkiW) {
        this.kwotaNaDodatkiW = kwotaNaDodatkiW;
    }

    public Double getKwotaNaDodatkiZ() {
        return kwotaNaDodatkiZ;
    }

    public void setKwotaNaDodatkiZ(Double kwotaNaDodatkiZ) {
        this.kwotaNaDodatkiZ = kwotaNaDodatkiZ;
    }

    public Double getKwotaNaRyczalt() {
        return kwotaNaRyczalt;
    }

    public void setKwotaNaRyczalt(Double kwotaNaRyczalt) {
        this.kwotaNaRyczalt = kwotaNaRyczalt;
    }

    public Double getKwotaNaRyczaltW() {
        return kwotaNaRyczaltW;
    }

    public void setKwotaNaRyczaltW(Double kwotaNaRyczaltW) {
        this.kwotaNaRyczaltW = kwotaNaRyczaltW;
    }

    public Double getKwotaNaRyczaltZ() {
        return kwotaNaRyczaltZ;
    }

    public void setKwotaNaRyczaltZ(Double kwotaNaRyczaltZ) {
        this.kwotaNaRyczaltZ = kwotaNaRyczaltZ;
    }

    /**
     * Returns null, not 0, when the count was never set. Assigning the result to an int then
     * throws NullPointerException.
     */
    public Integer getLiczbaWnioskodawcow() {
        return liczbaWnioskodawcow;
    }

    public void setLiczbaWnioskodawcow(Integer liczbaWnioskodawcow) {
        this.liczbaWnioskodawcow = liczbaWnioskodawcow;
    }

    public Integer getLiczbaWnioskodawcowUZarzadcow() {
        return liczbaWnioskodawcowUZarzadcow;
    }

    public void setLiczbaWnioskodawcowUZarzadcow(Integer liczbaWnioskodawcowUZarzadcow) {
        this.liczbaWnioskodawcowUZarzadcow = liczbaWnioskodawcowUZarzadcow;
    }

    public Integer getLiczbaZarzadcow() {
        return liczbaZarzadcow;
    }

    public void setLiczbaZarzadcow(Integer liczbaZarzadcow) {
        this.liczbaZarzadcow = liczbaZarzadcow;
    }

    /**
     * Returns the stored list itself, so adding to it changes this report's breakdown. Returns
     * null when the list was never set.
     */
    public List<RaportZaangazowania> getMiesiace() {
        return miesiace;
    }

    /**
     * Keeps the given list rather than a copy. Each element is a full report with its own period,
     * amounts and possibly its own miesiace.
     */
    public void setMiesiace(List<RaportZaangazowania> miesiace) {
        this.miesiace = miesiace;
    }
}
