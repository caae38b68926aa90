/*
 * Stores and reads the Instytucja settings record. get() returns the first row of an unordered
 * query, or null. saveOrUpdate inserts new records as given and sends existing ones through
 * uaktualnijZPoprawka, which first strips spaces from both account numbers via normalizuj and then
 * runs the generic update.
 */
package pl.ixranix.mieszkanie.orm.dao.ustawienia;

import com.google.common.base.Strings;

import java.util.List;

import javax.persistence.NoResultException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Instytucja;

@Repository(value = "instytucjaDAO")
public class InstytucjaDAOImpl extends GenericDAOImpl<Instytucja, Integer> implements InstytucjaDAO
{
	private static final Logger log = LoggerFactory.getLogger(InstytucjaDAOImpl.class);

	public InstytucjaDAOImpl()
	{
		super(Instytucja.class);
	}

	@Override
	public Instytucja get()
	{
		List<Instytucja> inst = null;
		try
		{
			// getResultList returns an empty list rather than throwing NoResultException, so an
			// empty table falls through to the final null. With no ORDER BY, which row comes first
			// is not fixed when several exist.
			inst = getEntityManager()
				.createQuery("SELECT i FROM Instytucja i", Instytucja.class)
				.getResultList();
			if(inst != null && inst.size() > 0)
				return inst.get(0);
		}
		catch (NoResultException e)
		{
			log.debug("Brak wyników");
		}
		catch (Exception e)
		{
			// Any other failure is logged and swallowed, so callers see null just as they would
			// for an empty table.
			log.error("Błąd zapytania sql.");
			e.printStackTrace();
		}
		return null;
	}
	@Override
	public void saveOrUpdate(Instytucja instytucja)
	{
		if(instytucja != null)
		{
			if(instytucja.getId() == null)
				zapisz(instytucja);
			else
				uaktualnijZPoprawka(instytucja);
		}
	}

	/**
	 * Changes the passed object in place and returns it. Only ordinary spaces are removed, so "12
	 * 34 56" becomes "123456"; null or empty numbers and missing accounts are left as they are.
	 */
	public Instytucja normalizuj( Instytucja instytucja ) {
		if (instytucja.getKonto() != null) {
			String konto = instytucja.getKonto().getNumer();
			if (!Strings.isNullOrEmpty( konto )) {
				konto = konto.replace( " ", "" );
				instytucja.getKonto().setNumer( konto );
			}
		}
		if (instytucja.getKontoAlternatywne() != null) {
			String konto = instytucja.getKontoAlternatywne().getNumer();
			if (!Strings.isNullOrEmpty( konto )) {
				konto = konto.replace( " ", "" );
				instytucja.getKontoAlternatywne().setNumer( konto );
			}
		}
		return instytucja;
	}

	@Override
	public void uaktualnijZPoprawka(Instytucja instytucja) {
		uaktualnij(normalizuj(instytucja));
	}
}
