/*
 * Builds a summary table with one row per TytulPrawny and needs no input. For each title returned
 * by TytulPrawnyDAO it runs four aggregate queries: persons, applications, schedule entries and
 * the summed component amount. It wraps the results, together with a running row number, in a
 * RaportPoTytulach row. The result JSP reads the rows through getPoTytulach.
 */
package pl.ixranix.mieszkanie.action.sprawozdania;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.sourceforge.stripes.action.DefaultHandler;
import net.sourceforge.stripes.action.ForwardResolution;
import net.sourceforge.stripes.action.HandlesEvent;
import net.sourceforge.stripes.action.Resolution;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.springframework.beans.factory.annotation.Autowired;

import pl.ixranix.mieszkanie.action.MainActionBean;
import pl.ixranix.mieszkanie.orm.dao.OsobaDAO;
import pl.ixranix.mieszkanie.orm.dao.slownik.TytulPrawnyDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.SkladnikPozycjiDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WersjaPozycjiHarmonogramuDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDAO;
import pl.ixranix.mieszkanie.orm.model.obiektyPomocnicze.RaportPoTytulach;
import pl.ixranix.mieszkanie.orm.model.slownik.TytulPrawny;

@RequiresAuthentication
public class RaportPoTytulachPrawnychActionBean extends MainActionBean {

    @Autowired
    private TytulPrawnyDAO tytulPrawnyDAO;
    @Autowired
    private OsobaDAO osobaDAO;
    @Autowired
    private WniosekDAO wniosekDAO;
    @Autowired
    private WersjaPozycjiHarmonogramuDAO wersjaPozycjiHarmonogamuDAO;
    @Autowired
    private SkladnikPozycjiDAO skladnikPozycjiDAO;

    /**
     * Kept on the bean so the JSP can read the full title list alongside the rows built from it.
     */
    private List<TytulPrawny> tytulyPrawne;
    private List<RaportPoTytulach> poTytulach;

    @DefaultHandler
    @HandlesEvent("showRaportPoTytulach")
    public Resolution showRaportPoTytulach(){
        poTytulach=new ArrayList<>();
        tytulyPrawne=tytulPrawnyDAO.znajdzWszystko();
        // Row numbers start at 1 and follow the order the DAO returns the titles in. With two
        // titles, the rows get 1 and 2.
        int lp=1;

        // Each title costs four separate queries, so the number of queries grows in step with the
        // number of titles.
        for (TytulPrawny tytul:tytulyPrawne) {
            long liczbaOsob= osobaDAO.countByTytulPrawny(tytul);
            long liczbaWnioskow=wniosekDAO.findCountByTytulPrawny(tytul);
            long liczbaSwiadczen=wersjaPozycjiHarmonogamuDAO.findCountByTytulPrawny(tytul);
            // The sum is stored exactly as the DAO returns it; no default is applied here.
            BigDecimal kwotaSwiadczen=skladnikPozycjiDAO.findSumByTytulPrawny(tytul);
            RaportPoTytulach raport=new RaportPoTytulach(lp++,tytul,liczbaOsob,liczbaWnioskow,liczbaSwiadczen,kwotaSwiadczen);
            poTytulach.add(raport);
        }

        return new ForwardResolution("/jsp/sprawozdanie/raportPoTytulachResult.jsp");
    }

    public List<TytulPrawny> getTytulyPrawne() {
        return tytulyPrawne;
    }

    public void setTytulyPrawne(List<TytulPrawny> tytulyPrawne) {
        this.tytulyPrawne = tytulyPrawne;
    }

    public List<RaportPoTytulach> getPoTytulach() {
        return poTytulach;
    }

    public void setPoTytulach(List<RaportPoTytulach> poTytulach) {
        this.poTytulach = poTytulach;
    }
}
