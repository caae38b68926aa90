/*
 * Drives the address dictionary screens over HTTP and checks each outcome twice: in the text of
 * the returned page and directly in the database through a JDBC connection. Every name carries the
 * suffix s, and the generated id is read back by that name to build the later URLs. The CRUD tests
 * follow one order: open a list page to get its _sourcePage value, post the add event, read the
 * id, then find, rename through showEdit, delete, and check the row after each step. The other
 * tests cover a denied delete, the popup add events that return a bare id, and validation
 * messages.
 */
package pl.ixranix.mieszkanie.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pl.ixranix.mieszkanie.action.DaneTestowe.liczba;
import static pl.ixranix.mieszkanie.action.DaneTestowe.url;
import static pl.ixranix.mieszkanie.action.DaneTestowe.wartosc;

import java.sql.Connection;

import org.junit.Test;

import pl.ixranix.mieszkanie.start.Przegladarka;
import pl.ixranix.mieszkanie.start.SerwerTestowy;

/**
 * Słowniki adresów (AdresActionBean): województwa, gminy, miejscowości, ulice, poczty.
 */
public class AdresyTest extends SerwerTestowy {

    /**
     * JUnit 4 creates a new instance for each test method, so every test builds its own suffix and
     * its rows do not clash with rows from earlier runs or other tests.
     */
    private final String s = DaneTestowe.przyrostek();

    @Test
    public void miejscowoscDodanaZnalezionaPrzelaczonaPrzemianowanaIUsunieta() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        // The start page must link to showMiasta, which proves the menu offers the city list to
        // this user.
        Przegladarka.Strona start = p.get("/Pracownik.action?getIndex");
        assertTrue(start.tresc.contains("Adres.action?showMiasta"));
        Przegladarka.Strona lista = p.get("/Adres.action?showMiasta");
        String nazwa = "Miasto " + s;
        // The event name is sent as a parameter with an empty value, and _sourcePage is copied
        // from the list page; the last test in this file relies on this to land back on the list
        // when validation fails.
        Przegladarka.Strona dodano = p.post("/Adres.action", "addMiasto", "", "miasto.nazwa", nazwa, "_sourcePage", lista.pole("_sourcePage"));
        // Passing dodano.toString() as the message makes a failed assertion print the returned
        // page.
        assertTrue(dodano.toString(), dodano.tresc.contains("Dodano poprawnie"));
        try (Connection c = polaczenie()) {
            // liczba returns null when no row matches, so assertNotNull is the check that the add
            // really reached the table; the id then feeds every later URL.
            Integer id = liczba(c, "select id from miejscowosc where nazwa = ?", nazwa);
            assertNotNull(id);

            Przegladarka.Strona znalezione = p.post("/Adres.action", "findMiasta", "", "miasto.nazwa", nazwa, "_sourcePage", lista.pole("_sourcePage"));
            assertTrue(znalezione.tresc.contains(nazwa));

            // The switch event only gets the row id, and the test expects the miasto column of the
            // new row to read 1 afterwards.
            Przegladarka.Strona przelaczono = p.get("/Adres.action?updateCzyMiastoWies&miastoId=" + id);
            assertTrue(przelaczono.tresc.contains("Zapisano"));
            assertEquals(1, liczba(c, "select miasto from miejscowosc where id = ?", id).intValue());

            // Across this file wariant picks the dictionary: 1 ulica, 2 miejscowosc, 3 gmina, 4
            // wojewodztwo, 5 poczta. The current name is URL-encoded because it contains a space.
            Przegladarka.Strona edycja = p.get("/Adres.action?showEdit&wariant=2&id=" + id + "&nazwa=" + url(nazwa));
            assertTrue(edycja.toString(), edycja.adres.startsWith("/jsp/adres/edit.jsp"));
            assertTrue(edycja.tresc.contains(nazwa));
            // The post carries neither the id nor the wariant, so the rename depends on the
            // showEdit request made just before it.
            Przegladarka.Strona zapisano = p.post("/Adres.action", "saveNazwa", "", "newNazwa", "Wieś " + s, "_sourcePage", edycja.pole("_sourcePage"));
            // Only the status is checked on the page; the database read below proves the rename.
            assertEquals(zapisano.toString(), 200, zapisano.status);
            assertEquals("Wieś " + s, wartosc(c, "select nazwa from miejscowosc where id = ?", id));

            Przegladarka.Strona usunieto = p.get("/Adres.action?deleteMiasto&miastoId=" + id);
            assertTrue(usunieto.tresc.contains("Usunięto poprawnie"));
            // wartosc returns null for a missing row, so assertNull confirms the delete.
            assertNull(wartosc(c, "select nazwa from miejscowosc where id = ?", id));
        }
    }

    @Test
    public void gminaUlicaWojewodztwoIPocztaDodanePrzemianowaneIUsuniete() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        // One connection stays open across all four dictionaries so each step can be checked right
        // after its request.
        try (Connection c = polaczenie()) {
            // gmina
            Przegladarka.Strona gminy = p.get("/Adres.action?showGminy");
            // The add response is not inspected here; the id lookup below fails the test if
            // nothing was inserted.
            p.post("/Adres.action", "addGmina", "", "gmina.nazwa", "Gmina " + s, "_sourcePage", gminy.pole("_sourcePage"));
            Integer gmina = liczba(c, "select id from gmina where nazwa = ?", "Gmina " + s);
            assertNotNull(gmina);
            assertTrue(p.post("/Adres.action", "findGminy", "", "gmina.nazwa", "Gmina " + s, "_sourcePage", gminy.pole("_sourcePage")).tresc.contains("Gmina " + s));
            Przegladarka.Strona edycja = p.get("/Adres.action?showEdit&wariant=3&id=" + gmina + "&nazwa=" + url("Gmina " + s));
            p.post("/Adres.action", "saveNazwa", "", "newNazwa", "Gmina2 " + s, "_sourcePage", edycja.pole("_sourcePage"));
            assertEquals("Gmina2 " + s, wartosc(c, "select nazwa from gmina where id = ?", gmina));
            // Each dictionary has its own id parameter name for delete (gminaId, ulicaId,
            // wojewodztwoId), while poczta below uses plain id.
            p.get("/Adres.action?deleteGmina&gminaId=" + gmina);
            assertNull(wartosc(c, "select nazwa from gmina where id = ?", gmina));

            // ulica
            Przegladarka.Strona ulice = p.get("/Adres.action?showUlice");
            p.post("/Adres.action", "addUlica", "", "ulica.nazwa", "Ulica " + s, "_sourcePage", ulice.pole("_sourcePage"));
            Integer ulica = liczba(c, "select id from ulica where nazwa = ?", "Ulica " + s);
            assertNotNull(ulica);
            assertTrue(p.post("/Adres.action", "findUlice", "", "ulica.nazwa", "Ulica " + s, "_sourcePage", ulice.pole("_sourcePage")).tresc.contains("Ulica " + s));
            edycja = p.get("/Adres.action?showEdit&wariant=1&id=" + ulica + "&nazwa=" + url("Ulica " + s));
            p.post("/Adres.action", "saveNazwa", "", "newNazwa", "Ulica2 " + s, "_sourcePage", edycja.pole("_sourcePage"));
            assertEquals("Ulica2 " + s, wartosc(c, "select nazwa from ulica where id = ?", ulica));
            p.get("/Adres.action?deleteUlica&ulicaId=" + ulica);
            assertNull(wartosc(c, "select nazwa from ulica where id = ?", ulica));

            // województwo
            Przegladarka.Strona woj = p.get("/Adres.action?showWojewodztwa");
            // The list already holds the base row mazowieckie, which InstytucjaTest also looks up
            // by name.
            assertTrue(woj.tresc.contains("mazowieckie"));
            Przegladarka.Strona dodano = p.post("/Adres.action", "addWojewodztwo", "", "wojewodztwo.nazwa", "Woj " + s, "_sourcePage", woj.pole("_sourcePage"));
            // Here success is shown by the new name appearing on the returned page rather than by
            // a message.
            assertTrue(dodano.tresc.contains("Woj " + s));
            Integer wojewodztwo = liczba(c, "select id from wojewodztwo where nazwa = ?", "Woj " + s);
            edycja = p.get("/Adres.action?showEdit&wariant=4&id=" + wojewodztwo + "&nazwa=" + url("Woj " + s));
            p.post("/Adres.action", "saveNazwa", "", "newNazwa", "Woj2 " + s, "_sourcePage", edycja.pole("_sourcePage"));
            assertEquals("Woj2 " + s, wartosc(c, "select nazwa from wojewodztwo where id = ?", wojewodztwo));
            p.get("/Adres.action?deleteWojewodztwo&wojewodztwoId=" + wojewodztwo);
            assertNull(wartosc(c, "select nazwa from wojewodztwo where id = ?", wojewodztwo));

            // poczta
            Przegladarka.Strona poczty = p.get("/Adres.action?showPoczty");
            // Poczta is added through savePoczta with a plain nazwa field, unlike the addX events
            // with entity.nazwa above; its find still posts poczta.nazwa.
            Przegladarka.Strona dodanoPoczte = p.post("/Adres.action", "savePoczta", "", "nazwa", "Poczta " + s, "_sourcePage", poczty.pole("_sourcePage"));
            assertTrue(dodanoPoczte.tresc.contains("Dodano poprawnie"));
            Integer poczta = liczba(c, "select id from poczta where nazwa = ?", "Poczta " + s);
            assertNotNull(poczta);
            assertTrue(p.post("/Adres.action", "findPoczty", "", "poczta.nazwa", "Poczta " + s, "_sourcePage", poczty.pole("_sourcePage")).tresc.contains("Poczta " + s));
            edycja = p.get("/Adres.action?showEdit&wariant=5&id=" + poczta + "&nazwa=" + url("Poczta " + s));
            p.post("/Adres.action", "saveNazwa", "", "newNazwa", "Poczta2 " + s, "_sourcePage", edycja.pole("_sourcePage"));
            assertEquals("Poczta2 " + s, wartosc(c, "select nazwa from poczta where id = ?", poczta));
            // Here the delete response itself must carry the success message, which is asserted
            // before the row check.
            assertTrue(p.get("/Adres.action?deletePoczta&id=" + poczta).tresc.contains("Usunięto poprawnie"));
            assertNull(wartosc(c, "select nazwa from poczta where id = ?", poczta));
        }
    }

    @Test
    public void pocztyNieUsuwaPracownikBezUprawnieniaDoUsuwania() throws Exception {
        // A worker whose role has no rights must get an access-denied page when deleting a poczta,
        // and the row must survive.
        Przegladarka admin = zalogowanyAdmin();
        Przegladarka.Strona poczty = admin.get("/Adres.action?showPoczty");
        // The admin creates the poczta that the restricted worker will try to delete.
        admin.post("/Adres.action", "savePoczta", "", "nazwa", "PocztaBU " + s, "_sourcePage", poczty.pole("_sourcePage"));
        String login = "bu" + s;
        try (Connection c = polaczenie()) {
            // The new role row gets only a name; its returned id becomes pracownik.rola, so the
            // worker holds no other role.
            int rola = wstawWiersz(c, "ROLA", "rolaidgen", "NAZWA", "Bez uprawnien " + s);
            // The empty addPracownik GET supplies the _sourcePage for the save post.
            Przegladarka.Strona formularz = admin.get("/Pracownik.action?addPracownik=");
            // The password is sent twice (haslo and haslo2) and zwierzchnik is left empty.
            admin.post("/Pracownik.action", "_sourcePage", formularz.pole("_sourcePage"), "savePracownik", "",
                    "pracownik.login", login, "pracownik.haslo", "haslo1", "pracownik.haslo2", "haslo1",
                    "pracownik.imie", "Jan", "pracownik.nazwisko", "Bezuprawnien", "pracownik.stanowisko", "referent",
                    "pracownik.rola", "" + rola, "pracownik.zwierzchnik", "");
            // A separate Przegladarka instance keeps the worker's login apart from the admin's.
            Przegladarka p = przegladarkaZLicencja();
            zaloguj(p, login, "haslo1");
            Integer poczta = liczba(c, "select id from poczta where nazwa = ?", "PocztaBU " + s);
            Przegladarka.Strona odmowa = p.get("/Adres.action?deletePoczta&id=" + poczta);
            assertTrue(odmowa.toString(), odmowa.tresc.contains("Brak dostępu"));
            // The name must still be stored, so the denial happened before any delete.
            assertEquals("PocztaBU " + s, wartosc(c, "select nazwa from poczta where id = ?", poczta));
        }
    }

    @Test
    public void okienkaDodawaniaZwracajaIdentyfikatorNowegoWpisu() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        try (Connection c = polaczenie()) {
            // Each row holds the event name, the table the entry lands in, and the name to send;
            // bank is also served by Adres.action.
            String[][] okienka = {
                {"addUlicaAjax", "ulica", "AjaxUl " + s},
                {"addMiastoAjax", "miejscowosc", "AjaxM " + s},
                {"addGminaAjax", "gmina", "AjaxG " + s},
                {"addPocztaAjax", "poczta", "AjaxP " + s},
                {"addBankAjax", "bank", "AjaxB " + s}};
            for (String[] o : okienka) {
                // The name travels URL-encoded in the text parameter of a plain GET.
                Przegladarka.Strona odp = p.get("/Adres.action?" + o[0] + "&text=" + url(o[2]));
                assertEquals(odp.toString(), 200, odp.status);
                // The answer must not be an HTML page, because the caller takes the body itself as
                // the new id.
                assertFalse(odp.tresc.contains("<html"));
                Integer id = liczba(c, "select id from " + o[1] + " where nazwa = ?", o[2]);
                assertNotNull(o[0], id);
                // The trimmed body must equal the row id; for an id of 42 the body must read "42",
                // with surrounding whitespace allowed.
                assertEquals(o[0], id.toString(), odp.tresc.trim());
            }
        }
    }

    @Test
    public void pustaLubPowtorzonaNazwaWracaDoFormularzaZKomunikatem() throws Exception {
        // An empty name and a repeated name must both return to the form with a message instead of
        // saving.
        Przegladarka p = zalogowanyAdmin();
        Przegladarka.Strona lista = p.get("/Adres.action?showMiasta");
        Przegladarka.Strona pusta = p.post("/Adres.action", "addMiasto", "", "miasto.nazwa", "", "_sourcePage", lista.pole("_sourcePage"));
        // Status 200 plus the required-field text shows the page was rendered again with the
        // error.
        assertEquals(200, pusta.status);
        assertTrue(pusta.tresc.contains("pole wymagane"));
        // The heading Miejscowości shows the returned page is the list named by _sourcePage.
        assertTrue(pusta.tresc.contains("Miejscowości"));

        Przegladarka.Strona gminy = p.get("/Adres.action?showGminy");
        p.post("/Adres.action", "addGmina", "", "gmina.nazwa", "GminaDup " + s, "_sourcePage", gminy.pole("_sourcePage"));
        // The second identical add reuses the same _sourcePage and must be rejected as a
        // duplicate.
        Przegladarka.Strona powtorzona = p.post("/Adres.action", "addGmina", "", "gmina.nazwa", "GminaDup " + s, "_sourcePage", gminy.pole("_sourcePage"));
        assertTrue(powtorzona.tresc.contains("Taki wpis już istnieje"));

        Integer gmina;
        // The connection is needed only for this one lookup and is closed right away.
        try (Connection c = polaczenie()) {
            gmina = liczba(c, "select id from gmina where nazwa = ?", "GminaDup " + s);
        }
        // The nazwa parameter here is a dummy x; only the id and wariant matter for the empty-name
        // check that follows.
        Przegladarka.Strona edycja = p.get("/Adres.action?showEdit&wariant=3&id=" + gmina + "&nazwa=x");
        Przegladarka.Strona bezNazwy = p.post("/Adres.action", "saveNazwa", "", "newNazwa", "", "_sourcePage", edycja.pole("_sourcePage"));
        assertTrue(bezNazwy.tresc.contains("pole wymagane"));
    }
}
