/*
 * Implements the benefit service by delegating to the benefit and benefit-period DAOs. Writes run
 * in transactions. The form's period id decides whether zapisz(SwiadczenieForm) edits an existing
 * period or creates a benefit with its first period. uzupelnij goes the other way and fills a form
 * from a period.
 */
package pl.ixranix.mieszkanie.orm.service.swiadczeniaZewnetrzne;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.mieszkanie.action.wnioskodawca.swiadczeniaZewnetrzne.SwiadczenieForm;
import pl.ixranix.mieszkanie.orm.dao.swiadczeniaZewnetrzne.OkresSwiadczeniaDAO;
import pl.ixranix.mieszkanie.orm.dao.swiadczeniaZewnetrzne.SwiadczenieDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.swiadczeniaZewnetrzne.OkresSwiadczenia;
import pl.ixranix.mieszkanie.orm.model.swiadczeniaZewnetrzne.Swiadczenie;

@Service
public class SwiadczenieServiceImpl implements SwiadczenieService {

    @Autowired
    private OkresSwiadczeniaDAO okresSwiadczeniaDAO;

    @Autowired
    private SwiadczenieDAO swiadczenieDAO;

    @Override
    @Transactional
    public void zapisz(Swiadczenie swiadczenie) {
        swiadczenieDAO.zapisz(swiadczenie);
    }

    @Override
    @Transactional
    public void zapisz(OkresSwiadczenia okresSwiadczenia) {
        okresSwiadczeniaDAO.zapisz(okresSwiadczenia);
    }

    @Override
    @Transactional
    public OkresSwiadczenia zapisz(SwiadczenieForm swiadczenieForm) {
        // A non-null id means edit. The loaded period gets the form's dates, code and amount. The
        // form's person is not applied, and the period keeps its existing parent benefit.
        if (swiadczenieForm.getIdOkresuSwiadczenia() != null) {
            OkresSwiadczenia okres = okresSwiadczeniaDAO.znajdzPoId(swiadczenieForm.getIdOkresuSwiadczenia());
            okres.setDataPoczatku(swiadczenieForm.getDataOd());
            okres.setDataKonca(swiadczenieForm.getDataDo());
            okres.setKodSwiadczenia(swiadczenieForm.getKodSwiadczenia());
            okres.setKwota(swiadczenieForm.getKwota());
            okresSwiadczeniaDAO.zapisz(okres);
            return okres;
        } else {
            // Otherwise a new benefit is created for the form's person. It is saved before the new
            // period that points to it through setSwiadczenie is saved.
            Swiadczenie swiadczenie = new Swiadczenie();
            swiadczenie.setBeneficjent(swiadczenieForm.getOsoba());
            swiadczenieDAO.zapisz(swiadczenie);
            OkresSwiadczenia okres = new OkresSwiadczenia();
            okres.setDataPoczatku(swiadczenieForm.getDataOd());
            okres.setDataKonca(swiadczenieForm.getDataDo());
            okres.setKodSwiadczenia(swiadczenieForm.getKodSwiadczenia());
            okres.setKwota(swiadczenieForm.getKwota());
            okres.setSwiadczenie(swiadczenie);
            okresSwiadczeniaDAO.zapisz(okres);
            return okres;
        }
    }

    @Override
    public SwiadczenieForm uzupelnij(OkresSwiadczenia okres) {
        // This is the reverse of zapisz(SwiadczenieForm). Because the period's id is copied into
        // the form, a later zapisz of this form takes the edit branch. The period must have a
        // benefit, since its beneficiary is read.
        SwiadczenieForm form = new SwiadczenieForm();
        form.setDataOd(okres.getDataPoczatku());
        form.setDataDo(okres.getDataKonca());
        form.setIdOkresuSwiadczenia(okres.getId());
        form.setKodSwiadczenia(okres.getKodSwiadczenia());
        form.setKwota(okres.getKwota());
        form.setOsoba(okres.getSwiadczenie().getBeneficjent());
        return form;
    }

    @Override
    public List<Swiadczenie> swiadczenia(Osoba osoba) {
        return swiadczenieDAO.swiadczenia(osoba);
    }

}
