/*
 * Maps the office row: identity and contact data as plain string columns, an address and two bank
 * accounts as one-to-one associations, the server credentials and an embedded licence. Every
 * association cascades all operations. Persisting or merging the institution therefore also writes
 * its address and accounts, and removing the institution removes them too.
 */
package pl.ixranix.mieszkanie.orm.model.ustawienia;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import pl.ixranix.mieszkanie.orm.model.Konto;
import pl.ixranix.mieszkanie.orm.model.adres.Adres;

/**
 * The office that runs the program. The table holds a single row, read by InstytucjaDAO.get(). It
 * carries the signed licence and the credentials for the maker's licence server.
 */
@Entity
@Table(name = "INSTYTUCJA")
public class Instytucja implements Serializable {

    private static final long serialVersionUID = -1384559051279713526L;
    /**
     * With allocationSize 1, each insert asks the database sequence for its next value. The id
     * stays null until the institution is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "instytucjaidgen")
    @SequenceGenerator(name = "instytucjaidgen", sequenceName = "instytucjaidgen", allocationSize = 1)
    private Integer id;
    @Column(name = "NAZWA")
    private String nazwa;
    @Column(name = "NAZWA_SKROCONA")
    private String nazwaSkrocona;
    /**
     * May contain separators; the licence check compares its digits only.
     */
    @Column(name = "NIP")
    private String nip;
    @Column(name = "REGON")
    private String regon;
    @Column(name = "TELEFON")
    private String telefon;
    @Column(name = "FAX")
    private String fax;
    @Column(name = "KARTA_PRZEDPLACONA")
    private String kartaPrzedplacona;
    /**
     * Owned by the institution, so it is saved and deleted with it.
     */
    @OneToOne(cascade = CascadeType.ALL)
    @JoinColumn(name = "ADRES_ID")
    private Adres adres;
    /**
     * The main account lives in its own row, referenced by KONTO_ID. With cascade ALL, a new
     * account set here is persisted together with the institution, and removing the institution
     * removes the account.
     */
    @OneToOne(cascade = CascadeType.ALL)
    @JoinColumn(name = "KONTO_ID")
    private Konto konto;
    /**
     * The second account is joined through its own column, KONTO_ALTERNATYWNE_ID. Its cascade
     * works on its own, apart from that of konto.
     */
    @OneToOne(cascade = CascadeType.ALL)
    @JoinColumn(name = "KONTO_ALTERNATYWNE_ID")
    private Konto kontoAlternatywne;
    /**
     * Login, password and contract number for the maker's licence and statistics server.
     */
    @Column(name = "LOGIN")
    private String login;
    /**
     * Stored as an ordinary string column; this mapping applies no converter or type to it.
     */
    @Column(name = "HASLO")
    private String haslo;
    @Column(name = "NR_UMOWY")
    private String nrUmowy;
    /**
     * Only the licence XML is stored (column licencja_xmlstring). Hibernate leaves this null when
     * that column is empty, and callers create the licence then.
     */
    @Embedded
    private Licencja licencja;

    /**
     * JPA needs this no-argument constructor to build the entity when it loads the row.
     */
    public Instytucja() {
    }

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

    public String getNazwaSkrocona() {
        return nazwaSkrocona;
    }

    public void setNazwaSkrocona(String nazwaSkrocona) {
        this.nazwaSkrocona = nazwaSkrocona;
    }

    public String getNip() {
        return nip;
    }

    public void setNip(String nip) {
        this.nip = nip;
    }

    public String getRegon() {
        return regon;
    }

    public void setRegon(String regon) {
        this.regon = regon;
    }

    public String getTelefon() {
        return telefon;
    }

    public void setTelefon(String telefon) {
        this.telefon = telefon;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getKartaPrzedplacona() {
        return kartaPrzedplacona;
    }

    public void setKartaPrzedplacona(String kartaPrzedplacona) {
        this.kartaPrzedplacona = kartaPrzedplacona;
    }

    /**
     * A one-to-one association is fetched eagerly by JPA default, so the address arrives together
     * with the institution row.
     */
    public Adres getAdres() {
        return adres;
    }

    public void setAdres(Adres adres) {
        this.adres = adres;
    }

    public Konto getKonto() {
        return konto;
    }

    public void setKonto(Konto konto) {
        this.konto = konto;
    }

    public Konto getKontoAlternatywne() {
        return kontoAlternatywne;
    }

    public void setKontoAlternatywne(Konto kontoAlternatywne) {
        this.kontoAlternatywne = kontoAlternatywne;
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

    public String getNrUmowy() {
        return nrUmowy;
    }

    public void setNrUmowy(String nrUmowy) {
        this.nrUmowy = nrUmowy;
    }

    public Licencja getLicencja() {
        return licencja;
    }

    /**
     * On a managed institution, the new licence's embedded columns are written at the next flush
     * by dirty checking. Passing null leaves the licence columns empty, and the next load then
     * yields null again.
     */
    public void setLicencja(Licencja licencja) {
        this.licencja = licencja;
    }
}
