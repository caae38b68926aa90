// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.jerzyk.model.przekazy.xml.typy;

/**
 * Kind of postal money-order service of a file (attribute {@code symbol} of the root element); a
 * file holds orders of one kind only.
 */
public enum Symbol {
    PRZEKAZ_POCZTOWY("PP", "przekaz pocztowy"),
    EKSPRES_PIENIEZNY("EP", "ekspres pieniężny");

    private final String kod;
    private final String opis;

    private Symbol(String kod, String opis) {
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
