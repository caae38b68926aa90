/*
 * Holds a set of numeric figures, flags, a category, texts and a list of powodyOdmowy strings as a
 * mutable bean. A caller fills the fields through setters and reads them back later, and no method
 * derives one field from another. Fifteen of the Double setters clamp a negative argument to 0.0.
 * The remaining setters (Double, Boolean, Integer, String, enum and list) store what they receive
 * unchanged. Wrapper fields start as null, so a getter returns null for anything not yet set; only
 * the list starts non-null.
 */
package pl.ixranix.mieszkanie.orm.model.valueobjects;

import java.util.ArrayList;
import java.util.List;

import pl.ixranix.mieszkanie.orm.service.ParametrService.SposobWyliczaniaWspolczynnikaProcentowego;
import pl.ixranix.mieszkanie.orm.service.ParametrService.ZasadyObliczenMat;

public class Wyliczenie {

    private Double sredniDochRodzZaMies;
    private Double sredniDochOsobyZaMies;
    private Double dochKwalDoPrzyznDodatku;
    private Double powNorm;
    private Double wydatkiNaLokal;
    private Double wydatkiNaPowNorm;
    private Double wydatkiNaOpal;

    private Double wydBrakCenOgrz;
    private Double wydBrakCiepWody;
    private Double wydBrakGazPrzew;

    private Double caloscWydatkow;
    private Double udzialProcWyd;
    private Double wydPokrPrzezGosp;
    private Double dodatekPrzyznany;
    private Double dodatekPrzyznanyPrzedLimitowaniem;
    private Double ryczaltZaOpal;
    private Double dodatekDlaZarz;
    /**
     * Boolean wrappers start null, not false. Unboxing an unset flag in a condition throws
     * NullPointerException, so read it only after the matching setter has run, or compare it with
     * Boolean.TRUE.
     */
    private Boolean czyPrzysluguje;
    private Double minimalnyDodatekDoWyplaty;
    private Double procentowyMnoznikNajnizszejEmerytury;
    private Boolean czyPrzekroczenieDochodu;
    private Boolean czyPrzekroczonyMetraz;
    private Double przekroczonyMetrazUzytyProcent;
    private Double kwotaLimitu70;
    /**
     * Integer rather than int, so an unset category reads as null and can be told apart from a
     * category of 0.
     */
    private Integer kategoriaOdmowy;
    private String kategoriaOdmowyTresc;

    /**
     * Both enum fields are typed by enums nested in ParametrService; this class only stores the
     * chosen constant and applies no rule based on it.
     */
    private ZasadyObliczenMat zasadyObliczenMat;
    private SposobWyliczaniaWspolczynnikaProcentowego sposobWyliczaniaWspolProc;
    private Double uzytyProcent;

    /**
     * Created eagerly so callers can append through getPowodyOdmowy() without a null check.
     */
    private List<String> powodyOdmowy = new ArrayList<>();

    public Boolean getCzyPrzekroczenieDochodu() {
        return czyPrzekroczenieDochodu;
    }

    public void setCzyPrzekroczenieDochodu(Boolean czyPrzekroczenieDochodu) {
        this.czyPrzekroczenieDochodu = czyPrzekroczenieDochodu;
    }

    public Boolean getCzyPrzekroczonyMetraz() {
        return czyPrzekroczonyMetraz;
    }

    public void setCzyPrzekroczonyMetraz(Boolean czyPrzekroczonyMetraz) {
        this.czyPrzekroczonyMetraz = czyPrzekroczonyMetraz;
    }

    public Double getUzytyProcent() {
        return uzytyProcent;
    }

    /**
     * Stored as given: unlike the clamping setters below, a negative or null value is kept.
     */
    public void setUzytyProcent(Double uzytyProcent) {
        this.uzytyProcent = uzytyProcent;
    }

    public Double getSredniDochRodzZaMies() {
        return sredniDochRodzZaMies;
    }

    /**
     * Clamping rule shared by the fifteen guarded setters: a negative argument becomes 0.0 and
     * anything else is stored, so -12.5 is stored as 0.0 and 340.0 as 340.0. The comparison
     * unboxes the argument, so passing null throws NullPointerException instead of storing null.
     * NaN and -0.0 are not less than 0, so they pass through unchanged.
     */
    public void setSredniDochRodzZaMies(Double sredniDochRodzZaMies) {
        if (sredniDochRodzZaMies < 0) {
            this.sredniDochRodzZaMies = 0d;
        } else {
            this.sredniDochRodzZaMies = sredniDochRodzZaMies;
        }
    }

    public Double getSredniDochOsobyZaMies() {
        return sredniDochOsobyZaMies;
    }

    public void setSredniDochOsobyZaMies(Double sredniDochOsobyZaMies) {
        if (sredniDochOsobyZaMies < 0) {
            this.sredniDochOsobyZaMies = 0d;
        } else {
            this.sredniDochOsobyZaMies = sredniDochOsobyZaMies;
        }
    }

    public Double getDochKwalDoPrzyznDodatku() {
        return dochKwalDoPrzyznDodatku;
    }

    public void setDochKwalDoPrzyznDodatku(Double dochKwalDoPrzyznDodatku) {
        if (dochKwalDoPrzyznDodatku < 0) {
            this.dochKwalDoPrzyznDodatku = 0d;
        } else {
            this.dochKwalDoPrzyznDodatku = dochKwalDoPrzyznDodatku;
        }
    }

    public Double getPowNorm() {
        return powNorm;
    }

    /**
     * No clamp here, so a negative or null powNorm is kept as given, unlike the setters around it.
     */
    public void setPowNorm(Double powNorm) {
        this.powNorm = powNorm;
    }

    public Double getWydatkiNaLokal() {
        return wydatkiNaLokal;
    }

    public void setWydatkiNaLokal(Double wydatkiNaLokal) {
        if (wydatkiNaLokal < 0) {
            this.wydatkiNaLokal = 0d;
        } else {
            this.wydatkiNaLokal = wydatkiNaLokal;
        }
    }

    public Double getWydatkiNaPowNorm() {
        return wydatkiNaPowNorm;
    }

    public void setWydatkiNaPowNorm(Double wydatkiNaPowNorm) {
        if (wydatkiNaPowNorm < 0) {
            this.wydatkiNaPowNorm = 0d;
        } else {
            this.wydatkiNaPowNorm = wydatkiNaPowNorm;
        }
    }

    public Double getWydatkiNaOpal() {
        return wydatkiNaOpal;
    }

    public void setWydatkiNaOpal(Double wydatkiNaOpal) {
        if (wydatkiNaOpal < 0) {
            this.wydatkiNaOpal = 0d;
        } else {
            this.wydatkiNaOpal = wydatkiNaOpal;
        }
    }

    public Double getWydBrakCenOgrz() {
        return wydBrakCenOgrz;
    }

    public void setWydBrakCenOgrz(Double wydBrakCenOgrz) {
        if (wydBrakCenOgrz < 0) {
            this.wydBrakCenOgrz = 0d;
        } else {
            this.wydBrakCenOgrz = wydBrakCenOgrz;
        }
    }

    public Double getWydBrakCiepWody() {
        return wydBrakCiepWody;
    }

    public void setWydBrakCiepWody(Double wydBrakCiepWody) {
        if (wydBrakCiepWody < 0) {
            this.wydBrakCiepWody = 0d;
        } else {
            this.wydBrakCiepWody = wydBrakCiepWody;
        }
    }

    public Double getWydBrakGazPrzew() {
        return wydBrakGazPrzew;
    }

    public void setWydBrakGazPrzew(Double wydBrakGazPrzew) {
        if (wydBrakGazPrzew < 0) {
            this.wydBrakGazPrzew = 0d;
        } else {
            this.wydBrakGazPrzew = wydBrakGazPrzew;
        }
    }

    public Double getCaloscWydatkow() {
        return caloscWydatkow;
    }

    /**
     * Same floor as the other guarded setters: a negative total is stored as 0.0 whatever values
     * the caller summed to get it.
     */
    public void setCaloscWydatkow(Double caloscWydatkow) {
        if (caloscWydatkow < 0) {
            this.caloscWydatkow = 0d;
        } else {
            this.caloscWydatkow = caloscWydatkow;
        }
    }

    public Double getUdzialProcWyd() {
        return udzialProcWyd;
    }

    public void setUdzialProcWyd(Double udzialProcWyd) {
        if (udzialProcWyd < 0) {
            this.udzialProcWyd = 0d;
        } else {
            this.udzialProcWyd = udzialProcWyd;
        }
    }

    public Double getWydPokrPrzezGosp() {
        return wydPokrPrzezGosp;
    }

    public void setWydPokrPrzezGosp(Double wydPokrPrzezGosp) {
        if (wydPokrPrzezGosp < 0) {
            this.wydPokrPrzezGosp = 0d;
        } else {
            this.wydPokrPrzezGosp = wydPokrPrzezGosp;
        }
    }

    public Double getDodatekPrzyznany() {
        return dodatekPrzyznany;
    }

    /**
     * Clamped, whereas setDodatekPrzyznanyPrzedLimitowaniem stores its value raw. A negative
     * amount therefore reads back as 0.0 here but as the negative number in that other field.
     */
    public void setDodatekPrzyznany(Double dodatekPrzyznany) {
        if (dodatekPrzyznany < 0) {
            this.dodatekPrzyznany = 0d;
        } else {
            this.dodatekPrzyznany = dodatekPrzyznany;
        }
    }

    public Double getRyczaltZaOpal() {
        return ryczaltZaOpal;
    }

    public void setRyczaltZaOpal(Double ryczaltZaOpal) {
        if (ryczaltZaOpal < 0) {
            this.ryczaltZaOpal = 0d;
        } else {
            this.ryczaltZaOpal = ryczaltZaOpal;
        }
    }

    public Double getDodatekDlaZarz() {
        return dodatekDlaZarz;
    }

    public void setDodatekDlaZarz(Double dodatekDlaZarz) {
        if (dodatekDlaZarz < 0) {
            this.dodatekDlaZarz = 0d;
        } else {
            this.dodatekDlaZarz = dodatekDlaZarz;
        }

    }

    public Boolean getCzyPrzysluguje() {
        return czyPrzysluguje;
    }

    /**
     * Stores the wrapper as is, so null is accepted and later reads of the flag return null.
     */
    public void setCzyPrzysluguje(Boolean czyPrzysluguje) {
        this.czyPrzysluguje = czyPrzysluguje;
    }

    /**
     * Returns the live list, not a copy, so additions made by the caller change this object's
     * contents.
     */
    public List<String> getPowodyOdmowy() {
        return powodyOdmowy;
    }

    /**
     * Replaces the list reference without copying. Passing null makes getPowodyOdmowy() return
     * null, and callers that append to it then fail.
     */
    public void setPowodyOdmowy(List<String> powodyOdmowy) {
        this.powodyOdmowy = powodyOdmowy;
    }

    public Double getMinimalnyDodatekDoWyplaty() {
        return minimalnyDodatekDoWyplaty;
    }

    /**
     * From here on the numeric setters store values raw, with no zero floor and no null check.
     */
    public void setMinimalnyDodatekDoWyplaty(Double minimalnyDodatekDoWyplaty) {
        this.minimalnyDodatekDoWyplaty = minimalnyDodatekDoWyplaty;
    }

    public Double getProcentowyMnoznikNajnizszejEmerytury() {
        return procentowyMnoznikNajnizszejEmerytury;
    }

    public void setProcentowyMnoznikNajnizszejEmerytury(Double procentowyMnoznikNajnizszejEmerytury) {
        this.procentowyMnoznikNajnizszejEmerytury = procentowyMnoznikNajnizszejEmerytury;
    }

    public Double getDodatekPrzyznanyPrzedLimitowaniem() {
        return dodatekPrzyznanyPrzedLimitowaniem;
    }

    public void setDodatekPrzyznanyPrzedLimitowaniem(Double dodatekPrzyznanyPrzedLimitowaniem) {
        this.dodatekPrzyznanyPrzedLimitowaniem = dodatekPrzyznanyPrzedLimitowaniem;
    }

    public Double getKwotaLimitu70() {
        return kwotaLimitu70;
    }

    public void setKwotaLimitu70(Double kwotaLimitu70) {
        this.kwotaLimitu70 = kwotaLimitu70;
    }

    public Double getPrzekroczonyMetrazUzytyProcent() {
        return przekroczonyMetrazUzytyProcent;
    }

    public void setPrzekroczonyMetrazUzytyProcent(Double przekroczonyMetrazUzytyProcent) {
        this.przekroczonyMetrazUzytyProcent = przekroczonyMetrazUzytyProcent;
    }

    public Integer getKategoriaOdmowy() {
        return kategoriaOdmowy;
    }

    public void setKategoriaOdmowy(Integer kategoriaOdmowy) {
        this.kategoriaOdmowy = kategoriaOdmowy;
    }

    public String getKategoriaOdmowyTresc() {
        return kategoriaOdmowyTresc;
    }

    public void setKategoriaOdmowyTresc(String kategoriaOdmowyTresc) {
        this.kategoriaOdmowyTresc = kategoriaOdmowyTresc;
    }

    public ZasadyObliczenMat getZasadyObliczenMat() {
        return zasadyObliczenMat;
    }

    /**
     * Stores the constant without any check; null is accepted.
     */
    public void setZasadyObliczenMat(ZasadyObliczenMat zasadyObliczenMat) {
        this.zasadyObliczenMat = zasadyObliczenMat;
    }

    public SposobWyliczaniaWspolczynnikaProcentowego getSposobWyliczaniaWspolProc() {
        return sposobWyliczaniaWspolProc;
    }

    public void setSposobWyliczaniaWspolProc(SposobWyliczaniaWspolczynnikaProcentowego sposobWyliczaniaWspolProc) {
        this.sposobWyliczaniaWspolProc = sposobWyliczaniaWspolProc;
    }
}
