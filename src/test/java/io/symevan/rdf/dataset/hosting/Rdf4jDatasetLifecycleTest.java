/*
 * Runs the lifecycle against real RDF4J stores. The persistent test, on a temporary directory with
 * full-text search, checks duplicate collapsing, bound SPARQL variables, data surviving close and
 * reacquire, Lucene matching, parse errors, TriG export, listing and deletion. The in-memory test
 * checks rollback on an exception and conflict detection between overlapping serializable
 * transactions.
 */
package io.symevan.rdf.dataset.hosting;

import static io.symevan.rdf.dataset.hosting.DatasetStoreConfig.Persistence.*;
import static org.junit.jupiter.api.Assertions.*;

import io.symevan.rdf.dataset.*;
import io.symevan.rdf.terms.*;
import java.io.ByteArrayOutputStream;
import java.nio.file.Path;
import java.util.*;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Rdf4jDatasetLifecycleTest {
  IRI g = new IRI("urn:g");
  /**
   * One IRI serves as subject, predicate, graph and literal datatype to keep fixtures short.
   */
  Triple t = new Triple(g, g, new Literal("web primer", g, null));

  @Test
  void persistentDatasetWithFullTextSearch(@TempDir final Path root) {
    var lifecycle = new Rdf4jDatasetLifecycle(root, new DatasetStoreConfig(PERSISTENT, true));
    var id = new DatasetId("d");
    try (var handle = lifecycle.acquire(id)) {
      assertEquals(1, handle.graphStore().add(g, () -> Stream.of(t, t)));
      // Binding ?g fills graph, subject and predicate, adding a second statement to graph g.
      handle.sparqlUpdate().update("INSERT { GRAPH ?g { ?g ?g 1 } } WHERE {}", Map.of("g", g));
    }
    // Shutting the repository down forces the next acquire to reopen the native store from disk,
    // so a count of 2 proves persistence.
    lifecycle.close(id);
    try (var handle = lifecycle.acquire(id)) {
      assertEquals(2, handle.graphStore().count(g));
      var query = handle.sparqlQuery();
      assertEquals(List.of(Optional.of(g)), query.select("SELECT ?s { ?s ?p ?o }",
          Map.of("o", t.object())).map(row -> row.getValue("s")).toList());
      assertTrue(query.ask(
          "PREFIX l: <http://www.openrdf.org/contrib/lucenesail#> ASK { ?s l:matches [ l:query 'primer' ] }"));
      assertThrows(MalformedSparqlException.class, () -> query.ask("ASK {"));
      var out = new ByteArrayOutputStream();
      handle.datasetExport().export(out, RdfFormat.TRIG);
      assertTrue(out.toString().contains("<urn:g> {"));
    }
    assertEquals(Set.of(id), lifecycle.list());
    lifecycle.delete(id);
    // Delete removes the directory, so neither the map nor the disk lists the id.
    assertEquals(Set.of(), lifecycle.list());
  }

  @Test
  void inMemoryTransactions() {
    var handle = new Rdf4jDatasetLifecycle(Path.of("target"), new DatasetStoreConfig(IN_MEMORY, false))
        .acquire(new DatasetId("d"));
    var transactor = handle.transactor();
    // The thrown exception rolls back the add, leaving the store empty.
    assertThrows(IllegalStateException.class, () -> transactor.inTransaction(tx -> {
      tx.add(g, () -> Stream.of(t));
      assertTrue(tx.contains(g, g, g, t.object()));
      throw new IllegalStateException();
    }));
    assertEquals(0, handle.graphStore().count());
    // The outer transaction reads graph g while an independent nested one commits into it; the
    // outer commit then fails serializable validation and surfaces as a conflict, leaving only the
    // nested triple.
    assertThrows(ConcurrencyConflictException.class, () -> transactor.inTransaction(tx -> {
      tx.count(g);
      transactor.inTransaction(nested -> nested.add(g, () -> Stream.of(t)));
      return tx.add(g, () -> Stream.of(new Triple(g, g, g)));
    }));
    assertEquals(List.of(t), handle.graphStore().export(g).stream().toList());
  }
}
