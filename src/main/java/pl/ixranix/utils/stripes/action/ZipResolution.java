/*
 * Stripes streaming response that sends the stream as application/zip. The encoding, UTF-8 unless
 * given, is set only on the response.
 */
package pl.ixranix.utils.stripes.action;

import java.io.InputStream;

import net.sourceforge.stripes.action.StreamingResolution;

public class ZipResolution extends StreamingResolution {

    public ZipResolution(InputStream inputStream) {
        this(inputStream, "UTF-8");
    }
    
    public ZipResolution(InputStream inputStream, String characterEncoding) {
        super("application/zip", inputStream);
        this.setCharacterEncoding(characterEncoding);
    }
}
