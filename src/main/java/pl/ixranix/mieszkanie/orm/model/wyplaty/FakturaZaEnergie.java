/*
 * JPA entity for one energy invoice: per-unit charges (oplata*), the quantities they apply to
 * (zuzycie*), stored per-component amounts (wynik*) and the stored invoice total, plus links to a
 * person, an employee, a supplier and related applications. wyliczCeneKWh and wyliczKwoteFaktury
 * compute forwards from charges and quantities and fail on any missing value. getCenaKWh works
 * backwards from the stored total and stored fixed-component amounts, treating missing values as
 * zero. compareTo orders invoices by validity date, then by invoice number, with nulls first.
 */
package pl.ixranix.mieszkanie.orm.model.wyplaty;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import pl.ixranix.common.util.AlphanumComparator;
import pl.ixranix.mieszkanie.orm.model.DostawcaEnergii;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;

@Entity
@Table(name="FAKTURA_ZA_ENERGIE")
public class FakturaZaEnergie implements Serializable, Comparable<FakturaZaEnergie> {

	private static final long serialVersionUID = 3620342776454740271L;
	
	/**
	 * Static, so it is shared by all instances and is not part of the serialized state; compareTo
	 * uses it only to order invoice numbers.
	 */
	private static final Comparator<String> localizedAlphanumComparator = new AlphanumComparator();
	
    /**
     * Each insert draws one value from the database sequence because allocationSize is 1; the id
     * stays null until the entity is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "fakturazaenergieidgen")
    @SequenceGenerator(name = "fakturazaenergieidgen", sequenceName="fakturazaenergieidgen", allocationSize=1)
    private Integer id;
    
    @Column(name="NUMER")
    private String numer;
    
    @Column(name="OPLATA_ZA_ENERGIE_CZYNNA")
    private BigDecimal oplataZaEnergieCzynna;
    
    @Column(name="OPLATA_JAKOSCIOWA")
    private BigDecimal oplataJakosciowa;
    
    @Column(name="OPLATA_SIECIOWA")
    private BigDecimal oplataSieciowa;
    
    @Column(name="OPLATA_PRZESYLOWA")
    private BigDecimal oplataPrzesylowa;
    
    @Column(name="OPLATA_PRZEJSCIOWA")
    private BigDecimal oplataPrzejsciowa;

    @Column(name="OPLATA_ABONAMENTOWA")
    private BigDecimal oplataAbonamentowa;
    
    @Column(name="ZUZYCIE_OPLATA_ZMIENNA")
    private BigDecimal zuzycieOplataZmienna;
    
    @Column(name="ZUZYCIE_OPLATA_PRZESYLOWA")
    private BigDecimal zuzycieOplataPrzesylowa;
    
    @Column(name="ZUZYCIE_OPLATA_PRZEJSCIOWA")
    private BigDecimal zuzycieOplataPrzejsciowa;

    @Column(name="ZUZYCIE_OPLATA_ABONAMENTOWA")
    private BigDecimal zuzycieOplataAbonamentowa;
    
    @Column(name="WYNIK_OPLATA_ZMIENNA")
    private BigDecimal wynikOplataZmienna;
    
    @Column(name="WYNIK_OPLATA_PRZESYLOWA")
    private BigDecimal wynikOplataPrzesylowa;
    
    @Column(name="WYNIK_OPLATA_PRZEJSCIOWA")
    private BigDecimal wynikOplataPrzejsciowa;
    
    @Column(name="WYNIK_OPLATA_ABONAMENTOWA")
    private BigDecimal wynikOplataAbonamentowa;
    
    /**
     * Only REFRESH cascades, so persisting or merging the invoice never saves the linked person;
     * it must already be managed or persisted separately. The link is fetched lazily, on first
     * access rather than with the invoice.
     */
    @ManyToOne(fetch=FetchType.LAZY, cascade={CascadeType.REFRESH})
    @JoinColumn(name="OSOBA_ID")
    private Osoba osoba;
    
    /**
     * The invoice table holds the PRACOWNIK_ID foreign key; this relation is fetched lazily and
     * cascades only REFRESH.
     */
    @OneToOne(fetch=FetchType.LAZY, cascade={CascadeType.REFRESH})
    @JoinColumn(name="PRACOWNIK_ID")
    private Pracownik pracownik;
    
    @Column(name="UWAGI")
    private String uwagi;
    
    @Column(name="WAZNY_OD")
    private Date waznyOd;
    
    @Column(name="NUMER_UMOWY")
    private String numerUmowy;
    
    @Column(name="NUMER_KONTA_U_DOSTAWCY")
    private String numerKontaUDostawcy;
    
    /**
     * The invoice table owns the DOSTAWCA_ENERGII_ID foreign key; this relation is fetched lazily
     * and cascades only REFRESH, so the supplier must be persisted on its own.
     */
    @OneToOne(fetch=FetchType.LAZY, cascade={CascadeType.REFRESH})
    @JoinColumn(name="DOSTAWCA_ENERGII_ID")
    private DostawcaEnergii dostawcaEnergii;
    
    @Column(name="Z_POWODU_BRAKU_NUMERU")
    private Integer czyOdmawiacZPowoduBrakuNumeruUmowy;
    
    @Column(name="NUMERU_KONTA_Z_FV")
    private Integer czyUzywacNumeruKontaZFV;
    
    @Column(name="NUMER_KONTA_KARTY_PREPAID")
    private String numerKontaKartyPrePaid;
    
    @Column(name="NUMERU_KONTA_PREPAID")
    private Integer czyUzywacNumeruKontaKartyPrePaid;
    
    @Column(name="KWOTA_FV")
    private BigDecimal kwotaFaktury;
    
    /**
     * Not stored in the database, so it is null after every load until a caller sets it.
     */
    @Transient
    private Boolean nrWnioskuWl;
    
    /**
     * Inverse side owned by the faktura field of WniosekEnergetyczny; adding to or removing from
     * this list alone changes no foreign key when flushed.
     */
    @OneToMany(mappedBy="faktura")    
    private List<WniosekEnergetyczny> wnioskiEnergetyczne;

    /**
     * Throws NullPointerException for a null argument because it reads faktura.getWaznyOd(); it
     * returns 0 for two distinct invoices with equal date and number, so a sorted set keeps only
     * one of them.
     */
    @Override
	public int compareTo(FakturaZaEnergie faktura) {
        // A null waznyOd sorts before any date, and the number decides only on equal dates, e.g.
        // two invoices dated the same day compare by numer, where a null number comes first.
        return ComparisonChain.start()
                .compare(
                        getWaznyOd(), 
                        faktura.getWaznyOd(),
                		Ordering.natural().nullsFirst())	
                .compare(
                        getNumer(), 
                        faktura.getNumer(),
                        Ordering.from(localizedAlphanumComparator).nullsFirst())
                .result();
	}
    
    /**
     * Adds the three per-unit charges; any null field throws NullPointerException. The result's
     * scale is the largest operand scale, e.g. 0.30 + 0.20 + 0.05 = 0.55.
     */
    public BigDecimal wyliczCeneKWh() {
    	
    	return oplataZaEnergieCzynna.add(
    			oplataSieciowa).add(
    					oplataJakosciowa);
    	
    }
    
    /**
     * Multiplies each charge by its own quantity and sums the products, using the same
     * three-charge sum as wyliczCeneKWh for the variable part; nothing is rounded, and each
     * product's scale is the sum of its operand scales. Example: 0.55×100 + 5.00×1 + 0.01×100 +
     * 0.10×100 = 55.00 + 5.00 + 1.00 + 10.00 = 71.00. Any null field throws NullPointerException,
     * and the result is not written to kwotaFaktury.
     */
    public BigDecimal wyliczKwoteFaktury() {
    	
    	return (oplataZaEnergieCzynna.add(oplataSieciowa).add(
    				oplataJakosciowa).multiply(
    						zuzycieOplataZmienna)).add(
    								oplataAbonamentowa.multiply(
    										zuzycieOplataAbonamentowa)).add(
    												oplataPrzejsciowa.multiply(
    														zuzycieOplataPrzejsciowa)).add(
    																oplataPrzesylowa.multiply(
    																		zuzycieOplataPrzesylowa));
    	
    }

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNumer() {
		return numer;
	}

	public void setNumer(String numer) {
		this.numer = numer;
	}

	public BigDecimal getOplataZaEnergieCzynna() {
		return oplataZaEnergieCzynna;
	}

	public void setOplataZaEnergieCzynna(BigDecimal oplataZaEnergieCzynna) {
		this.oplataZaEnergieCzynna = oplataZaEnergieCzynna;
	}

	public BigDecimal getOplataJakosciowa() {
		return oplataJakosciowa;
	}

	public void setOplataJakosciowa(BigDecimal oplataJakosciowa) {
		this.oplataJakosciowa = oplataJakosciowa;
	}

	public BigDecimal getOplataSieciowa() {
		return oplataSieciowa;
	}

	public void setOplataSieciowa(BigDecimal oplataSieciowa) {
		this.oplataSieciowa = oplataSieciowa;
	}

	public BigDecimal getOplataPrzesylowa() {
		return oplataPrzesylowa;
	}

	public void setOplataPrzesylowa(BigDecimal oplataPrzesylowa) {
		this.oplataPrzesylowa = oplataPrzesylowa;
	}

	public BigDecimal getOplataPrzejsciowa() {
		return oplataPrzejsciowa;
	}

	public void setOplataPrzejsciowa(BigDecimal oplataPrzejsciowa) {
		this.oplataPrzejsciowa = oplataPrzejsciowa;
	}

	public BigDecimal getOplataAbonamentowa() {
		return oplataAbonamentowa;
	}

	public void setOplataAbonamentowa(BigDecimal oplataAbonamentowa) {
		this.oplataAbonamentowa = oplataAbonamentowa;
	}

	public BigDecimal getZuzycieOplataZmienna() {
		return zuzycieOplataZmienna;
	}

	public void setZuzycieOplataZmienna(BigDecimal zuzycieOplataZmienna) {
		this.zuzycieOplataZmienna = zuzycieOplataZmienna;
	}

	public BigDecimal getZuzycieOplataPrzesylowa() {
		return zuzycieOplataPrzesylowa;
	}

	public void setZuzycieOplataPrzesylowa(BigDecimal zuzycieOplataPrzesylowa) {
		this.zuzycieOplataPrzesylowa = zuzycieOplataPrzesylowa;
	}

	public BigDecimal getZuzycieOplataPrzejsciowa() {
		return zuzycieOplataPrzejsciowa;
	}

	public void setZuzycieOplataPrzejsciowa(BigDecimal zuzycieOplataPrzejsciowa) {
		this.zuzycieOplataPrzejsciowa = zuzycieOplataPrzejsciowa;
	}

	public BigDecimal getZuzycieOplataAbonamentowa() {
		return zuzycieOplataAbonamentowa;
	}

	public void setZuzycieOplataAbonamentowa(BigDecimal zuzycieOplataAbonamentowa) {
		this.zuzycieOplataAbonamentowa = zuzycieOplataAbonamentowa;
	}

	public Osoba getOsoba() {
		return osoba;
	}

	public void setOsoba(Osoba osoba) {
		this.osoba = osoba;
	}

	public Pracownik getPracownik() {
		return pracownik;
	}

	public void setPracownik(Pracownik pracownik) {
		this.pracownik = pracownik;
	}

	public String getUwagi() {
		return uwagi;
	}

	public void setUwagi(String uwagi) {
		this.uwagi = uwagi;
	}
	
	/**
	 * Derives the price per unit from the stored total: total minus the stored transitional,
	 * subscription and transmission amounts, divided by the variable-charge quantity. Missing
	 * values count as zero, and wynikOplataZmienna is not read.
	 */
	public BigDecimal getCenaKWh() {  	
    	BigDecimal kwotaFaktury = getKwotaFaktury() == null ? BigDecimal.ZERO : getKwotaFaktury();
    	BigDecimal wynikOplataPrzesylowa = this.wynikOplataPrzesylowa == null ? BigDecimal.ZERO : this.wynikOplataPrzesylowa;
    	BigDecimal wynikOplataAbonamentowa = this.wynikOplataAbonamentowa == null ? BigDecimal.ZERO : this.wynikOplataAbonamentowa;
    	BigDecimal wynikOplataPrzejsciowa = this.wynikOplataPrzejsciowa == null ? BigDecimal.ZERO : this.wynikOplataPrzejsciowa;
    	BigDecimal zuzycie = this.zuzycieOplataZmienna == null ? BigDecimal.ZERO : this.zuzycieOplataZmienna;
    	
    	// Returns early for zero, negative or missing consumption, which also keeps divide from
    	// throwing ArithmeticException on zero.
    	if (zuzycie.compareTo(BigDecimal.ZERO) > 0) {
    	
    		// divide with only a rounding mode keeps the dividend's scale, so setScale(4) gives at
    		// least four decimals. Example: 71.00 becomes 71.0000; subtracting 1.00, 5.00 and
    		// 10.00 leaves 55.0000; dividing by 100 gives 0.5500. setScale without a rounding mode
    		// throws ArithmeticException if the total has non-zero digits beyond the fourth
    		// decimal.
    		return kwotaFaktury.setScale(4).subtract(
    				wynikOplataPrzejsciowa).subtract(wynikOplataAbonamentowa).subtract(
    						wynikOplataPrzesylowa).divide(zuzycie,
    								RoundingMode.HALF_UP);
    		
    	}
    	
    	// A null return means no price can be derived, so callers must check for null before using
    	// the result.
    	return null;
    	
    }

	public Boolean getNrWnioskuWl() {
		return nrWnioskuWl;
	}

	public void setNrWnioskuWl(Boolean nrWnioskuWl) {
		this.nrWnioskuWl = nrWnioskuWl;
	}

	public Date getWaznyOd() {
		return waznyOd;
	}

	public void setWaznyOd(Date waznyOd) {
		this.waznyOd = waznyOd;
	}

	public List<WniosekEnergetyczny> getWnioskiEnergetyczne() {
		return wnioskiEnergetyczne;
	}

	public void setWnioskiEnergetyczne(List<WniosekEnergetyczny> wnioskiEnergetyczne) {
		this.wnioskiEnergetyczne = wnioskiEnergetyczne;
	}

	public String getNumerUmowy() {
		return numerUmowy;
	}

	public void setNumerUmowy(String numerUmowy) {
		this.numerUmowy = numerUmowy;
	}

	public DostawcaEnergii getDostawcaEnergii() {
		return dostawcaEnergii;
	}

	public void setDostawcaEnergii(DostawcaEnergii dostawcaEnergii) {
		this.dostawcaEnergii = dostawcaEnergii;
	}

	public String getNumerKontaUDostawcy() {
		return numerKontaUDostawcy;
	}

	public void setNumerKontaUDostawcy(String numerKontaUDostawcy) {
		this.numerKontaUDostawcy = numerKontaUDostawcy;
	}

	public Integer getCzyOdmawiacZPowoduBrakuNumeruUmowy() {
		return czyOdmawiacZPowoduBrakuNumeruUmowy;
	}

	public void setCzyOdmawiacZPowoduBrakuNumeruUmowy(Integer czyOdmawiacZPowoduBrakuNumeruUmowy) {
		this.czyOdmawiacZPowoduBrakuNumeruUmowy = czyOdmawiacZPowoduBrakuNumeruUmowy;
	}

	public Integer getCzyUzywacNumeruKontaZFV() {
		return czyUzywacNumeruKontaZFV;
	}

	public void setCzyUzywacNumeruKontaZFV(Integer czyUzywacNumeruKontaZFV) {
		this.czyUzywacNumeruKontaZFV = czyUzywacNumeruKontaZFV;
	}

	public String getNumerKontaKartyPrePaid() {
		return numerKontaKartyPrePaid;
	}

	public void setNumerKontaKartyPrePaid(String numerKontaKartyPrePaid) {
		this.numerKontaKartyPrePaid = numerKontaKartyPrePaid;
	}

	public Integer getCzyUzywacNumeruKontaKartyPrePaid() {
		return czyUzywacNumeruKontaKartyPrePaid;
	}

	public void setCzyUzywacNumeruKontaKartyPrePaid(Integer czyUzywacNumeruKontaKartyPrePaid) {
		this.czyUzywacNumeruKontaKartyPrePaid = czyUzywacNumeruKontaKartyPrePaid;
	}

	public BigDecimal getWynikOplataZmienna() {
		return wynikOplataZmienna;
	}

	public void setWynikOplataZmienna(BigDecimal wynikOplataZmienna) {
		this.wynikOplataZmienna = wynikOplataZmienna;
	}

	public BigDecimal getWynikOplataPrzesylowa() {
		return wynikOplataPrzesylowa;
	}

	public void setWynikOplataPrzesylowa(BigDecimal wynikOplataPrzesylowa) {
		this.wynikOplataPrzesylowa = wynikOplataPrzesylowa;
	}

	public BigDecimal getWynikOplataPrzejsciowa() {
		return wynikOplataPrzejsciowa;
	}

	public void setWynikOplataPrzejsciowa(BigDecimal wynikOplataPrzejsciowa) {
		this.wynikOplataPrzejsciowa = wynikOplataPrzejsciowa;
	}

	public BigDecimal getWynikOplataAbonamentowa() {
		return wynikOplataAbonamentowa;
	}

	public void setWynikOplataAbonamentowa(BigDecimal wynikOplataAbonamentowa) {
		this.wynikOplataAbonamentowa = wynikOplataAbonamentowa;
	}

	/**
	 * Holds the stored invoice total read by getCenaKWh; it is set only through this class's
	 * setter, so nothing here keeps it equal to wyliczKwoteFaktury.
	 */
	public BigDecimal getKwotaFaktury() {
		return kwotaFaktury;
	}

	public void setKwotaFaktury(BigDecimal kwotaFaktury) {
		this.kwotaFaktury = kwotaFaktury;
	}
    
}
