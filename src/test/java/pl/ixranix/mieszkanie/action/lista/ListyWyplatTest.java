/*
 * Tests for payout lists, driven through a test browser logged in as admin against the test
 * server. Each test creates its applicants, decisions and lists through DaneWyplat on a fresh JDBC
 * connection. It then acts on the lists through HTTP form posts and checks both the returned page
 * and the database rows. Every test puts a unique suffix from DaneWyplat.unikalny() into names, so
 * it can find its own rows in a shared database. The static helpers utworzListe, listaDwochOsob
 * and idListy are also used by PrzelewyIPlikiTest.
 */
package pl.ixranix.mieszkanie.action.lista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import pl.ixranix.mieszkanie.start.Przegladarka;
import pl.ixranix.mieszkanie.start.SerwerTestowy;

/**
 * Listy wypłat: tworzenie z harmonogramów przyjętych decyzji, widok, zatwierdzanie, pozycje.
 * Każdy test bierze inny miesiąc roku 2017.
 */
public class ListyWyplatTest extends SerwerTestowy {

    /** Tworzy listę przelewów dla wnioskodawców za miesiąc (0-11) roku 2017; zwraca stronę listy. */
    public static Przegladarka.Strona utworzListe(Przegladarka p, String nazwa, int miesiac, int wyplataZa, int wyplataDla) throws Exception {
        // Runs before the form is fetched because bledyTworzeniaListyWracajaZKomunikatem clears
        // the institution account, and without one the GET would redirect to the account form
        // instead.
        rachunekInstytucji();
        Przegladarka.Strona formularz = p.get("/lista/NowaListaWyplat.action?nowa=");
        assertEquals(formularz.tresc, 200, formularz.status);
        // The hidden _sourcePage field is copied back from the fetched form, as every form post in
        // these tests does. The month is zero-based, so the realisation date is derived from
        // miesiac + 1: miesiac 2 gives "2017-03-20" and miesiac 11 gives "2017-12-20". Numer,
        // zarzadca, nrKonta and uwagi are sent empty.
        return p.post("/lista/NowaListaWyplat.action", "zapisz", "", "_sourcePage", formularz.pole("_sourcePage"),
                "lista.nazwa", nazwa, "lista.numer", "", "lista.miesiac", Integer.toString(miesiac), "lista.rok", "2017",
                "lista.dataRealizacji", String.format("2017-%02d-20", miesiac + 1), "lista.wyplataZa", Integer.toString(wyplataZa),
                "lista.wyplataDla", Integer.toString(wyplataDla), "lista.sposobRealizacji", "37", "lista.rodzaj", "1", "lista.czyLaczyc", "false",
                "lista.zarzadca", "", "lista.nrKonta", "", "lista.uwagi", "");
    }

    /** Instytucja z rachunkiem i adresem (inne testy mogą zapisać ją bez nich): bez rachunku nowa lista prowadzi do jego uzupełnienia. */
    public static void rachunekInstytucji() throws Exception {
        // The connection is opened only for this update and is closed by try-with-resources before
        // any request is made.
        try (Connection c = polaczenie()) {
            new DaneWyplat(c).daneInstytucji("99 1020 3040 0000 0000 0000 0099");
        }
    }

    /** Id listy z adresu strony listy. */
    public static int idListy(Przegladarka.Strona strona) {
        // Takes the first run of digits after "lista=" in the page address. For example, an
        // address ending in lista=17 gives 17.
        Matcher m = Pattern.compile("lista=(\\d+)").matcher(strona.adres);
        // Fails with the page's description when the address has no list id, for example when
        // creation returned an error page instead of redirecting to the list.
        assertTrue(strona.toString(), m.find());
        return Integer.parseInt(m.group(1));
    }

    @Test
    public void tworzyListeZHarmonogramowPrzyjetychDecyzji() throws Exception {
        Przegladarka p = przegladarkaZLicencja();
        zaloguj(p, ADMIN_LOGIN, ADMIN_HASLO);
        String u = DaneWyplat.unikalny();
        try (Connection c = polaczenie()) {
            DaneWyplat d = new DaneWyplat(c);
            // The eighth argument is the zero-based month, so 2 puts both decisions in March 2017.
            // Their amounts are 120.50 and 80.25.
            d.wnioskodawcaZDecyzja(p, "Anna", "Listowa" + u, "11 1020 0000 0000 0000 0000 0001", null, 1, 37, 2, 120.50);
            d.wnioskodawcaZDecyzja(p, "Jan", "Przelewski" + u, "22 1020 0000 0000 0000 0000 0002", null, 1, 37, 2, 80.25);
        }
        // Each of the four list kinds has an overview page that must render and offer the new-list
        // link.
        for (String rodzaj : new String[] {"wnioskodawcy", "zarzadcy", "dostawcy", "wynajmujacy"}) {
            Przegladarka.Strona s = p.get("/lista/ListaListWyplat.action?" + rodzaj + "=");
            assertEquals(rodzaj + s.tresc, 200, s.status);
            assertTrue(s.tresc, s.tresc.contains("Nowa lista wypłat"));
        }

        // Creates the list for March (month 2). Both applicants must appear on it.
        Przegladarka.Strona lista = utworzListe(p, "Marzec " + u, 2, 1, 1);
        assertEquals(lista.tresc, 200, lista.status);
        assertTrue(lista.adres, lista.adres.startsWith("/lista/ListaWyplat.action"));
        assertTrue(lista.tresc, lista.tresc.contains("Listowa" + u) && lista.tresc.contains("Przelewski" + u));
        // 120.50 + 80.25 = 200.75, which the page shows with a decimal comma.
        assertTrue(lista.tresc, lista.tresc.contains("200,75"));
        int id = idListy(lista);
        try (Connection c = polaczenie()) {
            DaneWyplat d = new DaneWyplat(c);
            assertEquals(2, d.liczba("SELECT COUNT(*) FROM POZYCJA_LISTY WHERE LISTA_ID = ?", id).intValue());
            // The sum is compared with a 0.001 tolerance because KWOTA comes back as a
            // floating-point double.
            assertEquals(200.75, d.liczba("SELECT SUM(KWOTA) FROM POZYCJA_LISTY WHERE LISTA_ID = ?", id).doubleValue(), 0.001);
        }

        // The overview filtered to unapproved lists in a March 2017 date range must include the
        // new list.
        Przegladarka.Strona tabela = p.get("/lista/ListaListWyplat.action?wnioskodawcy=&status=NIE_ZATWIERDZONA&dataOd=2017-03-01&dataDo=2017-03-31");
        assertTrue(tabela.tresc, tabela.tresc.contains("Marzec " + u));

        // nic do wypłaty w grudniu 2017 za dodatek do czynszu
        Przegladarka.Strona pusta = utworzListe(p, "Pusta " + u, 11, 6, 1);
        assertEquals(pusta.tresc, 200, pusta.status);
        assertTrue(pusta.tresc, pusta.tresc.contains("nie została utworzona"));
    }
    /** Dwie osoby z decyzjami za miesiąc i lista z nich; zwraca id listy. */
    public static int listaDwochOsob(Przegladarka p, String u, int miesiac) throws Exception {
        try (Connection c = polaczenie()) {
            DaneWyplat d = new DaneWyplat(c);
            d.wnioskodawcaZDecyzja(p, "Ewa", "Pierwsza" + u, "33 1020 0000 0000 0000 0000 0003", null, 1, 37, miesiac, 150.00);
            d.wnioskodawcaZDecyzja(p, "Adam", "Drugi" + u, "44 1020 0000 0000 0000 0000 0004", null, 1, 37, miesiac, 50.00);
        }
        Przegladarka.Strona lista = utworzListe(p, "Lista " + u, miesiac, 1, 1);
        assertTrue(lista.tresc, lista.tresc.contains("Pierwsza" + u));
        return idListy(lista);
    }

    @Test
    public void zatwierdzaDrukujeRealizujeEdytujeIUsuwaListe() throws Exception {
        Przegladarka p = przegladarkaZLicencja();
        zaloguj(p, ADMIN_LOGIN, ADMIN_HASLO);
        String u = DaneWyplat.unikalny();
        // Month 3 means April 2017, which is why the check after deletion looks at schedule
        // versions dated 2017-04-15.
        int id = listaDwochOsob(p, u, 3);
        String lista = Integer.toString(id);
        try (Connection c = polaczenie()) {
            DaneWyplat d = new DaneWyplat(c);
            Przegladarka.Strona s = p.post("/lista/ListaWyplat.action", "zatwierdz", "", "lista", lista);
            assertTrue(s.toString(), s.adres.startsWith("/lista/ListaListWyplat.action"));
            // Approval redirects to the overview and sets ZATWIERDZONO to 1.
            assertEquals(1, d.liczba("SELECT ZATWIERDZONO FROM LISTA WHERE ID = ?", id).intValue());
            // pozycji zatwierdzonej listy nie można już zmieniać: widok listy wraca z komunikatem
            Przegladarka.Strona zatwierdzona = p.get("/lista/ListaWyplat.action?pokaz=&lista=" + id);
            int pozycja = d.liczba("SELECT MIN(ID) FROM POZYCJA_LISTY WHERE LISTA_ID = ?", id).intValue();
            s = p.post("/lista/PozycjaListy.action", "usunWielePozycji", "", "_sourcePage", zatwierdzona.pole("_sourcePage"),
                    "pozycjeListy[0]", Integer.toString(pozycja));
            assertEquals(s.tresc, 200, s.status);
            assertTrue(s.tresc, s.tresc.contains("Lista jest zatwierdzona"));
            // No pozycjeListy[] are sent, so the server answers with the "select some positions"
            // message on the list page. Both positions are still there afterwards.
            s = p.post("/lista/PozycjaListy.action", "ustawStatusPozycjomListy", "", "_sourcePage", zatwierdzona.pole("_sourcePage"),
                    "lista", lista, "status", "ANULOWANO");
            assertEquals(s.tresc, 200, s.status);
            assertTrue(s.tresc, s.tresc.contains("Zaznacz jakieś pozycje listy") && s.tresc.contains("Pierwsza" + u));
            assertEquals(2, d.liczba("SELECT COUNT(*) FROM POZYCJA_LISTY WHERE LISTA_ID = ?", id).intValue());
            // Withdraws the approval. The print flag is then toggled on and off, and each step is
            // checked in the database.
            p.post("/lista/ListaWyplat.action", "odtwierdz", "", "lista", lista);
            assertEquals(0, d.liczba("SELECT ZATWIERDZONO FROM LISTA WHERE ID = ?", id).intValue());
            p.post("/lista/ListaWyplat.action", "ustawJakoWydrukowana", "", "lista", lista);
            assertEquals(1, d.liczba("SELECT WYDRUKOWANO FROM LISTA WHERE ID = ?", id).intValue());
            p.post("/lista/ListaWyplat.action", "ustawJakoNieWydrukowana", "", "lista", lista);
            assertEquals(0, d.liczba("SELECT WYDRUKOWANO FROM LISTA WHERE ID = ?", id).intValue());

            s = p.post("/lista/ListaWyplat.action", "zrealizujPozycje", "", "lista", lista);
            assertTrue(s.tresc, s.tresc.contains("Zrealizowano bez błędu"));
            // After realisation, both positions must have STATUS 50.
            assertEquals(2, d.liczba("SELECT COUNT(*) FROM POZYCJA_LISTY WHERE LISTA_ID = ? AND STATUS = 50", id).intValue());
            s = p.post("/lista/ListaWyplat.action", "aktualizujPozycje", "", "lista", lista);
            assertTrue(s.tresc, s.tresc.contains("Zaktualizowano bez błędu"));
            // osoba bez rachunku: błąd pozycji widać zamiast komunikatu o powodzeniu
            d.wykonaj("UPDATE OSOBA SET KONTO_ID = NULL WHERE NAZWISKO = ?", "Drugi" + u);
            s = p.post("/lista/ListaWyplat.action", "aktualizujPozycje", "", "lista", lista);
            assertTrue(s.tresc, s.tresc.contains("Brak numeru konta osoby") && !s.tresc.contains("Zaktualizowano bez błędu"));

            Przegladarka.Strona widok = p.get("/lista/ListaWyplat.action?pokaz=&lista=" + id);
            // The list view must link to creating letters for managers, which
            // PismaDlaZarzadcowTest exercises.
            assertTrue(widok.tresc, widok.tresc.contains("/pisma/NowePismoDlaZarzadcy.action?wyborZarzadcy="));
            // Changes the name, number, realisation date and remarks. The stored NUMER is then
            // read back.
            s = p.post("/lista/ListaWyplat.action", "uaktualnij", "", "_sourcePage", widok.pole("_sourcePage"), "lista", lista,
                    "lista.nazwa", "Zmieniona " + u, "lista.numer", "LW/" + u, "lista.dataRealizacji", "2017-04-25", "lista.uwagi", "uwaga");
            assertTrue(s.tresc, s.tresc.contains("Zmieniona " + u));
            assertEquals("LW/" + u, d.tekst("SELECT NUMER FROM LISTA WHERE ID = ?", id));

            s = p.post("/lista/ListaWyplat.action", "usun", "", "lista", lista);
            assertTrue(s.toString(), s.adres.startsWith("/lista/ListaListWyplat.action"));
            assertEquals(0, d.liczba("SELECT COUNT(*) FROM LISTA WHERE ID = ?", id).intValue());
            // Deleting the list must keep the two April schedule components but unlink them from
            // any position. Because each test uses its own month, the count of 2 covers only this
            // list's two people.
            assertEquals(2, d.liczba("SELECT COUNT(*) FROM SKLADNIK_POZYCJI sk JOIN WERSJA_POZYCJI_HARMONOGRAMU w ON w.ID = sk.WERSJA_POZ_HARM_ID "
                    + "WHERE w.MIESIAC = ? AND sk.POZYCJA_LISTY_ID IS NULL", java.sql.Date.valueOf("2017-04-15")).intValue());
        }
    }

    @Test
    public void zmieniaPozycjeListy() throws Exception {
        Przegladarka p = przegladarkaZLicencja();
        zaloguj(p, ADMIN_LOGIN, ADMIN_HASLO);
        String u = DaneWyplat.unikalny();
        // Month 4 means May 2017. The two positions are told apart by their lowest and highest
        // ids.
        int id = listaDwochOsob(p, u, 4);
        try (Connection c = polaczenie()) {
            DaneWyplat d = new DaneWyplat(c);
            int pierwsza = d.liczba("SELECT MIN(ID) FROM POZYCJA_LISTY WHERE LISTA_ID = ?", id).intValue();
            int druga = d.liczba("SELECT MAX(ID) FROM POZYCJA_LISTY WHERE LISTA_ID = ?", id).intValue();
            Przegladarka.Strona s = p.get("/lista/PozycjaListy.action?pokaz=&pozycjaListy=" + pierwsza);
            assertEquals(s.tresc, 200, s.status);
            // lista przelewów powstaje z pozycjami zrealizowanymi
            assertTrue(s.tresc, s.tresc.contains("/mieszkanie/images/zrealizowano_m.png"));

            // Edits the first position's name and account. The new account must be stored in
            // POZYCJA_LISTY.NR_KONTA.
            s = p.post("/lista/PozycjaListy.action", "uaktualnij", "", "pozycjaListy", Integer.toString(pierwsza),
                    "pozycjaListy.osobaImie", "Ewelina", "pozycjaListy.osobaNazwisko", "Pierwsza" + u, "pozycjaListy.nrKonta", "55 1020 0000 0000 0000 0000 0005",
                    "pozycjaListy.upowImie", "", "pozycjaListy.upowNazwisko", "");
            assertTrue(s.tresc, s.tresc.contains("Ewelina"));
            assertEquals("55 1020 0000 0000 0000 0000 0005", d.tekst("SELECT NR_KONTA FROM POZYCJA_LISTY WHERE ID = ?", pierwsza));

            s = p.post("/lista/PozycjaListy.action", "statusPozycji", "", "pozycjaListy", Integer.toString(pierwsza), "status", "ANULOWANO");
            // After ANULOWANO, the test expects STATUS 53.
            assertEquals(53, d.liczba("SELECT STATUS FROM POZYCJA_LISTY WHERE ID = ?", pierwsza).intValue());
            s = p.post("/lista/PozycjaListy.action", "aktualizujPozycje", "", "pozycjaListy", Integer.toString(pierwsza));
            assertEquals(s.tresc, 200, s.status);
            // Refreshing the position from the person's data restores the first name "Ewa" over
            // the "Ewelina" set above.
            assertEquals("Ewa", d.tekst("SELECT OSOBA_IMIE FROM POZYCJA_LISTY WHERE ID = ?", pierwsza));
            // With the person's account removed, the next refresh must report the missing account.
            d.wykonaj("UPDATE OSOBA SET KONTO_ID = NULL WHERE NAZWISKO = ?", "Pierwsza" + u);
            s = p.post("/lista/PozycjaListy.action", "aktualizujPozycje", "", "pozycjaListy", Integer.toString(pierwsza));
            assertTrue(s.tresc, s.tresc.contains("Brak numeru konta osoby"));

            s = p.post("/lista/PozycjaListy.action", "ustawStatusPozycjomListy", "", "pozycjeListy[0]", Integer.toString(pierwsza),
                    "pozycjeListy[1]", Integer.toString(druga), "status", "NIE_ZREALIZOWANO");
            assertTrue(s.toString(), s.adres.startsWith("/lista/ListaWyplat.action"));
            // Both positions are set to NIE_ZREALIZOWANO, which the test expects as STATUS 52. The
            // post redirects back to the list.
            assertEquals(2, d.liczba("SELECT COUNT(*) FROM POZYCJA_LISTY WHERE LISTA_ID = ? AND STATUS = 52", id).intValue());

            s = p.post("/lista/PozycjaListy.action", "usun", "", "pozycjaListy", Integer.toString(pierwsza));
            assertTrue(s.toString(), s.adres.startsWith("/lista/ListaWyplat.action"));
            assertEquals(1, d.liczba("SELECT COUNT(*) FROM POZYCJA_LISTY WHERE LISTA_ID = ?", id).intValue());
            // The list view is fetched for its _sourcePage, then the bulk delete removes the last
            // position and leaves zero.
            Przegladarka.Strona widok = p.get("/lista/ListaWyplat.action?pokaz=&lista=" + id);
            s = p.post("/lista/PozycjaListy.action", "usunWielePozycji", "", "_sourcePage", widok.pole("_sourcePage"), "pozycjeListy[0]", Integer.toString(druga));
            assertEquals(0, d.liczba("SELECT COUNT(*) FROM POZYCJA_LISTY WHERE LISTA_ID = ?", id).intValue());
        }
    }

    @Test
    public void aktualizujePozycjeListyDlaZarzadcowBezZarzadcyNaLiscie() throws Exception {
        Przegladarka p = przegladarkaZLicencja();
        zaloguj(p, ADMIN_LOGIN, ADMIN_HASLO);
        String u = DaneWyplat.unikalny();
        int osoba;
        try (Connection c = polaczenie()) {
            DaneWyplat d = new DaneWyplat(c);
            int zarzadca = d.zarzadca("Spółdzielnia " + u, "66 1020 0000 0000 0000 0000 0066");
            // The applicant has no account of their own, only the manager, and the decision is for
            // July (month 6).
            osoba = d.wnioskodawcaZDecyzja(p, "Olga", "Zarzadzana" + u, null, zarzadca, 0, 37, 6, 70.00);
        }
        // lipiec 2017, przelew dla zarządców, na liście "-- wszyscy --" zarządcy
        Przegladarka.Strona lista = utworzListe(p, "Zarządcy " + u, 6, 1, 0);
        assertTrue(lista.tresc, lista.tresc.contains("Zarzadzana" + u));
        int id = idListy(lista);
        try (Connection c = polaczenie()) {
            DaneWyplat d = new DaneWyplat(c);
            // The position is found by list and person. Its id is kept as a String because it is
            // sent both as a form value and as a query parameter.
            String pozycja = d.liczba("SELECT ID FROM POZYCJA_LISTY WHERE LISTA_ID = ? AND OSOBA_ID = ?", id, osoba).toString();
            // Overwrites the position's account with a different one, so the refresh below has
            // something to replace.
            p.post("/lista/PozycjaListy.action", "uaktualnij", "", "pozycjaListy", pozycja, "pozycjaListy.nrKonta", "77 1020 0000 0000 0000 0000 0077");
            // osoba ma zarządcę bez administratora: odświeżenie pozycji bierze rachunek zarządcy osoby
            Przegladarka.Strona s = p.post("/lista/PozycjaListy.action", "aktualizujPozycje", "", "pozycjaListy", pozycja);
            assertEquals(s.tresc, 200, s.status);
            // After the refresh, the position carries the manager's account again instead of the
            // 77... number set above.
            assertEquals("66 1020 0000 0000 0000 0000 0066", d.tekst("SELECT NR_KONTA FROM POZYCJA_LISTY WHERE ID = ?", pozycja));
        }
    }

    @Test
    public void staryWidokListyParametryWydrukowanieUsuwaniePozycji() throws Exception {
        Przegladarka p = przegladarkaZLicencja();
        zaloguj(p, ADMIN_LOGIN, ADMIN_HASLO);
        String u = DaneWyplat.unikalny();
        // Month 5 means June 2017. This test uses the older Lista.action endpoints.
        int id = listaDwochOsob(p, u, 5);
        try (Connection c = polaczenie()) {
            DaneWyplat d = new DaneWyplat(c);
            Przegladarka.Strona s = p.get("/Lista.action?showEdycjaParametrow=&id=" + id);
            assertEquals(s.tresc, 200, s.status);
            // "3,5" uses a decimal comma and must be stored as 3.5 in the PARAMETRY row linked
            // from LISTA.PARAMETRY_ID.
            s = p.post("/Lista.action", "zapiszParametry", "", "_sourcePage", s.pole("_sourcePage"), "lista", Integer.toString(id),
                    "parametry.oplPocztStala", "3,5", "parametry.oplPocztProc", "1");
            assertTrue(s.tresc, s.adres.startsWith("/lista/ListaListWyplat.action"));
            assertEquals(3.5, d.liczba("SELECT par.OPL_POCZT_STALA FROM LISTA l JOIN PARAMETRY par ON par.ID = l.PARAMETRY_ID WHERE l.ID = ?", id).doubleValue(), 0.001);

            // A plain GET with wydrukowano=true sets the print flag. With return=true it redirects
            // to the overview.
            s = p.get("/Lista.action?ustawListeJakoWydrukowana=&id=" + id + "&wydrukowano=true&return=true");
            assertTrue(s.toString(), s.adres.startsWith("/lista/ListaListWyplat.action"));
            assertEquals(1, d.liczba("SELECT WYDRUKOWANO FROM LISTA WHERE ID = ?", id).intValue());

            int pozycja = d.liczba("SELECT MIN(ID) FROM POZYCJA_LISTY WHERE LISTA_ID = ?", id).intValue();
            // The list view is opened first. The old delete by ids then redirects back to it and
            // leaves one of the two positions.
            p.get("/lista/ListaWyplat.action?pokaz=&lista=" + id);
            s = p.post("/Lista.action", "deletePozycjeListy", "", "ids", Integer.toString(pozycja));
            assertTrue(s.toString(), s.adres.startsWith("/lista/ListaWyplat.action"));
            assertEquals(1, d.liczba("SELECT COUNT(*) FROM POZYCJA_LISTY WHERE LISTA_ID = ?", id).intValue());
        }
    }
    @Test
    public void bledyTworzeniaListyWracajaZKomunikatem() throws Exception {
        Przegladarka p = przegladarkaZLicencja();
        zaloguj(p, ADMIN_LOGIN, ADMIN_HASLO);
        String u = DaneWyplat.unikalny();
        // instytucja bez rachunku: nowa lista prowadzi do jego uzupełnienia
        try (Connection c = polaczenie()) {
            // Clears the account of the institution with the lowest id. The new-list form then
            // redirects to the page for filling it in, and rachunekInstytucji puts the account
            // back.
            new DaneWyplat(c).wykonaj("UPDATE INSTYTUCJA SET KONTO_ID = NULL WHERE ID = (SELECT MIN(ID) FROM INSTYTUCJA)");
        }
        Przegladarka.Strona bezRachunku = p.get("/lista/NowaListaWyplat.action?nowa=");
        assertTrue(bezRachunku.toString(), bezRachunku.adres.startsWith("/Instytucja.action?uzupelnijNrKonta"));
        rachunekInstytucji();
        // bez rodzaju wypłaty formularz wraca z komunikatem
        Przegladarka.Strona formularz = p.get("/lista/NowaListaWyplat.action?nowa=");
        // lista.wyplataZa is left out, so the form comes back with the error block and its save
        // button still present.
        Przegladarka.Strona s = p.post("/lista/NowaListaWyplat.action", "zapisz", "", "_sourcePage", formularz.pole("_sourcePage"),
                "lista.nazwa", "Bez rodzaju " + u, "lista.miesiac", "0", "lista.rok", "2017", "lista.dataRealizacji", "2017-01-20",
                "lista.wyplataDla", "1", "lista.sposobRealizacji", "37", "lista.rodzaj", "1", "lista.czyLaczyc", "false");
        assertEquals(s.tresc, 200, s.status);
        assertTrue(s.tresc, s.tresc.contains("class=\"bledy\"") && s.tresc.contains("name=\"zapisz\""));

        // przelew dla osoby bez rachunku: lista nie powstaje, strona mówi dlaczego
        int osoba;
        try (Connection c = polaczenie()) {
            // The applicant has neither an account nor a manager, and the decision is for January
            // (month 0).
            osoba = new DaneWyplat(c).wnioskodawcaZDecyzja(p, "Ela", "Bezkonta" + u, null, null, 1, 37, 0, 40.0);
        }
        s = utworzListe(p, "Styczeń " + u, 0, 1, 1);
        assertTrue(s.tresc, s.tresc.contains("nie została utworzona") && s.tresc.contains("Brak numer konta u osoby"));
        try (Connection c = polaczenie()) {
            // A failed creation must leave no positions at all for that person.
            assertEquals(0, new DaneWyplat(c).liczba("SELECT COUNT(*) FROM POZYCJA_LISTY WHERE OSOBA_ID = ?", osoba).intValue());
        }
    }

    @Test
    public void laczonaListaEnergetycznaGotowkowaWedlugUstawieniaRealizacji() throws Exception {
        Przegladarka p = przegladarkaZLicencja();
        zaloguj(p, ADMIN_LOGIN, ADMIN_HASLO);
        String u = DaneWyplat.unikalny();
        int osoba;
        try (Connection c = polaczenie()) {
            DaneWyplat d = new DaneWyplat(c);
            int prad = d.dostawcaEnergii("Prad" + u, "76 1020 1026 0000 0000 0000 0031");
            // The supplier has its own account, and the applicant's decision is an energy decision
            // with amount 25.00.
            osoba = d.wnioskodawcaZDecyzjaEnergetyczna(p, "Iza", "Gotowkowa" + u, prad, 8, 25.00, 1, 36);
        }
        rachunekInstytucji();
        // wrzesień 2017, dodatek energetyczny gotówką dla wnioskodawców, miesiące łączone
        Przegladarka.Strona formularz = p.get("/lista/NowaListaWyplat.action?nowa=");
        // Unlike utworzListe, this post uses realisation method 36, kind 3, wyplataZa 4 and
        // czyLaczyc true.
        Przegladarka.Strona lista = p.post("/lista/NowaListaWyplat.action", "zapisz", "", "_sourcePage", formularz.pole("_sourcePage"),
                "lista.nazwa", "Gotówka DE " + u, "lista.numer", "", "lista.miesiac", "8", "lista.rok", "2017",
                "lista.dataRealizacji", "2017-09-20", "lista.wyplataZa", "4", "lista.wyplataDla", "1", "lista.sposobRealizacji", "36",
                "lista.rodzaj", "3", "lista.czyLaczyc", "true", "lista.zarzadca", "", "lista.nrKonta", "", "lista.uwagi", "");
        assertTrue(lista.tresc, lista.tresc.contains("Gotowkowa" + u));
        int id = idListy(lista);
        try (Connection c = polaczenie()) {
            DaneWyplat d = new DaneWyplat(c);
            // ustawienie 166: lista gotówkowa jest realizowana automatycznie tylko przy wartości różnej od zera
            boolean automatycznie = d.liczba("SELECT FIRST 1 WARTOSC FROM PARAMETR WHERE KOD = 166 AND WAZNY_OD <= CURRENT_DATE ORDER BY WAZNY_OD DESC").doubleValue() != 0;
            assertEquals(automatycznie ? 50 : 52, d.liczba("SELECT STATUS FROM POZYCJA_LISTY WHERE LISTA_ID = ? AND OSOBA_ID = ?", id, osoba).intValue());
        }
    }
}
