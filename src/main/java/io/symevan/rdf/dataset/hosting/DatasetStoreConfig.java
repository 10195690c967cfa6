/*
 * Holds store settings: a required persistence mode and a flag for full-text search.
 */
package io.symevan.rdf.dataset.hosting;

public record DatasetStoreConfig(Persistence persistence, boolean fullTextSearch) {
  public enum Persistence {
    PERSISTENT,
    IN_MEMORY
  }

  public DatasetStoreConfig {
    if (persistence == null) {
      throw new IllegalArgumentException("persistence must not be null");
    }
  }

  /**
   * Persistent storage with full-text search turned off.
   */
  public static DatasetStoreConfig persistentDefault() {
    return new DatasetStoreConfig(Persistence.PERSISTENT, false);
  }
}
