/*
 * Stripes streaming response that sends the given stream as a Word .docx document. The
 * one-argument form uses UTF-8, and the encoding is set on the response but not named in the
 * content type.
 */
package pl.ixranix.utils.stripes.action;

import java.io.InputStream;

import net.sourceforge.stripes.action.StreamingResolution;

public class DOCXResolution extends StreamingResolution {

    public DOCXResolution(InputStream inputStream) {
        this(inputStream, "UTF-8");
    }
    
    public DOCXResolution(InputStream inputStream, String characterEncoding) {
        super("application/vnd.openxmlformats-officedocument.wordprocessingml.document", inputStream);
        this.setCharacterEncoding(characterEncoding);
    }
}
