// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.aktywacje2_rs_klient;

import java.io.IOException;

import pl.ixranix.aktywacje2_rs_klient.model.Statystyki;

/**
 * Client of the maker's statistics service. This build has no connection to that server: every
 * call refuses with an IOException and nothing is sent over the network.
 */
public final class StatystykiService {

    private StatystykiService() {
    }

    /**
     * Would send the yearly usage figures of the customer.
     *
     * @throws IOException always: the server is not available
     */
    public static void post(String login, String haslo, String nrUmowy, Statystyki statystyki) throws IOException {
        throw new IOException(LicencjeService.BRAK_SERWERA);
    }
}
