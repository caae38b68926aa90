/*
 * Answers GET /status with a JSON Status naming the program, its version and a text describing the
 * search index. When records await indexing and the status Parametr is free, the text reports how
 * many. Otherwise it shows the date and nazwa last stored in that Parametr, with done/total
 * progress from servlet context attributes when both are present.
 */
package pl.ixranix.mieszkanie.rest;

import java.util.Date;

import javax.servlet.ServletContext;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.CacheControl;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.dane.ParametrConstants;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaDAO;
import pl.ixranix.mieszkanie.orm.dao.system.KolejkaOmnibusDAO;
import pl.ixranix.mieszkanie.orm.dao.OsobaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDAO;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametr;
import pl.ixranix.mieszkanie.rest.tasks.MieszkanieTaskExecutor;
import pl.ixranix.omnibus_zrodlo.model.Status;

@Path("/status")
@Component
public class StatusController {
    
    @Autowired
    private OsobaDAO osobaDAO;
    @Autowired
    private KolejkaOmnibusDAO kolejkaOmnibusDAO;
    @Autowired
    private WniosekDAO wniosekDAO;
    @Autowired
    private DecyzjaDAO decyzjaDAO;
    
    @Autowired
    MieszkanieTaskExecutor mieszkanieTaskExecutor;
    
    @Autowired
    ParametrDAO parametrDAO;
    
    @Autowired
    ServletContext servletContext;

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response pokazStatusIndeksowania() {
        Parametr parametr = parametrDAO.findByKodSingle(ParametrConstants.OMNIBUS_DATA_AKTUALIZACJI_INDEKSU_KOD, new Date());
        Status status = new Status();
        status.setNazwaProgramu("TT-Mieszkanie");
        // Reads Implementation-Version from the manifest of the package holding Status, giving
        // null when the manifest lacks it.
        status.setWersjaKlienta(Status.class.getPackage().getImplementationVersion());

        // Pending work is the sum of four sources, e.g. 3 queue entries, 2 osoby, 0 wnioski and 1
        // decyzja give 6.
        Long iloscWpisowDoAktualizacji = kolejkaOmnibusDAO.iloscWpisowDoAktualizacji()
                + osobaDAO.countOsobyDoAktualizacjiIndeksu()
                + wniosekDAO.countWnioskiDoAktualizacji()
                + decyzjaDAO.countDecyzjeDoAktualizacjiIndeksu();
        
        if(iloscWpisowDoAktualizacji.intValue() > 0 && parametr.getWartosc().doubleValue() == Constants.OMNIBUS_STATUS_WOLNY){
            status.setStatusIndeksu("Indeks wymaga aktualizacji: " + iloscWpisowDoAktualizacji.toString() + " rekord(y).");
        }else{
            // Both counters must be present; e.g. 40 and 120 yield the date, then ': ' and nazwa
            // followed by (40/120).
            if(servletContext.getAttribute("licztaZrobionychWpisow") != null 
                    && servletContext.getAttribute("liczbaWszystkichWpisow") != null){
                status.setStatusIndeksu(""+parametr.getWartoscData().toString()+": "+parametr.getNazwa()+"("
                        +servletContext.getAttribute("licztaZrobionychWpisow")+"/"
                        +servletContext.getAttribute("liczbaWszystkichWpisow")+").");
            }else{
                status.setStatusIndeksu(""+parametr.getWartoscData().toString()+": "+parametr.getNazwa()+".");
            }
            
        }
        CacheControl cacheControl = new CacheControl();
        // no-cache makes clients revalidate each time, so repeated polling sees fresh progress
        // rather than a stored answer.
        cacheControl.setNoCache(true);    
        return Response.ok(status).cacheControl(cacheControl).build();
    }    
}
