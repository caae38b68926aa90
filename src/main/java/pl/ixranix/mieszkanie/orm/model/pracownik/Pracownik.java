package pl.ixranix.mieszkanie.orm.model.pracownik;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.Type;

/**
 * User of the program. After login the Shiro subject keeps this entity as its principal, so it
 * lives in the HTTP session and must stay serializable. The password is stored as plain text and
 * compared as such by the realm.
 */
@Entity
@Table(name = "PRACOWNIK")
public class Pracownik implements Serializable {

    private static final long serialVersionUID = 2873560498765312091L;
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pracownikidgen")
    @SequenceGenerator(name = "pracownikidgen", sequenceName = "pracownikidgen", allocationSize = 1)
    private Integer id;
    @Column(name = "LOGIN")
    private String login;
    @Column(name = "HASLO")
    private String haslo;
    /**
     * Repeated password from the form. Only compared with haslo on save, never stored.
     */
    @Transient
    private String haslo2;
    @Column(name = "IMIE")
    private String imie;
    @Column(name = "NAZWISKO")
    private String nazwisko;
    @Column(name = "INICJALY")
    private String inicjaly;
    @Column(name = "STANOWISKO")
    private String stanowisko;
    @Column(name = "POKOJ")
    private String pokoj;
    /**
     * Only an explicit false blocks the login; an unset value lets the user in.
     */
    @Type(type = "onezeroboolean")
    @Column(name = "AKTYWNY")
    private Boolean aktywny;
    @Type(type = "onezeroboolean")
    @Column(name = "CZY_ZAPIS_ZDARZEN")
    private Boolean czyZapisZdarzen;
    @Type(type = "onezeroboolean")
    @Column(name = "CZY_ZDALNY_DOSTEP")
    private Boolean czyZdalnyDostep;
    /**
     * Day of the last password change; the password is valid for 30 days from it.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "ZMIANA_HASLA")
    private Date zmianaHasla;
    /**
     * Loaded with the employee, so the role is at hand wherever the session copy is used.
     */
    @ManyToOne
    @JoinColumn(name = "ROLA_ID")
    private Rola rola;
    /**
     * Superior who signs for this employee when the numbering settings ask for it.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ZWIERZCHNIK_ID")
    private Pracownik zwierzchnik;

    public Pracownik() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getHaslo() {
        return haslo;
    }

    public void setHaslo(String haslo) {
        this.haslo = haslo;
    }

    public String getHaslo2() {
        return haslo2;
    }

    public void setHaslo2(String haslo2) {
        this.haslo2 = haslo2;
    }

    public String getImie() {
        return imie;
    }

    public void setImie(String imie) {
        this.imie = imie;
    }

    public String getNazwisko() {
        return nazwisko;
    }

    public void setNazwisko(String nazwisko) {
        this.nazwisko = nazwisko;
    }

    public String getInicjaly() {
        return inicjaly;
    }

    public void setInicjaly(String inicjaly) {
        this.inicjaly = inicjaly;
    }

    public String getStanowisko() {
        return stanowisko;
    }

    public void setStanowisko(String stanowisko) {
        this.stanowisko = stanowisko;
    }

    public String getPokoj() {
        return pokoj;
    }

    public void setPokoj(String pokoj) {
        this.pokoj = pokoj;
    }

    public Boolean getAktywny() {
        return aktywny;
    }

    public void setAktywny(Boolean aktywny) {
        this.aktywny = aktywny;
    }

    public Boolean getCzyZapisZdarzen() {
        return czyZapisZdarzen;
    }

    public void setCzyZapisZdarzen(Boolean czyZapisZdarzen) {
        this.czyZapisZdarzen = czyZapisZdarzen;
    }

    public Boolean getCzyZdalnyDostep() {
        return czyZdalnyDostep;
    }

    public void setCzyZdalnyDostep(Boolean czyZdalnyDostep) {
        this.czyZdalnyDostep = czyZdalnyDostep;
    }

    public Date getZmianaHasla() {
        return zmianaHasla;
    }

    public void setZmianaHasla(Date zmianaHasla) {
        this.zmianaHasla = zmianaHasla;
    }

    public Rola getRola() {
        return rola;
    }

    public void setRola(Rola rola) {
        this.rola = rola;
    }

    public Pracownik getZwierzchnik() {
        return zwierzchnik;
    }

    public void setZwierzchnik(Pracownik zwierzchnik) {
        this.zwierzchnik = zwierzchnik;
    }

    /**
     * Only id takes part, so the session copy and a freshly loaded employee count as the same one
     * (e.g. in the set of readers of the version notes). Every unsaved instance hashes to 0.
     */
    @Override
    public int hashCode() {
        return getId() != null ? getId().hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Pracownik)) {
            return false;
        }
        // Read through the getter, so a lazy proxy of the other side compares by its id too. Two
        // unsaved employees are equal only when they are the same object.
        Pracownik other = (Pracownik) object;
        return getId() != null && getId().equals(other.getId());
    }
}
