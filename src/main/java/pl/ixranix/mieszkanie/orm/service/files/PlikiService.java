/*
 * Declares file operations around one base directory. Callers can list a folder's files,
 * subfolders or both, save and delete files, write bytes under a name that is not yet taken, and
 * turn absolute paths into paths relative to that base.
 */
package pl.ixranix.mieszkanie.orm.service.files;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

public interface PlikiService {
    Path mieszkaniePlikiPath();

    List<File> listaPlików(File katalog);

    List<File> listaPlikówIKatalogów(File katalog);

    List<File> listaKatalogów(File katalog);

    void zapisz(File plik);

    void usuń(File plik);

    String mskRelativePath(Path absolutePath);

    void zapisz(byte[] bajty, String nazwa, String katalog) throws IOException;

    String nextFileName(String sciezka);
}
