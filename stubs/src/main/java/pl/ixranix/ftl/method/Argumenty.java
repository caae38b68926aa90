// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.ftl.method;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import freemarker.template.SimpleDate;
import freemarker.template.TemplateDateModel;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;
import freemarker.template.utility.DeepUnwrap;

/**
 * Conversions of the arguments of the template methods: dates may come as FreeMarker dates,
 * java.util.Date, LocalDate, LocalDateTime or text (yyyy-MM-dd, dd-MM-yyyy, dd.MM.yyyy), amounts as
 * numbers or text.
 */
final class Argumenty {

    private static final DateTimeFormatter[] FORMATY_DATY = {
            DateTimeFormatter.ISO_LOCAL_DATE,
            DateTimeFormatter.ofPattern("dd-MM-yyyy"),
            DateTimeFormatter.ofPattern("dd.MM.yyyy")};

    private Argumenty() {
    }

    static void wymagaj(List<?> argumenty, int min, int max, String nazwa) throws TemplateModelException {
        int n = argumenty == null ? 0 : argumenty.size();
        if (n < min || n > max) {
            throw new TemplateModelException(nazwa + ": niepoprawna liczba argumentów (" + n + ")");
        }
    }

    static Object wartosc(Object argument) throws TemplateModelException {
        if (argument == null) {
            return null;
        }
        return argument instanceof TemplateModel ? DeepUnwrap.unwrap((TemplateModel) argument) : argument;
    }

    static String tekst(Object argument) throws TemplateModelException {
        Object w = wartosc(argument);
        return w == null ? null : w.toString();
    }

    /** Null for a missing or empty argument. */
    static LocalDateTime dataICzas(Object argument) throws TemplateModelException {
        Object w = wartosc(argument);
        if (w == null) {
            return null;
        }
        if (w instanceof LocalDateTime) {
            return (LocalDateTime) w;
        }
        if (w instanceof LocalDate) {
            return ((LocalDate) w).atStartOfDay();
        }
        if (w instanceof java.sql.Date) {
            return ((java.sql.Date) w).toLocalDate().atStartOfDay();
        }
        if (w instanceof Date) {
            return LocalDateTime.ofInstant(((Date) w).toInstant(), ZoneId.systemDefault());
        }
        if (w instanceof Calendar) {
            return LocalDateTime.ofInstant(((Calendar) w).toInstant(), ZoneId.systemDefault());
        }
        String s = w.toString().trim();
        if (s.isEmpty()) {
            return null;
        }
        for (DateTimeFormatter format : FORMATY_DATY) {
            try {
                return LocalDate.parse(s, format).atStartOfDay();
            } catch (DateTimeParseException e) {
                // następny format
            }
        }
        try {
            return LocalDateTime.parse(s);
        } catch (DateTimeParseException e) {
            throw new TemplateModelException("Niepoprawna data: " + s);
        }
    }

    static LocalDate data(Object argument) throws TemplateModelException {
        LocalDateTime d = dataICzas(argument);
        return d == null ? null : d.toLocalDate();
    }

    static BigDecimal liczba(Object argument) throws TemplateModelException {
        Object w = wartosc(argument);
        if (w == null) {
            return null;
        }
        if (w instanceof BigDecimal) {
            return (BigDecimal) w;
        }
        String s = w instanceof Number ? w.toString() : w.toString().replaceAll("\\s", "").replace(',', '.');
        if (s.isEmpty()) {
            return null;
        }
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            throw new TemplateModelException("Niepoprawna liczba: " + s);
        }
    }

    static Integer calkowita(Object argument) throws TemplateModelException {
        BigDecimal l = liczba(argument);
        return l == null ? null : l.intValue();
    }

    /** A date-only FreeMarker value, so templates can print it or use ?string without ?date. */
    static TemplateDateModel wynik(LocalDate data) {
        return data == null ? null : new SimpleDate(java.sql.Date.valueOf(data));
    }
}
