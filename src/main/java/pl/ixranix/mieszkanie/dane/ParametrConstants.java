/*
 * Assigns integer codes to parameters, grouped under the section comments below. Codes 1 to 41 are
 * all used without gaps, and the rest lie between 49 and 166, apart from 1000 and 1001. Most
 * constants are int, but a few are Integer, and some values repeat. A new code therefore needs a
 * check against every value in the class, not just its neighbours.
 */
package pl.ixranix.mieszkanie.dane;

public class ParametrConstants {

    // Parametry na karcie UPRAWNIENIA dla stałych zmiennych WN§
    public static final int NAJNIZSZA_EMERYTURA = 1;
    public static final int PROC_WYD_DO_PODST_ROZL = 2;
    // Parametry na karcie UPRAWNIENIA dla kosztów utrzymania LOKALU
    public static final int KOD_CENA_KWH_DM = 3;
    /**
     * NORM_POW_1_OS to NORM_POW_6_OS take consecutive codes 4 to 9, followed by NORM_POW_KOLEJNA
     * at 10. A size n from 1 to 6 therefore corresponds to code n + 3, so 3 persons gives 3 + 3 =
     * 6.
     */
    public static final int NORM_POW_1_OS = 4;
    public static final int NORM_POW_2_OS = 5;
    public static final int NORM_POW_3_OS = 6;
    public static final int NORM_POW_4_OS = 7;
    public static final int NORM_POW_5_OS = 8;
    public static final int NORM_POW_6_OS = 9;
    public static final int NORM_POW_KOLEJNA = 10;
    public static final int NORM_POW_NIEPELNOSPRAWNA = 11;
    // Parametry na karcie UPRAWNIENIA dla kosztów podstawowych WN¯ UPRAWNIENIA
    public static final int LIMIT = 12;
    public static final int MIN = 13;
    /**
     * The V1 and V2 sets each take three consecutive codes, 14 to 16 and 17 to 19, for 1, 2 and 5
     * persons only.
     */
    public static final int PROC_WYD_DO_PON_1_OS_V1 = 14;
    public static final int PROC_WYD_DO_PON_2_OS_V1 = 15;
    public static final int PROC_WYD_DO_PON_5_OS_V1 = 16;
    public static final int PROC_WYD_DO_PON_1_OS_V2 = 17;
    public static final int PROC_WYD_DO_PON_2_OS_V2 = 18;
    public static final int PROC_WYD_DO_PON_5_OS_V2 = 19;
    public static final int PULAP_1 = 20;
    public static final int PULAP_2 = 21;
    public static final int PULAP_3 = 22;
    public static final int PROC_POW_NORM_1 = 23; // Pole "powierzchnia normatywna dla miejscowosci powyzej 10 000 ludnoœci".
    public static final int PROC_POW_NORM_2 = 24; //Pole "powierzchnia normatywna dla miejscowosci poni¿ej 10 000 ludnoœci"
    public static final int PROC_POW_UZYTK = 25; //"# Weryfikacja wg powierzchni u¿ytkowej (limit +50%)"
    // Parametry na karcie UPRAWNIENIA dla pozosta³ych
    public static final int TYTUL_PRAWNY = 26; // pierwsze pole na ekranie
    public static final int OPL_POCZT_STALA = 27;
    public static final int OPL_POCZT_PROC = 28;
    public static final int OPL_POCZT_RABAT_PROC = 29;
    public static final int OPL_POCZT_WARIANT = 30;
    public static final int OPL_POCZT_NR_NADAW = 31;
    public static final int OPL_POCZT_POKAZ_RABAT = 32;
    public static final int WARIANT_INTERPRETACJI_OBLICZANIA_POW_NORMATYWNEJ_DLA_OSOBY_NIEPELNOSPRAWNEJ = 33;
    /**
     * This one is Integer, unlike its int neighbours, so == against another Integer compares
     * references, while equals or unboxing compares the code.
     */
    public static final Integer KOD_CENA_KWH_DE = 34;
    // Parametry na karcie UPRAWNIENIA dla przyznanie dodatków
    public static final Integer LICZBA_WYNIKÓW_NA_STRONE = 100;
    public static final Integer SWITCH_CZY_RODZINA = 1000;
    public static final Integer SWITCH_CZY_ARCHIWUM = 1001;
    public static final int PRZELACZNIK_DO_PRZELICZANIA_PROCENTU_WYDATKOW_NA_OPAL_DO_CALOSCI_WYDATKOW = 35;
    public static final int KWOTA_DODATKU_DE_DLA_GOSP_1_OS = 36; //"Kwota dodatku energetycznego dla gospodarstw jednoosobowych"
    public static final int KWOTA_DODATKU_DE_DLA_GOSP_24_OS = 37; //"Kwota dodatku energetycznego dla gospodarstw 2-4 osób"
    public static final int KWOTA_DODATKU_DE_DLA_GOSP_5_OS = 38; //"Kwota dodatku energetycznego dla gospodarstw powyżej 5 osób"
    public static final int PROCENT_LIMITU_DLA_DODATKU_ENERGETYCZNEGO = 39;

    // Parametry ustalane po zakoñczeniu potwierdzeniu listy p³atnoœci
    public static final int DZIEN_WYPLATY = 40;
    public static final int DATA_REALIZACJI_LISTY_VS_DATA_PIERWSZEJ_WYPLATY_DECYZJA_CZY_BRAC_POD_UWAGE = 41;
    // INNE
    public static final int ZARZ_TEN_SAM_ADRES = 49;
    public static final int POWOD_ODMOWY = 52;

    /**
     * 21 and 8 repeat the values of PULAP_2 and NORM_POW_5_OS, so a lookup by number alone cannot
     * tell them apart.
     */
    public static final int ILOSC_WYNIKOW_NA_STRONIE = 21;
    public static final int ILOSC_WYNIKOW_NA_STRONIE_LISTY = 8;

    /**
     * From here on, codes 96, 102, 104, 106, 107, 109 to 149 and 151 are not taken.
     */
    public static final int SPOSOB_WYLICZANIA_KOSZTOW_UTRZYMANIA = 94;
    public static final int SPOSOB_INTERPRETACJI_ART_6_UST_2 = 95;
    public static final int SPOSOB_SORTOWANIA_LIST_ZARZ = 97;
    public static final int SPOSOB_WYLICZANIA_DODATKU = 98;
    public static final int SPOSOB_SORTOWANIA_LIST = 99;
    public static final int ILOSC_WIERSZY = 100;
    public static final int CZY_DRUKOWAC_WYLICZENIE_POD_DECYZJA = 101;
    public static final int CZY_KWOTA_RYCZALTU_NA_LISCIE = 103;
    public static final int DODATEK_TYLKO_DLA_ZARZ = 105;
    public static final int CZY_ADRES_INST_WNIOS = 108;
    public static final int CZY_NR_KARTOTEKI = 150;
    public static final int DECYZJA_OPIS_WYPLATY_WN_WN = 152;
    public static final int DECYZJA_OPIS_WYPLATY_WN_ZARZ = 153;
    public static final int DECYZJA_OPIS_WYPLATY_ZARZ_WN = 154;
    public static final int DECYZJA_OPIS_WYPLATY_ZARZ_ZARZ = 155;
    public static final int DECYZJA_OPIS_WYPLATY_ZARZ_0 = 156;
    public static final int DECYZJA_OPIS_WYPLATY_WN_0 = 157;
    public static final int ROZMIAR_CZCIONKI_NA_LISCIE = 158;
    public static final int TYP_CZCIONKI_NA_LISCIE = 159;
    public static final int SZEROKOSC_OBRAMOWANIA_TABELI_NA_WYDRUKU = 160;
    public static final int OMNIBUS_DATA_AKTUALIZACJI_INDEKSU_KOD = 161;
    public static final int OSTATNI_UZYTY_FORMAT_EKSPORTU = 162;
    public static final int OSTATNIE_UZYTE_KODOWANIE_EKSPORTU = 163;
    public static final int OSTATNI_UZYTY_ZNAK_KONCA_LINII_EKSPORTU = 164;

    public static final int OSTATNI_UZYTY_RODZAJ_EKSPORTU = 165;

    public static final int CZY_REALIZOWAC_AUTOM_GOTOWKOWE_LISTY = 166;
}
