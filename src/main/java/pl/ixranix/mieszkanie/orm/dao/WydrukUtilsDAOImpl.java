/*
 * Builds maps from "$group.field" placeholders to display text for printed decisions and payout
 * lists, then fills template text by literal substitution. createMap gathers values for one
 * decision: the applicant, manager, administrator, printing employee, institution, application,
 * decision, previous decision, parameters and a freshly run calculation. createMapNaglowekStopka
 * gathers the manager, employee, institution and list totals for a payout list's header and
 * footer. replaceKeyWords and replaceKeyWordsSimple walk such a map and replace each key found in
 * a template with its value. The generuj methods take the employee from the current Shiro subject,
 * build a map, and store the filled text on the decision or list template they return.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonDecyzjiDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.InstytucjaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.ZarzadcaAdministrator;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Instytucja;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametry;
import pl.ixranix.mieszkanie.orm.model.valueobjects.Wyliczenie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonWydrukuListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.utils.DateUtils;
import pl.ixranix.mieszkanie.utils.DateUtilsExtended;
import pl.ixranix.mieszkanie.utils.NumberUtils;
import pl.ixranix.mieszkanie.utils.WydrukMap;

@Service("wydrukUtilsDAO")
@Repository
@Transactional
public class WydrukUtilsDAOImpl implements WydrukUtilsDAO {

	/**
	 * Looked up by a Constants code and the application's date. It supplies the calculation mode,
	 * the default cash payout day and the payout description texts.
	 */
	@Autowired
	ParametrDAO parametrDAO;

	/**
	 * get() supplies the institution record whose fields fill the $instytucja keys in both map
	 * builders; each builder checks the result for null.
	 */
	@Autowired
	InstytucjaDAO instytucjaDAO;

	/**
	 * Runs the allowance calculation. Its Wyliczenie result fills every $wyliczenie key; createMap
	 * chooses between two of its calculation methods.
	 */
	@Autowired
	WniosekUtilsDAO wniosekUtilsDAO;

	@Autowired
	SzablonDecyzjiDAO szablonDecyzjiDAO;

	@Autowired
	ZarzadcaDAO zarzadcaDAO;

	/**
	 * Returns the placeholder map for one decision and the employee printing it. The decision must
	 * carry an application with a person, because both are read before any null check. The
	 * calculation is rerun here rather than read from the decision. When the manager or
	 * administrator is absent, their keys are set to empty text. Other groups whose source is
	 * absent are simply left out, and replaceKeyWords then leaves those placeholders as literal
	 * text.
	 */
	@Override
	public Map<String, String> createMap(Pracownik p, Decyzja d) {
		// Later keys are composed from earlier ones through map.get, so within each group the
		// simple fields must be put before the address lines that reuse them.
		WydrukMap map = new WydrukMap();
		// Person, manager and administrator all come from the application's person, not directly
		// from the decision.
		Osoba o = d.getWniosek().getOsoba();
		Wniosek w = d.getWniosek();
		Zarzadca z = o.getZarzadca();
		ZarzadcaAdministrator za = o.getZarzadcaAdministrator();
		// This parameter set comes from the application and feeds both the calculation and the
		// $parametr block.
		Parametry par = w.getParametry();
		Instytucja i = instytucjaDAO.get();
		Wyliczenie wyl = new Wyliczenie();
		// The new Wyliczenie above is always replaced by one of the two results. A
		// SPOSOB_WYLICZANIA_DODATKU value of exactly 1.0 on the application's date selects
		// wyliczStareMat; any other value, such as 0.0 or 2.0, selects wyliczStare.
		if (parametrDAO.findByKodSingle(Constants.SPOSOB_WYLICZANIA_DODATKU, w.getDataDnia()).getWartosc().doubleValue() == 1.0) {
			wyl = wniosekUtilsDAO.wyliczStareMat(w, par);
		} else
			wyl = wniosekUtilsDAO.wyliczStare(w, par);

		if (o != null) {
			// Dates in this method are turned into text through DateUtils.getDataString.
			map.putStrings("$klient.dataUrodzenia", DateUtils.getDataString(o.getDataUrodzenia()));
			map.putStrings("$klient.fax", o.getFax());
			map.putStrings("$klient.imie", o.getImie());
			map.putStrings("$klient.numer", o.getNumer());
			map.putStrings("$klient.nazwisko", o.getNazwisko());
			map.putStrings("$klient.pesel", o.getPesel());

			// Sex is a nullable Boolean. true prints "mężczyzna" and false prints "kobieta"; null
			// sets no $klient.plec key at all, so that placeholder stays in the template.
			if (o.getPlec() != null && o.getPlec() == true) {
				map.putStrings("$klient.plec", "mężczyzna");
			} else if (o.getPlec() != null && o.getPlec() == false) {
				map.putStrings("$klient.plec", "kobieta");
			}

			map.putStrings("$klient.telefon", o.getTelefon());

			if (o.getAdres() != null) {
				// A missing post office becomes an empty string rather than null, which later
				// steers $klient.adresLinia2 to the town name instead.
				map.putStrings("$klient.poczta", o.getAdres().getPoczta() != null ? o.getAdres().getPoczta().getNazwa() : "");
				map.putStrings("$klient.nrDomu", o.getAdres().getNrDomu());
				// The ID document number is put inside the address block, so an applicant without
				// an address gets no $klient.nrDowodu key.
				map.putStrings("$klient.nrDowodu", o.getNrDowodu());
				// A flat number is prefixed with " m.", so flat 5 gives " m.5". A null or empty
				// flat number becomes a single space, which the address lines below append right
				// after the house number.
				if (o.getAdres().getNrMieszkania() != null && o.getAdres().getNrMieszkania().length() > 0) {
					map.putStrings("$klient.nrMieszkania", " m." + o.getAdres().getNrMieszkania());
				} else
					map.putStrings("$klient.nrMieszkania", " ");
				map.putStrings("$klient.kodPocztowy", o.getAdres().getKodPocztowy());

				// Town, commune and province are each put only when present, so a missing one
				// leaves its key out of the map.
				if (o.getAdres().getMiejscowosc() != null)
					map.putStrings("$klient.miejscowosc", o.getAdres().getMiejscowosc().getNazwa());
				if (o.getAdres().getGmina() != null)
					map.putStrings("$klient.gmina", o.getAdres().getGmina() != null ? o.getAdres().getGmina().getNazwa() : "");
				if (o.getAdres().getWojewodztwo() != null)
					map.putStrings("$klient.wojewodztwo", o.getAdres().getWojewodztwo().getNazwa());
			}

			// The first address line depends on whether a street exists. It reuses the house and
			// flat values put above, so this block must stay after them.
			if (o.getAdres() != null && o.getAdres().getUlica() != null) {
				map.putStrings("$klient.ulica", o.getAdres().getUlica().getNazwa());

				// When the town and post office names differ, compared ignoring case, the town is
				// written first. For example, town B, post office A, street C, house 4 and flat 5
				// give "B, C 4 m.5". When the names match, or either is missing, only "C 4 m.5" is
				// printed.
				if (o.getAdres().getPoczta() != null
						&& o.getAdres().getMiejscowosc() != null
						&& !o.getAdres().getMiejscowosc().getNazwa().toLowerCase()
								.equals(o.getAdres().getPoczta().getNazwa().toLowerCase())) {
					map.putStrings("$klient.adresLinia1", o.getAdres().getMiejscowosc().getNazwa() + ", " + o.getAdres().getUlica().getNazwa() + " "
							+ map.get("$klient.nrDomu") + map.get("$klient.nrMieszkania"));
				} else
					map.putStrings("$klient.adresLinia1", o.getAdres().getUlica().getNazwa() + " " + map.get("$klient.nrDomu") + map.get("$klient.nrMieszkania"));
			} else {
				// Without a street the town takes its place. Town B, house 4 and no flat give "B 4
				// ", with the trailing space coming from the blank flat value. $klient.ulica is
				// set to one space rather than left out.
				map.putStrings("$klient.ulica", " ");
				map.putStrings("$klient.adresLinia1", map.get("$klient.miejscowosc") + " " + map.get("$klient.nrDomu") + map.get("$klient.nrMieszkania"));
			}

			// The second line is the postal code plus the post office name, or plus the town when
			// the post office is empty. Code 00-001 with post office A gives "00-001 A"; with no
			// post office and town B it gives "00-001 B".
			if (map.get("$klient.poczta")!=null && map.get("$klient.poczta").length() > 0)
				map.putStrings("$klient.adresLinia2", map.get("$klient.kodPocztowy") + " " + map.get("$klient.poczta"));
			else
				map.putStrings("$klient.adresLinia2", map.get("$klient.kodPocztowy") + " " + map.get("$klient.miejscowosc"));

			// Bank account keys are put only when the person has an account.
			if (o.getKonto() != null) {
				map.putStrings("$klient.konto.numer", o.getKonto().getNumer());
				map.putStrings("$klient.konto.nazwa", o.getKonto().getNazwa());
			}
		}

		// The applicant's manager. Its address lines follow the applicant's rules, except that the
		// town is never prepended to the street line.
		if (z != null) {
			map.putStrings("$zarzadca.fax", z.getFax());
			map.putStrings("$zarzadca.nazwa", z.getNazwa());
			// The PlusKoniecLinii variants end with an HTML "<br/>" so a template can place them
			// on their own line. In the blank branch below they are empty and have no break, so an
			// absent manager leaves no empty line in the print.
			map.putStrings("$zarzadca.nazwPlusKoniecLinii", z.getNazwa() + "<br/>");
			map.putStrings("$zarzadca.telefon", z.getTelefon());

			// Account keys are put only when the manager has an account. The blank branch below
			// does not set them either.
			if (z.getKonto() != null) {
				map.putStrings("$zarzadca.konto.nazwa", z.getKonto().getNazwa());
				map.putStrings("$zarzadca.konto.numer", z.getKonto().getNumer());
			}

			if (z.getAdres() != null) {
				// The flat-number rule matches the applicant's: " m." plus the number, or a single
				// space.
				map.putStrings("$zarzadca.nrDomu", z.getAdres().getNrDomu());
				if (z.getAdres().getNrMieszkania() != null && z.getAdres().getNrMieszkania().length() > 0) {
					map.putStrings("$zarzadca.nrMieszkania", " m." + z.getAdres().getNrMieszkania());
				} else
					map.putStrings("$zarzadca.nrMieszkania", " ");
				map.putStrings("$zarzadca.poczta", z.getAdres().getPoczta() != null ? z.getAdres().getPoczta().getNazwa() : "");
				map.putStrings("$zarzadca.kodPocztowy", z.getAdres().getKodPocztowy());
				// The street is put here and again in the street-line block below, which also sets
				// it to one space when the street is missing.
				if (z.getAdres().getUlica() != null)
					map.putStrings("$zarzadca.ulica", z.getAdres().getUlica().getNazwa());
				if (z.getAdres().getMiejscowosc() != null)
					map.putStrings("$zarzadca.miejscowosc", z.getAdres().getMiejscowosc().getNazwa());
				if (z.getAdres().getGmina() != null)
					map.putStrings("$zarzadca.gmina", z.getAdres().getGmina() != null ? z.getAdres().getGmina().getNazwa() : "");
				if (z.getAdres().getWojewodztwo() != null)
					map.putStrings("$zarzadca.wojewodztwo", z.getAdres().getWojewodztwo().getNazwa());
			}

			// The street line is produced in plain and "<br/>"-terminated form from the house and
			// flat values put above. Street C, house 4 and flat 5 give "C 4 m.5" and "C 4
			// m.5<br/>".
			if (z.getAdres() != null && z.getAdres().getUlica() != null) {
				map.putStrings("$zarzadca.ulica", z.getAdres().getUlica().getNazwa());
				map.putStrings("$zarzadca.adresLinia1", z.getAdres().getUlica().getNazwa() + " " + map.get("$zarzadca.nrDomu") + map.get("$zarzadca.nrMieszkania"));
				map.putStrings("$zarzadca.adrLinia1PlusKoniecLinii", z.getAdres().getUlica().getNazwa() + " " + map.get("$zarzadca.nrDomu") + map.get("$zarzadca.nrMieszkania") + "<br/>");
			} else {
				// With no street, the town replaces it in both forms of the first line, e.g. "B 4
				// " and "B 4 <br/>" when there is no flat.
				map.putStrings("$zarzadca.ulica", " ");
				map.putStrings("$zarzadca.adresLinia1", map.get("$zarzadca.miejscowosc") + " " + map.get("$zarzadca.nrDomu") + map.get("$zarzadca.nrMieszkania"));
				map.putStrings("$zarzadca.adrLinia1PlusKoniecLinii", map.get("$zarzadca.miejscowosc") + " " + map.get("$zarzadca.nrDomu") + map.get("$zarzadca.nrMieszkania") + "<br/>");
			}

			// The second line uses the post office when it is non-empty and otherwise the town, in
			// both plain and "<br/>" form.
			if (map.get("$zarzadca.poczta")!=null && map.get("$zarzadca.poczta").length() > 0) {
				map.putStrings("$zarzadca.adresLinia2", map.get("$zarzadca.kodPocztowy") + " " + map.get("$zarzadca.poczta"));
				map.putStrings("$zarzadca.adrLinia2PlusKoniecLinii", map.get("$zarzadca.kodPocztowy") + " " + map.get("$zarzadca.poczta") + "<br/>");
			} else {
				map.putStrings("$zarzadca.adresLinia2", map.get("$zarzadca.kodPocztowy") + " " + map.get("$zarzadca.miejscowosc"));
				map.putStrings("$zarzadca.adrLinia2PlusKoniecLinii", map.get("$zarzadca.kodPocztowy") + " " + map.get("$zarzadca.miejscowosc") + "<br/>");
			}
		} else {
			map.putStrings("$zarzadca.fax", "");
			map.putStrings("$zarzadca.nazwa", "");
			map.putStrings("$zarzadca.nazwPlusKoniecLinii", "");
			map.putStrings("$zarzadca.telefon", "");
			map.putStrings("$zarzadca.nrDomu", "");
			map.putStrings("$zarzadca.nrMieszkania", "");
			map.putStrings("$zarzadca.poczta", "");
			map.putStrings("$zarzadca.kodPocztowy", "");
			map.putStrings("$zarzadca.ulica", "");
			map.putStrings("$zarzadca.miejscowosc", "");
			map.putStrings("$zarzadca.gmina", "");
			map.putStrings("$zarzadca.wojewodztwo", "");
			map.putStrings("$zarzadca.adresLinia1", "");
			map.putStrings("$zarzadca.adresLinia2", "");
			map.putStrings("$zarzadca.adrLinia1PlusKoniecLinii", "");
			map.putStrings("$zarzadca.adrLinia2PlusKoniecLinii", "");
		}

		// The manager's administrator is handled like the manager, with an extra $zarzAdmin.tytul
		// field and the same blanking when absent.
		if (za != null) {
			map.putStrings("$zarzAdmin.nazwa", za.getNazwa());
			map.putStrings("$zarzAdmin.nazwPlusKoniecLinii", za.getNazwa() + "<br/>");
			map.putStrings("$zarzAdmin.tytul", za.getTytul());

			// Administrator account keys are put only when an account exists; the blank branch
			// below empties them.
			if (za.getKonto() != null) {
				map.putStrings("$zarzAdmin.konto.nazwa", za.getKonto().getNazwa());
				map.putStrings("$zarzAdmin.konto.numer", za.getKonto().getNumer());
			}

			if (za.getAdres() != null) {
				map.putStrings("$zarzAdmin.nrDomu", za.getAdres().getNrDomu());
				if (za.getAdres().getNrMieszkania() != null && za.getAdres().getNrMieszkania().length() > 0) {
					map.putStrings("$zarzAdmin.nrMieszkania", " m." + za.getAdres().getNrMieszkania());
				} else
					map.putStrings("$zarzAdmin.nrMieszkania", " ");
				map.putStrings("$zarzAdmin.poczta", za.getAdres().getPoczta() != null ? za.getAdres().getPoczta().getNazwa() : "");
				map.putStrings("$zarzAdmin.kodPocztowy", za.getAdres().getKodPocztowy());
				if (za.getAdres().getUlica() != null)
					map.putStrings("$zarzAdmin.ulica", za.getAdres().getUlica().getNazwa());
				if (za.getAdres().getMiejscowosc() != null)
					map.putStrings("$zarzAdmin.miejscowosc", za.getAdres().getMiejscowosc().getNazwa());
				if (za.getAdres().getGmina() != null)
					map.putStrings("$zarzAdmin.gmina", za.getAdres().getGmina() != null ? za.getAdres().getGmina().getNazwa() : "");
				if (za.getAdres().getWojewodztwo() != null)
					map.putStrings("$zarzAdmin.wojewodztwo", za.getAdres().getWojewodztwo().getNazwa());
			}

			// The administrator's street line follows the manager's rules: street C, house 4 and
			// no flat give "C 4 " and "C 4 <br/>".
			if (za.getAdres() != null && za.getAdres().getUlica() != null) {
				map.putStrings("$zarzAdmin.ulica", za.getAdres().getUlica().getNazwa());
				map.putStrings("$zarzAdmin.adresLinia1", za.getAdres().getUlica().getNazwa() + " " + map.get("$zarzAdmin.nrDomu") + map.get("$zarzAdmin.nrMieszkania"));
				map.putStrings("$zarzAdmin.adrLinia1PlusKoniecLinii", za.getAdres().getUlica().getNazwa() + " " + map.get("$zarzAdmin.nrDomu") + map.get("$zarzAdmin.nrMieszkania")
						+ "<br/>");
			} else {
				map.putStrings("$zarzAdmin.ulica", " ");
				map.putStrings("$zarzAdmin.adresLinia1", map.get("$zarzAdmin.miejscowosc") + " " + map.get("$zarzAdmin.nrDomu") + map.get("$zarzAdmin.nrMieszkania"));
				map.putStrings("$zarzAdmin.adrLinia1PlusKoniecLinii", map.get("$zarzAdmin.miejscowosc") + " " + map.get("$zarzAdmin.nrDomu")
						+ map.get("$zarzAdmin.nrMieszkania") + "<br/>");
			}

			// The second line falls back from post office to town, as it does for the manager.
			if (map.get("$zarzAdmin.poczta")!=null && map.get("$zarzAdmin.poczta").length() > 0){
				map.putStrings("$zarzAdmin.adresLinia2", map.get("$zarzAdmin.kodPocztowy") + " " + map.get("$zarzAdmin.poczta"));
				map.putStrings("$zarzAdmin.adrLinia2PlusKoniecLinii", map.get("$zarzAdmin.kodPocztowy") + " " + map.get("$zarzAdmin.poczta") + "<br/>");
			
			} else {
				map.putStrings("$zarzAdmin.adresLinia2", map.get("$zarzAdmin.kodPocztowy") + " " + map.get("$zarzAdmin.miejscowosc"));
				map.putStrings("$zarzAdmin.adrLinia2PlusKoniecLinii", map.get("$zarzAdmin.kodPocztowy") + " " + map.get("$zarzAdmin.miejscowosc") + "<br/>");
			}
		} else {
			// An absent administrator blanks its keys, including the account ones, so none remain
			// as literal placeholders.
			map.putStrings("$zarzAdmin.nazwa", "");
			map.putStrings("$zarzAdmin.nazwPlusKoniecLinii", "");
			map.putStrings("$zarzAdmin.tytul", "");
			map.putStrings("$zarzAdmin.konto.nazwa", "");
			map.putStrings("$zarzAdmin.konto.numer", "");
			map.putStrings("$zarzAdmin.nrDomu", "");
			map.putStrings("$zarzAdmin.nrMieszkania", "");
			map.putStrings("$zarzAdmin.ulica", "");
			map.putStrings("$zarzAdmin.miejscowosc", "");
			map.putStrings("$zarzAdmin.gmina", "");
			map.putStrings("$zarzAdmin.wojewodztwo", "");
			map.putStrings("$zarzAdmin.adresLinia1", "");
			map.putStrings("$zarzAdmin.adresLinia2", "");
			map.putStrings("$zarzAdmin.adrLinia1PlusKoniecLinii", "");
			map.putStrings("$zarzAdmin.adrLinia2PlusKoniecLinii", "");
		}

		// The employee printing the document is passed in by the caller; the generuj methods pass
		// the current Shiro subject's principal. A null employee sets no $pracownik keys.
		if (p != null) {
			map.putStrings("$pracownik.imie", p.getImie());
			map.putStrings("$pracownik.nazwisko", p.getNazwisko());
			map.putStrings("$pracownik.pokoj", p.getPokoj());
			map.putStrings("$pracownik.stanowisko", p.getStanowisko());
		}

		// Institution fields. Unlike createMapNaglowekStopka, no address lines are composed here,
		// and the flat number is put as stored, without any " m." prefix.
		if (i != null) {
			map.putStrings("$instytucja.nazwa", i.getNazwa());
			map.putStrings("$instytucja.nip", i.getNip());
			map.putStrings("$instytucja.regon", i.getRegon());
			map.putStrings("$instytucja.telefon", i.getTelefon());
			map.putStrings("$instytucja.fax", i.getFax());
			if (i.getAdres() != null) {
				map.putStrings("$instytucja.nrDomu", i.getAdres().getNrDomu());
				map.putStrings("$instytucja.nrMieszkania", i.getAdres().getNrMieszkania());
				map.putStrings("$instytucja.kodPocztowy", i.getAdres().getKodPocztowy());
				// A missing post office gives an empty string; the other address parts are put
				// only when present.
				map.putStrings("$instytucja.poczta", i.getAdres().getPoczta() != null ? i.getAdres().getPoczta().getNazwa() : "");
				if (i.getAdres().getUlica() != null)
					map.putStrings("$instytucja.ulica", i.getAdres().getUlica().getNazwa());
				if (i.getAdres().getMiejscowosc() != null)
					map.putStrings("$instytucja.miejscowosc", i.getAdres().getMiejscowosc().getNazwa());
				if (i.getAdres().getGmina() != null)
					map.putStrings("$instytucja.gmina", i.getAdres().getGmina() != null ? i.getAdres().getGmina().getNazwa() : "");
				if (i.getAdres().getWojewodztwo() != null)
					map.putStrings("$instytucja.wojewodztwo", i.getAdres().getWojewodztwo().getNazwa());

			}
		}

		// Application block. Amounts and areas use formatDoubleRound2, and counts use toString. A
		// null numeric value becomes an empty string rather than a missing key.
		if (w != null) {
			// The application's date is the same date used for every parametrDAO lookup in this
			// method.
			map.putStrings("$wniosek.data", DateUtils.getDataString(w.getDataDnia()));
			map.putStrings("$wniosek.numer", w.getNumer());
			map.putStrings("$wniosek.dochod", w.getDochod() != null ? NumberUtils.formatDoubleRound2(w.getDochod()) : "");
			map.putStrings("$wniosek.iloscNiepeln", w.getIloscNiepeln() != null ? w.getIloscNiepeln().toString() : "");
			map.putStrings("$wniosek.iloscOsob", w.getIloscOsob() != null ? w.getIloscOsob().toString() : "");
			map.putStrings("$wniosek.powierzchnia", w.getPowierzchnia() != null ? NumberUtils.formatDoubleRound2(w.getPowierzchnia()) : "");
			map.putStrings("$wniosek.powPokoiKuchni", w.getPowPokoiKuchni() != null ? NumberUtils.formatDoubleRound2(w.getPowPokoiKuchni()) : "");
			map.putStrings("$wniosek.wydatki", w.getWydatki() != null ? NumberUtils.formatDoubleRound2(w.getWydatki()) : "");
			map.putStrings("$wniosek.tytulPrawny", w.getTytulPrawny().getNazwa());
			// Remarks default to an empty string, so a null never replaces the placeholder.
			map.putStrings("$wniosek.uwagi", w.getUwagi() != null ? w.getUwagi() : "");
			// The heating, hot water and gas keys and the $wniosek.ryczaltZa text are set only
			// when the application has an assigned employee.
			if (w.getPracownik() != null) {
				map.putStrings("$wniosek.pracownik.imie", w.getPracownik().getImie());
				map.putStrings("$wniosek.pracownik.nazwisko", w.getPracownik().getNazwisko());
				// Lists what the dwelling lacks, joined by ", ". All three flags give "brak
				// centralnego ogrzewania, brak ciepłej wody, brak instalacji gazu przewodowego".
				// Only the gas flag gives "brak instalacji gazu przewodowego" with no leading
				// comma, because the separator is added only after existing text. No flags give an
				// empty string.
				StringBuffer ryczaltZa = new StringBuffer();
				if (w.getBrakCenOgrzewanie()) {
					map.putStrings("$wniosek.czyCentralneOgrzewanie", "Nie");
					ryczaltZa.append("brak centralnego ogrzewania");
				} else {
					map.putStrings("$wniosek.czyCentralneOgrzewanie", "Tak");
				}
				// Each of the three flags is unboxed from a Boolean and also sets its own
				// "Tak"/"Nie" key, independent of the joined text.
				if (w.getBrakCenCieplaWoda()) {
					map.putStrings("$wniosek.czyCieplaWoda", "Nie");
					if (ryczaltZa.length() > 0)
						ryczaltZa.append(", ");
					ryczaltZa.append("brak ciepłej wody");
				} else {
					map.putStrings("$wniosek.czyCieplaWoda", "Tak");
				}
				if (w.getBrakGazPrzewodowy()) {
					map.putStrings("$wniosek.czyGaz", "Nie");
					if (ryczaltZa.length() > 0)
						ryczaltZa.append(", ");
					ryczaltZa.append("brak instalacji gazu przewodowego");
				} else {
					map.putStrings("$wniosek.czyGaz", "Tak");
				}
				map.putStrings("$wniosek.ryczaltZa", ryczaltZa.toString());
			}
		}

		// Decision fields. The codes kategoriaOdmowy and rodzajDecyzji become text through the
		// Constants lookup maps. Each amount appears twice: formatted to two decimals and spelled
		// out in words through getSpelletNumber.
		if (d != null) {
			map.putStrings("$decyzja.dataUtworzenia", DateUtils.getDataString(d.getDataUtworzenia()));
			map.putStrings("$decyzja.dataPierwszejWyplaty", DateUtils.getDataString(d.getDataPierwszejWyplaty()));
			map.putStrings("$decyzja.dataWznowienia", DateUtils.getDataString(d.getDataPierwszejWyplaty()));
			map.putStrings("$decyzja.dataWstrzymania", DateUtils.getDataString(d.getDataPierwszejWyplaty()));
			map.putStrings("$decyzja.dataZmian", DateUtils.getDataString(d.getDataPierwszejWyplaty()));
			map.putStrings("$decyzja.numer", d.getNumer());
			map.putStrings("$decyzja.powodOdmowy", d.getPowodOdmowy());
			// The refusal category is looked up only when set; otherwise the key is an empty
			// string.
			map.putStrings("$decyzja.kategoriaPowoduOdmowy", d.getKategoriaOdmowy() != null ? Constants.KATEGORIE_ODMOWY.get(d.getKategoriaOdmowy()) : "");
			map.putStrings("$decyzja.przyznanyDo", DateUtils.getDataString(d.getPrzyznanyDo()));
			map.putStrings("$decyzja.przyznanyOd", DateUtils.getDataString(d.getPrzyznanyOd()));
			map.putStrings("$decyzja.rodzaj", Constants.RODZAJE_DECYZJI.get(d.getRodzajDecyzji()));
			// A null dodatek, przyznanaKwota or ryczalt gives empty strings for both its numeric
			// and spelled-out keys.
			map.putStrings("$decyzja.dodatSlownie", d.getDodatek() != null ? NumberUtils.getSpelletNumber(d.getDodatek()) : "");
			map.putStrings("$decyzja.dodatek", d.getDodatek() != null ? NumberUtils.formatDoubleRound2(d.getDodatek()) : "");
			map.putStrings("$decyzja.przyznKwotaSlownie", d.getPrzyznanaKwota() != null ? NumberUtils.getSpelletNumber(d.getPrzyznanaKwota()) : "");
			map.putStrings("$decyzja.przyznanaKwota", d.getPrzyznanaKwota() != null ? NumberUtils.formatDoubleRound2(d.getPrzyznanaKwota()) : "");
			map.putStrings("$decyzja.ryczaSlownie", d.getRyczalt() != null ? NumberUtils.getSpelletNumber(d.getRyczalt()) : "");
			map.putStrings("$decyzja.ryczalt", d.getRyczalt() != null ? NumberUtils.formatDoubleRound2(d.getRyczalt()) : "");
			// The fallback cash payout day is the DZIEN_WYPLATY parameter on the application's
			// date. A decision with its own day, say 15, prints "15". A decision with none, and a
			// parameter value of 10.0, prints "10" through intValue.
			Integer domyslnyDzienWyplatyWKasie = parametrDAO.findByKodSingle(Constants.DZIEN_WYPLATY, w.getDataDnia()).getWartosc()
					.intValue();
			map.putStrings("$decyzja.dzienWyplatyWKasie", d.getDzienWyplatyWKasie() != null ? d.getDzienWyplatyWKasie().toString()
					: domyslnyDzienWyplatyWKasie.toString());
			// This is the employee recorded on the decision, separate from the one printing it.
			if (d.getPracownik() != null) {
				map.putStrings("$decyzja.pracownik.imie", d.getPracownik().getImie());
				map.putStrings("$decyzja.pracownik.nazwisko", d.getPracownik().getNazwisko());
			}

			// Payout split keys are filled only for decision types other than refusing,
			// discontinuing and suspending. Those three types get an empty $decyzja.opisWyplaty
			// and none of the kwota, wyplata or sposob keys, so such placeholders stay literal in
			// their templates.
			if (!d.getRodzajDecyzji().equals(Constants.DECYZJA_ODMOWNA) && !d.getRodzajDecyzji().equals(Constants.DECYZJA_UMARZAJACA)
					&& !d.getRodzajDecyzji().equals(Constants.DECYZJA_WSTRZYMUJACA)) {
				// Branches are tried in order, and the first two match on a zero lump sum whatever
				// ryczaltDla holds. Here the whole przyznanaKwota goes to the applicant, 0 goes to
				// the manager, and the lump-sum recipient prints as "nie przysługuje".
				// Double.equals means only a stored 0.0 matches. If no branch matches, none of
				// these keys are set.
				if (d.getDodatekDla().equals(Constants.DLA_WNIOSKODAWCY) && d.getRyczalt().equals(0.0)) {
					map.putStrings("$decyzja.kwotaWnioskSlownie",
							d.getPrzyznanaKwota() != null ? NumberUtils.getSpelletNumber(d.getPrzyznanaKwota()) : "");
					map.putStrings("$decyzja.kwotaWnioskodawcy",
							d.getPrzyznanaKwota() != null ? NumberUtils.formatDoubleRound2(d.getPrzyznanaKwota()) : "");
					map.putStrings("$decyzja.kwotaZarzSlownie", NumberUtils.getSpelletNumber(new Double(0.0)));
					map.putStrings("$decyzja.kwotaZarzadcy", NumberUtils.formatDoubleRound2(new Double(0.0)));

					// Each branch loads its own description text through getTresc on the
					// application's date, so the six payout combinations map to six parameter
					// codes.
					map.putStrings("$decyzja.opisWyplaty", parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_WN_0, w.getDataDnia()).getTresc());
					map.putStrings("$decyzja.wyplataDodatkuDla", "wnioskodawca");
					map.putStrings("$decyzja.wyplataRyczaltuDla", "nie przysługuje");
					// Only the applicant's payment method is printed; the manager's method key is
					// blanked.
					map.putStrings("$decyzja.sposobWyplaty",
							d.getSposobWyplaty() != null ? Constants.SPOSOBY_WYPLAT.get(d.getSposobWyplaty()) : "");
					map.putStrings("$decyzja.sposobZarzWyplaty", "");
				} else if (d.getDodatekDla().equals(Constants.DLA_ZARZADCY) && d.getRyczalt().equals(0.0)) {
					// This mirrors the previous branch for payment to the manager. przyznanaKwota
					// goes to the manager and zero to the applicant, and only the manager's
					// payment method is printed.
					map.putStrings("$decyzja.kwotaZarzSlownie",
							d.getPrzyznanaKwota() != null ? NumberUtils.getSpelletNumber(d.getPrzyznanaKwota()) : "");
					map.putStrings("$decyzja.kwotaZarzadcy",
							d.getPrzyznanaKwota() != null ? NumberUtils.formatDoubleRound2(d.getPrzyznanaKwota()) : "");
					map.putStrings("$decyzja.kwotaWnioskSlownie", NumberUtils.getSpelletNumber(new Double(0.0)));
					map.putStrings("$decyzja.kwotaWnioskodawcy", NumberUtils.formatDoubleRound2(new Double(0.0)));

					map.putStrings("$decyzja.opisWyplaty", parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_ZARZ_0, w.getDataDnia()).getTresc());
					map.putStrings("$decyzja.wyplataDodatkuDla", "zarządca");
					map.putStrings("$decyzja.wyplataRyczaltuDla", "nie przysługuje");
					map.putStrings("$decyzja.sposobWyplaty", "");
					map.putStrings("$decyzja.sposobZarzWyplaty",
							d.getSposobWyplatyZarz() != null ? Constants.SPOSOBY_WYPLAT.get(d.getSposobWyplatyZarz())
									: "");
				} else if (d.getDodatekDla().equals(Constants.DLA_WNIOSKODAWCY) && d.getRyczaltDla().equals(Constants.DLA_WNIOSKODAWCY)) {
					// Allowance and lump sum both go to the applicant. The total przyznanaKwota is
					// printed as the applicant's amount rather than split into dodatek and
					// ryczalt.
					map.putStrings("$decyzja.kwotaWnioskSlownie",
							d.getPrzyznanaKwota() != null ? NumberUtils.getSpelletNumber(d.getPrzyznanaKwota()) : "");
					map.putStrings("$decyzja.kwotaWnioskodawcy",
							d.getPrzyznanaKwota() != null ? NumberUtils.formatDoubleRound2(d.getPrzyznanaKwota()) : "");
					map.putStrings("$decyzja.kwotaZarzSlownie", NumberUtils.getSpelletNumber(new Double(0.0)));
					map.putStrings("$decyzja.kwotaZarzadcy", NumberUtils.formatDoubleRound2(new Double(0.0)));

					map.putStrings("$decyzja.opisWyplaty", parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_WN_WN, w.getDataDnia()).getTresc());
					map.putStrings("$decyzja.wyplataDodatkuDla", "wnioskodawca");
					map.putStrings("$decyzja.wyplataRyczaltuDla", "wnioskodawca");
					map.putStrings("$decyzja.sposobWyplaty",
							d.getSposobWyplaty() != null ? Constants.SPOSOBY_WYPLAT.get(d.getSposobWyplaty()) : "");
					map.putStrings("$decyzja.sposobZarzWyplaty", "");

				} else if (d.getDodatekDla().equals(Constants.DLA_ZARZADCY) && d.getRyczaltDla().equals(Constants.DLA_ZARZADCY)) {
					// Allowance and lump sum both go to the manager. The whole przyznanaKwota is
					// the manager's amount and the applicant's is zero.
					map.putStrings("$decyzja.kwotaZarzSlownie",
							d.getPrzyznanaKwota() != null ? NumberUtils.getSpelletNumber(d.getPrzyznanaKwota()) : "");
					map.putStrings("$decyzja.kwotaZarzadcy",
							d.getPrzyznanaKwota() != null ? NumberUtils.formatDoubleRound2(d.getPrzyznanaKwota()) : "");
					map.putStrings("$decyzja.kwotaWnioskSlownie", NumberUtils.getSpelletNumber(new Double(0.0)));
					map.putStrings("$decyzja.kwotaWnioskodawcy", NumberUtils.formatDoubleRound2(new Double(0.0)));

					map.putStrings("$decyzja.opisWyplaty", parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_ZARZ_ZARZ, w.getDataDnia()).getTresc());
					map.putStrings("$decyzja.wyplataDodatkuDla", "zarządca");
					map.putStrings("$decyzja.wyplataRyczaltuDla", "zarządca");
					map.putStrings("$decyzja.sposobWyplaty", "");
					map.putStrings("$decyzja.sposobZarzWyplaty",
							d.getSposobWyplatyZarz() != null ? Constants.SPOSOBY_WYPLAT.get(d.getSposobWyplatyZarz())
									: "");

				} else if (d.getDodatekDla().equals(Constants.DLA_WNIOSKODAWCY) && d.getRyczaltDla().equals(Constants.DLA_ZARZADCY)) {
					// Split case: the applicant gets dodatek and the manager gets ryczalt. With
					// dodatek 250.0 and ryczalt 40.0, the applicant's amount is formatted from
					// 250.0 and the manager's from 40.0, and both payment methods are printed.
					map.putStrings("$decyzja.kwotaWnioskSlownie",
							d.getDodatek() != null ? NumberUtils.getSpelletNumber(d.getDodatek()) : "");
					map.putStrings("$decyzja.kwotaWnioskodawcy",
							d.getDodatek() != null ? NumberUtils.formatDoubleRound2(d.getDodatek()) : "");
					map.putStrings("$decyzja.kwotaZarzSlownie",
							d.getRyczalt() != null ? NumberUtils.getSpelletNumber(d.getRyczalt()) : "");
					map.putStrings("$decyzja.kwotaZarzadcy",
							d.getRyczalt() != null ? NumberUtils.formatDoubleRound2(d.getRyczalt()) : "");

					map.putStrings("$decyzja.opisWyplaty", parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_WN_ZARZ, w.getDataDnia()).getTresc());
					map.putStrings("$decyzja.wyplataDodatkuDla", "wnioskodawca");
					map.putStrings("$decyzja.wyplataRyczaltuDla", "zarządca");
					map.putStrings("$decyzja.sposobWyplaty",
							d.getSposobWyplaty() != null ? Constants.SPOSOBY_WYPLAT.get(d.getSposobWyplaty()) : "");
					map.putStrings("$decyzja.sposobZarzWyplaty",
							d.getSposobWyplatyZarz() != null ? Constants.SPOSOBY_WYPLAT.get(d.getSposobWyplatyZarz())
									: "");
				} else if (d.getDodatekDla().equals(Constants.DLA_ZARZADCY) && d.getRyczaltDla().equals(Constants.DLA_WNIOSKODAWCY)) {
					// Reverse split: dodatek goes to the manager and ryczalt to the applicant,
					// with both payment methods printed.
					map.putStrings("$decyzja.kwotaZarzSlownie",
							d.getDodatek() != null ? NumberUtils.getSpelletNumber(d.getDodatek()) : "");
					map.putStrings("$decyzja.kwotaZarzadcy",
							d.getDodatek() != null ? NumberUtils.formatDoubleRound2(d.getDodatek()) : "");
					map.putStrings("$decyzja.kwotaWnioskSlownie",
							d.getRyczalt() != null ? NumberUtils.getSpelletNumber(d.getRyczalt()) : "");
					map.putStrings("$decyzja.kwotaWnioskodawcy",
							d.getRyczalt() != null ? NumberUtils.formatDoubleRound2(d.getRyczalt()) : "");

					map.putStrings("$decyzja.opisWyplaty", parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_ZARZ_WN, w.getDataDnia()).getTresc());
					map.putStrings("$decyzja.wyplataDodatkuDla", "zarządca");
					map.putStrings("$decyzja.wyplataRyczaltuDla", "wnioskodawca");
					map.putStrings("$decyzja.sposobWyplaty",
							d.getSposobWyplaty() != null ? Constants.SPOSOBY_WYPLAT.get(d.getSposobWyplaty()) : "");
					map.putStrings("$decyzja.sposobZarzWyplaty",
							d.getSposobWyplatyZarz() != null ? Constants.SPOSOBY_WYPLAT.get(d.getSposobWyplatyZarz())
									: "");
				}

			} else {
				// Refusing, discontinuing and suspending decisions get an empty payout
				// description.
				map.putStrings("$decyzja.opisWyplaty", "");
			}

			// A linked previous decision gets the same treatment under the $decyzjaPoprz prefix,
			// including the six-way payout split. Its parameter lookups still use the current
			// application's date.
			if (d.getPoprzedniaDecyzja() != null) {
				map.putStrings("$decyzjaPoprz.dataUtworzenia",
						DateUtils.getDataString(d.getPoprzedniaDecyzja().getDataUtworzenia()));
				map.putStrings("$decyzjaPoprz.dataPierwszejWyplaty",
						DateUtils.getDataString(d.getPoprzedniaDecyzja().getDataPierwszejWyplaty()));
				map.putStrings("$decyzjaPoprz.dataWznowienia",
						DateUtils.getDataString(d.getPoprzedniaDecyzja().getDataPierwszejWyplaty()));
				map.putStrings("$decyzjaPoprz.dataWstrzymania",
						DateUtils.getDataString(d.getPoprzedniaDecyzja().getDataPierwszejWyplaty()));
				map.putStrings("$decyzjaPoprz.dataZmian",
						DateUtils.getDataString(d.getPoprzedniaDecyzja().getDataPierwszejWyplaty()));
				map.putStrings("$decyzjaPoprz.numer", d.getPoprzedniaDecyzja().getNumer());
				map.putStrings("$decyzjaPoprz.powodOdmowy", d.getPoprzedniaDecyzja().getPowodOdmowy());
				// The previous refusal category goes through the same KATEGORIE_ODMOWY lookup,
				// with an empty string when unset.
				map.putStrings("$decyzjaPoprz.kategoriaPowoduOdmowy",
						d.getPoprzedniaDecyzja().getKategoriaOdmowy() != null ? Constants.KATEGORIE_ODMOWY.get(d.getPoprzedniaDecyzja().getKategoriaOdmowy())
								: "");
				map.putStrings("$decyzjaPoprz.przyznanyDo",
						DateUtils.getDataString(d.getPoprzedniaDecyzja().getPrzyznanyDo()));
				map.putStrings("$decyzjaPoprz.przyznanyOd",
						DateUtils.getDataString(d.getPoprzedniaDecyzja().getPrzyznanyOd()));
				map.putStrings("$decyzjaPoprz.rodzaj", Constants.RODZAJE_DECYZJI.get(d.getPoprzedniaDecyzja().getRodzajDecyzji()));
				map.putStrings("$decyzjaPoprz.dodatSlownie",
						d.getPoprzedniaDecyzja().getDodatek() != null ? NumberUtils.getSpelletNumber(d.getPoprzedniaDecyzja().getDodatek()) : "");
				map.putStrings("$decyzjaPoprz.dodatek",
						d.getPoprzedniaDecyzja().getDodatek() != null ? NumberUtils.formatDoubleRound2(d.getPoprzedniaDecyzja().getDodatek()) : "");
				map.putStrings("$decyzjaPoprz.przyznKwotaSlownie",
						d.getPoprzedniaDecyzja().getPrzyznanaKwota() != null ? NumberUtils.getSpelletNumber(d.getPoprzedniaDecyzja().getPrzyznanaKwota()) : "");
				map.putStrings("$decyzjaPoprz.przyznanaKwota",
						d.getPoprzedniaDecyzja().getPrzyznanaKwota() != null ? NumberUtils.formatDoubleRound2(d.getPoprzedniaDecyzja().getPrzyznanaKwota())
								: "");
				map.putStrings("$decyzjaPoprz.ryczaSlownie",
						d.getPoprzedniaDecyzja().getRyczalt() != null ? NumberUtils.getSpelletNumber(d.getPoprzedniaDecyzja().getRyczalt()) : "");
				map.putStrings("$decyzjaPoprz.ryczalt",
						d.getPoprzedniaDecyzja().getRyczalt() != null ? NumberUtils.formatDoubleRound2(d.getPoprzedniaDecyzja().getRyczalt()) : "");
				// Reread from the same parameter and date as above, so the fallback day matches
				// the one used for the current decision.
				domyslnyDzienWyplatyWKasie = parametrDAO.findByKodSingle(Constants.DZIEN_WYPLATY, w.getDataDnia()).getWartosc()
						.intValue();
				map.putStrings("$decyzjaPoprz.dzienWyplatyWKasie",
						d.getPoprzedniaDecyzja().getDzienWyplatyWKasie() != null
								? d.getPoprzedniaDecyzja().getDzienWyplatyWKasie().toString() : domyslnyDzienWyplatyWKasie.toString());
				// This employee comes from the previous decision, not from the current one.
				if (d.getPoprzedniaDecyzja().getPracownik() != null) {
					map.putStrings("$decyzjaPoprz.pracownik.imie", d.getPoprzedniaDecyzja().getPracownik().getImie());
					map.putStrings("$decyzjaPoprz.pracownik.nazwisko",
							d.getPoprzedniaDecyzja().getPracownik().getNazwisko());
				}

				// The same type filter and branch order as for the current decision, applied to
				// the previous one.
				if (!d.getPoprzedniaDecyzja().getRodzajDecyzji().equals(Constants.DECYZJA_ODMOWNA)
						&& !d.getPoprzedniaDecyzja().getRodzajDecyzji().equals(Constants.DECYZJA_UMARZAJACA)
						&& !d.getPoprzedniaDecyzja().getRodzajDecyzji().equals(Constants.DECYZJA_WSTRZYMUJACA)) {
					// Zero lump sum with the allowance to the applicant: the whole przyznanaKwota
					// goes to the applicant and 0 to the manager.
					if (d.getPoprzedniaDecyzja().getDodatekDla().equals(Constants.DLA_WNIOSKODAWCY)
							&& d.getPoprzedniaDecyzja().getRyczalt().equals(0.0)) {
						map.putStrings("$decyzjaPoprz.kwotaWnioskSlownie",
								d.getPoprzedniaDecyzja().getPrzyznanaKwota() != null
										? NumberUtils.getSpelletNumber(d.getPoprzedniaDecyzja().getPrzyznanaKwota()) : "");
						map.putStrings("$decyzjaPoprz.kwotaWnioskodawcy",
								d.getPoprzedniaDecyzja().getPrzyznanaKwota() != null
										? NumberUtils.formatDoubleRound2(d.getPoprzedniaDecyzja().getPrzyznanaKwota()) : "");
						map.putStrings("$decyzjaPoprz.kwotaZarzSlownie", NumberUtils.getSpelletNumber(new Double(0.0)));
						map.putStrings("$decyzjaPoprz.kwotaZarzadcy", NumberUtils.formatDoubleRound2(new Double(0.0)));
						map.putStrings("$decyzjaPoprz.opisWyplaty",
								parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_WN_0, w.getDataDnia()).getTresc());
						map.putStrings("$decyzjaPoprz.wyplataDodatkuDla", "wnioskodawca");
						map.putStrings("$decyzjaPoprz.wyplataRyczaltuDla", "nie przysługuje");
						map.putStrings("$decyzjaPoprz.sposobWyplaty",
								d.getPoprzedniaDecyzja().getSposobWyplaty() != null
										? Constants.SPOSOBY_WYPLAT.get(d.getPoprzedniaDecyzja().getSposobWyplaty()) : "");
						map.putStrings("$decyzjaPoprz.sposobZarzWyplaty", "");
					} else if (d.getPoprzedniaDecyzja().getDodatekDla().equals(Constants.DLA_ZARZADCY)
							&& d.getPoprzedniaDecyzja().getRyczalt().equals(0.0)) {
						// Zero lump sum with the allowance to the manager: przyznanaKwota goes to
						// the manager and 0 to the applicant.
						map.putStrings("$decyzjaPoprz.kwotaZarzSlownie",
								d.getPoprzedniaDecyzja().getPrzyznanaKwota() != null
										? NumberUtils.getSpelletNumber(d.getPoprzedniaDecyzja().getPrzyznanaKwota()) : "");
						map.putStrings("$decyzjaPoprz.kwotaZarzadcy",
								d.getPoprzedniaDecyzja().getPrzyznanaKwota() != null
										? NumberUtils.formatDoubleRound2(d.getPoprzedniaDecyzja().getPrzyznanaKwota()) : "");
						map.putStrings("$decyzjaPoprz.kwotaWnioskSlownie", NumberUtils.getSpelletNumber(new Double(0.0)));
						map.putStrings("$decyzjaPoprz.kwotaWnioskodawcy", NumberUtils.formatDoubleRound2(new Double(0.0)));
						map.putStrings("$decyzjaPoprz.opisWyplaty",
								parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_ZARZ_0, w.getDataDnia()).getTresc());
						map.putStrings("$decyzjaPoprz.wyplataDodatkuDla", "zarządca");
						map.putStrings("$decyzjaPoprz.wyplataRyczaltuDla", "nie przysługuje");
						map.putStrings("$decyzjaPoprz.sposobWyplaty", "");
						map.putStrings("$decyzjaPoprz.sposobZarzWyplaty",
								d.getPoprzedniaDecyzja().getSposobWyplatyZarz() != null
										? Constants.SPOSOBY_WYPLAT.get(d.getPoprzedniaDecyzja().getSposobWyplatyZarz()) : "");
					} else if (d.getPoprzedniaDecyzja().getDodatekDla().equals(Constants.DLA_WNIOSKODAWCY)
							&& d.getPoprzedniaDecyzja().getRyczaltDla().equals(Constants.DLA_WNIOSKODAWCY)) {
						// Both to the applicant: the total przyznanaKwota is the applicant's
						// amount.
						map.putStrings("$decyzjaPoprz.kwotaWnioskSlownie",
								d.getPoprzedniaDecyzja().getPrzyznanaKwota() != null
										? NumberUtils.getSpelletNumber(d.getPoprzedniaDecyzja().getPrzyznanaKwota()) : "");
						map.putStrings("$decyzjaPoprz.kwotaWnioskodawcy",
								d.getPoprzedniaDecyzja().getPrzyznanaKwota() != null
										? NumberUtils.formatDoubleRound2(d.getPoprzedniaDecyzja().getPrzyznanaKwota()) : "");
						map.putStrings("$decyzjaPoprz.kwotaZarzSlownie", NumberUtils.getSpelletNumber(new Double(0.0)));
						map.putStrings("$decyzjaPoprz.kwotaZarzadcy", NumberUtils.formatDoubleRound2(new Double(0.0)));
						map.putStrings("$decyzjaPoprz.opisWyplaty",
								parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_WN_WN, w.getDataDnia()).getTresc());
						map.putStrings("$decyzjaPoprz.wyplataDodatkuDla", "wnioskodawca");
						map.putStrings("$decyzjaPoprz.wyplataRyczaltuDla", "wnioskodawca");
						map.putStrings("$decyzjaPoprz.sposobWyplaty",
								d.getPoprzedniaDecyzja().getSposobWyplaty() != null
										? Constants.SPOSOBY_WYPLAT.get(d.getPoprzedniaDecyzja().getSposobWyplaty()) : "");
						map.putStrings("$decyzjaPoprz.sposobZarzWyplaty", "");

					} else if (d.getPoprzedniaDecyzja().getDodatekDla().equals(Constants.DLA_ZARZADCY)
							&& d.getPoprzedniaDecyzja().getRyczaltDla().equals(Constants.DLA_ZARZADCY)) {
						// Both to the manager: the total przyznanaKwota is the manager's amount.
						map.putStrings("$decyzjaPoprz.kwotaZarzSlownie",
								d.getPoprzedniaDecyzja().getPrzyznanaKwota() != null
										? NumberUtils.getSpelletNumber(d.getPoprzedniaDecyzja().getPrzyznanaKwota()) : "");
						map.putStrings("$decyzjaPoprz.kwotaZarzadcy",
								d.getPoprzedniaDecyzja().getPrzyznanaKwota() != null
										? NumberUtils.formatDoubleRound2(d.getPoprzedniaDecyzja().getPrzyznanaKwota()) : "");
						map.putStrings("$decyzjaPoprz.kwotaWnioskSlownie", NumberUtils.getSpelletNumber(new Double(0.0)));
						map.putStrings("$decyzjaPoprz.kwotaWnioskodawcy", NumberUtils.formatDoubleRound2(new Double(0.0)));
						map.putStrings("$decyzjaPoprz.opisWyplaty",
								parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_ZARZ_ZARZ, w.getDataDnia()).getTresc());
						map.putStrings("$decyzjaPoprz.wyplataDodatkuDla", "zarządca");
						map.putStrings("$decyzjaPoprz.wyplataRyczaltuDla", "zarządca");
						map.putStrings("$decyzjaPoprz.sposobWyplaty", "");
						map.putStrings("$decyzjaPoprz.sposobZarzWyplaty",
								d.getPoprzedniaDecyzja().getSposobWyplatyZarz() != null
										? Constants.SPOSOBY_WYPLAT
												.get(d.getPoprzedniaDecyzja().getSposobWyplatyZarz()) : "");

					} else if (d.getPoprzedniaDecyzja().getDodatekDla().equals(Constants.DLA_WNIOSKODAWCY)
							&& d.getPoprzedniaDecyzja().getRyczaltDla().equals(Constants.DLA_ZARZADCY)) {
						// Split with the allowance to the applicant and the lump sum to the
						// manager, as in the current-decision branch.
						map.putStrings("$decyzjaPoprz.kwotaWnioskSlownie",
								d.getPoprzedniaDecyzja().getDodatek() != null
										? NumberUtils.getSpelletNumber(d.getPoprzedniaDecyzja().getDodatek()) : "");
						map.putStrings("$decyzjaPoprz.kwotaWnioskodawcy",
								d.getPoprzedniaDecyzja().getDodatek() != null
										? NumberUtils.formatDoubleRound2(d.getPoprzedniaDecyzja().getDodatek()) : "");
						map.putStrings("$decyzjaPoprz.kwotaZarzSlownie",
								d.getPoprzedniaDecyzja().getRyczalt() != null
										? NumberUtils.getSpelletNumber(d.getPoprzedniaDecyzja().getRyczalt()) : "");
						map.putStrings("$decyzjaPoprz.kwotaZarzadcy",
								d.getPoprzedniaDecyzja().getRyczalt() != null
										? NumberUtils.formatDoubleRound2(d.getPoprzedniaDecyzja().getRyczalt()) : "");

						map.putStrings("$decyzjaPoprz.opisWyplaty",
								parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_WN_ZARZ, w.getDataDnia()).getTresc());
						map.putStrings("$decyzjaPoprz.wyplataDodatkuDla", "wnioskodawca");
						map.putStrings("$decyzjaPoprz.wyplataRyczaltuDla", "zarządca");
						map.putStrings("$decyzjaPoprz.sposobWyplaty",
								d.getPoprzedniaDecyzja().getSposobWyplaty() != null
										? Constants.SPOSOBY_WYPLAT.get(d.getPoprzedniaDecyzja().getSposobWyplaty()) : "");
						map.putStrings("$decyzjaPoprz.sposobZarzWyplaty",
								d.getPoprzedniaDecyzja().getSposobWyplatyZarz() != null
										? Constants.SPOSOBY_WYPLAT
												.get(d.getPoprzedniaDecyzja().getSposobWyplatyZarz()) : "");

					} else if (d.getPoprzedniaDecyzja().getDodatekDla().equals(Constants.DLA_ZARZADCY)
							&& d.getPoprzedniaDecyzja().getRyczaltDla().equals(Constants.DLA_WNIOSKODAWCY)) {
						// Split with the allowance to the manager and the lump sum to the
						// applicant.
						map.putStrings("$decyzjaPoprz.kwotaZarzSlownie",
								d.getPoprzedniaDecyzja().getDodatek() != null
										? NumberUtils.getSpelletNumber(d.getPoprzedniaDecyzja().getDodatek()) : "");
						map.putStrings("$decyzjaPoprz.kwotaZarzadcy",
								d.getPoprzedniaDecyzja().getDodatek() != null
										? NumberUtils.formatDoubleRound2(d.getPoprzedniaDecyzja().getDodatek()) : "");
						map.putStrings("$decyzjaPoprz.kwotaWnioskSlownie",
								d.getPoprzedniaDecyzja().getRyczalt() != null
										? NumberUtils.getSpelletNumber(d.getPoprzedniaDecyzja().getRyczalt()) : "");
						map.putStrings("$decyzjaPoprz.kwotaWnioskodawcy",
								d.getPoprzedniaDecyzja().getRyczalt() != null
										? NumberUtils.formatDoubleRound2(d.getPoprzedniaDecyzja().getRyczalt()) : "");

						map.putStrings("$decyzjaPoprz.opisWyplaty",
								parametrDAO.findByKodSingle(Constants.DECYZJA_OPIS_WYPLATY_ZARZ_WN, w.getDataDnia()).getTresc());
						map.putStrings("$decyzjaPoprz.wyplataDodatkuDla", "zarządca");
						map.putStrings("$decyzjaPoprz.wyplataRyczaltuDla", "wnioskodawca");
						map.putStrings("$decyzjaPoprz.sposobWyplaty",
								d.getPoprzedniaDecyzja().getSposobWyplaty() != null
										? Constants.SPOSOBY_WYPLAT.get(d.getPoprzedniaDecyzja().getSposobWyplaty()) : "");
						map.putStrings("$decyzjaPoprz.sposobZarzWyplaty",
								d.getPoprzedniaDecyzja().getSposobWyplatyZarz() != null
										? Constants.SPOSOBY_WYPLAT
												.get(d.getPoprzedniaDecyzja().getSposobWyplatyZarz()) : "");
					}

				} else {
					// Previous decisions of the three excluded types get an empty payout
					// description.
					map.putStrings("$decyzjaPoprz.opisWyplaty", "");
				}
			}
		}

		// The parameter block uses the application's Parametry set. A null set leaves every
		// $parametr key out.
		if (par != null) {
			// The energy price is read from the application itself and formatted to four decimals;
			// it is the only field here that uses formatDoubleRound4.
			map.putStrings("$parametr.kwhEnergii", w.getCenaKWH() != null ? NumberUtils
					.formatDoubleRound4(w.getCenaKWH()) : "");
			map.putStrings("$parametr.limitProc", par.getLimitProc() != null ? NumberUtils
					.formatDoubleRound2(par.getLimitProc()) : "");
			// Percentages here go through formatPercentage as stored, except
			// procWydDoPodstObliczen below.
			map.putStrings("$parametr.minProc", par.getMinProc() != null ? NumberUtils
					.formatPercentage(par.getMinProc()) : "");
			map.putStrings("$parametr.najnizszaEmerytura", par.getNajnizszaEmerytura() != null ? NumberUtils
					.formatDoubleRound2(par.getNajnizszaEmerytura()) : "");
			// The minimum payable amount is the lowest pension times minProc percent: 1000.0 and
			// 5.0 give 1000 * 5 / 100 = 50.00. minProc must be non-null whenever
			// najnizszaEmerytura is, because it is unboxed in the product.
			map.putStrings("$parametr.minKwotDoWypl", par.getNajnizszaEmerytura() != null ? NumberUtils
					.formatDoubleRound2(par.getNajnizszaEmerytura() * par.getMinProc() / 100) : "");
			// Norm areas for 1 to 6 persons, for a disabled person and for each further person are
			// all formatted to two decimals.
			map.putStrings("$parametr.normPow1os", par.getNormPow1os() != null ? NumberUtils
					.formatDoubleRound2(par.getNormPow1os()) : "");

			map.putStrings("$parametr.normPow2os", par.getNormPow2os() != null ? NumberUtils
					.formatDoubleRound2(par.getNormPow2os()) : "");
			map.putStrings("$parametr.normPow3os", par.getNormPow3os() != null ? NumberUtils
					.formatDoubleRound2(par.getNormPow3os()) : "");
			map.putStrings("$parametr.normPow4os", par.getNormPow4os() != null ? NumberUtils
					.formatDoubleRound2(par.getNormPow4os()) : "");
			map.putStrings("$parametr.normPow5os", par.getNormPow5os() != null ? NumberUtils
					.formatDoubleRound2(par.getNormPow5os()) : "");
			map.putStrings("$parametr.normPow6os", par.getNormPow6os() != null ? NumberUtils
					.formatDoubleRound2(par.getNormPow6os()) : "");
			map.putStrings("$parametr.normPowNiepeln", par.getNormPowNiepeln() != null ? NumberUtils
					.formatDoubleRound2(par.getNormPowNiepeln()) : "");
			map.putStrings("$parametr.normPowKolejna", par.getNormPowKolejna() != null ? NumberUtils
					.formatDoubleRound2(par.getNormPowKolejna()) : "");
			map.putStrings("$parametr.procPowNorm1", par.getProcPowNorm1() != null ? NumberUtils
					.formatPercentage(par.getProcPowNorm1()) : "");
			map.putStrings("$parametr.procPowNorm2", par.getProcPowNorm2() != null ? NumberUtils
					.formatPercentage(par.getProcPowNorm2()) : "");
			map.putStrings("$parametr.procPowUzytk", par.getProcPowUzytk() != null ? NumberUtils
					.formatPercentage(par.getProcPowUzytk()) : "");

			// Divided by 100 before formatPercentage, unlike its neighbours, so a stored 70.0 is
			// passed as 0.7.
			map.putStrings("$parametr.procWydDoPodstObliczen", par.getProcWydDoPodstObliczen() != null ? NumberUtils
					.formatPercentage(par.getProcWydDoPodstObliczen() / 100) : "");

			// The V1 and V2 thresholds for 1, 2 and 5 persons are passed to formatPercentage
			// unchanged.
			map.putStrings("$parametr.procWydDoPon1osV1", par.getProcWydDoPon1osV1() != null ? NumberUtils
					.formatPercentage(par.getProcWydDoPon1osV1()) : "");
			map.putStrings("$parametr.procWydDoPon2osV1", par.getProcWydDoPon2osV1() != null ? NumberUtils
					.formatPercentage(par.getProcWydDoPon2osV1()) : "");
			map.putStrings("$parametr.procWydDoPon5osV1", par.getProcWydDoPon5osV1() != null ? NumberUtils
					.formatPercentage(par.getProcWydDoPon5osV1()) : "");
			map.putStrings("$parametr.procWydDoPon1osV2", par.getProcWydDoPon1osV2() != null ? NumberUtils
					.formatPercentage(par.getProcWydDoPon1osV2()) : "");
			map.putStrings("$parametr.procWydDoPon2osV2", par.getProcWydDoPon2osV2() != null ? NumberUtils
					.formatPercentage(par.getProcWydDoPon2osV2()) : "");
			map.putStrings("$parametr.procWydDoPon5osV2", par.getProcWydDoPon5osV2() != null ? NumberUtils
					.formatPercentage(par.getProcWydDoPon5osV2()) : "");
			map.putStrings("$parametr.pulap1", par.getPulap1() != null ? NumberUtils
					.formatPercentage(par.getPulap1()) : "");
			map.putStrings("$parametr.pulap2", par.getPulap2() != null ? NumberUtils
					.formatPercentage(par.getPulap2()) : "");
			map.putStrings("$parametr.pulap3", par.getPulap3() != null ? NumberUtils
					.formatPercentage(par.getPulap3()) : "");

			// Today's date at the moment the map is built, not a date from the application or the
			// decision.
			map.putStrings("$parametr.dataBiezaca", DateUtils.getDataString(new Date()));
			// The payout day is printed as an integer string: a parameter value of 10.0 gives
			// "10".
			map.putStrings(
					"$parametr.dzienWyplaty",
					"" + parametrDAO.findByKodSingle(Constants.DZIEN_WYPLATY, w.getDataDnia()).getWartosc().intValue());
		}
		// Calculation block. Its braces close after $wyliczenie.trescZWyliczeniaPowoduOdmowy, so
		// every $wyliczenie key below, despite the indentation, is set only when wyl is non-null.
		if (wyl != null) {
			// The three outcome flags are unboxed Booleans, each printed as "tak" or "nie".
			if (wyl.getCzyPrzysluguje())
				map.putStrings("$wyliczenie.czyPrzysluguje", "tak");
			else
				map.putStrings("$wyliczenie.czyPrzysluguje", "nie");
			if (wyl.getCzyPrzekroczenieDochodu())
				map.putStrings("$wyliczenie.czyPrzekroczonyDochod", "tak");
			else
				map.putStrings("$wyliczenie.czyPrzekroczonyDochod", "nie");
			if (wyl.getCzyPrzekroczonyMetraz())
				map.putStrings("$wyliczenie.czyPrzekroczonyMetraz", "tak");
			else
				map.putStrings("$wyliczenie.czyPrzekroczonyMetraz", "nie");
			// Total expenses, also halved further down for the 50% limit.
			map.putStrings(
				"$wyliczenie.caloscWydatkow",
				wyl.getCaloscWydatkow() != null ? NumberUtils
						.formatDoubleRound2(wyl.getCaloscWydatkow()) : "");

		map.putStrings("$wyliczenie.dochKwalDoPrzyznDodatku", wyl.getDochKwalDoPrzyznDodatku() != null ? NumberUtils.formatDoubleRound2(wyl.getDochKwalDoPrzyznDodatku()) : "");
		map.putStrings("$wyliczenie.dodatekDlaZarz", wyl.getDodatekDlaZarz() != null ? NumberUtils.formatDoubleRound2(wyl.getDodatekDlaZarz()) : "");
		// getSpelletNumber is called twice with the granted allowance, and its result is used
		// whenever it is non-null.
		map.putStrings("$wyliczenie.dodatekPrzyznSlownie", NumberUtils.getSpelletNumber (wyl.getDodatekPrzyznany()) != null ? NumberUtils.getSpelletNumber (wyl.getDodatekPrzyznany()) : "");
		map.putStrings("$wyliczenie.dodatekPrzyznany", wyl.getDodatekPrzyznany() != null ? NumberUtils.formatDoubleRound2(wyl.getDodatekPrzyznany()) : "");
		map.putStrings("$wyliczenie.dodatPrzyzPrzedLimitem", wyl.getDodatekPrzyznanyPrzedLimitowaniem()!=null?NumberUtils.formatDoubleRound2(wyl.getDodatekPrzyznanyPrzedLimitowaniem()):"");
		// The amount cut off by the limit is the pre-limit value, or 0.0 when absent, minus the
		// granted amount. For example, 350.0 − 300.0 = 50.00. With no pre-limit value and 300.0
		// granted, the result is −300.0 before formatting.
		Double dodatekRoznica = ((wyl.getDodatekPrzyznanyPrzedLimitowaniem() != null) ? wyl.getDodatekPrzyznanyPrzedLimitowaniem() : 0.0) - wyl.getDodatekPrzyznany();
		map.putStrings("$wyliczenie.dodatekRoznica", dodatekRoznica  != null ? NumberUtils.formatDoubleRound2(dodatekRoznica) : "");
		map.putStrings("$wyliczenie.powNorm", wyl.getPowNorm() != null ? NumberUtils.formatDoubleRound2(wyl.getPowNorm()) : "");
		// The pension multiplier uses formatPercentage2, a different formatter from the
		// formatPercentage used in the parameter block.
		map.putStrings("$wyliczenie.procentowyMnoznikNajnizszejEmerytury", wyl.getProcentowyMnoznikNajnizszejEmerytury() !=null?NumberUtils.formatPercentage2(wyl.getProcentowyMnoznikNajnizszejEmerytury()):"");
		
		// The multiplier is also shown as an amount: multiplier times lowest pension, e.g. 1.5 and
		// 1000.0 give 1500.00. It needs the multiplier, par and the pension all present; otherwise
		// it is empty.
		map.putStrings("$wyliczenie.kwotaProcentowyMnoznikNajnizszejEmerytury",wyl.getProcentowyMnoznikNajnizszejEmerytury() !=null && par!= null && par.getNajnizszaEmerytura()!=null?NumberUtils.formatDoubleRound2(wyl.getProcentowyMnoznikNajnizszejEmerytury()*par.getNajnizszaEmerytura()):"");
		// $wyliczenie.sumaRyczaltow prints the same fuel-expense value as
		// $wyliczenie.wydatkiNaOpal below.
		map.putStrings("$wyliczenie.sumaRyczaltow", wyl.getWydatkiNaOpal() != null ? NumberUtils.formatDoubleRound2(wyl.getWydatkiNaOpal()) : "");
		
		// Share of lump sums in total expenses, computed as opal / (lokal + opal): 50.0 / (150.0 +
		// 50.0) = 0.25. The share is null when either value is missing.
		Double wyliczenieProcUdzRycz = (wyl.getWydatkiNaOpal() != null && wyl.getWydatkiNaLokal() != null) ? ((wyl.getWydatkiNaOpal()/(wyl.getWydatkiNaLokal() + wyl.getWydatkiNaOpal()))) : null;
		
		// A missing or zero fuel figure forces the share to 0.0. This replaces both the null from
		// the line above and the NaN that 0/0 would give when both figures are zero.
		if ((wyl.getWydatkiNaOpal() == null) ||  (wyl.getWydatkiNaOpal().equals(0.0))){
			wyliczenieProcUdzRycz = 0.0;
		}
		
		// The share is a fraction such as 0.25, formatted through formatPercentageDoublePrec.
		map.putStrings("$wyliczenie.procentowyUdzialRyczaltow", wyliczenieProcUdzRycz != null ? NumberUtils.formatPercentageDoublePrec(wyliczenieProcUdzRycz) : "");
		map.putStrings("$wyliczenie.minimalnyDodatekDoWyplacenia", wyl.getMinimalnyDodatekDoWyplaty() != null ? NumberUtils.formatDoubleRound2(wyl.getMinimalnyDodatekDoWyplaty()) : "");
		
		// Half of total expenses, e.g. 400.0 gives 200.00. caloscWydatkow is unboxed here, so the
		// calculation must have set it.
		Double granicaWysokosciDodatku = wyl.getCaloscWydatkow() * 0.5;
		
		map.putStrings("$wyliczenie.granicaWysDodatku50%Wydatkow", granicaWysokosciDodatku != null ? NumberUtils.formatDoubleRound2(granicaWysokosciDodatku) : "");
		// The 70% limit comes ready-made from the calculation instead of being derived here like
		// the 50% one.
		map.putStrings("$wyliczenie.granicaWysDodatku70%Wydatkow", wyl.getKwotaLimitu70() != null ? NumberUtils.formatDoubleRound2(wyl.getKwotaLimitu70()) : "");
		map.putStrings("$wyliczenie.sredniDochOsobyZaMies", wyl.getSredniDochOsobyZaMies() != null ? NumberUtils.formatDoubleRound2(wyl.getSredniDochOsobyZaMies()) : "");
		map.putStrings("$wyliczenie.sredniDochRodzZaMies", wyl.getSredniDochRodzZaMies() != null ? NumberUtils.formatDoubleRound2(wyl.getSredniDochRodzZaMies()) : "");
		// The expense share uses formatPercentage on the value exactly as the calculation returned
		// it.
		map.putStrings("$wyliczenie.udzialProcWyd", wyl.getUdzialProcWyd() != null ? NumberUtils.formatPercentage(wyl.getUdzialProcWyd()) : "");
		map.putStrings("$wyliczenie.wydatkiNaLokal", wyl.getWydatkiNaLokal() != null ? NumberUtils.formatDoubleRound2(wyl.getWydatkiNaLokal()) : "");
		map.putStrings("$wyliczenie.wydatkiNaOpal", wyl.getWydatkiNaOpal() != null ? NumberUtils.formatDoubleRound2(wyl.getWydatkiNaOpal()) : "");
		// Expenses for the norm area and the three lump sums for missing heating, hot water and
		// gas are each formatted to two decimals, or left empty when null.
		map.putStrings("$wyliczenie.wydatkiNaPowNorm", wyl.getWydatkiNaPowNorm() != null ? NumberUtils.formatDoubleRound2(wyl.getWydatkiNaPowNorm()) : "");
		map.putStrings("$wyliczenie.wydBrakCenOgrz", wyl.getWydBrakCenOgrz() != null ? NumberUtils.formatDoubleRound2(wyl.getWydBrakCenOgrz()) : "");
		map.putStrings("$wyliczenie.wydBrakCiepWody", wyl.getWydBrakCiepWody() != null ? NumberUtils.formatDoubleRound2(wyl.getWydBrakCiepWody()) : "");
		map.putStrings("$wyliczenie.wydBrakGazPrzew", wyl.getWydBrakGazPrzew() != null ? NumberUtils.formatDoubleRound2(wyl.getWydBrakGazPrzew()) : "");
		map.putStrings("$wyliczenie.wydPokrPrzezGosp", wyl.getWydPokrPrzezGosp() != null ? NumberUtils.formatDoubleRound2(wyl.getWydPokrPrzezGosp()) : "");
		// Both percentages are divided by 100 before formatPercentage2, so a value of 12.5 is
		// passed as 0.125.
		map.putStrings("$wyliczenie.uzytyProcent", wyl.getUzytyProcent() != null ? NumberUtils.formatPercentage2(wyl.getUzytyProcent()/100) : "");
		map.putStrings("$wyliczenie.przekroczonyMetrazUzytyProcent", wyl.getPrzekroczonyMetrazUzytyProcent() != null ? NumberUtils.formatPercentage2(wyl.getPrzekroczonyMetrazUzytyProcent()/100) : "");
		// The calculation's own refusal category goes through the same lookup as the decision's,
		// and its free-text reason is trimmed.
		map.putStrings("$wyliczenie.kategoriaPowoduOdmowy", wyl.getKategoriaOdmowy()  != null ? Constants.KATEGORIE_ODMOWY.get(wyl.getKategoriaOdmowy()) : "");	
		map.putStrings("$wyliczenie.trescZWyliczeniaPowoduOdmowy", wyl.getKategoriaOdmowyTresc() != null ? wyl.getKategoriaOdmowyTresc().trim() : "");

	}
		// The map holds only the keys put on the paths taken; any key not put here remains literal
		// in the filled template.
		return map;
	}

	/**
	 * Returns placeholders for the header, footer and summary of a payout list: manager, employee,
	 * today's date, institution, and the list's fields and totals. The manager is read from the
	 * list, so the list must be non-null. The three-argument overload takes the manager from the
	 * caller instead.
	 */
	@Override
	public Map<String, String> createMapNaglowekStopka(Pracownik p, Lista l) {
		WydrukMap map = new WydrukMap();
		Zarzadca z = l.getZarzadca();
		Instytucja i = instytucjaDAO.get();
		// Manager keys follow the same rules as in createMap: " m." flat prefix, street or town
		// for the first line, post office or town for the second, and "<br/>" variants.
		if (z != null) {
			map.putStrings("$zarzadca.fax", z.getFax());
			map.putStrings("$zarzadca.nazwa", z.getNazwa());
			map.putStrings("$zarzadca.nazwPlusKoniecLinii", z.getNazwa() + "<br/>");
			map.putStrings("$zarzadca.telefon", z.getTelefon());

			if (z.getKonto() != null) {
				map.putStrings("$zarzadca.konto.nazwa", z.getKonto().getNazwa());
				map.putStrings("$zarzadca.konto.numer", z.getKonto().getNumer());
			}

			if (z.getAdres() != null) {
				map.putStrings("$zarzadca.nrDomu", z.getAdres().getNrDomu());
				if (z.getAdres().getNrMieszkania() != null && z.getAdres().getNrMieszkania().length() > 0) {
					map.putStrings("$zarzadca.nrMieszkania", " m." + z.getAdres().getNrMieszkania());
				} else
					map.putStrings("$zarzadca.nrMieszkania", " ");
				map.putStrings("$zarzadca.poczta", z.getAdres().getPoczta() != null ? z.getAdres().getPoczta().getNazwa() : "");
				map.putStrings("$zarzadca.kodPocztowy", z.getAdres().getKodPocztowy());
				if (z.getAdres().getUlica() != null)
					map.putStrings("$zarzadca.ulica", z.getAdres().getUlica().getNazwa());
				if (z.getAdres().getMiejscowosc() != null)
					map.putStrings("$zarzadca.miejscowosc", z.getAdres().getMiejscowosc().getNazwa());
				if (z.getAdres().getGmina() != null)
					map.putStrings("$zarzadca.gmina", z.getAdres().getGmina() != null ? z.getAdres().getGmina().getNazwa() : "");
				if (z.getAdres().getWojewodztwo() != null)
					map.putStrings("$zarzadca.wojewodztwo", z.getAdres().getWojewodztwo().getNazwa());
			}

			// Street C, house 4 and no flat give "C 4 " and "C 4 <br/>"; without a street, the
			// town takes its place.
			if (z.getAdres() != null && z.getAdres().getUlica() != null) {
				map.putStrings("$zarzadca.ulica", z.getAdres().getUlica().getNazwa());
				map.putStrings("$zarzadca.adresLinia1", z.getAdres().getUlica().getNazwa() + " " + map.get("$zarzadca.nrDomu") + map.get("$zarzadca.nrMieszkania"));
				map.putStrings("$zarzadca.adrLinia1PlusKoniecLinii", z.getAdres().getUlica().getNazwa() + " " + map.get("$zarzadca.nrDomu") + map.get("$zarzadca.nrMieszkania") + "<br/>");
			} else {
				map.putStrings("$zarzadca.ulica", " ");
				map.putStrings("$zarzadca.adresLinia1", map.get("$zarzadca.miejscowosc") + " " + map.get("$zarzadca.nrDomu") + map.get("$zarzadca.nrMieszkania"));
				map.putStrings("$zarzadca.adrLinia1PlusKoniecLinii", map.get("$zarzadca.miejscowosc") + " " + map.get("$zarzadca.nrDomu") + map.get("$zarzadca.nrMieszkania") + "<br/>");
			}

			if (map.get("$zarzadca.poczta")!=null && map.get("$zarzadca.poczta").length() > 0) {
				map.putStrings("$zarzadca.adresLinia2", map.get("$zarzadca.kodPocztowy") + " " + map.get("$zarzadca.poczta"));
				map.putStrings("$zarzadca.adrLinia2PlusKoniecLinii", map.get("$zarzadca.kodPocztowy") + " " + map.get("$zarzadca.poczta") + "<br/>");
			} else {
				map.putStrings("$zarzadca.adresLinia2", map.get("$zarzadca.kodPocztowy") + " " + map.get("$zarzadca.miejscowosc"));
				map.putStrings("$zarzadca.adrLinia2PlusKoniecLinii", map.get("$zarzadca.kodPocztowy") + " " + map.get("$zarzadca.miejscowosc") + "<br/>");
			}
		} else {
			// With no manager, the listed $zarzadca keys are emptied so their placeholders print
			// as nothing.
			map.putStrings("$zarzadca.fax", "");
			map.putStrings("$zarzadca.nazwa", "");
			map.putStrings("$zarzadca.nazwPlusKoniecLinii", "");
			map.putStrings("$zarzadca.telefon", "");
			map.putStrings("$zarzadca.nrDomu", "");
			map.putStrings("$zarzadca.nrMieszkania", "");
			map.putStrings("$zarzadca.poczta", "");
			map.putStrings("$zarzadca.kodPocztowy", "");
			map.putStrings("$zarzadca.ulica", "");
			map.putStrings("$zarzadca.miejscowosc", "");
			map.putStrings("$zarzadca.gmina", "");
			map.putStrings("$zarzadca.wojewodztwo", "");
			map.putStrings("$zarzadca.adresLinia1", "");
			map.putStrings("$zarzadca.adresLinia2", "");
			map.putStrings("$zarzadca.adrLinia1PlusKoniecLinii", "");
			map.putStrings("$zarzadca.adrLinia2PlusKoniecLinii", "");
		}

	
		// The printing employee's keys are set only for a non-null employee.
		if (p != null) {
			map.putStrings("$pracownik.imie", p.getImie());
			map.putStrings("$pracownik.nazwisko", p.getNazwisko());
			map.putStrings("$pracownik.pokoj", p.getPokoj());
			map.putStrings("$pracownik.stanowisko", p.getStanowisko());
		}
		// Today's date goes through DateUtilsExtended.format, a different formatter from the
		// DateUtils.getDataString used for the list dates below.
		map.putStrings("$data.dzis", DateUtilsExtended.format(new Date()));
		if (i != null) {
			map.putStrings("$instytucja.nazwa", i.getNazwa());
			map.putStrings("$instytucja.nip", i.getNip());
			// Optional institution fields are replaced by empty strings here, unlike in createMap,
			// so null is not put for them.
			map.putStrings("$instytucja.regon", i.getRegon()==null?"":i.getRegon());
			map.putStrings("$instytucja.telefon", i.getTelefon()==null?"":i.getTelefon());
			map.putStrings("$instytucja.fax", i.getFax()==null?"":i.getFax());
			if (i.getAdres() != null) {
				map.putStrings("$instytucja.nrDomu", i.getAdres().getNrDomu());
				// The institution's flat number gets a " m. " prefix with a space after the dot,
				// unlike the " m." used for people and managers; null gives one space.
				map.putStrings("$instytucja.nrMieszkania", i.getAdres().getNrMieszkania()==null?" ":" m. "+i.getAdres().getNrMieszkania());
				map.putStrings("$instytucja.kodPocztowy", i.getAdres().getKodPocztowy()==null?"":i.getAdres().getKodPocztowy());
				map.putStrings("$instytucja.poczta", i.getAdres().getPoczta()==null?"":i.getAdres().getPoczta().getNazwa());
				// The first institution line appends the flat part only when the flat number is
				// non-empty. Street C, house 4 and flat 7 give "C 4 m. 7". An empty flat string
				// would make $instytucja.nrMieszkania " m. ", but StringUtils.isEmpty keeps it off
				// the line, giving "C 4".
				if (i.getAdres().getUlica() != null){
					map.putStrings("$instytucja.ulica", i.getAdres().getUlica().getNazwa());
					String adres1 = i.getAdres().getUlica().getNazwa() + " " + map.get("$instytucja.nrDomu");
					if (!StringUtils.isEmpty(i.getAdres().getNrMieszkania()))
						adres1 += map.get("$instytucja.nrMieszkania");
					map.putStrings("$instytucja.adresLinia1", adres1);
				} else { 
					map.putStrings("$instytucja.ulica", " ");
					// Without a street, the town, or an empty string when the town is missing,
					// precedes the house number.
					String adres1 = (i.getAdres().getMiejscowosc() != null ? i.getAdres().getMiejscowosc().getNazwa() : "")  + " " + map.get("$instytucja.nrDomu");
					if (!StringUtils.isEmpty(i.getAdres().getNrMieszkania()))
						adres1 += map.get("$instytucja.nrMieszkania");
					map.putStrings("$instytucja.adresLinia1", adres1);
				}
				// The town is put here, before the second line below reads it as a fallback.
				if (i.getAdres().getMiejscowosc() != null)
					map.putStrings("$instytucja.miejscowosc", i.getAdres().getMiejscowosc().getNazwa());
				if (i.getAdres().getGmina() != null)
					map.putStrings("$instytucja.gmina", i.getAdres().getGmina() != null ? i.getAdres().getGmina().getNazwa() : "");
				if (i.getAdres().getWojewodztwo() != null)
					map.putStrings("$instytucja.wojewodztwo", i.getAdres().getWojewodztwo().getNazwa());
				// The second line reads the postal code, post office and town already in the map,
				// so it must come after those puts. Code 00-001 and post office A give "00-001 A".
				if (map.get("$instytucja.poczta")!=null && map.get("$instytucja.poczta").length() > 0) {
					map.putStrings("$instytucja.adresLinia2", map.get("$instytucja.kodPocztowy") + " " + map.get("$instytucja.poczta"));
				} else {
					map.putStrings("$instytucja.adresLinia2", map.get("$instytucja.kodPocztowy") + " " + map.get("$instytucja.miejscowosc"));
				}
			}
		}
			
		// List header fields. The codes for payment method, list kind and payout subject become
		// text through the Constants maps.
		if (l != null) {	
			map.putStrings("$lista.dataRealizacji", l.getDataRealizacji()!=null?DateUtils.getDataString(l.getDataRealizacji()):"");
			map.putStrings("$lista.dataUtworzenia", l.getDataUtworzenia()!=null?DateUtils.getDataString(l.getDataUtworzenia()):"");
			map.putStrings("$lista.nazwa", l.getNazwa());
			map.putStrings("$lista.numer", l.getNumer());
			// The month number indexes nazwyMiesiecy and numeryMiesiecy directly, so it must lie
			// within those arrays' bounds.
			map.putStrings("$lista.slownieMiesiac", l.getMiesiac()!=null?DateUtilsExtended.nazwyMiesiecy[l.getMiesiac()]:"");
			map.putStrings("$lista.miesiac", l.getMiesiac()!=null?DateUtilsExtended.numeryMiesiecy[l.getMiesiac()]:"");
			map.putStrings("$lista.rok", l.getRok()!=null?l.getRok().toString():"");
			map.putStrings("$lista.sposobRealizacji", l.getSposobRealizacji()!=null?Constants.SPOSOBY_WYPLAT.get(l.getSposobRealizacji()):"");
			map.putStrings("$lista.rodzajListy", l.getRodzaj()!=null?Constants.RODZAJE_LISTY.get(l.getRodzaj()):"");
			map.putStrings("$lista.wyplataZa", l.getWyplataZa()!=null?Constants.LISTA_WYPLATA_ZA.get(l.getWyplataZa()):"");		
			map.putStrings("$lista.uwagi", l.getUwagi()!=null?l.getUwagi():"");
			
			// Counts default to "0", amounts to "0,00" and spelled amounts to "zero zł zero gr",
			// so a list with no totals yet still prints zeros instead of blanks.
			map.putStrings("$lista.iloscWszystkichPozycji", l.getLiczbaPozycjiWszystkich()!=null?l.getLiczbaPozycjiWszystkich().toString():"0");
			map.putStrings("$lista.iloscPozycjiDoWyplaty", l.getLiczbaPozycjiDoWyplaty()!=null?l.getLiczbaPozycjiDoWyplaty().toString():"0");
			map.putStrings("$lista.iloscPozycjiZrealizowanych", l.getPozycjeZrealizowane()!=null?l.getPozycjeZrealizowane().toString():"0");
			map.putStrings("$lista.iloscPozycjiNiezrealizowanych", l.getPozycjeNiezrealizowane()!=null?l.getPozycjeNiezrealizowane().toString():"0");
			map.putStrings("$lista.iloscPozycjiAnulowanych", l.getPozycjeAnulowane()!=null?l.getPozycjeAnulowane().toString():"0");
			map.putStrings("$lista.iloscPozycjiPrzeniesionych", l.getPozycjePrzeniesione()!=null?l.getPozycjePrzeniesione().toString():"0");
			
			map.putStrings("$lista.kwotaCalkowita", l.getKwotaListyCalkowita()!=null?NumberUtils.formatDoubleRound2(l.getKwotaListyCalkowita()):"0,00");
			map.putStrings("$lista.kwotaDoWyplaty", l.getKwotaListyDoWyplaty()!=null?NumberUtils.formatDoubleRound2(l.getKwotaListyDoWyplaty()):"0,00");
			map.putStrings("$lista.kwotaAnluowana", l.getKwotaAnulowana()!=null?NumberUtils.formatDoubleRound2(l.getKwotaAnulowana()):"0,00");
			map.putStrings("$lista.kwotaNiezrealizowana", l.getKwotaNiezrealizowana()!=null?NumberUtils.formatDoubleRound2(l.getKwotaNiezrealizowana()):"0,00");
			map.putStrings("$lista.kwotaPrzeniesiona", l.getKwotaPrzeniesiona()!=null?NumberUtils.formatDoubleRound2(l.getKwotaPrzeniesiona()):"0,00");
			map.putStrings("$lista.kwotaZrealizowana", l.getKwotaZrealizowana()!=null?NumberUtils.formatDoubleRound2(l.getKwotaZrealizowana()):"0,00");
			
			// Each total is also spelled out in words through getSpelletNumber.
			map.putStrings("$lista.slownieKwotaCalkowita", l.getKwotaListyCalkowita() !=null?NumberUtils.getSpelletNumber(l.getKwotaListyCalkowita()):"zero zł zero gr");
			map.putStrings("$lista.slownieKwotaDoWyplaty", l.getKwotaListyDoWyplaty() !=null?NumberUtils.getSpelletNumber(l.getKwotaListyDoWyplaty()):"zero zł zero gr");
			map.putStrings("$lista.slownieKwotaAnluowana", l.getKwotaAnulowana() !=null?NumberUtils.getSpelletNumber(l.getKwotaAnulowana()):"zero zł zero gr");
			map.putStrings("$lista.slownieKwotaNiezrealizowana", l.getKwotaNiezrealizowana() !=null?NumberUtils.getSpelletNumber(l.getKwotaNiezrealizowana()):"zero zł zero gr");
			map.putStrings("$lista.slownieKwotaPrzeniesiona", l.getKwotaPrzeniesiona() !=null?NumberUtils.getSpelletNumber(l.getKwotaPrzeniesiona()):"zero zł zero gr");
			map.putStrings("$lista.slownieKwotaZrealizowana", l.getKwotaZrealizowana() !=null?NumberUtils.getSpelletNumber(l.getKwotaZrealizowana()):"zero zł zero gr");
						
			// Builds two tallies, each an int array from prepareEmptyMoneyPas. The first tallies
			// every position's amount. The second tallies only positions with status
			// NIE_ZREALIZOWANO or ZREALIZOWANO, so positions with any other status count towards
			// the first strip only.
			if (l.getPozycjeListy() != null){
				int[] tabkwot = NumberUtils.prepareEmptyMoneyPas();
				int[] tabKwotWyplata = NumberUtils.prepareEmptyMoneyPas();
				for(PozycjaListy pozycja : l.getPozycjeListy()){
					NumberUtils.getMoneyPasSingle(tabkwot, pozycja.getKwota());
					// Status is compared with equals on the position's value, so every position
					// must carry a status.
					if (pozycja.getStatus().equals(Constants.STATUS_NIE_ZREALIZOWANO) || pozycja.getStatus().equals(Constants.STATUS_ZREALIZOWANO))
						NumberUtils.getMoneyPasSingle(tabKwotWyplata, pozycja.getKwota());
				}
				
				// Each tally is rendered to text by getMoneyPas with false as its flag.
				map.putStrings("$lista.pasekBanknotowKwotyCalkowitej", NumberUtils.getMoneyPas(tabkwot, false));
				map.putStrings("$lista.pasekBanknotowKwotyDoWyplaty", NumberUtils.getMoneyPas(tabKwotWyplata, false));
			}
					
		}
		
		return map;
	}
	
	/**
	 * Same as the two-argument createMapNaglowekStopka, except the manager is passed in rather
	 * than read from the list. The institution's post office also falls back to "" when its name
	 * is null.
	 */
	@Override
	public Map<String, String> createMapNaglowekStopka(Pracownik p, Lista l, Zarzadca z) {
		WydrukMap map = new WydrukMap();
		Instytucja i = instytucjaDAO.get();
		// A null manager blanks the $zarzadca keys, just as when the list has no manager in the
		// other overload.
		if (z != null) {
			map.putStrings("$zarzadca.fax", z.getFax());
			map.putStrings("$zarzadca.nazwa", z.getNazwa());
			map.putStrings("$zarzadca.nazwPlusKoniecLinii", z.getNazwa() + "<br/>");
			map.putStrings("$zarzadca.telefon", z.getTelefon());

			if (z.getKonto() != null) {
				map.putStrings("$zarzadca.konto.nazwa", z.getKonto().getNazwa());
				map.putStrings("$zarzadca.konto.numer", z.getKonto().getNumer());
			}

			if (z.getAdres() != null) {
				map.putStrings("$zarzadca.nrDomu", z.getAdres().getNrDomu());
				if (z.getAdres().getNrMieszkania() != null && z.getAdres().getNrMieszkania().length() > 0) {
					map.putStrings("$zarzadca.nrMieszkania", " m." + z.getAdres().getNrMieszkania());
				} else
					map.putStrings("$zarzadca.nrMieszkania", " ");
				map.putStrings("$zarzadca.poczta", z.getAdres().getPoczta() != null ? z.getAdres().getPoczta().getNazwa() : "");
				map.putStrings("$zarzadca.kodPocztowy", z.getAdres().getKodPocztowy());
				if (z.getAdres().getUlica() != null)
					map.putStrings("$zarzadca.ulica", z.getAdres().getUlica().getNazwa());
				if (z.getAdres().getMiejscowosc() != null)
					map.putStrings("$zarzadca.miejscowosc", z.getAdres().getMiejscowosc().getNazwa());
				if (z.getAdres().getGmina() != null)
					map.putStrings("$zarzadca.gmina", z.getAdres().getGmina() != null ? z.getAdres().getGmina().getNazwa() : "");
				if (z.getAdres().getWojewodztwo() != null)
					map.putStrings("$zarzadca.wojewodztwo", z.getAdres().getWojewodztwo().getNazwa());
			}

			if (z.getAdres() != null && z.getAdres().getUlica() != null) {
				map.putStrings("$zarzadca.ulica", z.getAdres().getUlica().getNazwa());
				map.putStrings("$zarzadca.adresLinia1", z.getAdres().getUlica().getNazwa() + " " + map.get("$zarzadca.nrDomu") + map.get("$zarzadca.nrMieszkania"));
				map.putStrings("$zarzadca.adrLinia1PlusKoniecLinii", z.getAdres().getUlica().getNazwa() + " " + map.get("$zarzadca.nrDomu") + map.get("$zarzadca.nrMieszkania") + "<br/>");
			} else {
				map.putStrings("$zarzadca.ulica", " ");
				map.putStrings("$zarzadca.adresLinia1", map.get("$zarzadca.miejscowosc") + " " + map.get("$zarzadca.nrDomu") + map.get("$zarzadca.nrMieszkania"));
				map.putStrings("$zarzadca.adrLinia1PlusKoniecLinii", map.get("$zarzadca.miejscowosc") + " " + map.get("$zarzadca.nrDomu") + map.get("$zarzadca.nrMieszkania") + "<br/>");
			}

			if (map.get("$zarzadca.poczta")!=null && map.get("$zarzadca.poczta").length() > 0) {
				map.putStrings("$zarzadca.adresLinia2", map.get("$zarzadca.kodPocztowy") + " " + map.get("$zarzadca.poczta"));
				map.putStrings("$zarzadca.adrLinia2PlusKoniecLinii", map.get("$zarzadca.kodPocztowy") + " " + map.get("$zarzadca.poczta") + "<br/>");
			} else {
				map.putStrings("$zarzadca.adresLinia2", map.get("$zarzadca.kodPocztowy") + " " + map.get("$zarzadca.miejscowosc"));
				map.putStrings("$zarzadca.adrLinia2PlusKoniecLinii", map.get("$zarzadca.kodPocztowy") + " " + map.get("$zarzadca.miejscowosc") + "<br/>");
			}
		} else {
			map.putStrings("$zarzadca.fax", "");
			map.putStrings("$zarzadca.nazwa", "");
			map.putStrings("$zarzadca.nazwPlusKoniecLinii", "");
			map.putStrings("$zarzadca.telefon", "");
			map.putStrings("$zarzadca.nrDomu", "");
			map.putStrings("$zarzadca.nrMieszkania", "");
			map.putStrings("$zarzadca.poczta", "");
			map.putStrings("$zarzadca.kodPocztowy", "");
			map.putStrings("$zarzadca.ulica", "");
			map.putStrings("$zarzadca.miejscowosc", "");
			map.putStrings("$zarzadca.gmina", "");
			map.putStrings("$zarzadca.wojewodztwo", "");
			map.putStrings("$zarzadca.adresLinia1", "");
			map.putStrings("$zarzadca.adresLinia2", "");
			map.putStrings("$zarzadca.adrLinia1PlusKoniecLinii", "");
			map.putStrings("$zarzadca.adrLinia2PlusKoniecLinii", "");
		}

	
		if (p != null) {
			map.putStrings("$pracownik.imie", p.getImie());
			map.putStrings("$pracownik.nazwisko", p.getNazwisko());
			map.putStrings("$pracownik.pokoj", p.getPokoj());
			map.putStrings("$pracownik.stanowisko", p.getStanowisko());
		}
		// Today's date is formatted the same way as in the other overload.
		map.putStrings("$data.dzis", DateUtilsExtended.format(new Date()));
		if (i != null) {
			map.putStrings("$instytucja.nazwa", i.getNazwa());
			map.putStrings("$instytucja.nip", i.getNip());
			map.putStrings("$instytucja.regon", i.getRegon()==null?"":i.getRegon());
			map.putStrings("$instytucja.telefon", i.getTelefon()==null?"":i.getTelefon());
			map.putStrings("$instytucja.fax", i.getFax()==null?"":i.getFax());
			if (i.getAdres() != null) {
				map.putStrings("$instytucja.nrDomu", i.getAdres().getNrDomu());
				// Flat prefix " m. ", or one space when null, as in the other overload.
				map.putStrings("$instytucja.nrMieszkania", i.getAdres().getNrMieszkania()==null?" ":" m. "+i.getAdres().getNrMieszkania());
				map.putStrings("$instytucja.kodPocztowy", i.getAdres().getKodPocztowy()==null?"":i.getAdres().getKodPocztowy());
				// Unlike the other overload, a post office with a null name also gives an empty
				// string, which sends the second line to the town fallback.
				map.putStrings("$instytucja.poczta", i.getAdres().getPoczta()==null || i.getAdres().getPoczta().getNazwa()==null?"":i.getAdres().getPoczta().getNazwa());
				if (i.getAdres().getUlica() != null){
					map.putStrings("$instytucja.ulica", i.getAdres().getUlica().getNazwa());
					// The flat part is appended only for a non-empty flat number: street C, house
					// 4 and flat 7 give "C 4 m. 7".
					String adres1 = i.getAdres().getUlica().getNazwa() + " " + map.get("$instytucja.nrDomu");
					if (!StringUtils.isEmpty(i.getAdres().getNrMieszkania()))
						adres1 += map.get("$instytucja.nrMieszkania");
					map.putStrings("$instytucja.adresLinia1", adres1);
				} else { 
					map.putStrings("$instytucja.ulica", " ");
					String adres1 = (i.getAdres().getMiejscowosc() != null ? i.getAdres().getMiejscowosc().getNazwa() : "")  + " " + map.get("$instytucja.nrDomu");
					if (!StringUtils.isEmpty(i.getAdres().getNrMieszkania()))
						adres1 += map.get("$instytucja.nrMieszkania");
					map.putStrings("$instytucja.adresLinia1", adres1);
				}
				if (i.getAdres().getMiejscowosc() != null)
					map.putStrings("$instytucja.miejscowosc", i.getAdres().getMiejscowosc().getNazwa());
				if (i.getAdres().getGmina() != null)
					map.putStrings("$instytucja.gmina", i.getAdres().getGmina() != null ? i.getAdres().getGmina().getNazwa() : "");
				if (i.getAdres().getWojewodztwo() != null)
					map.putStrings("$instytucja.wojewodztwo", i.getAdres().getWojewodztwo().getNazwa());
				// The second line is built from the code plus the post office, or plus the town
				// when the post office is empty.
				if (map.get("$instytucja.poczta")!=null && map.get("$instytucja.poczta").length() > 0) {
					map.putStrings("$instytucja.adresLinia2", map.get("$instytucja.kodPocztowy") + " " + map.get("$instytucja.poczta"));
				} else {
					map.putStrings("$instytucja.adresLinia2", map.get("$instytucja.kodPocztowy") + " " + map.get("$instytucja.miejscowosc"));
				}
			}
		}
			
		// List fields, zero defaults and the two tallies match the two-argument overload.
		if (l != null) {	
			map.putStrings("$lista.dataRealizacji", l.getDataRealizacji()!=null?DateUtils.getDataString(l.getDataRealizacji()):"");
			map.putStrings("$lista.dataUtworzenia", l.getDataUtworzenia()!=null?DateUtils.getDataString(l.getDataUtworzenia()):"");
			map.putStrings("$lista.nazwa", l.getNazwa());
			map.putStrings("$lista.numer", l.getNumer());
			map.putStrings("$lista.slownieMiesiac", l.getMiesiac()!=null?DateUtilsExtended.nazwyMiesiecy[l.getMiesiac()]:"");
			map.putStrings("$lista.miesiac", l.getMiesiac()!=null?DateUtilsExtended.numeryMiesiecy[l.getMiesiac()]:"");
			map.putStrings("$lista.rok", l.getRok()!=null?l.getRok().toString():"");
			map.putStrings("$lista.sposobRealizacji", l.getSposobRealizacji()!=null?Constants.SPOSOBY_WYPLAT.get(l.getSposobRealizacji()):"");
			map.putStrings("$lista.rodzajListy", l.getRodzaj()!=null?Constants.RODZAJE_LISTY.get(l.getRodzaj()):"");
			map.putStrings("$lista.wyplataZa", l.getWyplataZa()!=null?Constants.LISTA_WYPLATA_ZA.get(l.getWyplataZa()):"");		
			map.putStrings("$lista.uwagi", l.getUwagi()!=null?l.getUwagi():"");
			
			map.putStrings("$lista.iloscWszystkichPozycji", l.getLiczbaPozycjiWszystkich()!=null?l.getLiczbaPozycjiWszystkich().toString():"0");
			map.putStrings("$lista.iloscPozycjiDoWyplaty", l.getLiczbaPozycjiDoWyplaty()!=null?l.getLiczbaPozycjiDoWyplaty().toString():"0");
			map.putStrings("$lista.iloscPozycjiZrealizowanych", l.getPozycjeZrealizowane()!=null?l.getPozycjeZrealizowane().toString():"0");
			map.putStrings("$lista.iloscPozycjiNiezrealizowanych", l.getPozycjeNiezrealizowane()!=null?l.getPozycjeNiezrealizowane().toString():"0");
			map.putStrings("$lista.iloscPozycjiAnulowanych", l.getPozycjeAnulowane()!=null?l.getPozycjeAnulowane().toString():"0");
			map.putStrings("$lista.iloscPozycjiPrzeniesionych", l.getPozycjePrzeniesione()!=null?l.getPozycjePrzeniesione().toString():"0");
			
			map.putStrings("$lista.kwotaCalkowita", l.getKwotaListyCalkowita()!=null?NumberUtils.formatDoubleRound2(l.getKwotaListyCalkowita()):"0,00");
			map.putStrings("$lista.kwotaDoWyplaty", l.getKwotaListyDoWyplaty()!=null?NumberUtils.formatDoubleRound2(l.getKwotaListyDoWyplaty()):"0,00");
			map.putStrings("$lista.kwotaAnluowana", l.getKwotaAnulowana()!=null?NumberUtils.formatDoubleRound2(l.getKwotaAnulowana()):"0,00");
			map.putStrings("$lista.kwotaNiezrealizowana", l.getKwotaNiezrealizowana()!=null?NumberUtils.formatDoubleRound2(l.getKwotaNiezrealizowana()):"0,00");
			map.putStrings("$lista.kwotaPrzeniesiona", l.getKwotaPrzeniesiona()!=null?NumberUtils.formatDoubleRound2(l.getKwotaPrzeniesiona()):"0,00");
			map.putStrings("$lista.kwotaZrealizowana", l.getKwotaZrealizowana()!=null?NumberUtils.formatDoubleRound2(l.getKwotaZrealizowana()):"0,00");
			
			map.putStrings("$lista.slownieKwotaCalkowita", l.getKwotaListyCalkowita() !=null?NumberUtils.getSpelletNumber(l.getKwotaListyCalkowita()):"zero zł zero gr");
			map.putStrings("$lista.slownieKwotaDoWyplaty", l.getKwotaListyDoWyplaty() !=null?NumberUtils.getSpelletNumber(l.getKwotaListyDoWyplaty()):"zero zł zero gr");
			map.putStrings("$lista.slownieKwotaAnluowana", l.getKwotaAnulowana() !=null?NumberUtils.getSpelletNumber(l.getKwotaAnulowana()):"zero zł zero gr");
			map.putStrings("$lista.slownieKwotaNiezrealizowana", l.getKwotaNiezrealizowana() !=null?NumberUtils.getSpelletNumber(l.getKwotaNiezrealizowana()):"zero zł zero gr");
			map.putStrings("$lista.slownieKwotaPrzeniesiona", l.getKwotaPrzeniesiona() !=null?NumberUtils.getSpelletNumber(l.getKwotaPrzeniesiona()):"zero zł zero gr");
			map.putStrings("$lista.slownieKwotaZrealizowana", l.getKwotaZrealizowana() !=null?NumberUtils.getSpelletNumber(l.getKwotaZrealizowana()):"zero zł zero gr");
						
			// One tally covers every position, and the other only NIE_ZREALIZOWANO and
			// ZREALIZOWANO positions.
			if (l.getPozycjeListy() != null){
				int[] tabkwot = NumberUtils.prepareEmptyMoneyPas();
				int[] tabKwotWyplata = NumberUtils.prepareEmptyMoneyPas();
				for(PozycjaListy pozycja : l.getPozycjeListy()){
					NumberUtils.getMoneyPasSingle(tabkwot, pozycja.getKwota());
					if (pozycja.getStatus().equals(Constants.STATUS_NIE_ZREALIZOWANO) || pozycja.getStatus().equals(Constants.STATUS_ZREALIZOWANO))
						NumberUtils.getMoneyPasSingle(tabKwotWyplata, pozycja.getKwota());
				}
				
				map.putStrings("$lista.pasekBanknotowKwotyCalkowitej", NumberUtils.getMoneyPas(tabkwot, false));
				map.putStrings("$lista.pasekBanknotowKwotyDoWyplaty", NumberUtils.getMoneyPas(tabKwotWyplata, false));
			}
					
		}
		
		return map;
	}

	/**
	 * Fills a decision template; a null template returns null. $decyzja.opisWyplaty is replaced
	 * first so that any placeholders inside that parameter text are then replaced by the loop,
	 * whatever the map's key order.
	 */
	@Override
	public String replaceKeyWords(String s, Map<String, String> m) {
		if (s == null)
			return null;
		String res = new String(s);
		res = res.replace("$decyzja.opisWyplaty",
				m.get("$decyzja.opisWyplaty"));
		if (m != null) {

			// Each key is replaced as literal text at every occurrence (String.replace, no regex),
			// in the map's iteration order. Keys must therefore not be contained in one another,
			// or a shorter key could rewrite part of a longer one first.
			for (Object o : m.keySet()) {
				res = res.replace((String) (o), m.get(o));
			}
			return res;
		} else
			return res;
	}

	/**
	 * The same substitution without the opisWyplaty pre-step, used for list templates whose maps
	 * hold no such key. A null template returns null, and a null map returns the template
	 * unchanged.
	 */
	@Override
	public String replaceKeyWordsSimple(String s, Map<String, String> m) {
		if (s == null)
			return null;
		String res = new String(s);
		if (m != null) {
			for (Object o : m.keySet()) {
				res = res.replace((String) (o), m.get(o));
			}
			return res;
		} else
			return res;
	}	
	
	/**
	 * Fills both the decision text and the calculation text, and returns the same decision object.
	 * The map is built once from the current Shiro subject's principal, which must be a Pracownik
	 * for the cast to succeed. Nothing changes when the decision has no decision template.
	 */
	@Override
	public Decyzja generujWydrukiDlaDecyzji(Decyzja decyzja) {
		if (decyzja.getSzablonDecyzji() != null) {
			Map<String, String> keyWords = createMap(
					(Pracownik) SecurityUtils.getSubject().getPrincipal(), decyzja);
			// The filled text is stored on the decision; the templates themselves keep their
			// placeholders, so a later call can fill them again.
			decyzja.setTrescDecyzji(replaceKeyWords(decyzja
					.getSzablonDecyzji().getTresc(), keyWords));
			decyzja.setTrescWyliczenia(replaceKeyWords(decyzja
					.getSzablonWyliczenia().getTresc(), keyWords));
		}
		return decyzja;
	}

	/**
	 * Fills only the decision text, guarded by the decision template, and returns the same object.
	 */
	@Override
	public Decyzja generujWydrukiTresciDecyzji(Decyzja decyzja) {
		if (decyzja.getSzablonDecyzji() != null) {
			Map<String, String> keyWords = createMap(
					(Pracownik) SecurityUtils.getSubject().getPrincipal(), decyzja);
			decyzja.setTrescDecyzji(replaceKeyWords(decyzja
					.getSzablonDecyzji().getTresc(), keyWords));
		}
		return decyzja;
	}

	/**
	 * Fills only the calculation text, guarded by the calculation template, and returns the same
	 * object.
	 */
	@Override
	public Decyzja generujWydrukiWyliczeniaDlaDecyzji(Decyzja decyzja) {
		if (decyzja.getSzablonWyliczenia() != null) {
			Map<String, String> keyWords = createMap(
					(Pracownik) SecurityUtils.getSubject().getPrincipal(), decyzja);
			decyzja.setTrescWyliczenia(replaceKeyWords(decyzja
					.getSzablonWyliczenia().getTresc(), keyWords));
		}
		return decyzja;
	}

	/**
	 * Fills the header, footer and detailed summary of a list template for the given list, and
	 * returns the same template object. A null template part comes back as null because
	 * replaceKeyWordsSimple returns null for null input.
	 */
	@Override
	public SzablonWydrukuListy generujNaglowekStopka(
			SzablonWydrukuListy szablon, Lista lista) {
			Map<String, String> keyWords = createMapNaglowekStopka(
					(Pracownik) SecurityUtils.getSubject().getPrincipal(), lista);
			String naglowek = replaceKeyWordsSimple(szablon.getNaglowek(), keyWords);
			String stopka = replaceKeyWordsSimple(szablon.getStopka(), keyWords);
			String podsumowanie = replaceKeyWordsSimple(szablon.getPodsumowanieSzczegolowe(), keyWords);
			
			// The filled texts go into separate fields, leaving the template's placeholders intact
			// for the next list.
			szablon.setTrescNaglowka(naglowek);
			szablon.setTrescStopki(stopka);
			szablon.setTrescPodsumowania(podsumowanie);

		return szablon;
	}

	/**
	 * Same as the two-argument form, but the manager in the header and footer is the one passed in
	 * rather than the list's own.
	 */
	@Override
	public SzablonWydrukuListy generujNaglowekStopka(SzablonWydrukuListy szablon, Lista lista, Zarzadca zarzadca) {
		Map<String, String> keyWords = createMapNaglowekStopka(
				(Pracownik) SecurityUtils.getSubject().getPrincipal(), lista, zarzadca);
		String naglowek = replaceKeyWordsSimple(szablon.getNaglowek(), keyWords);
		String stopka = replaceKeyWordsSimple(szablon.getStopka(), keyWords);
		String podsumowanie = replaceKeyWordsSimple(szablon.getPodsumowanieSzczegolowe(), keyWords);
		
		szablon.setTrescNaglowka(naglowek);
		szablon.setTrescStopki(stopka);
		szablon.setTrescPodsumowania(podsumowanie);

	return szablon;
}
}
