/*
 * Carries the fields of the benefit form between the JSP, the action beans and
 * `SwiadczenieService`. `NoweSwiadczenieActionBean.nowe` fills it with defaults, while
 * `SwiadczenieService.uzupelnij` builds it from an existing period for editing. Request binding
 * fills it on submit, and the bound form is handed to `SwiadczenieService.zapisz`.
 */
package pl.ixranix.mieszkanie.action.wnioskodawca.swiadczeniaZewnetrzne;

import java.math.BigDecimal;
import java.time.LocalDate;

import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.swiadczeniaZewnetrzne.KodSwiadczenia;

public class SwiadczenieForm {

    private Osoba osoba;

    private LocalDate dataOd;

    private LocalDate dataDo;

    private BigDecimal kwota;

    private KodSwiadczenia kodSwiadczenia;

    /**
     * `nowe` never sets this, so it stays null for a new benefit. A form built by `uzupelnij` may
     * carry the id of the period being edited.
     */
    private Integer idOkresuSwiadczenia;

    public Osoba getOsoba() {
        return osoba;
    }

    public void setOsoba(Osoba osoba) {
        this.osoba = osoba;
    }

    public LocalDate getDataOd() {
        return dataOd;
    }

    public void setDataOd(LocalDate dataOd) {
        this.dataOd = dataOd;
    }

    public LocalDate getDataDo() {
        return dataDo;
    }

    public void setDataDo(LocalDate dataDo) {
        this.dataDo = dataDo;
    }

    public BigDecimal getKwota() {
        return kwota;
    }

    public void setKwota(BigDecimal kwota) {
        this.kwota = kwota;
    }

    public KodSwiadczenia getKodSwiadczenia() {
        return kodSwiadczenia;
    }

    public void setKodSwiadczenia(KodSwiadczenia kodSwiadczenia) {
        this.kodSwiadczenia = kodSwiadczenia;
    }

    public Integer getIdOkresuSwiadczenia() {
        return idOkresuSwiadczenia;
    }

    public void setIdOkresuSwiadczenia(Integer idOkresuSwiadczenia) {
        this.idOkresuSwiadczenia = idOkresuSwiadczenia;
    }
    
}
