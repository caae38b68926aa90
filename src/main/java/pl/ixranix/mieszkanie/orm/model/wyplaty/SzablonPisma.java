/*
 * Maps one row of SZABLON_PISMA to a document template holding its name, body text, a TypPisma
 * type and a RodzajPisma kind. Like SzablonDecyzji, it links to BlokFtl entities through a join
 * table with full cascade.
 */
package pl.ixranix.mieszkanie.orm.model.wyplaty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "SZABLON_PISMA")
public class SzablonPisma implements Serializable {

    private static final long serialVersionUID = -8109500476721484172L;

    /**
     * allocationSize 1 means each insert draws one value from the sequence.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "szablonpismaidgen")
    @SequenceGenerator(name = "szablonpismaidgen", sequenceName = "szablonpismaidgen", allocationSize = 1)
    private Integer id;

    @Type(type = "fbblob")
    @Column(name = "TRESC")
    private String tresc;

    /**
     * TypPisma is stored by ordinal position, so reordering constants or inserting one before the
     * end changes what existing rows mean.
     */
    @Enumerated(EnumType.ORDINAL)
    @Column(name = "TYP")
    private TypPisma typ;

    @Column(name = "NAZWA")
    private String nazwa;

    /**
     * RodzajPisma is stored by constant name in a column that defaults to the field name, so
     * renaming a constant leaves existing rows unreadable as that constant.
     */
    @Enumerated(EnumType.STRING)
    private RodzajPisma rodzaj;

    public enum RodzajPisma {

        pismo_dla_wnioskodawcy,
        pismo_dla_zarzadcy,
        zaswiadczenie_o_korzystaniu_z_pomocy
    }

    public static enum TypPisma {

        pismo_dla_zarządcy_o_liście_wypłat,
        pismo_standardowe,
        upomnienie,
        zawiadomienie_o_umorzeniu_wniosku,
        wezwanie_do_uzupełnienia_wniosku;
    }

    /**
     * Cascade ALL passes every persistence operation on the template to its linked BlokFtl
     * entities. The list starts empty instead of null.
     */
    @ManyToMany(cascade = CascadeType.ALL)
    @JoinTable(name = "BLOK_FTL_SZABLON_PISMA",
        joinColumns = @JoinColumn(name = "ID_SZABLONU_PISMA"),
        inverseJoinColumns = @JoinColumn(name = "ID_BLOKU_FTL"))
    private List<BlokFtl> blokiFtl = new ArrayList<>();

    public SzablonPisma() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTresc() {
        return tresc;
    }

    public void setTresc(String tresc) {
        this.tresc = tresc;
    }

    public String getNazwa() {
        return nazwa;
    }

    public void setNazwa(String nazwa) {
        this.nazwa = nazwa;
    }

    public TypPisma getTyp() {
        return typ;
    }

    public void setTyp(TypPisma typ) {
        this.typ = typ;
    }

    public RodzajPisma getRodzaj() {
        return rodzaj;
    }

    public void setRodzaj(RodzajPisma rodzaj) {
        this.rodzaj = rodzaj;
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
}
