package pl.ixranix.mieszkanie.orm.dao;

import java.util.Date;
import java.util.List;

import pl.ixranix.mieszkanie.orm.dao.generic.GenericDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;

/**
 * Payment components (SkladnikPozycji) keyed by Integer id, with list, sum and count queries over
 * a date range.
 */
public interface SkladnikPozycjiDAO extends GenericDAO<SkladnikPozycji, Integer> {

    Boolean czyDecyzjaZwiazanaZListamiWyplat(Integer idDecyzji);

    SkladnikPozycji getSkladnikDlaDecyzjiMiesiaca(Integer idDecyzji, Date miesiac, Integer status);

    List<SkladnikPozycji> getSkladnikiDoListy(Date dataListy, Lista lista);

    List<SkladnikPozycji> getSkladnikiZalegleDoListy(Date dataListy, Lista lista);

    List<SkladnikPozycji> getSkladnikiDlaMiesiacaListy(Date dataListy, Lista lista);

    Double getZapanowanaKwotaWOkresie(Date dataOd, Date dataDo, Integer idPracownika, Integer statusSkladnika);

    Double getZapanowanaKwotaWOkresieSposobWyplaty(Date dataOd, Date dataDo, Integer idSposobWyplaty, Integer statusSkladnika);

    Double getZapanowanaKwotaWOkresieDlaZarzadcy(Date dataOd, Date dataDo, Integer idZarzadcy, Integer statusSkladnika);

    List<Zarzadca> getZarzadcyZwiazaniZWyplatamiWOkresie(Date dataOd, Date dataDo, Integer statusSkladnika);

    List<Osoba> getWnioskodawcyZwiazaniZWyplatamiWOkresie(Date dataOd, Date dataDo, Integer idZarzadcy);

	/**
	 * Each Count method mirrors a list query above; check whether it filters by idZarzadcy or by
	 * statusSkladnika.
	 */
	Long getCountZarzadcyZwiazaniZWyplatamiWOkresie(Date dataOd, Date dataDo, Integer statusSkladnika);

    Long getCountWnioskodawcyZwiazaniZWyplatamiDlaZarzadcowWOkresie(Date dataOd, Date dataDo, Integer idZarzadcy);

    Long getCountWnioskodawcyZwiazaniZWyplatamiWOkresie(Date dataOd, Date dataDo, Integer statusSkladnika);

    void utworzNoweSkladnikiDlaZaleglych(List<SkladnikPozycji> skladnikPozycjiList);

    void usunZdublowaneSkladniki();
}
