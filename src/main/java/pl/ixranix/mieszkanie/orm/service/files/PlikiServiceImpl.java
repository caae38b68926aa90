/*
 * Handles files under a base directory read from the servlet context's "properties" attribute, key
 * eksport.dir. The base is looked up again on every call, so every path method needs that
 * attribute to be set. The three listing methods create a missing folder, then filter one combined
 * listing by file or by directory. Saving or deleting a File first records a journal event through
 * the DAO. Saving bytes cleans the name, resolves it under the base plus a relative folder, and
 * calls nextFileName until the path is free.
 */
package pl.ixranix.mieszkanie.orm.service.files;

import com.google.common.base.CharMatcher;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.io.MoreFiles;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;
import javax.servlet.ServletContext;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;

@Service
public class PlikiServiceImpl implements PlikiService {
    @Autowired
    private ServletContext servletContext;
    @Autowired
    private PozycjaDziennikaDAO pozycjaDziennikaDAO;

    /**
     * Characters that bezpiecznaNazwa keeps are whitespace, Java letters or digits, dot,
     * underscore and hyphen; slashes and anything else become underscores.
     */
    private static final CharMatcher BEZPIECZNY_ZNAK =
            CharMatcher.whitespace().or(CharMatcher.javaLetterOrDigit()).or(CharMatcher.anyOf("._-"));

    /**
     * Captures the digits of a bracketed number at the very end of a base name, such as raport(3).
     */
    private static final Pattern SUFIKS_NUMERU = Pattern.compile("\\((\\d+)\\)$");

    @Override
    public Path mieszkaniePlikiPath() {
        // With no "properties" attribute this throws a NullPointerException, and a missing
        // eksport.dir key makes Paths.get fail.
        Properties props = (Properties) servletContext.getAttribute("properties");
        Path path = Paths.get(props.getProperty("eksport.dir"));
        return path;
    }

    @Override
    public String mskRelativePath(Path absolutePath) {
        String _absolute = absolutePath.toString();
        // Every occurrence of the base text is removed, not only a leading one: with base /data,
        // /data/a/b.txt becomes /a/b.txt.
        String relative = _absolute.replace(
                mieszkaniePlikiPath().toString(),
                "");
        // Leading separators are stripped one at a time, mixing / and \ freely, so /a/b.txt ends
        // as a/b.txt.
        while (relative.startsWith("\\") || relative.startsWith("/")) {
            if (relative.startsWith("/")) {
                relative = StringUtils.replaceOnce(relative, "/", "");
                continue;
            }
            if (relative.startsWith("\\")) {
                relative = StringUtils.replaceOnce(relative, "\\", "");
            }
        }
        return relative;
    }

    @Override
    public List<File> listaPlikówIKatalogów(File folder) {
        // A missing folder is created rather than reported; if mkdirs fails or the path is a
        // regular file, checkState throws IllegalStateException.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        Preconditions.checkState(folder.isDirectory(), "Ścieżka nie jest folderem.");
        List<File> files = Lists.newArrayList();
        // folder.list() gives bare names, so each one is resolved against the folder to hand back
        // full File objects.
        for (String s : Lists.newArrayList(folder.list())) {
            files.add(folder.toPath().resolve(s).toFile());
        }
        return files;
    }

    @Override
    public List<File> listaPlików(File folder) {
        if (!folder.exists()) {
            folder.mkdirs();
        }

        Preconditions.checkState(folder.isDirectory(), "Ścieżka nie jest folderem.");
        // Reuses the combined listing and drops every entry that is not a regular file.
        List<File> pliki = listaPlikówIKatalogów(folder);
        Iterables.removeIf(pliki, input -> !input.isFile());
        return pliki;
    }

    @Override
    public List<File> listaKatalogów(File folder) {
        if (!folder.exists()) {
            folder.mkdirs();
        }

        Preconditions.checkState(folder.isDirectory(), "Ścieżka nie jest folderem.");
        List<File> pliki = listaPlikówIKatalogów(folder);
        // Same listing, keeping only directories.
        Iterables.removeIf(pliki, input -> !input.isDirectory());
        return pliki;
    }

    /**
     * Records EDYCJA for an existing file and ZAPIS for a new one, creates the parent folders,
     * then opens the file for appending and writes nothing. A new file therefore appears empty and
     * an existing one keeps its content.
     */
    @Override
    public void zapisz(File file) {
        try {
            if (file.exists()) {
                // The event is stored before any disk change, so it is recorded even when the
                // write below fails.
                pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PLIK, null, file.getAbsolutePath());
            } else {
                pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.PLIK, null, file.getAbsolutePath());
            }
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            try (FileWriter fileWriterWithEncoding = new FileWriter(file, true);
            ) {
                fileWriterWithEncoding.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown unchecked because the interface method declares no IOException.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Both the folder and the cleaned name must be relative: Path.resolve with an absolute
     * argument would drop the base entirely.
     */
    @Override
    public void zapisz(byte[] bajty, String nazwa, String katalog) throws IOException {
        Path _katalog = Paths.get(katalog);
        Path _nazwa = Paths.get(bezpiecznaNazwa(nazwa));
        Preconditions.checkArgument(!_katalog.isAbsolute());
        Preconditions.checkArgument(!_nazwa.isAbsolute());
        Path sciezka = mieszkaniePlikiPath().resolve(_katalog).resolve(_nazwa);
        // Probes test.txt, then test(1).txt, then test(2).txt, each name derived from the previous
        // full path, until one does not exist.
        while (Files.exists(sciezka)) {
            nazwa = nextFileName(sciezka.toString());
            sciezka = mieszkaniePlikiPath().resolve(_katalog).resolve(nazwa);
        }
        // Missing folders under the base are created before the bytes are written.
        MoreFiles.createParentDirectories(sciezka);
        MoreFiles.asByteSink(sciezka).write(bajty);
    }

    // Dodaj sufiks numeru np.: test.txt -> test(1).txt, pierwszy plik zapisywany z tą samą nazwą ma zostać taki jaki otrzymał
    @Override
    public String nextFileName(String sciezka) {
        // Guava takes only the last path segment, so a full path yields a bare name; the extension
        // is the text after the last dot.
        String nameWithoutExtension = com.google.common.io.Files.getNameWithoutExtension(sciezka);
        String fileExtension = com.google.common.io.Files.getFileExtension(sciezka);
        // A name with nothing before its extension, such as ".txt", throws
        // IllegalArgumentException.
        Preconditions.checkArgument(!nameWithoutExtension.isEmpty());
        String kropkaRozszerzenie = fileExtension.isEmpty() ? "" : "." + fileExtension;

        Matcher matcher = SUFIKS_NUMERU.matcher(nameWithoutExtension);
        if (matcher.find()) {
            String digits = matcher.group(1);
            // BigInteger cannot overflow on long digit runs. raport(9).pdf gives raport(10).pdf,
            // and leading zeros are lost, so a(007) gives a(8).
            BigInteger previous = new BigInteger(digits);
            BigInteger next = previous.add(BigInteger.ONE);
            return matcher.replaceFirst("(" + next + ")") + kropkaRozszerzenie;
        }

        // With no suffix yet, test.txt becomes test(1).txt, and a name without an extension gets
        // no dot.
        return nameWithoutExtension + "(1)" + kropkaRozszerzenie;
    }

    /**
     * Replaces each disallowed character with one underscore, so "a/b:c.txt" becomes "a_b_c.txt".
     */
    private String bezpiecznaNazwa(@Nonnull String s) {
        return BEZPIECZNY_ZNAK.negate().replaceFrom(s, "_");
    }

    @Override
    public void usuń(File file) {
        // The event is recorded before the delete is attempted.
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.USUNIECIE, PozycjaDziennika.Obiekt.PLIK, null, file.getAbsolutePath());
        file.delete();
    }
}
