/*
 * Defines three severity levels; declaration order fixes their ordinal values.
 */
package io.symevan.rdf.shacl;

public enum Severity {
    VIOLATION,
    WARNING,
    INFO
}
