/*
 * Persists one untaxed income entry as a row of DOCHOD_INNY. Each row holds a kind, an amount and
 * a month count, and points to its ZaswiadczenieDochodowe through a foreign key. The kind is a
 * nested enum whose constants carry a value, a report code, a validity range and a description,
 * but JPA writes only the constant's name to the column. The copy constructor clones the income
 * data into a new unsaved entity, so the caller must attach it to a parent before persisting.
 * Nothing in the entity checks that the kind's validity range covers any date, or that the amount
 * is set.
 */
package pl.ixranix.mieszkanie.orm.model.wyplaty.dochody;

import java.math.BigDecimal;
import java.time.LocalDate;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * JPA builds instances through the public no-argument constructor below when it loads rows from
 * this table.
 */
@Entity
@Table(name = "DOCHOD_INNY")
public class DochodInny {

    /**
     * Leaves every field null except ileMiesiecyDochod, which its field initializer sets to 12, so
     * a fresh entry counts twelve months until a setter changes it.
     */
    public DochodInny() {
    }

    /**
     * Copies only the kind, the amount and the month count, so id and zaswiadczenieDochodowe stay
     * null. Persisting the copy therefore inserts a new row with a fresh sequence id instead of
     * updating stare, and the copy has no parent until setZaswiadczenieDochodowe is called. A null
     * stare throws a NullPointerException at the first field read.
     */
    public DochodInny(DochodInny stare) {
        // Enum constants and BigDecimal values are immutable, so sharing the references with stare
        // is enough. A later setter call on either entry replaces its own reference and leaves the
        // other entry unchanged.
        this.rodzajDochodu = stare.rodzajDochodu;
        this.kwota = stare.kwota;
        // This runs after the field initializer, so the copy takes stare's count even when that
        // count is null. A source holding 6 gives 6, and a source holding null gives null rather
        // than the default 12.
        this.ileMiesiecyDochod = stare.ileMiesiecyDochod;
    }

    /**
     * The primary key comes from the database sequence dochodInnyidgen. With allocationSize 1, the
     * provider takes one sequence value per new row and reserves no block in memory. The id stays
     * null on new or copied objects until they are persisted.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "dochodInnyidgen")
    @SequenceGenerator(name = "dochodInnyidgen", sequenceName = "dochodInnyidgen", allocationSize = 1)
    private Integer id;

    /**
     * The foreign key column ZASWIADCZENIE_DOCHODOWE_ID is written from this field, so this field
     * alone decides which parent the row belongs to. Many entries may point to one parent, and a
     * null here stores a null key.
     */
    @ManyToOne
    @JoinColumn(name = "ZASWIADCZENIE_DOCHODOWE_ID")
    private ZaswiadczenieDochodowe zaswiadczenieDochodowe;

    /**
     * Stored as the constant's name, such as "RENTA_SOCJALNA", not as its value or report code.
     * Renaming a constant therefore leaves existing rows holding a name that no longer maps, while
     * reordering or adding constants does not affect stored data.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "RODZAJ_DOCHODU")
    private RodzajDochoduNieopodatkowanego rodzajDochodu;

    /**
     * BigDecimal keeps the amount as an exact decimal. No scale, rounding or sign rule is applied
     * here, so JPA writes whatever value the caller sets.
     */
    @Column(name = "KWOTA")
    private BigDecimal kwota;

    /**
     * The default of 12 applies to new entities and is then overwritten by the copy constructor or
     * a setter. When a row is loaded, the stored column value, null included, replaces the
     * default.
     */
    @Column(name = "ILE_MIESIECY_DOCHOD")
    private Integer ileMiesiecyDochod = 12;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public ZaswiadczenieDochodowe getZaswiadczenieDochodowe() {
        return zaswiadczenieDochodowe;
    }

    /**
     * Changes only the in-memory reference; the new foreign key reaches the database when the
     * entity is flushed.
     */
    public void setZaswiadczenieDochodowe(ZaswiadczenieDochodowe zaswiadczenieDochodowe) {
        this.zaswiadczenieDochodowe = zaswiadczenieDochodowe;
    }

    public RodzajDochoduNieopodatkowanego getRodzajDochodu() {
        return rodzajDochodu;
    }

    /**
     * Any constant is accepted whatever its dataOd to dataDo range. Callers that need a kind valid
     * on a given date must compare that date with getDataOd and getDataDo themselves.
     */
    public void setRodzajDochodu(RodzajDochoduNieopodatkowanego rodzajDochodu) {
        this.rodzajDochodu = rodzajDochodu;
    }

    public BigDecimal getKwota() {
        return kwota;
    }

    /**
     * Null is accepted and stored as a null KWOTA.
     */
    public void setKwota(BigDecimal kwota) {
        this.kwota = kwota;
    }

    public Integer getIleMiesiecyDochod() {
        return ileMiesiecyDochod;
    }

    /**
     * Accepts null, zero or negative counts; nothing here limits the range.
     */
    public void setIleMiesiecyDochod(Integer ileMiesiecyDochod) {
        this.ileMiesiecyDochod = ileMiesiecyDochod;
    }

    /**
     * Each constant bundles five fixed attributes in declaration order: value, report code, first
     * day, last day and description. Every constant has a distinct value. kodDoSprawozdan repeats
     * where a constant has a successor, so several constants can report the same code.
     */
    public enum RodzajDochoduNieopodatkowanego {

        /**
         * A dataDo of LocalDate.MAX marks a kind whose validity never ends, and most constants use
         * it.
         */
        RENTA_INWALIDA_WOJENNY(
                "501",
                "501",
                LocalDate.parse("2004-05-01"),
                LocalDate.MAX,
                "renty określone w przepisach o zaopatrzeniu inwalidów wojennych i wojskowych oraz ich rodzin"
        ),
        RENTA_OSOBA_REPRESJONOWANA(
                "502",
                "502",
                LocalDate.parse("2004-05-01"),
                LocalDate.MAX,
                "renty wypłacone osobom represjonowanym i członkom ich rodzin, przyznane na zasadach określonych w przepisach o zaopatrzeniu inwalidów wojennych i wojskowych oraz ich rodzin"
        ),
        SWIADCZENIE_ROBOTY_PRZYMUSOWE(
                "503",
                "503",
                LocalDate.parse("2004-05-01"),
                LocalDate.MAX,
                "świadczenia pieniężne oraz ryczałt energetyczny określone w przepisach o świadczeniu pieniężnym i uprawnieniach przysługujących żołnierzom zastępczej służby wojskowej przymusowo zatrudnianym w kopalniach węgla, kamieniołomach, zakładach rud uranu i batalionach budowlanych"
        ),
        DODATEK_KOMBATANCKI(
                "504",
                "504",
                LocalDate.parse("2004-05-01"),
                LocalDate.MAX,
                "dodatek kombatancki, ryczałt energetyczny i dodatek kompensacyjny określone w przepisach o kombatantach oraz niektórych osobach będących ofiarami represji wojennych i okresu powojennego"
        ),
        SWIADCZENIE_DEPORTACJA_NA_ROBOTY(
                "505",
                "505",
                LocalDate.parse("2004-05-01"),
                LocalDate.MAX,
                "świadczenie pieniężne określone w przepisach o świadczeniu pieniężnym przysługującym osobom deportowanym do pracy przymusowej oraz osadzonym w obozach pracy przez III Rzeszę Niemiecką lub Związek Socjalistycznych Republik Radzieckich"
        ),
        SWIADCZENIE_UTRATA_WZROKU_NA_WOJNIE(
                "506",
                "506",
                LocalDate.parse("2004-05-01"),
                LocalDate.MAX,
                "emerytury i renty otrzymywane przez osoby, które utraciły wzrok w wyniku działań wojennych w latach 1939-1945 lub eksplozji pozostałych po tej wojnie niewypałów i niewybuchów"
        ),
        RENTA_INWALIDA_PO_POBYCIE_W_III_RZESZY(
                "507",
                "507",
                LocalDate.parse("2004-05-01"),
                LocalDate.MAX,
                "renty inwalidzkie z tytułu inwalidztwa wojennego, kwoty zaopatrzenia otrzymywane przez ofiary wojny oraz członków ich rodzin, renty wypadkowe osób, których inwalidztwo powstało w związku z przymusowym pobytem na robotach w III Rzeszy Niemieckiej w latach 1939-1945, otrzymywane z zagranicy"
        ),
        ZASILEK_CHOROBOWY_DLA_ROLNIKA(
                "508",
                "508",
                LocalDate.parse("2004-05-01"),
                LocalDate.MAX,
                "zasiłki chorobowe określone w przepisach o ubezpieczeniu społecznym rolników oraz w przepisach o systemie ubezpieczeń społecznych"
        ),
        POMOC_ZAGRANICZNA(
                "509",
                "509",
                LocalDate.parse("2004-05-01"),
                LocalDate.MAX,
                "środki bezzwrotnej pomocy zagranicznej otrzymywane od rządów państw obcych, organizacji międzynarodowych lub międzynarodowych instytucji finansowych, pochodzące ze środków bezzwrotnej pomocy przyznanych na podstawie jednostronnej deklaracji lub umów zawartych z tymi państwami, organizacjami lub instytucjami przez Radę Ministrów, właściwego ministra lub agencje rządowe, w tym również w przypadkach gdy przekazanie tych środków jest dokonywane za pośrednictwem podmiotu upoważnionego do rozdzielania środków bezzwrotnej pomocy zagranicznej na rzecz podmiotów, którym służyÄ‡ ma ta pomoc"
        ),
        NALEZNOSC_PRACA_ZA_GRANICA(
                "510",
                "510",
                LocalDate.parse("2004-05-01"),
                LocalDate.MAX,
                "należności ze stosunku pracy lub z tytułu stypendium osób fizycznych mających miejsce zamieszkania na terytorium Rzeczypospolitej Polskiej, przebywających czasowo za granicą - w wysokości odpowiadającej równowartości diet z tytułu podróży służbowej poza granicami kraju ustalonych dla pracowników zatrudnionych w państwowych lub samorządowych jednostkach sfery budżetowej na podstawie ustawy z dnia 26 czerwca 1974 r. - Kodeks pracy(Dz.U. z1998 r. Nr 21, poz.94, z póżn. zm)"
        ),
        NALEZNOSC_SLUZBY_MUNDUROWE(
                "511",
                "511",
                LocalDate.parse("2004-05-01"),
                LocalDate.MAX,
                "należności pieniężne wypłacone policjantom, żołnierzom, celnikom i pracownikom jednostek wojskowych i jednostek policyjnych użytych poza granicami państwa w celu udziału w konflikcie zbrojnym lub wzmocnienia sił państwa albo państw sojuszniczych, misji pokojowej, akcji zapobieżenia aktom terroryzmu lub ich skutkom, a także należności pieniężne wypłacone żołnierzom, policjantom, celnikom i pracownikom pełniącym funkcje obserwatorów w misjach pokojowych organizacji międzynarodowych i sił wielonarodowych"
        ),
        NALEZNOSC_ZA_SLUZBE_KANDYDACKA(
                "512",
                "512",
                LocalDate.parse("2004-05-01"),
                LocalDate.MAX,
                "należności pieniężne ze stosunku służbowego otrzymywane w czasie służby kandydackiej przez funkcjonariuszy Policji, Państwowej Straży Pożarnej, Straży Granicznej, Biura Ochrony Rządu obliczone za okres, w którym osoby te uzyskały dochód"
        ),
        /**
         * This constant and the next both report "513" but have different values. This range ends
         * the day before the next one starts, so on any date at most one of the two is in force.
         */
        DOCHOD_Z_ROLNICZEJ_SPOLDZIELNI(
                "513",
                "513",
                LocalDate.parse("2004-05-01"),
                LocalDate.parse("2007-07-05"),
                "dochody członków rolniczych spółdzielni produkcyjnych z tytułu członkostwa w rolniczej spółdzielni produkcyjnej"
        ),
        /**
         * The "x" suffix keeps value distinct from the constant above, while getKodDoSprawozdan
         * still returns "513" for both.
         */
        DOCHOD_Z_ROLNICZEJ_SPOLDZIELNI_BEZ_SKLADEK(
                "513x",
                "513",
                LocalDate.parse("2007-07-06"),
                LocalDate.MAX,
                "dochody członków rolniczych spółdzielni produkcyjnych z tytułu członkostwa w rolniczej spółdzielni produkcyjnej, pomniejszone o składki na ubezpieczenie społeczne"
        ),
        ALIMENTY_NA_DZIECI(
                "514",
                "514",
                LocalDate.parse("2004-05-01"),
                LocalDate.MAX,
                "alimenty na dzieci"
        ),
        /**
         * First of three constants that report "515". Their values "515", "515x" and "515y" keep
         * them apart. Each range starts the day after the previous one ends, and only the last
         * stays open through LocalDate.MAX.
         */
        STYPENDIUM_DO_2004(
                "515",
                "515",
                LocalDate.parse("2004-05-01"),
                LocalDate.parse("2007-07-05"),
                "stypendia określone w przepisach o systemie oświaty, o szkolnictwie wyższym oraz w przepisach o stopniach naukowych i tytule naukowym oraz o stopniach i tytule w zakresie sztuki a także inne stypendia przyznawane uczniom lub studentom"
        ),
        /**
         * Middle link of the "515" chain, with a closed range on both ends.
         */
        STYPENDIUM_DO_2007(
                "515x",
                "515",
                LocalDate.parse("2007-07-06"),
                LocalDate.parse("2011-12-31"),
                "stypendia określone w przepisach o systemie oświaty, przepisach Prawo o szkolnictwie wyższym oraz w przepisach o stopniach naukowych i tytule naukowym oraz o stopniach i tytule w zakresie sztuki a także inne styoendia przyznawane uczniom lub studentom"
        ),
        /**
         * Last "515" constant, open-ended. Any date after the middle constant's end resolves to
         * this one.
         */
        STYPENDIUM_DO_2012(
                "515y",
                "515",
                LocalDate.parse("2012-01-01"),
                LocalDate.MAX,
                "stypendia doktoranckie i habilitacyjne (ustawa o stopniach naukowych), stypendia doktoranckie (ustawa Prawo o szkolnictwie wyższym), stypendia sportowe (ustawa o sporcie), inne stypendia o charakterze socjalnym przyznane uczniom lub studentom"
        ),
        DIETA_PRACE_SPOLECZNE(
                "516",
                "516",
                LocalDate.parse("2004-05-01"),
                LocalDate.MAX,
                "kwoty diet nieopodatkowane podatkiem dochodowym od osób fizycznych, otrzymywane przez osoby wykonujące czynności związane z pełnieniem obowiązków społecznych i obywatelskich"
        ),
        WYNAJEM_POKOJU_GOSCINNEGO_NA_WSI(
                "517",
                "517",
                LocalDate.parse("2004-05-01"),
                LocalDate.MAX,
                "należności pieniężne otrzymywane z tytułu wynajmu pokoi gościnnych w budynkach mieszkalnych położonych na terenach wiejskich w gospodarstwie rolnym osobom przebywającym na wypoczynku oraz uzyskane z tytułu wyżywienia tych osób"
        ),
        DODATEK_ZA_TAJNE_NAUCZANIE(
                "518",
                "518",
                LocalDate.parse("2004-05-01"),
                LocalDate.MAX,
                "dodatki za tajne nauczanie określone w ustawie z dnia 26 stycznia 1982 r. - Karta Nauczyciela (Dz.U. z 2003 r. Nr 118, poz. 1112, z póÅºn. zm.)"
        ),
        DOCHOD_W_SPECJALNEJ_STREFIE_EKONOMICZNEJ(
                "519",
                "519",
                LocalDate.parse("2004-05-01"),
                LocalDate.MAX,
                "dochody uzyskane z działalności gospodarczej prowadzonej na podstawie zezwolenia na terenie specjalnej strefy ekonomicznej określonej w przepisach o specjalnych strefach ekonomicznych"
        ),
        EKWIWALENT_ZA_DEPUTATY_WEGLOWE_PKP(
                "520",
                "520",
                LocalDate.parse("2004-05-01"),
                LocalDate.MAX,
                "ekwiwalenty pieniężne za deputaty węglowe określone w przepisach o komercjalizacji, restrukturyzacji i prywatyzacji przedsiębiorstwa państwowego Polskie Koleje Państwowe"
        ),
        EKWIWALENT_Z_PRAWA_DO_DARMOWEGO_WEGLA(
                "521",
                "521",
                LocalDate.parse("2004-05-01"),
                LocalDate.MAX,
                "ekwiwalenty z tytułu prawa do bezpłatnego węgla określone w przepisach o restrukturyzacji górnictwa węgla kamiennego w latach 2003 - 2006"
        ),
        SWIADCZENIE_DLA_POSLA_LUB_SENATORA(
                "522",
                "522",
                LocalDate.parse("2004-05-01"),
                LocalDate.MAX,
                "świadczenia określone w przepisach o wykonywaniu mandatu posła i senatora"
        ),
        DOCHOD_Z_GOSPODARSTWA_ROLNEGO(
                "523",
                "523",
                LocalDate.parse("2004-05-01"),
                LocalDate.MAX,
                "dochody uzyskane z gospodarstwa rolnego"
        ),
        RENTA_SOCJALNA(
                "524",
                "524",
                LocalDate.parse("2004-05-01"),
                LocalDate.MAX,
                "renta socjalna"
        ),
        DOCHOD_Z_ZAGRANICY_Z_OPLACONYM_PODATKIEM(
                "525",
                "525",
                LocalDate.parse("2005-09-01"),
                LocalDate.MAX,
                "dochody uzyskiwane za granicą Rzeczypospolitej Polskiej, pomniejszone odpowiednio o zapłacone za granicą RP: podatek dochodowy oraz składki na obowiązkowe ubezpieczenie społeczne i zdrowotne"
        ),
        /**
         * The closed range is followed directly by RENTA_Z_SGEFOiGR_I_UE, which reports the same
         * "526" under value "526x".
         */
        RENTA_Z_SGEFOiGR(
                "526",
                "526",
                LocalDate.parse("2005-09-01"),
                LocalDate.parse("2011-12-31"),
                "renty określone w przepisach o wspieraniu rozwoju obszarów wiejskich ze środków pochodzących z SGEFOiGR"
        ),
        /**
         * Successor of the constant above. It starts the day after that one ends and stays open
         * through LocalDate.MAX.
         */
        RENTA_Z_SGEFOiGR_I_UE(
                "526x",
                "526",
                LocalDate.parse("2012-01-01"),
                LocalDate.MAX,
                "renty określone w przepisach o wspieraniu rozwoju obszarów wiejskich ze środków pochodzących z SGEFOiGR oraz o wspieraniu rozwoju obszarów wiejskich z udziałem środków Europejskiego Funduszu Rolnego na rzecz Rozwoju Obszarów Wiejskich"
        ),
        ZALICZKA_ALIMENTACYJNA(
                "527",
                "527",
                LocalDate.parse("2005-09-01"),
                LocalDate.MAX,
                "zaliczka alimentacyjna określona w przepisach o postępowaniu wobec dłuzników alimentacyjnych oraz zaliczce alimentacyjnej"
        ),
        SWIADCZENIE_ZA_NIEEGZEKWOWALNE_ALIMENTY(
                "528",
                "528",
                LocalDate.parse("2008-10-01"),
                LocalDate.MAX,
                "świadczenia pieniężne wypłacane w przypadku bezskuteczności egzekucji alimentów"
        ),
        POMOC_SOCJALNA(
                "529",
                "529",
                LocalDate.parse("2012-01-01"),
                LocalDate.MAX,
                "pomoc materialna o charakterze socjalnym (art.90c ust.2 ustawy o systemie oświaty) oraz pomoc materialna (ustawa Prawo o szkolnictwie wyższym)"
        ),
        KWOTA_NA_PODSTAWIE_ART_27F(
                "530",
                "530",
                LocalDate.parse("2015-01-01"),
                LocalDate.MAX,
                "kwoty otrzymane na podstawie art.27f ust.8-10 ustawy z dnia 26 lipca 1991 r. o podatku dochodowym od osób fizycznych"
        ),
        SWIADCZENIE_RODZICIELSKIE(
                "531",
                "531",
                LocalDate.parse("2016-01-01"),
                LocalDate.MAX,
                "świadczenie rodzicielskie"
        ),
        ZASILEK_MACIERZYNSKI(
                "532",
                "532",
                LocalDate.parse("2016-01-01"),
                LocalDate.MAX,
                "zasiłek macierzyński, o którym mowa w przepisach o ubezpieczeniu społecznym rolników"
        ),
        STYPENDIUM_Z_UE_DLA_BEZROBOTNYCH(
                "533",
                "533",
                LocalDate.parse("2017-08-01"),
                LocalDate.MAX,
                "stypendia dla bezrobotnych finansowane ze środków UE"
        ),
        DODATEK_SOLIDARNOSCIOWY_COVID_19(
                "534",
                "534",
                LocalDate.parse("2020-06-21"),
                LocalDate.MAX,
                "dodatek solidarnościowy w katalogu dochodów bez podatku zgodnie z art. 13 i art. 15 ustawy o dodatku solidarnościowym przyznawanym w celu przeciwdziałania negatywnym skutkom COVID-19"
        ),
        ULGA_DLA_MLODYCH_DO_26_ROKU_ZYCIA(
                "535",
                "535",
                LocalDate.parse("2020-07-01"),
                LocalDate.MAX,
                "przychody wolne od podatku dochodowego na podstawie art. 21 ust. 1 pkt 148 ustawy z dnia 26 lipca 1991 r. o podatku dochodowym od osób fizycznych, pomniejszone o składki na ubezpieczenia społeczne oraz składki na ubezpieczenia zdrowotne"
        ),
        STYPENDIUM_Z_FP_DLA_BEZROBOTNYCH(
                "536",
                "536",
                LocalDate.parse("2021-07-01"),
                LocalDate.MAX,
                "stypendia dla bezrobotnych finansowane ze środków Funduszu Pracy"
        ),
        /**
         * Catch-all kind with value "599". Its range starts on the same first day as the earliest
         * constants and never ends, so it is in force on any date from that day on.
         */
        INNY_DOCHOD(
                "599",
                "599",
                LocalDate.parse("2004-05-01"),
                LocalDate.MAX,
                "inny rodzaj dochodu"
        );

        /**
         * Unique across all constants, unlike kodDoSprawozdan, so a search by this value finds at
         * most one constant.
         */
        private final String value;
        /**
         * The report code is shared by successor constants. Turning a code back into a constant is
         * ambiguous unless a date falling in exactly one of their ranges picks the candidate.
         */
        private final String kodDoSprawozdan;
        /**
         * First day the kind applies. Here it is only data: nothing in this enum compares a date
         * with it.
         */
        private final LocalDate dataOd;
        /**
         * Last day the kind applies, or LocalDate.MAX when there is no end.
         */
        private final LocalDate dataDo;
        /**
         * Description text held only in code and never in a column.
         */
        private final String opis;

        /**
         * Enum constructors are implicitly private, so only the constants above can create
         * instances. value and kodDoSprawozdan are both String, so swapping them in a constant
         * still compiles.
         */
        RodzajDochoduNieopodatkowanego(String value, String kodDoSprawozdan, LocalDate dataOd, LocalDate dataDo, String opis) {
            this.value = value;
            this.kodDoSprawozdan = kodDoSprawozdan;
            this.dataOd = dataOd;
            this.dataDo = dataDo;
            this.opis = opis;
        }

        /**
         * Returns the distinct per-constant code, such as "513x", not the shared report code.
         */
        public String getValue() {
            return value;
        }

        /**
         * Returns "513" for both DOCHOD_Z_ROLNICZEJ_SPOLDZIELNI and
         * DOCHOD_Z_ROLNICZEJ_SPOLDZIELNI_BEZ_SKLADEK, so the result cannot tell those two apart.
         */
        public String getKodDoSprawozdan() {
            return kodDoSprawozdan;
        }

        /**
         * Never null for any constant declared above, so callers can compare it directly with
         * isBefore or isAfter.
         */
        public LocalDate getDataOd() {
            return dataOd;
        }

        /**
         * Returns LocalDate.MAX for open-ended kinds. A check such as date.isAfter(getDataDo()) is
         * then false for every real date, with no null handling needed.
         */
        public LocalDate getDataDo() {
            return dataDo;
        }

        /**
         * The column holds only the constant's name, so editing this text changes what every
         * already stored row shows, without touching the database.
         */
        public String getOpis() {
            return opis;
        }

    }

}
