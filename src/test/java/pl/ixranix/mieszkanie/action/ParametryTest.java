/*
 * Exercises the program-parameters screens through the web interface and verifies each change in
 * the parametr table over JDBC. Parameters are rows keyed by kod. Some are updated in place;
 * others are dated, and saving one with a new wazny_od adds a row. Tests that alter shared values
 * capture the old value first and restore or delete it in a finally block, because other tests
 * compute with the same parameters. The last test follows payment methods into the decision and
 * manager forms: switching one off hides it there, and switching it back restores it.
 */
package pl.ixranix.mieszkanie.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static pl.ixranix.mieszkanie.action.DaneTestowe.liczba;
import static pl.ixranix.mieszkanie.action.DaneTestowe.wartosc;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;

import org.junit.Test;

import pl.ixranix.mieszkanie.action.decyzje.DaneDecyzji;
import pl.ixranix.mieszkanie.action.zarzadca.ZarzadcyTest;
import pl.ixranix.mieszkanie.start.Przegladarka;
import pl.ixranix.mieszkanie.start.SerwerTestowy;

/**
 * Parametry programu (ParametrActionBean, ParametryActionBean).
 */
public class ParametryTest extends SerwerTestowy {

    /**
     * JUnit creates a fresh instance for each test method, so each test gets its own suffix for
     * the names it creates.
     */
    private final String s = DaneTestowe.przyrostek();

    @Test
    public void ustawieniaOgolneZapisaneWMiejscu() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        assertTrue(p.get("/Pracownik.action?getIndex").tresc.contains("Parametr.action?show"));
        Przegladarka.Strona strona = p.get("/Parametr.action?show");
        assertTrue(strona.tresc.contains("Rozmiar czcionki na liście"));
        assertTrue(strona.tresc.contains("Normatywna powierzchnia - 1 osoba"));
        try (Connection c = polaczenie()) {
            // The newest kod 158 row is taken by ordering on wazny_od descending. The font-size
            // post must change this same row rather than add another.
            Integer id = liczba(c, "select first 1 id from parametr where kod = 158 order by wazny_od desc");
            BigDecimal stara = (BigDecimal) wartosc(c, "select wartosc from parametr where id = ?", id);
            // The finally restores the old value even when an assertion fails, so a broken run
            // does not leave the font size at 13.
            try {
                Przegladarka.Strona po = p.post("/Parametr.action", "uaktualnij", "", "rozmiarCzcionki.wartosc", "13",
                        "_sourcePage", strona.pole("_sourcePage"));
                // A successful update redirects back to the general settings tab.
                assertTrue(po.toString(), po.adres.contains("activeTab=panel-ustawieniaOgolne"));
                assertEquals(13, liczba(c, "select wartosc from parametr where id = ?", id).intValue());
                // A non-numeric value is rejected with a validation message and keeps the 13
                // stored by the previous post.
                Przegladarka.Strona zla = p.post("/Parametr.action", "uaktualnij", "", "rozmiarCzcionki.wartosc", "duża",
                        "_sourcePage", strona.pole("_sourcePage"));
                assertTrue(zla.tresc.contains("nie jest poprawną liczbą"));
                assertEquals(13, liczba(c, "select wartosc from parametr where id = ?", id).intValue());
            } finally {
                wykonajSql(c, "update parametr set wartosc = ? where id = ?", stara, id);
            }
        }
    }

    @Test
    public void wartoscDatowanaZapisanaJakoNowaWersja() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        Przegladarka.Strona strona = p.get("/Parametr.action?show");
        try (Connection c = polaczenie()) {
            // Saving kod 4 with waznyOd adds a dated version; the finally deletes that version by
            // its date.
            try {
                // ta sama wartość co obowiązująca, by nie zmienić wyliczeń innych testów
                Przegladarka.Strona po = p.post("/Parametr.action", "zapisz", "", "powNorm1Param.kod", "4",
                        "powNorm1Param.nazwa", "Normatywna powierzchnia - 1 osoba", "powNorm1Param.wartosc", "35",
                        "powNorm1Param.waznyOd", "2011-07-01", "_sourcePage", strona.pole("_sourcePage"));
                assertEquals(200, po.status);
                assertTrue(po.tresc.contains("2011-07-01"));
                // The row is looked up by kod and the posted date, which exists only if saving
                // created a new version.
                assertEquals(35, liczba(c, "select wartosc from parametr where kod = 4 and wazny_od = ?", Date.valueOf("2011-07-01")).intValue());
            } finally {
                wykonajSql(c, "delete from parametr where kod = 4 and wazny_od = ?", Date.valueOf("2011-07-01"));
            }
            // This post runs after the delete, so a count of zero below shows that the invalid
            // value created no row.
            Przegladarka.Strona zla = p.post("/Parametr.action", "zapisz", "", "powNorm1Param.kod", "4", "powNorm1Param.wartosc", "trzydzieści",
                    "powNorm1Param.waznyOd", "2011-07-01", "_sourcePage", strona.pole("_sourcePage"));
            assertEquals(200, zla.status);
            assertTrue(zla.tresc.contains("nie jest poprawną liczbą"));
            assertEquals(0, liczba(c, "select count(*) from parametr where kod = 4 and wazny_od = ?", Date.valueOf("2011-07-01")).intValue());

            // parametry wyliczeniowe wniosku (10.03.2015): interpretacja art. 6 ust. 2 (kod 95, w miejscu) i udział wydatków
            // na opał (kod 35, od 1.03.2015) na 1, zasady obliczeń (kod 98) zostają 0; po teście wartości wracają
            Integer art6 = liczba(c, "select first 1 id from parametr where kod = 95 order by wazny_od desc");
            // The art. 6 row is updated in place and must be reset from this copy. The kod 35
            // change is a dated row and is simply deleted.
            BigDecimal staraArt6 = (BigDecimal) wartosc(c, "select wartosc from parametr where id = ?", art6);
            // A new application lets the recalculation attach a parameter set that can be
            // inspected without touching other tests' data.
            int wniosek = DaneDecyzji.wniosekMieszkaniowy(c, wnioskodawca("Parametr" + s), "P/" + s);
            try {
                // These responses are not checked; the two database assertions that follow confirm
                // both saves.
                p.post("/Parametr.action", "uaktualnij", "", "sposobInterpretacjiArt6Ust2.wartosc", "1", "_sourcePage", strona.pole("_sourcePage"));
                p.post("/Parametr.action", "zapisz", "", "przelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkowParam.kod", "35",
                        "przelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkowParam.nazwa", "Uwzględnianie udziału wydatków na opał w całości wydatków",
                        "przelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkowParam.wartosc", "1",
                        "przelacznikDoPrzeliczaniaProcentuWydatkowNaOpalDoCalosciWydatkowParam.waznyOd", "2015-03-01", "_sourcePage", strona.pole("_sourcePage"));
                assertEquals(1, liczba(c, "select wartosc from parametr where id = ?", art6).intValue());
                assertEquals(1, liczba(c, "select wartosc from parametr where kod = 35 and wazny_od = ?", Date.valueOf("2015-03-01")).intValue());
                // The aktualizuj event rebuilds the application's parameter set from the current
                // settings.
                assertTrue(p.get("/wnioski/WniosekMieszkaniowy.action?aktualizuj=&wniosek=" + wniosek).tresc
                        .contains("Parametry wyliczeniowe zostały zaktualizowane."));
                // Shared tail of the queries below, reaching the PARAMETRY row that the
                // application points to through PARAMETRY_ID.
                String pars = "from PARAMETRY p join WNIOSEK w on w.PARAMETRY_ID = p.ID where w.ID = ?";
                // Value 1 of kod 95 must appear in the set under this enum name.
                assertEquals("INTERPRETACJA_ZGODNA_Z_MINISTERSTWEM", wartosc(c, "select p.WYJATEK_ART_6_UST_2 " + pars, wniosek));
                // 0 = UWZGLEDNIAC (numer w wyliczeniu PrzelacznikDoWyliczaniaProcentowegoUdzialu...)
                assertEquals(0, liczba(c, "select p.PRZEL_PROC_OPAL_NA_CALOSC_WYD " + pars, wniosek).intValue());
            } finally {
                wykonajSql(c, "update parametr set wartosc = ? where id = ?", staraArt6, art6);
                wykonajSql(c, "delete from parametr where kod = 35 and wazny_od = ?", Date.valueOf("2015-03-01"));
            }
        }
    }

    @Test
    public void zestawParametrowOd20210701Wstawiony() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        // A GET on this event inserts the set dated 2021-07-01 and ends on the calculation-values
        // tab.
        Przegladarka.Strona po = p.get("/Parametr.action?wstawNoweParametry20210701");
        assertTrue(po.toString(), po.adres.contains("activeTab=panel-wartosciWyliczenDM"));
        try (Connection c = polaczenie()) {
            // Exactly one kod 17 row with that date must exist, and it must hold 15.
            assertEquals(1, liczba(c, "select count(*) from parametr where kod = 17 and wazny_od = ?", Date.valueOf("2021-07-01")).intValue());
            assertEquals(15, liczba(c, "select wartosc from parametr where kod = 17 and wazny_od = ?", Date.valueOf("2021-07-01")).intValue());
        }
    }

    @Test
    public void powodOdmowySposobWyplatyICenaKWH() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        Przegladarka.Strona strona = p.get("/Parametr.action?show");
        try (Connection c = polaczenie()) {
            // A new refusal reason is stored as a kod 52 row whose name is the reason text.
            Przegladarka.Strona dodano = p.post("/Parametr.action", "saveOdmowa", "", "odmowa", "Powód " + s, "_sourcePage", strona.pole("_sourcePage"));
            assertEquals(200, dodano.status);
            assertNotNull(liczba(c, "select id from parametr where kod = 52 and nazwa = ?", "Powód " + s));
            // A one-character reason is rejected as too short.
            Przegladarka.Strona krotki = p.post("/Parametr.action", "saveOdmowa", "", "odmowa", "x", "_sourcePage", strona.pole("_sourcePage"));
            assertTrue(krotki.tresc.contains("za krótka"));

            // The applicant cash method is the kod 200 row named "W kasie"; its manager
            // counterpart is the kod 201 row.
            Integer gotowka = liczba(c, "select first 1 id from parametr where kod = 200 and nazwa = 'W kasie'");
            int przed = liczba(c, "select wartosc from parametr where id = ?", gotowka);
            assertTrue(strona.tresc.contains("ustawSposobWyplaty=&amp;id=" + gotowka) || strona.tresc.contains("id=" + gotowka));
            Integer wKasieZarz = liczba(c, "select first 1 id from parametr where kod = 201 and nazwa = 'W kasie'");
            // A manager and an energy application are created so that the payment select lists of
            // the administrator form and the decision form can be inspected.
            String administrator = "/zarzadca/NowyZarzadcaAdministrator.action?nowy&zarzadca="
                    + ZarzadcyTest.zapiszZarzadce(p, "Zarządca " + s, ZarzadcyTest.adres(s), "1");
            // wstawWiersz takes a table, a generator and column/value pairs. Its result becomes
            // the wniosek parameter of the new-decision URL.
            String decyzja = "/decyzje/NowaDecyzjaEnergetyczna.action?nowa=&wniosek=" + wstawWiersz(c, "WNIOSEK_ENERGETYCZNY",
                    "wniosekenidgen", "NUMER", "P/" + s, "OSOBA_ID", wnioskodawca("Parametr" + s),
                    "DATA_WPROWADZENIA", Date.valueOf("2015-04-15"), "LICZBA_OSOB", 2, "CZY_AKTYWNY", 1);
            // Before switching, cash must be offered in the decision form.
            assertTrue(opcje(p.get(decyzja).tresc, "decyzja.sposobWyplaty").contains(">W kasie<"));
            // Each call negates the stored value. After the applicant row is switched off, for
            // example 3 becomes -3, which the next assertion checks; the manager row is toggled
            // separately.
            p.get("/Parametr.action?ustawSposobWyplaty&id=" + gotowka);
            p.get("/Parametr.action?ustawSposobWyplaty&id=" + wKasieZarz);
            assertEquals(-przed, liczba(c, "select wartosc from parametr where id = ?", gotowka).intValue());
            // wyłączony sposób znika z formularzy decyzji (lista dla wnioskodawcy) i zarządcy (lista dla zarządcy)
            String wybor = opcje(p.get(decyzja).tresc, "decyzja.sposobWyplaty");
            assertFalse(wybor.contains(">W kasie<"));
            // Only cash disappears; other methods, such as the cash cheque, stay offered.
            assertTrue(wybor.contains(">Czek gotówkowy<"));
            assertFalse(opcje(p.get("/zarzadca/NowyZarzadca.action?nowy").tresc, "zarzadca.sposobWyplaty").contains(">W kasie<"));
            assertFalse(opcje(p.get(administrator).tresc, "zarzadcaAdministrator.sposobWyplaty").contains(">W kasie<"));
            // Toggling both rows again restores the original sign, for example -3 back to 3, and
            // every form offers cash again.
            p.get("/Parametr.action?ustawSposobWyplaty&id=" + wKasieZarz);
            Przegladarka.Strona wlaczono = p.get("/Parametr.action?ustawSposobWyplaty&id=" + gotowka);
            assertEquals(przed, liczba(c, "select wartosc from parametr where id = ?", gotowka).intValue());
            assertTrue(wlaczono.tresc.contains("Sposoby wypłat"));
            assertTrue(opcje(p.get("/zarzadca/NowyZarzadca.action?nowy").tresc, "zarzadca.sposobWyplaty").contains(">W kasie<"));
            assertTrue(opcje(p.get(administrator).tresc, "zarzadcaAdministrator.sposobWyplaty").contains(">W kasie<"));
        }
        // The kWh price request answers with a bare fragment, not a full page, holding the DM and
        // DE prices in force from 2011-07-01.
        Przegladarka.Strona cena = p.get("/Parametr.action?pobierzCeneKWH&dataOd=2011-07-01");
        assertFalse(cena.tresc.contains("<html"));
        assertTrue(cena.tresc, cena.tresc.contains("DM: <span class=\"cenaDM\">0.77</span>"));
        assertTrue(cena.tresc.contains("DE: <span class=\"cenaDE\">0.61</span>"));

        Przegladarka.Strona lista = p.get("/Parametry.action?lista");
        assertTrue(lista.tresc.contains("Liczba wierszy na stronie wydruku"));
    }

    /** Opcje listy wyboru o podanej nazwie. */
    private static String opcje(String tresc, String nazwa) {
        // Finds the select by its exact name attribute. The assertion message carries the name, so
        // a missing select is easy to identify.
        int i = tresc.indexOf("name=\"" + nazwa + "\"");
        assertTrue(nazwa, i >= 0);
        // Cuts from the name attribute to the first closing select tag after it, so options of
        // later selects are excluded.
        return tresc.substring(i, tresc.indexOf("</select>", i));
    }
}
