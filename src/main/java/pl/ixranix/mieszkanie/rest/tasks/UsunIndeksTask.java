/*
 * Clears this system's records from the "osoby" and "dokumenty" Solr cores under the configured
 * Solr URL, then clears the queue DAO's records and sets the omnibus dirty marking on persons,
 * applications and decisions. A dated parameter fetched at the start records the outcome: every
 * path through the try sets it to the free status, today's date and a message.
 */
package pl.ixranix.mieszkanie.rest.tasks;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Properties;

import javax.servlet.ServletContext;

import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.impl.HttpSolrServer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.dane.Constants;
import pl.ixranix.mieszkanie.dane.ParametrConstants;
import pl.ixranix.mieszkanie.orm.dao.OsobaDAO;
import pl.ixranix.mieszkanie.orm.dao.system.KolejkaOmnibusDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDAO;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametr;
import pl.ixranix.omnibus_zrodlo.utils.HttpSolrServerFactory;

@Component
public class UsunIndeksTask implements Runnable {
	
	private static final Logger log = LoggerFactory.getLogger(UsunIndeksTask.class);

	@Autowired private ServletContext servletContext;
	@Autowired private ParametrDAO parametrDAO;
	@Autowired private OsobaDAO osobaDAO;
	@Autowired private KolejkaOmnibusDAO kolejkaOmnibusDAO;
	@Autowired private WniosekDAO wniosekDAO;
	@Autowired private DecyzjaDAO decyzjaDAO;
	
	@Override
	public void run() {
		// The parameter lookup and property reads happen before the try, so an exception there
		// skips every status update below.
		Parametr stanOperacji = parametrDAO.findByKodSingle(ParametrConstants.OMNIBUS_DATA_AKTUALIZACJI_INDEKSU_KOD, new Date());
		Properties appProps = (Properties) servletContext.getAttribute("properties");
		String systemId = appProps.getProperty("system.id");
		String urlOsoby = appProps.getProperty("solr.url") + "/osoby";
		String urlDokumenty = appProps.getProperty("solr.url") + "/dokumenty";
		try {
			HttpSolrServer server = HttpSolrServerFactory.newInstance(urlOsoby);
			HttpSolrServer serverDokumentow = HttpSolrServerFactory.newInstance(urlDokumenty);
			// The documents core is cleared and committed before the persons core. The query
			// matches only this system's id, so with system.id "7" it is system_id:7.
			serverDokumentow.deleteByQuery("system_id:" + systemId);
			serverDokumentow.commit();
			server.deleteByQuery("system_id:" + systemId);
			server.commit();
			// Local changes run only after both Solr commits succeed, so a Solr failure leaves the
			// queue and flags untouched.
			kolejkaOmnibusDAO.usunWszystko();
			osobaDAO.ustawWszystkieNaOmnibusDirty();
			wniosekDAO.ustawWszystkieNaOmnibusDirty();
			decyzjaDAO.ustawWszystkieNaOmnibusDirty();
			stanOperacji.setWartoscData(new Date());
			stanOperacji.setWartosc(BigDecimal.valueOf(Constants.OMNIBUS_STATUS_WOLNY));
			stanOperacji.setNazwa("Usunięto rekordy indeksu.");
			parametrDAO.uaktualnij(stanOperacji);
		} catch (SolrServerException e) {
			log.error("Błąd w nawiązaniu połączenia z SOLR");
			stanOperacji.setWartoscData(new Date());
			stanOperacji.setWartosc(BigDecimal.valueOf(Constants.OMNIBUS_STATUS_WOLNY));
			stanOperacji.setNazwa("Błąd połączenia z serwerem (usuwanie indeksu).");
			parametrDAO.uaktualnij(stanOperacji);
			e.printStackTrace();
		} catch (Exception e) {
			log.error("Inny błąd");
			stanOperacji.setWartoscData(new Date());
			stanOperacji.setWartosc(BigDecimal.valueOf(Constants.OMNIBUS_STATUS_WOLNY));
			stanOperacji.setNazwa("Błąd aplikacji (usuwanie indeksu).");
			parametrDAO.uaktualnij(stanOperacji);
			e.printStackTrace();
		}
	}

}
