/*
 * Copies records flagged for reindexing into two Solr cores, then removes queued deletions,
 * reporting progress and outcome as it goes. Persons go first to the core at solr.url plus
 * "/osoby"; applications and decisions then go to the "/dokumenty" core, since each of those
 * documents carries its person's uuid. Each kind is read in batches of solr.rozmiarPaczki. Every
 * record gets a uuid, which is generated and stored when missing. The batch is sent with addBeans
 * and its records are marked not dirty, and the query repeats until it returns no rows. Total and
 * done counts sit in servlet context attributes while the run lasts. A Parametr row records the
 * finish time and a status message on success and on each caught error.
 */
package pl.ixranix.mieszkanie.rest.tasks;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import javax.servlet.ServletContext;

import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.impl.HttpSolrServer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import pl.ixranix.mieszkanie.dane.ParametrConstants;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.DecyzjaDAO;
import pl.ixranix.mieszkanie.orm.dao.system.KolejkaOmnibusDAO;
import pl.ixranix.mieszkanie.orm.dao.OsobaDAO;
import pl.ixranix.mieszkanie.orm.dao.ustawienia.ParametrDAO;
import pl.ixranix.mieszkanie.orm.dao.pracownik.PracownikDAO;
import pl.ixranix.mieszkanie.orm.dao.wyplaty.WniosekDAO;
import pl.ixranix.mieszkanie.orm.model.ustawienia.KolejkaOmnibus;
import pl.ixranix.mieszkanie.orm.model.ustawienia.Parametr;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Decyzja;
import pl.ixranix.mieszkanie.orm.model.wyplaty.Wniosek;
import pl.ixranix.mieszkanie.utils.OmnibusIndeksUtils;
import pl.ixranix.omnibus_zrodlo.schema.Dokument;
import pl.ixranix.omnibus_zrodlo.utils.HttpSolrServerFactory;

@Component
public class UpdateIndeksTask implements Runnable {

	private static final Logger log = LoggerFactory.getLogger(UpdateIndeksTask.class);

	@Autowired
	private ServletContext servletContext;
	@Autowired
	private OsobaDAO osobaDAO;
	@Autowired
	private KolejkaOmnibusDAO kolejkaOmnibusDAO;
	@Autowired
	private WniosekDAO wniosekDAO;
	@Autowired
	private DecyzjaDAO decyzjaDAO;
	@Autowired
	private ParametrDAO parametrDAO;
	@Autowired
	private PracownikDAO pracownikDAO;

	@Transactional
	@Override
	public void run() {
		log.info("Aktualizacja indeksu omnibus.");
		// Looked up before the try block so that the success path and both catch blocks can write
		// the outcome into it.
		Parametr stanOperacji = parametrDAO.findByKodSingle(ParametrConstants.OMNIBUS_DATA_AKTUALIZACJI_INDEKSU_KOD, new Date());
		Properties appProps = (Properties) servletContext.getAttribute("properties");
		String systemId = appProps.getProperty("system.id"); 
		String urlOsoby = new StringBuilder(String.valueOf(appProps.getProperty("solr.url"))).append("/osoby").toString();
		String urlDokumenty = new StringBuilder(String.valueOf(appProps.getProperty("solr.url"))).append("/dokumenty").toString();
		// Parsed outside the try, so a missing or non-numeric batch size throws out of run and
		// leaves the status row untouched.
		Integer rozmiarPaczkiDoAktualizacji = new Integer(appProps.getProperty("solr.rozmiarPaczki"));
		// Denominator for progress; for example, 10 persons, 5 applications, 3 decisions and 2
		// queue entries give 20.
		long liczbaWpisow = osobaDAO.countOsobyDoAktualizacjiIndeksu()
				+ wniosekDAO.countWnioskiDoAktualizacji()
				+ decyzjaDAO.countDecyzjeDoAktualizacjiIndeksu()
				+ kolejkaOmnibusDAO.iloscWpisowDoAktualizacji();
		servletContext.setAttribute("liczbaWszystkichWpisow", liczbaWpisow);
		// The done counter starts at zero under this key as spelled, and each processed person,
		// application or decision overwrites it.
		servletContext.setAttribute("licztaZrobionychWpisow", 0);
		List<pl.ixranix.omnibus_zrodlo.schema.Osoba> osobyBeans = new ArrayList<pl.ixranix.omnibus_zrodlo.schema.Osoba>();
		List<Dokument> dokumentyBeans = new ArrayList<Dokument>();
		try {
			HttpSolrServer server = HttpSolrServerFactory.newInstance(urlOsoby);
			HttpSolrServer serverDokumentow = HttpSolrServerFactory.newInstance(urlDokumenty);
			// Shared by all three phases, so the done count keeps rising across persons,
			// applications and decisions.
			int liczbaZrobionychWpisow = 0; 
			List<pl.ixranix.mieszkanie.orm.model.Osoba> osobyDoZaktualizowania = osobaDAO
					.znajdzOsobyDoAktualizacjiIndeksu(rozmiarPaczkiDoAktualizacji);
			// An empty result from the DAO ends the phase; the first query runs before the loop
			// and each later one at the end of a pass.
			while (osobyDoZaktualizowania.size()>0) {
				for (pl.ixranix.mieszkanie.orm.model.Osoba osoba : osobyDoZaktualizowania) {
					pl.ixranix.omnibus_zrodlo.schema.Osoba solrOsoba = OmnibusIndeksUtils.createOsoba(osoba,
							systemId);
					// A missing uuid gets a random one that is also written to the row, so later
					// runs reuse the same Solr document id.
					if (solrOsoba.getUuid() == null) {
						solrOsoba.setUuid(UUID.randomUUID().toString());
						osobaDAO.aktualizujUUID(osoba.getId(), solrOsoba.getUuid());
					} else {
						solrOsoba.setUuid(osoba.getUuid());
					}
					osobyBeans.add(solrOsoba);
					// The bulk updates leave the loaded person as it was; the refresh reads back the
					// uuid that the applications and decisions below read, and leaves no change for
					// a flush, whose @PreUpdate would mark the person dirty again.
					osobaDAO.odswiez(osoba);
					++liczbaZrobionychWpisow;
					servletContext.setAttribute("licztaZrobionychWpisow", liczbaZrobionychWpisow);
				}
				// Skips the Solr call when the fetched batch produced no beans.
				if (osobyBeans.size() > 0) {
					server.addBeans(osobyBeans);
				}
				// Only a batch that reached Solr is marked clean; a failed one stays for the next run.
				for (pl.ixranix.omnibus_zrodlo.schema.Osoba o : osobyBeans) {
					osobaDAO.ustawDirty(o.getUuid(), false);
				}
				// A fresh list keeps the next batch from resending documents that were already
				// added.
				osobyBeans  = new ArrayList<pl.ixranix.omnibus_zrodlo.schema.Osoba>();
				osobyDoZaktualizowania = osobaDAO
						.znajdzOsobyDoAktualizacjiIndeksu(rozmiarPaczkiDoAktualizacji);
			}
			// One commit makes all person batches visible in Solr.
			server.commit();
			List<Wniosek> wnioskiDoZaktualizowania = wniosekDAO
					.znajdzWnioskiDoAktualizacjiIndeksu(rozmiarPaczkiDoAktualizacji);
			while (wnioskiDoZaktualizowania.size()>0) {
				for (Wniosek wniosek : wnioskiDoZaktualizowania) {
					// If the owning person still has no uuid, this throws and the run ends in the
					// generic catch.
					String[] osobauuid = { wniosek.getOsoba().getUuid().toString() };
					Dokument dokumentWniosek = OmnibusIndeksUtils.createDokument(wniosek, systemId, osobauuid);
					// Same uuid rule as for persons: generate and store it when missing, otherwise
					// reuse the row's value.
					if (dokumentWniosek.getUuid() == null) {
						dokumentWniosek.setUuid(UUID.randomUUID().toString());
						wniosekDAO.aktualizujUUID(wniosek.getId(), dokumentWniosek.getUuid());
					} else {
						dokumentWniosek.setUuid(wniosek.getUuid());
					}
					dokumentyBeans.add(dokumentWniosek);
					++liczbaZrobionychWpisow;
					servletContext.setAttribute("licztaZrobionychWpisow", liczbaZrobionychWpisow);
				}
				if (dokumentyBeans.size() > 0) {
					serverDokumentow.addBeans(dokumentyBeans);
				}
				// Marks an application clean only after its batch was added to the documents core.
				for (Dokument d : dokumentyBeans) {
					wniosekDAO.ustawDirty(d.getUuid(), false);
				}
				dokumentyBeans = new ArrayList<Dokument>();
				wnioskiDoZaktualizowania = wniosekDAO
						.znajdzWnioskiDoAktualizacjiIndeksu(rozmiarPaczkiDoAktualizacji);
			}
			// Decisions reuse the documents list and core; their person uuid is reached through
			// the decision's application.
			List<Decyzja> decyzjeDoZaktualizowania = decyzjaDAO.znajdzDecyzjeDoAktualizacjiIndeksu(rozmiarPaczkiDoAktualizacji);
			while (decyzjeDoZaktualizowania.size()>0) {
				for (Decyzja decyzja : decyzjeDoZaktualizowania) {
					String[] osobauuid = { decyzja.getWniosek().getOsoba().getUuid().toString() };
					Dokument dokumentDecyzja = OmnibusIndeksUtils.createDokument(decyzja, systemId, osobauuid);
					if (dokumentDecyzja.getUuid() == null) {
						dokumentDecyzja.setUuid(UUID.randomUUID().toString());
						decyzjaDAO.aktualizujUUID(decyzja.getId(), dokumentDecyzja.getUuid());
					} else {
						dokumentDecyzja.setUuid(decyzja.getUuid());
					}
					dokumentyBeans.add(dokumentDecyzja);
					++liczbaZrobionychWpisow;
					servletContext.setAttribute("licztaZrobionychWpisow", liczbaZrobionychWpisow);
				}
				if (dokumentyBeans.size() > 0) {
					serverDokumentow.addBeans(dokumentyBeans);
				}
				for (Dokument d : dokumentyBeans) {
					decyzjaDAO.ustawDirty(d.getUuid(), false);
				}
				dokumentyBeans = new ArrayList<Dokument>();
				decyzjeDoZaktualizowania = decyzjaDAO.znajdzDecyzjeDoAktualizacjiIndeksu(rozmiarPaczkiDoAktualizacji);
			}
			// One commit covers both application and decision documents.
			serverDokumentow.commit();
			List<KolejkaOmnibus> obiektyDoUsuniecia = kolejkaOmnibusDAO.znajdzWszystko();
			for (KolejkaOmnibus wpisKolejki : obiektyDoUsuniecia) {
				// Entries typed "osoba" are deleted from the persons core; every other type is
				// deleted from the documents core.
				if(wpisKolejki.getTypObiektu().equals("osoba")) {
					server.deleteById(wpisKolejki.getUuid());
				} else {
					serverDokumentow.deleteById(wpisKolejki.getUuid());
				}
			}
			serverDokumentow.commit();
			server.commit();
			// The queue is emptied only after both commits succeed, so a failed delete or commit
			// keeps the entries for the next run.
			kolejkaOmnibusDAO.usunWszystko();
			stanOperacji.setWartoscData(new Date());
			// Success path: stores the current time, a zero value and a completion message, then
			// removes the progress attributes.
			stanOperacji.setWartosc(BigDecimal.ZERO);
			stanOperacji.setNazwa("Indeks zaktualizowano.");
			parametrDAO.uaktualnij(stanOperacji);
			servletContext.removeAttribute("liczbaWszystkichWpisow");
			servletContext.removeAttribute("licztaZrobionychWpisow");
		} catch (SolrServerException e) {
			log.error("Błąd w nawiązaniu połączenia z SOLR");
			stanOperacji.setWartoscData(new Date());
			stanOperacji.setWartosc(BigDecimal.ZERO);
			stanOperacji.setNazwa("Błąd połączenia z serwerem (aktualizowanie indeksu).");
			parametrDAO.uaktualnij(stanOperacji);
			servletContext.removeAttribute("liczbaWszystkichWpisow");
			servletContext.removeAttribute("licztaZrobionychWpisow");
			e.printStackTrace();
		} catch (Exception e) {
			log.error("Inny błąd");
			stanOperacji.setWartoscData(new Date());
			stanOperacji.setWartosc(BigDecimal.ZERO);
			stanOperacji.setNazwa("Błąd aplikacji (aktualizacja indeksu).");
			parametrDAO.uaktualnij(stanOperacji);
			servletContext.removeAttribute("liczbaWszystkichWpisow");
			servletContext.removeAttribute("licztaZrobionychWpisow");
			e.printStackTrace();
		}
	}
}
