/*
 * Contract for types that expose a single string through getValue.
 */
package pl.ixranix.mieszkanie.utils.przelewy.enums;

public interface StringHasValue {

    public String getValue();
}
