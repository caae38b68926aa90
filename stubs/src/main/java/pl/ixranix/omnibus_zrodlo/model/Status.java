// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.omnibus_zrodlo.model;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * State of a source program as reported to the search service: program name, client version and
 * the state of its part of the index.
 */
@XmlRootElement(name = "status")
public class Status {

    private String nazwaProgramu;
    private String wersjaKlienta;
    private String statusIndeksu;

    public String getNazwaProgramu() {
        return nazwaProgramu;
    }

    public void setNazwaProgramu(String nazwaProgramu) {
        this.nazwaProgramu = nazwaProgramu;
    }

    public String getWersjaKlienta() {
        return wersjaKlienta;
    }

    public void setWersjaKlienta(String wersjaKlienta) {
        this.wersjaKlienta = wersjaKlienta;
    }

    public String getStatusIndeksu() {
        return statusIndeksu;
    }

    public void setStatusIndeksu(String statusIndeksu) {
        this.statusIndeksu = statusIndeksu;
    }
}
