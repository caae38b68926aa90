/*
 * Tests for the files generated from payout lists: the transfer file, electronic postal transfers,
 * the export generator and FreeMarker exports, plus viewing, downloading and deleting them in the
 * file explorer. Each test builds a two-person list with ListyWyplatTest.listaDwochOsob in its own
 * month. It then triggers generation over HTTP and reads the resulting file directly from
 * KATALOG_PLIKOW to check its contents.
 */
package pl.ixranix.mieszkanie.action.lista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;

import org.junit.Test;

import pl.ixranix.mieszkanie.start.Przegladarka;
import pl.ixranix.mieszkanie.start.SerwerTestowy;

/**
 * Pliki przelewów, przekazy elektroniczne, plik integratora, eksport FTL i eksplorator plików.
 */
public class PrzelewyIPlikiTest extends SerwerTestowy {

    /**
     * The tests expect the server to write its generated files under this directory. They read the
     * files from here with relative subpaths.
     */
    private static final File KATALOG_PLIKOW = new File("target/test-eksport");

    /**
     * Logs in as admin and then sets the institution's account, which the transfer file must
     * contain as the sender account.
     */
    private Przegladarka zalogowany() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        try (Connection c = polaczenie()) {
            new DaneWyplat(c).daneInstytucji("99 1020 3040 0000 0000 0000 0099");
        }
        return p;
    }

    /** Plik przelewów listy (format videotel) wygenerowany formularzem przelewów; zwraca jego treść. */
    public static String plikPrzelewow(Przegladarka p, int lista, String plik) throws Exception {
        // The rodzaj form must offer the videotel format before the file is generated.
        Przegladarka.Strona formularz = p.get("/Przelew.action?wybierzRodzaj=&id=" + lista);
        assertEquals(formularz.tresc, 200, formularz.status);
        assertTrue(formularz.tresc, formularz.tresc.contains("videotel"));
        // Unix line endings are requested so the caller can split the content on "\n". The file is
        // read back as cp1250 because that is the encoding requested here.
        Przegladarka.Strona s = p.post("/Przelew.action", "generujPlik", "", "_sourcePage", formularz.pole("_sourcePage"),
                "lista", Integer.toString(lista), "format", "videotel", "kodowanie", "cp1250", "znakKoncaLinii", "unix",
                "rodzajEksportu", "0", "nazwaPliku", plik);
        assertEquals(s.tresc, 200, s.status);
        assertTrue(s.tresc, s.adres.startsWith("/EksploratorPlikow.action"));
        assertTrue(s.tresc, s.tresc.contains(plik));
        return new String(Files.readAllBytes(new File(KATALOG_PLIKOW, "przelewy/videotel/" + plik).toPath()), "cp1250");
    }

    @Test
    public void generujePlikPrzelewowIOtwieraGoWEksploratorze() throws Exception {
        Przegladarka p = zalogowany();
        String u = DaneWyplat.unikalny();
        // Month 6 means July 2017, with amounts 150.00 and 50.00.
        int id = ListyWyplatTest.listaDwochOsob(p, u, 6);

        String plik = "przelewy_" + u + ".txt";
        String tresc = plikPrzelewow(p, id, plik);
        String[] wiersze = tresc.split("\n");
        // One line per position, so the two people give two lines.
        assertEquals(tresc, 2, wiersze.length);
        // Amounts are written in grosze: 150.00 becomes 15000 and 50.00 becomes 5000.
        assertTrue(tresc, tresc.contains(",15000,") && tresc.contains(",5000,"));
        // Account numbers appear quoted with the spaces removed, so "33 1020 0000 ..." becomes
        // "33102000000000000000000003". The payee is written as surname then first name.
        assertTrue(tresc, tresc.contains("\"33102000000000000000000003\"") && tresc.contains("Pierwsza" + u + " Ewa"));
        assertTrue(tresc, tresc.contains("\"99102030400000000000000099\""));

        // The same file must be reachable through download, open and Wydruki.action.
        Przegladarka.Strona pobrany = p.get("/EksploratorPlikow.action?pobierz=&sciezka=przelewy/videotel/" + plik);
        assertEquals(200, pobrany.status);
        assertTrue(pobrany.tresc, pobrany.tresc.contains(",15000,"));
        Przegladarka.Strona otwarty = p.get("/EksploratorPlikow.action?otworz=&sciezka=przelewy/videotel/" + plik);
        assertTrue(otwarty.tresc, otwarty.tresc.contains(",5000,"));
        Przegladarka.Strona wydruki = p.get("/Wydruki.action?pobierzPlik=&nazwa=przelewy/videotel/" + plik);
        assertTrue(wydruki.tresc, wydruki.tresc.contains(",15000,"));

        // ścieżka poza katalogiem plików programu jest odrzucana
        Przegladarka.Strona poza = p.get("/EksploratorPlikow.action?pobierz=&sciezka=../../pom.xml");
        assertNotEquals(200, poza.status);
        assertFalse(poza.tresc.contains("<artifactId>"));

        // After deletion, the file is gone from disk and Wydruki.action answers 404 for it.
        Przegladarka.Strona usuniety = p.get("/EksploratorPlikow.action?usun=&sciezka=przelewy/videotel/" + plik);
        assertEquals(usuniety.tresc, 200, usuniety.status);
        assertTrue(usuniety.toString(), usuniety.adres.startsWith("/EksploratorPlikow.action"));
        assertFalse(new File(KATALOG_PLIKOW, "przelewy/videotel/" + plik).exists());
        assertEquals(404, p.get("/Wydruki.action?pobierzPlik=&nazwa=przelewy/videotel/" + plik).status);
    }

    @Test
    public void przekazyElektroniczneIntegratorIEksportFtl() throws Exception {
        Przegladarka p = zalogowany();
        String u = DaneWyplat.unikalny();
        // Month 7 means August 2017.
        int id = ListyWyplatTest.listaDwochOsob(p, u, 7);

        Przegladarka.Strona s = p.get("/Przelew.action?generulPlikJerzykiem=");
        assertEquals(s.tresc, 200, s.status);
        assertTrue(s.tresc, s.tresc.contains("Eksplorator plików"));
        s = p.get("/Przelew.action?generujElektronicznePrzekazy=&id=" + id);
        assertEquals(s.tresc, 200, s.status);
        assertTrue(s.tresc, s.tresc.contains("_osrodekp.xml"));
        // The electronic transfer file name is generated by the server, so the test takes it from
        // the page with this pattern before reading the file.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{6}_\\d{6}_osrodekp\\.xml)").matcher(s.tresc);
        assertTrue(s.tresc, m.find());
        // The file is decoded as iso-8859-2. Its amounts use a dot and two decimals, for example
        // "150.00".
        String przekazy = new String(Files.readAllBytes(new File(KATALOG_PLIKOW, "przelewy/elektroniczny_przekaz_pocztowy/" + m.group(1)).toPath()), "iso-8859-2");
        assertTrue(przekazy, przekazy.contains("nazwisko=\"Pierwsza") && przekazy.contains("kwota=\"150.00\"") && przekazy.contains("kwota=\"50.00\""));

        s = p.get("/eksporty/GeneratorPlikowEksportu.action?formularz=&lista=" + id);
        assertEquals(s.tresc, 200, s.status);
        // The file name is sent without an extension. The file is expected in the directory named
        // after the format, with ".xml" added.
        s = p.post("/eksporty/GeneratorPlikowEksportu.action", "generuj", "", "_sourcePage", s.pole("_sourcePage"), "lista", Integer.toString(id),
                "parametry.format", "PKO_WYPLATY_MASOWE_XML", "parametry.rodzaj", "POZYCJE_BEZ_ZMIAN", "parametry.kodowanie", "UTF_8",
                "parametry.wzorTytulu", "${pozycja.tytulMod}", "parametry.nazwaPliku", "wyplaty_" + u,
                "parametry.dataEksportu", "2017-08-01", "parametry.dataWaznosci", "2017-08-31");
        assertTrue(s.toString(), s.adres.startsWith("/EksploratorPlikow.action"));
        assertTrue(new File(KATALOG_PLIKOW, "PKO_WYPLATY_MASOWE_XML/wyplaty_" + u + ".xml").exists());

        File szablon = new File(KATALOG_PLIKOW, "ftl/kasa_" + u + ".ftl");
        szablon.getParentFile().mkdirs();
        // The template uses FreeMarker's square-bracket syntax and writes one "surname;amount"
        // line per position, with the amount formatted as 0.00. For example, 150.00 gives
        // "Pierwsza<u>;150.00", which contains ";150".
        Files.write(szablon.toPath(), "[#list pozycje as p]${p.wierzyciel.nazwisko};${p.kwota?string(\"0.00\")}\n[/#list]".getBytes(StandardCharsets.UTF_8));
        s = p.get("/eksporty/EksportListy.action?formularz=&lista=" + id);
        // The template must exist before the form is opened, because the form lists the templates
        // found in the ftl directory.
        assertTrue(s.tresc, s.tresc.contains("kasa_" + u + ".ftl"));
        s = p.post("/eksporty/EksportListy.action", "eksportuj", "", "_sourcePage", s.pole("_sourcePage"), "lista", Integer.toString(id),
                "template", "kasa_" + u + ".ftl", "nazwaPliku", "kasa_" + u + ".txt");
        assertTrue(s.toString(), s.adres.startsWith("/EksploratorPlikow.action"));
        // The export is expected in a subdirectory named kasa_<u>, holding the file name sent in
        // the form.
        String tresc = new String(Files.readAllBytes(new File(KATALOG_PLIKOW, "kasa_" + u + "/kasa_" + u + ".txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(tresc, tresc.contains("Pierwsza" + u + ";150") && tresc.contains("Drugi" + u + ";50"));
    }
}
