/*
 * JPA entity for table ZEWN_OKRES_SWIADCZENIA that records one period of a Swiadczenie with an
 * optional amount, a benefit code, and start and end dates. Its swiadczenie field owns the foreign
 * key SWIADCZENIE_ID, which Swiadczenie.okresySwiadczenia maps back to through mappedBy, so the
 * link is saved from this side. Ids come from sequence ZEWN_OKRES_SW_ID_GEN one value at a time.
 */
package pl.ixranix.mieszkanie.orm.model.swiadczeniaZewnetrzne;

import java.math.BigDecimal;
import java.time.LocalDate;

import javax.persistence.Column;
import javax.persistence.Convert;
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

import org.hibernate.LocalDatePersistenceConverter;

@Entity
@Table(name = "ZEWN_OKRES_SWIADCZENIA")
public class OkresSwiadczenia {

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "ZEWN_OKRES_SW_ID_GEN")
    @SequenceGenerator(name = "ZEWN_OKRES_SW_ID_GEN", sequenceName = "ZEWN_OKRES_SW_ID_GEN", allocationSize = 1)
    private Integer id;

    @ManyToOne
    @JoinColumn(name = "SWIADCZENIE_ID")
    private Swiadczenie swiadczenie;

    /**
     * nullable = true, so getKwota can return null for a period with no amount.
     */
    @Column(name = "KWOTA", nullable = true)
    private BigDecimal kwota;

    /**
     * Stored as the constant name, up to 50 characters, so renaming a KodSwiadczenia constant
     * stops existing rows from reading back, while reordering the constants does not affect them.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "KOD_SWIADCZENIA", length = 50)
    private KodSwiadczenia kodSwiadczenia;

    @Column(name = "DATA_POCZATKU")
    @Convert(converter = LocalDatePersistenceConverter.class)
    private LocalDate dataPoczatku;

    @Column(name = "DATA_KONCA")
    @Convert(converter = LocalDatePersistenceConverter.class)
    private LocalDate dataKonca;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Swiadczenie getSwiadczenie() {
        return swiadczenie;
    }

    /**
     * Setting this side is what writes SWIADCZENIE_ID; adding the period only to the Swiadczenie
     * list leaves that column empty.
     */
    public void setSwiadczenie(Swiadczenie swiadczenie) {
        this.swiadczenie = swiadczenie;
    }

    public BigDecimal getKwota() {
        return kwota;
    }

    public void setKwota(BigDecimal kwota) {
        this.kwota = kwota;
    }

    public KodSwiadczenia getKodSwiadczenia() {
        return kodSwiadczenia;
    }

    public void setKodSwiadczenia(KodSwiadczenia kodSwiadczenia) {
        this.kodSwiadczenia = kodSwiadczenia;
    }

    public LocalDate getDataPoczatku() {
        return dataPoczatku;
    }

    public void setDataPoczatku(LocalDate dataPoczatku) {
        this.dataPoczatku = dataPoczatku;
    }

    public LocalDate getDataKonca() {
        return dataKonca;
    }

    public void setDataKonca(LocalDate dataKonca) {
        this.dataKonca = dataKonca;
    }

}
