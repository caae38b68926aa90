/*
 * Spring service for Decyzja templates. It saves, updates and deletes them through
 * SzablonDecyzjiDAO and records those three operations in the journal through PozycjaDziennikaDAO.
 * serializuj clears identifiers and writes the template with Java object serialization.
 * deserializuj reads it back, but only accepts classes that pass dozwolonaKlasa. Its
 * znajdzDlaDecyzji filters and orders candidates the same way as the DE service, while
 * znajdzDlaWyliczenia returns the DAO result as it is.
 */
package pl.ixranix.mieszkanie.orm.service.szablony;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.List;

import net.sourceforge.stripes.validation.SimpleError;
import net.sourceforge.stripes.validation.ValidationErrors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.common.grammar.Przypadek;
import pl.ixranix.common.i18n.Liczebnik;
import pl.ixranix.mieszkanie.orm.dao.system.PozycjaDziennikaDAO;
import pl.ixranix.mieszkanie.orm.dao.szablon.SzablonDecyzjiDAO;
import pl.ixranix.mieszkanie.orm.model.system.PozycjaDziennika;
import pl.ixranix.mieszkanie.orm.model.wyplaty.BlokFtl;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;

/**
 * Every public method runs in one transaction, so a DAO write and its journal entry commit or roll
 * back together.
 */
@Service
@Transactional
public class SzablonDecyzjiDMServiceImpl implements SzablonDecyzjiDMService {

    @Autowired
    private SzablonDecyzjiDAO szablonDecyzjiDAO;

    @Autowired
    private PozycjaDziennikaDAO pozycjaDziennikaDAO;

    @Override
    public void zapisz(SzablonDecyzji szablonDecyzji) {
        szablonDecyzjiDAO.zapisz(szablonDecyzji);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.ZAPIS,
                PozycjaDziennika.Obiekt.SZABLON_WYDRUKU_DECYZJI, szablonDecyzji.getId(), "Zapis nowego szablonu decyzji.");
    }

    @Override
    public void uaktualnij(SzablonDecyzji szablonDecyzji) {
        szablonDecyzjiDAO.uaktualnij(szablonDecyzji);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.EDYCJA,
                PozycjaDziennika.Obiekt.SZABLON_WYDRUKU_DECYZJI, szablonDecyzji.getId(), "Edycja szablonu decyzji.");
    }

    @Override
    public void dodajBlokFtl(SzablonDecyzji szablonDecyzji) {
        // One above the highest block number, or 1 for an empty list. For example, blocks 2 and 5
        // give 6.
        Integer ostatniNr = szablonDecyzji.getBlokiFtl().stream().map(BlokFtl::getNumer).max(Integer::compareTo).orElse(0);
        BlokFtl blok = new BlokFtl();
        blok.setNazwa("blok " + Liczebnik.porzadkowy(ostatniNr + 1, Przypadek.MIANOWNIK));
        blok.setNumer(ostatniNr + 1);
        blok.setTresc("Treść " + Liczebnik.porzadkowy(ostatniNr + 1, Przypadek.BIERNIK) + " bloku");
        szablonDecyzji.getBlokiFtl().add(blok);
        // Saved without a journal entry, unlike uaktualnij.
        szablonDecyzjiDAO.uaktualnij(szablonDecyzji);
    }

    @Override
    public void usunBlokFtl(SzablonDecyzji szablonDecyzji, BlokFtl blok) {
        // If the block is not in the list, nothing is removed, but the template is still saved.
        szablonDecyzji.getBlokiFtl().remove(blok);
        szablonDecyzjiDAO.uaktualnij(szablonDecyzji);
    }

    @Override
    public void usun(SzablonDecyzji szablonDecyzji) {
        szablonDecyzjiDAO.usun(szablonDecyzji);
        pozycjaDziennikaDAO.zapiszZdarzenie(PozycjaDziennika.Operacja.USUNIECIE,
                PozycjaDziennika.Obiekt.SZABLON_WYDRUKU_DECYZJI, szablonDecyzji.getId(), "Usunięcie szablonu decyzji.");
    }

    @Override
    public SzablonDecyzji nowy() {
        // Unlike the DE service, this does not set rodzajSzablonu. It only turns on the seven
        // Ignoruj flags, and the template is not saved.
        SzablonDecyzji szablonDecyzji = new SzablonDecyzji();
        szablonDecyzji.setRodzajDecyzjiIgnoruj(true);
        szablonDecyzji.setDodatekDlaIgnoruj(true);
        szablonDecyzji.setDodatekZeroZlIgnoruj(true);
        szablonDecyzji.setRyczaltDlaIgnoruj(true);
        szablonDecyzji.setSposobWyplatyIgnoruj(true);
        szablonDecyzji.setSposobWyplatyZarzIgnoruj(true);
        szablonDecyzji.setRyczaltZeroZlIgnoruj(true);
        return szablonDecyzji;
    }

    @Override
    public ValidationErrors walidujUsuwanieSzablonu(SzablonDecyzji szablonDecyzji) {
        ValidationErrors errors = new ValidationErrors();
        Long ile = szablonDecyzjiDAO.ileDecyzjiWydanoZTymSzablonem(szablonDecyzji);
        // A count of zero passes. Any positive count adds a single global error.
        if(ile > 0L) {
            String message = "Na podstawie tego szablonu wydano " + ile + " decyzji mieszkaniowych. Z tego powodu nie można go usunąć.";
            errors.addGlobalError(new SimpleError(message));
        }
        return errors;
    }

    @Override
    public byte[] serializuj(SzablonDecyzji szablon) throws IOException {
        // The template passed in is changed: its id is cleared and its block collection is
        // replaced.
        szablon.setId(null);
        // The blocks are copied into a plain ArrayList before odlacz is called, and that copy
        // becomes the template's block collection.
        List<BlokFtl> bloki = Lists.newArrayList(szablon.getBlokiFtl());
        szablonDecyzjiDAO.odlacz(szablon);
        // Block ids are cleared too, so no identifier from the database goes into the bytes.
        bloki.forEach(b -> b.setId(null));
        szablon.setBlokiFtl(bloki);
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
             ObjectOutput out = new ObjectOutputStream(baos)) {
            out.writeObject(szablon);
            // flush pushes the data buffered by ObjectOutputStream into baos before its bytes are
            // taken.
            out.flush();
            return baos.toByteArray();
        }
    }

    @Override
    public SzablonDecyzji deserializuj(byte[] array) throws IOException, ClassNotFoundException {
        try (ByteArrayInputStream bais = new ByteArrayInputStream(array);
             ObjectInput in = new ObjectInputStream(bais) {
                 @Override
                 protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                     // resolveClass runs for each class descriptor in the stream before any object
                     // of that class is built. A class rejected by dozwolonaKlasa stops reading
                     // with InvalidClassException.
                     Class<?> klasa = super.resolveClass(desc);
                     if (!dozwolonaKlasa(klasa)) {
                         throw new InvalidClassException(desc.getName(), "Niedozwolona klasa w szablonie");
                     }
                     return klasa;
                 }
             }) {
            // If the top object is some other allowed class rather than SzablonDecyzji, the cast
            // throws ClassCastException.
            SzablonDecyzji szablon = (SzablonDecyzji) in.readObject();
            // The template returned has no id, whatever the bytes held.
            szablon.setId(null);
            return szablon;
        }
    }

    @Override
    public List<SzablonDecyzji> znajdzDlaDecyzji(final Decyzja d) {
        List<SzablonDecyzji> szablonyDecyzji = szablonDecyzjiDAO.znajdzDlaDecyzji(d, false);
        Iterables.removeIf(szablonyDecyzji, sz -> {
            boolean odpowiedniRodzajDecyzji = sz.getRodzajDecyzjiIgnoruj() || sz.getRodzajDecyzji().equals(d.getRodzajDecyzji());
            boolean odpowiedniaKategoriaOdmowy = sz.getKategoriaOdmowy().equals(5) || sz.getKategoriaOdmowy().equals(d.getKategoriaOdmowy());
            return !odpowiedniRodzajDecyzji || !odpowiedniaKategoriaOdmowy;
        });
        // szablony dopasowane dokładnie do decyzji na początku listy
        Collections.sort(szablonyDecyzji, Ordering.natural().onResultOf(sz -> sz.getRodzajDecyzjiIgnoruj() || !sz.getKategoriaOdmowy().equals(d.getKategoriaOdmowy())));
        return szablonyDecyzji;
    }

    @Override
    public List<SzablonDecyzji> znajdzDlaWyliczenia(final Decyzja d) {
        // There is no kind or category filtering and no ordering here. The DAO result for flag
        // true is returned as is.
        return szablonDecyzjiDAO.znajdzDlaDecyzji(d, true);
    }

    /**
     * Array types are first unwrapped down to their element type. For example, String[][] becomes
     * String and is accepted by the java.lang. prefix, and int[] becomes int and is accepted as a
     * primitive. Any other class must start with one of the six listed package prefixes.
     */
    static boolean dozwolonaKlasa(Class<?> klasa) {
        Class<?> typ = klasa;
        while (typ.isArray()) {
            typ = typ.getComponentType();
        }
        if (typ.isPrimitive()) {
            return true;
        }
        String nazwa = typ.getName();
        return nazwa.startsWith("pl.ixranix.")
                || nazwa.startsWith("java.lang.")
                || nazwa.startsWith("java.util.")
                || nazwa.startsWith("java.math.")
                || nazwa.startsWith("java.sql.")
                || nazwa.startsWith("java.time.");
    }

}
