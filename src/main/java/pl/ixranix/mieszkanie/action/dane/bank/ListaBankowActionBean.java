/*
 * Stripes action bean for the bank list; its single "lista" event forwards to a page without
 * calling the BankService.
 */
package pl.ixranix.mieszkanie.action.dane.bank;

import java.util.List;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;

import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.Bank;
import pl.ixranix.mieszkanie.orm.service.daneUzytkownika.BankService;

public class ListaBankowActionBean extends MainActionBean {
	@Autowired
	private BankService bankService;
	private List<Bank> banki;
	private Long strona;

	@HandlesEvent("lista")
	public Resolution lista() {
		return new ForwardResolution("");
	}

}
