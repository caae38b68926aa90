/*
 * Backs the applicant-related decision screens for a logged-in user. Two handlers are shown: they
 * reload the applicant currently held in the context, sort that applicant's housing or energy
 * applications, optionally set a message about a refused deletion, and forward to a JSP. The JSP
 * reads the results back through the getters. Stripes fills the remaining fields from request
 * parameters by property name, and Spring injects the DAO fields. The nested validation rules on
 * the applicant only run for the save and update events, not for the two display handlers here.
 */
package pl.ixranix.mieszkanie.action;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;

import org.apache.shiro.authz.annotation.Logical;
import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.orm.dao.OsobaDAO;
import pl.ixranix.mieszkanie.orm.dao.ZarzadcaAdministratorDAO;
import pl.ixranix.mieszkanie.orm.dao.system.KolejkaOmnibusDAO;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.AutonumeracjaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.InstytucjaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.PozycjaListyDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.SkladnikPozycjiDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.adres.Adres;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;

/**
 * Shiro rejects every event on this bean unless the subject is authenticated, before any handler
 * runs; the per-method permission checks come on top of this.
 */
@RequiresAuthentication
public class WnioskodawcaActionBean extends MainActionBean {
    
    /**
     * Spring injects each DAO field below, which is why they carry no setters and are
     * package-private.
     */
    @Autowired
    InstytucjaDAO instytucjaDAO;

    @Autowired
    AutonumeracjaDAO autonumeracjaDAO;

    @Autowired
    WniosekDAO wniosekDAO;

    @Autowired
    DecyzjaDAO decyzjaDAO;

    @Autowired
    ParametrDAO parametrDAO;

    @Autowired
    OsobaDAO osobaDAO;

    @Autowired
    ZarzadcaAdministratorDAO zarzadcaAdministratorDAO;

    @Autowired
    PozycjaListyDAO pozycjaListyDAO;

    @Autowired
    SkladnikPozycjiDAO skladnikPozycjiDAO;

    @Autowired
    KolejkaOmnibusDAO kolejkaOmnibusDAO;

    @Autowired
    PozycjaDziennikaDAO pozycjaDziennikaDAO;

    //WNIOSKODAWCA
    @ValidateNestedProperties({
        // Each rule is limited by "on" to the saveWnioskodawca and updateWnioskodawca events, so
        // binding the applicant for other events skips these checks. The postcode mask needs two
        // digits, a hyphen and three digits, e.g. "12-345", which is exactly the 6-character
        // maxlength. The three address ".id" rules are required only for the main address; the
        // authorised person's address fields (adresUpow) are all optional, but a postcode given
        // for it must still match the mask.
        @Validate(field="imie", required=true, maxlength=30, on = {"saveWnioskodawca", "updateWnioskodawca"})
        ,
        @Validate(field="upowImie", required=false, maxlength=30, on = {"saveWnioskodawca", "updateWnioskodawca"})
        ,
        @Validate(field="nazwisko", required=true, maxlength=30, on = {"saveWnioskodawca", "updateWnioskodawca"})
        ,
        @Validate(field="upowNazwisko", required=false, maxlength=30, on = {"saveWnioskodawca", "updateWnioskodawca"})
        ,
        @Validate(field="pesel", required=false, maxlength=11, on = {"saveWnioskodawca", "updateWnioskodawca"})
        ,
        @Validate(field="nrDowodu", required=false, maxlength=9, on = {"saveWnioskodawca", "updateWnioskodawca"})
        ,
        @Validate(field="upowNrDowodu", required=false, maxlength=9, on = {"saveWnioskodawca", "updateWnioskodawca"})
        ,
        @Validate(field="adres.nrDomu", required=true, maxlength=10, on = {"saveWnioskodawca", "updateWnioskodawca"})
        ,
        @Validate(field="adres.nrMieszkania", required=false,maxlength=10, on = {"saveWnioskodawca", "updateWnioskodawca"})
        ,
        @Validate(field="adres.kodPocztowy",mask="[0-9]{2}-[0-9]{3}",required = true, maxlength = 6, on = {"saveWnioskodawca", "updateWnioskodawca"})
        ,
        @Validate(field="adres.miejscowosc.id",required=true, on = {"saveWnioskodawca", "updateWnioskodawca"})
        ,
        @Validate(field="adres.poczta.id",required=true, on = {"saveWnioskodawca", "updateWnioskodawca"})
        ,
        @Validate(field="adres.gmina.id",required=true, on = {"saveWnioskodawca", "updateWnioskodawca"})
        ,
        @Validate(field="adresUpow.nrDomu",required=false,maxlength=10, on = {"saveWnioskodawca", "updateWnioskodawca"})
        ,
        @Validate(field="adresUpow.nrMieszkania",required=false, maxlength=10, on = {"saveWnioskodawca", "updateWnioskodawca"})
        ,
        @Validate(field="adresUpow.kodPocztowy",mask="[0-9]{2}-[0-9]{3}",required = false, maxlength = 6, on = {"saveWnioskodawca", "updateWnioskodawca"})
    })
    private Osoba wnioskodawca;

    /**
     * Exposed to the view only through its getter and setter; no handler shown here fills it.
     */
    private List<Osoba> wnioskodawcy;

    //ADRES
    private Adres adres;

    //parametry do listy decyzji wydanych
    private String dataOd;
    /**
     * Held as raw strings, so Stripes does no date conversion or validation for these two values.
     */
    private String dataDo;
    private Long strona;
    private Integer id;
    private List<PozycjaListy> pozycjeListy;
    private Boolean edit;
    
    /**
     * Primitive flags default to false, so an unchecked checkbox (no parameter sent) reads as
     * false rather than null.
     */
    private boolean czyZrealizowane;
    private boolean czyNiezrealizowane;
    private boolean czyAnulowane;
    private boolean czyNieodebrane;
    private boolean czyPrzeniesione;
    
    /**
     * Boxed Integers stay null when the matching request parameter is absent, unlike the primitive
     * flags above.
     */
    private Integer zarzadcaId;
    private Integer osobaId;
    private boolean czyNrKartoteki;
    private String nrDecyzji;
    private Integer zarzAdminId;
    
    /**
     * Set only by the two display handlers when mode=1, otherwise null; the JSP shows it when
     * present.
     */
    private String komunikat;
    
    private Map<Integer,Double> kwoty;
    private Date dzis;
    
    /**
     * Bound from a repeated request parameter, one element per submitted value; null when none are
     * sent.
     */
    private Integer[] pozycjeDoDruku;

    /**
     * Shiro allows the call when the subject holds either permission, because of Logical.OR.
     */
    @RequiresPermissions(value={"decyzja:read","wniosek:read"},logical=Logical.OR)
    public Resolution showDecyzjeWgWnioskow() {
        // Looks the applicant up through osobaDAO using only the id of the applicant stored in the
        // context. If the context holds no current applicant, the chained getId() call throws
        // before anything is forwarded.
        setWnioskodawca(osobaDAO.znajdzPoId(getCtx().getAktualnyWnioskodawca().getId()));
        // Sorts the applicant's application list in place by the elements' natural ordering
        // (compareTo), so the JSP renders them in that order.
        Collections.sort(getWnioskodawca().getWnioski());
        // The null check must come first because getParameter returns null when the parameter is
        // absent. The comparison is an exact string match against "1": ?mode=1 sets the message,
        // while ?mode=01 or ?mode= does not.
        if(getCtx().getRequest().getParameter("mode")!=null && getCtx().getRequest().getParameter("mode").equals((new Integer(1)).toString())){
            setKomunikat("Nie można usunąć decyzji, jest powiązana z pozycjami na listach.");
        }
        return new ForwardResolution("/jsp/decyzja/decyzjeWgWnioskow.jsp");

    }
    
    @RequiresPermissions(value={"decyzja:read","wniosek:read"},logical=Logical.OR)
    public Resolution showDecyzjeWgWnioskowEnergetycznych() {
        // Same flow as showDecyzjeWgWnioskow, but it sorts the energy applications and forwards to
        // the energy-decision view.
        setWnioskodawca(osobaDAO.znajdzPoId(getCtx().getAktualnyWnioskodawca().getId()));
        Collections.sort(getWnioskodawca().getWnioskiEnergetyczne());
        if(getCtx().getRequest().getParameter("mode")!=null && getCtx().getRequest().getParameter("mode").equals((new Integer(1)).toString())){
            setKomunikat("Nie można usunąć decyzji, jest powiązana z pozycjami na listach.");
        }
        return new ForwardResolution("/jsp/decyzjaEnergetyczna/decyzjeWgWnioskowEnergetycznych.jsp");
    }

    public List<Osoba> getWnioskodawcy() {
        return wnioskodawcy;
    }

    public void setWnioskodawcy(List<Osoba> wnioskodawcy) {
        this.wnioskodawcy = wnioskodawcy;
    }

    public Osoba getWnioskodawca() {
        return wnioskodawca;
    }

    public void setWnioskodawca(Osoba wnioskodawca) {
        this.wnioskodawca = wnioskodawca;
    }

    public Adres getAdres() {
        return adres;
    }

    public void setAdres(Adres adres) {
        this.adres = adres;
    }

    public String getDataOd() {
        return dataOd;
    }

    public void setDataOd(String dataOd) {
        this.dataOd = dataOd;
    }

    public String getDataDo() {
        return dataDo;
    }

    public void setDataDo(String dataDo) {
        this.dataDo = dataDo;
    }

    public Long getStrona() {
        return strona;
    }

    public void setStrona(Long strona) {
        this.strona = strona;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Boolean getEdit() {
        return edit;
    }

    public void setEdit(Boolean edit) {
        this.edit = edit;
    }

    public boolean isCzyZrealizowane() {
        return czyZrealizowane;
    }

    public void setCzyZrealizowane(boolean czyZrealizowane) {
        this.czyZrealizowane = czyZrealizowane;
    }

    public boolean isCzyNiezrealizowane() {
        return czyNiezrealizowane;
    }

    public void setCzyNiezrealizowane(boolean czyNiezrealizowane) {
        this.czyNiezrealizowane = czyNiezrealizowane;
    }

    public boolean isCzyAnulowane() {
        return czyAnulowane;
    }

    public void setCzyAnulowane(boolean czyAnulowane) {
        this.czyAnulowane = czyAnulowane;
    }

    public boolean isCzyNieodebrane() {
        return czyNieodebrane;
    }

    public void setCzyNieodebrane(boolean czyNieodebrane) {
        this.czyNieodebrane = czyNieodebrane;
    }

    public boolean isCzyPrzeniesione() {
        return czyPrzeniesione;
    }

    public void setCzyPrzeniesione(boolean czyPrzeniesione) {
        this.czyPrzeniesione = czyPrzeniesione;
    }

    public Integer getZarzadcaId() {
        return zarzadcaId;
    }

    public void setZarzadcaId(Integer zarzadcaId) {
        this.zarzadcaId = zarzadcaId;
    }

    public Integer getOsobaId() {
        return osobaId;
    }

    public void setOsobaId(Integer osobaId) {
        this.osobaId = osobaId;
    }

    public boolean isCzyNrKartoteki() {
        return czyNrKartoteki;
    }

    public void setCzyNrKartoteki(boolean czyNrKartoteki) {
        this.czyNrKartoteki = czyNrKartoteki;
    }

    public String getNrDecyzji() {
        return nrDecyzji;
    }

    public void setNrDecyzji(String nrDecyzji) {
        this.nrDecyzji = nrDecyzji;
    }

    public Integer getZarzAdminId() {
        return zarzAdminId;
    }

    public void setZarzAdminId(Integer zarzAdminId) {
        this.zarzAdminId = zarzAdminId;
    }

    public String getKomunikat() {
        return komunikat;
    }

    public void setKomunikat(String komunikat) {
        this.komunikat = komunikat;
    }

    public List<PozycjaListy> getPozycjeListy() {
        return pozycjeListy;
    }

    public void setPozycjeListy(List<PozycjaListy> pozycjeListy) {
        this.pozycjeListy = pozycjeListy;
    }

    public Map<Integer, Double> getKwoty() {
        return kwoty;
    }

    public void setKwoty(Map<Integer, Double> kwoty) {
        this.kwoty = kwoty;
    }

    /**
     * Overrides the inherited getDzis, so views reading dzis on this bean get whatever was bound
     * through setDzis, or null if nothing was.
     */
    @Override
    public Date getDzis() {
        return dzis;
    }

    public void setDzis(Date dzis) {
        this.dzis = dzis;
    }

    public Integer[] getPozycjeDoDruku() {
        return pozycjeDoDruku;
    }

    public void setPozycjeDoDruku(Integer[] pozycjeDoDruku) {
        this.pozycjeDoDruku = pozycjeDoDruku;
    }

}
