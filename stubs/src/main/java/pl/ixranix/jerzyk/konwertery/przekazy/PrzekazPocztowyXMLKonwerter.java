// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.jerzyk.konwertery.przekazy;

import static pl.ixranix.jerzyk.konwertery.DokumentXml.adres;
import static pl.ixranix.jerzyk.konwertery.DokumentXml.element;
import static pl.ixranix.jerzyk.konwertery.DokumentXml.kwota;
import static pl.ixranix.jerzyk.konwertery.DokumentXml.tekst;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pl.ixranix.common.model.kontakty.Email;
import pl.ixranix.common.model.kontakty.Telefon;
import pl.ixranix.jerzyk.konwertery.DokumentXml;
import pl.ixranix.jerzyk.model.przekazy.Nadawca;
import pl.ixranix.jerzyk.model.przekazy.Odbiorca;
import pl.ixranix.jerzyk.model.przekazy.Paczka;
import pl.ixranix.jerzyk.model.przekazy.Zlecenie;
import pl.ixranix.jerzyk.model.przekazy.xml.typy.Strefa;
import pl.ixranix.jerzyk.model.przekazy.xml.typy.Symbol;

/**
 * Converts a package of postal money orders into the XML document of an electronic money-order
 * file:
 *
 * <pre>
 * &lt;przekazyPocztowe symbol="PP" strefa="K" liczbaPrzekazow="2" sumaKwot="250.00"&gt;
 *   &lt;nadawca&gt;&lt;identyfikator/&gt;&lt;nazwa/&gt;&lt;adres/&gt;&lt;telefon/&gt;&lt;email/&gt;&lt;/nadawca&gt;
 *   &lt;przekaz lp="1"&gt;&lt;kwota&gt;125.00&lt;/kwota&gt;&lt;odbiorca&gt;&lt;nazwa/&gt;&lt;adres/&gt;...&lt;/odbiorca&gt;&lt;/przekaz&gt;
 *   ...
 * &lt;/przekazyPocztowe&gt;
 * </pre>
 *
 * An address is {@code <adres>} with {@code ulica, budynek, lokal, kodPocztowy, miejscowosc,
 * gmina, wojewodztwo}; empty values are left out. A missing symbol or zone leaves its attribute
 * out.
 */
public class PrzekazPocztowyXMLKonwerter {

    private final Symbol symbol;
    private final Strefa strefa;

    public PrzekazPocztowyXMLKonwerter(Symbol symbol, Strefa strefa) {
        this.symbol = symbol;
        this.strefa = strefa;
    }

    public Document konwertuj(Paczka paczka) {
        List<Zlecenie> zlecenia = paczka.getZlecenia() != null ? paczka.getZlecenia() : Collections.<Zlecenie>emptyList();
        Document dokument = DokumentXml.nowyDokument();
        Element przekazy = dokument.createElement("przekazyPocztowe");
        dokument.appendChild(przekazy);
        if (symbol != null) {
            przekazy.setAttribute("symbol", symbol.getKod());
        }
        if (strefa != null) {
            przekazy.setAttribute("strefa", strefa.getKod());
        }
        BigDecimal suma = BigDecimal.ZERO;
        for (Zlecenie zlecenie : zlecenia) {
            suma = suma.add(new BigDecimal(kwota(zlecenie.getKwota())));
        }
        przekazy.setAttribute("liczbaPrzekazow", Integer.toString(zlecenia.size()));
        przekazy.setAttribute("sumaKwot", kwota(suma));

        nadawca(przekazy, paczka.getNadawca());
        int lp = 0;
        for (Zlecenie zlecenie : zlecenia) {
            Element przekaz = element(przekazy, "przekaz");
            przekaz.setAttribute("lp", Integer.toString(++lp));
            tekst(przekaz, "kwota", kwota(zlecenie.getKwota()));
            odbiorca(przekaz, zlecenie.getOdbiorca());
        }
        return dokument;
    }

    private void nadawca(Element rodzic, Nadawca nadawca) {
        if (nadawca == null) {
            return;
        }
        Element element = element(rodzic, "nadawca");
        tekst(element, "identyfikator", nadawca.getIdentyfikator());
        tekst(element, "nazwa", nadawca.getNazwa());
        adres(element, nadawca.getAdres());
        kontakt(element, nadawca.getTelefon(), nadawca.getEmail());
    }

    private void odbiorca(Element rodzic, Odbiorca odbiorca) {
        if (odbiorca == null) {
            return;
        }
        Element element = element(rodzic, "odbiorca");
        tekst(element, "nazwa", odbiorca.getNazwa());
        adres(element, odbiorca.getAdres());
        kontakt(element, odbiorca.getTelefon(), odbiorca.getEmail());
    }

    private void kontakt(Element rodzic, Telefon telefon, Email email) {
        tekst(rodzic, "telefon", telefon != null ? telefon.getNumer() : null);
        tekst(rodzic, "email", email != null ? email.getAdres() : null);
    }
}
