/*
 * A JPA/Hibernate entity for one payout list stored in table LISTA. It holds the list's month and
 * year, its dates, approval and print flags, integer codes with enum views, and its positions.
 * Counts and amounts per position status come from two sources: the @Formula fields are filled by
 * SQL subqueries when Hibernate loads the row, and wyliczStatystyki overwrites the same fields
 * from the positions held in memory. The named queries find distinct years, the months of a year,
 * and the lists of a month, each scoped by wyplataDla.
 */
package pl.ixranix.mieszkanie.orm.model.wyplaty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Formula;
import org.hibernate.annotations.Type;

import pl.ixranix.mieszkanie.orm.model.Konto;
import pl.ixranix.mieszkanie.orm.model.Pismo;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametry;

/**
 * Every query except getListy binds a :wyplataDla parameter, so callers must supply it. findLata
 * and findMiesiaceByRok return distinct Integer values, not entities.
 */
@NamedQueries(value = {
		@NamedQuery(name = "findLata", query = "SELECT DISTINCT l.rok FROM Lista l WHERE l.wyplataDla = :wyplataDla"),
		@NamedQuery(name = "findMiesiaceByRok", query = "SELECT DISTINCT l.miesiac FROM Lista l WHERE l.rok = :rok AND l.wyplataDla = :wyplataDla"),
		@NamedQuery(name = "findListaByMiesiacRok", query = "SELECT l FROM Lista l WHERE l.rok = :rok AND l.miesiac = :miesiac AND l.wyplataDla = :wyplataDla"),
		@NamedQuery(name = "findListaByMiesiacRokZatwierdzono", query = "SELECT l FROM Lista l WHERE l.rok = :rok AND l.miesiac = :miesiac AND l.zatwierdzono = :zatwierdzono AND l.wyplataDla = :wyplataDla"),
		@NamedQuery(name = "getListy", query = "SELECT l FROM Lista l") })
@Entity
@Table(name = "LISTA")
public class Lista implements Serializable {

	// Pairs each approval state with display text returned by getOpis. The persisted state is the
	// Boolean zatwierdzono, not this enum.
	public static enum StatusZatwierdzeniaListy {
		ZATWIERDZONA("zatwierdzona"), NIE_ZATWIERDZONA("nie zatwierdzona");

		private String opis;

		private StatusZatwierdzeniaListy(String opis) {
			this.opis = opis;
		}

		public String getOpis() {
			return opis;
		}
	}

	private static final long serialVersionUID = -8129623300297188160L;

	// With allocationSize 1, each insert takes the next value from the listaidgen sequence with no
	// locally reserved block. The id stays null until persist, and equals and hashCode depend on
	// that.
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "listaidgen")
	@SequenceGenerator(name = "listaidgen", sequenceName = "listaidgen", allocationSize = 1)
	private Integer id;

	@Column(name = "NAZWA")
	private String nazwa;

	@Column(name = "MIESIAC")
	private Integer miesiac;

	@Column(name = "ROK")
	private Integer rok;

	@Temporal(TemporalType.DATE)
	@Column(name = "DATA_REALIZACJI")
	private Date dataRealizacji;

	@Temporal(TemporalType.DATE)
	@Column(name = "DATA_UTWORZENIA")
	private Date dataUtworzenia;

	@Temporal(TemporalType.DATE)
	@Column(name = "DATA_WAZNOSCI")
	private Date dataWaznosci;

	@Column(name = "NUMER")
	private String numer;

	@Column(name = "SPOSOB_REALIZACJI")
	private Integer sposobRealizacji;

	// Stored through the custom onezeroboolean type, and filtered on by
	// findListaByMiesiacRokZatwierdzono.
	@Column(name = "ZATWIERDZONO")
	@Type(type = "onezeroboolean")
	private Boolean zatwierdzono;

	@Column(name = "WYDRUKOWANO")
	@Type(type = "onezeroboolean")
	private Boolean wydrukowano;

	@Column(name = "WYPLATA_DLA")
	private Integer wyplataDla;

	@Column(name = "WYPLATA_ZA")
	private Integer wyplataZa;

	// PozycjaListy owns the link through its lista property, so a position added here is saved
	// with its foreign key only if its own lista is set as well. Persist, merge, refresh and
	// remove carry on to the positions, and the SQL clause sorts them by manager and person names
	// when they are loaded.
	@OneToMany(mappedBy = "lista", cascade = { javax.persistence.CascadeType.REMOVE, javax.persistence.CascadeType.PERSIST,
			javax.persistence.CascadeType.MERGE, javax.persistence.CascadeType.REFRESH })
	@org.hibernate.annotations.OrderBy(clause = "zarzadcaAdminNazwa, zarzadcaNazwa, osobaNazwisko, osobaImie")
	private List<PozycjaListy> pozycjeListy = new ArrayList<PozycjaListy>();

	@Column(name = "RODZAJ")
	private Integer rodzaj;

	@Column(name = "CZY_LACZYC")
	private Boolean czyLaczyc;

	// Owned through PARAMETRY_ID. Saving or merging the list also saves its Parametry, and
	// removing the list removes that row too.
	@OneToOne(cascade = { javax.persistence.CascadeType.PERSIST, javax.persistence.CascadeType.REMOVE, javax.persistence.CascadeType.MERGE })
	@javax.persistence.JoinColumn(name = "PARAMETRY_ID")
	private Parametry parametry;

	@Column(name = "uwagi")
	@Type(type = "fbblob")
	private String uwagi;

	// Not persisted and not linked to zarzadca, so it lasts only for the life of this object.
	@Transient
	private Integer idZarzadcy;

	// Only refresh cascades, so the manager must already exist when the list is saved, and
	// removing the list leaves it in place.
	@OneToOne(cascade = javax.persistence.CascadeType.REFRESH)
	@javax.persistence.JoinColumn(name = "ZARZADCA_ID")
	private Zarzadca zarzadca;

	// Formula fields are computed by the database on each load and are never written back, and the
	// unqualified id is this list's own ID column. Their setters change only the in-memory value
	// until the next load.
	@Formula(value = "(select count(*) from pozycja_listy p where p.lista_id = id)")
	private Integer liczbaPozycjiWszystkich;

	// Counts every position whose status is neither 51 nor 53. A null status fails the SQL NOT IN
	// test and is not counted.
	@Formula(value = "(select count(*) from pozycja_listy p where p.lista_id = id and p.status not in (51,53))")
	private Integer liczbaPozycjiDoWyplaty;
	
	@Formula(value = "(select count(*) from pozycja_listy p where p.lista_id = id and p.status = 50)")
	private Integer pozycjeZrealizowane;
	
	@Formula(value = "(select count(*) from pozycja_listy p where p.lista_id = id and p.status = 52)")
	private Integer pozycjeNiezrealizowane;
	
	@Formula(value = "(select count(*) from pozycja_listy p where p.lista_id = id and p.status = 53)")
	private Integer pozycjeAnulowane;
	
	@Formula(value = "(select count(*) from pozycja_listy p where p.lista_id = id and p.status = 51)")
	private Integer pozycjePrzeniesione;
	
	// SQL SUM over no matching rows gives NULL, so these amounts are null for a list with no
	// positions of that status, whereas wyliczStatystyki sets 0.
	@Formula(value = "(select sum(p.kwota) from pozycja_listy p where p.lista_id = id and p.status = 50)")
	private Double kwotaZrealizowana;
	
	@Formula(value = "(select sum(p.kwota) from pozycja_listy p where p.lista_id = id and p.status = 52)")
	private Double kwotaNiezrealizowana;
	
	@Formula(value = "(select sum(p.kwota) from pozycja_listy p where p.lista_id = id and p.status = 53)")
	private Double kwotaAnulowana;
	
	@Formula(value = "(select sum(p.kwota) from pozycja_listy p where p.lista_id = id and p.status = 51)")
	private Double kwotaPrzeniesiona;

	@Formula(value = "(select sum(p.kwota) from pozycja_listy p where p.lista_id = id and p.status not in (51,53))")
	private Double kwotaListyDoWyplaty;
	
	@Formula(value = "(select sum(p.kwota) from pozycja_listy p where p.lista_id = id)")
	private Double kwotaListyCalkowita;

	// Each fee is rounded to two places before summing: fees of 1.234 and 1.234 give 1.23 + 1.23 =
	// 2.46, while rounding the raw total 2.468 would give 2.47.
	@Formula(value = "(select sum(round(vp.kwota_oplaty,2)) from pozycja_listy_opl_poczt vp where vp.lista_id = id)")
	private BigDecimal sumaOplatPocztowych;

	@Formula(value = "(select sum(round(vp.kwota_oplaty_po_rabacie,2)) from pozycja_listy_opl_poczt vp where vp.lista_id = id)")
	private BigDecimal sumaOplatPocztowychPoRabacie;
	
	@Column(name = "NR_KONTA")
	private String nrKonta;
	
	// Inverse side with no cascade: Pismo holds the foreign key, and letters are saved or removed
	// on their own.
	@OneToMany(mappedBy = "lista")
	private List<Pismo> pisma;
	

	// Builds a new Konto on every call with only its number copied from nrKonta, so changing the
	// returned object leaves this list unchanged.
	public Konto getKonto(){
		Konto k = new Konto();
		k.setNumer(nrKonta);
		return k;
	}
	
	// Transient flag that is never stored and exists only on this instance.
	@Transient
	private Boolean nrListyWl;
	
	

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNazwa() {
		return nazwa;
	}

	public void setNazwa(String nazwa) {
		this.nazwa = nazwa;
	}

	public Date getDataRealizacji() {
		return dataRealizacji;
	}

	public void setDataRealizacji(Date dataRealizacji) {
		this.dataRealizacji = dataRealizacji;
	}

	public Date getDataUtworzenia() {
		return dataUtworzenia;
	}

	public void setDataUtworzenia(Date dataUtworzenia) {
		this.dataUtworzenia = dataUtworzenia;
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

	public String getNumer() {
		return numer;
	}

	public void setNumer(String numer) {
		this.numer = numer;
	}

	public Integer getSposobRealizacji() {
		return sposobRealizacji;
	}

	public void setSposobRealizacji(Integer sposobRealizacji) {
		this.sposobRealizacji = sposobRealizacji;
	}

	public Boolean getZatwierdzono() {
		return zatwierdzono;
	}

	public void setZatwierdzono(Boolean zatwierdzono) {
		this.zatwierdzono = zatwierdzono;
	}

	public Boolean getWydrukowano() {
		return wydrukowano;
	}

	public void setWydrukowano(Boolean wydrukowano) {
		this.wydrukowano = wydrukowano;
	}

	public Integer getWyplataDla() {
		return wyplataDla;
	}

	public void setWyplataDla(Integer wyplataDla) {
		this.wyplataDla = wyplataDla;
	}

	// Converts the stored wyplataDla code through SkladnikPozycji.Dla.getByKod.
	public SkladnikPozycji.Dla getWyplataDlaEnum() {
		return SkladnikPozycji.Dla.getByKod(wyplataDla);
	}

	public Integer getWyplataZa() {
		return wyplataZa;
	}

	public void setWyplataZa(Integer wyplataZa) {
		this.wyplataZa = wyplataZa;
	}

	public List<PozycjaListy> getPozycjeListy() {
		return pozycjeListy;
	}

	public void setPozycjeListy(List<PozycjaListy> pozycjeListy) {
		this.pozycjeListy = pozycjeListy;
	}

	public Integer getRodzaj() {
		return rodzaj;
	}

	public void setRodzaj(Integer rodzaj) {
		this.rodzaj = rodzaj;
	}

	public Boolean getCzyLaczyc() {
		return czyLaczyc;
	}

	public void setCzyLaczyc(Boolean czyLaczyc) {
		this.czyLaczyc = czyLaczyc;
	}

	public Parametry getParametry() {
		return parametry;
	}

	public void setParametry(Parametry parametry) {
		this.parametry = parametry;
	}

	public Integer getIdZarzadcy() {
		return idZarzadcy;
	}

	public void setIdZarzadcy(Integer idZarzadcy) {
		this.idZarzadcy = idZarzadcy;
	}

	public Zarzadca getZarzadca() {
		return zarzadca;
	}

	public void setZarzadca(Zarzadca zarzadca) {
		this.zarzadca = zarzadca;
	}

	public Integer getPozycjeZrealizowane() {
		return pozycjeZrealizowane;
	}

	public void setPozycjeZrealizowane(Integer pozycjeZrealizowane) {
		this.pozycjeZrealizowane = pozycjeZrealizowane;
	}

	public Integer getPozycjeNiezrealizowane() {
		return pozycjeNiezrealizowane;
	}

	public void setPozycjeNiezrealizowane(Integer pozycjeNiezrealizowane) {
		this.pozycjeNiezrealizowane = pozycjeNiezrealizowane;
	}

	public Integer getPozycjeAnulowane() {
		return pozycjeAnulowane;
	}

	public void setPozycjeAnulowane(Integer pozycjeAnulowane) {
		this.pozycjeAnulowane = pozycjeAnulowane;
	}

	public Integer getPozycjePrzeniesione() {
		return pozycjePrzeniesione;
	}

	public void setPozycjePrzeniesione(Integer pozycjePrzeniesione) {
		this.pozycjePrzeniesione = pozycjePrzeniesione;
	}

	public Double getKwotaZrealizowana() {
		return kwotaZrealizowana;
	}

	public void setKwotaZrealizowana(Double kwotaZrealizowana) {
		this.kwotaZrealizowana = kwotaZrealizowana;
	}

	public Double getKwotaNiezrealizowana() {
		return kwotaNiezrealizowana;
	}

	public void setKwotaNiezrealizowana(Double kwotaNiezrealizowana) {
		this.kwotaNiezrealizowana = kwotaNiezrealizowana;
	}

	public Double getKwotaAnulowana() {
		return kwotaAnulowana;
	}

	public void setKwotaAnulowana(Double kwotaAnulowana) {
		this.kwotaAnulowana = kwotaAnulowana;
	}

	public Double getKwotaPrzeniesiona() {
		return kwotaPrzeniesiona;
	}

	public void setKwotaPrzeniesiona(Double kwotaPrzeniesiona) {
		this.kwotaPrzeniesiona = kwotaPrzeniesiona;
	}

	public Integer getLiczbaPozycjiWszystkich() {
		return liczbaPozycjiWszystkich;
	}

	public void setLiczbaPozycjiWszystkich(Integer liczbaPozycjiWszystkich) {
		this.liczbaPozycjiWszystkich = liczbaPozycjiWszystkich;
	}

	public Integer getLiczbaPozycjiDoWyplaty() {
		return liczbaPozycjiDoWyplaty;
	}

	public void setLiczbaPozycjiDoWyplaty(Integer liczbaPozycjiDoWyplaty) {
		this.liczbaPozycjiDoWyplaty = liczbaPozycjiDoWyplaty;
	}

	public Double getKwotaListyDoWyplaty() {
		return kwotaListyDoWyplaty;
	}

	public void setKwotaListyDoWyplaty(Double kwotaListyDoWyplaty) {
		this.kwotaListyDoWyplaty = kwotaListyDoWyplaty;
	}

	public Double getKwotaListyCalkowita() {
		return kwotaListyCalkowita;
	}

	public void setKwotaListyCalkowita(Double kwotaListyCalkowita) {
		this.kwotaListyCalkowita = kwotaListyCalkowita;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// Uses only id, so an unsaved list hashes to 0 and id 7 hashes to 7. Changing id while the
		// object sits in a hash set strands it there.
		hash += (id != null ? id.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof Lista)) {
			return false;
		}
		Lista other = (Lista) object;
		// The reference test lets two null ids through, so any two unsaved lists are equal. For
		// ids 5 and 5 held in distinct Integer objects, the reference test differs, but equals
		// succeeds and the result is true.
		if ((this.id != other.id) && ((this.id == null) || !this.id.equals(other.id))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "beans.Lista[id=" + id + "]";
	}

	// Recomputes the counters and sums from the loaded positions
	// (status 50 realized, 51 moved, 52 not realized, 53 cancelled).
	public void wyliczStatystyki() {
		int zrealizowane = 0;
		int niezrealizowane = 0;
		int przeniesione = 0;
		int anulowane = 0;
		int dowyplaty = 0;
		double kwotaZreal = 0;
		double kwotaNiezreal = 0;
		double kwotaPrzeniesiona = 0;
		double kwotaAnulowana = 0;
		double kwotaDoWyplaty = 0;
		double kwotaCala = 0;
		// Walks the in-memory positions. The switch unboxes each status, so a null status cannot
		// pass.
		for (PozycjaListy poz : getPozycjeListy()) {
			switch (poz.getStatus()) {
			case 50:
				zrealizowane++;
				kwotaZreal += poz.getKwota();
				break;
			case 51:
				przeniesione++;
				kwotaPrzeniesiona += poz.getKwota();
				break;
			case 52:
				niezrealizowane++;
				kwotaNiezreal += poz.getKwota();
				break;
			case 53:
				anulowane++;
				kwotaAnulowana += poz.getKwota();
				break;
			}
			// Only statuses 50 and 52 count as to be paid. A status outside 50–53 matches no case
			// above and adds only to the whole-list total.
			if (poz.getStatus().equals(50) || poz.getStatus().equals(52)) {
				dowyplaty++;
				kwotaDoWyplaty += poz.getKwota();
			}
			kwotaCala += poz.getKwota();
		}
		// These values replace the formula values in memory only. For positions with statuses 50,
		// 52 and 53 and amounts 10, 20 and 5, to-pay becomes 2 positions worth 30 and the total
		// becomes 35.
		this.setKwotaAnulowana(kwotaAnulowana);
		this.setKwotaListyCalkowita(kwotaCala);
		this.setKwotaListyDoWyplaty(kwotaDoWyplaty);
		this.setKwotaNiezrealizowana(kwotaNiezreal);
		this.setKwotaPrzeniesiona(kwotaPrzeniesiona);
		this.setKwotaZrealizowana(kwotaZreal);
		this.setLiczbaPozycjiDoWyplaty(dowyplaty);
		// The overall count is the list size, so it includes positions of any status.
		this.setLiczbaPozycjiWszystkich(this.getPozycjeListy().size());
		this.setPozycjeAnulowane(anulowane);
		this.setPozycjeNiezrealizowane(niezrealizowane);
		this.setPozycjePrzeniesione(przeniesione);
		this.setPozycjeZrealizowane(zrealizowane);
	}

	public String getUwagi() {
		return uwagi;
	}

	public void setUwagi(String uwagi) {
		this.uwagi = uwagi;
	}

	public BigDecimal getSumaOplatPocztowych() {
		return sumaOplatPocztowych;
	}

	public void setSumaOplatPocztowych(BigDecimal sumaOplatPocztowych) {
		this.sumaOplatPocztowych = sumaOplatPocztowych;
	}

	public BigDecimal getSumaOplatPocztowychPoRabacie() {
		return sumaOplatPocztowychPoRabacie;
	}

	public void setSumaOplatPocztowychPoRabacie(BigDecimal sumaOplatPocztowychPoRabacie) {
		this.sumaOplatPocztowychPoRabacie = sumaOplatPocztowychPoRabacie;
	}

	public Boolean getNrListyWl() {
		return nrListyWl;
	}

	public void setNrListyWl(Boolean nrListyWl) {
		this.nrListyWl = nrListyWl;
	}


	public Date getDataWaznosci() {
		return dataWaznosci;
	}

	public void setDataWaznosci(Date dataWaznosci) {
		this.dataWaznosci = dataWaznosci;
	}

	public String getNrKonta() {
		return nrKonta;
	}

	public void setNrKonta(String nrKonta) {
		this.nrKonta = nrKonta;
	}
	
	
	// A null constant clears the stored code. Otherwise the constant's kod is stored.
	public void setWyplataZaEnum(WyplataZa wyplataZaEnum){
		if(wyplataZaEnum==null) this.wyplataZa=null;
		else this.wyplataZa = wyplataZaEnum.getKod();
	}
	
	public WyplataZa getWyplataZaEnum(){
		return WyplataZa.getByKod(this.wyplataZa);
	}
	
	public RodzajListy getRodzajEnum(){
		return RodzajListy.getByKod(this.rodzaj);
	}

	public SkladnikPozycji.SposobWyplaty getSposobRealizacjiEnum(){
		return SkladnikPozycji.SposobWyplaty.getByKod(this.sposobRealizacji);
	}

	public List<Pismo> getPisma() {
		return pisma;
	}

	public void setPisma(List<Pismo> pisma) {
		this.pisma = pisma;
	}
	
	
}
