/*
 * Drives the housing-allowance application web actions end to end through a test browser logged in
 * as an administrator, and checks both the rendered pages and the rows left in the database. Tests
 * that need an applicant first insert one and a spouse with SQL, under a surname and application
 * number used by no other test, so tests don't read each other's rows. A page is wrapped in a
 * Formularz, fields are overwritten with wpisz and the form is sent with wyslij under an event
 * name. The page that comes back is wrapped again to continue, so every value carried between
 * steps has made a round trip through the server. Helpers build a filled new-application form,
 * save it, look up a legal title id, and read table cells or Polish-formatted numbers for the
 * assertions.
 */
package pl.ixranix.mieszkanie.action.wnioski;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import pl.ixranix.mieszkanie.start.Przegladarka;
import pl.ixranix.mieszkanie.start.SerwerTestowy;

/**
 * Wnioski o dodatek mieszkaniowy od zalogowania: nowy wniosek z formularzem dochodów, wyliczenie,
 * kalkulator, widok, edycja, parametry, umorzenie, usunięcie, harmonogram, dodatek do czynszu,
 * wyszukiwanie i kolejka. Wnioskodawcę z rodziną zakłada SQL (dane innego obszaru); daty w 2013.
 */
public class WnioskiMieszkanioweTest extends SerwerTestowy {

    private static final AtomicInteger LICZNIK = new AtomicInteger();
    /**
     * Action behind the new-application form; every form event in the income tests (przelicz,
     * wylicz, zapisz and the row buttons) is posted here.
     */
    private static final String NOWY = "/wnioski/NowyWniosekMieszkaniowy.action";
    /**
     * Action for a saved application; a successful save redirects to its show view, which the
     * tests detect with the prefix WNIOSEK + "?pokaz".
     */
    private static final String WNIOSEK = "/wnioski/WniosekMieszkaniowy.action";

    /** Wnioskodawca i członek rodziny (rodzina od 2013-01-01); zwraca id wnioskodawcy i członka. */
    static int[] wnioskodawcaZRodzina(String nazwisko) throws Exception {
        // All inserts for one family share this connection, which try-with-resources closes on
        // return or when an insert throws.
        try (Connection c = polaczenie()) {
            // Both people get the same surname, so list and search pages can be checked for it
            // next to the first name.
            int wnioskodawca = osoba(c, "Jan", nazwisko, "WNIOSKODAWCA");
            int czlonek = osoba(c, "Anna", nazwisko, "CZLONEK_RODZINY");
            // The family row takes its id from its own sequence and points at the applicant
            // through OSOBA_ID.
            int rodzina = nastepnyId(c, "rodzinaidgen");
            wykonajSql(c, "insert into RODZINA (ID, NR, OSOBA_ID, NAZWISKO_RODOWE) values (?, ?, ?, ?)", rodzina, 1, wnioskodawca, nazwisko);
            // NR 1 for the applicant and 2 for the spouse matches the order the new form lists
            // household members: wnioskowania[0] is the applicant and wnioskowania[1] the spouse,
            // as the first test asserts.
            wykonajSql(c, "insert into CZLONKOSTWO (ID, DATA, OSOBA_ID, RODZINA_ID, POKREWIENSTWO, NR) values (?, ?, ?, ?, ?, ?)",
                    nastepnyId(c, "czlonkostwoidgen"), java.sql.Date.valueOf("2013-01-01"), wnioskodawca, rodzina, "głowa_rodziny", 1);
            wykonajSql(c, "insert into CZLONKOSTWO (ID, DATA, OSOBA_ID, RODZINA_ID, POKREWIENSTWO, NR) values (?, ?, ?, ?, ?, ?)",
                    nastepnyId(c, "czlonkostwoidgen"), java.sql.Date.valueOf("2013-01-01"), czlonek, rodzina, "małżonek", 2);
            // Callers rely on this order: index 0 is the applicant, index 1 the spouse.
            return new int[] {wnioskodawca, czlonek};
        }
    }

    /**
     * Inserts one current person with the next id from osobaidgen and a fixed adult birth date,
     * and returns the id so the caller can link the person into a family.
     */
    private static int osoba(Connection c, String imie, String nazwisko, String typ) throws Exception {
        int id = nastepnyId(c, "osobaidgen");
        wykonajSql(c, "insert into OSOBA (ID, IMIE, NAZWISKO, TYP, ARCHIWIZACJA, DATA_URODZENIA) values (?, ?, ?, ?, ?, ?)",
                id, imie, nazwisko, typ, "AKTUALNY", java.sql.Date.valueOf("1980-05-05"));
        return id;
    }

    /** Formularz nowego wniosku wypełniony danymi lokalu, jak je wpisuje pracownik. */
    static Formularz nowyWniosek(Przegladarka p, int osoba, String numer) throws Exception {
        // The empty nowy parameter picks the handler that opens a blank form, and osoba names the
        // applicant whose family fills the household list.
        Przegladarka.Strona strona = p.get(NOWY + "?nowy=&osoba=" + osoba);
        // The page text is put into the failure message so a server error page is visible in the
        // test report.
        assertEquals(strona.toString() + strona.tresc, 200, strona.status);
        assertTrue(strona.tresc, strona.tresc.contains("Nowy wniosek o dodatek mieszkaniowy"));
        // These values form the reference case reused across tests: 40 m² total, 30 m² rooms and
        // kitchen, 600 expenses, income 4500, and a kWh price written with a decimal comma as the
        // Polish form expects; the date 2013-03-15 falls after the family's start date.
        return new Formularz(strona, NOWY).wpisz("wniosek.numer", numer, "wniosek.dataDnia", "2013-03-15",
                "wniosek.powierzchnia", "40", "wniosek.powPokoiKuchni", "30", "wniosek.wydatki", "600",
                "wniosek.dochod", "4500", "wniosek.cenaKWH", "0,77");
    }

    @Test
    public void nowyWniosekZSklademRodzinyZapisany() throws Exception {
        // A unique surname and application number keep this test's rows apart from the others.
        int[] osoby = wnioskodawcaZRodzina("Nowak-D13a");
        Przegladarka p = zalogowanyAdmin();
        Formularz f = nowyWniosek(p, osoby[0], "D13/1/2013");
        // skład gospodarstwa z rodziny wnioskodawcy: dwie osoby
        assertEquals(String.valueOf(osoby[0]), f.pole("wniosek.wnioskowania[0].osoba"));
        assertEquals(String.valueOf(osoby[1]), f.pole("wniosek.wnioskowania[1].osoba"));
        // The person count is filled from the household size, two here, without anything typed.
        assertEquals("2", f.pole("wniosek.iloscOsob"));

        Przegladarka.Strona widok = f.wyslij(p, "zapisz");

        assertEquals(widok.toString() + widok.tresc, 200, widok.status);
        // Redirect to the show view is the sign that the save passed validation; an error would
        // return the form instead.
        assertTrue(widok.toString() + widok.tresc, widok.adres.startsWith(WNIOSEK + "?pokaz"));
        assertTrue(widok.tresc, widok.tresc.contains("D13/1/2013"));
        // The show view of a saved application links to creating a decision from it and to its
        // record history page.
        assertTrue(widok.tresc, widok.tresc.contains("/decyzje/NowaDecyzjaMieszkaniowa.action?nowa=") && widok.tresc.contains("/Metryka.action?"));
        // One WNIOSEK_OSOBA row per household member is stored, found through the application
        // number.
        assertEquals(2, ((Number) wartoscZBazy("select count(*) from WNIOSEK_OSOBA wo join WNIOSEK w on w.ID = wo.WNIOSEK_ID where w.NUMER = ?", "D13/1/2013")).intValue());
        assertEquals(600.0, ((Number) wartoscZBazy("select WYDATKI from WNIOSEK where NUMER = ?", "D13/1/2013")).doubleValue(), 0.001);
    }

    /**
     * Turns a displayed Polish amount into a double: grouping spaces, plain or non-breaking, are
     * removed and the decimal comma becomes a dot, so "2 000,50" gives 2000.5. A null or
     * non-numeric text makes Double.parseDouble throw.
     */
    static double liczba(String tekst) {
        return Double.parseDouble(tekst.replace(" ", "").replace("\u00a0", "").replace(',', '.'));
    }

    /** Tekst komórki tabeli o danym id, bez znaczników i odstępów grupujących cyfry. */
    static String komorka(Przegladarka.Strona strona, String id) {
        // The id goes into the regex as it stands, so it must have no regex metacharacters; the
        // lazy group stops at the first closing td, and only the first matching cell is read.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<td id=\"" + id + "\">(.*?)</td>").matcher(strona.tresc);
        assertTrue(id + " w " + strona.tresc, m.find());
        // Strips inner tags and any whitespace, including no-break and narrow no-break spaces used
        // for digit grouping, so "1 400,00" becomes "1400,00"; the decimal comma stays, hence the
        // string comparisons in the tests.
        return m.group(1).replaceAll("<[^>]*>", "").replaceAll("[\\s\u00a0\u202f]", "");
    }

    /**
     * Used after every event that should bring back the new-application form, for instance after a
     * validation message; it fails unless the page is that form and wraps it to post to the same
     * action again.
     */
    private static Formularz formularz(Przegladarka.Strona strona) {
        assertEquals(strona.toString() + strona.tresc, 200, strona.status);
        assertTrue(strona.tresc, strona.tresc.contains("Dochód gospodarstwa"));
        return new Formularz(strona, NOWY);
    }

    @Test
    public void formularzDochodowDodajeIUsuwaWierszeZachowujacWpisane() throws Exception {
        int[] osoby = wnioskodawcaZRodzina("Kowal-D13b");
        Przegladarka p = zalogowanyAdmin();
        Formularz f = nowyWniosek(p, osoby[0], "D13/2/2013")
                .wpisz("zaswiadczeniaDochodowe[0].dochodZasOgolnych", "24000", "zaswiadczeniaDochodowe[0].podatek", "2000,50");

        // dochód inny w zaświadczeniu drugiej osoby; wpisane kwoty wracają związane
        f = formularz(f.wpisz("identyfikator", "1").wyslij(p, "dodajDochodInny"));
        assertEquals(24000, liczba(f.pole("zaswiadczeniaDochodowe[0].dochodZasOgolnych")), 0.001);
        assertEquals(2000.5, liczba(f.pole("zaswiadczeniaDochodowe[0].podatek")), 0.001);
        // A freshly added other-income row starts at zero.
        assertEquals(0, liczba(f.pole("zaswiadczeniaDochodowe[1].dochodyInne[0].kwota")), 0.001);
        f = formularz(f.wpisz("zaswiadczeniaDochodowe[1].dochodyInne[0].kwota", "1200").wpisz("identyfikator", "1")
                .wyslij(p, "dodajDochodInny"));
        assertEquals(1200, liczba(f.pole("zaswiadczeniaDochodowe[1].dochodyInne[0].kwota")), 0.001);
        // After two additions the certificate has rows 0 and 1; identyfikator2 picks the row
        // inside the certificate, so removing index 1 leaves row 0 with its 1200.
        f = formularz(f.wpisz("identyfikator", "1", "identyfikator2", "1").wyslij(p, "usunDochodInny"));
        // pole gives null for a field that is not on the page at all.
        assertEquals(null, f.pole("zaswiadczeniaDochodowe[1].dochodyInne[1].kwota"));
        assertEquals(1200, liczba(f.pole("zaswiadczeniaDochodowe[1].dochodyInne[0].kwota")), 0.001);

        // ryczałt od przychodów ewidencjonowanych za rok przed datą wniosku, przeliczenie i usunięcie; karta podatkowa
        f = formularz(f.wpisz("identyfikator", "0").wyslij(p, "dodajPrzychodEwidencjonowany"));
        // The income year defaults to the year before the 2013-03-15 application date, so 2012.
        assertEquals("2012", f.pole("zaswiadczeniaDochodowe[0].dochodyRyczalt[0].rokDochodu"));
        assertEquals("OD_PRZYCH_EWIDENCJONOWANYCH", f.pole("zaswiadczeniaDochodowe[0].dochodyRyczalt[0].rodzajRyczaltu"));
        f = formularz(f.wpisz("zaswiadczeniaDochodowe[0].dochodyRyczalt[0].kwotaPrzychodu", "5000", "identyfikator", "0",
                "identyfikator2", "0").wyslij(p, "obliczRyczalt"));
        assertEquals(5000, liczba(f.pole("zaswiadczeniaDochodowe[0].dochodyRyczalt[0].kwotaPrzychodu")), 0.001);
        // With no tax rate chosen, recalculating leaves the lump-sum income at zero while keeping
        // the revenue entered.
        assertEquals(0, liczba(f.pole("zaswiadczeniaDochodowe[0].dochodZrycz")), 0.001);
        // stawka wybrana, a tabeli dochodów z ryczałtu za rok brak: formularz wraca z komunikatem
        Przegladarka.Strona bezTabeli = f.wpisz("zaswiadczeniaDochodowe[0].dochodyRyczalt[0].stawkaPodatku", "STAWKA_8_10",
                "identyfikator", "0", "identyfikator2", "0").wyslij(p, "obliczRyczalt");
        f = formularz(bezTabeli);
        assertTrue(bezTabeli.tresc, bezTabeli.tresc.contains("Dla badanego roku 2012 nie można wyliczyć dochodu na podstawie tabeli stawek"));
        // The rate chosen before the failed calculation is kept on the returned form.
        assertEquals("STAWKA_8_10", f.pole("zaswiadczeniaDochodowe[0].dochodyRyczalt[0].stawkaPodatku"));
        // The tax-card row is appended after the existing lump-sum row, at index 1.
        f = formularz(f.wpisz("identyfikator", "0").wyslij(p, "dodajKartePodatkowa"));
        assertEquals("KARTA_PODATKOWA", f.pole("zaswiadczeniaDochodowe[0].dochodyRyczalt[1].rodzajRyczaltu"));
        // Removing row 0 shifts the tax-card row down to index 0; removing again empties the list.
        f = formularz(f.wpisz("identyfikator", "0", "identyfikator2", "0").wyslij(p, "usunRyczalt"));
        assertEquals("KARTA_PODATKOWA", f.pole("zaswiadczeniaDochodowe[0].dochodyRyczalt[0].rodzajRyczaltu"));
        f = formularz(f.wpisz("identyfikator", "0", "identyfikator2", "0").wyslij(p, "usunRyczalt"));
        assertEquals(null, f.pole("zaswiadczeniaDochodowe[0].dochodyRyczalt[0].rodzajRyczaltu"));

        // dochód z hektarów: 0,5 ha × 3431 (parametr 173) × 12 = 20586,00
        f = formularz(f.wpisz("zaswiadczeniaDochodowe[1].iloscHektarow", "0,5", "identyfikator", "1").wyslij(p, "obliczDochodZHektara"));
        assertEquals(20586, liczba(f.pole("zaswiadczeniaDochodowe[1].dochodHektary")), 0.001);

        // dochód uzyskany: dodany z 3 miesiącami, utracony na jego podstawie, oba usunięte
        f = formularz(f.wyslij(p, "dodajDochodUzyskany"));
        // A newly added gained-income row defaults to 3 months.
        assertEquals("3", f.pole("dochodyUzyskane[0].ileMiesiecyDochod"));
        assertEquals("DOCHOD_UZYSKANY", f.pole("dochodyUzyskane[0].typDochodu"));
        // utracUzyskany with identyfikator 0 copies gained row 0 into the lost-income list with
        // the same person and amount, as the next asserts show.
        f = formularz(f.wpisz("dochodyUzyskane[0].osoba", String.valueOf(osoby[1]), "dochodyUzyskane[0].kwota", "900",
                "dochodyUzyskane[0].dataPoczatku", "2013-01-01", "identyfikator", "0").wyslij(p, "utracUzyskany"));
        assertEquals(String.valueOf(osoby[1]), f.pole("dochodyUtracone[0].osoba"));
        assertEquals(900, liczba(f.pole("dochodyUtracone[0].kwota")), 0.001);
        assertEquals("DOCHOD_UTRACONY", f.pole("dochodyUtracone[0].typDochodu"));
        // The lost row is removed before the gained row it was built from.
        f = formularz(f.wpisz("identyfikator", "0").wyslij(p, "usunUtracony"));
        assertEquals(null, f.pole("dochodyUtracone[0].osoba"));
        f = formularz(f.wpisz("identyfikator", "0").wyslij(p, "usunUzyskany"));
        assertEquals(null, f.pole("dochodyUzyskane[0].osoba"));

        // utrata dochodu z zaświadczenia wnioskodawcy: kwota z zaświadczenia, 12 miesięcy
        f = formularz(f.wpisz("osobaAkcja", String.valueOf(osoby[0])).wyslij(p, "utracDochod"));
        assertEquals(String.valueOf(osoby[0]), f.pole("dochodyUtracone[0].osoba"));
        assertEquals(24000, liczba(f.pole("dochodyUtracone[0].kwota")), 0.001);
        assertEquals("12", f.pole("dochodyUtracone[0].ileMiesiecyDochod"));
        f = formularz(f.wpisz("identyfikator", "0").wyslij(p, "usunUtracony"));
        // A manually added lost-income row has its type set without a person.
        f = formularz(f.wyslij(p, "dodajDochodUtracony"));
        assertEquals("DOCHOD_UTRACONY", f.pole("dochodyUtracone[0].typDochodu"));
        f = formularz(f.wpisz("identyfikator", "0").wyslij(p, "usunUtracony"));
        assertEquals(null, f.pole("dochodyUtracone[0].typDochodu"));

        // nowe zaświadczenie i odświeżenie składu: zaświadczenia od nowa, po jednym na członka rodziny
        f = formularz(f.wyslij(p, "dodajZaswiadczenieDochodowe"));
        // The new certificate exists with an empty person, so its field is "" rather than null.
        assertEquals("", f.pole("zaswiadczeniaDochodowe[2].osoba"));
        // Refreshing the household rebuilds the certificates from the family: the extra
        // certificate disappears and the 24000 typed earlier is reset to zero.
        f = formularz(f.wyslij(p, "refreshSklad"));
        assertEquals(null, f.pole("zaswiadczeniaDochodowe[2].osoba"));
        assertEquals(0, liczba(f.pole("zaswiadczeniaDochodowe[0].dochodZasOgolnych")), 0.001);
        assertEquals(String.valueOf(osoby[1]), f.pole("zaswiadczeniaDochodowe[1].osoba"));
    }

    @Test
    public void przeliczenieDochoduIBledyFormularza() throws Exception {
        int[] osoby = wnioskodawcaZRodzina("Lis-D13c");
        Przegladarka p = zalogowanyAdmin();
        Formularz f = nowyWniosek(p, osoby[0], "D13/3/2013")
                .wpisz("zaswiadczeniaDochodowe[0].dochodZasOgolnych", "24000", "zaswiadczeniaDochodowe[0].podatek", "2000",
                        "zaswiadczeniaDochodowe[0].ubSpol", "1000", "zaswiadczeniaDochodowe[0].ubZdrow", "1000",
                        "zaswiadczeniaDochodowe[1].dochodZasOgolnych", "13600");

        // (24000 - 2000 - 1000 - 1000 + 13600) / 12 = 2800 na gospodarstwo, 1400 na każdą z 2 osób
        Przegladarka.Strona strona = f.wyslij(p, "przelicz");
        f = formularz(strona);
        // Per-person income is the household figure divided by the person count: 2800 / 2 = 1400.
        assertEquals(2800, liczba(f.pole("obliczonyDochod.dochodGospodarstwa")), 0.001);
        assertEquals(1400, liczba(f.pole("obliczonyDochod.dochodNaOsobe")), 0.001);
        // The summary table shows the same value with a decimal comma and two places.
        assertEquals("1400,00", komorka(strona, "dochodNaOsobe"));

        // podział podatku bez zaznaczonych dochodów: komunikat, formularz wraca
        strona = f.wyslij(p, "podzielPodatek");
        formularz(strona);
        assertTrue(strona.tresc, strona.tresc.contains("Nie wybrano podatku do podziału w żadnym z dochodów"));
        // dwa zaznaczone: podatek 3000 dzielony proporcjonalnie do dochodów 24000 i 12000
        f = formularz(new Formularz(strona, NOWY).wpisz("zaswiadczeniaDochodowe[0].podatek", "3000", "zaswiadczeniaDochodowe[1].podatek", "0", "zaswiadczeniaDochodowe[1].dochodZasOgolnych", "12000",
                "zaswiadczeniaDochodowe[0].podzialPodatku", "true", "zaswiadczeniaDochodowe[1].podzialPodatku", "true").wyslij(p, "podzielPodatek"));
        assertEquals(2000, liczba(f.pole("zaswiadczeniaDochodowe[0].podatek")), 0.001);
        assertEquals(1000, liczba(f.pole("zaswiadczeniaDochodowe[1].podatek")), 0.001);
        // dwa zaznaczone bez kwot dochodu: komunikat zamiast dzielenia przez zero
        Przegladarka.Strona bezDochodow = new Formularz(strona, NOWY).wpisz("zaswiadczeniaDochodowe[0].dochodZasOgolnych", "0",
                "zaswiadczeniaDochodowe[1].dochodZasOgolnych", "0", "zaswiadczeniaDochodowe[0].podzialPodatku", "true",
                "zaswiadczeniaDochodowe[1].podzialPodatku", "true").wyslij(p, "podzielPodatek");
        formularz(bezDochodow);
        assertTrue(bezDochodow.tresc, bezDochodow.tresc.contains("Nie wprowadzono kwoty dochodu(-ów)"));

        // zaświadczenie bez osoby: przeliczenie odrzucone z komunikatem przy wierszu
        strona = f.wpisz("zaswiadczeniaDochodowe[1].osoba", "").wyslij(p, "przelicz");
        formularz(strona);
        assertTrue(strona.tresc, strona.tresc.contains("Wybierz osobę"));
    }

    /**
     * Nowy wniosek na podstawie starego, gdy do rodziny doszła trzecia osoba: jej zaświadczenie
     * dodane przyciskiem z liczbą osób, jaką daje formularz, liczy się w przeliczeniu i zapisie.
     */
    @Test
    public void dodaneZaswiadczeniePrzeliczoneIZapisane() throws Exception {
        int[] osoby = wnioskodawcaZRodzina("Sikora-D13p");
        Przegladarka p = zalogowanyAdmin();
        // The old application is saved while the family still has two members.
        int stary = zapisanyWniosek(p, osoby[0], "D13/32a/2013");
        try (Connection c = polaczenie()) {
            // A third member joins on 2013-06-01, after the old application was saved; the family
            // id is looked up through the applicant's membership row.
            wykonajSql(c, "insert into CZLONKOSTWO (ID, DATA, OSOBA_ID, RODZINA_ID, POKREWIENSTWO, NR) values (?, ?, ?, ?, ?, ?)",
                    nastepnyId(c, "czlonkostwoidgen"), java.sql.Date.valueOf("2013-06-01"), osoba(c, "Ewa", "Sikora-D13p", "CZLONEK_RODZINY"),
                    wartoscZBazy("select RODZINA_ID from CZLONKOSTWO where OSOBA_ID = ?", osoby[0]), "dziecko", 3);
        }
        // staryWniosek makes the new form start from the old application, and the household list
        // now holds the third member at index 2.
        Formularz f = formularz(p.get(NOWY + "?nowy=&osoba=" + osoby[0] + "&staryWniosek=" + stary));
        // The third person's id is read from the form, the value the certificate's person field
        // must carry.
        String trzecia = f.pole("wniosek.wnioskowania[2].osoba");

        // A new number lets the saved row be found by it; the button then adds the certificate at
        // index 2.
        f = formularz(f.wpisz("wniosek.numer", "D13/32b/2013").wyslij(p, "dodajZaswiadczenieDochodowe"));
        // 12000 / 12 = 1000 na gospodarstwo, 333,33 na każdą z 3 osób
        f = formularz(f.wpisz("zaswiadczeniaDochodowe[2].osoba", trzecia, "zaswiadczeniaDochodowe[2].dochodZasOgolnych", "12000")
                .wyslij(p, "przelicz"));
        assertEquals(333.33, liczba(f.pole("obliczonyDochod.dochodNaOsobe")), 0.01);
        Przegladarka.Strona widok = f.wyslij(p, "zapisz");
        assertTrue(widok.toString() + widok.tresc, widok.adres.startsWith(WNIOSEK + "?pokaz"));
        // The stored household income is the figure from the recalculation: 12000 / 12 = 1000.
        assertEquals(1000.0, ((Number) wartoscZBazy("select DOCHOD_GOSPODARSTWA from WNIOSEK where NUMER = ?", "D13/32b/2013")).doubleValue(), 0.001);
    }

    /** Id tytułu prawnego z danych bazowych. */
    static String tytul(String nazwa) throws Exception {
        // Returns the id as text because form fields are set as strings.
        return String.valueOf(wartoscZBazy("select ID from TYTUL_PRAWNY where NAZWA = ?", nazwa));
    }

    /**
     * Przypadek policzony ręcznie z parametrów bazowych (2013): 2 osoby, 40 m² (norma dla 2 osób 40 m²),
     * wydatki 600 zł, dochód 4800 zł z 3 miesięcy, czyli 1600 zł miesięcznie i 800 zł na osobę (mniej niż
     * 30% z 5167,47 = 1550,24). Dochód na osobę poniżej podstawy, więc wariant I: gospodarstwo 2-4
     * osobowe pokrywa 12% dochodu = 192 zł; dodatek 600 - 192 = 408 zł (nie przekracza limitu 70% × 600
     * = 420 zł ani nie jest niższy od 0,5% podstawy).
     */
    @Test
    public void kalkulatorWyliczaDodatekPoliczonyRecznie() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        // The calculator needs no applicant; every input is typed into the form.
        Przegladarka.Strona strona = p.get("/wnioski/KalkulatorWyliczenia.action?kalkulator=");
        assertEquals(strona.toString(), 200, strona.status);
        // Same area and expenses as the saved-application cases, with income 4800 over 3 months
        // and the person count given directly.
        Formularz f = new Formularz(strona, "/wnioski/KalkulatorWyliczenia.action").wpisz("wniosek.dataDnia", "2013-03-15",
                "wniosek.tytulPrawny", tytul("Najem lokalu"), "wniosek.iloscOsob", "2",
                "wniosek.dochod", "4800", "wniosek.powierzchnia", "40", "wniosek.powPokoiKuchni", "30", "wniosek.wydatki", "600");
        // cena kWh podpowiedziana z parametru
        assertEquals(0.77, liczba(f.pole("wniosek.cenaKWH")), 0.0001);

        Przegladarka.Strona wynik = f.wyslij(p, "wylicz");

        assertEquals(wynik.toString() + wynik.tresc, 200, wynik.status);
        assertEquals("800,00", komorka(wynik, "sredniDochOsobyZaMies"));
        assertEquals("192,00", komorka(wynik, "wydPokrPrzezGosp"));
        assertEquals("408,00", komorka(wynik, "dodatekPrzyznany"));
        // The allowance is granted for this case.
        assertEquals("tak", komorka(wynik, "czyPrzysluguje"));

        // 70 m² przy normie 40 m², pokoje i kuchnia 30 m² (do 60% powierzchni użytkowej):
        // przekroczenie normy o więcej niż 50%, dodatek nie przysługuje
        Przegladarka.Strona duzyLokal = f.wpisz("wniosek.powierzchnia", "70").wyslij(p, "wylicz");
        assertEquals(duzyLokal.toString() + duzyLokal.tresc, 200, duzyLokal.status);
        assertEquals("nie", komorka(duzyLokal, "czyPrzysluguje"));

        // zły dochód: formularz wraca z komunikatem
        Przegladarka.Strona blad = f.wpisz("wniosek.dochod", "dużo").wyslij(p, "wylicz");
        assertEquals(200, blad.status);
        assertTrue(blad.tresc, blad.tresc.contains("Kalkulator dodatku mieszkaniowego"));
        assertTrue(blad.tresc, blad.tresc.contains("class=\"bledy\""));
    }

    @Test
    public void podgladIWyliczenieWniosku() throws Exception {
        int[] osoby = wnioskodawcaZRodzina("Wrona-D13d");
        Przegladarka p = zalogowanyAdmin();
        // Income 4800 and the rental title replace the 4500 from nowyWniosek, making this the
        // calculator's hand-worked case, hence 408,00.
        Formularz f = nowyWniosek(p, osoby[0], "D13/4/2013").wpisz("wniosek.dochod", "4800", "wniosek.tytulPrawny", tytul("Najem lokalu"));

        // podgląd wyliczenia nowego wniosku, bez zapisu
        Przegladarka.Strona podglad = f.wyslij(p, "wylicz");
        assertEquals(podglad.toString() + podglad.tresc, 200, podglad.status);
        assertEquals("408,00", komorka(podglad, "dodatekPrzyznany"));
        // The preview stores nothing: no row carries the number yet.
        assertEquals(null, wartoscZBazy("select ID from WNIOSEK where NUMER = ?", "D13/4/2013"));

        // zapisany wniosek: wyliczenie z zapisanych parametrów, strona do wydruku
        Przegladarka.Strona widok = f.wyslij(p, "zapisz");
        assertTrue(widok.toString() + widok.tresc, widok.adres.startsWith(WNIOSEK + "?pokaz"));
        Object id = wartoscZBazy("select ID from WNIOSEK where NUMER = ?", "D13/4/2013");
        // The printable calculation reads the saved application's stored parameters and must give
        // the same 408,00 as the preview.
        Przegladarka.Strona wyliczenie = p.get("/wnioski/WyliczenieWnioskuMieszkaniowego.action?wylicz=&wniosek=" + id);
        assertEquals(wyliczenie.toString() + wyliczenie.tresc, 200, wyliczenie.status);
        assertTrue(wyliczenie.tresc, wyliczenie.tresc.contains("Wyliczenie dodatku mieszkaniowego"));
        assertEquals("408,00", komorka(wyliczenie, "dodatekPrzyznany"));
    }

    /**
     * Wniosek z 2022 r. (po 2021-06-30 wylicza się z dochodu obliczonego w formularzu), liczba osób
     * niepełnosprawnych pusta jak w nowym formularzu: podgląd po "Przelicz dochód" pokazuje kwotę,
     * którą potem pokazuje zapisany wniosek; wniosek zapisany bez przeliczenia ma dochód policzony
     * przy zapisie i dostaje formularz nowej decyzji.
     */
    @Test
    public void wniosekPo2021PodgladZapisBezPrzeliczeniaIDecyzja() throws Exception {
        int[] osoby = wnioskodawcaZRodzina("Kos-D13o");
        try (Connection c = polaczenie()) {
            // adres wnioskodawcy, którego szuka formularz decyzji
            wykonajSql(c, "update OSOBA set ADRES_ID = ? where ID = ?", wstawWiersz(c, "ADRES", "adresidgen", "NR_DOMU", "13"), osoby[0]);
        }
        Przegladarka p = zalogowanyAdmin();
        // A 2022 date, the rental title and only the applicant's 14400 income: 14400 / 12 = 1200
        // for the household.
        Formularz f = formularz(nowyWniosek(p, osoby[0], "D13/22a/2022").wpisz("wniosek.dataDnia", "2022-03-15",
                "wniosek.tytulPrawny", tytul("Najem lokalu"), "zaswiadczeniaDochodowe[0].dochodZasOgolnych", "14400")
                .wyslij(p, "przelicz"));
        assertEquals(1200, liczba(f.pole("obliczonyDochod.dochodGospodarstwa")), 0.001);

        // The preview is sent from the recalculated form, so it uses that 1200.
        Przegladarka.Strona podglad = f.wyslij(p, "wylicz");
        assertEquals(podglad.toString() + podglad.tresc, 200, podglad.status);
        assertEquals("1200,00", komorka(podglad, "sredniDochRodzZaMies"));
        // The returned page is not used; the saved row is found by its number.
        f.wyslij(p, "zapisz");
        Object id = wartoscZBazy("select ID from WNIOSEK where NUMER = ?", "D13/22a/2022");
        Przegladarka.Strona wyliczenie = p.get("/wnioski/WyliczenieWnioskuMieszkaniowego.action?wylicz=&wniosek=" + id);
        assertEquals(wyliczenie.toString() + wyliczenie.tresc, 200, wyliczenie.status);
        // The saved calculation must match the preview, whatever amount the preview gives.
        assertEquals(komorka(podglad, "dodatekPrzyznany"), komorka(wyliczenie, "dodatekPrzyznany"));

        // Same data, but saved straight away without przelicz.
        Przegladarka.Strona widok = nowyWniosek(p, osoby[0], "D13/22b/2022").wpisz("wniosek.dataDnia", "2022-03-15",
                "wniosek.tytulPrawny", tytul("Najem lokalu"), "zaswiadczeniaDochodowe[0].dochodZasOgolnych", "14400").wyslij(p, "zapisz");
        assertTrue(widok.toString() + widok.tresc, widok.adres.startsWith(WNIOSEK + "?pokaz"));
        Object drugi = wartoscZBazy("select ID from WNIOSEK where NUMER = ?", "D13/22b/2022");
        // 1200 stored for the second application shows the income was computed during the save.
        assertEquals(1200.0, ((Number) wartoscZBazy("select DOCHOD_GOSPODARSTWA from WNIOSEK where ID = ?", drugi)).doubleValue(), 0.001);
        Przegladarka.Strona decyzja = p.get("/decyzje/NowaDecyzjaMieszkaniowa.action?nowa=&wniosek=" + drugi);
        assertEquals(decyzja.toString() + decyzja.tresc, 200, decyzja.status);
        assertTrue(decyzja.tresc, decyzja.tresc.contains("Nowa decyzja mieszkaniowa"));
    }

    /** Zapisuje nowy wniosek przez formularz; zwraca jego id. */
    static int zapisanyWniosek(Przegladarka p, int osoba, String numer) throws Exception {
        // Adds the rental title to the nowyWniosek data, fails the test unless the save redirects
        // to the show view, then finds the new id by its number, which each caller keeps unique.
        Przegladarka.Strona widok = nowyWniosek(p, osoba, numer).wpisz("wniosek.tytulPrawny", tytul("Najem lokalu")).wyslij(p, "zapisz");
        assertTrue(widok.toString() + widok.tresc, widok.adres.startsWith(WNIOSEK + "?pokaz"));
        return ((Number) wartoscZBazy("select ID from WNIOSEK where NUMER = ?", numer)).intValue();
    }

    /** Numer następny po podanym numerze z autonumeracji: licznik przed "/rok" o jeden większy. */
    static String nastepnyNumer(String numer) {
        // Matches the digits just before a trailing slash and four-digit year; for "D13/5/2013"
        // the prefix is "D13/", 5 + 1 = 6 and the result is "D13/6/2013". parseInt drops leading
        // zeros, so "07/2013" would become "8/2013".
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)(/\\d{4})$").matcher(numer);
        assertTrue(numer, m.find());
        return numer.substring(0, m.start()) + (Integer.parseInt(m.group(1)) + 1) + m.group(2);
    }

    @Test
    public void kolejneWnioskiDostajaKolejneNumery() throws Exception {
        int[] osoby = wnioskodawcaZRodzina("Zieba-D13n");
        Przegladarka p = zalogowanyAdmin();
        // The number proposed by a fresh form is read without filling anything, then saved as it
        // is.
        String pierwszy = new Formularz(p.get(NOWY + "?nowy=&osoba=" + osoby[0]), NOWY).pole("wniosek.numer");
        zapisanyWniosek(p, osoby[0], pierwszy);

        String drugi = new Formularz(p.get(NOWY + "?nowy=&osoba=" + osoby[0]), NOWY).pole("wniosek.numer");
        // After the first save the next proposal must be the first number plus one.
        assertEquals(nastepnyNumer(pierwszy), drugi);
        zapisanyWniosek(p, osoby[0], drugi);
    }

    @Test
    public void listaWnioskowWnioskodawcyITytulyPrawneZasobu() throws Exception {
        int[] osoby = wnioskodawcaZRodzina("Sowa-D13e");
        Przegladarka p = zalogowanyAdmin();
        zapisanyWniosek(p, osoby[0], "D13/5/2013");
        zapisanyWniosek(p, osoby[0], "D13/6/2013");

        // The list is filtered by applicant and must show both saved applications and the
        // applicant's name.
        Przegladarka.Strona lista = p.get("/wnioski/ListaWnioskowMieszkaniowych.action?lista=&osoba=" + osoby[0]);
        assertEquals(lista.toString() + lista.tresc, 200, lista.status);
        assertTrue(lista.tresc, lista.tresc.contains("D13/5/2013") && lista.tresc.contains("D13/6/2013"));
        assertTrue(lista.tresc, lista.tresc.contains("Jan Sowa-D13e"));

        // lista tytułów prawnych zasobu (AJAX): tylko tytuły wybranego zasobu
        int zasob;
        // A new resource with two titles of its own; the base title used elsewhere belongs to
        // another resource.
        try (Connection c = polaczenie()) {
            zasob = nastepnyId(c, "zasobidgen");
            wykonajSql(c, "insert into ZASOB (ID, KOD, NAZWA) values (?, ?, ?)", zasob, 913, "Zasób D13");
            wykonajSql(c, "insert into TYTUL_PRAWNY (ID, NAZWA, ZASOB_ID) values (?, ?, ?)", nastepnyId(c, "tytulprawnyidgen"), "Najem D13", zasob);
            wykonajSql(c, "insert into TYTUL_PRAWNY (ID, NAZWA, ZASOB_ID) values (?, ?, ?)", nastepnyId(c, "tytulprawnyidgen"), "Użyczenie D13", zasob);
        }
        // The AJAX reply is a fragment holding just the wniosek.tytulPrawny field, not a full HTML
        // page.
        Przegladarka.Strona tytuly = p.get("/wnioski/PobierzListeTytulowPrawnych.action?pobierzTytulyDlaZasobu=&zasob=" + zasob);
        assertEquals(200, tytuly.status);
        assertTrue(tytuly.tresc, tytuly.tresc.contains("name=\"wniosek.tytulPrawny\""));
        assertTrue(tytuly.tresc, tytuly.tresc.contains("Najem D13") && tytuly.tresc.contains("Użyczenie D13"));
        assertTrue(tytuly.tresc, !tytuly.tresc.contains("Najem lokalu") && !tytuly.tresc.contains("<html"));
    }

    @Test
    public void wniosekPokazEdycjaParametryUmorzenieAkceptacjaIUsuniecie() throws Exception {
        int[] osoby = wnioskodawcaZRodzina("Kruk-D13f");
        Przegladarka p = zalogowanyAdmin();
        int id = zapisanyWniosek(p, osoby[0], "D13/7/2013");

        Przegladarka.Strona parametry = p.get(WNIOSEK + "?parametry=&wniosek=" + id);
        assertEquals(parametry.toString() + parametry.tresc, 200, parametry.status);
        // Parameters are shown with a decimal dot, unlike the comma-formatted amounts elsewhere;
        // this is the base value used in the calculator's hand-worked case.
        assertEquals("5167.47", komorka(parametry, "najnizszaEmerytura"));

        // edycja: zmienione wydatki zapisane, skład i zaświadczenia zostają
        Przegladarka.Strona edycja = p.get(WNIOSEK + "?edytuj=&wniosek=" + id);
        assertEquals(edycja.toString() + edycja.tresc, 200, edycja.status);
        // The edit form posts to the saved-application action, not to the new-application one.
        Formularz f = new Formularz(edycja, WNIOSEK);
        assertEquals("D13/7/2013", f.pole("wniosek.numer"));
        // The stored expenses are the 600 entered by nowyWniosek.
        assertEquals("600", f.pole("wniosek.wydatki"));
        Przegladarka.Strona widok = f.wpisz("wniosek.wydatki", "650", "wniosek.uwagi", "po korekcie").wyslij(p, "zapisz");
        assertTrue(widok.toString() + widok.tresc, widok.adres.startsWith(WNIOSEK + "?pokaz"));
        assertTrue(widok.tresc, widok.tresc.contains("po korekcie"));
        assertEquals(650.0, ((Number) wartoscZBazy("select WYDATKI from WNIOSEK where ID = ?", id)).doubleValue(), 0.001);
        // Saving the edit keeps both household rows.
        assertEquals(2, ((Number) wartoscZBazy("select count(*) from WNIOSEK_OSOBA where WNIOSEK_ID = ?", id)).intValue());

        // Each following event is sent through the form on the page that the previous step
        // returned.
        Przegladarka.Strona aktualne = new Formularz(widok, WNIOSEK).wyslij(p, "aktualizuj");
        assertTrue(aktualne.tresc, aktualne.tresc.contains("Parametry wyliczeniowe zostały zaktualizowane."));

        Przegladarka.Strona umorzony = new Formularz(aktualne, WNIOSEK).wyslij(p, "umorz");
        assertEquals("umorzony", komorka(umorzony, "status"));
        // Discontinuing clears the AKTIVNY-style flag in the AKTYWNY column to 0; accepting then
        // shows the application as active again.
        assertEquals(0, ((Number) wartoscZBazy("select AKTYWNY from WNIOSEK where ID = ?", id)).intValue());
        Przegladarka.Strona aktywny = new Formularz(umorzony, WNIOSEK).wyslij(p, "akceptuj");
        assertEquals("aktywny", komorka(aktywny, "status"));

        // wniosek z decyzją nie daje się usunąć
        int decyzja;
        // A decision row inserted directly is enough to block deletion.
        try (Connection c = polaczenie()) {
            decyzja = nastepnyId(c, "decyzjaidgen");
            wykonajSql(c, "insert into DECYZJA (ID, WNIOSEK_ID) values (?, ?)", decyzja, id);
        }
        Przegladarka.Strona odmowa = new Formularz(aktywny, WNIOSEK).wyslij(p, "usun");
        assertTrue(odmowa.tresc, odmowa.tresc.contains("Na podstawie tego wniosku dodano już decyzję"));
        try (Connection c = polaczenie()) {
            // The decision is removed so the second attempt can succeed.
            wykonajSql(c, "delete from DECYZJA where ID = ?", decyzja);
        }
        Przegladarka.Strona lista = new Formularz(aktywny, WNIOSEK).wyslij(p, "usun");
        // A successful delete redirects to the application list and the row is gone.
        assertTrue(lista.toString(), lista.adres.startsWith("/wnioski/ListaWnioskowMieszkaniowych.action"));
        assertEquals(null, wartoscZBazy("select ID from WNIOSEK where ID = ?", id));
    }

    @Test
    public void harmonogramWyplatWniosku() throws Exception {
        int[] osoby = wnioskodawcaZRodzina("Czapla-D13g");
        Przegladarka p = zalogowanyAdmin();
        int id = zapisanyWniosek(p, osoby[0], "D13/8/2013");

        // A freshly saved application has no payment schedule entries, and the page says so under
        // its number.
        Przegladarka.Strona harmonogram = p.get(WNIOSEK + "?harmonogram=&wniosek=" + id);

        assertEquals(harmonogram.toString() + harmonogram.tresc, 200, harmonogram.status);
        assertTrue(harmonogram.tresc, harmonogram.tresc.contains("Harmonogram wypłat wniosku nr D13/8/2013"));
        assertTrue(harmonogram.tresc, harmonogram.tresc.contains("Brak pozycji harmonogramu."));
    }

    /**
     * Dodatek do czynszu: czynsz 1200 zł, dochód spadł z 3000 do 2100 zł (o 30%, co najmniej 25%
     * z parametru); wsparcie 75% czynszu = 900 zł (poniżej maksimum 1500 zł) pomniejszone o dodatek
     * mieszkaniowy wniosku: 600 - 12% × 1500 = 420 zł, więc 480 zł.
     */
    @Test
    public void dodatekDoCzynszuDodanyEdytowanyWyliczonyIUsuniety() throws Exception {
        int[] osoby = wnioskodawcaZRodzina("Mewa-D13h");
        Przegladarka p = zalogowanyAdmin();
        int id = zapisanyWniosek(p, osoby[0], "D13/9/2013");
        String ddc = "/wnioski/WniosekDodatekDoCzynszu.action";

        // The add form arrives with the housing application's id already set in wniosek.wniosek.
        Przegladarka.Strona formularz = p.get(ddc + "?dodaj=&wniosekMieszkaniowy=" + id);
        assertEquals(formularz.toString() + formularz.tresc, 200, formularz.status);
        Formularz f = new Formularz(formularz, ddc);
        assertEquals(String.valueOf(id), f.pole("wniosek.wniosek"));
        // brak kwoty czynszu: formularz wraca z komunikatem
        Przegladarka.Strona blad = f.wpisz("wniosek.kwotaCzynszuOplacanegoPrzezNajemce", "").wyslij(p, "zapisz");
        assertTrue(blad.tresc, blad.tresc.contains("class=\"bledy\"") && blad.tresc.contains("Wniosek o dodatek do czynszu"));
        // Values go into the original form, not the error page; the rent saved first is 1000, then
        // changed to 1200 by editing.
        Przegladarka.Strona widok = f.wpisz("wniosek.dochodZPoprzedniegoOkresuRozliczeniowego", "3000",
                "wniosek.dochodZBiezacegoOkresuRozliczeniowego", "2100", "wniosek.kwotaCzynszuOplacanegoPrzezNajemce", "1000",
                "wniosek.dataRozpoczeciaNajmu", "2013-02-01").wyslij(p, "zapisz");
        assertTrue(widok.toString() + widok.tresc, widok.adres.startsWith(WNIOSEK + "?pokaz"));
        assertEquals(1000.0, ((Number) wartoscZBazy("select KWOTA_CZYNSZU from WNIOSEK_DOPLATA_DO_CZYNSZU where WNIOSEK_ID = ?", id)).doubleValue(), 0.001);

        Przegladarka.Strona edycja = p.get(ddc + "?edytuj=&wniosekMieszkaniowy=" + id);
        // The edit form is loaded from the stored row, so only the rent needs retyping.
        widok = new Formularz(edycja, ddc).wpisz("wniosek.kwotaCzynszuOplacanegoPrzezNajemce", "1200").wyslij(p, "zapisz");
        assertTrue(widok.toString() + widok.tresc, widok.adres.startsWith(WNIOSEK + "?pokaz"));
        assertEquals(1200.0, ((Number) wartoscZBazy("select KWOTA_CZYNSZU from WNIOSEK_DOPLATA_DO_CZYNSZU where WNIOSEK_ID = ?", id)).doubleValue(), 0.001);

        // Refreshing the parameters shows the stored rent and the maximum support of 1500 taken
        // from the parameters.
        Przegladarka.Strona pokaz = p.get(ddc + "?uaktualnijParametry=&wniosekMieszkaniowy=" + id);
        assertEquals(pokaz.toString() + pokaz.tresc, 200, pokaz.status);
        assertEquals("1200,00", komorka(pokaz, "czynsz"));
        assertEquals("1500,00", komorka(pokaz, "maxKwotaWsparcia"));

        Przegladarka.Strona wyliczenie = p.get("/wnioski/WyliczenieWnioskuDDC.action?wylicz=&wniosek=" + id);
        assertEquals(wyliczenie.toString() + wyliczenie.tresc, 200, wyliczenie.status);
        // The drop is (3000 - 2100) / 3000 = 30%.
        assertEquals("30,00", komorka(wyliczenie, "procentRoznicyDochodu"));
        assertEquals("900,00", komorka(wyliczenie, "maxWsparcie"));
        assertEquals("420,00", komorka(wyliczenie, "dodatekMieszkaniowy"));
        assertEquals("480,00", komorka(wyliczenie, "przyznanaKwota"));

        // Removal is sent from the parameters page form and returns to the housing application's
        // show view.
        Przegladarka.Strona poUsunieciu = new Formularz(pokaz, ddc).wyslij(p, "usun");
        assertTrue(poUsunieciu.toString(), poUsunieciu.adres.startsWith(WNIOSEK + "?pokaz"));
        assertEquals(null, wartoscZBazy("select ID from WNIOSEK_DOPLATA_DO_CZYNSZU where WNIOSEK_ID = ?", id));
    }

    @Test
    public void wyszukanieWgNumeruIKolejkaDoRozpatrzenia() throws Exception {
        int[] osoby = wnioskodawcaZRodzina("Szpak-D13i");
        Przegladarka p = zalogowanyAdmin();
        // The June date puts the application inside the queue window used below; the disabled
        // count is set to 0.
        Przegladarka.Strona widok = nowyWniosek(p, osoby[0], "D13/10/2013").wpisz("wniosek.dataDnia", "2013-06-10",
                "wniosek.iloscNiepeln", "0").wyslij(p, "zapisz");
        assertTrue(widok.toString() + widok.tresc, widok.adres.startsWith(WNIOSEK + "?pokaz"));

        String szukaj = "/wyszukiwanie/WniosekMieszkaniowyWgNumeru.action";
        Przegladarka.Strona formularz = p.get(szukaj + "?formularz=");
        assertEquals(formularz.toString() + formularz.tresc, 200, formularz.status);
        // A number prefix is enough to find the application; results show surname before first
        // name.
        Przegladarka.Strona lista = new Formularz(formularz, szukaj).wpisz("numer", "D13/10/").wyslij(p, "lista");
        assertEquals(lista.toString() + lista.tresc, 200, lista.status);
        assertTrue(lista.tresc, lista.tresc.contains("D13/10/2013") && lista.tresc.contains("Szpak-D13i Jan"));

        // kolejka: wnioski aktywne, bez decyzji, złożone w okresie (czerwiec 2013)
        String kolejka = "/wyszukiwanie/WnioskiMieszkanioweDoRozpatrzenia.action";
        Przegladarka.Strona doRozpatrzenia = p.get(kolejka + "?lista=&dataOd=2013-06-01&dataDo=2013-06-30");
        assertEquals(doRozpatrzenia.toString() + doRozpatrzenia.tresc, 200, doRozpatrzenia.status);
        // A new application, active and without a decision, is in the queue for its month.
        assertTrue(doRozpatrzenia.tresc, doRozpatrzenia.tresc.contains("D13/10/2013"));
        // Discontinuing it through the show page form removes it from the queue.
        new Formularz(widok, WNIOSEK).wyslij(p, "umorz");
        doRozpatrzenia = p.get(kolejka + "?lista=&dataOd=2013-06-01&dataDo=2013-06-30");
        assertTrue(doRozpatrzenia.tresc, !doRozpatrzenia.tresc.contains("D13/10/2013"));
    }
}
