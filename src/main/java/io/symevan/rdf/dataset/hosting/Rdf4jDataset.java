/*
 * Adapts one RDF4J repository connection to the dataset roles: graph store, SPARQL query and
 * update, export, and transactions. Every role accessor returns this same object, so all of them
 * share one connection. Terms and triples are converted through Rdf4jTerms on the way in and out.
 * For a transaction, a second connection is opened from the kept repository and wrapped in a new
 * instance, so the work runs in isolation from this connection.
 */
package io.symevan.rdf.dataset.hosting;

import io.symevan.rdf.dataset.*;
import io.symevan.rdf.terms.*;
import java.io.OutputStream;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Stream;
import org.eclipse.rdf4j.common.transaction.IsolationLevels;
import org.eclipse.rdf4j.model.Resource;
import org.eclipse.rdf4j.model.Statement;
import org.eclipse.rdf4j.query.MalformedQueryException;
import org.eclipse.rdf4j.query.Operation;
import org.eclipse.rdf4j.query.QueryResults;
import org.eclipse.rdf4j.repository.Repository;
import org.eclipse.rdf4j.repository.RepositoryConnection;
import org.eclipse.rdf4j.repository.RepositoryException;
import org.eclipse.rdf4j.rio.RDFFormat;
import org.eclipse.rdf4j.rio.RDFHandlerException;
import org.eclipse.rdf4j.rio.Rio;
import org.eclipse.rdf4j.sail.SailConflictException;

final class Rdf4jDataset implements DatasetHandle, DatasetTx, DatasetTransactor, DatasetExport {
  private final Repository repository;
  /**
   * All reads and writes go through this connection; the repository is kept only so inTransaction
   * can open fresh connections.
   */
  private final RepositoryConnection connection;

  Rdf4jDataset(final Repository repository, final RepositoryConnection connection) {
    this.repository = repository;
    this.connection = connection;
  }

  public GraphStore graphStore() {
    return this;
  }

  public SparqlQuery sparqlQuery() {
    return this;
  }

  public SparqlUpdate sparqlUpdate() {
    return this;
  }

  public DatasetExport datasetExport() {
    return this;
  }

  public DatasetTransactor transactor() {
    return this;
  }

  /**
   * Closes only the connection; the repository stays open until the lifecycle shuts it down.
   */
  public void close() {
    connection.close();
  }

  /**
   * Returns how many statements were really new: duplicates in the input collapse and already
   * stored ones are skipped, so adding the same triple twice to an empty graph returns 1.
   */
  public long add(final IRI graphName, final ReadableGraph graph) {
    List<Statement> statements = statements(graphName, graph, false);
    connection.add(statements);
    return statements.size();
  }

  /**
   * Counts only statements that were present, so removing absent triples returns 0.
   */
  public long remove(final IRI graphName, final ReadableGraph graph) {
    List<Statement> statements = statements(graphName, graph, true);
    connection.remove(statements);
    return statements.size();
  }

  /**
   * Builds a statement in graphName for each triple, drops duplicates, then keeps those whose
   * stored presence equals present, checking explicit statements only (includeInferred false),
   * with one store lookup per statement.
   */
  private List<Statement> statements(final IRI graphName, final ReadableGraph graph, final boolean present) {
    return graph.stream().map(triple -> Rdf4jTerms.toStatement(triple, graphName)).distinct()
        .filter(statement -> connection.hasStatement(statement, false, statement.getContext()) == present)
        .toList();
  }

  public void clear(final IRI graphName) {
    connection.clear((Resource) Rdf4jTerms.toValue(graphName));
  }

  /**
   * Binding ?g limits the GRAPH pattern to the one named graph; the result is read fully by
   * construct.
   */
  public ReadableGraph export(final IRI graphName) {
    return construct("CONSTRUCT { ?s ?p ?o } WHERE { GRAPH ?g { ?s ?p ?o } }", Map.of("g", graphName));
  }

  /**
   * Counts statements in the one context; the overload below counts every context.
   */
  public long count(final IRI graphName) {
    return connection.size((Resource) Rdf4jTerms.toValue(graphName));
  }

  public long count() {
    return connection.size();
  }

  /**
   * Reuses the presence filter on a one-triple graph: a non-empty result means the exact triple is
   * stored in that graph.
   */
  public boolean contains(final IRI graphName, final BlankNodeOrIRI subject, final IRI predicate,
      final RDFTerm object) {
    return !statements(graphName, () -> Stream.of(new Triple(subject, predicate, object)), true).isEmpty();
  }

  /**
   * Parses the text with the given connection method and binds each variable as an RDF4J value;
   * only parse errors become MalformedSparqlException, since evaluation happens in the callers
   * outside this try.
   */
  private <T extends Operation> T prepare(final Function<String, T> preparer, final String text,
      final Map<String, RDFTerm> bindings) {
    try {
      T operation = preparer.apply(text);
      bindings.forEach((name, term) -> operation.setBinding(name, Rdf4jTerms.toValue(term)));
      return operation;
    } catch (MalformedQueryException e) {
      throw new MalformedSparqlException(e.getMessage(), e);
    }
  }

  public Stream<BindingSet> select(final String query) {
    return select(query, Map.of());
  }

  public Stream<BindingSet> select(final String query, final Map<String, RDFTerm> bindings) {
    // Collects every row into a list before streaming; an unbound variable yields an empty
    // Optional because toTerm returns null for a null value.
    return QueryResults.asList(prepare(connection::prepareTupleQuery, query, bindings).evaluate()).stream()
        .map(row -> new BindingSet() {
          public Set<String> getBindingNames() {
            return row.getBindingNames();
          }

          public Optional<RDFTerm> getValue(final String name) {
            return Optional.ofNullable(Rdf4jTerms.toTerm(row.getValue(name)));
          }

          public boolean hasBinding(final String name) {
            return row.hasBinding(name);
          }

          public int size() {
            return row.size();
          }
        });
  }

  public ReadableGraph construct(final String query) {
    return construct(query, Map.of());
  }

  public ReadableGraph construct(final String query, final Map<String, RDFTerm> bindings) {
    // The materialised list is exposed as toList()::stream, so each stream() call on the returned
    // graph replays the same triples.
    return QueryResults.asList(prepare(connection::prepareGraphQuery, query, bindings).evaluate()).stream()
        .map(Rdf4jTerms::toTriple).toList()::stream;
  }

  public boolean ask(final String query) {
    return ask(query, Map.of());
  }

  public boolean ask(final String query, final Map<String, RDFTerm> bindings) {
    return prepare(connection::prepareBooleanQuery, query, bindings).evaluate();
  }

  public void update(final String update) {
    update(update, Map.of());
  }

  public void update(final String update, final Map<String, RDFTerm> bindings) {
    // Runs on this object's connection, which inside inTransaction is the transaction's own
    // connection.
    prepare(connection::prepareUpdate, update, bindings).execute();
  }

  /**
   * Opens a separate connection at SERIALIZABLE isolation and hands the work a dataset over it.
   * Commit sits inside the inner try, so a failing commit is rolled back too; a
   * RepositoryException caused by a SailConflictException is rethrown as
   * ConcurrencyConflictException, and any other runtime exception unchanged. The connection is
   * closed by try-with-resources on every path.
   */
  public <T> T inTransaction(final Function<DatasetTx, T> work) {
    try (RepositoryConnection transaction = repository.getConnection()) {
      transaction.begin(IsolationLevels.SERIALIZABLE);
      try {
        T value = work.apply(new Rdf4jDataset(repository, transaction));
        transaction.commit();
        return value;
      } catch (RuntimeException e) {
        transaction.rollback();
        throw e instanceof RepositoryException && e.getCause() instanceof SailConflictException
            ? new ConcurrencyConflictException(e.getMessage(), e.getCause()) : e;
      }
    }
  }

  /**
   * No contexts are passed, which RDF4J treats as the whole repository.
   */
  public void export(final OutputStream out, final RdfFormat format) {
    write(out, format);
  }

  public void export(final OutputStream out, final RdfFormat format, final IRI graphName) {
    write(out, format, (Resource) Rdf4jTerms.toValue(graphName));
  }

  private void write(final OutputStream out, final RdfFormat format, final Resource... contexts) {
    try {
      // TRIG selects TriG; any other value falls back to Turtle.
      connection.export(Rio.createWriter(format == RdfFormat.TRIG ? RDFFormat.TRIG : RDFFormat.TURTLE, out),
          contexts);
    } catch (RDFHandlerException | RepositoryException e) {
      // Writer and store failures surface as RdfExportException.
      throw new RdfExportException(e.getMessage(), e);
    }
  }
}
