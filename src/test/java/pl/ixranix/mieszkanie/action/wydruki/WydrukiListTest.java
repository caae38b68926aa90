/*
 * Integration tests for the payout-list print views, run against the test server as a logged-in
 * administrator. Each test makes its own applicants, suppliers or landlords through DaneWyplat,
 * using surnames made unique by DaneWyplat.unikalny so that its rows can be told apart from data
 * left by other tests. It builds a list through ListyWyplatTest, requests each print event, and
 * checks the HTML for status 200, the number of "pozycja" rows, the first "suma" value, and names
 * or account numbers. The address test changes the institution data and the footer of template
 * 137, and restores both in a finally block.
 */
package pl.ixranix.mieszkanie.action.wydruki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import pl.ixranix.mieszkanie.action.DaneTestowe;
import pl.ixranix.mieszkanie.action.lista.DaneWyplat;
import pl.ixranix.mieszkanie.action.lista.ListyWyplatTest;
import pl.ixranix.mieszkanie.action.lista.PrzelewyIPlikiTest;
import pl.ixranix.mieszkanie.start.Przegladarka;
import pl.ixranix.mieszkanie.start.SerwerTestowy;

/**
 * Wydruki list wypłat, druki przelewów, świadczenia wypłacone i karta świadczeń.
 */
public class WydrukiListTest extends SerwerTestowy {

    /**
     * Captures everything after class="suma"> up to the next '<', so the total must sit directly
     * in that element with no nested tag.
     */
    private static final Pattern SUMA = Pattern.compile("class=\"suma\">([^<]*)<");

    /** Pierwsza suma na stronie wydruku, bez spacji, z kropką dziesiętną. */
    private static String suma(Przegladarka.Strona s) {
        Matcher m = SUMA.matcher(s.tresc);
        // The page text is the assertion message, so a failure shows the whole page.
        assertTrue(s.tresc, m.find());
        // Removes ordinary and non-breaking spaces used as thousands separators and swaps the
        // decimal comma for a dot, for example "1 200,50" becomes "1200.50".
        return m.group(1).replaceAll("\\s|\u00a0", "").replace(',', '.');
    }

    /** Wiersz pozycji wydruku z podanym tekstem. */
    private static String wiersz(Przegladarka.Strona s, String fragment) {
        // After splitting on the row marker, each piece except the first starts inside one row.
        // The first piece that contains the fragment is chosen, and that can be the text before
        // the first row.
        for (String w : s.tresc.split(Pattern.quote("class=\"pozycja\""))) {
            if (w.contains(fragment)) {
                // Cutting at the first "</tr>" keeps later rows out of the result. A piece with no
                // "</tr>" makes substring throw.
                return w.substring(0, w.indexOf("</tr>"));
            }
        }
        throw new AssertionError(fragment + " " + s.tresc);
    }

    private static int ile(String tresc, String fragment) {
        // Counts occurrences as pieces minus one. The -1 limit keeps trailing empty pieces, so a
        // match at the very end still counts: "a|b|" split on "|" gives three pieces, which is two
        // occurrences.
        return tresc.split(Pattern.quote(fragment), -1).length - 1;
    }

    /**
     * Pola formularza danych instytucji (jak w InstytucjaTest). Rachunek testowy nie ma poprawnej sumy kontrolnej,
     * a adres może nie mieć województwa: bez nich formularz nie zapisze danych.
     */
    private static Map<String, String> formularzInstytucji(Przegladarka p) throws Exception {
        // Collects the edit form's current field values that are submitted with the saveInstytucja
        // event.
        Map<String, String> pola = DaneTestowe.formularz(p.get("/Instytucja.action?editInstytucja").tresc, "saveInstytucja");
        pola.put("instytucja.konto.numer", "");
        // Only an empty voivodeship is filled in, using the lowest existing WOJEWODZTWO id, so a
        // value already set is kept.
        if (pola.get("instytucja.adres.wojewodztwo.id").isEmpty()) {
            pola.put("instytucja.adres.wojewodztwo.id", Integer.toString(liczbaZBazy("SELECT MIN(ID) FROM WOJEWODZTWO")));
        }
        return pola;
    }

    private static void zapiszInstytucje(Przegladarka p, Map<String, String> pola) throws Exception {
        Przegladarka.Strona s = p.post("/Instytucja.action", DaneTestowe.pary(pola));
        // A successful save redirects to showInstytucja; any other address means the form was
        // rejected.
        assertTrue(s.toString() + s.tresc, s.adres.startsWith("/Instytucja.action?showInstytucja"));
    }

    /** Zapisuje formularzem szablonu stopkę obowiązującego szablonu wydruku list o podanym kodzie; zwraca poprzednią. */
    private static String stopkaSzablonu(Przegladarka p, int kod, String stopka) throws Exception {
        try (Connection c = polaczenie()) {
            DaneWyplat d = new DaneWyplat(c);
            // Picks the template in force today: the newest WAZNY_OD that is not later than
            // CURRENT_DATE.
            int szablon = d.liczba("SELECT FIRST 1 ID FROM SZABLON_WYDRUKU_LISTY WHERE KOD_WYDRUKU = ? AND WAZNY_OD <= CURRENT_DATE ORDER BY WAZNY_OD DESC",
                    kod).intValue();
            String poprzednia = d.tekst("SELECT STOPKA FROM SZABLON_WYDRUKU_LISTY WHERE ID = ?", szablon);
            // A null footer is sent as an empty string.
            Przegladarka.Strona s = p.post("/szablony/listy/SzablonWydrukuListy.action", "zapiszSzablonWydrukuList", "",
                    "szablonWydrukuListy", Integer.toString(szablon), "szablonWydrukuListy.stopka", Objects.toString(stopka, ""));
            assertTrue(s.toString(), s.adres.startsWith("/szablony/listy/SzablonWydrukuListy.action?showSzablonWydrukuList"));
            // The previous footer is returned so that the caller can put it back afterwards.
            return poprzednia;
        }
    }

    @Test
    public void drukujeListeOdcinkiIDrukiPrzelewow() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        String u = DaneWyplat.unikalny();
        // A list of two people, Pierwsza<u> Ewa and Drugi<u> Adam, whose total the assertions
        // below expect to be 200.00.
        int id = ListyWyplatTest.listaDwochOsob(p, u, 8);

        Przegladarka.Strona s = p.get("/Wydruki.action?wydrukListy=&id=" + id);
        assertEquals(s.tresc, 200, s.status);
        assertTrue(s.tresc, s.tresc.contains("Pierwsza" + u + " Ewa") && s.tresc.contains("Drugi" + u + " Adam"));
        // Two rows: one per person.
        assertEquals(2, ile(s.tresc, "class=\"pozycja\""));
        assertEquals("200.00", suma(s));
        assertTrue(s.tresc, s.tresc.contains("Lista wypłat dla wnioskodawców"));

        // Each alternative list layout must show the same two rows and the same total.
        for (String zdarzenie : new String[] {"wydrukListyBezWn", "wydrukListyWynajmujacy", "wydrukListyDlaDostawcow"}) {
            s = p.get("/Wydruki.action?" + zdarzenie + "=&id=" + id);
            assertEquals(zdarzenie + s.tresc, 200, s.status);
            assertEquals(zdarzenie, 2, ile(s.tresc, "class=\"pozycja\""));
            assertEquals(zdarzenie, "200.00", suma(s));
        }
        // The summed layout, the cash slip and the single-position transfer without for=true are
        // checked only for a 200 status.
        s = p.get("/Wydruki.action?wydrukListyDlaDostawcowSumowany=&id=" + id);
        assertEquals(s.tresc, 200, s.status);

        s = p.get("/Wydruki.action?wydrukOdcinkaKasowego=&id=" + id);
        assertEquals(s.tresc, 200, s.status);

        s = p.get("/Wydruki.action?drukujPrzelewy=&for=true&id=" + id);
        assertEquals(s.tresc, 200, s.status);
        // On the transfer form the name order is first name then surname, the reverse of the list
        // print.
        assertTrue(s.tresc, s.tresc.contains("Ewa Pierwsza" + u) && s.tresc.contains("33 1020 0000 0000 0000 0000 0003"));
        // The liczbaDrukow counter must be 2, one transfer form per person; every transfer variant
        // below repeats this check.
        assertTrue(s.tresc, s.tresc.contains("<span id=\"liczbaDrukow\">2</span>"));
        for (String zdarzenie : new String[] {"drukujPrzelewy4", "drukujPrzelewyZarz", "drukujPrzelewy4Zarz"}) {
            s = p.get("/Wydruki.action?" + zdarzenie + "=&for=true&id=" + id);
            assertTrue(zdarzenie + s.tresc, s.tresc.contains("<span id=\"liczbaDrukow\">2</span>"));
        }
        for (String zdarzenie : new String[] {"drukujPrzelewyZbiorcze", "drukujPrzelewy4Zbiorcze", "drukujPrzelewyZbiorczeZarz", "drukujPrzelewy4ZbiorczeZarz"}) {
            // The collective variants take the list ids as ids[n] in a POST rather than a single
            // id.
            s = p.post("/Wydruki.action", zdarzenie, "", "ids[0]", Integer.toString(id), "for", "true");
            assertTrue(zdarzenie + s.tresc, s.tresc.contains("<span id=\"liczbaDrukow\">2</span>"));
        }
        s = p.get("/wydruki/PrzelewyZbiorcze.action?dlaZarzadcy4=&listy[0]=" + id + "&dla=WNIOSKODAWCY");
        assertTrue(s.tresc, s.tresc.contains("<span id=\"liczbaDrukow\">2</span>"));

        int pozycja;
        try (Connection c = polaczenie()) {
            // The single-transfer pages take a position id, so the lowest POZYCJA_LISTY id of the
            // list is used.
            pozycja = new DaneWyplat(c).liczba("SELECT MIN(ID) FROM POZYCJA_LISTY WHERE LISTA_ID = ?", id).intValue();
        }
        for (String zdarzenie : new String[] {"przelewPage", "przelewPage4"}) {
            s = p.get("/Wydruki.action?" + zdarzenie + "=&for=true&id=" + pozycja);
            assertEquals(zdarzenie + s.tresc, 200, s.status);
            assertTrue(zdarzenie + s.tresc, s.tresc.contains("Pierwsza" + u) && s.tresc.contains("wrzesień"));
        }
        s = p.get("/Wydruki.action?przelewPage=&id=" + pozycja);
        assertEquals(s.tresc, 200, s.status);

        s = p.get("/Wydruki.action?generujCSS=&size=12&font=1&border=2");
        // The parameters size=12, font=1 and border=2 must produce 12pt, a serif family and a 2px
        // solid border.
        assertTrue(s.tresc, s.tresc.contains("font-size: 12pt") && s.tresc.contains("serif") && s.tresc.contains("2px solid"));
        // obramowanie arkusza wydruków z parametru szerokości obramowania (kod 160)
        Przegladarka.Strona parametry = p.get("/Parametr.action?show");
        // The print stylesheet follows the stored parameter. Setting 3 and then 1 shows the change
        // is picked up, and 1 is the value left in the database.
        for (String szerokosc : new String[] {"3", "1"}) {
            // The form's _sourcePage value is taken from the parameters page and sent back with
            // the update.
            p.post("/Parametr.action", "uaktualnij", "", "szerokoscObramowania.wartosc", szerokosc, "_sourcePage", parametry.pole("_sourcePage"));
            s = p.get("/Wydruki.action?generujCSSWydruku=");
            assertTrue(s.tresc, s.tresc.contains("font-family") && s.tresc.contains("border: " + szerokosc + "px solid"));
        }

        // adres instytucji (formularz danych instytucji) w stopce wydruku listy: numer lokalu z " m." raz,
        // a bez ulicy na początku miejscowość, nie "null" (szablon 137: lista przelewów dla wnioskodawców);
        // słowniki adresów formularza są w sesji od zalogowania
        Przegladarka a = zalogowanyAdmin();
        // Each Ajax call adds a dictionary entry, and the response body, trimmed, is used as its
        // id.
        String ulica = a.get("/Adres.action?addUlicaAjax&text=Lipowa" + u).tresc.trim();
        String miasto = a.get("/Adres.action?addMiastoAjax&text=Wola" + u).tresc.trim();
        Map<String, String> przed = formularzInstytucji(a);
        // Changes go into a copy, so przed still holds the original values for the restore.
        Map<String, String> pola = new LinkedHashMap<>(przed);
        pola.put("instytucja.adres.ulica.id", ulica);
        pola.put("instytucja.adres.miejscowosc.id", miasto);
        pola.put("instytucja.adres.nrDomu", "3");
        pola.put("instytucja.adres.nrMieszkania", "5");
        // The footer is reduced to the placeholder for the first address line, and the old footer
        // is kept for the finally block.
        String stopka = stopkaSzablonu(a, 137, "Adres: $instytucja.adresLinia1.");
        try {
            zapiszInstytucje(a, pola);
            s = a.get("/Wydruki.action?wydrukListy=&id=" + id);
            // With a street set, the line reads street, house number, then " m. " and the flat
            // number.
            assertTrue(s.tresc, s.tresc.contains("Adres: Lipowa" + u + " 3 m. 5."));
            pola.put("instytucja.adres.ulica.id", "");
            zapiszInstytucje(a, pola);
            s = a.get("/Wydruki.action?wydrukListy=&id=" + id);
            // With the street cleared, the town takes its place at the start of the line.
            assertTrue(s.tresc, s.tresc.contains("Adres: Wola" + u + " 3 m. 5."));
        } finally {
            // przed also carries the emptied account number, so rachunekInstytucji sets the
            // institution account again after the restore.
            zapiszInstytucje(a, przed);
            ListyWyplatTest.rachunekInstytucji();
            stopkaSzablonu(a, 137, stopka);
        }
    }

    @Test
    public void wydrukiZbiorczeIDlaZarzadcow() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        String u = DaneWyplat.unikalny();
        // A list of two people whose total is expected to be 200.00 below.
        int id = ListyWyplatTest.listaDwochOsob(p, u, 9);

        // The collective print takes list ids as ids[n] in a POST and must return both rows and
        // the full total.
        Przegladarka.Strona s = p.post("/Wydruki.action", "wydrukZbiorczy", "", "ids[0]", Integer.toString(id));
        assertEquals(s.tresc, 200, s.status);
        assertEquals(2, ile(s.tresc, "class=\"pozycja\""));
        assertEquals("200.00", suma(s));
        s = p.post("/Wydruki.action", "wydrukZbiorczyDlaZarzadcow", "", "ids[0]", Integer.toString(id));
        assertEquals(s.tresc, 200, s.status);
        s = p.post("/Wydruki.action", "wydrukZbiorczyDlaZarzadcowPopUp", "", "ids[0]", Integer.toString(id));
        assertEquals(s.tresc, 200, s.status);

        // The manager print action names its list parameter lista rather than id.
        s = p.get("/wydruki/WydrukListyDlaZarzadcy.action?wydrukListyDlaZarzadcyView=&lista=" + id);
        assertEquals(s.tresc, 200, s.status);
        for (String zdarzenie : new String[] {"wydrukListyDlaZarzadcow", "wydrukListyDlaZarzadcowZWn"}) {
            s = p.get("/wydruki/WydrukListyDlaZarzadcy.action?" + zdarzenie + "=&lista=" + id);
            assertEquals(zdarzenie + s.tresc, 200, s.status);
            assertEquals(zdarzenie, "200.00", suma(s));
        }
        s = p.get("/wydruki/WydrukListyDlaZarzadcy.action?wydrukListyDlaZarzadcowSumowany=&lista=" + id);
        assertEquals(s.tresc, 200, s.status);
        s = p.get("/wydruki/WydrukListyDlaZarzadcy.action?drukujListeDlaZarzadcyMulti=&lista=" + id);
        assertEquals(s.tresc, 200, s.status);

        s = p.get("/wydruki/WydrukiDlaZarzadcy.action?listaZarzadcow=&listy[0]=" + id);
        assertEquals(s.tresc, 200, s.status);
        // The landlord view of this list, which has no landlords, is still expected to show the
        // first person.
        s = p.get("/wydruki/WydrukiDlaWynajmujacych.action?wydrukListyDlaZarzadcyView=&lista=" + id);
        assertTrue(s.tresc, s.tresc.contains("Pierwsza" + u));
    }

    @Test
    public void swiadczeniaWyplaconeIKartaSwiadczen() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        String u = DaneWyplat.unikalny();
        int osoba;
        try (Connection c = polaczenie()) {
            DaneWyplat d = new DaneWyplat(c);
            // Two applicants with decisions for 70.00 and 30.00. Only the first one's id is kept,
            // and the second is there to show that totals are limited to one person.
            osoba = d.wnioskodawcaZDecyzja(p, "Ola", "Wyplacona" + u, "66 1020 0000 0000 0000 0000 0006", null, 1, 37, 10, 70.00);
            d.wnioskodawcaZDecyzja(p, "Piotr", "Inny" + u, "77 1020 0000 0000 0000 0000 0007", null, 1, 37, 10, 30.00);
        }
        ListyWyplatTest.utworzListe(p, "Listopad " + u, 10, 1, 1);

        Przegladarka.Strona s = p.get("/harmonogramy/ListaWyplaconychSwiadczen.action?swiadczenia=&osoba=" + osoba);
        assertEquals(s.tresc, 200, s.status);
        // The paid-benefits page lists the payout list by name together with the period 11/2017.
        assertTrue(s.tresc, s.tresc.contains("Listopad " + u) && s.tresc.contains("11/2017"));
        // 70.00 is this person's amount alone, not the 100.00 paid to both.
        assertEquals("70.00", suma(s));
        // data od po dacie do: pusta lista zamiast błędu
        s = p.get("/harmonogramy/ListaWyplaconychSwiadczen.action?swiadczenia=&osoba=" + osoba + "&dataOd=2017-12-31&dataDo=2017-01-01");
        assertEquals(s.tresc, 200, s.status);
        assertTrue(s.tresc, !s.tresc.contains("Listopad " + u));

        s = p.get("/wydruki/WydrukSwiadczenWyplaconych.action?drukujListeWyplat=&osoba=" + osoba);
        assertEquals(s.tresc, 200, s.status);
        // Only one list row belongs to this person.
        assertEquals(1, ile(s.tresc, "class=\"pozycja\""));
        assertEquals("70.00", suma(s));

        int pozycja;
        try (Connection c = polaczenie()) {
            // The person's first list position is the one chosen in the selected-positions print.
            pozycja = new DaneWyplat(c).liczba("SELECT MIN(ID) FROM POZYCJA_LISTY WHERE OSOBA_ID = ?", osoba).intValue();
        }
        s = p.post("/wydruki/WydrukSwiadczenWyplaconych.action", "drukujListeWyplatWybrane", "", "osoba", Integer.toString(osoba),
                "pozycjeListy[0]", Integer.toString(pozycja));
        assertEquals(1, ile(s.tresc, "class=\"pozycja\""));
        assertEquals("70.00", suma(s));
        s = p.get("/wydruki/WydrukSwiadczenWyplaconych.action?drukujListeWyplatNaPodstawieSzablonu=&osoba=" + osoba);
        assertEquals(s.tresc, 200, s.status);

        s = p.get("/wydruki/KartaSwiadczen.action?formularz=&osoba=" + osoba);
        assertEquals(s.tresc, 200, s.status);
        s = p.get("/wydruki/KartaSwiadczen.action?drukuj=&osoba=" + osoba + "&rok=2017");
        assertEquals(s.tresc, 200, s.status);
        assertTrue(s.tresc, s.tresc.contains("2017-11"));
        // The card prints the amount with a decimal comma, so raw page text is searched here
        // instead of using suma.
        assertTrue(s.tresc, s.tresc.contains("70,00"));
    }
    @Test
    public void wydrukiDlaWynajmujacych() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        String u = DaneWyplat.unikalny();
        int wynajmujacy;
        try (Connection c = polaczenie()) {
            DaneWyplat d = new DaneWyplat(c);
            // Two tenants without their own account, for 120.0 and 80.0, each with a landlord
            // whose account is given.
            int lokator = d.wnioskodawcaZDecyzja(p, "Kamil", "Najemca" + u, null, null, 3, 37, 11, 120.0);
            wynajmujacy = d.wynajmujacy(p, lokator, "Roman", "Wlasciciel" + u, "13 1020 0000 0000 0000 0000 0013");
            int drugi = d.wnioskodawcaZDecyzja(p, "Iga", "Lokatorka" + u, null, null, 3, 37, 11, 80.0);
            d.wynajmujacy(p, drugi, "Teresa", "Kamienicznik" + u, "14 1020 0000 0000 0000 0000 0014");
        }
        Przegladarka.Strona lista = ListyWyplatTest.utworzListe(p, "Wynajmujący " + u, 11, 1, 3);
        // The new list names both landlords.
        assertTrue(lista.tresc, lista.tresc.contains("Wlasciciel" + u) && lista.tresc.contains("Kamienicznik" + u));
        int id = ListyWyplatTest.idListy(lista);
        Przegladarka.Strona s = p.get("/lista/ListaListWyplat.action?wynajmujacy=");
        assertTrue(s.tresc, s.tresc.contains("Wynajmujący " + u));

        s = p.get("/Wydruki.action?wydrukListy=&id=" + id);
        assertEquals(s.tresc, 200, s.status);
        assertEquals(2, ile(s.tresc, "class=\"pozycja\""));
        // 200.00 is 120.00 plus 80.00.
        assertEquals("200.00", suma(s));
        s = p.get("/wydruki/WydrukiDlaWynajmujacych.action?wydrukListyDlaZarzadcyView=&lista=" + id);
        assertTrue(s.tresc, s.tresc.contains("Wlasciciel" + u));
        // Limiting the print to one landlord leaves only the 120.00 tenant's row.
        s = p.get("/wydruki/WydrukiDlaWynajmujacych.action?drukujListeDlaZarzadcy=&lista=" + id + "&wynajmujacy=" + wynajmujacy);
        assertEquals(1, ile(s.tresc, "class=\"pozycja\""));
        assertEquals("120.00", suma(s));
        s = p.get("/wydruki/WydrukiDlaWynajmujacych.action?wydrukZbiorczyDlaWynajmujacychSingle=&lista=" + id + "&wynajmujacy=" + wynajmujacy);
        assertEquals(1, ile(s.tresc, "class=\"pozycja\""));
        assertEquals("120.00", suma(s));
        s = p.get("/wydruki/WydrukiDlaWynajmujacych.action?drukujListeDlaWynajmujacyMulti=&lista=" + id + "&ids[0]=" + wynajmujacy);
        // The multi-landlord event returns a page that embeds the prints in an iframe.
        assertTrue(s.tresc, s.tresc.contains("<iframe"));
        // przelew na rachunek wynajmującego wpisany we wniosku
        String plik = PrzelewyIPlikiTest.plikPrzelewow(p, id, "wynajmujacy_" + u + ".txt");
        // The transfer file carries the landlords' accounts without spaces and in quotes, which
        // shows that payments go to the landlord's account.
        assertTrue(plik, plik.contains("\"13102000000000000000000013\"") && plik.contains("\"14102000000000000000000014\""));
    }

    @Test
    public void drukujeListeDlaDostawcowEnergiiSzczegolowaISumowana() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        String u = DaneWyplat.unikalny();
        try (Connection c = polaczenie()) {
            DaneWyplat d = new DaneWyplat(c);
            // Two energy suppliers, each with its own account.
            int prad = d.dostawcaEnergii("Prad" + u, "76 1020 1026 0000 0000 0000 0021");
            int gaz = d.dostawcaEnergii("Gaz" + u, "49 1020 1026 0000 0000 0000 0022");
            d.wnioskodawcaZDecyzjaEnergetyczna(p, "Ewa", "Energiczna" + u, prad, 6, 30.00);
            d.wnioskodawcaZDecyzjaEnergetyczna(p, "Jan", "Zarowka" + u, prad, 6, 20.50);
            // Ewa 30.00 and Jan 20.50 are assigned to the first supplier, Ola 15.25 to the second.
            d.wnioskodawcaZDecyzjaEnergetyczna(p, "Ola", "Gazowa" + u, gaz, 6, 15.25);
        }
        // lipiec 2017, dodatek energetyczny dla dostawców
        Przegladarka.Strona lista = ListyWyplatTest.utworzListe(p, "Dostawcy " + u, 6, 4, 2);
        // Creating the list must land on the list page and include Jan's surname.
        assertTrue(lista.tresc, lista.adres.startsWith("/lista/ListaWyplat.action") && lista.tresc.contains("Zarowka" + u));
        int id = ListyWyplatTest.idListy(lista);

        // wydruk listy dla dostawców: pozycja na osobę
        Przegladarka.Strona s = p.get("/Wydruki.action?wydrukListy=&id=" + id);
        assertEquals(s.tresc, 200, s.status);
        assertTrue(s.tresc, s.tresc.contains("Lista wypłat dla dostawców energii"));
        assertTrue(s.tresc, s.tresc.contains("Energiczna" + u + " Ewa") && s.tresc.contains("Gazowa" + u + " Ola"));
        assertEquals(3, ile(s.tresc, "class=\"pozycja\""));
        // Jan's row must carry his supplier's name and account together with his own 20,50.
        String pozycja = wiersz(s, "Zarowka" + u);
        assertTrue(pozycja, pozycja.contains("Prad" + u) && pozycja.contains("76 1020 1026 0000 0000 0000 0021") && pozycja.contains("20,50"));
        // 30.00 + 20.50 + 15.25 = 65.75.
        assertEquals("65.75", suma(s));

        // sumowana: wiersz na dostawcę i jego rachunek
        s = p.get("/Wydruki.action?wydrukListyDlaDostawcowSumowany=&id=" + id);
        assertEquals(s.tresc, 200, s.status);
        // The summed layout has one row per supplier, so two rows.
        assertEquals(2, ile(s.tresc, "class=\"pozycja\""));
        String prad = wiersz(s, "Prad" + u);
        // The first supplier's row adds 30.00 and 20.50 to make 50,50.
        assertTrue(prad, prad.contains("76 1020 1026 0000 0000 0000 0021") && prad.contains("50,50"));
        String gaz = wiersz(s, "Gaz" + u);
        assertTrue(gaz, gaz.contains("49 1020 1026 0000 0000 0000 0022") && gaz.contains("15,25"));
        assertEquals("65.75", suma(s));
    }
}
