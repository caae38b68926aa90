/*
 * Builds bank-transfer data for payment lists. It reads the paying institution and list items
 * through three injected DAOs and maps them into export objects (DanePlatnikaEks, PozycjaListyEks,
 * OsobaEks, AdresEks). It also renders the same items as text: comma-separated lines in
 * generujElixir0 and generujMulticash, space-separated lines in generujVideoTel. Each generator
 * walks the given lists in order, asks PozycjaListyDAO for the payable items of each list, chooses
 * the recipient account and name from either the applicant or the manager, and wraps names and
 * addresses into length-limited segments through createNazwaAdres or createNazwaAdresVideoTel.
 * createFileName supplies a timestamped file name whose prefix and extension match the chosen
 * generator.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.StringTokenizer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.mieszkanie.orm.dao.ustawienia.InstytucjaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.ListaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.PozycjaListyDAO;
import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.model.adres.Adres;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Instytucja;
import pl.ixranix.mieszkanie.orm.model.valueobjects.SumowanaPozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.utils.DateUtils;
import pl.ixranix.mieszkanie.utils.DateUtilsExtended;
import pl.ixranix.mieszkanie.utils.przelewy.AdresEks;
import pl.ixranix.mieszkanie.utils.przelewy.DanePlatnikaEks;
import pl.ixranix.mieszkanie.utils.przelewy.OsobaEks;
import pl.ixranix.mieszkanie.utils.przelewy.PozycjaListyEks;

@Service("przelewyUtilDAO")
@Repository
@Transactional
public class PrzelewyUtilDAOImpl implements PrzelewyUtilDAO{
	
	/**
	 * The three DAOs are the class's only state and are filled by Spring field injection, so an
	 * instance made with new has them null and fails on first use.
	 */
	@Autowired
	InstytucjaDAO instytucjaDAO;
	@Autowired
	ListaDAO listaDAO;
	@Autowired
	PozycjaListyDAO pozycjaListyDAO;
	
	/**
	 * Copies the institution returned by instytucjaDAO.get() into a DanePlatnikaEks describing the
	 * payer. Trim is called on the gmina, kodPocztowy, miejscowosc, poczta and ulica values, so
	 * the institution needs an address with all of these non-null, otherwise a
	 * NullPointerException is thrown. The remaining fields are copied unchanged, and both the bank
	 * name and the account number come from the institution's konto.
	 */
	@Override
	public DanePlatnikaEks getDanePlatnikaEks() {
		
		DanePlatnikaEks dane=new DanePlatnikaEks();
		
		Instytucja ins=instytucjaDAO.get();
		dane.setGmina(ins.getAdres().getGmina().getNazwa().trim());
		dane.setKodPocztowy(ins.getAdres().getKodPocztowy().trim());
		dane.setMiejscowosc(ins.getAdres().getMiejscowosc().getNazwa().trim());
		dane.setNrDomu(ins.getAdres().getNrDomu());
		dane.setNrLokalu(ins.getAdres().getNrMieszkania());
		dane.setPoczta(ins.getAdres().getPoczta().getNazwa().trim());
		dane.setUlica(ins.getAdres().getUlica().getNazwa().trim());
		dane.setKartaPrzedplacona(ins.getKartaPrzedplacona());
		dane.setNrKonta(ins.getKonto().getNumer());
		dane.setNip(ins.getNip());
		dane.setRegon(ins.getRegon());
		dane.setNazwa(ins.getNazwa());
		dane.setNazwaSkrocona(ins.getNazwaSkrocona());
		dane.setTelefon(ins.getTelefon());
		dane.setNazwaBanku(ins.getKonto().getNazwa());
		return dane;
	}

		

	/**
	 * Builds one transfer item per summed row of a list. Rows come from three pozycjaListyDAO
	 * queries in a fixed order: summed by manager, by manager administrator, then by applicant,
	 * and the result keeps that order. Each item gets the row's kwota, zero for the three other
	 * amounts, and a title made of the list's number and formatted creation date, e.g. number 7
	 * gives "Lista nr 7 z dnia " followed by the date. The payee's whole name goes into imie, with
	 * nazwisko and pesel left empty.
	 */
	@Override
	public  List<PozycjaListyEks> getPozycjeDoPrzelewowSumowaneDlaZarzadcow(Integer idListy) {
		
		List<PozycjaListyEks> list=new ArrayList<PozycjaListyEks>();
		Lista listaPierwotna=new Lista();
		// The list must exist: its getId, not idListy itself, is what the three queries receive,
		// so a missing list fails there with a NullPointerException.
		listaPierwotna=listaDAO.znajdzPoId(idListy);
		List<SumowanaPozycjaListy>listaPozycji=new ArrayList<SumowanaPozycjaListy>();
		listaPozycji.addAll(pozycjaListyDAO.getSumowanaPozycjaListWgZarzadcowPrzelew(listaPierwotna.getId()));
		listaPozycji.addAll(pozycjaListyDAO.getSumowanaPozycjaListWgZarzadcowAdministratorowPrzelew(listaPierwotna.getId()));
		listaPozycji.addAll(pozycjaListyDAO.getSumowanaPozycjaListWgWnioskodawcowPrzelew(listaPierwotna.getId()));
		for(SumowanaPozycjaListy pozPierw: listaPozycji){
				PozycjaListyEks temp=new PozycjaListyEks();	
				Adres adr = new Adres();
				// The amount is re-parsed from its toString text, so the item holds its own
				// BigDecimal with exactly the printed digits.
				temp.setKwota(new BigDecimal(pozPierw.getKwota().toString()));
				temp.setKwotaNaleznosci(new BigDecimal(0));
				temp.setKwotaOdsetek(new BigDecimal(0));
				temp.setKwotaOplaty(new BigDecimal(0));
				temp.setTytulMod("Lista nr " + listaPierwotna.getNumer() + " z dnia "
						+ DateUtilsExtended.format(listaPierwotna.getDataUtworzenia()));
				
				OsobaEks wierzyciel=new OsobaEks();
				
				AdresEks adres=new AdresEks();
				wierzyciel.setPesel("");
				wierzyciel.setNazwisko("");
			
					
				wierzyciel.setNrKonta(pozPierw.getNrKonta());
				// Name choice. A row with osobaId prefers the administrator name and falls back to
				// the manager name when that is null. A row with only zarzadcaAdministratorId uses
				// the administrator name even if it is null. Any other row uses the manager name.
				// kartaPrzedplacona is copied in all three branches.
				if(pozPierw.getOsobaId()!=null){
				wierzyciel.setKartaPrzedplacona(pozPierw.getKartaPrzedplacona());		
					if(pozPierw.getZarzadcaAdminNazwa()!=null){			
						wierzyciel.setImie(pozPierw.getZarzadcaAdminNazwa());
					}else{
						wierzyciel.setImie(pozPierw.getZarzadcaNazwa());
					}							
				}else if (pozPierw.getZarzadcaAdministratorId()!=null){			
				wierzyciel.setImie(pozPierw.getZarzadcaAdminNazwa());		
				wierzyciel.setKartaPrzedplacona(pozPierw.getKartaPrzedplacona());		
				}else{
					wierzyciel.setImie(pozPierw.getZarzadcaNazwa());
					wierzyciel.setKartaPrzedplacona(pozPierw.getKartaPrzedplacona());
				}	
				
				// The manager address and its poczta must be non-null. Only ulica and miejscowosc
				// are checked, and when they are absent those AdresEks fields stay unset.
				adr=pozPierw.getAdresZarzadca();
				if(adr.getUlica()!=null){
					adres.setUlica(adr.getUlica().getNazwa());
				}
				if(adr.getMiejscowosc()!=null){
					adres.setMiejscowosc(adr.getMiejscowosc().getNazwa());
				}
				adres.setNrDomu(adr.getNrDomu());
				adres.setNrLokalu(adr.getNrMieszkania());
				adres.setPoczta(adr.getPoczta().getNazwa());
				adres.setKodPocztowy(adr.getKodPocztowy());
				wierzyciel.setAdres(adres);
				 
				
			
				// The receiver is an empty OsobaEks holding an empty AdresEks rather than null, so
				// code reading the item always finds both objects.
				OsobaEks odbiorca=new OsobaEks();
				odbiorca.setAdres(new AdresEks());
				temp.setWierzyciel(wierzyciel);
				temp.setOdbiorca(odbiorca);
				

				// The item's account is the payee's, which here is always the row's nrKonta.
				temp.setNrKonta(wierzyciel.getNrKonta());
				list.add(temp);
			}	
		return list;
	}
	
	/**
	 * Maps every payable item of one list into a transfer item. The amount is copied through its
	 * text, the other three amounts are zero, and the title is the item person's surname, a space,
	 * then first name. The list's wyplataDla picks the payee: 1 pays the person directly, and any
	 * other value pays the manager, with the person as receiver in both cases. Every item needs an
	 * address with a poczta, and the manager branch also needs adresZarzadca with a poczta.
	 */
	@Override
	public  List<PozycjaListyEks> getPozycjeDoPrzelewow(Integer idListy) {
		
		List<PozycjaListyEks> list=new ArrayList<PozycjaListyEks>();
		Lista listaPierwotna=new Lista();
		listaPierwotna=listaDAO.znajdzPoId(idListy);
		List<PozycjaListy>listaPozycji=pozycjaListyDAO.findPozycjeDlaListyDoWyplaty(listaPierwotna);
		for(PozycjaListy pozPierw: listaPozycji){
			PozycjaListyEks temp=new PozycjaListyEks();		
			temp.setKwota(new BigDecimal(pozPierw.getKwota().toString()));
			temp.setKwotaNaleznosci(new BigDecimal(0));
			temp.setKwotaOdsetek(new BigDecimal(0));
			temp.setKwotaOplaty(new BigDecimal(0));
			temp.setTytulMod(pozPierw.getOsobaNazwisko()+" "+pozPierw.getOsobaImie());

			// equals is called on the list's value, so a list whose wyplataDla is null throws
			// NullPointerException before either branch runs.
			if(listaPierwotna.getWyplataDla().equals(1)){				
				OsobaEks wierzyciel=new OsobaEks();
				wierzyciel.setImie(pozPierw.getOsobaImie());
				wierzyciel.setNazwisko(pozPierw.getOsobaNazwisko());
				wierzyciel.setKartaPrzedplacona(pozPierw.getKartaPrzedplacona());
				
				wierzyciel.setPesel(pozPierw.getOsobaPesel());
				wierzyciel.setNrKonta(pozPierw.getNrKonta());
				// The person's address is copied twice, here for the payee and below into a
				// separate AdresEks for the receiver, so the two OsobaEks never share one address
				// object. Gmina, ulica and miejscowosc are optional and stay unset when null.
				AdresEks adres=new AdresEks();
				if(pozPierw.getAdres().getGmina()!=null){
					adres.setGmina(pozPierw.getAdres().getGmina().getNazwa());
				}
				if(pozPierw.getAdres().getUlica()!=null){
					adres.setUlica(pozPierw.getAdres().getUlica().getNazwa());
				}
				if(pozPierw.getAdres().getMiejscowosc()!=null){
					adres.setMiejscowosc(pozPierw.getAdres().getMiejscowosc().getNazwa());
				}
				adres.setKodPocztowy(pozPierw.getAdres().getKodPocztowy());
				adres.setNrDomu(pozPierw.getAdres().getNrDomu());
				adres.setNrLokalu(pozPierw.getAdres().getNrMieszkania());
				adres.setPoczta(pozPierw.getAdres().getPoczta().getNazwa());		
				wierzyciel.setAdres(adres);		
				temp.setNrKonta(wierzyciel.getNrKonta());

				OsobaEks odbiorca=new OsobaEks();
				AdresEks adres2=new AdresEks();
				if(pozPierw.getAdres().getGmina()!=null){
					adres2.setGmina(pozPierw.getAdres().getGmina().getNazwa());
				}
				if(pozPierw.getAdres().getUlica()!=null){
					adres2.setUlica(pozPierw.getAdres().getUlica().getNazwa());
				}
				if(pozPierw.getAdres().getMiejscowosc()!=null){
					adres2.setMiejscowosc(pozPierw.getAdres().getMiejscowosc().getNazwa());
				}
				adres2.setKodPocztowy(pozPierw.getAdres().getKodPocztowy());
				adres2.setNrDomu(pozPierw.getAdres().getNrDomu());
				adres2.setNrLokalu(pozPierw.getAdres().getNrMieszkania());
				adres2.setPoczta(pozPierw.getAdres().getPoczta().getNazwa());		
				odbiorca.setAdres(adres2);
				odbiorca.setImie(pozPierw.getOsobaImie());
				odbiorca.setNazwisko(pozPierw.getOsobaNazwisko());
				// Only the payee carries the PESEL; the receiver's is blank.
				odbiorca.setPesel("");
				temp.setOdbiorca(odbiorca);
				temp.setWierzyciel(wierzyciel);
			}else{
				OsobaEks wierzyciel=new OsobaEks();
				AdresEks adres=new AdresEks();
				wierzyciel.setPesel("");
				wierzyciel.setNazwisko("");
				
				// The administrator is chosen by whether the zarzadcaAdministrator object is set,
				// unlike the summed method, which tests an id. The chosen name is trimmed, so it
				// must not be null.
				if(pozPierw.getZarzadcaAdministrator()!=null){	
					wierzyciel.setImie(pozPierw.getZarzadcaAdminNazwa().trim());
				}else{
					wierzyciel.setImie(pozPierw.getZarzadcaNazwa().trim());
				}
				
				wierzyciel.setNrKonta(pozPierw.getNrKonta());
				wierzyciel.setKartaPrzedplacona(pozPierw.getKartaPrzedplacona());
				if(pozPierw.getAdresZarzadca().getGmina()!=null){
					adres.setGmina(pozPierw.getAdresZarzadca().getGmina().getNazwa());
				}
				if(pozPierw.getAdresZarzadca().getUlica()!=null){
					adres.setUlica(pozPierw.getAdresZarzadca().getUlica().getNazwa());
				}
				if(pozPierw.getAdresZarzadca().getMiejscowosc()!=null){
					adres.setMiejscowosc(pozPierw.getAdresZarzadca().getMiejscowosc().getNazwa());
				}
				adres.setNrDomu(pozPierw.getAdresZarzadca().getNrDomu());
				adres.setNrLokalu(pozPierw.getAdresZarzadca().getNrMieszkania());
				adres.setPoczta(pozPierw.getAdresZarzadca().getPoczta().getNazwa());
				adres.setKodPocztowy(pozPierw.getAdresZarzadca().getKodPocztowy());
				wierzyciel.setAdres(adres);
				// A non-empty sub-account replaces the manager's account. This must come before
				// the item's account is set below, so that the item follows the sub-account too;
				// an empty string counts as absent.
				if(pozPierw.getNrSubkonta()!=null && pozPierw.getNrSubkonta().length()>0){
					wierzyciel.setNrKonta(pozPierw.getNrSubkonta());
				}
				temp.setWierzyciel(wierzyciel);
				temp.setNrKonta(wierzyciel.getNrKonta());

				OsobaEks odbiorca=new OsobaEks();
				AdresEks adres2=new AdresEks();
				if(pozPierw.getAdres().getGmina()!=null){
					adres2.setGmina(pozPierw.getAdres().getGmina().getNazwa());
				}
				if(pozPierw.getAdres().getUlica()!=null){
					adres2.setUlica(pozPierw.getAdres().getUlica().getNazwa());
				}
				if(pozPierw.getAdres().getMiejscowosc()!=null){
					adres2.setMiejscowosc(pozPierw.getAdres().getMiejscowosc().getNazwa());
				}
				adres2.setKodPocztowy(pozPierw.getAdres().getKodPocztowy());
				adres2.setNrDomu(pozPierw.getAdres().getNrDomu());
				adres2.setNrLokalu(pozPierw.getAdres().getNrMieszkania());
				adres2.setPoczta(pozPierw.getAdres().getPoczta().getNazwa());		
				odbiorca.setAdres(adres2);
				odbiorca.setImie(pozPierw.getOsobaImie());
				odbiorca.setNazwisko(pozPierw.getOsobaNazwisko());
				odbiorca.setPesel("");
				temp.setOdbiorca(odbiorca);
			}
			list.add(temp);
		}	
		return list;
	}

	/* Metoda generujaca plik wyplaty w formacie elixir 0.
	 * list  - Lista list
	 * inst  - Dane instytucji
	 *  dlaKogo- metoda generuje plik dla wnioskodawcow lub zarzadcow. 
	 *  		 true-wnisokodawcy
	 *  		 false- zarzadcy */ 
	@Override
	public String generujElixir0(List<Lista> list, Instytucja inst, boolean dlaKogo){
		// Renders one comma-separated line per payable item of every list, ending each line with
		// CRLF; an empty list of lists yields "". With dlaKogo true, each applicant is paid at
		// nrKonta under their own name and address. With false, a set sub-account is paid under
		// the applicant's name and address; otherwise nrKonta is paid under the administrator's or
		// manager's name and address. Sender data come from inst, whose address needs non-null
		// ulica and miejscowosc.
		StringBuffer sb = new StringBuffer();
		for(Lista lista:list){
			// Items are fetched once per list, and a list with no payable items adds no lines.
			List<PozycjaListy> lista2 = pozycjaListyDAO.findPozycjeDlaListyDoWyplaty(lista);

			for(PozycjaListy poz:lista2){
				//Numer konta Nadawcy (instytucja)
				String numerKontaNadawcy=inst.getKonto().getNumer();
				//Numer konta odbiorcy (Wnioskodawca lub Zarzadca)
				String numerKontaOdbiorcy="";
				//Nazwa i adres odbiorcy (Wnioskodawcy lub Zarzadcy)
				String nazwaAdresOdbiorcy="";
				if(dlaKogo){
					numerKontaOdbiorcy = poz.getNrKonta();
					nazwaAdresOdbiorcy = createNazwaAdres((poz.getOsobaImie()+ " " + poz.getOsobaNazwisko()),
							poz.getAdres().getUlica()!=null ? poz.getAdres().getUlica().getNazwa() : "",
							poz.getAdres().getNrDomu(),
							poz.getAdres().getNrMieszkania(),
							poz.getAdres().getKodPocztowy(),
							poz.getAdres().getMiejscowosc()!=null ? poz.getAdres().getMiejscowosc().getNazwa() : "");
				}else{
					numerKontaOdbiorcy = poz.getNrKonta();
					if(poz.getNrSubkonta()!=null && poz.getNrSubkonta().length()>0){
						numerKontaOdbiorcy=poz.getNrSubkonta();
						nazwaAdresOdbiorcy = createNazwaAdres((poz.getOsobaImie()+ " " + poz.getOsobaNazwisko()),
								poz.getAdres().getUlica()!=null ? poz.getAdres().getUlica().getNazwa() : "",
								poz.getAdres().getNrDomu(),
								poz.getAdres().getNrMieszkania(),
								poz.getAdres().getKodPocztowy(),
								poz.getAdres().getMiejscowosc()!=null ? poz.getAdres().getMiejscowosc().getNazwa() : "");
					}else{
						// The administrator is chosen when the zarzadcaAdministrator object is
						// set. Names are passed untrimmed, and a null name becomes the text "null"
						// inside the wrapped address.
						if(poz.getZarzadcaAdministrator()!=null){
							nazwaAdresOdbiorcy = createNazwaAdres((poz.getZarzadcaAdminNazwa()),
									poz.getAdresZarzadca().getUlica()!=null ? poz.getAdresZarzadca().getUlica().getNazwa() : "",
									poz.getAdresZarzadca().getNrDomu(),
									poz.getAdresZarzadca().getNrMieszkania(),
									poz.getAdresZarzadca().getKodPocztowy(),
									poz.getAdresZarzadca().getMiejscowosc()!=null ? poz.getAdresZarzadca().getMiejscowosc().getNazwa() : "");
						}else{
							nazwaAdresOdbiorcy = createNazwaAdres((poz.getZarzadcaNazwa()),
									poz.getAdresZarzadca().getUlica()!=null ? poz.getAdresZarzadca().getUlica().getNazwa() : "",
									poz.getAdresZarzadca().getNrDomu(),
									poz.getAdresZarzadca().getNrMieszkania(),
									poz.getAdresZarzadca().getKodPocztowy(),
									poz.getAdresZarzadca().getMiejscowosc()!=null ? poz.getAdresZarzadca().getMiejscowosc().getNazwa() : "");
						}
					}
				}
				
				//Date control (data platnosci)
				String dataPlatnosci=DateUtils.getDateRRRRMMDD(lista.getDataRealizacji());
				//Kwota
				String kwota = poz.getKwota().toString().replace(".", "").replace(",", "");
				//Adres Nadawcy (instytucja)

				String nazwaAdresNadawcy = createNazwaAdres(inst.getNazwa(),
						inst.getAdres().getUlica().getNazwa(),
						inst.getAdres().getNrDomu(),
						inst.getAdres().getNrMieszkania(),
						inst.getAdres().getKodPocztowy(),
						inst.getAdres().getMiejscowosc().getNazwa());

				// The month name is looked up in Constants.MIESIACE by the list's miesiac and
				// followed by its rok and " r", so all items of one list share one title.
				String tytul="Świadczenie za miesiąc "+Constants.MIESIACE.get(lista.getMiesiac())+" "+lista.getRok()+" r";
				
				// Takes the eight characters at positions 2 to 9 of the sender account. Only
				// numbers longer than 10 characters qualify, so a number of exactly 10 characters,
				// like a shorter or null one, leaves the field empty.
				String NRBnadawcy="";
				if(numerKontaNadawcy!=null && numerKontaNadawcy.length()>10){
					NRBnadawcy=numerKontaNadawcy.substring(2, 10);
				}
				String NRBodbiorcy="";
				if(numerKontaOdbiorcy!=null && numerKontaOdbiorcy.length()>10){
					NRBodbiorcy=numerKontaOdbiorcy.substring(2, 10);
				}				
				// Fields are joined with commas in index order. tab[12] already holds two empty
				// quoted fields, and tab[14] is appended without a comma, so each line has 15
				// fields, ending with the quoted 51 and then CRLF.
				String[] tab = new String[16];
				tab[0]="110";
				tab[1]=dataPlatnosci;
				// The amount is its text with every dot and comma removed, e.g. "123.45" becomes
				// "12345" and "100.00" becomes "10000". The number of digits after the separator
				// therefore shapes the value: "123.5" would become "1235".
				tab[2]=kwota;
				tab[3]=NRBnadawcy;
				tab[4]="0";
				tab[5]="\""+numerKontaNadawcy+"\"";
				tab[6]="\""+numerKontaOdbiorcy+"\"";
				tab[7]="\""+nazwaAdresNadawcy+"\"";
				tab[8]="\""+nazwaAdresOdbiorcy+"\"";
				tab[9]="0";
				tab[10]=NRBodbiorcy;
				tab[11]="\""+tytul+"\"";
				tab[12]="\"\",\"\"";
				tab[13]="\"51\"";
				tab[14]="";
				tab[15]="\r\n";
				String linijka=tab[0]+","+tab[1]+","+tab[2]+","+tab[3]+","+tab[4]+","+tab[5]+","+tab[6]
						+","+tab[7]+","+tab[8]+","+tab[9]+","+tab[10]+","+tab[11]+","+tab[12]+","+tab[13]+tab[14]+tab[15];
				sb.append(linijka);
			}
		}
		
		return sb.toString();
	}

	@Override
	public String generujMulticash(List<Lista> list, Instytucja inst, boolean dlaKogo) {
		// Writes the same 15-field comma layout, with the same recipient and sender rules, as
		// generujElixir0. The only difference in the code is the account-prefix test below, which
		// also accepts numbers of exactly 10 characters.
		StringBuffer sb = new StringBuffer();
		for(Lista lista:list){
			List<PozycjaListy> lista2 = pozycjaListyDAO.findPozycjeDlaListyDoWyplaty(lista);
			for(PozycjaListy poz:lista2){
				//Numer konta Nadawcy (instytucja)
				String numerKontaNadawcy=inst.getKonto().getNumer();
				//Numer konta odbiorcy (Wnioskodawca lub Zarzadca)
				String numerKontaOdbiorcy="";
				//Nazwa i adres odbiorcy (Wnioskodawcy lub Zarzadcy)
				String nazwaAdresOdbiorcy="";
				if(dlaKogo){
					numerKontaOdbiorcy = poz.getNrKonta();
					nazwaAdresOdbiorcy = createNazwaAdres((poz.getOsobaImie()+ " " + poz.getOsobaNazwisko()),
							poz.getAdres().getUlica()!=null ? poz.getAdres().getUlica().getNazwa() : "",
							poz.getAdres().getNrDomu(),
							poz.getAdres().getNrMieszkania(),
							poz.getAdres().getKodPocztowy(),
							poz.getAdres().getMiejscowosc()!=null ? poz.getAdres().getMiejscowosc().getNazwa() : "");
				}else{
					numerKontaOdbiorcy = poz.getNrKonta();
					if(poz.getNrSubkonta()!=null && poz.getNrSubkonta().length()>0){
						numerKontaOdbiorcy=poz.getNrSubkonta();
						nazwaAdresOdbiorcy = createNazwaAdres((poz.getOsobaImie()+ " " + poz.getOsobaNazwisko()),
								poz.getAdres().getUlica()!=null ? poz.getAdres().getUlica().getNazwa() : "",
								poz.getAdres().getNrDomu(),
								poz.getAdres().getNrMieszkania(),
								poz.getAdres().getKodPocztowy(),
								poz.getAdres().getMiejscowosc()!=null ? poz.getAdres().getMiejscowosc().getNazwa() : "");
					}else{
						if(poz.getZarzadcaAdministrator()!=null){
							nazwaAdresOdbiorcy = createNazwaAdres((poz.getZarzadcaAdminNazwa()),
									poz.getAdresZarzadca().getUlica()!=null ? poz.getAdresZarzadca().getUlica().getNazwa() : "",
									poz.getAdresZarzadca().getNrDomu(),
									poz.getAdresZarzadca().getNrMieszkania(),
									poz.getAdresZarzadca().getKodPocztowy(),
									poz.getAdresZarzadca().getMiejscowosc()!=null ? poz.getAdresZarzadca().getMiejscowosc().getNazwa() : "");
						}else{
							nazwaAdresOdbiorcy = createNazwaAdres((poz.getZarzadcaNazwa()),
									poz.getAdresZarzadca().getUlica()!=null ? poz.getAdresZarzadca().getUlica().getNazwa() : "",
									poz.getAdresZarzadca().getNrDomu(),
									poz.getAdresZarzadca().getNrMieszkania(),
									poz.getAdresZarzadca().getKodPocztowy(),
									poz.getAdresZarzadca().getMiejscowosc()!=null ? poz.getAdresZarzadca().getMiejscowosc().getNazwa() : "");
						}
					}
				}
				
				// The payment date comes from the list's dataRealizacji, so it is the same for
				// every item of one list.
				String dataPlatnosci = DateUtils.getDateRRRRMMDD(lista.getDataRealizacji());
				String kwota = poz.getKwota().toString().replace(".", "").replace(",", "");
				String nazwaAdresNadawcy = createNazwaAdres(inst.getNazwa(),
						inst.getAdres().getUlica().getNazwa(),
						inst.getAdres().getNrDomu(),
						inst.getAdres().getNrMieszkania(),
						inst.getAdres().getKodPocztowy(),
						inst.getAdres().getMiejscowosc().getNazwa());
				
				String tytul="Świadczenie za miesiąc "+Constants.MIESIACE.get(lista.getMiesiac())+" "+lista.getRok()+" r";
				
				String NRBnadawcy="";
				// With >= 10, a 10-character number still yields characters 2 to 9. This is the
				// smallest length for which substring(2, 10) does not throw
				// StringIndexOutOfBoundsException.
				if(numerKontaNadawcy!=null && numerKontaNadawcy.length()>=10){
					NRBnadawcy=numerKontaNadawcy.substring(2, 10);
				}
				String NRBodbiorcy="";
				if(numerKontaOdbiorcy!=null && numerKontaOdbiorcy.length()>=10){
					NRBodbiorcy=numerKontaOdbiorcy.substring(2, 10);
				}
				
				String[] tab = new String[16];
				tab[0]="110";
				tab[1]=dataPlatnosci;
				tab[2]=kwota;
				tab[3]=NRBnadawcy;
				tab[4]="0";
				tab[5]="\""+numerKontaNadawcy+"\"";
				tab[6]="\""+numerKontaOdbiorcy+"\"";
				tab[7]="\""+nazwaAdresNadawcy+"\"";
				tab[8]="\""+nazwaAdresOdbiorcy+"\"";
				tab[9]="0";
				tab[10]=NRBodbiorcy;
				tab[11]="\""+tytul+"\"";
				tab[12]="\"\",\"\"";
				tab[13]="\"51\"";
				tab[14]="";
				tab[15]="\r\n";
				String linijka=tab[0]+","+tab[1]+","+tab[2]+","+tab[3]+","+tab[4]+","+tab[5]+","+tab[6]
						+","+tab[7]+","+tab[8]+","+tab[9]+","+tab[10]+","+tab[11]+","+tab[12]+","+tab[13]+tab[14]+tab[15];
				sb.append(linijka);

			}
		}
		
		return sb.toString();
	}




	@Override
	public String generujVideoTel(List<Lista> list, Instytucja inst, boolean dlaKogo) {
		// Writes one space-separated line of ten fields plus CRLF per payable item. The recipient
		// rules match the other generators, but names and addresses are wrapped by
		// createNazwaAdresVideoTel, and no payment date or account prefixes are written.
		StringBuffer sb = new StringBuffer();
		for(Lista lista:list){
			List<PozycjaListy> lista2 = pozycjaListyDAO.findPozycjeDlaListyDoWyplaty(lista);
			for(PozycjaListy poz:lista2){
				//Numer konta Nadawcy (instytucja)
				String numerKontaNadawcy=inst.getKonto().getNumer();
				//Numer konta odbiorcy (Wnioskodawca lub Zarzadca)
				String numerKontaOdbiorcy="";
				//Nazwa i adres odbiorcy (Wnioskodawcy lub Zarzadcy)
				String nazwaAdresOdbiorcy="";
				if(dlaKogo){
					numerKontaOdbiorcy = poz.getNrKonta();
					nazwaAdresOdbiorcy = createNazwaAdresVideoTel((poz.getOsobaImie()+ " " + poz.getOsobaNazwisko()),
							poz.getAdres().getUlica()!=null ? poz.getAdres().getUlica().getNazwa() : "",
							poz.getAdres().getNrDomu(),
							poz.getAdres().getNrMieszkania(),
							poz.getAdres().getKodPocztowy(),
							poz.getAdres().getMiejscowosc()!=null ? poz.getAdres().getMiejscowosc().getNazwa() : "");
				}else{
					numerKontaOdbiorcy = poz.getNrKonta();
					if(poz.getNrSubkonta()!=null && poz.getNrSubkonta().length()>0){
						numerKontaOdbiorcy=poz.getNrSubkonta();
						nazwaAdresOdbiorcy = createNazwaAdresVideoTel((poz.getOsobaImie()+ " " + poz.getOsobaNazwisko()),
								poz.getAdres().getUlica()!=null ? poz.getAdres().getUlica().getNazwa() : "",
								poz.getAdres().getNrDomu(),
								poz.getAdres().getNrMieszkania(),
								poz.getAdres().getKodPocztowy(),
								poz.getAdres().getMiejscowosc()!=null ? poz.getAdres().getMiejscowosc().getNazwa() : "");
					}else{
						if(poz.getZarzadcaAdministrator()!=null){ 
							nazwaAdresOdbiorcy = createNazwaAdresVideoTel((poz.getZarzadcaAdminNazwa()),
									poz.getAdresZarzadca().getUlica()!=null ? poz.getAdresZarzadca().getUlica().getNazwa() : "",
									poz.getAdresZarzadca().getNrDomu(),
									poz.getAdresZarzadca().getNrMieszkania(),
									poz.getAdresZarzadca().getKodPocztowy(),
									poz.getAdresZarzadca().getMiejscowosc()!=null ? poz.getAdresZarzadca().getMiejscowosc().getNazwa() : "");
						}else{
							nazwaAdresOdbiorcy = createNazwaAdresVideoTel((poz.getZarzadcaNazwa()),
									poz.getAdresZarzadca().getUlica()!=null ? poz.getAdresZarzadca().getUlica().getNazwa() : "",
									poz.getAdresZarzadca().getNrDomu(),
									poz.getAdresZarzadca().getNrMieszkania(),
									poz.getAdresZarzadca().getKodPocztowy(),
									poz.getAdresZarzadca().getMiejscowosc()!=null ? poz.getAdresZarzadca().getMiejscowosc().getNazwa() : "");
						}
					}
				}
				
				// The amount keeps its toString text, separator included, unlike the two
				// comma-separated layouts.
				String kwota = poz.getKwota().toString();
				
				String nazwaAdresNadawcy = createNazwaAdresVideoTel(inst.getNazwa(),
						inst.getAdres().getUlica().getNazwa(),
						inst.getAdres().getNrDomu(),
						inst.getAdres().getNrMieszkania(),
						inst.getAdres().getKodPocztowy(),
						inst.getAdres().getMiejscowosc().getNazwa());
				
				String tytul="Świadczenie za miesiąc "+Constants.MIESIACE.get(lista.getMiesiac())+" "+lista.getRok()+" r";
				
				// Field order: an empty quoted field, receiver name and address, receiver account,
				// the literal 1, the amount, another empty quoted field, sender name and address,
				// sender account, title, and "PLN".
				String[] tab = new String[11];
				
				tab[0]="\"\"";
				tab[1]="\""+nazwaAdresOdbiorcy+"\"";
				tab[2]="\""+numerKontaOdbiorcy+"\"";
				tab[3]="1";
				tab[4]=kwota;
				tab[5]="\"\"";
				tab[6]="\""+nazwaAdresNadawcy+"\"";
				tab[7]="\""+numerKontaNadawcy+"\"";
				tab[8]="\""+tytul+"\"";
				tab[9]="\"PLN\"";
				tab[10]="\r\n";
				String linijka=tab[0]+" "+tab[1]+" "+tab[2]+" "+tab[3]+" "+tab[4]+" "+tab[5]+" "+tab[6]
						+" "+tab[7]+" "+tab[8]+" "+tab[9]+tab[10];
				sb.append(linijka);
			}
		}
		return sb.toString();
	}

	/**
	 * Joins name, street, house number, an optional "/" plus flat number, postal code and town
	 * with spaces. It then packs the words into at most four segments joined by "|". A null part
	 * appears as the text "null". An empty street or town only leaves a double space, which the
	 * tokenizer skips.
	 */
	@Override
	public String createNazwaAdres(
			String nazwa,
			String ulica,
			String nrDomu,
			String nrLokalu,
			String kodPocztowy,
			String miasto) {
		
		String s = nazwa + " " + ulica + " " + nrDomu;
		if(nrLokalu!=null && nrLokalu.length()>0){
			s = s + "/" + nrLokalu;
		}
		s = s + " " + kodPocztowy + " " + miasto;
		
		//wszystkie lamane po 35
		String s1 = "";
		String s2 = "";
		String s3 = "";
		String s4 = "";

		StringTokenizer st = new StringTokenizer(s, " ");

		boolean b1 = false;
		boolean b2 = false;
		boolean b3 = false;
		boolean b4 = false;

		// A word joins the current segment while the segment length plus the word length is at
		// most 35. The joining space is not counted, so a segment can reach 36 characters: a
		// 30-character segment plus a 5-character word gives 36.
		while(st.hasMoreTokens()){ 
			String token = st.nextToken();

			if(s1.length()+token.length() <=35 && !b1){
				if(s1.length()==0){ 
					s1 = s1 + token;
				}
				else{
					s1 = s1 + " " + token;
				}	
			}
			else { 
				// Once a word misses a segment, that segment's flag closes it for good, so later
				// short words never go back into it. A first word longer than 35 characters leaves
				// s1 empty and the result starting with "|".
				b1 = true;
				if(s2.length()+token.length() <=35 && !b2){
					if(s2.length()==0){ 
						s2 = s2 + token;
					}
					else{
						s2 = s2 + " " + token;
					}	
				}
				else { 
					b2 = true;
					if(s3.length()+token.length() <=35 && !b3){
						if(s3.length()==0){ 
							s3 = s3 + token;
						}
						else{
							s3 = s3 + " " + token;
						}	
					}
					else { 
						b3 = true;
						// The fourth segment has no closing flag: a word that does not fit is
						// dropped, but a later shorter word may still be added.
						if(s4.length()+token.length() <=35){
							if(s4.length()==0){ 
								s4 = s4 + token;
							}
							else{
								s4 = s4 + " " + token;
							}	
						}
					}
				}
			}
		}

		// s1 always starts the result, and empty later segments are omitted, so a short address
		// returns one segment with no separator.
		String ret = s1;
		if(s2.length()>0){
			ret = ret + "|" + s2;
		}
		if(s3.length()>0){
			ret = ret + "|" + s3;
		}
		if(s4.length()>0){
			ret = ret + "|" + s4;
		}
		return ret;
	}
	
	/**
	 * Builds the same text as createNazwaAdres but packs it with a limit of 34, so segments reach
	 * at most 35 characters. It uses at most three segments joined by the separator written below.
	 * Words that fit none of the three are dropped.
	 */
	@Override
	public String createNazwaAdresVideoTel(
			String nazwa,
			String ulica,
			String nrDomu,
			String nrLokalu,
			String kodPocztowy,
			String miasto) {
		
		String s = nazwa + " " + ulica + " " + nrDomu;
		if(nrLokalu!=null && nrLokalu.length()>0){
			s = s + "/" + nrLokalu;
		}
		s = s + " " + kodPocztowy + " " + miasto;
		
		//wszystkie lamane po 34
		String s1 = "";
		String s2 = "";
		String s3 = "";


		StringTokenizer st = new StringTokenizer(s, " ");

		boolean b1 = false;
		boolean b2 = false;
		boolean b3 = false;
		boolean b4 = false;

		while(st.hasMoreTokens()){ 
			String token = st.nextToken();

			if(s1.length()+token.length() <=34 && !b1){
				if(s1.length()==0){ 
					s1 = s1 + token;
				}
				else{
					s1 = s1 + " " + token;
				}	
			}
			else { 
				b1 = true;
				if(s2.length()+token.length() <=34 && !b2){
					if(s2.length()==0){ 
						s2 = s2 + token;
					}
					else{
						s2 = s2 + " " + token;
					}	
				}
				else { 
					b2 = true;
					// Like the fourth segment in createNazwaAdres, the third segment is never
					// closed, so a later shorter word can still fit after a longer one was
					// skipped.
					if(s3.length()+token.length() <=34 && !b3){
						if(s3.length()==0){ 
							s3 = s3 + token;
						}
						else{
							s3 = s3 + " " + token;
						}	
					}
				}
			}
		}

		String ret = s1;
		if(s2.length()>0){
			ret = ret + "???" + s2;
		}
		if(s3.length()>0){
			ret = ret + "???" + s3;
		}

		return ret;
	}
	
	/**
	 * Builds a file name from a prefix, DateUtils.getActualDate and the current hour and minute of
	 * the default time zone, each padded to two digits, e.g. 9:05 gives "09_05". rodzaj 1 gives
	 * the elixir0 .pli name, 2 the multicash .pli name and 3 the videotel .imp name; any other
	 * value returns "".
	 */
	@Override
	public String createFileName(int rodzaj) {
		String s = "";
		String data = DateUtils.getActualDate();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		String godzina = "";
		String minuta = "";
		int godz = cal.get(Calendar.HOUR_OF_DAY);
		int min = cal.get(Calendar.MINUTE);
		if(godz < 10){ 
			godzina = "0"+godz;
		}
		else {
			godzina=""+godz;
		}
 
		if(min < 10){ 
			minuta = "0"+min;
		}
		else {
			minuta=""+min;
		}
		if(rodzaj==1){ 
			s = "elixir0_"+data+"_"+godzina+"_"+minuta+".pli";
		}
		else if(rodzaj==2){ 
			s = "multicash_"+data+"_"+godzina+"_"+minuta+".pli";
		}
		else if(rodzaj==3){ 
			s = "videotel_"+data+"_"+godzina+"_"+minuta+".imp";
		}
		return s;
	}
	
}
