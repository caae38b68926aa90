/*
 * Renders a stored XML report file as HTML. pokaz finds the requested file inside the reports
 * directory of the application file storage. It reads the root element's
 * xsi:noNamespaceSchemaLocation attribute and turns it into a stylesheet name. It then runs the
 * XSLT transform from the classpath into a buffered string, which is streamed back as UTF-8 HTML.
 */
package pl.ixranix.mieszkanie.action.sprawozdania;

import com.google.common.base.Strings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.file.Path;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import net.sourceforge.stripes.action.ErrorResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.StreamingResolution;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.service.files.PlikiService;
import pl.ixranix.mieszkanie.xml.Serializacja;

@Component
@Scope("prototype")
public class PrezentacjaXmlActionBean extends MainActionBean {

	@Autowired
	private PlikiService plikiService;

	/**
	 * Nazwa wybranego pliku ze sprawozdaniem.
	 */
	private String fileName;

	public Resolution pokaz() throws SAXException, IOException, ParserConfigurationException, TransformerConfigurationException, TransformerException {
		StringWriter output = new StringWriter();
		// The base directory is made absolute and normalized first, so the startsWith check below
		// compares two paths of the same form.
		Path katalog = plikiService.mieszkaniePlikiPath().resolve("sprawozdania").toAbsolutePath().normalize();
		Path xmlPath = katalog.resolve(fileName).normalize();
		if (!xmlPath.startsWith(katalog) || xmlPath.equals(katalog)) {
			return new ErrorResolution(404);
		}
		File plikXml = xmlPath.toFile();
		String xslName = getXsltLocationByXsiNoNamespaceSchemaLocation(plikXml);

		// The stylesheet is loaded as a classpath resource under xslt/. Both streams are closed by
		// try-with-resources, even if the transform throws.
		try (InputStream xslStream = getClass().getClassLoader().getResourceAsStream("xslt/" + xslName);
				InputStream isxml = new FileInputStream(plikXml)) {
			Serializacja.transform(isxml, xslStream, output);
		}
		return new StreamingResolution("text/html; charset=utf-8", output.toString());
	}

	/**
	 * Maps one bare schema file name to a versioned path, so the stylesheet name derived from it
	 * points into a subfolder. Any other name is returned unchanged.
	 */
	private String replaceWyjatek(String plikXml) {
		if (plikXml.equals("RaportZaangazowaniaStargard.xsd")) {
			return "zaangazowanieStargard/v20210422/RaportZaangazowaniaStargard.xsd";
		}
		return plikXml;
	}

	private String getXsltLocationByXsiNoNamespaceSchemaLocation(File pageXmlSource) throws SAXException, IOException, ParserConfigurationException {
		DocumentBuilderFactory docFact = DocumentBuilderFactory.newInstance();
		docFact.setNamespaceAware(true);
		// Bez rozwijania zewnętrznych encji i ładowania zewnętrznych DTD
		docFact.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docFact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		docFact.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		docFact.setXIncludeAware(false);
		docFact.setExpandEntityReferences(false);
		DocumentBuilder docBuilder;
		docBuilder = docFact.newDocumentBuilder();
		Document doc = docBuilder.parse(pageXmlSource);
		Element root = doc.getDocumentElement();
		String rawXsdLocation = root.getAttribute("xsi:noNamespaceSchemaLocation");

		String xsdLocation = this.replaceWyjatek(rawXsdLocation);

		// Every .xsd occurrence becomes .xsl, so a/b.xsd yields a/b.xsl. An attribute that is
		// missing or empty gives null.
		return !Strings.isNullOrEmpty(xsdLocation) ? xsdLocation.replace(".xsd", ".xsl") : null;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

}
