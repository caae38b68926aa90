/*
 * Checked exception with no message, cause or fields beyond its serialization id.
 */
package pl.ixranix.mieszkanie.exceptions;

public class ListaNotCreatedException extends Exception {

    private static final long serialVersionUID = 7127427127191862479L;
}
