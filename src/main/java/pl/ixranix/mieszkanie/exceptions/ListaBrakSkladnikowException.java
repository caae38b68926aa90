/*
 * Checked exception with no message, cause or fields beyond its serialization id.
 */
package pl.ixranix.mieszkanie.exceptions;

public class ListaBrakSkladnikowException extends Exception {

    private static final long serialVersionUID = -6810673001489065812L;
}
