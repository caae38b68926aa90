/*
 * JPA entity in WNIOSEK_DOPLATA_DO_CZYNSZU for a rent-supplement application. It holds the incomes
 * from the previous and current settlement periods, the rent paid by the tenant and the date the
 * tenancy began. It links to a Wniosek through WNIOSEK_ID and owns a ParametryDoplataDoCzynszu
 * record. The class adds no logic beyond plain accessors.
 */
package pl.ixranix.mieszkanie.orm.model.wyplaty;

import java.math.BigDecimal;
import java.time.LocalDate;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.LocalDatePersistenceConverter;

import pl.ixranix.mieszkanie.orm.model.ustawienia.ParametryDoplataDoCzynszu;

@Entity
@Table(name = "WNIOSEK_DOPLATA_DO_CZYNSZU")
public class WniosekODodatekDoCzynszu {

    /**
     * Ids are drawn one at a time from the wndopdoczynszidgen sequence.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "wndopdoczynszidgen")
    @SequenceGenerator(name = "wndopdoczynszidgen", sequenceName = "wndopdoczynszidgen", allocationSize = 1)
    private Integer id;

    @Column(name = "DOCHOD_POPRZ_OKRES")
    private BigDecimal dochodZPoprzedniegoOkresuRozliczeniowego;

    @Column(name = "DOCHOD_BIEZ_OKRES")
    private BigDecimal dochodZBiezacegoOkresuRozliczeniowego;

    @Column(name = "KWOTA_CZYNSZU")
    private BigDecimal kwotaCzynszuOplacanegoPrzezNajemce;

    /**
     * Column conversion is handled by LocalDatePersistenceConverter, since the field is a
     * java.time.LocalDate.
     */
    @Column(name = "DATA_ROZPOCZECIA_NAJMU")
    @Convert(converter = LocalDatePersistenceConverter.class)
    private LocalDate dataRozpoczeciaNajmu;

    /**
     * Owning side: the foreign key WNIOSEK_ID sits in this table. No cascade is set, so the
     * Wniosek must be saved separately.
     */
    @OneToOne
    @JoinColumn(name = "WNIOSEK_ID")
    private Wniosek wniosek;

    /**
     * CascadeType.ALL ties the parameters row to this entity: it is persisted, merged, refreshed,
     * detached and deleted along with it.
     */
    @OneToOne(cascade = CascadeType.ALL)
    @JoinColumn(name = "PARAMETRY_ID")
    private ParametryDoplataDoCzynszu parametry;
    
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public BigDecimal getDochodZPoprzedniegoOkresuRozliczeniowego() {
        return dochodZPoprzedniegoOkresuRozliczeniowego;
    }

    public void setDochodZPoprzedniegoOkresuRozliczeniowego(BigDecimal dochodZPoprzedniegoOkresuRozliczeniowego) {
        this.dochodZPoprzedniegoOkresuRozliczeniowego = dochodZPoprzedniegoOkresuRozliczeniowego;
    }

    public BigDecimal getDochodZBiezacegoOkresuRozliczeniowego() {
        return dochodZBiezacegoOkresuRozliczeniowego;
    }

    public void setDochodZBiezacegoOkresuRozliczeniowego(BigDecimal dochodZBiezacegoOkresuRozliczeniowego) {
        this.dochodZBiezacegoOkresuRozliczeniowego = dochodZBiezacegoOkresuRozliczeniowego;
    }

    public BigDecimal getKwotaCzynszuOplacanegoPrzezNajemce() {
        return kwotaCzynszuOplacanegoPrzezNajemce;
    }

    public void setKwotaCzynszuOplacanegoPrzezNajemce(BigDecimal kwotaCzynszuOplacanegoPrzezNajemce) {
        this.kwotaCzynszuOplacanegoPrzezNajemce = kwotaCzynszuOplacanegoPrzezNajemce;
    }

    public LocalDate getDataRozpoczeciaNajmu() {
        return dataRozpoczeciaNajmu;
    }

    public void setDataRozpoczeciaNajmu(LocalDate dataRozpoczeciaNajmu) {
        this.dataRozpoczeciaNajmu = dataRozpoczeciaNajmu;
    }

    public Wniosek getWniosek() {
        return wniosek;
    }

    public void setWniosek(Wniosek wniosek) {
        this.wniosek = wniosek;
    }

    public ParametryDoplataDoCzynszu getParametry() {
        return parametry;
    }

    public void setParametry(ParametryDoplataDoCzynszu parametry) {
        this.parametry = parametry;
    }
}
