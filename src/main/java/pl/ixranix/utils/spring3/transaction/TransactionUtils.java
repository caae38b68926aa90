package pl.ixranix.utils.spring3.transaction;

import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.DefaultTransactionDefinition;

public class TransactionUtils {
    /**
     * This is public and not final, so changing it alters the propagation of every later call to
     * the two-argument method.
     */
    public static int DEFAULT_TRANSACTION_PROPRAGATION = TransactionDefinition.PROPAGATION_REQUIRED;

    private static Long SEQUENCE_GENERATOR = 0L;

    /**
     * Synchronized so that concurrent callers never get the same number. The first call returns 1.
     */
    private synchronized static Long getNextSeqNumber() {
        // After Long.MAX_VALUE the counter restarts, so the next number is Long.MIN_VALUE + 1.
        if (SEQUENCE_GENERATOR.equals(Long.MAX_VALUE)) {
            // RESTART COUNTER
            SEQUENCE_GENERATOR = Long.MIN_VALUE;
        }

        SEQUENCE_GENERATOR++;
        return SEQUENCE_GENERATOR;
    }

    /**
     * Zwraca domyśnie zkonfigurowaną transakcyjną definicję obiektu klasy
     * {@link DefaultTransactionDefinition}.
     *
     * @param forClass nazwa klasy "referencyjnej" transakcji
     * @param uniq    czy dodawać numer sekwencyjny do nazwy definicji transakcji
     * @see TransactionUtils#getTransactionDef(Class, int, boolean)
     */
    public static TransactionDefinition getTransactionDef(Class forClass, boolean uniq) {
        return getTransactionDef(forClass, DEFAULT_TRANSACTION_PROPRAGATION, uniq);
    }

    /**
     * Zwraca domyśnie zkonfigurowaną transakcyjną definicję obiektu klasy
     * {@link DefaultTransactionDefinition}.
     * <p/>
     * Nazwą transakcji jest kanoniczna nazwa "referencyjnej klasy", opcjonalnie
     * uzupełniona o unikalny numer sekwencyjny.
     *
     * @param forClass            nazwa "referencyjnej" klasy obsługi transakcji
     * @param propagationBehavior sposób propagacji transakcji (patrz: {@link org.springframework.transaction.TransactionDefinition})
     * @param uniq                czy nazwa transakcji powinna zawierać unikalny numer
     */
    public static TransactionDefinition getTransactionDef(Class forClass
            , int propagationBehavior
            , boolean uniq) {
        if (forClass == null) {
            throw new IllegalArgumentException("Parametr 'forClass' nie może być NULL !!!");
        }

        DefaultTransactionDefinition def = new DefaultTransactionDefinition();

        if (uniq) {
            // Gives e.g. "a.b.Foo#7". Anonymous and local classes have no canonical name, so they
            // give "null#7".
            def.setName(forClass.getCanonicalName() + "#" + getNextSeqNumber());
        } else {
            def.setName(forClass.getCanonicalName());
        }

        def.setPropagationBehavior(propagationBehavior);

        return def;
    }
}
