package pl.ixranix.mieszkanie.orm.service.wydruki;

import java.util.List;

import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.Zarzadca;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Lista;

/**
 * Builds one combined printout from several lists, for a Zarzadca or for an Osoba passed as
 * wynajmujacy. Each call returns the merged Lista with its filled template in the implementation's
 * wrapper type.
 */
public interface WydrukZbiorczyDlaZarzadcySingleService {


    public WydrukZbiorczyDlaZarzadcySingleServiceImpl.OpakowanieDoWydrukuZbiorczego wydrukZbiorczyDlaZarzadcyZList(Zarzadca zarzadca, List<Lista> listy);

    public WydrukZbiorczyDlaZarzadcySingleServiceImpl.OpakowanieDoWydrukuZbiorczego wydrukZbiorczyDlaWynajmujacegoZList(Osoba wynajmujacy, List<Lista> listy);



}
