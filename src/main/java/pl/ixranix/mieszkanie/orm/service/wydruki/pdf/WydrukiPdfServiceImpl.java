/*
 * Renders an HTML string into an A4 PDF file in the export directory set by eksport.dir, and
 * returns that file. A PdfWriter is bound to the document before it is opened. iText's simple
 * HTMLWorker then parses the HTML into the document, taking its fonts from a provider that
 * supplies one TrueType font for every request. The document is closed before the file is
 * returned. Checked iText and I/O errors are rethrown as unchecked exceptions.
 */
package pl.ixranix.mieszkanie.orm.service.wydruki.pdf;

import com.google.common.base.Throwables;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.html.simpleparser.HTMLWorker;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.orm.service.system.PropertiesBean;
import pl.ixranix.mieszkanie.utils.HTMLWorkerFontProvider;

@Service
public class WydrukiPdfServiceImpl implements WydrukiPdfService {

	@Value("${eksport.dir}")
	private String katalog;

	@Autowired
	private PropertiesBean propertiesBean;
	
	private Path basePath() {
		return Paths.get(katalog);
	}
	
	@Override
	public File wydruk(String nazwaPliku, String html) {
		// For example, nazwaPliku "d1" becomes <eksport.dir>/d1.pdf; FileOutputStream overwrites
		// an existing file of that name.
		Path path = basePath().resolve(nazwaPliku + ".pdf");
		Document doc = new Document(PageSize.A4);
		try {
			// The writer has to be attached before doc.open() so that the content added afterwards
			// is written to the file.
			PdfWriter.getInstance(doc, new FileOutputStream(path.toFile()));
		} catch (FileNotFoundException | DocumentException e) {
			Throwables.propagate(e);
		}
        doc.open();
        HTMLWorker hw = new HTMLWorker(doc);
        Map<String, Object> providers = new HashMap<>();
        // HTMLWorker reads fonts through the "font_factory" provider, which here gives DejaVu Sans
        // from <realPath>/fop with Identity-H for every font the HTML requests: the PDF base fonts
        // lack Polish letters.
        providers.put("font_factory", new HTMLWorkerFontProvider(propertiesBean.getRealPath() + "/fop/DejaVuSans.ttf", BaseFont.IDENTITY_H));
        hw.setProviders(providers);
        try {
			hw.parse(new StringReader(html));
		} catch (IOException e) {
			Throwables.propagate(e);
		} finally {
	        // The document is closed in finally, so it is ended even when parsing throws.
	        doc.close();
		}
        // The file is returned only after close, so the caller gets a finished PDF.
        return path.toFile();
	}
}
