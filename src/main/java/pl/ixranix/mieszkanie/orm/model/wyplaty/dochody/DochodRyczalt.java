/*
 * A JPA entity for one flat-rate income entry, stored in table DOCHOD_RYCZALT and linked
 * many-to-one to the ZaswiadczenieDochodowe that owns it. It records the year, the kind of
 * flat-rate tax and its rate (both from that class's nested enums), plus tax, revenue and income
 * amounts. ZaswiadczenieDochodowe's copy constructor calls this class's copy constructor for each
 * entry and then sets the parent link on each copy.
 */
package pl.ixranix.mieszkanie.orm.model.wyplaty.dochody;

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

import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.ZaswiadczenieDochodowe.RodzajRyczaltu;
import pl.ixranix.mieszkanie.orm.model.wyplaty.dochody.ZaswiadczenieDochodowe.StawkaPodatku;

@Entity
@Table(name = "DOCHOD_RYCZALT")
public class DochodRyczalt {
    /**
     * Ids come from the database sequence one value per insert (allocationSize 1), so the
     * sequence's increment must stay 1. A new or copied instance has a null id until it is
     * persisted.
     */
    @Id
    @Column(name = "ID")    
    @GeneratedValue(strategy=GenerationType.SEQUENCE, generator = "dochodRyczaltidgen")
    @SequenceGenerator(
        name = "dochodRyczaltidgen",
        sequenceName = "dochodRyczaltidgen",
        allocationSize = 1)
    private Integer id;
    
    /**
     * This is the owning side of the link. The ZASWIADCZENIE_DOCHODOWE_ID column is written from
     * this field because the parent's list is mappedBy it, so adding an entry to that list without
     * setting this field leaves the column empty.
     */
    @ManyToOne
    @JoinColumn(name = "ZASWIADCZENIE_DOCHODOWE_ID")
    private ZaswiadczenieDochodowe zaswiadczenieDochodowe;
    
    @Column(name = "ROK_DOCHODU")
    private Integer rokDochodu;
    
    @Enumerated(EnumType.STRING)
    @Column(name = "RODZAJ_RYCZALTU")
    private RodzajRyczaltu rodzajRyczaltu;
        
    @Column(name = "STAWKA_PODATKU")
    private StawkaPodatku stawkaPodatku;
    
    @Column(name = "KWOTA_PODATKU")
    private BigDecimal kwotaPodatku;
    
    @Column(name = "KWOTA_PRZYCHODU")
    private BigDecimal kwotaPrzychodu;
    
    @Column(name = "KWOTA_DOCHODU")
    private BigDecimal kwotaDochodu;
    
    public DochodRyczalt() {
    }
    
    //Kopia
    public DochodRyczalt(DochodRyczalt stary) {
        this.rokDochodu = stary.rokDochodu;
        this.rodzajRyczaltu = stary.rodzajRyczaltu;
        this.stawkaPodatku = stary.stawkaPodatku;
        this.kwotaPodatku = stary.kwotaPodatku;
        this.kwotaPrzychodu = stary.kwotaPrzychodu;
        this.kwotaDochodu = stary.kwotaDochodu;
    }
    
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public ZaswiadczenieDochodowe getZaswiadczenieDochodowe() {
        return zaswiadczenieDochodowe;
    }

    public void setZaswiadczenieDochodowe(ZaswiadczenieDochodowe zaswiadczenieDochodowe) {
        this.zaswiadczenieDochodowe = zaswiadczenieDochodowe;
    }
    
    public Integer getRokDochodu() {
        return rokDochodu;
    }

    public void setRokDochodu(Integer rokDochodu) {
        this.rokDochodu = rokDochodu;
    }

    public RodzajRyczaltu getRodzajRyczaltu() {
        return rodzajRyczaltu;
    }

    public void setRodzajRyczaltu(RodzajRyczaltu rodzajRyczaltu) {
        this.rodzajRyczaltu = rodzajRyczaltu;
    }

    public StawkaPodatku getStawkaPodatku() {
        return stawkaPodatku;
    }

    public void setStawkaPodatku(StawkaPodatku stawkaPodatku) {
        this.stawkaPodatku = stawkaPodatku;
    }    
        
    public BigDecimal getKwotaPodatku() {
        return kwotaPodatku;
    }

    public void setKwotaPodatku(BigDecimal kwotaPodatku) {
        this.kwotaPodatku = kwotaPodatku;
    }

    public BigDecimal getKwotaPrzychodu() {
        return kwotaPrzychodu;
    }

    public void setKwotaPrzychodu(BigDecimal kwotaPrzychodu) {
        this.kwotaPrzychodu = kwotaPrzychodu;
    }

    public BigDecimal getKwotaDochodu() {
        return kwotaDochodu;
    }

    public void setKwotaDochodu(BigDecimal kwotaDochodu) {
        this.kwotaDochodu = kwotaDochodu;
    }  
}
