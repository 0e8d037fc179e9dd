/*
 * Immutable metrics record whose four getters carry Protobuf tags 1 to 4; toByteArray serializes
 * it with FamilyUserLoader.encode. Instances come from Builder, which gives a null window, null
 * global metrics, an empty log source list and an empty app version unless they are set.
 */
package data.metrics;

import com.google.firebase.encoders.annotations.Encodable;
import com.google.firebase.encoders.proto.Protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import encoding.FamilyUserLoader;

public final class ClientMetrics {

  /**
   * Built from an untouched builder, so it holds the builder defaults.
   */
  private static final ClientMetrics DEFAULT = newBuilder().build();

  private final DisplayConfig window;
  private final List<LogSourceMetrics> logSourceMetrics;
  private final GlobalMetrics globalMetrics;
  private final String appVersion;

  /**
   * Package-private, so code outside the package gets instances through Builder.build.
   */
  ClientMetrics(DisplayConfig window, List<LogSourceMetrics> logSourceMetrics, GlobalMetrics globalMetrics, String appVersion) {
    this.window = window;
    this.logSourceMetrics = logSourceMetrics;
    this.globalMetrics = globalMetrics;
    this.appVersion = appVersion;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  @Protobuf(tag = 4)
  public String getAppVersion() {
    return appVersion;
  }

  @Encodable.Field(name = "globalMetrics")
  @Protobuf(tag = 3)
  public GlobalMetrics getGlobalMetrics() {
    return globalMetrics;
  }

  @Encodable.Field(name = "logSourceMetrics")
  @Protobuf(tag = 2)
  public List<LogSourceMetrics> getLogSourceMetrics() {
    return logSourceMetrics;
  }

  @Encodable.Field(name = "window")
  @Protobuf(tag = 1)
  public DisplayConfig getWindow() {
    return window;
  }

  /**
   * Encoding is fully delegated, so the byte layout depends on FamilyUserLoader.
   */
  public byte[] toByteArray() {
    return FamilyUserLoader.encode(this);
  }

  public static final class Builder {

    private DisplayConfig window = null;
    private List<LogSourceMetrics> logSourceMetrics = new ArrayList<>();
    private GlobalMetrics globalMetrics = null;
    private String appVersion = "";

    Builder() {}

    public Builder addLogSourceMetrics(LogSourceMetrics metrics) {
      logSourceMetrics.add(metrics);
      return this;
    }

    public ClientMetrics build() {
      // The list is wrapped in an unmodifiable view, not copied, so later addLogSourceMetrics
      // calls on the same builder also show up in instances already built.
      return new ClientMetrics(window, Collections.unmodifiableList(logSourceMetrics), globalMetrics, appVersion);
    }

    public Builder setAppVersion(String str) {
      this.appVersion = str;
      return this;
    }

    public Builder setGlobalMetrics(GlobalMetrics globalMetrics) {
      this.globalMetrics = globalMetrics;
      return this;
    }

    public Builder setWindow(DisplayConfig displayConfig) {
      window = displayConfig;
      return this;
    }
  }
}
