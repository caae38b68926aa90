/*
 * JPA entity in table INFORMACJE_O_WERSJI holding a version string and the set of Pracownik
 * entities linked to it through join table PRACOWNIK_INFORMACJE_O_WERSJI. The czyPrzeczytane flag
 * is transient. It is never stored and defaults to false until a caller sets it.
 */
package pl.ixranix.mieszkanie.orm.model.ustawienia;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;

@Entity
@Table(name = "INFORMACJE_O_WERSJI")
public class InformacjeOWersji implements Serializable {

    private static final long serialVersionUID = -5676779144307324412L;
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "informacjaowersjiidgen")
    @SequenceGenerator(name = "informacjaowersjiidgen", sequenceName = "informacjaowersjiidgen", allocationSize = 1)
    private Integer id;
    @Column(name = "wersja")
    private String wersja;
    /**
     * EAGER makes the linked Pracownik set load with each row. Only REFRESH cascades, so
     * persisting or removing this entity does not persist or remove employees, and links are saved
     * only through the join table.
     */
    @ManyToMany(fetch = FetchType.EAGER, cascade = CascadeType.REFRESH)
    @JoinTable(name = "PRACOWNIK_INFORMACJE_O_WERSJI", joinColumns = {
        @JoinColumn(name = "INFORMACJE_O_WERSJI_ID", referencedColumnName = "ID")},
            inverseJoinColumns = {
                @JoinColumn(name = "PRACOWNIK_ID", referencedColumnName = "ID")})
    private Set<Pracownik> pracownicyPoOdczytaniu;

    /**
     * Transient, so it is never read from or written to the database. It is package-private, so
     * classes in this package can set it directly without the getter's default.
     */
    @Transient
    Boolean czyPrzeczytane;

    public InformacjeOWersji() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getWersja() {
        return wersja;
    }

    public void setWersja(String wersja) {
        this.wersja = wersja;
    }

    /**
     * A null set is replaced with an empty HashSet and kept, so callers can add to the returned
     * set directly. Because the getter returns the stored set rather than a copy, those changes
     * are seen by the persistence provider at flush.
     */
    public Set<Pracownik> getPracownicyPoOdczytaniu() {
        if (pracownicyPoOdczytaniu == null) {
            pracownicyPoOdczytaniu = new HashSet<>();
        }
        return pracownicyPoOdczytaniu;
    }

    public void setPracownicyPoOdczytaniu(Set<Pracownik> pracownicyPoOdczytaniu) {
        this.pracownicyPoOdczytaniu = pracownicyPoOdczytaniu;
    }

    /**
     * A null value is replaced by false and stored, so the getter never returns null.
     */
    public Boolean getCzyPrzeczytane() {
        if (czyPrzeczytane == null) {
            czyPrzeczytane = false;
        }
        return czyPrzeczytane;
    }

    public void setCzyPrzeczytane(Boolean czyPrzeczytane) {
        this.czyPrzeczytane = czyPrzeczytane;
    }

}
