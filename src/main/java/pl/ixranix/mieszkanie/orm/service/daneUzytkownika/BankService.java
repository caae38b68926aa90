/*
 * Contract for saving, updating, deleting and creating banks, and for fetching one page of banks
 * for a menu.
 */
package pl.ixranix.mieszkanie.orm.service.daneUzytkownika;

import java.util.List;

import pl.ixranix.mieszkanie.orm.model.Bank;

public interface BankService {
    void zapisz(Bank bank);
    void uaktualnij(Bank bank);
    void usuń(Bank bank);
    Bank nowy();
    List<Bank> bankiDoMenu(Integer strona);
}
