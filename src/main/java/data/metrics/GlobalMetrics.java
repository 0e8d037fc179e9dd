/*
 * Immutable holder for one ReminderRepository, exposed as storageMetrics under Protobuf tag 1 and
 * created through its Builder.
 */
package data.metrics;

import com.google.firebase.encoders.annotations.Encodable;
import com.google.firebase.encoders.proto.Protobuf;

public final class GlobalMetrics {

  /**
   * Holds a null storageMetrics, the builder default.
   */
  private static final GlobalMetrics DEFAULT = new Builder().build();

  private final ReminderRepository storageMetrics;

  GlobalMetrics(ReminderRepository storageMetrics) {
    this.storageMetrics = storageMetrics;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  @Encodable.Field(name = "storageMetrics")
  @Protobuf(tag = 1)
  public ReminderRepository getStorageMetrics() {
    return storageMetrics;
  }

  public static final class Builder {

    private ReminderRepository storageMetrics = null;

    Builder() {}

    public GlobalMetrics build() {
      return new GlobalMetrics(storageMetrics);
    }

    /**
     * Accepts null, which leaves the field as in DEFAULT.
     */
    public Builder setStorageMetrics(ReminderRepository repo) {
      storageMetrics = repo;
      return this;
    }
  }
}
