/*
 * Reads an uploaded template file, turns its bytes back into a SzablonPisma, and hands it to the
 * new-template form for review and saving. formularz shows the upload page, and zapisz does the
 * conversion and the forward.
 */
package pl.ixranix.mieszkanie.action.szablony.pisma;

import java.io.IOException;
import java.io.InputStream;

import net.sourceforge.stripes.action.FileBean;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.Resolution;

import org.apache.commons.io.IOUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;
import pl.ixranix.mieszkanie.orm.service.szablony.SzablonyPismService;

@Component
@Scope("prototype")
public class ImportujSzablonPismaActionBean extends MainActionBean {

  @Autowired
  private SzablonyPismService szablonPismService;
  private FileBean fileBean;

  public Resolution formularz() {
    return new ForwardResolution("/jsp/szablony/pisma/upload.jsp");
  }

  /**
   * The whole upload is read into memory before deserializing. The finally block deletes the
   * temporary upload even when reading throws.
   */
  public Resolution zapisz() throws IOException, ClassNotFoundException {
    byte[] bajty;
    try (InputStream wejscie = fileBean.getInputStream()) {
      bajty = IOUtils.toByteArray(wejscie);
    } finally {
      fileBean.delete();
    }
    // Failures here reach the caller as IOException or ClassNotFoundException, and nothing is
    // placed in the request.
    SzablonPisma szablon = szablonPismService.deserializuj(bajty);
    getContext().getRequest().setAttribute("szablonPisma", szablon);
    // A forward keeps the request attribute that "nowy" reads; the form opens for the template's rodzaj.
    return new ForwardResolution(NowySzablonPismaActionBean.class, "nowy").addParameter("rodzajPisma", szablon.getRodzaj());
  }

  public FileBean getFileBean() {
    return fileBean;
  }

  public void setFileBean(FileBean fileBean) {
    this.fileBean = fileBean;
  }

}
