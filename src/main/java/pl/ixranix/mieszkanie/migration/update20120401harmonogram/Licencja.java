/*
 * Holds a signed properties document as an embeddable value: only its XML text is persisted, and a
 * SignedProperties object is parsed from that text on first use and then cached. Each check method
 * reads one property and tests it against a rule: a fixed program name, today not past the data
 * property plus 31 days, a NIP equal to the Instytucja's digits, a ceiling on a count, and a
 * signature verified with a public key. Callers must set the public key, the Instytucja and the
 * current count before the signature, NIP and count checks, because those transient fields start
 * null.
 */
package pl.ixranix.mieszkanie.migration.update20120401harmonogram;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.util.Date;
import java.util.InvalidPropertiesFormatException;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Transient;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.hibernate.annotations.Type;
import org.joda.time.LocalDate;

import pl.ixranix.aktywacje2_core.SignedProperties;

@Embeddable
public class Licencja implements Serializable {

    private static final long serialVersionUID = -4777836968592144950L;
    /**
     * The only persisted field; the others are transient and must be set or rebuilt after loading.
     */
    @Type(type = "fbblob")
    @Column(name = "licencja_xmlstring")
    private String xmlString;
    /**
     * Built once from xmlString by getSignedProperties and then reused; setXmlString does not
     * reset it.
     */
    @Transient
    private SignedProperties signedProperties;
    @Transient
    private PublicKey publicKey;
    @Transient
    private Instytucja instytucja;
    @Transient
    private Long aktualnaLiczbaWnioskodawcow;

    public Licencja() {
    }

    public String getXmlString() {
        return xmlString;
    }

    public void setXmlString(String xmlString) {
        this.xmlString = xmlString;
    }

    public void setPublicKey(PublicKey publicKey) {
        this.publicKey = publicKey;
    }

    public void setInstytucja(Instytucja instytucja) {
        this.instytucja = instytucja;
    }

    /**
     * Clears the cached properties so no keys survive from an earlier load, reads the stream, then
     * writes the result back to xmlString so the stored text matches the parsed state.
     */
    public void wczytaj(InputStream inputStream) throws InvalidPropertiesFormatException, IOException {
        getSignedProperties().clear();
        getSignedProperties().loadFromXML(inputStream);
        setXmlString(getSignedProperties().storeToXMLString(null));
    }

    public boolean isKlientPoprawny() throws InvalidPropertiesFormatException, IOException {
        return getKlient() != null;
    }

    public boolean isProgramPoprawny() throws InvalidPropertiesFormatException, IOException {
        return getProgram() != null && getProgram().equals("TT-Mieszkanie");
    }

    public boolean isDataPoprawna() throws InvalidPropertiesFormatException, IOException {
        // Both sides are midnight dates, so the expiry day itself still passes: with data on day
        // D, day D+31 is valid and D+32 is not.
        return getDataWaznosci() != null && !LocalDate.now().toDate().after(getDataWaznosci());
    }

    public boolean isNipPoprawny() throws InvalidPropertiesFormatException, IOException {
        // Demo skips the match; otherwise non-digits are stripped from the Instytucja NIP only, so
        // 123-456-78-90 becomes 1234567890 and the property must equal that exactly.
        return isDemo() ? true : getNip() != null && getNip().equals(instytucja.getNip().replaceAll("[^\\d]", ""));
    }

    public boolean isLiczbaWnioskodawcowPoprawna() throws NumberFormatException, InvalidPropertiesFormatException, IOException {
        // Passes when the current count is at most the licensed one, for example 40 against 50.
        return getLiczbaWnioskodawcow() != null && getAktualnaLiczbaWnioskodawcow().compareTo(getLiczbaWnioskodawcow()) <= 0;
    }

    public boolean isPodpisPoprawny() throws InvalidPropertiesFormatException, IOException {
        try {
            // Any IOException is caught, including a parse failure of xmlString, so a broken
            // document gives false here rather than an exception.
            return getPodpis() != null && getSignedProperties().verify(publicKey);
        } catch (IOException | InvalidKeyException | NoSuchAlgorithmException | SignatureException ex) {
            return false;
        }
    }

    public boolean isDemo() throws InvalidPropertiesFormatException, IOException {
        // The isNotEmpty test makes a missing klient property non-demo.
        return StringUtils.isNotEmpty(getKlient()) && getKlient().equals("_DEMO_");
    }

    public String getProgram() throws InvalidPropertiesFormatException, IOException {
        return getSignedProperties().getProperty("program");
    }

    public String getKlient() throws InvalidPropertiesFormatException, IOException {
        return getSignedProperties().getProperty("klient");
    }

    public Date getData() throws InvalidPropertiesFormatException, IOException {
        String data = getSignedProperties().getProperty("data");
        // Joda LocalDate.parse expects an ISO date such as yyyy-MM-dd and throws
        // IllegalArgumentException on a malformed value.
        return data != null ? LocalDate.parse(data).toDate() : null;
    }

    public Date getDataWaznosci() throws InvalidPropertiesFormatException, IOException {
        return getData() != null ? DateUtils.addDays(getData(), 31) : null;
    }

    public String getNip() throws InvalidPropertiesFormatException, IOException {
        return getSignedProperties().getProperty("nip");
    }

    public Long getLiczbaWnioskodawcow() throws NumberFormatException, InvalidPropertiesFormatException, IOException {
        String liczbaWnioskodawcow = getSignedProperties().getProperty("liczbaWnioskodawcow");
        // An empty or missing value gives null; non-numeric text makes Long.valueOf throw
        // NumberFormatException.
        return StringUtils.isNotEmpty(liczbaWnioskodawcow) ? Long.valueOf(liczbaWnioskodawcow) : null;
    }

    public String getPodpis() throws InvalidPropertiesFormatException, IOException {
        return getSignedProperties().getProperty(SignedProperties.SIGN);
    }

    public Long getAktualnaLiczbaWnioskodawcow() {
        return aktualnaLiczbaWnioskodawcow;
    }

    public void setAktualnaLiczbaWnioskodawcow(Long aktualnaLiczbaWnioskodawcow) {
        this.aktualnaLiczbaWnioskodawcow = aktualnaLiczbaWnioskodawcow;
    }

    private SignedProperties getSignedProperties() throws InvalidPropertiesFormatException, IOException {
        if (signedProperties == null) {
            signedProperties = new SignedProperties();
            // With a null or empty xmlString the object stays empty, so every property read
            // returns null and every check method returns false.
            if (StringUtils.isNotEmpty(xmlString)) {
                signedProperties.loadFromXMLString(xmlString);
            }
        }
        return signedProperties;
    }
}
