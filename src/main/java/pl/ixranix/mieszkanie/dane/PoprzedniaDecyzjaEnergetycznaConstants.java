/*
 * Holds references built as $decyzjaEnergetycznaPoprz followed by a dot and a property or getter
 * name of that object.
 */
package pl.ixranix.mieszkanie.dane;

public class PoprzedniaDecyzjaEnergetycznaConstants {
    public static final String POPRZEDNIA_DECYZJA_NUMER = "$decyzjaEnergetycznaPoprz.numer";
    public static final String POPRZEDNIA_DECYZJA_DATA_WPROWADZENIA = "$decyzjaEnergetycznaPoprz.dataUtworzenia";
    public static final String POPRZEDNIA_DECYZJA_KWOTA = "$decyzjaEnergetycznaPoprz.przyznanaKwota";
    public static final String POPRZEDNIA_DECYZJA_PRZYZNANY_OD = "$decyzjaEnergetycznaPoprz.przyznanyOd";
    public static final String POPRZEDNIA_DECYZJA_PRZYZNANY_DO = "$decyzjaEnergetycznaPoprz.przyznanyDo";
    public static final String POPRZEDNIA_DECYZJA_SPOSOB_WYPLATY = "$decyzjaEnergetycznaPoprz.sposobWyplaty";
    public static final String POPRZEDNIA_DECYZJA_KOMU_WYPLATA = "$decyzjaEnergetycznaPoprz.komuWyplata";
    public static final String POPRZEDNIA_DECYZJA_CZAS_TRWANIA = "$decyzjaEnergetycznaPoprz.czasTrwania";
    /**
     * This value and PRZYZNANY_DO_SLOWNIE end with a space, and that space is part of the
     * constant's text.
     */
    public static final String POPRZEDNIA_DECYZJA_KWOTA_SLOWNIE = "$decyzjaEnergetycznaPoprz.getPrzyznanaKwotaSlownie ";
    /**
     * The concatenation yields "$decyzjaEnergetycznaPoprz.getPrzyznanyOdMiesiacSlownie" with no
     * trailing space, since the other pieces are empty.
     */
    public static final String POPRZEDNIA_DECYZJA_PRZYZNANY_OD_SLOWNIE = "$decyzjaEnergetycznaPoprz.getPrzyznanyOd" +
            "" + "" + "MiesiacSlownie" +
    "";
    public static final String POPRZEDNIA_DECYZJA_PRZYZNANY_DO_SLOWNIE = "$decyzjaEnergetycznaPoprz.getPrzyznanyDoMiesiacSlownie ";
}
