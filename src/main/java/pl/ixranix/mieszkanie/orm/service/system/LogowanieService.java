/*
 * Declares no operations. LogowanieServiceImpl is the Spring service that implements it.
 */
package pl.ixranix.mieszkanie.orm.service.system;

public interface LogowanieService {
}
