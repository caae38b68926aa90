// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.omnibus_zrodlo.utils;

import org.apache.solr.client.solrj.impl.HttpSolrServer;

/**
 * Creates the SolrJ clients of the search-index cores.
 */
public final class HttpSolrServerFactory {

    /** Time allowed to open a connection to Solr, in milliseconds. */
    private static final int CZAS_POLACZENIA_MS = 10000;
    /** Time allowed to wait for data from Solr, in milliseconds. */
    private static final int CZAS_ODCZYTU_MS = 120000;

    private HttpSolrServerFactory() {
    }

    /**
     * A client of the Solr core at the given address (e.g. http://localhost:8983/solr/osoby).
     */
    public static HttpSolrServer newInstance(String url) {
        HttpSolrServer server = new HttpSolrServer(url);
        server.setConnectionTimeout(CZAS_POLACZENIA_MS);
        server.setSoTimeout(CZAS_ODCZYTU_MS);
        return server;
    }
}
