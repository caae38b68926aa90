package pl.ixranix.mieszkanie.orm.service.system;

import com.google.common.base.Preconditions;

import javax.servlet.ServletContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Program settings taken from the running web application.
 */
@Component
public class PropertiesBean {

	@Autowired
	private ServletContext servletContext;

	/**
	 * Directory of the unpacked web application on disk, without a trailing separator, so callers
	 * can append "/fop" and the like.
	 */
	public String getRealPath() {
		String sciezka = servletContext.getRealPath("/");
		Preconditions.checkState(sciezka != null, "Aplikacja nie jest rozpakowana na dysku - brak katalogu aplikacji.");
		while (sciezka.length() > 1 && (sciezka.endsWith("/") || sciezka.endsWith("\\"))) {
			sciezka = sciezka.substring(0, sciezka.length() - 1);
		}
		return sciezka;
	}

}
