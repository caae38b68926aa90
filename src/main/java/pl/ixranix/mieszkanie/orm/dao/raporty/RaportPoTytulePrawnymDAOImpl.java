/*
 * Builds and runs one JPQL aggregate over payment components (SkladnikPozycji). These are joined
 * through schedule version, decision, application and person to legal title and resource. raport
 * first assembles a template with ${select}, ${additionalSelect} and ${groupBy} tokens, then
 * appends WHERE clauses by place type and statistic type, then replaces the tokens. Parameters are
 * bound afterwards, and only for clauses that were appended, so the switches that add text and
 * those that bind values must stay in step.
 */
package pl.ixranix.mieszkanie.orm.dao.raporty;

import com.google.common.collect.Range;

import java.time.LocalDate;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.service.RaportServiceImpl;
import pl.ixranix.mieszkanie.utils.LocalDates;

@Repository
public class RaportPoTytulePrawnymDAOImpl implements RaportPoTytulePrawnymDAO {

	private EntityManager entityManager;

	@PersistenceContext
	public void setEntityManager(EntityManager em) {
		entityManager = em;
	}

	/**
	 * Extra STARGARD columns, with a leading comma so they follow the last fixed sum; they split
	 * wyplataDla 0 and 1 by rodzaj 1 and 0.
	 */
	private final String trybStargardSelect = ","
			+ "SUM(CASE WHEN sk.wyplataDla = 0 AND sk.rodzaj = 1 THEN sk.kwota ELSE 0.0 END), "
			+ "SUM(CASE WHEN sk.wyplataDla = 0 AND sk.rodzaj = 0 THEN sk.kwota ELSE 0.0 END), "
			+ "SUM(CASE WHEN sk.wyplataDla = 1 AND sk.rodzaj = 1 THEN sk.kwota ELSE 0.0 END), "
			+ "SUM(CASE WHEN sk.wyplataDla = 1 AND sk.rodzaj = 0 THEN sk.kwota ELSE 0.0 END) ";

	/**
	 * Chooses which date is filtered: the list's realization date for paid items, the schedule
	 * month for planned ones.
	 */
	public enum TypStatystyki {
		WYPLACONE("wypłacone"),
		ZAPLANOWANE("zaplanowane");
		private String opis;
		private TypStatystyki(String opis) {
			this.opis = opis;
		}
		public String getOpis() {
			return opis;
		}
	}
	
	public enum BadaneDane {
		TYTUL_PRAWNY("tytuł prawny"),
		ZASOB("zasób");
		private String opis;
		private BadaneDane(String opis) {
			this.opis = opis;
		}
		public String getOpis() {
			return opis;
		}
	}
	
	public enum TypWysietlania {
		NORMALNY("normalny"),
		STARGARD("tryb Stargard");
		private String opis;
		private TypWysietlania(String opis) {
			this.opis = opis;
		}
		public String getOpis() {
			return opis;
		}
	}
	
	/**
	 * Pairs the select expression with its group key; COALESCE only relabels null names, which
	 * still form one group.
	 */
	private class SelectBy {
		private String select;
		private String groupBy;
				
		private SelectBy(String select, String groupBy) {
			this.select = select;
			this.groupBy = groupBy;
		}
		
		public String getSelect() {
			return select;
		}
		
		public String getGroupBy() {
			return groupBy;
		}
	}
	
	private SelectBy getSelectBy(BadaneDane badaneDane) {
		switch (badaneDane) {
			case TYTUL_PRAWNY : return new SelectBy("COALESCE(tytul.nazwa, 'brak tytułu')", "tytul.nazwa");
			case ZASOB : return new SelectBy("COALESCE(zasob.nazwa, 'brak zasobu')", "zasob.nazwa");
		}
		return null;
	}

	@Override
	public List<Object[]> raport(
			Range<LocalDate> zakres, 
			RaportServiceImpl.TypMiejscowosci typMsc, 
			TypStatystyki typStat, 
			BadaneDane badaneDane, 
			TypWysietlania typWyswietlania) {
		// Row layout: 0 total, 1 group name, 2 to 4 distinct version, application and person
		// counts, 5 to 8 sums for wyplataDla 0 to 3; NORMALNY gives 9 columns, STARGARD adds 4 for
		// 13.
		String jpql = 
				"SELECT SUM(sk.kwota), ${select}, COUNT(DISTINCT wersja), COUNT(DISTINCT wniosek), COUNT(DISTINCT osoba),"
						+ " SUM(CASE WHEN sk.wyplataDla = 0 THEN sk.kwota ELSE 0.0 END),"
						+ " SUM(CASE WHEN sk.wyplataDla = 1 THEN sk.kwota ELSE 0.0 END),"
						+ " SUM(CASE WHEN sk.wyplataDla = 2 THEN sk.kwota ELSE 0.0 END),"
						+ " SUM(CASE WHEN sk.wyplataDla = 3 THEN sk.kwota ELSE 0.0 END) ${additionalSelect}"
					+ " FROM SkladnikPozycji sk"
					+ " JOIN sk.wersjaPozycjiHarmonogramu AS wersja"
					+ " JOIN wersja.decyzja AS decyzja"
					+ " JOIN decyzja.wniosek AS wniosek"
					+ " JOIN wniosek.osoba AS osoba"
					+ " LEFT JOIN sk.pozycjaListy AS pozList"
					+ " LEFT JOIN pozList.lista AS lista"
					+ " LEFT JOIN wniosek.tytulPrawny AS tytul"
					+ " LEFT JOIN tytul.zasob AS zasob ";
		
		StringBuilder sb = new StringBuilder(jpql);
		// 1=1 lets every later condition start with AND, whichever switches add one.
		sb.append("WHERE 1=1 ");
		switch (typMsc) {
		case MIASTO : 
		case WIES :
			// Only MIASTO and WIES add this filter; any other place type covers all places and
			// binds no miasto parameter.
			sb.append("AND osoba.adres.miejscowosc.miasto = :miasto ");
			break;
		}
		switch (typStat) {
		case WYPLACONE :
			// lista is left-joined, so components not on a list have a null date and drop out
			// here.
			sb.append("AND lista.dataRealizacji BETWEEN :dataOd AND :dataDo ");
			sb.append("AND pozList.status = :status ");
			break;
		case ZAPLANOWANE : 
			sb.append("AND wersja.miesiac BETWEEN :dataOd AND :dataDo ");
			break;
		}
		sb.append("GROUP BY ${groupBy} ");
		
		SelectBy selectBy = getSelectBy(badaneDane);
		
		String q = sb.toString();
		q = q.replace("${select}", selectBy.getSelect());
		q = q.replace("${groupBy}", selectBy.getGroupBy());
		
		switch (typWyswietlania) {
		case STARGARD : q = q.replace("${additionalSelect}", trybStargardSelect); break;
		case NORMALNY : q = q.replace("${additionalSelect}", ""); break;
		}
		
		TypedQuery<Object[]> query = entityManager.createQuery(q, Object[].class);
		
		// Both endpoints are read, so the Range must be bounded at both ends; BETWEEN includes
		// each end.
		query.setParameter("dataOd", LocalDates.toDate(zakres.lowerEndpoint()));
		query.setParameter("dataDo", LocalDates.toDate(zakres.upperEndpoint()));
		
		switch (typMsc) {
		case MIASTO : query.setParameter("miasto", true); break;
		case WIES : query.setParameter("miasto", false); break;
		}
		switch (typStat) {
		// Bound only for WYPLACONE, matching the status clause appended above.
		case WYPLACONE : query.setParameter("status", PozycjaListy.STATUSY.get(PozycjaListy.Status.ZREALIZOWANO)); break;
		}
		return query.getResultList();
	}

}
