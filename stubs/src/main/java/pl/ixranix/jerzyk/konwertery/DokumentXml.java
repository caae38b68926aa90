// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.jerzyk.konwertery;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pl.ixranix.common.model.kontakty.Adres;

/**
 * Building blocks shared by the converters: elements with text (left out when the text is empty),
 * addresses, amounts (zloty with two decimals and a dot) and dates (yyyy-MM-dd).
 */
public final class DokumentXml {

    private DokumentXml() {
    }

    public static Document nowyDokument() {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException("Brak parsera XML", e);
        }
    }

    public static Element element(Element rodzic, String nazwa) {
        Element element = rodzic.getOwnerDocument().createElement(nazwa);
        rodzic.appendChild(element);
        return element;
    }

    /** Appends {@code <nazwa>wartosc</nazwa>}, unless the value is null or blank. */
    public static void tekst(Element rodzic, String nazwa, String wartosc) {
        if (wartosc != null && !wartosc.trim().isEmpty()) {
            element(rodzic, nazwa).setTextContent(wartosc.trim());
        }
    }

    public static void adres(Element rodzic, Adres adres) {
        if (adres == null) {
            return;
        }
        Element element = element(rodzic, "adres");
        tekst(element, "ulica", adres.getUlica());
        tekst(element, "budynek", adres.getBudynek());
        tekst(element, "lokal", adres.getLokal());
        tekst(element, "kodPocztowy", adres.getKod());
        tekst(element, "miejscowosc", adres.getMiejscowosc());
        tekst(element, "gmina", adres.getGmina());
        tekst(element, "wojewodztwo", adres.getWojewodztwo());
    }

    public static String kwota(BigDecimal kwota) {
        if (kwota == null) {
            throw new IllegalArgumentException("Brak kwoty zlecenia");
        }
        return kwota.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String data(LocalDate data) {
        return data == null ? null : data.toString();
    }
}
