/*
 * Declares the operations on payment-list positions: editing, deleting one or many, changing
 * status singly or in bulk, refreshing a position's copied personal and payee data, and building a
 * new position from an application and a list. The bulk and refresh operations report problems
 * through the passed ValidationErrors.
 */
package pl.ixranix.mieszkanie.orm.service.lista;

import java.util.Collection;
import java.util.List;

import net.sourceforge.stripes.validation.ValidationErrors;

import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.PozycjaListy;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.utils.exception.CreatePozycjaListyException;

public interface PozycjaListyService {

	void uaktualnij(PozycjaListy pozycjaListy);

	void usun(PozycjaListy pozycjaListy);

	void ustawStatusWieluPozycjom(List<PozycjaListy> pozycjeListy, PozycjaListy.Status status, ValidationErrors errors);

	void usunWielePozycji(List<PozycjaListy> pozycjeListy, ValidationErrors errors);

	void zmienStatusPozycji(PozycjaListy pozycja, PozycjaListy.Status status);

	void uaktualnijDanePozycjiListy(PozycjaListy pozycjaListy, ValidationErrors errors);

	/**
	 * Creation reports a rejection by adding the reason to errors and throwing
	 * CreatePozycjaListyException.
	 */
	PozycjaListy nowa(Wniosek wniosek, Lista lista, Collection<SkladnikPozycji> skladnikiPoz, ValidationErrors errors) throws CreatePozycjaListyException;
}
