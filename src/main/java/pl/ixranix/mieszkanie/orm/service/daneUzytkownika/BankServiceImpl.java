/*
 * Spring service that pairs each bank write with a log entry through PozycjaDziennikaDAO, and
 * returns bank lists one page at a time for a menu.
 */
package pl.ixranix.mieszkanie.orm.service.daneUzytkownika;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.BankDAO;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.model.Bank;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;

@Service
public class BankServiceImpl implements BankService {

    @Autowired private BankDAO bankDAO;
    @Autowired private PozycjaDziennikaDAO pozycjaDziennikaDAO;

    @Override
    public void zapisz(Bank bank) {
        bankDAO.zapisz(bank);
        // The log entry is written after the DAO call, so bank.getId() gives whatever id the save
        // left on the entity; if the save throws, no entry is written.
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.BANK, bank.getId(), "");
    }

    @Override
    public void uaktualnij(Bank bank) {
        bankDAO.uaktualnij(bank);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.BANK, bank.getId(), "");
    }

    @Override
    public void usuń(Bank bank) {
        bankDAO.usun(bank);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.USUNIECIE, PozycjaDziennika.Obiekt.BANK, bank.getId(), "");
    }

    @Override
    public Bank nowy() {
        Bank bank = new Bank();
        return bank;
    }

    @Override
    public List<Bank> bankiDoMenu(Integer strona){ //rozdziela listę banków na strony (numerowane od 1)
        // Pages hold 21 banks and are numbered from 1: page 1 skips 0 and page 3 skips 42; a null
        // strona throws NullPointerException when it is unboxed.
        long resultsNumber = 21l;
        long skip = resultsNumber * (strona - 1);
        return bankDAO.findZakres(resultsNumber, skip);
    }

}
