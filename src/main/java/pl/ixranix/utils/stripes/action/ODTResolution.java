/*
 * Stripes streaming response that sends the stream as an OpenDocument text file. The encoding,
 * UTF-8 by default, is set on the response but not named in the content type.
 */
package pl.ixranix.utils.stripes.action;

import java.io.InputStream;

import net.sourceforge.stripes.action.StreamingResolution;

public class ODTResolution extends StreamingResolution {

    public ODTResolution(InputStream inputStream) {
        this(inputStream, "UTF-8");
    }
    
    public ODTResolution(InputStream inputStream, String characterEncoding) {
        super("application/vnd.oasis.opendocument.text", inputStream);
        this.setCharacterEncoding(characterEncoding);
    }
}
