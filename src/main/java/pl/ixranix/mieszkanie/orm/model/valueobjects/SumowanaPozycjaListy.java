/*
 * Holds one list row: an account number and amount, a manager's ids and names, an authorised
 * person's name and ID number, and up to three addresses, plus an optional energy supplier and two
 * postal fee values. The constructors take each address as loose strings and build an Adres from
 * them, wrapping locality, voivodeship, post office and street in their own objects and setting
 * postcode, house and flat numbers directly. Postal fees and the supplier object are filled only
 * later, through setters. Rows sort by manager name, then by manager admin name, both ignoring
 * case, so a sorted list groups rows per manager.
 */
package pl.ixranix.mieszkanie.orm.model.valueobjects;

import java.math.BigDecimal;

import pl.ixranix.mieszkanie.orm.model.DostawcaEnergii;
import pl.ixranix.mieszkanie.orm.model.adres.Adres;
import pl.ixranix.mieszkanie.orm.model.adres.Miejscowosc;
import pl.ixranix.mieszkanie.orm.model.adres.Poczta;
import pl.ixranix.mieszkanie.orm.model.adres.Ulica;
import pl.ixranix.mieszkanie.orm.model.adres.Wojewodztwo;

public class SumowanaPozycjaListy implements Comparable<SumowanaPozycjaListy> {

    
    /**
     * Builds a row with no person data: osobaId, the osoba name fields, the PESEL and the person's
     * ID number stay null. Mind the order of the arguments, which puts the surname (upowNazwisko)
     * before the first name (upowImie).
     */
    public SumowanaPozycjaListy(String nrKonta, Double kwota, Integer zarzadcaId, Integer zarzadcaAdministratorId, String zarzadcaNazwa, String zarzadcaAdminNazwa,
            String upowNazwisko, String upowImie, String upowNrDowodu, String kartaPrzedplacona, String adresZarzMiejscowosc, String adresZarzWojewodztwo,
            String adresZarzPoczta, String adresZarzUlica, String adresZarzKodPocztowy, String adresZarzNrDomu, String adresZarzNrMieszkania,
            String upowMiejscowosc, String upowWojewodztwo, String upowPoczta, String upowUlica, String upowKodPocztowy, String upowNrDomu, String upowNrMieszkania) {
        this.nrKonta = nrKonta;
        this.kwota = kwota;
        this.zarzadcaId = zarzadcaId;
        this.zarzadcaAdministratorId = zarzadcaAdministratorId;
        this.zarzadcaNazwa = zarzadcaNazwa;
        this.zarzadcaAdminNazwa = zarzadcaAdminNazwa;
        this.upowImie = upowImie;
        this.upowNazwisko = upowNazwisko;
        this.upowNrDowodu = upowNrDowodu;
        this.kartaPrzedplacona = kartaPrzedplacona;
        // All three Adres objects are created even though this constructor only fills two of them,
        // so getAdres() returns an empty Adres here and never null.
        this.adres = new Adres();
        this.adresZarzadca = new Adres();
        this.upowAdres = new Adres();
        // Every part is wrapped in a new value object even when the incoming string is null, so a
        // caller gets a Miejscowosc, Wojewodztwo, Poczta or Ulica object rather than a null
        // reference.
        this.adresZarzadca.setMiejscowosc(new Miejscowosc(adresZarzMiejscowosc));
        this.adresZarzadca.setWojewodztwo(new Wojewodztwo(adresZarzWojewodztwo));
        this.adresZarzadca.setPoczta(new Poczta(adresZarzPoczta));
        this.adresZarzadca.setUlica(new Ulica(adresZarzUlica));
        this.adresZarzadca.setKodPocztowy(adresZarzKodPocztowy);
        this.adresZarzadca.setNrDomu(adresZarzNrDomu);
        this.adresZarzadca.setNrMieszkania(adresZarzNrMieszkania);
        this.upowAdres.setMiejscowosc(new Miejscowosc(upowMiejscowosc));
        this.upowAdres.setWojewodztwo(new Wojewodztwo(upowWojewodztwo));
        this.upowAdres.setPoczta(new Poczta(upowPoczta));
        this.upowAdres.setUlica(new Ulica(upowUlica));
        this.upowAdres.setKodPocztowy(upowKodPocztowy);
        this.upowAdres.setNrDomu(upowNrDomu);
        this.upowAdres.setNrMieszkania(upowNrMieszkania);
    }
    
    /**
     * Same as the constructor above, with one extra trailing argument that fills
     * dostawcaEnergiiId. The DostawcaEnergii object itself is not loaded here; it stays null until
     * setDostawcaEnergii is called.
     */
    public SumowanaPozycjaListy(String nrKonta, Double kwota, Integer zarzadcaId, Integer zarzadcaAdministratorId, String zarzadcaNazwa, String zarzadcaAdminNazwa,
            String upowNazwisko, String upowImie, String upowNrDowodu, String kartaPrzedplacona, String adresZarzMiejscowosc, String adresZarzWojewodztwo,
            String adresZarzPoczta, String adresZarzUlica, String adresZarzKodPocztowy, String adresZarzNrDomu, String adresZarzNrMieszkania,
            String upowMiejscowosc, String upowWojewodztwo, String upowPoczta, String upowUlica, String upowKodPocztowy, String upowNrDomu, String upowNrMieszkania,
            Integer dostawcaId) {
        this.nrKonta = nrKonta;
        this.kwota = kwota;
        this.zarzadcaId = zarzadcaId;
        this.zarzadcaAdministratorId = zarzadcaAdministratorId;
        this.zarzadcaNazwa = zarzadcaNazwa;
        this.zarzadcaAdminNazwa = zarzadcaAdminNazwa;
        this.upowImie = upowImie;
        this.upowNazwisko = upowNazwisko;
        this.upowNrDowodu = upowNrDowodu;
        this.kartaPrzedplacona = kartaPrzedplacona;
        this.adres = new Adres();
        this.adresZarzadca = new Adres();
        this.upowAdres = new Adres();
        this.adresZarzadca.setMiejscowosc(new Miejscowosc(adresZarzMiejscowosc));
        this.adresZarzadca.setWojewodztwo(new Wojewodztwo(adresZarzWojewodztwo));
        this.adresZarzadca.setPoczta(new Poczta(adresZarzPoczta));
        this.adresZarzadca.setUlica(new Ulica(adresZarzUlica));
        this.adresZarzadca.setKodPocztowy(adresZarzKodPocztowy);
        this.adresZarzadca.setNrDomu(adresZarzNrDomu);
        this.adresZarzadca.setNrMieszkania(adresZarzNrMieszkania);
        this.upowAdres.setMiejscowosc(new Miejscowosc(upowMiejscowosc));
        this.upowAdres.setWojewodztwo(new Wojewodztwo(upowWojewodztwo));
        this.upowAdres.setPoczta(new Poczta(upowPoczta));
        this.upowAdres.setUlica(new Ulica(upowUlica));
        this.upowAdres.setKodPocztowy(upowKodPocztowy);
        this.upowAdres.setNrDomu(upowNrDomu);
        this.upowAdres.setNrMieszkania(upowNrMieszkania);
        this.dostawcaEnergiiId = dostawcaId;
    }

    /**
     * Full variant for rows tied to a person. It adds osobaId and the person's name, PESEL and ID
     * number, and fills the third address (adres). It leaves dostawcaEnergiiId null. Its argument
     * order differs from the other two: here osobaId comes first, all address parts come before
     * the names, and kartaPrzedplacona comes last.
     */
    public SumowanaPozycjaListy(Integer osobaId, String nrKonta, Double kwota, Integer zarzadcaId, Integer zarzadcaAdministratorId, 
            String zarzadcaNazwa, String zarzadcaAdminNazwa, 
            String adresZarzMiejscowosc, String adresZarzWojewodztwo, String adresZarzPoczta, 
            String adresZarzUlica, String adresZarzKodPocztowy, String adresZarzNrDomu, 
            String adresZarzNrMieszkania, String adresUpowMiejscowosc, String adresUpowWojewodztwo, 
            String adresUpowPoczta, String adresUpowUlica, String adresUpowKodPocztowy, 
            String adresUpowNrDomu, String adresUpowNrMieszkania, String adresMiejscowosc, 
            String adresWojewodztwo, String adresPoczta, String adresUlica, 
            String adresKodPocztowy, String adresNrDomu, String adresNrMieszkania, 
            String upowNazwisko, String upowImie, String upowNrDowodu, 
            String osobaImie, String osobaNazwisko, String osobaPesel, String osobaNrDowodu,
            String kartaPrzedplacona) {
        this.osobaId = osobaId;
        this.nrKonta = nrKonta;
        this.kwota = kwota;
        this.zarzadcaId = zarzadcaId;
        this.zarzadcaAdministratorId = zarzadcaAdministratorId;
        this.zarzadcaNazwa = zarzadcaNazwa;
        this.zarzadcaAdminNazwa = zarzadcaAdminNazwa;
        this.osobaImie = osobaImie;
        this.osobaNazwisko = osobaNazwisko;
        this.osobaPesel = osobaPesel;
        this.osobaNrDowodu = osobaNrDowodu;
        this.upowImie = upowImie;
        this.upowNazwisko = upowNazwisko;
        this.upowNrDowodu = upowNrDowodu;
        this.kartaPrzedplacona = kartaPrzedplacona;
        this.adres = new Adres();
        this.adresZarzadca = new Adres();
        this.upowAdres = new Adres();
        this.adresZarzadca.setMiejscowosc(new Miejscowosc(adresZarzMiejscowosc));
        this.adresZarzadca.setWojewodztwo(new Wojewodztwo(adresZarzWojewodztwo));
        this.adresZarzadca.setPoczta(new Poczta(adresZarzPoczta));
        this.adresZarzadca.setUlica(new Ulica(adresZarzUlica));
        this.adresZarzadca.setKodPocztowy(adresZarzKodPocztowy);
        this.adresZarzadca.setNrDomu(adresZarzNrDomu);
        this.adresZarzadca.setNrMieszkania(adresZarzNrMieszkania);
        // The upowAdres arguments are named adresUpow... in this constructor, but they fill the
        // same upowAdres field as the upow... arguments of the other two.
        this.upowAdres.setMiejscowosc(new Miejscowosc(adresUpowMiejscowosc));
        this.upowAdres.setWojewodztwo(new Wojewodztwo(adresUpowWojewodztwo));
        this.upowAdres.setPoczta(new Poczta(adresUpowPoczta));
        this.upowAdres.setUlica(new Ulica(adresUpowUlica));
        this.upowAdres.setKodPocztowy(adresUpowKodPocztowy);
        this.upowAdres.setNrDomu(adresUpowNrDomu);
        this.upowAdres.setNrMieszkania(adresUpowNrMieszkania);
        // Only this constructor fills adres; in the other two it stays an empty Adres.
        this.adres.setMiejscowosc(new Miejscowosc(adresMiejscowosc));
        this.adres.setWojewodztwo(new Wojewodztwo(adresWojewodztwo));
        this.adres.setPoczta(new Poczta(adresPoczta));
        this.adres.setUlica(new Ulica(adresUlica));
        this.adres.setKodPocztowy(adresKodPocztowy);
        this.adres.setNrDomu(adresNrDomu);
        this.adres.setNrMieszkania(adresNrMieszkania);
    }

    public String getNrKonta() {
        return nrKonta;
    }

    public void setNrKonta(String nrKonta) {
        this.nrKonta = nrKonta;
    }

    public Double getKwota() {
        return kwota;
    }

    public void setKwota(Double kwota) {
        this.kwota = kwota;
    }

    public Integer getZarzadcaId() {
        return zarzadcaId;
    }

    public void setZarzadcaId(Integer zarzadcaId) {
        this.zarzadcaId = zarzadcaId;
    }

    public Integer getZarzadcaAdministratorId() {
        return zarzadcaAdministratorId;
    }

    public void setZarzadcaAdministratorId(Integer zarzadcaAdministratorId) {
        this.zarzadcaAdministratorId = zarzadcaAdministratorId;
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

    public String getUpowNazwisko() {
        return upowNazwisko;
    }

    public void setUpowNazwisko(String upowNazwisko) {
        this.upowNazwisko = upowNazwisko;
    }

    public String getUpowImie() {
        return upowImie;
    }

    public void setUpowImie(String upowImie) {
        this.upowImie = upowImie;
    }

    public String getUpowNrDowodu() {
        return upowNrDowodu;
    }

    public void setUpowNrDowodu(String upowNrDowodu) {
        this.upowNrDowodu = upowNrDowodu;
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

    public String getOsobaPesel() {
        return osobaPesel;
    }

    public void setOsobaPesel(String osobaPesel) {
        this.osobaPesel = osobaPesel;
    }

    public String getOsobaNrDowodu() {
        return osobaNrDowodu;
    }

    public void setOsobaNrDowodu(String osobaNrDowodu) {
        this.osobaNrDowodu = osobaNrDowodu;
    }

    public String getKartaPrzedplacona() {
        return kartaPrzedplacona;
    }

    public void setKartaPrzedplacona(String kartaPrzedplacona) {
        this.kartaPrzedplacona = kartaPrzedplacona;
    }

    public Adres getAdres() {
        return adres;
    }

    public void setAdres(Adres adres) {
        this.adres = adres;
    }

    public Integer getOsobaId() {
        return osobaId;
    }

    public void setOsobaId(Integer osobaId) {
        this.osobaId = osobaId;
    }

    public Adres getUpowAdres() {
        return upowAdres;
    }

    public void setUpowAdres(Adres upowAdres) {
        this.upowAdres = upowAdres;
    }

    public Adres getAdresZarzadca() {
        return adresZarzadca;
    }

    public void setAdresZarzadca(Adres adresZarzadca) {
        this.adresZarzadca = adresZarzadca;
    }

    /**
     * No constructor sets either postal fee, so both stay null until they are set. Unlike kwota,
     * which is a Double, the fees are held as BigDecimal.
     */
    public BigDecimal getOplataPocztowa() {
        return oplataPocztowa;
    }

    public void setOplataPocztowa(BigDecimal oplataPocztowa) {
        this.oplataPocztowa = oplataPocztowa;
    }

    public BigDecimal getOplataPocztowaPoRabacie() {
        return oplataPocztowaPoRabacie;
    }

    public void setOplataPocztowaPoRabacie(BigDecimal oplataPocztowaPoRabacie) {
        this.oplataPocztowaPoRabacie = oplataPocztowaPoRabacie;
    }

    public DostawcaEnergii getDostawcaEnergii() {
        return dostawcaEnergii;
    }

    public void setDostawcaEnergii(DostawcaEnergii dostawcaEnergii) {
        this.dostawcaEnergii = dostawcaEnergii;
    }

    /**
     * The id and the DostawcaEnergii object are kept separately. Nothing here keeps them in step,
     * so a caller that sets one must also update the other if both are read.
     */
    public Integer getDostawcaEnergiiId() {
        return dostawcaEnergiiId;
    }

    public void setDostawcaEnergiiId(Integer dostawcaEnergiiId) {
        this.dostawcaEnergiiId = dostawcaEnergiiId;
    }

    private Integer osobaId;
    private String nrKonta;
    private Double kwota;
    private Integer zarzadcaId;
    private Integer zarzadcaAdministratorId;
    private String zarzadcaNazwa;
    private String zarzadcaAdminNazwa;
    private String upowNazwisko;
    private String upowImie;
    private String upowNrDowodu;
    private String osobaImie;
    private String osobaNazwisko;
    private String osobaPesel;
    private String osobaNrDowodu;
    private String kartaPrzedplacona;
    private BigDecimal oplataPocztowa;
    private BigDecimal oplataPocztowaPoRabacie;
    private Adres adres;
    private Adres upowAdres;
    private Adres adresZarzadca;
    private DostawcaEnergii dostawcaEnergii;
    private Integer dostawcaEnergiiId;

   @Override
    public int compareTo(SumowanaPozycjaListy o) {
        // A null argument returns -1, which places this row before it.
        if (o == null) return -1;
        // For example, this "Abc" against a null name returns 1, so the null-named row comes
        // first. Two null names compare as 0.
        if (o.getZarzadcaNazwa() == null) return this.getZarzadcaNazwa() == null ? 0 : 1;
        if (this.getZarzadcaNazwa() == null) return -1;
        // The names match without regard to case, so "ABC" and "abc" fall through to the admin
        // name tie-break.
        if (this.getZarzadcaNazwa().equalsIgnoreCase(o.getZarzadcaNazwa()))
        {
            // For example, admin "X" against a null admin returns -1, so the row with an admin
            // name comes first. Two null admin names compare as 0.
            if (o.getZarzadcaAdminNazwa() == null) return this.getZarzadcaAdminNazwa() == null ? 0 : -1;
            if (this.getZarzadcaAdminNazwa() == null) return 1;
            return this.getZarzadcaAdminNazwa().compareToIgnoreCase(o.getZarzadcaAdminNazwa());
        }
        // The names differ ignoring case, so their case-insensitive order decides. The admin names
        // are not looked at.
        return this.getZarzadcaNazwa().compareToIgnoreCase(o.getZarzadcaNazwa());
    }
}
