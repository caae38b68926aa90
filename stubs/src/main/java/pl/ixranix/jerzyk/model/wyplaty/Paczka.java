// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.jerzyk.model.wyplaty;

import java.time.LocalDate;
import java.util.List;

/**
 * A package of cash payout orders of one ordering party.
 */
public class Paczka {

    /** Identifier of the package, e.g. the name of the payment list. */
    private String identyfikator;
    /** Date the package was made. */
    private LocalDate data;
    private Nadawca nadawca;
    private List<Zlecenie> zlecenia;

    public String getIdentyfikator() {
        return identyfikator;
    }

    public void setIdentyfikator(String identyfikator) {
        this.identyfikator = identyfikator;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(LocalDate data) {
        this.data = data;
    }

    public Nadawca getNadawca() {
        return nadawca;
    }

    public void setNadawca(Nadawca nadawca) {
        this.nadawca = nadawca;
    }

    public List<Zlecenie> getZlecenia() {
        return zlecenia;
    }

    public void setZlecenia(List<Zlecenie> zlecenia) {
        this.zlecenia = zlecenia;
    }
}
