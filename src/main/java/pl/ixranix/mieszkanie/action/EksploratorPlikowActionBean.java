/*
 * Lets a user browse, download, open and delete files under the directory given by
 * PlikiService.mieszkaniePlikiPath. Every handler turns the relative request path sciezka into an
 * absolute path through sciezkaWKatalogu, which rejects absolute input and any path that
 * normalizes outside that directory. The listing handler splits the direct children of a folder
 * into subfolder names and file names. Deletion goes through the service and then redirects to the
 * listing of the parent folder. Spring prototype scope gives a new bean instance on each lookup,
 * so the per-request fields are not shared.
 */
package pl.ixranix.mieszkanie.action;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.io.MoreFiles;
import com.google.common.net.MediaType;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.RedirectResolution;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.StreamingResolution;
import net.sourceforge.stripes.validation.Validate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.orm.service.files.PlikiService;
import pl.ixranix.mieszkanie.stripes.converters.PathConverter;

/**
 * Umożliwia wgląd (i usuwanie) plików z projektu "mieszkanie"
 */
@Component
@Scope("prototype")
public class EksploratorPlikowActionBean extends MainActionBean {

            /**
             * Supplies both the root directory for all paths and the delete operation.
             */
            @Autowired
            private PlikiService plikiService;
            /**
             * Bound by PathConverter and always read as relative to the root directory.
             */
            @Validate(converter = PathConverter.class)
            private Path sciezka;
            private List<Path> pliki;
            private List<Path> katalogi;
            private String wybranyPlik;

            @DefaultHandler
            public Resolution lista() throws IOException {
                        // A missing path becomes the empty path, which resolves to the root
                        // itself, so the first visit lists the top folder.
                        sciezka = MoreObjects.firstNonNull(sciezka, Paths.get(""));
                        final Path _sciezka = sciezkaWKatalogu();
                        // MoreFiles.listFiles returns only direct entries, not recursive ones, and
                        // throws IOException if the path is not a readable directory.
                        final List<Path> sciezki = MoreFiles.listFiles(_sciezka);
                        // Only the last name segment is kept, so the page gets names relative to
                        // the current folder, which it has to combine with sciezka to build links.
                        katalogi = sciezki.stream().filter(plik -> Files.isDirectory(plik)).map(Path::getFileName).collect(Collectors.toList());
                        pliki = sciezki.stream().filter(plik -> Files.isRegularFile(plik)).map(Path::getFileName).collect(Collectors.toList());
                        return new ForwardResolution("/jsp/eksploratorPlikow/lista.jsp");
            }

            /**
             * setFilename makes StreamingResolution send the content as an attachment named after
             * the file; otworz leaves it out, so the browser shows the content inline.
             */
            public Resolution pobierz() throws IOException {
                        final Path _sciezka = sciezkaWKatalogu();
                        return new StreamingResolution(typ().toString(), Files.newInputStream(_sciezka)).setFilename(_sciezka.getFileName().toString());
            }
            
            public Resolution otworz() throws IOException {
                        final Path _sciezka = sciezkaWKatalogu();
                        return new StreamingResolution(typ().toString(), Files.newInputStream(_sciezka));
            }

            public Resolution usun() throws IOException {
                        final Path _sciezka = sciezkaWKatalogu();
                        // The file is deleted by the service through a java.io.File view of the
                        // resolved path.
                        plikiService.usuń(_sciezka.toFile());
                        // back to the folder that held the deleted file (the file itself can no longer be listed)
                        return new RedirectResolution(EksploratorPlikowActionBean.class, "lista").addParameter("sciezka", sciezka.getParent());
            }

            /**
             * Example: with root /srv/pliki and sciezka ../inne/a.txt, resolve and normalize give
             * /srv/inne/a.txt, which does not start with the root, so checkArgument throws
             * IllegalArgumentException. Path.startsWith compares whole name elements, so
             * /srv/plikiX does not count as being inside /srv/pliki.
             */
            private Path sciezkaWKatalogu() {
                        Preconditions.checkArgument(!sciezka.isAbsolute());
                        // The root is made absolute and normalized so that it has the same form as
                        // the resolved path when compared with startsWith.
                        final Path katalog = plikiService.mieszkaniePlikiPath().toAbsolutePath().normalize();
                        final Path _sciezka = katalog.resolve(sciezka).normalize();
                        Preconditions.checkArgument(_sciezka.startsWith(katalog));
                        return _sciezka;
            }

            /**
             * The type depends only on the extension of the request path, compared
             * case-sensitively: raport.xml gives XML UTF-8, while RAPORT.XML or a file with no
             * extension gives plain text UTF-8.
             */
            private MediaType typ() {
                        return MoreFiles.getFileExtension(sciezka).equals("xml") ? MediaType.XML_UTF_8 : MediaType.PLAIN_TEXT_UTF_8;
            }

            public Path getSciezka() {
                        return sciezka;
            }

            public void setSciezka(Path sciezka) {
                        this.sciezka = sciezka;
            }

            public String getWybranyPlik() {
                        return wybranyPlik;
            }

            public void setWybranyPlik(String wybranyPlik) {
                        this.wybranyPlik = wybranyPlik;
            }

            public List<Path> getPliki() {
                        return pliki;
            }

            public void setPliki(List<Path> pliki) {
                        this.pliki = pliki;
            }

            public List<Path> getKatalogi() {
                        return katalogi;
            }

            public void setKatalogi(List<Path> katalogi) {
                        this.katalogi = katalogi;
            }
}
