/*
 * Tests the life cycle of a letter to a manager about a payout list: choosing the manager,
 * rendering a template, saving, editing and deleting the letter, and then creating letters for
 * every manager on the list. Managers are created through ZarzadcyTest's form helpers. The list,
 * its positions and the letter template are inserted with SQL, using ids from nastepnyId. The test
 * is skipped through Assume when the POZYCJA_LISTY_OPL_POCZT view is missing from the database.
 */
package pl.ixranix.mieszkanie.action.pisma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Assume;
import org.junit.Test;

import pl.ixranix.mieszkanie.action.zarzadca.ZarzadcyTest;
import pl.ixranix.mieszkanie.start.Przegladarka;
import pl.ixranix.mieszkanie.start.SerwerTestowy;

/**
 * Pisma do zarządców, od zalogowania. Zarządców zakłada ich formularz; listę wypłat
 * z pozycjami obu zarządców i szablon pisma (dane innych obszarów) - SQL z parametrami. Lista wypłat czyta
 * się z widokiem POZYCJA_LISTY_OPL_POCZT (formuły Lista), który zakłada obszar list wypłat; bez
 * niego test się nie wykonuje.
 */
public class PismaDlaZarzadcowTest extends SerwerTestowy {

    /**
     * Shared by all calls to sufiks so that two calls in the same millisecond still get different
     * suffixes.
     */
    private static final AtomicInteger LICZNIK = new AtomicInteger();
    private static final String TYP = "pismo_dla_zarządcy_o_liście_wypłat";

    @Test
    public void pismoDoZarzadcyZapisEdycjaUsuniecieIPismaDlaCalejListy() throws Exception {
        // Looks the view up in RDB$RELATIONS, Firebird's catalogue of tables and views. Any other
        // count skips the test instead of failing it.
        Assume.assumeTrue("brak widoku POZYCJA_LISTY_OPL_POCZT (obszar list wypłat)",
                liczbaZBazy("SELECT COUNT(*) FROM RDB$RELATIONS WHERE RDB$RELATION_NAME = 'POZYCJA_LISTY_OPL_POCZT'") == 1);
        // katalog szablonów FreeMarkera (parametr katalogu FTL) w katalogu plików programu testów
        new java.io.File("target/test-eksport/ftl").mkdirs();
        Przegladarka p = zalogowanyAdmin();
        String sufiks = sufiks();
        int[] adres = ZarzadcyTest.adres(sufiks);
        int pierwszy = ZarzadcyTest.zapiszZarzadce(p, "Administracja A " + sufiks, adres, "1");
        int drugi = ZarzadcyTest.zapiszZarzadce(p, "Administracja B " + sufiks, adres, "2");
        // One position per manager, so the list concerns both managers and the choice page must
        // offer both.
        int lista = lista("LW/" + sufiks, pierwszy, drugi);
        int szablon = nastepnyId("szablonpismaidgen");
        // The template text references $pismo.numer. The rendering request below sends
        // pismo.numer=P1, so the expected output ends in "przekazujemy pismo P1.".
        wykonajSql("INSERT INTO SZABLON_PISMA (ID, NAZWA, TYP, RODZAJ, TRESC) VALUES (?, ?, 0, 'pismo_dla_zarzadcy', ?)",
                szablon, "Zawiadomienie " + sufiks, "Szanowni Państwo, przekazujemy pismo $pismo.numer.");

        Przegladarka.Strona wybor = p.get("/pisma/NowePismoDlaZarzadcy.action?wyborZarzadcy&lista=" + lista);
        assertTrue(wybor.tresc, wybor.tresc.contains("Administracja A " + sufiks));
        assertTrue(wybor.tresc.contains("Administracja B " + sufiks));
        Przegladarka.Strona formularz = p.get("/pisma/NowePismoDlaZarzadcy.action?nowe&lista=" + lista + "&zarzadca=" + pierwszy);
        assertTrue(formularz.tresc, formularz.tresc.contains("Nowe pismo do zarządcy"));
        Przegladarka.Strona tresc = p.get("/pisma/PobierzDaneZPismaZarz.action?tresc&sz=" + szablon + "&l=" + lista + "&z=" + pierwszy
                + "&t=" + TYP + "&pismo.numer=P1&pismo.dataUtworzenia=2014-12-01");
        assertTrue(tresc.tresc, tresc.tresc.contains("Szanowni Państwo, przekazujemy pismo P1."));

        // The employee id is read from the form's hidden field by pracownik, because the server
        // fills it in.
        Przegladarka.Strona widok = p.post("/pisma/NowePismoDlaZarzadcy.action", "zapisz", "", "_sourcePage", formularz.pole("_sourcePage"),
                "pismo.zarzadca", "" + pierwszy, "pismo.lista", "" + lista, "pismo.pracownik", pracownik(formularz),
                "pismo.numer", "PZ/" + sufiks, "pismo.nazwa", "Do zarządcy " + sufiks, "pismo.dataUtworzenia", "2014-12-01",
                "pismo.typ", TYP, "pismo.szablonPisma", "" + szablon);
        assertTrue(widok.toString(), widok.adres.startsWith("/pisma/PismoDlaZarzadcy.action"));
        assertTrue(widok.tresc, widok.tresc.contains("Szanowni Państwo"));
        // The saved letter is found by its unique name together with its manager and list.
        int pismo = liczbaZBazy("SELECT ID FROM PISMO WHERE NAZWA = ? AND ZARZADCA_ID = ? AND LISTA_ID = ?", "Do zarządcy " + sufiks, pierwszy, lista);

        Przegladarka.Strona edycja = p.post("/pisma/PismoDlaZarzadcy.action", "edytuj", "", "pismo", "" + pismo);
        assertTrue(edycja.tresc.contains("Edycja pisma do zarządcy"));
        p.post("/pisma/PismoDlaZarzadcy.action", "zapisz", "", "_sourcePage", edycja.pole("_sourcePage"), "pismo", "" + pismo,
                "pismo.nazwa", "Do zarządcy II " + sufiks, "pismo.dataUtworzenia", "2014-12-02", "pismo.typ", TYP,
                "pismo.szablonPisma", "" + szablon, "pismo.tresc", "Treść zmieniona");
        assertEquals(1, liczbaZBazy("SELECT COUNT(*) FROM PISMO WHERE ID = ? AND NAZWA = ?", pismo, "Do zarządcy II " + sufiks));
        // Deleting the letter redirects to the manager's page. This deletion also matters for the
        // final counts: once the single letter is gone, zapiszAll must create exactly one letter
        // per manager.
        Przegladarka.Strona zarzadca = p.post("/pisma/PismoDlaZarzadcy.action", "usun", "", "pismo", "" + pismo);
        assertTrue(zarzadca.toString(), zarzadca.adres.startsWith("/zarzadca/Zarzadca.action"));
        assertEquals(0, liczbaZBazy("SELECT COUNT(*) FROM PISMO WHERE ID = ?", pismo));

        Przegladarka.Strona wszystkie = p.get("/pisma/NowePismoDlaZarzadcy.action?formularzZapiszAll&lista=" + lista);
        assertTrue(wszystkie.tresc.contains("Zawiadomienie " + sufiks));
        p.post("/pisma/NowePismoDlaZarzadcy.action", "zapiszAll", "", "_sourcePage", wszystkie.pole("_sourcePage"),
                "lista", "" + lista, "szablon", "" + szablon);
        assertEquals(1, liczbaZBazy("SELECT COUNT(*) FROM PISMO WHERE LISTA_ID = ? AND ZARZADCA_ID = ?", lista, pierwszy));
        assertEquals(1, liczbaZBazy("SELECT COUNT(*) FROM PISMO WHERE LISTA_ID = ? AND ZARZADCA_ID = ?", lista, drugi));
    }

    // --- pomocnicze ---

    private static String sufiks() {
        // The result is "MZ" plus the last eight digits of the current time and the counter. For
        // example, time ending in 12345678 with counter 1 gives "MZ12345678-1".
        return "MZ" + System.currentTimeMillis() % 100000000 + "-" + LICZNIK.incrementAndGet();
    }

    private static String pracownik(Przegladarka.Strona formularz) {
        // Finds the first hidden pismo.pracownik input with exactly this attribute order and
        // returns its digits. The assertion fails with the page content if there is no match.
        Matcher m = Pattern.compile("name=\"pismo.pracownik\" type=\"hidden\" value=\"(\\d+)\"").matcher(formularz.tresc);
        assertTrue(formularz.tresc, m.find());
        return m.group(1);
    }

    /** Lista wypłat z jedną pozycją (150,50 zł do wypłaty) na każdego zarządcę. */
    private static int lista(String numer, int... zarzadcy) throws Exception {
        // Only ID and NUMER are set on the list row. Every position gets amount 150.5 and STATUS
        // 50, and ids come from nastepnyId.
        int id = nastepnyId("listaidgen");
        wykonajSql("INSERT INTO LISTA (ID, NUMER) VALUES (?, ?)", id, numer);
        for (int zarzadca : zarzadcy) {
            wykonajSql("INSERT INTO POZYCJA_LISTY (ID, LISTA_ID, zarzadca_id, KWOTA, STATUS) VALUES (?, ?, ?, 150.5, 50)",
                    nastepnyId("pozycjalistyidgen"), id, zarzadca);
        }
        return id;
    }
}
