/*
 * Assembles engagement expense reports over a date range from DAO query results.
 * zaangazowanieWydatkow defaults a null range to the current calendar month and splits the
 * returned rows by component kind 0, 1 or 2 into three lists. It hands those lists to the report
 * and has the report compute its own totals. zaangazowanieWydatkowGrudziadz reuses that report and
 * adds the same split for rows whose list position is realized, while zaangazowanieWydatkowDzialD
 * wraps raw components together with the range.
 */
package pl.ixranix.mieszkanie.orm.service.sprawozdania.raportyZaangazowania;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Range;

import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.sprawozdania.raportyZaangazowania.RaportZaangazowaniaDAO;
import pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.RaportZaangazowaniaAll;
import pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.RaportZaangazowaniaAllDzialD;
import pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.RaportZaangazowaniaAllGrudziadz;
import pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.ZaangazowanieWydatkow;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.utils.LocalDates;

/**
 * Registered under the bean name raportZaanagazowaniaService, spelling included, so injection by
 * that name must match it exactly.
 */
@Service("raportZaanagazowaniaService")
public class RaportZaanagazowaniaServiceImpl implements RaportZaangazowaniaService{
    
    @Autowired
    RaportZaangazowaniaDAO raportZaangazowaniaDAO;

    

    @Override
    public RaportZaangazowaniaAll zaangazowanieWydatkow(@Nullable Range<Date> zakres) throws javax.resource.spi.IllegalStateException {
        // firstNonNull keeps a given range. For null it builds a closed range from the first to
        // the last day of the month the system clock is in, with both ends included, for example
        // the 1st through the 30th in a 30-day month.
        Range<Date> zakresN = MoreObjects.firstNonNull(zakres, Range.closed(LocalDates.toDate(LocalDate.now().with(TemporalAdjusters.firstDayOfMonth())), LocalDates.toDate(LocalDate.now().with(TemporalAdjusters.lastDayOfMonth()))));
        
        List<ZaangazowanieWydatkow> zaangazowanieWydatkow = raportZaangazowaniaDAO.zaangazowanieWydatkow(zakresN);

        List<ZaangazowanieWydatkow> outputSk0 = new ArrayList<>();
        List<ZaangazowanieWydatkow> outputSk1 = new ArrayList<>();
        List<ZaangazowanieWydatkow> outputSk2 = new ArrayList<>();
        
        // Any kind outside 0, 1 and 2 throws and aborts the whole report, and a null kind throws
        // NullPointerException from equals.
        for (ZaangazowanieWydatkow zaangazowanie : zaangazowanieWydatkow){
            if (zaangazowanie.getRodzaj().equals(1)){
               outputSk1.add(zaangazowanie); 
            }
            else if (zaangazowanie.getRodzaj().equals(0)){
                outputSk0.add(zaangazowanie);
            }
            
            else if (zaangazowanie.getRodzaj().equals(2)){
                outputSk2.add(zaangazowanie);
            }
            else throw new javax.resource.spi.IllegalStateException("Ni ma takiego rodzaju sk\u0142adnika ... a p\u0119tla sobie lecia\u0142a.. ");
        }
        
        // The constructor takes kind 1 first, then kind 0, then kind 2; the Grudziadz method
        // labels these dodatek, ryczałt and energetyczny.
        RaportZaangazowaniaAll raport = new RaportZaangazowaniaAll(outputSk1, outputSk0, outputSk2);

        // These setters take no arguments, so each total is derived from the report's own lists
        // and can only be called after construction.
        raport.setSumaSkladnikRyczalt();
        raport.setSumaSkladnikDodatek();
        raport.setSumaSkladnikEnergetyczny();
        raport.setSumaDm();
        raport.setSumaAll();
        // The per-person breakdown is a separate query over the same, already defaulted range.
        raport.setPoOsobach(raportZaangazowaniaDAO.wydatkiPoOsobachWGosp(zakresN));
        raport.setZakres(zakresN);
        
        return raport;
    }
    
     @Override
    public RaportZaangazowaniaAllDzialD zaangazowanieWydatkowDzialD(@Nullable Range<Date> zakres){
         // Same current-month default as zaangazowanieWydatkow.
         Range<Date> zakresN = MoreObjects.firstNonNull(zakres, Range.closed(LocalDates.toDate(LocalDate.now().with(TemporalAdjusters.firstDayOfMonth())), LocalDates.toDate(LocalDate.now().with(TemporalAdjusters.lastDayOfMonth()))));
         
         List<SkladnikPozycji> pozycje = raportZaangazowaniaDAO.skladnikiDoRaportuDzialD(zakresN);
         
         return new RaportZaangazowaniaAllDzialD(zakresN, pozycje);
         
     }
     
     @Override
    public RaportZaangazowaniaAllGrudziadz zaangazowanieWydatkowGrudziadz(Range<Date> zakres) throws javax.resource.spi.IllegalStateException {
       // Builds the full report first, including its totals, then layers the realized-only figures
       // onto the wrapper built from it.
       RaportZaangazowaniaAll raport = zaangazowanieWydatkow(zakres);
       
       RaportZaangazowaniaAllGrudziadz raportGru = new RaportZaangazowaniaAllGrudziadz(raport);
       
        Set<PozycjaListy.Status> statusy = ImmutableSet.of(PozycjaListy.Status.ZREALIZOWANO);

        // The realized-only queries get zakres exactly as passed, without the current-month
        // default applied inside zaangazowanieWydatkow.
        List<ZaangazowanieWydatkow> zaangazowanieWydatkowWydane = raportZaangazowaniaDAO.zaangazowanieWydatkow(zakres, statusy);

        List<ZaangazowanieWydatkow> wydanySkladnikDodatek = new ArrayList<>();
        List<ZaangazowanieWydatkow> wydanySkladnikRyczalt = new ArrayList<>();
        List<ZaangazowanieWydatkow> wydanySkladnikEnergetyczny = new ArrayList<>();
        
        // Same kind split as above: 1 goes to dodatek, 0 to ryczałt, 2 to energetyczny, and
        // anything else throws.
        for (ZaangazowanieWydatkow zaangazowanie : zaangazowanieWydatkowWydane){
            if (zaangazowanie.getRodzaj().equals(1)){
                wydanySkladnikDodatek.add(zaangazowanie);
            }
            else if (zaangazowanie.getRodzaj().equals(0)){
                wydanySkladnikRyczalt.add(zaangazowanie);
            }
            
            else if (zaangazowanie.getRodzaj().equals(2)){
                wydanySkladnikEnergetyczny.add(zaangazowanie);
            }
            else throw new javax.resource.spi.IllegalStateException("Ni ma takiego rodzaju sk\u0142adnika ... a p\u0119tla sobie lecia\u0142a.. ");
        }
        
        raportGru.setWydanySkladnikDodatek(wydanySkladnikDodatek);
        raportGru.setWydanySkladnikRyczalt(wydanySkladnikRyczalt);
        raportGru.setWydanySkladnikEnergetyczny(wydanySkladnikEnergetyczny);
        
        // Totals are recomputed on raportGru only after the three realized lists are set.
        raportGru.setSumaSkladnikDodatek();
        raportGru.setSumaSkladnikRyczalt();
        raportGru.setSumaSkladnikEnergetyczny();
        raportGru.setSumaDm();
        raportGru.setSumaAll();
        raportGru.setWydanePoOsobach(raportZaangazowaniaDAO.wydatkiPoOsobachWGosp(zakres, statusy));
        
       return raportGru;
    }
    
}
