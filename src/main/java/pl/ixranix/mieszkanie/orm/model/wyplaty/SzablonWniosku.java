/*
 * Maps the SZABLON_WNIOSKU table to a JPA entity holding two texts, a header and a footer, exposed
 * through plain accessors.
 */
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
 * Header and footer printed on application forms, with the same "$..." variables as other
 * templates. The program uses the single row with id 1.
 */
@Entity
@Table(name = "SZABLON_WNIOSKU")
public class SzablonWniosku implements Serializable {

    private static final long serialVersionUID = 7317942273035488162L;

    /**
     * The id comes from the szablonwnioskuidgen sequence with allocationSize 1, so each insert
     * takes the next sequence value and no block of ids is reserved ahead.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "szablonwnioskuidgen")
    @SequenceGenerator(name = "szablonwnioskuidgen", sequenceName = "szablonwnioskuidgen", allocationSize = 1)
    private Integer id;

    /**
     * Hibernate resolves the custom type by the name fbblob and maps it to this String field. The
     * same applies to the footer.
     */
    @Type(type = "fbblob")
    @Column(name = "NAGLOWEK")
    private String naglowek;

    @Type(type = "fbblob")
    @Column(name = "STOPKA")
    private String stopka;

    public SzablonWniosku() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNaglowek() {
        return naglowek;
    }

    public void setNaglowek(String naglowek) {
        this.naglowek = naglowek;
    }

    public String getStopka() {
        return stopka;
    }

    public void setStopka(String stopka) {
        this.stopka = stopka;
    }
}
