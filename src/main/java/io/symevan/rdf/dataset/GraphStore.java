package io.symevan.rdf.dataset;

import io.symevan.rdf.terms.IRI;
import io.symevan.rdf.terms.ReadableGraph;

/**
 * Transaction-scoped direct graph operations inside a named graph.
 *
 * <p>This interface provides graph read/write primitives (bulk copy, clear, export,
 * and counts) without introducing any SPARQL-specific API surface.
 *
 * <p>Instances are bound to a single transaction and must not be retained beyond the
 * transaction callback scope.
 */
public interface GraphStore {

    /**
     * Copies statements from the source graph snapshot into the target graph.
     *
     * @param graphName target graph
     * @param graph     source snapshot copied into the target graph
     * @return number of newly added statements
     */
    long add(IRI graphName, ReadableGraph graph);

    /**
     * Removes statements present in the source graph snapshot from the target graph.
     *
     * @param graphName target graph
     * @param graph     source snapshot providing statements to remove from the target graph
     * @return number of removed statements
     */
    long remove(IRI graphName, ReadableGraph graph);

    /**
     * Removes all statements from the target graph.
     *
     * @param graphName target graph
     */
    void clear(IRI graphName);

    /**
     * Returns a snapshot view of the target graph.
     *
     * @param graphName target graph
     * @return snapshot view of all statements in the graph
     */
    ReadableGraph export(IRI graphName);

    /**
     * Returns the number of statements in the target graph.
     *
     * @param graphName target graph
     * @return statement count in the graph
     */
    long count(IRI graphName);

    /**
     * Returns the number of statements.
     *
     * @return statement count
     */
    long count();
}
