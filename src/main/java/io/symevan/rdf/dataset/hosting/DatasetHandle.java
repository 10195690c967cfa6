/*
 * Exposes one open dataset through accessors for graph storage, SPARQL query and update, export
 * and transactions, without tying callers to a storage backend.
 */
package io.symevan.rdf.dataset.hosting;

import io.symevan.rdf.dataset.DatasetExport;
import io.symevan.rdf.dataset.DatasetTransactor;
import io.symevan.rdf.dataset.GraphStore;
import io.symevan.rdf.dataset.SparqlQuery;
import io.symevan.rdf.dataset.SparqlUpdate;

/**
 * Backend-neutral handle to one open dataset.
 */
public interface DatasetHandle extends AutoCloseable {

  GraphStore graphStore();

  SparqlQuery sparqlQuery();

  SparqlUpdate sparqlUpdate();

  DatasetExport datasetExport();

  DatasetTransactor transactor();

  /**
   * Redeclared without a throws clause, so try-with-resources callers need not catch checked
   * exceptions.
   */
  @Override
  void close();
}
