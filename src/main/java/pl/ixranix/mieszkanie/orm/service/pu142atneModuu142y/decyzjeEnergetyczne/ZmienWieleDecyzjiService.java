package pl.ixranix.mieszkanie.orm.service.pu142atneModuu142y.decyzjeEnergetyczne;

/**
 * Declares no methods, so references of this type expose only Object's members.
 */
public interface ZmienWieleDecyzjiService {
}
