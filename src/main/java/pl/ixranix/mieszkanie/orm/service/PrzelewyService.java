/*
 * Declares the bank-transfer export contract. It covers the payer's data, the payment entries of a
 * list, and three export generators with a shared signature. It also declares helpers for name and
 * address text, file names and transfer titles. The sumowane flag and the summed-entry methods
 * cover exports grouped per manager or per postal order.
 */
package pl.ixranix.mieszkanie.orm.service;

import java.util.List;

import pl.ixranix.mieszkanie.orm.model.ustawienia.Instytucja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.utils.przelewy.DanePlatnikaEks;
import pl.ixranix.mieszkanie.utils.przelewy.PozycjaListyEks;

public interface PrzelewyService {

    DanePlatnikaEks getDanePlatnikaEks();

    public List<PozycjaListyEks> getPozycjeDoPrzelewow(Integer listaId);

    /**
     * generujMulticash and generujVideoTel share this signature, so callers can switch format
     * without changing their arguments.
     */
    public String generujElixir0(List<Lista> listy, Instytucja instytucja, boolean sumowane);

    public String generujMulticash(List<Lista> listy, Instytucja instytucja, boolean sumowane);

    public String generujVideoTel(List<Lista> listy, Instytucja instytucja, boolean sumowane);

    public String createNazwaAdres(String nazwa, String ulica, String nrDomu, String nrLokalu, String kodPocztowy, String miasto);

    /**
     * Takes the same six parts as createNazwaAdres but is declared separately for the VideoTel
     * format.
     */
    public String createNazwaAdresVideoTel(String nazwa, String ulica, String nrDomu, String nrLokalu, String kodPocztowy, String miasto);

    public String createFileName(int rodzaj);

    public List<PozycjaListyEks> getPozycjeDoPrzelewowSumowaneDlaZarzadcow(Integer id);

    public List<PozycjaListyEks> getPozycjeSumowaneNaPrzekazPocztowy(Integer listaId);

    /**
     * Shares its arguments with czyNazwiskoPrzelewElixir, so both must be given the same
     * rodzajEksportu for one transfer.
     */
    public String tytulPrzelewuElixir(Lista lista, Integer rodzajEksportu);

    public boolean czyNazwiskoPrzelewElixir(Lista lista, Integer rodzajEksportu);

    public String tytulElixir(Lista lista);


}
