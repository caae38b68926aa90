/*
 * Loads the legal-title dictionary for an AJAX request, either every entry or only those tied to
 * the bound zasob, and forwards to a JSP fragment that reads the results through the getters.
 * Besides the list, the handler stores the bound tytul on a Wniosek, creating an empty one when
 * none was sent, so the view can reach the chosen title through wniosek.
 */
package pl.ixranix.mieszkanie.action.wnioski;

import java.util.List;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.Resolution;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.slownik.TytulPrawnyDAO;
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;
import pl.ixranix.mieszkanie.orm.model.slownik.Zasob;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;

@Component
@Scope("prototype")
public class PobierzListeTytulowPrawnychActionBean extends MainActionBean {

    @Autowired
    private TytulPrawnyDAO tytulPrawnyDAO;
    private Zasob zasob;
    private List<TytulPrawny> tytulyPrawne;
    private TytulPrawny tytul;
    private Wniosek wniosek;

    /**
     * A null zasob, meaning none was sent in the request, falls back to the full list rather than
     * an empty one.
     */
    public Resolution pobierzTytulyDlaZasobu() {
        if (zasob == null) {
            tytulyPrawne = tytulPrawnyDAO.znajdzWszystko();
        } else {
            tytulyPrawne = tytulPrawnyDAO.znajdzWszystkoDlaZasobu(zasob);
        }

        // Creating the Wniosek here keeps the next line from failing when the request carries no
        // wniosek fields; tytul is passed on even when null.
        if (wniosek == null) {
            wniosek = new Wniosek();
        }
        wniosek.setTytulPrawny(tytul);
        return new ForwardResolution("/jsp/wniosek/ajax/tytulyPrawneAjax.jsp");
    }

    public Zasob getZasob() {
        return zasob;
    }

    public void setZasob(Zasob zasob) {
        this.zasob = zasob;
    }

    public List<TytulPrawny> getTytulyPrawne() {
        return tytulyPrawne;
    }

    public void setTytulyPrawne(List<TytulPrawny> tytulyPrawne) {
        this.tytulyPrawne = tytulyPrawne;
    }

    public TytulPrawny getTytul() {
        return tytul;
    }

    public void setTytul(TytulPrawny tytul) {
        this.tytul = tytul;
    }

    public Wniosek getWniosek() {
        return wniosek;
    }

    public void setWniosek(Wniosek wniosek) {
        this.wniosek = wniosek;
    }
}
