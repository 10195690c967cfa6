/*
 * Unchecked exception that always wraps a message together with an underlying cause.
 */
package io.symevan.rdf.shacl;

public class ShaclValidationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ShaclValidationException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
