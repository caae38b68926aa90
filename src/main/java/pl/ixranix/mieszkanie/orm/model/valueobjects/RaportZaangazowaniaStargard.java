/*
 * Holds a report as a tree of plain JAXB-bound objects that marshal to and from XML. The root
 * carries a header block, a report date, a reporting period, a number and a list of per-month
 * groups, and each group holds report lines. Binding is by field, so JAXB reads and writes the
 * fields directly, and the getters and setters serve only Java callers. The date and month fields
 * go through the named adapters, and the period and line types define value equality over all of
 * their fields.
 */
package pl.ixranix.mieszkanie.orm.model.valueobjects;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import pl.ixranix.common.xml.LocalDateAdapter;
import pl.ixranix.common.xml.YearMonthAdapter;

/**
 * With no name given, the root element name is derived from the class name.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RaportZaangazowaniaStargard")
public class RaportZaangazowaniaStargard {

	@XmlElement(name = "metryczka")
	private Metryczka metryczka;
	
	@XmlElement(name = "dataRaportu")
	@XmlJavaTypeAdapter(value = LocalDateAdapter.class)
	private LocalDate dataRaportu;
	
	@XmlElement(name ="okresRaportu")
	private Okres okresRaportu;
	
	@XmlElement(name = "numer")
	private String numer;
	
	/**
	 * Without a wrapper annotation, each list item becomes its own repeated sibling element with
	 * this name. A null list writes no elements, and unmarshalling creates the list only when at
	 * least one such element is present.
	 */
	@XmlElement(name = "pozycjeRaportuZaOkres")
	private List<PozycjeRaportuZaOkres> pozycjeRaportuZaOkres;

	public List<PozycjeRaportuZaOkres> getPozycjeRaportuZaOkres() {
		return pozycjeRaportuZaOkres;
	}

	public void setPozycjeRaportuZaOkres(List<PozycjeRaportuZaOkres> pozycjeRaportuZaOkres) {
		this.pozycjeRaportuZaOkres = pozycjeRaportuZaOkres;
	}

	public LocalDate getDataRaportu() {
		return dataRaportu;
	}

	public void setDataRaportu(LocalDate dataRaportu) {
		this.dataRaportu = dataRaportu;
	}

	public Okres getOkresRaportu() {
		return okresRaportu;
	}

	public void setOkresRaportu(Okres okresRaportu) {
		this.okresRaportu = okresRaportu;
	}

	public String getNumer() {
		return numer;
	}

	public void setNumer(String numer) {
		this.numer = numer;
	}

	public Metryczka getMetryczka() {
		return metryczka;
	}

	public void setMetryczka(Metryczka metryczka) {
		this.metryczka = metryczka;
	}

	/**
	 * Groups report lines under one calendar month; the month is converted to and from its XML
	 * text by YearMonthAdapter.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "PozycjeRaportuZaOkres")
	public static class PozycjeRaportuZaOkres{
		
		@XmlElement(name = "zaMiesiac")
		@XmlJavaTypeAdapter(value = YearMonthAdapter.class)		
		private YearMonth zaMiesiac;
		
		@XmlElement(name = "pozycje")
		private List<PozycjaRaportu> pozycje;

		public YearMonth getZaMiesiac() {
			return zaMiesiac;
		}

		public void setZaMiesiac(YearMonth zaMiesiac) {
			this.zaMiesiac = zaMiesiac;
		}

		public List<PozycjaRaportu> getPozycje() {
			return pozycje;
		}

		public void setPozycje(List<PozycjaRaportu> pozycje) {
			this.pozycje = pozycje;
		}		
	}
	
	/**
	 * Header block with the institution's name, two address lines, locality and print date; every
	 * field is optional and may be null.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "Metryczka")
	public static class Metryczka{
		
		@XmlElement(name = "nazwaInstytucji")
		private String nazwaInstytucji;
		
		@XmlElement(name = "pierwszaLiniaAdresu")
		private String pierwszaLiniaAdresu;
		
		@XmlElement(name = "drugaLiniaAdresu")
		private String drugaLiniaAdresu;
		
		@XmlElement(name = "miejscowosc")
		private String miejscowosc;
		
		@XmlElement(name = "dataWydruku")
		@XmlJavaTypeAdapter(value = LocalDateAdapter.class)
		private LocalDate dataWydruku;

		public String getNazwaInstytucji() {
			return nazwaInstytucji;
		}

		public void setNazwaInstytucji(String nazwaInstytucji) {
			this.nazwaInstytucji = nazwaInstytucji;
		}

		public String getPierwszaLiniaAdresu() {
			return pierwszaLiniaAdresu;
		}

		public void setPierwszaLiniaAdresu(String pierwszaLiniaAdresu) {
			this.pierwszaLiniaAdresu = pierwszaLiniaAdresu;
		}

		public String getDrugaLiniaAdresu() {
			return drugaLiniaAdresu;
		}

		public void setDrugaLiniaAdresu(String drugaLiniaAdresu) {
			this.drugaLiniaAdresu = drugaLiniaAdresu;
		}

		public String getMiejscowosc() {
			return miejscowosc;
		}

		public void setMiejscowosc(String miejscowosc) {
			this.miejscowosc = miejscowosc;
		}

		public LocalDate getDataWydruku() {
			return dataWydruku;
		}

		public void setDataWydruku(LocalDate dataWydruku) {
			this.dataWydruku = dataWydruku;
		}		
	}
	
	/**
	 * Date range with value equality, so two instances built from equal dates compare equal and
	 * hash alike. It exposes no accessors, so the dates are reachable only through the constructor
	 * or JAXB field binding.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "Okres")
	public static class Okres{
		
		@XmlElement(name = "dataOd")
		@XmlJavaTypeAdapter(value = LocalDateAdapter.class)
		private LocalDate dataOd;
		
		@XmlElement(name = "dataDo")
		@XmlJavaTypeAdapter(value = LocalDateAdapter.class)		
		private LocalDate dataDo;

		/**
		 * The assignment order has no effect; the arguments are start date first, then end date.
		 */
		public Okres(LocalDate dataOd, LocalDate dataDo) {
			this.dataDo = dataDo;
			this.dataOd = dataOd;
		}
		
		/**
		 * JAXB needs this no-argument constructor to create instances while unmarshalling, after
		 * which it fills the fields directly.
		 */
		public Okres(){
			
		}

		/**
		 * Combines both dates with the multiplier 31, and a null date adds 0. This stays
		 * consistent with equals, which treats two null dates as equal.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((dataDo == null) ? 0 : dataDo.hashCode());
			result = prime * result + ((dataOd == null) ? 0 : dataOd.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			// Comparing exact classes means a subclass instance never equals an Okres, even with
			// the same dates.
			if (getClass() != obj.getClass())
				return false;
			Okres other = (Okres) obj;
			if (dataDo == null) {
				if (other.dataDo != null)
					return false;
			} else if (!dataDo.equals(other.dataDo))
				return false;
			if (dataOd == null) {
				if (other.dataOd != null)
					return false;
			} else if (!dataOd.equals(other.dataOd))
				return false;
			return true;
		}
	}
	
	/**
	 * One report line with an amount, two counts and a status. Equality covers all four fields, so
	 * mutating an instance held in a hash-based collection breaks lookups.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "PozycjaRaportu")
	public static class PozycjaRaportu{
		
		@XmlElement(name = "kwotaPozycji")
		private BigDecimal kwotaPozycji;
		
		@XmlElement(name = "liczbaSwiadczen")
		private Integer liczbaSwiadczen;
		
		@XmlElement(name = "liczbaOsobZRodziny")
		private Integer liczbaOsobZRodziny;
		
		@XmlElement(name = "typPozycji")
		private TypPozycji typPozycji;
		
		/**
		 * JAXB writes each constant by its name, for example TYLKO_PLANOWANE, and rejects or nulls
		 * unknown text on input.
		 */
		public static enum TypPozycji{
			ZREALIZOWANE, TYLKO_PLANOWANE, WSTRZYMANE;
		}

		public PozycjaRaportu() {
			super();
		}
		
		/**
		 * Folds the four fields in a fixed order with multiplier 31, and nulls contribute 0.
		 * BigDecimal hashing depends on scale, which matches the scale-sensitive equals below.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((kwotaPozycji == null) ? 0 : kwotaPozycji.hashCode());
			result = prime * result + ((liczbaOsobZRodziny == null) ? 0 : liczbaOsobZRodziny.hashCode());
			result = prime * result + ((liczbaSwiadczen == null) ? 0 : liczbaSwiadczen.hashCode());
			result = prime * result + ((typPozycji == null) ? 0 : typPozycji.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			PozycjaRaportu other = (PozycjaRaportu) obj;
			// BigDecimal equality includes scale, so 10.0 and 10.00 make two lines unequal even
			// though compareTo would report them as equal.
			if (kwotaPozycji == null) {
				if (other.kwotaPozycji != null)
					return false;
			} else if (!kwotaPozycji.equals(other.kwotaPozycji))
				return false;
			if (liczbaOsobZRodziny == null) {
				if (other.liczbaOsobZRodziny != null)
					return false;
			} else if (!liczbaOsobZRodziny.equals(other.liczbaOsobZRodziny))
				return false;
			if (liczbaSwiadczen == null) {
				if (other.liczbaSwiadczen != null)
					return false;
			} else if (!liczbaSwiadczen.equals(other.liczbaSwiadczen))
				return false;
			// Reference comparison is enough here because each enum constant is a single instance,
			// and it handles null on either side.
			if (typPozycji != other.typPozycji)
				return false;
			return true;
		}

		public BigDecimal getKwotaPozycji() {
			return kwotaPozycji;
		}

		public void setKwotaPozycji(BigDecimal kwotaPozycji) {
			this.kwotaPozycji = kwotaPozycji;
		}

		public Integer getLiczbaSwiadczen() {
			return liczbaSwiadczen;
		}

		public void setLiczbaSwiadczen(Integer liczbaSwiadczen) {
			this.liczbaSwiadczen = liczbaSwiadczen;
		}

		public Integer getLiczbaOsobZRodziny() {
			return liczbaOsobZRodziny;
		}

		public void setLiczbaOsobZRodziny(Integer liczbaOsobZRodziny) {
			this.liczbaOsobZRodziny = liczbaOsobZRodziny;
		}

		public TypPozycji getTypPozycji() {
			return typPozycji;
		}

		public void setTypPozycji(TypPozycji typPozycji) {
			this.typPozycji = typPozycji;
		}		
	}
}
