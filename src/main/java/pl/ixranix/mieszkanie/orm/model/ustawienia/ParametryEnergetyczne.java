/*
 * Maps one row of PARAMETRY_ENERGETYCZNE to a JPA entity of five BigDecimal columns and a
 * sequence-generated id. The accessor names differ from the field names: the three pairs ending in
 * 1Os, 24Os and 5Os read and write limitKwhPulap1, 2 and 3 in that order. The id has no accessor,
 * so other code cannot read or set it through this class.
 */
package pl.ixranix.mieszkanie.orm.model.ustawienia;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "PARAMETRY_ENERGETYCZNE")
public class ParametryEnergetyczne implements Serializable {
	private static final long serialVersionUID = -6951778505425450286L;

	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator="parametryenergetyczneidgen")
	@SequenceGenerator(name="parametryenergetyczneidgen", sequenceName="parametryenergetyczneidgen", allocationSize=1)
	private Integer id;
	@Column(name = "LIMIT_KWH_PULAP_1")
	private BigDecimal limitKwhPulap1;
	@Column(name = "LIMIT_KWH_PULAP_2")
	private BigDecimal limitKwhPulap2;
	@Column(name = "LIMIT_KWH_PULAP_3")
	private BigDecimal limitKwhPulap3;
    @Column(name = "PROCENT_OGRANICZENIA_DODATKU")
	private BigDecimal procentOgraniczeniaDodatku;
    @Column(name = "CENA_KWH_DO_DODATKU")
    private BigDecimal cenaKwhDlaDodatku;

	/**
	 * Backed by column LIMIT_KWH_PULAP_1. The mapping annotations are on the fields, so renaming
	 * these accessors does not change which column they touch.
	 */
	public BigDecimal getKwotaDodatkuDEDlaGosp1Os() {
		return limitKwhPulap1;
	}

	public void setKwotaDodatkuDEDlaGosp1Os(BigDecimal limitKwhPulap1) {
		this.limitKwhPulap1 = limitKwhPulap1;
	}

	public BigDecimal getKwotaDodatkuDEDlaGosp24Os() {
		return limitKwhPulap2;
	}

	public void setKwotaDodatkuDEDlaGosp24Os(BigDecimal limitKwhPulap2) {
		this.limitKwhPulap2 = limitKwhPulap2;
	}

	public BigDecimal getKwotaDodatkuDEDlaGosp5Os() {
		return limitKwhPulap3;
	}

	public void setKwotaDodatkuDEDlaGosp5Os(BigDecimal limitKwhPulap3) {
		this.limitKwhPulap3 = limitKwhPulap3;
	}

    /**
     * Both accessors below use their field names directly and return null when the column is NULL.
     */
    public BigDecimal getProcentOgraniczeniaDodatku() {
        return procentOgraniczeniaDodatku;
    }

    public void setProcentOgraniczeniaDodatku(BigDecimal procentOgraniczeniaDodatku) {
        this.procentOgraniczeniaDodatku = procentOgraniczeniaDodatku;
    }

    public BigDecimal getCenaKwhDlaDodatku() {
        return cenaKwhDlaDodatku;
    }

    public void setCenaKwhDlaDodatku(BigDecimal cenaKwhDlaDodatku) {
        this.cenaKwhDlaDodatku = cenaKwhDlaDodatku;
    }
}
