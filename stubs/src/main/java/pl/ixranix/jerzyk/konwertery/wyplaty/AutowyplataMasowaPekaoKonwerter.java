// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.jerzyk.konwertery.wyplaty;

import static pl.ixranix.jerzyk.konwertery.DokumentXml.adres;
import static pl.ixranix.jerzyk.konwertery.DokumentXml.data;
import static pl.ixranix.jerzyk.konwertery.DokumentXml.element;
import static pl.ixranix.jerzyk.konwertery.DokumentXml.kwota;
import static pl.ixranix.jerzyk.konwertery.DokumentXml.tekst;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pl.ixranix.jerzyk.konwertery.DokumentXml;
import pl.ixranix.jerzyk.model.wyplaty.Nadawca;
import pl.ixranix.jerzyk.model.wyplaty.Odbiorca;
import pl.ixranix.jerzyk.model.wyplaty.Paczka;
import pl.ixranix.jerzyk.model.wyplaty.Zlecenie;

/**
 * Converts a package of cash payout orders into the XML document of the bank's mass-payout file:
 *
 * <pre>
 * &lt;wyplatyMasowe identyfikator="Lista 05/2024" data="2024-05-10" liczbaZlecen="2" sumaKwot="250.00"&gt;
 *   &lt;zleceniodawca&gt;&lt;identyfikator/&gt;&lt;nazwa/&gt;&lt;rachunek/&gt;&lt;adres/&gt;&lt;/zleceniodawca&gt;
 *   &lt;zlecenie lp="1"&gt;
 *     &lt;identyfikator/&gt;&lt;kwota&gt;125.00&lt;/kwota&gt;&lt;tytul/&gt;&lt;dataOd/&gt;&lt;dataDo/&gt;
 *     &lt;odbiorca&gt;&lt;identyfikator/&gt;&lt;nazwa/&gt;&lt;pesel/&gt;&lt;dowodOsobisty/&gt;&lt;paszport/&gt;&lt;adres/&gt;&lt;/odbiorca&gt;
 *   &lt;/zlecenie&gt;
 *   ...
 * &lt;/wyplatyMasowe&gt;
 * </pre>
 *
 * The account ({@code rachunek}) is the 26-digit NRB; dates are yyyy-MM-dd; empty values are left
 * out.
 */
public class AutowyplataMasowaPekaoKonwerter {

    public Document konwertuj(Paczka paczka) {
        List<Zlecenie> zlecenia = paczka.getZlecenia() != null ? paczka.getZlecenia() : Collections.<Zlecenie>emptyList();
        Document dokument = DokumentXml.nowyDokument();
        Element wyplaty = dokument.createElement("wyplatyMasowe");
        dokument.appendChild(wyplaty);
        if (paczka.getIdentyfikator() != null) {
            wyplaty.setAttribute("identyfikator", paczka.getIdentyfikator());
        }
        if (paczka.getData() != null) {
            wyplaty.setAttribute("data", data(paczka.getData()));
        }
        BigDecimal suma = BigDecimal.ZERO;
        for (Zlecenie zlecenie : zlecenia) {
            suma = suma.add(new BigDecimal(kwota(zlecenie.getKwota())));
        }
        wyplaty.setAttribute("liczbaZlecen", Integer.toString(zlecenia.size()));
        wyplaty.setAttribute("sumaKwot", kwota(suma));

        zleceniodawca(wyplaty, paczka.getNadawca());
        int lp = 0;
        for (Zlecenie zlecenie : zlecenia) {
            Element element = element(wyplaty, "zlecenie");
            element.setAttribute("lp", Integer.toString(++lp));
            tekst(element, "identyfikator", zlecenie.getIdentyfikator());
            tekst(element, "kwota", kwota(zlecenie.getKwota()));
            tekst(element, "tytul", zlecenie.getTytul());
            tekst(element, "dataOd", data(zlecenie.getDataOd()));
            tekst(element, "dataDo", data(zlecenie.getDataDo()));
            odbiorca(element, zlecenie.getOdbiorca());
        }
        return dokument;
    }

    private void zleceniodawca(Element rodzic, Nadawca nadawca) {
        if (nadawca == null) {
            return;
        }
        Element element = element(rodzic, "zleceniodawca");
        tekst(element, "identyfikator", nadawca.getIdentyfikator());
        tekst(element, "nazwa", nadawca.getNazwa());
        tekst(element, "rachunek", nadawca.getKonto() != null ? nadawca.getKonto().value() : null);
        adres(element, nadawca.getAdres());
    }

    private void odbiorca(Element rodzic, Odbiorca odbiorca) {
        if (odbiorca == null) {
            return;
        }
        Element element = element(rodzic, "odbiorca");
        tekst(element, "identyfikator", odbiorca.getIdentyfikator());
        tekst(element, "nazwa", odbiorca.getNazwa());
        tekst(element, "pesel", odbiorca.getPesel() != null ? odbiorca.getPesel().value() : null);
        tekst(element, "dowodOsobisty", odbiorca.getDowod() != null ? odbiorca.getDowod().value() : null);
        tekst(element, "paszport", odbiorca.getPaszport());
        adres(element, odbiorca.getAdres());
    }
}
