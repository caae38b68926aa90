package pl.ixranix.mieszkanie.orm.service.decyzje;

import java.time.LocalDate;
import java.util.List;

import pl.ixranix.mieszkanie.orm.model.pracownik.Pracownik;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.WniosekEnergetyczny;

/**
 * Decisions for energy applications. The harmonogram methods differ in whether they create a new
 * version of the pozycje, as their own comments say, so choose by that.
 */
public interface DecyzjaEnergetycznaService {

    LocalDate bezpiecznaDataOdDecyzjiZmieniajacej(LocalDate dataOd, DecyzjaEnergetyczna edytowana);

    /**
     * Picks from the list passed in, so the caller decides which decisions are considered.
     */
    DecyzjaEnergetyczna getOstatniaDecyzjaEn(List<DecyzjaEnergetyczna> decyzje);

    void zmienPozycjeHarmonogramowWPoprzedniejDecyzji(DecyzjaEnergetyczna decyzja);

    /**
     * Uaktualnienie pozycji harmonogramow rat bez tworzenia wersji
     */
    void ograniczonaEdycjaWersjiPozycjiHarmonogramu(DecyzjaEnergetyczna decyzja);

    /**
     * Utworzenie pozycji harmonogramow rat z wersjami
     */
    void utworzIZapiszWersjePozycjiHarmonogramu(DecyzjaEnergetyczna decyzja);

    /**
     * Uaktualnienie pozycji harmonogramow rat z utworzeniem wersji
     */
    void pelnaEdycjaWersjiPozycjiHarmonogramu(DecyzjaEnergetyczna decyzja);


    /**
     * Usuniecie pozycji harmonogramow rat o ile da sie bezpiecznie je usunac
     */
    void usunWersjePozycjiHarmonogramu(DecyzjaEnergetyczna decyzja);

    /**
     * Utworzenie bądź ewentualne przeliczenie ale bez tworzenia nowej wersji pozycji
     */
    void utworzLubEdytujWersjePozycjiHarmonogramow(DecyzjaEnergetyczna decyzja);

    void zapiszWersjeZRoznymiKwotami(DecyzjaEnergetyczna decyzja);

    void deleteDecyzja(DecyzjaEnergetyczna decyzjaEnergetyczna);

    void generujTrescDecyzji(DecyzjaEnergetyczna decyzjaEnergetyczna);

    List<LocalDate> jednaDecyzjaNaMiesiacWalidacja(DecyzjaEnergetyczna decyzjaEnergetyczna);

    /**
     * zapisz and uaktualnij take the same operator and uwagiLista alongside the decision.
     */
    void uaktualnij(DecyzjaEnergetyczna decyzja, Pracownik operator, List<String> uwagiLista);

    void zapisz(DecyzjaEnergetyczna decyzja, Pracownik operator, List<String> uwagiLista);
    
    DecyzjaEnergetyczna nowa(WniosekEnergetyczny wniosek, Pracownik operator);
    
    /**
     * czyWyliczenie is a boxed Boolean, so null can reach it from callers.
     */
    void edycjaWydrukuDecyzji(DecyzjaEnergetyczna decyzjaEnergetyczna, String wydruk, String wyliczenie, Boolean czyWyliczenie);
}
