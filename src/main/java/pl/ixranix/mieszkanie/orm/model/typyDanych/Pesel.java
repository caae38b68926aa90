/*
 * Embeddable wrapper around a PESEL number string, checked through PESEL.isValid. Two static
 * helpers read a valid number: one derives the birth date from the first six digits, and one
 * derives the sex from the parity of the tenth character. Both helpers first call isPoprawny and
 * throw IllegalArgumentException when it fails, so callers must handle that. The nested Plec enum
 * is the result type of the sex helper.
 */
package pl.ixranix.mieszkanie.orm.model.typyDanych;

import java.time.LocalDate;

import javax.persistence.Embeddable;

import pl.ixranix.common.validation.PESEL;

@Embeddable
public class Pesel {

    private String numer;

    public Pesel(String numer) {
        this.numer = numer;
    }

    public Pesel() {
    }

	   public String getNumer() {
	        return numer;
	    }

    public void setNumer(String numer) {
        this.numer = numer;
    }

    public boolean isPoprawny() {
        return PESEL.isValid(numer);
    }

    @Override
    public String toString() {
        return getNumer();
    }

    /**
     * Digits 0-1 give the year within the century, 2-3 give the month plus a century offset, and
     * 4-5 give the day.
     */
    public static LocalDate dataUrodzenia(Pesel pesel) {
        if (pesel.isPoprawny()) {
            Integer rok = Integer.valueOf(pesel.getNumer().substring(0, 2));
            Integer miesiac = Integer.valueOf(pesel.getNumer().substring(2, 4));
            Integer dzień = Integer.valueOf(pesel.getNumer().substring(4, 6));
            Integer stulecie;
            // Each open range of months picks a century and removes its offset, e.g. "022105"
            // gives 21, so 2000 and month 1. Any other month keeps its value and gets 1900, e.g.
            // "021205" gives 1902-12-05.
            if (miesiac > 20 && miesiac < 40) {
                stulecie = 2000;
                miesiac = miesiac - 20;
            } else if (miesiac > 40 && miesiac < 60) {
                stulecie = 2100;
                miesiac = miesiac - 40;
            } else if (miesiac > 60 && miesiac < 80) {
                stulecie = 2200;
                miesiac = miesiac - 60;
            } else if (miesiac > 80 && miesiac < 100) {
                stulecie = 1800;
                miesiac = miesiac - 80;
            } else {
                stulecie = 1900;
            }
            // LocalDate.of throws DateTimeException if the resulting month or day is out of range.
            return LocalDate.of(stulecie + rok, miesiac, dzień);
        } else {
            throw new IllegalArgumentException("Podany pesel musi być poprawny.");
        }
    }

    public enum Plec {

        KOBIETA,
        MEZCYZNA
    }

    public static Plec plec(Pesel pesel) {
        if (pesel.isPoprawny()) {
            String numer = pesel.getNumer();
            // This is the character code, not the digit value. Because '0' is code 48, which is
            // even, the code's parity still equals the digit's parity.
            Integer x = (int) numer.charAt(9);
            if (x % 2 == 0) {
                return Plec.KOBIETA;
            } else {
                return Plec.MEZCYZNA;
            }
        } else {
            throw new IllegalArgumentException("Podany pesel musi być poprawny.");
        }
    }
}
