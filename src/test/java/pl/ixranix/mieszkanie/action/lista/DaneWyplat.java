package pl.ixranix.mieszkanie.action.lista;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Dane innych obszarów potrzebne listom wypłat (wnioskodawca z adresem i rachunkiem, wniosek,
 * przyjęta decyzja z harmonogramem), zakładane SQL-em z parametrami. Daty w roku 2017.
 */
public final class DaneWyplat {

    public static final int ROK = 2017;

    private static final AtomicInteger licznik = new AtomicInteger();

    private final Connection polaczenie;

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
     * Wnioskodawca z przyjętą decyzją (dodatek mieszkaniowy, wypłata przelewem dla podanego
     * odbiorcy) i harmonogramem: jeden składnik o podanej kwocie na miesiąc (0-11) roku 2017.
     * Zwraca id osoby.
     */
    public int wnioskodawcaZDecyzja(String imie, String nazwisko, String rachunek, Integer zarzadca, int wyplataDla,
            int sposobWyplaty, int miesiac, double kwota) throws Exception {
        int adres = adres("Testowa 7");
        Integer konto = rachunek == null ? null : konto(rachunek);
        int osoba = nastepny("osobaidgen");
        wykonaj("INSERT INTO OSOBA (ID, IMIE, NAZWISKO, NUMER, PESEL, NR_DOWODU, ADRES_ID, KONTO_ID, ZARZADCA_ID, TYP, ARCHIWIZACJA) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, 'WNIOSKODAWCA', 'AKTUALNY')",
                osoba, imie, nazwisko, "N-" + osoba, "70010112345", "ABC" + osoba, adres, konto, zarzadca);
        int wniosek = nastepny("wniosekidgen");
        wykonaj("INSERT INTO WNIOSEK (ID, OSOBA_ID, NUMER, DATA_DNIA, AKTYWNY) VALUES (?, ?, ?, ?, 1)",
                wniosek, osoba, "W/" + osoba + "/2017", Date.valueOf(LocalDate.of(ROK, 1, 5)));
        int decyzja = nastepny("decyzjaidgen");
        wykonaj("INSERT INTO DECYZJA (ID, WNIOSEK_ID, NUMER, CZY_OCZEKUJACA, CZY_WYLICZENIE, DATA_UTWORZENIA, DATA_1_WYPLATY, PRZYZNANY_OD, PRZYZNANY_DO, "
                + "DODATEK, DODATEK_DLA, SPOSOB_WYPLATY, SPOSOB_WYPLATY_ZARZ, PRZYZNANA_KWOTA, RODZAJ_DECYZJI) VALUES (?, ?, ?, 0, 0, ?, ?, ?, ?, ?, ?, ?, ?, ?, 1)",
                decyzja, wniosek, "D/" + osoba + "/2017", Date.valueOf(LocalDate.of(ROK, 1, 10)), Date.valueOf(LocalDate.of(ROK, 1, 1)),
                Date.valueOf(LocalDate.of(ROK, 1, 1)), Date.valueOf(LocalDate.of(ROK, 12, 31)), kwota, wyplataDla, sposobWyplaty, sposobWyplaty, kwota);
        int wersja = nastepny("wersjapozharmidgen");
        wykonaj("INSERT INTO WERSJA_POZYCJI_HARMONOGRAMU (ID, MIESIAC, DATA_DODANIA, DECYZJA_ID) VALUES (?, ?, ?, ?)",
                wersja, Date.valueOf(LocalDate.of(ROK, miesiac + 1, 15)), Timestamp.valueOf(LocalDate.of(ROK, 1, 10).atStartOfDay()), decyzja);
        wykonaj("INSERT INTO SKLADNIK_POZYCJI (ID, WERSJA_POZ_HARM_ID, KWOTA, RODZAJ, WYPLATA_DLA, SPOSOB_WYPLATY) VALUES (?, ?, ?, 1, ?, ?)",
                nastepny("skladnikpozidgen"), wersja, kwota, wyplataDla, sposobWyplaty);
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
     * Wnioskodawca z fakturą za energię od dostawcy (wypłata na rachunek dostawcy), wnioskiem
     * energetycznym i przyjętą decyzją DE (przelew dla dostawcy) z harmonogramem: jeden składnik
     * o podanej kwocie na miesiąc (0-11) roku 2017. Zwraca id osoby.
     */
    public int wnioskodawcaZDecyzjaEnergetyczna(String imie, String nazwisko, int dostawca, int miesiac, double kwota) throws Exception {
        int osoba = nastepny("osobaidgen");
        wykonaj("INSERT INTO OSOBA (ID, IMIE, NAZWISKO, NUMER, PESEL, NR_DOWODU, ADRES_ID, TYP, ARCHIWIZACJA) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, 'WNIOSKODAWCA', 'AKTUALNY')",
                osoba, imie, nazwisko, "N-" + osoba, "70010112345", "ABC" + osoba, adres("Testowa 9"));
        int faktura = nastepny("fakturazaenergieidgen");
        wykonaj("INSERT INTO FAKTURA_ZA_ENERGIE (ID, NUMER, OSOBA_ID, DOSTAWCA_ENERGII_ID, WAZNY_OD, NUMER_UMOWY, NUMERU_KONTA_Z_FV, KWOTA_FV) "
                + "VALUES (?, ?, ?, ?, ?, ?, 0, ?)",
                faktura, "FV/" + osoba, osoba, dostawca, Date.valueOf(LocalDate.of(ROK, 1, 1)), "U/" + osoba, kwota);
        int wniosek = nastepny("wniosekenidgen");
        wykonaj("INSERT INTO WNIOSEK_ENERGETYCZNY (ID, NUMER, OSOBA_ID, FAKTURA_ID, DATA_WPROWADZENIA, LICZBA_OSOB, CZY_AKTYWNY) VALUES (?, ?, ?, ?, ?, 1, 1)",
                wniosek, "DE/" + osoba + "/2017", osoba, faktura, Date.valueOf(LocalDate.of(ROK, 1, 5)));
        int decyzja = nastepny("decyzjaenidgen");
        wykonaj("INSERT INTO DECYZJA_ENERGETYCZNA (ID, WNIOSEK_ID, NUMER, CZY_OCZEKUJACA, CZY_WYLICZENIE, DATA_UTWORZENIA, DATA_1_WYPLATY, PRZYZNANY_OD, "
                + "PRZYZNANY_DO, PRZYZNANA_KWOTA, DODATEK_DLA, SPOSOB_WYPLATY, RODZAJ_DECYZJI) VALUES (?, ?, ?, 0, 0, ?, ?, ?, ?, ?, 2, 37, 31)",
                decyzja, wniosek, "DE/D/" + osoba + "/2017", Date.valueOf(LocalDate.of(ROK, 1, 10)), Date.valueOf(LocalDate.of(ROK, 1, 1)),
                Date.valueOf(LocalDate.of(ROK, 1, 1)), Date.valueOf(LocalDate.of(ROK, 12, 31)), kwota);
        int wersja = nastepny("wersjapozharmidgen");
        wykonaj("INSERT INTO WERSJA_POZYCJI_HARMONOGRAMU (ID, MIESIAC, DATA_DODANIA, DECYZJA_ENERGETYCZNA_ID) VALUES (?, ?, ?, ?)",
                wersja, Date.valueOf(LocalDate.of(ROK, miesiac + 1, 15)), Timestamp.valueOf(LocalDate.of(ROK, 1, 10).atStartOfDay()), decyzja);
        wykonaj("INSERT INTO SKLADNIK_POZYCJI (ID, WERSJA_POZ_HARM_ID, KWOTA, RODZAJ, WYPLATA_DLA, SPOSOB_WYPLATY) VALUES (?, ?, ?, 2, 2, 37)",
                nastepny("skladnikpozidgen"), wersja, kwota);
        return osoba;
    }

    /** Wynajmujący lokalu z wniosków osoby, z rachunkiem na wnioskach; zwraca jego id. */
    public int wynajmujacy(int osobaWnioskodawcy, String imie, String nazwisko, String rachunek) throws Exception {
        int adres = adres("Kamienna 3");
        int konto = konto(rachunek);
        int id = nastepny("osobaidgen");
        wykonaj("INSERT INTO OSOBA (ID, IMIE, NAZWISKO, NUMER, ADRES_ID, KONTO_ID, TYP, ARCHIWIZACJA) VALUES (?, ?, ?, ?, ?, ?, 'WYNAJMUJACY', 'AKTUALNY')",
                id, imie, nazwisko, "N-" + id, adres, konto);
        wykonaj("UPDATE WNIOSEK SET WYNAJMUJACY_ID = ?, INDYW_KONTO_WYNAJ_ID = ? WHERE OSOBA_ID = ?", id, konto(rachunek), osobaWnioskodawcy);
        return id;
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
