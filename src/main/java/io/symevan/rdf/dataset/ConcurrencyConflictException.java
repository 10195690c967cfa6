package io.symevan.rdf.dataset;

/// Thrown when an operation fails because of a conflicting concurrent access.
public class ConcurrencyConflictException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Wraps the backend's concurrency failure as cause, so callers can retry without depending on
     * backend exception types.
     */
    public ConcurrencyConflictException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
