package pl.ixranix.mieszkanie.action.wydruki;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.service.wydruki.GeneratorPDF;
import pl.ixranix.utils.stripes.action.PDFResolution;

@Component
@RequiresAuthentication
@Scope("prototype")
public class WydrukDecyzjiMieszkaniowePDFActionBean extends MainActionBean {

    @Autowired
    private GeneratorPDF generator;

    private Decyzja decyzja;

    /**
     * decyzja must be bound from the request before this runs. The generated file is streamed back
     * through PDFResolution.
     */
    public Resolution drukuj() throws FileNotFoundException {
        // The file name is the decision number, then "gen ", then a 14-digit timestamp from
        // "yyyyMMddHHmmss". Two prints of one decision get different names unless they fall within
        // the same second. A "/" of the number (as in "1/2026") becomes "_", so the name stays one file.
        File file = generator.generuj(decyzja.getTrescDecyzji(), decyzja.getNumer().replace('/', '_') + "gen " + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        FileInputStream fis = new FileInputStream(file);
        return new PDFResolution(fis);
    }

    public Decyzja getDecyzja() {
        return decyzja;
    }

    public void setDecyzja(Decyzja decyzja) {
        this.decyzja = decyzja;
    }

}
