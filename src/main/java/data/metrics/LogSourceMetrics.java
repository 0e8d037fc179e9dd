/*
 * Immutable record that pairs a log source name (Protobuf tag 1) with its dropped-event list (tag
 * 2). It is built through Builder, which defaults to an empty name and an empty list.
 */
package data.metrics;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.firebase.encoders.annotations.Encodable;
import com.google.firebase.encoders.proto.Protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogSourceMetrics {

  private static final LogSourceMetrics DEFAULT = new Builder().build();

  private final String logSourceName;
  private final List<LogEventDropped> logEventDropped;

  LogSourceMetrics(String logSourceName, List<LogEventDropped> logEventDropped) {
    this.logSourceName = logSourceName;
    this.logEventDropped = logEventDropped;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  @Encodable.Field(name = "logEventDropped")
  @Protobuf(tag = 2)
  public List<LogEventDropped> getLogEventDropped() {
    return logEventDropped;
  }

  @Protobuf(tag = 1)
  public String getLogSourceName() {
    return logSourceName;
  }

  public static final class Builder {

    private String logSourceName = "";
    private List<LogEventDropped> logEventDropped = new ArrayList<>();

    Builder() {}

    /**
     * Wraps the list in an unmodifiable view without copying; if setLogEventDroppedList was given
     * null, this throws NullPointerException.
     */
    public LogSourceMetrics build() {
      return new LogSourceMetrics(logSourceName, Collections.unmodifiableList(logEventDropped));
    }

    /**
     * Replaces the list instead of appending to it and keeps the caller's list, so the caller's
     * later edits stay visible through the built object.
     */
    public Builder setLogEventDroppedList(List<LogEventDropped> events) {
      this.logEventDropped = events;
      return this;
    }

    public Builder setLogSourceName(String sourceName) {
      logSourceName = sourceName;
      return this;
    }
  }
}
