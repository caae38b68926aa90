/*
 * Imports housing-allowance records from an uploaded text file in which each line holds
 * ;;;-separated columns for a person, their address, bank account, authorised representative,
 * property manager, one application and one decision. The import action reads the lines in
 * ISO-8859-2 and looks up or creates dictionary rows (localities, streets, post offices, banks,
 * managers) through the DAOs. It then saves the person, the application and the decision in that
 * order. Consecutive lines with the same value in the 62nd column reuse the person built from the
 * first of them, so state carries across loop iterations. A count of new persons and an HTML list
 * of problems go to a result JSP.
 */
package pl.ixranix.mieszkanie.action;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.stripes.action.FileBean;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.joda.time.LocalDate;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.BankDAO;
import pl.ixranix.mieszkanie.orm.dao.KontoDAO;
import pl.ixranix.mieszkanie.orm.dao.OsobaDAO;
import pl.ixranix.mieszkanie.orm.dao.ZarzadcaDAO;
import pl.ixranix.mieszkanie.orm.dao.adres.MiejscowoscDAO;
import pl.ixranix.mieszkanie.orm.dao.adres.PocztaDAO;
import pl.ixranix.mieszkanie.orm.dao.adres.UlicaDAO;
import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonDecyzjiDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.AutonumeracjaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDAO;
import pl.ixranix.mieszkanie.orm.model.Bank;
import pl.ixranix.mieszkanie.orm.model.Konto;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.adres.Adres;
import pl.ixranix.mieszkanie.orm.model.adres.Miejscowosc;
import pl.ixranix.mieszkanie.orm.model.adres.Poczta;
import pl.ixranix.mieszkanie.orm.model.adres.Ulica;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Autonumeracja;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametry;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.service.WniosekService;
import pl.ixranix.mieszkanie.utils.FormatUtils;
import pl.ixranix.mieszkanie.utils.Validator;

/**
 * Every action of this bean needs a logged-in user; the import method also needs a specific
 * permission.
 */
@RequiresAuthentication
public class ImportActionBean extends MainActionBean {
  /**
   * Used for both counters: application numbers and decision numbers, each read, incremented and
   * saved inside a block synchronised on the Autonumeracja class.
   */
  @Autowired AutonumeracjaDAO autonumeracjaDAO;
  @Autowired OsobaDAO osobaDAO;
  @Autowired UlicaDAO ulicaDAO;
  @Autowired SzablonDecyzjiDAO szablonDecyzjiDAO;
  @Autowired MiejscowoscDAO miejscowoscDAO;
  @Autowired PocztaDAO pocztaDAO;
  @Autowired BankDAO bankDAO;
  @Autowired ParametrDAO parametrDAO;
  @Autowired KontoDAO kontoDAO;
  @Autowired ZarzadcaDAO zarzadcaDAO;
  @Autowired WniosekDAO wniosekDAO;
  @Autowired DecyzjaDAO decyzjaDAO;
  /**
   * Builds the Parametry attached to each application from four numeric columns.
   */
  @Autowired WniosekService wniosekService;

  /**
   * Uploaded import file, bound by Stripes through the setter from the request parameter named
   * "file"; it must be present before importuj runs.
   */
  private FileBean file;

	public FileBean getFile() {
    return file;
  }

  public void setFile(FileBean file) {
    this.file = file;
  }
  
  /**
   * Editing settings is the permission required to run an import.
   */
  @RequiresPermissions("ustawienia:update")
  public Resolution importuj() {
    // i is the zero-based index of the current line, used in error messages; udane counts only
    // lines that started a new person, not continuation lines.
    int i = 0, udane = 0;
    // Accumulates HTML messages separated by <br/>; the result page receives it as is.
    String nieud = "";
    BufferedReader br = null;
    try {
      br = new BufferedReader(new InputStreamReader(file.getInputStream(), "ISO-8859-2"));
      String line = null;
      Osoba tmp = null;
      Adres tmpAdres = null, tmpAdres2 = null;
      Adres tmpAdres3 = null;
      Miejscowosc tmpMiejscowosc = null;
      Ulica tmpUlica = null;
      List<Miejscowosc> tmpMList = null;
      List<Ulica> tmpUList = null;
      Konto tmpKonto = null;
      Wniosek wniosek = null;
      Decyzja decyzja = null;
      String dokum = "";
      // True when the current line built a new person, false on a continuation line; it decides
      // whether a manager is added and whether udane grows.
      boolean flaga = false;
      // Grouping key from column index 61 of the previous person line, compared case-insensitively
      // after trimming; it starts as "-".
      String site = "-";
      // The shared template for imported decisions is looked up once per import; if it is missing,
      // it is created and then looked up again so that later decisions point at the stored
      // instance.
      SzablonDecyzji szbl = szablonDecyzjiDAO.findWyliczenieSzablonImportowane();
      if (szbl==null){
    	  szbl = new SzablonDecyzji();
    	  szbl.setNazwa("Decyzja importowana");
    	  szbl.setRodzajSzablonu(SzablonDecyzji.RodzajSzablonu.SZABLON_DM.val());
    	  szablonDecyzjiDAO.zapisz(szbl);
    	  
    	  szbl= szablonDecyzjiDAO.findWyliczenieSzablonImportowane();
      }
      // Placeholder only: each manager is rebuilt from scratch when a line adds one.
      Zarzadca zarzadca = new Zarzadca();
      while((line = br.readLine()) != null) {
        String[] table = line.split(";;;");
        // Lines without exactly 61 or 62 fields are reported by index and skipped, and processing
        // continues. With 61 fields there is no grouping key, so every such line starts a new
        // person.
        if(table.length !=61 && table.length != 62) {
          nieud += ("Nieudana linia - nr: " + i + "<br/>");
          ++i;
          continue;
        }
        // kolejny wiersz tej samej osoby (ta sama wartosc w kolumnie 61)
        if(table.length == 62 && table[61].trim().equalsIgnoreCase(site))
        {
        	flaga=false;
        }
        else
        {
        	// Only 62-field lines update the key, so a 61-field line leaves the previous key in
        	// place for the next comparison.
        	if(table.length ==62)site=new String(table[61].trim());
        	flaga = true;
        	tmp = new Osoba();
            tmp.setNazwisko(FormatUtils.formTekst(table[0]));
            tmp.setImie(FormatUtils.formTekst(table[1]));
            // Only the first space is removed, so a document written as "ABC 123456" becomes
            // "ABC123456".
            dokum = table[2].replaceFirst(" ", "");
            // A valid PESEL wins; otherwise anything shorter than 10 characters is taken as an
            // ID-card number. A longer invalid value is reported, but the person is still imported
            // without a document.
            if(Validator.isValidPesel(dokum)) tmp.setPesel(dokum);
            else if(dokum.length() < 10) tmp.setNrDowodu(dokum);
            else {
              nieud += ("Błędny nr dokumentu dla: " + tmp.getNazwisko() + " " + tmp.getImie() + "<br/>");
            };
            tmpAdres = new Adres();
            tmpAdres.setKodPocztowy(table[3]);
            tmpAdres.setNrDomu(table[7]);
            tmpAdres.setNrMieszkania(table[8]);
            // The province is not in the file; every imported address takes the province of the
            // institution in the current context.
            tmpAdres.setWojewodztwo(this.getCtx().getInstytucja().getAdres().getWojewodztwo());
            if(table[4] != null && table[4].length() > 0) {
              // szukamy miejscowosci w bazie
              tmpMList = miejscowoscDAO.findByQuery(table[4]);
              // The first match from the query is used, so an ambiguous name links to whichever
              // locality the DAO returns first; only when nothing matches is a new one created.
              if(tmpMList.size() > 0)tmpAdres.setMiejscowosc(tmpMList.get(0));
              else {
                tmpMiejscowosc = new Miejscowosc(); tmpMiejscowosc.setNazwa(FormatUtils.formTekst(table[4]));
                tmpMiejscowosc = miejscowoscDAO.uaktualnij( tmpMiejscowosc);
                tmpAdres.setMiejscowosc(tmpMiejscowosc);
              }
            }
            if(table[6] != null && table[6].length() > 0) {
              // szukamy ulicy w bazie
              tmpUList = ulicaDAO.findByQuery(table[6]);
              if(tmpUList.size() > 0) { tmpUlica = tmpUList.get(0); tmpAdres.setUlica(tmpUlica); }
              else {
                tmpUlica = new Ulica(); tmpUlica.setNazwa(FormatUtils.formTekst(table[6]));
                tmpUlica = ulicaDAO.uaktualnij(tmpUlica); tmpAdres.setUlica(tmpUlica);
              }
            }
            Poczta pocztasave = new Poczta( FormatUtils.formTekst(table[5]));
  	        // saveOrUpdate followed by findByName gives the stored row for that name, so repeated
  	        // post-office names resolve to one record.
  	        pocztaDAO.saveOrUpdate(pocztasave); pocztasave = pocztaDAO.findByName(pocztasave.getNazwa());
  	        tmpAdres.setPoczta(pocztasave);
            tmp.setAdres(tmpAdres);

            // konto bankowe
            if(table[44] != null && table[44].length() > 0) {
              tmpKonto = new Konto();
              tmpKonto.setNumer(table[44]);
              if(table[43] != null && table[43].length() > 0){
            	  Bank bank = new Bank(FormatUtils.formTekst(table[43]));
            	  bankDAO.saveOrUpdate(bank); bank = bankDAO.findByName(bank.getNazwa());
            	  tmpKonto.setBank(bank);
              }
              else{
            	  // A bank name is required for an account, so a missing name (column 43) falls
            	  // back to the fixed name "b. d.", shared by all such accounts through
            	  // findByName.
            	  Bank bank = new Bank("b. d.");
            	  bankDAO.saveOrUpdate(bank); bank = bankDAO.findByName(bank.getNazwa());
            	  tmpKonto.setBank(bank);
              }
              tmpKonto = kontoDAO.uaktualnij(tmpKonto);tmp.setKonto(tmpKonto);
            }
            // jesli wypelnione dane upowaznionego
            if(table[11] != null && table[9] != null && table[11].length() > 0 && table[9].length() > 0) {
              tmpAdres2 = new Adres();
              tmp.setUpowNrDowodu(table[9].replaceFirst(" ", "")); tmp.setUpowNazwisko(FormatUtils.formTekst(table[11]));
              if(table[10] != null && table[10].length() > 0)tmp.setUpowImie(FormatUtils.formTekst(table[10]));
              if(table[12] != null && table[12].length() > 0)tmpAdres2.setKodPocztowy(table[12]);
              
              
              if(table[13] != null && table[13].length() > 0){
            	  pocztasave = new  Poczta(FormatUtils.formTekst(table[13]));
	              pocztaDAO.saveOrUpdate(pocztasave); pocztasave = pocztaDAO.findByName(pocztasave.getNazwa());
	              tmpAdres2.setPoczta(pocztasave);
              }
              // szukamy miejscowosci
              if (table[14] != null && table[14].length() > 0) {
		            tmpMList = miejscowoscDAO.findByQuery(table[14]);
		            if(tmpMList.size() > 0)tmpAdres2.setMiejscowosc(tmpMList.get(0));
		            else {
		              tmpMiejscowosc = new Miejscowosc(); tmpMiejscowosc.setNazwa(FormatUtils.formTekst(table[14]));
		              tmpMiejscowosc = miejscowoscDAO.uaktualnij(tmpMiejscowosc); tmpAdres2.setMiejscowosc(tmpMiejscowosc);
		            }
	          }
	          // szukamy ulicy
	          if(table[15] != null && table[15].length() > 0) {
		            tmpUList = ulicaDAO.findByQuery(table[15]);
		            if(tmpUList.size() > 0) { tmpUlica = tmpUList.get(0); tmpAdres2.setUlica(tmpUlica); }
		            else {
		              tmpUlica = new Ulica(); tmpUlica.setNazwa(FormatUtils.formTekst(table[15]));
		              tmpUlica = ulicaDAO.uaktualnij(tmpUlica); tmpAdres2.setUlica(tmpUlica);
		            }
	          }
	          // These two columns are copied even when empty, unlike the other representative
	          // columns, which are checked for length first.
	          if(table[16] != null)tmpAdres2.setNrDomu(table[16]); if(table[17] != null)tmpAdres2.setNrMieszkania(table[17]);
	          tmpAdres2.setWojewodztwo(this.getCtx().getInstytucja().getAdres().getWojewodztwo()); tmp.setUpowAdres(tmpAdres2);
            }
        }
	        // From here the code runs for every accepted line, including continuation lines, which
	        // add a further application and decision to the person carried over from an earlier
	        // line.
	        wniosek = new Wniosek();
	        
	        //dane konta bankowego
	        if(table[44] != null && table[44].length() > 0) {
	          // Creates an account only when the person has none yet; otherwise the existing
	          // account, possibly from an earlier line, is overwritten with this line's name,
	          // description and number and saved again.
	          if(!(tmp.getKonto() instanceof Konto)) {
	            tmp.setKonto(new Konto());
	          }
	          tmp.getKonto().setNazwa(FormatUtils.formTekst(table[43]));
	          tmp.getKonto().setOpis(FormatUtils.formTekst(table[43]));
	          tmp.getKonto().setNumer(table[44]);
	          tmpKonto = tmp.getKonto();
	          tmpKonto = kontoDAO.uaktualnij(tmpKonto);
	          tmp.setKonto(tmpKonto);
	        }

	        // The increment-and-save of the counter is serialised within this JVM so that two
	        // concurrent imports cannot take the same number. When numbering is switched off, the
	        // application gets no number.
	        synchronized(Autonumeracja.class) {
	        Autonumeracja autonumeracja = autonumeracjaDAO.get(Constants.AUTONUMERACJA_TYP_WNIOSEK);
	        if(autonumeracja.getNrWnioskuWl()) {
	          autonumeracja.setNrWniosku(autonumeracja.getNrWniosku() + 1);
	          wniosek.setNumer(autonumeracja.getNrWniosku().toString());
	          autonumeracjaDAO.saveOrUpdate(autonumeracja);
	        }
	        }

	        // dodawanie dodatkowych danych w fomularzu wniosku
	        wniosek.setPowierzchnia(new Double(table[21])); wniosek.setPowPokoiKuchni(new Double(table[22]));
	        wniosek.setIloscNiepeln(new Integer(table[23]));
	        // The stored flags mean "lacking": a column equal to exactly "TAK" (case-sensitive)
	        // sets the flag to false, and any other value, including "tak", sets it to true.
	        if(table[24] != null && table[24].equals("TAK"))wniosek.setBrakCenOgrzewanie(false);
	        else wniosek.setBrakCenOgrzewanie(true);
	        if(table[25] != null && table[25].equals("TAK"))wniosek.setBrakCenCieplaWoda(false);
	        else wniosek.setBrakCenCieplaWoda(true);
	        if(table[26] != null && table[26].equals("TAK"))wniosek.setBrakGazPrzewodowy(false);
	        else wniosek.setBrakGazPrzewodowy(true);
	        wniosek.setIloscOsob(new Integer(table[27])); wniosek.setDochod(new Double(table[28]));
	        // Dates must be in ISO form such as 2010-03-15, which LocalDate.parse accepts; other
	        // formats throw.
	        wniosek.setWydatki(new Double(table[29])); wniosek.setDataDnia(LocalDate.parse(table[30]).toDate());

	        Parametry parametry = new Parametry();
	        // The argument order is 34, 31, 33, 32, not column order; column 34 is also stored
	        // separately as the kWh price.
	        parametry = wniosekService.fillParametryUstawaNr71Poz734Rok2001( new Double(table[34]), 
	        														new Double(table[31]), 
	        														new Double(table[33]), 
	        														new Double(table[32]));
	       	wniosek.setParametry(parametry);
	       	
	       	wniosek.setCenaKWH(new Double(table[34]));
	        // dodawanie decyzji dla wniosku
	        decyzja = new Decyzja();
	        decyzja.setNumer(table[36]); decyzja.setDataUtworzenia(LocalDate.parse(table[37]).toDate());
	        decyzja.setPrzyznanyOd(LocalDate.parse(table[38]).toDate());
	        // The first payment date is always the start of the granted period from column 38.
	        decyzja.setDataPierwszejWyplaty(decyzja.getPrzyznanyOd());
	        decyzja.setPrzyznanyDo(LocalDate.parse(table[39]).toDate());
	        decyzja.setPrzyznanaKwota(new Double(table[40]));
	        // With column 46 equal to "TAK", the total in column 40 is split. For example, a total
	        // of 300 with 250 in column 47 gives an allowance of 250 to the manager and a lump sum
	        // of 50 to the applicant. Otherwise the whole total is the allowance, paid to the
	        // applicant, and the lump sum is 0.
	        if(table[46].equals("TAK")) {
	          decyzja.setDodatek(new Double(table[47])); decyzja.setRyczalt(new Double(table[40])-decyzja.getDodatek());
	          decyzja.setDodatekDla(Constants.DLA_ZARZADCY); decyzja.setRyczaltDla(Constants.DLA_WNIOSKODAWCY);
	        }
	        else {
	          decyzja.setDodatek(new Double(table[40])); decyzja.setRyczalt(new Double(0));
	          decyzja.setDodatekDla(Constants.DLA_WNIOSKODAWCY); decyzja.setRyczaltDla(Constants.DLA_WNIOSKODAWCY);
	        }
	        // The three matches are exact and case-sensitive; any other text leaves the payment
	        // method unset.
	        if(table[41].equals("konto bankowe"))decyzja.setSposobWyplaty(Constants.WYPLATA_PRZELEW);
	        else if (table[41].equals("przekaz pocztowy"))decyzja.setSposobWyplaty(Constants.WYPLATA_PRZEKAZ);
	        else if (table[41].equals("gotówka"))decyzja.setSposobWyplaty(Constants.WYPLATA_GOTOWKA);
	        decyzja.setSzablonDecyzji(szbl);
	        decyzja.setSzablonWyliczenia(szablonDecyzjiDAO.findWyliczenieSzablon());
	        // A granted amount of zero or less marks the decision as a refusal.
	        if(decyzja.getPrzyznanaKwota()>0)decyzja.setRodzajDecyzji(Constants.DECYZJA_PRZYZNAJACA);
	        else decyzja.setRodzajDecyzji(Constants.DECYZJA_ODMOWNA);

	        // Same serialised counter step as for applications, using the decision counter and its
	        // own on/off flag.
	        synchronized(Autonumeracja.class) {
            Autonumeracja autonumeracja = autonumeracjaDAO.get(Constants.AUTONUMERACJA_TYP_DECYZJA);
	        if(autonumeracja.getNrDecyzjiWl()) {
	            autonumeracja.setNrDecyzji(autonumeracja.getNrDecyzji() + 1);
	            decyzja.setNr(autonumeracja.getNrDecyzji());
	            autonumeracjaDAO.saveOrUpdate(autonumeracja);
	        }
	        }

	        // ewentualne dodawanie zarządcy nieruchomosci
	        if(table[48] != null && table[48].length() > 0 && flaga== true) {
	          zarzadca = new Zarzadca(); zarzadca.setNazwa(table[48]);
	          tmpAdres3 = new Adres(); tmpAdres3.setKodPocztowy(table[49]); tmpAdres3.setNrDomu(table[52]);
	          tmpAdres3.setNrMieszkania(table[53]); tmpAdres3.setWojewodztwo(this.getCtx().getInstytucja().getAdres().getWojewodztwo());
	          if(table[50] != null & table[50].length() > 0) {
	            // szukamy miejscowosci w bazie
	            tmpMList = miejscowoscDAO.findByQuery(table[50]);
	            if(tmpMList.size() > 0)tmpAdres3.setMiejscowosc(tmpMList.get(0));
	            else {
	              tmpMiejscowosc = new Miejscowosc(); tmpMiejscowosc.setNazwa(FormatUtils.formTekst(table[50]));
	              tmpMiejscowosc = miejscowoscDAO.uaktualnij(tmpMiejscowosc); tmpAdres3.setMiejscowosc(tmpMiejscowosc);
	            }
	          }
	          if(table[51] != null & table[51].length() > 0) {
	            // szukamy ulicy w bazie
	            tmpUList = ulicaDAO.findByQuery(table[51]);
	            if(tmpUList.size() > 0) { tmpUlica = tmpUList.get(0); tmpAdres3.setUlica(tmpUlica); }
	            else {
	              tmpUlica = new Ulica(); tmpUlica.setNazwa(FormatUtils.formTekst(table[51]));
	              tmpUlica = ulicaDAO.uaktualnij(tmpUlica); tmpAdres3.setUlica(tmpUlica);
	            }
	          }
	          Poczta pocztasave;
	          // When column 55 has a value, the post-office name combines column 54 with a
	          // post-office-box suffix; otherwise column 54 is used alone.
	          if(table[55] != null && table[55].length() > 0)pocztasave = new  Poczta(FormatUtils.onlyFirstUpperCase(table[54])+ " skr. poczt. " + table[55]);
	          else pocztasave= new  Poczta(FormatUtils.onlyFirstUpperCase(FormatUtils.onlyFirstUpperCase(table[54])));
	          pocztaDAO.saveOrUpdate(pocztasave); pocztasave = pocztaDAO.findByName(pocztasave.getNazwa());
	          tmpAdres3.setPoczta(pocztasave);
	          zarzadca.setAdres(tmpAdres3); zarzadca.setTelefon(table[56]); zarzadca.setFax(table[57]);
	          if(table[60] != null && table[60].length() > 0) {
	            tmpKonto = new Konto(); tmpKonto.setNumer(table[60]);
	            if(table[59] != null && table[59].length() > 0){
	            	Bank bank = new Bank(FormatUtils.formTekst(table[59]));
	                bankDAO.saveOrUpdate(bank); bank = bankDAO.findByName(bank.getNazwa()); tmpKonto.setBank(bank);
	            }
	            else {
	            	Bank bank = new Bank("b. d."); 
	            	bankDAO.saveOrUpdate(bank); bank = bankDAO.findByName(bank.getNazwa()); tmpKonto.setBank(bank);
	            }
	            tmpKonto = kontoDAO.uaktualnij(tmpKonto);zarzadca.setKonto(tmpKonto);
	          }
	          List<Zarzadca> zarzList = null;
	          // Looks for an existing manager matching the built object and reuses the first hit;
	          // only when none is found is the new manager saved, so repeated managers are not
	          // duplicated.
	          zarzList = zarzadcaDAO.findByQuery(zarzadca);
	          if(zarzList != null && zarzList.size() > 0)tmp.setZarzadca(zarzList.get(0));
	          else {
	            zarzadcaDAO.zapisz(zarzadca); tmp.setZarzadca(zarzadca);
	          }
	          tmp = osobaDAO.uaktualnij(tmp);
	        }

	        // The person is saved on every line and the returned instance is used. The application
	        // is linked to that person and to the current employee, and the decision to the same
	        // employee and to the application.
	        tmp = osobaDAO.uaktualnij(tmp); wniosek.setOsoba(tmp); wniosek.setPracownik(getCtx().getPracownik()); decyzja.setPracownik(getCtx().getPracownik()); decyzja.setWniosek(wniosek);
	        List<Decyzja> lDec = new ArrayList<Decyzja>(); lDec.add(decyzja); wniosek.setDecyzje(lDec);
	        // The application is saved with its one-element decision list. The decision is then
	        // pointed at the returned application before it is saved itself, so it refers to the
	        // stored application.
	        wniosek = wniosekDAO.uaktualnij(wniosek); decyzja.setWniosek(wniosek); decyzjaDAO.uaktualnij(decyzja);
	        // Continuation lines are saved but do not raise the success count shown to the user.
	        if(flaga) ++udane;
        
        // Counts every processed line, including skipped ones, so error messages index lines from
        // zero as read.
        ++i;
      }
    } catch(Exception e) {
      nieud += ("Nieudana linia - nr: " + i + "<br/>");
      e.printStackTrace();
    } finally {
      try {
        // Closing runs on success or failure; a close error is only printed and does not change
        // the result.
        if(br != null)br.close();
      } catch(Exception e) {
        e.printStackTrace();
      }
    }
    // The result page receives the number of new persons as "ilosc" and the collected HTML
    // messages as "nieudane".
    getContext().getRequest().setAttribute("ilosc", udane);
    getContext().getRequest().setAttribute("nieudane", nieud);
    return new ForwardResolution("/jsp/dane/importWynik.jsp");
  }
}
