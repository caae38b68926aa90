/*
 * Builds a report from query results. setElementyZZapytania turns each result row into an
 * ElementRaportu, and setSumyLiczbSwiadczenIKwot then totals the counts and amounts over those
 * elements. The totals must be computed after the elements are set, and computed again whenever
 * the elements change, because nothing recomputes them automatically. procentDodatku and rok are
 * only stored for whoever fills the object.
 */
package pl.ixranix.mieszkanie.orm.model.valueobjects;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import pl.ixranix.mieszkanie.utils.NumberUtils;

public class RaportGUS {

	private List<ElementRaportu> elementy;
	private BigDecimal procentDodatku;
	private Long sumaLiczbaSwiadczen;
	private BigDecimal sumaKwotSwiadczen;
	private Integer rok;

	/**
	 * Each row must hold a String, a Long and a Double at indexes 0, 1 and 2; any other type
	 * throws ClassCastException. The Double is converted to BigDecimal by NumberUtils, which is
	 * passed 2 and RoundingMode.HALF_UP. The previous list is discarded, and an empty input leaves
	 * an empty list.
	 */
	public void setElementyZZapytania(List<Object[]> listaZZapytania) {
		elementy = new ArrayList<>();
		for (Object[] obj : listaZZapytania) {
			elementy.add(new ElementRaportu((String) obj[0], (Long) obj[1],
					NumberUtils.doubleToBigDecimal((Double) obj[2], 2, RoundingMode.HALF_UP)));
		}
	}

	/**
	 * For example, elements (a, 3, 10.50) and (b, 2, 4.25) give a count of 5 and an amount of
	 * 14.75, and an empty list gives 0 and 0. Calling this before any elements are set throws
	 * NullPointerException, and so does any element whose count or amount is null.
	 */
	public void setSumyLiczbSwiadczenIKwot() {
		Long sumaSwiadczen = 0L;
		BigDecimal sumaKwot = BigDecimal.ZERO;
		for (ElementRaportu element : elementy) {
			sumaSwiadczen += element.liczbaElementow;
			sumaKwot = sumaKwot.add(element.kwota);
		}
		// Both fields are assigned only after the loop finishes, so if any element fails partway
		// through, the earlier totals are left untouched.
		sumaKwotSwiadczen = sumaKwot;
		sumaLiczbaSwiadczen = sumaSwiadczen;
	}

	public List<ElementRaportu> getElementy() {
		return elementy;
	}

	public void setElementy(List<ElementRaportu> elementy) {
		this.elementy = elementy;
	}

	public BigDecimal getProcentDodatku() {
		return procentDodatku;
	}

	public void setProcentDodatku(BigDecimal procentDodatku) {
		this.procentDodatku = procentDodatku;
	}

	public Long getSumaLiczbaSwiadczen() {
		return sumaLiczbaSwiadczen;
	}

	public void setSumaLiczbaSwiadczen(Long sumaLiczbaSwiadczen) {
		this.sumaLiczbaSwiadczen = sumaLiczbaSwiadczen;
	}

	public BigDecimal getSumaKwotSwiadczen() {
		return sumaKwotSwiadczen;
	}

	public void setSumaKwotSwiadczen(BigDecimal sumaKwotSwiadczen) {
		this.sumaKwotSwiadczen = sumaKwotSwiadczen;
	}

	public Integer getRok() {
		return rok;
	}

	public void setRok(Integer rok) {
		this.rok = rok;
	}

	/**
	 * This is an inner class, not a static one, so each instance needs an enclosing RaportGUS.
	 * That is also why the summing loop can read its private fields directly.
	 */
	public class ElementRaportu {

		private String nazwa;
		private Long liczbaElementow;
		private BigDecimal kwota;

		public ElementRaportu(String nazwa, Long liczbaElementow, BigDecimal kwota) {
			this.nazwa = nazwa;
			this.liczbaElementow = liczbaElementow;
			this.kwota = kwota;
		}

		public String getNazwa() {
			return nazwa;
		}

		public void setNazwa(String nazwa) {
			this.nazwa = nazwa;
		}

		public Long getLiczbaElementow() {
			return liczbaElementow;
		}

		public void setLiczbaElementow(Long liczbaElementow) {
			this.liczbaElementow = liczbaElementow;
		}

		public BigDecimal getKwota() {
			return kwota;
		}

		public void setKwota(BigDecimal kwota) {
			this.kwota = kwota;
		}

	}

}
