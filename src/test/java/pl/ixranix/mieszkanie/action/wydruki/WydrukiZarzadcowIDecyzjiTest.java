/*
 * Integration tests for payout lists addressed to property managers, and for related prints, run
 * against the test server as administrator. Each test creates a manager, applicants or records
 * through DaneWyplat or direct SQL, builds a list through the new-list form in listaZarzadcow, and
 * checks print pages, totals, downloaded export files and stored values. Here suma keeps the
 * decimal comma, so totals compare as "300,50". otworz follows an event link from a shown page,
 * and eksport runs an export and fetches the file it names.
 */
package pl.ixranix.mieszkanie.action.wydruki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import pl.ixranix.mieszkanie.action.lista.DaneWyplat;
import pl.ixranix.mieszkanie.action.lista.ListyWyplatTest;
import pl.ixranix.mieszkanie.action.zarzadca.ZarzadcyTest;
import pl.ixranix.mieszkanie.start.Przegladarka;
import pl.ixranix.mieszkanie.start.SerwerTestowy;

/**
 * Wydruki list dla zarządców, inne eksporty list, lista decyzji, metryki, wniosek energetyczny,
 * zarządcy w systemie. Listy zarządców za luty i maj 2017.
 */
public class WydrukiZarzadcowIDecyzjiTest extends SerwerTestowy {

    private static String suma(Przegladarka.Strona s) {
        Matcher m = Pattern.compile("class=\"suma\">([^<]*)<").matcher(s.tresc);
        assertTrue(s.tresc, m.find());
        // Spaces and non-breaking spaces are removed, but the comma stays.
        return m.group(1).replaceAll("\\s|\u00a0", "");
    }

    private static int ile(String tresc, String fragment) {
        // Occurrence count: pieces minus one, with the -1 limit keeping trailing empty pieces.
        return tresc.split(Pattern.quote(fragment), -1).length - 1;
    }

    /** Strona, którą otwiera odnośnik strony s do podanego zdarzenia. */
    private static Przegladarka.Strona otworz(Przegladarka p, Przegladarka.Strona s, String zdarzenie) throws Exception {
        // Finds the first link under the /mieszkanie context path whose query contains the event
        // name and captures the path after the prefix. The event name is placed into the regex
        // unquoted.
        Matcher m = Pattern.compile("href=\"/mieszkanie([^\"]*\\?" + zdarzenie + "=[^\"]*)\"").matcher(s.tresc);
        assertTrue(zdarzenie + s.tresc, m.find());
        // Escaped "&amp;" separators are turned back into "&" before the request is sent.
        return p.get(m.group(1).replace("&amp;", "&"));
    }

    /** Lista przelewów dla zarządców z 2017 r., bez wybranego zarządcy, z formularza nowej listy. */
    private static Przegladarka.Strona listaZarzadcow(Przegladarka p, String nazwa, String numer, String miesiac, String dataRealizacji)
            throws Exception {
        // The institution account is set before the list is created.
        ListyWyplatTest.rachunekInstytucji();
        // The empty form is fetched for its _sourcePage value.
        Przegladarka.Strona formularz = p.get("/lista/NowaListaWyplat.action?nowa=");
        return p.post("/lista/NowaListaWyplat.action", "zapisz", "", "_sourcePage", formularz.pole("_sourcePage"),
                "lista.nazwa", nazwa, "lista.numer", numer, "lista.miesiac", miesiac, "lista.rok", "2017",
                "lista.dataRealizacji", dataRealizacji, "lista.wyplataZa", "1", "lista.wyplataDla", "0", "lista.sposobRealizacji", "37",
                "lista.rodzaj", "1", "lista.czyLaczyc", "false", "lista.zarzadca", "", "lista.nrKonta", "", "lista.uwagi", "");
    }

    /** Inny eksport listy dla zarządcy; zwraca treść utworzonego pliku o podanym końcu nazwy. */
    private static String eksport(Przegladarka p, int lista, int zarzadca, String rodzaj, String koniecNazwy) throws Exception {
        // The response page names the export file it created.
        Przegladarka.Strona s = p.post("/wydruki/InneEksportyList.action", "eksportujInne", "", "lista", Integer.toString(lista),
                "zarzadca", Integer.toString(zarzadca), "rodzajEksportu", rodzaj);
        assertTrue(s.tresc, s.tresc.contains(koniecNazwy));
        // With DOTALL and a greedy leading ".*", this keeps the last tag-free text ending in
        // koniecNazwy. That file is then downloaded from the dbf directory.
        return p.get("/Wydruki.action?pobierzPlik=&nazwa=dbf/" + s.tresc.replaceAll("(?s).*>([^<>]*" + Pattern.quote(koniecNazwy) + ")<.*", "$1")).tresc;
    }

    @Test
    public void wydrukiDlaZarzadcowEksportyIListaDecyzji() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        String u = DaneWyplat.unikalny();
        int zarzadca;
        int osoba;
        try (Connection c = polaczenie()) {
            DaneWyplat d = new DaneWyplat(c);
            zarzadca = d.zarzadca("Spółdzielnia " + u, "88 1020 0000 0000 0000 0000 0008");
            // Two applicants under the manager with no personal account, for 210.00 and 90.50.
            osoba = d.wnioskodawcaZDecyzja(p, "Jan", "Lokator" + u, null, zarzadca, 0, 37, 1, 210.00);
            d.wnioskodawcaZDecyzja(p, "Maria", "Sasiadka" + u, null, zarzadca, 0, 37, 1, 90.50);
            // A recognisable decision text is set for the first person so that the decision print
            // can be identified later.
            d.wykonaj("UPDATE DECYZJA SET TRESC_DECYZJI = ? WHERE WNIOSEK_ID IN (SELECT ID FROM WNIOSEK WHERE OSOBA_ID = ?)",
                    "<p>Decyzja dla Lokator" + u + "</p>", osoba);
        }
        Przegladarka.Strona lista = listaZarzadcow(p, "Zarządcy " + u, "Z/" + u, "1", "2017-02-20");
        assertTrue(lista.tresc, lista.tresc.contains("Lokator" + u) && lista.tresc.contains("Spółdzielnia " + u));
        int id = ListyWyplatTest.idListy(lista);

        // wydruk listy zarządców przechodzi do wydruku dla zarządców
        Przegladarka.Strona s = p.get("/Wydruki.action?wydrukListy=&id=" + id);
        // A list for managers is redirected from the general list print to the manager print.
        assertTrue(s.toString(), s.adres.startsWith("/wydruki/WydrukListyDlaZarzadcy.action"));
        assertEquals(2, ile(s.tresc, "class=\"pozycja\""));
        // 210.00 + 90.50 = 300,50.
        assertEquals("300,50", suma(s));
        s = p.get("/wydruki/WydrukListyDlaZarzadcy.action?drukujListeDlaZarzadcy=&lista=" + id + "&idZarz=" + zarzadca);
        assertEquals(2, ile(s.tresc, "class=\"pozycja\""));
        assertEquals("300,50", suma(s));
        s = p.get("/wydruki/WydrukListyDlaZarzadcy.action?drukujListeDlaZarzadcy=&lista=" + id + "&idZarz=" + zarzadca + "&zWnioskiem=true");
        assertEquals(s.tresc, 200, s.status);
        s = p.get("/wydruki/WydrukListyDlaZarzadcy.action?wydrukListyDlaZarzadcowSumowany=&lista=" + id);
        // The summed print has one row per manager, and this list has one manager.
        assertEquals(1, ile(s.tresc, "class=\"pozycja\""));
        assertEquals("300,50", suma(s));
        s = p.get("/wydruki/WydrukiDlaZarzadcy.action?wydrukZbiorczyDlaZarzadcy=&zarzadca=" + zarzadca + "&listy[0]=" + id);
        assertEquals(s.tresc, 200, s.status);
        assertEquals("300,50", suma(s));
        s = p.post("/Wydruki.action", "wydrukZbiorczyDlaZarzadcowSingle", "", "ids[0]", Integer.toString(id), "idZarz", Integer.toString(zarzadca));
        assertEquals("300,50", suma(s));
        s = p.post("/Wydruki.action", "wydrukZbiorczyDlaZarzadcowPopUp", "", "ids[0]", Integer.toString(id));
        assertTrue(s.tresc, s.tresc.contains("Spółdzielnia " + u));
        s = p.get("/Wydruki.action?listaZarzadcowWSystemie=");
        assertTrue(s.tresc, s.tresc.contains("Spółdzielnia " + u));

        // inne eksporty i numery ewidencyjne
        s = p.get("/wydruki/InneEksportyList.action?inneEksporty=&lista=" + id);
        assertEquals(s.tresc, 200, s.status);
        // Export kind "2" produces a text file ending in "_txtv1_<manager id>.txt", with amounts
        // written using a dot.
        String plik = eksport(p, id, zarzadca, "2", "_txtv1_" + zarzadca + ".txt");
        assertTrue(plik, plik.contains("210.00") && plik.contains("90.50"));
        // Export kind "1" produces a DBF file in which the surname is upper-cased.
        plik = eksport(p, id, zarzadca, "1", "_" + zarzadca + ".dbf");
        assertTrue(plik, plik.contains("TESTOWA 7 7") && plik.contains("LOKATOR" + u.toUpperCase()));
        s = p.get("/wydruki/InneEksportyList.action?uzupelniajNumeryEwidencyjne=&lista=" + id);
        assertTrue(s.tresc, s.tresc.contains("Lokator" + u));
        // Evidence numbers are sent as indexed map entries that pair a person id with a number.
        s = p.post("/wydruki/InneEksportyList.action", "uzupelnijDaneEwidencyje", "", "lista", Integer.toString(id),
                "osobyNumeryEwidencyjne[0]['idOsoby']", Integer.toString(osoba), "osobyNumeryEwidencyjne[0]['nrEwid']", "EW-" + u);
        assertTrue(s.toString(), s.adres.startsWith("/wydruki/InneEksportyList.action"));
        try (Connection c = polaczenie()) {
            // The saved number is read straight from OSOBA.NUMER.
            assertEquals("EW-" + u, new DaneWyplat(c).tekst("SELECT NUMER FROM OSOBA WHERE ID = ?", osoba));
        }

        // lista decyzji zarządcy za styczeń 2017
        s = p.get("/Wydruki.action?listaDecyzjiShow=");
        assertEquals(s.tresc, 200, s.status);
        // Decisions for January 2017 for this manager: the two created above, totalling 300,50.
        s = p.post("/Wydruki.action", "listaDecyzji", "", "dataOdWyszuk", "2017-01-01", "dataDoWyszuk", "2017-01-31", "idZarz", Integer.toString(zarzadca));
        assertEquals(s.tresc, 200, s.status);
        assertEquals(2, ile(s.tresc, "class=\"pozycja\""));
        assertEquals("300,50", suma(s));
        int decyzja;
        try (Connection c = polaczenie()) {
            // The person's first decision, whose text was set earlier.
            decyzja = new DaneWyplat(c).liczba("SELECT MIN(d.ID) FROM DECYZJA d JOIN WNIOSEK w ON w.ID = d.WNIOSEK_ID WHERE w.OSOBA_ID = ?", osoba).intValue();
        }
        s = p.post("/Wydruki.action", "drukujListeDecyzji", "", "ids[0]", Integer.toString(decyzja));
        assertTrue(s.tresc, s.tresc.contains("Decyzja dla Lokator" + u));
    }

    @Test
    public void eksportV2DlaAdministratoraZarzadcy() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        String u = DaneWyplat.unikalny();
        int zarzadca;
        int osoba;
        try (Connection c = polaczenie()) {
            DaneWyplat d = new DaneWyplat(c);
            zarzadca = d.zarzadca("Wspólnota " + u, "88 1020 0000 0000 0000 0000 0008");
            // One applicant under the manager, with a decision for 120.00.
            osoba = d.wnioskodawcaZDecyzja(p, "Olga", "Administrowana" + u, null, zarzadca, 0, 37, 4, 120.00);
        }
        // administrator zarządcy (formularz administratora) wybrany u wnioskodawcy
        int[] adres = ZarzadcyTest.adres(u);
        Przegladarka.Strona nowy = p.get("/zarzadca/NowyZarzadcaAdministrator.action?nowy&zarzadca=" + zarzadca);
        p.post("/zarzadca/NowyZarzadcaAdministrator.action", "zapisz", "", "_sourcePage", nowy.pole("_sourcePage"),
                "zarzadcaAdministrator.zarzadca", "" + zarzadca, "zarzadcaAdministrator.tytul", "Administrator", "zarzadcaAdministrator.nazwa", "Admin " + u,
                "zarzadcaAdministrator.adres.wojewodztwo", "" + adres[0], "zarzadcaAdministrator.adres.gmina", "" + adres[1],
                "zarzadcaAdministrator.adres.miejscowosc", "" + adres[2], "zarzadcaAdministrator.adres.ulica", "" + adres[3],
                "zarzadcaAdministrator.adres.nrDomu", "7", "zarzadcaAdministrator.adres.kodPocztowy", "70-003",
                "zarzadcaAdministrator.konto.numer", "61 1090 1014 0000 0712 1981 2874");
        // The new administrator's id is found by its unique name and then assigned to the
        // applicant directly in OSOBA.
        int administrator = liczbaZBazy("SELECT ID FROM ZARZADCA_ADMIN WHERE NAZWA = ?", "Admin " + u);
        wykonajSql("UPDATE OSOBA SET ZARZADCA_ADMIN_ID = ? WHERE ID = ?", administrator, osoba);
        int id = ListyWyplatTest.idListy(listaZarzadcow(p, "Administrator " + u, "A/" + u, "4", "2017-05-20"));

        // plik v2 administratora ma własną nazwę, a nie nazwę pliku v1 administratora
        String plik = eksport(p, id, zarzadca, "3", "_txtv2_" + administrator + "_Administrator.txt");
        // The file identifies the applicant by the N- prefix followed by the person id.
        assertTrue(plik, plik.contains("N-" + osoba + ";"));
    }

    @Test
    public void drukujeMetrykiIWniosekEnergetyczny() throws Exception {
        Przegladarka p = zalogowanyAdmin();
        String u = DaneWyplat.unikalny();
        int metrykaDM;
        int metrykaDE;
        int wniosekDE;
        try (Connection c = polaczenie()) {
            DaneWyplat d = new DaneWyplat(c);
            int osoba = d.wnioskodawcaZDecyzja(p, "Zofia", "Metryczna" + u, "12 1020 0000 0000 0000 0000 0012", null, 1, 37, 0, 10.0);
            int wniosek = d.liczba("SELECT MIN(ID) FROM WNIOSEK WHERE OSOBA_ID = ?", osoba).intValue();
            // The id is drawn from the metrykaidgen generator through RDB$DATABASE, so it is known
            // before the insert.
            metrykaDM = d.liczba("SELECT GEN_ID(metrykaidgen, 1) FROM RDB$DATABASE").intValue();
            d.wykonaj("INSERT INTO METRYKA (ID, OZNACZENIE, TYTUL, DATA_ZALOZENIA, WNIOSEK_ID) VALUES (?, ?, ?, ?, ?)",
                    metrykaDM, "DM.5310." + u, "Dodatek mieszkaniowy", Date.valueOf("2017-01-05"), wniosek);
            // Two activities are attached to the DM record, and the record print below must show
            // two rows.
            for (String dokument : new String[] {"Wniosek " + u, "Decyzja " + u}) {
                d.wykonaj("INSERT INTO CZYNNOSC (ID, DATA_PODJECIA, DOKUMENT, TYP_CZYNNOSCI_ID, METRYKA_ID, WNIOSEK_ID) VALUES "
                        + "(GEN_ID(czynnoscidgen, 1), ?, ?, (SELECT MIN(ID) FROM TYP_CZYNNOSCI), ?, ?)", Date.valueOf("2017-01-05"), dokument, metrykaDM, wniosek);
            }
            // An energy application is inserted with the id taken from its own generator, together
            // with a decision number from outside the system.
            wniosekDE = d.liczba("SELECT GEN_ID(wniosekenidgen, 1) FROM RDB$DATABASE").intValue();
            d.wykonaj("INSERT INTO WNIOSEK_ENERGETYCZNY (ID, NUMER, OSOBA_ID, DATA_WPROWADZENIA, LICZBA_OSOB, CZY_AKTYWNY, NR_DEC_DM_Z_POZA_SYS) VALUES (?, ?, ?, ?, 3, 1, ?)",
                    wniosekDE, "DE/" + u, osoba, Date.valueOf("2017-02-01"), "DM/ZEW/" + u);
            metrykaDE = d.liczba("SELECT GEN_ID(metrykaidgen, 1) FROM RDB$DATABASE").intValue();
            d.wykonaj("INSERT INTO METRYKA (ID, OZNACZENIE, TYTUL, DATA_ZALOZENIA, WNIOSEKENERGETYCZNY_ID) VALUES (?, ?, ?, ?, ?)",
                    metrykaDE, "DE.5310." + u, "Dodatek energetyczny", Date.valueOf("2017-02-01"), wniosekDE);
        }
        // The print is reached through the link on the record page, not by building its address.
        Przegladarka.Strona s = otworz(p, p.get("/Metryka.action?showMetryka&id=" + metrykaDM), "drukujMetrykeDM");
        assertEquals(s.tresc, 200, s.status);
        assertTrue(s.tresc, s.tresc.contains("DM.5310." + u) && s.tresc.contains("Metryczna" + u));
        assertEquals(2, ile(s.tresc, "class=\"pozycja\""));
        s = otworz(p, p.get("/Metryka.action?showMetryka&wniosekEnId=" + metrykaDE), "drukujMetrykeDE");
        assertTrue(s.tresc, s.tresc.contains("DE.5310." + u) && s.tresc.contains("Metryczna" + u));
        s = otworz(p, p.get("/wnioski/WniosekEnergetyczny.action?pokaz&wniosek=" + wniosekDE), "drukujWniosekEnergetyczny");
        assertEquals(s.tresc, 200, s.status);
        // The energy application print shows its number, the outside decision number, and the
        // person with first name then surname.
        assertTrue(s.tresc, s.tresc.contains("DE/" + u) && s.tresc.contains("DM/ZEW/" + u) && s.tresc.contains("Zofia Metryczna" + u));
    }
}
