/*
 * JPA entity in table AUTONUMERACJA holding numbering settings for several document kinds. Each
 * kind has an Integer counter, a Boolean flag stored through the "onezeroboolean" alias and a
 * String ending in Wzor. Two further Wzor strings and one more flag sit beside them. A @Version
 * column gives optimistic locking, so two sessions that load the same row and both save a changed
 * counter cannot both commit. The nested Typ enum assigns integer codes to document kinds.
 * WstawiajWzor pairs constants with booleans. Equality and hashing rest on the generated id alone.
 */
package pl.ixranix.mieszkanie.orm.model.ustawienia;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "AUTONUMERACJA")
public class Autonumeracja implements Serializable {

    private static final long serialVersionUID = 8408413314652618367L;

    /**
     * The key comes from sequence autonumeracjaidgen, fetched one value per insert because
     * allocationSize is 1. It stays null until the entity is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "autonumeracjaidgen")
    @SequenceGenerator(name = "autonumeracjaidgen", sequenceName = "autonumeracjaidgen", allocationSize = 1)
    private Integer id;

    /**
     * The Integer counters map one-to-one to the NR_* columns. They are null, not zero, until set
     * or loaded.
     */
    @Column(name = "NR_LISTY")
    private Integer nrListy;
    @Column(name = "NR_DECYZJI")
    private Integer nrDecyzji;
    @Column(name = "NR_WNIOSKU")
    private Integer nrWniosku;
    /**
     * The field name and the column name differ here. JPQL uses nrWnioskuDE, while native SQL must
     * use NR_FAKTURY_ZA_ENERGIE, and the same pairing holds for the Wl and Wzor fields below.
     */
    @Column(name = "NR_FAKTURY_ZA_ENERGIE")
    private Integer nrWnioskuDE;
    @Column(name = "NR_DECYZJI_ENERGETYCZNEJ")
    private Integer nrDecyzjiEnergetycznej;
    @Column(name = "NR_PISMA")
    private Integer nrPisma;

    /**
     * Each *Wl flag is converted by the type that the package-info alias "onezeroboolean" points
     * to. Changing or removing that alias breaks the mapping of all seven Boolean columns here.
     */
    @Type(type = "onezeroboolean")
    @Column(name = "NR_LISTY_WL")
    private Boolean nrListyWl;
    @Type(type = "onezeroboolean")
    @Column(name = "NR_DECYZJI_WL")
    private Boolean nrDecyzjiWl;
    @Type(type = "onezeroboolean")
    @Column(name = "NR_WNIOSKU_WL")
    private Boolean nrWnioskuWl;
    @Type(type = "onezeroboolean")
    @Column(name = "NR_FAKTURY_ZA_ENERGIE_WL")
    private Boolean nrWnioskuDEWl;
    @Type(type = "onezeroboolean")
    @Column(name = "NR_DECYZJI_ENERGETYCZNEJ_WL")
    private Boolean nrDecyzjiEnergetycznejWl;
    @Type(type = "onezeroboolean")
    @Column(name = "NR_PISMA_WL")
    private Boolean nrPismaWl;

    /**
     * The *Wzor strings sit beside the counters with matching column prefixes. This class only
     * stores them and applies no format or check.
     */
    @Column(name = "NR_LISTY_WZOR")
    private String nrListyWzor;
    @Column(name = "NR_DECYZJI_WZOR")
    private String nrDecyzjiWzor;
    @Column(name = "NR_WNIOSKU_WZOR")
    private String nrWnioskuWzor;
    @Column(name = "NR_FAKTURY_ZA_ENERGIE_WZOR")
    private String nrWnioskuDEWzor;
    @Column(name = "NR_DECYZJI_ENERGETYCZNEJ_WZOR")
    private String nrDecyzjiEnergetycznejWzor;
    @Column(name = "NR_PISMA_WZOR")
    private String nrPismaWzor;

    /**
     * These two Wzor strings have no counter or flag next to them in this entity.
     */
    @Column(name = "OZNACZENIE_METRYKI_WZOR")
    private String oznaczenieMetrykiWzor;

    @Column(name = "TYTUL_METRYKI_WZOR")
    private String tytulMetrykiWzor;

    /**
     * This flag is also mapped through "onezeroboolean", like the *Wl flags.
     */
    @Type(type = "onezeroboolean")
    @Column(name = "CZY_ZWIERZCHNIK_PRACOWNIKA")
    private Boolean czyZwierzchnikPracownika;

    /**
     * The provider compares this column on update and increments it. A save based on a stale value
     * fails with an optimistic lock exception instead of overwriting another session's counter.
     */
    @Version
    private Integer version;

    /**
     * Each constant carries the same boolean as its name, so TRUE.getValue() returns true and
     * FALSE.getValue() returns false.
     */
    public enum WstawiajWzor {
        TRUE(true), FALSE(false);
        private boolean value;

        WstawiajWzor(boolean value) {
            this.value = value;
        }

        public boolean getValue() {
            return value;
        }

    }

    /**
     * Codes run from 1 for WNIOSEK_MIESZKANIOWY to 7 for PISMO. Any caller that stores or compares
     * getValue() depends on these numbers, so reordering constants is safe but changing a number
     * is not.
     */
    public enum Typ {
        WNIOSEK_MIESZKANIOWY(1), DECYZJA_MIESZKANIOWA(2), LISTA_WYPLAT(3), METRYKA_WNIOSKU(4), WNIOSEK_ENERGETYCZNY(5), DECYZJA_ENERGETYCZNA(6), PISMO(7);
        private Integer value;

        Typ(Integer value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }

    }

    /**
     * JPA needs a no-argument constructor to instantiate the entity when loading rows.
     */
    public Autonumeracja() {
    }

    /**
     * The hash is the id's hash, which for an Integer is its value, so id 7 gives 7. A null id
     * gives 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    /**
     * A null argument or a non-Autonumeracja argument fails instanceof and returns false.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Autonumeracja)) {
            return false;
        }
        Autonumeracja other = (Autonumeracja) object;
        // This rejects only a null/non-null mismatch or unequal ids. Two instances whose ids are
        // both null therefore compare equal, matching their shared hash of 0.
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    /**
     * The text shows only the id, e.g. "beans.Numeracja[id=3]", or "id=null" before persisting.
     */
    @Override
    public String toString() {
        return "beans.Numeracja[id=" + id + "]";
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

    public Integer getNrWnioskuDE() {
        return nrWnioskuDE;
    }

    public void setNrWnioskuDE(Integer nrWnioskuDE) {
        this.nrWnioskuDE = nrWnioskuDE;
    }

    public Integer getNrDecyzjiEnergetycznej() {
        return nrDecyzjiEnergetycznej;
    }

    public void setNrDecyzjiEnergetycznej(Integer nrDecyzjiEnergetycznej) {
        this.nrDecyzjiEnergetycznej = nrDecyzjiEnergetycznej;
    }

    public Integer getNrPisma() {
        return nrPisma;
    }

    public void setNrPisma(Integer nrPisma) {
        this.nrPisma = nrPisma;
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

    public Boolean getNrWnioskuDEWl() {
        return nrWnioskuDEWl;
    }

    public void setNrWnioskuDEWl(Boolean nrWnioskuDEWl) {
        this.nrWnioskuDEWl = nrWnioskuDEWl;
    }

    public Boolean getNrDecyzjiEnergetycznejWl() {
        return nrDecyzjiEnergetycznejWl;
    }

    public void setNrDecyzjiEnergetycznejWl(Boolean nrDecyzjiEnergetycznejWl) {
        this.nrDecyzjiEnergetycznejWl = nrDecyzjiEnergetycznejWl;
    }

    public Boolean getNrPismaWl() {
        return nrPismaWl;
    }

    public void setNrPismaWl(Boolean nrPismaWl) {
        this.nrPismaWl = nrPismaWl;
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

    public String getNrWnioskuDEWzor() {
        return nrWnioskuDEWzor;
    }

    public void setNrWnioskuDEWzor(String nrWnioskuDEWzor) {
        this.nrWnioskuDEWzor = nrWnioskuDEWzor;
    }

    public String getNrDecyzjiEnergetycznejWzor() {
        return nrDecyzjiEnergetycznejWzor;
    }

    public void setNrDecyzjiEnergetycznejWzor(String nrDecyzjiEnergetycznejWzor) {
        this.nrDecyzjiEnergetycznejWzor = nrDecyzjiEnergetycznejWzor;
    }

    public String getNrPismaWzor() {
        return nrPismaWzor;
    }

    public void setNrPismaWzor(String nrPismaWzor) {
        this.nrPismaWzor = nrPismaWzor;
    }

    public String getOznaczenieMetrykiWzor() {
        return oznaczenieMetrykiWzor;
    }

    public void setOznaczenieMetrykiWzor(String oznaczenieMetrykiWzor) {
        this.oznaczenieMetrykiWzor = oznaczenieMetrykiWzor;
    }

    public String getTytulMetrykiWzor() {
        return tytulMetrykiWzor;
    }

    public void setTytulMetrykiWzor(String tytulMetrykiWzor) {
        this.tytulMetrykiWzor = tytulMetrykiWzor;
    }

    public Boolean getCzyZwierzchnikPracownika() {
        return czyZwierzchnikPracownika;
    }

    public void setCzyZwierzchnikPracownika(Boolean czyZwierzchnikPracownika) {
        this.czyZwierzchnikPracownika = czyZwierzchnikPracownika;
    }

    /**
     * This value is maintained by the persistence provider on each update of the row.
     */
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

}
