/*
 * Turns payout lists and the institution's settings into data for bank exports: a payer record,
 * per-position transfer or postal-order records, and text files in three line layouts. The record
 * builders load a list by id through the list DAO, fetch either raw positions or per-payee sums
 * from the position DAO, and map each into PozycjaListyEks with nested OsobaEks and AdresEks
 * objects, passing most name and address text through PrzelewyUtils.usunZnakiSpecjalne. The file
 * generators walk every position of each given list, choose the recipient account and name from
 * the dlaKogo flag and any subaccount, wrap name and address into fixed-width lines with one of
 * two wrappers, and append one CRLF-terminated line per position. The only shared state is the
 * three injected DAOs, so calls may come in any order.
 */
package pl.ixranix.mieszkanie.orm.service;

import com.google.common.base.MoreObjects;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.InstytucjaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.ListaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.PozycjaListyDAO;
import pl.ixranix.mieszkanie.orm.model.Konto;
import pl.ixranix.mieszkanie.orm.model.adres.Adres;
import pl.ixranix.mieszkanie.orm.model.adres.Poczta;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Instytucja;
import pl.ixranix.mieszkanie.orm.model.valueobjects.SumowanaPozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.utils.LocalDates;
import pl.ixranix.mieszkanie.utils.PrzelewyUtils;
import pl.ixranix.mieszkanie.utils.przelewy.AdresEks;
import pl.ixranix.mieszkanie.utils.przelewy.DanePlatnikaEks;
import pl.ixranix.mieszkanie.utils.przelewy.OsobaEks;
import pl.ixranix.mieszkanie.utils.przelewy.PozycjaListyEks;

@Transactional
@Repository("przelewyService")
public class PrzelewyServiceImpl implements PrzelewyService {

    /**
     * Injected by Spring; instytucjaDAO.get() is the single source of payer and sender data, while
     * the other two DAOs supply lists and their positions.
     */
    @Autowired
    private InstytucjaDAO instytucjaDAO;
    @Autowired
    private ListaDAO listaDAO;
    @Autowired
    private PozycjaListyDAO pozycjaListyDAO;

	/**
	 * Builds the payer record from the institution returned by instytucjaDAO.get(), which must
	 * exist along with its address, commune, locality and street, since their names are read
	 * without null checks. Post office and account are optional. Commune, postal code, locality,
	 * street, bank name and full name are cleaned with usunZnakiSpecjalne; house and flat numbers,
	 * NIP, REGON, short name, phone and the prepaid card flag are copied as they are.
	 */
	@Override
	public DanePlatnikaEks getDanePlatnikaEks() {
		DanePlatnikaEks dane = new DanePlatnikaEks();
        Instytucja ins = instytucjaDAO.get();
        dane.setGmina(PrzelewyUtils.usunZnakiSpecjalne(ins.getAdres().getGmina().getNazwa()));
        dane.setKodPocztowy(PrzelewyUtils.usunZnakiSpecjalne(ins.getAdres().getKodPocztowy()));
        dane.setMiejscowosc(PrzelewyUtils.usunZnakiSpecjalne(ins.getAdres().getMiejscowosc().getNazwa()));
        dane.setNrDomu(ins.getAdres().getNrDomu());
        dane.setNrLokalu(ins.getAdres().getNrMieszkania());
        Poczta poczta = ins.getAdres().getPoczta();
        if (poczta != null) {
            // The post office's own name is never read: when any post office is linked, the
            // already cleaned locality name is reused, so this step must come after
            // setMiejscowosc. With no post office the field stays unset.
            dane.setPoczta(dane.getMiejscowosc());
        }
        dane.setUlica(PrzelewyUtils.usunZnakiSpecjalne(ins.getAdres().getUlica().getNazwa()));
        dane.setKartaPrzedplacona(ins.getKartaPrzedplacona());
        Konto konto = ins.getKonto();
        if (konto != null) {
            // The bank name is set only when a bank is linked and its name is not blank, so a
            // blank name leaves nazwaBanku untouched instead of storing an empty value.
            dane.setNrKonta(ins.getKonto().getNumer());
            if (konto.getBank() != null && StringUtils.isNotBlank(ins.getKonto().getBank().getNazwa())) dane.setNazwaBanku(PrzelewyUtils.usunZnakiSpecjalne(ins.getKonto().getBank().getNazwa()));
        }
        dane.setNip(ins.getNip());
        dane.setRegon(ins.getRegon());
        dane.setNazwa((PrzelewyUtils.usunZnakiSpecjalne(ins.getNazwa())));
        dane.setNazwaSkrocona(ins.getNazwaSkrocona());
        dane.setTelefon(ins.getTelefon());
        return dane;
	}

	/**
	 * Produces one transfer record per summed row, concatenating three DAO result sets in a fixed
	 * order: per manager, per manager administrator, then per applicant. Rows are not merged
	 * across the three queries, so a payee found by more than one of them yields several records.
	 * Every record gets the same list-level title naming the list number and creation date.
	 */
	@Override
	public List<PozycjaListyEks> getPozycjeDoPrzelewowSumowaneDlaZarzadcow(Integer idListy) {
		List<PozycjaListyEks> list = new ArrayList<>();
        Lista listaPierwotna = new Lista();
        // The Lista created above is replaced at once by the DAO result, which must be non-null
        // because its id, number and creation date are read below.
        listaPierwotna = listaDAO.znajdzPoId(idListy);

        List<SumowanaPozycjaListy> listaPozycji = new ArrayList<>();

        listaPozycji.addAll(pozycjaListyDAO.getSumowanaPozycjaListWgZarzadcowPrzelew(listaPierwotna.getId()));
        listaPozycji.addAll(pozycjaListyDAO.getSumowanaPozycjaListWgZarzadcowAdministratorowPrzelew(listaPierwotna.getId()));
        listaPozycji.addAll(pozycjaListyDAO.getSumowanaPozycjaListWgWnioskodawcowPrzelew(listaPierwotna.getId()));
        for (SumowanaPozycjaListy pozPierw : listaPozycji) {
            PozycjaListyEks temp = new PozycjaListyEks();
            Adres adr = new Adres();

            // The summed amount passes through double, so the result takes the scale of the
            // double's shortest form: a sum of 123.45 stays 123.45, but 123.50 becomes 123.5.
            temp.setKwota(BigDecimal.valueOf(pozPierw.getKwota().doubleValue()));
            // Receivable, interest and fee amounts are zero on every record built here; only kwota
            // carries the transfer value.
            temp.setKwotaNaleznosci(new BigDecimal(0));
            temp.setKwotaOdsetek(new BigDecimal(0));
            temp.setKwotaOplaty(new BigDecimal(0));
            // LocalDate.toString gives the ISO form, so list number 7 yields a title of the shape
            // Lista nr 7 z dnia yyyy-MM-dd.
            temp.setTytulMod("Lista nr " + listaPierwotna.getNumer() + " z dnia " + LocalDates.from(listaPierwotna.getDataUtworzenia()).toString());
            OsobaEks wierzyciel = new OsobaEks();
            AdresEks adres = new AdresEks();
            // PESEL, surname and first name start empty so none is null even when no name is
            // found; the whole payee name later goes into the first-name field.
            wierzyciel.setPesel("");
            wierzyciel.setNazwisko("");
            wierzyciel.setImie("");
            wierzyciel.setNrKonta(pozPierw.getNrKonta());

            // Name choice: a row tied to a person prefers the administrator name and falls back to
            // the manager name when the cleaned administrator name comes back null; a row with an
            // administrator id uses the administrator name; any other row uses the manager name.
            // Every branch copies the prepaid card flag.
            if (pozPierw.getOsobaId() != null) {
                wierzyciel.setKartaPrzedplacona(pozPierw.getKartaPrzedplacona());
                if (PrzelewyUtils.usunZnakiSpecjalne(pozPierw.getZarzadcaAdminNazwa()) != null)
                    wierzyciel.setImie(PrzelewyUtils.usunZnakiSpecjalne(pozPierw.getZarzadcaAdminNazwa()));
                else wierzyciel.setImie(PrzelewyUtils.usunZnakiSpecjalne(pozPierw.getZarzadcaNazwa()));
            } else if (pozPierw.getZarzadcaAdministratorId() != null) {
                wierzyciel.setImie(PrzelewyUtils.usunZnakiSpecjalne(pozPierw.getZarzadcaAdminNazwa()));
                wierzyciel.setKartaPrzedplacona(pozPierw.getKartaPrzedplacona());
            } else {
                wierzyciel.setImie(PrzelewyUtils.usunZnakiSpecjalne(pozPierw.getZarzadcaNazwa()));
                wierzyciel.setKartaPrzedplacona(pozPierw.getKartaPrzedplacona());
            }
            // The Adres created above is overwritten by the manager address for every row,
            // whichever branch ran, so it must be non-null; a missing street or locality only
            // leaves that field unset.
            adr = pozPierw.getAdresZarzadca();
            if (adr.getUlica() != null) adres.setUlica(PrzelewyUtils.usunZnakiSpecjalne(adr.getUlica().getNazwa()));
            if (adr.getMiejscowosc() != null)
                adres.setMiejscowosc(PrzelewyUtils.usunZnakiSpecjalne(adr.getMiejscowosc().getNazwa()));
            adres.setNrDomu(adr.getNrDomu());
            adres.setNrLokalu(adr.getNrMieszkania());
            // The post office field mirrors the cleaned locality, as in the payer record, so it
            // must follow setMiejscowosc.
            adres.setPoczta(adres.getMiejscowosc());
            adres.setKodPocztowy(adr.getKodPocztowy());
            wierzyciel.setAdres(adres);
            // The recipient is an empty person with an empty address, so in summed records only
            // the creditor carries name, address and account.
            OsobaEks odbiorca = new OsobaEks();
            odbiorca.setAdres(new AdresEks());
            temp.setWierzyciel(wierzyciel);
            temp.setOdbiorca(odbiorca);
            temp.setNrKonta(wierzyciel.getNrKonta());
            list.add(temp);
        }
        return list;
    }

	/**
	 * Produces one record per unsummed position and keeps a reference to the source PozycjaListy.
	 * The layout depends on whom the list pays: for applicant and landlord lists the person on the
	 * position is both creditor and recipient, with PESEL, ID number and their own address; for
	 * every other payee type the creditor is the administrator, energy supplier or manager and the
	 * person becomes the recipient.
	 */
	@Override
	public List<PozycjaListyEks> getPozycjeDoPrzelewow(Integer idListy) {
		List<PozycjaListyEks> list = new ArrayList<PozycjaListyEks>();
        Lista listaPierwotna = new Lista();
        listaPierwotna = listaDAO.znajdzPoId(idListy);

        List<PozycjaListy> listaPozycji = pozycjaListyDAO.findPozycjeDlaListyDoWyplaty(listaPierwotna);
        for (PozycjaListy pozPierw : listaPozycji) {
            PozycjaListyEks temp = new PozycjaListyEks();
            temp.setPozycja(pozPierw);
            // Same double-based conversion as in the summed records, so 100.50 is stored as 100.5.
            temp.setKwota(BigDecimal.valueOf(pozPierw.getKwota().doubleValue()));
            temp.setKwotaNaleznosci(new BigDecimal(0));
            temp.setKwotaOdsetek(new BigDecimal(0));
            temp.setKwotaOplaty(new BigDecimal(0));
            // The title is the surname, a space, then the first name, e.g. surname X and first
            // name Y give X Y.
            temp.setTytulMod(pozPierw.getOsobaNazwisko() + " " + pozPierw.getOsobaImie());

            // getWyplataDlaEnum must be non-null because equals is called on it; this branch
            // covers every payee type except applicant and landlord.
            if (!listaPierwotna.getWyplataDlaEnum().equals(SkladnikPozycji.Dla.WNIOSKODAWCY) && !listaPierwotna.getWyplataDlaEnum().equals(SkladnikPozycji.Dla.WYNAJMUJACEGO)) {
                OsobaEks wierzyciel = new OsobaEks();
                AdresEks adres = new AdresEks();
                wierzyciel.setPesel("");
                wierzyciel.setNazwisko("");
                wierzyciel.setImie("");
                // Creditor name priority: an administrator on the position wins; otherwise a list
                // whose raw wyplataDla equals 2 uses the energy supplier's name, so that supplier
                // must then be present; otherwise the manager name is used.
                if (pozPierw.getZarzadcaAdministrator() != null) {
                    wierzyciel.setImie(PrzelewyUtils.usunZnakiSpecjalne(pozPierw.getZarzadcaAdminNazwa()));
                } else if (listaPierwotna.getWyplataDla().equals(2)) {
                	wierzyciel.setImie(PrzelewyUtils.usunZnakiSpecjalne(pozPierw.getDostawcaEnergii().getNazwa()));
                } else wierzyciel.setImie(PrzelewyUtils.usunZnakiSpecjalne(pozPierw.getZarzadcaNazwa()));
                wierzyciel.setNrKonta(pozPierw.getNrKonta());
                wierzyciel.setKartaPrzedplacona(pozPierw.getKartaPrzedplacona());

                // Without a manager address the creditor gets no address object at all, not an
                // empty one.
                if (pozPierw.getAdresZarzadca() != null) {

                    if (pozPierw.getAdresZarzadca().getGmina() != null)
                        adres.setGmina(PrzelewyUtils.usunZnakiSpecjalne(pozPierw.getAdresZarzadca().getGmina().getNazwa()));
                    if (pozPierw.getAdresZarzadca().getUlica() != null)
                        adres.setUlica(PrzelewyUtils.usunZnakiSpecjalne(pozPierw.getAdresZarzadca().getUlica().getNazwa()));
                    if (pozPierw.getAdresZarzadca().getMiejscowosc() != null)
                        adres.setMiejscowosc(PrzelewyUtils.usunZnakiSpecjalne(pozPierw.getAdresZarzadca().getMiejscowosc().getNazwa()));
                    adres.setNrDomu(pozPierw.getAdresZarzadca().getNrDomu());
                    adres.setNrLokalu(pozPierw.getAdresZarzadca().getNrMieszkania());
                    adres.setPoczta(adres.getMiejscowosc());
                    adres.setKodPocztowy(pozPierw.getAdresZarzadca().getKodPocztowy());
                    wierzyciel.setAdres(adres);
                }
                // A non-empty subaccount replaces the account copied just above; because the
                // record's account is read back from the creditor afterwards, the record carries
                // the subaccount too.
                if (pozPierw.getNrSubkonta() != null && pozPierw.getNrSubkonta().length() > 0){
                    wierzyciel.setNrKonta(pozPierw.getNrSubkonta());
                }
                temp.setWierzyciel(wierzyciel);
                temp.setNrKonta(wierzyciel.getNrKonta());
                OsobaEks odbiorca = new OsobaEks();
                AdresEks adres2 = new AdresEks();
                // The recipient's address comes from the position's own address; without one the
                // recipient has no address object.
                if (pozPierw.getAdres() != null) {
                    if (pozPierw.getAdres().getGmina() != null)
                        adres2.setGmina(PrzelewyUtils.usunZnakiSpecjalne(pozPierw.getAdres().getGmina().getNazwa()));
                    if (pozPierw.getAdres().getUlica() != null)
                        adres2.setUlica(PrzelewyUtils.usunZnakiSpecjalne(pozPierw.getAdres().getUlica().getNazwa()));
                    if (pozPierw.getAdres().getMiejscowosc() != null)
                        adres2.setMiejscowosc(PrzelewyUtils.usunZnakiSpecjalne(pozPierw.getAdres().getMiejscowosc().getNazwa()));
                    adres2.setKodPocztowy(pozPierw.getAdres().getKodPocztowy());
                    adres2.setNrDomu(pozPierw.getAdres().getNrDomu());
                    adres2.setNrLokalu(pozPierw.getAdres().getNrMieszkania());
                    adres2.setPoczta(adres2.getMiejscowosc());
                    odbiorca.setAdres(adres2);
                }
                // firstNonNull with an empty-string default turns a missing first name into an
                // empty one; the surname is copied without a fallback, and the recipient's PESEL
                // is always blank in this branch.
                odbiorca.setImie(MoreObjects.firstNonNull(pozPierw.getOsobaImie(), ""));
                odbiorca.setNazwisko(pozPierw.getOsobaNazwisko());
                odbiorca.setPesel("");
                temp.setOdbiorca(odbiorca);
            } else {
                // Applicant or landlord list: the person is the creditor, carrying PESEL, ID
                // number, account and card flag, and the subaccount is never consulted.
                OsobaEks wierzyciel = new OsobaEks();
                wierzyciel.setImie(MoreObjects.firstNonNull(pozPierw.getOsobaImie(), ""));
                wierzyciel.setNazwisko(pozPierw.getOsobaNazwisko());
                wierzyciel.setKartaPrzedplacona(pozPierw.getKartaPrzedplacona());
                wierzyciel.setPesel(pozPierw.getOsobaPesel());
                wierzyciel.setNrKonta(pozPierw.getNrKonta());
                wierzyciel.setNumerDowodu(pozPierw.getOsobaNrDowodu());
                if (pozPierw.getAdres() != null) {
                    AdresEks adres = new AdresEks();
                    if (pozPierw.getAdres().getGmina() != null)
                        adres.setGmina(PrzelewyUtils.usunZnakiSpecjalne(pozPierw.getAdres().getGmina().getNazwa()));
                    if (pozPierw.getAdres().getUlica() != null)
                        adres.setUlica(PrzelewyUtils.usunZnakiSpecjalne(pozPierw.getAdres().getUlica().getNazwa()));
                    if (pozPierw.getAdres().getMiejscowosc() != null)
                        adres.setMiejscowosc(PrzelewyUtils.usunZnakiSpecjalne(pozPierw.getAdres().getMiejscowosc().getNazwa()));
                    adres.setKodPocztowy(pozPierw.getAdres().getKodPocztowy());
                    adres.setNrDomu(pozPierw.getAdres().getNrDomu());
                    adres.setNrLokalu(pozPierw.getAdres().getNrMieszkania());
                    adres.setPoczta(adres.getMiejscowosc());
                    wierzyciel.setAdres(adres);
                }
                temp.setNrKonta(wierzyciel.getNrKonta());
                // The recipient repeats the person's name, ID number and address from the same
                // source, but with an empty PESEL; adres2 is a separate AdresEks instance from the
                // creditor's.
                OsobaEks odbiorca = new OsobaEks();
                AdresEks adres2 = new AdresEks();
                if (pozPierw.getAdres() != null) {
                    if (pozPierw.getAdres().getGmina() != null)
                        adres2.setGmina(PrzelewyUtils.usunZnakiSpecjalne(pozPierw.getAdres().getGmina().getNazwa()));
                    if (pozPierw.getAdres().getUlica() != null)
                        adres2.setUlica(PrzelewyUtils.usunZnakiSpecjalne(pozPierw.getAdres().getUlica().getNazwa()));
                    if (pozPierw.getAdres().getMiejscowosc() != null)
                        adres2.setMiejscowosc(PrzelewyUtils.usunZnakiSpecjalne(pozPierw.getAdres().getMiejscowosc().getNazwa()));
                    adres2.setKodPocztowy(pozPierw.getAdres().getKodPocztowy());
                    adres2.setNrDomu(pozPierw.getAdres().getNrDomu());
                    adres2.setNrLokalu(pozPierw.getAdres().getNrMieszkania());
                    adres2.setPoczta(adres2.getMiejscowosc());
                    odbiorca.setAdres(adres2);
                }
                odbiorca.setImie(MoreObjects.firstNonNull(pozPierw.getOsobaImie(), ""));
                odbiorca.setNazwisko(pozPierw.getOsobaNazwisko());
                odbiorca.setPesel("");
                odbiorca.setNumerDowodu(pozPierw.getOsobaNrDowodu());
                temp.setOdbiorca(odbiorca);
                temp.setWierzyciel(wierzyciel);
            }
            list.add(temp);

        }
        return list;
	}

	/**
	 * Builds postal order records from summed rows with a single DAO query: when the raw
	 * wyplataDla equals 1 rows are summed per applicant, any other value sums per manager. Unlike
	 * the transfer variants no account number is set on the record, and the creditor's surname is
	 * filled only for person rows.
	 */
	@Override
	public List<PozycjaListyEks> getPozycjeSumowaneNaPrzekazPocztowy(Integer idListy) {
		List<PozycjaListyEks> list = new ArrayList<PozycjaListyEks>();
        Lista listaPierwotna = new Lista();
        listaPierwotna = listaDAO.znajdzPoId(idListy);
        List<SumowanaPozycjaListy> listaPozycji = new ArrayList<SumowanaPozycjaListy>();
        // getWyplataDla must be non-null here, since equals is called on it directly.
        if (listaPierwotna.getWyplataDla().equals(1))
            listaPozycji.addAll(pozycjaListyDAO.getSumowanaPozycjaListWgWnioskodawcowPrzekaz(listaPierwotna.getId()));
        else
            listaPozycji.addAll(pozycjaListyDAO.getSumowanaPozycjaListWgZarzadcowPrzekaz(listaPierwotna.getId()));

        for (SumowanaPozycjaListy pozPierw : listaPozycji) {
            PozycjaListyEks temp = new PozycjaListyEks();
            Adres adr = new Adres();

            temp.setKwota(BigDecimal.valueOf(pozPierw.getKwota().doubleValue()));
            temp.setKwotaNaleznosci(new BigDecimal(0));
            temp.setKwotaOdsetek(new BigDecimal(0));
            temp.setKwotaOplaty(new BigDecimal(0));
            temp.setTytulMod("Lista nr " + listaPierwotna.getNumer() + " z dnia " + LocalDates.from(listaPierwotna.getDataUtworzenia()).toString());
            OsobaEks wierzyciel = new OsobaEks();
            AdresEks adres = new AdresEks();

            // Person rows split the name into first name and surname and use the person's address;
            // administrator and manager rows put the whole name in the first-name field and use
            // the manager address. Whichever address is chosen must be non-null, as its fields are
            // read unconditionally below.
            if (pozPierw.getOsobaId() != null) {
                wierzyciel.setImie(PrzelewyUtils.usunZnakiSpecjalne(pozPierw.getOsobaImie()));
                wierzyciel.setNazwisko(PrzelewyUtils.usunZnakiSpecjalne(pozPierw.getOsobaNazwisko()));
                adr = pozPierw.getAdres();
            } else if (pozPierw.getZarzadcaAdministratorId() != null) {
                wierzyciel.setImie(PrzelewyUtils.usunZnakiSpecjalne(pozPierw.getZarzadcaAdminNazwa()));
                adr = pozPierw.getAdresZarzadca();
            } else {
                wierzyciel.setImie(PrzelewyUtils.usunZnakiSpecjalne(pozPierw.getZarzadcaNazwa()));
                adr = pozPierw.getAdresZarzadca();
            }
            if (adr.getUlica() != null) adres.setUlica(PrzelewyUtils.usunZnakiSpecjalne(adr.getUlica().getNazwa()));
            if (adr.getMiejscowosc() != null)
                adres.setMiejscowosc(PrzelewyUtils.usunZnakiSpecjalne(adr.getMiejscowosc().getNazwa()));
            adres.setNrDomu(adr.getNrDomu());
            adres.setNrLokalu(adr.getNrMieszkania());
            adres.setPoczta(adres.getMiejscowosc());
            adres.setKodPocztowy(adr.getKodPocztowy());
            wierzyciel.setAdres(adres);
            OsobaEks odbiorca = new OsobaEks();
            odbiorca.setAdres(new AdresEks());
            temp.setWierzyciel(wierzyciel);
            temp.setOdbiorca(odbiorca);
            list.add(temp);
        }
        return list;
	}

	/**
	 * Builds one comma-separated, CRLF-terminated line per position of every given list, writing
	 * each list's positions in DAO order before the next list. Fields in order: a constant code,
	 * the list's realization date, the amount as digits only, the sender bank digits, a constant
	 * 0, quoted sender and recipient accounts, quoted sender and recipient name-and-address
	 * blocks, a constant 0, the recipient bank digits, the quoted title, two empty quoted fields
	 * and a quoted constant. The institution must have an account and an address with street and
	 * locality.
	 */
	@Override
	public String generujElixir0(List<Lista> list, Instytucja inst, boolean dlaKogo) {
		StringBuffer sb = new StringBuffer();

        for (Lista lista : list) {
            List<PozycjaListy> pozycje = pozycjaListyDAO.findPozycjeDlaListyDoWyplaty(lista);

            for (PozycjaListy poz : pozycje) {

                // Read again for each position although it does not change within the call; a null
                // account on the institution stops the call here.
                String numerKontaNadawcy = inst.getKonto().getNumer();
                String numerKontaOdbiorcy = "";
                String nazwaAdresOdbiorcy = "";

                // When dlaKogo is true, the transfer goes to the person on the position: their
                // account, name and address. So poz.getAdres() must be non-null; a missing street
                // or locality is left empty.
                if (dlaKogo) {
                    numerKontaOdbiorcy = poz.getNrKonta();
                    nazwaAdresOdbiorcy = createNazwaAdres(poz.getOsobaImie() + " " + poz.getOsobaNazwisko(),
                        PrzelewyUtils.usunZnakiSpecjalne(poz.getAdres().getUlica() != null ? poz.getAdres().getUlica().getNazwa() : ""),
                        poz.getAdres().getNrDomu(),
                        poz.getAdres().getNrMieszkania(),
                        poz.getAdres().getKodPocztowy(),
                        PrzelewyUtils.usunZnakiSpecjalne(poz.getAdres().getMiejscowosc() != null ? poz.getAdres().getMiejscowosc().getNazwa() : ""));
                } else {
                    numerKontaOdbiorcy = poz.getNrKonta();
                    // With dlaKogo false the account starts as the position's own; a non-empty
                    // subaccount replaces it and sends the person's name and address, so
                    // poz.getAdres() must then be present.
                    if (poz.getNrSubkonta() != null && poz.getNrSubkonta().length() > 0) {
                        numerKontaOdbiorcy = poz.getNrSubkonta();
                        nazwaAdresOdbiorcy = createNazwaAdres(poz.getOsobaImie() + " " + poz.getOsobaNazwisko(),
                    				PrzelewyUtils.usunZnakiSpecjalne(poz.getAdres().getUlica() != null ? poz.getAdres().getUlica().getNazwa() : ""),
                            poz.getAdres().getNrDomu(),
                            poz.getAdres().getNrMieszkania(),
                            poz.getAdres().getKodPocztowy(),
                            PrzelewyUtils.usunZnakiSpecjalne(poz.getAdres().getMiejscowosc() != null ? poz.getAdres().getMiejscowosc().getNazwa() : ""));
                    } else {
                        // Without a subaccount, the recipient is the administrator if one is set,
                        // otherwise the manager. Either way, the manager address must be present.
                        if (poz.getZarzadcaAdministrator() != null) {
                            nazwaAdresOdbiorcy = createNazwaAdres(PrzelewyUtils.usunZnakiSpecjalne(poz.getZarzadcaAdminNazwa()),
                                PrzelewyUtils.usunZnakiSpecjalne(poz.getAdresZarzadca().getUlica() != null ? poz.getAdresZarzadca().getUlica().getNazwa() : ""),
                                poz.getAdresZarzadca().getNrDomu(),
                                poz.getAdresZarzadca().getNrMieszkania(),
                                poz.getAdresZarzadca().getKodPocztowy(),
                                PrzelewyUtils.usunZnakiSpecjalne(poz.getAdresZarzadca().getMiejscowosc() != null ? poz.getAdresZarzadca().getMiejscowosc().getNazwa() : ""));
                        } else {
                            nazwaAdresOdbiorcy = createNazwaAdres(PrzelewyUtils.usunZnakiSpecjalne(poz.getZarzadcaNazwa()),
                                PrzelewyUtils.usunZnakiSpecjalne(poz.getAdresZarzadca().getUlica() != null ? poz.getAdresZarzadca().getUlica().getNazwa() : ""),
                                poz.getAdresZarzadca().getNrDomu(),
                                poz.getAdresZarzadca().getNrMieszkania(),
                                poz.getAdresZarzadca().getKodPocztowy(),
                                PrzelewyUtils.usunZnakiSpecjalne(poz.getAdresZarzadca().getMiejscowosc() != null ? poz.getAdresZarzadca().getMiejscowosc().getNazwa() : ""));
                        }
                    }
                }
                // The payment date is the list's realization date written as eight digits, year
                // then month then day, with no separators.
                DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyyMMdd");
                String dataPlatnosci = LocalDates.from(lista.getDataRealizacji()).format(dtf);
                // Every dot and comma is stripped from toString, giving the value in hundredths
                // when the amount has scale 2, e.g. 1234.50 becomes 123450.
                String kwota = poz.getKwota().toString().replace(".", "").replace(",", "");
                // The sender block is rebuilt per position from the institution; its street and
                // locality are read without the null guards used for recipient addresses.
                String nazwaAdresNadawcy = createNazwaAdres(PrzelewyUtils.usunZnakiSpecjalne(inst.getNazwa()),
                    				PrzelewyUtils.usunZnakiSpecjalne(inst.getAdres().getUlica().getNazwa()),
                        inst.getAdres().getNrDomu(),
                        inst.getAdres().getNrMieszkania(),
                        inst.getAdres().getKodPocztowy(),
                        PrzelewyUtils.usunZnakiSpecjalne(inst.getAdres().getMiejscowosc().getNazwa()));
                // Constants.MIESIACE is indexed with the list's month value as it stands, whereas
                // the title methods further down add 1 before formatting.
                String tytul = "Świadczenie za miesiąc " + Constants.MIESIACE.get(lista.getMiesiac()) + " " + lista.getRok() + " r";

                String NRBnadawcy = "";
                // The bank digits are the eight characters after the first two, e.g. account
                // 12345678901234567890123456 gives 34567890; a null account or one of 10
                // characters or fewer gives an empty field.
                if (numerKontaNadawcy != null && numerKontaNadawcy.length() > 10) NRBnadawcy = numerKontaNadawcy.substring(2, 10);
                String NRBodbiorcy = "";
                if (numerKontaOdbiorcy != null && numerKontaOdbiorcy.length() > 10) NRBodbiorcy = numerKontaOdbiorcy.substring(2, 10);

                String[] tab;
                // Sixteen slots joined in order: slot 12 already holds two empty quoted fields
                // with their own comma, and slot 13 is followed directly by the empty slot 14 and
                // the CRLF in slot 15, so the line has no trailing comma.
                tab = new String[16];
                tab[0] = "110";
                tab[1] = dataPlatnosci;
                tab[2] = kwota;
                tab[3] = NRBnadawcy;
                tab[4] = "0";
                tab[5] = "\"" + numerKontaNadawcy + "\"";
                tab[6] = "\"" + numerKontaOdbiorcy + "\"";
                tab[7] = "\"" + nazwaAdresNadawcy + "\"";
                tab[8] = "\"" + nazwaAdresOdbiorcy + "\"";
                tab[9] = "0";
                tab[10] = NRBodbiorcy;
                tab[11] = "\"" + tytul + "\"";
                tab[12] = "\"\",\"\"";
                tab[13] = "\"51\"";
                tab[14] = "";
                tab[15] = "\r\n";

                String linijka = tab[0] + "," + tab[1] + "," + tab[2] + "," + tab[3] +
                    "," + tab[4] + "," + tab[5] + "," + tab[6] + "," + tab[7] + "," +
                    tab[8] + "," + tab[9] + "," + tab[10] + "," + tab[11] + "," +
                    tab[12] + "," + tab[13] + tab[14] + tab[15];
                sb.append(linijka);
            }
        }
		return sb.toString();
	}

	/**
	 * Writes the same field layout, date and amount formatting, recipient choice and sender block
	 * as generujElixir0. The bank-digit fields differ: they are taken whenever the account is
	 * non-empty, so any non-empty account must be at least 10 characters long for substring(2, 10)
	 * to succeed.
	 */
	@Override
	public String generujMulticash(List<Lista> list, Instytucja inst, boolean dlaKogo) {
		StringBuffer sb = new StringBuffer();
        for (Lista lista : list) {
            List<PozycjaListy> pozycje = pozycjaListyDAO.findPozycjeDlaListyDoWyplaty(lista);
            for (PozycjaListy poz : pozycje) {

                String numerKontaNadawcy = inst.getKonto().getNumer();
                String numerKontaOdbiorcy = "";
                String nazwaAdresOdbiorcy = "";

                if (dlaKogo) {
                    numerKontaOdbiorcy = poz.getNrKonta();
                    nazwaAdresOdbiorcy = createNazwaAdres(poz.getOsobaImie() + " " + poz.getOsobaNazwisko(),
                        				PrzelewyUtils.usunZnakiSpecjalne(poz.getAdres().getUlica() != null ? poz.getAdres().getUlica().getNazwa() : ""),
                        poz.getAdres().getNrDomu(),
                        poz.getAdres().getNrMieszkania(),
                        poz.getAdres().getKodPocztowy(),
                        PrzelewyUtils.usunZnakiSpecjalne(poz.getAdres().getMiejscowosc() != null ? poz.getAdres().getMiejscowosc().getNazwa() : ""));
                } else {
                    numerKontaOdbiorcy = poz.getNrKonta();
                    if (poz.getNrSubkonta() != null && poz.getNrSubkonta().length() > 0) {
                        numerKontaOdbiorcy = poz.getNrSubkonta();
                        nazwaAdresOdbiorcy = createNazwaAdres(poz.getOsobaImie() + " " + poz.getOsobaNazwisko(),
                            				PrzelewyUtils.usunZnakiSpecjalne(poz.getAdres().getUlica() != null ? poz.getAdres().getUlica().getNazwa() : ""),
                            poz.getAdres().getNrDomu(),
                            poz.getAdres().getNrMieszkania(),
                            poz.getAdres().getKodPocztowy(),
                            PrzelewyUtils.usunZnakiSpecjalne(poz.getAdres().getMiejscowosc() != null ? poz.getAdres().getMiejscowosc().getNazwa() : ""));
                    } else {
                        if (poz.getZarzadcaAdministrator() != null) {
                            nazwaAdresOdbiorcy = createNazwaAdres(PrzelewyUtils.usunZnakiSpecjalne(poz.getZarzadcaAdminNazwa()),
                                PrzelewyUtils.usunZnakiSpecjalne(poz.getAdresZarzadca().getUlica() != null ? poz.getAdresZarzadca().getUlica().getNazwa() : ""),
                                poz.getAdresZarzadca().getNrDomu(),
                                poz.getAdresZarzadca().getNrMieszkania(),
                                poz.getAdresZarzadca().getKodPocztowy(),
                                PrzelewyUtils.usunZnakiSpecjalne(poz.getAdresZarzadca().getMiejscowosc() != null ? poz.getAdresZarzadca().getMiejscowosc().getNazwa() : ""));
                        } else {
                            nazwaAdresOdbiorcy = createNazwaAdres(PrzelewyUtils.usunZnakiSpecjalne(poz.getZarzadcaNazwa()),
                                PrzelewyUtils.usunZnakiSpecjalne(poz.getAdresZarzadca().getUlica() != null ? poz.getAdresZarzadca().getUlica().getNazwa() : ""),
                                poz.getAdresZarzadca().getNrDomu(),
                                poz.getAdresZarzadca().getNrMieszkania(),
                                poz.getAdresZarzadca().getKodPocztowy(),
                                PrzelewyUtils.usunZnakiSpecjalne(poz.getAdresZarzadca().getMiejscowosc() != null ? poz.getAdresZarzadca().getMiejscowosc().getNazwa() : ""));
                        }
                    }
                }
                DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyyMMdd");
                String dataPlatnosci = LocalDates.from(lista.getDataRealizacji()).format(dtf);
                // Same digit-only amount as in generujElixir0, e.g. 250.00 becomes 25000.
                String kwota = poz.getKwota().toString().replace(".", "").replace(",", "");
                String nazwaAdresNadawcy = createNazwaAdres(PrzelewyUtils.usunZnakiSpecjalne(inst.getNazwa()),
                    				PrzelewyUtils.usunZnakiSpecjalne(inst.getAdres().getUlica().getNazwa()),
                    inst.getAdres().getNrDomu(),
                    inst.getAdres().getNrMieszkania(),
                    inst.getAdres().getKodPocztowy(),
                    PrzelewyUtils.usunZnakiSpecjalne(inst.getAdres().getMiejscowosc().getNazwa()));
                String tytul = "Świadczenie za miesiąc " + Constants.MIESIACE.get(lista.getMiesiac()) + " " + lista.getRok() + " r";

                if (numerKontaNadawcy != null && numerKontaNadawcy.length() == 0) {}
                String NRBnadawcy = "";
                // A 26-digit account yields the same eight characters as in generujElixir0; a null
                // or empty account leaves the field empty.
                if (numerKontaNadawcy != null && numerKontaNadawcy.length() > 0) NRBnadawcy = numerKontaNadawcy.substring(2, 10);
                String NRBodbiorcy = "";
                if (numerKontaOdbiorcy != null&& numerKontaOdbiorcy.length() > 0) NRBodbiorcy = numerKontaOdbiorcy.substring(2, 10);

                String[] tab;
                tab = new String[16];
                tab[0] = "110";
                tab[1] = dataPlatnosci;
                tab[2] = kwota;
                tab[3] = NRBnadawcy;
                tab[4] = "0";
                tab[5] = "\"" + numerKontaNadawcy + "\"";
                tab[6] = "\"" + numerKontaOdbiorcy + "\"";
                tab[7] = "\"" + nazwaAdresNadawcy + "\"";
                tab[8] = "\"" + nazwaAdresOdbiorcy + "\"";
                tab[9] = "0";
                tab[10] = NRBodbiorcy;
                tab[11] = "\"" + tytul + "\"";
                tab[12] = "\"\",\"\"";
                tab[13] = "\"51\"";
                tab[14] = "";
                tab[15] = "\r\n";

                String linijka = tab[0] + "," + tab[1] + "," + tab[2] + "," + tab[3] +
                    "," + tab[4] + "," + tab[5] + "," + tab[6] + "," + tab[7] + "," +
                    tab[8] + "," + tab[9] + "," + tab[10] + "," + tab[11] + "," +
                    tab[12] + "," + tab[13] + tab[14] + tab[15];
                sb.append(linijka);
            }
        }
		return sb.toString();
	}

	/**
	 * Writes one space-separated, CRLF-terminated line per position: an empty quoted field, the
	 * recipient block, the recipient account, a constant 1, the amount, another empty quoted
	 * field, the sender block, the sender account, the title and the quoted currency PLN. Name and
	 * address blocks use the three-line, 34-character wrapper, and no payment date is written.
	 * Recipient choice follows the same dlaKogo and subaccount rules as the other two generators.
	 */
	@Override
	public String generujVideoTel(List<Lista> list, Instytucja inst, boolean dlaKogo) {
		StringBuffer sb = new StringBuffer();
        for (Lista lista : list) {
            List<PozycjaListy> pozycje = pozycjaListyDAO.findPozycjeDlaListyDoWyplaty(lista);
            for (PozycjaListy poz : pozycje) {
                String numerKontaNadawcy = inst.getKonto().getNumer();
                String numerKontaOdbiorcy = "";
                String nazwaAdresOdbiorcy = "";

                if (dlaKogo) {
                    numerKontaOdbiorcy = poz.getNrKonta();
                    nazwaAdresOdbiorcy = createNazwaAdresVideoTel(poz.getOsobaImie() + " " + poz.getOsobaNazwisko(),
    				PrzelewyUtils.usunZnakiSpecjalne(poz.getAdres().getUlica() != null ? poz.getAdres().getUlica().getNazwa() : ""),
                        poz.getAdres().getNrDomu(),
                        poz.getAdres().getNrMieszkania(),
                        poz.getAdres().getKodPocztowy(),
                        PrzelewyUtils.usunZnakiSpecjalne(poz.getAdres().getMiejscowosc() != null ? poz.getAdres().getMiejscowosc().getNazwa() : ""));
                } else {
                    numerKontaOdbiorcy = poz.getNrKonta();
                    if (poz.getNrSubkonta() != null && poz.getNrSubkonta().length() > 0) {
                        numerKontaOdbiorcy = poz.getNrSubkonta();
                        nazwaAdresOdbiorcy = createNazwaAdresVideoTel(poz.getOsobaImie() + " " + poz.getOsobaNazwisko(),
    				PrzelewyUtils.usunZnakiSpecjalne(poz.getAdres().getUlica() != null ? poz.getAdres().getUlica().getNazwa() : ""),
                            poz.getAdres().getNrDomu(),
                            poz.getAdres().getNrMieszkania(),
                            poz.getAdres().getKodPocztowy(),
                            PrzelewyUtils.usunZnakiSpecjalne(poz.getAdres().getMiejscowosc() != null ? poz.getAdres().getMiejscowosc().getNazwa() : ""));
                    } else {
                        if (poz.getZarzadcaAdministrator() != null) {
                            nazwaAdresOdbiorcy = createNazwaAdresVideoTel(PrzelewyUtils.usunZnakiSpecjalne(poz.getZarzadcaAdminNazwa()),
    				PrzelewyUtils.usunZnakiSpecjalne(poz.getAdresZarzadca().getUlica() != null ? poz.getAdresZarzadca().getUlica().getNazwa() : ""),
                                poz.getAdresZarzadca().getNrDomu(),
                                poz.getAdresZarzadca().getNrMieszkania(),
                                poz.getAdresZarzadca().getKodPocztowy(),
                                PrzelewyUtils.usunZnakiSpecjalne(poz.getAdresZarzadca().getMiejscowosc() != null ? poz.getAdresZarzadca().getMiejscowosc().getNazwa() : ""));
                        } else {
                            nazwaAdresOdbiorcy = createNazwaAdresVideoTel(PrzelewyUtils.usunZnakiSpecjalne(poz.getZarzadcaNazwa()),
    				PrzelewyUtils.usunZnakiSpecjalne(poz.getAdresZarzadca().getUlica() != null ? poz.getAdresZarzadca().getUlica().getNazwa() : ""),
                                poz.getAdresZarzadca().getNrDomu(),
                                poz.getAdresZarzadca().getNrMieszkania(),
                                poz.getAdresZarzadca().getKodPocztowy(),
                                PrzelewyUtils.usunZnakiSpecjalne(poz.getAdresZarzadca().getMiejscowosc() != null ? poz.getAdresZarzadca().getMiejscowosc().getNazwa() : ""));
                        }
                    }
                }
                // The amount keeps BigDecimal.toString with its decimal point, e.g. 1234.50 stays
                // 1234.50, unlike the digit-only form in the other two generators.
                String kwota = poz.getKwota().toString();
                String nazwaAdresNadawcy = createNazwaAdresVideoTel(PrzelewyUtils.usunZnakiSpecjalne(inst.getNazwa()),
    				PrzelewyUtils.usunZnakiSpecjalne(inst.getAdres().getUlica().getNazwa()),
                    inst.getAdres().getNrDomu(),
                    inst.getAdres().getNrMieszkania(),
                    inst.getAdres().getKodPocztowy(),
                    PrzelewyUtils.usunZnakiSpecjalne(inst.getAdres().getMiejscowosc().getNazwa()));
                String tytul = "Świadczenie za miesiąc " + Constants.MIESIACE.get(lista.getMiesiac()) + " " + lista.getRok() + " r";

                String[] tab;
                tab = new String[11];
                tab[0] = "\"\"";
                tab[1] = "\"" + nazwaAdresOdbiorcy + "\"";
                tab[2] = "\"" + numerKontaOdbiorcy + "\"";
                tab[3] = "1";
                tab[4] = kwota;
                tab[5] = "\"\"";
                tab[6] = "\"" + nazwaAdresNadawcy + "\"";
                tab[7] = "\"" + numerKontaNadawcy + "\"";
                tab[8] = "\"" + tytul + "\"";
                tab[9] = "\"PLN\"";
                tab[10] = "\r\n";
                // Fields are joined by single spaces; the constant 1 and the amount are the only
                // unquoted values.
                String linijka = tab[0] + " " + tab[1] + " " + tab[2] + " " + tab[3] +
                    " " + tab[4] + " " + tab[5] + " " + tab[6] + " " + tab[7] + " " +
                    tab[8] + " " + tab[9] + tab[10];
                sb.append(linijka);
            }
        }
		return sb.toString();
	}

	@Override
	public String createNazwaAdres(String nazwa, String ulica, String nrDomu, String nrLokalu, String kodPocztowy, String miasto) {
		String s = nazwa + " " + ulica + " " + nrDomu;
        // The flat number is appended only when non-empty, e.g. house 12 and flat 3 give 12/3, and
        // house 12 with an empty flat stays 12.
        if (nrLokalu != null && nrLokalu.length() > 0) s += ("/" + nrLokalu);
        s += (" " + kodPocztowy + " " + miasto);
        // splits the text into at most four lines of up to 35 characters, joined with "|"
        String s1 = "";
        String s2 = "";
        String s3 = "";
        String s4 = "";
        StringTokenizer st = new StringTokenizer(s, " ");
        boolean b1 = false;
        boolean b2 = false;
        boolean b3 = false;
        boolean b4 = false;
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            if (((s1.length() + (s1.length() > 0 ? 1 : 0) + token.length()) <= 35) && !b1) {
                if (s1.length() == 0) {
                    s1 += token;
                } else s1 += (" " + token);
            } else {
                b1 = true;
                if (((s2.length() + (s2.length() > 0 ? 1 : 0) + token.length()) <= 35) && !b2) {
                    if (s2.length() == 0) {
                        s2 += token;
                    } else s2 += (" " + token);
                } else {
                    b2 = true;
                    if (((s3.length() + (s3.length() > 0 ? 1 : 0) + token.length()) <= 35) && !b3) {
                        if (s3.length() == 0) {
                            s3 += token;
                        } else s3 += (" " + token);
                    } else {
                        b3 = true;
                        // The fourth line has no closing flag: a token that does not fit is
                        // dropped, but a later shorter token can still be appended if it fits.
                        if ((s4.length() + (s4.length() > 0 ? 1 : 0) + token.length()) <= 35) {
                            if (s4.length() == 0) {
                                s4 += token;
                            } else s4 += (" " + token);
                        }
                    }
                }
            }
        }
        String ret = s1;
        if (s2.length() > 0) ret += "|" + s2;
        if (s3.length() > 0) ret += "|" + s3;
        if (s4.length() > 0) ret += "|" + s4;
        return ret;
	}

	@Override
	public String createNazwaAdresVideoTel(String nazwa, String ulica, String nrDomu, String nrLokalu, String kodPocztowy, String miasto) {
		String s = nazwa + " " + ulica + " " + nrDomu;
        if (nrLokalu != null && nrLokalu.length() > 0) s += ("/" + nrLokalu);
        s += (" " + kodPocztowy + " " + miasto);
        // splits the text into at most three lines of up to 34 characters
        String s1 = "";
        String s2 = "";
        String s3 = "";
        StringTokenizer st = new StringTokenizer(s, " ");
        boolean b1 = false;
        boolean b2 = false;
        boolean b3 = false;
        boolean b4 = false;
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            if (((s1.length() + (s1.length() > 0 ? 1 : 0) + token.length()) <= 34) && !b1) {
                if (s1.length() == 0) {
                    s1 += token;
                } else s1 += (" " + token);
            } else {
                b1 = true;
                if (((s2.length() + (s2.length() > 0 ? 1 : 0) + token.length()) <= 34) && !b2) {
                    if (s2.length() == 0) {
                        s2 += token;
                    } else s2 += (" " + token);
                } else {
                    b2 = true;
                    if (((s3.length() + (s3.length() > 0 ? 1 : 0) + token.length()) <= 34) && !b3) {
                        if (s3.length() == 0) {
                            s3 += token;
                        } else s3 += (" " + token);
                    }
                }
            }
        }
        String ret = s1;
        if (s2.length() > 0) ret += "???" + s2;
        if (s3.length() > 0) ret += "???" + s3;
        return ret;
	}

	/**
	 * Builds a file name from today's ISO date and the current hour and minute, each padded to two
	 * digits, e.g. at 9:05 kind 2 gives multicash_yyyy-MM-dd_09_05.pli. Kinds 1 and 2 get the .pli
	 * extension, kind 3 gets .imp, and any other kind returns an empty string. Date and time use
	 * the default time zone and are read in two separate calls.
	 */
	@Override
	public String createFileName(int rodzaj) {
		String s = "";
        String data = LocalDate.now().toString();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        String godzina = "";
        String minuta = "";
        int godz = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);
        if (godz < 10) godzina = "0" + godz;
        else godzina = "" + godz;
        if (min < 10) minuta = "0" + min;
        else minuta = "" + min;
        if (rodzaj == 1) s = "elixir0_" + data + "_" + godzina + "_" + minuta + ".pli";
        else if (rodzaj == 2) s = "multicash_" + data + "_" + godzina + "_" + minuta + ".pli";
        else if (rodzaj == 3) s = "videotel_" + data + "_" + godzina + "_" + minuta + ".imp";
        return s;
	}

	/**
	 * Returns a title prefix chosen by the list's payout kind, followed by month/year and a
	 * trailing space. getWyplataZaEnum must be non-null, since switching on a null enum throws;
	 * kinds not listed leave the result null. OBA_SKLADNIKI gets the same text as
	 * DODATEK_MIESZKANIOWY.
	 */
	@Override
	public String tytulPrzelewuElixir(Lista lista, Integer rodzajEksportu) {
		String tytul1 = null;
        // The month is treated as zero-based and padded to two digits: month index 2 gives 03, so
        // DODATEK_ENERGETYCZNY yields Dodatek energetyczny za 03/ followed by the year and a
        // space; index 11 gives 12.
        Integer miesiac = lista.getMiesiac() + 1;
        String mies = "";
        if (miesiac < 10) mies = "0" + miesiac.toString();
        else mies = miesiac.toString();


        switch (lista.getWyplataZaEnum()) {
            case DODATEK_ENERGETYCZNY:
                tytul1 = "Dodatek energetyczny za " + mies + "/" + lista.getRok() + " ";
                break;
            case DODATEK_MIESZKANIOWY:
                tytul1 = "Dodatek mieszkaniowy za " + mies + "/" + lista.getRok() + " ";
                break;
            case OBA_SKLADNIKI:
                tytul1 = "Dodatek mieszkaniowy za " + mies + "/" + lista.getRok() + " ";
                break;
            case TRZY_SKLADNIKI:
                tytul1 = "Dodatek mieszkaniowy i energetyczny za " + mies + "/" + lista.getRok() + " ";
                break;
            case RYCZALT_MIESZKANIOWY:
                tytul1 = "Ryczałt mieszkaniowy za " + mies + "/" + lista.getRok() + " ";
                break;
            case DODATEK_DO_CZYNSZU:
                tytul1 = "Dopłata do czynszu za " + mies + "/" + lista.getRok() + " ";
                break;
            case OBA_SKLADNIKI_I_DDC:
                tytul1 = "Dodatek mieszkaniowy i dopłata do czynszu za " + mies + "/" + lista.getRok() + " ";
                break;
            default:
                break;
        }
        return tytul1;
	}

	/**
	 * Same mapping, month padding and null result for unlisted kinds as tytulPrzelewuElixir,
	 * taking only the list.
	 */
	@Override
	public String tytulElixir(Lista lista) {
		Integer miesiac = lista.getMiesiac() + 1;
        String mies = "";
        if (miesiac < 10) mies = "0" + miesiac.toString();
        else mies = miesiac.toString();
        String tytul1 = null;
        switch (lista.getWyplataZaEnum()) {
            case DODATEK_ENERGETYCZNY:
                tytul1 = "Dodatek energetyczny za " + mies + "/" + lista.getRok() + " ";
                break;
            case DODATEK_MIESZKANIOWY:
                tytul1 = "Dodatek mieszkaniowy za " + mies + "/" + lista.getRok() + " ";
                break;
            case OBA_SKLADNIKI:
                tytul1 = "Dodatek mieszkaniowy za " + mies + "/" + lista.getRok() + " ";
                break;
            case TRZY_SKLADNIKI:
                tytul1 = "Dodatek mieszkaniowy i energetyczny za " + mies + "/" + lista.getRok() + " ";
                break;
            case RYCZALT_MIESZKANIOWY:
                tytul1 = "Ryczałt mieszkaniowy za " + mies + "/" + lista.getRok() + " ";
                break;
            case DODATEK_DO_CZYNSZU:
                tytul1 = "Dopłata do czynszu za " + mies + "/" + lista.getRok() + " ";
                break;
            case OBA_SKLADNIKI_I_DDC:
                tytul1 = "Dodatek mieszkaniowy i dopłata do czynszu za " + mies + "/" + lista.getRok() + " ";
                break;
            default:
                break;
        }
        return tytul1;
	}

	/**
	 * Returns true only when the raw wyplataDla equals 0 and the export kind is non-null and equal
	 * to 0; every other combination returns false. wyplataDla must be non-null, and wyplataZa is
	 * read, so it must also be non-null, whenever the first test fails.
	 */
	@Override
	public boolean czyNazwiskoPrzelewElixir(Lista lista, Integer rodzajEksportu) {
		if(lista.getWyplataDla().equals(0) && rodzajEksportu != null && rodzajEksportu.equals(0))
			return true;
		if(lista.getWyplataZa().equals(4))
			return false;
        return false;
	}
}
