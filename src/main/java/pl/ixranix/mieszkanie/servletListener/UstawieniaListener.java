/*
 * Startup listener that builds the program settings and the build information and publishes them
 * as the servlet context attributes "properties" and "manifest". Settings come from a disk file
 * when the system property mieszkanie.ustawienia is set and not empty, otherwise from
 * mieszkanie.properties on the classpath. They are read as UTF-8, and each value then has ${name}
 * references replaced by system properties. The export directory from eksport.dir is created
 * before the attributes are set. The attributes are removed again on shutdown.
 */
package pl.ixranix.mieszkanie.servletListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Pierwszy listener aplikacji: wczytuje plik ustawień i wystawia w kontekście servletu
 * atrybuty "properties" (java.util.Properties) oraz "manifest" (wersja i kanał programu).
 * Domyślny plik to mieszkanie.properties z classpath; właściwość systemowa
 * mieszkanie.ustawienia może wskazać inny plik na dysku.
 */
public class UstawieniaListener implements ServletContextListener {

    public static final String PLIK_USTAWIEN = "mieszkanie.properties";
    public static final String WLASCIWOSC_PLIKU = "mieszkanie.ustawienia";

    private static final Logger log = LoggerFactory.getLogger(UstawieniaListener.class);
    /**
     * Captures the name between "${" and the first "}", so "${user.home}" gives group 1 =
     * "user.home".
     */
    private static final Pattern ZMIENNA = Pattern.compile("\\$\\{([^}]+)\\}");

    /**
     * The settings are read first, so a missing or unreadable settings file throws
     * IllegalStateException and neither attribute is set.
     */
    public void contextInitialized(ServletContextEvent servletContextEvent) {
        ServletContext servletContext = servletContextEvent.getServletContext();
        Properties props = wczytajUstawienia();
        String katalog = props.getProperty("eksport.dir");
        // A failed mkdirs is only logged, and startup continues without the export directory.
        if (katalog != null && !katalog.isEmpty() && !new File(katalog).isDirectory() && !new File(katalog).mkdirs()) {
            log.warn("Nie można utworzyć katalogu eksportu {}", katalog);
        }
        servletContext.setAttribute("properties", props);
        servletContext.setAttribute("manifest", wczytajManifest(servletContext));
    }

    public void contextDestroyed(ServletContextEvent servletContextEvent) {
        servletContextEvent.getServletContext().removeAttribute("properties");
        servletContextEvent.getServletContext().removeAttribute("manifest");
    }

    /**
     * Wartości mogą zawierać ${nazwa} - zastępowane właściwością systemową (np. ${user.home}).
     */
    public static Properties wczytajUstawienia() {
        Properties props = new Properties();
        // An empty value counts as unset, so the classpath file is used.
        String plik = System.getProperty(WLASCIWOSC_PLIKU);
        try (InputStream in = plik != null && !plik.isEmpty()
                ? new FileInputStream(plik)
                : UstawieniaListener.class.getClassLoader().getResourceAsStream(PLIK_USTAWIEN)) {
            if (in == null) {
                throw new IllegalStateException("Brak pliku ustawień " + PLIK_USTAWIEN + " w classpath");
            }
            // Read through a UTF-8 Reader because Properties.load on a raw stream would decode the
            // bytes as ISO-8859-1.
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                props.load(reader);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Nie można wczytać pliku ustawień " + plik, e);
        }
        // Expansion runs once per key after loading. A value produced by a substitution is not
        // scanned again, and a reference to another key in the file is not resolved.
        for (String klucz : props.stringPropertyNames()) {
            props.setProperty(klucz, rozwin(props.getProperty(klucz)));
        }
        log.info("Wczytano ustawienia z {}", plik != null && !plik.isEmpty() ? plik : "classpath:" + PLIK_USTAWIEN);
        return props;
    }

    /**
     * Example: with user.home=/home/a, "${user.home}/eksport" becomes "/home/a/eksport". An
     * unknown name keeps its text "${nieznana}". quoteReplacement keeps "$" and "\" in values such
     * as Windows paths from being read as group references.
     */
    private static String rozwin(String wartosc) {
        Matcher m = ZMIENNA.matcher(wartosc);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String zmienna = System.getProperty(m.group(1));
            m.appendReplacement(sb, Matcher.quoteReplacement(zmienna != null ? zmienna : m.group()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Wersja i kanał z META-INF/MANIFEST.MF archiwum war; bez niego (uruchomienie ze źródeł)
     * wartości domyślne.
     */
    private Map<String, String> wczytajManifest(ServletContext servletContext) {
        // Both keys start as "dev", so the map always has them even without a manifest.
        Map<String, String> manifest = new HashMap<String, String>();
        manifest.put("Implementation-Version", "dev");
        manifest.put("Implementation-Channel", "dev");
        try (InputStream in = servletContext.getResourceAsStream("/META-INF/MANIFEST.MF")) {
            if (in != null) {
                Attributes atrybuty = new Manifest(in).getMainAttributes();
                // Only these two main attributes are copied, and a key the manifest lacks keeps
                // "dev".
                for (String klucz : new String[] {"Implementation-Version", "Implementation-Channel"}) {
                    if (atrybuty.getValue(klucz) != null) {
                        manifest.put(klucz, atrybuty.getValue(klucz));
                    }
                }
            }
        } catch (IOException e) {
            // A read error is only logged, and the defaults from above are returned.
            log.warn("Nie można odczytać manifestu aplikacji", e);
        }
        return manifest;
    }
}
