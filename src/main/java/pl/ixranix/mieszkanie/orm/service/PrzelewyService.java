package pl.ixranix.mieszkanie.orm.service;

import java.util.List;

import pl.ixranix.mieszkanie.orm.model.ustawienia.Instytucja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.utils.przelewy.DanePlatnikaEks;
import pl.ixranix.mieszkanie.utils.przelewy.PozycjaListyEks;

/**
 * Each generator takes several lists and returns the whole file content as one String. The flag
 * sumowane selects the summed variant.
 */
public interface PrzelewyService {

    DanePlatnikaEks getDanePlatnikaEks();

    public List<PozycjaListyEks> getPozycjeDoPrzelewow(Integer listaId);

    public String generujElixir0(List<Lista> listy, Instytucja instytucja, boolean sumowane);

    public String generujMulticash(List<Lista> listy, Instytucja instytucja, boolean sumowane);

    public String generujVideoTel(List<Lista> listy, Instytucja instytucja, boolean sumowane);

    public String createNazwaAdres(String imie, String nazwisko, String ulica, String numerDomu, String numerLokalu, String miejscowosc);

    public String createNazwaAdresVideoTel(String imie, String nazwisko, String ulica, String numerDomu, String numerLokalu, String miejscowosc);

    public String createFileName(int fromNameToBroken);

    /**
     * Takes a list id, like getPozycjeDoPrzelewow, but returns positions summed per manager.
     */
    public List<PozycjaListyEks> getPozycjeDoPrzelewowSumowaneDlaZarzadcow(Integer id);

    public List<PozycjaListyEks> getPozycjeSumowaneNaPrzekazPocztowy(Integer listaId);

    /**
     * Shares its arguments with czyNazwiskoPrzelewElixir, so both must be given the same
     * przelewLiniaT1 for one transfer.
     */
    public String tytulPrzelewuElixir(Lista lista, Integer przelewLiniaT1);

    public boolean czyNazwiskoPrzelewElixir(Lista lista, Integer przelewLiniaT1);

    public String tytulElixir(Lista lista);


}
