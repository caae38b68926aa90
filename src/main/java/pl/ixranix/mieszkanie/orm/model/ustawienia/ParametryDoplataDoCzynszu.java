/*
 * Maps one row of PARAMETRY_DDC to a JPA entity made of three BigDecimal values and two LocalDate
 * values. Its id comes from the parametryddcidgen sequence, one value per insert. Both dates pass
 * through LocalDatePersistenceConverter when read from and written to their columns. The
 * no-argument constructor leaves every field null for loading, while the boolean constructor fills
 * fixed values without an id, so that instance matches no row until it is persisted.
 */
package pl.ixranix.mieszkanie.orm.model.ustawienia;

import java.math.BigDecimal;
import java.time.LocalDate;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.LocalDatePersistenceConverter;

/**
 * No equals or hashCode is defined, so instances compare by object identity; two loaded copies of
 * the same row are equal only when the persistence context returns the same object.
 */
@Entity
@Table(name = "PARAMETRY_DDC")
public class ParametryDoplataDoCzynszu {

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "parametryddcidgen")
    @SequenceGenerator(name = "parametryddcidgen", sequenceName = "parametryddcidgen", allocationSize = 1)
    private Integer id;
    @Column(name = "MAKSYMALNA_KWOTA_WSPARCIA")
    private BigDecimal maxKwotaWsparcia;
    @Column(name = "PROCENT_CZYNSZU_DO_OBLICZEN")
    private BigDecimal procentCzynszuDoObliczen;
    @Column(name = "NAJPOZNIEJSZA_DATA_NAJMU")
    @Convert(converter = LocalDatePersistenceConverter.class)
    private LocalDate najpozniejszaDataNajmu;
    @Column(name = "NAJPOZNIEJSZA_DATA_WNIOSKU")
    @Convert(converter = LocalDatePersistenceConverter.class)
    private LocalDate najpozniejszaDataWniosku;
    @Column(name = "WSPOLCZYNNIK_UTRATY_DOCHODU")
    private BigDecimal wspolczynnikUtratyDochodu;

    public ParametryDoplataDoCzynszu() {
    }

    /**
     * Fills every field except id. BigDecimal.valueOf on whole numbers gives scale 0, so 75 here
     * equals 75.00 under compareTo but not under equals.
     */
    public ParametryDoplataDoCzynszu(boolean test) {
        this.maxKwotaWsparcia = BigDecimal.valueOf(1500);
        this.procentCzynszuDoObliczen = BigDecimal.valueOf(75);
        this.najpozniejszaDataNajmu = LocalDate.of(2020, 3, 13);
        this.najpozniejszaDataWniosku = LocalDate.of(2021, 3, 31);
        this.wspolczynnikUtratyDochodu = BigDecimal.valueOf(25);
    }

    public BigDecimal getMaxKwotaWsparcia() {
        return maxKwotaWsparcia;
    }

    public void setMaxKwotaWsparcia(BigDecimal maxKwotaWsparcia) {
        this.maxKwotaWsparcia = maxKwotaWsparcia;
    }

    public BigDecimal getProcentCzynszuDoObliczen() {
        return procentCzynszuDoObliczen;
    }

    public void setProcentCzynszuDoObliczen(BigDecimal procentCzynszuDoObliczen) {
        this.procentCzynszuDoObliczen = procentCzynszuDoObliczen;
    }

    public LocalDate getNajpozniejszaDataNajmu() {
        return najpozniejszaDataNajmu;
    }

    public void setNajpozniejszaDataNajmu(LocalDate najpozniejszaDataNajmu) {
        this.najpozniejszaDataNajmu = najpozniejszaDataNajmu;
    }

    public LocalDate getNajpozniejszaDataWniosku() {
        return najpozniejszaDataWniosku;
    }

    public void setNajpozniejszaDataWniosku(LocalDate najpozniejszaDataWniosku) {
        this.najpozniejszaDataWniosku = najpozniejszaDataWniosku;
    }

    public BigDecimal getWspolczynnikUtratyDochodu() {
        return wspolczynnikUtratyDochodu;
    }

    public void setWspolczynnikUtratyDochodu(BigDecimal wspolczynnikUtratyDochodu) {
        this.wspolczynnikUtratyDochodu = wspolczynnikUtratyDochodu;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
