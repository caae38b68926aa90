/*
 * Declares calculations over a Wniosek that return a Wyliczenie, some of which take a
 * caller-supplied Parametry. It also declares builders of Parametry, taking a date, four double
 * arguments or no argument, and getPowNormatywna, which returns a double for a person count and a
 * Wniosek.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.Date;

import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametry;
import pl.ixranix.mieszkanie.orm.model.valueobjects.Wyliczenie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;

public interface WniosekUtilsDAO {
    
    public Wyliczenie wylicz(Wniosek wniosek);
    public Wyliczenie wyliczStare(Wniosek wniosek, Parametry parametry);
    public Wyliczenie wyliczMat(Wniosek wniosek);
    public double getPowNormatywna(int liczbaOsob, Wniosek wniosek);
    public Parametry fillParametry(Date data);
    public Parametry fillParametryUstawaNr71Poz734Rok2001(double iloscMin1, double iloscMin2, double iloscMax1, double iloscMax2);
    public Parametry fillParametryOldLista();
    public Wyliczenie wyliczStareMat(Wniosek wniosek, Parametry parametry);
}
