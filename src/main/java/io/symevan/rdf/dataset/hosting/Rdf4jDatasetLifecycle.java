/*
 * Holds one RDF4J repository per dataset id, built on the first acquire and kept until close or
 * delete, while each acquire hands out a fresh connection wrapped in Rdf4jDataset. The config
 * chooses an on-disk native store under root/id or an in-memory store, optionally wrapped in a
 * Lucene full-text sail. Every public method is synchronized, which guards the repository map.
 * Listing merges open repositories with the dataset directories found on disk.
 */
package io.symevan.rdf.dataset.hosting;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.*;
import org.eclipse.rdf4j.common.io.FileUtil;
import org.eclipse.rdf4j.repository.Repository;
import org.eclipse.rdf4j.repository.sail.SailRepository;
import org.eclipse.rdf4j.sail.NotifyingSail;
import org.eclipse.rdf4j.sail.lucene.LuceneSail;
import org.eclipse.rdf4j.sail.memory.MemoryStore;
import org.eclipse.rdf4j.sail.nativerdf.NativeStore;

public final class Rdf4jDatasetLifecycle implements DatasetLifecycle {
  /**
   * Open repositories keyed by dataset id; a plain HashMap because every access is synchronized.
   */
  private final Map<DatasetId, Repository> repositories = new HashMap<>();
  private final Path root;
  private final DatasetStoreConfig config;
  private final boolean persistent;

  public Rdf4jDatasetLifecycle(final Path root, final DatasetStoreConfig config) {
    this.root = root;
    this.config = config;
    this.persistent = config.persistence() == DatasetStoreConfig.Persistence.PERSISTENT;
  }

  public synchronized DatasetHandle acquire(final DatasetId id) {
    Repository repository = repositories.computeIfAbsent(id, key -> {
      // Computed for every store but only used when persistent.
      File folder = root.resolve(key.value()).toFile();
      NotifyingSail store = persistent ? new NativeStore(folder) : new MemoryStore();
      if (config.fullTextSearch()) {
        LuceneSail lucene = new LuceneSail();
        // Persistent stores keep the index beside the data, e.g. root/d/lucene for id d; in-memory
        // stores use a RAM directory flagged by "true".
        lucene.setParameter(persistent ? LuceneSail.LUCENE_DIR_KEY : LuceneSail.LUCENE_RAMDIR_KEY,
            persistent ? new File(folder, "lucene").getPath() : "true");
        lucene.setBaseSail(store);
        store = lucene;
      }
      return new SailRepository(store);
    });
    // Each call opens a new connection; closing the returned handle closes only that connection.
    return new Rdf4jDataset(repository, repository.getConnection());
  }

  /**
   * Shuts the repository down; an unknown id is a no-op. A later acquire builds a new repository,
   * reopening the same folder when persistent, while in-memory data is lost with the old
   * MemoryStore.
   */
  public synchronized void close(final DatasetId id) {
    Optional.ofNullable(repositories.remove(id)).ifPresent(Repository::shutDown);
  }

  public synchronized void delete(final DatasetId id) {
    // Shutting down first releases the store before its directory is removed; in memory nothing
    // else is left to delete.
    close(id);
    if (persistent) {
      try {
        FileUtil.deleteDir(root.resolve(id.value()).toFile());
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
  }

  public synchronized Set<DatasetId> list() {
    Set<DatasetId> ids = new HashSet<>(repositories.keySet());
    // listFiles returns null when root is missing, leaving only the open repositories; the set
    // merges an id that is both open and on disk.
    File[] folders = persistent ? root.toFile().listFiles(File::isDirectory) : null;
    if (folders != null) {
      for (File folder : folders) {
        ids.add(new DatasetId(folder.getName()));
      }
    }
    return ids;
  }
}
