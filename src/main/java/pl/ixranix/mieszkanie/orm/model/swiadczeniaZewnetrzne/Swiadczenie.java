/*
 * JPA entity for table ZEWN_SWIADCZENIE that links a beneficiary Osoba through OSOBA_ID to a list
 * of OkresSwiadczenia periods. The list is the inverse side of OkresSwiadczenia.swiadczenie, and
 * all JPA operations cascade to it, so persisting, merging or removing a Swiadczenie does the same
 * to its periods.
 */
package pl.ixranix.mieszkanie.orm.model.swiadczeniaZewnetrzne;

import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.apache.commons.lang3.builder.CompareToBuilder;

import pl.ixranix.mieszkanie.orm.model.Osoba;

@Entity
@Table(name = "ZEWN_SWIADCZENIE")
public class Swiadczenie implements Comparable<Swiadczenie> {

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ZEWN_SWIADCZENIE_ID_GEN")
    @SequenceGenerator(name = "ZEWN_SWIADCZENIE_ID_GEN", sequenceName = "ZEWN_SWIADCZENIE_ID_GEN", allocationSize = 1)
    private Integer id;

    @ManyToOne
    @JoinColumn(name = "OSOBA_ID")
    private Osoba beneficjent;

    /**
     * Cascading persist saves each new period in the list, but the period gets SWIADCZENIE_ID only
     * if its own swiadczenie field points back to this object.
     */
    @OneToMany(mappedBy = "swiadczenie", cascade = CascadeType.ALL)
    private List<OkresSwiadczenia> okresySwiadczenia;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Osoba getBeneficjent() {
        return beneficjent;
    }

    public void setBeneficjent(Osoba beneficjent) {
        this.beneficjent = beneficjent;
    }

    public List<OkresSwiadczenia> getOkresySwiadczenia() {
        return okresySwiadczenia;
    }

    public void setOkresySwiadczenia(List<OkresSwiadczenia> okresySwiadczenia) {
        this.okresySwiadczenia = okresySwiadczenia;
    }

    /**
     * Orders by id; a null id sorts before any non-null id.
     */
    @Override
    public int compareTo(Swiadczenie o) {
        // Two entities that have not been persisted both have a null id and compare as equal,
        // because CompareToBuilder returns 0 when both values are null.
        return new CompareToBuilder().append(id, o.id).toComparison();
    }

}
