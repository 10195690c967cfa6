/*
 * Validation outcome: whether data conforms, plus each focus node with its severity.
 */
package io.symevan.rdf.shacl;

import io.symevan.rdf.terms.RDFTerm;

import java.util.List;

public record ShaclReport(boolean conforms, List<Result> results) {

    public record Result(RDFTerm focusNode, Severity severity) {
    }
}
