/*
 * Integration tests for DE decisions, driven through the web actions as a logged-in administrator.
 * Each test first creates its templates through the template forms, then inserts a person and a
 * wniosek directly with SQL. It then issues a decision through the new-decision form and checks
 * both the pages and the database rows. The tests cover issuing, listing, editing, suspending and
 * accepting, deleting, editing the printout through three different forms, changing many decisions
 * with one template, and rejecting a zero amount. The static helpers szablonDE and wydaj are
 * public so that other tests can reuse them.
 */
package pl.ixranix.mieszkanie.action.decyzje;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;

import org.junit.Before;
import org.junit.Test;

import pl.ixranix.mieszkanie.start.Przegladarka;

public class DecyzjeEnergetyczneTest extends DaneDecyzji {

    /**
     * A new logged-in admin browser is assigned before each test, so no session state carries over
     * between tests.
     */
    private Przegladarka p;

    @Before
    public void zaloguj() throws Exception {
        p = zalogowanyAdmin();
    }

    /** Szablon DE (2 - treść decyzji, 3 - wyliczenie) przez formularz nowego szablonu; zwraca id. */
    public static int szablonDE(Przegladarka p, String nazwa, int rodzaj, String tresc) throws Exception {
        // The form is fetched first because the post must send back its _sourcePage field.
        Przegladarka.Strona formularz = p.get("/szablony/energetyczne/NowySzablonDecyzjiDE.action?nowy=");
        Przegladarka.Strona s = p.post("/szablony/energetyczne/NowySzablonDecyzjiDE.action", "zapisz", "",
                "_sourcePage", formularz.pole("_sourcePage"), "szablonDecyzji.nazwa", nazwa,
                "szablonDecyzji.rodzajSzablonu", "" + rodzaj, "szablonDecyzji.rodzajDecyzjiIgnoruj", "true",
                "szablonDecyzji.kategoriaOdmowy", "5", "szablonDecyzji.tresc", tresc);
        assertTrue(s.toString(), s.adres.startsWith("/szablony/energetyczne/ListaSzablonowDecyzjiDE.action"));
        // The list page must show the template name, except when rodzaj is 3 (a calculation
        // template), which this check does not require to be listed.
        assertTrue(s.tresc.contains(nazwa) || rodzaj == 3);
        // The id is found by NAZWA. The lookup therefore relies on the name being unique in
        // SZABLON_DECYZJI. With duplicates, it gets whichever row the query returns first.
        return Integer.parseInt(jednaWartosc("select ID from SZABLON_DECYZJI where NAZWA = ?", nazwa));
    }

    /** Nowa decyzja przyznająca dla wniosku DE (maj - wrzesień 2015, wnioskodawcy, gotówką); zwraca stronę po zapisie. */
    private Przegladarka.Strona wydaj(int wniosek, int szablon, int wyliczenie, String kwota) throws Exception {
        // Uses this test's browser and fills the issue day, the period, odbiorca 1 and sposób 36
        // with fixed values.
        return wydaj(p, wniosek, szablon, wyliczenie, kwota, "2015-04-20", "2015-05-01", "2015-09-30", 1, 36);
    }

    /**
     * Nowa decyzja przyznająca dla wniosku DE, wydana danego dnia, na kwotę za okres (pierwsza wypłata
     * na jego początku), dla odbiorcy (1 wnioskodawca, 2 dostawca) ze sposobem wypłaty; zwraca stronę
     * po zapisie.
     */
    public static Przegladarka.Strona wydaj(Przegladarka p, int wniosek, int szablon, int wyliczenie, String kwota,
            String wydana, String od, String doDnia, int dla, int sposob) throws Exception {
        // Fetching the form first provides _sourcePage and the numbers the server pre-fills, which
        // the post copies back.
        Przegladarka.Strona formularz = p.get("/decyzje/NowaDecyzjaEnergetyczna.action?nowa=&wniosek=" + wniosek);
        assertEquals(formularz.toString(), 200, formularz.status);
        // nrDecyzjiWl and numer are taken from the form unchanged. The first payout date is set
        // equal to the start of the period. wniosek is sent both as a plain parameter and as
        // decyzja.wniosek.
        return p.post("/decyzje/NowaDecyzjaEnergetyczna.action", "zapisz", "", "_sourcePage", formularz.pole("_sourcePage"),
                "wniosek", "" + wniosek, "decyzja.wniosek", "" + wniosek, "decyzja.nrDecyzjiWl", poleTekstowe(formularz, "decyzja.nrDecyzjiWl"),
                "decyzja.numer", poleTekstowe(formularz, "decyzja.numer"), "decyzja.dataUtworzenia", wydana,
                "decyzja.rodzajDecyzji", "31", "decyzja.kategoriaOdmowy", "5", "decyzja.przyznanyOd", od,
                "decyzja.przyznanyDo", doDnia, "decyzja.dataPierwszejWyplaty", od, "decyzja.przyznanaKwota", kwota,
                "decyzja.dodatekDla", "" + dla, "decyzja.sposobWyplaty", "" + sposob, "decyzja.szablonDecyzji", "" + szablon,
                "decyzja.szablonWyliczenia", "" + wyliczenie, "decyzja.czyWyliczenie", "true");
    }

    @Test
    public void wydanieDwochDecyzjiListaEdycjaAkceptacjaIUsuniecie() throws Exception {
        // A template with rodzaj 2 holds the decision text and one with rodzaj 3 holds the
        // calculation, matching the two template fields of the decision.
        int szablon = szablonDE(p, "F15 DE przyznanie", 2, "<p>Decyzja DE ${decyzja.numer} na kwotę ${decyzja.przyznanaKwota}</p>");
        int wyliczenie = szablonDE(p, "F15 DE wyliczenie", 3, "<p>Wyliczenie DE</p>");
        // AJAX: szablony dobrane do decyzji przyznającej
        Przegladarka.Strona dobrane = p.get("/szablony/energetyczne/DobierzSzablon.action?dobierzSzablon=&decyzja.rodzajDecyzji=31"
                + "&decyzja.kategoriaOdmowy=5&decyzja.sposobWyplaty=36&decyzja.dodatekDla=1");
        // The AJAX endpoint must offer the new template as an option for these parameters, which
        // are the same ones wydaj posts.
        assertTrue(dobrane.tresc, dobrane.tresc.contains("<option value=\"" + szablon + "\">F15 DE przyznanie</option>"));
        int osoba;
        int[] wnioski = new int[2];
        try (Connection c = polaczenie()) {
            // Each wniosek belongs to a different person. The list check later filters by the
            // first person, osoba.
            osoba = osoba(c, "Ola", "Energetyczna-F15");
            wnioski[0] = wniosekEnergetyczny(c, osoba, "F15/DE/1");
            wnioski[1] = wniosekEnergetyczny(c, osoba(c, "Ala", "Energetyczna-F15"), "F15/DE/2");
        }
        int[] decyzje = new int[2];
        for (int i = 0; i < 2; i++) {
            // The amounts use a decimal comma, as typed into the form. The first decision gets
            // 11,09 and the second 14,50.
            Przegladarka.Strona widok = wydaj(wnioski[i], szablon, wyliczenie, i == 0 ? "11,09" : "14,50");
            assertTrue(widok.toString(), widok.adres.startsWith("/decyzje/DecyzjaEnergetyczna.action?pokaz"));
            decyzje[i] = id(widok, "decyzja");
            assertTrue(widok.tresc.contains("F15 DE przyznanie"));
            // The WNIOSEK_ID check ties each decision to its own wniosek. The count that follows
            // expects one schedule row per month, May through September, which makes 5.
            assertEquals("" + wnioski[i], jednaWartosc("select WNIOSEK_ID from DECYZJA_ENERGETYCZNA where ID = ?", decyzje[i]));
            // maj - wrzesień 2015
            assertEquals("5", jednaWartosc("select count(*) from WERSJA_POZYCJI_HARMONOGRAMU where DECYZJA_ENERGETYCZNA_ID = ?", decyzje[i]));
        }
        // The stored text shows that the template placeholders were filled and that the comma
        // amount 11,09 was kept as 11.09.
        assertTrue(jednaWartosc("select TRESC_DECYZJI from DECYZJA_ENERGETYCZNA where ID = ?", decyzje[0]), jednaWartosc(
                "select TRESC_DECYZJI from DECYZJA_ENERGETYCZNA where ID = ?", decyzje[0]).contains("na kwotę 11.09</p>"));
        Przegladarka.Strona lista = p.get("/decyzje/ListaDecyzjiEnergetycznych.action?lista=&osoba=" + osoba);
        assertTrue(lista.tresc.contains("F15/DE/1"));

        Przegladarka.Strona edycja = p.get("/decyzje/DecyzjaEnergetyczna.action?edytuj=&decyzja=" + decyzje[0]);
        // Editing posts the whole decision again. Numer and the reduced-edit flag come from the
        // edit form, and only the issue day and the amount (12,00) differ from the original.
        Przegladarka.Strona widok = p.post("/decyzje/DecyzjaEnergetyczna.action", "zapisz", "", "_sourcePage", edycja.pole("_sourcePage"),
                "wniosek", "" + wnioski[0], "decyzja", "" + decyzje[0],
                "decyzja.czyOkrojonaEdycjaDecyzji", poleTekstowe(edycja, "decyzja.czyOkrojonaEdycjaDecyzji"),
                "decyzja.numer", poleTekstowe(edycja, "decyzja.numer"), "decyzja.dataUtworzenia", "2015-04-21",
                "decyzja.rodzajDecyzji", "31", "decyzja.przyznanyOd", "2015-05-01", "decyzja.przyznanyDo", "2015-09-30",
                "decyzja.przyznanaKwota", "12,00", "decyzja.dodatekDla", "1", "decyzja.sposobWyplaty", "36",
                "decyzja.szablonDecyzji", "" + szablon, "decyzja.szablonWyliczenia", "" + wyliczenie);
        assertTrue(widok.toString(), widok.adres.startsWith("/decyzje/DecyzjaEnergetyczna.action?pokaz"));
        // The stored amount reads back as "12.00", with two decimal places and a dot.
        assertEquals("12.00", jednaWartosc("select PRZYZNANA_KWOTA from DECYZJA_ENERGETYCZNA where ID = ?", decyzje[0]));

        // Suspending sets CZY_OCZEKUJACA to 1, and accepting then sets it back to 0. The second
        // check relies on the first call having run.
        widok = p.get("/decyzje/AkceptacjaDecyzjiEnergetycznych.action?zawies=&decyzja=" + decyzje[0]);
        assertTrue(widok.tresc.contains("Decyzje oznaczono jako oczekującą na akceptację."));
        assertEquals("1", jednaWartosc("select CZY_OCZEKUJACA from DECYZJA_ENERGETYCZNA where ID = ?", decyzje[0]));
        p.get("/decyzje/AkceptacjaDecyzjiEnergetycznych.action?akceptuj=&decyzja=" + decyzje[0]);
        assertEquals("0", jednaWartosc("select CZY_OCZEKUJACA from DECYZJA_ENERGETYCZNA where ID = ?", decyzje[0]));

        // Deleting the second decision redirects first to its wniosek's page, and the row is gone
        // afterwards. The first decision is not touched.
        Przegladarka.Strona usunieta = p.get("/decyzje/DecyzjaEnergetyczna.action?usun=&decyzja=" + decyzje[1]);
        assertTrue(usunieta.toString(), usunieta.przekierowania.get(0).startsWith("/wnioski/WniosekEnergetyczny.action?pokaz=&wniosek=" + wnioski[1]));
        assertNull(jednaWartosc("select ID from DECYZJA_ENERGETYCZNA where ID = ?", decyzje[1]));
    }

    @Test
    public void trescWydrukuIWydrukHtml() throws Exception {
        // The same template is passed as both the decision and the calculation template, so one
        // template is enough for this test.
        int szablon = szablonDE(p, "F15 DE wydruk", 2, "<p>Decyzja DE o numerze ${decyzja.numer}</p>");
        int wniosek;
        try (Connection c = polaczenie()) {
            wniosek = wniosekEnergetyczny(c, osoba(c, "Ewa", "Energetyczna-Druk-F15"), "F15/DE/3");
        }
        // The generated numer is read back from the database, because the expected text contains
        // it.
        int decyzja = id(wydaj(wniosek, szablon, szablon, "10,00"), "decyzja");
        String numer = jednaWartosc("select NUMER from DECYZJA_ENERGETYCZNA where ID = ?", decyzja);

        assertTrue(p.get("/decyzje/EdycjaWydrukuDecyzjiEnergetycznej.action?formularz=&decyzja=" + decyzja).tresc
                .contains("Decyzja DE o numerze " + numer));
        // The posted "stara" text is ignored for this event: the reply holds text generated from
        // the template, with the real numer.
        Przegladarka.Strona s = p.post("/decyzje/EdycjaWydrukuDecyzjiEnergetycznej.action", "generujTrescDecyzji", "",
                "decyzja", "" + decyzja, "wydrukDecyzji", "stara");
        assertTrue(s.tresc.contains("Decyzja DE o numerze " + numer));
        // Saving writes the posted HTML into TRESC_DECYZJI as it is. The HTML print then shows
        // that saved text rather than the template.
        p.post("/decyzje/EdycjaWydrukuDecyzjiEnergetycznej.action", "zapisz", "", "decyzja", "" + decyzja,
                "wydrukDecyzji", "<p>Poprawiona DE F15</p>", "wydrukWyliczenia", "");
        assertEquals("<p>Poprawiona DE F15</p>", jednaWartosc("select TRESC_DECYZJI from DECYZJA_ENERGETYCZNA where ID = ?", decyzja));
        assertTrue(p.get("/Wydruki.action?drukujDecyzjeDE=&id=" + decyzja).tresc.contains("<p>Poprawiona DE F15</p>"));

        // drugi formularz treści: zapis wprost do decyzji i ponowne wygenerowanie z szablonu
        p.get("/decyzje/WydrukDecyzjiEnergetycznej.action?edytujSzablonDecyzjiDE=&decyzja=" + decyzja);
        // Here the text is posted as the decision's own trescDecyzji field. generujTresc then
        // replaces it again with the template output.
        s = p.post("/decyzje/WydrukDecyzjiEnergetycznej.action", "zapisz", "", "decyzja", "" + decyzja,
                "decyzja.trescDecyzji", "<p>Treść bezpośrednia F15</p>");
        assertTrue(s.tresc.contains("Treść bezpośrednia F15"));
        s = p.get("/decyzje/WydrukDecyzjiEnergetycznej.action?generujTresc=&decyzja=" + decyzja);
        assertTrue(s.tresc.contains("Decyzja DE o numerze " + numer));

        // formularz wydruków (decyzja w kontekście sesji)
        assertTrue(p.get("/Wydruki.action?edytujSzablonDecyzjiDE=&id=" + decyzja).tresc.contains("Decyzja DE o numerze " + numer));
        // No decision id is posted. The save goes to the decision that the preceding
        // edytujSzablonDecyzjiDE request put into the session.
        p.post("/Wydruki.action", "zapiszSzablonyDE", "", "wydrukDecyzji", "<p>Z wydruków DE F15</p>", "wydrukWyliczen", "");
        assertEquals("<p>Z wydruków DE F15</p>", jednaWartosc("select TRESC_DECYZJI from DECYZJA_ENERGETYCZNA where ID = ?", decyzja));
        // Generating from the Wydruki form also works from the session decision. The result again
        // holds the template text with numer.
        s = p.post("/Wydruki.action", "generujTrescDecyzjiDE", "");
        assertTrue(s.tresc.contains("Decyzja DE o numerze " + numer));
        // formularz wydruków drugiej decyzji w tej samej sesji otwiera i zapisuje tę drugą
        try (Connection c = polaczenie()) {
            // A second decision is issued, and its Wydruki link, found on its own page, is
            // followed in the same session. This should switch the session decision to the second
            // one.
            wniosek = wniosekEnergetyczny(c, osoba(c, "Ewa", "Energetyczna-Druk2-F15"), "F15/DE/5");
        }
        int druga = id(wydaj(wniosek, szablon, szablon, "10,00"), "decyzja");
        // odnosnik needs a link holding both "Wydruki.action" and "edytujSzablonDecyzjiDE=". The
        // AssertionError it throws fails the test if the page has no such link.
        s = p.get(odnosnik(p.get("/decyzje/DecyzjaEnergetyczna.action?pokaz=&decyzja=" + druga), "Wydruki.action", "edytujSzablonDecyzjiDE="));
        assertTrue(s.tresc, s.tresc.contains("Decyzja DE o numerze " + jednaWartosc("select NUMER from DECYZJA_ENERGETYCZNA where ID = ?", druga)));
        p.post("/Wydruki.action", "zapiszSzablonyDE", "", "wydrukDecyzji", "<p>Druga DE F15</p>", "wydrukWyliczen", "");
        assertEquals("<p>Druga DE F15</p>", jednaWartosc("select TRESC_DECYZJI from DECYZJA_ENERGETYCZNA where ID = ?", druga));
        // The first decision still holds the generated template text. This shows that saving
        // through the switched session changed only the second decision.
        assertTrue(jednaWartosc("select TRESC_DECYZJI from DECYZJA_ENERGETYCZNA where ID = ?", decyzja).contains("Decyzja DE o numerze " + numer));

        // decyzja zmieniająca tego wniosku (poprzednia z formularza): wydruk ma jej własny opis wypłaty, nie poprzedniej
        int szablonOpisu = szablonDE(p, "F15 DE opis", 2, "<p>Opis: $decyzja.opisWyplaty</p>");
        Przegladarka.Strona formularz = p.get("/decyzje/NowaDecyzjaEnergetyczna.action?nowa=&wniosek=" + wniosek);
        // The new-decision form for a wniosek that already has a decision pre-fills
        // poprzedniaDecyzja with that decision, here druga.
        assertEquals("" + druga, poleTekstowe(formularz, "decyzja.poprzedniaDecyzja"));
        // This decision has rodzaj 33, a new period starting in July, the amount 12,34, and the
        // opis template. It links to druga through poprzedniaDecyzja.
        s = p.post("/decyzje/NowaDecyzjaEnergetyczna.action", "zapisz", "", "_sourcePage", formularz.pole("_sourcePage"),
                "wniosek", "" + wniosek, "decyzja.wniosek", "" + wniosek, "decyzja.poprzedniaDecyzja", "" + druga,
                "decyzja.nrDecyzjiWl", poleTekstowe(formularz, "decyzja.nrDecyzjiWl"), "decyzja.numer", poleTekstowe(formularz, "decyzja.numer"),
                "decyzja.dataUtworzenia", "2015-06-20", "decyzja.rodzajDecyzji", "33", "decyzja.kategoriaOdmowy", "5",
                "decyzja.przyznanyOd", "2015-07-01", "decyzja.przyznanyDo", "2015-09-30", "decyzja.dataPierwszejWyplaty", "2015-07-01",
                "decyzja.przyznanaKwota", "12,34", "decyzja.dodatekDla", "1", "decyzja.sposobWyplaty", "36",
                "decyzja.szablonDecyzji", "" + szablonOpisu, "decyzja.szablonWyliczenia", "" + szablon, "decyzja.czyWyliczenie", "true");
        int zmieniajaca = id(s, "decyzja");
        assertEquals("" + druga, jednaWartosc("select POPRZ_DEC_ID from DECYZJA_ENERGETYCZNA where ID = ?", zmieniajaca));
        // The generated text must describe this decision's own payout, 12.34 zł over its own
        // period. It must not contain the 10.00 zł of the previous decision.
        s = p.post("/decyzje/EdycjaWydrukuDecyzjiEnergetycznej.action", "generujTrescDecyzji", "", "decyzja", "" + zmieniajaca, "wydrukDecyzji", "stara");
        assertTrue(s.tresc, s.tresc.contains("w wysokości 12.34 zł") && s.tresc.contains("od dnia 2015-07-01 do dnia 2015-09-30")
                && !s.tresc.contains("10.00 zł"));
    }

    @Test
    public void zmianaWieluDecyzjiSzablonem() throws Exception {
        int szablon = szablonDE(p, "F15 DE zmiana", 2, "<p>Decyzja zmieniająca ${decyzja.numer}</p>");
        int wniosek;
        try (Connection c = polaczenie()) {
            wniosek = wniosekEnergetyczny(c, osoba(c, "Zenon", "Zmieniany-F15"), "F15/DE/4");
        }
        // Both decisions are issued by wydaj with the same period, so a selection window of one
        // day on the period start finds both of them.
        int decyzja = id(wydaj(wniosek, szablon, szablon, "9,00"), "decyzja");
        String numer = jednaWartosc("select NUMER from DECYZJA_ENERGETYCZNA where ID = ?", decyzja);
        try (Connection c = polaczenie()) {
            wniosek = wniosekEnergetyczny(c, osoba(c, "Zofia", "Niezmieniana-F15"), "F15/DE/6");
        }
        int pominieta = id(wydaj(wniosek, szablon, szablon, "8,00"), "decyzja");
        String numerPominietej = jednaWartosc("select NUMER from DECYZJA_ENERGETYCZNA where ID = ?", pominieta);

        Przegladarka.Strona formatka = p.get("/decyzje/ZmienWieleEnergetycznych.action?formatka=");
        assertTrue(formatka.tresc.contains("F15 DE zmiana"));
        // dataOd equals dataDo, which is the first day of both periods. The page must list both
        // numbers.
        Przegladarka.Strona wybor = p.post("/decyzje/ZmienWieleEnergetycznych.action", "wyborDecyzji", "",
                "_sourcePage", formatka.pole("_sourcePage"), "dataOd", "2015-05-01", "dataDo", "2015-05-01", "szablonZmiany", "" + szablon);
        assertTrue(wybor.tresc.contains(numer) && wybor.tresc.contains(numerPominietej));
        // odznaczona decyzja nie przychodzi z formularza: zmienia się tylko zaznaczona
        assertTrue(wybor.tresc, wybor.tresc.contains("name=\"zmieniane\" value=\"" + pominieta + "\""));
        // Only decyzja is sent as zmieniane, because a browser omits unchecked boxes. The page
        // above did offer a checkbox for pominieta.
        Przegladarka.Strona zmienione = p.post("/decyzje/ZmienWieleEnergetycznych.action", "zmien", "", "szablonZmiany", "" + szablon,
                "zmieniane", "" + decyzja);
        assertEquals(zmienione.tresc, 200, zmienione.status);
        // The new changing decision is numbered as its predecessor with ".2" appended. For
        // example, a numer N becomes "N.2". The skipped decision does not appear in the result.
        assertTrue(zmienione.tresc.contains(numer + ".2") && !zmienione.tresc.contains(numerPominietej));
        // No decision names pominieta as its POPRZ_DEC_ID, so nothing was issued for it. The "N.2"
        // decision uses the change template.
        assertNull(jednaWartosc("select ID from DECYZJA_ENERGETYCZNA where POPRZ_DEC_ID = ?", pominieta));
        assertEquals("" + szablon, jednaWartosc("select SZABLON_DECYZJI_ID from DECYZJA_ENERGETYCZNA where NUMER = ?", numer + ".2"));

        // decyzji, do której wydano kolejną, nie można usunąć
        Przegladarka.Strona odmowa = p.get(odnosnik(p.get("/decyzje/DecyzjaEnergetyczna.action?pokaz=&decyzja=" + decyzja), "usun="));
        // decyzja now has a successor, so following its delete link returns this message and the
        // row stays.
        assertTrue(odmowa.tresc, odmowa.tresc.contains("Na podstawie tej decyzji wydano kolejną decyzję."));
        assertEquals("" + decyzja, jednaWartosc("select ID from DECYZJA_ENERGETYCZNA where ID = ?", decyzja));

        // bez dat wybór wraca z komunikatem
        wybor = p.post("/decyzje/ZmienWieleEnergetycznych.action", "wyborDecyzji", "", "_sourcePage", formatka.pole("_sourcePage"));
        // Posting without dataOd and dataDo returns the form with this validation message.
        assertTrue(wybor.tresc.contains("Data dataOd nie może być pusta."));
        // data od po dacie do: wybór wraca z komunikatem
        wybor = p.post("/decyzje/ZmienWieleEnergetycznych.action", "wyborDecyzji", "", "_sourcePage", formatka.pole("_sourcePage"),
                "dataOd", "2015-06-01", "dataDo", "2015-05-01");
        // A start after the end gives a normal 200 page with the message, not an error page.
        assertEquals(wybor.tresc, 200, wybor.status);
        assertTrue(wybor.tresc, wybor.tresc.contains("Data dataOd nie może być późniejsza niż dataDo."));
    }

    @Test
    public void decyzjaPrzyznajacaNaZeroZlWracaZKomunikatem() throws Exception {
        int szablon = szablonDE(p, "F15 DE zero", 2, "<p>Zero</p>");
        int wniosek;
        try (Connection c = polaczenie()) {
            wniosek = wniosekEnergetyczny(c, osoba(c, "Zbigniew", "Zerowy-F15"), "F15/DE/Z");
        }
        // wydaj is called directly rather than through a successful save. The reply is the form
        // again with the message, and no decision row exists for the wniosek.
        Przegladarka.Strona s = wydaj(wniosek, szablon, szablon, "0,00");
        assertTrue(s.tresc, s.tresc.contains("Nie można przyznać kwoty równej zero."));
        assertNull(jednaWartosc("select ID from DECYZJA_ENERGETYCZNA where WNIOSEK_ID = ?", wniosek));
    }
}
