// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.omnibus_zrodlo.schema;

import org.apache.solr.client.solrj.beans.Field;

/**
 * A person in the index core {@code osoby}. The Solr field names are the values of the
 * {@code @Field} annotations; {@code uuid} is the unique key.
 */
public class Osoba {

    @Field("uuid")
    private String uuid;

    /** Short name of the source program. */
    @Field("system")
    private String system;

    /** Identifier of the source installation. */
    @Field("system_id")
    private String systemId;

    @Field("nazwisko")
    private String nazwisko;

    @Field("imie")
    private String[] imie;

    @Field("pesel")
    private String pesel;

    /** Identity documents as "kind#number", e.g. "DO#ABC123456". */
    @Field("dokument")
    private String[] dokument;

    @Field("adres")
    private String[] adres;

    /** Address of the person's page in the source program. */
    @Field("uri")
    private String uri;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public void setNazwisko(String nazwisko) {
        this.nazwisko = nazwisko;
    }

    public void setImie(String[] imie) {
        this.imie = imie;
    }

    public void setPesel(String pesel) {
        this.pesel = pesel;
    }

    public void setDokument(String[] dokument) {
        this.dokument = dokument;
    }

    public void setAdres(String[] adres) {
        this.adres = adres;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
