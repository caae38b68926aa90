package pl.ixranix.mieszkanie.action.decyzje;

import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.ixranix.mieszkanie.start.Przegladarka;
import pl.ixranix.mieszkanie.start.SerwerTestowy;

/**
 * Dane testów decyzji: wnioskodawcy i wnioski (dane innych obszarów) przez SQL z parametrami,
 * szablony przez zadania szablonów. Daty w roku 2015.
 */
public abstract class DaneDecyzji extends SerwerTestowy {

    /** Wnioskodawca z adresem; zwraca id osoby. */
    protected static int osoba(Connection c, String imie, String nazwisko) throws Exception {
        int adres = nastepnyId(c, "adresidgen");
        try (PreparedStatement ps = c.prepareStatement("insert into ADRES (ID, KOD_POCZTOWY, NR_DOMU, NR_MIESZKANIA) values (?, ?, ?, ?)")) {
            ps.setInt(1, adres);
            ps.setString(2, "00-015");
            ps.setString(3, "15");
            ps.setString(4, String.valueOf(adres));
            ps.executeUpdate();
        }
        int osoba = nastepnyId(c, "osobaidgen");
        try (PreparedStatement ps = c.prepareStatement("insert into OSOBA (ID, IMIE, NAZWISKO, PLEC, DATA_URODZENIA, ADRES_ID, OMNIBUS_DIRTY)"
                + " values (?, ?, ?, 1, ?, ?, 0)")) {
            ps.setInt(1, osoba);
            ps.setString(2, imie);
            ps.setString(3, nazwisko);
            ps.setDate(4, Date.valueOf("1970-01-01"));
            ps.setInt(5, adres);
            ps.executeUpdate();
        }
        return osoba;
    }

    /** Wniosek o dodatek mieszkaniowy z 10 marca 2015; zwraca id wniosku. */
    protected static int wniosekMieszkaniowy(Connection c, int osoba, String numer) throws Exception {
        int wniosek = nastepnyId(c, "wniosekidgen");
        try (PreparedStatement ps = c.prepareStatement("insert into WNIOSEK (ID, OSOBA_ID, NUMER, DATA_DNIA, ILOSC_OSOB, ILOSC_NIEPELN,"
                + " DOCHOD, DOCHOD_GOSPODARSTWA, DOCHOD_NA_OSOBE, WYDATKI, POW_POKOI_KUCHNI, LACZNA_POWIERZCHNIA, CZYNSZ,"
                + " CENA_KWH_ENERGII, AKTYWNY, BRAK_CEN_CIEPLA_WODA, BRAK_CEN_OGRZEWANIE, BRAK_GAZ_PRZEWODOWY, ZASOB_GMINY,"
                + " KORZYSTA_Z_POMOCY_SPOLECZNEJ, CZY_WYDATKI_WYLICZENIOWE, OMNIBUS_DIRTY)"
                + " values (?, ?, ?, ?, 2, 0, 1000, 1000, 500, 600, 40, 50, 500, 0.5, 1, 0, 0, 0, 0, 0, 0, 0)")) {
            ps.setInt(1, wniosek);
            ps.setInt(2, osoba);
            ps.setString(3, numer);
            ps.setDate(4, Date.valueOf("2015-03-10"));
            ps.executeUpdate();
        }
        return wniosek;
    }

    /** Wniosek o dodatek energetyczny z 15 kwietnia 2015; zwraca id wniosku. */
    protected static int wniosekEnergetyczny(Connection c, int osoba, String numer) throws Exception {
        int wniosek = nastepnyId(c, "wniosekenidgen");
        try (PreparedStatement ps = c.prepareStatement("insert into WNIOSEK_ENERGETYCZNY (ID, NUMER, OSOBA_ID, DATA_WPROWADZENIA,"
                + " LICZBA_OSOB, CZY_AKTYWNY) values (?, ?, ?, ?, 2, 1)")) {
            ps.setInt(1, wniosek);
            ps.setString(2, numer);
            ps.setInt(3, osoba);
            ps.setDate(4, Date.valueOf("2015-04-15"));
            ps.executeUpdate();
        }
        return wniosek;
    }

    /** Id z adresu strony po przekierowaniu, np. decyzja=12. */
    protected static int id(Przegladarka.Strona strona, String parametr) {
        Matcher m = Pattern.compile("[?&]" + parametr + "=(\\d+)").matcher(strona.adres);
        assertTrue(strona.toString(), m.find());
        return Integer.parseInt(m.group(1));
    }

    /** Adres (bez ścieżki kontekstu) pierwszego odnośnika strony, który zawiera wszystkie części, np. "usun=". */
    protected static String odnosnik(Przegladarka.Strona strona, String... czesci) {
        Matcher m = Pattern.compile("href=\"/mieszkanie([^\"]*)\"").matcher(strona.tresc);
        szukaj:
        while (m.find()) {
            String adres = m.group(1).replace("&amp;", "&");
            for (String czesc : czesci) {
                if (!adres.contains(czesc)) {
                    continue szukaj;
                }
            }
            return adres;
        }
        throw new AssertionError("brak odnośnika " + java.util.Arrays.toString(czesci));
    }

    /** Pole formularza (input type=text lub hidden) z wartością z serwera. */
    protected static String poleTekstowe(Przegladarka.Strona strona, String nazwa) {
        Matcher m = Pattern.compile("name=\"" + Pattern.quote(nazwa) + "\" type=\"(?:text|hidden)\" value=\"([^\"]*)\"").matcher(strona.tresc);
        assertTrue(nazwa, m.find());
        return m.group(1);
    }

    protected static String jednaWartosc(String sql, Object... parametry) throws Exception {
        try (Connection c = polaczenie(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < parametry.length; i++) {
                ps.setObject(i + 1, parametry[i]);
            }
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }
}
