/*
 * Contract for rendering an HTML string into a named PDF file.
 */
package pl.ixranix.mieszkanie.orm.service.wydruki.pdf;

import java.io.File;

public interface WydrukiPdfService {

	File wydruk(String nazwaPliku, String html);
}
