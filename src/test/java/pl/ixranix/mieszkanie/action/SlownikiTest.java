/*
 * Covers three dictionaries managed through web forms: refusal reasons, banks and energy
 * suppliers. Each is taken through add, validation failure, lookup, edit and delete. Forms are not
 * built by hand: formularz reads the fields of the form rendered for an event, the test changes
 * only the fields under test, and pary posts the map back, so hidden fields such as _sourcePage go
 * along. Each step is checked on the returned page and in the database, where a null lookup after
 * deletion shows that the row is gone.
 */
package pl.ixranix.mieszkanie.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pl.ixranix.mieszkanie.action.DaneTestowe.formularz;
import static pl.ixranix.mieszkanie.action.DaneTestowe.liczba;
import static pl.ixranix.mieszkanie.action.DaneTestowe.nrb;
import static pl.ixranix.mieszkanie.action.DaneTestowe.odnosnik;
import static pl.ixranix.mieszkanie.action.DaneTestowe.pary;
import static pl.ixranix.mieszkanie.action.DaneTestowe.url;
import static pl.ixranix.mieszkanie.action.DaneTestowe.wartosc;

import java.sql.Connection;
import java.util.Map;

import org.junit.Test;

import pl.ixranix.mieszkanie.start.Przegladarka;
import pl.ixranix.mieszkanie.start.SerwerTestowy;

/**
 * Słowniki: powody odmowy (system.slowniki.PowodOdmowyActionBean), banki i dostawcy energii
 * (DaneUzytkownikaActionBean).
 */
public class SlownikiTest extends SerwerTestowy {

    /**
     * A new instance per test method gives each test its own suffix.
     */
    private final String s = DaneTestowe.przyrostek();

    @Test
    public void powodOdmowyDodanyPoprawionyIUsuniety() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        assertTrue(p.get("/Pracownik.action?getIndex").tresc.contains("PowodOdmowy.action?pokaz"));
        Przegladarka.Strona lista = p.get("/system/slowniki/PowodOdmowy.action?pokaz");
        // The add form's field map is reused first for the invalid post and then for the valid
        // one.
        Map<String, String> nowy = formularz(lista.tresc, "zapisz");
        nowy.put("powod.nazwa", "x");
        // A one-character name fails as too short.
        assertTrue(p.post("/system/slowniki/PowodOdmowy.action", pary(nowy)).tresc.contains("za krótka"));
        nowy.put("powod.nazwa", "Odmowa " + s);
        Przegladarka.Strona dodano = p.post("/system/slowniki/PowodOdmowy.action", pary(nowy));
        assertTrue(dodano.tresc.contains("Odmowa " + s));
        try (Connection c = polaczenie()) {
            // Refusal reasons are parametr rows with kod 52; the lookup by name finds the one just
            // added.
            Integer id = liczba(c, "select id from parametr where kod = 52 and nazwa = ?", "Odmowa " + s);
            assertNotNull(id);
            // The value given to a newly added reason must be at least 100.
            assertTrue(liczba(c, "select wartosc from parametr where id = ?", id) >= 100);

            // The form is taken from the list row showing the new name, so the post edits that
            // row.
            Map<String, String> zmiana = formularzZWartoscia(dodano.tresc, "Odmowa " + s);
            zmiana.put("powod.nazwa", "Odmowa2 " + s);
            Przegladarka.Strona poprawiono = p.post("/system/slowniki/PowodOdmowy.action", pary(zmiana));
            assertTrue(poprawiono.tresc.contains("Odmowa2 " + s));
            assertEquals("Odmowa2 " + s, wartosc(c, "select nazwa from parametr where id = ?", id));
            // Renaming keeps the row's id and its kod of 52.
            assertEquals(52, liczba(c, "select kod from parametr where id = ?", id).intValue());

            Map<String, String> usun = formularzZWartoscia(poprawiono.tresc, "Odmowa2 " + s);
            // The same row form is posted with the event switched from uaktualnij to usun, which
            // deletes the reason.
            usun.remove("uaktualnij");
            usun.put("usun", "");
            p.post("/system/slowniki/PowodOdmowy.action", pary(usun));
            assertNull(wartosc(c, "select nazwa from parametr where id = ?", id));
        }
    }

    /** Formularz wiersza listy powodów, który pokazuje podaną nazwę (zdarzenie uaktualnij). */
    private static Map<String, String> formularzZWartoscia(String tresc, String nazwa) {
        // Finds the input showing the name and cuts from the preceding form tag to the following
        // closing tag; 7 is the length of "</form>". If the name is absent, indexOf gives -1 and
        // the substring call throws.
        int i = tresc.indexOf("value=\"" + nazwa + "\"");
        int poczatek = tresc.lastIndexOf("<form", i);
        return formularz(tresc.substring(poczatek, tresc.indexOf("</form>", i) + 7), "uaktualnij");
    }

    @Test
    public void bankDodanyZnalezionyPokazanyIUsuniety() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        assertTrue(p.get("/Pracownik.action?getIndex").tresc.contains("DaneUzytkownika.action?showBanki"));
        Przegladarka.Strona lista = p.get("/DaneUzytkownika.action?showBanki");
        Map<String, String> nowy = formularz(lista.tresc, "saveBank");
        nowy.put("nazwa", "Bank " + s);
        Przegladarka.Strona dodano = p.post("/DaneUzytkownika.action", pary(nowy));
        assertTrue(dodano.tresc.contains("Dodano poprawnie"));
        // Posting the same name twice must be refused as a duplicate.
        Przegladarka.Strona powtorzony = p.post("/DaneUzytkownika.action", pary(nowy));
        assertTrue(powtorzony.tresc.contains("Taki bank jest już w bazie."));
        // An empty name triggers the required-field message.
        nowy.put("nazwa", "");
        assertTrue(p.post("/DaneUzytkownika.action", pary(nowy)).tresc.contains("pole wymagane"));
        try (Connection c = polaczenie()) {
            Integer id = liczba(c, "select id from bank where nazwa = ?", "Bank " + s);
            assertNotNull(id);
            // The search form comes from the earlier list page and posts bank.nazwa, whereas the
            // add form uses a plain nazwa field.
            Map<String, String> szukaj = formularz(lista.tresc, "findBank");
            szukaj.put("bank.nazwa", "Bank " + s);
            Przegladarka.Strona znaleziono = p.post("/DaneUzytkownika.action", pary(szukaj));
            assertTrue(znaleziono.tresc.contains("Bank " + s));
            // The edit and delete links are picked from the page by their event and the bank id,
            // the same links a user would follow.
            Przegladarka.Strona bank = p.get(odnosnik(znaleziono.tresc, "edytujBank=", "id=" + id));
            assertTrue(bank.tresc.contains("Bank: Bank " + s));
            Przegladarka.Strona usunieto = p.get(odnosnik(bank.tresc, "deleteBank=", "id=" + id));
            assertTrue(usunieto.tresc.contains("Usunięto poprawnie"));
            assertNull(wartosc(c, "select nazwa from bank where id = ?", id));
        }
    }

    @Test
    public void dostawcaDodanyZnalezionyPoprawionyIUsuniety() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        assertTrue(p.get("/Pracownik.action?getIndex").tresc.contains("DaneUzytkownika.action?showDostawcy"));
        // addBankAjax creates a bank and answers with its id as the body; that id becomes the
        // supplier account's bank below.
        String bank = p.get("/Adres.action?addBankAjax&text=" + url("BankD " + s)).tresc.trim();
        Przegladarka.Strona lista = p.get("/DaneUzytkownika.action?showDostawcy");
        Map<String, String> nowy = formularz(lista.tresc, "saveDostawca");
        nowy.put("dostawca.nazwa", "Dostawca " + s);
        nowy.put("dostawca.konto.numer", "12345");
        // A five-digit account number is refused before the address and bank are filled in.
        Przegladarka.Strona zleKonto = p.post("/DaneUzytkownika.action", pary(nowy));
        assertTrue(zleKonto.tresc.contains("Niepoprawny numer konta."));
        // The number built by nrb is accepted by the form, and the same string is later compared
        // with the stored konto.numer.
        String konto = nrb("102010260000042270201111");
        nowy.put("dostawca.konto.numer", konto);
        nowy.put("dostawca.konto.bank.id", bank);
        nowy.put("dostawca.adres.nrDomu", "7");
        nowy.put("dostawca.adres.kodPocztowy", "00-001");
        Przegladarka.Strona dodano = p.post("/DaneUzytkownika.action", pary(nowy));
        assertTrue(dodano.tresc.contains("Dodano poprawnie"));
        // A second post with identical data is refused, and the add form is shown again.
        Przegladarka.Strona powtorzony = p.post("/DaneUzytkownika.action", pary(nowy));
        assertTrue(powtorzony.tresc.contains("Taki wpis już istnieje."));
        assertTrue(powtorzony.tresc.contains("Dodaj dostawcę"));
        try (Connection c = polaczenie()) {
            // A count of exactly one confirms that the refused duplicate was not stored.
            assertEquals(1, liczba(c, "select count(*) from dostawca_energii where nazwa = ?", "Dostawca " + s).intValue());
            Integer id = liczba(c, "select id from dostawca_energii where nazwa = ?", "Dostawca " + s);
            assertNotNull(id);
            assertEquals(konto, wartosc(c, "select k.numer from dostawca_energii d join konto k on k.id = d.konto_id where d.id = ?", id));

            Map<String, String> szukaj = formularz(lista.tresc, "findDostawca");
            // Only the first five characters of the suffix are searched, so the supplier must be
            // found by part of its name.
            szukaj.put("dostawca.nazwa", "Dostawca " + s.substring(0, 5));
            Przegladarka.Strona znaleziono = p.post("/DaneUzytkownika.action", pary(szukaj));
            assertTrue(znaleziono.tresc.contains("Dostawca " + s));

            Przegladarka.Strona edycja = p.get(odnosnik(znaleziono.tresc, "editDostawca=", "id=" + id));
            Map<String, String> zmiana = formularz(edycja.tresc, "updateDostawca");
            // The edit form must show the stored account number.
            assertEquals(konto, zmiana.get("dostawca.konto.numer"));
            zmiana.put("dostawca.konto.numer", "999");
            Przegladarka.Strona odrzucono = p.post("/DaneUzytkownika.action", pary(zmiana));
            assertTrue(odrzucono.tresc.contains("Niepoprawny numer konta."));
            zmiana.put("dostawca.nazwa", "Dostawca2 " + s);
            // After the rejected post, only the name and a new valid account are changed in the
            // map before resubmitting.
            zmiana.put("dostawca.konto.numer", nrb("102010260000042270202222"));
            Przegladarka.Strona poprawiono = p.post("/DaneUzytkownika.action", pary(zmiana));
            assertTrue(poprawiono.tresc.contains("Dostawca2 " + s));
            assertEquals("Dostawca2 " + s, wartosc(c, "select nazwa from dostawca_energii where id = ?", id));

            // The delete link is taken from the first page of the supplier list.
            Przegladarka.Strona usunieto = p.get(odnosnik(p.get("/DaneUzytkownika.action?showDostawcy&strona=0").tresc, "deleteDostawca=", "id=" + id));
            assertTrue(usunieto.tresc.contains("Usunięto poprawnie"));
            assertNull(wartosc(c, "select nazwa from dostawca_energii where id = ?", id));
        }
    }

    @Test
    public void dostawcaDodanyZOkienkaWniosku() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        // The text is URL-encoded because it contains a space.
        Przegladarka.Strona odp = p.get("/DaneUzytkownika.action?addDostawcaAjax&text=" + url("DostawcaAjax " + s));
        assertEquals(odp.toString(), 200, odp.status);
        assertFalse(odp.tresc.contains("<html"));
        try (Connection c = polaczenie()) {
            Integer id = liczba(c, "select id from dostawca_energii where nazwa = ?", "DostawcaAjax " + s);
            assertNotNull(id);
            // The trimmed response body is exactly the new supplier's id.
            assertEquals(id.toString(), odp.tresc.trim());
        }
    }
}
