/*
 * Embeddable license whose only persisted state is an XML string in column licencja_xmlstring,
 * mapped through the "fbblob" alias. That XML is parsed on demand into a transient
 * SignedProperties, which the getters read for program, klient, data, nip and the signature. The
 * is* checks combine those values with the transient publicKey and instytucja. Callers must set
 * those two before the signature and NIP checks, and must load a license, either from an uploaded
 * file or from a SignedProperties, before calling any getter that reads properties.
 */
package pl.ixranix.mieszkanie.orm.model.ustawienia;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.time.LocalDate;
import java.util.Date;
import java.util.InvalidPropertiesFormatException;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Transient;

import net.sourceforge.stripes.action.FileBean;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.hibernate.annotations.Type;

import pl.ixranix.aktywacje2_core.SignedProperties;
import pl.ixranix.mieszkanie.utils.LocalDates;

@Embeddable
public class Licencja implements Serializable {

	private static final long serialVersionUID = -4777836968592144950L;

	@Type(type = "fbblob")
	@Column(name = "licencja_xmlstring")
	private String xmlString;

	@Transient
	private SignedProperties signedProperties;

	@Transient
	private PublicKey publicKey;

	@Transient
	private Instytucja instytucja;

	/**
	 * Do mapowania xml w byte
	 * @param b
	 * @throws UnsupportedEncodingException
	 */
	private void setByteXml(byte[] b) throws UnsupportedEncodingException {
		// The bytes are decoded as UTF-8, the same charset getByteXml uses to encode, so the round
		// trip keeps non-ASCII text intact.
		this.xmlString = new String(b, StandardCharsets.UTF_8);
	}
	
	/**
	 * Do mapowania xml w bytes
	 */
	private byte[] getByteXml(){
		 return xmlString.getBytes(StandardCharsets.UTF_8);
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
	 * The XML returned by storeToXML is kept as the persisted string. The cached signedProperties
	 * field is left unchanged.
	 */
	public void wczytaj(SignedProperties skrot) throws IOException {
		setByteXml(skrot.storeToXML(null));
	}

	/**
	 * The uploaded stream is parsed into a fresh SignedProperties, which is then written back to
	 * XML through the other overload. A parse failure surfaces as the IOException.
	 */
	public void wczytaj(FileBean licencja) throws IOException {
		InputStream is = licencja.getInputStream();
		SignedProperties signedProperties = new SignedProperties();
		try {

			signedProperties.loadFromXML(is);
			wczytaj(signedProperties);

		} catch (IOException e) {
			throw e;
		}

	}

	public boolean isKlientPoprawny() throws InvalidPropertiesFormatException, IOException {
		return getKlient() != null;
	}

	public boolean isProgramPoprawny() throws InvalidPropertiesFormatException, IOException {
		// Only a license whose program property equals the fixed name exactly passes.
		return getProgram() != null && getProgram().equals("TT-Mieszkanie");
	}

	public boolean isDataPoprawna() throws InvalidPropertiesFormatException, IOException {
		// Expiry is data plus 31 days, and only a today strictly after it fails. A license dated
		// day D therefore passes through day D+31.
		return getDataWaznosci() != null && !LocalDates.toDate(LocalDate.now()).after(getDataWaznosci());
	}

	public boolean isNipPoprawny() throws InvalidPropertiesFormatException, IOException {
		// A demo license skips the comparison. Otherwise the institution NIP is stripped to digits
		// first, so "123-45-67-890" matches a license value of "1234567890". In that case
		// instytucja must be set.
		return isDemo() || (getNip() != null && getNip().equals(instytucja.getNip().replaceAll("[^\\d]", "")));
	}

	/**
	 * An IOException from parsing is rethrown. A key, algorithm or signature exception falls
	 * through to return false.
	 */
	public boolean isPodpisPoprawny() throws InvalidPropertiesFormatException, IOException {
		try {
			return getPodpis() != null && getSignedProperties().verify(publicKey);

		} catch (IOException e) {
			throw e;
		} catch (InvalidKeyException e) {
			e.getCause();
		} catch (NoSuchAlgorithmException | SignatureException ex) {
		}
		return false;
	}
	
	/**
	 * A license counts as demo only when klient is exactly "_DEMO_".
	 */
	public boolean isDemo() throws InvalidPropertiesFormatException, IOException{
		return StringUtils.isNotEmpty(getKlient()) && getKlient().equals("_DEMO_");
	}

	public String getProgram() throws InvalidPropertiesFormatException, IOException {
		return getSignedProperties().getProperty("program");
	}

	public String getKlient() throws InvalidPropertiesFormatException, IOException {
		return getSignedProperties().getProperty("klient");
	}

	/**
	 * The value must be an ISO date such as yyyy-MM-dd. Other text makes LocalDate.parse throw
	 * DateTimeParseException.
	 */
	public Date getData() throws InvalidPropertiesFormatException, IOException {
		String data = getSignedProperties().getProperty("data");
		return data != null ? LocalDates.toDate(LocalDate.parse(data)) : null;
	}

	public Date getDataWaznosci() throws InvalidPropertiesFormatException, IOException {
		return getData() != null ? DateUtils.addDays(getData(), 31) : null;
	}

	public String getNip() throws InvalidPropertiesFormatException, IOException {
		return getSignedProperties().getProperty("nip");
	}

	/**
	 * Unlike the other getters, this one returns null when nothing is loaded instead of calling a
	 * method on a null result.
	 */
	public String getPodpis() throws InvalidPropertiesFormatException, IOException {
		SignedProperties sp = getSignedProperties();
		if (sp == null) {
			return null;
		} else {
			return sp.getProperty(SignedProperties.SIGN);
		}
	}

	/**
	 * Parsing happens only when the cache is null or empty and xmlString is set. Once filled, the
	 * cache is not reset by setXmlString or wczytaj. With no xmlString it returns null, so callers
	 * must load a license first.
	 */
	private SignedProperties getSignedProperties() throws InvalidPropertiesFormatException, IOException {
		if (signedProperties == null || signedProperties.isEmpty()) {
			if (xmlString != null) {
				signedProperties = new SignedProperties();
				signedProperties.loadFromXML(getByteXml());
			}
		}
		return signedProperties;
	}

}
