/*
 * Contract for exporting a payment list to a file rendered from a named FreeMarker template; the
 * returned InfoOPliku locates the written file.
 */
package pl.ixranix.mieszkanie.orm.service.eksporty;

import freemarker.template.TemplateException;

import java.io.IOException;

import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;

public interface EksportListyKasaAleksandrowLodzkiService {


    /**
     * Tworzy plik eksportu listy na podstawie szablonu
     */
    EksportListyKasaAleksandrowLodzkiServiceImpl.InfoOPliku eksport(Lista lista, String temp, String nazwaPliku, Integer rodzajEksportu) throws TemplateException, IOException;
}
