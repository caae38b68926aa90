/*
 * Backs the housing-application form, including its income section. Stripes binds the application,
 * the income certificates, the gained and lost income rows and the person and index parameters
 * from each request. The event handlers then add, convert, remove or recompute rows in those
 * lists, and every one of them forwards back to the same form JSP. Most handlers also set the
 * request attribute "activeTab" so the page reopens on the income panel. przelicz sums each
 * certificate's parts and then asks DochodService for the overall computed income.
 * walidujFormularzDochodowy guards the przelicz and zapisz events.
 */
package pl.ixranix.mieszkanie.action.wnioski;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.SimpleMessage;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;
import net.sourceforge.stripes.validation.ValidationErrors;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.common.time.LocalDates;
import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.OsobaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametr;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.DochodInny;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.DochodRyczalt;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.DochodUzyskanyUtracony;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.ObliczonyDochod;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.ZaswiadczenieDochodowe;
import pl.ixranix.mieszkanie.orm.service.DochodService;
import pl.ixranix.mieszkanie.orm.service.WniosekMieszkaniowyService;
import pl.ixranix.mieszkanie.orm.service.exceptions.CzlonkostwoException;
import pl.ixranix.mieszkanie.stripes.ValidationErrorsUtils;

public class WniosekMieszkaniowyMainActionBean extends MainActionBean {

    @Autowired
    protected OsobaDAO osobaDAO;

    /**
     * Service for the application-specific steps: refreshing household rows by date, the odlacz
     * call made before a certificate's sublists change, and cleanup of removed rows.
     */
    @Autowired
    protected WniosekMieszkaniowyService wniosekMieszkaniowyService;

    @Autowired
    protected DochodService dochodService;

    /**
     * Consulted only when the application carries no income-per-hectare value of its own.
     */
    @Autowired
    protected ParametrDAO parametrDAO;

    /**
     * numer and tytulPrawny are checked only on zapisz; the other fields are checked on both
     * zapisz and wylicz. The masks accept digits with at most one decimal part after a dot or
     * comma, so "12,5" and "40" pass while "12." and "-3" fail.
     */
    @ValidateNestedProperties({
        @Validate(
        field = "numer",
        required = true,
        maxlength = 30,
        on = "zapisz"
    ),     
        @Validate(
        field = "tytulPrawny",
        required = false,
        on = "zapisz"
    ),      @Validate(field = "iloscOsob", minvalue = 1, on = {"zapisz", "wylicz"}), @Validate(field = "iloscNiepeln", minvalue = 0, on = {"zapisz", "wylicz"}), 
        @Validate(
        field = "dochod",
        mask = "[0-9]+([.,][0-9]+)?",
        required = true,
        on = {"zapisz", "wylicz"}
    ),     
        @Validate(
        field = "powierzchnia",
        mask = "[0-9]+([.,][0-9]+)?",
        required = true,
        minvalue = 1,
        on = {"zapisz", "wylicz"}
    ),     
        @Validate(
        field = "powPokoiKuchni",
        mask = "[0-9]+([.,][0-9]+)?",
        required = true,
        on = {"zapisz", "wylicz"}
    ),  
        @Validate(
        field = "cenaKWH",
        mask = "[0-9]+([.,][0-9]+)?",
        required = true,
        on = {"zapisz", "wylicz"}
    ),    
        @Validate(
        field = "dataDnia",
        required = true,
        on = {"zapisz", "wylicz"}
    ),   
        @Validate(
        field = "wydatki",
        mask = "[0-9]+([.,][0-9]+)?",
        required = true,
        on = {"zapisz", "wylicz"}
    )
    })
    protected Wniosek wniosek;
    /**
     * The row lists start empty so that a request posting no rows still gives the handlers and sum
     * helpers a list to iterate. Form fields address rows by position, as in
     * dochodyUzyskane[0].osoba.
     */
    protected List<DochodUzyskanyUtracony> dochodyUzyskane = new ArrayList<>();
    protected List<DochodUzyskanyUtracony> dochodyUtracone = new ArrayList<>();
    protected List<ZaswiadczenieDochodowe> zaswiadczeniaDochodowe = new ArrayList<>();
    /**
     * Replaced by przelicz with the service's result; until then it is an empty instance the form
     * can render.
     */
    protected ObliczonyDochod obliczonyDochod = new ObliczonyDochod();

    /**
     * Person picked in the form; utracDochod uses it to find the matching certificate.
     */
    protected Osoba osobaAkcja;
    /**
     * identyfikator is a position in zaswiadczeniaDochodowe, dochodyUzyskane or dochodyUtracone,
     * depending on the handler. identyfikator2 is a position inside the chosen certificate's
     * ryczalt or other-income sublist.
     */
    protected Integer identyfikator;
    protected Integer identyfikator2;

    /**
     * Lists current landlords sorted by surname. If the application's own landlord is not among
     * them, it is appended, so a stored value that no longer passes the AKTUALNY filter still
     * appears among the choices.
     */
    public List<Osoba> wynajmujacy() {
        List<Osoba> wynajmujacy = osobaDAO.zakres(null, null, Constants.TypSortowania.SORT_BY_NAZWISKO, Osoba.Archiwizacja.AKTUALNY, Osoba.Typ.WYNAJMUJACY);
        if (wniosek != null && wniosek.getWynajmujacy() != null && !wynajmujacy.contains(wniosek.getWynajmujacy())) {
            wynajmujacy.add(wniosek.getWynajmujacy());
        }
        return wynajmujacy;
    }

    /**
     * Requires wniosek with dataDnia to be bound. Applications dated after the cutoff in the code
     * must have at least one certificate. Every row in the three lists must name a person. Each
     * error key carries the row's position, matching the form field, and switches the page to the
     * income panel.
     */
    @ValidationMethod(on = {"przelicz","zapisz"})
    public void walidujFormularzDochodowy(ValidationErrors errors) {
        LocalDate dataWniosku = LocalDates.from(wniosek.getDataDnia());

        if(dataWniosku.isAfter(LocalDate.of(2021,6,30))) {
            if(this.zaswiadczeniaDochodowe.isEmpty()) {
                errors.add("zaswiadczeniaDochodowe", new SimpleError("Ta tabelka nie może być pusta :) "));
                this.getContext().getRequest().setAttribute("activeTab", "panel-dochodPoNowemu");
            }
        }
        // Position counter used only to build the indexed field name of the error.
        int loopZ = 0;
        for (ZaswiadczenieDochodowe zaswiadczenie : this.zaswiadczeniaDochodowe) {
            if(zaswiadczenie.getOsoba() == null) {
                errors.add("zaswiadczeniaDochodowe["+loopZ+"].osoba" , new SimpleError("Wybierz osobę"));
                this.getContext().getRequest().setAttribute("activeTab", "panel-dochodPoNowemu");
            }
            loopZ++;
        }
        int loopDUz = 0;
        for (DochodUzyskanyUtracony dochodUzyskany : dochodyUzyskane) {
            if (dochodUzyskany.getOsoba() == null) {
              errors.add("dochodyUzyskane["+loopDUz+"].osoba",new SimpleError("Wybierz osobę"));
              this.getContext().getRequest().setAttribute("activeTab", "panel-dochodPoNowemu");
            }
            loopDUz++;
        }
        int loopDUt = 0;
        for (DochodUzyskanyUtracony dochodUtracony : dochodyUtracone) {
            if (dochodUtracony.getOsoba() == null) {
                errors.add("dochodyUtracone["+loopDUt+"].osoba", new SimpleError("Wybierz osobę"));
                this.getContext().getRequest().setAttribute("activeTab", "panel-dochodPoNowemu");
            }
            loopDUt++;
        }
    }

    /**
     * The service rebuilds the rows for the application's date. A CzlonkostwoException is shown as
     * a plain page message rather than a validation error, and the form is still returned.
     */
    public Resolution refreshSklad() {
        try {
            wniosekMieszkaniowyService.refreshSkladByDate(wniosek, zaswiadczeniaDochodowe, dochodyUzyskane, dochodyUtracone, obliczonyDochod);
            return new ForwardResolution("/jsp/wniosek/formularz.jsp");
        } catch (CzlonkostwoException e) {
            this.getContext().getMessages().add(new SimpleMessage(e.getMessage()));
            return new ForwardResolution("/jsp/wniosek/formularz.jsp");
        }
    }

    /**
     * Takes the first certificate whose person equals osobaAkcja. Optional.get throws
     * NoSuchElementException when none matches, so osobaAkcja must be one of the certificates'
     * persons.
     */
    public Resolution utracDochod() {

        ZaswiadczenieDochodowe zaswiadczenieDochodowe = this.zaswiadczeniaDochodowe.stream().filter(z -> z.getOsoba().equals(osobaAkcja)).findFirst().get();
            
        // The service turns the certificate into a lost-income row. The row is added only when the
        // list holds no equal row, so repeating the action does not duplicate it.
        DochodUzyskanyUtracony dochodUtracony = dochodService.dochodUtracony(zaswiadczenieDochodowe);

        if (!this.dochodyUtracone.contains(dochodUtracony)) {
            this.dochodyUtracone.add(dochodUtracony);
        }

        this.getContext().getRequest().setAttribute("activeTab", "panel-dochodPoNowemu");
        return new ForwardResolution("/jsp/wniosek/formularz.jsp");
    }

    /**
     * Copies the gained row at identyfikator field by field into a new row typed DOCHOD_UTRACONY.
     * The gained row stays in its list, and no check for an equal lost row is made here.
     */
    public Resolution utracUzyskany() {
        DochodUzyskanyUtracony dochodUzyskanyDoUtraty = this.dochodyUzyskane.get(identyfikator);
        DochodUzyskanyUtracony dochodUtracony = new DochodUzyskanyUtracony();
        dochodUtracony.setDataPoczatku(dochodUzyskanyDoUtraty.getDataPoczatku());
        dochodUtracony.setDataKonca(dochodUzyskanyDoUtraty.getDataKonca());
        dochodUtracony.setIleMiesiecyDochod(dochodUzyskanyDoUtraty.getIleMiesiecyDochod());
        dochodUtracony.setKwota(dochodUzyskanyDoUtraty.getKwota());
        dochodUtracony.setNip(dochodUzyskanyDoUtraty.getNip());
        dochodUtracony.setOsoba(dochodUzyskanyDoUtraty.getOsoba());
        dochodUtracony.setPodatek(dochodUzyskanyDoUtraty.getPodatek());
        dochodUtracony.setSkladkaSpoleczna(dochodUzyskanyDoUtraty.getSkladkaSpoleczna());
        dochodUtracony.setSkladkaZdrowotna(dochodUzyskanyDoUtraty.getSkladkaZdrowotna());
        dochodUtracony.setTypDochodu(ZaswiadczenieDochodowe.TypDochodu.DOCHOD_UTRACONY);
        dochodUtracony.setWniosek(dochodUzyskanyDoUtraty.getWniosek());

        this.dochodyUtracone.add(dochodUtracony);
        this.getContext().getRequest().setAttribute("activeTab", "panel-dochodPoNowemu");
        return new ForwardResolution("/jsp/wniosek/formularz.jsp");
    }

    public Resolution usunUtracony() {
        // intValue makes List.remove(int) run, removing by position; passing the Integer itself
        // would call remove(Object) and remove nothing. The removed row then goes to the service.
        DochodUzyskanyUtracony dochodUtracony = this.dochodyUtracone.remove(identyfikator.intValue());
        wniosekMieszkaniowyService.usunDochodUtracony(dochodUtracony);
        this.getContext().getRequest().setAttribute("activeTab", "panel-dochodPoNowemu");
        return new ForwardResolution("/jsp/wniosek/formularz.jsp");
    }

    public Resolution usunUzyskany() {
        // Removes by position, as in usunUtracony, and passes the gained row to the same service
        // method used for lost rows.
        DochodUzyskanyUtracony dochodUzyskany = this.dochodyUzyskane.remove(identyfikator.intValue());
        wniosekMieszkaniowyService.usunDochodUtracony(dochodUzyskany);
        this.getContext().getRequest().setAttribute("activeTab", "panel-dochodPoNowemu");
        return new ForwardResolution("/jsp/wniosek/formularz.jsp");
    }

    /**
     * A new gained row is tied to the application and starts with ileMiesiecyDochod 3. The person
     * is left empty for the user to choose, which the validation method then requires.
     */
    public Resolution dodajDochodUzyskany() {
        DochodUzyskanyUtracony dochodUzyskany = new DochodUzyskanyUtracony();
        dochodUzyskany.setWniosek(wniosek);
        dochodUzyskany.setTypDochodu(ZaswiadczenieDochodowe.TypDochodu.DOCHOD_UZYSKANY);

        dochodUzyskany.setIleMiesiecyDochod(3);

        this.dochodyUzyskane.add(dochodUzyskany);

        this.getContext().getRequest().setAttribute("activeTab", "panel-dochodPoNowemu");
        return new ForwardResolution("/jsp/wniosek/formularz.jsp");
    }

    /**
     * Unlike a gained row, a new lost row gets no default month count.
     */
    public Resolution dodajDochodUtracony() {
        DochodUzyskanyUtracony dochodUtracony = new DochodUzyskanyUtracony();
        dochodUtracony.setWniosek(wniosek);
        dochodUtracony.setTypDochodu(ZaswiadczenieDochodowe.TypDochodu.DOCHOD_UTRACONY);
        this.dochodyUtracone.add(dochodUtracony);

        this.getContext().getRequest().setAttribute("activeTab", "panel-dochodPoNowemu");
        return new ForwardResolution("/jsp/wniosek/formularz.jsp");
    }

    /**
     * A new certificate counts one person, so it adds 1 to getLiczbaOsobDoDochodu until the user
     * changes sumaOsob.
     */
    public Resolution dodajZaswiadczenieDochodowe() {

        ZaswiadczenieDochodowe zaswiadczenie = new ZaswiadczenieDochodowe();
        zaswiadczenie.setWniosek(wniosek);
        zaswiadczenie.setSumaOsob(1);
        zaswiadczeniaDochodowe.add(zaswiadczenie);

        this.getContext().getRequest().setAttribute("activeTab", "panel-dochodPoNowemu");
        return new ForwardResolution("/jsp/wniosek/formularz.jsp");
    }

    public Resolution dodajPrzychodEwidencjonowany() {
        // The certificate goes to the service's odlacz before its ryczalt list changes, as in
        // every handler that edits a certificate's sublists.
        ZaswiadczenieDochodowe zaswiadczenieDochodowe = this.zaswiadczeniaDochodowe.get(identyfikator);
        wniosekMieszkaniowyService.odlacz(zaswiadczenieDochodowe);
        DochodRyczalt dochodRyczalt = new DochodRyczalt();
        dochodRyczalt.setRodzajRyczaltu(ZaswiadczenieDochodowe.RodzajRyczaltu.OD_PRZYCH_EWIDENCJONOWANYCH);

        
        // The income year is the year before the application's year, so an application dated in
        // year Y gets a row for year Y-1.
        Integer rokWniosku = LocalDates.from(wniosek.getDataDnia()).getYear();
        dochodRyczalt.setRokDochodu(rokWniosku-1);

        zaswiadczenieDochodowe.getDochodyRyczalt().add(dochodRyczalt);

        this.getContext().getRequest().setAttribute("activeTab", "panel-dochodPoNowemu");
        return new ForwardResolution("/jsp/wniosek/formularz.jsp");
    }

    /**
     * Same as dodajPrzychodEwidencjonowany, but the new row is of type KARTA_PODATKOWA.
     */
    public Resolution dodajKartePodatkowa() {
        ZaswiadczenieDochodowe zaswiadczenieDochodowe = this.zaswiadczeniaDochodowe.get(identyfikator);
        wniosekMieszkaniowyService.odlacz(zaswiadczenieDochodowe);
        DochodRyczalt dochodRyczalt = new DochodRyczalt();
        dochodRyczalt.setRodzajRyczaltu(ZaswiadczenieDochodowe.RodzajRyczaltu.KARTA_PODATKOWA);

        Integer rokWniosku = LocalDates.from(wniosek.getDataDnia()).getYear();
        dochodRyczalt.setRokDochodu(rokWniosku - 1);

        zaswiadczenieDochodowe.getDochodyRyczalt().add(dochodRyczalt);

        this.getContext().getRequest().setAttribute("activeTab", "panel-dochodPoNowemu");
        return new ForwardResolution("/jsp/wniosek/formularz.jsp");
    }

    public Resolution dodajDochodInny() {
        ZaswiadczenieDochodowe zaswiadczenieDochodowe = this.zaswiadczeniaDochodowe.get(identyfikator);
        wniosekMieszkaniowyService.odlacz(zaswiadczenieDochodowe);

        DochodInny dochodInny = new DochodInny();
        // Starts at zero because przelicz sums these amounts without skipping nulls.
        dochodInny.setKwota(BigDecimal.ZERO);

        zaswiadczenieDochodowe.getDochodyInne().add(dochodInny);
        this.getContext().getRequest().setAttribute("activeTab", "panel-dochodPoNowemu");
        return new ForwardResolution("/jsp/wniosek/formularz.jsp");
    }

    /**
     * identyfikator selects the certificate and identyfikator2 the other-income row inside it.
     * That row is removed by position and handed to the service.
     */
    public Resolution usunDochodInny() {
        ZaswiadczenieDochodowe zaswiadczenieDochodowe = this.zaswiadczeniaDochodowe.get(identyfikator);
        wniosekMieszkaniowyService.odlacz(zaswiadczenieDochodowe);
        DochodInny dochodInny = zaswiadczenieDochodowe.getDochodyInne().remove(identyfikator2.intValue());
        wniosekMieszkaniowyService.usunDochodInny(dochodInny);

        this.getContext().getRequest().setAttribute("activeTab", "panel-dochodPoNowemu");
        return new ForwardResolution("/jsp/wniosek/formularz.jsp");
    }

    /**
     * Same as usunDochodInny, but for the certificate's lump-sum (ryczalt) rows.
     */
    public Resolution usunRyczalt() {
        ZaswiadczenieDochodowe zaswiadczenieDochodowe = this.zaswiadczeniaDochodowe.get(identyfikator);
        wniosekMieszkaniowyService.odlacz(zaswiadczenieDochodowe);
        DochodRyczalt dochodRyczalt = zaswiadczenieDochodowe.getDochodyRyczalt().remove(identyfikator2.intValue());
        wniosekMieszkaniowyService.usunDochodRyczalt(dochodRyczalt);

        this.getContext().getRequest().setAttribute("activeTab", "panel-dochodPoNowemu");
        return new ForwardResolution("/jsp/wniosek/formularz.jsp");
    }

    /**
     * Recomputes one lump-sum row and then the certificate's lump-sum total. The activeTab
     * attribute is set before the try block so that the error path also reopens the income panel.
     */
    public Resolution obliczRyczalt() {
        ZaswiadczenieDochodowe zaswiadczenieDochodowe = this.zaswiadczeniaDochodowe.get(identyfikator);
        wniosekMieszkaniowyService.odlacz(zaswiadczenieDochodowe);
        DochodRyczalt dochodRyczalt = zaswiadczenieDochodowe.getDochodyRyczalt().get(identyfikator2);

        this.getContext().getRequest().setAttribute("activeTab", "panel-dochodPoNowemu");
        try {
            dochodRyczalt.setKwotaDochodu(dochodService.przeliczKwoteRyczaltu(dochodRyczalt));
        } catch (RuntimeException e) {
            // no table of lump-sum income for the year: the form comes back with the service's message
            this.getContext().getValidationErrors().putAll(ValidationErrorsUtils.bledy(Collections.singletonList(e.getMessage())));
            return new ForwardResolution("/jsp/wniosek/formularz.jsp");
        }

        // Sums all lump-sum rows of this certificate, not only the recalculated one. Rows of
        // 1200.00 and 800.50 give 2000.50. A row still without kwotaDochodu is left out.
        BigDecimal suma = zaswiadczenieDochodowe
                .getDochodyRyczalt()
                .stream()
                .map(DochodRyczalt::getKwotaDochodu)
                .filter(Objects::nonNull)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        
        zaswiadczenieDochodowe.setDochodZrycz(suma);
        return new ForwardResolution("/jsp/wniosek/formularz.jsp");
    }

    /**
     * Uses the application's own per-hectare income when its parameters hold one. Otherwise it
     * looks up the DOCHOD_HEKTAR parameter valid on the application's date and returns its value.
     */
    public BigDecimal dochodZHektara() {
        if (wniosek.getParametry() != null && wniosek.getParametry().getDochodZHektara() != null) {
            return wniosek.getParametry().getDochodZHektara();
        }
        Parametr parametr = parametrDAO.findByKodSingle(Parametr.Kod.DOCHOD_HEKTAR, LocalDates.from(wniosek.getDataDnia()));
        return parametr.getWartosc();
    }

    /**
     * Recomputes only the hectare income of the certificate at identyfikator, from its
     * iloscHektarow and the per-hectare rate.
     */
    public Resolution obliczDochodZHektara() {
        ZaswiadczenieDochodowe zaswiadczenieDochodowe = this.zaswiadczeniaDochodowe.get(identyfikator);
        zaswiadczenieDochodowe.setDochodHektary(dochodService.obliczDochodRocznyZHektarow(dochodZHektara(), zaswiadczenieDochodowe.getIloscHektarow()));

        this.getContext().getRequest().setAttribute("activeTab", "panel-dochodPoNowemu");
        return new ForwardResolution("/jsp/wniosek/formularz.jsp");
    }

    /**
     * For each certificate, rebuilds three totals: lump sums (skipping unset rows), other income
     * (each kwota must be set) and hectare income. The overall computation comes last because it
     * reads these totals.
     */
    public Resolution przelicz() {
        for (ZaswiadczenieDochodowe zaswiadczenieDochodowe : zaswiadczeniaDochodowe) {

            BigDecimal sumaRyczaltow = zaswiadczenieDochodowe.getDochodyRyczalt()
                    .stream()
                    .map(DochodRyczalt::getKwotaDochodu)
                    .filter(Objects::nonNull)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            zaswiadczenieDochodowe.setDochodZrycz(sumaRyczaltow);

            BigDecimal sumaNieopodatkowanych = zaswiadczenieDochodowe
                    .getDochodyInne().stream()
                    .map(DochodInny::getKwota)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            zaswiadczenieDochodowe.setDochodInne(sumaNieopodatkowanych);

            zaswiadczenieDochodowe.setDochodHektary(dochodService.obliczDochodRocznyZHektarow(dochodZHektara(), zaswiadczenieDochodowe.getIloscHektarow()));
        }
        // Replaces the computed result with the service's value, built from the refreshed
        // certificates and both gained and lost rows.
        obliczonyDochod = dochodService.obliczonyDochod(wniosek, zaswiadczeniaDochodowe, dochodyUzyskane, dochodyUtracone);
        this.getContext().getRequest().setAttribute("activeTab", "panel-dochodPoNowemu");
        return new ForwardResolution("/jsp/wniosek/formularz.jsp");
    }

    public Resolution podzielPodatek() {
        // The service returns messages instead of throwing. A non-empty list is turned into
        // validation errors so the form shows them beside the tables.
        List<String> bledy = dochodService.podzielPodatek(zaswiadczeniaDochodowe);
        if (!bledy.isEmpty()) {
            this.getContext().getValidationErrors().putAll(ValidationErrorsUtils.bledy(bledy));
        }
        this.getContext().getRequest().setAttribute("activeTab", "panel-dochodPoNowemu");
        return new ForwardResolution("/jsp/wniosek/formularz.jsp");
    }

    /**
     * Adds up sumaOsob over all certificates, skipping unset values. Certificates with 1 and 2
     * persons give 3, and an empty list gives 0.
     */
    public Integer getLiczbaOsobDoDochodu() {
        return zaswiadczeniaDochodowe
                .stream()
                .map(ZaswiadczenieDochodowe::getSumaOsob)
                .filter(Objects::nonNull)
                .reduce(Integer::sum)
                .orElse(0);
    }

    /**
     * Adds up the general-rule income of all certificates, skipping unset values; an empty list
     * gives zero.
     */
    public BigDecimal sumaDochodNaZasadachOgolnych() {
        return zaswiadczeniaDochodowe
                .stream()
                .map(ZaswiadczenieDochodowe::getDochodZasOgolnych)
                .filter(Objects::nonNull)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /**
     * Stripes reads and binds the form through these accessors. A setter replaces the whole list
     * or object the handlers work on.
     */
    public Wniosek getWniosek() {
        return wniosek;
    }

    public void setWniosek(Wniosek wniosek) {
        this.wniosek = wniosek;
    }

    public List<DochodUzyskanyUtracony> getDochodyUzyskane() {
        return dochodyUzyskane;
    }

    public void setDochodyUzyskane(List<DochodUzyskanyUtracony> dochodyUzyskane) {
        this.dochodyUzyskane = dochodyUzyskane;
    }

    public List<DochodUzyskanyUtracony> getDochodyUtracone() {
        return dochodyUtracone;
    }

    public void setDochodyUtracone(List<DochodUzyskanyUtracony> dochodyUtracone) {
        this.dochodyUtracone = dochodyUtracone;
    }

    public List<ZaswiadczenieDochodowe> getZaswiadczeniaDochodowe() {
        return zaswiadczeniaDochodowe;
    }

    public void setZaswiadczeniaDochodowe(List<ZaswiadczenieDochodowe> zaswiadczeniaDochodowe) {
        this.zaswiadczeniaDochodowe = zaswiadczeniaDochodowe;
    }

    public ObliczonyDochod getObliczonyDochod() {
        return obliczonyDochod;
    }

    public void setObliczonyDochod(ObliczonyDochod obliczonyDochod) {
        this.obliczonyDochod = obliczonyDochod;
    }

    public Osoba getOsobaAkcja() {
        return osobaAkcja;
    }

    public void setOsobaAkcja(Osoba osobaAkcja) {
        this.osobaAkcja = osobaAkcja;
    }

    public Integer getIdentyfikator() {
        return identyfikator;
    }

    public void setIdentyfikator(Integer identyfikator) {
        this.identyfikator = identyfikator;
    }

    /**
     * Only the handlers that edit a certificate's sublists read this second index.
     */
    public Integer getIdentyfikator2() {
        return identyfikator2;
    }

    public void setIdentyfikator2(Integer identyfikator2) {
        this.identyfikator2 = identyfikator2;
    }
}
