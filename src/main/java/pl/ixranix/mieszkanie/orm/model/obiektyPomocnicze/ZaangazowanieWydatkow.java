/*
 * Holds one aggregated expense row: an amount, a count, three integer codes and a date. It only
 * stores values; the report classes read kwota and round it to two decimals when summing.
 */
package pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze;

import java.util.Date;

public class ZaangazowanieWydatkow {
    /**
     * Boxed, so it can be null; the summing methods hand it to the conversion without checking.
     */
    private Double kwota;
    private Long liczba;
    private Integer rodzaj;
    private Integer sposob;
    private Integer dla;
    private Date za_kiedy;

    public ZaangazowanieWydatkow(Double kwota, Long liczba, Integer rodzaj, Integer sposob, Integer dla, Date za_kiedy) {
        this.kwota = kwota;
        this.liczba = liczba;
        this.rodzaj = rodzaj;
        this.sposob = sposob;
        this.dla = dla;
        this.za_kiedy = za_kiedy;
    }

    public Double getKwota() {
        return kwota;
    }

    public void setKwota(Double kwota) {
        this.kwota = kwota;
    }

    public Long getLiczba() {
        return liczba;
    }

    public void setLiczba(Long liczba) {
        this.liczba = liczba;
    }

    public Integer getRodzaj() {
        return rodzaj;
    }

    public void setRodzaj(Integer rodzaj) {
        this.rodzaj = rodzaj;
    }

    public Integer getSposob() {
        return sposob;
    }

    public void setSposob(Integer sposob) {
        this.sposob = sposob;
    }

    public Integer getDla() {
        return dla;
    }

    public void setDla(Integer dla) {
        this.dla = dla;
    }

    public Date getZa_kiedy() {
        return za_kiedy;
    }

    public void setZa_kiedy(Date za_kiedy) {
        this.za_kiedy = za_kiedy;
    }
}
