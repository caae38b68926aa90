/*
 * Enum of benefit codes, each tied to an Obszar and a readable description; OkresSwiadczenia
 * stores the constant name as a string.
 */
package pl.ixranix.mieszkanie.orm.model.swiadczeniaZewnetrzne;

public enum KodSwiadczenia {

    SWIADCZENIE_UZUPELNIAJACE_ZUS(Obszar.ZUS, "Świadczenie uzupełniające z ZUS");

    private Obszar obszar;
    private String opis;

    KodSwiadczenia(Obszar obszar, String opis) {
        this.obszar = obszar;
        this.opis = opis;
    }

    public Obszar getObszar() {
        return obszar;
    }

    public String getOpis() {
        return opis;
    }

}
