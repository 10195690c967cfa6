package io.symevan.rdf.dataset;

import io.symevan.rdf.terms.BlankNodeOrIRI;
import io.symevan.rdf.terms.IRI;
import io.symevan.rdf.terms.RDFTerm;

/**
 * Transaction-scoped dataset API.
 *
 * <p>Instances are bound to a single transaction, may be passed to lower layers (repositories,
 * SPARQL executors, etc.) for the duration of the work callback, and must never be retained
 * after that work callback completes.
 *
 * <p>{@code DatasetTx} is not thread-safe and must not be shared across threads or
 * transactions.
 */
public interface DatasetTx extends GraphStore, SparqlQuery, SparqlUpdate {

    /**
     * Checks for one exact statement in the given named graph; inherited read and write methods
     * share the same transaction, so uncommitted changes made earlier in the work callback are
     * part of what it sees.
     */
    boolean contains(IRI graphName, BlankNodeOrIRI subject, IRI predicate, RDFTerm object);
}
