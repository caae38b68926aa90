package pl.ixranix.mieszkanie.utils;

import java.util.Map;

import net.sourceforge.stripes.action.ActionBean;
import net.sourceforge.stripes.controller.StripesFilter;

public class UniformResourceLocatorUtils {

  /**
   * Metoda pomocnicza do budowania ścieżek URL
   * 
   * @param action akcja
   * @param event zdarzenie
   * @param paramsAndValues mapa {nazwa_parametru: wartosc}
   * @return zbudowany adres URL
   */
  public static String hrefBuilder(ActionBean action, String event, Map<String, String> paramsAndValues) {
    String urlToReturn = "";
    String path = action.getContext().getServletContext().getContextPath();
    urlToReturn += path;// /mieszkanie

    String nazwaAkcji = StripesFilter.getConfiguration().getActionResolver().getUrlBinding(action.getClass());
    // The action's URL binding (starting with a slash) is appended right after the context path.
    urlToReturn += nazwaAkcji;// (/action/słąwnik/RodzajBanku.action)

    // The event parameter has an empty value, and each extra parameter follows as "&name=value",
    // e.g. "?szukaj=&id=1".
    String nazwaEventu = "?" + event + "=";
    urlToReturn += nazwaEventu;// ?szukaj=

    // Names and values are appended as given, without URL encoding, in the map's iteration order.
    for (String parametr : paramsAndValues.keySet()) {
      urlToReturn += "&" + parametr + "=" + paramsAndValues.get(parametr);// &rodzajBankuParam=1
    }

    return urlToReturn;
  }
}
