package pl.ixranix.mieszkanie.liquibase;

import java.sql.Connection;

import liquibase.database.Database;
import liquibase.database.core.Firebird3Database;
import liquibase.database.core.FirebirdDatabase;
import liquibase.exception.DatabaseException;
import liquibase.integration.spring.SpringLiquibase;
import liquibase.resource.ResourceAccessor;

/**
 * Uruchamia changelog na bazie Firebird 3 tak jak na starszym Firebirdzie: Liquibase 3.10 tworzy
 * dla Firebirda 3 kolumny BOOLEAN, a zapisuje do nich liczby 0/1 (np. blokada DATABASECHANGELOGLOCK),
 * co Firebird odrzuca. Jako FirebirdDatabase wartości logiczne są SMALLINT z 0/1.
 */
public class FirebirdSpringLiquibase extends SpringLiquibase {

    @Override
    protected Database createDatabase(Connection c, ResourceAccessor resourceAccessor) throws DatabaseException {
        Database database = super.createDatabase(c, resourceAccessor);
        if (database instanceof Firebird3Database) {
            FirebirdDatabase firebird = new FirebirdDatabase();
            firebird.setConnection(database.getConnection());
            return firebird;
        }
        return database;
    }
}
