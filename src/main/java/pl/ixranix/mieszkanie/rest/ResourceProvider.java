/*
 * Serves HTML pages under /zasoby for a Wniosek, a Decyzja or an Osoba chosen by the numeric id in
 * the path. Each method loads the entity through its DAO's fetch lookup and puts it into a model
 * map. It returns a Jersey Viewable of a JSP under /restjsp as a 200 response. The wniosek page
 * also carries a Wyliczenie computed for that application.
 */
package pl.ixranix.mieszkanie.rest;

import com.sun.jersey.api.view.Viewable;

import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaDAO;
import pl.ixranix.mieszkanie.orm.dao.OsobaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDAO;
import pl.ixranix.mieszkanie.orm.dao.WniosekUtilsDAO;
import pl.ixranix.mieszkanie.orm.model.Osoba;
import pl.ixranix.mieszkanie.orm.model.valueobjects.Wyliczenie;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;

@Path("/zasoby")
@Component
public class ResourceProvider {
    
    @Autowired
    WniosekDAO wniosekDAO;

    @Autowired
    DecyzjaDAO decyzjaDAO;
    
    @Autowired
    OsobaDAO osobaDAO;
    
    @Autowired
    ParametrDAO parametrDAO;
    
    @Autowired
    WniosekUtilsDAO wniosekUtilsDAO;

    @GET
    @Produces(MediaType.TEXT_HTML)
    @Path("/wniosek/{wniosekId}")
    public Response getWniosek(@PathParam("wniosekId") Integer wniosekId) {
        Map<String, Object> map = new HashMap<String, Object>();
        Wniosek wniosek = wniosekDAO.znajdzWniosekPoIdFetch(wniosekId);
        Wyliczenie wyliczenie = null;
        // The calculation-mode parameter is looked up for the application's dataDnia: a value
        // equal to SPOSOB_WYLICZANIA_DODATKU_BEZ_ZAOKR selects wyliczMat, any other value selects
        // wylicz.
        if(parametrDAO.findByKodSingle(Constants.SPOSOB_WYLICZANIA_DODATKU, wniosek.getDataDnia()).getWartosc().doubleValue() == Constants.SPOSOB_WYLICZANIA_DODATKU_BEZ_ZAOKR){
            wyliczenie = wniosekUtilsDAO.wyliczMat(wniosek);
        }else{
            wyliczenie = wniosekUtilsDAO.wylicz(wniosek);
        }
        
        map.put("wniosek", wniosek);
        map.put("wyliczenie", wyliczenie);
        // The map becomes the Viewable's model, so its keys wniosek and wyliczenie are what the
        // JSP works with.
        return Response.ok(new Viewable("/restjsp/wniosek.jsp", map)).build();
    }
    
    
    @GET
    @Produces(MediaType.TEXT_HTML)
    @Path("/decyzja/{decyzjaId}")
    public Response getDecyzja(@PathParam("decyzjaId") Integer decyzjaId) {
        Map<String, Object> map = new HashMap<String, Object>();
        Decyzja decyzja = decyzjaDAO.znajdzPodIdFetch(decyzjaId);
        
        map.put("decyzja", decyzja);
        // Besides the decision, the view gets the RODZAJE_DECYZJI and SPOSOBY_WYPLAT constants,
        // identical for every request.
        map.put("rodzajeDecyzji", Constants.RODZAJE_DECYZJI);
        map.put("sposobyWyplat", Constants.SPOSOBY_WYPLAT);
        return Response.ok(new Viewable("/restjsp/decyzja.jsp", map)).build();
    }

    
    @GET
    @Produces(MediaType.TEXT_HTML)
    @Path("/osoba/{osobaId}")
    public Response getOsoba(@PathParam("osobaId") Integer osobaId) {
        Map<String, Object> map = new HashMap<String, Object>();
        Osoba osoba = osobaDAO.znajdzOsobePoIdFetch(osobaId);
        
        // Only the person is passed; this page receives no calculation or constants.
        map.put("osoba", osoba);
        return Response.ok(new Viewable("/restjsp/osoba.jsp", map)).build();
    }
    
    

}
