/*
 * Stripes action bean for one bank record, open only to authenticated users, that forwards to view
 * and edit pages and deletes or updates the bank bound from the request through the BankService.
 * After a delete or save it redirects to the "pokaz" event, so refreshing the browser repeats only
 * the view and not the change.
 */
package pl.ixranix.mieszkanie.action.dane.bank;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.Bank;
import pl.ixranix.mieszkanie.orm.service.daneUzytkownika.BankService;

@RequiresAuthentication
public class BankActionBean extends MainActionBean {
	@Autowired
	private BankService bankService;
	private Bank bank;

	public Bank getBank() {
		return bank;
	}

	public void setBank(Bank bank) {
		this.bank = bank;
	}

	@HandlesEvent("pokaz")
	public Resolution pokaz() {
		return new ForwardResolution("");
	}

	@HandlesEvent("edytuj")
	public Resolution edytuj() {
		return new ForwardResolution("");
	}

	@HandlesEvent("usun")
	public Resolution usun() {
		bankService.usuń(bank);
		// The bank's id is read after the service call to build the redirect parameter, so a
		// "usun" request must carry a bank.
		return new RedirectResolution(BankActionBean.class, "pokaz").addParameter("bank", bank.getId());
	}

	@HandlesEvent("zapisz")
	public Resolution zapisz() {
		bankService.uaktualnij(bank);
		return new RedirectResolution(BankActionBean.class, "pokaz");
	}
}
