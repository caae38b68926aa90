// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.jerzyk.serializatory;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Writes a converted document as an indented XML file in the given character set (declared in the
 * XML prolog; characters the set lacks are written as character references).
 */
public abstract class SerializatorXml {

    public byte[] serializuj(Document dokument, Charset kodowanie) {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.METHOD, "xml");
            transformer.setOutputProperty(OutputKeys.ENCODING, kodowanie.name());
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            transformer.transform(new DOMSource(dokument), new StreamResult(out));
            return out.toByteArray();
        } catch (TransformerException e) {
            throw new IllegalStateException("Nie udało się zapisać pliku XML", e);
        }
    }
}
