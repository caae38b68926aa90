// Stands in for the maker's library pl.ixranix.common: own code, written from what the callers in this project use.
package pl.ixranix.common.xml;

import java.time.LocalDate;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/** JAXB: LocalDate jako tekst ISO 8601 (rrrr-mm-dd). Pusty tekst i null dają null. */
public class LocalDateAdapter extends XmlAdapter<String, LocalDate> {

    @Override
    public LocalDate unmarshal(String tekst) {
        return tekst == null || tekst.trim().isEmpty() ? null : LocalDate.parse(tekst.trim());
    }

    @Override
    public String marshal(LocalDate data) {
        return data == null ? null : data.toString();
    }
}
