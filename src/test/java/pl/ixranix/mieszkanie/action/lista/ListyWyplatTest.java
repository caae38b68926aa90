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
    static Przegladarka.Strona utworzListe(Przegladarka p, String nazwa, int miesiac, int wyplataZa, int wyplataDla) throws Exception {
        Przegladarka.Strona formularz = p.get("/lista/NowaListaWyplat.action?nowa=");
        assertEquals(formularz.tresc, 200, formularz.status);
        return p.post("/lista/NowaListaWyplat.action", "zapisz", "", "_sourcePage", formularz.pole("_sourcePage"),
                "lista.nazwa", nazwa, "lista.numer", "", "lista.miesiac", Integer.toString(miesiac), "lista.rok", "2017",
                "lista.dataRealizacji", String.format("2017-%02d-20", miesiac + 1), "lista.wyplataZa", Integer.toString(wyplataZa),
                "lista.wyplataDla", Integer.toString(wyplataDla), "lista.sposobRealizacji", "37", "lista.rodzaj", "1", "lista.czyLaczyc", "false",
                "lista.zarzadca", "", "lista.nrKonta", "", "lista.uwagi", "");
    }

    /** Id listy z adresu strony listy. */
    static int idListy(Przegladarka.Strona strona) {
        Matcher m = Pattern.compile("lista=(\\d+)").matcher(strona.adres);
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
            d.wnioskodawcaZDecyzja("Anna", "Listowa" + u, "11 1020 0000 0000 0000 0000 0001", null, 1, 37, 2, 120.50);
            d.wnioskodawcaZDecyzja("Jan", "Przelewski" + u, "22 1020 0000 0000 0000 0000 0002", null, 1, 37, 2, 80.25);
        }
        for (String rodzaj : new String[] {"wnioskodawcy", "zarzadcy", "dostawcy", "wynajmujacy"}) {
            Przegladarka.Strona s = p.get("/lista/ListaListWyplat.action?" + rodzaj + "=");
            assertEquals(rodzaj + s.tresc, 200, s.status);
            assertTrue(s.tresc, s.tresc.contains("Nowa lista wypłat"));
        }

        Przegladarka.Strona lista = utworzListe(p, "Marzec " + u, 2, 1, 1);
        assertEquals(lista.tresc, 200, lista.status);
        assertTrue(lista.adres, lista.adres.startsWith("/lista/ListaWyplat.action"));
        assertTrue(lista.tresc, lista.tresc.contains("Listowa" + u) && lista.tresc.contains("Przelewski" + u));
        assertTrue(lista.tresc, lista.tresc.contains("200,75") || lista.tresc.contains("200.75"));
        int id = idListy(lista);
        try (Connection c = polaczenie()) {
            DaneWyplat d = new DaneWyplat(c);
            assertEquals(2, d.liczba("SELECT COUNT(*) FROM POZYCJA_LISTY WHERE LISTA_ID = ?", id).intValue());
            assertEquals(200.75, d.liczba("SELECT SUM(KWOTA) FROM POZYCJA_LISTY WHERE LISTA_ID = ?", id).doubleValue(), 0.001);
        }

        Przegladarka.Strona tabela = p.get("/lista/ListaListWyplat.action?wnioskodawcy=&status=NIE_ZATWIERDZONA&dataOd=2017-03-01&dataDo=2017-03-31");
        assertTrue(tabela.tresc, tabela.tresc.contains("Marzec " + u));

        // nic do wypłaty w grudniu 2017 za dodatek do czynszu
        Przegladarka.Strona pusta = utworzListe(p, "Pusta " + u, 11, 6, 1);
        assertEquals(pusta.tresc, 200, pusta.status);
        assertTrue(pusta.tresc, pusta.tresc.contains("nie została utworzona"));
    }
}
