/*
 * Declares data access for payment components: lookups by decision, month, list and schedule
 * version, sums of planned amounts, and lists and counts of managers and applicants. Most queries
 * come in two forms. One takes a Range<LocalDate> and the SkladnikPozycji enums and returns
 * BigDecimal. The other takes Date bounds and Integer codes and returns a boxed Double.
 */
package pl.ixranix.mieszkanie.orm.dao.wyplaty;

import com.google.common.collect.Range;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Date;
import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WersjaPozycjiHarmonogramu;

/**
 * Payment components (SkladnikPozycji) keyed by Integer id, with list, sum and count queries over
 * a date range.
 */
public interface SkladnikPozycjiDAO extends GenericDAO<SkladnikPozycji, Integer> {

    /**
     * Returns a primitive boolean, so this overload always yields true or false, while the
     * DecyzjaEnergetyczna overload returns a Boolean that may be null.
     */
    boolean czyDecyzjaZwiazanaZListamiWyplat(Integer idDecyzji);

    Boolean czyDecyzjaZwiazanaZListamiWyplat(DecyzjaEnergetyczna decyzja);

    /**
     * Returns a list, so it can hold several components for one decision, month and kind, unlike
     * the single result of getSkladnikDlaDecyzjiMiesiaca.
     */
    List<SkladnikPozycji> skladnikiZrealizowane(Decyzja decyzja, YearMonth miesiac, SkladnikPozycji.Rodzaj rodzajSkladnika);

    /**
     * The three overloads take the month as a YearMonth with a Rodzaj enum, or as a Date with an
     * Integer kind code, and the decision as an object or by its id.
     */
    SkladnikPozycji getSkladnikDlaDecyzjiMiesiaca(Decyzja decyzja, YearMonth miesiac, SkladnikPozycji.Rodzaj rodzajSkladnika);

    SkladnikPozycji getSkladnikDlaDecyzjiMiesiaca(DecyzjaEnergetyczna decyzja, Date miesiac, Integer rodzajSkladnika);

    SkladnikPozycji getSkladnikDlaDecyzjiMiesiaca(Integer idDecyzji, Date miesiac, Integer rodzajSkladnika);

    List<SkladnikPozycji> getSkladnikiDlaWersjiPozycji(WersjaPozycjiHarmonogramu wersja);

    /**
     * These three list queries take the same pair of arguments: the list date and the Lista.
     */
    List<SkladnikPozycji> getSkladnikiDoListy(Date dataListy, Lista lista);

    List<SkladnikPozycji> getSkladnikiZalegleDoListy(Date dataListy, Lista lista);

    List<SkladnikPozycji> getSkladnikiDlaMiesiacaListy(Date dataListy, Lista lista);

    BigDecimal getZaplanowanaKwotaWOkresie(Range<LocalDate> zakres, SkladnikPozycji.Dla dla, SkladnikPozycji.Rodzaj za);

    Double getZapanowanaKwotaWOkresie(Date dataOd, Date dataDo, Integer wyplataDla, Integer wyplataZa);

    BigDecimal getZapanowanaKwotaWOkresieSposobWyplaty(Range<LocalDate> zakres, SkladnikPozycji.Dla dla, SkladnikPozycji.Rodzaj za, SkladnikPozycji.SposobWyplaty sposob);

    Double getZapanowanaKwotaWOkresieSposobWyplaty(Date dataOd, Date dataDo, Integer wyplataDla, Integer sposobWyplaty, Integer typSwiadczenia);

    Double getZapanowanaKwotaWOkresieDlaZarzadcy(Date dataOd, Date dataDo, Integer zarzadcaId, Integer wyplataZa);

    List<Zarzadca> getZarzadcyZwiazaniZWyplatamiWOkresie(Date dataOd, Date dataDo, Integer wyplataZa);

    List<Osoba> getWnioskodawcyZwiazaniZWyplatamiWOkresie(Date dataOd, Date dataDo, Integer wyplataZa);

	/**
	 * Each Count method mirrors a list query above.
	 */
	Long getCountZarzadcyZwiazaniZWyplatamiWOkresie(Date dataOd, Date dataDo, Integer wyplataZa);

    Long getCountWnioskodawcyZwiazaniZWyplatamiDlaZarzadcowWOkresie(Date dataOd, Date dataDo, Integer wyplataZa);

    Long getCountWnioskodawcyZwiazaniZWyplatamiWOkresie(Date dataOd, Date dataDo, Integer wyplataZa);

    void utworzNoweSkladnikiDlaZaleglych(List<SkladnikPozycji> skladnikPozycjiList);

    void usunZdublowaneSkladniki();

    /**
     * Takes a primitive int, unlike the Integer codes elsewhere, so passing a null Integer fails
     * when it is unboxed at the call.
     */
    String wybierzRodzajListy(int rodzajListy);

    List<Integer> wybierzRodzajSkladnika(Integer rodzaj);

    BigDecimal findSumByTytulPrawny(TytulPrawny tytul);
}
