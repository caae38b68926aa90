/*
 * Checks the licence gate of the running application. Without a licence, a logged-in admin is sent
 * to activation, and logging out from there still works. A licence file with no signature is
 * refused, leaving the user on activation. A session carrying the test licence header reaches the
 * employee panel. Every test opens its own session on the shared server.
 */
package pl.ixranix.mieszkanie.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class LicencjaTest extends SerwerTestowy {

    /**
     * A licence in Java properties XML format with no signature entry; the test expects the
     * application to refuse it.
     */
    private static final String PLIK_BEZ_PODPISU = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?>\n"
            + "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n"
            + "<properties>\n"
            + "<entry key=\"klient\">Gmina Testowa</entry>\n"
            + "<entry key=\"data\">2030-01-01</entry>\n"
            + "<entry key=\"nip\">5260250274</entry>\n"
            + "</properties>\n";

    @Test
    public void bezLicencjiStronaPrzekierowujeDoAktywacji() throws Exception {
        Przegladarka przegladarka = przegladarka();
        zaloguj(przegladarka, ADMIN_LOGIN, ADMIN_HASLO);

        // Asking for the panel directly must produce firstActivate as the first redirect, so the
        // licence check runs before the page.
        Przegladarka.Strona strona = przegladarka.get("/pracownik/PanelPracownika.action?panel=&pracownik=1");

        assertEquals("/Instytucja.action?firstActivate=", strona.przekierowania.get(0));
        assertTrue(strona.toString(), strona.adres.startsWith("/Instytucja.action?registerInstytucja"));
        assertTrue(strona.tresc.contains("Aktywacja programu"));
    }

    @Test
    public void bezLicencjiWylogowanieZeStronyAktywacji() throws Exception {
        Przegladarka przegladarka = przegladarka();
        Przegladarka.Strona aktywacja = zaloguj(przegladarka, ADMIN_LOGIN, ADMIN_HASLO);
        // The regex captures the link path after KONTEKST, because Przegladarka takes paths
        // relative to the context.
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"" + KONTEKST + "([^\"]*logout[^\"]*)\">Wyloguj")
                .matcher(aktywacja.tresc);
        assertTrue(aktywacja.tresc, link.find());

        // HTML writes & as &amp; inside attributes, so it is unescaped before the request.
        Przegladarka.Strona wylogowanie = przegladarka.get(link.group(1).replace("&amp;", "&"));

        // Logout must not bounce to activation; it has to end on the login page.
        assertFalse(wylogowanie.toString(), wylogowanie.przekierowania.contains("/Instytucja.action?firstActivate="));
        assertTrue(wylogowanie.tresc.contains("Logowanie"));
        Przegladarka.Strona panel = przegladarka.get("/pracownik/PanelPracownika.action?panel=&pracownik=1");
        // After logout the same session must log in again to reach the panel.
        assertTrue(panel.toString(), panel.adres.startsWith("/jsp/login.jsp"));
    }

    @Test
    public void plikLicencjiBezPodpisuOdrzucony() throws Exception {
        Przegladarka przegladarka = przegladarka();
        Przegladarka.Strona rejestracja = zaloguj(przegladarka, ADMIN_LOGIN, ADMIN_HASLO);
        // dane instytucji zapisane; serwer licencji niedostępny, więc program prosi o plik
        Przegladarka.Strona wczytanie = przegladarka.post("/Instytucja.action", "_sourcePage", rejestracja.pole("_sourcePage"),
                "instytucja.id", "1", "instytucja.nazwa", "Urząd Gminy Testowej", "instytucja.nip", "5260250274",
                "instytucja.adres.id", "1", "instytucja.adres.nrDomu", "1", "instytucja.adres.kodPocztowy", "00-950",
                "instytucja.adres.wojewodztwo.id", "7", "instytucja.adres.gmina.id", dodaj(przegladarka, "addGminaAjax", "Testowo"),
                "instytucja.adres.miejscowosc.id", dodaj(przegladarka, "addMiastoAjax", "Testowo"),
                "saveRegisterInstytucja", "Zapisz");
        assertTrue(wczytanie.toString(), wczytanie.tresc.contains("Wczytanie pliku licencji"));
        // The upload needs the _sourcePage taken from this page, not from the registration page.
        String zrodlo = wczytanie.pole("_sourcePage");
        assertNotNull(zrodlo);

        // Multipart upload of the unsigned file in the xmlFile field, sent with the "activate"
        // event.
        Przegladarka.Strona strona = przegladarka.postPlik("/Instytucja.action", "xmlFile", "licencja.xml",
                PLIK_BEZ_PODPISU.getBytes(StandardCharsets.UTF_8), "_sourcePage", zrodlo, "activate", "Wczytaj licencję");

        // licencja nie została przyjęta: użytkownik zostaje na stronach aktywacji
        assertTrue(strona.toString(), strona.przekierowania.contains("/Instytucja.action?firstActivate="));
        assertTrue(strona.toString(), strona.adres.startsWith("/Instytucja.action?registerInstytucja"));
        // Even a direct request for the panel still leads back to registration.
        Przegladarka.Strona panel = przegladarka.get("/pracownik/PanelPracownika.action?panel=&pracownik=1");
        assertFalse(panel.tresc.contains("Panel pracownika"));
        assertTrue(panel.adres.startsWith("/Instytucja.action?registerInstytucja"));
    }

    /** Wpis słownika adresów dodany zdarzeniem add*Ajax (dozwolonym bez licencji); zwraca jego id. */
    private static String dodaj(Przegladarka przegladarka, String zdarzenie, String nazwa) throws Exception {
        // The name is put into the query unencoded, so callers pass plain ASCII. The response body
        // is the new row's id.
        String id = przegladarka.get("/Adres.action?" + zdarzenie + "=&text=" + nazwa).tresc.trim();
        // Anything other than digits, such as an error page, fails here with the body in the
        // message.
        assertTrue(zdarzenie + ": " + id, id.matches("[0-9]+"));
        return id;
    }

    @Test
    public void zTestowaLicencjaPanelOtwiera() throws Exception {
        // The header set by przegladarkaZLicencja is what lets this session past the licence gate.
        Przegladarka.Strona strona = zaloguj(przegladarkaZLicencja(), ADMIN_LOGIN, ADMIN_HASLO);

        assertEquals(strona.toString(), 200, strona.status);
        assertTrue(strona.toString(), strona.adres.startsWith("/pracownik/PanelPracownika.action"));
        assertTrue(strona.tresc.contains("Panel pracownika"));
        assertTrue(strona.tresc.contains("Administrator Systemu"));
    }
}
