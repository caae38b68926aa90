/*
 * Serializes the bound letter template to bytes, writes them to a file in a "szablony" directory
 * under the application's files path, and streams that file back as a download. Prototype scope
 * makes Spring build a new instance on each lookup, so the bound szablon is not held in a shared
 * singleton.
 */
package pl.ixranix.mieszkanie.action.szablony.pisma;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;

import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.StreamingResolution;
import net.sourceforge.stripes.validation.SimpleError;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;
import pl.ixranix.mieszkanie.orm.service.files.PlikiService;
import pl.ixranix.mieszkanie.orm.service.szablony.SzablonyPismService;

@Component
@Scope("prototype")
public class EksportujSzablonPismaActionBean extends MainActionBean {

  @Autowired
  private PlikiService plikiService;

  @Autowired
  private SzablonyPismService szablonPismService;

  private SzablonPisma szablon;

  public Resolution download() throws IOException {
    byte[] array = szablonPismService.serializuj(szablon);
    Path path = plikiService.mieszkaniePlikiPath().resolve("szablony");
    // The directory is created on first use. If it is missing and mkdirs fails, a global error is
    // added and the user goes back to the source page instead of getting a file.
    if (!path.toFile().exists() && !path.toFile().mkdirs()) {
      getCtx().getValidationErrors().addGlobalError(new SimpleError("Nie udało się stworzyć katalogu: " + path.getFileName()));
      return super.getContext().getSourcePageResolution();
    }
    // getName keeps only the last path element of "<nazwa>.txt", so a name "a/b" becomes "b.txt"
    // directly inside the szablony directory.
    File file = path.resolve(new File(szablon.getNazwa() + ".txt").getName()).toFile();
    try (FileOutputStream fos = new FileOutputStream(file)) {
      fos.write(array);
      fos.flush();
    }
    // A file with the same name is overwritten before this point. The download is read back from
    // that file, and the browser sees the filename "Szablon: <nazwa>.txt".
    return new StreamingResolution("application/octet-stream", new FileInputStream(file)).setFilename("Szablon: " + szablon.getNazwa() + ".txt");
  }

  public SzablonPisma getSzablon() {
    return szablon;
  }

  public void setSzablon(SzablonPisma szablon) {
    this.szablon = szablon;
  }
}
