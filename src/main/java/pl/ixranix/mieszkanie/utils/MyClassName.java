package pl.ixranix.mieszkanie.utils;

import java.net.URL;

/**
 * Klasa której celem jest wskazać url do web-inf całego projeku
 * 
 */
public class MyClassName {

    private final static String WEBINF = "WEB-INF";
    private final static String MIESZKANIE = "mieszkanie";
    /**
     * Pobieramy ścieżkę do katalogu WEB-INF (z folderami classes i lib)
     * @return String z url do katalogu WEB-INF
     */
    public static String getWebInfPath() {
        String filePath = "";
        // The path comes from this class file's URL, with percent-encoding kept, and is cut right
        // after the first "WEB-INF".
        final URL url = MyClassName.class.getResource("MyClassName.class");
        final String classFilePath = url.getFile();
        filePath = classFilePath.substring(0, classFilePath.indexOf(WEBINF) + WEBINF.length());
        return filePath;
    }
    
    /**
     * Pobieramy ścieżkę do katalogu głównego projektu
     * @return String z url do katalogu mieszkanie
     */
    public static String getMainInfPath() {
        String filePath = "";
        final URL url = MyClassName.class.getResource("MyClassName.class");
        final String classFilePath = url.getFile();
        // The leading "/" of the URL path is dropped only before a drive letter; the cut is after the first
        // "mieszkanie".
        filePath = classFilePath.substring(classFilePath.matches("/[A-Za-z]:.*") ? 1 : 0, classFilePath.indexOf(MIESZKANIE) + MIESZKANIE.length());
        return filePath;
    }
}
