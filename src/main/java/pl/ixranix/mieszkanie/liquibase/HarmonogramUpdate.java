/*
 * Runs as a Liquibase custom task that opens its own Hibernate session on the database Liquibase
 * is migrating, mapping only the entity classes listed in execute. For every Osoba it walks each
 * Wniosek and each of its Decyzja, and for decisions with one of four type codes it persists a run
 * of WersjaPozycjiHarmonogramu objects. It then deletes upowAdres addresses whose four checked
 * fields are all null, first for Osoba rows, then for Zarzadca rows. All of it runs in one
 * transaction with manual flushing: it is committed at the end or rolled back on failure, and the
 * session, factory and registry are then torn down.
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
import pl.ixranix.mieszkanie.utils.DateUtils;
import pl.ixranix.mieszkanie.utils.DateUtilsExtended;

/**
 * Liquibase creates this task and calls execute with the database being migrated; setUp and
 * setFileOpener do nothing, so all configuration is built inside execute.
 */
public class HarmonogramUpdate implements CustomTaskChange {

  private final static Logger log = LoggerFactory.getLogger(HarmonogramUpdate.class);
  /**
   * Kept in static fields so the finally block of execute can release them; each call to execute
   * replaces them with new instances.
   */
  private static SessionFactory sessionFactory;
  private static ServiceRegistry serviceRegistry;

  @Override
  public String getConfirmationMessage() {
    // Liquibase shows this message after execute returns without throwing.
    return "Migracja harmonogramu przebiegła pomyślnie.";
  }

  @Override
  public void setUp() throws SetupException {
  }

  @Override
  public void setFileOpener(ResourceAccessor ra) {
  }

  @Override
  public ValidationErrors validate(Database dtbs) {
    return null;
  }

  @Override
  public void execute(Database dtbs) throws CustomChangeException {
    Configuration cfg = new Configuration();
    // Only the classes registered below are mapped, so any entity reached by the HQL queries or by
    // associations has to appear in this list.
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
    // The encoding is appended as a query parameter, so the URL taken from the Liquibase
    // connection is expected to carry no parameters of its own.
    cfg.setProperty("hibernate.connection.url", (dtbs.getConnection().getURL() + "?encoding=UNICODE_FSS"));
    cfg.setProperty("hibernate.connection.driver_class", "org.firebirdsql.jdbc.FBDriver");
    cfg.setProperty("hibernate.connection.useUnicode", "true");
    cfg.setProperty("hibernate.connection.characterEncoding", "UTF-8");
    cfg.setProperty("hibernate.default_batch_fetch_size", "25");
    cfg.setProperty("hibernate.dialect", "org.hibernate.dialect.FirebirdDialect");
    cfg.setProperty("hibernate.ejb.naming_strategy", "pl.ixranix.mieszkanie.utils.FixedDefaultComponentSafeNamingStrategy");
    cfg.setProperty("hibernate.jdbc.use_streams_for_binary", "false");
    // The registry is built from the same properties as the configuration; both the registry and
    // the factory are released in the finally block.
    serviceRegistry = new ServiceRegistryBuilder().applySettings(cfg.getProperties()).buildServiceRegistry();
    sessionFactory = cfg.buildSessionFactory(serviceRegistry);
    Session session = sessionFactory.openSession();
    // In MANUAL flush mode Hibernate writes pending inserts and deletes only at the explicit flush
    // calls, so each pass reaches the database before the next starts while all of it stays in the
    // one transaction.
    session.setFlushMode(FlushMode.MANUAL);
    session.beginTransaction();
    try {
      try {
        List<Osoba> listaOsob = new ArrayList<Osoba>();
        Query query = session.createQuery("select o from Osoba o");
        listaOsob.addAll((List<Osoba>) query.list());
        log.info("Rozpoczęcie generowania zapytań tworzenia wersji pozycji harmonogramów:");
        // Offset added to the current time to stamp versions; it starts at 1 and grows by 15000
        // per qualifying decision, so the first such decision is stamped at about now plus 15001
        // ms and the second at about now plus 30001 ms, which keeps the decisions' timestamps
        // apart.
        int miliseconds = 1;
        for (Osoba osoba : listaOsob) {
          for (Wniosek wniosek : osoba.getWnioskiAsc()) {
            for (Decyzja decyzja : wniosek.getDecyzjeAsc()) {
              log.info(wniosek.toString());
              log.info(decyzja.toString());
              // Every decision is logged, but only these four type codes produce versions; a null
              // type throws here and rolls back the whole run.
              if (decyzja.getRodzajDecyzji().equals(31)
                      || decyzja.getRodzajDecyzji().equals(34)
                      || decyzja.getRodzajDecyzji().equals(35)
                      || decyzja.getRodzajDecyzji().equals(33)) {
                miliseconds += 15000;
                // One version is created for each index i from 0 to getMonthBetween(przyznanyOd,
                // przyznanyDo) minus one, so a result of zero or less creates none; all versions
                // of one decision share the same offset.
                for (int i = 0; i < DateUtils.getMonthBetween(decyzja.getPrzyznanyOd(), decyzja.getPrzyznanyDo()); ++i) {
                  WersjaPozycjiHarmonogramu wersjaPozycjiHarmonogramu = new WersjaPozycjiHarmonogramu(decyzja, DateUtilsExtended.addMilliseconds(new Date(), miliseconds), i);
                  session.persist(wersjaPozycjiHarmonogramu);
                  log.info("Utworzono " + wersjaPozycjiHarmonogramu + ".");
                }
              }
            }
          }
          // An address counts as empty when miejscowosc, kodPocztowy, wojewodztwo and nrDomu are
          // all null; no other field is checked. The reference is cleared before the delete so the
          // Osoba no longer points at the removed row when the changes are flushed.
          if (osoba.getUpowAdres() != null)
            if (osoba.getUpowAdres().getMiejscowosc() == null && osoba.getUpowAdres().getKodPocztowy() == null && osoba.getUpowAdres().getWojewodztwo() == null && osoba.getUpowAdres().getNrDomu() == null) {
              Adres adres = osoba.getUpowAdres();
              osoba.setUpowAdres(null);
              session.delete(adres);
              log.info("Usunięto pusty adres u osoby o id: " + osoba.getId());
            }
        }
      } catch (Exception e) {
        log.error("Błąd podczas przetwarzania osób.", e);
        // Rethrown so the outer handler rolls back everything, including versions already
        // persisted.
        throw e;
      }
      // Pushes the versions and deletions from the Osoba pass to the database before the Zarzadca
      // pass starts.
      session.flush();
      try {
        Query query = session.createQuery("select z from Zarzadca z");
        List<Zarzadca> listaZarzadcow = new ArrayList<Zarzadca>();
        listaZarzadcow.addAll((List<Zarzadca>) query.list());
        for (Zarzadca zarzadca : listaZarzadcow) {
          // Same emptiness test and the same unlink-then-delete order as for Osoba.
          if (zarzadca.getUpowAdres() != null)
            if (zarzadca.getUpowAdres().getMiejscowosc() == null && zarzadca.getUpowAdres().getKodPocztowy() == null && zarzadca.getUpowAdres().getWojewodztwo() == null && zarzadca.getUpowAdres().getNrDomu() == null) {
              Adres adres = zarzadca.getUpowAdres();
              zarzadca.setUpowAdres(null);
              session.delete(adres);
              log.info("Usunięto pusty adres u zarządcy o id: " + zarzadca.getId());
            }
        }
      } catch (Exception e) {
        // Any exception in this pass is only logged, with a message saying that no Zarzadca was
        // found, and the run goes on to commit.
        log.info("Nie znaleziono żadnych zarządców.");
      }
      session.flush();
      log.info("Poprawnie wygenerowano zapytania przenoszenia danych z decyzji do harmonogramów.");
      log.info("Rozpoczęcie wpisywania zmian do bazy danych...");
      // Commit happens only after both passes have been flushed; until then none of the changes
      // are visible outside this transaction.
      session.getTransaction().commit();
    } catch (final Exception e) {
      // Any failure reaching here, such as the rethrow from the Osoba pass or a failing flush or
      // commit, rolls back the transaction and is wrapped in CustomChangeException for Liquibase.
      session.getTransaction().rollback();
      e.printStackTrace();
      throw new CustomChangeException(e);
    } finally {
      // Closed in the order session, factory, registry, on success and failure alike.
      session.close();
      sessionFactory.close();
      ServiceRegistryBuilder.destroy(serviceRegistry);
    }
  }
}
