package pl.ixranix.mieszkanie.start;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.EnumSet;
import java.util.Properties;

import javax.servlet.DispatcherType;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.firebirdsql.management.FBManager;
import org.junit.BeforeClass;

import pl.ixranix.mieszkanie.servletListener.UstawieniaListener;

/**
 * Baza testów przez HTTP: raz na JVM zakłada od nowa testową bazę Firebird na tym komputerze,
 * uruchamia prawdziwą aplikację (src/main/webapp, web.xml, Spring, Shiro, Stripes, JSP) we
 * wbudowanym Jetty i loguje użytkownika przez formularz logowania. Daje też wspólne pomocnicze
 * zapytania JDBC (SQL z parametrami) do zakładania danych innych obszarów i sprawdzania zapisów.
 * Baza: właściwość mieszkanie.test.baza (domyślnie /var/lib/firebird/3.0/data/mieszkanie-test.fdb),
 * serwer localhost:3050, SYSDBA/masterkey jak w ustawieniach programu.
 */
public abstract class SerwerTestowy {

    public static final String ADMIN_LOGIN = "admin";
    public static final String ADMIN_HASLO = "admin";
    /** Ścieżka kontekstu programu, jak w jetty:run (znaczniki projektu linkują tam). */
    public static final String KONTEKST = "/mieszkanie";

    private static Server serwer;
    private static String adres;
    private static Properties ustawienia;

    @BeforeClass
    public static synchronized void uruchomAplikacje() throws Exception {
        if (serwer != null) {
            return;
        }
        System.setProperty("org.jboss.logging.provider", "slf4j");
        String baza = System.getProperty("mieszkanie.test.baza", "/var/lib/firebird/3.0/data/mieszkanie-test.fdb");
        ustawienia = ustawieniaTestowe(baza);
        zalozBaze(ustawienia, baza);

        serwer = new Server(0);
        Configuration.ClassList konfiguracje = Configuration.ClassList.setServerDefault(serwer);
        konfiguracje.addBefore("org.eclipse.jetty.webapp.JettyWebXmlConfiguration",
                "org.eclipse.jetty.annotations.AnnotationConfiguration");

        WebAppContext aplikacja = new WebAppContext();
        aplikacja.setContextPath(KONTEKST);
        aplikacja.setResourceBase(new File("src/main/webapp").getAbsolutePath());
        aplikacja.setParentLoaderPriority(true);
        aplikacja.setThrowUnavailableOnStartupException(true);
        // biblioteki znaczników (JSTL, Stripes) i JSP leżą w classpath testów, nie w WEB-INF/lib
        aplikacja.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern",
                ".*/(jstl|stripes|taglibs-standard|apache-jsp)[^/]*\\.jar$");
        aplikacja.addFilter(TestowaLicencjaFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
        serwer.setHandler(aplikacja);
        serwer.start();
        if (aplikacja.getUnavailableException() != null) {
            throw new IllegalStateException("Aplikacja nie wystartowała", aplikacja.getUnavailableException());
        }
        adres = "http://localhost:" + ((ServerConnector) serwer.getConnectors()[0]).getLocalPort() + KONTEKST;
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    serwer.stop();
                } catch (Exception e) {
                    // koniec JVM
                }
            }
        }));
    }

    /** Ustawienia programu z bazą testową i katalogiem plików w target/. */
    private static Properties ustawieniaTestowe(String baza) throws Exception {
        Properties ustawienia = new Properties();
        try (InputStream in = SerwerTestowy.class.getClassLoader().getResourceAsStream(UstawieniaListener.PLIK_USTAWIEN)) {
            ustawienia.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        ustawienia.setProperty("db.url", "jdbc:firebirdsql://localhost:3050/" + baza + "?encoding=UTF8");
        ustawienia.setProperty("eksport.dir", new File("target/test-eksport").getAbsolutePath());
        // indeks wyszukiwania: klient REST z basic auth, dokumenty testów w Solr pod własnym system.id
        ustawienia.setProperty("omnibus.wlacznik", "true");
        ustawienia.setProperty("omnibus.password", "omnibus-test");
        ustawienia.setProperty("system.id", "mieszkanie_test");
        File plik = new File("target/mieszkanie-test.properties");
        plik.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(plik)) {
            ustawienia.store(out, "ustawienia testow");
        }
        System.setProperty(UstawieniaListener.WLASCIWOSC_PLIKU, plik.getAbsolutePath());
        return ustawienia;
    }

    /** Pusta baza na każde uruchomienie testów: tabele tworzy Hibernate, dane bazowe Liquibase. */
    private static void zalozBaze(Properties ustawienia, String baza) throws Exception {
        FBManager manager = new FBManager();
        manager.setServer("localhost");
        manager.setPort(3050);
        manager.setDefaultCharacterSet("UTF8");
        manager.start();
        try {
            String uzytkownik = ustawienia.getProperty("db.username");
            String haslo = ustawienia.getProperty("db.password");
            if (manager.isDatabaseExists(baza, uzytkownik, haslo)) {
                manager.dropDatabase(baza, uzytkownik, haslo);
            }
            manager.createDatabase(baza, uzytkownik, haslo);
        } finally {
            manager.stop();
        }
    }

    /** Połączenie JDBC z bazą testową, dla danych innych obszarów (SQL z parametrami) i sprawdzania zapisów. */
    protected static Connection polaczenie() throws Exception {
        return DriverManager.getConnection(ustawienia.getProperty("db.url"), ustawienia.getProperty("db.username"),
                ustawienia.getProperty("db.password"));
    }

    /** Nowa sesja przeglądarki (bez testowej licencji). */
    protected static Przegladarka przegladarka() {
        return new Przegladarka(adres);
    }

    /** Nowa sesja z testową licencją w sesji (filtr testowy). */
    protected static Przegladarka przegladarkaZLicencja() {
        return new Przegladarka(adres).zNaglowkiem(TestowaLicencjaFilter.NAGLOWEK, "tak");
    }

    /** Logowanie przez formularz Shiro; zwraca stronę po przekierowaniach. */
    protected static Przegladarka.Strona zaloguj(Przegladarka przegladarka, String login, String haslo) throws Exception {
        przegladarka.get("/jsp/login.jsp");
        return przegladarka.post("/jsp/login.jsp", "username", login, "password", haslo);
    }

    /** Nowa sesja z testową licencją, zalogowana jako administrator. */
    protected static Przegladarka zalogowanyAdmin() throws Exception {
        Przegladarka p = przegladarkaZLicencja();
        zaloguj(p, ADMIN_LOGIN, ADMIN_HASLO);
        return p;
    }

    /** Wykonuje polecenie SQL (INSERT, UPDATE, DELETE) z parametrami w podanym połączeniu. */
    protected static void wykonajSql(Connection c, String sql, Object... parametry) throws Exception {
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            ustawParametry(ps, parametry);
            ps.executeUpdate();
        }
    }

    /** Wykonuje polecenie SQL z parametrami we własnym połączeniu. */
    protected static void wykonajSql(String sql, Object... parametry) throws Exception {
        try (Connection c = polaczenie()) {
            wykonajSql(c, sql, parametry);
        }
    }

    /** Pierwsza kolumna pierwszego wiersza zapytania z parametrami albo null, gdy wierszy nie ma. */
    protected static Object wartoscZBazy(String sql, Object... parametry) throws Exception {
        try (Connection c = polaczenie(); PreparedStatement ps = c.prepareStatement(sql)) {
            ustawParametry(ps, parametry);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getObject(1) : null;
            }
        }
    }

    /** Pierwsza kolumna pierwszego wiersza zapytania z parametrami jako liczba całkowita; wiersz musi być. */
    protected static int liczbaZBazy(String sql, Object... parametry) throws Exception {
        try (Connection c = polaczenie(); PreparedStatement ps = c.prepareStatement(sql)) {
            ustawParametry(ps, parametry);
            try (ResultSet rs = ps.executeQuery()) {
                assertTrue(sql, rs.next());
                return ((Number) rs.getObject(1)).intValue();
            }
        }
    }

    /** Następna wartość generatora (sekwencji) encji, np. "osobaidgen", w podanym połączeniu. */
    protected static int nastepnyId(Connection c, String generator) throws Exception {
        try (PreparedStatement ps = c.prepareStatement("SELECT NEXT VALUE FOR " + nazwa(generator) + " FROM RDB$DATABASE");
             ResultSet rs = ps.executeQuery()) {
            assertTrue(generator, rs.next());
            return rs.getInt(1);
        }
    }

    /** Następna wartość generatora (sekwencji) encji we własnym połączeniu. */
    protected static int nastepnyId(String generator) throws Exception {
        try (Connection c = polaczenie()) {
            return nastepnyId(c, generator);
        }
    }

    /** Wnioskodawca (osoba typu WNIOSKODAWCA, aktualna) o imieniu Jan i podanym nazwisku; zwraca id osoby. */
    protected static int wnioskodawca(String nazwisko) throws Exception {
        int id = nastepnyId("osobaidgen");
        wykonajSql("INSERT INTO OSOBA (ID, IMIE, NAZWISKO, TYP, ARCHIWIZACJA) VALUES (?, ?, ?, 'WNIOSKODAWCA', 'AKTUALNY')",
                id, "Jan", nazwisko);
        return id;
    }

    /**
     * Wstawia wiersz do tabeli z identyfikatorem z generatora encji; pola to pary kolumna, wartość
     * (wartości jako parametry). Zwraca identyfikator.
     */
    protected static int wstawWiersz(Connection c, String tabela, String generator, Object... pola) throws Exception {
        int id = nastepnyId(c, generator);
        StringBuilder kolumny = new StringBuilder("ID");
        StringBuilder znaki = new StringBuilder("?");
        for (int i = 0; i < pola.length; i += 2) {
            kolumny.append(", ").append(nazwa((String) pola[i]));
            znaki.append(", ?");
        }
        try (PreparedStatement ps = c.prepareStatement("INSERT INTO " + nazwa(tabela) + " (" + kolumny + ") VALUES (" + znaki + ")")) {
            ps.setInt(1, id);
            for (int i = 1; i < pola.length; i += 2) {
                ps.setObject(i / 2 + 2, pola[i]);
            }
            ps.executeUpdate();
        }
        return id;
    }

    private static void ustawParametry(PreparedStatement ps, Object... parametry) throws Exception {
        for (int i = 0; i < parametry.length; i++) {
            ps.setObject(i + 1, parametry[i]);
        }
    }

    /** Nazwa tabeli, kolumny lub generatora wstawiana w tekst SQL: tylko litery, cyfry i podkreślenia. */
    private static String nazwa(String nazwa) {
        if (!nazwa.matches("\\w+")) {
            throw new IllegalArgumentException("Niedozwolona nazwa w SQL: " + nazwa);
        }
        return nazwa;
    }
}
