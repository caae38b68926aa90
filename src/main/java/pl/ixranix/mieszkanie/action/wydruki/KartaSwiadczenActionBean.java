/*
 * Builds a benefit card for one person: a table with one row per component kind and one column per
 * month, holding summed amounts, plus a total for each month. `drukuj` loads the person's list
 * positions and filters them by the chosen year when there is one. `transform` then adds each
 * component's amount into the cell for its kind and for the month of its list's realization date.
 * `newTable` seeds the zero cells first. The JSP reads the table through the sorted row and column
 * getters and reads the totals through `podsumowanieTabeli`.
 */
package pl.ixranix.mieszkanie.action.wydruki;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ContiguousSet;
import com.google.common.collect.DiscreteDomain;
import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Range;
import com.google.common.collect.Table;
import com.google.common.collect.UnmodifiableIterator;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.Month;
import java.time.YearMonth;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.Resolution;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.common.collect.ExtraDiscreteDomains;
import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.PozycjaListyDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.utils.LocalDates;

@Component
@Scope("prototype")
public class KartaSwiadczenActionBean extends MainActionBean {

    /**
     * Placeholder column put into every new table and removed again, with all its cells, at the
     * end of `transform`, so it never reaches the printout.
     */
    public static YearMonth MIESIONC_ZERO = YearMonth.of(1900, 1);

    @Autowired
    private PozycjaListyDAO pozycjaListyDAO;

    private Integer rok;

    private Osoba osoba;

    //KodSkladnika, miesiac, kwota
    private Table<SkladnikPozycji.Rodzaj, YearMonth, BigDecimal> tabela;

    private Map<YearMonth, BigDecimal> podsumowanieTabeli;

    /**
     * Years offered for selection, from 2019 up to the current year inclusive; in 2021 it gives
     * 2019, 2020 and 2021.
     */
    public Set<Integer> lata() {
        return ContiguousSet.create(Range.closed(2019, LocalDate.now().getYear()), DiscreteDomain.integers());
    }

    public Resolution formularz() {
        return new ForwardResolution("/jsp/wydruki/kartaSwiadczen/formularz.jsp");
    }

    public Resolution drukuj() {

        // Positions are filtered by their own `rok` but placed in the month of their list's
        // realization date. A kept position whose list was realized in another year therefore adds
        // a column beyond the twelve for `rok`.
        List<PozycjaListy> pozycje = pozycjaListyDAO.findWszystkiePozycjeDlaWnioskodawcy(osoba.getId());
        if (rok != null) {
            pozycje = pozycje.stream().filter(p -> rok.equals(p.getRok())).collect(Collectors.toList());
        }
        tabela = transform(pozycje, rok);

        podsumowanieTabeli = new HashMap<>();
        // Each month's total adds up every kind in that column; for example, cells of 100.00 and
        // 50.50 give 150.50. A month with only zero cells totals 0.
        for (YearMonth miesiac : tabela.columnKeySet()) {
            podsumowanieTabeli.put(miesiac, tabela.column(miesiac).values().stream().reduce(BigDecimal.ZERO, BigDecimal::add));
        }

        return new ForwardResolution("/jsp/wydruki/kartaSwiadczen/wydruk.jsp");
    }

    /**
     * Adds to the existing cell, or to zero for an empty cell, so several components of the same
     * kind in one month are summed.
     */
    private void add(BigDecimal value, YearMonth miesiac, SkladnikPozycji.Rodzaj kodSwiadczenia, Table<SkladnikPozycji.Rodzaj, YearMonth, BigDecimal> tabela) {
        BigDecimal newValue = getOrDefault(BigDecimal.ZERO, miesiac, kodSwiadczenia, tabela).add(value);
        tabela.put(kodSwiadczenia, miesiac, newValue);
    }

    private BigDecimal getOrDefault(BigDecimal wartoscDomyslna, YearMonth miesiac, SkladnikPozycji.Rodzaj kodSwiadczenia, Table<SkladnikPozycji.Rodzaj, YearMonth, BigDecimal> tabela) {
        return MoreObjects.firstNonNull(tabela.get(kodSwiadczenia, miesiac), wartoscDomyslna);
    }

    private Table<SkladnikPozycji.Rodzaj, YearMonth, BigDecimal> transform(List<PozycjaListy> pozycje, Integer rok) {
        Table<SkladnikPozycji.Rodzaj, YearMonth, BigDecimal> tabela = newTable(rok);

        for (PozycjaListy pozycja : pozycje) {
            for (SkladnikPozycji sk : pozycja.getSkladniki()) {
                BigDecimal kwota = BigDecimal.valueOf(sk.getKwota());

                // The column key is the year and month of the list's realization, not any date on
                // the component itself.
                LocalDate dataZa = LocalDates.from(pozycja.getLista().getDataRealizacji());
                YearMonth miesiac = YearMonth.from(dataZa);

                // The amount is read as a double and turned into a `BigDecimal` through its
                // decimal string form, so 12.5 becomes 12.5 with scale 1.
                BigDecimal kwota1 = BigDecimal.valueOf(sk.getKwota().doubleValue());
                add(kwota1, miesiac, sk.getRodzajEnum(), tabela);
            }
        }

        // Clearing the placeholder column removes its cells, and Guava drops rows left with no
        // cells. With no year, kinds that have no payments therefore disappear and only months
        // with data remain. With a year, every kind keeps its twelve zero-filled months.
        tabela.column(MIESIONC_ZERO).clear();

        return tabela;
    }

    /**
     * Puts a zero cell for every component kind in every seeded column. With a year, the columns
     * are the twelve months plus the placeholder, so there are 13 cells per kind.
     */
    private Table<SkladnikPozycji.Rodzaj, YearMonth, BigDecimal> newTable(Integer rok) {
        Set<SkladnikPozycji.Rodzaj> rows = EnumSet.allOf(SkladnikPozycji.Rodzaj.class);

        Set<YearMonth> cols = new HashSet<>();
        cols.add(MIESIONC_ZERO);

        if (rok != null) {
            Range<YearMonth> range = Range.closed(YearMonth.of(rok, Month.JANUARY), YearMonth.of(rok, Month.DECEMBER));
            UnmodifiableIterator<YearMonth> miesiace = ContiguousSet.create(range, ExtraDiscreteDomains.yearMonths()).iterator();

            while (miesiace.hasNext()) {
                YearMonth miesiac = miesiace.next();
                cols.add(miesiac);
            }
        }

        Table<SkladnikPozycji.Rodzaj, YearMonth, BigDecimal> table = HashBasedTable.create();
        for (SkladnikPozycji.Rodzaj rodzaj : rows) {
            for (YearMonth miesiac : cols) {
                table.put(rodzaj, miesiac, BigDecimal.ZERO);
            }
        }

        return table;
    }

    /**
     * Sorts months chronologically, since the `HashBasedTable` column order is not defined.
     */
    public List<YearMonth> getColsSorted() {
        return tabela.columnKeySet().stream().sorted(YearMonth::compareTo).collect(Collectors.toList());
    }

    /**
     * Rows are ordered alphabetically by the enum constant name, not by declaration order.
     */
    public List<SkladnikPozycji.Rodzaj> getRowsSorted() {
        return tabela.rowKeySet().stream().sorted(Comparator.comparing(Enum::name)).collect(Collectors.toList());
    }

    public Integer getRok() {
        return rok;
    }

    public void setRok(Integer rok) {
        this.rok = rok;
    }

    public Osoba getOsoba() {
        return osoba;
    }

    public void setOsoba(Osoba osoba) {
        this.osoba = osoba;
    }

    public Table<SkladnikPozycji.Rodzaj, YearMonth, BigDecimal> getTabela() {
        return tabela;
    }

    public void setTabela(Table<SkladnikPozycji.Rodzaj, YearMonth, BigDecimal> tabela) {
        this.tabela = tabela;
    }

    public Map<YearMonth, BigDecimal> getPodsumowanieTabeli() {
        return podsumowanieTabeli;
    }

    public void setPodsumowanieTabeli(Map<YearMonth, BigDecimal> podsumowanieTabeli) {
        this.podsumowanieTabeli = podsumowanieTabeli;
    }

}
