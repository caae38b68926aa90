/*
 * Spring service for SzablonPisma templates. Lookups pass straight to SzablonPismaDAO, while the
 * transactional zapisz, usuń and uaktualnij each make their DAO change and then record a journal
 * entry through PozycjaDziennikaDAO with the template id. Templates can be turned into bytes with
 * Java serialization and read back, with the read limited by
 * SzablonDecyzjiDMServiceImpl.dozwolonaKlasa. FTL blocks are appended or removed in memory and
 * then persisted with the DAO's uaktualnij.
 */
package pl.ixranix.mieszkanie.orm.service.szablony;

import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Obiekt.SZABLON_PISMA;
import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Operacja.EDYCJA;
import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Operacja.USUNIECIE;
import static pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika.Operacja.ZAPIS;

import com.google.common.collect.Lists;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.common.grammar.Przypadek;
import pl.ixranix.common.i18n.Liczebnik;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonPismaDAO;
import pl.ixranix.mieszkanie.orm.model.wyplaty.BlokFtl;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma.RodzajPisma;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonPisma.TypPisma;

@Service
public class SzablonyPismServiceImpl implements SzablonyPismService {

    @Autowired
    private SzablonPismaDAO szablonPismaDAO;
    @Autowired
    private PozycjaDziennikaDAO pozycjaDziennikaDAO;

    @Override
    public List<SzablonPisma> wszystkie() {
        return szablonPismaDAO.znajdzWszystko();
    }

    @Override
    public List<SzablonPisma> znajdzZaTypem(TypPisma typPisma) {
        return szablonPismaDAO.znajdzZaTypem(typPisma);
    }

    @Override
    public List<SzablonPisma> znajdzZaRodzajem(RodzajPisma rodzajPisma) {
        return szablonPismaDAO.znajdzZaRodzajem(rodzajPisma);
    }

    @Override
    public SzablonPisma znajdzZaNazwa(String nazwa) {
        return szablonPismaDAO.znajdzZaNazwa(nazwa);
    }

    @Override
    @Transactional
    public void zapisz(SzablonPisma szablonPisma) {
        szablonPismaDAO.zapisz(szablonPisma);
        // The id is read only after the DAO call, and both calls share one transaction, so an
        // unchecked exception from the journal write also rolls back the save.
        pozycjaDziennikaDAO.zapiszZdarzenie(ZAPIS, SZABLON_PISMA, szablonPisma.getId(), "");
    }

    @Override
    @Transactional
    public void usuń(SzablonPisma szablonPisma) {
        szablonPismaDAO.usun(szablonPisma);
        pozycjaDziennikaDAO.zapiszZdarzenie(USUNIECIE, SZABLON_PISMA, szablonPisma.getId(), "");
    }

    @Override
    @Transactional
    public void uaktualnij(SzablonPisma szablonPisma) {
        szablonPismaDAO.uaktualnij(szablonPisma);
        pozycjaDziennikaDAO.zapiszZdarzenie(EDYCJA, SZABLON_PISMA, szablonPisma.getId(), "");
    }

    @Override
    public SzablonPisma nowy(RodzajPisma rodzaj) {
        SzablonPisma nowy = new SzablonPisma();
        nowy.setRodzaj(rodzaj);
        return nowy;
    }

    /**
     * Same as for decision templates: ids of the template and its blocks are cleared (the passed
     * template is changed and detached) before it is written.
     */
    @Override
    public byte[] serializuj(SzablonPisma szablonPisma) throws IOException {
        szablonPisma.setId(null);
        // The block list is copied before odlacz and set back as that copy, so the written object
        // holds an ArrayList of the blocks rather than the entity's own collection.
        List<BlokFtl> bloki = Lists.newArrayList(szablonPisma.getBlokiFtl());
        szablonPismaDAO.odlacz(szablonPisma);
        bloki.forEach(b -> b.setId(null));
        szablonPisma.setBlokiFtl(bloki);
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
             ObjectOutput out = new ObjectOutputStream(baos)) {
            out.writeObject(szablonPisma);
            // Flushing pushes any data still buffered in the ObjectOutputStream into baos before
            // toByteArray reads it; without it the array could be cut short.
            out.flush();
            return baos.toByteArray();
        }
    }

    @Override
    public SzablonPisma deserializuj(byte[] array) throws IOException, ClassNotFoundException {
        try (ByteArrayInputStream bais = new ByteArrayInputStream(array);
             ObjectInput in = new ObjectInputStream(bais) {
                 @Override
                 protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                     // resolveClass runs for every class named in the stream before any of its
                     // objects are built. One class that fails the shared check throws
                     // InvalidClassException, which aborts readObject.
                     Class<?> klasa = super.resolveClass(desc);
                     if (!SzablonDecyzjiDMServiceImpl.dozwolonaKlasa(klasa)) {
                         throw new InvalidClassException(desc.getName(), "Niedozwolona klasa w szablonie");
                     }
                     return klasa;
                 }
             }) {
            // If the root object is an allowed class other than SzablonPisma, this cast throws
            // ClassCastException.
            SzablonPisma szablonPisma = (SzablonPisma) in.readObject();
            // Only the template id is cleared here; block ids were already cleared when the bytes
            // were written, so the result can be saved as a new template.
            szablonPisma.setId(null);
            return szablonPisma;
        }
    }

    /**
     * The next block gets the highest number plus one (1 for none), as for decision templates.
     */
    @Override
    @Transactional
    public void dodajBlokFtl(SzablonPisma szablonPisma) {
        // Example: blocks numbered 1 and 3 give ostatniNr 3, so the new block is number 4. With no
        // blocks, orElse gives 0 and the new block is number 1.
        Integer ostatniNr = szablonPisma.getBlokiFtl().stream().map(BlokFtl::getNumer).max(Integer::compareTo).orElse(0);
        BlokFtl blok = new BlokFtl();
        // The name uses the ordinal in MIANOWNIK and the default content uses it in BIERNIK, both
        // for the same new number.
        blok.setNazwa("blok " + Liczebnik.porzadkowy(ostatniNr + 1, Przypadek.MIANOWNIK));
        blok.setNumer(ostatniNr + 1);
        blok.setTresc("Treść " + Liczebnik.porzadkowy(ostatniNr + 1, Przypadek.BIERNIK) + " bloku");
        szablonPisma.getBlokiFtl().add(blok);
        // This goes straight to the DAO, so, unlike uaktualnij, adding a block writes no journal
        // entry.
        szablonPismaDAO.uaktualnij(szablonPisma);
    }

    @Override
    @Transactional
    public void usunBlokFtl(SzablonPisma szablonPisma, BlokFtl blok) {
        // Removal depends on BlokFtl equality to find the block, and it writes no journal entry.
        szablonPisma.getBlokiFtl().remove(blok);
        szablonPismaDAO.uaktualnij(szablonPisma);
    }
}
