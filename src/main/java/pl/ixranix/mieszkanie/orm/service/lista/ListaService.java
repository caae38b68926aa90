/*
 * Declares operations on a Lista, a factory that builds one from a Pracownik, and two queries
 * linking a Lista to Zarzadca objects and an amount.
 */
package pl.ixranix.mieszkanie.orm.service.lista;

import java.math.BigDecimal;
import java.util.List;

import net.sourceforge.stripes.validation.ValidationErrors;

import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;

public interface ListaService {
    /**
     * Returns void, so apart from exceptions any validation outcome reaches the caller only
     * through the passed errors object.
     */
    public void zapiszListe(Lista lista, ValidationErrors errors);
    public Lista nowa(Pracownik pracownik);
    public void usun(Lista lista);
    public void zatwierdz(Lista lista);
    public void odtwierdz(Lista lista);
    public void ustawZatwierdzoneDlaNiezatwierdzonychPozycjiListy(Lista lista);
    public void updateWszystkiePozycjeListy(Lista lista, ValidationErrors errors);
    public void uaktualnij(Lista lista);
    /**
     * These two lack the public modifier, yet interface members are public regardless.
     */
    void ustawJakoWydrukowana(Lista lista);
    void ustawJakoNieWydrukowana(Lista lista);
    public List<Zarzadca> zadządcyZwiązaniZListą(Lista lista);
    /**
     * BigDecimal keeps the amount exact in decimal, avoiding double's rounding.
     */
    public BigDecimal kwotaListyDlaZarządcy( Lista lista, Zarzadca zarzadca );
}
