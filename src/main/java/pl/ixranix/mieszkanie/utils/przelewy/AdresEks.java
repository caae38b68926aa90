/*
 * Holds an address as separate parts (street, house and flat number, postal code, locality, post
 * office, commune, voivodeship, phone) and formats it into two printable lines. getAdres and
 * getPostacDoDruku each return a two-element array with the street line first and the postal line
 * second. getPostacDoDruku builds its first line through getUlicaNrDomuNrLokalu, which uses
 * getNrDomuNrLokalu. The setters do no checks, so the formatting methods trim values or replace
 * nulls with defaults themselves.
 */
package pl.ixranix.mieszkanie.utils.przelewy;

import org.apache.commons.lang.StringUtils;

import pl.ixranix.mieszkanie.utils.przelewy.enums.Wojewodztwo;

public class AdresEks {

    private String ulica;
    private String nrDomu;
    private String nrLokalu;
    private String kodPocztowy;
    private String miejscowosc;
    private String poczta;
    private String gmina;
    private Wojewodztwo wojewodztwo;
    private String telefon;

    public String getUlica() {
        return ulica;
    }

    public void setUlica(String ulica) {
        this.ulica = ulica;
    }

    public String getNrDomu() {
        return nrDomu;
    }

    public void setNrDomu(String nrDomu) {
        this.nrDomu = nrDomu;
    }

    public String getNrLokalu() {
        return nrLokalu;
    }

    public void setNrLokalu(String nrLokalu) {
        this.nrLokalu = nrLokalu;
    }

    public String getKodPocztowy() {
        return kodPocztowy;
    }

    public void setKodPocztowy(String kodPocztowy) {
        this.kodPocztowy = kodPocztowy;
    }

    public String getMiejscowosc() {
        return miejscowosc;
    }

    public void setMiejscowosc(String miejscowosc) {
        this.miejscowosc = miejscowosc;
    }

    public String getPoczta() {
        return poczta;
    }

    public void setPoczta(String poczta) {
        this.poczta = poczta;
    }

    public String getGmina() {
        return gmina;
    }

    public void setGmina(String gmina) {
        this.gmina = gmina;
    }

    public Wojewodztwo getWojewodztwo() {
        return wojewodztwo;
    }

    public void setWojewodztwo(Wojewodztwo wojewodztwo) {
        this.wojewodztwo = wojewodztwo;
    }

    public String getTelefon() {
        return telefon;
    }

    public void setTelefon(String telefon) {
        this.telefon = telefon;
    }

    /**
     * Builds the street line and the postal line, turning null parts into empty strings. Example:
     * locality and post office "Kraków", street "Długa", house "5", flat "3", code "30-001" give "
     * Długa 5 m. 3" and "30-001 Kraków". The street line always starts with a space.
     */
    public String[] getAdres() {
        String[] adres = new String[2];
        // A null code becomes "", so the postal line then starts with a space.
        String kod = StringUtils.defaultString(getKodPocztowy());
        String poczta = getPoczta();
        if (poczta != null) {
            poczta = poczta.trim();
        } else {
            poczta = "";
        }
        String miejscowosc = getMiejscowosc();
        if (miejscowosc != null) {
            miejscowosc = miejscowosc.trim();
        } else {
            miejscowosc = "";
        }
        String ulica = getUlica();
        if (ulica != null) {
            ulica = ulica.trim();
        } else {
            ulica = "";
        }
        String nrDomu = getNrDomu();
        if (nrDomu != null) {
            nrDomu = nrDomu.trim();
        } else {
            nrDomu = "";
        }
        String nrLokalu = getNrLokalu();
        if (nrLokalu != null) {
            nrLokalu = nrLokalu.trim();
        } else {
            nrLokalu = "";
        }
        String liniaUlicy = "";
        // Puts the locality in front only when a street exists and the post office differs. "Wieś"
        // with street "Długa" 5 gives "Wieś,  Długa 5", with two spaces because another space is
        // added below.
        if (!poczta.equals(miejscowosc) && ulica.length() > 0) {
            liniaUlicy = miejscowosc + ", ";
        }

        if (ulica.length() != 0 && ulica != miejscowosc) {
            liniaUlicy = liniaUlicy + " " + ulica;
        } else {
            // With no street, the locality takes the street's place, so "Wieś" house 7 gives "
            // Wieś 7".
            ulica = miejscowosc;
            liniaUlicy = liniaUlicy + " " + ulica;
        }

        liniaUlicy = liniaUlicy + " " + nrDomu;

        if (nrLokalu.length() > 0) {
            liniaUlicy = liniaUlicy + " m. " + nrLokalu;
        }
        poczta = kod + " " + poczta;
        adres[0] = liniaUlicy;
        adres[1] = poczta;
        return adres;
    }

    /**
     * Joins the house and flat numbers, skipping null or empty parts: "5" and "3" give "5 m. 3", a
     * flat alone gives " m. 3", and neither gives "".
     */
    public String getNrDomuNrLokalu() {
        StringBuffer sb = new StringBuffer();
        String nrDomu = getNrDomu();
        String nrLokalu = getNrLokalu();
        if (StringUtils.isNotEmpty(nrDomu)) {
            sb.append(nrDomu);
        }
        if (StringUtils.isNotEmpty(nrLokalu)) {
            sb.append(" m. " + nrLokalu);
        }
        return sb.toString();
    }

    /**
     * Chooses the first line by priority: a street with house and flat ("Długa 5 m. 3"), otherwise
     * the locality with the house number only and no flat. If neither exists but a flat number
     * does, the result is " " plus the house number; in every other case it is "".
     */
    public String getUlicaNrDomuNrLokalu() {
        String ulica = getUlica() == null ? null : getUlica().trim();
        String miejscowosc = getMiejscowosc();
        String nrLokalu = getNrLokalu();
        String nrDomu = getNrDomu();

        if (StringUtils.isNotEmpty(ulica)) {
            return ulica.trim() + " " + getNrDomuNrLokalu();
        } else if (StringUtils.isNotEmpty(miejscowosc)) {
            return miejscowosc.trim() + " " + getNrDomu();
        } else if (StringUtils.isNotEmpty(nrLokalu)) {
            return StringUtils.defaultString(ulica) + " " + nrDomu;
        } else {
            return "";
        }
    }

    /**
     * Starts with two empty strings, so the postal line stays "" when the postal code is null.
     * Otherwise the code is followed by the post office and/or the locality.
     */
    public String[] getPostacDoDruku() {
        String miejscowosc;
        String kodPocztowy;
        String poczta;
        String ulica;

        String[] adres = new String[]{"", ""};

        miejscowosc = getMiejscowosc();
        kodPocztowy = getKodPocztowy();
        poczta = getPoczta();
        ulica = getUlica();

        adres[0] = getUlicaNrDomuNrLokalu();

        if (kodPocztowy != null) {
            adres[1] = kodPocztowy;
            if (StringUtils.isNotEmpty(poczta) && StringUtils.isNotEmpty(miejscowosc)) {
                // The names match ignoring case and surrounding spaces, so the post office is
                // printed once.
                if (StringUtils.equalsIgnoreCase(poczta.trim(), miejscowosc.trim())) {
                    adres[1] += " " + poczta;
                } else if (!StringUtils.equalsIgnoreCase(poczta.trim(), miejscowosc.trim()) && (ulica != null && ulica.length() != 0)) {
                    // Both names are shown only when a street exists. Post office "Kraków",
                    // locality "Zabierzów", code "32-080" give "32-080 Kraków, Zabierzów". Without
                    // a street the result is "32-080 Kraków".
                    adres[1] += " " + poczta + ", " + miejscowosc;
                } else {
                    adres[1] += " " + poczta;
                }
            } else if (StringUtils.isNotEmpty(poczta) && StringUtils.isEmpty(miejscowosc)) {
                adres[1] += " " + poczta;
            } else if (StringUtils.isNotEmpty(miejscowosc) && StringUtils.isEmpty(poczta)) {
                adres[1] += " " + miejscowosc;
            }
        }

        return adres;
    }

}
