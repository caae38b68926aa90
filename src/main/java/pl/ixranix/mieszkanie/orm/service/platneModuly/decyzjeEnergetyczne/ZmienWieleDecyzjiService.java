/*
 * Service contract with no methods, usable so far only as a type.
 */
package pl.ixranix.mieszkanie.orm.service.platneModuly.decyzjeEnergetyczne;

public interface ZmienWieleDecyzjiService {
}
