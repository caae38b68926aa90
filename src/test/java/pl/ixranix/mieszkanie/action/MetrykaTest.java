/*
 * Exercises the case record (metryka) screens: saving a record's header, adding, editing and
 * deleting its activities (czynnosc), creating a record from a housing application, and managing
 * activity types. Each test takes a fresh sufiks so every number and title it creates can be found
 * again by SQL, and liczbaZBazy confirms what each request stored. For the energy application the
 * record appears as a side effect of saving the application form, so its id is looked up by
 * wniosekEnergetyczny_id after that save.
 */
package pl.ixranix.mieszkanie.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import pl.ixranix.mieszkanie.start.Przegladarka;
import pl.ixranix.mieszkanie.start.SerwerTestowy;

/**
 * Metryka sprawy i typy czynności, od zalogowania. Wnioskodawcę i wniosek mieszkaniowy
 * (dane innych obszarów) zakłada SQL z parametrami; wniosek energetyczny, który sam zakłada swoją
 * metrykę, powstaje przez jego formularz.
 */
public class MetrykaTest extends SerwerTestowy {

    /**
     * Shared by all tests in the JVM, so two suffixes made in the same millisecond still differ.
     */
    private static final AtomicInteger LICZNIK = new AtomicInteger();
    /** Typ czynności "Wysłanie pisma" z danych bazowych. */
    private static final String WYSLANIE_PISMA = "8";

    @Test
    public void metrykaWnioskuEnergetycznegoZapisICzynnosci() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        String sufiks = sufiks();
        int osoba = wnioskodawca("Metryka" + sufiks);
        int wniosek = wniosekEnergetyczny(p, osoba, "DE/R/" + sufiks);
        // The record was created by the application save, so it is found through its application
        // id.
        int metryka = liczbaZBazy("SELECT ID FROM METRYKA WHERE wniosekEnergetyczny_id = ?", wniosek);

        Przegladarka.Strona widok = p.get("/wnioski/WniosekEnergetyczny.action?pokaz&wniosek=" + wniosek);
        // The application page must link to its record by the record id.
        assertTrue(widok.tresc.contains("wniosekEnId=" + metryka));
        Przegladarka.Strona strona = p.get("/Metryka.action?showMetryka&wniosekEnId=" + metryka);
        assertTrue(strona.tresc, strona.tresc.contains("Metryka sprawy - dodatek energetyczny"));
        assertTrue(strona.tresc.contains("DE/R/" + sufiks));

        // This post leaves out metryka.oznaczenie and differs from the next one only there, so the
        // required-field message points to that field.
        Przegladarka.Strona blad = p.post("/Metryka.action", "zapiszMetryke", "", "_sourcePage", strona.pole("_sourcePage"),
                "metryka.id", "" + metryka, "metryka.tytul", "Tytuł " + sufiks, "metryka.dataZalozenia", "2014-10-01");
        assertTrue(blad.tresc, blad.tresc.contains("pole wymagane"));
        Przegladarka.Strona zapisana = p.post("/Metryka.action", "zapiszMetryke", "", "_sourcePage", strona.pole("_sourcePage"),
                "metryka.id", "" + metryka, "metryka.oznaczenie", "SPR/" + sufiks, "metryka.tytul", "Tytuł " + sufiks,
                "metryka.dataZalozenia", "2014-10-01");
        assertTrue(zapisana.tresc, zapisana.tresc.contains("Tytuł " + sufiks));
        // A count of 1 proves the marking and the date were both stored for this record.
        assertEquals(1, liczbaZBazy("SELECT COUNT(*) FROM METRYKA WHERE ID = ? AND oznaczenie = ? AND data_zalozenia = '2014-10-01'",
                metryka, "SPR/" + sufiks));

        Przegladarka.Strona formularz = p.get("/Metryka.action?dodajCzynnosc&id=" + metryka);
        assertTrue(formularz.tresc, formularz.tresc.contains("Nowa czynność"));
        // The document list for typCzynnosciId=1 must offer the energy application's number.
        Przegladarka.Strona dokumenty = p.get("/Metryka.action?pobierzDokumenty&metrykaId=" + metryka + "&typCzynnosciId=1");
        assertTrue(dokumenty.tresc, dokumenty.tresc.contains("DE/R/" + sufiks));
        // The lowest worker id serves as the activity's creator.
        int pracownik = liczbaZBazy("SELECT MIN(ID) FROM PRACOWNIK");
        // No dataPodjecia is sent, so the save must fail with the required-field message.
        Przegladarka.Strona bezDaty = p.post("/Metryka.action", "zapiszCzynnosc", "", "_sourcePage", formularz.pole("_sourcePage"),
                "metryka", "" + metryka, "czynnosc.metryka.id", "" + metryka, "czynnosc.typCzynnosci.id", WYSLANIE_PISMA,
                "czynnosc.tworca.id", "" + pracownik, "czynnosc.dokument", "DOK0/" + sufiks);
        assertTrue(bezDaty.tresc, bezDaty.tresc.contains("pole wymagane"));
        // formularz wraca z listami typów czynności i pracowników, z wybranymi wartościami
        assertTrue(bezDaty.tresc.contains("<option value=\"" + WYSLANIE_PISMA + "\" selected=\"selected\">Wysłanie pisma</option>")
                && bezDaty.tresc.contains("<option value=\"" + pracownik + "\" selected=\"selected\">"));
        // The failed post must not leave an activity behind.
        assertEquals(0, liczbaZBazy("SELECT COUNT(*) FROM CZYNNOSC WHERE dokument = ?", "DOK0/" + sufiks));
        // czynność bez dokumentu i bez wniosku ani decyzji
        Przegladarka.Strona bezDokumentu = p.post("/Metryka.action", "zapiszCzynnosc", "", "_sourcePage", formularz.pole("_sourcePage"),
                "metryka", "" + metryka, "czynnosc.metryka.id", "" + metryka, "czynnosc.dataPodjecia", "2014-10-04",
                "czynnosc.typCzynnosci.id", WYSLANIE_PISMA, "czynnosc.tworca.id", "" + pracownik);
        // Without a document the save is refused with its own message, and no row with that date
        // appears.
        assertTrue(bezDokumentu.tresc, bezDokumentu.tresc.contains("Wprowadź identyfikator dokumentu!"));
        assertEquals(0, liczbaZBazy("SELECT COUNT(*) FROM CZYNNOSC WHERE metryka_id = ? AND data_podjecia = '2014-10-04'", metryka));
        Przegladarka.Strona poZapisie = p.post("/Metryka.action", "zapiszCzynnosc", "", "_sourcePage", formularz.pole("_sourcePage"),
                "metryka", "" + metryka, "czynnosc.metryka.id", "" + metryka, "czynnosc.dataPodjecia", "2014-10-02",
                "czynnosc.typCzynnosci.id", WYSLANIE_PISMA, "czynnosc.tworca.id", "" + pracownik, "czynnosc.dokument", "DOK/" + sufiks);
        // After a successful save the response ends on Metryka.action and lists the new document.
        assertTrue(poZapisie.toString(), poZapisie.adres.startsWith("/Metryka.action"));
        assertTrue(poZapisie.tresc.contains("DOK/" + sufiks));
        // The new activity's id is found by its record and document.
        int czynnosc = liczbaZBazy("SELECT ID FROM CZYNNOSC WHERE metryka_id = ? AND dokument = ?", metryka, "DOK/" + sufiks);

        Przegladarka.Strona edycja = p.get("/Metryka.action?edytujCzynnosc&id=" + czynnosc);
        assertTrue(edycja.tresc.contains("Edycja czynności"));
        // Sending czynnosc.id makes the same event update that row instead of adding one; the
        // count below checks the new document and date.
        p.post("/Metryka.action", "zapiszCzynnosc", "", "_sourcePage", edycja.pole("_sourcePage"), "czynnosc.id", "" + czynnosc,
                "metryka", "" + metryka, "czynnosc.metryka.id", "" + metryka, "czynnosc.dataPodjecia", "2014-10-03",
                "czynnosc.typCzynnosci.id", WYSLANIE_PISMA, "czynnosc.tworca.id", "" + pracownik, "czynnosc.dokument", "DOK2/" + sufiks);
        assertEquals(1, liczbaZBazy("SELECT COUNT(*) FROM CZYNNOSC WHERE ID = ? AND dokument = ? AND data_podjecia = '2014-10-03'",
                czynnosc, "DOK2/" + sufiks));

        Przegladarka.Strona poUsunieciu = p.get("/Metryka.action?usunCzynnosc&id=" + czynnosc);
        // After delete the response returns to Metryka.action and the row is gone.
        assertTrue(poUsunieciu.toString(), poUsunieciu.adres.startsWith("/Metryka.action"));
        assertEquals(0, liczbaZBazy("SELECT COUNT(*) FROM CZYNNOSC WHERE ID = ?", czynnosc));
    }

    @Test
    public void stworzenieMetrykiWnioskuMieszkaniowego() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        String sufiks = sufiks();
        int osoba = wnioskodawca("MetrykaDM" + sufiks);
        // The id is taken first so the INSERT can set it and the test knows it.
        int wniosek = nastepnyId("wniosekidgen");
        // DATA_DNIA 2014-11-05 reappears below as the record's founding date and inside its title.
        wykonajSql("INSERT INTO WNIOSEK (ID, NUMER, OSOBA_ID, DATA_DNIA, PRACOWNIK_ID) VALUES (?, ?, ?, ?, (SELECT MIN(ID) FROM PRACOWNIK))",
                wniosek, "DM/R/" + sufiks, osoba, java.sql.Date.valueOf("2014-11-05"));

        Przegladarka.Strona strona = p.get("/Metryka.action?stworzMetryke&wniosek=" + wniosek);
        // stworzMetryke must end on the record view.
        assertTrue(strona.toString(), strona.adres.startsWith("/Metryka.action?showMetryka"));
        // The record marking is the application number with the prefix M/.
        assertTrue(strona.tresc, strona.tresc.contains("value=\"M/DM/R/" + sufiks + "\""));
        // tytuł według wzoru tytułu metryki z autonumeracji
        assertTrue(strona.tresc.contains("value=\"Wniosek nr DM/R/" + sufiks + " z dnia 2014-11-05\""));
        // The join counts one row, so the created record carries exactly one activity and takes
        // the application date.
        assertEquals(1, liczbaZBazy("SELECT COUNT(*) FROM METRYKA m JOIN CZYNNOSC c ON c.metryka_id = m.ID "
                + "WHERE m.wniosek_id = ? AND m.data_zalozenia = '2014-11-05'", wniosek));
    }

    @Test
    public void typyCzynnosci() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        String sufiks = sufiks();
        Przegladarka.Strona lista = p.get("/Metryka.action?typyCzynnosci");
        assertTrue(lista.tresc.contains("Wysłanie pisma"));
        Przegladarka.Strona formularz = p.get("/Metryka.action?dodajTypCzynnosci");
        assertTrue(formularz.tresc.contains("Nowy typ czynności"));
        // Without typCzynnosci.tytul the save must return the required-field message.
        Przegladarka.Strona blad = p.post("/Metryka.action", "zapiszTypCzynnosci", "", "_sourcePage", formularz.pole("_sourcePage"),
                "typCzynnosci.tresc", "Treść", "typCzynnosci.typObiektu", "1");
        assertTrue(blad.tresc, blad.tresc.contains("pole wymagane"));
        // Two types are added, and the list page returned after each save must show its title.
        for (String tytul : new String[] {"Telefon " + sufiks, "Wizyta " + sufiks}) {
            lista = p.post("/Metryka.action", "zapiszTypCzynnosci", "", "_sourcePage", formularz.pole("_sourcePage"),
                    "typCzynnosci.tytul", tytul, "typCzynnosci.tresc", "Kontakt z wnioskodawcą", "typCzynnosci.typObiektu", "1",
                    "typCzynnosci.aktywny", "true", "typCzynnosci.wbudowany", "false");
            assertTrue(lista.tresc, lista.tresc.contains(tytul));
        }
        // Only the first type is edited and deleted; the second stays.
        int id = liczbaZBazy("SELECT ID FROM TYP_CZYNNOSCI WHERE tytul = ?", "Telefon " + sufiks);

        Przegladarka.Strona edycja = p.get("/Metryka.action?edytujTypCzynnosci&id=" + id);
        assertTrue(edycja.tresc.contains("Edycja typu czynności"));
        // Sending typCzynnosci.id updates the existing type, and aktywny false is stored as 0.
        p.post("/Metryka.action", "zapiszTypCzynnosci", "", "_sourcePage", edycja.pole("_sourcePage"), "typCzynnosci.id", "" + id,
                "typCzynnosci.tytul", "Telefon II " + sufiks, "typCzynnosci.tresc", "Rozmowa", "typCzynnosci.typObiektu", "1",
                "typCzynnosci.aktywny", "false", "typCzynnosci.wbudowany", "false");
        assertEquals(1, liczbaZBazy("SELECT COUNT(*) FROM TYP_CZYNNOSCI WHERE ID = ? AND tytul = ? AND aktywny = 0", id, "Telefon II " + sufiks));

        // The delete response is not inspected; the count below proves the row is gone.
        p.get("/Metryka.action?usunTypCzynnosci&id=" + id);
        assertEquals(0, liczbaZBazy("SELECT COUNT(*) FROM TYP_CZYNNOSCI WHERE ID = ?", id));
    }

    // --- pomocnicze ---

    private static String sufiks() {
        // Milliseconds modulo 10^8 plus the counter: for milliseconds ending in 12345678 and a
        // third call the result is "R12345678-3".
        return "R" + System.currentTimeMillis() % 100000000 + "-" + LICZNIK.incrementAndGet();
    }

    /** Wniosek energetyczny przez jego formularz (zakłada też metrykę); zwraca id. */
    private static int wniosekEnergetyczny(Przegladarka p, int osoba, String numer) throws Exception {
        // The GET supplies _sourcePage; the post sends the applicant, number, entry date and
        // person count.
        Przegladarka.Strona formularz = p.get("/wnioski/NowyWniosekEnergetyczny.action?nowy&osoba=" + osoba);
        p.post("/wnioski/NowyWniosekEnergetyczny.action", "zapisz", "", "_sourcePage", formularz.pole("_sourcePage"),
                "wniosek.osoba", "" + osoba, "wniosek.numer", numer, "wniosek.dataWprowadzenia", "2014-10-01", "wniosek.liczbaOsob", "2");
        // The number carries the sufiks, so it finds exactly the application just saved.
        return liczbaZBazy("SELECT ID FROM WNIOSEK_ENERGETYCZNY WHERE NUMER = ?", numer);
    }
}
