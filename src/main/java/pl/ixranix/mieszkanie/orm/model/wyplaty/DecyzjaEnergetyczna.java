/*
 * JPA entity for table DECYZJA_ENERGETYCZNA. It holds one decision's amount, date range, templates
 * and stored text, and belongs to a WniosekEnergetyczny. Decisions form a chain: each row stores
 * the id of its previous decision, and the next one is read back through that same column.
 * Czynnosc and WersjaPozycjiHarmonogramu rows hang off the decision and follow it through persist,
 * merge, refresh and remove. The fields marked @Transient carry working state for one edit and are
 * never written to the database.
 */
package pl.ixranix.mieszkanie.orm.model.wyplaty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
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
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Type;

import pl.ixranix.mieszkanie.orm.model.metryka.Czynnosc;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;

@Entity
@Table(name = "DECYZJA_ENERGETYCZNA")
public class DecyzjaEnergetyczna implements Serializable, Comparable<DecyzjaEnergetyczna> {
    
    private static final long serialVersionUID = -4471007626381169221L;

    /**
     * Each constant carries a fixed integer code, and the dodatekDla column stores a plain
     * Integer, so compare it with getValue(). The codes do not follow declaration order:
     * DLA_ZARZADCY has ordinal 1 but value 0, so ordinal() cannot stand in for getValue().
     */
    public static enum DodatekDla {
    	DLA_WNIOSKODAWCY(1), DLA_ZARZADCY(0), DLA_DOSTAWCY(2);
    	
    	private Integer value;
    	
    	DodatekDla(Integer value) {
    		this.value = value;
    	}

		public Integer getValue() {
			return value;
		}
    	
    }
    
    /**
     * Orders decisions by dataUtworzenia alone and returns only -1, 0 or 1. A decision created on
     * a later day than the argument gives 1, and one created on an earlier day gives -1. Both
     * dates must be non-null: a null on this side fails in equals(), and a null on the argument
     * side fails in after(). The column is mapped as a DATE, so loaded values carry no time of day
     * and two decisions from the same day compare as 0. A Date set in memory with a time part
     * compares by milliseconds until it is reloaded.
     */
    @Override
	public int compareTo(final DecyzjaEnergetyczna decyzja) {
		if (getDataUtworzenia().equals(decyzja.getDataUtworzenia())) {
			return 0;
		}
		if (getDataUtworzenia().after(decyzja.getDataUtworzenia())) {
			return 1;
		}
		return -1;
	}
	
    /**
     * allocationSize 1 makes each insert take its id straight from the decyzjaenidgen sequence, so
     * ids match the sequence with no pre-allocated blocks.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "decyzjaenidgen")
    @SequenceGenerator(name = "decyzjaenidgen", sequenceName = "decyzjaenidgen", allocationSize = 1)
    private Integer id;

    @Column(name = "NUMER")
    private String numer;

    @Column(name = "NR")
    private Integer nr;
    
    @Column(name = "RODZAJ_DECYZJI")
	private Integer rodzajDecyzji;

    @Column(name = "PRZYZNANA_KWOTA")
    private BigDecimal przyznanaKwota;
    
    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_UTWORZENIA")
    private Date dataUtworzenia;

    @Temporal(TemporalType.DATE)
    @Column(name = "PRZYZNANY_OD")
    private Date przyznanyOd;
    
    /**
     * Owning side of the chain. Only this field writes POPRZ_DEC_ID, so a link is stored by
     * setting poprzedniaDecyzja on the later decision.
     */
    @OneToOne
    @JoinColumn(name = "POPRZ_DEC_ID")
    private DecyzjaEnergetyczna poprzedniaDecyzja;
    
    /**
     * Inverse side read through POPRZ_DEC_ID of the later decision and loaded lazily. Setting it
     * changes nothing in the database.
     */
    @OneToOne(mappedBy = "poprzedniaDecyzja", fetch = FetchType.LAZY)
    private DecyzjaEnergetyczna nastepnaDecyzja;
    
    @Temporal(TemporalType.DATE)
    @Column(name = "PRZYZNANY_DO")
    private Date przyznanyDo;
    
    @ManyToOne
    @JoinColumn(name = "WNIOSEK_ID")
    private WniosekEnergetyczny wniosek;
    
    @Column(name = "POWOD_ODMOWY")
    private String powodOdmowy;
    
    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_1_WYPLATY")
    private Date dataPierwszejWyplaty;
    
    @OneToOne
    @JoinColumn(name="SZABLON_DECYZJI_ID")
    private SzablonDecyzji szablonDecyzji;
    
    @OneToOne
    @JoinColumn(name="SZABLON_WYLICZENIA_ID")
    private SzablonDecyzji szablonWyliczenia;
    
    @Column(name = "CZY_WYLICZENIE")
    @Type(type = "onezeroboolean")
	private Boolean czyWyliczenie;
    
    @Column(name = "CZY_OCZEKUJACA")
    @Type(type = "onezeroboolean")
	private Boolean czyOczekujaca;
    
    @Type(type = "fbblob")
    @Column(name = "UWAGI")
    private String uwagi;
    
    @OneToOne
    @JoinColumn(name="PRACOWNIK_ID")
    private Pracownik pracownik;
    
    /**
     * Starts as an empty list, so a new decision can add entries before it is saved. A Czynnosc is
     * linked only when its own decyzjaEnergetyczna field points here. Removing the decision also
     * removes its entries.
     */
    @OneToMany(mappedBy = "decyzjaEnergetyczna", cascade={CascadeType.REMOVE, CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH})
    private List<Czynnosc> czynnosci = new ArrayList<Czynnosc>();
    
    /**
     * Unlike czynnosci, this list starts as null on a new object until it is set. When loaded, it
     * is ordered by miesiac ascending, and it has the same cascades as czynnosci.
     */
    @OneToMany(mappedBy = "decyzjaEnergetyczna", cascade={CascadeType.REMOVE, CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH})
    @OrderBy("miesiac asc")
    private List<WersjaPozycjiHarmonogramu> wersjaPozycjiHarmonogramu;
    
    @Column(name = "uuid")
    private String uuid;
    
    @Column(name = "omnibus_dirty")
    @Type(type = "onezeroboolean")
    private Boolean omnibusDirty;
    
    @Type(type = "fbblob")
    @Column(name = "TRESC_DECYZJI")
	private String trescDecyzji;
    
    @Type(type = "fbblob")
    @Column(name = "TRESC_WYLICZENIA")
	private String trescWyliczenia;
    
    @Column(name = "KATEGORIA_ODMOWY")
	private Integer kategoriaOdmowy;
    
    @Column(name = "CZY_ZAPIS_SZABLON_DEC")
    @Type(type = "onezeroboolean")
    private Boolean czyZapisSzabalonDec;
    
    /**
     * Stored as an Integer rather than as the enum. DodatekDla.getValue() supplies the codes.
     */
    @Column(name = "DODATEK_DLA")
    private Integer dodatekDla;
    
    @Column(name = "SPOSOB_WYPLATY")
    private Integer sposobWyplaty;
    
    @Temporal(TemporalType.DATE)
    @Column(name = "DATA_WSTRZYMANIA")
    private Date dataWstrzymania;
    
    @Transient
    private Integer czyZarzadca;
    
    @Transient
    private Integer dodatekTylkoDlaZarz;
    
    @Transient
    private Wniosek poprzedniWniosekSpodAdresu;
    
    @Transient
    private Boolean czyOkrojonaEdycjaDecyzji;
    
    @Transient
    private Boolean nrDecyzjiWl;

    /**
     * JPA needs this no-argument constructor to build entities when it reads rows.
     */
    public DecyzjaEnergetyczna() {
	}

    public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNumer() {
		return this.numer;
	}

	public void setNumer(String numer) {
		this.numer = numer;
	}
	
	public Integer getRodzajDecyzji() {
		return this.rodzajDecyzji;
	}

	public void setRodzajDecyzji(Integer rodzajDecyzji) {
		this.rodzajDecyzji = rodzajDecyzji;
	}

	public BigDecimal getPrzyznanaKwota() {
		return this.przyznanaKwota;
	}

	public void setPrzyznanaKwota(BigDecimal przyznanaKwota) {
		this.przyznanaKwota = przyznanaKwota;
	}
	
	public Date getDataUtworzenia() {
		return dataUtworzenia;
	}

	public void setDataUtworzenia(Date dataUtworzenia) {
		this.dataUtworzenia = dataUtworzenia;
	}

	public Date getPrzyznanyOd() {
		return this.przyznanyOd;
	}

	public void setPrzyznanyOd(Date przyznanyOd) {
		this.przyznanyOd = przyznanyOd;
	}
	
	public Date getPrzyznanyDo() {
		return przyznanyDo;
	}

	public void setPrzyznanyDo(Date przyznanyDo) {
		this.przyznanyDo = przyznanyDo;
	}
	
	public WniosekEnergetyczny getWniosek() {
		return wniosek;
	}

	public void setWniosek(WniosekEnergetyczny wniosek) {
		this.wniosek = wniosek;
	}
	
	public String getPowodOdmowy() {
		return this.powodOdmowy;
	}

	public void setPowodOdmowy(String powodOdmowy) {
		this.powodOdmowy = powodOdmowy;
	}
	
	public Date getDataPierwszejWyplaty() {
		return dataPierwszejWyplaty;
	}

	public void setDataPierwszejWyplaty(Date dataPierwszejWyplaty) {
		this.dataPierwszejWyplaty = dataPierwszejWyplaty;
	}
	
	public SzablonDecyzji getSzablonDecyzji() {
		return this.szablonDecyzji;
	}

	public void setSzablonDecyzji(SzablonDecyzji szablonDecyzji) {
		this.szablonDecyzji = szablonDecyzji;
	}
	
	public SzablonDecyzji getSzablonWyliczenia() {
		return this.szablonWyliczenia;
	}

	public void setSzablonWyliczenia(SzablonDecyzji szablonWyliczenia) {
		this.szablonWyliczenia = szablonWyliczenia;
	}
	
	public Boolean getCzyWyliczenie() {
		return czyWyliczenie;
	}

	public void setCzyWyliczenie(Boolean czyWyliczenie) {
		this.czyWyliczenie = czyWyliczenie;
	}
	
	public Boolean getCzyOczekujaca() {
		return czyOczekujaca;
	}

	public void setCzyOczekujaca(Boolean czyOczekujaca) {
		this.czyOczekujaca = czyOczekujaca;
	}
	
	public String getUwagi() {
		return this.uwagi;
	}

	public void setUwagi(String uwagi) {
		this.uwagi = uwagi;
	}
	
	public Pracownik getPracownik() {
		return this.pracownik;
	}

	public void setPracownik(Pracownik pracownik) {
		this.pracownik = pracownik;
	}
	
	public List<Czynnosc> getCzynnosci() {
		return czynnosci;
	}

	/**
	 * Replaces the list reference itself, so a caller that passes null also drops the empty list
	 * created at construction.
	 */
	public void setCzynnosci(List<Czynnosc> czynnosci) {
		this.czynnosci = czynnosci;
	}
	
	public List<WersjaPozycjiHarmonogramu> getWersjaPozycjiHarmonogramu() {
		return wersjaPozycjiHarmonogramu;
	}

	public void setWersjaPozycjiHarmonogramu(List<WersjaPozycjiHarmonogramu> wersjaPozycjiHarmonogramu) {
		this.wersjaPozycjiHarmonogramu = wersjaPozycjiHarmonogramu;
	}
	
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	public Boolean getOmnibusDirty() {
		return omnibusDirty;
	}

	public void setOmnibusDirty(Boolean omnibusDirty) {
		this.omnibusDirty = omnibusDirty;
	}
	
	public String getTrescDecyzji() {
		return trescDecyzji;
	}

	public void setTrescDecyzji(String trescDecyzji) {
		this.trescDecyzji = trescDecyzji;
	}
	
	public String getTrescWyliczenia() {
		return trescWyliczenia;
	}

	public void setTrescWyliczenia(String trescWyliczenia) {
		this.trescWyliczenia = trescWyliczenia;
	}
	
	public Integer getCzyZarzadca() {
		return czyZarzadca;
	}

	public void setCzyZarzadca(Integer czyZarzadca) {
		this.czyZarzadca = czyZarzadca;
	}
	
	public Integer getDodatekTylkoDlaZarz() {
		return dodatekTylkoDlaZarz;
	}

	public void setDodatekTylkoDlaZarz(Integer dodatekTylkoDlaZarz) {
		this.dodatekTylkoDlaZarz = dodatekTylkoDlaZarz;
	}
	
	public Wniosek getPoprzedniWniosekSpodAdresu() {
		return poprzedniWniosekSpodAdresu;
	}

	public void setPoprzedniWniosekSpodAdresu(Wniosek poprzedniWniosekSpodAdresu) {
		this.poprzedniWniosekSpodAdresu = poprzedniWniosekSpodAdresu;
	}

	public Boolean getCzyOkrojonaEdycjaDecyzji() {
		return czyOkrojonaEdycjaDecyzji;
	}

	public void setCzyOkrojonaEdycjaDecyzji(Boolean czyOkrojonaEdycjaDecyzji) {
		this.czyOkrojonaEdycjaDecyzji = czyOkrojonaEdycjaDecyzji;
	}

	public Boolean getNrDecyzjiWl() {
		return nrDecyzjiWl;
	}

	public void setNrDecyzjiWl(Boolean nrDecyzjiWl) {
		this.nrDecyzjiWl = nrDecyzjiWl;
	}

	public DecyzjaEnergetyczna getPoprzedniaDecyzja() {
		return poprzedniaDecyzja;
	}

	public void setPoprzedniaDecyzja(DecyzjaEnergetyczna poprzedniaDecyzja) {
		this.poprzedniaDecyzja = poprzedniaDecyzja;
	}
	
	public Integer getKategoriaOdmowy() {
		return kategoriaOdmowy;
	}

	public void setKategoriaOdmowy(Integer kategoriaOdmowy) {
		this.kategoriaOdmowy = kategoriaOdmowy;
	}
	
	public Boolean getCzyZapisSzabalonDec() {
		return czyZapisSzabalonDec;
	}

	public void setCzyZapisSzabalonDec(Boolean czyZapisSzabalonDec) {
		this.czyZapisSzabalonDec = czyZapisSzabalonDec;
	}
	
	public Integer getDodatekDla() {
		return dodatekDla;
	}

	public void setDodatekDla(Integer dodatekDla) {
		this.dodatekDla = dodatekDla;
	}
	
	public Integer getSposobWyplaty() {
		return sposobWyplaty;
	}

	public void setSposobWyplaty(Integer sposobWyplaty) {
		this.sposobWyplaty = sposobWyplaty;
	}
	
	public DecyzjaEnergetyczna getNastepnaDecyzja() {
		return nastepnaDecyzja;
	}

	/**
	 * Affects only the in-memory object. To link a decision to this one, call setPoprzedniaDecyzja
	 * on that later decision.
	 */
	public void setNastepnaDecyzja(DecyzjaEnergetyczna nastepnaDecyzja) {
		this.nastepnaDecyzja = nastepnaDecyzja;
	}
	
	public Date getDataWstrzymania() {
		return this.dataWstrzymania;
	}

	public void setDataWstrzymania(Date dataWstrzymania) {
		this.dataWstrzymania = dataWstrzymania;
	}

	public Integer getNr() {
		return nr;
	}

	public void setNr(Integer nr) {
		this.nr = nr;
	}

}
