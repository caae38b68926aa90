/*
 * Exercises creating, listing, searching, editing and deleting property managers and their
 * administrators through an admin browser session. Results are checked both on the rendered pages
 * and directly in the database. Each test first builds its own commune, town and street with
 * adres, then saves managers through the real form via zapiszZarzadce, which finds the new row by
 * name. sufiks keeps those names distinct, so tests sharing a database find only their own rows.
 * pola and polaAdministratora build the form fields, starting with the zapisz event and the
 * _sourcePage of a previously fetched form.
 */
package pl.ixranix.mieszkanie.action.zarzadca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import pl.ixranix.mieszkanie.start.Przegladarka;
import pl.ixranix.mieszkanie.start.SerwerTestowy;

/**
 * Zarządcy i ich administratorzy, od zalogowania. Gminę, miejscowość i ulicę (dane
 * obszaru adresów) zakłada SQL z parametrami.
 */
public class ZarzadcyTest extends SerwerTestowy {

    /**
     * Static and shared by every test of the class, so suffixes produced within the same
     * millisecond still differ.
     */
    private static final AtomicInteger LICZNIK = new AtomicInteger();
    /**
     * Account number sent with every saved manager and expected back from the KONTO table. The
     * bad-number test uses a different value that the form rejects.
     */
    private static final String NRB = "61109010140000071219812874";

    /**
     * Two managers sharing one address are saved, then found through the list search and the
     * mini-find selection window.
     */
    @Test
    public void dodanieListaWyszukiwanieIOknoWyboru() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        String sufiks = sufiks();
        int[] adres = adres(sufiks);
        int pierwszy = zapiszZarzadce(p, "Spółdzielnia A " + sufiks, adres, "1");
        zapiszZarzadce(p, "Spółdzielnia B " + sufiks, adres, "2");
        // Reads the first manager by ID, joining its address and, through LEFT JOIN, its account.
        // A missing account therefore shows up as a null number instead of dropping the row.
        try (Connection c = polaczenie(); PreparedStatement ps = c.prepareStatement(
                "SELECT a.NR_DOMU, a.KOD_POCZTOWY, a.GMINA_ID, k.NUMER FROM ZARZADCA z JOIN ADRES a ON a.ID = z.ADRES_ID "
                + "LEFT JOIN KONTO k ON k.ID = z.KONTO_ID WHERE z.ID = ?")) {
            ps.setInt(1, pierwszy);
            ResultSet rs = ps.executeQuery();
            assertTrue(rs.next());
            assertEquals("1", rs.getString(1));
            // 70-001 is the fixed postal code pola sends; adres[1] is the commune created for this
            // test.
            assertEquals("70-001", rs.getString(2));
            assertEquals(adres[1], rs.getInt(3));
            assertEquals(NRB, rs.getString(4));
        }

        Przegladarka.Strona lista = p.get("/zarzadca/ListaZarzadcow.action?lista");
        assertEquals(200, lista.status);
        assertTrue(lista.tresc.contains("Dodaj zarządcę"));
        // Searching on A's exact name must not also return B, although both names end in the same
        // suffix.
        Przegladarka.Strona znalezieni = p.post("/zarzadca/ListaZarzadcow.action", "wyszukaj", "",
                "_sourcePage", lista.pole("_sourcePage"), "example.nazwa", "Spółdzielnia A " + sufiks);
        assertTrue(znalezieni.tresc, znalezieni.tresc.contains("Spółdzielnia A " + sufiks));
        assertFalse(znalezieni.tresc.contains("Spółdzielnia B " + sufiks));

        Przegladarka.Strona okno = p.get("/zarzadca/ListaZarzadcow.action?showMiniFind");
        assertTrue(okno.tresc.contains("Wybór zarządcy"));
        // The selection window posts its search to Zarzadca.action with miniFind=true, and its
        // results must offer a Wybierz choice.
        Przegladarka.Strona wybor = p.post("/zarzadca/Zarzadca.action", "findZarzadcy", "", "_sourcePage", okno.pole("_sourcePage"),
                "miniFind", "true", "zarzadca.nazwa", "Spółdzielnia B " + sufiks);
        assertTrue(wybor.tresc, wybor.tresc.contains("Spółdzielnia B " + sufiks));
        assertTrue(wybor.tresc.contains("Wybierz"));
    }

    @Test
    public void edycjaIUsuniecie() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        String sufiks = sufiks();
        int[] adres = adres(sufiks);
        int id = zapiszZarzadce(p, "Wspólnota " + sufiks, adres, "3");
        // The edit form is opened by posting only the manager's ID.
        Przegladarka.Strona formularz = p.post("/zarzadca/Zarzadca.action", "edytuj", "", "zarzadca", "" + id);
        assertTrue(formularz.tresc.contains("Edycja zarządcy"));
        // The save repeats the ID, so the existing row is updated; unlike pola, no street field is
        // sent here. After saving, the browser must end on the manager view.
        Przegladarka.Strona widok = p.post("/zarzadca/Zarzadca.action", "zapisz", "", "_sourcePage", formularz.pole("_sourcePage"),
                "zarzadca", "" + id, "zarzadca.nazwa", "Wspólnota II " + sufiks, "zarzadca.adres.wojewodztwo", "" + adres[0],
                "zarzadca.adres.gmina", "" + adres[1], "zarzadca.adres.miejscowosc", "" + adres[2],
                "zarzadca.adres.nrDomu", "3a", "zarzadca.adres.kodPocztowy", "70-002", "zarzadca.telefon", "914000000");
        assertTrue(widok.toString(), widok.adres.startsWith("/zarzadca/Zarzadca.action"));
        assertTrue(widok.tresc.contains("Wspólnota II " + sufiks));
        // Counting on ID, new name and phone together confirms all three landed on the same row.
        assertEquals(1, liczbaZBazy("SELECT COUNT(*) FROM ZARZADCA WHERE ID = ? AND NAZWA = ? AND TELEFON = '914000000'",
                id, "Wspólnota II " + sufiks));

        // Deleting lands on the manager list, and the row must be gone from the database.
        Przegladarka.Strona lista = p.post("/zarzadca/Zarzadca.action", "usun", "", "zarzadca", "" + id);
        assertTrue(lista.toString(), lista.adres.startsWith("/zarzadca/ListaZarzadcow.action"));
        assertEquals(0, liczbaZBazy("SELECT COUNT(*) FROM ZARZADCA WHERE ID = ?", id));
    }

    /**
     * Two failing saves: an empty name, then an account number the form rejects.
     */
    @Test
    public void brakNazwyIZlyNumerKontaWracajaDoFormularza() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        String sufiks = sufiks();
        int[] adres = adres(sufiks);
        Przegladarka.Strona formularz = p.get("/zarzadca/NowyZarzadca.action?nowy");
        Przegladarka.Strona strona = p.post("/zarzadca/NowyZarzadca.action", pola(formularz, "", adres, "9", "zarzadca.konto.numer", NRB));
        assertEquals(200, strona.status);
        assertTrue(strona.tresc, strona.tresc.contains("pole wymagane"));
        strona = p.post("/zarzadca/NowyZarzadca.action",
                pola(formularz, "Zły numer " + sufiks, adres, "9", "zarzadca.konto.numer", "11112222333344445555666677"));
        assertTrue(strona.tresc, strona.tresc.contains("Niepoprawny numer rachunku bankowego."));
        // The rejected save must leave no row behind.
        assertEquals(0, liczbaZBazy("SELECT COUNT(*) FROM ZARZADCA WHERE NAZWA = ?", "Zły numer " + sufiks));
    }

    /**
     * Covers administrators of one manager: validation, creation, AJAX option lists, linking an
     * applicant, editing with a new address and deletion.
     */
    @Test
    public void administratorzyZarzadcy() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        String sufiks = sufiks();
        int[] adres = adres(sufiks);
        int zarzadca = zapiszZarzadce(p, "Zarządca z administratorami " + sufiks, adres, "5");

        Przegladarka.Strona formularz = p.get("/zarzadca/NowyZarzadcaAdministrator.action?nowy&zarzadca=" + zarzadca);
        assertTrue(formularz.tresc.contains("Nowy administrator zarządcy"));
        // An empty tytul triggers the required-field message.
        Przegladarka.Strona blad = p.post("/zarzadca/NowyZarzadcaAdministrator.action",
                polaAdministratora(formularz, zarzadca, "", "Admin 0 " + sufiks, adres));
        assertTrue(blad.tresc, blad.tresc.contains("pole wymagane"));
        // A valid save redirects to the administrator list for that manager.
        Przegladarka.Strona lista = p.post("/zarzadca/NowyZarzadcaAdministrator.action",
                polaAdministratora(formularz, zarzadca, "Administrator", "Admin 1 " + sufiks, adres));
        assertTrue(lista.toString(), lista.adres.startsWith("/zarzadca/ListaZarzadcowAdministratorow.action"));
        p.post("/zarzadca/NowyZarzadcaAdministrator.action", polaAdministratora(formularz, zarzadca, "Administrator", "Admin 2 " + sufiks, adres));
        lista = p.get("/zarzadca/ListaZarzadcowAdministratorow.action?lista&zarzadca=" + zarzadca);
        assertTrue(lista.tresc.contains("Admin 1 " + sufiks));
        assertTrue(lista.tresc.contains("Admin 2 " + sufiks));
        // The administrator's ID is looked up by its unique name for the AJAX and edit checks
        // below.
        int admin = liczbaZBazy("SELECT ID FROM ZARZADCA_ADMIN WHERE NAZWA = ?", "Admin 1 " + sufiks);

        // checkZarzAdmin returns option elements keyed by administrator ID for the manager given
        // as id.
        Przegladarka.Strona ajax = p.get("/zarzadca/ZarzadcyAjax.action?checkZarzAdmin&id=" + zarzadca);
        assertTrue(ajax.tresc, ajax.tresc.contains("<option value=\"" + admin + "\">"));
        Przegladarka.Strona eksporty = p.get("/zarzadca/ZarzadcyAjax.action?checkZarzAdminEksporty&id=" + zarzadca);
        assertTrue(eksporty.tresc.contains("Admin 2 " + sufiks));

        // formularze z zarządcą otwierają okno wyboru i odświeżają listę administratorów zdarzeniami AJAX
        Przegladarka.Strona osoba = p.get("/wnioskodawca/NowyWnioskodawca.action?nowy");
        // Forms with a manager field must open the selection window for that field and refill the
        // administrator list through the AJAX event when the manager changes.
        assertTrue(osoba.tresc, osoba.tresc.contains("showMiniFind=&amp;pole=wnioskodawca.zarzadca")
                && osoba.tresc.contains("administratorzy('checkZarzAdmin', this.value)"));
        assertTrue(p.get("/lista/NowaListaWyplat.action?nowa=").tresc.contains("showMiniFind=&amp;pole=lista.zarzadca"));
        String eksport = p.get("/wydruki/InneEksportyList.action?inneEksporty=").tresc;
        assertTrue(eksport, eksport.contains("pole=zarzadca") && eksport.contains("administratorzy('checkZarzAdminEksporty'"));
        assertTrue(p.get("/zarzadca/ListaZarzadcow.action?showMiniFind&pole=lista.zarzadca").tresc.contains("getElementsByName('lista.zarzadca')"));
        int admin2 = liczbaZBazy("SELECT ID FROM ZARZADCA_ADMIN WHERE NAZWA = ?", "Admin 2 " + sufiks);
        // Saves an applicant linked to the manager and to admin2, without a street. The query
        // below finds the person only if both links were stored.
        p.post("/wnioskodawca/NowyWnioskodawca.action", "zapisz", "", "_sourcePage", osoba.pole("_sourcePage"), "wnioskodawca.typ", "WNIOSKODAWCA",
                "wnioskodawca.imie", "Jan", "wnioskodawca.nazwisko", "Najemca " + sufiks, "wnioskodawca.adres.nrDomu", "1",
                "wnioskodawca.adres.kodPocztowy", "70-001", "wnioskodawca.adres.miejscowosc", "" + adres[2], "wnioskodawca.adres.gmina", "" + adres[1],
                "wnioskodawca.zarzadca", "" + zarzadca, "wnioskodawca.zarzadcaAdministrator", "" + admin2);
        int idOsoby = liczbaZBazy("SELECT ID FROM OSOBA WHERE NAZWISKO = ? AND ZARZADCA_ID = ? AND ZARZADCA_ADMIN_ID = ?",
                "Najemca " + sufiks, zarzadca, admin2);
        Przegladarka.Strona edycja = p.get("/wnioskodawca/Wnioskodawca.action?edytuj&wnioskodawca=" + idOsoby);
        // The applicant's edit form must preselect admin2 in the administrator list.
        assertTrue(edycja.tresc, edycja.tresc.contains("<option value=\"" + admin2 + "\" selected=\"selected\">"));

        Przegladarka.Strona pokaz = p.get("/zarzadca/ZarzadcaAdministrator.action?pokaz&zarzadcaAdministrator=" + admin);
        assertTrue(pokaz.tresc.contains("Admin 1 " + sufiks));
        int[] nowyAdres = adres(sufiks + "b");
        // Fields use the pokaz page's _sourcePage with a new title, name and freshly made address.
        // The appended zarzadcaAdministrator ID makes the save update admin instead of adding
        // another administrator.
        List<String> pola = new ArrayList<String>(Arrays.asList(polaAdministratora(pokaz, zarzadca, "Prezes", "Admin 1b " + sufiks, nowyAdres)));
        pola.addAll(Arrays.asList("zarzadcaAdministrator", "" + admin));
        p.post("/zarzadca/ZarzadcaAdministrator.action", pola.toArray(new String[0]));
        assertEquals(1, liczbaZBazy("SELECT COUNT(*) FROM ZARZADCA_ADMIN z JOIN ADRES a ON a.ID = z.ADRES_ID "
                + "WHERE z.ID = ? AND z.NAZWA = ? AND z.TYTUL = 'Prezes' AND a.ULICA_ID = ?", admin, "Admin 1b " + sufiks, nowyAdres[3]));
        // The previous street row still exists, so changing the address did not delete the old
        // street.
        assertEquals(1, liczbaZBazy("SELECT COUNT(*) FROM ULICA WHERE ID = ?", adres[3]));

        // Deleting an administrator lands on the owning manager's view.
        Przegladarka.Strona widok = p.post("/zarzadca/ZarzadcaAdministrator.action", "usun", "", "zarzadcaAdministrator", "" + admin);
        assertTrue(widok.toString(), widok.adres.startsWith("/zarzadca/Zarzadca.action"));
        assertEquals(0, liczbaZBazy("SELECT COUNT(*) FROM ZARZADCA_ADMIN WHERE ID = ?", admin));
    }

    // --- pomocnicze ---

    private static String sufiks() {
        // "N", the current millisecond count modulo 10^8, a dash, then the counter; millis
        // 123456789012 with counter 3 gives "N56789012-3".
        return "N" + System.currentTimeMillis() % 100000000 + "-" + LICZNIK.incrementAndGet();
    }

    /** Zarządca przez formularz nowego zarządcy; zwraca jego id. */
    public static int zapiszZarzadce(Przegladarka p, String nazwa, int[] adres, String nrDomu) throws Exception {
        // Fetches the form for its _sourcePage, then saves with NRB and payment method 37. A
        // redirect to the manager view is required, and the assertion message includes the page
        // body so a failed save can be diagnosed. The final lookup by name expects a single match,
        // which sufiks ensures.
        Przegladarka.Strona formularz = p.get("/zarzadca/NowyZarzadca.action?nowy");
        Przegladarka.Strona widok = p.post("/zarzadca/NowyZarzadca.action",
                pola(formularz, nazwa, adres, nrDomu, "zarzadca.konto.numer", NRB, "zarzadca.sposobWyplaty", "37"));
        assertTrue(widok.toString() + widok.tresc, widok.adres.startsWith("/zarzadca/Zarzadca.action"));
        assertTrue(widok.tresc.contains(nazwa));
        return liczbaZBazy("SELECT ID FROM ZARZADCA WHERE NAZWA = ?", nazwa);
    }

    private static String[] pola(Przegladarka.Strona formularz, String nazwa, int[] adres, String nrDomu, String... inne) {
        // Name/value pairs in order: event zapisz with an empty value, _sourcePage, name, the four
        // address IDs in adres order, house number and postal code 70-001. The pairs from inne are
        // appended unchanged and must come in an even count to keep pairs aligned.
        List<String> pola = new ArrayList<String>(Arrays.asList("zapisz", "", "_sourcePage", formularz.pole("_sourcePage"),
                "zarzadca.nazwa", nazwa, "zarzadca.adres.wojewodztwo", "" + adres[0], "zarzadca.adres.gmina", "" + adres[1],
                "zarzadca.adres.miejscowosc", "" + adres[2], "zarzadca.adres.ulica", "" + adres[3],
                "zarzadca.adres.nrDomu", nrDomu, "zarzadca.adres.kodPocztowy", "70-001"));
        pola.addAll(Arrays.asList(inne));
        return pola.toArray(new String[0]);
    }

    private static String[] polaAdministratora(Przegladarka.Strona formularz, int zarzadca, String tytul, String nazwa, int[] adres) {
        // Same pair layout for the administrator form, with house number 7 and postal code 70-003;
        // the manager ID ties the administrator to its manager.
        return new String[] {"zapisz", "", "_sourcePage", formularz.pole("_sourcePage"),
                "zarzadcaAdministrator.zarzadca", "" + zarzadca, "zarzadcaAdministrator.tytul", tytul,
                "zarzadcaAdministrator.nazwa", nazwa, "zarzadcaAdministrator.adres.wojewodztwo", "" + adres[0],
                "zarzadcaAdministrator.adres.gmina", "" + adres[1], "zarzadcaAdministrator.adres.miejscowosc", "" + adres[2],
                "zarzadcaAdministrator.adres.ulica", "" + adres[3], "zarzadcaAdministrator.adres.nrDomu", "7",
                "zarzadcaAdministrator.adres.kodPocztowy", "70-003"};
    }

    /** Województwo z danych bazowych oraz nowa gmina, miejscowość i ulica: {woj, gmina, miejscowość, ulica}. */
    public static int[] adres(String sufiks) throws Exception {
        // Reuses the lowest existing voivodeship ID, so WOJEWODZTWO must hold at least one row.
        int wojewodztwo = liczbaZBazy("SELECT MIN(ID) FROM WOJEWODZTWO");
        // Each new ID is taken from its sequence before the INSERT, so it can be returned without
        // reading the row back.
        int gmina = nastepnyId("gminaidgen");
        wykonajSql("INSERT INTO GMINA (ID, NAZWA) VALUES (?, ?)", gmina, "Gmina " + sufiks);
        int miejscowosc = nastepnyId("miejscowoscidgen");
        wykonajSql("INSERT INTO MIEJSCOWOSC (ID, NAZWA) VALUES (?, ?)", miejscowosc, "Miasto " + sufiks);
        int ulica = nastepnyId("ulicaidgen");
        wykonajSql("INSERT INTO ULICA (ID, NAZWA) VALUES (?, ?)", ulica, "Ulica " + sufiks);
        // Callers rely on this order: [0] voivodeship, [1] commune, [2] town, [3] street.
        return new int[] {wojewodztwo, gmina, miejscowosc, ulica};
    }
}
