/*
 * Declares no methods, so callers typed to it see no operations.
 */
package pl.ixranix.mieszkanie.orm.service.narzedzia.legnica;

public interface PismoDoZarzadcyService {
}
