/*
 * Contract for income computations on an application. Implementations turn income certificates
 * plus lists of gained and lost income into a BilansDochodow or an ObliczonyDochod, derive a
 * DochodUzyskanyUtracony from one certificate, turn a DochodRyczalt into an amount, map
 * certificates to strings, and combine an income with a factor. No behaviour is defined here.
 */
package pl.ixranix.mieszkanie.orm.service;

import java.math.BigDecimal;
import java.util.List;

import pl.ixranix.mieszkanie.orm.model.valueobjects.BilansDochodow;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.DochodRyczalt;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.DochodUzyskanyUtracony;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.ObliczonyDochod;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.ZaswiadczenieDochodowe;

public interface DochodService {
    DochodUzyskanyUtracony dochodUtracony(ZaswiadczenieDochodowe zaswiadczenie);
    
    /**
     * Takes the same four arguments as obliczonyDochod and differs only in its result type.
     */
    BilansDochodow wyliczBilansDochodow(Wniosek wniosek, List<ZaswiadczenieDochodowe> zaswiadczenia, List<DochodUzyskanyUtracony> dochodyUzyskane, List<DochodUzyskanyUtracony> dochodyUtracone);

    ObliczonyDochod obliczonyDochod(Wniosek wniosek, List<ZaswiadczenieDochodowe> zaswiadczenia, List<DochodUzyskanyUtracony> dochodyUzyskane, List<DochodUzyskanyUtracony> dochodyUtracone);
    
    BigDecimal przeliczKwoteRyczaltu(DochodRyczalt dochodRyczalt);

    List<String> podzielPodatek(List<ZaswiadczenieDochodowe> zaswiadczenia);
    
    /**
     * Both inputs and the result are BigDecimal, so scale and rounding are left to the
     * implementation.
     */
    BigDecimal obliczDochodRocznyZHektarow(BigDecimal dochod, BigDecimal przelicznik);
}
