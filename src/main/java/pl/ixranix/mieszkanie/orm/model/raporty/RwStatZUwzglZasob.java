/*
 * Carries the results of one statistical report as plain fields with getters and setters and no
 * logic of its own. Whoever builds the report fills in the breakdown lists, the five band
 * counters, the three amount totals, the decision counts and the dates. A reader gets these values
 * back unchanged. Nothing here derives one value from another, so keeping totals consistent with
 * their parts is up to the code that fills the object.
 */
package pl.ixranix.mieszkanie.orm.model.raporty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import pl.ixranix.mieszkanie.orm.model.raporty.rwstat.PowodOdmowyLiczbaSwiadczen;
import pl.ixranix.mieszkanie.orm.model.raporty.rwstat.WielkoscGospLiczbaSwiadczen;
import pl.ixranix.mieszkanie.orm.model.raporty.rwstat.ZasobTytulKwotaLiczba;

public class RwStatZUwzglZasob {

	/**
	 * List getters return this very list, not a copy, so changes a caller makes to it show up in
	 * the report. All list fields stay null until they are set.
	 */
	private List<ZasobTytulKwotaLiczba> listaPoZasobach;
	
	/**
	 * This list and listaPoGospodarstwachIKwocieSwiadczen share the element type
	 * WielkoscGospLiczbaSwiadczen but are set separately, so filling one leaves the other null.
	 */
	private List<WielkoscGospLiczbaSwiadczen> listaPoGospodarstwachILiczbieSwiadczen;

	/**
	 * Five band counters, one per range given in the field names. As primitives they start at 0,
	 * and nothing here checks that they add up to any total.
	 */
	private long liczbaDMdo50zl;
	private long liczbaDMod50do150zl;
	private long liczbaDMod150do200zl;
	private long liczbaDMod200do250zl;
	private long liczbaDMod250zl;
	

	private List<WielkoscGospLiczbaSwiadczen> listaPoGospodarstwachIKwocieSwiadczen;

	/**
	 * These BigDecimal totals start as null, unlike the long counters, so readers must handle a
	 * report in which they were never set.
	 */
	private BigDecimal kwotaWszystkichDM;
	private BigDecimal kwotaDmDlaWnioskodawcow;
	private BigDecimal kwotaDmDlaZarzadcow;

	
	/**
	 * liczbaRozpatrzonychSuma is stored, not computed, so setting the positive or negative count
	 * does not update it. For example, 7 positive and 3 negative still need an explicit call
	 * setting the sum to 10.
	 */
	private long liczbaRozpatrzonychPozytywnie;
	private long liczbaRozpatrzonychNegatywnie;
	private long liczbaRozpatrzonychSuma;
	
	/**
	 * Refusal breakdown, held and returned by reference like the other lists.
	 */
	private List<PowodOdmowyLiczbaSwiadczen> listaPoPowodachOdmowy;

	/**
	 * The period bounds and the creation date are mutable java.util.Date objects kept by
	 * reference, so changing a passed-in Date later also changes the report.
	 */
	private Date dataOd;
	
	private Date dataDo;
	
	private Date dataUtworzenia;
	
	
	public List<WielkoscGospLiczbaSwiadczen> getListaPoGospodarstwachILiczbieSwiadczen() {
		return listaPoGospodarstwachILiczbieSwiadczen;
	}
	public void setListaPoGospodarstwachILiczbieSwiadczen(List<WielkoscGospLiczbaSwiadczen> listaPoGospodarstwachILiczbieSwiadczen) {
		this.listaPoGospodarstwachILiczbieSwiadczen = listaPoGospodarstwachILiczbieSwiadczen;
	}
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
	public List<WielkoscGospLiczbaSwiadczen> getListaPoGospodarstwachIKwocieSwiadczen() {
		return listaPoGospodarstwachIKwocieSwiadczen;
	}
	public void setListaPoGospodarstwachIKwocieSwiadczen(List<WielkoscGospLiczbaSwiadczen> listaPoGospodarstwachIKwocieSwiadczen) {
		this.listaPoGospodarstwachIKwocieSwiadczen = listaPoGospodarstwachIKwocieSwiadczen;
	}
	public BigDecimal getKwotaWszystkichDM() {
		return kwotaWszystkichDM;
	}
	public void setKwotaWszystkichDM(BigDecimal kwotaWszystkichDM) {
		this.kwotaWszystkichDM = kwotaWszystkichDM;
	}
	public BigDecimal getKwotaDmDlaWnioskodawcow() {
		return kwotaDmDlaWnioskodawcow;
	}
	public void setKwotaDmDlaWnioskodawcow(BigDecimal kwotaDmDlaWnioskodawcow) {
		this.kwotaDmDlaWnioskodawcow = kwotaDmDlaWnioskodawcow;
	}
	public BigDecimal getKwotaDmDlaZarzadcow() {
		return kwotaDmDlaZarzadcow;
	}
	public void setKwotaDmDlaZarzadcow(BigDecimal kwotaDmDlaZarzadcow) {
		this.kwotaDmDlaZarzadcow = kwotaDmDlaZarzadcow;
	}
	public long getLiczbaRozpatrzonychPozytywnie() {
		return liczbaRozpatrzonychPozytywnie;
	}
	public void setLiczbaRozpatrzonychPozytywnie(long liczbaRozpatrzonychPozytywnie) {
		this.liczbaRozpatrzonychPozytywnie = liczbaRozpatrzonychPozytywnie;
	}
	public long getLiczbaRozpatrzonychNegatywnie() {
		return liczbaRozpatrzonychNegatywnie;
	}
	public void setLiczbaRozpatrzonychNegatywnie(long liczbaRozpatrzonychNegatywnie) {
		this.liczbaRozpatrzonychNegatywnie = liczbaRozpatrzonychNegatywnie;
	}
	public long getLiczbaRozpatrzonychSuma() {
		return liczbaRozpatrzonychSuma;
	}
	public void setLiczbaRozpatrzonychSuma(long liczbaRozpatrzonychSuma) {
		this.liczbaRozpatrzonychSuma = liczbaRozpatrzonychSuma;
	}
	public List<PowodOdmowyLiczbaSwiadczen> getListaPoPowodachOdmowy() {
		return listaPoPowodachOdmowy;
	}
	public void setListaPoPowodachOdmowy(List<PowodOdmowyLiczbaSwiadczen> listaPoPowodachOdmowy) {
		this.listaPoPowodachOdmowy = listaPoPowodachOdmowy;
	}
	public Date getDataOd() {
		return dataOd;
	}
	/**
	 * The parameter is named okresOd, but the value is stored in dataOd, which getDataOd returns.
	 * setDataDo follows the same pattern.
	 */
	public void setDataOd(Date okresOd) {
		this.dataOd = okresOd;
	}
	public Date getDataDo() {
		return dataDo;
	}
	public void setDataDo(Date okresDo) {
		this.dataDo = okresDo;
	}
	public Date getDataUtworzenia() {
		return dataUtworzenia;
	}
	public void setDataUtworzenia(Date dataUtworzenia) {
		this.dataUtworzenia = dataUtworzenia;
	}
	/**
	 * Returns the stored list itself, or null if setListaPoZasobach was never called.
	 */
	public List<ZasobTytulKwotaLiczba> getListaPoZasobach() {
		return listaPoZasobach;
	}
	public void setListaPoZasobach(List<ZasobTytulKwotaLiczba> listaPoZasobach) {
		this.listaPoZasobach = listaPoZasobach;
	}
}
