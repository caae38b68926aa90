/*
 * On application start, reads parameter 161 from the parametr table through the JNDI data source.
 * When the value is 1.0, it sets it back to 0.0 and rewrites the name to say the operation was
 * interrupted and the index needs updating. It relies on the binding made by DataSourceListener,
 * so it must start after that listener. contextDestroyed does nothing.
 */
package pl.ixranix.mieszkanie.servletListener;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.stereotype.Component;

/**
 * Przy starcie aplikacji przywraca status indeksu omnibus (parametr 161),
 * jeśli pozostał ustawiony na zajęty.
 *
 */
@Component
public class OmnibusStatusReseter implements ServletContextListener {

    private static final Logger log = LoggerFactory.getLogger(OmnibusStatusReseter.class);

    public void contextDestroyed(ServletContextEvent servletContextEvent) {
    }

    //metoda uruchamiana na starcie kontekstu servletu
    public void contextInitialized(ServletContextEvent servletContextEvent) {
        
        try {
            Context initContext = new InitialContext();
            // The cast matches the DriverManagerDataSource type that DataSourceListener binds
            // under this name.
            DriverManagerDataSource ds = (DriverManagerDataSource) initContext.lookup("jdbc/mieszkanie/dataSource");
            Connection conn = ds.getConnection();
            try {
            Statement st = conn.createStatement();
            String firstQuery = "SELECT p.wartosc FROM parametr p where p.kod = 161";
            ResultSet rs = st.executeQuery(firstQuery);
            // Only the first row is read; if no row exists, reading the column throws
            // SQLException, which is logged below.
            rs.next();
            // Per JDBC, getDouble returns 0 for SQL NULL, so a NULL value is treated like 0 and
            // left unchanged.
            Double statusWartosc = rs.getDouble(1);
            
            if (statusWartosc != null && statusWartosc.equals(1.0)) {
                String secondQuery = "update parametr p set p.wartosc = 0.0, p.nazwa = 'Operacja przerwana - indeks wymaga aktualizacji.' where p.kod = 161";
                st.executeUpdate(secondQuery);
                log.info("Przywrócono status indeksu omnibus na WOLNY.");

            }
            st.close();
            rs.close();
            } finally {
                // The connection is closed even when a query fails.
                conn.close();
            }
            
        } catch (NamingException e) {
            log.error("Błąd w odczycie datasource.");
            e.printStackTrace();
        } catch (SQLException e) {
            log.error("Błąd przy uaktualinianiu statusu omnibus'a.");
            e.printStackTrace();
        }
    }
}
