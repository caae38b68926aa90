/*
 * Normalises names so that each word starts with a capital and the rest is lowercase, keeping
 * either hyphens or spaces as separators.
 */
package pl.ixranix.mieszkanie.utils;

public class FormatUtils {

    public static String formTekst(String text) {
        String newText = "";
        String[] tab = null;
        String lacznik = "";

        if (text != null && text.length() > 0) {

            // Any hyphen makes it the only separator: "anna-MARIA kowal" gives "Anna-Maria kowal",
            // because the space-separated words stay in one piece.
            if (text.contains("-")) {
                tab = text.split("-");
                lacznik = "-";
            } else {
                tab = text.split(" ");
                lacznik = " ";
            }
            if (tab != null && tab.length > 0) {
                newText = orEmpty(onlyFirstUpperCase(tab[0].trim()));
                for (int i = 1; i < tab.length; i++) {
                    // Empty pieces from doubled separators become "", so "a  b" gives "A  B".
                    newText += lacznik + orEmpty(onlyFirstUpperCase(tab[i].trim()));
                }
            } else {
                // Reached when splitting leaves no pieces; for example, "-" is returned unchanged
                // as "-".
                newText += orEmpty(onlyFirstUpperCase(text));
            }
            return newText.trim();
        }
        return null;
    }

    public static String onlyFirstUpperCase(String text) {
        String newText = "";
        String firstLetter = "";
        String rest = "";

        // Null or blank input gives null, which formTekst turns into "" through orEmpty.
        if (text != null && text.trim().length() > 0) {
            firstLetter = text.trim().substring(0, 1);
            rest = text.trim().substring(1);
            newText = firstLetter.toUpperCase() + rest.toLowerCase();
            return newText.trim();
        }
        return null;
    }

    private static String orEmpty(String s) {
        return s != null ? s : "";
    }
}
