/*
 * Holds placeholder tokens written as $[name], Integer type codes 1 to 7, and two boolean
 * constants named for true and false.
 */
package pl.ixranix.mieszkanie.dane;

public class AutonumConst {

    /**
     * WNIOSEK_DM and WNIOSEK_DE, the two DECYZJA tokens and the two NR_WNIOSKU tokens have
     * identical text, so replacing one of them in a text replaces the other as well.
     */
    public static final String WNIOSEK_DM_WZÓR = "$[autoNrWniosek]";
    public static final String WNIOSEK_DE_WZÓR = "$[autoNrWniosek]";
    public static final String DECYZJA_DM_WZÓR = "$[autoNrDecyzja]";
    public static final String PISMO_WZÓR = "$[autoNrPismo]";
    public static final String DECYZJA_DE_WZÓR = "$[autoNrDecyzja]";
    public static final String LISTA_WZÓR = "$[autoNrLista]";
    public static final String DECYZJA_DM_NR_WNIOSKU_WZÓR = "$[nrWniosku]";
    public static final String DECYZJA_DE_NR_WNIOSKU_WZÓR = "$[nrWniosku]";
    public static final String DATA_WNIOSKU_WZÓR = "$[dataWniosku]";
    public static final String INICJALY = "$[inicjaly]";
    public static final String MIESIAC = "$[miesiac]";
    public static final String ROK = "$[rok]";
    public static final String DZIEŃ = "$[dzien]";
    /**
     * A token matches only if its text is written exactly as here, including the spelling
     * nrEwidenyjnyKlienta.
     */
    public static final String NR_EWIDENCYJNY = "$[nrEwidenyjnyKlienta]";

    /**
     * These are Integer, not int, so compare them with equals or after unboxing rather than with
     * ==.
     */
    public static final Integer TYP_WNIOSEK_DM = 1;
    public static final Integer TYP_DECYZJA_DM = 2;
    public static final Integer TYP_LISTA = 3;
    public static final Integer TYP_METRYKA = 4;
    public static final Integer TYP_WNIOSEK_DE = 5;
    public static final Integer TYP_DECYZJA_DE = 6;
    public static final Integer TYP_PISMO = 7;

    public static final boolean WSTAWIAJ_WZÓR_TRUE = true;
    public static final boolean WSTAWIAJ_WZÓR_FALSE = false;
}
