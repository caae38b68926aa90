/*
 * JPA entity for table DECYZJA_DODATEK_DO_CZYNSZU. It stores one amount for a Decyzja, together
 * with who receives the payment and how it is paid. The two choices are kept as enum names from
 * SkladnikPozycji, and the decision is linked through DECYZJA_ID.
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
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "DECYZJA_DODATEK_DO_CZYNSZU")
public class DodatekDoCzynszu {

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "dodatekdoczynszuidgen")
    @SequenceGenerator(name = "dodatekdoczynszuidgen", sequenceName = "dodatekdoczynszuidgen", allocationSize = 1)
	private Integer id;
    
    @Column(name = "KWOTA")
	private BigDecimal kwota;
    
    /**
     * EnumType.STRING stores the constant's name. Reordering SkladnikPozycji.Dla is harmless, but
     * renaming a constant leaves existing rows unreadable, and the same applies to sposobWyplaty.
     */
    @Column(name = "WYPLATA_DLA")
    @Enumerated(EnumType.STRING)
	private SkladnikPozycji.Dla wyplataDla;
    
    @Column(name = "SPOSOB_WYPLATY")
    @Enumerated(EnumType.STRING)
	private SkladnikPozycji.SposobWyplaty sposobWyplaty;
    
    /**
     * Owning side of the link to Decyzja, so setting this field writes DECYZJA_ID.
     */
    @OneToOne
    @JoinColumn(name = "DECYZJA_ID")
    private Decyzja decyzja;

    public DodatekDoCzynszu() {
	}

    public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public BigDecimal getKwota() {
		return kwota;
	}

	public void setKwota(BigDecimal kwota) {
		this.kwota = kwota;
	}
	
	public SkladnikPozycji.Dla getWyplataDla() {
		return wyplataDla;
	}

	public void setWyplataDla(SkladnikPozycji.Dla wyplataDla) {
		this.wyplataDla = wyplataDla;
	}
	
	public SkladnikPozycji.SposobWyplaty getSposobWyplaty() {
		return sposobWyplaty;
	}

	public void setSposobWyplaty(SkladnikPozycji.SposobWyplaty sposobWyplaty) {
		this.sposobWyplaty = sposobWyplaty;
	}
	
	public Decyzja getDecyzja() {
		return decyzja;
	}

	public void setDecyzja(Decyzja decyzja) {
		this.decyzja = decyzja;
	}

}
