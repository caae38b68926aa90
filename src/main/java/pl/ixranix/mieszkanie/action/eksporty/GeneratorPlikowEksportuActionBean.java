/*
 * Prepares and runs the generation of an electronic transfer or payout file for a payout list.
 * formularz fills a ParametryEksportuListy with defaults: formats ordered to suit the list's
 * payout method, the last used encoding, validity and export dates, a file name and a title
 * pattern. generuj passes the list and the posted parameters to the integrator service, stores the
 * produced file and redirects to the file explorer. Prototype scope gives each use a fresh bean,
 * because its fields hold request state.
 */
package pl.ixranix.mieszkanie.action.eksporty;

import com.google.common.base.CharMatcher;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.SimpleMessage;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.EksploratorPlikowActionBean;
import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametr;
import pl.ixranix.mieszkanie.orm.model.valueobjects.ParametryEksportuListy;
import pl.ixranix.mieszkanie.orm.model.valueobjects.ParametryEksportuListy.Format;
import pl.ixranix.mieszkanie.orm.model.valueobjects.ParametryEksportuListy.Kodowanie;
import pl.ixranix.mieszkanie.orm.model.valueobjects.ParametryEksportuListy.RodzajFormatu;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.service.JerzykIntegratorServiceImpl;
import pl.ixranix.mieszkanie.orm.service.JerzykIntegratorServiceImpl.Wynik;
import pl.ixranix.mieszkanie.orm.service.files.PlikiService;
import pl.ixranix.mieszkanie.utils.LocalDates;

@Component
@Scope("prototype")
@RequiresAuthentication
public class GeneratorPlikowEksportuActionBean extends MainActionBean {
	@Autowired
	private JerzykIntegratorServiceImpl jerzykIntegratorServiceImpl;
	@Autowired
	private PlikiService plikiService;
	@Autowired
	private ParametrDAO parametrDAO;

	private Lista lista;
	private ParametryEksportuListy parametry;
	private List<Format> formaty;

	public Resolution formularz() {
		// Parameters already posted back are kept, and only a missing format and the encoding are
		// filled in conditionally. The dates, file name and title pattern below are always
		// overwritten.
		if (this.parametry == null) {
			this.parametry = new ParametryEksportuListy();
		}

		this.formaty = formaty(this.lista);
		if (this.parametry.getFormat() == null && this.formaty != null) {
			// The first format in the sorted order becomes the default, so a format matching the
			// list's payout method is preselected when one exists.
			this.parametry.setFormat(this.formaty.stream().findFirst().get());
		}

		// parametr z domyślnym kodowaniem pliku eksportu
		Parametr parametrKodowania = parametrDAO.findByKodSingle(Constants.OSTATNIE_UZYTE_KODOWANIE_EKSPORTU, new Date());
		if (!Strings.isNullOrEmpty(parametrKodowania.getNazwa())) {
			Kodowanie kodowanie = Kodowanie.getByTekst(parametrKodowania.getNazwa());
			// A text saved by the transfer-file export (e.g. "UTF-8") has no constant and keeps the default.
			if (kodowanie != null) {
				this.parametry.setKodowanie(Kodowanie.valueOf(kodowanie.name()));
			}
		}

		// Without a validity date on the list, the last day of the current month is used; any day
		// in February of a leap year gives February 29.
		this.parametry.setDataWaznosci(lista.getDataWaznosci() != null ? LocalDates.from(lista.getDataWaznosci())
				: LocalDate.now().with(TemporalAdjusters.lastDayOfMonth()));
		this.parametry.setDataEksportu(LocalDate.now());
		this.parametry.setNazwaPliku(generujNazwePliku(this.lista));
		this.parametry.setWzorTytulu(generujWzorTytulu());
		return new ForwardResolution("/jsp/eksporty/przelewyElektroniczne/formularz.jsp");
	}

	// rodzaj formatu wynikający z kodu sposobu realizacji listy
	private RodzajFormatu rodzajFormatu(Integer listaSposobWyplaty) {
		switch (this.lista.getSposobRealizacji()) {
		case Constants.WYPLATA_GOTOWKA:
		case Constants.WYPLATA_W_KASIE:
			return RodzajFormatu.AUTOWYPLATA;
		case Constants.WYPLATA_PRZEKAZ:
			return RodzajFormatu.PRZEKAZ;
		default:
			return RodzajFormatu.PRZELEW;
		}
	}

	// formaty danego rodzaju trafiają na początek listy
	private Comparator<Format> byFormat(RodzajFormatu rodzaj) {
		// Before reversal, a format of the matching kind compares as greater, and two formats with
		// the same match status compare by their kind's enum order. After reversed(), matching
		// formats come first and the rest follow in descending order of their kind's enum
		// position.
		Comparator<Format> komparator = (o1, o2) -> {
			boolean pierwszy = o1.getRodzajFormatu().compareTo(rodzaj) == 0;
			boolean drugi = o2.getRodzajFormatu().compareTo(rodzaj) == 0;
			if (pierwszy != drugi) {
				return pierwszy ? 1 : -1;
			} else {
				return o1.getRodzajFormatu().compareTo(o2.getRodzajFormatu());
			}
		};
		return komparator.reversed();
	}

	private List<Format> formaty(Lista lista) {
		RodzajFormatu rodzajFormatu = rodzajFormatu(lista.getSposobRealizacji());
		EnumSet<Format> formaty = EnumSet.allOf(Format.class);
		List<Format> _formaty = Lists.newArrayList(formaty);
		// Formats whose kinds compare equal are then ordered by constant name ascending, because
		// thenComparing is applied after the reversal.
		return _formaty.stream().sorted(byFormat(rodzajFormatu).thenComparing(Enum::name)).collect(Collectors.toList());
	}

	private String generujNazwePliku(Lista lista) {
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("dd-MM-yyyy");
		final String numer = lista.getNumer();
		final LocalDate dataRealizacji = LocalDates.from(lista.getDataRealizacji());
		String dataStr = dtf.format(dataRealizacji);
		// For list number A/7 the result is A_7, a space and the date as dd-MM-yyyy. The slash is
		// replaced, while the space and hyphens stay.
		return bezpiecznaNazwa(numer + " " + dataStr);
	}

	private String bezpiecznaNazwa(@Nonnull String s) {
		return BEZPIECZNY_ZNAK.negate().replaceFrom(s, "_");
	}

	/**
	 * Allowed characters are whitespace, Java letters or digits (Polish letters included), dot,
	 * underscore and hyphen; every other character becomes an underscore.
	 */
	private CharMatcher BEZPIECZNY_ZNAK = CharMatcher.whitespace().or(CharMatcher.javaLetterOrDigit()).or(CharMatcher.anyOf("._-"));

	private String generujWzorTytulu() {
		// Returns the placeholder text itself, not a title; it is stored unevaluated in the
		// parameters.
		return "${pozycja.tytulMod}";
	}

	public Resolution generuj() throws IOException {
		Wynik wynik = jerzykIntegratorServiceImpl.generuj(lista, parametry);
		// Errors are shown as messages, which survive the redirect; validation errors would not.
		getContext().getMessages().addAll(wynik.getBledy().stream().map(blad -> new SimpleMessage(blad))
				.collect(Collectors.toList()));
		getContext().getMessages().addAll(wynik.getWiadomosci().stream().map(wiadomosc -> new SimpleMessage(wiadomosc))
				.collect(Collectors.toList()));
		// The file is saved and the redirect happens whether or not wynik reports errors. An
		// IOException from generation or saving propagates out of this handler.
		plikiService.zapisz(wynik.getPlik(), wynik.getNazwa(), wynik.getKatalog());
		return new RedirectResolution(EksploratorPlikowActionBean.class, "lista")
				.addParameter("sciezka", wynik.getKatalog()).addParameter("wybranyPlik", wynik.getNazwa());
	}

	public Lista getLista() {
		return lista;
	}

	public void setLista(Lista lista) {
		this.lista = lista;
	}

	public ParametryEksportuListy getParametry() {
		return parametry;
	}

	public void setParametry(ParametryEksportuListy parametry) {
		this.parametry = parametry;
	}

	public List<Format> getFormaty() {
		return formaty;
	}

	public void setFormaty(List<Format> formaty) {
		this.formaty = formaty;
	}
}
