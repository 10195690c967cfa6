package io.symevan.rdf.dataset;

import java.util.function.Function;

/**
 * Unit-of-work boundary for a dataset. Begins a transaction, invokes the caller's work
 * with a transaction-scoped {@link DatasetTx}, then either commits or rolls back.
 */
public interface DatasetTransactor {

    /**
     * Run {@code work} in a dataset transaction.
     *
     * @param work caller work using the transaction-scoped dataset API
     * @return the value returned by {@code work}
     */
    <T> T inTransaction(Function<DatasetTx, T> work);
}
