/*
 * Turns a payment list into an export file of one of two package kinds, chosen by the format's
 * kind: bulk-payout orders or postal transfer orders. generuj resets the message lists, then
 * generujPlik builds the package model from the institution record and the list's positions. A
 * converter and serializer pair then turns that model into bytes in the chosen charset. Helpers
 * append problems to the shared bledy and wiadomosci lists as they go, so those lists must exist
 * before any helper runs; the bean is prototype-scoped because this per-call state lives in
 * instance fields.
 */
package pl.ixranix.mieszkanie.orm.service;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Range;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

import pl.ixranix.common.model.NRB;
import pl.ixranix.common.model.PESEL;
import pl.ixranix.common.model.dokumenty.DowodOsobisty;
import pl.ixranix.common.model.kontakty.Adres;
import pl.ixranix.common.model.kontakty.Email;
import pl.ixranix.common.model.kontakty.Telefon;
import pl.ixranix.jerzyk.konwertery.przekazy.PrzekazPocztowyXMLKonwerter;
import pl.ixranix.jerzyk.konwertery.wyplaty.AutowyplataMasowaPekaoKonwerter;
import pl.ixranix.jerzyk.model.przekazy.Odbiorca;
import pl.ixranix.jerzyk.model.przekazy.Paczka;
import pl.ixranix.jerzyk.model.przekazy.xml.typy.Strefa;
import pl.ixranix.jerzyk.model.przekazy.xml.typy.Symbol;
import pl.ixranix.jerzyk.model.wyplaty.Nadawca;
import pl.ixranix.jerzyk.model.wyplaty.Zlecenie;
import pl.ixranix.jerzyk.serializatory.przekazy.PrzekazPocztowyXMLSerializator;
import pl.ixranix.jerzyk.serializatory.wyplaty.AutowyplataMasowaPekaoSerializator;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.InstytucjaDAO;
import pl.ixranix.mieszkanie.orm.model.Konto;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Instytucja;
import pl.ixranix.mieszkanie.orm.model.valueobjects.ParametryEksportuListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.service.freemarker.FreeMarkerService;
import pl.ixranix.mieszkanie.utils.LocalDates;
import pl.ixranix.mieszkanie.utils.przelewy.AdresEks;
import pl.ixranix.mieszkanie.utils.przelewy.OsobaEks;
import pl.ixranix.mieszkanie.utils.przelewy.PozycjaListyEks;

@Service
@Scope("prototype")
public class JerzykIntegratorServiceImpl {
    @Autowired
    private PrzelewyService przelewyService;
    @Autowired
    private InstytucjaDAO instytucjaDAO;
    @Autowired
    private FreeMarkerService freeMarkerService;
    /**
     * Account-number problems go to bledy, while title, ID-card and PESEL problems go to
     * wiadomosci; both are replaced with fresh lists at the start of each generuj call.
     */
    private List<String> bledy;
    private List<String> wiadomosci;

    /**
     * The lists are created first because the helpers under generujPlik write into them; the same
     * list objects are handed to Wynik, so each result keeps its own call's lists even after the
     * next call replaces the fields.
     */
    public Wynik generuj(Lista lista, ParametryEksportuListy parametry) {
        bledy = Lists.newArrayList();
        wiadomosci = Lists.newArrayList();

        byte[] plik = generujPlik(lista, parametry);
        String katalog = katalog(parametry);
        String nazwa = nazwa(parametry);
        return new Wynik().withBledy(bledy).withPlik(plik).withWiadomosci(wiadomosci).withKatalog(katalog).withNazwa(nazwa);
    }

    /**
     * The postal package gets a sender built from the institution record and one order per list
     * position; unlike the payout package it gets no identifier or date.
     */
    private Paczka paczkaPrzekaz(Lista lista, ParametryEksportuListy parametry) {
        Instytucja instytucja = instytucjaDAO.get();
        Paczka paczka = new Paczka();
        paczka.setNadawca(nadawcaPrzekaz(instytucja));
        paczka.setZlecenia(zleceniaPrzekaz(lista, parametry));
        return paczka;
    }

    /**
     * Picks the model by the format's kind, then the serializer by the format itself; a kind other
     * than the two handled yields a one-element byte array rather than an exception.
     */
    private byte[] generujPlik(Lista lista, ParametryEksportuListy parametry) {
        switch (parametry.getFormat().getRodzajFormatu()) {
            case AUTOWYPLATA: {
                pl.ixranix.jerzyk.model.wyplaty.Paczka paczkaAutowyplata = paczkaAutowyplata(lista, parametry);
                return generujPlikAutowyplata(paczkaAutowyplata, parametry.getFormat(), parametry.getKodowanie());
            }
            case PRZEKAZ: {
                Paczka paczkaPrzekaz = paczkaPrzekaz(lista, parametry);
                return generujPlikPrzekaz(paczkaPrzekaz, parametry.getFormat(), parametry.getKodowanie(), parametry.getStrefa(), parametry.getSymbol());
            }
            default: {
                return new byte[1];
            }
        }
    }

    /**
     * Only the electronic postal transfer format is serialized here, and the zone and symbol are
     * used only by this converter.
     */
    private byte[] generujPlikPrzekaz(Paczka paczka, ParametryEksportuListy.Format format, ParametryEksportuListy.Kodowanie kodowanie, Strefa strefa, Symbol symbol) {
        switch (format) {
            case ELEKTRONICZNY_PRZEKAZ_POCZTOWY:
                return generujPlikPrzekazuPocztowego(paczka, kodowanie, symbol, strefa);
            default:
                return new byte[1];
        }
    }

    /**
     * Only the mass-payout XML format is serialized here; any other format gives a one-element
     * array.
     */
    private byte[] generujPlikAutowyplata(pl.ixranix.jerzyk.model.wyplaty.Paczka paczka, ParametryEksportuListy.Format typEksportu, ParametryEksportuListy.Kodowanie kodowanie) {
        switch (typEksportu) {
            case PKO_WYPLATY_MASOWE_XML:
                return generujPlikWyplatMasowych(paczka, kodowanie);
            default:
                return new byte[1];
        }
    }

    /**
     * The directory is the format's enum constant name, so each format's files go to their own
     * directory.
     */
    private String katalog(ParametryEksportuListy parametry) {
        return parametry.getFormat().name();
    }

    /**
     * A file name "lista" with extension "xml" gives "lista.xml"; the extension always comes from
     * the format.
     */
    private String nazwa(ParametryEksportuListy parametry) {
        return parametry.getNazwaPliku() + "." + parametry.getFormat().getRozszerzenie();
    }

    /**
     * A fresh converter and serializer are made per call; the converter maps the package model to
     * the serializer's input, which is encoded in the chosen charset.
     */
    private byte[] generujPlikWyplatMasowych(pl.ixranix.jerzyk.model.wyplaty.Paczka paczka, ParametryEksportuListy.Kodowanie kodowanie) {
        AutowyplataMasowaPekaoKonwerter konwerter = new AutowyplataMasowaPekaoKonwerter();
        AutowyplataMasowaPekaoSerializator serializator = new AutowyplataMasowaPekaoSerializator();

        return serializator.serializuj(konwerter.konwertuj(paczka), kodowanie.getCharset());
    }

    private byte[] generujPlikPrzekazuPocztowego(Paczka paczka, ParametryEksportuListy.Kodowanie kodowanie, Symbol symbol, Strefa strefa) {
        PrzekazPocztowyXMLKonwerter konwerter = new PrzekazPocztowyXMLKonwerter(symbol, strefa);
        PrzekazPocztowyXMLSerializator serializator = new PrzekazPocztowyXMLSerializator();

        return serializator.serializuj(konwerter.konwertuj(paczka), kodowanie.getCharset());
    }

    /**
     * The package identifier is the list's name, and its date is the day of generation.
     */
    private pl.ixranix.jerzyk.model.wyplaty.Paczka paczkaAutowyplata(Lista lista, ParametryEksportuListy parametry) {
        Instytucja instytucja = instytucjaDAO.get();
        pl.ixranix.jerzyk.model.wyplaty.Paczka paczka = new pl.ixranix.jerzyk.model.wyplaty.Paczka();
        paczka.setNadawca(nadawcaAutowyplata(instytucja));
        paczka.setIdentyfikator(lista.getNazwa());
        paczka.setData(LocalDate.now());
        paczka.setZlecenia(zleceniaAutowyplata(lista, parametry));
        return paczka;
    }

    /**
     * The validity range is computed once, so every order in the package shares the same from and
     * to dates.
     */
    private List<Zlecenie> zleceniaAutowyplata(Lista lista, ParametryEksportuListy parametry) {
        List<PozycjaListyEks> pozycjePrzelewow = pozycje(lista, parametry);
        List<Zlecenie> zlecenia = Lists.newArrayList();
        Range<LocalDate> okresWaznosci = okresWaznosci(lista, parametry);
        for (PozycjaListyEks pozycja : pozycjePrzelewow) {
            Zlecenie zlecenie = zlecenie(pozycja, parametry.getWzorTytulu(), okresWaznosci);
            zlecenia.add(zlecenie);
        }
        return zlecenia;
    }

    private List<pl.ixranix.jerzyk.model.przekazy.Zlecenie> zleceniaPrzekaz(Lista lista, ParametryEksportuListy parametry) {
        List<PozycjaListyEks> pozycjePrzelewow = pozycje(lista, parametry);
        List<pl.ixranix.jerzyk.model.przekazy.Zlecenie> zlecenia = Lists.newArrayList();
        for (PozycjaListyEks pozycja : pozycjePrzelewow) {
            pl.ixranix.jerzyk.model.przekazy.Zlecenie zlecenie = zleceniePrzekaz(pozycja);
            zlecenia.add(zlecenie);
        }
        return zlecenia;
    }

    /**
     * An unset export date is filled with today on the parameters object itself, so the caller
     * sees it afterwards. The empty else binds to the inner if, so the outer else pairs with the
     * null check. An explicit validity date is used when set, and the list's own date otherwise,
     * in each case only if the export date lies strictly before it. Every other case runs to the
     * end of the export month; for example, an export on the 10th of a 30-day month gives the 10th
     * to the 30th.
     */
    private Range<LocalDate> okresWaznosci(Lista lista, ParametryEksportuListy parametry) {
        if (parametry.getDataEksportu() == null)
            parametry.setDataEksportu(LocalDate.now());
        if (parametry.getDataWaznosci() == null)
            if (parametry.getDataEksportu().isBefore(LocalDates.from(lista.getDataWaznosci())))
                return Range.closed(parametry.getDataEksportu(), LocalDates.from(lista.getDataWaznosci()));
            else;
        else if (parametry.getDataEksportu().isBefore(parametry.getDataWaznosci()))
            return Range.closed(parametry.getDataEksportu(), parametry.getDataWaznosci());

        return Range.closed(parametry.getDataEksportu(), parametry.getDataEksportu().with(TemporalAdjusters.lastDayOfMonth()));
    }

    private pl.ixranix.jerzyk.model.przekazy.Zlecenie zleceniePrzekaz(PozycjaListyEks pozycja) {
        pl.ixranix.jerzyk.model.przekazy.Zlecenie zlecenie = new pl.ixranix.jerzyk.model.przekazy.Zlecenie();
        zlecenie.setKwota(zaokraglijJakoKwote(pozycja.getKwota()));
        zlecenie.setOdbiorca(odbiorcaPrzekaz(pozycja.getOdbiorca()));
        return zlecenie;
    }

    /**
     * The order identifier is left empty, the dates come from the shared range and the amount is
     * rounded to two decimals.
     */
    private Zlecenie zlecenie(PozycjaListyEks pozycja, String wzorTytulu, Range<LocalDate> okresWaznosci) {
        Zlecenie zlecenie = new Zlecenie();
        zlecenie.setDataOd(okresWaznosci.lowerEndpoint());
        zlecenie.setDataDo(okresWaznosci.upperEndpoint());
        zlecenie.setIdentyfikator("");
        zlecenie.setKwota(zaokraglijJakoKwote(pozycja.getKwota()));
        zlecenie.setOdbiorca(odbiorca(pozycja.getOdbiorca()));
        zlecenie.setTytul(tytul(pozycja, wzorTytulu));
        return zlecenie;
    }

    /**
     * The title is rendered from the template with the position and the description of the first
     * component's payout type. At least one component must exist, since that lookup sits outside
     * the try. If rendering fails, the title is empty and a note naming the person is added
     * instead of stopping the export.
     */
    private String tytul(PozycjaListyEks pozycja, String wzor) {
        Map<String, Object> mapa = Maps.newHashMap();
        mapa.put("pozycja", pozycja);
        mapa.put("rodzajWyplaty", pozycja.getPozycja().getSkladniki().stream().findFirst().get().getWyplataDlaEnum().getOpis());
        String tytul;
        try {
            tytul = freeMarkerService.generuj(wzor, mapa);
        } catch (Exception e) {
            tytul = "";
            wiadomosci.add("Nie wygenerowano tytułu dla: " + pozycja.getPozycja().getOsobaImie() + " " + pozycja.getPozycja().getOsobaNazwisko());
        }
        return tytul;
    }

    /**
     * The postal recipient gets an empty email and phone; only the name and address come from the
     * position.
     */
    private Odbiorca odbiorcaPrzekaz(OsobaEks osoba) {
        Odbiorca odbiorca = new Odbiorca();
        odbiorca.setAdres(adres(osoba.getAdres()));
        odbiorca.setEmail(email(""));
        odbiorca.setTelefon(telefon(""));
        odbiorca.setNazwa(osoba.getImieNazwisko());
        return odbiorca;
    }

    /**
     * An ID-card number or PESEL that fails to parse is noted in wiadomosci and that field is left
     * unset, so the order is still built; the passport is set to null and the identifier left
     * empty.
     */
    private pl.ixranix.jerzyk.model.wyplaty.Odbiorca odbiorca(OsobaEks odbiorcaEks) {
        pl.ixranix.jerzyk.model.wyplaty.Odbiorca odbiorca = new pl.ixranix.jerzyk.model.wyplaty.Odbiorca();
        try {
            DowodOsobisty dowod = DowodOsobisty.valueOf(odbiorcaEks.getNumerDowodu());
            odbiorca.setDowod(dowod);
        } catch (Exception e) {
            wiadomosci.add("Nie poprawny numer dowodu: " + odbiorcaEks.getNumerDowodu() + " u osoby " + odbiorcaEks.getImieNazwisko());
        }
        try {
            PESEL pesel = PESEL.valueOf(odbiorcaEks.getPesel());
            odbiorca.setPesel(pesel);
        } catch (Exception e) {
            wiadomosci.add("Nie poprawny numer PESEL: " + odbiorcaEks.getPesel() + " u osoby " + odbiorcaEks.getImieNazwisko());
        }
        odbiorca.setNazwa(odbiorcaEks.getImieNazwisko());
        odbiorca.setAdres(adres(odbiorcaEks.getAdres()));
        odbiorca.setIdentyfikator("");
        odbiorca.setPaszport(null);
        return odbiorca;
    }

    /**
     * Copies the position's address field by field; only wojewodztwo is an object, and its name is
     * read when it is present.
     */
    private Adres adres(AdresEks adresEks) {
        Adres adres = new Adres();
        adres.setBudynek(adresEks.getNrDomu());
        adres.setGmina(adresEks.getGmina());
        adres.setKod(adresEks.getKodPocztowy());
        adres.setLokal(adresEks.getNrLokalu());
        adres.setMiejscowosc(adresEks.getMiejscowosc());
        adres.setUlica(adresEks.getUlica());
        if (adresEks.getWojewodztwo() != null) {
            adres.setWojewodztwo(adresEks.getWojewodztwo().getNazwa());
        }
        return adres;
    }

    /**
     * POZYCJE_BEZ_ZMIAN takes the positions as stored and POZYCJE_SUMOWANE takes the service's
     * summed positions; any other kind throws IllegalArgumentException and ends the export.
     */
    private List<PozycjaListyEks> pozycje(Lista lista, ParametryEksportuListy parametry) {
        switch (parametry.getRodzaj()) {
            case POZYCJE_BEZ_ZMIAN:
                return przelewyService.getPozycjeDoPrzelewow(lista.getId());
            case POZYCJE_SUMOWANE:
                return przelewyService.getPozycjeDoPrzelewowSumowaneDlaZarzadcow(lista.getId());
            default:
                throw new IllegalArgumentException("Nie wybrano rodzaju generowania pozycji.");
        }
    }

    /**
     * The payout sender's identifier is the institution's NIP, and its account comes from nrb,
     * which may leave it null.
     */
    private Nadawca nadawcaAutowyplata(Instytucja instytucja) {
        Nadawca nadawca = new Nadawca();
        nadawca.setNazwa(instytucja.getNazwa());
        nadawca.setAdres(adres(instytucja.getAdres()));
        nadawca.setKonto(nrb(instytucja.getKonto()));
        nadawca.setIdentyfikator(instytucja.getNip());
        return nadawca;
    }

    /**
     * The postal sender carries the institution's phone but an empty email.
     */
    private pl.ixranix.jerzyk.model.przekazy.Nadawca nadawcaPrzekaz(Instytucja instytucja) {
        pl.ixranix.jerzyk.model.przekazy.Nadawca nadawca = new pl.ixranix.jerzyk.model.przekazy.Nadawca();
        nadawca.setIdentyfikator(instytucja.getNip());
        nadawca.setAdres(adres(instytucja.getAdres()));
        nadawca.setNazwa(instytucja.getNazwa());
        nadawca.setTelefon(telefon(instytucja.getTelefon()));
        nadawca.setEmail(email(""));
        return nadawca;
    }

    private Email email(String email) {
        Email _email = new Email();
        _email.setAdres(email);
        return _email;
    }

    private Telefon telefon(String string) {
        Telefon telefon = new Telefon();
        telefon.setNumer(string);
        return telefon;
    }

    /**
     * A missing account object is recorded as an error, while an account with an empty number
     * returns null with no message. Whitespace is removed before parsing, so "12 34 56" becomes
     * "123456"; a number that still fails to parse is recorded in bledy and null is returned.
     */
    private NRB nrb(Konto konto) {
        if (konto == null) {
            bledy.add("Brak numeru konta jednostki");
            return null;
        }
        if (Strings.isNullOrEmpty(konto.getNumer()))
            return null;
        String czyszczonyNumerKonta = StringUtils.deleteWhitespace(konto.getNumer());
        try {
            NRB nrb = NRB.valueOf(czyszczonyNumerKonta);
            return nrb;
        } catch (Exception e) {
            bledy.add("Nie udało się zbudować poprawnego numeru konta. (" + czyszczonyNumerKonta + ")");
        }
        return null;
    }

    /**
     * Maps the stored address entity: numbers and postal code are copied directly, while place,
     * street, gmina and wojewodztwo are objects whose names are copied only when the object is
     * present.
     */
    private Adres adres(pl.ixranix.mieszkanie.orm.model.adres.Adres adres) {
        Adres adresZJerzyka = new Adres();

        adresZJerzyka.setBudynek(adres.getNrDomu());
        adresZJerzyka.setLokal(adres.getNrMieszkania());
        adresZJerzyka.setKod(adres.getKodPocztowy());
        if (adres.getMiejscowosc() != null) {
            adresZJerzyka.setMiejscowosc(adres.getMiejscowosc().getNazwa());
        }
        if (adres.getUlica() != null) {
            adresZJerzyka.setUlica(adres.getUlica().getNazwa());
        }
        if (adres.getGmina() != null) {
            adresZJerzyka.setGmina(adres.getGmina().getNazwa());
        }
        if (adres.getWojewodztwo() != null) {
            adresZJerzyka.setWojewodztwo(adres.getWojewodztwo().getNazwa());
        }

        return adresZJerzyka;
    }

    /**
     * Rounds to two decimals, half up: 12.345 becomes 12.35 and 12.344 becomes 12.34.
     */
    private BigDecimal zaokraglijJakoKwote(BigDecimal kwotaNiezaokraglana) {
        return kwotaNiezaokraglana.setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * A result holder filled through chained with-methods; as a non-static inner class it can only
     * be created through an instance of the service.
     */
    public class Wynik {
        private byte[] plik;
        private List<String> bledy;
        private List<String> wiadomosci;
        private String katalog;
        private String nazwa;

        public Wynik withPlik(byte[] plik) {
            this.plik = plik;
            return this;
        }

        public byte[] getPlik() {
            return plik;
        }

        public Wynik withBledy(List<String> bledy) {
            this.bledy = bledy;
            return this;
        }

        public List<String> getBledy() {
            return bledy;
        }

        public Wynik withWiadomosci(List<String> wiadomosci) {
            this.wiadomosci = wiadomosci;
            return this;
        }

        public List<String> getWiadomosci() {
            return wiadomosci;
        }

        public Wynik withKatalog(String katalog) {
            this.katalog = katalog;
            return this;
        }

        public String getKatalog() {
            return katalog;
        }

        public Wynik withNazwa(String nazwa) {
            this.nazwa = nazwa;
            return this;
        }

        public String getNazwa() {
            return nazwa;
        }
    }

}
