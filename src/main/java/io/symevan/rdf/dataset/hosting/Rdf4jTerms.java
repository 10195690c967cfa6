/*
 * Converts between the project's term records and RDF4J model values through one shared
 * SimpleValueFactory. The scalar converters return null for null or unrecognised input, and the
 * statement and triple converters build on them.
 */
package io.symevan.rdf.dataset.hosting;

import io.symevan.rdf.terms.*;
import org.eclipse.rdf4j.model.BNode;
import org.eclipse.rdf4j.model.Resource;
import org.eclipse.rdf4j.model.Statement;
import org.eclipse.rdf4j.model.Value;
import org.eclipse.rdf4j.model.impl.SimpleValueFactory;

public final class Rdf4jTerms {
  private static final SimpleValueFactory VF = SimpleValueFactory.getInstance();

  /**
   * A language tag wins: a tagged literal ignores the datatype, and an untagged one needs a
   * non-null datatype.
   */
  public static Value toValue(final RDFTerm term) {
    return term instanceof IRI iri ? VF.createIRI(iri.value())
        : term instanceof BlankNode node ? VF.createBNode(node.id())
        : term instanceof Literal literal ? (literal.language() != null
            ? VF.createLiteral(literal.lexicalForm(), literal.language())
            : VF.createLiteral(literal.lexicalForm(), VF.createIRI(literal.datatype().value())))
        : null;
  }

  /**
   * The datatype is always filled from what RDF4J reports, and an absent language becomes null to
   * match the Literal record.
   */
  public static RDFTerm toTerm(final Value value) {
    return value instanceof org.eclipse.rdf4j.model.IRI iri ? new IRI(iri.stringValue())
        : value instanceof BNode node ? new BlankNode(node.getID())
        : value instanceof org.eclipse.rdf4j.model.Literal literal ? new Literal(literal.getLabel(),
            new IRI(literal.getDatatype().stringValue()), literal.getLanguage().orElse(null))
        : null;
  }

  /**
   * A null graphName gives a statement with no context, which is how callers put triples in the
   * default graph.
   */
  public static Statement toStatement(final Triple triple, final IRI graphName) {
    return VF.createStatement((Resource) toValue(triple.subject()),
        (org.eclipse.rdf4j.model.IRI) toValue(triple.predicate()), toValue(triple.object()),
        (Resource) toValue(graphName));
  }

  /**
   * The context is dropped; the casts hold when RDF4J's subject is an IRI or blank node and its
   * predicate an IRI.
   */
  public static Triple toTriple(final Statement statement) {
    return new Triple((BlankNodeOrIRI) toTerm(statement.getSubject()),
        (IRI) toTerm(statement.getPredicate()), toTerm(statement.getObject()));
  }
}
