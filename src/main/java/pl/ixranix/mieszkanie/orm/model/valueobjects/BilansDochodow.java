/*
 * Holds one family's income figures as BigDecimal amounts, filled in through plain setters,
 * together with a derived ZmianaDochodu classification. Yearly and monthly amounts are stored side
 * by side, and nothing here computes one from the other or checks that they agree. Only the
 * classification is calculated: each call to getZmianaDochodu derives it again from
 * dochodRodzinyUtraconyMiesieczny and dochodRodzinyUzyskanyMiesieczny. Both of those amounts must
 * therefore be set before the classification is read.
 */
package pl.ixranix.mieszkanie.orm.model.valueobjects;

import java.math.BigDecimal;

public class BilansDochodow {

	private BigDecimal dochodRodzinyNettoRoczny;
	private BigDecimal dochodRodzinyNettoMiesieczny;
	private BigDecimal dochodRodzinyNettoBezObciazenRoczny;
	private BigDecimal dochodRodzinyNettoBezObciazenMiesieczny;
	private BigDecimal dochodRodzinyOpodatkowanyNaZasadachOgolnychRocznyBrutto;
	private BigDecimal dochodRodzinyOpodatkowanyNaZasadachOgolnychRocznyNetto;
	private BigDecimal dochodRodzinyOpodatkowanyRyczaltowoRoczny;
	private BigDecimal dochodRodzinyNieopodatkowanyRoczny;
	private BigDecimal dochodRodzinyUtraconyMiesieczny;
	private BigDecimal dochodRodzinyUzyskanyMiesieczny;
	private BigDecimal dochodNaOsobeBezUtratyIUzyskuMiesieczny;
	private BigDecimal dochodNaOsobeZUtrataIUzyskiemMiesieczny;
	/**
	 * Cache of the last computed classification; getZmianaDochodu overwrites it on every call, so
	 * a value put here through setZmianaDochodu survives only until the next read.
	 */
	private ZmianaDochodu zmianaDochodu;
	
	/**
	 * The four cases come from whether the lost monthly amount and the gained monthly amount are
	 * each positive.
	 */
	public enum ZmianaDochodu {
		BEZ_UTRATY_I_UZYSKANIA, TYLKO_UTRATA, TYLKO_UZYSKANIE, UTRATA_I_UZYSKANIE
	}
	
	/**
	 * Only a strictly positive amount counts as present, so zero and negative values both mean "no
	 * change" on that side. For example, lost 200.00 and gained 150.00 gives UTRATA_I_UZYSKANIE,
	 * lost 0 and gained 150.00 gives TYLKO_UZYSKANIE, and lost -5 and gained 0 gives
	 * BEZ_UTRATY_I_UZYSKANIA. A null in either field throws NullPointerException when signum is
	 * called on it.
	 */
	private ZmianaDochodu obliczZmianeDochodu(){
		// The combined case is tested first; if it came later, either single-side test would match
		// first and the both-sides case could never be returned.
		if (dochodRodzinyUtraconyMiesieczny.signum() > 0 && dochodRodzinyUzyskanyMiesieczny.signum() > 0) {
			return ZmianaDochodu.UTRATA_I_UZYSKANIE;
		} else if (dochodRodzinyUtraconyMiesieczny.signum() > 0) {
			return ZmianaDochodu.TYLKO_UTRATA;
		} else if (dochodRodzinyUzyskanyMiesieczny.signum() > 0) {
			return ZmianaDochodu.TYLKO_UZYSKANIE;
		} else {
			return ZmianaDochodu.BEZ_UTRATY_I_UZYSKANIA;
		}
	}
	
	public BigDecimal getDochodRodzinyNettoRoczny() {
		return dochodRodzinyNettoRoczny;
	}

	public void setDochodRodzinyNettoRoczny(BigDecimal dochodRodzinyNettoRoczny) {
		this.dochodRodzinyNettoRoczny = dochodRodzinyNettoRoczny;
	}

	public BigDecimal getDochodRodzinyNettoMiesieczny() {
		return dochodRodzinyNettoMiesieczny;
	}

	public void setDochodRodzinyNettoMiesieczny(BigDecimal dochodRodzinyNettoMiesieczny) {
		this.dochodRodzinyNettoMiesieczny = dochodRodzinyNettoMiesieczny;
	}

	public BigDecimal getDochodRodzinyNettoBezObciazenRoczny() {
		return dochodRodzinyNettoBezObciazenRoczny;
	}

	public void setDochodRodzinyNettoBezObciazenRoczny(BigDecimal dochodRodzinyNettoBezObciazenRoczny) {
		this.dochodRodzinyNettoBezObciazenRoczny = dochodRodzinyNettoBezObciazenRoczny;
	}

	public BigDecimal getDochodRodzinyNettoBezObciazenMiesieczny() {
		return dochodRodzinyNettoBezObciazenMiesieczny;
	}

	public void setDochodRodzinyNettoBezObciazenMiesieczny(BigDecimal dochodRodzinyNettoBezObciazenMiesieczny) {
		this.dochodRodzinyNettoBezObciazenMiesieczny = dochodRodzinyNettoBezObciazenMiesieczny;
	}

	public BigDecimal getDochodRodzinyOpodatkowanyNaZasadachOgolnychRocznyBrutto() {
		return dochodRodzinyOpodatkowanyNaZasadachOgolnychRocznyBrutto;
	}

	public void setDochodRodzinyOpodatkowanyNaZasadachOgolnychRocznyBrutto(BigDecimal dochodRodzinyOpodatkowanyNaZasadachOgolnychRocznyBrutto) {
		this.dochodRodzinyOpodatkowanyNaZasadachOgolnychRocznyBrutto = dochodRodzinyOpodatkowanyNaZasadachOgolnychRocznyBrutto;
	}

	public BigDecimal getDochodRodzinyOpodatkowanyNaZasadachOgolnychRocznyNetto() {
		return dochodRodzinyOpodatkowanyNaZasadachOgolnychRocznyNetto;
	}

	public void setDochodRodzinyOpodatkowanyNaZasadachOgolnychRocznyNetto(BigDecimal dochodRodzinyOpodatkowanyNaZasadachOgolnychRocznyNetto) {
		this.dochodRodzinyOpodatkowanyNaZasadachOgolnychRocznyNetto = dochodRodzinyOpodatkowanyNaZasadachOgolnychRocznyNetto;
	}

	public BigDecimal getDochodRodzinyOpodatkowanyRyczaltowoRoczny() {
		return dochodRodzinyOpodatkowanyRyczaltowoRoczny;
	}

	public void setDochodRodzinyOpodatkowanyRyczaltowoRoczny(BigDecimal dochodRodzinyOpodatkowanyRyczaltowoRoczny) {
		this.dochodRodzinyOpodatkowanyRyczaltowoRoczny = dochodRodzinyOpodatkowanyRyczaltowoRoczny;
	}

	public BigDecimal getDochodRodzinyNieopodatkowanyRoczny() {
		return dochodRodzinyNieopodatkowanyRoczny;
	}

	public void setDochodRodzinyNieopodatkowanyRoczny(BigDecimal dochodRodzinyNieopodatkowanyRoczny) {
		this.dochodRodzinyNieopodatkowanyRoczny = dochodRodzinyNieopodatkowanyRoczny;
	}

	public BigDecimal getDochodRodzinyUtraconyMiesieczny() {
		return dochodRodzinyUtraconyMiesieczny;
	}

	public void setDochodRodzinyUtraconyMiesieczny(BigDecimal dochodRodzinyUtraconyMiesieczny) {
		this.dochodRodzinyUtraconyMiesieczny = dochodRodzinyUtraconyMiesieczny;
	}

	public BigDecimal getDochodRodzinyUzyskanyMiesieczny() {
		return dochodRodzinyUzyskanyMiesieczny;
	}

	public void setDochodRodzinyUzyskanyMiesieczny(BigDecimal dochodRodzinyUzyskanyMiesieczny) {
		this.dochodRodzinyUzyskanyMiesieczny = dochodRodzinyUzyskanyMiesieczny;
	}

	public BigDecimal getDochodNaOsobeBezUtratyIUzyskuMiesieczny() {
		return dochodNaOsobeBezUtratyIUzyskuMiesieczny;
	}

	public void setDochodNaOsobeBezUtratyIUzyskuMiesieczny(BigDecimal dochodNaOsobeBezUtratyIUzyskuMiesieczny) {
		this.dochodNaOsobeBezUtratyIUzyskuMiesieczny = dochodNaOsobeBezUtratyIUzyskuMiesieczny;
	}

	public BigDecimal getDochodNaOsobeZUtrataIUzyskiemMiesieczny() {
		return dochodNaOsobeZUtrataIUzyskiemMiesieczny;
	}

	public void setDochodNaOsobeZUtrataIUzyskiemMiesieczny(BigDecimal dochodNaOsobeZUtrataIUzyskiemMiesieczny) {
		this.dochodNaOsobeZUtrataIUzyskiemMiesieczny = dochodNaOsobeZUtrataIUzyskiemMiesieczny;
	}

    /**
     * Recomputes from the current lost and gained amounts instead of returning whatever was
     * stored, and saves the result to the field as a side effect.
     */
    public ZmianaDochodu getZmianaDochodu() {
		zmianaDochodu = obliczZmianeDochodu();
		return zmianaDochodu;
	}

	/**
	 * Has no lasting effect on what getZmianaDochodu returns, because that getter replaces this
	 * value before reading it.
	 */
	public void setZmianaDochodu(ZmianaDochodu zmianaDochodu) {
		this.zmianaDochodu = zmianaDochodu;
	}

}
