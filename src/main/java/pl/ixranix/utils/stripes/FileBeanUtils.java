package pl.ixranix.utils.stripes;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import net.sourceforge.stripes.action.FileBean;

import org.apache.commons.io.FileUtils;

public class FileBeanUtils {

    /**
     * Zapisz plik w podanym katalogu.
     * 
     * @param parentDir - katalog
     * @param fileBean - plik
     * @return - nazwa wygenerowanego loklanie pliku
     */
    public static String zapiszPlik(String parentDir, FileBean fileBean) throws IOException {
        // A null fileBean returns null and does not create the directory.
        if (fileBean != null) {
            File fParentDir = new File(parentDir);
            // forceMkdir also creates missing parent directories. It throws IOException if the
            // path exists as a regular file.
            FileUtils.forceMkdir(fParentDir);
            // Example: a random UUID is 36 characters, and removing its four hyphens leaves 32 hex
            // digits. A dot and the extension of the uploaded name follow.
            String fileName = UUID.randomUUID().toString().replaceAll("-", "") + "." + pl.ixranix.mieszkanie.utils.FileUtils.getExtension(fileBean.getFileName());
            fileBean.save(new File(parentDir, fileName));
            return fileName;
        }
        return null;
    }
    
    /**
     * Zapisz plik w podanym katalogu.
     * 
     * @param parentDir - katalog
     * @param fileBean - plik
     * @param fileName - nowa nazwa pliku
     * @return - nazwa wygenerowanego loklanie pliku
     * @throws IOException 
     */
    public static String zapiszPlik(String parentDir, FileBean fileBean, String fileName) throws IOException {
        if (fileBean != null) {
            File fParentDir = new File(parentDir);
            FileUtils.forceMkdir(fParentDir);
            // fileName is used exactly as given, so the caller is responsible for keeping it
            // unique.
            fileBean.save(new File(parentDir, fileName));
            return fileName;
        }
        return null;
    }

}
