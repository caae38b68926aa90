/*
 * Builds the maps that fill document templates. Each public method takes one domain object (a
 * decision, application, letter, person, institution, manager, payment list, employee, address or
 * account) and returns keys of the form "$prefix.field" mapped to display strings. The builders
 * create a new map on each call and keep no state of their own between calls, so several maps can
 * be built in any order and merged for one template. A null input usually gives an empty map, and
 * most builders then drop entries whose value came out null. Dates, amounts and integers go
 * through the private format helpers, and address lines are assembled from values already put into
 * the map.
 */
package pl.ixranix.mieszkanie.orm.service;

import com.google.common.base.MoreObjects;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.Month;
import java.time.format.DateTimeFormatter;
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
import pl.ixranix.mieszkanie.orm.model.Bank;
import pl.ixranix.mieszkanie.orm.model.Konto;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Pismo;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.adres.Adres;
import pl.ixranix.mieszkanie.orm.model.adres.Poczta;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Instytucja;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametry;
import pl.ixranix.mieszkanie.orm.model.ustawienia.ParametryEnergetyczne;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;
import pl.ixranix.mieszkanie.orm.service.lista.ListaService;
import pl.ixranix.mieszkanie.utils.NumberUtils;
import pl.ixranix.mieszkanie.utils.DateUtils;

/**
 * Implementacja tworzenie mapy do szablomów
 *
 */
@Service
public class PrintMapServiceImpl implements PrintMapService {

    /**
     * Used only by listaDlaZarządcy, which hands the per-manager amount calculation to it.
     */
    @Autowired
    private ListaService listaService;

    /**
     * Maps a housing decision under the "$decyzja." prefix, and a null decision gives an empty
     * map. The number is copied as it is. Dates and the granted amount go through the format
     * overload that matches their type, and that overload returns "" instead of null.
     */
    @Override
    public Map<String, String> decyzjaMieszkaniowaMap(@Nullable Decyzja decyzja) {
        Map<String, String> mapa = new HashMap<>();
        if (decyzja != null) {
            mapa.put("$decyzja.dataUtworzenia", format(decyzja.getDataUtworzenia()));
            mapa.put("$decyzja.dodatek", format(decyzja.getPrzyznanaKwota()));
            mapa.put("$decyzja.numer", decyzja.getNumer());
            mapa.put("$decyzja.przyznanyOd", format(decyzja.getPrzyznanyOd()));
            mapa.put("$decyzja.przyznanyDo", format(decyzja.getPrzyznanyDo()));

            // The keys are literals and never null. The second pass removes every entry whose
            // value is null, such as a decision without a number, so the key is absent from the
            // result instead of mapped to null.
            Iterables.removeIf(mapa.keySet(), Predicates.isNull());
            Iterables.removeIf(mapa.values(), Predicates.isNull());
        }
        return mapa;
    }

    /**
     * Maps the same fields as decyzjaMieszkaniowaMap under the "$decyzjaPoprz." prefix, so a
     * template can show a previous decision beside the current one. It also adds a doubled granted
     * amount.
     */
    @Override
    public Map<String, String> decyzjaMieszkaniowaPoprzMap(@Nullable Decyzja decyzja) {
        Map<String, String> mapa = new HashMap<>();
        if (decyzja != null) {
            mapa.put("$decyzjaPoprz.dataUtworzenia", format(decyzja.getDataUtworzenia()));
            mapa.put("$decyzjaPoprz.dodatek", format(decyzja.getPrzyznanaKwota()));
            mapa.put("$decyzjaPoprz.numer", decyzja.getNumer());
            mapa.put("$decyzjaPoprz.przyznanyOd", format(decyzja.getPrzyznanyOd()));
            mapa.put("$decyzjaPoprz.przyznanyDo", format(decyzja.getPrzyznanyDo()));
            // The amount is converted to double and multiplied there, so a granted 150.25 becomes
            // 300.5 before formatDoubleRound2 renders it. The granted amount must be non-null
            // here, because doubleValue is called on it directly.
            mapa.put("$decyzjaPoprz.2xPrzyznanaKwota", format(Double.valueOf(decyzja.getPrzyznanaKwota().doubleValue() * 2.0)));

            Iterables.removeIf(mapa.keySet(), Predicates.isNull());
            Iterables.removeIf(mapa.values(), Predicates.isNull());
        }
        return mapa;
    }

    /**
     * Maps a letter under "$pismo.". The type enum is turned into a readable label by
     * typPismaToString, which needs a non-null type.
     */
    @Override
    public Map<String, String> pismoMap(@Nullable Pismo pismo) {
        Map<String, String> mapa = new HashMap<>();
        if (pismo != null) {
            mapa.put("$pismo.dataUtworzenia", format(pismo.getDataUtworzenia()));
            mapa.put("$pismo.nazwa", pismo.getNazwa());
            mapa.put("$pismo.numer", pismo.getNumer());
            mapa.put("$pismo.typ", typPismaToString(pismo.getTyp()));

            Iterables.removeIf(mapa.keySet(), Predicates.isNull());
            Iterables.removeIf(mapa.values(), Predicates.isNull());
        }
        return mapa;
    }

    /**
     * Gives the variables every template can use whatever the context: today's date in two
     * patterns. For example, the fifth of March of year Y becomes "05-03-Y" in the first key and
     * "Y-03-05" in the second.
     */
    @Override
    public Map<String, String> mapaStandarwowychZmiennych() {
        Map<String, String> mapa = new HashMap<>();
        mapa.put("$data.dzis", LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        mapa.put("$data.dzis2", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));

        Iterables.removeIf(mapa.keySet(), Predicates.isNull());
        Iterables.removeIf(mapa.values(), Predicates.isNull());
        return mapa;

    }

    /**
     * Maps an energy decision under "$decyzjaEnergetyczna.". The amount key is named
     * przyznanaKwota, not dodatek as in the housing decision map.
     */
    @Override
    public Map<String, String> decyzjaEnergetycznaMap(@Nullable DecyzjaEnergetyczna decyzja) {
        Map<String, String> mapa = new HashMap<>();
        if (decyzja != null) {
            mapa.put("$decyzjaEnergetyczna.numer", decyzja.getNumer());
            mapa.put("$decyzjaEnergetyczna.dataUtworzenia", format(decyzja.getDataUtworzenia()));
            mapa.put("$decyzjaEnergetyczna.przyznanaKwota", format(decyzja.getPrzyznanaKwota()));
            mapa.put("$decyzjaEnergetyczna.przyznanyOd", format(decyzja.getPrzyznanyOd()));
            mapa.put("$decyzjaEnergetyczna.przyznanyDo", format(decyzja.getPrzyznanyDo()));

            Iterables.removeIf(mapa.keySet(), Predicates.isNull());
            Iterables.removeIf(mapa.values(), Predicates.isNull());
        }
        return mapa;
    }

    /**
     * Takes the current energy decision and maps the decision it links to as its previous one,
     * under "$decyzjaEnergetycznaPoprz.". The map stays empty when either the given decision or
     * its previous link is null.
     */
    @Override
    public Map<String, String> poprzedniaDecyzjaEnergetycznaMap(@Nullable DecyzjaEnergetyczna decyzja) {
        Map<String, String> mapa = new HashMap<>();
        if (decyzja != null) {
            DecyzjaEnergetyczna poprzednia = decyzja.getPoprzedniaDecyzja();
            if (poprzednia != null) {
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
     * Maps a housing application under "$wniosek.". Optional numbers, counts and remarks fall back
     * to "" instead of null. The legal title must be non-null, because getNazwa is called on it
     * directly. Unlike most builders here, no null-value pass follows, so raw copied fields such
     * as the number or employee names can stay in the map as null.
     */
    @Override
    public Map<String, String> wniosekMieszkaniowyMap(@Nullable Wniosek wniosek) {
        Map<String, String> mapa = new HashMap<>();
        if (wniosek != null) {
            mapa.put("$wniosek.data", format(wniosek.getDataDnia()));
            mapa.put("$wniosek.numer", wniosek.getNumer());
            mapa.put("$wniosek.dochod", wniosek.getDochod() != null ? NumberUtils.formatDoubleRound2(wniosek.getDochod()) : "");
            mapa.put("$wniosek.iloscNiepeln", wniosek.getIloscNiepeln() != null ? wniosek.getIloscNiepeln().toString() : "");
            mapa.put("$wniosek.iloscOsob", wniosek.getIloscOsob() != null ? wniosek.getIloscOsob().toString() : "");
            mapa.put("$wniosek.powierzchnia", wniosek.getPowierzchnia() != null ? NumberUtils.formatDoubleRound2(wniosek.getPowierzchnia()) : "");
            mapa.put("$wniosek.powPokoiKuchni", wniosek.getPowPokoiKuchni() != null ? NumberUtils.formatDoubleRound2(wniosek.getPowPokoiKuchni()) : "");
            mapa.put("$wniosek.wydatki", wniosek.getWydatki() != null ? NumberUtils.formatDoubleRound2(wniosek.getWydatki()) : "");
            // The computed expense goes through formatBigDecimalRound2, while the other amounts
            // here go through formatDoubleRound2.
            mapa.put("$wniosek.wyliczenioweWydatki", wniosek.getWydatekWyliczeniowy() != null ? NumberUtils.formatBigDecimalRound2(wniosek.getWydatekWyliczeniowy()) : "");
            mapa.put("$wniosek.tytulPrawny", wniosek.getTytulPrawny().getNazwa());
            mapa.put("$wniosek.uwagi", wniosek.getUwagi() != null ? wniosek.getUwagi() : "");

            // The employee fields, the three yes/no utility flags, the flat-rate text and the
            // lease end date are all produced only when the application has an assigned employee.
            // Without one, none of these keys are present.
            if (wniosek.getPracownik() != null) {
                mapa.put("$wniosek.pracownik.imie", wniosek.getPracownik().getImie());
                mapa.put("$wniosek.pracownik.nazwisko", wniosek.getPracownik().getNazwisko());
                mapa.put("$wniosek.pracownik.inicjaly", wniosek.getPracownik().getInicjaly());

                // Collects the missing utilities for "$wniosek.ryczaltZa". The separator ", " is
                // added only when the buffer already holds text. So with no heating and no gas the
                // text is "brak centralnego ogrzewania, brak instalacji gazu przewodowego", and
                // with nothing missing it is "".
                StringBuffer ryczaltZa = new StringBuffer();
                // Each flag is inverted for display: a true "brak" flag means the utility is
                // absent and gives "Nie", and otherwise the key gets "Tak".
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
                // Stored even when empty, so the placeholder always resolves once an employee is
                // assigned.
                mapa.put("$wniosek.ryczaltZa", ryczaltZa.toString());

                if (wniosek.getDataKoncaNajmu() != null) {
                    // Uses the value's own toString, not one of the format helpers.
                    mapa.put("$wniosek.dataKoncaNajmu", wniosek.getDataKoncaNajmu().toString());
                }
            }
        }

        return mapa;
    }

    /**
     * Maps an energy application under "$wniosekEnergetyczny.". The person count is added only
     * when the application already has a decision attached.
     */
    @Override
    public Map<String, String> wniosekEnergetycznyMap(@Nullable WniosekEnergetyczny wniosek) {
        Map<String, String> mapa = new HashMap<>();
        if (wniosek != null) {
            mapa.put("$wniosekEnergetyczny.numer", wniosek.getNumer());
            mapa.put("$wniosekEnergetyczny.dataWprowadzenia", format(wniosek.getDataWprowadzenia()));
            if (wniosek.getDecyzja() != null && wniosek != null) {
                mapa.put("$wniosekEnergetyczny.decyzja.wniosek.iloscOsob", format(wniosek.getLiczbaOsob()));
            }
            Iterables.removeIf(mapa.keySet(), Predicates.isNull());
            Iterables.removeIf(mapa.values(), Predicates.isNull());
        }

        return mapa;
    }

    /**
     * Maps a person under "$klient.". Text fields fall back to "" through firstNonNull. The
     * birth-date and sex keys are left out entirely when their value is null.
     */
    @Override
    public Map<String, String> osobaMap(@Nullable Osoba osoba) {
        Map<String, String> mapa = new HashMap<>();
        if (osoba != null) {
            if (osoba.getDataUrodzenia() != null) {
                mapa.put("$klient.dataUrodzenia", format(osoba.getDataUrodzenia()));
            }
            mapa.put("$klient.fax", MoreObjects.firstNonNull(osoba.getFax(), ""));
            mapa.put("$klient.imie", MoreObjects.firstNonNull(osoba.getImie(), ""));
            mapa.put("$klient.numer", MoreObjects.firstNonNull(osoba.getNumer(), ""));
            mapa.put("$klient.nazwisko", MoreObjects.firstNonNull(osoba.getNazwisko(), ""));
            mapa.put("$klient.pesel", MoreObjects.firstNonNull(osoba.getPesel(), ""));
            mapa.put("$klient.nrDowodu", MoreObjects.firstNonNull(osoba.getNrDowodu(), ""));
            // Sex is a nullable Boolean: true renders "mężczyzna", false renders "kobieta", and
            // null adds no key.
            if (osoba.getPlec() != null) {
                if (osoba.getPlec()) {
                    mapa.put("$klient.plec", "mężczyzna");
                } else {
                    mapa.put("$klient.plec", "kobieta");
                }
            }
            mapa.put("$klient.telefon", MoreObjects.firstNonNull(osoba.getTelefon(), ""));

            // Only keys are checked here, because every value put above is already non-null.
            Iterables.removeIf(mapa.keySet(), Predicates.isNull());
        }
        return mapa;
    }

    @Override
    public Map<String, String> wyliczenieMieszkanioweMap(Wniosek wniosek) {
        return null;
    }

    @Override
    public Map<String, String> instytucjaMap(@Nullable Instytucja instytucja) {
        Map<String, String> mapa = new HashMap<>();
        if (instytucja != null) {
            mapa.put("$instytucja.nazwa", instytucja.getNazwa());
            mapa.put("$instytucja.nip", instytucja.getNip());
            mapa.put("$instytucja.regon", instytucja.getRegon() == null ? "" : instytucja.getRegon());
            mapa.put("$instytucja.telefon", instytucja.getTelefon() == null ? "" : instytucja.getTelefon());
            mapa.put("$instytucja.fax", instytucja.getFax() == null ? "" : instytucja.getFax());
            // The account number is added only when an account exists, and the bank name also
            // needs a bank on that account.
            if (instytucja.getKonto() != null) {
                mapa.put("$instytucja.konto", instytucja.getKonto().getNumer());
                Bank bank = instytucja.getKonto().getBank();
                if (bank != null) {
                    mapa.put("$instytucja.bank", bank.getNazwa());
                }
            }
            if (instytucja.getAdres() != null) {
                mapa.put("$instytucja.nrDomu", instytucja.getAdres().getNrDomu());
                // The flat number is stored with its " m. " prefix, so flat 3 becomes " m. 3" and
                // can be appended straight after the house number. With no flat the value is "".
                mapa.put("$instytucja.nrMieszkania", (instytucja.getAdres().getNrMieszkania() == null ? "" : " m. " + instytucja.getAdres().getNrMieszkania()));
                mapa.put("$instytucja.kodPocztowy", instytucja.getAdres().getKodPocztowy() == null ? "" : instytucja.getAdres().getKodPocztowy());
                Poczta poczta = instytucja.getAdres().getPoczta();
                if (poczta != null) {
                    mapa.put("$instytucja.poczta", poczta.getNazwa() == null ? "" : instytucja.getAdres().getPoczta().getNazwa());
                }
                if (instytucja.getAdres().getUlica() != null) {
                    mapa.put("$instytucja.ulica", instytucja.getAdres().getUlica().getNazwa());
                    String adres1 = "" + instytucja.getAdres().getUlica().getNazwa() + " " + mapa.get("$instytucja.nrDomu");
                    if (!StringUtils.isEmpty(instytucja.getAdres().getNrMieszkania())) {
                        adres1 = adres1 + mapa.get("$instytucja.nrMieszkania");
                    }
                    mapa.put("$instytucja.adresLinia1", adres1);
                } else {
                    mapa.put("$instytucja.ulica", "");
                    // Without a street, the locality name takes its place, or "" if there is no
                    // locality. For example, locality L, house 5, flat 3 gives "L 5 m. 3".
                    String adres1 = "" + (instytucja.getAdres().getMiejscowosc() != null ? instytucja.getAdres().getMiejscowosc().getNazwa() : "") + " " + mapa.get("$instytucja.nrDomu");
                    if (!StringUtils.isEmpty(instytucja.getAdres().getNrMieszkania())) {
                        adres1 = adres1 + mapa.get("$instytucja.nrMieszkania");
                    }
                    mapa.put("$instytucja.adresLinia1", adres1);
                }
                if (instytucja.getAdres().getMiejscowosc() != null) {
                    mapa.put("$instytucja.miejscowosc", instytucja.getAdres().getMiejscowosc().getNazwa());
                }
                if (instytucja.getAdres().getGmina() != null) {
                    mapa.put("$instytucja.gmina", instytucja.getAdres().getGmina() != null ? instytucja.getAdres().getGmina().getNazwa() : "");
                }
                if (instytucja.getAdres().getWojewodztwo() != null) {
                    mapa.put("$instytucja.wojewodztwo", instytucja.getAdres().getWojewodztwo().getNazwa());
                }
                if ((mapa.get("$instytucja.poczta") != null && mapa.get("$instytucja.poczta").length() > 0)) {
                    mapa.put("$instytucja.adresLinia2", mapa.get("$instytucja.kodPocztowy") + " " + mapa.get("$instytucja.poczta"));
                } else {
                    mapa.put("$instytucja.adresLinia2", mapa.get("$instytucja.kodPocztowy") + " " + mapa.get("$instytucja.miejscowosc"));
                }
            }
            // Drops entries whose value stayed null, such as a missing name, tax number or house
            // number.
            Iterables.removeIf(mapa.keySet(), Predicates.isNull());
            Iterables.removeIf(mapa.values(), Predicates.isNull());
        }
        return mapa;
    }

    /**
     * Maps a manager under "$zarzadca.". Unlike the other builders, a null manager still gives
     * every key mapped to "", so templates get blanks for all manager placeholders. Keys ending in
     * PlusKoniecLinii carry an extra "<br/>" for layouts that break lines.
     */
    @Override
    public Map<String, String> zarzadcaMap(@Nullable Zarzadca zarzadca) {
        Map<String, String> mapa = new HashMap<>();
        if (zarzadca != null) {
            mapa.put("$zarzadca.fax", zarzadca.getFax());
            mapa.put("$zarzadca.nazwa", zarzadca.getNazwa());
            mapa.put("$zarzadca.nazwPlusKoniecLinii", zarzadca.getNazwa());
            mapa.put("$zarzadca.telefon", zarzadca.getTelefon());
            if (zarzadca.getKonto() != null) {
                mapa.put("$zarzadca.konto.nazwa", zarzadca.getKonto().getNazwa());
                mapa.put("$zarzadca.konto.numer", zarzadca.getKonto().getNumer());
            }

            if (zarzadca.getAdres() != null) {
                mapa.put("$zarzadca.nrDomu", zarzadca.getAdres().getNrDomu());
                // The flat number gets a " m." prefix with no space before the digits, as in "
                // m.3". A null or empty flat gives a single space, so the joins below still
                // separate the parts.
                if (zarzadca.getAdres().getNrMieszkania() != null && zarzadca.getAdres().getNrMieszkania().length() > 0) {
                    mapa.put("$zarzadca.nrMieszkania", " m." + zarzadca.getAdres().getNrMieszkania());
                } else {
                    mapa.put("$zarzadca.nrMieszkania", " ");
                }
                mapa.put("$zarzadca.poczta", zarzadca.getAdres().getPoczta() != null ? zarzadca.getAdres().getPoczta().getNazwa() : "");
                mapa.put("$zarzadca.kodPocztowy", zarzadca.getAdres().getKodPocztowy());
                if (zarzadca.getAdres().getUlica() != null) {
                    mapa.put("$zarzadca.ulica", zarzadca.getAdres().getUlica().getNazwa());
                }
                if (zarzadca.getAdres().getMiejscowosc() != null) {
                    mapa.put("$zarzadca.miejscowosc", zarzadca.getAdres().getMiejscowosc().getNazwa());
                }

                if (zarzadca.getAdres().getGmina() != null) {
                    mapa.put("$zarzadca.gmina", zarzadca.getAdres().getGmina() != null ? zarzadca.getAdres().getGmina().getNazwa() : "");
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
                mapa.put("$zarzadca.adresLinia1", mapa.get("$zarzadca.miejscowosc") + " " + mapa.get("$zarzadca.nrDomu") + mapa.get("$zarzadca.nrMieszkania"));
                mapa.put("$zarzadca.adrLinia1PlusKoniecLinii", mapa.get("$zarzadca.miejscowosc") + " " + mapa.get("$zarzadca.nrDomu") + mapa.get("$zarzadca.nrMieszkania") + "<br/>");
            }

            // Uses the same rule as the institution map: the postal code plus the post office name
            // when that name is non-empty, and otherwise plus the locality name.
            if ((mapa.get("$zarzadca.poczta") != null && mapa.get("$zarzadca.poczta").length() > 0)) {
                mapa.put("$zarzadca.adresLinia2", mapa.get("$zarzadca.kodPocztowy") + " " + mapa.get("$zarzadca.poczta"));
                mapa.put("$zarzadca.adrLinia2PlusKoniecLinii", mapa.get("$zarzadca.kodPocztowy") + " " + mapa.get("$zarzadca.poczta") + "<br/>");
            } else {
                mapa.put("$zarzadca.adresLinia2", mapa.get("$zarzadca.kodPocztowy") + " " + mapa.get("$zarzadca.miejscowosc"));
                mapa.put("$zarzadca.adrLinia2PlusKoniecLinii", mapa.get("$zarzadca.kodPocztowy") + " " + mapa.get("$zarzadca.miejscowosc") + "<br/>");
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
        // Removes any null values left by raw copies such as the fax, telephone or account fields.
        Iterables.removeIf(mapa.keySet(), Predicates.isNull());
        Iterables.removeIf(mapa.values(), Predicates.isNull());
        return mapa;
    }

    /**
     * Maps a payment list under "$lista.". When the list leaves them null, counts default to "0",
     * amounts to "0,00" and spelled-out amounts to "zero zł zero gr", so every total renders. Two
     * banknote strips are then built from the list positions.
     */
    @Override
    public Map<String, String> listaMap(@Nullable Lista lista) {
        Map<String, String> mapa = new HashMap<>();
        if (lista != null) {
            mapa.put("$lista.dataRealizacji", lista.getDataRealizacji() != null ? format(lista.getDataRealizacji()) : "");
            mapa.put("$lista.dataUtworzenia", lista.getDataUtworzenia() != null ? format(lista.getDataUtworzenia()) : "");
            mapa.put("$lista.nazwa", lista.getNazwa());
            mapa.put("$lista.numer", lista.getNumer());
            // The stored month is zero-based and shifted by one: stored 0 becomes January and
            // "01", and stored 11 becomes December and "12". A value outside 0 to 11 makes
            // Month.of throw.
            mapa.put("$lista.slownieMiesiac", lista.getMiesiac() != null ? Data.miesiac(Month.of(lista.getMiesiac().intValue() + 1), Przypadek.MIANOWNIK) : "");
            // Unlike the keys around it, this one falls back to null. With no month it is removed
            // by the final null pass, so the placeholder is absent instead of blank.
            mapa.put("$lista.miesiac", lista.getMiesiac() != null ? String.format("%02d", Integer.valueOf(lista.getMiesiac().intValue() + 1)) : null);
            mapa.put("$lista.rok", lista.getRok() != null ? lista.getRok().toString() : "");
            // Stored codes are shown through the label tables in Constants, not as raw values.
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
            // getSpelletNumber writes the amount out in words, and the defaults follow the same
            // form for a zero amount.
            mapa.put("$lista.slownieKwotaCalkowita", lista.getKwotaListyCalkowita() != null ? NumberUtils.getSpelletNumber(lista.getKwotaListyCalkowita()) : "zero zł zero gr");
            mapa.put("$lista.slownieKwotaDoWyplaty", lista.getKwotaListyDoWyplaty() != null ? NumberUtils.getSpelletNumber(lista.getKwotaListyDoWyplaty()) : "zero zł zero gr");
            mapa.put("$lista.slownieKwotaAnluowana", lista.getKwotaAnulowana() != null ? NumberUtils.getSpelletNumber(lista.getKwotaAnulowana()) : "zero zł zero gr");
            mapa.put("$lista.slownieKwotaNiezrealizowana", lista.getKwotaNiezrealizowana() != null ? NumberUtils.getSpelletNumber(lista.getKwotaNiezrealizowana()) : "zero zł zero gr");
            mapa.put("$lista.slownieKwotaPrzeniesiona", lista.getKwotaPrzeniesiona() != null ? NumberUtils.getSpelletNumber(lista.getKwotaPrzeniesiona()) : "zero zł zero gr");
            mapa.put("$lista.slownieKwotaZrealizowana", lista.getKwotaZrealizowana() != null ? NumberUtils.getSpelletNumber(lista.getKwotaZrealizowana()) : "zero zł zero gr");
            // Strips are produced only when the position collection exists. An empty collection
            // still gives strips, built from the empty tallies.
            if (lista.getPozycjeListy() != null) {
                // Two separate tallies come from prepareEmptyMoneyPas, and getMoneyPasSingle adds
                // each position's amount into the array it is given. The first tally covers every
                // position and the second only those admitted for payout. Each position needs a
                // non-null status, since equals is called on it.
                int[] tabkwot = NumberUtils.prepareEmptyMoneyPas();
                int[] tabKwotWyplata = NumberUtils.prepareEmptyMoneyPas();
                for (PozycjaListy pozycja : lista.getPozycjeListy()) {
                    NumberUtils.getMoneyPasSingle(tabkwot, pozycja.getKwota());
                    // do paska wypłaty wchodzą tylko pozycje o statusie 52 lub 50
                    if (pozycja.getStatus().equals(52) || pozycja.getStatus().equals(50)) {
                        NumberUtils.getMoneyPasSingle(tabKwotWyplata, pozycja.getKwota());
                    }
                }
                // getMoneyPas renders each finished tally as the text of its strip.
                mapa.put("$lista.pasekBanknotowKwotyCalkowitej", NumberUtils.getMoneyPas(tabkwot, false));
                mapa.put("$lista.pasekBanknotowKwotyDoWyplaty", NumberUtils.getMoneyPas(tabKwotWyplata, false));
            }
        }
        Iterables.removeIf(mapa.keySet(), Predicates.isNull());
        Iterables.removeIf(mapa.values(), Predicates.isNull());
        return mapa;
    }

    /**
     * Maps an employee under "$pracownik.". If getInicjaly throws NullPointerException, the
     * initials key is left out and the rest of the map is still returned.
     */
    @Override
    public Map<String, String> pracownikMap(@Nullable Pracownik pracownik) {
        Map<String, String> mapa = new HashMap<>();
        if (pracownik != null) {
            mapa.put("$pracownik.imie", pracownik.getImie());
            mapa.put("$pracownik.nazwisko", pracownik.getNazwisko());
            mapa.put("$pracownik.pokoj", pracownik.getPokoj());
            mapa.put("$pracownik.stanowisko", pracownik.getStanowisko());
            try {
                mapa.put("$pracownik.inicjaly", pracownik.getInicjaly());
            } catch (NullPointerException e) {

            }

            Iterables.removeIf(mapa.keySet(), Predicates.isNull());
            Iterables.removeIf(mapa.values(), Predicates.isNull());
        }
        return mapa;
    }

    /**
     * Wraps the amount that ListaService returns for this list and manager as a single
     * "$lista.kwotaZarzadca" entry. The entry uses the result's toString with no number
     * formatting, and the returned amount must be non-null.
     */
    @Override
    public Map<String, String> listaDlaZarządcy(Lista lista, Zarzadca zarzadca) {
        Map<String, String> mapa = new HashMap<>();
        mapa.put("$lista.kwotaZarzadca", listaService.kwotaListyDlaZarządcy(lista, zarzadca).toString());
        return mapa;
    }

    @Override
    public Map<String, String> parametryMieszkanioweMap(Parametry parametry) {
        Map<String, String> mapa = new HashMap<>();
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

    @Override
    public Map<String, String> klientAdresMap(Adres adres) {
        Map<String, String> mapa = new HashMap<>();

        if (adres != null) {
            mapa.put("$klient.poczta", adres.getPoczta() != null ? adres.getPoczta().getNazwa() : "");
            mapa.put("$klient.nrDomu", adres.getNrDomu());
            // The flat gets a " m." prefix, and a null or empty flat gives a single space, the
            // same as in the manager map.
            if (adres.getNrMieszkania() != null && adres.getNrMieszkania().length() > 0) {
                mapa.put("$klient.nrMieszkania", " m." + adres.getNrMieszkania());
            } else {
                mapa.put("$klient.nrMieszkania", " ");
            }
            mapa.put("$klient.kodPocztowy", adres.getKodPocztowy());
            mapa.put("$klient.adresLinia1", pierwszaLinniaAdresu(adres));
            mapa.put("$klient.adresLinia2", drugaLiniaAdresu(adres));

            if (adres.getMiejscowosc() != null) {
                mapa.put("$klient.miejscowosc", adres.getMiejscowosc().getNazwa());
            }

            if (adres.getGmina() != null) {
                mapa.put("$klient.gmina", adres.getGmina() != null ? adres.getGmina().getNazwa() : "");
            }

            if (adres.getWojewodztwo() != null) {
                mapa.put("$klient.wojewodztwo", adres.getWojewodztwo().getNazwa());
            }

            if (adres.getUlica() != null) {
                mapa.put("$klient.ulica", adres.getUlica().getNazwa());
            } else {
                // A missing street gives a single space, not an absent key.
                mapa.put("$klient.ulica", " ");
            }

            Iterables.removeIf(mapa.keySet(), Predicates.isNull());
            Iterables.removeIf(mapa.values(), Predicates.isNull());
        }
        return mapa;
    }

    /**
     * Each format overload returns "" where its formatter returns null, so callers can put the
     * result straight into a map.
     */
    private String format(Date data) {
        return MoreObjects.firstNonNull(DateUtils.format(data), "");
    }

    private String format(Double kwota) {
        return MoreObjects.firstNonNull(NumberUtils.formatDoubleRound2(kwota), "");
    }

    /**
     * The integer must be non-null, since toString is called on it before firstNonNull can supply
     * "".
     */
    private String format(Integer integer) {
        return MoreObjects.firstNonNull(integer.toString(), "");

    }

    private String format(BigDecimal kwota) {
        return MoreObjects.firstNonNull(NumberUtils.formatBigDecimal(kwota), "");
    }

    /**
     * Builds "street  house/flat" with two spaces and a slash that appear even when parts are
     * blank. Street S, house 5, flat 3 gives "ul.S  5/3", and with no flat "ul.S  5/". The street
     * is prefixed with "ul.". Only when a locality exists and the street is missing does the
     * locality name stand in for the street, and with neither the line starts with two spaces.
     */
    private String pierwszaLinniaAdresu(Adres adres) {
        String ulica = "";
        String numerDomu = "";
        String numerMieszkania = "";

        if (adres != null) {
            if (adres.getMiejscowosc() != null) {
                if (adres.getUlica() != null) {
                    ulica = "ul." + adres.getUlica().getNazwa();
                } else {
                    ulica = adres.getMiejscowosc().getNazwa();
                }
                if (adres.getNrDomu() != null) {
                    numerDomu = adres.getNrDomu().toString();
                }
                if (adres.getNrMieszkania() != null) {
                    numerMieszkania = adres.getNrMieszkania().toString();
                }
            } else {
                if (adres.getUlica() != null) {
                    ulica = "ul." + adres.getUlica().getNazwa();
                }
                if (adres.getNrDomu() != null) {
                    numerDomu = adres.getNrDomu().toString();
                }

                if (adres.getNrMieszkania() != null) {
                    numerMieszkania = adres.getNrMieszkania().toString();
                }
            }
        }

        return ulica + "  " + numerDomu + "/" + numerMieszkania;
    }

    /**
     * Joins the postal code, a space and the locality name, or "" without a locality. The address
     * must be non-null, which klientAdresMap ensures by calling this only inside its null check.
     */
    private String drugaLiniaAdresu(Adres adres) {
        String kodPocztowy = adres.getKodPocztowy();
        String miejscowosc = adres.getMiejscowosc() != null ? adres.getMiejscowosc().getNazwa() : "";
        return kodPocztowy + " " + miejscowosc;
    }

    /**
     * Turns a letter type into its display label. Constants not listed fall to the default and
     * give "", and a null type makes the switch throw NullPointerException.
     */
    private String typPismaToString(SzablonPisma.TypPisma typPisma) {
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

    /**
     * Maps an account under "$klient.konto.". Unlike the other builders it returns an
     * ImmutableMap, which the caller cannot modify. Null fields are skipped before put because the
     * builder rejects null values.
     */
    @Override
    public Map<String, String> kontoMap(@Nullable Konto konto) {
        final ImmutableMap.Builder<String, String> mapaBuilder = ImmutableMap.builder();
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

}
