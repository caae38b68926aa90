/*
 * Maps one row of the UPRAWNIENIE_ROLA table, linking a Rola to an Uprawnienie together with a
 * scope string. getFullPermission joins the permission code and that scope into one token.
 * compareTo orders links by the permission's name, while equals and hashCode identify a link by
 * its role-and-permission pair rather than by its generated id.
 */
package pl.ixranix.mieszkanie.orm.model.pracownik;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import pl.ixranix.mieszkanie.utils.SortUtils;

@Entity
@Table(name = "UPRAWNIENIE_ROLA")
public class UprawnienieRola implements Comparable<UprawnienieRola>, Serializable {

    private static final long serialVersionUID = 4432222831019458845L;
    /**
     * The key comes from the upra_rolaidgen sequence, and allocationSize 1 means one sequence
     * value is fetched per inserted row, with no preallocated block.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "upra_rolaidgen")
    @SequenceGenerator(name = "upra_rolaidgen", sequenceName = "upra_rolaidgen", allocationSize = 1)
    private Integer id;
    /**
     * Both associations are declared lazy, so the related rows may be loaded only when they are
     * first accessed.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ROLA_ID")
    private Rola rola;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "UPRAWNIENIE_ID")
    private Uprawnienie uprawnienie;
    @Column(name = "ZAKRES_UPRAWNIENIA")
    private String zakresUprawnienia;

    public UprawnienieRola() {
    }

    public Rola getRola() {
        return rola;
    }

    public void setRola(Rola rola) {
        this.rola = rola;
    }

    public Uprawnienie getUprawnienie() {
        return uprawnienie;
    }

    public void setUprawnienie(Uprawnienie uprawnienie) {
        this.uprawnienie = uprawnienie;
    }

    public String getZakresUprawnienia() {
        return zakresUprawnienia;
    }

    public void setZakresUprawnienia(String zakresUprawnienia) {
        this.zakresUprawnienia = zakresUprawnienia;
    }

    /**
     * Expects uprawnienie to be set. Example: code "A" with scope "B" gives "A:B", and a null
     * scope gives "A:null" through string concatenation.
     */
    public String getFullPermission() {
        return uprawnienie.getKod() + ":" + zakresUprawnienia;
    }

    @Override
    public int compareTo(UprawnienieRola o) {
        // Only the permission name is compared, so two links to different roles with the same
        // permission name compare as 0. A link without a permission sorts before one with a
        // permission, and two links without one compare as 0.
        if (uprawnienie != null && o.getUprawnienie() != null) {
            return SortUtils.comparePL(uprawnienie.getNazwa(), o.getUprawnienie().getNazwa());
        }
        // przekazujemy tylko informację o kolejności
        else if (uprawnienie == null && o.getUprawnienie() != null) return -1;
        else if (o.getUprawnienie() == null && uprawnienie != null) return 1;
        else return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof UprawnienieRola)) {
            return false;
        }
        UprawnienieRola other = (UprawnienieRola) object;
        // Equality needs all four references to be non-null and pairwise equal, and the id is
        // never consulted. An instance missing its role or permission equals no object, itself
        // included.
        if (this.getRola() != null && this.getUprawnienie() != null && other.getRola() != null && other.getUprawnienie() != null) {
            if (this.getRola().equals(other.getRola()) && this.getUprawnienie().equals(other.getUprawnienie())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Summing the two hash codes, with 0 for null, keeps equal pairs hashing alike. For
        // example, role hash 3 and permission hash 5 give 8.
        hash += (getRola() != null ? getRola().hashCode() : 0);
        hash += (getUprawnienie() != null ? getUprawnienie().hashCode() : 0);
        return hash;
    }
}
