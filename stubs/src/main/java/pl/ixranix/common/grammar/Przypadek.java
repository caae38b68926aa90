// Stands in for the maker's library pl.ixranix.common: own code, written from what the callers in this project use.
package pl.ixranix.common.grammar;

/** Przypadki gramatyczne języka polskiego. */
public enum Przypadek {
    /** kto? co? */
    MIANOWNIK,
    /** kogo? czego? */
    DOPELNIACZ,
    /** komu? czemu? */
    CELOWNIK,
    /** kogo? co? */
    BIERNIK,
    /** z kim? z czym? */
    NARZEDNIK,
    /** o kim? o czym? */
    MIEJSCOWNIK,
    /** o! */
    WOLACZ
}
