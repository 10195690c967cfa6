/*
 * Wraps a dataset identifier that must be neither null nor blank.
 */
package io.symevan.rdf.dataset.hosting;

public record DatasetId(String value) {
  public DatasetId {
    // Whitespace-only values such as "  " count as blank.
    if (value == null || value.isBlank()) {
      throw new IllegalArgumentException("datasetId value must not be null or blank");
    }
  }
}
