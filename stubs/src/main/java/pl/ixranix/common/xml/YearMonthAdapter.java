// Stands in for the maker's library pl.ixranix.common: own code, written from what the callers in this project use.
package pl.ixranix.common.xml;

import java.time.YearMonth;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/** JAXB: YearMonth jako tekst ISO 8601 (rrrr-mm). Pusty tekst i null dają null. */
public class YearMonthAdapter extends XmlAdapter<String, YearMonth> {

    @Override
    public YearMonth unmarshal(String tekst) {
        return tekst == null || tekst.trim().isEmpty() ? null : YearMonth.parse(tekst.trim());
    }

    @Override
    public String marshal(YearMonth miesiac) {
        return miesiac == null ? null : miesiac.toString();
    }
}
