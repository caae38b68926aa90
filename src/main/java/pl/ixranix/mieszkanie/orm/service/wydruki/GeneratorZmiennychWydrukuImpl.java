/*
 * Builds string-to-string maps of "$prefix.field" placeholders for print templates. The values
 * come from a housing-allowance decision with its application and person, the managers, the
 * institution record, payout lists, letters and energy-allowance decisions. One large builder
 * fills every section for a housing decision in a single pass. Smaller builders each cover one
 * entity and are merged with putAll, where a later map overwrites any key an earlier one set.
 * Numbers go through NumberUtils and dates through DateUtils, and coded fields become labels
 * through the Constants lookup maps or the dated parameter table. Most builders strip null keys
 * and values before returning, and the energy-decision builder reaches back through every earlier
 * decision by way of createMapPoprz.
 */
package pl.ixranix.mieszkanie.orm.service.wydruki;

import com.google.common.base.Joiner;
import com.google.common.base.MoreObjects;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.Month;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pl.ixranix.common.grammar.Przypadek;
import pl.ixranix.common.i18n.Data;
import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.InstytucjaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.model.Bank;
import pl.ixranix.mieszkanie.orm.model.Konto;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Pismo;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.ZarzadcaAdministrator;
import pl.ixranix.mieszkanie.orm.model.adres.Adres;
import pl.ixranix.mieszkanie.orm.model.adres.Gmina;
import pl.ixranix.mieszkanie.orm.model.adres.Miejscowosc;
import pl.ixranix.mieszkanie.orm.model.adres.Poczta;
import pl.ixranix.mieszkanie.orm.model.adres.Ulica;
import pl.ixranix.mieszkanie.orm.model.adres.Wojewodztwo;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Instytucja;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametry;
import pl.ixranix.mieszkanie.orm.model.ustawienia.ParametryDoplataDoCzynszu;
import pl.ixranix.mieszkanie.orm.model.ustawienia.ParametryEnergetyczne;
import pl.ixranix.mieszkanie.orm.model.valueobjects.Wyliczenie;
import pl.ixranix.mieszkanie.orm.model.valueobjects.WyliczenieDodatekDoCzynszu;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DodatekDoCzynszu;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekODodatekDoCzynszu;
import pl.ixranix.mieszkanie.orm.service.WniosekMieszkaniowyService;
import pl.ixranix.mieszkanie.orm.service.lista.ListaService;
import pl.ixranix.mieszkanie.utils.DateUtils;
import pl.ixranix.mieszkanie.utils.LocalDates;
import pl.ixranix.mieszkanie.utils.NumberUtils;

/**
 * Each public method builds and returns a new map on every call, kontoMap an immutable one. The
 * only fields are the four injected collaborators, so no values carry over from one call to the
 * next.
 */
@Service
public class GeneratorZmiennychWydrukuImpl implements GeneratorZmiennychWydruku {

    /**
     * Source of the single institution record, read with get() and no arguments. Every caller
     * treats a null result as having no institution and leaves the $instytucja keys out.
     */
    @Autowired
    private InstytucjaDAO instytucjaDAO;
    /**
     * Dated parameter lookup. findByKodSingle(code, date) is called here with the application's
     * date each time, and getWartosc or getTresc is called on the result directly, so each code
     * used must resolve to a parameter valid on that date.
     */
    @Autowired
    private ParametrDAO parametrDAO;
    /**
     * Produces the housing calculation behind the $wyliczenie keys. Given an amount, it also
     * produces the rent-supplement calculation behind the $wniosek.ddc.wyliczenie keys.
     */
    @Autowired
    private WniosekMieszkaniowyService wniosekService;
    /**
     * Used only by listaDlaZarządcy, to get the part of a payout list owed to one manager.
     */
    @Autowired
    private ListaService listaService;

    /**
     * Fills every placeholder section for one housing decision in one pass, in this order: person,
     * manager, administering manager, employee, institution, application with rent supplement,
     * decision, previous decision, parameters and calculation. Several keys are built from keys
     * already stored in the same map, so the order inside each section matters; for example, the
     * address lines read nrDomu and nrMieszkania back. p may be null. d, its application and the
     * application's person may not, because they are read before any check.
     */
    @Override
    public Map<String, String> staryKreatorMapyZmiennychByLukaszB(Pracownik p, Decyzja d) {
        // Null values are allowed while the map is built, so later lines can read half-filled keys
        // back with map.get. They are removed only just before the map is returned.
        Map<String, String> map = Maps.<String, String>newHashMap();
        // d and d.getWniosek() are dereferenced here, before the null checks further down, so a
        // decision must carry its application when it reaches this method.
        Osoba o = d.getWniosek().getOsoba();
        Wniosek w = d.getWniosek();
        // o is dereferenced at once, so the application must have a person. z and za may be null;
        // each gets its own blank-filled fallback below.
        Zarzadca z = o.getZarzadca();
        ZarzadcaAdministrator za = o.getZarzadcaAdministrator();
        // par feeds only the $parametr section. Inside that section the kWh price and the
        // payout-day parameter are still read through w.
        Parametry par = w.getParametry();
        // Fetched once and used only in this method's $instytucja section.
        Instytucja i = instytucjaDAO.get();
        // Computed before any key is written, although only the last section reads it. It works on
        // w as a whole, not on the map.
        Wyliczenie wyl = wniosekService.wyliczenie(w);

        // dane osobowe klienta 
        if (o != null) {
            // The date of birth goes through format(Date), which turns a null from
            // DateUtils.format into an empty string.
            map.put("$klient.dataUrodzenia", format(o.getDataUrodzenia()));
            // Plain getters are copied as they are. A null stays in the map until the final
            // cleanup removes the entry, so the template then gets no value for that key at all.
            map.put("$klient.fax", o.getFax());
            map.put("$klient.imie", o.getImie());
            map.put("$klient.numer", o.getNumer());
            map.put("$klient.nazwisko", o.getNazwisko());
            map.put("$klient.pesel", o.getPesel());
            // Gender is tri-state: true gives "mężczyzna", false gives "kobieta", and null writes
            // no $klient.plec key.
            if (o.getPlec() != null && o.getPlec() == true) {
                map.put("$klient.plec", "mężczyzna");
            } else if (o.getPlec() != null && o.getPlec() == false) {
                map.put("$klient.plec", "kobieta");
            }
            map.put("$klient.telefon", o.getTelefon());

            //adres klienta 
            if (o.getAdres() != null) {
                // With no post office record the key holds an empty string instead of being
                // absent.
                map.put("$klient.poczta", (o.getAdres().getPoczta() != null ? o.getAdres().getPoczta().getNazwa() : ""));
                map.put("$klient.nrDomu", o.getAdres().getNrDomu());
                // The ID number is stored inside the address block, so a person without an address
                // gets no $klient.nrDowodu key from this method.
                map.put("$klient.nrDowodu", o.getNrDowodu());
                // The flat part is kept ready to append straight after the house number. Flat "5"
                // becomes " m.5", and a null or empty flat becomes a single space, so house "3"
                // followed by " m.5" reads "3 m.5".
                if (o.getAdres().getNrMieszkania() != null && o.getAdres().getNrMieszkania().length() > 0) {
                    map.put("$klient.nrMieszkania", " m." + o.getAdres().getNrMieszkania());
                } else {
                    map.put("$klient.nrMieszkania", " ");
                }
                map.put("$klient.kodPocztowy", o.getAdres().getKodPocztowy());
                // Town, commune and province keys appear only when the linked record exists. The
                // address lines below read the town back from the map, so they depend on this step
                // running first.
                if (o.getAdres().getMiejscowosc() != null) {
                    map.put("$klient.miejscowosc", o.getAdres().getMiejscowosc().getNazwa());
                }
                if (o.getAdres().getGmina() != null) {
                    map.put("$klient.gmina", (o.getAdres().getGmina() != null ? o.getAdres().getGmina().getNazwa() : ""));
                }
                if (o.getAdres().getWojewodztwo() != null) {
                    map.put("$klient.wojewodztwo", o.getAdres().getWojewodztwo().getNazwa());
                }
            }
            // The first address line is built only after the parts above are stored, because it
            // reads nrDomu and nrMieszkania back from the map.
            if (o.getAdres() != null && o.getAdres().getUlica() != null) {
                map.put("$klient.ulica", o.getAdres().getUlica().getNazwa());
                // Both names are lower-cased and compared, so both must be non-null when their
                // records exist. A mismatch means the town is not the postal town, and the town is
                // put in front of the street: town "A", post office "B", street "S", house "3" and
                // flat "5" give "A, S 3 m.5".
                if (o.getAdres().getPoczta() != null && o.getAdres().getMiejscowosc() != null
                        && !o.getAdres().getMiejscowosc().getNazwa().toLowerCase().equals(o.getAdres().getPoczta().getNazwa().toLowerCase())) {
                    map.put("$klient.adresLinia1", "" + o.getAdres().getMiejscowosc().getNazwa() + ", " + o.getAdres().getUlica().getNazwa() + " " + map.get("$klient.nrDomu") + map.get("$klient.nrMieszkania"));
                } else {
                    // This branch applies when the town equals the postal town ignoring case, or
                    // when the post office or town record is missing. The line is then street,
                    // house and flat only: "S 3 m.5", or "S 3 " with the single-space flat
                    // placeholder.
                    map.put("$klient.adresLinia1", "" + o.getAdres().getUlica().getNazwa() + " " + map.get("$klient.nrDomu") + map.get("$klient.nrMieszkania"));
                }
            } else {
                // Without a street, the street key is a single space and the first line starts
                // with the town. Town "A", house "3" and no flat give "A 3 ".
                map.put("$klient.ulica", " ");
                map.put("$klient.adresLinia1", "" + map.get("$klient.miejscowosc") + " " + map.get("$klient.nrDomu") + map.get("$klient.nrMieszkania"));
            }
            // The person's second line is always postal code then town, so code "K" and town "A"
            // give "K A". Unlike the managers' second line, it never uses the post office name.
            map.put("$klient.adresLinia2", "" + map.get("$klient.kodPocztowy") + " " + map.get("$klient.miejscowosc"));
            // Account keys exist only when the person has an account.
            if (o.getKonto() != null) {
                map.put("$klient.konto.numer", o.getKonto().getNumer());
                map.put("$klient.konto.nazwa", o.getKonto().getNazwa());
            }
        }
        // dane zarządcy
        if (z != null) {
            // This manager block builds the same keys with the same rules as zarzadcaMap and both
            // createMapNaglowekStopka overloads, so templates see the same manager values
            // whichever builder filled them.
            map.put("$zarzadca.fax", z.getFax());
            map.put("$zarzadca.nazwa", z.getNazwa());
            // The PlusKoniecLinii variants append an HTML "<br/>" so a template can stack lines:
            // name "Z" becomes "Z<br/>". They are built from the same parts as the plain keys.
            map.put("$zarzadca.nazwPlusKoniecLinii", z.getNazwa() + "<br/>");
            map.put("$zarzadca.telefon", z.getTelefon());
            if (z.getKonto() != null) {
                map.put("$zarzadca.konto.nazwa", z.getKonto().getNazwa());
                map.put("$zarzadca.konto.numer", z.getKonto().getNumer());
            }

            // The parts are stored first and read back below. The street key written here is
            // written again in the address-line step.
            if (z.getAdres() != null) {
                map.put("$zarzadca.nrDomu", z.getAdres().getNrDomu());
                // Same flat rule as for the person: " m." plus the number, or a single space when
                // there is none.
                if (z.getAdres().getNrMieszkania() != null && z.getAdres().getNrMieszkania().length() > 0) {
                    map.put("$zarzadca.nrMieszkania", " m." + z.getAdres().getNrMieszkania());
                } else {
                    map.put("$zarzadca.nrMieszkania", " ");
                }
                // A missing post office record gives an empty string, which the second-line step
                // below treats as absent.
                map.put("$zarzadca.poczta", (z.getAdres().getPoczta() != null ? z.getAdres().getPoczta().getNazwa() : ""));
                map.put("$zarzadca.kodPocztowy", z.getAdres().getKodPocztowy());
                if (z.getAdres().getUlica() != null) {
                    map.put("$zarzadca.ulica", z.getAdres().getUlica().getNazwa());
                }
                if (z.getAdres().getMiejscowosc() != null) {
                    map.put("$zarzadca.miejscowosc", z.getAdres().getMiejscowosc().getNazwa());
                }
                if (z.getAdres().getGmina() != null) {
                    map.put("$zarzadca.gmina", (z.getAdres().getGmina() != null ? z.getAdres().getGmina().getNazwa() : ""));
                }
                if (z.getAdres().getWojewodztwo() != null) {
                    map.put("$zarzadca.wojewodztwo", z.getAdres().getWojewodztwo().getNazwa());
                }

            }
            // Unlike the person's first line, the manager's first line never puts the town in
            // front of the street.
            if (z.getAdres() != null && z.getAdres().getUlica() != null) {
                map.put("$zarzadca.ulica", z.getAdres().getUlica().getNazwa());
                map.put("$zarzadca.adresLinia1", "" + z.getAdres().getUlica().getNazwa() + " " + map.get("$zarzadca.nrDomu") + map.get("$zarzadca.nrMieszkania"));
                map.put("$zarzadca.adrLinia1PlusKoniecLinii", "" + z.getAdres().getUlica().getNazwa() + " " + map.get("$zarzadca.nrDomu") + map.get("$zarzadca.nrMieszkania") + "<br/>");
            } else {
                map.put("$zarzadca.ulica", " ");
                // With no street, the line starts with the town: town "A", house "3" and flat "5"
                // give "A 3 m.5".
                map.put("$zarzadca.adresLinia1", "" + map.get("$zarzadca.miejscowosc") + " " + map.get("$zarzadca.nrDomu") + map.get("$zarzadca.nrMieszkania"));
                map.put("$zarzadca.adrLinia1PlusKoniecLinii", "" + map.get("$zarzadca.miejscowosc") + " " + map.get("$zarzadca.nrDomu") + map.get("$zarzadca.nrMieszkania") + "<br/>");
            }
            // The second line prefers the post office name over the town, so code "K" and post
            // office "P" give "K P". An empty post office, as stored when the record is missing,
            // falls back to the town and gives "K A".
            if (map.get("$zarzadca.poczta") != null && map.get("$zarzadca.poczta").length() > 0) {
                map.put("$zarzadca.adresLinia2", "" + map.get("$zarzadca.kodPocztowy") + " " + map.get("$zarzadca.poczta"));
                map.put("$zarzadca.adrLinia2PlusKoniecLinii", "" + map.get("$zarzadca.kodPocztowy") + " " + map.get("$zarzadca.poczta") + "<br/>");
            } else {
                map.put("$zarzadca.adresLinia2", "" + map.get("$zarzadca.kodPocztowy") + " " + map.get("$zarzadca.miejscowosc"));
                map.put("$zarzadca.adrLinia2PlusKoniecLinii", "" + map.get("$zarzadca.kodPocztowy") + " " + map.get("$zarzadca.miejscowosc") + "<br/>");
            }
        } else {
            // With no manager, every manager key, including the line-break variants, is set to an
            // empty string so templates print nothing in its place. The two account keys are not
            // in this blank set.
            map.put("$zarzadca.fax", "");
            map.put("$zarzadca.nazwa", "");
            map.put("$zarzadca.nazwPlusKoniecLinii", "");
            map.put("$zarzadca.telefon", "");
            map.put("$zarzadca.nrDomu", "");
            map.put("$zarzadca.nrMieszkania", "");
            map.put("$zarzadca.poczta", "");
            map.put("$zarzadca.kodPocztowy", "");
            map.put("$zarzadca.ulica", "");
            map.put("$zarzadca.miejscowosc", "");
            map.put("$zarzadca.gmina", "");
            map.put("$zarzadca.wojewodztwo", "");
            map.put("$zarzadca.adresLinia1", "");
            map.put("$zarzadca.adresLinia2", "");
            map.put("$zarzadca.adrLinia1PlusKoniecLinii", "");
            map.put("$zarzadca.adrLinia2PlusKoniecLinii", "");
        }
        
        // dane zarządcy administrującego
        if (za != null) {
            // The administering manager block follows the manager block rule for rule under the
            // $zarzAdmin prefix and adds a title key.
            map.put("$zarzAdmin.nazwa", za.getNazwa());
            map.put("$zarzAdmin.nazwPlusKoniecLinii", za.getNazwa() + "<br/>");
            map.put("$zarzAdmin.tytul", za.getTytul());
            if (za.getKonto() != null) {
                map.put("$zarzAdmin.konto.nazwa", za.getKonto().getNazwa());
                map.put("$zarzAdmin.konto.numer", za.getKonto().getNumer());
            }

            // Same part-by-part storage as for the manager; the flat gets " m." or a single space.
            if (za.getAdres() != null) {
                map.put("$zarzAdmin.nrDomu", za.getAdres().getNrDomu());
                if (za.getAdres().getNrMieszkania() != null && za.getAdres().getNrMieszkania().length() > 0) {
                    map.put("$zarzAdmin.nrMieszkania", " m." + za.getAdres().getNrMieszkania());
                } else {
                    map.put("$zarzAdmin.nrMieszkania", " ");
                }
                map.put("$zarzAdmin.poczta", (za.getAdres().getPoczta() != null ? za.getAdres().getPoczta().getNazwa() : ""));
                map.put("$zarzAdmin.kodPocztowy", za.getAdres().getKodPocztowy());
                if (za.getAdres().getUlica() != null) {
                    map.put("$zarzAdmin.ulica", za.getAdres().getUlica().getNazwa());
                }
                if (za.getAdres().getMiejscowosc() != null) {
                    map.put("$zarzAdmin.miejscowosc", za.getAdres().getMiejscowosc().getNazwa());
                }
                if (za.getAdres().getGmina() != null) {
                    map.put("$zarzAdmin.gmina", (za.getAdres().getGmina() != null ? za.getAdres().getGmina().getNazwa() : ""));
                }
                if (za.getAdres().getWojewodztwo() != null) {
                    map.put("$zarzAdmin.wojewodztwo", za.getAdres().getWojewodztwo().getNazwa());
                }

            }
            // Same first-line rule as the manager: street, house and flat, or the town in place of
            // a missing street.
            if (za.getAdres() != null && za.getAdres().getUlica() != null) {
                map.put("$zarzAdmin.ulica", za.getAdres().getUlica().getNazwa());
                map.put("$zarzAdmin.adresLinia1", "" + za.getAdres().getUlica().getNazwa() + " " + map.get("$zarzAdmin.nrDomu") + map.get("$zarzAdmin.nrMieszkania"));
                map.put("$zarzAdmin.adrLinia1PlusKoniecLinii", "" + za.getAdres().getUlica().getNazwa() + " " + map.get("$zarzAdmin.nrDomu") + map.get("$zarzAdmin.nrMieszkania") + "<br/>");
            } else {
                map.put("$zarzAdmin.ulica", " ");
                map.put("$zarzAdmin.adresLinia1", "" + map.get("$zarzAdmin.miejscowosc") + " " + map.get("$zarzAdmin.nrDomu") + map.get("$zarzAdmin.nrMieszkania"));
                map.put("$zarzAdmin.adrLinia1PlusKoniecLinii", "" + map.get("$zarzAdmin.miejscowosc") + " " + map.get("$zarzAdmin.nrDomu") + map.get("$zarzAdmin.nrMieszkania") + "<br/>");
            }
            // Same second-line rule: the post office name when it is non-empty, otherwise the
            // town.
            if (map.get("$zarzAdmin.poczta") != null && map.get("$zarzAdmin.poczta").length() > 0) {
                map.put("$zarzAdmin.adresLinia2", "" + map.get("$zarzAdmin.kodPocztowy") + " " + map.get("$zarzAdmin.poczta"));
                map.put("$zarzAdmin.adrLinia2PlusKoniecLinii", "" + map.get("$zarzAdmin.kodPocztowy") + " " + map.get("$zarzAdmin.poczta") + "<br/>");
            } else {
                map.put("$zarzAdmin.adresLinia2", "" + map.get("$zarzAdmin.kodPocztowy") + " " + map.get("$zarzAdmin.miejscowosc"));
                map.put("$zarzAdmin.adrLinia2PlusKoniecLinii", "" + map.get("$zarzAdmin.kodPocztowy") + " " + map.get("$zarzAdmin.miejscowosc") + "<br/>");
            }
        } else {
            // For a missing administering manager, the blanks also cover the two account keys,
            // which the manager's blank set leaves out.
            map.put("$zarzAdmin.nazwa", "");
            map.put("$zarzAdmin.nazwPlusKoniecLinii", "");
            map.put("$zarzAdmin.tytul", "");
            map.put("$zarzAdmin.konto.nazwa", "");
            map.put("$zarzAdmin.konto.numer", "");
            map.put("$zarzAdmin.nrDomu", "");
            map.put("$zarzAdmin.nrMieszkania", "");
            map.put("$zarzAdmin.ulica", "");
            map.put("$zarzAdmin.miejscowosc", "");
            map.put("$zarzAdmin.gmina", "");
            map.put("$zarzAdmin.wojewodztwo", "");
            map.put("$zarzAdmin.adresLinia1", "");
            map.put("$zarzAdmin.adresLinia2", "");
            map.put("$zarzAdmin.adrLinia1PlusKoniecLinii", "");
            map.put("$zarzAdmin.adrLinia2PlusKoniecLinii", "");
        }
        //informacje o pracowniku
        if (p != null) {
            // Employee keys come from p, the employee passed in. The employees recorded on the
            // application and the decision have their own prefixed keys further down.
            map.put("$pracownik.imie", p.getImie());
            map.put("$pracownik.nazwisko", p.getNazwisko());
            map.put("$pracownik.pokoj", p.getPokoj());
            map.put("$pracownik.stanowisko", p.getStanowisko());
            map.put("$pracownik.inicjaly", p.getInicjaly());
        }
        //informacja dotycząca instytucji
        if (i != null) {
            // Institution keys here carry no address lines. instytucjaMap and
            // createMapNaglowekStopka build $instytucja.adresLinia1 and 2; this method does not.
            map.put("$instytucja.nazwa", i.getNazwa());
            map.put("$instytucja.nip", i.getNip());
            map.put("$instytucja.regon", i.getRegon());
            map.put("$instytucja.telefon", i.getTelefon());
            map.put("$instytucja.fax", i.getFax());

            if (i.getAdres() != null) {
                map.put("$instytucja.nrDomu", i.getAdres().getNrDomu());
                // The flat number is stored raw here, without the " m." prefix the other
                // institution builders add.
                map.put("$instytucja.nrMieszkania", i.getAdres().getNrMieszkania());
                map.put("$instytucja.kodPocztowy", i.getAdres().getKodPocztowy());
                // A missing post office record gives an empty string instead of an absent key.
                map.put("$instytucja.poczta", (i.getAdres().getPoczta() != null ? i.getAdres().getPoczta().getNazwa() : ""));
                if (i.getAdres().getUlica() != null) {
                    map.put("$instytucja.ulica", i.getAdres().getUlica().getNazwa());
                }
                if (i.getAdres().getMiejscowosc() != null) {
                    map.put("$instytucja.miejscowosc", i.getAdres().getMiejscowosc().getNazwa());
                }
                if (i.getAdres().getGmina() != null) {
                    map.put("$instytucja.gmina", (i.getAdres().getGmina() != null ? i.getAdres().getGmina().getNazwa() : ""));
                }
                if (i.getAdres().getWojewodztwo() != null) {
                    map.put("$instytucja.wojewodztwo", i.getAdres().getWojewodztwo().getNazwa());
                }
            }
        }
        if (w != null) {
            // The application's basic fields. Each number goes through
            // NumberUtils.formatDoubleRound2, and a null number gives an empty string, so these
            // keys are present whenever w is.
            map.put("$wniosek.data", format(w.getDataDnia()));
            map.put("$wniosek.numer", w.getNumer());
            map.put("$wniosek.dochod", w.getDochod() != null ? NumberUtils.formatDoubleRound2(w.getDochod()) : "");
            // The counts are written with Integer.toString; there is no decimal formatting.
            map.put("$wniosek.iloscNiepeln", w.getIloscNiepeln() != null ? w.getIloscNiepeln().toString() : "");
            map.put("$wniosek.iloscOsob", w.getIloscOsob() != null ? w.getIloscOsob().toString() : "");
            map.put("$wniosek.powierzchnia", w.getPowierzchnia() != null ? NumberUtils.formatDoubleRound2(w.getPowierzchnia()) : "");
            map.put("$wniosek.powPokoiKuchni", w.getPowPokoiKuchni() != null ? NumberUtils.formatDoubleRound2(w.getPowPokoiKuchni()) : "");
            map.put("$wniosek.wydatki", w.getWydatki() != null ? NumberUtils.formatDoubleRound2(w.getWydatki()) : "");
            // The calculated expenses field is a BigDecimal and uses the BigDecimal formatter,
            // unlike the Double fields around it.
            map.put("$wniosek.wyliczenioweWydatki", w.getWydatekWyliczeniowy() != null ? NumberUtils.formatBigDecimalRound2(w.getWydatekWyliczeniowy()) : "");
            // A missing legal title gives an empty string here, whereas wniosekMieszkaniowyMap
            // requires the title to be set.
            TytulPrawny tytulPrawny = w.getTytulPrawny();
            if (tytulPrawny != null) {
                map.put("$wniosek.tytulPrawny", w.getTytulPrawny().getNazwa());
            } else {
                map.put("$wniosek.tytulPrawny", "");
            }

            map.put("$wniosek.uwagi", w.getUwagi() != null ? w.getUwagi() : "");

            // Everything from here to the end of the application block is filled only when the
            // application has an employee recorded. That covers the utility flags, the lump-sum
            // reasons and the whole rent-supplement part.
            if (w.getPracownik() != null) {
                map.put("$wniosek.pracownik.imie", w.getPracownik().getImie());
                map.put("$wniosek.pracownik.nazwisko", w.getPracownik().getNazwisko());
                map.put("$wniosek.pracownik.inicjaly", w.getPracownik().getInicjaly());

                // Collects the reasons for the lump sum, comma-separated, in a fixed order. All
                // three flags set give "brak centralnego ogrzewania, brak ciepłej wody, brak
                // instalacji gazu przewodowego". Only the water flag gives "brak ciepłej wody",
                // and no flag gives an empty string.
                StringBuffer ryczaltZa = new StringBuffer();
                // The three flags are Boolean getters unboxed in the if, so each must be non-null.
                // True means the installation is missing, and its "czy" key then becomes "Nie".
                if (w.getBrakCenOgrzewanie()) {
                    map.put("$wniosek.czyCentralneOgrzewanie", "Nie");
                    ryczaltZa.append("brak centralnego ogrzewania");
                } else {
                    map.put("$wniosek.czyCentralneOgrzewanie", "Tak");
                }
                if (w.getBrakCenCieplaWoda()) {
                    map.put("$wniosek.czyCieplaWoda", "Nie");

                    // A separator is added only when the buffer already holds text, so the list
                    // never starts with a comma.
                    if (ryczaltZa.length() > 0) {
                        ryczaltZa.append(", ");
                    }
                    ryczaltZa.append("brak ciepłej wody");
                } else {
                    map.put("$wniosek.czyCieplaWoda", "Tak");
                }

                if (w.getBrakGazPrzewodowy()) {
                    map.put("$wniosek.czyGaz", "Nie");

                    if (ryczaltZa.length() > 0) {
                        ryczaltZa.append(", ");
                    }
                    ryczaltZa.append("brak instalacji gazu przewodowego");
                } else {
                    map.put("$wniosek.czyGaz", "Tak");
                }

                map.put("$wniosek.ryczaltZa", ryczaltZa.toString());

                // Always empty in this builder; no normative area is written here.
                map.put("$wniosek.powierzchniaNorm", "");
                // The end-of-lease date is written with its own toString, not through format, so
                // its layout can differ from the other dates. The key is absent when the date is
                // null.
                if (w.getDataKoncaNajmu() != null) {
                    map.put("$wniosek.dataKoncaNajmu", w.getDataKoncaNajmu().toString());
                }
                // The price per kWh is formatted by formatDoubleRound4, as $parametr.kwhEnergii
                // is, and is passed on without a null check.
                map.put("$wniosek.cenaKwh", NumberUtils.formatDoubleRound4(w.getCenaKWH()));

                // Rent-supplement keys are added only when the application has a rent-supplement
                // part.
                WniosekODodatekDoCzynszu wddc = w.getWniosekDDC();
                if (wddc != null) {
                    map.put("$wniosek.ddc.dochodZPoprzedniegoOkresuRozliczeniowego", format(wddc.getDochodZPoprzedniegoOkresuRozliczeniowego()));
                    map.put("$wniosek.ddc.dochodZBiezacegoOkresuRozliczeniowego", format(wddc.getDochodZBiezacegoOkresuRozliczeniowego()));
                    map.put("$wniosek.ddc.kwotaCzynszuOplacanegoPrzezNajemce", format(wddc.getKwotaCzynszuOplacanegoPrzezNajemce()));
                    // LocalDate fields are converted to Date first so they use the same
                    // format(Date) as the other dates.
                    map.put("$wniosek.ddc.dataRozpoczeciaNajmu", format(LocalDates.toDate(wddc.getDataRozpoczeciaNajmu())));
                    ParametryDoplataDoCzynszu parametry = wddc.getParametry();
                    // The supplement's parameter keys appear only when the supplement part carries
                    // its own parameter set.
                    if (parametry != null) {
                        map.put("$wniosek.ddc.parametry.maxKwotaWsparcia", format(parametry.getMaxKwotaWsparcia()));
                        map.put("$wniosek.ddc.parametry.procentCzynszuDoObliczen", format(parametry.getProcentCzynszuDoObliczen()));
                        map.put("$wniosek.ddc.parametry.wspolczynnikUtratyDochodu", format(parametry.getWspolczynnikUtratyDochodu()));
                        map.put("$wniosek.ddc.parametry.najpozniejszaDataNajmu", format(LocalDates.toDate(parametry.getNajpozniejszaDataNajmu())));
                        map.put("$wniosek.ddc.parametry.najpozniejszaDataWniosku", format(LocalDates.toDate(parametry.getNajpozniejszaDataWniosku())));
                    }
                    // The rent-supplement calculation runs with the decision's granted amount. It
                    // is converted from Double through BigDecimal.valueOf, which keeps the decimal
                    // form (250.5 stays 250.5), so the granted amount must be set whenever a
                    // rent-supplement part exists.
                    WyliczenieDodatekDoCzynszu wylddc = wniosekService.wyliczenie(wddc, BigDecimal.valueOf(d.getPrzyznanaKwota().doubleValue()));
                    if (wylddc != null) {
                        map.put("$wniosek.ddc.wyliczenie.maxWsparcie", format(wylddc.getMaxWsparcie()));
                        map.put("$wniosek.ddc.wyliczenie.roznicaDochodu", format(wylddc.getRoznicaDochodu()));
                        map.put("$wniosek.ddc.wyliczenie.procentRoznicyDochodu", format(wylddc.getProcentRoznicyDochodu()));
                        map.put("$wniosek.ddc.wyliczenie.teoretyczniePrzyznanaKwota", format(wylddc.getTeoretyczniePrzyznanaKwota()));
                        map.put("$wniosek.ddc.wyliczenie.przyznanaKwota", format(wylddc.getPrzyznanaKwota()));
                        map.put("$wniosek.ddc.wyliczenie.maxWsparciePrzedLimitowaniem", format(wylddc.getMaxWsparciePrzedLimitowaniem()));
                        // The refusal reasons are joined with ", ", so an empty list gives an
                        // empty string.
                        map.put("$wniosek.ddc.wyliczenie.powodyOdmowy", Joiner.on(", ").join(wylddc.getPowodyOdmowy()));
                    }
                }
                // The decision's own rent-supplement record. It is read only inside the employee
                // branch above, and therefore only when the application has an employee.
                DodatekDoCzynszu ddc = d.getDodatekDoCzynszu();

                if (ddc != null) {
                    map.put("$decyzja.ddc.przyznanaKwota", format(ddc.getKwota()));
                    // The payee label comes from the record's getOpis, or is an empty string when
                    // no payee is set.
                    SkladnikPozycji.Dla dla = ddc.getWyplataDla();
                    if (dla != null) {
                        map.put("$decyzja.ddc.wyplataDla", ddc.getWyplataDla().getOpis());
                    } else {
                        map.put("$decyzja.ddc.wyplataDla", "");
                    }
                    // A missing supplement amount counts as zero in the total.
                    BigDecimal kwotaAlboZero = MoreObjects.firstNonNull(ddc.getKwota(), BigDecimal.ZERO);
                    // Combined total of the supplement and the decision's granted amount. A
                    // supplement of 100 and a granted 250.5 add up to 350.5 before formatting.
                    map.put("$decyzja.lacznaKwotaDDCiDM", format(kwotaAlboZero.add(BigDecimal.valueOf(d.getPrzyznanaKwota().doubleValue()))));
                }
            }
        }

        if (d != null) {
            // Each decision date goes through format(Date), so a null from the formatter becomes
            // an empty string.
            map.put("$decyzja.dataUtworzenia", format(d.getDataUtworzenia()));
            map.put("$decyzja.dataPierwszejWyplaty", format(d.getDataPierwszejWyplaty()));
            map.put("$decyzja.dataWznowienia", format(d.getDataPierwszejWyplaty()));
            map.put("$decyzja.dataWstrzymania", format(d.getDataWstrzymania()));
            map.put("$decyzja.dataZmian", format(d.getDataPierwszejWyplaty()));
            map.put("$decyzja.numer", d.getNumer());
            // The refusal reason text is copied as it is; a null is removed at the end.
            map.put("$decyzja.powodOdmowy", d.getPowodOdmowy());
            // The refusal category code becomes its label through Constants.KATEGORIE_ODMOWY. No
            // category gives an empty string, while a code with no entry gives null, which drops
            // the key.
            map.put("$decyzja.kategoriaPowoduOdmowy", (d.getKategoriaOdmowy() != null ? Constants.KATEGORIE_ODMOWY.get(d.getKategoriaOdmowy()) : ""));
            map.put("$decyzja.przyznanyDo", format(d.getPrzyznanyDo()));
            map.put("$decyzja.przyznanyOd", format(d.getPrzyznanyOd()));
            // The decision type label comes through Constants.RODZAJE_DECYZJI. An unknown code
            // yields null, and the key is dropped at the end.
            map.put("$decyzja.rodzaj", Constants.RODZAJE_DECYZJI.get(d.getRodzajDecyzji()));
            // Each amount appears twice, spelled out by NumberUtils.getSpelletNumber and as a
            // figure by formatDoubleRound2; both are empty when the amount is null.
            map.put("$decyzja.dodatSlownie", (d.getDodatek() != null ? NumberUtils.getSpelletNumber(d.getDodatek()) : ""));
            map.put("$decyzja.dodatek", (d.getDodatek() != null ? NumberUtils.formatDoubleRound2(d.getDodatek()) : ""));
            map.put("$decyzja.przyznKwotaSlownie", (d.getPrzyznanaKwota() != null ? NumberUtils.getSpelletNumber(d.getPrzyznanaKwota()) : ""));
            map.put("$decyzja.przyznanaKwota", (d.getPrzyznanaKwota() != null ? NumberUtils.formatDoubleRound2(d.getPrzyznanaKwota()) : ""));
            map.put("$decyzja.ryczaSlownie", (d.getRyczalt() != null ? NumberUtils.getSpelletNumber(d.getRyczalt()) : ""));
            map.put("$decyzja.ryczalt", (d.getRyczalt() != null ? NumberUtils.formatDoubleRound2(d.getRyczalt()) : ""));
            // The default cash-desk payout day comes from the DZIEN_WYPLATY parameter valid on the
            // application date, taken as an int. It is fetched even when the decision has its own
            // day.
            Integer domyslnyDzienWyplatyWKasie = parametrDAO.findByKodSingle(Constants.DZIEN_WYPLATY, w.getDataDnia()).getWartosc().intValue();
            // The decision's own payout day wins, and the parameter applies only when it is null.
            // A null day with a parameter value of 10 gives "10".
            map.put("$decyzja.dzienWyplatyWKasie", (d.getDzienWyplatyWKasie() != null ? d.getDzienWyplatyWKasie().toString() : domyslnyDzienWyplatyWKasie.toString()));

            // The employee recorded on the decision gets separate keys from the p passed in.
            if (d.getPracownik() != null) {
                map.put("$decyzja.pracownik.imie", d.getPracownik().getImie());
                map.put("$decyzja.pracownik.nazwisko", d.getPracownik().getNazwisko());
                map.put("$decyzja.pracownik.inicjaly", d.getPracownik().getInicjaly());
            }

            // Decides which party each amount goes to. As the labels below show, dodatekDla and
            // ryczaltDla use 1 for the applicant and 0 for the manager. Refusing, discontinuing
            // and suspending decisions get only an empty description. For the other types, the
            // first two branches test the lump sum against 0.0 and need only dodatekDla; the rest
            // also need ryczaltDla. A dodatekDla other than 0 or 1 matches no branch and leaves
            // the payout keys unset.
            if (d.getRodzajDecyzji().equals(Constants.DECYZJA_ODMOWNA) || d.getRodzajDecyzji().equals(Constants.DECYZJA_UMARZAJACA)
                    || d.getRodzajDecyzji().equals(Constants.DECYZJA_WSTRZYMUJACA)) {
                // Only the description is set for these types. The amount, payee and payout-method
                // keys are left out entirely.
                map.put("$decyzja.opisWyplaty", "");
            } else if (d.getDodatekDla().equals(1) && d.getRyczalt().equals(0.0)) { //dodatek dla wnioskodawcy, ryczałt nie przysługuje
                map.put("$decyzja.kwotaWnioskSlownie", (d.getPrzyznanaKwota() != null ? NumberUtils.getSpelletNumber(d.getPrzyznanaKwota()) : ""));
                map.put("$decyzja.kwotaWnioskodawcy", (d.getPrzyznanaKwota() != null ? NumberUtils.formatDoubleRound2(d.getPrzyznanaKwota()) : ""));
                // The other party's amount is written as an explicit zero, both spelled out and as
                // a figure, so templates print zero instead of a blank.
                map.put("$decyzja.kwotaZarzSlownie", (NumberUtils.getSpelletNumber(new Double(0.0))));
                map.put("$decyzja.kwotaZarzadcy", (NumberUtils.formatDoubleRound2(new Double(0.0))));
                // The payout description is a text parameter chosen by the payee combination, here
                // DECYZJA_OPIS_WYPLATY_WN_0 valid on the application date. The wording therefore
                // comes from the parameter table, not from this class.
                map.put("$decyzja.opisWyplaty", (parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_WN_0, w.getDataDnia()).getTresc()));
                map.put("$decyzja.wyplataDodatkuDla", "wnioskodawca");
                map.put("$decyzja.wyplataRyczaltuDla", "nie przysługuje");
                // The applicant's payout method label comes through Constants.SPOSOBY_WYPLAT; the
                // manager's method stays blank because the manager is paid nothing.
                map.put("$decyzja.sposobWyplaty", (d.getSposobWyplaty() != null ? Constants.SPOSOBY_WYPLAT.get(d.getSposobWyplaty()) : ""));
                map.put("$decyzja.sposobZarzWyplaty", "");
            } else if (d.getDodatekDla().equals(0) && d.getRyczalt().equals(0.0)) { //dodatek dla zarządcy, ryczałt nie przysługuje
                map.put("$decyzja.kwotaZarzSlownie", (d.getPrzyznanaKwota() != null ? NumberUtils.getSpelletNumber(d.getPrzyznanaKwota()) : ""));
                map.put("$decyzja.kwotaZarzadcy", (d.getPrzyznanaKwota() != null ? NumberUtils.formatDoubleRound2(d.getPrzyznanaKwota()) : ""));
                map.put("$decyzja.kwotaWnioskSlownie", (NumberUtils.getSpelletNumber(new Double(0.0))));
                map.put("$decyzja.kwotaWnioskodawcy", (NumberUtils.formatDoubleRound2(new Double(0.0))));
                map.put("$decyzja.opisWyplaty", (parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_ZARZ_0, w.getDataDnia()).getTresc()));
                map.put("$decyzja.wyplataDodatkuDla", "zarządca");
                map.put("$decyzja.wyplataRyczaltuDla", "nie przysługuje");
                map.put("$decyzja.sposobWyplaty", "");
                map.put("$decyzja.sposobZarzWyplaty", (d.getSposobWyplatyZarz() != null ? Constants.SPOSOBY_WYPLAT.get(d.getSposobWyplatyZarz()) : ""));
            } else if (d.getDodatekDla().equals(1) && d.getRyczaltDla().equals(1)) {
                //dodatek i ryczałt dla wnioskodawcy
                map.put("$decyzja.kwotaWnioskSlownie", (d.getPrzyznanaKwota() != null ? NumberUtils.getSpelletNumber(d.getPrzyznanaKwota()) : ""));
                // When one party gets both, the amount shown is the full granted amount, not
                // dodatek and ryczalt separately. A granted 230 gives kwotaWnioskodawcy from 230
                // and kwotaZarzadcy from 0.
                map.put("$decyzja.kwotaWnioskodawcy", (d.getPrzyznanaKwota() != null ? NumberUtils.formatDoubleRound2(d.getPrzyznanaKwota()) : ""));
                map.put("$decyzja.kwotaZarzSlownie", (NumberUtils.getSpelletNumber(new Double(0.0))));
                map.put("$decyzja.kwotaZarzadcy", (NumberUtils.formatDoubleRound2(new Double(0.0))));
                map.put("$decyzja.opisWyplaty", (parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_WN_WN, w.getDataDnia()).getTresc()));
                map.put("$decyzja.wyplataDodatkuDla", "wnioskodawca");
                map.put("$decyzja.wyplataRyczaltuDla", "wnioskodawca");
                map.put("$decyzja.sposobWyplaty", (d.getSposobWyplaty() != null ? Constants.SPOSOBY_WYPLAT.get(d.getSposobWyplaty()) : ""));
                map.put("$decyzja.sposobZarzWyplaty", "");
            } else if (d.getDodatekDla().equals(0) && d.getRyczaltDla().equals(0)) {
                //dodatek i ryczałt dla zarządcy
                map.put("$decyzja.kwotaZarzSlownie", (d.getPrzyznanaKwota() != null ? NumberUtils.getSpelletNumber(d.getPrzyznanaKwota()) : ""));
                // Same rule with the manager taking both the allowance and the lump sum; the
                // applicant's payout method is blank.
                map.put("$decyzja.kwotaZarzadcy", (d.getPrzyznanaKwota() != null ? NumberUtils.formatDoubleRound2(d.getPrzyznanaKwota()) : ""));
                map.put("$decyzja.kwotaWnioskSlownie", (NumberUtils.getSpelletNumber(new Double(0.0))));
                map.put("$decyzja.kwotaWnioskodawcy", (NumberUtils.formatDoubleRound2(new Double(0.0))));
                map.put("$decyzja.opisWyplaty", (parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_ZARZ_ZARZ, w.getDataDnia()).getTresc()));
                map.put("$decyzja.wyplataDodatkuDla", "zarządca");
                map.put("$decyzja.wyplataRyczaltuDla", "zarządca");
                map.put("$decyzja.sposobWyplaty", "");
                map.put("$decyzja.sposobZarzWyplaty", (d.getSposobWyplatyZarz() != null ? Constants.SPOSOBY_WYPLAT.get(d.getSposobWyplatyZarz()) : ""));
            } else if (d.getDodatekDla().equals(1) && d.getRyczaltDla().equals(0)) {
                //dodatek dla wnioskodawcy, ryczałt dla zarządcy
                map.put("$decyzja.kwotaWnioskSlownie", (d.getDodatek() != null ? NumberUtils.getSpelletNumber(d.getDodatek()) : ""));
                // On a split, each party gets a different field: dodatek goes to the applicant and
                // ryczalt to the manager. Dodatek 200 and ryczalt 30 give kwotaWnioskodawcy from
                // 200 and kwotaZarzadcy from 30, and both payout methods are filled.
                map.put("$decyzja.kwotaWnioskodawcy", (d.getDodatek() != null ? NumberUtils.formatDoubleRound2(d.getDodatek()) : ""));
                map.put("$decyzja.kwotaZarzSlownie", (d.getRyczalt() != null ? NumberUtils.getSpelletNumber(d.getRyczalt()) : ""));
                map.put("$decyzja.kwotaZarzadcy", (d.getRyczalt() != null ? NumberUtils.formatDoubleRound2(d.getRyczalt()) : ""));
                map.put("$decyzja.opisWyplaty", (parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_WN_ZARZ, w.getDataDnia()).getTresc()));
                map.put("$decyzja.wyplataDodatkuDla", "wnioskodawca");
                map.put("$decyzja.wyplataRyczaltuDla", "zarządca");
                map.put("$decyzja.sposobWyplaty", (d.getSposobWyplaty() != null ? Constants.SPOSOBY_WYPLAT.get(d.getSposobWyplaty()) : ""));
                map.put("$decyzja.sposobZarzWyplaty", (d.getSposobWyplatyZarz() != null ? Constants.SPOSOBY_WYPLAT.get(d.getSposobWyplatyZarz()) : ""));
            } else if (d.getDodatekDla().equals(0) && d.getRyczaltDla().equals(1)) {//dodatek dla zarządcy, ryczałt dla wnioskodawcy
                // The reverse split: dodatek goes to the manager and ryczalt to the applicant,
                // again with both payout methods filled.
                map.put("$decyzja.kwotaZarzSlownie", (d.getDodatek() != null ? NumberUtils.getSpelletNumber(d.getDodatek()) : ""));
                map.put("$decyzja.kwotaZarzadcy", (d.getDodatek() != null ? NumberUtils.formatDoubleRound2(d.getDodatek()) : ""));
                map.put("$decyzja.kwotaWnioskSlownie", (d.getRyczalt() != null ? NumberUtils.getSpelletNumber(d.getRyczalt()) : ""));
                map.put("$decyzja.kwotaWnioskodawcy", (d.getRyczalt() != null ? NumberUtils.formatDoubleRound2(d.getRyczalt()) : ""));
                map.put("$decyzja.opisWyplaty", (parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_ZARZ_WN, w.getDataDnia()).getTresc()));
                map.put("$decyzja.wyplataDodatkuDla", "zarządca");
                map.put("$decyzja.wyplataRyczaltuDla", "wnioskodawca");
                map.put("$decyzja.sposobWyplaty", (d.getSposobWyplaty() != null ? Constants.SPOSOBY_WYPLAT.get(d.getSposobWyplaty()) : ""));
                map.put("$decyzja.sposobZarzWyplaty", (d.getSposobWyplatyZarz() != null ? Constants.SPOSOBY_WYPLAT.get(d.getSposobWyplatyZarz()) : ""));
            }
            // The previous decision, one level back only, is written under $decyzjaPoprz. It gets
            // the same fields and the same payee branching as the current decision.
            if (d.getPoprzedniaDecyzja() != null) {
                map.put("$decyzjaPoprz.dataUtworzenia", format(d.getPoprzedniaDecyzja().getDataUtworzenia()));
                map.put("$decyzjaPoprz.dataPierwszejWyplaty", format(d.getPoprzedniaDecyzja().getDataPierwszejWyplaty()));
                map.put("$decyzjaPoprz.dataWznowienia", format(d.getPoprzedniaDecyzja().getDataPierwszejWyplaty()));
                map.put("$decyzjaPoprz.dataWstrzymania", format(d.getPoprzedniaDecyzja().getDataWstrzymania()));
                map.put("$decyzjaPoprz.dataZmian", format(d.getPoprzedniaDecyzja().getDataPierwszejWyplaty()));
                map.put("$decyzjaPoprz.numer", d.getPoprzedniaDecyzja().getNumer());
                map.put("$decyzjaPoprz.powodOdmowy", d.getPoprzedniaDecyzja().getPowodOdmowy());
                map.put("$decyzjaPoprz.kategoriaPowoduOdmowy", (d.getPoprzedniaDecyzja().getKategoriaOdmowy() != null ? Constants.KATEGORIE_ODMOWY.get(d.getPoprzedniaDecyzja().getKategoriaOdmowy()) : ""));
                map.put("$decyzjaPoprz.przyznanyDo", format(d.getPoprzedniaDecyzja().getPrzyznanyDo()));
                map.put("$decyzjaPoprz.przyznanyOd", format(d.getPoprzedniaDecyzja().getPrzyznanyOd()));
                map.put("$decyzjaPoprz.rodzaj", Constants.RODZAJE_DECYZJI.get(d.getPoprzedniaDecyzja().getRodzajDecyzji()));
                map.put("$decyzjaPoprz.dodatSlownie", (d.getPoprzedniaDecyzja().getDodatek() != null ? NumberUtils.getSpelletNumber(d.getPoprzedniaDecyzja().getDodatek()) : ""));
                map.put("$decyzjaPoprz.dodatek", (d.getPoprzedniaDecyzja().getDodatek() != null ? NumberUtils.formatDoubleRound2(d.getPoprzedniaDecyzja().getDodatek()) : ""));
                map.put("$decyzjaPoprz.przyznKwotaSlownie", (d.getPoprzedniaDecyzja().getPrzyznanaKwota() != null ? NumberUtils.getSpelletNumber(d.getPoprzedniaDecyzja().getPrzyznanaKwota()) : ""));
                map.put("$decyzjaPoprz.przyznanaKwota", (d.getPoprzedniaDecyzja().getPrzyznanaKwota() != null ? NumberUtils.formatDoubleRound2(d.getPoprzedniaDecyzja().getPrzyznanaKwota()) : ""));
                map.put("$decyzjaPoprz.ryczaSlownie", (d.getPoprzedniaDecyzja().getRyczalt() != null ? NumberUtils.getSpelletNumber(d.getPoprzedniaDecyzja().getRyczalt()) : ""));
                map.put("$decyzjaPoprz.ryczalt", (d.getPoprzedniaDecyzja().getRyczalt() != null ? NumberUtils.formatDoubleRound2(d.getPoprzedniaDecyzja().getRyczalt()) : ""));
                // The default payout day is looked up again with the current application's date,
                // not a date taken from the previous decision.
                domyslnyDzienWyplatyWKasie = parametrDAO.findByKodSingle(Constants.DZIEN_WYPLATY, w.getDataDnia()).getWartosc().intValue();
                map.put("$decyzjaPoprz.dzienWyplatyWKasie", (d.getPoprzedniaDecyzja().getDzienWyplatyWKasie() != null ? d.getPoprzedniaDecyzja().getDzienWyplatyWKasie().toString() : domyslnyDzienWyplatyWKasie.toString()));

                if (d.getPoprzedniaDecyzja().getPracownik() != null) {
                    map.put("$decyzjaPoprz.pracownik.imie", d.getPoprzedniaDecyzja().getPracownik().getImie());
                    map.put("$decyzjaPoprz.pracownik.nazwisko", d.getPoprzedniaDecyzja().getPracownik().getNazwisko());
                    map.put("$decyzjaPoprz.pracownik.inicjaly", d.getPoprzedniaDecyzja().getPracownik().getInicjaly());
                }

                // The branching mirrors the current decision exactly, and the description codes
                // are again resolved with the current application's date.
                if (d.getPoprzedniaDecyzja().getRodzajDecyzji().equals(Constants.DECYZJA_ODMOWNA) || d.getPoprzedniaDecyzja().getRodzajDecyzji().equals(Constants.DECYZJA_UMARZAJACA)
                        || d.getPoprzedniaDecyzja().getRodzajDecyzji().equals(Constants.DECYZJA_WSTRZYMUJACA)) {
                    map.put("$decyzjaPoprz.opisWyplaty", "");
                } else if (d.getPoprzedniaDecyzja().getDodatekDla().equals(1) && d.getPoprzedniaDecyzja().getRyczalt().equals(0.0)) { //dodatek dla wnioskodawcy, ryczałt nie przysługuje
                    map.put("$decyzjaPoprz.kwotaWnioskSlownie", (d.getPoprzedniaDecyzja().getPrzyznanaKwota() != null ? NumberUtils.getSpelletNumber(d.getPoprzedniaDecyzja().getPrzyznanaKwota()) : ""));
                    map.put("$decyzjaPoprz.kwotaWnioskodawcy", (d.getPoprzedniaDecyzja().getPrzyznanaKwota() != null ? NumberUtils.formatDoubleRound2(d.getPoprzedniaDecyzja().getPrzyznanaKwota()) : ""));
                    map.put("$decyzjaPoprz.kwotaZarzSlownie", (NumberUtils.getSpelletNumber(new Double(0.0))));
                    map.put("$decyzjaPoprz.kwotaZarzadcy", (NumberUtils.formatDoubleRound2(new Double(0.0))));
                    map.put("$decyzjaPoprz.opisWyplaty", (parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_WN_0, w.getDataDnia()).getTresc()));
                    map.put("$decyzjaPoprz.wyplataDodatkuDla", "wnioskodawca");
                    map.put("$decyzjaPoprz.wyplataRyczaltuDla", "nie przysługuje");
                    map.put("$decyzjaPoprz.sposobWyplaty", (d.getPoprzedniaDecyzja().getSposobWyplaty() != null ? Constants.SPOSOBY_WYPLAT.get(d.getPoprzedniaDecyzja().getSposobWyplaty()) : ""));
                    map.put("$decyzjaPoprz.sposobZarzWyplaty", "");
                } else if (d.getPoprzedniaDecyzja().getDodatekDla().equals(0) && d.getPoprzedniaDecyzja().getRyczalt().equals(0.0)) { //dodatek dla zarządcy, ryczałt nie przysługuje
                    map.put("$decyzjaPoprz.kwotaZarzSlownie", (d.getPoprzedniaDecyzja().getPrzyznanaKwota() != null ? NumberUtils.getSpelletNumber(d.getPoprzedniaDecyzja().getPrzyznanaKwota()) : ""));
                    map.put("$decyzjaPoprz.kwotaZarzadcy", (d.getPoprzedniaDecyzja().getPrzyznanaKwota() != null ? NumberUtils.formatDoubleRound2(d.getPoprzedniaDecyzja().getPrzyznanaKwota()) : ""));
                    map.put("$decyzjaPoprz.kwotaWnioskSlownie", (NumberUtils.getSpelletNumber(new Double(0.0))));
                    map.put("$decyzjaPoprz.kwotaWnioskodawcy", (NumberUtils.formatDoubleRound2(new Double(0.0))));
                    map.put("$decyzjaPoprz.opisWyplaty", (parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_ZARZ_0, w.getDataDnia()).getTresc()));
                    map.put("$decyzjaPoprz.wyplataDodatkuDla", "zarządca");
                    map.put("$decyzjaPoprz.wyplataRyczaltuDla", "nie przysługuje");
                    map.put("$decyzjaPoprz.sposobWyplaty", "");
                    map.put("$decyzjaPoprz.sposobZarzWyplaty", (d.getPoprzedniaDecyzja().getSposobWyplatyZarz() != null ? Constants.SPOSOBY_WYPLAT.get(d.getPoprzedniaDecyzja().getSposobWyplatyZarz()) : ""));
                } else if (d.getPoprzedniaDecyzja().getDodatekDla().equals(1) && d.getPoprzedniaDecyzja().getRyczaltDla().equals(1)) {
                    //dodatek i ryczałt dla wnioskodawcy
                    map.put("$decyzjaPoprz.kwotaWnioskSlownie", (d.getPoprzedniaDecyzja().getPrzyznanaKwota() != null ? NumberUtils.getSpelletNumber(d.getPoprzedniaDecyzja().getPrzyznanaKwota()) : ""));
                    map.put("$decyzjaPoprz.kwotaWnioskodawcy", (d.getPoprzedniaDecyzja().getPrzyznanaKwota() != null ? NumberUtils.formatDoubleRound2(d.getPoprzedniaDecyzja().getPrzyznanaKwota()) : ""));
                    map.put("$decyzjaPoprz.kwotaZarzSlownie", (NumberUtils.getSpelletNumber(new Double(0.0))));
                    map.put("$decyzjaPoprz.kwotaZarzadcy", (NumberUtils.formatDoubleRound2(new Double(0.0))));
                    map.put("$decyzjaPoprz.opisWyplaty", (parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_WN_WN, w.getDataDnia()).getTresc()));
                    map.put("$decyzjaPoprz.wyplataDodatkuDla", "wnioskodawca");
                    map.put("$decyzjaPoprz.wyplataRyczaltuDla", "wnioskodawca");
                    map.put("$decyzjaPoprz.sposobWyplaty", (d.getPoprzedniaDecyzja().getSposobWyplaty() != null ? Constants.SPOSOBY_WYPLAT.get(d.getPoprzedniaDecyzja().getSposobWyplaty()) : ""));
                    map.put("$decyzjaPoprz.sposobZarzWyplaty", "");
                } else if (d.getPoprzedniaDecyzja().getDodatekDla().equals(0) && d.getPoprzedniaDecyzja().getRyczaltDla().equals(0)) {
                    //dodatek i ryczałt dla zarządcy
                    map.put("$decyzjaPoprz.kwotaZarzSlownie", (d.getPoprzedniaDecyzja().getPrzyznanaKwota() != null ? NumberUtils.getSpelletNumber(d.getPoprzedniaDecyzja().getPrzyznanaKwota()) : ""));
                    map.put("$decyzjaPoprz.kwotaZarzadcy", (d.getPoprzedniaDecyzja().getPrzyznanaKwota() != null ? NumberUtils.formatDoubleRound2(d.getPoprzedniaDecyzja().getPrzyznanaKwota()) : ""));
                    map.put("$decyzjaPoprz.kwotaWnioskSlownie", (NumberUtils.getSpelletNumber(new Double(0.0))));
                    map.put("$decyzjaPoprz.kwotaWnioskodawcy", (NumberUtils.formatDoubleRound2(new Double(0.0))));
                    map.put("$decyzjaPoprz.opisWyplaty", (parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_ZARZ_ZARZ, w.getDataDnia()).getTresc()));
                    map.put("$decyzjaPoprz.wyplataDodatkuDla", "zarządca");
                    map.put("$decyzjaPoprz.wyplataRyczaltuDla", "zarządca");
                    map.put("$decyzjaPoprz.sposobWyplaty", "");
                    map.put("$decyzjaPoprz.sposobZarzWyplaty", (d.getPoprzedniaDecyzja().getSposobWyplatyZarz() != null ? Constants.SPOSOBY_WYPLAT.get(d.getPoprzedniaDecyzja().getSposobWyplatyZarz()) : ""));
                } else if (d.getPoprzedniaDecyzja().getDodatekDla().equals(1) && d.getPoprzedniaDecyzja().getRyczaltDla().equals(0)) {
                    //dodatek dla wnioskodawcy, ryczałt dla zarządcy
                    map.put("$decyzjaPoprz.kwotaWnioskSlownie", (d.getPoprzedniaDecyzja().getDodatek() != null ? NumberUtils.getSpelletNumber(d.getPoprzedniaDecyzja().getDodatek()) : ""));
                    map.put("$decyzjaPoprz.kwotaWnioskodawcy", (d.getPoprzedniaDecyzja().getDodatek() != null ? NumberUtils.formatDoubleRound2(d.getPoprzedniaDecyzja().getDodatek()) : ""));
                    map.put("$decyzjaPoprz.kwotaZarzSlownie", (d.getPoprzedniaDecyzja().getRyczalt() != null ? NumberUtils.getSpelletNumber(d.getPoprzedniaDecyzja().getRyczalt()) : ""));
                    map.put("$decyzjaPoprz.kwotaZarzadcy", (d.getPoprzedniaDecyzja().getRyczalt() != null ? NumberUtils.formatDoubleRound2(d.getPoprzedniaDecyzja().getRyczalt()) : ""));
                    map.put("$decyzjaPoprz.opisWyplaty", (parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_WN_ZARZ, w.getDataDnia()).getTresc()));
                    map.put("$decyzjaPoprz.wyplataDodatkuDla", "wnioskodawca");
                    map.put("$decyzjaPoprz.wyplataRyczaltuDla", "zarządca");
                    map.put("$decyzjaPoprz.sposobWyplaty", (d.getPoprzedniaDecyzja().getSposobWyplaty() != null ? Constants.SPOSOBY_WYPLAT.get(d.getPoprzedniaDecyzja().getSposobWyplaty()) : ""));
                    map.put("$decyzjaPoprz.sposobZarzWyplaty", (d.getPoprzedniaDecyzja().getSposobWyplatyZarz() != null ? Constants.SPOSOBY_WYPLAT.get(d.getPoprzedniaDecyzja().getSposobWyplatyZarz()) : ""));
                } else if (d.getPoprzedniaDecyzja().getDodatekDla().equals(0) && d.getPoprzedniaDecyzja().getRyczaltDla().equals(1)) {//dodatek dla zarządcy, ryczałt dla wnioskodawcy
                    map.put("$decyzjaPoprz.kwotaZarzSlownie", (d.getPoprzedniaDecyzja().getDodatek() != null ? NumberUtils.getSpelletNumber(d.getPoprzedniaDecyzja().getDodatek()) : ""));
                    map.put("$decyzjaPoprz.kwotaZarzadcy", (d.getPoprzedniaDecyzja().getDodatek() != null ? NumberUtils.formatDoubleRound2(d.getPoprzedniaDecyzja().getDodatek()) : ""));
                    map.put("$decyzjaPoprz.kwotaWnioskSlownie", (d.getPoprzedniaDecyzja().getRyczalt() != null ? NumberUtils.getSpelletNumber(d.getPoprzedniaDecyzja().getRyczalt()) : ""));
                    map.put("$decyzjaPoprz.kwotaWnioskodawcy", (d.getPoprzedniaDecyzja().getRyczalt() != null ? NumberUtils.formatDoubleRound2(d.getPoprzedniaDecyzja().getRyczalt()) : ""));
                    map.put("$decyzjaPoprz.opisWyplaty", (parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_ZARZ_WN, w.getDataDnia()).getTresc()));
                    map.put("$decyzjaPoprz.wyplataDodatkuDla", "zarządca");
                    map.put("$decyzjaPoprz.wyplataRyczaltuDla", "wnioskodawca");
                    map.put("$decyzjaPoprz.sposobWyplaty", (d.getPoprzedniaDecyzja().getSposobWyplaty() != null ? Constants.SPOSOBY_WYPLAT.get(d.getPoprzedniaDecyzja().getSposobWyplaty()) : ""));
                    map.put("$decyzjaPoprz.sposobZarzWyplaty", (d.getPoprzedniaDecyzja().getSposobWyplatyZarz() != null ? Constants.SPOSOBY_WYPLAT.get(d.getPoprzedniaDecyzja().getSposobWyplatyZarz()) : ""));
                }
            }
        }

        // The parameter section runs only when the application has a parameter set. Each value is
        // formatted by NumberUtils and is empty when null.
        if (par != null) {
            // The kWh price comes from the application, not from par.
            map.put("$parametr.kwhEnergii", (w.getCenaKWH() != null ? NumberUtils.formatDoubleRound4(w.getCenaKWH()) : ""));
            map.put("$parametr.limitProc", (par.getLimitProc() != null ? NumberUtils.formatDoubleRound2(par.getLimitProc()) : ""));
            // Most percentage parameters go into formatPercentage unchanged.
            // procWydDoPodstObliczen is divided by 100 first, so the two kinds are stored on
            // different scales.
            map.put("$parametr.minProc", (par.getMinProc() != null ? NumberUtils.formatPercentage(par.getMinProc()) : ""));
            map.put("$parametr.najnizszaEmerytura", (par.getNajnizszaEmerytura() != null ? NumberUtils.formatDoubleRound2(par.getNajnizszaEmerytura()) : ""));
            // Minimum payable amount = lowest pension × minProc / 100. A pension of 1000 and
            // minProc 5 give 50 before formatting. Only the pension is checked for null, so
            // minProc must be set whenever the pension is.
            map.put("$parametr.minKwotDoWypl", (par.getNajnizszaEmerytura() != null ? NumberUtils.formatDoubleRound2(par.getNajnizszaEmerytura() * par.getMinProc() / 100.0) : ""));
            map.put("$parametr.normPow1os", (par.getNormPow1os() != null ? NumberUtils.formatDoubleRound2(par.getNormPow1os()) : ""));
            map.put("$parametr.normPow2os", (par.getNormPow2os() != null ? NumberUtils.formatDoubleRound2(par.getNormPow2os()) : ""));
            map.put("$parametr.normPow3os", (par.getNormPow3os() != null ? NumberUtils.formatDoubleRound2(par.getNormPow3os()) : ""));
            map.put("$parametr.normPow4os", (par.getNormPow4os() != null ? NumberUtils.formatDoubleRound2(par.getNormPow4os()) : ""));
            map.put("$parametr.normPow5os", (par.getNormPow5os() != null ? NumberUtils.formatDoubleRound2(par.getNormPow5os()) : ""));
            map.put("$parametr.normPow6os", (par.getNormPow6os() != null ? NumberUtils.formatDoubleRound2(par.getNormPow6os()) : ""));
            map.put("$parametr.normPowNiepeln", (par.getNormPowNiepeln() != null ? NumberUtils.formatDoubleRound2(par.getNormPowNiepeln()) : ""));
            map.put("$parametr.normPowKolejna", (par.getNormPowKolejna() != null ? NumberUtils.formatDoubleRound2(par.getNormPowKolejna()) : ""));
            map.put("$parametr.procPowNorm1", (par.getProcPowNorm1() != null ? NumberUtils.formatPercentage(par.getProcPowNorm1()) : ""));
            map.put("$parametr.procPowNorm2", (par.getProcPowNorm2() != null ? NumberUtils.formatPercentage(par.getProcPowNorm2()) : ""));
            map.put("$parametr.procPowUzytk", (par.getProcPowUzytk() != null ? NumberUtils.formatPercentage(par.getProcPowUzytk()) : ""));
            // Divided by 100 before formatting, so a stored 15 goes in as 0.15.
            map.put("$parametr.procWydDoPodstObliczen", (par.getProcWydDoPodstObliczen() != null ? NumberUtils.formatPercentage(par.getProcWydDoPodstObliczen() / 100.0) : ""));
            map.put("$parametr.procWydDoPon1osV1", (par.getProcWydDoPon1osV1() != null ? NumberUtils.formatPercentage(par.getProcWydDoPon1osV1()) : ""));
            map.put("$parametr.procWydDoPon2osV1", (par.getProcWydDoPon2osV1() != null ? NumberUtils.formatPercentage(par.getProcWydDoPon2osV1()) : ""));
            map.put("$parametr.procWydDoPon5osV1", (par.getProcWydDoPon5osV1() != null ? NumberUtils.formatPercentage(par.getProcWydDoPon5osV1()) : ""));
            map.put("$parametr.procWydDoPon1osV2", (par.getProcWydDoPon1osV2() != null ? NumberUtils.formatPercentage(par.getProcWydDoPon1osV2()) : ""));
            map.put("$parametr.procWydDoPon2osV2", (par.getProcWydDoPon2osV2() != null ? NumberUtils.formatPercentage(par.getProcWydDoPon2osV2()) : ""));
            map.put("$parametr.procWydDoPon5osV2", (par.getProcWydDoPon5osV2() != null ? NumberUtils.formatPercentage(par.getProcWydDoPon5osV2()) : ""));
            map.put("$parametr.pulap1", (par.getPulap1() != null ? NumberUtils.formatPercentage(par.getPulap1()) : ""));
            map.put("$parametr.pulap2", (par.getPulap2() != null ? NumberUtils.formatPercentage(par.getPulap2()) : ""));
            map.put("$parametr.pulap3", (par.getPulap3() != null ? NumberUtils.formatPercentage(par.getPulap3()) : ""));
            // Today's date in ISO form yyyy-MM-dd from LocalDate.toString, not through the date
            // formatter used elsewhere.
            map.put("$parametr.dataBiezaca", (LocalDate.now().toString()));
            // The same DZIEN_WYPLATY parameter as the decision's default payout day, read again
            // with the application date.
            map.put("$parametr.dzienWyplaty", "" + parametrDAO.findByKodSingle(Constants.DZIEN_WYPLATY, w.getDataDnia()).getWartosc().intValue());
        }
        if (wyl != null) {
            // The Boolean flags are unboxed, so each must be non-null. They are rendered as
            // "tak"/"nie", and the v2 keys as "jest"/"nie jest" for use inside a sentence.
            if (wyl.getCzyPrzysluguje()) {
                map.put("$wyliczenie.czyPrzysluguje", "tak");
            } else {
                map.put("$wyliczenie.czyPrzysluguje", "nie");
            }
            if (wyl.getCzyPrzekroczenieDochodu()) {
                map.put("$wyliczenie.czyPrzekroczonyDochod", "tak");
                map.put("$wyliczenie.v2czyPrzekroczonyDochod", "jest");
            } else {
                map.put("$wyliczenie.czyPrzekroczonyDochod", "nie");
                map.put("$wyliczenie.v2czyPrzekroczonyDochod", "nie jest");
            }
            if (wyl.getCzyPrzekroczonyMetraz()) {
                map.put("$wyliczenie.czyPrzekroczonyMetraz", "tak");
                map.put("$wyliczenie.v2czyPrzekroczonyMetraz", "jest");
            } else {
                map.put("$wyliczenie.czyPrzekroczonyMetraz", "nie");
                map.put("$wyliczenie.v2czyPrzekroczonyMetraz", "nie jest");
            }
            // Average monthly family income minus the qualifying income; both must be set. 2500
            // and 2000 give 500 before formatting.
            map.put("$wyliczenie.sredniMiesiecznyDochodMinusDochodKwalifikujacy", NumberUtils.formatDoubleRound2(wyl.getSredniDochRodzZaMies() - wyl.getDochKwalDoPrzyznDodatku()));
            // Normative area as a percentage of the flat's area. A norm of 45 and an area of 60
            // give 75. The application's area must be set, and it must be non-zero for a finite
            // result.
            map.put("$wyliczenie.procentPrzekroczeniaPowierzchni", NumberUtils.formatDoubleRound2(wyl.getPowNorm() / w.getPowierzchnia() * 100.0));
            // Rooms-and-kitchen area as a percentage of the whole flat: 30 of 60 gives 50.
            map.put("$wyliczenie.procentPowierzchniPokoiIKuchni", NumberUtils.formatDoubleRound2(w.getPowPokoiKuchni() / w.getPowierzchnia() * 100.0));
            map.put("$wyliczenie.caloscWydatkow", wyl.getCaloscWydatkow() != null ? NumberUtils.formatDoubleRound2(wyl.getCaloscWydatkow()) : "");
            map.put("$wyliczenie.dochKwalDoPrzyznDodatku", wyl.getDochKwalDoPrzyznDodatku() != null ? NumberUtils.formatDoubleRound2(wyl.getDochKwalDoPrzyznDodatku()) : "");
            map.put("$wyliczenie.dodatekDlaZarz", wyl.getDodatekDlaZarz() != null ? NumberUtils.formatDoubleRound2(wyl.getDodatekDlaZarz()) : "");
            // The spelled-out granted allowance is computed once for the null check and again for
            // the value.
            map.put("$wyliczenie.dodatekPrzyznSlownie", ((NumberUtils.getSpelletNumber(wyl.getDodatekPrzyznany())) != null ? (NumberUtils.getSpelletNumber(wyl.getDodatekPrzyznany())) : ""));
            map.put("$wyliczenie.dodatekPrzyznany", (wyl.getDodatekPrzyznany() != null ? NumberUtils.formatDoubleRound2(wyl.getDodatekPrzyznany()) : ""));
            map.put("$wyliczenie.dodatPrzyzPrzedLimitem", wyl.getDodatekPrzyznanyPrzedLimitowaniem() != null ? NumberUtils.formatDoubleRound2(wyl.getDodatekPrzyznanyPrzedLimitowaniem()) : "");
            // The amount cut by the limit. A before-limit 300 and a granted 250 give 50. A missing
            // before-limit value counts as 0, which makes the difference negative, and the granted
            // amount must be set.
            Double dodatekRoznica = (wyl.getDodatekPrzyznanyPrzedLimitowaniem() != null ? wyl.getDodatekPrzyznanyPrzedLimitowaniem() : 0) - wyl.getDodatekPrzyznany();
            map.put("$wyliczenie.dodatekRoznica", dodatekRoznica != null ? NumberUtils.formatDoubleRound2(dodatekRoznica) : "");
            map.put("$wyliczenie.powNorm", wyl.getPowNorm() != null ? NumberUtils.formatDoubleRound2(wyl.getPowNorm()) : "");
            // The multiplier of the lowest pension is shown as a percentage by formatPercentage2.
            map.put("$wyliczenie.procentowyMnoznikNajnizszejEmerytury", (wyl.getProcentowyMnoznikNajnizszejEmerytury() != null ? NumberUtils.formatPercentage2(wyl.getProcentowyMnoznikNajnizszejEmerytury()) : ""));
            // The amount the multiplier stands for: 1.5 times a lowest pension of 1000 gives 1500.
            // It needs the multiplier, the parameter set and its pension to be present; otherwise
            // the value is empty.
            map.put("$wyliczenie.kwotaProcentowyMnoznikNajnizszejEmerytury", ((wyl.getProcentowyMnoznikNajnizszejEmerytury() != null) && (par != null) && (par.getNajnizszaEmerytura() != null) ? NumberUtils.formatDoubleRound2(wyl.getProcentowyMnoznikNajnizszejEmerytury() * par.getNajnizszaEmerytura()) : ""));
            map.put("$wyliczenie.sumaRyczaltow", wyl.getWydatkiNaOpal() != null ? NumberUtils.formatDoubleRound2(wyl.getWydatkiNaOpal()) : "");
            // Share of lump sums in total expenses = fuel / (housing + fuel). Fuel 50 and housing
            // 150 give 0.25. Housing expenses must be set whenever fuel expenses are.
            Double wyliczenieProcUdzRycz = wyl.getWydatkiNaOpal() == null ? 0.0 : (wyl.getWydatkiNaOpal()) / (wyl.getWydatkiNaLokal() + wyl.getWydatkiNaOpal());
            // Forcing exactly 0.0 here means a zero fuel amount never reaches the division.
            // Housing 0 with fuel 0 therefore gives 0.0 instead of the NaN that 0.0 / 0.0 would
            // yield.
            if (wyl.getWydatkiNaOpal() == null || wyl.getWydatkiNaOpal().equals(0.0)) {
                wyliczenieProcUdzRycz = 0.0;
            }
            // The same share is written in two formats, by formatPercentageDoublePrec and by
            // formatPercentage2.
            map.put("$wyliczenie.procentowyUdzialRyczaltow", (wyliczenieProcUdzRycz != null ? NumberUtils.formatPercentageDoublePrec(wyliczenieProcUdzRycz) : ""));
            map.put("$wyliczenie.getProcentowyUdzialRyczaltow", (wyliczenieProcUdzRycz != null ? NumberUtils.formatPercentage2(wyliczenieProcUdzRycz) : ""));
            map.put("$wyliczenie.minimalnyDodatekDoWyplacenia", (wyl.getMinimalnyDodatekDoWyplaty() != null ? NumberUtils.formatDoubleRound2(wyl.getMinimalnyDodatekDoWyplaty()) : ""));
            // Half of total expenses: 400 gives 200. Total expenses must be set, because the
            // product is taken before any check.
            Double granicaWysokosciDodatku = wyl.getCaloscWydatkow() * 0.5;
            map.put("$wyliczenie.granicaWysDodatku50%Wydatkow", (granicaWysokosciDodatku != null ? NumberUtils.formatDoubleRound2(granicaWysokosciDodatku) : ""));
            // The 70% limit comes precomputed from the calculation, unlike the 50% limit computed
            // just above.
            map.put("$wyliczenie.granicaWysDodatku70%Wydatkow", (wyl.getKwotaLimitu70() != null ? NumberUtils.formatDoubleRound2(wyl.getKwotaLimitu70()) : ""));
            map.put("$wyliczenie.sredniDochOsobyZaMies", (wyl.getSredniDochOsobyZaMies() != null ? NumberUtils.formatDoubleRound2(wyl.getSredniDochOsobyZaMies()) : ""));
            map.put("$wyliczenie.sredniDochRodzZaMies", (wyl.getSredniDochRodzZaMies() != null ? NumberUtils.formatDoubleRound2(wyl.getSredniDochRodzZaMies()) : ""));
            map.put("$wyliczenie.udzialProcWyd", (wyl.getUdzialProcWyd() != null ? NumberUtils.formatPercentage(wyl.getUdzialProcWyd()) : ""));
            map.put("$wyliczenie.wydatkiNaLokal", (wyl.getWydatkiNaLokal() != null ? NumberUtils.formatDoubleRound2(wyl.getWydatkiNaLokal()) : ""));
            map.put("$wyliczenie.wydatkiNaOpal", (wyl.getWydatkiNaOpal() != null ? NumberUtils.formatDoubleRound2(wyl.getWydatkiNaOpal()) : ""));
            map.put("$wyliczenie.wydatkiNaPowNorm", (wyl.getWydatkiNaPowNorm() != null ? NumberUtils.formatDoubleRound2(wyl.getWydatkiNaPowNorm()) : ""));
            map.put("$wyliczenie.wydBrakCenOgrz", (wyl.getWydBrakCenOgrz() != null ? NumberUtils.formatDoubleRound2(wyl.getWydBrakCenOgrz()) : ""));
            map.put("$wyliczenie.wydBrakCiepWody", (wyl.getWydBrakCiepWody() != null ? NumberUtils.formatDoubleRound2(wyl.getWydBrakCiepWody()) : ""));
            map.put("$wyliczenie.wydBrakGazPrzew", (wyl.getWydBrakGazPrzew() != null ? NumberUtils.formatDoubleRound2(wyl.getWydBrakGazPrzew()) : ""));
            map.put("$wyliczenie.wydPokrPrzezGosp", (wyl.getWydPokrPrzezGosp() != null ? NumberUtils.formatDoubleRound2(wyl.getWydPokrPrzezGosp()) : ""));

            // The used percentage is stored as a whole number and divided by 100 for
            // formatPercentage2, so 70 goes in as 0.70.
            map.put("$wyliczenie.uzytyProcent", (wyl.getUzytyProcent() != null ? NumberUtils.formatPercentage2(wyl.getUzytyProcent() / 100.0) : ""));
            map.put("$wyliczenie.przekroczonyMetrazUzytyProcent", (wyl.getPrzekroczonyMetrazUzytyProcent() != null ? NumberUtils.formatPercentage2(wyl.getPrzekroczonyMetrazUzytyProcent() / 100.0) : ""));

            // The refusal category label again comes through Constants.KATEGORIE_ODMOWY, here
            // taken from the calculation, not the decision.
            map.put("$wyliczenie.kategoriaPowoduOdmowy", (wyl.getKategoriaOdmowy() != null ? Constants.KATEGORIE_ODMOWY.get(wyl.getKategoriaOdmowy()) : ""));
            // Trimmed so that leading or trailing whitespace in the calculated reason does not
            // reach the letter.
            map.put("$wyliczenie.trescZWyliczeniaPowoduOdmowy", (wyl.getKategoriaOdmowyTresc() != null ? wyl.getKategoriaOdmowyTresc().trim() : ""));

            // Total expenses minus what the household covers, plus qualifying income minus average
            // monthly income per person. 400 − 100 + (1200 − 1000) gives 500. All four values must
            // be set, and the result can be negative, as the key name says.
            map.put("$wyliczenie.getWyliczonyDodatekZKwotaUjemna", NumberUtils.formatDoubleRound2(wyl.getCaloscWydatkow() - wyl.getWydPokrPrzezGosp() + (wyl.getDochKwalDoPrzyznDodatku() - wyl.getSredniDochOsobyZaMies())));
            map.put("$wyliczenie.dochodKwalifikujacyMinusSredniDochodNaOsobeZaMiesiac", NumberUtils.formatDoubleRound2(wyl.getDochKwalDoPrzyznDodatku() - wyl.getSredniDochOsobyZaMies()));
            // Maximum allowed excess over the normative area, 1.3 times the norm: 45 gives 58.5.
            map.put("$wyliczenie.maksymalneDopuszczalnePrzekroczenieMetrazu", (wyl.getPowNorm() != null ? NumberUtils.formatDoubleRound2(wyl.getPowNorm() * 1.3) : ""));
        }
        // Drops the entries whose getters returned null, so every value returned is a non-null
        // String. The key set is filtered too, although every key in this method is a literal.
        Iterables.removeIf(map.keySet(), Predicates.isNull());
        Iterables.removeIf(map.values(), Predicates.isNull());
        return map;
    }

    /**
     * Builds only the payout description for a decision, as a single entry under
     * $decyzja.opisWyplaty. The choice follows the full builder's branching, with one more case:
     * dodatekDla 3 picks the DECYZJA_OPIS_WYPLATY_WYNAJ_WYNAJ text. d must be non-null. With no
     * application, or when no branch matches, the value is an empty string.
     */
    @Override
    public Map<String, String> opisDecyzji(Decyzja d) {
        String key = "$decyzja.opisWyplaty";
        String value = "";
        Wniosek w = d.getWniosek();

        if (w != null) {
            // Refusing, discontinuing and suspending decisions always get an empty description.
            if (d.getRodzajDecyzji().equals(Constants.DECYZJA_ODMOWNA) || d.getRodzajDecyzji().equals(Constants.DECYZJA_UMARZAJACA)
                    || d.getRodzajDecyzji().equals(Constants.DECYZJA_WSTRZYMUJACA)) {
                value = "";
            } else if (d.getDodatekDla().equals(1) && d.getRyczalt().equals(0.0)) { //dodatek dla wnioskodawcy, ryczałt nie przysługuje
                value = parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_WN_0, w.getDataDnia()).getTresc();
            } else if (d.getDodatekDla().equals(0) && d.getRyczalt().equals(0.0)) { //dodatek dla zarządcy, ryczałt nie przysługuje
                value = parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_ZARZ_0, w.getDataDnia()).getTresc();
            } else if (d.getDodatekDla().equals(1) && d.getRyczaltDla().equals(1)) {
                //dodatek i ryczałt dla wnioskodawcy
                value = parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_WN_WN, w.getDataDnia()).getTresc();
            } else if (d.getDodatekDla().equals(0) && d.getRyczaltDla().equals(0)) {
                //dodatek i ryczałt dla zarządcy
                value = parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_ZARZ_ZARZ, w.getDataDnia()).getTresc();
            } else if (d.getDodatekDla().equals(1) && d.getRyczaltDla().equals(0)) {
                //dodatek dla wnioskodawcy, ryczałt dla zarządcy
                value = parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_WN_ZARZ, w.getDataDnia()).getTresc();
            } else if (d.getDodatekDla().equals(0) && d.getRyczaltDla().equals(1)) {//dodatek dla zarządcy, ryczałt dla wnioskodawcy
                value = parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_ZARZ_WN, w.getDataDnia()).getTresc();
            } else if (d.getDodatekDla().equals(3)) {
                value = parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_WYNAJ_WYNAJ, w.getDataDnia()).getTresc();
            }
        }
        // The result always holds exactly one entry, even when the value is empty.
        Map<String, String> mapa = Maps.<String, String>newHashMap();
        mapa.put(key, value);
        return mapa;
    }

    /**
     * Short decision map: creation date, granted amount, number and period. Here $decyzja.dodatek
     * holds the granted amount through format(Double), not the dodatek field the full builder
     * uses, so merging one after the other changes that key. A null decision gives an empty map.
     */
    @Override
    public Map<String, String> decyzjaMieszkaniowaMap(@Nullable Decyzja decyzja) {
        Map<String, String> mapa = new HashMap<String, String>();
        if (decyzja != null) {
            mapa.put("$decyzja.dataUtworzenia", format(decyzja.getDataUtworzenia()));
            mapa.put("$decyzja.dodatek", format(decyzja.getPrzyznanaKwota()));
            mapa.put("$decyzja.numer", decyzja.getNumer());
            mapa.put("$decyzja.przyznanyOd", format(decyzja.getPrzyznanyOd()));
            mapa.put("$decyzja.przyznanyDo", format(decyzja.getPrzyznanyDo()));

            // Cleanup runs only inside the null check, so a null decision returns the empty map at
            // once.
            Iterables.removeIf(mapa.keySet(), Predicates.isNull());
            Iterables.removeIf(mapa.values(), Predicates.isNull());
        }
        return mapa;
    }

    /**
     * The same fields under $decyzjaPoprz, plus twice the granted amount. The caller passes the
     * previous decision itself; this method does not follow getPoprzedniaDecyzja.
     */
    @Override
    public Map<String, String> decyzjaMieszkaniowaPoprzMap(@Nullable Decyzja decyzja) {
        Map<String, String> mapa = new HashMap<String, String>();
        if (decyzja != null) {
            mapa.put("$decyzjaPoprz.dataUtworzenia", format(decyzja.getDataUtworzenia()));
            mapa.put("$decyzjaPoprz.dodatek", format(decyzja.getPrzyznanaKwota()));
            mapa.put("$decyzjaPoprz.numer", decyzja.getNumer());
            mapa.put("$decyzjaPoprz.przyznanyOd", format(decyzja.getPrzyznanyOd()));
            mapa.put("$decyzjaPoprz.przyznanyDo", format(decyzja.getPrzyznanyDo()));
            // Twice the granted amount: 250.5 gives 501.0 before formatting. The granted amount
            // must be set, because it is unboxed for the multiplication.
            mapa.put("$decyzjaPoprz.2xPrzyznanaKwota", format(decyzja.getPrzyznanaKwota() * 2.0));
            Iterables.removeIf(mapa.keySet(), Predicates.isNull());
            Iterables.removeIf(mapa.values(), Predicates.isNull());
        }
        return mapa;
    }

    /**
     * Letter map: the letter's own fields plus the person, housing application and energy
     * application maps, each empty when its source is null. Later putAll calls overwrite equal
     * keys, but the three sub-maps use different prefixes, so none replaces another.
     */
    @Override
    public Map<String, String> pismoMap(@Nullable Pismo pismo) {
        Map<String, String> mapa = new HashMap<String, String>();

        if (pismo != null) {            
            mapa.put("$pismo.dataUtworzenia", format(pismo.getDataUtworzenia()));
            mapa.put("$pismo.nazwa", pismo.getNazwa());
            mapa.put("$pismo.numer", pismo.getNumer());
            // The letter type becomes a label through typPismaToString, which returns an empty
            // string for null.
            mapa.put("$pismo.typ", typPismaToString(pismo.getTyp()));
            mapa.putAll(osobaMap(pismo.getOsoba()));
            mapa.putAll(wniosekMieszkaniowyMap(pismo.getWniosek()));
            mapa.putAll(wniosekEnergetycznyMap(pismo.getWniosekEnergetyczny()));
            // Removes nulls left by the letter's own fields and by the housing application map,
            // which does no cleanup of its own.
            Iterables.removeIf(mapa.keySet(), Predicates.isNull());
            Iterables.removeIf(mapa.values(), Predicates.isNull());
        }
        return mapa;
    }

    /**
     * Also adds the previous decision's keys, one level back, without walking the chain as
     * createMapPoprz does. A null decision gives an empty map, since the previous-decision
     * builder also accepts null.
     */
    @Override
    public Map<String, String> decyzjaEnergetycznaMap(@Nullable DecyzjaEnergetyczna decyzja) {
        Map<String, String> mapa = new HashMap<String, String>();
        //decyzja
        if (decyzja != null) {
            mapa.put("$decyzjaEnergetyczna.numer", decyzja.getNumer());
            mapa.put("$decyzjaEnergetyczna.dataUtworzenia", format(decyzja.getDataUtworzenia()));
            mapa.put("$decyzjaEnergetyczna.przyznanaKwota", format(decyzja.getPrzyznanaKwota()));
            mapa.put("$decyzjaEnergetyczna.przyznanyOd", format(decyzja.getPrzyznanyOd()));
            mapa.put("$decyzjaEnergetyczna.przyznanyDo", format(decyzja.getPrzyznanyDo()));
            Iterables.removeIf(mapa.keySet(), Predicates.isNull());
            Iterables.removeIf(mapa.values(), Predicates.isNull());
        }
        //poprzednia decyzja
        mapa.putAll(poprzedniaDecyzjaEnergetycznaMap(decyzja));
        return mapa;
    }

    /**
     * Only the previous decision's five fields, under $decyzjaEnergetycznaPoprz. A null decision,
     * or one with no predecessor, gives an empty map.
     */
    @Override
    public Map<String, String> poprzedniaDecyzjaEnergetycznaMap(@Nullable DecyzjaEnergetyczna decyzja) {
        Map<String, String> mapa = new HashMap<String, String>();
        if (decyzja != null) {
            // Only the direct predecessor is read; unlike createMapPoprz, this never reaches
            // further back.
            DecyzjaEnergetyczna poprzednia = decyzja.getPoprzedniaDecyzja();
            if (poprzednia != null) {
                //decyzja poprzednia       
                mapa.put("$decyzjaEnergetycznaPoprz.numer", poprzednia.getNumer());
                mapa.put("$decyzjaEnergetycznaPoprz.dataUtworzenia", format(poprzednia.getDataUtworzenia()));
                mapa.put("$decyzjaEnergetycznaPoprz.przyznanaKwota", format(poprzednia.getPrzyznanaKwota()));
                mapa.put("$decyzjaEnergetycznaPoprz.przyznanyOd", format(poprzednia.getPrzyznanyOd()));
                mapa.put("$decyzjaEnergetycznaPoprz.przyznanyDo", format(poprzednia.getPrzyznanyDo()));
                Iterables.removeIf(mapa.keySet(), Predicates.isNull());
                Iterables.removeIf(mapa.values(), Predicates.isNull());
            }
        }
        return mapa;
    }

    /**
     * Application fields, as in the full builder but without the rent-supplement part, the kWh
     * price and the empty normative-area key. The flags and lump-sum reasons again depend on a
     * recorded employee. This method does not remove null values itself; pismoMap cleans them
     * after merging.
     */
    @Override
    public Map<String, String> wniosekMieszkaniowyMap(@Nullable Wniosek wniosek) {
        Map<String, String> mapa = new HashMap<String, String>();

        if (wniosek != null) {
            mapa.put("$wniosek.data", format(wniosek.getDataDnia()));
            mapa.put("$wniosek.numer", wniosek.getNumer());
            mapa.put("$wniosek.dochod", wniosek.getDochod() != null ? NumberUtils.formatDoubleRound2(wniosek.getDochod()) : "");
            mapa.put("$wniosek.iloscNiepeln", wniosek.getIloscNiepeln() != null ? wniosek.getIloscNiepeln().toString() : "");
            mapa.put("$wniosek.iloscOsob", wniosek.getIloscOsob() != null ? wniosek.getIloscOsob().toString() : "");
            mapa.put("$wniosek.powierzchnia", wniosek.getPowierzchnia() != null ? NumberUtils.formatDoubleRound2(wniosek.getPowierzchnia()) : "");
            mapa.put("$wniosek.powPokoiKuchni", wniosek.getPowPokoiKuchni() != null ? NumberUtils.formatDoubleRound2(wniosek.getPowPokoiKuchni()) : "");
            mapa.put("$wniosek.wydatki", wniosek.getWydatki() != null ? NumberUtils.formatDoubleRound2(wniosek.getWydatki()) : "");
            mapa.put("$wniosek.wyliczenioweWydatki", wniosek.getWydatekWyliczeniowy() != null ? NumberUtils.formatBigDecimalRound2(wniosek.getWydatekWyliczeniowy()) : "");
            // The legal title is dereferenced directly, so the application must have one here.
            mapa.put("$wniosek.tytulPrawny", wniosek.getTytulPrawny().getNazwa());
            mapa.put("$wniosek.uwagi", wniosek.getUwagi() != null ? wniosek.getUwagi() : "");

            if (wniosek.getPracownik() != null) {
                mapa.put("$wniosek.pracownik.imie", wniosek.getPracownik().getImie());
                mapa.put("$wniosek.pracownik.nazwisko", wniosek.getPracownik().getNazwisko());
                mapa.put("$wniosek.pracownik.inicjaly", wniosek.getPracownik().getInicjaly());

                // The same ordered, comma-separated reason list as in the full builder.
                StringBuffer ryczaltZa = new StringBuffer();
                if (wniosek.getBrakCenOgrzewanie()) {
                    mapa.put("$wniosek.czyCentralneOgrzewanie", "Nie");
                    ryczaltZa.append("brak centralnego ogrzewania");
                } else {
                    mapa.put("$wniosek.czyCentralneOgrzewanie", "Tak");
                }
                if (wniosek.getBrakCenCieplaWoda()) {
                    mapa.put("$wniosek.czyCieplaWoda", "Nie");

                    if (ryczaltZa.length() > 0) {
                        ryczaltZa.append(", ");
                    }
                    ryczaltZa.append("brak ciepłej wody");
                } else {
                    mapa.put("$wniosek.czyCieplaWoda", "Tak");
                }

                if (wniosek.getBrakGazPrzewodowy()) {
                    mapa.put("$wniosek.czyGaz", "Nie");

                    if (ryczaltZa.length() > 0) {
                        ryczaltZa.append(", ");
                    }
                    ryczaltZa.append("brak instalacji gazu przewodowego");
                } else {
                    mapa.put("$wniosek.czyGaz", "Tak");
                }

                mapa.put("$wniosek.ryczaltZa", ryczaltZa.toString());

                if (wniosek.getDataKoncaNajmu() != null) {
                    mapa.put("$wniosek.dataKoncaNajmu", wniosek.getDataKoncaNajmu().toString());
                }
            }
        }
        return mapa;
    }

    /**
     * Energy application map: head count, number and entry date, the person's names and address
     * lines, and the housing decision linked to the application under
     * $decyzjaEnergetyczna.decyzjaDM. The head count is converted with toString, so it must be
     * set.
     */
    @Override
    public Map<String, String> wniosekEnergetycznyMap(@Nullable WniosekEnergetyczny wniosek) {
        Map<String, String> mapa = new HashMap<String, String>();

        if (wniosek != null) {
            //wniosek
            mapa.put("$wniosekEnergetyczny.decyzja.wniosek.iloscOsob", wniosek.getLiczbaOsob().toString());
            mapa.put("$wniosekEnergetyczny.numer", wniosek.getNumer());
            mapa.put("$wniosekEnergetyczny.dataWprowadzenia", format(wniosek.getDataWprowadzenia()));

            //osoba
            Osoba osoba = wniosek.getOsoba();
            // Person keys appear only when the application has a person.
            if (osoba != null) {
                mapa.put("$wniosekEnergetyczny.osoba.imie", osoba.getImie());
                mapa.put("$wniosekEnergetyczny.osoba.nazwisko", osoba.getNazwisko());
                // The full name is the first name, a space and the surname.
                mapa.put("$wniosekEnergetyczny.osoba.osobaImieNazwisko", osoba.getImie() + " " + wniosek.getOsoba().getNazwisko());

                //adres
                Adres adres = osoba.getAdres();
                if (adres != null) {
                    // The address lines come from Adres itself rather than being assembled here.
                    mapa.put("$wniosekEnergetyczny.osoba.adres.linia1", adres.pierwszaLiniaAdresu());
                    mapa.put("$wniosekEnergetyczny.osoba.adres.linia2", adres.drugaLiniaAdresu());
                }
            }

            //decyzja mieszkaniowa
            Decyzja decyzjaMieszkaniowa = wniosek.getDecyzja();
            if (decyzjaMieszkaniowa != null) {
                // These decyzjaDM keys carry the $decyzjaEnergetyczna. prefix, so createMapPoprz
                // renames and keeps them when this map belongs to a previous decision.
                mapa.put("$decyzjaEnergetyczna.decyzjaDM.numer", decyzjaMieszkaniowa.getNumer());
                mapa.put("$decyzjaEnergetyczna.decyzjaDM.dataWprowadzenia", format(decyzjaMieszkaniowa.getDataUtworzenia()));
                mapa.put("$decyzjaEnergetyczna.decyzjaDM.przyznanyOd", format(decyzjaMieszkaniowa.getPrzyznanyOd()));
                mapa.put("$decyzjaEnergetyczna.decyzjaDM.przyznanyDo", format(decyzjaMieszkaniowa.getPrzyznanyDo()));
                // Dates with the month in words, from DateUtils.getDataZMiesiacemSlownie.
                mapa.put("$decyzjaEnergetyczna.decyzjaDM.getPrzyznanyOdMiesiacSlownie", DateUtils.getDataZMiesiacemSlownie(decyzjaMieszkaniowa.getPrzyznanyOd()));
                mapa.put("$decyzjaEnergetyczna.decyzjaDM.getPrzyznanyDoMiesiacSlownie", DateUtils.getDataZMiesiacemSlownie(decyzjaMieszkaniowa.getPrzyznanyDo()));
            }

            Iterables.removeIf(mapa.keySet(), Predicates.isNull());
            Iterables.removeIf(mapa.values(), Predicates.isNull());
        }
        return mapa;
    }

    /**
     * Person map. Every value is made non-null through firstNonNull(…, ""), the date of birth is
     * put only when set, and the address and account maps are merged in. All values are therefore
     * already non-null, so only null keys are removed at the end.
     */
    @Override
    public Map<String, String> osobaMap(@Nullable Osoba osoba) {
        Map<String, String> mapa = new HashMap<String, String>();

        if (osoba != null) {
            if (osoba.getDataUrodzenia() != null) {
                mapa.put("$klient.dataUrodzenia", format(osoba.getDataUrodzenia()));
            }
            // firstNonNull returns its first argument unless that is null, so a missing fax
            // becomes "".
            mapa.put("$klient.fax", MoreObjects.firstNonNull(osoba.getFax(), ""));
            mapa.put("$klient.imie", MoreObjects.firstNonNull(osoba.getImie(), ""));
            mapa.put("$klient.numer", MoreObjects.firstNonNull(osoba.getNumer(), ""));
            mapa.put("$klient.nazwisko", MoreObjects.firstNonNull(osoba.getNazwisko(), ""));
            mapa.put("$klient.pesel", MoreObjects.firstNonNull(osoba.getPesel(), ""));
            mapa.put("$klient.nrDowodu", MoreObjects.firstNonNull(osoba.getNrDowodu(), ""));
            // The same tri-state gender rule as the full builder: no key when gender is null.
            if (osoba.getPlec() != null) {
                if (osoba.getPlec()) {
                    mapa.put("$klient.plec", "mężczyzna");
                } else {
                    mapa.put("$klient.plec", "kobieta");
                }
            }
            mapa.put("$klient.telefon", MoreObjects.firstNonNull(osoba.getTelefon(), ""));
            // The address keys are merged after the basic fields. They share the $klient prefix
            // but no key with them, so nothing is overwritten.
            mapa.putAll(klientAdresMap(osoba.getAdres()));
            // The account map adds at most the two $klient.konto keys.
            mapa.putAll(kontoMap(osoba.getKonto()));            
            Iterables.removeIf(mapa.keySet(), Predicates.isNull());
        }
        return mapa;
    }

    @Override
    public Map<String, String> wyliczenieMieszkanioweMap(Wniosek wniosekMieszkaniowy) {
        return null;
    }

    /**
     * Institution map, including account, bank and both address lines. Here the flat number keeps
     * a space after "m." (" m. 5") and is appended to the first line only when it is non-empty.
     */
    @Override
    public Map<String, String> instytucjaMap(@Nullable Instytucja instytucja) {
        Map<String, String> mapa = new HashMap<String, String>();

        if (instytucja != null) {
            mapa.put("$instytucja.nazwa", instytucja.getNazwa());
            mapa.put("$instytucja.nip", instytucja.getNip());
            // regon, telefon and fax become "" when null. nazwa and nip are copied as they are and
            // removed if null.
            mapa.put("$instytucja.regon", instytucja.getRegon() == null ? "" : instytucja.getRegon());
            mapa.put("$instytucja.telefon", instytucja.getTelefon() == null ? "" : instytucja.getTelefon());
            mapa.put("$instytucja.fax", instytucja.getFax() == null ? "" : instytucja.getFax());

            // The account number and bank name appear only when those records exist.
            if (instytucja.getKonto() != null) {
                mapa.put("$instytucja.konto", instytucja.getKonto().getNumer());
                Bank bank = instytucja.getKonto().getBank();                
                if (bank != null) {
                        mapa.put("$instytucja.bank", bank.getNazwa());
                }
            }
            if (instytucja.getAdres() != null) {
                mapa.put("$instytucja.nrDomu", instytucja.getAdres().getNrDomu());
                // Flat "5" becomes " m. 5", and a null flat gives "". An empty flat gives " m. ",
                // which the first-line step then keeps out because it checks the raw flat with
                // StringUtils.isEmpty.
                mapa.put("$instytucja.nrMieszkania", instytucja.getAdres().getNrMieszkania() == null ? "" : " m. " + instytucja.getAdres().getNrMieszkania());
                mapa.put("$instytucja.kodPocztowy", instytucja.getAdres().getKodPocztowy() == null ? "" : instytucja.getAdres().getKodPocztowy());
                Poczta poczta = instytucja.getAdres().getPoczta();
                if (poczta != null) {
                    mapa.put("$instytucja.poczta", poczta.getNazwa() == null ? "" : instytucja.getAdres().getPoczta().getNazwa());
                }
                if (instytucja.getAdres().getUlica() != null) {
                    mapa.put("$instytucja.ulica", instytucja.getAdres().getUlica().getNazwa());
                    // Street "S", house "3" and flat "5" give "S 3 m. 5"; no flat gives "S 3".
                    String adres1 = "" + instytucja.getAdres().getUlica().getNazwa() + " " + mapa.get("$instytucja.nrDomu");
                    if (!StringUtils.isEmpty(instytucja.getAdres().getNrMieszkania())) {
                        adres1 += mapa.get("$instytucja.nrMieszkania");
                    }
                    mapa.put("$instytucja.adresLinia1", adres1);
                } else {
                    mapa.put("$instytucja.ulica", "");
                    // With no street, the town name takes the street's place, or "" without a town
                    // record: "A 3".
                    String adres1 = "" + (instytucja.getAdres().getMiejscowosc() != null ? instytucja.getAdres().getMiejscowosc().getNazwa() : "") + " " + mapa.get("$instytucja.nrDomu");
                    if (!StringUtils.isEmpty(instytucja.getAdres().getNrMieszkania())) {
                        adres1 += mapa.get("$instytucja.nrMieszkania");
                    }
                    mapa.put("$instytucja.adresLinia1", adres1);
                }
                if (instytucja.getAdres().getMiejscowosc() != null) {
                    mapa.put("$instytucja.miejscowosc", instytucja.getAdres().getMiejscowosc().getNazwa());
                }
                if (instytucja.getAdres().getGmina() != null) {
                    mapa.put("$instytucja.gmina", (instytucja.getAdres().getGmina() != null ? instytucja.getAdres().getGmina().getNazwa() : ""));
                }
                if (instytucja.getAdres().getWojewodztwo() != null) {
                    mapa.put("$instytucja.wojewodztwo", instytucja.getAdres().getWojewodztwo().getNazwa());
                }
                // The post office name is preferred for the second line, falling back to the town,
                // as for the managers.
                if (mapa.get("$instytucja.poczta") != null && mapa.get("$instytucja.poczta").length() > 0) {
                    mapa.put("$instytucja.adresLinia2", "" + mapa.get("$instytucja.kodPocztowy") + " " + mapa.get("$instytucja.poczta"));
                } else {
                    mapa.put("$instytucja.adresLinia2", "" + mapa.get("$instytucja.kodPocztowy") + " " + mapa.get("$instytucja.miejscowosc"));
                }
            }
            Iterables.removeIf(mapa.keySet(), Predicates.isNull());
            Iterables.removeIf(mapa.values(), Predicates.isNull());
        }
        return mapa;
    }

    /**
     * Manager map, with the same keys and rules as the full decision builder's manager block,
     * including the empty-string fallbacks for a missing manager. The cleanup drops only values
     * that came back null from getters.
     */
    @Override
    public Map<String, String> zarzadcaMap(@Nullable Zarzadca zarzadca) {
        Map<String, String> mapa = new HashMap<String, String>();

        if (zarzadca != null) {
            mapa.put("$zarzadca.fax", zarzadca.getFax());
            mapa.put("$zarzadca.nazwa", zarzadca.getNazwa());
            mapa.put("$zarzadca.nazwPlusKoniecLinii", zarzadca.getNazwa() + "<br/>");
            mapa.put("$zarzadca.telefon", zarzadca.getTelefon());
            if (zarzadca.getKonto() != null) {
                mapa.put("$zarzadca.konto.nazwa", zarzadca.getKonto().getNazwa());
                mapa.put("$zarzadca.konto.numer", zarzadca.getKonto().getNumer());
            }

            if (zarzadca.getAdres() != null) {
                mapa.put("$zarzadca.nrDomu", zarzadca.getAdres().getNrDomu());
                if (zarzadca.getAdres().getNrMieszkania() != null && zarzadca.getAdres().getNrMieszkania().length() > 0) {
                    mapa.put("$zarzadca.nrMieszkania", " m." + zarzadca.getAdres().getNrMieszkania());
                } else {
                    mapa.put("$zarzadca.nrMieszkania", " ");
                }
                mapa.put("$zarzadca.poczta", (zarzadca.getAdres().getPoczta() != null ? zarzadca.getAdres().getPoczta().getNazwa() : ""));
                mapa.put("$zarzadca.kodPocztowy", zarzadca.getAdres().getKodPocztowy());
                if (zarzadca.getAdres().getUlica() != null) {
                    mapa.put("$zarzadca.ulica", zarzadca.getAdres().getUlica().getNazwa());
                }
                if (zarzadca.getAdres().getMiejscowosc() != null) {
                    mapa.put("$zarzadca.miejscowosc", zarzadca.getAdres().getMiejscowosc().getNazwa());
                }
                if (zarzadca.getAdres().getGmina() != null) {
                    mapa.put("$zarzadca.gmina", (zarzadca.getAdres().getGmina() != null ? zarzadca.getAdres().getGmina().getNazwa() : ""));
                }
                if (zarzadca.getAdres().getWojewodztwo() != null) {
                    mapa.put("$zarzadca.wojewodztwo", zarzadca.getAdres().getWojewodztwo().getNazwa());
                }

            }
            if (zarzadca.getAdres() != null && zarzadca.getAdres().getUlica() != null) {
                mapa.put("$zarzadca.ulica", zarzadca.getAdres().getUlica().getNazwa());
                mapa.put("$zarzadca.adresLinia1", "" + zarzadca.getAdres().getUlica().getNazwa() + " " + mapa.get("$zarzadca.nrDomu") + mapa.get("$zarzadca.nrMieszkania"));
                mapa.put("$zarzadca.adrLinia1PlusKoniecLinii", "" + zarzadca.getAdres().getUlica().getNazwa() + " " + mapa.get("$zarzadca.nrDomu") + mapa.get("$zarzadca.nrMieszkania") + "<br/>");
            } else {
                mapa.put("$zarzadca.ulica", " ");
                mapa.put("$zarzadca.adresLinia1", "" + mapa.get("$zarzadca.miejscowosc") + " " + mapa.get("$zarzadca.nrDomu") + mapa.get("$zarzadca.nrMieszkania"));
                mapa.put("$zarzadca.adrLinia1PlusKoniecLinii", "" + mapa.get("$zarzadca.miejscowosc") + " " + mapa.get("$zarzadca.nrDomu") + mapa.get("$zarzadca.nrMieszkania") + "<br/>");
            }
            if (mapa.get("$zarzadca.poczta") != null && mapa.get("$zarzadca.poczta").length() > 0) {
                mapa.put("$zarzadca.adresLinia2", "" + mapa.get("$zarzadca.kodPocztowy") + " " + mapa.get("$zarzadca.poczta"));
                mapa.put("$zarzadca.adrLinia2PlusKoniecLinii", "" + mapa.get("$zarzadca.kodPocztowy") + " " + mapa.get("$zarzadca.poczta") + "<br/>");
            } else {
                mapa.put("$zarzadca.adresLinia2", "" + mapa.get("$zarzadca.kodPocztowy") + " " + mapa.get("$zarzadca.miejscowosc"));
                mapa.put("$zarzadca.adrLinia2PlusKoniecLinii", "" + mapa.get("$zarzadca.kodPocztowy") + " " + mapa.get("$zarzadca.miejscowosc") + "<br/>");
            }
        } else {
            mapa.put("$zarzadca.fax", "");
            mapa.put("$zarzadca.nazwa", "");
            mapa.put("$zarzadca.nazwPlusKoniecLinii", "");
            mapa.put("$zarzadca.telefon", "");
            mapa.put("$zarzadca.nrDomu", "");
            mapa.put("$zarzadca.nrMieszkania", "");
            mapa.put("$zarzadca.poczta", "");
            mapa.put("$zarzadca.kodPocztowy", "");
            mapa.put("$zarzadca.ulica", "");
            mapa.put("$zarzadca.miejscowosc", "");
            mapa.put("$zarzadca.gmina", "");
            mapa.put("$zarzadca.wojewodztwo", "");
            mapa.put("$zarzadca.adresLinia1", "");
            mapa.put("$zarzadca.adresLinia2", "");
            mapa.put("$zarzadca.adrLinia1PlusKoniecLinii", "");
            mapa.put("$zarzadca.adrLinia2PlusKoniecLinii", "");
        }
        Iterables.removeIf(mapa.keySet(), Predicates.isNull());
        Iterables.removeIf(mapa.values(), Predicates.isNull());
        return mapa;
    }

    /**
     * Payout-list map: dates, name and number, month and year, labels, counts, amounts as figures
     * and in words, and the banknote strips. Missing counts become "0", missing amounts "0,00" and
     * missing amounts in words "zero zł zero gr", so those keys are always present for a non-null
     * list.
     */
    @Override
    public Map<String, String> listaMap(@Nullable Lista lista) {
        Map<String, String> mapa = new HashMap<String, String>();

        if (lista != null) {
            mapa.put("$lista.dataRealizacji", lista.getDataRealizacji() != null ? format(lista.getDataRealizacji()) : "");
            mapa.put("$lista.dataUtworzenia", lista.getDataUtworzenia() != null ? format(lista.getDataUtworzenia()) : "");
            mapa.put("$lista.nazwa", lista.getNazwa());
            mapa.put("$lista.numer", lista.getNumer());

            // The stored month is zero-based. Month.of needs 1 to 12, so 0 gives January and 11
            // gives December, and a value outside 0..11 makes Month.of throw.
            mapa.put("$lista.slownieMiesiac", lista.getMiesiac() != null ? Data.miesiac(Month.of(lista.getMiesiac() + 1), Przypadek.MIANOWNIK) : "");
            // The month number is zero-padded: a stored 0 gives "01" and a stored 9 gives "10". A
            // null month gives a null value here, so the key is dropped at the end.
            mapa.put("$lista.miesiac", lista.getMiesiac() != null ? String.format("%02d", (lista.getMiesiac() + 1)) : null);
            mapa.put("$lista.rok", lista.getRok() != null ? lista.getRok().toString() : "");
            // The payout method, list type and payout period codes become labels through Constants
            // lookups.
            mapa.put("$lista.sposobRealizacji", lista.getSposobRealizacji() != null ? Constants.SPOSOBY_WYPLAT.get(lista.getSposobRealizacji()) : "");
            mapa.put("$lista.rodzajListy", lista.getRodzaj() != null ? Constants.RODZAJE_LISTY.get(lista.getRodzaj()) : "");
            mapa.put("$lista.wyplataZa", lista.getWyplataZa() != null ? Constants.LISTA_WYPLATA_ZA.get(lista.getWyplataZa()) : "");
            mapa.put("$lista.uwagi", lista.getUwagi() != null ? lista.getUwagi() : "");
            mapa.put("$lista.iloscWszystkichPozycji", lista.getLiczbaPozycjiWszystkich() != null ? lista.getLiczbaPozycjiWszystkich().toString() : "0");
            mapa.put("$lista.iloscPozycjiDoWyplaty", lista.getLiczbaPozycjiDoWyplaty() != null ? lista.getLiczbaPozycjiDoWyplaty().toString() : "0");
            mapa.put("$lista.iloscPozycjiZrealizowanych", lista.getPozycjeZrealizowane() != null ? lista.getPozycjeZrealizowane().toString() : "0");
            mapa.put("$lista.iloscPozycjiNiezrealizowanych", lista.getPozycjeNiezrealizowane() != null ? lista.getPozycjeNiezrealizowane().toString() : "0");
            mapa.put("$lista.iloscPozycjiAnulowanych", lista.getPozycjeAnulowane() != null ? lista.getPozycjeAnulowane().toString() : "0");
            mapa.put("$lista.iloscPozycjiPrzeniesionych", lista.getPozycjePrzeniesione() != null ? lista.getPozycjePrzeniesione().toString() : "0");
            mapa.put("$lista.kwotaCalkowita", lista.getKwotaListyCalkowita() != null ? NumberUtils.formatDoubleRound2(lista.getKwotaListyCalkowita()) : "0,00");
            mapa.put("$lista.kwotaDoWyplaty", lista.getKwotaListyDoWyplaty() != null ? NumberUtils.formatDoubleRound2(lista.getKwotaListyDoWyplaty()) : "0,00");
            mapa.put("$lista.kwotaAnluowana", lista.getKwotaAnulowana() != null ? NumberUtils.formatDoubleRound2(lista.getKwotaAnulowana()) : "0,00");
            mapa.put("$lista.kwotaNiezrealizowana", lista.getKwotaNiezrealizowana() != null ? NumberUtils.formatDoubleRound2(lista.getKwotaNiezrealizowana()) : "0,00");
            mapa.put("$lista.kwotaPrzeniesiona", lista.getKwotaPrzeniesiona() != null ? NumberUtils.formatDoubleRound2(lista.getKwotaPrzeniesiona()) : "0,00");
            mapa.put("$lista.kwotaZrealizowana", lista.getKwotaZrealizowana() != null ? NumberUtils.formatDoubleRound2(lista.getKwotaZrealizowana()) : "0,00");
            mapa.put("$lista.slownieKwotaCalkowita", lista.getKwotaListyCalkowita() != null ? NumberUtils.getSpelletNumber(lista.getKwotaListyCalkowita()) : "zero zł zero gr");
            mapa.put("$lista.slownieKwotaDoWyplaty", lista.getKwotaListyDoWyplaty() != null ? NumberUtils.getSpelletNumber(lista.getKwotaListyDoWyplaty()) : "zero zł zero gr");
            mapa.put("$lista.slownieKwotaAnluowana", lista.getKwotaAnulowana() != null ? NumberUtils.getSpelletNumber(lista.getKwotaAnulowana()) : "zero zł zero gr");
            mapa.put("$lista.slownieKwotaNiezrealizowana", lista.getKwotaNiezrealizowana() != null ? NumberUtils.getSpelletNumber(lista.getKwotaNiezrealizowana()) : "zero zł zero gr");
            mapa.put("$lista.slownieKwotaPrzeniesiona", lista.getKwotaPrzeniesiona() != null ? NumberUtils.getSpelletNumber(lista.getKwotaPrzeniesiona()) : "zero zł zero gr");
            mapa.put("$lista.slownieKwotaZrealizowana", lista.getKwotaZrealizowana() != null ? NumberUtils.getSpelletNumber(lista.getKwotaZrealizowana()) : "zero zł zero gr");

            // Two counters from NumberUtils.prepareEmptyMoneyPas are filled one position at a time
            // by getMoneyPasSingle. Every position goes into the total counter; only positions
            // with status STATUS_NIE_ZREALIZOWANO or STATUS_ZREALIZOWANO also go into the payable
            // one. getMoneyPas then renders each counter, and each position's status must be
            // non-null.
            if (lista.getPozycjeListy() != null) {
                int tabkwot[] = NumberUtils.prepareEmptyMoneyPas();
                int tabKwotWyplata[] = NumberUtils.prepareEmptyMoneyPas();
                for (PozycjaListy pozycja : lista.getPozycjeListy()) {
                    NumberUtils.getMoneyPasSingle(tabkwot, pozycja.getKwota());
                    if (pozycja.getStatus().equals(Constants.STATUS_NIE_ZREALIZOWANO) || pozycja.getStatus().equals(Constants.STATUS_ZREALIZOWANO)) {
                        NumberUtils.getMoneyPasSingle(tabKwotWyplata, pozycja.getKwota());
                    }
                }
                mapa.put("$lista.pasekBanknotowKwotyCalkowitej", NumberUtils.getMoneyPas(tabkwot, false));
                mapa.put("$lista.pasekBanknotowKwotyDoWyplaty", NumberUtils.getMoneyPas(tabKwotWyplata, false));
            }
        }
        
        // Cleanup runs even for a null list, on the empty map.
        Iterables.removeIf(mapa.keySet(), Predicates.isNull());
        Iterables.removeIf(mapa.values(), Predicates.isNull());
        return mapa;
    }

    /**
     * Employee map for the given employee. A null employee gives an empty map.
     */
    @Override
    public Map<String, String> pracownikMap(@Nullable Pracownik pracownik) {
        Map<String, String> mapa = new HashMap<String, String>();

        if (pracownik != null) {
            mapa.put("$pracownik.imie", pracownik.getImie());
            mapa.put("$pracownik.nazwisko", pracownik.getNazwisko());
            mapa.put("$pracownik.pokoj", pracownik.getPokoj());
            mapa.put("$pracownik.stanowisko", pracownik.getStanowisko());
            // brak inicjałów nie przerywa budowania mapy
            try {
                mapa.put("$pracownik.inicjaly", pracownik.getInicjaly());
            } catch (NullPointerException e) {
            }
            // Any other null field, and the initials when they could not be read, drop out here.
            Iterables.removeIf(mapa.keySet(), Predicates.isNull());
            Iterables.removeIf(mapa.values(), Predicates.isNull());
        }
        return mapa;
    }

    /**
     * A single-key map with the list amount owed to the given manager. format(BigDecimal) never
     * returns null, so no cleanup is needed.
     */
    @Override
    public Map<String, String> listaDlaZarządcy(Lista lista, Zarzadca zarzadca) {
        Map<String, String> mapa = new HashMap<String, String>();
        BigDecimal kwotaDlaZarz = listaService.kwotaListyDlaZarządcy(lista, zarzadca);        
        mapa.put("$lista.kwotaZarzadca", format(kwotaDlaZarz));        
        return mapa;
    }

    @Override
    public Map<String, String> parametryMieszkanioweMap(Parametry parametry) {
        Map<String, String> mapa = new HashMap<String, String>();

        if (parametry != null) {
            Iterables.removeIf(mapa.keySet(), Predicates.isNull());
            Iterables.removeIf(mapa.values(), Predicates.isNull());
        }
        return null;
    }

    @Override
    public Map<String, String> parametryEnergetyczneMap(ParametryEnergetyczne parametry) {
        return null;
    }

    /**
     * Client address map. Unlike the full builder, it takes both address lines from Adres itself
     * instead of composing them.
     */
    @Override
    public Map<String, String> klientAdresMap(@Nullable Adres adres) {
        Map<String, String> mapa = new HashMap<String, String>();

        if (adres != null) {
            //podstawowe pola
            Poczta poczta = adres.getPoczta();            
            if (poczta != null) {
                // The post office key appears only when the record exists, and a null name becomes
                // "".
                mapa.put("$klient.poczta", MoreObjects.firstNonNull(poczta.getNazwa(), ""));
            }
            mapa.put("$klient.nrDomu", MoreObjects.firstNonNull(adres.getNrDomu(), ""));
            // The same flat rule: " m.5" or a single space.
            if (adres.getNrMieszkania() != null && adres.getNrMieszkania().length() > 0) {
                mapa.put("$klient.nrMieszkania", " m." + adres.getNrMieszkania());
            } else {
                mapa.put("$klient.nrMieszkania", " ");
            }
            mapa.put("$klient.kodPocztowy", MoreObjects.firstNonNull(adres.getKodPocztowy(), ""));
            // Unlike the other parts, the two lines are put without a fallback; a null from Adres
            // is removed by the cleanup below.
            mapa.put("$klient.adresLinia1", adres.pierwszaLiniaAdresu());
            mapa.put("$klient.adresLinia2", adres.drugaLiniaAdresu());

            //pola powiazane
            Miejscowosc miejscowosc = adres.getMiejscowosc();
            if (miejscowosc != null) {
                mapa.put("$klient.miejscowosc", MoreObjects.firstNonNull(miejscowosc.getNazwa(), ""));
            }

            Gmina gmina = adres.getGmina();
            if (gmina != null) {
                mapa.put("$klient.gmina", MoreObjects.firstNonNull(gmina.getNazwa(), ""));
            }

            Wojewodztwo wojewodztwo = adres.getWojewodztwo();
            if (wojewodztwo != null) {
                mapa.put("$klient.wojewodztwo", MoreObjects.firstNonNull(wojewodztwo.getNazwa(), ""));
            }

            //pole ulica
            Ulica ulica = adres.getUlica();
            if (ulica != null) {
                mapa.put("$klient.ulica", MoreObjects.firstNonNull(ulica.getNazwa(), ""));
            } else {                
                // Without a street, the street key repeats the town. With no town record either,
                // the value is null and the entry is removed below.
                mapa.put("$klient.ulica", mapa.get("$klient.miejscowosc"));
            }
            Iterables.removeIf(mapa.keySet(), Predicates.isNull());
            Iterables.removeIf(mapa.values(), Predicates.isNull());
        }
        return mapa;
    }

    /**
     * Double formatter that never returns null: a null from formatDoubleRound2 becomes "".
     */
    private String format(Double kwota) {
        return MoreObjects.firstNonNull(NumberUtils.formatDoubleRound2(kwota), "");
    }

    /**
     * BigDecimal formatter with the same empty-string fallback, built on
     * NumberUtils.formatBigDecimal.
     */
    private String format(BigDecimal kwota) {
        return MoreObjects.firstNonNull(NumberUtils.formatBigDecimal(kwota), "");
    }

    /**
     * Turns the letter type into a Polish label. Null and any constant without a case give an
     * empty string.
     */
    private String typPismaToString(SzablonPisma.TypPisma typPisma) {
        if (typPisma == null) {
            return "";
        } else {
            switch (typPisma) {
            case pismo_standardowe:
                return "Pismo Standardowe";
            case upomnienie:
                return "Upomnienie";
            case wezwanie_do_uzupełnienia_wniosku:
                return "Wezwanie do uzupełnienia wniosku";
            case zawiadomienie_o_umorzeniu_wniosku:
                return "Zawiadomienie o umożeniu wniosku";
            case pismo_dla_zarządcy_o_liście_wypłat:
                return "Pismo dla zarządcy o liście wypłat";
            default:
                return "";
        }
        }
    }

    /**
     * Account map, built immutable. Each key is added only when its value is non-null, because
     * ImmutableMap.Builder rejects null values, and the two keys differ, so the builder never
     * meets a duplicate. A null account gives an empty map.
     */
    @Override
    public Map<String, String> kontoMap(@Nullable Konto konto) {     
        ImmutableMap.Builder<String, String> mapaBuilder = new ImmutableMap.Builder<String, String>();
        if (konto != null) {
            if (konto.getNumer() != null) {
                mapaBuilder.put("$klient.konto.numer", konto.getNumer());
            }
            if (konto.getNazwa() != null) {
                mapaBuilder.put("$klient.konto.nazwa", konto.getNazwa());
            }
        }       
        return mapaBuilder.build();
    }

    /**
     * Full variable set for a letter, merged in a fixed order: letter, institution, employee, the
     * person's manager, person, account, address, then the housing application with its current
     * decision and that decision's predecessor, then the energy application with its current
     * decision. Later maps overwrite earlier keys. pismo and its person must be non-null, because
     * getOsoba() is dereferenced directly.
     */
    public Map<String, String> generujMapeZmiennychDlaPisma(Pracownik pracownik, Pismo pismo) {
        Map<String, String> mapka = new HashMap<String, String>();
        mapka.putAll(pismoMap(pismo));
        mapka.putAll(instytucjaMap(instytucjaDAO.get()));
        mapka.putAll(pracownikMap(pracownik));
        // The manager comes from the letter's person, and zarzadcaMap fills blanks when there is
        // none.
        mapka.putAll(zarzadcaMap(pismo.getOsoba().getZarzadca()));
        mapka.putAll(osobaMap(pismo.getOsoba()));
        mapka.putAll(kontoMap(pismo.getOsoba().getKonto()));
        mapka.putAll(klientAdresMap(pismo.getOsoba().getAdres()));
        if (pismo.getWniosek() != null) {
            mapka.putAll(wniosekMieszkaniowyMap(pismo.getWniosek()));
            if (pismo.getWniosek().getAktualnaDecyzja() != null) {
                mapka.putAll(decyzjaMieszkaniowaMap(pismo.getWniosek().getAktualnaDecyzja()));
                // The previous-decision map is added only when the current decision points to one.
                // The energy side gets its previous decision through decyzjaEnergetycznaMap
                // instead.
                if (pismo.getWniosek().getAktualnaDecyzja().getPoprzedniaDecyzja() != null) {
                    mapka.putAll(decyzjaMieszkaniowaPoprzMap(pismo.getWniosek().getAktualnaDecyzja().getPoprzedniaDecyzja()));            
                }
            }            
        }
        if(pismo.getWniosekEnergetyczny()!=null){
            mapka.putAll(wniosekEnergetycznyMap(pismo.getWniosekEnergetyczny()));
            if (pismo.getWniosekEnergetyczny().getAktualnaDecyzja() != null) {
                mapka.putAll(decyzjaEnergetycznaMap(pismo.getWniosekEnergetyczny().getAktualnaDecyzja()));
            }
        }
        // Today's date goes in as a Date through format(Date), unlike createMapNaglowekStopka,
        // which writes LocalDate.toString.
        mapka.put("$data.dzis", format(LocalDates.toDate(LocalDate.now())));
        // Set last, so no merged map can leave a payout description in a letter.
        mapka.put("$decyzja.opisWyplaty", "");
        return mapka;
    }

    /**
     * Header and footer map for a payout list: the list's manager, the employee, today's date, the
     * institution and the list fields. l must be non-null, since its manager is read first. The
     * list section repeats listaMap except for the month key.
     */
    @Override
    public Map<String, String> createMapNaglowekStopka(Pracownik p, Lista l) {
        Map<String, String> map = Maps.<String, String>newHashMap();
        Zarzadca z = l.getZarzadca();
        Instytucja i = instytucjaDAO.get();

        // The same manager rules as zarzadcaMap, including the blank fallback for a list with no
        // manager.
        if (z != null) {
            map.put("$zarzadca.fax", z.getFax());
            map.put("$zarzadca.nazwa", z.getNazwa());
            map.put("$zarzadca.nazwPlusKoniecLinii", z.getNazwa() + "<br/>");
            map.put("$zarzadca.telefon", z.getTelefon());
            if (z.getKonto() != null) {
                map.put("$zarzadca.konto.nazwa", z.getKonto().getNazwa());
                map.put("$zarzadca.konto.numer", z.getKonto().getNumer());
            }

            if (z.getAdres() != null) {
                map.put("$zarzadca.nrDomu", z.getAdres().getNrDomu());
                if (z.getAdres().getNrMieszkania() != null && z.getAdres().getNrMieszkania().length() > 0) {
                    map.put("$zarzadca.nrMieszkania", " m." + z.getAdres().getNrMieszkania());
                } else {
                    map.put("$zarzadca.nrMieszkania", " ");
                }
                map.put("$zarzadca.poczta", (z.getAdres().getPoczta() != null ? z.getAdres().getPoczta().getNazwa() : ""));
                map.put("$zarzadca.kodPocztowy", z.getAdres().getKodPocztowy());
                if (z.getAdres().getUlica() != null) {
                    map.put("$zarzadca.ulica", z.getAdres().getUlica().getNazwa());
                }
                if (z.getAdres().getMiejscowosc() != null) {
                    map.put("$zarzadca.miejscowosc", z.getAdres().getMiejscowosc().getNazwa());
                }
                if (z.getAdres().getGmina() != null) {
                    map.put("$zarzadca.gmina", (z.getAdres().getGmina() != null ? z.getAdres().getGmina().getNazwa() : ""));
                }
                if (z.getAdres().getWojewodztwo() != null) {
                    map.put("$zarzadca.wojewodztwo", z.getAdres().getWojewodztwo().getNazwa());
                }

            }
            if (z.getAdres() != null && z.getAdres().getUlica() != null) {
                map.put("$zarzadca.ulica", z.getAdres().getUlica().getNazwa());
                map.put("$zarzadca.adresLinia1", "" + z.getAdres().getUlica().getNazwa() + " " + map.get("$zarzadca.nrDomu") + map.get("$zarzadca.nrMieszkania"));
                map.put("$zarzadca.adrLinia1PlusKoniecLinii", "" + z.getAdres().getUlica().getNazwa() + " " + map.get("$zarzadca.nrDomu") + map.get("$zarzadca.nrMieszkania") + "<br/>");
            } else {
                map.put("$zarzadca.ulica", " ");
                map.put("$zarzadca.adresLinia1", "" + map.get("$zarzadca.miejscowosc") + " " + map.get("$zarzadca.nrDomu") + map.get("$zarzadca.nrMieszkania"));
                map.put("$zarzadca.adrLinia1PlusKoniecLinii", "" + map.get("$zarzadca.miejscowosc") + " " + map.get("$zarzadca.nrDomu") + map.get("$zarzadca.nrMieszkania") + "<br/>");
            }
            if (map.get("$zarzadca.poczta") != null && map.get("$zarzadca.poczta").length() > 0) {
                map.put("$zarzadca.adresLinia2", "" + map.get("$zarzadca.kodPocztowy") + " " + map.get("$zarzadca.poczta"));
                map.put("$zarzadca.adrLinia2PlusKoniecLinii", "" + map.get("$zarzadca.kodPocztowy") + " " + map.get("$zarzadca.poczta") + "<br/>");
            } else {
                map.put("$zarzadca.adresLinia2", "" + map.get("$zarzadca.kodPocztowy") + " " + map.get("$zarzadca.miejscowosc"));
                map.put("$zarzadca.adrLinia2PlusKoniecLinii", "" + map.get("$zarzadca.kodPocztowy") + " " + map.get("$zarzadca.miejscowosc") + "<br/>");
            }
        } else {
            map.put("$zarzadca.fax", "");
            map.put("$zarzadca.nazwa", "");
            map.put("$zarzadca.nazwPlusKoniecLinii", "");
            map.put("$zarzadca.telefon", "");
            map.put("$zarzadca.nrDomu", "");
            map.put("$zarzadca.nrMieszkania", "");
            map.put("$zarzadca.poczta", "");
            map.put("$zarzadca.kodPocztowy", "");
            map.put("$zarzadca.ulica", "");
            map.put("$zarzadca.miejscowosc", "");
            map.put("$zarzadca.gmina", "");
            map.put("$zarzadca.wojewodztwo", "");
            map.put("$zarzadca.adresLinia1", "");
            map.put("$zarzadca.adresLinia2", "");
            map.put("$zarzadca.adrLinia1PlusKoniecLinii", "");
            map.put("$zarzadca.adrLinia2PlusKoniecLinii", "");
        }
        if (p != null) {
            map.put("$pracownik.imie", p.getImie());
            map.put("$pracownik.nazwisko", p.getNazwisko());
            map.put("$pracownik.pokoj", p.getPokoj());
            map.put("$pracownik.stanowisko", p.getStanowisko());
            map.put("$pracownik.inicjaly", p.getInicjaly());
        }
        // Today's date in ISO form yyyy-MM-dd.
        map.put("$data.dzis", LocalDate.now().toString());

        // Institution keys follow instytucjaMap's first-line rule, but with no account or bank
        // keys.
        if (i != null) {
            map.put("$instytucja.nazwa", i.getNazwa());
            map.put("$instytucja.nip", i.getNip());
            map.put("$instytucja.regon", i.getRegon() == null ? "" : i.getRegon());
            map.put("$instytucja.telefon", i.getTelefon() == null ? "" : i.getTelefon());
            map.put("$instytucja.fax", i.getFax() == null ? "" : i.getFax());
            if (i.getAdres() != null) {
                map.put("$instytucja.nrDomu", i.getAdres().getNrDomu());
                // Flat "5" gives " m. 5", and a null flat gives a single space. The flat is
                // appended to the first line only when the raw flat is non-empty.
                map.put("$instytucja.nrMieszkania", i.getAdres().getNrMieszkania() == null ? " " : " m. " + i.getAdres().getNrMieszkania());
                map.put("$instytucja.kodPocztowy", i.getAdres().getKodPocztowy() == null ? "" : i.getAdres().getKodPocztowy());
                map.put("$instytucja.poczta", i.getAdres().getPoczta() == null ? "" : i.getAdres().getPoczta().getNazwa());
                if (i.getAdres().getUlica() != null) {
                    map.put("$instytucja.ulica", i.getAdres().getUlica().getNazwa());
                    String adres1 = "" + i.getAdres().getUlica().getNazwa() + " " + map.get("$instytucja.nrDomu");
                    if (!StringUtils.isEmpty(i.getAdres().getNrMieszkania())) {
                        adres1 += map.get("$instytucja.nrMieszkania");
                    }
                    map.put("$instytucja.adresLinia1", adres1);
                } else {
                    map.put("$instytucja.ulica", " ");
                    String adres1 = "" + (i.getAdres().getMiejscowosc() != null ? i.getAdres().getMiejscowosc().getNazwa() : "") + " " + map.get("$instytucja.nrDomu");
                    if (!StringUtils.isEmpty(i.getAdres().getNrMieszkania())) {
                        adres1 += map.get("$instytucja.nrMieszkania");
                    }
                    map.put("$instytucja.adresLinia1", adres1);
                }
                if (i.getAdres().getMiejscowosc() != null) {
                    map.put("$instytucja.miejscowosc", i.getAdres().getMiejscowosc().getNazwa());
                }
                if (i.getAdres().getGmina() != null) {
                    map.put("$instytucja.gmina", (i.getAdres().getGmina() != null ? i.getAdres().getGmina().getNazwa() : ""));
                }
                if (i.getAdres().getWojewodztwo() != null) {
                    map.put("$instytucja.wojewodztwo", i.getAdres().getWojewodztwo().getNazwa());
                }
                if (map.get("$instytucja.poczta") != null && map.get("$instytucja.poczta").length() > 0) {
                    map.put("$instytucja.adresLinia2", "" + map.get("$instytucja.kodPocztowy") + " " + map.get("$instytucja.poczta"));
                } else {
                    map.put("$instytucja.adresLinia2", "" + map.get("$instytucja.kodPocztowy") + " " + map.get("$instytucja.miejscowosc"));
                }
            }

        }

        if (l != null) {
            map.put("$lista.dataRealizacji", l.getDataRealizacji() != null ? format(l.getDataRealizacji()) : "");
            map.put("$lista.dataUtworzenia", l.getDataUtworzenia() != null ? format(l.getDataUtworzenia()) : "");
            map.put("$lista.nazwa", l.getNazwa());
            map.put("$lista.numer", l.getNumer());
            map.put("$lista.slownieMiesiac", l.getMiesiac() != null ? Data.miesiac(Month.of(l.getMiesiac() + 1), Przypadek.MIANOWNIK) : "");
            // A null month gives "" here instead of a dropped key.
            map.put("$lista.miesiac", (l.getMiesiac() != null ? String.format("%02d", (l.getMiesiac() + 1)) : ""));
            map.put("$lista.rok", l.getRok() != null ? l.getRok().toString() : "");
            map.put("$lista.sposobRealizacji", l.getSposobRealizacji() != null ? Constants.SPOSOBY_WYPLAT.get(l.getSposobRealizacji()) : "");
            map.put("$lista.rodzajListy", l.getRodzaj() != null ? Constants.RODZAJE_LISTY.get(l.getRodzaj()) : "");
            map.put("$lista.wyplataZa", l.getWyplataZa() != null ? Constants.LISTA_WYPLATA_ZA.get(l.getWyplataZa()) : "");
            map.put("$lista.uwagi", l.getUwagi() != null ? l.getUwagi() : "");
            map.put("$lista.iloscWszystkichPozycji", l.getLiczbaPozycjiWszystkich() != null ? l.getLiczbaPozycjiWszystkich().toString() : "0");
            map.put("$lista.iloscPozycjiDoWyplaty", l.getLiczbaPozycjiDoWyplaty() != null ? l.getLiczbaPozycjiDoWyplaty().toString() : "0");
            map.put("$lista.iloscPozycjiZrealizowanych", l.getPozycjeZrealizowane() != null ? l.getPozycjeZrealizowane().toString() : "0");
            map.put("$lista.iloscPozycjiNiezrealizowanych", l.getPozycjeNiezrealizowane() != null ? l.getPozycjeNiezrealizowane().toString() : "0");
            map.put("$lista.iloscPozycjiAnulowanych", l.getPozycjeAnulowane() != null ? l.getPozycjeAnulowane().toString() : "0");
            map.put("$lista.iloscPozycjiPrzeniesionych", l.getPozycjePrzeniesione() != null ? l.getPozycjePrzeniesione().toString() : "0");
            map.put("$lista.kwotaCalkowita", l.getKwotaListyCalkowita() != null ? NumberUtils.formatDoubleRound2(l.getKwotaListyCalkowita()) : "0,00");
            map.put("$lista.kwotaDoWyplaty", l.getKwotaListyDoWyplaty() != null ? NumberUtils.formatDoubleRound2(l.getKwotaListyDoWyplaty()) : "0,00");
            map.put("$lista.kwotaAnluowana", l.getKwotaAnulowana() != null ? NumberUtils.formatDoubleRound2(l.getKwotaAnulowana()) : "0,00");
            map.put("$lista.kwotaNiezrealizowana", l.getKwotaNiezrealizowana() != null ? NumberUtils.formatDoubleRound2(l.getKwotaNiezrealizowana()) : "0,00");
            map.put("$lista.kwotaPrzeniesiona", l.getKwotaPrzeniesiona() != null ? NumberUtils.formatDoubleRound2(l.getKwotaPrzeniesiona()) : "0,00");
            map.put("$lista.kwotaZrealizowana", l.getKwotaZrealizowana() != null ? NumberUtils.formatDoubleRound2(l.getKwotaZrealizowana()) : "0,00");
            map.put("$lista.slownieKwotaCalkowita", l.getKwotaListyCalkowita() != null ? NumberUtils.getSpelletNumber(l.getKwotaListyCalkowita()) : "zero zł zero gr");
            map.put("$lista.slownieKwotaDoWyplaty", l.getKwotaListyDoWyplaty() != null ? NumberUtils.getSpelletNumber(l.getKwotaListyDoWyplaty()) : "zero zł zero gr");
            map.put("$lista.slownieKwotaAnluowana", l.getKwotaAnulowana() != null ? NumberUtils.getSpelletNumber(l.getKwotaAnulowana()) : "zero zł zero gr");
            map.put("$lista.slownieKwotaNiezrealizowana", l.getKwotaNiezrealizowana() != null ? NumberUtils.getSpelletNumber(l.getKwotaNiezrealizowana()) : "zero zł zero gr");
            map.put("$lista.slownieKwotaPrzeniesiona", l.getKwotaPrzeniesiona() != null ? NumberUtils.getSpelletNumber(l.getKwotaPrzeniesiona()) : "zero zł zero gr");
            map.put("$lista.slownieKwotaZrealizowana", l.getKwotaZrealizowana() != null ? NumberUtils.getSpelletNumber(l.getKwotaZrealizowana()) : "zero zł zero gr");

            // The same two banknote strips as listaMap: every position in the total, and only
            // realised or unrealised positions in the payable strip.
            if (l.getPozycjeListy() != null) {
                int tabkwot[] = NumberUtils.prepareEmptyMoneyPas();
                int tabKwotWyplata[] = NumberUtils.prepareEmptyMoneyPas();
                for (PozycjaListy pozycja : l.getPozycjeListy()) {
                    NumberUtils.getMoneyPasSingle(tabkwot, pozycja.getKwota());
                    if (pozycja.getStatus().equals(Constants.STATUS_NIE_ZREALIZOWANO) || pozycja.getStatus().equals(Constants.STATUS_ZREALIZOWANO)) {
                        NumberUtils.getMoneyPasSingle(tabKwotWyplata, pozycja.getKwota());
                    }
                }
                map.put("$lista.pasekBanknotowKwotyCalkowitej", NumberUtils.getMoneyPas(tabkwot, false));
                map.put("$lista.pasekBanknotowKwotyDoWyplaty", NumberUtils.getMoneyPas(tabKwotWyplata, false));
            }
        }

        // Removes entries whose getters returned null, as the other builders do.
        Iterables.removeIf(map.keySet(), Predicates.isNull());
        Iterables.removeIf(map.values(), Predicates.isNull());
        return map;

    }

    /**
     * The same header and footer, but the manager is passed in instead of read from the list, and
     * a landlord section is added. l may be null here, in which case the list keys are absent.
     */
    @Override
    public Map<String, String> createMapNaglowekStopka(Pracownik p, Lista l, Zarzadca z, Osoba wynajmujacy) {
        Map<String, String> map = Maps.<String, String>newHashMap();
        Instytucja i = instytucjaDAO.get();
        // The landlord's address is dereferenced directly, so a landlord must have one.
        if (wynajmujacy != null) {            
            map.put("$wynajmujacy.imie", wynajmujacy.getImie());
            map.put("$wynajmujacy.nazwisko", wynajmujacy.getNazwisko());
            map.put("$wynajmujacy.adresLinia1", wynajmujacy.getAdres().pierwszaLiniaAdresu());
            map.put("$wynajmujacy.adresLinia2", wynajmujacy.getAdres().drugaLiniaAdresu());
        }
        if (z != null) {
            map.put("$zarzadca.fax", z.getFax());
            map.put("$zarzadca.nazwa", z.getNazwa());
            map.put("$zarzadca.nazwPlusKoniecLinii", z.getNazwa() + "<br/>");
            map.put("$zarzadca.telefon", z.getTelefon());
            if (z.getKonto() != null) {
                map.put("$zarzadca.konto.nazwa", z.getKonto().getNazwa());
                map.put("$zarzadca.konto.numer", z.getKonto().getNumer());
            }

            if (z.getAdres() != null) {
                map.put("$zarzadca.nrDomu", z.getAdres().getNrDomu());
                if (z.getAdres().getNrMieszkania() != null && z.getAdres().getNrMieszkania().length() > 0) {
                    map.put("$zarzadca.nrMieszkania", " m." + z.getAdres().getNrMieszkania());
                } else {
                    map.put("$zarzadca.nrMieszkania", " ");
                }
                map.put("$zarzadca.poczta", (z.getAdres().getPoczta() != null ? z.getAdres().getPoczta().getNazwa() : ""));
                map.put("$zarzadca.kodPocztowy", z.getAdres().getKodPocztowy());
                if (z.getAdres().getUlica() != null) {
                    map.put("$zarzadca.ulica", z.getAdres().getUlica().getNazwa());
                }
                if (z.getAdres().getMiejscowosc() != null) {
                    map.put("$zarzadca.miejscowosc", z.getAdres().getMiejscowosc().getNazwa());
                }
                if (z.getAdres().getGmina() != null) {
                    map.put("$zarzadca.gmina", (z.getAdres().getGmina() != null ? z.getAdres().getGmina().getNazwa() : ""));
                }
                if (z.getAdres().getWojewodztwo() != null) {
                    map.put("$zarzadca.wojewodztwo", z.getAdres().getWojewodztwo().getNazwa());
                }

            }
            if (z.getAdres() != null && z.getAdres().getUlica() != null) {
                map.put("$zarzadca.ulica", z.getAdres().getUlica().getNazwa());
                map.put("$zarzadca.adresLinia1", "" + z.getAdres().getUlica().getNazwa() + " " + map.get("$zarzadca.nrDomu") + map.get("$zarzadca.nrMieszkania"));
                map.put("$zarzadca.adrLinia1PlusKoniecLinii", "" + z.getAdres().getUlica().getNazwa() + " " + map.get("$zarzadca.nrDomu") + map.get("$zarzadca.nrMieszkania") + "<br/>");
            } else {
                map.put("$zarzadca.ulica", " ");
                map.put("$zarzadca.adresLinia1", "" + map.get("$zarzadca.miejscowosc") + " " + map.get("$zarzadca.nrDomu") + map.get("$zarzadca.nrMieszkania"));
                map.put("$zarzadca.adrLinia1PlusKoniecLinii", "" + map.get("$zarzadca.miejscowosc") + " " + map.get("$zarzadca.nrDomu") + map.get("$zarzadca.nrMieszkania") + "<br/>");
            }
            if (map.get("$zarzadca.poczta") != null && map.get("$zarzadca.poczta").length() > 0) {
                map.put("$zarzadca.adresLinia2", "" + map.get("$zarzadca.kodPocztowy") + " " + map.get("$zarzadca.poczta"));
                map.put("$zarzadca.adrLinia2PlusKoniecLinii", "" + map.get("$zarzadca.kodPocztowy") + " " + map.get("$zarzadca.poczta") + "<br/>");
            } else {
                map.put("$zarzadca.adresLinia2", "" + map.get("$zarzadca.kodPocztowy") + " " + map.get("$zarzadca.miejscowosc"));
                map.put("$zarzadca.adrLinia2PlusKoniecLinii", "" + map.get("$zarzadca.kodPocztowy") + " " + map.get("$zarzadca.miejscowosc") + "<br/>");
            }
        } else {
            map.put("$zarzadca.fax", "");
            map.put("$zarzadca.nazwa", "");
            map.put("$zarzadca.nazwPlusKoniecLinii", "");
            map.put("$zarzadca.telefon", "");
            map.put("$zarzadca.nrDomu", "");
            map.put("$zarzadca.nrMieszkania", "");
            map.put("$zarzadca.poczta", "");
            map.put("$zarzadca.kodPocztowy", "");
            map.put("$zarzadca.ulica", "");
            map.put("$zarzadca.miejscowosc", "");
            map.put("$zarzadca.gmina", "");
            map.put("$zarzadca.wojewodztwo", "");
            map.put("$zarzadca.adresLinia1", "");
            map.put("$zarzadca.adresLinia2", "");
            map.put("$zarzadca.adrLinia1PlusKoniecLinii", "");
            map.put("$zarzadca.adrLinia2PlusKoniecLinii", "");
        }
        if (p != null) {
            map.put("$pracownik.imie", p.getImie());
            map.put("$pracownik.nazwisko", p.getNazwisko());
            map.put("$pracownik.pokoj", p.getPokoj());
            map.put("$pracownik.stanowisko", p.getStanowisko());
            map.put("$pracownik.inicjaly", p.getInicjaly());
        }
        map.put("$data.dzis", LocalDate.now().toString());

        if (i != null) {
            map.put("$instytucja.nazwa", i.getNazwa());
            map.put("$instytucja.nip", i.getNip());
            map.put("$instytucja.regon", i.getRegon() == null ? "" : i.getRegon());
            map.put("$instytucja.telefon", i.getTelefon() == null ? "" : i.getTelefon());
            map.put("$instytucja.fax", i.getFax() == null ? "" : i.getFax());
            if (i.getAdres() != null) {
                map.put("$instytucja.nrDomu", i.getAdres().getNrDomu());
                map.put("$instytucja.nrMieszkania", i.getAdres().getNrMieszkania() == null ? " " : " m. " + i.getAdres().getNrMieszkania());
                map.put("$instytucja.kodPocztowy", i.getAdres().getKodPocztowy() == null ? "" : i.getAdres().getKodPocztowy());
                // The post office key is written only when the record exists. Without it, the
                // second line falls back to the town.
                Poczta poczta = i.getAdres().getPoczta();
                if(poczta!=null){
                    map.put("$instytucja.poczta", poczta.getNazwa() == null ? "" : poczta.getNazwa());
                }                
                if (i.getAdres().getUlica() != null) {
                    map.put("$instytucja.ulica", i.getAdres().getUlica().getNazwa());
                    String adres1 = "" + i.getAdres().getUlica().getNazwa() + " " + map.get("$instytucja.nrDomu");
                    if (!StringUtils.isEmpty(i.getAdres().getNrMieszkania())) {
                        adres1 += map.get("$instytucja.nrMieszkania");
                    }
                    map.put("$instytucja.adresLinia1", adres1);
                } else {
                    map.put("$instytucja.ulica", " ");
                    String adres1 = "" + (i.getAdres().getMiejscowosc() != null ? i.getAdres().getMiejscowosc().getNazwa() : "") + " " + map.get("$instytucja.nrDomu");
                    if (!StringUtils.isEmpty(i.getAdres().getNrMieszkania())) {
                        adres1 += map.get("$instytucja.nrMieszkania");
                    }
                    map.put("$instytucja.adresLinia1", adres1);
                }
                if (i.getAdres().getMiejscowosc() != null) {
                    map.put("$instytucja.miejscowosc", i.getAdres().getMiejscowosc().getNazwa());
                }
                if (i.getAdres().getGmina() != null) {
                    map.put("$instytucja.gmina", (i.getAdres().getGmina() != null ? i.getAdres().getGmina().getNazwa() : ""));
                }
                if (i.getAdres().getWojewodztwo() != null) {
                    map.put("$instytucja.wojewodztwo", i.getAdres().getWojewodztwo().getNazwa());
                }
                if (map.get("$instytucja.poczta") != null && map.get("$instytucja.poczta").length() > 0) {
                    map.put("$instytucja.adresLinia2", "" + map.get("$instytucja.kodPocztowy") + " " + map.get("$instytucja.poczta"));
                } else {
                    map.put("$instytucja.adresLinia2", "" + map.get("$instytucja.kodPocztowy") + " " + map.get("$instytucja.miejscowosc"));
                }
            }

        }

        if (l != null) {
            map.put("$lista.dataRealizacji", l.getDataRealizacji() != null ? format(l.getDataRealizacji()) : "");
            map.put("$lista.dataUtworzenia", l.getDataUtworzenia() != null ? format(l.getDataUtworzenia()) : "");
            map.put("$lista.nazwa", l.getNazwa());
            map.put("$lista.numer", l.getNumer());
            map.put("$lista.slownieMiesiac", l.getMiesiac() != null ? Data.miesiac(Month.of(l.getMiesiac() + 1), Przypadek.MIANOWNIK) : "");
            // A null month gives null and the key is removed, as in listaMap.
            map.put("$lista.miesiac", (l.getMiesiac() != null ? String.format("%02d", (l.getMiesiac() + 1)) : null));
            map.put("$lista.rok", l.getRok() != null ? l.getRok().toString() : "");
            map.put("$lista.sposobRealizacji", l.getSposobRealizacji() != null ? Constants.SPOSOBY_WYPLAT.get(l.getSposobRealizacji()) : "");
            map.put("$lista.rodzajListy", l.getRodzaj() != null ? Constants.RODZAJE_LISTY.get(l.getRodzaj()) : "");
            map.put("$lista.wyplataZa", l.getWyplataZa() != null ? Constants.LISTA_WYPLATA_ZA.get(l.getWyplataZa()) : "");
            map.put("$lista.uwagi", l.getUwagi() != null ? l.getUwagi() : "");
            map.put("$lista.iloscWszystkichPozycji", l.getLiczbaPozycjiWszystkich() != null ? l.getLiczbaPozycjiWszystkich().toString() : "0");
            map.put("$lista.iloscPozycjiDoWyplaty", l.getLiczbaPozycjiDoWyplaty() != null ? l.getLiczbaPozycjiDoWyplaty().toString() : "0");
            map.put("$lista.iloscPozycjiZrealizowanych", l.getPozycjeZrealizowane() != null ? l.getPozycjeZrealizowane().toString() : "0");
            map.put("$lista.iloscPozycjiNiezrealizowanych", l.getPozycjeNiezrealizowane() != null ? l.getPozycjeNiezrealizowane().toString() : "0");
            map.put("$lista.iloscPozycjiAnulowanych", l.getPozycjeAnulowane() != null ? l.getPozycjeAnulowane().toString() : "0");
            map.put("$lista.iloscPozycjiPrzeniesionych", l.getPozycjePrzeniesione() != null ? l.getPozycjePrzeniesione().toString() : "0");
            map.put("$lista.kwotaCalkowita", l.getKwotaListyCalkowita() != null ? NumberUtils.formatDoubleRound2(l.getKwotaListyCalkowita()) : "0,00");
            map.put("$lista.kwotaDoWyplaty", l.getKwotaListyDoWyplaty() != null ? NumberUtils.formatDoubleRound2(l.getKwotaListyDoWyplaty()) : "0,00");
            map.put("$lista.kwotaAnluowana", l.getKwotaAnulowana() != null ? NumberUtils.formatDoubleRound2(l.getKwotaAnulowana()) : "0,00");
            map.put("$lista.kwotaNiezrealizowana", l.getKwotaNiezrealizowana() != null ? NumberUtils.formatDoubleRound2(l.getKwotaNiezrealizowana()) : "0,00");
            map.put("$lista.kwotaPrzeniesiona", l.getKwotaPrzeniesiona() != null ? NumberUtils.formatDoubleRound2(l.getKwotaPrzeniesiona()) : "0,00");
            map.put("$lista.kwotaZrealizowana", l.getKwotaZrealizowana() != null ? NumberUtils.formatDoubleRound2(l.getKwotaZrealizowana()) : "0,00");
            map.put("$lista.slownieKwotaCalkowita", l.getKwotaListyCalkowita() != null ? NumberUtils.getSpelletNumber(l.getKwotaListyCalkowita()) : "zero zł zero gr");
            map.put("$lista.slownieKwotaDoWyplaty", l.getKwotaListyDoWyplaty() != null ? NumberUtils.getSpelletNumber(l.getKwotaListyDoWyplaty()) : "zero zł zero gr");
            map.put("$lista.slownieKwotaAnluowana", l.getKwotaAnulowana() != null ? NumberUtils.getSpelletNumber(l.getKwotaAnulowana()) : "zero zł zero gr");
            map.put("$lista.slownieKwotaNiezrealizowana", l.getKwotaNiezrealizowana() != null ? NumberUtils.getSpelletNumber(l.getKwotaNiezrealizowana()) : "zero zł zero gr");
            map.put("$lista.slownieKwotaPrzeniesiona", l.getKwotaPrzeniesiona() != null ? NumberUtils.getSpelletNumber(l.getKwotaPrzeniesiona()) : "zero zł zero gr");
            map.put("$lista.slownieKwotaZrealizowana", l.getKwotaZrealizowana() != null ? NumberUtils.getSpelletNumber(l.getKwotaZrealizowana()) : "zero zł zero gr");

            if (l.getPozycjeListy() != null) {
                int tabkwot[] = NumberUtils.prepareEmptyMoneyPas();
                int tabKwotWyplata[] = NumberUtils.prepareEmptyMoneyPas();
                for (PozycjaListy pozycja : l.getPozycjeListy()) {
                    NumberUtils.getMoneyPasSingle(tabkwot, pozycja.getKwota());
                    if (pozycja.getStatus().equals(Constants.STATUS_NIE_ZREALIZOWANO) || pozycja.getStatus().equals(Constants.STATUS_ZREALIZOWANO)) {
                        NumberUtils.getMoneyPasSingle(tabKwotWyplata, pozycja.getKwota());
                    }
                }
                map.put("$lista.pasekBanknotowKwotyCalkowitej", NumberUtils.getMoneyPas(tabkwot, false));
                map.put("$lista.pasekBanknotowKwotyDoWyplaty", NumberUtils.getMoneyPas(tabKwotWyplata, false));
            }
        }

        Iterables.removeIf(map.keySet(), Predicates.isNull());
        Iterables.removeIf(map.values(), Predicates.isNull());
        return map;
    }

    /**
     * Builds the print variables for an energy-allowance decision: payout text, institution,
     * invoice, application, the decision's own fields, the employee, and, through createMapPoprz,
     * the previous decision's own fields. The payout-method and payee codes are translated to
     * Polish labels in the switches below.
     */
    @Override
    public Map<String, String> createMap(DecyzjaEnergetyczna decyzja) {                
        // The three texts start empty and stay empty for a null decision or unmatched codes.
        String opisWyplaty = "";
        String sposobWyplaty = "";
        String komuWyplata = "";

        if (decyzja != null) {
            // Payout-method codes 36 to 40 map to labels, and any other code gives "". The code is
            // unboxed for the switch, so it must be set.
            switch(decyzja.getSposobWyplaty()){
                case 36 : 
                    sposobWyplaty = "gotówkowa";
                    break;
                case 37 :
                    sposobWyplaty = "przelew";
                    break;
                case 38 :
                    sposobWyplaty = "przekaz pocztowy";
                    break;
                case 39 :
                    sposobWyplaty = "w kasie";
                    break;
                case 40 :
                    sposobWyplaty = "na kartę pre-paid";
                    break;
                 default :                   
                    sposobWyplaty = "";
                    break;
            }
            // dodatekDla 0, 1 and 2 give "zarządcy", "wnioskodawcy" and "dostawcy"; any other
            // value leaves "". It is also unboxed, so it must be set.
            switch (decyzja.getDodatekDla()){
                case 0 : 
                    komuWyplata = "zarządcy";
                    break;
                case 1 : 
                    komuWyplata = "wnioskodawcy";
                    break;
                case 2 : 
                    komuWyplata = "dostawcy";
                    break;
            }
            // A description is built for every type except DECYZJA_ODMOWNA. It holds the amount
            // through BigDecimal.toString with a dot (e.g. "120.50"), the amount in words, the
            // period dates and the month count, then the payee and payout method on their own
            // lines after "\n".
            if (!decyzja.getRodzajDecyzji().equals(Constants.DECYZJA_ODMOWNA)) {
                opisWyplaty = "Przyznać dodatek energetyczny w wysokości "+decyzja.getPrzyznanaKwota().toString()+" zł miesięcznie słownie: "+NumberUtils.getSpelletNumber(decyzja.getPrzyznanaKwota().doubleValue())+" od dnia "+DateUtils.format(decyzja.getPrzyznanyOd())+" do dnia "+DateUtils.format(decyzja.getPrzyznanyDo())+" tj. na okres "+DateUtils.miesiacePomiedzy(decyzja.getPrzyznanyOd(), decyzja.getPrzyznanyDo())+ " miesięcy na częściowe pokrycie wydatków za energię elektryczną."+
                        "\n Wypłata dla: "+komuWyplata+"" +
                        "\n Sposob wypłaty: "+sposobWyplaty;
            }
        }
        // Zero months for decision type code 32; otherwise the months between the period dates as
        // DateUtils.miesiacePomiedzy counts them. From here on decyzja must be non-null.
        Integer czasTrwaniaDecyzji = decyzja.getRodzajDecyzji().equals(Integer.valueOf(32)) ? 0 : DateUtils.miesiacePomiedzy(decyzja.getPrzyznanyOd(), decyzja.getPrzyznanyDo());
        decyzja.getWniosek().getOsoba();
        Instytucja instytucja = instytucjaDAO.get();
        
        Map<String,String> map = Maps.<String,String>newHashMap();
        map.put("$decyzja.opisWyplaty", opisWyplaty);
        map.put("$data.dzis", LocalDate.now().toString());
        // Institution keys come first, so any $instytucja key is in place before the application
        // map is merged.
        map.putAll(instytucjaMap(instytucja));
        // The provider name is empty when there is no invoice, no provider or no name.
        map.put("$faktura.nazwaDostawcyEnergii", 
                (decyzja.getWniosek().getFaktura()==null ? "" : 
                        (decyzja.getWniosek().getFaktura().getDostawcaEnergii()==null ? "" : 
                                (decyzja.getWniosek().getFaktura().getDostawcaEnergii().getNazwa()==null ? "" : 
                                        decyzja.getWniosek().getFaktura().getDostawcaEnergii().getNazwa()))));
        
        // An invoice without a number shows "brak fv"; no invoice at all gives an empty string.
        map.put("$faktura.numerFaktury", 
                (decyzja.getWniosek().getFaktura()==null ? "" : 
                        (decyzja.getWniosek().getFaktura().getNumer()!=null && decyzja.getWniosek().getFaktura()!=null ? 
                                decyzja.getWniosek().getFaktura().getNumer() : "brak fv")));
        
        // Same pattern for the contract number, shown as "brak numeru umowy" when the invoice has
        // none.
        map.put("$faktura.numerUmowy", 
                (decyzja.getWniosek().getFaktura()==null ? "" : 
                        (decyzja.getWniosek().getFaktura().getNumerUmowy()!=null && decyzja.getWniosek().getFaktura()!=null ? 
                                decyzja.getWniosek().getFaktura().getNumerUmowy() : "brak numeru umowy")));
                       
        WniosekEnergetyczny wniosek = decyzja.getWniosek();
        // Merged before the decision's own keys. It adds $decyzjaEnergetyczna.decyzjaDM keys,
        // which the decision keys below do not overwrite. The amount key that follows forces two
        // decimals and swaps the dot for a comma (120.5 → "120.50" → "120,50"). setScale without a
        // rounding mode throws ArithmeticException when rounding would be needed, so the amount
        // must have at most two decimal places.
        map.putAll(wniosekEnergetycznyMap(wniosek));

        //decyzja  
        map.put("$decyzjaEnergetyczna.przyznanaKwota", decyzja.getPrzyznanaKwota().setScale(2).toString().replace(".", ","));
        // The amount in words comes from NumberUtils.kwotaSlownie on the BigDecimal, not from the
        // getSpelletNumber used in the description.
        map.put("$decyzjaEnergetyczna.getPrzyznanaKwotaSlownie", NumberUtils.kwotaSlownie(decyzja.getPrzyznanaKwota()));
        map.put("$decyzjaEnergetyczna.przyznanyOd", decyzja.getPrzyznanyOd() == null ? "" : DateUtils.format(decyzja.getPrzyznanyOd()));
        map.put("$decyzjaEnergetyczna.przyznanyDo", decyzja.getPrzyznanyDo() == null ? "" : DateUtils.format(decyzja.getPrzyznanyDo()));
        map.put("$decyzjaEnergetyczna.getPrzyznanyOdMiesiacSlownie", decyzja.getPrzyznanyOd() == null ? "" : DateUtils.getDataZMiesiacemSlownie(decyzja.getPrzyznanyOd()));
        map.put("$decyzjaEnergetyczna.getPrzyznanyDoMiesiacSlownie", decyzja.getPrzyznanyDo()== null ? "" : DateUtils.getDataZMiesiacemSlownie(decyzja.getPrzyznanyDo()));
        map.put("$decyzjaEnergetyczna.numer", decyzja.getNumer() == null ? "" : decyzja.getNumer());
        map.put("$decyzjaEnergetyczna.dataUtworzenia", DateUtils.format(decyzja.getDataUtworzenia()));
        // Gender is unboxed: true gives "Pan" and false gives "Pani", so it must be set.
        map.put("$wniosekEnergetyczny.osoba.panCzyPani?", (decyzja.getWniosek().getOsoba().getPlec() == true ? "Pan" : "Pani"));
        map.put("$decyzjaEnergetyczna.sposobWyplaty", sposobWyplaty);
        map.put("$decyzjaEnergetyczna.komuWyplata",komuWyplata);
        // The month count computed above, zero for type code 32.
        map.put("$decyzjaEnergetyczna.czasTrwania",czasTrwaniaDecyzji.toString());        
        // The employee recorded on the decision, not one supplied by a caller.
        map.putAll(pracownikMap(decyzja.getPracownik()));
        // This map holds only $decyzjaEnergetycznaPoprz. keys, so it overwrites none of the
        // entries put above.
        map.putAll(createMapPoprz(decyzja));
        // The map holds the current decision's keys plus the renamed keys of its direct
        // predecessor.
        return map;
    }

    /**
     * Walks back through every earlier decision. createMap on the previous decision calls this
     * method again for that decision's own predecessor, so the whole chain is visited and
     * recursion depth equals the chain length. A decision with no predecessor yields an empty map.
     * Only the previous decision's own keys are kept.
     */
    public Map<String, String> createMapPoprz(DecyzjaEnergetyczna decyzja) {
        // decyzja must be non-null, because it is dereferenced before any check.
        DecyzjaEnergetyczna poprzednia = decyzja.getPoprzedniaDecyzja();                
        Map<String, String> noweZmienne = Maps.newHashMap();
        if (poprzednia != null) {
            // Building the full map for the previous decision runs createMapPoprz on it in turn.
            // Deeper decisions are computed and then discarded by the filter below, and each level
            // fetches the institution record again.
            Map<String, String> mapa = createMap(poprzednia);
            // Only keys containing "$decyzjaEnergetyczna." are renamed to the
            // "$decyzjaEnergetycznaPoprz." form and kept. Every other key, such as the
            // institution, employee, application or payout-description keys, and the Poprz keys of
            // the decision before it, is left out, so the current decision's values stay.
            for (String staryKlucz : mapa.keySet()) {
                String nowyKlucz = new String(staryKlucz.replace("$decyzjaEnergetyczna.", "$decyzjaEnergetycznaPoprz."));
                // "$decyzjaEnergetyczna.numer" becomes "$decyzjaEnergetycznaPoprz.numer" and is
                // kept. "$decyzjaEnergetyczna.decyzjaDM.numer", from the energy application map,
                // also matches and is kept as "$decyzjaEnergetycznaPoprz.decyzjaDM.numer".
                // "$decyzjaEnergetycznaPoprz.numer" from one level deeper has no dot right after
                // "Energetyczna", so it is unchanged and dropped.
                if (!nowyKlucz.equals(staryKlucz)) {
                    noweZmienne.put(nowyKlucz, mapa.get(staryKlucz));
                }
            }
        }
        // Empty when the decision has no predecessor.
        return noweZmienne;
    }
    
    /**
     * Date formatter with an empty-string fallback for a null result from DateUtils.format.
     */
    private String format(Date data) {
        return MoreObjects.firstNonNull(DateUtils.format(data), "");
    }
}
