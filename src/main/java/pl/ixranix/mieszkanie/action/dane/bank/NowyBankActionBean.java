/*
 * Stripes action bean for adding a bank. "nowy" gets a fresh Bank from the BankService and
 * forwards to a form. "zapisz" checks the name, saves the bound bank through the service and
 * redirects.
 */
package pl.ixranix.mieszkanie.action.dane.bank;

import com.google.common.base.Strings;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.Bank;
import pl.ixranix.mieszkanie.orm.service.daneUzytkownika.BankService;

public class NowyBankActionBean extends MainActionBean {
	@Autowired
	private BankService bankService;
	private Bank bank;

	@HandlesEvent("nowy")
	public Resolution nowy() {
		bank = bankService.nowy();
		return new ForwardResolution("");
	}

	/**
	 * Runs only for "zapisz", after binding. A null or empty name adds a field error under
	 * "bank.nazwa", which by Stripes default keeps zapisz from running and sends the request back
	 * to its source page.
	 */
	@ValidationMethod(on = "zapisz")
	public void validate() {
		if (Strings.isNullOrEmpty(bank.getNazwa())) {
			getCtx().getValidationErrors().add("bank.nazwa", new SimpleError("Nazwa banku nie może być pusta."));
		}
	}

	@HandlesEvent("zapisz")
	public Resolution zapisz() {
		bankService.zapisz(bank);
		return new RedirectResolution("");
	}

	public Bank getBank() {
		return bank;
	}

	public void setBank(Bank bank) {
		this.bank = bank;
	}
}
