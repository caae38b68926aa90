/*
 * Builds a monthly engagement report from the dates on a form. A single native SQL query returns
 * one aggregate row per month and position type. pozycje turns those rows into per-month buckets
 * in ascending month order, podsumowania then totals each month per type, and metryczka fills the
 * header from the institution record. generuj must run pozycje before podsumowania, because the
 * summaries are computed from the positions already stored on the report.
 */
package pl.ixranix.mieszkanie.orm.service.sprawozdania.raportyZaangazowania;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pl.ixranix.common.time.Dates;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.InstytucjaDAO;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Instytucja;
import pl.ixranix.mieszkanie.orm.model.valueobjects.zaangazowanieStargard.v20210701.RaportZaangazowaniaStargard;
import pl.ixranix.mieszkanie.orm.model.valueobjects.zaangazowanieStargard.v20210701.RaportZaangazowaniaStargard.Metryczka;
import pl.ixranix.mieszkanie.orm.model.valueobjects.zaangazowanieStargard.v20210701.RaportZaangazowaniaStargard.Okres;
import pl.ixranix.mieszkanie.orm.model.valueobjects.zaangazowanieStargard.v20210701.RaportZaangazowaniaStargard.PodsumowanieMiesiacaZaOkres;
import pl.ixranix.mieszkanie.orm.model.valueobjects.zaangazowanieStargard.v20210701.RaportZaangazowaniaStargard.PozycjaRaportu;
import pl.ixranix.mieszkanie.orm.model.valueobjects.zaangazowanieStargard.v20210701.RaportZaangazowaniaStargard.PozycjeRaportuZaOkres;

/**
 * Holds no per-call state; each generuj call builds a fresh report from its form.
 */
@Service
public class GeneratorRaportuZaagazowaniaStargard {

  /**
   * Used only by pozycje, to run the native aggregate query against the "default" persistence
   * unit.
   */
  @PersistenceContext(name = "default", unitName = "default")
  private EntityManager entityManager;

  /**
   * Supplies the institution whose name and address go into the report header.
   */
  @Autowired
  private InstytucjaDAO instytucjaDAO;

  /**
   * Input for generuj. dataOd and dataDo bound the schedule months and the realization window, and
   * naDzien is the cut-off that separates realized lists from later ones. numer is copied onto the
   * report, and dataWydruku only reaches the header.
   */
  public static class RaportuZaagazowaniaStargardForm {

    private LocalDate dataOd;

    private LocalDate dataDo;

    private LocalDate naDzien;

    private String numer;

    private LocalDate dataWydruku;

    public LocalDate getDataOd() {
      return dataOd;
    }

    public void setDataOd(LocalDate dataOd) {
      this.dataOd = dataOd;
    }

    public LocalDate getDataDo() {
      return dataDo;
    }

    public void setDataDo(LocalDate dataDo) {
      this.dataDo = dataDo;
    }

    public LocalDate getNaDzien() {
      return naDzien;
    }

    public void setNaDzien(LocalDate naDzien) {
      this.naDzien = naDzien;
    }

    public String getNumer() {
      return numer;
    }

    public void setNumer(String numer) {
      this.numer = numer;
    }

    public LocalDate getDataWydruku() {
      return dataWydruku;
    }

    public void setDataWydruku(LocalDate dataWydruku) {
      this.dataWydruku = dataWydruku;
    }
  }

  /**
   * Copies the dates and the number straight from the form, then fills positions, summaries and
   * header in that order. setPodsumowaniaMiesiecy reads back the list just stored by
   * setPozycjeRaportuZaOkres, so swapping those two lines would summarise positions that are not
   * set yet.
   */
  public RaportZaangazowaniaStargard generuj(RaportuZaagazowaniaStargardForm form) {
    RaportZaangazowaniaStargard raport = new RaportZaangazowaniaStargard();
    raport.setDataRaportu(form.getNaDzien());
    raport.setOkresRaportu(new Okres(form.getDataOd(), form.getDataDo()));
    raport.setNumer(form.getNumer());
    raport.setPozycjeRaportuZaOkres(pozycje(form));
    raport.setPodsumowaniaMiesiecy(podsumowania(raport.getPozycjeRaportuZaOkres()));
    raport.setMetryczka(metryczka(form.getDataWydruku()));
    return raport;
  }
 
  /**
   * Produces one summary for every month in pozycje times every TypPozycji constant, so a month
   * lacking a type still gets a zero entry; two months and two constants give four summaries. Rows
   * of the same month and type are merged. The SQL can return two TYLKO_PLANOWANE rows for one
   * month, one from the schedule-only part and one from the later-list part, so amounts of 100 and
   * 40 become a single 140.
   */
  private List<PodsumowanieMiesiacaZaOkres> podsumowania(List<PozycjeRaportuZaOkres> pozycje) {
    List<PodsumowanieMiesiacaZaOkres> podsumowania = Lists.newArrayList();
    // distinct keeps first-encounter order, so the summaries follow the ascending month order that
    // pozycje already produced.
    List<YearMonth> miesiace = pozycje.stream()
        .map(PozycjeRaportuZaOkres::getZaMiesiac)
        .distinct()
        .collect(Collectors.toList());
    for (YearMonth miesiac : miesiace) {
      List<PozycjeRaportuZaOkres> pozycjeMiesiaca = pozycje.stream()
          .filter(p -> p.getZaMiesiac().equals(miesiac))
          .collect(Collectors.toList());
      for (PozycjaRaportu.TypPozycji typ : PozycjaRaportu.TypPozycji.values()) {
        List<PozycjaRaportu> pozycjeDlaTypu = pozycjeMiesiaca.stream()
            .map(PozycjeRaportuZaOkres::getPozycje)
            .flatMap(Collection::stream)
            .filter(p -> p.getTypPozycji().equals(typ))
            .collect(Collectors.toList());
        PodsumowanieMiesiacaZaOkres podsumowanie = new PodsumowanieMiesiacaZaOkres();
        podsumowanie.setZaMiesiac(miesiac);
        PozycjaRaportu pozycja = new PozycjaRaportu();
        // Each reduce starts from zero, so an empty pozycjeDlaTypu yields an amount of 0 and
        // counts of 0 rather than no entry.
        pozycja.setKwotaPozycji(pozycjeDlaTypu.stream().map(PozycjaRaportu::getKwotaPozycji).reduce(BigDecimal.ZERO, BigDecimal::add));
        // Counts are added across merged rows in the same way as amounts.
        pozycja.setLiczbaOsobZRodziny(pozycjeDlaTypu.stream().map(PozycjaRaportu::getLiczbaOsobZRodziny).reduce(0, Integer::sum));
        pozycja.setLiczbaSwiadczen(pozycjeDlaTypu.stream().map(PozycjaRaportu::getLiczbaSwiadczen).reduce(0, Integer::sum));
        pozycja.setTypPozycji(typ);
        podsumowanie.setPozycja(pozycja);
        podsumowania.add(podsumowanie);
      }
    }
    return podsumowania;
  }

  /**
   * Reads the institution once and takes its name, both address lines and the city name. A missing
   * address or city makes the chained getters throw NullPointerException. dataWydruku is passed
   * through unchanged.
   */
  private Metryczka metryczka(LocalDate dataWydruku) {
    Instytucja instytucja = instytucjaDAO.get();
    Metryczka metryczka = new Metryczka();
    metryczka.setNazwaInstytucji(instytucja.getNazwa());
    metryczka.setPierwszaLiniaAdresu(instytucja.getAdres().pierwszaLiniaAdresu());
    metryczka.setDrugaLiniaAdresu(instytucja.getAdres().drugaLiniaAdresu());
    metryczka.setMiejscowosc(
        instytucja.getAdres().getMiejscowosc().getNazwa());
    metryczka.setDataWydruku(dataWydruku);
    return metryczka;
  }

  /**
   * Runs the aggregate query and groups its rows by month; an empty result gives an empty list.
   */
  private List<PozycjeRaportuZaOkres> pozycje(RaportuZaagazowaniaStargardForm form) {
    // Three SELECTs joined by UNION ALL. Each returns amount, benefit count, year, month, type literal
    // and recipient count (distinct OSOBA_ID of the application), in the column order the loop
    // below reads by index. Part 1 takes components with no POZYCJA_LISTY_ID and no
    // SKLADNIK_POZYCJI_ID. Part 2 takes components on list positions with status 50 whose list is
    // realized between dataOd and naDzien, grouped by realization month. Part 3 takes positions
    // with a status other than 53 on lists realized after naDzien and no earlier than dataDo.
    // Parts 1 and 3 use only the newest schedule version per month and application, keep schedule
    // months within dataOd..dataDo, and group by schedule month.
    String sql = "SELECT " +
        "SUM(sk.KWOTA), COUNT(distinct sk.ID) AS L_SW, EXTRACT(YEAR FROM wph.MIESIAC) AS ROK, EXTRACT(MONTH FROM wph.MIESIAC) AS MIESIAC, 'TYLKO_PLANOWANE', COUNT(distinct w.OSOBA_ID) AS L_ODB " +
        "FROM SKLADNIK_POZYCJI sk " +
        "JOIN WERSJA_POZYCJI_HARMONOGRAMU wph " +
        "\t\tON wph.ID = sk.WERSJA_POZ_HARM_ID " +
        "\t\tAND wph.DATA_DODANIA = (" +
        "\t\t\tSELECT MAX(wphTemp.DATA_DODANIA) " +
        "\t\t\tFROM WERSJA_POZYCJI_HARMONOGRAMU wphTemp " +
        "\t\t\tJOIN DECYZJA dTemp " +
        "\t\t\t\tON dTemp.ID = wphTemp.DECYZJA_ID " +
        "\t\t\tJOIN DECYZJA d " +
        "\t\t\t\tON d.ID = wph.DECYZJA_ID " +
        "\t\t\tWHERE wph.MIESIAC = wphTemp.MIESIAC " +
        "\t\t\tAND dTemp.WNIOSEK_ID = d.WNIOSEK_ID " +
        "\t\t)" +
        "\t\tAND wph.MIESIAC BETWEEN :dataOd AND :dataDo " +
        "JOIN DECYZJA d " +
        "\t\tON d.ID = wph.DECYZJA_ID " +
        "JOIN WNIOSEK w " +
        "\t\tON w.ID = d.WNIOSEK_ID " +
        "WHERE sk.POZYCJA_LISTY_ID IS NULL " +
        "AND sk.SKLADNIK_POZYCJI_ID IS NULL " +
        "GROUP BY  EXTRACT(YEAR FROM wph.MIESIAC), EXTRACT(MONTH FROM wph.MIESIAC) " +

        "UNION ALL " +

        "SELECT " +
        "SUM(sk.KWOTA), COUNT(distinct pl.ID) AS L_SW, EXTRACT(YEAR FROM l.DATA_REALIZACJI) AS ROK, EXTRACT(MONTH FROM l.DATA_REALIZACJI) AS MIESIAC, 'ZREALIZOWANE', COUNT(distinct w.OSOBA_ID) AS L_ODB " +
        "FROM SKLADNIK_POZYCJI sk " +
        "JOIN POZYCJA_LISTY pl " +
        "\t\tON pl.ID = sk.POZYCJA_LISTY_ID " +
        "\t\tAND pl.STATUS = 50 " +
        "JOIN LISTA l " +
        "\t\tON pl.LISTA_ID = l.ID " +
        "\t\tAND l.DATA_REALIZACJI BETWEEN :dataOd AND :naDzien " +

        "JOIN WERSJA_POZYCJI_HARMONOGRAMU wph " +
        "\t\tON wph.ID = sk.WERSJA_POZ_HARM_ID " +
        "JOIN DECYZJA d " +
        "\t\tON d.ID = wph.DECYZJA_ID " +
        "JOIN WNIOSEK w " +
        "\t\tON w.ID = d.WNIOSEK_ID " +
        "GROUP BY EXTRACT(YEAR FROM l.DATA_REALIZACJI), EXTRACT(MONTH FROM l.DATA_REALIZACJI) " +

        "UNION ALL " +

        "SELECT " +
        "SUM(sk.KWOTA), COUNT(distinct pl.ID) AS L_SW, EXTRACT(YEAR FROM wph.MIESIAC) AS ROK, EXTRACT(MONTH FROM wph.MIESIAC) AS MIESIAC, 'TYLKO_PLANOWANE', COUNT(distinct w.OSOBA_ID) AS L_ODB " +
        "FROM SKLADNIK_POZYCJI sk " +
        "JOIN POZYCJA_LISTY pl " +
        "\t\tON pl.ID = sk.POZYCJA_LISTY_ID " +
        "\t\tAND pl.STATUS <> 53 " +
        "JOIN LISTA l " +
        "\t\tON pl.LISTA_ID = l.ID " +
        "\t\tAND l.DATA_REALIZACJI > :naDzien " +
        "\t\tAND l.DATA_REALIZACJI >= :dataDo " +

        "JOIN WERSJA_POZYCJI_HARMONOGRAMU wph " +
        "\t\tON wph.ID = sk.WERSJA_POZ_HARM_ID " +
        "\t\tAND wph.DATA_DODANIA = (" +
        "\t\t\tSELECT MAX(wphTemp.DATA_DODANIA) " +
        "\t\t\tFROM WERSJA_POZYCJI_HARMONOGRAMU wphTemp " +
        "\t\t\tJOIN DECYZJA dTemp " +
        "\t\t\t\tON dTemp.ID = wphTemp.DECYZJA_ID " +
        "\t\t\tJOIN DECYZJA d " +
        "\t\t\t\tON d.ID = wph.DECYZJA_ID " +
        "\t\t\tWHERE wph.MIESIAC = wphTemp.MIESIAC " +
        "\t\t\tAND dTemp.WNIOSEK_ID = d.WNIOSEK_ID " +
        "\t\t)" +
        "\t\tAND wph.MIESIAC BETWEEN :dataOd AND :dataDo " +
        "JOIN DECYZJA d " +
        "\t\tON d.ID = wph.DECYZJA_ID " +
        "JOIN WNIOSEK w " +
        "\t\tON w.ID = d.WNIOSEK_ID " +
        "GROUP BY EXTRACT(YEAR FROM wph.MIESIAC), EXTRACT(MONTH FROM wph.MIESIAC) ";
    
    // All three named parameters are bound, each converted from LocalDate by Dates.from. naDzien
    // is read from the field directly, which holds the same value getNaDzien returns.
    List<Object[]> listaWierszy = entityManager.createNativeQuery(sql).setParameter("dataOd",
        Dates.from(form.getDataOd())).setParameter("dataDo", Dates.from(form.getDataDo()))
        .setParameter("naDzien", Dates.from(form.naDzien))
        .getResultList();

    // Several rows can share a month, since each SQL part groups independently. The multimap keeps
    // all of them, in result order, under one key.
    ListMultimap<YearMonth, PozycjaRaportu> multimap = ArrayListMultimap.create();

    for (Object[] wiersz : listaWierszy) {
      PozycjaRaportu pozycja = new PozycjaRaportu();
      // The casts follow the Java types the JDBC driver returns: Double for SUM and Short for
      // EXTRACT; COUNT is a BIGINT on Firebird 3 and is read as a Number.
      Double kwota = (Double) wiersz[0];
      // BigDecimal.valueOf uses the double's string form, so a sum such as 123.45 stays 123.45
      // rather than carrying binary fraction digits.
      pozycja.setKwotaPozycji(BigDecimal.valueOf(kwota));
      String typPozycji = (String) wiersz[4];
      // trim removes the blank padding that the shorter literal can get when UNION ALL merges the
      // two type literals into one CHAR column. Without it, valueOf would throw
      // IllegalArgumentException on ZREALIZOWANE.
      pozycja.setTypPozycji(PozycjaRaportu.TypPozycji.valueOf(typPozycji.trim()));
      pozycja.setLiczbaSwiadczen(((Number) wiersz[1]).intValue());
      pozycja.setLiczbaOsobZRodziny(((Number) wiersz[5]).intValue());
      // ROK and MIESIAC arrive as Short and are widened to int, so a row with year Y and month 7
      // becomes July of Y.
      YearMonth zaMiesiac = YearMonth.of((Short) wiersz[2], (Short) wiersz[3]);
      multimap.put(zaMiesiac, pozycja);
    }

    List<PozycjeRaportuZaOkres> pozycje = Lists.newArrayList();
    // keySet order follows the multimap's hash map, not the calendar, so the months are sorted
    // before the buckets are built.
    List<YearMonth> miesiace = Lists.newArrayList(multimap.keySet());
    miesiace.sort(Comparator.naturalOrder());
    for (YearMonth miesiac : miesiace) {
      PozycjeRaportuZaOkres przo = new PozycjeRaportuZaOkres();
      przo.setZaMiesiac(miesiac);
      // Copies the bucket because multimap.get returns a live view backed by the multimap.
      przo.setPozycje(Lists.newArrayList(multimap.get(miesiac)));
      pozycje.add(przo);
    }
    return pozycje;
  }
}
