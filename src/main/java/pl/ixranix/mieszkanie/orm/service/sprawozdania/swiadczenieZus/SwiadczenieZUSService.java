/*
 * Finds the people who both have a payment list item realized within a date range and are
 * beneficiaries of a ZUS benefit active in that same range. Both DAOs are queried with the same
 * bounds. Each result is reduced to a set of persons, and the intersection of the two sets is
 * returned as a new list.
 */
package pl.ixranix.mieszkanie.orm.service.sprawozdania.swiadczenieZus;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.time.LocalDate;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.swiadczeniaZewnetrzne.SwiadczenieDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.PozycjaListyDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.swiadczeniaZewnetrzne.Swiadczenie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;

@Service
public class SwiadczenieZUSService {

    @Autowired
    private PozycjaListyDAO pozycjaListyDAO;

    @Autowired
    private SwiadczenieDAO swiadczenieDAO;

    public List<Osoba> osobyPobierajaceZasilekZUSOrazDM(LocalDate dataOd, LocalDate dataDo) {
        List<PozycjaListy> pozycje = pozycjaListyDAO.wszystkiePozycjeListyZrealizowaneWOkresie(dataOd, dataDo);
        List<Swiadczenie> swiadczenia = swiadczenieDAO.swiadczeniaZUSAktywneWOkresie(dataOd, dataDo);
        Set<Osoba> zPozycji = pozycje.stream().map(PozycjaListy::getOsoba).collect(Collectors.toSet());
        Set<Osoba> zeSwiadczen = swiadczenia.stream().map(Swiadczenie::getBeneficjent).collect(Collectors.toSet());
        // Matching depends on Osoba equality. A person with several list items or benefits appears
        // once, and the order of the result is not defined because both inputs are sets.
        return Lists.newArrayList(Sets.intersection(zPozycji, zeSwiadczen));
    }

}
