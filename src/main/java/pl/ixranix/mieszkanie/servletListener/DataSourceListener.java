/*
 * At web application start, builds a Spring DriverManagerDataSource from the db.username,
 * db.password, db.url and db.driverClass entries of the Properties object stored under the servlet
 * context attribute "properties". It binds that data source in JNDI as jdbc/mieszkanie/dataSource,
 * and at shutdown it destroys the jdbc subcontext. The attribute must already be set when this
 * listener runs. Start-up code that looks the name up, such as OmnibusStatusReseter, must run
 * after it.
 */
package pl.ixranix.mieszkanie.servletListener;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * Ta klasa sprawia że w kontekście JNDI pojawia się entry jdbc/mieszkanie
 * które ma w sobie powiązanie springowe do datasource.
 * Klasa implementuje kontekstowy listener
 *
 */
public class DataSourceListener implements ServletContextListener {

    private static final Logger log = LoggerFactory.getLogger(DataSourceListener.class);

    //metoda uruchamiana na starcie kontekstu servletu
    public void contextInitialized(ServletContextEvent servletContextEvent) {
        try {
            Context initContext = new InitialContext();
            Properties props = (Properties) servletContextEvent.getServletContext().getAttribute("properties");

            // Each level is created separately, and only NameAlreadyBoundException is tolerated,
            // so a path that already exists in the container does not stop initialisation.
            try {
                initContext.createSubcontext("jdbc");
            } catch (NameAlreadyBoundException e) {
                log.debug("Ścieżka kontekstu bazy danych już istnieje. Kontynuuję inicjalizację.");
            }
            try {
                initContext.createSubcontext("jdbc/mieszkanie");
            } catch (NameAlreadyBoundException e) {
                log.debug("Ścieżka kontekstu bazy danych już istnieje. Kontynuuję inicjalizację.");
            }
            DriverManagerDataSource ds = new DriverManagerDataSource();
            ds.setUsername(props.getProperty("db.username"));
            ds.setPassword(props.getProperty("db.password"));
            ds.setUrl(props.getProperty("db.url"));
            ds.setDriverClassName(props.getProperty("db.driverClass"));
            // rebind replaces any object already bound under this name instead of failing.
            initContext.rebind("jdbc/mieszkanie/dataSource", ds);
        } catch (Exception e) {
            log.error("Problem z uruchomieniem bazy danych. Błąd inicjacji listener'a.");
            e.printStackTrace();
        }
    }

    //metoda uruchamiana przy zamykaniu kontekstu servletu
    public void contextDestroyed(ServletContextEvent servletContextEvent) {
        try {
            Context initContext = new InitialContext();
            initContext.destroySubcontext("jdbc");
        } catch (Exception e) {
            log.error("Problem z zamknięciem wpisu kontekstu bazy danych. Błąd zamykania listener'a.");
            e.printStackTrace();
        }
    }
}
