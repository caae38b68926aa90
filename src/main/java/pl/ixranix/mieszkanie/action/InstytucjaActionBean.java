/*
 * Stripes action bean for viewing, editing and licensing the single institution record, which
 * handlers read through instytucjaDAO.get() and then forward to a JSP or redirect back to
 * showInstytucja. The institution, its license and the logged-in employee are kept in the
 * TTContext from getCtx(), so handlers that change the record also update the copy there. A
 * license is obtained either online, by showRegisterPage and firstActivate, or from an uploaded
 * XML file, by activate. The two save events are checked first by the nested annotations on the
 * instytucja field and then by validate(), and Stripes binds form values into that field before
 * either runs.
 */
package pl.ixranix.mieszkanie.action;

import com.google.common.collect.Lists;

import java.net.SocketException;
import java.security.KeyStoreException;
import java.util.List;

import net.sourceforge.stripes.action.Before;
import net.sourceforge.stripes.action.FileBean;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.controller.LifecycleStage;
import net.sourceforge.stripes.validation.LocalizableError;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.Validate;
import net.sourceforge.stripes.validation.ValidateNestedProperties;
import net.sourceforge.stripes.validation.ValidationErrors;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.orm.dao.pracownik.PracownikDAO;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.InstytucjaDAO;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.pracownik.Uprawnienie;
import pl.ixranix.mieszkanie.orm.model.pracownik.UprawnienieRola;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Instytucja;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Licencja;
import pl.ixranix.mieszkanie.orm.service.LicencjaService;
import pl.ixranix.mieszkanie.utils.Validator;

@RequiresAuthentication
public class InstytucjaActionBean extends MainActionBean {

	@Autowired
	private InstytucjaDAO instytucjaDAO;
	@Autowired
	private LicencjaService licencjaService;
	@Autowired
	private PozycjaDziennikaDAO pozycjaDziennikaDAO;
	@Autowired
	private PracownikDAO pracownikDAO;

	/**
	 * Applies only to the two save events. The postal code must be two digits, a dash and three
	 * digits, so "00-950" passes and "00950" fails. The place, voivodeship and municipality are
	 * required by id, not by name.
	 */
	@ValidateNestedProperties(value = {
			@Validate(field = "nazwa", required = true, maxlength = 255, on = { "saveInstytucja", "saveRegisterInstytucja" }),
			@Validate(field = "adres.nrDomu", required = true, maxlength = 10, on = { "saveInstytucja", "saveRegisterInstytucja" }),
			@Validate(field = "adres.nrMieszkania", maxlength = 10, on = { "saveInstytucja", "saveRegisterInstytucja" }),
			@Validate(field = "adres.kodPocztowy", mask = "[0-9]{2}-[0-9]{3}", required = true, maxlength = 6, on = { "saveInstytucja", "saveRegisterInstytucja" }),
			@Validate(field = "adres.miejscowosc.id", required = true, on = { "saveInstytucja", "saveRegisterInstytucja" }),
			@Validate(field = "adres.wojewodztwo.id", required = true, on = { "saveInstytucja", "saveRegisterInstytucja" }),
			@Validate(field = "adres.gmina.id", required = true, on = { "saveInstytucja", "saveRegisterInstytucja" }) })
	private Instytucja instytucja;

	/**
	 * Uploaded license file, bound from the request and read by activate.
	 */
	private FileBean xmlFile;
	private Licencja licencja;

	@RequiresPermissions("instytucja:read")
	public Resolution showInstytucja() {
		setInstytucja(instytucjaDAO.get());
		return new ForwardResolution("/jsp/dane/instytucja.jsp");
	}

	@Before(on = { "editInstytucja", "registerInstytucja", "showRegisterPage", "saveInstytucja", "saveRegisterInstytucja" }, stages = { LifecycleStage.BindingAndValidation })
	public void setUpAdresy() {
	}

	@RequiresPermissions("instytucja:update")
	public Resolution editInstytucja() {
		setInstytucja(instytucjaDAO.get());
		return new ForwardResolution("/jsp/dane/editInstytucja.jsp");
	}

	/**
	 * Has no permission annotation, so any authenticated user reaches it. Both branches add the
	 * same missing-account-number error, and the employee's permission scope only decides which
	 * page shows it.
	 */
	public Resolution uzupelnijNrKonta() {
		setInstytucja(instytucjaDAO.get());
		// Re-reads the employee by the id held in the context, and that result supplies the role
		// and permission list checked below.
		Pracownik pracownik = pracownikDAO.znajdzPoId(getCtx().getPracownik().getId());
		// Takes the first role permission whose code equals the name of the instytucja enum
		// constant, or null if the role has none.
		UprawnienieRola uprawnienieDoInstytucji = pracownik.getRola().getUprawnieniaRole().stream().filter(u -> u.getUprawnienie().getKod().equals(Uprawnienie.Kod.instytucja.name())).findFirst().orElse(null);
		List<String> uprawnienia = Lists.newArrayList("edit", "*");
		// A scope of "edit" or "*" opens the edit form. For example, "*" leads to
		// editInstytucja.jsp, while "read", or no matching permission, leads to the read-only
		// page.
		if (uprawnienieDoInstytucji != null && uprawnienia.contains(uprawnienieDoInstytucji.getZakresUprawnienia())) {
			getContext().getValidationErrors().add("instytucja.konto.numer", new SimpleError("Nie uzupełniono numeru konta."));
			return new ForwardResolution("/jsp/dane/editInstytucja.jsp");
		} else {
            getContext().getValidationErrors().add("instytucja.konto.numer", new SimpleError("Nie uzupełniono numeru konta."));
			return new ForwardResolution("/jsp/dane/instytucja.jsp");
		}
	}

	@RequiresPermissions("instytucjaLicencja:update")
	public Resolution registerInstytucja() {
		setInstytucja(instytucjaDAO.get());
		// Copies the address and bank dictionaries into the context for the activation form.
		setAdresy();
		return new ForwardResolution("/jsp/dane/aktywacjaInstytucji.jsp");
	}

	@RequiresPermissions("instytucjaLicencja:update")
	public Resolution showRegisterPage() {
		// Starts from the institution held in the context, not from the DAO. It makes sure a
		// license object exists before the online fetch.
		setInstytucja(getCtx().getInstytucja());
		if (getInstytucja().getLicencja() == null) {
			getInstytucja().setLicencja(new Licencja());
		}
		try {
			// The service returns the institution to use, which replaces the field and is then
			// saved and put back into the context.
			instytucja = licencjaService.pobierzLicencjeOnline(instytucja);
			instytucjaDAO.uaktualnij(instytucja);

			getCtx().setInstytucja(instytucja);
			// Both an invalid signature and a valid signature with an invalid date send the user
			// to the file upload page aktywacjaPlik.jsp. Only a fully valid license goes on to the
			// NIP check.
			if (instytucja.getLicencja().isPodpisPoprawny()) {
				getCtx().setLicencja(instytucja.getLicencja());
				if (instytucja.getLicencja().isPodpisPoprawny() && instytucja.getLicencja().isDataPoprawna()) {
					if (!getCtx().getLicencja().isNipPoprawny()) {
						getCtx().getValidationErrors().add("instytucja.nip", new SimpleError("Nr NIP nie jest zgodny z licencją"));
						return new ForwardResolution("/jsp/dane/aktywacjaInstytucji.jsp");
					}
					// ZALOGOWANIE
					Pracownik p = (Pracownik) SecurityUtils.getSubject().getPrincipal();
					getCtx().setPracownik(p);
					getCtx().setInstytucja(instytucjaDAO.get());
					if (getCtx().getLicencja() == null) {
						try {
							getCtx().setLicencja(licencjaService.getLicencja());
						} catch (KeyStoreException e) {
							e.printStackTrace();
						} catch (SocketException e) {
							e.printStackTrace();
						}
					}
					super.loadConstants();
					super.loadSposobyWyplat();
					super.loadRodzajeSkladnikow();
					return new RedirectResolution(InstytucjaActionBean.class, "showInstytucja");
				} else {
					return new ForwardResolution("/jsp/dane/aktywacjaPlik.jsp");
				}
			} else {
				return new ForwardResolution("/jsp/dane/aktywacjaPlik.jsp");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new RedirectResolution(InstytucjaActionBean.class, "showInstytucja");
		}
	}

	@RequiresPermissions("instytucjaLicencja:update")
	// zapisanie nowej licencji i przekierowanie na showInstytucja
	public Resolution activate() {
		// Works on the stored institution, not the bound field, so form values play no part here.
		Instytucja instytucja = instytucjaDAO.get();
		if (instytucja.getLicencja() == null) {
			instytucja.setLicencja(new Licencja());
		}
		try {
			// Parses the uploaded XML into the license and saves it. The context license is then
			// refreshed from the service, and success and failure both end on showInstytucja.
			instytucja.getLicencja().wczytaj(getXmlFile());
			instytucjaDAO.uaktualnijZPoprawka(instytucja);
			getCtx().setLicencja(licencjaService.getLicencja());
			return new RedirectResolution(InstytucjaActionBean.class, "showInstytucja");
		} catch (Exception e) {
			return new RedirectResolution(InstytucjaActionBean.class, "showInstytucja");
		}
	}

	/**
	 * Has no permission annotation, only the class-level authentication requirement.
	 */
	public Resolution firstActivate() {
		Instytucja instytucja = instytucjaDAO.get();
		if (instytucja.getLicencja() == null) {
			instytucja.setLicencja(new Licencja());
		}
		try {
			// A context license that is missing, or fails any of the signature, date and NIP
			// checks, triggers an online fetch. A license that passes all three goes straight to
			// login.
			if (getCtx().getLicencja() == null || !getCtx().getLicencja().isPodpisPoprawny() || !getCtx().getLicencja().isDataPoprawna() || !getCtx().getLicencja().isNipPoprawny()) {
				instytucja = licencjaService.pobierzLicencjeOnline(instytucja);
				instytucjaDAO.uaktualnijZPoprawka(instytucja);
				getCtx().setLicencja(licencjaService.getLicencja(instytucja));
				// After the fetch, all three checks must pass to reach login. Any other result, or
				// an exception, returns to registerInstytucja.
				if (getCtx().getLicencja().isPodpisPoprawny() && getCtx().getLicencja().isDataPoprawna() && getCtx().getLicencja().isNipPoprawny()) {
					return new RedirectResolution(PracownikActionBean.class, "login");
				} else {
					return new RedirectResolution(InstytucjaActionBean.class, "registerInstytucja");
				}
			} else {
				return new RedirectResolution(PracownikActionBean.class, "login");
			}
		} catch (Exception e) {
			return new RedirectResolution(InstytucjaActionBean.class, "registerInstytucja");
		}
	}

	@RequiresPermissions("instytucjaLicencja:update")
	public Resolution saveRegisterInstytucja() {
		instytucjaDAO.uaktualnijZPoprawka(getInstytucja());
		pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.INSTYTUCJA, instytucja.getId(), "");
		// The context must hold the saved institution before the redirect, because
		// showRegisterPage reads it from there.
		getCtx().setInstytucja(getInstytucja());
		return new RedirectResolution(InstytucjaActionBean.class, "showRegisterPage");
	}

	@RequiresPermissions("instytucja:update")
	public Resolution saveInstytucja() {
		// Saves the bound institution, writes an EDYCJA journal entry and replaces the context
		// institution. The context license is then set to null.
		instytucjaDAO.saveOrUpdate(instytucja);
		pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA, PozycjaDziennika.Obiekt.INSTYTUCJA, instytucja.getId(), "");
		getCtx().setInstytucja(instytucja);
		getCtx().setLicencja(null);
		return new RedirectResolution(InstytucjaActionBean.class, "showInstytucja");
	}

	@ValidationMethod(on = { "saveInstytucja", "saveRegisterInstytucja" })
	public void validate(ValidationErrors errors) {
		if (instytucja.getNip() != null && instytucja.getNip().length() > 0)
			if (!Validator.isValidNip(instytucja.getNip()))
				errors.add("NIP", new LocalizableError("error.nip"));

		if (instytucja.getRegon() != null && instytucja.getRegon().length() > 0)
			if (!Validator.isValidRegon(instytucja.getRegon()))
				errors.add("REGON", new LocalizableError("error.regon"));

		if (instytucja.getKonto() != null && instytucja.getKonto().getNumer() != null) {
			if (!Validator.isValidNRB(instytucja.getKonto().getNumer()))
				errors.add("instytucja.konto.numer", new LocalizableError("error.iban"));
		}

		if (instytucja.getKontoAlternatywne() != null && instytucja.getKontoAlternatywne().getNumer() != null) {
			if (!Validator.isValidNRB(instytucja.getKontoAlternatywne().getNumer()))
				errors.add("instytucja.kontoAlternatywne.numer", new LocalizableError("error.iban"));
		}

	}

	public Instytucja getInstytucja() {
		return instytucja;
	}

	public void setInstytucja(Instytucja instytucja) {
		this.instytucja = instytucja;
	}

	public FileBean getXmlFile() {
		return xmlFile;
	}

	public void setXmlFile(FileBean xmlFile) {
		this.xmlFile = xmlFile;
	}

	public Licencja getLicencja() {
		return licencja;
	}

	public void setLicencja(Licencja licencja) {
		this.licencja = licencja;
	}

}
