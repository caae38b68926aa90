/*
 * Carries the figures of one report, of kind REALIZACJA or PLAN, over the range from dataOd to
 * dataDo. These include totals, amounts split by payment channel in two parallel sets marked W and
 * Z, and counts of applicants and suppliers. The class only stores values: it adds nothing up and
 * checks no totals against their parts. Through miesiace, one report can hold a list of reports of
 * the same type, one per month.
 */
package pl.ixranix.mieszkanie.orm.model.valueobjects;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class EnergetycznyRaportZaangazowania {

	/**
	 * Only stored and returned here; no logic in this class branches on it.
	 */
	public enum Rodzaj {
		REALIZACJA, PLAN
	}
	
	private Rodzaj rodzaj;
	/**
	 * java.util.Date is mutable, and the getters return the stored reference itself, so a caller
	 * that changes the returned date changes the report's range.
	 */
	private Date dataOd;
	private Date dataDo;
	/**
	 * Nothing here ties this total to kwotaWnioskodawcow plus kwotaDostawcow, or to the channel
	 * amounts; whoever fills the object decides how these relate.
	 */
	private BigDecimal kwotaCalkowita;
	private BigDecimal kwotaWnioskodawcow;
	private BigDecimal kwotaDostawcow;
	/**
	 * First of five channel amounts in the W set (transfers, cash, postal order, cash-desk pickup,
	 * prepaid). Each one has a matching field in the Z set that starts a few lines below.
	 */
	private BigDecimal kwotaNaPrzelewyW;
	private BigDecimal kwotaNaGotowkeW;
	private BigDecimal kwotaNaPrzekazPocztowyW;
	private BigDecimal kwotaNaOdbiorWKasieW;
	private BigDecimal kwotaNaPrePaidW;
	/**
	 * Z-set counterparts of the five W-set channel fields above, in the same order.
	 */
	private BigDecimal kwotaNaPrzelewyZ;
	private BigDecimal kwotaNaGotowkeZ;
	private BigDecimal kwotaNaPrzekazPocztowyZ;
	private BigDecimal kwotaNaOdbiorWKasieZ;
	private BigDecimal kwotaNaPrePaidZ;
	/**
	 * The counts use the Long wrapper, so they stay null until set and unbox with
	 * NullPointerException if read as long while still unset.
	 */
	private Long liczbaWnioskodawcow;
	private Long liczbaWnioskodawcowUDostawcow;
	private Long liczbaDostawcow;
	/**
	 * Sub-reports of the same type, one per month. The list reference is stored and returned as
	 * given, and nothing limits how deeply reports nest.
	 */
	private List<EnergetycznyRaportZaangazowania> miesiace;
	
	// Getters & Setters
	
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
	public BigDecimal getKwotaCalkowita() {
		return kwotaCalkowita;
	}
	public void setKwotaCalkowita(BigDecimal kwotaCalkowita) {
		this.kwotaCalkowita = kwotaCalkowita;
	}
	public BigDecimal getKwotaWnioskodawcow() {
		return kwotaWnioskodawcow;
	}
	public void setKwotaWnioskodawcow(BigDecimal kwotaWnioskodawcow) {
		this.kwotaWnioskodawcow = kwotaWnioskodawcow;
	}
	public BigDecimal getKwotaDostawcow() {
		return kwotaDostawcow;
	}
	public void setKwotaDostawcow(BigDecimal kwotaDostawcow) {
		this.kwotaDostawcow = kwotaDostawcow;
	}
	public BigDecimal getKwotaNaPrzelewyW() {
		return kwotaNaPrzelewyW;
	}
	public void setKwotaNaPrzelewyW(BigDecimal kwotaNaPrzelewyW) {
		this.kwotaNaPrzelewyW = kwotaNaPrzelewyW;
	}
	public BigDecimal getKwotaNaGotowkeW() {
		return kwotaNaGotowkeW;
	}
	public void setKwotaNaGotowkeW(BigDecimal kwotaNaGotowkeW) {
		this.kwotaNaGotowkeW = kwotaNaGotowkeW;
	}
	public BigDecimal getKwotaNaPrzekazPocztowyW() {
		return kwotaNaPrzekazPocztowyW;
	}
	public void setKwotaNaPrzekazPocztowyW(BigDecimal kwotaNaPrzekazPocztowyW) {
		this.kwotaNaPrzekazPocztowyW = kwotaNaPrzekazPocztowyW;
	}
	public BigDecimal getKwotaNaOdbiorWKasieW() {
		return kwotaNaOdbiorWKasieW;
	}
	public void setKwotaNaOdbiorWKasieW(BigDecimal kwotaNaOdbiorWKasieW) {
		this.kwotaNaOdbiorWKasieW = kwotaNaOdbiorWKasieW;
	}
	public BigDecimal getKwotaNaPrzelewyZ() {
		return kwotaNaPrzelewyZ;
	}
	public void setKwotaNaPrzelewyZ(BigDecimal kwotaNaPrzelewyZ) {
		this.kwotaNaPrzelewyZ = kwotaNaPrzelewyZ;
	}
	public BigDecimal getKwotaNaGotowkeZ() {
		return kwotaNaGotowkeZ;
	}
	public void setKwotaNaGotowkeZ(BigDecimal kwotaNaGotowkeZ) {
		this.kwotaNaGotowkeZ = kwotaNaGotowkeZ;
	}
	public BigDecimal getKwotaNaPrzekazPocztowyZ() {
		return kwotaNaPrzekazPocztowyZ;
	}
	public void setKwotaNaPrzekazPocztowyZ(BigDecimal kwotaNaPrzekazPocztowyZ) {
		this.kwotaNaPrzekazPocztowyZ = kwotaNaPrzekazPocztowyZ;
	}
	public BigDecimal getKwotaNaOdbiorWKasieZ() {
		return kwotaNaOdbiorWKasieZ;
	}
	public void setKwotaNaOdbiorWKasieZ(BigDecimal kwotaNaOdbiorWKasieZ) {
		this.kwotaNaOdbiorWKasieZ = kwotaNaOdbiorWKasieZ;
	}
	public Long getLiczbaWnioskodawcow() {
		return liczbaWnioskodawcow;
	}
	public void setLiczbaWnioskodawcow(Long liczbaWnioskodawcow) {
		this.liczbaWnioskodawcow = liczbaWnioskodawcow;
	}
	public Long getLiczbaWnioskodawcowUDostawcow() {
		return liczbaWnioskodawcowUDostawcow;
	}
	public void setLiczbaWnioskodawcowUDostawcow(Long liczbaWnioskodawcowUDostawcow) {
		this.liczbaWnioskodawcowUDostawcow = liczbaWnioskodawcowUDostawcow;
	}
	public Long getLiczbaDostawcow() {
		return liczbaDostawcow;
	}
	public void setLiczbaDostawcow(Long liczbaDostawcow) {
		this.liczbaDostawcow = liczbaDostawcow;
	}
	public List<EnergetycznyRaportZaangazowania> getMiesiace() {
		return miesiace;
	}
	public void setMiesiace(List<EnergetycznyRaportZaangazowania> miesiace) {
		this.miesiace = miesiace;
	}
	/**
	 * The prepaid accessors sit after miesiace, but they belong with the W and Z channel amounts
	 * above.
	 */
	public BigDecimal getKwotaNaPrePaidW() {
		return kwotaNaPrePaidW;
	}
	public void setKwotaNaPrePaidW(BigDecimal kwotaNaPrePaidW) {
		this.kwotaNaPrePaidW = kwotaNaPrePaidW;
	}
	public BigDecimal getKwotaNaPrePaidZ() {
		return kwotaNaPrePaidZ;
	}
	public void setKwotaNaPrePaidZ(BigDecimal kwotaNaPrePaidZ) {
		this.kwotaNaPrePaidZ = kwotaNaPrePaidZ;
	}
	/**
	 * Reports PLAN or REALIZACJA as set; the field is null until setRodzaj is called.
	 */
	public Rodzaj getRodzaj() {
		return rodzaj;
	}
	public void setRodzaj(Rodzaj rodzaj) {
		this.rodzaj = rodzaj;
	}
	
}
