/*
 * Brings the Liquibase tracking table on a Firebird database up to a layout with ORDEREXECUTED and
 * EXECTYPE columns, working directly over JDBC. It reads the column count of DATABASECHANGELOG
 * from the system tables and, only when that count is exactly 9, adds both columns, fills them for
 * every existing row and marks them NOT NULL. Once the columns exist the count is no longer 9, so
 * later calls change nothing. SQL errors are logged and not rethrown.
 */
package pl.ixranix.mieszkanie.liquibase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class LiquibaseUpgrade {

  private static final Logger log = LoggerFactory.getLogger(LiquibaseUpgrade.class);

  public static void checkAndDoUpgrade(DriverManagerDataSource ds) {
    Connection conn = null;
    try {
      conn = ds.getConnection();
      Statement st = conn.createStatement();
      String firstQuery = "SELECT count(RDB$FIELD_NAME) FROM RDB$RELATION_FIELDS WHERE RDB$RELATION_NAME='DATABASECHANGELOG'";
      ResultSet rs = st.executeQuery(firstQuery);
      rs.next();
      Integer liczbaKolumn = rs.getInt(1);
      // Whether a changeset with ID '57' is recorded decides the character set of the new EXECTYPE
      // column. If the table does not exist the first count is 0, but this query fails and the
      // SQLException is logged with nothing changed.
      String secondQuery = "SELECT count(id) FROM DATABASECHANGELOG WHERE ID = '57' ";
      rs = st.executeQuery(secondQuery);
      rs.next();
      boolean ustawiacCollate = rs.getInt(1) > 0 ? true : false;
      st.close();
      rs.close();
      if (liczbaKolumn != null && liczbaKolumn.equals(9)) {
        // With auto-commit each statement commits on its own, so the ALTER statements take effect
        // before the UPDATE that writes the new columns.
        conn.setAutoCommit(true);
        String sql1 = null;
        String sql2 = null;
        String sql3 = null;
        String sql4 = null;
        String sql5 = null;
        if (ustawiacCollate) {
          sql1 = "alter table databasechangelog add orderexecuted int";
          sql2 = "alter table databasechangelog add exectype varchar(10) CHARACTER SET ISO8859_2 COLLATE ISO_PLK ";
          // Every existing row gets orderexecuted -1, exectype EXECUTED and the same filename.
          sql3 = "update databasechangelog set orderexecuted = -1, exectype = 'EXECUTED', filename = 'classpath:META-INF/changelog.xml'";
          // NOT NULL is set by writing RDB$NULL_FLAG in the system table, after the update has
          // filled every row.
          sql4 = "update RDB$RELATION_FIELDS set RDB$NULL_FLAG = 1 where (RDB$FIELD_NAME = 'EXECTYPE') and (RDB$RELATION_NAME = 'DATABASECHANGELOG')";
          sql5 = "update RDB$RELATION_FIELDS set RDB$NULL_FLAG = 1 where (RDB$FIELD_NAME = 'ORDEREXECUTED') and (RDB$RELATION_NAME = 'DATABASECHANGELOG')";
        } else {
          sql1 = "alter table databasechangelog add orderexecuted int";
          sql2 = "alter table databasechangelog add exectype varchar(10) CHARACTER SET UNICODE_FSS";
          sql3 = "update databasechangelog set orderexecuted = -1, exectype = 'EXECUTED', filename = 'classpath:META-INF/changelog.xml'";
          sql4 = "update RDB$RELATION_FIELDS set RDB$NULL_FLAG = 1 where (RDB$FIELD_NAME = 'EXECTYPE') and (RDB$RELATION_NAME = 'DATABASECHANGELOG')";
          sql5 = "update RDB$RELATION_FIELDS set RDB$NULL_FLAG = 1 where (RDB$FIELD_NAME = 'ORDEREXECUTED') and (RDB$RELATION_NAME = 'DATABASECHANGELOG')";
        }
        PreparedStatement cs = conn.prepareStatement(sql1);
        cs.executeUpdate();
        cs = conn.prepareStatement(sql2);
        cs.executeUpdate();
        cs = conn.prepareStatement(sql3);
        cs.executeUpdate();
        cs = conn.prepareStatement(sql4);
        cs.executeUpdate();
        cs = conn.prepareStatement(sql5);
        cs.executeUpdate();
        cs.close();
        conn.close();
      }

    } catch (SQLException e) {
      log.error("Błąd przy uaktualinianiu liquibase.");
      e.printStackTrace();
    } finally {
      if (conn != null) {
        try {
          conn.close();
        } catch (SQLException e) {
          log.error("Błąd przy zamykaniu połączenia.", e);
        }
      }
    }
  }
}
