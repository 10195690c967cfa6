/*
 * Supertype shared by the IRI, blank node and literal records.
 */
package io.symevan.rdf.terms;

public interface RDFTerm {
}
