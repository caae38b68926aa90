package pl.ixranix.mieszkanie.action.szablony.energetyczne;

import java.util.List;

import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.Resolution;

import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.model.wyplaty.DecyzjaEnergetyczna;
import pl.ixranix.mieszkanie.orm.service.szablony.SzablonDecyzjiDEServiceImpl;

public class DobierzSzablonActionBean extends MainActionBean {

    @Autowired
    private SzablonDecyzjiDEServiceImpl szablonService;

    private DecyzjaEnergetyczna decyzja;

    private List<?> szablonyDecyzji;

    public Resolution dobierzSzablon() {
        DecyzjaEnergetyczna decyzja = new DecyzjaEnergetyczna();
        decyzja.setRodzajDecyzji(new Integer(getCtx().getRequest().getParameter("decyzja" + ".rodzajDecyzji")));
        decyzja.setKategoriaOdmowy(new Integer(getCtx().getRequest().getParameter("decyzja" + ".kategoriaOdmowy")));
        decyzja.setSposobWyplaty(new Integer(getCtx().getRequest().getParameter("decyzja" + ".sposobWyplaty")));
        decyzja.setDodatekDla(new Integer(getCtx().getRequest().getParameter("decyzja" + ".dodatekDla")));
        this.szablonyDecyzji = szablonService.znajdzDlaDecyzji(decyzja);
        return new ForwardResolution("/jsp/szablony/decyzjiEnergetycznej/dobierzSzablon.jsp");
    }

    public Resolution dobierzWyliczenie() {
        DecyzjaEnergetyczna decyzja = new DecyzjaEnergetyczna();
        decyzja.setRodzajDecyzji(new Integer(getCtx().getRequest().getParameter("decyzja" + ".rodzajDecyzji")));
        decyzja.setKategoriaOdmowy(new Integer(getCtx().getRequest().getParameter("decyzja" + ".kategoriaOdmowy")));
        decyzja.setSposobWyplaty(new Integer(getCtx().getRequest().getParameter("decyzja" + ".sposobWyplaty")));
        decyzja.setDodatekDla(new Integer(getCtx().getRequest().getParameter("decyzja" + ".dodatekDla")));
        this.szablonyDecyzji = szablonService.znajdzDlaWyliczenia(decyzja);
        return new ForwardResolution("/jsp/szablony/decyzjiEnergetycznej/dobierzSzablon.jsp");
    }

    public List<?> getSzablonyDecyzji() {
        return szablonyDecyzji;
    }

    public void setSzablonyDecyzji(List<?> szablonyDecyzji) {
        this.szablonyDecyzji = szablonyDecyzji;
    }

    public DecyzjaEnergetyczna getDecyzja() {
        return decyzja;
    }

    public void setDecyzja(DecyzjaEnergetyczna decyzja) {
        this.decyzja = decyzja;
    }

}
