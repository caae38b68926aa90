package pl.ixranix.mieszkanie.orm.model.typyDanych;

import java.io.Serializable;

import javax.persistence.Embeddable;

import org.hibernate.validator.constraints.Length;

/**
 * Klasa dla numeru NIP
 */
@Embeddable
public class Nip implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The stored value holds only digits, so ten digits with no separators.
     */
    @Length(max = 10)
    private String numer = "";

    public Nip() {
    }

    public void setNumer(String numer) {
        // Strips every non-digit, so "123-45-67-890" is stored as "1234567890". A null argument
        // throws NullPointerException.
        this.numer = numer.replaceAll("\\D", ""); //usuwa wszystkie znaki nie numeryczne
    }

    /**
     * Metoda konwertuje przechowywany numer NIP na format :nnn-nn-nn-nnn
     *
     * @return NIP
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(numer);
        // Only a full ten-digit number gets dashes; any other length is returned unchanged.
        if (numer.length() == 10) {
            // Inserts run right to left so that earlier positions are not shifted. For
            // "1234567890", inserting at 7, then 5, then 3 gives "123-45-67-890".
            for (int i = 7; i >= 3; i -= 2) {
                sb.insert(i, "-");
            }
        }
        return sb.toString();
    }

    public String getNumer() {
        return numer;
    }
}
