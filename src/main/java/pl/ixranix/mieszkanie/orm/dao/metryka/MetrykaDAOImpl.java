/*
 * Finds a Metryka by its application and builds new ones for energy applications.
 * utworzIZapiszMetryke fills a Metryka numbered by AutonumeracjaService with one initial Czynnosc
 * typed through TypCzynnosciDAO. It then saves the Metryka with the inherited zapisz and records
 * the save through PozycjaDziennikaDAO.
 */
package pl.ixranix.mieszkanie.orm.dao.metryka;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAOImpl;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.model.metryka.Czynnosc;
import pl.ixranix.mieszkanie.orm.model.metryka.Metryka;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.orm.service.AutonumeracjaService;

@Repository(value = "metrykaDAO")
public class MetrykaDAOImpl extends GenericDAOImpl<Metryka, Integer> implements MetrykaDAO
{
    @Autowired
    private AutonumeracjaService autonumeracjaService;

    @Autowired
    private PozycjaDziennikaDAO pozycjaDziennikaDAO;

    @Autowired
    private TypCzynnosciDAO typCzynnosciDAO;
    
    public MetrykaDAOImpl()
    {
        super(Metryka.class);
    }

    @Override
    public Metryka findDlaWniosku(WniosekEnergetyczny wniosek)
    {
        String sql = "SELECT metryka FROM Metryka metryka WHERE metryka.wniosekEnergetyczny = :wniosek";
        // getSingleResult throws NoResultException when the application has no Metryka and
        // NonUniqueResultException when it has more than one; neither is caught here.
        return getEntityManager().createQuery(sql, Metryka.class)
                .setParameter("wniosek", wniosek)
                .getSingleResult();
    }
    
    @Override
    public Metryka findDlaWniosku(Wniosek wniosek)
    {
        String sql = "SELECT metryka FROM Metryka metryka WHERE metryka.wniosek = :wniosek";
        return getEntityManager().createQuery(sql, Metryka.class)
                .setParameter("wniosek", wniosek)
                .getSingleResult();
    }
    
    @Override
    public void utworzIZapiszMetryke(WniosekEnergetyczny wniosek) {
        Metryka metryka = new Metryka();
        metryka.setWniosekEnergetyczny(wniosek);
        // The number is set before zapisz, so the saved Metryka already carries it.
        autonumeracjaService.ustawNumerMetryki(metryka, wniosek, wniosek.getPracownik());
        metryka.setDataZalozenia(wniosek.getDataWprowadzenia());
        
        Czynnosc czynnosc = new Czynnosc();
        czynnosc.setMetryka(metryka);
        czynnosc.setTworca(wniosek.getPracownik());
        czynnosc.setDataPodjecia(wniosek.getDataWprowadzenia());
        // Gets null if type id 1 is missing, because getUtworzenieWniosku swallows lookup
        // failures; the Czynnosc is then left without a type.
        czynnosc.setTypCzynnosci(typCzynnosciDAO.getUtworzenieWniosku());
        czynnosc.setWniosekEnergetyczny(wniosek);
        czynnosc.setDecydent(autonumeracjaService.getDecydentMetryki(wniosek));

        metryka.setCzynnosci(new ArrayList<>());
        metryka.getCzynnosci().add(czynnosc);
        
        zapisz(metryka);
        
        // Called after zapisz because the id passed to the journal is read from the Metryka that
        // was just saved; the description argument is empty.
        pozycjaDziennikaDAO.zapiszZdarzenie(
                PozycjaDziennika.Operacja.ZAPIS.getValue(), 
                metryka.getId(), 
                PozycjaDziennika.Obiekt.METRYKA.getValue(), 
                "");
    }
}
