// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.omnibus_zrodlo.schema;

/**
 * Text fragments shown with an indexed document. The field {@code fragment} lists the names of the
 * fragments a document has; the text of each one is in the dynamic field named by its key
 * ({@code fragment_<nazwa>}).
 */
public enum Fragment {
    SKLAD_RODZINY("sklad_rodziny"),
    DOCHOD_RODZINY("dochod_rodziny"),
    ELEMENTY_DOCHODU("elementy_dochodu"),
    MIEJSCE_ZAMIESZKANIA("miejsce_zamieszkania"),
    PRZYZNANE_SWIADCZENIA("przyznane_swiadczenia");

    /** Prefix of the dynamic fields holding the texts, see {@link Dokument}. */
    static final String PREFIKS = "fragment_";

    private final String nazwa;

    private Fragment(String nazwa) {
        this.nazwa = nazwa;
    }

    /** The name listed in the field {@code fragment}. */
    public String getNazwa() {
        return nazwa;
    }

    /** The name of the field that holds the text of this fragment. */
    public String getKlucz() {
        return PREFIKS + nazwa;
    }
}
