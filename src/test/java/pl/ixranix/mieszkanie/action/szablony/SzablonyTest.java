/*
 * Exercises the template administration web actions end to end, driving them through a logged-in
 * Przegladarka session and checking the results twice: in the rendered page, redirect address or
 * HTTP status, and directly in the database tables. The tests cover decision, calculation,
 * energy-decision, letter, FTL-file, list-printout, application and tag templates. Each test
 * creates rows named with an "F15" prefix, edits them, and adds and removes FTL blocks. Export
 * tests read the file the export writes under target/test-eksport and upload its bytes back to the
 * import action. Helpers such as szablonPisma and zapiszZnaczniki wrap the usual pattern of
 * opening a form first and then posting it.
 */
package pl.ixranix.mieszkanie.action.szablony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;

import org.junit.Before;
import org.junit.Test;

import pl.ixranix.mieszkanie.action.decyzje.DaneDecyzji;
import pl.ixranix.mieszkanie.action.decyzje.DecyzjeMieszkanioweTest;
import pl.ixranix.mieszkanie.start.Przegladarka;

/**
 * The database helpers used below (jednaWartosc, id, poleTekstowe, polaczenie, nastepnyId,
 * zalogowanyAdmin) are not declared in this class, so they come from DaneDecyzji or its ancestors.
 */
public class SzablonyTest extends DaneDecyzji {

    /**
     * Base address of the housing-decision template action, reused for the edit, save, block and
     * delete calls in the first test.
     */
    private static final String DM = "/szablony/mieszkaniowe/SzablonDecyzjiDM.action";
    /**
     * Browser session shared by the test and helper methods of one test run; it is replaced before
     * every test.
     */
    private Przegladarka p;

    @Before
    public void zaloguj() throws Exception {
        // Runs before every test, so each test starts with a fresh session logged in as an
        // administrator.
        p = zalogowanyAdmin();
    }

    /**
     * Counts the block rows linked to one template and returns the count as text, so callers
     * compare against "1" or "0" rather than numbers. The table and column names are pasted into
     * the SQL, and only the template id is a bound parameter.
     */
    private static String ileBlokow(String tabela, String kolumna, int szablon) throws Exception {
        return jednaWartosc("select count(*) from " + tabela + " where " + kolumna + " = ?", szablon);
    }

    @Test
    public void szablonyDecyzjiMieszkaniowychBlokiEksportIImport() throws Exception {
        // The shared helper creates the template and returns its database id. The second
        // template's content carries a block marker, and it is the one that later receives a block
        // and is exported.
        int pierwszy = DecyzjeMieszkanioweTest.szablonDecyzjiDM(p, "F15 szablon DM A", "<p>A</p>");
        int drugi = DecyzjeMieszkanioweTest.szablonDecyzjiDM(p, "F15 szablon DM B", "<p>B</p>#BLOK_1#");
        Przegladarka.Strona lista = p.get("/szablony/mieszkaniowe/ListaSzablonowDecyzjiDM.action?lista=");
        assertTrue(lista.tresc.contains("F15 szablon DM A"));
        assertTrue(lista.tresc.contains("F15 szablon DM B"));

        assertTrue(p.get(DM + "?edytuj=&szablonDecyzji=" + pierwszy).tresc.contains("F15 szablon DM A"));
        // Posts take alternating name and value pairs; the first pair ("zapisz", "") selects the
        // event. Name, content and refusal category are all resent.
        Przegladarka.Strona s = p.post(DM, "zapisz", "", "szablonDecyzji", "" + pierwszy, "szablonDecyzji.nazwa", "F15 szablon DM A2",
                "szablonDecyzji.tresc", "<p>A2</p>", "szablonDecyzji.kategoriaOdmowy", "5");
        // A successful save redirects to the list. Passing the page's toString as the assertion
        // message shows what came back if the redirect did not happen.
        assertTrue(s.toString(), s.adres.startsWith("/szablony/mieszkaniowe/ListaSzablonowDecyzjiDM.action"));
        // Reading TRESC straight from the table confirms the content was saved, independent of
        // what the page renders.
        assertEquals("<p>A2</p>", jednaWartosc("select TRESC from SZABLON_DECYZJI where ID = ?", pierwszy));

        s = p.post(DM, "dodajBlokFtl", "", "szablonDecyzji", "" + drugi);
        assertTrue(s.tresc.contains("dodano blok ftl"));
        // The page after adding a block shows the default content of the first block.
        assertTrue(s.tresc.contains("Treść pierwszego bloku"));
        assertEquals("1", ileBlokow("BLOK_FTL_SZABLON_DECYZJI", "ID_SZABLONU_DECYZJI", drugi));
        // The block id is captured now so that the block can be removed from the original template
        // once the import has been checked.
        String blok = jednaWartosc("select ID_BLOKU_FTL from BLOK_FTL_SZABLON_DECYZJI where ID_SZABLONU_DECYZJI = ?", drugi);

        // eksport do pliku tekstowego i import z powrotem (z blokiem)
        Przegladarka.Strona eksport = p.get("/szablony/EksportujSzablon.action?download=&szablon=" + drugi);
        assertEquals(200, eksport.status);
        // The test reads the exported text from the file the export writes, named after the
        // template, rather than from the response body.
        byte[] plik = Files.readAllBytes(new File("target/test-eksport/szablony/F15 szablon DM B.txt").toPath());
        p.get("/szablony/ImportujSzablon.action?formularz=");
        // The bytes are uploaded under a different file name ("szablon.txt"). The assertion on the
        // name below therefore shows that the template name comes from the file's content.
        Przegladarka.Strona zaimportowany = p.postPlik("/szablony/ImportujSzablon.action", "fileBean", "szablon.txt", plik, "zapisz", "");
        // Decision import saves immediately and redirects to the show page of a new template,
        // whose id is taken from that address.
        assertTrue(zaimportowany.toString(), zaimportowany.adres.startsWith(DM + "?pokaz"));
        int kopia = id(zaimportowany, "szablonDecyzji");
        assertFalse(kopia == drugi);
        assertEquals("F15 szablon DM B", jednaWartosc("select NAZWA from SZABLON_DECYZJI where ID = ?", kopia));
        // The copy has its own block row, so the export carries the template's FTL block along
        // with its text.
        assertEquals("1", ileBlokow("BLOK_FTL_SZABLON_DECYZJI", "ID_SZABLONU_DECYZJI", kopia));

        // Removes the block from the original and deletes the imported copy. A deleted template
        // redirects to the list, and the test expects jednaWartosc to return null for a missing
        // row.
        p.get(DM + "?usunBlokFtl=&szablonDecyzji=" + drugi + "&blok=" + blok);
        assertEquals("0", ileBlokow("BLOK_FTL_SZABLON_DECYZJI", "ID_SZABLONU_DECYZJI", drugi));
        s = p.get(DM + "?usun=&szablonDecyzji=" + kopia);
        assertTrue(s.adres.startsWith("/szablony/mieszkaniowe/ListaSzablonowDecyzjiDM.action"));
        assertNull(jednaWartosc("select ID from SZABLON_DECYZJI where ID = ?", kopia));

        // warunki kwot zerowych dodatku i ryczałtu we własnych kolumnach (szablon tylko dla decyzji umarzających, potem usunięty)
        p.get("/szablony/mieszkaniowe/NowySzablonDecyzjiDM.action?nowy=");
        // Each zero-amount condition is sent as a value together with an "ignore" flag, covering
        // both combinations: dodatek is set and not ignored, while ryczałt is false and ignored.
        s = p.post("/szablony/mieszkaniowe/NowySzablonDecyzjiDM.action", "zapisz", "", "szablonDecyzji.nazwa", "F15 szablon DM zera",
                "szablonDecyzji.rodzajDecyzji", "36", "szablonDecyzji.rodzajDecyzjiIgnoruj", "false", "szablonDecyzji.kategoriaOdmowy", "5",
                "szablonDecyzji.dodatekZeroZl", "true", "szablonDecyzji.dodatekZeroZlIgnoruj", "false",
                "szablonDecyzji.ryczaltZeroZl", "false", "szablonDecyzji.ryczaltZeroZlIgnoruj", "true", "szablonDecyzji.tresc", "<p>Z</p>");
        // The id is read from the redirect of the page returned by the save.
        int zera = id(s, "szablonDecyzji");
        // The four flag columns are concatenated into one string so that a single query checks
        // them all. true/false/false/true from the post are stored as 1/0/0/1, giving "1 0 0 1".
        assertEquals("1 0 0 1", jednaWartosc("select DODATEK_ZERO_ZL || ' ' || DODATEK_ZERO_ZL_IGNORUJ || ' ' || RYCZALT_ZERO_ZL"
                + " || ' ' || RYCZALT_ZERO_ZL_IGNORUJ from SZABLON_DECYZJI where ID = ?", zera));
        p.get(DM + "?usun=&szablonDecyzji=" + zera);
        assertNull(jednaWartosc("select ID from SZABLON_DECYZJI where ID = ?", zera));
    }

    @Test
    public void szablonyWyliczenDM() throws Exception {
        // This helper takes no browser and returns the new template's id. The second template
        // exists only so that the list shows two entries.
        int pierwszy = DecyzjeMieszkanioweTest.szablonWyliczeniaDM("F15 wyliczenie A", "<p>WA</p>");
        DecyzjeMieszkanioweTest.szablonWyliczeniaDM("F15 wyliczenie B", "<p>WB</p>");
        Przegladarka.Strona lista = p.get("/szablony/mieszkaniowe/ListaSzablonowWyliczenDM.action?lista=");
        assertTrue(lista.tresc.contains("F15 wyliczenie A"));
        assertTrue(lista.tresc.contains("F15 wyliczenie B"));
        String adres = "/szablony/mieszkaniowe/SzablonWyliczeniaDM.action";
        // The edit form shows the content HTML-escaped, so the check looks for
        // "&lt;p&gt;WA&lt;/p&gt;" rather than the raw markup.
        assertTrue(p.get(adres + "?edycja=&szablon=" + pierwszy).tresc.contains("&lt;p&gt;WA&lt;/p&gt;"));
        p.post(adres, "zapisz", "", "szablon", "" + pierwszy, "szablon.nazwa", "F15 wyliczenie A2", "szablon.tresc", "<p>WA2</p>");
        // Calculation templates are stored in SZABLON_DECYZJI as well, so the rename is checked
        // there.
        assertEquals("F15 wyliczenie A2", jednaWartosc("select NAZWA from SZABLON_DECYZJI where ID = ?", pierwszy));
        Przegladarka.Strona s = p.post(adres, "dodajBlokFtl", "", "szablon", "" + pierwszy);
        assertTrue(s.tresc.contains("dodano blok ftl"));
        // With a single block added, this query has one row to return. Its id is needed for the
        // removal request.
        String blok = jednaWartosc("select ID_BLOKU_FTL from BLOK_FTL_SZABLON_DECYZJI where ID_SZABLONU_DECYZJI = ?", pierwszy);
        p.get(adres + "?usunBlokFtl=&szablon=" + pierwszy + "&blok=" + blok);
        assertEquals("0", ileBlokow("BLOK_FTL_SZABLON_DECYZJI", "ID_SZABLONU_DECYZJI", pierwszy));
    }

    @Test
    public void szablonyDecyzjiEnergetycznychIPustaNazwa() throws Exception {
        Przegladarka.Strona formularz = p.get("/szablony/energetyczne/NowySzablonDecyzjiDE.action?nowy=");
        // The empty name is posted together with _sourcePage taken from the form, so the action
        // can return to that form with a validation error.
        Przegladarka.Strona s = p.post("/szablony/energetyczne/NowySzablonDecyzjiDE.action", "zapisz", "",
                "_sourcePage", formularz.pole("_sourcePage"), "szablonDecyzji.nazwa", "", "szablonDecyzji.kategoriaOdmowy", "5");
        // Failed validation answers 200 with the message in the page, not with a redirect.
        assertEquals(200, s.status);
        assertTrue(s.tresc.contains("Wprowadź nazwę szablonu.!"));

        String adres = "/szablony/energetyczne/SzablonDecyzjiDE.action";
        // Two templates are created in the same way. Their save responses are not used, so the id
        // is looked up afterwards by name.
        for (String nazwa : new String[] {"F15 DE szablon A", "F15 DE szablon B"}) {
            p.post("/szablony/energetyczne/NowySzablonDecyzjiDE.action", "zapisz", "", "_sourcePage", formularz.pole("_sourcePage"),
                    "szablonDecyzji.nazwa", nazwa, "szablonDecyzji.rodzajSzablonu", "2", "szablonDecyzji.kategoriaOdmowy", "5",
                    "szablonDecyzji.tresc", "<p>" + nazwa + "</p>");
        }
        Przegladarka.Strona lista = p.get("/szablony/energetyczne/ListaSzablonowDecyzjiDE.action?lista=");
        assertTrue(lista.tresc.contains("F15 DE szablon A"));
        assertTrue(lista.tresc.contains("F15 DE szablon B"));
        // The lookup by name expects exactly one template called "F15 DE szablon A".
        int szablon = Integer.parseInt(jednaWartosc("select ID from SZABLON_DECYZJI where NAZWA = ?", "F15 DE szablon A"));
        assertTrue(p.get(adres + "?pokaz=&szablonDecyzji=" + szablon).tresc.contains("F15 DE szablon A"));
        s = p.post(adres, "zapisz", "", "szablonDecyzji", "" + szablon, "szablonDecyzji.nazwa", "F15 DE szablon A2",
                "szablonDecyzji.rodzajSzablonu", "2", "szablonDecyzji.tresc", "<p>A2</p>");
        // Unlike the housing-decision save, a saved energy template redirects to its own show
        // page.
        assertTrue(s.toString(), s.adres.startsWith(adres + "?pokaz"));
        assertEquals("F15 DE szablon A2", jednaWartosc("select NAZWA from SZABLON_DECYZJI where ID = ?", szablon));
        assertTrue(p.post(adres, "dodajBlokFtl", "", "szablonDecyzji", "" + szablon).tresc.contains("dodano blok ftl"));
        String blok = jednaWartosc("select ID_BLOKU_FTL from BLOK_FTL_SZABLON_DECYZJI where ID_SZABLONU_DECYZJI = ?", szablon);
        p.get(adres + "?usunBlokFtl=&szablonDecyzji=" + szablon + "&blok=" + blok);
        assertEquals("0", ileBlokow("BLOK_FTL_SZABLON_DECYZJI", "ID_SZABLONU_DECYZJI", szablon));
        // Deleting the template is confirmed by the row no longer being found.
        p.get(adres + "?usun=&szablonDecyzji=" + szablon);
        assertNull(jednaWartosc("select ID from SZABLON_DECYZJI where ID = ?", szablon));
    }

    /** Nowy szablon pisma dla wnioskodawcy; zwraca stronę po zapisie. */
    private Przegladarka.Strona szablonPisma(String nazwa) throws Exception {
        // The form is opened with rodzajPisma first, and the posted type, name and content then
        // create a standard letter whose content is the name wrapped in a paragraph.
        p.get("/szablony/pisma/NowySzablonPisma.action?nowy=&rodzajPisma=pismo_dla_wnioskodawcy");
        return p.post("/szablony/pisma/NowySzablonPisma.action", "zapisz", "", "szablon.rodzaj", "pismo_dla_wnioskodawcy",
                "szablon.nazwa", nazwa, "szablon.typ", "pismo_standardowe", "szablon.tresc", "<p>" + nazwa + "</p>");
    }

    @Test
    public void szablonyPismBlokiEksportIImport() throws Exception {
        String adres = "/szablony/pisma/SzablonPisma.action";
        Przegladarka.Strona s = szablonPisma("F15 pismo A");
        assertTrue(s.toString(), s.adres.startsWith(adres + "?pokaz"));
        // The new letter's id is read from the show-page redirect checked just above.
        int szablon = id(s, "szablon");
        // The second letter only has to appear in the list.
        szablonPisma("F15 pismo B");
        Przegladarka.Strona lista = p.get("/szablony/pisma/ListaSzablonowPism.action?lista=");
        assertTrue(lista.tresc.contains("F15 pismo A"));
        assertTrue(lista.tresc.contains("F15 pismo B"));

        assertTrue(p.get(adres + "?edytuj=&szablon=" + szablon).tresc.contains("F15 pismo A"));
        p.post(adres, "zapisz", "", "szablon", "" + szablon, "szablon.nazwa", "F15 pismo A2", "szablon.tresc", "<p>A2</p>");
        // Letter templates live in SZABLON_PISMA, and their blocks in BLOK_FTL_SZABLON_PISMA.
        assertEquals("F15 pismo A2", jednaWartosc("select NAZWA from SZABLON_PISMA where ID = ?", szablon));
        assertTrue(p.post(adres, "dodajBlokFtl", "", "szablon", "" + szablon).tresc.contains("dodano blok ftl"));
        assertEquals("1", ileBlokow("BLOK_FTL_SZABLON_PISMA", "ID_SZABLONU_PISMA", szablon));

        // eksport i import: formularz nowego szablonu z treścią z pliku, zapis
        assertEquals(200, p.get("/szablony/pisma/EksportujSzablonPisma.action?download=&szablon=" + szablon).status);
        // The export file is named after the current name, "F15 pismo A2", because of the rename
        // above.
        byte[] plik = Files.readAllBytes(new File("target/test-eksport/szablony/F15 pismo A2.txt").toPath());
        p.get("/szablony/pisma/ImportujSzablonPisma.action?formularz=");
        // Letter import does not save. It answers 200 with a new-template form prefilled from the
        // file, which the next assertion checks through the name's value attribute.
        Przegladarka.Strona formularz = p.postPlik("/szablony/pisma/ImportujSzablonPisma.action", "fileBean", "pismo.txt", plik, "zapisz", "");
        assertEquals(200, formularz.status);
        assertTrue(formularz.tresc, formularz.tresc.contains("value=\"F15 pismo A2\""));
        // The test submits that form itself, copying the block number and name fields from the
        // import form and giving its own block content, so the saved copy gets one block.
        s = p.post("/szablony/pisma/NowySzablonPisma.action", "zapisz", "", "szablon.rodzaj", "pismo_dla_wnioskodawcy",
                "szablon.nazwa", "F15 pismo z importu", "szablon.tresc", "<p>A2</p>",
                "szablon.blokiFtl[0].numer", poleTekstowe(formularz, "szablon.blokiFtl[0].numer"),
                "szablon.blokiFtl[0].nazwa", poleTekstowe(formularz, "szablon.blokiFtl[0].nazwa"), "szablon.blokiFtl[0].tresc", "Blok F15");
        int kopia = id(s, "szablon");
        assertEquals("<p>A2</p>", jednaWartosc("select TRESC from SZABLON_PISMA where ID = ?", kopia));
        assertEquals("1", ileBlokow("BLOK_FTL_SZABLON_PISMA", "ID_SZABLONU_PISMA", kopia));

        // The original letter still has exactly one block, which is removed here.
        String blok = jednaWartosc("select ID_BLOKU_FTL from BLOK_FTL_SZABLON_PISMA where ID_SZABLONU_PISMA = ?", szablon);
        p.get(adres + "?usunBlokFtl=&szablon=" + szablon + "&blok=" + blok);
        assertEquals("0", ileBlokow("BLOK_FTL_SZABLON_PISMA", "ID_SZABLONU_PISMA", szablon));
        // Deleting the copy redirects to the letter list, and its row is gone.
        s = p.get(adres + "?usun=&szablon=" + kopia);
        assertTrue(s.adres.startsWith("/szablony/pisma/ListaSzablonowPism.action"));
        assertNull(jednaWartosc("select ID from SZABLON_PISMA where ID = ?", kopia));
    }

    @Test
    public void plikiFtlSzablonyListWniosekIZnaczniki() throws Exception {
        // The file is written into the folder that the FTL template list reads, as the next
        // assertion confirms by finding its name there.
        File ftl = new File("target/test-eksport/ftl/f15-stopka.ftl");
        ftl.getParentFile().mkdirs();
        // The leading newline and the non-ASCII "Łódź" make the edit form and the save round-trip
        // sensitive to both newline handling and UTF-8.
        String plikFtl = "\n<#list pozycje as p>\n${p.kwota};Łódź\n</#list>\n";
        Files.write(ftl.toPath(), plikFtl.getBytes(StandardCharsets.UTF_8));
        assertTrue(p.get("/szablony/ftl/ListaSzablonowFTL.action?lista=").tresc.contains("f15-stopka.ftl"));
        Przegladarka.Strona edycja = p.get("/szablony/ftl/SzablonFTL.action?edycja=&nazwa=f15-stopka.ftl");
        // przeglądarka pomija jedno łamanie wiersza tuż po <textarea>
        String pole = edycja.tresc.replaceAll("(?s).*<textarea[^>]*>\n?(.*)</textarea>.*", "$1");
        // Only < and > need escaping for the expected value, because the file text has no
        // ampersands or quotes.
        assertEquals(plikFtl.replace("<", "&lt;").replace(">", "&gt;"), pole);
        // zapis bez zmian (przeglądarka odsyła łamania wierszy jako CRLF): plik zostaje bajt w bajt
        p.post("/szablony/ftl/SzablonFTL.action", "zapisz", "", "template.nazwa", "f15-stopka.ftl",
                "template.absolutePath", poleTekstowe(edycja, "template.absolutePath"), "template.tresc", plikFtl.replace("\n", "\r\n"));
        assertEquals(plikFtl, new String(Files.readAllBytes(ftl.toPath()), StandardCharsets.UTF_8));
        // A real change is then written, and the file must hold exactly the new text.
        p.post("/szablony/ftl/SzablonFTL.action", "zapisz", "", "template.nazwa", "f15-stopka.ftl",
                "template.absolutePath", poleTekstowe(edycja, "template.absolutePath"), "template.tresc", "<p>Nowa stopka F15</p>");
        assertEquals("<p>Nowa stopka F15</p>", new String(Files.readAllBytes(ftl.toPath()), StandardCharsets.UTF_8));

        // szablon wydruku listy (kod 1015: lista dla wnioskodawców)
        int szablonListy;
        // The list template row is inserted with plain JDBC, using an id from the named generator,
        // a start date and a row count of 20. Try-with-resources closes the statement and the
        // connection.
        try (Connection c = polaczenie()) {
            szablonListy = nastepnyId(c, "szablonwydrukuidgen");
            try (PreparedStatement ps = c.prepareStatement("insert into SZABLON_WYDRUKU_LISTY (ID, NAZWA, KOD_WYDRUKU, WAZNY_OD, ILOSC_WIERSZY)"
                    + " values (?, ?, 1015, ?, 20)")) {
                ps.setInt(1, szablonListy);
                ps.setString(2, "F15 lista wnioskodawców");
                ps.setDate(3, Date.valueOf("2015-01-01"));
                ps.executeUpdate();
            }
        }
        assertTrue(p.get("/szablony/listy/ListaSzablonowList.action?showSzablonyWydrukuList=").tresc.contains("F15 lista wnioskodawców"));
        String adres = "/szablony/listy/SzablonWydrukuListy.action";
        // The show page of the inserted row must describe its printout code.
        assertTrue(p.get(adres + "?showSzablonWydrukuList=&szablonWydrukuListy=" + szablonListy).tresc.contains("dla wnioskodawców"));
        Przegladarka.Strona s = p.post(adres, "zapiszSzablonWydrukuList", "", "szablonWydrukuListy", "" + szablonListy,
                "szablonWydrukuListy.nazwa", "F15 lista wnioskodawców 2", "szablonWydrukuListy.waznyOd", "2015-01-01",
                "szablonWydrukuListy.naglowek", "Nagłówek F15");
        assertTrue(s.toString(), s.adres.startsWith(adres + "?showSzablonWydrukuList"));
        // The header is read back by printout code rather than id, so exactly one row with code
        // 1015 is expected.
        assertEquals("Nagłówek F15", jednaWartosc("select NAGLOWEK from SZABLON_WYDRUKU_LISTY where KOD_WYDRUKU = 1015"));

        Przegladarka.Strona wniosek = p.get("/szablony/SzablonWniosku.action?formularz=");
        // The form may or may not carry an existing id field. An empty id is sent when it is
        // absent, and the assertion only checks that the saved header is shown.
        String idWniosku = wniosek.tresc.contains("name=\"szablonWniosku.id\"") ? poleTekstowe(wniosek, "szablonWniosku.id") : "";
        s = p.post("/szablony/SzablonWniosku.action", "zapisz", "", "szablonWniosku.id", idWniosku, "szablonWniosku.naglowek", "Nagłówek wniosku F15",
                "szablonWniosku.stopka", "Stopka wniosku F15");
        assertTrue(s.tresc.contains("Nagłówek wniosku F15"));

        Przegladarka.Strona znaczniki = zapiszZnaczniki(p, " F15");
        // The form's decyzjaOpisWnWn field holds the PARAMETR row id. That row's text must be
        // "Opis " + the field name + the suffix " F15".
        assertEquals("Opis decyzjaOpisWnWn F15", jednaWartosc("select TRESC from PARAMETR where ID = ?",
                Integer.parseInt(poleTekstowe(znaczniki, "decyzjaOpisWnWn"))));
    }

    /** Formularz znaczników decyzji zapisany z opisem "Opis <pole><dopisek>" w każdym polu; zwraca formularz sprzed zapisu. */
    public static Przegladarka.Strona zapiszZnaczniki(Przegladarka p, String dopisek) throws Exception {
        // The form is read first, because every posted field needs its current id.
        Przegladarka.Strona znaczniki = p.get("/szablony/ZnacznikiDecyzji.action?showZnaczniki=");
        String[] pola = {"decyzjaOpisWnWn", "decyzjaOpisWnZarz", "decyzjaOpisZarzWn", "decyzjaOpisZarzZarz", "decyzjaOpisWnZero",
                "decyzjaOpisZarzZero", "decyzjaOpisWynajWynaj"};
        // Each field adds two pairs (id and description), that is four slots, plus two slots for
        // the event. Seven fields give 7*4+2 = 30. For i = 0, slots 2 to 5 carry the name, its id,
        // "decyzjaOpisWnWn.tresc" and the new description.
        String[] wyslij = new String[pola.length * 4 + 2];
        wyslij[0] = "zapiszZnaczniki";
        wyslij[1] = "";
        for (int i = 0; i < pola.length; i++) {
            wyslij[2 + 4 * i] = pola[i];
            wyslij[3 + 4 * i] = poleTekstowe(znaczniki, pola[i]);
            wyslij[4 + 4 * i] = pola[i] + ".tresc";
            wyslij[5 + 4 * i] = "Opis " + pola[i] + dopisek;
        }
        p.post("/szablony/ZnacznikiDecyzji.action", wyslij);
        // Returning the page read before the post lets callers resolve each field's PARAMETR id
        // from it.
        return znaczniki;
    }

    @Test
    public void klasyczneSzablonyPismIWzorDecyzji() throws Exception {
        String adres = "/Szablony.action";
        Przegladarka.Strona formularz = p.get(adres + "?newSzablonPisma=");
        assertEquals(200, formularz.status);
        // bez nazwy: formularz wraca z błędem, nic nie zapisano
        Przegladarka.Strona s = p.post(adres, "saveOrUpdateSzablonPisma", "", "_sourcePage", formularz.pole("_sourcePage"),
                "szablonPisma.nazwa", "", "szablonPisma.rodzaj", "pismo_dla_zarzadcy", "szablonPisma.tresc", "<p>bez nazwy</p>");
        assertEquals(s.tresc, 200, s.status);
        // The answer is the form again, with its name field, and the query afterwards shows that
        // no nameless letter was stored.
        assertTrue(s.tresc, s.tresc.contains("name=\"szablonPisma.nazwa\""));
        assertNull(jednaWartosc("select ID from SZABLON_PISMA where NAZWA is null"));
        // The valid save sends no _sourcePage and redirects to the show page.
        s = p.post(adres, "saveOrUpdateSzablonPisma", "", "szablonPisma.nazwa", "F15 pismo klasyczne",
                "szablonPisma.rodzaj", "pismo_dla_zarzadcy", "szablonPisma.tresc", "<p>klasyczne</p>");
        assertTrue(s.toString(), s.adres.startsWith(adres + "?showSzablonPisma"));
        // The id comes back as text and is parsed wherever a numeric query parameter is needed.
        String id = jednaWartosc("select ID from SZABLON_PISMA where NAZWA = ?", "F15 pismo klasyczne");
        // wpis dziennika o dodaniu (obiekt 36) wskazuje zapisany szablon
        assertEquals("1", jednaWartosc("select count(*) from POZYCJA_DZIENNIKA where TYP_OBIEKTU = 36 and TYP_OPERACJI = 1 and OBIEKT_ID = ?",
                Integer.parseInt(id)));
        assertTrue(p.get(adres + "?showSzablonPismList=").tresc.contains("F15 pismo klasyczne"));
        // Sending szablonPisma with the id turns the same event into an update of the existing
        // row.
        p.post(adres, "saveOrUpdateSzablonPisma", "", "szablonPisma", id, "szablonPisma.nazwa", "F15 pismo klasyczne 2",
                "szablonPisma.rodzaj", "pismo_dla_zarzadcy", "szablonPisma.tresc", "<p>2</p>");
        assertEquals("<p>2</p>", jednaWartosc("select TRESC from SZABLON_PISMA where ID = ?", Integer.parseInt(id)));
        // Deletion here takes the id in a parameter called id and answers with a confirmation
        // message instead of a redirect.
        s = p.get(adres + "?deleteSzablonPisma=&id=" + id);
        assertTrue(s.tresc.contains("Poprawnie usunięto."));
        assertNull(jednaWartosc("select ID from SZABLON_PISMA where ID = ?", Integer.parseInt(id)));

        // The new-pattern form must offer the block placeholder text.
        assertTrue(p.get(adres + "?newWzor=").tresc.contains("#BLOK_numer#"));
    }
}
