// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.omnibus_zrodlo.schema;

/**
 * Labels of an indexed document (field {@code etykieta}).
 */
public enum Etykieta {
    /** The document in force, e.g. the current decision of an application. */
    AKTYWNY("aktywny");

    private final String nazwa;

    private Etykieta(String nazwa) {
        this.nazwa = nazwa;
    }

    /** The value stored in the index. */
    public String getNazwa() {
        return nazwa;
    }
}
