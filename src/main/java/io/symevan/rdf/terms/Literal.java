package io.symevan.rdf.terms;

/// Language is null unless the literal is language-tagged.
public record Literal(String lexicalForm, IRI datatype, String language) implements RDFTerm {
}
