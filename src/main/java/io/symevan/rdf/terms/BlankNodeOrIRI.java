/*
 * Terms allowed as triple subjects: blank nodes and IRIs.
 */
package io.symevan.rdf.terms;

public interface BlankNodeOrIRI extends RDFTerm {
}
