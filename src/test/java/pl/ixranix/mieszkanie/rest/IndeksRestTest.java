/*
 * Tests the search index REST endpoints against the running application and a local Solr. Rows are
 * inserted straight through JDBC, an index update is triggered over HTTP with basic auth, and the
 * Solr cores are polled until the expected document counts appear. The status endpoint is polled
 * until it shows the expected state text. Rows from earlier tests are first marked as indexed, so
 * the counts depend only on this test's own rows. Other tests check that a surname edited in the
 * person form is reindexed, and that resource pages need the right password.
 */
package pl.ixranix.mieszkanie.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;

import com.google.common.io.ByteStreams;
import org.junit.Test;

import pl.ixranix.mieszkanie.start.Przegladarka;
import pl.ixranix.mieszkanie.start.SerwerTestowy;

/**
 * REST API indeksu wyszukiwania (/rest, basic auth użytkownika omnibus.* z ustawień testów) i Solr
 * uruchomiony przez scripts/solr.sh (jak w README i w .ci/run) pod solr.url ustawień.
 */
public class IndeksRestTest extends SerwerTestowy {

    /**
     * Solr is queried directly, bypassing the application, to see what the index actually holds.
     */
    private static final String SOLR = "http://localhost:8983/solr";
    private static final String LOGIN = "omnibus";
    /**
     * Equals the password the base class writes into the test settings; any other value gets 401,
     * as the third test checks.
     */
    private static final String HASLO = "omnibus-test";

    @BeforeClass
    public static void uruchomSolr() throws Exception {
        // JUnit runs the superclass @BeforeClass first, so the application is already up before
        // this script starts Solr. A non-zero exit fails the class before any test runs.
        Process solr = new ProcessBuilder("bash", "scripts/solr.sh").directory(new File(".")).inheritIO().start();
        assertEquals("scripts/solr.sh", 0, solr.waitFor());
    }

    @Test
    public void aktualizacjaIndeksuWysylaWnioskodawcowIUsuniecieIchUsuwa() throws Exception {
        // The current millis in base 36 make the surname unique per run, so queries match only
        // this run's documents even if earlier runs left some in Solr.
        String znacznik = "Zk19" + Long.toString(System.currentTimeMillis(), 36);
        try (Connection c = polaczenie()) {
            // Must run before the inserts, so that only the two rows below are pending for the
            // update.
            uznajZaZaindeksowane(c);
            for (int i = 1; i <= 2; i++) {
                // OMNIBUS_DIRTY = 1 marks the row as waiting for the index; the PESEL suffix i
                // keeps the two persons distinct.
                int osoba = wstawWiersz(c, "OSOBA", "osobaidgen", "IMIE", "Jan" + i, "NAZWISKO", znacznik, "PESEL", "8001010000" + i, "OMNIBUS_DIRTY", 1);
                // drugi wniosek z pustą liczbą osób niepełnosprawnych, jak ją zostawia nowy formularz wniosku
                wstawWiersz(c, "WNIOSEK", "wniosekidgen", "NUMER", znacznik + "/" + i, "DATA_DNIA", Date.valueOf("2019-11-0" + i), "OSOBA_ID", osoba,
                        "ILOSC_OSOB", 2, "ILOSC_NIEPELN", i == 1 ? 0 : null, "DOCHOD", 6000.0, "WYDATKI", 500.0, "AKTYWNY", true, "OMNIBUS_DIRTY", 1);
            }
        }
        Przegladarka p = klient(HASLO);
        Przegladarka.Strona s = p.get("/rest/indeks/aktualizuj");
        // Either 200 or 204 is accepted, so the reply may come with or without a body.
        assertTrue(s.toString(), s.status == 200 || s.status == 204);
        // The update may finish after the HTTP reply, so the test polls instead of querying once.
        String osoby = czekajNaSolr("osoby", "nazwisko:" + znacznik, 2);
        assertTrue(osoby, osoby.contains("\"imie\":[\"Jan1\"]") && osoby.contains("\"imie\":[\"Jan2\"]"));
        assertTrue(osoby, osoby.contains("\"system_id\":\"mieszkanie_test\""));
        // The numbers contain '/', which has its own meaning in Solr query syntax, so they are
        // quoted.
        String dokumenty = czekajNaSolr("dokumenty", "numer:\"" + znacznik + "/1\" OR numer:\"" + znacznik + "/2\"", 2);
        assertTrue(dokumenty, dokumenty.contains("\"tytul\":\"Wniosek\""));
        // zapisane w bazie: osoby mają uuid i nie czekają na indeks
        try (Connection c = polaczenie(); PreparedStatement ps = c.prepareStatement(
                "SELECT COUNT(*) FROM OSOBA WHERE NAZWISKO = ? AND UUID IS NOT NULL AND OMNIBUS_DIRTY = 0")) {
            ps.setString(1, znacznik);
            try (ResultSet rs = ps.executeQuery()) {
                // COUNT(*) always yields exactly one row, so next() is only needed to move onto
                // it.
                rs.next();
                assertEquals(2, rs.getInt(1));
            }
        }
        String status = czekajNaStatus(p, "Indeks zaktualizowano.");
        assertTrue(status, status.contains("\"nazwaProgramu\":"));

        // Removal is checked in both cores. The documents core is queried by system_id, so every
        // test document must be gone, not only this test's.
        s = p.get("/rest/indeks/usun");
        assertTrue(s.toString(), s.status == 200 || s.status == 204);
        czekajNaSolr("osoby", "nazwisko:" + znacznik, 0);
        czekajNaSolr("dokumenty", "system_id:mieszkanie_test", 0);
        // After removal the status must fall back to the "needs update" text.
        czekajNaStatus(p, "Indeks wymaga aktualizacji");
    }

    @Test
    public void nazwiskoZmienioneWFormularzuOsobyTrafiaDoIndeksu() throws Exception {
        String nazwisko = "Zn19" + Long.toString(System.currentTimeMillis(), 36);
        int osoba;
        int miejscowosc;
        int gmina;
        try (Connection c = polaczenie()) {
            // Marked clean first so that the first update sends only the person inserted below.
            uznajZaZaindeksowane(c);
            // The town and commune ids are kept because the edit form posts them back with the
            // address.
            miejscowosc = wstawWiersz(c, "MIEJSCOWOSC", "miejscowoscidgen", "NAZWA", "Zn19 Miasto");
            gmina = wstawWiersz(c, "GMINA", "gminaidgen", "NAZWA", "Zn19 Gmina");
            int adres = wstawWiersz(c, "ADRES", "adresidgen", "NR_DOMU", "1", "KOD_POCZTOWY", "70-001", "MIEJSCOWOSC_ID", miejscowosc,
                    "GMINA_ID", gmina);
            osoba = wstawWiersz(c, "OSOBA", "osobaidgen", "IMIE", "Ola", "NAZWISKO", nazwisko, "TYP", "WNIOSKODAWCA", "ADRES_ID", adres);
        }
        Przegladarka rest = klient(HASLO);
        rest.get("/rest/indeks/aktualizuj");
        // The first update must index the original surname exactly once.
        czekajNaSolr("osoby", "nazwisko:" + nazwisko, 1);
        czekajNaStatus(rest, "Indeks zaktualizowano.");

        // nowe nazwisko w formularzu edycji osoby, potem następna aktualizacja indeksu
        Przegladarka p = zalogowanyAdmin();
        // The edit page is fetched first to get the Stripes _sourcePage hidden field that the POST
        // requires.
        Przegladarka.Strona edycja = p.get("/wnioskodawca/Wnioskodawca.action?edytuj&wnioskodawca=" + osoba);
        // Posts the whole form, address included, through the "zapisz" event with only the surname
        // changed.
        Przegladarka.Strona karta = p.post("/wnioskodawca/Wnioskodawca.action", "zapisz", "", "_sourcePage", edycja.pole("_sourcePage"),
                "wnioskodawca", "" + osoba, "wnioskodawca.imie", "Ola", "wnioskodawca.nazwisko", nazwisko + "nowe",
                "wnioskodawca.adres.nrDomu", "1", "wnioskodawca.adres.kodPocztowy", "70-001", "wnioskodawca.adres.miejscowosc", "" + miejscowosc,
                "wnioskodawca.adres.gmina", "" + gmina);
        // A successful save ends on the show view, which is what the final address is checked
        // against.
        assertTrue(karta.toString(), karta.adres.startsWith("/wnioskodawca/Wnioskodawca.action?pokaz"));
        rest.get("/rest/indeks/aktualizuj");
        czekajNaSolr("osoby", "nazwisko:" + nazwisko + "nowe", 1);
        // The old surname must no longer match, so the update replaces the person's document
        // instead of adding a second one.
        czekajNaSolr("osoby", "nazwisko:" + nazwisko, 0);
        czekajNaStatus(rest, "Indeks zaktualizowano.");
    }

    @Test
    public void zasobyWidocznePoBasicAuthZleHasloOdrzucone() throws Exception {
        // A wrong password and a missing Authorization header both get 401.
        assertEquals(401, klient("zle-haslo").get("/rest/status").status);
        assertEquals(401, przegladarka().get("/rest/zasoby/osoba/1").status);

        int osoba;
        int wniosek;
        int decyzja;
        // No rows are marked as indexed here, because this test reads resources by id and does not
        // count index hits.
        try (Connection c = polaczenie()) {
            osoba = wstawWiersz(c, "OSOBA", "osobaidgen", "IMIE", "Ewa", "NAZWISKO", "K19 Zasobowa", "PESEL", "85020200000");
            wniosek = wstawWiersz(c, "WNIOSEK", "wniosekidgen", "NUMER", "K19/REST/1", "DATA_DNIA", Date.valueOf("2019-11-03"), "OSOBA_ID", osoba,
                    "ILOSC_OSOB", 1, "ILOSC_NIEPELN", 0, "DOCHOD", 4500.0, "WYDATKI", 600.0, "LACZNA_POWIERZCHNIA", 38.5, "POW_POKOI_KUCHNI", 30.0,
                    "BRAK_CEN_CIEPLA_WODA", 0, "BRAK_CEN_OGRZEWANIE", 0, "BRAK_GAZ_PRZEWODOWY", 0, "CENA_KWH_ENERGII", 0.6, "AKTYWNY", true);
            decyzja = wstawWiersz(c, "DECYZJA", "decyzjaidgen", "NUMER", "K19/REST/D1", "DATA_UTWORZENIA", Date.valueOf("2019-11-20"),
                    "RODZAJ_DECYZJI", 31, "DODATEK", 123.45, "CZY_OCZEKUJACA", false, "WNIOSEK_ID", wniosek);
        }
        Przegladarka p = klient(HASLO);
        Przegladarka.Strona s = p.get("/rest/zasoby/osoba/" + osoba);
        assertEquals(s.toString(), 200, s.status);
        assertTrue(s.tresc, s.tresc.contains("K19 Zasobowa Ewa") && s.tresc.contains("85020200000"));
        s = p.get("/rest/zasoby/wniosek/" + wniosek);
        assertEquals(s.toString(), 200, s.status);
        assertTrue(s.tresc, s.tresc.contains("Wniosek K19/REST/1") && s.tresc.contains("38.5"));
        s = p.get("/rest/zasoby/decyzja/" + decyzja);
        assertEquals(s.toString(), 200, s.status);
        // 123.45 is expected as "123,45", so the decision page prints the amount with a comma.
        assertTrue(s.tresc, s.tresc.contains("Decyzja K19/REST/D1") && s.tresc.contains("Przyznająca") && s.tresc.contains("123,45"));
    }

    // --- pomocnicze

    /** Dane zapisane wcześniej przez inne testy (SQL bez pól, które wniosek i decyzja z programu mają) uznajemy za zaindeksowane. */
    private static void uznajZaZaindeksowane(Connection c) throws Exception {
        // Missing UUIDs get a per-table prefix plus the row ID, e.g. OSOBA row 5 gets
        // 'poza-testem-OSOBA-5'. COALESCE keeps existing UUIDs.
        for (String tabela : new String[] {"OSOBA", "WNIOSEK", "DECYZJA"}) {
            c.createStatement().executeUpdate("UPDATE " + tabela + " SET OMNIBUS_DIRTY = 0, UUID = COALESCE(UUID, 'poza-testem-"
                    + tabela + "-' || ID)");
        }
    }

    private static Przegladarka klient(String haslo) {
        // The basic auth value is Base64 of login:password in UTF-8. Each call creates a new
        // session that sends this header on every request, redirects included.
        String dane = Base64.getEncoder().encodeToString((LOGIN + ":" + haslo).getBytes(StandardCharsets.UTF_8));
        return przegladarka().zNaglowkiem("Authorization", "Basic " + dane);
    }

    /** Czeka (do 60 s), aż zapytanie do rdzenia Solr znajdzie tyle dokumentów; zwraca odpowiedź JSON. */
    private static String czekajNaSolr(String rdzen, String zapytanie, int liczba) throws Exception {
        String odpowiedz = "";
        // At most 120 tries with 500 ms pauses, not counting the time each request takes.
        for (int i = 0; i < 120; i++) {
            // rows=50 only limits the documents returned; numFound still reports the full match
            // count.
            URL url = new URL(SOLR + "/" + rdzen + "/select?wt=json&rows=50&q=" + URLEncoder.encode(zapytanie, "UTF-8"));
            HttpURLConnection polaczenie = (HttpURLConnection) url.openConnection();
            try (InputStream in = polaczenie.getInputStream()) {
                odpowiedz = new String(ByteStreams.toByteArray(in), StandardCharsets.UTF_8);
            }
            // numFound is read from the raw JSON with a regex, and the first match is used.
            Matcher m = Pattern.compile("\"numFound\":(\\d+)").matcher(odpowiedz);
            // The check is for an exact count, not a minimum, so the same helper also waits for
            // deletions to reach 0.
            if (m.find() && Integer.parseInt(m.group(1)) == liczba) {
                return odpowiedz;
            }
            Thread.sleep(500);
        }
        // On timeout, the last response is put in the error so the actual count is visible.
        throw new AssertionError(rdzen + " " + zapytanie + ": oczekiwano " + liczba + ", jest " + odpowiedz);
    }

    /** Czeka (do 60 s) na stan indeksu w GET /rest/status; zwraca JSON. */
    private static String czekajNaStatus(Przegladarka p, String stan) throws Exception {
        String tresc = "";
        // Non-200 replies are retried until the time runs out instead of failing at once.
        for (int i = 0; i < 120; i++) {
            Przegladarka.Strona s = p.get("/rest/status");
            tresc = s.tresc;
            if (s.status == 200 && tresc.contains(stan)) {
                return tresc;
            }
            Thread.sleep(500);
        }
        throw new AssertionError("status: oczekiwano " + stan + ", jest " + tresc);
    }
}
