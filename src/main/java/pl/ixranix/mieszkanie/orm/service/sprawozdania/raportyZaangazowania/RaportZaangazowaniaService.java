package pl.ixranix.mieszkanie.orm.service.sprawozdania.raportyZaangazowania;

import com.google.common.collect.Range;

import java.util.Date;

import pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.RaportZaangazowaniaAll;
import pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.RaportZaangazowaniaAllDzialD;
import pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.RaportZaangazowaniaAllGrudziadz;

/**
 * Reports on committed expenditure over a date range. The implementation treats a null range as
 * the whole current month for the first two methods. It throws IllegalStateException when a
 * component kind is other than 0, 1 or 2.
 */
public interface RaportZaangazowaniaService {
    
    /**
    * Pobiera raport zaangazowania wydatków za zakres dat.
    *
     * @param zakresDat zakres dat raportu
    * @return kompletny raport zaangazowania.
    */
public RaportZaangazowaniaAll zaangazowanieWydatkow(Range<Date> zakresDat) throws javax.resource.spi.IllegalStateException;

    /**
        * Zwraca raport zaangazowania dla działu D.
        *
     * @param zakresDat zakres dat raportu
        * @return raport zaangazowania dla działu D
        */
public RaportZaangazowaniaAllDzialD zaangazowanieWydatkowDzialD(Range<Date> zakresDat);

/**
        * Zwraca raport zaangazowania uzupełniony o wydatki zrealizowane.
        *
     * @param zakresDat zakres dat raportu
     * @return raport zaangazowania z wydatkami zrealizowanymi
        * @throws javax.resource.spi.IllegalStateException gdy rodzaj składnika jest nieznany
        */
public RaportZaangazowaniaAllGrudziadz zaangazowanieWydatkowGrudziadz(Range<Date> zakresDat) throws javax.resource.spi.IllegalStateException;
  
}
