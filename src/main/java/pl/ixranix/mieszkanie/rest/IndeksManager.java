/*
 * Starts search-index jobs through MieszkanieTaskExecutor, from two GET endpoints under /indeks
 * and from a method meant for periodic calls. Each path reads the index status Parametr for today
 * and starts a job only when its value equals OMNIBUS_STATUS_WOLNY. Before starting, it saves the
 * Parametr with value 1, the current date and a message in nazwa, which the status endpoint later
 * reports. The endpoints answer OK whether or not a job was started.
 */
package pl.ixranix.mieszkanie.rest;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.dane.ParametrConstants;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametr;
import pl.ixranix.mieszkanie.rest.tasks.MieszkanieTaskExecutor;

@Path("/indeks")
@Component
public class IndeksManager {
    
    private static final Logger log = LoggerFactory.getLogger(IndeksManager.class);
    
    @Autowired
    MieszkanieTaskExecutor mieszkanieTaskExecutor;
    
    @Autowired
    ParametrDAO parametrDAO;
    
    @Autowired
    ServletContext servletContext;
    
    @GET
    @Async
    @Path("/aktualizuj")
    @Produces(MediaType.TEXT_PLAIN)
    public String rozpocznijAktualizowanieIndeksu() {
        Parametr parametr = parametrDAO.findByKodSingle(ParametrConstants.OMNIBUS_DATA_AKTUALIZACJI_INDEKSU_KOD, new Date());
        // Acts as the guard: any other stored value skips the work and leaves the parameter as it
        // is.
        if(parametr.getWartosc().doubleValue() == Constants.OMNIBUS_STATUS_WOLNY){
            parametr.setWartoscData(new Date());
            parametr.setWartosc(BigDecimal.ONE);
            parametr.setNazwa("Trwa aktualizowanie indeksu");
            // The busy status is saved before the executor is called, so the parameter already
            // reads as taken while the job runs.
            parametrDAO.uaktualnij(parametr);
            mieszkanieTaskExecutor.updateIndeks();
        }
        return "OK";
    }

    @GET
    @Async
    @Path("/usun")
    @Produces(MediaType.TEXT_PLAIN)
    public String usunIndeks() {
        Parametr parametr = parametrDAO.findByKodSingle(ParametrConstants.OMNIBUS_DATA_AKTUALIZACJI_INDEKSU_KOD, new Date());
        // Same guard as the update endpoint, but the saved message says the index is being
        // deleted.
        if(parametr.getWartosc().doubleValue() == Constants.OMNIBUS_STATUS_WOLNY){
            parametr.setWartoscData(new Date());
            parametr.setWartosc(BigDecimal.ONE);
            parametr.setNazwa("Trwa usuwanie indeksu.");
            parametrDAO.uaktualnij(parametr);
            mieszkanieTaskExecutor.usunIndeks();
        }
        return "OK";
    }

    //! wywolywac regularnie
    public void aktualizujIndeksCron() {
        // Expects the servlet context attribute properties to hold the application's Properties;
        // solr.cronUpdate turns the run on only when it equals true ignoring case, and a missing
        // key reads as false.
        Properties appProps = (Properties) servletContext.getAttribute("properties");
        boolean isCronEnabled = new Boolean(appProps.getProperty("solr.cronUpdate"));

        if(isCronEnabled){
            log.debug("CRON - aktualizacja indeksu omnibus.");
            Parametr parametr = parametrDAO.findByKodSingle(ParametrConstants.OMNIBUS_DATA_AKTUALIZACJI_INDEKSU_KOD, new Date());
            if(parametr.getWartosc().doubleValue() == Constants.OMNIBUS_STATUS_WOLNY){
                parametr.setWartoscData(new Date());
                parametr.setWartosc(BigDecimal.ONE);
                parametr.setNazwa("Trwa aktualizowanie indeksu");        
                parametrDAO.uaktualnij(parametr);

                mieszkanieTaskExecutor.updateIndeks();
            }
        }
    }
}
