package pl.ixranix.mieszkanie.orm.model.metryka;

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
 * Kind of action recorded in a Metryka. Rows 1 (creating an application) and 2 (dismissing it)
 * are looked up by id; built-in rows (wbudowany) are chosen by typObiektu, the kind of decision.
 */
@Entity
@Table(name = "TYP_CZYNNOSCI")
public class TypCzynnosci implements Serializable {

    private static final long serialVersionUID = -6794630318236011457L;
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "typczynnosciidgen")
    @SequenceGenerator(name = "typczynnosciidgen", sequenceName = "typczynnosciidgen", allocationSize = 1)
    private Integer id;

    @Column(name = "tytul")
    private String tytul;

    @Column(name = "tresc")
    private String tresc;

    /**
     * Kind of object the action belongs to: a decision kind for built-in types, 1 for letters.
     */
    @Column(name = "typ_obiektu")
    private Integer typObiektu;

    /**
     * Only active types are offered when an action is added.
     */
    @Type(type = "onezeroboolean")
    @Column(name = "aktywny")
    private Boolean aktywny;

    /**
     * Built-in types are used by the program itself when it records decisions.
     */
    @Type(type = "onezeroboolean")
    @Column(name = "wbudowany")
    private Boolean wbudowany;

    public TypCzynnosci() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTytul() {
        return tytul;
    }

    public void setTytul(String tytul) {
        this.tytul = tytul;
    }

    public String getTresc() {
        return tresc;
    }

    public void setTresc(String tresc) {
        this.tresc = tresc;
    }

    public Integer getTypObiektu() {
        return typObiektu;
    }

    public void setTypObiektu(Integer typObiektu) {
        this.typObiektu = typObiektu;
    }

    public Boolean getAktywny() {
        return aktywny;
    }

    public void setAktywny(Boolean aktywny) {
        this.aktywny = aktywny;
    }

    public Boolean getWbudowany() {
        return wbudowany;
    }

    public void setWbudowany(Boolean wbudowany) {
        this.wbudowany = wbudowany;
    }
}
