package io.symevan.rdf.shacl;

import io.symevan.rdf.terms.ReadableGraph;

/// Validates a data graph against a SHACL shapes graph.
public interface ShaclValidation {

    /**
     * Takes data and shapes as two separate graphs; rdfsSubClassReasoning in the options selects
     * whether RDFS subclass reasoning is applied.
     */
    ShaclReport validate(final ReadableGraph dataGraph,
                         final ReadableGraph shapesGraph,
                         final ValidationOptions options);
}
