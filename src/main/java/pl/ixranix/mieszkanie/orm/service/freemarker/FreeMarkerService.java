/*
 * Declares template services. It builds FreeMarker configurations and loaders, and lists, reads
 * and saves template files in the template folder. It also writes template text to a file, creates
 * a rendering context of values, helpers and static models, and renders template text with a given
 * map.
 */
package pl.ixranix.mieszkanie.orm.service.freemarker;

import freemarker.cache.FileTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateModelException;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import pl.ixranix.mieszkanie.orm.model.valueobjects.FreeMarkerTemplate;

public interface FreeMarkerService {
    public FileTemplateLoader ftl(File file);

    public Configuration konfiguracjaFreeMarkera();

    public Template template(String nazwa);

    List<String> freeMarkerTemplates();

    void writeFtl(String template, File file, String charset) throws IOException;

    FreeMarkerTemplate znajdzPoNazwie(String nazwa) throws IOException;

    void zapisz(FreeMarkerTemplate template) throws IOException;

    Map<String, Object> nowyKontekst() throws  TemplateModelException;

    String generuj(String trescSzablonu, Map<String, Object> map) throws Exception;
}
