/*
 * Maps one report to and from XML through JAXB, with every element in the namespace string
 * "v20210701". The root holds a header block, a report date, a period, a number, items grouped by
 * month, and a list of monthly summaries. Each summary pairs one month with a single item. Okres
 * and PozycjaRaportu add value equality over all their fields. JAXB binds the private fields
 * directly, so the accessors exist only for Java code.
 */
package pl.ixranix.mieszkanie.orm.model.valueobjects.zaangazowanieStargard.v20210701;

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
 * Same layout as the v20210422 class, except that the summary list here uses this class's own
 * nested type and has accessors.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RaportZaangazowaniaStargard", namespace = "v20210701")
public class RaportZaangazowaniaStargard {

	@XmlElement(name = "metryczka", namespace = "v20210701")
	private Metryczka metryczka;

	@XmlElement(name = "dataRaportu", namespace = "v20210701")
	@XmlJavaTypeAdapter(LocalDateAdapter.class)
	private LocalDate dataRaportu;

	@XmlElement(name = "okresRaportu", namespace = "v20210701")
	private Okres okresRaportu;

	@XmlElement(name = "numer", namespace = "v20210701")
	private String numer;

	@XmlElement(name = "pozycjeRaportuZaOkres", namespace = "v20210701")
	private List<PozycjeRaportuZaOkres> pozycjeRaportuZaOkres;

	/**
	 * The element repeats once per summary, with no wrapper element around the group.
	 */
	@XmlElement(name = "podsumowaniaMiesiecy", namespace = "v20210701")
	private List<PodsumowanieMiesiacaZaOkres> podsumowaniaMiesiecy;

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
	 * Hands out the live list, so callers that add to or remove from it change this report.
	 */
	public List<PodsumowanieMiesiacaZaOkres> getPodsumowaniaMiesiecy() {
		return podsumowaniaMiesiecy;
	}

	public void setPodsumowaniaMiesiecy(List<PodsumowanieMiesiacaZaOkres> podsumowaniaMiesiecy) {
		this.podsumowaniaMiesiecy = podsumowaniaMiesiecy;
	}

	/**
	 * Pairs a month with one item, whereas PozycjeRaportuZaOkres pairs a month with a list of
	 * items.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "PodsumowanieMiesiacaZaOkres", namespace = "v20210701")
	public static class PodsumowanieMiesiacaZaOkres {
		@XmlElement(name = "zaMiesiac", namespace = "v20210701")
		@XmlJavaTypeAdapter(YearMonthAdapter.class)
		private YearMonth zaMiesiac;

		/**
		 * A single field rather than a list, so a summary carries at most one item, or none when
		 * it is null.
		 */
		@XmlElement(name = "pozycja", namespace = "v20210701")
		private PozycjaRaportu pozycja;

		public YearMonth getZaMiesiac() {
			return zaMiesiac;
		}

		public void setZaMiesiac(YearMonth zaMiesiac) {
			this.zaMiesiac = zaMiesiac;
		}

		public PozycjaRaportu getPozycja() {
			return pozycja;
		}

		public void setPozycja(PozycjaRaportu pozycja) {
			this.pozycja = pozycja;
		}
	}

	/**
	 * Groups the items for one month. The key is a YearMonth, so no day is stored.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "PozycjeRaportuZaOkres", namespace = "v20210701")
	public static class PozycjeRaportuZaOkres {

		@XmlElement(name = "zaMiesiac", namespace = "v20210701")
		@XmlJavaTypeAdapter(YearMonthAdapter.class)
		private YearMonth zaMiesiac;

		@XmlElement(name = "pozycje", namespace = "v20210701")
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
	 * Header block of four strings and one LocalDate, all unchecked and possibly null.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "Metryczka", namespace = "v20210701")
	public static class Metryczka {

		@XmlElement(name = "nazwaInstytucji", namespace = "v20210701")
		private String nazwaInstytucji;

		@XmlElement(name = "pierwszaLiniaAdresu", namespace = "v20210701")
		private String pierwszaLiniaAdresu;

		@XmlElement(name = "drugaLiniaAdresu", namespace = "v20210701")
		private String drugaLiniaAdresu;

		@XmlElement(name = "miejscowosc", namespace = "v20210701")
		private String miejscowosc;

		@XmlElement(name = "dataWydruku", namespace = "v20210701")
		@XmlJavaTypeAdapter(LocalDateAdapter.class)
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
	 * Date range with no check that either end is present or that dataOd comes before dataDo.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "Okres", namespace = "v20210701")
	public static class Okres {

		@XmlElement(name = "dataOd", namespace = "v20210701")
		@XmlJavaTypeAdapter(LocalDateAdapter.class)
		private LocalDate dataOd;

		@XmlElement(name = "dataDo", namespace = "v20210701")
		@XmlJavaTypeAdapter(LocalDateAdapter.class)
		private LocalDate dataDo;

		/**
		 * Takes the start date first and the end date second. The order of the assignments in the
		 * body does not matter.
		 */
		public Okres(LocalDate dataOd, LocalDate dataDo) {
			this.dataDo = dataDo;
			this.dataOd = dataOd;
		}

		/**
		 * JAXB needs this constructor to build instances while unmarshalling, because declaring
		 * the two-argument one removed the implicit default.
		 */
		public Okres() {
		}

		/**
		 * Worked example: with dataDo null and dataOd hashing to h, the result is 31 * (31 * 1 +
		 * 0) + h = 961 + h.
		 */
		@Override
		public int hashCode() {
			int prime = 31;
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
			// Requires the exact same class, so subclass instances never compare equal and the
			// relation stays symmetric.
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
	 * One item with an amount, two counts and a type. It appears both in the monthly groups and in
	 * the summaries.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "PozycjaRaportu", namespace = "v20210701")
	public static class PozycjaRaportu {

		/**
		 * Compared with BigDecimal.equals, which takes scale into account, so 2.5 and 2.50 count
		 * as different amounts.
		 */
		@XmlElement(name = "kwotaPozycji", namespace = "v20210701")
		private BigDecimal kwotaPozycji;

		@XmlElement(name = "liczbaSwiadczen", namespace = "v20210701")
		private Integer liczbaSwiadczen;

		@XmlElement(name = "liczbaOsobZRodziny", namespace = "v20210701")
		private Integer liczbaOsobZRodziny;

		@XmlElement(name = "typPozycji", namespace = "v20210701")
		private TypPozycji typPozycji;

		/**
		 * JAXB maps these constants by name, so their spelling is the text that appears in the
		 * XML.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "TypPozycji", namespace = "v20210701")
		public enum TypPozycji {

			ZREALIZOWANE, TYLKO_PLANOWANE, WSTRZYMANE;
		}

		/**
		 * Hashes the same four fields that equals compares, using multiplier 31 and counting nulls
		 * as 0.
		 */
		@Override
		public int hashCode() {
			int prime = 31;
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
			// Null-safe comparison: two nulls match, while a null and a value do not.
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
			// A reference check is sufficient for enum constants and also covers null on either
			// side.
			if (typPozycji != other.typPozycji)
				return false;
			return true;
		}

		public PozycjaRaportu() {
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
