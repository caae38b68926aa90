/*
 * A Liquibase custom change that links each account (Konto) to a Bank entity named after the
 * account's own nazwa, creating any Bank that does not exist yet. execute builds a separate
 * Hibernate session factory over the migration entity classes, reusing the Liquibase connection
 * URL and taking credentials from the settings file. In one manual-flush transaction it loads
 * every account and turns the placeholder "Wybierz..." into "b. d.". It then finds or creates the
 * matching bank and assigns it to the account. A failure rolls everything back and is passed to
 * Liquibase as a CustomChangeException, and the resources are freed whether the change succeeds or
 * fails.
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
 * Only execute does real work. Liquibase calls it with the target Database, and the remaining
 * interface methods are empty or return constants.
 */
public class BankUpdate implements CustomTaskChange {
	private static final Logger log = LoggerFactory.getLogger(BankUpdate.class);

	/**
	 * These fields are static and shared by every instance. execute overwrites them each time it
	 * runs and closes what they hold before returning, so they carry no state between runs.
	 */
	private static SessionFactory sessionFactory;
	private static ServiceRegistry serviceRegistry;

	@Override
	public String getConfirmationMessage() {
		// Liquibase reports this constant after a successful execute. It carries no count of
		// changed accounts.
		return "BankUpdate przebiegło pomyślnie.";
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
		// Beyond Konto and Bank, the other migration entities are mapped as well, because
		// Hibernate needs the targets of mapped associations registered before the session factory
		// can be built.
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
		// Hibernate opens its own connection from the same URL Liquibase uses, with an encoding
		// parameter appended. The Firebird driver and dialect settings match that database.
		cfg.setProperty("hibernate.connection.url", database.getConnection()
				.getURL() + "?encoding=UNICODE_FSS");
		cfg.setProperty("hibernate.connection.driver_class",
				"org.firebirdsql.jdbc.FBDriver");
		cfg.setProperty("hibernate.connection.useUnicode", "true");
		cfg.setProperty("hibernate.connection.characterEncoding", "UTF-8");
		// Lazy associations load in batches of up to 25 keys, which limits the selects issued
		// while many accounts are handled.
		cfg.setProperty("hibernate.default_batch_fetch_size", "25");
		cfg.setProperty("hibernate.dialect",
				"org.hibernate.dialect.FirebirdDialect");
		cfg.setProperty("hibernate.ejb.naming_strategy",
				"pl.ixranix.mieszkanie.utils.FixedDefaultComponentSafeNamingStrategy");
		cfg.setProperty("hibernate.jdbc.use_streams_for_binary", "false");
		serviceRegistry = new ServiceRegistryBuilder().applySettings(
				cfg.getProperties()).buildServiceRegistry();
		sessionFactory = cfg.buildSessionFactory(serviceRegistry);
		// Opening the session and starting the transaction happen before the main try/finally
		// below is entered. On a runtime failure here, this block releases what was already
		// created and rethrows.
		Session session = null;
		try {
			session = sessionFactory.openSession();
			// MANUAL flush mode means nothing is written except at explicit flush() calls. The
			// bank lookups do not push the account changes out, and commit does not flush on its
			// own.
			session.setFlushMode(FlushMode.MANUAL);
			session.beginTransaction();
		} catch (RuntimeException e) {
			if (session != null) {
				session.close();
			}
			sessionFactory.close();
			ServiceRegistryBuilder.destroy(serviceRegistry);
			throw e;
		}
		try {
			try {
				List<Konto> konta = new ArrayList<Konto>();
				Query query = session.createQuery("select k from Konto k");
				// The accounts stay managed by the session, so the setNazwa and setBank calls
				// below are written as updates on a later flush without any save call.
				konta.addAll(query.list());

				log.info("Rozpoczęcie generowania zapytań poprawniania struktury kont i banków:");
				for (Konto konto : konta) {

					Bank bank = null;
					// Only the exact string "Wybierz..." is changed. A null nazwa throws here,
					// outside the inner try, so the whole change is rolled back.
					if (konto.getNazwa().equals("Wybierz...")) {
						konto.setNazwa("b. d.");
					}
					// a missing bank yields null and fails on getId(), so a new one is created
					try {
						query = session
								.createQuery("select b from Bank b where b.nazwa = :nazwa");
						// Limiting the query to one row keeps uniqueResult from throwing when
						// several banks share the name. Whichever row comes back first is linked.
						query.setMaxResults(1);
						query.setParameter("nazwa", konto.getNazwa());

						bank = (Bank) query.uniqueResult();
						log.info("Znaleziono bank: " + bank.getId());
					} catch (Exception e) {
						bank = new Bank();
						bank.setNazwa(konto.getNazwa());
						session.persist(bank);
						// The immediate flush inserts the new bank and any pending account changes
						// inside the transaction. A later account with the same name then finds
						// this bank instead of creating another. For example, three accounts named
						// Y produce one insert and two lookup hits.
						session.flush();
						log.info("Dodano bank: " + bank.getId());
					}
					// The account always receives a bank here. The inner catch also handles a
					// failing lookup query, which likewise creates a new bank.
					konto.setBank(bank);
				}

			} catch (Exception e) {
				// A failure anywhere in the loop is rethrown, so the whole transaction is rolled
				// back.
				log.info("Nie znaleziono żadnych adresów.");
				throw e;
			}

			// This sends the account updates left over since the last flush in the loop. Commit in
			// MANUAL mode would not write them.
			session.flush();
			log.info("Poprawnie wygenerowano zapytania naprawy adresów.");
			log.info("Rozpoczęcie wpisywania zmian do bazy danych...");
			session.getTransaction().commit();
		} catch (Exception e) {
			// After rollback the exception is rethrown, so Liquibase does not mark the changeset as applied.
			session.getTransaction().rollback();
			e.printStackTrace();
			throw new CustomChangeException(e);
		} finally {
			// This runs after both commit and rollback. It closes the session, then the factory,
			// then destroys the registry the factory was built on.
			session.close();
			sessionFactory.close();
			ServiceRegistryBuilder.destroy(serviceRegistry);
		}
	}
}
