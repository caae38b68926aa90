/*
 * Stripes streaming response with a JSON content type. It is built either from an object
 * serialized at once or from a ready stream whose charset is named in the content type.
 */
package pl.ixranix.utils.stripes.action;

import flexjson.JSONSerializer;

import java.io.InputStream;

import net.sourceforge.stripes.action.StreamingResolution;

public class JSONResolution extends StreamingResolution {

    /**
     * deepSerialize also walks nested collections and objects. Because it runs in the constructor,
     * later changes to output are not sent.
     */
    public JSONResolution(Object output) {
        super("application/json; charset=UTF-8", new JSONSerializer().deepSerialize(output));
    }
    
    public JSONResolution(InputStream inputStream) {
        this(inputStream, "UTF-8");
    }
    
    public JSONResolution(InputStream inputStream, String characterEncoding) {
        super("application/json; charset="+characterEncoding, inputStream);
        this.setCharacterEncoding(characterEncoding);
    }
}
