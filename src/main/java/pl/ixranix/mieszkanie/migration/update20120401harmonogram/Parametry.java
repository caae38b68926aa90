/*
 * Maps one row of the PARAMETRY table as a JPA entity: a sequence-generated id and a flat set of
 * numeric settings. Each setting is a nullable Double column with a plain getter and setter and no
 * logic between them. Lista refers to a row through PARAMETRY_ID and cascades persist, merge and
 * remove to it, so a row is normally saved and deleted together with its list. Identity for equals
 * and hashCode rests on the id alone.
 */
package pl.ixranix.mieszkanie.migration.update20120401harmonogram;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "PARAMETRY")
public class Parametry implements Serializable {
    private static final long serialVersionUID = -3815348852238517042L;
    /**
     * With allocationSize 1, each insert takes one value from parametryidgen. The id stays null
     * until the row is persisted, for example through the cascade from Lista.
     */
    @Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "parametryidgen")
	@SequenceGenerator(name = "parametryidgen", sequenceName="parametryidgen", allocationSize = 1)
    private Integer id;
    /**
     * Every setting is a boxed Double, so a NULL column loads as null. Unboxing such a value in
     * arithmetic throws a NullPointerException, so callers must check for null before computing
     * with it.
     */
    @Column (name = "NAJNIZSZA_EMERYTURA")
    private Double najnizszaEmerytura;
    /**
     * Field and column names differ here. JPQL queries must say procWydDoPodstObliczen, while
     * native SQL must say PROC_WYD_DO_PODST_OBL.
     */
    @Column(name = "PROC_WYD_DO_PODST_OBL")
    private	Double procWydDoPodstObliczen;
    @Column(name = "KWH_ENERGII")
    private Double kwhEnergii;
    /**
     * NORM_POW_1OS to NORM_POW_6OS are six separate columns, each with its own field, followed by
     * two more in the same group. No array or collection ties them together, so adding another
     * member means adding a column, a field and an accessor pair by hand.
     */
    @Column(name = "NORM_POW_1OS")
    private Double normPow1os;
    @Column(name = "NORM_POW_2OS")
    private Double normPow2os;
    @Column(name = "NORM_POW_3OS")
    private Double normPow3os;
    @Column(name = "NORM_POW_4OS")
    private Double normPow4os;
    @Column(name = "NORM_POW_5OS")
    private Double normPow5os;
    @Column(name = "NORM_POW_6OS")
    private Double normPow6os;
    @Column(name = "NORM_POW_KOLEJNA")
    private Double normPowKolejna;
    @Column(name = "NORM_POW_NIEPELN")
    private Double normPowNiepeln;
    @Column(name = "LIMIT_PROC")
    private Double limitProc;
    @Column(name = "MIN_PROC")
    private Double minProc;
    /**
     * There are two parallel sets of three columns, V1 and V2, each covering 1OS, 2OS and 5OS. The
     * field names contain DoPon, which the column names lack, so JPQL must use procWydDoPon1osV1
     * where SQL uses PROC_WYD_1OS_V1.
     */
    @Column(name = "PROC_WYD_1OS_V1")
    private Double procWydDoPon1osV1;
    @Column(name = "PROC_WYD_2OS_V1")
    private Double procWydDoPon2osV1;
    @Column(name = "PROC_WYD_5OS_V1")
    private Double procWydDoPon5osV1;
    @Column(name = "PROC_WYD_1OS_V2")
    private Double procWydDoPon1osV2;
    @Column(name = "PROC_WYD_2OS_V2")
    private Double procWydDoPon2osV2;
    @Column(name = "PROC_WYD_5OS_V2")
    private Double procWydDoPon5osV2;
    /**
     * pulap1 to pulap3 map directly to PULAP1 to PULAP3 and keep the same order.
     */
    @Column(name = "PULAP1")
    private Double pulap1;
    @Column(name = "PULAP2")
    private Double pulap2;
    @Column(name = "PULAP3")
    private Double pulap3;
    /**
     * The column names carry NORM, and the field names here drop it in part: procPowNorm1 and
     * procPowNorm2 keep it, while procPowUzytk below omits it.
     */
    @Column(name = "PROC_POW_NORM_1")
    private Double procPowNorm1;
    @Column(name = "PROC_POW_NORM_2")
    private Double procPowNorm2;
    /**
     * The field procPowUzytk maps to PROC_POW_NORM_UZYTK, so queries written against the entity
     * must use the shorter field name.
     */
    @Column(name = "PROC_POW_NORM_UZYTK")
    private Double procPowUzytk;
    @Column(name = "OPL_POCZT_STALA")
    private Double oplPocztStala;
    @Column(name = "OPL_POCZT_PROC")
    private Double oplPocztProc;
    /**
     * The field is spelled oplProcztRabatProc while its column is OPL_POCZT_RABAT_PROC. JPQL and
     * both accessors use the field spelling, so renaming the field breaks every caller of those
     * accessors.
     */
    @Column(name = "OPL_POCZT_RABAT_PROC")
    private Double oplProcztRabatProc;
    /**
     * OPL_POCZT_WARIANT, OPL_POCZT_NR_NADAW and OPL_POCZT_POKAZ_RABAT are mapped as Double like
     * every other setting. A stored value therefore comes back as a floating-point number, and
     * comparing it with a whole number needs an explicit conversion.
     */
    @Column(name = "OPL_POCZT_WARIANT")
    private Double oplPocztWariant;
    @Column(name = "OPL_POCZT_NR_NADAW")
    private Double oplPocztNrNadaw;
    @Column(name = "OPL_POCZT_POKAZ_RABAT")
    private Double oplPocztPokazRabat;
    
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

	public Double getNajnizszaEmerytura() {
		return najnizszaEmerytura;
	}

	public void setNajnizszaEmerytura(Double najnizszaEmerytura) {
		this.najnizszaEmerytura = najnizszaEmerytura;
	}

	public Double getProcWydDoPodstObliczen() {
		return procWydDoPodstObliczen;
	}

	public void setProcWydDoPodstObliczen(Double procWydDoPodstObliczen) {
		this.procWydDoPodstObliczen = procWydDoPodstObliczen;
	}

	public Double getKwhEnergii() {
		return kwhEnergii;
	}

	public void setKwhEnergii(Double kwhEnergii) {
		this.kwhEnergii = kwhEnergii;
	}

	public Double getNormPow1os() {
		return normPow1os;
	}

	public void setNormPow1os(Double normPow1os) {
		this.normPow1os = normPow1os;
	}

	public Double getNormPow2os() {
		return normPow2os;
	}

	public void setNormPow2os(Double normPow2os) {
		this.normPow2os = normPow2os;
	}

	public Double getNormPow3os() {
		return normPow3os;
	}

	public void setNormPow3os(Double normPow3os) {
		this.normPow3os = normPow3os;
	}

	public Double getNormPow4os() {
		return normPow4os;
	}

	public void setNormPow4os(Double normPow4os) {
		this.normPow4os = normPow4os;
	}

	public Double getNormPow5os() {
		return normPow5os;
	}

	public void setNormPow5os(Double normPow5os) {
		this.normPow5os = normPow5os;
	}

	public Double getNormPow6os() {
		return normPow6os;
	}

	public void setNormPow6os(Double normPow6os) {
		this.normPow6os = normPow6os;
	}

	public Double getNormPowKolejna() {
		return normPowKolejna;
	}

	public void setNormPowKolejna(Double normPowKolejna) {
		this.normPowKolejna = normPowKolejna;
	}

	public Double getNormPowNiepeln() {
		return normPowNiepeln;
	}

	public void setNormPowNiepeln(Double normPowNiepeln) {
		this.normPowNiepeln = normPowNiepeln;
	}

	public Double getLimitProc() {
		return limitProc;
	}

	public void setLimitProc(Double limitProc) {
		this.limitProc = limitProc;
	}

	public Double getMinProc() {
		return minProc;
	}

	public void setMinProc(Double minProc) {
		this.minProc = minProc;
	}

	public Double getProcWydDoPon1osV1() {
		return procWydDoPon1osV1;
	}

	public void setProcWydDoPon1osV1(Double procWydDoPon1osV1) {
		this.procWydDoPon1osV1 = procWydDoPon1osV1;
	}

	public Double getProcWydDoPon2osV1() {
		return procWydDoPon2osV1;
	}

	public void setProcWydDoPon2osV1(Double procWydDoPon2osV1) {
		this.procWydDoPon2osV1 = procWydDoPon2osV1;
	}

	public Double getProcWydDoPon5osV1() {
		return procWydDoPon5osV1;
	}

	public void setProcWydDoPon5osV1(Double procWydDoPon5osV1) {
		this.procWydDoPon5osV1 = procWydDoPon5osV1;
	}

	public Double getProcWydDoPon1osV2() {
		return procWydDoPon1osV2;
	}

	public void setProcWydDoPon1osV2(Double procWydDoPon1osV2) {
		this.procWydDoPon1osV2 = procWydDoPon1osV2;
	}

	public Double getProcWydDoPon2osV2() {
		return procWydDoPon2osV2;
	}

	public void setProcWydDoPon2osV2(Double procWydDoPon2osV2) {
		this.procWydDoPon2osV2 = procWydDoPon2osV2;
	}

	public Double getProcWydDoPon5osV2() {
		return procWydDoPon5osV2;
	}

	public void setProcWydDoPon5osV2(Double procWydDoPon5osV2) {
		this.procWydDoPon5osV2 = procWydDoPon5osV2;
	}

	public Double getPulap1() {
		return pulap1;
	}

	public void setPulap1(Double pulap1) {
		this.pulap1 = pulap1;
	}

	public Double getPulap2() {
		return pulap2;
	}

	public void setPulap2(Double pulap2) {
		this.pulap2 = pulap2;
	}

	public Double getPulap3() {
		return pulap3;
	}

	public void setPulap3(Double pulap3) {
		this.pulap3 = pulap3;
	}

	public Double getProcPowNorm1() {
		return procPowNorm1;
	}

	public void setProcPowNorm1(Double procPowNorm1) {
		this.procPowNorm1 = procPowNorm1;
	}

	public Double getProcPowNorm2() {
		return procPowNorm2;
	}

	public void setProcPowNorm2(Double procPowNorm2) {
		this.procPowNorm2 = procPowNorm2;
	}

	public Double getProcPowUzytk() {
		return procPowUzytk;
	}

	public void setProcPowUzytk(Double procPowUzytk) {
		this.procPowUzytk = procPowUzytk;
	}

	

	public Double getOplPocztStala() {
		return oplPocztStala;
	}

	public void setOplPocztStala(Double oplPocztStala) {
		this.oplPocztStala = oplPocztStala;
	}

	public Double getOplPocztProc() {
		return oplPocztProc;
	}

	public void setOplPocztProc(Double oplPocztProc) {
		this.oplPocztProc = oplPocztProc;
	}

	public Double getOplProcztRabatProc() {
		return oplProcztRabatProc;
	}

	public void setOplProcztRabatProc(Double oplProcztRabatProc) {
		this.oplProcztRabatProc = oplProcztRabatProc;
	}

	public Double getOplPocztWariant() {
		return oplPocztWariant;
	}

	public void setOplPocztWariant(Double oplPocztWariant) {
		this.oplPocztWariant = oplPocztWariant;
	}

	public Double getOplPocztNrNadaw() {
		return oplPocztNrNadaw;
	}

	public void setOplPocztNrNadaw(Double oplPocztNrNadaw) {
		this.oplPocztNrNadaw = oplPocztNrNadaw;
	}

	public Double getOplPocztPokazRabat() {
		return oplPocztPokazRabat;
	}

	public void setOplPocztPokazRabat(Double oplPocztPokazRabat) {
		this.oplPocztPokazRabat = oplPocztPokazRabat;
	}

	/**
	 * Only id is hashed, so an unsaved instance gives 0 and the value changes once an id is
	 * assigned. This keeps equal instances on the same hash, since equals compares id alone.
	 */
	@Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    /**
     * Every setting is ignored: two rows with id 3 are equal even if their values differ. A null
     * or non-Parametry argument fails the instanceof check and gives false, and two instances
     * whose ids are both null compare equal.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Parametry)) {
            return false;
        }
        Parametry other = (Parametry) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    /**
     * Only the id is printed after a fixed prefix, e.g. beans.Parametry[id=3], and the settings
     * are left out.
     */
    @Override
    public String toString() {
        return "beans.Parametry[id=" + id + "]";
    }

}
