/*
 * Declares the three template renderings for printouts: a list of PozycjaListy with a
 * SzablonPisma, and a Decyzja or DecyzjaEnergetyczna with raw template text. Each returns the
 * rendered text and may throw any exception.
 */
package pl.ixranix.mieszkanie.orm.service.wydruki;

import java.util.List;

import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;

public interface GeneratorWydrukuFreemarker {

	public String generujWydrukSwiadczen(List<PozycjaListy> pozycjeListy, SzablonPisma szablonPisma) throws Exception;

	public String generujWydrukDecyzji(Decyzja decyzja, String trescSzablonu) throws Exception ;

	public String generujWydrukDecyzji(DecyzjaEnergetyczna decyzjaEnergetyczna, String trescSzablonuDecyzjiEnergetycznej) throws Exception ;

}
