/*
 * Declares SPARQL SELECT, CONSTRUCT and ASK execution, each as a plain overload and as one that
 * also takes a map from names to terms.
 */
package io.symevan.rdf.dataset;

import io.symevan.rdf.terms.RDFTerm;
import io.symevan.rdf.terms.ReadableGraph;

import java.util.Map;
import java.util.stream.Stream;

/**
 * SPARQL query execution contract shared by request-scoped and transaction-scoped
 * dataset APIs.
 */
public interface SparqlQuery {

    /**
     * Results come back as a Stream of BindingSet solution rows.
     */
    Stream<BindingSet> select(String query);

    Stream<BindingSet> select(String query, Map<String, RDFTerm> bindings);

    ReadableGraph construct(String query);

    ReadableGraph construct(String query, Map<String, RDFTerm> bindings);

    boolean ask(String query);

    boolean ask(String query, Map<String, RDFTerm> bindings);
}
