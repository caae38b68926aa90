/*
 * Prepares a report form with default dates and a number, then turns the bound form into a
 * RaportZaangazowaniaStargard object and saves it as an XML file. The formularz event fills the
 * form field and forwards to the form page. The generuj event passes that field to the generator,
 * writes the result under the sprawozdania folder of the files directory and redirects to the
 * report list. Because the bean has prototype scope, Spring creates a new instance per lookup, so
 * form holds only what formularz or request binding puts there.
 */
package pl.ixranix.mieszkanie.action.sprawozdania;

import java.nio.file.Path;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.valueobjects.zaangazowanieStargard.v20210701.RaportZaangazowaniaStargard;
import pl.ixranix.mieszkanie.orm.service.files.PlikiService;
import pl.ixranix.mieszkanie.orm.service.sprawozdania.raportyZaangazowania.GeneratorRaportuZaagazowaniaStargard;

@Component
@Scope("prototype")
public class RaportZaangazowaniaStargardActionBean extends MainActionBean {

    @Autowired
    private GeneratorRaportuZaagazowaniaStargard generator;

    @Autowired
    private PlikiService plikiService;

    /**
     * Shared by both events: formularz creates and fills it, while generuj reads whatever values
     * are bound into it through these accessors.
     */
    private GeneratorRaportuZaagazowaniaStargard.RaportuZaagazowaniaStargardForm form;

    public Resolution formularz() {
        form = new GeneratorRaportuZaagazowaniaStargard.RaportuZaagazowaniaStargardForm();
        form.setDataWydruku(LocalDate.now());
        // The default period spans the whole current year, while naDzien defaults to the last day
        // of the current month.
        form.setDataOd(LocalDate.now().with(TemporalAdjusters.firstDayOfYear()));
        form.setDataDo(LocalDate.now().with(TemporalAdjusters.lastDayOfYear()));
        form.setNaDzien(LocalDate.now().with(TemporalAdjusters.lastDayOfMonth()));
        // The number has the form RZA/ followed by the two-digit month and the four-digit year of
        // the current month.
        form.setNumer("RZA/" + YearMonth.now().format(DateTimeFormatter.ofPattern("MM/yyyy")));
        return new ForwardResolution("/jsp/sprawozdania/raportZaangazowaniaStargard/formularz.jsp");
    }

    public Resolution generuj() throws JAXBException {
        RaportZaangazowaniaStargard raport = generator.generuj(form);
        // The name is the ISO date (yyyy-MM-dd) with no extension; a later report generated on
        // the same day gets a numbered suffix so earlier files are kept.
        String name = "RaportZaangazowania - " + LocalDate.now();
        Path path = plikiService.mieszkaniePlikiPath().resolve("sprawozdania").resolve(name);
        // Creates the sprawozdania folder when it is missing, so the marshaller below has a parent
        // directory to write into.
        path.getParent().toFile().mkdirs();
        // Tries suffixes from (2) upward until a name is free; for example, if the base name and
        // its (2) variant both exist, the file gets (3).
        for (int i = 2; path.toFile().exists(); i++) {
            path = path.resolveSibling(name + " (" + i + ")");
        }
        JAXBContext jaxbContext = JAXBContext.newInstance(RaportZaangazowaniaStargard.class);
        Marshaller marshaller = jaxbContext.createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        // Puts a noNamespaceSchemaLocation attribute with this relative XSD path on the root
        // element of the written XML.
        marshaller.setProperty(Marshaller.JAXB_NO_NAMESPACE_SCHEMA_LOCATION, "zaangazowanieStargard/v20210701/RaportZaangazowaniaStargard.xsd");
        marshaller.marshal(raport, path.toFile());
        // A redirect instead of a forward means a browser refresh reloads the list rather than
        // generating another file.
        return new RedirectResolution(ListaSprawozdanActionBean.class, "lista");
    }

    public GeneratorRaportuZaagazowaniaStargard.RaportuZaagazowaniaStargardForm getForm() {
        return form;
    }

    public void setForm(GeneratorRaportuZaagazowaniaStargard.RaportuZaagazowaniaStargardForm form) {
        this.form = form;
    }

}
