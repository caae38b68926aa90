package pl.ixranix.mieszkanie.orm.model.pracownik;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * One permission domain that a role can be granted, e.g. kod "wniosek". The code is the first
 * part of the Shiro permission strings checked by @RequiresPermissions ("wniosek:read").
 */
@Entity
@Table(name = "UPRAWNIENIE")
public class Uprawnienie implements Serializable {

    private static final long serialVersionUID = 6104417583990427105L;

    /**
     * Permission domains used in the program. The constant name is the value stored in kod.
     */
    public static enum Kod {

        adres,
        bank,
        decyzja,
        decyzjaWydruk,
        instytucja,
        instytucjaLicencja,
        lista,
        listaWydruk,
        metryka,
        pismo,
        pracownik,
        sprawozdanie,
        szablonWydruku,
        ustawienia,
        wniosek,
        wnioskodawca,
        zarzadca
    }

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "uprawnienieidgen")
    @SequenceGenerator(name = "uprawnienieidgen", sequenceName = "uprawnienieidgen", allocationSize = 1)
    private Integer id;
    @Column(name = "KOD")
    private String kod;
    @Column(name = "NAZWA")
    private String nazwa;

    public Uprawnienie() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getKod() {
        return kod;
    }

    public void setKod(String kod) {
        this.kod = kod;
    }

    public String getNazwa() {
        return nazwa;
    }

    public void setNazwa(String nazwa) {
        this.nazwa = nazwa;
    }

    /**
     * Only id takes part, so a lazy proxy and the loaded permission are the same permission.
     * Every unsaved instance hashes to 0.
     */
    @Override
    public int hashCode() {
        return getId() != null ? getId().hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Uprawnienie)) {
            return false;
        }
        Uprawnienie other = (Uprawnienie) object;
        return getId() != null && getId().equals(other.getId());
    }
}
