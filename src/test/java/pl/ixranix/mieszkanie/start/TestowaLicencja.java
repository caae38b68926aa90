package pl.ixranix.mieszkanie.start;

import pl.ixranix.mieszkanie.orm.model.ustawienia.Licencja;

/**
 * Tylko w testach: licencja, która przechodzi sprawdzenie podpisu, daty i NIP-u, żeby testy
 * mogły dojść do stron za LicencjaInterceptor.
 */
public class TestowaLicencja extends Licencja {

    private static final long serialVersionUID = 1L;

    @Override
    public boolean isPodpisPoprawny() {
        return true;
    }

    @Override
    public boolean isDataPoprawna() {
        return true;
    }

    @Override
    public boolean isNipPoprawny() {
        return true;
    }
}
