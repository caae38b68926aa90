/*
 * Implements that empty contract and keeps an injected DecyzjaEnergetycznaDAO field, adding no
 * methods.
 */
package pl.ixranix.mieszkanie.orm.service.platneModuly.decyzjeEnergetyczne;

import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaEnergetycznaDAO;

public class ZmienWieleDecyzjiServiceImpl implements ZmienWieleDecyzjiService {

	@SuppressWarnings("unused")
	@Autowired
	private DecyzjaEnergetycznaDAO decyzjaEnergetycznaDAO;
}
