/*
 * Holds a person's names, identifiers, account number and an attached AdresEks, and formats the
 * account number and NIP for printing. Equality and hashing use only the first and last name, so
 * two objects that differ only in identifiers are equal. setNrKonta removes spaces, so a valid
 * stored account is plain digits that getNrKontaZeSpacjami can match against 26 digits. getAdres
 * and getAdresEks read and write the same field, and the print methods delegate to
 * AdresEks.getPostacDoDruku.
 */
package pl.ixranix.mieszkanie.utils.przelewy;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class OsobaEks {

    private String imie;
    private String nazwisko;
    private String pesel;
    private String nip;
    private String nrKonta;
    private String kartaPrzedplacona;
    private String numerEwidencyjny;
    private String numerDowodu;

    /**
     * Created up front so the address getters and print methods have an object to use unless it is
     * set to null.
     */
    private AdresEks adresEks = new AdresEks();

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

    public String getPesel() {
        return pesel;
    }

    public void setPesel(String pesel) {
        this.pesel = pesel;
    }

    public String getNip() {
        return nip;
    }

    public void setNip(String nip) {
        this.nip = nip;
    }

    public AdresEks getAdres() {
        return adresEks;
    }

    public void setAdres(AdresEks adresEks) {
        this.adresEks = adresEks;
    }

    /**
     * A null name appears as the text "null" because of string concatenation.
     */
    public String getImieNazwisko() {
        return imie + " " + nazwisko;
    }

    public String getNazwiskoImie() {
        return nazwisko + " " + imie;
    }

    /**
     * Compares first and last name only, matching hashCode. The instanceof check also accepts
     * subclasses.
     */
    @Override
    public boolean equals(Object obiekt) {
        if (obiekt == this) {
            return true;
        }
        if (obiekt == null) {
            return false;
        }
        if (!(obiekt instanceof OsobaEks)) {
            return false;
        }
        OsobaEks innaOsoba = (OsobaEks) obiekt;

        return new EqualsBuilder().
                append(imie, innaOsoba.imie).
                append(nazwisko, innaOsoba.nazwisko).
                isEquals();
    }

    @Override
	public int hashCode() {
		// Both seeds are odd, as HashCodeBuilder requires. The hash covers the same two fields as
		// equals.
		return new HashCodeBuilder(1001, 2005).
				append(this.imie).
				append(this.nazwisko).
				toHashCode();
	}

    public String getNrKonta() {
        return nrKonta;
    }

    /**
     * Groups 26 digits as 2 followed by six groups of 4: "12345678901234567890123456" gives "12
     * 3456 7890 1234 5678 9012 3456". A value that already contains a space is returned unchanged.
     * A null value, or one that is not exactly 26 digits, is replaced by 26 "?" so the layout
     * stays the same.
     */
    public String getNrKontaZeSpacjami() {
        String nrKonta = getNrKonta();
        if (nrKonta != null && nrKonta.trim().contains(" ")) {
            return nrKonta;
        }
        if (StringUtils.isEmpty(nrKonta) || !nrKonta.matches("[0-9]{26}")) {
            nrKonta = StringUtils.repeat("?", 26);
        }
        StringBuffer sb = new StringBuffer();
        sb.append(nrKonta.substring(0, 2));
        for (Integer i = 2; i < 26; i += 4) {
            sb.append(" ");
            sb.append(nrKonta.substring(i, i + 4));
        }
        return sb.toString();
    }

    /**
     * Splits the first ten characters 3-3-2-2: "1234567890" gives "123-456-78-90". A value that is
     * null, empty, shorter than ten characters or contains a space is returned as is.
     */
    public String getNipZMyslnikami() {
        String nip = getNip();
        if (nip != null && nip.trim().contains(" ") || StringUtils.isEmpty(nip) || nip.length() < 10) {
            return nip;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(nip.substring(0, 3));
        sb.append("-");
        sb.append(nip.substring(3, 6));
        sb.append("-");
        sb.append(nip.substring(6, 8));
        sb.append("-");
        sb.append(nip.substring(8, 10));
        return sb.toString();
    }

    /**
     * Removes every space character, so "12 3456 ..." is stored as plain digits. Tabs and other
     * whitespace are kept.
     */
    public void setNrKonta(String nrKonta) {
        if (nrKonta != null) {
            nrKonta = nrKonta.trim().replaceAll(" ", "");
        }
        this.nrKonta = nrKonta;
    }

    public String[] getAdresDoDruku() {
        return getAdres().getPostacDoDruku();
    }

    /**
     * Returns null only when the address field has been set to null.
     */
    public String[] getAdresDluznikaDoDruku() {
        if (getAdresDomyslnyDluznika() != null) {
            return getAdresDomyslnyDluznika().getPostacDoDruku();
        }
        return null;
    }

    public AdresEks getAdresDomyslnyDluznika() {
        return getAdres();
    }

    public String getKartaPrzedplacona() {
        return kartaPrzedplacona;
    }

    public void setKartaPrzedplacona(String kartaPrzedplacona) {
        this.kartaPrzedplacona = kartaPrzedplacona;
    }

    @Override
    public String toString() {
        return "{nazwisko: " + nazwisko + ", imie: " + imie + "}";
    }

	public String getNumerEwidencyjny() {
		return numerEwidencyjny;
	}

	public void setNumerEwidencyjny(String numerEwidencyjny) {
		this.numerEwidencyjny = numerEwidencyjny;
	}

	public String getNumerDowodu() {
		return numerDowodu;
	}

	public void setNumerDowodu(String numerDowodu) {
		this.numerDowodu = numerDowodu;
	}

	public AdresEks getAdresEks() {
		return adresEks;
	}

	public void setAdresEks(AdresEks adresEks) {
		this.adresEks = adresEks;
	}
}
