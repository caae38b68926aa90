/*
 * Builds a balance report of payouts over a range of months. showBilansForm fills both years with
 * the current year. showBilansWynik and showBilansWydruk run the same calculation; the printout
 * also records today's date and forwards to a print JSP. The calculation turns the selected years
 * and zero-based months into the first day of the start month and the last day of the end month,
 * then reads the planned total and the paid total for that span. It then fills lista either with
 * one row per manager or with applicant rows from OsobaDAO, depending on wyplataDla.
 */
package pl.ixranix.mieszkanie.action.sprawozdania;

import com.google.common.collect.Maps;

import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.SimpleError;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.OsobaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.PozycjaListyDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.SkladnikPozycjiDAO;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.valueobjects.Sprawozdanie;
import pl.ixranix.mieszkanie.utils.LocalDates;

@RequiresAuthentication
public class BilansActionBean extends MainActionBean {

    @Autowired
    private OsobaDAO osobaDAO;
    @Autowired
    private SkladnikPozycjiDAO skladnikPozycjiDAO;
    @Autowired
    private PozycjaListyDAO pozycjaListyDAO;
    /**
     * Chosen on the form. The years are calendar years, and the months are zero-based indexes (0
     * is January), as the +1 in both handlers requires for LocalDate.of.
     */
    private Integer rokOd;
    private Integer rokDo;
    private Integer miesiacOd;
    private Integer miesiacDo;
    private Date dataOd;
    private Date dataDo;
    private Integer wyplataDla;
    private Integer wyplataZa;
    /**
     * Planned total for the whole span. It is a primitive, so unlike the boxed kwota it cannot
     * hold a missing value.
     */
    private double kwotaZDecyzji;
    private Double kwota;
    private Date dataDzis;
    private Boolean czyWyszczegolnicWnioskodawcow;
    /**
     * Report rows read by the result pages. Each calculation replaces the list instead of
     * appending to it.
     */
    private List<Sprawozdanie> lista = new ArrayList<Sprawozdanie>();
    private List<Zarzadca> zarzadcy;
    private Map<Integer, String> miesiace;

    /**
     * Runs after binding, only for these three events. The LinkedHashMap copy keeps the iteration
     * order of Constants.MIESIACE and gives each request its own map.
     */
    @After(on = {"showBilansForm", "showBilansWynik", "showBilansWydruk"}, stages = {LifecycleStage.BindingAndValidation})
    public void setUpMiesiace() {
        miesiace = Maps.newLinkedHashMap(Constants.MIESIACE);
    }

    @DefaultHandler
    @HandlesEvent("showBilansForm")
    @RequiresPermissions("sprawozdanie:read,create")
    public Resolution showBilansForm() {
        // Both years default to the current year; the month fields are left unset.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        setRokDo(cal.get(Calendar.YEAR));
        setRokOd(cal.get(Calendar.YEAR));

        return new ForwardResolution("/jsp/sprawozdanie/bilansForm.jsp");
    }

    @HandlesEvent("showBilansWynik")
    @RequiresPermissions("sprawozdanie:read,create")
    public Resolution showBilansWynik() {
        // Example: miesiacOd 0 gives the first of January of rokOd, and miesiacDo 1 gives the last
        // day of February of rokDo, which is the 28th or 29th depending on the year. Both boundary
        // months are therefore covered in full.
        Date dataOd = LocalDates.toDate(LocalDate.of(getRokOd(), getMiesiacOd() + 1, 1).with(TemporalAdjusters.firstDayOfMonth()));
        Date dataDo = LocalDates.toDate(LocalDate.of(getRokDo(), getMiesiacDo() + 1, 1).with(TemporalAdjusters.lastDayOfMonth()));

        setDataOd(dataOd);
        setDataDo(dataDo);
        try {
            // Any NullPointerException from this line is treated as "no payout lists in the
            // period". That includes a null total being unboxed into the primitive setter. The
            // form is shown again with a global error, and no other totals or rows are computed.
            setKwotaZDecyzji(skladnikPozycjiDAO.getZapanowanaKwotaWOkresie(dataOd, dataDo, wyplataDla, wyplataZa));
        } catch (NullPointerException ex) {
            getContext().getValidationErrors().addGlobalError(new SimpleError("Brak list wypłat w zadanym okresie."));
            return new ForwardResolution("/jsp/sprawozdanie/bilansForm.jsp");
        }
        // Paid total over the same span, with the same recipient and payout filters as the planned
        // total.
        setKwota(pozycjaListyDAO.sumKwota(dataOd, dataDo, wyplataDla, wyplataZa));
        Sprawozdanie spr;
        lista = new ArrayList<Sprawozdanie>();
        // For managers, every manager linked to payouts in the span gets its own row; these
        // per-manager queries filter by wyplataZa only. Any other wyplataDla value takes the
        // applicant rows straight from OsobaDAO.
        if (getWyplataDla().equals(Constants.DLA_ZARZADCY)) {
            zarzadcy = skladnikPozycjiDAO.getZarzadcyZwiazaniZWyplatamiWOkresie(dataOd, dataDo, wyplataZa);
            for (Zarzadca zarzadca : zarzadcy) {
                Long iloscPozycji = pozycjaListyDAO.countPozycjeByZarzadca(dataOd, dataDo, zarzadca.getId(), wyplataZa);
                Double kwota = pozycjaListyDAO.sumKwotaByZarzadca(dataOd, dataDo, zarzadca.getId(), wyplataZa);
                Double kwotaZaplanowana = skladnikPozycjiDAO.getZapanowanaKwotaWOkresieDlaZarzadcy(dataOd, dataDo, zarzadca.getId(), wyplataZa);
                // Average paid per position. Example: a sum of 300.0 over 3 positions gives 100.0.
                // A null sum gives 0.0, while the row keeps the null sum.
                Double srednia = kwota == null ? 0.0 : kwota / iloscPozycji;
                spr = new Sprawozdanie(zarzadca.getNazwa(), kwota, iloscPozycji.intValue(), 0, srednia, kwotaZaplanowana);
                lista.add(spr);
            }
        } else {
            lista = osobaDAO.pobierzSprawozdaniaDlaWnioskodawcow(dataOd, dataDo, wyplataZa, wyplataDla);
        }
        return new ForwardResolution("/jsp/sprawozdanie/wynikBilans.jsp");
    }

    @HandlesEvent("showBilansWydruk")
    @RequiresPermissions("sprawozdanie:read,create")
    public Resolution showBilansWydruk() {
        Date dataOd = LocalDates.toDate(LocalDate.of(getRokOd(), getMiesiacOd() + 1, 1).with(TemporalAdjusters.firstDayOfMonth()));
        Date dataDo = LocalDates.toDate(LocalDate.of(getRokDo(), getMiesiacDo() + 1, 1).with(TemporalAdjusters.lastDayOfMonth()));
        // The printout also needs today's date, which only this handler sets.
        setDataDzis(new Date());
        setDataOd(dataOd);
        setDataDo(dataDo);
        try {
            // Same handling as in showBilansWynik: when no total is found, the user goes back to
            // the form, not to the printout.
            setKwotaZDecyzji(skladnikPozycjiDAO.getZapanowanaKwotaWOkresie(dataOd, dataDo, wyplataDla, wyplataZa));
        } catch (NullPointerException ex) {
            getContext().getValidationErrors().addGlobalError(new SimpleError("Brak list wypłat w zadanym okresie."));
            return new ForwardResolution("/jsp/sprawozdanie/bilansForm.jsp");
        }
        setKwota(pozycjaListyDAO.sumKwota(dataOd, dataDo, wyplataDla, wyplataZa));
        Sprawozdanie spr;
        lista = new ArrayList<Sprawozdanie>();
        if (getWyplataDla().equals(Constants.DLA_ZARZADCY)) {
            zarzadcy = skladnikPozycjiDAO.getZarzadcyZwiazaniZWyplatamiWOkresie(dataOd, dataDo, wyplataZa);
            for (Zarzadca zarzadca : zarzadcy) {
                Long iloscPozycji = pozycjaListyDAO.countPozycjeByZarzadca(dataOd, dataDo, zarzadca.getId(), wyplataZa);
                Double kwota = pozycjaListyDAO.sumKwotaByZarzadca(dataOd, dataDo, zarzadca.getId(), wyplataZa);
                Double kwotaZaplanowana = skladnikPozycjiDAO.getZapanowanaKwotaWOkresieDlaZarzadcy(dataOd, dataDo, zarzadca.getId(), wyplataZa);
                Double srednia = kwota == null ? 0.0 : kwota / iloscPozycji;
                spr = new Sprawozdanie(zarzadca.getNazwa(), kwota, iloscPozycji.intValue(), 0, srednia, kwotaZaplanowana);
                lista.add(spr);
            }
        } else {
            lista = osobaDAO.pobierzSprawozdaniaDlaWnioskodawcow(dataOd, dataDo, wyplataZa, wyplataDla);
        }
        return new ForwardResolution("/jsp/sprawozdanie/wynikBilansDruk.jsp");
    }

    public OsobaDAO getOsobaDAO() {
        return osobaDAO;
    }

    public void setOsobaDAO(OsobaDAO osobaDAO) {
        this.osobaDAO = osobaDAO;
    }

    public SkladnikPozycjiDAO getSkladnikPozycjiDAO() {
        return skladnikPozycjiDAO;
    }

    public void setSkladnikPozycjiDAO(SkladnikPozycjiDAO skladnikPozycjiDAO) {
        this.skladnikPozycjiDAO = skladnikPozycjiDAO;
    }

    public PozycjaListyDAO getPozycjaListyDAO() {
        return pozycjaListyDAO;
    }

    public void setPozycjaListyDAO(PozycjaListyDAO pozycjaListyDAO) {
        this.pozycjaListyDAO = pozycjaListyDAO;
    }

    public Integer getRokOd() {
        return rokOd;
    }

    public void setRokOd(Integer rokOd) {
        this.rokOd = rokOd;
    }

    public Integer getRokDo() {
        return rokDo;
    }

    public void setRokDo(Integer rokDo) {
        this.rokDo = rokDo;
    }

    public Integer getMiesiacOd() {
        return miesiacOd;
    }

    public void setMiesiacOd(Integer miesiacOd) {
        this.miesiacOd = miesiacOd;
    }

    public Integer getMiesiacDo() {
        return miesiacDo;
    }

    public void setMiesiacDo(Integer miesiacDo) {
        this.miesiacDo = miesiacDo;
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

    public Integer getWyplataDla() {
        return wyplataDla;
    }

    public void setWyplataDla(Integer wyplataDla) {
        this.wyplataDla = wyplataDla;
    }

    public Integer getWyplataZa() {
        return wyplataZa;
    }

    public void setWyplataZa(Integer wyplataZa) {
        this.wyplataZa = wyplataZa;
    }

    public double getKwotaZDecyzji() {
        return kwotaZDecyzji;
    }

    public void setKwotaZDecyzji(double kwotaZDecyzji) {
        this.kwotaZDecyzji = kwotaZDecyzji;
    }

    public Double getKwota() {
        return kwota;
    }

    public void setKwota(Double kwota) {
        this.kwota = kwota;
    }

    public Date getDataDzis() {
        return dataDzis;
    }

    public void setDataDzis(Date dataDzis) {
        this.dataDzis = dataDzis;
    }

    public List<Sprawozdanie> getLista() {
        return lista;
    }

    public void setLista(List<Sprawozdanie> lista) {
        this.lista = lista;
    }

    public Boolean getCzyWyszczegolnicWnioskodawcow() {
        return czyWyszczegolnicWnioskodawcow;
    }

    public void setCzyWyszczegolnicWnioskodawcow(Boolean czyWyszczegolnicWnioskodawcow) {
        this.czyWyszczegolnicWnioskodawcow = czyWyszczegolnicWnioskodawcow;
    }

    public Map<Integer, String> getMiesiace() {
        return miesiace;
    }

    public void setMiesiace(Map<Integer, String> miesiace) {
        this.miesiace = miesiace;
    }

    public List<Zarzadca> getZarzadcy() {
        return zarzadcy;
    }

    public void setZarzadcy(List<Zarzadca> zarzadcy) {
        this.zarzadcy = zarzadcy;
    }
}
