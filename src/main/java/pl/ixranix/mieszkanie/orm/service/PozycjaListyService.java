/*
 * Turns the components chosen for a payment list into list entries, one per component and in input
 * order. Each entry copies the list's period and date, the component's amount and kind, and a
 * snapshot of the person, their representative, the manager and the energy supplier. The person
 * comes from the component's housing decision if there is one, otherwise from its energy decision.
 * Payment by account requires the person's subaccount or the manager's account. When neither
 * exists, the method adds a global error to the caller's ValidationErrors and throws, and no
 * entries are returned.
 */
package pl.ixranix.mieszkanie.orm.service;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import net.sourceforge.stripes.validation.LocalizableError;
import net.sourceforge.stripes.validation.ValidationErrors;

import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.wyplaty.FakturaZaEnergie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.utils.exception.CreatePozycjaListyException;

@Service(value = "pozycjaListyService")
public class PozycjaListyService {

    public List<PozycjaListy> makePozycjeListyfromListSkladnik(List<SkladnikPozycji> skladnikiDoListy, Lista lista, ValidationErrors errors) throws CreatePozycjaListyException {
        List<PozycjaListy> pozycjeListy = new ArrayList<>();

        for (SkladnikPozycji skladnik : skladnikiDoListy) {
            // The housing decision takes precedence, so a component with both decisions takes its
            // person from the housing decision.
            Osoba osoba = getOsoba(skladnik);
            Zarzadca zarzadca = osoba.getZarzadca();

            // The invoice exists only for energy-decision components. For housing components it
            // stays null and the supplier fields are left unset.
            FakturaZaEnergie faktura = skladnik.getWersjaPozycjiHarmonogramu().getDecyzjaEnergetyczna() != null
                    ? skladnik.getWersjaPozycjiHarmonogramu().getDecyzjaEnergetyczna().getWniosek().getFaktura()
                    : null;

            Preconditions.checkNotNull(osoba);
            
            PozycjaListy pozycja = new PozycjaListy();
            pozycja.setLista(lista);
            pozycja.setStatus(50);
            pozycja.setMiesiac(lista.getMiesiac());
            pozycja.setRok(lista.getRok());
            pozycja.setWyplataZa(skladnik.getRodzaj());
            pozycja.setWyplataDla(skladnik.getWyplataDla());
            pozycja.setKwota(skladnik.getKwota());
            pozycja.setZalegla(lista.getRodzaj());

            // The entry date is the list's realisation date, not a date taken from the component.
            pozycja.setDataDnia(lista.getDataRealizacji());
            pozycja.setZaleglaOpis("");
            pozycja.setOsobaNumer(osoba.getNumer());
            pozycja.setOsobaImie(osoba.getImie());
            pozycja.setOsobaNazwisko(osoba.getNazwisko());
            pozycja.setOsobaNrDowodu(osoba.getNrDowodu());
            pozycja.setOsobaPesel(osoba.getPesel());
            pozycja.setUpowImie(osoba.getUpowImie());
            pozycja.setUpowNazwisko(osoba.getUpowNazwisko());
            pozycja.setUpowNrDowodu(osoba.getUpowNrDowodu());
            pozycja.setUpowAdres(osoba.getUpowAdres());
            // wypłata na konto: numer subkonta osoby albo konta zarządcy
            if (skladnik.getSposobWyplaty().equals(37)) {
                // The person's subaccount wins. The manager's account is needed only when no
                // subaccount is set.
                if (getOsoba(skladnik).getSubkonto() == null) {
                    if (zarzadca == null || zarzadca.getKonto() == null) {
                        // The error gets the manager's id with spaces removed and the manager's
                        // name, or empty strings when there is no manager. It is added before
                        // throwing, so the caller can show it.
                        errors.addGlobalError(new LocalizableError("error.lista.zarzadca.konto",
                                    new Object[]{
                                        zarzadca != null ? zarzadca.getId().toString().replace(" ", "") : "", zarzadca != null ? zarzadca.getNazwa() : ""
                                    }));
                            // Throwing ends the whole loop, and the entries already built for
                            // earlier components are discarded with the local list.
                            throw new CreatePozycjaListyException();
                    }else{
                    pozycja.setNrKonta(getOsoba(skladnik).getZarzadca().getKonto().getNumer());}
                } else {
                    pozycja.setNrSubkonta(getOsoba(skladnik).getSubkonto());
                }
            }
            // Manager data, including the administrator, is copied only when the person has a
            // manager, so entries without one keep these fields empty.
            if (zarzadca != null) {
                pozycja.setKartaPrzedplacona(zarzadca.getKartaPrzedplacona());
                pozycja.setZarzadcaNazwa(zarzadca.getNazwa());
                pozycja.setZarzadca(zarzadca);
                pozycja.setAdresZarzadca(zarzadca.getAdres());
                if (osoba.getZarzadcaAdministrator() != null) {
                    pozycja.setZarzadcaAdminNazwa(osoba.getZarzadcaAdministrator().getNazwa());
                    pozycja.setZarzadcaAdministrator(osoba.getZarzadcaAdministrator());
                }
            }
            pozycja.setOsoba(osoba);
            pozycja.setAdres(osoba.getAdres());

            if (faktura != null) {
                pozycja.setDostawcaEnergii(faktura.getDostawcaEnergii());
                pozycja.setNumerKontaUDostawcyEnergii(faktura.getNumerKontaUDostawcy());
            }

            pozycjeListy.add(pozycja);
        }

        return pozycjeListy;
    }

    /**
     * Returns null when the component's schedule version has neither a housing nor an energy
     * decision.
     */
    private Osoba getOsoba(@Nonnull SkladnikPozycji skladnik) {
        if (skladnik.getWersjaPozycjiHarmonogramu().getDecyzja() != null) {
            return skladnik.getWersjaPozycjiHarmonogramu().getDecyzja().getWniosek().getOsoba();
        } else if (skladnik.getWersjaPozycjiHarmonogramu().getDecyzjaEnergetyczna() != null) {
            return skladnik.getWersjaPozycjiHarmonogramu().getDecyzjaEnergetyczna().getWniosek().getOsoba();
        }
        return null;

    }

}
