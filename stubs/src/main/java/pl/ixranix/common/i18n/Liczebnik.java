// Stands in for the maker's library pl.ixranix.common: own code, written from what the callers in this project use.
package pl.ixranix.common.i18n;

import pl.ixranix.common.grammar.Przypadek;

/**
 * Liczebniki słownie po polsku.
 * <p>
 * Porządkowe są w rodzaju męskim; w liczebniku złożonym odmieniają się tylko dwa ostatnie człony
 * (dziesiątki i jedności), pozostałe zostają w postaci głównej, np. 2024 w dopełniaczu: "dwa
 * tysiące dwudziestego czwartego". Pełne setki i tysiące mają własne formy ("setny",
 * "dwutysięczny"). Biernik ma formę męskożywotną, równą dopełniaczowi ("pierwszego").
 */
public final class Liczebnik {

    private static final String[] JEDNOSCI = {"zero", "jeden", "dwa", "trzy", "cztery", "pięć", "sześć", "siedem", "osiem", "dziewięć"};
    private static final String[] NASTKI = {"dziesięć", "jedenaście", "dwanaście", "trzynaście", "czternaście", "piętnaście", "szesnaście",
            "siedemnaście", "osiemnaście", "dziewiętnaście"};
    private static final String[] DZIESIATKI = {"", "dziesięć", "dwadzieścia", "trzydzieści", "czterdzieści", "pięćdziesiąt", "sześćdziesiąt",
            "siedemdziesiąt", "osiemdziesiąt", "dziewięćdziesiąt"};
    private static final String[] SETKI = {"", "sto", "dwieście", "trzysta", "czterysta", "pięćset", "sześćset", "siedemset", "osiemset",
            "dziewięćset"};
    /** Nazwy rzędów wielkości: liczba pojedyncza, mnoga (2-4), dopełniacz mnogi (5+). */
    private static final String[][] RZEDY = {
            {"", "", ""},
            {"tysiąc", "tysiące", "tysięcy"},
            {"milion", "miliony", "milionów"},
            {"miliard", "miliardy", "miliardów"},
            {"bilion", "biliony", "bilionów"},
            {"biliard", "biliardy", "biliardów"},
            {"trylion", "tryliony", "trylionów"}};

    private static final String[] PORZ_JEDNOSCI = {"zerowy", "pierwszy", "drugi", "trzeci", "czwarty", "piąty", "szósty", "siódmy", "ósmy",
            "dziewiąty"};
    private static final String[] PORZ_NASTKI = {"dziesiąty", "jedenasty", "dwunasty", "trzynasty", "czternasty", "piętnasty", "szesnasty",
            "siedemnasty", "osiemnasty", "dziewiętnasty"};
    private static final String[] PORZ_DZIESIATKI = {"", "dziesiąty", "dwudziesty", "trzydziesty", "czterdziesty", "pięćdziesiąty",
            "sześćdziesiąty", "siedemdziesiąty", "osiemdziesiąty", "dziewięćdziesiąty"};
    private static final String[] PORZ_SETKI = {"", "setny", "dwusetny", "trzechsetny", "czterechsetny", "pięćsetny", "sześćsetny",
            "siedemsetny", "osiemsetny", "dziewięćsetny"};

    /** Człony złożeń z "-tysięczny" ("dwu-", "dwudziesto-", "stu-"...). */
    private static final String[] ZLOZ_JEDNOSCI = {"", "jedno", "dwu", "trzy", "cztero", "pięcio", "sześcio", "siedmio", "ośmio", "dziewięcio"};
    private static final String[] ZLOZ_NASTKI = {"dziesięcio", "jedenasto", "dwunasto", "trzynasto", "czternasto", "piętnasto", "szesnasto",
            "siedemnasto", "osiemnasto", "dziewiętnasto"};
    private static final String[] ZLOZ_DZIESIATKI = {"", "", "dwudziesto", "trzydziesto", "czterdziesto", "pięćdziesięcio", "sześćdziesięcio",
            "siedemdziesięcio", "osiemdziesięcio", "dziewięćdziesięcio"};
    private static final String[] ZLOZ_SETKI = {"", "stu", "dwustu", "trzystu", "czterystu", "pięćset", "sześćset", "siedemset", "osiemset",
            "dziewięćset"};

    private Liczebnik() {
    }

    /**
     * Liczebnik porządkowy rodzaju męskiego w podanym przypadku, np. (1, MIANOWNIK) = "pierwszy",
     * (1, BIERNIK) = "pierwszego", (15, DOPELNIACZ) = "piętnastego".
     *
     * @throws IllegalArgumentException dla liczby ujemnej lub nie mniejszej niż milion
     */
    public static String porzadkowy(int liczba, Przypadek przypadek) {
        if (liczba < 0 || liczba >= 1000000) {
            throw new IllegalArgumentException("Liczebnik porządkowy poza zakresem 0-999999: " + liczba);
        }
        if (liczba == 0) {
            return odmien(PORZ_JEDNOSCI[0], przypadek);
        }
        StringBuilder wynik = new StringBuilder();
        if (liczba % 1000 == 0) {
            wynik.append(zlozenie(liczba / 1000)).append(odmien("tysięczny", przypadek));
            return wynik.toString();
        }
        int doSetek = liczba % 100;
        if (doSetek == 0) {
            if (liczba >= 1000) {
                dopisz(wynik, glowny(liczba - liczba % 1000));
            }
            dopisz(wynik, odmien(PORZ_SETKI[liczba % 1000 / 100], przypadek));
            return wynik.toString();
        }
        if (liczba >= 100) {
            dopisz(wynik, glowny(liczba - doSetek));
        }
        if (doSetek < 10) {
            dopisz(wynik, odmien(PORZ_JEDNOSCI[doSetek], przypadek));
        } else if (doSetek < 20) {
            dopisz(wynik, odmien(PORZ_NASTKI[doSetek - 10], przypadek));
        } else {
            dopisz(wynik, odmien(PORZ_DZIESIATKI[doSetek / 10], przypadek));
            if (doSetek % 10 != 0) {
                dopisz(wynik, odmien(PORZ_JEDNOSCI[doSetek % 10], przypadek));
            }
        }
        return wynik.toString();
    }

    /**
     * Liczebnik główny słownie, np. 1234 = "tysiąc dwieście trzydzieści cztery"; zero daje "zero",
     * ujemne zaczynają się od "minus". Tysiąc, milion... bez "jeden".
     */
    static String glowny(long liczba) {
        if (liczba == 0) {
            return JEDNOSCI[0];
        }
        StringBuilder wynik = new StringBuilder();
        if (liczba < 0) {
            wynik.append("minus");
        }
        // Long.MIN_VALUE nie ma wartości przeciwnej w long, więc grupy liczone są od reszt ujemnych
        long reszta = liczba;
        int[] grupy = new int[RZEDY.length];
        for (int i = 0; i < grupy.length; i++) {
            grupy[i] = (int) Math.abs(reszta % 1000);
            reszta /= 1000;
        }
        for (int rzad = grupy.length - 1; rzad >= 0; rzad--) {
            int grupa = grupy[rzad];
            if (grupa == 0) {
                continue;
            }
            if (rzad > 0 && grupa == 1) {
                dopisz(wynik, RZEDY[rzad][0]);
            } else {
                dopisz(wynik, trzyCyfry(grupa));
                if (rzad > 0) {
                    dopisz(wynik, forma(grupa, RZEDY[rzad][0], RZEDY[rzad][1], RZEDY[rzad][2]));
                }
            }
        }
        return wynik.toString();
    }

    /**
     * Forma rzeczownika po liczebniku: 1 - pojedyncza ("złoty"), 2-4, 22-24... - mnoga ("złote"),
     * pozostałe (także 12-14) - dopełniacz mnogi ("złotych").
     */
    static String forma(long liczba, String pojedyncza, String mnoga, String dopelniaczMnogi) {
        long n = Math.abs(liczba);
        if (n == 1) {
            return pojedyncza;
        }
        long jednosci = n % 10;
        long setki = n % 100;
        if (jednosci >= 2 && jednosci <= 4 && (setki < 12 || setki > 14)) {
            return mnoga;
        }
        return dopelniaczMnogi;
    }

    private static String trzyCyfry(int liczba) {
        StringBuilder wynik = new StringBuilder();
        dopisz(wynik, SETKI[liczba / 100]);
        int doSetek = liczba % 100;
        if (doSetek >= 10 && doSetek < 20) {
            dopisz(wynik, NASTKI[doSetek - 10]);
        } else {
            dopisz(wynik, DZIESIATKI[doSetek / 10]);
            if (doSetek % 10 != 0) {
                dopisz(wynik, JEDNOSCI[doSetek % 10]);
            }
        }
        return wynik.toString();
    }

    /** Pierwszy człon złożenia z "-tysięczny" dla 1-999 (dla 1 pusty: "tysięczny"). */
    private static String zlozenie(int liczba) {
        if (liczba == 1) {
            return "";
        }
        StringBuilder wynik = new StringBuilder(ZLOZ_SETKI[liczba / 100]);
        int doSetek = liczba % 100;
        if (doSetek >= 10 && doSetek < 20) {
            wynik.append(ZLOZ_NASTKI[doSetek - 10]);
        } else {
            wynik.append(ZLOZ_DZIESIATKI[doSetek / 10]).append(ZLOZ_JEDNOSCI[doSetek % 10]);
        }
        return wynik.toString();
    }

    /** Odmiana przymiotnikowa rodzaju męskiego (męskożywotna) wyrazu zakończonego na -y lub -i. */
    static String odmien(String mianownik, Przypadek przypadek) {
        boolean miekki = mianownik.endsWith("i");
        String temat = mianownik.substring(0, mianownik.length() - 1);
        switch (przypadek) {
            case MIANOWNIK:
            case WOLACZ:
                return mianownik;
            case DOPELNIACZ:
            case BIERNIK:
                return temat + (miekki ? "iego" : "ego");
            case CELOWNIK:
                return temat + (miekki ? "iemu" : "emu");
            case NARZEDNIK:
            case MIEJSCOWNIK:
                return temat + (miekki ? "im" : "ym");
            default:
                throw new IllegalArgumentException("Nieznany przypadek: " + przypadek);
        }
    }

    private static void dopisz(StringBuilder wynik, String slowo) {
        if (slowo.isEmpty()) {
            return;
        }
        if (wynik.length() > 0) {
            wynik.append(' ');
        }
        wynik.append(slowo);
    }
}
