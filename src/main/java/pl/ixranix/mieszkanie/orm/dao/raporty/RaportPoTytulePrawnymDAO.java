/*
 * Declares one grouped payment report: for a date range and an optional place type, it returns one
 * Object[] row per legal title or resource name.
 */
package pl.ixranix.mieszkanie.orm.dao.raporty;

import com.google.common.collect.Range;

import java.time.LocalDate;
import java.util.List;

import pl.ixranix.mieszkanie.orm.service.RaportServiceImpl;

public interface RaportPoTytulePrawnymDAO {
	
	public List<Object[]> raport(Range<LocalDate> zakres, RaportServiceImpl.TypMiejscowosci typMsc, RaportPoTytulePrawnymDAOImpl.TypStatystyki typStat, RaportPoTytulePrawnymDAOImpl.BadaneDane badaneDane, RaportPoTytulePrawnymDAOImpl.TypWysietlania typWyswietlania);

}
