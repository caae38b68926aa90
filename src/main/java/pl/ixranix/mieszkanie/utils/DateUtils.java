package pl.ixranix.mieszkanie.utils;

import com.google.common.collect.ContiguousSet;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Range;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.Date;
import java.util.List;

import pl.ixranix.common.collect.ExtraDiscreteDomains;
import pl.ixranix.mieszkanie.dane.Constants;

/**
 * Converts between java.util.Date and ISO text, counts months between dates and splits a date
 * range into calendar-month pieces.
 */
public class DateUtils {

    public static Date parse(String text) {
        // Text must be ISO yyyy-MM-dd, as LocalDate.parse expects. A null input gives null.
        return text != null ? LocalDates.toDate(LocalDate.parse(text)) : null;
    }

    public static String format(Date data) {
        return data != null ? LocalDates.fromDateFields(data).toString() : null;
    }

    /**
     * Daty muszą być sensowne. Pobiera ilość miesięcy w zakresie dat.
     * Jeśli daty są z tego samego miesiąca, to zwracana ilość wynosi 1.
     *
     * @param dataOd
     * @param dataDo
     * @return ilość miesięcy
     */
    public static int miesiacePomiedzy(Date dataOd, Date dataDo) {
        LocalDate _dataOd = LocalDates.fromDateFields(dataOd);
        LocalDate _dataDo = LocalDates.fromDateFields(dataDo);
        // MONTHS.between counts only whole months, so +1 also counts the starting month. For
        // example, Jan 15 to Mar 20 gives 2 + 1 = 3, but Jan 20 to Mar 15 gives 1 + 1 = 2.
        return (int) ChronoUnit.MONTHS.between(_dataOd, _dataDo) + 1;
    }

    /**
     * Dzień, miesiąc słownie, rok.
     */
    public static String getDataZMiesiacemSlownie(Date data) {
        LocalDate localDate = LocalDates.fromDateFields(data);
        // MIESIACE is looked up by month value 1..12.
        String miesiacString = Constants.MIESIACE.get(localDate.getMonthValue());
        Integer dzien = localDate.getDayOfMonth();
        Integer rok = localDate.getYear();
        return dzien.toString() + " " + miesiacString + " " + rok.toString();
    }

    public static List<Range<LocalDate>> getSortedListOkresyMiesieczne(Range<LocalDate> zakres) {
        // The range must have both ends bounded, or Guava throws. Open or closed bound types are
        // ignored, and both ends are treated as inclusive.
        return getSortedListOkresyMiesieczne(zakres.lowerEndpoint(), zakres.upperEndpoint());
    }

    /**
     * Zwraca listę okresów miesięcznych, które są zawarte w podanym okresie. Ostatni okres skrócony do podanej daty jeśli zakres zawiera niepełny miesiąc.
     * Pierwszy okres skrócony do podanej daty jeśli zakres zawiera niepełny miesiąc.
     *
     * @param dataOd wymagane
     * @param dataDo wymagane
     */
    public static List<Range<LocalDate>> getSortedListOkresyMiesieczne(LocalDate dataOd, LocalDate dataDo) {
        // Range.closed throws IllegalArgumentException when dataOd is after dataDo.
        Range<LocalDate> fullOkres = Range.closed(dataOd, dataDo);
        YearMonth.from(dataOd);
        Range<YearMonth> zakresMiesiecy = Range.closed(YearMonth.from(dataOd), YearMonth.from(dataDo));
        ImmutableList.Builder<Range<LocalDate>> ret = ImmutableList.builder();
        // Months are visited in ascending order, from the first to the last month inclusive.
        for (YearMonth okres : ContiguousSet.create(zakresMiesiecy, ExtraDiscreteDomains.yearMonths())) {
            Range<LocalDate> okresDni = Range.closed(okres.atDay(1), okres.atDay(1).with(TemporalAdjusters.lastDayOfMonth()));
            // Clipping to the full range shortens only the first and last month. For example,
            // 2024-01-15..2024-03-10 gives [01-15..01-31], [02-01..02-29] and [03-01..03-10].
            ret.add(okresDni.intersection(fullOkres));
        }
        return ret.build();
    }

    /**
     * Pierwszy dzień miesiąca następującego po miesiącu podanej daty.
     */
    public static Date getFirstDayOfNextMonth(Date data) {
        return LocalDates.toDate(LocalDates.fromDateFields(data).plusMonths(1).withDayOfMonth(1));
    }

    /**
     * Data przesunięta o podaną liczbę miesięcy (ujemna - wstecz), bez godziny.
     */
    public static Date addMonth(Date data, int ile) {
        return LocalDates.toDate(LocalDates.fromDateFields(data).plusMonths(ile));
    }

    /**
     * Ostatni dzień miesiąca podanej daty.
     */
    public static Date getLastDayOfMonth(Date data) {
        return LocalDates.toDate(LocalDates.fromDateFields(data).with(TemporalAdjusters.lastDayOfMonth()));
    }

    /**
     * Sama data (początek dnia), bez godziny.
     */
    public static Date getData(Date data) {
        return data != null ? LocalDates.toDate(LocalDates.fromDateFields(data)) : null;
    }

    /**
     * Liczba miesięcy kalendarzowych od miesiąca dataOd do miesiąca dataDo włącznie,
     * np. 2012-01-01..2012-06-30 daje 6.
     */
    public static int getMonthBetween(Date dataOd, Date dataDo) {
        return (int) ChronoUnit.MONTHS.between(YearMonth.from(LocalDates.fromDateFields(dataOd)),
                YearMonth.from(LocalDates.fromDateFields(dataDo))) + 1;
    }

    /**
     * Data w postaci RRRRMMDD, np. 20120131.
     */
    public static String getDateRRRRMMDD(Date data) {
        return LocalDates.fromDateFields(data).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /**
     * Dzisiejsza data w postaci RRRR-MM-DD.
     */
    public static String getActualDate() {
        return getDataString(new Date());
    }

    /**
     * Data w postaci RRRR-MM-DD; pusty tekst dla null.
     */
    public static String getDataString(Date data) {
        return data != null ? format(data) : "";
    }


}
