/*
 * Maps one row of the LISTA table as a JPA entity, together with named JPQL queries that fetch
 * lists, or their distinct years and months, filtered by wyplataDla. A list owns its PozycjaListy
 * rows through their lista back-reference and cascades every operation to them. It persists,
 * merges and removes one Parametry row along with itself, and it only merges and refreshes its
 * Zarzadca. Equality and hashing rest on the generated id alone.
 */
package pl.ixranix.mieszkanie.migration.update20120401harmonogram;

import java.io.Serializable;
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Type;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.orm.dao.wyplaty.PozycjaListyDAO;

/**
 * findListaByDecyzja starts from PozycjaListy, so a list is returned only if at least one of its
 * items carries that decision id. DISTINCT folds several matching items into one list, and the
 * newest dataUtworzenia comes first. Every other query except getListy also binds wyplataDla, so
 * callers filtering by year or month must supply it too.
 */
@NamedQueries(
    value = {
        @NamedQuery(name = "findLata",
        		query = "SELECT DISTINCT l.rok FROM Lista l WHERE l.wyplataDla = :wyplataDla"),
        @NamedQuery(name = "findListaByDecyzja",
                    query = "SELECT DISTINCT p.lista FROM PozycjaListy p WHERE p.decyzja.id = :idDecyzji order by p.lista.dataUtworzenia desc"),
        @NamedQuery(name = "findMiesiaceByRok",
                    query = "SELECT DISTINCT l.miesiac FROM Lista l WHERE l.rok = :rok AND l.wyplataDla = :wyplataDla"),
        @NamedQuery(name = "findListaByMiesiacRok",
                    query = "SELECT l FROM Lista l WHERE l.rok = :rok AND l.miesiac = :miesiac AND l.wyplataDla = :wyplataDla"),
        @NamedQuery(name = "findListaByMiesiacRokZatwierdzono",
                    query = "SELECT l FROM Lista l WHERE l.rok = :rok AND l.miesiac = :miesiac AND l.zatwierdzono = :zatwierdzono AND l.wyplataDla = :wyplataDla"),
        @NamedQuery(name = "getListy",
                    query = "SELECT l FROM Lista l")     
    }
)
@Entity
@Table(name = "LISTA")
public class Lista implements Serializable {
	// @Transient keeps this field out of the table, so it is neither stored nor loaded with the
	// row.
	@Transient
	@Autowired
	PozycjaListyDAO pozycjaListyDAO;
	
	private static final long serialVersionUID = -8129623300297188160L;
	// With allocationSize 1, each insert takes exactly one value from the listaidgen sequence. The
	// id stays null until the entity is persisted.
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "listaidgen")
	@SequenceGenerator(name = "listaidgen", sequenceName="listaidgen", allocationSize = 1)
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
	@Column(name = "NUMER")
    private String numer;
	@Column(name = "SPOSOB_REALIZACJI")
	private Integer sposobRealizacji;
	@Column(name = "STATUS")
	private Integer status;
	// Read and written through the Hibernate type registered as onezeroboolean, as is wydrukowano.
	// czyLaczyc below has no @Type and uses the default boolean mapping.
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
	// Inverse side: the foreign key belongs to PozycjaListy.lista, so an item added here is linked
	// only if its lista field is also set. CascadeType.ALL carries persist, merge and remove to
	// every item. The lazy fetch reads the items on first access. The list starts empty, so it is
	// null only if the setter passes null.
	@OneToMany(mappedBy="lista", cascade = CascadeType.ALL, fetch=FetchType.LAZY)
	private List <PozycjaListy> pozycjeListy = new ArrayList <PozycjaListy>();
	@Column(name = "RODZAJ")
	private Integer rodzaj;
	@Column(name = "CZY_LACZYC")
	private Boolean czyLaczyc;
	// Owning side through PARAMETRY_ID; removing the list also deletes its Parametry row.
	@OneToOne(cascade = {CascadeType.PERSIST , CascadeType.REMOVE, CascadeType.MERGE })
	@JoinColumn(name="PARAMETRY_ID")
	private Parametry parametry;
	// Held only in memory, unlike zarzadca, which is read from and written to ZARZADCA_ID.
	@Transient
	private Integer idZarzadcy;
	// Transient and, unlike pozycjeListy, null until setPozycjeListyPrzelew is called.
	@Transient
	private List <PozycjaListy> pozycjeListyPrzelew;
	// Only merge and refresh cascade, so a new Zarzadca is not persisted with the list, and
	// removing the list leaves the Zarzadca row in place.
	@OneToOne(cascade = { CascadeType.MERGE, CascadeType.REFRESH })
	@JoinColumn(name = "ZARZADCA_ID")
	private Zarzadca zarzadca;

	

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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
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

    public Integer getWyplataZa() {
        return wyplataZa;
    }

    public void setWyplataZa(Integer wyplataZa) {
        this.wyplataZa = wyplataZa;
    }

	// Returns the field itself, so changes to the returned list change this entity's items.
	public List <PozycjaListy> getPozycjeListy() {
		return pozycjeListy;
	}

	public void setPozycjeListy(List <PozycjaListy> pozycjeListy) {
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

	public void setPozycjeListyPrzelew( List <PozycjaListy> plp) {
		this.pozycjeListyPrzelew = plp;
		
	}

	public List <PozycjaListy> getPozycjeListyPrzelew() {
		return this.pozycjeListyPrzelew;
	}

	
	// An unsaved instance hashes to 0, and the value changes once persisting assigns an id.
	// Because equals also compares only id, equal instances always share a hash.
	@Override
    public int hashCode() {
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    // Every field but id is ignored: two lists with id 7 are equal whatever else they hold. A null
    // or non-Lista argument fails the instanceof check and gives false, and two instances whose
    // ids are both null compare equal.
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Lista)) {
            return false;
        }
        Lista other = (Lista) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    // Only the id is shown, after a fixed prefix, e.g. beans.Lista[id=5], so the lazy item list is
    // never touched here.
    @Override
    public String toString() {
        return "beans.Lista[id=" + id + "]";
    }

	
  
}
