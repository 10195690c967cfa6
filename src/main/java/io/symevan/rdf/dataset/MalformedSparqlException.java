package io.symevan.rdf.dataset;

/// Thrown when a SPARQL expression cannot be parsed by the backend.
public class MalformedSparqlException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * The backend's parser error is kept as the cause so its position details survive.
     */
    public MalformedSparqlException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
