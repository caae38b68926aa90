// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.jerzyk.model.przekazy.xml.typy;

/**
 * Zone the money orders of a file are sent to (attribute {@code strefa} of the root element).
 */
public enum Strefa {
    KRAJOWA("K", "krajowa"),
    ZAGRANICZNA("Z", "zagraniczna");

    private final String kod;
    private final String opis;

    private Strefa(String kod, String opis) {
        this.kod = kod;
        this.opis = opis;
    }

    /** The value written into the file. */
    public String getKod() {
        return kod;
    }

    public String getOpis() {
        return opis;
    }
}
