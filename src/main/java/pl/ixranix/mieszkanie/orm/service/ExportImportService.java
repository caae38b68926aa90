/*
 * Matches a semicolon-separated text of names and account numbers to stored person records, sets
 * each account on its match and saves it. It also writes a payment list to export files in one of
 * three formats. getOsoby builds one row object per name and account pair, and each row looks
 * itself up through the shared osobaDAO. eksportujInne loads the list's items, passes them with
 * the servlet properties to InneEksportyDoPliku, collects the file names and records a journal
 * event.
 */
package pl.ixranix.mieszkanie.orm.service;

import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.linuxense.javadbf.DBFException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.persistence.EntityNotFoundException;
import javax.servlet.ServletContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.dao.OsobaDAO;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.PozycjaListyDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.ZarzadcaAdministrator;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.utils.InneEksportyDoPliku;

@Service
public class ExportImportService {

	private static final Logger log = LoggerFactory
			.getLogger(ExportImportService.class);

	@Autowired
	private OsobaDAO osobaDAO;
	@Autowired
	private ServletContext servletContext;
	@Autowired
	private PozycjaListyDAO pozycjaListyDAO;
	@Autowired
	private PozycjaDziennikaDAO pozycjaDziennikaDAO;

	// Input holds alternating "surname name" and account number, separated by ';'
	public List<Osoba> getOsoby(String inputString) {
		// For example "Kowalski Jan;123;Nowak Anna;456" gives four entries, which are read as
		// pairs at i=0 and i=2.
		String tabliczka[] = inputString.split(";");
		// Rows do not override equality, so each pair is kept, but the result list follows the
		// set's iteration order rather than the input order.
		Set<WierszInputStreama> wiersze = new HashSet<>();
		for (int i = 0; i < tabliczka.length; i += 2) {
			WierszInputStreama wiersz = new WierszInputStreama();
			wiersz.imieNazwisko = tabliczka[i];
			wiersz.numerKonta = tabliczka[i + 1];
			wiersze.add(wiersz);
		}
		List<Osoba> osoby = new ArrayList<>();
		for (WierszInputStreama wiersz : wiersze) {
			try {
				// getOsoba looks up the stored person and sets its subaccount, and a missing match
				// throws before anything is saved or added.
				osobaDAO.saveOrUpdate(wiersz.getOsoba());
				osoby.add(wiersz.getOsoba());
			} catch (EntityNotFoundException e) {
				// Unmatched rows are logged in the input's own "name;account;" form and left out
				// of the result.
				log.debug(wiersz.imieNazwisko + ";" + wiersz.numerKonta + ";"
						+ '\n');
			}

		}
		return osoby;
	}

	/**
	 * An inner, non-static class, so getOsoba can use the enclosing service's osobaDAO.
	 */
	class WierszInputStreama {
		private String numerKonta;
		private String imieNazwisko;
		private String imie;
		private String nazwisko;

		public Osoba getOsoba() {
			Osoba o = new Osoba();
			// The name must be "surname name" split by whitespace; a name with fewer than two
			// words is treated as not found. Only the first two words are used.
			String nazwiskoImie[] = imieNazwisko.trim().split("\\s+");
			if (nazwiskoImie.length < 2) {
				throw new EntityNotFoundException();
			}
			nazwisko = nazwiskoImie[0].trim();
			imie = nazwiskoImie[1].trim();
			o.setNazwisko(nazwisko);
			o.setImie(imie);
			// Looks people up by surname and first name, and takes the first result when several
			// match.
			Optional<Osoba> osoba = FluentIterable.from(
					osobaDAO.findByQuery2(o)).first();
			if (osoba.isPresent()) {
				Osoba osobaOsoba = osoba.get();
				osobaOsoba.setSubkonto(numerKonta);
				return osobaOsoba;
			} else {
				throw new EntityNotFoundException();
			}
		}

	}

	/**
	 * Type 1 writes a DBF file, 2 a TXT v1 file and 3 a TXT v2 file, and types 2 and 3 add one
	 * file per administrator. It returns the file names, and a null argument throws a plain
	 * Exception.
	 */
	public List<String> eksportujInne(Lista lista, Zarzadca zarzadca,
			Integer rodzajEksportu) throws Exception {
		if (lista != null && zarzadca != null && rodzajEksportu != null) {
			String fileName = "";
			// The properties are read from the servlet context attribute "properties" and passed
			// to every exporter.
			Properties props = (Properties) servletContext
					.getAttribute("properties");
			List<String> pliki = new ArrayList<>();

			switch (rodzajEksportu) {
			case 1:
				try {
					// The items are loaded into lista first, because the exporter reads them from
					// it.
					lista.setPozycjeListy(pozycjaListyDAO
							.findPozycjeDlaListy(lista));

					fileName = InneEksportyDoPliku.eksportuj(lista,
							zarzadca.getId(), props);
					pliki.add(fileName);
				} catch (NumberFormatException e) {
					log.error("Blad generowania pliku dbf Number Format Exception");
				} catch (DBFException e) {
					log.error("Blad generowania pliku dbf DBF Exception");
				} catch (IOException e) {
					log.error("Blad generowania pliku dbf IO Exception");
				}
				break;
			case 2:
				try {
					lista.setPozycjeListy(pozycjaListyDAO
							.findPozycjeDlaListy(lista));
					fileName = InneEksportyDoPliku.eksportujDoPlikuTXTv1(lista,
							zarzadca.getId(), props);
					pliki.add(fileName);
					// Null file names returned for an administrator are skipped.
					for (ZarzadcaAdministrator zarzAdmin : zarzadca
							.getZarzAdminList()) {
						zarzAdmin.getId();
						fileName = InneEksportyDoPliku
								.eksportujDoPlikuTXTv1ZarzAdmin(lista,
										zarzAdmin, props);
						if (fileName != null) {
							pliki.add(fileName);
						}
					}
				} catch (IOException e) {
					// Rethrown after logging, so no journal entry is written for this failure.
					log.error("Blad generowania pliku txt v1", e);
					throw e;
				}
				break;
			case 3:
				try {
					lista.setPozycjeListy(pozycjaListyDAO
							.findPozycjeDlaListy(lista));
					fileName = InneEksportyDoPliku.eksportujDoPlikuTXTv2(lista,
							zarzadca.getId(), props);
					pliki.add(fileName);
					// Unlike type 2, every returned name is added here, including null.
					for (ZarzadcaAdministrator zarzAdmin : zarzadca
							.getZarzAdminList())

						pliki.add(InneEksportyDoPliku
								.eksportujDoPlikuTXTv2ZarzAdmin(lista,
										zarzAdmin, props));
				} catch (IOException e) {
					log.error("Blad generowania pliku txt v2", e);
					throw e;
				}
				break;
			}

			// The journal entry is written for every export type, even if the DBF export failed or the
			// type was unknown.
			pozycjaDziennikaDAO
					.zapiszZdarzenie(
							PozycjaDziennika.Operacja.EKSPORT_DO_PLIKU,
							PozycjaDziennika.Obiekt.LISTA, lista.getId(),
							"EXPORT DBF");

			// Any rodzajEksportu other than 1, 2 or 3 matches no case and returns an empty list.
			return pliki;
		}
		log.info("rządanie eksportu nie spełniło warunku lista != null && zarzadca != null && rodzajEksportu!=null");
		throw new Exception();
	}
}
