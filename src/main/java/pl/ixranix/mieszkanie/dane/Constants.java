/*
 * Static table of integer codes, Polish display labels and code groupings; it has no logic beyond
 * building its collections when the class is first initialised. The codes form independent groups,
 * such as parameter identifiers, document and decision kinds, payment methods, position statuses,
 * audit-log object and operation types, and print-template codes. The same number recurs across
 * groups: 36 is both DECYZJA_UMARZAJACA and WYPLATA_GOTOWKA, so a code only has meaning together
 * with its group. Callers look up labels with get and test membership with contains. The Guava
 * immutable collections throw UnsupportedOperationException on any attempt to modify them.
 */
package pl.ixranix.mieszkanie.dane;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every member is a static constant or the nested enum, so no instance ever carries state of its
 * own.
 */
public class Constants {

    /**
     * Parameter identifiers run from 1 to 41 in sequence, then continue with sparser values up to
     * 166 further down this block.
     */
    public static final int NAJNIZSZA_EMERYTURA             = 1;
    public static final int PROC_WYD_DO_PODST_ROZL          = 2;
    public static final int KWH_ENERGII                     = 3;
    public static final int NORM_POW_1_OS                   = 4;
    public static final int NORM_POW_2_OS                   = 5;
    public static final int NORM_POW_3_OS                   = 6;
    public static final int NORM_POW_4_OS                   = 7;
    public static final int NORM_POW_5_OS                   = 8;
    public static final int NORM_POW_6_OS                   = 9;
    public static final int NORM_POW_KOLEJNA                = 10;
    public static final int NORM_POW_NIEPELNOSPRAWNA        = 11;
    public static final int LIMIT                           = 12;
    public static final int MIN                             = 13;
    public static final int PROC_WYD_DO_PON_1_OS_V1         = 14;
    public static final int PROC_WYD_DO_PON_2_OS_V1         = 15;
    public static final int PROC_WYD_DO_PON_5_OS_V1         = 16;
    public static final int PROC_WYD_DO_PON_1_OS_V2         = 17;
    public static final int PROC_WYD_DO_PON_2_OS_V2         = 18;
    public static final int PROC_WYD_DO_PON_5_OS_V2         = 19;
    public static final int PULAP_1                         = 20;
    public static final int PULAP_2                         = 21;
    public static final int PULAP_3                         = 22;
    public static final int PROC_POW_NORM_1                 = 23;
    public static final int PROC_POW_NORM_2                 = 24;
    public static final int PROC_POW_UZYTK                  = 25;
    public static final int TYTUL_PRAWNY                    = 26;
    public static final int OPL_POCZT_STALA                 = 27;
    public static final int OPL_POCZT_PROC                  = 28;
    public static final int OPL_POCZT_RABAT_PROC            = 29;
    public static final int OPL_POCZT_WARIANT               = 30;
    public static final int OPL_POCZT_NR_NADAW              = 31;
    public static final int OPL_POCZT_POKAZ_RABAT           = 32;
    public static final int WARIANT_INTERPRETACJI_OBLICZANIA_POW_NORMATYWNEJ_DLA_OSOBY_NIEPELNOSPRAWNEJ = 33;
    public static final int CENA_KWH_DLA_DODATKU_ENERGETYCZNEGO = 34;
    public static final int PRZELACZNIK_DO_PRZELICZANIA_PROCENTU_WYDATKOW_NA_OPAL_DO_CALOSCI_WYDATKOW = 35;
    public static final int KWOTA_DODATKU_DE_DLA_GOSP_1_OS  = 36;
    public static final int KWOTA_DODATKU_DE_DLA_GOSP_24_OS = 37;
    public static final int KWOTA_DODATKU_DE_DLA_GOSP_5_OS  = 38;
    public static final int PROCENT_LIMITU_DLA_DODATKU_ENERGETYCZNEGO = 39;
    public static final int DZIEN_WYPLATY                   = 40;
    public static final int DATA_REALIZACJI_LISTY_VS_DATA_PIERWSZEJ_WYPLATY_DECYZJA_CZY_BRAC_POD_UWAGE = 41;
    public static final int ZARZ_TEN_SAM_ADRES              = 49;
    public static final int POWOD_ODMOWY                    = 52;
    public static final int ILOSC_WYNIKOW_NA_STRONIE        = 21;
    public static final int ILOSC_WYNIKOW_NA_STRONIE_LISTY  = 8;
    public static final int SPOSOB_WYLICZANIA_KOSZTOW_UTRZYMANIA = 94;
    public static final int SPOSOB_INTERPRETACJI_ART_6_UST_2 = 95;
    public static final int SPOSOB_SORTOWANIA_LIST_ZARZ     = 97;
    public static final int SPOSOB_WYLICZANIA_DODATKU       = 98;
    public static final int SPOSOB_SORTOWANIA_LIST          = 99;
    public static final int ILOSC_WIERSZY                   = 100;
    public static final int CZY_DRUKOWAC_WYLICZENIE_POD_DECYZJA = 101;
    public static final int CZY_KWOTA_RYCZALTU_NA_LISCIE    = 103;
    public static final int DODATEK_TYLKO_DLA_ZARZ          = 105;
    public static final int CZY_ADRES_INST_WNIOS            = 108;
    public static final int CZY_NR_KARTOTEKI                = 150;
    public static final int DECYZJA_OPIS_WYPLATY_WYNAJ_WYNAJ = 151;
    public static final int DECYZJA_OPIS_WYPLATY_WN_WN       = 152;
    public static final int DECYZJA_OPIS_WYPLATY_WN_ZARZ     = 153;
    public static final int DECYZJA_OPIS_WYPLATY_ZARZ_WN     = 154;
    public static final int DECYZJA_OPIS_WYPLATY_ZARZ_ZARZ   = 155;
    public static final int DECYZJA_OPIS_WYPLATY_ZARZ_0      = 156;
    public static final int DECYZJA_OPIS_WYPLATY_WN_0        = 157;
    public static final int ROZMIAR_CZCIONKI_NA_LISCIE       = 158;
    public static final int TYP_CZCIONKI_NA_LISCIE           = 159;
    public static final int SZEROKOSC_OBRAMOWANIA_TABELI_NA_WYDRUKU = 160;
    public static final int OMNIBUS_DATA_AKTUALIZACJI_INDEKSU_KOD = 161;
    public static final int OSTATNI_UZYTY_FORMAT_EKSPORTU    = 162;
    public static final int OSTATNIE_UZYTE_KODOWANIE_EKSPORTU= 163;
    public static final int OSTATNI_UZYTY_ZNAK_KONCA_LINII_EKSPORTU = 164;
    public static final int OSTATNI_UZYTY_RODZAJ_EKSPORTU    = 165;
    public static final int CZY_REALIZOWAC_AUTOM_GOTOWKOWE_LISTY = 166;
    //warianty procentowej/dynamicznej oplaty pocztowej
    public static final double WARIANT_1_BRAK   = 0d;
    /**
     * The variants are whole numbers stored as double. 0d, 1d and 2d are exact in binary floating
     * point, so an equality test against a double holding the same whole number succeeds.
     */
    public static final double WARIANT_2_STALA  = 1d;
    public static final double WARIANT_3_PROC   = 2d;
    //typy omnibus
    public static final String OMNIBUS_OSOBA   = "osoba";
    /**
     * These are String constants, so a test against them must use equals; == compares references
     * and can fail for an equal string built at run time.
     */
    public static final String OMNIBUS_DOKUMENT= "dokument";
    //statusy omnibusa
    public static final double OMNIBUS_STATUS_WOLNY = 0d;
    /**
     * Only two states are named, using the same exact-double convention as the postal variants
     * above; any other number matches neither constant.
     */
    public static final double OMNIBUS_STATUS_ZAJETY = 1d;
    /* kody do parametrow */
    public static final int SPOSOB_SORTOWANIA_LIST_WG_NAZWY  = 0;
    /**
     * Both sort-code pairs start at 0, so 0 means SPOSOB_SORTOWANIA_LIST_WG_NAZWY in one pair and
     * SPOSOB_SORTOWANIA_LIST_ZARZ_WG_NAZWY_ZARZ in the other; read a value against its own pair.
     */
    public static final int SPOSOB_SORTOWANIA_LIST_WG_ADRESU = 1;

    public static final int SPOSOB_SORTOWANIA_LIST_ZARZ_WG_NAZWY_ZARZ = 0;
    public static final int SPOSOB_SORTOWANIA_LIST_ZARZ_WG_NAZWY_WNIOSK = 1;

    /**
     * Only the value 1 is named for the calculation mode; no constant exists for any other value.
     */
    public static final int SPOSOB_WYLICZANIA_DODATKU_BEZ_ZAOKR = 1;

    /* kody do slownikow */
    public static final int WNIOSEK_POWOD_ODMOWY_NISKIE_WYDATKI = 1;
    /**
     * Refusal reasons 1 to 5 run in sequence, while WNIOSEK_POWOD_ODMOWY_BRAK_DANYCH sits apart at
     * 99, leaving 6 to 98 unused in this group.
     */
    public static final int WNIOSEK_POWOD_ODMOWY_WYSOKI_DOCHOD  = 2;
    public static final int WNIOSEK_POWOD_ODMOWY_POWIERZCHNIA_NORMATYWNA= 3;
    public static final int WNIOSEK_POWOD_ODMOWY_2_PROC_EMERYTURY = 4;
    public static final int WNIOSEK_POWOD_ODMOWY_BEZ_ZNACZENIA  = 5;
    public static final int WNIOSEK_POWOD_ODMOWY_BRAK_DANYCH    = 99;

    /**
     * An ImmutableMap iterates in insertion order, so a loop over this map yields code 5 first,
     * then 4, 3, 1, 2 and 99, not numeric order. build() throws IllegalArgumentException on a
     * repeated key, so an entry with an existing code would make the class fail to initialise.
     */
    public static final Map<Integer, String> KATEGORIE_ODMOWY = ImmutableMap.<Integer, String>builder()
        .put(WNIOSEK_POWOD_ODMOWY_BEZ_ZNACZENIA, "Bez znaczenia")
        .put(WNIOSEK_POWOD_ODMOWY_2_PROC_EMERYTURY, "Dodatek niższy niż 2% emerytury")
        .put(WNIOSEK_POWOD_ODMOWY_POWIERZCHNIA_NORMATYWNA, "Przekroczenie powierzchni normatywnej")
        .put(WNIOSEK_POWOD_ODMOWY_NISKIE_WYDATKI, "Za niskie wydatki (wyl. dodatek mniejszy od zera)")
        .put(WNIOSEK_POWOD_ODMOWY_WYSOKI_DOCHOD, "Za wysokie dochody")
        .put(WNIOSEK_POWOD_ODMOWY_BRAK_DANYCH, "Brak danych")
        .build();

    /**
     * Energy refusal codes 1 to 6 reuse the housing refusal numbers with other meanings. Code 5
     * means "Bez znaczenia" in both maps, but code 1 is BRAK_DECYZJI here and NISKIE_WYDATKI
     * there, so the two maps must not be mixed.
     */
    public static final int WNIOSEK_ENERGETYCZNY_POWOD_ODMOWY_BRAK_DECYZJI      = 1;
    public static final int WNIOSEK_ENERGETYCZNY_POWOD_ODMOWY_BRAK_FAKTURY      = 2;
    public static final int WNIOSEK_ENERGETYCZNY_POWOD_ODMOWY_BRAK_UMOWY_Z_ZAKLADEM_ENERGETYCZNYM  = 3;
    public static final int WNIOSEK_ENERGETYCZNY_POWOD_ODMOWY_DODATEK_MNIEJSZY_OD_ZERA = 4;
    public static final int WNIOSEK_ENERGETYCZNY_POWOD_ODMOWY_BEZ_ZNACZENIA = 5;
    public static final int WNIOSEK_ENERGETYCZNY_POWOD_ODMOWY_DECYZJADM_ODMOWNA = 6;

    /**
     * Entries go in the order 5, 2, 3, 1, 4, 6, which is also the iteration order. All six energy
     * refusal codes have a label.
     */
    public static final Map<Integer, String> KATEGORIE_ODMOWY_ENERGETYCZNE = ImmutableMap.<Integer, String>builder()
        .put(WNIOSEK_ENERGETYCZNY_POWOD_ODMOWY_BEZ_ZNACZENIA, "Bez znaczenia")
        .put(WNIOSEK_ENERGETYCZNY_POWOD_ODMOWY_BRAK_FAKTURY, "Brak faktury")
        .put(WNIOSEK_ENERGETYCZNY_POWOD_ODMOWY_BRAK_UMOWY_Z_ZAKLADEM_ENERGETYCZNYM, "Nie ma podpisanej umowy z zakladem energetycznym")
        .put(WNIOSEK_ENERGETYCZNY_POWOD_ODMOWY_BRAK_DECYZJI, "Brak decyzji DM")
        .put(WNIOSEK_ENERGETYCZNY_POWOD_ODMOWY_DODATEK_MNIEJSZY_OD_ZERA, "Dodatek mniejszy od zera")
        .put(WNIOSEK_ENERGETYCZNY_POWOD_ODMOWY_DECYZJADM_ODMOWNA, "Decyzja na dodatek mieszkaniowy nie jest decyzją przyznającą.")
        .build();

    /**
     * Letter kinds 0 to 4 overlap numerically with other groups; for example, PISMO_UPOMINAJACE
     * and PISMO further down are both 1.
     */
    public static final int PISMO_DO_ZARZADCY = 0;
    public static final int PISMO_UPOMINAJACE = 1;
    public static final int PISMO_STANDARD = 2;
    public static final int PISMO_ZAWIADOMIENIE_O_UMORZENIU = 3;
    public static final int PISMO_WEZWANIE_DO_UZUPELNIENIA_WNIOSKU = 4;

    /**
     * There are four entries. PISMO_DO_ZARZADCY (0) has none, so get(PISMO_DO_ZARZADCY) returns
     * null and a loop over the map never reaches it.
     */
    public static final Map<Integer, String> RODZAJE_PISM = ImmutableMap.<Integer, String>builder()
        .put(PISMO_STANDARD, "Pismo standardowe")
        .put(PISMO_UPOMINAJACE, "Upomnienie")
        .put(PISMO_ZAWIADOMIENIE_O_UMORZENIU, "Zawiadomienie o umorzeniu wniosku")
        .put(PISMO_WEZWANIE_DO_UZUPELNIENIA_WNIOSKU, "Wezwanie do uzupełnienia wniosku.")
        .build();

    /**
     * Codes 30 to 36 are keys of RODZAJE_DOKUMENTOW. All of them except WNIOSEK are also keys of
     * RODZAJE_DECYZJI.
     */
    public static final int WNIOSEK = 30;
    public static final int DECYZJA_PRZYZNAJACA  = 31;
    public static final int DECYZJA_ODMOWNA      = 32;
    public static final int DECYZJA_ZMIENIAJACA  = 33;
    public static final int DECYZJA_WSTRZYMUJACA = 34;
    public static final int DECYZJA_WZNAWIAJACA  = 35;
    public static final int DECYZJA_UMARZAJACA  = 36;

    /**
     * contains is true only for DECYZJA_PRZYZNAJACA (31), DECYZJA_ZMIENIAJACA (33) and
     * DECYZJA_WZNAWIAJACA (35). DECYZJA_ODMOWNA (32), DECYZJA_WSTRZYMUJACA (34) and
     * DECYZJA_UMARZAJACA (36) give false.
     */
    public static final List<Integer> DECYZJE_WYPLACAJACE = ImmutableList.of(
        DECYZJA_PRZYZNAJACA, DECYZJA_ZMIENIAJACA, DECYZJA_WZNAWIAJACA);

    /**
     * These two codes extend the document kinds outside the 30 to 36 range, so a range check on 30
     * to 36 alone would miss them.
     */
    public static final int DOKUMENT_RECZNIE     = 100;
    public static final int PISMO = 1;

    public static final int SWIADCZENIE_DM = 0;
    public static final int SWIADCZENIE_DE = 1;

    /**
     * Only codes 0 and 1 are mapped; get for any other number returns null.
     */
    public static final Map<Integer, String> TYPY_SWIADCZEN = ImmutableMap.<Integer, String>builder()
        .put(SWIADCZENIE_DM, "Dodatek mieszkaniowy")
        .put(SWIADCZENIE_DE, "Dodatek energetyczny")
        .build();

    /**
     * Keys are shared with RODZAJE_DOKUMENTOW, but the labels here are the short form.
     * DECYZJA_ODMOWNA (32) maps to "Odmowna" here and to "Decyzja odmowna" there. WNIOSEK has no
     * entry, so get(30) returns null.
     */
    public static final Map<Integer, String> RODZAJE_DECYZJI = ImmutableMap.<Integer, String>builder()
        .put(DECYZJA_PRZYZNAJACA, "Przyznająca") // dm
        .put(DECYZJA_ODMOWNA, "Odmowna") // dm, de
        .put(DECYZJA_WSTRZYMUJACA, "Wstrzymująca") // dm
        .put(DECYZJA_WZNAWIAJACA, "Wznawiająca") // dm
        .put(DECYZJA_ZMIENIAJACA, "Zmieniająca") // dm
        .put(DECYZJA_UMARZAJACA, "Umarzająca") // pismo
        .build();

    /**
     * There are nine entries: WNIOSEK, the six decision kinds, DOKUMENT_RECZNIE and PISMO.
     * Iteration follows this insertion order, so 100 and 1 come last.
     */
    public static final Map<Integer, String> RODZAJE_DOKUMENTOW = ImmutableMap.<Integer, String>builder()
        .put(WNIOSEK, "Wniosek")
        .put(DECYZJA_PRZYZNAJACA, "Decyzja przyznająca") // dm, de
        .put(DECYZJA_ODMOWNA, "Decyzja odmowna") // dm, de
        .put(DECYZJA_WSTRZYMUJACA, "Decyzja wstrzymująca") // dm
        .put(DECYZJA_WZNAWIAJACA, "Decyzja wznawiająca") // dm
        .put(DECYZJA_ZMIENIAJACA, "Decyzja zmieniająca") // dm
        .put(DECYZJA_UMARZAJACA, "Decyzja umarzająca") // pismo
        .put(DOKUMENT_RECZNIE, "Wprowadzanie ręczne numeru dokumentu")
        .put(PISMO, "Pismo")
        .build();



    /**
     * Component codes do not follow declaration order: SKLADNIK_RYCZALT is 0, SKLADNIK_DODATEK is
     * 1 and SKLADNIK_ENERGETYCZNY is 2.
     */
    public static final int SKLADNIK_DODATEK        = 1;
    public static final int SKLADNIK_RYCZALT        = 0;
    public static final int SKLADNIK_ENERGETYCZNY   = 2;

    /**
     * The list is [1, 0], in that order. SKLADNIK_ENERGETYCZNY (2) is not in it, so contains(2) is
     * false.
     */
    public static final List<Integer> OBA_SKLADNIKI = ImmutableList.of(
        SKLADNIK_DODATEK, SKLADNIK_RYCZALT);

    /**
     * The recipient codes 0 to 2 match LISTA_DLA_* below value for value. DLA_WYNAJMUJACEGO (3)
     * has no LISTA_DLA_ counterpart.
     */
    public static final int DLA_WNIOSKODAWCY        = 1;
    public static final int DLA_ZARZADCY            = 0;
    public static final int DLA_DOSTAWCY            = 2;
    public static final int DLA_WYNAJMUJACEGO       = 3;

    public static final int LISTA_DLA_WNIOSKODAWCY  = 1;
    public static final int LISTA_DLA_ZARZADCY      = 0;
    public static final int LISTA_DLA_DOSTAWCY      = 2;

    /**
     * Payment-subject codes 1 to 5 are all labelled in LISTA_WYPLATA_ZA.
     */
    public static final int WYPLATA_ZA_DODATEK      = 1;
    public static final int WYPLATA_ZA_RYCZALT      = 2;
    public static final int WYPLATA_ZA_WSZYSTKO     = 3;
    public static final int WYPLATA_ZA_DODATEK_ENERGETYCZNY  = 4;
    public static final int WYPLATA_ZA_WSZYSTKO_ORAZ_DODATEK_ENERGETYCZNY = 5;

    /**
     * Only codes 1, 2 and 3 are in this list. The two energy subjects, 4 and 5, are not, so
     * contains(WYPLATA_ZA_WSZYSTKO_ORAZ_DODATEK_ENERGETYCZNY) is false.
     */
    public static final List<Integer> WYPLATY_ZA_WSZYSTKO = ImmutableList.of(
        WYPLATA_ZA_DODATEK, WYPLATA_ZA_RYCZALT, WYPLATA_ZA_WSZYSTKO);

    /**
     * Built with ImmutableMap.of from five key-value pairs. It iterates in argument order, 1 to 5,
     * and a repeated key would throw IllegalArgumentException during class initialisation.
     */
    public static final Map<Integer, String> LISTA_WYPLATA_ZA = ImmutableMap.of(
        WYPLATA_ZA_DODATEK,  "Dodatek mieszkaniowy",
        WYPLATA_ZA_RYCZALT, "Ryczałt",
        WYPLATA_ZA_WSZYSTKO, "Dodatek + ryczalt",
        WYPLATA_ZA_DODATEK_ENERGETYCZNY, "Dodatek Energetyczny",
        WYPLATA_ZA_WSZYSTKO_ORAZ_DODATEK_ENERGETYCZNY, "Dodatek DM + DE + Ryczalt");

    /**
     * List-kind codes 1 to 3 are each labelled in RODZAJE_LISTY, in numeric order.
     */
    public static final int LISTA_BIEZACA           = 1;
    public static final int LISTA_ZALEGLE           = 2;
    public static final int LISTA_BIEZACA_ZALEGLE   = 3;

    public static final Map<Integer, String> RODZAJE_LISTY = ImmutableMap.of(
        LISTA_BIEZACA, "Bieżące wypłaty",
        LISTA_ZALEGLE, "Za zaległe wypłaty",
        LISTA_BIEZACA_ZALEGLE, "Bieżące oraz zaległe wypłaty");

    /**
     * Iteration order is SKLADNIK_DODATEK (1), SKLADNIK_RYCZALT (0), SKLADNIK_ENERGETYCZNY (2),
     * not numeric order.
     */
    public static final Map<Integer, String> RODZAJE_SKLADNIKOW = ImmutableMap.of(
        SKLADNIK_DODATEK, "Dodatek",
        SKLADNIK_RYCZALT, "Ryczałt",
        SKLADNIK_ENERGETYCZNY, "Dodatek energetyczny");

    /**
     * Payment methods 36 to 41 start where the decision kinds end, so WYPLATA_GOTOWKA equals
     * DECYZJA_UMARZAJACA. The same numbers serve as offsets in the WYDRUK_* print codes below.
     */
    public static final int WYPLATA_GOTOWKA         = 36;
    public static final int WYPLATA_PRZELEW         = 37;
    public static final int WYPLATA_PRZEKAZ         = 38;
    public static final int WYPLATA_W_KASIE         = 39;
    public static final int WYPLATA_KARTA_PRE_PAID  = 40;
    public static final int WYPLATA_CZEK            = 41;

    /**
     * These two payment-kind codes are 200 and 201, which equal WYDRUK_LISTY_ZARZ_GRUPA and
     * WYDRUK_LISTY_ZARZ_GRUPA + 1; they belong to separate groups.
     */
    public static final int RODZAJ_WYPLATY_WNIOSK   = 200;
    public static final int RODZAJ_WYPLATY_ZARZ     = 201;

    /**
     * All six payment methods are labelled. Insertion order makes iteration yield 36, 38, 37, 39,
     * 40, 41, with przekaz before przelew.
     */
    public static final Map<Integer, String> SPOSOBY_WYPLAT = ImmutableMap.<Integer, String>builder()
        .put(WYPLATA_GOTOWKA, "Gotówka")
        .put(WYPLATA_PRZEKAZ, "Przekaz pocztowy")
        .put(WYPLATA_PRZELEW, "Przelew")
        .put(WYPLATA_W_KASIE, "W kasie")
        .put(WYPLATA_KARTA_PRE_PAID, "Na kartę pre-paid")
        .put(WYPLATA_CZEK, "Czek gotówkowy")
        .build();

    /**
     * Status codes 50 to 53 are all labelled in STATUSY.
     */
    public static final int STATUS_ZREALIZOWANO                 = 50;
    public static final int STATUS_ANULOWANO_Z_PRZENIESIENIEM   =  51;
    public static final int STATUS_NIE_ZREALIZOWANO             = 52;
    public static final int STATUS_ANULOWANO                    = 53;

    public static final Map<Integer, String> STATUSY = ImmutableMap.of(
        STATUS_ZREALIZOWANO, "Zrealizowano",
        STATUS_ANULOWANO_Z_PRZENIESIENIEM, "Przeniesiono",
        STATUS_NIE_ZREALIZOWANO, "Niezrealizowano",
        STATUS_ANULOWANO, "Anulowano");

    /**
     * Only STATUS_ZREALIZOWANO counts here.
     */
    public static final List<Integer> STATUSY_WYPLACONE = ImmutableList.of(
            STATUS_ZREALIZOWANO);

    /**
     * STATUS_ANULOWANO and STATUS_ANULOWANO_Z_PRZENIESIENIEM are not in this list.
     */
    public static final List<Integer> STATUSY_DO_WYPLATY = ImmutableList.of(
            STATUS_ZREALIZOWANO, STATUS_NIE_ZREALIZOWANO);

    /**
     * STATUS_ZREALIZOWANO is not in this list, so a realised position never matches it.
     */
    public static final List<Integer> STATUSY_DO_PONOWNEGO_UWZGLEDNIENIA = ImmutableList.of(
            STATUS_NIE_ZREALIZOWANO, STATUS_ANULOWANO_Z_PRZENIESIENIEM);

    /**
     * Every status except STATUS_ANULOWANO (53) is in this list. Checking all four lists, 53
     * appears in none of them.
     */
    public static final List<Integer> STATUSY_PLANOWANE = ImmutableList.of(
            STATUS_ZREALIZOWANO, STATUS_NIE_ZREALIZOWANO, STATUS_ANULOWANO_Z_PRZENIESIENIEM);

    /**
     * Keys run from 0 to 11, the same zero-based numbering as java.util.Calendar months, so
     * Calendar.JANUARY (0) gives "Styczeń". A one-based month such as 12 from java.time returns
     * null.
     */
    public static final Map<Integer, String> MIESIACE = ImmutableMap.<Integer, String>
                    builder().put(0,  "Styczeń")
                    .put(1, "Luty").put(2, "Marzec").put(3, "Kwiecień")
                    .put(4,  "Maj").put(5, "Czerwiec").put(6, "Lipiec")
                    .put(7, "Sierpień").put(8, "Wrzesień").put(9, "Październik")
                    .put(10, "Listopad").put(11, "Grudzień").build();

    /**
     * Codes 1 to 6 follow the same order as the TypSortowania constants below, each code one
     * higher than the matching ordinal.
     */
    public static final int SORT_BY_NAZWISKO    = 1;
    public static final int SORT_BY_IMIE        = 2;
    public static final int SORT_BY_ULICA       = 3;
    public static final int SORT_BY_MIASTO      = 4;
    public static final int SORT_BY_NAZWA       = 5;
    public static final int SORT_BY_NUMER       = 6;

    //Struktury plikow przelewow
    public static final int PRZELEW_ELIXIR_0    = 1;  // wszyscy (CITI, BG)
    /**
     * Transfer-file structure codes run from 1 to 4, one per layout.
     */
    public static final int PRZELEW_MULTICASH   = 2;  // PBS
    public static final int PRZELEW_VIDEOTEL    = 3;  // BPH
    public static final int PRZELEW_PKO         = 4;  // PKO

    /**
     * The content-type codes 1 and 2 form their own group.
     */
    public static final int CONTENT_TEXT        = 1;
    public static final int CONTENT_BINARY      = 2;
   
    /**
     * The two file-handling flags use 1 and 0, so a stored value other than these matches neither.
     */
    public static final int PLIK_PRZELEWOW_SUMOWANIE_POZYCJI = 1;
    public static final int PLIK_PRZELEWOW_POZYCJE_BEZ_ZMIAN = 0;

    
    /**
     * Audit object types run from 0 to 36 with no constant for 26. Every declared type has a label
     * in DZIENNIK_TYPY_OBIEKTOW.
     */
    public static final int DZIENNIK_ZARZADCA                        = 0;
    public static final int DZIENNIK_ZARZADCA_ADMINISTRATOR           = 1;
    public static final int DZIENNIK_WNIOSKODAWCA                     = 2;
    public static final int DZIENNIK_WNIOSEK                          = 3;
    public static final int DZIENNIK_DECYZJA                          = 4;
    public static final int DZIENNIK_POZYCJA_LISTY                    = 5;
    public static final int DZIENNIK_LISTA                            = 6;
    public static final int DZIENNIK_PRACOWNIK                        = 7;
    public static final int DZIENNIK_METRYKA                          = 8;
    public static final int DZIENNIK_CZYNNOSC                         = 9;
    public static final int DZIENNIK_ADRES_GMINA                      = 10;
    public static final int DZIENNIK_ADRES_MIEJSCOWOSC                = 11;
    public static final int DZIENNIK_ADRES_POCZTA                     = 12;
    public static final int DZIENNIK_ADRES_ULICA                      = 13;
    public static final int DZIENNIK_ADRES_WOJEWODZTWO                = 14;
    public static final int DZIENNIK_BANK                             = 15;
    public static final int DZIENNIK_PARAMETR                         = 16;
    public static final int DZIENNIK_INSTYTUCJA                       = 17;
    public static final int DZIENNIK_AUTONUMERACJA                    = 18;
    public static final int DZIENNIK_TYP_CZYNNOSCI                    = 19;
    public static final int DZIENNIK_UPRAWNIENIA                      = 20;
    public static final int DZIENNIK_TYTUL_PRAWNY                     = 21;
    public static final int DZIENNIK_ZASOB                            = 22;
    public static final int DZIENNIK_SZABLON_WYDRUKU_DECYZJI          = 23;
    public static final int DZIENNIK_SZABLON_WYDRUKU_WYLICZENIA       = 24;
    public static final int DZIENNIK_SZABLON_LISTY_WYPLAT             = 25;
    public static final int DZIENNIK_SZABLON_ZNACZNIKA_DECYZJI        = 27;
    public static final int DZIENNIK_SZABLON_WNIOSKU                  = 28;
    public static final int DZIENNIK_FAKTURA                          = 29;
    public static final int DZIENNIK_DOSTAWCA                         = 30;
    public static final int DZIENNIK_WNIOSEK_ENERGETYCZNY             = 31;

    public static final int DZIENNIK_DECYZJA_ENERGETYCZNA             = 32;
    public static final int DZIENNIK_SKLADNIK_POZYCJI                 = 33;
    public static final int DZIENNIK_WERSJA_POZYCJI_HARMONOGRAMU      = 34;
    public static final int DZIENNIK_PISMO                            = 35;
    public static final int DZIENNIK_SZABLON_PISMA                    = 36;

    /**
     * There are thirty-six entries, one per object-type constant. Insertion order places
     * WNIOSEK_ENERGETYCZNY and FAKTURA after WNIOSEK and DOSTAWCA after BANK, so iteration is not
     * numeric. get(26), or any number above 36, returns null.
     */
    public static final Map<Integer, String> DZIENNIK_TYPY_OBIEKTOW = ImmutableMap.<Integer, String>
                    builder()
                    .put(DZIENNIK_ZARZADCA, "Zarządca")
                    .put(DZIENNIK_ZARZADCA_ADMINISTRATOR, "Zarządca - administrator")
                    .put(DZIENNIK_WNIOSKODAWCA, "Wnioskodawca")
                    .put(DZIENNIK_WNIOSEK, "Wniosek mieszkaniowy")
                    .put(DZIENNIK_WNIOSEK_ENERGETYCZNY, "Wniosek energetyczny")
                    .put(DZIENNIK_FAKTURA, "Faktura")
                    .put(DZIENNIK_DECYZJA, "Decyzja")
                    .put(DZIENNIK_POZYCJA_LISTY, "Pozycja listy")
                    .put(DZIENNIK_LISTA, "Lista")
                    .put(DZIENNIK_PRACOWNIK, "Pracownik")
                    .put(DZIENNIK_METRYKA, "Metryka")
                    .put(DZIENNIK_CZYNNOSC, "Czynność")
                    .put(DZIENNIK_ADRES_GMINA, "Gmina")
                    .put(DZIENNIK_ADRES_MIEJSCOWOSC, "Miejscowość")
                    .put(DZIENNIK_ADRES_POCZTA, "Poczta")
                    .put(DZIENNIK_ADRES_ULICA, "Ulica")
                    .put(DZIENNIK_ADRES_WOJEWODZTWO, "Województwo")
                    .put(DZIENNIK_BANK, "Bank")
                    .put(DZIENNIK_DOSTAWCA, "Dostawca energii")
                    .put(DZIENNIK_PARAMETR, "Parametr")
                    .put(DZIENNIK_INSTYTUCJA, "Instytucja")
                    .put(DZIENNIK_AUTONUMERACJA, "Autonumeracja")
                    .put(DZIENNIK_TYP_CZYNNOSCI, "Typ czynnośći")
                    .put(DZIENNIK_UPRAWNIENIA, "Uprawnienia")
                    .put(DZIENNIK_TYTUL_PRAWNY, "Tytuł prawny")
                    .put(DZIENNIK_ZASOB, "Zasób")
                    .put(DZIENNIK_SZABLON_WYDRUKU_DECYZJI, "Szablon wydruku decyzji")
                    .put(DZIENNIK_SZABLON_WYDRUKU_WYLICZENIA, "Szablon wydruku wyliczenia decyzji")
                    .put(DZIENNIK_SZABLON_LISTY_WYPLAT, "Szablon listy wypłat")
                    .put(DZIENNIK_SZABLON_ZNACZNIKA_DECYZJI, "Szablon znacznika decyzji")
                    .put(DZIENNIK_SZABLON_WNIOSKU, "Szablon wniosku")
                    .put(DZIENNIK_DECYZJA_ENERGETYCZNA, "Decyzja energetyczna")
                    .put(DZIENNIK_SKLADNIK_POZYCJI, "Składnik pozycji")
                    .put(DZIENNIK_WERSJA_POZYCJI_HARMONOGRAMU, "Wersja Pozycji Harmonogramu")
                    .put(DZIENNIK_PISMO, "Pismo")
                    .put(DZIENNIK_SZABLON_PISMA, "Szablon pisma")
                    .build();

    /**
     * Operation codes 1 to 8 each have a label in DZIENNIK_TYPY_OPERACJI.
     */
    public static final int DZIENNIK_OPERACJA_ZAPIS             = 1;
    public static final int DZIENNIK_OPERACJA_EDYCJA            = 2;
    public static final int DZIENNIK_OPERACJA_USUNIECIE         = 3;
    public static final int DZIENNIK_OPERACJA_ZMIANA_PARAMETROW = 4;
    public static final int DZIENNIK_OPERACJA_EDYCJA_TRESCI     = 5;
    public static final int DZIENNIK_OPERACJA_WYDRUK            = 6;
    public static final int DZIENNIK_OPERACJA_EKSPORT_DO_PLIKU  = 7;
    public static final int DZIENNIK_OPERACJA_LOGOWANIE         = 8;

    /**
     * Insertion order here matches numeric order, so iteration lists operations 1 through 8.
     */
    public static final Map<Integer, String> DZIENNIK_TYPY_OPERACJI = ImmutableMap.<Integer, String>
                            builder()
                            .put(DZIENNIK_OPERACJA_ZAPIS, "zapis")
                            .put(DZIENNIK_OPERACJA_EDYCJA, "edycja")
                            .put(DZIENNIK_OPERACJA_USUNIECIE, "usunięcie")
                            .put(DZIENNIK_OPERACJA_ZMIANA_PARAMETROW, "zmiana parametrów")
                            .put(DZIENNIK_OPERACJA_EDYCJA_TRESCI, "edycja treści do druku")
                            .put(DZIENNIK_OPERACJA_WYDRUK, "wydruk")
                            .put(DZIENNIK_OPERACJA_EKSPORT_DO_PLIKU, "eksport do pliku")
                            .put(DZIENNIK_OPERACJA_LOGOWANIE, "logowanie")
                            .build();

    /**
     * Template codes 0 to 3 cover a decision template and a calculation template for each of DM
     * and DE.
     */
    public static final int SZABLON_DECYZJI_DM      = 0;
    public static final int SZABLON_WYLICZENIA_DM   = 1;
    public static final int SZABLON_DECYZJI_DE      = 2;
    public static final int SZABLON_WYLICZENIA_DE   = 3;

    /* wartosci dla parametrow szablonu listy */
    //lista dla wnioskodawcow
    public static final int WYDRUK_LISTY_W_GRUPA       = 100;
    /**
     * Each print code is a group base plus a payment-method number. For example, 37 + 100 = 137,
     * and 137 - 100 = 37 = WYPLATA_PRZELEW. Bases step by 100 and offsets never exceed 41, so no
     * two groups overlap.
     */
    public static final int WYDRUK_LISTY_W_GOTOWKA     = 36 + WYDRUK_LISTY_W_GRUPA;
    public static final int WYDRUK_LISTY_W_PRZELEW     = 37 + WYDRUK_LISTY_W_GRUPA; // elixir
    public static final int WYDRUK_LISTY_W_PRZEKAZ     = 38 + WYDRUK_LISTY_W_GRUPA;
    public static final int WYDRUK_LISTY_W_W_KASIE     = 39 + WYDRUK_LISTY_W_GRUPA;

    //lista dla zarzadcow
    public static final int WYDRUK_LISTY_ZARZ_GRUPA    = 200;
    /**
     * WYDRUK_LISTY_DOST_GRUPA (800) has no derived codes in this class, unlike the other bases.
     */
    public static final int WYDRUK_LISTY_DOST_GRUPA    = 800;
    public static final int WYDRUK_LISTY_ZARZ_GOTOWKA  = 36 + WYDRUK_LISTY_ZARZ_GRUPA;
    public static final int WYDRUK_LISTY_ZARZ_PRZELEW  = 37 + WYDRUK_LISTY_ZARZ_GRUPA; // elixir ?
    public static final int WYDRUK_LISTY_ZARZ_PRZEKAZ  = 38 + WYDRUK_LISTY_ZARZ_GRUPA;
    public static final int WYDRUK_LISTY_ZARZ_W_KASIE =  39 + WYDRUK_LISTY_ZARZ_GRUPA;

    //lista zarzadcow - pojedyncze zarzadzanie
    public static final int WYDRUK_LISTY_ZARZ_SINGLE_GRUPA    = 300;
    /**
     * These codes come to 336, 337, 338 and 339.
     */
    public static final int WYDRUK_LISTY_ZARZ_SINGLE_GOTOWKA  = 36 + WYDRUK_LISTY_ZARZ_SINGLE_GRUPA;
    public static final int WYDRUK_LISTY_ZARZ_SINGLE_PRZELEW  = 37 + WYDRUK_LISTY_ZARZ_SINGLE_GRUPA;
    public static final int WYDRUK_LISTY_ZARZ_SINGLE_PRZEKAZ  = 38 + WYDRUK_LISTY_ZARZ_SINGLE_GRUPA;
    public static final int WYDRUK_LISTY_ZARZ_SINGLE_W_KASIE =  39 + WYDRUK_LISTY_ZARZ_SINGLE_GRUPA;

    //wydruk zbiorczy listy zarzadcow , pojedyncze zarzadzanie
    public static final int WYDRUK_ZBIORCZY_LISTY_ZARZ_SINGLE_GRUPA   = 400;
    /**
     * The summary groups define only the transfer offset: 437, 537, 637 and 737 for bases 400 to
     * 700.
     */
    public static final int WYDRUK_ZBIORCZY_LISTY_ZARZ_SINGLE_PRZELEW = 37 + WYDRUK_ZBIORCZY_LISTY_ZARZ_SINGLE_GRUPA;

    //wydruk zbiorczy listy wnioskodawcow
    public static final int WYDRUK_ZBIORCZY_LISTY_W_GRUPA   = 500;
    public static final int WYDRUK_ZBIORCZY_LISTY_W_PRZELEW = 37 + WYDRUK_ZBIORCZY_LISTY_W_GRUPA;

    //wydruk zbiorczy listy zarzadcow
    public static final int WYDRUK_ZBIORCZY_LISTY_ZARZ_GRUPA   = 600;
    public static final int WYDRUK_ZBIORCZY_LISTY_ZARZ_PRZELEW = 37 + WYDRUK_ZBIORCZY_LISTY_ZARZ_GRUPA;

    //lista zarzadcow - sumowana
    public static final int WYDRUK_LISTY_ZARZ_SUMOWANE_GRUPA    = 700;
    /**
     * 37 + 700 = 737, the only code in this group.
     */
    public static final int WYDRUK_LISTY_ZARZ_SUMOWANE_PRZELEW  = 37 + WYDRUK_LISTY_ZARZ_SUMOWANE_GRUPA;

    //odcinek kasowy
    public static final int WYDRUK_LISTY_ODCINEK_KASOWY_GRUPA   = 1000;
    /**
     * The cash-slip group uses only offsets 36 and 39, giving 1036 and 1039.
     */
    public static final int WYDRUK_ODCINKA_KASOWEGO_GOTOWKA     = 36 + WYDRUK_LISTY_ODCINEK_KASOWY_GRUPA;
    public static final int WYDRUK_ODCINKA_KASOWEGO_KASA        = 39 + WYDRUK_LISTY_ODCINEK_KASOWY_GRUPA;

    // lista wynajmujacych
    public static final int WYDRUK_LISTY_WYNAJMUJACY_GRUPA      = 1100;
    /**
     * This is the only group with a cheque code: 41 + 1100 = 1141, matching WYPLATA_CZEK.
     */
    public static final int WYDRUK_LISTY_WYNAJMUJACY_GOTOWKA    = 36  + WYDRUK_LISTY_WYNAJMUJACY_GRUPA;
    public static final int WYDRUK_LISTY_WYNAJMUJACY_PRZELEW    = 37  + WYDRUK_LISTY_WYNAJMUJACY_GRUPA;
    public static final int WYDRUK_LISTY_WYNAJMUJACY_PRZEKAZ    = 38  + WYDRUK_LISTY_WYNAJMUJACY_GRUPA;
    public static final int WYDRUK_LISTY_WYNAJMUJACY_W_KASIE    = 39  + WYDRUK_LISTY_WYNAJMUJACY_GRUPA;
    public static final int WYDRUK_LISTY_WYNAJMUJACY_CZEK       = 41  + WYDRUK_LISTY_WYNAJMUJACY_GRUPA;

    // lista wynajmujacych - pojedyncze zarzadzanie
    public static final int WYDRUK_LISTY_WYNAJMUJACY_SINGLE_GRUPA   = 1200;
    /**
     * 37 + 1200 = 1237, the only code in this group.
     */
    public static final int WYDRUK_LISTY_WYNAJMUJACY_SINGLE_PRZELEW = 37  + WYDRUK_LISTY_WYNAJMUJACY_SINGLE_GRUPA;
       
    @Deprecated
    public static final int PARAMETR_DEBUG_MODE = 230;

    // typy autonumeracji (Autonumeracja.Typ) dla importu wnioskow i decyzji mieszkaniowych
    public static final Integer AUTONUMERACJA_TYP_WNIOSEK = AutonumConst.TYP_WNIOSEK_DM;
    /**
     * These boxed Integer values are read from AutonumConst when this class initialises. ==
     * between two Integer objects compares references and is dependable only inside the
     * small-value cache, so compare them with equals or unbox first.
     */
    public static final Integer AUTONUMERACJA_TYP_DECYZJA = AutonumConst.TYP_DECYZJA_DM;

    /**
     * The three household-size bands are 1, 2 to 4, and 5 to 15. A size of 0, or of 16 and above,
     * is in none of them, so each contains check returns false.
     */
    public static final Set<Integer> GOSPODARSTWO_JEDNOOSOBOWE    = ImmutableSet.of(1);
    public static final Set<Integer> GOSPODARSTWO_DWU_CZTERO_OSOBOWE = ImmutableSet.of(2, 3, 4);
    public static final Set<Integer> GOSPODARSTWO_PIECIO_LUB_WIECEJ_OSOBOWE =
            ImmutableSet.of(5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15);

    /**
     * The constant order matches the SORT_BY_* ints, but ordinal() starts at 0. For example,
     * SORT_BY_NUMER has ordinal 5 and int code 6, so converting between the two needs +1 or -1.
     */
    public enum TypSortowania{
        SORT_BY_NAZWISKO, SORT_BY_IMIE, SORT_BY_ULICA,
        SORT_BY_MIASTO, SORT_BY_NAZWA, SORT_BY_NUMER
    }
}
