// Stands in for the maker's library: own code, written from what the callers in this project use.
package pl.ixranix.omnibus_zrodlo.schema;

import java.util.Date;
import java.util.Map;

import org.apache.solr.client.solrj.beans.Field;

/**
 * A document (application, decision) in the index core {@code dokumenty}. The Solr field names are
 * the values of the {@code @Field} annotations; {@code uuid} is the unique key.
 */
public class Dokument {

    @Field("uuid")
    private String uuid;

    /** Short name of the source program. */
    @Field("system")
    private String system;

    /** Identifier of the source installation. */
    @Field("system_id")
    private String systemId;

    @Field("tytul")
    private String tytul;

    /** Unique keys of the persons the document concerns (core {@code osoby}). */
    @Field("osoba_uuid")
    private String[] osobaUuid;

    /** Address of the document's page in the source program. */
    @Field("uri")
    private String uri;

    @Field("numer")
    private String numer;

    @Field("data")
    private Date data;

    /** Names of the document's labels, see {@link Etykieta}. */
    @Field("etykieta")
    private String[] etykieta;

    /** Names of the document's fragments, see {@link Fragment}. */
    @Field("fragment")
    private String[] fragment;

    /** Texts of the fragments, keyed by {@link Fragment#getKlucz()}. */
    @Field("fragment_*")
    private Map<String, String> fragment_;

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

    public void setTytul(String tytul) {
        this.tytul = tytul;
    }

    public void setOsobaUuid(String[] osobaUuid) {
        this.osobaUuid = osobaUuid;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setNumer(String numer) {
        this.numer = numer;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public void setEtykieta(String[] etykieta) {
        this.etykieta = etykieta;
    }

    public void setFragment(String[] fragment) {
        this.fragment = fragment;
    }

    public void setFragment_(Map<String, String> fragment_) {
        this.fragment_ = fragment_;
    }
}
