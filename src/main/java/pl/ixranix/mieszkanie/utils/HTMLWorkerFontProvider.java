/*
 * Font factory for iText's HTMLWorker that replaces the requested font name and encoding with
 * fixed ones, so every HTML font request builds its BaseFont from the same file and encoding.
 */
package pl.ixranix.mieszkanie.utils;

import com.google.common.base.Strings;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactoryImp;
import com.itextpdf.text.pdf.BaseFont;

import java.io.IOException;

public class HTMLWorkerFontProvider extends FontFactoryImp {
	
	private String fontname;
	private String encoding;
	
	public HTMLWorkerFontProvider(String font, String encoding) {
		this.fontname = font;
		this.encoding = encoding;
	}
	
	@Override
	public Font getFont(String fontname, String encoding, boolean embedded, float size,
			int style, BaseColor color, boolean cached) {
		// A non-empty configured value overrides what the HTML asked for; a null or empty one lets
		// the requested value through.
		if (!Strings.isNullOrEmpty(this.fontname)) 
			fontname = this.fontname;
		
		if (!Strings.isNullOrEmpty(this.encoding)) 
			encoding = this.encoding;
		
		BaseFont basefont = null;
		try {
			basefont = BaseFont.createFont(fontname, encoding, embedded);
		} catch (DocumentException | IOException e) {
			// basefont stays null and the Font falls back to its defaults
		}
		return new Font(basefont, size, style, color);
	}
}
