/*
 * IRI term holding its full string; also used for graph names.
 */
package io.symevan.rdf.terms;

public record IRI(String value) implements BlankNodeOrIRI {
}
