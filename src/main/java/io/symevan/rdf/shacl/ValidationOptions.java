/*
 * Holds validation settings; defaults() sets rdfsSubClassReasoning to false.
 */
package io.symevan.rdf.shacl;

public record ValidationOptions(boolean rdfsSubClassReasoning) {

    public static ValidationOptions defaults() {
        return new ValidationOptions(false);
    }
}
