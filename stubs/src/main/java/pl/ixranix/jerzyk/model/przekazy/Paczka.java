// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.jerzyk.model.przekazy;

import java.util.List;

/**
 * A package of postal money orders of one sender.
 */
public class Paczka {

    private Nadawca nadawca;
    private List<Zlecenie> zlecenia;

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
