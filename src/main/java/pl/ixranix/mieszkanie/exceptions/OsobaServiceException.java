/*
 * Checked exception carrying a list of error messages, kept as the reference passed in and
 * returned unchanged by getBledy.
 */
package pl.ixranix.mieszkanie.exceptions;

import java.util.List;

public class OsobaServiceException extends Exception {

    private static final long serialVersionUID = -1718633669673734968L;
    private final List<String> bledy;

    public OsobaServiceException(List<String> bledy) {
        this.bledy = bledy;
    }

    public List<String> getBledy() {
        return bledy;
    }
}
