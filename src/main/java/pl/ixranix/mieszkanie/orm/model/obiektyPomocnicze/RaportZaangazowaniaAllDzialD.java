/*
 * Pairs a date range with a list of SkladnikPozycji entries for a report; it computes nothing,
 * keeps both values as passed, and its setters replace them.
 */
package pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze;

import com.google.common.collect.Range;

import java.util.Date;
import java.util.List;

import pl.ixranix.mieszkanie.orm.model.wyplaty.SkladnikPozycji;

public class RaportZaangazowaniaAllDzialD {

    private Range<Date> zakres;
    private List<SkladnikPozycji> pozycje;

    public RaportZaangazowaniaAllDzialD(Range<Date> zakres, List<SkladnikPozycji> pozycje) {
        this.zakres = zakres;
        this.pozycje = pozycje;
    }

    public Range<Date> getZakres() {
        return zakres;
    }

    public void setZakres(Range<Date> zakres) {
        this.zakres = zakres;
    }

    public List<SkladnikPozycji> getPozycje() {
        return pozycje;
    }

    public void setPozycje(List<SkladnikPozycji> pozycje) {
        this.pozycje = pozycje;
    }
}
