/*
 * Lists the entries of a reports folder for display. The lista event resolves a sprawozdania
 * folder under the base path from PlikiService and creates it if absent. It wraps each direct
 * entry in a Plik holding its name, last-modified date and directory flag, sorts them newest first
 * and forwards to a JSP that reads them through getPliki.
 */
package pl.ixranix.mieszkanie.action.sprawozdania;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.service.files.PlikiService;

/**
 * With prototype scope Spring builds a new instance each time the bean is requested, so the pliki
 * field filled by lista is not shared between those instances.
 */
@Component
@Scope("prototype")
@RequiresAuthentication
public class ListaSprawozdanActionBean extends MainActionBean {
    
    @Autowired
    private PlikiService plikiService;
    
    private List<Plik> pliki;
    
    @HandlesEvent("lista")
    @RequiresPermissions("sprawozdanie:read,create")
    public Resolution lista() throws IOException {
        Path path = plikiService.mieszkaniePlikiPath().resolve("sprawozdania");
        // Creating the folder first keeps Files.list from failing when it does not exist yet; on
        // an existing folder the call does nothing.
        Files.createDirectories(path);
        List<Plik> pliki = Lists.newArrayList();
        List<Path> wpisy;
        // Files.list returns only direct entries, not subfolders' contents, in no set order;
        // try-with-resources closes the directory handle before the loop runs.
        try (Stream<Path> strumien = Files.list(path)) {
            wpisy = strumien.collect(Collectors.toList());
        }
        for(Path p : wpisy) {
            Plik plik = new Plik();
            // The last-modified time, not a creation time, fills dataUtworzenia; it is cut to a
            // calendar date in the server's default zone, so two files from the same day compare
            // equal on date.
            FileTime fileTime = Files.getLastModifiedTime(p);
            plik.setDataUtworzenia(LocalDate.from(fileTime.toInstant().atZone(ZoneId.systemDefault())));
            plik.setNazwa(p.getFileName().toString());
            plik.setDirectory(p.toFile().isDirectory());
            pliki.add(plik);
        }
        // reversed applies to the whole chained comparator: newest date first, and within one day
        // names run descending, e.g. b.pdf before a.pdf.
        Collections.sort(pliki, Comparator.comparing(Plik::getDataUtworzenia).thenComparing(Plik::getNazwa).reversed());
        this.pliki = pliki;
        return new ForwardResolution("/jsp/sprawozdania/lista.jsp");
    }

    /**
     * As a non-static inner class each Plik keeps a reference to its action bean, and equals and
     * hashCode include it, so Plik objects from different bean instances are never equal.
     */
    public class Plik {
        private String nazwa;
        private LocalDate dataUtworzenia;
        private boolean isDirectory;
        
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + getOuterType().hashCode();
            result = prime * result + ((dataUtworzenia == null) ? 0 : dataUtworzenia.hashCode());
            // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
            result = prime * result + (isDirectory ? 1231 : 1237);
            result = prime * result + ((nazwa == null) ? 0 : nazwa.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            Plik other = (Plik) obj;
            if (!getOuterType().equals(other.getOuterType()))
                return false;
            if (dataUtworzenia == null) {
                if (other.dataUtworzenia != null)
                    return false;
            } else if (!dataUtworzenia.equals(other.dataUtworzenia))
                return false;
            if (isDirectory != other.isDirectory)
                return false;
            if (nazwa == null) {
                if (other.nazwa != null)
                    return false;
            } else if (!nazwa.equals(other.nazwa))
                return false;
            return true;
        }

        public String getNazwa() {
            return nazwa;
        }

        public void setNazwa(String nazwa) {
            this.nazwa = nazwa;
        }

        public LocalDate getDataUtworzenia() {
            return dataUtworzenia;
        }

        public void setDataUtworzenia(LocalDate dataUtworzenia) {
            this.dataUtworzenia = dataUtworzenia;
        }

        public boolean isDirectory() {
            return isDirectory;
        }

        public void setDirectory(boolean isDirectory) {
            this.isDirectory = isDirectory;
        }

        private ListaSprawozdanActionBean getOuterType() {
            return ListaSprawozdanActionBean.this;
        }
        
    }

    public List<Plik> getPliki() {
        return pliki;
    }

    public void setPliki(List<Plik> pliki) {
        this.pliki = pliki;
    }
    
}
