/*
 * Runs JPQL against PozycjaListy through the EntityManager inherited from GenericDAOImpl. Finders
 * return the positions of a list, manager, landlord or person; aggregate queries count and sum
 * paid positions in a date range; bulk updates change status; and summing queries group a list's
 * positions to be paid into SumowanaPozycjaListy rows. The summing queries are built from shared
 * string pieces: zrodlo gives the joined FROM part, zlaczeniaAdresu and kolumnyAdresu give
 * matching address joins and columns, and KOLUMNY_ZARZADCY gives a select list whose column order
 * must match the casts in the loops. Period reports widen a WyplataZa code into an IN list through
 * kodyWyplatyZa.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import com.google.common.collect.Lists;
import com.google.common.collect.Range;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.TypedQuery;

import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.valueobjects.SumowanaPozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WyplataZa;
import pl.ixranix.mieszkanie.utils.LocalDates;

/**
 * Pozycje list wypłat: pozycje listy i pozycje do wypłaty, sumy i liczby w okresie, zmiany
 * statusów oraz pozycje zsumowane na potrzeby przelewów, przekazów i wydruków sumowanych.
 */
@Repository("pozycjaListyDAO")
public class PozycjaListyDAOImpl extends GenericDAOImpl<PozycjaListy, Integer> implements PozycjaListyDAO {

	/**
	 * Kolejność pozycji taka jak w Lista.pozycjeListy.
	 */
	private static final String KOLEJNOSC = " ORDER BY p.zarzadcaAdminNazwa, p.zarzadcaNazwa, p.osobaNazwisko, p.osobaImie";

	/**
	 * Pozycja bez subkonta osoby: przelew idzie na konto zarządcy (administratora).
	 */
	private static final String BEZ_SUBKONTA = " AND (p.nrSubkonta IS NULL OR TRIM(p.nrSubkonta) = '')";

	/**
	 * Pozycja z subkontem osoby: przelew idzie na subkonto osoby u zarządcy.
	 */
	private static final String Z_SUBKONTEM = " AND p.nrSubkonta IS NOT NULL AND TRIM(p.nrSubkonta) <> ''";

	/**
	 * Passing PozycjaListy.class lets the inherited znajdzPoId and znajdzWszystko build their find
	 * and criteria queries for this entity.
	 */
	public PozycjaListyDAOImpl() {
		super(PozycjaListy.class);
	}

	/**
	 * Positions of one person with the given status, newest dataDnia first; an unknown person or
	 * status gives an empty list.
	 */
	@Override
	public List<PozycjaListy> findByIdOsobyIStatus(Integer idOsoby, Integer status) {
		String jpql = "SELECT p FROM PozycjaListy p WHERE p.osoba.id = :idOsoby AND p.status = :status ORDER BY p.dataDnia DESC";
		return getEntityManager().createQuery(jpql, PozycjaListy.class)
				.setParameter("idOsoby", idOsoby)
				.setParameter("status", status)
				.getResultList();
	}

	@Override
	public void saveOrUpdate(PozycjaListy pozycja) {
		// A null id means the position has never been stored.
		if (pozycja.getId() == null) {
			zapisz(pozycja);
		} else {
			// uaktualnij returns the merged managed copy, which is dropped here, so the passed
			// pozycja itself stays detached and later changes to it are not tracked.
			uaktualnij(pozycja);
		}
	}

	/**
	 * Counts families as distinct persons, so a person with several paid positions in the period
	 * counts once. BETWEEN includes both dataOd and dataDo. The wyplataZa filter takes the widened
	 * list from kodyWyplatyZa, so a combined payment type also counts the single-component lists
	 * it covers.
	 */
	@Override
	public Long countIloscRodzin(Date dataOd, Date dataDo, Integer wyplataDla, Integer wyplataZa) {
		String jpql = "SELECT COUNT(DISTINCT p.osoba.id) FROM PozycjaListy p WHERE p.dataDnia BETWEEN :dataOd AND :dataDo"
				+ " AND p.status IN (:statusy) AND p.wyplataDla = :wyplataDla AND p.wyplataZa IN (:wyplataZa)";
		return getEntityManager().createQuery(jpql, Long.class)
				.setParameter("dataOd", dataOd)
				.setParameter("dataDo", dataDo)
				.setParameter("statusy", Constants.STATUSY_WYPLACONE)
				.setParameter("wyplataDla", wyplataDla)
				.setParameter("wyplataZa", kodyWyplatyZa(wyplataZa))
				.getSingleResult();
	}

	/**
	 * Sums the same rows that countPozycje counts, so a caller must treat the null result of an
	 * empty period as zero.
	 */
	@Override
	public Double sumKwota(Date dataOd, Date dataDo, Integer wyplataDla, Integer wyplataZa) {
		// SUM over no rows gives null.
		String jpql = "SELECT SUM(p.kwota) FROM PozycjaListy p WHERE p.dataDnia BETWEEN :dataOd AND :dataDo"
				+ " AND p.status IN (:statusy) AND p.wyplataDla = :wyplataDla AND p.wyplataZa IN (:wyplataZa)";
		return getEntityManager().createQuery(jpql, Double.class)
				.setParameter("dataOd", dataOd)
				.setParameter("dataDo", dataDo)
				.setParameter("statusy", Constants.STATUSY_WYPLACONE)
				.setParameter("wyplataDla", wyplataDla)
				.setParameter("wyplataZa", kodyWyplatyZa(wyplataZa))
				.getSingleResult();
	}

	/**
	 * Counts positions, not persons: a person paid twice in the period counts twice here but once
	 * in countIloscRodzin.
	 */
	@Override
	public Long countPozycje(Date dataOd, Date dataDo, Integer wyplataDla, Integer wyplataZa) {
		String jpql = "SELECT COUNT(p) FROM PozycjaListy p WHERE p.dataDnia BETWEEN :dataOd AND :dataDo"
				+ " AND p.status IN (:statusy) AND p.wyplataDla = :wyplataDla AND p.wyplataZa IN (:wyplataZa)";
		return getEntityManager().createQuery(jpql, Long.class)
				.setParameter("dataOd", dataOd)
				.setParameter("dataDo", dataDo)
				.setParameter("statusy", Constants.STATUSY_WYPLACONE)
				.setParameter("wyplataDla", wyplataDla)
				.setParameter("wyplataZa", kodyWyplatyZa(wyplataZa))
				.getSingleResult();
	}

	/**
	 * Unlike the sum and count by manager, this has no wyplataZa filter, so every payment type in
	 * the period is included.
	 */
	@Override
	public Long countIloscRodzinByZarzadca(Date dataOd, Date dataDo, Integer idZarzadcy) {
		String jpql = "SELECT COUNT(DISTINCT p.osoba.id) FROM PozycjaListy p WHERE p.dataDnia BETWEEN :dataOd AND :dataDo"
				+ " AND p.status IN (:statusy) AND p.zarzadca.id = :idZarzadcy";
		return getEntityManager().createQuery(jpql, Long.class)
				.setParameter("dataOd", dataOd)
				.setParameter("dataDo", dataDo)
				.setParameter("statusy", Constants.STATUSY_WYPLACONE)
				.setParameter("idZarzadcy", idZarzadcy)
				.getSingleResult();
	}

	/**
	 * Filters on the manager the position names (p.zarzadca), not on its administrator.
	 */
	@Override
	public Double sumKwotaByZarzadca(Date dataOd, Date dataDo, Integer idZarzadcy, Integer wyplataZa) {
		// Null when the manager has no paid position in the period.
		String jpql = "SELECT SUM(p.kwota) FROM PozycjaListy p WHERE p.dataDnia BETWEEN :dataOd AND :dataDo"
				+ " AND p.status IN (:statusy) AND p.zarzadca.id = :idZarzadcy AND p.wyplataZa IN (:wyplataZa)";
		return getEntityManager().createQuery(jpql, Double.class)
				.setParameter("dataOd", dataOd)
				.setParameter("dataDo", dataDo)
				.setParameter("statusy", Constants.STATUSY_WYPLACONE)
				.setParameter("idZarzadcy", idZarzadcy)
				.setParameter("wyplataZa", kodyWyplatyZa(wyplataZa))
				.getSingleResult();
	}

	/**
	 * Counts the same rows that sumKwotaByZarzadca sums; COUNT gives 0 rather than null when
	 * nothing matches.
	 */
	@Override
	public Long countPozycjeByZarzadca(Date dataOd, Date dataDo, Integer idZarzadcy, Integer wyplataZa) {
		String jpql = "SELECT COUNT(p) FROM PozycjaListy p WHERE p.dataDnia BETWEEN :dataOd AND :dataDo"
				+ " AND p.status IN (:statusy) AND p.zarzadca.id = :idZarzadcy AND p.wyplataZa IN (:wyplataZa)";
		return getEntityManager().createQuery(jpql, Long.class)
				.setParameter("dataOd", dataOd)
				.setParameter("dataDo", dataDo)
				.setParameter("statusy", Constants.STATUSY_WYPLACONE)
				.setParameter("idZarzadcy", idZarzadcy)
				.setParameter("wyplataZa", kodyWyplatyZa(wyplataZa))
				.getSingleResult();
	}

	/**
	 * COALESCE turns the empty case into 0.0, so unlike sumKwota this never returns null; both
	 * dates are inclusive.
	 */
	@Override
	public Double sumujWyplatyDlaOsobyWOkresie(Osoba osoba, Date dataOd, Date dataDo) {
		String jpql = "SELECT COALESCE(SUM(p.kwota), 0.0) FROM PozycjaListy p WHERE p.osoba = :osoba"
				+ " AND p.dataDnia BETWEEN :dataOd AND :dataDo AND p.status IN (:statusy)";
		return getEntityManager().createQuery(jpql, Double.class)
				.setParameter("osoba", osoba)
				.setParameter("dataOd", dataOd)
				.setParameter("dataDo", dataDo)
				.setParameter("statusy", Constants.STATUSY_WYPLACONE)
				.getSingleResult();
	}

	/**
	 * A null administrator id means no administrator clause is added, so every position of the
	 * manager on the list is returned.
	 */
	@Override
	public List<PozycjaListy> findPozycjeDlaZarzadcyNaLiscie(Integer idZarzadcy, Lista lista) {
		return findPozycjeDlaZarzadcyNaLiscie(idZarzadcy, null, lista);
	}

	/**
	 * The clause and its parameter are added under the same test; adding one without the other
	 * makes JPA reject the query for an unbound or unknown parameter.
	 */
	@Override
	public List<PozycjaListy> findPozycjeDlaZarzadcyNaLiscie(Integer idZarzadcy, Integer idZarzAdministratora, Lista lista) {
		String jpql = "SELECT p FROM PozycjaListy p WHERE p.lista = :lista AND p.zarzadca.id = :idZarzadcy";
		if (idZarzAdministratora != null) {
			jpql += " AND p.zarzadcaAdministrator.id = :idZarzAdministratora";
		}
		TypedQuery<PozycjaListy> query = getEntityManager().createQuery(jpql + KOLEJNOSC, PozycjaListy.class)
				.setParameter("lista", lista)
				.setParameter("idZarzadcy", idZarzadcy);
		if (idZarzAdministratora != null) {
			query.setParameter("idZarzAdministratora", idZarzAdministratora);
		}
		return query.getResultList();
	}

	@Override
	public List<PozycjaListy> findPozycjeDlaZarzadcyNaLiscie(Integer idZarzadcy, List<Integer> idListLista) {
		// An empty IN list is not valid SQL, and no list means no positions.
		if (idListLista == null || idListLista.isEmpty()) {
			return new ArrayList<>();
		}
		String jpql = "SELECT p FROM PozycjaListy p WHERE p.lista.id IN (:idList) AND p.zarzadca.id = :idZarzadcy";
		return getEntityManager().createQuery(jpql + KOLEJNOSC, PozycjaListy.class)
				.setParameter("idList", idListLista)
				.setParameter("idZarzadcy", idZarzadcy)
				.getResultList();
	}

	/**
	 * Entity variant of the id-based overload: lists and manager are compared as entities, and a
	 * null or empty collection returns early for the same reason.
	 */
	@Override
	public List<PozycjaListy> findPozycjeDlaZarzadcyNaLiscie(Zarzadca zarzadca, List<Lista> listy) {
		if (listy == null || listy.isEmpty()) {
			return new ArrayList<>();
		}
		String jpql = "SELECT p FROM PozycjaListy p WHERE p.lista IN (:listy) AND p.zarzadca = :zarzadca";
		return getEntityManager().createQuery(jpql + KOLEJNOSC, PozycjaListy.class)
				.setParameter("listy", listy)
				.setParameter("zarzadca", zarzadca)
				.getResultList();
	}

	/**
	 * Restricting wyplataDla to WYNAJMUJACEGO leaves out positions of the same person that have
	 * another payee.
	 */
	@Override
	public List<PozycjaListy> findPozycjeDlaWynajmujacegoNaLiscie(Osoba wynajmujacy, List<Lista> listy) {
		if (listy == null || listy.isEmpty()) {
			return new ArrayList<>();
		}
		// On landlord lists the position's osoba is the landlord.
		String jpql = "SELECT p FROM PozycjaListy p WHERE p.lista IN (:listy) AND p.osoba = :wynajmujacy AND p.wyplataDla = :wyplataDla";
		return getEntityManager().createQuery(jpql + KOLEJNOSC, PozycjaListy.class)
				.setParameter("listy", listy)
				.setParameter("wynajmujacy", wynajmujacy)
				.setParameter("wyplataDla", SkladnikPozycji.Dla.WYNAJMUJACEGO.getValue())
				.getResultList();
	}

	/**
	 * Every status is returned here, unlike the count and sum queries; both dates are inclusive.
	 */
	@Override
	public List<PozycjaListy> findPozycjeDlaZarzadcyWOkresie(Date dataOd, Date dataDo, Integer idZarzadcy, Integer idListy) {
		// Without idListy, positions of all lists in the period are returned.
		String jpql = "SELECT p FROM PozycjaListy p WHERE p.zarzadca.id = :idZarzadcy AND p.dataDnia BETWEEN :dataOd AND :dataDo";
		if (idListy != null) {
			jpql += " AND p.lista.id = :idListy";
		}
		TypedQuery<PozycjaListy> query = getEntityManager().createQuery(jpql + KOLEJNOSC, PozycjaListy.class)
				.setParameter("idZarzadcy", idZarzadcy)
				.setParameter("dataOd", dataOd)
				.setParameter("dataDo", dataDo);
		// Bound under the same idListy test as the clause above, so the parameter exists exactly
		// when it is used.
		if (idListy != null) {
			query.setParameter("idListy", idListy);
		}
		return query.getResultList();
	}

	/**
	 * All positions of the list in any status, in KOLEJNOSC order.
	 */
	@Override
	public List<PozycjaListy> findPozycjeDlaListy(Lista lista) {
		String jpql = "SELECT p FROM PozycjaListy p WHERE p.lista = :lista";
		return getEntityManager().createQuery(jpql + KOLEJNOSC, PozycjaListy.class)
				.setParameter("lista", lista)
				.getResultList();
	}

	@Override
	public List<PozycjaListy> findPozycjeDlaListyDoWyplaty(Lista lista) {
		// To be paid are the realised and the not realised positions; cancelled and moved ones are
		// left out, as in Lista.liczbaPozycjiDoWyplaty.
		String jpql = "SELECT p FROM PozycjaListy p WHERE p.lista = :lista AND p.status IN (:statusy)";
		return getEntityManager().createQuery(jpql + KOLEJNOSC, PozycjaListy.class)
				.setParameter("lista", lista)
				.setParameter("statusy", Constants.STATUSY_DO_WYPLATY)
				.getResultList();
	}

	/**
	 * wyplataDla selects whose positions are returned, for example
	 * SkladnikPozycji.Dla.WYNAJMUJACEGO.getValue() as in findPozycjeDlaWynajmujacegoNaLiscie; all
	 * statuses are included.
	 */
	@Override
	public List<PozycjaListy> findPozycjeDlaList(List<Integer> idListyList, Integer wyplataDla) {
		if (idListyList == null || idListyList.isEmpty()) {
			return new ArrayList<>();
		}
		String jpql = "SELECT p FROM PozycjaListy p WHERE p.lista.id IN (:idList) AND p.wyplataDla = :wyplataDla";
		return getEntityManager().createQuery(jpql + KOLEJNOSC, PozycjaListy.class)
				.setParameter("idList", idListyList)
				.setParameter("wyplataDla", wyplataDla)
				.getResultList();
	}

	/**
	 * The whole history of a person in any status; ordering by id last gives a fixed order within
	 * one rok and miesiac.
	 */
	@Override
	public List<PozycjaListy> findWszystkiePozycjeDlaWnioskodawcy(Integer idWnioskodawcy) {
		String jpql = "SELECT p FROM PozycjaListy p WHERE p.osoba.id = :idOsoby ORDER BY p.rok, p.miesiac, p.id";
		return getEntityManager().createQuery(jpql, PozycjaListy.class)
				.setParameter("idOsoby", idWnioskodawcy)
				.getResultList();
	}

	@Override
	public List<PozycjaListy> wszystkiePozycjeListyWnioskodawcyWOkresie(Osoba osoba, Range<LocalDate> okres) {
		// Every status is returned; the callers group the amounts by status. Both ends are
		// inclusive, and a missing end leaves that side open.
		String jpql = "SELECT p FROM PozycjaListy p WHERE p.osoba = :osoba";
		// Example: Range.atLeast(d) adds only the dataOd clause, and Range.all() adds neither,
		// returning every position of the person. The bound type is not read, so an open bound
		// such as Range.greaterThan(d) still includes d.
		if (okres.hasLowerBound()) {
			jpql += " AND p.dataDnia >= :dataOd";
		}
		if (okres.hasUpperBound()) {
			jpql += " AND p.dataDnia <= :dataDo";
		}
		TypedQuery<PozycjaListy> query = getEntityManager().createQuery(jpql + " ORDER BY p.dataDnia DESC", PozycjaListy.class)
				.setParameter("osoba", osoba);
		// Parameters are bound under the same tests as the clauses above, so each named parameter
		// is set only when the query uses it.
		if (okres.hasLowerBound()) {
			query.setParameter("dataOd", LocalDates.toDate(okres.lowerEndpoint()));
		}
		if (okres.hasUpperBound()) {
			query.setParameter("dataDo", LocalDates.toDate(okres.upperEndpoint()));
		}
		return query.getResultList();
	}

	/**
	 * Paid positions of every person in the period, both ends inclusive; there is no ORDER BY, so
	 * the row order is left to the database.
	 */
	@Override
	public List<PozycjaListy> wszystkiePozycjeListyZrealizowaneWOkresie(LocalDate dataOd, LocalDate dataDo) {
		String jpql = "SELECT p FROM PozycjaListy p WHERE p.dataDnia BETWEEN :dataOd AND :dataDo AND p.status IN (:statusy)";
		return getEntityManager().createQuery(jpql, PozycjaListy.class)
				.setParameter("dataOd", LocalDates.toDate(dataOd))
				.setParameter("dataDo", LocalDates.toDate(dataDo))
				.setParameter("statusy", Constants.STATUSY_WYPLACONE)
				.getResultList();
	}

	@Override
	public void setStatusPozycji(Integer idPozycji, Integer status) {
		// A bulk update: objects already loaded keep their old status.
		getEntityManager().createQuery("UPDATE PozycjaListy p SET p.status = :status WHERE p.id = :id")
				.setParameter("status", status)
				.setParameter("id", idPozycji)
				.executeUpdate();
	}

	/**
	 * Grouping also by p.nrSubkonta means a person with two different subaccounts on the list gets
	 * two rows.
	 */
	@Override
	public List<SumowanaPozycjaListy> getSumowanaPozycjaListWgWnioskodawcowPrzelew(Integer idListy) {
		// Positions of persons with a subaccount are transferred one sum per person to that
		// subaccount, which stands in nrKonta.
		return sumujWgOsob(idListy, "p.nrSubkonta", "p.adresZarzadca", Z_SUBKONTEM, ", p.nrSubkonta");
	}

	/**
	 * Managers without an administrator, paid to their own account. Grouping by z.id and p.nrKonta
	 * gives one transfer per manager and account number, so a manager whose positions carry two
	 * numbers gets two rows. Positions with a subaccount are left out, because they are
	 * transferred to persons.
	 */
	@Override
	public List<SumowanaPozycjaListy> getSumowanaPozycjaListWgZarzadcowPrzelew(Integer idListy) {
		return sumujWgZarzadcow(idListy, "z.id IS NOT NULL AND za.id IS NULL" + BEZ_SUBKONTA, "z.id, p.nrKonta", "p.adresZarzadca");
	}

	/**
	 * Same as for managers, but one row per administrator and account, with the address taken from
	 * the administrator (za.adres) rather than from the position.
	 */
	@Override
	public List<SumowanaPozycjaListy> getSumowanaPozycjaListWgZarzadcowAdministratorowPrzelew(Integer idListy) {
		return sumujWgZarzadcow(idListy, "za.id IS NOT NULL" + BEZ_SUBKONTA, "za.id, p.nrKonta", "za.adres");
	}

	/**
	 * Grouped by z.id alone, so if the positions carry different account numbers, MAX keeps only
	 * the greatest. Subaccount positions are not excluded here.
	 */
	@Override
	public List<SumowanaPozycjaListy> getSumowanaPozycjaListWgZarzadcow(Integer idListy) {
		// Positions with an administrator are summed by getSumowanaPozycjaListWgZarzadcowAdministratorow.
		return sumujWgZarzadcow(idListy, "z.id IS NOT NULL AND za.id IS NULL", "z.id", "p.adresZarzadca");
	}

	/**
	 * One row per administrator, covering the positions of all its managers on the list.
	 */
	@Override
	public List<SumowanaPozycjaListy> getSumowanaPozycjaListWgZarzadcowAdministratorow(Integer idListy) {
		return sumujWgZarzadcow(idListy, "za.id IS NOT NULL", "za.id", "za.adres");
	}

	@Override
	public List<SumowanaPozycjaListy> getSumowanaPozycjaListWgDostawcowPrzelew(Integer idListy) {
		// On supplier positions adresZarzadca holds the supplier's address.
		String jpql = "SELECT " + KOLUMNY_ZARZADCY + ", MAX(d.id)"
				+ zrodlo("p.adresZarzadca")
				+ " WHERE p.lista.id = :idListy AND p.status IN (:statusy) AND d.id IS NOT NULL"
				+ " GROUP BY d.id, p.nrKonta";
		// The extra MAX(d.id) makes 25 columns, so the loop uses the constructor that takes the
		// supplier id last, at index 24.
		List<Object[]> wiersze = getEntityManager().createQuery(jpql, Object[].class)
				.setParameter("idListy", idListy)
				.setParameter("statusy", Constants.STATUSY_DO_WYPLATY)
				.getResultList();
		List<SumowanaPozycjaListy> wynik = new ArrayList<>();
		for (Object[] w : wiersze) {
			wynik.add(new SumowanaPozycjaListy((String) w[0], (Double) w[1], (Integer) w[2], (Integer) w[3], (String) w[4], (String) w[5],
					(String) w[6], (String) w[7], (String) w[8], (String) w[9], (String) w[10], (String) w[11],
					(String) w[12], (String) w[13], (String) w[14], (String) w[15], (String) w[16],
					(String) w[17], (String) w[18], (String) w[19], (String) w[20], (String) w[21], (String) w[22], (String) w[23],
					(Integer) w[24]));
		}
		return wynik;
	}

	/**
	 * There is no subaccount condition and grouping is by o.id only, so all of a person's
	 * positions to be paid on the list give one order.
	 */
	@Override
	public List<SumowanaPozycjaListy> getSumowanaPozycjaListWgWnioskodawcowPrzekaz(Integer idListy) {
		// One postal order per person, sent to the address stored on the position.
		return sumujWgOsob(idListy, "p.nrKonta", "p.adresZarzadca", "", "");
	}

	/**
	 * Manager rows come first, then administrator rows. One query requires za.id to be null and
	 * the other requires it to be set, so no position is summed twice.
	 */
	@Override
	public List<SumowanaPozycjaListy> getSumowanaPozycjaListWgZarzadcowPrzekaz(Integer idListy) {
		List<SumowanaPozycjaListy> wynik = new ArrayList<>();
		wynik.addAll(getSumowanaPozycjaListWgZarzadcow(idListy));
		wynik.addAll(getSumowanaPozycjaListWgZarzadcowAdministratorow(idListy));
		return wynik;
	}

	/**
	 * Bulk update like setStatusPozycji. Only NIE_ZREALIZOWANO positions change, and every other
	 * status is left as it is; both codes come from PozycjaListy.STATUSY.
	 */
	@Override
	public void ustawStatusZrealizowanaDlaNierealizowanychZListy(Integer idListy) {
		getEntityManager().createQuery("UPDATE PozycjaListy p SET p.status = :zrealizowano WHERE p.lista.id = :idListy AND p.status = :niezrealizowano")
				.setParameter("zrealizowano", PozycjaListy.STATUSY.get(PozycjaListy.Status.ZREALIZOWANO))
				.setParameter("idListy", idListy)
				.setParameter("niezrealizowano", PozycjaListy.STATUSY.get(PozycjaListy.Status.NIE_ZREALIZOWANO))
				.executeUpdate();
	}

	/**
	 * Uses only the list's id, so lista must not be null.
	 */
	@Override
	public void ustawStatusZrealizowanaDlaNierealizowanychZListy(Lista lista) {
		ustawStatusZrealizowanaDlaNierealizowanychZListy(lista.getId());
	}

	/**
	 * Columns of the first SumowanaPozycjaListy constructor: account, sum, manager and
	 * administrator (id, name), authorised person, prepaid card, then the payee address (alias az)
	 * and the authorised person's address (alias ua), seven parts each.
	 */
	private static final String KOLUMNY_ZARZADCY = "MAX(p.nrKonta), SUM(p.kwota), MAX(z.id), MAX(za.id), MAX(p.zarzadcaNazwa), MAX(p.zarzadcaAdminNazwa),"
			+ " MAX(p.upowNazwisko), MAX(p.upowImie), MAX(p.upowNrDowodu), MAX(p.kartaPrzedplacona), "
			+ kolumnyAdresu("az") + ", " + kolumnyAdresu("ua");

	/**
	 * Groups the list's positions to be paid by groupBy and builds one row per group.
	 */
	private List<SumowanaPozycjaListy> sumujWgZarzadcow(Integer idListy, String warunek, String groupBy, String adresOdbiorcy) {
		// warunek goes after a fixed AND and must not start with one, though its later parts such
		// as BEZ_SUBKONTA begin with AND. groupBy decides how many rows a list gives. There is no
		// ORDER BY, so the row order is left to the database.
		String jpql = "SELECT " + KOLUMNY_ZARZADCY
				+ zrodlo(adresOdbiorcy)
				+ " WHERE p.lista.id = :idListy AND p.status IN (:statusy) AND " + warunek
				+ " GROUP BY " + groupBy;
		List<Object[]> wiersze = getEntityManager().createQuery(jpql, Object[].class)
				.setParameter("idListy", idListy)
				.setParameter("statusy", Constants.STATUSY_DO_WYPLATY)
				.getResultList();
		List<SumowanaPozycjaListy> wynik = new ArrayList<>();
		// Indexes follow KOLUMNY_ZARZADCY: 0 account, 1 sum, 2 z.id, 3 za.id, 4–5 names, 6–8
		// authorised person, 9 card, 10–16 az address, 17–23 ua address. Adding a column there
		// shifts every cast below.
		for (Object[] w : wiersze) {
			wynik.add(new SumowanaPozycjaListy((String) w[0], (Double) w[1], (Integer) w[2], (Integer) w[3], (String) w[4], (String) w[5],
					(String) w[6], (String) w[7], (String) w[8], (String) w[9], (String) w[10], (String) w[11],
					(String) w[12], (String) w[13], (String) w[14], (String) w[15], (String) w[16],
					(String) w[17], (String) w[18], (String) w[19], (String) w[20], (String) w[21], (String) w[22], (String) w[23]));
		}
		return wynik;
	}

	/**
	 * One row per person (and per account expression konto), built with the person constructor of
	 * SumowanaPozycjaListy. The manager address comes from adresZarzadcy, the person's own address
	 * from p.adres.
	 */
	private List<SumowanaPozycjaListy> sumujWgOsob(Integer idListy, String konto, String adresZarzadcy, String warunek, String groupBy) {
		// Unlike sumujWgZarzadcow, warunek and groupBy are appended directly, so a non-empty
		// warunek must start with its own AND and groupBy with a comma, as Z_SUBKONTEM and ",
		// p.nrSubkonta" do; empty strings add nothing.
		String jpql = "SELECT MAX(o.id), MAX(" + konto + "), SUM(p.kwota), MAX(z.id), MAX(za.id), MAX(p.zarzadcaNazwa), MAX(p.zarzadcaAdminNazwa), "
				+ kolumnyAdresu("az") + ", " + kolumnyAdresu("ua") + ", " + kolumnyAdresu("ao") + ","
				+ " MAX(p.upowNazwisko), MAX(p.upowImie), MAX(p.upowNrDowodu),"
				+ " MAX(p.osobaImie), MAX(p.osobaNazwisko), MAX(p.osobaPesel), MAX(p.osobaNrDowodu), MAX(p.kartaPrzedplacona)"
				+ zrodlo(adresZarzadcy)
				+ zlaczeniaAdresu("p.adres", "ao")
				+ " WHERE p.lista.id = :idListy AND p.status IN (:statusy) AND o.id IS NOT NULL" + warunek
				+ " GROUP BY o.id" + groupBy
				+ " ORDER BY MAX(p.osobaNazwisko), MAX(p.osobaImie)";
		List<Object[]> wiersze = getEntityManager().createQuery(jpql, Object[].class)
				.setParameter("idListy", idListy)
				.setParameter("statusy", Constants.STATUSY_DO_WYPLATY)
				.getResultList();
		List<SumowanaPozycjaListy> wynik = new ArrayList<>();
		for (Object[] w : wiersze) {
			// 36 columns: 0 o.id, 1 account, 2 sum, 3 z.id, 4 za.id, 5–6 names, 7–13 az, 14–20 ua,
			// 21–27 ao, 28–30 authorised person, 31–34 person first name, surname, PESEL and ID
			// number, 35 card.
			wynik.add(new SumowanaPozycjaListy((Integer) w[0], (String) w[1], (Double) w[2], (Integer) w[3], (Integer) w[4],
					(String) w[5], (String) w[6],
					(String) w[7], (String) w[8], (String) w[9], (String) w[10], (String) w[11], (String) w[12], (String) w[13],
					(String) w[14], (String) w[15], (String) w[16], (String) w[17], (String) w[18], (String) w[19], (String) w[20],
					(String) w[21], (String) w[22], (String) w[23], (String) w[24], (String) w[25], (String) w[26], (String) w[27],
					(String) w[28], (String) w[29], (String) w[30],
					(String) w[31], (String) w[32], (String) w[33], (String) w[34],
					(String) w[35]));
		}
		return wynik;
	}

	/**
	 * FROM part shared by the summing queries: position p with its person (o), manager (z),
	 * administrator (za), supplier (d), payee address (az, taken from adresOdbiorcy) and the
	 * authorised person's address (ua). Outer joins keep positions with parts missing.
	 */
	private static String zrodlo(String adresOdbiorcy) {
		// With every join outer, it is the WHERE of each query that picks the positions it wants,
		// for example o.id IS NOT NULL or d.id IS NOT NULL.
		return " FROM PozycjaListy p LEFT JOIN p.osoba o LEFT JOIN p.zarzadca z LEFT JOIN p.zarzadcaAdministrator za LEFT JOIN p.dostawcaEnergii d"
				+ zlaczeniaAdresu(adresOdbiorcy, "az")
				+ zlaczeniaAdresu("p.upowAdres", "ua");
	}

	/**
	 * Joins the address at path sciezka as alias a, and its parts as a+Msc, a+Woj, a+Pcz and a+Ul.
	 * kolumnyAdresu reads exactly these aliases, so both must get the same a; for example "az"
	 * gives azMsc, azWoj, azPcz and azUl.
	 */
	private static String zlaczeniaAdresu(String sciezka, String a) {
		return " LEFT JOIN " + sciezka + " " + a
				+ " LEFT JOIN " + a + ".miejscowosc " + a + "Msc"
				+ " LEFT JOIN " + a + ".wojewodztwo " + a + "Woj"
				+ " LEFT JOIN " + a + ".poczta " + a + "Pcz"
				+ " LEFT JOIN " + a + ".ulica " + a + "Ul";
	}

	/**
	 * Seven address parts in the order the SumowanaPozycjaListy constructors take them: town,
	 * voivodeship, post office, street, postal code, house and flat number.
	 */
	private static String kolumnyAdresu(String a) {
		// Each part is wrapped in MAX because every query that uses these columns groups its rows.
		return "MAX(" + a + "Msc.nazwa), MAX(" + a + "Woj.nazwa), MAX(" + a + "Pcz.nazwa), MAX(" + a + "Ul.nazwa),"
				+ " MAX(" + a + ".kodPocztowy), MAX(" + a + ".nrDomu), MAX(" + a + ".nrMieszkania)";
	}

	/**
	 * Codes of WyplataZa whose components all belong to the given one, so a report for
	 * OBA_SKLADNIKI (3) also takes the lists for DODATEK_MIESZKANIOWY (1) and RYCZALT_MIESZKANIOWY
	 * (2). A null code takes every code; an unknown code only itself.
	 */
	private static List<Integer> kodyWyplatyZa(Integer wyplataZa) {
		// A null code widens to every defined code, so the IN filter passes any known wyplataZa.
		if (wyplataZa == null) {
			return Lists.newArrayList(WyplataZa.values()).stream().map(WyplataZa::getKod).collect(Collectors.toList());
		}
		WyplataZa za = WyplataZa.getByKod(wyplataZa);
		// A code with no enum value is kept as it is, so the IN list is never empty.
		if (za == null) {
			return Collections.singletonList(wyplataZa);
		}
		// Example: for OBA_SKLADNIKI the kinds are DODATEK and RYCZALT. The loop then takes
		// DODATEK_MIESZKANIOWY ([DODATEK]), RYCZALT_MIESZKANIOWY ([RYCZALT]) and OBA_SKLADNIKI
		// itself, but not OBA_SKLADNIKI_I_DDC, whose DODATEK_DO_CZYNSZU is missing.
		List<SkladnikPozycji.Rodzaj> rodzaje = rodzajeSkladnikow(za);
		List<Integer> kody = new ArrayList<>();
		for (WyplataZa w : WyplataZa.values()) {
			List<SkladnikPozycji.Rodzaj> rodzajeW = rodzajeSkladnikow(w);
			// The isEmpty check stops values without mapped kinds from matching every request,
			// since containsAll of an empty list is always true; w == za still keeps the requested
			// code even when its own kinds are empty.
			if (w == za || (!rodzajeW.isEmpty() && rodzaje.containsAll(rodzajeW))) {
				kody.add(w.getKod());
			}
		}
		return kody;
	}

	/**
	 * The component kinds each WyplataZa pays. Values not listed get an empty list and are matched
	 * only by their own code.
	 */
	private static List<SkladnikPozycji.Rodzaj> rodzajeSkladnikow(WyplataZa wyplataZa) {
		switch (wyplataZa) {
			case DODATEK_DO_CZYNSZU:
				return Lists.newArrayList(SkladnikPozycji.Rodzaj.DODATEK_DO_CZYNSZU);
			case DODATEK_MIESZKANIOWY:
				return Lists.newArrayList(SkladnikPozycji.Rodzaj.DODATEK);
			case OBA_SKLADNIKI:
				return Lists.newArrayList(SkladnikPozycji.Rodzaj.DODATEK, SkladnikPozycji.Rodzaj.RYCZALT);
			case OBA_SKLADNIKI_I_DDC:
				return Lists.newArrayList(SkladnikPozycji.Rodzaj.DODATEK_DO_CZYNSZU, SkladnikPozycji.Rodzaj.DODATEK, SkladnikPozycji.Rodzaj.RYCZALT);
			case RYCZALT_MIESZKANIOWY:
				return Lists.newArrayList(SkladnikPozycji.Rodzaj.RYCZALT);
			case DODATEK_ENERGETYCZNY:
				return Lists.newArrayList(SkladnikPozycji.Rodzaj.ENERGETYCZNY);
			case TRZY_SKLADNIKI:
				return Lists.newArrayList(SkladnikPozycji.Rodzaj.DODATEK_DO_CZYNSZU, SkladnikPozycji.Rodzaj.DODATEK, SkladnikPozycji.Rodzaj.ENERGETYCZNY, SkladnikPozycji.Rodzaj.RYCZALT);
			default:
				return Lists.newArrayList();
		}
	}
}
