/*
 * Embeddable value that holds one e-mail address string, with a no-argument constructor for JPA
 * and one that sets it.
 */
package pl.ixranix.mieszkanie.orm.model.typyDanych;

import javax.persistence.Embeddable;

@Embeddable
public class Email {

    private String adres;

    public Email(String adres) {
        this.adres = adres;
    }

    public Email() {
    }

    public String getAdres() {
        return adres;
    }

    public void setAdres(String adres) {
        this.adres = adres;
    }

}
