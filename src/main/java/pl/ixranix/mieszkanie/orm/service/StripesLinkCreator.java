/*
 * Builds an HTML anchor that opens in a new window. Its href is the servlet context path, then the
 * action path from ErrorUtlis.getLinkPokaz, then the event name as a query parameter with an empty
 * value, then one "&key=value" pair for each map entry, in the map's iteration order. For example,
 * context "/app", event "pokaz" and params {id=5} give "/app" + action + "?pokaz=&id=5".
 */
package pl.ixranix.mieszkanie.orm.service;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import net.sourceforge.stripes.action.ActionBean;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import pl.ixranix.mieszkanie.utils.ErrorUtlis;

@Service
public class StripesLinkCreator {

    @Autowired
    ServletContext servletContext;

    private String getPath(){
        return servletContext.getContextPath();
    }

    private String getAction(Class<? extends ActionBean> actionBean){
        return ErrorUtlis.getLinkPokaz(actionBean);
    }

    private String getEvent(String nazwa){
        return "?" + nazwa + "=";
    }

    private String getParametry(Map<String, String> params){
        List<String> parametry = Lists.newArrayList();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The keys and values are put in exactly as given, so any encoding they need must be
            // done by the caller.
            String parametr = "&" + entry.getKey() + "=" + entry.getValue();
            parametry.add(parametr);
        }
        return Joiner.on("").join(parametry);
    }

    public String link(Class<? extends ActionBean> actionBean, String event, Map<String, String> params, String opis ) {
        // $link is replaced first and $opis second.
        String aTag = "<a href='$link' target='_BLANK' >$opis</a>";
        String href =
                getPath() +
                        getAction(actionBean) +
                        getEvent(event) +
                        getParametry(params);
        return aTag
                .replace("$link",href)
                .replace("$opis",opis)
                ;
    }

}
