/*
 * A Liquibase custom change that links each address row to a Poczta entity, using the address's
 * post-office name text and creating any Poczta that does not exist yet. execute builds its own
 * Hibernate session factory over the migration entity classes and points it at the same database
 * URL Liquibase uses, with credentials from the settings file. In one transaction it loads every
 * address and replaces the placeholder "Wybierz..." with "b. d.". It then looks up or creates a
 * Poczta by that name and assigns it to the address. Any failure rolls the whole transaction back
 * and reaches Liquibase as a CustomChangeException, and the session, factory and registry are
 * released at the end.
 */
package pl.ixranix.mieszkanie.liquibase;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import liquibase.change.custom.CustomTaskChange;
import liquibase.database.Database;
import liquibase.exception.CustomChangeException;
import liquibase.exception.SetupException;
import liquibase.exception.ValidationErrors;
import liquibase.resource.ResourceAccessor;

import org.hibernate.FlushMode;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.hibernate.service.ServiceRegistry;
import org.hibernate.service.ServiceRegistryBuilder;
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
 * Liquibase creates this class and calls execute with its Database. The other CustomTaskChange
 * methods here either do nothing or return fixed values.
 */
public class AdresUpdate implements CustomTaskChange {
	private static final Logger log = LoggerFactory.getLogger(AdresUpdate.class);

	/**
	 * These fields are static, so all instances share them. Each execute call assigns a new
	 * factory and registry and closes both in its finally block, so the fields are only meaningful
	 * during that call.
	 */
	private static SessionFactory sessionFactory;
	private static ServiceRegistry serviceRegistry;

	@Override
	public String getConfirmationMessage() {
		// This fixed text is reported to Liquibase after execute. It does not reflect how many
		// addresses were changed.
		return "AdreUpdate przebiegło pomyślnie.";
	}

	@Override
	public void setUp() throws SetupException {

	}

	@Override
	public void setFileOpener(ResourceAccessor resourceAccessor) {
	}

	@Override
	public ValidationErrors validate(Database database) {
		return null;
	}

	@Override
	public void execute(Database database) throws CustomChangeException {

		Configuration cfg = new Configuration();
		// Package-level annotations are read first. Then each migration-time entity is mapped by
		// hand, including many this change never queries, because Hibernate needs the targets of
		// mapped associations registered before it can build the factory.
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
		cfg.setProperty("hibernate.connection.characterEncoding", "UTF-8");
		// The URL of the connection Liquibase already holds is reused, so Hibernate opens its own
		// connection to the same database with an encoding parameter appended. The Firebird driver
		// and dialect are set to match.
		cfg.setProperty("hibernate.connection.url", database.getConnection()
				.getURL() + "?encoding=UNICODE_FSS");
		cfg.setProperty("hibernate.connection.driver_class",
				"org.firebirdsql.jdbc.FBDriver");
		cfg.setProperty("hibernate.connection.useUnicode", "true");
		cfg.setProperty("hibernate.connection.characterEncoding", "UTF-8");
		// Lazy associations are fetched in batches of up to 25 keys, which keeps the number of
		// selects down when many addresses are loaded.
		cfg.setProperty("hibernate.default_batch_fetch_size", "25");
		cfg.setProperty("hibernate.dialect",
				"org.hibernate.dialect.FirebirdDialect");
		cfg.setProperty("hibernate.ejb.naming_strategy",
				"pl.ixranix.mieszkanie.utils.FixedDefaultComponentSafeNamingStrategy");
		cfg.setProperty("hibernate.jdbc.use_streams_for_binary", "false");
		serviceRegistry = new ServiceRegistryBuilder().applySettings(
				cfg.getProperties()).buildServiceRegistry();
		sessionFactory = cfg.buildSessionFactory(serviceRegistry);
		Session session = sessionFactory.openSession();
		// With MANUAL flush mode, changes reach the database only at explicit flush() calls. The
		// lookup queries in the loop do not flush the address changes, and neither does commit,
		// which is why flush is called before commit below.
		session.setFlushMode(FlushMode.MANUAL);
		session.beginTransaction();
		try {
			try {
				List<Adres> adresy = new ArrayList<Adres>();
				Query query = session.createQuery("select a from Adres a");
				// The loaded addresses stay attached to the session. The setters called in the
				// loop are therefore tracked and written on the next flush without any save call.
				adresy.addAll(query.list());

				log.info("Rozpoczęcie generowania zapytań poprawniania struktury adresów:");
				for (Adres adres : adresy) {

					Poczta poczta = null;
					// Only the exact text "Wybierz..." is replaced. A null name throws here,
					// outside the inner try, and so aborts the change and rolls back every
					// address.
					if (adres.getPocztaString().equals("Wybierz...")) {
						adres.setPocztaString("b. d.");
					}
					// a missing post office yields null and fails on getId(), so a new one is created
					try {
						query = session
								.createQuery("select p from Poczta p where p.nazwa = :nazwa");
						// At most one row is fetched, so uniqueResult does not throw when several
						// post offices share a name. The first row the database returns is used.
						query.setMaxResults(1);
						query.setParameter("nazwa", adres.getPocztaString());

						poczta = (Poczta) query.uniqueResult();
						log.info("Znaleziono pocztę: " + poczta.getId());
					} catch (Exception e) {
						poczta = new Poczta();
						poczta.setNazwa(adres.getPocztaString());
						session.persist(poczta);
						// Flushing here inserts the new post office inside the transaction, and it
						// also writes the address changes made so far. A later address with the
						// same name then finds this row instead of adding a duplicate. For
						// example, two addresses named X give one insert and then one lookup hit.
						session.flush();
						log.info("Dodano pocztę: " + poczta.getId());
					}
					// The found or newly created post office is assigned either way. The inner
					// catch also catches a failing lookup query, which likewise leads to a new
					// row.
					adres.setPoczta(poczta);
				}

			} catch (Exception e) {
				// A failure anywhere in the loop is rethrown, so the whole transaction is rolled
				// back.
				log.info("Nie znaleziono żadnych adresów.");
				throw e;
			}

			// This writes the address updates not already sent by a flush in the loop. In MANUAL
			// mode, commit would otherwise leave them unwritten.
			session.flush();
			log.info("Poprawnie wygenerowano zapytania naprawy adresów.");
			log.info("Rozpoczęcie wpisywania zmian do bazy danych...");
			session.getTransaction().commit();
		} catch (Exception e) {
			// The transaction is rolled back and the failure is passed on to Liquibase.
			session.getTransaction().rollback();
			e.printStackTrace();
			throw new CustomChangeException(e);
		} finally {
			// This runs after both commit and rollback. It releases the session, then the factory,
			// then the registry the factory was built on.
			session.close();
			sessionFactory.close();
			ServiceRegistryBuilder.destroy(serviceRegistry);
		}
	}
}
