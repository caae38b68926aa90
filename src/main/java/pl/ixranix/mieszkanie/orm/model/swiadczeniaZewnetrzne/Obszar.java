/*
 * Enum of source areas, each carrying a readable description returned by getOpis.
 */
package pl.ixranix.mieszkanie.orm.model.swiadczeniaZewnetrzne;

public enum Obszar {

    ZUS("Zakład Ubezpieczeń Społecznych");

    private String opis;

    Obszar(String opis) {
        this.opis = opis;
    }

    public String getOpis() {
        return opis;
    }

}
