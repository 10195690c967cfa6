package io.symevan.rdf.dataset;

/// Thrown when an RDF graph export cannot be serialized or written.
public class RdfExportException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Carries the underlying serializer or stream failure as cause for diagnosis.
     */
    public RdfExportException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
