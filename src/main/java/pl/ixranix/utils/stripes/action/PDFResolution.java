/*
 * Stripes streaming response that sends the stream as application/pdf. UTF-8 is the default
 * response encoding, and the content type does not name it.
 */
package pl.ixranix.utils.stripes.action;

import java.io.InputStream;

import net.sourceforge.stripes.action.StreamingResolution;

public class PDFResolution extends StreamingResolution {

    public PDFResolution(InputStream inputStream) {
        this(inputStream, "UTF-8");
    }
    
    public PDFResolution(InputStream inputStream, String characterEncoding) {
        super("application/pdf", inputStream);
        this.setCharacterEncoding(characterEncoding);
    }
}
