/*
 * Exercises energy allowance applications and energy invoices end to end through a logged-in
 * browser, checking redirects, page text and database rows. Applicants, housing decisions, energy
 * suppliers and, in one test, an energy decision with its schedule are inserted with parameterised
 * SQL. Applications and invoices go through the program's own forms via zapiszWniosek and
 * zapiszFakture. Each test builds its names and numbers from sufiks so that rows from different
 * tests do not collide. The SQL helpers at the end each open a connection per statement and close
 * it before returning.
 */
package pl.ixranix.mieszkanie.action.wnioski;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.junit.Test;

import pl.ixranix.mieszkanie.action.decyzje.DaneDecyzji;
import pl.ixranix.mieszkanie.action.decyzje.DecyzjeEnergetyczneTest;
import pl.ixranix.mieszkanie.start.Przegladarka;

/**
 * Wnioski o dodatek energetyczny i faktury za energię, od zalogowania. Wnioskodawcę,
 * decyzję mieszkaniową i dostawcę energii (dane innych obszarów) zakłada SQL z parametrami, decyzje
 * energetyczne harmonogramu zadania decyzji (pomocnicy testów decyzji); daty w roku 2014.
 */
public class WnioskiEnergetyczneTest extends DaneDecyzji {

    /**
     * Counter appended by sufiks, so two calls within the same millisecond still give different
     * suffixes.
     */
    private static final AtomicInteger LICZNIK = new AtomicInteger();
    /** Poprawny numer rachunku (NRB). */
    private static final String NRB = "61109010140000071219812874";

    @Test
    public void nowyWniosekZDecyzjaZListAjaxILista() throws Exception {
        Przegladarka p = zalogowany();
        String sufiks = sufiks();
        int osoba = osoba("Energetyczny" + sufiks);
        int decyzja = decyzjaMieszkaniowa(osoba, "DM/E14/" + sufiks, "2014-02-01", "2014-07-31");

        // The new application form; its _sourcePage value is sent back with the post below.
        Przegladarka.Strona formularz = p.get("/wnioski/NowyWniosekEnergetyczny.action?nowy&osoba=" + osoba);
        assertEquals(formularz.tresc, 200, formularz.status);
        assertTrue(formularz.tresc.contains("Nowy wniosek o dodatek energetyczny"));
        // listy decyzji mieszkaniowych dla daty wniosku wpisanej w formularzu
        Przegladarka.Strona plus31 = p.get("/wnioski/PobierzListeDecyzji.action?listaDecyzji31Dni&dataWniosku=2014-01-15");
        assertTrue(plus31.tresc, plus31.tresc.contains("value=\"" + decyzja + "\""));
        Przegladarka.Strona wDniu = p.get("/wnioski/PobierzListeDecyzji.action?listaDecyzji&dataWniosku=2014-01-15");
        assertFalse(wDniu.tresc, wDniu.tresc.contains("value=\"" + decyzja + "\""));
        wDniu = p.get("/wnioski/PobierzListeDecyzji.action?listaDecyzji&dataWniosku=2014-03-10");
        assertTrue(wDniu.tresc, wDniu.tresc.contains("DM/E14/" + sufiks));

        // Posted directly rather than through Formularz, with the event pair first. The same
        // decision is given as both the first and the second housing decision.
        Przegladarka.Strona widok = p.post("/wnioski/NowyWniosekEnergetyczny.action", "zapisz", "",
                "_sourcePage", formularz.pole("_sourcePage"), "wniosek.osoba", "" + osoba,
                "wniosek.numer", "DE/A/" + sufiks, "wniosek.dataWprowadzenia", "2014-03-10",
                "wniosek.liczbaOsob", "3", "wniosek.decyzja", "" + decyzja, "wniosek.drugaDecyzjaDM", "" + decyzja);
        assertTrue(widok.toString(), widok.adres.startsWith("/wnioski/WniosekEnergetyczny.action"));
        assertTrue(widok.tresc.contains("DE/A/" + sufiks));
        assertTrue(widok.tresc.contains("DM/E14/" + sufiks));
        // A new application is expected to be active (1) and to store the entered person count,
        // decision and date.
        try (Connection c = polaczenie(); PreparedStatement ps = c.prepareStatement(
                "SELECT LICZBA_OSOB, DECYZJA_ID, CZY_AKTYWNY, DATA_WPROWADZENIA FROM WNIOSEK_ENERGETYCZNY WHERE NUMER = ?")) {
            ps.setString(1, "DE/A/" + sufiks);
            ResultSet rs = ps.executeQuery();
            assertTrue(rs.next());
            assertEquals(3, rs.getInt(1));
            assertEquals(decyzja, rs.getInt(2));
            assertEquals(1, rs.getInt(3));
            assertEquals(java.sql.Date.valueOf("2014-03-10"), rs.getDate(4));
        }
        // A second application, with no decision or invoice, lets the list be checked for both
        // numbers.
        zapiszWniosek(p, osoba, "DE/B/" + sufiks, "2014-04-01", "2", null, null);

        Przegladarka.Strona lista = p.get("/wnioski/ListaWnioskowEnergetycznych.action?lista&osoba=" + osoba);
        assertTrue(lista.tresc.contains("DE/A/" + sufiks));
        assertTrue(lista.tresc.contains("DE/B/" + sufiks));
    }

    @Test
    public void kolejneWnioskiDostajaKolejneNumery() throws Exception {
        Przegladarka p = zalogowany();
        int osoba = osoba("Numer" + sufiks());
        String[] numery = new String[2];
        for (int i = 0; i < 2; i++) {
            // A fresh form is loaded in each pass after the previous save, so its prefilled number
            // reflects the numbering after that save.
            Formularz f = new Formularz(p.get("/wnioski/NowyWniosekEnergetyczny.action?nowy&osoba=" + osoba),
                    "/wnioski/NowyWniosekEnergetyczny.action");
            numery[i] = f.pole("wniosek.numer");
            Przegladarka.Strona widok = f.wpisz("wniosek.liczbaOsob", "2").wyslij(p, "zapisz");
            assertTrue(widok.toString(), widok.adres.startsWith("/wnioski/WniosekEnergetyczny.action"));
        }
        // The second prefilled number must follow the first, and exactly one row must carry it.
        assertEquals(WnioskiMieszkanioweTest.nastepnyNumer(numery[0]), numery[1]);
        assertEquals(1, liczba("SELECT COUNT(*) FROM WNIOSEK_ENERGETYCZNY WHERE NUMER = ?", numery[1]));
    }

    @Test
    public void brakLiczbyOsobWracaDoFormularza() throws Exception {
        Przegladarka p = zalogowany();
        String sufiks = sufiks();
        int osoba = osoba("BezOsob" + sufiks);
        Przegladarka.Strona formularz = p.get("/wnioski/NowyWniosekEnergetyczny.action?nowy&osoba=" + osoba);
        // An empty person count is posted. The server must return the form with the required-field
        // message and save nothing under that number.
        Przegladarka.Strona strona = p.post("/wnioski/NowyWniosekEnergetyczny.action", "zapisz", "",
                "_sourcePage", formularz.pole("_sourcePage"), "wniosek.osoba", "" + osoba,
                "wniosek.numer", "DE/X/" + sufiks, "wniosek.dataWprowadzenia", "2014-03-10", "wniosek.liczbaOsob", "");
        assertEquals(200, strona.status);
        assertTrue(strona.tresc, strona.tresc.contains("pole wymagane"));
        assertTrue(strona.tresc.contains("Nowy wniosek o dodatek energetyczny"));
        assertEquals(0, liczba("SELECT COUNT(*) FROM WNIOSEK_ENERGETYCZNY WHERE NUMER = ?", "DE/X/" + sufiks));
    }

    @Test
    public void edycjaUmorzenieAktywacjaRozpatrzenieIUsuniecie() throws Exception {
        Przegladarka p = zalogowany();
        String sufiks = sufiks();
        int osoba = osoba("Edycja" + sufiks);
        // Created with no decision and no invoice.
        int id = zapiszWniosek(p, osoba, "DE/C/" + sufiks, "2014-05-05", "2", null, null);

        Przegladarka.Strona formularz = p.get("/wnioski/WniosekEnergetyczny.action?edytuj&wniosek=" + id);
        assertTrue(formularz.tresc.contains("Edycja wniosku o dodatek energetyczny"));
        // The edit form posts to the application action with wniosek carrying the id, and changes
        // the number, date, person count and remarks.
        Przegladarka.Strona widok = p.post("/wnioski/WniosekEnergetyczny.action", "zapisz", "",
                "_sourcePage", formularz.pole("_sourcePage"), "wniosek", "" + id, "wniosek.osoba", "" + osoba,
                "wniosek.numer", "DE/C2/" + sufiks, "wniosek.dataWprowadzenia", "2014-05-06", "wniosek.liczbaOsob", "4",
                "wniosek.uwagi", "po korekcie");
        assertTrue(widok.tresc, widok.tresc.contains("Poprawnie zaktualizowano wniosek."));
        assertEquals(4, liczba("SELECT LICZBA_OSOB FROM WNIOSEK_ENERGETYCZNY WHERE ID = ? AND NUMER = ?", id, "DE/C2/" + sufiks));

        // Cancel and accept are posted with only the id; they set CZY_AKTYWNY to 0 and then back
        // to 1.
        Przegladarka.Strona umorzony = p.post("/wnioski/WniosekEnergetyczny.action", "umorz", "", "wniosek", "" + id);
        assertTrue(umorzony.tresc.contains("Umorzono wniosek!"));
        assertEquals(0, liczba("SELECT CZY_AKTYWNY FROM WNIOSEK_ENERGETYCZNY WHERE ID = ?", id));
        Przegladarka.Strona aktywny = p.post("/wnioski/WniosekEnergetyczny.action", "akceptuj", "", "wniosek", "" + id);
        assertTrue(aktywny.tresc.contains("Aktywowano wniosek!"));
        assertEquals(1, liczba("SELECT CZY_AKTYWNY FROM WNIOSEK_ENERGETYCZNY WHERE ID = ?", id));

        Przegladarka.Strona doRozpatrzenia = p.get("/wnioski/WniosekEnergetyczny.action?pokazDoRozpatrzenia&wniosek=" + id);
        assertTrue(doRozpatrzenia.tresc.contains("do rozpatrzenia"));
        assertTrue(doRozpatrzenia.tresc.contains("DE/C2/" + sufiks));

        // Deletion must redirect to the applicant's list with a message and remove the row.
        Przegladarka.Strona lista = p.post("/wnioski/WniosekEnergetyczny.action", "usun", "", "wniosek", "" + id);
        assertTrue(lista.toString(), lista.adres.startsWith("/wnioski/ListaWnioskowEnergetycznych.action"));
        assertTrue(lista.tresc.contains("Poprawnie usunięto wniosek."));
        assertEquals(0, liczba("SELECT COUNT(*) FROM WNIOSEK_ENERGETYCZNY WHERE ID = ?", id));
    }

    @Test
    public void wyliczenieDlaJednejIKilkuOsobIBlokadaUsuniecia() throws Exception {
        Przegladarka p = zalogowany();
        String sufiks = sufiks();
        int osoba = osoba("Wyliczenie" + sufiks);
        // One housing decision, running from 2014-02-01 to 2014-07-31, and one invoice are shared
        // by both applications, which differ only in person count.
        int decyzja = decyzjaMieszkaniowa(osoba, "DM/W/" + sufiks, "2014-02-01", "2014-07-31");
        int faktura = zapiszFakture(p, osoba, "FV/W/" + sufiks, dostawca("Dostawca W " + sufiks), "U/" + sufiks);
        int jedna = zapiszWniosek(p, osoba, "DE/W1/" + sufiks, "2014-03-10", "1", decyzja, faktura);
        int trzy = zapiszWniosek(p, osoba, "DE/W3/" + sufiks, "2014-03-10", "3", decyzja, faktura);

        Przegladarka.Strona w1 = p.get("/wnioski/WniosekEnergetyczny.action?wylicz&wniosek=" + jedna);
        // The calculated allowance is 11,36 for one person and 15,77 for three. The page also
        // shows the housing decision's end date, 2014-07-31.
        assertTrue(w1.tresc, w1.tresc.contains("<td id=\"przyznanyDodatek\">11,36</td>"));
        assertTrue(w1.tresc, w1.tresc.contains("2014-07-31"));
        Przegladarka.Strona w3 = p.get("/wnioski/WniosekEnergetyczny.action?wylicz&wniosek=" + trzy);
        assertTrue(w3.tresc, w3.tresc.contains("<td id=\"przyznanyDodatek\">15,77</td>"));

        Przegladarka.Strona harmonogram = p.get("/wnioski/WniosekEnergetyczny.action?harmonogram&wniosek=" + trzy);
        // Before any energy decision exists, the schedule is empty.
        assertTrue(harmonogram.tresc, harmonogram.tresc.contains("Brak pozycji harmonogramu"));

        // decyzja energetyczna (obszar decyzji) w kwocie z wyliczenia
        decyzjaEnergetyczna(trzy, "DE/D3/" + sufiks, "15.77", 3, 7);
        // wniosku z decyzją nie można usunąć: komunikat na stronie wniosku
        Przegladarka.Strona widok = p.get("/wnioski/WniosekEnergetyczny.action?pokaz&wniosek=" + trzy);
        // The delete post carries the view's _sourcePage. The refusal comes back as a 200 page
        // with the message, and the row stays.
        Przegladarka.Strona blad = p.post("/wnioski/WniosekEnergetyczny.action", "usun", "", "_sourcePage", widok.pole("_sourcePage"),
                "wniosek", "" + trzy);
        assertEquals(200, blad.status);
        assertTrue(blad.tresc, blad.tresc.contains("Nie można usunąć wniosku gdyż istnieje decyzja wystawiona na jego podstawie."));
        assertEquals(1, liczba("SELECT COUNT(*) FROM WNIOSEK_ENERGETYCZNY WHERE ID = ?", trzy));
    }

    /**
     * Harmonogram wypłat z programu: decyzje energetyczne wydane przez zadania decyzji dla gospodarstwa
     * 1 i 3 osób (kwota i okres z wyliczenia, które formularz decyzji podaje), zaakceptowane; harmonogram
     * ma miesiące marzec - lipiec 2014 w kwocie z wyliczenia.
     */
    @Test
    public void harmonogramWyplatDlaJednejITrzechOsob() throws Exception {
        Przegladarka p = zalogowany();
        String sufiks = sufiks();
        // One decision template is shared by both cases.
        int szablon = szablonDE(p, "Harmonogram DE " + sufiks);
        // Each case pairs a person count with the allowance expected for it, in the page's comma
        // format.
        String[][] przypadki = {{"1", "11,36"}, {"3", "15,77"}};
        for (String[] przypadek : przypadki) {
            int osoba;
            try (Connection c = polaczenie()) {
                // This osoba overload takes an open connection, which the try block closes right
                // after the insert.
                osoba = osoba(c, "Jan", "Harmonogram" + przypadek[0] + sufiks);
            }
            int decyzjaDM = decyzjaMieszkaniowa(osoba, "DM/H" + przypadek[0] + "/" + sufiks, "2014-02-01", "2014-07-31");
            // The supplier name and contract number repeat across both cases, while the invoice
            // and application numbers include the person count to stay distinct.
            int faktura = zapiszFakture(p, osoba, "FV/H" + przypadek[0] + "/" + sufiks, dostawca("Dostawca H " + sufiks), "U/H/" + sufiks);
            int wniosek = zapiszWniosek(p, osoba, "DE/H" + przypadek[0] + "/" + sufiks, "2014-03-10", przypadek[0], decyzjaDM, faktura);
            // The calculation is checked first, because wydajDecyzje asserts that the decision
            // form is prefilled with this same amount.
            assertTrue(p.get("/wnioski/WniosekEnergetyczny.action?wylicz&wniosek=" + wniosek).tresc
                    .contains("<td id=\"przyznanyDodatek\">" + przypadek[1] + "</td>"));

            int decyzja = wydajDecyzje(p, wniosek, szablon, przypadek[1]);
            // The issued decision is accepted, after which its schedule must appear on the
            // application's schedule page.
            Przegladarka.Strona widok = p.get("/decyzje/AkceptacjaDecyzjiEnergetycznych.action?akceptuj=&decyzja=" + decyzja);
            assertTrue(widok.tresc, widok.tresc.contains("Zaakceptowano decyzje."));

            Przegladarka.Strona h = p.get("/wnioski/WniosekEnergetyczny.action?harmonogram&wniosek=" + wniosek);
            // The decision number is read from the database so it can be matched in the schedule
            // rows.
            String numer = jednaWartosc("SELECT NUMER FROM DECYZJA_ENERGETYCZNA WHERE ID = ?", decyzja);
            for (String miesiac : new String[] {"2014-03", "2014-04", "2014-05", "2014-06", "2014-07"}) {
                // Each month from March to July 2014 must have a row of month, decision number and
                // amount separated only by whitespace. Pattern.quote stops characters in the
                // number from acting as regex syntax.
                assertTrue(h.tresc, Pattern.compile("<td>" + miesiac + "</td>\\s*<td>" + Pattern.quote(numer) + "</td>\\s*<td>"
                        + przypadek[1] + "\\s*</td>").matcher(h.tresc).find());
            }
            // February and August, the months just outside the period, must not appear.
            assertFalse(h.tresc, h.tresc.contains("2014-02</td>") || h.tresc.contains("2014-08</td>"));
            // Five schedule versions must exist in the database, one per month from March to July.
            assertEquals(5, liczba("SELECT COUNT(*) FROM WERSJA_POZYCJI_HARMONOGRAMU WHERE DECYZJA_ENERGETYCZNA_ID = ?", decyzja));
        }
    }

    @Test
    public void fakturyDodanieEdycjaUsuniecieIZlyNumerKonta() throws Exception {
        Przegladarka p = zalogowany();
        String sufiks = sufiks();
        int osoba = osoba("Faktura" + sufiks);
        int dostawca = dostawca("Dostawca F " + sufiks);

        Przegladarka.Strona formularz = p.get("/faktury/NowaFaktura.action?nowa&osoba=" + osoba);
        assertTrue(formularz.tresc.contains("Dostawca F " + sufiks));
        // The form page must carry the link used to add a supplier by Ajax.
        assertTrue(formularz.tresc, formularz.tresc.contains("/DaneUzytkownika.action?addDostawcaAjax&text="));
        // An invoice with an invalid account number is refused with a message, and no row is
        // stored under its number.
        Przegladarka.Strona blad = p.post("/faktury/NowaFaktura.action", "zapisz", "",
                "_sourcePage", formularz.pole("_sourcePage"), "faktura.osoba", "" + osoba, "faktura.numer", "FV/Z/" + sufiks,
                "faktura.numerKontaUDostawcy", "12345678901234567890123456");
        assertTrue(blad.tresc, blad.tresc.contains("Niepoprawny numer konta!"));
        assertEquals(0, liczba("SELECT COUNT(*) FROM FAKTURA_ZA_ENERGIE WHERE NUMER = ?", "FV/Z/" + sufiks));

        int pierwsza = zapiszFakture(p, osoba, "FV/1/" + sufiks, dostawca, "U1/" + sufiks);
        zapiszFakture(p, osoba, "FV/2/" + sufiks, dostawca, "U2/" + sufiks);
        Przegladarka.Strona lista = p.get("/faktury/ListaFaktur.action?lista&osoba=" + osoba);
        assertTrue(lista.tresc.contains("FV/1/" + sufiks));
        assertTrue(lista.tresc.contains("FV/2/" + sufiks));

        // Editing is opened by a post with the edycja event. The save then sends the amount as
        // 123,45, which must be stored as 123.45.
        Przegladarka.Strona edycja = p.post("/faktury/Faktura.action", "edycja", "", "faktura", "" + pierwsza);
        assertTrue(edycja.tresc.contains("Edycja faktury za energię"));
        Przegladarka.Strona widok = p.post("/faktury/Faktura.action", "zapisz", "", "_sourcePage", edycja.pole("_sourcePage"),
                "faktura", "" + pierwsza, "faktura.osoba", "" + osoba, "faktura.numer", "FV/1b/" + sufiks,
                "faktura.dostawcaEnergii", "" + dostawca, "faktura.numerUmowy", "U1b/" + sufiks, "faktura.kwotaFaktury", "123,45");
        assertTrue(widok.toString(), widok.adres.startsWith("/faktury/Faktura.action"));
        assertTrue(widok.tresc.contains("U1b/" + sufiks));
        assertEquals(widok.tresc, 1, liczba("SELECT COUNT(*) FROM FAKTURA_ZA_ENERGIE WHERE ID = ? AND NUMER = ? AND KWOTA_FV = 123.45",
                pierwsza, "FV/1b/" + sufiks));

        Przegladarka.Strona usunieta = p.post("/faktury/Faktura.action", "usun", "", "faktura", "" + pierwsza);
        // The page is used only in the failure message; the check is that no row with the id is
        // left.
        assertEquals(usunieta.toString(), 0, liczba("SELECT COUNT(*) FROM FAKTURA_ZA_ENERGIE WHERE ID = ?", pierwsza));
    }

    // --- pomocnicze ---

    private static Przegladarka zalogowany() throws Exception {
        // A browser set up with a licence and logged in as administrator.
        Przegladarka p = przegladarkaZLicencja();
        zaloguj(p, ADMIN_LOGIN, ADMIN_HASLO);
        return p;
    }

    private static String sufiks() {
        // At 1700000012345 ms, for example, the remainder by 100000000 is 12345, so the first call
        // gives E1412345-1. The time part changes between runs, and the counter separates calls
        // within a run.
        return "E14" + System.currentTimeMillis() % 100000000 + "-" + LICZNIK.incrementAndGet();
    }

    /** Wniosek przez formularz nowego wniosku; zwraca jego id. */
    static int zapiszWniosek(Przegladarka p, int osoba, String numer, String data, String liczbaOsob, Integer decyzja,
            Integer faktura) throws Exception {
        Przegladarka.Strona formularz = p.get("/wnioski/NowyWniosekEnergetyczny.action?nowy&osoba=" + osoba);
        // A null decision or invoice is sent as an empty string.
        Przegladarka.Strona widok = p.post("/wnioski/NowyWniosekEnergetyczny.action", "zapisz", "",
                "_sourcePage", formularz.pole("_sourcePage"), "wniosek.osoba", "" + osoba, "wniosek.numer", numer,
                "wniosek.dataWprowadzenia", data, "wniosek.liczbaOsob", liczbaOsob,
                "wniosek.decyzja", decyzja == null ? "" : "" + decyzja, "wniosek.faktura", faktura == null ? "" : "" + faktura);
        assertTrue(widok.toString(), widok.adres.startsWith("/wnioski/WniosekEnergetyczny.action"));
        // The id is looked up by number, so numbers must be unique; liczba fails the test when no
        // row matches.
        return liczba("SELECT ID FROM WNIOSEK_ENERGETYCZNY WHERE NUMER = ?", numer);
    }

    /** Faktura przez formularz nowej faktury; zwraca jej id. */
    static int zapiszFakture(Przegladarka p, int osoba, String numer, int dostawca, String umowa) throws Exception {
        Przegladarka.Strona formularz = p.get("/faktury/NowaFaktura.action?nowa&osoba=" + osoba);
        // The form is sent with a fixed validity date, the valid account number, the given
        // supplier id and the contract number. A redirect to the invoice view with the number on
        // the page marks success.
        Przegladarka.Strona widok = p.post("/faktury/NowaFaktura.action", "zapisz", "",
                "_sourcePage", formularz.pole("_sourcePage"), "faktura.osoba", "" + osoba, "faktura.numer", numer,
                "faktura.waznyOd", "2014-01-01", "faktura.dostawcaEnergii", "" + dostawca, "faktura.numerUmowy", umowa,
                "faktura.czyOdmawiacZPowoduBrakuNumeruUmowy", "1", "faktura.numerKontaUDostawcy", NRB);
        assertTrue(widok.toString(), widok.adres.startsWith("/faktury/Faktura.action"));
        assertTrue(widok.tresc.contains(numer));
        return liczba("SELECT ID FROM FAKTURA_ZA_ENERGIE WHERE NUMER = ?", numer);
    }

    /** Szablon treści decyzji DE (rodzaj 2) przez pomocnika testów decyzji. */
    private static int szablonDE(Przegladarka p, String nazwa) throws Exception {
        return DecyzjeEnergetyczneTest.szablonDE(p, nazwa, 2, "<p>Decyzja DE ${decyzja.numer}</p>");
    }

    /**
     * Decyzja energetyczna przez formularz nowej decyzji: rodzaj, okres, kwota i odbiorca tak, jak je
     * podaje program z wyliczenia (kwota sprawdzona), przelew, podany szablon; zwraca id decyzji.
     */
    private static int wydajDecyzje(Przegladarka p, int wniosek, int szablon, String kwota) throws Exception {
        Przegladarka.Strona formularz = p.get("/decyzje/NowaDecyzjaEnergetyczna.action?nowa=&wniosek=" + wniosek);
        // The form must be prefilled with the calculated amount and with a period from the
        // application date 2014-03-10 to the housing decision's end 2014-07-31, with option 31
        // preselected.
        assertEquals(formularz.tresc, kwota, poleTekstowe(formularz, "decyzja.przyznanaKwota"));
        assertEquals("2014-03-10", poleTekstowe(formularz, "decyzja.przyznanyOd"));
        assertEquals("2014-07-31", poleTekstowe(formularz, "decyzja.przyznanyDo"));
        assertTrue(formularz.tresc.contains("<option value=\"31\" selected=\"selected\">"));
        // Prefilled text fields (numbers, period, first payment date and amount) are posted back
        // exactly as read. The remaining fields are fixed codes, and the creation date 2014-03-20
        // is set explicitly.
        Przegladarka.Strona widok = p.post("/decyzje/NowaDecyzjaEnergetyczna.action", "zapisz", "",
                "_sourcePage", formularz.pole("_sourcePage"), "wniosek", "" + wniosek, "decyzja.wniosek", "" + wniosek,
                "decyzja.nrDecyzjiWl", poleTekstowe(formularz, "decyzja.nrDecyzjiWl"), "decyzja.numer", poleTekstowe(formularz, "decyzja.numer"),
                "decyzja.dataUtworzenia", "2014-03-20", "decyzja.rodzajDecyzji", "31", "decyzja.kategoriaOdmowy", "5",
                "decyzja.przyznanyOd", poleTekstowe(formularz, "decyzja.przyznanyOd"),
                "decyzja.przyznanyDo", poleTekstowe(formularz, "decyzja.przyznanyDo"),
                "decyzja.dataPierwszejWyplaty", poleTekstowe(formularz, "decyzja.dataPierwszejWyplaty"),
                "decyzja.przyznanaKwota", poleTekstowe(formularz, "decyzja.przyznanaKwota"), "decyzja.dodatekDla", "2",
                "decyzja.sposobWyplaty", "37", "decyzja.szablonDecyzji", "" + szablon);
        // Success is a redirect to the decision view, and the decision id is taken from that page.
        assertTrue(widok.toString(), widok.adres.startsWith("/decyzje/DecyzjaEnergetyczna.action?pokaz"));
        return id(widok, "decyzja");
    }

    static int osoba(String nazwisko) throws Exception {
        // The id comes from the database sequence before the applicant row is inserted with the
        // fixed first name Jan.
        int id = nastepny("osobaidgen");
        wykonaj("INSERT INTO OSOBA (ID, IMIE, NAZWISKO, TYP, ARCHIWIZACJA) VALUES (?, ?, ?, 'WNIOSKODAWCA', 'AKTUALNY')",
                id, "Jan", nazwisko);
        return id;
    }

    /** Przyznająca decyzja mieszkaniowa (rodzaj 31) na wniosku mieszkaniowym osoby. */
    static int decyzjaMieszkaniowa(int osoba, String numer, String od, String doDnia) throws Exception {
        // The decision needs an application row, numbered WM/ plus the decision number, for three
        // persons.
        int wniosek = nastepny("wniosekidgen");
        wykonaj("INSERT INTO WNIOSEK (ID, NUMER, OSOBA_ID, ILOSC_OSOB) VALUES (?, ?, ?, 3)", wniosek, "WM/" + numer, osoba);
        int id = nastepny("decyzjaidgen");
        // The period runs from od to doDnia, and the creation date equals od.
        wykonaj("INSERT INTO DECYZJA (ID, NUMER, RODZAJ_DECYZJI, WNIOSEK_ID, PRZYZNANY_OD, PRZYZNANY_DO, DATA_UTWORZENIA) "
                + "VALUES (?, ?, 31, ?, ?, ?, ?)", id, numer, wniosek, java.sql.Date.valueOf(od), java.sql.Date.valueOf(doDnia),
                java.sql.Date.valueOf(od));
        return id;
    }

    /** Przyznająca decyzja energetyczna z harmonogramem: jedna wersja z kwotą w miesiącach od..do 2014 (dzień 15). */
    static void decyzjaEnergetyczna(int wniosek, String numer, String kwota, int od, int doMiesiaca) throws Exception {
        int id = nastepny("decyzjaenidgen");
        // The decision's own period is fixed at 2014-03-10 to 2014-07-31 and its creation date at
        // 2014-03-20, whatever months are passed; CZY_OCZEKUJACA is 0.
        wykonaj("INSERT INTO DECYZJA_ENERGETYCZNA (ID, NUMER, WNIOSEK_ID, RODZAJ_DECYZJI, PRZYZNANA_KWOTA, DATA_UTWORZENIA, "
                + "PRZYZNANY_OD, PRZYZNANY_DO, CZY_OCZEKUJACA) VALUES (?, ?, ?, 31, ?, ?, ?, ?, 0)", id, numer, wniosek,
                new java.math.BigDecimal(kwota), java.sql.Date.valueOf("2014-03-20"), java.sql.Date.valueOf("2014-03-10"),
                java.sql.Date.valueOf("2014-07-31"));
        // One schedule version is added per month from od to doMiesiaca inclusive, each dated the
        // 15th and holding one component of the full amount. For 3 to 7 that gives five rows,
        // 2014-03-15 to 2014-07-15.
        for (int miesiac = od; miesiac <= doMiesiaca; miesiac++) {
            int wersja = nastepny("wersjapozharmidgen");
            wykonaj("INSERT INTO WERSJA_POZYCJI_HARMONOGRAMU (ID, miesiac, data_dodania, DECYZJA_ENERGETYCZNA_ID) VALUES (?, ?, ?, ?)",
                    wersja, java.sql.Date.valueOf(String.format("2014-%02d-15", miesiac)), java.sql.Date.valueOf("2014-03-20"), id);
            // The component amount is bound as a Double, while the decision amount above is bound
            // as a BigDecimal.
            wykonaj("INSERT INTO SKLADNIK_POZYCJI (ID, wersja_poz_harm_id, kwota) VALUES (?, ?, ?)", nastepny("skladnikpozidgen"),
                    wersja, Double.valueOf(kwota));
        }
    }

    static int dostawca(String nazwa) throws Exception {
        int id = nastepny("dostawcaenergiiidgen");
        wykonaj("INSERT INTO DOSTAWCA_ENERGII (ID, NAZWA) VALUES (?, ?)", id, nazwa);
        return id;
    }

    private static int nastepny(String sekwencja) throws Exception {
        try (Connection c = polaczenie(); PreparedStatement ps = c.prepareStatement(
                "SELECT NEXT VALUE FOR " + sekwencja + " FROM RDB$DATABASE")) {
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getInt(1);
        }
    }

    private static void wykonaj(String sql, Object... parametry) throws Exception {
        try (Connection c = polaczenie(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < parametry.length; i++) {
                // JDBC parameters are numbered from 1, so array index i binds to position i + 1.
                ps.setObject(i + 1, parametry[i]);
            }
            ps.executeUpdate();
        }
    }

    private static int liczba(String sql, Object... parametry) throws Exception {
        try (Connection c = polaczenie(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < parametry.length; i++) {
                ps.setObject(i + 1, parametry[i]);
            }
            ResultSet rs = ps.executeQuery();
            // Fails the test, with the SQL as its message, when there is no row or the first
            // column is null. Only the first row is read.
            assertTrue(sql, rs.next());
            Object wartosc = rs.getObject(1);
            assertNotNull(sql, wartosc);
            // Any numeric column type is accepted and cut to int, which covers counts, ids and
            // flags.
            return ((Number) wartosc).intValue();
        }
    }
}
