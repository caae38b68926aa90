/*
 * Declares the Osoba persistence contract on top of the generic operations. It has counts, paged
 * or filtered lists of Osoba, lists of related Decyzja, Wniosek and FakturaZaEnergie records for
 * one person, Sprawozdanie rows, and void updates keyed by an id or a uuid string.
 * uzupelnijSprawozdaniaODaneOsoby takes a list already fetched, such as the one
 * pobierzSprawozdaniaDlaWnioskodawcow returns, and gives back the completed list.
 */
package pl.ixranix.mieszkanie.orm.dao;

import com.google.common.collect.Range;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Map;

import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;
import pl.ixranix.mieszkanie.orm.model.valueobjects.Sprawozdanie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.FakturaZaEnergie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;

public interface OsobaDAO extends GenericDAO<Osoba, Integer> {

    long countOsobyBezZarzadcyZDecyzjaDlaZarzadcy();

    long countOsobyZBrakamiDanych();

    List<Osoba> findByDecyzja(final String decyzja);

    /**
     * Deprecated. findOsobyBezZarzadcyZDecyzjaDlaZarzadcy and findOsobyZBrakamiDanych take the
     * same long resultsNumber and skip plus an Integer idZarzadcy, while zakres and
     * znajdzOsobyDlaListy take Integer pairs instead.
     */
    @Deprecated
    List<Osoba> findZakres(long resultsNumber, long skip, Integer idZarzadcy);

    /**
     * The date criterion is a Guava Range of LocalDate, which may be bounded or unbounded at
     * either end; the other criteria come from the Osoba passed alongside it.
     */
    List<Osoba> findByQuery(Osoba osobaSearchCriteria, Range<LocalDate> data);

    List<Osoba> findByQuery2(Osoba osobaSearchCriteria);

    List<Osoba> findOsobyBezZarzadcyZDecyzjaDlaZarzadcy(long resultsNumber, long skip, final Integer idZarzadcy);

    List<Osoba> getWnioskodawcyBezZarzadcy();

    List<Osoba> findOsobyZBrakamiDanych(long resultsNumber, long skip, final Integer idZarzadcy);

    void saveOrUpdate(final Osoba osoba);

    List<Osoba> znajdzOsobyDoAktualizacjiIndeksu(final Integer rozmiarPorcji);

    void aktualizujUUID(final Integer idOsoby, final String uuid);

    long countOsobyDoAktualizacjiIndeksu();

    void ustawWszystkieNaOmnibusDirty();

    void ustawDirty(final String uuid, final boolean dirty);

    Osoba znajdzOsobePoIdFetch(Integer osobaId);

    List<Sprawozdanie> pobierzSprawozdaniaDlaWnioskodawcow(final Date dataOd, final Date dataDo,
            final Integer zarzadcaId, final Integer rodzajSprawozdaniaId);

    /**
     * Uzupełnia sprawozdania o dane osoby.
     *
     * @param znalezioneSprawozdania sprawozdania pobrane wcześniej
     * @return uzupełnione sprawozdania
     */
    List<Sprawozdanie> uzupelnijSprawozdaniaODaneOsoby( final List<Sprawozdanie> znalezioneSprawozdania);

    List<Osoba> znajdzOsobyDlaListy (Integer pierwszyWynik, Integer wynikNaStrone);

    /**
     * Aktualizuje wartość numerów ewidencyjnych wniosków.
     *
     * @param wartosci Obiekty typu Map z danymi do aktualizacji
     */
    void akutalizujNumeryEwidencyjne (List<Map<String, Object>> wartosci);

    /**
     * Overloaded with znajdzFakturyDlaOsoby(Osoba); this form takes only the person's Integer id.
     */
    List<FakturaZaEnergie> znajdzFakturyDlaOsoby(final Integer osobaId);

    long countByTytulPrawny(final TytulPrawny tytulPrawny);

    List<Decyzja> findDecyzjeDlaOsoby(Osoba osoba);

    List<Decyzja> findDecyzjePrzyznajaceIWznawiajaceDlaOsoby(final Osoba osoba);

    List<Decyzja> findDecyzjeUmarzajaceIWstrzymujaceDlaOsoby(final Osoba osoba);

    List<Wniosek> findWnioskiDlaOsoby(final Osoba osoba);

    List<FakturaZaEnergie> znajdzFakturyDlaOsoby(final Osoba osoba);

    List<Osoba> zakresDoCzlonkostwaWRodzinie(final int resultsNumber, final int skip);

    long countOsoby(final Osoba.Archiwizacja opcja);

    List<Osoba> zakres(Integer startElement, Integer elementNaStrone, Constants.TypSortowania typSortowania, Osoba.Archiwizacja zarchiwizowane, Osoba.Typ typ);
}
