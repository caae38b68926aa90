// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.aktywacje2_rs_klient;

import java.io.IOException;

import pl.ixranix.aktywacje2_core.SignedProperties;

/**
 * Client of the maker's licence server. This build has no connection to that server: every call
 * refuses with an IOException and nothing is sent over the network.
 */
public final class LicencjeService {

    static final String BRAK_SERWERA = "Serwer licencji producenta nie jest dostępny w tej instalacji.";

    private LicencjeService() {
    }

    /**
     * Would fetch the signed licence of the given customer account and contract.
     *
     * @throws IOException always: the licence server is not available
     */
    public static SignedProperties get(String login, String haslo, String nrUmowy) throws IOException {
        throw new IOException(BRAK_SERWERA);
    }

    /**
     * Would report the program version and release channel running at the customer.
     *
     * @throws IOException always: the licence server is not available
     */
    public static void post(String login, String haslo, String nrUmowy, String kanal, String wersja) throws IOException {
        throw new IOException(BRAK_SERWERA);
    }
}
