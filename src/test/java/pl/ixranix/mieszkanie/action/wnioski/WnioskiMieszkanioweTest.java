package pl.ixranix.mieszkanie.action.wnioski;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import pl.ixranix.mieszkanie.start.Przegladarka;
import pl.ixranix.mieszkanie.start.SerwerTestowy;

/**
 * Wnioski o dodatek mieszkaniowy od zalogowania: nowy wniosek z formularzem dochodów, wyliczenie,
 * kalkulator, widok, edycja, parametry, umorzenie, usunięcie, harmonogram, dodatek do czynszu,
 * wyszukiwanie i kolejka. Wnioskodawcę z rodziną zakłada SQL (dane innego obszaru); daty w 2013.
 */
public class WnioskiMieszkanioweTest extends SerwerTestowy {

    private static final AtomicInteger LICZNIK = new AtomicInteger();
    private static final String NOWY = "/wnioski/NowyWniosekMieszkaniowy.action";
    private static final String WNIOSEK = "/wnioski/WniosekMieszkaniowy.action";

    /** Wnioskodawca i członek rodziny (rodzina od 2013-01-01); zwraca id wnioskodawcy i członka. */
    static int[] wnioskodawcaZRodzina(String nazwisko) throws Exception {
        try (Connection c = polaczenie()) {
            int wnioskodawca = osoba(c, "Jan", nazwisko, "WNIOSKODAWCA");
            int czlonek = osoba(c, "Anna", nazwisko, "CZLONEK_RODZINY");
            int rodzina = id(c, "rodzinaidgen");
            wstaw(c, "insert into RODZINA (ID, NR, OSOBA_ID, NAZWISKO_RODOWE) values (?, ?, ?, ?)", rodzina, 1, wnioskodawca, nazwisko);
            wstaw(c, "insert into CZLONKOSTWO (ID, DATA, OSOBA_ID, RODZINA_ID, POKREWIENSTWO, NR) values (?, ?, ?, ?, ?, ?)",
                    id(c, "czlonkostwoidgen"), java.sql.Date.valueOf("2013-01-01"), wnioskodawca, rodzina, "głowa_rodziny", 1);
            wstaw(c, "insert into CZLONKOSTWO (ID, DATA, OSOBA_ID, RODZINA_ID, POKREWIENSTWO, NR) values (?, ?, ?, ?, ?, ?)",
                    id(c, "czlonkostwoidgen"), java.sql.Date.valueOf("2013-01-01"), czlonek, rodzina, "małżonek", 2);
            return new int[] {wnioskodawca, czlonek};
        }
    }

    private static int osoba(Connection c, String imie, String nazwisko, String typ) throws Exception {
        int id = id(c, "osobaidgen");
        wstaw(c, "insert into OSOBA (ID, IMIE, NAZWISKO, TYP, ARCHIWIZACJA, DATA_URODZENIA) values (?, ?, ?, ?, ?, ?)",
                id, imie, nazwisko, typ, "AKTUALNY", java.sql.Date.valueOf("1980-05-05"));
        return id;
    }

    static int id(Connection c, String sekwencja) throws Exception {
        try (PreparedStatement ps = c.prepareStatement("select next value for " + sekwencja + " from RDB$DATABASE");
             ResultSet rs = ps.executeQuery()) {
            rs.next();
            return rs.getInt(1);
        }
    }

    static void wstaw(Connection c, String sql, Object... wartosci) throws Exception {
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < wartosci.length; i++) {
                ps.setObject(i + 1, wartosci[i]);
            }
            ps.executeUpdate();
        }
    }

    static Object jedna(String sql, Object... wartosci) throws Exception {
        try (Connection c = polaczenie(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < wartosci.length; i++) {
                ps.setObject(i + 1, wartosci[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getObject(1) : null;
            }
        }
    }

    static Przegladarka zalogowany() throws Exception {
        Przegladarka p = przegladarkaZLicencja();
        zaloguj(p, ADMIN_LOGIN, ADMIN_HASLO);
        return p;
    }

    /** Formularz nowego wniosku wypełniony danymi lokalu, jak je wpisuje pracownik. */
    static Formularz nowyWniosek(Przegladarka p, int osoba, String numer) throws Exception {
        Przegladarka.Strona strona = p.get(NOWY + "?nowy=&osoba=" + osoba);
        assertEquals(strona.toString() + strona.tresc, 200, strona.status);
        assertTrue(strona.tresc, strona.tresc.contains("Nowy wniosek o dodatek mieszkaniowy"));
        return new Formularz(strona, NOWY).wpisz("wniosek.numer", numer, "wniosek.dataDnia", "2013-03-15",
                "wniosek.powierzchnia", "40", "wniosek.powPokoiKuchni", "30", "wniosek.wydatki", "600",
                "wniosek.dochod", "4500", "wniosek.cenaKWH", "0,77");
    }

    @Test
    public void nowyWniosekZSklademRodzinyZapisany() throws Exception {
        int[] osoby = wnioskodawcaZRodzina("Nowak-D13a");
        Przegladarka p = zalogowany();
        Formularz f = nowyWniosek(p, osoby[0], "D13/1/2013");
        // skład gospodarstwa z rodziny wnioskodawcy: dwie osoby
        assertEquals(String.valueOf(osoby[0]), f.pole("wniosek.wnioskowania[0].osoba"));
        assertEquals(String.valueOf(osoby[1]), f.pole("wniosek.wnioskowania[1].osoba"));
        assertEquals("2", f.pole("wniosek.iloscOsob"));

        Przegladarka.Strona widok = f.wyslij(p, "zapisz");

        assertEquals(widok.toString() + widok.tresc, 200, widok.status);
        assertTrue(widok.toString() + widok.tresc, widok.adres.startsWith(WNIOSEK + "?pokaz"));
        assertTrue(widok.tresc, widok.tresc.contains("D13/1/2013"));
        assertEquals(2, ((Number) jedna("select count(*) from WNIOSEK_OSOBA wo join WNIOSEK w on w.ID = wo.WNIOSEK_ID where w.NUMER = ?", "D13/1/2013")).intValue());
        assertEquals(600.0, ((Number) jedna("select WYDATKI from WNIOSEK where NUMER = ?", "D13/1/2013")).doubleValue(), 0.001);
    }
}
