/*
 * Runs JPQL reporting queries through the entity manager from GenericServiceImpl and reshapes the
 * rows into counts, per-size maps, nested sorted maps or report objects. Most methods take a date
 * range and a czyDlaMiast flag, which is bound to miejscowosc.miasto on the applicant's address.
 * They come in two families. The plain ones filter Decyzja by the wniosek's dataDnia and keep only
 * the lowest-numbered decision per wniosek. The V2 ones start from SkladnikPozycji, filter by the
 * payout list's dataRealizacji and STATUS_ZREALIZOWANO, and count distinct ids. Methods share no
 * state beyond the injected DAO, so they can be called in any order.
 */
package pl.ixranix.mieszkanie.orm.service;

import com.google.common.base.MoreObjects;
import com.google.common.collect.Range;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.annotation.Nullable;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.raporty.RaportyDAO;
import pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.RaportZaangazowaniaAll;
import pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.RaportZaangazowaniaAllDzialD;
import pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.ZaangazowanieWydatkow;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.orm.service.generic.GenericServiceImpl;
import pl.ixranix.mieszkanie.utils.LocalDates;

/**
 * Reporting queries over decisions and payouts. The count methods pass query failures on to the
 * caller; the others catch every exception and return 0.0 or null, so to the caller a failed
 * query looks the same as an empty result.
 */
@Service("raportService")
public class RaportServiceImpl extends GenericServiceImpl implements RaportService {

  /**
   * The catch blocks that swallow errors log only a message here and print the stack trace to
   * standard error instead.
   */
  private static final Logger log = LoggerFactory.getLogger(RaportServiceImpl.class);

  /**
   * Used only by the two zaangazowanie methods; every other method queries through
   * getEntityManager() directly.
   */
  @Autowired
  private RaportyDAO raportyDAO;

  /**
   * Counts Wniosek rows whose dataDnia lies in [dataOd, dataDo], both ends inclusive under
   * BETWEEN, with no condition on decisions. Although osoba and adres are left-joined, the WHERE
   * test on a.miejscowosc.miasto still drops wnioski without an address, because a NULL column
   * never equals the bound flag.
   */
  @Override
  public Integer wnioskiZlozoneWOkresie(Date dataOd, Date dataDo, Boolean czyDlaMiast) {
    try {
      Query q = getEntityManager().createQuery("SELECT count(w) FROM Wniosek w left join w.osoba as o left join o.adres as a "
          + "WHERE a.miejscowosc.miasto = :czyMiasto and w.dataDnia between :dataOd and :dataDo");
      q.setParameter("dataOd", dataOd);
      q.setParameter("dataDo", dataDo);
      q.setParameter("czyMiasto", czyDlaMiast);
      // COUNT always yields one row. Query failures are passed on to the caller.
      Long result = (Long) q.getSingleResult();
      return result.intValue();
    } catch (NoResultException e) {
      log.debug("Brak wyników");
      return 0;
    } catch (Exception e) {
      log.error("Błąd zapytania sql.", e);
      throw e;
    }
  }

  /**
   * Counts wnioski whose first decision, the one with min(nr), is DECYZJA_PRZYZNAJACA. A wniosek
   * is counted once even if it has several decisions. If a later decision grants but the first one
   * does not, the wniosek is not counted here.
   */
  @Override
  public Integer wnioskiRozpatrzonePozytywnieWOkresie(Date dataOd, Date dataDo, Boolean czyDlaMiast) {
    try {
      Query q = getEntityManager().createQuery("SELECT COUNT(d) FROM Decyzja d WHERE d.wniosek.dataDnia between :dataOd and :dataDo "
          + "and d.wniosek.osoba.adres.miejscowosc.miasto = :czyMiasto and d.nr = (select min(dd.nr) from Decyzja dd where dd.wniosek.id = d.wniosek.id) and d.rodzajDecyzji = :rodzDec ");
      q.setParameter("dataOd", dataOd);
      q.setParameter("dataDo", dataDo);
      q.setParameter("czyMiasto", czyDlaMiast);
      q.setParameter("rodzDec", Constants.DECYZJA_PRZYZNAJACA);
      Long result = (Long) q.getSingleResult();
      return result.intValue();
    } catch (NoResultException e) {
      log.debug("Brak wyników");
      return 0;
    } catch (Exception e) {
      log.error("Błąd zapytania sql.", e);
      throw e;
    }
  }

  /**
   * Same shape as the positive count, with DECYZJA_ODMOWNA. Because both test only the first
   * decision, a wniosek falls into at most one of the two counts.
   */
  @Override
  public Integer wnioskiRozpatrzoneNegatywnieWOkresie(Date dataOd, Date dataDo, Boolean czyDlaMiast) {
    try {
      Query q = getEntityManager().createQuery("SELECT COUNT(d) FROM Decyzja d WHERE d.wniosek.dataDnia between :dataOd and :dataDo "
          + "and d.wniosek.osoba.adres.miejscowosc.miasto = :czyMiasto and d.nr = (select min(dd.nr) from Decyzja dd where dd.wniosek.id = d.wniosek.id) and d.rodzajDecyzji = :rodzDec");
      q.setParameter("dataOd", dataOd);
      q.setParameter("dataDo", dataDo);
      q.setParameter("czyMiasto", czyDlaMiast);
      q.setParameter("rodzDec", Constants.DECYZJA_ODMOWNA);
      Long result = (Long) q.getSingleResult();
      return result.intValue();
    } catch (NoResultException e) {
      log.debug("Brak wyników");
      return 0;
    } catch (Exception e) {
      log.error("Błąd zapytania sql.", e);
      throw e;
    }
  }

  /**
   * Counts first-decision grants grouped by household size iloscOsob and folds sizes 6 and up into
   * key 6. Example: rows (1,4), (5,2), (6,3), (8,1) give {1=4, 5=2, 6=4}.
   */
  @Override
  public Map<Integer, Integer> listaGospodarswKtorymPrzyznanoDodatki(Date dataOd, Date dataDo, Boolean czyDlaMiast) {
    try {
      Query q = getEntityManager().createQuery("SELECT d.wniosek.iloscOsob, count(d.wniosek.id) FROM Decyzja d WHERE d.wniosek.dataDnia between :dataOd and :dataDo "
          + "and d.wniosek.osoba.adres.miejscowosc.miasto = :czyMiasto and d.nr = (select min(dd.nr) from Decyzja dd where dd.wniosek.id = d.wniosek.id) and d.rodzajDecyzji = :rodzDec group by d.wniosek.iloscOsob order by d.wniosek.iloscOsob asc");
      q.setParameter("dataOd", dataOd);
      q.setParameter("dataDo", dataDo);
      q.setParameter("czyMiasto", czyDlaMiast);
      q.setParameter("rodzDec", Constants.DECYZJA_PRZYZNAJACA);
      Map<Integer, Integer> result = new HashMap<>();
      List<Object[]> rows = q.getResultList();
      // Despite its name, this collects size 6 itself as well, since the branch below takes every
      // key that is not below 6.
      Integer wiecejNiz6 = 0;
      for (Object[] row : rows) {
        // A group with a null iloscOsob makes toString throw a NullPointerException. The generic
        // catch turns that into a null result for the whole map.
        Integer key = new Integer(row[0].toString());
        Integer value = new Integer(row[1].toString());
        if (key < 6) {
          result.put(key, value);
        } else {
          wiecejNiz6 += value;
        }
      }
      // Key 6 is put even when its total is 0, so any successful call returns key 6. Keys below 6
      // appear only for sizes that had rows.
      result.put(new Integer(6), wiecejNiz6);
      return result;
    } catch (NoResultException e) {
      log.debug("Brak wyników");
      return null;
    } catch (Exception e) {
      log.error("Błąd zapytania sql.");
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Counts granting first decisions with przyznanaKwota <= 20.0, which includes zero or negative
   * amounts. The sibling buckets use >20 and <=40, >40 and <=60, >60 and <=80, and >80, so each
   * amount lands in exactly one bucket. For example, 20.0 falls here and 20.01 falls in the next
   * one.
   */
  @Override
  public Integer wysokosciPrzyznanychDodatkowWOkresieDo20ZL(Date dataOd, Date dataDo, Boolean czyDlaMiast) {
    try {
      Query q = getEntityManager().createQuery("SELECT count(d.id) FROM Decyzja d WHERE d.wniosek.dataDnia between :dataOd and :dataDo "
          + "and d.wniosek.osoba.adres.miejscowosc.miasto = :czyMiasto and d.nr = (select min(dd.nr) from Decyzja dd where dd.wniosek.id = d.wniosek.id) and d.rodzajDecyzji = :rodzDec and d.przyznanaKwota <= 20.0");
      q.setParameter("dataOd", dataOd);
      q.setParameter("dataDo", dataDo);
      q.setParameter("czyMiasto", czyDlaMiast);
      q.setParameter("rodzDec", Constants.DECYZJA_PRZYZNAJACA);
      Long result = (Long) q.getSingleResult();
      return result.intValue();
    } catch (NoResultException e) {
      log.debug("Brak wyników");
      return 0;
    } catch (Exception e) {
      log.error("Błąd zapytania sql.", e);
      throw e;
    }
  }

  /**
   * Bucket (20, 40]: the lower bound is exclusive and the upper inclusive, so 40.0 is counted here
   * and not in (40, 60].
   */
  @Override
  public Integer wysokosciPrzyznanychDodatkowWOkresieOd21Do40ZL(Date dataOd, Date dataDo, Boolean czyDlaMiast) {
    try {
      Query q = getEntityManager().createQuery("SELECT count(d.id) FROM Decyzja d WHERE d.wniosek.dataDnia between :dataOd and :dataDo "
          + "and d.wniosek.osoba.adres.miejscowosc.miasto = :czyMiasto and d.nr = (select min(dd.nr) from Decyzja dd where dd.wniosek.id = d.wniosek.id) and d.rodzajDecyzji = :rodzDec and d.przyznanaKwota > 20.0 and d.przyznanaKwota <= 40.0");
      q.setParameter("dataOd", dataOd);
      q.setParameter("dataDo", dataDo);
      q.setParameter("czyMiasto", czyDlaMiast);
      q.setParameter("rodzDec", Constants.DECYZJA_PRZYZNAJACA);
      Long result = (Long) q.getSingleResult();
      return result.intValue();
    } catch (NoResultException e) {
      log.debug("Brak wyników");
      return 0;
    } catch (Exception e) {
      log.error("Błąd zapytania sql.", e);
      throw e;
    }
  }

  /**
   * Bucket (40, 60], with the same half-open rule as its neighbours.
   */
  @Override
  public Integer wysokosciPrzyznanychDodatkowWOkresieOd41Do60ZL(Date dataOd, Date dataDo, Boolean czyDlaMiast) {
    try {
      Query q = getEntityManager().createQuery("SELECT count(d.id) FROM Decyzja d WHERE d.wniosek.dataDnia between :dataOd and :dataDo "
          + "and d.wniosek.osoba.adres.miejscowosc.miasto = :czyMiasto and d.nr = (select min(dd.nr) from Decyzja dd where dd.wniosek.id = d.wniosek.id) and d.rodzajDecyzji = :rodzDec and d.przyznanaKwota > 40.0 and d.przyznanaKwota <= 60.0");
      q.setParameter("dataOd", dataOd);
      q.setParameter("dataDo", dataDo);
      q.setParameter("czyMiasto", czyDlaMiast);
      q.setParameter("rodzDec", Constants.DECYZJA_PRZYZNAJACA);
      Long result = (Long) q.getSingleResult();
      return result.intValue();
    } catch (NoResultException e) {
      log.debug("Brak wyników");
      return 0;
    } catch (Exception e) {
      log.error("Błąd zapytania sql.", e);
      throw e;
    }
  }

  /**
   * Bucket (60, 80], with the same half-open rule as its neighbours.
   */
  @Override
  public Integer wysokosciPrzyznanychDodatkowWOkresieOd61Do80ZL(Date dataOd, Date dataDo, Boolean czyDlaMiast) {
    try {
      Query q = getEntityManager().createQuery("SELECT count(d.id) FROM Decyzja d WHERE d.wniosek.dataDnia between :dataOd and :dataDo "
          + "and d.wniosek.osoba.adres.miejscowosc.miasto = :czyMiasto and d.nr = (select min(dd.nr) from Decyzja dd where dd.wniosek.id = d.wniosek.id) and d.rodzajDecyzji = :rodzDec and d.przyznanaKwota > 60.0 and d.przyznanaKwota <= 80.0");
      q.setParameter("dataOd", dataOd);
      q.setParameter("dataDo", dataDo);
      q.setParameter("czyMiasto", czyDlaMiast);
      q.setParameter("rodzDec", Constants.DECYZJA_PRZYZNAJACA);
      Long result = (Long) q.getSingleResult();
      return result.intValue();
    } catch (NoResultException e) {
      log.debug("Brak wyników");
      return 0;
    } catch (Exception e) {
      log.error("Błąd zapytania sql.", e);
      throw e;
    }
  }

  /**
   * General form of the fixed buckets, with bounds from the caller: kwotaOd is exclusive and
   * kwotaDo inclusive. Adjacent calls such as (0, 20] and (20, 40] therefore never count a
   * decision twice. Bounds go through doubleValue before binding, so a null bound throws outside
   * the try and is not logged. The count is returned as long without narrowing.
   */
  @Override
  public long wysokosciPrzyznanychDodatkowWOkresie(Date dataOd, Date dataDo, Boolean czyDlaMiast, BigDecimal kwotaOd, BigDecimal kwotaDo) {
    double dKwotaOd = kwotaOd.doubleValue();
    double dKwotaDo = kwotaDo.doubleValue();

    try {
      Query q = getEntityManager().createQuery("SELECT COALESCE(COUNT(d.id), 0.0) FROM Decyzja d WHERE d.wniosek.dataDnia between :dataOd and :dataDo "
          + "and d.wniosek.osoba.adres.miejscowosc.miasto = :czyMiasto and d.nr = (select min(dd.nr) from Decyzja dd where dd.wniosek.id = d.wniosek.id) and d.rodzajDecyzji = :rodzDec and d.przyznanaKwota > :dKwotaOd and d.przyznanaKwota <= :dKwotaDo");
      q.setParameter("dataOd", dataOd);
      q.setParameter("dataDo", dataDo);
      q.setParameter("czyMiasto", czyDlaMiast);
      q.setParameter("rodzDec", Constants.DECYZJA_PRZYZNAJACA);
      q.setParameter("dKwotaOd", dKwotaOd);
      q.setParameter("dKwotaDo", dKwotaDo);

      Long result = (Long) q.getSingleResult();
      return result;
    } catch (NoResultException e) {
      log.debug("Brak wyników");
      return 0;
    } catch (Exception e) {
      log.error("Błąd zapytania sql.", e);
      throw e;
    }
  }

  /**
   * Open-ended top bucket: everything above 80.0, with no upper limit.
   */
  @Override
  public Integer wysokosciPrzyznanychDodatkowWOkresiePow80ZL(Date dataOd, Date dataDo, Boolean czyDlaMiast) {
    try {
      Query q = getEntityManager().createQuery("SELECT count(d.id) FROM Decyzja d WHERE d.wniosek.dataDnia between :dataOd and :dataDo "
          + "and d.wniosek.osoba.adres.miejscowosc.miasto = :czyMiasto and d.nr = (select min(dd.nr) from Decyzja dd where dd.wniosek.id = d.wniosek.id) and d.rodzajDecyzji = :rodzDec and d.przyznanaKwota > 80.0");
      q.setParameter("dataOd", dataOd);
      q.setParameter("dataDo", dataDo);
      q.setParameter("czyMiasto", czyDlaMiast);
      q.setParameter("rodzDec", Constants.DECYZJA_PRZYZNAJACA);
      Long result = (Long) q.getSingleResult();
      return result.intValue();
    } catch (NoResultException e) {
      log.debug("Brak wyników");
      return 0;
    } catch (Exception e) {
      log.error("Błąd zapytania sql.", e);
      throw e;
    }
  }

  /**
   * Groups granting first decisions by zasob and legal title, giving for each group (number of
   * decisions, sum of przyznanaKwota). Example row ("A", "Gmina", "Najem", 3, 150.0) becomes
   * result["A - Gmina"]["Najem"] = (3, 150.0).
   */
  @Override
  public SortedMap<String, SortedMap<String, Map.Entry<Integer, Double>>> przyznaneDodatkiWgPrawLokalowych(Date dataOd, Date dataDo, Boolean czyDlaMiast) {
    try {
      Query q = getEntityManager().createQuery("SELECT d.wniosek.tytulPrawny.zasob.kod, d.wniosek.tytulPrawny.zasob.nazwa, d.wniosek.tytulPrawny.nazwa, count(d), sum(d.przyznanaKwota) FROM Decyzja d WHERE d.wniosek.dataDnia between :dataOd and :dataDo "
          + "and d.wniosek.osoba.adres.miejscowosc.miasto = :czyMiasto and d.nr = (select min(dd.nr) from Decyzja dd where dd.wniosek.id = d.wniosek.id) and d.rodzajDecyzji = :rodzDec group by d.wniosek.tytulPrawny.zasob.kod, d.wniosek.tytulPrawny.zasob.nazwa, d.wniosek.tytulPrawny.nazwa order by d.wniosek.tytulPrawny.zasob.kod asc, d.wniosek.tytulPrawny.nazwa asc");
      q.setParameter("dataOd", dataOd);
      q.setParameter("dataDo", dataDo);
      q.setParameter("czyMiasto", czyDlaMiast);
      q.setParameter("rodzDec", Constants.DECYZJA_PRZYZNAJACA);
      List<Object[]> rows = q.getResultList();
      SortedMap<String, SortedMap<String, Map.Entry<Integer, Double>>> result = new TreeMap<>();
      for (Object[] row : rows) {
        // The outer key joins kod and nazwa with " - ". TreeMap then orders keys as strings, so
        // "10 - x" sorts before "2 - y" regardless of the query's ORDER BY.
        String zasob = row[0].toString() + " - " + row[1].toString();
        String tytul = row[2].toString();
        Integer iloscDodatkow = new Integer(row[3].toString());
        // A group whose sum is NULL fails in toString here, and the method then returns null
        // through the generic catch.
        Double kwota = new Double(row[4].toString());
        // Creates the inner map the first time a zasob key appears; later rows for the same zasob
        // add titles to it.
        if (!result.containsKey(zasob)) {
          result.put(zasob, new TreeMap<String, Map.Entry<Integer, Double>>());
        }
        result.get(zasob).put(tytul, new AbstractMap.SimpleEntry<Integer, Double>(iloscDodatkow, kwota));
      }

      return result;
    } catch (NoResultException e) {
      log.debug("Brak wyników");
      return null;
    } catch (Exception e) {
      log.error("Błąd zapytania sql.");
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Average of wniosek.dochod divided by 3 per household size, for granting first decisions. For
   * example, an average dochod of 3000 gives 1000.0. Sizes 6 and up are averaged as one pool by
   * the next method, not combined from per-size averages.
   */
  @Override
  public Map<Integer, Double> sredniMiesiecznyDochodRodziny(Date dataOd, Date dataDo, Boolean czyDlaMiast) {
    try {
      Query q = getEntityManager().createQuery("SELECT d.wniosek.iloscOsob, (avg(d.wniosek.dochod) / 3) FROM Decyzja d WHERE d.wniosek.dataDnia between :dataOd and :dataDo "
          + "and d.wniosek.osoba.adres.miejscowosc.miasto = :czyMiasto and d.nr = (select min(dd.nr) from Decyzja dd where dd.wniosek.id = d.wniosek.id) and d.rodzajDecyzji = :rodzDec group by d.wniosek.iloscOsob order by d.wniosek.iloscOsob asc");
      q.setParameter("dataOd", dataOd);
      q.setParameter("dataDo", dataDo);
      q.setParameter("czyMiasto", czyDlaMiast);
      q.setParameter("rodzDec", Constants.DECYZJA_PRZYZNAJACA);
      Map<Integer, Double> result = new HashMap<>();
      List<Object[]> rows = q.getResultList();
      for (Object[] row : rows) {
        Integer key = new Integer(row[0].toString());
        Double value = new Double(row[1].toString());
        // Keys of 6 or more are dropped here, and unlike the household count no key 6 is added.
        if (key < 6) {
          result.put(key, value);
        }
      }
      return result;
    } catch (NoResultException e) {
      log.debug("Brak wyników");
      return null;
    } catch (Exception e) {
      log.error("Błąd zapytania sql.");
      e.printStackTrace();
      return null;
    }
  }

  /**
   * One average over all matching wnioski with iloscOsob > 5, that is sizes 6 and up. AVG over no
   * rows is NULL in SQL, so an empty selection returns null. 0.0 comes back only from the catch
   * blocks.
   */
  @Override
  public Double sredniMiesiecznyDochodRodziny6osIWiecej(Date dataOd, Date dataDo, Boolean czyDlaMiast) {
    try {
      Query q = getEntityManager().createQuery("SELECT avg(d.wniosek.dochod) / 3 FROM Decyzja d WHERE d.wniosek.dataDnia between :dataOd and :dataDo "
          + "and d.wniosek.osoba.adres.miejscowosc.miasto = :czyMiasto and d.nr = (select min(dd.nr) from Decyzja dd where dd.wniosek.id = d.wniosek.id) and d.rodzajDecyzji = :rodzDec and d.wniosek.iloscOsob > 5 ");
      q.setParameter("dataOd", dataOd);
      q.setParameter("dataDo", dataDo);
      q.setParameter("czyMiasto", czyDlaMiast);
      q.setParameter("rodzDec", Constants.DECYZJA_PRZYZNAJACA);
      Double result = (Double) q.getSingleResult();
      return result;
    } catch (NoResultException e) {
      log.debug("Brak wyników");
      return 0.0;
    } catch (Exception e) {
      log.error("Błąd zapytania sql.");
      e.printStackTrace();
      return 0.0;
    }
  }

  /**
   * Sums dodatek and ryczalt for granting first decisions, grouped by the two recipient flags,
   * then splits the totals by recipient. Example: row (0, 1, 100.0, 20.0) adds 100.0 to
   * dlaZarzadcy and 20.0 to dlaWnioskodawcy, and 120.0 to the total.
   */
  @Override
  public Map<Integer, Double> kwotyLaczneZWnioskowRozpatrzonychPozytywnie(Date dataOd, Date dataDo, Boolean czyDlaMiast) {
    try {
      Query q = getEntityManager().createQuery("SELECT d.dodatekDla, d.ryczaltDla, sum(d.dodatek), sum(d.ryczalt) FROM Decyzja d WHERE d.wniosek.dataDnia between :dataOd and :dataDo "
          + "and d.wniosek.osoba.adres.miejscowosc.miasto = :czyMiasto and d.nr = (select min(dd.nr) from Decyzja dd where dd.wniosek.id = d.wniosek.id) and d.rodzajDecyzji = :rodzDec group by d.dodatekDla, d.ryczaltDla");
      q.setParameter("dataOd", dataOd);
      q.setParameter("dataDo", dataDo);
      q.setParameter("czyMiasto", czyDlaMiast);
      q.setParameter("rodzDec", Constants.DECYZJA_PRZYZNAJACA);
      Map<Integer, Double> result = new HashMap<>();
      List<Object[]> rows = q.getResultList();
      Double lacznaKwota = 0d;
      Double dlaWnioskodawcy = 0d;
      Double dlaZarzadcy = 0d;
      for (Object[] row : rows) {
        Integer dodatekDla = new Integer(row[0].toString());
        Integer ryczaltDla = new Integer(row[1].toString());
        Double dodatek = new Double(row[2].toString());
        Double ryczalt = new Double(row[3].toString());
        // The total takes both components regardless of recipient, so key 2 equals keys 0 and 1
        // added together, up to double rounding.
        lacznaKwota += dodatek + ryczalt;
        // Flag value 0 routes the amount to dlaZarzadcy; any other value, not only 1, routes it to
        // dlaWnioskodawcy. The ryczalt flag below follows the same rule.
        if (dodatekDla.equals(0)) {
          dlaZarzadcy += dodatek;
        } else {
          dlaWnioskodawcy += dodatek;
        }
        if (ryczaltDla.equals(0)) {
          dlaZarzadcy += ryczalt;
        } else {
          dlaWnioskodawcy += ryczalt;
        }
      }
      // Keys are fixed: 0 for dlaZarzadcy, 1 for dlaWnioskodawcy, 2 for the total. All three are
      // present with 0.0 when no rows match.
      result.put(0, dlaZarzadcy);
      result.put(1, dlaWnioskodawcy);
      result.put(2, lacznaKwota);
      return result;
    } catch (NoResultException e) {
      log.debug("Brak wyników");
      return null;
    } catch (Exception e) {
      log.error("Błąd zapytania sql.");
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Counts refusing first decisions per kategoriaOdmowy and returns them keyed by the label from
   * Constants.KATEGORIE_ODMOWY, sorted by label.
   */
  @Override
  public SortedMap<String, Integer> decyzjeOdmowneWRozbiciuNaPowodOdmowy(Date dataOd, Date dataDo, Boolean czyDlaMiast) {
    try {
      Query q = getEntityManager().createQuery("SELECT d.kategoriaOdmowy, COUNT(d) FROM Decyzja d WHERE d.wniosek.dataDnia between :dataOd and :dataDo "
          + "and d.wniosek.osoba.adres.miejscowosc.miasto = :czyMiasto and d.nr = (select min(dd.nr) from Decyzja dd where dd.wniosek.id = d.wniosek.id) and d.rodzajDecyzji = :rodzDec group by d.kategoriaOdmowy ");
      q.setParameter("dataOd", dataOd);
      q.setParameter("dataDo", dataDo);
      q.setParameter("czyMiasto", czyDlaMiast);
      q.setParameter("rodzDec", Constants.DECYZJA_ODMOWNA);
      SortedMap<String, Integer> result = new TreeMap<>();
      List<Object[]> rows = q.getResultList();
      for (Object[] row : rows) {
        // A null category is mapped to code 99 before the lookup, so those decisions appear under
        // whatever label the map holds for 99.
        Integer kodPowoduOdmowy = new Integer(row[0] != null ? row[0].toString() : "99");
        Integer ilosc = new Integer(row[1].toString());
        // Two codes that share a label overwrite each other, and the later row wins. A code with
        // no label gives a null key, which TreeMap rejects with a NullPointerException, so the
        // method then returns null.
        result.put(Constants.KATEGORIE_ODMOWY.get(kodPowoduOdmowy), ilosc);
      }
      return result;
    } catch (NoResultException e) {
      log.debug("Brak wyników");
      return null;
    } catch (Exception e) {
      log.error("Błąd zapytania sql.");
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Counts distinct wnioski that have at least one SkladnikPozycji on a realized pozycjaListy
   * whose list's dataRealizacji lies in the range. The period therefore follows payouts, not
   * wniosek.dataDnia. There is no first-decision rule: any linked decision of kind
   * DECYZJA_PRZYZNAJACA qualifies.
   */
  @Override
  public Integer wnioskiRozpatrzonePozytywnieWOkresieV2(Date dataOd, Date dataDo, Boolean czyDlaMiast) {
    try {
      Query q = getEntityManager().createQuery("select count(distinct sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.id) from SkladnikPozycji sk join sk.pozycjaListy pozList where pozList.lista.dataRealizacji between :dataOd and :dataDo and pozList.status = :status "
          + "and sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.adres.miejscowosc.miasto = :czyMiasto and sk.wersjaPozycjiHarmonogramu.decyzja.rodzajDecyzji = :rodzDec ");
      q.setParameter("dataOd", dataOd);
      q.setParameter("dataDo", dataDo);
      q.setParameter("czyMiasto", czyDlaMiast);
      q.setParameter("rodzDec", Constants.DECYZJA_PRZYZNAJACA);
      q.setParameter("status", Constants.STATUS_ZREALIZOWANO);
      Long result = (Long) q.getSingleResult();
      return result.intValue();
    } catch (NoResultException e) {
      log.debug("Brak wyników");
      return 0;
    } catch (Exception e) {
      log.error("Błąd zapytania sql.", e);
      throw e;
    }
  }

  /**
   * Payout-based household count: distinct wnioski per iloscOsob, so one wniosek paid in several
   * components counts once. Sizes 6 and up fold into key 6 exactly as in the plain version.
   */
  @Override
  public Map<Integer, Integer> listaGospodarswKtorymPrzyznanoDodatkiV2(Date dataOd, Date dataDo, Boolean czyDlaMiast) {
    try {
      Query q = getEntityManager().createQuery("select sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.iloscOsob, count(distinct sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.id) from SkladnikPozycji sk join sk.pozycjaListy pozList "
          + "where pozList.lista.dataRealizacji between :dataOd and :dataDo and pozList.status = :status "
          + "and sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.adres.miejscowosc.miasto = :czyMiasto and sk.wersjaPozycjiHarmonogramu.decyzja.rodzajDecyzji = :rodzDec group by sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.iloscOsob order by sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.iloscOsob asc");
      q.setParameter("dataOd", dataOd);
      q.setParameter("dataDo", dataDo);
      q.setParameter("czyMiasto", czyDlaMiast);
      q.setParameter("rodzDec", Constants.DECYZJA_PRZYZNAJACA);
      q.setParameter("status", Constants.STATUS_ZREALIZOWANO);
      Map<Integer, Integer> result = new HashMap<>();
      List<Object[]> rows = q.getResultList();
      Integer wiecejNiz6 = 0;
      for (Object[] row : rows) {
        Integer key = new Integer(row[0].toString());
        Integer value = new Integer(row[1].toString());
        if (key < 6) {
          result.put(key, value);
        } else {
          wiecejNiz6 += value;
        }
      }
      result.put(new Integer(6), wiecejNiz6);
      return result;
    } catch (NoResultException e) {
      log.debug("Brak wyników");
      return null;
    } catch (Exception e) {
      log.error("Błąd zapytania sql.");
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Sums the paid sk.kwota per household size over realized payouts in the range. Sizes 6 and up
   * are added into key 6, which is BigDecimal.ZERO when there are none.
   */
  @Override
  public Map<Integer, BigDecimal> listaGospodarswKtorymPrzyznanoDodatkiV2Kwoty(Date dataOd, Date dataDo, Boolean czyDlaMiast) {
    try {
      Query q = getEntityManager().createQuery("select sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.iloscOsob, sum(sk.kwota) from SkladnikPozycji sk join sk.pozycjaListy pozList "
          + "where pozList.lista.dataRealizacji between :dataOd and :dataDo and pozList.status = :status "
          + "and sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.adres.miejscowosc.miasto = :czyMiasto and sk.wersjaPozycjiHarmonogramu.decyzja.rodzajDecyzji = :rodzDec group by sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.iloscOsob order by sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.iloscOsob asc");
      q.setParameter("dataOd", dataOd);
      q.setParameter("dataDo", dataDo);
      q.setParameter("czyMiasto", czyDlaMiast);
      q.setParameter("rodzDec", Constants.DECYZJA_PRZYZNAJACA);
      q.setParameter("status", Constants.STATUS_ZREALIZOWANO);
      Map<Integer, BigDecimal> result = new HashMap<>();
      List<Object[]> rows = q.getResultList();
      BigDecimal wiecejNiz6 = BigDecimal.ZERO;
      for (Object[] row : rows) {
        Integer key = new Integer(row[0].toString());
        // Parsing the provider's value from its string keeps the decimal digits exactly and avoids
        // a trip through double.
        BigDecimal value = new BigDecimal(row[1].toString());
        if (key < 6) {
          result.put(key, value);
        } else {
          wiecejNiz6 = wiecejNiz6.add(value);
        }
      }
      result.put(new Integer(6), wiecejNiz6);
      return result;
    } catch (NoResultException e) {
      log.debug("Brak wyników");
      return null;
    } catch (Exception e) {
      log.error("Błąd zapytania sql.");
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Counts distinct wersjaPozycjiHarmonogramu ids, so several components of one schedule version
   * paid in the range count once. The amount test stays on decyzja.przyznanaKwota, not on the paid
   * sk.kwota.
   */
  @Override
  public Integer wysokosciPrzyznanychDodatkowWOkresieDo20ZLV2(Date dataOd, Date dataDo, Boolean czyDlaMiast) {
    try {
      Query q = getEntityManager().createQuery("select count(distinct sk.wersjaPozycjiHarmonogramu.id) from SkladnikPozycji sk join sk.pozycjaListy pozList where pozList.lista.dataRealizacji between :dataOd and :dataDo and pozList.status = :status "
          + "and sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.adres.miejscowosc.miasto = :czyMiasto and sk.wersjaPozycjiHarmonogramu.decyzja.rodzajDecyzji = :rodzDec and sk.wersjaPozycjiHarmonogramu.decyzja.przyznanaKwota <= 20.0");
      q.setParameter("dataOd", dataOd);
      q.setParameter("dataDo", dataDo);
      q.setParameter("czyMiasto", czyDlaMiast);
      q.setParameter("rodzDec", Constants.DECYZJA_PRZYZNAJACA);
      q.setParameter("status", Constants.STATUS_ZREALIZOWANO);
      Long result = (Long) q.getSingleResult();
      return result.intValue();
    } catch (NoResultException e) {
      log.debug("Brak wyników");
      return 0;
    } catch (Exception e) {
      log.error("Błąd zapytania sql.", e);
      throw e;
    }
  }

  /**
   * Payout-based bucket (20, 40] on przyznanaKwota, counted by distinct schedule versions.
   */
  @Override
  public Integer wysokosciPrzyznanychDodatkowWOkresieOd21Do40ZLV2(Date dataOd, Date dataDo, Boolean czyDlaMiast) {
    try {
      Query q = getEntityManager().createQuery("select count(distinct sk.wersjaPozycjiHarmonogramu.id) from SkladnikPozycji sk join sk.pozycjaListy pozList where pozList.lista.dataRealizacji between :dataOd and :dataDo and pozList.status = :status "
          + "and sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.adres.miejscowosc.miasto = :czyMiasto and sk.wersjaPozycjiHarmonogramu.decyzja.rodzajDecyzji = :rodzDec and sk.wersjaPozycjiHarmonogramu.decyzja.przyznanaKwota > 20.0 and sk.wersjaPozycjiHarmonogramu.decyzja.przyznanaKwota <= 40.0");
      q.setParameter("dataOd", dataOd);
      q.setParameter("dataDo", dataDo);
      q.setParameter("czyMiasto", czyDlaMiast);
      q.setParameter("rodzDec", Constants.DECYZJA_PRZYZNAJACA);
      q.setParameter("status", Constants.STATUS_ZREALIZOWANO);
      Long result = (Long) q.getSingleResult();
      return result.intValue();
    } catch (NoResultException e) {
      log.debug("Brak wyników");
      return 0;
    } catch (Exception e) {
      log.error("Błąd zapytania sql.", e);
      throw e;
    }
  }

  /**
   * Payout-based bucket (40, 60], with the same half-open rule.
   */
  @Override
  public Integer wysokosciPrzyznanychDodatkowWOkresieOd41Do60ZLV2(Date dataOd, Date dataDo, Boolean czyDlaMiast) {
    try {
      Query q = getEntityManager().createQuery("select count(distinct sk.wersjaPozycjiHarmonogramu.id) from SkladnikPozycji sk join sk.pozycjaListy pozList where pozList.lista.dataRealizacji between :dataOd and :dataDo and pozList.status = :status "
          + "and sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.adres.miejscowosc.miasto = :czyMiasto and sk.wersjaPozycjiHarmonogramu.decyzja.rodzajDecyzji = :rodzDec and sk.wersjaPozycjiHarmonogramu.decyzja.przyznanaKwota > 40.0 and sk.wersjaPozycjiHarmonogramu.decyzja.przyznanaKwota <= 60.0");
      q.setParameter("dataOd", dataOd);
      q.setParameter("dataDo", dataDo);
      q.setParameter("czyMiasto", czyDlaMiast);
      q.setParameter("rodzDec", Constants.DECYZJA_PRZYZNAJACA);
      q.setParameter("status", Constants.STATUS_ZREALIZOWANO);
      Long result = (Long) q.getSingleResult();
      return result.intValue();
    } catch (NoResultException e) {
      log.debug("Brak wyników");
      return 0;
    } catch (Exception e) {
      log.error("Błąd zapytania sql.", e);
      throw e;
    }
  }

  /**
   * Payout-based bucket (60, 80], with the same half-open rule.
   */
  @Override
  public Integer wysokosciPrzyznanychDodatkowWOkresieOd61Do80ZLV2(Date dataOd, Date dataDo, Boolean czyDlaMiast) {
    try {
      Query q = getEntityManager().createQuery("select count(distinct sk.wersjaPozycjiHarmonogramu.id) from SkladnikPozycji sk join sk.pozycjaListy pozList where pozList.lista.dataRealizacji between :dataOd and :dataDo and pozList.status = :status "
          + "and sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.adres.miejscowosc.miasto = :czyMiasto and sk.wersjaPozycjiHarmonogramu.decyzja.rodzajDecyzji = :rodzDec and sk.wersjaPozycjiHarmonogramu.decyzja.przyznanaKwota > 60.0 and sk.wersjaPozycjiHarmonogramu.decyzja.przyznanaKwota <= 80.0");
      q.setParameter("dataOd", dataOd);
      q.setParameter("dataDo", dataDo);
      q.setParameter("czyMiasto", czyDlaMiast);
      q.setParameter("rodzDec", Constants.DECYZJA_PRZYZNAJACA);
      q.setParameter("status", Constants.STATUS_ZREALIZOWANO);
      Long result = (Long) q.getSingleResult();
      return result.intValue();
    } catch (NoResultException e) {
      log.debug("Brak wyników");
      return 0;
    } catch (Exception e) {
      log.error("Błąd zapytania sql.", e);
      throw e;
    }
  }

  /**
   * Payout-based open top bucket, everything above 80.0.
   */
  @Override
  public Integer wysokosciPrzyznanychDodatkowWOkresiePow80ZLV2(Date dataOd, Date dataDo, Boolean czyDlaMiast) {
    try {
      Query q = getEntityManager().createQuery("select count(distinct sk.wersjaPozycjiHarmonogramu.id) from SkladnikPozycji sk join sk.pozycjaListy pozList where pozList.lista.dataRealizacji between :dataOd and :dataDo and pozList.status = :status "
          + "and sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.adres.miejscowosc.miasto = :czyMiasto and sk.wersjaPozycjiHarmonogramu.decyzja.rodzajDecyzji = :rodzDec and sk.wersjaPozycjiHarmonogramu.decyzja.przyznanaKwota > 80.0");
      q.setParameter("dataOd", dataOd);
      q.setParameter("dataDo", dataDo);
      q.setParameter("czyMiasto", czyDlaMiast);
      q.setParameter("rodzDec", Constants.DECYZJA_PRZYZNAJACA);
      q.setParameter("status", Constants.STATUS_ZREALIZOWANO);

      Long result = (Long) q.getSingleResult();
      return result.intValue();
    } catch (NoResultException e) {
      log.debug("Brak wyników");
      return 0;
    } catch (Exception e) {
      log.error("Błąd zapytania sql.", e);
      throw e;
    }
  }

  /**
   * Payout-based counterpart of the title grouping. The count is distinct schedule versions and
   * the amount is the sum of paid sk.kwota rather than przyznanaKwota. The map is built the same
   * way, with "kod - nazwa" outer keys in string order.
   */
  @Override
  public SortedMap<String, SortedMap<String, Map.Entry<Integer, Double>>> przyznaneDodatkiWgPrawLokalowychV2(Date dataOd, Date dataDo, Boolean czyDlaMiast) {
    try {
      Query q = getEntityManager().createQuery("select sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.tytulPrawny.zasob.kod, sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.tytulPrawny.zasob.nazwa, "
          + "sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.tytulPrawny.nazwa, count(distinct sk.wersjaPozycjiHarmonogramu.id), sum(sk.kwota) from SkladnikPozycji sk join sk.pozycjaListy pozList where pozList.lista.dataRealizacji between :dataOd and :dataDo and pozList.status = :status "
          + "and sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.adres.miejscowosc.miasto = :czyMiasto and sk.wersjaPozycjiHarmonogramu.decyzja.rodzajDecyzji = :rodzDec "
          + "group by sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.tytulPrawny.zasob.kod, sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.tytulPrawny.zasob.nazwa, sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.tytulPrawny.nazwa "
          + "order by sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.tytulPrawny.zasob.kod asc, sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.tytulPrawny.nazwa asc");
      q.setParameter("dataOd", dataOd);
      q.setParameter("dataDo", dataDo);
      q.setParameter("czyMiasto", czyDlaMiast);
      q.setParameter("rodzDec", Constants.DECYZJA_PRZYZNAJACA);
      q.setParameter("status", Constants.STATUS_ZREALIZOWANO);
      List<Object[]> rows = q.getResultList();
      SortedMap<String, SortedMap<String, Map.Entry<Integer, Double>>> result = new TreeMap<>();
      for (Object[] row : rows) {
        String zasob = row[0].toString() + " - " + row[1].toString();
        String tytul = row[2].toString();
        Integer iloscDodatkow = new Integer(row[3].toString());
        Double kwota = new Double(row[4].toString());
        if (!result.containsKey(zasob)) {
          result.put(zasob, new TreeMap<String, Map.Entry<Integer, Double>>());
        }
        result.get(zasob).put(tytul, new AbstractMap.SimpleEntry<Integer, Double>(iloscDodatkow, kwota));
      }

      return result;
    } catch (NoResultException e) {
      log.debug("Brak wyników");
      return null;
    } catch (Exception e) {
      log.error("Błąd zapytania sql.");
      e.printStackTrace();
      return null;
    }
  }

  /**
   * The subquery picks ids of wnioski with realized payouts in the range, and its GROUP BY lists
   * each id once. The outer query then averages dochod / 3 over Wniosek rows, so a wniosek paid in
   * many components weighs once per size. Only keys below 6 are kept.
   */
  @Override
  public Map<Integer, Double> sredniMiesiecznyDochodRodzinyV2(Date dataOd, Date dataDo, Boolean czyDlaMiast) {
    try {
      Query q = getEntityManager().createQuery("select w.iloscOsob, (avg(w.dochod) / 3) from Wniosek w where w.id in (select sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.id "
          + "from SkladnikPozycji sk join sk.pozycjaListy pozList where pozList.lista.dataRealizacji between :dataOd and :dataDo and pozList.status = :status "
          + "and sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.adres.miejscowosc.miasto = :czyMiasto "
          + "and sk.wersjaPozycjiHarmonogramu.decyzja.rodzajDecyzji = :rodzDec group by sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.id)"
          + " group by w.iloscOsob ");
      q.setParameter("dataOd", dataOd);
      q.setParameter("dataDo", dataDo);
      q.setParameter("czyMiasto", czyDlaMiast);
      q.setParameter("rodzDec", Constants.DECYZJA_PRZYZNAJACA);
      q.setParameter("status", Constants.STATUS_ZREALIZOWANO);
      Map<Integer, Double> result = new HashMap<>();
      List<Object[]> rows = q.getResultList();
      for (Object[] row : rows) {
        Integer key = new Integer(row[0].toString());
        Double value = new Double(row[1].toString());
        if (key < 6) {
          result.put(key, value);
        }
      }
      return result;
    } catch (NoResultException e) {
      log.debug("Brak wyników");
      return null;
    } catch (Exception e) {
      log.error("Błąd zapytania sql.");
      e.printStackTrace();
      return null;
    }
  }

//// TODO CHECK: Sprawdzić w wersji oryginalnej też czy nie trzeba dodać grupowania po d.wniosek.id
  @Override
  public Double sredniMiesiecznyDochodRodziny6osIWiecejV2(Date dataOd, Date dataDo, Boolean czyDlaMiast) {
    try {
      // Same subquery approach with iloscOsob > 5, producing one average for sizes 6 and up. With
      // no matching wnioski the AVG is NULL and the method returns null.
      Query q = getEntityManager().createQuery("select (avg(w.dochod) / 3) from Wniosek w where w.id in (select sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.id "
          + "from SkladnikPozycji sk join sk.pozycjaListy pozList where pozList.lista.dataRealizacji between :dataOd and :dataDo and pozList.status = :status "
          + "and sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.adres.miejscowosc.miasto = :czyMiasto "
          + "and sk.wersjaPozycjiHarmonogramu.decyzja.rodzajDecyzji = :rodzDec and sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.iloscOsob > 5 group by sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.id)"
          + " ");
      q.setParameter("dataOd", dataOd);
      q.setParameter("dataDo", dataDo);
      q.setParameter("czyMiasto", czyDlaMiast);
      q.setParameter("rodzDec", Constants.DECYZJA_PRZYZNAJACA);
      q.setParameter("status", Constants.STATUS_ZREALIZOWANO);
      Double result = (Double) q.getSingleResult();
      return result;
    } catch (NoResultException e) {
      log.debug("Brak wyników");
      return 0.0;
    } catch (Exception e) {
      log.error("Błąd zapytania sql.");
      e.printStackTrace();
      return 0.0;
    }
  }

  /**
   * Sums paid sk.kwota per wyplataDla over realized payouts in the range. Example: rows (0, 500.0)
   * and (1, 200.0) give {0=500.0, 1=200.0, 2=700.0}.
   */
  @Override
  public Map<Integer, Double> kwotyLaczneZWnioskowRozpatrzonychPozytywnieV2(Date dataOd, Date dataDo, Boolean czyDlaMiast) {
    try {
      Query q = getEntityManager().createQuery("select sk.wyplataDla, sum(sk.kwota) from SkladnikPozycji sk join sk.pozycjaListy pozList where pozList.lista.dataRealizacji between :dataOd and :dataDo and pozList.status = :status "
          + "and sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.adres.miejscowosc.miasto = :czyMiasto "
          + "and sk.wersjaPozycjiHarmonogramu.decyzja.rodzajDecyzji = :rodzDec group by sk.wyplataDla");
      q.setParameter("dataOd", dataOd);
      q.setParameter("dataDo", dataDo);
      q.setParameter("czyMiasto", czyDlaMiast);
      q.setParameter("rodzDec", Constants.DECYZJA_PRZYZNAJACA);
      q.setParameter("status", Constants.STATUS_ZREALIZOWANO);
      Map<Integer, Double> result = new HashMap<>();
      List<Object[]> rows = q.getResultList();
      Double lacznaKwota = 0d;
      Double dlaWnioskodawcy = 0d;
      Double dlaZarzadcy = 0d;
      for (Object[] row : rows) {
        // As in the plain version, 0 means dlaZarzadcy and any other value counts toward
        // dlaWnioskodawcy.
        Integer wyplataDla = new Integer(row[0].toString());
        Double kwota = new Double(row[1].toString());
        lacznaKwota += kwota;
        if (wyplataDla.equals(0)) {
          dlaZarzadcy += kwota;
        } else {
          dlaWnioskodawcy += kwota;
        }
      }
      result.put(0, dlaZarzadcy);
      result.put(1, dlaWnioskodawcy);
      result.put(2, lacznaKwota);

      return result;
    } catch (NoResultException e) {
      log.debug("Brak wyników");
      return null;
    } catch (Exception e) {
      log.error("Błąd zapytania sql.");
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Selects the place filter for pobierzDaneDlaRaportu: BRAK adds no filter, WIES binds miasto =
   * false, and MIASTO binds miasto = true.
   */
  public enum TypMiejscowosci {
    BRAK,
    WIES,
    MIASTO
  }

  /**
   * Yearly report rows of [zasob.nazwa, distinct schedule versions, sum of kwota] over realized
   * payouts whose list's dataRealizacji falls in the given year. For year N, the range runs from
   * the first of January to the last of December of N, inclusive. Errors are not caught. A null
   * rok fails on unboxing and a null typ fails at the first switch.
   */
  @Override
  public List<Object[]> pobierzDaneDlaRaportu(Integer rok, TypMiejscowosci typ) {
    LocalDate poczatekRoku = LocalDate.of(rok, 1, 1);
    LocalDate koniecRoku = LocalDate.of(rok, 12, 31);
    String jpql = "SELECT zasob.nazwa, count(distinct wersja), sum(skladnik.kwota) "
        + "FROM SkladnikPozycji skladnik "
        + "JOIN skladnik.wersjaPozycjiHarmonogramu wersja "
        + "JOIN wersja.decyzja decyzja "
        + "JOIN decyzja.wniosek wniosek "
        + "JOIN wniosek.tytulPrawny tytul "
        + "JOIN tytul.zasob zasob "
        + "JOIN skladnik.pozycjaListy pozycja "
        + "JOIN pozycja.lista lista ";
    StringBuilder sb = new StringBuilder(jpql);
    sb.append("WHERE pozycja.status = :status "
        + "AND lista.dataRealizacji BETWEEN :DATA_OD AND :DATA_DO ");
    // The clause is appended only for WIES and MIASTO. This must stay in step with the binding
    // switch below: binding :typ when the clause is absent, or leaving it unbound when present,
    // makes the query fail.
    switch (typ) {
      case WIES:
      case MIASTO:
        sb.append("AND wniosek.osoba.adres.miejscowosc.miasto = :typ ");
    }
    // Grouping only by nazwa merges zasoby that share a name into one row.
    sb.append("GROUP BY zasob.nazwa");
    TypedQuery<Object[]> query = getEntityManager().createQuery(sb.toString(), Object[].class);
    query.setParameter("status", Constants.STATUS_ZREALIZOWANO);
    query.setParameter("DATA_OD", LocalDates.toDate(poczatekRoku));
    query.setParameter("DATA_DO", LocalDates.toDate(koniecRoku));
    // MIASTO binds true and WIES binds false; BRAK binds nothing, matching the clause left out
    // above.
    switch (typ) {
      case MIASTO:
        query.setParameter("typ", true);
        break;
      case WIES:
        query.setParameter("typ", false);
    }
    List<Object[]> resultList = query.getResultList();
    return resultList;
  }

  /**
   * Returns each distinct rok from PozycjaListy once; with no ORDER BY, the database decides the
   * order.
   */
  @Override
  public List<Integer> pobierzRocznikiZListyWyplat() {
    return getEntityManager().createQuery("SELECT DISTINCT pozycja.rok FROM PozycjaListy pozycja", Integer.class).getResultList();
  }

  /**
   * Payout-based form of the bounded bucket count: distinct schedule versions with kwotaOd <
   * przyznanaKwota <= kwotaDo. Unlike its siblings it has no try/catch, so query errors reach the
   * caller unlogged. The typed Long from COUNT is unboxed to long.
   */
  @Override
  public long wysokosciPrzyznanychDodatkowWOkresieV2(Date dataOd, Date dataDo, Boolean czyDlaMiast, BigDecimal kwotaOd, BigDecimal kwotaDo) {
    double doubleKwotaOd = kwotaOd.doubleValue();
    double doubleKwotaDo = kwotaDo.doubleValue();

    final String sql = "SELECT COUNT(DISTINCT sk.wersjaPozycjiHarmonogramu.id) FROM SkladnikPozycji sk JOIN sk.pozycjaListy pozList "
        + "WHERE pozList.lista.dataRealizacji BETWEEN :dataOd AND :dataDo AND pozList.status = :status "
        + "AND sk.wersjaPozycjiHarmonogramu.decyzja.wniosek.osoba.adres.miejscowosc.miasto = :czyMiasto AND sk.wersjaPozycjiHarmonogramu.decyzja.rodzajDecyzji = :rodzDec "
        + "AND sk.wersjaPozycjiHarmonogramu.decyzja.przyznanaKwota > :kwotaOd AND sk.wersjaPozycjiHarmonogramu.decyzja.przyznanaKwota <= :kwotaDo ";

    return getEntityManager().createQuery(sql, Long.class)
        .setParameter("dataOd", dataOd)
        .setParameter("dataDo", dataDo)
        .setParameter("czyMiasto", czyDlaMiast)
        .setParameter("rodzDec", Constants.DECYZJA_PRZYZNAJACA)
        .setParameter("status", Constants.STATUS_ZREALIZOWANO)
        .setParameter("kwotaOd", doubleKwotaOd)
        .setParameter("kwotaDo", doubleKwotaDo)
        .getSingleResult();
  }

  @Override
  public RaportZaangazowaniaAll zaangazowanieWydatkow(@Nullable Range<Date> zakres) throws javax.resource.spi.IllegalStateException {
    // A null zakres falls back to a closed range from the first to the last day of the current
    // month, taken from LocalDate.now() in the default time zone.
    Range<Date> zakresN = MoreObjects.firstNonNull(zakres, Range.closed(
        LocalDates.toDate(LocalDate.now().with(TemporalAdjusters.firstDayOfMonth())),
        LocalDates.toDate(LocalDate.now().with(TemporalAdjusters.lastDayOfMonth()))));
    List<ZaangazowanieWydatkow> zaangazowanieWydatkow = raportyDAO.zaangazowanieWydatkow(zakresN);

    List<ZaangazowanieWydatkow> outputSk0 = new ArrayList<>();
    List<ZaangazowanieWydatkow> outputSk1 = new ArrayList<>();
    List<ZaangazowanieWydatkow> outputSk2 = new ArrayList<>();

    // Sorts each row by getRodzaj into one of three lists. Any value other than 0, 1 or 2 aborts
    // the whole report with the declared IllegalStateException, and a null rodzaj throws a
    // NullPointerException.
    for (ZaangazowanieWydatkow zaangazowanie : zaangazowanieWydatkow) {
      if (zaangazowanie.getRodzaj().equals(1)) {
        outputSk1.add(zaangazowanie);
      } else if (zaangazowanie.getRodzaj().equals(0)) {
        outputSk0.add(zaangazowanie);
      } else if (zaangazowanie.getRodzaj().equals(2)) {
        outputSk2.add(zaangazowanie);
      } else {
        throw new javax.resource.spi.IllegalStateException("Ni ma takiego rodzaju składnika ... a pętla sobie leciała.. ");
      }
    }
    // The constructor takes the rodzaj-1 list first, then rodzaj 0, then rodzaj 2.
    RaportZaangazowaniaAll raport = new RaportZaangazowaniaAll(outputSk1, outputSk0, outputSk2);

    raport.setSumaSkladnikRyczalt();
    raport.setSumaSkladnikDodatek();
    raport.setSumaSkladnikEnergetyczny();
    raport.setSumaDm();
    raport.setSumaAll();
    // A second DAO query over the same zakresN, so the per-person part covers the same period as
    // the component lists.
    raport.setPoOsobach(raportyDAO.wydatkiPoOsobachWGosp(zakresN));
    raport.setZakres(zakresN);
    return raport;
  }

  /**
   * Uses the same current-month default as zaangazowanieWydatkow and hands the range and the
   * components loaded for it to the report object.
   */
  @Override
  public RaportZaangazowaniaAllDzialD zaangazowanieWydatkowDzialD(@Nullable Range<Date> zakres) {
    Range<Date> zakresN = MoreObjects.firstNonNull(zakres, Range.closed(
        LocalDates.toDate(LocalDate.now().with(TemporalAdjusters.firstDayOfMonth())),
        LocalDates.toDate(LocalDate.now().with(TemporalAdjusters.lastDayOfMonth()))));
    List<SkladnikPozycji> pozycje = raportyDAO.skladnikiDoRaportuDzialD(zakresN);
    return new RaportZaangazowaniaAllDzialD(zakresN, pozycje);
  }

  /**
   * Rows of [zarzadca nazwa, sum of kwota, distinct schedule versions, distinct persons, sum per
   * version]. For example, 900.0 over 3 versions gives 300.0 in the last column. The zarzadca is
   * left-joined, so persons without one group under a null name. Dates filter on
   * pozycjaListy.dataDnia, and the status comes from PozycjaListy.STATUSY. Guava's lowerEndpoint
   * and upperEndpoint throw an IllegalStateException for an unbounded side, and BETWEEN treats
   * both ends as inclusive whatever the bound types are.
   */
  @Override
  public List<Object[]> raportBartkowiak(Range<LocalDate> zakres) {
    final String jpql = "SELECT "
        + "z.nazwa, sum(sk.kwota), COUNT(distinct wph.id), COUNT(distinct o.id), sum(sk.kwota)/COUNT(distinct wph.id) "
        + "FROM SkladnikPozycji sk "
        + "JOIN sk.wersjaPozycjiHarmonogramu AS wph "
        + "JOIN wph.decyzja AS d "
        + "JOIN d.wniosek AS w "
        + "RIGHT JOIN w.osoba AS o "
        + "LEFT JOIN o.zarzadca AS z "
        + "WHERE sk.pozycjaListy.dataDnia BETWEEN :dataOd AND :dataDo AND sk.pozycjaListy IS NOT NULL AND sk.pozycjaListy.status = :status "
        + "GROUP BY z.nazwa ";
    return getEntityManager().createQuery(jpql, Object[].class)
        .setParameter("dataOd", LocalDates.toDate(zakres.lowerEndpoint()))
        .setParameter("dataDo", LocalDates.toDate(zakres.upperEndpoint()))
        .setParameter("status", PozycjaListy.STATUSY.get(PozycjaListy.Status.ZREALIZOWANO))
        .getResultList();
  }
}
