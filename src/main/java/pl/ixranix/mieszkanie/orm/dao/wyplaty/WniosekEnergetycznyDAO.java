/*
 * Repository contract for WniosekEnergetyczny entities, adding queries to the generic
 * Integer-keyed operations. Several share their names with WniosekDAO methods:
 * wnioskiDoRozpatrzenia, countWnioskiDoRozpatrzenia and findByNumerLike. Others look up by
 * applicant, check whether a given application may be saved, and compute a Long from a date range,
 * a count and a legal title. A last method filters by optional integer and date ranges.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import com.google.common.collect.Range;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import javax.annotation.Nullable;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;

public abstract interface WniosekEnergetycznyDAO
  extends GenericDAO<WniosekEnergetyczny, Integer>
{
  public abstract List<WniosekEnergetyczny> znajdzDlaWnioskodawcy(Osoba osoba);
  
  public abstract boolean sprawdzCzyMoznaZapisacTenWniosekNaDodatekEnergetycznyZasadaJednaDecyzjaJedenWniosek(WniosekEnergetyczny wniosek);
  
  public abstract Long pokazZapotrzebowanie(Date dataOd, Date dataDo, int liczba, TytulPrawny tytulPrawny);
  
  public abstract long countWnioskiDoRozpatrzenia(Date dataOd, Date dataDo);
  
  public abstract List<WniosekEnergetyczny> wnioskiDoRozpatrzenia(Date dataOd, Date dataDo, int resultsNumber, int skip);
  
  public abstract List<WniosekEnergetyczny> findByNumerLike(String numer);
  
  public abstract Long liczbaWnioskówDoRozpatrzenia(Pracownik pracownik);
  
  public abstract List<WniosekEnergetyczny> wnioskiDoRozpatrzenia(Pracownik pracownik);
  
  public abstract List<WniosekEnergetyczny> wnioskiWgWlasciwosci(@Nullable Range<Integer> zakres, @Nullable Range<LocalDate> okres);
}
