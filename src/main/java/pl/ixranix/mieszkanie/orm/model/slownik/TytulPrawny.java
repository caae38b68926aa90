/*
 * JPA entity mapped to table TYTUL_PRAWNY that holds a name and an optional link to a Zasob, with
 * its Integer id drawn from the database sequence tytulprawnyidgen. It is Serializable, and
 * toString returns the name alone, so an instance prints as just its name.
 */
package pl.ixranix.mieszkanie.orm.model.slownik;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "TYTUL_PRAWNY")
public class TytulPrawny implements Serializable {

    private static final long serialVersionUID = 5608120749290766503L;

    /**
     * Systemowe rodzaje tytułów prawnych.
     */
    public static enum Systemowe {

        BRAK_TYTULU,
        TYTUL
    }

    /**
     * allocationSize = 1 makes each new row fetch the next sequence value from the database, so
     * ids follow the sequence one to one.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "tytulprawnyidgen")
    @SequenceGenerator(name = "tytulprawnyidgen", sequenceName = "tytulprawnyidgen", allocationSize = 1)
    private Integer id;
    @Column(name = "nazwa")
    private String nazwa;
    /**
     * Only REFRESH cascades: refreshing this entity also reloads its Zasob, while persist, merge
     * and remove are not passed on.
     */
    @ManyToOne(cascade = CascadeType.REFRESH)
    @JoinColumn(name = "zasob_id")
    private Zasob zasob;

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNazwa() {
        return this.nazwa;
    }

    public void setNazwa(String nazwa) {
        this.nazwa = nazwa;
    }

    public Zasob getZasob() {
        return zasob;
    }

    public void setZasob(Zasob zasob) {
        this.zasob = zasob;
    }

    @Override
    public String toString() {
        // Returns null when nazwa has not been set.
        return nazwa;
    }
}
