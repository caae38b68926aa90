package pl.ixranix.mieszkanie.orm.model.wyplaty;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

/**
 * Reusable FreeMarker fragment of a decision or letter template. The template refers to it as
 * "#BLOK_numer#" or "#BLOK_nazwa#", and blocks may refer to one another the same way. Linked to
 * templates through BLOK_FTL_SZABLON_DECYZJI and BLOK_FTL_SZABLON_PISMA.
 */
@Entity
@Table(name = "BLOK_FTL")
public class BlokFtl implements Serializable {

    private static final long serialVersionUID = 4915730820186652339L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "blokftlidgen")
    @SequenceGenerator(name = "blokftlidgen", sequenceName = "blokftlidgen", allocationSize = 1)
    private Integer id;

    @Column(name = "NAZWA")
    private String nazwa;

    /**
     * Number within its template, starting at 1; gaps left by removed blocks are not reused.
     */
    @Column(name = "NUMER")
    private Integer numer;

    @Type(type = "fbblob")
    @Column(name = "TRESC")
    private String tresc;

    public BlokFtl() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNazwa() {
        return nazwa;
    }

    public void setNazwa(String nazwa) {
        this.nazwa = nazwa;
    }

    public Integer getNumer() {
        return numer;
    }

    public void setNumer(Integer numer) {
        this.numer = numer;
    }

    public String getTresc() {
        return tresc;
    }

    public void setTresc(String tresc) {
        this.tresc = tresc;
    }

    /**
     * A stored block is identified by its id, so a block bound from a request is found in (and
     * removed from) its template's list. Blocks without an id, e.g. copies being serialized, are
     * equal only to themselves.
     */
    @Override
    public int hashCode() {
        return getId() != null ? getId().hashCode() : System.identityHashCode(this);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof BlokFtl)) {
            return false;
        }
        BlokFtl other = (BlokFtl) object;
        return getId() != null && getId().equals(other.getId());
    }
}
