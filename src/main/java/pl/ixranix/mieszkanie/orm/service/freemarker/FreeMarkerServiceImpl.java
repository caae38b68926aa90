/*
 * Renders FreeMarker templates that use square-bracket tags, loaded from a folder under the base
 * file path that ParametrService picks for today's date. Each konfiguracjaFreeMarkera call builds
 * a fresh Configuration and creates the folder if needed. It also installs a handler that writes
 * unresolved references into the output in red. template and generuj each build their own
 * configuration, and nowyKontekst builds one to reach its static models. nowyKontekst supplies
 * dates, helper methods and the nested classes Konto, Kwota, Miesiac, Data and Liczba as static
 * models, which text passed to generuj can call. Template files are listed, read and saved as
 * UTF-8 through PlikiService paths.
 */
package pl.ixranix.mieszkanie.orm.service.freemarker;

import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.base.Throwables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.io.Files;

import freemarker.cache.FileTemplateLoader;
import freemarker.core.InvalidReferenceException;
import freemarker.core.ParseException;
import freemarker.core.TemplateClassResolver;
import freemarker.ext.beans.BeansWrapper;
import freemarker.log.Logger;
import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;
import freemarker.template.TemplateHashModel;
import freemarker.template.TemplateModelException;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pl.ixranix.common.base.Separator;
import pl.ixranix.common.model.NRB;
import pl.ixranix.ftl.method.DataOstatniDzienMMethod;
import pl.ixranix.ftl.method.DataPierwszyDzienMMethod;
import pl.ixranix.ftl.method.DataSlownieMethod;
import pl.ixranix.ftl.method.DateDodajDniMethod;
import pl.ixranix.ftl.method.FormatDateMethod;
import pl.ixranix.ftl.method.KwotaSlownieMethod;
import pl.ixranix.ftl.method.MaxDataMethod;
import pl.ixranix.ftl.method.MinDataMethod;
import pl.ixranix.ftl.method.NumerKontaMethod;
import pl.ixranix.mieszkanie.orm.model.valueobjects.FreeMarkerTemplate;
import pl.ixranix.mieszkanie.orm.service.ParametrService;
import pl.ixranix.mieszkanie.orm.service.files.PlikiService;
import pl.ixranix.mieszkanie.utils.LocalDates;
import pl.ixranix.mieszkanie.utils.NumberUtils;

@Service
public class FreeMarkerServiceImpl implements FreeMarkerService {

    @Autowired
    private PlikiService plikiService;
    @Autowired
    private ParametrService parametrService;

    /**
     * Wraps the IOException from FileTemplateLoader, thrown for example when the folder does not
     * exist, into an unchecked exception.
     */
    @Override
    public FileTemplateLoader ftl(File file) {
        try {
            return new FileTemplateLoader(file);
        } catch (IOException e) {
            throw Throwables.propagate(e);
        }
    }

    /**
     * Nothing is cached, so every template load or render builds and configures everything again.
     */
    @Override
    public Configuration konfiguracjaFreeMarkera() {
        Configuration config = new Configuration();
        config.setDefaultEncoding("utf-8");
        config.setObjectWrapper(DefaultObjectWrapper.DEFAULT_WRAPPER);
        // SAFER_RESOLVER blocks ?new from creating classes such as
        // freemarker.template.utility.Execute and ObjectConstructor.
        config.setNewBuiltinClassResolver(TemplateClassResolver.SAFER_RESOLVER);
        try {
            // The folder is the base path plus katalogFtli for today. mkdirs runs first because
            // loading from a folder that does not exist throws.
            File katalog = plikiService.mieszkaniePlikiPath().resolve(parametrService.katalogFtli(LocalDate.now())).toFile();
            katalog.mkdirs();
            config.setDirectoryForTemplateLoading(katalog);
        } catch (IOException e) {
            throw Throwables.propagate(e);
        }
        config.setTemplateExceptionHandler(templateExceptionHandler());
        // Directives are written as [#if] instead of <#if>, while ${...} interpolation stays as it
        // is.
        config.setTagSyntax(Configuration.SQUARE_BRACKET_TAG_SYNTAX);
        // Runs on every build, switching FreeMarker's logging off again for the whole process.
        disableFreemarkerLogging();
        return config;
    }

    @Override
    public Template template(String nazwa) {
        try {
            // The name is resolved against today's template folder.
            return konfiguracjaFreeMarkera().getTemplate(nazwa);
        } catch (IOException e) {
            throw Throwables.propagate(e);
        }
    }

    @Override
    public List<String> freeMarkerTemplates() {
        // Uses the same folder as the loader; listaPlików creates it if absent and keeps only
        // regular files, whose names are returned.
        File katalog = plikiService.mieszkaniePlikiPath().resolve(parametrService.katalogFtli(LocalDate.now())).toFile();
        List<String> nazwy = Lists.newArrayList();
        for (File plik : plikiService.listaPlików(katalog)) {
            nazwy.add(plik.getName());
        }
        return nazwy;
    }

    @Override
    public void writeFtl(String template, File file, String charset) throws IOException {
        // An unknown charset name makes Charset.forName throw; an existing file is overwritten.
        Files.write(template, file, Charset.forName(charset));
    }

    @Override
    public FreeMarkerTemplate znajdzPoNazwie(String nazwa) throws IOException {
        // nazwa is resolved against today's template folder. The whole file is read as UTF-8, and
        // a missing file throws IOException.
        File plik = plikiService.mieszkaniePlikiPath().resolve(parametrService.katalogFtli(LocalDate.now())).resolve(nazwa).toFile();
        FreeMarkerTemplate template = new FreeMarkerTemplate();
        template.setAbsolutePath(plik.getAbsolutePath());
        template.setNazwa(plik.getName());
        String tresc = Files.asCharSource(plik, StandardCharsets.UTF_8).read();
        template.setTresc(tresc);
        return template;
    }

    @Override
    public void zapisz(FreeMarkerTemplate template) throws IOException {
        // The target comes from the template object's absolute path, not from the template folder,
        // and the file must already exist because it is read before being rewritten.
        File file = Paths.get(template.getAbsolutePath()).toFile();
        // A browser sends a text area's line breaks as CRLF; a file without CR keeps its LF.
        String tresc = Files.asCharSource(file, StandardCharsets.UTF_8).read().contains("\r")
                ? template.getTresc() : template.getTresc().replace("\r\n", "\n");
        // Truncates the file and rewrites the whole text in UTF-8.
        try (Writer writer = Files.newWriter(file, StandardCharsets.UTF_8)) {
            writer.write(tresc);
            writer.flush();
        }
    }

    @Override
    public Map<String, Object> nowyKontekst() throws TemplateModelException {
        Configuration freemarkerConfig = this.konfiguracjaFreeMarkera();
        // The cast holds because DEFAULT_WRAPPER is a BeansWrapper subclass; getStaticModels
        // exposes a class's static members by class name.
        TemplateHashModel freemarkerTemplateHashModel = ((BeansWrapper) freemarkerConfig.getObjectWrapper()).getStaticModels();
        Map<String, Object> map = Maps.newHashMap();
        map.put("aktualnaData", new Date(System.currentTimeMillis()));
        // Inserting ${podzialStrony} into HTML output starts a new printed page.
        map.put("podzialStrony", "<div style='page-break-before:always'></div>");
        // Both values are taken when the context is built, not when a template runs.
        map.put("dzis", LocalDate.now());
        map.put("teraz", LocalDateTime.now());
        // dodaj metody aby wykorzystywać je we Freemarkerze
        map.put("dodajDni", new DateDodajDniMethod());
        map.put("formatDate", new FormatDateMethod());
        map.put("kwotaSlownie", new KwotaSlownieMethod());
        map.put("maxDate", new MaxDataMethod());
        map.put("minDate", new MinDataMethod());
        map.put("dataSlownie", new DataSlownieMethod());
        map.put("pierwszyDzienMies", new DataPierwszyDzienMMethod());
        map.put("ostatniDzienMies", new DataOstatniDzienMMethod());
        map.put("nrKontaZeSpacjami", new NumerKontaMethod());
        // dodaj static freemarker'a
        map.put("Konto", freemarkerTemplateHashModel.get(Konto.class.getName()));
        map.put("Kwota", freemarkerTemplateHashModel.get(Kwota.class.getName()));
        map.put("Miesiac", freemarkerTemplateHashModel.get(Miesiac.class.getName()));
        map.put("Data", freemarkerTemplateHashModel.get(Data.class.getName()));
        map.put("Liczba", freemarkerTemplateHashModel.get(Liczba.class.getName()));

        return map;
    }

    public static class Konto {
        /**
         * Cuts the number into a group of 2 followed by six groups of 4, 26 characters in all.
         */
        private static final Separator SEPARATOR = Separator.fixedLengths(2, 4, 4, 4, 4, 4, 4);

        public static String format(NRB konto) {
            // The groups are joined by single spaces, and a null account gives an empty string.
            return konto != null ? SEPARATOR.separateToList(konto.value()).stream().collect(Collectors.joining(" ")) : "";
        }
    }

    public static class Kwota {
        public static String format(BigDecimal x) {
            // Rounds half up to two places before formatting, so 10.005 gives 10.01; a null amount
            // throws.
            BigDecimal _x = x.setScale(2, RoundingMode.HALF_UP);
            return NumberUtils.formatBigDecimal(_x);
        }

        public static String slownie(BigDecimal x) {
            BigDecimal _x = x.setScale(2, RoundingMode.HALF_UP);
            return pl.ixranix.common.i18n.Kwota.slownie(_x);
        }

        public static String slownieKsiegowo(BigDecimal x) {
            BigDecimal _x = x.setScale(2, RoundingMode.HALF_UP);
            // Keeps only the text before the first " i " of the spelled amount, then appends the
            // grosze as two digits.
            String zloteSlownie = Splitter.on(" i ").splitToList(pl.ixranix.common.i18n.Kwota.slownie(_x)).stream().findFirst().orElseThrow(NoSuchElementException::new);
            // For 12.05, movePointRight(2) gives 1205, and 1205 % 100 is 5, padded to "05".
            String groszeLiczbowo = Strings.padStart(Long.toString(_x.movePointRight(2).longValueExact() % 100), 2, '0');
            return zloteSlownie + " / " + groszeLiczbowo;
        }

        public static String format(Double y) {
            // BigDecimal.valueOf uses the double's shortest decimal text, so 0.1 stays 0.1; unlike
            // the BigDecimal overload, no rounding to two places happens.
            BigDecimal x = BigDecimal.valueOf(y);
            return NumberUtils.formatBigDecimal(x);
        }

        public static String slownie(Double y) {
            BigDecimal x = BigDecimal.valueOf(y);
            return pl.ixranix.common.i18n.Kwota.slownie(x);
        }

        public static String slownieKsiegowo(Double y) {
            // This Double variant rounds to two places, as the BigDecimal one does.
            BigDecimal x = BigDecimal.valueOf(y).setScale(2, RoundingMode.HALF_UP);
            String zloteSlownie = Splitter.on(" i ").splitToList(pl.ixranix.common.i18n.Kwota.slownie(x)).stream().findFirst().orElseThrow(NoSuchElementException::new);
            String groszeLiczbowo = Strings.padStart(Long.toString(x.movePointRight(2).longValueExact() % 100), 2, '0');
            return zloteSlownie + " / " + groszeLiczbowo;
        }

        public static Long zlote(BigDecimal x) {
            // Null gives null. For 12.34 the result is 1234 / 100 = 12, and more than two decimals
            // make longValueExact throw ArithmeticException.
            return x == null ? null : x
                    .movePointRight(2).longValueExact() / 100;
        }

        public static Long grosze(BigDecimal x) {
            // For 12.34 the result is 1234 % 100 = 34.
            return x == null ? null : x
                    .movePointRight(2).longValueExact() % 100;
        }
    }

    public static class Data {
        public static String slownie(Date data) {
            // LocalDates.fromNullable converts the Date, and the LocalDate overload returns null
            // for null.
            return slownie(LocalDates.fromNullable(data));
        }

        public static String slownie(LocalDate data) {
            return data != null ? pl.ixranix.common.i18n.Data.slownie(data) : null;
        }

        public static String format(Date data) {
            // Two-digit day and month and a four-digit year, separated by dashes.
            return format(data, "dd-MM-yyyy");
        }

        public static String format(LocalDate data) {
            return format(data, "dd-MM-yyyy");
        }

        public static String format(Date data, String format) {
            // A null date returns null before LocalDates.from is reached.
            return data != null ? format(LocalDates.from(data), format) : null;
        }

        public static String format(LocalDate data, String format) {
            // A null date or pattern gives null, and an invalid pattern makes ofPattern throw
            // IllegalArgumentException.
            return data != null && format != null ? data.format(DateTimeFormatter.ofPattern(format)) : null;
        }
    }

    public static class Liczba {
        public static String zaokraglij(BigDecimal liczba, String pattern, Integer miejscaPoPrzecinku) {
            // Rounding half up before DecimalFormat, which itself rounds HALF_EVEN, makes 2.345
            // with 2 places and pattern #0.00 give 2.35 rather than 2.34.
            return formatter(pattern).format(liczba.setScale(miejscaPoPrzecinku, RoundingMode.HALF_UP));
        }



        public static String format(BigDecimal liczba, String pattern) {
            return formatter(pattern).format(liczba);
        }

        public static String formatMaxMinFraction4(BigDecimal liczba) {
            // Always four decimals, so 1.5 gives 1.5000, using the default locale's decimal
            // separator.
            return formatter("#0.0000").format(liczba);
        }

        public static String formatMaxMinFraction2(BigDecimal liczba) {
            return formatter("#0.00").format(liczba);
        }

        public static String format(Double liczba, String pattern) {
            // The Double goes through BigDecimal.valueOf, so the digits formatted match
            // Double.toString.
            BigDecimal _liczba = BigDecimal.valueOf(liczba);
            return format(_liczba, pattern);
        }

        public static String formatMaxMinFraction4(Double liczba) {
            BigDecimal _liczba = BigDecimal.valueOf(liczba);
            return formatMaxMinFraction4(_liczba);
        }

        public static String formatMaxMinFraction2(Double liczba) {
            BigDecimal _liczba = BigDecimal.valueOf(liczba);
            return formatMaxMinFraction2(_liczba);
        }

        private static DecimalFormat formatter(String pattern) {
            // DecimalFormat instances are not thread-safe, so building one per call lets these
            // static methods run concurrently.
            return new DecimalFormat(pattern);
        }
    }

    public static class Miesiac {
        public static String slownie(YearMonth miesiac) {
            // Four-digit year, then the standalone month name in the default locale; null gives
            // null.
            return miesiac != null
                    ? miesiac.format(DateTimeFormatter.ofPattern("yyyy LLLL"))
                    : null;
        }
    }

    @Override
    public String generuj(@Nonnull String trescSzablonu, @Nonnull Map<String, Object> map) throws Exception {
        // Null or empty text renders to an empty string without building a configuration.
        Writer out = new StringWriter();
        if (!Strings.isNullOrEmpty(trescSzablonu)) {
            try {
                // The text is parsed in memory under the name "template"; the configuration's
                // folder matters only for files it pulls in.
                Template template = new Template("template", new StringReader(trescSzablonu), konfiguracjaFreeMarkera());
                template.process(map, out);
                out.flush();
            } catch (ParseException e) {
                // Errors come back as the result text rather than as exceptions: a parse error
                // returns its message.
                return e.getMessage();
            } catch (TemplateException e) {
                // Any other template error returns its FTL instruction stack.
                return e.getFTLInstructionStack();
            } catch (IOException e) {
                throw Throwables.propagate(e);
            }
        }
        return out.toString();
    }
    private TemplateExceptionHandler templateExceptionHandler() {
        // The handler never rethrows, so rendering goes on after any error.
        return (te, env, out) -> {
            if (te instanceof InvalidReferenceException) {
                try {
                    // (?s) lets .*? cross lines, so the first ${...} in the stack is kept and
                    // wrapped in a red span, and the rest is dropped. A stack mentioning
                    // ${osoba.imie} writes <span style='color: red'>${osoba.imie}</span>; with no
                    // match, the stack is written unchanged.
                    out.append(te.getFTLInstructionStack().replaceAll("(?s).*?([$][{].*?[}]).*", "<span style='color: red'>$1</span>"));
                } catch (IOException ex) {
                    return;
                }
            } else {
                // Other errors are only printed, and nothing is added to the output.
                te.printStackTrace();
            }
        };
    }

    private void disableFreemarkerLogging() {
        try {
            // Logger.LIBRARY_NONE has the value 0, so this selects no logging library.
            Logger.selectLoggerLibrary(0);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
