package pl.ixranix.mieszkanie.xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXB;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Klasa służąca do serializacji obiektów
 *
 */
public class Serializacja {
    
    /**
     * The class has only static methods, and the private constructor blocks instantiation.
     */
    private Serializacja() {}
    
    /**
     * Zwraca reprezentację obiektu w postaci ciągu byte
     * 
     * @param dokument     obiekt do zserializowania
     * @return             tablica byte z reprezentacją obiektu
     */
    public static byte[] marshal(final Object dokument) {
        // The whole document is held in memory before the array is returned.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Failures surface as JAXB's unchecked DataBindingException, not as a checked exception.
        JAXB.marshal(dokument, outputStream);
        return outputStream.toByteArray();
    }
    
    /**
     * Zapisuje do strumienia reprezentację obiektu
     * 
     * @param dokument     obiekt do zserializowania
     * @param out          strumien wyjściowy
     */
    public static void marshal(final Object dokument, OutputStream out) {
        JAXB.marshal(dokument, out);
    }
    
    /**
     * Zapisuje do pliku podanego jako {@linkplain java.nio.file.Path} reprezentację obiektu
     * 
     * @param dokument     obiekt do zserializowania
     * @param sciezka      scieżka pliku wyjściowego
     */
    public static void marshal(final Object dokument, Path sciezka) {
        JAXB.marshal(dokument, sciezka.toFile());
    }
    
    /**
     * Zapisuje do pliku podanego jako {@linkplain java.io.File} reprezentację obiektu
     * 
     * @param dokument     obiekt do zserializowania
     * @param plik         plik wyjściowy
     */
    public static void marshal(final Object dokument, File plik) {
        JAXB.marshal(dokument, plik);
    }
    
    /**
     * Zwraca deserializowany do obiektu docelowego podany obiekt z tablicy {@linkplain byte}
     * 
     * @param <T>          klasa obiektu docelowego
     * @param dokument     obiekt źródłowy
     * @param clazz        klasa obiektu docelowego
     * @return             obiekt docelowy
     */
    public static <T> T unmarshal(final byte[] dokument, final Class<T> clazz) {
       // A null array yields null instead of an exception.
       return dokument != null ? JAXB.unmarshal(new ByteArrayInputStream(dokument), clazz) : null;
    }
    
    /**
     * Zwraca deserializowany do obiektu docelowego strumień wejściowy
     * 
     * @param <T>          klasa obiektu docelowego
     * @param in           obiekt źródłowy
     * @param clazz        klasa obiektu docelowego
     * @return             obiekt docelowy
     */
    public static <T> T unmarshal(final InputStream in, final Class<T> clazz) {
        // This variant has no null check, unlike the byte-array and file variants.
        return JAXB.unmarshal(in, clazz);
    }
    
    /**
     * Zwraca deserializowany do obiektu docelowego plik
     * 
     * @param <T>          klasa obiektu docelowego
     * @param plik         ścieżka pliku
     * @param clazz        klasa obiektu docelowego
     * @return             obiekt docelowy
     */
    public static <T> T unmarshal(final File plik, final Class<T> clazz) {
        // A null or missing file yields null. An existing file that cannot be read still throws.
        return plik != null && plik.exists() ? JAXB.unmarshal(plik, clazz) : null;
    }
    
    /**
     * Zwraca deserializowany do obiektu docelowego plik podany jako {@linkplain java.nio.file.Path}
     * 
     * @param <T>          klasa obiektu docelowego
     * @param sciezka      scieżka pliku
     * @param clazz        klasa obiektu docelowego
     * @return             obiekt docelowy
     */
    public static <T> T unmarshal(final Path sciezka, final Class<T> clazz) {
        // A missing file yields null. The path itself must not be null, because Files.exists does
        // not accept null.
        return Files.exists(sciezka) ? JAXB.unmarshal(sciezka.toFile(), clazz) : null;
    }
    
    /**
     * Applies the szablonXSL stylesheet to daneXML and writes the result text into wynikHTML.
     */
    public static void transform(final InputStream daneXML, final InputStream szablonXSL, final StringWriter wynikHTML)
            throws TransformerConfigurationException, TransformerException {
        TransformerFactory factory = TransformerFactory.newInstance();
        try {
            // blokada zewnętrznych DTD (XXE)
            factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        } catch (IllegalArgumentException e) {
            // implementacja nie obsługuje tego atrybutu
        }
        StreamSource xslStream = new StreamSource(szablonXSL);
        // The stylesheet is read and compiled here, before the data stream is read at all.
        Transformer transformer = factory.newTransformer(xslStream);

        StreamSource in = new StreamSource(daneXML);

        // The output accumulates in the caller's writer, which holds the full result after
        // transform returns.
        StreamResult out = new StreamResult(wynikHTML);

        transformer.transform(in, out);
    }
}
