/*
 * Contract for bank transfer data: the payer's details and the list positions due for transfer,
 * either for one employee or summed per manager. It also generates transfer files in three text
 * formats from payment lists and the paying institution, each taking the planowanySkladnik flag.
 * Helpers build a payee name-and-address string in two variants and a file name from an integer
 * id.
 */
package pl.ixranix.mieszkanie.orm.dao;

import java.util.List;

import pl.ixranix.mieszkanie.orm.model.ustawienia.Instytucja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.utils.przelewy.DanePlatnikaEks;
import pl.ixranix.mieszkanie.utils.przelewy.PozycjaListyEks;

public interface PrzelewyUtilDAO {

	DanePlatnikaEks getDanePlatnikaEks();

	List<PozycjaListyEks> getPozycjeDoPrzelewow(Integer idPracownika);

	String generujElixir0(List<Lista> listaList, Instytucja instytucjaPlatnika, boolean planowanySkladnik);

	String generujMulticash(List<Lista> listaList, Instytucja instytucjaPlatnika, boolean planowanySkladnik);

	String generujVideoTel(List<Lista> listaList, Instytucja instytucjaPlatnika, boolean planowanySkladnik);

	String createNazwaAdres(String imie, String nazwisko, String ulica, String nrDomu, String nrMieszkania, String miejscowosc);

	String createNazwaAdresVideoTel(String imie, String nazwisko, String ulica, String nrDomu, String nrMieszkania, String miejscowosc);

	String createFileName(int id);

	List<PozycjaListyEks> getPozycjeDoPrzelewowSumowaneDlaZarzadcow(Integer pracownikId);
}
