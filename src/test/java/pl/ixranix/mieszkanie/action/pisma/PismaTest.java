/*
 * Drives the letters pages of the running test server through an admin browser session and checks
 * both the returned HTML and the database rows. Each test builds its own data, made distinct by a
 * suffix from sufiks(). The applicant and the letter template are inserted directly. The energy
 * application goes through its own form, and the housing application is inserted and then given a
 * metryka by calling the application's action. Letters are then created, previewed, edited,
 * printed, listed and deleted through the actions, and the helpers find new ids again by their
 * unique names or numbers.
 */
package pl.ixranix.mieszkanie.action.pisma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import pl.ixranix.mieszkanie.start.Przegladarka;
import pl.ixranix.mieszkanie.start.SerwerTestowy;

/**
 * Pisma do wnioskodawcy, od zalogowania. Wnioskodawcę, wniosek mieszkaniowy i szablon pisma
 * (dane innych obszarów) zakłada SQL z parametrami, metrykę wniosku mieszkaniowego jej zdarzenie;
 * wniosek energetyczny powstaje przez jego formularz.
 */
public class PismaTest extends SerwerTestowy {

    /**
     * Shared by all tests, so two suffixes made in the same millisecond still differ.
     */
    private static final AtomicInteger LICZNIK = new AtomicInteger();

    @Test
    public void nowePismoZSzablonuZPomocamiAjaxILista() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        String sufiks = sufiks();
        int osoba = wnioskodawca("Adresat" + sufiks);
        int szablon = szablonPisma("Upomnienie " + sufiks, 2, "Pan(i) $klient.imie $klient.nazwisko, pismo $pismo.numer z dnia $pismo.dataUtworzenia.");
        int wniosek = wniosekEnergetyczny(p, osoba, "DE/P/" + sufiks);
        int wniosekDM = wniosekMieszkaniowy(p, osoba, "DM/P/" + sufiks);

        // Opening the form with the applicant's id is enough for it to show that applicant's
        // energy application number.
        Przegladarka.Strona formularz = p.get("/pisma/NowePismo.action?nowe&osoba=" + osoba);
        assertTrue(formularz.tresc, formularz.tresc.contains("Nowe pismo"));
        assertTrue(formularz.tresc.contains("DE/P/" + sufiks));
        // Only templates of the requested type are returned, as select options whose value is the
        // template id.
        Przegladarka.Strona szablony = p.get("/pisma/PobierzDaneZPisma.action?pobierzSzablonyPismaDlaTypuPisma&typ=upomnienie");
        assertTrue(szablony.tresc, szablony.tresc.contains("<option value=\"" + szablon + "\">Upomnienie " + sufiks));
        // The preview renders the template for the given applicant and date; the check expects the
        // $klient placeholders to be replaced by the applicant's names.
        Przegladarka.Strona podglad = p.get("/pisma/PobierzDaneZPisma.action?tresc&typ=upomnienie&szablon=" + szablon
                + "&osoba=" + osoba + "&data=2014-09-01");
        assertTrue(podglad.tresc, podglad.tresc.contains("Pan(i) Jan Adresat" + sufiks));
        Przegladarka.Strona metryka = p.get("/pisma/PobierzDaneZPisma.action?pobierzMetrykeDlaWniosku&idWnioskuDM=0&idWnioskuDE=" + wniosek);
        assertTrue(metryka.tresc, metryka.tresc.contains("metrykaWniosku"));
        // Both application lists for the metryka are fetched, but only the energy one is checked
        // for content; the housing one only has to answer with 200.
        Przegladarka.Strona wnioskiDE = p.get("/pisma/PobierzDaneZPisma.action?pobierzWnioskiDEDlaMetryki");
        assertTrue(wnioskiDE.tresc, wnioskiDE.tresc.contains("DE/P/" + sufiks));
        Przegladarka.Strona wnioskiDM = p.get("/pisma/PobierzDaneZPisma.action?pobierzWnioskiDMDlaMetryki");
        assertEquals(200, wnioskiDM.status);

        // The save sends an empty-valued zapisz event, the form's _sourcePage and the employee id
        // read from the form's hidden field. On success it ends on the Pismo view page, which
        // shows the rendered text.
        Przegladarka.Strona widok = p.post("/pisma/NowePismo.action", "zapisz", "", "_sourcePage", formularz.pole("_sourcePage"),
                "pismo.osoba", "" + osoba, "pismo.pracownik", pracownik(formularz), "pismo.nazwa", "Upomnienie " + sufiks,
                "pismo.dataUtworzenia", "2014-09-01", "pismo.typ", "upomnienie", "pismo.szablonPisma", "" + szablon,
                "pismo.wniosekEnergetyczny", "" + wniosek);
        assertTrue(widok.toString(), widok.adres.startsWith("/pisma/Pismo.action"));
        assertTrue(widok.tresc, widok.tresc.contains("Pan(i) Jan Adresat" + sufiks));
        try (Connection c = polaczenie(); PreparedStatement ps = c.prepareStatement(
                "SELECT SZABLON_PISMA_ID, TYP, DATA_UTWORZENIA FROM PISMO WHERE OSOBA_ID = ? AND NAZWA = ?")) {
            ps.setInt(1, osoba);
            ps.setString(2, "Upomnienie " + sufiks);
            ResultSet rs = ps.executeQuery();
            assertTrue(rs.next());
            assertEquals(szablon, rs.getInt(1));
            // The type "upomnienie" is stored as 2, the same number szablonPisma was given for
            // this template.
            assertEquals(2, rs.getInt(2));
            assertEquals(java.sql.Date.valueOf("2014-09-01"), rs.getDate(3));
        }
        // The second letter is tied to the housing application, so both kinds of application get a
        // metryka entry.
        zapiszPismo(p, osoba, "Drugie " + sufiks, szablon, "" + wniosekDM);
        // pismo do wniosku DE i pismo do wniosku DM: każde dodaje czynność "Wysłanie pisma" do metryki swojego wniosku
        for (String[] w : new String[][] {{"wniosekEnergetyczny_id", "" + wniosek}, {"wniosek_id", "" + wniosekDM}}) {
            // Each pair holds the METRYKA column that points at an application, and that
            // application's id. Exactly one activity of type 8 is expected for each one.
            assertEquals(w[0], 1, liczbaZBazy("SELECT COUNT(*) FROM CZYNNOSC c JOIN METRYKA m ON c.metryka_id = m.ID"
                    + " WHERE c.typ_czynnosci_id = 8 AND m." + w[0] + " = ?", Integer.parseInt(w[1])));
        }
        // każde z tych pism wskazuje swoją czynność
        assertEquals(2, liczbaZBazy("SELECT COUNT(*) FROM PISMO p JOIN CZYNNOSC c ON c.ID = p.CZYNNOSC_ID WHERE p.OSOBA_ID = ?", osoba));
        // The list for this applicant must show both letters by name.
        Przegladarka.Strona lista = p.get("/pisma/ListaPism.action?lista&osoba=" + osoba);
        assertTrue(lista.tresc.contains("Upomnienie " + sufiks));
        assertTrue(lista.tresc.contains("Drugie " + sufiks));
    }

    @Test
    public void bezSzablonuWracaDoFormularza() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        String sufiks = sufiks();
        int osoba = wnioskodawca("BezSzablonu" + sufiks);
        Przegladarka.Strona formularz = p.get("/pisma/NowePismo.action?nowe&osoba=" + osoba);
        Przegladarka.Strona strona = p.post("/pisma/NowePismo.action", "zapisz", "", "_sourcePage", formularz.pole("_sourcePage"),
                "pismo.osoba", "" + osoba, "pismo.nazwa", "Bez szablonu " + sufiks, "pismo.dataUtworzenia", "2014-09-02");
        assertEquals(200, strona.status);
        assertTrue(strona.tresc, strona.tresc.contains("Wybierz szablon pisma!"));
        assertEquals(0, liczbaZBazy("SELECT COUNT(*) FROM PISMO WHERE NAZWA = ?", "Bez szablonu " + sufiks));
    }

    @Test
    public void edycjaDrukIUsuniecie() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        String sufiks = sufiks();
        int osoba = wnioskodawca("Edycja" + sufiks);
        int szablon = szablonPisma("Standard " + sufiks, 1, "Treść dla $klient.nazwisko.");
        int pierwsze = zapiszPismo(p, osoba, "Pierwsze " + sufiks, szablon, "");
        int drugie = zapiszPismo(p, osoba, "Drugie " + sufiks, szablon, "");

        // The edit form is opened by a POST of the edytuj event with the letter id. Its
        // _sourcePage is then reused for the save.
        Przegladarka.Strona formularz = p.post("/pisma/Pismo.action", "edytuj", "", "pismo", "" + pierwsze);
        assertTrue(formularz.tresc.contains("Edycja pisma"));
        // The save sends its own tresc, which the view shows instead of the template text. The
        // delivery date is then checked in the database.
        Przegladarka.Strona widok = p.post("/pisma/Pismo.action", "zapisz", "", "_sourcePage", formularz.pole("_sourcePage"),
                "pismo", "" + pierwsze, "pismo.nazwa", "Pierwsze poprawione " + sufiks, "pismo.dataUtworzenia", "2014-09-03",
                "pismo.dataDoreczenia", "2014-09-10", "pismo.typ", "pismo_standardowe", "pismo.szablonPisma", "" + szablon,
                "pismo.tresc", "Treść poprawiona " + sufiks);
        assertTrue(widok.tresc, widok.tresc.contains("Treść poprawiona " + sufiks));
        assertEquals(1, liczbaZBazy("SELECT COUNT(*) FROM PISMO WHERE ID = ? AND NAZWA = ? AND DATA_DORECZENIA = '2014-09-10'",
                pierwsze, "Pierwsze poprawione " + sufiks));

        // Both ids are sent as indexed pisma[n] parameters. The second text shows that the
        // template still renders $klient.nazwisko with the surname that was passed to
        // wnioskodawca.
        Przegladarka.Strona wydruk = p.post("/pisma/DrukujWielePism.action", "drukujWiele", "", "pisma[0]", "" + pierwsze,
                "pisma[1]", "" + drugie);
        assertTrue(wydruk.tresc.contains("Treść poprawiona " + sufiks));
        assertTrue(wydruk.tresc, wydruk.tresc.contains("Treść dla Edycja" + sufiks));

        // Deleting redirects to the letter list and removes the row.
        Przegladarka.Strona lista = p.post("/pisma/Pismo.action", "usun", "", "pismo", "" + drugie);
        assertTrue(lista.toString(), lista.adres.startsWith("/pisma/ListaPism.action"));
        assertEquals(0, liczbaZBazy("SELECT COUNT(*) FROM PISMO WHERE ID = ?", drugie));
    }

    // --- pomocnicze ---

    private static String sufiks() {
        // Uses the last eight digits of the clock plus the counter. For example, time
        // 1700000012345 and counter 1 give "M12345-1". This keeps names and numbers distinct
        // between tests and between runs that share one database.
        return "M" + System.currentTimeMillis() % 100000000 + "-" + LICZNIK.incrementAndGet();
    }

    /** Pismo przez formularz nowego pisma, do wniosku DM o podanym id albo bez wniosku (""); zwraca jego id. */
    private static int zapiszPismo(Przegladarka p, int osoba, String nazwa, int szablon, String wniosekDM) throws Exception {
        // The form is opened only to get its _sourcePage value.
        Przegladarka.Strona formularz = p.get("/pisma/NowePismo.action?nowe&osoba=" + osoba);
        Przegladarka.Strona widok = p.post("/pisma/NowePismo.action", "zapisz", "", "_sourcePage", formularz.pole("_sourcePage"),
                "pismo.osoba", "" + osoba, "pismo.nazwa", nazwa, "pismo.dataUtworzenia", "2014-09-01",
                "pismo.typ", "pismo_standardowe", "pismo.szablonPisma", "" + szablon, "pismo.wniosek", wniosekDM);
        assertTrue(widok.toString(), widok.adres.startsWith("/pisma/Pismo.action"));
        // The id is looked up by name, which is unique only because callers add the suffix.
        return liczbaZBazy("SELECT ID FROM PISMO WHERE NAZWA = ?", nazwa);
    }

    /** Wniosek energetyczny przez jego formularz (zakłada też metrykę); zwraca id. */
    private static int wniosekEnergetyczny(Przegladarka p, int osoba, String numer) throws Exception {
        // As with letters, the form is fetched first for its _sourcePage.
        Przegladarka.Strona formularz = p.get("/wnioski/NowyWniosekEnergetyczny.action?nowy&osoba=" + osoba);
        p.post("/wnioski/NowyWniosekEnergetyczny.action", "zapisz", "", "_sourcePage", formularz.pole("_sourcePage"),
                "wniosek.osoba", "" + osoba, "wniosek.numer", numer, "wniosek.dataWprowadzenia", "2014-08-01", "wniosek.liczbaOsob", "1");
        // The response of the post is not checked; the row is found by its unique number instead.
        return liczbaZBazy("SELECT ID FROM WNIOSEK_ENERGETYCZNY WHERE NUMER = ?", numer);
    }

    /** Wniosek mieszkaniowy (SQL) z metryką założoną jej zdarzeniem; zwraca id. */
    private static int wniosekMieszkaniowy(Przegladarka p, int osoba, String numer) throws Exception {
        // The id is taken from the generator before the insert, because the row is written with an
        // explicit ID.
        int id = nastepnyId("wniosekidgen");
        wykonajSql("INSERT INTO WNIOSEK (ID, NUMER, OSOBA_ID, DATA_DNIA, AKTYWNY, TYTUL_PRAWNY_ID) VALUES (?, ?, ?, ?, 1, 1)", id, numer,
                osoba, java.sql.Date.valueOf("2014-08-01"));
        // The metryka is created by the application's own action rather than by SQL, so its
        // creation event runs.
        p.get("/Metryka.action?stworzMetryke&wniosek=" + id);
        return id;
    }

    /** Pracownik wpisany przez program w ukryte pole formularza nowego pisma. */
    private static String pracownik(Przegladarka.Strona formularz) {
        // The pattern needs the attributes in the order name, type, value. If the markup differs,
        // the assertion fails and shows the whole page.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"pismo.pracownik\" type=\"hidden\" value=\"(\\d+)\"")
                .matcher(formularz.tresc);
        assertTrue(formularz.tresc, m.find());
        return m.group(1);
    }

    /** Szablon pisma dla wnioskodawcy; typ to numer porządkowy SzablonPisma.TypPisma. */
    private static int szablonPisma(String nazwa, int typ, String tresc) throws Exception {
        // Follows the same pattern as wniosekMieszkaniowy: the id comes from the generator, then
        // comes an explicit insert.
        int id = nastepnyId("szablonpismaidgen");
        wykonajSql("INSERT INTO SZABLON_PISMA (ID, NAZWA, TYP, RODZAJ, TRESC) VALUES (?, ?, ?, 'pismo_dla_wnioskodawcy', ?)",
                id, nazwa, typ, tresc);
        return id;
    }
}
