/*
 * Handles letters (Pismo) for the current applicant held in the context: listing, showing,
 * creating, editing and deleting them, plus AJAX fragments that return templates, applications and
 * their metryka. Stripes binds request parameters into the private fields through the setters, and
 * @Before and @After hooks prepare data around specific events. Each handler forwards to a JSP
 * that reads its results back through the getters. Saving runs in a fixed sequence: attach the
 * chosen application, strip the escaped nbsp text, assign a number from the autonumbering record,
 * record a Czynnosc in the application's metryka, persist, log, advance the counter, then
 * regenerate the content.
 */
package pl.ixranix.mieszkanie.action;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.Before;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.SimpleMessage;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.Validate;

import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.dane.AutonumConst;
import pl.ixranix.mieszkanie.orm.dao.OsobaDAO;
import pl.ixranix.mieszkanie.orm.dao.PismoDAO;
import pl.ixranix.mieszkanie.orm.dao.metryka.CzynnoscDAO;
import pl.ixranix.mieszkanie.orm.dao.metryka.MetrykaDAO;
import pl.ixranix.mieszkanie.orm.dao.metryka.TypCzynnosciDAO;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonPismaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.AutonumeracjaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekEnergetycznyDAO;
import pl.ixranix.mieszkanie.orm.model.Pismo;
import pl.ixranix.mieszkanie.orm.model.metryka.Czynnosc;
import pl.ixranix.mieszkanie.orm.model.metryka.Metryka;
import pl.ixranix.mieszkanie.orm.model.metryka.TypCzynnosci;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Autonumeracja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma.TypPisma;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.orm.service.AutonumeracjaService;
import pl.ixranix.mieszkanie.orm.service.WydrukService;
import pl.ixranix.mieszkanie.orm.service.pisma.PismaService;
import pl.ixranix.mieszkanie.utils.LocalDates;

public class PismoActionBean extends MainActionBean {

    @Autowired
    SzablonPismaDAO szablonPismaDAO;
    @Autowired
    PismoDAO pismoDAO;
    @Autowired
    PozycjaDziennikaDAO pozycjaDziennikaDAO;
    @Autowired
    AutonumeracjaService autonumeracjaService;
    @Autowired
    WydrukService wydrukService;
    @Autowired
    WniosekDAO wniosekDAO;
    @Autowired
    WniosekEnergetycznyDAO wniosekEnergetycznyDAO;
    @Autowired
    MetrykaDAO metrykaDAO;
    @Autowired
    AutonumeracjaDAO autonumeracjaDAO;
    @Autowired
    TypCzynnosciDAO typCzynnosciDAO;
    @Autowired
    CzynnoscDAO czynnoscDAO;
    @Autowired
    OsobaDAO osobaDAO;

    @Autowired
    private PismaService pismaService;

    private Pismo pismo;
    private List<SzablonPisma> szablonyPism;
    private Map<TypPisma, String> typyPism;
    private List<Pismo> pisma;
    private SzablonPisma szablonPisma;
    private Wniosek wniosek;
    private WniosekEnergetyczny wniosekEnergetyczny;
    private Metryka metryka;
    private List<Wniosek> wnioskiMieszkaniowe;
    private List<WniosekEnergetyczny> wnioskiEnergetyczne;
    private Autonumeracja autonumeracja;
    private Integer idWniosku;
    private Integer idWnioskuEn;
    private Integer id;
    private TypPisma typPisma;
    
    @Validate(required=true, on="deletePismo")
    private String ret;
    @Validate(required=true, on="pobierzTrescPoSzablonie")
    private Integer idSzablonu;
    
    private Integer rodzajMetryki;

    /**
     * Runs before newPismo and editPismo so their forms get the template list, the letter type
     * map, both lists of the applicant's applications and the autonumbering record. newPismo reads
     * autonumeracja without loading it, so it depends on this hook running first.
     */
    @Before(on = { "newPismo", "editPismo" })
    public void przygotujDane() {
        pobierzAutonumeracje();
        szablonyPism = szablonPismaDAO.znajdzWszystko();
        typyPism = pismaService.mapaTypówPismDlaWnioskodawcy();
        wnioskiMieszkaniowe = wniosekDAO.znajdzDlaWnioskodawcy(getCtx().getAktualnyWnioskodawca().getId());
        wnioskiEnergetyczne = wniosekEnergetycznyDAO.znajdzDlaWnioskodawcy(getCtx().getAktualnyWnioskodawca());
    }

    @HandlesEvent("showPismo")
    public Resolution showPismo() {
        pismo = pismoDAO.znajdzPoId(id);
        return new ForwardResolution("/jsp/pismo/showPismo.jsp");
    }

    /**
     * Builds an unsaved letter filled in with today's date, the logged-in employee and the current
     * applicant. The number here is computed with flag true only for the form; savePismo
     * recomputes and stores it with flag false.
     */
    public Resolution newPismo() {
        pismo = new Pismo();
        pismo.setWniosek(new Wniosek());
        pismo.setNrPismaWl(autonumeracja.getNrPismaWl());
        pismo.setPracownik(getCtx().getPracownik());
        pismo.setDataUtworzenia(LocalDates.toDate(LocalDate.now()));
        pismo.setOsoba(getCtx().getAktualnyWnioskodawca());
        pismo.setNumer(autonumeracjaService.getNumerPisma(pismo, true, getCtx().getPracownik()));
        return new ForwardResolution("/jsp/pismo/newPismo.jsp");
    }

    /**
     * Runs after binding and before savePismo. For rodzajMetryki 2 it loads the energy application
     * by idWnioskuEn, and for 3 the housing application by idWniosku. For 1, null or any other
     * value it attaches nothing.
     */
    @Before(on = "savePismo")
    public void zmienPismo() {
        // rodzajMetryki: 1 - bez wniosku, 2 - wniosek energetyczny, 3 - wniosek mieszkaniowy
        if (!Integer.valueOf(1).equals(rodzajMetryki))
        {
            if (Integer.valueOf(2).equals(rodzajMetryki)) {
                wniosekEnergetyczny = wniosekEnergetycznyDAO.znajdzPoId(idWnioskuEn);
                pismo.setWniosekEnergetyczny(wniosekEnergetyczny);
            }
        else
            if (Integer.valueOf(3).equals(rodzajMetryki)) {
                wniosek = wniosekDAO.znajdzPoId(idWniosku);
                pismo.setWniosek(wniosek);
            }
        } 
        // Removes every occurrence of the literal escaped nbsp text from the editor content and
        // leaves the rest of the markup as it is; null content is skipped.
        if (pismo.getTresc() != null) {
            String tresc = new String(pismo.getTresc());
            pismo.setTresc(tresc.replace("&amp;nbsp;", ""));
        }
    }
    
    /**
     * Runs after savePismo has persisted and logged the letter, replacing the in-memory content
     * with the output of generujWydruk; updatePismo does the same generation itself before calling
     * uaktualnij.
     */
    @After(on="savePismo")
    public void zmienPismo2(){
        pismo.setTresc(wydrukService.generujWydruk(pismo));
    }

    /**
     * The order matters. The autonumbering record is reloaded, then the final number is computed,
     * the metryka activity attached, and the letter saved and logged. Only then is the counter
     * advanced, so an exception before zapisz leaves the counter untouched.
     */
    @HandlesEvent("savePismo")
    public Resolution savePismo() {
        pobierzAutonumeracje();
        pismo.setNumer(autonumeracjaService.getNumerPisma(pismo, false, getCtx().getPracownik()));
        TypCzynnosci typCzynnosci = znajdzTypCzynnosciDlaPisma();
        // A missing activity type only adds a warning message and the save continues.
        // uaktualnijMetrykeIZwrocCzynnosc then returns null, so the letter is saved without a
        // Czynnosc.
        if (typCzynnosci == null) {
            getCtx().getMessages().add(new SimpleMessage("Uwaga nie znaleziono typu czynności! Jeśli w piśmie nie wybrano metryki to wszystko jest ok jeśli wybrano to jest błąd. ", new Object[0]));
        }

        pismo.setCzynnosc(uaktualnijMetrykeIZwrocCzynnosc(pismo, typCzynnosci));

        pismoDAO.zapisz(pismo);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS, PozycjaDziennika.Obiekt.PISMO, pismo.getId(), "Zapis pisma.");
        zapiszZmianyWAutonumeracji();
        return new ForwardResolution(WnioskodawcaActionBean.class, "showWnioskodawca")
                .addParameter("id", getCtx().getAktualnyWnioskodawca().getId());
    }

    @HandlesEvent("showPisma")
    public Resolution showPisma() {
        // Collections.sort sorts the DAO's list in place by Pismo's natural ordering, so Pismo
        // must be Comparable.
        pisma = pismoDAO.findDlaWnioskodawcy(getCtx().getAktualnyWnioskodawca());
        Collections.sort(pisma);
        return new ForwardResolution("jsp/pismo/showPisma.jsp");
    }

    @HandlesEvent(value = "deletePismo")
    public Resolution deletePismo() {
        // The owner id is read before usun so the forward after deletion still knows which
        // applicant to show. The journal entry uses the id still held by the removed object.
        Pismo pismo = pismoDAO.znajdzPoId(id);
        Integer idWnioskodawcy = pismo.getOsoba().getId();
        pismoDAO.usun(pismo);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.USUNIECIE, PozycjaDziennika.Obiekt.PISMO, pismo.getId(), "Usuniecie pisma");
        getCtx().getMessages().add(new SimpleMessage("Poprawnie usunięto.", new Object[0]));
        return new ForwardResolution(WnioskodawcaActionBean.class, "showWnioskodawca").addParameter("id", idWnioskodawcy);
    }

    public Resolution test() {
        return new ForwardResolution("/ckeditor/samples/index.html");
    }

    @HandlesEvent("pobierzSzablonyPismaDlaTypuPisma")
    public Resolution pobierzSzablonyPismaDlaTypuPisma() {
        // Overwrites szablonyPism with only the templates of the bound typPisma, for the AJAX
        // fragment.
        szablonyPism = szablonPismaDAO.znajdzZaTypem(typPisma);
        return new ForwardResolution("jsp/pismo/ajax/szablonyPoTypie.jsp");
    }

    @HandlesEvent("pobierzTrescPoSzablonie")
    public Resolution pobierzTrescPoSzablonie() {
        // Builds a throwaway, unsaved letter carrying the template's content, the employee and a
        // freshly loaded applicant, only so the fragment can render it. idSzablonu is required by
        // validation on this event, but a template missing for that id is not checked before
        // getTresc.
        szablonPisma = szablonPismaDAO.znajdzPoId(idSzablonu);
        pismo = new Pismo();
        pismo.setPracownik(getCtx().getPracownik());
        pismo.setOsoba(osobaDAO.znajdzPoId(getCtx().getAktualnyWnioskodawca().getId()));
        pismo.setTresc(szablonPisma.getTresc());
        return new ForwardResolution("jsp/pismo/ajax/trescPoSzablonie.jsp");
    }

    @HandlesEvent("pobierzWnioskiDEDlaMetryki")
    public Resolution pobierzWnioskiDEDlaMetryki() {
        wnioskiEnergetyczne = wniosekEnergetycznyDAO.znajdzDlaWnioskodawcy(getCtx().getAktualnyWnioskodawca());
        Collections.sort(wnioskiEnergetyczne);
        return new ForwardResolution("jsp/pismo/ajax/wnioskiDE.jsp");
    }

    @HandlesEvent("pobierzWnioskiDMDlaMetryki")
    public Resolution pobierzWnioskiDMDlaMetryki() {
        // Like the energy variant above, the list is sorted in place by the entities' natural
        // ordering before the fragment renders it.
        wnioskiMieszkaniowe = wniosekDAO.znajdzDlaWnioskodawcy(getCtx().getAktualnyWnioskodawca().getId());
        Collections.sort(wnioskiMieszkaniowe);
        return new ForwardResolution("jsp/pismo/ajax/wnioskiDM.jsp");
    }

    /**
     * idWnioskuDM and idWnioskuDE are read raw from the request and parsed with Integer.valueOf,
     * which throws NumberFormatException when either is missing or not numeric, so the caller must
     * send both. When both applications are found, the housing one decides the metryka; when
     * neither is found, metryka stays null.
     */
    @HandlesEvent("pobierzMetrykeDlaWniosku")
    public Resolution pobierzMetrykeDlaWniosku() {
        String idWnioskuDM = getCtx().getRequest().getParameter("idWnioskuDM");
        String idWnioskuDE = getCtx().getRequest().getParameter("idWnioskuDE");

        wniosek = wniosekDAO.znajdzPoId(Integer.valueOf(idWnioskuDM));
        wniosekEnergetyczny = wniosekEnergetycznyDAO.znajdzPoId(Integer.valueOf(idWnioskuDE));

        if (wniosek != null) {
            metryka = metrykaDAO.findDlaWniosku(wniosek);
        } else if (wniosekEnergetyczny != null) {
            metryka = metrykaDAO.findDlaWniosku(wniosekEnergetyczny);
        }
        return new ForwardResolution("jsp/pismo/ajax/metryka.jsp");
    }

    @HandlesEvent("editPismo")
    public Resolution editPismo() {
        pismo = pismoDAO.znajdzPoId(id);
        return new ForwardResolution("jsp/pismo/editPismo.jsp");
    }

    /**
     * Rejects the update when the bound type differs from the stored one. For example, stored type
     * A and submitted type B gives a global error and nothing is written. Any validation error
     * already present also forwards back to editPismo with the same id instead of saving.
     */
    @HandlesEvent("updatePismo")
    public Resolution updatePismo() {
        Pismo pismoBaza = pismoDAO.znajdzPoId(pismo.getId());
        
        if (!pismo.getTyp().equals(pismoBaza.getTyp())){
            getCtx().getValidationErrors().addGlobalError(new SimpleError("Zmienino typ pisma! Zapis niemożliwy.",new Object[0]));
        }
        
        if(!getCtx().getValidationErrors().isEmpty())
        { 
            return new ForwardResolution(PismoActionBean.class, "editPismo").addParameter("id",
                pismo.getId());
        }
        
        // Here content is regenerated before uaktualnij, whereas savePismo generates it in the
        // @After hook after saving.
        pismo.setTresc(wydrukService.generujWydruk(pismo));

        pismoDAO.uaktualnij(pismo);
            pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.PISMO, pismo.getId(), "Edycja pisma.");
            getCtx().getMessages().add(new SimpleMessage("Poprawnie zapisano zmiany.", new Object[0]));
            return new ForwardResolution(PismoActionBean.class, "showPismo").addParameter("id",
                    pismo.getId());

    }

    public Pismo getPismo() {
        return pismo;
    }

    public void setPismo(Pismo pismo) {
        this.pismo = pismo;
    }

    public List<SzablonPisma> getSzablonyPism() {
        return szablonyPism;
    }

    public void setSzablonyPism(List<SzablonPisma> szablonyPism) {
        this.szablonyPism = szablonyPism;
    }

    public Map<TypPisma, String> getTypyPism() {
        return typyPism;
    }

    public void setTypyPism(Map<TypPisma, String> rodzajePism) {
        this.typyPism = rodzajePism;
    }

    public List<Pismo> getPisma() {
        return pisma;
    }

    public void setPisma(List<Pismo> pisma) {
        this.pisma = pisma;
    }

    public SzablonPisma getSzablonPisma() {
        return szablonPisma;
    }

    public void setSzablonPisma(SzablonPisma szablonPisma) {
        this.szablonPisma = szablonPisma;
    }

    public Wniosek getWniosek() {
        return wniosek;
    }

    public void setWniosek(Wniosek wniosek) {
        this.wniosek = wniosek;
    }

    public WniosekEnergetyczny getWniosekEnergetyczny() {
        return wniosekEnergetyczny;
    }

    public void setWniosekEnergetyczny(WniosekEnergetyczny wniosekEnergetyczny) {
        this.wniosekEnergetyczny = wniosekEnergetyczny;
    }

    public Metryka getMetryka() {
        return metryka;
    }

    public void setMetryka(Metryka metryka) {
        this.metryka = metryka;
    }

    public List<Wniosek> getWnioskiMieszkaniowe() {
        return wnioskiMieszkaniowe;
    }

    public void setWnioskiMieszkaniowe(List<Wniosek> wnioskiMieszkaniowe) {
        this.wnioskiMieszkaniowe = wnioskiMieszkaniowe;
    }

    public List<WniosekEnergetyczny> getWnioskiEnergetyczne() {
        return wnioskiEnergetyczne;
    }

    public void setWnioskiEnergetyczne(List<WniosekEnergetyczny> wnioskiEnergetyczne) {
        this.wnioskiEnergetyczne = wnioskiEnergetyczne;
    }

    public Integer getIdWniosku() {
        return idWniosku;
    }

    public void setIdWniosku(Integer idWniosku) {
        this.idWniosku = idWniosku;
    }

    public Autonumeracja getAutonumeracja() {
        return autonumeracja;
    }

    public void setAutonumeracja(Autonumeracja autonumeracja) {
        this.autonumeracja = autonumeracja;
    }

    public Integer getIdWnioskuEn() {
        return idWnioskuEn;
    }

    public void setIdWnioskuEn(Integer idWnioskuEn) {
        this.idWnioskuEn = idWnioskuEn;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public TypPisma getTypPisma() {
        return typPisma;
    }

    public void setTypPisma(TypPisma typPisma) {
        this.typPisma = typPisma;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public Integer getIdSzablonu() {
        return idSzablonu;
    }

    public void setIdSzablonu(Integer idSzablonu) {
        this.idSzablonu = idSzablonu;
    }

    public Integer getRodzajMetryki() {
        return rodzajMetryki;
    }

    public void setRodzajMetryki(Integer rodzajMetryki) {
        this.rodzajMetryki = rodzajMetryki;
    }

    /**
     * Advances the letter counter only when nrPismaWl is Boolean.TRUE; false or null leave it as
     * is. For example, nrPisma 41 becomes 42 and the record is saved.
     */
    private void zapiszZmianyWAutonumeracji() {
        if (Boolean.TRUE.equals(pismo.getNrPismaWl())) {
            autonumeracja.setNrPisma(autonumeracja.getNrPisma() + 1);
            autonumeracjaDAO.saveOrUpdate(autonumeracja);
        }
    }

    /**
     * Loads the autonumbering record for letters; przygotujDane and savePismo each call it, so
     * every request reads the stored state afresh.
     */
    private void pobierzAutonumeracje() {
        autonumeracja = autonumeracjaDAO.get(AutonumConst.TYP_PISMO);
    }

    /**
     * Scans all activity types in DAO order and returns the first whose typObiektu equals 1; null
     * when none matches.
     */
    private TypCzynnosci znajdzTypCzynnosciDlaPisma() {
        List<TypCzynnosci> typyCzynnosci = typCzynnosciDAO.znajdzWszystko();
        for (TypCzynnosci typCzynnosci : typyCzynnosci) {
            if (typCzynnosci.getTypObiektu().equals(1)) {
                return typCzynnosci;
            }
        }
        return null;
    }

    /**
     * idWniosku takes precedence: when it is set, the housing branch runs even if idWnioskuEn is
     * set too, and rodzajMetryki is not consulted. Each branch creates a Czynnosc dated with the
     * letter's creation date, saves it, calls zsynchronizuj and refreshes the metryka. It then
     * finds the activity again in the metryka's list instead of returning the created object. With
     * no type, or with neither id set, the result is null.
     */
    private Czynnosc uaktualnijMetrykeIZwrocCzynnosc(Pismo pismo, TypCzynnosci typCzynnosci) {
        if (idWniosku != null && typCzynnosci != null) {
            wniosek = wniosekDAO.znajdzPoId(idWniosku);
            // The housing branch loads the metryka by id taken from the application, while the
            // energy branch below uses the application's metryka object directly.
            metryka = metrykaDAO.znajdzPoId(wniosek.getMetryka().getId());
            Czynnosc czynnosc = new Czynnosc();
            czynnosc.setDataPodjecia(pismo.getDataUtworzenia());
            czynnosc.setTworca(getCtx().getPracownik());
            czynnosc.setWniosek(wniosek);
            czynnosc.setTypCzynnosci(typCzynnosci);
            czynnosc.setMetryka(metryka);
            czynnoscDAO.zapisz(czynnosc);
            czynnoscDAO.zsynchronizuj();
            metrykaDAO.odswiez(metryka);
            metrykaDAO.znajdzPoId(metryka.getId());
            return znajdzCzynnoscPismaDlaPisma(metryka.getCzynnosci(), pismo);
        } else {
            if (idWnioskuEn != null && typCzynnosci != null) {
                wniosekEnergetyczny = wniosekEnergetycznyDAO.znajdzPoId(idWnioskuEn);
                metryka = wniosekEnergetyczny.getMetryka();
                Czynnosc czynnosc = new Czynnosc();
                czynnosc.setDataPodjecia(pismo.getDataUtworzenia());
                czynnosc.setTworca(getCtx().getPracownik());
                czynnosc.setWniosekEnergetyczny(wniosekEnergetyczny);
                czynnosc.setTypCzynnosci(typCzynnosci);
                czynnosc.setMetryka(metryka);
                czynnoscDAO.zapisz(czynnosc);
                czynnoscDAO.zsynchronizuj();
                metrykaDAO.odswiez(metryka);
                metrykaDAO.znajdzPoId(metryka.getId());
                return znajdzCzynnoscPismaDlaPisma(metryka.getCzynnosci(), pismo);
            }
        }
        return null;
    }

    /**
     * Returns the first activity whose date, housing application and energy application all match
     * the letter's by Objects.equals, so two nulls count as equal. When several activities share
     * that date and application, list order decides; null when none match.
     */
    private Czynnosc znajdzCzynnoscPismaDlaPisma(List<Czynnosc> czynnosci, Pismo pismo) {
        for (Czynnosc czynnosc : czynnosci) {
            if (Objects.equals(pismo.getDataUtworzenia(), czynnosc.getDataPodjecia()) && Objects.equals(pismo.getWniosek(), czynnosc.getWniosek()) && Objects.equals(pismo.getWniosekEnergetyczny(), czynnosc.getWniosekEnergetyczny())) {
                return czynnosc;
            }
        }
        return null;
    }

}
