/*
 * Records program updates and statistical sends, each stamped with today's date, and answers the
 * latest date recorded for each. It also passes through yearly counts of applications and
 * employees from two other DAOs. The latest-date lookups load every stored record and compute the
 * maximum in memory.
 */
package pl.ixranix.mieszkanie.orm.service.system;

import com.google.common.base.MoreObjects;

import java.time.LocalDate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.pracownik.PracownikDAO;
import pl.ixranix.mieszkanie.orm.dao.system.AktualizacjaProgramuDAO;
import pl.ixranix.mieszkanie.orm.dao.system.InformacjeStatystyczneTTAktywacjeDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDAO;
import pl.ixranix.mieszkanie.orm.model.ustawienia.AktualizacjaProgramu;
import pl.ixranix.mieszkanie.orm.model.ustawienia.InformacjeStatystyczneTTAktywacje;

@Service
public class DaneOAktualizacjachiStatystykachService {

    @Autowired
    private AktualizacjaProgramuDAO aktualizacjaDAO;

    @Autowired
    private InformacjeStatystyczneTTAktywacjeDAO informacjeStatystyczneDAO;

    @Autowired
    private WniosekDAO wniosekDAO;

    @Autowired
    private PracownikDAO pracownikDAO;

    public void dodajInformacjeOAktualizacji(String numerWersji, String kanal) {
        AktualizacjaProgramu niu = new AktualizacjaProgramu();
        niu.setDataWykonania(LocalDate.now());
        niu.setNumerWersji(numerWersji);
        // A null channel is stored as "tmp".
        niu.setKanal(MoreObjects.firstNonNull(kanal, "tmp"));
        aktualizacjaDAO.zapisz(niu);
    }

    public void dodajInformacjeOWyslaniuInformacjiStatystycznej() {
        InformacjeStatystyczneTTAktywacje niu = new InformacjeStatystyczneTTAktywacje();
        niu.setDataWyslania(LocalDate.now());
        informacjeStatystyczneDAO.zapisz(niu);
    }

    public LocalDate ostatniWpisOInformacjiStatystycznej() {
        // Returns the newest send date across all stored records, or null when there are none.
        return informacjeStatystyczneDAO.znajdzWszystko().stream().map(InformacjeStatystyczneTTAktywacje::getDataWyslania).max(LocalDate::compareTo).orElse(null);
    }

    public LocalDate ostatniWpisOAktualizacji(String wersja) {
        // Only entries whose version equals wersja are considered, and wersja must not be null
        // because equals is called on it. Returns null when no entry matches.
        return aktualizacjaDAO.znajdzWszystko().stream().filter(a -> wersja.equals(a.getNumerWersji())).map(AktualizacjaProgramu::getDataWykonania).max(LocalDate::compareTo).orElse(null);
    }

    public Integer liczbaWnioskow(Integer rok) {
        return wniosekDAO.liczbaWnioskowDoStatystykTT(rok);
    }

    public Integer liczbaPracownikow(Integer rok) {
        return pracownikDAO.pracownicyDoStatystyk(rok);
    }

}
