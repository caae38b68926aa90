/*
 * Runs as a Liquibase custom task that opens its own Hibernate session on the database being
 * migrated and rewrites every list item (PozycjaListy) in one transaction. Each item is loaded
 * together with its decision, application, person and managers. It is linked to the newest
 * schedule components for each month it pays. It then receives copies of the person's and, when it
 * pays a manager, that manager's name, address, authorised-person and account data. The session
 * uses manual flush, so nothing reaches the database until the single flush and commit at the end,
 * and any exception rolls the whole run back. The session factory and service registry live in
 * static fields only for the length of one execute call and are closed in its finally block.
 */
package pl.ixranix.mieszkanie.liquibase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import liquibase.change.custom.CustomTaskChange;
import liquibase.database.Database;
import liquibase.exception.CustomChangeException;
import liquibase.exception.SetupException;
import liquibase.exception.ValidationErrors;
import liquibase.resource.ResourceAccessor;

import org.apache.commons.lang.StringUtils;
import org.hibernate.FlushMode;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.service.ServiceRegistry;
import org.hibernate.service.ServiceRegistryBuilder;
import org.joda.time.LocalDate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.ixranix.mieszkanie.migration.update20120401harmonogram.Adres;
import pl.ixranix.mieszkanie.migration.update20120401harmonogram.Autonumeracja;
import pl.ixranix.mieszkanie.migration.update20120401harmonogram.Bank;
import pl.ixranix.mieszkanie.migration.update20120401harmonogram.Decyzja;
import pl.ixranix.mieszkanie.migration.update20120401harmonogram.Gmina;
import pl.ixranix.mieszkanie.migration.update20120401harmonogram.Instytucja;
import pl.ixranix.mieszkanie.migration.update20120401harmonogram.Konto;
import pl.ixranix.mieszkanie.migration.update20120401harmonogram.Licencja;
import pl.ixranix.mieszkanie.migration.update20120401harmonogram.Lista;
import pl.ixranix.mieszkanie.migration.update20120401harmonogram.Miejscowosc;
import pl.ixranix.mieszkanie.migration.update20120401harmonogram.Osoba;
import pl.ixranix.mieszkanie.migration.update20120401harmonogram.Parametr;
import pl.ixranix.mieszkanie.migration.update20120401harmonogram.Parametry;
import pl.ixranix.mieszkanie.migration.update20120401harmonogram.Poczta;
import pl.ixranix.mieszkanie.migration.update20120401harmonogram.PozycjaListy;
import pl.ixranix.mieszkanie.migration.update20120401harmonogram.Pracownik;
import pl.ixranix.mieszkanie.migration.update20120401harmonogram.Rola;
import pl.ixranix.mieszkanie.migration.update20120401harmonogram.SkladnikPozycji;
import pl.ixranix.mieszkanie.migration.update20120401harmonogram.SzablonDecyzji;
import pl.ixranix.mieszkanie.migration.update20120401harmonogram.Ulica;
import pl.ixranix.mieszkanie.migration.update20120401harmonogram.Uprawnienie;
import pl.ixranix.mieszkanie.migration.update20120401harmonogram.UprawnienieRola;
import pl.ixranix.mieszkanie.migration.update20120401harmonogram.WersjaPozycjiHarmonogramu;
import pl.ixranix.mieszkanie.migration.update20120401harmonogram.Wniosek;
import pl.ixranix.mieszkanie.migration.update20120401harmonogram.Wojewodztwo;
import pl.ixranix.mieszkanie.migration.update20120401harmonogram.Zarzadca;
import pl.ixranix.mieszkanie.migration.update20120401harmonogram.ZarzadcaAdministrator;
import pl.ixranix.mieszkanie.servletListener.UstawieniaListener;

/**
 * Klasa do aktualizacji połączeń pozycji list ze składnikami harmonogramów.
 */
public class PozycjeListUpdate implements CustomTaskChange {

	private static final Logger log = LoggerFactory.getLogger(PozycjeListUpdate.class);
	/**
	 * Built anew at the start of each execute call and closed in its finally block, so it is never
	 * reused between runs.
	 */
	private static SessionFactory sessionFactory;
	private static ServiceRegistry serviceRegistry;

	/**
	 * Liquibase shows this text after execute returns without throwing.
	 */
	@Override
	public String getConfirmationMessage() {
		return "Migracja harmonogramu przebiegła pomyślnie.";
	}

	/**
	 * Nothing is prepared here; all setup, including the Hibernate configuration, happens inside
	 * execute.
	 */
	@Override
	public void setUp() throws SetupException {
	}

	/**
	 * No resource files are read by this task.
	 */
	@Override
	public void setFileOpener(ResourceAccessor resourceAccessor) {
	}

	/**
	 * No checks are made before execute runs.
	 */
	@Override
	public ValidationErrors validate(Database database) {
		return null;
	}

	/**
	 * The unchecked warning comes from adding the raw List returned by Query.list to a typed list.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void execute(Database database) throws CustomChangeException {
		Configuration cfg = new Configuration();
		// Every entity reached by the queries or by navigating associations must be mapped here.
		// The HQL names PozycjaListy, SkladnikPozycji, Zarzadca and ZarzadcaAdministrator and
		// walks from them to Decyzja, Wniosek, Osoba and WersjaPozycjiHarmonogramu.
		cfg.addPackage("pl.ixranix.mieszkanie.migration.update20120401harmonogram");
		cfg.addAnnotatedClass(Adres.class);
		cfg.addAnnotatedClass(Autonumeracja.class);
		cfg.addAnnotatedClass(Bank.class);
		cfg.addAnnotatedClass(Decyzja.class);
		cfg.addAnnotatedClass(Gmina.class);
		cfg.addAnnotatedClass(Instytucja.class);
		cfg.addAnnotatedClass(Konto.class);
		cfg.addAnnotatedClass(Licencja.class);
		cfg.addAnnotatedClass(Lista.class);
		cfg.addAnnotatedClass(Miejscowosc.class);
		cfg.addAnnotatedClass(Osoba.class);
		cfg.addAnnotatedClass(Parametr.class);
		cfg.addAnnotatedClass(Parametry.class);
		cfg.addAnnotatedClass(Poczta.class);
		cfg.addAnnotatedClass(PozycjaListy.class);
		cfg.addAnnotatedClass(Pracownik.class);
		cfg.addAnnotatedClass(Rola.class);
		cfg.addAnnotatedClass(SkladnikPozycji.class);
		cfg.addAnnotatedClass(SzablonDecyzji.class);
		cfg.addAnnotatedClass(Ulica.class);
		cfg.addAnnotatedClass(Uprawnienie.class);
		cfg.addAnnotatedClass(UprawnienieRola.class);
		cfg.addAnnotatedClass(WersjaPozycjiHarmonogramu.class);
		cfg.addAnnotatedClass(Wniosek.class);
		cfg.addAnnotatedClass(Wojewodztwo.class);
		cfg.addAnnotatedClass(Zarzadca.class);
		cfg.addAnnotatedClass(ZarzadcaAdministrator.class);
		// The database user and password come from the program's settings file.
		Properties ustawienia = UstawieniaListener.wczytajUstawienia();
		cfg.setProperty("hibernate.connection.username", ustawienia.getProperty("db.username"));
		cfg.setProperty("hibernate.connection.password", ustawienia.getProperty("db.password"));
		cfg.setProperty("hibernate.show_sql", "false");
		// Reuses the URL of the connection Liquibase is migrating, so Hibernate opens a second
		// connection to the same Firebird database. The encoding is appended after "?", which
		// requires the URL to carry no parameters of its own.
		cfg.setProperty("hibernate.connection.url", database.getConnection().getURL() + "?encoding=UNICODE_FSS");
		cfg.setProperty("hibernate.connection.driver_class", "org.firebirdsql.jdbc.FBDriver");
		cfg.setProperty("hibernate.connection.useUnicode", "true");
		cfg.setProperty("hibernate.connection.characterEncoding", "UTF-8");
		cfg.setProperty("hibernate.default_batch_fetch_size", "25");
		cfg.setProperty("hibernate.dialect", "org.hibernate.dialect.FirebirdDialect");
		// Table and column names are derived by this project strategy, so the mapped classes only
		// match the schema when it is applied.
		cfg.setProperty("hibernate.ejb.naming_strategy", "pl.ixranix.mieszkanie.utils.FixedDefaultComponentSafeNamingStrategy");
		cfg.setProperty("hibernate.jdbc.use_streams_for_binary", "false");
		serviceRegistry = new ServiceRegistryBuilder().applySettings(cfg.getProperties()).buildServiceRegistry();
		sessionFactory = cfg.buildSessionFactory(serviceRegistry);
		Session session = sessionFactory.openSession();
		// With MANUAL flush the session never flushes before a query. The SkladnikPozycji lookups
		// therefore see only committed rows, and every persisted Adres and changed entity waits
		// for the explicit flush after the loop.
		session.setFlushMode(FlushMode.MANUAL);
		session.beginTransaction();
		try {
			// pobranie wszystkich pozycji z list oraz przypisanie do nich
			// właściwego składnika
			Query query = session
					.createQuery("select pl from PozycjaListy pl "
							+ "left join fetch pl.decyzja d "
							+ "left join fetch d.wniosek w "
							+ "left join fetch w.osoba o "
							+ "left join fetch o.zarzadca "
							+ "left join fetch o.zarzadcaAdministrator");
			List<PozycjaListy> listaPozycji = new ArrayList<>();
			// The fetch joins load the decision, application, person and both manager associations
			// in this one query, so the per-item navigation below needs no extra selects for them.
			listaPozycji.addAll(query.list());
			log.info("Wczytano pozycje list w liczbie: " + listaPozycji.size() + ".");
			// Reused for each address copy; only the entity passed to a setter matters afterwards.
			Adres tempAdres = null;
			// dla każdej pozycji wypełnij jej dane korzystając z decyzji, wniosku, osoby i zarządcy
			int k = 0;
			for (PozycjaListy poz : listaPozycji) {
				k++;
				log.info("----->>> " + k + ".: " + poz.toString());
				// najpierw wpisanie składników pozycji oraz przypisanie ich do listy miesięcy, za które miałyby być wypłacone
				List<Date> miesiace = new ArrayList<>();
				// w przypadku zaległości kilkumiesięcznych
				if (poz.getZalegla() != null && poz.getZalegla() > 1) {
					// zaleglaOpis is expected as month-year pairs joined by ", ". For example
					// "6-2011, 12-2011" yields 2011-06-15 and 2011-12-15.
					if (StringUtils.isNotEmpty(poz.getZaleglaOpis())) {
						// rozbicie stringa na miesiące
						String[] miesiaceString = poz.getZaleglaOpis().split(", ");
						// dla każdego miesiąca…
						for (String mies : miesiaceString) {
							// rozbicie stringa na numer miesiąca i numer roku
							String[] skladnikiDaty = mies.split("-");
							// w przypadku miesiąca o numerze niedwu-znakowym (np.: 6), dopisanie do niego zera z przodu
							if (skladnikiDaty[0].length() == 1) {
								// LocalDate.parse needs a two-digit ISO month, so "6" becomes "06"
								// before the string "2011-06-15" is built.
								skladnikiDaty[0] = "0" + skladnikiDaty[0];
							}
							// dodanie do listy miesięcy, za który ma być wypłacona pozycja listy odnalezionego miesiąca
							miesiace.add(LocalDate.parse(skladnikiDaty[1] + "-" + skladnikiDaty[0] + "-" + "15").toDate());
						}
					// w przypadku nie wpisania zaległych miesięcy
					} else {
						// wygenerowanie miesięcy wstecz i dodanie ich do listy miesięcy za które ma być wypłacona pozycja listy
						for (int i = 0; i < poz.getZalegla(); i++) {
							// Counting from i = 0 puts the month of dataDnia first, e.g. zalegla 3 and
							// dataDnia 2012-03-10 give 2012-03-15, 2012-02-15 and 2012-01-15.
							miesiace.add(LocalDate.fromDateFields(poz.getDataDnia()).withDayOfMonth(15).minusMonths(i).toDate());
						}
					}
					// wpis pozycji jest pojedynczym miesiącem, więc dodajemy go do listy miesięcy, za który ma być wypłacana pozycja listy
				} else {
					// numer miesiąca jest zapisany licząc od 0
					miesiace.add(new LocalDate(poz.getRok(), poz.getMiesiac() + 1, 15).toDate());
				}
				// miesiące się wyliczyły, więc można pobrać dla nich składniki pozycji
				for (Date miesiac : miesiace) {
					// wyplataZa selects which component kinds to link. 1 takes rodzaj 1, 2 takes
					// rodzaj 0, and 3 takes rodzaj 1 when the decision's dodatek is positive and
					// rodzaj 0 when its ryczalt is positive. Any other value links nothing.
					if (poz.getWyplataZa().equals(1)) {
						query = session
								.createQuery("select sk from SkladnikPozycji sk "
										+ "where sk.wersjaPozycjiHarmonogramu.miesiac = :miesiac "
										+ "and sk.wersjaPozycjiHarmonogramu.decyzja.id = :decyzjaid "
										+ "and sk.rodzaj = :rodzaj order by sk.wersjaPozycjiHarmonogramu.dataDodania desc");
						query.setParameter("miesiac", miesiac);
						query.setParameter("decyzjaid", poz.getDecyzja().getId());
						query.setParameter("rodzaj", 1);
						// Ordering by dataDodania descending with one result picks the newest
						// schedule version for that month and decision. If no row matches,
						// uniqueResult returns null, the next call throws, and the outer catch
						// rolls back the whole run.
						query.setMaxResults(1);
						SkladnikPozycji skladnik = (SkladnikPozycji) query.uniqueResult();
						// The link is stored on the component side; the component is managed by
						// the session, so the change is written at the flush.
						skladnik.setPozycjaListy(poz);
						log.info(skladnik.toString());
					} else if (poz.getWyplataZa().equals(2)) {
						query = session
								.createQuery("select sk from SkladnikPozycji sk "
										+ "where sk.wersjaPozycjiHarmonogramu.miesiac = :miesiac "
										+ "and sk.wersjaPozycjiHarmonogramu.decyzja.id = :decyzjaid "
										+ "and sk.rodzaj = :rodzaj order by sk.wersjaPozycjiHarmonogramu.dataDodania desc");
						query.setParameter("miesiac", miesiac);
						query.setParameter("decyzjaid", poz.getDecyzja().getId());
						query.setParameter("rodzaj", 0);
						query.setMaxResults(1);
						SkladnikPozycji skladnik = (SkladnikPozycji) query.uniqueResult();
						skladnik.setPozycjaListy(poz);
						log.info(skladnik.toString());
					} else if (poz.getWyplataZa().equals(3)) {
						// Under wyplataZa 3 both components of a month are linked to the same
						// item. The variable only holds whichever was found last.
						SkladnikPozycji skladnikPozycji = null;
						if (poz.getDecyzja().getDodatek() > 0) {
							query = session
									.createQuery("select sk from SkladnikPozycji sk "
											+ "where sk.wersjaPozycjiHarmonogramu.miesiac = :miesiac "
											+ "and sk.wersjaPozycjiHarmonogramu.decyzja.id = :decyzjaid "
											+ "and sk.rodzaj = :rodzaj order by sk.wersjaPozycjiHarmonogramu.dataDodania desc");
							query.setParameter("miesiac", miesiac);
							query.setParameter("decyzjaid", poz.getDecyzja().getId());
							query.setParameter("rodzaj", 1);
							query.setMaxResults(1);
							skladnikPozycji = (SkladnikPozycji) query.uniqueResult();
							skladnikPozycji.setPozycjaListy(poz);
							log.info(skladnikPozycji.toString());
						}
						if (poz.getDecyzja().getRyczalt() > 0) {
							query = session
									.createQuery("select sk from SkladnikPozycji sk "
											+ "where sk.wersjaPozycjiHarmonogramu.miesiac = :miesiac "
											+ "and sk.wersjaPozycjiHarmonogramu.decyzja.id = :decyzjaid "
											+ "and sk.rodzaj = :rodzaj order by sk.wersjaPozycjiHarmonogramu.dataDodania desc");
							query.setParameter("miesiac", miesiac);
							query.setParameter("decyzjaid", poz.getDecyzja().getId());
							query.setParameter("rodzaj", 0);
							query.setMaxResults(1);
							skladnikPozycji = (SkladnikPozycji) query.uniqueResult();
							skladnikPozycji.setPozycjaListy(poz);
							log.info(skladnikPozycji.toString());
						}
					}
				}
				// teraz nastąpi przypisywanie danych wniosek, osoby, zarządcy i zarządcy administratora
				Osoba osoba = poz.getDecyzja().getWniosek().getOsoba();
				poz.setOsoba(osoba);
				// A new Adres is built from the person's address and persisted, so the item points
				// at its own address row rather than the person's.
				tempAdres = new Adres(osoba.getAdres());
				session.persist(tempAdres);
				poz.setAdres(tempAdres);
				poz.setOsobaNumer(osoba.getNumer());
				poz.setOsobaImie(osoba.getImie());
				poz.setOsobaNazwisko(osoba.getNazwisko());
				poz.setOsobaNrDowodu(osoba.getNrDowodu());
				poz.setOsobaPesel(osoba.getPesel());
				// Without an authorised-person address the item keeps whatever upowAdres it
				// already had, while the authorised name and ID fields below are always
				// overwritten.
				if (osoba.getUpowAdres() != null) {
					tempAdres = new Adres(osoba.getUpowAdres());
					session.persist(tempAdres);
					poz.setUpowAdres(tempAdres);
				}
				poz.setUpowImie(osoba.getUpowImie());
				poz.setUpowNazwisko(osoba.getUpowNazwisko());
				poz.setUpowNrDowodu(osoba.getUpowNrDowodu());
				if (osoba.getKonto() != null) {
					poz.setNrKonta(osoba.getKonto().getNumer());
				}
				if (osoba.getSubkonto() != null) {
					poz.setNrSubkonta(osoba.getSubkonto());
				}
				// Several of these person values are overwritten below when the item pays a
				// manager.
				poz.setKartaPrzedplacona(osoba.getKartaPrzedplacona());
				log.info("Skopiowano dane z osoby o id: " + poz.getIdBiorcy());
				// wyplataDla 0 marks payment to a manager. idBiorcy is tried first as a Zarzadca
				// id and then as a ZarzadcaAdministrator id. Other values leave the item with the
				// person's data only.
				if (poz.getWyplataDla().equals(0)) {
					Zarzadca zarzadca = null;
					ZarzadcaAdministrator zarzadcaAdministrator = null;
					try {
						Query q = session.createQuery("select z from Zarzadca z where z.id = :id");
						q.setParameter("id", poz.getIdBiorcy());
						zarzadca = (Zarzadca) q.uniqueResult();
					} catch (Exception e) {
						log.info("Nie znaleziono zarządcy o id " + poz.getIdBiorcy());
					}
					if (zarzadca == null) {
						try {
							Query q = session.createQuery("select z from ZarzadcaAdministrator z where z.id = :id");
							q.setParameter("id", poz.getIdBiorcy());
							zarzadcaAdministrator = (ZarzadcaAdministrator) q.uniqueResult();
						} catch (Exception e) {
							log.info("Nie znaleziono zarządcyAdministratora o id " + poz.getIdBiorcy());
						}
						if (zarzadcaAdministrator == null) {
							// With neither manager found the item keeps its component links and
							// person data; only the error is logged.
							log.error("Brak pasujących powiązań dla: " + poz.getIdBiorcy());
							continue;
						} else {
							// An administrator item records both the administrator and its parent
							// manager. The manager name comes from the parent and the
							// administrator name from tytul.
							poz.setZarzadcaAdministrator(zarzadcaAdministrator);
							poz.setZarzadca(zarzadcaAdministrator.getZarzadca());
							poz.setZarzadcaNazwa(zarzadcaAdministrator.getZarzadca().getNazwa());
							poz.setZarzadcaAdminNazwa(zarzadcaAdministrator.getTytul());
							if (zarzadcaAdministrator.getUpowAdres() != null) {
								tempAdres = new Adres(zarzadcaAdministrator.getUpowAdres());
								session.persist(tempAdres);
								poz.setUpowAdres(tempAdres);
							}
							if (zarzadcaAdministrator.getAdres() != null) {
								tempAdres = new Adres(zarzadcaAdministrator.getAdres());
								session.persist(tempAdres);
								poz.setAdresZarzadca(tempAdres);
							}
							// These authorised-person values replace the ones copied from the
							// person, even when they are null.
							poz.setUpowImie(zarzadcaAdministrator.getUpowImie());
							poz.setUpowNazwisko(zarzadcaAdministrator.getUpowNazwisko());
							poz.setUpowNrDowodu(zarzadcaAdministrator.getUpowNrDowodu());
							if (zarzadcaAdministrator.getKonto() != null) {
								poz.setNrKonta(zarzadcaAdministrator.getKonto().getNumer());
							}
							poz.setKartaPrzedplacona(zarzadcaAdministrator.getKartaPrzedplacona());
							log.info("Skopiowano dane z zarządcyAdmin o id:: " + poz.getIdBiorcy());
							// Only skips to the next item; no further steps follow in the loop
							// body.
							continue;
						}
					} else {
						// A direct manager sets only zarzadca; any zarzadcaAdministrator already
						// on the item is left as it was.
						poz.setZarzadca(zarzadca);
						poz.setZarzadcaNazwa(zarzadca.getNazwa());
						if (zarzadca.getUpowAdres() != null) {
							tempAdres = new Adres(zarzadca.getUpowAdres());
							session.persist(tempAdres);
							poz.setUpowAdres(tempAdres);
						}
						if (zarzadca.getAdres() != null) {
							tempAdres = new Adres(zarzadca.getAdres());
							session.persist(tempAdres);
							poz.setAdresZarzadca(tempAdres);
						}
						poz.setUpowImie(zarzadca.getUpowImie());
						poz.setUpowNazwisko(zarzadca.getUpowNazwisko());
						poz.setUpowNrDowodu(zarzadca.getUpowNrDowodu());
						if (zarzadca.getKonto() != null) {
							poz.setNrKonta(zarzadca.getKonto().getNumer());
						}
						poz.setKartaPrzedplacona(zarzadca.getKartaPrzedplacona());
						log.info("Skopiowano dane z zarządcy o id: " + poz.getIdBiorcy());
					}
				}
			}
			// The only flush in the run: all persisted addresses, item updates and component links
			// are written here, inside the open transaction.
			session.flush();
			log.info("Pomyślnie wygenerowano zapytania łączące pozycje list ze składnikami harmonogramów.");
			log.info("Rozpoczęcie wpisywania zmian do bazy danych...");
			session.getTransaction().commit();
		} catch (Exception e) {
			// The original exception is only printed; the CustomChangeException passed to
			// Liquibase carries no message or cause.
			session.getTransaction().rollback();
			e.printStackTrace();
			throw new CustomChangeException();
		} finally {
			session.close();
			sessionFactory.close();
			ServiceRegistryBuilder.destroy(serviceRegistry);
		}
	}
}
