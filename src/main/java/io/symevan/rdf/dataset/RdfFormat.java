/*
 * Names the two serialization formats a dataset export can use.
 */
package io.symevan.rdf.dataset;

public enum RdfFormat {
    TURTLE,
    TRIG
}
