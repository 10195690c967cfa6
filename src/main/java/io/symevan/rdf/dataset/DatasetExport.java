package io.symevan.rdf.dataset;

import io.symevan.rdf.terms.IRI;

import java.io.OutputStream;

/**
 * Export a dataset, or a single named graph of it, to a stream.
 */
public interface DatasetExport {

    void export(OutputStream out, RdfFormat format);

    /**
     * Writes only the named graph rather than the whole dataset.
     */
    void export(OutputStream out, RdfFormat format, IRI graphName);
}
