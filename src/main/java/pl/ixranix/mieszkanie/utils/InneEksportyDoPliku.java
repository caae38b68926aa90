/*
 * Writes payment-list entries, decision rows and full payment lists into files under the directory
 * named by the eksport.dir property, and returns the name of the created file. The DBF and TXT
 * exports walk the list's entries and keep only those with status STATUS_ZREALIZOWANO or
 * STATUS_NIE_ZREALIZOWANO that belong either to the chosen zarzadca (id 0 meaning all) or to a
 * given ZarzadcaAdministrator. For each kept entry they write one record or one
 * semicolon-separated line in windows-1250. Every export first calls crateFolder so the target
 * subdirectory exists, then names the file after today's date plus list and owner identifiers. The
 * CSV exports write UTF-8 with a header row, and the private helpers at the end turn codes and
 * dates into text for the payment-list CSV.
 */
package pl.ixranix.mieszkanie.utils;

import com.google.common.base.Strings;
import com.linuxense.javadbf.DBFException;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Properties;

import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.ZarzadcaAdministrator;
import pl.ixranix.mieszkanie.orm.model.adres.Adres;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.service.freemarker.FreeMarkerServiceImpl;

/*
 * Klasa odpowiedzialna za eksport danych do plików DBF,
 * plików TXT oraz plików CSV
 *
 */
public class InneEksportyDoPliku {

	/**
	 * Shared formatter for the leading date in every export file name: two-digit day, two-digit
	 * month and four-digit year with no separators. DateTimeFormatter is immutable, so one static
	 * instance serves all calls.
	 */
	private static final DateTimeFormatter DTFddMMyyyy = DateTimeFormatter.ofPattern("ddMMyyyy");

	/**
	 * Metoda eksportujaca dane do pliku DBF
	 * 
	 * @param lista
	 * @param idZarzadcy
	 * @param props
	 * @return
	 * @throws DBFException
	 * @throws IOException
	 */
	public static String eksportuj(Lista lista, Integer idZarzadcy, Properties props) throws DBFException, IOException {

		// Column layout of the DBF. Each record is a positional array, so the order of these five
		// fields must match the rowData indexes filled below.
		DBFField fields[] = new DBFField[5];

		fields[0] = new DBFField();
		fields[0].setName("NREWID");
		fields[0].setDataType(DBFField.FIELD_TYPE_C);
		// Character width 14. The customer number is cut to this length at the rowData[0] step so
		// it never overflows the field.
		fields[0].setFieldLength(14);

		fields[1] = new DBFField();
		fields[1].setName("NAZWISKO"); // Nazwisko, imię
		fields[1].setDataType(DBFField.FIELD_TYPE_C);
		fields[1].setFieldLength(48);

		fields[2] = new DBFField();
		fields[2].setName("ADRES"); // Adres
		fields[2].setDataType(DBFField.FIELD_TYPE_C);
		fields[2].setFieldLength(42);

		fields[3] = new DBFField();
		fields[3].setName("ILMCY"); // Ilość miesięcy
		fields[3].setDataType(DBFField.FIELD_TYPE_N);
		fields[3].setFieldLength(2);
		// Two digits and no decimals, so the month count written at rowData[3] fits values up to
		// 99.
		fields[3].setDecimalCount(0);

		fields[4] = new DBFField();
		fields[4].setName("KWOTA"); // Kwota
		fields[4].setDataType(DBFField.FIELD_TYPE_N);
		fields[4].setFieldLength(12);
		// Twelve positions with two decimals for the amount written from rowData[4] as a Double.
		fields[4].setDecimalCount(2);

		DBFWriter writer = new DBFWriter();
		writer.setFields(fields);
		// Text columns are encoded in windows-1250, the same code page the TXT exports use.
		writer.setCharactersetName("windows-1250");
		// separator dziesiętny '.': javadbf zapisuje pola liczbowe (N) z kropką

		String nazwaZarz = new String();

		// One DBF record per entry that passes the filter, written in the list's own order.
		for (PozycjaListy poz : lista.getPozycjeListy()) {
			// Keeps entries of the requested zarzadca, or of every zarzadca when idZarzadcy is 0,
			// and only with status STATUS_ZREALIZOWANO or STATUS_NIE_ZREALIZOWANO; any other
			// status is left out of the file.
			if ((poz.getZarzadca().getId().equals(idZarzadcy) || idZarzadcy.equals(new Integer(0))) && (poz.getStatus().equals(Constants.STATUS_ZREALIZOWANO) || poz.getStatus().equals(Constants.STATUS_NIE_ZREALIZOWANO))) {
				Object rowData[] = new Object[5];

				StringBuffer nazwa = new StringBuffer();
				StringBuffer adres = new StringBuffer();
				StringBuffer numer = new StringBuffer();

				numer.append(poz.getOsoba().getNumer());
				// Truncates to the 14-character NREWID width; a 16-character number keeps its
				// first 14.
				rowData[0] = numer.length() > 14 ? numer.toString().substring(0, 14) : numer.toString(); // NREWID

				nazwa.append(poz.getOsobaNazwisko());
				nazwa.append(" ");
				nazwa.append(poz.getOsobaImie());
				// Surname, a space, then first name, upper-cased and cut to 48 characters; a
				// 50-character result loses its last 2.
				rowData[1] = nazwa.length() > 48 ? nazwa.substring(0, 48).toUpperCase() : nazwa.toString().toUpperCase(); // NAZWISKO

				adres.append(poz.getAdres().getUlica());
				adres.append(" ");
				adres.append(poz.getAdres().getNrDomu());
				// The flat number is appended after a slash only when present, so house 5 with
				// flat 3 gives 5/3, and without a flat just 5.
				if (poz.getAdres().getNrMieszkania() != null)
					adres.append("/" + poz.getAdres().getNrMieszkania());
				// Upper-cased and cut to the 42-character ADRES width.
				rowData[2] = adres.length() > 42 ? adres.substring(0, 42).toUpperCase() : adres.toString().toUpperCase(); // ADRES

				// A zero from getZalegla is written as 1 month and any other value as is: 0 gives
				// 1.0 and 3 gives 3.0. Values are wrapped as Double for the numeric field.
				rowData[3] = new Double(poz.getZalegla().intValue() == 0 ? 1 : poz.getZalegla().intValue()); // ILMCY
				rowData[4] = new Double(poz.getKwota().doubleValue()); // KWOTA

				writer.addRecord(rowData);

				// Remembers the zarzadca name of the last written entry for use in the file name;
				// it stays an empty string if nothing matched.
				nazwaZarz = poz.getZarzadcaNazwa();
			}
		}

		// Names longer than 12 characters are cut to their first 11, so a 15-character name
		// becomes 11 characters, while a name of exactly 12 is kept whole.
		if (nazwaZarz != null)
			if (nazwaZarz.length() > 12)
				nazwaZarz = nazwaZarz.substring(0, 11);

		// When exporting for all zarzadca, the name part is replaced by the fixed word wszyscy
		// instead of the last entry's name.
		if (idZarzadcy.equals(new Integer(0)))
			nazwaZarz = "wszyscy";

		// File name is date, list number, zarzadca name and id joined by underscores. In the
		// number and the name, each character other than a letter, digit or space becomes '_', and
		// spaces are then removed, so '7/B 3' becomes '7_B3'.
		String fileName = LocalDate.now().format(DTFddMMyyyy) + "_" + lista.getNumer().replaceAll("[^A-Za-z0-9 ]", "_").replaceAll(" ", "").trim() + "_"
				+ nazwaZarz.replaceAll("[^A-Za-z0-9 ]", "_").replaceAll(" ", "").trim() + "_" + idZarzadcy.toString() + ".dbf";

		// crateFolder makes sure the dbf subdirectory under eksport.dir exists and returns its
		// absolute path.
		FileOutputStream fos = new FileOutputStream(crateFolder("/dbf", props) + "/" + fileName);
		// The records collected by addRecord are written to the stream in one go here.
		writer.write(fos);
		fos.close();
		// Returns the bare file name without the directory.
		return fileName;
	}

	/**
	 * Metoda eksportujaca dane do pliku TXTv1
	 * 
	 * @param lista
	 * @param idZarzadcy
	 * @param props
	 * @return
	 * @throws IOException
	 */
	public static String eksportujDoPlikuTXTv1(Lista lista, Integer idZarzadcy, Properties props) throws IOException {

		// Name is built from the date, the list number with each non-alphanumeric character turned
		// into '_', the marker txtv1 and the zarzadca id (0 for all).
		String fileName = LocalDate.now().format(DTFddMMyyyy) + "_" + lista.getNumer().replaceAll("[^A-Za-z0-9]", "_").replaceAll(" ", "").trim() + "_txtv1_"
				+ idZarzadcy.toString() + ".txt";

		// The file is created, or truncated if it exists, before any entry is checked, so a filter
		// that matches nothing still leaves an empty file.
		BufferedWriter bufferedWriter = new BufferedWriter(
				new OutputStreamWriter(new FileOutputStream(crateFolder("/dbf", props) + "/" + fileName), "windows-1250"));

		try {
			for (PozycjaListy poz : lista.getPozycjeListy()) {
				// Same zarzadca and status filter as the DBF export.
				if ((poz.getZarzadca().getId().equals(idZarzadcy) || idZarzadcy.equals(new Integer(0)))
						&& (poz.getStatus().equals(Constants.STATUS_ZREALIZOWANO) || poz.getStatus().equals(Constants.STATUS_NIE_ZREALIZOWANO))) {
					// numer klienta
					bufferedWriter.write(poz.getOsoba().getNumer() != null ? poz.getOsoba().getNumer() : "");
					bufferedWriter.write(";");
					// Amount text comes from NumberUtils.formatDoubleRound2Kropka; each line is
					// 'number;amount' ended by CRLF.
					bufferedWriter.write(NumberUtils.formatDoubleRound2Kropka(poz.getKwota()));
					bufferedWriter.write("\r\n");
				}
			}
		} finally {
			// Closing in finally flushes the buffer and releases the file even when a write
			// throws.
			bufferedWriter.close();
		}

		return fileName;
	}

	/**
	 * Metoda eksportujaca dane do pliku TXTv1 administrator
	 * 
	 * @param lista
	 * @param zarzAdmin
	 * @param props
	 * @return
	 * @throws IOException
	 */
	public static String eksportujDoPlikuTXTv1ZarzAdmin(Lista lista, ZarzadcaAdministrator zarzAdmin, Properties props) throws IOException {

		// The name adds the ZarzadcaAdministrator id and its title, both with non-alphanumeric
		// characters turned into '_', so different administrators of one list get separate files.
		String fileName = LocalDate.now().format(DTFddMMyyyy) + "_" + lista.getNumer().replaceAll("[^A-Za-z0-9]", "_").trim() + "_txtv1_"
				+ zarzAdmin.getId().toString() + "_" + zarzAdmin.getTytul().replaceAll("[^A-Za-z0-9]", "_").toString() + ".txt";

		BufferedWriter bufferedWriter = new BufferedWriter(
				new OutputStreamWriter(new FileOutputStream(crateFolder("/dbf", props) + "/" + fileName), "windows-1250"));

		// Stays true until at least one line is written; it decides both the deletion of the file
		// and the null return.
		boolean czyPusty = true;

		try {
			for (PozycjaListy poz : lista.getPozycjeListy()) {
				// Entries with no ZarzadcaAdministrator are skipped before comparing ids;
				// otherwise the ids must match and the status must be STATUS_ZREALIZOWANO or
				// STATUS_NIE_ZREALIZOWANO.
				if (poz.getZarzadcaAdministrator() != null && poz.getZarzadcaAdministrator().getId().equals(zarzAdmin.getId())
						&& (poz.getStatus().equals(Constants.STATUS_ZREALIZOWANO) || poz.getStatus().equals(Constants.STATUS_NIE_ZREALIZOWANO))) {
					// numer klienta
					bufferedWriter.write(poz.getOsoba().getNumer() != null ? poz.getOsoba().getNumer() : "");
					bufferedWriter.write(";");
					bufferedWriter.write(NumberUtils.formatDoubleRound2Kropka(poz.getKwota()));
					bufferedWriter.write("\r\n");
					czyPusty = false;
				}
			}
		} finally {
			// The stream is closed first so the empty file can then be removed.
			bufferedWriter.close();
			if (czyPusty) {
				// Points at the same file crateFolder located, built from eksport.dir plus /dbf/
				// and the file name.
				File file = new File(props.getProperty("eksport.dir").toString() + "/dbf/" + fileName);
				file.delete();
			}
		}

		// null tells the caller that no entry matched and no file remains; otherwise the name of
		// the written file is returned.
		if (czyPusty) {
			return null;
		} else {
			return fileName;
		}
	}

	/**
	 * Metoda eksportujaca dane do pliku TXTv2
	 * 
	 * @param lista
	 * @param idZarzadcy
	 * @param props
	 * @return
	 * @throws IOException
	 */
	public static String eksportujDoPlikuTXTv2(Lista lista, Integer idZarzadcy, Properties props) throws IOException {

		// Dates in this format are six digits: two-digit year, then month, then day.
		DateTimeFormatter DTFyyMMdd = DateTimeFormatter.ofPattern("yyMMdd");

		// Here non-alphanumeric characters of the list number are dropped rather than replaced, so
		// '7/B' gives '7B'.
		String fileName = LocalDate.now().format(DTFddMMyyyy) + "_" + lista.getNumer().replaceAll("[^A-Za-z0-9]", "").replaceAll(" ", "").trim() + "_txtv2_"
				+ idZarzadcy.toString() + ".txt";

		BufferedWriter bufferedWriter = new BufferedWriter(
				new OutputStreamWriter(new FileOutputStream(crateFolder("/dbf", props) + "/" + fileName), "windows-1250"));

		try {
			for (PozycjaListy poz : lista.getPozycjeListy()) {
				if ((poz.getZarzadca().getId().equals(idZarzadcy) || idZarzadcy.equals(new Integer(0)))
						&& (poz.getStatus().equals(Constants.STATUS_ZREALIZOWANO) || poz.getStatus().equals(Constants.STATUS_NIE_ZREALIZOWANO))) {
					// numer klienta
					bufferedWriter.write(poz.getOsoba() == null ? " " : Strings.nullToEmpty(poz.getOsoba().getNumer()));
					bufferedWriter.write(";");
					// data przyznania od
					bufferedWriter.write(poz.getNajnowszaDecyzja() == null ? " "
							: poz.getNajnowszaDecyzja().getPrzyznanyOd() == null ? " " : LocalDates.from(poz.getNajnowszaDecyzja().getPrzyznanyOd()).format(DTFyyMMdd));
					bufferedWriter.write(";");

					// data przyznania do
					bufferedWriter.write(poz.getNajnowszaDecyzja() == null ? " " : LocalDates.from(poz.getNajnowszaDecyzja().getPrzyznanyDo()).format(DTFyyMMdd));
					bufferedWriter.write(";");
					// kwota
					bufferedWriter.write(poz.getKwota() == null ? " " : NumberUtils.formatDoubleRound2BezGrupowania(poz.getKwota()));
					bufferedWriter.write("\r\n");
				}
			}
		} finally {
			// Closed in finally so the file is released even after a failed write.
			bufferedWriter.close();
		}
		return fileName;
	}

	/**
	 * Metoda eksportujaca dane do pliku TXTv2 administrator
	 * 
	 * @param lista
	 * @param zarzAdmin
	 * @param props
	 * @return
	 * @throws IOException
	 */
	public static String eksportujDoPlikuTXTv2ZarzAdmin(Lista lista, ZarzadcaAdministrator zarzAdmin, Properties props) throws IOException {

		DateTimeFormatter DTFyyMMdd = DateTimeFormatter.ofPattern("yyMMdd");
		// Same naming scheme as the TXTv1 administrator file, but with the txtv2 marker.
		String fileName = LocalDate.now().format(DTFddMMyyyy) + "_" + lista.getNumer().replaceAll("[^A-Za-z0-9]", "_").trim() + "_txtv2_"
				+ zarzAdmin.getId().toString() + "_" + zarzAdmin.getTytul().replaceAll("[^A-Za-z0-9]", "_").toString() + ".txt";

		BufferedWriter bufferedWriter = new BufferedWriter(
				new OutputStreamWriter(new FileOutputStream(crateFolder("/dbf", props) + "/" + fileName), "windows-1250"));
		// Same empty-file handling as the TXTv1 administrator export: true until a line is
		// written.
		boolean czyPusty = true;
		try {
			for (PozycjaListy poz : lista.getPozycjeListy()) {
				// Same administrator and status filter as eksportujDoPlikuTXTv1ZarzAdmin; the
				// columns match eksportujDoPlikuTXTv2.
				if (poz.getZarzadcaAdministrator() != null && poz.getZarzadcaAdministrator().getId().equals(zarzAdmin.getId())
						&& (poz.getStatus().equals(Constants.STATUS_ZREALIZOWANO) || poz.getStatus().equals(Constants.STATUS_NIE_ZREALIZOWANO))) {
					// numer klienta
					bufferedWriter.write(poz.getOsoba() == null ? " " : Strings.nullToEmpty(poz.getOsoba().getNumer()));
					bufferedWriter.write(";");
					// data przyznania od
					bufferedWriter.write(poz.getNajnowszaDecyzja() == null ? " "
							: poz.getNajnowszaDecyzja().getPrzyznanyOd() == null ? " " : LocalDates.from(poz.getNajnowszaDecyzja().getPrzyznanyOd()).format(DTFyyMMdd));
					bufferedWriter.write(";");
					// data przyznania do
					bufferedWriter.write(poz.getNajnowszaDecyzja() == null ? " "
							: LocalDates.from(poz.getNajnowszaDecyzja().getPrzyznanyDo()).format(DTFyyMMdd));
					bufferedWriter.write(";");
					// kwota
					bufferedWriter.write(poz.getKwota() == null ? " " : NumberUtils.formatDoubleRound2BezGrupowania(poz.getKwota()));
					bufferedWriter.write("\r\n");
					czyPusty = false;
				}
			}
		} finally {
			bufferedWriter.close();
			// When nothing matched, the closed empty file is deleted and null is returned below.
			if (czyPusty) {
				File file = new File(props.getProperty("eksport.dir").toString() + "/dbf/" + fileName);
				file.delete();
			}
		}

		if (czyPusty) {
			return null;
		} else {
			return fileName;
		}

	}

	/**
	 * Metoda tworząca katalog
	 * 
	 * @param nazwa
	 * @param props
	 * @return
	 */
	public static String crateFolder(String nazwa, Properties props) {
		// eksport.dir must be set, since getProperty returns null otherwise and toString throws.
		// nazwa is appended as is, so it is passed with a leading slash such as '/dbf'.
		File file = new File(props.getProperty("eksport.dir").toString() + nazwa);
		if (!file.exists()) {
			// mkdir creates only the last directory level, so eksport.dir itself has to exist
			// already.
			file.mkdir();
		}
		// The absolute path lets callers append '/' and a file name directly.
		return file.getAbsolutePath();
	}

	/**
	 * metoda eksportująca dane do pliku
	 */
	public static String eksportDecyzjiUtworzonychByTomMaz(List<Object[]> eksport, Properties props) {
		// One name per day, so a second export on the same date overwrites the first file.
		String fileName = "eksport_decyzji_" + LocalDate.now().format(DTFddMMyyyy) + ".csv";
		// UTF-8 here, unlike the windows-1250 DBF and TXT exports; try-with-resources closes the
		// writer even when a row fails.
		try (BufferedWriter bufferedWriter = new BufferedWriter(
				new OutputStreamWriter(new FileOutputStream(crateFolder("/dbf", props) + "/" + fileName), "UTF-8"))) {

			// nagłówek
			bufferedWriter.write("Numer Decyzji");
			bufferedWriter.write(";");
			bufferedWriter.write("Imię");
			bufferedWriter.write(";");
			bufferedWriter.write("Nazwisko");
			bufferedWriter.write(";");
			bufferedWriter.write("Miejscowość");
			bufferedWriter.write(";");
			bufferedWriter.write("Ulica");
			bufferedWriter.write(";");
			bufferedWriter.write("Numer domu");
			bufferedWriter.write(";");
			bufferedWriter.write("Numer mieszkania");
			bufferedWriter.write(";");
			bufferedWriter.write("Kod pocztowy");
			bufferedWriter.write(";");
			bufferedWriter.write("Województwo");
			bufferedWriter.write(";");
			bufferedWriter.write("Data utworzenia decyzji");
			bufferedWriter.write(";");
			// Every header and data cell is followed by ';', so each line ends with a trailing
			// separator before CRLF.
			bufferedWriter.write("\r\n");
			// Each row is positional: index 0 is the decision number, 1 an Osoba, 2 an Adres, 3
			// the creation date. The casts throw ClassCastException if the types differ.
			for (Object[] r : eksport) {
				Osoba o = (Osoba) r[1];
				Adres a = (Adres) r[2];
				// numer decyzji
				bufferedWriter.write(r[0].toString());
				bufferedWriter.write(";");
				// imię
				bufferedWriter.write(o.getImie());
				bufferedWriter.write(";");
				// nazwisko
				bufferedWriter.write(o.getNazwisko());
				bufferedWriter.write(";");
				// miejscowość
				try {
					// A null locality surfaces as NullPointerException and is replaced by a
					// readable placeholder; the street below is handled the same way.
					bufferedWriter.write(a.getMiejscowosc().toString());
				} catch (NullPointerException ex) {
					bufferedWriter.write("Miejscowość nie uzupełniona..");
				}
				bufferedWriter.write(";");
				// ulica
				try {
					bufferedWriter.write(a.getUlica().toString());
				} catch (NullPointerException ex) {
					bufferedWriter.write("Ulica nie uzupełniona..");
				}

				bufferedWriter.write(";");
				// numer domu
				bufferedWriter.write(a.getNrDomu());
				bufferedWriter.write(";");
				// numer mieszkania
				try {
					// Writer.write(String) throws NullPointerException for null, which is turned
					// into an empty cell for a missing flat number.
					bufferedWriter.write(a.getNrMieszkania());
				} catch (NullPointerException ex) {
					bufferedWriter.write("");
				}
				bufferedWriter.write(";");
				// kod pocztowy
				bufferedWriter.write(a.getKodPocztowy());
				bufferedWriter.write(";");
				// województwo
				bufferedWriter.write(a.getWojewodztwo().toString());
				bufferedWriter.write(";");
				// data utworzenia decyzji
				bufferedWriter.write(r[3].toString());
				bufferedWriter.write(";");
				bufferedWriter.write("\r\n");
			}

			bufferedWriter.close();
			return fileName;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}



	// ***************************************************************************************************
	// ******************** METODY POMOCNICZE DO EXPORTU LISTY WYPŁAT
	// **************************
	// ***************************************************************************************************

	public static String exportListyWyplatDoPliku(Lista lista, Properties props) {

		// Time down to milliseconds keeps file names distinct across repeated exports of the same
		// list on one day.
		DateTimeFormatter fmtTime = DateTimeFormatter.ofPattern("HHmmssSSS");
		DateTimeFormatter fmtDate = DateTimeFormatter.ofPattern("yyyyMMdd");
		String fileName = lista.getNazwa() + "_" + LocalDate.now().format(fmtDate) + LocalTime.now().format(fmtTime) + ".csv";
		// Written to the listy subdirectory, not dbf; the list name goes into the file name
		// unchanged.
		try (BufferedWriter bufferedWriter = new BufferedWriter(
				new OutputStreamWriter(new FileOutputStream(crateFolder("/listy", props) + "/" + fileName), "UTF-8"))) {

			// nagłówek
			bufferedWriter.write("Lista; Status; Miesiac; Rok; Wypłata za; Wypłata dla; Kwota; Czy zaległa; Data dnia; Zaległa opis; Osoba numer; Osoba imie; "
					+ "Osoba nazwisko; Osoba numer dowodu; Osoba pesel; Osoba upoważniona imie; Osoba upoważniona nazwisko; Osoba upoważniona numer dowodu; "
					+ "Numer konta; Numer subkonta; Numer karty przedpłaconej; Zarządca nazwa; Zarządca administrator nazwa; Dostawca energii nazwa; "
					+ "Adres ulica; Adres numer domu; Adres numer lokalu; Adres miejscowość; Adres poczta; Adres kod pocztowy; ");
			// The header names 30 columns separated by '; ', while data cells below use ';' with
			// no space.
			bufferedWriter.write("\r\n");

			for (PozycjaListy poz : lista.getPozycjeListy()) {
				bufferedWriter.write(poz.getLista().getNazwa() + ";"); // lista
				bufferedWriter.write(status(poz.getStatus()) + ";"); // status
				bufferedWriter.write(miesiac(poz.getMiesiac()) + ";"); // miesiąc
				bufferedWriter.write(poz.getRok().toString() + ";"); // rok
				bufferedWriter.write(poz.getWyplataZaEnum().getOpis() + ";"); // wypłata za
				bufferedWriter.write(poz.getWyplataDlaEnum().getOpis() + ";"); // wypłata dla
				// Amount is formatted through FreeMarkerServiceImpl.Kwota rather than NumberUtils.
				bufferedWriter.write(FreeMarkerServiceImpl.Kwota.format(poz.getKwota()) + ";"); // kwota
				bufferedWriter.write(zalegla(poz.getZalegla()) + ";"); // zaległa
				bufferedWriter.write(dataDniaExcel(poz.getDataDnia()) + ";"); // data dnia
				// Objects.toString with a default writes an empty cell instead of the text null
				// for missing values.
				bufferedWriter.write(Objects.toString(poz.getZaleglaOpis(), "") + ";"); // zaległa opis
				bufferedWriter.write(Objects.toString(poz.getOsobaNumer(), "") + ";"); // osoba numer
				bufferedWriter.write(Objects.toString(poz.getOsobaImie(), "") + ";"); // osoba imie
				bufferedWriter.write(Objects.toString(poz.getOsobaNazwisko(), "") + ";"); // osoba nazwisko
				bufferedWriter.write(Objects.toString(poz.getOsobaNrDowodu(), "") + ";"); // osoba numer dowodu
				bufferedWriter.write(Objects.toString(poz.getOsobaPesel(), "") + ";"); // osoba pesel
				bufferedWriter.write(Objects.toString(poz.getUpowImie(), "") + ";"); // upoważniona imie
				bufferedWriter.write(Objects.toString(poz.getUpowNazwisko(), "") + ";"); // upoważniona nazwisko
				bufferedWriter.write(Objects.toString(poz.getUpowNrDowodu(), "") + ";"); // upoważniona numer dowodu
				bufferedWriter.write(Objects.toString(poz.getNrKonta(), "") + ";"); // numer konta
				bufferedWriter.write(Objects.toString(poz.getNrSubkonta(), "") + ";"); // numer subkonta
				bufferedWriter.write(Objects.toString(poz.getKartaPrzedplacona(), "") + ";"); // numer karty przedpłaconej
				bufferedWriter.write(Objects.toString(poz.getZarzadcaNazwa(), "") + ";"); // zarządca nazwa
				bufferedWriter.write(Objects.toString(poz.getZarzadcaAdminNazwa(), "") + ";"); // zarządca administrator nazwa
				// For related objects the name is written when present, otherwise just the
				// separator, so the column count stays the same.
				bufferedWriter.write(poz.getDostawcaEnergii() != null ? (poz.getDostawcaEnergii().getNazwa() + ";") : ";"); // dostawca energii nazwa
				// With no Adres, all six address columns are skipped, so that row ends six cells
				// short of the header.
				if (poz.getAdres() != null) {
					Adres adres = poz.getAdres();
					bufferedWriter.write(adres.getUlica() != null ? adres.getUlica().getNazwa() + ";" : ";"); // ulica
					bufferedWriter.write(Objects.toString(adres.getNrDomu(), "") + ";"); // numer domu
					bufferedWriter.write(Objects.toString(adres.getNrMieszkania(), "") + ";"); // numer lokalu
					bufferedWriter.write(adres.getMiejscowosc() != null ? (adres.getMiejscowosc().getNazwa() + ";") : ";"); // miejscowość
					bufferedWriter.write(adres.getPoczta() != null ? (adres.getPoczta().getNazwa() + ";") : ";"); // poczta
					// The postal code is concatenated directly, so a null code appears as the text
					// null.
					bufferedWriter.write(adres.getKodPocztowy() + ";"); // kod pocztowy
				}
				bufferedWriter.write("\r\n");
			}
			bufferedWriter.close();
			return fileName;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Formats as year-month-day with no zero padding, so month 3 and day 5 give a value ending in
	 * '-3-5'. The Date is converted through LocalDates.from first.
	 */
	private static String dataDniaExcel(Date dataDnia) {
		LocalDate data = LocalDates.from(dataDnia);
		int dzien = data.getDayOfMonth();
		int miesiac = data.getMonthValue();
		int rok = data.getYear();

		return rok + "-" + miesiac + "-" + dzien;
	}

	/**
	 * Maps 0 to Nie and 2 to Tak; 1 and every other value give Błąd. A null argument throws
	 * NullPointerException when the switch unboxes it.
	 */
	private static String zalegla(Integer zalegla) {
		switch (zalegla) {
		case 0:
			return "Nie";
		case 2:
			return "Tak";
		default:
			return "Błąd";
		}
	}

	/**
	 * Maps codes 0, 1 and 2 to their payee descriptions and anything else to an error text; null
	 * throws on unboxing.
	 */
	private static String wyplataDla(Integer wyplataDla) {
		switch (wyplataDla) {
		case 0:
			return "Dla zarządcy";
		case 1:
			return "Dla wnioskodawcy";
		case 2:
			return "Dla dostawcy energii";
		default:
			return "Błąd wypłaty dla";
		}
	}

	/**
	 * Case labels must be compile-time constants from Constants; unknown codes give Błąd statusu.
	 */
	private static String status(Integer status) {
		switch (status) {
		case Constants.STATUS_ZREALIZOWANO:
			return "Zrealizowano";
		case Constants.STATUS_ANULOWANO_Z_PRZENIESIENIEM:
			return "Anulowano z przeniesieniem";
		case Constants.STATUS_NIE_ZREALIZOWANO:
			return "Nie zrealizowano";
		case Constants.STATUS_ANULOWANO:
			return "Anulowano";
		default:
			return "Błąd statusu";
		}
	}

	private static String miesiac(Integer miesiac) {
		// The month name is whatever Constants.MIESIACE holds under this number.
		return Constants.MIESIACE.get(miesiac);
	}

	private static String wyplataZa(Integer wyplataZa) {
		// Codes 1 to 5 map to the benefit descriptions; any other value, including 0, gives the
		// error text.
		switch (wyplataZa) {
		case 1:
			return "Dodatek mieszkaniowy";
		case 2:
			return "Ryczałt za opał";
		case 3:
			return "Dodatek mieszkaniowy + ryczał za opał";
		case 4:
			return "Dodatek energetyczny";
		case 5:
			return "Dodatek mieszkaniowy + ryczałt za opał + dodatek energetyczny";
		default:
			return "Błąd wypłaty za";
		}
	}

}
