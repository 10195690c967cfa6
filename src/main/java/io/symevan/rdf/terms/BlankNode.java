/*
 * Blank node term identified only by its id string.
 */
package io.symevan.rdf.terms;

public record BlankNode(String id) implements BlankNodeOrIRI {
}
