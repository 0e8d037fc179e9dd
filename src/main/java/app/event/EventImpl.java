/*
 * Immutable Event implementation holding an optional code, a required payload and a required
 * priority, with value-based equality and hashing.
 */
package app.event;

import androidx.annotation.Nullable;

import com.google.android.datatransport.Priority;

final class EventImpl<T> extends Event<T> {

  private final Integer code;
  private final T payload;
  private final Priority priority;

  /**
   * Rejects a null payload or priority with NullPointerException at construction, so equals and
   * hashCode can use them without null checks; code may be null.
   */
  EventImpl(@Nullable Integer code, T payload, Priority priority) {
    this.code = code;
    if (payload == null) {
      throw new NullPointerException("Null payload");
    }
    this.payload = payload;
    if (priority == null) {
      throw new NullPointerException("Null priority");
    }
    this.priority = priority;
  }

  @Override
  @Nullable
  public Integer getCode() {
    return code;
  }

  @Override
  public T getPayload() {
    return payload;
  }

  @Override
  public Priority getPriority() {
    return priority;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Event, not only EventImpl, and compares through its getters. Two events with
    // null codes and equal payload and priority are equal.
    if (o instanceof Event) {
      Event<?> that = (Event<?>) o;
      return (this.code == null ? that.getCode() == null : this.code.equals(that.getCode()))
          && this.payload.equals(that.getPayload())
          && this.priority.equals(that.getPriority());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash, with a
    // null code counting as 0; int overflow simply wraps.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (code == null) ? 0 : code.hashCode();
    h$ *= 1000003;
    h$ ^= payload.hashCode();
    h$ *= 1000003;
    h$ ^= priority.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "Event{"
        + "code=" + code + ", "
        + "payload=" + payload + ", "
        + "priority=" + priority
        + "}";
  }

}
