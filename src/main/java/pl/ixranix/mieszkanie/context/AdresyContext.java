/*
 * Spring component that loads whole tables through six injected DAOs, with one accessor per entity
 * returning the result of that DAO's znajdzWszystko. It keeps no state and caches nothing, so
 * every call goes to its DAO again. Its return types match the session lists kept by AdresyCache
 * and TTContext.
 */
package pl.ixranix.mieszkanie.context;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.orm.dao.BankDAO;
import pl.ixranix.mieszkanie.orm.dao.adres.GminaDAO;
import pl.ixranix.mieszkanie.orm.dao.adres.MiejscowoscDAO;
import pl.ixranix.mieszkanie.orm.dao.adres.PocztaDAO;
import pl.ixranix.mieszkanie.orm.dao.adres.UlicaDAO;
import pl.ixranix.mieszkanie.orm.dao.adres.WojewodztwoDAO;
import pl.ixranix.mieszkanie.orm.model.Bank;
import pl.ixranix.mieszkanie.orm.model.adres.Gmina;
import pl.ixranix.mieszkanie.orm.model.adres.Miejscowosc;
import pl.ixranix.mieszkanie.orm.model.adres.Poczta;
import pl.ixranix.mieszkanie.orm.model.adres.Ulica;
import pl.ixranix.mieszkanie.orm.model.adres.Wojewodztwo;

@Component
public class AdresyContext {
	
	/**
	 * These fields are filled by field injection, so the class only works as a bean taken from the
	 * Spring context. On an instance made with new, the fields stay null and every accessor throws
	 * NullPointerException.
	 */
	@Autowired
	private GminaDAO gminaDAO;
	@Autowired
	private MiejscowoscDAO miejscowoscDAO;
	@Autowired
	private PocztaDAO pocztaDAO;
	@Autowired
	private UlicaDAO ulicaDAO;
	@Autowired
	private WojewodztwoDAO wojewodztwoDAO;
	@Autowired
	private BankDAO bankDAO;

	public List<Gmina> gminy() {
		return gminaDAO.znajdzWszystko();
	}
	
	public List<Miejscowosc> miejscowosci() {
		return miejscowoscDAO.znajdzWszystko();
	}
	
	public List<Poczta> poczty() {
		return pocztaDAO.znajdzWszystko();
	}
	
	public List<Ulica> ulice() {
		return ulicaDAO.znajdzWszystko();
	}
	
	public List<Wojewodztwo> wojewodztwa() {
		return wojewodztwoDAO.znajdzWszystko();
	}
	
	public List<Bank> banki() {
		return bankDAO.znajdzWszystko();
	}
	
}
