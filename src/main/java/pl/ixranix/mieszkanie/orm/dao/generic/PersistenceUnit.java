package pl.ixranix.mieszkanie.orm.dao.generic;

/**
 * PersistenceUnit z pliku persistence.xml
 */

public class PersistenceUnit
{
    /**
     * Must stay equal to the persistence-unit name declared in persistence.xml; renaming only one
     * side breaks the match.
     */
    public static final String PersistenceUnitName = "default";
}
