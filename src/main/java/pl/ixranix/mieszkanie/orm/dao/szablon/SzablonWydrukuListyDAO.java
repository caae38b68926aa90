package pl.ixranix.mieszkanie.orm.dao.szablon;

import java.util.Date;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonWydrukuListy;

public interface SzablonWydrukuListyDAO extends GenericDAO<SzablonWydrukuListy, Integer> {

	/** Zwraca szablon dla wybranego numeru kod_wydruku, ważny od daty.
	 * @param kod - Kod wydruku danego szablonu.
	 * @param waznyOd - Data od kiedy jest aktualny.
	 * @return Zwraca najbardziej aktualny szablon danego kodu wydruku na liscie.
	 */
	SzablonWydrukuListy findByKodSingle(Integer kod, Date waznyOd);
	
	/**
	 * Deletes every template with the same print code valid from the given template's date onward.
	 * The given template is included when stored.
	 */
	public void usunNieaktualne(SzablonWydrukuListy szablonWydrukuListy);

}
