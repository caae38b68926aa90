/*
 * A mutable bean that carries both the request and the result of the report. The form sets the
 * variant, the period and the area, and the action then stores counts, amounts, averages and
 * grouped maps through the setters. No method computes anything: each getter returns its field as
 * it is, and each setter replaces it without checks, so null, reversed or negative values pass
 * through unchanged. Object fields that the action does not fill stay null, while the primitive
 * long counts and the boolean default to 0 and false.
 */
package pl.ixranix.mieszkanie.orm.model.valueobjects;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;
import java.util.SortedMap;

/**
 * Statistical report on housing allowances for a period, for towns or for rural areas. The form
 * binds the period, the area and the variant; the action fills in the figures.
 */
public class RaportStatystyczny {

    /**
     * true selects the original queries, false (the default) the V2 ones, which also give the
     * amounts per household size.
     */
    private boolean wariantRaportu;
    /**
     * The setter keeps the Date object it is given, not a copy.
     */
    private Date dataOd;
    /**
     * No method here compares dataDo with dataOd. The order of the two dates depends only on what
     * the form binds.
     */
    private Date dataDo;
    /**
     * true for town addresses, false for rural ones; required on the form.
     */
    private Boolean czyDlaMiast;
    /**
     * Numbers of applications submitted, granted and refused in the period.
     */
    private Integer wnioskiZlozone;
    /**
     * No method here relates these counts to wnioskiZlozone. Any agreement among the three numbers
     * comes only from the values the action sets.
     */
    private Integer wnioskiPozytywne;
    private Integer wnioskiNegatywne;
    /**
     * Households granted an allowance, by size; the last one is six or more people.
     */
    private Integer gosp1osobowe;
    /**
     * Each household lands in the field for its size, e.g. a three-person household is counted in
     * gosp3osobowe.
     */
    private Integer gosp2osobowe;
    private Integer gosp3osobowe;
    private Integer gosp4osobowe;
    private Integer gosp5osobowe;
    /**
     * Catch-all bucket: a household of 8 people is counted here together with households of 6 and
     * 7.
     */
    private Integer gosp6iWiecejOsobowe;
    /**
     * Amounts granted per household size; set by the V2 variant only.
     */
    private BigDecimal gosp1osoboweKwota;
    /**
     * These amounts are BigDecimal, while przyznaneDla* and sredniDochod* are Double. Adding them
     * together needs a conversion first.
     */
    private BigDecimal gosp2osoboweKwota;
    private BigDecimal gosp3osoboweKwota;
    private BigDecimal gosp4osoboweKwota;
    private BigDecimal gosp5osoboweKwota;
    private BigDecimal gosp6iWiecejOsoboweKwota;
    /**
     * Numbers of allowances by amount band.
     */
    private Integer przyznaneDo20zl;
    /**
     * Boxed Integer, so a band that has not been set reads null, and a view must handle that apart
     * from a count of 0.
     */
    private Integer przyznaneOd21Do40zl;
    private Integer przyznaneOd41Do60zl;
    private Integer przyznaneOd61Do80zl;
    private Integer przyznanePonad80zl;
    /**
     * Numbers of allowances by the wider amount bands (50, 150, 200, 250 zl and above).
     */
    private long liczbaDMdo50zl;
    /**
     * Primitive long, unlike the Integer bands above, so a band the action never fills reads 0.
     * That cannot be told apart from a band with no allowances.
     */
    private long liczbaDMod50do150zl;
    private long liczbaDMod150do200zl;
    private long liczbaDMod200do250zl;
    private long liczbaDMod250zl;
    /**
     * Allowances by housing stock ("kod - nazwa") and legal title: count and amount.
     */
    private SortedMap<String, SortedMap<String, Map.Entry<Integer, Double>>> zasoby;
    /**
     * Average monthly household income by household size.
     */
    private Double sredniDochod1os;
    /**
     * Null until the action sets it. A size without data can thus be shown differently from an
     * average of 0.
     */
    private Double sredniDochod2os;
    private Double sredniDochod3os;
    private Double sredniDochod4os;
    private Double sredniDochod5os;
    private Double sredniDochod6iWiecejOs;
    /**
     * Amounts granted to managers, to applicants and in total.
     */
    private Double przyznaneDlaZarzadcow;
    /**
     * No method here checks that this amount and przyznaneDlaZarzadcow add up to
     * przyznaneWOkresieLacznie. Each of the three is stored exactly as set.
     */
    private Double przyznaneDlaWnioskodawcow;
    private Double przyznaneWOkresieLacznie;
    /**
     * Refusals by reason.
     */
    private SortedMap<String, Integer> decyzjeOdmowne;

    public boolean getWariantRaportu() {
        return wariantRaportu;
    }

    public void setWariantRaportu(boolean wariantRaportu) {
        this.wariantRaportu = wariantRaportu;
    }

    /**
     * Returns the same Date instance that was set, so changing it through this reference also
     * changes the report's period.
     */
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

    /**
     * Returns the boxed value, which is null when the area was not bound. Unboxing it directly in
     * a condition would then throw NullPointerException.
     */
    public Boolean getCzyDlaMiast() {
        return czyDlaMiast;
    }

    public void setCzyDlaMiast(Boolean czyDlaMiast) {
        this.czyDlaMiast = czyDlaMiast;
    }

    public Integer getWnioskiZlozone() {
        return wnioskiZlozone;
    }

    public void setWnioskiZlozone(Integer wnioskiZlozone) {
        this.wnioskiZlozone = wnioskiZlozone;
    }

    public Integer getWnioskiPozytywne() {
        return wnioskiPozytywne;
    }

    public void setWnioskiPozytywne(Integer wnioskiPozytywne) {
        this.wnioskiPozytywne = wnioskiPozytywne;
    }

    public Integer getWnioskiNegatywne() {
        return wnioskiNegatywne;
    }

    public void setWnioskiNegatywne(Integer wnioskiNegatywne) {
        this.wnioskiNegatywne = wnioskiNegatywne;
    }

    public Integer getGosp1osobowe() {
        return gosp1osobowe;
    }

    public void setGosp1osobowe(Integer gosp1osobowe) {
        this.gosp1osobowe = gosp1osobowe;
    }

    public Integer getGosp2osobowe() {
        return gosp2osobowe;
    }

    public void setGosp2osobowe(Integer gosp2osobowe) {
        this.gosp2osobowe = gosp2osobowe;
    }

    public Integer getGosp3osobowe() {
        return gosp3osobowe;
    }

    public void setGosp3osobowe(Integer gosp3osobowe) {
        this.gosp3osobowe = gosp3osobowe;
    }

    public Integer getGosp4osobowe() {
        return gosp4osobowe;
    }

    public void setGosp4osobowe(Integer gosp4osobowe) {
        this.gosp4osobowe = gosp4osobowe;
    }

    public Integer getGosp5osobowe() {
        return gosp5osobowe;
    }

    public void setGosp5osobowe(Integer gosp5osobowe) {
        this.gosp5osobowe = gosp5osobowe;
    }

    public Integer getGosp6iWiecejOsobowe() {
        return gosp6iWiecejOsobowe;
    }

    public void setGosp6iWiecejOsobowe(Integer gosp6iWiecejOsobowe) {
        this.gosp6iWiecejOsobowe = gosp6iWiecejOsobowe;
    }

    /**
     * Expect null after a run of the original variant. Calling a BigDecimal method on the result
     * then throws NullPointerException.
     */
    public BigDecimal getGosp1osoboweKwota() {
        return gosp1osoboweKwota;
    }

    public void setGosp1osoboweKwota(BigDecimal gosp1osoboweKwota) {
        this.gosp1osoboweKwota = gosp1osoboweKwota;
    }

    public BigDecimal getGosp2osoboweKwota() {
        return gosp2osoboweKwota;
    }

    public void setGosp2osoboweKwota(BigDecimal gosp2osoboweKwota) {
        this.gosp2osoboweKwota = gosp2osoboweKwota;
    }

    public BigDecimal getGosp3osoboweKwota() {
        return gosp3osoboweKwota;
    }

    public void setGosp3osoboweKwota(BigDecimal gosp3osoboweKwota) {
        this.gosp3osoboweKwota = gosp3osoboweKwota;
    }

    public BigDecimal getGosp4osoboweKwota() {
        return gosp4osoboweKwota;
    }

    public void setGosp4osoboweKwota(BigDecimal gosp4osoboweKwota) {
        this.gosp4osoboweKwota = gosp4osoboweKwota;
    }

    public BigDecimal getGosp5osoboweKwota() {
        return gosp5osoboweKwota;
    }

    public void setGosp5osoboweKwota(BigDecimal gosp5osoboweKwota) {
        this.gosp5osoboweKwota = gosp5osoboweKwota;
    }

    public BigDecimal getGosp6iWiecejOsoboweKwota() {
        return gosp6iWiecejOsoboweKwota;
    }

    public void setGosp6iWiecejOsoboweKwota(BigDecimal gosp6iWiecejOsoboweKwota) {
        this.gosp6iWiecejOsoboweKwota = gosp6iWiecejOsoboweKwota;
    }

    public Integer getPrzyznaneDo20zl() {
        return przyznaneDo20zl;
    }

    public void setPrzyznaneDo20zl(Integer przyznaneDo20zl) {
        this.przyznaneDo20zl = przyznaneDo20zl;
    }

    public Integer getPrzyznaneOd21Do40zl() {
        return przyznaneOd21Do40zl;
    }

    public void setPrzyznaneOd21Do40zl(Integer przyznaneOd21Do40zl) {
        this.przyznaneOd21Do40zl = przyznaneOd21Do40zl;
    }

    public Integer getPrzyznaneOd41Do60zl() {
        return przyznaneOd41Do60zl;
    }

    public void setPrzyznaneOd41Do60zl(Integer przyznaneOd41Do60zl) {
        this.przyznaneOd41Do60zl = przyznaneOd41Do60zl;
    }

    public Integer getPrzyznaneOd61Do80zl() {
        return przyznaneOd61Do80zl;
    }

    public void setPrzyznaneOd61Do80zl(Integer przyznaneOd61Do80zl) {
        this.przyznaneOd61Do80zl = przyznaneOd61Do80zl;
    }

    public Integer getPrzyznanePonad80zl() {
        return przyznanePonad80zl;
    }

    public void setPrzyznanePonad80zl(Integer przyznanePonad80zl) {
        this.przyznanePonad80zl = przyznanePonad80zl;
    }

    /**
     * Reads 0 both before the action runs and when no allowance falls into the band.
     */
    public long getLiczbaDMdo50zl() {
        return liczbaDMdo50zl;
    }

    public void setLiczbaDMdo50zl(long liczbaDMdo50zl) {
        this.liczbaDMdo50zl = liczbaDMdo50zl;
    }

    public long getLiczbaDMod50do150zl() {
        return liczbaDMod50do150zl;
    }

    public void setLiczbaDMod50do150zl(long liczbaDMod50do150zl) {
        this.liczbaDMod50do150zl = liczbaDMod50do150zl;
    }

    public long getLiczbaDMod150do200zl() {
        return liczbaDMod150do200zl;
    }

    public void setLiczbaDMod150do200zl(long liczbaDMod150do200zl) {
        this.liczbaDMod150do200zl = liczbaDMod150do200zl;
    }

    public long getLiczbaDMod200do250zl() {
        return liczbaDMod200do250zl;
    }

    public void setLiczbaDMod200do250zl(long liczbaDMod200do250zl) {
        this.liczbaDMod200do250zl = liczbaDMod200do250zl;
    }

    public long getLiczbaDMod250zl() {
        return liczbaDMod250zl;
    }

    public void setLiczbaDMod250zl(long liczbaDMod250zl) {
        this.liczbaDMod250zl = liczbaDMod250zl;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made by a caller alter this report.
     */
    public SortedMap<String, SortedMap<String, Map.Entry<Integer, Double>>> getZasoby() {
        return zasoby;
    }

    /**
     * Each inner value pairs a count with an amount, e.g. the entry (3, 450.0) stands for three
     * allowances totalling 450.0. Keys follow the map's own order. Under natural String order, "10
     * - ..." comes before "2 - ..." because strings are compared character by character.
     */
    public void setZasoby(SortedMap<String, SortedMap<String, Map.Entry<Integer, Double>>> zasoby) {
        this.zasoby = zasoby;
    }

    public Double getSredniDochod1os() {
        return sredniDochod1os;
    }

    public void setSredniDochod1os(Double sredniDochod1os) {
        this.sredniDochod1os = sredniDochod1os;
    }

    public Double getSredniDochod2os() {
        return sredniDochod2os;
    }

    public void setSredniDochod2os(Double sredniDochod2os) {
        this.sredniDochod2os = sredniDochod2os;
    }

    public Double getSredniDochod3os() {
        return sredniDochod3os;
    }

    public void setSredniDochod3os(Double sredniDochod3os) {
        this.sredniDochod3os = sredniDochod3os;
    }

    public Double getSredniDochod4os() {
        return sredniDochod4os;
    }

    public void setSredniDochod4os(Double sredniDochod4os) {
        this.sredniDochod4os = sredniDochod4os;
    }

    public Double getSredniDochod5os() {
        return sredniDochod5os;
    }

    public void setSredniDochod5os(Double sredniDochod5os) {
        this.sredniDochod5os = sredniDochod5os;
    }

    public Double getSredniDochod6iWiecejOs() {
        return sredniDochod6iWiecejOs;
    }

    public void setSredniDochod6iWiecejOs(Double sredniDochod6iWiecejOs) {
        this.sredniDochod6iWiecejOs = sredniDochod6iWiecejOs;
    }

    public Double getPrzyznaneDlaZarzadcow() {
        return przyznaneDlaZarzadcow;
    }

    public void setPrzyznaneDlaZarzadcow(Double przyznaneDlaZarzadcow) {
        this.przyznaneDlaZarzadcow = przyznaneDlaZarzadcow;
    }

    public Double getPrzyznaneDlaWnioskodawcow() {
        return przyznaneDlaWnioskodawcow;
    }

    public void setPrzyznaneDlaWnioskodawcow(Double przyznaneDlaWnioskodawcow) {
        this.przyznaneDlaWnioskodawcow = przyznaneDlaWnioskodawcow;
    }

    public Double getPrzyznaneWOkresieLacznie() {
        return przyznaneWOkresieLacznie;
    }

    public void setPrzyznaneWOkresieLacznie(Double przyznaneWOkresieLacznie) {
        this.przyznaneWOkresieLacznie = przyznaneWOkresieLacznie;
    }

    /**
     * Returns the live map, which maps each refusal reason to its count. Keys follow the order of
     * the map that was passed to the setter.
     */
    public SortedMap<String, Integer> getDecyzjeOdmowne() {
        return decyzjeOdmowne;
    }

    public void setDecyzjeOdmowne(SortedMap<String, Integer> decyzjeOdmowne) {
        this.decyzjeOdmowne = decyzjeOdmowne;
    }
}
