/*
 * Drives the application bean through a logged-in browser against the test server and checks both
 * the returned pages and the database rows. Both tests first save an application with
 * nowyPrzezDawnyBean for a freshly created applicant and then work on its id. Forms are read from
 * the returned page with Formularz and posted with a chosen event, while plain actions use GET
 * links. Where the server must refuse an action, rows are inserted or removed with direct SQL
 * around the request.
 */
package pl.ixranix.mieszkanie.action.wnioski;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.ixranix.mieszkanie.action.wnioski.WnioskiMieszkanioweTest.*;

import org.junit.Test;

import pl.ixranix.mieszkanie.start.Przegladarka;
import pl.ixranix.mieszkanie.start.SerwerTestowy;

/**
 * Dawny bean wniosków (WniosekActionBean): nowy wniosek, wyliczenie, zapis, widok, edycje,
 * parametry, umorzenie i aktywacja, listy, wyszukiwanie, harmonogram, kopia starego wniosku,
 * usunięcie. Wnioski z lipca 2013.
 */
public class WniosekActionBeanTest extends SerwerTestowy {

    private static final String BEAN = "/Wniosek.action";

    /** Nowy wniosek przez dawny bean, z numerem z autonumeracji, jaki podaje formularz; zwraca id. */
    private static int nowyPrzezDawnyBean(Przegladarka p, int osoba) throws Exception {
        // The form for a new application of the given applicant. Its prefilled fields, including
        // the number, are kept by Formularz and posted unchanged, apart from those set below.
        Przegladarka.Strona formularz = p.get(BEAN + "?newWniosek=&id=" + osoba);
        assertEquals(formularz.toString() + formularz.tresc, 200, formularz.status);
        Formularz f = new Formularz(formularz, BEAN).wpisz("wniosek.dataDnia", "2013-07-15",
                "wniosek.dataKoncaNajmu", "2013-12-31", "wniosek.tytulPrawny.id", tytul("Najem lokalu"), "wniosek.iloscOsob", "2",
                "wniosek.dochod", "4800", "wniosek.powierzchnia", "40", "wniosek.powPokoiKuchni", "30",
                "wniosek.wydatki", "600");

        // wyliczenie bez zapisu: przypadek z testu kalkulatora, 408 zł
        Przegladarka.Strona wynik = f.wyslij(p, "wylicz");
        assertEquals(wynik.toString() + wynik.tresc, 200, wynik.status);
        assertEquals("408,00", komorka(wynik, "dodatekPrzyznany"));

        // zapis prowadzi na kartę wnioskodawcy (WnioskodawcaActionBean#pokaz) z komunikatem
        Przegladarka.Strona karta = f.wyslij(p, "saveWniosek");
        // The same Formularz is posted again with the save event, so the saved values are exactly
        // those just calculated.
        assertEquals(karta.toString() + karta.tresc, 200, karta.status);
        assertTrue(karta.tresc, karta.tresc.contains("Poprawnie zapisano."));
        // The number is read from the form rather than from the page after saving, and is then
        // used to find the new row's id.
        String numer = f.pole("wniosek.numer");
        Object id = wartoscZBazy("select ID from WNIOSEK where NUMER = ?", numer);
        assertTrue("zapisany " + numer, id != null);
        // The id arrives as whatever numeric type the driver returns, hence the cast through
        // Number.
        return ((Number) id).intValue();
    }

    @Test
    public void dawnyBeanNowyWniosekEdycjeIUmorzenie() throws Exception {
        int[] osoby = wnioskodawcaZRodzina("Dudek-D13j");
        Przegladarka p = zalogowanyAdmin();
        int id = nowyPrzezDawnyBean(p, osoby[0]);

        Przegladarka.Strona widok = p.get(BEAN + "?showWniosek=&wniosek=" + id);
        assertEquals(widok.toString() + widok.tresc, 200, widok.status);
        assertEquals("aktywny", komorka(widok, "status"));

        Przegladarka.Strona edycja = p.get(BEAN + "?editWniosek=&id=" + id);
        assertEquals(edycja.toString() + edycja.tresc, 200, edycja.status);
        // bez numeru formularz edycji wraca, numer w bazie zostaje
        Przegladarka.Strona bezNumeru = new Formularz(edycja, BEAN).wpisz("wniosek.numer", "").wyslij(p, "updateWniosek");
        // Getting the edit form back means the update was rejected; the next line confirms the
        // stored number was not cleared.
        assertTrue(bezNumeru.toString() + bezNumeru.tresc, bezNumeru.tresc.contains("Edycja wniosku"));
        assertTrue(wartoscZBazy("select NUMER from WNIOSEK where ID = ?", id) != null);
        // A new Formularz is built from the same edit page, so the blanked number of the previous
        // attempt does not carry into this post.
        widok = new Formularz(edycja, BEAN).wpisz("wniosek.wydatki", "650").wyslij(p, "updateWniosek");
        assertTrue(widok.toString() + widok.tresc, widok.adres.startsWith(BEAN + "?showWniosek"));
        // WYDATKI is compared as a double with a tolerance of 0.001, so a decimal column holding
        // 650.00 passes.
        assertEquals(650.0, ((Number) wartoscZBazy("select WYDATKI from WNIOSEK where ID = ?", id)).doubleValue(), 0.001);

        Przegladarka.Strona edycja2 = p.get(BEAN + "?editWniosek2=&id=" + id);
        assertEquals(edycja2.toString() + edycja2.tresc, 200, edycja2.status);
        widok = new Formularz(edycja2, BEAN).wpisz("wniosek.uwagi", "ograniczona-D13").wyslij(p, "updateWniosek2");
        assertEquals("ograniczona-D13", komorka(widok, "uwagi"));

        // The parameter update, the old-style calculation and the schedule are all reached by GET
        // links. A freshly saved application is expected to have no schedule entries.
        Przegladarka.Strona parametry = p.get(BEAN + "?aktualizujParametry=&id=" + id);
        assertTrue(parametry.tresc, parametry.tresc.contains("Parametry wyliczeniowe zostały zaktualizowane."));
        Przegladarka.Strona stare = p.get(BEAN + "?wyliczStare=&id=" + id);
        assertEquals(stare.toString() + stare.tresc, 200, stare.status);
        assertTrue(stare.tresc, stare.tresc.contains("Wyliczenie dodatku mieszkaniowego"));
        Przegladarka.Strona harmonogram = p.get(BEAN + "?pokazHarmonogram=&idWniosku=" + id);
        assertEquals(harmonogram.toString() + harmonogram.tresc, 200, harmonogram.status);
        assertTrue(harmonogram.tresc, harmonogram.tresc.contains("Brak pozycji harmonogramu."));

        // The cancel event is posted from the view returned by the second edit. Success means a
        // redirect to the list for consideration and AKTYWNY 0 in the database.
        Przegladarka.Strona kolejka = new Formularz(widok, BEAN).wyslij(p, "umarzajWniosek");
        assertTrue(kolejka.toString(), kolejka.adres.startsWith(BEAN + "?showWnioskiDoRozpatrzenia"));
        assertEquals(0, ((Number) wartoscZBazy("select AKTYWNY from WNIOSEK where ID = ?", id)).intValue());
        // The view is loaded again, so the activation form comes from the page of the now
        // cancelled application.
        widok = p.get(BEAN + "?showWniosek=&wniosek=" + id);
        Przegladarka.Strona aktywny = new Formularz(widok, BEAN).wyslij(p, "aktywujWniosek");
        assertEquals(aktywny.toString() + aktywny.tresc, "aktywny", komorka(aktywny, "status"));
    }

    @Test
    public void dawnyBeanListyKopiaIUsuniecie() throws Exception {
        int[] osoby = wnioskodawcaZRodzina("Gil-D13k");
        Przegladarka p = zalogowanyAdmin();
        int id = nowyPrzezDawnyBean(p, osoby[0]);
        // The stored number is the text that the list, search and consideration pages are checked
        // for.
        String numer = (String) wartoscZBazy("select NUMER from WNIOSEK where ID = ?", id);

        Przegladarka.Strona wnioski = p.get(BEAN + "?showWnioski=&wnioskodawca=" + osoby[0]);
        assertEquals(wnioski.toString() + wnioski.tresc, 200, wnioski.status);
        assertTrue(wnioski.tresc, wnioski.tresc.contains(numer));
        Przegladarka.Strona szukaj = p.get(BEAN + "?wyszukajWniosek=");
        Przegladarka.Strona znaleziony = new Formularz(szukaj, BEAN).wpisz("wniosek.numer", numer).wyslij(p, "wyszukajWniosek");
        assertTrue(znaleziony.tresc, znaleziony.tresc.contains("Gil-D13k Jan"));
        // Both date ranges cover the application date 2013-07-15, and the lease-end range covers
        // its end date 2013-12-31, so the number must appear in each list.
        Przegladarka.Strona doRozpatrzenia = p.get(BEAN + "?showWnioskiDoRozpatrzenia=&dataOd=2013-07-01&dataDo=2013-07-31");
        assertTrue(doRozpatrzenia.tresc, doRozpatrzenia.tresc.contains(numer));
        Przegladarka.Strona koniecNajmu = p.get(BEAN + "?showWnioskiZDataKoncaNajmu=&dataOd=2013-07-01&dataDo=2013-07-31"
                + "&dataKoncaOd=2013-12-01&dataKoncaDo=2013-12-31");
        assertEquals(koniecNajmu.toString() + koniecNajmu.tresc, 200, koniecNajmu.status);
        assertTrue(koniecNajmu.tresc, koniecNajmu.tresc.contains(numer));
        Przegladarka.Strona rozpatrz = p.get(BEAN + "?showWniosekDoRozpatrzenia=&id=" + id);
        assertTrue(rozpatrz.tresc, rozpatrz.tresc.contains("Wniosek do rozpatrzenia nr " + numer));
        Przegladarka.Strona tytuly = p.get(BEAN + "?pobierzTytulyDlaZasobu=&id=2");
        // The titles for resource id 2 must include the cooperative tenancy title and must not
        // include the rental title this application uses.
        assertTrue(tytuly.tresc, tytuly.tresc.contains("Spółdzielcze lokatorskie prawo do lokalu") && !tytuly.tresc.contains("Najem lokalu"));

        // nowy wniosek na podstawie starego: dane lokalu skopiowane, data dzisiejsza
        Przegladarka.Strona kopia = p.get(BEAN + "?newFromOldWniosek=&id=" + osoby[0] + "&oldWId=" + id);
        // id names the applicant and oldWId names the application being copied.
        assertEquals(kopia.toString() + kopia.tresc, 200, kopia.status);
        Formularz f = new Formularz(kopia, BEAN);
        assertEquals("600", f.pole("wniosek.wydatki"));
        assertEquals("2", f.pole("wniosek.iloscOsob"));
        // kopia dostaje następny numer; dzisiejsza data (po 2021-06-30), wniosek bez obliczonego dochodu
        assertEquals(nastepnyNumer(numer), f.pole("wniosek.numer"));
        // The legal title is set again on the copied form before it is calculated and saved.
        f.wpisz("wniosek.tytulPrawny.id", tytul("Najem lokalu"));
        Przegladarka.Strona wynik = f.wyslij(p, "wylicz");
        assertEquals(wynik.toString() + wynik.tresc, 200, wynik.status);
        assertTrue(f.wyslij(p, "saveWniosek").tresc.contains("Poprawnie zapisano."));
        // The copy is looked up by the expected next number, which also confirms it was saved
        // under that number.
        Object kopiaId = wartoscZBazy("select ID from WNIOSEK where NUMER = ?", nastepnyNumer(numer));
        Przegladarka.Strona stare = p.get(BEAN + "?wyliczStare=&id=" + kopiaId);
        assertEquals(stare.toString() + stare.tresc, 200, stare.status);
        assertTrue(stare.tresc, stare.tresc.contains("Wyliczenie dodatku mieszkaniowego"));

        // wniosek z decyzją: usunięcie odrzucone z komunikatem na stronie wniosku
        int decyzja;
        // A decision row pointing at the application is inserted directly, so the server must
        // refuse the deletion. Its id is taken from the decision sequence.
        try (java.sql.Connection c = polaczenie()) {
            decyzja = nastepnyId(c, "decyzjaidgen");
            wykonajSql(c, "insert into DECYZJA (ID, WNIOSEK_ID, NR) values (?, ?, ?)", decyzja, id, 1);
        }
        Przegladarka.Strona widok = p.get(BEAN + "?showWniosek=&wniosek=" + id);
        // The third argument picks, among the forms posting to the bean, the one that has a
        // deleteWniosek field.
        Przegladarka.Strona odmowa = new Formularz(widok, BEAN, "deleteWniosek").wyslij(p, "deleteWniosek");
        assertTrue(odmowa.tresc, odmowa.tresc.contains("Ten wniosek ma decyje i nie można go ot tak usunąć."));
        try (java.sql.Connection c = polaczenie()) {
            // The decision is removed before the real deletion; otherwise the link below would be
            // refused too.
            wykonajSql(c, "delete from DECYZJA where ID = ?", decyzja);
        }

        // Deletion by link must redirect to the list for consideration with a success message and
        // leave no row.
        Przegladarka.Strona poUsunieciu = p.get(BEAN + "?deleteWniosek1=&ret=wnioski&id=" + id);
        assertTrue(poUsunieciu.toString(), poUsunieciu.adres.startsWith(BEAN + "?showWnioskiDoRozpatrzenia"));
        assertTrue(poUsunieciu.tresc, poUsunieciu.tresc.contains("Poprawnie usunięto."));
        assertEquals(null, wartoscZBazy("select ID from WNIOSEK where ID = ?", id));

        // wnioski zapisane formularzem wniosku mają zaświadczenia o dochodach: usuwa je odnośnik i przycisk
        int zFormularza = zapisanyWniosek(p, osoby[0], "D13/12a/2013");
        poUsunieciu = p.get(BEAN + "?deleteWniosek1=&ret=wnioski&id=" + zFormularza);
        assertTrue(poUsunieciu.tresc, poUsunieciu.tresc.contains("Poprawnie usunięto."));
        assertEquals(null, wartoscZBazy("select ID from WNIOSEK where ID = ?", zFormularza));
        zFormularza = zapisanyWniosek(p, osoby[0], "D13/12b/2013");
        widok = p.get(BEAN + "?showWniosek=&wniosek=" + zFormularza);
        poUsunieciu = new Formularz(widok, BEAN, "deleteWniosek").wyslij(p, "deleteWniosek");
        assertTrue(poUsunieciu.tresc, poUsunieciu.tresc.contains("Poprawnie usunięto."));
        assertEquals(null, wartoscZBazy("select ID from WNIOSEK where ID = ?", zFormularza));
    }
}
