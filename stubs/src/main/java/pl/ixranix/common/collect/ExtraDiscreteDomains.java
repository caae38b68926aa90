// Stands in for the maker's library pl.ixranix.common: own code, written from what the callers in this project use.
package pl.ixranix.common.collect;

import com.google.common.collect.DiscreteDomain;

import java.io.Serializable;
import java.time.Year;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;

/** Dziedziny dyskretne Guavy dla typów spoza Guavy, np. do ContiguousSet.create(zakres, dziedzina). */
public final class ExtraDiscreteDomains {

    private ExtraDiscreteDomains() {
    }

    /** Kolejne miesiące kalendarzowe. */
    public static DiscreteDomain<YearMonth> yearMonths() {
        return YearMonthDomain.INSTANCE;
    }

    private static final class YearMonthDomain extends DiscreteDomain<YearMonth> implements Serializable {

        private static final long serialVersionUID = 1L;

        private static final YearMonthDomain INSTANCE = new YearMonthDomain();

        private static final YearMonth MIN = YearMonth.of(Year.MIN_VALUE, 1);
        private static final YearMonth MAX = YearMonth.of(Year.MAX_VALUE, 12);

        @Override
        public YearMonth next(YearMonth value) {
            return value.equals(MAX) ? null : value.plusMonths(1);
        }

        @Override
        public YearMonth previous(YearMonth value) {
            return value.equals(MIN) ? null : value.minusMonths(1);
        }

        @Override
        public long distance(YearMonth start, YearMonth end) {
            return ChronoUnit.MONTHS.between(start, end);
        }

        @Override
        public YearMonth minValue() {
            return MIN;
        }

        @Override
        public YearMonth maxValue() {
            return MAX;
        }

        private Object readResolve() {
            return INSTANCE;
        }

        @Override
        public String toString() {
            return "ExtraDiscreteDomains.yearMonths()";
        }
    }
}
