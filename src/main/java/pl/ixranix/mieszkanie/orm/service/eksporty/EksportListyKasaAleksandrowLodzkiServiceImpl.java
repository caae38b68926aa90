/*
 * Builds a FreeMarker data model for one payment list and renders the named template into a file
 * under the application's file directory. The model combines the list, its transfer positions and
 * payer data from PrzelewyService, today's date in several forms, and a transfer title. Output
 * goes to a subfolder named after the template without ".ftl", under a file name first passed
 * through bezpiecznaNazwa. The returned InfoOPliku keeps root, subfolder and name apart for later
 * rejoining.
 */
package pl.ixranix.mieszkanie.orm.service.eksporty;

import com.google.common.base.CharMatcher;
import com.google.common.base.Throwables;

import freemarker.template.TemplateException;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pl.ixranix.ftl.method.Wrap2SeqMethod;
import pl.ixranix.ftl.utils.FTLDateUtils;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.service.PrzelewyService;
import pl.ixranix.mieszkanie.orm.service.files.PlikiService;
import pl.ixranix.mieszkanie.orm.service.freemarker.FreeMarkerService;
import pl.ixranix.mieszkanie.utils.LocalDates;
import pl.ixranix.mieszkanie.utils.przelewy.DanePlatnikaEks;
import pl.ixranix.mieszkanie.utils.przelewy.PozycjaListyEks;

@Service
public class EksportListyKasaAleksandrowLodzkiServiceImpl implements EksportListyKasaAleksandrowLodzkiService {

    @Autowired
    private PlikiService plikiService;

    @Autowired
    private FreeMarkerService freeMarkerService;

    @Autowired
    private PrzelewyService przelewyService;

    /**
     * @param temp nazwa szablonu docelowego
     */
    @Override
    public InfoOPliku eksport(Lista lista, String temp, String nazwaPliku, Integer rodzajEksportu) throws IOException {

        Map<String, Object> map = new HashMap<>();

        map.put("wrap2seq", new Wrap2SeqMethod());
        map.put("lista", lista);
        List<PozycjaListyEks> pozycje = przelewyService.getPozycjeDoPrzelewow(lista.getId());
        map.put("pozycje", pozycje);
        //dane formatkowe
        map.put("dziś", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));

        boolean czyNazwisko = false;

        String tytul= "";

        // With an export kind, both the surname flag and the title come from the kind-specific
        // PrzelewyService calls; without one, only the generic title is fetched and czyNazwisko
        // stays false.
        if (rodzajEksportu!=null){
            czyNazwisko = przelewyService.czyNazwiskoPrzelewElixir(lista, rodzajEksportu);
            tytul = przelewyService.tytulPrzelewuElixir(lista, rodzajEksportu);
        }
        else {
            tytul = przelewyService.tytulElixir(lista);

        }
        Date biezacaData = LocalDates.toDate(LocalDate.now());
        String dataSlownie = FTLDateUtils.dataSlownie(biezacaData);
        map.put("biezacaData", biezacaData);
        map.put("biezacaDataSlownie", dataSlownie);
        map.put("podzialStrony", "<div style='page-break-before:always'></div>");

        // Only tytul1 carries the title, cut to 35 characters: a 50-character title keeps
        // characters 0 to 34 and a 20-character one passes whole; tytul2 to tytul4 are always
        // empty.
        map.put("tytul1", tytul.length() > 35 ? tytul.substring(0,35) : tytul );
        map.put("tytul2", "");
        map.put("tytul3", "");
        map.put("tytul4", "");
        map.put("czyNazwisko", czyNazwisko);

        DanePlatnikaEks danePlatnika = przelewyService.getDanePlatnikaEks();

        map.put("ops", danePlatnika);
        map.put("kodowanie", "utf-8");
        map.put("znakKoncaLinii", "\r\n");
        // W katalogu plików tworzymy podkatalog o nazwie jako "temp" tylko bez ".ftl"
        String podFolder = new String(temp);
        // Every ".ftl" occurrence is removed, so template lista.ftl gives subfolder lista; temp
        // must be non-null, since new String throws on null.
        podFolder = podFolder.replace(".ftl","");
        Path ścieżka = plikiService.mieszkaniePlikiPath().resolve(podFolder);
        ścieżka.toFile().mkdirs();
        //Uniemożliwianie przetwarzania wrogiej nazwy pliku
        nazwaPliku = bezpiecznaNazwa(nazwaPliku);
        File plik = ścieżka.resolve(nazwaPliku).toFile();

        // newBufferedWriter creates the file or truncates an existing one, and try-with-resources
        // closes it even when processing throws, though a partly written file stays on disk.
        try (Writer out = Files.newBufferedWriter(plik.toPath(), StandardCharsets.UTF_8)) {
            freeMarkerService.template(temp).process(map, out);
        } catch (TemplateException e) {
            // Throwables.propagate rethrows the checked TemplateException wrapped in a
            // RuntimeException, so callers get an unchecked exception, while IOException passes
            // through as declared.
            throw Throwables.propagate(e);
        }

        return new InfoOPliku(plikiService.mieszkaniePlikiPath().toString(), podFolder, nazwaPliku);
    }

    /**
     * Each character that is not whitespace, a Java letter or digit, dot, underscore or hyphen
     * becomes an underscore, so a/b c.txt turns into a_b c.txt with its length unchanged.
     */
    public String bezpiecznaNazwa(@Nonnull String s) {
        return BEZPIECZNY_ZNAK.negate().replaceFrom(s, "_");
    }

    private CharMatcher BEZPIECZNY_ZNAK = CharMatcher.whitespace().or(CharMatcher.javaLetterOrDigit()).or(CharMatcher.anyOf("._-"));

    /**
     * Inner, non-static class, so creating one needs an enclosing service instance; the no-arg
     * constructor leaves all three fields null until the setters fill them.
     */
    public class InfoOPliku {
        private String absolutePath;
        private String relativePath;
        private String nazwa;

        public InfoOPliku() {
        }

        public InfoOPliku(String absolute, String relative, String nazwa) {
            this.absolutePath = absolute;
            this.relativePath = relative;
            this.nazwa = nazwa;
        }

        /**
         * Joins root, subfolder and name, so root /files, subfolder lista and name a.txt give
         * /files/lista/a.txt; Paths.get throws NullPointerException when absolutePath is null.
         */
        public Path toPath() {
            return Paths.get(absolutePath).resolve(relativePath).resolve(nazwa);
        }

        public File toFile() {
            return toPath().toFile();
        }

        public String getNazwa() {
            return nazwa;
        }

        public void setNazwa(String nazwa) {
            this.nazwa = nazwa;
        }

        public String getAbsolutePath() {
            return absolutePath;
        }

        public void setAbsolutePath(String absolutePath) {
            this.absolutePath = absolutePath;
        }

        public String getRelativePath() {
            return relativePath;
        }

        public void setRelativePath(String relativePath) {
            this.relativePath = relativePath;
        }
    }
}
