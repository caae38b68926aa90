// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.aktywacje2_core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.InvalidPropertiesFormatException;
import java.util.List;
import java.util.Properties;

/**
 * Properties kept in the standard properties XML form and signed by their issuer.
 * <p>
 * The entry {@link #SIGN} holds the Base64 signature made over all the other entries in canonical
 * form: the keys in ascending order, each entry written as the length (4 bytes, big-endian) and
 * the UTF-8 bytes of the key, then the length and the UTF-8 bytes of the value. The signature
 * algorithm follows the key: SHA256withRSA for RSA keys, SHA256withDSA for DSA, SHA256withECDSA
 * for EC.
 */
public class SignedProperties extends Properties {

    private static final long serialVersionUID = 1L;

    /** Name of the entry that holds the signature. */
    public static final String SIGN = "podpis";

    public void loadFromXML(byte[] xml) throws IOException, InvalidPropertiesFormatException {
        loadFromXML(new ByteArrayInputStream(xml));
    }

    public void loadFromXMLString(String xml) throws IOException, InvalidPropertiesFormatException {
        loadFromXML(xml.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The entries as properties XML in UTF-8.
     *
     * @param comment comment written into the file, may be null
     */
    public byte[] storeToXML(String comment) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        storeToXML(out, comment, "UTF-8");
        return out.toByteArray();
    }

    public String storeToXMLString(String comment) throws IOException {
        return new String(storeToXML(comment), StandardCharsets.UTF_8);
    }

    /**
     * Checks the signature in {@link #SIGN} against the other entries. False when the signature is
     * missing, is not Base64 or does not match.
     *
     * @throws InvalidKeyException for a missing or unusable key
     * @throws NoSuchAlgorithmException for a key of a kind without a signature algorithm here
     * @throws SignatureException when the signature cannot be processed
     */
    public boolean verify(PublicKey publicKey) throws IOException, InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        if (publicKey == null) {
            throw new InvalidKeyException("Brak klucza publicznego");
        }
        String podpis = getProperty(SIGN);
        if (podpis == null || podpis.trim().isEmpty()) {
            return false;
        }
        byte[] bajtyPodpisu;
        try {
            bajtyPodpisu = Base64.getMimeDecoder().decode(podpis.trim());
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (bajtyPodpisu.length == 0) {
            return false;
        }
        Signature signature = Signature.getInstance(algorytm(publicKey));
        signature.initVerify(publicKey);
        signature.update(postacKanoniczna());
        try {
            return signature.verify(bajtyPodpisu);
        } catch (SignatureException e) {
            // a signature of a wrong encoding is a wrong signature
            return false;
        }
    }

    private static String algorytm(PublicKey publicKey) throws NoSuchAlgorithmException {
        String rodzaj = publicKey.getAlgorithm();
        if ("RSA".equalsIgnoreCase(rodzaj)) {
            return "SHA256withRSA";
        }
        if ("DSA".equalsIgnoreCase(rodzaj)) {
            return "SHA256withDSA";
        }
        if ("EC".equalsIgnoreCase(rodzaj)) {
            return "SHA256withECDSA";
        }
        throw new NoSuchAlgorithmException("Nieobsługiwany rodzaj klucza: " + rodzaj);
    }

    private byte[] postacKanoniczna() throws IOException {
        List<String> klucze = new ArrayList<String>(stringPropertyNames());
        klucze.remove(SIGN);
        Collections.sort(klucze);
        ByteArrayOutputStream bajty = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bajty);
        for (String klucz : klucze) {
            zapisz(out, klucz);
            zapisz(out, getProperty(klucz));
        }
        out.flush();
        return bajty.toByteArray();
    }

    private static void zapisz(DataOutputStream out, String tekst) throws IOException {
        byte[] b = tekst.getBytes(StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
    }
}
