/*
 * Lets enum constants expose a fixed description string through one getter.
 */
package pl.ixranix.mieszkanie.enums;

public interface EnumOpis{
    public String getOpis();
}
