/*
 * Lets a logged-in employee change their own password in two events: formularz shows the form, and
 * zmien stores the new password through PracownikService and then redirects to the employee panel.
 * Each event has a validation method that compares the bound employee's id with the logged-in
 * employee's id. For zmien a mismatch is a global error that ends the checks, while for formularz
 * it only adds a message. Saving also needs the two new entries to match and the old password to
 * equal the stored value.
 */
package pl.ixranix.mieszkanie.action.pracownik;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import com.google.common.base.Objects;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.SimpleMessage;
import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.ValidationMethod;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.service.system.PracownikService;

@Component
@Scope("prototype")
@RequiresAuthentication
public class ZmienHasloActionBean extends MainActionBean {

    @Autowired
    private PracownikService pracownikService;
    private Pracownik pracownik;
    private String haslo1;
    private String haslo2;
    private String stareHaslo;

    @ValidationMethod(on = "formularz")
    public void validateBeforeForm() {
        // Objects.equal treats two null ids as equal. The result is a message rather than a
        // validation error, so the form is still forwarded.
        if (!Objects.equal(pracownik.getId(), getCtx().getPracownik().getId()))
            getCtx().getMessages().add(new SimpleMessage("Formularz pozwala na zmianę tylko swojego hasła."));
    }

    @HandlesEvent("formularz")
    public Resolution formularz() {
        return new ForwardResolution("/jsp/pracownik/zmianaHasla.jsp");
    }

    @ValidationMethod(on = "zmien")
    public void validateBeforeSave() {
        if (!Objects.equal(pracownik.getId(), getCtx().getPracownik().getId())) {
            getCtx().getValidationErrors().addGlobalError(new SimpleError("Formularz pozwala na zmianę tylko swojego hasła."));
            // Returning here keeps the remaining checks, which read the bound employee's stored
            // password, from running against another employee's record.
            return;
        }

        // Objects.equal is null-tolerant, so two null entries pass this check. The error is put on
        // both fields so that each input is marked.
        if (!Objects.equal(haslo1, haslo2)) {
            getCtx().getValidationErrors().add("haslo1", new SimpleError("Hasła nie pasują do siebie."));
            getCtx().getValidationErrors().add("haslo2", new SimpleError("Hasła nie pasują do siebie."));
        }

        // The null check comes first, so getBytes is never called on a missing entry.
        // MessageDigest.isEqual then requires identical UTF-8 byte sequences for the stored value
        // and the typed text. This error can appear together with the mismatch errors above.
        if (stareHaslo == null || !MessageDigest.isEqual(pracownik.getHaslo().getBytes(StandardCharsets.UTF_8),
                stareHaslo.getBytes(StandardCharsets.UTF_8))) {
            getCtx().getValidationErrors().add("stareHaslo", new SimpleError("Hasło nie pasuje do hasła pracownika."));
        }
    }

    @HandlesEvent("zmien")
    public Resolution zmien() {
        // This handler runs only after validation has passed, so haslo1 equals haslo2 and either
        // could be stored.
        pracownikService.zmieńHasło(pracownik, haslo1);
        // Redirects instead of forwarding, so refreshing the panel does not resubmit the change.
        // The id parameter lets the panel bind the same employee again.
        return new RedirectResolution(PanelPracownikaActionBean.class, "panel").addParameter("pracownik", pracownik.getId());
    }

    public Pracownik getPracownik() {
        return pracownik;
    }

    public void setPracownik(Pracownik pracownik) {
        this.pracownik = pracownik;
    }

    public String getHaslo1() {
        return haslo1;
    }

    public void setHaslo1(String haslo1) {
        this.haslo1 = haslo1;
    }

    public String getHaslo2() {
        return haslo2;
    }

    public void setHaslo2(String haslo2) {
        this.haslo2 = haslo2;
    }

    public String getStareHaslo() {
        return stareHaslo;
    }

    public void setStareHaslo(String stareHaslo) {
        this.stareHaslo = stareHaslo;
    }
}
