/*
 * Stripes request context that keeps per-user state in the HTTP session, through get/set pairs
 * over fixed attribute names. The state covers cached lookup lists, the ids of the documents
 * currently being edited, paging and sorting choices, the logged-in employee and settings objects.
 * Getters return null until the matching setter or load method has run in the session. The load
 * methods copy fixed maps from Constants into the session. getAutonumeracja is the one getter that
 * fills itself from the database on first use. Two helpers pass values through request scope
 * rather than the session, so those values last for a single request only.
 */
package pl.ixranix.mieszkanie.context;

import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.stripes.action.ActionBeanContext;

import org.apache.shiro.SecurityUtils;
import org.springframework.web.context.support.WebApplicationContextUtils;

import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.AutonumeracjaDAO;
import pl.ixranix.mieszkanie.orm.model.Bank;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.adres.Gmina;
import pl.ixranix.mieszkanie.orm.model.adres.Miejscowosc;
import pl.ixranix.mieszkanie.orm.model.adres.Poczta;
import pl.ixranix.mieszkanie.orm.model.adres.Ulica;
import pl.ixranix.mieszkanie.orm.model.adres.Wojewodztwo;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Autonumeracja;
import pl.ixranix.mieszkanie.orm.model.ustawienia.InformacjeOWersji;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Instytucja;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Licencja;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametr;

public class TTContext extends ActionBeanContext {

    //Cache bazodanowy

    public List<Gmina> getGminy() {
        // Uses the same keys as AdresyCache ("gminy" and the rest), so both contexts see one
        // shared list per session. The cast is unchecked, so a value of the wrong type fails only
        // where its elements are used.
        return (List<Gmina>) getRequest().getSession().getAttribute("gminy");
    }

    public void setGminy(List<Gmina> gminy) {
        getRequest().getSession().setAttribute("gminy", gminy);
    }

    public List<Miejscowosc> getMiejscowosci() {
        return (List<Miejscowosc>) getRequest().getSession().getAttribute("miejscowosci");
    }

    public void setMiejscowosci(List<Miejscowosc> miejscowosci) {
        getRequest().getSession().setAttribute("miejscowosci", miejscowosci);
    }

    public List<Ulica> getUlice() {
        return (List<Ulica>) getRequest().getSession().getAttribute("ulice");
    }

    public void setUlice(List<Ulica> ulice) {
        getRequest().getSession().setAttribute("ulice", ulice);
    }

    public List<Bank> getBanki() {
        return (List<Bank>) getRequest().getSession().getAttribute("banki");
    }

    public void setBanki(List<Bank> banki) {
        getRequest().getSession().setAttribute("banki", banki);
    }

    public List<Poczta> getPoczty() {
        return (List<Poczta>) getRequest().getSession().getAttribute("poczty");
    }

    public void setPoczty(List<Poczta> poczty) {
        getRequest().getSession().setAttribute("poczty", poczty);
    }

    public List<Wojewodztwo> getWojewodztwa() {
        return (List<Wojewodztwo>) getRequest().getSession().getAttribute("wojewodztwa");
    }

    public void setWojewodztwa(List<Wojewodztwo> wojewodztwa) {
        getRequest().getSession().setAttribute("wojewodztwa", wojewodztwa);
    }

    /**
     * The current applicant is held as a whole Osoba object, not as an id. Replacing it affects
     * every later request in the same session.
     */
    public void setAktualnyWnioskodawca(Osoba osoba) {
        getRequest().getSession().setAttribute("aktualnyWnioskodawca", osoba);
    }

    public Osoba getAktualnyWnioskodawca() {
        return (Osoba) getRequest().getSession().getAttribute("aktualnyWnioskodawca");
    }

    /**
     * Each "aktualny/aktualna" id names the record being worked on in this session. It is null
     * until set, so callers unboxing it to int get a NullPointerException.
     */
    public Integer getAktualnyWniosekId() {
        return (Integer) getRequest().getSession().getAttribute("aktualnyWniosekId");
    }

    public void setAktualnyWniosekId(Integer id) {
        getRequest().getSession().setAttribute("aktualnyWniosekId", id);
    }

    public Integer getAktualnaFakturaId() {
        return (Integer) getRequest().getSession().getAttribute("aktualnaFakturaId");
    }

    public void setAktualnaFakturaId(Integer id) {
        getRequest().getSession().setAttribute("aktualnaFakturaId", id);
    }

    public Integer getAktualnaDecyzjaEnergetycznaId() {
        return (Integer) getRequest().getSession().getAttribute("aktualnaDecyzjaEnergetycznaId");
    }

    public void setAktualnaDecyzjaEnergetycznaId(Integer id) {
        getRequest().getSession().setAttribute("aktualnaDecyzjaEnergetycznaId", id);
    }

    public Integer getAktualnyWniosekEnergetycznyId() {
        return (Integer) getRequest().getSession().getAttribute("aktualnyWniosekEnergetycznyId");
    }

    public void setAktualnyWniosekEnergetycznyId(Integer id) {
        getRequest().getSession().setAttribute("aktualnyWniosekEnergetycznyId", id);
    }

    public Integer getAktualnaDecyzjaId() {
        return (Integer) getRequest().getSession().getAttribute("aktualnaDecyzjaId");
    }

    public void setAktualnaDecyzjaId(Integer id) {
        getRequest().getSession().setAttribute("aktualnaDecyzjaId", id);
    }


    /**
     * The value is a code-to-label map and is normally filled by loadRodzajeDecyzji.
     */
    public void setRodzajeDecyzji(Map<Integer, String> rodzaje) {
        getRequest().getSession().setAttribute("rodzajeDecyzji", rodzaje);
    }

    public Map<Integer, String> getRodzajeDecyzji() {
        return (Map<Integer, String>) getRequest().getSession().getAttribute("rodzajeDecyzji");
    }

    /**
     * Payment-method lists for the applicant and for the manager are held as Parametr lists under
     * separate keys. getSposobyWyplat holds a separate Integer-to-String map.
     */
    public void setSposobyWyplatWniosk(List<Parametr> sposoby) {
        getRequest().getSession().setAttribute("sposobyWyplatWniosk", sposoby);
    }

    public List<Parametr> getSposobyWyplatWniosk() {
        return (List<Parametr>) getRequest().getSession().getAttribute("sposobyWyplatWniosk");
    }

    public void setSposobyWyplatZarz(List<Parametr> sposoby) {
        getRequest().getSession().setAttribute("sposobyWyplatZarz", sposoby);
    }

    public List<Parametr> getSposobyWyplatZarz() {
        return (List<Parametr>) getRequest().getSession().getAttribute("sposobyWyplatZarz");
    }

    public void setSposobyWyplat(Map<Integer, String> map) {
        getRequest().getSession().setAttribute("sposobyWyplat", map);
    }

    public Map<Integer, String> getSposobyWyplat() {
        return (Map<Integer, String>) getRequest().getSession().getAttribute("sposobyWyplat");
    }

    public Map<Integer, String> getMiesiace() {
        return (Map<Integer, String>) getRequest().getSession().getAttribute("miesiace");
    }

    public void setMiesiace(Map<Integer, String> miesiace) {
        getRequest().getSession().setAttribute("miesiace", miesiace);
    }

    public Map<Integer, String> getKategorieOdmowy() {
        return (Map<Integer, String>) getRequest().getSession().getAttribute("kategorieOdmowy");
    }

    public void setKategorieOdmowy(Map<Integer, String> kategorieOdmowy) {
        getRequest().getSession().setAttribute("kategorieOdmowy", kategorieOdmowy);
    }

    public Map<Integer, String> getKategorieOdmowyDE() {
        return (Map<Integer, String>) getRequest().getSession().getAttribute("kategorieOdmowyDE");
    }

    public void setKategorieOdmowyDE(Map<Integer, String> kategorieOdmowyDE) {
        getRequest().getSession().setAttribute("kategorieOdmowyDE", kategorieOdmowyDE);
    }

    public Map<Integer, String> getStatusy() {
        return (Map<Integer, String>) getRequest().getSession().getAttribute("statusy");
    }

    public void setStatusy(Map<Integer, String> statusy) {
        getRequest().getSession().setAttribute("statusy", statusy);
    }

    public Map<Integer, String> getRodzajeSkladnikow() {
        return (Map<Integer, String>) getRequest().getSession().getAttribute("rodzajeSkladnikow");
    }

    public void setRodzajeSkladnikow(Map<Integer, String> rodzajeSkladnikow) {
        getRequest().getSession().setAttribute("rodzajeSkladnikow", rodzajeSkladnikow);
    }

    public Map<Integer, String> getRodzajeDokumentow() {
        return (Map<Integer, String>) getRequest().getSession().getAttribute("rodzajeDokumentow");
    }

    public void setRodzajeDokumentow(Map<Integer, String> rodzajeDokumentow) {
        getRequest().getSession().setAttribute("rodzajeDokumentow", rodzajeDokumentow);
    }

    /**
     * Boolean flags are stored as objects, so an unset flag reads as null rather than false.
     */
    public Boolean getZatwierdzono() {
        return (Boolean) getRequest().getSession().getAttribute("zatwierdzono");
    }

    public void setZatwierdzono(Boolean zatwierdzono) {
        getRequest().getSession().setAttribute("zatwierdzono", zatwierdzono);
    }

    public Integer getCurrentListaId() {
        return (Integer) getRequest().getSession().getAttribute("currentListaId");
    }

    public void setCurrentListaId(Integer listaId) {
        getRequest().getSession().setAttribute("currentListaId", listaId);
    }

    /**
     * Asks Shiro's current subject whether it is authenticated. It does not read the "logged"
     * attribute that setLogged writes, so this getter ignores the setter.
     */
    public Boolean getLogged() {
        return SecurityUtils.getSubject().isAuthenticated();
    }

    public void setLogged(Boolean logged) {
        getRequest().getSession().setAttribute("logged", logged);
    }

    public Licencja getLicencja() {
        return (Licencja) getRequest().getSession().getAttribute("licencja");
    }

    public void setLicencja(Licencja licencja) {
        getRequest().getSession().setAttribute("licencja", licencja);
    }

    public Pracownik getPracownik() {
        return (Pracownik) getRequest().getSession().getAttribute("pracownik");
    }

    public void setPracownik(Pracownik pracownik) {
        getRequest().getSession().setAttribute("pracownik", pracownik);
    }

    /**
     * Paging state is held as Long values. Both the page count and the current page are null until
     * a listing sets them.
     */
    public Long getIloscStron() {
        return (Long) getRequest().getSession().getAttribute("iloscStron");
    }

    public void setIloscStron(Long i) {
        getRequest().getSession().setAttribute("iloscStron", i);
    }

    public Long getAktualnaStrona() {
        return (Long) getRequest().getSession().getAttribute("aktualnaStrona");
    }

    public void setAktualnaStrona(Long i) {
        getRequest().getSession().setAttribute("aktualnaStrona", i);
    }

    public Boolean getSortOrder() {
        return (Boolean) getRequest().getSession().getAttribute("sortOrder");
    }

    public void setSortOrder(Boolean order) {
        getRequest().getSession().setAttribute("sortOrder", order);
    }

    /**
     * Sort field and direction are separate attributes, so setting one leaves the other unchanged.
     */
    public Constants.TypSortowania getSortMethod() {
        return (Constants.TypSortowania) getRequest().getSession().getAttribute("sortMethod");
    }

    public void setSortMethod(Constants.TypSortowania method) {
        getRequest().getSession().setAttribute("sortMethod", method);
    }

    /**
     * Numbering of housing decisions kept in the session. The first call in a session reads it from
     * the database (Autonumeracja.Typ.DECYZJA_MIESZKANIOWA).
     */
    public Autonumeracja getAutonumeracja() {
        Autonumeracja autonumeracja = (Autonumeracja) getRequest().getSession().getAttribute("autonumeracja");
        // A null cached value leads to a lookup. If the DAO returns null, null is stored again and
        // the next call queries once more.
        if (autonumeracja == null) {
            // getRequiredWebApplicationContext throws IllegalStateException when no root Spring
            // context is registered with the servlet context. The DAO is then fetched from that
            // context by type.
            autonumeracja = WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext())
                    .getBean(AutonumeracjaDAO.class).get(Autonumeracja.Typ.DECYZJA_MIESZKANIOWA);
            // Once cached, later calls in the same session skip the database. A numbering changed
            // elsewhere is not seen until setAutonumeracja replaces this object.
            setAutonumeracja(autonumeracja);
        }
        return autonumeracja;
    }

    public void setAutonumeracja(Autonumeracja autonumeracja) {
        getRequest().getSession().setAttribute("autonumeracja", autonumeracja);
    }

    public Instytucja getInstytucja() {
        return (Instytucja) getRequest().getSession().getAttribute("instytucja");
    }

    public void setInstytucja(Instytucja inst) {
        getRequest().getSession().setAttribute("instytucja", inst);
    }

    public String getWersjaProgramu() {
        return (String) getRequest().getSession().getAttribute("wersjaProgramu");
    }

    public void setWersjaProgramu(String wersjaProgramu) {
        getRequest().getSession().setAttribute("wersjaProgramu", wersjaProgramu);
    }

    /**
     * Manifest data is read from the session. Both the report flag and the map are null when their
     * attributes are absent.
     */
    public Boolean getManifestReport() {
        return (Boolean) getRequest().getSession().getAttribute("manifestReport");
    }

    @SuppressWarnings("unchecked")
    public Map<String, String> getManifest() {
        // The cast is to HashMap, so a stored Map of any other class, such as a TreeMap, throws
        // ClassCastException here.
        return (HashMap<String, String>) getRequest().getSession().getAttribute("manifest");
    }

    public void setManifestReport(Boolean value) {
        getRequest().getSession().setAttribute("manifestReport", value);
    }

    @SuppressWarnings("unchecked")
    public List<InformacjeOWersji> getInformacjeOWersji() {
        return (List<InformacjeOWersji>) getRequest().getSession().getAttribute("informacjeOWersji");
    }

    public void setInformacjeOWersji(List<InformacjeOWersji> informacjeOWersji) {
        getRequest().getSession().setAttribute("informacjeOWersji", informacjeOWersji);
    }

    public void setTypyOperacji(Map<Integer, String> map) {
        getRequest().getSession().setAttribute("typyOperacji", map);
    }

    public Map<Integer, String> getTypyOperacji() {
        return (Map<Integer, String>) getRequest().getSession().getAttribute("typyOperacji");
    }

    /**
     * Stores under "typyObiektow", the key getTypyObiektow reads, even though this setter's name
     * is spelled differently.
     */
    public void setTypyObietkow(Map<Integer, String> map) {
        getRequest().getSession().setAttribute("typyObiektow", map);
    }

    public Map<Integer, String> getTypyObiektow() {
        return (Map<Integer, String>) getRequest().getSession().getAttribute("typyObiektow");
    }


    //Metody pomocnicze

    public void loadMiesiace() {
        // Guava's newLinkedHashMap copies the constant into a new map that keeps the source's
        // iteration order. Labels stay in that order in the session, and changing the session copy
        // leaves Constants unchanged.
        setMiesiace(Maps.newLinkedHashMap(Constants.MIESIACE));
    }

    public void loadKategorieOdmowy() {
        setKategorieOdmowy(Maps.newLinkedHashMap(Constants.KATEGORIE_ODMOWY));
    }

    public void loadKategorieOdmowyDE() {
        setKategorieOdmowyDE(Maps.newLinkedHashMap(Constants.KATEGORIE_ODMOWY_ENERGETYCZNE));
    }

    public void loadStatusy() {
        setStatusy(Maps.newLinkedHashMap(Constants.STATUSY));
    }

    public void loadRodzajeSkladnikow() {
        setRodzajeSkladnikow(Maps.newLinkedHashMap(Constants.RODZAJE_SKLADNIKOW));
        // One call fills two attributes, component kinds and document kinds. Pages that need
        // either map must make sure this ran.
        setRodzajeDokumentow(Maps.newLinkedHashMap(Constants.RODZAJE_DOKUMENTOW));
    }

    public void loadRodzajeDecyzji() {
        setRodzajeDecyzji(Maps.newLinkedHashMap(Constants.RODZAJE_DECYZJI));
    }

    public void loadDlaDziennikaZdarzen() {
        // Loads both lookup maps used by the event log, object types and operation types, each as
        // its own copy.
        setTypyObietkow(Maps.newLinkedHashMap(Constants.DZIENNIK_TYPY_OBIEKTOW));
        setTypyOperacji(Maps.newLinkedHashMap(Constants.DZIENNIK_TYPY_OPERACJI));
    }

    public void loadMiesiacy() {
        // Does the same as loadMiesiace: it writes a fresh copy of Constants.MIESIACE under
        // "miesiace".
        setMiesiace(Maps.newLinkedHashMap(Constants.MIESIACE));
    }

    public void setRequestAttribute(String attributeName, Object attribute) {
        // Writes to request scope, not the session. The value lasts only for this request, for
        // example until the forwarded page has rendered.
        getRequest().setAttribute(attributeName, attribute);
    }

    public Object getRequestAttribute(String attributeName) {
        // Returns null when the attribute was not set during this request. Values kept in the
        // session are not visible here.
        return getRequest().getAttribute(attributeName);
    }


}
