/*
 * Declares how a Wyliczenie is produced from a Wniosek, in four variants, two of which take
 * Parametry from the caller. It also declares normative-area methods returning a double or a
 * BigDecimal, and three ways to build Parametry: from a Date, from four doubles, or with no input.
 */
package pl.ixranix.mieszkanie.orm.service;

import java.math.BigDecimal;
import java.util.Date;

import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametry;
import pl.ixranix.mieszkanie.orm.model.ustawienia.PrzelacznikiDM;
import pl.ixranix.mieszkanie.orm.model.valueobjects.Wyliczenie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;

public interface WniosekService {

    Wyliczenie wylicz(Wniosek wniosek);

    Wyliczenie wyliczStare(Wniosek wniosek, Parametry parametry);

    Wyliczenie wyliczMat(Wniosek wniosek);

    Wyliczenie wyliczStareMat(Wniosek wniosek, Parametry parametry);

    double getPowNormatywna(int i, Wniosek wniosek);

    BigDecimal getPowierzchniaNormatywna(Wniosek wniosek, Parametry parametry, PrzelacznikiDM laczniki);

    Parametry fillParametry(Date data);

    Parametry fillParametryUstawaNr71Poz734Rok2001(double kWhEnerg, double najnizszaEmeryt, double limitPr, double procDoPodstWyl);

    Parametry fillParametryOldLista();

}
