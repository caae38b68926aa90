/*
 * Maps one row of SZABLON_DECYZJI to a template entity holding its name, body text and a set of
 * filter fields, each usually paired with an "ignoruj" flag. The two named queries load templates
 * of one kind, 0 or 1, ordered by name. The RodzajSzablonu enum maps kind codes 0–3 to constants.
 * Before every insert or update, usunNulle turns null ignore flags into true and gives
 * kategoriaOdmowy a default. Equality and hashing use only id, while compareTo orders by name.
 */
package pl.ixranix.mieszkanie.orm.model.wyplaty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

import pl.ixranix.mieszkanie.utils.SortUtils;

/**
 * Both queries filter on the integer column behind rodzajSzablonu and sort by nazwa in the
 * database. Templates with any other code, such as 2 or 3 from RodzajSzablonu, are returned by
 * neither query.
 */
@NamedQueries({@NamedQuery(name = "getSzablony", query = "SELECT s FROM SzablonDecyzji s WHERE s.rodzajSzablonu = 0 order by s.nazwa asc"),
               @NamedQuery(name = "getSzablonyWyliczen", query = "SELECT s FROM SzablonDecyzji s WHERE s.rodzajSzablonu = 1 order by s.nazwa asc")})
@Entity
@Table(name = "SZABLON_DECYZJI")
public class SzablonDecyzji implements Serializable, Comparable<SzablonDecyzji> {

    private static final long serialVersionUID = 2L;

    // With allocationSize 1, each insert takes exactly one value from the database sequence, so
    // ids follow the sequence with no preallocated block kept in memory.
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "szablondecidgen")
    @SequenceGenerator(name = "szablondecidgen", sequenceName = "szablondecidgen", allocationSize = 1)
    private Integer id;

    @Column(name = "NAZWA")
    private String nazwa;

    // The body text is mapped through the custom Hibernate type fbblob instead of a plain string
    // column.
    @Type(type = "fbblob")
    @Column(name = "TRESC")
    private String tresc;

    // Being a primitive int, this defaults to 0 on a new instance, so a template saved without
    // setting it is returned by getSzablony.
    @Column(name = "CZY_WYLICZENIE")
    private int rodzajSzablonu;  // 0 - szablony decyzji, 1 - szablony wyliczeń
                                 // 0 - szablon_dm, 1 - wyliczenie_dm, 2 - szablon_de, 3 - wyliczenie_de
    @Column(name = "rodzaj_decyzji")
    private Integer rodzajDecyzji;

    // Each filter value below comes with a Boolean ignore flag mapped through the custom
    // onezeroboolean type. usunNulle defaults all seven flags to true when they are null, but
    // leaves the paired values null.
    @Type(type = "onezeroboolean")
    @Column(name = "rodzaj_decyzji_ignoruj")
    private Boolean rodzajDecyzjiIgnoruj;

    // When null at insert or update time, usunNulle sets this to 5.
    @Column(name = "kategoria_odmowy")
    private Integer kategoriaOdmowy;

    @Column(name = "sposob_wyplaty")
    private Integer sposobWyplaty;

    @Type(type = "onezeroboolean")
    @Column(name = "sposob_wyplaty_ignoruj")
    private Boolean sposobWyplatyIgnoruj;

    @Column(name = "sposob_wyplaty_zarz")
    private Integer sposobWyplatyZarz;

    @Type(type = "onezeroboolean")
    @Column(name = "sposob_wyplaty_zarz_ignoruj")
    private Boolean sposobWyplatyZarzIgnoruj;

    @Column(name = "dodatek_dla")
    private Integer dodatekDla;

    @Type(type = "onezeroboolean")
    @Column(name = "dodatek_dla_ignoruj")
    private Boolean dodatekDlaIgnoruj;

    @Column(name = "ryczalt_dla")
    private Integer ryczaltDla;

    @Type(type = "onezeroboolean")
    @Column(name = "ryczalt_dla_ignoruj")
    private Boolean ryczaltDlaIgnoruj;

    @Type(type = "onezeroboolean")
    @Column(name = "dodatek_zero_zl")
    private Boolean dodatekZeroZl;

    @Type(type = "onezeroboolean")
    @Column(name = "dodatek_zero_zl_ignoruj")
    private Boolean dodatekZeroZlIgnoruj;

    @Type(type = "onezeroboolean")
    @Column(name = "ryczalt_zero_zl")
    private Boolean ryczaltZeroZl;

    @Type(type = "onezeroboolean")
    @Column(name = "ryczalt_zero_zl_ignoruj")
    private Boolean ryczaltZeroZlIgnoruj;

    // Codes 0–3 that can be stored in rodzajSzablonu; the int field itself is not typed with this
    // enum, so callers convert with val() and getByKod.
    public static enum RodzajSzablonu {

        SZABLON_DM(0),
        WYLICZENIE_DM(1),
        SZABLON_DE(2),
        WYLICZENIE_DE(3);

        private Integer val;

        RodzajSzablonu(Integer val) {
            this.val = val;
        }

        public Integer val() {
            return val;
        }

        /**
         * Scans every constant in declaration order and returns the first whose val matches kod.
         * It returns null when no constant matches, which includes a null kod.
         */
        public static RodzajSzablonu getByKod(Integer kod) {
            for (RodzajSzablonu rodzaj : values()) {
                if (rodzaj.val == kod) {
                    return rodzaj;
                }
            }
            return null;
        }
    }

    // All persistence operations cascade from the template to its linked BlokFtl entities through
    // the join table. The list starts empty, so a new template never returns null from getBlokiFtl
    // unless setBlokiFtl is given null.
    @ManyToMany(cascade = CascadeType.ALL)
    @JoinTable(name = "BLOK_FTL_SZABLON_DECYZJI",
        joinColumns = @JoinColumn(name = "ID_SZABLONU_DECYZJI"),
        inverseJoinColumns = @JoinColumn(name = "ID_BLOKU_FTL"))
    private List<BlokFtl> blokiFtl = new ArrayList<>();

    public SzablonDecyzji() {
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

    public String getTresc() {
        return tresc;
    }

    public void setTresc(String tresc) {
        this.tresc = tresc;
    }

    public int getRodzajSzablonu() {
        return rodzajSzablonu;
    }

    public void setRodzajSzablonu(int rodzajSzablonu) {
        this.rodzajSzablonu = rodzajSzablonu;
    }

    public Integer getRodzajDecyzji() {
        return rodzajDecyzji;
    }

    public void setRodzajDecyzji(Integer rodzajDecyzji) {
        this.rodzajDecyzji = rodzajDecyzji;
    }

    public Boolean getRodzajDecyzjiIgnoruj() {
        return rodzajDecyzjiIgnoruj;
    }

    public void setRodzajDecyzjiIgnoruj(Boolean rodzajDecyzjiIgnoruj) {
        this.rodzajDecyzjiIgnoruj = rodzajDecyzjiIgnoruj;
    }

    public Integer getSposobWyplaty() {
        return sposobWyplaty;
    }

    public void setSposobWyplaty(Integer sposobWyplaty) {
        this.sposobWyplaty = sposobWyplaty;
    }

    public Boolean getSposobWyplatyIgnoruj() {
        return sposobWyplatyIgnoruj;
    }

    public void setSposobWyplatyIgnoruj(Boolean sposobWyplatyIgnoruj) {
        this.sposobWyplatyIgnoruj = sposobWyplatyIgnoruj;
    }

    public Integer getSposobWyplatyZarz() {
        return sposobWyplatyZarz;
    }

    public void setSposobWyplatyZarz(Integer sposobWyplatyZarz) {
        this.sposobWyplatyZarz = sposobWyplatyZarz;
    }

    public Boolean getSposobWyplatyZarzIgnoruj() {
        return sposobWyplatyZarzIgnoruj;
    }

    public void setSposobWyplatyZarzIgnoruj(Boolean sposobWyplatyZarzIgnoruj) {
        this.sposobWyplatyZarzIgnoruj = sposobWyplatyZarzIgnoruj;
    }

    public Integer getDodatekDla() {
        return dodatekDla;
    }

    public void setDodatekDla(Integer dodatekDla) {
        this.dodatekDla = dodatekDla;
    }

    public Boolean getDodatekDlaIgnoruj() {
        return dodatekDlaIgnoruj;
    }

    public void setDodatekDlaIgnoruj(Boolean dodatekDlaIgnoruj) {
        this.dodatekDlaIgnoruj = dodatekDlaIgnoruj;
    }

    public Integer getRyczaltDla() {
        return ryczaltDla;
    }

    public void setRyczaltDla(Integer ryczaltDla) {
        this.ryczaltDla = ryczaltDla;
    }

    public Boolean getRyczaltDlaIgnoruj() {
        return ryczaltDlaIgnoruj;
    }

    public void setRyczaltDlaIgnoruj(Boolean ryczaltDlaIgnoruj) {
        this.ryczaltDlaIgnoruj = ryczaltDlaIgnoruj;
    }

    public Boolean getDodatekZeroZl() {
        return dodatekZeroZl;
    }

    public void setDodatekZeroZl(Boolean dodatekZeroZl) {
        this.dodatekZeroZl = dodatekZeroZl;
    }

    public Boolean getDodatekZeroZlIgnoruj() {
        return dodatekZeroZlIgnoruj;
    }

    public void setDodatekZeroZlIgnoruj(Boolean dodatekZeroZlIgnoruj) {
        this.dodatekZeroZlIgnoruj = dodatekZeroZlIgnoruj;
    }

    public Boolean getRyczaltZeroZl() {
        return ryczaltZeroZl;
    }

    public void setRyczaltZeroZl(Boolean ryczaltZeroZl) {
        this.ryczaltZeroZl = ryczaltZeroZl;
    }

    public Boolean getRyczaltZeroZlIgnoruj() {
        return ryczaltZeroZlIgnoruj;
    }

    public void setRyczaltZeroZlIgnoruj(Boolean ryczaltZeroZlIgnoruj) {
        this.ryczaltZeroZlIgnoruj = ryczaltZeroZlIgnoruj;
    }

    public Integer getKategoriaOdmowy() {
        return kategoriaOdmowy;
    }

    public void setKategoriaOdmowy(Integer kategoriaOdmowy) {
        this.kategoriaOdmowy = kategoriaOdmowy;
    }

    /**
     * @return the blokiFtl
     */
    public List<BlokFtl> getBlokiFtl() {
        return blokiFtl;
    }

    /**
     * @param blokiFtl the blokiFtl to set
     */
    public void setBlokiFtl(List<BlokFtl> blokiFtl) {
        this.blokiFtl = blokiFtl;
    }

    // Only id feeds the hash, and an unsaved entity hashes to 0. An entity's hash therefore
    // changes once the sequence assigns its id, which matters if it sits in a hash-based
    // collection at that moment.
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Two instances whose ids are both null count as equal, so two different unsaved templates
    // compare equal. Otherwise equal ids decide, and name and content are ignored.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SzablonDecyzji)) {
            return false;
        }
        SzablonDecyzji other = (SzablonDecyzji) object;
        if ((this.id != other.id) && ((this.id == null) || !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "beans.SzablonDecyzji[id=" + id + "]";
    }

    // Names are compared with SortUtils.comparePL. A null argument, or an argument without a name,
    // sorts after this one unless both lack a name. If this has no name it sorts after a named argument.
    @Override
    public int compareTo(SzablonDecyzji s) {
        // A null argument gives -1, so this sorts before it.
        if (s == null) {
            return -1;
        }
        if (s.getNazwa() == null) {
            return this.getNazwa() == null ? 0 : -1;
        }
        if (this.getNazwa() == null) {
            return 1;
        }
        return SortUtils.comparePL(this.getNazwa(), s.getNazwa());
    }

    // Runs before both insert and update, so the ignore flags and kategoriaOdmowy are never
    // written as null. A value set explicitly, including false, is left as it is.
    @PrePersist
    @PreUpdate
    public void usunNulle() {
        if (dodatekDlaIgnoruj == null) {
            dodatekDlaIgnoruj = true;
        }
        if (ryczaltDlaIgnoruj == null) {
            ryczaltDlaIgnoruj = true;
        }
        if (dodatekZeroZlIgnoruj == null) {
            dodatekZeroZlIgnoruj = true;
        }
        if (ryczaltZeroZlIgnoruj == null) {
            ryczaltZeroZlIgnoruj = true;
        }
        if (rodzajDecyzjiIgnoruj == null) {
            rodzajDecyzjiIgnoruj = true;
        }
        if (sposobWyplatyZarzIgnoruj == null) {
            sposobWyplatyZarzIgnoruj = true;
        }
        if (sposobWyplatyIgnoruj == null) {
            sposobWyplatyIgnoruj = true;
        }
        if (kategoriaOdmowy == null) {
            kategoriaOdmowy = 5;
        }
    }
}
