/*
 * Contract for dated SzablonWydrukuListy versions: fetch the version of a print code in force at a
 * date, and remove versions.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.Date;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonWydrukuListy;

public interface SzablonWydrukuListyDAO extends GenericDAO<SzablonWydrukuListy, Integer> {

	SzablonWydrukuListy findByKodSingle(Integer kod, Date waznyOd);

	void usunNieaktualne(SzablonWydrukuListy szablonWydrukuListy);

}
