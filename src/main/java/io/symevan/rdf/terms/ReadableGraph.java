/*
 * Graph given as a supplier of triple streams, writable as a lambda.
 */
package io.symevan.rdf.terms;

import java.util.stream.Stream;

@FunctionalInterface
public interface ReadableGraph {
    Stream<Triple> stream();
}
