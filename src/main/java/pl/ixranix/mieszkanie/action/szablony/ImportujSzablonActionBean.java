/*
 * Imports a decision template that was exported earlier. formularz shows the upload form. zapisz
 * reads the uploaded file, turns it back into a SzablonDecyzji with the service, saves it and
 * redirects to the template view for the saved id.
 */
package pl.ixranix.mieszkanie.action.szablony;

import java.io.IOException;
import java.io.InputStream;

import net.sourceforge.stripes.action.FileBean;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;

import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.action.szablony.mieszkaniowe.SzablonDecyzjiDMActionBean;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;
import pl.ixranix.mieszkanie.orm.service.szablony.SzablonDecyzjiDMService;

@Component
@Scope(value = ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class ImportujSzablonActionBean extends MainActionBean {

    @Autowired
    private SzablonDecyzjiDMService szablonDecyzjiDmService;

    /**
     * Bound by Stripes from the multipart upload field of the same name.
     */
    private FileBean fileBean;

    public Resolution formularz() {
        return new ForwardResolution("/jsp/szablony/decyzjiMieszkaniowej/upload.jsp");
    }

    /**
     * IOException and ClassNotFoundException are not caught here, so a bad file ends the request
     * with that exception.
     */
    public Resolution zapisz() throws IOException, ClassNotFoundException {
        byte[] array;
        // The whole upload is read into memory, and the finally block deletes the uploaded file
        // even if reading fails.
        try (InputStream wejscie = fileBean.getInputStream()) {
            array = IOUtils.toByteArray(wejscie);
        } finally {
            fileBean.delete();
        }
        // The id passed on below is read only after zapisz, so the redirect uses the saved
        // template's id.
        SzablonDecyzji szablon = szablonDecyzjiDmService.deserializuj(array);
        szablonDecyzjiDmService.zapisz(szablon);
        // The id is sent as the szablonDecyzji parameter so the target bean can load that template
        // for pokaz.
        return new RedirectResolution(SzablonDecyzjiDMActionBean.class, "pokaz")
                .addParameter("szablonDecyzji", szablon.getId());
    }

    public FileBean getFileBean() {
        return fileBean;
    }

    public void setFileBean(FileBean fileBean) {
        this.fileBean = fileBean;
    }
}
