/*
 * JPA entity in WNIOSEK_OSOBA joining one person to one Wniosek. For that application it records
 * the person's income, disability degree and type. Many rows can point at the same Wniosek or
 * Osoba.
 */
package pl.ixranix.mieszkanie.orm.model.wyplaty;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import pl.ixranix.mieszkanie.orm.model.Osoba;

@Entity
@Table(name = "WNIOSEK_OSOBA")
public class WniosekOsoba {

    /**
     * Stored by constant name (EnumType.STRING), so renaming a constant breaks rows already saved.
     * The opis text is only a display label.
     */
    public enum StopienNiepelnosprawnosci {

        NIE_WYMAGA_MIESZKANIA_OSOBNO("Nie wymaga osobnego pomieszczenia"),
        WYMAGA_MIESZKANIA_OSOBNO("Wymaga osobnego pomieszczenia");

        private String opis;

        private StopienNiepelnosprawnosci(String opis) {
            this.opis = opis;
        }

        public String getOpis() {
            return opis;
        }
    }

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "wniosekosobaidgen")
    @SequenceGenerator(name = "wniosekosobaidgen", sequenceName = "wniosekosobaidgen", allocationSize = 1)
    private Integer id;
    
    /**
     * Owning side of the link; each row holds the WNIOSEK_ID foreign key.
     */
    @ManyToOne
    @JoinColumn(name = "WNIOSEK_ID")
    private Wniosek wniosek;
    
    @ManyToOne
    @JoinColumn(name = "OSOBA_ID")
    private Osoba osoba;

    @Column(name = "DOCHOD")
    private BigDecimal dochod;

    @Enumerated(EnumType.STRING)
    @Column(name = "STOPIEN_NIEPELNOSPRAWNOSCI")
    private StopienNiepelnosprawnosci stopienNiepelnosprawnosci;

    /**
     * Saved as the name of the Osoba.Typ constant, so that enum's constant names must stay stable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "TYP")
    private Osoba.Typ typ;
    
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Wniosek getWniosek() {
        return wniosek;
    }

    public void setWniosek(Wniosek wniosek) {
        this.wniosek = wniosek;
    }

    public Osoba getOsoba() {
        return osoba;
    }

    public void setOsoba(Osoba osoba) {
        this.osoba = osoba;
    }

    public BigDecimal getDochod() {
        return dochod;
    }

    public void setDochod(BigDecimal dochod) {
        this.dochod = dochod;
    }

    public StopienNiepelnosprawnosci getStopienNiepelnosprawnosci() {
        return stopienNiepelnosprawnosci;
    }

    public void setStopienNiepelnosprawnosci(StopienNiepelnosprawnosci stopienNiepelnosprawnosci) {
        this.stopienNiepelnosprawnosci = stopienNiepelnosprawnosci;
    }

    public Osoba.Typ getTyp() {
        return typ;
    }

    public void setTyp(Osoba.Typ typ) {
        this.typ = typ;
    }
}
