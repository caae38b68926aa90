/*
 * Exports one decision template as a text file. szablonDecyzjiDMService.serializuj turns the bound
 * template into bytes, which are written to a file in the szablony subdirectory of the
 * application's files path. The file is then read back and streamed to the browser as a text/plain
 * download. If the directory cannot be created, the user goes back to the source page with a
 * global error.
 */
package pl.ixranix.mieszkanie.action.szablony;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;

import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.StreamingResolution;
import net.sourceforge.stripes.validation.SimpleError;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;
import pl.ixranix.mieszkanie.orm.service.files.PlikiService;
import pl.ixranix.mieszkanie.orm.service.szablony.SzablonDecyzjiDMService;

@Component
@Scope(value = ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class EksportujSzablonActionBean extends MainActionBean {

    @Autowired
    private SzablonDecyzjiDMService szablonDecyzjiDMService;

    @Autowired
    private PlikiService plikiService;

    private SzablonDecyzji szablon;

    public Resolution download() throws IOException {
        byte[] array = szablonDecyzjiDMService.serializuj(szablon);
        Path path = plikiService.mieszkaniePlikiPath().resolve("szablony");
        // The directory tree is created only if it is missing, and a failed mkdirs ends the
        // request instead of failing at the write below.
        if (!path.toFile().exists()) {
            if (!path.toFile().mkdirs()) {
                getCtx().getValidationErrors().addGlobalError(new SimpleError("Nie udało się stworzyć katalogu: " + path.getFileName()));
                return super.getContext().getSourcePageResolution();
            }
        }
        // Slashes, backslashes and colons become underscores, so the name stays a single file name
        // in this directory: "A/B:C" gives "A_B_C.txt". An existing file with that name is
        // overwritten.
        File file = path.resolve(szablon.getNazwa().replaceAll("[/\\\\:]", "_") + ".txt").toFile();
        // try-with-resources closes the output stream before the file is opened for reading below.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(array);
            fos.flush();
        }
        // The disk name has its characters replaced, but the download name uses the raw template
        // name with a "Szablon: " prefix.
        return new StreamingResolution("text/plain", new FileInputStream(file)).setFilename("Szablon: " + szablon.getNazwa() + ".txt");
    }

    public SzablonDecyzji getSzablon() {
        return szablon;
    }

    public void setSzablon(SzablonDecyzji szablon) {
        this.szablon = szablon;
    }
}
