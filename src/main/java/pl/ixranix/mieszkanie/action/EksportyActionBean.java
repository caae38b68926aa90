/*
 * Handles export screens: it shows the choice and form pages, writes a file of decisions created
 * in a date range, writes a file for one payout list, and turns pasted account-number text into a
 * list of Osoba. Both file exports read a Properties object from the servlet-context attribute
 * "properties" and pass it, together with the DAO data, to InneEksportyDoPliku. The string those
 * helpers return is kept in plik for the result JSP. Form and helper events carry @DontValidate,
 * so the required dates only block the decision export.
 */
package pl.ixranix.mieszkanie.action;

import java.util.Date;
import java.util.List;
import java.util.Properties;

import net.sourceforge.stripes.action.DontValidate;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.validation.Validate;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.ListaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.service.ExportImportService;
import pl.ixranix.mieszkanie.utils.InneEksportyDoPliku;

/*
 *
 * eksporty np do excela
 *
 * */
public class EksportyActionBean extends MainActionBean {

    /**
     * These DAOs and the service are injected by Spring into package-private fields.
     */
    @Autowired
    DecyzjaDAO decyzjaDAO;    
    @Autowired
    WniosekDAO wniosekDAO;
    @Autowired
    ListaDAO listaDAO;    
    @Autowired
    ExportImportService exportImportService;    

    private Decyzja decyzja;
    private Wniosek wniosek;
    private Osoba osoba;

    /**
     * Holds whatever the InneEksportyDoPliku call returns; the result JSPs read it through
     * getPlik.
     */
    private String plik;

    /**
     * Both dates are required only for the eksportTomaszowMazowieckiDecyzje event; other events
     * are not stopped by them.
     */
    @Validate(required = true, on = "eksportTomaszowMazowieckiDecyzje")
    private Date dataOd;
    @Validate(required = true, on = "eksportTomaszowMazowieckiDecyzje")
    private Date dataDo;

    private List<Lista> listy;
    private Lista lista;
    
    /**
     * Raw text bound from the account-number form and handed unchanged to
     * ExportImportService.getOsoby.
     */
    private String numeryKontString;
    private List<Osoba> osoby;


    @DontValidate
    public Resolution wybierzRodzajEksportu() {
        return new ForwardResolution("/jsp/eksporty/mainEksporty.jsp");
    }

    @DontValidate
    public Resolution eksportTomaszowMazowieckiDecyzjeForm() {
        return new ForwardResolution("/jsp/eksporty/decyzjeDoExcelaForm.jsp");
    }
    
    @RequiresPermissions("decyzja:read")
    public Resolution eksportTomaszowMazowieckiDecyzje() {
        // The settings come from the servlet context rather than from Spring; if the attribute is
        // missing, null is passed on to the export helper.
        Properties ustawienia = (Properties)getContext().getServletContext().getAttribute("properties");
        // The report comes back as untyped Object[] rows for the given range, and the helper turns
        // them into the file.
        List<Object[]> utworzoneDecyzje = decyzjaDAO.raportUtworzonychDecyzji(dataOd, dataDo);
        plik = InneEksportyDoPliku.eksportDecyzjiUtworzonychByTomMaz(utworzoneDecyzje, ustawienia);
        return new ForwardResolution("/jsp/eksporty/decyzjeDoExcela.jsp");
    }

    /**
     * Loads every Lista so the form can offer one to export.
     */
    @DontValidate
    public Resolution eksportListaForm() {        
        listy = listaDAO.znajdzWszystko();
        return new ForwardResolution("/jsp/eksporty/forms/exportListaForm.jsp");
    }

    @RequiresPermissions("lista:read")
    public Resolution exportListyWyplat() {
        Properties ustawienia = (Properties)getContext().getServletContext().getAttribute("properties");        
        // Only the id of the bound lista is used: the bound object is replaced by the entity
        // loaded under that id, so the export works on stored data, not on request values.
        lista = listaDAO.znajdzPoId(lista.getId());
        plik = InneEksportyDoPliku.exportListyWyplatDoPliku(lista, ustawienia);

        return new ForwardResolution("/jsp/eksporty/listaDoExcela.jsp");
    }

    @DontValidate
    @HandlesEvent("wczytajNumeryKont")
    public Resolution wczytajNumeryKont() {        
        return new ForwardResolution("/jsp/eksporty/numeryKontTomMazForm.jsp");
    }  
    
    @DontValidate
    @HandlesEvent("wczytywanieNumerowKont")
    public Resolution wczytywanieNumerowKont() {       
        // The service parses the pasted text and returns the matching persons, which the result
        // page lists.
        osoby = exportImportService.getOsoby(numeryKontString);
        
        return new ForwardResolution("/jsp/eksporty/numeryKontTomMazRes.jsp");
    }    
 

// getters and setters
    public Decyzja getDecyzja() {
        return decyzja;
    }

    public void setDecyzja(Decyzja decyzja) {
        this.decyzja = decyzja;
    }

    public Wniosek getWniosek() {
        return wniosek;
    }

    public void setWniosek(Wniosek wniosek) {
        this.wniosek = wniosek;
    }

    public Osoba getOsoba() {
        return osoba;
    }

    public void setOsoba(Osoba osoba) {
        this.osoba = osoba;
    }

    public Date getDataOd() {
        return dataOd;
    }

    public void setDataOd(Date dataOd) {
        this.dataOd = dataOd;
    }

    public Date getDataDo() {
        return dataDo;
    }

    public void setDataDo(Date dataDo) {
        this.dataDo = dataDo;
    }

    public String getPlik() {
        return plik;
    }

    public void setPlik(String plik) {
        this.plik = plik;
    }

    public List<Lista> getListy() {
        return listy;
    }

    public void setListy(List<Lista> listy) {
        this.listy = listy;
    }

    public Lista getLista() {
        return lista;
    }

    public void setLista(Lista lista) {
        this.lista = lista;
    }

    public String getNumeryKontString() {
        return numeryKontString;
    }

    public void setNumeryKontString(String numeryKontString) {
        this.numeryKontString = numeryKontString;
    }

    public List<Osoba> getOsoby() {
        return osoby;
    }

    public void setOsoby(List<Osoba> osoby) {
        this.osoby = osoby;
    }
}
