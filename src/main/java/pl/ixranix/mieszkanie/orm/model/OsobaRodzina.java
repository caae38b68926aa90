/*
 * Entity linking a person to a relationship kind and an income, with no family or date of its own.
 * Its nested Pokrewienstwo is a separate type from Czlonkostwo.Pokrewienstwo. It has no
 * head-of-family or spouse constants and no display labels, so values do not convert between the
 * two types.
 */
package pl.ixranix.mieszkanie.orm.model;

import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;

@Entity
public class OsobaRodzina {

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "OSOBARODZINAIDGEN")
    @SequenceGenerator(
            name = "OSOBARODZINAIDGEN",
            sequenceName = "OSOBARODZINAIDGEN",
            allocationSize = 1
    )
    private Integer id;
    @ManyToOne
    private Osoba osoba;
    /**
     * Stored as the constant's name, so renaming a constant breaks rows that already hold it.
     */
    @Enumerated(EnumType.STRING)
    private Pokrewienstwo pokrewienstwo;
    /**
     * Has no annotation, so JPA maps it as a basic column by default.
     */
    private BigDecimal dochod;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Osoba getOsoba() {
        return osoba;
    }

    public void setOsoba(Osoba osoba) {
        this.osoba = osoba;
    }

    public Pokrewienstwo getPokrewienstwo() {
        return pokrewienstwo;
    }

    public void setPokrewienstwo(Pokrewienstwo pokrewienstwo) {
        this.pokrewienstwo = pokrewienstwo;
    }

    public BigDecimal getDochod() {
        return dochod;
    }

    public void setDochod(BigDecimal dochod) {
        this.dochod = dochod;
    }


    /**
     * Only names are persisted here; any label shown to users must come from elsewhere.
     */
    public enum Pokrewienstwo {

        dziecko, dziecko_własne, dziecko_małżonka, dziecko_przysposobione, dziecko_w_sprawie_którego_toczy_się_postępowanie_o_przysposobienie,
        dziecko_znajdujące_się_pod_opieką_prawną, inne, członek_rodziny, małżonek_rodzic_dziecka, małżonek_opiekun_dziecka,
        rodzic_dziecka, inny, pozostali_członkowie_rodziny_wspólnie_zamieszkujący, ojciec, matka,
        brat, siostra, dziadek, babcia, wnuk, wnuczka, wuj, ciotka, kuzyn, kuzynka, teść, teściowa, zięć,
        synowa, ojczym, macocha, inni_krewni, inne_osoby_brak_pokrewieństwa;

    }
}
