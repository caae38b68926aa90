/*
 * Drives the report and statement actions through an admin browser and compares the HTML output
 * with totals worked out by hand from a fixed data set. Before every test the admin logs in, and
 * zalozDane inserts the data through JDBC only if a static flag says it has not been done yet. The
 * tests therefore share the rows and only read them. A test usually fetches a form, posts an event
 * with filter fields, squeezes whitespace out of the page with bezSpacji and looks for exact table
 * fragments. Error cases post bad input together with the form's _sourcePage and expect the form
 * back with status 200 and a message. A report that totals the whole database is checked only with
 * lower bounds.
 */
package pl.ixranix.mieszkanie.action.sprawozdania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

import pl.ixranix.mieszkanie.start.Przegladarka;
import pl.ixranix.mieszkanie.start.SerwerTestowy;

/**
 * Sprawozdania i raporty z logowania, na danych z 2019 roku (rok zarezerwowany dla tych testów).
 * Dane innych obszarów (zarządcy, wnioskodawcy, wnioski, decyzje, harmonogramy, listy wypłat)
 * zakłada SQL z parametrami, raz na JVM.
 *
 * Dane: zarządcy "K19 Alfa", "K19 Beta", "K19 Gamma", każdy z jednym wnioskodawcą z miasta, wnioskiem
 * (luty 2019, najem lokalu, powierzchnia 40/55/70 m²) i decyzją przyznającą (Beta: odmowna) z pozycją
 * harmonogramu za marzec 2019 dla zarządcy: Alfa 150 zł i Gamma 70 zł wypłacone na liście (dzień
 * 2019-03-10), Beta 80 zł tylko zaplanowane. Dwa wnioski energetyczne (kwiecień 2019, 1 i 3 osoby) z
 * decyzjami przyznającymi i dodatkiem za maj wypłaconym przelewem (11,09 zł i 30 zł). Raporty liczące wnioski i decyzje biorą pierwsze półrocze 2019 (dane testów REST
 * leżą w listopadzie 2019).
 */
public class SprawozdaniaTest extends SerwerTestowy {

    private static final String S = "/sprawozdania/";
    /**
     * Static and set only after every insert has finished, so only the first test to run inserts
     * data; if an insert throws, the flag stays false and the next test runs zalozDane again.
     */
    private static boolean daneZalozone;

    private Przegladarka p;

    @Before
    public void zalogujIZalozDane() throws Exception {
        p = zalogowanyAdmin();
        zalozDane();
    }

    @Test
    public void raportSqlPokazujeWierszeIOdrzucaZapytaniaSpozaSelect() throws Exception {
        Przegladarka.Strona form = p.get("/SqlRaport.action");
        assertTrue(form.tresc.contains("name=\"zapytanie\""));
        String zrodlo = form.pole("_sourcePage");

        // The prefix matches only the two towns named "K19 Miasto ..." and not the institution's
        // town, so exactly two rows are expected.
        Przegladarka.Strona wynik = p.post("/SqlRaport.action", "wykonajZapytanie", "", "_sourcePage", zrodlo,
                "zapytanie", "SELECT NAZWA FROM MIEJSCOWOSC WHERE NAZWA LIKE 'K19 Miasto%' ORDER BY NAZWA");
        assertEquals(wynik.toString(), 200, wynik.status);
        assertTrue(wynik.tresc, wynik.tresc.contains("Liczba wierszy: 2"));
        // "Miasto B" is inserted before "Miasto A", so this order comes from ORDER BY and not from
        // insertion.
        assertTrue(wynik.tresc.indexOf("K19 Miasto A") < wynik.tresc.indexOf("K19 Miasto B"));

        // Each pair is a query and the message expected for it: a table outside the allowed set
        // and a DELETE both give the generic message, while a query starting with WITH gets the
        // "SELECT only" message.
        String[][] odrzucone = {
            {"SELECT * FROM PRACOWNIK", "Nieprawidłowe zapytanie."},
            {"DELETE FROM MIEJSCOWOSC WHERE NAZWA LIKE 'K19%'", "Nieprawidłowe zapytanie."},
            {"WITH M AS (SELECT NAZWA FROM MIEJSCOWOSC) SELECT * FROM M", "Dozwolone są tylko zapytania SELECT."},
        };
        for (String[] z : odrzucone) {
            Przegladarka.Strona blad = p.post("/SqlRaport.action", "wykonajZapytanie", "", "_sourcePage", zrodlo, "zapytanie", z[0]);
            assertEquals(blad.toString(), 200, blad.status);
            assertTrue(z[0] + ": " + blad.tresc, blad.tresc.contains(z[1]));
            assertTrue(blad.tresc.contains("name=\"zapytanie\""));
        }
        // The town count is still 2 after the rejected DELETE, so that statement changed nothing.
        assertEquals(2, liczba("SELECT COUNT(*) FROM MIEJSCOWOSC WHERE NAZWA LIKE 'K19 Miasto%'"));
    }

    @Test
    public void bilansPokazujeZarzadcowTakzeBezWyplaconejPozycji() throws Exception {
        assertTrue(p.get(S + "Bilans.action?showBilansForm").tresc.contains("name=\"wyplataDla\""));
        // The screen result and the print version must both show the same figures.
        for (String zdarzenie : new String[] {"showBilansWynik", "showBilansWydruk"}) {
            // Months count from 0 here, as in the March list inserted with MIESIAC 2, so 0 to 11
            // covers all of 2019; payee 0 and type 3 match the manager rows.
            Przegladarka.Strona s = p.post(S + "Bilans.action", zdarzenie, "", "rokOd", "2019", "miesiacOd", "0",
                    "rokDo", "2019", "miesiacDo", "11", "wyplataDla", "0", "wyplataZa", "3");
            assertEquals(s.toString(), 200, s.status);
            // Whitespace is removed, so table rows can be matched as one string.
            String t = bezSpacji(s.tresc);
            // plan z decyzji 150 + 80 + 70, wypłacone 150 + 70
            assertTrue(t, t.contains("Kwota zaplanowana z decyzji</td><td>300,00"));
            assertTrue(t, t.contains("Kwota wypłacona</td><td>220,00"));
            // The row columns here are name, amount paid, number of payments, average and planned
            // amount, for example Alfa: 150 paid once, average 150, planned 150.
            assertTrue(t, t.contains("<td>K19 Alfa</td><td>150,00</td><td>1</td><td>150,00</td><td>150,00</td>"));
            // zarządca bez wypłaconej pozycji: brak kwoty wypłaconej, średnia 0
            assertTrue(t, t.contains("<td>K19 Beta</td><td></td><td>0</td><td>0,00</td><td>80,00</td>"));
            assertTrue(t, t.contains("<td>K19 Gamma</td><td>70,00</td><td>1</td><td>70,00</td><td>70,00</td>"));
        }
    }

    @Test
    public void bilansWnioskodawcow() throws Exception {
        // Payee 1 selects the 2009 rows inserted for two applicants, so the 2019 manager data does
        // not appear.
        Przegladarka.Strona s = p.post(S + "Bilans.action", "showBilansWynik", "", "rokOd", "2009", "miesiacOd", "0",
                "rokDo", "2009", "miesiacDo", "11", "wyplataDla", "1", "wyplataZa", "3");
        String t = bezSpacji(s.tresc);
        // plan 120 + 90, wypłacone 120 (jedna pozycja pierwszej osoby)
        assertTrue(t, t.contains("Kwota zaplanowana z decyzji</td><td>210,00"));
        assertTrue(t, t.contains("<td>K19 Bilans 1 Ewa</td><td>120,00</td><td>1</td><td>120,00</td><td>120,00</td>"));
        // The unpaid applicant shows an empty average cell, unlike the unpaid manager in the
        // previous test, who shows 0,00.
        assertTrue(t, t.contains("<td>K19 Bilans 2 Ewa</td><td></td><td>0</td><td></td><td>90,00</td>"));
    }

    @Test
    public void sprawozdanieOkresowePokazujeWyplatyZarzadcow() throws Exception {
        Przegladarka.Strona form = p.get(S + "SprawozdanieOkresowe.action?showForm");
        assertTrue(form.tresc.contains("K19 Alfa"));
        // An empty manager id means all managers; only paid items count, so Beta, with nothing
        // paid, is absent and the total is 150 + 70 = 220.
        Przegladarka.Strona s = p.post(S + "SprawozdanieOkresowe.action", "showWynik", "", "rokOd", "2019", "miesiacOd", "0",
                "rokDo", "2019", "miesiacDo", "11", "idZarzadcy", "");
        String t = bezSpacji(s.tresc);
        assertTrue(t, t.contains("Liczba pozycji</td><td>2</td>"));
        assertTrue(t, t.contains("Kwota</td><td>220,00</td>"));
        assertTrue(t, t.contains("<td>K19 Alfa</td><td>150,00</td><td>1</td><td>1</td><td>150,00</td>"));
        assertTrue(t, t.contains("<td>K19 Gamma</td><td>70,00</td><td>1</td><td>1</td><td>70,00</td>"));
        assertFalse(t, t.contains("K19 Beta"));

        // The printout is limited to month 2, which is March, and to Gamma, whose id is read from
        // the database.
        Przegladarka.Strona druk = p.get(S + "SprawozdanieOkresowe.action?showWydruk&rokOd=2019&miesiacOd=2&rokDo=2019&miesiacDo=2&idZarzadcy=" + idZarzadcy("K19 Gamma"));
        t = bezSpacji(druk.tresc);
        assertTrue(t, t.contains("Zarządca: K19 Gamma"));
        assertTrue(t, t.contains("<td>K19 Gamma</td><td>70,00</td>"));
        assertFalse(t, t.contains("K19 Alfa"));
    }

    @Test
    public void raportZaangazowaniaMieszkaniowyPokazujeKwotyZarzadcow() throws Exception {
        assertTrue(p.get(S + "MieszkaniowyRaportZaangazowaniaSrodkow.action").tresc.contains("name=\"raport.dataOd\""));
        Przegladarka.Strona s = p.post(S + "MieszkaniowyRaportZaangazowaniaSrodkow.action", "showRaportZaangazowania", "",
                "raport.dataOd", "2019-03-01", "raport.dataDo", "2019-03-31");
        String t = bezSpacji(s.tresc);
        // marzec 2019 i podsumowanie: razem 300, dla wnioskodawców 0, dla zarządców 300, dodatki 300, ryczałty 0, 3 zarządców
        assertTrue(t, t.contains("<td>2019-03-01 – 2019-03-31</td><td>300.0</td><td>0.0</td><td>300.0</td><td>300.0</td><td>0.0</td>"));
        // This fragment is the tail of the summary row for the same period.
        assertTrue(t, t.contains("<td>0</td><td>3</td><td>3</td></tr>"));

        // pusta data: formularz wraca z komunikatem pola wymaganego
        String zrodlo = p.get(S + "MieszkaniowyRaportZaangazowaniaSrodkow.action").pole("_sourcePage");
        Przegladarka.Strona blad = p.post(S + "MieszkaniowyRaportZaangazowaniaSrodkow.action", "showRaportZaangazowania", "",
                "_sourcePage", zrodlo, "raport.dataOd", "", "raport.dataDo", "2019-03-31");
        assertEquals(blad.toString(), 200, blad.status);
        assertTrue(blad.tresc, blad.tresc.contains("pole wymagane") && blad.tresc.contains("name=\"raport.dataOd\""));
    }

    @Test
    public void raportStargardZapisujePlikIPokazujeGoJakoHtml() throws Exception {
        Przegladarka.Strona form = p.get(S + "RaportZaangazowaniaStargard.action?formularz");
        assertTrue(form.tresc.contains("name=\"form.numer\""));
        Przegladarka.Strona lista = p.post(S + "RaportZaangazowaniaStargard.action", "generuj", "", "form.numer", "RZA/K19/2019",
                "form.dataOd", "2019-01-01", "form.dataDo", "2019-12-31", "form.naDzien", "2019-12-31", "form.dataWydruku", "2020-01-02");
        assertEquals(lista.toString(), 200, lista.status);
        // Generating the report ends on the list of saved reports rather than on the report
        // itself.
        assertTrue(lista.toString(), lista.adres.startsWith(S + "ListaSprawozdan.action"));
        // The saved file name includes the date the test runs, not the report dates.
        String plik = "RaportZaangazowania - " + LocalDate.now();
        assertTrue(lista.tresc, lista.tresc.contains(plik));

        // Spaces in the file name are sent as %20 in the query string.
        Przegladarka.Strona html = p.get(S + "PrezentacjaXml.action?pokaz&fileName=" + plik.replace(" ", "%20"));
        assertEquals(html.toString(), 200, html.status);
        String t = bezSpacji(html.tresc);
        assertTrue(t, t.contains("nr RZA/K19/2019</h1>"));
        // metryczka: instytucja, jej adres i miejscowość, data wydruku
        assertTrue(t, t.contains(", 2020-01-02</p>"));
        // marzec 2019: wypłacone Alfa 150 + Gamma 70, tylko zaplanowane Beta 80
        assertTrue(t, t.contains("<td>2019-03</td><td>ZREALIZOWANE</td><td>2</td><td>2</td><td>220.0</td>"));
        assertTrue(t, t.contains("<td>2019-03</td><td>TYLKO_PLANOWANE</td><td>1</td><td>1</td><td>80.0</td>"));

        // A file name that steps into the parent directory, with the slash sent as %2F, must be
        // answered with 404.
        assertEquals(404, p.get(S + "PrezentacjaXml.action?pokaz&fileName=..%2Fmieszkanie-test.properties").status);

        // data spoza kalendarza w polu LocalDate: formularz wraca z komunikatem konwertera
        Przegladarka.Strona blad = p.post(S + "RaportZaangazowaniaStargard.action", "generuj", "", "_sourcePage", form.pole("_sourcePage"),
                "form.numer", "RZA/K19/2019", "form.dataOd", "2019-02-31", "form.dataDo", "2019-12-31", "form.naDzien", "2019-12-31",
                "form.dataWydruku", "2020-01-02");
        assertEquals(blad.toString(), 200, blad.status);
        assertTrue(blad.tresc, blad.tresc.contains("nie jest poprawną datą (rrrr-mm-dd)"));
        assertTrue(blad.tresc.contains("name=\"form.dataOd\""));
    }

    @Test
    public void wnioskiUtworzonePoLiczbieIPowierzchni() throws Exception {
        assertTrue(p.get(S + "WnioskiUtworzone.action?wnioskiUtworzone").tresc.contains("K19 Alfa"));
        // All three manager requests are dated 1 to 3 February 2019 and fall in the first half
        // year; the 2009 requests fall outside it.
        Przegladarka.Strona s = p.post(S + "WnioskiUtworzone.action", "wnioskiUtworzoneDruk", "", "dataOd", "2019-01-01",
                "dataDo", "2019-06-30", "utworzoneWnioskiForm.sort", "numer", "utworzoneWnioskiForm.numerWniosku", "true",
                "utworzoneWnioskiForm.powierzchniaLokalu", "true");
        String t = bezSpacji(s.tresc);
        assertTrue(t, t.contains("<span id=\"liczba\">3</span>"));
        assertTrue(t, t.contains("<td>K19/DM/1</td>"));

        assertTrue(p.get(S + "WnioskiUtworzone.action?wnioskiUtworzonePowierzchnia").tresc.contains("name=\"powOd\""));
        // With the area limited to 50 to 100, the requests with 55 and 70 m² are kept and the one
        // with 40 m² is dropped, giving a count of 2.
        s = p.post(S + "WnioskiUtworzone.action", "wnioskiUtworzoneDrukPowierzchnia", "", "dataOd", "2019-01-01",
                "dataDo", "2019-06-30", "utworzoneWnioskiForm.sort", "numer", "utworzoneWnioskiForm.powierzchniaLokalu", "true",
                "powOd", "50", "powDo", "100");
        t = bezSpacji(s.tresc);
        assertTrue(t, t.contains("<span id=\"liczba\">2</span>"));
        assertTrue(t, t.contains("<td>55.0</td>") && t.contains("<td>70.0</td>") && !t.contains("<td>40.0</td>"));
    }

    @Test
    public void liczbaDodatkowWOkresieIBlednaData() throws Exception {
        Przegladarka.Strona form = p.get(S + "RaportLiczbyDMWOkresie.action");
        String zrodlo = form.pole("_sourcePage");
        Przegladarka.Strona s = p.post(S + "RaportLiczbyDMWOkresie.action", "raportOLiczbieDodatkowDMWOkresie", "",
                "_sourcePage", zrodlo, "dataOd", "2019-01-01", "dataDo", "2019-06-30");
        String t = bezSpacji(s.tresc);
        // Between January and June, kind 31 has two housing decisions (Alfa, Gamma) and two energy
        // decisions (both dated April); kind 32 has only Beta's decision.
        assertTrue(t, t.contains("<td class=\"rodzaj\">31</td><td class=\"dm\">2</td><td class=\"de\">2</td>"));
        assertTrue(t, t.contains("<td class=\"rodzaj\">32</td><td class=\"dm\">1</td><td class=\"de\">0</td>"));

        Przegladarka.Strona blad = p.post(S + "RaportLiczbyDMWOkresie.action", "raportOLiczbieDodatkowDMWOkresie", "",
                "_sourcePage", zrodlo, "dataOd", "2019-13-45", "dataDo", "2019-06-30");
        assertEquals(blad.toString(), 200, blad.status);
        assertTrue(blad.tresc, blad.tresc.contains("nie jest poprawną datą"));
        assertTrue(blad.tresc.contains("name=\"dataOd\""));
    }

    @Test
    public void decyzjeIWnioskiEnergetyczneWOkresie() throws Exception {
        assertTrue(p.get(S + "UtworzoneDecyzjeEnergetyczne.action?formularz").tresc.contains("name=\"dataOd\""));
        Przegladarka.Strona s = p.post(S + "UtworzoneDecyzjeEnergetyczne.action", "raport", "", "dataOd", "2019-01-01", "dataDo", "2019-12-31");
        String t = bezSpacji(s.tresc);
        // Only the two energy decisions from April 2019 count; the third one is dated 2008.
        assertTrue(t, t.contains("<span id=\"liczba\">2</span>"));
        assertTrue(t, t.contains("K19/DE/1") && t.contains("K19/DE/2"));

        // raport zapotrzebowania (formularz z SprawozdanieActionBean) i decyzje wg wielkości gospodarstwa
        Przegladarka.Strona zap = p.get("/Sprawozdanie.action?raportZapotrzebowaniaDE");
        // The form's submit button carries the event name as spelled by the action, and the next
        // post uses the same name.
        assertTrue(zap.tresc.contains("decyzjeDEWOkresieZRozbiciemNaWielkoscGospodatstwaResult"));
        s = p.post(S + "RaportDecyzjiDEWOkresieZRozbiciemNaWielkoscGospodarstwa.action", "decyzjeDEWOkresieZRozbiciemNaWielkoscGospodatstwaResult", "",
                "dataOd", "2019-01-01", "dataDo", "2019-12-31");
        t = bezSpacji(s.tresc);
        // Households of 1 and 3 people fall into the first two bands, one each.
        assertTrue(t, t.contains("<td>jednoosobowe</td><td>1</td>"));
        assertTrue(t, t.contains("<td>2–4 osobowe</td><td>1</td>"));
        assertTrue(t, t.contains("<td>5 i więcej osobowe</td><td>0</td>"));

        Przegladarka.Strona form = p.get(S + "UtworzoneWnioskiDE.action?formularz");
        String zrodlo = form.pole("_sourcePage");
        // A household size of 1 to 4 covers both 2019 energy requests.
        s = p.post(S + "UtworzoneWnioskiDE.action", "wynik", "", "_sourcePage", zrodlo, "wielkoscGospodarstwaOd", "1",
                "wielkoscGospodarstwaDo", "4", "zakresDatOd", "2019-01-01", "zakresDatDo", "2019-12-31");
        t = bezSpacji(s.tresc);
        assertTrue(t, t.contains("<span id=\"liczba\">2</span>"));
        // zakres dat odwrócony: formularz wraca z komunikatem beana
        s = p.post(S + "UtworzoneWnioskiDE.action", "wynik", "", "_sourcePage", zrodlo, "wielkoscGospodarstwaOd", "1",
                "wielkoscGospodarstwaDo", "4", "zakresDatOd", "2019-12-31", "zakresDatDo", "2019-01-01");
        assertTrue(s.tresc, s.tresc.contains("Data końca zakresu nie może być mniejsza od daty początku zakresu."));
    }

    @Test
    public void raportStatystycznyIGus() throws Exception {
        assertTrue(p.get(S + "RaportStatystyczny.action?formularz").tresc.contains("name=\"raportStat.czyDlaMiast\""));
        for (String[] wariant : new String[][] {{"wynik", "true"}, {"wydruk", "false"}}) {
            // Both the result and the print variant must report the same counts for requests from
            // the city.
            String t = bezSpacji(p.post(S + "RaportStatystyczny.action", wariant[0], "", "raportStat.dataOd", "2019-01-01",
                    "raportStat.dataDo", "2019-06-30", "raportStat.czyDlaMiast", "true", "raportStat.wariantRaportu", wariant[1]).tresc);
            // trzy wnioski wnioskodawców z miasta, dwie pierwsze decyzje przyznające, jedna odmowna
            assertTrue(t, t.contains("<tr><td>Wnioski złożone</td><td>3</td></tr><tr><td>Wnioski rozpatrzone pozytywnie</td><td>2</td></tr>"
                    + "<tr><td>Wnioski rozpatrzone negatywnie</td><td>1</td></tr>"));
        }
        Przegladarka.Strona form = p.get(S + "RaportGus.action");
        assertTrue(form.tresc, form.tresc.contains("<option value=\"2019\">2019</option>"));
        // "BRAK" is passed as the type filter; all three manager requests have legal title 1, and
        // only Alfa and Gamma were paid, giving 150 + 70 = 220.
        String t = bezSpacji(p.post(S + "RaportGus.action", "wynikRaportuGosowskiego", "", "rok", "2019", "typ", "BRAK").tresc);
        // zasób tytułu "Najem lokalu" (gminny): dwa wypłacone świadczenia na 220 zł
        assertTrue(t, t.contains("<tr><td>Gminny</td><td>2</td><td>220.00</td></tr>"));
        assertTrue(t, t.contains("<tr><th>Razem</th><th>2</th><th>220.00</th>"));
    }

    @Test
    public void sprawozdanieOkresoweWersja2() throws Exception {
        assertTrue(p.get(S + "SprawozdanieOkresowe2.action?formularz").tresc.contains("name=\"dataOd\""));
        String t = bezSpacji(p.post(S + "SprawozdanieOkresowe2.action", "wynik", "", "dataOd", "2019-01-01", "dataDo", "2019-12-31").tresc);
        assertTrue(t, t.contains("<tr><td>K19 Alfa</td><td>150.0</td><td>1</td><td>1</td><td>150.0</td></tr>"));
        assertTrue(t, t.contains("<tr><td>K19 Gamma</td><td>70.0</td><td>1</td><td>1</td><td>70.0</td></tr>"));
        assertFalse(t, t.contains("K19 Beta"));
    }

    @Test
    public void raportyZaangazowaniaWydatkowIPoTytulePrawnym() throws Exception {
        // The link to the report list must be reachable from the employee start page, and the list
        // must link to the Grudziądz variant.
        assertTrue(p.get("/Pracownik.action?getIndex").tresc.contains("ListaRaportow.action"));
        assertTrue(p.get(S + "ListaRaportow.action?lista").tresc.contains("RaportZaangazowaniaGrudziadz.action"));
        // wariant Grudziądz: składnik dodatek (1), przelew (37), dla zarządców (0): 2 wypłacone na 220 zł
        String t = bezSpacji(p.post(S + "RaportZaangazowaniaGrudziadz.action", "raportZaanazowaniaAllRs", "",
                "zakresOd", "2019-01-01", "zakresDo", "2019-12-31").tresc);
        assertTrue(t, t.contains("<tr><td>1</td><td>37</td><td>0</td><td>2</td><td>220.0</td></tr>"));

        // raport wg tytułów prawnych liczy całą bazę: "Najem lokalu" ma co najmniej trzy wnioski i 300 zł świadczeń z tych danych
        t = bezSpacji(p.get(S + "RaportPoTytulachPrawnych.action").tresc);
        Matcher najem = Pattern.compile("<td>Najem lokalu</td><td>\\d+</td><td>(\\d+)</td><td>(\\d+)</td><td>([\\d.]+)</td>").matcher(t);
        assertTrue(t, najem.find());
        assertTrue(t, Integer.parseInt(najem.group(1)) >= 3 && Integer.parseInt(najem.group(2)) >= 3
                && Double.parseDouble(najem.group(3)) >= 300.0);

        assertTrue(p.get(S + "RaportPoTytulePrawnym.action?form").tresc.contains("name=\"typStat\""));
        // The paid variant counts Alfa and Gamma, 220 from 2 items; the planned one counts all
        // three managers, 150 + 80 + 70 = 300 from 3.
        String[][] warianty = {{"WYPLACONE", "220.0", "2"}, {"ZAPLANOWANE", "300.0", "3"}};
        for (String[] w : warianty) {
            t = bezSpacji(p.post(S + "RaportPoTytulePrawnym.action", "result", "", "dataOd", "2019-01-01", "dataDo", "2019-12-31",
                    "typMsc", "BRAK", "typStat", w[0], "badaneDane", "TYTUL_PRAWNY", "typWyswietlania", "NORMALNY").tresc);
            assertTrue(t, t.contains("<tr><td>" + w[1] + "</td><td>Najem lokalu</td><td>" + w[2] + "</td><td>" + w[2] + "</td><td>" + w[2]
                    + "</td><td>" + w[1] + "</td>"));
        }
    }

    @Test
    public void wyplaconeDodatkiEnergetyczneIZaangazowanieEnergetyczne() throws Exception {
        assertTrue(p.get(S + "RaportWyplaconychDE.action").tresc.contains("name=\"dataOd\""));
        String t = bezSpacji(p.post(S + "RaportWyplaconychDE.action", "raportZWyplaconychDEWOkresieResult", "",
                "dataOd", "2019-04-01", "dataDo", "2019-05-31").tresc);
        // kwiecień bez wypłat, maj: gospodarstwo 1-osobowe 11,09 zł, 3-osobowe 30,00 zł; razem to samo
        assertTrue(t, t.contains("<tr><td>2019-04-01 – 2019-04-30</td><td>0</td><td>0</td><td>0</td><td>0</td><td>0.00</td>"));
        // The May row holds five cells for each household band: 1 person, 11.09; 3 people, 30.00;
        // the band for larger households is zero.
        String maj = "<td>1</td><td>1</td><td>1</td><td>1</td><td>11.09</td><td>1</td><td>1</td><td>3</td><td>1</td><td>30.00</td>"
                + "<td>0</td><td>0</td><td>0</td><td>0</td><td>0.00</td></tr>";
        assertTrue(t, t.contains("<tr><td>2019-05-01 – 2019-05-31</td>" + maj));
        assertTrue(t, t.contains("<tr><td>Razem</td>" + maj));
        String druk = p.post(S + "RaportWyplaconychDE.action", "raportZWyplaconychDEWOkresieResult", "",
                "dataOd", "2019-04-01", "dataDo", "2019-05-31", "wydruk", "true").tresc;
        // With wydruk=true the same totals are printed without any form markup.
        assertTrue(bezSpacji(druk).contains("<tr><td>Razem</td>" + maj) && !druk.contains("stripes:form") && !druk.contains("<form"));

        assertTrue(p.get(S + "EnergetycznyRaportZaangazowaniaSrodkow.action?formularz").tresc.contains("name=\"rodzaj\""));
        t = bezSpacji(p.post(S + "EnergetycznyRaportZaangazowaniaSrodkow.action", "wydruk", "",
                "dataOd", "2019-04-01", "dataDo", "2019-05-31", "rodzaj", "REALIZACJA").tresc);
        // 41.09 is 11.09 + 30.00, both paid in May within the selected period.
        assertTrue(t, t.contains("<tr><td>2019-04-01 – 2019-05-31</td><td>41.09</td><td>41.09</td><td>0.00</td><td>41.09 / 0.00</td>"));
        assertTrue(t, t.contains("<td>2</td><td>0</td><td>0</td></tr></table>"));

        // raport "wszystkie": zaangażowanie to niewypłacony dodatek zarządcy Beta (80 zł)
        t = bezSpacji(p.post(S + "RaportZaangazowania.action", "raportZaanazowaniaAllRs", "",
                "dataOd", "2019-01-01", "dataDo", "2019-12-31").tresc);
        // In 2019 every component except Beta's has a list item, so Beta's 80 is the only
        // committed amount; the 2009 and 2008 rows fall outside this period.
        assertTrue(t, t.contains("<tr><td>1</td><td>37</td><td>0</td><td>1</td><td>80.0</td></tr></table><p>Suma: 80.00</p>"));
        assertTrue(t, t.contains("<strong>Razem: 80.00</strong>"));
        // dział D: te same składniki pozycja po pozycji
        t = bezSpacji(p.post(S + "RaportZaangazowania.action", "raportZaanazowaniaAllRsD", "",
                "dataOd", "2019-01-01", "dataDo", "2019-12-31").tresc);
        // "Wnioskodawca 2" is Beta's applicant; Alfa's applicant, "Wnioskodawca 1", was paid and
        // must not be listed.
        assertTrue(t, t.contains("<tr><td>K19 Wnioskodawca 2 Jan</td><td>2019-03</td><td>1</td><td>80.0</td></tr>"));
        assertFalse(t, t.contains("K19 Wnioskodawca 1"));
        // wiersz dodatku energetycznego pokazuje wnioskodawcę wniosku energetycznego
        t = bezSpacji(p.post(S + "RaportZaangazowania.action", "raportZaanazowaniaAllRsD", "",
                "dataOd", "2008-01-01", "dataDo", "2008-12-31").tresc);
        // The 2008 component has no list item and type 2, and the row names the person from the
        // energy request.
        assertTrue(t, t.contains("<tr><td>K19 Energetyczna 3 Anna</td><td>2008-06</td><td>2</td><td>25.0</td></tr>"));
        // wariant Grudziądz dodaje wypłacone dodatki energetyczne wg wielkości gospodarstwa
        t = bezSpacji(p.post(S + "RaportZaangazowaniaGrudziadz.action", "raportZaanazowaniaAllRs", "",
                "zakresOd", "2019-01-01", "zakresDo", "2019-12-31").tresc);
        // The energy components are of type 2 with payee 1; both were paid, 11.09 + 30.00 = 41.09.
        assertTrue(t, t.contains("<tr><td>2</td><td>37</td><td>1</td><td>2</td><td>41.09</td></tr>"));
        assertTrue(t, t.contains("<tr><td>3</td><td>1</td><td>30.00</td></tr></table><p>Suma: 30.00</p>"));
    }

    @Test
    public void raportyZJednaDataLubOdwrotnymZakresemPokazujaBlad() throws Exception {
        // formularz, akcja, zdarzenie, oczekiwany komunikat, pola
        String[][] przypadki = {
            {"ListaRaportow.action?lista", "RaportZaangazowania.action", "raportZaanazowaniaAllRs", "Data do nie może być pusta.",
                "dataOd", "2019-01-01", "dataDo", ""},
            {"ListaRaportow.action?lista", "RaportZaangazowania.action", "raportZaanazowaniaAllRsD", "Data od nie może być późniejsza niż data do.",
                "dataOd", "2019-12-31", "dataDo", "2019-01-01"},
            {"ListaRaportow.action?lista", "RaportZaangazowaniaGrudziadz.action", "raportZaanazowaniaAllRs", "Data od nie może być pusta.",
                "zakresOd", "", "zakresDo", "2019-12-31"},
            {"EnergetycznyRaportZaangazowaniaSrodkow.action?formularz", "EnergetycznyRaportZaangazowaniaSrodkow.action", "wydruk",
                "Data od nie może być późniejsza niż data do!", "dataOd", "2019-05-31", "dataDo", "2019-04-01", "rodzaj", "REALIZACJA"},
            {"RaportPoTytulePrawnym.action?form", "RaportPoTytulePrawnym.action", "result", "Data od nie może być późniejsza niż data do.",
                "dataOd", "2019-12-31", "dataDo", "2019-01-01", "typMsc", "BRAK", "typStat", "WYPLACONE", "badaneDane", "TYTUL_PRAWNY",
                "typWyswietlania", "NORMALNY"},
            {"UtworzoneDecyzjeEnergetyczne.action?formularz", "UtworzoneDecyzjeEnergetyczne.action", "raport",
                "data od nie może być późniejsza niż data do.", "dataOd", "2019-12-31", "dataDo", "2019-01-01"},
        };
        // Each case is: form path, action, event, expected message, then pairs of field name and
        // value.
        for (String[] w : przypadki) {
            // The post arguments keep the case's length because its four header entries are
            // replaced by exactly four values: the event with an empty value, then "_sourcePage"
            // and the value read from the form.
            String[] pola = new String[w.length];
            pola[0] = w[2];
            pola[1] = "";
            pola[2] = "_sourcePage";
            // The token comes from the case's form page, which may differ from the action that is
            // posted to, for example the report list for the commitment reports.
            pola[3] = p.get(S + w[0]).pole("_sourcePage");
            // The field pairs are copied into the same positions 4 onward, so names and values
            // stay paired.
            System.arraycopy(w, 4, pola, 4, w.length - 4);
            Przegladarka.Strona s = p.post(S + w[1], pola);
            assertEquals(w[1] + " " + w[2] + ": " + s.tresc, 200, s.status);
            assertTrue(w[1] + " " + w[2] + ": " + s.tresc, s.tresc.contains(w[3]));
        }
    }

    // --- pomocnicze

    private static String bezSpacji(String html) {
        // Removes line breaks together with the whitespace around them, then whitespace just
        // before '<' and just after '>'; for example "<td>\n  150,00 </td>" becomes
        // "<td>150,00</td>", while the space inside "K19 Alfa" remains.
        return html.replaceAll("\\s*\n\\s*", "").replaceAll("\\s+<", "<").replaceAll(">\\s+", ">");
    }

    /**
     * Returns the first column of the first row; the query is expected to return at least one row.
     */
    private static long liczba(String sql) throws Exception {
        try (Connection c = polaczenie(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            rs.next();
            return rs.getLong(1);
        }
    }

    /**
     * Looks up a manager's id by its unique name, as used for the printout filtered to one
     * manager.
     */
    private static int idZarzadcy(String nazwa) throws Exception {
        try (Connection c = polaczenie(); PreparedStatement ps = c.prepareStatement("SELECT ID FROM ZARZADCA WHERE NAZWA = ?")) {
            ps.setString(1, nazwa);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                return rs.getInt(1);
            }
        }
    }

    private static Date d(String data) {
        return Date.valueOf(data);
    }

    /**
     * Synchronized on the class together with the static flag, so even parallel tests insert the
     * data only once.
     */
    private static synchronized void zalozDane() throws Exception {
        if (daneZalozone) {
            return;
        }
        try (Connection c = polaczenie()) {
            wstawWiersz(c, "MIEJSCOWOSC", "miejscowoscidgen", "NAZWA", "K19 Miasto B", "MIASTO", true);
            // Town A is inserted second but is the one used for the applicants' addresses, which
            // the city-only report relies on.
            int miasto = wstawWiersz(c, "MIEJSCOWOSC", "miejscowoscidgen", "NAZWA", "K19 Miasto A", "MIASTO", true);
            // miejscowość instytucji (metryczka raportu Stargard), gdy jej adres jeszcze jej nie ma
            int grod = wstawWiersz(c, "MIEJSCOWOSC", "miejscowoscidgen", "NAZWA", "K19 Gród", "MIASTO", true);
            // Sets the town only on the address of the institution with the lowest id, and only
            // when that address has none, so an existing town is kept; the report header prints
            // this town.
            try (PreparedStatement ps = c.prepareStatement("UPDATE ADRES SET MIEJSCOWOSC_ID = ? WHERE MIEJSCOWOSC_ID IS NULL"
                    + " AND ID = (SELECT ADRES_ID FROM INSTYTUCJA WHERE ID = (SELECT MIN(ID) FROM INSTYTUCJA))")) {
                ps.setInt(1, grod);
                ps.executeUpdate();
            }

            // The March 2019 list; MIESIAC 2 means March, and the list's payee and payment type
            // match the report filters.
            int lista = wstawWiersz(c, "LISTA", "listaidgen", "NAZWA", "K19 lista marzec 2019", "ROK", 2019, "MIESIAC", 2,
                    "DATA_UTWORZENIA", d("2019-03-05"), "DATA_REALIZACJI", d("2019-03-10"), "WYPLATA_DLA", 0, "WYPLATA_ZA", 3);
            Object[][] zarzadcy = {
                // nazwa, powierzchnia, rodzaj decyzji, kwota, wypłacona
                {"K19 Alfa", 40.0, 31, 150.0, true},
                {"K19 Beta", 55.0, 32, 80.0, false},
                {"K19 Gamma", 70.0, 31, 70.0, true},
            };
            // nr numbers the applicants, requests and decisions and supplies the last digit of
            // their dates, so dates such as "2019-02-0" plus nr stay valid only while nr is below
            // 10.
            int nr = 1;
            for (Object[] z : zarzadcy) {
                int zarzadca = wstawWiersz(c, "ZARZADCA", "zarzadcaidgen", "NAZWA", z[0]);
                int adres = wstawWiersz(c, "ADRES", "adresidgen", "MIEJSCOWOSC_ID", miasto, "NR_DOMU", String.valueOf(nr), "KOD_POCZTOWY", "00-019");
                int osoba = wstawWiersz(c, "OSOBA", "osobaidgen", "IMIE", "Jan", "NAZWISKO", "K19 Wnioskodawca " + nr, "ZARZADCA_ID", zarzadca,
                        "ADRES_ID", adres);
                // All three requests get legal title 1, which the reports by legal title count.
                int wniosek = wstawWiersz(c, "WNIOSEK", "wniosekidgen", "NUMER", "K19/DM/" + nr, "DATA_DNIA", d("2019-02-0" + nr),
                        "LACZNA_POWIERZCHNIA", z[1], "ILOSC_OSOB", 2, "ILOSC_NIEPELN", 0, "DOCHOD", 4500.0, "WYDATKI", 600.0, "AKTYWNY", true,
                        "OSOBA_ID", osoba, "TYTUL_PRAWNY_ID", 1);
                // The decision dates are 11 to 13 February 2019, and the granted period runs from
                // March to August.
                int decyzja = wstawWiersz(c, "DECYZJA", "decyzjaidgen", "NUMER", "K19/D/" + nr, "DATA_UTWORZENIA", d("2019-02-1" + nr),
                        "RODZAJ_DECYZJI", z[2], "NR", 1, "CZY_OCZEKUJACA", false, "WNIOSEK_ID", wniosek, "DODATEK", z[3], "DODATEK_DLA", 0,
                        "RYCZALT", 0.0, "RYCZALT_DLA", 0, "SPOSOB_WYPLATY", 37, "PRZYZNANY_OD", d("2019-03-01"), "PRZYZNANY_DO", d("2019-08-31"));
                int wersja = wstawWiersz(c, "WERSJA_POZYCJI_HARMONOGRAMU", "wersjapozharmidgen", "MIESIAC", d("2019-03-01"),
                        "DATA_DODANIA", d("2019-02-20"), "DECYZJA_ID", decyzja);
                Integer pozycja = null;
                // Only Alfa and Gamma get a list item, so Beta's component stays planned and
                // unpaid.
                if ((Boolean) z[4]) {
                    pozycja = wstawWiersz(c, "POZYCJA_LISTY", "pozycjalistyidgen", "LISTA_ID", lista, "OSOBA_ID", osoba, "ZARZADCA_ID", zarzadca,
                            "KWOTA", z[3], "DATA_DNIA", d("2019-03-10"), "STATUS", 50, "WYPLATA_DLA", 0, "WYPLATA_ZA", 3, "ROK", 2019, "MIESIAC", 2);
                }
                // The component links the March schedule version to the list item, or to none for
                // Beta, and carries the same amount.
                wstawWiersz(c, "SKLADNIK_POZYCJI", "skladnikpozidgen", "WERSJA_POZ_HARM_ID", wersja, "POZYCJA_LISTY_ID", pozycja,
                        "WYPLATA_DLA", 0, "RODZAJ", 1, "SPOSOB_WYPLATY", 37, "KWOTA", z[3]);
                nr++;
            }
            // bilans wnioskodawców, 2009
            int listaWn = wstawWiersz(c, "LISTA", "listaidgen", "NAZWA", "K19 lista 2009", "ROK", 2009, "MIESIAC", 2,
                    "DATA_UTWORZENIA", d("2009-03-05"), "DATA_REALIZACJI", d("2009-03-10"), "WYPLATA_DLA", 1, "WYPLATA_ZA", 3);
            // The first applicant is paid 120; the second has only a planned 90 with no list item.
            for (int i = 1; i <= 2; i++) {
                int adres = wstawWiersz(c, "ADRES", "adresidgen", "NR_DOMU", "1");
                int osoba = wstawWiersz(c, "OSOBA", "osobaidgen", "IMIE", "Ewa", "NAZWISKO", "K19 Bilans " + i, "ADRES_ID", adres);
                int wniosek = wstawWiersz(c, "WNIOSEK", "wniosekidgen", "NUMER", "K19/B/" + i, "DATA_DNIA", d("2009-02-0" + i),
                        "AKTYWNY", true, "OSOBA_ID", osoba);
                int decyzja = wstawWiersz(c, "DECYZJA", "decyzjaidgen", "NUMER", "K19/BD/" + i, "DATA_UTWORZENIA", d("2009-02-1" + i),
                        "RODZAJ_DECYZJI", 31, "CZY_OCZEKUJACA", false, "WNIOSEK_ID", wniosek);
                int wersja = wstawWiersz(c, "WERSJA_POZYCJI_HARMONOGRAMU", "wersjapozharmidgen", "MIESIAC", d("2009-03-01"),
                        "DATA_DODANIA", d("2009-02-20"), "DECYZJA_ID", decyzja);
                Integer pozycja = i == 2 ? null : wstawWiersz(c, "POZYCJA_LISTY", "pozycjalistyidgen", "LISTA_ID", listaWn, "OSOBA_ID", osoba,
                        "KWOTA", 120.0, "DATA_DNIA", d("2009-03-10"), "STATUS", 50, "WYPLATA_DLA", 1, "WYPLATA_ZA", 3, "ROK", 2009, "MIESIAC", 2);
                wstawWiersz(c, "SKLADNIK_POZYCJI", "skladnikpozidgen", "WERSJA_POZ_HARM_ID", wersja, "POZYCJA_LISTY_ID", pozycja,
                        "WYPLATA_DLA", 1, "RODZAJ", 1, "SPOSOB_WYPLATY", 37, "KWOTA", i == 1 ? 120.0 : 90.0);
            }
            // The May list (MIESIAC 4) for applicants, of payment type 4, for the energy payments.
            int listaDE = wstawWiersz(c, "LISTA", "listaidgen", "NAZWA", "K19 lista DE maj 2019", "ROK", 2019, "MIESIAC", 4,
                    "DATA_UTWORZENIA", d("2019-05-05"), "DATA_REALIZACJI", d("2019-05-10"), "WYPLATA_DLA", 1, "WYPLATA_ZA", 4);
            for (int i = 1; i <= 2; i++) {
                int osoba = wstawWiersz(c, "OSOBA", "osobaidgen", "IMIE", "Anna", "NAZWISKO", "K19 Energetyczna " + i);
                // Household sizes 1 and 3 put the two requests into different bands in the
                // household size reports.
                int wniosek = wstawWiersz(c, "WNIOSEK_ENERGETYCZNY", "wniosekenidgen", "NUMER", "K19/WE/" + i, "DATA_WPROWADZENIA", d("2019-04-0" + i),
                        "LICZBA_OSOB", i == 1 ? 1 : 3, "CZY_AKTYWNY", true, "OSOBA_ID", osoba);
                // Both decisions record 11.09 as the granted amount, while the components and list
                // items below carry 11.09 and 30.00; the payment reports check those amounts.
                int decyzja = wstawWiersz(c, "DECYZJA_ENERGETYCZNA", "decyzjaenidgen", "NUMER", "K19/DE/" + i, "DATA_UTWORZENIA", d("2019-04-1" + i),
                        "RODZAJ_DECYZJI", 31, "CZY_OCZEKUJACA", false, "PRZYZNANA_KWOTA", 11.09, "WNIOSEK_ID", wniosek);
                // dodatek energetyczny za maj 2019 wypłacony wnioskodawcy przelewem: 11,09 zł i 30,00 zł
                double kwota = i == 1 ? 11.09 : 30.0;
                int wersja = wstawWiersz(c, "WERSJA_POZYCJI_HARMONOGRAMU", "wersjapozharmidgen", "MIESIAC", d("2019-05-01"),
                        "DATA_DODANIA", d("2019-04-20"), "DECYZJA_ENERGETYCZNA_ID", decyzja);
                int pozycja = wstawWiersz(c, "POZYCJA_LISTY", "pozycjalistyidgen", "LISTA_ID", listaDE, "OSOBA_ID", osoba, "KWOTA", kwota,
                        "DATA_DNIA", d("2019-05-10"), "STATUS", 50, "WYPLATA_DLA", 1, "WYPLATA_ZA", 4, "ROK", 2019, "MIESIAC", 4);
                // Energy components use type 2, while the housing components above use type 1.
                wstawWiersz(c, "SKLADNIK_POZYCJI", "skladnikpozidgen", "WERSJA_POZ_HARM_ID", wersja, "POZYCJA_LISTY_ID", pozycja,
                        "WYPLATA_DLA", 1, "RODZAJ", 2, "SPOSOB_WYPLATY", 37, "KWOTA", kwota);
            }
            // dział D, 2008: niewypłacony dodatek energetyczny 25 zł za czerwiec
            int osoba = wstawWiersz(c, "OSOBA", "osobaidgen", "IMIE", "Anna", "NAZWISKO", "K19 Energetyczna 3");
            int wniosek = wstawWiersz(c, "WNIOSEK_ENERGETYCZNY", "wniosekenidgen", "NUMER", "K19/WE/3", "DATA_WPROWADZENIA", d("2008-05-02"),
                    "LICZBA_OSOB", 1, "CZY_AKTYWNY", true, "OSOBA_ID", osoba);
            int decyzja = wstawWiersz(c, "DECYZJA_ENERGETYCZNA", "decyzjaenidgen", "NUMER", "K19/DE/3", "DATA_UTWORZENIA", d("2008-05-12"),
                    "RODZAJ_DECYZJI", 31, "CZY_OCZEKUJACA", false, "PRZYZNANA_KWOTA", 25.0, "WNIOSEK_ID", wniosek);
            int wersja = wstawWiersz(c, "WERSJA_POZYCJI_HARMONOGRAMU", "wersjapozharmidgen", "MIESIAC", d("2008-06-01"),
                    "DATA_DODANIA", d("2008-05-20"), "DECYZJA_ENERGETYCZNA_ID", decyzja);
            // No list item is linked, so this 2008 component counts as unpaid.
            wstawWiersz(c, "SKLADNIK_POZYCJI", "skladnikpozidgen", "WERSJA_POZ_HARM_ID", wersja,
                    "WYPLATA_DLA", 1, "RODZAJ", 2, "SPOSOB_WYPLATY", 37, "KWOTA", 25.0);
        }
        // Set only after the connection block finishes without an exception.
        daneZalozone = true;
    }
}
