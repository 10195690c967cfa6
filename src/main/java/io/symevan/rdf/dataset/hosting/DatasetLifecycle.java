package io.symevan.rdf.dataset.hosting;

import java.util.Set;

/**
 * Lifecycle of hosted datasets: acquiring handles, closing, deleting and listing datasets.
 */
public interface DatasetLifecycle {

  /**
   * Returns a handle for one dataset by id; the handle is AutoCloseable and should be closed by
   * the caller.
   */
  DatasetHandle acquire(DatasetId id);

  void close(DatasetId id);

  void delete(DatasetId id);

  /**
   * Returns the ids as a Set, so no id appears twice.
   */
  Set<DatasetId> list();
}
