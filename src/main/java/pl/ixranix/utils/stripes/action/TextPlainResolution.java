/*
 * Stripes streaming response for plain text built from a stream, a reader or a string. The stream
 * forms name the given charset in the content type and set it as the response encoding. The reader
 * and string forms always declare UTF-8.
 */
package pl.ixranix.utils.stripes.action;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

import net.sourceforge.stripes.action.StreamingResolution;

public class TextPlainResolution extends StreamingResolution {
    
    public TextPlainResolution(InputStream inputStream) {
        this(inputStream, "UTF-8");
    }
    
    public TextPlainResolution(InputStream inputStream, String characterEncoding) {
        super("text/plain; charset="+characterEncoding, inputStream);
        this.setCharacterEncoding(characterEncoding);
    }
    
    public TextPlainResolution(Reader reader) {
        super("text/plain; charset=UTF-8", reader);
    }
    
    public TextPlainResolution(String htmlString) {
        this(new StringReader(htmlString));
    }

}
