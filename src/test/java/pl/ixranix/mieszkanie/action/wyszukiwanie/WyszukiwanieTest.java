/*
 * Drives the search pages and work queues for housing and energy decisions and applications
 * through a logged-in administrator browser session. Before each test, the rows the pages should
 * find are seeded straight into the database. The insert helpers must be called in dependency
 * order, person then application then decision, because each insert needs the generated ID of the
 * row before it, which wstaw reads back. Every number and surname carries the run marker znak, so
 * each contains or not-contains check concerns only rows made by this run. Most searches are
 * checked twice: once through the older Wyszukiwanie.action events and once through the newer
 * actions under /wyszukiwanie/.
 */
package pl.ixranix.mieszkanie.action.wyszukiwanie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Random;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

import pl.ixranix.mieszkanie.start.Przegladarka;
import pl.ixranix.mieszkanie.start.SerwerTestowy;

/**
 * Wyszukiwanie i kolejki pracy: wnioski i decyzje innych obszarów zakłada SQL z parametrami,
 * daty w roku 2012.
 */
public class WyszukiwanieTest extends SerwerTestowy {

    /**
     * Older single action; each search is an event named either in the query string or as the
     * first, empty-valued name/value pair of a POST.
     */
    private static final String WB = "/Wyszukiwanie.action";
    /**
     * Path prefix of the newer per-search actions, each with its own formularz, lista or wyszukaj
     * event.
     */
    private static final String WYSZUKIWANIE = "/wyszukiwanie/";

    private Przegladarka p;
    /** Znacznik tego uruchomienia w numerach wniosków i decyzji. */
    private String znak;

    /**
     * Runs before every test, so each test gets its own admin session and a fresh marker instead
     * of sharing state with earlier tests.
     */
    @Before
    public void zaloguj() throws Exception {
        p = zalogowanyAdmin();
        // Six random lowercase letters from losowe; a marker such as "qkdzra" yields numbers like
        // DM/qkdzra/1.
        znak = losowe();
    }

    @Test
    public void stronaWyszukiwaniaIMenu() throws Exception {
        // The employee start page must contain the link to the search page, which is the menu
        // entry point being checked.
        Przegladarka.Strona start = p.get("/Pracownik.action?getIndex");
        assertTrue(start.tresc.contains("Wyszukiwanie.action?wyszukaj"));
        Przegladarka.Strona glowna = p.get(WB + "?wyszukaj");
        assertEquals(glowna.toString(), 200, glowna.status);
        assertTrue(glowna.tresc.contains("showDecyzjeOczekujace"));
        assertTrue(p.get(WB + "?wyszukajDecyzje").tresc.contains("Wyszukiwanie decyzji"));
        assertTrue(p.get(WB + "?wyszukajWnioski").tresc.contains("Wyszukiwanie wniosków"));
    }

    /**
     * Seeds three decisions on one application, all in March 2012: d1 and d2 pending, d3 not.
     * Queues must list only pending decisions, while the criteria search ignores the pending flag.
     */
    @Test
    public void decyzjeMieszkanioweOczekujaceWszystkieIWgKryteriow() throws Exception {
        int osoba = osoba("Kowalski" + znak);
        int wniosek = wniosek("WM/" + znak + "/1", "2012-02-01", osoba);
        int d1 = decyzja("DM/" + znak + "/1", "2012-03-01", true, wniosek);
        int d2 = decyzja("DM/" + znak + "/2", "2012-03-02", true, wniosek);
        int d3 = decyzja("DM/" + znak + "/3", "2012-03-03", false, wniosek);

        // The old event and the new list action serve the same queue, so both are held to
        // identical expectations.
        for (String adres : new String[] {WB + "?showDecyzjeOczekujace", WYSZUKIWANIE + "DecyzjeMieszkanioweOczekujace.action?lista"}) {
            Przegladarka.Strona s = p.get(adres);
            assertEquals(s.toString(), 200, s.status);
            assertTrue(s.tresc.contains("DM/" + znak + "/1") && s.tresc.contains("DM/" + znak + "/2"));
            // Beyond the number appearing as text, link requires it to lead to the decision's
            // pokaz view for d1.
            assertTrue(s.tresc, link(s.tresc, "DecyzjaMieszkaniowa", "decyzja", d1));
            assertFalse(s.tresc.contains("DM/" + znak + "/3"));
        }
        // The all-decisions view only has to render with status 200; its contents are not checked
        // here.
        Przegladarka.Strona wszystkie = p.get(WB + "?showDecyzjeWszystkie");
        assertEquals(wszystkie.toString(), 200, wszystkie.status);

        Przegladarka.Strona form = p.get(WB + "?showFindDecyzje");
        assertTrue(form.tresc.contains("Decyzje mieszkaniowe wg kryteriów"));
        // rodzDecyzji 31 and both payment methods 37 equal the fixed values decyzja() inserts, so
        // all three decisions in the March range are returned, pending or not.
        Przegladarka.Strona wynik = p.post(WB, "findDecyzje", "", "_sourcePage", form.pole("_sourcePage"),
                "dataOd", "2012-03-01", "dataDo", "2012-03-31", "rodzDecyzji", "31", "sposWyplat", "37", "sposWyplatZarz", "37");
        assertEquals(wynik.toString(), 200, wynik.status);
        assertTrue(wynik.tresc.contains("decyzja=" + d1 + "\"") && wynik.tresc.contains("decyzja=" + d2 + "\"")
                && wynik.tresc.contains("decyzja=" + d3 + "\""));
        // The same range with rodzDecyzji 32, a value no seeded row carries, must return none of
        // this run's decisions.
        Przegladarka.Strona nic = p.post(WB, "findDecyzje", "", "_sourcePage", form.pole("_sourcePage"),
                "dataOd", "2012-03-01", "dataDo", "2012-03-31", "rodzDecyzji", "32", "sposWyplat", "37", "sposWyplatZarz", "37");
        assertFalse(nic.tresc.contains("DM/" + znak));
        // bez zaznaczonego rodzaju decyzji formularz wraca z komunikatem
        Przegladarka.Strona brak = p.post(WB, "findDecyzje", "", "_sourcePage", form.pole("_sourcePage"),
                "dataOd", "2012-03-01", "dataDo", "2012-03-31", "sposWyplat", "37", "sposWyplatZarz", "37");
        // Status 200 together with the message means the failed validation re-renders the form
        // rather than failing the request.
        assertEquals(200, brak.status);
        assertTrue(brak.tresc, brak.tresc.contains("pole wymagane"));
    }

    /**
     * Both decisions are non-pending, so finding them shows the number search does not depend on
     * the pending flag.
     */
    @Test
    public void decyzjeMieszkanioweWgNumeru() throws Exception {
        int wniosek = wniosek("WM/" + znak + "/2", "2012-04-01", osoba("Nowak" + znak));
        decyzja("DMN/" + znak + "/1", "2012-04-02", false, wniosek);
        decyzja("DMN/" + znak + "/2", "2012-04-03", false, wniosek);

        assertTrue(p.get(WB + "?wyszukajDecyzjeMieszkaniowe").tresc.contains("Decyzja mieszkaniowa wg numeru"));
        // The old event takes a pattern with the SQL-style % wildcard; both DMN numbers of this
        // run match it.
        Przegladarka.Strona dwie = p.post(WB, "wyszukajDecyzjeMieszkaniowe", "", "decyzja.numer", "DMN/" + znak + "/%");
        assertTrue(dwie.tresc.contains("DMN/" + znak + "/1") && dwie.tresc.contains("DMN/" + znak + "/2"));
        // A number with no match gives the old action's own text "Brak takiej decyzji.", which
        // differs from the newer actions' "Brak decyzji.".
        Przegladarka.Strona zly = p.post(WB, "wyszukajDecyzjeMieszkaniowe", "", "decyzja.numer", "xx-" + znak);
        assertEquals(200, zly.status);
        assertTrue(zly.tresc.contains("Brak takiej decyzji."));

        assertTrue(p.get(WYSZUKIWANIE + "DecyzjeMieszkanioweWgNumeru.action?formularz").tresc.contains("Decyzje mieszkaniowe wg numeru"));
        // The newer action gets the bare prefix without any wildcard and still returns both
        // decisions.
        Przegladarka.Strona wynik = p.post(WYSZUKIWANIE + "DecyzjeMieszkanioweWgNumeru.action", "wyszukaj", "", "numer", "DMN/" + znak);
        assertTrue(wynik.tresc.contains("DMN/" + znak + "/1") && wynik.tresc.contains("DMN/" + znak + "/2"));
        assertTrue(p.post(WYSZUKIWANIE + "DecyzjeMieszkanioweWgNumeru.action", "wyszukaj", "", "numer", "zz" + znak).tresc.contains("Brak decyzji."));
    }

    /**
     * Same layout as the housing tests, for energy decisions: DE/1 and DE/2 pending, DE/3 not.
     */
    @Test
    public void decyzjeEnergetyczne() throws Exception {
        int wniosek = wniosekEnergetyczny("WE/" + znak + "/1", "2012-05-01", osoba("Zielinski" + znak));
        int d1 = decyzjaEnergetyczna("DE/" + znak + "/1", "2012-05-02", true, wniosek);
        decyzjaEnergetyczna("DE/" + znak + "/2", "2012-05-03", true, wniosek);
        decyzjaEnergetyczna("DE/" + znak + "/3", "2012-05-04", false, wniosek);

        for (String adres : new String[] {WB + "?showDecyzjeOczekujaceDE", WYSZUKIWANIE + "DecyzjeEnergetyczneOczekujace.action?lista"}) {
            Przegladarka.Strona s = p.get(adres);
            assertEquals(s.toString(), 200, s.status);
            assertTrue(s.tresc.contains("DE/" + znak + "/1") && s.tresc.contains("DE/" + znak + "/2"));
            assertTrue(s.tresc, link(s.tresc, "DecyzjaEnergetyczna", "decyzja", d1));
            assertFalse(s.tresc.contains("DE/" + znak + "/3"));
        }
        // The all-decisions view must include the non-pending DE/3 that both queues hide.
        assertTrue(p.get(WB + "?showDecyzjeWszystkieDE").tresc.contains("DE/" + znak + "/3"));

        // wg numeru, oba warianty
        assertTrue(p.get(WB + "?wyszukajDecyzjeEnWgNumeru").tresc.contains("Decyzje energetyczne wg numeru"));
        // The Rs event lists pending and non-pending decisions alike, shown by /1 and /3 both
        // appearing.
        Przegladarka.Strona wynik = p.post(WB, "wyszukajDecyzjeEnWgNumeruRs", "", "numer", "DE/" + znak);
        assertTrue(wynik.tresc.contains("DE/" + znak + "/1") && wynik.tresc.contains("DE/" + znak + "/3"));
        assertTrue(p.post(WB, "wyszukajDecyzjeEnWgNumeruRs", "", "numer", "zz" + znak).tresc.contains("Brak decyzji."));
        // A form is fetched first so the empty-number POST carries a _sourcePage to return to with
        // the required-field message.
        Przegladarka.Strona form = p.get(WB + "?wyszukajDecyzjeEnWgNumeru");
        Przegladarka.Strona pusty = p.post(WB, "wyszukajDecyzjeEnWgNumeruRs", "", "_sourcePage", form.pole("_sourcePage"), "numer", "");
        assertTrue(pusty.tresc.contains("pole wymagane"));

        assertTrue(p.get(WYSZUKIWANIE + "DecyzjeEnergetyczneWgNumeru.action?formularz").tresc.contains("Decyzje energetyczne wg numeru"));
        Przegladarka.Strona lista = p.post(WYSZUKIWANIE + "DecyzjeEnergetyczneWgNumeru.action", "wyszukaj", "", "numer", "DE/" + znak);
        assertTrue(lista.tresc.contains("DE/" + znak + "/1") && lista.tresc.contains("DE/" + znak + "/2"));
        assertTrue(p.post(WYSZUKIWANIE + "DecyzjeEnergetyczneWgNumeru.action", "wyszukaj", "", "numer", "zz" + znak).tresc.contains("Brak decyzji."));
    }

    /**
     * Applications 1 and 2 of each kind get no decision and 3 gets one. Having a decision removes
     * an application from the to-be-reviewed lists but not from the number search.
     */
    @Test
    public void wnioskiWgNumeruIDoRozpatrzenia() throws Exception {
        int osoba = osoba("Wisniewski" + znak);
        int wm1 = wniosek("WMR/" + znak + "/1", "2012-06-01", osoba);
        wniosek("WMR/" + znak + "/2", "2012-06-02", osoba);
        int wm3 = wniosek("WMR/" + znak + "/3", "2012-06-03", osoba);
        decyzja("DMR/" + znak + "/1", "2012-06-10", false, wm3);
        int we1 = wniosekEnergetyczny("WER/" + znak + "/1", "2012-07-01", osoba);
        wniosekEnergetyczny("WER/" + znak + "/2", "2012-07-02", osoba);
        int we3 = wniosekEnergetyczny("WER/" + znak + "/3", "2012-07-03", osoba);
        decyzjaEnergetyczna("DER/" + znak + "/1", "2012-07-10", false, we3);

        assertTrue(p.get(WYSZUKIWANIE + "WniosekMieszkaniowyWgNumeru.action?formularz").tresc.contains("Wnioski mieszkaniowe wg numeru"));
        // The prefix search lists all three housing applications, and entry 1 must link to its
        // pokaz view.
        Przegladarka.Strona wm = p.post(WYSZUKIWANIE + "WniosekMieszkaniowyWgNumeru.action", "lista", "", "numer", "WMR/" + znak);
        assertTrue(wm.tresc, link(wm.tresc, "WniosekMieszkaniowy", "wniosek", wm1));
        assertTrue(wm.tresc.contains("WMR/" + znak + "/2") && wm.tresc.contains("WMR/" + znak + "/3"));
        assertTrue(p.post(WYSZUKIWANIE + "WniosekMieszkaniowyWgNumeru.action", "lista", "", "numer", "zz" + znak).tresc.contains("Brak wniosków."));

        assertTrue(p.get(WYSZUKIWANIE + "WniosekEnergetycznyWgNumeru.action?formularz").tresc.contains("Wnioski energetyczne wg numeru"));
        Przegladarka.Strona we = p.post(WYSZUKIWANIE + "WniosekEnergetycznyWgNumeru.action", "lista", "", "numer", "WER/" + znak);
        assertTrue(we.tresc, link(we.tresc, "WniosekEnergetyczny", "wniosek", we1));
        assertTrue(we.tresc.contains("WER/" + znak + "/2"));
        assertTrue(p.post(WYSZUKIWANIE + "WniosekEnergetycznyWgNumeru.action", "lista", "", "numer", "zz" + znak).tresc.contains("Brak wniosków."));

        // do rozpatrzenia: bez decyzji, w okresie z roku 2012
        Przegladarka.Strona dm = p.get(WYSZUKIWANIE + "WnioskiMieszkanioweDoRozpatrzenia.action?lista&dataOd=2012-06-01&dataDo=2012-06-30");
        // All three housing applications fall in the June range by date, yet WMR/3 must be absent
        // because it already has a decision.
        assertEquals(dm.toString(), 200, dm.status);
        assertTrue(dm.tresc.contains("WMR/" + znak + "/1") && dm.tresc.contains("WMR/" + znak + "/2"));
        assertFalse(dm.tresc.contains("WMR/" + znak + "/3"));
        // Moving the range to 20–30 June leaves out applications dated 1–3 June, so the empty-list
        // message appears.
        assertTrue(p.get(WYSZUKIWANIE + "WnioskiMieszkanioweDoRozpatrzenia.action?lista&dataOd=2012-06-20&dataDo=2012-06-30")
                .tresc.contains("Brak wniosków."));

        // The energy variant is an event of the old action and takes its date range as POST fields
        // instead of query parameters.
        Przegladarka.Strona de = p.post(WB, "showWnioskiDEDoRozpatrzenia", "", "dataOd", "2012-07-01", "dataDo", "2012-07-31");
        assertEquals(de.toString(), 200, de.status);
        assertTrue(de.tresc.contains("WER/" + znak + "/1") && de.tresc.contains("WER/" + znak + "/2"));
        assertFalse(de.tresc.contains("WER/" + znak + "/3"));
    }

    /**
     * Persons a, b and c all get a list position dated 10 March 2012, but only a and b get a ZUS
     * supplementary benefit. The report must therefore pick exactly a and b.
     */
    @Test
    public void zasilekZUSiDodatekMieszkaniowy() throws Exception {
        int a = osoba("Alfa" + znak);
        int b = osoba("Beta" + znak);
        int c = osoba("Gamma" + znak);
        // wypłata dodatku w marcu 2012 dla a, b i c; świadczenie ZUS tylko a i b (formularzem świadczeń)
        for (int o : new int[] {a, b, c}) {
            // Positions are inserted with SQL, one per person; their date places the payout in
            // March 2012.
            wstaw("INSERT INTO POZYCJA_LISTY (ID, DATA_DNIA, STATUS, OSOBA_ID) VALUES (NEXT VALUE FOR POZYCJALISTYIDGEN, ?, 50, ?)",
                    Date.valueOf("2012-03-10"), o);
        }
        for (int o : new int[] {a, b}) {
            // The form is fetched for its _sourcePage. The benefit spans all of 2012, so every
            // queried date in that year falls inside it. The amount is written with a decimal
            // comma.
            Przegladarka.Strona form = p.get("/wnioskodawca/swiadczeniaZewnetrzne/NoweSwiadczenie.action?nowe&osoba=" + o);
            Przegladarka.Strona s = p.post("/wnioskodawca/swiadczeniaZewnetrzne/NoweSwiadczenie.action", "zapisz", "",
                    "_sourcePage", form.pole("_sourcePage"), "swiadczenieForm.osoba", String.valueOf(o),
                    "swiadczenieForm.kodSwiadczenia", "SWIADCZENIE_UZUPELNIAJACE_ZUS",
                    "swiadczenieForm.dataOd", "2012-01-01", "swiadczenieForm.dataDo", "2012-12-31", "swiadczenieForm.kwota", "300,00");
            assertEquals(s.toString(), 200, s.status);
        }

        Przegladarka.Strona form = p.get(WYSZUKIWANIE + "ZasilekZUSiDM.action?formularz");
        assertTrue(form.tresc.contains("Świadczenie uzupełniające ZUS a dodatek mieszkaniowy"));
        // 15 March matches the March positions; c, with a position but no ZUS benefit, must be
        // left out.
        Przegladarka.Strona wynik = p.post(WYSZUKIWANIE + "ZasilekZUSiDM.action", "wynik", "", "_sourcePage", form.pole("_sourcePage"), "data", "2012-03-15");
        assertEquals(wynik.toString(), 200, wynik.status);
        assertTrue(wynik.tresc.contains("Alfa" + znak) && wynik.tresc.contains("Beta" + znak));
        assertFalse(wynik.tresc.contains("Gamma" + znak));
        // April has no positions from this run, so a is absent even though its benefit still
        // covers that month.
        Przegladarka.Strona kwiecien = p.post(WYSZUKIWANIE + "ZasilekZUSiDM.action", "wynik", "", "_sourcePage", form.pole("_sourcePage"), "data", "2012-04-15");
        assertFalse(kwiecien.tresc.contains("Alfa" + znak));

        // drukuj prints the whole result for the same date; _sourcePage now comes from the result
        // page rather than the empty form.
        Przegladarka.Strona wszystkie = p.post(WYSZUKIWANIE + "ZasilekZUSiDM.action", "drukuj", "", "_sourcePage", wynik.pole("_sourcePage"),
                "data", "2012-03-15", "liczbaWynikowNaStronie", "30");
        assertEquals(wszystkie.toString(), 200, wszystkie.status);
        assertTrue(wszystkie.tresc.contains("Alfa" + znak) && wszystkie.tresc.contains("Beta" + znak));

        // drukujZaznaczone restricts the printout to the person IDs in zaznaczoneOsoby, here b
        // only.
        Przegladarka.Strona zaznaczone = p.post(WYSZUKIWANIE + "ZasilekZUSiDM.action", "drukujZaznaczone", "", "_sourcePage", wynik.pole("_sourcePage"),
                "data", "2012-03-15", "zaznaczoneOsoby", String.valueOf(b));
        assertTrue(zaznaczone.tresc.contains("Beta" + znak));
        assertFalse(zaznaczone.tresc.contains("Alfa" + znak));

        // bez zaznaczenia i bez daty: formularz z komunikatem
        Przegladarka.Strona bezZaznaczenia = p.post(WYSZUKIWANIE + "ZasilekZUSiDM.action", "drukujZaznaczone", "", "_sourcePage", wynik.pole("_sourcePage"),
                "data", "2012-03-15");
        // Omitting zaznaczoneOsoby is refused with a message instead of printing everyone.
        assertTrue(bezZaznaczenia.tresc.contains("Zaznacz co najmniej jedną osobę."));
        // An empty date fails required-field validation and re-renders the form.
        Przegladarka.Strona bezDaty = p.post(WYSZUKIWANIE + "ZasilekZUSiDM.action", "wynik", "", "_sourcePage", form.pole("_sourcePage"), "data", "");
        assertTrue(bezDaty.tresc.contains("pole wymagane"));
    }

    /** Czy strona linkuje zdarzenie pokaz beana z podanym obiektem. */
    private static boolean link(String tresc, String bean, String parametr, int id) {
        // Matches bean.action followed by a query that contains pokaz and then parametr=id, all
        // before the closing quote of the attribute. The trailing \b stops ID prefixes matching:
        // for id 12, "decyzja=123" fails because 2 and 3 are both word characters, while
        // "decyzja=12&" matches. bean and parametr are pasted into the pattern as they are, so
        // they must hold no regex metacharacters.
        return Pattern.compile(bean + "\\.action\\?[^\"]*pokaz[^\"]*" + parametr + "=" + id + "\\b").matcher(tresc).find();
    }

    // --- dane innych obszarów (SQL z parametrami) ---

    private static int osoba(String nazwisko) throws Exception {
        // Creates an applicant with the fixed first name Jan and the given surname, returning the
        // ID that applications reference.
        return wstaw("INSERT INTO OSOBA (ID, IMIE, NAZWISKO, TYP, ARCHIWIZACJA) VALUES (NEXT VALUE FOR OSOBAIDGEN, ?, ?, ?, ?)",
                "Jan", nazwisko, "WNIOSKODAWCA", "AKTUALNY");
    }

    private static int wniosek(String numer, String data, int osoba) throws Exception {
        // data must be in yyyy-mm-dd form, since Date.valueOf throws IllegalArgumentException
        // otherwise. The application is always stored as active.
        return wstaw("INSERT INTO WNIOSEK (ID, NUMER, DATA_DNIA, AKTYWNY, OSOBA_ID) VALUES (NEXT VALUE FOR WNIOSEKIDGEN, ?, ?, ?, ?)",
                numer, Date.valueOf(data), Boolean.TRUE, osoba);
    }

    private static int decyzja(String numer, String data, boolean oczekujaca, int wniosek) throws Exception {
        // Only number, date, pending flag and application vary. The other columns get fixed
        // values, and the criteria search in the first test repeats them as rodzDecyzji and
        // sposWyplat. The pending flag is stored as 1 or 0.
        return wstaw("INSERT INTO DECYZJA (ID, NUMER, DATA_UTWORZENIA, CZY_OCZEKUJACA, RODZAJ_DECYZJI, SPOSOB_WYPLATY, "
                + "SPOSOB_WYPLATY_ZARZ, DODATEK_DLA, RYCZALT_DLA, DODATEK, RYCZALT, WNIOSEK_ID) "
                + "VALUES (NEXT VALUE FOR DECYZJAIDGEN, ?, ?, ?, 31, 37, 37, 1, 1, 100, 0, ?)",
                numer, Date.valueOf(data), oczekujaca ? 1 : 0, wniosek);
    }

    private static int wniosekEnergetyczny(String numer, String data, int osoba) throws Exception {
        // Energy applications have their own table, ID sequence and column names, with the active
        // flag fixed to 1.
        return wstaw("INSERT INTO WNIOSEK_ENERGETYCZNY (ID, NUMER, DATA_WPROWADZENIA, CZY_AKTYWNY, OSOBA_ID) "
                + "VALUES (NEXT VALUE FOR WNIOSEKENIDGEN, ?, ?, 1, ?)", numer, Date.valueOf(data), osoba);
    }

    private static int decyzjaEnergetyczna(String numer, String data, boolean oczekujaca, int wniosek) throws Exception {
        // The decision type is fixed to the same value used for housing decisions; the pending
        // flag is stored as 1 or 0.
        return wstaw("INSERT INTO DECYZJA_ENERGETYCZNA (ID, NUMER, DATA_UTWORZENIA, CZY_OCZEKUJACA, RODZAJ_DECYZJI, WNIOSEK_ID) "
                + "VALUES (NEXT VALUE FOR DECYZJAENIDGEN, ?, ?, ?, 31, ?)", numer, Date.valueOf(data), oczekujaca ? 1 : 0, wniosek);
    }

    /** INSERT z parametrami; zwraca ID nowego wiersza. */
    private static int wstaw(String sql, Object... parametry) throws Exception {
        // Appending " RETURNING ID" turns the INSERT into a query whose single row holds the new
        // ID, which is why executeQuery is used. Connection and statement are closed by
        // try-with-resources whether the insert succeeds or throws.
        try (Connection c = polaczenie(); PreparedStatement ps = c.prepareStatement(sql + " RETURNING ID")) {
            for (int i = 0; i < parametry.length; i++) {
                // JDBC parameters are 1-based, so parametry[0] binds the first ?. Values must
                // follow placeholder order; the NEXT VALUE FOR sequence calls take no placeholder.
                ps.setObject(i + 1, parametry[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                // The cursor moves onto the returned row, whose first column is the new ID.
                rs.next();
                return rs.getInt(1);
            }
        }
    }

    /**
     * Builds a six-letter marker from 26^6 = 308,915,776 combinations, making a shared marker
     * between runs unlikely; a new Random is created on every call.
     */
    private static String losowe() {
        StringBuilder sb = new StringBuilder();
        Random r = new Random();
        for (int i = 0; i < 6; i++) {
            // 'a' plus 0..25 covers 'a' through 'z'.
            sb.append((char) ('a' + r.nextInt(26)));
        }
        return sb.toString();
    }
}
