/*
 * Builds one PozycjaListy row from a Wniosek, a Lista and already-built SkladnikPozycji
 * components. It copies the list's period and wyplata settings and snapshots the person's
 * identity, address and account data. When wyplataDla is 0 it also snapshots the data of the
 * person's Zarzadca or ZarzadcaAdministrator, then sums the component amounts into kwota. The
 * copied Adres objects are owned by the item through cascading one-to-one links, while Lista,
 * Osoba, Zarzadca and ZarzadcaAdministrator are only referenced. Components are linked back
 * through SkladnikPozycji.pozycjaListy, which holds the foreign key, and identity and hashing rest
 * on the generated id alone.
 */
package pl.ixranix.mieszkanie.migration.update20120401harmonogram;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import pl.ixranix.mieszkanie.utils.DateUtilsExtended;

/**
 * getPozycjeListy returns every PozycjaListy row, with no filter and no ordering.
 */
@NamedQueries({
    @NamedQuery(name="getPozycjeListy", query="SELECT p FROM PozycjaListy p")
})
@Entity
@Table(name = "POZYCJA_LISTY")
public class PozycjaListy implements Serializable {
	private static final long serialVersionUID = -1715917830097008736L;
	
	// allocationSize 1 means the provider keeps no block of ids in memory and takes one value from
	// the pozycjalistyidgen sequence for each new row.
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pozycjalistyidgen")
	@SequenceGenerator(name = "pozycjalistyidgen", sequenceName = "pozycjalistyidgen", allocationSize = 1)
	private Integer id;
	
    // The constructor does not set this, so a freshly built item has no Decyzja until setDecyzja
    // is called; only REFRESH cascades to it.
    @OneToOne(cascade = CascadeType.REFRESH)
    @JoinColumn(name = "DECYZJA_ID")
    private Decyzja decyzja;

    // Only REFRESH cascades, so persisting this item does not persist the Lista; the Lista has to
    // be managed or stored already.
    @ManyToOne(cascade = CascadeType.REFRESH)
    @JoinColumn(name = "LISTA_ID")
    private Lista lista;
    
	@Column(name = "STATUS")
	private Integer status;
	
    // This is the inverse side of SkladnikPozycji.pozycjaListy, so this list does not write the
    // foreign key, and PERSIST is not cascaded, so components are saved on their own.
    @OneToMany(mappedBy="pozycjaListy", cascade={CascadeType.DETACH, CascadeType.REFRESH, CascadeType.MERGE})
    private List<SkladnikPozycji> skladniki;
	
	@Column(name="MIESIAC")
	private Integer miesiac;
	
	@Column(name="ROK")
	private Integer rok;
	
	@Column(name="WYPLATA_ZA")
	private Integer wyplataZa;
	
	@Column(name="WYPLATA_DLA")
	private Integer wyplataDla;
	
	// Holds the sum of the component amounts taken at construction; later changes to skladniki do
	// not update it.
	@Column(name="KWOTA")
	private Double kwota;
	
	@Column(name="ID_BIORCY")
	private Integer idBiorcy;
	
	@Column(name="ZALEGLA")
	private Integer zalegla;
	
	@Column(name="ZALEGLA_OPIS")
	private String zaleglaOpis;
	
	@Temporal(TemporalType.DATE)
	@Column(name="DATA_DNIA")
	private Date dataDnia;
	
	// This is an owned copy of the person's address; PERSIST and REMOVE cascade, so saving or
	// deleting this item saves or deletes this Adres row too.
	@OneToOne(cascade={CascadeType.MERGE,CascadeType.PERSIST,CascadeType.REMOVE})
	@JoinColumn(name="ADRES_ID")
	private Adres adres;
	
	// The osoba* string fields are a snapshot set by the constructor and stay as they were even if
	// the linked Osoba changes later.
	@Column(name="OSOBA_NUMER")
	private String osobaNumer;
	
	@Column(name="OSOBA_IMIE")
	private String osobaImie;
	
	@Column(name="OSOBA_NAZWISKO")
	private String osobaNazwisko;
	
	@Column(name="OSOBA_NR_DOWODU")
	private String osobaNrDowodu;
	
	@Column(name = "OSOBA_PESEL")
	private String osobaPesel;
	
	@Column(name="UPOW_IMIE")
	private String upowImie;
	
	@Column(name="UPOW_NAZWISKO")
	private String upowNazwisko;
	
	@Column(name="UPOW_NR_DOWODU")
	private String upowNrDowodu;
	
	// Filled from the person first, then possibly replaced by the administrator's or Zarzadca's
	// upow data; see the constructor.
	@OneToOne(cascade={CascadeType.MERGE,CascadeType.PERSIST,CascadeType.REMOVE})
	@JoinColumn(name="UPOW_ADRES_ID")
	private Adres upowAdres;
	
	@Column(name="NR_KONTA")
	private String nrKonta;
	
	@Column(name="NR_SUBKONTA")
	private String nrSubkonta;
	
	@Column(name="KARTA_PRZEDPLACONA")
	private String kartaPrzedplacona;
	
	@Column(name="ZARZADCA_NAZWA")
	private String zarzadcaNazwa;
	
	@Column(name="ZARZADCA_ADMIN_NAZWA")
	private String zarzadcaAdminNazwa;
	
	@OneToOne(cascade={CascadeType.MERGE,CascadeType.PERSIST,CascadeType.REMOVE})
	@JoinColumn(name="ADRES_ZARZADCA_ID")
	private Adres adresZarzadca;
	
    // zarzadca, osoba and zarzadcaAdministrator are plain references with no cascade, so the rows
    // they point to must exist already.
    @ManyToOne
    @JoinColumn(name="zarzadca_id")
    private Zarzadca zarzadca;
    
    @ManyToOne
    @JoinColumn(name="osoba_id")
    private Osoba osoba;

    @ManyToOne
    @JoinColumn(name="zarzadca_admin_id")
    private ZarzadcaAdministrator zarzadcaAdministrator;
    
	public PozycjaListy() {
	}
	
	// Preconditions: lista's miesiac, sposobRealizacji, wyplataDla and rodzaj must be non-null,
	// wniosek.getOsoba() must be non-null, and skladnikiPoz must be non-null with non-null
	// amounts, because each is unboxed or has equals called on it. Later blocks overwrite earlier
	// assignments, so the order of the blocks decides which source wins.
	public PozycjaListy(Wniosek wniosek, Lista lista, List<SkladnikPozycji> skladnikiPoz) {
        this.miesiac = lista.getMiesiac();
        this.rok = lista.getRok();
        this.wyplataZa = lista.getWyplataZa();
        this.wyplataDla = lista.getWyplataDla();
        this.lista = lista;
        
        // Passes the month after the list's month: for miesiac 5 the call receives 6 together with
        // rok.
        this.dataDnia = DateUtilsExtended.pietnastyDzienMiesiaca(rok, miesiac + 1);
        
        this.osoba = wniosek.getOsoba();
        
        this.osobaNumer = wniosek.getOsoba().getNumer();
        this.osobaImie = wniosek.getOsoba().getImie();
        this.osobaNazwisko = wniosek.getOsoba().getNazwisko();
        this.osobaNrDowodu = wniosek.getOsoba().getNrDowodu();
        this.osobaPesel = wniosek.getOsoba().getPesel();
        // A new Adres is built from the person's address, so the cascade on adres acts on that
        // copy.
        this.adres = new Adres(wniosek.getOsoba().getAdres());
        // The person's upow fields are copied only when an upow address exists; otherwise all four
        // stay null unless a branch below fills them.
        if (wniosek.getOsoba().getUpowAdres() != null) {
            this.upowAdres = new Adres(wniosek.getOsoba().getUpowAdres());
            this.upowImie = wniosek.getOsoba().getUpowImie();
            this.upowNazwisko = wniosek.getOsoba().getUpowNazwisko();
            this.upowNrDowodu = wniosek.getOsoba().getUpowNrDowodu();
        }
        // With sposobRealizacji 37 the person's account number is stored first, which needs
        // getKonto() to be non-null; the wyplataDla 0 branch may replace it or leave it beside a
        // subaccount.
        if (lista.getSposobRealizacji().equals(37)) {
        	this.setNrKonta(wniosek.getOsoba().getKonto().getNumer());
        }
        this.kartaPrzedplacona = wniosek.getOsoba().getKartaPrzedplacona();
        // With wyplataDla 0 the Zarzadca data is added, taken from the administrator when one is
        // set and from the Zarzadca otherwise; any other value keeps only the person's data.
        if (lista.getWyplataDla().equals(0)) {
        	// This branch also reads getZarzadca().getNazwa(), so an Osoba that has an
        	// administrator needs a Zarzadca as well.
        	if (wniosek.getOsoba().getZarzadcaAdministrator() != null) {
        		zarzadcaAdministrator = wniosek.getOsoba().getZarzadcaAdministrator();
        		zarzadca = wniosek.getOsoba().getZarzadca();
        		zarzadcaNazwa = wniosek.getOsoba().getZarzadca().getNazwa();
        		// A new Adres is built from the administrator's address, so the cascade on
        		// adresZarzadca acts on that instance and not on the administrator's.
        		adresZarzadca = new Adres(wniosek.getOsoba().getZarzadcaAdministrator().getAdres());
        		zarzadcaAdminNazwa = wniosek.getOsoba().getZarzadcaAdministrator().getNazwa();
        		// The person's upow data is replaced only when the administrator has an upow
        		// address; otherwise the values set above remain.
        		if (wniosek.getOsoba().getZarzadcaAdministrator().getUpowAdres() != null) {
        		    this.upowAdres = new Adres(wniosek.getOsoba().getZarzadcaAdministrator().getUpowAdres());
        		    this.upowImie = wniosek.getOsoba().getZarzadcaAdministrator().getUpowImie();
        		    this.upowNazwisko = wniosek.getOsoba().getZarzadcaAdministrator().getUpowNazwisko();
        		    this.upowNrDowodu = wniosek.getOsoba().getZarzadcaAdministrator().getUpowNrDowodu();
        		}
        		// A non-null subaccount goes to nrSubkonta and leaves nrKonta holding the person's
        		// number from above; without a subaccount, nrKonta becomes the administrator's
        		// account number.
        		if (lista.getSposobRealizacji().equals(37)) {
        			if (wniosek.getOsoba().getSubkonto() != null) {
        				nrSubkonta = wniosek.getOsoba().getSubkonto();
        			}
        			else {
        				nrKonta = wniosek.getOsoba().getZarzadcaAdministrator().getKonto().getNumer();
        			}
        		}
        		// This overwrites the person's value even when the administrator's value is null.
        		kartaPrzedplacona = wniosek.getOsoba().getZarzadcaAdministrator().getKartaPrzedplacona();
        	}
        	else {
        		zarzadca = wniosek.getOsoba().getZarzadca();
        		// As in the administrator branch, this stores a new Adres built from the manager's
        		// address rather than the manager's own instance.
        		adresZarzadca = new Adres(wniosek.getOsoba().getZarzadca().getAdres());
        		zarzadcaNazwa = wniosek.getOsoba().getZarzadca().getNazwa();
        		// As in the administrator branch, the Zarzadca's upow data replaces the person's
        		// only if the Zarzadca has an upow address.
        		if (wniosek.getOsoba().getZarzadca().getUpowAdres() != null) {
        		    this.upowAdres = new Adres(wniosek.getOsoba().getZarzadca().getUpowAdres());
        		    this.upowImie = wniosek.getOsoba().getZarzadca().getUpowImie();
        		    this.upowNazwisko = wniosek.getOsoba().getZarzadca().getUpowNazwisko();
        		    this.upowNrDowodu = wniosek.getOsoba().getZarzadca().getUpowNrDowodu();
        		}
        		// The same subaccount rule as above applies, falling back to the Zarzadca's
        		// account number.
        		if (lista.getSposobRealizacji().equals(37)) {
        			if (wniosek.getOsoba().getSubkonto() != null) {
        				nrSubkonta = wniosek.getOsoba().getSubkonto();
        			}
        			else {
        				nrKonta = wniosek.getOsoba().getZarzadca().getKonto().getNumer();
        			}
        		}
        		// This replaces the person's kartaPrzedplacona, null included.
        		kartaPrzedplacona = wniosek.getOsoba().getZarzadca().getKartaPrzedplacona();
        	}
        }
        // Status is 52 when sposobRealizacji is 36 or 39 and 50 for any other value; for example,
        // 37 gives 50.
        if (!lista.getSposobRealizacji().equals(36) && !lista.getSposobRealizacji().equals(39)) {
        	this.status = 50;
        } else {
        	this.status = 52;
        }
        // Maps the list's rodzaj to zalegla: 1 gives 0, 2 gives 1, and any other value gives 2.
        if (lista.getRodzaj().equals(1)) {
        	this.zalegla = 0;
        }
        else {
            if (lista.getRodzaj().equals(2)) {
                this.zalegla = 1;
            }
            else {
                this.zalegla = 2;
            }
        }
        // The sum starts from zero, so an empty component list gives kwota 0.0; for example,
        // amounts 120.5 and 79.5 sum to 200.0.
        this.kwota = new Double(0);
        for (SkladnikPozycji skladnik : skladnikiPoz) {
            this.kwota = this.kwota + skladnik.getKwota();
        }
        // Stores the caller's list itself and does not set pozycjaListy on the components.
        this.skladniki = skladnikiPoz;
	}
	
	public Integer getId() {
		return id;
	}
	
	public void setId(Integer id) {
		this.id = id;
	}

	public Decyzja getDecyzja() {
		return decyzja;
	}

	public void setDecyzja(Decyzja decyzja) {
		this.decyzja = decyzja;
	}

	public Lista getLista() {
		return lista;
	}

	public void setLista(Lista lista) {
		this.lista = lista;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
	
	public List<SkladnikPozycji> getSkladniki() {
		return skladniki;
	}

	public void setSkladniki(List<SkladnikPozycji> skladniki) {
		this.skladniki = skladniki;
	}

	public Integer getMiesiac() {
		return miesiac;
	}

	public void setMiesiac(Integer miesiac) {
		this.miesiac = miesiac;
	}

	public Integer getRok() {
		return rok;
	}

	public void setRok(Integer rok) {
		this.rok = rok;
	}

	public Integer getWyplataZa() {
		return wyplataZa;
	}

	public void setWyplataZa(Integer wyplataZa) {
		this.wyplataZa = wyplataZa;
	}

	public Integer getWyplataDla() {
		return wyplataDla;
	}

	public void setWyplataDla(Integer wyplataDla) {
		this.wyplataDla = wyplataDla;
	}

	public Double getKwota() {
		return kwota;
	}

	public void setKwota(Double kwota) {
		this.kwota = kwota;
	}

	public Integer getIdBiorcy() {
		return idBiorcy;
	}

	public void setIdBiorcy(Integer idBiorcy) {
		this.idBiorcy = idBiorcy;
	}

	public Integer getZalegla() {
		return zalegla;
	}

	public void setZalegla(Integer zalegla) {
		this.zalegla = zalegla;
	}

	public Date getDataDnia() {
		return dataDnia;
	}

	public void setDataDnia(Date dataDnia) {
		this.dataDnia = dataDnia;
	}

	public String getZaleglaOpis() {
		return zaleglaOpis;
	}

	public void setZaleglaOpis(String zaleglaOpis) {
		this.zaleglaOpis = zaleglaOpis;
	}

	public Adres getAdres() {
		return adres;
	}

	public void setAdres(Adres adres) {
		this.adres = adres;
	}

	public String getOsobaImie() {
		return osobaImie;
	}

	public void setOsobaImie(String osobaImie) {
		this.osobaImie = osobaImie;
	}

	public String getOsobaNazwisko() {
		return osobaNazwisko;
	}

	public void setOsobaNazwisko(String osobaNazwisko) {
		this.osobaNazwisko = osobaNazwisko;
	}

	public String getOsobaNrDowodu() {
		return osobaNrDowodu;
	}

	public void setOsobaNrDowodu(String osobaNrDowodu) {
		this.osobaNrDowodu = osobaNrDowodu;
	}

	public String getOsobaPesel() {
		return osobaPesel;
	}

	public void setOsobaPesel(String osobaPesel) {
		this.osobaPesel = osobaPesel;
	}

	public String getUpowImie() {
		return upowImie;
	}

	public void setUpowImie(String upowImie) {
		this.upowImie = upowImie;
	}

	public String getUpowNazwisko() {
		return upowNazwisko;
	}

	public void setUpowNazwisko(String upowNazwisko) {
		this.upowNazwisko = upowNazwisko;
	}

	public String getUpowNrDowodu() {
		return upowNrDowodu;
	}

	public void setUpowNrDowodu(String upowNrDowodu) {
		this.upowNrDowodu = upowNrDowodu;
	}

	public Adres getUpowAdres() {
		return upowAdres;
	}

	public void setUpowAdres(Adres upowAdres) {
		this.upowAdres = upowAdres;
	}

	public String getNrKonta() {
		return nrKonta;
	}

	public void setNrKonta(String nrKonta) {
		this.nrKonta = nrKonta;
	}

	public String getKartaPrzedplacona() {
		return kartaPrzedplacona;
	}

	public void setKartaPrzedplacona(String kartaPrzedplacona) {
		this.kartaPrzedplacona = kartaPrzedplacona;
	}

	public String getZarzadcaNazwa() {
		return zarzadcaNazwa;
	}

	public void setZarzadcaNazwa(String zarzadcaNazwa) {
		this.zarzadcaNazwa = zarzadcaNazwa;
	}

	public String getZarzadcaAdminNazwa() {
		return zarzadcaAdminNazwa;
	}

	public void setZarzadcaAdminNazwa(String zarzadcaAdminNazwa) {
		this.zarzadcaAdminNazwa = zarzadcaAdminNazwa;
	}

	public Adres getAdresZarzadca() {
		return adresZarzadca;
	}

	public void setAdresZarzadca(Adres adresZarzadca) {
		this.adresZarzadca = adresZarzadca;
	}

	public Zarzadca getZarzadca() {
		return zarzadca;
	}

	public void setZarzadca(Zarzadca zarzadca) {
		this.zarzadca = zarzadca;
	}

	public Osoba getOsoba() {
		return osoba;
	}

	public void setOsoba(Osoba osoba) {
		this.osoba = osoba;
	}
	
	public ZarzadcaAdministrator getZarzadcaAdministrator() {
		return zarzadcaAdministrator;
	}

	public void setZarzadcaAdministrator(ZarzadcaAdministrator zarzadcaAdministrator) {
		this.zarzadcaAdministrator = zarzadcaAdministrator;
	}

	public String getNrSubkonta() {
		return nrSubkonta;
	}

	public void setNrSubkonta(String nrSubkonta) {
		this.nrSubkonta = nrSubkonta;
	}

	@Override
	public int hashCode() {
		// The hash depends on id alone, so every unsaved item hashes to 0 and the value changes
		// once the sequence assigns an id.
		int hash = 0;
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// A null argument fails the instanceof test and gives false.
		if (!(object instanceof PozycjaListy)) {
			return false;
		}
		PozycjaListy other = (PozycjaListy) object;
		// Two items are equal when both ids are null or both ids are equal, so any unsaved item
		// equals any other unsaved item.
		if ((this.id == null && other.id != null)
				|| (this.id != null && !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// decyzjaId is null-guarded because the constructor leaves decyzja unset.
		return "PozycjaListy[id=" + id + "][rok=" + rok + ", miesiac=" + miesiac + ", wyplataZa=" + wyplataZa + ", decyzjaId=" + (decyzja != null ? decyzja.getId() : null) + "]";
	}

	public String getOsobaNumer() {
		return osobaNumer;
	}

	public void setOsobaNumer(String osobaNumer) {
		this.osobaNumer = osobaNumer;
	}
	
	

}
