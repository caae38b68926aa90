/*
 * Service contract for decision templates used with DecyzjaEnergetyczna: it covers storing,
 * updating and deleting templates, checking whether a delete is allowed, creating a blank
 * template, looking up templates that fit a decision, and managing their BlokFtl blocks.
 */
package pl.ixranix.mieszkanie.orm.service.szablony;

import java.util.List;

import net.sourceforge.stripes.validation.ValidationErrors;

import pl.ixranix.mieszkanie.orm.model.wyplaty.BlokFtl;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.model.wyplaty.SzablonDecyzji;

public interface SzablonDecyzjiDEService {
    void zapisz(SzablonDecyzji szablonDecyzji);

    void uaktualnij(SzablonDecyzji szablonDecyzji);

    void usun(SzablonDecyzji szablonDecyzji);

    /**
     * Returns the reasons the template may not be deleted. An empty result means usun can go
     * ahead.
     */
    ValidationErrors walidujUsuwanieSzablonu(SzablonDecyzji szablonDecyzji);

    SzablonDecyzji nowy();

    List<SzablonDecyzji> znajdzDlaDecyzji(DecyzjaEnergetyczna d);

    List<SzablonDecyzji> znajdzDlaWyliczenia(DecyzjaEnergetyczna d);

    void dodajBlokFtl(SzablonDecyzji szablonDecyzji);

    void usunBlokFtl(SzablonDecyzji szablonDecyzji, BlokFtl blok);
}
