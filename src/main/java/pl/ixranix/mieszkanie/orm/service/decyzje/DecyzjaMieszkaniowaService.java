/*
 * Contract for the life of a decision tied to a Wniosek: creating, saving, accepting, moving to
 * pending, updating and deleting it, plus validation, print editing, refusal categories and PDF
 * output.
 */
package pl.ixranix.mieszkanie.orm.service.decyzje;

import java.io.File;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import net.sourceforge.stripes.validation.ValidationErrors;

import org.springframework.orm.ObjectOptimisticLockingFailureException;

import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;

public interface DecyzjaMieszkaniowaService {
    
    Decyzja nowa(Wniosek wniosek);
    
    /**
     * ObjectOptimisticLockingFailureException is Spring's unchecked exception for a version
     * conflict with a concurrent change, so declaring it only documents the case.
     */
    void zapisz(Decyzja decyzja) throws ObjectOptimisticLockingFailureException;
    
    void usun(Decyzja decyzja);
    
    void zaakceptujDecyzje(Decyzja decyzja);
    
    void przeniesDoOczekujacych(Decyzja decyzja);
    
    void uaktualnij(Decyzja decyzja);
    
    boolean zwiazanaZWyplatami(Decyzja decyzja);

    List<LocalDate> jednaDecyzjaNaMiesiacWalidacja(Decyzja decyzjaEdytowana);
    
    ValidationErrors walidacjaNumeruDecyzji(Decyzja decyzjaEdytowana);

    void edycjaWydrukuDecyzji(Decyzja decyzja, String wydruk, String wyliczenie, Boolean czyWyliczenie);

    Map<Integer, String> kategorieOdmowy();

    /**
     * The decision printed to a PDF file.
     */
    File wydrukPdf(Decyzja decyzja);
}
