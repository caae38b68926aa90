/*
 * Stripes streaming response for HTML built from a stream, a reader or a string. The stream forms
 * put the given charset into the content type and also set it as the response encoding. The reader
 * and string forms always declare UTF-8.
 */
package pl.ixranix.utils.stripes.action;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

import net.sourceforge.stripes.action.StreamingResolution;

public class HTMLResolution extends StreamingResolution {

    public HTMLResolution(String htmlString) {
        this(new StringReader(htmlString));
    }
    
    public HTMLResolution(InputStream inputStream) {
        this(inputStream, "UTF-8");
    }
    
    public HTMLResolution(InputStream inputStream, String characterEncoding) {
        super("text/html; charset="+characterEncoding, inputStream);
        this.setCharacterEncoding(characterEncoding);
    }
    
    public HTMLResolution(Reader reader) {
        super("text/html; charset=UTF-8", reader);
    }
}
