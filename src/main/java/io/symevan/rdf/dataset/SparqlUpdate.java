package io.symevan.rdf.dataset;

import io.symevan.rdf.terms.RDFTerm;

import java.util.Map;

/**
 * SPARQL update execution contract shared by request-scoped and transaction-scoped
 * dataset APIs.
 */
public interface SparqlUpdate {

    void update(String update);

    /**
     * Bindings are keyed by variable name, as in SparqlQuery.
     */
    void update(String update, Map<String, RDFTerm> bindings);
}
