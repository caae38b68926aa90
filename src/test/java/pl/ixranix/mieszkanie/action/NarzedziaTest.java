/*
 * Drives the tools area of the web application end to end as a logged-in administrator and checks
 * both the rendered pages and the database rows they leave behind. It covers the import file, the
 * decision and payout-list exports and the account-number load. Test rows are inserted directly
 * over JDBC by the osoba helper, and unikalny makes every name distinct so repeated runs against
 * the same database do not collide. Exports are checked in two steps: the result page names the
 * created file, then the test downloads it through Wydruki.action and looks for the expected CSV
 * line.
 */
package pl.ixranix.mieszkanie.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.Date;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import pl.ixranix.mieszkanie.start.Przegladarka;
import pl.ixranix.mieszkanie.start.Przegladarka.Strona;
import pl.ixranix.mieszkanie.start.SerwerTestowy;

/**
 * Import danych z poprzedniego programu, eksporty, menu narzędzi i strona testowa.
 */
public class NarzedziaTest extends SerwerTestowy {

    /**
     * Shared by all tests in the class, so two names generated in the same millisecond still
     * differ.
     */
    private static final AtomicInteger NUMER = new AtomicInteger();

    /**
     * Appends the last five digits of the clock and then a running counter. For example, prefix
     * "Kontowy", a clock ending 12345 and counter 7 give "Kontowy123457".
     */
    private static String unikalny(String przedrostek) {
        return przedrostek + (System.currentTimeMillis() % 100000) + NUMER.incrementAndGet();
    }

    /** Wnioskodawca z adresem (dane obszaru wnioskodawców, zakładane SQL-em); zwraca id osoby. */
    private static int osoba(Connection c, String nazwisko, String imie) throws Exception {
        // Each key comes from its id generator before the insert, so later rows can reference it.
        // The order miejscowosc, ulica, adres, osoba follows those references.
        int miejscowosc = nastepnyId(c, "miejscowoscidgen");
        wykonajSql(c, "insert into miejscowosc (id, nazwa) values (?, ?)", miejscowosc, "Tomaszów Mazowiecki");
        int ulica = nastepnyId(c, "ulicaidgen");
        wykonajSql(c, "insert into ulica (id, nazwa) values (?, ?)", ulica, "Główna");
        int adres = nastepnyId(c, "adresidgen");
        // Voivodeship id 10 is printed as "podlaskie" in the decision export. House 7, flat 2 and
        // postcode 97-200 also reappear in that expected line.
        wykonajSql(c, "insert into adres (id, kod_pocztowy, nr_domu, nr_mieszkania, wojewodztwo_id, miejscowosc_id, ulica_id) values (?, ?, ?, ?, ?, ?, ?)",
                adres, "97-200", "7", "2", 10, miejscowosc, ulica);
        int osoba = nastepnyId(c, "osobaidgen");
        wykonajSql(c, "insert into osoba (id, imie, nazwisko, adres_id) values (?, ?, ?, ?)", osoba, imie, nazwisko, adres);
        return osoba;
    }

    /** Jeden wiersz pliku importu: 61 pól rozdzielonych ";;;". */
    private static String wierszImportu(String nazwisko, String numerDecyzji) {
        // Every slot starts as an empty string, so String.join emits all 61 positions with exactly
        // 60 ";;;" separators, even for unset columns.
        String[] p = new String[61];
        Arrays.fill(p, "");
        p[0] = nazwisko; p[1] = "Łucja"; p[2] = "ABC123456";
        p[3] = "97-200"; p[4] = "Tomaszów Mazowiecki"; p[5] = "Tomaszów Mazowiecki"; p[6] = "Główna"; p[7] = "5"; p[8] = "3";
        p[21] = "45.5"; p[22] = "30.0"; p[23] = "0"; p[24] = "TAK"; p[25] = "TAK"; p[26] = "NIE";
        p[27] = "3"; p[28] = "1500.00"; p[29] = "600.00"; p[30] = "2010-03-15";
        p[31] = "10.0"; p[32] = "20.0"; p[33] = "30.0"; p[34] = "0.5";
        // Column 36 is the decision number and column 40 the granted amount; the import test reads
        // these back as "DM/" plus surname and 250.
        p[36] = numerDecyzji; p[37] = "2010-03-20"; p[38] = "2010-04-01"; p[39] = "2010-09-30"; p[40] = "250.00";
        p[41] = "konto bankowe"; p[43] = "Bank Spółdzielczy"; p[44] = "12345678901234567890123456";
        p[46] = "NIE"; p[47] = "0"; p[60] = "-";
        return String.join(";;;", p);
    }

    @Test
    public void importDanychZPliku() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        Strona narzedzia = p.get("/NarzedziaMenu.action?narzedzia=");
        assertTrue(narzedzia.tresc.contains("Import danych z poprzedniego programu"));

        String pierwszy = unikalny("Importowski");
        String drugi = unikalny("Importowska");
        // trzeci wiersz z zarządcą nieruchomości, którego konto (kol. 60) i bank (kol. 59) różnią się od wnioskodawcy (44, 43)
        String trzeci = unikalny("Zarzadzany");
        String zarzadca = unikalny("Zarządca Importowany ");
        // The -1 limit makes split keep empty fields, so the array keeps the same 61 positions and
        // the manager columns 48 to 60 can be set by index.
        String[] z = wierszImportu(trzeci, "DM/" + trzeci).split(";;;", -1);
        z[48] = zarzadca; z[49] = "97-201"; z[50] = "Tomaszów Mazowiecki"; z[51] = "Główna"; z[52] = "9"; z[53] = "1";
        z[54] = "Tomaszów Mazowiecki"; z[56] = "44 724 00 00"; z[57] = "44 724 00 01";
        z[59] = "Bank Zarządcy"; z[60] = "98765432109876543210987654";
        // Four CRLF lines: valid, malformed with only three fields, valid, and the manager row.
        // The malformed second line is reported as "nr: 1", so the numbering starts at zero, while
        // the other three lines still import.
        String plik = wierszImportu(pierwszy, "DM/" + pierwszy) + "\r\n" + "linia;;;bez;;;pól" + "\r\n"
                + wierszImportu(drugi, "DM/" + drugi) + "\r\n" + String.join(";;;", z) + "\r\n";
        // The file is sent as ISO-8859-2 bytes, so the Polish letters must survive that decoding
        // to match the database checks below.
        Strona wynik = p.postPlik("/Import.action", "file", "import.txt", plik.getBytes(Charset.forName("ISO-8859-2")),
                "importuj", "");

        assertEquals(200, wynik.status);
        assertTrue(wynik.tresc, wynik.tresc.contains("Zaimportowano osób: <strong>3</strong>"));
        assertTrue(wynik.tresc.contains("Nieudana linia - nr: 1"));
        for (String nazwisko : new String[] {pierwszy, drugi}) {
            assertEquals("Łucja", wartoscZBazy("select imie from osoba where nazwisko = ?", nazwisko));
            assertEquals("Główna", wartoscZBazy("select u.nazwa from osoba o join adres a on a.id = o.adres_id"
                    + " join ulica u on u.id = a.ulica_id where o.nazwisko = ?", nazwisko));
            // The amount is matched on the decision number from column 36. The 0.001 delta absorbs
            // the conversion of the numeric column to double.
            assertEquals(250.0, ((Number) wartoscZBazy("select d.przyznana_kwota from decyzja d join wniosek w on w.id = d.wniosek_id"
                    + " join osoba o on o.id = w.osoba_id where o.nazwisko = ? and d.numer = ?", nazwisko, "DM/" + nazwisko))
                    .doubleValue(), 0.001);
        }
        // The manager's account must come from column 60, not from the applicant's column 44,
        // which shows that the two accounts are kept apart.
        assertEquals("98765432109876543210987654", wartoscZBazy("select k.numer from zarzadca z join konto k on k.id = z.konto_id"
                + " where z.nazwa = ?", zarzadca));
        assertEquals("Bank Zarządcy", wartoscZBazy("select b.nazwa from zarzadca z join konto k on k.id = z.konto_id"
                + " join bank b on b.id = k.bank_id where z.nazwa = ?", zarzadca));
        // The third person must be linked to the imported manager, not merely have the manager
        // created.
        assertEquals(zarzadca, wartoscZBazy("select z.nazwa from osoba o join zarzadca z on z.id = o.zarzadca_id where o.nazwisko = ?", trzeci));
    }

    @Test
    public void eksportDecyzjiDoExcela() throws Exception {
        // mkdirs returns false without error when the directory already exists, so repeated runs
        // are unaffected.
        new File("target/test-eksport").mkdirs();
        String nazwisko = unikalny("Eksportowy");
        String numer = "DM/" + nazwisko;
        try (Connection c = polaczenie()) {
            int osoba = osoba(c, nazwisko, "Adam");
            int wniosek = nastepnyId(c, "wniosekidgen");
            // The decision created on 2010-05-06 falls inside the 2010-05-01 to 2010-05-31 range
            // posted below, so the export must include it.
            wykonajSql(c, "insert into wniosek (id, osoba_id, data_dnia) values (?, ?, ?)", wniosek, osoba, Date.valueOf("2010-05-04"));
            wykonajSql(c, "insert into decyzja (id, numer, wniosek_id, data_utworzenia, przyznana_kwota) values (?, ?, ?, ?, ?)",
                    nastepnyId(c, "decyzjaidgen"), numer, wniosek, Date.valueOf("2010-05-06"), 120.0);
        }
        Przegladarka p = zalogowanyAdmin();
        Strona wybor = p.get("/Eksporty.action?wybierzRodzajEksportu=");
        assertTrue(wybor.tresc.contains("/mieszkanie/Eksporty.action?eksportTomaszowMazowieckiDecyzjeForm="));
        Strona formularz = p.get("/Eksporty.action?eksportTomaszowMazowieckiDecyzjeForm=");

        // Posting with both dates empty must stop at validation.
        Strona bezDat = p.post("/Eksporty.action", "_sourcePage", formularz.pole("_sourcePage"),
                "eksportTomaszowMazowieckiDecyzje", "", "dataOd", "", "dataDo", "");
        assertTrue(bezDat.tresc.contains("pole wymagane"));

        Strona wynik = p.post("/Eksporty.action", "_sourcePage", formularz.pole("_sourcePage"),
                "eksportTomaszowMazowieckiDecyzje", "", "dataOd", "2010-05-01", "dataDo", "2010-05-31");
        assertTrue(wynik.tresc, wynik.tresc.contains("Utworzono plik"));
        // The greedy (?s).* skips to the last nazwa=dbf%2F link ending at a quote and keeps only
        // the file name, still URL-encoded. If nothing matches, replaceAll returns the whole page
        // and the download check below fails.
        String plik = wynik.tresc.replaceAll("(?s).*nazwa=(dbf%2F[^\"&]+)\".*", "$1");
        Strona csv = p.get("/Wydruki.action?pobierzPlik=&nazwa=" + plik);
        assertTrue(csv.tresc, csv.tresc.contains(numer + ";Adam;" + nazwisko + ";Tomaszów Mazowiecki;Główna;7;2;97-200;podlaskie;"));
    }

    @Test
    public void eksportListyWyplatDoExcela() throws Exception {
        new File("target/test-eksport").mkdirs();
        String nazwa = unikalny("ListaA10");
        String nazwisko = unikalny("Wyplacany");
        int lista;
        try (Connection c = polaczenie()) {
            int osoba = osoba(c, nazwisko, "Ewa");
            lista = nastepnyId(c, "listaidgen");
            wykonajSql(c, "insert into lista (id, numer, nazwa, miesiac, rok) values (?, ?, ?, ?, ?)", lista, nazwa, nazwa, 5, 2010);
            // The item stores both osoba_id and copies of the first name and surname; the exported
            // line must show ";Ewa;" followed by the surname.
            wykonajSql(c, "insert into pozycja_listy (id, lista_id, osoba_id, status, miesiac, rok, kwota, wyplata_za, wyplata_dla,"
                    + " zalegla, data_dnia, osoba_imie, osoba_nazwisko) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    nastepnyId(c, "pozycjalistyidgen"), lista, osoba, 50, 5, 2010, 99.5, 1, 1, 0, Date.valueOf("2010-05-10"),
                    "Ewa", nazwisko);
        }
        Przegladarka p = zalogowanyAdmin();
        Strona formularz = p.get("/Eksporty.action?eksportListaForm=");
        assertTrue(formularz.tresc.contains(nazwa));
        Strona wynik = p.post("/Eksporty.action", "_sourcePage", formularz.pole("_sourcePage"),
                "exportListyWyplat", "", "lista", String.valueOf(lista));
        assertTrue(wynik.tresc, wynik.tresc.contains("Utworzono plik"));
        // Same extraction as in the decision export, but for links under listy%2F.
        String plik = wynik.tresc.replaceAll("(?s).*nazwa=(listy%2F[^\"&]+)\".*", "$1");
        Strona csv = p.get("/Wydruki.action?pobierzPlik=&nazwa=" + plik);
        assertTrue(csv.tresc, csv.tresc.contains(nazwa + ";"));
        assertTrue(csv.tresc.contains(";Ewa;" + nazwisko + ";"));
    }

    @Test
    public void wczytanieNumerowKont() throws Exception {
        String nazwisko = unikalny("Kontowy");
        int osoba;
        try (Connection c = polaczenie()) {
            osoba = osoba(c, nazwisko, "Piotr");
        }
        Przegladarka p = zalogowanyAdmin();
        Strona formularz = p.get("/Eksporty.action?wczytajNumeryKont=");
        assertTrue(formularz.tresc.contains("numeryKontString"));
        // Two name-and-account pairs separated by semicolons. The second names a person who does
        // not exist, so exactly one account is saved.
        Strona wynik = p.post("/Eksporty.action", "_sourcePage", formularz.pole("_sourcePage"), "wczytywanieNumerowKont", "",
                "numeryKontString", nazwisko + " Piotr;11112222333344445555666677;Nieistniejacy" + nazwisko + " Jan;1");
        assertTrue(wynik.tresc, wynik.tresc.contains("Zapisano numery kont osób: 1"));
        assertTrue(wynik.tresc.contains("11112222333344445555666677"));
        // The loaded number lands in the subkonto column of the matching person.
        assertEquals("11112222333344445555666677", wartoscZBazy("select subkonto from osoba where id = ?", osoba));
    }

    @Test
    public void menuNarzedziIStronaTestowa() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        Strona start = p.get("/Pracownik.action?getIndex=");
        assertTrue(start.tresc.contains("/mieszkanie/Eksporty.action?wybierzRodzajEksportu="));
        Strona menu = p.get("/NarzedziaMenu.action?narzedzia=");
        assertTrue(menu.tresc.contains("/mieszkanie/_Test_.action"));
        // The test page reports which event handled the request: get for a plain request, post for
        // the posted form. The posted page must again carry a _sourcePage field.
        Strona test = p.get("/_Test_.action");
        assertTrue(test.tresc.contains("Zdarzenie: get"));
        Strona post = p.post("/_Test_.action", "_sourcePage", test.pole("_sourcePage"), "post", "", "wniosek", "");
        assertTrue(post.tresc.contains("Zdarzenie: post"));
        assertNotNull(post.pole("_sourcePage"));
    }
}
