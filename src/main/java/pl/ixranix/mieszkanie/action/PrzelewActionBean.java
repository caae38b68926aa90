/*
 * Stripes action bean that exports a payout list (Lista) to transfer files, behind Shiro
 * authentication and permission checks. wybierzRodzaj loads the list named by the request "id",
 * keeps it in the session and prefills the form with the last-used export settings stored as
 * Parametr rows. For generujPlik, Stripes first binds the form, then runs the validators, and
 * ladujListe reloads the list. The handler then saves the chosen settings back, renders the
 * FreeMarker template named by format, encodes it, writes it under eksport.dir/przelewy/<format>
 * and redirects to the file explorer. generujElektronicznePrzekazy uses the same rendering path
 * with a fixed template, charset and line ending, and a timestamped file name.
 */
package pl.ixranix.mieszkanie.action;

import com.google.common.base.Strings;

import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.sourceforge.stripes.action.After;
import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.LocalizableMessage;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.SimpleMessage;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.ValidationErrors;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.ftl.method.SumaPosredniaMethod;
import pl.ixranix.ftl.method.Wrap2SeqMethod;
import pl.ixranix.ftl.utils.FTLDateUtils;
import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.ListaDAO;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametr;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.service.PrzelewyService;
import pl.ixranix.mieszkanie.orm.service.files.PlikiService;
import pl.ixranix.mieszkanie.utils.LocalDates;
import pl.ixranix.mieszkanie.utils.przelewy.DanePlatnikaEks;
import pl.ixranix.mieszkanie.utils.przelewy.OsobaEks;
import pl.ixranix.mieszkanie.utils.przelewy.PozycjaListyEks;

/**
 *
 * Klasa obsługująca generowanie przekazów.
 *
 *
 */
@RequiresAuthentication

public class PrzelewActionBean extends MainActionBean {

	/**
	 * Spring-injected collaborators: listaDAO loads lists by id, przelewyService supplies the
	 * positions, payer data and transfer titles, and pozycjaDziennikaDAO records an event after
	 * each successful export.
	 */
	@Autowired ListaDAO listaDAO;
	@Autowired PrzelewyService przelewyService;
	@Autowired PozycjaDziennikaDAO pozycjaDziennikaDAO;
	
	private Boolean dlaKogo;
	private Integer rodzaj;
	/**
	 * Starts as an empty list, so getIds returns a non-null list until a caller sets another one.
	 */
	private List<Integer> ids = new ArrayList<>();
	private Boolean ret;
	private Lista lista;
	/**
	 * Chooses both the template file (format + ".ftl") and the output subfolder, so it must be a
	 * valid template name and a valid path segment.
	 */
	private String format = null;
	/**
	 * Charset name passed to String.getBytes; an unknown name is caught in generujPlik and
	 * reported as a global error.
	 */
	private String kodowanie = null;
	/**
	 * The value "windows" gives CRLF and any other value gives LF; generujPlik calls equals on it,
	 * so it must be non-null there.
	 */
	private String znakKoncaLinii = null;
	private String nazwaPliku = null;
	/**
	 * When null, the stored export kind is left unchanged and the non-summed positions are used.
	 */
	private Integer rodzajEksportu;
	
	/**
	 * The four ZPamieci fields are filled only by wybierzRodzaj from the stored parameters and are
	 * read by the form as its default choices.
	 */
	private String formatZPamieci = null;
	private String kodowanieZPamieci = null;
	private String znakKoncaLiniiZPamieci = null;
	private Integer rodzajEksportuZPamieci;
	
	/**
	 * Used only to turn the output folder into the "sciezka" parameter that the file explorer
	 * expects.
	 */
	@Autowired
    private PlikiService plikiService;
	
	@DefaultHandler
	@RequiresPermissions("listaWydruk:read,create")
	
	public Resolution wybierzRodzaj() {
		// new Integer throws NumberFormatException when the "id" parameter is missing or not
		// numeric, so this handler needs a numeric id.
		Integer id=new Integer(getCtx().getRequest().getParameter("id"));
		setLista(listaDAO.znajdzPoId(id));
		// Stored in the session under "lista" so that later requests from the form can reach the
		// same list.
		getCtx().getRequest().getSession().setAttribute("lista", getLista());
		
		// Each setting is looked up by its code for the current date; the text settings live in
		// nazwa and the export kind lives in wartosc.
		formatZPamieci = parametrDAO.findByKodSingle(
				Constants.OSTATNI_UZYTY_FORMAT_EKSPORTU, 
				new Date()).getNazwa();
		kodowanieZPamieci = parametrDAO.findByKodSingle(
				Constants.OSTATNIE_UZYTE_KODOWANIE_EKSPORTU, 
				new Date()).getNazwa();
		znakKoncaLiniiZPamieci = parametrDAO.findByKodSingle(
				Constants.OSTATNI_UZYTY_ZNAK_KONCA_LINII_EKSPORTU, 
				new Date()).getNazwa();
		// intValue drops any fraction of the stored BigDecimal, so a stored 1.0 yields 1.
		rodzajEksportuZPamieci = parametrDAO.findByKodSingle(
				Constants.OSTATNI_UZYTY_RODZAJ_EKSPORTU, 
				new Date()).getWartosc().intValue();
				
		return new ForwardResolution("/jsp/eksport/eksportListy.jsp");
	}
	
	/**
	 * Runs after Stripes binding and validation for generujPlik and replaces the bound Lista with
	 * the entity loaded by its id, so the handler works with persisted data.
	 */
	@After(stages = LifecycleStage.BindingAndValidation, on = "generujPlik")
	public void ladujListe(){
		lista = listaDAO.znajdzPoId(lista.getId());
	}
	
	/**
	 * Adds a global error when the payer has no account number; with the error present, Stripes
	 * does not run the generujPlik handler.
	 */
	@ValidationMethod(on = "generujPlik")
	public void validateGenerujPlik(){
		DanePlatnikaEks danePlatnika = przelewyService.getDanePlatnikaEks();
		
		if(Strings.isNullOrEmpty(danePlatnika.getNrKonta())){
			getCtx().getValidationErrors().addGlobalError(new SimpleError("Brak numeru konta w instytucji.")); 
		}
	}
	
	@RequiresPermissions("listaWydruk:read,create")
	public Resolution generujPlik() throws IOException, TemplateException{
		
		//Zapisz ostatnio uzyty format w ustawieniach
		Parametr parametrOstatnioUzytyFormat = parametrDAO.findByKodSingle(
				Constants.OSTATNI_UZYTY_FORMAT_EKSPORTU, 
				new Date());
		// The chosen format, charset and line ending are written back before any template work, so
		// the next wybierzRodzaj call offers them as defaults.
		parametrOstatnioUzytyFormat.setNazwa(format);
		parametrDAO.uaktualnij(parametrOstatnioUzytyFormat);
		
		Parametr parametrOstatnioUzyteKodowanie = parametrDAO.findByKodSingle(
				Constants.OSTATNIE_UZYTE_KODOWANIE_EKSPORTU, 
				new Date());
		parametrOstatnioUzyteKodowanie.setNazwa(kodowanie);
		parametrDAO.uaktualnij(parametrOstatnioUzyteKodowanie);
		
		Parametr parametrOstatnioUzytyZnakKoncaLinii = parametrDAO.findByKodSingle(
				Constants.OSTATNI_UZYTY_ZNAK_KONCA_LINII_EKSPORTU, 
				new Date());
		parametrOstatnioUzytyZnakKoncaLinii.setNazwa(znakKoncaLinii);
		parametrDAO.uaktualnij(parametrOstatnioUzytyZnakKoncaLinii);
		
		if(rodzajEksportu!=null){
			Parametr parametrOstatnioUzytyRodzajEksportu = parametrDAO.findByKodSingle(
				Constants.OSTATNI_UZYTY_RODZAJ_EKSPORTU, 
				new Date());
				parametrOstatnioUzytyRodzajEksportu.setWartosc(BigDecimal.valueOf(rodzajEksportu));
				parametrDAO.uaktualnij(parametrOstatnioUzytyRodzajEksportu);
		}
		
		List<PozycjaListyEks> pozycje = new ArrayList<>();
		String prefix = "";
		// Only the PLIK_PRZELEWOW_SUMOWANIE_POZYCJI kind switches to per-manager summed positions
		// and adds a name prefix; every other kind, including null, uses the plain positions.
		if(rodzajEksportu != null && rodzajEksportu.equals(Constants.PLIK_PRZELEWOW_SUMOWANIE_POZYCJI)){
			pozycje = przelewyService.getPozycjeDoPrzelewowSumowaneDlaZarzadcow(lista.getId());
			prefix = "pozycje_sumowane_";
		}
		else{
			pozycje = przelewyService.getPozycjeDoPrzelewow(lista.getId());
		}
		
		DanePlatnikaEks danePlatnika = przelewyService.getDanePlatnikaEks(); 
		// Clears any list id left in the session by earlier steps before the export completes.
		getCtx().getRequest().getSession().removeAttribute("idListy");
		
		Map<String, Object> map = new HashMap<>();
		// Registers wrap2seq and sumaPosrednia as callable methods that the templates can invoke.
		map.put("wrap2seq", new Wrap2SeqMethod());
		map.put("sumaPosrednia", new SumaPosredniaMethod());
		map.put("lista", lista);
		map.put("pozycje", pozycje);
		
		// The service derives the title and the name flag from the list and the export kind; the
		// title is trimmed to 35 characters below, so a 40-character title keeps only its first
		// 35.
		String tytul1 = przelewyService.tytulPrzelewuElixir(lista, rodzajEksportu);
		boolean czyNazwisko = przelewyService.czyNazwiskoPrzelewElixir(lista, rodzajEksportu);
		Date biezacaData = LocalDates.toDate(LocalDate.now());
        String dataSlownie = FTLDateUtils.dataSlownie(biezacaData);
		
		map.put("biezacaData", biezacaData);
		map.put("biezacaDataSlownie", dataSlownie);
		// HTML page-break snippet that printable templates can insert between pages.
		map.put("podzialStrony", "<div style='page-break-before:always'></div>");
		map.put("tytul1", tytul1.length()>35?tytul1.substring(0, 35):tytul1);
		map.put("tytul2", "");
		map.put("tytul3", "");
		map.put("tytul4", "");
		map.put("czyNazwisko", czyNazwisko);
		map.put("ops", danePlatnika);
		map.put("kodowanie", kodowanie);
		map.put("znakKoncaLinii", znakKoncaLinii.equals("windows")?"\r\n":"\n");
		
		// A new Configuration is built on each call; templates are read as UTF-8 from the
		// "eksport" folder of the web application.
		Configuration config = new Configuration();
		config.setDefaultEncoding("utf-8");
		config.setObjectWrapper(DefaultObjectWrapper.DEFAULT_WRAPPER);
		
		config.setServletContextForTemplateLoading(getContext().getServletContext(), "eksport");
		
		Writer out = new StringWriter(); 
		
		// The template name is built directly from format, so "videotel" loads
		// eksport/videotel.ftl; a missing template raises an IOException out of the handler.
		Template template = config.getTemplate(""+format+".ftl");
		
		// The whole output is rendered into memory first and only converted to bytes in the chosen
		// charset afterwards.
		template.process(map, out);
		
		out.flush();
		
		try {
			byte[] bytes = out.toString().getBytes(kodowanie);
			
			// The application properties are kept as a servlet context attribute "properties", and
			// "eksport.dir" must be set in them.
			Properties props = (Properties) getContext().getServletContext().getAttribute("properties");
			// With summing, a name such as "x.txt" becomes "pozycje_sumowane_x.txt".
			nazwaPliku = prefix + nazwaPliku;
			String p = props.getProperty("eksport.dir").toString() +File.separatorChar + "przelewy" +  File.separatorChar + format + File.separatorChar + nazwaPliku;
			Path _p = Paths.get(props.getProperty("eksport.dir").toString());
			Path folder = _p.resolve("przelewy").resolve(format);
			_p = folder.resolve(nazwaPliku);
			// Containment check: the format folder must lie under eksport.dir/przelewy, and the
			// file must lie inside that folder without being the folder itself. For example,
			// nazwaPliku "../x.txt" normalizes to przelewy/x.txt, which is outside
			// przelewy/<format>, so the request goes back to the form with an error.
			Path katalogPrzelewow = Paths.get(props.getProperty("eksport.dir").toString()).resolve("przelewy").toAbsolutePath().normalize();
			Path folderNorm = folder.toAbsolutePath().normalize();
			Path plikNorm = _p.toAbsolutePath().normalize();
			if(!folderNorm.startsWith(katalogPrzelewow) || !plikNorm.startsWith(folderNorm) || plikNorm.equals(folderNorm)){
				getContext().getValidationErrors().addGlobalError(new SimpleError("Nieprawidłowa nazwa pliku lub format."));
				return getContext().getSourcePageResolution();
			}
			File f = _p.toFile();
			// Commons IO creates any missing parent folders before it writes the bytes.
			FileUtils.writeByteArrayToFile(f, bytes);
			getContext().getMessages().add(new SimpleMessage("Wyeksportowaną listę zapisano na serwerze.")); 
			
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EKSPORT_DO_PLIKU, PozycjaDziennika.Obiekt.LISTA, lista.getId(), "przelew "+ format); 
			
			// Redirects to the explorer's "lista" event with the folder relative path and the file
			// name, so the new file can be shown as the selected one.
			return 
					new RedirectResolution(EksploratorPlikowActionBean.class, "lista")
					.addParameter("sciezka", plikiService.mskRelativePath(folder))
				    .addParameter("wybranyPlik", nazwaPliku);
			
			} 
		catch(UnsupportedEncodingException ex){
			// Only an unsupported charset is handled here; other I/O failures propagate out of the
			// handler.
			getContext().getValidationErrors().addGlobalError(new SimpleError("Wybrane kodowanie nie jest obsługiwane przez JRE zainstalowane na serwerze.")); 
			return getContext().getSourcePageResolution();
		}
		
		
		
	}
	
	/**
	 * Redirects to the file explorer with an empty path and no selected file, without generating
	 * anything.
	 */
	public Resolution generulPlikJerzykiem() {
		return 
		new RedirectResolution(EksploratorPlikowActionBean.class, "lista")
		.addParameter("sciezka", "")
	    .addParameter("wybranyPlik", "");
	}

	/**
	 * Metoda generuje elektroniczny przekaz na podstawie listy.
	 * @return przejście na stronę z wynikiem eksportu
	 * @throws IOException 
	 * @throws TemplateException 
	 */
	@RequiresPermissions("listaWydruk:read,create")

	public Resolution generujElektronicznePrzekazy() throws IOException, TemplateException 
	{
		Integer id=new Integer(getCtx().getRequest().getParameter("id"));
		setLista(listaDAO.znajdzPoId(id));
		 
		// Uses positions summed for postal transfers, unlike generujPlik, which uses the plain or
		// per-manager summed positions.
		List<PozycjaListyEks> pozycje = przelewyService.getPozycjeSumowaneNaPrzekazPocztowy(id);
		DanePlatnikaEks danePlatnika = przelewyService.getDanePlatnikaEks(); 
			
		getCtx().getRequest().getSession().removeAttribute("idListy");		
		
		Map<String, Object> map = new HashMap<>();
		map.put("wrap2seq", new Wrap2SeqMethod());
		map.put("sumaPosrednia", new SumaPosredniaMethod());
		map.put("lista", lista);
		map.put("pozycje", pozycje);
		
		String tytul1 = null;
		Boolean czyNazwisko = null;

		// getMiesiac is zero-based here: 0 becomes 1, written as "01", and 11 becomes 12, written
		// as "12".
		Integer miesiac = getLista().getMiesiac()+1;
		String mies = "";
		if(miesiac<10)
			mies = "0"+miesiac.toString();
		else
			mies = miesiac.toString();
		
		// The two branches build the same title and differ only in czyNazwisko, which is true only
		// when wyplataDla is 0 and rodzajEksportu is 0.
		if(getLista().getWyplataDla().equals(0) && (rodzajEksportu!=null && rodzajEksportu.equals(0)))
		{
			tytul1 = "Dodatek mieszkaniowy za " + (mies) + "/"+ getLista().getRok()+" ";
			czyNazwisko = true;
		}
		else 
		{
			tytul1 = "Dodatek mieszkaniowy za " + (mies) + "/"+ getLista().getRok()+" ";
			czyNazwisko = false;
		}
		Date biezacaData = LocalDates.toDate(LocalDate.now());
        String dataSlownie = FTLDateUtils.dataSlownie(biezacaData);
		
		map.put("biezacaData", biezacaData);
		map.put("biezacaDataSlownie", dataSlownie);
		map.put("podzialStrony", "<div style='page-break-before:always'></div>");
		// "Dodatek mieszkaniowy za 03/" plus a four-digit year and a space is 32 characters, so
		// the 35-character cut leaves this title whole.
		map.put("tytul1", tytul1.length()>35?tytul1.substring(0, 35):tytul1);
		map.put("tytul2", "");
		map.put("tytul3", "");
		map.put("tytul4", "");
		map.put("czyNazwisko", czyNazwisko);
		map.put("ops", danePlatnika);
		// Charset and line ending are fixed to ISO-8859-2 and CRLF here, whatever the form sent.
		map.put("kodowanie", "iso-8859-2");
		map.put("znakKoncaLinii", "\r\n");
		
		Configuration config = new Configuration();
		config.setDefaultEncoding("iso-8859-2");
		config.setObjectWrapper(DefaultObjectWrapper.DEFAULT_WRAPPER);
		
		config.setServletContextForTemplateLoading(getContext().getServletContext(), "eksport");
		
		Writer out = new StringWriter(); 
		Template template = config.getTemplate("elektronicznyPrzekazPocztowy" +".ftl");
		
		template.process(map, out);
		out.flush();
		
		try 
		{
	        byte[] bytes = out.toString().getBytes("iso-8859-2");		
	        Properties props = (Properties) getContext().getServletContext().getAttribute("properties");
			// A timestamp with the pattern yyMMdd_HHmmss names the file, and format is overwritten
			// so that later reads see the postal folder name.
			nazwaPliku = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyMMdd_HHmmss"))+"_osrodekp.xml";
			format = "elektroniczny_przekaz_pocztowy";
			String p = props.getProperty("eksport.dir").toString() +File.separatorChar + "przelewy" +  File.separatorChar + "elektroniczny_przekaz_pocztowy" + File.separatorChar + nazwaPliku;
			// Written without the containment check used in generujPlik, because nazwaPliku and
			// the folder are built here rather than taken from the request.
			File f = new File(p);
			FileUtils.writeByteArrayToFile(f, bytes);
			
			pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EKSPORT_DO_PLIKU, PozycjaDziennika.Obiekt.LISTA, lista.getId(), "przekaz elektroniczny"); 
			
			// Forwards to a result page instead of redirecting to the file explorer.
			getCtx().getMessages().add(new LocalizableMessage("info.wygenerowano"));
    		return new ForwardResolution("/jsp/eksport/eksportListyWynik.jsp");
		} 	
		catch(UnsupportedEncodingException ex)
		{
			getCtx().getMessages().add(new LocalizableMessage("warn.blad_generowania"));
			return getContext().getSourcePageResolution();
		}
	}
	
	/**
	 * Metoda waliduje poprawność danych listy oraz pozycji na liście.
	 */
	@ValidationMethod(on="generujPlik")
    public void waliduj(ValidationErrors errors) 
    {
		// Collects every problem rather than stopping at the first one, so the user sees all
		// positions without an account in a single pass.
		Lista lista = getLista();
		// Always checks the non-summed positions, whatever rodzajEksportu is set to.
		List<PozycjaListyEks> pozycje = przelewyService.getPozycjeDoPrzelewow(lista.getId()); 
		DanePlatnikaEks danePlatnika = przelewyService.getDanePlatnikaEks();
		
		if (StringUtils.isEmpty(danePlatnika.getNrKonta())) {
	        errors.addGlobalError(new SimpleError("Brak numeru konta w danych instytucji."));
		}
	        
		// format must be non-null here; the videotel format also requires the institution's short
		// name.
		if(format.equals("videotel") && StringUtils.isEmpty(danePlatnika.getNazwaSkrocona())){
			errors.addGlobalError(new SimpleError("Nie wprowadzono skróconej nazwy ośrodka w danych instytucji!"));
		}
		
		// Counter shown to the user as a 1-based number, so the first position is reported as
		// "Pozycja nr 1".
		Integer nrPoz = 0;
		for(PozycjaListyEks pozycja : pozycje){
			
			OsobaEks odbiorca = pozycja.getWierzyciel();
			// The citybank format pays onto prepaid cards, so it checks the card number instead of
			// the bank account.
			if(format.equals("citybank")){
				if(StringUtils.isEmpty(odbiorca.getKartaPrzedplacona()))
					errors.addGlobalError(new SimpleError("Pozycja nr "+(nrPoz+1)+": " + odbiorca.getImie() + " " +odbiorca.getNazwisko()
							+ " nie ma przypisanego numeru karty przedplaconej."));
			}
			else{
				if(StringUtils.isEmpty(odbiorca.getNrKonta()))
					errors.addGlobalError(new SimpleError("Pozycja nr "+(nrPoz+1)+": " + odbiorca.getImie() + " " +odbiorca.getNazwisko()
										+ " nie ma przypisanego numeru konta."));
			}
			nrPoz = nrPoz+1;
		}
    }

	public List<Integer> getIds() {
		return ids;
	}

	public void setIds(List<Integer> ids) {
		this.ids = ids;
	}

	public Integer getRodzaj() {
		return rodzaj;
	}

	public void setRodzaj(Integer rodzaj) {
		this.rodzaj = rodzaj;
	}

	public Boolean getDlaKogo() {
		return dlaKogo;
	}

	public void setDlaKogo(Boolean dlaKogo) {
		this.dlaKogo = dlaKogo;
	}

	public Boolean getRet() {
		return ret;
	}

	public void setRet(Boolean ret) {
		this.ret = ret;
	}

	public Lista getLista() {
		return lista;
	}

	public void setLista(Lista lista) {
		this.lista = lista;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getKodowanie() {
		return kodowanie;
	}

	public void setKodowanie(String kodowanie) {
		this.kodowanie = kodowanie;
	}

	public String getZnakKoncaLinii() {
		return znakKoncaLinii;
	}

	public void setZnakKoncaLinii(String znakKoncaLinii) {
		this.znakKoncaLinii = znakKoncaLinii;
	}

	public String getNazwaPliku() {
		return nazwaPliku;
	}

	public void setNazwaPliku(String nazwaPliku) {
		this.nazwaPliku = nazwaPliku;
	}

	public Integer getRodzajEksportu() {
		return rodzajEksportu;
	}

	public void setRodzajEksportu(Integer rodzajEksportu) {
		this.rodzajEksportu = rodzajEksportu;
	}

	public String getFormatZPamieci() {
		return formatZPamieci;
	}

	public void setFormatZPamieci(String formatZPamieci) {
		this.formatZPamieci = formatZPamieci;
	}

	public String getKodowanieZPamieci() {
		return kodowanieZPamieci;
	}

	public void setKodowanieZPamieci(String kodowanieZPamieci) {
		this.kodowanieZPamieci = kodowanieZPamieci;
	}

	public String getZnakKoncaLiniiZPamieci() {
		return znakKoncaLiniiZPamieci;
	}

	public void setZnakKoncaLiniiZPamieci(String znakKoncaLiniiZPamieci) {
		this.znakKoncaLiniiZPamieci = znakKoncaLiniiZPamieci;
	}

	/**
	 * Null until wybierzRodzaj runs; the form reads it to preselect the export kind.
	 */
	public Integer getRodzajEksportuZPamieci() {
		return rodzajEksportuZPamieci;
	}

	public void setRodzajEksportuZPamieci(Integer rodzajEksportuZPamieci) {
		this.rodzajEksportuZPamieci = rodzajEksportuZPamieci;
	}

}
