/*
 * Maps an administrator entry of a Zarzadca, with its name, account, address and the details of an
 * authorised person, to the ZARZADCA_ADMIN table. The account and the main address are saved and
 * removed with the administrator by cascade, while the authorised person's address and the
 * zarzadca are not. Instances are ordered by nazwa through compareTo.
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

/**
 * Klasa ZarzadcaAdministrator encyjności JPA.
 */
@Entity
@Table(name = "ZARZADCA_ADMIN")
public class ZarzadcaAdministrator implements Comparable<ZarzadcaAdministrator> {

    /**
     * Ids come one at a time from the zarzadcaadminidgen sequence because allocationSize is 1.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "zarzadcaadminidgen")
    @SequenceGenerator(name = "zarzadcaadminidgen", sequenceName = "zarzadcaadminidgen", allocationSize = 1)
    private Integer id;
    @Column(name = "TYTUL")
    private String tytul;
    @Column(name = "NAZWA")
    private String nazwa;
    /**
     * Every operation cascades, so removing the administrator also deletes its account.
     */
    @OneToOne(cascade = CascadeType.ALL)
    @JoinColumn(name = "KONTO_ID")
    private Konto konto;
    /**
     * Only refresh cascades; the zarzadca must already be persisted when this entity is saved.
     */
    @ManyToOne(cascade = CascadeType.REFRESH)
    @JoinColumn(name = "ZARZADCA_ID")
    private Zarzadca zarzadca;
    /**
     * The main address is persisted, merged and removed together with the administrator.
     */
    @JoinColumn(name = "ADRES_ID")
    @OneToOne(cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REMOVE})
    private Adres adres;
    @Column(name = "UPOW_IMIE")
    private String upowImie;
    @Column(name = "UPOW_NAZWISKO")
    private String upowNazwisko;
    @Column(name = "UPOW_NR_DOWODU")
    private String upowNrDowodu;
    /**
     * No cascade here, unlike adres: this address has to be saved on its own before an
     * administrator referring to it is flushed.
     */
    @OneToOne
    @JoinColumn(name = "UPOW_ADRES_ID")
    private Adres upowAdres;
    @Column(name = "KARTA_PRZEDPLACONA")
    private String kartaPrzedplacona;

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

    public Konto getKonto() {
        return konto;
    }

    public void setKonto(Konto konto) {
        this.konto = konto;
    }

    public Zarzadca getZarzadca() {
        return zarzadca;
    }

    public void setZarzadca(Zarzadca zarzadca) {
        this.zarzadca = zarzadca;
    }

    public String getTytul() {
        return tytul;
    }

    public void setTytul(String tytul) {
        this.tytul = tytul;
    }

    public Adres getAdres() {
        return adres;
    }

    public void setAdres(Adres adres) {
        this.adres = adres;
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

    public String getKartaPrzedplacona() {
        return kartaPrzedplacona;
    }

    public void setKartaPrzedplacona(String kartaPrzedplacona) {
        this.kartaPrzedplacona = kartaPrzedplacona;
    }

    @Override
    public int compareTo(ZarzadcaAdministrator o) {
        // Plain String comparison, so ordering is case-sensitive by character code, putting "Zeta"
        // before "alfa". Both this and o must have a non-null nazwa, since String.compareTo throws
        // on a null receiver or argument.
        return getNazwa().compareTo(o.getNazwa());
    }
}
