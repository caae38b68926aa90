/*
 * Serves a housing-allowance calculator that works without saving anything. kalkulator opens the
 * form with an empty Wniosek, today's date and the current price per kWh. The user then posts the
 * form back to wylicz, where Stripes binds and validates the nested wniosek fields. For
 * applications dated after a fixed cutoff, wylicz first derives household and per-person income,
 * then hands the Wniosek to WniosekMieszkaniowyService and shows the resulting Wyliczenie.
 */
package pl.ixranix.mieszkanie.action.wnioski;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;

import net.sourceforge.stripes.action.DontValidate;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.slownik.TytulPrawnyDAO;
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;
import pl.ixranix.mieszkanie.orm.model.valueobjects.Wyliczenie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.ObliczonyDochod;
import pl.ixranix.mieszkanie.orm.service.ParametrService;
import pl.ixranix.mieszkanie.orm.service.WniosekMieszkaniowyService;
import pl.ixranix.mieszkanie.utils.LocalDates;

@Component
@Scope("prototype")
public class KalkulatorWyliczeniaActionBean extends MainActionBean {

	@Autowired
	private WniosekMieszkaniowyService wniosekService;

	@Autowired
	private ParametrService parametrService;

	@Autowired
	private TytulPrawnyDAO tytulPrawnyDAO;

	/**
	 * Queries the DAO on every call, with nothing cached, so each use from the view runs a fresh
	 * lookup.
	 */
	public List<TytulPrawny> tytulyPrawne() {
		return tytulPrawnyDAO.znajdzWszystko();
	}

	/**
	 * Each rule names the events it applies to: numer is only checked on zapisz, while the numbers
	 * and date are checked on both zapisz and wylicz. The mask accepts digits with at most one dot
	 * or comma decimal part, so negative values and thousands separators are rejected.
	 */
	@ValidateNestedProperties({
			@Validate(on = "zapisz", field = "numer", required = true, maxlength = 30),
			@Validate(on = "zapisz", field = "tytulPrawny", required = false),
			@Validate(on = {"zapisz", "wylicz"}, field = "iloscOsob", required = true, minvalue = 1),
			@Validate(on = {"zapisz", "wylicz"}, field = "iloscNiepeln", minvalue = 0),
			@Validate(on = {"zapisz", "wylicz"}, field = "dochod", mask = "[0-9]+([.,][0-9]+)?", required = true),
			@Validate(on = {"zapisz", "wylicz"}, field = "powierzchnia", mask = "[0-9]+([.,][0-9]+)?", required = true, minvalue = 1),
			@Validate(on = {"zapisz", "wylicz"}, field = "powPokoiKuchni", mask = "[0-9]+([.,][0-9]+)?", required = true),
			@Validate(on = {"zapisz", "wylicz"}, field = "cenaKWH", mask = "[0-9]+([.,][0-9]+)?", required = true),
			@Validate(on = {"zapisz", "wylicz"}, field = "dataDnia", required = true),
			@Validate(on = {"zapisz", "wylicz"}, field = "wydatki", mask = "[0-9]+([.,][0-9]+)?", required = true)
	})
	private Wniosek wniosek;

	/**
	 * Stays null until wylicz runs, so the result page is the only view that can rely on it.
	 */
	private Wyliczenie wyliczenie;

	@RequiresPermissions({"wniosek:create"})
	@DontValidate
	public Resolution kalkulator() {
		// DontValidate lets this event run with no form data, so the Wniosek is built from scratch
		// here.
		wniosek = new Wniosek();
		wniosek.setDataDnia(new Date());
		// The price is looked up for today's date and stored as a double, so any digits a double
		// cannot hold exactly are rounded.
		BigDecimal cenaKwh = parametrService.cenaKwh(LocalDate.now());
		wniosek.setCenaKWH(cenaKwh.doubleValue());
		return new ForwardResolution("/jsp/wniosek/kalkulatorWniosek.jsp");
	}

	@RequiresPermissions({"wniosek:create,update"})
	public Resolution wylicz() {
		// dataDnia is required by validation on this event, so the conversion has a date to work
		// on.
		LocalDate dataWniosku = LocalDates.from(wniosek.getDataDnia());
		// Applications dated on or before the cutoff skip this block, and the service gets
		// whatever obliczonyDochod the bound Wniosek already holds.
		if (dataWniosku.isAfter(LocalDate.of(2021, 6, 30))) {
			BigDecimal dochodZ3Miechow = BigDecimal.valueOf(wniosek.getDochod());
			ObliczonyDochod obl = new ObliczonyDochod();
			// dochod holds a three-month total, so the household figure is a monthly average.
			// divide is given a scale of 2, so the result is rounded to cents:
			// 3000.5 / 3 gives 1000.17.
			obl.setDochodGospodarstwa(dochodZ3Miechow.divide(BigDecimal.valueOf(3l), 2, RoundingMode.HALF_UP));
			// Validation requires iloscOsob of at least 1 on this event. The result is rounded to cents
			// again, so 1000.17 / 3 gives 333.39.
			obl.setDochodNaOsobe(obl.getDochodGospodarstwa().divide(BigDecimal.valueOf(wniosek.getIloscOsob()), 2, RoundingMode.HALF_UP));
			wniosek.setObliczonyDochod(obl);
		}
		// Runs for both branches; for later dates it sees the income figures just attached above.
		wyliczenie = wniosekService.wyliczenie(wniosek);
		return new ForwardResolution("/jsp/wniosek/wynikKalkulator.jsp");
	}

	public Wniosek getWniosek() {
		return wniosek;
	}

	public void setWniosek(Wniosek wniosek) {
		this.wniosek = wniosek;
	}

	public Wyliczenie getWyliczenie() {
		return wyliczenie;
	}

	public void setWyliczenie(Wyliczenie wyliczenie) {
		this.wyliczenie = wyliczenie;
	}

}
