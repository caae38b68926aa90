/*
 * Declares the report queries. Most take a date window as two Date values plus integer or double
 * bounds, or a Set of Integer ids, and return a count as long or an amount as BigDecimal. The
 * later list methods take a Guava Range<Date> instead and return helper objects or payment
 * components.
 */
package pl.ixranix.mieszkanie.orm.dao.raporty;

import com.google.common.collect.Range;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Set;

import pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.ZaangazowanieWydatkow;
import pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.ZaangazowanieWydatkowPoOsobachWGosp;
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;
import pl.ixranix.mieszkanie.orm.model.slownik.Zasob;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;

public interface RaportyDAO {
	/**
	 * The DM and DE counts share one signature and differ only in what they count; rodzajDecyzji
	 * narrows each one.
	 */
	public long getLiczbaDM(Date dataOd, Date dataDo, int rodzajDecyzji);
	public long getLiczbaDE(Date dataOd, Date dataDo, int rodzajDecyzji);
	
	public BigDecimal getKwotaWyplaconaNaDEWOkresie(Date dataOd, Date dataDo);
	/**
	 * The planned amount and the person count take the same household-size bounds, so their
	 * results can be set side by side.
	 */
	public BigDecimal getKwotaZaplanowanaDEWOkresie(Date dataOd, Date dataDo, int liczbaOsobOd, int liczbaOsobDo);
	public long getLiczbaOsobDoZaplanowanejKwotyDEWOkresie(Date dataOd, Date dataDo, int liczbaOsobOd, int liczbaOsobDo);

	//raporty
	public long liczbaWnioskowDMWgWielkosciGospodarstwa(Date dataOd, Date dataDo, int min, int max);
	/**
	 * Pairs with the count above it; the same min and max bounds select the same household sizes.
	 */
	public BigDecimal kwotaWnioskowDMWgWielkosciGospodarstwa(Date dataOd, Date dataDo, int min, int max);
	/**
	 * Bounds here are doubles because they compare amounts, not household sizes.
	 */
	public long liczbaWnioskowWgPrzyznanychKwot(Date dataOd, Date dataDo, double min, double max);
	
	public BigDecimal sredniaKwotaDochoduZWnioskuPoWielkosciGospodarstwa(Date dataOd, Date dataDo, int min, int max);
	public long liczbaWnioskowPoWyniku(Date dataOd, Date dataDo, int wynikOd, int wynikDo);
	/**
	 * Overload of the range version above, taking one result value in place of a from-to pair.
	 */
	public long liczbaWnioskowPoWyniku(Date dataOd, Date dataDo, int wynik);
	
	public long liczbaWnioskow(Date dataOd, Date dataDo);
	
	/**
	 * Dodatki przyznane w danym okresie, dla pozycji harmonogramu, mający decyzję z danym tytułem prawnym i danym zasobem.
	 */
	public long liczbaDodatkowPoTytulePrawnymIZasobie(Date dataOd, Date dataDo, TytulPrawny tytulPrawny, Zasob zasob);
	public BigDecimal kwotaDodatkowPoTytulePrawnymIZasobie(Date dataOd, Date dataDo, TytulPrawny tytulPrawny, Zasob zasob);
	/**
	 * rodzajID is a set, so several component kinds are summed into one amount.
	 */
	public BigDecimal kwotaWyplaconychDMWOkresie(Date dataOd, Date dataDo, Set<Integer> rodzajID);
	/**
	 * Suma wypłaconych (na listach z wybranych metod wypłat) SkladnikiPozycji w danym okresie i o wybranym rodzaju
	 * @param rodzajID - identyfikatory skladnikow pozycji
	 */
	public BigDecimal sumaWyplaconychSkladnikowPozycjiWOkresie(Date dataOd, Date dataDo, Set<Integer> rodzajID);
	
	public BigDecimal getSumaWyplaconychDodatkowEnergetycznychWOkresieZPodzialemNaGosp(Date dataOd, Date dataDo, Set<Integer> rodzajeOswietleniaDodatkowEnergetycznych);
	public long getLiczbaWyplaconychDodatkowEnergetycznychWOkresieZPodzialemNaGosp(Date dataOd, Date dataDo, Set<Integer> rodzajeOswietleniaDodatkowEnergetycznych);
	public long getLiczbaWnioskowEnergetycznychWOkresieZPodzialemNaGospDlaWyplaconychPozycjiList(Date dataOd, Date dataDo, Set<Integer> rodzajeOswietleniaDodatkowEnergetycznych);
	public long getLiczbaRodzinEnergetycznychWOkresieZPodzialemNaGospDlaWyplaconychPozycjiList(Date dataOd, Date dataDo, Set<Integer> rodzajeOswietleniaDodatkowEnergetycznych);
	
	/**
	 * These list queries take one Range<Date>, so the caller decides whether each end is open or
	 * closed.
	 */
	public List<ZaangazowanieWydatkow> zaangazowanieWydatkow(Range<Date> zakres);
	public List<ZaangazowanieWydatkowPoOsobachWGosp> wydatkiPoOsobachWGosp(Range<Date> zakres);
	
	public List<SkladnikPozycji> skladnikiDoRaportuDzialD(Range<Date> zakres);
	
	public long getLiczbaOsobZWnioskowEnergetycznychWOkresieZPodzialemNaGospDlaWyplaconychPozycjiList(Date dataOd, Date dataDo, Set<Integer> rodzajeOswietleniaDodatkowEnergetycznych);
}
