package pl.ixranix.mieszkanie.action.lista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import pl.ixranix.mieszkanie.action.decyzje.DaneDecyzji;
import pl.ixranix.mieszkanie.action.decyzje.DecyzjeEnergetyczneTest;
import pl.ixranix.mieszkanie.action.decyzje.DecyzjeMieszkanioweTest;
import pl.ixranix.mieszkanie.action.wnioski.Formularz;
import pl.ixranix.mieszkanie.start.Przegladarka;

/**
 * Dane innych obszarów potrzebne listom wypłat (wnioskodawca z adresem i rachunkiem, wniosek),
 * zakładane SQL-em z parametrami; decyzje z harmonogramem wydają zadania decyzji.
 * Daty w roku 2017.
 */
public final class DaneWyplat {

    public static final int ROK = 2017;

    /** Dzień wydania decyzji. */
    private static final String WYDANA = "2017-01-10";

    private static final AtomicInteger licznik = new AtomicInteger();

    private final Connection polaczenie;

    /** Szablony decyzji i wyliczenia (formularze szablonów) decyzji mieszkaniowych tego pomocnika. */
    private int[] szablony;

    /** Szablon treści (formularz szablonów) decyzji energetycznych tego pomocnika. */
    private Integer szablonDE;

    public DaneWyplat(Connection polaczenie) {
        this.polaczenie = polaczenie;
    }

    /** Unikalny przyrostek nazw i numerów danych testu. */
    public static String unikalny() {
        return Long.toString(System.currentTimeMillis() % 100000000L, 36) + licznik.incrementAndGet();
    }

    /** Rachunek, skrócona nazwa i pełny adres instytucji, gdy ich nie ma (listy i eksport przelewów ich wymagają). */
    public void daneInstytucji(String numer) throws Exception {
        if (liczba("SELECT COUNT(*) FROM INSTYTUCJA WHERE KONTO_ID IS NULL AND ID = (SELECT MIN(ID) FROM INSTYTUCJA)").intValue() > 0) {
            wykonaj("UPDATE INSTYTUCJA SET KONTO_ID = ? WHERE ID = (SELECT MIN(ID) FROM INSTYTUCJA)", konto(numer));
        }
        wykonaj("UPDATE INSTYTUCJA SET NAZWA_SKROCONA = 'OPS Testowo' WHERE NAZWA_SKROCONA IS NULL OR NAZWA_SKROCONA = ''");
        wykonaj("UPDATE KONTO SET NUMER = ? WHERE NUMER IS NULL AND ID = (SELECT KONTO_ID FROM INSTYTUCJA WHERE ID = (SELECT MIN(ID) FROM INSTYTUCJA))", numer);
        if (liczba("SELECT COUNT(*) FROM ADRES a JOIN INSTYTUCJA i ON i.ADRES_ID = a.ID WHERE a.GMINA_ID IS NULL OR a.MIEJSCOWOSC_ID IS NULL OR a.ULICA_ID IS NULL").intValue() > 0) {
            int[] m = miejsce("Urzędowa");
            wykonaj("UPDATE ADRES SET GMINA_ID = ?, MIEJSCOWOSC_ID = ?, ULICA_ID = ?, KOD_POCZTOWY = '00-950', NR_DOMU = '1' "
                    + "WHERE ID = (SELECT ADRES_ID FROM INSTYTUCJA WHERE ID = (SELECT MIN(ID) FROM INSTYTUCJA))", m[0], m[1], m[2]);
        }
    }

    /** Gmina, miejscowość i ulica (słownik adresów); zwraca ich id. */
    private int[] miejsce(String ulica) throws Exception {
        int gmina = nastepny("gminaidgen");
        wykonaj("INSERT INTO GMINA (ID, NAZWA) VALUES (?, ?)", gmina, "Testowo");
        int miejscowosc = nastepny("miejscowoscidgen");
        wykonaj("INSERT INTO MIEJSCOWOSC (ID, NAZWA) VALUES (?, ?)", miejscowosc, "Testowo");
        int ul = nastepny("ulicaidgen");
        wykonaj("INSERT INTO ULICA (ID, NAZWA) VALUES (?, ?)", ul, ulica);
        return new int[] {gmina, miejscowosc, ul};
    }

    /** Zarządca z rachunkiem; zwraca id. */
    public int zarzadca(String nazwa, String rachunek) throws Exception {
        int adres = adres("Zarządcza 1");
        int konto = konto(rachunek);
        int id = nastepny("zarzadcaidgen");
        wykonaj("INSERT INTO ZARZADCA (ID, NAZWA, ADRES_ID, KONTO_ID) VALUES (?, ?, ?, ?)", id, nazwa, adres, konto);
        return id;
    }

    /**
     * Wnioskodawca z wnioskiem (SQL) i przyjętą decyzją (dodatek mieszkaniowy) wydaną formularzem
     * nowej decyzji na podany miesiąc (0-11) roku 2017: harmonogram ma jeden składnik o podanej
     * kwocie dla podanego odbiorcy i sposobu wypłaty. Zwraca id osoby.
     */
    public int wnioskodawcaZDecyzja(Przegladarka p, String imie, String nazwisko, String rachunek, Integer zarzadca, int wyplataDla,
            int sposobWyplaty, int miesiac, double kwota) throws Exception {
        int adres = adres("Testowa 7");
        Integer konto = rachunek == null ? null : konto(rachunek);
        int osoba = nastepny("osobaidgen");
        wykonaj("INSERT INTO OSOBA (ID, IMIE, NAZWISKO, NUMER, PESEL, NR_DOWODU, ADRES_ID, KONTO_ID, ZARZADCA_ID, TYP, ARCHIWIZACJA) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, 'WNIOSKODAWCA', 'AKTUALNY')",
                osoba, imie, nazwisko, "N-" + osoba, "70010112345", "ABC" + osoba, adres, konto, zarzadca);
        int wniosek = DaneDecyzji.wniosekMieszkaniowy(polaczenie, osoba, "W/" + osoba + "/2017");
        if (szablony == null) {
            szablony = new int[] {DecyzjeMieszkanioweTest.szablonDecyzjiDM(p, "Wypłaty " + unikalny(), "<p>Decyzja</p>"),
                DecyzjeMieszkanioweTest.szablonWyliczeniaDM("Wypłaty wyliczenie " + unikalny(), "<p>Wyliczenie</p>")};
        }
        LocalDate od = LocalDate.of(ROK, miesiac + 1, 1);
        Przegladarka.Strona widok = DecyzjeMieszkanioweTest.wydajDecyzje(p, wniosek, szablony[0], szablony[1], 31, kwota(kwota), WYDANA,
                od.toString(), od.withDayOfMonth(od.lengthOfMonth()).toString(), wyplataDla, sposobWyplaty);
        assertTrue(widok.tresc, widok.tresc.contains("zaakceptowana"));
        return osoba;
    }

    /** Dostawca energii z adresem i rachunkiem; zwraca id. */
    public int dostawcaEnergii(String nazwa, String rachunek) throws Exception {
        int adres = adres("Energetyczna 2");
        int konto = konto(rachunek);
        int id = nastepny("dostawcaenergiiidgen");
        wykonaj("INSERT INTO DOSTAWCA_ENERGII (ID, NAZWA, ADRES_ID, KONTO_ID) VALUES (?, ?, ?, ?)", id, nazwa, adres, konto);
        return id;
    }

    /**
     * Wnioskodawca z fakturą za energię od dostawcy (wypłata na rachunek dostawcy) i wnioskiem
     * energetycznym (SQL) oraz decyzją DE wydaną formularzem nowej decyzji (przelew dla dostawcy) na
     * podany miesiąc (0-11) roku 2017: harmonogram ma jeden składnik o podanej kwocie. Zwraca id osoby.
     */
    public int wnioskodawcaZDecyzjaEnergetyczna(Przegladarka p, String imie, String nazwisko, int dostawca, int miesiac, double kwota) throws Exception {
        return wnioskodawcaZDecyzjaEnergetyczna(p, imie, nazwisko, dostawca, miesiac, kwota, 2, 37);
    }

    /** Jak wyżej, z decyzją dla odbiorcy (1 wnioskodawca, 2 dostawca) ze sposobem wypłaty. */
    public int wnioskodawcaZDecyzjaEnergetyczna(Przegladarka p, String imie, String nazwisko, int dostawca, int miesiac, double kwota,
            int dla, int sposob) throws Exception {
        int osoba = nastepny("osobaidgen");
        wykonaj("INSERT INTO OSOBA (ID, IMIE, NAZWISKO, NUMER, PESEL, NR_DOWODU, ADRES_ID, PLEC, TYP, ARCHIWIZACJA) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, 1, 'WNIOSKODAWCA', 'AKTUALNY')",
                osoba, imie, nazwisko, "N-" + osoba, "70010112345", "ABC" + osoba, adres("Testowa 9"));
        int faktura = nastepny("fakturazaenergieidgen");
        wykonaj("INSERT INTO FAKTURA_ZA_ENERGIE (ID, NUMER, OSOBA_ID, DOSTAWCA_ENERGII_ID, WAZNY_OD, NUMER_UMOWY, NUMERU_KONTA_Z_FV, KWOTA_FV) "
                + "VALUES (?, ?, ?, ?, ?, ?, 0, ?)",
                faktura, "FV/" + osoba, osoba, dostawca, Date.valueOf(LocalDate.of(ROK, 1, 1)), "U/" + osoba, kwota);
        int wniosek = nastepny("wniosekenidgen");
        wykonaj("INSERT INTO WNIOSEK_ENERGETYCZNY (ID, NUMER, OSOBA_ID, FAKTURA_ID, DATA_WPROWADZENIA, LICZBA_OSOB, CZY_AKTYWNY) VALUES (?, ?, ?, ?, ?, 1, 1)",
                wniosek, "DE/" + osoba + "/2017", osoba, faktura, Date.valueOf(LocalDate.of(ROK, 1, 5)));
        if (szablonDE == null) {
            szablonDE = DecyzjeEnergetyczneTest.szablonDE(p, "Wypłaty DE " + unikalny(), 2, "<p>Decyzja DE</p>");
        }
        LocalDate od = LocalDate.of(ROK, miesiac + 1, 1);
        Przegladarka.Strona widok = DecyzjeEnergetyczneTest.wydaj(p, wniosek, szablonDE, szablonDE, kwota(kwota), WYDANA,
                od.toString(), od.withDayOfMonth(od.lengthOfMonth()).toString(), dla, sposob);
        assertTrue(widok.tresc, widok.tresc.contains("zaakceptowana"));
        return osoba;
    }

    /**
     * Wynajmujący założony formularzem nowej osoby (odnośnik z listy osób), wybrany na wniosku
     * osoby w formularzu edycji wniosku z wpisanym rachunkiem wynajmującego; zwraca jego id.
     */
    public int wynajmujacy(Przegladarka p, int osobaWnioskodawcy, String imie, String nazwisko, String rachunek) throws Exception {
        String nowy = "/wnioskodawca/NowyWnioskodawca.action?nowy=&amp;wnioskodawca.typ=WYNAJMUJACY";
        assertTrue(p.get("/wnioskodawca/ListaWnioskodawcow.action?lista=").tresc.contains(nowy));
        int[] m = miejsce("Kamienna 3");
        Przegladarka.Strona karta = new Formularz(p.get(nowy.replace("&amp;", "&")), "/wnioskodawca/NowyWnioskodawca.action")
                .wpisz("wnioskodawca.imie", imie, "wnioskodawca.nazwisko", nazwisko, "wnioskodawca.adres.nrDomu", "3",
                        "wnioskodawca.adres.kodPocztowy", "00-950", "wnioskodawca.adres.miejscowosc", "" + m[1], "wnioskodawca.adres.gmina", "" + m[0])
                .wyslij(p, "zapisz");
        int id = Integer.parseInt(karta.adres.replaceAll(".*wnioskodawca=(\\d+).*", "$1"));
        int wniosek = liczba("SELECT ID FROM WNIOSEK WHERE OSOBA_ID = ?", osobaWnioskodawcy).intValue();
        Przegladarka.Strona strona = p.get("/wnioski/WniosekMieszkaniowy.action?edytuj=&wniosek=" + wniosek);
        assertTrue(strona.tresc, strona.tresc.contains(nazwisko + " " + imie + "</option>"));
        Formularz edycja = new Formularz(strona, "/wnioski/WniosekMieszkaniowy.action");
        assertEquals("", edycja.pole("wniosek.indywidualneKontoUWynajmujacego.numer"));
        Przegladarka.Strona widok = edycja.wpisz("wniosek.wynajmujacy", "" + id, "wniosek.indywidualneKontoUWynajmujacego.numer", rachunek).wyslij(p, "zapisz");
        assertTrue(widok.toString() + widok.tresc, widok.adres.startsWith("/wnioski/WniosekMieszkaniowy.action?pokaz"));
        return id;
    }

    /** Kwota tak, jak ją wpisuje użytkownik (przecinek dziesiętny). */
    private static String kwota(double kwota) {
        return String.format(new Locale("pl"), "%.2f", kwota);
    }

    /** Liczba z zapytania z parametrami (pierwsza kolumna pierwszego wiersza). */
    public Number liczba(String sql, Object... parametry) throws Exception {
        try (PreparedStatement ps = przygotuj(sql, parametry); ResultSet rs = ps.executeQuery()) {
            return rs.next() ? (Number) rs.getObject(1) : null;
        }
    }

    /** Tekst z zapytania z parametrami (pierwsza kolumna pierwszego wiersza). */
    public String tekst(String sql, Object... parametry) throws Exception {
        try (PreparedStatement ps = przygotuj(sql, parametry); ResultSet rs = ps.executeQuery()) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    private int adres(String ulica) throws Exception {
        int[] m = miejsce(ulica);
        int id = nastepny("adresidgen");
        wykonaj("INSERT INTO ADRES (ID, KOD_POCZTOWY, NR_DOMU, POCZTA, GMINA_ID, MIEJSCOWOSC_ID, ULICA_ID) VALUES (?, ?, ?, ?, ?, ?, ?)",
                id, "00-950", "7", "Testowo", m[0], m[1], m[2]);
        return id;
    }

    private int konto(String numer) throws Exception {
        int id = nastepny("kontoidgen");
        wykonaj("INSERT INTO KONTO (ID, NAZWA, NUMER) VALUES (?, ?, ?)", id, "Rachunek", numer);
        return id;
    }

    private int nastepny(String generator) throws Exception {
        return liczba("SELECT GEN_ID(" + generator + ", 1) FROM RDB$DATABASE").intValue();
    }

    public void wykonaj(String sql, Object... parametry) throws Exception {
        try (PreparedStatement ps = przygotuj(sql, parametry)) {
            ps.executeUpdate();
        }
    }

    private PreparedStatement przygotuj(String sql, Object... parametry) throws Exception {
        PreparedStatement ps = polaczenie.prepareStatement(sql);
        for (int i = 0; i < parametry.length; i++) {
            ps.setObject(i + 1, parametry[i]);
        }
        return ps;
    }
}
