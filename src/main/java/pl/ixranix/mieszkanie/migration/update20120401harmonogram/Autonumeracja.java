/*
 * Maps one row of the AUTONUMERACJA table as a JPA entity with three parallel groups of settings,
 * for NR_LISTY, NR_DECYZJI and NR_WNIOSKU: an Integer counter, a Boolean flag stored through the
 * custom onezeroboolean Hibernate type, and a String pattern. The id comes from the
 * autonumeracjaidgen database sequence. Equality and hashing rest only on id, so two unsaved
 * instances with null ids compare equal.
 */
package pl.ixranix.mieszkanie.migration.update20120401harmonogram;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "AUTONUMERACJA")
public class Autonumeracja implements Serializable {

    private static final long serialVersionUID = 8408413314652618367L;
    /**
     * Assigned on persist from the autonumeracjaidgen sequence; allocationSize 1 means each id
     * costs one sequence call, with no block of ids reserved in memory.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "autonumeracjaidgen")
    @SequenceGenerator(name = "autonumeracjaidgen", sequenceName = "autonumeracjaidgen", allocationSize = 1)
    private Integer id;
    @Column(name = "NR_LISTY")
    private Integer nrListy;
    @Column(name = "NR_DECYZJI")
    private Integer nrDecyzji;
    @Column(name = "NR_WNIOSKU")
    private Integer nrWniosku;
    /**
     * Mapped with the onezeroboolean Hibernate type, as are the NR_DECYZJI_WL and NR_WNIOSKU_WL
     * flags below.
     */
    @Column(name = "NR_LISTY_WL")
    @Type(type = "onezeroboolean")
    private Boolean nrListyWl;
    @Column(name = "NR_DECYZJI_WL")
    @Type(type = "onezeroboolean")
    private Boolean nrDecyzjiWl;
    @Column(name = "NR_WNIOSKU_WL")
    @Type(type = "onezeroboolean")
    private Boolean nrWnioskuWl;
    /**
     * One pattern String per counter; this entity stores them as given and neither checks nor
     * applies them.
     */
    @Column(name = "NR_LISTY_WZOR")
    private String nrListyWzor;
    @Column(name = "NR_DECYZJI_WZOR")
    private String nrDecyzjiWzor;
    @Column(name = "NR_WNIOSKU_WZOR")
    private String nrWnioskuWzor;

    public Autonumeracja() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getNrListy() {
        return nrListy;
    }

    public void setNrListy(Integer nrListy) {
        this.nrListy = nrListy;
    }

    public Integer getNrDecyzji() {
        return nrDecyzji;
    }

    public void setNrDecyzji(Integer nrDecyzji) {
        this.nrDecyzji = nrDecyzji;
    }

    public Integer getNrWniosku() {
        return nrWniosku;
    }

    public void setNrWniosku(Integer nrWniosku) {
        this.nrWniosku = nrWniosku;
    }

    public Boolean getNrListyWl() {
        return nrListyWl;
    }

    public void setNrListyWl(Boolean nrListyWl) {
        this.nrListyWl = nrListyWl;
    }

    public Boolean getNrDecyzjiWl() {
        return nrDecyzjiWl;
    }

    public void setNrDecyzjiWl(Boolean nrDecyzjiWl) {
        this.nrDecyzjiWl = nrDecyzjiWl;
    }

    public Boolean getNrWnioskuWl() {
        return nrWnioskuWl;
    }

    public void setNrWnioskuWl(Boolean nrWnioskuWl) {
        this.nrWnioskuWl = nrWnioskuWl;
    }

    public String getNrListyWzor() {
        return nrListyWzor;
    }

    public void setNrListyWzor(String nrListyWzor) {
        this.nrListyWzor = nrListyWzor;
    }

    public String getNrDecyzjiWzor() {
        return nrDecyzjiWzor;
    }

    public void setNrDecyzjiWzor(String nrDecyzjiWzor) {
        this.nrDecyzjiWzor = nrDecyzjiWzor;
    }

    public String getNrWnioskuWzor() {
        return nrWnioskuWzor;
    }

    public void setNrWnioskuWzor(String nrWnioskuWzor) {
        this.nrWnioskuWzor = nrWnioskuWzor;
    }

    @Override
    public int hashCode() {
        // The hash uses only id, matching equals; an id set during persist changes the hash, so an
        // instance should not sit in a hash-based collection across that step.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Autonumeracja)) {
            return false;
        }
        Autonumeracja other = (Autonumeracja) object;
        // Unequal when exactly one id is null, or when both are set and differ; two null ids fall
        // through to true.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only id is printed, under the fixed label beans.Numeracja rather than this class name.
        return "beans.Numeracja[id=" + id + "]";
    }
}
