/*
 * Maps one report to and from XML through JAXB, with every element qualified by the namespace
 * string "v20210422". The root object holds a header block, a report date, a period, a number,
 * item groups keyed by month, and a list of summaries. The nested types carry plain values. Okres
 * and PozycjaRaportu add field-by-field value equality, so they can be compared or used as hash
 * keys. JAXB binds the private fields directly, so the getters and setters serve only Java
 * callers.
 */
package pl.ixranix.mieszkanie.orm.model.valueobjects.zaangazowanieStargard.v20210422;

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
 * No name is given, so JAXB derives the root element name from the class name. Field access means
 * the annotations on the fields, not on the accessors, decide the mapping.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RaportZaangazowaniaStargard", namespace = "v20210422")
public class RaportZaangazowaniaStargard {

    @XmlElement(name = "metryczka", namespace = "v20210422")
    private Metryczka metryczka;

    /**
     * JAXB has no built-in mapping for java.time types, so the adapter converts between LocalDate
     * and the element text in both directions.
     */
    @XmlElement(name = "dataRaportu", namespace = "v20210422")
    @XmlJavaTypeAdapter(LocalDateAdapter.class)
    private LocalDate dataRaportu;

    @XmlElement(name = "okresRaportu", namespace = "v20210422")
    private Okres okresRaportu;

    @XmlElement(name = "numer", namespace = "v20210422")
    private String numer;

    /**
     * Each entry is one month's group. The element repeats once per entry, with no wrapper element
     * around the group.
     */
    @XmlElement(name = "pozycjeRaportuZaOkres", namespace = "v20210422")
    private List<PozycjeRaportuZaOkres> pozycjeRaportuZaOkres;

    /**
     * The elements are instances of the summary type nested in the v20210701 class, yet the
     * element name and namespace follow this class's "v20210422" scheme. This class declares no
     * accessor for the field, so within it only JAXB's field binding reads or writes the list.
     */
    @XmlElement(name = "podsumowaniaZaOkres", namespace = "v20210422")
    private List<pl.ixranix.mieszkanie.orm.model.valueobjects.zaangazowanieStargard.v20210701.RaportZaangazowaniaStargard.PodsumowanieMiesiacaZaOkres> podsumowaniaZaOkresy;

    /**
     * Returns the stored list itself, so any change a caller makes to it changes this report.
     */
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
     * Pairs one month with the list of items recorded for it.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "PozycjeRaportuZaOkres", namespace = "v20210422")
    public static class PozycjeRaportuZaOkres {

        /**
         * The month's text form is whatever YearMonthAdapter produces and parses.
         */
        @XmlElement(name = "zaMiesiac", namespace = "v20210422")
        @XmlJavaTypeAdapter(YearMonthAdapter.class)
        private YearMonth zaMiesiac;

        @XmlElement(name = "pozycje", namespace = "v20210422")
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
     * Header block of four strings and one LocalDate. None of them is checked, so any may be null.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "Metryczka", namespace = "v20210422")
    public static class Metryczka {

        @XmlElement(name = "nazwaInstytucji", namespace = "v20210422")
        private String nazwaInstytucji;

        @XmlElement(name = "pierwszaLiniaAdresu", namespace = "v20210422")
        private String pierwszaLiniaAdresu;

        @XmlElement(name = "drugaLiniaAdresu", namespace = "v20210422")
        private String drugaLiniaAdresu;

        @XmlElement(name = "miejscowosc", namespace = "v20210422")
        private String miejscowosc;

        @XmlElement(name = "dataWydruku", namespace = "v20210422")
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
     * Date range held as two LocalDates. Nothing checks that either date is set or that dataOd is
     * not after dataDo.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "Okres", namespace = "v20210422")
    public static class Okres {

        @XmlElement(name = "dataOd", namespace = "v20210422")
        @XmlJavaTypeAdapter(LocalDateAdapter.class)
        private LocalDate dataOd;

        @XmlElement(name = "dataDo", namespace = "v20210422")
        @XmlJavaTypeAdapter(LocalDateAdapter.class)
        private LocalDate dataDo;

        /**
         * Takes the start date first and the end date second. The body assigns them in the
         * opposite order, which has no effect.
         */
        public Okres(LocalDate dataOd, LocalDate dataDo) {
            this.dataDo = dataDo;
            this.dataOd = dataOd;
        }

        /**
         * JAXB needs a no-argument constructor to create instances while unmarshalling. Declaring
         * the two-argument constructor removes the implicit default, so this one must stay.
         */
        public Okres() {
        }

        /**
         * Uses the same two fields as equals, so equal periods always hash alike. A null date
         * counts as 0, so with both dates null the result is 31 * (31 * 1 + 0) + 0 = 961.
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
            // Compares exact classes rather than using instanceof, so a subclass instance never
            // equals an Okres and equals stays symmetric.
            if (getClass() != obj.getClass())
                return false;
            Okres other = (Okres) obj;
            // Two null dates match, but a null never matches a non-null date. Non-null dates
            // compare with LocalDate.equals.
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
     * One report item made of an amount, two counts and a type. Equality and the hash cover all
     * four fields.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "PozycjaRaportu", namespace = "v20210422")
    public static class PozycjaRaportu {

        /**
         * The equals below uses BigDecimal.equals, which also compares scale. So two items with
         * amounts 1.0 and 1.00 are unequal and usually hash differently.
         */
        @XmlElement(name = "kwotaPozycji", namespace = "v20210422")
        private BigDecimal kwotaPozycji;

        /**
         * A boxed Integer lets an absent element stay null instead of becoming 0.
         */
        @XmlElement(name = "liczbaSwiadczen", namespace = "v20210422")
        private Integer liczbaSwiadczen;

        @XmlElement(name = "liczbaOsobZRodziny", namespace = "v20210422")
        private Integer liczbaOsobZRodziny;

        @XmlElement(name = "typPozycji", namespace = "v20210422")
        private TypPozycji typPozycji;

        /**
         * JAXB writes and reads these constants by name, so renaming one changes the XML text that
         * is accepted and produced.
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "TypPozycji", namespace = "v20210422")
        public enum TypPozycji {

            ZREALIZOWANE, TYLKO_PLANOWANE, WSTRZYMANE;
        }

        /**
         * Follows the same 31-based scheme as Okres, with each null field counting as 0.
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
            // Enum constants are singletons, so a reference check is enough, and it also handles
            // null on either side.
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
