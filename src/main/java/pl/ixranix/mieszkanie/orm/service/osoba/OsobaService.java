/*
 * Declares the person operations used by the applicant screens: creating new persons, a guarded
 * delete, save and update that signal rejection with OsobaServiceException, refreshing, search,
 * paging and consistency checks. sprawdz exposes the implementation's nested Dokument and
 * BladPoprawnosci types, which ties this interface to that class.
 */
package pl.ixranix.mieszkanie.orm.service.osoba;

import com.google.common.collect.Range;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.exceptions.OsobaServiceException;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Rodzina;

public interface OsobaService {

    Osoba nowa();

    void usun(Osoba osoba) throws OsobaServiceException;
    
    void zapisz(Osoba osoba) throws OsobaServiceException;
    
    void uaktualnij(Osoba osoba) throws OsobaServiceException;
    
    void odswiez(Osoba osoba);
    
    Map<OsobaServiceImpl.Dokument, OsobaServiceImpl.BladPoprawnosci> sprawdz(Osoba osoba);
    
    List<Osoba> findWyszukiwanie(Osoba osoba, Range<LocalDate> zakres);
    
    List<Osoba> findByDecyzjaWyszukiwanie(String nrDecyzji);
    
    /**
     * strona counts from 1.
     */
    List<Osoba> osobyDoMiniFinda(int strona);
    
    Long liczbaStronWnioskodawcow(Osoba.Archiwizacja archiwizacja);
    
    List<Osoba> wnioskodawcyDoMenu(int strona, Constants.TypSortowania sortMethod, Osoba.Archiwizacja archiwizacja, Osoba.Typ typ);

    Osoba nowa(Rodzina rodzina, Osoba.Typ typeczlonka);

}
