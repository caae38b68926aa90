/*
 * Manages persons for the applicant screens. New persons are built unsaved with a default address.
 * Delete, save and update first collect blocking messages, such as existing applications or
 * letters, or duplicates found by findByQuery2. They then either throw OsobaServiceException with
 * those messages, or call OsobaDAO and write a PozycjaDziennika entry for the WNIOSKODAWCA object.
 * Lists are paged 21 rows at a time, and sprawdz returns consistency problems keyed by Dokument,
 * whose Link tells a view which action bean, event and parameter open the faulty applicant or
 * decision.
 */
package pl.ixranix.mieszkanie.orm.service.osoba;

import com.google.common.base.CharMatcher;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Range;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.common.validation.NRB;
import pl.ixranix.common.validation.PESEL;
import pl.ixranix.mieszkanie.action.decyzje.DecyzjaEnergetycznaActionBean;
import pl.ixranix.mieszkanie.action.decyzje.DecyzjaMieszkaniowaActionBean;
import pl.ixranix.mieszkanie.action.wnioskodawca.WnioskodawcaActionBean;
import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.exceptions.OsobaServiceException;
import pl.ixranix.mieszkanie.orm.dao.OsobaDAO;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.InstytucjaDAO;
import pl.ixranix.mieszkanie.orm.model.Czlonkostwo;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Rodzina;
import pl.ixranix.mieszkanie.orm.model.adres.Adres;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;
import pl.ixranix.mieszkanie.orm.model.typyDanych.Pesel;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.orm.service.ParametrService;
import pl.ixranix.mieszkanie.utils.LocalDates;
import pl.ixranix.mieszkanie.utils.NumberUtils;

@Service
public class OsobaServiceImpl implements OsobaService {
    @Autowired
    private OsobaDAO osobaDAO;
    @Autowired
    private PozycjaDziennikaDAO pozycjaDziennikaDAO;
     @Autowired
    private InstytucjaDAO instytucjaDAO;
    @Autowired
    private ParametrService parametrService;

    /**
     * Returns an unsaved person. When the parameter service says, for today's date, that the
     * institution's address is the applicant's address, the person gets a new Adres built from the
     * institution's address.
     */
    @Override
    public Osoba nowa() {
        Osoba osoba = new Osoba();
        if (parametrService.czyAdresInstytucjiAdresemWnioskodawcy(LocalDate.now())) {
            Adres adres = new Adres(instytucjaDAO.get().getAdres());
            osoba.setAdres(adres);
        }

        return osoba;
    }

    /**
     * Starts from nowa(), so a default address may already be set, and a null typ keeps whatever
     * type Osoba has by default. For a family member of a given family, the address is rebuilt
     * from the family's first applicant if that applicant has an address, and otherwise from the
     * institution's address, even when the parameter is off.
     */
    @Override
    public Osoba nowa(Rodzina rodzina, Osoba.Typ typ) {
        Osoba osoba = nowa();
        if (typ != null) {
            osoba.setTyp(typ);
        }
        if (rodzina != null && Osoba.Typ.CZLONEK_RODZINY.equals(osoba.getTyp())) {
            Czlonkostwo wnioskodawcze = rodzina.getCzlonkostwa().stream()
                    .filter(c -> Osoba.Typ.WNIOSKODAWCA.equals(c.getOsoba().getTyp()))
                    .findFirst().orElse(null);
            if (wnioskodawcze != null && wnioskodawcze.getOsoba().getAdres() != null) {
                Adres adres = new Adres(wnioskodawcze.getOsoba().getAdres());
                osoba.setAdres(adres);
            } else {
                Adres adres = new Adres(instytucjaDAO.get().getAdres());
                osoba.setAdres(adres);
            }
        }
        return osoba;
    }

    /**
     * Checks every blocking relation before deciding, so the exception lists all reasons at once:
     * housing applications, energy applications and letters. The journal entry is written only
     * after the DAO delete, using the person's id.
     */
    @Override
    @Transactional
    public void usun(Osoba osoba) throws OsobaServiceException {
        List<String> bledy = Lists.newArrayList();
        if (!osoba.getWnioski().isEmpty()) {
            bledy.add("Osoba posiada wnioski na dodatek mieszkaniowy.");
        }
        if (!osoba.getWnioskiEnergetyczne().isEmpty()) {
            bledy.add("Osoba posiada wnioski na dodatek energetyczny.");
        }
        if (!osoba.getPisma().isEmpty()) {
            bledy.add("Osoba posiada pisma.");
        }
        if (bledy.isEmpty()) {
            osobaDAO.usun(osoba);
            pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.USUNIECIE,
                    PozycjaDziennika.Obiekt.WNIOSKODAWCA,
                    osoba.getId(), "");
        } else {
            throw new OsobaServiceException(bledy);
        }
    }

    /**
     * Every person that findByQuery2 returns for these data counts as a duplicate and adds one
     * message. In that case nothing is saved or journalled.
     */
    @Override
    @Transactional
    public void zapisz(Osoba osoba) throws OsobaServiceException {
        List<String> bledy = Lists.newArrayList();
        List<Osoba> z_szybkiego_wyszukiwania = osobaDAO.findByQuery2(osoba);
        for (Osoba o : z_szybkiego_wyszukiwania) {
            bledy.add("W bazie danych istnieje osoba o takich danych i jest to osoba o id: " + o.getId());
        }
        if (bledy.isEmpty()) {
            osobaDAO.zapisz(osoba);
            pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS,
                    PozycjaDziennika.Obiekt.WNIOSKODAWCA,
                    osoba.getId(), "");
        } else {
            throw new OsobaServiceException(bledy);
        }
    }

    /**
     * Works like zapisz, but the person itself is dropped from the matches first so that an
     * existing record does not count as its own duplicate. This relies on Osoba's equals, and
     * remove drops only one occurrence.
     */
    @Override
    @Transactional
    public void uaktualnij(Osoba osoba) throws OsobaServiceException {
        List<String> bledy = Lists.newArrayList();
        List<Osoba> z_szybkiego_wyszukiwania = osobaDAO.findByQuery2(osoba);
        if (z_szybkiego_wyszukiwania.contains(osoba)) {
            z_szybkiego_wyszukiwania.remove(osoba);
        }
        for (Osoba o : z_szybkiego_wyszukiwania) {
            bledy.add("W bazie danych istnieje osoba o takich danych i jest to osoba o id: " + o.getId());
        }
        if (bledy.isEmpty()) {
            osobaDAO.uaktualnij(osoba);
            pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA,
                    PozycjaDziennika.Obiekt.WNIOSKODAWCA,
                    osoba.getId(), "");
        } else {
            throw new OsobaServiceException(bledy);
        }
    }

    @Override
    public void odswiez(Osoba osoba) {
        osobaDAO.odswiez(osoba);
    }

    /**
     * Pages are numbered from 1 with 21 rows each: page 1 skips 0 rows, and page 3 skips 42.
     */
    @Override
    public List<Osoba> wnioskodawcyDoMenu(int strona, Constants.TypSortowania sortMethod, Osoba.Archiwizacja archiwizacja, Osoba.Typ typ) {
        int skip = (strona * 21) - 21;
        return osobaDAO.zakres(21, skip, sortMethod, archiwizacja, typ);
    }

    /**
     * Uses the same page size of 21. Dividing by 21.0 keeps the fraction, so 43 persons give
     * 2.047... rather than 2 before sufit is applied.
     */
    @Override
    public Long liczbaStronWnioskodawcow(Osoba.Archiwizacja archiwizacja) {
        return NumberUtils.sufit(osobaDAO.countOsoby(archiwizacja) / 21.0);
    }

    /**
     * Collects consistency problems per document: the applicant record itself, each housing
     * decision and each energy decision. A document gets an entry only if it has at least one
     * message, so an empty map means nothing was found. getTyp must not be null, since equals is
     * called on it.
     */
    @Override
    public Map<Dokument, BladPoprawnosci> sprawdz(Osoba osoba) {
        Map<Dokument, BladPoprawnosci> mapaPoprawności = Maps.newHashMap();
        if (osoba.getTyp().equals(Osoba.Typ.WNIOSKODAWCA)) {
            List<String> bledy = Lists.newArrayList();
            if (osoba.getDataUrodzenia() == null) {
                bledy.add("Osoba nie posiada daty urodzenia.");
            }
            if(osoba.getPlec() == null){
                bledy.add("Osoba nie ma zaznaczonej płci.");
            }
            // The authorized person's PESEL and ID number are required only when an authorized
            // surname is filled in, and a PESEL that is present must also pass isPoprawny.
            if (!Strings.isNullOrEmpty(osoba.getUpowNazwisko())) {
                if (osoba.getUpowPesel() != null) {
                    if (!osoba.getUpowPesel().isPoprawny()) {
                        bledy.add("Pesel osoby upoważnionej niepoprawny.");
                    }
                } else {
                    bledy.add("Brak numeru pesel osoby upoważnionej.");
                }
                if (Strings.isNullOrEmpty(osoba.getUpowNrDowodu())) {
                    bledy.add("Brak numeru dowodu osoby upoważnionej.");
                }
            }
            // The birth date and sex comparisons run only for a PESEL that passes validation. The
            // date comparison needs both dates to be non-null, and a null stored sex never counts
            // as a mismatch.
            if (osoba.getPesel() != null) {
                if (!PESEL.isValid(osoba.getPesel())) {
                    bledy.add("Pesel wnioskodawcy niepoprawny.");
                } else {
                    LocalDate dataUr = LocalDates.from(osoba.getDataUrodzenia());
                    LocalDate dataPesel = Pesel.dataUrodzenia(new Pesel(osoba.getPesel()));
                    if (dataUr != null && dataPesel != null && !dataUr.equals(dataPesel)) {
                        bledy.add("Data urodzenia wnioskodawcy nie pokrywa się z numerem pesel.");
                    }
                    Pesel.Plec płeć = Pesel.plec(new Pesel(osoba.getPesel()));
                    // The stored sex is a Boolean in which TRUE conflicts with a female PESEL and
                    // FALSE conflicts with a male one.
                    if(płeć.equals(Pesel.Plec.KOBIETA) && Boolean.TRUE.equals(osoba.getPlec())){
                        bledy.add("Płeć wnioskodawcy nie pokrywa się z numerem pesel.");
                    } else if(płeć.equals(Pesel.Plec.MEZCYZNA) && Boolean.FALSE.equals(osoba.getPlec())){
                        bledy.add("Płeć wnioskodawcy nie pokrywa się z numerem pesel.");
                    }
                }
            }
            if (osoba.getKonto() != null && osoba.getKonto().getNumer() != null) {
                // Only the digits are validated, so spacing or separators in the stored number do
                // not matter: for example, "12 3456-78" is checked as "12345678".
                String numer = CharMatcher.inRange('0','9').retainFrom(osoba.getKonto().getNumer());
                if (!NRB.isValid(numer)) {
                    bledy.add("Numer rachunku bankowego wnioskodawcy niepoprawny.");
                }
            }
            if (!bledy.isEmpty()) {
                mapaPoprawności.put(new Dokument("Wnioskodawca", PozycjaDziennika.Obiekt.WNIOSKODAWCA, osoba.getId()), new BladPoprawnosci(bledy));
            }
        }

        // For housing decisions, a transfer without an account is reported separately for the
        // allowance and for the lump sum, and only when that amount is positive and is paid to the
        // applicant. The manager check does not depend on the payment method.
        for (Wniosek wniosek : osoba.getWnioski()) {
            for (Decyzja decyzja : wniosek.getDecyzje()) {
                List<String> bledy = Lists.newArrayList();
                if (SkladnikPozycji.SposobWyplaty.PRZELEW.getVal().equals(decyzja.getSposobWyplaty()) && osoba.getKonto() == null) {
                    if (decyzja.getDodatek() > 0 && SkladnikPozycji.Dla.WNIOSKODAWCY.getValue().equals(decyzja.getDodatekDla())) {
                        bledy.add("Osoba posiada decyzję ze sposobem wypłaty na przelew jednocześnie nie posiadając numeru konta. Dotyczny kwoty dodatku.");
                    }
                    if (decyzja.getRyczalt() > 0 && SkladnikPozycji.Dla.WNIOSKODAWCY.getValue().equals(decyzja.getRyczaltDla())) {
                        bledy.add("Osoba posiada decyzję ze sposobem wypłaty na przelew jednocześnie nie posiadając numeru konta. Dotyczny kwoty ryczałtu.");
                    }
                }
                if (SkladnikPozycji.Dla.ZARZADCY.getValue().equals(decyzja.getDodatekDla()) && osoba.getZarzadca() == null) {
                    bledy.add("Osoba posiada decyzję z wypłatą dodatku dla zarządcy lecz nie posiada zarządcy.");
                }
                if (!bledy.isEmpty()) {
                    // Dokument does not override equals or hashCode, so each put adds a separate
                    // entry even when two decisions share a number.
                    mapaPoprawności.put(new Dokument(decyzja.getNumer(), PozycjaDziennika.Obiekt.DECYZJA, decyzja.getId()), new BladPoprawnosci(bledy));
                }
            }
        }

        // For energy decisions, a transfer without an account is flagged regardless of amount or
        // recipient. A granting decision is also flagged when its application has no linked
        // housing decision.
        for (WniosekEnergetyczny wniosek : osoba.getWnioskiEnergetyczne()) {
            for (DecyzjaEnergetyczna decyzja : wniosek.getDecyzjeEnergetyczne()) {
                List<String> bledy = Lists.newArrayList();
                if (SkladnikPozycji.SposobWyplaty.PRZELEW.getVal().equals(decyzja.getSposobWyplaty()) && osoba.getKonto() == null) {
                    bledy.add("Osoba posiada decyzję ze sposobem wypłaty na przelew jednocześnie nie posiadając numeru konta.");
                }
                if (Decyzja.RodzajDecyzji.PRZYZNAJACA.getValue().equals(decyzja.getRodzajDecyzji()) && wniosek.getDecyzja() == null) {
                    bledy.add("Osoba posiada przyznającą decyzję na dodatek energetyczny lecz w złożonym wniosku nie widnieje informacja o posiadanym dodatku mieszkaniowym.");
                }
                if (!bledy.isEmpty()) {
                    mapaPoprawności.put(new Dokument(decyzja.getNumer(), PozycjaDziennika.Obiekt.DECYZJA_ENERGETYCZNA, decyzja.getId()), new BladPoprawnosci(bledy));
                }
            }
        }

        return mapaPoprawności;
    }

    @Override
    public List<Osoba> findWyszukiwanie(Osoba osoba, Range<LocalDate> zakres) {
        return osobaDAO.findByQuery(osoba, zakres);
    }

    @Override
    public List<Osoba> findByDecyzjaWyszukiwanie(String nrDecyzji) {
        return osobaDAO.findByDecyzja(nrDecyzji);
    }
    
    @Override
    public List<Osoba> osobyDoMiniFinda(int strona) {
        int skip = (strona * 21) - 21;
        return osobaDAO.zakresDoCzlonkostwaWRodzinie(21, skip);
    }

    /**
     * Identifies a document in the sprawdz result by its display number, journal object type and
     * id. As an inner class, each instance is bound to the enclosing service.
     */
    public class Dokument {
        private String numerDokumentu;
        private PozycjaDziennika.Obiekt typDokumentu;
        private Integer idDokumentu;

        public Dokument(String numerDokumentu, PozycjaDziennika.Obiekt typDokumentu, Integer idDokumentu) {
            this.idDokumentu = idDokumentu;
            this.numerDokumentu = numerDokumentu;
            this.typDokumentu = typDokumentu;
        }

        /**
         * Builds a new Link on each call from the current type and id.
         */
        public Link getLink() {
            return new Link(typDokumentu, idDokumentu);
        }

        public String getNumerDokumentu() {
            return numerDokumentu;
        }

        public void setNumerDokumentu(String numerDokumentu) {
            this.numerDokumentu = numerDokumentu;
        }

        public PozycjaDziennika.Obiekt getTypDokumentu() {
            return typDokumentu;
        }

        public void setTypDokumentu(PozycjaDziennika.Obiekt typDokumentu) {
            this.typDokumentu = typDokumentu;
        }

        public Integer getIdDokumentu() {
            return idDokumentu;
        }

        public void setIdDokumentu(Integer idDokumentu) {
            this.idDokumentu = idDokumentu;
        }
    }

    /**
     * Describes how to open a document: the canonical name of the action bean class, the event,
     * and the request parameter's name and value.
     */
    public class Link {
        private String beanClass;
        private String event;
        private String paramName;
        private Integer paramValue;

        public Link(PozycjaDziennika.Obiekt typDokumentu, Integer idDokumentu) {
            // DECYZJA, DECYZJA_ENERGETYCZNA and WNIOSKODAWCA each open the "pokaz" event with the
            // id as the parameter value. Any other type leaves all four fields null, and a null
            // type makes the switch throw NullPointerException.
            switch (typDokumentu) {
                case DECYZJA:
                    this.beanClass = DecyzjaMieszkaniowaActionBean.class.getCanonicalName();
                    this.event = "pokaz";
                    this.paramName = "decyzja";
                    this.paramValue = idDokumentu;
                    break;
                case DECYZJA_ENERGETYCZNA:
                    this.beanClass = DecyzjaEnergetycznaActionBean.class.getCanonicalName();
                    this.event = "pokaz";
                    this.paramName = "decyzja";
                    this.paramValue = idDokumentu;
                    break;
                case WNIOSKODAWCA:
                    this.beanClass = WnioskodawcaActionBean.class.getCanonicalName();
                    this.event = "pokaz";
                    this.paramName = "wnioskodawca";
                    this.paramValue = idDokumentu;
                    break;
            }
        }

        public String getBeanClass() {
            return beanClass;
        }

        public String getEvent() {
            return event;
        }

        public String getParamName() {
            return paramName;
        }

        public Integer getParamValue() {
            return paramValue;
        }
    }

    /**
     * Wraps the messages for one document. It keeps the given list itself, and sprawdz creates a
     * fresh list for each document.
     */
    public class BladPoprawnosci {
        private List<String> bledy;

        public BladPoprawnosci(List<String> bledy) {
            this.bledy = bledy;
        }

        public List<String> getBledy() {
            return bledy;
        }
    }
}
