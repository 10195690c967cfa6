package io.symevan.rdf.dataset;

import io.symevan.rdf.terms.RDFTerm;

import java.util.Optional;
import java.util.Set;

/**
 * A single solution row from a SELECT query, mapping variable names to terms.
 */
public interface BindingSet {

    /**
     * Names of the variables this row binds; a projected variable left unbound in the solution
     * need not appear here.
     */
    Set<String> getBindingNames();

    Optional<RDFTerm> getValue(String name);

    boolean hasBinding(String name);

    int size();
}
