package pl.ixranix.mieszkanie.orm.service.wydruki;

import com.google.common.base.Throwables;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.BaseFont;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.xhtmlrenderer.pdf.ITextRenderer;

import pl.ixranix.mieszkanie.orm.service.files.PlikiService;
import pl.ixranix.mieszkanie.orm.service.system.PropertiesBean;

@Service
public class GeneratorPDF {
	
	@Autowired
	private PlikiService plikiService;
	
	@Autowired
	private PropertiesBean propertiesBean;

	private Path pdfPath(){
		Path path = plikiService.mieszkaniePlikiPath();
		path = path.resolve("pdf");
		path.toFile().mkdirs();
		return path;
	}
	
	private static String NAGLOWEK = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"></meta><title>Wydruk decyzji</title>"
			+ "<style type=\"text/css\">body { font-family: 'DejaVu Sans'; }</style></head><body>";
	
	private static String STOPKA = "</body></html>";
	
	public String treśćZNaglowkiemHTML(String treść){
		StringBuilder strB = new StringBuilder("");
		strB.append(NAGLOWEK).append(treść).append(STOPKA);
		
		String str = strB.toString();
		// Runs over the whole document, header included. It turns &oacute;, &Oacute; and &nbsp;
		// into plain characters, since an XML parser knows no HTML named entities. The header
		// declares UTF-8.
		str = Escaping.escapeHTML(str);

		return str;
	}
	
	/**
	 * Renders an HTML fragment to a PDF named nazwa + ".pdf" under the "pdf" subfolder of the
	 * files path. Checked errors are rethrown unchecked.
	 */
	public File generuj(String treść, String nazwa) {
		
		ITextRenderer renderer = new ITextRenderer();
		String dokument = treśćZNaglowkiemHTML(treść);
		renderer.setDocumentFromString(dokument);
		
		String path = propertiesBean.getRealPath() + "/fop";

		try {
			// Fonts from <realPath>/fop are added as embedded and must be registered before
			// layout(), which measures text with them. The header's body font, DejaVu Sans, is one
			// of them: the PDF base fonts lack Polish letters. Identity-H keeps every letter of a
			// font; addFontDirectory would use Cp1252, which has no ł, ś, ź, ą, ę or ń.
			for (File czcionka : new File(path).listFiles((katalog, plik) -> plik.endsWith(".ttf"))) {
				renderer.getFontResolver().addFont(czcionka.getPath(), BaseFont.IDENTITY_H, true);
			}
			renderer.getFontResolver();
		} catch (DocumentException | IOException ex) {
			throw Throwables.propagate(ex);
		}
		
		renderer.layout();
		// FileOutputStream overwrites an existing file of the same name. pdfPath makes the pdf
		// folder when it is missing.
		File file = pdfPath().resolve(nazwa + ".pdf").toFile();

		try (FileOutputStream fos = new FileOutputStream(file)) {
			renderer.createPDF(fos);
			fos.flush();
		} catch (Exception e) {
			throw Throwables.propagate(e);
		}
		return file;
	}

	public static class Escaping {

		public static final String escapeHTML(String s) {
			String str = new String(s);
			str = str.replace("&oacute;", "ó").replace("&nbsp;", " ").replace("&Oacute;", "Ó").trim();
			return str;
		}

	}

	
}
