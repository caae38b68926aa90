/*
 * Edits the institution data and the document autonumbering through their forms as the admin and
 * checks what is stored. Forms are scraped with formularz so every field the page shows is sent
 * back, chosen entries are replaced, and pary flattens the map for posting. Invalid values are
 * posted first and must return the form with a message before the valid save. The autonumbering
 * test changes row 7 of autonumeracja and restores it in a finally block.
 */
package pl.ixranix.mieszkanie.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.ixranix.mieszkanie.action.DaneTestowe.formularz;
import static pl.ixranix.mieszkanie.action.DaneTestowe.liczba;
import static pl.ixranix.mieszkanie.action.DaneTestowe.pary;
import static pl.ixranix.mieszkanie.action.DaneTestowe.url;
import static pl.ixranix.mieszkanie.action.DaneTestowe.wartosc;

import java.sql.Connection;
import java.util.Map;

import org.junit.Test;

import pl.ixranix.mieszkanie.start.Przegladarka;
import pl.ixranix.mieszkanie.start.SerwerTestowy;

/**
 * Dane instytucji (InstytucjaActionBean) i autonumeracja dokumentów (DaneUzytkownikaActionBean).
 */
public class InstytucjaTest extends SerwerTestowy {

    /**
     * Each test instance gets its own suffix for the names it creates.
     */
    private final String s = DaneTestowe.przyrostek();

    @Test
    public void daneInstytucjiPoprawioneIZapisane() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        assertTrue(p.get("/Pracownik.action?getIndex").tresc.contains("Instytucja.action?showInstytucja"));
        // addGminaAjax answers with only the new id (checked in AdresyTest), so the trimmed body
        // is used directly as a select value.
        String gmina = p.get("/Adres.action?addGminaAjax&text=" + url("GminaI " + s)).tresc.trim();
        String miejscowosc = p.get("/Adres.action?addMiastoAjax&text=" + url("MiastoI " + s)).tresc.trim();
        assertTrue(p.get("/Instytucja.action?showInstytucja").tresc.contains("Dane instytucji"));
        // słowniki adresów formularza są w sesji od zalogowania: nowe wpisy wybiera się tak, jak po dodaniu w okienku
        Przegladarka.Strona edycja = p.get("/Instytucja.action?editInstytucja");
        // The map starts with every field the edit form shows, so fields the test leaves alone are
        // sent back unchanged.
        Map<String, String> pola = formularz(edycja.tresc, "saveInstytucja");
        try (Connection c = polaczenie()) {
            // The account name is read before the save, to prove at the end that a field absent
            // from the form survives.
            Object nazwaKonta = wartosc(c, "select k.nazwa from instytucja i join konto k on k.id = i.konto_id");
            pola.put("instytucja.telefon", "22 " + s);
            // The base row mazowieckie is looked up by name; toString would throw
            // NullPointerException if it were missing.
            pola.put("instytucja.adres.wojewodztwo.id", liczba(c, "select id from wojewodztwo where nazwa = 'mazowieckie'").toString());
            pola.put("instytucja.adres.gmina.id", gmina);
            pola.put("instytucja.adres.miejscowosc.id", miejscowosc);
            pola.put("instytucja.adres.nrDomu", "1");
            pola.put("instytucja.adres.kodPocztowy", "00-950");

            pola.put("instytucja.adres.kodPocztowy", "00950");
            // A postal code without the dash must come back with status 200 and the format
            // message.
            Przegladarka.Strona zlyKod = p.post("/Instytucja.action", pary(pola));
            assertEquals(200, zlyKod.status);
            assertTrue(zlyKod.tresc.contains("niepoprawny format"));
            // The valid code is put back before the next invalid field, so each post carries
            // exactly one error.
            pola.put("instytucja.adres.kodPocztowy", "00-950");
            pola.put("instytucja.konto.numer", "12 3456");
            Przegladarka.Strona zleKonto = p.post("/Instytucja.action", pary(pola));
            assertTrue(zleKonto.tresc.contains("Niepoprawny numer rachunku bankowego"));
            // An empty account number is then sent, and the save below must still succeed with it.
            pola.put("instytucja.konto.numer", "");

            Przegladarka.Strona zapisano = p.post("/Instytucja.action", pary(pola));
            // adres is the final address of the response, so a successful save must end on the
            // view page.
            assertTrue(zapisano.toString(), zapisano.adres.startsWith("/Instytucja.action?showInstytucja"));
            assertTrue(zapisano.tresc.contains("22 " + s));
            assertTrue(zapisano.tresc.contains("MiastoI " + s));
            // These queries have no WHERE clause and read the first instytucja row, which must be
            // the one just edited.
            assertEquals("22 " + s, wartosc(c, "select telefon from instytucja"));
            assertEquals("00-950", wartosc(c, "select a.kod_pocztowy from instytucja i join adres a on a.id = i.adres_id"));
            // pola, których formularz nie pokazuje, zostają
            assertEquals(nazwaKonta, wartosc(c, "select k.nazwa from instytucja i join konto k on k.id = i.konto_id"));
        }
    }

    @Test
    public void brakNumeruKontaProwadziDoUzupelnienia() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        Przegladarka.Strona strona = p.get("/Instytucja.action?uzupelnijNrKonta");
        assertEquals(200, strona.status);
        assertTrue(strona.tresc.contains("Nie uzupełniono numeru konta."));
        assertTrue(strona.tresc.contains("Edycja danych instytucji"));
    }

    @Test
    public void autonumeracjaZapisanaWyznaczaNastepnyNumer() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        // The start page must link to the autonumbering screen.
        assertTrue(p.get("/Pracownik.action?getIndex").tresc.contains("DaneUzytkownika.action?showAutonumeracja"));
        Przegladarka.Strona strona = p.get("/DaneUzytkownika.action?showAutonumeracja");
        Map<String, String> pola = formularz(strona.tresc, "saveAutonumeracja");
        try (Connection c = polaczenie()) {
            // The current counter and pattern of row 7 are saved for restoring in the finally
            // block.
            Integer stary = liczba(c, "select nr_pisma from autonumeracja where id = 7");
            String wzor = (String) wartosc(c, "select nr_pisma_wzor from autonumeracja where id = 7");
            try {
                pola.put("autonumeracjaPisma.nrPisma", "2011");
                // The pattern uses the $[autoNrPismo] and $[rok] placeholders.
                pola.put("autonumeracjaPisma.nrPismaWzor", "P/$[autoNrPismo]/$[rok]");
                Przegladarka.Strona po = p.post("/DaneUzytkownika.action", pary(pola));
                assertTrue(po.toString(), po.adres.startsWith("/DaneUzytkownika.action?showAutonumeracja"));
                // The counter is stored exactly as typed.
                assertEquals(2011, liczba(c, "select nr_pisma from autonumeracja where id = 7").intValue());
                assertEquals("P/$[autoNrPismo]/$[rok]", wartosc(c, "select nr_pisma_wzor from autonumeracja where id = 7"));
                // pozostałe rodzaje bez zmian
                assertEquals(pola.get("autonumeracjaWniosek.nrWnioskuWzor"), wartosc(c, "select nr_wniosku_wzor from autonumeracja where id = 1"));
                assertEquals(1, liczba(c, "select nr_pisma_wl from autonumeracja where id = 7").intValue());
                // After storing 2011 the page must show 2012, one more than the stored counter.
                assertTrue(po.tresc.contains("<td>2012</td>"));
            } finally {
                // The restore runs even when an assertion fails, so other tests see the original
                // values.
                wykonajSql(c, "update autonumeracja set nr_pisma = ?, nr_pisma_wzor = ? where id = 7", stary, wzor);
            }
            // The form is read again after the restore, because the earlier map still held the
            // test values.
            pola = formularz(p.get("/DaneUzytkownika.action?showAutonumeracja").tresc, "saveAutonumeracja");
            pola.put("autonumeracjaWniosek.nrWniosku", "");
            // An empty nrWniosku must be rejected with the required-field message.
            Przegladarka.Strona pusty = p.post("/DaneUzytkownika.action", pary(pola));
            assertTrue(pusty.tresc.contains("pole wymagane"));
        }
    }
}
