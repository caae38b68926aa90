/*
 * Static helpers that build absolute file system paths under the deployed web application's root,
 * taken from ServletContext.getRealPath("/"), plus small file name and stream utilities. Each
 * directory getter appends a fixed relative folder to the root string and ends with a separator,
 * so callers can append file names directly. getDeveloperVersionFile returns a file path instead
 * of a directory.
 */
package pl.ixranix.mieszkanie.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.ServletContext;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

public class FileUtils {
    public static final String DIRECTORY_DATABASE = "db";
    public static final String DIRECTORY_MIGRATION_FILES = "migration";
    /**
     * Resolves to db/migration on systems using '/' as the separator; the scripts and environments
     * folders sit beneath it.
     */
    public static final String DIRECTORY_DATABASE_CONFIG = DIRECTORY_DATABASE+File.separatorChar+DIRECTORY_MIGRATION_FILES;
    public static final String DIRECTORY_DATABASE_SCRIPT = "scripts";
    public static final String DIRECTORY_DATABASE_ENVIRONMENTS = "environments";
    /**
     * The template folders are private and can only be reached through their getters.
     */
    private static final String DIRECTORY_OO_PRINT_TEMPLATES= "template"+File.separatorChar+"openoffice"+File.separatorChar+"print";
    private static final String DIRECTORY_MS_WORD_PRINT_TEMPLATES= "template"+File.separatorChar+"microsoft"+File.separatorChar+"print";
    private static final String DIRECTORY_JASPER_REPORT_TEMPLATES = "template"+File.separatorChar+"japserreports"+File.separatorChar+"reports";
    private static final String DIRECTORY_JASPER_SPRAWOZDANIA_TEMPLATES = "template"+File.separatorChar+"japserreports"+File.separatorChar+"sprawozdania";
    private static final String DIRECTORY_PDF_SPRAWOZDANIA_TEMPLATES = "template"+File.separatorChar+"pdf"+File.separatorChar+"sprawozdania";
    public static final String DIRECTORY_SPRAWOZDANIE = "sprawozdania";
    private static final String DIRECTORY_SQL_SPRAWOZDANIA_TEMPLATES = "template"+File.separatorChar+"sql"+File.separatorChar+"sprawozdania";
    private final static String DEVELOPER_VERSION_LOCK_FILE = ".project";
    /**
     * Tests the path exactly as given; a relative path resolves against the JVM working directory,
     * not the web root.
     */
    public static boolean checkExists(String path) {
        return new File(path).exists();
    }

    /**
     * Zwraca path do katalogu z konfiguracją bazy.
     */
    public static String getDatabaseConfigDirPath(ServletContext context) {
        // The root string from getRealPath is joined directly, without an extra separator in
        // between.
        return context.getRealPath("/")+DIRECTORY_DATABASE_CONFIG+File.separator;
    }

    /**
     * Zwraca path do katalogu ze skryptami.
     */    
    public static String getDatabaseScriptsDirPath(ServletContext context) {
        // Example: on a '/' system this gives <root>db/migration/scripts/.
        return context.getRealPath("/")+DIRECTORY_DATABASE_CONFIG+File.separatorChar+DIRECTORY_DATABASE_SCRIPT+File.separator;
    }

    /**
     * Zwraca path do katalogu środowisk bazy danych.
     */    
    public static String getDatabaseEnvironmentsDirPath(ServletContext context) {
        return context.getRealPath("/")+DIRECTORY_DATABASE_CONFIG+File.separatorChar+DIRECTORY_DATABASE_ENVIRONMENTS+File.separator;
    }

    /**
     * Zwraca path do katalogu z szablonami wydruków OpenOffice
     */
    public static String getPrintOOTemplatesDirPath(ServletContext context) {
        return context.getRealPath("/")+DIRECTORY_OO_PRINT_TEMPLATES+File.separator;
    }

    /**
     * Zwraca path do katalogu z szablonami wydruków MsWord
     */
    public static String getPrintMsWordTemplatesDirPath(ServletContext context) {
        return context.getRealPath("/")+DIRECTORY_MS_WORD_PRINT_TEMPLATES+File.separator;
    }

    /**
     * Zwraca path do katalogu z szablonami dla raportow Jasper
     */
    public static String getReportJasperTemplatesDirPath(ServletContext context) {
        return context.getRealPath("/")+DIRECTORY_JASPER_REPORT_TEMPLATES+File.separator;
    }

    /**
     * Zwraca path do katalogu z szablonami dla sprawozdan Jasper
     */
    public static String getSprawozdaniaJasperTemplatesDirPath(ServletContext context) {
        return context.getRealPath("/")+DIRECTORY_JASPER_SPRAWOZDANIA_TEMPLATES+File.separator;
    }

    /**
     * Zwraca path do katalogu ze szablonami dla sprawozdan PDF
     */
    public static String getSprawozdaniePDFTemplateDirPath(ServletContext context) {
        return context.getRealPath("/")+DIRECTORY_PDF_SPRAWOZDANIA_TEMPLATES+File.separator;
    }

    /**
     * Zwraca path do katalogu ze szablonami dla sprawozdan SQL
     */
    public static String getSprawozdanieSQLTemplateDirPath(ServletContext context) {
        return context.getRealPath("/")+DIRECTORY_SQL_SPRAWOZDANIA_TEMPLATES+File.separator;
    }

    public static String getSprawozdanieDirPath(ServletContext context) {
        return context.getRealPath("/")+DIRECTORY_SPRAWOZDANIE+File.separator;
    }
    
    /**
     * Points at the .project file in the web root; checkExists can test whether it is present.
     */
    public static String getDeveloperVersionFile(ServletContext context){
        return context.getRealPath("/")+DEVELOPER_VERSION_LOCK_FILE;
    }

    /**
     * Metoda pobiera rozszerzenie dla pliku.
     *
     * @param f
     * Obiekt File z którego zostanie pobrane rozszerzenie
     * @return
     * Rozszerzenie pliku pisane w lower-case
     */
    public static String getExtension(File f) {
        // Directories have no extension, even when their name contains a dot.
        if (f.isDirectory()) {
            return "";
        }
        return getExtension(f.getName());
    }

    public static String getExtension(String fileName) {
        String ext = "";
        if (StringUtils.isNotEmpty(fileName)) {
            int i = fileName.lastIndexOf('.');
            // A dot at index 0 or at the end yields no extension: ".bashrc" and "raport." give "",
            // "Plik.PDF" gives "pdf", and "a.tar.gz" gives "gz".
            if (i > 0 && i < fileName.length() - 1) {
                ext = fileName.substring(i + 1).toLowerCase();
            }
        }
        return ext;
    }
    
        /**
         * Loads the whole input into memory before writing it. Neither stream is closed here, so
         * the caller keeps ownership of both.
         */
        public static void readWriteData(InputStream in, OutputStream out) throws IOException {
            IOUtils.write(IOUtils.toByteArray(in), out);
            out.flush();
        }
}
