/*
 * Checks the housing-stock and legal-title dictionaries against the zasob and tytul_prawny tables.
 * Stock entries are added both from a full form and through an Ajax event that returns only the
 * list fragment, then renamed and deleted. A legal title points to one stock entry through
 * zasob_id, and a stock entry still used by a title cannot be deleted. Each step is confirmed on
 * the page and by reading the row back over JDBC.
 */
package pl.ixranix.mieszkanie.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pl.ixranix.mieszkanie.action.DaneTestowe.liczba;
import static pl.ixranix.mieszkanie.action.DaneTestowe.wartosc;

import java.sql.Connection;

import org.junit.Test;

import pl.ixranix.mieszkanie.start.Przegladarka;
import pl.ixranix.mieszkanie.start.SerwerTestowy;

/**
 * Zasoby mieszkaniowe i tytuły prawne (ParametrActionBean).
 */
public class TytulyPrawneTest extends SerwerTestowy {

    /**
     * Fresh for each test method, so names from different tests never clash.
     */
    private final String s = DaneTestowe.przyrostek();

    @Test
    public void zasobDodanyPrzezStroneIAjaxPoprawionyIUsuniety() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        assertTrue(p.get("/Pracownik.action?getIndex").tresc.contains("Parametr.action?showZasoby"));
        Przegladarka.Strona formularz = p.get("/Parametr.action?edytujZasob");
        // An empty zasob.id makes the save insert a new entry, and the browser ends on the list
        // page.
        Przegladarka.Strona lista = p.post("/Parametr.action", "zapiszZasob", "", "zasob.id", "", "zasob.kod", "91",
                "zasob.nazwa", "Zasób " + s, "_sourcePage", formularz.pole("_sourcePage"));
        assertTrue(lista.toString(), lista.adres.startsWith("/Parametr.action?showZasoby"));
        assertTrue(lista.tresc.contains("Zasób " + s));
        try (Connection c = polaczenie()) {
            Integer id = liczba(c, "select id from zasob where nazwa = ?", "Zasób " + s);
            assertNotNull(id);
            Przegladarka.Strona edycja = p.get("/Parametr.action?edytujZasob&id=" + id);
            assertTrue(edycja.tresc.contains("Zasób " + s));
            // Posting the existing id updates that row, changing both its kod and its name.
            p.post("/Parametr.action", "zapiszZasob", "", "zasob.id", id.toString(), "zasob.kod", "92",
                    "zasob.nazwa", "Zasób2 " + s, "_sourcePage", edycja.pole("_sourcePage"));
            assertEquals("Zasób2 " + s, wartosc(c, "select nazwa from zasob where id = ?", id));

            // The Ajax save needs no _sourcePage and answers with the list fragment rather than a
            // full page.
            Przegladarka.Strona fragment = p.post("/Parametr.action", "zapiszZasobAjax", "", "zasob.kod", "93", "zasob.nazwa", "ZasóbAjax " + s);
            assertTrue(fragment.toString(), fragment.adres.startsWith("/Parametr.action?listaZasobow"));
            assertFalse(fragment.tresc.contains("<html"));
            assertTrue(fragment.tresc.contains("ZasóbAjax " + s));
            assertNotNull(liczba(c, "select id from zasob where nazwa = ?", "ZasóbAjax " + s));

            // After the delete, the list no longer shows the renamed entry.
            Przegladarka.Strona usunieto = p.get("/Parametr.action?usunZasob&id=" + id);
            assertFalse(usunieto.tresc.contains("Zasób2 " + s));
            assertNull(wartosc(c, "select nazwa from zasob where id = ?", id));
        }
        // A non-numeric kod fails type conversion; this post reuses the form fetched at the start.
        Przegladarka.Strona zlyKod = p.post("/Parametr.action", "zapiszZasob", "", "zasob.kod", "dziewięć",
                "zasob.nazwa", "Zły " + s, "_sourcePage", formularz.pole("_sourcePage"));
        assertTrue(zlyKod.tresc.contains("nie jest poprawną liczbą"));
    }

    @Test
    public void tytulPrawnyDodanyPoprawionyIUsuniety() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        try (Connection c = polaczenie()) {
            Przegladarka.Strona zasoby = p.get("/Parametr.action?edytujZasob");
            p.post("/Parametr.action", "zapiszZasob", "", "zasob.kod", "94", "zasob.nazwa", "ZasóbT " + s, "_sourcePage", zasoby.pole("_sourcePage"));
            // The entry's id is looked up by name so the title can point to it.
            Integer zasob = liczba(c, "select id from zasob where nazwa = ?", "ZasóbT " + s);

            Przegladarka.Strona lista = p.get("/Parametr.action?showTytulyPrawne");
            assertTrue(lista.tresc.contains("Dodaj tytuł prawny"));
            Przegladarka.Strona formularz = p.get("/Parametr.action?edytujTytulPrawny");
            assertTrue(formularz.tresc.contains("ZasóbT " + s));
            // An empty tytulPrawny.id creates a new title linked to the chosen stock entry.
            Przegladarka.Strona po = p.post("/Parametr.action", "zapiszTytulPrawny", "", "tytulPrawny.id", "", "tytulPrawny.nazwa", "Tytuł " + s,
                    "tytulPrawny.zasob.id", zasob.toString(), "_sourcePage", formularz.pole("_sourcePage"));
            assertTrue(po.tresc.contains("Tytuł " + s));
            Integer id = liczba(c, "select id from tytul_prawny where nazwa = ?", "Tytuł " + s);
            assertEquals(zasob, liczba(c, "select zasob_id from tytul_prawny where id = ?", id));

            // zasobu z tytułem nie można usunąć
            Przegladarka.Strona zasobyLista = p.get("/Parametr.action?showZasoby");
            // Following the delete link of an entry in use must show the refusal message, and the
            // row must remain.
            Przegladarka.Strona nieUsunieto = p.get(DaneTestowe.odnosnik(zasobyLista.tresc, "usunZasob=", "id=" + zasob));
            assertTrue(nieUsunieto.toString(), nieUsunieto.tresc.contains("jest wykorzystany w tytułach prawnych"));
            assertNotNull(wartosc(c, "select nazwa from zasob where id = ?", zasob));

            Przegladarka.Strona edycja = p.get("/Parametr.action?edytujTytulPrawny&id=" + id);
            assertTrue(edycja.tresc.contains("Tytuł " + s));
            // Saving an existing title with an empty name is refused as a required field.
            Przegladarka.Strona bezNazwy = p.post("/Parametr.action", "zapiszTytulPrawny", "", "tytulPrawny.id", id.toString(), "tytulPrawny.nazwa", "",
                    "tytulPrawny.zasob.id", zasob.toString(), "_sourcePage", edycja.pole("_sourcePage"));
            assertTrue(bezNazwy.tresc.contains("pole wymagane"));
            p.post("/Parametr.action", "zapiszTytulPrawny", "", "tytulPrawny.id", id.toString(), "tytulPrawny.nazwa", "Tytuł2 " + s,
                    "tytulPrawny.zasob.id", zasob.toString(), "_sourcePage", edycja.pole("_sourcePage"));
            assertEquals("Tytuł2 " + s, wartosc(c, "select nazwa from tytul_prawny where id = ?", id));

            // The delete link is read from a freshly loaded title list, and the row must be gone
            // afterwards.
            p.get(DaneTestowe.odnosnik(p.get("/Parametr.action?showTytulyPrawne").tresc, "usunTytulPrawny=", "id=" + id));
            assertNull(wartosc(c, "select nazwa from tytul_prawny where id = ?", id));
        }
    }
}
