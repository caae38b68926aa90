/*
 * End-to-end tests that drive the web application through a browser session logged in as
 * administrator. They cover persons, families and memberships, notes and external benefits. Each
 * test gets a fresh session in zaloguj, then fetches a form page with GET and posts its fields
 * back together with an event name such as "zapisz" or "usun". It then asserts on the status, the
 * address reached after redirects, the page text, and on rows read straight from the database. The
 * town and municipality rows are inserted once and kept in static fields, because every saved
 * person's address refers to them.
 */
package pl.ixranix.mieszkanie.action.wnioskodawca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

import pl.ixranix.mieszkanie.start.Przegladarka;
import pl.ixranix.mieszkanie.start.SerwerTestowy;

/**
 * Wnioskodawcy, rodziny, świadczenia zewnętrzne i notatki: zadania od zalogowania, przez formularze.
 */
public class WnioskodawcyTest extends SerwerTestowy {

    /**
     * Path prefix for every action under test; URLs are built by plain concatenation, so the
     * prefix carries both the leading and trailing slash.
     */
    private static final String W = "/wnioskodawca/";
    /**
     * Id of the town used in every address form; static so it survives across test instances,
     * since JUnit creates a new instance for each test method while the rows only need inserting
     * once.
     */
    private static Integer miejscowosc;
    private static Integer gmina;

    /**
     * Browser session of the current test; reassigned before every test, so no test sees another's
     * cookies.
     */
    private Przegladarka p;

    @Before
    public void zaloguj() throws Exception {
        // A new logged-in session is taken for each test even though the address rows below are
        // created only on the first call.
        p = zalogowanyAdmin();
        // Null means no test has run yet in this class load; both ids are set together, so
        // checking one is enough.
        if (miejscowosc == null) {
            // dane obszaru adresów
            miejscowosc = wstaw("INSERT INTO MIEJSCOWOSC (ID, NAZWA) VALUES (NEXT VALUE FOR MIEJSCOWOSCIDGEN, ?) RETURNING ID", "Wnioskowo C12");
            gmina = wstaw("INSERT INTO GMINA (ID, NAZWA) VALUES (NEXT VALUE FOR GMINAIDGEN, ?) RETURNING ID", "Gmina C12");
        }
    }

    @Test
    public void rejestracjaKartaEdycjaIUsuniecie() throws Exception {
        String nazwisko = unikalne("Rejestrowany");
        // The "nowy" query parameter selects the empty-form event; the returned page also supplies
        // the _sourcePage value that the save post must echo back.
        Przegladarka.Strona form = p.get(W + "NowyWnioskodawca.action?nowy");
        assertEquals(form.toString(), 200, form.status);
        assertTrue(form.tresc.contains("Nowa osoba"));
        // The extra name/value pairs are appended after the default address fields built by
        // zapiszNowego, adding PESEL, birth date, sex and bank account to the save.
        Przegladarka.Strona karta = zapiszNowego(form, "Jan", nazwisko, "wnioskodawca.pesel", "80051412357",
                "wnioskodawca.dataUrodzenia", "1980-05-14", "wnioskodawca.plec", "true",
                "wnioskodawca.konto.numer", "61109010140000071219812874");
        // A successful save ends on the person's card ("pokaz" event), so reaching that address
        // shows the redirect happened rather than the form being shown again.
        assertTrue(karta.toString(), karta.adres.startsWith(W + "Wnioskodawca.action?pokaz"));
        assertTrue(karta.tresc.contains("Karta wnioskodawcy: " + nazwisko + " Jan"));
        assertTrue(karta.tresc.contains("61109010140000071219812874"));
        // karta prowadzi do wniosków, faktur i pism osoby
        assertTrue(karta.tresc.contains("ListaWnioskowMieszkaniowych.action") && karta.tresc.contains("NowePismo.action"));
        assertTrue(karta.tresc, karta.tresc.contains("/harmonogramy/ListaWyplaconychSwiadczen.action?swiadczenia="));
        // The new person's id is read from the card address, e.g. "...?pokaz&wnioskodawca=42"
        // gives 42, and then used for direct database checks.
        int id = idZAdresu(karta.adres, "wnioskodawca");
        assertEquals(nazwisko, jedna("SELECT NAZWISKO FROM OSOBA WHERE ID = ?", id));
        assertEquals("80051412357", jedna("SELECT PESEL FROM OSOBA WHERE ID = ?", id));

        Przegladarka.Strona edycja = p.get(W + "Wnioskodawca.action?edytuj&wnioskodawca=" + id);
        assertTrue(edycja.tresc.contains("Edycja osoby"));
        // Edit posts carry the "wnioskodawca" id so the existing record is updated rather than a
        // new one created; the address must again point at the rows from zaloguj.
        Przegladarka.Strona poEdycji = p.post(W + "Wnioskodawca.action", "zapisz", "", "_sourcePage", edycja.pole("_sourcePage"),
                "wnioskodawca", String.valueOf(id), "wnioskodawca.imie", "Janusz", "wnioskodawca.nazwisko", nazwisko,
                "wnioskodawca.telefon", "501502503", "wnioskodawca.adres.nrDomu", "7", "wnioskodawca.adres.kodPocztowy", "70-100",
                "wnioskodawca.adres.miejscowosc", miejscowosc.toString(), "wnioskodawca.adres.gmina", gmina.toString());
        assertTrue(poEdycji.toString(), poEdycji.adres.startsWith(W + "Wnioskodawca.action?pokaz"));
        assertTrue(poEdycji.tresc.contains("501502503"));
        assertEquals("Janusz", jedna("SELECT IMIE FROM OSOBA WHERE ID = ?", id));

        // Deletion goes through the same action with the "usun" event and only the id and source
        // page; success is a redirect to the person list.
        Przegladarka.Strona poUsunieciu = p.post(W + "Wnioskodawca.action", "usun", "", "_sourcePage", poEdycji.pole("_sourcePage"),
                "wnioskodawca", String.valueOf(id));
        assertTrue(poUsunieciu.toString(), poUsunieciu.adres.startsWith(W + "ListaWnioskodawcow.action?lista"));
        // jedna returns null when the query finds no row, so null here means the OSOBA row is
        // gone.
        assertEquals(null, jedna("SELECT NAZWISKO FROM OSOBA WHERE ID = ?", id));
    }

    @Test
    public void formularzOsobyWracaZKomunikatem() throws Exception {
        String zarzadca = unikalne("Zarzadca");
        // The manager is inserted first so the test can check that the form re-rendered after a
        // failed save still reloads the list of managers.
        wykonajSql("INSERT INTO ZARZADCA (ID, NAZWA) VALUES (NEXT VALUE FOR ZARZADCAIDGEN, ?)", zarzadca);
        Przegladarka.Strona form = p.get(W + "NowyWnioskodawca.action?nowy");
        // brak nazwiska i kod pocztowy w złym formacie
        Przegladarka.Strona bledy = p.post(W + "NowyWnioskodawca.action", "zapisz", "", "_sourcePage", form.pole("_sourcePage"),
                "wnioskodawca.typ", "WNIOSKODAWCA", "wnioskodawca.imie", "Jan", "wnioskodawca.adres.nrDomu", "1",
                "wnioskodawca.adres.kodPocztowy", "70100", "wnioskodawca.adres.miejscowosc", miejscowosc.toString(),
                "wnioskodawca.adres.gmina", gmina.toString());
        // Validation failure re-renders the form with status 200 instead of redirecting to the
        // card.
        assertEquals(bledy.toString(), 200, bledy.status);
        assertTrue(bledy.tresc.contains("Nowa osoba"));
        assertTrue(bledy.tresc, bledy.tresc.contains("pole wymagane"));
        assertTrue(bledy.tresc.contains("niepoprawny format"));
        // formularz wraca z listą zarządców
        assertTrue(bledy.tresc, bledy.tresc.contains(zarzadca));

        // ta sama osoba drugi raz: usługa odmawia zapisu
        String nazwisko = unikalne("Podwojny");
        // The first save with this name succeeds; the second, identical save is the one checked
        // below.
        zapiszNowego(p.get(W + "NowyWnioskodawca.action?nowy"), "Ewa", nazwisko);
        Przegladarka.Strona drugi = zapiszNowego(p.get(W + "NowyWnioskodawca.action?nowy"), "Ewa", nazwisko);
        // A refusal by the saving service also returns 200 with the form and the service's
        // message, not an error status.
        assertEquals(drugi.toString(), 200, drugi.status);
        assertTrue(drugi.tresc, drugi.tresc.contains("W bazie danych istnieje osoba o takich danych"));
    }

    @Test
    public void edycjaOdrzuconaPrzezUslugeWracaDoFormularza() throws Exception {
        String zarzadca = unikalne("Zarzadca");
        wykonajSql("INSERT INTO ZARZADCA (ID, NAZWA) VALUES (NEXT VALUE FOR ZARZADCAIDGEN, ?)", zarzadca);
        String nazwisko = unikalne("Edytowany");
        zapiszNowego(p.get(W + "NowyWnioskodawca.action?nowy"), "Ewa", nazwisko);
        // Two people share the surname but differ in first name, so both saves pass; the second
        // one's id is kept for editing.
        int id = idZAdresu(zapiszNowego(p.get(W + "NowyWnioskodawca.action?nowy"), "Anna", nazwisko).adres, "wnioskodawca");
        // dane pierwszej osoby: usługa odmawia zapisu, formularz wraca z komunikatem i listą zarządców
        Przegladarka.Strona edycja = p.get(W + "Wnioskodawca.action?edytuj&wnioskodawca=" + id);
        // The edited first name and address fields mirror those given to the first person, so the
        // save turns the second person into a copy of the first and is refused.
        Przegladarka.Strona odmowa = p.post(W + "Wnioskodawca.action", "zapisz", "", "_sourcePage", edycja.pole("_sourcePage"),
                "wnioskodawca", String.valueOf(id), "wnioskodawca.imie", "Ewa", "wnioskodawca.nazwisko", nazwisko,
                "wnioskodawca.adres.nrDomu", "12", "wnioskodawca.adres.kodPocztowy", "70-001",
                "wnioskodawca.adres.miejscowosc", miejscowosc.toString(), "wnioskodawca.adres.gmina", gmina.toString());
        // After the refusal the edit form, not the new-person form, is shown again, with the
        // message and the reloaded manager list.
        assertEquals(odmowa.toString(), 200, odmowa.status);
        assertTrue(odmowa.tresc, odmowa.tresc.contains("Edycja osoby"));
        assertTrue(odmowa.tresc, odmowa.tresc.contains("W bazie danych istnieje osoba o takich danych"));
        assertTrue(odmowa.tresc.contains(zarzadca));
    }

    @Test
    public void usuniecieOsobyZWnioskiemOdmowione() throws Exception {
        Przegladarka.Strona karta = zapiszNowego(p.get(W + "NowyWnioskodawca.action?nowy"), "Jan", unikalne("Zwnioskiem"));
        int id = idZAdresu(karta.adres, "wnioskodawca");
        // wniosek obszaru wniosków mieszkaniowych
        wykonajSql("INSERT INTO WNIOSEK (ID, NUMER, DATA_DNIA, AKTYWNY, OSOBA_ID) VALUES (NEXT VALUE FOR WNIOSEKIDGEN, ?, ?, ?, ?)",
                "C12/W/" + id, java.sql.Date.valueOf("2012-01-10"), Boolean.TRUE, id);
        // Deletion posts the card's own _sourcePage, so a refusal returns to the card page content
        // with the message.
        Przegladarka.Strona odmowa = p.post(W + "Wnioskodawca.action", "usun", "", "_sourcePage", karta.pole("_sourcePage"),
                "wnioskodawca", String.valueOf(id));
        assertEquals(odmowa.toString(), 200, odmowa.status);
        assertTrue(odmowa.tresc, odmowa.tresc.contains("Wnioskodawca posiada wnioski mieszkaniowe."));
        // The person row must still exist after the refused deletion.
        assertNotNull(jedna("SELECT NAZWISKO FROM OSOBA WHERE ID = ?", id));
    }

    @Test
    public void listaWyszukiwanieIOknoWyboru() throws Exception {
        // Both people get surnames built from one random stem, so a search for the stem matches
        // exactly these two, e.g. "Szukanyqwerta" and "Szukanyqwertb".
        String wspolne = unikalne("Szukany");
        int a = idZAdresu(zapiszNowego(p.get(W + "NowyWnioskodawca.action?nowy"), "Adam", wspolne + "a").adres, "wnioskodawca");
        int b = idZAdresu(zapiszNowego(p.get(W + "NowyWnioskodawca.action?nowy"), "Beata", wspolne + "b").adres, "wnioskodawca");

        // The list action takes sort order, archive state and page number as query parameters;
        // "Strony:" shows that paging controls were rendered.
        Przegladarka.Strona lista = p.get(W + "ListaWnioskodawcow.action?lista&sort=SORT_BY_IMIE&archiwizacja=AKTUALNY&strona=1");
        assertEquals(lista.toString(), 200, lista.status);
        assertTrue(lista.tresc.contains("Strony:"));

        // Searching with the lowercased stem still finds both people, so the surname match must
        // not depend on letter case.
        Przegladarka.Strona wynik = p.post(W + "ListaWnioskodawcow.action", "wyszukaj", "", "osoba.nazwisko", wspolne.toLowerCase());
        assertEquals(wynik.toString(), 200, wynik.status);
        assertTrue(wynik.tresc, wynik.tresc.contains("wnioskodawca=" + a) && wynik.tresc.contains("wnioskodawca=" + b));
        // First-name prefix "Bea" and the lowercase town fragment "wnioskowo" narrow the result to
        // the second person only.
        Przegladarka.Strona tylkoB = p.post(W + "ListaWnioskodawcow.action", "wyszukaj", "", "osoba.nazwisko", wspolne,
                "osoba.imie", "Bea", "osoba.adres.miejscowosc.nazwa", "wnioskowo");
        // The closing quote is appended so that, for example, id 12 is not wrongly found inside a
        // link to id 123.
        assertFalse(tylkoB.tresc.contains("wnioskodawca=" + a + "\""));
        assertTrue(tylkoB.tresc.contains("wnioskodawca=" + b));
        // wg numeru decyzji (wniosek i decyzja obszarów wniosków i decyzji)
        wykonajSql("INSERT INTO WNIOSEK (ID, NUMER, DATA_DNIA, AKTYWNY, OSOBA_ID) VALUES (NEXT VALUE FOR WNIOSEKIDGEN, ?, ?, ?, ?)",
                "C12/W/" + wspolne, java.sql.Date.valueOf("2012-01-10"), Boolean.TRUE, a);
        // The decision is tied to the application through a subquery on the application's unique
        // number, so no id has to be read back first.
        wykonajSql("INSERT INTO DECYZJA (ID, NUMER, WNIOSEK_ID) VALUES (NEXT VALUE FOR DECYZJAIDGEN, ?, "
                + "(SELECT ID FROM WNIOSEK WHERE NUMER = ?))", "C12/D/" + wspolne, "C12/W/" + wspolne);
        // The decision number is searched in lowercase, so a match shows the number search also
        // ignores case.
        Przegladarka.Strona wgDecyzji = p.post(W + "ListaWnioskodawcow.action", "wyszukaj", "", "nrDecyzji", "c12/d/" + wspolne);
        assertTrue(wgDecyzji.tresc, wgDecyzji.tresc.contains("wnioskodawca=" + a + "\""));
        assertFalse(wgDecyzji.tresc.contains("wnioskodawca=" + b + "\""));
        // The "zzz" suffix guarantees no surname matches, so the empty-result message must appear.
        Przegladarka.Strona nic = p.post(W + "ListaWnioskodawcow.action", "wyszukaj", "", "osoba.nazwisko", wspolne + "zzz");
        assertTrue(nic.tresc.contains("Brak osób."));

        // The "miniFind" event opens the person-picker window; "pole" names the form field the
        // chosen person will fill.
        Przegladarka.Strona okno = p.get(W + "ListaWnioskodawcow.action?miniFind&pole=czlonkostwo.osoba");
        assertTrue(okno.tresc.contains("Wybór osoby"));
        Przegladarka.Strona oknoWynik = p.post(W + "ListaWnioskodawcow.action", "wyszukajMiniFind", "", "osoba.nazwisko", wspolne);
        // Each hit in the picker is rendered as a call to the page's wybierz function with the
        // person id as its first argument.
        assertTrue(oknoWynik.tresc.contains("wybierz('" + a + "'") && oknoWynik.tresc.contains("wybierz('" + b + "'"));
    }

    @Test
    public void sprawdzeniePoprawnosciDanych() throws Exception {
        String nazwisko = unikalne("Sprawdzany");
        // PESEL z datą inną niż podana data urodzenia i bez płci
        Przegladarka.Strona karta = zapiszNowego(p.get(W + "NowyWnioskodawca.action?nowy"), "Jan", nazwisko,
                "wnioskodawca.pesel", "12345678901");
        // The id of the person whose data will be checked.
        int id = idZAdresu(karta.adres, "wnioskodawca");
        // decyzja bez usterek: dodatek gotówką dla wnioskodawcy
        wykonajSql("INSERT INTO WNIOSEK (ID, NUMER, DATA_DNIA, AKTYWNY, OSOBA_ID) VALUES (NEXT VALUE FOR WNIOSEKIDGEN, ?, ?, ?, ?)",
                "C12/WS/" + nazwisko, java.sql.Date.valueOf("2012-01-10"), Boolean.TRUE, id);
        // The decision is linked to the application above through its unique number.
        wykonajSql("INSERT INTO DECYZJA (ID, NUMER, DATA_UTWORZENIA, CZY_OCZEKUJACA, RODZAJ_DECYZJI, SPOSOB_WYPLATY, DODATEK_DLA, "
                + "RYCZALT_DLA, DODATEK, RYCZALT, WNIOSEK_ID) VALUES (NEXT VALUE FOR DECYZJAIDGEN, ?, ?, 0, 31, 36, 1, 1, 100, 0, "
                + "(SELECT ID FROM WNIOSEK WHERE NUMER = ?))", "C12/DS/" + nazwisko, java.sql.Date.valueOf("2012-01-20"), "C12/WS/" + nazwisko);
        // The check action is given only the person id and lists the problems it finds for that
        // person and their decisions.
        Przegladarka.Strona wynik = p.get(W + "SprawdzPoprawnoscDanychOsoby.action?sprawdz&osoba=" + id);
        assertEquals(wynik.toString(), 200, wynik.status);
        assertTrue(wynik.tresc.contains("Osoba nie posiada daty urodzenia."));
        assertTrue(wynik.tresc.contains("Osoba nie ma zaznaczonej płci."));
        assertTrue(wynik.tresc.contains("Pesel wnioskodawcy niepoprawny."));
        // decyzja bez błędów nie trafia na listę
        assertFalse(wynik.tresc, wynik.tresc.contains("C12/DS/" + nazwisko));
    }

    @Test
    public void notatkaDodanaIUsunieta() throws Exception {
        // A fresh person is created only to attach a note to it.
        int id = idZAdresu(zapiszNowego(p.get(W + "NowyWnioskodawca.action?nowy"), "Jan", unikalne("Notowany")).adres, "wnioskodawca");
        Przegladarka.Strona form = p.get(W + "notatka/Notatka.action?formularz&osoba=" + id);
        assertTrue(form.tresc.contains("Notatka"));
        // The note save posts no _sourcePage, only the owning person and note fields, and ends on
        // that person's card showing the note text.
        Przegladarka.Strona karta = p.post(W + "notatka/Notatka.action", "zapisz", "", "osoba", String.valueOf(id),
                "notatka.dataDodania", "2012-03-04", "notatka.temat", "Telefon", "notatka.tresc", "Dzwonił w sprawie dodatku");
        assertTrue(karta.toString(), karta.adres.startsWith(W + "Wnioskodawca.action?pokaz"));
        assertTrue(karta.tresc.contains("Dzwonił w sprawie dodatku"));
        // The note id comes back as a String from jedna and is reused as a URL parameter.
        String notatka = jedna("SELECT ID FROM NOTATKA WHERE OSOBA_ID = ?", id);
        assertNotNull(notatka);

        // Deletion is a plain GET that needs both the person id and the note id.
        Przegladarka.Strona poUsunieciu = p.get(W + "notatka/Notatka.action?usun&osoba=" + id + "&notatka=" + notatka);
        assertFalse(poUsunieciu.tresc.contains("Dzwonił w sprawie dodatku"));
        // The String id is converted with Integer.valueOf and then unboxed, because jedna binds
        // its single parameter as an int.
        assertEquals(null, jedna("SELECT ID FROM NOTATKA WHERE ID = ?", Integer.valueOf(notatka)));
    }

    @Test
    public void rodzinaZDwomaCzlonkami() throws Exception {
        String nazwisko = unikalne("Rodzinny");
        // The future head of the family is given a birth date; the spouse is saved without one.
        int glowa = idZAdresu(zapiszNowego(p.get(W + "NowyWnioskodawca.action?nowy"), "Jan", nazwisko,
                "wnioskodawca.dataUrodzenia", "1970-01-01").adres, "wnioskodawca");
        int malzonka = idZAdresu(zapiszNowego(p.get(W + "NowyWnioskodawca.action?nowy"), "Anna", nazwisko).adres, "wnioskodawca");
        // osoba poza rodziną: karta nie oferuje zakończenia członkostwa
        assertFalse(p.get(W + "Wnioskodawca.action?historia&wnioskodawca=" + glowa).tresc.contains("ZakonczCzlonkostwo.action"));

        // rodzina dla wnioskodawcy w jednym kroku
        Przegladarka.Strona rodzina = p.get(W + "rodzina/NowaRodzinaDlaWnioskodawcy.action?utworz&osoba=" + glowa);
        assertTrue(rodzina.toString(), rodzina.adres.startsWith(W + "rodzina/Rodzina.action?pokaz"));
        int idRodziny = idZAdresu(rodzina.adres, "rodzina");
        assertTrue(rodzina.tresc.contains("głowa rodziny"));

        // drugi członek
        Przegladarka.Strona form = p.get(W + "rodzina/NoweCzlonkostwoWRodzinie.action?formularz&rodzina=" + idRodziny);
        assertTrue(form.tresc.contains("Nowy członek rodziny"));
        // Posting without the kinship field must fail validation and keep the member from being
        // added.
        Przegladarka.Strona brak = p.post(W + "rodzina/NoweCzlonkostwoWRodzinie.action", "zapisz", "", "_sourcePage", form.pole("_sourcePage"),
                "rodzina", String.valueOf(idRodziny), "czlonkostwo.osoba", String.valueOf(malzonka), "czlonkostwo.data", "2012-01-01");
        assertTrue(brak.tresc, brak.tresc.contains("pole wymagane"));
        // The _sourcePage of the original form page is reused for the retry; the failed post's
        // page is not needed.
        Przegladarka.Strona sklad = p.post(W + "rodzina/NoweCzlonkostwoWRodzinie.action", "zapisz", "", "_sourcePage", form.pole("_sourcePage"),
                "rodzina", String.valueOf(idRodziny), "czlonkostwo.osoba", String.valueOf(malzonka),
                "czlonkostwo.pokrewienstwo", "małżonek", "czlonkostwo.data", "2012-01-01");
        assertTrue(sklad.toString(), sklad.adres.startsWith(W + "rodzina/Rodzina.action?pokaz"));
        assertTrue(sklad.tresc.contains("Anna") && sklad.tresc.contains("Jan"));
        // Two memberships: the head added when the family was created, and the spouse added just
        // now.
        assertEquals("2", jedna("SELECT COUNT(*) FROM CZLONKOSTWO WHERE RODZINA_ID = ?", idRodziny));

        Przegladarka.Strona wszystkie = p.get(W + "rodzina/Rodzina.action?wszystkieCzlonkostwa&rodzina=" + idRodziny);
        assertTrue(wszystkie.tresc.contains("małżonek"));
        Przegladarka.Strona lista = p.get(W + "rodzina/ListaRodzin.action?lista");
        assertTrue(lista.tresc.contains("rodzina=" + idRodziny));

        // edycja rodziny
        Przegladarka.Strona edycja = p.get(W + "rodzina/Rodzina.action?edytuj&rodzina=" + idRodziny);
        assertTrue(edycja.tresc.contains("Edycja rodziny"));
        // The family edit is posted without _sourcePage, and its result page is ignored; success
        // is checked only through the stored description.
        p.post(W + "rodzina/Rodzina.action", "zapisz", "", "rodzina", String.valueOf(idRodziny),
                "rodzina.nazwiskoRodowe", nazwisko, "rodzina.opis", "Rodzina testowa C12");
        assertEquals("Rodzina testowa C12", jedna("SELECT OPIS FROM RODZINA WHERE ID = ?", idRodziny));

        // członkostwo: pokaz, edycja, zakończenie, usunięcie
        String cz = jedna("SELECT ID FROM CZLONKOSTWO WHERE RODZINA_ID = ? AND OSOBA_ID = " + malzonka, idRodziny);
        Przegladarka.Strona widok = p.get(W + "rodzina/Czlonkostwo.action?pokaz&czlonkostwo=" + cz);
        assertTrue(widok.tresc.contains("Członkostwo w rodzinie") && widok.tresc.contains("małżonek"));
        Przegladarka.Strona edCz = p.get(W + "rodzina/Czlonkostwo.action?edytuj&czlonkostwo=" + cz);
        assertTrue(edCz.tresc.contains("Edycja członkostwa"));
        // The income uses a decimal comma, "1500,50", as the application's forms expect; the
        // changed date is checked below.
        Przegladarka.Strona poEd = p.post(W + "rodzina/Czlonkostwo.action", "zapisz", "", "_sourcePage", edCz.pole("_sourcePage"), "czlonkostwo", cz,
                "czlonkostwo.osoba", String.valueOf(malzonka), "czlonkostwo.pokrewienstwo", "małżonek",
                "czlonkostwo.data", "2012-02-01", "czlonkostwo.dochod", "1500,50");
        assertTrue(poEd.toString(), poEd.adres.startsWith(W + "rodzina/Rodzina.action?pokaz"));
        assertEquals("2012-02-01", jedna("SELECT DATA FROM CZLONKOSTWO WHERE ID = ?", Integer.valueOf(cz)));

        // Once the spouse is in a family, the history page offers the end-membership link that was
        // absent for the person outside a family.
        assertTrue(p.get(W + "Wnioskodawca.action?historia&wnioskodawca=" + malzonka).tresc.contains("ZakonczCzlonkostwo.action"));
        Przegladarka.Strona zakoncz = p.get(W + "rodzina/ZakonczCzlonkostwo.action?formularz&osoba=" + malzonka);
        assertTrue(zakoncz.tresc.contains("Zakończenie członkostwa"));
        // formularz pyta o dzień opuszczenia rodziny
        assertTrue(zakoncz.tresc, zakoncz.tresc.contains("name=\"czlonkostwo.data\""));
        // Ending membership needs only the person and the leaving date; the action finds the
        // current membership itself.
        Przegladarka.Strona historia = p.post(W + "rodzina/ZakonczCzlonkostwo.action", "zapisz", "", "_sourcePage", zakoncz.pole("_sourcePage"),
                "czlonkostwo.osoba", String.valueOf(malzonka), "czlonkostwo.data", "2012-03-01");
        assertEquals(historia.toString(), 200, historia.status);
        // przekierowanie: odświeżenie historii nie wysyła zapisu ponownie
        assertTrue(historia.toString(), historia.adres.startsWith(W + "Wnioskodawca.action?historia"));
        assertTrue(historia.tresc, historia.tresc.contains("Historia klienta") && historia.tresc.contains("poza rodziną"));
        assertFalse(p.get(W + "Wnioskodawca.action?historia&wnioskodawca=" + malzonka).tresc.contains("ZakonczCzlonkostwo.action"));
        // Still two rows: the ended family membership is kept and a new one with no family is
        // added, rather than one being updated in place.
        assertEquals("2", jedna("SELECT COUNT(*) FROM CZLONKOSTWO WHERE OSOBA_ID = ?", malzonka));

        // nowe członkostwo poza rodziną od dnia podanego w formularzu
        assertEquals("2012-03-01", jedna("SELECT DATA FROM CZLONKOSTWO WHERE RODZINA_ID IS NULL AND OSOBA_ID = ?", malzonka));
        // The new row is recognised by its null RODZINA_ID.
        String poza = jedna("SELECT ID FROM CZLONKOSTWO WHERE RODZINA_ID IS NULL AND OSOBA_ID = ?", malzonka);
        // Deleting a membership by GET returns to the person's history page.
        Przegladarka.Strona poUsunieciu = p.get(W + "rodzina/Czlonkostwo.action?usun&czlonkostwo=" + poza);
        assertTrue(poUsunieciu.toString(), poUsunieciu.adres.startsWith(W + "Wnioskodawca.action?historia"));
        // After deletion only the original family membership is left.
        assertEquals("1", jedna("SELECT COUNT(*) FROM CZLONKOSTWO WHERE OSOBA_ID = ?", malzonka));
    }

    @Test
    public void nowaRodzinaZFormularza() throws Exception {
        String nazwisko = unikalne("Nowa");
        Przegladarka.Strona form = p.get(W + "rodzina/NowaRodzina.action?nowa");
        assertTrue(form.tresc.contains("Nowa rodzina"));
        // The family is posted without _sourcePage and lands on its view page, from which the new
        // family id is read.
        Przegladarka.Strona rodzina = p.post(W + "rodzina/NowaRodzina.action", "zapisz", "", "rodzina.nazwiskoRodowe", nazwisko,
                "rodzina.opis", "opis");
        assertTrue(rodzina.toString(), rodzina.adres.startsWith(W + "rodzina/Rodzina.action?pokaz"));
        assertTrue(rodzina.tresc.contains("Rodzina: " + nazwisko));
        int idRodziny = idZAdresu(rodzina.adres, "rodzina");
        // nowa osoba od razu w rodzinie
        Przegladarka.Strona formOsoby = p.get(W + "NowyWnioskodawca.action?nowy&rodzina=" + idRodziny + "&wnioskodawca.typ=CZLONEK_RODZINY");
        // Because "wnioskodawca.typ" is among the extra pairs, zapiszNowego adds no default type;
        // the family id is posted too, and the save redirects to the family view.
        Przegladarka.Strona poZapisie = zapiszNowego(formOsoby, "Ola", nazwisko, "rodzina", String.valueOf(idRodziny),
                "wnioskodawca.typ", "CZLONEK_RODZINY");
        assertTrue(poZapisie.toString(), poZapisie.adres.startsWith(W + "rodzina/Rodzina.action?pokaz"));
        // Exactly one membership shows the family form created none itself, and the new person
        // joined it on save.
        assertEquals("1", jedna("SELECT COUNT(*) FROM CZLONKOSTWO WHERE RODZINA_ID = ?", idRodziny));
    }

    @Test
    public void swiadczenieZewnetrzne() throws Exception {
        int id = idZAdresu(zapiszNowego(p.get(W + "NowyWnioskodawca.action?nowy"), "Jan", unikalne("Swiadczeniobiorca")).adres, "wnioskodawca");
        // The new-benefit form is opened for one person; its heading names the only benefit kind
        // this test uses.
        Przegladarka.Strona form = p.get(W + "swiadczeniaZewnetrzne/NoweSwiadczenie.action?nowe&osoba=" + id);
        assertTrue(form.tresc.contains("Świadczenie uzupełniające z ZUS"));
        // The amount "500,00" uses a decimal comma; the save redirects to the benefit-period view,
        // whose address carries the period id.
        Przegladarka.Strona widok = p.post(W + "swiadczeniaZewnetrzne/NoweSwiadczenie.action", "zapisz", "", "_sourcePage", form.pole("_sourcePage"),
                "swiadczenieForm.osoba", String.valueOf(id), "swiadczenieForm.kodSwiadczenia", "SWIADCZENIE_UZUPELNIAJACE_ZUS",
                "swiadczenieForm.dataOd", "2012-01-01", "swiadczenieForm.dataDo", "2012-12-31", "swiadczenieForm.kwota", "500,00");
        assertTrue(widok.toString(), widok.adres.startsWith(W + "swiadczeniaZewnetrzne/Swiadczenie.action?pokaz"));
        assertTrue(widok.tresc.contains("2012-12-31"));
        int okres = idZAdresu(widok.adres, "okres");

        Przegladarka.Strona lista = p.get(W + "swiadczeniaZewnetrzne/ListaSwiadczen.action?lista&osoba=" + id);
        assertTrue(lista.tresc.contains("okres=" + okres));

        // This action's edit event is named "edycja", unlike the "edytuj" events of the person and
        // family actions.
        Przegladarka.Strona edycja = p.get(W + "swiadczeniaZewnetrzne/Swiadczenie.action?edycja&okres=" + okres);
        assertTrue(edycja.tresc.contains("2012-01-01"));
        // Passing idOkresuSwiadczenia makes the save update the existing period; the end date and
        // amount change.
        Przegladarka.Strona poEdycji = p.post(W + "swiadczeniaZewnetrzne/Swiadczenie.action", "zapisz", "", "_sourcePage", edycja.pole("_sourcePage"),
                "swiadczenieForm.osoba", String.valueOf(id), "swiadczenieForm.idOkresuSwiadczenia", String.valueOf(okres),
                "swiadczenieForm.kodSwiadczenia", "SWIADCZENIE_UZUPELNIAJACE_ZUS",
                "swiadczenieForm.dataOd", "2012-01-01", "swiadczenieForm.dataDo", "2012-06-30", "swiadczenieForm.kwota", "650,00");
        assertTrue(poEdycji.tresc.contains("2012-06-30"));
        // The amount posted as "650,00" is read back as the column's string form "650.00".
        assertEquals("650.00", jedna("SELECT KWOTA FROM ZEWN_OKRES_SWIADCZENIA WHERE ID = ?", okres));
    }

    // --- pomocnicze ---

    /** Zapis formularza nowej osoby z wymaganym adresem; dodatkowe pary pól nadpisują domyślne. */
    private Przegladarka.Strona zapiszNowego(Przegladarka.Strona form, String imie, String nazwisko, String... dodatkowe) throws Exception {
        List<String> pola = new ArrayList<String>(Arrays.asList("zapisz", "", "_sourcePage", form.pole("_sourcePage"),
                "wnioskodawca.imie", imie, "wnioskodawca.nazwisko", nazwisko, "wnioskodawca.adres.nrDomu", "12",
                "wnioskodawca.adres.nrMieszkania", "3", "wnioskodawca.adres.kodPocztowy", "70-001",
                "wnioskodawca.adres.miejscowosc", miejscowosc.toString(), "wnioskodawca.adres.gmina", gmina.toString()));
        // contains checks every element, names and values alike, so any extra string equal to
        // "wnioskodawca.typ" suppresses the default type.
        if (!Arrays.asList(dodatkowe).contains("wnioskodawca.typ")) {
            pola.addAll(Arrays.asList("wnioskodawca.typ", "WNIOSKODAWCA"));
        }
        pola.addAll(Arrays.asList(dodatkowe));
        // The list becomes the varargs array of alternating field names and values that
        // Przegladarka.post takes.
        return p.post(W + "NowyWnioskodawca.action", pola.toArray(new String[0]));
    }

    /**
     * Appends six random lowercase letters, e.g. "Nowa" becomes something like "Nowaqkdtzm",
     * giving 26^6 possible suffixes so repeated runs on one database are unlikely to reuse a name.
     */
    private static String unikalne(String poczatek) {
        StringBuilder sb = new StringBuilder(poczatek);
        Random r = new Random();
        for (int i = 0; i < 6; i++) {
            sb.append((char) ('a' + r.nextInt(26)));
        }
        return sb.toString();
    }

    /**
     * Finds the first "parametr=digits" pair that follows "?" or "&", so a longer parameter ending
     * in the same name is not matched; a missing pair fails the test with the address as the
     * message.
     */
    private static int idZAdresu(String adres, String parametr) {
        Matcher m = Pattern.compile("[?&]" + parametr + "=(\\d+)").matcher(adres);
        assertTrue(adres, m.find());
        // The digits are parsed as an int; a value beyond int range would throw
        // NumberFormatException.
        return Integer.parseInt(m.group(1));
    }

    /**
     * Runs an INSERT ... RETURNING ID through executeQuery and returns the generated id from the
     * first column of the first row.
     */
    private static Integer wstaw(String sql, String nazwa) throws Exception {
        // Each call opens its own connection and closes it, with the statement and result set,
        // when it returns.
        try (Connection c = polaczenie(); PreparedStatement ps = c.prepareStatement(sql)) {
            ps.setString(1, nazwa);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                return rs.getInt(1);
            }
        }
    }

    /**
     * Returns the first column of the first row as text, or null when the query finds no row; only
     * one int parameter is bound.
     */
    private static String jedna(String sql, int parametr) throws Exception {
        try (Connection c = polaczenie(); PreparedStatement ps = c.prepareStatement(sql)) {
            ps.setInt(1, parametr);
            try (ResultSet rs = ps.executeQuery()) {
                // getString yields the driver's text form, so counts, dates and amounts are
                // compared as strings such as "2", "2012-02-01" and "650.00".
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }
}
