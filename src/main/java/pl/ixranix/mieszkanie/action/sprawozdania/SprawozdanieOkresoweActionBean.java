/*
 * Builds a payout summary for a chosen month range, with totals over all payouts and one row per
 * manager, shown either as a page or as a printable page. Stripes runs setUpZarzadcy before
 * binding for each of the three events, loading all managers into zarzadcy. It runs setUpMiesiace
 * after binding for showForm only, so miesiace is filled only on the form page. showForm presets
 * both years to the current year. showWynik and showWydruk derive dataOd and dataDo from the bound
 * years and zero-based months, query the totals, then fill lista per manager. Only showWynik can
 * add applicants without a manager to the totals and drop zero rows, under its two boolean flags.
 */
package pl.ixranix.mieszkanie.action.sprawozdania;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;

import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.Before;
import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.OsobaDAO;
import pl.ixranix.mieszkanie.orm.dao.ZarzadcaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.PozycjaListyDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.SkladnikPozycjiDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.valueobjects.Sprawozdanie;
import pl.ixranix.mieszkanie.utils.LocalDates;

@RequiresAuthentication
public class SprawozdanieOkresoweActionBean extends MainActionBean {

    @Autowired
    private ZarzadcaDAO zarzadcaDAO;

    @Autowired
    private OsobaDAO osobaDAO;

    @Autowired
    private SkladnikPozycjiDAO skladnikPozycjiDAO;

    @Autowired
    private PozycjaListyDAO pozycjaListyDAO;

    private Integer rokOd;
    
    private Integer rokDo;
    
    /**
     * Zero-based month index (0 for January), since the handlers add 1 before building a date;
     * values outside 0 to 11 make LocalDate.of throw.
     */
    private Integer miesiacOd;
    
    private Integer miesiacDo;

    private Date dataOd;

    private Date dataDo;

    private Integer wyplataDla;

    private Integer wyplataZa;

    /**
     * Selects a single manager when greater than zero; null, zero or a negative value means every
     * manager in zarzadcy.
     */
    private Integer idZarzadcy;

    private double kwotaZDecyzji;

    private Double kwota;

    private Date dataDzis;

    private Boolean czyWyszczegolnicWnioskodawcow;

    /**
     * When true, showWynik removes rows whose amount is exactly 0.0 from both result lists;
     * showWydruk ignores it.
     */
    private boolean czyUkrywacZera;

    /**
     * When true, showWynik builds listaWnioskodawcy and adds those applicants to the family count
     * and the amount total.
     */
    private boolean czyPokazywacWnioskodawcowBezZarzadcow;

    private Long iloscPozycji;

    private Long iloscRodzin;

    private Zarzadca zarzadca;

    private List<Osoba> wnioskodawcy;

    /**
     * Filled with every manager by setUpZarzadcy before binding.
     */
    private List<Zarzadca> zarzadcy;

    /**
     * Rows per manager; both handlers replace it with a new list, so the initial empty list
     * remains only when showWynik finds zarzadcy null.
     */
    private List<Sprawozdanie> lista = new ArrayList<>();

    /**
     * Starts empty so the zero-row filter in showWynik can run on it even when applicants are not
     * listed.
     */
    private List<Sprawozdanie> listaWnioskodawcy = new ArrayList<>();

    private Map<Integer, String> miesiace;

    /**
     * The copy is a separate LinkedHashMap, so changes to miesiace do not reach
     * Constants.MIESIACE, and it keeps the constant's iteration order.
     */
    @After(on = "showForm", stages = LifecycleStage.BindingAndValidation)
    public void setUpMiesiace() {
        miesiace = Maps.newLinkedHashMap(Constants.MIESIACE);
    }

    /**
     * Runs before request values are bound, so each of the three handlers starts with the full
     * manager list.
     */
    @Before(on = {"showWynik", "showWydruk", "showForm"}, stages = {LifecycleStage.BindingAndValidation})
    public void setUpZarzadcy() {
        zarzadcy = zarzadcaDAO.znajdzWszystko();
    }

    @DefaultHandler
    @HandlesEvent("showForm")
    @RequiresPermissions(value = {"sprawozdanie:read,create"})
    public Resolution showForm() {
        // Only the years get defaults here, and both are set to the current year.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        setRokDo(cal.get(Calendar.YEAR));
        setRokOd(cal.get(Calendar.YEAR));
        return new ForwardResolution("/jsp/sprawozdanie/form.jsp");
    }

    @HandlesEvent("showWynik")
    @RequiresPermissions(value = {"sprawozdanie:read,create"})
    public Resolution showWynik() {

        // For example, miesiacOd 0 and miesiacDo 1 span from the first day of January in rokOd to
        // the last day of February in rokDo. All four values must be bound, because unboxing a
        // null throws NullPointerException.
        final Date dataOd = LocalDates.toDate(LocalDate.of(getRokOd(), getMiesiacOd() + 1, 1).with(TemporalAdjusters.firstDayOfMonth()));
        final Date dataDo = LocalDates.toDate(LocalDate.of(getRokDo(), getMiesiacDo() + 1, 1).with(TemporalAdjusters.lastDayOfMonth()));

        setDataOd(dataOd);
        setDataDo(dataDo);

        // Totals over all payouts, with the same 0 and 3 arguments passed to each of the three
        // queries.
        setIloscRodzin(pozycjaListyDAO.countIloscRodzin(dataOd, dataDo, 0, 3));
        setIloscPozycji(pozycjaListyDAO.countPozycje(dataOd, dataDo, 0, 3));
        setKwota(pozycjaListyDAO.sumKwota(dataOd, dataDo, 0, 3));

        // Loaded on every showWynik call, but read only when czyPokazywacWnioskodawcowBezZarzadcow
        // is true.
        setWnioskodawcy(osobaDAO.getWnioskodawcyBezZarzadcy());

        // The queries can yield null, which is replaced by zero so the later additions and the
        // view work on numbers.
        if (getIloscPozycji() == null) {
            setIloscPozycji(0l);
        }

        if (getIloscRodzin() == null) {
            setIloscRodzin(0l);
        }

        if (getKwota() == null) {
            setKwota(0.0);
        }

        // When no manager list was loaded, no rows are built, and lista and listaWnioskodawcy keep
        // their earlier contents.
        if (getZarzadcy() != null) {
            List<Zarzadca> lista = new ArrayList<Zarzadca>();
            if (getIdZarzadcy() != null && getIdZarzadcy() > 0) {
                setZarzadca(zarzadcaDAO.znajdzPoId(getIdZarzadcy()));
                lista.add(getZarzadca());
            } else {
                lista.addAll(getZarzadcy());
            }

            // The local variable lista holds managers, so the report rows are reached through
            // this.lista.
            this.lista = new ArrayList<Sprawozdanie>();
            for (Zarzadca z : lista) {
                // Wynik koncowy
                Double kwota = pozycjaListyDAO.sumKwotaByZarzadca(dataOd, dataDo, z.getId(), 3);
                Long iloscPoz = pozycjaListyDAO.countPozycjeByZarzadca(dataOd, dataDo, z.getId(), 3);
                Long iloscRodz = pozycjaListyDAO.countIloscRodzinByZarzadca(dataOd, dataDo, z.getId());
                // A manager gets a row only when all three queries return a value; otherwise it is
                // left out of the result.
                if (kwota != null && iloscPoz != null && iloscRodz != null) {
                    Double srednia = new Double(0);
                    // The average per position stays 0 when the sum is exactly zero, which avoids
                    // 0/0 giving NaN when there are no positions; for example, 1500.0 over 3
                    // positions gives 500.0.
                    if (!kwota.equals(new Double(0.0))) {
                        srednia = kwota / iloscPoz;
                    }
                    Sprawozdanie spr
                            = new Sprawozdanie(z.getNazwa(), kwota, iloscPoz.intValue(), iloscRodz.intValue(), srednia, 0.0);
                    getLista().add(spr);
                }
            }

            if (czyPokazywacWnioskodawcowBezZarzadcow) {
                listaWnioskodawcy = new ArrayList<Sprawozdanie>();
                for (Osoba wnioskodawca : wnioskodawcy) {
                    Double kwota;
                    // A NullPointerException from the sum counts as no payout, giving 0.0 for that
                    // applicant.
                    try {
                        kwota = pozycjaListyDAO.sumujWyplatyDlaOsobyWOkresie(wnioskodawca, dataOd, dataDo);
                    } catch (NullPointerException e) {
                        kwota = 0.0;
                    }
                    Double kwotaZaplanowana = 0.0;
                    getListaWnioskodawcy().add(new Sprawozdanie(wnioskodawca, kwota, kwotaZaplanowana));
                }

                // Applicants with a positive amount add to the family count, and all their amounts
                // add to the total, while the position count stays as queried. For example, three
                // applicants with 200.0, 0.0 and 50.0 add 2 families and 250.0.
                setIloscRodzin(getIloscRodzin() + iloscOsobZListyZDodatkiemWiekszymOdZera(listaWnioskodawcy));
                setKwota(getKwota() + sumujPozycjeListy(listaWnioskodawcy));
            }

            // Filtering runs after the totals are updated, so it changes which rows are shown but
            // not the totals; negative amounts stay.
            if (czyUkrywacZera) {
                Predicate<Sprawozdanie> zerowaKwota = new Predicate<Sprawozdanie>() {
                    @Override
                    public boolean apply(Sprawozdanie spr) {
                        return spr.getKwota() == 0.0;
                    }
                };
                Iterables.removeIf(listaWnioskodawcy, zerowaKwota);
                Iterables.removeIf(this.lista, zerowaKwota);
            }
        }

        return new ForwardResolution("/jsp/sprawozdanie/wynik.jsp");
    }

    /**
     * Computes the same range, totals and manager rows as showWynik for the print page. It has no
     * null check on zarzadcy and no applicants, and it keeps zero rows whatever the flags say.
     */
    @HandlesEvent("showWydruk")
    @RequiresPermissions(value = {"sprawozdanie:read,create"})
    public Resolution showWydruk() {

        final Date dataOd = LocalDates.toDate(LocalDate.of(getRokOd(), getMiesiacOd() + 1, 1).with(TemporalAdjusters.firstDayOfMonth()));
        final Date dataDo = LocalDates.toDate(LocalDate.of(getRokDo(), getMiesiacDo() + 1, 1).with(TemporalAdjusters.lastDayOfMonth()));

        setDataOd(dataOd);
        setDataDo(dataDo);

        setIloscRodzin(pozycjaListyDAO.countIloscRodzin(dataOd, dataDo, 0, 3));
        setIloscPozycji(pozycjaListyDAO.countPozycje(dataOd, dataDo, 0, 3));
        setKwota(pozycjaListyDAO.sumKwota(dataOd, dataDo, 0, 3));

        if (getIloscPozycji() == null) {
            setIloscPozycji(0l);
        }

        if (getIloscRodzin() == null) {
            setIloscRodzin(0l);
        }

        if (getKwota() == null) {
            setKwota(0.0);
        }

        List<Zarzadca> lista = new ArrayList<Zarzadca>();
        if (getIdZarzadcy() != null && getIdZarzadcy() > 0) {
            setZarzadca(zarzadcaDAO.znajdzPoId(getIdZarzadcy()));
            lista.add(getZarzadca());
        } else {
            lista.addAll(getZarzadcy());
        }

        this.lista = new ArrayList<Sprawozdanie>();
        for (Zarzadca z : lista) {
            // Wynik koncowy
            Double kwota = pozycjaListyDAO.sumKwotaByZarzadca(dataOd, dataDo, z.getId(), 3);
            Long iloscPoz = pozycjaListyDAO.countPozycjeByZarzadca(dataOd, dataDo, z.getId(), 3);
            Long iloscRodz = pozycjaListyDAO.countIloscRodzinByZarzadca(dataOd, dataDo, z.getId());
            if (kwota != null && iloscPoz != null && iloscRodz != null) {
                Double srednia = new Double(0);
                if (!kwota.equals(new Double(0.0))) {
                    srednia = kwota / iloscPoz;
                }
                Sprawozdanie spr
                        = new Sprawozdanie(z.getNazwa(), kwota, iloscPoz.intValue(), iloscRodz.intValue(), srednia, 0.0);
                getLista().add(spr);
            }
        }

        return new ForwardResolution("/jsp/sprawozdanie/wynikDruk.jsp");
    }

    /**
     * Adds up the amounts of all rows; an empty list gives 0.
     */
    private double sumujPozycjeListy(List<Sprawozdanie> lista) {
        double suma = 0;
        for (Sprawozdanie spr : lista) {
            suma += spr.getKwota();
        }

        return suma;
    }

    /**
     * Counts rows with an amount strictly above zero, so zero and negative amounts are not
     * counted.
     */
    private int iloscOsobZListyZDodatkiemWiekszymOdZera(List<Sprawozdanie> lista) {
        int iloscOsob = 0;
        for (Sprawozdanie spr : lista) {
            if (spr.getKwota() > 0) {
                iloscOsob++;
            }
        }
        return iloscOsob;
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

    public Integer getIdZarzadcy() {
        return idZarzadcy;
    }

    public void setIdZarzadcy(Integer idZarzadcy) {
        this.idZarzadcy = idZarzadcy;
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

    public Boolean getCzyWyszczegolnicWnioskodawcow() {
        return czyWyszczegolnicWnioskodawcow;
    }

    public void setCzyWyszczegolnicWnioskodawcow(Boolean czyWyszczegolnicWnioskodawcow) {
        this.czyWyszczegolnicWnioskodawcow = czyWyszczegolnicWnioskodawcow;
    }

    public boolean isCzyUkrywacZera() {
        return czyUkrywacZera;
    }

    public void setCzyUkrywacZera(boolean czyUkrywacZera) {
        this.czyUkrywacZera = czyUkrywacZera;
    }

    public boolean isCzyPokazywacWnioskodawcowBezZarzadcow() {
        return czyPokazywacWnioskodawcowBezZarzadcow;
    }

    public void setCzyPokazywacWnioskodawcowBezZarzadcow(boolean czyPokazywacWnioskodawcowBezZarzadcow) {
        this.czyPokazywacWnioskodawcowBezZarzadcow = czyPokazywacWnioskodawcowBezZarzadcow;
    }

    public Long getIloscPozycji() {
        return iloscPozycji;
    }

    public void setIloscPozycji(Long iloscPozycji) {
        this.iloscPozycji = iloscPozycji;
    }

    /**
     * After showWynik with applicants enabled, this includes applicants with a positive amount on
     * top of the queried count.
     */
    public Long getIloscRodzin() {
        return iloscRodzin;
    }

    public void setIloscRodzin(Long iloscRodzin) {
        this.iloscRodzin = iloscRodzin;
    }

    public Zarzadca getZarzadca() {
        return zarzadca;
    }

    public void setZarzadca(Zarzadca zarzadca) {
        this.zarzadca = zarzadca;
    }

    public List<Osoba> getWnioskodawcy() {
        return wnioskodawcy;
    }

    public void setWnioskodawcy(List<Osoba> wnioskodawcy) {
        this.wnioskodawcy = wnioskodawcy;
    }

    public List<Sprawozdanie> getLista() {
        return lista;
    }

    public void setLista(List<Sprawozdanie> lista) {
        this.lista = lista;
    }

    public List<Sprawozdanie> getListaWnioskodawcy() {
        return listaWnioskodawcy;
    }

    public void setListaWnioskodawcy(List<Sprawozdanie> listaWnioskodawcy) {
        this.listaWnioskodawcy = listaWnioskodawcy;
    }

    /**
     * setUpMiesiace fills this only for the showForm event.
     */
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
