/*
 * Plain, non-persistent summary that gives four different document entities one shape: an id, the
 * Osoba concerned, the Pracownik responsible and a creation date. Each typed constructor copies
 * those values from its source. getProperties picks the matching constructor at runtime and
 * getDokumentId pulls out just the id. Neither of the two instance methods reads this object's
 * fields, so a no-arg instance can serve as the dispatcher.
 */
package pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze;

import java.util.Date;

import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;

public class Dokument {

    private int idDokumentu;
    private Osoba osoba;
    private Pracownik pracownik;
    private Date dataUtworzenia;

    /**
     * The creation date of an application is taken from getDataDnia.
     */
    public Dokument(Wniosek wniosek) {
        this.idDokumentu = wniosek.getId();
        this.osoba = wniosek.getOsoba();
        this.pracownik = wniosek.getPracownik();
        this.dataUtworzenia = wniosek.getDataDnia();
    }

    /**
     * For the energy application the creation date comes from getDataWprowadzenia instead.
     */
    public Dokument(WniosekEnergetyczny wniosekEnergetyczny) {
        this.idDokumentu = wniosekEnergetyczny.getId();
        this.osoba = wniosekEnergetyczny.getOsoba();
        this.pracownik = wniosekEnergetyczny.getPracownik();
        this.dataUtworzenia = wniosekEnergetyczny.getDataWprowadzenia();
    }

    /**
     * A decision has no person of its own here, so the person is read through its Wniosek. That
     * application must be set, or getOsoba is called on null.
     */
    public Dokument(DecyzjaEnergetyczna decyzjaEnergetyczna) {
        this.idDokumentu = decyzjaEnergetyczna.getId();
        this.osoba = decyzjaEnergetyczna.getWniosek().getOsoba();
        this.pracownik = decyzjaEnergetyczna.getPracownik();
        this.dataUtworzenia = decyzjaEnergetyczna.getDataUtworzenia();
    }

    /**
     * Same shape as the energy decision, and it needs a non-null getWniosek() for the same reason.
     */
    public Dokument(Decyzja decyzja) {
        this.idDokumentu = decyzja.getId();
        this.osoba = decyzja.getWniosek().getOsoba();
        this.pracownik = decyzja.getPracownik();
        this.dataUtworzenia = decyzja.getDataUtworzenia();
    }

    public Dokument() {
    }

    /**
     * The checks run in the order Wniosek, WniosekEnergetyczny, Decyzja, DecyzjaEnergetyczna. Null
     * or any other type fails every instanceof and ends in IllegalArgumentException.
     */
    public int getDokumentId(Object t) {
        if (t instanceof Wniosek) {
            return ((Wniosek) t).getId();
        } else if (t instanceof WniosekEnergetyczny) {
            return ((WniosekEnergetyczny) t).getId();
        } else if (t instanceof Decyzja) {
            return ((Decyzja) t).getId();
        } else if (t instanceof DecyzjaEnergetyczna) {
            return ((DecyzjaEnergetyczna) t).getId();
        }
        throw new IllegalArgumentException();
    }

    /**
     * Returns a new Dokument built by the constructor that matches t's runtime type. Null or any
     * unlisted type throws IllegalArgumentException.
     */
    public Dokument getProperties(Object t) {
        if (t instanceof Wniosek) {
            return new Dokument((Wniosek) t);
        } else if (t instanceof WniosekEnergetyczny) {
            return new Dokument((WniosekEnergetyczny) t);
        } else if (t instanceof Decyzja) {
            return new Dokument((Decyzja) t);
        } else if (t instanceof DecyzjaEnergetyczna) {
            return new Dokument((DecyzjaEnergetyczna) t);
        }
        throw new IllegalArgumentException();
    }

    public int getIdDokumentu() {
        return idDokumentu;
    }

    public void setIdDokumentu(int idDokumentu) {
        this.idDokumentu = idDokumentu;
    }

    public Osoba getOsoba() {
        return osoba;
    }

    public void setOsoba(Osoba osoba) {
        this.osoba = osoba;
    }

    public Pracownik getPracownik() {
        return pracownik;
    }

    public void setPracownik(Pracownik pracownik) {
        this.pracownik = pracownik;
    }

    public Date getDataUtworzenia() {
        return dataUtworzenia;
    }

    public void setDataUtworzenia(Date dataUtworzenia) {
        this.dataUtworzenia = dataUtworzenia;
    }

}
