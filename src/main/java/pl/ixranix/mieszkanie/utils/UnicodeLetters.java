/*
 * Holds the Polish diacritic letters as Unicode escapes, so code can build Polish text without
 * non-ASCII source characters. Lowercase names hold lowercase letters and uppercase names hold
 * uppercase letters.
 */
package pl.ixranix.mieszkanie.utils;

public class UnicodeLetters {

    public static final String a = "\u0105";
    public static final String A = "\u0104";
    public static final String c = "\u0107";
    public static final String C = "\u0106";
    public static final String e = "\u0119";
    public static final String E = "\u0118";
    public static final String l = "\u0142";
    public static final String L = "\u0141";
    public static final String n = "\u0144";
    public static final String N = "\u0143";
    public static final String o = "\u00f3";
    public static final String O = "\u00d3";
    public static final String s = "\u015b";
    public static final String S = "\u015a";
    /**
     * x and X hold ź and Ź. z and Z hold ż and Ż.
     */
    public static final String x = "\u017a";
    public static final String X = "\u0179";
    public static final String z = "\u017c";
    public static final String Z = "\u017b";
}
