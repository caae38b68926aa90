/*
 * Checked exception with an optional message; it adds no state or behaviour beyond Exception.
 */
package pl.ixranix.mieszkanie.orm.service.exceptions;

public class CzlonkostwoException extends Exception {
    private static final long serialVersionUID = 1L;

    public CzlonkostwoException() {
    }

    public CzlonkostwoException(String msg) {
        super(msg);
    }
}
