/*
 * Checks the login form against the live application. Correct credentials go through the login
 * action and then to activation, because no licence is present. A wrong password stays on the
 * login page with an error message and leaves the session logged out.
 */
package pl.ixranix.mieszkanie.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LogowanieTest extends SerwerTestowy {

    @Test
    public void administratorLogujeSieIPrzechodziDoAktywacji() throws Exception {
        Przegladarka.Strona strona = zaloguj(przegladarka(), ADMIN_LOGIN, ADMIN_HASLO);

        assertEquals(strona.toString(), 200, strona.status);
        assertTrue(strona.toString(), strona.przekierowania.contains("/Pracownik.action?login"));
        // bez licencji producenta program po zalogowaniu prowadzi do aktywacji
        assertTrue(strona.toString(), strona.adres.startsWith("/Instytucja.action?registerInstytucja"));
        assertTrue(strona.tresc.contains("Aktywacja programu"));
    }

    @Test
    public void zleHasloOdrzucone() throws Exception {
        Przegladarka przegladarka = przegladarka();
        Przegladarka.Strona strona = zaloguj(przegladarka, ADMIN_LOGIN, "zle-haslo");

        // A failed login still answers 200, showing the login page itself rather than an error
        // status.
        assertEquals(200, strona.status);
        assertEquals("/jsp/login.jsp", strona.adres);
        assertTrue(strona.tresc.contains("Nieprawidłowy login lub hasło"));
        // sesja nadal niezalogowana: strona programu odsyła do logowania
        Przegladarka.Strona start = przegladarka.get("/Pracownik.action?getIndex");
        assertTrue(start.toString(), start.adres.startsWith("/jsp/login.jsp"));
    }
}
