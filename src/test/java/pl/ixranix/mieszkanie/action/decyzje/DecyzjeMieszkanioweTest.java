/*
 * Integration tests for DM decisions, run through the web actions as an administrator. Templates
 * are created through the template forms, and each person and wniosek is inserted with SQL.
 * Decisions are then issued through NowaDecyzjaMieszkaniowa, or, in the last test, through the
 * classic Decyzja.action form. The tests check pages and database rows: template filling, the
 * payout schedule, the person's list, edit, suspend and accept, delete guards, HTML and PDF
 * prints, refusals, and form validation. The public static helpers szablonDecyzjiDM,
 * szablonWyliczeniaDM and wydajDecyzje are meant for reuse by other tests.
 */
package pl.ixranix.mieszkanie.action.decyzje;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;

import org.junit.Before;
import org.junit.Test;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.start.Przegladarka;

public class DecyzjeMieszkanioweTest extends DaneDecyzji {

    /**
     * Reassigned before each test by zalogujISzablony. szablonWyliczeniaDM does not use this
     * browser.
     */
    private Przegladarka p;

    @Before
    public void zalogujISzablony() throws Exception {
        p = zalogowanyAdmin();
    }

    /** Szablon decyzji DM przez formularz nowego szablonu (rodzaj decyzji: przyznająca); zwraca id. */
    public static int szablonDecyzjiDM(Przegladarka p, String nazwa, String tresc) throws Exception {
        // The form is opened but its _sourcePage is not sent back. The post carries only the
        // template fields, and most criteria are marked to be ignored.
        p.get("/szablony/mieszkaniowe/NowySzablonDecyzjiDM.action?nowy=");
        Przegladarka.Strona s = p.post("/szablony/mieszkaniowe/NowySzablonDecyzjiDM.action", "zapisz", "",
                "szablonDecyzji.nazwa", nazwa, "szablonDecyzji.rodzajDecyzji", "31", "szablonDecyzji.rodzajDecyzjiIgnoruj", "false",
                "szablonDecyzji.kategoriaOdmowy", "5", "szablonDecyzji.sposobWyplatyIgnoruj", "true",
                "szablonDecyzji.sposobWyplatyZarzIgnoruj", "true", "szablonDecyzji.dodatekDlaIgnoruj", "true",
                "szablonDecyzji.ryczaltDlaIgnoruj", "true", "szablonDecyzji.dodatekZeroZlIgnoruj", "true",
                "szablonDecyzji.ryczaltZeroZlIgnoruj", "true", "szablonDecyzji.tresc", tresc);
        assertTrue(s.toString(), s.adres.startsWith("/szablony/mieszkaniowe/SzablonDecyzjiDM.action?pokaz"));
        // A successful save redirects to the template's own page, whose address carries the new id
        // as szablonDecyzji.
        return id(s, "szablonDecyzji");
    }

    /** Szablon wyliczenia DM przez formularz nowego szablonu wyliczenia; zwraca id. */
    public static int szablonWyliczeniaDM(String nazwa, String tresc) throws Exception {
        // This logs in a separate admin browser of its own, so it needs no caller session. Unlike
        // szablonDecyzjiDM, it finds the id by NAZWA, which therefore has to be unique.
        Przegladarka p = zalogowanyAdmin();
        p.get("/szablony/mieszkaniowe/NowySzablonWyliczeniaDM.action?nowy=");
        Przegladarka.Strona s = p.post("/szablony/mieszkaniowe/NowySzablonWyliczeniaDM.action", "zapisz", "",
                "szablon.nazwa", nazwa, "szablon.rodzajSzablonu", "1", "szablon.kategoriaOdmowy", "5", "szablon.tresc", tresc);
        assertTrue(s.toString(), s.adres.startsWith("/szablony/mieszkaniowe/ListaSzablonowWyliczenDM.action"));
        return Integer.parseInt(jednaWartosc("select ID from SZABLON_DECYZJI where NAZWA = ?", nazwa));
    }

    /** Formularz nowej decyzji dla wniosku i zapis decyzji przyznającej na kwotę (kwiecień - wrzesień 2015); zwraca stronę po zapisie. */
    static Przegladarka.Strona wydajDecyzje(Przegladarka p, int wniosek, int szablon, int wyliczenie, String kwota) throws Exception {
        // Fixed values: rodzaj 31, an April to September period (six months), odbiorca 1 and
        // sposób 36.
        return wydajDecyzje(p, wniosek, szablon, wyliczenie, 31, kwota, "2015-03-20", "2015-04-01", "2015-09-30", 1, 36);
    }

    /**
     * Formularz nowej decyzji dla wniosku i zapis decyzji danego rodzaju (31 przyznająca, 32 odmowna),
     * wydanej danego dnia, na kwotę za okres, dla odbiorcy (1 wnioskodawca, 0 zarządca, 3 wynajmujący)
     * ze sposobem wypłaty; zwraca stronę po zapisie.
     */
    public static Przegladarka.Strona wydajDecyzje(Przegladarka p, int wniosek, int szablon, int wyliczenie, int rodzaj, String kwota,
            String wydana, String od, String doDnia, int dla, int sposob) throws Exception {
        // The form must load with 200. It supplies _sourcePage and the pre-filled nrDecyzjiWl,
        // czyZarzadca and numer.
        Przegladarka.Strona formularz = p.get("/decyzje/NowaDecyzjaMieszkaniowa.action?nowa=&wniosek=" + wniosek);
        assertEquals(formularz.toString(), 200, formularz.status);
        // kwota is sent both as dodatek and as przyznanaKwota, with ryczałt 0. dla fills both
        // dodatekDla and ryczaltDla, and sposob fills both the normal and the zarządca payout
        // fields. For the wynajmujący field, sposob is converted to the enum constant name that
        // SkladnikPozycji.SposobWyplaty.getByKod returns for that code, so sposob has to be a code
        // that lookup accepts.
        return p.post("/decyzje/NowaDecyzjaMieszkaniowa.action", "zapisz", "", "_sourcePage", formularz.pole("_sourcePage"),
                "wniosek", "" + wniosek, "decyzja.wniosek", "" + wniosek,
                "decyzja.nrDecyzjiWl", poleTekstowe(formularz, "decyzja.nrDecyzjiWl"), "decyzja.czyZarzadca", poleTekstowe(formularz, "decyzja.czyZarzadca"),
                "decyzja.czyOkrojonaEdycjaDecyzji", "false", "decyzja.czyZapisSzabalonDec", "true",
                "decyzja.numer", poleTekstowe(formularz, "decyzja.numer"), "decyzja.dataUtworzenia", wydana,
                "decyzja.rodzajDecyzji", "" + rodzaj, "decyzja.kategoriaOdmowy", "5",
                "decyzja.przyznanyOd", od, "decyzja.przyznanyDo", doDnia,
                "decyzja.dodatek", kwota, "decyzja.ryczalt", "0", "decyzja.przyznanaKwota", kwota,
                "decyzja.dodatekDla", "" + dla, "decyzja.ryczaltDla", "" + dla, "decyzja.sposobWyplaty", "" + sposob,
                "decyzja.sposobWyplatyZarz", "" + sposob, "decyzja.sposobWyplatyWynajmujacy", SkladnikPozycji.SposobWyplaty.getByKod(sposob).name(),
                "decyzja.szablonDecyzji", "" + szablon, "decyzja.szablonWyliczenia", "" + wyliczenie, "decyzja.czyWyliczenie", "true");
    }

    @Test
    public void wydanieDwochDecyzjiZSzablonuZHarmonogramemIListaOsoby() throws Exception {
        // The template text ends with the block marker #BLOK_1#. The dodajBlokFtl post on the next
        // line adds a block to this template.
        int szablon = szablonDecyzjiDM(p, "F15 DM przyznanie", "<p>Decyzja nr ${decyzja.numer} dla ${decyzja.wniosek.osoba.nazwisko}</p>#BLOK_1#");
        // This adds a block to the template. The generated text checked inside the loop shows the
        // marker replaced by "Treść pierwszego bloku".
        p.post("/szablony/mieszkaniowe/SzablonDecyzjiDM.action", "dodajBlokFtl", "", "szablonDecyzji", "" + szablon);
        int wyliczenie = szablonWyliczeniaDM("F15 DM wyliczenie", "<p>Kwota: ${decyzja.przyznanaKwota}</p>");
        int osoba;
        int[] wnioski = new int[2];
        try (Connection c = polaczenie()) {
            // Two people share the same first name and surname but get separate ids from osoba.
            // The list by osoba must then show only the first wniosek.
            osoba = osoba(c, "Jan", "Decyzyjny-F15");
            wnioski[0] = wniosekMieszkaniowy(c, osoba, "F15/DM/1");
            // jedna decyzja na miesiąc dla osoby: druga decyzja dla innej osoby
            wnioski[1] = wniosekMieszkaniowy(c, osoba(c, "Jan", "Decyzyjny-F15"), "F15/DM/2");
        }

        // AJAX: szablony dobrane do decyzji przyznającej
        Przegladarka.Strona dobrane = p.get("/szablony/mieszkaniowe/DobierzSzablon.action?dobierzSzablon=&decyzja.rodzajDecyzji=31"
                + "&decyzja.kategoriaOdmowy=5&decyzja.sposobWyplaty=36&decyzja.dodatekDla=1");
        // The options offered must include this template for the same rodzaj, kategoria, sposób
        // and odbiorca values that wydajDecyzje posts.
        assertTrue(dobrane.tresc, dobrane.tresc.contains("<option value=\"" + szablon + "\">F15 DM przyznanie</option>"));

        for (int i = 0; i < 2; i++) {
            // The amounts use a decimal comma: 150,00 for the first wniosek and 210,50 for the
            // second.
            Przegladarka.Strona widok = wydajDecyzje(p, wnioski[i], szablon, wyliczenie, i == 0 ? "150,00" : "210,50");
            assertTrue(widok.toString(), widok.adres.startsWith("/decyzje/DecyzjaMieszkaniowa.action?pokaz"));
            int decyzja = id(widok, "decyzja");
            assertTrue(widok.tresc.contains("F15 DM przyznanie"));
            // The stored text must contain the surname filled in by FreeMarker, followed directly
            // by the block text that replaced #BLOK_1#. The next checks are: DATA_1_WYPLATY equals
            // the start of the period, and six schedule rows exist, one per month from April to
            // September.
            String tresc = jednaWartosc("select TRESC_DECYZJI from DECYZJA where ID = ?", decyzja);
            // FreeMarker wypełnił szablon, a znacznik bloku dał treść bloku
            assertTrue(tresc, tresc.contains("dla Decyzyjny-F15</p>Treść pierwszego bloku"));
            assertEquals("" + wnioski[i], jednaWartosc("select WNIOSEK_ID from DECYZJA where ID = ?", decyzja));
            // data pierwszej wypłaty (listy wypłat) z początku okresu
            assertEquals("2015-04-01", jednaWartosc("select DATA_1_WYPLATY from DECYZJA where ID = ?", decyzja));
            // harmonogram: kwiecień - wrzesień 2015
            assertEquals("6", jednaWartosc("select count(*) from WERSJA_POZYCJI_HARMONOGRAMU where DECYZJA_ID = ?", decyzja));
            // harmonogram wypłat wniosku pokazuje pozycje decyzji
            Przegladarka.Strona harmonogram = p.get(odnosnik(widok, "harmonogram="));
            // The harmonogram link is taken from the decision page. The schedule page must show
            // this decision's numer.
            assertTrue(harmonogram.tresc.contains(jednaWartosc("select NUMER from DECYZJA where ID = ?", decyzja)));
        }
        Przegladarka.Strona lista = p.get("/decyzje/ListaDecyzjiMieszkaniowych.action?lista=&osoba=" + osoba);
        assertEquals(200, lista.status);
        assertTrue(lista.tresc.contains("F15/DM/1"));
        // The list filtered by the first person's id shows F15/DM/1 but not F15/DM/2, which
        // belongs to the second person with the same name.
        assertFalse(lista.tresc.contains("F15/DM/2"));

        // szablonu, z którym wydano decyzje, nie można usunąć
        Przegladarka.Strona pokazSzablonu = p.get("/szablony/mieszkaniowe/SzablonDecyzjiDM.action?pokaz=&szablonDecyzji=" + szablon);
        Przegladarka.Strona odmowa = p.get(odnosnik(pokazSzablonu, "usun="));
        // The refusal message gives the count of decisions issued with the template, here 2, and
        // the template is kept.
        assertTrue(odmowa.tresc, odmowa.tresc.contains("Na podstawie tego szablonu wydano 2 decyzji mieszkaniowych."));
    }

    @Test
    public void edycjaAkceptacjaZawieszenieIUsuniecie() throws Exception {
        int szablon = szablonDecyzjiDM(p, "F15 DM edycja", "<p>Decyzja ${decyzja.numer}</p>");
        int wyliczenie = szablonWyliczeniaDM("F15 DM wyliczenie edycja", "<p>Wyliczenie</p>");
        int wniosek;
        try (Connection c = polaczenie()) {
            wniosek = wniosekMieszkaniowy(c, osoba(c, "Anna", "Edytowana-F15"), "F15/DM/3");
        }
        // A single decision for 100,00 over the default period. The edit below changes only the
        // issue day and the amounts.
        int decyzja = id(wydajDecyzje(p, wniosek, szablon, wyliczenie, "100,00"), "decyzja");

        Przegladarka.Strona edycja = p.get("/decyzje/DecyzjaMieszkaniowa.action?edytuj=&decyzja=" + decyzja);
        assertEquals(200, edycja.status);
        // The edit form supplies _sourcePage and numer. The rest of the decision is posted again
        // with 120,00 as both dodatek and przyznanaKwota.
        Przegladarka.Strona widok = p.post("/decyzje/DecyzjaMieszkaniowa.action", "zapisz", "", "_sourcePage", edycja.pole("_sourcePage"),
                "decyzja", "" + decyzja, "decyzja.numer", poleTekstowe(edycja, "decyzja.numer"), "decyzja.dataUtworzenia", "2015-03-21",
                "decyzja.rodzajDecyzji", "31", "decyzja.kategoriaOdmowy", "5", "decyzja.przyznanyOd", "2015-04-01",
                "decyzja.przyznanyDo", "2015-09-30", "decyzja.dodatek", "120,00", "decyzja.ryczalt", "0",
                "decyzja.przyznanaKwota", "120,00", "decyzja.dodatekDla", "1", "decyzja.ryczaltDla", "1",
                "decyzja.sposobWyplaty", "36", "decyzja.szablonDecyzji", "" + szablon, "decyzja.szablonWyliczenia", "" + wyliczenie);
        assertTrue(widok.toString(), widok.adres.startsWith("/decyzje/DecyzjaMieszkaniowa.action?pokaz"));
        // The DM amount reads back as "120.0", with one decimal place. The DE test reads its
        // amount back as "12.00".
        assertEquals("120.0", jednaWartosc("select PRZYZNANA_KWOTA from DECYZJA where ID = ?", decyzja));

        // zawies sets CZY_OCZEKUJACA to 1. zaakceptuj returns a page that mentions "zaakceptowana"
        // and sets the flag back to 0.
        p.get("/decyzje/DecyzjaMieszkaniowa.action?zawies=&decyzja=" + decyzja);
        assertEquals("1", jednaWartosc("select CZY_OCZEKUJACA from DECYZJA where ID = ?", decyzja));
        widok = p.get("/decyzje/DecyzjaMieszkaniowa.action?zaakceptuj=&decyzja=" + decyzja);
        assertTrue(widok.tresc.contains("zaakceptowana"));
        assertEquals("0", jednaWartosc("select CZY_OCZEKUJACA from DECYZJA where ID = ?", decyzja));

        // decyzja powiązana z wnioskiem energetycznym: usunięcie wraca z komunikatem
        int wniosekDE;
        try (Connection c = polaczenie()) {
            wniosekDE = wniosekEnergetyczny(c, osoba(c, "Anna", "Edytowana-DE-F15"), "F15/DE/9");
            // The link is made directly in the table. The SQL is built by concatenating the two
            // int ids.
            c.createStatement().executeUpdate("update WNIOSEK_ENERGETYCZNY set DECYZJA_ID = " + decyzja + " where ID = " + wniosekDE);
        }
        String usun = odnosnik(widok, "usun=");
        // While a DE wniosek points at the decision, delete returns 200 with the message, and the
        // row remains.
        Przegladarka.Strona odmowa = p.get(usun);
        assertEquals(200, odmowa.status);
        assertTrue(odmowa.tresc, odmowa.tresc.contains("Decyzja powiązana jest z wnioskiem na dodatek energetyczny."));
        assertEquals("" + decyzja, jednaWartosc("select ID from DECYZJA where ID = ?", decyzja));
        try (Connection c = polaczenie()) {
            c.createStatement().executeUpdate("update WNIOSEK_ENERGETYCZNY set DECYZJA_ID = null where ID = " + wniosekDE);
        }
        // After the link is cleared, the same delete link succeeds. The first redirect leads to
        // the wniosek's page, and the row is gone.
        Przegladarka.Strona usunieta = p.get(usun);
        assertTrue(usunieta.toString(), usunieta.przekierowania.get(0).startsWith("/wnioski/WniosekMieszkaniowy.action?pokaz=&wniosek=" + wniosek));
        assertNull(jednaWartosc("select ID from DECYZJA where ID = ?", decyzja));
    }

    @Test
    public void trescWydrukuHtmlIPdf() throws Exception {
        int szablon = szablonDecyzjiDM(p, "F15 DM wydruk", "<p>Decyzja o dodatku ${decyzja.numer}</p>");
        int wyliczenie = szablonWyliczeniaDM("F15 DM wyliczenie wydruk", "<p>Wyliczenie ${decyzja.przyznanaKwota}</p>");
        int wniosek;
        try (Connection c = polaczenie()) {
            wniosek = wniosekMieszkaniowy(c, osoba(c, "Ewa", "Drukowana-F15"), "F15/DM/4");
        }
        int decyzja = id(wydajDecyzje(p, wniosek, szablon, wyliczenie, "99,00"), "decyzja");
        String numer = jednaWartosc("select NUMER from DECYZJA where ID = ?", decyzja);

        // The parameter name "formualrz" is sent as written. The form must already show the text
        // generated when the decision was issued.
        Przegladarka.Strona formularz = p.get("/decyzje/EdycjaWydrukuDecyzjiMieszkaniowej.action?formualrz=&decyzja=" + decyzja);
        assertTrue(formularz.tresc.contains("Decyzja o dodatku " + numer));
        // generujTrescWyliczenia ignores the posted "stara" and "stare". The reply must contain
        // the calculation template filled with the amount, which starts "Wyliczenie 99".
        Przegladarka.Strona wygenerowana = p.post("/decyzje/EdycjaWydrukuDecyzjiMieszkaniowej.action", "generujTrescWyliczenia", "",
                "decyzja", "" + decyzja, "wydrukDecyzji", "stara", "wydrukWyliczenia", "stare");
        assertTrue(wygenerowana.tresc, wygenerowana.tresc.contains("Wyliczenie 99"));
        // Saving with czyWyliczenie true stores both texts. The decision text is checked in
        // TRESC_DECYZJI.
        p.post("/decyzje/EdycjaWydrukuDecyzjiMieszkaniowej.action", "zapisz", "", "decyzja", "" + decyzja,
                "wydrukDecyzji", "<p>Poprawiona decyzja F15</p>", "wydrukWyliczenia", "<p>Poprawione wyliczenie F15</p>", "czyWyliczenie", "true");
        assertEquals("<p>Poprawiona decyzja F15</p>", jednaWartosc("select TRESC_DECYZJI from DECYZJA where ID = ?", decyzja));

        // The decision print shows both saved texts. The calculation-only print shows the
        // calculation.
        Przegladarka.Strona wydruk = p.get("/Wydruki.action?drukujDecyzje=&id=" + decyzja);
        assertTrue(wydruk.tresc.contains("<p>Poprawiona decyzja F15</p>"));
        assertTrue(wydruk.tresc.contains("<p>Poprawione wyliczenie F15</p>"));
        assertTrue(p.get("/Wydruki.action?drukujWyliczenieDecyzji=&id=" + decyzja).tresc.contains("<p>Poprawione wyliczenie F15</p>"));
        // formularz wydruków: zapis i podgląd
        Przegladarka.Strona edycja = p.get("/Wydruki.action?edytujSzablonDecyzji=&id=" + decyzja);
        assertTrue(edycja.tresc.contains("Poprawiona decyzja F15"));
        // This text contains Polish diacritics, which the PDF checks below look for in the
        // extracted text.
        p.post("/Wydruki.action", "zapiszSzablony", "", "decyzja", "" + decyzja, "wydrukDecyzji", "<p>Decyzja z formularza wydrukow F15 Łódź wrzesień ąę</p>",
                "wydrukWyliczen", "<p>W</p>");
        // zapiszSzablony does not send czyWyliczenie, and afterwards CZY_WYLICZENIE reads "0".
        assertEquals("0", jednaWartosc("select CZY_WYLICZENIE from DECYZJA where ID = ?", decyzja));
        // podgląd pokazuje treść wpisaną w formularz (który przesyła też id decyzji), nie zapisaną
        Przegladarka.Strona podglad = p.post("/Wydruki.action", "drukujPodglad", "", "decyzja", "" + decyzja, "wydrukDecyzji", "<p>Podgląd F15</p>");
        assertTrue(podglad.tresc, podglad.tresc.contains("<p>Podgląd F15</p>") && !podglad.tresc.contains("formularza wydrukow"));

        Przegladarka.Strona pdf = p.get("/decyzje/WydrukPDF.action?wydruk=&decyzja=" + decyzja);
        // The response body must start with the PDF header. The saved file, decyzja_<id>.pdf under
        // target/test-eksport, is then parsed, and page 1 must contain the diacritic text.
        assertTrue(pdf.tresc.startsWith("%PDF"));
        String tekst = PdfTextExtractor.getTextFromPage(new PdfReader(new File("target/test-eksport/decyzja_" + decyzja + ".pdf").getPath()), 1);
        assertTrue(tekst, tekst.contains("Decyzja z formularza wydrukow F15 Łódź wrzesień ąę"));
        assertTrue(p.get("/wydruki/WydrukDecyzjiMieszkaniowePDF.action?drukuj=&decyzja=" + decyzja).tresc.startsWith("%PDF"));
        // The second PDF endpoint leaves files in target/test-eksport/pdf whose names start with
        // the numer, with '/' changed to '_', followed by "gen ". For example, "12/2015" gives the
        // prefix "12_2015gen ".
        File[] pliki = new File("target/test-eksport/pdf").listFiles((katalog, nazwa) -> nazwa.startsWith(numer.replace('/', '_') + "gen "));
        // najnowszy wydruk tej decyzji (katalog plików przeżywa kolejne uruchomienia testów)
        File najnowszy = java.util.Collections.max(java.util.Arrays.asList(pliki), java.util.Comparator.comparingLong(File::lastModified));
        // The newest file is chosen by lastModified, since older runs leave files with the same
        // prefix. If no file matches, Collections.max throws NoSuchElementException.
        tekst = PdfTextExtractor.getTextFromPage(new PdfReader(najnowszy.getPath()), 1);
        assertTrue(tekst, tekst.contains("Decyzja z formularza wydrukow F15 Łódź wrzesień ąę"));
    }

    @Test
    public void stronaDecyzjiOdmownej() throws Exception {
        int szablon = szablonDecyzjiDM(p, "F15 DM odmowa", "<p>Odmowa ${decyzja.numer}</p>");
        int wyliczenie = szablonWyliczeniaDM("F15 DM wyliczenie odmowa", "<p>W</p>");
        int wniosek;
        try (Connection c = polaczenie()) {
            wniosek = wniosekMieszkaniowy(c, osoba(c, "Olga", "Odmowna-F15"), "F15/DM/7");
        }
        // rodzaj 32 with kwota "0" is accepted, even though a zero amount is rejected for rodzaj
        // 31 in bledyFormularzaWracajaZKomunikatem. The result must be the decision page showing
        // "odmowna".
        Przegladarka.Strona widok = wydajDecyzje(p, wniosek, szablon, wyliczenie, 32, "0", "2015-03-20", "2015-04-01", "2015-09-30", 1, 36);
        assertEquals(widok.tresc, 200, widok.status);
        assertTrue(widok.toString(), widok.adres.startsWith("/decyzje/DecyzjaMieszkaniowa.action?pokaz"));
        assertTrue(widok.tresc, widok.tresc.contains("odmowna") && widok.tresc.contains("F15 DM odmowa"));
    }

    @Test
    public void bledyFormularzaWracajaZKomunikatem() throws Exception {
        int wniosek;
        try (Connection c = polaczenie()) {
            wniosek = wniosekMieszkaniowy(c, osoba(c, "Piotr", "Bledny-F15"), "F15/DM/5");
        }
        // One form is fetched, and its _sourcePage is reused for both failing posts below.
        Przegladarka.Strona formularz = p.get("/decyzje/NowaDecyzjaMieszkaniowa.action?nowa=&wniosek=" + wniosek);
        // bez szablonów
        Przegladarka.Strona s = p.post("/decyzje/NowaDecyzjaMieszkaniowa.action", "zapisz", "", "_sourcePage", formularz.pole("_sourcePage"),
                "wniosek", "" + wniosek, "decyzja.wniosek", "" + wniosek, "decyzja.rodzajDecyzji", "31", "decyzja.przyznanaKwota", "0");
        // With no templates posted, the save fails validation. It returns 200 with the
        // required-field message for Szablon Decyzji.
        assertEquals(200, s.status);
        assertTrue(s.tresc, s.tresc.contains("Szablon Decyzji - pole wymagane."));
        // kwota zero w decyzji przyznającej
        int szablon = szablonDecyzjiDM(p, "F15 DM bledy", "<p>x</p>");
        // Templates are given this time, so only the zero przyznanaKwota for rodzaj 31 causes the
        // error.
        s = p.post("/decyzje/NowaDecyzjaMieszkaniowa.action", "zapisz", "", "_sourcePage", formularz.pole("_sourcePage"),
                "wniosek", "" + wniosek, "decyzja.wniosek", "" + wniosek, "decyzja.numer", "F15/0/2015", "decyzja.rodzajDecyzji", "31",
                "decyzja.przyznanyOd", "2015-04-01", "decyzja.przyznanyDo", "2015-09-30", "decyzja.przyznanaKwota", "0",
                "decyzja.szablonDecyzji", "" + szablon, "decyzja.szablonWyliczenia", "" + szablon);
        assertTrue(s.tresc, s.tresc.contains("Nie można wydać decyzji na kwotę 0.00 zł"));
        // The message appears as a form error and not on an error page showing "Szczegóły błędu".
        assertFalse(s.tresc.contains("Szczegóły błędu"));
    }

    @Test
    public void klasycznyBeanDecyzji() throws Exception {
        int szablon = szablonDecyzjiDM(p, "F15 DM klasyczny", "<p>Klasyczna</p>");
        int wyliczenie = szablonWyliczeniaDM("F15 DM wyliczenie klasyczne", "<p>W</p>");
        int wniosek;
        try (Connection c = polaczenie()) {
            // ILOSC_NIEPELN is then set to null, so the classic form is tested with that column
            // empty.
            wniosek = wniosekMieszkaniowy(c, osoba(c, "Karol", "Klasyczny-F15"), "F15/DM/6");
            // liczba osób niepełnosprawnych pusta, jak ją zostawia formularz wniosku
            wykonajSql(c, "update WNIOSEK set ILOSC_NIEPELN = null where ID = ?", wniosek);
        }
        String adres = "/Decyzja.action";
        // The classic action uses different event names and parameter names from
        // NowaDecyzjaMieszkaniowa, for example newDecyzja and, for templates,
        // decyzja.szablonDecyzji.id.
        Przegladarka.Strona formularz = p.get(adres + "?newDecyzja=&wniosek=" + wniosek);
        assertEquals(200, formularz.status);
        // numer z autonumeracji z wypełnionym rokiem
        String numer = poleTekstowe(formularz, "decyzja.numer");
        // The pre-filled numer has the form digits, slash, current year. The year is the clock's
        // year, not the year of the wniosek.
        assertTrue(numer, numer.matches("\\d+/" + java.time.LocalDate.now().getYear()));
        // Names and values alternate, so value k sits at index 2k+1. Index 7 is numer, 11 rodzaj,
        // 13 przyznanyOd, 15 przyznanyDo, 17 dodatek and 21 przyznanaKwota. The index edits below
        // rely on this order.
        String[] pola = {"zapiszDecyzje", "", "_sourcePage", formularz.pole("_sourcePage"), "wniosek", "" + wniosek,
                "decyzja.numer", numer, "decyzja.dataUtworzenia", "2015-03-20", "decyzja.rodzajDecyzji", "31",
                "decyzja.przyznanyOd", "2015-04-01", "decyzja.przyznanyDo", "2015-09-30", "decyzja.dodatek", "100",
                "decyzja.ryczalt", "0", "decyzja.przyznanaKwota", "100", "decyzja.dodatekDla", "1", "decyzja.ryczaltDla", "1",
                "decyzja.sposobWyplaty", "36", "decyzja.dzienWyplatyWKasie", "10", "decyzja.szablonDecyzji.id", "" + szablon,
                "decyzja.szablonWyliczenia.id", "" + wyliczenie};
        // bez okresu: formularz wraca z komunikatem o polu wymaganym
        String[] bezOkresu = pola.clone();
        // Indexes 13 and 15 blank the values of przyznanyOd and przyznanyDo, which leaves the
        // period empty.
        bezOkresu[13] = "";
        bezOkresu[15] = "";
        Przegladarka.Strona s = p.post(adres, bezOkresu);
        assertEquals(s.tresc, 200, s.status);
        assertTrue(s.tresc, s.tresc.contains("pole wymagane"));
        // pierwszy zapis zakłada metrykę sprawy i wraca do formularza
        s = p.post(adres, pola);
        // The same fields are posted twice. The first save only creates the case metric and
        // returns to the form, and the second save creates the decision.
        assertTrue(s.tresc, s.tresc.contains("Utworzono metrykę sprawy! Kontynuuj dodawanie decyzji."));
        s = p.post(adres, pola);
        assertTrue(s.toString(), s.adres.startsWith(adres + "?showDecyzja"));
        // The redirect carries the new decision's id as id rather than decyzja. Six schedule rows
        // are expected for April to September.
        int decyzja = id(s, "id");
        assertEquals("6", jednaWartosc("select count(*) from WERSJA_POZYCJI_HARMONOGRAMU where DECYZJA_ID = ?", decyzja));
        // "Decyzje bieżącego wniosku" z widoku decyzji (bez wniosku bieżącego w sesji) i druga decyzja
        // klasyczna z tej listy w tej samej sesji: zmieniająca z kolejnym numerem
        Przegladarka.Strona lista = p.get(odnosnik(s, "showDecyzje"));
        // The list link is taken from the decision view, so it works without a current wniosek in
        // the session.
        assertTrue(lista.tresc, lista.tresc.contains("Decyzje do wniosku nr F15/DM/6") && lista.tresc.contains(numer));
        formularz = p.get(odnosnik(lista, "newDecyzja"));
        String numer2 = poleTekstowe(formularz, "decyzja.numer");
        // The next numer adds one to the leading number and keeps the rest. For example, "7/" plus
        // the year becomes "8/" plus the same year.
        assertEquals((Integer.parseInt(numer.split("/")[0]) + 1) + numer.substring(numer.indexOf('/')), numer2);
        // copyOf adds two empty slots for the poprzedniaDecyzja pair. Index 7 gets numer2, index
        // 11 gets rodzaj 33, and index 13 moves the start of the period to May.
        String[] zmiana = java.util.Arrays.copyOf(pola, pola.length + 2);
        zmiana[7] = numer2;
        zmiana[11] = "33";
        zmiana[13] = "2015-05-01";
        zmiana[pola.length] = "decyzja.poprzedniaDecyzja";
        zmiana[pola.length + 1] = "" + decyzja;
        // zmieniająca bez kwot: formularz wraca z komunikatem o polu wymaganym
        String[] bezKwot = zmiana.clone();
        // Indexes 17 and 21 blank dodatek and przyznanaKwota. The form has to reject that with the
        // required-field message.
        bezKwot[17] = "";
        bezKwot[21] = "";
        s = p.post(adres, bezKwot);
        assertEquals(s.tresc, 200, s.status);
        assertTrue(s.tresc, s.tresc.contains("pole wymagane"));
        // The full set of changing-decision fields saves. The new decision keeps numer2.
        s = p.post(adres, zmiana);
        assertTrue(s.toString(), s.adres.startsWith(adres + "?showDecyzja"));
        int decyzja2 = id(s, "id");
        assertEquals(numer2, jednaWartosc("select NUMER from DECYZJA where ID = ?", decyzja2));

        assertTrue(p.get(adres + "?edytujDecyzje=&id=" + decyzja).tresc.contains(numer));
        // treść z szablonu (generator klasyczny): wniosek z tytułem prawnym i parametrami wyliczeniowymi (zadanie wniosków)
        try (Connection c = polaczenie()) {
            // The first TYTUL_PRAWNY row is attached to the wniosek. The aktualizuj action is then
            // called so the wniosek gets its calculation parameters before the text is generated.
            c.createStatement().executeUpdate("update WNIOSEK set TYTUL_PRAWNY_ID = (select min(ID) from TYTUL_PRAWNY) where ID = " + wniosek);
        }
        assertTrue(p.get("/wnioski/WniosekMieszkaniowy.action?aktualizuj=&wniosek=" + wniosek).tresc
                .contains("Parametry wyliczeniowe zostały zaktualizowane."));
        // Generating redirects to the Wydruki edit form. There the template HTML appears escaped
        // inside the editor, which is why the check looks for &lt;p&gt; rather than <p>.
        s = p.get(adres + "?generujTrescDecyzji=&id=" + decyzja);
        assertTrue(s.toString(), s.adres.startsWith("/Wydruki.action?edytujSzablonDecyzji"));
        assertTrue(s.tresc, s.tresc.contains("&lt;p&gt;Klasyczna&lt;/p&gt;"));
        s = p.get(adres + "?generujTrescWyliczenia=&id=" + decyzja);
        assertTrue(s.tresc, s.tresc.contains("&lt;p&gt;W&lt;/p&gt;"));
        p.get(adres + "?showDecyzja=&id=" + decyzja);
        // Moving the decision to pending redirects to the pending list, which shows its numer.
        // Accepting it afterwards returns a page that mentions "zaakceptowana".
        s = p.get(adres + "?przeniesDecyzjeDoOczekujacych=&id=" + decyzja);
        assertTrue(s.adres.startsWith(adres + "?showDecyzjeOczekujace"));
        assertTrue(s.tresc.contains(numer));
        s = p.get(adres + "?zaakceptujDecyzje=&id=" + decyzja);
        assertTrue(s.tresc.contains("zaakceptowana"));
        assertTrue(p.get(adres + "?showDecyzje=").tresc.contains(numer));
        assertEquals(200, p.get(adres + "?showFindDecyzje=").status);
        // The search filters by the whole year, rodzaj 31 and sposób 36 for both payout fields, so
        // it must find this decision.
        assertTrue(p.get(adres + "?findDecyzje=&dataOd=2015-01-01&dataDo=2015-12-31&rodzDecyzji=31&sposWyplat=36&sposWyplatZarz=36")
                .tresc.contains(numer));
        assertTrue(p.get(adres + "?wyszukajDecyzje=&decyzja.numer=" + numer).tresc.contains("Klasyczny-F15"));
        assertTrue(p.get("/wnioskodawca/Wnioskodawca.action?showDecyzjeWgWnioskow=").tresc.contains(numer));

        // "Usuń decyzję" widoku klasycznego: decyzja wniosku energetycznego zostaje z harmonogramem, z komunikatem
        int wniosekDE;
        try (Connection c = polaczenie()) {
            wniosekDE = wniosekEnergetyczny(c, osoba(c, "Karol", "Klasyczny-DE-F15"), "F15/DE/K");
            wykonajSql(c, "update WNIOSEK_ENERGETYCZNY set DECYZJA_ID = ? where ID = ?", decyzja, wniosekDE);
        }
        // The delete link on the classic view leads to DecyzjaMieszkaniowa.action, and the same
        // guard for a linked DE wniosek applies. The six schedule rows remain after the refusal.
        s = p.get(odnosnik(p.get(adres + "?showDecyzja=&id=" + decyzja), "DecyzjaMieszkaniowa.action", "usun="));
        assertTrue(s.tresc, s.tresc.contains("Decyzja powiązana jest z wnioskiem na dodatek energetyczny."));
        assertEquals("6", jednaWartosc("select count(*) from WERSJA_POZYCJI_HARMONOGRAMU where DECYZJA_ID = ?", decyzja));
        wykonajSql("update WNIOSEK_ENERGETYCZNY set DECYZJA_ID = null where ID = ?", wniosekDE);

        // decyzja2, which names decyzja as its poprzedniaDecyzja, is deleted first. Only the
        // second call is checked: it redirects to the applicant's decisions-by-wniosek page, and
        // decyzja is gone.
        p.get(adres + "?deleteDecyzja2=&idDecyzji=" + decyzja2 + "&idWniosku=" + wniosek);
        s = p.get(adres + "?deleteDecyzja2=&idDecyzji=" + decyzja + "&idWniosku=" + wniosek);
        assertTrue(s.toString(), s.adres.startsWith("/wnioskodawca/Wnioskodawca.action?showDecyzjeWgWnioskow"));
        assertNull(jednaWartosc("select ID from DECYZJA where ID = ?", decyzja));
    }
}
