package pl.ixranix.mieszkanie.orm.model.wyplaty;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * One described part of an application's income or expenses (Wniosek.podDochody, podWydatki),
 * stored as a row of the element collection table.
 */
@Embeddable
public class PodKwota implements Serializable {

    private static final long serialVersionUID = -5203518829466017310L;

    @Column(name = "OPIS")
    private String opis;

    @Column(name = "WARTOSC")
    private BigDecimal wartosc;

    public PodKwota() {
    }

    // Kopia
    public PodKwota(PodKwota stara) {
        this.opis = stara.opis;
        this.wartosc = stara.wartosc;
    }

    public String getOpis() {
        return opis;
    }

    public void setOpis(String opis) {
        this.opis = opis;
    }

    public BigDecimal getWartosc() {
        return wartosc;
    }

    public void setWartosc(BigDecimal wartosc) {
        this.wartosc = wartosc;
    }
}
