/*
 * One statement without a graph; literals can't be subjects.
 */
package io.symevan.rdf.terms;

public record Triple(BlankNodeOrIRI subject, IRI predicate, RDFTerm object) {
}
