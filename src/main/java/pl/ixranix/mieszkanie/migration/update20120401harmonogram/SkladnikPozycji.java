/*
 * Builds one amount belonging to a list item by reading either the ryczalt or the dodatek values
 * of a Decyzja, choosing sposobWyplaty by recipient, and tying the result to a
 * WersjaPozycjiHarmonogramu. The owning PozycjaListy is attached later through setPozycjaListy.
 * The pozycjaListy field here is what writes the pozycja_listy_id column that
 * PozycjaListy.skladniki reads.
 */
package pl.ixranix.mieszkanie.migration.update20120401harmonogram;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name="SKLADNIK_POZYCJI")
public class SkladnikPozycji {
	
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "skladnikpozidgen")
	@SequenceGenerator(name = "skladnikpozidgen", sequenceName = "skladnikpozidgen", allocationSize = 1)
	private Integer id;
	
    /**
     * MERGE cascades, so merging a component also merges its WersjaPozycjiHarmonogramu.
     */
    @ManyToOne(cascade = CascadeType.MERGE)
    @JoinColumn(name = "wersja_poz_harm_id")
    private WersjaPozycjiHarmonogramu wersjaPozycjiHarmonogramu;

    @ManyToOne(cascade = CascadeType.REFRESH)
    @JoinColumn(name = "pozycja_listy_id")
    private PozycjaListy pozycjaListy;
    
	@Column(name = "kwota")
	private Double kwota;
	
	@Column(name = "rodzaj")
	private Integer rodzaj;
	
	@Column(name = "wyplata_dla")
	private Integer wyplataDla;
	
	@Column(name = "sposob_wyplaty")
	private Integer sposobWyplaty;
	
	/**
	 * This is a self-reference through column skladnik_pozycji_id; the constructor does not set
	 * it, so it stays null until setPonowienieSkladnika is called.
	 */
	@OneToOne
	@JoinColumn(name = "skladnik_pozycji_id")
	private SkladnikPozycji ponowienieSkladnika;
	
	public SkladnikPozycji() {
	}
	
	/**
	 * czyRyczalt chooses the source: true copies ryczalt with rodzaj 0, and false copies dodatek
	 * with rodzaj 1. The matching ryczaltDla or dodatekDla must be non-null, since equals is
	 * called on it.
	 */
	public SkladnikPozycji(WersjaPozycjiHarmonogramu wersjaPozycjiHarmonogramu, Decyzja decyzja, boolean czyRyczalt) {
	    if (czyRyczalt) {
	        this.kwota = decyzja.getRyczalt();
	        this.rodzaj = 0;
	        this.wyplataDla = decyzja.getRyczaltDla();
	        // A recipient value of 0 takes sposobWyplatyZarz and any other value takes
	        // sposobWyplaty; for example, ryczaltDla 1 stores decyzja.getSposobWyplaty().
	        if (decyzja.getRyczaltDla().equals(0)) {
	        	this.sposobWyplaty = decyzja.getSposobWyplatyZarz();
	        }
	        else {
	        	this.sposobWyplaty = decyzja.getSposobWyplaty();
	        }
	    }
	    else {
	        this.kwota = decyzja.getDodatek();
	        this.rodzaj = 1;
	        this.wyplataDla = decyzja.getDodatekDla();
	        if (decyzja.getDodatekDla().equals(0)) {
	        	this.sposobWyplaty = decyzja.getSposobWyplatyZarz();
	        }
	        else {
	        	this.sposobWyplaty = decyzja.getSposobWyplaty();
	        }
	    }
	    // Falls back to 36 when the chosen source is null, so this constructor never leaves
	    // sposobWyplaty null.
	    if (this.sposobWyplaty == null) {
	    	this.sposobWyplaty = 36;
	    }
	    this.wersjaPozycjiHarmonogramu = wersjaPozycjiHarmonogramu;
	}
	
	public Integer getId() {
		return id;
	}
	
	public void setId(Integer id) {
		this.id = id;
	}

	public WersjaPozycjiHarmonogramu getWersjaPozycjiHarmonogramu() {
		return wersjaPozycjiHarmonogramu;
	}

	public void setWersjaPozycjiHarmonogramu(WersjaPozycjiHarmonogramu wersjaPozycjiHarmonogramu) {
		this.wersjaPozycjiHarmonogramu = wersjaPozycjiHarmonogramu;
	}

	public PozycjaListy getPozycjaListy() {
		return pozycjaListy;
	}

	public void setPozycjaListy(PozycjaListy pozycjaListy) {
		this.pozycjaListy = pozycjaListy;
	}

	public Double getKwota() {
		return kwota;
	}

	public void setKwota(Double kwota) {
		this.kwota = kwota;
	}

	public Integer getRodzaj() {
		return rodzaj;
	}

	public void setRodzaj(Integer rodzaj) {
		this.rodzaj = rodzaj;
	}

	public Integer getWyplataDla() {
		return wyplataDla;
	}

	public void setWyplataDla(Integer wyplataDla) {
		this.wyplataDla = wyplataDla;
	}

	public Integer getSposobWyplaty() {
		return sposobWyplaty;
	}

	public void setSposobWyplaty(Integer sposobWyplaty) {
		this.sposobWyplaty = sposobWyplaty;
	}

	public SkladnikPozycji getPonowienieSkladnika() {
		return ponowienieSkladnika;
	}

	public void setPonowienieSkladnika(SkladnikPozycji ponowienieSkladnika) {
		this.ponowienieSkladnika = ponowienieSkladnika;
	}

	@Override
	public String toString() {
		return "Sk\u0142adnikPozycji[id=" + id + "][rodzaj=" + rodzaj + ", sposobWyplaty="+ sposobWyplaty + ", kwota=" + kwota + "]";
	}
}
