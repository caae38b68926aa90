/*
 * Hibernate integrator that rewrites column mappings before schema generation runs. It goes
 * through each column of every table in the Configuration and lowers any precision above 18 to 18.
 * It also gives columns whose type is BlobStringType, and which have no explicit SQL type, the
 * text BLOB type. The metadata-based integrate and disintegrate do nothing.
 */
package pl.ixranix.mieszkanie.utils.datatype;

import java.util.Iterator;

import org.hibernate.cfg.Configuration;
import org.hibernate.engine.spi.SessionFactoryImplementor;
import org.hibernate.integrator.spi.Integrator;
import org.hibernate.mapping.Column;
import org.hibernate.mapping.SimpleValue;
import org.hibernate.mapping.Table;
import org.hibernate.metamodel.source.MetadataImplementor;
import org.hibernate.service.spi.SessionFactoryServiceRegistry;

/**
 * Dopasowuje kolumny mapowań do Firebirda, zanim hbm2ddl utworzy lub uzupełni tabele:
 * liczby dziesiętne mają najwyżej 18 cyfr (domyślne 19 Hibernate Firebird odrzuca),
 * a pola typu "fbblob" ({@link BlobStringType}) są tekstowymi BLOB-ami, nie VARCHAR(255).
 * Rejestrowany w META-INF/services/org.hibernate.integrator.spi.Integrator.
 */
public class FirebirdKolumnyIntegrator implements Integrator {

    public static final int MAKSYMALNA_PRECYZJA = 18;
    public static final String TYP_BLOB_TEKSTOWY = "BLOB SUB_TYPE TEXT";

    @Override
    public void integrate(Configuration configuration, SessionFactoryImplementor sessionFactory,
            SessionFactoryServiceRegistry serviceRegistry) {
        for (Iterator<Table> tabele = configuration.getTableMappings(); tabele.hasNext();) {
            Table tabela = tabele.next();
            for (Iterator<?> kolumny = tabela.getColumnIterator(); kolumny.hasNext();) {
                Column kolumna = (Column) kolumny.next();
                // Example: a precision of 19 becomes 18, while 18 or less is left as it is.
                if (kolumna.getPrecision() > MAKSYMALNA_PRECYZJA) {
                    kolumna.setPrecision(MAKSYMALNA_PRECYZJA);
                }
                // An explicit sql-type from the mapping wins. The SimpleValue check comes before
                // reading the value's type.
                if (kolumna.getSqlType() == null && kolumna.getValue() instanceof SimpleValue
                        && kolumna.getValue().getType() instanceof BlobStringType) {
                    kolumna.setSqlType(TYP_BLOB_TEKSTOWY);
                }
            }
        }
    }

    /**
     * Only the Configuration-based bootstrap is handled, and this variant changes nothing.
     */
    @Override
    public void integrate(MetadataImplementor metadata, SessionFactoryImplementor sessionFactory,
            SessionFactoryServiceRegistry serviceRegistry) {
    }

    @Override
    public void disintegrate(SessionFactoryImplementor sessionFactory, SessionFactoryServiceRegistry serviceRegistry) {
    }
}
