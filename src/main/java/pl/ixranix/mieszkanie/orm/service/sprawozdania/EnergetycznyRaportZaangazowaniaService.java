/*
 * Declares the energy commitment report operations: counts of applicants and suppliers tied to
 * payments, realised and planned sums over a date range, and assembly of a full report of a chosen
 * kind.
 */
package pl.ixranix.mieszkanie.orm.service.sprawozdania;

import com.google.common.collect.Range;

import java.math.BigDecimal;
import java.time.LocalDate;

import pl.ixranix.mieszkanie.orm.model.valueobjects.EnergetycznyRaportZaangazowania;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;

public interface EnergetycznyRaportZaangazowaniaService {

    Long liczbaWnioskodawcówZwiązanychZWypłatamiDlaDostawców(Range<LocalDate> zakres, Integer wyplataZa);
    Long liczbaDostawcówZwiązanychZWypłatamiWOkresie(Range<LocalDate> zakres, Integer wyplataZa);

    /**
     * In the implementation a null dla or sposob drops that filter, so the sum covers every
     * recipient or every payment method.
     */
    BigDecimal kwotaWydanaWOkresie(Range<LocalDate> zakres, SkladnikPozycji.Dla dla, SkladnikPozycji.SposobWyplaty sposob);

    EnergetycznyRaportZaangazowania nowyRaport(Range<LocalDate> zakres, EnergetycznyRaportZaangazowania.Rodzaj rodzaj);

    BigDecimal kwotaZaplanowanaWOkresie(Range<LocalDate> zakres);
}
