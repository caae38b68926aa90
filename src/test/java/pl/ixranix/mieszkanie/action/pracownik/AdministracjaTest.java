/*
 * Exercises the administration pages of the running test server: the start page and logout,
 * version notices, the employee panel, own password and data, help pages, employee management,
 * roles and the event log. Most tests first create a new employee through the add form, using a
 * login from nowyLogin, and read back its id from the database. They then log in as that employee
 * in a fresh browser from przegladarkaZLicencja, while the admin browser keeps its own session.
 * Assertions check both the address reached after redirects and the stored rows. The helpers at
 * the bottom scrape delete links and role form fields out of the returned HTML.
 */
package pl.ixranix.mieszkanie.action.pracownik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import pl.ixranix.mieszkanie.start.Przegladarka;
import pl.ixranix.mieszkanie.start.Przegladarka.Strona;
import pl.ixranix.mieszkanie.start.SerwerTestowy;

/**
 * Strona startowa, własne konto, pomoc, pracownicy, role, dziennik zdarzeń.
 */
public class AdministracjaTest extends SerwerTestowy {

    /**
     * Counter appended to logins, so two logins made in the same millisecond still differ.
     */
    private static final AtomicInteger NUMER = new AtomicInteger();
    /**
     * Role id sent in the pracownik.rola field. Several tests also switch an employee back to this
     * role.
     */
    private static final String ROLA_ADMINISTRATORA = "1";

    /** Login niepowtarzalny w tym uruchomieniu i w bazie innych testów. */
    private static String nowyLogin() {
        // For example, a clock ending in ...12345 and counter 7 give "a10u123457".
        return "a10u" + (System.currentTimeMillis() % 100000) + NUMER.incrementAndGet();
    }

    /** Nowy pracownik przez formularz dodawania; zwraca stronę po zapisie. */
    private static Strona dodajPracownika(Przegladarka admin, String login, String haslo, String haslo2, String rola) throws Exception {
        // The form is fetched only for its _sourcePage. On success the post ends on the employee
        // list; when validation fails it returns the form with messages, which callers read from
        // the returned page.
        Strona formularz = admin.get("/Pracownik.action?addPracownik=");
        return admin.post("/Pracownik.action", "_sourcePage", formularz.pole("_sourcePage"), "savePracownik", "",
                "pracownik.login", login, "pracownik.haslo", haslo, "pracownik.haslo2", haslo2,
                "pracownik.imie", "Jan", "pracownik.nazwisko", "Testowy" + login, "pracownik.stanowisko", "referent",
                "pracownik.rola", rola, "pracownik.zwierzchnik", "");
    }

    private static Integer idPracownika(String login) throws Exception {
        // Yields null when no employee has the login, as the deletion and validation tests assert.
        return (Integer) wartoscZBazy("select id from pracownik where login = ?", login);
    }

    @Test
    public void stronaStartowaIWylogowanie() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        // The start page must link to the employee list and the tools menu, with the context path
        // included.
        Strona start = p.get("/Pracownik.action?getIndex=");
        assertEquals(200, start.status);
        assertTrue(start.tresc.contains("<h2>Administracja</h2>"));
        assertTrue(start.tresc.contains("/mieszkanie/Pracownik.action?showPracownicy="));
        assertTrue(start.tresc.contains("/mieszkanie/NarzedziaMenu.action?narzedzia="));

        Strona wylogowanie = p.get("/Pracownik.action?logout=");
        assertTrue(wylogowanie.tresc.contains("Logowanie"));
        // After logout, the same start-page request must end on the login page.
        Strona poWylogowaniu = p.get("/Pracownik.action?getIndex=");
        assertTrue(poWylogowaniu.toString(), poWylogowaniu.adres.startsWith("/jsp/login.jsp"));
    }

    @Test
    public void informacjeOWersjiDoPotwierdzenia() throws Exception {
        String login = nowyLogin();
        dodajPracownika(zalogowanyAdmin(), login, "haslo1", "haslo1", ROLA_ADMINISTRATORA);
        // gen_id on rdb$database advances the generator by one and returns the new value. That
        // value is used both as the notice id and inside its version text.
        Integer id = ((Number) wartoscZBazy("select gen_id(informacjaowersjiidgen, 1) from rdb$database")).intValue();
        String wersja = "a10-" + id;
        wykonajSql("insert into informacje_o_wersji (id, wersja) values (?, ?)", id, wersja);
        try {
            Przegladarka p = przegladarkaZLicencja();
            Strona informacje = zaloguj(p, login, "haslo1");
            // A fresh browser is used, so the login happens without the admin's session.
            assertTrue(informacje.toString(), informacje.adres.startsWith("/Pracownik.action?informacjeOWersji"));
            assertTrue(informacje.tresc.contains(wersja));

            // nowa informacja jest ostatnia na liście nieprzeczytanych
            int indeks = informacje.tresc.split("name=\"informacjeOWersji\\[\\d+\\]\\.id\"", -1).length - 2;
            // Only the last row is posted, marked as read.
            Strona start = p.post("/Pracownik.action", "potwierdzOdczytInformacji", "",
                    "informacjeOWersji[" + indeks + "].id", String.valueOf(id),
                    "informacjeOWersji[" + indeks + "].czyPrzeczytane", "true");
            assertTrue(start.toString(), start.adres.startsWith("/Pracownik.action?getIndex"));
            assertEquals(1, ((Number) wartoscZBazy("select count(*) from pracownik_informacje_o_wersji"
                    + " where informacje_o_wersji_id = ? and pracownik_id = ?", id, idPracownika(login))).intValue());

            // After confirmation, the notice is still reachable both in the list and on its own
            // page by id.
            Strona lista = p.get("/Pracownik.action?showInformacjeOWersjachLista=");
            assertTrue(lista.tresc.contains(wersja));
            Strona jedna = p.get("/Pracownik.action?showInformacja=&id=" + id);
            assertTrue(jedna.tresc.contains("Wersja: <strong>" + wersja));
        } finally {
            // nieprzeczytana informacja kierowałaby logowania innych testów do potwierdzenia
            wykonajSql("delete from pracownik_informacje_o_wersji where informacje_o_wersji_id = ?", id);
            wykonajSql("delete from informacje_o_wersji where id = ?", id);
        }
    }

    @Test
    public void panelPracownikaIAdministratora() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        // Panel of employee 1, which is expected to show the system administrator.
        Strona panel = p.get("/pracownik/PanelPracownika.action?panel=&pracownik=1");
        assertEquals(200, panel.status);
        assertTrue(panel.tresc.contains("Administrator Systemu"));
        assertTrue(panel.tresc.contains("Dodatek mieszkaniowy"));
        assertTrue(panel.tresc.contains("/mieszkanie/pracownik/ZmienHaslo.action?formularz="));

        // The admin panel must link to permissions, the event log and auto-numbering.
        Strona admin = p.get("/pracownik/PanelPracownika.action?panelAdmin=");
        assertTrue(admin.tresc.contains("/mieszkanie/Uprawnienia.action"));
        assertTrue(admin.tresc.contains("/mieszkanie/DziennikZdarzen.action"));
        assertTrue(admin.tresc, admin.tresc.contains("/mieszkanie/DaneUzytkownika.action?showAutonumeracja="));
    }

    @Test
    public void zmianaWlasnegoHasla() throws Exception {
        String login = nowyLogin();
        dodajPracownika(zalogowanyAdmin(), login, "stare1", "stare1", ROLA_ADMINISTRATORA);
        Integer id = idPracownika(login);
        // A separate browser logs in as the new employee, so the change is made in that employee's
        // own session.
        Przegladarka p = przegladarkaZLicencja();
        zaloguj(p, login, "stare1");

        Strona formularz = p.get("/pracownik/ZmienHaslo.action?formularz=&pracownik=" + id);
        assertTrue(formularz.tresc.contains("Zmiana hasła"));
        // The same _sourcePage is reused for all three posts.
        String zrodlo = formularz.pole("_sourcePage");

        Strona zleStare = p.post("/pracownik/ZmienHaslo.action", "_sourcePage", zrodlo, "zmien", "",
                "pracownik", String.valueOf(id), "stareHaslo", "inne", "haslo1", "nowe12", "haslo2", "nowe12");
        assertTrue(zleStare.tresc.contains("Hasło nie pasuje do hasła pracownika."));
        Strona rozne = p.post("/pracownik/ZmienHaslo.action", "_sourcePage", zrodlo, "zmien", "",
                "pracownik", String.valueOf(id), "stareHaslo", "stare1", "haslo1", "nowe12", "haslo2", "nowe13");
        assertTrue(rozne.tresc.contains("Hasła nie pasują do siebie."));
        // The stored column is compared directly with the typed password after the two refusals.
        assertEquals("stare1", wartoscZBazy("select haslo from pracownik where id = ?", id));

        Strona zmiana = p.post("/pracownik/ZmienHaslo.action", "_sourcePage", zrodlo, "zmien", "",
                "pracownik", String.valueOf(id), "stareHaslo", "stare1", "haslo1", "nowe12", "haslo2", "nowe12");
        assertTrue(zmiana.toString(), zmiana.adres.startsWith("/pracownik/PanelPracownika.action?panel"));
        assertEquals("nowe12", wartoscZBazy("select haslo from pracownik where id = ?", id));

        Strona nowe = zaloguj(przegladarkaZLicencja(), login, "nowe12");
        assertTrue(nowe.toString(), nowe.adres.startsWith("/pracownik/PanelPracownika.action?panel"));
        Strona stare = zaloguj(przegladarkaZLicencja(), login, "stare1");
        // A refused login is recognised by ending exactly on the login page.
        assertEquals("/jsp/login.jsp", stare.adres);
    }

    @Test
    public void wlasneDane() throws Exception {
        String login = nowyLogin();
        dodajPracownika(zalogowanyAdmin(), login, "haslo1", "haslo1", ROLA_ADMINISTRATORA);
        Integer id = idPracownika(login);
        Przegladarka p = przegladarkaZLicencja();
        zaloguj(p, login, "haslo1");

        Strona dane = p.get("/Pracownik.action?showPracownik=");
        assertTrue(dane.tresc.contains("value=\"" + login + "\""));
        String zrodlo = dane.pole("_sourcePage");

        Strona zapis = p.post("/Pracownik.action", "_sourcePage", zrodlo, "savePracownikAktualny", "",
                "pracownik.id", String.valueOf(id), "pracownik.login", login, "pracownik.imie", "Janina",
                "pracownik.nazwisko", "Nowak" + login, "pracownik.stanowisko", "inspektor", "pracownik.pokoj", "12");
        assertTrue(zapis.tresc, zapis.adres.startsWith("/Pracownik.action?showPracownik"));
        assertTrue(zapis.tresc.contains("Dane zaktualizowano."));
        assertEquals("inspektor", wartoscZBazy("select stanowisko from pracownik where id = ?", id));
        assertEquals("Janina", wartoscZBazy("select imie from pracownik where id = ?", id));
        // The password was not sent, yet it must survive the save.
        assertEquals("haslo1", wartoscZBazy("select haslo from pracownik where id = ?", id));

        Strona bezImienia = p.post("/Pracownik.action", "_sourcePage", zrodlo, "savePracownikAktualny", "",
                "pracownik.id", String.valueOf(id), "pracownik.login", login, "pracownik.imie", "",
                "pracownik.nazwisko", "Nowak" + login);
        assertTrue(bezImienia.tresc.contains("pole wymagane"));
        assertEquals("Janina", wartoscZBazy("select imie from pracownik where id = ?", id));
    }

    @Test
    public void pomoc() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        // Each help page is checked only by a heading or phrase that identifies it.
        assertTrue(p.get("/Pomoc.action?showOProgramie=").tresc.contains("<h1>O programie</h1>"));
        Strona wsparcie = p.get("/Pomoc.action?showSupport=");
        assertTrue(wsparcie.tresc.contains("<h1>Wsparcie techniczne</h1>"));
        assertTrue(wsparcie.tresc.contains("/mieszkanie/Wydruki.action?showHelpListy="));
        assertTrue(p.get("/Pomoc.action?showOpisPrzelacznikaWydatkiNaOpalDoCalosciWydatkow=").tresc.contains("wydatki na opał"));
        assertTrue(p.get("/Pomoc.action?dodatekDoCzynszu=").tresc.contains("Podręcznik: dodatek do czynszu"));
        assertTrue(p.get("/Wydruki.action?showHelp=").tresc.contains("Pomoc: wydruki decyzji"));
        assertTrue(p.get("/Wydruki.action?showHelpListy=").tresc.contains("Pomoc: wydruki list wypłat"));
        assertTrue(p.get("/Wydruki.action?showHelpWniosku=").tresc.contains("Pomoc: wydruki wniosków"));
    }

    @Test
    public void pracownicyDodawanieEdycjaBlokadaZdalnyDostepUsuwanie() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        String login = nowyLogin();
        Strona lista = dodajPracownika(p, login, "haslo1", "haslo1", ROLA_ADMINISTRATORA);
        // A successful add ends on the employee list, which already contains the new login.
        assertTrue(lista.toString(), lista.adres.startsWith("/Pracownik.action?showPracownicy"));
        assertTrue(lista.tresc.contains(login));
        Integer id = idPracownika(login);

        Strona edycja = p.get("/Pracownik.action?editPracownik=&id=" + id);
        assertTrue(edycja.tresc.contains("value=\"" + login + "\""));
        // The edit post sends no password fields, and the stored password is checked to be
        // unchanged. The zwierzchnik is set to employee 1.
        p.post("/Pracownik.action", "_sourcePage", edycja.pole("_sourcePage"), "savePracownik", "",
                "pracownik.id", String.valueOf(id), "pracownik.login", login, "pracownik.imie", "Jan",
                "pracownik.nazwisko", "Zmieniony", "pracownik.rola", ROLA_ADMINISTRATORA, "pracownik.zwierzchnik", "1");
        assertEquals("Zmieniony", wartoscZBazy("select nazwisko from pracownik where id = ?", id));
        assertEquals("haslo1", wartoscZBazy("select haslo from pracownik where id = ?", id));
        assertEquals(1, ((Number) wartoscZBazy("select zwierzchnik_id from pracownik where id = ?", id)).intValue());

        // Blocking sets aktywny to 0 and makes the employee's login end on the login page.
        // Unblocking sets it back to 1.
        p.get("/Pracownik.action?blokujPracownika=&id=" + id);
        assertEquals(0, ((Number) wartoscZBazy("select aktywny from pracownik where id = ?", id)).intValue());
        assertEquals("/jsp/login.jsp", zaloguj(przegladarkaZLicencja(), login, "haslo1").adres);
        p.get("/Pracownik.action?odblokujPracownika=&id=" + id);
        assertEquals(1, ((Number) wartoscZBazy("select aktywny from pracownik where id = ?", id)).intValue());

        // dajZdalnyDostep and usunZdalnyDostep switch czy_zdalny_dostep between 1 and 0.
        p.get("/Pracownik.action?dajZdalnyDostep=&id=" + id);
        assertEquals(1, ((Number) wartoscZBazy("select czy_zdalny_dostep from pracownik where id = ?", id)).intValue());
        p.get("/Pracownik.action?usunZdalnyDostep=&id=" + id);
        assertEquals(0, ((Number) wartoscZBazy("select czy_zdalny_dostep from pracownik where id = ?", id)).intValue());

        // Deletion passes the id as the pracownik parameter, while the other employee actions here
        // use id.
        Strona poUsunieciu = p.get("/Pracownik.action?usun=&pracownik=" + id);
        assertTrue(poUsunieciu.toString(), poUsunieciu.adres.startsWith("/Pracownik.action?showPracownicy"));
        assertNull(idPracownika(login));

        // odblokowany pracownik loguje się (sprawdzane na nowym, bo usunięty nie może mieć wpisów logowania)
        String drugi = nowyLogin();
        dodajPracownika(p, drugi, "haslo1", "haslo1", ROLA_ADMINISTRATORA);
        Integer idDrugi = idPracownika(drugi);
        p.get("/Pracownik.action?blokujPracownika=&id=" + idDrugi);
        p.get("/Pracownik.action?odblokujPracownika=&id=" + idDrugi);
        Strona zalogowany = zaloguj(przegladarkaZLicencja(), drugi, "haslo1");
        assertTrue(zalogowany.toString(), zalogowany.adres.startsWith("/pracownik/PanelPracownika.action?panel"));
    }

    @Test
    public void pracownikZWnioskamiNieDajeSieUsunac() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        String login = nowyLogin();
        Strona lista = dodajPracownika(p, login, "haslo1", "haslo1", ROLA_ADMINISTRATORA);
        Integer id = idPracownika(login);
        try (Connection c = polaczenie()) {
            // The row is inserted directly, with a new applicant as OSOBA_ID and the employee as
            // PRACOWNIK_ID.
            wstawWiersz(c, "WNIOSEK", "wniosekidgen", "OSOBA_ID", wnioskodawca("Wniosek" + login), "PRACOWNIK_ID", id);
        }

        // The link is taken from the list returned by the add, so it carries the same parameters
        // that the page would send.
        Strona odmowa = p.get(linkUsuniecia(lista.tresc, "usun", "pracownik=" + id));
        assertEquals(odmowa.toString(), 200, odmowa.status);
        assertTrue(odmowa.tresc.contains("Nie można usunąć pracownika, który ma wnioski lub decyzje."));
        assertTrue(odmowa.tresc.contains(login));
        assertEquals(id, idPracownika(login));
    }

    @Test
    public void pracownikBledyFormularza() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        Strona istniejacy = dodajPracownika(p, ADMIN_LOGIN, "haslo1", "haslo1", ROLA_ADMINISTRATORA);
        assertTrue(istniejacy.tresc.contains("Pracownik o takim loginie już istnieje."));

        String login = nowyLogin();
        // Mismatched, empty and three-character passwords are each refused. The null id afterwards
        // confirms that the login is still free for the valid add below.
        Strona rozne = dodajPracownika(p, login, "haslo1", "haslo2", ROLA_ADMINISTRATORA);
        assertTrue(rozne.tresc.contains("Hasła są puste lub różne."));
        Strona puste = dodajPracownika(p, login, "", "", ROLA_ADMINISTRATORA);
        assertTrue(puste.tresc.contains("Hasła są puste lub różne."));
        Strona krotkie = dodajPracownika(p, login, "abc", "abc", ROLA_ADMINISTRATORA);
        assertTrue(krotkie.tresc.contains("wartość jest za krótka"));
        assertNull(idPracownika(login));

        // edycja istniejącego pracownika z loginem innego
        dodajPracownika(p, login, "haslo1", "haslo1", ROLA_ADMINISTRATORA);
        Integer id = idPracownika(login);
        Strona edycja = p.get("/Pracownik.action?editPracownik=&id=" + id);
        // Renaming an existing employee to a taken login is refused, and the stored login stays as
        // it was.
        Strona zajety = p.post("/Pracownik.action", "_sourcePage", edycja.pole("_sourcePage"), "savePracownik", "",
                "pracownik.id", String.valueOf(id), "pracownik.login", ADMIN_LOGIN, "pracownik.imie", "Jan",
                "pracownik.nazwisko", "Testowy" + login, "pracownik.rola", ROLA_ADMINISTRATORA, "pracownik.zwierzchnik", "");
        assertTrue(zajety.tresc, zajety.tresc.contains("Pracownik o takim loginie już istnieje."));
        assertEquals(login, wartoscZBazy("select login from pracownik where id = ?", id));
    }

    @Test
    public void roleIUprawnienia() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        String nazwa = "Rola " + nowyLogin();
        Strona nowa = p.get("/Uprawnienia.action?dodajRole=");
        assertTrue(nowa.tresc.contains("Nowa rola"));
        // wiersz z uprawnieniem "pracownik": tylko odczyt, reszta bez uprawnień
        String[] pola = polaRoli(nowa.tresc, "read");
        // The post needs six fixed entries before the row fields: _sourcePage, the zapiszRole
        // event and rola.nazwa, each as a name and a value.
        String[] wszystkie = new String[pola.length + 6];
        wszystkie[0] = "_sourcePage";
        wszystkie[1] = nowa.pole("_sourcePage");
        wszystkie[2] = "zapiszRole";
        wszystkie[3] = "";
        wszystkie[4] = "rola.nazwa";
        wszystkie[5] = nazwa;
        System.arraycopy(pola, 0, wszystkie, 6, pola.length);
        Strona lista = p.post("/Uprawnienia.action", wszystkie);
        // A saved role leads to the role list containing its name, and the stored range for the
        // "pracownik" permission is "read".
        assertTrue(lista.toString(), lista.adres.startsWith("/Uprawnienia.action?lista"));
        assertTrue(lista.tresc.contains(nazwa));
        Integer idRoli = (Integer) wartoscZBazy("select id from rola where nazwa = ?", nazwa);
        assertEquals("read", wartoscZBazy("select ur.zakres_uprawnienia from uprawnienie_rola ur join uprawnienie u"
                + " on u.id = ur.uprawnienie_id where ur.rola_id = ? and u.kod = 'pracownik'", idRoli));

        String login = nowyLogin();
        // The role id is sent as pracownik.rola, so the new employee gets exactly these rights.
        dodajPracownika(p, login, "haslo1", "haslo1", String.valueOf(idRoli));
        Przegladarka uzytkownik = przegladarkaZLicencja();
        zaloguj(uzytkownik, login, "haslo1");
        // With read access, the list opens but the add form answers "Brak dostępu".
        assertTrue(uzytkownik.get("/Pracownik.action?showPracownicy=").tresc.contains("<h1>Pracownicy</h1>"));
        Strona brak = uzytkownik.get("/Pracownik.action?addPracownik=");
        assertTrue(brak.toString(), brak.tresc.contains("Brak dostępu"));
        // bez uprawnień do banków, wniosków, wnioskodawców, decyzji i pism: listy i wyszukiwania tych danych też zamknięte
        for (String adres : new String[] {"/DaneUzytkownika.action?showBanki=&strona=0", "/DaneUzytkownika.action?showDostawcy=",
                "/wnioski/ListaWnioskowMieszkaniowych.action?lista=&osoba=" + wnioskodawca("Uprawnienia" + login),
                "/wnioskodawca/ListaWnioskodawcow.action?miniFind=&pole=czlonkostwo.osoba",
                "/wnioskodawca/ListaWnioskodawcow.action?wyszukajMiniFind=&osoba.nazwisko=Uprawnienia",
                "/wyszukiwanie/DecyzjeMieszkanioweWgNumeru.action?wyszukaj=&numer=zz",
                "/wyszukiwanie/DecyzjeEnergetyczneWgNumeru.action?wyszukaj=&numer=zz", "/pisma/DrukujWielePism.action?drukujWiele="}) {
            Strona odmowa = uzytkownik.get(adres);
            assertTrue(adres + " " + odmowa, odmowa.tresc.contains("Brak dostępu"));
        }

        // administrator daje roli pełne uprawnienie do pracowników
        Strona edycja = p.get("/Uprawnienia.action?editRole=&rola=" + idRoli);
        assertTrue(edycja.tresc.contains("value=\"" + nazwa + "\""));
        String[] polaEdycji = polaRoli(edycja.tresc, "*");
        // Eight fixed entries are needed here, because the edit also sends the role id as rola.
        String[] wszystkieEdycji = new String[polaEdycji.length + 8];
        System.arraycopy(new String[] {"_sourcePage", edycja.pole("_sourcePage"), "zapiszRole", "", "rola",
                String.valueOf(idRoli), "rola.nazwa", nazwa}, 0, wszystkieEdycji, 0, 8);
        System.arraycopy(polaEdycji, 0, wszystkieEdycji, 8, polaEdycji.length);
        p.post("/Uprawnienia.action", wszystkieEdycji);
        assertEquals("*", wartoscZBazy("select ur.zakres_uprawnienia from uprawnienie_rola ur join uprawnienie u"
                + " on u.id = ur.uprawnienie_id where ur.rola_id = ? and u.kod = 'pracownik'", idRoli));
        // The user's existing session sees the wider right at once, without logging in again.
        assertTrue(uzytkownik.get("/Pracownik.action?addPracownik=").tresc.contains("Nowy pracownik"));

        // rola z pracownikami nie daje się usunąć; pusta tak
        Strona zajeta = p.get(linkUsuniecia(p.get("/Uprawnienia.action?lista=").tresc, "usunRole", "rola=" + idRoli));
        assertTrue(zajeta.tresc.contains("Nie można usunąć roli, do której są przypisani pracownicy."));
        // Moving the only user back to the administrator role leaves this role empty, so it can
        // then be deleted.
        Integer idUzytkownika = idPracownika(login);
        Strona edycjaPracownika = p.get("/Pracownik.action?editPracownik=&id=" + idUzytkownika);
        p.post("/Pracownik.action", "_sourcePage", edycjaPracownika.pole("_sourcePage"), "savePracownik", "",
                "pracownik.id", String.valueOf(idUzytkownika), "pracownik.login", login, "pracownik.imie", "Jan",
                "pracownik.nazwisko", "Testowy", "pracownik.rola", ROLA_ADMINISTRATORA, "pracownik.zwierzchnik", "");
        Strona poUsunieciu = p.get(linkUsuniecia(p.get("/Uprawnienia.action?lista=").tresc, "usunRole", "rola=" + idRoli));
        // A successful delete returns to the role list, and the row is gone.
        assertTrue(poUsunieciu.toString(), poUsunieciu.adres.startsWith("/Uprawnienia.action?lista"));
        assertNull(wartoscZBazy("select id from rola where id = ?", idRoli));

        // An empty role name is refused, using the first form's _sourcePage again.
        Strona bezNazwy = p.post("/Uprawnienia.action", "_sourcePage", nowa.pole("_sourcePage"), "zapiszRole", "",
                "rola.nazwa", "");
        assertTrue(bezNazwy.tresc.contains("pole wymagane"));
    }

    /** Link "Usuń" z listy (ze stroną źródłową na wypadek błędu walidacji) z parametrem nazwa=id, bez ścieżki kontekstu. */
    private static String linkUsuniecia(String lista, String zdarzenie, String parametr) {
        // Group 1 keeps the path and query without the KONTEKST prefix, in the form the browser
        // helpers take addresses.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("href=\"" + KONTEKST + "(/[^\"?]*\\?" + zdarzenie + "=[^\"]*)\"")
                .matcher(lista);
        while (m.find()) {
            // HTML-escaped ampersands are turned back into plain ones before the parameter check
            // and the request.
            String link = m.group(1).replace("&amp;", "&");
            // The parameter must either end the link or be followed by &, so "pracownik=12" does
            // not match a link for "pracownik=123".
            if (link.contains(parametr + "&") || link.endsWith(parametr)) {
                return link;
            }
        }
        // If no link matches, the test fails with a message naming the event and the parameter.
        throw new AssertionError("brak linku " + zdarzenie + " z " + parametr);
    }

    /** Pola wierszy formularza roli: zakres dla uprawnienia "pracownik", "-" dla pozostałych. */
    private static String[] polaRoli(String tresc, String zakresPracownika) {
        java.util.List<String> pola = new java.util.ArrayList<String>();
        // Each match reads the permission code in parentheses before the input, the row index from
        // the input's name and the permission id from its value. The name must come before the
        // value inside the tag.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(
                "\\((\\w+)\\)\\s*<input[^>]*name=\"rola\\.uprawnieniaRole\\[(\\d+)\\]\\.uprawnienie\"[^>]*value=\"(\\d+)\"")
                .matcher(tresc);
        while (m.find()) {
            // Each row yields two name/value pairs. For example, code pracownik, index 3, id 7 and
            // range read give rola.uprawnieniaRole[3].uprawnienie=7 and
            // rola.uprawnieniaRole[3].zakresUprawnienia=read.
            pola.add("rola.uprawnieniaRole[" + m.group(2) + "].uprawnienie");
            pola.add(m.group(3));
            pola.add("rola.uprawnieniaRole[" + m.group(2) + "].zakresUprawnienia");
            pola.add("pracownik".equals(m.group(1)) ? zakresPracownika : "-");
        }
        // An empty result means the pattern no longer fits the form, and the failure shows the
        // page.
        assertFalse(tresc, pola.isEmpty());
        return pola.toArray(new String[0]);
    }

    @Test
    public void dziennikZdarzen() throws Exception {
        String login = nowyLogin();
        Przegladarka p = zalogowanyAdmin();
        dodajPracownika(p, login, "haslo1", "haslo1", ROLA_ADMINISTRATORA);
        Integer id = idPracownika(login);
        Przegladarka uzytkownik = przegladarkaZLicencja();
        zaloguj(uzytkownik, login, "haslo1");
        String inny = nowyLogin();
        dodajPracownika(p, inny, "haslo1", "haslo1", ROLA_ADMINISTRATORA);
        Integer idInnego = idPracownika(inny);
        // Both actions are done in the user's browser, so they are logged under that user rather
        // than the admin.
        uzytkownik.get("/Pracownik.action?blokujPracownika=&id=" + idInnego);
        uzytkownik.get("/Pracownik.action?odblokujPracownika=&id=" + idInnego);

        String dzis = LocalDate.now().toString();
        String jutro = LocalDate.now().plusDays(1).toString();
        Strona dziennik = p.get("/DziennikZdarzen.action?dziennikZdarzen=&idPracownika=" + id
                + "&dataOd=" + dzis + "&dataDo=" + jutro);
        assertEquals(200, dziennik.status);
        // The three entries are the login, the block and the unblock.
        assertTrue(dziennik.tresc.contains("Liczba pozycji: 3,"));
        assertTrue(dziennik.tresc.contains("LOGOWANIE"));
        assertTrue(dziennik.tresc.contains("zablokowany"));
        // The block entry links to the edit page of the employee who was acted on.
        assertTrue(dziennik.tresc.contains("<a href='/mieszkanie/Pracownik.action?editPracownik=&id=" + idInnego
                + "'>Pracownik[id=" + idInnego + "]</a>"));

        // A 2010 range holds nothing, because the employee was created during this run.
        Strona wRokuTestow = p.get("/DziennikZdarzen.action?dziennikZdarzen=&idPracownika=" + id
                + "&dataOd=2010-01-01&dataDo=2010-12-31");
        assertTrue(wRokuTestow.tresc.contains("Liczba pozycji: 0,"));
        // The second page of the unfiltered log must still load.
        Strona druga = p.get("/DziennikZdarzen.action?dziennikZdarzen=&stronicowanie.numerStrony=2");
        assertEquals(200, druga.status);

        // The print version takes the same filter and shows the employee's name and the unblock
        // entry.
        Strona druk = p.get("/DziennikZdarzen.action?dziennikZdarzenDruk=&idPracownika=" + id
                + "&dataOd=" + dzis + "&dataDo=" + jutro);
        assertTrue(druk.tresc.contains("Pracownik: Jan Testowy" + login));
        assertTrue(druk.tresc.contains("odblokowany"));
    }
}
