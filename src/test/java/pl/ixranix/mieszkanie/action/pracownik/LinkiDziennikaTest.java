/*
 * Checks that each link in the event log leads to the page of the object the entry refers to. An
 * admin creates a new employee whose login carries a per-run suffix. That employee's own session
 * then creates or updates a request, a payment list and one of its items, a role and several
 * templates: rows are inserted with SQL and then saved through the web actions, so the saves are
 * logged under that employee. The admin opens the log filtered to that employee and today, follows
 * each labelled link and checks the target page. Small helpers pull form values out of raw HTML
 * with regular expressions.
 */
package pl.ixranix.mieszkanie.action.pracownik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Date;
import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import pl.ixranix.mieszkanie.action.decyzje.DecyzjeMieszkanioweTest;
import pl.ixranix.mieszkanie.action.szablony.SzablonyTest;
import pl.ixranix.mieszkanie.start.Przegladarka;
import pl.ixranix.mieszkanie.start.Przegladarka.Strona;
import pl.ixranix.mieszkanie.start.SerwerTestowy;

/**
 * Dziennik zdarzeń: link do obiektu pozycji dziennika prowadzi na stronę tego obiektu. Daty danych
 * w roku 2003, którego nie liczy żaden inny test.
 */
public class LinkiDziennikaTest extends SerwerTestowy {

    @Test
    public void linkiDoObiektowZapisanychPrzezZadania() throws Exception {
        // Per-run suffix: the current milliseconds modulo 100000000, written in base 36, so at
        // most six characters; for example 12345678 gives "7clzi". Every login, name and number
        // below carries it, so repeated runs on the same database do not collide and the
        // assertions find only this run's rows.
        String u = Long.toString(System.currentTimeMillis() % 100000000L, 36);
        String login = "t1l" + u;
        Przegladarka admin = zalogowanyAdmin();
        // The add form is fetched first because its _sourcePage value must go back with the save
        // post.
        Strona formularz = admin.get("/Pracownik.action?addPracownik=");
        admin.post("/Pracownik.action", "_sourcePage", formularz.pole("_sourcePage"), "savePracownik", "",
                "pracownik.login", login, "pracownik.haslo", "haslo1", "pracownik.haslo2", "haslo1", "pracownik.imie", "Jan",
                "pracownik.nazwisko", "Linkowy" + u, "pracownik.stanowisko", "referent", "pracownik.rola", "1", "pracownik.zwierzchnik", "");
        // A second browser logs in as the new employee, so the log entries written by the saves
        // below carry that employee's id, which is the filter used when the log is opened.
        Przegladarka p = przegladarkaZLicencja();
        zaloguj(p, login, "haslo1");

        // wniosek (3): osoba i wniosek SQL-em, aktualizacja parametrów przez zadanie
        int adres = nastepnyId("adresidgen");
        // The request row needs an address; the flat number reuses the generated id as text, so
        // each run's address is distinct.
        wykonajSql("INSERT INTO ADRES (ID, KOD_POCZTOWY, NR_DOMU, NR_MIESZKANIA) VALUES (?, '00-015', '15', ?)", adres, "" + adres);
        int osoba = nastepnyId("osobaidgen");
        wykonajSql("INSERT INTO OSOBA (ID, IMIE, NAZWISKO, PLEC, DATA_URODZENIA, ADRES_ID, OMNIBUS_DIRTY) VALUES (?, 'Jan', ?, 1, ?, ?, 0)",
                osoba, "Wnioskowy" + u, Date.valueOf("1970-01-01"), adres);
        int wniosek = nastepnyId("wniosekidgen");
        wykonajSql("INSERT INTO WNIOSEK (ID, OSOBA_ID, NUMER, DATA_DNIA, ILOSC_OSOB, ILOSC_NIEPELN, DOCHOD, DOCHOD_GOSPODARSTWA, DOCHOD_NA_OSOBE,"
                + " WYDATKI, POW_POKOI_KUCHNI, LACZNA_POWIERZCHNIA, CZYNSZ, CENA_KWH_ENERGII, AKTYWNY, BRAK_CEN_CIEPLA_WODA, BRAK_CEN_OGRZEWANIE,"
                + " BRAK_GAZ_PRZEWODOWY, ZASOB_GMINY, KORZYSTA_Z_POMOCY_SPOLECZNEJ, CZY_WYDATKI_WYLICZENIOWE, OMNIBUS_DIRTY)"
                + " VALUES (?, ?, ?, ?, 2, 0, 1000, 1000, 500, 600, 40, 50, 500, 0.5, 1, 0, 0, 0, 0, 0, 0, 0)",
                wniosek, osoba, "WL/" + u, Date.valueOf("2003-03-10"));
        // Running the parameter update through the action is what creates this request's log
        // entry; the SQL insert above writes none.
        p.get("/wnioski/WniosekMieszkaniowy.action?aktualizuj=&wniosek=" + wniosek);

        // lista (6) i pozycja listy (5): SQL-em, zmiana pól przez zadania
        int lista = nastepnyId("listaidgen");
        wykonajSql("INSERT INTO LISTA (ID, NUMER, NAZWA, MIESIAC, ROK, DATA_REALIZACJI, SPOSOB_REALIZACJI, WYPLATA_DLA, WYPLATA_ZA, RODZAJ,"
                + " ZATWIERDZONO, WYDRUKOWANO) VALUES (?, ?, 'Lista', 0, 2003, ?, 37, 1, 1, 1, 0, 0)", lista, "LL/" + u, Date.valueOf("2003-01-20"));
        int pozycja = nastepnyId("pozycjalistyidgen");
        wykonajSql("INSERT INTO POZYCJA_LISTY (ID, LISTA_ID, OSOBA_IMIE, OSOBA_NAZWISKO, KWOTA, STATUS) VALUES (?, ?, 'Jan', 'Pozycja', 10, 50)",
                pozycja, lista);
        // The list is viewed first only to obtain the _sourcePage value that the update post
        // requires.
        Strona widokListy = p.get("/lista/ListaWyplat.action?pokaz=&lista=" + lista);
        // The saved name "Lista " plus the suffix is the text the check for this list's link looks
        // for.
        p.post("/lista/ListaWyplat.action", "uaktualnij", "", "_sourcePage", widokListy.pole("_sourcePage"), "lista", "" + lista,
                "lista.nazwa", "Lista " + u, "lista.numer", "LL/" + u, "lista.dataRealizacji", "2003-01-20", "lista.uwagi", "");
        p.post("/lista/PozycjaListy.action", "uaktualnij", "", "pozycjaListy", "" + pozycja, "pozycjaListy.osobaImie", "Jan",
                "pozycjaListy.osobaNazwisko", "Pozycja" + u, "pozycjaListy.nrKonta", "", "pozycjaListy.upowImie", "", "pozycjaListy.upowNazwisko", "");

        // rola (20)
        Strona nowaRola = p.get("/Uprawnienia.action?dodajRole=");
        // The role gets the permission with the lowest id, so no particular permission row needs
        // to exist beyond one.
        p.post("/Uprawnienia.action", "_sourcePage", nowaRola.pole("_sourcePage"), "zapiszRole", "", "rola.nazwa", "Rola " + u,
                "rola.uprawnieniaRole[0].uprawnienie", "" + liczbaZBazy("SELECT MIN(ID) FROM UPRAWNIENIE"), "rola.uprawnieniaRole[0].zakresUprawnienia", "-");
        // The save post does not return the new id, so it is read back by the unique role name.
        int rola = liczbaZBazy("SELECT ID FROM ROLA WHERE NAZWA = ?", "Rola " + u);

        // szablony decyzji (23), wyliczenia (24), listy wypłat (25), znaczniki (27), wniosku (28)
        int szablonDecyzji = DecyzjeMieszkanioweTest.szablonDecyzjiDM(p, "Szablon " + u, "<p>D</p>");
        // This helper takes no browser, so the template is saved again in the next post to make
        // the save happen in the employee's session.
        int szablonWyliczenia = DecyzjeMieszkanioweTest.szablonWyliczeniaDM("Wyliczenie " + u, "<p>W</p>");
        p.post("/szablony/mieszkaniowe/SzablonWyliczeniaDM.action", "zapisz", "", "szablon", "" + szablonWyliczenia,
                "szablon.nazwa", "Wyliczenie " + u, "szablon.tresc", "<p>W</p>");
        // The print template for lists is inserted with SQL with a start date in 2003, then saved
        // through the action under a new name.
        int szablonListy = nastepnyId("szablonwydrukuidgen");
        wykonajSql("INSERT INTO SZABLON_WYDRUKU_LISTY (ID, NAZWA, KOD_WYDRUKU, WAZNY_OD, ILOSC_WIERSZY) VALUES (?, ?, 1077, ?, 20)",
                szablonListy, "Lista " + u, Date.valueOf("2003-01-01"));
        p.post("/szablony/listy/SzablonWydrukuListy.action", "zapiszSzablonWydrukuList", "", "szablonWydrukuListy", "" + szablonListy,
                "szablonWydrukuListy.nazwa", "Szablon listy " + u, "szablonWydrukuListy.waznyOd", "2003-01-01");
        // Saves the marker templates with the suffix appended; the decision marker description
        // checked at the end is built the same way.
        SzablonyTest.zapiszZnaczniki(p, " " + u);
        String opisWnWn = "Opis decyzjaOpisWnWn " + u;
        Strona szablonWniosku = p.get("/szablony/SzablonWniosku.action?formularz=");
        // The current header and footer of the request template are read and posted back
        // unchanged, so a save is logged without altering the template's content.
        String naglowek = tekstPola(szablonWniosku, "szablonWniosku.naglowek");
        p.post("/szablony/SzablonWniosku.action", "zapisz", "", "szablonWniosku.id", wartoscPola(szablonWniosku, "szablonWniosku.id"),
                "szablonWniosku.naglowek", naglowek, "szablonWniosku.stopka", tekstPola(szablonWniosku, "szablonWniosku.stopka"));

        // The log is filtered from today to tomorrow and to the employee's id, so only this run's
        // entries appear.
        String dzis = LocalDate.now().toString();
        Strona dziennik = admin.get("/DziennikZdarzen.action?dziennikZdarzen=&idPracownika=" + liczbaZBazy("SELECT ID FROM PRACOWNIK WHERE LOGIN = ?", login)
                + "&dataOd=" + dzis + "&dataDo=" + LocalDate.now().plusDays(1) + "&stronicowanie.numerStrony=1");
        assertEquals(200, dziennik.status);
        sprawdz(admin, dziennik, "Wniosek[id=" + wniosek + "]", "WL/" + u);
        sprawdz(admin, dziennik, "Lista[id=" + lista + "]", "Lista " + u);
        sprawdz(admin, dziennik, "Pozycja listy[id=" + pozycja + "]", "Pozycja" + u);
        sprawdz(admin, dziennik, "Uprawnienia (rola)[id=" + rola + "]", "Rola " + u);
        sprawdz(admin, dziennik, "Szablon wydruku decyzji[id=" + szablonDecyzji + "]", "Szablon " + u);
        sprawdz(admin, dziennik, "Szablon wydruku wyliczenia decyzji[id=" + szablonWyliczenia + "]", "Wyliczenie " + u);
        // The newest row carrying the new name is looked up instead of reusing the inserted id,
        // because that row is the one the list template check expects.
        int kopiaListy = liczbaZBazy("SELECT MAX(ID) FROM SZABLON_WYDRUKU_LISTY WHERE NAZWA = ?", "Szablon listy " + u);
        sprawdz(admin, dziennik, "Szablon wydruku listy wypłat[id=" + kopiaListy + "]", "Szablon listy " + u);
        // The last two labels carry no id, so the first link with that exact text is followed.
        sprawdz(admin, dziennik, "Szablon znacznika decyzji", opisWnWn);
        // The template page has no distinctive saved value, so the check only looks for its header
        // field.
        sprawdz(admin, dziennik, "Szablon wydruku wniosku", "name=\"szablonWniosku.naglowek\"");
    }

    /** Idzie za linkiem dziennika o podanej etykiecie i sprawdza, że strona obiektu pokazuje jego dane. */
    private static void sprawdz(Przegladarka p, Strona dziennik, String etykieta, String dane) throws Exception {
        // Matches only links written exactly as <a href='KONTEKST...'>label</a> with single
        // quotes; the group captures the path after KONTEKST, and the label is quoted, so
        // characters such as brackets and parentheses in it are matched literally.
        Matcher m = Pattern.compile("<a href='" + KONTEKST + "([^']*)'>" + Pattern.quote(etykieta) + "</a>").matcher(dziennik.tresc);
        // The failure message carries the whole log page, so a missing entry can be seen in the
        // test output.
        assertTrue(etykieta + "\n" + dziennik.tresc, m.find());
        Strona obiekt = p.get(m.group(1));
        assertEquals(etykieta + " " + m.group(1) + "\n" + obiekt.tresc, 200, obiekt.status);
        assertTrue(etykieta + " " + m.group(1) + "\n" + obiekt.tresc, obiekt.tresc.contains(dane));
    }

    /** Wartość pola input o podanej nazwie ("" gdy go nie ma). */
    private static String wartoscPola(Strona strona, String nazwa) {
        // Finds the first input tag with this name wherever the name attribute sits among the
        // others; if there is no such tag the result is "".
        Matcher m = Pattern.compile("<input[^>]*name=\"" + Pattern.quote(nazwa) + "\"[^>]*>").matcher(strona.tresc);
        if (!m.find()) {
            return "";
        }
        // The value is searched only inside that one tag; a tag without a value attribute also
        // gives "".
        Matcher w = Pattern.compile("value=\"([^\"]*)\"").matcher(m.group());
        return w.find() ? html(w.group(1)) : "";
    }

    /** Treść pola textarea o podanej nazwie. */
    private static String tekstPola(Strona strona, String nazwa) {
        // Captures the textarea content only if it holds no '<'; otherwise the match fails and the
        // assertion stops the test with the page in its message.
        Matcher m = Pattern.compile("<textarea[^>]*name=\"" + Pattern.quote(nazwa) + "\"[^>]*>([^<]*)</textarea>").matcher(strona.tresc);
        assertTrue(nazwa + "\n" + strona.tresc, m.find());
        return html(m.group(1));
    }

    private static String html(String tekst) {
        // "&amp;" is replaced last, so "&amp;lt;" becomes the text "&lt;" rather than "<".
        return tekst.replace("&lt;", "<").replace("&gt;", ">").replace("&#034;", "\"").replace("&#039;", "'").replace("&quot;", "\"")
                .replace("&amp;", "&");
    }
}
