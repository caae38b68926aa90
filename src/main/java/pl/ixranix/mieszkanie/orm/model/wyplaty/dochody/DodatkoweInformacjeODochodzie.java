/*
 * An embeddable group of extra income figures whose four columns are stored in the table of
 * whichever entity embeds it. Three amounts start at BigDecimal.ZERO, so a fresh instance reads
 * zero rather than null for them, while CZY_PODNIESIONE_KRYTERIUM starts null. The copy
 * constructor carries all four values over.
 */
package pl.ixranix.mieszkanie.orm.model.wyplaty.dochody;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DodatkoweInformacjeODochodzie {
        
    /**
     * Zero only in a newly constructed instance. On load the field takes the column value, so a
     * null column gives null, not zero.
     */
    @Column(name = "ALIMENTY_NA_RZECZ_INNYCH")
    private BigDecimal alimentySwiadczoneNaRzeczInnychOsobWPoprzednimRoku = BigDecimal.ZERO;
    
    @Column(name = "OPL_INSTYTUCJA_CALODOBOWA")
    private BigDecimal oplatyPonoszoneZaCzlonkaRodzinyWInstytucjiZapewniajacejCalodoboweUtrzymanieWPoprzednimRoku = BigDecimal.ZERO;
    
    /**
     * Unlike the other three fields, this one has no default and stays null until it is set or
     * loaded.
     */
    @Column(name = "CZY_PODNIESIONE_KRYTERIUM")
    private BigDecimal czyKryteriumPodniesioneOKwoteZasilkuRodzinnego;
    
    @Column(name = "ZWROT_ULGI_NA_DZIECI")
    private BigDecimal zwrotZaNiewykorzystanaUlgeNaDzieci = BigDecimal.ZERO;
    
    public DodatkoweInformacjeODochodzie() {
    }
    
    /**
     * Copies the four references directly. BigDecimal is immutable, so after copying, each object
     * can be changed through its own setters without affecting the other. A null argument throws
     * NullPointerException.
     */
    public DodatkoweInformacjeODochodzie(DodatkoweInformacjeODochodzie stare) {
        this.alimentySwiadczoneNaRzeczInnychOsobWPoprzednimRoku = stare.alimentySwiadczoneNaRzeczInnychOsobWPoprzednimRoku;
        this.oplatyPonoszoneZaCzlonkaRodzinyWInstytucjiZapewniajacejCalodoboweUtrzymanieWPoprzednimRoku = stare.oplatyPonoszoneZaCzlonkaRodzinyWInstytucjiZapewniajacejCalodoboweUtrzymanieWPoprzednimRoku;
        this.czyKryteriumPodniesioneOKwoteZasilkuRodzinnego = stare.czyKryteriumPodniesioneOKwoteZasilkuRodzinnego;
        this.zwrotZaNiewykorzystanaUlgeNaDzieci = stare.zwrotZaNiewykorzystanaUlgeNaDzieci;
    }

    public BigDecimal getAlimentySwiadczoneNaRzeczInnychOsobWPoprzednimRoku() {
        return alimentySwiadczoneNaRzeczInnychOsobWPoprzednimRoku;
    }

    public void setAlimentySwiadczoneNaRzeczInnychOsobWPoprzednimRoku(BigDecimal alimentySwiadczoneNaRzeczInnychOsobWPoprzednimRoku) {
        this.alimentySwiadczoneNaRzeczInnychOsobWPoprzednimRoku = alimentySwiadczoneNaRzeczInnychOsobWPoprzednimRoku;
    }

    public BigDecimal getOplatyPonoszoneZaCzlonkaRodzinyWInstytucjiZapewniajacejCalodoboweUtrzymanieWPoprzednimRoku() {
        return oplatyPonoszoneZaCzlonkaRodzinyWInstytucjiZapewniajacejCalodoboweUtrzymanieWPoprzednimRoku;
    }

    public void setOplatyPonoszoneZaCzlonkaRodzinyWInstytucjiZapewniajacejCalodoboweUtrzymanieWPoprzednimRoku(BigDecimal oplatyPonoszoneZaCzlonkaRodzinyWInstytucjiZapewniajacejCalodoboweUtrzymanieWPoprzednimRoku) {
        this.oplatyPonoszoneZaCzlonkaRodzinyWInstytucjiZapewniajacejCalodoboweUtrzymanieWPoprzednimRoku = oplatyPonoszoneZaCzlonkaRodzinyWInstytucjiZapewniajacejCalodoboweUtrzymanieWPoprzednimRoku;
    }

    public BigDecimal getCzyKryteriumPodniesioneOKwoteZasilkuRodzinnego() {
        return czyKryteriumPodniesioneOKwoteZasilkuRodzinnego;
    }

    public void setCzyKryteriumPodniesioneOKwoteZasilkuRodzinnego(BigDecimal czyKryteriumPodniesioneOKwoteZasilkuRodzinnego) {
        this.czyKryteriumPodniesioneOKwoteZasilkuRodzinnego = czyKryteriumPodniesioneOKwoteZasilkuRodzinnego;
    }

    public BigDecimal getZwrotZaNiewykorzystanaUlgeNaDzieci() {
        return zwrotZaNiewykorzystanaUlgeNaDzieci;
    }

    public void setZwrotZaNiewykorzystanaUlgeNaDzieci(BigDecimal zwrotZaNiewykorzystanaUlgeNaDzieci) {
        this.zwrotZaNiewykorzystanaUlgeNaDzieci = zwrotZaNiewykorzystanaUlgeNaDzieci;
    }
}
